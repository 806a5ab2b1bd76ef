package app.exercise36;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import pause.ExercisePauseFragment05;
import pause.ExercisePauseFragment06;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.PainEnt04;

/**
 * One exercise screen of the PainEnt04 sequence. It counts down the shared duration, then moves on
 * to ExercisePauseFragment06. The left arrow goes back to ExercisePauseFragment05.
 */
public class ExerciseTimerFragment5 extends Fragment {
    private ProgressBar progressBar;
    private GifImageView gifView;
    String title;
    String desc;
    String gif;
    String video;
    private TextView timerText;
    private TtsSpeaker speaker = null;
    private SharedPreferences preferences;
    private int durationSeconds;

    String comm;
    private boolean paused = false; // Variable para controlar si el temporizador está detenido o en curso
    private boolean navigating = false; // Variable para indicar si el usuario está navegando entre ventanas
    private CountdownTimer countdownTimer;
    private long remainingMillis = 0; // Variable para almacenar el tiempo restante

    /**
     * Runs when the countdown ends. It reaches the same screen with the same announcement as the
     * right arrow.
     */
    private void finishExercise() {
        progressBar.setProgress(0);
        // "pito" and "voz" both default to true, so sound and voice stay on unless the setting was
        // stored as false.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String message = getResources().getString(R.string.pausa);
            speaker.speak(message+comm);
        }
        showFragment(new ExercisePauseFragment06());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title= PainEnt04.title05;
        desc= PainEnt04.desc05;
        gif= PainEnt04.gif05;
        video= PainEnt04.video05;
        comm=PainEnt04.title06;


        // Encuentra los elementos en la interfaz de usuario
        TextView titleTextView = rootView.findViewById(R.id.titulo);


        // Asigna los datos a los elementos
        titleTextView.setText(title);
        // Cargar el GIF desde la URL
        gifView=rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gif)
                .into(gifView);

        String titulo = title;
        String descripcion = desc;
        String gifUrl = gif;
        String videoUrl = video;

        ImageView imageView = rootView.findViewById(R.id.ejer5);
        imageView.setImageResource(R.drawable.ic_tool_8); // Asigna el recurso de la imagen aquí

        // Establece el tamaño de la imagen
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // LayoutParams height is in raw pixels, not dp, so the drawn size changes with screen
        // density.
        layoutParams.height = 100;
        LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation(); // Detener el GIF
                // Only paused is set, so after returning from the detail screen the countdown
                // waits for continue.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", descripcion);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);

                startActivity(intent);

            }
        });


        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // PainEnt04.exerciseSecs must parse as an integer, or parseInt throws NumberFormatException. It must also be
        // above zero, because the progress formula divides by it.
        durationSeconds = Integer.parseInt(PainEnt04.exerciseSecs);

        ImageView continuarButton = rootView.findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Código para ejecutar cuando el ImageView es tocado

                gifView.startAnimation(); // Iniciar la animación GIF
                paused = false;
                // Both flags must be cleared before the new timer starts, because its first tick
                // cancels it if either is still set.
                navigating = false;

                // Utiliza el tiempo restante almacenado en lugar de reiniciar el temporizador desde cero
                long millisInFuture = remainingMillis;
                long countDownInterval = 100;

                // Resumes from the last ticked value. remainingMillis is written only by ticks, so
                // it is still 0 if continue is tapped before any tick.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisInFuture, countDownInterval) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            // Actualiza el TextView con el tiempo aún no transcurrido.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Actualiza el progreso del ProgressBar
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);

                            // Actualiza el tiempo restante
                            remainingMillis = millisUntilFinished;
                        } else {
                            // Pausing only sets flags. The running timer cancels itself here on
                            // its next tick, and remainingMillis keeps the last reported value.
                            cancel(); // Detiene el temporizador si está en pausa o se está navegando entre ventanas
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        finishExercise();
                    }
                }.start();

                if (preferences.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_weiter);
                    speaker.speak(message);
                }
            }
        });

        ImageView pauseButton = rootView.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation(); // Detener el GIF

                if (preferences.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_pause);
                    speaker.speak(message);
                }
                paused = true; // Se detiene el temporizador

            }
        });
        ImageView leftArrow = rootView.findViewById(R.id.left);
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set so the running timer cancels itself on its next tick rather
                // than keep counting behind the next screen.
                paused = true; // Detiene el temporizador actual y se pretende pasar a otra ventana
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.pausa);
                    // The left arrow announces this exercise's title. The right arrow and
                    // finishExercise announce comm instead.
                    speaker.speak(message+title);
                }

                showFragment(new ExercisePauseFragment05());
            }
        });

        ImageView rightArrow = rootView.findViewById(R.id.right);
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; // Detiene el temporizador actual y se pretende pasar a otra ventana
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.pausa);
                    speaker.speak(message+comm);
                }

                showFragment(new ExercisePauseFragment06());
            }
        });


        // Progress falls from 100 to 0 as time runs out. The 180 degree rotation makes the bar
        // empty from the opposite side.
        progressBar = rootView.findViewById(R.id.progressBar);

        // Girar la ProgressBar de izquierda a derecha
        progressBar.setRotation(180f); // Girar 180 grados


        timerText = rootView.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        long millisInFuture = durationSeconds * 1000;
        long countDownInterval = 100;
        // Started after progressBar, timerText, speaker and preferences are assigned, because
        // onTick and finishExercise use all of them.
        countdownTimer = new CountdownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    // Actualiza el TextView con el tiempo aún no transcurrido.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Actualiza el progreso del ProgressBar
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    // Progress is a percentage of the full duration. 15000 ms left of a 30 s
                    // exercise gives 15000 / (30 * 10) = 50.
                    progressBar.setProgress(progress);

                    // Actualiza el tiempo restante
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel(); // Detiene el temporizador si está en pausa o se está navegando entre ventanas
                }
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                finishExercise();
            }
        }.start();

        return rootView;
    }
    /**
     * Same effect on the countdown as the pause button, without the voice prompt.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Detener el GIF
        gifView.stopAnimation();
        paused = true; // Detener el temporizador
    }

    /**
     * Only the GIF resumes. paused is left unchanged, so a stopped countdown waits for continue.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Reanudar el GIF
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detener el GIF
        gifView.stopAnimation();
    }

    // Método para mostrar el fragmento en el layout
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
