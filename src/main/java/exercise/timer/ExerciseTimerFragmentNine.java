/*
 * Drives the timed screen for the exercise stored in WaEnt04's title9, desc9, gif9 and video9,
 * counting down WaEnt04.secsExercise seconds before moving to a pause fragment. Shared fields tie
 * the pieces together. paused and skipped are written by the buttons and onPause and read by the
 * live CountdownTimer on every 100 ms tick and in onFinish. remainingMillis records each tick so
 * the continue button can rebuild the timer from where it stopped. A natural finish and the right
 * button both go to ExercisePauseFragment, and the left button goes back to
 * ExercisePauseFragment9. Speech and an end-of-countdown alert follow the "voz" and "pito"
 * preferences, both defaulting to on.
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

import app.exercise.pause4.ExercisePauseFragment;
import app.exercise.pause4.ExercisePauseFragment9;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est04.WaEnt04;

public class ExerciseTimerFragmentNine extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences preferences;
    private int durationSeconds;
    /**
     * Cleared only by the continue button; the info, pause, left and right buttons and onPause set
     * it. Any live timer cancels itself on the next tick once it is true.
     */
    private boolean paused = false;
    /**
     * Raised together with paused when leaving through left or right, so a pending finish cannot
     * navigate a second time.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    private TtsSpeaker speaker = null;
    /**
     * Written on each accepted tick and read only by the continue button; it is 0 before the first
     * tick.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;
    String title;
    String description, gifUrl, videoUrl, spokenName;

    /**
     * Called from onFinish only when neither flag is set. It resets the bar, plays the alert and
     * speaks the pause string plus spokenName if enabled, then shows ExercisePauseFragment.
     */
    private void goToNextExercise() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(this.getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String voicemd = this.getResources().getString(R.string.pausa) + spokenName;
            speaker.speak(voicemd);
        }
        replaceFragment(new ExercisePauseFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // spokenName is set to title10, the next exercise, which every pause announcement but the
        // left button's uses.
        title = WaEnt04.title9;
        description = WaEnt04.desc9;
        gifUrl = WaEnt04.gif9;
        videoUrl = WaEnt04.video9;
        spokenName = WaEnt04.title10;

        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Captured by the info listener's anonymous class, fixing the values read above.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;

        ImageView iconImageView = view.findViewById(R.id.ejer9);
        iconImageView.setImageResource(R.drawable.ic_tool_8);

        int heightInDP = 100;
        ViewGroup.LayoutParams layoutParams = iconImageView.getLayoutParams();
        // The value is in pixels, not dp, despite the variable name; it is applied before the
        // first layout.
        layoutParams.height = heightInDP;

        LinearLayout infoLayout = view.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Sets the flag, so the countdown stays halted after returning from the detail
                // activity until continue is pressed.
                paused = true;
                Intent myIntent = new Intent(getContext(), DetailActCls.class);
                myIntent.putExtra("titulo", finalTitle);
                myIntent.putExtra("desc", finalDescription);
                myIntent.putExtra("gif", finalGifUrl);
                myIntent.putExtra("video", finalVideoUrl);
                startActivity(myIntent);
            }
        });

        // goToNextExercise and the listeners depend on this, so it is set before the initial timer
        // starts.
        preferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        // A non-numeric value throws NumberFormatException; zero would later divide by zero in the
        // progress step.
        durationSeconds = Integer.parseInt(WaEnt04.secsExercise);

        ImageView continueButton = view.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // Restarts from the last recorded tick, for instance 12400 ms if the timer stopped
                // there.
                long newCountdownTime = remainingMillis;
                // Without this cancel, pressing continue during a running countdown would leave
                // two timers updating the same views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(newCountdownTime, 100L) {
                    @Override
                    public void onFinish() {
                        // onFinish does its own check because the last tick before the end may
                        // come before the flags were set.
                        if (paused || skipped) return;
                        goToNextExercise();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000L));
                            // remaining time as a percentage of the full duration
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);

                            remainingMillis = millisUntilFinished;
                        } else {
                            // Self-cancel after a pause or skip, leaving remainingMillis at its
                            // last value.
                            this.cancel();
                        }
                    }
                }.start();

                if (preferences.getBoolean("voz", true)) {
                    String voicemd = ExerciseTimerFragmentNine.this.getResources().getString(R.string.sn_weiter);
                    speaker.speak(voicemd);
                }
            }
        });

        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the GIF stops at once; the timer halts on its next tick.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String voicemd = ExerciseTimerFragmentNine.this.getResources().getString(R.string.sn_pause);
                    speaker.speak(voicemd);
                }
                paused = true;
            }
        });

        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flags go up first so the outgoing timer stays silent. This announces title,
                // the current exercise, and returns to ExercisePauseFragment9.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String voicemd = ExerciseTimerFragmentNine.this.getResources().getString(R.string.pausa) + title;
                    speaker.speak(voicemd);
                }
                replaceFragment(new ExercisePauseFragment9());
            }
        });

        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors a natural finish in target and speech, but skips the alert and the
                // progress reset.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String voicemd = ExerciseTimerFragmentNine.this.getResources().getString(R.string.pausa) + spokenName;
                    speaker.speak(voicemd);
                }
                replaceFragment(new ExercisePauseFragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // A 180-degree rotation flips the bar's drawing direction.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Initialized before the timer starts because its finish path speaks through it.
        speaker = new TtsSpeaker();
        speaker.init(this.getContext());

        // Int multiplication then widening: a duration of 45 gives 45000 ms.
        long countdownTime = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(countdownTime, 100L) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                goToNextExercise();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    // With durationSeconds 45 the divisor below is 450, so 45000 ms left gives 100
                    // and 22500 ms gives 50, truncated to whole numbers.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000L));
                    // remaining time as a percentage of the full duration
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen, including opening the detail activity, stops the countdown through
        // the flag below.
        gifView.stopAnimation();
        // onStart never clears paused. Only the continue button starts a new countdown.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Brings back the GIF stopped by onStop or the info listener.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever is in content_main via the parent fragment manager, with no back-stack
     * entry. The commit happens later, so callers raise the flags before calling this.
     */
    public void replaceFragment(Fragment newFragment) {
        FragmentTransaction ft = this.getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, newFragment);
        ft.commit();
    }
}
