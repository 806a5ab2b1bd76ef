/*
 * Runs one timed exercise screen: onCreateView reads the title, description, GIF, video and length
 * from static EstMusc03 fields, wires the buttons and starts a countdown at once. That countdown,
 * and each replacement built by continue, share the paused and skipped flags with the buttons and
 * onPause, and write remainingMillis on every live tick so continue can resume from it. Pause,
 * previous, info and onPause only raise paused, and the running timer cancels itself on its next
 * tick. The screen is left for PausePageTwo when an unpaused countdown runs out, through
 * goToNextExercise, or at once through the next button.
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

import app.exercise.pause16.PausePageTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;

public class ExerciseTimerFragmentA extends Fragment {

    private TtsSpeaker voiceHelper = null;
    /**
     * Raised by pause, previous, info, next and onPause, and cleared only by continue; every timer
     * tick and onFinish read it.
     */
    private boolean paused = false;
    /**
     * Raised only by next and cleared by continue; with paused it stops onFinish from navigating
     * again after next has already replaced this fragment.
     */
    private boolean skipped = false;
    /**
     * Most recently started countdown, set by onCreateView and replaced on each continue click so
     * the old one can be cancelled.
     */
    private CountdownTimer activeTimer;
    /**
     * Milliseconds left as of the last tick that ran unpaused, starting at 0; continue builds its
     * new timer from it, e.g. pausing with 12,340 left gives a 12,340 ms timer.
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
        title = EstMusc03.exerciseTitle1;
        description = EstMusc03.exerciseDesc1;
        gifUrl = EstMusc03.exerciseGif1;
        videoUrl = EstMusc03.exerciseVideo1;
        // Announced when leaving, this comes from exerciseTitle2 while the screen shows
        // exerciseTitle1.
        spokenTitle = EstMusc03.exerciseTitle2;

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

        // Load exercise images
        ImageView ejer1 = view.findViewById(R.id.ejer1);
        ejer1.setImageResource(R.drawable.ic_tool_8);
        ejer1.getLayoutParams().height = 100;
        ejer1.getLayoutParams().height = 100;

        // Info button
        LinearLayout infoButton = view.findViewById(R.id.info);
        // Stops the GIF and raises paused so the countdown ends on its next tick, then opens
        // DetailActCls with the four texts under the keys titulo, desc, gif and video. Coming back
        // runs onStart, which restarts only the GIF; the timer waits for continue.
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

        // Initialize duration
        durationSeconds = Integer.parseInt(EstMusc03.exerciseSecs);

        // Continue button
        ImageView continueButton = view.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a fresh timer from remainingMillis. The previous one, kept in activeTimer,
                // is cancelled first.
                gifView.startAnimation();
                // Both flags must be false before start(): the new timer checks them on every tick
                // and would otherwise cancel itself on the first one.
                paused = false; // Reset paused flag
                skipped = false; // Reset skipped flag

                // Start timer with remaining time
                long millisInFuture = remainingMillis;
                long timerInterval = 100;
                CountdownTimer countdownTimer = new CountdownTimer(millisInFuture, timerInterval) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Besides continue's cancel, these flags are the only
                        // way to stop it. It cancels itself on the first tick after either flag is
                        // set.
                        if (paused || skipped) {
                            cancel(); // Stop the timer
                        } else {
                            // Update timer text
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Update progress bar
                            int progress = (int) (millisUntilFinished/ (durationSeconds * 10));
                            // The text above uses integer division, so 2,999 ms shows 2. Progress
                            // is the percent left: millis / (seconds * 10) equals millis * 100 /
                            // (seconds * 1000); with 30 s and 15,000 ms left, 15000 / 300 = 50.
                            progressBar.setProgress(progress);

                            // Update remaining time
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // If a flag was raised after the last tick, the countdown ends without
                        // navigating, so the transition next already made is not repeated.
                        if (paused || skipped) return;
                        // Go to the next exercise
                        goToNextExercise();
                    }
                };
                // The old timer stops only on a tick that sees a flag. If pause and continue fall
                // inside one 100 ms interval, that tick finds the flags cleared again, so without
                // this cancel both timers would run and both could reach goToNextExercise.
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
        // Sets paused last; the timer stops on its own next tick, and remainingMillis keeps the
        // last unpaused value for continue.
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
        // Here previous behaves exactly like pause and stays on this fragment.
        previousButton.setOnClickListener(new View.OnClickListener() {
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

        // Next button
        ImageView nextButton = view.findViewById(R.id.right);
        // Raises both flags before leaving so the running timer cancels on its next tick and its
        // onFinish, if reached, returns without a second transition. The announcement matches
        // goToNextExercise, but no beep is played.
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

                replaceFragment(new PausePageTwo());}
        });

         // Initialize progress bar and timer text
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, the bar draws its fill from the opposite end as progress falls from
        // 100 toward 0.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // Initialize voice helper
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(getContext());

        // Start timer
        long millisInFuture = durationSeconds * 1000;
        // The first timer runs durationSeconds * 1000 ms; 30 s gives 30,000 ms and a first
        // progress of 30000 / 300 = 100.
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
                    int progress = (int) (millisUntilFinished/ (durationSeconds * 10));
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
     * Besides calling gifView.stopAnimation(), sets paused so the countdown stops at its next tick.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Only calls gifView.startAnimation(). paused is left unchanged, so a stopped countdown stays stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    /**
     * onPause always runs before onStop, so paused is already raised; this only stops the GIF.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the fragment in R.id.content_main through the parent manager; commit() schedules the
     * transaction, so the swap happens on a later main-thread pass.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment); // Replace current fragment
        transaction.commit();
    }

    /**
     * Reached only from the onFinish of a timer that ran out unpaused. It empties the bar, beeps
     * if pito is on, announces pausa plus spokenTitle if voz is on, then replaces this fragment
     * with PausePageTwo.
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

        replaceFragment(new PausePageTwo());
    }
}
