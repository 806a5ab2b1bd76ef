/*
 * Runs the timed screen for the third exercise. onCreateView reads the title, description, GIF,
 * video and the shared work duration from static fields of CoolEnt02, fills the layout, and starts
 * a countdown that updates a seconds label and a reversed progress bar every 100 ms. The paused
 * and leaving flags are the state shared by the click handlers, the lifecycle callbacks and the
 * timer callbacks: setting either one stops the running timer on its next tick and blocks its
 * finish action. Continue builds a fresh timer from remainingMillis. When the countdown ends, or
 * the right arrow is pressed, PauseFragmentThree replaces this screen; the left arrow shows
 * PauseFragmentTwo.
 */
package app.exercise22;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise.pause12.PauseFragmentTwo;
import app.exercise.pause12.PauseFragmentThree;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est02.CoolEnt02;

public class ExerciseTimerFragmentA extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    String title, description, gifUrl, videoUrl, speechText;
    private GifImageView gifView;
    private SharedPreferences preferences;
    private int durationSeconds;
    private TtsSpeaker speaker = null;
    /**
     * Set by the pause button, the info panel, both arrows and onPause, and cleared only by
     * continue; every timer callback checks it before doing anything.
     */
    private boolean paused = false;
    /**
     * True once an arrow has started navigating away, so a timer that is still pending cannot also
     * run onTimerFinished and replace the fragment a second time.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the last millisUntilFinished seen by onTick and stays 0 until the first tick, so
     * pressing continue before any tick builds a timer of 0 ms.
     */
    private long remainingMillis = 0;

    /**
     * Called only from a timer's onFinish when neither flag is set. Both preference reads default
     * to true, so the alert and the announcement play unless the user switched them off.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);
            speaker.speak(pausa + speechText);
        }
        // replaceFragment adds nothing to the back stack, so Back does not return to this
        // countdown.
        replaceFragment(new PauseFragmentThree());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Obtener datos del ejercicio actual
        title = CoolEnt02.exerciseTitle3;
        description = CoolEnt02.exerciseDesc3;
        gifUrl = CoolEnt02.exerciseGif3;
        videoUrl = CoolEnt02.exerciseVideo3;
        // speechText comes from the next-numbered entry (exerciseTitle4 while this screen shows
        // exerciseTitle3), and it is what gets announced on finish and on the right arrow.
        speechText = CoolEnt02.exerciseTitle4;

        TextView tituloTextView = fragment.findViewById(R.id.titulo);
        tituloTextView.setText(title);

        // Obtener referencia al GifImageView y cargar el GIF
        gifView = (GifImageView) fragment.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // Final copies for the anonymous info listener, holding the values as read at this point.
        final String titleText = title,descText=description,gif=gifUrl,video=videoUrl;
        // Icono de la herramienta
        ImageView ejer3View = fragment.findViewById(R.id.ejer3);
        ejer3View.setImageResource(R.drawable.ic_tool_8);
        // The inflated view is not yet attached, so changing its LayoutParams here takes effect
        // when it is first laid out.
        ejer3View.getLayoutParams().height = 100; // Altura fija de 100 píxeles

        LinearLayout info = fragment.findViewById(R.id.info);
        info.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        gifView.stopAnimation();
                        // Pausing before startActivity makes the running timer cancel itself on
                        // its next tick, so the countdown does not run out while the detail screen
                        // is open; continue resumes it.
                        paused=true;
                        Intent i = new Intent(getContext(), DetailActCls.class);
                        i.putExtra("titulo", titleText);
                        i.putExtra("desc", descText);
                        i.putExtra("gif", gif);
                        i.putExtra("video", video);
                        startActivity(i);
                    }
                }
        );
        // Obtener preferencias del usuario
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if workSeconds is null or not a decimal
        // integer, and the value must be positive because it is a divisor in the progress
        // calculation.
        durationSeconds = Integer.parseInt(CoolEnt02.workSeconds);

        // Obtener referencia a los botones continuar, pausa, izquierda y derecha
        ImageView continuarButton = fragment.findViewById(R.id.continuar);
        ImageView pausaButton = fragment.findViewById(R.id.pausa);
        ImageView left = fragment.findViewById(R.id.left);
        ImageView right = fragment.findViewById(R.id.right);

        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                gifView.startAnimation();
                paused = false;
                leaving = false;
                long tiempoRestante = remainingMillis;
                // The earlier timer is cancelled first so that a second press while one is still
                // running does not leave two timers writing the same views and remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(tiempoRestante, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || leaving) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Verificar si la cuenta atrás ha sido pausada o abandonada
                        if (paused || leaving) {
                            cancel(); // Detener el temporizador
                            return;
                        }
                        // Integer division truncates: 14999 ms shows as 14, and the label reads 0
                        // for the whole final second.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));

                        // Calcular el progreso y mostrarlo en el ProgressBar
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        // This is the remaining time as a percentage of the full duration: with 30
                        // s and 15000 ms left, 15000 / (30 * 10) = 50. After a resume the base is
                        // still the full duration, so the bar carries on from where it stopped.
                        progressBar.setProgress(progress);

                        // Guardar el tiempo restante en remainingMillis
                        remainingMillis = millisUntilFinished;
                    }


                }.start();
                if (preferences.getBoolean("voz", true)) {
                    // Obtener la cadena de texto desde los recursos
                    String pause = getResources().getString(R.string.sn_weiter);
                    speaker.speak(pause);
                }
            }

        });

        pausaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Lógica para detener la cuenta atrás
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    // Obtener la cadena de texto desde los recursos
                    String pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(pause);
                }
                // Only the flag changes here; the timer cancels itself inside its next onTick, up
                // to 100 ms later, and remainingMillis keeps that last value for continue.
                paused = true;
            }
        });

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Lógica para abandonar la fragment actual y mostrar la pantalla de pausa
                // Cambiar a fragment de pausa
                paused = true;
                // Setting leaving as well as paused means a timer that reaches onFinish after this
                // point returns without navigating, so only this handler's replacement happens.
                leaving = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    // Left announces this screen's own title and opens PauseFragmentTwo. Right
                    // announces speechText and moves forward.
                    speaker.speak(pause + title);
                }
                replaceFragment(new PauseFragmentTwo());
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lógica para abandonar la fragment actual y mostrar la pantalla de pausa
                paused = true;
                leaving = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speaker.speak(pause + speechText);
                }
                replaceFragment(new PauseFragmentThree());
            }
        });

        // Obtener referencia al ProgressBar y rotarlo 180 grados
        progressBar = fragment.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar drains from the opposite side as progress falls toward 0.
        progressBar.setRotation(180);

        // Obtener referencia al TextView del temporizador
        timerText = fragment.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // Every speak call runs from a click handler or onTimerFinished, and those run only after
        // onCreateView returns, so the speaker always exists by then.
        speaker.init(getContext());

        // Iniciar la cuenta regresiva
        long tiempoTotal = durationSeconds * 1000;
        // Started last, once timerText and progressBar are assigned, because onTick writes to
        // both; tiempoTotal is computed in int arithmetic and then widened to long.
        countdownTimer = new CountdownTimer(tiempoTotal, 100) {
            @Override
            public void onFinish() {
                // This guard matters when time runs out before another tick has seen the flag and
                // cancelled the timer.
                if (paused || leaving) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Verificar si la cuenta atrás ha sido pausada o abandonada
                if (paused || leaving) {
                    cancel(); // Detener el temporizador
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));

                // Calcular el progreso y mostrarlo en el ProgressBar
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);

                // Guardar el tiempo restante en remainingMillis
                remainingMillis = millisUntilFinished;
            }
        }.start();

        return fragment;
    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The countdown stops on its next tick whenever the fragment leaves the foreground, for
        // example when DetailActCls opens; nothing resumes it automatically, since onStart
        // restarts only the GIF.
        paused = true;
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
    public void replaceFragment(Fragment newFragment) {
        // Replaces whatever is in content_main through the parent fragment manager; commit
        // schedules the change rather than applying it at once.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, newFragment);
        transaction.commit();
    }
}
