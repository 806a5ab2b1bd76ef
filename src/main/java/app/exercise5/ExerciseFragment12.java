/*
 * Runs one timed exercise screen. It reads which plan day is active from the "EstPlan2"
 * preferences and copies that day's exercise strings into fields. It then drives a countdown that
 * updates a text timer and a circular progress bar. Play state lives in the paused and skipping
 * flags, which every button and onPause set or clear. Running timers check those flags on each
 * tick and cancel themselves, while continue builds a fresh timer from remainingMillis. When a
 * countdown ends with both flags clear, or back or next is pressed, the fragment may play a sound
 * and speak text, then replaces itself in the parent's content_main container.
 */
package app.exercise5;

import android.content.Context;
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

import app.exercise.pause.ExercisePauseFragment10;
import app.exercise.pause.PauseExerciseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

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
 * All views and timers are created in onCreateView; the lifecycle methods only stop or start the
 * gif or raise the paused flag.
 */
public class ExerciseFragment12 extends Fragment {
    /**
     * Default shared preferences, read for the "voz" and "pito" switches that gate speech and the
     * alert sound; each counts as true when nothing is stored.
     */
    private SharedPreferences preferences;

    private TextView timerText;
    private GifImageView gifView;
    private ProgressBar progressBar;

    /**
     * Exercise length in whole seconds, parsed from durationText; it is also the base of the
     * progress percentage, even for timers resumed with less time left.
     */
    private int durationSeconds;

    /**
     * Set by pause, info, back, next and onPause, and cleared only by continue. Once it is true, a
     * running countdown cancels itself on its next tick and its onFinish skips the end-of-exercise
     * path.
     */
    private boolean paused = false;
    /**
     * Raised together with paused when leaving via back or next, and cleared by continue; every
     * tick and finish callback checks it alongside paused.
     */
    private boolean skipping = false;
    /**
     * The timer currently driving the views; continue cancels it before replacing it, so the
     * replaced timer stops updating them.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran unpaused. It starts at 0, so pressing continue
     * before any such tick starts a timer of zero length.
     */
    private long remainingMillis = 0;

    /**
     * Assigned near the end of onCreateView, after the listeners are attached; the listeners read
     * this field only when clicked, so they see the created speaker.
     */
    private TtsSpeaker voiceSpeaker = null;

    /**
     * Duration as text, copied from the selected day class. Being static, it is one value shared
     * by all instances of this fragment; if no day branch matches, the value left by an earlier
     * assignment is what gets parsed.
     */
    public static String durationText;

    /**
     * Strings for the selected exercise: title and description feed the header and the info
     * screen, gifName is loaded by Glide, videoName only goes to the info screen, and instruction
     * is the text spoken before moving forward.
     */
    String title, description, gifName, videoName, instruction;

    /**
     * Inflates the layout, selects the active day's exercise data, wires the buttons and starts
     * the first countdown from the full duration. The field assignments must come before the
     * listener setup and the parsing below, because both read them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Read the shared preferences
        SharedPreferences sharedPref = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);
        // Each flag is read once into a one-element array, and only index 0 is used. Day 1
        // defaults to true and the rest to false, so with nothing stored the day 1 branch is
        // chosen.
        boolean[] dia01 = {sharedPref.getBoolean("dia01", true)};
        boolean[] dia02 = {sharedPref.getBoolean("dia02", false)};
        boolean[] dia03 = {sharedPref.getBoolean("dia03", false)};
        boolean[] dia04 = {sharedPref.getBoolean("dia04", false)};
        boolean[] dia05 = {sharedPref.getBoolean("dia05", false)};
        boolean[] dia06 = {sharedPref.getBoolean("dia06", false)};
        boolean[] dia07 = {sharedPref.getBoolean("dia07", false)};
        boolean[] dia08 = {sharedPref.getBoolean("dia08", false)};
        boolean[] dia09 = {sharedPref.getBoolean("dia09", false)};
        boolean[] dia10 = {sharedPref.getBoolean("dia10", false)};
        boolean[] dia11 = {sharedPref.getBoolean("dia11", false)};
        boolean[] dia12 = {sharedPref.getBoolean("dia12", false)};
        boolean[] dia13 = {sharedPref.getBoolean("dia13", false)};
        boolean[] dia14 = {sharedPref.getBoolean("dia14", false)};
        boolean[] dia15 = {sharedPref.getBoolean("dia15", false)};
        boolean[] dia16 = {sharedPref.getBoolean("dia16", false)};
        boolean[] dia17 = {sharedPref.getBoolean("dia17", false)};
        boolean[] dia18 = {sharedPref.getBoolean("dia18", false)};
        boolean[] dia19 = {sharedPref.getBoolean("dia19", false)};
        boolean[] dia20 = {sharedPref.getBoolean("dia20", false)};
        boolean[] dia21 = {sharedPref.getBoolean("dia21", false)};
        boolean[] dia22 = {sharedPref.getBoolean("dia22", false)};
        boolean[] dia23 = {sharedPref.getBoolean("dia23", false)};
        boolean[] dia24 = {sharedPref.getBoolean("dia24", false)};
        boolean[] dia25 = {sharedPref.getBoolean("dia25", false)};
        boolean[] dia26 = {sharedPref.getBoolean("dia26", false)};
        boolean[] dia27 = {sharedPref.getBoolean("dia27", false)};
        boolean[] dia28 = {sharedPref.getBoolean("dia28", false)};

        // pick the exercise data of the current plan day
        if (dia01[0]) {
            // The chain checks days in ascending order and takes the first true flag, so if
            // several are stored true the lowest day wins. Each branch copies one exercise's
            // title, description, gif and video, plus another title field as instruction; the
            // field names differ from one day class to the next.
            title = Dia01.exerciseTitle08;
            description = Dia01.exerciseDesc08;
            gifName = Dia01.exerciseGif08;
            videoName = Dia01.exerciseVideo08;
            instruction = Dia01.exerciseTitle09;
            durationText = Dia01.exerciseSeconds;

        } else if (dia02[0]) {
            title = Dia02.title8;
            description = Dia02.desc8;
            gifName = Dia02.gif8;
            videoName = Dia02.video8;
            instruction = Dia02.title9;
            durationText = Dia02.exerciseSeconds;

        } else if (dia03[0]) {
            title = Dia03.exerciseTitle08;
            description = Dia03.exerciseDesc08;
            gifName = Dia03.exerciseGif08;
            videoName = Dia03.exerciseVideo08;
            instruction = Dia03.exerciseTitle09;
            durationText = Dia03.exerciseSeconds;

        } else if (dia04[0]) {
            title = Dia04.exerciseTitle16;
            description = Dia04.exerciseDesc16;
            gifName = Dia04.exerciseGif16;
            videoName = Dia04.exerciseVideo16;
            instruction = Dia04.exerciseTitle17;
            durationText = Dia04.exerciseSeconds;

        } else if (dia05[0]) {
            title = Dia05.title8;
            description = Dia05.desc8;
            gifName = Dia05.gif8;
            videoName = Dia05.video8;
            instruction = Dia05.title9;
            durationText = Dia05.exerciseSecs;

        } else if (dia06[0]) {
            title = Dia06.title8;
            description = Dia06.desc8;
            gifName = Dia06.gif8;
            videoName = Dia06.video8;
            instruction = Dia06.title9;
            durationText = Dia06.exerciseSecs;

        } else if (dia07[0]) {
            title = Dia07.exerciseTitle8;
            description = Dia07.exerciseDesc8;
            gifName = Dia07.exerciseGif8;
            videoName = Dia07.exerciseVideo8;
            instruction = Dia07.exerciseTitle9;
            durationText = Dia07.workSeconds;

        } else if (dia08[0]) {
            title = Dia08.titleExercise08;
            description = Dia08.descExercise08;
            gifName = Dia08.gifExercise08;
            videoName = Dia08.videoExercise08;
            instruction = Dia08.titleExercise09;
            durationText = Dia08.exerciseSeconds;

        } else if (dia09[0]) {
            title = Dia09.title8;
            description = Dia09.desc8;
            gifName = Dia09.gif8;
            videoName = Dia09.video8;
            instruction = Dia09.title9;
            durationText = Dia09.exerciseSeconds;

        } else if (dia10[0]) {
            title = Dia10.title08;
            description = Dia10.desc08;
            gifName = Dia10.gif08Url;
            videoName = Dia10.video08Url;
            instruction = Dia10.title09;
            durationText = Dia10.exerciseSecs;
        } else if (dia11[0]) {
            title = Dia11.exerciseTitle8;
            description = Dia11.exerciseDesc8;
            gifName = Dia11.exerciseGif8;
            videoName = Dia11.exerciseVideo8;
            instruction = Dia11.exerciseTitle9;
            durationText = Dia11.workSeconds;
        } else if (dia12[0]) {
            title = Dia12.exerciseTitle8;
            description = Dia12.exerciseDesc8;
            gifName = Dia12.exerciseGif8;
            videoName = Dia12.exerciseVideo8;
            instruction = Dia12.exerciseTitle9;
            durationText = Dia12.workSeconds;
        } else if (dia13[0]) {
            title = Dia13.exerciseTitle8;
            description = Dia13.exerciseDesc8;
            gifName = Dia13.exerciseGif8;
            videoName = Dia13.exerciseVideo8;
            instruction = Dia13.exerciseTitle9;

            durationText = Dia13.exerciseSeconds;
        } else if (dia14[0]) {
            title = Dia14.title08;
            description = Dia14.desc08;
            gifName = Dia14.gifUrl08;
            videoName = Dia14.videoUrl08;
            instruction = Dia14.title09;
            durationText = Dia14.exerciseSeconds;

        } else if (dia15[0]) {
            title = Dia15.title8;
            description = Dia15.desc8;
            gifName = Dia15.gif8;
            videoName = Dia15.video8;
            instruction = Dia15.title9;
            durationText = Dia15.exerciseTime;

        } else if (dia16[0]) {
            title = Dia16.titleEst65;
            description = Dia16.descEst65;
            gifName = Dia16.gifEst65;
            videoName = Dia16.videoEst65;
            instruction = Dia16.titleEst66;
            durationText = Dia16.timeExercise;

        } else if (dia17[0]) {
            title = Dia17.title08;
            description = Dia17.desc08;
            gifName = Dia17.gif08;
            videoName = Dia17.video08;
            instruction = Dia17.title09;
            durationText = Dia17.exerciseSeconds;

        } else if (dia18[0]) {
            title = Dia18.exerciseTitle8;
            description = Dia18.exerciseDesc8;
            gifName = Dia18.exerciseGif8;
            videoName = Dia18.exerciseVideo8;
            instruction = Dia18.exerciseTitle9;
            durationText = Dia18.exerciseSeconds;

        } else if (dia19[0]) {
            title = Dia19.exerciseTitle8;
            description = Dia19.exerciseDesc8;
            gifName = Dia19.exerciseGif8;
            videoName = Dia19.exerciseVideo8;
            instruction = Dia19.exerciseTitle9;
            durationText = Dia19.secsExercise;

        } else if (dia20[0]) {
            title = Dia20.title08;
            description = Dia20.desc08;
            gifName = Dia20.gif08;
            videoName = Dia20.est08;
            instruction = Dia20.title09;
            durationText = Dia20.exerciseSeconds;

        } else if (dia21[0]) {
            title = Dia21.title08;
            description = Dia21.desc08;
            gifName = Dia21.gif08;
            videoName = Dia21.video08;
            instruction = Dia21.title09;
            durationText = Dia21.exerciseSeconds;

        } else if (dia22[0]) {
            title = Dia22.exercise8Title;
            description = Dia22.exercise8Description;
            gifName = Dia22.exercise8Gif;
            videoName = Dia22.exercise8Video;
            instruction = Dia22.exercise9Title;
            durationText = Dia22.exerciseSeconds;

        } else if (dia23[0]) {
            title = Dia23.title08;
            description = Dia23.desc08;
            gifName = Dia23.gifUrl08;
            videoName = Dia23.videoUrl08;
            instruction = Dia23.title09;
            durationText = Dia23.exerciseSecs;

        } else if (dia24[0]) {
            title = Dia24.exercise08Title;
            description = Dia24.exercise08Desc;
            gifName = Dia24.exercise08Gif;
            videoName = Dia24.exercise08Video;
            instruction = Dia24.exercise09Title;
            durationText = Dia24.exerciseSeconds;

        } else if (dia25[0]) {
            title = Dia25.ex08Title;
            description = Dia25.ex08Desc;
            gifName = Dia25.ex08Gif;
            videoName = Dia25.ex08Video;
            instruction = Dia25.ex09Title;
            durationText = Dia25.exerciseSeconds;

        } else if (dia26[0]) {
            title = Dia26.exercise8Title;
            description = Dia26.exercise8Description;
            gifName = Dia26.exercise8Gif;
            videoName = Dia26.exercise8Video;
            instruction = Dia26.exercise9Title;
            durationText = Dia26.exerciseSeconds;

        } else if (dia27[0]) {
            title = Dia27.exerciseTitle08;
            description = Dia27.exerciseDesc08;
            gifName = Dia27.exerciseGif08;
            videoName = Dia27.exerciseVideo08;
            instruction = Dia27.exerciseTitle09;
            durationText = Dia27.exerciseSeconds;

        } else if (dia28[0]) {
            title = Dia28.exerciseTitle8;
            description = Dia28.exerciseDesc8;
            gifName = Dia28.exerciseGif8;
            videoName = Dia28.exerciseVideo8;
            instruction = Dia28.exerciseTitle9;
            durationText = Dia28.exerciseSeconds;
        }

        // set title
        TextView tituloText = root.findViewById(R.id.titulo);
        tituloText.setText(title);

        // set gif image
        gifView = root.findViewById(R.id.gifImageView);
        // Glide loads gifName as the image source into the GifImageView; later, the animation is
        // started and stopped through gifView's own methods.
        com.bumptech.glide.Glide.with(this).load(gifName).into(gifView);

        //set tool image
        ImageView ejer8 = root.findViewById(R.id.ejer8);
        ejer8.setImageResource(R.drawable.ic_tool_8);
        // Sets the tool image height to 100 pixels on its existing layout params, which overrides
        // the layout's height before the first layout pass.
        ejer8.getLayoutParams().height = 100;

        //info button
        LinearLayout info = root.findViewById(R.id.info);
        // The anonymous listener captures these final locals, so the detail screen gets the values
        // as they were when the view was created.
        final String detailTitle = title;
        final String detailDesc = description;
        final String detailGif = gifName;
        final String detailVideo = videoName;
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only raises the flag; the running countdown stops at its next tick, and after
                // returning the user resumes with continue.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", detailTitle);
                intent.putExtra("desc", detailDesc);
                intent.putExtra("gif", detailGif);
                intent.putExtra("video", detailVideo);
                startActivity(intent);
            }
        });

        // Get an instance of the shared preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String timeTxt = durationText;
        // Integer.parseInt throws NumberFormatException for text that isn't a whole number, such
        // as "30s" or null, which would end onCreateView with that exception.
        durationSeconds = Integer.parseInt(timeTxt);

        //continue button
        ImageView continuar = root.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //resume gif animation
                gifView.startAnimation();

                // Both flags must be false before the new timer ticks, otherwise its first onTick
                // would cancel it at once.
                paused = false;
                skipping = false;

                //Create a new timer with the remaining time
                long resumeMillis = ExerciseFragment12.this.remainingMillis;
                // The earlier timer kept in countdownTimer is cancelled first, so only
                // this new timer drives the views from here on.
                if (countdownTimer != null) countdownTimer.cancel();
                // The new countdown starts from remainingMillis while durationSeconds stays the
                // base. After a pause at 12400 ms in a 30 s exercise, the bar resumes at 12400 /
                // 300 = 41 rather than at full.
                countdownTimer = new CountdownTimer(resumeMillis,100) {

                    @Override
                    public void onFinish() {
                        // A timer that ends while paused or skipping does nothing, so pausing
                        // right at the end, or leaving via back or next, doesn't also trigger the
                        // end-of-exercise sound, speech and fragment switch.
                        if (paused || skipping) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Besides continue's cancel, onTick is where a countdown stops; pause,
                        // back, next and the info button just raise flags and wait for the next
                        // tick.
                        if (!paused && !skipping) {
                            // Integer division truncates, so 29950 ms shows as 29.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // durationSeconds * 10 is the number of milliseconds in one hundredth
                            // of the duration, so the result is the percentage left. For 30 s,
                            // 15000 / 300 = 50, and 29950 / 300 truncates to 99.
                            int mProgress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(mProgress);
                            remainingMillis = millisUntilFinished;
                        } else cancel();
                    }
                }.start();

                // Speech is gated the same way in every handler: a missing "voz" entry counts as
                // on.
                if (preferences.getBoolean("voz",true)) {
                    String btnContinuar = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(btnContinuar);
                }
            }
        });

        //pause button
        ImageView pausa = root.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //pause gif animation
                gifView.stopAnimation();

                if (preferences.getBoolean("voz",true)) {
                    String btnContinuar = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(btnContinuar);
                }
                // The flag is raised after speaking, but the timer only checks it at its next tick
                // either way, so this order doesn't change when the countdown stops.
                paused = true;
            }
        });

        //back button
        ImageView left = root.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags stops the countdown at its next tick, and keeps its onFinish
                // from running the end-of-exercise path after this screen has been replaced.
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz",true)) {
                    String botonPause = getResources().getString(R.string.pausa);
                    // Speaks the "pausa" string followed directly by the current title; no
                    // separator is added here.
                    voiceSpeaker.speak(botonPause + title);
                }

                // Back leads to ExercisePauseFragment10, whereas next and a finished countdown
                // both lead to PauseExerciseFragment.
                showFragment(new ExercisePauseFragment10());
            }
        });

        //next button
        ImageView right = root.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz",true)) {
                    String botonPause = getResources().getString(R.string.pausa);
                    // Announces instruction rather than title, which is the same text spoken when
                    // the countdown ends on its own.
                    voiceSpeaker.speak(botonPause + instruction);
                }

                showFragment(new PauseExerciseFragment());
            }
        });

        //circular progress bar
        progressBar = root.findViewById(R.id.progressBar);
        // Rotated 180 degrees in place; its value falls toward zero as the timer runs down.
        progressBar.setRotation(180);
        timerText = root.findViewById(R.id.timer);
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        //start countdown by completing the progress bar and the timer in relation to exercise duration
        int millis = (durationSeconds * 1000);

        // The first countdown covers the whole duration, so 30 s gives 30000 ms; unlike in
        // continue, there is no earlier timer to cancel here.
        countdownTimer = new CountdownTimer(millis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Same tick logic as the continue timer: the views update only while running, and
                // the last value is saved so continue can resume from it.
                if (!paused && !skipping) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int mProgress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(mProgress);
                    remainingMillis = millisUntilFinished;
                } else cancel();
            }
        }.start();

        return root;
    }

    /**
     * End-of-exercise path, reached only from a timer's onFinish with both flags false. It zeroes
     * the bar, because the last tick may have left it above zero, then plays the alert when "pito"
     * is on and speaks the next instruction when "voz" is on. Finally it moves to
     * PauseExerciseFragment.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        // play sound alert
        if (preferences.getBoolean("pito",true)) {
            AlertSound.playAlert(getContext());
        }
        // play voice instruction
        if (preferences.getBoolean("voz",true)) {
            String botonPause = getResources().getString(R.string.pausa);
            voiceSpeaker.speak(botonPause + instruction);
        }

        showFragment(new PauseExerciseFragment());
    }

    /**
     * Leaving the screen pauses the exercise: the countdown cancels at its next tick, and onStart
     * later restarts only the gif, so the timer waits for continue.
     */
    @Override
    public void onPause() {
        super.onPause();
        //pause gif animation
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        //resume gif animation
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever fragment sits in R.id.content_main of the parent fragment manager with the
     * given one. commit schedules the change rather than applying it at once, so code after a call
     * still runs on this fragment.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
