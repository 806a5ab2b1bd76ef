/*
 * Shows the rest screen for the entries numbered 10 in CoolEnt02 (title, GIF, details link) and
 * runs a countdown whose length comes from CoolEnt02.restSeconds. onCreateView wires every button
 * and then starts the first countdown. The countdown callbacks and the listeners share state
 * through three fields. The paused and skipped flags are read on every tick and at finish.
 * remainingMillis is written by each running tick and read by the continue button. Pause, info and
 * onPause only raise paused, and the countdown cancels itself on its next tick. Continue clears
 * the flags and starts a fresh countdown from remainingMillis. A natural finish or either arrow
 * replaces the content_main container with the next screen.
 */
package app.exercise.pause12;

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

import app.exercise22.CoolDownSecondFragment;
import app.exercise22.ExerciseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est02.CoolEnt02;

public class ExercisePauseFragment10 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    private SharedPreferences preferences;
    /**
     * Rest length in seconds. It sets the starting millisecond count and is also the divisor that
     * scales the progress value on each tick.
     */
    private int totalSeconds;
    String title, description, gifUrl, videoUrl, prevVoiceText;
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Raised by pause, info, both arrows and onPause. Any running countdown cancels itself at its
     * next tick once this is true, and only the continue button lowers it again.
     */
    private boolean paused = false;
    /**
     * Raised only by the arrow buttons. Together with paused it makes onFinish return early, so a
     * countdown that ends after navigation cannot replace the fragment a second time.
     */
    private boolean skipped = false;
    /**
     * Last remaining time seen by a running tick, which continue resumes from. It stays 0 until
     * the first tick, so continue pressed before then starts a countdown of 0 ms.
     */
    private long remainingMillis = 0;
    /** The countdown started last, cancelled before the continue button starts another. */
    private CountdownTimer timer = null;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The left arrow speaks this entry 9 title. Every other field comes from entry 10 and
        // feeds the title, GIF, details screen and the voice used on finish or on the right arrow.
        prevVoiceText = CoolEnt02.exerciseTitle9;
        title = CoolEnt02.exerciseTitle10;
        description= CoolEnt02.exerciseDesc10;
        gifUrl = CoolEnt02.exerciseGif10;
        videoUrl= CoolEnt02.exerciseVideo10;

        TextView name = (TextView) view.findViewById(R.id.titulo);
        name.setText(title);
        gifImageView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        // Ícono de ejercicio
        ImageView ejer = (ImageView) view.findViewById(R.id.ejer10);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        ejer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // LayoutParams.height is in pixels. Changing it on the params object is picked up when the
        // view is next laid out.
        ejer.getLayoutParams().height = 100; // Puedes ajustar la altura según tus necesidades

        // Final snapshots for the listener, so the extras sent to the details screen keep the
        // values read here even if the fields are reassigned later.
        final String titulo = title, desc = description, gif = gifUrl, video = videoUrl;
        LinearLayout direc = (LinearLayout) view.findViewById(R.id.info);
        direc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                // Raising paused stops the countdown at its next tick. Coming back from the
                // details screen does not restart it, because only the continue button does.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        TextView tex = (TextView) view.findViewById(R.id.textPausa);
        tex.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if restSeconds is not a plain integer. For
        // example, "30" gives 30 seconds.
        totalSeconds = Integer.parseInt(CoolEnt02.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar is drawn mirrored while its progress value falls.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // Initialised before any listener or countdown exists, because all of them may call speak.
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // Convertir el tiempo total de segundos a milisegundos
        final long millisInFuture = totalSeconds * 1000;

        ImageView pausa = (ImageView) view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                paused = true;

                // The "voz" preference defaults to true, so spoken prompts play unless false has
                // been stored.
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(texto);
                }
            }
        });


        ImageView left = (ImageView) view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raising both flags stops the countdown and blocks its onFinish, so only this
                // listener's transaction changes the screen.
                paused = true;
                skipped = true; // Set skipped to true to terminate the timer
                if (preferences.getBoolean("voz", true)) {
                    String texto = prevVoiceText;
                    voiceSpeaker.speak(texto);
                }
                // The left arrow goes back to ExerciseFragment, and the right arrow goes on to
                // CoolDownSecondFragment.
                showFragment(new ExerciseFragment());
            }
        });

        ImageView right = (ImageView) view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true; // Set skipped to true to terminate the timer
                if (preferences.getBoolean("voz", true)) {
                    String texto = title;
                    voiceSpeaker.speak(texto);
                }
                showFragment(new CoolDownSecondFragment());
            }
        });

        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(texto);
                }
                gifImageView.startAnimation();
                // Both flags must be cleared before the new countdown starts, or its first tick
                // would cancel it at once.
                paused = false; // Reset the paused variable
                skipped = false; // Reset skipped variable

                // Reiniciar el temporizador cuando se haga clic en "continuar"
                // Inicia el temporizador con el tiempo restante
                long millisInFuture = remainingMillis;
                // Cancelling first keeps a single countdown running. Pressing continue while one
                // is running restarts from the last stored tick value instead of adding a second
                // timer.
                if (timer != null) {
                    timer.cancel();
                }
                // Unlike the first countdown, this one finishes without the alert sound, without
                // speech and without resetting the progress bar. It only navigates.
                timer = new CountdownTimer(millisInFuture, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            long secondsRemaining = millisUntilFinished / 1000;
                            timerText.setText(String.valueOf(secondsRemaining));
                            int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Actualizar el tiempo restante
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The countdown has already cancelled itself by now. This guard also
                        // covers a finish that arrives after a flag was raised.
                        if (paused || skipped) return;
                        showFragment(new CoolDownSecondFragment());
                    }
                };
                timer.start();
            }
        });

        // Inicia el temporizador con el tiempo total
        timer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick shows whole seconds by truncation. For example, 2950 ms left shows
                // "2", so "0" is displayed during the final second.
                if (!paused && !skipped) {
                    long secondsRemaining = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(secondsRemaining));
                    // This is the percentage of rest left, by integer division. With 30 seconds
                    // the divisor is 300, so 30000 ms gives 100 and 15000 ms gives 50.
                    int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Actualizar el tiempo restante
                } else {
                    // Cancelling from inside the tick is what turns a raised flag into a real
                    // stop. remainingMillis keeps the last value written above.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // onPause raises paused, so a countdown that ends while the host is paused returns
                // here instead of committing a fragment transaction.
                if (paused || skipped) return;
                // The "pito" preference defaults to true, so the alert plays unless false has been
                // stored.
                if (preferences.getBoolean("pito", true)) {
                    // Reproduce el sonido de aviso
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    String texto = title;
                    voiceSpeaker.speak(texto);
                }

                // Set explicitly because the last tick may have left a small value before the
                // finish.
                progressBar.setProgress(0);
                showFragment(new CoolDownSecondFragment());
            }
        };
        // Started only after every view and listener is set up, since ticks write to timerText and
        // progressBar.
        timer.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Stops the countdown at its next tick. No onResume is overridden, so the countdown stays
        // stopped until continue is pressed.
        paused = true;
    }

    // Método para reanudar la reproducción del GIF
    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF. paused keeps whatever value it had, so the countdown does not
        // resume here.
        gifImageView.startAnimation();
    }

    // Método para detener la reproducción del GIF
    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    public void showFragment(Fragment fragment) {
        // Replaces content_main in the parent manager. commit() runs the transaction
        // asynchronously and throws IllegalStateException if called after the host has saved its
        // state.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
