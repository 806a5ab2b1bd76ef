/*
 * Runs one timed exercise screen whose title, description, gif and video come from static WaEnt07
 * fields. onCreateView connects Info, Play, Pause, Left and Right and starts the countdown last,
 * once the views and the speaker are ready. Unflagged ticks write the seconds, the percentage bar
 * and remainingMillis, while a tick seeing paused or navigating cancels its timer. Play clears
 * both flags and starts anew from remainingMillis. When the count ends with no flag set,
 * finishExercise plays the alert, speaks and moves to PauseExerciseThreeFragment.
 */
package exercise.timer5;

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

import app.pause5.PauseExerciseThreeFragment;
import app.pause5.PauseExerciseTwoFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est07.WaEnt07;

/**
 * Timed screen for one exercise. It counts down WaEnt07.workSeconds seconds in 100 ms ticks, then moves to
 * PauseExerciseThreeFragment. Apart from continue's cancel, the buttons only set flags, and the
 * running timer cancels itself on its next tick.
 */
public class ExerciseTimerFragmentTwo extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    /**
     * Taken once from WaEnt07.workSeconds. The tick code divides by totalSeconds * 10, so zero
     * makes a tick throw ArithmeticException.
     */
    private int totalSeconds;
    private SharedPreferences preferences;
    /**
     * spoken2 is read from exerciseTitle14 while exerciseTitle13 is shown. finishExercise and
     * Right announce spoken2, and Left announces titulo2.
     */
    String titulo2, desc2,  gif2, video2, spoken2;
    private TtsSpeaker speaker = null;

    /**
     * Raised by Pause, Info, Left, Right and onPause, and lowered only by Play. Each tick tests it
     * first.
     */
    private boolean paused = false;
    private boolean navigating = false;
    private CountdownTimer countdownTimer;

    /**
     * Updated on each unflagged tick and read only by Play. It is 0 until the first tick lands.
     */
    private long remainingMillis = 0;  // para guardar el tiempo restante

    /**
     * Only an onFinish with both flags clear calls this. 'pito' and 'voz' count as on when never
     * stored. The bar is zeroed because a last tick at 600 ms of 20 s leaves 600 / 200 = 3.
     */
    private void finishExercise() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            speaker.speak(getResources().getString(R.string.pausa) + spoken2);
        }
        replaceFragment(new PauseExerciseThreeFragment());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Datos del ejercicio
        titulo2 = WaEnt07.exerciseTitle13;
        desc2 = WaEnt07.exerciseDesc13;
        gif2 = WaEnt07.exerciseGif13;
        video2 = WaEnt07.exerciseVideo13;
        spoken2 = WaEnt07.exerciseTitle14;

        final String tituloFinal = titulo2;
        final String descripcionFinal = desc2;
        final String gifFinal = gif2;
        final String videoFinal = video2;

        TextView titulo = (TextView) rootView.findViewById(ViewIds.titulo);
        titulo.setText(titulo2);

        // Cargar gif
        gifImageView = (GifImageView) rootView.findViewById(ViewIds.gifImageView);
        ImageLoader.with(this).load(gif2).into(gifImageView);

        // Imagen del ejercicio
        ImageView ejercicio = (ImageView) rootView.findViewById(ViewIds.ejer13);
        ejercicio.setImageResource(R.drawable.ic_tool_8);
        // Pixels rather than dp. Set before measuring, so the first layout already uses it.
        ejercicio.getLayoutParams().height = 100;

        // Info
        final LinearLayout info = (LinearLayout) rootView.findViewById(ViewIds.info);
        // Leaves navigating clear and sets paused, so on return the gif restarts in onStart but
        // counting needs Play.
        info.setOnClickListener(v -> {
            gifImageView.stopAnimation();
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", tituloFinal);
            intent.putExtra("desc", descripcionFinal);
            intent.putExtra("gif", gifFinal);
            intent.putExtra("video", videoFinal);
            startActivity(intent);
        });

        // Setup
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // WaEnt07.workSeconds must be plain decimal integer text, or parseInt throws NumberFormatException
        // and no view is returned.
        totalSeconds = Integer.parseInt(WaEnt07.workSeconds);

        // ======= BOTONES =======

        // PLAY (Continuar)
        ImageView btnPlay = rootView.findViewById(ViewIds.continuar);
        btnPlay.setOnClickListener(v -> {

            gifImageView.startAnimation(); // Reanudar gif
            paused = false;

            navigating = false;

            // Each press starts a fresh timer from the time the last tick stored. The kept older
            // one is cancelled first.
            if (countdownTimer != null) countdownTimer.cancel();
            // remainingMillis is 0 before the first tick, so an early Play starts a zero-length
            // timer.
            countdownTimer = new CountdownTimer(remainingMillis, 100) {
                @Override
                public void onTick(long l) {
                    if (paused || navigating) {
                        cancel();
                        return;
                    }

                    timerText.setText(String.valueOf(l / 1000));
                    // This is the percentage remaining. With 20 s and l = 5000, 5000 / 200 = 25,
                    // and at the start 20000 / 200 = 100.
                    int progress = (int) (l / (totalSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = l;
                }

                @Override
                public void onFinish() {
                    // After pause or navigation, a timer that runs out must neither speak nor
                    // replace the fragment.
                    if (paused || navigating) return;
                    finishExercise();
                }

            }.start();

            if (preferences.getBoolean("voz", true)) {
                speaker.speak(getResources().getString(R.string.sn_weiter));
            }

        });

        // PAUSE
        ImageView btnPause = rootView.findViewById(ViewIds.pausa);
        // The timer notices the flag on its next tick and cancels itself, and remainingMillis
        // keeps its last value for Play.
        btnPause.setOnClickListener(v -> {
            gifImageView.stopAnimation(); // Pausar gif
            if (preferences.getBoolean("voz", true)) {
                speaker.speak(getResources().getString(R.string.sn_pause));
            }
            paused = true;
        });

        // LEFT (Pausa / ejercicio anterior)
        ImageView btnLeft = rootView.findViewById(ViewIds.left);
        // Moves to PauseExerciseTwoFragment and plays no alert.
        btnLeft.setOnClickListener(v -> {
            paused = true;        // marca pausa
            navigating = true;

            if (preferences.getBoolean("voz", true)) {
                speaker.speak(getResources().getString(R.string.pausa) + titulo2);
            }

            replaceFragment(new PauseExerciseTwoFragment());
        });

        // RIGHT (Siguiente ejercicio)
        ImageView btnRight = rootView.findViewById(ViewIds.right);
        // Matches finishExercise in speech and target, but skips the alert and the bar reset.
        btnRight.setOnClickListener(v -> {
            paused = true;
            navigating = true;

            if (preferences.getBoolean("voz", true)) {
                speaker.speak(getResources().getString(R.string.pausa) + spoken2);
            }

            replaceFragment(new PauseExerciseThreeFragment());
        });

        // Progreso
        progressBar = (ProgressBar) rootView.findViewById(ViewIds.progressBar);
        progressBar.setRotation(180);

        // Timer text
        timerText = (TextView) rootView.findViewById(ViewIds.timer);

        // TTS
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // ---- LOGICA DE CUENTA ----
        long countdownTime = totalSeconds * 1000;
        // countdownTime was multiplied in int, so it is exact only up to 2147483 seconds. The
        // timer starts only after timerText, progressBar and speaker are assigned, since its
        // callbacks reach all three.
        countdownTimer = new CountdownTimer(countdownTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || navigating) {
                    cancel();
                    return;
                }

                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                progressBar.setProgress(progress);

                remainingMillis = millisUntilFinished;

            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                finishExercise();
            }
        }.start();

        return rootView;
    }

    private static class ViewIds {
        static final int content_main = R.id.content_main;
        static final int titulo = R.id.titulo;
        static final int gifImageView = R.id.gifImageView;
        static final int ejer13 = R.id.ejer13;
        static final int info = R.id.info;

        static final int progressBar = R.id.progressBar;
        static final int timer = R.id.timer;

        static final int continuar = R.id.continuar;
        static final int pausa = R.id.pausa;
        static final int right = R.id.right;
        static final int left = R.id.left;
    }

    /**
     * Setting paused cancels the countdown on its next tick. onStart only restarts the gif, so counting
     * resumes only through Play.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation(); // detener
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation(); // reanudar
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }


    /**
     * Puts the given fragment into content_main via the parent manager. The commit takes effect
     * asynchronously after the handler returns.
     */
    public void replaceFragment(androidx.fragment.app.Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(ViewIds.content_main, fragment);
        ft.commit();
    }
}
