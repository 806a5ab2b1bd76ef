/*
 * Runs the rest countdown between two exercises of a routine, showing the upcoming exercise's
 * title and GIF while a timer drains a progress bar. Click listeners, lifecycle callbacks and
 * timer callbacks share state through fields: the paused and skipped flags make a ticking timer
 * cancel itself, and remainingMillis records where it stopped so the continue button can start a
 * new timer from there. An untouched countdown plays an alert, speaks the title and swaps in
 * ExerciseFragmentD. The arrows jump at once back to ExerciseTimerFragment11 or forward to
 * ExerciseFragmentD.
 */
package app.pause10;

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

import app.exercise.timer5.ExerciseTimerFragment11;
import app.exercise.timer5.ExerciseFragmentD;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07.M07Act;

public class PauseFragmentOne extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Pause length in whole seconds, parsed from M07Act.restSecs; it is also the base of the
     * progress percentage.
     */
    private int seconds;
    String title;
    String previousTitle;
    String description;
    String gifUrl;
    String videoUrl;
    private SharedPreferences preferences;
    private GifImageView gifView;
    private TtsSpeaker speechHelper = null;
    /**
     * Raised by the pause button, the info panel and onPause; only the continue button clears it.
     */
    private boolean paused = false;
    /**
     * Raised by the arrow buttons just before navigating, so a timer still running neither updates
     * views nor navigates again.
     */
    private boolean skipped = false;
    /**
     * The timer currently counting; continue cancels it before replacing it.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran unpaused; stays 0 until such a tick happens.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Title and media come from the 12 set of M07Act statics, the upcoming exercise;
        // previousTitle (11) is only spoken when stepping back.
        previousTitle = M07Act.exerciseTitle11;
        title = M07Act.exerciseTitle12;
        description = M07Act.exerciseDesc12;
        gifUrl = M07Act.exerciseGif12;
        videoUrl = M07Act.exerciseVideo12;

        ((TextView) rootView.findViewById(R.id.titulo)).setText(title);

        gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejer_icon = (ImageView) rootView.findViewById(R.id.ejer12);
        ejer_icon.setImageResource(R.drawable.ic_ejercicios);
        ejer_icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Sets the height to 100 pixels on the layout params before the view is laid out, so the
        // first layout uses it.
        ejer_icon.getLayoutParams().height = 100;

        // Final copies are captured by the info listener and carried into the details intent.
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;

        LinearLayout moreinfo = rootView.findViewById(R.id.info);
        moreinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening details pauses the countdown; after returning, the user must press
                // continue to resume it.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExtra);
                intent.putExtra("desc", descExtra);
                intent.putExtra("gif", gifExtra);
                intent.putExtra("video", videoExtra);
                startActivity(intent);
            }
        });

        TextView textpausa = (TextView) rootView.findViewById(R.id.textPausa);
        textpausa.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException if restSecs is not a plain integer, which
        // aborts view creation.
        seconds = Integer.parseInt(M07Act.restSecs);

        // Progress bar setting
        progressBar = rootView.findViewById(R.id.progressBar);
        // Mirrors the bar so it drains from the opposite side.
        progressBar.setRotation(180);
        // Text-view setting
        timerText = rootView.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // Int arithmetic then widened: a 30 s pause gives 30000 ms for the first timer.
        long mseconds = seconds*1000;
        ImageView pause = (ImageView)rootView.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag is raised here; the running timer sees it on its next 100 ms tick
                // and cancels, leaving remainingMillis at the last shown value.
                gifView.stopAnimation();
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String speech = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(speech);
                }
            }
        });

        ImageView left = (ImageView)rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags go up before navigating so the old timer stops on its next tick and
                // its onFinish returns early.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String speech = previousTitle;
                    speechHelper.speak(speech);
                }
                navigateTo(new ExerciseTimerFragment11());
            }
        });

        ImageView right = (ImageView)rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String speech = title;
                    speechHelper.speak(speech);
                }
                // Forward skip goes to ExerciseFragmentD, the same screen the countdown reaches on
                // its own.
                navigateTo(new ExerciseFragmentD());
            }
        });

        ImageView continuar = (ImageView)rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String speech = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(speech);
                }
                // Flags are cleared before the new timer exists, so its first tick updates the
                // views.
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // Cancelling the old timer keeps it and its replacement from both driving the
                // views.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from remainingMillis, e.g. paused with 12400 ms left, the display
                // restarts at 12 and the timer finishes about 12.4 s later.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // seconds*10 is the total pause in ms divided by 100: with 30 s and
                            // 15000 ms left, 15000 / 300 = 50; the full 30000 ms gives 100.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress((progress));
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This finish navigates without the alert, the spoken title or zeroing the
                        // bar that the first timer's finish does.
                        if (paused || skipped) return;
                        navigateTo(new ExerciseFragmentD());
                    }
                }.start();
            }
        });

        // Timer
        CountdownTimer count_timer = new CountdownTimer(mseconds, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Views change only while neither flag is set; otherwise cancel() stops the timer
                // and remainingMillis keeps its last active value.
                if(!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // remaining time as a percentage of the pause
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress((progress));
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A flag raised after the last tick never triggered cancel(), so this check stops
                // a late alert or navigation.
                if (paused || skipped) return;
                // Both 'pito' and 'voz' default to true when unset.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String speech = title;
                    speechHelper.speak(speech);
                }
                // The last tick can leave a nonzero value, so the bar is cleared explicitly.
                progressBar.setProgress(0);
                navigateTo(new ExerciseFragmentD());
            }
        };
        // Stored so continue can cancel it before starting a replacement.
        countdownTimer = count_timer;
        count_timer.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen pauses the countdown; onStart restarts only the GIF, so the timer
        // waits for continue.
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
     * Replaces whatever sits in content_main of the parent fragment manager; commit() schedules
     * the change rather than applying it immediately.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
