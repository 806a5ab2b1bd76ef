/*
 * Runs one timed exercise screen using CoolEnt03's fields ending in 6: it shows the title and GIF,
 * then counts down CoolEnt03.exerciseSeconds with 100 ms ticks that update a seconds label and a
 * progress bar. When the countdown ends, advanceToNext optionally beeps, optionally speaks
 * spokenName, and swaps in ExercisePauseFragmentThree. The paused and skipping flags, shared by
 * every listener, both timers and onPause, make a running timer cancel itself on its next tick.
 * The continue button then starts a new timer from remainingMillis. The "voz" and "pito"
 * preferences gate speech and the beep, and both default to on.
 */
package app.exercise24;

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

import app.exercise.pause14.ExercisePauseFragmentThree;
import app.exercise.pause14.ExercisePauseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03.CoolEnt03;

public class ExerciseTimerFragmentA extends Fragment {

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String spokenName;
    /**
     * Parsed from CoolEnt03.exerciseSeconds, so that string must hold an integer. It sets the
     * starting millis and scales the progress value, and it must be nonzero for the progress
     * division in onTick.
     */
    private int durationSeconds;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences prefs;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by continue. Every tick reads
     * it, so setting it stops the timer on the following tick.
     */
    private boolean paused = false;
    /**
     * Set only when leaving through left or right. Like paused, it stops ticks and makes onFinish
     * return, so a countdown ending during the fragment swap cannot also call advanceToNext.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Written only by onTick, so it stays 0 until the first tick runs. Continue starts its new
     * timer from this value.
     */
    private long remainingMillis = 0;
    private TtsSpeaker speaker = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Cargo datos con variables
        title = CoolEnt03.exerciseTitle6;
        description = CoolEnt03.exerciseDesc6;
        gifUrl = CoolEnt03.exerciseGif6;
        videoUrl = CoolEnt03.exerciseVideo6;
        spokenName = CoolEnt03.exerciseTitle7;

        TextView titulo2 = v.findViewById(R.id.titulo);
        titulo2.setText(title);


        // Configurar GifImageView
        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Declaro local para lambda
        final String titulo = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        // Configurar ImageView
        ImageView imageView = v.findViewById(R.id.ejer6);
        imageView.setImageResource(R.drawable.ic_tool_8);
        imageView.getLayoutParams().height = 100;  // pixeles
        LinearLayout info = v.findViewById(R.id.info);
        // Opens DetailActCls with the keys titulo, desc, gif and video. Setting paused first stops
        // the countdown, so time does not run out while the detail screen covers this one.
        info.setOnClickListener(vista -> {
            gifView.stopAnimation();
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", titulo);
            intent.putExtra("desc", desc);
            intent.putExtra("gif", gif);
            intent.putExtra("video", video);

            startActivity(intent);
        });
        // Obtener preferencias
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        //Tiempo del ejercicio
        durationSeconds = Integer.parseInt(CoolEnt03.exerciseSeconds);

        ImageView continuar = v.findViewById(R.id.continuar);
        continuar.setOnClickListener(vista -> {
            gifView.startAnimation();
            paused = false;
            skipping = false;
            // Resumes from the last value recorded by onTick, not from the full duration. A new
            // timer is needed, and the kept one is cancelled.
            CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (paused || skipping) {
                        cancel();
                        return;
                    }
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // The remaining time is scaled to 100 for the full duration. With 30 seconds,
                    // 30000 ms gives 30000 / 300 = 100 and 15000 ms gives 15000 / 300 = 50.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    if (paused || skipping) return;
                    advanceToNext();
                }
            };
            // Continue clears both flags before this point, so an earlier timer would keep ticking
            // alongside the new one if it were not cancelled here, for example when continue is
            // pressed twice.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = timer;
            timer.start();
            if (prefs.getBoolean("voz", true)) {
                String voz = getResources().getString(R.string.sn_weiter);
                speaker.speak(voz);
            }
        });
        ImageView pausa = v.findViewById(R.id.pausa);
        pausa.setOnClickListener(vista -> {
            gifView.stopAnimation();
            if (prefs.getBoolean("voz", true)) {
                String voz = getResources().getString(R.string.sn_pause);
                speaker.speak(voz);
            }
            paused = true;

        });
        ImageView left = v.findViewById(R.id.left);
        // Both flags are set before the swap, so the running timer neither ticks nor finishes into
        // advanceToNext. Left speaks the current title and opens ExercisePauseFragmentTwo, while
        // right speaks spokenName and opens the same screen as advanceToNext.
        left.setOnClickListener(vista -> {
            paused = true;
            skipping = true;
            if (prefs.getBoolean("voz", true)) {
                String ttsText = getResources().getString(R.string.pausa) + title;
                speaker.speak(ttsText);
            }
            replaceFragment(new ExercisePauseFragmentTwo());
        });
        ImageView right = v.findViewById(R.id.right);
        right.setOnClickListener(vista -> {
            paused = true;
            skipping = true;
            if (prefs.getBoolean("voz", true)) {
                String ttsText = getResources().getString(R.string.pausa) + spokenName;
                speaker.speak(ttsText);
            }
            replaceFragment(new ExercisePauseFragmentThree());
        });

        progressBar = v.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = v.findViewById(R.id.timer);

        // Inicializar TTS
        speaker = new TtsSpeaker();
        // speaker is assigned before the view is returned, so it is already set by the time any
        // click listener above calls speak.
        speaker.init(getContext());

        long initialMillis = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(initialMillis, 100) {


            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || skipping) {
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
                if (paused || skipping) return;
                advanceToNext();
            }
        }.start();
        return v;
    }

    /**
     * Runs only from onFinish with neither flag set. It zeroes the bar, then beeps and speaks the
     * next title when the preferences allow, and finally replaces this screen.
     */
    private void advanceToNext() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String ttsText = getResources().getString(R.string.pausa) + spokenName;
            speaker.speak(ttsText);
        }
        replaceFragment(new ExercisePauseFragmentThree());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Setting paused makes the countdown stop while the screen is hidden, for example under
        // DetailActCls. onStart restarts only the GIF, so timing resumes only through continue.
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

    public void replaceFragment(Fragment fragment) {
        // Replaces whatever fills R.id.content_main through the parent fragment manager. No
        // back-stack entry is added, so Back does not return to this screen.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();

    }
}
