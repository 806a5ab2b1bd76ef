/*
 * Drives one timed exercise screen. onCreateView takes the title, description, GIF and video
 * values numbered 14 from CoolEnt10 statics, shows the title and GIF, and starts a CountdownTimer
 * lasting CoolEnt10.workSeconds seconds that updates the seconds text and a percentage bar on
 * every tick. The click listeners and timer callbacks share the paused and skipping flags: once
 * either is raised, the running timer cancels itself on its next tick and ignores its finish. Play
 * starts a fresh timer from remainingMillis. Finishing or forward swaps in
 * ExercisePauseFragment15, and back swaps in ExercisePauseFragment14.
 */
package exercise.timer3;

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

import image.ImageLoader;
import app.exercise.pause8.ExercisePauseFragment14;
import app.exercise.pause8.ExercisePauseFragment15;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.CoolEnt10;

public class ExerciseTimerFragmentThree extends Fragment {
    private TtsSpeaker speech = null;
    private TextView timerView;
    private ProgressBar progressBar;
    /**
     * Set by pause, info, back, forward and onPause, and cleared only by play. The timer reads it
     * on each tick rather than being cancelled by the listeners.
     */
    private boolean paused = false;
    /**
     * Set only by back and forward, so the old timer's later tick or finish can neither touch
     * views nor navigate again.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    private GifImageView gifImageView;
    private int durationSeconds;
    /**
     * Milliseconds remaining at the last unpaused tick. Play resumes the countdown from here.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;

    String title;
    String description;
    String imageUrl;
    String videoUrl;
    String spokenTitle;

    /**
     * Called only from a timer's onFinish when neither flag is raised. "pito" and "voz" both
     * default to true: the first plays the alert, and the second speaks R.string.pausa followed by
     * spokenTitle before the fragment is replaced.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String stext = getResources().getString(R.string.pausa);
            speech.speak(stext + spokenTitle);
        }
        replaceFragment(new ExercisePauseFragment15());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = CoolEnt10.exerciseTitle14;
        description = CoolEnt10.exerciseDesc14;
        imageUrl = CoolEnt10.exerciseGif14;
        videoUrl = CoolEnt10.exerciseVideo14;
        spokenTitle = CoolEnt10.exerciseTitle15;

        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);

        gifImageView  = view.findViewById(R.id.gifImageView);
        ImageLoader
                .with(this)
                .load(imageUrl)
                .into(gifImageView);

        // Copies used by the info listener, so the detail Intent carries the values as read above.
        String titleText = title;
        String descriptionText = description;
        String imageUrlText = imageUrl;
        String videoUrlText = videoUrl;
        ImageView label = view.findViewById(R.id.ejer14);
        label.setImageResource(R.drawable.ic_tool_8);
        // This height is in pixels.
        label.getLayoutParams().height = 100;

        LinearLayout textViewInfo = view.findViewById(R.id.info);
        // Setting paused here stops the countdown at its next tick while the details are open.
        // Only play resumes it.
        textViewInfo.setOnClickListener(v -> {
            gifImageView.stopAnimation();
            paused = true;

            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", titleText);
            intent.putExtra("desc", descriptionText);
            intent.putExtra("gif", imageUrlText);
            intent.putExtra("video", videoUrlText);
            startActivity(intent);
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // CoolEnt10.workSeconds must hold an integer above zero. parseInt throws NumberFormatException on non-numeric
        // text, and zero would make the progress divisor zero.
        durationSeconds = Integer.parseInt(CoolEnt10.workSeconds);

        ImageView play = view.findViewById(R.id.continuar);

        // The old timer is cancelled before the new one starts from remainingMillis, so only one
        // timer writes to the views. Pressing play during a running count restarts it from the
        // last recorded tick.
        play.setOnClickListener(v -> {
            gifImageView.startAnimation();
            paused = false;
            skipping = false;
            long timeToCount = remainingMillis;

            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(timeToCount, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!paused && !skipping) {
                        timerView.setText(String.valueOf(millisUntilFinished / 1000));
                        // remaining time as a percentage of the full duration
                        int progress = (int) (millisUntilFinished / (durationSeconds*10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    } else {
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    if (paused || skipping) return;
                    onCountdownFinished();
                }
            }.start();

            if (preferences.getBoolean("voz", true)) {
                String sntext = getResources().getString(R.string.sn_weiter);
                speech.speak(sntext);
            }
        });

        ImageView pause = view.findViewById(R.id.pausa);

        // Raises the flag only. The timer cancels itself on its next tick, and remainingMillis
        // keeps the last tick's value.
        pause.setOnClickListener(v -> {
            gifImageView.stopAnimation();

            if (preferences.getBoolean("voz", true)) {
                String pausetext = getResources().getString(R.string.sn_pause);
                speech.speak(pausetext);
            }
            paused = true;
        });

        ImageView back = view.findViewById(R.id.left);
        // Raising both flags halts the running timer's ticks and finish. Here the announcement
        // names this screen's own title, whereas forward and finish use spokenTitle.
        back.setOnClickListener(v -> {
            paused = true;
            skipping = true;

            if (preferences.getBoolean("voz", true)) {
                String stext = getResources().getString(R.string.pausa);
                speech.speak(stext + title);
            }
            replaceFragment(new ExercisePauseFragment14());
        });

        ImageView forward = view.findViewById(R.id.right);
        // Announces and navigates like a finished countdown, but plays no alert and leaves the bar
        // as it is.
        forward.setOnClickListener(v -> {
            paused = true;
            skipping = true;

            if (preferences.getBoolean("voz", true)) {
                String stext = getResources().getString(R.string.pausa);
                speech.speak(stext + spokenTitle);
            }
            replaceFragment(new ExercisePauseFragment15());
        });

        progressBar = view.findViewById(R.id.progressBar);
        // A 180-degree rotation draws the bar from the other end.
        progressBar.setRotation(180);

        timerView = view.findViewById(R.id.timer);
        speech = new TtsSpeaker();
        speech.init(getContext());

        // Started after timerView and progressBar are set, because onTick writes to both.
        // workSeconds "45" gives 45000 ms.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    // With durationSeconds 45 the divisor is 450: 22500 ms gives 50 and shows 22.
                    // 449 ms gives 0 and shows 0, because both divisions truncate.
                    int progress = (int) (millisUntilFinished / (durationSeconds*10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Returning here stops a timer with a raised flag from alerting and navigating.
                if (paused || skipping) return;
                onCountdownFinished();
            }
        }.start();

        return view;
    }

    @Override
    public void onPause(){
        super.onPause();
        gifImageView.stopAnimation();
        // Stops the countdown on its next tick. onStart leaves paused set, so only play restarts the
        // time.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Replaces the fragment in R.id.content_main through the parent manager, with no back stack
     * entry. commit() schedules the change rather than running it immediately.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
