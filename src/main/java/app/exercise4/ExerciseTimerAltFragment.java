/*
 * Runs one timed exercise step. It shows the second exercise from PainEnt05's static fields and
 * counts down exerciseSeconds with a CountdownTimer that ticks every 100 ms, updating the timer
 * text and the progress bar on each tick. Pausing works through the shared flags pausado and
 * saliendo: any handler that sets them makes the running timer cancel itself on its next tick.
 * tiempoRestante keeps the last remaining time, so the continue button can build a new timer from
 * it. When time runs out, or the left or right button is pressed, optional speech and sound play
 * and the fragment is replaced by a pause screen.
 */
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
import exercise.pause2.ExercisePauseFragmentB;
import exercise.pause2.ExercisePauseFragmentC;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent05.PainEnt05;

public class ExerciseTimerAltFragment extends Fragment {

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

    /**
     * Set by the pause, info, lifecycle and exit paths. While either flag is true, a running timer
     * cancels itself at its next tick instead of updating the display, and onFinish skips
     * navigation.
     */
    private boolean pausado = false;
    private boolean saliendo = false;
    private CountdownTimer countdownTimer;

    /**
     * Milliseconds left as of the last tick that ran unpaused; the continue button restarts from
     * this value. It stays 0 until the first such tick.
     */
    private long tiempoRestante = 0; // para guardar el tiempo restante

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Infla el layout para este fragmento
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Exercise data is read from static fields once, when the view is built; nextTitle is used
        // only in spoken announcements of what follows.
        title = PainEnt05.exerciseTitle2;
        desc = PainEnt05.exerciseDesc2;
        gif = PainEnt05.exerciseGif2;
        video = PainEnt05.exerciseVideo2;

        nextTitle = PainEnt05.exerciseTitle3;

        TextView textView = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.titulo);
        textView.setText(title);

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
        ImageView imageView = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.ejer2);
        imageView.setImageResource(R.drawable.ic_tool_8); // imagen por defecto
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = 100; // Ajusta la altura como desees

        // Configurar el listener para el contenedor de información
        LinearLayout infoLayout = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.info);
        // Opening the detail screen pauses by flag only, so the timer stops at its next tick and
        // resumes only through the continue button.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                pausado = true; // pausar el temporizador
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDesc);
                intent.putExtra("gif", finalGif);
                intent.putExtra("video", finalVideo);
                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Parsed each time the view is created; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException here.
        n = Integer.parseInt(PainEnt05.exerciseSeconds);  //obtenemos el numero de segundos

        ImageView ready = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.continuar);
        ready.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.startAnimation(); //se reanuda el gif
                pausado = false; // continuar el temporizador
                saliendo = false;

                // Crear un nuevo temporizador con el tiempo restante
                if (countdownTimer != null) countdownTimer.cancel();
                // The old timer is cancelled first so two timers never drive the same views. The
                // new one counts down only the saved tiempoRestante, not the full n seconds.
                countdownTimer = new CountdownTimer(tiempoRestante, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!pausado && !saliendo) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress is the remaining time in hundredths of the full duration.
                            // With n = 30 the full run is 30000 ms, so 15000 ms left gives 15000 /
                            // 300 = 50, and the start gives 100.
                            int progress = (int) (millisUntilFinished / (n * 10));
                            progressBar.setProgress(progress);

                            tiempoRestante = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Stops a timer that ends after the user paused or left from announcing
                        // and navigating a second time.
                        if (pausado || saliendo) return;
                        onCountdownFinished();
                    }
                }.start();

                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    // speaker is assigned later in onCreateView, before the view is returned, so
                    // it is set before any click can arrive.
                    speaker.speak(texto);
                }
            }
        });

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

        ImageView leftButton = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both flags are set before the transaction so the timer stops and its onFinish
                // cannot also navigate.
                pausado = true; // pausar el temporizador
                saliendo = true; // indicar que se está saliendo
                if (prefs.getBoolean("voz", true)) {
                    // Announces the current title; the right button and the natural finish
                    // announce nextTitle instead.
                    String texto = getResources().getString(R.string.pausa) + title;
                    speaker.speak(texto);
                }
                replaceFragment(new ExercisePauseFragmentB());
            }
        });

        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pausado = true; // pausar el temporizador
                saliendo = true; // indicar que se está saliendo
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.pausa) + nextTitle;
                    speaker.speak(texto);
                }
                // Same destination as onCountdownFinished, so skipping ahead acts like finishing
                // early without the alert sound.
                replaceFragment(new ExercisePauseFragmentC());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated half a turn so the bar shrinks from the opposite side as the countdown falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The first run covers the full duration in milliseconds, for example n = 30 gives 30000.
        countdownTimer = new CountdownTimer(n * 1000, 100) { //se crea un temporizador de la duración del ejercicio
            public void onTick(long millisUntilFinished) {
                if (!pausado && !saliendo) {
                    // Integer division truncates, so 14999 ms left shows as 14.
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
     * Reached only from an onFinish that passed the pause and exit guard. It resets the bar, beeps
     * if "pito" is on, speaks the pause text plus the next title if "voz" is on, then opens pause
     * screen C.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa) + nextTitle;/// seleccionas texto
            speaker.speak(text);
        }
        replaceFragment(new ExercisePauseFragmentC());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Only the flag changes here. onStart restarts the gif but leaves pausado set, so after
        // returning the countdown stays stopped until the continue button is pressed.
        pausado = true; //se pausa el temporizador
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation(); //se reanuda el gif
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();//se pausa el gif
    }

    /**
     * Swaps the fragment in content_main for the given one through the parent fragment manager.
     * commit schedules the change rather than running it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();

        // ID del contenedor donde se reemplazará el fragmento actual
        int containerViewId = R.id.content_main;
        fragmentTransaction.replace(containerViewId, fragment);
        fragmentTransaction.commit();
    }
}
