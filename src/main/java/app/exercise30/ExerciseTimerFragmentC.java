package app.exercise30;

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

import app.exercise.pause16.ExercisePauseFragment11;
import app.exercise.pause16.ExercisePauseFragment12;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;

/**
 * Timed screen for EstMusc03 entry 11. Left leads to ExercisePauseFragment11, while right and the
 * end of the countdown both lead to ExercisePauseFragment12.
 */
public class ExerciseTimerFragmentC extends Fragment {

    private TtsSpeaker voiceHelper = null;
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer activeTimer;
    /**
     * Updated on every tick of a running timer and used as the restart length by continue. It is
     * still 0 if no tick has happened yet.
     */
    private long remainingMillis = 0;

    // Instance variables
    String videoUrl, gifUrl, title, description, spokenTitle;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Set through Integer.parseInt, so exerciseSecs must be integer text or onCreateView throws.
     * Zero is not usable because it divides the progress value.
     */
    private int durationSeconds;
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Get exercise data
        title = EstMusc03.exerciseTitle11;
        description = EstMusc03.exerciseDesc11;
        gifUrl = EstMusc03.exerciseGif11;
        videoUrl = EstMusc03.exerciseVideo11;
        // Title of entry 12, spoken when moving on after this exercise.
        spokenTitle = EstMusc03.exerciseTitle12;

        // Set title
        TextView titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(title);

        // Load GIF
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Make final copies for the click listener
        final String titleFinal = title;
        final String descriptionFinal = description;
        final String gifUrlFinal = gifUrl;
        final String videoUrlFinal = videoUrl;

        // Load exercise image
        ImageView ejer11 = view.findViewById(R.id.ejer11);
        ejer11.setImageResource(R.drawable.ic_tool_8);
        ejer11.getLayoutParams().height = 100;

        // Info button
        LinearLayout infoButton = view.findViewById(R.id.info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the detail screen, paused remains true, and only the continue button
                // starts the countdown again.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleFinal);
                intent.putExtra("desc", descriptionFinal);
                intent.putExtra("gif", gifUrlFinal);
                intent.putExtra("video", videoUrlFinal);
                startActivity(intent);
            }
        });

        // Initialize preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Initialize data
        durationSeconds = Integer.parseInt(EstMusc03.exerciseSecs);

        // Continue button
        ImageView continueButton = view.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a new timer for the time left, after cancelling the earlier one kept in
                // activeTimer.
                gifView.startAnimation();
                paused = false; // Reset paused flag
                skipped = false; // Reset skipped flag

                // Start timer with remaining time
                long millisInFuture = remainingMillis;
                // Ten updates per second, so flag changes stop the countdown within 100 ms.
                long timerInterval = 100;
                CountdownTimer countdownTimer = new CountdownTimer(millisInFuture, timerInterval) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pause and skip only set the flags; this is where they stop the timer.
                        // It cancels on the first tick that finds either one set.
                        if (paused || skipped) {
                            cancel(); // Stop the timer
                        } else {
                            // Update timer text
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Update progress bar
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            // Percent of time left. durationSeconds * 10 is one percent of the
                            // total in ms, so with 20 s and 5000 ms left, 5000 / 200 = 25. The
                            // label truncates, so 900 ms shows 0.
                            progressBar.setProgress(progress);

                            // Update remaining time
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        // Go to the next exercise
                        goToNextExercise();
                    }
                };
                if (activeTimer != null) activeTimer.cancel();
                activeTimer = countdownTimer;
                countdownTimer.start();

                // Voice
                boolean isVoice = preferences.getBoolean("voz", true);
                if (isVoice) {
                    String nextExercise = getResources().getString(R.string.sn_weiter);
                    voiceHelper.speak(nextExercise);
                }
            }
        });

        // Load pause button
        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();

                // Voice
                boolean isVoice = preferences.getBoolean("voz", true);
                if (isVoice) {
                    String pause = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(pause);
                }

                paused = true; // Set paused flag
            }
        });

        // Load previous button
        ImageView previousButton = view.findViewById(R.id.left);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags make the running timer cancel instead of finishing and triggering a
                // second replacement.
                paused = true; // Set paused flag
                skipped = true; // Set skipped flag

                // Go to the previous exercise
                // Voice
                boolean isVoice = preferences.getBoolean("voz", true);
                if (isVoice) {
                    String nextExercise = getResources().getString(R.string.pausa);
                    // Going back announces the current exercise's title, appended to the prompt
                    // with no separator.
                    voiceHelper.speak(nextExercise + title);
                }

                replaceFragment(new ExercisePauseFragment11());
            }
        });

        ImageView nextButton = view.findViewById(R.id.right);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; // Set paused flag
                skipped = true; // Set skipped flag

                // Go to the next exercise
                // Voice
                boolean isVoice = preferences.getBoolean("voz", true);
                if (isVoice) {
                    String nextExercise = getResources().getString(R.string.pausa);
                    // No separator is inserted, so spacing must already be in the pausa string.
                    voiceHelper.speak(nextExercise + spokenTitle);
                }

                replaceFragment(new ExercisePauseFragment12());
            }
        });

        // Initialize progress bar and timer text
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated so the bar empties toward the opposite end as progress decreases.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // Initialize voice helper
        voiceHelper = new TtsSpeaker();
        // Done before onCreateView returns, so every later speak call from a click or from the
        // timer finds it ready.
        voiceHelper.init(getContext());

        // Start timer
        long millisInFuture = durationSeconds * 1000;
        long timerInterval = 100;
        // Runs for the whole duration. The continue button creates the shorter resumed runs.
        CountdownTimer countdownTimer = new CountdownTimer(millisInFuture, timerInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel(); // Stop the timer
                } else {
                    // Update timer text
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Update progress bar
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    // Update remaining time
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // Go to the next exercise
                goToNextExercise();
            }
        };
        activeTimer = countdownTimer;
        countdownTimer.start();

        return view;
    }

    /**
     * Calls gifView.stopAnimation() and sets paused, which stops the countdown at its next tick.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Only calls gifView.startAnimation(). paused is not cleared, so the countdown does not resume here.
     */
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

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment); // Replace current fragment
        transaction.commit();
    }

    /**
     * Reached when the countdown ends. Sounds are started and progress is cleared before switching
     * to ExercisePauseFragment12, the same screen the right button opens.
     */
    private void goToNextExercise() {
        // Reset the progress bar
        progressBar.setProgress(0);

        // Go to the next exercise
        // Beep
        boolean isBeep = preferences.getBoolean("pito", true);
        // Beep and voice count as enabled when the preference is missing.
        if (isBeep) {
            AlertSound.playAlert(getContext());
        }

        // Voice
        boolean isVoice = preferences.getBoolean("voz", true);
        if (isVoice) {
            String nextExercise = getResources().getString(R.string.pausa);
            voiceHelper.speak(nextExercise + spokenTitle);
        }

        replaceFragment(new ExercisePauseFragment12());
    }
}
