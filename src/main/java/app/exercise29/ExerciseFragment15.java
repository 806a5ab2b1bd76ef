/*
 * Runs the timed exercise screen for WEnt09's entry 15, the one whose completion leads to
 * FinishFragment. onCreateView shows the title and GIF, wires the detail link, continuar, pause
 * and left buttons, hides the right button, and starts a countdown of WEnt09.exerciseSeconds.
 * Ticks update timerText and progressBar and save the remaining time in timeMillisLeft. Pausing
 * through the button, the detail link or onPause cancels the timer at its next tick, and continuar
 * restarts it from timeMillisLeft. An unpaused finish shows and speaks the end string, stops the
 * GIF and swaps in FinishFragment.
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

import exercise.pause11.PauseFragment15;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09.WEnt09;

public class ExerciseFragment15 extends Fragment {

    /**
     * No nextName is kept here, since completion announces the end string instead of a following
     * title.
     */
    String title, description, gifUrl, videoUrl;
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    private int durationSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker ttsManager = null;

    /**
     * Every timer callback checks these flags: either one being true makes onTick cancel the timer
     * and makes onFinish skip onCountdownFinished.
     */
    private boolean isPaused = false;
    private boolean isChangingFragment = false;
    private CountdownTimer countdownTimer;
    /**
     * Saved by each unpaused tick and used as the length of the timer that continuar builds; it
     * stays 0 until a first tick runs.
     */
    private long timeMillisLeft = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WEnt09.exerciseTitle15;
        description = WEnt09.exerciseDesc15;
        gifUrl = WEnt09.exerciseGifUrl15;
        videoUrl = WEnt09.exerciseVideoUrl15;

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

        // Marks this exercise's slot (ejer15) with the ic_tool_8 icon and a layout height of 100
        // pixels.
        ImageView nextButton = view.findViewById(R.id.ejer15); nextButton.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams pa = nextButton.getLayoutParams(); pa.height = 100;

        LinearLayout intri_link = view.findViewById(R.id.info);
        intri_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the detail activity also pauses the countdown, which stays stopped until
                // continuar is pressed.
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

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Must parse as a nonzero int: parseInt throws on non-numeric text, and 0 would make the
        // progress division throw.
        durationSeconds = Integer.parseInt(WEnt09.exerciseSeconds);

        ImageView continuarButton = view.findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                isPaused = false;
                isChangingFragment = false;

                // Cancelling the old timer prevents two timers from running at once after repeated
                // presses.
                if (countdownTimer != null) countdownTimer.cancel();
                // Restarts from the saved remaining time, e.g. 8200 ms, while progress keeps
                // dividing by the full duration, so the bar resumes at the same level.
                countdownTimer = new CountdownTimer(timeMillisLeft, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (isPaused || isChangingFragment) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percentage of time left: with durationSeconds 20 the divisor is 200,
                            // so 5000 ms left gives 25.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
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


                // ttsManager is already set by the time a click arrives, because it is created
                // later in onCreateView.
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
                // The timer is not cancelled directly; its next onTick sees the flag and cancels
                // itself.
                isPaused = true;
            }
        });

        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both flags are set before the replace so the running timer neither ticks further
                // nor runs onCountdownFinished after leaving.
                isPaused = true;
                isChangingFragment = true;

                if (preferences.getBoolean("voz",true)) {
                    String pause = getResources().getString(R.string.pausa);
                    // The spoken cue is pausa followed directly by this exercise's title.
                    pause = pause + title;
                    ttsManager.speak(pause);
                }

                // Left opens PauseFragment15, the same pause screen that ExerciseFragment14 opens
                // going forward.
                replaceFragment(new PauseFragment15());
            }
        });

        ImageView rightButton = view.findViewById(R.id.right);
        // There is no following exercise, so the right button is hidden and has no listener.
        rightButton.setVisibility(View.GONE);

        // Assigned before the first timer is created, since its onTick writes to both views.
        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree rotation flips the bar, so it empties from the opposite end as progress
        // falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        ttsManager = new TtsSpeaker();
        ttsManager.init(getContext());

        // Initial run of durationSeconds * 1000 ms, computed in int, e.g. 45 becomes 45000.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isPaused || isChangingFragment) {
                    // After cancel, timeMillisLeft keeps the last unpaused value for continuar.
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
     * Runs only when the countdown finishes with neither flag set; it sets the visible end state
     * before leaving.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        // Replaces the last shown seconds with the end string instead of a number.
        timerText.setText(R.string.end);

        gifView.stopAnimation();

        //SOUND FX
        if (preferences.getBoolean("pito",true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz",true)) {
            String pause = getResources().getString(R.string.end);
            ttsManager.speak(pause);
        }

        // FinishFragment is created from this package, whereas the other transitions in this file
        // use exercise.pause11.
        replaceFragment(new FinishFragment()); // Cambiar al fragmento final
    }

    /**
     * Swaps the fragment in R.id.content_main of the parent fragment manager; commit queues the
     * transaction rather than running it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    // Detiene el GIF y pausa el temporizador
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // This makes the running timer cancel at its next tick.
        isPaused = true;
    }

    // Reanuda el GIF
    @Override
    public void onStart() {
        super.onStart();
        // isPaused is not cleared here, so the countdown stays stopped until continuar is pressed.
        gifView.startAnimation();
    }

    // Detiene el GIF
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
}
