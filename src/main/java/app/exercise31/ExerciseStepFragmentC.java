/*
 * Controls one timed exercise screen filled from the PainEnt02 fields ending in 8: title, animated
 * image, button handlers and a countdown of timeExerciseSecs seconds. The paused and skipped flags
 * link buttons, lifecycle callbacks and timers; a timer cancels itself on any tick that finds
 * either flag set, and remainingMillis holds the last running position used by continue. When a
 * countdown ends unpaused, finishExercise plays the alert, speaks a cue naming exerciseTitle9 and
 * shows ExercisePauseNextFragment. The skip buttons go straight to a pause fragment, and every
 * swap passes through replaceContent.
 */
package app.exercise31;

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

import app.exercise.pause17.ExercisePauseNextFragment;
import app.exercise.pause17.ExercisePauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02.PainEnt02;

public class ExerciseStepFragmentC extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Length of the exercise in seconds from PainEnt02.timeExerciseSecs; used as the progress
     * divisor base, so it must be above zero.
     */
    private int seconds;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    /**
     * Raised by pause, info, the skip buttons and onPause, and lowered only by continue; each
     * timer tick checks it.
     */
    private boolean paused = false;
    /**
     * Raised when leaving through a skip button; it keeps onFinish from starting a second
     * navigation.
     */
    private boolean skipped = false;
    /**
     * Most recent timer; continue cancels it before starting the next one, so a single timer
     * drives the views after each press.
     */
    private CountdownTimer countdownTimer;
    /**
     * Time left at the last unpaused tick; continue resumes from this. Zero until a tick has run.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;
    String title, description, gifUrl, videoUrl, cueText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);



        // The static PainEnt02 values are read once per view creation.
        title = PainEnt02.exerciseTitle8;
        description = PainEnt02.exerciseDesc8;
        gifUrl = PainEnt02.exerciseGifUrl8;
        videoUrl=PainEnt02.exerciseVideoUrl8;

        // Title of the following exercise, announced before switching to it
        cueText = PainEnt02.exerciseTitle9;

        TextView textView = view.findViewById(R.id.titulo);
        textView.setText(title);


        // Load gif into the imageview
        gifView =  view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Copies frozen for the info listener, which sends them regardless of later field changes.
        final String titleText = title;
        final String descText = description;
        final String gifText = gifUrl;
        final String videoText = videoUrl;


        ImageView ejer8 = (ImageView) view.findViewById(R.id.ejer8);
        ejer8.setImageResource(R.drawable.ic_tool_8);
        // Height is given in pixels and applies at the view's first layout.
        ejer8.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With paused set, the countdown stops itself on its next tick while the detail
                // screen is up; continue restarts it.
                gifView.stopAnimation();
                paused = true;
                // on click the view item, below intent should take the values to the detail activity.
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titleText);
                i.putExtra("desc", descText);
                i.putExtra("gif", gifText);
                i.putExtra("video", videoText);
                startActivity(i);
            }

        });


        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException unless the stored text is a plain integer.
        seconds = Integer.parseInt(PainEnt02.timeExerciseSecs);


        ImageView btnContinue = view.findViewById(R.id.continuar);
        // Continue makes a new timer from remainingMillis instead of reusing the cancelled one.
        // Example: seconds = 60 and 30,500 ms saved gives a first display of 30 and progress 30500
        // / 600 = 50.
        btnContinue.setOnClickListener(v -> {
            gifView.startAnimation();
            paused = false;
            skipped = false;

            CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!paused && !skipped) {
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Percentage of the full length left: ms / (seconds * 10) is ms * 100 /
                        // (seconds * 1000). With 60 seconds and 6,000 ms left, 6000 / 600 = 10.
                        int progress = (int) (millisUntilFinished / (seconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    } else {
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    // An end reported after a pause or skip is ignored, so alert and navigation
                    // follow only an unpaused finish.
                    if (paused || skipped) return;
                    finishExercise();
                }
            };
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = timer;
            timer.start();

            // The voz preference defaults to true, so cues are spoken unless turned off.
            if (preferences.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.sn_weiter);
                speaker.speak(text);
            }
        });


        ImageView btnPause = view.findViewById(R.id.pausa);
        btnPause.setOnClickListener(v -> {
            gifView.stopAnimation();
            if (preferences.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.sn_pause);
                speaker.speak(text);
            }
            paused = true;
        });


        ImageView btnNext = view.findViewById(R.id.left);
        // Both flags go up before the swap so the timer halts on its next tick and its onFinish
        // returns early. This button speaks the current title and opens ExercisePauseFragment.
        btnNext.setOnClickListener(v -> {
            paused = true;
            skipped = true;

            if (preferences.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.pausa) + title;
                speaker.speak(text);
            }
            replaceContent(new ExercisePauseFragment());
        });


        ImageView btnPrevious = view.findViewById(R.id.right);
        // Same shutdown as the other skip button, but the cue names the next exercise and the
        // screen goes to ExercisePauseNextFragment, as finishExercise does.
        btnPrevious.setOnClickListener(v -> {
            paused = true;
            skipped = true;

            if (preferences.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.pausa) + cueText;
                speaker.speak(text);
            }
            replaceContent(new ExercisePauseNextFragment());
        });

        progressBar =  view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar empties toward the opposite side as progress drops.
        progressBar.setRotation(180);

        timerText =  view.findViewById(R.id.timer);

        // Built before the first timer starts and before any click, so speak always has an
        // initialised speaker.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Full length countdown sharing the continue timer's tick logic, so remainingMillis stays
        // current either way.
        CountdownTimer timer = new CountdownTimer(seconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();

                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;

                finishExercise();
            }
        };
        countdownTimer = timer;
        timer.start();

        return view;
    }

    /**
     * Entered only from onFinish with both flags clear: it zeroes the bar, plays the alert when
     * pito is on (default true), speaks the cue and replaces the screen.
     */
    private void finishExercise() {

        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa) + cueText;
            speaker.speak(text);
        }
        replaceContent(new ExercisePauseNextFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start the animation when the fragment is resumed
        gifView.startAnimation();
    }


    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();

    }

    // Replaces the main content with the given fragment
    public void replaceContent(Fragment fragment) {
        // Uses the parent fragment manager, which owns R.id.content_main; commit schedules the
        // swap instead of running it immediately.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
