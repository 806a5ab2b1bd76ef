/*
 * Shows one timed exercise using the PainEnt02 fields ending in 13 for its title, description, GIF
 * and video. onCreateView loads the GIF and starts a countdown of PainEnt02.timeExerciseSecs
 * seconds that updates a seconds label and a progress bar. The paused and skipping flags, read by
 * every countdown callback, stop the display updates and, for skipping or pausing, the finish. The
 * continue button replaces the countdown with one starting from remainingMillis. A finish reached
 * unpaused runs onTimerFinished, which sounds the alert and cue per "pito" and "voz" and moves to
 * ExercisePauseFragmentTwo. The left arrow moves to ExercisePauseFragmentOne and the right arrow
 * to ExercisePauseFragmentTwo.
 */
package app.exercise31;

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

import app.exercise.pause17.ExercisePauseFragmentOne;
import app.exercise.pause17.ExercisePauseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02.PainEnt02;

public class ExerciseTimerFragmentE extends Fragment {
    private SharedPreferences preferences;
    /**
     * Raised by both arrow buttons and lowered only by continue. With it set, onFinish returns
     * before onTimerFinished.
     */
    private boolean skipping = false;
    /**
     * Seconds parsed from PainEnt02.timeExerciseSecs. It sizes the first countdown and scales
     * every progress value.
     */
    private int durationSeconds;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Holds PainEnt02.exerciseTitle14, one index past this screen's title field. It is the name
     * spoken by the right arrow and by onTimerFinished.
     */
    String spokenCue;

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Assigned after the click listeners are set, which works because the listeners dereference it
     * only when a click arrives.
     */
    private TtsSpeaker speechPlayer = null;
    private GifImageView gifView;
    /**
     * The last remaining time written by an unpaused tick. A continue press uses it as the new
     * countdown's length.
     */
    private long remainingMillis = 0;

    /**
     * Raised by info, pause, both arrows and onPause, and lowered only by continue. It stays
     * raised after the fragment comes back to the front.
     */
    private boolean paused = false;
    private CountdownTimer countdownTimer;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Static PainEnt02 values are read once here, so this screen keeps what they held when the
        // view was built.
        title = PainEnt02.exerciseTitle13;
        description = PainEnt02.exerciseDesc13;
        gifUrl = PainEnt02.exerciseGifUrl13;
        videoUrl = PainEnt02.exerciseVideoUrl13;
        spokenCue = PainEnt02.exerciseTitle14;

        TextView titulo = view.findViewById(R.id.titulo);
        String label = title;
        titulo.setText(label);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        ImageView ejer13Image = view.findViewById(R.id.ejer13);
        ejer13Image.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = ejer13Image.getLayoutParams();
        // LayoutParams height is in pixels, so the icon's height is set to 100 px in its existing
        // params object.
        layoutParams.height = 100;


        // Local copies used by the info listener as the detail Intent extras.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        LinearLayout infoButton = view.findViewById(R.id.info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown halts itself once paused is seen on a tick, so time does not run
                // while the detail screen is open.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException on a non-numeric timeExerciseSecs, which stops the
        // view from being created.
        durationSeconds = Integer.parseInt(PainEnt02.timeExerciseSecs);
        ImageView continueButton = view.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // The countdown being replaced is cancelled first, so a continue press while it is
                // still running does not leave two countdowns able to finish.
                if (countdownTimer != null) countdownTimer.cancel();
                // The new length is remainingMillis. If a tick last saved 21300, the resumed
                // countdown lasts 21300 ms.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onFinish() {
                        if (paused || skipping) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                        } else {
                            String textCount = String.valueOf(millisUntilFinished / 1000);
                            timerText.setText(textCount);
                            // This is a percentage of the original duration: with 20 s the divisor
                            // is 200, so 5000 ms left gives 25. Using the full duration rather
                            // than the resumed length keeps the bar at the same position across a
                            // resume.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                }.start();

                // A missing "voz" preference reads as true, so the resume cue plays by default.
                if (preferences.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.sn_weiter);
                    speechPlayer.speak(mensaje);
                }
            }
        });
        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause does not cancel the countdown directly. The countdown stops itself on the
                // next tick that sees the flag, and remainingMillis is left for continue.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.sn_pause);
                    speechPlayer.speak(mensaje);
                }
                paused = true;
            }
        });
        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are raised before the swap, so a tick or finish still pending from
                // this countdown neither updates the views nor navigates.
                paused = true;
                skipping = true;
                Fragment workInProgressFragment;
                if (preferences.getBoolean("voz", true)) {
                    // R.string.pausa and the current title are joined without a separator.
                    String mensaje = getResources().getString(R.string.pausa) + title;
                    speechPlayer.speak(mensaje);
                }
                workInProgressFragment = new ExercisePauseFragmentOne();
                showFragment(workInProgressFragment);
            }
        });
        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment workInProgressFragment;
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.pausa) + spokenCue;
                    speechPlayer.speak(mensaje);
                }
                // Goes to the same fragment that a completed countdown shows, after speaking the
                // same spokenCue cue.
                workInProgressFragment = new ExercisePauseFragmentTwo();
                showFragment(workInProgressFragment);
            }
        });
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so that the bar drains toward the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speechPlayer = new TtsSpeaker();
        speechPlayer.init(getContext());
        // Computed as an int product: 60 seconds becomes 60000.
        int durationMillis = durationSeconds * 1000;
        // The first countdown runs the full duration with callbacks identical to the continue
        // button's countdown, so pausing and resuming behave the same either way.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onTimerFinished();
            }
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    cancel();
                } else {
                    // Truncating division: 3500 ms left shows 3, and the final partial second
                    // shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();
        return view;
    }
    /**
     * Called only when onFinish finds both flags clear. It forces the bar to 0 whatever the last
     * tick left, beeps when "pito" is on, speaks spokenCue when "voz" is on, and then shows
     * ExercisePauseFragmentTwo.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String mensaje = getResources().getString(R.string.pausa) + spokenCue;
            speechPlayer.speak(mensaje);
        }
        Fragment workInProgressFragment;
        workInProgressFragment = new ExercisePauseFragmentTwo();
        showFragment(workInProgressFragment);
    }


    @Override
    public void onPause() {
        // Raises paused, so the countdown cancels on its next tick and waits for continue.
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        // Only the GIF animation resumes on start.
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content of R.id.content_main through the parent fragment manager without a back
     * stack entry. The commit is scheduled, not run at once.
     */
    public void showFragment(Fragment f) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, f);
        fragmentTransaction.commit();
    }
}
