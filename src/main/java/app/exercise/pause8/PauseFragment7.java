/*
 * Shows the pause before the exercise described by CoolEnt10's exerciseTitle7, exerciseDesc7,
 * exerciseGif7 and exerciseVideo7, counts down CoolEnt10.restSeconds, and then puts
 * ExerciseTimerFragmentA in R.id.content_main. onCreateView builds the views, wires the buttons
 * and starts the first timer. The listeners and the timers share paused, skipped, remainingMillis
 * and countdownTimer. Pause, info and onPause set paused. Back and forward set both flags and
 * leave at once, back going to CoolDownExerciseThreeFragment. Continue clears both flags and
 * starts a new timer from remainingMillis.
 */
package app.exercise.pause8;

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

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.timer3.ExerciseTimerFragmentA;
import exercise.timer3.CoolDownExerciseThreeFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.CoolEnt10;

/**
 * Pause screen that counts down CoolEnt10.restSeconds, then replaces itself with
 * ExerciseTimerFragmentA.
 */
public class PauseFragment7 extends Fragment {

    /**
     * Parsed once, and then both the starting length and the divisor of every progress value, so a
     * resumed timer still scales against the whole pause.
     */
    private int durationSeconds;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences prefs;
    private GifImageView gifView;


    /**
     * Initialised in onCreateView before any listener speaks through it; each speak call is gated
     * on the "voz" preference, default true.
     */
    private TtsSpeaker speechHelper = null;
    /**
     * Only continue cancels a timer from outside. Setting paused or
     * skipped makes each timer cancel itself on its next tick.
     */
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Set only by ticks that run while both flags are clear; continue builds its new timer from
     * it, so resuming starts at the last shown tick.
     */
    private long remainingMillis = 0;
    /**
     * The first four describe exerciseTitle7's exercise; leftText holds exerciseTitle6 and is
     * spoken only on going back.
     */
    String title,description,gifUrl,videoUrl,leftText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        leftText = CoolEnt10.exerciseTitle6;
        title = CoolEnt10.exerciseTitle7;
        description = CoolEnt10.exerciseDesc7;
        gifUrl = CoolEnt10.exerciseGif7;
        videoUrl = CoolEnt10.exerciseVideo7;
        TextView info = rootView.findViewById(R.id.titulo);
        info.setText(title);
        gifView = rootView.findViewById(R.id.gifImageView);
        // gifView is also the view whose animation the pause, info and continue buttons and the
        // lifecycle methods stop and start.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);
        ImageView Ejer = rootView.findViewById(R.id.ejer7);
        Ejer.setImageResource(R.drawable.ic_ejercicios);
        // The R.id.ejer7 icon gets the color_rojo_dark tint and a layout height of 100 pixels.
        Ejer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams lyp = Ejer.getLayoutParams();
        lyp.height = 100;
        // The info listener passes these local copies as extras.
        final String tit = title;
        final String desc = description;
        final String gif = gifUrl;
        final String vid = videoUrl;
        LinearLayout infoLay = rootView.findViewById(R.id.info);
        infoLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Opening details pauses the countdown too, and it stays paused after returning
                // since onStart does not reset the flag; only continue resumes it.
                paused=true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tit);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", vid);
                startActivity(intent);
            }
        });
        TextView TextViewPause = rootView.findViewById(R.id.textPausa);
        TextViewPause.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // restSeconds must be a decimal integer string, or parseInt throws NumberFormatException.
        // It must also be non-zero, because the progress formula divides by it.
        durationSeconds = Integer.parseInt(CoolEnt10.restSeconds);

        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated 180 degrees, the bar is drawn from its opposite end.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // This is multiplied in int before widening to long: 30 s gives 30000 ms. restSeconds
        // must stay at or below 2147483 to fit.
        long durationMillis = durationSeconds * 1000;

        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // With only paused set, back and forward still work and continue can resume from
                // remainingMillis.
                paused=true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(text);
                }
            }
        });

        ImageView backward = rootView.findViewById(R.id.left);
        backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused=true;
                // Setting both flags before replacing makes the running timer cancel on its next
                // tick, and its onFinish returns without replacing again.
                skipped=true;
                if (prefs.getBoolean("voz", true)) {
                    String text = leftText;
                    speechHelper.speak(text);
                }
                replaceFragment(new CoolDownExerciseThreeFragment());

            }
        });

        ImageView forward = rootView.findViewById(R.id.right);
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused=true;
                skipped=true;
                if (prefs.getBoolean("voz", true)) {
                    String text = title;
                    speechHelper.speak(text);
                }
                // Same destination as a finished countdown, but no alert sound plays.
                replaceFragment(new ExerciseTimerFragmentA());

            }
        });

        ImageView Continuar = rootView.findViewById(R.id.continuar);
        Continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(text);
                }
                gifView.startAnimation();
                // Both flags are cleared before the new timer is made so its ticks and finish run;
                // pressing continue while counting cancels the stored timer and restarts from the
                // last stored remaining time.
                paused=false;
                skipped=false;
                long remainingDuration = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                // Unlike the first timer, this onFinish plays no alert, speaks no title and leaves
                // the progress bar as it is.
                countdownTimer = new CountdownTimer(remainingDuration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Resuming at 12000 ms of a 30 s pause gives 12000 / 300 = 40.
                            int progresss = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progresss);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        replaceFragment(new ExerciseTimerFragmentA());
                    }

                }.start();
            }
        });


        // Started inside onCreateView before the view is returned, and stored so continue can
        // cancel it.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    // Integer division floors, so 29999 ms shows 29 and the final second shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // remaining time as a percentage of the whole pause
                    int progresss = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progresss);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A timer that ends after pause or skip must not navigate; the flags decide.
                if (paused || skipped) return;
                // "pito" gates the alert sound and defaults to true.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String text = title;
                    speechHelper.speak(text);
                }
                progressBar.setProgress(0);
                replaceFragment(new ExerciseTimerFragmentA());

            }
        }.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen pauses the countdown like the pause button, only without speech.
        paused=true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the animation; a countdown paused by onPause still waits for continue.
        gifView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
    /**
     * Called by the buttons and each timer's onFinish; commit schedules the replacement in the
     * parent fragment manager rather than running it immediately.
     */
    public void replaceFragment(Fragment fragment){
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main,fragment);
        fragmentTransaction.commit();
    }
}
