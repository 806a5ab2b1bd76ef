/*
 * Shows one exercise from the WEnt09 set 04 constants with a gif, a seconds readout and a progress
 * bar, counted down by a CountdownTimer. Each tick updates the readout, the bar and
 * remainingMillis. Pause, info, onPause and the arrow buttons stop the count by setting paused or
 * skipping, and the next tick then cancels its own timer. Continue clears both flags and starts a
 * fresh timer from remainingMillis. A timer that finishes with neither flag set runs
 * finishExercise, which alerts, speaks and swaps in the next pause fragment.
 */
package app.exercise29;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.pause11.ExercisePauseFragment5;
import exercise.pause11.PauseFragmentThree;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09.WEnt09;

/**
 * One exercise screen driven by a countdown. Apart from continue's cancel, the paused and
 * skipping flags are the only way to stop the running timer, and every tick checks them first.
 */
public class ExerciseTimerFragmentTwo extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;

    /**
     * Filled from WEnt09 in onCreateView. instruction holds the set 05 title, which the right
     * button and finishExercise speak.
     */
    String title;
    String description;
    String instruction;
    String gifUrl;
    String videoUrl;

    private GifImageView gifView;
    /**
     * Parsed with Integer.parseInt, which throws NumberFormatException on non-numeric text. Both
     * the first timer and any resumed timer scale progress by it, so the bar stays relative to the
     * full length.
     */
    private int durationSeconds;
    private TtsSpeaker speaker = null;
    private SharedPreferences prefs;
    /**
     * Set by pause, info, the arrow buttons and onPause, and cleared only by continue. A tick that
     * sees it cancels its own timer, and finishExercise returns early.
     */
    private boolean paused = false;
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the latest tick, 0 before the first one. Continue restarts from this
     * value rather than from the exact moment of the pause.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Data
        title = WEnt09.exerciseTitle04;
        description = WEnt09.exerciseDesc04;
        gifUrl = WEnt09.exerciseGifUrl04;
        videoUrl = WEnt09.exerciseVideoUrl04;
        instruction = WEnt09.exerciseTitle05;

        // Title
        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);

        // Image
        gifView = view.findViewById(R.id.gifImageView);
        // Load the gif into the view
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // Values passed to the detail screen
        final String titleExtra = title;
        final String descExtra  = description;
        final String gifExtra   = gifUrl;
        final String videoExtra = videoUrl;

        // Icons
        ImageView iconView = view.findViewById(R.id.ejer4);
        iconView.setImageResource(R.drawable.ic_tool_8);
        // Layout params are in pixels, so this is 100 px at any density. It applies at the first
        // layout, since the inflated view is not yet attached.
        iconView.getLayoutParams().height = 100;

        // Info
        view.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Info stops the count, but nothing restarts it when the detail screen closes. The
                // timer stays stopped until continue is pressed.
                paused = true;

                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titleExtra);
                i.putExtra("desc",   descExtra);
                i.putExtra("gif",    gifExtra);
                i.putExtra("video",  videoExtra);

                startActivity(i);
            }
        });


        // Prefs for beep + voice
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Exercise duration in seconds
        durationSeconds = Integer.parseInt(WEnt09.exerciseSeconds);

        // Continue
        ImageView continueButton = view.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                // Both flags are cleared before the new timer starts, so its first tick is not
                // cancelled at once.
                paused = false;
                skipping = false;

                long resumeTime = remainingMillis;

                CountdownTimer resumedTimer = new CountdownTimer(resumeTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            this.cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));

                        int progress = (int) (millisUntilFinished / (durationSeconds * 10)); // scaled to 0..100
                        progressBar.setProgress(progress);

                        remainingMillis = millisUntilFinished;
                    }
                    @Override
                    public void onFinish() { finishExercise(); }
                };

                // The old timer has to be cancelled here because the flags were just cleared. If
                // continue is pressed while it is still running, it would keep ticking beside the
                // new one, and both would write remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = resumedTimer;
                resumedTimer.start();

                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
            }
        });

        // Pause
        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                // The timer is not cancelled directly. It stops at its next tick, and
                // remainingMillis keeps that tick's value for continue.
                paused = true; // this cancels the timer ticks
            }
        });

        // Left
        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the replace, because commit runs later and this
                // fragment's timer may still tick or finish in the meantime.
                paused = true;
                skipping = true;

                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa) + title;
                    speaker.speak(text);
                }

                // Left leads to PauseFragmentThree, while right and finishExercise both lead to
                // ExercisePauseFragment5.
                replaceFragment(new PauseFragmentThree());
            }
        });

        // Right
        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;

                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa) + instruction;
                    speaker.speak(text);
                }

                replaceFragment(new ExercisePauseFragment5());
            }
        });


        // Progress bar, rotated so it counts down
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        // Timer text elements
        timerText = view.findViewById(R.id.timer);

        // Text-to-speech
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The int product gives the length in ms, for example 30 s becomes 30000.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    this.cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));

                // With durationSeconds 30 the divisor is 300, so 30000 ms gives 100 and 15000 ms
                // gives 50. A durationSeconds of 0 would make the divisor 0 and throw
                // ArithmeticException.
                int progress = (int) (millisUntilFinished / (durationSeconds * 10)); // scaled to 0..100
                progressBar.setProgress(progress);

                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() { finishExercise(); }
        }.start();

        return view;
    }

    /**
     * The guard keeps a paused or skipped screen, including one already past onPause, from
     * alerting or committing a transaction. Otherwise it zeroes the bar, plays the alert when
     * "pito" is on (default true) and speaks the next title when "voz" is on. It then shows
     * ExercisePauseFragment5.
     */
    private void finishExercise() {
        if (paused || skipping) return;
        progressBar.setProgress(0);

        // Play beep
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        // Speak
        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa)
                            + instruction;
            speaker.speak(text);
        }

        replaceFragment(new ExercisePauseFragment5());
    }

    /**
     * Replaces whatever fills R.id.content_main in the parent fragment manager. Commit is
     * asynchronous, so callers set the flags before calling this.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    // Stop the gif and the timer
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // onStart does not clear paused. When the screen returns, the gif runs again but the
        // countdown stays stopped until continue is pressed.
        paused = true; // this cancels the timer ticks
    }

    // Start the gif again
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    // Stop the gif
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
}
