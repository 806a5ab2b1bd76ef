package app.exercise4;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.pause2.ExercisePauseFragmentC;
import exercise.pause2.PauseExercise4Fragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent05.PainEnt05;

/**
 * Timer screen for exercise set 3 of PainEnt05, announcing set 4 as next. The left button leads to
 * ExercisePauseFragmentC. The right button and the end of the countdown both lead to
 * PauseExercise4Fragment.
 */
public class ExerciseTimerSecondFragment extends Fragment {

    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    private int n; // duración en segundos
    private TextView timerText; // texto del temporizador
    private ProgressBar progressBar; // barra de progreso
    private GifImageView gifView; // vista para el gif
    // Datos del ejercicio
    String title;
    String desc;
    String gif;
    String video;
    String nextTitle;

    private boolean pausado = false;
    private boolean saliendo = false;
    private CountdownTimer countdownTimer;

    private long tiempoRestante = 0; // para guardar el tiempo restante

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Infla el layout para este fragmento
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = PainEnt05.exerciseTitle3;
        desc = PainEnt05.exerciseDesc3;
        gif = PainEnt05.exerciseGif3;
        video = PainEnt05.exerciseVideo3;

        // Used only when announcing the next exercise, from the right button or when the countdown
        // ends.
        nextTitle = PainEnt05.exerciseTitle4;

        TextView textView = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.titulo);
        textView.setText(title);

        // Asignar el GIF utilizando ImageView
        gifView = view.findViewById(R.id.gifImageView);
        // Llamada a la función para cargar el gif
        ImageLoader.with(this)
                .load(gif)
                .into(gifView);

        // Pasa las variables como final para usarlas en el listener
        final String finalTitle = title;
        final String finalDesc = desc;
        final String finalGif = gif;
        final String finalVideo = video;

        // Ajusta el tamaño de la imagen del ejercicio
        ImageView imageView = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.ejer3);
        imageView.setImageResource(R.drawable.ic_tool_8); // imagen por defecto
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The height is in pixels, not dp. The params object is modified in place before the first
        // layout, so the new value is used when the view is laid out.
        layoutParams.height = 100; // Ajusta la altura como desees

        // Configurar el listener para el contenedor de información
        LinearLayout infoLayout = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Nothing cancels the timer here. It notices pausado on its next onTick and
                // cancels itself, and the countdown resumes only through the continue button.
                pausado = true; // pausar el temporizador
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // DetailActCls receives these values only under these key names, so a key renamed
                // here alone drops that value.
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDesc);
                intent.putExtra("gif", finalGif);
                intent.putExtra("video", finalVideo);
                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // exerciseSeconds must be positive integer text. Other text makes parseInt throw
        // NumberFormatException, and zero turns the progress divisor n * 10 into zero, so the
        // division throws ArithmeticException.
        n = Integer.parseInt(PainEnt05.exerciseSeconds);  //obtenemos el numero de segundos

        //Listener para el botón de "Continuar".
        ImageView ready = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.continuar);
        ready.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.startAnimation(); //se reanuda el gif
                pausado = false; // continuar el temporizador
                saliendo = false;

                // Crear un nuevo temporizador con el tiempo restante
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(tiempoRestante, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!pausado && !saliendo) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of time left. For n = 40, 40000 ms gives 100 and 19900 ms
                            // gives 49.
                            int progress = (int) (millisUntilFinished / (n * 10));
                            progressBar.setProgress(progress);

                            tiempoRestante = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (pausado || saliendo) return;
                        onCountdownFinished();
                    }
                }.start();

                // "voz" defaults to true, so the announcement plays unless the setting is stored
                // as false.
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    speaker.speak(texto);
                }
            }
        });

        //Para el botón de "Pausa".
        ImageView pause = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.stopAnimation(); //se pausa el gif
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    speaker.speak(texto);
                }
                pausado = true; // pausar el temporizador
            }
        });

        //Listener para el botón izquierdo
        ImageView leftButton = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pausado = true; // pausar el temporizador
                // Both flags are set before the replace, so the running timer cancels on its next
                // tick rather than writing to views of the screen being left.
                saliendo = true; // indicar que se está saliendo
                if (prefs.getBoolean("voz", true)) {
                    // The current title follows the "pausa" string directly, with no separator
                    // added.
                    String texto = getResources().getString(R.string.pausa) + title;
                    speaker.speak(texto);
                }
                replaceFragment(new ExercisePauseFragmentC());
            }
        });

        //Listener para el botón derecho
        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pausado = true; // pausar el temporizador
                saliendo = true; // indicar que se está saliendo
                if (prefs.getBoolean("voz", true)) {
                    // The right button names the next exercise, unlike the left button, which
                    // names the current one.
                    String texto = getResources().getString(R.string.pausa) + nextTitle;
                    speaker.speak(texto);
                }
                replaceFragment(new PauseExercise4Fragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // With a 180 degree rotation the bar fills from the opposite end, shrinking toward that
        // side as progress drops from 100.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // The listeners above call speaker only on clicks, which come after onCreateView returns,
        // so it is already set.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // timerText and progressBar are found above because onTick writes to them. The full length
        // is n * 1000 ms, e.g. 40 s gives 40000.
        countdownTimer = new CountdownTimer(n * 1000, 100) { //se crea un temporizador de la duración del ejercicio
            public void onTick(long millisUntilFinished) {
                if (!pausado && !saliendo) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000)); //se muestra el tiempo restante
                    int progresoActual = (int) (millisUntilFinished / (n * 10)); //se calcula el progreso
                    progressBar.setProgress(progresoActual); //se muestra el progreso

                    tiempoRestante = millisUntilFinished; // guardar el tiempo restante
                } else {
                    cancel(); // Cancelar el temporizador si se pausa
                }
            }

            public void onFinish() {
                 if (pausado || saliendo) return;
                 onCountdownFinished();
            }
        }.start(); // Iniciar el temporizador

        return view;
    }

    /**
     * Same target as the right button, so finishing and skipping ahead both open
     * PauseExercise4Fragment. The sound depends on "pito" and speech on "voz", both on by default.
     */
    private void onCountdownFinished() {
        // Set to zero explicitly instead of keeping the value of the last tick.
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa) + nextTitle;/// seleccionas texto
            speaker.speak(text);
        }
        replaceFragment(new PauseExercise4Fragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        pausado = true; //se pausa el temporizador
    }

    @Override
    public void onStart() {
        // pausado stays as it was, so a stopped countdown restarts only through the continue
        // button.
        super.onStart();
        gifView.startAnimation(); //se reanuda el gif
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();//se pausa el gif
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();

        // ID del contenedor donde se reemplazará el fragmento actual
        int containerViewId = R.id.content_main;
        fragmentTransaction.replace(containerViewId, fragment);
        fragmentTransaction.commit();
    }
}
