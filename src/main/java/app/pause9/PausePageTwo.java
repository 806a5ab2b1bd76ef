package app.pause9;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise.timer4.ExerciseScreen5;
import app.exercise.timer4.ExerciseScreen6;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.WaEnt10;

/**
 * Rest screen between exercise 5 and exercise 6 of the WaEnt10 set. All its content is read from
 * WaEnt10 static fields in onCreateView, so those fields must be filled before this fragment is
 * created.
 */
public class PausePageTwo extends Fragment {

    // instancia de voice
    private TtsSpeaker voiceHelper = null;
    /**
     * Set by pause, info, skip and onPause. A running countdown checks it on every tick and cancels
     * itself, because pausing never cancels a timer directly.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right buttons, and cleared again by continue.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    private SharedPreferences prefs;
    // title actual
    String previousTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int seconds;
    /**
     * Last remaining time recorded by a running countdown. Continue restarts from this value, and
     * it stays 0 until the first tick.
     */
    private long remainingMillis = 0;

    public PausePageTwo() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // previousTitle is spoken when going back. title is spoken when going forward or when the
        // rest ends.
        previousTitle = WaEnt10.exercise5Title;
        title = WaEnt10.exercise6Title;
        description = WaEnt10.exercise6Desc;
        gifUrl = WaEnt10.exercise6Gif;
        videoUrl = WaEnt10.exercise6Video;

        // mostrar el título recibido en el textview
        ((TextView) rootView.findViewById(R.id.titulo)).setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        // let's load gif
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // establecer imagen local
        ImageView imagen = rootView.findViewById(R.id.ejer6);
        imagen.setImageResource(R.drawable.ic_ejercicios);

        // Cambiar el color de la imagen
        imagen.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        // Ajustar la altura de la imagen
        ViewGroup.LayoutParams params = imagen.getLayoutParams();  // Obtener los parámetros de layout de la imagen
        // LayoutParams.height is in raw pixels, so the visible size changes with screen density.
        params.height = 100;  // Establecer la altura deseada de la imagen (en píxeles)
        // These values are captured at view creation and passed to the detail screen.
        final String myTitle = title;
        final String myDesc = description;
        final String myGif = gifUrl;
        final String myVideo = videoUrl;

        // Parent Layout
        LinearLayout linearLayout = rootView.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the instructions also sets paused, so the countdown stops while the
                // detail screen is shown. Only continue starts it again.
                gifView.stopAnimation();
                paused = true;
                Intent instruccionesIntent = new Intent(getContext(), DetailActCls.class);
                instruccionesIntent.putExtra("titulo", myTitle);
                instruccionesIntent.putExtra("desc", myDesc);
                instruccionesIntent.putExtra("gif", myGif);
                instruccionesIntent.putExtra("video", myVideo);
                startActivity(instruccionesIntent);
            }
        });

        TextView textPausa = rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // objeto shared preference
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // obtener tiempo de descanso
        seconds = Integer.parseInt(WaEnt10.restSeconds);

        // ProgressBar y TextView para el temporizador
        progressBar = rootView.findViewById(R.id.progressBar);
        // Because the bar is rotated 180 degrees, the falling progress value shrinks it from the
        // opposite end.
        progressBar.setRotation(180); // Rotar la barra de progreso 180 grados
        timerText = rootView.findViewById(R.id.timer);

        // The speaker must be set up here, before any button or timer callback can call speak.
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(getContext());

        // tiempo total
        long TIMER_DURATION = (seconds) * 1000;

        // BOTON PAUSAR
        ImageView pausaButton = rootView.findViewById(R.id.pausa);
        pausaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                // The "voz" preference controls every spoken prompt and counts as true when it is
                // unset.
                if(prefs.getBoolean("voz",true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(pause);
                }
            }
        });

        // BOTON IZQUIERDO
        ImageView leftButton = rootView.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sobreescribir la variable paused como verdadero para quitar el contador
                paused = true;
                // skipped is set together with paused so the ticking countdown cancels before the
                // screen is left.
                skipped = true;

                if(prefs.getBoolean("voz",true)) {
                    // mensaje inicial
                    voiceHelper.speak(previousTitle);
                }

                // Goes back to the previous exercise, announced with previousTitle.
                showFragment(new ExerciseScreen5());

            }
        });

        // BOTON DERECHO
        ImageView rightButton = rootView.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sobreescribir la variable paused como verdadero para quitar el contador
                paused = true;
                skipped = true;

                if(prefs.getBoolean("voz",true)) {
                    // mensaje inicial
                    voiceHelper.speak(title);
                }

                // Skips the rest and opens the same screen the countdown opens when it ends.
                showFragment(new ExerciseScreen6());

            }
        });

        // BOTON CONTINUAR
        ImageView continuarButton = rootView.findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(prefs.getBoolean("voz",true)) {
                    String resume = getResources().getString(R.string.sn_weiter);
                    voiceHelper.speak(resume);
                }

                // iniciar gif
                gifView.startAnimation();

                // resumir
                paused = false;
                skipped = false;

                // A new countdown over the remaining time, with the same tick logic as the main
                // timer. The cancelled one is never restarted.
                CountdownTimer resumeTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        if(!paused && !skipped) {
                            // actualizar el texto del temporizador para cada tick
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // calcular progreso
                            int progress = (int) ((millisUntilFinished) / (10 * seconds));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                        else {
                            // Cancelar el temporizador si se ha pausado o omitido
                            cancel();
                        }
                    }

                    // Ending here only navigates. The sound, voice prompt and progress reset exist
                    // only in the main timer's onFinish.
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        // Mostrar el nuevo fragmento
                        showFragment(new ExerciseScreen6());
                    }
                };

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = resumeTimer;
                resumeTimer.start();

            }
        });


        // Runs for seconds * 1000 ms with a tick every 100 ms. restSeconds must parse as an
        // integer or parseInt throws NumberFormatException, and it must not be 0 or the progress
        // division throws.
        CountdownTimer mainTimer = new CountdownTimer(TIMER_DURATION, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // The label shows whole seconds, truncated, so 4999 ms reads as 4.
                if(!paused && !skipped) {
                    // actualizar el texto del temporizador para cada tick
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // calcular progreso
                    int progress = (int) ((millisUntilFinished) / (10 * seconds));
                    // Progress runs from 100 down toward 0. With seconds = 20, the start gives
                    // 20000 / (10 * 20) = 100 and halfway gives 10000 / 200 = 50.
                    progressBar.setProgress(progress);
                    // Saved only while running, so a pause keeps the time of the last normal tick.
                    remainingMillis = millisUntilFinished;
                }
                else {
                    // Cancelar el temporizador si se ha pausado o omitido
                    cancel();
                }

            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // reproducir sonido
                if(prefs.getBoolean("pito",true)) {
                    // The "pito" preference controls the alert sound and counts as true when it is
                    // unset.
                    AlertSound.playAlert(getContext());
                }

                // mensaje voz
                if(prefs.getBoolean("voz",true)) {
                    // mensaje inicial
                    voiceHelper.speak(title);
                }

                // establecer el progreso final
                progressBar.setProgress(0);

                // Mostrar el nuevo fragmento
                showFragment(new ExerciseScreen6());
            }
        };
        countdownTimer = mainTimer;
        mainTimer.start();

        // retornar la vista de carga
        return rootView;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting paused here makes the countdown cancel itself on its next tick. onStart does not
        // clear it, so only continue resumes the count.
        gifView.stopAnimation();
        paused = true;
    }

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

    // funcion para cargar un nuevo fragmento
    public void showFragment(Fragment fragment) {
        // Every navigation from this screen goes through here, with R.id.content_main as the
        // container id.
        FragmentTransaction transaction =  getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    // end class
}
