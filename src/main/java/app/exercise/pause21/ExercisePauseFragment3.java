/*
 * Runs the rest countdown for the exercise held in the FlexEnt02 fields ending in 03. onCreateView
 * shows its title and GIF, wires the info, pause, arrow and continuar buttons, and starts a
 * CountdownTimer measured from FlexEnt02.restSeconds. The timers, the buttons and onPause share
 * the paused and navigating flags: a tick that finds either set cancels its timer, and onFinish
 * then returns. continuar restarts from remainingMillis with a new timer. The left arrow opens
 * SecondExerciseTimerFragment, while the right arrow and the end of a countdown open
 * ThirdExerciseTimerFragment through replaceFragment.
 */
package app.exercise.pause21;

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

import app.exercise2.SecondExerciseTimerFragment;
import app.exercise2.ThirdExerciseTimerFragment;

import app.sound.AlertSound;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.FlexEnt02;

public class ExercisePauseFragment3 extends Fragment {
    private GifImageView gifView;

    /**
     * Filled from the FlexEnt02 fields ending in 03. The detail screen gets all four, and title is
     * spoken when moving forward.
     */
    String title, description, gifUrl, videoUrl;
    /**
     * The exercise 02 title, spoken only by the left arrow.
     */
    String previousTitle;
    /**
     * Rest length in seconds. It sets both the first timer's length and the scale of every
     * progress value.
     */
    private int totalSeconds;

    private TtsSpeaker speech = null;
    /**
     * Written by pause, the info panel, onPause, the arrows and continuar, and read by every tick
     * and finish.
     */
    private boolean paused = false;
    /**
     * True only after an arrow is pressed, until continuar. Timer callbacks check it so a pending
     * replace is not doubled.
     */
    private boolean navigating = false;
    /**
     * Reassigned by continuar after cancelling the previous timer, so only the newest one drives
     * the views.
     */
    private CountdownTimer countdownTimer;
    /**
     * The remaining time shown by the latest tick. A pause keeps it, and continuar resumes from
     * it. It is 0 before any tick.
     */
    private long remainingMillis = 0;

    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        previousTitle = FlexEnt02.exerciseTitle02;
        // Exercise 03 data supplies the title shown, the GIF and the detail extras.
        title = FlexEnt02.exerciseTitle03;
        description = FlexEnt02.exerciseDesc03;
        gifUrl = FlexEnt02.exerciseGifUrl03;
        videoUrl = FlexEnt02.exerciseVideoUrl03;

        // Actualizar el TextView del título con el nombre del ejercicio
        TextView titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // The GIF's animation is started and stopped in onStart, onStop and the button handlers.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView iconImageView3 = view.findViewById(R.id.ejer3);
        iconImageView3.setImageResource(R.drawable.ic_ejercicios);
        int color = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
        iconImageView3.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // The height is in pixels, set on the existing layout params before layout.
        iconImageView3.getLayoutParams().height = 100;

        // Final locals give the listener the values read above.
        final String tit = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;
        LinearLayout infoContainer = view.findViewById(R.id.info);

        infoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lógica para abrir la otra subactividad
                gifView.stopAnimation(); // Pausa el GIF
                paused = true;

                // Crear un Intent para abrir la otra subactividad
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tit);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        TextView textViewPausa = (TextView)view.findViewById(R.id.textPausa);
        textViewPausa.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // restSeconds must parse as a whole number, or Integer.parseInt throws
        // NumberFormatException here.
        totalSeconds = Integer.parseInt(FlexEnt02.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar is drawn flipped as it drains.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);

        speech = new TtsSpeaker();
        speech.init(getContext());

        // For example, restSeconds "45" gives 45000 for the first timer.
        long totalMillis = totalSeconds * 1000;

        ImageView imageViewPause = view.findViewById(R.id.pausa);
        imageViewPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation(); // Pausa el GIF
                // Stopping is deferred to the timer's next tick, which sees this flag and cancels.
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String snPause = getResources().getString(R.string.sn_pause);
                    speech.speak(snPause);
                }
            }
        });

        ImageView imageViewLeft = view.findViewById(R.id.left);
        imageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Setting this before the replace keeps the old timer's tick and finish from
                // acting while the transaction is pending.
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String tl = previousTitle;
                    speech.speak(tl); // Habla en voz alta
                }

                // Back to the previous exercise's timer, after announcing previousTitle.
                Fragment newFragment = new SecondExerciseTimerFragment();
                replaceFragment(newFragment);
            }
        });

        ImageView imageViewRight = view.findViewById(R.id.right);
        imageViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String tl = title;
                    speech.speak(tl); // Habla en voz alta
                }
                // Goes on at once to ThirdExerciseTimerFragment, skipping what is left of the
                // rest.
                Fragment newFragment = new ThirdExerciseTimerFragment();
                replaceFragment(newFragment);
            }
        });

        ImageView imageViewContinue = view.findViewById(R.id.continuar);
        imageViewContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Verificar si la configuración de voz está activada
                if (preferences.getBoolean("voz", true)) {
                    // Obtener el mensaje a hablar desde los recursos de cadena
                    String snWeiter = getResources().getString(R.string.sn_weiter);

                    // Hablar solo si la voz está activada
                    speech.speak(snWeiter);
                }

                gifView.startAnimation();
                // Both flags are cleared before the new timer starts, or its first tick would
                // cancel it.
                paused = false;
                navigating = false;

                // The value from the last running tick. If the user pauses with 12300 ms left, the
                // new timer counts 12300 ms.
                long remaining = remainingMillis;
                // Cancelling first stops an earlier timer from updating the same views.
                if (countdownTimer != null) countdownTimer.cancel();
                // When this resumed timer finishes, it only replaces the fragment, with no alert,
                // speech or progress reset.
                countdownTimer = new CountdownTimer(remaining, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Uses the full totalSeconds, not remaining, so the bar continues from
                            // its paused position.
                            int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // Cancelling here lets a later pause or arrow stop this timer too.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Skips the replace when a pause or an arrow has already taken over.
                        if (paused || navigating) return;
                        Fragment newFragment = new ThirdExerciseTimerFragment();
                        replaceFragment(newFragment);
                    }
                }.start();

            }
        });


        // Crear un temporizador con el tiempo total en milisegundos
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            // The first timer, started when the view is built. With totalSeconds 45 the divisor is
            // 450, so 9000 ms left shows 9 and progress 20, and 45000 ms gives 100.
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    // Mostrar el tiempo restante en el TextView y actualizar el ProgressBar
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (totalSeconds * 10)); // Ajustar el cálculo según el progreso del ProgressBar
                    progressBar.setProgress(progress);
                    // Guardar el tiempo restante
                    remainingMillis = millisUntilFinished;
                } else {
                    // The self-cancel that carries out pause and navigation for this timer.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A stopped or navigating screen must not sound the alert or replace itself.
                if (paused || navigating) return;
                // Reproducir sonido si está habilitado en la configuración
                if (preferences.getBoolean("pito", true)) {
                    // "pito" counts as on when it was never stored.
                    AlertSound.playAlert(getContext());
                }
                // Hablar solo si la voz está activada
                if (preferences.getBoolean("voz", true)) {
                    // Announces the exercise that is about to start, when "voz" is on or unset.
                    String tl = title;
                    speech.speak(tl); // Habla en voz alta
                }

                // Clears the bar before leaving, since the last tick may not have reached 0.
                progressBar.setProgress(0);

                // Reached only when neither flag was set at the end of the countdown.
                Fragment newFragment = new ThirdExerciseTimerFragment();
                replaceFragment(newFragment);
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation(); // Pausa el GIF
        // The countdown stops on its next tick. onStart does not clear this flag, so resuming
        // needs continuar.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF; the countdown stays stopped while paused is true.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
    /**
     * Puts the given fragment in content_main through the parent manager. commit schedules the
     * change rather than running it at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
