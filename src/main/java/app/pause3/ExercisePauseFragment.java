/*
 * Runs the timed rest screen between two exercises whose data sits in static fields on M02Act. It
 * shows the upcoming exercise's title and GIF, counts down M02Act.restSeconds, and then replaces
 * itself with TimedExerciseTenFragment. The buttons never stop the CountdownTimer directly. They
 * set the shared flags paused and skipped, and the next onTick cancels the timer, leaving
 * remainingMillis at the last shown value. Continue clears both flags and starts a fresh timer
 * from remainingMillis, while left and right navigate at once. The "voz" and "pito" preferences
 * control the spoken cues and the end sound.
 */
package app.pause3;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise13.ExerciseTimerFragment3;
import app.exercise13.TimedExerciseTenFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent02.M02Act;

public class ExercisePauseFragment extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private int durationSeconds;
    /**
     * Read again on every click, so changing "voz" or "pito" takes effect without recreating the
     * fragment.
     */
    private SharedPreferences preferences;

    /**
     * previousExerciseName is spoken by the left button; exerciseTitle is spoken by the right
     * button and when the rest ends.
     */
    String previousExerciseName;
    String exerciseTitle;
    String exerciseDescription;
    String gifUrl;
    String videoUrl;

    private GifImageView gifView;
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Set by the pause, info and navigation buttons and by onPause; only the continue button
     * clears it. While it is true, any tick cancels the running timer.
     */
    private boolean paused = false;
    /**
     * Set together with paused by the left and right buttons. onFinish returns early while it is
     * set, so a skip never triggers a second navigation.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated on every unpaused tick, and continue resumes from it. If no tick has run yet it is
     * still 0.
     */
    private long remainingMillis = 0; // Variable para almacenar el tiempo restante

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layoutPause = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Copied from M02Act once per view creation. The ...33 field names the exercise before
        // this pause and the ...34 fields describe the one after it.
        previousExerciseName = M02Act.exerciseTitle33;
        exerciseTitle = M02Act.exerciseTitle34;
        exerciseDescription = M02Act.exerciseDesc34;
        gifUrl = M02Act.exerciseGif34;
        videoUrl = M02Act.exerciseVideo34;

        TextView tvTittle = layoutPause.findViewById(R.id.titulo);
        tvTittle.setText(exerciseTitle);
        gifView = layoutPause.findViewById(R.id.gifImageView);
        // Cargar el GIF desde la URL
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView e1 = layoutPause.findViewById(R.id.ejer10);
        e1.setImageResource(R.drawable.ic_ejercicios);
        e1.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Modificar la altura de la imagen
        ViewGroup.LayoutParams paramss = e1.getLayoutParams();
        // Assigned straight to LayoutParams.height, so the unit is raw pixels, not dp.
        int alturaPx = 100; // Cambia este valor por la altura que desees
        paramss.height = alturaPx;

        // The info listener captures these final copies, so the detail screen gets the values as
        // they were when the view was built.
        final String title = exerciseTitle;
        final String description = exerciseDescription;
        final String gif = gifUrl;
        final String video = videoUrl;

        LinearLayout info = layoutPause.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Opening the detail screen pauses the countdown. Coming back does not resume it
                // until continue is tapped.
                paused = true;

                // Crear un Intent para iniciar la actividad DetailActCls
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // These extra keys must match the ones the receiving activity reads.
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        TextView tPause = layoutPause.findViewById(R.id.textPausa);
        tPause.setText(R.string.preparate);

        // Obtener las preferencias
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Obtener la duración desde lo que pasa de la actividad anterior
        durationSeconds = Integer.parseInt(M02Act.restSeconds);
        // Inicializar el ProgressBar, el texto del temporizador
        progressBar = layoutPause.findViewById(R.id.progressBar);
        // Rotating 180 degrees mirrors the bar, so it drains in the opposite direction to its
        // default fill.
        progressBar.setRotation(180);

        // Inicializar el TextView que se mostrará en el centro del círculo
        timerText = layoutPause.findViewById(R.id.timer);

        // Created and initialised before any listener that calls speak can fire.
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // Iniciar el temporizador en milisegundos
        long millisInFuture = durationSeconds * 1000;

        // Configuración del botón pausa
        ImageView buttonCheck = layoutPause.findViewById(R.id.pausa);
        buttonCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Only sets the flag; the next onTick does the cancelling, which keeps
                // remainingMillis at the last displayed value.
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String vvv01 = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(vvv01);
                }
            }
        });

        // Configuración del botón izquierda
        ImageView buttonLeft = layoutPause.findViewById(R.id.left);
        buttonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                // Both flags are set before showFragment, so the running timer cancels itself and
                // its onFinish does nothing. The old countdown therefore cannot replace the new
                // fragment.
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(previousExerciseName);
                }

                // Goes back to ExerciseTimerFragment3 and announces the exercise before this
                // pause.
                showFragment(new ExerciseTimerFragment3());
            }
        });

        // Configuración del botón derecha
        ImageView buttonRight = layoutPause.findViewById(R.id.right);
        buttonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(exerciseTitle);
                }

                // Skips the rest of the pause and goes to TimedExerciseTenFragment, announcing the
                // upcoming exercise.
                showFragment(new TimedExerciseTenFragment());
            }
        });

        // Configuración del botón continuar
        ImageView buttonContinuar = layoutPause.findViewById(R.id.continuar);
        buttonContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Verificar si el sonido está activado en las preferencias
                if (preferences.getBoolean("voz", true)) {
                    String vvv01 = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(vvv01);
                }

                // Reanudar el GIF
                gifView.startAnimation();
                // The flags must be cleared before the new timer starts, or its first tick would
                // cancel it at once.
                paused = false;
                skipped = false;

                // Use the remaining millis to continue the timer
                long resumeMillis = remainingMillis;

                // Re-start the timer with the remaining time
                if (countdownTimer != null) countdownTimer.cancel();
                // The old timer is cancelled first so two timers never both update the display or
                // both navigate. The new one starts from remainingMillis, not from the full
                // duration.
                countdownTimer = new CountdownTimer(resumeMillis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            // Update the countdown text as the timer ticks
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Calculate the progress and update the progress bar accordingly
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            // Uses the same formula as the first timer, based on the full
                            // durationSeconds, so a resumed bar continues from where it stopped.
                            progressBar.setProgress(progress);
                            // Update remaining time
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer's onFinish, this one plays no sound, speaks
                        // nothing and leaves the bar as it is before navigating.
                        if (paused || skipped) return;
                        // Timer has finished, show the next fragment
                        showFragment(new TimedExerciseTenFragment());
                    }
                }.start();
            }
        });

        // Starts the first countdown of durationSeconds * 1000 ms as soon as the view is built.
        // durationSeconds comes from Integer.parseInt, which throws NumberFormatException if
        // restSeconds is not a whole number.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;

                // "pito" defaults to true, so the sound plays unless the preference has been
                // stored as false.
                if(preferences.getBoolean("pito", true)==true) {

                    // Reproducir el sonido aquí cuando el temporizador termine
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(exerciseTitle);
                }

                // Sets the bar to 0 because the last tick can leave it above zero.
                progressBar.setProgress(0);
                showFragment(new TimedExerciseTenFragment());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    // Actualizar el texto del temporizador como el countdown avanza
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Calcular el progreso y actualizar la barra de progreso en consecuencia
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    // Gives the percentage of rest left, since the divisor durationSeconds * 10
                    // equals the total millis / 100. With 30 s the divisor is 300, so 30000 ms
                    // gives 100, 15000 ms gives 50 and 299 ms gives 0. durationSeconds must be
                    // above 0.
                    progressBar.setProgress(progress);
                    // Update remaining time
                    remainingMillis = millisUntilFinished;
                } else {
                    // Cancels from inside the tick, so a pause takes effect within one tick.
                    cancel();
                }
            }
        }.start();

        return layoutPause;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detener el GIF si ya no es visible
        gifView.stopAnimation();
        // Any trip out of the foreground halts the countdown. onStart restarts only the GIF, not
        // the timer.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reanudar el GIF
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detener el GIF si ya no es visible
        gifView.stopAnimation();
    }

    /**
     * Replaces content_main without adding to the back stack, so Back does not return to this
     * pause screen.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
