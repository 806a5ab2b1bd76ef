/*
 * Runs the timed screen for the fifth exercise, reading its title, description, GIF and video from
 * WEnt08 and showing the title and animated GIF. A countdown of WEnt08.exerciseSeconds refreshes a
 * seconds label and a progress bar every 100 ms. The button handlers, lifecycle callbacks and
 * timers share the paused and skipping flags: a set flag makes the next tick cancel its timer and
 * onFinish return early. Continue clears them and starts a new timer from remainingMillis. When
 * the countdown ends on its own, onTimerFinished alerts, speaks and moves to
 * ExercisePauseFragment22.
 */
package app.exercise25;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import app.exercise.pause15.ExercisePauseFragment1;
import app.exercise.pause15.ExercisePauseFragment22;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.WEnt08;

public class ExerciseFragment5 extends Fragment {



    /**
     * Assigned in onCreateView before the countdown starts; every voice branch and onTimerFinished
     * use it.
     */
    private TtsSpeaker speech = null;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerView;
    /**
     * Length of the exercise and base of the progress divisor; it must be positive or the tick's
     * division by durationSeconds * 10 throws.
     */
    private int durationSeconds;
    /**
     * Only the continue button sets this back to false; pause, info, left, right and onPause all
     * set it.
     */
    private boolean paused = false;
    /**
     * Marks that left or right already switched fragments, so a leftover timer neither keeps
     * ticking nor runs onTimerFinished.
     */
    private boolean skipping = false;
    /**
     * Holds the latest timer so continue can cancel it before starting the next one.
     */
    private CountdownTimer activeTimer;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Next exercise's title (exerciseTitle6), spoken on a normal finish and by the right button.
     */
    String spokenTitle;
    private SharedPreferences preferences;

    private void onTimerFinished() {
        // Timer finished – reset UI and go to the pause screen
        progressBar.setProgress(0);
        // Default true: an unset "pito" key still plays the alert, and an unset "voz" key still
        // speaks.
        if(preferences.getBoolean("pito", true))  {
            AlertSound.playAlert(getActivity());
        }
        if(preferences.getBoolean("voz", true)) {
            String pauseText = getResources().getString(R.string.pausa);
            speech.speak(pauseText+ spokenTitle);
        }

        // Also the right button's destination.
        showFragment(new ExercisePauseFragment22());
    }

    /**
     * Updated on each unpaused tick; continue builds its new timer from this value.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
          // This screen reads the fifth set of fields plus the sixth title.
          title = WEnt08.exerciseTitle5;
          description = WEnt08.exerciseDesc5;
          gifUrl = WEnt08.exerciseGif5;
          videoUrl = WEnt08.exerciseVideo5;
          spokenTitle = WEnt08.exerciseTitle6;
        TextView textViewTitulo = (TextView) vista.findViewById(R.id.titulo);
        textViewTitulo.setText(title);
        gifView = vista.findViewById(R.id.gifImageView);
                ImageLoader.with(this).load(gifUrl).into(gifView);
        // Final copies used by the info click listener.
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;
        ImageView imageViewEjercicio = (ImageView) vista.findViewById(R.id.ejer5);
        imageViewEjercicio.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = imageViewEjercicio.getLayoutParams();
        // Mutates the live layout params, so the 100 pixel height applies at the next layout pass.
        params.height = 100;
        LinearLayout info = (LinearLayout) vista.findViewById(R.id.info);
        info.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown stops at its next tick while the detail activity is shown;
                // continue resumes from remainingMillis.
                paused = true;
                Intent intent = new Intent(getActivity(), DetailActCls.class);
                intent.putExtra("titulo", titleExtra);
                intent.putExtra("desc", descExtra);
                intent.putExtra("gif", gifExtra);
                intent.putExtra("video", videoExtra);
                startActivity(intent);
            }
        }));
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Exercise duration in seconds
        durationSeconds = Integer.parseInt(WEnt08.exerciseSeconds);

        ImageView playPauseButton = (ImageView) vista.findViewById(R.id.continuar);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // User pressed the CONTINUE button.
                gifView.startAnimation();
                paused = false;      // Start a new CountdownTimer for the remaining time
                skipping = false;
                // The earlier timer is cancelled first, so
                // continuing starts a new one from remainingMillis.
                if (activeTimer != null) activeTimer.cancel();
                // Uses the time left, not the full duration: pausing with 8300 ms left and
                // continuing starts an 8300 ms timer.
                activeTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            // Whole seconds by truncation: 8300 ms shows 8.
                            timerView.setText(String.valueOf(millisUntilFinished / 1000));
                            // Share of the full duration left, in percent: durationSeconds 20 and
                            // 8300 ms remaining give 8300 / 200 = 41.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel(); // Cancel countdown if paused or skipping
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Keeps a paused or skipped timer from opening the pause screen.
                        if (paused || skipping) return;
                        onTimerFinished();
                    }
                }.start();
                // Spoken after the new timer has already started.
                if(preferences.getBoolean("voz", true)) {
                    String weiterText = getResources().getString(R.string.sn_weiter);
                    speech.speak(weiterText);
                }
            }});
        ImageView pausaButton = (ImageView) vista.findViewById(R.id.pausa);
        pausaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if(preferences.getBoolean("voz", true))  {
                    String pauseText = getResources().getString(R.string.sn_pause);
                    speech.speak(pauseText);
                }

                paused = true;
            }});
        ImageView leftButton = (ImageView) vista.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // User wants to go to the left fragment

                paused = true;
                skipping = true;

                if(preferences.getBoolean("voz", true))  {
                    String pauseText = getResources().getString(R.string.pausa);
                    // Announces this exercise's title instead of spokenTitle.
                    speech.speak(pauseText+ title);
                }
                // Differs from the screen used by the right button and a normal finish.
                showFragment(new ExercisePauseFragment1());
            }
        });
        ImageView rightButton = (ImageView) vista.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // User wants to go to the right fragment

                paused = true;
                skipping = true;
                if(preferences.getBoolean("voz", true))  {
                    String pauseText = getResources().getString(R.string.pausa);
                    speech.speak(pauseText+ spokenTitle);
                }
                showFragment(new ExercisePauseFragment22());
            }
        });
        progressBar = (ProgressBar) vista.findViewById(R.id.progressBar);
        // Turned half a turn so the bar is drawn mirrored.
        progressBar.setRotation(180);
        timerView = vista.findViewById(R.id.timer);
        speech = new TtsSpeaker();
        speech.init(getActivity());
        // Built after progressBar, timerView and speech exist, since its callbacks use them.
        CountdownTimer countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel(); // Cancel countdown if paused or skipping
                }
            }
            @Override
            public void onFinish() {
                if (paused || skipping) return;

                onTimerFinished();
            }
        };
        // Stored so a continue press can cancel this first timer.
        activeTimer = countdownTimer;
        countdownTimer.start();
        return vista;
    }
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaves the timer to cancel itself on its next tick; remainingMillis keeps the position.
        paused = true;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Only the GIF restarts here; continue must be pressed to restart the countdown.
        gifView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
    public void showFragment(Fragment fragment) {
        // Swaps out this fragment in content_main; commit queues the transaction rather than
        // running it immediately.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
