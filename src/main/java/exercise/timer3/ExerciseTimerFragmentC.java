package exercise.timer3;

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

import app.exercise.pause8.CoolDownPause11Fragment;
import app.exercise.pause8.CoolDownPause12Fragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.CoolEnt10;

public class ExerciseTimerFragmentC extends Fragment {
    // Elementos visuales y de estado
    private TextView timerText;// Muestra el contador de tiempo
    private ProgressBar progressBar; // Barra que representa el progreso del ejercicio
    private int durationSeconds; // Duración total del ejercicio en segundos
    private TtsSpeaker speaker = null;// Asistente de voz (TTS)
    String title;// Nombre del ejercicio actual
    String description; // Descripción del ejercicio
    String gifUrl;  // URL del archivo gif
    String videoUrl;
    String nextExerciseName; // Nombre del siguiente ejercicio
    private SharedPreferences preferences; // Almacena preferencias como voz, pito, etc.
    /**
     * Only the timers check these flags, so a pause or skip takes effect on the next tick, up to 100
     * ms later.
     */
    private boolean paused = false;    // Bandera de pausa
    private boolean skipped = false; // Bandera de saltar ejercicio
    private CountdownTimer countdownTimer;
    private GifImageView gifView;// Elemento visual para mostrar la animación del ejercicio
    /**
     * Filled only by ticks that ran; continue starts its new timer from here. It stays 0 until the
     * first tick.
     */
    private long remainingMillis = 0;// Tiempo restante en milisegundos para poder reanudar

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Se Infla el layout del fragmento
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Se Configura que muestra el título del ejercicio y cargar el gif correspondiente
        title = CoolEnt10.exerciseTitle11;
        description = CoolEnt10.exerciseDesc11;
        gifUrl = CoolEnt10.exerciseGif11;
        videoUrl=CoolEnt10.exerciseVideo11;
        // Read by the right button and by onCountdownFinished; the left button announces title
        // instead.
        nextExerciseName = CoolEnt10.exerciseTitle12;
        TextView title1 =  view.findViewById(R.id.titulo);
        title1.setText(title);
        // Carga el gif animado usando GifImageView
        gifView=view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Captured by the detail listener, holding the values read above.
        final String m = title;
        final String n = description;
        final String o = gifUrl;
        final String p =videoUrl;

        // Se muestra la imagen decorativa del ejercicio
        ImageView imgview15 = view.findViewById(R.id.ejer11);
        imgview15.setImageResource(R.drawable.ic_tool_8);
        imgview15.getLayoutParams().height = 100;

        // Al hacer clic sobre el nombre del ejercicio, se despliega su detalle
        LinearLayout info3 =  view.findViewById(R.id.info);
        info3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               gifView.stopAnimation(); // Se pausa el gif
                // The countdown stops while the detail screen is open; only continue clears the
                // flag.
                paused=true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", m);
                intent.putExtra("desc", n);
                intent.putExtra("gif", o);
                intent.putExtra("video",p);
                startActivity(intent);
            }
        });

        // Preferencias del usuario (voz, sonido, etc.)
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Duración del ejercicio
        durationSeconds = Integer.parseInt(CoolEnt10.workSeconds);

        // Botón para continuar el temporizador
        ImageView imgview10 = view.findViewById(R.id.continuar);
        imgview10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                // Both flags are cleared before the new timer starts, otherwise its first tick
                // would cancel it.
                paused = false;
                skipped = false;

                // Se reinicia el temporizador con el tiempo restante
                long millisInFuture = remainingMillis;
                long interval = 100;

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisInFuture, interval) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // Whole seconds, truncated: 2999 ms left shows 2.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of time left: 15000 ms of a 30 s period gives 15000 / (30 *
                            // 10) = 50. A durationSeconds of 0, parsed from CoolEnt10.duration,
                            // throws ArithmeticException here.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            // Only running ticks update this, so a pause keeps the value last
                            // displayed.
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onCountdownFinished();
                    }
                }.start();

                // Se anuncia por voz que se está continuando
                if (preferences.getBoolean("voz", true)) {
                    String toSpeak = getResources().getString(R.string.sn_weiter);
                    // speaker is created later in onCreateView, but no click can arrive before it
                    // returns.
                    speaker.speak(toSpeak);
                }
            }
        });

        // Botón de pausa
        ImageView imgview11 = view.findViewById(R.id.pausa);
        imgview11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String toSpeak = getResources().getString(R.string.sn_pause);
                    speaker.speak(toSpeak);
                }
                paused = true;
            }
        });

        // Botón para saltar al periodo previo
        ImageView imgview12= view.findViewById(R.id.left);
        imgview12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags are set before the swap so the running timer cancels on its next tick
                // instead of touching this fragment's views.
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String toSpeak = getResources().getString(R.string.pausa);
                    // Announces this exercise's title rather than nextExerciseName; there is no
                    // separator between the prompt and the name.
                    String toSpeak3 = toSpeak + title;
                    speaker.speak(toSpeak3);
                }

                // Regresa al fragmento anterior
                replaceFragment(new CoolDownPause11Fragment());
            }
        });

        // Botón para saltar al siguiente ejercicio
        ImageView imgview13 = view.findViewById(R.id.right);
        imgview13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same ordering as the left button: flags first, then the fragment swap.
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String toSpeak = getResources().getString(R.string.pausa);
                    String toSpeak3 = toSpeak + nextExerciseName;
                    speaker.speak(toSpeak3);
                }

                // Same destination as onCountdownFinished.
                replaceFragment(new CoolDownPause12Fragment());
            }
        });

        // Configuración de la barra de progreso
        progressBar =  view.findViewById(R.id.progressBar);
        progressBar.setRotation(180); // Invierte la dirección de la barra
        timerText =  view.findViewById(R.id.timer);

        // Inicializa el módulo de voz
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Inicia el temporizador
        long millisInFuture = durationSeconds * 1000;
        long interval = 100;

        countdownTimer = new CountdownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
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

    // Esto ocurre al finalizar el contador del ejercicio
    private void onCountdownFinished() {
        // The last tick can leave a value above zero, so the bar is cleared explicitly.
        progressBar.setProgress(0);

        // The "pito" preference defaults to true.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String toSpeak = getResources().getString(R.string.pausa);
            speaker.speak(toSpeak + nextExerciseName);
        }

        // Abre el fragmento de pausa entre ejercicios
        replaceFragment(new CoolDownPause12Fragment());
    }

    // Pausa el gif y el temporizador
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation(); // Pausa el gif
        // Without this flag the countdown would keep running; onStart does not clear it.
        paused = true; // pausa el timer
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the gif resumes; the timer waits for the continue button.
        gifView.startAnimation(); // Continúa con la reproducción del gif

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike onPause, paused is left unchanged, so the countdown keeps running.
        gifView.stopAnimation();
    }

    // Reemplaza el fragmento actual por otro
    public void replaceFragment(Fragment newFragment) {
        // Both skip buttons set paused and skipped before calling this, so their timer cancels on
        // the first tick after the swap.
        FragmentTransaction fragmentManager = getParentFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.content_main, newFragment);
        fragmentManager.commit();
    }
}
