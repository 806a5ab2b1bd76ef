/*
 * Runs a timed exercise in the middle of a sequence. onCreateView reads the current exercise's
 * data and the next exercise's title from WEnt03, wires the buttons and starts a countdown of
 * WEnt03.workSeconds. The timer, the buttons and the lifecycle callbacks share the paused and
 * skipped flags and remainingMillis. A set flag makes the next tick cancel the timer, and the
 * start button rebuilds the timer from the last remaining time. Finishing with neither flag set,
 * or pressing the right button, opens PausePageTwo with the next title spoken; the left button
 * opens PausePageOne.
 */
package app.exercise.timer2;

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
import exercise.pause4.PausePageOne;
import exercise.pause4.PausePageTwo;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.WEnt03;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Exercise fragment: loads exercise data from WEnt03,
 * uses CountdownTimer, and announces the next title when moving to the pause page.
 */
public class MiddleExerciseFragment extends Fragment {
    /**
     * Default shared preferences: "voz" gates speech and "pito" gates the alert sound, and both
     * default to on.
     */
    private SharedPreferences preferences;
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    /**
     * Exercise length in seconds taken from WEnt03.workSeconds; it sets the first countdown and is
     * the divisor for progress.
     */
    private int durationSeconds;
    /**
     * Assigned near the end of onCreateView, before any click can reach a handler that speaks.
     */
    private TtsSpeaker speech = null;
    /**
     * Cleared only by the start button. Any other control that stops the run sets it, and onPause
     * sets it too.
     */
    private boolean paused = false;
    /**
     * Set by the left and right buttons as they leave, so the old timer neither updates views nor
     * navigates again.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * The last fully handled tick's remaining time, which the start button resumes from. It is 0
     * until the first such tick.
     */
    private long remainingMillis = 0;

    String title, description, gifUrl, videoUrl, nextTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Fetch exercise data
         title = WEnt03.exerciseTitle2;
         description = WEnt03.exerciseDesc2;
         gifUrl = WEnt03.exerciseGif2;
         videoUrl = WEnt03.exerciseVideo2;
         // Title of the following exercise, spoken when moving forward by the right button or by
         // finishing.
         nextTitle = WEnt03.exerciseTitle3;

        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);

        // GIF
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Exercise icon
        ImageView exercisePicker = view.findViewById(R.id.ejer2);
        exercisePicker.setImageResource(R.drawable.ic_tool_8);
        exercisePicker.getLayoutParams().height = 100;

        // Detail activity
        LinearLayout infoCard = view.findViewById(R.id.info);
        // Copies of the fields taken now for the detail intent.
        String titleText = title;
        String descriptionText = description;
        String gifText = gifUrl;
        String videoText = videoUrl;
        infoCard.setOnClickListener(v -> {
            gifView.stopAnimation();
            // Stops the countdown as well as the GIF while the detail screen is open; resuming
            // needs the start button.
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", titleText);
            intent.putExtra("desc", descriptionText);
            intent.putExtra("gif", gifText);
            intent.putExtra("video", videoText);
            startActivity(intent);
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if WEnt03.workSeconds is not a decimal integer.
        durationSeconds = Integer.parseInt(WEnt03.workSeconds);
        // START timer
        ImageView start = view.findViewById(R.id.continuar);
        start.setOnClickListener(v -> {
            gifView.startAnimation();
            paused = false;
            skipped = false;
            // Resume from the remaining time
            long timeLimit = remainingMillis;
            // Stops any earlier timer, so only one can reach onExerciseFinished.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(timeLimit, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The flags are checked on each tick, so stopping lags by up to 100 ms. The
                    // cancelling tick does not update remainingMillis.
                    if (paused || skipped) {
                        cancel();
                        return;
                    }
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Yields the percentage left. For example, with 40 s the divisor is 400, so
                    // 10,000 ms left gives 25. durationSeconds must be positive.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    // If a flag was set after the last tick, the pause page is not opened.
                    if (paused || skipped) return;
                    onExerciseFinished();
                }
            }.start();
            if (preferences.getBoolean("voz", true)) {
                String next = getResources().getString(R.string.sn_weiter);
                speech.speak(next);
            }
        });

        // PAUSE timer
        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(v -> {
            gifView.stopAnimation();
            if (preferences.getBoolean("voz", true)) {
                String next = getResources().getString(R.string.sn_pause);
                speech.speak(next);

            }
            // The flag alone stops the run: the timer cancels on its next tick.
            paused = true;
        });

        // LEFT: skip to previous pause
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(v -> {
            // Setting the flags before the replacement keeps the running timer from also opening a
            // page later.
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                // Speaks the pause text with the current exercise's title.
                String next = getResources().getString(R.string.pausa) + title;
                speech.speak(next);
            }
            showFragment(new PausePageOne());
        });

        // RIGHT: skip forward
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(v -> {
            // Same flag order as the left button, for the same reason.
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                // Uses the same phrase and page as onExerciseFinished, so skipping forward matches
                // finishing except that no alert sound plays.
                String next = getResources().getString(R.string.pausa) + nextTitle;
                speech.speak(next);
            }
            showFragment(new PausePageTwo());
        });

        // INITIAL STATIC SETUP
        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree rotation draws the fill from the opposite end as the value falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speech = new TtsSpeaker();
        speech.init(getContext());

        // The first run spans the full duration, for example 40 s gives 40,000 ms.
        int durationMillis = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(durationMillis, 100) {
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
                onExerciseFinished();
            }
        }.start();

        return view;
    }

    private void onExerciseFinished() {
        // Only the bar is reset; the timer text and GIF are left as they were, because the
        // fragment is replaced right after.
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) AlertSound.playAlert(getContext());
        if (preferences.getBoolean("voz", true)) {
            String next = getResources().getString(R.string.pausa) + this.nextTitle;
            speech.speak(next);
        }
        showFragment(new PausePageTwo());
    }

    // Stops the GIF and holds the countdown
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The countdown is held rather than cancelled at once; the next tick cancels it and the
        // start button resumes it.
        paused = true;
    }

    // Restarts the GIF
    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF animation, not the countdown.
        gifView.startAnimation();
    }

    // Stops the GIF
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Places the given fragment in content_main through the parent fragment manager. commit
     * schedules the transaction rather than running it immediately.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
