/*
 * Runs the second timed cool-down exercise screen from CoolEnt07's 02 data, counting down
 * CoolEnt07.exerciseSecs seconds with a text view, a rotated progress bar, a GIF and optional
 * spoken cues. All controls and onPause reach the timer through the paused and leaving flags. Any
 * of them sets a flag, the current timer's tick handler cancels itself when it sees one, and
 * remainingMillis keeps the last time left. Continue clears the flags and starts a new timer from
 * that time. The previous control leads to StretchPauseFragment1, while the next control and a
 * finished countdown both lead to StretchPauseFragment2 and announce title03.
 */
package app.cooldown;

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

import app.pause15.StretchPauseFragment1;
import app.pause15.StretchPauseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.CoolEnt07;

public class ExerciseTimerWithNavFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker speech = null;
    private GifImageView gifView;
    private int durationSeconds;
    /**
     * Set by pause, info, onPause and the navigation buttons, and cleared only by continuar.
     */
    private boolean paused = false;
    /**
     * Set only by the previous and next buttons, marking that the fragment is being replaced.
     */
    private boolean leaving = false;
    /**
     * The latest timer started; continuar cancels it before building the next one, so the old
     * timer is stopped before the new one runs.
     */
    private CountdownTimer currentTimer;

    /**
     * Remaining milliseconds from the last tick and the duration of the timer built on resume; it
     * is 0 before the first tick.
     */
    private long remainingMillis = 0;
    private SharedPreferences prefs;

    // — Campos para navegación
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String nextText;   // título del siguiente ejercicio

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // 1) cojo title, desc, gif, video, siguiente texto desde CoolEnt07
        title = CoolEnt07.title02;
        description = CoolEnt07.desc02;
        gifUrl = CoolEnt07.gifUrl02;
        videoUrl = CoolEnt07.video02;
        // Read ahead so the next button and finishExercise can announce the exercise that follows.
        nextText = CoolEnt07.title03;

        // 2) pongo título en pantalla y cargo GIF
        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // 3) icono de “info” ---> abre DetailActCls pasándole título, desc, gif y vídeo
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        ImageView ejer = view.findViewById(R.id.ejer2);
        ejer.setImageResource(R.drawable.ic_tool_8);
        // Height in pixels, applied on the next layout pass.
        ejer.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(v -> {
            gifView.stopAnimation();
            // The countdown stops at its next tick while the detail activity is open and stays
            // stopped after returning until continuar.
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", finalTitle);
            intent.putExtra("desc", finalDescription);
            intent.putExtra("gif", finalGifUrl);
            intent.putExtra("video", finalVideoUrl);
            startActivity(intent);
        });

        // 4) Preferencias y duración
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Must be a non-zero integer string: parseInt throws otherwise, and durationSeconds * 10
        // is a divisor in the tick handlers.
        durationSeconds = Integer.parseInt(CoolEnt07.exerciseSecs);

        // 5) Botón “continuar”: reanuda el timer
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(v -> {
            gifView.startAnimation();
            paused = false;
            leaving = false;

            // A new timer is built for each resume. The old one is cancelled first.
            if (currentTimer != null) {
                currentTimer.cancel();
            }
            // Its length is remainingMillis, so the countdown resumes from the last tick; paused
            // at 12400 ms, it restarts with 12400 ms left.
            currentTimer = new CountdownTimer(remainingMillis, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (paused || leaving) {
                        cancel();
                        return;
                    }
                    // Integer division truncates, so 12400 ms shows 12.
                    int seconds = (int) (millisUntilFinished / 1000);
                    timerText.setText(String.valueOf(seconds));
                    // Percentage of the full duration left: a 60 s duration with 12400 ms left
                    // gives 12400 / 600 = 20.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    // finishExercise checks the flags itself, so this needs no guard.
                    finishExercise();
                }
            };
            currentTimer.start();

            if (prefs.getBoolean("voz", true)) {
                String msg = getResources().getString(R.string.sn_weiter);
                // speech is only created further down, but clicks come after onCreateView has
                // returned.
                speech.speak(msg);
            }
        });

        // 6) Botón “pausa”
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(v -> {
            gifView.stopAnimation();
            if (prefs.getBoolean("voz", true)) {
                String msg = getResources().getString(R.string.sn_pause);
                speech.speak(msg);
            }
            // Only a flag: the running timer sees it on its next tick and cancels, leaving
            // remainingMillis for the resume.
            paused = true;
        });

        // 7) Botón “anterior” ( StretchPauseFragment1 )
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(v -> {
            paused = true;
            // leaving is set too, so finishExercise ignores a late onFinish and does not replace
            // the fragment a second time.
            leaving = true;

            if (prefs.getBoolean("voz", true)) {
                // Speaks the current exercise's title rather than the destination's.
                String msg = getResources().getString(R.string.pausa) + title;
                speech.speak(msg);
            }
            showFragment(new StretchPauseFragment1());
        });

        // 8) Botón “siguiente” ( StretchPauseFragment2, anunciando nextText )
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(v -> {
            paused = true;
            leaving = true;

            if (prefs.getBoolean("voz", true)) {
                String msg = getResources().getString(R.string.pausa) + nextText;
                speech.speak(msg);
            }
            showFragment(new StretchPauseFragment2());
        });

        // 9) ProgressBar y TimerText
        progressBar = view.findViewById(R.id.progressBar);
        // A 180-degree rotation flips the bar end to end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // 10) TTS init
        speech = new TtsSpeaker();
        speech.init(getContext());

        // 11) Timer principal
        long clock = durationSeconds * 1000;
        currentTimer = new CountdownTimer(clock, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || leaving) {
                    cancel();
                    return;
                }
                int seconds = (int) (millisUntilFinished / 1000);
                timerText.setText(String.valueOf(seconds));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                finishExercise();
            }
        };
        currentTimer.start();

        return view;
    }

    /**
     * Cuando termina el ejercicio
     */
    private void finishExercise() {
        // Once paused or leaving is set, a timer that ends during a pause or after navigation does
        // nothing.
        if (paused || leaving) {
            return;
        }
        // Empties the bar, since ticks only ever set the value left at that tick.
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String msg = getResources().getString(R.string.pausa) + nextText;
            speech.speak(msg);
        }
        // Same target as the next button, so finishing and skipping lead to the same screen.
        showFragment(new StretchPauseFragment2());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen pauses the countdown; onStart restarts only the GIF, so continuar is
        // needed to resume.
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

    /**
     * Puts the given fragment into content_main in place of this one; callers set the flags first,
     * so this screen's timer cancels at its next tick.
     */
    public void showFragment(Fragment fragment) {
        // 1) Obtenemos el FragmentManager con getParentFragmentManager()
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();

        // 2) Reemplazamos el contenedor con el nuevo fragment (nav)
        fragmentTransaction.replace(R.id.content_main, fragment);

        // 3) No añadimos nada al BackStack en navegación por pasos:

        // 4) Comprometemos los cambios
        fragmentTransaction.commit();
    }
}
