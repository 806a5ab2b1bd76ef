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
import exercise.pause5.ExercisePauseFragment;
import exercise.pause5.ExercisePauseNextFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est08.WaEnt08;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Exercise screen for the tenth WaEnt08 entry. Finishing or moving forward goes to
 * ExercisePauseNextFragment, and moving back goes to ExercisePauseFragment.
 */
public class ExerciseTimerFragmentTwo extends Fragment {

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
     * Replaces the content of R.id.content_main in the parent manager. commit() is asynchronous,
     * so statements after the call still run on this fragment.
     */
    public void cambiarreplaeFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_main, fragment); // Reemplaza el fragmento
        transaction.commit();
    }

    /**
     * Shared by the natural end of the countdown only. It empties the bar, then plays the alert
     * and speech, each on by default, before navigating forward.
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
        cambiarreplaeFragment(new ExercisePauseNextFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Configurar la vista
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WaEnt08.exerciseTitle10;
        description=WaEnt08.exerciseDesc10;
        gifUrl=WaEnt08.exerciseGif10;
        videoUrl=WaEnt08.exerciseVideo10;
        // The spoken text is title11, not title10, so the forward announcement names that entry
        // instead of the current one.
        spokenInstructions  = WaEnt08.exerciseTitle11;
        // Mostrar el título del ejercicio
        TextView text_titulo = view.findViewById(R.id.titulo);
        text_titulo.setText(title);
        // Snapshots sent by the info click. They keep the values read here even if the fields
        // change later.
        String localTitle=title;
        String localDescription=description;
        String localGifUrl=gifUrl;
        String localVideoUrl=videoUrl;

        // Inicializar el GifImageView
        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);               // Cargar el GIF

        ImageView imagen10 = (ImageView) view.findViewById(R.id.ejer10);
        imagen10.setImageResource(R.drawable.ic_tool_8);
        // Pixel height, applied before the first layout, so it takes effect without
        // requestLayout().
        imagen10.getLayoutParams().height = 100;

        // Configura el listener del botón de información
        LinearLayout imageButton = view.findViewById(R.id.info);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detener la animación del GIF y pausar el temporizador
                gifImageView.stopAnimation();
                // This only raises the flag. The running timer cancels itself on its next tick,
                // within 100 ms. Coming back from the detail screen does not clear it, so continue
                // is needed to restart.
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
                // Indicar que se ha saltado el ejercicio
                isPaused = true;
                // The skip flag is set before navigating, so a pending tick cancels rather than
                // updating a view being removed.
                isSkipped = true;
                // Leer el mensaje en voz alta
                if (preferences.getBoolean("voz", true)) {
                    String pausaText = getResources().getString(R.string.pausa);
                    // Going back names the current title, while going forward names
                    // spokenInstructions.
                    speechHelper.speak(pausaText + title);
                }
                // Reemplazar el fragmento
                cambiarreplaeFragment(new ExercisePauseFragment());
            }
        });

        ImageView boton_siguiente = view.findViewById(R.id.right);
        boton_siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indicar que se ha saltado el ejercicio
                isPaused = true;
                // The flags must be set before the replace, for the same reason as the back
                // button.
                isSkipped = true;
                // Leer el mensaje en voz alta
                if (preferences.getBoolean("voz", true)) {
                    String pausaText = getResources().getString(R.string.pausa);
                    speechHelper.speak(pausaText + spokenInstructions);
                }
                // Reemplazar el fragmento
                cambiarreplaeFragment(new ExercisePauseNextFragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Half-turn rotation, so the bar empties from the opposite end as the percentage drops.
        progressBar.setRotation(180);  // Gira la barra de progreso
        timerText = view.findViewById(R.id.timer);

        // Inicializar la voz
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // Configurar y ejecutar el temporizador
        long countDownInterval = 100;  // Intervalo de 100 ms para actualizar el ProgressBar
        // Multiplied in int before widening, so durations over 2147483 seconds overflow.
        long totalMillis = initialDuration * 1000;  // Convertir la duración inicial a milisegundos

        CountdownTimer timer = new CountdownTimer(totalMillis, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // After either flag is set, this instance ends permanently. Only continue creates
                // a replacement.
                if (!isPaused && !isSkipped) {  // Solo contar si no está pausado ni saltado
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
        // The countdown begins when the view is built, not on the first press of continue.
        countdownTimer = timer;
        timer.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausar el GIF y el temporizador cuando la app vaya a segundo plano
        gifImageView.stopAnimation();
        // Sets the flag only. onResume restarts the GIF but not the countdown, so the user must
        // press continue.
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
