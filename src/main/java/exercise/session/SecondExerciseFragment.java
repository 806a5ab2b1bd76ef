/*
 * Runs the exercise numbered 02 from WEnt07 as a countdown of workSeconds. A tick interval of 100
 * refreshes the seconds label and a reversed progress bar. The buttons and lifecycle callbacks set
 * the stopped and paused flags, and the countdown reads those flags on its next tick and cancels
 * itself. Continue starts a replacement countdown from remainingMillis. The left arrow leads to
 * ExercisePauseFragment1. The right arrow and a natural finish both lead to ExercisePauseFragment2
 * and announce the next exercise, numbered 03.
 */
package exercise.session;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.pause9.ExercisePauseFragment1;
import exercise.pause9.ExercisePauseFragment2;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent07.WEnt07;

/**
 * Holds its state in fields shared by the anonymous listeners and countdowns, which all run
 * against the same flags and views.
 */
public class SecondExerciseFragment extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int durationSeconds;
    /**
     * Assigned near the end of onCreateView; every speak call sits in a click handler or the
     * finish path, which run later.
     */
    private TtsSpeaker speaker = null;
    /**
     * nextTitle holds the following exercise's title, spoken by the right arrow and by the finish
     * path.
     */
    private SharedPreferences preferences; String title; String nextTitle; String description; String gifUrl; String videoUrl;
    /**
     * Raised by pause, info, both arrows and onPause; the next tick cancels its countdown when it
     * sees this set.
     */
    private boolean stopped = false;
    /**
     * Raised only by the two arrows, which also raise stopped; only continue lowers it.
     */
    private boolean paused = false;
    /**
     * Latest countdown started, kept so continue can cancel it.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated by every tick that passes the flag check; it stays 0 until the first one, and
     * continue uses it as the new length.
     */
    private long remainingMillis;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // The 02 set fills this screen, and the 03 title becomes nextTitle.
        title = WEnt07.exerciseTitle02;
        description = WEnt07.exerciseDesc02;
        gifUrl = WEnt07.exerciseGifUrl02;
        videoUrl = WEnt07.exerciseVideoUrl02;
        nextTitle = WEnt07.exerciseTitle03;
        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Captured by the info listener so the detail activity gets these exact values.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        // The ejer2 icon gets a height of 100 pixels on its current layout params.
        ImageView ejer = (ImageView) view.findViewById(R.id.ejer2);
        ejer.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams loImage = ejer.getLayoutParams();
        loImage.height = 100;

        LinearLayout linearInfo = view.findViewById(R.id.info);
        linearInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the GIF and flags the countdown before opening the detail activity; on
                // return, onStart restarts the GIF only, and the countdown waits for continue.
                gifView.stopAnimation();
                stopped = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-numeric workSeconds makes parseInt throw NumberFormatException; zero would make
        // each tick divide by zero.
        durationSeconds = Integer.parseInt(WEnt07.workSeconds);

        ImageView restart = view.findViewById(R.id.continuar);
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                stopped = false;
                paused = false;

                // Starts from where the last tick left off, for example 22,400 ms if that was its
                // value.
                long durationMillis = remainingMillis;
                CountdownTimer timer = new CountdownTimer(durationMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Returning before the view updates keeps the label frozen at the value
                        // shown when stopping.
                        if (stopped || paused) {
                            cancel();
                            return;
                        }
                        long seconds = millisUntilFinished / 1000;
                        timerText.setText(String.valueOf(seconds));

                        // Percent remaining: a 60-second run has divisor 600, so 42,000 ms left
                        // gives 70.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Skips completion when the countdown was stopped or paused.
                        if (stopped || paused) return;
                        onExerciseFinished();
                    }
                };
                // Without this, pressing continue twice, or within one tick of pause, would leave
                // the old countdown alive with cleared flags, and both would update the views and
                // could each call onExerciseFinished.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();
                // voz defaults to true, so the prompt plays unless the user turned it off.
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
            }
        });
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause raises only stopped; continue lowers both flags regardless.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                stopped = true;
            }
        });
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags go up before the swap so no late tick or onFinish acts on the
                // replaced screen.
                stopped = true;
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String siguiente = getResources().getString(R.string.pausa);
                    // Announces the current exercise's title after the pausa string, joined
                    // without a space.
                    speaker.speak(siguiente + title);
                }
                openFragment(new ExercisePauseFragment1());
            }
        });
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the left arrow, but it names nextTitle and opens the pause
                // screen that follows this exercise.
                stopped = true;
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String siguiente = getResources().getString(R.string.pausa);
                    speaker.speak(siguiente + nextTitle);
                }
                openFragment(new ExercisePauseFragment2());
            }
        });
        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree rotation makes the decreasing value empty the bar from the far end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Int product widened to long: 40 seconds gives 40,000, and values above 2,147,483 seconds
        // would overflow first.
        long durationMillis = durationSeconds * 1000;
        CountdownTimer timer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (stopped || paused) {
                    cancel();
                    return;
                }
                long seconds = millisUntilFinished / 1000;
                timerText.setText(String.valueOf(seconds));

                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (stopped || paused) return;
                onExerciseFinished();
            }
        };
        // Recorded so continue can cancel this first countdown too.
        countdownTimer = timer;
        timer.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Going to the background stops the countdown at its next tick; it resumes only through
        // continue.
        stopped = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the GIF restarts here; the countdown is not touched.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Called from onFinish only when neither flag is set. It zeroes the bar, beeps if pito is on
     * and announces nextTitle if voz is on, then opens ExercisePauseFragment2, the same target as
     * the right arrow.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String siguiente = getResources().getString(R.string.pausa);
            speaker.speak(siguiente + nextTitle);
        }
        openFragment(new ExercisePauseFragment2());
    }

    /**
     * Puts the given fragment into content_main through the parent fragment manager; commit queues
     * the change rather than applying it immediately.
     */
    public void openFragment(Fragment fragment) {
        final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
