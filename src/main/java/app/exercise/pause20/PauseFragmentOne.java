/*
 * Runs a rest countdown of WaEnt02.restSecs seconds before the next exercise, showing that
 * exercise's title and GIF from static WaEnt02 fields. The click handlers, timer callbacks and
 * lifecycle methods share state through the paused and navegandoEntrePantallas flags and
 * remainingTime. Setting either flag makes the running timer cancel itself on its next tick, and
 * Continue builds a new timer from remainingTime. An unpaused countdown ends by replacing this
 * screen with ExerciseTimerFragment, while the arrows jump at once to ExerciseFragment14 or
 * ExerciseTimerFragment.
 */
package app.exercise.pause20;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise35.ExerciseFragment14;
import app.exercise35.ExerciseTimerFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est02.WaEnt02;

public class PauseFragmentOne extends Fragment {
    String title, description, videoUrl, gifUrl, previousTitle;
    private TtsSpeaker speaker = null;
    private SharedPreferences preferences;
    private int durationSeconds; // Duración en segundos
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    /**
     * Set by the pause button, the info panel, both arrows and onPause, and cleared only by
     * Continue; a tick that finds it true cancels its timer.
     */
    private boolean paused = false;
    /**
     * Set only by the arrows; while true, ticks cancel and onFinish returns early, so the old
     * timer cannot call showFragment after the screen is replaced.
     */
    private boolean navegandoEntrePantallas = false;
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished recorded by an unpaused tick and the length of the timer Continue
     * builds; it stays 0 until the first such tick.
     */
    private long remainingTime = 0;
    /**
     * Builds the screen, wires the five click handlers and starts the first countdown before
     * returning the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        previousTitle= WaEnt02.title14;
        title= WaEnt02.title15;
        description= WaEnt02.exerciseDesc15;
        gifUrl= WaEnt02.gifUrl15;
        videoUrl= WaEnt02.videoUrl15;
        // Find views
        TextView textViewTitulo = view.findViewById(R.id.titulo);
        gifView = view.findViewById(R.id.gifImageView);

        textViewTitulo.setText(title);
// Cargar el GIF del ejercicio
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        // Icono del ejercicio
        ImageView ejer = view.findViewById(R.id.ejer15);

        ejer.setImageResource(R.drawable.ic_ejercicios);

        int color = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
        ejer.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        // Alto fijo del icono en px
        ViewGroup.LayoutParams params = ejer.getLayoutParams();
        int sizePx = 100; // ajustar px if needed
        params.height = sizePx;

        // Datos para abrir los detalles del ejercicio
        final String exerciseTitle = title;
        final String exerciseDesc = description;
        final String exerciseGif = gifUrl;
        final String exerciseVideo = videoUrl;

        LinearLayout infoLayout01 = view.findViewById(R.id.info);
        infoLayout01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the details screen pauses the rest: the flag makes the next tick cancel
                // the countdown, and on return only Continue resumes it.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle);
                intent.putExtra("desc", exerciseDesc);
                intent.putExtra("gif", exerciseGif);
                intent.putExtra("video", exerciseVideo);
                startActivity(intent);
            }
        });

        // Set pause title
        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

// Obtener la duración en segundos



        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // restSecs must hold a plain decimal integer, or parseInt throws NumberFormatException and
        // the view is not built.
        durationSeconds = Integer.parseInt(WaEnt02.restSecs);
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);


// Inicializar TextToSpeech
        speaker = new TtsSpeaker();
        speaker.init(getContext());


// Duración en ms
        long durationMillis = durationSeconds * 1000;



        


        // Manejo del botón de pausa
        ImageView btnPausa = view.findViewById(R.id.pausa);
        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown is cancelled on its next tick, not here; voz defaults to true when
                // unset.
                gifView.stopAnimation();
                paused = true;
                // Si la voz está activada, anunciar el texto
                boolean habilitadoVoz = preferences.getBoolean("voz", true);
                if (habilitadoVoz) {
                    String texto = getResources().getString(R.string.sn_pause);
                    speaker.speak(texto);
                }
            }
        });

        // Manejo del botón de retroceso
        ImageView btnLeft = view.findViewById(R.id.left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the transaction so the running timer stands down;
                // ExerciseFragment14 is the exercise before this rest.
                paused = true;
                navegandoEntrePantallas = true;
                // Si la voz está activada, anunciar el texto
                boolean habilitadoVoz = preferences.getBoolean("voz", true);
                if (habilitadoVoz) {
                    String texto = previousTitle;
                    speaker.speak(texto);

                }

                showFragment(new ExerciseFragment14());
            }
        });

        // Manejo del botón de avance
        ImageView btnRight = view.findViewById(R.id.right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navegandoEntrePantallas = true;
                // Si la voz está activada, anunciar el texto
                boolean habilitadoVoz = preferences.getBoolean("voz", true);
                if (habilitadoVoz) {
                    String texto = title;
                    speaker.speak(texto);
                }
                showFragment(new ExerciseTimerFragment());
            }
        });

        // Manejo del botón de continuar
        ImageView btnContinuar = view.findViewById(R.id.continuar);
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean habilitadoVoz = preferences.getBoolean("voz", true);
                if (habilitadoVoz) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    speaker.speak(texto);
                }
                // Both flags are cleared before the new timer starts, because its ticks check them
                // and a stale true would make it cancel itself at once.
                gifView.startAnimation();
                paused = false;
                navegandoEntrePantallas = false;

                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from remainingTime rather than the full length: a 20 s rest paused at
                // 12300 ms continues from about 12 s with progress about 61 (12300 / 200,
                // truncated).
                countdownTimer = new CountdownTimer(remainingTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navegandoEntrePantallas) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Maps time to a 0–100 scale: with durationSeconds 20 the divisor is
                            // 200, so 20000 ms gives 100, 10000 gives 50 and anything under 200
                            // gives 0.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingTime = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer's finish, this one plays no alert, speaks nothing
                        // and leaves the bar as the last tick set it.
                        if (paused || navegandoEntrePantallas) return;
                        showFragment(new ExerciseTimerFragment());
                    }
                }.start();
            }
        });

// Iniciar el cronómetro con la duración especificada
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            // First countdown, durationSeconds * 1000 ms long (20 s gives 20000), started as soon
            // as it is built; its ticks follow the same rules as the Continue timer's.
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navegandoEntrePantallas) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingTime = millisUntilFinished;
                } else {
                    cancel(); // Cancelar el temporizador si está pausado
                }
            }

            @Override
            public void onFinish() {
                // A pause or navigation that came after the last tick still blocks the automatic
                // advance here.
                if (paused || navegandoEntrePantallas) return;
                // pito gates the alert sound and voz the spoken title; both default to true when
                // the preference is unset.
                boolean habilAlerta = preferences.getBoolean("pito", true);
                if (habilAlerta) {
                    AlertSound.playAlert(PauseFragmentOne.this.getContext());
                }

                boolean habilitadoVoz = preferences.getBoolean("voz", true);
                if (habilitadoVoz) {
                    String texto = title;
                    speaker.speak(texto);
                }
                // Zeroed explicitly because the last tick can leave a small value, e.g. 450 ms
                // with a 20 s rest gives 2.
                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragment());
            }
        }.start();

        return view;
    }

    // Método para mostrar otro fragmento
    public void showFragment(Fragment fragment) {
        // Replaces whatever sits in content_main of the parent fragment manager, removing this
        // fragment; with no addToBackStack, Back does not return here, and commit applies the
        // change asynchronously.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
    /**
     * Leaving the foreground sets paused so the countdown cancels on its next tick; onStart
     * restarts only the GIF, so the rest stays stopped until Continue.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stop the GIF animation and mark the timer as paused
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resume the GIF animation
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop the GIF animation
        gifView.stopAnimation();
    }
}
