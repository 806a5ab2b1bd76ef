/*
 * Shows the rest interval before cool-down exercise 11 and, when its countdown reaches zero,
 * replaces itself in content_main with ExerciseTimerFragmentC. onCreateView loads the exercise 11
 * data from CoolEnt10, sets up the views and speaker, wires five click listeners and starts the
 * first CountdownTimer. The paused and navigating flags, shared by every listener, both timers and
 * onPause, decide whether a tick updates the views or cancels the timer and whether a finish
 * navigates. remainingMillis carries the time left from the last tick to the timer that continue
 * starts. Left and right navigate directly and set both flags so no timer navigates afterwards.
 */
package app.exercise.pause8;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.timer3.ExerciseTimerFragmentB;
import exercise.timer3.ExerciseTimerFragmentC;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.CoolEnt10;

/**
 * Pause screen before cool-down exercise 11. It counts down CoolEnt10.restSeconds and then opens
 * ExerciseTimerFragmentC. Each tick checks paused and navigating and cancels itself when either is
 * set.
 */
public class CoolDownPause11Fragment extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Whole seconds of rest from CoolEnt10.restSeconds; used for the starting milliseconds and as
     * the progress divisor.
     */
    private int totalSeconds;
    /**
     * Any of pause, info, left, right or onPause sets this; continue is the only place that clears
     * it.
     */
    private boolean paused = false;
    /**
     * Marks that a button already replaced the screen, so the running timer neither updates views
     * nor navigates again.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time recorded by an unpaused tick; continue builds its timer from it, and it
     * is 0 before any tick.
     */
    private long remainingMillis = 0;
    private SharedPreferences prefs;
    private GifImageView gifView;
    private TtsSpeaker voice = null;

    /**
     * Exercise 11 data taken from CoolEnt10; leftTitle holds exercise 10's title for the back
     * button.
     */
    String title, description, gifUrl, videoUrl, leftTitle;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        title = CoolEnt10.exerciseTitle11;
        description = CoolEnt10.exerciseDesc11;
        gifUrl = CoolEnt10.exerciseGif11;
        videoUrl = CoolEnt10.exerciseVideo11;
        leftTitle = CoolEnt10.exerciseTitle10;

        // init UI
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // Kept in a field because the lifecycle methods and listeners start and stop its
        // animation.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejerciciosRest = view.findViewById(R.id.ejer11);
        ejerciciosRest.setImageResource(R.drawable.ic_ejercicios);
        ejerciciosRest.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // LayoutParams height takes pixels, so this is a fixed 100 px.
        ejerciciosRest.getLayoutParams().height = 100;

        // detail data
        String titulo_Rest = title;
        // Captured by the info listener, which forwards these values as extras.
        String desc_Rest = description;
        String gifUrl_Rest = gifUrl;
        String videoUrl_Rest = videoUrl;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Freezes the animation and the count while the detail activity is shown; only
                // continue resumes the count.
                gifView.stopAnimation();

                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                // Extras go under these four keys, which any reader must use as well.
                intent.putExtra("titulo", titulo_Rest);
                intent.putExtra("desc", desc_Rest);
                intent.putExtra("gif", gifUrl_Rest);
                intent.putExtra("video", videoUrl_Rest);
                startActivity(intent);
            }
        });

        TextView tt = view.findViewById(R.id.textPausa);
        tt.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException unless restSeconds is a plain decimal integer.
        totalSeconds = Integer.parseInt(CoolEnt10.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, the bar empties toward the opposite end from an unrotated one.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // init TTS
        voice = new TtsSpeaker();
        // The speaker must exist before any listener or timer calls speak.
        voice.init(getContext());

        // A restSeconds of "30" gives 30000 ms.
        long startTimeInMillis = (totalSeconds * 1000);

        // pipeline of events
        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();

                // navigating stays false here, so continue resumes from remainingMillis rather
                // than treating the screen as left.
                paused = true;

                if (prefs.getBoolean("voz", true)) {
                    // getResources() needs the fragment to be attached to a context.
                    String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }
            }
        });

        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Setting both flags makes the running timer cancel on its next tick and skip its
                // finish, as this click navigates itself.
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    String text = leftTitle;
                    voice.speak(text);
                }

                // Left goes back to ExerciseTimerFragmentB after speaking exercise 10's title.
                Fragment selectedFragment = new ExerciseTimerFragmentB();
                showFragment(selectedFragment);
            }
        });

        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    String text = title;
                    voice.speak(text);
                }

                // Right opens the same fragment as the end of the countdown, without waiting.
                Fragment selectedFragment = new ExerciseTimerFragmentC();
                showFragment(selectedFragment);
            }
        });

        ImageView continueButton = view.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    voice.speak(text);
                }

                gifView.startAnimation();

                paused = false;
                navigating = false;

                // Only one timer at a time may update remainingMillis and the views, so the old
                // one is cancelled first.
                if (countdownTimer != null) countdownTimer.cancel();
                // A new 100 ms timer from the stored time: paused with 12400 ms left, the count
                // resumes at 12400.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            // Whole seconds by truncation: 12400 ms shows 12.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of time left: with totalSeconds 30, 12400 / 300 = 41.
                            // totalSeconds must not be 0, as integer division by zero throws
                            // ArithmeticException.
                            int progress = (int) ((millisUntilFinished) / (totalSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Navigates without alert, speech or resetting the bar, unlike the first
                        // timer's finish.
                        if (paused || navigating) return;
                        Fragment selectedFragment = new ExerciseTimerFragmentC();
                        showFragment(selectedFragment);
                    }
                }.start();
            }
        });

        // Initial countdown over the whole rest, started when the view is created.
        countdownTimer = new CountdownTimer(startTimeInMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    // write current time into textview
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // A 30 s rest with 24000 ms left gives 24000 / 300 = 80.
                    int progress = (int) ((millisUntilFinished) / (totalSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                } else {
                    // The tick cancels its own timer, leaving remainingMillis at the last unpaused
                    // value.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Returns when a button or onPause has stopped the count, so nothing plays and the
                // screen stays.
                if (paused || navigating) return;
                // Both the "pito" and "voz" preferences are true when unset.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    String text = title;
                    voice.speak(text);
                }

                // Empties the bar at the end whatever the last tick set.
                progressBar.setProgress(0);

                Fragment selectedFragment = new ExerciseTimerFragmentC();
                showFragment(selectedFragment);
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();

        // The next tick sees paused and cancels the timer; coming back restarts the animation in
        // onStart but not the count.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every return to visibility, so the image animates again after the detail
        // activity closes.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();

        gifView.stopAnimation();
    }

    /**
     * Swaps the fragment in R.id.content_main without a back stack entry; commit schedules the
     * change on the main thread rather than applying it at once.
     */
    public void showFragment(Fragment selectedFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, selectedFragment);
        transaction.commit();
    }
}
