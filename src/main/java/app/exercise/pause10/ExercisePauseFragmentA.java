/*
 * Counts down a preparation pause before the next exercise, while letting the user pause, resume,
 * open the exercise details or jump to a neighbouring exercise. onCreateView reads exercise data
 * from static M04Act fields, fills the views, wires five click handlers and starts the first
 * countdown. Handlers and both countdown variants share the paused and skipping flags and
 * remainingMillis. A stop request only sets a flag, and the running timer cancels itself on its
 * next tick.
 */
package app.exercise.pause10;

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

import app.exercise.timer3.ExerciseTimerFragmentF;
import app.exercise.timer3.ExerciseTimerFragmentOne;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent04.M04Act;

/**
 * Preparation pause shown before the exercise in ExerciseTimerFragmentOne. It counts down
 * M04Act.defaultRestSecs and then hands over to that fragment; left goes back to
 * ExerciseTimerFragmentF instead.
 */
public class ExercisePauseFragmentA extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int durationSeconds; // duración en segundos
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    /**
     * Set by pausa, the info panel, left, right and onPause, and cleared only by continuar; every
     * tick and finish of either countdown checks it.
     */
    private boolean paused = false;
    /**
     * Set only by left and right just before they replace this fragment; every check pairs it with
     * paused, and continuar clears it too.
     */
    private boolean skipping = false;
    /**
     * Written on each tick that is not stopped and read only when continuar builds a new timer; it
     * stays 0 until the first such tick runs.
     */
    private long remainingMillis = 0; // tiempo restante guardado
    private CountdownTimer countdown = null;

    /**
     * ult is the title spoken by left; titulo, desGif, gif and video describe the exercise shown
     * here and go to the detail screen.
     */
    String titulo, desGif, gif, video, ult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        ult = M04Act.exerciseTitle14;
        titulo = M04Act.exerciseTitle15;
        desGif = M04Act.exerciseDesc15;

        // ejer. detalle
        gif = M04Act.exerciseGif15;
        video = M04Act.exerciseVideo15;

        ((TextView) view.findViewById(R.id.titulo)).setText(titulo);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(gifView);

        ImageView elemento15 = view.findViewById(R.id.ejer15);
        elemento15.setImageResource(R.drawable.ic_ejercicios);

        int color = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
        elemento15.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        elemento15.getLayoutParams().height = 100;

        LinearLayout LLscrollPrince = view.findViewById(R.id.info);

        // Opening details pauses the countdown without restarting it; after returning, the
        // countdown resumes only through continuar.
        LLscrollPrince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //--------gif
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desGif);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // Both voz and pito default to true, so speech and the alert sound play unless the user
        // has switched them off.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // preparate
        durationSeconds = Integer.parseInt(M04Act.defaultRestSecs);

        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180); // Progreso inverso
        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // durationSeconds comes from Integer.parseInt, which throws on a non-integer string and so
        // stops view creation; a value of 10 gives 10000 ms.
        long totalMillis = durationSeconds * 1000;

        // pausa
        ImageView pausa = view.findViewById(R.id.pausa);
        // Only raises the flag; the countdown sees it on its next tick and cancels, leaving
        // remainingMillis at the last value shown.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_pause);
                    speaker.speak(msg);
                }
            }
        });

        // left
        ImageView left = view.findViewById(R.id.left);
        // Both flags are set before the replacement so no later tick or finish of this fragment's
        // timer can start a second navigation.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                // Para escuchar el title funcionando el audio
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(ult);
                }
                loadFragment(new ExerciseTimerFragmentF());
            }
        });

        // right
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                // Para escuchar el title funcionando el audio
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(titulo);
                }
                loadFragment(new ExerciseTimerFragmentOne());
            }
        });

        // continuar
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels any earlier countdown, then starts a fresh one from remainingMillis.
                // Both flags are cleared before start so the new timer does not
                // cancel on its first tick.
                if (prefs.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_weiter);
                    speaker.speak(msg);
                }
                gifView.startAnimation();
                paused = false;
                skipping = false;
                if (countdown != null) {
                    countdown.cancel();
                }

                // Usa el tiempo restante guardado
                countdown = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long ms) {
                        // Cancelling from inside the tick is how each stop request takes effect,
                        // since only continuar cancels a timer directly.
                        if (paused || skipping){ // no sigue el rato
                            cancel();
                        } else {
                            // Integer division truncates, so 7500 ms left shows 7.
                            timerText.setText(String.valueOf(ms / 1000));
                            // Progress is the percentage of the full pause still left: with
                            // durationSeconds 10 and ms 7500, 7500 / 100 gives 75.
                            int progress = (int) (ms / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = ms; // Guarda el tiempo restante
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A resumed pause ends by moving on only; unlike the first countdown it
                        // plays no alert and speaks no title.
                        if (paused || skipping) return;
                        loadFragment(new ExerciseTimerFragmentOne());
                    }
                };
                countdown.start();
            }
        });

        countdown = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onTick(long ms) {
                if (paused || skipping){ // no sigue el rato
                    cancel();
                } else {
                    timerText.setText(String.valueOf(ms / 1000));
                    int progress = (int) (ms / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = ms; // Guarda el tiempo restante
                }
            }

            @Override
            public void onFinish() {
                // A finish after any stop request does nothing, so a paused or skipped pause never
                // hands over on its own.
                if (paused || skipping) return;
                // On a normal finish the alert and title speech come first, then the bar is
                // emptied and ExerciseTimerFragmentOne replaces this fragment.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(titulo);
                }
                progressBar.setProgress(0);
                loadFragment(new ExerciseTimerFragmentOne());
            }
        };
        countdown.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true; // Pausa el timer al salir de la pantalla
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the GIF restarts; paused stays true, so after returning from the detail screen or
        // the background the countdown stays stopped until continuar.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever fills content_main in the parent fragment manager; commit schedules the
     * transaction instead of running it at once.
     */
    public void loadFragment(Fragment fragment) {
        FragmentTransaction fd = getParentFragmentManager().beginTransaction();
        fd.replace(R.id.content_main, fragment);
        fd.commit();
    }
}
