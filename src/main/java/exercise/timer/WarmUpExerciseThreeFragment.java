/*
 * Shows a timed exercise built from the WaEnt04 fields suffixed 3, then hands over to
 * ExercisePauseFragmentOne2 and speaks the title read from title4. onCreateView loads the text and
 * image, wires the info, continue, pause, left and right buttons, and starts a countdown that
 * updates the timer text and progress bar. The paused and skipped flags, shared by the handlers,
 * lifecycle callbacks and timer callbacks, are what stop a running countdown. remainingMillis lets
 * continue start a fresh countdown from the time left.
 */
package exercise.timer;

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

import app.exercise.pause4.ExercisePauseFragmentOne2;
import app.exercise.pause4.PauseFragmentThird;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.R.id;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est04.WaEnt04;

public class WarmUpExerciseThreeFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences preferences;

    /**
     * Assigned near the end of onCreateView; every handler that speaks runs only after that method
     * returns, so it is set by then.
     */
    private TtsSpeaker speaker = null;

    /**
     * audioText holds WaEnt04.title4, spoken after the pausa string when the right button is used
     * or the countdown ends.
     */
    String gifUrl, videoUrl, title, audioText, description;
    private GifImageView gifView;
    private int durationSeconds;

    /**
     * Set by the info, pause, left and right handlers and by onPause; only continue clears it. The
     * countdown checks it on each tick.
     */
    private boolean paused = false;
    /**
     * Set by the left and right handlers and cleared by continue, so a countdown that is still
     * running cannot navigate a second time.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Stays 0 until a running tick stores a value, so continue pressed before any tick starts a
     * countdown of 0 ms.
     */
    private long remainingMillis = 0; // Track remaining time

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate your main layout
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Initialize WarmUp Exercise Details
        title = WaEnt04.title3;
        description = WaEnt04.desc3;
        gifUrl = WaEnt04.gif3;
        videoUrl = WaEnt04.video3;
        audioText = WaEnt04.title4;

        // Setting title & gif
        TextView title1 = view.findViewById(R.id.titulo);
        title1.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        String title2 = title;
        String description1 = description;
        String gif = gifUrl;
        String video = videoUrl;

        ImageView nextNavigationImageView = view.findViewById(R.id.ejer3);
        nextNavigationImageView.setImageResource(R.drawable.ic_tool_8);
        nextNavigationImageView.getLayoutParams().height = 100;

        LinearLayout infoButton = view.findViewById(R.id.info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown stops at its next tick while the details are shown, and stays
                // stopped after returning until continue is pressed.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title2);
                intent.putExtra("desc", description1);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        // Initialize preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A secsExercise that is not a plain integer makes Integer.parseInt throw
        // NumberFormatException here.
        durationSeconds = Integer.parseInt(WaEnt04.secsExercise);

        // Set up continue button
        ImageView skip = view.findViewById(R.id.continuar);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue never restarts a stopped countdown: it clears both flags, cancels the
                // old one and builds a new one for the stored time left.
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // Example: stopped at 8,200 ms left, the new countdown lasts 8,200 ms and the bar
                // keeps measuring against the full durationSeconds.
                long skipDuration = remainingMillis;

                // Without this cancel, a second press could leave two countdowns writing the views
                // and both calling onTimerFinished.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(skipDuration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // A flag seen on a tick cancels the countdown and leaves remainingMillis
                        // at the last running value.
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // With durationSeconds 45 the divisor is 450, so 45,000 ms shows 100
                            // and 9,000 ms shows 20. A durationSeconds of 0 throws
                            // ArithmeticException here.
                            int progressValue = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progressValue);

                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A set flag means a handler already stopped or left the screen, so the
                        // finish steps are skipped.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }
                }.start();

                if (preferences.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_weiter);
                    speaker.speak(message);
                }
            }
        });

        // Set up pause button
        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_pause);
                    speaker.speak(message);
                }
                // The flag is set after the prompt; the countdown sees it on its next tick and
                // cancels, freezing remainingMillis.
                paused = true;
            }
        });

        // Set up left navigation button
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before navigating so that the countdown cancels and its
                // onFinish returns early.
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.pausa);
                    speaker.speak(message + title);
                }
                showFragment(new PauseFragmentThird());
            }
        });

        //Right Skip Button
        ImageView right = view.findViewById(R.id.right);

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same exit as a finished countdown, reached early: the flags stop the
                // countdown, then the pausa prompt with audioText plays and
                // ExercisePauseFragmentOne2 replaces this screen.
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.pausa);
                    speaker.speak(message + audioText);
                }
                showFragment(new ExercisePauseFragmentOne2());
            }
        });

        // Initialize progress bar and timer text
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, the bar is mirrored and drains toward the opposite side.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Initialize tts engine
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        //timer Countdown
        long durationMillis = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progressValue = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progressValue);

                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen freezes the countdown; onStart only restarts the animation, so
        // continue is needed to resume.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Reached only from a countdown that ended with both flags clear. It empties the bar,
     * optionally beeps and speaks pausa plus audioText, then moves on; the timer text and
     * animation are left as they are.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        // Speak "pause" + audioText
        if (preferences.getBoolean("voz", true)) {
            String message = getResources().getString(R.string.pausa);
            speaker.speak(message + audioText);
        }

        showFragment(new ExercisePauseFragmentOne2());
    }

    /**
     * Swaps the fragment in content_main of the parent manager; commit only schedules the
     * replacement.
     */
    public void showFragment(Fragment newFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, newFragment);
        transaction.commit();
    }
}
