/*
 * Drives a single timed exercise view built from WaEnt02's title09, desc09, gifUrl09 and
 * videoUrl09 fields. A countdown of WaEnt02.exerciseSecs seconds updates a number and a progress
 * bar. On expiry it beeps, speaks the pause word with title10 and hands the container to
 * WarmUpPauseFragment. All buttons and lifecycle callbacks coordinate with the running timer only
 * through the paused and skipping flags, which the timer checks on each tick and stops itself on.
 * Back goes to ExercisePauseThree, forward to WarmUpPauseFragment, and resuming rebuilds the timer
 * from remainingMillis.
 */
package app.exercise35;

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
import app.exercise.pause20.ExercisePauseThree;
import app.exercise.pause20.WarmUpPauseFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est02.WaEnt02;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseFragmentThree extends Fragment {

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Holds title10, the name announced whenever this screen moves forward to the pause.
     */
    String spokenInstruction;
    private TextView timerText;
    private ProgressBar progressBar;
    private com.felipecsl.gifimageview.library.GifImageView gifView;
    private SharedPreferences preferences;
    private int durationSeconds;
    private TtsSpeaker speaker = null;
    private boolean paused = false;
    /**
     * Set only by the two skip buttons and cleared by play. It stops a leftover timer from calling
     * onExerciseFinished after the screen has already been replaced.
     */
    private boolean skipping = false;
    /**
     * Reassigned by the play button after the previous instance is cancelled, so at most one timer
     * is referenced here.
     */
    private CountdownTimer countdownTimer;
    private long remainingMillis = 0;

    /**
     * The flag checks in onFinish stop this from running after a pause or skip. When it does run,
     * it resets the bar, beeps if "pito" is on, speaks if "voz" is on (both default to true) and
     * replaces the screen.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String tts_pause = getResources().getString(R.string.pausa);
            // The two strings are joined with no separator, so any spacing must already be in the
            // pausa resource.
            String speech = tts_pause + spokenInstruction;
            speaker.speak(speech);
        }

        WarmUpPauseFragment myFragment = new WarmUpPauseFragment();
        replaceFragment(myFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WaEnt02.title09;
        description = WaEnt02.desc09;
        gifUrl = WaEnt02.gifUrl09;
        videoUrl = WaEnt02.videoUrl09;
        spokenInstruction = WaEnt02.title10;

        TextView titleTextView = rootView.findViewById(R.id.titulo);
        titleTextView.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(gifUrl).into(gifView);

        final String titulo = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        ImageView icon = rootView.findViewById(R.id.ejer9);
        icon.setImageResource(R.drawable.ic_tool_8);
        // Sets a pixel height directly on the existing layout params object.
        icon.getLayoutParams().height = 100;

        LinearLayout infoText = rootView.findViewById(R.id.info);
        infoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the detail screen pauses the exercise. When the user returns, onStart
                // restarts only the animation, so the countdown waits for play.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Must parse as a positive decimal integer. A non-number throws NumberFormatException, and
        // 0 would make each tick divide by zero.
        durationSeconds = Integer.parseInt(WaEnt02.exerciseSecs);

        ImageView playStop = rootView.findViewById(R.id.continuar);
        playStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                skipping = false;

                // Holds the remaining time recorded by the last unpaused tick. If the first
                // countdown ran 30,000 ms and paused at 8,700, the new timer runs 8,700 ms.
                long duration = remainingMillis;

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(duration, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || skipping) return;
                        onExerciseFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                        } else {
                            // Truncated to whole seconds, so 8,950 ms shows 8.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Scales the remaining time to 0 to 100 against the full length: for
                            // 30 seconds the divisor is 300, so 8,700 ms gives 29.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();

                if (preferences.getBoolean("voz", true)) {
                    String tts_weiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(tts_weiter);
                }
            }
        });

        ImageView pause_play = rootView.findViewById(R.id.pausa);
        pause_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String tts_pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(tts_pause);
                }
                // The timer keeps running until its next tick sees this flag and cancels itself,
                // leaving remainingMillis at that tick's value.
                paused = true;
            }
        });

        ImageView skip_last = rootView.findViewById(R.id.left);
        skip_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before leaving; the running timer is not cancelled here. It stops only by
                // cancelling itself on its next tick.
                paused = true;

                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    String tts_pause = getResources().getString(R.string.pausa);
                    // Announces the current title, while the forward paths announce
                    // spokenInstruction.
                    String speech = tts_pause + title;
                    speaker.speak(speech);
                }

                Fragment exercisePauseThree = new ExercisePauseThree();
                replaceFragment(exercisePauseThree);
            }
        });

        ImageView skip_next = rootView.findViewById(R.id.right);
        skip_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raising both flags keeps the old timer from writing to the views or finishing.
                // Unlike a natural finish, this path skips the beep and the bar reset.
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    String tts_pause = getResources().getString(R.string.pausa);
                    String speech = tts_pause + spokenInstruction;
                    speaker.speak(speech);
                }
                WarmUpPauseFragment exercisePauseFive = new WarmUpPauseFragment();
                replaceFragment(exercisePauseFive);
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar empties from the far side as the value drops.
        progressBar.setRotation(180);

        timerText = rootView.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // Initialised before the first timer starts, because onExerciseFinished speaks through it.
        speaker.init(getContext());

        // The first countdown uses the full configured length; later runs from play use
        // remainingMillis.
        long duration = durationSeconds * 1000;

        // Starts only after the views, preferences and speaker it uses have been assigned.
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onExerciseFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Does not restart the timer. onStart leaves paused set, so the countdown waits for the play
        // button.
        paused = true; // Mark the exercise as paused
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the animation only; the countdown state is untouched here.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Puts the given fragment into R.id.content_main of the parent manager. The commit is
     * scheduled and not run immediately.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        int id = R.id.content_main;
        fragmentTransaction.replace(id, fragment);
        fragmentTransaction.commit();
    }
}
