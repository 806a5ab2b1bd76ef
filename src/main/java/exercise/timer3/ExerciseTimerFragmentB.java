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

import app.exercise.pause8.CoolDownPause10Fragment;
import app.exercise.pause8.CoolDownPause11Fragment;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.sound.AlertSound;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.CoolEnt10;

// Este fragmento muestra el temporizador y los controles del ejercicio
public class ExerciseTimerFragmentB extends Fragment {
    private TextView timerText;      // Texto que muestra el tiempo restante
    private ProgressBar progressBar; // Barra de progreso que sincroniza el tiempo
    private int durationSeconds;     // Duración total del periodo
    private TtsSpeaker speaker = null; // Motor de voz del ejercicio
    String title, description, gifUrl, videoUrl, nextExerciseName; // Datos del ejercicio actual y el siguiente
    private SharedPreferences preferences; // Alamacena las preferencias
    /**
     * Both flags are only checked inside onTick, so setting one stops the countdown on the next
     * tick, up to 100 ms later.
     */
    private boolean paused = false;   // Marca si el temporizador está pausado
    private boolean skipped = false;  // Marca si se ha saltado el ejercicio
    private CountdownTimer countdownTimer;
    private GifImageView gifView;     // Gif que muestra el ejercicio
    /**
     * Last millisUntilFinished from a tick that ran; continue restarts from this value. It stays 0
     * until the first tick.
     */
    private long remainingMillis = 0; // Tiempo restante en milisegundos

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Carga la vista desde el XML del fragmento
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Datos del ejercicio actual y nombre del siguiente
        title = CoolEnt10.exerciseTitle10;
        description = CoolEnt10.exerciseDesc10;
        gifUrl = CoolEnt10.exerciseGif10;
        videoUrl=CoolEnt10.exerciseVideo10;
        // nextExerciseName is spoken by the right button and on finish; the left button speaks
        // title instead.
        nextExerciseName = CoolEnt10.exerciseTitle11;

        // Muestra el título en pantalla y se carga el GIF animado
        TextView title1 = view.findViewById(R.id.titulo);
        title1.setText(title);

        gifView=view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Variables finales para usarse dentro de las callbacks
        final String m = title;
        final String n = description;
        final String o = gifUrl;
        final String p = videoUrl;


        // Se añade la imagen representativa del ejercicio
        ImageView imgview5 = view.findViewById(R.id.ejer10);
        imgview5.setImageResource(R.drawable.ic_tool_8);
        imgview5.getLayoutParams().height = 100;

        // Al pulsar sobre el ejercicio se abre la actividad con detalles
        LinearLayout info2 = view.findViewById(R.id.info);
        info2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();  // Pausa el gif
                // Stops the countdown while the detail screen is open; only continue clears the
                // flag.
                paused=true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", m);
                intent.putExtra("desc", n);
                intent.putExtra("gif", o);
                intent.putExtra("video", p);
                startActivity(intent);
            }
        });

       // Carga las preferencias del usuario
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Obtiene la duración del ejercicio
        durationSeconds = Integer.parseInt(CoolEnt10.workSeconds);

        // Botón para continuar el temporizador
        ImageView imgview6 = view.findViewById(R.id.continuar);
        imgview6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                // Cleared before the new timer starts, otherwise its first tick would cancel it
                // immediately.
                paused = false;
                skipped = false;

                // Reanuda el temporizador desde el tiempo guardado
                long millisInFuture = remainingMillis;
                long interval = 100;

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisInFuture, interval) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel(); // Se detiene si el usuario pausa o salta
                        } else {
                            // Whole seconds, truncated: 2999 ms left shows 2.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of time left: 15000 ms of a 30 s period gives 15000 / 300 =
                            // 50. durationSeconds is parsed from CoolEnt10.duration, and 0 makes
                            // this division throw ArithmeticException.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            // Updated only on ticks that ran, so a pause keeps the value shown on
                            // screen.
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onCountdownFinished(); // Acción cuando termina el periodo
                    }
                }.start();

                // "voz" defaults to true, so the spoken prompt is on unless the user disabled it.
                if (preferences.getBoolean("voz", true)) {
                    String toSpeak = getResources().getString(R.string.sn_weiter);
                    // speaker is assigned later in onCreateView, before any click can reach this
                    // listener.
                    speaker.speak(toSpeak);
                }
            }
        });

        // Botón de pausa del temporizador
        ImageView imgview7 = view.findViewById(R.id.pausa);
        imgview7.setOnClickListener(new View.OnClickListener() {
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

        // Botón para saltar al ejercicio anterior
        ImageView imgview8 = view.findViewById(R.id.left);
        imgview8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags are set before the swap so the running timer cancels on its next tick
                // rather than updating this fragment's views.
                paused = true;
                skipped = true;

                // Se anuncia que se vuelve al periodo anterior
                if (preferences.getBoolean("voz", true)) {
                    String toSpeak = getResources().getString(R.string.pausa);
                    // Speaks this exercise's own title, not nextExerciseName; the prompt and the
                    // name are joined with no separator.
                    String toSpeak3 = toSpeak + title;
                    speaker.speak(toSpeak3);
                }

                // Leaves through the pause screen numbered 10, while skip and finish both lead to
                // 11.
                replaceFragment(new CoolDownPause10Fragment()); // Regresa al fragmento anterior
            }
        });

        // Botón para saltar al siguiente ejercicio
        ImageView imgview9 = view.findViewById(R.id.right);
        imgview9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same ordering as the left button: flags first, then the fragment swap.
                paused = true;
                skipped = true;

                // Se anuncia que se pasará al siguiente periodo
                if (preferences.getBoolean("voz", true)) {
                    String toSpeak = getResources().getString(R.string.pausa);
                    String toSpeak3 = toSpeak + nextExerciseName;
                    speaker.speak(toSpeak3);
                }

                // Same destination as onCountdownFinished, so skipping and finishing end on the
                // same pause screen.
                replaceFragment(new CoolDownPause11Fragment()); // Va al siguiente fragmento
            }
        });

        // Configuración de la barra de progreso
        progressBar = view.findViewById(R.id.progressBar);
        // Half-turn rotation makes the bar drain toward the opposite side as progress falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Inicia el motor TTS
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Crea e inicia un temporizador de cuenta regresiva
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

    private void onCountdownFinished() {
        // The last tick can leave a value above zero, so the bar is cleared here.
        progressBar.setProgress(0);

        // Reproduce un sonido si la opción está activada en preferencias
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        // Se anuncia que se pasará al siguiente periodo
        if (preferences.getBoolean("voz", true)) {
            String toSpeak = getResources().getString(R.string.pausa);
            speaker.speak(toSpeak + nextExerciseName);
        }

        replaceFragment(new CoolDownPause11Fragment());
    }

    // Pausa el gif y el temporizador
    @Override
    public void onPause() {
        super.onPause();
        // Also sets paused, so the countdown stops on its next tick; onStart leaves it stopped.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the gif only; the timer waits for the continue button.
        gifView.startAnimation(); // Continúa con la reproducción del gif
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the gif but leaves paused unchanged, so the countdown keeps running.
        gifView.stopAnimation();
    }

    // Cambia el fragmento actual por otro
    public void replaceFragment(Fragment newFragment) {
        // Both skip buttons set paused and skipped before calling this, so their timer cancels on
        // the first tick after the swap.
        FragmentTransaction fragmentManager = getParentFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.content_main, newFragment);
        fragmentManager.commit();
    }
}
