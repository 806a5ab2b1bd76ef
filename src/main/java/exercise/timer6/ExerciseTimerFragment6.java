/*
 * Runs the countdown screen for one exercise, with its title, description, GIF, video link and
 * seconds taken from static fields of M06Act. All countdown timers created here read two shared
 * flags, paused and skipped: a tick refreshes the text and bar only when both are false, and
 * otherwise cancels itself. CONTINUAR replaces the current timer with one that starts from
 * remainingMillis, the last value an unpaused tick saved. A finish with neither flag set plays the
 * cues and swaps in ExercisePauseFragment, while the arrows swap in ExerciseThreePauseFragment or
 * ExercisePauseFragment immediately.
 */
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

import exercise.pause8.ExercisePauseFragment;
import exercise.pause8.ExerciseThreePauseFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.M06Act;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseTimerFragment6 extends Fragment {
    String gifUrl;
    String title;
    String description;
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Total seconds, fixed for the life of the view; the progress divisor stays based on it after
     * each resume.
     */
    private int durationSeconds;
    private SharedPreferences preferences;
    String videoUrl;
    /**
     * Announced when leaving forward; it comes from the M06Act title field numbered one past this
     * screen's title.
     */
    String voiceName;
    private TtsSpeaker speaker = null;

    // Variables para control de pausa y tiempo restante
    private boolean paused = false;
    /**
     * Raised by the arrow buttons and lowered only by CONTINUAR; either flag stops ticks and keeps
     * onFinish from navigating.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated only by ticks that pass the flag check, so after a pause it holds the time left at
     * the last visible update.
     */
    private long remainingMillis = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = M06Act.exerciseTitle9;
        description= M06Act.exerciseDesc9;
        gifUrl= M06Act.exerciseGifUrl9;
        videoUrl= M06Act.exerciseVideoUrl9;
        voiceName= M06Act.exerciseTitle10;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // Copies captured by the info listener, fixed at the values read when the view was built.
        String name = title;
        String co = description;
        String iv = gifUrl;
        String vid = videoUrl;

        ImageView ejerc = view.findViewById(R.id.ejer9);
        ejerc.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = ejerc.getLayoutParams();
        // Pixel height applied to params before the view is attached, so no relayout request is
        // needed.
        params.height = 100;
        LinearLayout action = view.findViewById(R.id.info);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Opening the detail screen pauses counting through the flag alone; the timer
                // stops on its next tick and stays stopped after returning until CONTINUAR.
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
        // A null or non-integer field makes parseInt throw NumberFormatException here.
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
                // The old timer is cancelled before this one starts so only one timer updates the
                // views; counting restarts from the stored tick, which may repeat up to 100 ms.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Flags are read on every tick, so a pause or arrow click stops this timer
                        // within one 100 ms interval.
                        if (!paused && !skipped) {
                            // Actualizar solo si no está pausado
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining share of the full length as a percent: for 45 seconds the
                            // divisor is 450, so 9,000 ms left gives 20.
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
                        // Guards a pause or arrow click that arrives after the final tick, so no
                        // second navigation or cue follows.
                        if (paused || skipped) return;
                        onCountdownFinished();
                    }
                }.start();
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
                // Counting halts on the next tick; remainingMillis keeps the value from before the
                // click.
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
                    String a = getResources().getString(R.string.pausa) + name;
                    speaker.speak(a);
                }
                // Going back announces this exercise's own title and opens the preceding pause
                // screen.
                navigateTo(new ExerciseThreePauseFragment());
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
                // Same destination as a normal finish, but no alert sound is played.
                navigateTo(new ExercisePauseFragment());
            }
        });

        // Configurar el ProgressBar y el TextView del timer: se invierte el ProgressBar (rotación de 180)
        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar drains from the opposite end.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Iniciar el cronómetro (para que se actualice cada 100ms)
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The first timer uses this same tick logic, starting from durationSeconds * 1000
                // milliseconds.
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
        progressBar.setProgress(0);

        // The "pito" alert and the "voz" cues both default to on when never stored.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            // The pausa string and the next title are concatenated with no separator added in
            // code.
            String a = getResources().getString(R.string.pausa) + voiceName;
            speaker.speak(a);
        }

        navigateTo(new ExercisePauseFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Makes the running countdown cancel on its next tick. onStart does not reset it, so CONTINUAR
        // is the only way to resume.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Also runs when the screen first appears, after onCreateView, so the GIF starts animating
        // right away.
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
        // The new fragment takes R.id.content_main in the parent manager; nothing is added to the
        // back stack, and the commit runs later rather than at once.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
