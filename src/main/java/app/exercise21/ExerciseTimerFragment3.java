/*
 * Runs the timed screen for the third CoolEnt01 exercise, and also reads the fourth exercise's
 * title for spoken prompts. onCreateView binds the views, attaches the listeners and starts a
 * CountdownTimer that ticks every 100 ms. Listeners, timer callbacks and lifecycle methods share
 * state only through paused, stopped and remainingMillis. Either flag makes the next tick cancel
 * the timer, and continue builds a new one from remainingMillis. An unpaused finish announces
 * nextTitle and shows ExercisePauseFragment3, as the right button does; the left button returns to
 * ExercisePauseFragment2.
 */
package app.exercise21;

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

import app.pause8.ExercisePauseFragment2;
import app.pause8.ExercisePauseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.CoolEnt01;

public class ExerciseTimerFragment3 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * title is used by the left button's prompt, and nextTitle by the right button and
     * onCountdownFinished.
     */
    String title, description, gifUrl, videoUrl, nextTitle;
    private GifImageView gifView;
    /**
     * Parsed seconds for the exercise. It is the starting length times 1000 and the percentage
     * divisor times 10, so zero or negative values break the arithmetic.
     */
    private int countdownSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker speechHelper = null;

    /**
     * Checked by both timer callbacks: when it is true, ticks cancel the timer and onFinish does
     * not advance. Continue is the only place that clears it.
     */
    private boolean paused = false;
    private boolean stopped = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining time from the last unpaused tick, used by continue as the new timer's length. It
     * is 0 until the first tick.
     */
    private long remainingMillis = 0;


    /**
     * Runs only from onFinish with both flags clear. It zeroes the bar, plays the alert when
     * "pito" is true and speaks the pause prompt when "voz" is true; both default to true if never
     * stored. Then it shows ExercisePauseFragment3.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String str = getResources().getString(R.string.pausa);
            // Speaks the pausa string with nextTitle appended directly after it.
            speechHelper.speak(str + nextTitle);
       }
        replaceFragment(new ExercisePauseFragment3());

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Values are read from static CoolEnt01 fields on each view creation; nextTitle is taken
        // from title04.
        title = CoolEnt01.title03;
        description = CoolEnt01.desc03;
        gifUrl = CoolEnt01.gifUrl03;
        videoUrl = CoolEnt01.videoUrl03;
        nextTitle = CoolEnt01.title04;

        TextView titleText = rootView.findViewById(R.id.titulo);
        titleText.setText(title);


        gifView = rootView.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Final copies captured by the info listener, holding the values read at creation.
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;

        ImageView toolImage = rootView.findViewById(R.id.ejer3);
        toolImage.setImageResource(R.drawable.ic_tool_8);
        // The pixel height is set before layout, so it applies on the first pass.
        toolImage.getLayoutParams().height = 100;

        LinearLayout infoButton = rootView.findViewById(R.id.info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Opening the detail screen pauses the countdown at its next tick; the user must
                // press continue on return.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExtra);
                intent.putExtra("desc", descExtra);
                intent.putExtra("gif", gifExtra);
                intent.putExtra("video", videoExtra);
                startActivity(intent);

            }
        });


        // Must be set before any click or onFinish runs; both only happen after onCreateView
        // returns.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if exerciseSeconds is not a decimal
        // integer, so creating the view fails.
        countdownSeconds = Integer.parseInt(CoolEnt01.exerciseSeconds);


        ImageView continueButton = rootView.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.startAnimation();

                paused = false;
                stopped = false;
                // Restarts from the saved remainder. For example, 5,250 ms left gives a 5,250 ms
                // timer that first shows 5.
                long millisInFuture = remainingMillis;
                long interval = 100;
                // Cancels any earlier timer before clearing the flags, so two timers never feed
                // the same views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisInFuture, interval) {

                    @Override
                    public void onFinish() {
                        if (paused || stopped) return;
                        onCountdownFinished();

                    }
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Only continue cancels it from outside. Flags set elsewhere stop it here
                        // within one 100 ms interval.
                        if (paused || stopped) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // With 40 seconds the divisor is 400, so 20,000 ms gives 50 and 39,900
                            // ms gives 99; integer division truncates.
                            int progress = (int) (millisUntilFinished / (countdownSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();
                if (preferences.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(str);
                }

            }
        });

        ImageView pauseButton = rootView.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(str);
                }
                // Sets only the flag. The running timer cancels itself on the next tick, and
                // remainingMillis keeps the last unpaused value.
                paused = true;

            }
        });

        ImageView leftButton = rootView.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Both flags are raised before navigating, so a tick or onFinish that arrives late
                // does nothing.
                stopped = true;
                if (preferences.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.pausa) + title ;
                    speechHelper.speak(str);
                }
                replaceFragment(new ExercisePauseFragment2());

            }
        });

        ImageView rightButton = rootView.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the remaining time using the same flags as the left button, but it
                // announces nextTitle and shows ExercisePauseFragment3, matching what a finished
                // countdown shows.
                paused = true;
                stopped = true;
                if (preferences.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.pausa) + nextTitle ;
                    speechHelper.speak(str);
                }
                replaceFragment(new ExercisePauseFragment3());

            }
        });


        progressBar = rootView.findViewById(R.id.progressBar);
        // The 180-degree rotation draws the bar from the opposite end as the percentage falls.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        // Initialized after the listeners are attached; that order holds because none of them can
        // speak until onCreateView returns.
        speechHelper.init(getContext());

        // A full countdown on every view creation; for example, 40 seconds gives 40,000 ms.
        long millisInFuture = countdownSeconds * 1000;
        long interval = 100;
        // Starts right away. Its ticks use progressBar and timerText, which are looked up before
        // it.
        countdownTimer = new CountdownTimer(millisInFuture, interval) {

            @Override
            public void onFinish() {
                if (paused || stopped) return;
                onCountdownFinished();

            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || stopped) {
                    cancel();
                } else {
                    // Whole seconds by truncation: 39,900 ms shows 39.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // percentage of the exercise time still remaining
                    int progress = (int) (millisUntilFinished / (countdownSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();
        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Halts the timer at its next tick when the host pauses; only continue restarts it.
        paused = true;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Starts the gif on every start, including the first display, and leaves the flags and the
        // timer as they are.
        gifView.startAnimation();

    }


    @Override
    public void onStop() {
        super.onStop();
        // Freezes the gif while hidden; paused was already set in onPause.
        gifView.stopAnimation();
    }

    public void replaceFragment(Fragment fragment){
        // Replaces the content of R.id.content_main in the parent fragment manager. commit
        // schedules the change instead of applying it immediately.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main,fragment);
        transaction.commit();
    }

}
