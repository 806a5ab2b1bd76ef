package app.congrats;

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

import com.bumptech.glide.Glide;
import app.exercise.pause11.ExercisePauseThreeFragment;
import app.exercise.pause11.ExercisePauseTwoFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * One exercise step of the routine. Its data comes from static fields on M05Act; it runs a
 * countdown and then hands over to a pause fragment. Left goes to ExercisePauseTwoFragment; right
 * and the end of the countdown go to ExercisePauseThreeFragment.
 */
public class ExerciseFragment5 extends Fragment {
    String title, description, gifUrl, videoUrl;
    private int durationSeconds;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speaker = null;
    /**
     * Only continue cancels timers from outside. Each one checks paused and skipped on every 100 ms
     * tick and cancels itself, so a pause takes effect at most one tick later.
     */
    private boolean paused = false;
    private boolean skipped = false;
    /**
     * This is the last remaining time seen by a tick, and the continue button restarts from it. It
     * stays 0 until the first tick has run.
     */
    private long remainingMillis = 0;
    private CountdownTimer currentCountdown;
    private SharedPreferences prefs;
    String voiceText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Obtener datos del ejercicio
        title = M05Act.exercise5Title;
        description = M05Act.exercise5Desc;
        gifUrl = M05Act.exercise5Gif;
        videoUrl = M05Act.exercise5Video;
        // voiceText is the next exercise's name, announced before moving on. title is spoken only
        // when going back.
        voiceText = M05Act.exercise6Title;

        // Configurar texto del título
        TextView titleText = rootView.findViewById(R.id.titulo);
        titleText.setText(title);

        // Configurar GIF
        gifView = rootView.findViewById(R.id.gifImageView);
        Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView imageView = rootView.findViewById(R.id.ejer5);
        imageView.setImageResource(R.drawable.ic_tool_8); // Cambiar imagen de herramienta
        // Cambiar tamaño de la imagen a 100
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = 100; // Asegúrate de convertir dp a px si necesario

        // Botón de información
        LinearLayout boton2 = rootView.findViewById(R.id.info);
        // The click lambda can only capture effectively final locals, so the field values are
        // copied here.
        String nombre = title;
        String desc = description;
        String gif = gifUrl;
        String video = videoUrl;
        boton2.setOnClickListener(v -> {
            gifView.stopAnimation();
            // This stops the countdown while the detail screen is open. Only the continue button
            // starts it again.
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", nombre);
            intent.putExtra("desc", desc);
            intent.putExtra("gif", gif);
            intent.putExtra("video", video);
            startActivity(intent);
        });

        // The duration text must parse as an integer, or parseInt throws. It must also be above
        // zero, because it sets the divisor used on every tick.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Duración en segundos
        durationSeconds = Integer.parseInt(M05Act.secondsExercise);

        // Botón para continuar
        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(v -> {
            if (!paused) {
                return;
            }
            gifView.startAnimation();
            paused = false;
            skipped = false;
            // A new timer starts from the last ticked value. For example, a pause at 8450 ms shows
            // 8, and continue restarts from 8450.
            long totalMillis = remainingMillis; // Retoma desde el tiempo restante
            // Continuar con el temporizador
            if (currentCountdown != null) {
                currentCountdown.cancel();
            }
            currentCountdown = new CountdownTimer(totalMillis, 100) {
                @Override
                public void onFinish() {
                    if (paused || skipped) return;
                    onCountdownFinished();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // This is checked before any UI update, so a cancelled timer never overwrites
                    // remainingMillis.
                    if (paused || skipped) {
                        cancel();
                    } else {
                        // Mostrar segundos enteros
                        long seconds = (millisUntilFinished / 1000);
                        timerText.setText(String.valueOf(seconds));
                        int steps = durationSeconds * 10;  // Milisegundos por punto de progreso
                        // Remaining time maps onto 100 down to 0. With 20 s, steps is 200, so
                        // 20000 ms gives 100 and 5000 ms gives 25.
                        int progress = (int) (millisUntilFinished / steps); // Progreso proporcional (0-100)
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                }
            };
            currentCountdown.start();

            if (prefs.getBoolean("voz", true)) {
                String handler = getResources().getString(R.string.sn_weiter);
                speaker.speak(handler);
            }
        });

        // Botón para pausar
        ImageView pause = rootView.findViewById(R.id.pausa);
        pause.setOnClickListener(v -> {
            gifView.stopAnimation();
            if (prefs.getBoolean("voz", true)) {
                String handler = getResources().getString(R.string.sn_pause);
                speaker.speak(handler);
            }
            // Once this is set, the timer cancels itself on its next tick.
            paused = true;
        });

        // Botón izquierdo
        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(v -> {
            paused = true;
            // skipped is set before the replacement so the old timer cancels instead of reaching
            // onFinish and replacing the fragment a second time.
            skipped = true;
            if (prefs.getBoolean("voz", true)) {
                String currentTitle = getResources().getString(R.string.pausa);
                speaker.speak(currentTitle + title);
            }

            replaceFragment(new ExercisePauseTwoFragment());
        });

        ImageView right = rootView.findViewById(R.id.right);
        // This works like the left button, but it announces the next exercise and moves forward.
        right.setOnClickListener(v -> {
            paused = true; // Pausar el temporizador actual antes de saltar
            skipped = true;

            // Leer texto del próximo ejercicio
            if (prefs.getBoolean("voz", true)) {
                String currentTitle = getResources().getString(R.string.pausa);
                speaker.speak(currentTitle + voiceText);
            }

            // Saltar al siguiente ejercicio
            replaceFragment(new ExercisePauseThreeFragment());
        });

        // Configurar la barra de progreso
        progressBar = rootView.findViewById(R.id.progressBar);
        // The bar counts down from 100, and turning it over makes it drain toward the opposite
        // side.
        progressBar.setRotation(180); // Rotar 180 grados

        // Configurar el texto del temporizador
        timerText = rootView.findViewById(R.id.timer);

        // Iniciar TTS
        speaker = new TtsSpeaker();
        // The speaker must exist before any click handler or onCountdownFinished calls speak.
        speaker.init(getContext());

        // Iniciar temporizador
        long totalMillis = durationSeconds * 1000;
        // durationSeconds * 1000 is computed in int before widening to long, so durations must
        // stay below about 2.1 million seconds.
        CountdownTimer countDownTimer = new CountdownTimer(totalMillis, 100) {

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    // Mostrar segundos enteros
                    long seconds = (millisUntilFinished / 1000);
                    timerText.setText(String.valueOf(seconds));
                    int steps = durationSeconds * 10;   // Milisegundos por punto de progreso
                    int progress = (int) (millisUntilFinished / steps); // Progreso proporcional (0-100)
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished; // Guardar el tiempo restante
                }
            }
        };

        currentCountdown = countDownTimer;
        countDownTimer.start();

        return rootView;
    }

    /**
     * This runs only when a timer reaches zero without being cancelled. The last tick may leave
     * the bar slightly above 0, which is why it is reset.
     */
    private void onCountdownFinished() {
        // Reiniciar la barra de progreso
        progressBar.setProgress(0);

        // Both "pito" and "voz" count as on when they were never saved.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext()); // Reproducir sonido de finalización
        }

        if (prefs.getBoolean("voz", true)) {
            String currentTitle = getResources().getString(R.string.pausa);
            speaker.speak(currentTitle + voiceText);
        }

        replaceFragment(new ExercisePauseThreeFragment());
    }

    public void replaceFragment(Fragment fragment) {
        //Se crea para cambiar de fragment
        FragmentTransaction transaccion = getParentFragmentManager().beginTransaction();
        transaccion.replace(R.id.content_main, fragment);    //Se ubica el fragmento en un contenedor
        transaccion.commit();  //Se aplica la transacción
    }

    /**
     * Setting paused lets the running timer cancel itself. onStart only restarts the GIF, so the
     * countdown waits for the continue button.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Detener el GIF
        gifView.stopAnimation();
        paused = true; // Detener el temporizador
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
        // Detener el GIF
        gifView.stopAnimation();
    }
}
