/*
 * Shows one timed exercise in a sequence, reading its title, description, GIF, video link and
 * length in seconds from static fields of M06Act. The flags paused and skipped are shared by every
 * CountdownTimer the fragment creates. A tick updates the seconds text and progress bar only while
 * both flags are false, and cancels its own timer otherwise. CONTINUAR starts a new timer from
 * remainingMillis, the value stored by the last tick that ran unpaused. A finish with neither flag
 * set plays the cues and replaces this fragment with ExerciseThreePauseFragment; the arrow buttons
 * replace it at once with ExerciseTwoPauseFragment or ExerciseThreePauseFragment.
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

import exercise.pause8.ExerciseThreePauseFragment;
import exercise.pause8.ExerciseTwoPauseFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.M06Act;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseTimerFragment5 extends Fragment {
    String gifUrl;
    String title;
    String description;
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Parsed once from M06Act.exerciseSeconds and never changed after a resume, so progress is
     * always measured against the whole exercise, not the part left.
     */
    private int durationSeconds;
    private SharedPreferences preferences;
    String videoUrl;
    /**
     * Title spoken when moving on, read from the M06Act title field one index past this screen's
     * own title.
     */
    String voiceName;
    /**
     * Assigned near the end of onCreateView; the click listeners can only fire after onCreateView
     * returns, so by then they see it set.
     */
    private TtsSpeaker speaker = null;

    // Variables para control de pausa y tiempo restante
    private boolean paused = false;
    /**
     * Set only by the two arrow buttons and cleared by CONTINUAR; like paused, it makes a tick
     * cancel its timer and makes onFinish skip navigation.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that passed the flag check; starts at 0 and becomes the
     * length of the timer CONTINUAR creates.
     */
    private long remainingMillis = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = M06Act.exerciseTitle8;
        description= M06Act.exerciseDesc8;
        gifUrl= M06Act.exerciseGifUrl8;
        videoUrl= M06Act.exerciseVideoUrl8;
        voiceName= M06Act.exerciseTitle9;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // Locals captured by the info listener below, holding the values read at view creation.
        String name = title;
        String co = description;
        String iv = gifUrl;
        String vid = videoUrl;

        ImageView ejerc = view.findViewById(R.id.ejer8);
        ejerc.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = ejerc.getLayoutParams();
        // Height in pixels, set on the icon's existing params before the view is attached, so the
        // first layout pass picks it up.
        params.height = 100;
        LinearLayout action = view.findViewById(R.id.info);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only the flag is set here: the running timer cancels itself on its next tick,
                // and coming back from the detail screen does not clear it.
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
        // parseInt throws NumberFormatException when the field is null or not a plain integer,
        // which aborts view creation.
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
                // Cancelling the previous timer first keeps two timers from writing the views and
                // remainingMillis together; the new one resumes from the last stored tick, so up
                // to one 100 ms interval can be counted twice.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The flags are read on each tick; pausing or skipping cancels this
                        // timer within 100 ms.
                        if (!paused && !skipped) {
                            // Actualizar solo si no está pausado
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of the full length still left: with 30 seconds the divisor
                            // is 300, so 15,000 ms left gives 50 and 30,000 ms gives 100.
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
                        // Checked again because a pause or arrow click can land after the last
                        // tick; without it the fragment would still play the cues and navigate.
                        if (paused || skipped) return;
                        onCountdownFinished();
                    }
                }.start();
                // Voice cues count as on when "voz" has never been stored.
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
                // The timer stops within one tick interval, leaving remainingMillis at its last
                // unpaused value.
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
                // ATRAS announces this screen's own title and goes back to the previous pause
                // screen, not to the next one.
                navigateTo(new ExerciseTwoPauseFragment());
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
                // SIGUIENTE leads to the same screen as a normal finish but plays no alert sound.
                navigateTo(new ExerciseThreePauseFragment());
            }
        });

        // Configurar el ProgressBar y el TextView del timer: se invierte el ProgressBar (rotación de 180)
        progressBar = view.findViewById(R.id.progressBar);
        // With the view turned 180 degrees, the bar empties toward the opposite side as the value
        // falls.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Iniciar el cronómetro (para que se actualice cada 100ms)
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Same tick logic as the CONTINUAR timer; this first timer starts from the full
                // durationSeconds * 1000.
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

        // The alert sound is also treated as on when "pito" is unset.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            // The next title is joined straight onto the pausa text, with no separator added here.
            String a = getResources().getString(R.string.pausa) + voiceName;
            speaker.speak(a);
        }

        // Mostrar el siguiente fragmento
        navigateTo(new ExerciseThreePauseFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The running countdown cancels on its next tick. onStart leaves this flag set, so counting
        // resumes only through CONTINUAR.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Also runs on first display after onCreateView, so the GIF animates from the start.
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
        // Replaces whatever fills R.id.content_main in the parent manager without adding to the
        // back stack; commit schedules the change rather than running it immediately.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
