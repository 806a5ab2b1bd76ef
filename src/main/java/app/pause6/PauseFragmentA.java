package app.pause6;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise17.ExerciseTimerFragment3;
import app.exercise17.TimedExerciseTenFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import image.ImageLoader;

import androidx.core.content.ContextCompat;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent04.WEnt04;

/**
 * Countdown between two exercises. Texts and media come from the WEnt04 fields ending in 10, and
 * title9 is spoken for the previous one. When time runs out, it opens TimedExerciseTenFragment.
 */
public class PauseFragmentA extends Fragment {
    String previousTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    private TextView timerView;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    private GifImageView gifView;

    /**
     * Parsed from WEnt04.pauseSeconds with Integer.parseInt, so a non-numeric value throws. It
     * also divides the progress value, so it must be above zero.
     */
    private int durationSeconds;

    private TtsSpeaker speaker = null;

    // Flag para controlar si el cronómetro está pausado
    private boolean paused = false;

    // Flag que indica que se está navegando a otro fragmento (el cronómetro se detiene)
    private boolean navigating = false;
    private CountdownTimer countdownTimer;

    // Variable para almacenar el tiempo restante cuando se detenga el cronómetro
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        previousTitle = WEnt04.title9; // título del ejercicio anterior
        title = WEnt04.title10; // título del siguiente ejercicio
        description = WEnt04.desc10; // descripción del siguiente ejercicio
        gifUrl= WEnt04.gif10; // gif del siguiente ejercicio
        videoUrl= WEnt04.video10; // video del siguiente ejercicio

        TextView myTextView = view.findViewById(R.id.titulo);
        myTextView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView imageView = view.findViewById(R.id.ejer10);
        imageView.setImageResource(R.drawable.ic_ejercicios);
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams layoutParams3 = imageView.getLayoutParams();
        // LayoutParams height is in pixels, not dp, so the icon's size on screen varies with
        // display density.
        layoutParams3.height = 100;

        final String detailTitle = title;
        final String detailDesc = description;
        final String detailGif = gifUrl;
        final String detailVideo = videoUrl;

        // Agregar el evento onClick
        LinearLayout desc = view.findViewById(R.id.info);
        desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Detener la reproducción del GIF
                gifView.stopAnimation();
                // The flag makes the running countdown cancel itself at its next tick, within
                // about 100 ms. The last time left stays in remainingMillis for the play button.
                paused = true; // Pausar el cronómetro
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", detailTitle);
                intent.putExtra("desc", detailDesc);
                intent.putExtra("gif", detailGif);
                intent.putExtra("video", detailVideo);
                startActivity(intent);
            }
        });

        // Obtener el TextView del layout y configurarlo
        TextView quickReleaseActionTextView = view.findViewById(R.id.textPausa);
        quickReleaseActionTextView.setText(R.string.preparate);

        // Obtener la instancia de las preferencias
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Obtener los segundos de la pausa
        durationSeconds = Integer.parseInt(WEnt04.restSeconds);

        // Obtener la ProgressBar circular del layout
        progressBar = view.findViewById(R.id.progressBar);
        // The half-turn rotation moves the ring's start point to the opposite side.
        progressBar.setRotation(180f);

        // Obtener el TextView del cronómetro
        timerView = view.findViewById(R.id.timer);

        speaker = new  TtsSpeaker();
        speaker.init(getContext());

        // Convertir los segundos a milisegundos
        long totalMillis = durationSeconds * 1000;

        // Obtener el ImageView de la pausa
        ImageView pauseImageView = view.findViewById(R.id.pausa);

        // Agregar un listener de clics para la pausa
        pauseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lógica para la acción cuando se hace clic en el ImageView de pausa
                gifView.stopAnimation();
                paused = true; // Pausar el cronómetro

                if (preferences.getBoolean("voz", true)) {
                    String sayH = getResources().getString(R.string.sn_pause);
                    speaker.speak(sayH);
                }
            }
        });



        ImageView prev = view.findViewById(R.id.left);
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; // Pausar el cronómetro al ir al fragmento anterior
                // This is set before the transaction so a tick that still arrives cancels the
                // timer instead of updating views of a fragment being replaced.
                navigating = true; // activar navigating
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(previousTitle);
                }
                openFragment(new ExerciseTimerFragment3());
            }
        });

        ImageView next = view.findViewById(R.id.right);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; // Pausar el cronómetro al ir al otro fragmento
                navigating = true; // activar navigating
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                openFragment(new TimedExerciseTenFragment());
            }
        });

        ImageView play = view.findViewById(R.id.continuar);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("voz", true)) {
                    String sayH = getResources().getString(R.string.sn_weiter);
                    speaker.speak(sayH);
                }
                // Reanudar la reproducción del GIF
                gifView.startAnimation();
                // Reiniciar el cronómetro con el tiempo restante
                paused = false;
                // Both flags must be false, or the new timer would cancel itself on its first
                // tick.
                navigating = false;

                // The new timer starts from the time left at the last tick before stopping. If no
                // tick has run yet, that value is still 0.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        // Finishing on this path opens the next exercise without the beep or
                        // spoken title that the first timer gives.
                        openFragment(new TimedExerciseTenFragment()); // Llama a Siguiente
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) { // Solo actualizar si no está pausado ni navigating
                            long secondsRemaining = millisUntilFinished / 1000;
                            timerView.setText(String.valueOf(secondsRemaining));

                            // Actualizar el progreso del ProgressBar
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);

                            // Almacenar el tiempo restante
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel(); // Detener el cronómetro si está pausado o navigating
                        }
                    }
                }.start();
            }
        });


        // Crear y configurar el CountDownTimer
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onFinish() {
                if (paused || navigating) return;

                // Beep and voice both count as on when their keys have never been stored; the same
                // default applies to every "voz" check.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // Lógica a ejecutar cuando el temporizador finaliza
                progressBar.setProgress(0); // Resetear la barra de progreso a 0
                openFragment(new TimedExerciseTenFragment()); // Llama a siguiente

            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) { // Solo actualizar si no está pausado ni navigating
                    // Whole seconds, rounded down: 2999 ms left shows 2.
                    long secondsRemaining = millisUntilFinished / 1000;
                    timerView.setText(String.valueOf(secondsRemaining));

                    // Actualizar el progreso del ProgressBar
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    // The value above is time left as a share of the whole pause, from 100 down to
                    // 0. With a 30 s pause, 15000 ms left gives 15000 / (30 * 10) = 50.
                    progressBar.setProgress(progress);

                    // Almacenar el tiempo restante
                    remainingMillis = millisUntilFinished;
                } else {
                    // Pausing or leaving stops a timer only here, so it takes
                    // effect on the next tick, not at once.
                    cancel(); // Detener el cronómetro si está pausado o navigating
                }
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detener la reproducción del GIF y pausar el cronómetro
        gifView.stopAnimation();
        // The countdown stops at its next tick. Nothing here or in onStart restarts it; only the play
        // button does.
        paused = true;
    }

    @Override
    public void onStart() {
        // Only the GIF resumes here; a countdown stopped by the flag stays stopped.
        super.onStart();
        // Reanudar la reproducción del GIF
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        // Only the GIF stops here. The flags are untouched, so a running countdown keeps going.
        super.onStop();
        // Detener la reproducción del GIF
        gifView.stopAnimation();
    }

    public void openFragment(Fragment fragment)
    {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
