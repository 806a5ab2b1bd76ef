/*
 * Runs one timed exercise screen from WEnt09's entry 14. onCreateView shows the title and the
 * animated GIF, wires the detail link and the buttons, then starts a countdown of
 * WEnt09.exerciseSeconds. Each tick updates timerText and progressBar and saves the remaining time
 * in timeMillisLeft. The pause button, the detail link and onPause set isPaused, so the next tick
 * cancels the timer, and continuar builds a fresh timer from timeMillisLeft. When the countdown
 * ends while not paused, onCountdownFinished may beep and speak, then swaps in PauseFragment15;
 * the left and right buttons switch to PauseFragment14 or PauseFragment15 at once.
 */
package app.exercise29;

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

import exercise.pause11.PauseFragment14;
import exercise.pause11.PauseFragment15;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09.WEnt09;

public class ExerciseFragment14 extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private int durationSeconds;
    private SharedPreferences preferences;
    /**
     * nextName comes from entry 15, matching the PauseFragment15 that the right button and a
     * finished countdown open.
     */
    String title, description, gifUrl, videoUrl, nextName;
    private GifImageView gifView;
    private TtsSpeaker ttsManager = null;

    /**
     * Both flags are checked in every timer callback here: either one being true makes onTick
     * cancel the timer and makes onFinish skip onCountdownFinished.
     */
    private boolean isPaused = false;
    private boolean isChangingFragment = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the remaining time seen by the last unpaused tick, and continuar restarts from it; it
     * stays 0 until a first tick stores a value.
     */
    private long timeMillisLeft = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WEnt09.exerciseTitle14;
        description = WEnt09.exerciseDesc14;
        gifUrl = WEnt09.exerciseGifUrl14;
        videoUrl = WEnt09.exerciseVideoUrl14;
        nextName = WEnt09.exerciseTitle15;

        // Obtener referencia al TextView del título
        TextView welcomeTextView = view.findViewById(R.id.titulo);
        welcomeTextView.setText(title);

        //gif
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.configure(this)
                .load(gifUrl)
                .into(gifView);

        //icono del ejercicio actual
        final String titulo = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        // Marks this exercise's slot (ejer14) with the ic_tool_8 icon and sets its layout height
        // to 100 pixels.
        ImageView nextButton = view.findViewById(R.id.ejer14); nextButton.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams pa = nextButton.getLayoutParams(); pa.height = 100;

        LinearLayout intri_link = view.findViewById(R.id.info);
        intri_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the detail activity pauses the session: the GIF stops, the next tick
                // cancels the countdown, and the user resumes with continuar.
                gifView.stopAnimation();
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });
        // Two flags are read from these preferences: "voz" for spoken cues and "pito" for the
        // alert tone, both on when unset.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // The string must parse as an int, or parseInt throws NumberFormatException; it must also
        // not be 0, since the progress formula divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(WEnt09.exerciseSeconds);

        ImageView continuarButton = view.findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                isPaused = false;
                isChangingFragment = false;

                // Cancelling the earlier timer first keeps two timers from ticking together after
                // repeated presses.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from the saved time. For example, a pause at 12400 ms restarts a 12400
                // ms countdown; progress still divides by the full duration, so the bar carries on
                // from where it stopped.
                countdownTimer = new CountdownTimer(timeMillisLeft, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (isPaused || isChangingFragment) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining time as a share of 100: with durationSeconds 30 the
                            // divisor is 300, so 15000 ms left gives 50 and 30000 ms gives 100.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10)); // Convertir el progreso a un porcentaje
                            progressBar.setProgress(progress);
                            // Saved only on unpaused ticks, so after a pause it keeps the value
                            // from the last tick before isPaused was set.
                            timeMillisLeft = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (isPaused || isChangingFragment) return;
                        onCountdownFinished();
                    }
                }.start();

                // The cue is spoken after the timer starts. ttsManager is not null here, because
                // it is created later in onCreateView, before any click can arrive.
                if (preferences.getBoolean("voz",true)) {
                    String forward = getResources().getString(R.string.sn_weiter);
                    ttsManager.speak(forward);
                }
            }
        });

        ImageView stopButton = view.findViewById(R.id.pausa);
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz",true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    ttsManager.speak(pause);
                }
                // Only the flag is set; the timer is cancelled on its next onTick, and the timer
                // text and bar keep their last values.
                isPaused = true;
            }
        });

        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting both flags before the replace stops the running timer's ticks, and stops
                // its onFinish from calling onCountdownFinished and replacing the fragment a
                // second time.
                isPaused = true;
                isChangingFragment = true;
                if (preferences.getBoolean("voz",true)) {
                    String pause = getResources().getString(R.string.pausa);
                    // The spoken cue is the pausa string followed directly by this exercise's
                    // title, with no separator added.
                    pause = pause + title;
                    ttsManager.speak(pause);
                }
                replaceFragment(new PauseFragment14());
            }
        });

        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isChangingFragment = true;

                if (preferences.getBoolean("voz",true)) {
                    String pause = getResources().getString(R.string.pausa);
                    pause = pause + nextName;
                    ttsManager.speak(pause);
                }
                // Makes the same transition as onCountdownFinished, but without the alert tone and
                // without waiting for the timer.
                replaceFragment(new PauseFragment15());
            }
        });

        // These views are assigned before the first timer is built, because its onTick writes to
        // them.
        progressBar = view.findViewById(R.id.progressBar);
        // A 180-degree rotation flips the bar, so the falling progress value shrinks it from the
        // opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        ttsManager = new TtsSpeaker();
        ttsManager.init(getContext());

        // The first run lasts the full duration: durationSeconds * 1000 is int arithmetic, so 30
        // becomes 30000 ms.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isPaused || isChangingFragment) {
                    cancel(); // Cancelar el temporizador si está en pausa
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10)); // Convertir el progreso a un porcentaje
                    progressBar.setProgress(progress);
                    timeMillisLeft = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (isPaused || isChangingFragment) return;
                onCountdownFinished();
            }
        }.start();

        return view;
    }

    /**
     * Reached only from onFinish when neither flag is set. The bar is forced to 0 because the last
     * tick may have left a small nonzero value.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);

        //SOUND FX
        if (preferences.getBoolean("pito",true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz",true)) {
            String pause = getResources().getString(R.string.pausa);
            pause = pause + nextName;
            ttsManager.speak(pause);
        }

        replaceFragment(new PauseFragment15()); // Cambiar al siguiente fragmento
    }

    /**
     * Replaces whatever occupies R.id.content_main in the parent fragment manager; commit
     * schedules the change rather than applying it immediately.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    // Detiene el GIF y pausa el temporizador
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Only the flag is set, so the timer stops at its next tick.
        isPaused = true;
    }

    // Reanuda el GIF
    @Override
    public void onStart() {
        super.onStart();
        // isPaused is left as it is, so coming back after onPause restarts the GIF but leaves the
        // countdown stopped until continuar is pressed.
        gifView.startAnimation();
    }

    // Detiene el GIF
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
}
