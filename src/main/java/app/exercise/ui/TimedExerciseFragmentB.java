/*
 * Runs the second exercise step with the same flow as the first. It shows CoolEnt04 entry 13,
 * announces entry 14 as next, and runs a CoolEnt04.workSeconds countdown that refreshes the
 * seconds text and progress bar every 100 ms. Buttons and lifecycle callbacks only set the shared
 * paused and skipped flags, which the running timer checks on each tick before cancelling itself.
 * The continue button starts a fresh timer from the stored remainingMillis. An unflagged finish
 * plays the preferred prompts and opens ExercisePauseFragmentB; the left button opens
 * ExercisePauseFragmentA instead.
 */
package app.exercise.ui;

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

import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.pause10.ExercisePauseFragmentA;
import exercise.pause10.ExercisePauseFragmentB;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est04.CoolEnt04;

/**
 * Second timed stretching exercise.
 * Shows the exercise animation, controls and behavior for silence, voice or sound alerts.
 */
public class TimedExerciseFragmentB extends Fragment {

    /**
     * Filled in onCreateView from CoolEnt04 entries 13 and 14. nextPrompt is the title spoken
     * after the pause string.
     */
    String title, description, gifUrl, videoUrl,nextPrompt;

    private TextView timerText;

    private ProgressBar progressBar;

    private GifImageView gifView;

    private SharedPreferences preferences;

    private TtsSpeaker speaker;

    private int durationSeconds;

    /**
     * Set by the pause, info, left and right buttons and by onPause; only the continue button
     * clears it. Each tick checks it.
     */
    private boolean paused = false;

    /**
     * Set only when the left or right button leaves the screen, so no timer callback runs
     * onTimerFinished afterwards.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;

    /**
     * The last millisRemaining seen by a tick. It is 0 until the first tick and is the start point
     * for the continue button.
     */
    private long remainingMillis = 0;

    /**
     * Reached only from an unflagged onFinish. It empties the bar, then beeps if "pito" is on and
     * speaks the pause string plus nextPrompt if "voz" is on; both default to true. It always ends
     * by swapping in ExercisePauseFragmentB.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String m=getResources().getString(R.string.pausa)+ nextPrompt;
            speaker.speak(m);
        }
        showFragment(new ExercisePauseFragmentB());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Entry 13 is shown and entry 14 is announced as next.
        title = CoolEnt04.exerciseTitle13;
        description = CoolEnt04.exerciseDesc13;
        gifUrl = CoolEnt04.exerciseGif13;
        videoUrl = CoolEnt04.exerciseVideo13;
        nextPrompt=CoolEnt04.exerciseTitle14;

        TextView titulo = v.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Final copies captured by the info listener below and sent as intent extras.
        final String t = title;
        final String de = description;
        final String gi = gifUrl;
        final String vi = videoUrl;

        ImageView ejer13 = v.findViewById(R.id.ejer13);
        ejer13.setImageResource(R.drawable.ic_tool_8);
        ejer13.getLayoutParams().height = 100;

        LinearLayout info = v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown halts on its next tick while the detail activity is open. It stays
                // halted on return until the continue button is tapped.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", t);
                intent.putExtra("desc", de);
                intent.putExtra("gif", gi);
                intent.putExtra("video", vi);
                startActivity(intent);
            }
        });
        // Assigned before any listener can fire; every handler reads the "voz" preference from it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException for non-numeric text. Zero would make both timers divide by
        // zero in their progress math.
        durationSeconds = Integer.parseInt(CoolEnt04.workSeconds);

        ImageView cont = v.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags are cleared before the new timer starts, or its first tick would cancel
                // it.
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Ensures only one timer updates the text and bar.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from remainingMillis at the same 100 ms interval. If no tick has run
                // yet, that value is 0.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisRemaining) {
                        // Pause and skip only set flags. A running timer ends on its first tick
                        // after one is set.
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        int seconds = (int) (millisRemaining / 1000);
                        timerText.setText(String.valueOf(seconds));
                        // With durationSeconds = 45 the divisor is 450: 45000 ms left gives 100,
                        // 9000 gives 20, and 9449 truncates to 20.
                        int totalMillis = durationSeconds * 10;
                        int progress = (int) (millisRemaining / totalMillis);
                        progressBar.setProgress(progress);
                        remainingMillis = millisRemaining;
                    }

                    @Override
                    public void onFinish() {
                        // Skips the finish prompt and navigation when a flag was set after the
                        // last tick.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }
                }.start();
                if (preferences.getBoolean("voz", true)) {
                    String m=getResources().getString(R.string.sn_weiter);
                    speaker.speak(m);
                }
            }
        });

        ImageView pausa = v.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String m=getResources().getString(R.string.sn_pause);
                    speaker.speak(m);
                }
                // Stops the timer on its next tick without clearing remainingMillis.
                paused = true;
            }
        });



        ImageView izquierda = v.findViewById(R.id.left);
        izquierda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are set before the swap so this fragment's timer stops without running
                // onTimerFinished.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {

                    String m=getResources().getString(R.string.pausa)+ title;
                    speaker.speak(m);
                }
                // Unlike the right button, this announces the current title rather than nextPrompt
                // and opens ExercisePauseFragmentA.
                showFragment(new ExercisePauseFragmentA());
            }
        });



        ImageView derecha = v.findViewById(R.id.right);
        derecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags first, then the same prompt and target that onTimerFinished uses, so
                // skipping ahead behaves like a finished countdown without the beep.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {

                    String m=getResources().getString(R.string.pausa)+ nextPrompt;
                    speaker.speak(m);
                }
                showFragment(new ExercisePauseFragmentB());
            }
        });


        progressBar = v.findViewById(R.id.progressBar);
        // The 180-degree rotation mirrors the direction of fill.
        progressBar.setRotation(180);
        timerText = v.findViewById(R.id.timer);
        // Must exist before the timer starts, since onTimerFinished speaks through it.
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // For example, 45 seconds becomes 45000 ms.
        int totalMillis = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onTick(long millisRemaining) {
                if (paused || skipped) {
                    cancel();
                    return;
                }
                // Integer division: 9449 ms shows 9, and anything under 1000 ms shows 0.
                int seconds = (int) (millisRemaining / 1000);
                timerText.setText(String.valueOf(seconds));
                // The same percentage as the resumed timer: millisRemaining / (durationSeconds *
                // 10).
                int remaining = (int) (millisRemaining / (durationSeconds * 10));
                progressBar.setProgress(remaining);
                remainingMillis = millisRemaining;
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }
        }.start();
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Stops the countdown when the screen leaves the foreground; only the continue button
        // restarts it.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF; the countdown waits for the continue button.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void showFragment(Fragment fragment) {
        // Replaces the host's content_main through the parent manager. The commit is applied
        // asynchronously.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main,fragment);
        ft.commit();
    }
}
