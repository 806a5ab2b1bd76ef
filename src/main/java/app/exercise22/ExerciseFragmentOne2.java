/*
 * Runs one timed exercise screen: it reads the entries numbered 6 from CoolEnt02's static fields,
 * shows the title and GIF, and counts down CoolEnt02.workSeconds with a CountdownTimer that ticks
 * every 100 ms and drives the timer text and progress bar. The paused and skipped flags are shared
 * by the buttons, the lifecycle callbacks and both timers; setting either one stops the running
 * timer, and only the continue button clears them and starts a new timer from remainingMillis.
 * When time runs out, or on the next button, it goes to PauseFragmentThree2; the previous button
 * goes to PauseFragmentTwo2.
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

import app.exercise.pause12.PauseFragmentThree2;
import app.exercise.pause12.PauseFragmentTwo2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est02.CoolEnt02;

public class ExerciseFragmentOne2 extends Fragment {

    private TtsSpeaker speechHelper = null;
    private ProgressBar progressBar;
    private int durationSeconds;
    private TextView timerText;
    private boolean paused = false;
    private boolean skipped = false; // indica si se saltó el ejercicio
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that passed the flag check; continue restarts from
     * here. It stays 0 until such a tick has run.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;
    private SharedPreferences preferences;

    String titulo;
    String desc;
    String gif, video, voiceDescription;


    /**
     * Reached only from a timer's onFinish when neither flag is set. Empties the bar, plays the
     * alert unless "pito" is off, and speaks the pausa string plus voiceDescription unless "voz"
     * is off. Both settings count as on when unset. Then it swaps in the pause screen.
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
        replaceFragment(new PauseFragmentThree2());
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

         titulo = CoolEnt02.exerciseTitle6;
         desc = CoolEnt02.exerciseDesc6;
         gif = CoolEnt02.exerciseGif6;
         video = CoolEnt02.exerciseVideo6;
         // This takes exerciseTitle7, not this screen's exerciseTitle6, so the time-up and next
         // announcements name that entry.
         voiceDescription = CoolEnt02.exerciseTitle7;
        TextView tvTitulo = root.findViewById(R.id.titulo);
        tvTitulo.setText(titulo);



        gifView = root.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(gif).into(gifView);

        String titulo1 = titulo;
        String desc1 = desc;
        String gif1 = gif;
        String video1 = video;

        ImageView ejercicioIV = root.findViewById(R.id.ejer6);

        ejercicioIV.setImageResource(R.drawable.ic_tool_8);
        ejercicioIV.getLayoutParams().height = 100;


        LinearLayout info = root.findViewById(R.id.info);

        // Opening the detail screen pauses the countdown through the flag. Nothing resumes it on
        // return, so the user must press continue.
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

            // Resuming from the last recorded tick, not the full duration, keeps the progress made
            // before the pause.
            long startTime = remainingMillis;

            // Cancelling the earlier timer keeps it from updating the same views, or reaching
            // onFinish, alongside the new one.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(startTime, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Pause and skip only set these flags, so a stop takes effect on the next
                    // tick, up to 100 ms later.
                    if (paused || skipped) {
                        cancel();
                        return;
                    }
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Maps the time left onto 0 to 100. With 30 seconds, 15000 ms gives 15000 /
                    // 300 = 50, and the start, 30000 ms, gives 100. This relies on workSeconds
                    // being above zero, since zero would divide by zero.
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

            if (preferences.getBoolean("voz", true)) {
                String vozCont = getResources().getString(R.string.sn_weiter);
                speechHelper.speak(vozCont);
            }
        });


// Botón de pausa manual
        ImageView pausaButton = root.findViewById(R.id.pausa);
        // Pausing only sets the flag. The running timer cancels itself on its next tick, and
        // remainingMillis keeps the tick before.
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
        // Both flags are set so that any running timer stops, and its onFinish does nothing,
        // before this fragment is replaced. The announcement uses this screen's own title.
        leftBtn.setOnClickListener(view -> {
            paused = true;
            skipped = true;

            if (preferences.getBoolean("voz", true)) {
                String voz = getResources().getString(R.string.pausa)+ titulo;

                speechHelper.speak(voz);
            }

            replaceFragment(new PauseFragmentTwo2());
        });

// Botón siguiente
        ImageView rightBtn = root.findViewById(R.id.right);
        // Works like the previous button, but it announces voiceDescription and opens the same
        // pause screen as onTimeUp.
        rightBtn.setOnClickListener(view -> {
            paused = true;
            skipped = true;

            if (preferences.getBoolean("voz", true)) {
                String voz = getResources().getString(R.string.pausa) + voiceDescription;
                speechHelper.speak(voz);
            }

            replaceFragment(new PauseFragmentThree2());
        });
        progressBar = root.findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so as progress falls it shrinks toward the
        // opposite end.
        progressBar.setRotation(180);
        timerText = root.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());


        long millisInitial = durationSeconds * 1000;
        // Started last, after timerText and progressBar are found, because its ticks write to
        // both.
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
     * Replaces whatever fills content_main through the parent's fragment manager. commit schedules
     * the change instead of applying it at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
       transaction.commit();
    }



    /**
     * Leaving the foreground sets paused, so the countdown stops on its next tick and stays
     * stopped until continue is pressed.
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
        // Only the GIF restarts here, and the paused flag is left unchanged.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
}
