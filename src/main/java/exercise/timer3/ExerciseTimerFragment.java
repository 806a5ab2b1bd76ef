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

import app.exercise.pause8.FirstPauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.CoolEnt10;

// Fragment que contiene el contador principal y los controles de ejercicio
public class ExerciseTimerFragment extends Fragment {
    private TextView timerText;      // Texto que muestra el tiempo restante
    private ProgressBar progressBar; // Barra de progreso que sincroniza el tiempo
    private int durationSeconds;     // Duración total del periodo
    private TtsSpeaker speaker = null; // Motor de voz (TTS)
    String title, description, gifUrl, videoUrl, nextExerciseName; // Datos del ejercicio actual y el siguiente
    private SharedPreferences preferences; // Alamacena las preferencias
    /**
     * Both flags only cancel a timer inside onTick, so setting one stops the countdown on the next
     * tick, up to 100 ms later, not at once.
     */
    private boolean paused = false;   // Marca si el temporizador está en pausa
    private boolean skipped = false;  // Marca si se ha saltado el ejercicio
    private CountdownTimer countdownTimer;
    private GifImageView gifView;     // Gif que muestra el ejercicio
    /**
     * Last millisUntilFinished seen by a tick that ran; continue restarts from this value. It
     * stays 0 until the first tick has run.
     */
    private long remainingMillis = 0; // Tiempo restante en milisegundos

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Carga el diseño XML del fragmento
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Datos del ejercicio actual y nombre del siguiente
        title = CoolEnt10.exerciseTitle1;
        description = CoolEnt10.exerciseDesc1;
        gifUrl = CoolEnt10.exerciseGif1;
        videoUrl=CoolEnt10.exerciseVideo1;
        // nextExerciseName is appended to the skip and finish announcements, so it names the
        // exercise that follows the pause screen.
        nextExerciseName = CoolEnt10.exerciseTitle2;
        // Muestra el título en pantalla y se carga el GIF animado
        TextView title1 = view.findViewById(R.id.titulo);
        title1.setText(title);

        gifView=view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Fixed copies captured by the detail click listener; they hold the values read just
        // above.
        final String m = title;
        final String n = description;
        final String o = gifUrl;
        final String p = videoUrl;

        // Se añade la imagen representativa del ejercicio
        ImageView imgview2 = view.findViewById(R.id.ejer1);
        imgview2.setImageResource(R.drawable.ic_tool_8);
        imgview2.getLayoutParams().height = 100;
        imgview2.getLayoutParams().height = 100;

        // Al pulsar sobre el ejercicio se abre la actividad con detalles
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();  // Pausa el gif
                // Setting paused stops the countdown while the detail screen is open; only the
                // continue button clears it again.
                paused = true;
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
        ImageView imgview3 = view.findViewById(R.id.continuar);
        imgview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                // Both flags are cleared before the new timer starts, otherwise its first tick
                // would cancel it at once.
                paused = false;
                skipped = false;

                // Reanuda el temporizador desde el tiempo guardado
                long millisInFuture = remainingMillis;
                // Same 100 ms tick as the initial timer, so the bar and text update at the same
                // rate after a resume.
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
                            // Percent of time left: 15000 ms left of a 30 s period gives 15000 /
                            // (30 * 10) = 50. durationSeconds comes from parseInt on
                            // CoolEnt10.duration; a value of 0 throws ArithmeticException here.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            // Saved only on ticks that ran, so a pause keeps the value last shown
                            // on screen.
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onCountdownFinished(); // Acción cuando termina el periodo
                    }
                }.start();

                // The "voz" preference defaults to true, so announcements play unless the user has
                // turned them off.
                if (preferences.getBoolean("voz", true)) {
                    String toSpeak = getResources().getString(R.string.sn_weiter);
                    // speaker is assigned further down in onCreateView, but a click can only
                    // arrive after onCreateView returns, so it is set by then.
                    speaker.speak(toSpeak);
                }
            }
        });

        // Botón de pausa del temporizador
        ImageView imgview4 = view.findViewById(R.id.pausa);
        imgview4.setOnClickListener(new View.OnClickListener() {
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

        // Botón izquierdo: en el primer ejercicio solo pausa el temporizador
        ImageView imgview5 = view.findViewById(R.id.left);
        imgview5.setOnClickListener(new View.OnClickListener() {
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

        // Botón para saltar al siguiente periodo y ejercicio
        ImageView imgview7 = view.findViewById(R.id.right);
        imgview7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the fragment is swapped, so the running timer cancels
                // on its next tick instead of updating this fragment's views.
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String toSpeak = getResources().getString(R.string.pausa);
                    // The prompt and the name are joined with no separator; any spacing has to
                    // come from the string resource.
                    String toSpeak3 = toSpeak + nextExerciseName;
                    speaker.speak(toSpeak3);
                }

                // Same pause screen as the natural end of the countdown.
                replaceFragment(new FirstPauseFragment());
            }
        });

        // Configuración de la barra de progreso
        progressBar = view.findViewById(R.id.progressBar);
        // Turned half a turn, so the bar drains toward the opposite side as progress falls.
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

    // Acción que se ejecuta al finalizar la cuenta regresiva
    private void onCountdownFinished() {
        // The last tick can leave a value above zero, so the bar is cleared explicitly.
        progressBar.setProgress(0);

        // Reproduce un sonido si la opción está activada en preferencias
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        // Anuncia por voz que se pasa al siguiente ejercicio
        if (preferences.getBoolean("voz", true)) {
            String toSpeak = getResources().getString(R.string.pausa);
            speaker.speak(toSpeak + nextExerciseName);
        }

        // Abre el siguiente fragmento de pausa
        replaceFragment(new FirstPauseFragment());
    }

    // Pausa el gif y el temporizador
    @Override
    public void onPause() {
        super.onPause();
        // Sets paused as well, so the countdown stops on its next tick; onStart does not clear it.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the gif restarts here; the countdown stays stopped until the continue button is
        // pressed.
        gifView.startAnimation(); // Reanuda el gif
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike onPause, paused is left unchanged, so the countdown keeps running.
        gifView.stopAnimation();
    }

    // Cambia el fragmento actual por otro
    public void replaceFragment(Fragment newFragment) {
        // The skip button sets paused and skipped before calling this, so its timer cancels on the
        // first tick after the swap.
        FragmentTransaction fragmentManager = getParentFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.content_main, newFragment);
        fragmentManager.commit();
    }
}
