/*
 * Drives a single timed exercise screen fed from the EstMusc03 fields numbered 10: it shows the
 * title and GIF, starts a countdown from exerciseSecs and lets the buttons pause, resume or leave
 * it. Buttons and timers coordinate only through the paused and skipped flags and remainingMillis.
 * A timer ends only by running out, by cancelling itself on a tick that finds a flag raised, or
 * when continue cancels it. Previous leads to ExercisePauseFragment10, while next and a countdown
 * that runs out unpaused both lead to ExercisePauseFragment11.
 */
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

import app.exercise.pause16.ExercisePauseFragment10;
import app.exercise.pause16.ExercisePauseFragment11;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;

public class ExerciseTimerFragmentB extends Fragment {

    /**
     * Created in onCreateView before it returns, so it is set by the time any click handler
     * speaks.
     */
    private TtsSpeaker voiceHelper = null;
    /**
     * Raised by pause, info, previous, next and onPause; only continue lowers it. Read on each
     * tick and in onFinish.
     */
    private boolean paused = false;
    /**
     * Raised by previous and next, both of which leave the fragment; only continue lowers it.
     */
    private boolean skipped = false;
    /**
     * The countdown that continue must cancel before starting its own; first the one from
     * onCreateView, then each continue timer.
     */
    private CountdownTimer activeTimer;
    /**
     * Copy of millisUntilFinished from the latest unpaused tick, 0 until the first tick runs;
     * continue restarts from exactly this value.
     */
    private long remainingMillis = 0;

    // Instance variables
    String videoUrl, gifUrl, title, description, spokenTitle;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int durationSeconds;
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Get exercise data
        title = EstMusc03.exerciseTitle10;
        description = EstMusc03.exerciseDesc10;
        gifUrl = EstMusc03.exerciseGif10;
        videoUrl = EstMusc03.exerciseVideo10;
        // spokenTitle comes from exerciseTitle11 while the shown title is exerciseTitle10;
        // previous speaks title, next and goToNextExercise speak spokenTitle.
        spokenTitle = EstMusc03.exerciseTitle11;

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
        ImageView ejer10 = view.findViewById(R.id.ejer10);
        ejer10.setImageResource(R.drawable.ic_tool_8);
        ejer10.getLayoutParams().height = 100;

        // Info button
        LinearLayout infoButton = view.findViewById(R.id.info);
        // Raises paused so the countdown stops at its next tick, then hands the four exercise
        // texts to DetailActCls. Returning restarts the GIF in onStart, but the countdown stays
        // stopped until continue is pressed.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                gifView.startAnimation();
                // Lowered before start() because the new timer's very first tick would otherwise
                // find a flag raised and cancel it.
                paused = false; // Reset paused flag
                skipped = false; // Reset skipped flag

                // Start timer with remaining time
                long millisInFuture = remainingMillis;
                long timerInterval = 100;
                CountdownTimer countdownTimer = new CountdownTimer(millisInFuture, timerInterval) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Apart from continue's cancel, it can only be stopped through these
                        // flags. It cancels on the first tick after either is set.
                        if (paused || skipped) {
                            cancel(); // Stop the timer
                        } else {
                            // Update timer text
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Update progress bar
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            // Percent left, since dividing by seconds * 10 equals multiplying by
                            // 100 over seconds * 1000: with 45 s and 9,000 ms left, 9000 / 450 =
                            // 20.
                            progressBar.setProgress(progress);

                            // Update remaining time
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A flag raised after the final tick means pause or a button already took
                        // over, so finishing must not navigate again.
                        if (paused || skipped) return;
                        // Go to the next exercise
                        goToNextExercise();
                    }
                };
                // Needed because a paused timer only dies at its next tick; pausing and continuing
                // within 100 ms would let that tick see both flags lowered and keep the old timer
                // alive beside the new one.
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
        // Stops the GIF and announces sn_pause before raising paused; the timer notices on its
        // next tick and remainingMillis holds the value continue will use.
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
        // Raises both flags so the running timer dies quietly, announces pausa plus this screen's
        // own title, and replaces the fragment with ExercisePauseFragment10.
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; // Set paused flag
                skipped = true; // Set skipped flag

                // Go to the previous exercise
                // Voice
                boolean isVoice = preferences.getBoolean("voz", true);
                if (isVoice) {
                    String nextExercise = getResources().getString(R.string.pausa);
                    voiceHelper.speak(nextExercise + title);
                }

                replaceFragment(new ExercisePauseFragment10());
            }
        });

        // Next button
        ImageView nextButton = view.findViewById(R.id.right);
        // Raises both flags first so the running timer stops at its next tick and its onFinish
        // returns early. It leads to the same ExercisePauseFragment11 as goToNextExercise, with
        // the same announcement but no beep.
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
                    voiceHelper.speak(nextExercise + spokenTitle);
                }

                replaceFragment(new ExercisePauseFragment11());
            }
        });

        // Initialize progress bar and timer text
        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees so the fill is drawn from the other end while progress counts down
        // from 100.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // Initialize voice helper
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(getContext());

        // Start timer
        long millisInFuture = durationSeconds * 1000;
        // Ticks every 100 ms from durationSeconds * 1000; 45 s gives 45,000 ms, so the first tick
        // shows about 44 and progress near 100.
        long timerInterval = 100;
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
        // Stored so the first continue click can cancel it.
        activeTimer = countdownTimer;
        countdownTimer.start();

        return view;
    }

    /**
     * Calls gifView.stopAnimation() and sets paused, so the countdown stops at its next tick.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Only calls gifView.startAnimation() and leaves paused untouched, so a stopped countdown is not resumed
     * here.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    /**
     * Because onPause precedes onStop, paused is already raised, so stopping the GIF is all that
     * remains.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content of R.id.content_main in the parent fragment manager; the commit is
     * scheduled and runs on a later pass of the main thread.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment); // Replace current fragment
        transaction.commit();
    }

    /**
     * Called only when an unpaused countdown reaches its end. Empties the bar, beeps if pito is
     * on, announces pausa plus spokenTitle if voz is on, then moves to ExercisePauseFragment11.
     */
    private void goToNextExercise() {
        // Reset the progress bar
        progressBar.setProgress(0);

        // Go to the next exercise
        // Beep
        boolean isBeep = preferences.getBoolean("pito", true);
        if (isBeep) {
            AlertSound.playAlert(getContext());
        }

        // Voice
        boolean isVoice = preferences.getBoolean("voz", true);
        if (isVoice) {
            String nextExercise = getResources().getString(R.string.pausa);
            voiceHelper.speak(nextExercise + spokenTitle);
        }

        replaceFragment(new ExercisePauseFragment11());
    }
}
