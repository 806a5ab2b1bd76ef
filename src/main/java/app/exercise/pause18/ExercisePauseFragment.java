/*
 * Runs the rest countdown between exercise 7 and exercise 8, showing exercise 8's name and
 * animation, and ends by swapping itself for Exercise8Fragment in the content_main container. The
 * rest length is read from WaEnt01.restTime as whole seconds, so Integer.parseInt throws while the
 * view is built if that text is not a number. The timer callbacks, button listeners and lifecycle
 * methods share the active timer, the paused and navigating flags and remainingMillis. Buttons and
 * onPause set the flags, each running tick stores the time left, and continue starts a fresh timer
 * from that stored time.
 */
package app.exercise.pause18;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise32.Exercise7Fragment;
import app.exercise32.Exercise8Fragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import androidx.core.content.ContextCompat;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

/**
 * Rest screen between exercise 7 and exercise 8. It counts down the rest time from
 * WaEnt01.restSeconds and then opens Exercise8Fragment. Apart from continue, which cancels it,
 * a countdown cancels itself on the tick that finds paused or navigating set.
 */
public class ExercisePauseFragment extends Fragment {

    /**
     * Created and initialised once in onCreateView; every spoken prompt, from the buttons and from
     * the finishing timer, goes through it.
     */
    private TtsSpeaker voiceSpeaker = null;
    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Set by pause, info, both arrows and onPause, and cleared only by continue; while true, the
     * next tick cancels the active timer and onFinish returns early.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons just before the fragment is replaced, so a tick or finish that
     * still arrives cannot replace it again.
     */
    private boolean navigating = false;
    /**
     * Holds the active timer so continue can cancel it before starting another; the one built at
     * the end of onCreateView is the first.
     */
    private CountdownTimer countdownTimer;

    /**
     * Filled from WaEnt01 in onCreateView: leftText is exercise 7's name, spoken by the left
     * arrow, and the rest describe exercise 8.
     */
    String title, description, leftText, gifUrl, videoUrl;

    private ProgressBar progressBar;
    private TextView timerView;
    /**
     * Time left as stored by the last tick that ran with neither flag set; continue resumes from
     * it. It stays 0 until such a tick, so continue before that starts a zero-length timer.
     */
    private long remainingMillis = 0;
    /**
     * Rest length in whole seconds, used for the starting time and as the base of the progress
     * divisor.
     */
    private int seconds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        leftText = WaEnt01.exerciseName07;
        title = WaEnt01.exerciseName08;
        description = WaEnt01.exerciseDesc08;
        gifUrl = WaEnt01.exerciseGif08;
        videoUrl = WaEnt01.exerciseVideo08;

        TextView tituloEjercicio2 = view.findViewById(R.id.titulo);
        tituloEjercicio2.setText(title);

        // Cargar GIF
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Imagenes Medios Camino
        ImageView ejercicio8 = view.findViewById(R.id.ejer8);
        ejercicio8.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the red only where the icon itself is drawn, so the exercise 8 marker keeps
        // its shape.
        ejercicio8.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params6 = ejercicio8.getLayoutParams();
        // LayoutParams height is in pixels, so this is 100 px whatever the screen density.
        params6.height = 100;

        // These copies are what the info listener puts into the intent.
        String titleT = title;
        String descT = description;
        String gifT = gifUrl;
        String videoT = videoUrl;

        LinearLayout tap = view.findViewById(R.id.info);
        tap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Marking paused stops the countdown on its next tick, so the rest does not run
                // out while the detail screen is open.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);

                // DetailActCls is given exercise 8's values under the keys titulo, desc, gif and
                // video.
                intent.putExtra("titulo", titleT);
                intent.putExtra("desc", descT);
                intent.putExtra("gif", gifT);
                intent.putExtra("video", videoT);
                startActivity(intent);
            }
        });

        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // Valores Archivo Preferencias
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Customizar Tiempo Pausa
        seconds = Integer.parseInt(WaEnt01.restTime);

        // Barra Progreso
        progressBar = view.findViewById(R.id.progressBar);
        // Turned half way round, so the filled part of the bar is drawn from the other end.
        progressBar.setRotation(180);
        timerView = view.findViewById(R.id.timer);

        // Configurar la voz
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // Temporizador
        long TIME = (seconds * 1000);

        // Boton Pausa
        ImageView vozMute = view.findViewById(R.id.pausa);
        vozMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only the flag is set here; the running timer sees it on its next tick and
                // cancels itself, leaving remainingMillis at the last value it stored.
                paused = true;
                // voz defaults to true, so the prompt is spoken unless the preference has been
                // saved as false.
                boolean soundOn = preferences.getBoolean("voz", true);
                if (soundOn) {
                    String nombre = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(nombre);
                }
            } // Fin onClick
        });

        // Boton Izquierdo
        ImageView botonIzquierdo = view.findViewById(R.id.left);
        botonIzquierdo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Both flags are set before replacing, so the timer neither updates the view nor
                // navigates once this fragment is leaving.
                navigating = true;

                boolean soundOn = preferences.getBoolean("voz", true);
                if (soundOn) {
                    voiceSpeaker.speak(leftText);
                }
                // Returns to exercise 7 instead of waiting for the rest to end.
                replaceFragment(new Exercise7Fragment());
            }
        });

        // Boton Derecho
        ImageView botonDerecho = view.findViewById(R.id.right);
        botonDerecho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                boolean soundOn = preferences.getBoolean("voz", true);
                if (soundOn) {
                    voiceSpeaker.speak(title);
                }
                // Skips what is left of the rest and opens exercise 8 at once.
                replaceFragment(new Exercise8Fragment());
            }
        });

        // Boton Continuar
        ImageView botonContinuar = view.findViewById(R.id.continuar);
        botonContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean soundOn = preferences.getBoolean("voz", true);
                if (soundOn) {
                    String nombre = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(nombre);
                }

                gifView.startAnimation();
                // Both flags are cleared before the new timer starts; otherwise its first tick
                // would cancel it.
                paused = false;
                navigating = false;

                // Resumes from the last stored value, e.g. pausing at 12400 ms left gives a new
                // 12400 ms timer.
                long time = remainingMillis;

                // Cancelling the old timer first keeps two timers from writing to the same views;
                // countdownTimer then refers to the new one.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(time, 100) { // Contador
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            // Integer division truncates, so 2999 ms left shows 2.
                            int seg = (int) (millisUntilFinished / 1000);
                            timerView.setText(String.valueOf(seg));
                            // Gives the percentage left: with 30 seconds, 15000 ms left gives
                            // 15000 / 300 = 50, and the full 30000 ms gives 100.
                            int progreso = (int)(millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progreso);
                            // Guardar el tiempo restante
                            remainingMillis = millisUntilFinished;
                        } else {
                            // The timer cancels itself from its own tick; a later continue makes a
                            // fresh one.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer's finish, this one plays no beep and speaks
                        // nothing before opening exercise 8.
                        if (paused || navigating) return;
                        replaceFragment(new Exercise8Fragment()); // Siguiente Pantalla
                    }
                }.start();
            }
        });

        // Reproducir Sonido
        countdownTimer = new CountdownTimer(TIME, 100) { // Contador
                    // The first countdown covers the full rest, seconds * 1000 ms, and starts as
                    // soon as the view is built; its ticks work like those of the timer continue
                    // creates.
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused  && !navigating) {
                            // Actualizar la barra de progreso
                            int seg = (int) (millisUntilFinished / 1000);
                            timerView.setText(String.valueOf(seg));
                            int progreso = (int)(millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progreso);
                            // Guardar el tiempo restante
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() { // Contador Acabado
                        // A pause or arrow press that lands after the last tick still counts here,
                        // so neither the beep nor the next screen follows it.
                        if (paused || navigating) return;
                        // pito controls the beep and voz the spoken name of exercise 8; both
                        // default to true.
                        boolean soundOn = preferences.getBoolean("pito", true);
                        if (soundOn) {
                            AlertSound.playAlert(getContext());
                        }

                        boolean soundOn2 = preferences.getBoolean("voz", true);
                        if (soundOn2) {
                            voiceSpeaker.speak(title);
                        }

                        // Cargar progresso
                        progressBar.setProgress(0);
                        // Siguiente Pantalla
                        replaceFragment(new Exercise8Fragment());
                    }
                }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen counts as a pause; neither onStart nor any other method here clears
        // it, so after coming back the countdown waits for continue.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the animation restarts here; the timer is left as it is.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // Pause Gif
    }

    // Reemplazar Framento
    public void replaceFragment(Fragment fragment) {
        // Uses the parent fragment manager, so the swap happens in the host's content_main
        // container.
        FragmentTransaction replace = getParentFragmentManager().beginTransaction();
        replace.replace(R.id.content_main, fragment);
        // commit schedules the transaction rather than running it at once, and the transaction is
        // not added to the back stack.
        replace.commit();
    }
}
