package app.exercise26;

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

import app.exercise28.ExerciseTimerFragment;
import app.exercise28.FinalExerciseTimerFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.PainEnt01;

/**
 * Explain: Pause fragment between exercises 14 and 15.
 */
public class ExercisePauseFragment15 extends Fragment {
    /**
     * paused and skipped are checked only in onTick, so setting either stops the running timer at
     * its next 100 ms tick. remainingMillis keeps the last tick's value so Continuar can resume
     * from it.
     */
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private TtsSpeaker speaker = null;
    private SharedPreferences preferences;
    private int pauseSeconds;
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdown;
    private long remainingMillis = 0;
    String title;
    String previousTitle;
    String description;
    String gifUrl;
    String videoUrl;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // —— Establecer datos ——
        previousTitle = PainEnt01.exerciseTitle14;
        // title is exercise 15's, the one after this pause. The right button and the finish speak
        // it as the next title.
        title = PainEnt01.exerciseTitle15;
        description = PainEnt01.exerciseDesc15l;
        gifUrl = PainEnt01.exerciseGifUrl15;
        videoUrl = PainEnt01.exerciseVideoUrl15;
        ((TextView) rootView.findViewById(R.id.titulo)).setText(title);

        // —— Crear la vista GIF y el flujo de carga ——
        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // —— Mostrar ícono de ejercicio ——
        ImageView iconImage = rootView.findViewById(R.id.ejer15);
        iconImage.setImageResource(R.drawable.ic_ejercicios);
        iconImage.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // This height is in pixels. It is set before attachment, so the first layout pass uses it
        // without a relayout.
        iconImage.getLayoutParams().height = 100;

        // —— Configurar botón de información ——
        LinearLayout infoIcon = rootView.findViewById(R.id.info);
        // The lambda captures these finals, so the detail screen receives the values set above
        // even if the fields change later.
        final String titleCopy = title;
        final String descCopy = description;
        final String gifCopy = gifUrl;
        final String videoCopy = videoUrl;

        infoIcon.setOnClickListener(v -> {
            // Detener la animación al entrar al detalle
            gifView.stopAnimation();
            // Marcar paused para frenar los CountdownTimer
            paused = true;

            // Lanzar la pantalla de detalle del ejercicio
            Intent detailIntent = new Intent(getContext(), DetailActCls.class);
            detailIntent.putExtra("titulo", titleCopy);
            detailIntent.putExtra("desc", descCopy);
            detailIntent.putExtra("gif", gifCopy);
            detailIntent.putExtra("video", videoCopy);

            startActivity(detailIntent);
        });
        // —— Título de “Preparación para ejercicio” ——
        TextView textRestLabel = rootView.findViewById(R.id.textPausa);
        textRestLabel.setText(R.string.preparate);

        // —— Leer preferencias (voz/pito) y duración de reposo ——
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // restSeconds must hold a positive whole number. A non-numeric or null string makes
        // parseInt throw, and zero makes the progress divisor zero.
        pauseSeconds = Integer.parseInt(PainEnt01.restSeconds);

        // —— Configurar la barra de progreso girada 180° ——
        progressBar = rootView.findViewById(R.id.progressBar);
        // The bar value drops toward 0 as time runs out. The rotation makes it drain from the
        // other end.
        progressBar.setRotation(180);

        // —— Inicializar TextView del temporizador ——
        timerText = rootView.findViewById(R.id.timer);

        // —— Inicializar el Text-to-Speech ——
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // —— Calcular duración total de la fase de reposo en milisegundos ——
        long restMillis = pauseSeconds * 1000;

        // —— Botón “Pausa”: detiene el timer y reproduce voz (si está activada) ——
        ImageView pauseButton = rootView.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(v -> {
            // Pausar el GIF y marcar paused
            gifView.stopAnimation();
            paused = true;

            // Si la configuración de voz está activada, decir “Pausa” (sn_pause)
            if (preferences.getBoolean("voz", true)) {
                String pauseMessage = getResources().getString(R.string.sn_pause);
                speaker.speak(pauseMessage);
            }
        });

        // —— Botón “Atrás” (izquierda): ir a ExerciseTimerFragment ——
        ImageView leftButton = rootView.findViewById(R.id.left);
        // skipped is set as well as paused, so the running timer cancels instead of navigating
        // later from a replaced screen.
        leftButton.setOnClickListener(v -> {
            paused = true;
            skipped = true;

            // Reproducir título anterior si voz activada
            if (preferences.getBoolean("voz", true)) {
                // This local shadows the field and holds exercise 14's title.
                String previousTitle = this.previousTitle;
                speaker.speak(previousTitle);
            }

            // Back goes to ExerciseTimerFragment, while next and both finishes go to
            // FinalExerciseTimerFragment. These targets must match the exercise order.
            navigateTo(new ExerciseTimerFragment());
        });

        // —— Botón “Siguiente” (derecha): ir a FinalExerciseTimerFragment ——
        ImageView rightButton = rootView.findViewById(R.id.right);
        rightButton.setOnClickListener(v -> {
            paused = true;
            skipped = true;

            // Reproducir título siguiente si voz activada
            if (preferences.getBoolean("voz", true)) {
                String nextTitle = title;
                speaker.speak(nextTitle);
            }

            navigateTo(new FinalExerciseTimerFragment());
        });

        // —— Botón “Continuar”: reanudar animación y contador si está pausado ——
        ImageView pauseContinueButton = rootView.findViewById(R.id.continuar);
        // Continuar clears both flags and starts a new timer from remainingMillis. The cancelled
        // timer stays stopped. If no tick has run yet, remainingMillis is still 0.
        pauseContinueButton.setOnClickListener(v -> {
            // Leer de las preferencias “voz” para reproducir “Continuar”
            if (preferences.getBoolean("voz", true)) {
                String continueMessage = getResources().getString(R.string.sn_weiter);
                speaker.speak(continueMessage);
            }

            // Reanudar el GIF y marcar paused = false
            gifView.startAnimation();
            paused = false;
            skipped = false;

            // Reiniciar contador con los milisegundos restantes (remainingMillis)
            long restored = this.remainingMillis;
            if (countdown != null) countdown.cancel();
            countdown = new CountdownTimer(restored, 100L) {
                // Unlike the first timer's finish, this finish plays no alert, speaks no title and
                // does not reset the bar to 0.
                @Override
                public void onFinish() {
                    if (paused || skipped) return;
                    // Al finalizar, ir al siguiente fragmento de ejercicio
                    navigateTo(new FinalExerciseTimerFragment());
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (paused || skipped) {
                        cancel();
                        return;
                    }
                    long secondsLeft = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(secondsLeft));

                    // With pauseSeconds 30 the divisor is 300, so 30000 ms left gives 100, 15000
                    // gives 50 and 299 gives 0.
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);

                    // Guardar lo que queda para poder reanudar después
                    remainingMillis = millisUntilFinished;
                }
            }.start();
        });

        // —— Iniciar el contador de reposo (CountdownTimer) ——
        CountdownTimer timer;
        // The timer ticks every 100 ms, so the text and bar update ten times a second.
        timer = new CountdownTimer(restMillis, 100L) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // Al terminar, reproducir sonido si “pito” está activo
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                // Si voz está activa, reproducir título del siguiente ejercicio
                if (preferences.getBoolean("voz", true)) {
                    String nextTitle = title;
                    speaker.speak(nextTitle);
                }
                // Asegurarse de que la barra llegue a 0%
                progressBar.setProgress(0);

                // Navegar al siguiente fragmento de ejercicio
                navigateTo(new FinalExerciseTimerFragment());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Si se pausó o se saltó, detener el timer
                if (paused || skipped) {
                    cancel();
                    return;
                }
                // Convertir milisegundos a segundos para el texto “timerText”
                long secondsLeft = millisUntilFinished / 1000;
                // Floored, so 2999 ms shows 2 and the last second shows 0.
                timerText.setText(String.valueOf(secondsLeft));

                // Calcular porcentaje de la barra de progreso
                int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                progressBar.setProgress(progress);

                // Guardar cuántos milisegundos faltan
                remainingMillis = millisUntilFinished;
            }
        };
        countdown = timer;
        timer.start();

        return rootView;
    }

    /**
     * This sets paused so the timer cancels on its next tick. onStart does not clear it, so counting
     * resumes only through Continuar.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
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
     * Helper para reemplazar el fragmento actual.
     */
    public void navigateTo(Fragment fragment) {
        // Every exit from this screen replaces the fragment in R.id.content_main through here.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
