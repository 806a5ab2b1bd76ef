package app.exercise19;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import exercise.pause5.ExerciseTwoPauseFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est08.WaEnt08;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * One exercise screen. It counts down WaEnt08.exerciseTime seconds and shows the title and GIF of
 * the first WaEnt08 entry. When time runs out or the exercise is skipped, it hands over to
 * ExerciseTwoPauseFragment.
 */
public class ExerciseTimerFragmentOne extends Fragment {

    private GifImageView gifImageView;
    private int initialDuration;
    String title, description, gifUrl, videoUrl,spokenInstructions;
    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speechHelper = null;
    private boolean isPaused = false;
    private boolean isSkipped = false; // Variable de control para cuando se salta el ejercicio
    private CountdownTimer countdownTimer;
    private long millisInFuture = 0; // Para almacenar el tiempo restante cuando se pausa
    private SharedPreferences preferences;

    /**
     * Replaces whatever is in R.id.content_main of the parent manager with the given fragment.
     * commit() only schedules the change, so code after this call still runs against the current
     * fragment.
     */
    public void cambiarreplaeFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_main, fragment); // Reemplaza el fragmento
        transaction.commit();
    }

    /**
     * End-of-exercise path, shared with nothing else in this class. It empties the bar, plays the
     * alert and announces the pause before navigating. Both sounds are on when the preference has
     * never been stored.
     */
    private void timerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pausaText = getResources().getString(R.string.pausa);
            speechHelper.speak(pausaText + spokenInstructions);
        }
        cambiarreplaeFragment(new ExerciseTwoPauseFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WaEnt08.exerciseTitle1;
        description=WaEnt08.exerciseDesc1;
        gifUrl=WaEnt08.exerciseGif1;
        videoUrl=WaEnt08.exerciseVideo1;
        // The spoken text comes from title2, not title1, so the pause announcement names that
        // entry rather than the one on screen.
        spokenInstructions  = WaEnt08.exerciseTitle2;
        // Mostrar el título del ejercicio
        TextView text_titulo = view.findViewById(R.id.titulo);
        text_titulo.setText(title);

        // Inicializar el GifImageView
        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);               // Cargar el GIF

        // Copies taken when the view is built. The info click sends these, so later changes to the
        // fields do not reach the detail screen.
        String localTitle=title;
        String localDescription=description;
        String localGifUrl=gifUrl;
        String localVideoUrl=videoUrl;

        ImageView imagen1 = (ImageView) view.findViewById(R.id.ejer1);
        imagen1.setImageResource(R.drawable.ic_tool_8);
        // The height is in pixels. It is set before the first layout pass, so no requestLayout()
        // is needed.
        imagen1.getLayoutParams().height = 100;
        imagen1.getLayoutParams().height = 100;
        // Configura el listener del botón de información
        LinearLayout imageButton = view.findViewById(R.id.info);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detener la animación del GIF y pausar el temporizador
                gifImageView.stopAnimation();
                // The timer is not stopped here. Its next tick, at most 100 ms later, sees the
                // flag and cancels itself. Nothing clears the flag on return from the detail
                // screen, so the countdown stays stopped until continue is pressed.
                isPaused = true;  // Pausar el temporizador
                // Navegar a la nueva actividad
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // Pasar título, descripción, GIF y vídeo a la nueva actividad
                intent.putExtra("titulo", localTitle);
                intent.putExtra("desc", localDescription);
                intent.putExtra("gif", localGifUrl);
                intent.putExtra("video", localVideoUrl);
                startActivity(intent);
            }
        });

        // Obtener las preferencias compartidas
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Obtener el tiempo de ejercicio
        initialDuration = Integer.parseInt(WaEnt08.workSeconds);

        ImageView boton_continuar = view.findViewById(R.id.continuar);
        boton_continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Iniciar la animación del GIF
                gifImageView.startAnimation();
                isPaused = false;  // Reanudar el temporizador
                isSkipped = false;  // Asegurarse de que no se ha saltado el ejercicio

                // Reiniciar el temporizador con el tiempo restante
                CountdownTimer timer = new CountdownTimer(millisInFuture, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !isSkipped) {
                            // Convertir el tiempo restante a segundos y actualizar el texto
                            int secondsLeft = (int) (millisUntilFinished / 1000);
                            timerText.setText(String.valueOf(secondsLeft));

                            // Actualizar el progreso del ProgressBar
                            int percentageCompletado = (int) ((millisUntilFinished / (initialDuration * 10)));
                            progressBar.setProgress(percentageCompletado);

                            // Guardar el tiempo restante
                            millisInFuture = millisUntilFinished;
                        } else {
                            cancel(); // Cancelar el temporizador si está pausado o saltado
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (isPaused || isSkipped) return;
                        timerFinished();
                    }
                };
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

                if (preferences.getBoolean("voz", true)) {
                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(sn_weiter);
                }
            }
        });
        ImageView boton_pausar = view.findViewById(R.id.pausa);
        boton_pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detener la animación del GIF y pausar el temporizador
                gifImageView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(sn_pause);
                }
                isPaused = true;  // Detener el temporizador, pero no reiniciar ni saltar
            }
        });
        ImageView boton_atras = view.findViewById(R.id.left);
        boton_atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detener la animación del GIF y pausar el temporizador
                gifImageView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(sn_pause);
                }
                // In this class the left button only pauses, like the pause button. It does not
                // navigate.
                isPaused = true;  // Detener el temporizador, pero no reiniciar ni saltar
            }
        });

        ImageView boton_siguiente = view.findViewById(R.id.right);
        boton_siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indicar que se ha saltado el ejercicio
                isPaused = true;
                isSkipped = true;
                // Leer el mensaje en voz alta
                if (preferences.getBoolean("voz", true)) {
                    String pausaText = getResources().getString(R.string.pausa);
                    speechHelper.speak(pausaText + spokenInstructions);
                }
                // Reemplazar el fragmento
                cambiarreplaeFragment(new ExerciseTwoPauseFragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Turned half a turn, so the bar drains from the opposite end as the remaining percentage
        // falls.
        progressBar.setRotation(180);  // Gira la barra de progreso
        timerText = view.findViewById(R.id.timer);

        // Inicializar la voz
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // Configurar y ejecutar el temporizador
        long countDownInterval = 100;  // Intervalo de 100 ms para actualizar el ProgressBar
        // The product is computed in int before widening to long, so durations above 2147483
        // seconds overflow.
        long totalMillis = initialDuration * 1000;  // Convertir la duración inicial a milisegundos
        CountdownTimer timer = new CountdownTimer(totalMillis, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Once either flag is set, this timer ends for good. Resuming always goes through
                // a new timer built by continue.
                if (!isPaused && !isSkipped) {
                    // Convertir el tiempo restante a segundos y actualizar el texto
                    int secondsLeft = (int) (millisUntilFinished / 1000);
                    timerText.setText(String.valueOf(secondsLeft));

                    // Actualizar el progreso del ProgressBar
                    int percentageCompletado = (int) ((millisUntilFinished / (initialDuration * 10)));
                    progressBar.setProgress(percentageCompletado);

                    // Guardar el tiempo restante
                    millisInFuture = millisUntilFinished;
                } else {
                    cancel(); // Cancelar el temporizador si está pausado o saltado
                }
            }
            @Override
            public void onFinish() {
                if (isPaused || isSkipped) return;
                timerFinished();
            }
        };
        // The countdown starts as soon as the view is built, without waiting for continue.
        countdownTimer = timer;
        timer.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausar el GIF y el temporizador cuando la app vaya a segundo plano
        gifImageView.stopAnimation();
        // Only sets the flag. onResume restarts the GIF but not the countdown, which resumes only
        // through continue.
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reanudar el GIF cuando la app vuelva al primer plano
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detener el GIF cuando el fragmento ya no sea visible
        gifImageView.stopAnimation();
    }
}
