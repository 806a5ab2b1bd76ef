/*
 * Runs one timed exercise step. onCreateView fills a shared layout from CoolEnt03's fields ending
 * in 4, starts a countdown, and wires buttons for info, resume, pause, back and forward. The
 * paused and navigating flags are shared by every listener and both timers: setting either makes
 * the next tick cancel the timer and keeps onFinish from acting. remainingMillis is updated on
 * each tick and is what the resume button restarts from. When the countdown ends, onTimerFinished
 * plays the optional sound and speech and replaces the fragment with ExercisePauseFragmentOne
 * through showFragment.
 */
package app.exercise24;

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
import app.exercise.pause14.ExercisePauseFragmentOne;
import app.exercise.pause14.PauseFragmentThree;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03.CoolEnt03;

/**
 * Timed exercise step. The left button goes to PauseFragmentThree, the right
 * button and the end of the countdown go to ExercisePauseFragmentOne. The
 * countdown progress bar is shown rotated by 180 degrees.
 */
public class ExerciseFragment4 extends Fragment {

    /**
     * Package-private fields filled in onCreateView; voiceText holds the following exercise's
     * title for the forward announcement.
     */
    String voiceText, title, description, gifUrl, videoUrl;

    private ProgressBar progressBar;
    /**
     * Set by the pause, info, left and right buttons and by onPause; only the resume button clears
     * it.
     */
    private boolean paused = false;
    /**
     * Set together with paused by left and right, so a running timer's callbacks do nothing while
     * the fragment is being replaced.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran unpaused; it stays 0 until the first such tick.
     */
    private long remainingMillis = 0;

    private SharedPreferences preferences;

    private TextView timerText;
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Step length in seconds, parsed from CoolEnt03.exerciseSeconds; a non-numeric value makes
     * Integer.parseInt throw NumberFormatException inside onCreateView.
     */
    private int durationSeconds;

    private GifImageView gifView;

    /**
     * Called only from a timer's onFinish when neither flag is set. It zeroes the bar, optionally
     * plays the alert and announces the next title, then moves forward.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        // Both "pito" and "voz" default to true when the preference was never stored.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            voiceSpeaker.speak(getResources().getString(R.string.pausa) + voiceText);
        }
        Fragment fragment = new ExercisePauseFragmentOne();
        showFragment(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = CoolEnt03.exerciseTitle4;
        description = CoolEnt03.exerciseDesc4;
        gifUrl = CoolEnt03.exerciseGif4;
        videoUrl = CoolEnt03.exerciseVideo4;

        // Takes the next entry's title, so the speech after this step names exerciseTitle5.
        voiceText = CoolEnt03.exerciseTitle5;

        TextView exerciseTitleView = view.findViewById(R.id.titulo);
        exerciseTitleView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // Glide loads the GIF URL asynchronously; the lifecycle methods and buttons start and stop
        // its animation separately.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // Step marker (fourth step)
        ImageView stepImage = view.findViewById(R.id.ejer4);
        stepImage.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams stepParams = stepImage.getLayoutParams();
        // Sets the marker height in pixels before the view is laid out, which enlarges this step's
        // marker.
        stepParams.height = 100;

        LinearLayout infoButton = view.findViewById(R.id.info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The timer is not cancelled here. Its next tick sees the flag and cancels itself,
                // leaving remainingMillis at the last value.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Parsed here, before any timer is created, because every tick divides by it.
        durationSeconds = Integer.parseInt(CoolEnt03.exerciseSeconds);

        ImageView continuarButton = view.findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                navigating = false;

                // Restarts from the last recorded remainder, not the full duration; a pause at
                // 8,700 ms left gives a new 8,700 ms countdown.
                long total = remainingMillis;
                // Cancels the earlier timer so the old and new countdowns do not both update the
                // views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(total, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pausing only sets a flag, so this check stops the timer on its first
                        // tick afterwards.
                        if (paused || navigating) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Turns the remainder into a 0–100 percentage: with durationSeconds 40
                            // and 20,000 ms left, 20,000 / 400 gives 50. A durationSeconds of 0
                            // throws ArithmeticException here.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A countdown that ends after a pause or a navigation does not advance the
                        // step.
                        if (paused || navigating) return;
                        onTimerFinished();
                    }
                }.start();
                // The resume announcement is spoken after the new timer has started.
                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(getResources().getString(R.string.sn_weiter));
                }
            }
        });

        ImageView pausaButton = view.findViewById(R.id.pausa);
        pausaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(getResources().getString(R.string.sn_pause));
                }
                // The countdown keeps running until its next tick sees this flag.
                paused = true;
            }
        });

        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // navigating also blocks onFinish, so the end of the countdown cannot cause a
                // second replacement after this one.
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(getResources().getString(R.string.pausa) + title);
                }
                showFragment(new PauseFragmentThree());
            }
        });

        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(getResources().getString(R.string.pausa) + voiceText);
                }
                showFragment(new ExercisePauseFragmentOne());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Turning the bar half a turn makes it empty toward the opposite edge as the percentage
        // drops.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        voiceSpeaker = new TtsSpeaker();
        // Created after the listeners that use it; they only run on clicks, which come after
        // onCreateView returns.
        voiceSpeaker.init(getContext());

        // First countdown over the full duration, for example 40 s gives 40,000 ms; its callbacks
        // follow the same rules as the resume timer.
        long totalMillis = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                onTimerFinished();
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen pauses the step. onStart restarts only the GIF, so the countdown
        // resumes only through the resume button.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Also runs on first display after onCreateView, which starts the GIF playing.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        // Replaces whatever is in content_main of the parent manager; commit schedules the change
        // instead of running it at once.
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
