/*
 * Runs a timed exercise in the middle of a sequence. onCreateView reads the current exercise's
 * data and the next exercise's title from WEnt03, wires the buttons and starts a countdown of
 * WEnt03.workSeconds. Ticks, buttons and lifecycle callbacks coordinate through the paused and
 * skipped flags and remainingMillis. Any set flag makes the next tick cancel the timer, and the
 * start button makes a new timer from the last recorded remaining time. Finishing with neither
 * flag set, or pressing the right button, opens PausePageThree with the next title spoken; the
 * left button opens PausePageTwo.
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
import exercise.pause4.PausePageThree;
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
public class NextExerciseFragment extends Fragment {
    /**
     * Default shared preferences; when unset, "voz" (speech) and "pito" (alert sound) both read as
     * true.
     */
    private SharedPreferences preferences;
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    /**
     * Seconds per run, from WEnt03.workSeconds; it fixes the first countdown and scales the
     * progress value.
     */
    private int durationSeconds;
    /**
     * Set up later in onCreateView, but before the view is returned, so every click handler finds
     * it ready.
     */
    private TtsSpeaker speech = null;
    /**
     * Only the start button clears it. The pause button, the info card, the side buttons and
     * onPause set it, and the next tick then cancels the timer.
     */
    private boolean paused = false;
    /**
     * Marks that the user left through a side button, so the old timer stops and its onFinish does
     * not open another page.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining time recorded by the latest tick that ran past the flag check; it starts at 0 and
     * is what the start button resumes from.
     */
    private long remainingMillis = 0;

    String title, description, gifUrl, videoUrl, nextTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Fetch exercise data
         title = WEnt03.exerciseTitle3;
         description = WEnt03.exerciseDesc3;
         gifUrl = WEnt03.exerciseGif3;
         videoUrl = WEnt03.exerciseVideo3;
         // The following exercise's title, used in the forward announcement.
         nextTitle = WEnt03.exerciseTitle4;

        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);

        // GIF
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Exercise icon
        ImageView exercisePicker = view.findViewById(R.id.ejer3);
        exercisePicker.setImageResource(R.drawable.ic_tool_8);
        exercisePicker.getLayoutParams().height = 100;

        // Detail activity
        LinearLayout infoCard = view.findViewById(R.id.info);
        // Values captured when the view is created, for the detail intent.
        String titleText = title;
        String descriptionText = description;
        String gifText = gifUrl;
        String videoText = videoUrl;
        infoCard.setOnClickListener(v -> {
            gifView.stopAnimation();
            // Holds the countdown while the detail screen is shown.
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", titleText);
            intent.putExtra("desc", descriptionText);
            intent.putExtra("gif", gifText);
            intent.putExtra("video", videoText);
            startActivity(intent);
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // WEnt03.workSeconds must parse as an int, or onCreateView throws NumberFormatException.
        durationSeconds = Integer.parseInt(WEnt03.workSeconds);
        // START timer
        ImageView start = view.findViewById(R.id.continuar);
        start.setOnClickListener(v -> {
            gifView.startAnimation();
            paused = false;
            skipped = false;
            // Resume from the remaining time
            long timeLimit = remainingMillis;
            // Without this cancel, an earlier timer could keep ticking and call onExerciseFinished
            // a second time.
            if (countdownTimer != null) countdownTimer.cancel();
            // Resumes from the recorded time. For example, paused at 7,300 ms left, the new timer
            // counts down from 7,300.
            countdownTimer = new CountdownTimer(timeLimit, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (paused || skipped) {
                        cancel();
                        return;
                    }
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Percentage of the run left. For example, with 20 s the divisor is 200, so
                    // 5,000 ms left gives 25 and 20,000 gives 100. durationSeconds must be
                    // positive.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    // A flag set after the last tick still stops the move to the pause page.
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
            // Setting the flag is enough: the running timer cancels itself on its next tick.
            paused = true;
        });

        // LEFT: skip to previous pause
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(v -> {
            // The flags come before the replacement, so the old timer cannot also navigate.
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                // Announces the pause text with this exercise's title.
                String next = getResources().getString(R.string.pausa) + title;
                speech.speak(next);
            }
            showFragment(new PausePageTwo());
        });

        // RIGHT: skip forward
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                // Same phrase and page as onExerciseFinished, so skipping forward equals finishing
                // without the alert sound.
                String next = getResources().getString(R.string.pausa) + nextTitle;
                speech.speak(next);
            }
            showFragment(new PausePageThree());
        });

        // INITIAL STATIC SETUP
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated so the fill shrinks from the opposite end as time runs down.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speech = new TtsSpeaker();
        speech.init(getContext());

        // The initial run always uses the full length, for example 20 s gives 20,000 ms.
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
        // Resets the bar only, leaving the timer text and GIF to the page that replaces this one.
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) AlertSound.playAlert(getContext());
        if (preferences.getBoolean("voz", true)) {
            String next = getResources().getString(R.string.pausa) + this.nextTitle;
            speech.speak(next);
        }
        showFragment(new PausePageThree());
    }

    // Stops the GIF and holds the countdown
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The next tick cancels the timer, and it stays stopped until the start button is pressed.
        paused = true;
    }

    // Restarts the GIF
    @Override
    public void onStart() {
        super.onStart();
        // Resumes the GIF only; the countdown is not restarted here.
        gifView.startAnimation();
    }

    // Stops the GIF
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content_main container's fragment through the parent manager; commit schedules
     * the transaction.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
