/*
 * Runs one timed exercise screen: it takes the entries numbered 8 from CoolEnt02's static fields,
 * shows the title and GIF, and counts CoolEnt02.workSeconds down with a CountdownTimer ticking
 * every 100 ms that updates the timer text and progress bar. The button handlers, the lifecycle
 * callbacks and both timers share the paused and skipped flags. Setting either flag stops the
 * running timer, and only the continue button clears them and starts a fresh timer from
 * remainingMillis. Time running out or the next button leads to ExercisePauseSecondFragment, and
 * the previous button leads to ExercisePauseFragment.
 */
package app.exercise22;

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

import app.exercise.pause12.ExercisePauseFragment;
import app.exercise.pause12.ExercisePauseSecondFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est02.CoolEnt02;

public class ExerciseFragmentThree2 extends Fragment {

    private TtsSpeaker speechHelper = null;
    private ProgressBar progressBar;
    private int durationSeconds;
    private TextView timerText;
    private boolean paused = false;
    private boolean skipped = false; // indica si se saltó el ejercicio
    private CountdownTimer countdownTimer;
    /**
     * Holds the time left as of the last tick that got past the flag check, and continue resumes
     * from it. It is 0 until such a tick has run.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;
    private SharedPreferences preferences;

    String titulo;
    String desc;
    String gif, video, voiceDescription;


    /**
     * Called only from a timer's onFinish when neither flag is set. Zeroes the bar and plays the
     * alert if "pito" is on. If "voz" is on, it speaks the pausa string followed by
     * voiceDescription, and both settings default to on. It then replaces this screen with the
     * pause fragment.
     */
    private void onTimeUp() {
        progressBar.setProgress(0);
        boolean isPitoOn = preferences.getBoolean("pito", true);
        if (isPitoOn) {
            AlertSound.playAlert(getContext());
        }
        boolean isVozOn = preferences.getBoolean("voz", true);
        if (isVozOn) {
            String voz = getResources().getString(R.string.pausa) + voiceDescription;

            speechHelper.speak(voz);
        }
        replaceFragment(new ExercisePauseSecondFragment());
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        titulo = CoolEnt02.exerciseTitle8;
        desc =CoolEnt02.exerciseDesc8;
        gif =CoolEnt02.exerciseGif8;
        video =CoolEnt02.exerciseVideo8;
        // This is exerciseTitle9 rather than this screen's exerciseTitle8, so the announcements at
        // time-up and on next name that entry.
        voiceDescription = CoolEnt02.exerciseTitle9;



        TextView tvTitulo = root.findViewById(R.id.titulo);
        tvTitulo.setText(titulo);



        gifView = root.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(gif).into(gifView);

        String titulo1 = titulo;
        String desc1 = desc;
        String gif1 = gif;
        String video1 = video;

        ImageView ejercicioIV = root.findViewById(R.id.ejer8);

        ejercicioIV.setImageResource(R.drawable.ic_tool_8);
        // The height is written in pixels, not dp, straight into the layout params before the
        // first layout pass.
        ejercicioIV.getLayoutParams().height = 100;


        LinearLayout info = root.findViewById(R.id.info);

        // Opening details stops the countdown via the flag, and it is not resumed on return; only
        // continue restarts it.
        info.setOnClickListener(v -> {
            gifView.stopAnimation();
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", titulo1);
            intent.putExtra("desc", desc1);
            intent.putExtra("gif", gif1);
            intent.putExtra("video", video1);
            startActivity(intent);
        });

        // Preferencias
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Obtener duración del ejercicio en segundos
        durationSeconds = Integer.parseInt(CoolEnt02.workSeconds);

        ImageView boton1 = root.findViewById(R.id.continuar);
        boton1.setOnClickListener(view -> {
            gifView.startAnimation();
            paused = false;
            skipped = false;

            // Starting from the last recorded tick keeps a paused countdown's progress instead of
            // restarting the full duration.
            long startTime = remainingMillis;

            // The previous timer is cancelled so it cannot go on writing to the views or reach
            // onFinish next to the new one.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(startTime, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Pause and skip only set flags, so a timer stops on its next tick, at most
                    // 100 ms later.
                    if (paused || skipped) {
                        cancel();
                        return;
                    }
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Turns the time left into a value from 0 to 100. For 40 seconds, 10000 ms
                    // gives 10000 / 400 = 25, and 40000 ms at the start gives 100. workSeconds
                    // must be above zero, or this divides by zero.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    // Checked again because a pause or skip can arrive after the final tick.
                    if (paused || skipped) return;
                    onTimeUp();
                }
            }.start();

            if (preferences.getBoolean("voz", true)) {
                String vozCont = getResources().getString(R.string.sn_weiter);
                speechHelper.speak(vozCont);
            }
        });

// Botón de pausa manual
        ImageView pausaButton = root.findViewById(R.id.pausa);
        // Pausing just sets the flag. The timer cancels itself on its next tick, leaving
        // remainingMillis at the tick before.
        pausaButton.setOnClickListener(v -> {
            gifView.stopAnimation();
            if (preferences.getBoolean("voz", true)) {
                String vozPaused = getResources().getString(R.string.sn_pause);
                speechHelper.speak(vozPaused);
            }
            paused = true;
        });

        // Botón anterior
        ImageView leftBtn = root.findViewById(R.id.left);
        // Setting both flags ensures the running timer stops and its onFinish stays idle before
        // the replacement. The spoken text uses this screen's own title.
        leftBtn.setOnClickListener(view -> {
            paused = true;
            skipped = true;

            if (preferences.getBoolean("voz", true)) {
                String voz = getResources().getString(R.string.pausa)+ titulo;

                speechHelper.speak(voz);
            }

            replaceFragment(new ExercisePauseFragment());
        });

        // Botón siguiente
        ImageView rightBtn = root.findViewById(R.id.right);
        // Same as the previous button, except it speaks voiceDescription and goes where onTimeUp
        // goes.
        rightBtn.setOnClickListener(view -> {
            paused = true;
            skipped = true;

            if (preferences.getBoolean("voz", true)) {
                String voz = getResources().getString(R.string.pausa) + voiceDescription;
                speechHelper.speak(voz);
            }

            replaceFragment(new ExercisePauseSecondFragment());
        });
        progressBar = root.findViewById(R.id.progressBar);
        // The 180 degree rotation mirrors the bar, so the falling progress shrinks it toward the
        // other end.
        progressBar.setRotation(180);
        timerText = root.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());


        long millisInitial = durationSeconds * 1000;
        // Started only now that timerText and progressBar are assigned, since each tick writes to
        // them.
        countdownTimer = new CountdownTimer(millisInitial, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimeUp();
            }
        }.start();

        return root;
    }

    /**
     * Puts the given fragment into content_main via the parent fragment manager. commit schedules
     * the transaction; it does not run it immediately.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
          transaction.commit();
    }



    /**
     * Going to the background pauses the countdown on its next tick. It stays paused until
     * continue is pressed.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the GIF only; the timer's paused flag is untouched.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
}
