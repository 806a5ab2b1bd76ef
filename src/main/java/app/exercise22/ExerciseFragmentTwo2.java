/*
 * Runs one timed exercise screen: it loads the entries numbered 7 from CoolEnt02's static fields,
 * shows the title and GIF, and counts down CoolEnt02.workSeconds with a CountdownTimer that ticks
 * every 100 ms and updates the timer text and progress bar. The paused and skipped flags are read
 * by both timers and written by the buttons and onPause. Either flag stops the running timer, and
 * only the continue button resets them and starts a new timer from remainingMillis. Time running
 * out or the next button opens ExercisePauseFragment, and the previous button opens
 * PauseFragmentThree2.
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
import app.exercise.pause12.PauseFragmentThree2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est02.CoolEnt02;

public class ExerciseFragmentTwo2 extends Fragment {

    private TtsSpeaker speechHelper = null;
    private ProgressBar progressBar;
    private int durationSeconds;
    private TextView timerText;
    private boolean paused = false;
    private boolean skipped = false; // indica si se saltó el ejercicio
    private CountdownTimer countdownTimer;
    /**
     * The time left from the last tick that passed the flag check, used by continue as its
     * starting point. It remains 0 until such a tick runs.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;
    private SharedPreferences preferences;

    String titulo;
    String desc;
    String gif, video, voiceDescription;


    /**
     * Runs only when a timer's onFinish finds both flags clear. It zeroes the bar, plays the alert
     * unless "pito" is off, and speaks the pausa string plus voiceDescription unless "voz" is off.
     * Both settings default to on. It then moves to the pause screen.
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
        replaceFragment(new ExercisePauseFragment());
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        titulo = CoolEnt02.exerciseTitle7;
        desc =CoolEnt02.exerciseDesc7;
        gif =CoolEnt02.exerciseGif7;
        video =CoolEnt02.exerciseVideo7;
        // This uses exerciseTitle8, not this screen's exerciseTitle7, so the time-up and next
        // announcements name that entry.
        voiceDescription = CoolEnt02.exerciseTitle8;



        TextView tvTitulo = root.findViewById(R.id.titulo);
        tvTitulo.setText(titulo);



        gifView = root.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(gif).into(gifView);

        String titulo1 = titulo;
        String desc1 = desc;
        String gif1 = gif;
        String video1 = video;

        ImageView ejercicioIV = root.findViewById(R.id.ejer7);

        ejercicioIV.setImageResource(R.drawable.ic_tool_8);
        ejercicioIV.getLayoutParams().height = 100;



        LinearLayout info = root.findViewById(R.id.info);

        // Showing details stops the countdown through the flag. Returning does not restart it; the
        // user presses continue.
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

            // Restarting from the last recorded tick preserves progress across a pause instead of
            // using the full duration again.
            long startTime = remainingMillis;

            // The old timer is cancelled so it cannot keep writing to the views or reach onFinish
            // alongside the new one.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(startTime, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Pause and skip act only via these flags, checked every 100 ms, so the timer
                    // ends at the next tick.
                    if (paused || skipped) {
                        cancel();
                        return;
                    }
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Scales the time left to 0 to 100. With 20 seconds, 5000 ms gives 5000 / 200
                    // = 25, and 20000 ms at the start gives 100. This needs workSeconds above
                    // zero, since zero would divide by zero.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    // A pause or skip may come after the last tick, so the flags are checked again
                    // here.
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
        // Only the flag changes here. The timer cancels itself on its next tick, so
        // remainingMillis holds the previous tick's value.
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
        // Both flags are set so that the running timer stops and its onFinish does nothing before
        // this fragment is swapped out. It announces this screen's own title.
        leftBtn.setOnClickListener(view -> {
            paused = true;
            skipped = true;

            if (preferences.getBoolean("voz", true)) {
                String voz = getResources().getString(R.string.pausa)+ titulo;

                speechHelper.speak(voz);
            }

            replaceFragment(new PauseFragmentThree2());
        });

// Botón siguiente
        ImageView rightBtn = root.findViewById(R.id.right);
        // Like the previous button, but it speaks voiceDescription and opens the same pause screen
        // as onTimeUp.
        rightBtn.setOnClickListener(view -> {
            paused = true;
            skipped = true;

            if (preferences.getBoolean("voz", true)) {
                String voz = getResources().getString(R.string.pausa) + voiceDescription;
                speechHelper.speak(voz);
            }

            replaceFragment(new ExercisePauseFragment());
        });
        progressBar = root.findViewById(R.id.progressBar);
        // Turning the bar 180 degrees mirrors it, so the falling progress empties it toward the
        // far end.
        progressBar.setRotation(180);
        timerText = root.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());


        long millisInitial = durationSeconds * 1000;
        // Created last, once timerText and progressBar exist, because every tick writes to them.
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
     * Replaces the content of content_main through the parent's fragment manager. commit queues
     * the change rather than applying it right away.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
         transaction.commit();
    }



    /**
     * Moving out of the foreground sets paused, so the countdown halts on its next tick and waits
     * for continue.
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
        // Only the GIF animation resumes here; paused keeps its value.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
}
