/*
 * Shows the rest countdown ahead of the exercise stored in WEnt03's fields numbered 7, and at its
 * end replaces the fragment in content_main with ExerciseTimerFragmentOne. A CountdownTimer
 * started in onCreateView ticks every 100 ms. The buttons and onPause never cancel it directly;
 * they set the shared paused or skipped flags, which every tick and onFinish test first. The
 * continue button clears the flags and runs a new timer from remainingMillis, the last value a
 * tick showed. Voice cues pass through TtsSpeaker when "voz" is on.
 */
package exercise.pause4;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.sound.AlertSound;
import app.exercise.timer2.ExerciseTimerFragmentC;
import app.exercise.timer2.ExerciseTimerFragmentOne;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.bumptech.glide.Glide;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.WEnt03;

public class PauseFragment3 extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker speaker = null;
    private GifImageView gifView;
    /**
     * True after pause, info, a skip or onPause; only continue resets it. Timers cancel on the
     * next tick while it is set, and onFinish exits early.
     */
    private boolean paused = false;
    /**
     * Only the left and right buttons set this, right before they navigate. It prevents a timer
     * that is still alive from navigating a second time.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the latest ticked value. It is 0 before the first tick, so an early continue creates a
     * 0 ms timer.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;
    /**
     * Seconds parsed from WEnt03.restSeconds. They set the timer length and act as the divisor
     * base for progress.
     */
    private int pauseSeconds;
    String prevTitle,title,description,gifUrl,videoUrl;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Read once here. Later assignments to these WEnt03 fields do not show until the view is
        // created again.
        prevTitle=WEnt03.exerciseTitle6;
        title=WEnt03.exerciseTitle7;
        description= WEnt03.exerciseDesc7;
        gifUrl= WEnt03.exerciseGif7;
        videoUrl= WEnt03.exerciseVideo7;
        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        Glide.with(this).load(gifUrl).into(gifView);
        // The ejer7 icon becomes ic_ejercicios, painted solid color_rojo_dark through SRC_IN while
        // keeping its outline.
        ImageView removeIcon = view.findViewById(R.id.ejer7);
        removeIcon.setImageResource(R.drawable.ic_ejercicios);
        removeIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
// Change the height of the ImageView
        removeIcon.getLayoutParams().height = 100;
        // Final locals for the anonymous listener. They keep the values read above even if the
        // fields change.
        final String m=title;
        final String n=description;
        final String o=gifUrl;
        final String p=videoUrl;

        LinearLayout linear = view.findViewById(R.id.info);
        // The details activity is launched with the GIF stopped and paused set. Returning runs
        // onStart, which restarts only the GIF, so counting resumes only through continue.
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", m);
                intent.putExtra("desc", n);
                intent.putExtra("gif",o);
                intent.putExtra("video",p);
                startActivity(intent);
            }
        });


        ((TextView) view.findViewById(R.id.textPausa)).setText(R.string.preparate);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A null or non-numeric restSeconds makes Integer.parseInt throw NumberFormatException,
        // and onCreateView fails.
        pauseSeconds = Integer.parseInt(WEnt03.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the draining progress value empties the bar from the reverse end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // Rest converted to milliseconds. For example, 45 seconds becomes 45000.
        long timeToCount = pauseSeconds * 1000;
        // Only the flag changes. The timer cancels itself within one tick, leaving remainingMillis
        // as the resume point.
        view.findViewById(R.id.pausa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    Resources resources = getResources();
                    String sn_pause = resources.getString(R.string.sn_pause);
                    speaker.speak(sn_pause);
                }


            }
        });
        // Flags go up before navigating so that no pending onFinish replaces the fragment again.
        // The voice reads the title from exerciseTitle6.
        view.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String sn_left = prevTitle;
                    speaker.speak(sn_left);
                }
                navigateTo(new ExerciseTimerFragmentC());
            }
        });

        // Jumps to the fragment the countdown would reach on finishing, and speaks title without
        // the alert.
        view.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String sn_right = title;
                    speaker.speak(sn_right);
                }
                navigateTo(new ExerciseTimerFragmentOne());
            }
        });

        // The current timer is cancelled before a new one starts from remainingMillis, so only the
        // latest timer ever ticks.
        view.findViewById(R.id.continuar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    Resources resources = getResources();
                    String sn_weiter = resources.getString(R.string.sn_weiter);
                    speaker.speak(sn_weiter);
                }
                gifView.startAnimation();
                paused = false;
                skipped = false;
                long millisUntilFinished = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisUntilFinished, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // The progress percentage is millis / (pauseSeconds * 10). For
                            // example, 45 s rest with 9000 ms left gives 9000 / 450 = 20.
                            int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // When the resumed countdown ends it navigates with no alert, no spoken
                        // title and no reset of the bar.
                        if (paused || skipped) return;
                        navigateTo(new ExerciseTimerFragmentOne());
                    }
                }.start();
            }
        });

        // Starts during onCreateView, so the rest is timed from view creation and not from
        // onStart.
        countdownTimer = new CountdownTimer(timeToCount, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Only continue cancels this timer. Pause, info, skip and the lifecycle set flags, and
                // the timer cancels itself here within one 100 ms tick.
                if (paused || skipped) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // Missing "pito" or "voz" keys read as true, so both cues are on by default.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String sn_weiter = title;
                    speaker.speak(sn_weiter);
                }
                // Cleared to 0 because the last tick can leave a small non-zero value, e.g. 99 ms
                // left on a 1 s rest gives 9.
                progressBar.setProgress(0);
                navigateTo(new ExerciseTimerFragmentOne());
            }
        }.start();
        return view;
    }
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation(); // Pause the GIF animation
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation(); // Resume the GIF animation
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // Stop the GIF animation
    }
    /**
     * Puts the given fragment into content_main through the parent fragment manager, without a
     * back stack entry. commit() throws IllegalStateException after the host has saved its state.
     */
    public void navigateTo(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
