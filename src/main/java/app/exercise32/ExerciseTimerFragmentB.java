package app.exercise32;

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

import app.exercise.pause18.ExercisePauseFirstFragment;
import app.exercise.pause18.ExercisePauseSecondFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

/**
 * Runs the countdown for the warm-up exercise in the Ex10 fields of WaEnt01. On finishing or
 * skipping forward it goes to ExercisePauseSecondFragment. The left button goes back to
 * ExercisePauseFirstFragment.
 */
public class ExerciseTimerFragmentB extends Fragment {



    // Elementos del layout
    private TextView timerView;            // Texto que muestra el tiempo restante
    private ProgressBar progressBar;

    // Voz y sonido
    private TtsSpeaker speaker = null;     // Motor de texto a voz
    private SharedPreferences prefs;       // Preferencias de usuario (voz, pito, etc.)

    // Datos del ejercicio de calentamiento
    String title, description, gifUrl, videoUrl;      // Información del ejercicio
    String instructionText;                 // Texto que leerá el TTS

    // Configuración del temporizador
    private int durationSeconds;          // Duración del ejercicio en segundos
    private boolean paused = false;        // Indica si está en pausa
    /**
     * Raised with paused before any screen change, so the running timer cancels itself instead of
     * calling onFinish afterwards.
     */
    private boolean skipped = false;       // Indica si el usuario saltó el ejercicio
    private CountdownTimer countdownTimer;
    /**
     * Last ticked value. continuar resumes from it, and it is 0 before the first tick.
     */
    private long remainingMillis = 0;      // Tiempo restante del timer

    private GifImageView gifView;

    // Se ejecuta cuando termina el tiempo del ejercicio
    private void onCountdownFinished() {

        // Deja la barra de progreso en cero
        progressBar.setProgress(0);

        // Reproduce sonido si está activado
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        // Reproduce voz si está activado
        if (prefs.getBoolean("voz", true)) {
            String msg = getResources().getString(R.string.pausa) + "" + instructionText;
            speaker.speak(msg);
        }

        // Abre el siguiente fragmento (pausa)
        showFragment(new ExercisePauseSecondFragment());
    }


    // Método que se ejecuta cuando se crea la vista del fragmento
    @Override
    public View onCreateView(LayoutInflater lf, ViewGroup vg, Bundle savedInstanceState) {

        // Infla el layout del ejercicio
        View vista = lf.inflate(R.layout.fragment_clase_ejercicio, vg, false);

        // Recibe los datos del ejercicio desde WaEnt01
        title = WaEnt01.exerciseName10;
        description = WaEnt01.exerciseDesc10;
        gifUrl = WaEnt01.exerciseGif10;
        videoUrl = WaEnt01.exerciseVideo10;
        // The spoken text comes from the Ex11 entry, while everything shown comes from Ex10.
        instructionText = WaEnt01.exerciseName11;

        // Muestra el título en pantalla
        TextView titulo = vista.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = vista.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Usa un ícono interno
        ImageView imagen = vista.findViewById(R.id.ejer10);
        imagen.setImageResource(R.drawable.ic_tool_8);
        // Pixels, not dp.
        imagen.getLayoutParams().height = 100;



        // Passed to the detail screen.
        final String titleCopy = title;
        final String descriptionCopy = description;
        final String gifCopy = gifUrl;
        final String videoCopy = videoUrl;
        // Botón para abrir actividad con detalles del ejercicio
        LinearLayout info = vista.findViewById(R.id.info);
        info.setOnClickListener(view -> {
            gifView.stopAnimation();
            // Stops the countdown while details are open. Returning does not resume it.
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", titleCopy);
            intent.putExtra("desc", descriptionCopy);
            intent.putExtra("gif", gifCopy);
            intent.putExtra("video", videoCopy);
            startActivity(intent); // Abre la actividad de detalle
        });



        // Obtiene las preferencias de sonido/voz
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Obtiene la duración del ejercicio
        durationSeconds = Integer.parseInt(WaEnt01.exerciseTime);

        // Botón para continuar el timer después de pausar
        ImageView continuar = vista.findViewById(R.id.continuar);
        // A new timer starts from remainingMillis. The flags are cleared first, or its ticks would
        // cancel it at once.
        continuar.setOnClickListener(view -> {
            gifView.startAnimation();
            paused = false;
            skipped = false;
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(remainingMillis, 100) {

                @Override
                public void onFinish() {
                    if (paused || skipped) return;
                    onCountdownFinished();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (paused || skipped) {
                        this.cancel();
                        return;
                    }
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    // Percentage of the full duration left. durationSeconds must be above zero.
                    // Example: 40 s and 10000 ms left gives 10000 / 400 = 25.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    // Guardar el tiempo restante
                    remainingMillis = millisUntilFinished;
                }
            }.start();
            if (prefs.getBoolean("voz", true)) {
                String msg = getResources().getString(R.string.sn_weiter);
                speaker.speak(msg);
            }
        });

        // Botón para pausar manualmente
        ImageView pausa = vista.findViewById(R.id.pausa);
        pausa.setOnClickListener(v -> {
            gifView.stopAnimation();
            if (prefs.getBoolean("voz", true)) {
                String mensaje = getResources().getString(R.string.sn_pause);
                speaker.speak(mensaje);
            }
            // The running timer notices this flag on its next tick.
            paused = true;
        });

        // Botón izquierdo → Salta hacia atrás
        ImageView lef = vista.findViewById(R.id.left);
        lef.setOnClickListener(v -> {
            // Both flags go up before leaving, so the old timer does not finish and navigate
            // again.
            paused = true;
            skipped = true;
            if (prefs.getBoolean("voz", true)) {
                // Speaks this exercise's own title, unlike the right button, which speaks the next
                // one.
                String mensaje = getResources().getString(R.string.pausa) + "" + title;
                speaker.speak(mensaje);
            }
            showFragment(new ExercisePauseFirstFragment());
        });

        // Botón derecho → Salta al siguiente ejercicio
        ImageView right = vista.findViewById(R.id.right);
        right.setOnClickListener(v -> {
            // Same flags as the left button, for the same reason.
            paused = true;
            skipped = true;
            if (prefs.getBoolean("voz", true)) {
                String mensaje = getResources().getString(R.string.pausa) + "" + instructionText;
                speaker.speak(mensaje);
            }
            showFragment(new ExercisePauseSecondFragment());
        });

        // Barra de progreso invertida
        progressBar = vista.findViewById(R.id.progressBar);
        // Turned around so the shrinking percentage empties from the other end.
        progressBar.setRotation(180);

        // Texto del timer
        timerView = vista.findViewById(R.id.timer);

        // Configura el lector de voz
        speaker = new TtsSpeaker();
        // Must exist before the first timer starts, since onCountdownFinished speaks through it.
        speaker.init(getContext());

        long totalMillis = durationSeconds * 1000;

        // Inicia el temporizador del ejercicio
        countdownTimer = new CountdownTimer(totalMillis, 100) {

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Pause, skip and leaving the screen all stop the timer only through this check.
                if (paused || skipped) {
                    this.cancel();
                    return;
                }
                // Seconds are cut off, so 1999 ms shows "1".
                timerView.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }
        }.start();

        // Retorna la vista con todo configurado
        return vista;
    }

    /**
     * Only raises paused. The timer cancels itself on its next tick and keeps remainingMillis.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Pausa el GIF
        gifView.stopAnimation();

        paused = true;
    }

    /**
     * The countdown is not restarted here. It waits for continuar.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Reanuda el GIF
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pausa el GIF
        gifView.stopAnimation();
    }

    // Permite cambiar dentro del mismo Activity para mostra otro fragment
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

}
