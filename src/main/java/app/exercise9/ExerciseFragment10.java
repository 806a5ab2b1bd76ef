/*
 * Builds an exercise screen from one day class's static fields, then runs a countdown with a 100
 * ms tick that updates a text view and a progress bar and, when it runs out, moves on through
 * goToNextStep. The buttons, the lifecycle callbacks and both timers share the paused, skipped and
 * remainingMillis fields, which the timer callbacks read on every tick and in onFinish. Speech and
 * the alert sound depend on the "voz" and "pito" entries in the default shared preferences, and
 * each is on unless stored as false. Every move to another fragment goes through showFragment,
 * while the info button opens a separate detail activity.
 */
package app.exercise9;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.pause.ExercisePauseFragment8;
import app.pause.PauseExerciseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Shows one timed exercise of plan 3, picked by the first day flag set in the "EstPlan3"
 * preferences. Pausing stops the countdown only via the paused and skipped flags, which each tick
 * checks; resuming starts a new timer from remainingMillis.
 */
public class ExerciseFragment10 extends Fragment {

    /**
     * Spoken after the pausa string by goToNextStep and the right button. The left button speaks
     * title instead.
     */
    String spokenText;
    private TtsSpeaker speechPlayer = null;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    private TextView timerText;
    /**
     * Whole seconds parsed from durationText. Both timers also use it to scale the progress value.
     */
    private int durationSeconds;
    /**
     * Set by the info, pause, left and right buttons and by onPause, and cleared only by resume.
     * Both timers read it on every tick and in onFinish.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right buttons and cleared by resume. It blocks ticks and onFinish
     * exactly as paused does.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining time in ms written by the last tick that ran while not stopped. It stays 0 until
     * the first such tick, and resume starts its timer from this value.
     */
    private long remainingMillis = 0;

    /**
     * gifUrl is shown on this screen, and both URLs are passed to the detail activity by the info
     * button.
     */
    String gifUrl;
    String videoUrl;

    private GifImageView gifView;
    /**
     * Static and public, so its value outlives this fragment and is shared by all instances. A
     * later instance whose day flags all read false keeps the previous value.
     */
    public static String durationText;

    /**
     * Runs only from a timer's onFinish, when neither paused nor skipped is set. It empties the
     * bar, plays the alert unless "pito" is false, and speaks the pausa string plus spokenText
     * unless "voz" is false. It then replaces this fragment with ExercisePauseFragment8. It relies
     * on prefs and speechPlayer, both set in onCreateView before the first timer starts.
     */
    private void goToNextStep () {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert (this.getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String text = this.getResources().getString(R.string.pausa);
            text += spokenText ;
            speechPlayer.speak(text);
        }
        showFragment(new ExercisePauseFragment8());
    }

    String title;
    String description;


    /**
     * Picks the day's exercise, wires the views and buttons, and starts the first countdown. Every
     * field that a timer callback touches (timerText, progressBar, speechPlayer, prefs) is
     * assigned before that timer is started at the end. After the branch chain, durationText must
     * hold a decimal integer string, or Integer.parseInt throws NumberFormatException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        SharedPreferences prefs01;
        // The day flags live in their own private file, "EstPlan3", not in the default preferences
        // that hold "voz" and "pito".
        prefs01 = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE );
        // dia01 defaults to true and all later flags to false, so with no keys stored, day 1 is
        // selected. Each flag is read once into a one-element array, and only element 0 is ever
        // used.
        boolean[] dia_01 = {prefs01.getBoolean("dia01", true)};
        boolean[] dia_02 = {prefs01.getBoolean("dia02", false)};
        boolean[] dia_03 = {prefs01.getBoolean("dia03", false)};
        boolean[] dia_04 = {prefs01.getBoolean("dia04", false)};
        boolean[] dia_05 = {prefs01.getBoolean("dia05", false)};
        boolean[] dia_06 = {prefs01.getBoolean("dia06", false)};
        boolean[] dia_07 = {prefs01.getBoolean("dia07", false)};
        boolean[] dia_08 = {prefs01.getBoolean("dia08", false)};
        boolean[] dia_09 = {prefs01.getBoolean("dia09", false)};
        boolean[] dia_10 = {prefs01.getBoolean("dia10", false)};
        boolean[] dia_11 = {prefs01.getBoolean("dia11", false)};
        boolean[] dia_12 = {prefs01.getBoolean("dia12", false)};
        boolean[] dia_13 = {prefs01.getBoolean("dia13", false)};
        boolean[] dia_14 = {prefs01.getBoolean("dia14", false)};
        boolean[] dia_15 = {prefs01.getBoolean("dia15", false)};
        boolean[] dia_16 = {prefs01.getBoolean("dia16", false)};
        boolean[] dia_17 = {prefs01.getBoolean("dia17", false)};
        boolean[] dia_18 = {prefs01.getBoolean("dia18", false)};
        boolean[] dia_19 = {prefs01.getBoolean("dia19", false)};
        boolean[] dia_20 = {prefs01.getBoolean("dia20", false)};
        boolean[] dia_21 = {prefs01.getBoolean("dia21", false)};
        boolean[] dia_22 = {prefs01.getBoolean("dia22", false)};
        boolean[] dia_23 = {prefs01.getBoolean("dia23", false)};
        boolean[] dia_24 = {prefs01.getBoolean("dia24", false)};
        boolean[] dia_25 = {prefs01.getBoolean("dia25", false)};
        boolean[] dia_26 = {prefs01.getBoolean("dia26", false)};
        boolean[] dia_27 = {prefs01.getBoolean("dia27", false)};
        boolean[] dia_28 = {prefs01.getBoolean("dia28", false)};


        // The first true flag wins, checked from day 1 upward. Example: with dia01 stored as false
        // and both dia05 and dia09 true, day 5 is shown. Each branch copies the same six values,
        // though the day classes name their fields differently. If every flag is false, no branch
        // runs, and title, description and both URLs stay null.
        if (dia_01[0]) {
            title = Dia01.exerciseTitle5;
            description = Dia01.exerciseDesc5;
            gifUrl = Dia01.exerciseGif5;
            videoUrl = Dia01.exerciseVideo5;
            durationText = Dia01.exerciseSeconds;
            // spokenText is taken from a different field than title; it is the text said when
            // moving forward rather than the name shown on screen.
            spokenText = Dia01.exerciseTitle6;
        } else if (dia_02[0]) {
            title = Dia02.exerciseTitle5;
            description = Dia02.exerciseDesc5;
            gifUrl = Dia02.exerciseGif5;
            videoUrl = Dia02.exerciseVideo5;
            durationText = Dia02.exerciseDurationSecs;
            spokenText = Dia02.exerciseTitle6;
        } else if (dia_03[0]) {
            title = Dia03.exerciseTitle5;
            description = Dia03.exerciseDesc5;
            gifUrl = Dia03.exerciseGif5;
            videoUrl = Dia03.exerciseVideo5;
            durationText = Dia03.workSeconds;
            spokenText = Dia03.exerciseTitle6;
        } else if (dia_04[0]) {
            title = Dia04.exerciseTitle5;
            description = Dia04.exerciseDesc5;
            gifUrl = Dia04.exerciseGif5;
            videoUrl = Dia04.exerciseVideo5;
            durationText = Dia04.exerciseSeconds;
            spokenText = Dia04.exerciseTitle6;
        } else if (dia_05[0]) {
            title = Dia05.ex05Title;
            description = Dia05.ex05Desc;
            gifUrl = Dia05.ex05Gif;
            videoUrl = Dia05.ex05Video;
            durationText = Dia05.exerciseSeconds;
            spokenText = Dia05.ex06Title;
        } else if (dia_06[0]) {
            title = Dia06.exerciseTitle5;
            description = Dia06.exerciseDesc5;
            gifUrl = Dia06.exerciseGif5;
            videoUrl = Dia06.exerciseVideo5;
            durationText = Dia06.exerciseSeconds;
            spokenText = Dia06.exerciseTitle6;
        } else if (dia_07[0]) {
            title = Dia07.title5;
            description = Dia07.desc5;
            gifUrl = Dia07.gif5;
            videoUrl = Dia07.video5;
            durationText = Dia07.timeExerciseSecs;
            spokenText = Dia07.title6;
        } else if (dia_08[0]) {
            title = Dia08.exercise5Title;
            description = Dia08.exercise5Desc;
            gifUrl = Dia08.exercise5Gif;
            videoUrl = Dia08.exercise5Video;
            durationText = Dia08.exerciseSeconds;
            spokenText = Dia08.exercise6Title;
        } else if (dia_09[0]) {
            title = Dia09.exerciseTitle5;
            description = Dia09.exerciseDesc5;
            gifUrl = Dia09.exerciseGif5;
            videoUrl = Dia09.exerciseVideo5;
            durationText = Dia09.workSeconds;
            spokenText = Dia09.exerciseTitle6;
        } else if (dia_10[0]) {
            title = Dia10.exerciseTitle05;
            description = Dia10.exerciseDesc05;
            gifUrl = Dia10.exerciseGif05;
            videoUrl = Dia10.exerciseVideo05;
            durationText = Dia10.exerciseTimeSeconds;
            spokenText = Dia10.exerciseTitle06;

        } else if (dia_11[0]) {
            title = Dia11.ex5Title;
            description = Dia11.ex5Desc;
            gifUrl = Dia11.ex5Gif;
            videoUrl = Dia11.ex5Video;
            durationText = Dia11.exerciseSeconds;
            spokenText = Dia11.ex6Title;

        } else if (dia_12[0]) {
            title = Dia12.exerciseTitle5;
            description = Dia12.exerciseDesc5;
            gifUrl = Dia12.exerciseGif5;
            videoUrl = Dia12.exerciseVideo5;
            durationText = Dia12.exerciseSeconds;
            spokenText = Dia12.exerciseTitle6;

        } else if (dia_13[0]) {
            title = Dia13.title5;
            description = Dia13.desc5;
            gifUrl = Dia13.gif5;
            videoUrl = Dia13.video5;
            durationText = Dia13.timeExerciseSecs;
            spokenText = Dia13.title6;
        } else if (dia_14[0]) {
            title = Dia14.ex05Title;
            description = Dia14.ex05Desc;
            gifUrl = Dia14.ex05GifUrl;
            videoUrl = Dia14.ex05VideoUrl;
            durationText = Dia14.exerciseTimeText;
            spokenText = Dia14.ex06Title;
        } else if (dia_15[0]) {
            title = Dia15.title05;
            description = Dia15.desc05;
            gifUrl = Dia15.gif05;
            videoUrl = Dia15.video05;
            durationText = Dia15.exerciseSeconds;
            spokenText = Dia15.title06;
        } else if (dia_16[0]) {
            title = Dia16.exerciseTitle5;
            description = Dia16.exerciseDesc5;
            gifUrl = Dia16.exerciseGif5;
            videoUrl = Dia16.exerciseVideo5;
            durationText = Dia16.exerciseDuration;
            spokenText = Dia16.exerciseTitle6;
        } else if (dia_17[0]) {
            title = Dia17.exercise5Title;
            description = Dia17.exercise5Desc;
            gifUrl = Dia17.exercise5Gif;
            videoUrl = Dia17.exercise5Video;
            durationText = Dia17.exerciseSeconds;
            spokenText = Dia17.exercise6Title;
        } else if (dia_18[0]) {
            title = Dia18.exerciseTitle5;
            description = Dia18.exerciseDesc5;
            gifUrl = Dia18.exerciseGif5;
            videoUrl = Dia18.exerciseVideo5;
            durationText = Dia18.exerciseSecs;
            spokenText = Dia18.exerciseTitle6;
        } else if (dia_19[0]) {
            title = Dia19.exerciseTitle05;
            description = Dia19.exerciseDesc05;
            gifUrl = Dia19.exerciseGifUrl05;
            videoUrl = Dia19.exerciseVideoUrl05;
            durationText = Dia19.exerciseSeconds;
            spokenText = Dia19.exerciseTitle06;
        } else if (dia_20[0]) {
            title = Dia20.exerciseTitle5;
            description = Dia20.exerciseDesc5;
            gifUrl = Dia20.exerciseGif5;
            videoUrl = Dia20.exerciseVideo5;
            durationText = Dia20.exerciseSecs;
            spokenText = Dia20.exerciseTitle6;
        } else if (dia_21[0]) {
            title = Dia21.exerciseTitle5;
            description = Dia21.exerciseDesc5;
            gifUrl = Dia21.exerciseGifUrl5;
            videoUrl = Dia21.exerciseVideoUrl5;
            durationText = Dia21.exerciseSeconds;
            spokenText = Dia21.exerciseTitle6;
        } else if (dia_22[0]) {
            title = Dia22.title5;
            description = Dia22.desc5;
            gifUrl = Dia22.gif5;
            videoUrl = Dia22.video5;
            durationText = Dia22.exerciseSeconds;
            spokenText = Dia22.title6;
        } else if (dia_23[0]) {
            title = Dia23.title5;
            description = Dia23.desc5;
            gifUrl = Dia23.gifUrl5;
            videoUrl = Dia23.videoUrl5;
            durationText = Dia23.timeExercise;
            spokenText = Dia23.title6;
        } else if (dia_24[0]) {
            title = Dia24.exercise5Title;
            description = Dia24.exercise5Desc;
            gifUrl = Dia24.exercise5Gif;
            videoUrl = Dia24.exercise5Video;
            durationText = Dia24.exerciseSeconds;
            spokenText = Dia24.exercise6Title;
        } else if (dia_25[0]) {
            title = Dia25.exerciseTitle5;
            description = Dia25.exerciseDesc5;
            gifUrl = Dia25.exerciseGif5;
            videoUrl = Dia25.exerciseVideo5;
            durationText = Dia25.exerciseSeconds;
            spokenText = Dia25.exerciseTitle6;
        } else if (dia_26[0]) {
            title = Dia26.exerciseTitle5;
            description = Dia26.exerciseDesc5;
            gifUrl = Dia26.exerciseGif5;
            videoUrl = Dia26.exerciseVideo5;
            durationText = Dia26.exerciseSeconds;
            spokenText = Dia26.exerciseTitle6;
        } else if (dia_27[0]) {
            title = Dia27.exerciseTitle5;
            description = Dia27.exerciseDesc5;
            gifUrl = Dia27.gifUrl5;
            videoUrl = Dia27.videoUrl5;
            durationText = Dia27.exerciseSeconds;
        spokenText = Dia27.exerciseTitle6;
    } else if (dia_28[0]) {
            title = Dia28.exerciseTitle5;
            description = Dia28.exerciseDesc5;
            gifUrl = Dia28.exerciseGif5;
            videoUrl = Dia28.exerciseVideo5;
            durationText = Dia28.exerciseSeconds;
        spokenText = Dia28.exerciseTitle6; }
        // Shows the chosen title. The description is not displayed on this screen and is only
        // passed on by the info button.
        TextView titleTextView = rootView.findViewById(R.id.titulo);
        titleTextView.setText(title);





        // Kept in a field because onPause, onStart, onStop and the info, pause and resume buttons
        // all start or stop its animation.
        gifView = rootView.findViewById(R.id.gifImageView);
        // The image library loads gifUrl into gifView, and nothing here waits on or checks the
        // result.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);




        // Final copies for the info listener below, taken after the branch chain so the intent
        // carries the values chosen for this screen.
        final String detailTitle = title;
        final String detailDesc = description;
        final String detailGif = gifUrl;
        final String detailVideo = videoUrl;


        // Sets a fixed drawable on the ejer5 view and writes 100 into its layout height, which
        // LayoutParams measures in pixels.
        ImageView imageView5 = rootView.findViewById(R.id.ejer5);
        imageView5.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = imageView5.getLayoutParams();
        layoutParams.height = 100;
        LinearLayout infoButton = rootView.findViewById(R.id.info);
        // Opens the detail activity with the four values under the keys "titulo", "desc", "gif"
        // and "video". Setting paused makes the running timer cancel on its next tick, and nothing
        // restarts it on return, so the user must press resume.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation ();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", detailTitle);
                intent.putExtra("desc", detailDesc);
                intent.putExtra("gif", detailGif);
                intent.putExtra("video", detailVideo);

                startActivity(intent);
            }
        });
        // Default preferences hold the "voz" and "pito" switches. They are assigned here, before
        // any timer or click can read them.
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        // For example, "30" gives 30. The progress formula in both timers divides by this value
        // times 10, so a 0 here would make the first tick divide by zero.
        durationSeconds = Integer.parseInt(durationText);

        ImageView resumeButton = rootView.findViewById(R.id.continuar);
        // Restarts the GIF, clears both flags and starts a timer for remainingMillis. Example:
        // paused at a tick of 12,400 ms, the new timer counts down from 12,400 and the text shows
        // 12. Until some tick has run, remainingMillis is still 0.
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation ();
                paused = false;
                skipped = false;
                long millisInFuture = remainingMillis;
                // This is a new timer; the old one, kept in countdownTimer, is cancelled first.
                // The tick body must stay the same as the first timer's so the
                // display and remainingMillis behave alike.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisInFuture, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        goToNextStep();
                    }
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            // Integer division drops the fraction, so 12,999 ms shows "12" and the
                            // last 999 ms show "0".
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Maps the remaining time onto 0 to 100. With durationSeconds 30 the
                            // divisor is 300, so 30,000 ms gives 100 and 15,000 ms gives 50. A
                            // resumed timer starts below 100 because it begins from
                            // remainingMillis.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }
                }.start();
                // Spoken after the new timer has started. The sn_weiter string is said as is, with
                // no exercise name added.
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speechPlayer.speak(text);
                }
            }
        });

        ImageView pauseButton = rootView.findViewById(R.id.pausa);
        // Speaks sn_pause first, then sets paused, so the timer stops on its next tick and
        // remainingMillis keeps the last running value. Neither the bar nor the timer text is
        // reset, so both show where the countdown stopped.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation ();
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speechPlayer.speak(text);
                }
                paused = true;
            }
        });

        ImageView leftButton = rootView.findViewById(R.id.left);
        // Sets both flags, so the running timer cancels on its next tick and its onFinish does
        // nothing. It then speaks the pausa string with the current title, not spokenText, and
        // shows PauseExerciseFragment2. Unlike goToNextStep, it plays no alert sound and does not
        // empty the bar.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    text += title;
                    speechPlayer.speak(text);
                }
                showFragment(new PauseExerciseFragment2());
            }
        });
        ImageView rightButton = rootView.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same as a finished countdown, minus the sound and the bar reset: it
                // stops the timer, speaks spokenText and shows ExercisePauseFragment8.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    text += spokenText ;
                    speechPlayer.speak(text);
                }
                showFragment(new ExercisePauseFragment8());
            }
        });
        // Set up progress bar
         this.progressBar = rootView.findViewById(R.id.progressBar);
        // Turning the bar by 180 degrees flips the end it fills from, so as progress falls, the
        // filled part shrinks toward the flipped end.
        progressBar.setRotation(180);

        timerText =  rootView.findViewById(R.id.timer);
        // One speaker is made per view creation and set up with this fragment's context.
        // goToNextStep and the resume, pause, left and right buttons all speak through it.
        speechPlayer = new TtsSpeaker ();
        speechPlayer.init(this.getContext());

        // The product is computed in int and only then widened to long, so it is exact up to
        // 2,147,483 seconds. Example: 30 seconds gives 30,000 ms. The 100 ms interval sets how
        // often the text, the bar and remainingMillis are refreshed.
        long millisInFuture = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onFinish() {
                // A countdown that runs out while paused or skipped does nothing, and the screen
                // then changes only through a button.
                if (paused || skipped) return;
                goToNextStep();
            }
            @Override
            public void onTick(long millisUntilFinished) {
                // Same rule as the resume timer. Besides continue's cancel, only paused or skipped
                // can stop this timer early.
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    // The timer cancels itself from inside its own tick. Resume later builds a new
                    // timer instead of restarting this one.
                    cancel();
                }
            }
        }.start();

        // The view is returned with the countdown already running, and the GIF animation is
        // started afterwards by onStart.
        return rootView;


    }
    /**
     * Sets paused, so a running countdown cancels on its next tick. onStart below does not clear the
     * flag, so after onStart the countdown stays stopped until the resume button is pressed.
     */
    @Override
    public void onPause() {
        // Besides stopping the GIF, the flag set below also covers replacement by showFragment,
        // because a replaced fragment passes through onPause.
        super.onPause();
        // Pause GIF animation
        gifView.stopAnimation ();
        paused = true;
    }

    @Override
    public void onStart() {
        // Runs after onCreateView, so gifView is already set. It starts only the GIF, so after a
        // return from the detail activity the animation plays even though the countdown is still
        // stopped.
        super.onStart();
        // Resume GIF animation
        gifView.startAnimation ();

    }

    @Override
    public void onStop() {
        // Pairs with onStart. onPause has already stopped the animation by the time onStop runs,
        // so this call stops it a second time.
        super.onStop();
        // Stop GIF animation
        gifView.stopAnimation ();

    }

    /**
     * Replaces whatever fragment is in R.id.content_main of the parent fragment manager. commit
     * schedules the change instead of running it at once, so statements after a call still run on
     * this fragment.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }


}
