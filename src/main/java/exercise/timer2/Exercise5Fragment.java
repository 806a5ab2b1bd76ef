/*
 * Drives a timed exercise screen built from the 05 fields of M01Act. It counts down
 * M01Act.exerciseSeconds and, on finishing or on a skip, replaces itself with a pause screen.
 * Click handlers and onPause only flip the shared paused and skipped flags, and each countdown
 * checks them on every tick, stopping itself once either is set. The continue button cancels the
 * current countdown and starts a new one from remainingMillis.
 */
package exercise.timer2;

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

import app.pause2.ExercisePauseThreeFragment2;
import app.pause2.ExercisePauseTwoFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;

public class Exercise5Fragment extends Fragment {

    private TextView timerText;

    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Exercise length in seconds. A value of zero would make every tick divide by zero.
     */
    private int durationSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    /**
     * Raised by pause, info, both skips and onPause; lowered only by continue.
     */
    private boolean paused = false;
    /**
     * Raised only by the skip buttons, which leave the screen; it blocks onFinish from navigating
     * again.
     */
    private boolean skipped = false;
    /**
     * Current countdown, kept so continue can cancel it before making another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Remaining time recorded by the last unpaused tick; 0 until the first such tick runs.
     */
    private long remainingMillis = 0;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Taken from exerciseTitle06, so the finish and right-skip announcements name that entry
     * rather than this screen's title.
     */
    String spokenName;

    /**
     * Called only from an unflagged onFinish. It zeroes the bar, beeps if "pito" is on, announces
     * the pause plus spokenName if "voz" is on, and moves to the third pause screen. Missing
     * preferences count as on.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pre = getResources().getString(R.string.pausa);
            String exerciseName = spokenName;
            speaker.speak(pre + exerciseName);
        }
        navigateTo(new ExercisePauseThreeFragment2());
    }

    @Override
    public View onCreateView(
                             LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState
                             ) {

        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = M01Act.exerciseTitle05;
        description = M01Act.exerciseDesc05;
        gifUrl = M01Act.exerciseGif05;
        videoUrl = M01Act.exerciseVideo05;
        spokenName = M01Act.exerciseTitle06;

        ((TextView) v.findViewById(R.id.titulo)).setText(title);

        gifView = (GifImageView) v.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide
        .with(this)
        .load(gifUrl)
        .into(gifView);

        // Captured into finals so the info listener sends the values present at view creation.
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;

        ImageView infoBtn = (ImageView) v.findViewById(R.id.ejer5);
        infoBtn.setImageResource(R.drawable.ic_tool_8);
        // Pixel height, so the icon is 100 px on any density.
        infoBtn.getLayoutParams().height = 100;


        ((LinearLayout) v.findViewById(R.id.info)).setOnClickListener(
                                                          new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        // Pausing here is silent, unlike the pause button, and happens before the detail screen
        // opens.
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

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-numeric string makes parseInt throw NumberFormatException and view creation fail.
        durationSeconds = Integer.parseInt(M01Act.exerciseSeconds);

        ((ImageView) v.findViewById(R.id.continuar)).setOnClickListener(
                                                                   new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        gifView.startAnimation();
        // With the flags cleared, an old timer would keep ticking beside the new one, so it is
        // cancelled on the next lines.
        paused = false;
        skipped = false;
        // For example, 8300 ms stored at pause becomes the full length of the new countdown.
        long startMs = remainingMillis;
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new CountdownTimer(startMs, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Only continue cancels it from outside. Pause, info and skip only set flags, and
                // the first tick that sees them cancels this timer, so remainingMillis keeps the
                // last running value.
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Scales the remaining time to 0 to 100. For durationSeconds 20 the divisor is
                    // 200, so 20000 ms gives 100 and 5000 ms gives 25.
                    int progressValue = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progressValue);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }
        }.start();
        if (preferences.getBoolean("voz", true)) {
            String msg = getResources().getString(R.string.sn_weiter);
            speaker.speak(msg);
        }
    }
});

        ((ImageView) v.findViewById(R.id.pausa)).setOnClickListener(
                                                               new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        gifView.stopAnimation();
        if (preferences.getBoolean("voz", true)) {
            String msg = getResources().getString(R.string.sn_pause);
            speaker.speak(msg);
        }
        paused = true;
    }
});

        ((ImageView) v.findViewById(R.id.left)).setOnClickListener(
                                                              new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        // Setting both flags before leaving makes the running timer cancel itself on its next tick
        // and skip onFinish.
        paused = true;
        skipped = true;
        if (preferences.getBoolean("voz", true)) {
            String pre = getResources().getString(R.string.pausa);
            // Left-skip names this screen's own title; right-skip and the finish path name
            // spokenName.
            String exerciseName = title;
            speaker.speak(pre + exerciseName);
        }
        // Goes back to the second pause screen; right-skip matches onTimerFinished.
        navigateTo(new ExercisePauseTwoFragment2());
    }
});

        ((ImageView) v.findViewById(R.id.right)).setOnClickListener(
                                                               new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        paused = true;
        skipped = true;
        if (preferences.getBoolean("voz", true)) {
            String pre = getResources().getString(R.string.pausa);
            String exerciseName = spokenName;
            speaker.speak(pre + exerciseName);
        }
        navigateTo(new ExercisePauseThreeFragment2());
    }
});

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        // The half turn mirrors the bar so it drains toward the other side.
        progressBar.setRotation(180);

        timerText = (TextView) v.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Seconds to milliseconds: 20 becomes 20000.
        long totalMs = durationSeconds * 1000;
        // Created after the bar, the text and the speaker exist, since its callbacks read them.
        countdownTimer = new CountdownTimer(totalMs, 100) {
            @Override
            public void onFinish() {
                // Ignores a finish that arrives after a pause or skip, so navigation happens at
                // most once.
                if (paused || skipped) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progressValue = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progressValue);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }
        }.start();
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Any interruption pauses the count; onStart resumes only the animation, and continue is
        // needed to resume counting.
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
     * Swaps the given fragment into content_main through the parent fragment manager. commit only
     * schedules the transaction.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        // Place the fragment in the fragment container
        fragmentTransaction.replace(R.id.content_main, fragment);
        // Commits the transaction
        fragmentTransaction.commit();
    }
}
