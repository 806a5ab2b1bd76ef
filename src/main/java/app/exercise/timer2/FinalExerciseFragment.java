/*
 * Runs the timed last exercise of a sequence. onCreateView reads the exercise's title,
 * description, GIF and video from WEnt03 fields, wires the control buttons and starts a countdown
 * of WEnt03.workSeconds. The countdown, the buttons and the lifecycle callbacks share the paused
 * and skipped flags and remainingMillis. A set flag makes the next tick cancel the timer, and the
 * start button builds a fresh timer from the last recorded remaining time. When a run finishes
 * with neither flag set, onExerciseFinished shows the end text, plays the optional alert and
 * speech, and replaces this fragment with FinishFragment.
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
import exercise.pause4.ExercisePauseFragment15;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.WEnt03;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Exercise fragment for the last exercise: loads exercise data from WEnt03,
 * uses CountdownTimer, and moves to the finish page when the time is up.
 */
public class FinalExerciseFragment extends Fragment {
    /**
     * Default shared preferences: "voz" gates the spoken cues and "pito" gates the alert sound,
     * and both count as on when unset.
     */
    private SharedPreferences preferences;
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    /**
     * Full exercise length in seconds, parsed from WEnt03.workSeconds; it is also the base for the
     * progress percentage.
     */
    private int durationSeconds;
    /**
     * Created and initialised near the end of onCreateView. The click handlers read it only when
     * clicked, which is after that assignment.
     */
    private TtsSpeaker speech = null;
    /**
     * Set by the pause button, the info card, the left button and onPause, and cleared only by the
     * start button. While it is set, the next tick cancels the timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set only when leaving through the left button, so a timer that is still running cannot
     * navigate again after this fragment has been replaced.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that ran fully; the start button resumes from it. It
     * stays 0 until a tick records a value.
     */
    private long remainingMillis = 0;

    String title, description, gifUrl, videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Fetch exercise data
        title = WEnt03.exerciseTitle15;
        description = WEnt03.exerciseDesc15;
        gifUrl = WEnt03.exerciseGif15;
        videoUrl = WEnt03.exerciseVideo15;

        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);

        // GIF
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Exercise icon
        ImageView exercisePicker = view.findViewById(R.id.ejer15);
        exercisePicker.setImageResource(R.drawable.ic_tool_8);
        exercisePicker.getLayoutParams().height = 100;

        // Detail activity
        LinearLayout infoCard = view.findViewById(R.id.info);
        // Local copies, so the detail intent carries the values read when the view was created.
        String titleText = title;
        String descriptionText = description;
        String gifText = gifUrl;
        String videoText = videoUrl;
        infoCard.setOnClickListener(v -> {
            gifView.stopAnimation();
            // Holding the countdown keeps it from running out while the detail screen is shown;
            // the next tick sees the flag and cancels.
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", titleText);
            intent.putExtra("desc", descriptionText);
            intent.putExtra("gif", gifText);
            intent.putExtra("video", videoText);
            startActivity(intent);
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // WEnt03.workSeconds must hold a decimal integer, or parseInt throws NumberFormatException
        // and the view is never returned.
        durationSeconds = Integer.parseInt(WEnt03.workSeconds);
        // START timer
        ImageView start = view.findViewById(R.id.continuar);
        start.setOnClickListener(v -> {
            gifView.startAnimation();
            paused = false;
            skipped = false;
            // Resume from the remaining time
            long timeLimit = remainingMillis;
            // Cancelling the old timer first keeps two timers from ticking at once and both
            // reaching onExerciseFinished.
            if (countdownTimer != null) countdownTimer.cancel();
            // Both flags are already cleared, so the new timer's ticks proceed. For example, if it
            // was paused at 12,400 ms left, it counts down from 12,400.
            countdownTimer = new CountdownTimer(timeLimit, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (paused || skipped) {
                        cancel();
                        return;
                    }
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Gives the remaining time as a percentage of the full length. With
                    // durationSeconds 30 the divisor is 300, so 15,000 ms left gives 50 and 30,000
                    // gives 100. durationSeconds must be positive, because it forms the divisor.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    // A flag set after the last tick still blocks the finish page.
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
            // Only the flag is set here. The timer cancels itself on its next tick, and
            // remainingMillis keeps the value from the tick before that.
            paused = true;
        });

        // LEFT: skip to previous pause
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(v -> {
            // Both flags are set before the fragment is replaced, so the running timer cancels on
            // its next tick and never calls onExerciseFinished afterwards.
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                // Announces the pause text followed by this exercise's own title.
                String next = getResources().getString(R.string.pausa) + title;
                speech.speak(next);
            }
            showFragment(new ExercisePauseFragment15());
        });

        // RIGHT: hidden, there is no next exercise
        ImageView right = view.findViewById(R.id.right);
        // Hidden and given no click handler.
        right.setVisibility(View.GONE);

        // INITIAL STATIC SETUP
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the fill is drawn from the opposite end as the value falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speech = new TtsSpeaker();
        speech.init(getContext());

        // The first run always covers the full duration, so 30 s gives 30,000 ms; later runs come
        // from the start button.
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
        // Clears the bar, shows the end text and stops the GIF before the sound, speech and
        // navigation.
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();
        if (preferences.getBoolean("pito", true)) AlertSound.playAlert(getContext());
        if (preferences.getBoolean("voz", true)) {
            String next = getResources().getString(R.string.end);
            speech.speak(next);
        }
        showFragment(new FinishFragment());
    }

    // Stops the GIF and holds the countdown
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Holds the countdown the same way the pause button does. Returning does not restart it;
        // the start button must be pressed.
        paused = true;
    }

    // Restarts the GIF
    @Override
    public void onStart() {
        super.onStart();
        // Only the GIF resumes here; the countdown stays held until the start button is pressed.
        gifView.startAnimation();
    }

    // Stops the GIF
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the given fragment into content_main through the parent fragment manager. commit
     * schedules the change rather than applying it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
