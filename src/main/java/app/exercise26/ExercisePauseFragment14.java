/*
 * Runs the rest countdown that comes before exercise 14 and shows that exercise's title, animated
 * GIF and info link. onCreateView wires the buttons and starts a 100 ms CountdownTimer from
 * PainEnt01.restSeconds. Each tick updates the seconds text and the progress bar, and stores
 * remainingMillis. The paused and skipped flags are shared by all listeners and timers: a running
 * timer cancels itself on its next tick once either flag is set. Continuar rebuilds a timer from
 * remainingMillis. Back opens ExerciseTimerThreeFragment, while Next or a finished count opens
 * ExerciseTimerFragment, each through navigateTo.
 */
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
import app.exercise28.ExerciseTimerThreeFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.PainEnt01;

/**
 * Explain: Pause fragment between exercises 13 and 14.
 */
public class ExercisePauseFragment14 extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private TtsSpeaker speaker = null;
    private SharedPreferences preferences;
    private int pauseSeconds;
    /**
     * Set by Pausa, the info link, both arrows and onPause; only Continuar clears it.
     */
    private boolean paused = false;
    /**
     * Set by the arrows so that a timer cannot navigate a second time after the fragment has
     * already been replaced.
     */
    private boolean skipped = false;
    /**
     * Holds the live timer so Continuar can cancel it before starting another one, keeping at most
     * one running.
     */
    private CountdownTimer countdown;
    /**
     * Last value seen in onTick. It stays 0 until the first tick runs.
     */
    private long remainingMillis = 0;
    String title;
    String previousTitle;
    String description;
    String gifUrl;
    String videoUrl;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Establecer datos
        previousTitle = PainEnt01.exerciseTitle13; // título del ejercicio 13
        // title is the upcoming exercise 14; it is spoken on Next and when the count ends.
        title = PainEnt01.exerciseTitle14;
        description = PainEnt01.exerciseDesc14;
        gifUrl = PainEnt01.exerciseGifUrl14;
        videoUrl = PainEnt01.exerciseVideoUrl14;
        ((TextView) rootView.findViewById(R.id.titulo)).setText(title);

        // Crear la vista GIF y el flujo de carga
        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Mostrar ícono de ejercicio
        ImageView iconImage = rootView.findViewById(R.id.ejer14);
        iconImage.setImageResource(R.drawable.ic_ejercicios);
        iconImage.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        iconImage.getLayoutParams().height = 100;

        // Configurar botón de información
        LinearLayout infoIcon = rootView.findViewById(R.id.info);
        // Effectively final copies that the click lambda captures for the detail screen extras.
        final String titleCopy = title;
        final String descCopy = description;
        final String gifCopy = gifUrl;
        final String videoCopy = videoUrl;

        // Opening details also sets paused, so the count stays stopped on return until Continuar
        // is pressed.
        infoIcon.setOnClickListener(v -> {
            gifView.stopAnimation();
            paused = true;

            Intent detailIntent = new Intent(getContext(), DetailActCls.class);
            detailIntent.putExtra("titulo", titleCopy);
            detailIntent.putExtra("desc", descCopy);
            detailIntent.putExtra("gif", gifCopy);
            detailIntent.putExtra("video", videoCopy);

            startActivity(detailIntent);
        });

        // Título de “Preparación para ejercicio”
        TextView textRestLabel = rootView.findViewById(R.id.textPausa);
        textRestLabel.setText(R.string.preparate);

        // Leer preferencias (voz/pito) y duración de reposo
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if restSeconds is not an integer string.
        pauseSeconds = Integer.parseInt(PainEnt01.restSeconds);

        // Configurar la barra de progreso girada 180°
        progressBar = rootView.findViewById(R.id.progressBar);
        // Turned 180 degrees, the shrinking progress value drains from the opposite end of the
        // bar.
        progressBar.setRotation(180);

        // Inicializar TextView del temporizador
        timerText = rootView.findViewById(R.id.timer);

        // Inicializar el Text-to-Speech
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Calcular duración total de la fase de reposo en milisegundos
        long restMillis = pauseSeconds * 1000;

        // Botón “Pausa”
        ImageView pauseButton = rootView.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(v -> {
            gifView.stopAnimation();
            paused = true;

            // Both "voz" and "pito" default to true when the preference has never been saved.
            if (preferences.getBoolean("voz", true)) {
                String pauseMessage = getResources().getString(R.string.sn_pause);
                speaker.speak(pauseMessage);
            }
        });

        // Botón “Atrás” (izquierda)
        ImageView leftButton = rootView.findViewById(R.id.left);
        leftButton.setOnClickListener(v -> {
            paused = true;
            skipped = true;

            if (preferences.getBoolean("voz", true)) {
                // The local shadows the field and reads the exercise 13 title.
                String previousTitle = this.previousTitle;
                speaker.speak(previousTitle);
            }

            navigateTo(new ExerciseTimerThreeFragment());
        });

        // Botón “Siguiente” (derecha)
        ImageView rightButton = rootView.findViewById(R.id.right);
        rightButton.setOnClickListener(v -> {
            paused = true;
            skipped = true;

            if (preferences.getBoolean("voz", true)) {
                String nextTitle = title;
                speaker.speak(nextTitle);
            }

            navigateTo(new ExerciseTimerFragment());
        });

        // Botón “Continuar”
        ImageView continuarButton = rootView.findViewById(R.id.continuar);
        // Restarts counting from where the last tick stopped, so the resumed count loses at most
        // one 100 ms interval.
        continuarButton.setOnClickListener(v -> {
            if (preferences.getBoolean("voz", true)) {
                String continueMessage = getResources().getString(R.string.sn_weiter);
                speaker.speak(continueMessage);
            }

            gifView.startAnimation();
            paused = false;
            skipped = false;

            // Reiniciar contador con los milisegundos restantes
            long restored = this.remainingMillis;
            // Cancelling first keeps the old timer from ticking alongside the new one.
            if (countdown != null) countdown.cancel();
            countdown = new CountdownTimer(restored, 100L) {
                @Override
                public void onFinish() {
                    // This resumed timer only navigates on finish; it neither plays the alert nor
                    // speaks the title.
                    if (paused || skipped) return;
                    navigateTo(new ExerciseTimerFragment());
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (paused || skipped) {
                        cancel();
                        return;
                    }
                    long secondsLeft = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(secondsLeft));

                    // Maps remaining time to 0–100: with pauseSeconds 30 the divisor is 300, so
                    // 15000 ms left gives 50. A pauseSeconds of 0 makes the divisor 0, and the
                    // division throws ArithmeticException.
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                }
            }.start();
        });

        // Iniciar el contador de reposo
        CountdownTimer timer;
        timer = new CountdownTimer(restMillis, 100L) {
            @Override
            public void onFinish() {
                // The check stops a paused or skipped timer that still reaches onFinish from
                // playing the alert or navigating.
                if (paused || skipped) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String nextTitle = title;
                    speaker.speak(nextTitle);
                }
                // Ticks come every 100 ms, so the last one can leave the bar above 0; this sets it
                // to empty before leaving.
                progressBar.setProgress(0);

                navigateTo(new ExerciseTimerFragment());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Cancelling here, not in the listeners, lets the button handlers stop the timer
                // through the shared flags alone.
                if (paused || skipped) {
                    cancel();
                    return;
                }
                long secondsLeft = millisUntilFinished / 1000;
                timerText.setText(String.valueOf(secondsLeft));

                int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                progressBar.setProgress(progress);

                remainingMillis = millisUntilFinished;
            }
        };
        // Stored before start so Continuar can cancel this first timer too.
        countdown = timer;
        timer.start();

        return rootView;
    }

    /**
     * paused stays set after onStart, so only Continuar restarts the count.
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
        // Swaps the content_main container through the parent's FragmentManager. commit schedules
        // the change instead of applying it at once, which is why the flags above guard against a
        // second navigation.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
