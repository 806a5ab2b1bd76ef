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

import app.exercise.pause18.ExercisePauseSecondFragment;
import app.exercise.pause18.ExercisePauseThirdFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

/**
 * Runs the countdown for the warm-up exercise in the Ex11 fields of WaEnt01. On finishing or
 * skipping forward it goes to ExercisePauseThirdFragment. The left button goes back to
 * ExercisePauseSecondFragment.
 */
public class ExerciseTimerFragmentC extends Fragment {



    // Elementos visuales del fragment
    private TextView timerView;            // Muestra el tiempo restante
    private ProgressBar progressBar;        // Barra circular/lineal del progreso

    // Lector de voz (TTS) y sonido de preferencia
    private TtsSpeaker speaker = null;      // Encargado de hablar
    private SharedPreferences prefs;         // Manejo de configuración del usuario

    // Datos del ejercicio de calentamiento
    String title, description, gifUrl, videoUrl;      // Info del ejercicio
    String instructionText;                  // Texto que TTS leerá al finalizar

    // Configuración del timer
    private int durationSeconds;            // Duración del ejercicio
    private boolean paused = false;          // Marca si está en pausa
    /**
     * Raised with paused before a screen change, so the running timer stops itself and onFinish
     * does not navigate a second time.
     */
    private boolean skipped = false;         // true si el usuario saltó el ejercicio
    private CountdownTimer countdownTimer;
    /**
     * Last ticked value, which continuar resumes from. It is 0 until the first tick.
     */
    private long remainingMillis = 0;        // Tiempo restante del timer

    private GifImageView gifView;

    // Llamado cuando el timer termina de forma natural
    private void onCountdownFinished() {

        // Barra de progreso a cero
        progressBar.setProgress(0);

        // Reproduce sonido de alerta (si está activado)
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        // Reproduce voz (si la configuración lo permite)
        if (prefs.getBoolean("voz", true)) {
            String msg = getResources().getString(R.string.pausa) + "" + instructionText;
            speaker.speak(msg);
        }

        // Pasa al siguiente fragment (vista de pausa)
        showFragment(new ExercisePauseThirdFragment());
    }


    // Se llama cuando el fragment crea su vista
    @Override
    public View onCreateView(LayoutInflater lf, ViewGroup vg, Bundle savedInstanceState) {

        // Infla el layout del fragment
        View vista = lf.inflate(R.layout.fragment_clase_ejercicio, vg, false);

        // Carga datos del ejercicio que provienen de WaEnt01
        title = WaEnt01.exerciseName11;
        description = WaEnt01.exerciseDesc11;
        gifUrl = WaEnt01.exerciseGif11;
        videoUrl = WaEnt01.exerciseVideo11;
        // The spoken text comes from Ex12, while the screen shows Ex11.
        instructionText = WaEnt01.exerciseName12;

        // Muestra el nombre del ejercicio
        TextView titulo = vista.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = vista.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Imagen decorativa del ejercicio
        ImageView imagen = vista.findViewById(R.id.ejer11);
        imagen.setImageResource(R.drawable.ic_tool_8);
        // Set in pixels, so the shown size depends on density.
        imagen.getLayoutParams().height = 100;
        // The detail screen receives the values loaded above.
        final String titleCopy = title;
        final String descriptionCopy = description;
        final String gifCopy = gifUrl;
        final String videoCopy = videoUrl;

        // Botón para abrir la actividad de información del ejercicio
        LinearLayout info = vista.findViewById(R.id.info);
        info.setOnClickListener(view -> {
            gifView.stopAnimation();
            // Stops the countdown while details are open. Coming back leaves it stopped.
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", titleCopy);
            intent.putExtra("desc", descriptionCopy);
            intent.putExtra("gif", gifCopy);
            intent.putExtra("video", videoCopy);
            startActivity(intent); // Abre detalle
        });

        // Preferencias de usuario
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Obtiene duración en segundos desde WaEnt01
        durationSeconds = Integer.parseInt(WaEnt01.exerciseTime);

        // Botón "continuar" (reactiva el timer)
        ImageView continuar = vista.findViewById(R.id.continuar);
        // Starts a new timer from remainingMillis after clearing both flags, which would otherwise
        // cancel it on its first tick.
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

                    // Actualiza texto y progreso
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    // Percentage of the full duration left, so a resumed timer continues the bar.
                    // durationSeconds must be above zero. Example: 20 s and 5000 ms left gives
                    // 5000 / 200 = 25.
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

        // Botón "pausa"
        ImageView pausa = vista.findViewById(R.id.pausa);
        pausa.setOnClickListener(v -> {
            gifView.stopAnimation();
            if (prefs.getBoolean("voz", true)) {
                String mensaje = getResources().getString(R.string.sn_pause);
                speaker.speak(mensaje);
            }
            // The timer sees this on its next tick and cancels itself.
            paused = true;  // Marca como pausado
        });

        // Botón "izquierda" → Saltar hacia atrás
        ImageView lef = vista.findViewById(R.id.left);
        lef.setOnClickListener(v -> {
            // Both flags are raised before leaving, so the old timer stops and cannot navigate
            // again through onFinish.
            paused = true;
            skipped = true;
            if (prefs.getBoolean("voz", true)) {
                // Speaks this exercise's title. The right button speaks the next one.
                String mensaje = getResources().getString(R.string.pausa) + "" + title;
                speaker.speak(mensaje);
            }
            showFragment(new ExercisePauseSecondFragment());
        });

        // Botón derecho → Saltar hacia adelante
        ImageView right = vista.findViewById(R.id.right);
        right.setOnClickListener(v -> {
            // Same reason as the left button: stop the old timer before replacing the screen.
            paused = true;
            skipped = true;
            if (prefs.getBoolean("voz", true)) {
                String mensaje = getResources().getString(R.string.pausa) + "" + instructionText;
                speaker.speak(mensaje);
            }
            showFragment(new ExercisePauseThirdFragment());
        });

        // Barra de progreso invertida visualmente
        progressBar = vista.findViewById(R.id.progressBar);
        // Turned around so the bar empties from the other end.
        progressBar.setRotation(180);

        // Texto del timer
        timerView = vista.findViewById(R.id.timer);

        // Inicializa el lector de voz
        speaker = new TtsSpeaker();
        // Created before the first timer starts, since onCountdownFinished speaks through it.
        speaker.init(getContext());

        long totalMillis = durationSeconds * 1000;

        // Inicia temporizador principal
        countdownTimer = new CountdownTimer(totalMillis, 100) {

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Pause, skip and leaving the screen all act only through this check.
                if (paused || skipped) {
                    this.cancel();
                    return;
                }

                // Actualiza barra + texto
                timerView.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;

            }
        }.start();

        return vista;
    }

    /**
     * Only raises paused. The timer cancels itself on its next tick and keeps remainingMillis.
     */
    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Only the GIF resumes here. The countdown waits for continuar.
     */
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

    // Permite cambiar dentro del mismo Activity para mostra otro fragment
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

}
