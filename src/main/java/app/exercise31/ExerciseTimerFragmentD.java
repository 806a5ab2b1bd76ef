/*
 * Drives a single timed exercise. onCreateView reads the title, description, GIF and video URLs
 * from the PainEnt02 fields ending in 12, loads the GIF, and starts a countdown lasting
 * PainEnt02.timeExerciseSecs seconds. Every callback shares the paused and skipping flags: paused
 * makes the active countdown cancel itself on a tick, skipping also suppresses the finish, and
 * continue rebuilds the countdown from remainingMillis. An unpaused finish runs onTimerFinished,
 * which plays the alert and cue per the "pito" and "voz" preferences and shows
 * ExercisePauseFragmentOne. The left arrow jumps to ExercisePauseFragment3 and the right arrow to
 * ExercisePauseFragmentOne.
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

import app.exercise.pause17.ExercisePauseFragment3;
import app.exercise.pause17.ExercisePauseFragmentOne;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02.PainEnt02;

public class ExerciseTimerFragmentD extends Fragment {
    private SharedPreferences preferences;
    /**
     * Only the arrow buttons set it, and only continue clears it. While it is true, an arriving
     * onFinish returns without navigating.
     */
    private boolean skipping = false;
    /**
     * Parsed once from PainEnt02.timeExerciseSecs. It sets the first countdown's length and the
     * divisor of every progress update.
     */
    private int durationSeconds;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Holds PainEnt02.exerciseTitle13, one index past the title field used here. The right arrow
     * and onTimerFinished speak it.
     */
    String spokenCue;

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Built only after all listeners exist. Clicks read the field at click time, by which point it
     * holds the initialized speaker.
     */
    private TtsSpeaker speechPlayer = null;
    private GifImageView gifView;
    /**
     * Updated by every unpaused tick. It is the starting length of each countdown the continue
     * button creates.
     */
    private long remainingMillis = 0;

    /**
     * Set by info, pause, both arrows and onPause; cleared only by continue. Nothing in onStart
     * resets it, so after onPause the countdown waits for continue.
     */
    private boolean paused = false;
    private CountdownTimer countdownTimer;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // The static PainEnt02 values are copied at view creation, so this screen keeps the values
        // it saw at that moment.
        title = PainEnt02.exerciseTitle12;
        description = PainEnt02.exerciseDesc12;
        gifUrl = PainEnt02.exerciseGifUrl12;
        videoUrl = PainEnt02.exerciseVideoUrl12;
        spokenCue = PainEnt02.exerciseTitle13;

        TextView titulo = view.findViewById(R.id.titulo);
        String label = title;
        titulo.setText(label);

        gifView = view.findViewById(R.id.gifImageView);
        // The GIF is loaded into gifView once. Its animation is then toggled by the buttons and by
        // onStart and onStop.
        ImageLoader.with(this).load(gifUrl).into(gifView);
        ImageView ejer12Image = view.findViewById(R.id.ejer12);
        ejer12Image.setImageResource(R.drawable.ic_tool_8);
        // Get the layout parameters of the ImageView
        ViewGroup.LayoutParams layoutParams = ejer12Image.getLayoutParams();
// Set the new desired height
        layoutParams.height = 100;


        // Copies captured by the info listener and sent as the "titulo", "desc", "gif" and "video"
        // extras.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        LinearLayout infoButton = view.findViewById(R.id.info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening details stops the GIF and sets paused, so the countdown halts itself
                // while DetailActCls is shown. Coming back does not resume it.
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
        // A timeExerciseSecs string that is not a decimal integer makes parseInt throw
        // NumberFormatException here.
        durationSeconds = Integer.parseInt(PainEnt02.timeExerciseSecs);
        ImageView continueButton = view.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // Cancelling the countdown being replaced means only one countdown can reach
                // onTimerFinished and replace the fragment.
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts from remainingMillis, not the full duration. If the last tick saved 8400,
                // the new countdown lasts 8400 ms.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onFinish() {
                        if (paused || skipping) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The flags only cancel it here, so a pause can lag by up to one 100 ms
                        // interval.
                        if (paused || skipping) {
                            cancel();
                        } else {
                            String textCount = String.valueOf(millisUntilFinished / 1000);
                            timerText.setText(textCount);
                            // The divisor is the full duration in hundredths, giving 0 to 100. For
                            // a 40 s exercise the divisor is 400, so 10000 ms left shows 25, and a
                            // resumed countdown continues from the same bar position.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                }.start();

                // The resume cue is spoken unless "voz" is stored as false; an absent key reads as
                // true.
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
                // This stops only the GIF and raises the flag. The countdown notices on its own
                // tick and keeps remainingMillis for continue.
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
                // Both flags go up before the replacement, so any late tick or finish from this
                // fragment's countdown does nothing.
                paused = true;
                skipping = true;
                Fragment workInProgressFragment;
                if (preferences.getBoolean("voz", true)) {
                    // The cue joins R.string.pausa and this exercise's title with nothing in
                    // between.
                    String mensaje = getResources().getString(R.string.pausa) + title;
                    speechPlayer.speak(mensaje);
                }
                workInProgressFragment = new ExercisePauseFragment3();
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
                // The right arrow goes to the same fragment as a normal finish, with the same
                // spoken cue.
                workInProgressFragment = new ExercisePauseFragmentOne();
                showFragment(workInProgressFragment);
            }
        });
        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree rotation flips the bar so that it empties toward the other end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speechPlayer = new TtsSpeaker();
        speechPlayer.init(getContext());
        // Computed in int arithmetic, so 45 seconds gives 45000.
        int durationMillis = durationSeconds * 1000;
        // The initial countdown covers the full duration. Its callbacks mirror the continue
        // button's countdown, so flag checks and display math match on resume.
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
                    // Whole seconds, truncated: 1999 ms shows 1, and anything under 1000 ms shows
                    // 0.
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
     * Only an onFinish with both flags clear gets here. It empties the bar whatever the last tick
     * set, beeps if "pito" is on, speaks spokenCue if "voz" is on, and replaces this fragment with
     * ExercisePauseFragmentOne.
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
        workInProgressFragment = new ExercisePauseFragmentOne();
        showFragment(workInProgressFragment);
    }


    @Override
    public void onPause() {
        // Marks the countdown paused, so it cancels itself on its next tick while the fragment is
        // in the background.
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        // Restarts the GIF only; the countdown is not restarted here.
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps R.id.content_main in the parent fragment manager to f. No back stack entry is added,
     * and commit only schedules the transaction.
     */
    public void showFragment(Fragment f) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, f);
        fragmentTransaction.commit();
    }
}
