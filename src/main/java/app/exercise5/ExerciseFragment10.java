/*
 * Runs one timed stretching-exercise screen for Plan2. On view creation it reads per-day flags
 * from the "EstPlan2" preferences and takes the first day whose flag is set. From that day it
 * loads the title, description, GIF, video link and duration, plus the title of the exercise that
 * follows. A countdown then drives the seconds label and a rotated progress bar, storing the time
 * left in remainingMillis on every tick. Pause, info, previous, next and onPause stop that
 * countdown only by setting paused or navigating, which its next tick notices; continue starts a
 * fresh timer from remainingMillis. When time runs out, or the user skips, showFragment swaps in a
 * pause screen, with an optional alert sound and spoken announcement governed by the "pito" and
 * "voz" default preferences.
 */
package app.exercise5;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.pause.ExercisePauseFragment8;
import app.exercise.pause.ExercisePauseFragment9;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Apart from the explicit cancel in the continue handler, the two flags paused and navigating are
 * the only way a running timer is stopped; each handler that halts or leaves the exercise sets at
 * least one of them.
 */
public class ExerciseFragment10 extends Fragment {
    /**
     * Filled from the selected day's constants in onCreateView; on a new instance they stay null
     * if no day flag is true.
     */
    String title;
    String details;
    String gifUrl;
    String videoUrl;
    /**
     * Title of the following exercise, appended to the spoken pause announcement in goToNext and
     * in the next button's handler.
     */
    String spokenText;
    /** Speech instance for spoken exercise instructions. */
    private TtsSpeaker speaker = null;
    /**
     * Set by the pause button, the info row and onPause; a running timer cancels itself on its
     * next tick while this is true, and only the continue button clears it.
     */
    private boolean paused = false;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Exercise length in whole seconds, parsed from duration. It sets the first timer's length and
     * is the divisor in the progress calculation, so it must be positive.
     */
    private int durationSeconds;
    /**
     * Set when the user jumps to the previous or next pause screen, so that a timer finishing
     * afterwards does not also run goToNext; cleared by continue.
     */
    private boolean navigating = false;
    /**
     * The most recently started timer, kept so that continue can cancel it before starting a
     * replacement and two timers never tick together.
     */
    private CountdownTimer countdownTimer;
    /** Shared preferences for reading user options. */
    private SharedPreferences preferences;
    private GifImageView gifView;
    /**
     * Milliseconds left at the last tick, used as the length of the timer that continue creates;
     * it stays 0 until the first tick arrives.
     */
    private long remainingMillis = 0;
    /**
     * Static, so it is shared by all instances and keeps the last value assigned when no day
     * branch matches.
     */
    public static String duration;

    /**
     * Moves on after the countdown ends: it resets the bar, optionally beeps, announces the pause
     * together with the next exercise's title, then replaces this screen. It relies on speaker,
     * which onCreateView creates before starting the first timer.
     */
    private void goToNext() {
        // Reset the progress bar
        progressBar.setProgress(0);

        // Play the alert sound and announce the next exercise, then show the pause screen
        if (preferences.getBoolean("pito", true)) AlertSound.playAlert(getContext());
        // Voice defaults to on, so the announcement is spoken unless the user turned it off.
        if (preferences.getBoolean("voz", true))
            speaker.speak(getResources().getString(R.string.pausa) + spokenText);
        ExercisePauseFragment9 fr ;
        fr = new ExercisePauseFragment9();
        // Goes through showFragment, so this screen is replaced and not kept on the back stack.
        showFragment(fr);
    }


    /**
     * Builds the screen, picks the day's exercise, wires the buttons and starts the first
     * countdown. preferences and durationSeconds are set before any handler can fire, and speaker
     * is created before the timer whose finish calls goToNext.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to container; the returned view is attached by the fragment
        // manager.
        final View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Plan progress lives in a private preferences file. Only dia01 defaults to true, so with
        // an empty file the first day is chosen.
        SharedPreferences estado = getActivity().getSharedPreferences("EstPlan2", getActivity().MODE_PRIVATE);
        // Each flag is read once into a one-element array, and the chain below uses only element
        // 0.
        boolean[] plan_dia01 = {estado.getBoolean("dia01", true)};
        boolean[] plan_dia02 = {estado.getBoolean("dia02", false)};
        boolean[] plan_dia03 = {estado.getBoolean("dia03", false)};
        boolean[] plan_dia04 = {estado.getBoolean("dia04", false)};
        boolean[] plan_dia05 = {estado.getBoolean("dia05", false)};
        boolean[] plan_dia06 = {estado.getBoolean("dia06", false)};
        boolean[] plan_dia07 = {estado.getBoolean("dia07", false)};
        boolean[] plan_dia08 = {estado.getBoolean("dia08", false)};
        boolean[] plan_dia09 = {estado.getBoolean("dia09", false)};
        boolean[] plan_dia10 = {estado.getBoolean("dia10", false)};
        boolean[] plan_dia11 = {estado.getBoolean("dia11", false)};
        boolean[] plan_dia12 = {estado.getBoolean("dia12", false)};
        boolean[] plan_dia13 = {estado.getBoolean("dia13", false)};
        boolean[] plan_dia14 = {estado.getBoolean("dia14", false)};
        boolean[] plan_dia15 = {estado.getBoolean("dia15", false)};
        boolean[] plan_dia16 = {estado.getBoolean("dia16", false)};
        boolean[] plan_dia17 = {estado.getBoolean("dia17", false)};
        boolean[] plan_dia18 = {estado.getBoolean("dia18", false)};
        boolean[] plan_dia19 = {estado.getBoolean("dia19", false)};
        boolean[] plan_dia20 = {estado.getBoolean("dia20", false)};
        boolean[] plan_dia21 = {estado.getBoolean("dia21", false)};
        boolean[] plan_dia22 = {estado.getBoolean("dia22", false)};
        boolean[] plan_dia23 = {estado.getBoolean("dia23", false)};
        boolean[] plan_dia24 = {estado.getBoolean("dia24", false)};
        boolean[] plan_dia25 = {estado.getBoolean("dia25", false)};
        boolean[] plan_dia26 = {estado.getBoolean("dia26", false)};
        boolean[] plan_dia27 = {estado.getBoolean("dia27", false)};
        boolean[] plan_dia28 = {estado.getBoolean("dia28", false)};

        // Mostramos los ejercicios en función del día y su completitud
        // Retrieve the exercise info for the current day

        if (plan_dia01[0]){
            // The first true flag wins even if later ones are also true. Most branches take the
            // fields numbered 5 or 05 as the current exercise and the title numbered 6 or 06 as
            // spokenText.
            title = Dia01.exerciseTitle05;
            details = Dia01.exerciseDesc05;
            gifUrl = Dia01.exerciseGif05;
            videoUrl = Dia01.exerciseVideo05;
            spokenText = Dia01.exerciseTitle06;
            duration = Dia01.exerciseSeconds;
        } else if (plan_dia02[0]){
            title = Dia02.title5;
            details = Dia02.desc5;
            gifUrl = Dia02.gif5;
            videoUrl = Dia02.video5;
            spokenText = Dia02.title6;
            duration = Dia02.exerciseSeconds;
        } else if (plan_dia03[0]){
            title = Dia03.exerciseTitle05;
            details = Dia03.exerciseDesc05;
            gifUrl = Dia03.exerciseGif05;
            videoUrl = Dia03.exerciseVideo05;
            spokenText = Dia03.exerciseTitle06;
            duration = Dia03.exerciseSeconds;
        } else if (plan_dia04[0]) {
            // Day 04 uses its fields numbered 12 and 13 in place of 5 and 6.
            title = Dia04.exerciseTitle12;
            details = Dia04.exerciseDesc12;
            gifUrl = Dia04.exerciseGif12;
            videoUrl = Dia04.exerciseVideo12;
            spokenText = Dia04.exerciseTitle13;
            duration = Dia04.exerciseSeconds;
        } else if (plan_dia05[0]) {
            title = Dia05.title5;
            details = Dia05.desc5;
            gifUrl = Dia05.gif5;
            videoUrl = Dia05.video5;
            spokenText = Dia05.title6;
            duration = Dia05.exerciseSecs;
        } else if (plan_dia06[0]) {
            title = Dia06.title5;
            details = Dia06.desc5;
            gifUrl = Dia06.gif5;
            videoUrl = Dia06.video5;
            spokenText = Dia06.title6;
            duration = Dia06.exerciseSecs;
        } else if (plan_dia07[0]) {
            title = Dia07.exerciseTitle5;
            details = Dia07.exerciseDesc5;
            gifUrl = Dia07.exerciseGif5;
            videoUrl = Dia07.exerciseVideo5;
            spokenText = Dia07.exerciseTitle6;
            duration = Dia07.workSeconds;
        } else if (plan_dia08[0]){
            title = Dia08.titleExercise05;
            details = Dia08.descExercise05;
            gifUrl = Dia08.gifExercise05;
            videoUrl = Dia08.videoExercise05;
            spokenText = Dia08.titleExercise06;
            duration = Dia08.exerciseSeconds;
        } else if (plan_dia09[0]) {
            title = Dia09.title5;
            details = Dia09.desc5;
            gifUrl = Dia09.gif5;
            videoUrl = Dia09.video5;
            spokenText = Dia09.title6;
            duration = Dia09.exerciseSeconds;
        }else if (plan_dia10[0]) {
            title = Dia10.title05;
            details = Dia10.desc05;
            gifUrl = Dia10.gif05Url;
            videoUrl = Dia10.video05Url;
            spokenText = Dia10.title06;
            duration = Dia10.exerciseSecs;
        } else if (plan_dia11[0]) {
            title = Dia11.exerciseTitle5;
            details = Dia11.exerciseDesc5;
            gifUrl = Dia11.exerciseGif5;
            videoUrl = Dia11.exerciseVideo5;
            spokenText = Dia11.exerciseTitle6;
            duration = Dia11.workSeconds;
        } else if (plan_dia12[0]) {
            title = Dia12.exerciseTitle5;
            details = Dia12.exerciseDesc5;
            gifUrl = Dia12.exerciseGif5;
            videoUrl = Dia12.exerciseVideo5;
            spokenText = Dia12.exerciseTitle6;
            duration = Dia12.workSeconds;
        } else if (plan_dia13[0]) {
            title = Dia13.exerciseTitle5;
            details = Dia13.exerciseDesc5;
            gifUrl = Dia13.exerciseGif5;
            videoUrl = Dia13.exerciseVideo5;
            spokenText = Dia13.exerciseTitle6;
            duration = Dia13.exerciseSeconds;
        }else if (plan_dia14[0]){
            title = Dia14.title05;
            details = Dia14.desc05;
            gifUrl = Dia14.gifUrl05;
            videoUrl = Dia14.videoUrl05;
            spokenText = Dia14.title06;
            duration = Dia14.exerciseSeconds;
        } else if (plan_dia15[0]) {
            title = Dia15.title5;
            details = Dia15.desc5;
            gifUrl = Dia15.gif5;
            videoUrl = Dia15.video5;
            spokenText = Dia15.title6;
            duration = Dia15.exerciseTime;
        } else if (plan_dia16[0]) {
            // Day 16 uses its Est61 fields for the current exercise and Est62 for the spoken
            // title.
            title = Dia16.titleEst61;
            details = Dia16.descEst61;
            gifUrl = Dia16.gifEst61;
            videoUrl = Dia16.videoEst61;
            spokenText = Dia16.titleEst62;
            duration = Dia16.timeExercise;
        } else if (plan_dia17[0]){
            title = Dia17.title05;
            details = Dia17.desc05;
            gifUrl = Dia17.gif05;
            videoUrl = Dia17.video05;
            spokenText = Dia17.title06;
            duration = Dia17.exerciseSeconds;
        } else if (plan_dia18[0]) {
            title = Dia18.exerciseTitle5;
            details = Dia18.exerciseDesc5;
            gifUrl = Dia18.exerciseGif5;
            videoUrl = Dia18.exerciseVideo5;
            spokenText = Dia18.exerciseTitle6;
            duration = Dia18.exerciseSeconds;
        } else if (plan_dia19[0]) {
            title = Dia19.exerciseTitle5;
            details = Dia19.exerciseDesc5;
            gifUrl = Dia19.exerciseGif5;
            videoUrl = Dia19.exerciseVideo5;
            spokenText = Dia19.exerciseTitle6;
            duration = Dia19.secsExercise;
        } else if (plan_dia20[0]) {
            title = Dia20.title05;
            details = Dia20.desc05;
            gifUrl = Dia20.gif05;
            videoUrl = Dia20.est05;
            spokenText = Dia20.title06;
            duration = Dia20.exerciseSeconds;
        }else if (plan_dia21[0]){
            title = Dia21.title05;
            details = Dia21.desc05;
            gifUrl = Dia21.gif05;
            videoUrl = Dia21.video05;
            spokenText = Dia21.title06;
            duration = Dia21.exerciseSeconds;
        } else if (plan_dia22[0]) {
            title = Dia22.exercise5Title;
            details = Dia22.exercise5Description;
            gifUrl = Dia22.exercise5Gif;
            videoUrl = Dia22.exercise5Video;
            spokenText = Dia22.exercise6Title;
            duration = Dia22.exerciseSeconds;
        } else if (plan_dia23[0]) {
            title = Dia23.title05;
            details = Dia23.desc05;
            gifUrl = Dia23.gifUrl05;
            videoUrl = Dia23.videoUrl05;
            spokenText = Dia23.title06;
            duration = Dia23.exerciseSecs;
        } else if (plan_dia24[0]) {
            title = Dia24.exercise05Title;
            details = Dia24.exercise05Desc;
            gifUrl = Dia24.exercise05Gif;
            videoUrl = Dia24.exercise05Video;
            spokenText = Dia24.exercise06Title;
            duration = Dia24.exerciseSeconds;
        } else if (plan_dia25[0]) {
            title = Dia25.ex05Title;
            details = Dia25.ex05Desc;
            gifUrl = Dia25.ex05Gif;
            videoUrl = Dia25.ex05Video;
            spokenText = Dia25.ex06Title;
            duration = Dia25.exerciseSeconds;
        } else if (plan_dia26[0]) {
            title = Dia26.exercise5Title;
            details = Dia26.exercise5Description;
            gifUrl = Dia26.exercise5Gif;
            videoUrl = Dia26.exercise5Video;
            spokenText = Dia26.exercise6Title;
            duration = Dia26.exerciseSeconds;
        } else if (plan_dia27[0]) {
            title = Dia27.exerciseTitle05;
            details = Dia27.exerciseDesc05;
            gifUrl = Dia27.exerciseGif05;
            videoUrl = Dia27.exerciseVideo05;
            spokenText = Dia27.exerciseTitle06;
            duration = Dia27.exerciseSeconds;
        }else if (plan_dia28[0]) {
            title = Dia28.exerciseTitle5;
            details = Dia28.exerciseDesc5;
            gifUrl = Dia28.exerciseGif5;
            videoUrl = Dia28.exerciseVideo5;
            spokenText = Dia28.exerciseTitle6;
            duration = Dia28.exerciseSeconds;
        }

        // Set the exercise info on the screen
        TextView desc = (TextView) view.findViewById(R.id.titulo);
        desc.setText(title);
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        // gifView is a field because the lifecycle methods and several button handlers start and
        // stop its animation later.
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // Final copies let the anonymous click listener below capture these values.
        final String titulo5 = title;
        final String desc5 = details;
        final String gif5 = gifUrl;
        final String video5 = videoUrl;
        ImageView corazon5 = (ImageView) view.findViewById(R.id.ejer5);
        corazon5.setImageResource(R.drawable.ic_tool_8);
        // The height is written in pixels directly into the existing layout params.
        corazon5.getLayoutParams().height = 100;
        LinearLayout linear5 = view.findViewById(R.id.info);
        // Tapping the info row opens DetailActCls with the extras titulo, desc, gif and video.
        linear5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the detail screen halts the GIF and sets paused, so the countdown
                // cancels on its next tick. On return the user must press continue, since onStart
                // restarts only the animation.
                gifView.stopAnimation();
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);

                i.putExtra("titulo", titulo5);
                i.putExtra("desc", desc5);
                i.putExtra("gif", gif5);
                i.putExtra("video", video5);
                startActivity(i);
            }
        });

        // Load the user settings and the exercise duration
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException when duration is null or not a plain
        // integer; "30", for example, gives 30 seconds.
        durationSeconds = Integer.parseInt(this.duration);

        // Clicking the "continue" icon resumes the countdown
        view.findViewById(R.id.continuar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are cleared first so that the new timer's ticks are not cancelled
                // straight away.
                gifView.startAnimation();
                paused = false;
                navigating = false;
                // Create a new countdown timer for the remaining time
                // onTick updates the timer text, progress bar and remaining time variable
                CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // A tick after pause or navigation cancels the timer instead of updating
                        // it, leaving remainingMillis at its last value.
                        if (paused || navigating) {
                            cancel();
                        } else {
                            // When time remains, update the timer text and progress bar
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // The label shows truncated whole seconds (12,400 ms shows 12).
                            // Progress stays a percentage of the full duration, not of the resumed
                            // span: with 30 s the divisor is 300, so 12,400 ms gives 41.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);

                            // Set remaining millis for continued display if screen is paused
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Does nothing if the user paused or already left through previous or next
                        // before the finish arrived.
                        if (paused || navigating) return;
                        // When time is zero, go to the next screen
                        goToNext();
                    }
                };
                // Start the timer
                if (countdownTimer != null) countdownTimer.cancel();
                // Only the newest timer is kept, so a later continue can cancel it; the cancel
                // above stops a second press from leaving two timers running.
                countdownTimer = timer;
                timer.start();
                // The resume is announced only while voice is on, which is the default.
                if (preferences.getBoolean("voz", true)) {
                    String s;
                    s = getResources().getString(R.string.sn_weiter);
                    speaker.speak(s);
                }
            }
        });
        // Clicking the "pause" icon pauses the exercise
        view.findViewById(R.id.pausa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause only stops the animation and sets the flag; the timer stops at its next
                // tick and keeps remainingMillis for continue.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String s;
                    s = getResources().getString(R.string.sn_pause);
                    speaker.speak(s);
                }
                paused = true;
            }
        });
        //Clicking the "previous" icon will go to previous fragment
        view.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before leaving, so the running timer cancels and its finish
                // cannot also open the next pause screen.
                paused = true;
                navigating = true;
                ExercisePauseFragment8 fr;
                if (preferences.getBoolean("voz", true))
                    speaker.speak(getResources().getString(R.string.pausa) + title);
                // Goes to the pause screen before this exercise, announcing the current title
                // rather than the next one.
                fr = new ExercisePauseFragment8();
                showFragment(fr);
            }
        });



        view.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping forward reaches the same pause screen and announcement as goToNext, but
                // without the alert sound or the progress reset; both flags stop the old timer
                // from calling goToNext afterwards.
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true))
                speaker.speak((getResources().getString(R.string.pausa) + spokenText));
                ExercisePauseFragment9 fr;
                fr = new ExercisePauseFragment9();
                showFragment(fr);
            }
        });

        // The progress bar is rotated by 180 degrees
        progressBar = view.findViewById(R.id.progressBar);
        // The bar's value falls from about 100 toward 0, and the 180-degree rotation makes it
        // drain from the opposite side.
        progressBar.setRotation(180);

        // Remaining seconds are shown in the timer text
        timerText = view.findViewById(R.id.timer);

        // Initialize text-to-speech
        speaker = new TtsSpeaker();
        // Created after the listeners are wired but before the first timer starts, because
        // goToNext, reached from that timer's finish, speaks through it.
        speaker.init(getContext());

        // Countdown over the full exercise duration
        CountdownTimer timer = new CountdownTimer(durationSeconds * 1000, 100) {

            // Same tick and finish logic as the timer built by continue, but spanning
            // durationSeconds*1000 ms; 30 s gives 30,000 ms and a first progress near 100.
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {

                    // Cancel the timer if paused or leaving the screen
                    this.cancel();
                } else {

                    // When time remains, update the timer text and progress bar
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // millisUntilFinished / (durationSeconds*10) is the percent left: 7,500 ms of
                    // a 30 s exercise gives 25.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    // Set remaining time variable for continued display if screen is paused
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Covers a pause or navigation that happened between the last tick and the finish.
                if (paused || navigating) return;

                // When time is zero, go to the next screen
                goToNext();
            }
        };
        // Start the timer
        countdownTimer = timer;
        // The timer is stored before it starts, so the first continue press can cancel it.
        timer.start();

        return view;
    }

    /**
     * Leaving the foreground stops the GIF and marks the exercise paused, so the countdown stops
     * at its next tick and does not resume by itself.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Restarts only the GIF animation; paused keeps its value, so a countdown stopped by onPause
     * waits for the continue button.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    /**
     * Stops the animation once the fragment is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Shows the next fragment, passed in.
     */
    public void showFragment(Fragment nextFrag) {

        // Replaces whatever the parent fragment manager shows in content_main with nextFrag. The
        // transaction is not added to the back stack, so pressing back does not return to this
        // exercise.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();

        //activity's R class here
        fragmentTransaction.replace(R.id.content_main, nextFrag);

        // commit schedules the replacement on the fragment manager rather than running it at once.
        fragmentTransaction.commit();

    }
}
