/*
 * Runs the rest countdown between exercise 8 and exercise 9, showing exercise 9's name and
 * animation, and ends by replacing itself with Exercise9Fragment in content_main. The rest length
 * comes from WaEnt01.restTime parsed as whole seconds; text that is not a number makes
 * Integer.parseInt throw during onCreateView. State is shared through fields: the listeners and
 * onPause raise the paused and navigating flags, every running tick saves the time left in
 * remainingMillis, and continue replaces the active timer with one that starts from that saved
 * time.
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

import app.exercise32.Exercise8Fragment;
import app.exercise32.Exercise9Fragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import androidx.core.content.ContextCompat;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

/**
 * Except for the exercise data read from WaEnt01, the ejer9 marker and the fragments it opens, its
 * code follows the same steps as ExercisePauseFragment.
 */
public class ExercisePauseNextFragment extends Fragment {

    /**
     * Initialised once in onCreateView and used for every spoken prompt, including the one at the
     * end of the rest.
     */
    private TtsSpeaker voiceSpeaker = null;
    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Raised by pause, info, both arrows and onPause and lowered only by continue; a tick that
     * sees it cancels the timer, and onFinish then does nothing.
     */
    private boolean paused = false;
    /**
     * Raised only by the arrow buttons right before replacing the fragment, so no late tick or
     * finish replaces it again.
     */
    private boolean navigating = false;
    /**
     * The currently running timer; continue cancels it before making the next.
     */
    private CountdownTimer countdownTimer;

    /**
     * leftText holds exercise 8's name for the left arrow's prompt; the other strings describe
     * exercise 9.
     */
    String title, description, leftText, gifUrl, videoUrl;

    private ProgressBar progressBar;
    private TextView timerView;
    /**
     * Last time left saved by a tick that ran with both flags clear. It is 0 until the first such
     * tick, so continue pressed earlier starts a timer of length 0.
     */
    private long remainingMillis = 0;
    /**
     * Whole seconds of rest, the start of the first countdown and the base of the progress
     * divisor.
     */
    private int seconds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        leftText = WaEnt01.exerciseName08;
        title = WaEnt01.exerciseName09;
        description = WaEnt01.exerciseDesc09;
        gifUrl = WaEnt01.exerciseGif09;
        videoUrl = WaEnt01.exerciseVideo09;

        TextView tituloEjercicio2 = view.findViewById(R.id.titulo);
        tituloEjercicio2.setText(title);

        // Cargar GIF
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Imagenes Medios Camino
        ImageView ejercicio9 = view.findViewById(R.id.ejer9);
        ejercicio9.setImageResource(R.drawable.ic_ejercicios);
        // The SRC_IN filter paints red only over the icon's own pixels, marking exercise 9.
        ejercicio9.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params6 = ejercicio9.getLayoutParams();
        // Set in pixels, not density-independent units.
        params6.height = 100;

        // The info listener sends these copies as the intent's extras.
        String titleT = title;
        String descT = description;
        String gifT = gifUrl;
        String videoT = videoUrl;

        LinearLayout tap = view.findViewById(R.id.info);
        tap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // With paused set, the countdown stops at its next tick and cannot finish while
                // the detail screen is showing.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);

                // Exercise 9's details are passed to DetailActCls under titulo, desc, gif and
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
        // The half turn makes the bar fill from the opposite end.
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
                // Nothing is cancelled directly; the timer's next tick finds the flag and cancels
                // itself, keeping the last saved remainingMillis.
                paused = true;
                // Missing voz reads as true, so prompts play until the setting is stored as false.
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
                // Setting both flags first stops the timer from touching the view or navigating
                // after this fragment is replaced.
                navigating = true;

                boolean soundOn = preferences.getBoolean("voz", true);
                if (soundOn) {
                    voiceSpeaker.speak(leftText);
                }
                // Returns to exercise 8 without waiting for the rest to run out.
                replaceFragment(new Exercise8Fragment());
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
                // Goes straight to exercise 9, dropping the rest of the countdown.
                replaceFragment(new Exercise9Fragment());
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
                paused = false;
                // The flags must be false before start, or the new timer's first tick would cancel
                // it.
                navigating = false;

                // Picks up where the pause left off, e.g. 8700 ms saved gives a new 8700 ms timer.
                long time = remainingMillis;

                // The previous timer is cancelled so only one updates the views, and the field now
                // refers to the new one.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(time, 100) { // Contador
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            // Truncating division: 8700 ms left shows 8.
                            int seg = (int) (millisUntilFinished / 1000);
                            timerView.setText(String.valueOf(seg));
                            // Percentage left: with 20 seconds, 10000 ms left gives 10000 / 200 =
                            // 50, and 20000 ms gives 100.
                            int progreso = (int)(millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progreso);
                            // Guardar el tiempo restante
                            remainingMillis = millisUntilFinished;
                        } else {
                            // The timer stops itself from inside its own tick; continue builds a
                            // new one afterwards.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This finish opens exercise 9 without the beep or spoken name that the
                        // first timer's finish gives.
                        if (paused || navigating) return;
                        replaceFragment(new Exercise9Fragment()); // Siguiente Pantalla
                    }
                }.start();
            } }); // Fin onClick

        // Reproducir Sonido
        countdownTimer = new CountdownTimer(TIME, 100) { // Contador
                    // The first countdown runs seconds * 1000 ms from the moment the view is
                    // built, with the same tick steps as the timer created by continue.
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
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
                        // A pause or arrow press that arrives after the final tick still stops the
                        // beep and the move to exercise 9.
                        if (paused || navigating) return;
                        // pito gates the beep and voz the spoken name of exercise 9, both true
                        // unless saved otherwise.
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
                        replaceFragment(new Exercise9Fragment());
                    } // Fin onFinish
                }.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen pauses the countdown, and no lifecycle method here clears the flag,
        // so it waits for continue on return.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the animation; the countdown is not touched.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // Pause Gif
    }

    // Reemplazar Framento
    public void replaceFragment(Fragment fragment) {
        // The parent fragment manager is used, so the host's content_main container receives the
        // new fragment.
        FragmentTransaction replace = getParentFragmentManager().beginTransaction();
        replace.replace(R.id.content_main, fragment);
        // commit queues the transaction rather than running it at once, and the transaction is not
        // added to the back stack.
        replace.commit();
    }
}
