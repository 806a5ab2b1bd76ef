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

import app.exercise.pause18.ExercisePauseFirstFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

/**
 * Runs the countdown for the warm-up exercise held in the Ex01 fields of WaEnt01. When time runs
 * out or the right button is tapped, it moves on to ExercisePauseFirstFragment2.
 */
public class ExerciseTimerFragmentA extends Fragment {



    // ============================================================
    // ====================== VARIABLES ===========================
    // ============================================================

    // UI
    private TextView timerView;
    private ProgressBar progressBar;
    private GifImageView gifView;

    // TTS y sonido
    private TtsSpeaker speaker = null;
    private SharedPreferences prefs;

    // Datos del ejercicio
    String title, description, gifUrl, videoUrl;
    String instructionText;

    // Tiempo
    private int durationSeconds;

    // Estados
    private boolean paused = false;    // true al pausar o navegar
    /**
     * Raised together with paused when leaving the screen, so a timer still running stops itself
     * instead of reaching onFinish and changing the screen a second time.
     */
    private boolean skipped = false;   // true si el usuario pasa al siguiente
    private CountdownTimer countdownTimer;
    /**
     * Updated on every tick, and continuar starts a new timer from it. It stays 0 until the first
     * tick has run.
     */
    private long remainingMillis = 0;  // milisegundos restantes del timer


    // ============================================================
    // =========== MÉTODOS DE CICLO DE VIDA DEL FRAGMENT =========
    // ============================================================

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // pausa el GIF
    }

    /**
     * Only the GIF resumes here. paused stays true after onPause, so the countdown stays stopped until
     * continuar is tapped.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation(); // reanuda el GIF
    }

    /**
     * The timer is not cancelled here. It sees paused on its next tick, about 100 ms later, and
     * cancels itself.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;     // indica que está pausado
        gifView.stopAnimation();       // pausa el GIF
    }

    // Método para crear y cargar el layout del fragmento
    @Override
    public View onCreateView(LayoutInflater lf, ViewGroup vg, Bundle savedInstanceState) {
        View vista = lf.inflate(R.layout.fragment_clase_ejercicio, vg, false);

        // Carga los textos del ejercicio
        title = WaEnt01.exerciseName01;
        description = WaEnt01.exerciseDesc01;
        gifUrl = WaEnt01.exerciseGif01;
        videoUrl = WaEnt01.exerciseVideo01;

        // Texto que leerá el TTS
        instructionText = WaEnt01.exerciseName02;

        // Muestra el título del ejercicio
        TextView titulo = vista.findViewById(R.id.titulo);
        titulo.setText(title);

        // Referencia al GIF
        gifView = vista.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // ================================
        // ICONO DEL EJERCICIO
        // ================================
        ImageView imagen = vista.findViewById(R.id.ejer1);
        imagen.setImageResource(R.drawable.ic_tool_8);
        // LayoutParams heights are in pixels, so the icon's size changes with screen density.
        imagen.getLayoutParams().height = 100;
        imagen.getLayoutParams().height = 100;

        // ================================
// BOTÓN INFO
// ================================
        LinearLayout info = vista.findViewById(R.id.info);

        // variables a usar en el lambda
        final String titleCopy = title;
        // The intent sends the values loaded above.
        final String descriptionCopy = description;
        final String gifCopy = gifUrl;
        final String videoCopy = videoUrl;

        info.setOnClickListener(view -> {
            gifView.stopAnimation();           // pausa el GIF
            // Stops the countdown while the detail screen is open. Coming back does not restart
            // it.
            paused = true;         // marca como en pausa

            Intent intent = new Intent(getContext(), DetailActCls.class);

            // enviamos las variables definidas arriba
            intent.putExtra("titulo", titleCopy);
            intent.putExtra("desc", descriptionCopy);
            intent.putExtra("gif", gifCopy);
            intent.putExtra("video", videoCopy);

            startActivity(intent);   // abre actividad de detalle
        });

        // ================================
        // CARGA IMPORTANTE
        // ================================
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext()); // para sonido y TTS
        // workSeconds must be numeric, or parseInt throws NumberFormatException. It must also be
        // above zero, because the progress step divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(WaEnt01.exerciseTime); // tiempo entrenamiento

        // ================================
        // BOTÓN CONTINUAR
        // ================================
        ImageView continuar = vista.findViewById(R.id.continuar);
        // A new timer resumes from remainingMillis. Both flags are cleared first so its own ticks
        // do not cancel it.
        continuar.setOnClickListener(view -> {

            gifView.startAnimation(); // reanuda GIF
            paused = false;
            skipped = false;

            // Reinicia el CountdownTimer usando lo que quede pendiente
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
                    // Percentage of the full duration still left, not of the resumed span, so the
                    // bar carries on from where it stopped. Example: 30 s gives a divisor of 300,
                    // and 15000 ms left gives 50.
                    int progress = (int)(millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    // Guardar el tiempo restante
                    remainingMillis = millisUntilFinished;
                }
            }.start();
            // Both "voz" and "pito" count as on when the user never set them.
            if (prefs.getBoolean("voz", true)) {
                String msg = getResources().getString(R.string.sn_weiter);
                speaker.speak(msg);
            }
        });

        // ================================
        // BOTÓN PAUSA
        // ================================
        ImageView pausa = vista.findViewById(R.id.pausa);
        pausa.setOnClickListener(vpa -> {
            gifView.stopAnimation();   // detiene el GIF

            if (prefs.getBoolean("voz", true)) {
                String mensaje = getResources().getString(R.string.sn_pause);
                speaker.speak(mensaje);
            }
            // The flag alone stops the timer, on its next tick.
            paused = true; // bandera para detener el timer
        });

        // ================================
        // BOTÓN LEFT
        // ================================
        ImageView lef = vista.findViewById(R.id.left);
        // Acts like the pause button and does not change screen.
        lef.setOnClickListener(vpa -> {
            gifView.stopAnimation();

            if (prefs.getBoolean("voz", true)) {
                String mensaje = getResources().getString(R.string.sn_pause);
                speaker.speak(mensaje);
            }
            paused = true;
        });

        // ================================
        // BOTÓN RIGHT (omitir ejercicio)
        // ================================
        ImageView right = vista.findViewById(R.id.right);
        right.setOnClickListener(vpa -> {
            // Both flags go up before the replacement, so the old timer cancels itself instead of
            // firing onFinish later.
            paused = true;
            skipped = true;

            if (prefs.getBoolean("voz", true)) {
                // The empty string adds nothing. The pausa text is followed directly by
                // instructionText, the Ex02 title.
                String mensaje = getResources().getString(R.string.pausa) + "" + instructionText;
                speaker.speak(mensaje);
            }
            showFragment(new ExercisePauseFirstFragment2());
        });

        // ================================
        // PROGRESO (ProgressBar)
        // ================================
        progressBar = vista.findViewById(R.id.progressBar);
        // Turned around so the bar empties from the other end as the remaining percentage falls.
        progressBar.setRotation(180); // barra visual
        timerView = vista.findViewById(R.id.timer);

        // ================================
        // TTS SPEAKER
        // ================================
        speaker = new TtsSpeaker();
        // Created before the first timer starts, because onCountdownFinished needs it.
        speaker.init(getContext());

        // ================================
        // TIMER PRINCIPAL DE EJERCICIO
        // ================================
        long totalMillis = durationSeconds * 1000;

        // Timer inicial del ejercicio
        countdownTimer = new CountdownTimer(totalMillis, 100) {

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Pause and skip take effect only here: the timer cancels itself on the first tick
                // after either flag is raised.
                if (paused || skipped) {
                    this.cancel();
                    return;
                }
                // Whole seconds are cut off, so 2999 ms shows "2".
                timerView.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int)(millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }
        }.start();

        return vista; // devuelve la vista final
    }


    // ============================================================
    // MÉTODO QUE SE EJECUTA CUANDO TERMINA EL TIEMPO DEL EJERCICIO
    // ============================================================
    private void onCountdownFinished() {
        // Set to zero because the last tick can leave a small value on the bar.
        progressBar.setProgress(0);

        // Sonido de alerta
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        // TTS
        if (prefs.getBoolean("voz", true)) {
            String msg = getResources().getString(R.string.pausa) + "" + instructionText;
            speaker.speak(msg);
        }

        // Ir al siguiente fragmento
        showFragment(new ExercisePauseFirstFragment2());
    }


    // ============================================================
    // Método utilizado para cambiar de fragmento
    // ============================================================
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

}
