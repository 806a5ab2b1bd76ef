/*
 * Runs a timed rest screen that shows exercise 14's title and GIF while a countdown of
 * CoolEnt03.restSeconds runs. onCreateView reads the exercise data from static fields of
 * CoolEnt03, wires the buttons and starts a CountdownTimer whose ticks update the digit text, the
 * progress bar and remainingMillis. The paused and navigating flags halt it: buttons and onPause
 * set them, and the next tick cancels the timer. Continue clears both flags and builds a new timer
 * from remainingMillis. When a run ends, or forward is pressed, showFragment swaps in
 * ExerciseTimerFragment; back goes to ExerciseStepThreeFragment.
 */
package app.exercise.pause14;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise24.ExerciseStepThreeFragment;
import app.exercise24.ExerciseTimerFragment;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03.CoolEnt03;

public class ExercisePauseTwoFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker voiceSpeaker = null;
    private GifImageView gifView;
    private int seconds;
    private SharedPreferences preferences;
    /**
     * Set by pause, info, back, forward and onPause; while true, a tick cancels the running timer
     * and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set by back and forward so a timer still running cannot also replace the fragment after the
     * user has already moved on.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;

    /**
     * Last tick's remaining time in milliseconds. Continue restarts from it, so if no tick has run
     * yet it is 0 and the new timer has no length.
     */
    private long remainingMillis = 0;

    String title, description, gifUrl, previousTitle, videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The screen announces exercise 14, the one shown during this pause, and keeps exercise
        // 13's title for the back button's voice prompt.
        previousTitle = CoolEnt03.exerciseTitle13;
        title = CoolEnt03.exerciseTitle14;
        description = CoolEnt03.exerciseDesc14;
        gifUrl = CoolEnt03.exerciseGif14;
        videoUrl = CoolEnt03.exerciseVideo14;

        TextView titulo = rootView.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView mensaje = rootView.findViewById(R.id.ejer14);
        mensaje.setImageResource(R.drawable.ic_ejercicios);
        mensaje.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Height is in pixels and is set before the view is first laid out, so that layout pass
        // picks it up.
        mensaje.getLayoutParams().height = 100;

        String titulo2, desc, gifUrl2, videoUrl2;

        // Local copies of the field references taken now, which the info listener puts into the
        // intent.
        titulo2 = title;

        desc = description;

        gifUrl2 = gifUrl;

        videoUrl2 = videoUrl;

        LinearLayout infoBoton = (LinearLayout) rootView.findViewById(R.id.info);

        // Pausing before the detail activity opens keeps the countdown stopped while it is shown;
        // the user resumes with the continue button.
        infoBoton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo2);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gifUrl2);
                intent.putExtra("video", videoUrl2);
                startActivity(intent);
            }
        });

        TextView pausa = rootView.findViewById(R.id.textPausa);
        pausa.setText(R.string.preparate);

        // Opciones del temporizador
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if restSeconds is not a plain integer; a value of 10 gives
        // a 10000 ms run.
        seconds = Integer.parseInt(CoolEnt03.restSeconds);

        progressBar = rootView.findViewById(R.id.progressBar);
        // Turned 180 degrees so the fill shrinks from the opposite side as the remaining share
        // drops.
        progressBar.setRotation(180);

        timerText = rootView.findViewById(R.id.timer);

        // Configurar sintetizador de voz
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // seconds is multiplied as an int before widening to long, e.g. 10 gives 10000.
        long time_ = seconds * 1000;

        ImageView pauseButton = rootView.findViewById(R.id.pausa);
        // Only raises the flag; the timer cancels itself on its next tick, which leaves
        // remainingMillis at the last shown value. The sn_pause prompt is spoken when the "voz"
        // preference is on, which is the default.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                if (preferences.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(message);
                }
            }
        });


        //navigate backwards to selected fragment
        ImageView backwardButton = rootView.findViewById(R.id.left);
        // Both flags are set before replacing the fragment so the timer's later ticks or onFinish
        // take no further action.
        backwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(previousTitle);
                }
                showFragment(new ExerciseStepThreeFragment());
            }
        });

        //navigate forward to selected fragment
        ImageView forwardButton = rootView.findViewById(R.id.right);
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title);
                }
                showFragment(new ExerciseTimerFragment());
            }
        });

        ImageView continueButton = rootView.findViewById(R.id.continuar);
        // Resume: restarts the GIF, clears both flags and replaces any old timer with a new one
        // starting at remainingMillis, ticking every 100 ms.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(message);
                }
                gifView.startAnimation();
                paused = false;
                navigating = false;

                //Start timer from where it was paused
                long timeToStart = remainingMillis;
                // Cancelling the previous timer stops two timers from writing into the same views
                // after repeated continue presses.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timeToStart, 100) {
                    @Override
                    public void onTick(long millis) {
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millis / 1000));
                            // Remaining share in percent: with seconds = 10 and millis = 6000,
                            // 6000 / 100 = 60. seconds must not be 0 or this integer division
                            // throws.
                            int progress = (int) (millis / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millis;
                        } else {
                            // Whichever button or onPause set a flag, this timer ends on the first
                            // tick after it.
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer, this finish neither plays the alert nor speaks
                        // the title before moving on.
                        if (paused || navigating) return;
                        showFragment(new ExerciseTimerFragment());
                    }
                }.start();
            }
        });

        // First run, started as soon as the view is created, covering the full seconds * 1000 ms.
        countdownTimer = new CountdownTimer(time_, 100) {
            @Override
            public void onTick(long millis) {
                if (!paused && !navigating) {
                    timerText.setText(String.valueOf(millis / 1000));
                    // Same percentage formula as the resumed timer, e.g. 2500 ms left of 10 s
                    // shows 25.
                    int progress = (int) (millis / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millis;
                } else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // A finish arriving after a pause or navigation must not replace the screen a
                // second time.
                if (paused || navigating) return;
                // "pito" and "voz" default to true when never set, so the alert and the spoken
                // title play unless turned off.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title);
                }

                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragment());
            }
        }.start();

        return rootView;
    }

    /**
     * Replaces whatever sits in the content_main container of the parent fragment manager; commit
     * schedules the change rather than running it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the foreground counts as a pause, so the countdown halts on its next tick and
        // needs continue to resume.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF; the countdown stays stopped if paused was set.
        gifView.startAnimation();
    }
}
