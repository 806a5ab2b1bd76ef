package exercise.timer6;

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

import exercise.pause8.ExerciseOnePauseFragment;
import exercise.pause8.ExerciseTwoPauseFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.M06Act;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Timed screen for the seventh entry of M06Act. It counts down exerciseDuration seconds and then
 * moves to ExerciseTwoPauseFragment; ATRAS goes to ExerciseOnePauseFragment instead.
 */
public class ExerciseTimerFragment4 extends Fragment {
    String gifUrl;
    String title;
    String description;
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    private int durationSeconds; // tiempo total del timer en segundos
    private SharedPreferences preferences;
    String videoUrl;
    String voiceName;
    private TtsSpeaker speaker = null;

    // Variables para control de pausa y tiempo restante
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    private long remainingMillis = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = M06Act.exerciseTitle7;
        description= M06Act.exerciseDesc7;
        gifUrl= M06Act.exerciseGifUrl7;
        videoUrl= M06Act.exerciseVideoUrl7;
        // Title of the following entry, announced when this one ends or is skipped forward.
        voiceName= M06Act.exerciseTitle8;

        // Mostrar datos en la vista
        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);
        // Valores locales que usa el Intent de detalle
        String name = title;
        String co = description;
        String iv = gifUrl;
        String vid = videoUrl;

        ImageView ejerc = view.findViewById(R.id.ejer7);
        ejerc.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = ejerc.getLayoutParams();
        // Changing the existing params takes effect because the view has not been laid out yet.
        // The value is in pixels, not dp.
        params.height = 100;
        LinearLayout action = view.findViewById(R.id.info);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Pausing before the detail screen opens keeps the countdown from running while it
                // is shown; CONTINUAR is needed to resume.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", name);
                intent.putExtra("desc", co);
                intent.putExtra("gif", iv);
                intent.putExtra("video", vid);
                startActivity(intent);
            }
        });

        // Inicializar preferencias y tiempo total del timer
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // exerciseDuration must hold a decimal integer; anything else makes parseInt throw
        // NumberFormatException here.
        durationSeconds = Integer.parseInt(M06Act.exerciseSeconds);

        // Botón CONTINUAR: reanuda el timer
        ImageView sig = view.findViewById(R.id.continuar);
        sig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Reiniciar el contador con el tiempo restante
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The flags are checked here, so a pause or skip stops this timer
                        // within one 100 ms interval, not at once.
                        if (!paused && !skipped) {
                            // Actualizar solo si no está pausado
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of time left: with durationSeconds 30 and 15000 ms
                            // remaining, 15000 / 300 = 50. Integer division rounds down.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Actualizar tiempo restante
                        } else {
                            // Cancelar el contador si está pausado
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onCountdownFinished();
                    }
                }.start();
                // Voice prompts are on unless "voz" has been stored as false.
                if (preferences.getBoolean("voz", true)) {
                    String a = getResources().getString(R.string.sn_weiter);
                    speaker.speak(a);
                }
            }
        });

        // Botón PAUSAR: detiene la actualización
        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String a = getResources().getString(R.string.sn_pause);
                    speaker.speak(a);
                }
                paused = true;
            }
        });

        // Botón ATRAS
        ImageView atras = view.findViewById(R.id.left);
        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true; // Se abandona el ejercicio; el contador se cancela en el siguiente tick
                if (preferences.getBoolean("voz", true)) {
                    // Going back announces this entry's own title, not voiceName.
                    String a = getResources().getString(R.string.pausa) + name;
                    speaker.speak(a);
                }
                navigateTo(new ExerciseOnePauseFragment());
            }
        });

        // Botón SIGUIENTE (cambia de pantalla)
        ImageView siguiente = view.findViewById(R.id.right);
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true; // Se abandona el ejercicio; el contador se cancela en el siguiente tick
                if (preferences.getBoolean("voz", true)) {
                    String a = getResources().getString(R.string.pausa) + voiceName;
                    speaker.speak(a);
                }
                navigateTo(new ExerciseTwoPauseFragment());
            }
        });

        // Configurar el ProgressBar y el TextView del timer: se invierte el ProgressBar (rotación de 180)
        progressBar = view.findViewById(R.id.progressBar);
        // The value falls toward 0, so the rotated bar empties from the opposite end.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);

        // Inicializar el lector de voz
        speaker = new TtsSpeaker();
        speaker.init(getContext());


        // Iniciar el cronómetro (para que se actualice cada 100ms)
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    // Actualizar solo si no está pausado
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Actualizar tiempo restante
                } else {
                    // Cancelar el contador si está pausado
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished();
            }
        }.start();

        return view;
    }

    /**
     * Método que se ejecuta cuando el contador finaliza.
     */
    private void onCountdownFinished() {
        // The last tick can leave the bar above zero, so it is cleared here.
        progressBar.setProgress(0);

        // The alert sound plays unless "pito" has been stored as false.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String a = getResources().getString(R.string.pausa) + voiceName;
            speaker.speak(a);
        }

        // Mostrar el siguiente fragmento
        navigateTo(new ExerciseTwoPauseFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Any running countdown cancels itself on its next tick. onStart does not clear this flag, so
        // only CONTINUAR restarts counting.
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

    /**
     * Cambia de fragmento manteniendo el contenedor.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
