/*
 * Runs one timed exercise screen for the CoolEnt01 entries numbered 09. onCreateView sets the
 * title and GIF, connects the buttons and starts a countdown of CoolEnt01.exerciseSeconds; each
 * tick shows the seconds left, sets the progress bar and stores remainingMillis, and cancels the
 * timer when exercisePaused or manualSkip is set. Play continues by building a fresh timer from
 * remainingMillis. A natural finish and the right button lead to ExercisePauseFragmentOne, the
 * left button to PauseNextFragment, with an optional beep and spoken message depending on the
 * "pito" and "voz" preferences.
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

import app.pause8.ExercisePauseFragmentOne;
import app.pause8.PauseNextFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.CoolEnt01;

public class ExerciseTimerFragment32 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Parsed in onCreateView; both the first timer's length and the progress divisor come from it,
     * so it must be positive.
     */
    private int durationSeconds;
    private SharedPreferences preferences;

    private TtsSpeaker speechHelper = null;
    /**
     * Set by pause, info, left, right and onPause; a running timer cancels itself on the next tick
     * after this turns true, and only play resets it.
     */
    private boolean exercisePaused = false;
    /**
     * Set only when the user leaves through the left or right button, so a lingering timer neither
     * updates views nor finishes.
     */
    private boolean manualSkip = false;
    /**
     * Timer most recently started, so play can cancel it before replacing it.
     */
    private CountdownTimer countdownTimer;
    /**
     * Remaining time recorded by the last unpaused tick; play restarts from it. Before any tick it
     * is 0, so play at that point starts a zero-length timer.
     */
    private long remainingMillis = 0;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Title numbered after this exercise's (title10 here), used by the finish announcement and the
     * right button.
     */
    String spokenName;

    /**
     * Completed countdown: clears the bar, beeps if "pito" is on, speaks the pausa string with
     * spokenName if "voz" is on (both default true), then shows ExercisePauseFragmentOne. Needs
     * preferences and speechHelper set by onCreateView.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pausePrefix = getResources().getString(R.string.pausa);
            String label = spokenName;
            speechHelper.speak(pausePrefix + label);
        }
        replaceFragment(new ExercisePauseFragmentOne());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = CoolEnt01.title09;
        description = CoolEnt01.desc09;
        gifUrl = CoolEnt01.gifUrl09;
        videoUrl = CoolEnt01.videoUrl09;
        spokenName = CoolEnt01.title10;

        TextView titleView = rootView.findViewById(R.id.titulo);
        titleView.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        ImageView iconView = rootView.findViewById(R.id.ejer9);
        iconView.setImageResource(R.drawable.ic_tool_8);
        // Layout parameter heights are pixels, so this fixes the icon at 100 px whatever the
        // density.
        iconView.getLayoutParams().height = 100;

        LinearLayout infoLayout = rootView.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Viewing details pauses the countdown through the flag; play must be pressed
                // afterwards to continue.
                gifView.stopAnimation();
                exercisePaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // NumberFormatException is thrown here if exerciseSeconds is not plain integer text.
        durationSeconds = Integer.parseInt(CoolEnt01.exerciseSeconds);

        ImageView playButton = rootView.findViewById(R.id.continuar);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                exercisePaused = false;
                // Flags are cleared before the new timer starts, since a set flag would cancel it
                // on its first tick.
                manualSkip = false;

                long duration = remainingMillis;
                // Same tick and finish logic as the initial timer, but sized to remainingMillis.
                // Example: paused with 20,450 ms left, the new timer runs 20,450 ms and first
                // shows 20.
                CountdownTimer timer = new CountdownTimer(duration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!exercisePaused && !manualSkip) {
                            long seconds = millisUntilFinished / 1000;
                            timerText.setText(String.valueOf(seconds));
                            // Percentage of the exercise time that is left
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Stops a paused or skipped exercise from moving on to the next screen.
                        if (exercisePaused || manualSkip) return;
                        onExerciseFinished();
                    }
                };
                // Cancelling here keeps repeated play presses from leaving more than one timer
                // updating the views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

                if (preferences.getBoolean("voz", true)) {
                    String resumeMsg = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(resumeMsg);
                }
            }
        });

        ImageView pauseButton = rootView.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is stopped only through the flag on its next tick; remainingMillis
                // keeps the value play will resume from.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pauseMsg = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(pauseMsg);
                }
                exercisePaused = true;
            }
        });

        ImageView backButton = rootView.findViewById(R.id.left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exercisePaused = true;
                // Setting both flags before leaving stops the old timer and keeps its onFinish
                // from replacing the fragment again.
                manualSkip = true;
                if (preferences.getBoolean("voz", true)) {
                    String skipMsg = getResources().getString(R.string.pausa);
                    // Announces this exercise's own title, while the finish path and the right
                    // button announce spokenName.
                    String label = title;
                    speechHelper.speak(skipMsg + label);
                }
                replaceFragment(new PauseNextFragment());
            }
        });

        ImageView nextButton = rootView.findViewById(R.id.right);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same destination as a natural finish, without the beep or emptying the bar.
                exercisePaused = true;
                manualSkip = true;
                if (preferences.getBoolean("voz", true)) {
                    String nextMsg = getResources().getString(R.string.pausa);
                    String label = spokenName;
                    speechHelper.speak(nextMsg + label);
                }
                replaceFragment(new ExercisePauseFragmentOne());
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated half a turn so the filled part shrinks toward the opposite end as time runs out.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // Placed after progressBar and timerText are found, since ticks write to them. Computed in
        // int and widened to long; 60 s gives 60,000 ms.
        long initialDuration = durationSeconds * 1000;
        CountdownTimer initialTimer = new CountdownTimer(initialDuration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!exercisePaused && !manualSkip) {
                    // Truncating division: 5,999 ms shows 5 and the last second shows 0.
                    long seconds = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(seconds));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    // Example: durationSeconds 60 with 45,000 ms left gives 45000 / 600 = 75; the
                    // full 60,000 ms gives 100.
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (exercisePaused || manualSkip) return;
                onExerciseFinished();
            }
        };
        countdownTimer = initialTimer;
        initialTimer.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Stops the countdown on its next tick. onStart does not clear this flag, so only the play
        // button restarts it.
        exercisePaused = true;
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

    public void replaceFragment(Fragment fragment) {
        // Replaces the fragment in content_main with the given one, without a back-stack entry;
        // commit schedules the change instead of applying it at once.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
