/*
 * Runs the timed screen for the fifth WaEnt03 exercise: it shows title and GIF, counts down
 * WaEnt03.exerciseSecs seconds, then switches the content area to PauseFragmentThird. Buttons and
 * lifecycle callbacks never cancel a countdown directly. They set paused or skipping, and each
 * tick checks those flags and cancels itself. continuar is the only path that restarts the count,
 * from the milliseconds saved by the last active tick. Voice cues depend on the "voz" preference
 * and the end beep on "pito", both true when unset.
 */
package app.exercise3;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.pause.PauseFragmentSecond;
import exercise.pause.PauseFragmentThird;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est03.WaEnt03;

public class ExerciseClassFragmentB extends Fragment {

    // exercise info
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Holds WaEnt03.exerciseTitle6, the title ExerciseClassFragmentC shows next; it is read out
     * when this screen finishes or the right button is pressed.
     */
    String voiceDescription;

    // views
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;

    // state
    private TtsSpeaker speaker = null;
    /**
     * Exercise length in seconds; it sets both the first countdown's length and the progress
     * divisor.
     */
    private int durationSeconds;
    /**
     * Updated only by ticks that run while neither flag is set, so after a pause it holds the
     * remaining time that continuar resumes from.
     */
    private long remainingMillis = 0;
    private boolean paused = false;
    private boolean skipping = false;
    /**
     * continuar cancels this before replacing it, so an older countdown is stopped before the new
     * one starts writing remainingMillis.
     */
    private CountdownTimer countdownTimer;

    private SharedPreferences preferences;

    /**
     * Called from onFinish only when neither flag is set. It clears the bar, plays the alert if
     * "pito" allows, speaks the pause cue plus the next title if "voz" allows, and moves to
     * PauseFragmentThird.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pause = getResources().getString(R.string.pausa);
            speaker.speak(pause + voiceDescription);
        }
        replaceContent(new PauseFragmentThird());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        final String detailTitle;
        final String detailDesc;
        final String detailGif;
        final String detailVideo;
        this.title = WaEnt03.exerciseTitle5;
        this.description = WaEnt03.exerciseDesc5;
        this.gifUrl = WaEnt03.gif05;
        this.videoUrl = WaEnt03.video05;
        this.voiceDescription = WaEnt03.exerciseTitle6;
        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        this.gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(this.gifUrl)
                .into(this.gifView);
        // Listener bodies cannot read non-final locals, so these final copies carry the exercise
        // data into the info listener.
        detailTitle = this.title;
        detailDesc = this.description;
        detailGif = this.gifUrl;
        detailVideo = this.videoUrl;
        // Iconos superiores
        ImageView ejer5 = (ImageView) view.findViewById(R.id.ejer5);
        ejer5.setImageResource(R.drawable.ic_tool_8);
        // Changes the ejer5 icon's image and gives it a fixed height of 100 pixels.
        ejer5.getLayoutParams().height = 100;
        ((LinearLayout) view.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The flag halts the countdown at its next tick; it stays set after the detail
                // activity closes.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", detailTitle);
                intent.putExtra("desc", detailDesc);
                intent.putExtra("gif", detailGif);
                intent.putExtra("video", detailVideo);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-numeric exerciseSecs makes parseInt throw NumberFormatException here, and the view
        // is never built.
        durationSeconds = Integer.parseInt(WaEnt03.exerciseSecs);

        // Botones
        ((ImageView) view.findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // Resume example: a last active tick at 7800 ms gives a new 7800 ms countdown
                // whose first display reads 7.
                long ms = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(ms, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                        } else {
                            long seconds = millisUntilFinished / 1000;
                            timerText.setText(String.valueOf(seconds));
                            // The divisor turns milliseconds into a value from 100 down to 0. With
                            // 20 s the divisor is 200, so 20000 ms gives 100 and 7800 ms gives 39.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                    @Override
                    public void onFinish() {
                        // A stopped or skipped countdown must not trigger the finish transition as
                        // well.
                        if (paused || skipping) return;
                        onTimerFinished();
                    }
                }.start();
                if (preferences.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(weiter);
                }
            }
        });

        ((ImageView) view.findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(pause);
                }
                // No cancel call is needed here, because the running countdown cancels itself on
                // its next tick and remainingMillis keeps its last value.
                paused = true;
            }
        });

        ((ImageView) view.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // paused stops the ticks and skipping blocks onFinish, so this manual move is the
                // only screen change.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speaker.speak(pause + title);
                }
                // Back leads to PauseFragmentSecond and speaks this exercise's own title rather
                // than the next one.
                replaceContent(new PauseFragmentSecond());
            }
        });

        ((ImageView) view.findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speaker.speak(pause + voiceDescription);
                }
                replaceContent(new PauseFragmentThird());
            }
        });

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // A half-turn rotation makes the bar fill from the opposite end to its layout default.
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // Created before the view is returned, so the speaker exists before any listener or tick
        // can call speak.
        speaker.init(getContext());

        // The full-length countdown starts right away; a 20 s exercise becomes 20000 ms.
        long ms = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(ms, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    cancel();
                } else {
                    long seconds = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(seconds));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onTimerFinished();
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        // The flag set below also makes a pending onFinish return early, so no screen change comes
        // from the timer while the fragment is paused.
        super.onPause();
        // Pause the animation
        gifView.stopAnimation();
        // onStart does not clear paused, so after this the countdown stays stopped until continuar is
        // pressed.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resume the animation
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop the animation
        gifView.stopAnimation();
    }

    //Reemplazar fragments
    public void replaceContent(Fragment fragment){
        // Replaces this fragment inside R.id.content_main through the parent manager; commit only
        // schedules the change.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
