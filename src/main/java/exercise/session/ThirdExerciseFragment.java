/*
 * Plays exercise 03 from WEnt07 as a countdown of workSeconds, with a tick interval of 100. Each
 * tick that finds both flags clear writes the whole seconds left to the label, the percentage left
 * to a flipped progress bar, and the time left to remainingMillis. Pause, info, the arrows and
 * onPause set the flags, and continue clears them and starts a new countdown from remainingMillis
 * after cancelling the previous one. The left arrow opens ExercisePauseFragment2. The right arrow
 * and the end of the countdown both open ExercisePauseFragment3 and speak the title of exercise
 * 04.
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
import exercise.pause9.ExercisePauseFragment2;
import exercise.pause9.ExercisePauseFragment3;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent07.WEnt07;

/**
 * Timed exercise screen with both arrows. The countdown stops only when a tick sees stopped or
 * paused and cancels its own timer, or when continue cancels it.
 */
public class ThirdExerciseFragment extends Fragment {
    /**
     * Timer label showing whole seconds left.
     */
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Parsed from workSeconds; used both for the first countdown's length and as the progress
     * divisor.
     */
    private int durationSeconds;
    /**
     * Set up after the listeners are registered; speaking happens only in handlers and the finish
     * path, which run afterwards.
     */
    private TtsSpeaker speaker = null;
    /**
     * voz and pito are read from these preferences with default true; nextTitle is spoken when
     * moving ahead.
     */
    private SharedPreferences preferences; String title; String nextTitle; String description; String gifUrl; String videoUrl;
    /**
     * Any tick that sees this cancels its countdown, and onFinish ignores the end while it is set.
     */
    private boolean stopped = false;
    /**
     * Set only together with stopped, by the arrows; cleared by continue.
     */
    private boolean paused = false;
    /**
     * Holds the latest countdown so continue can cancel it before replacing it.
     */
    private CountdownTimer countdownTimer;
    /**
     * 0 until a tick passes the flag check; afterwards the time left at the last such tick, used
     * by continue as the new length.
     */
    private long remainingMillis;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // This screen reads the 03 set and takes the 04 title as nextTitle.
        title = WEnt07.exerciseTitle03;
        description = WEnt07.exerciseDesc03;
        gifUrl = WEnt07.exerciseGifUrl03;
        videoUrl = WEnt07.exerciseVideoUrl03;
        nextTitle = WEnt07.exerciseTitle04;
        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // The info listener sends these captured copies as extras.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        // The ejer3 icon gets a height of 100 pixels on its existing layout params.
        ImageView ejer = (ImageView) view.findViewById(R.id.ejer3);
        ejer.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams loImage = ejer.getLayoutParams();
        loImage.height = 100;

        LinearLayout linearInfo = view.findViewById(R.id.info);
        linearInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown stops on its next tick; returning triggers onStart, which restarts
                // only the GIF, so timing waits for continue.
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
        // parseInt throws NumberFormatException on a non-numeric string; the value must be above
        // zero because ticks divide by it times 10.
        durationSeconds = Integer.parseInt(WEnt07.workSeconds);

        ImageView restart = view.findViewById(R.id.continuar);
        restart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                stopped = false;
                paused = false;

                // For instance, if the last tick stored 8,300, the resumed countdown lasts 8,300
                // ms.
                long durationMillis = remainingMillis;
                CountdownTimer timer = new CountdownTimer(durationMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Cancelling from inside the tick is how a stopped countdown actually
                        // ends; the views keep their last values.
                        if (stopped || paused) {
                            cancel();
                            return;
                        }
                        // 8,300 ms shows 8, since the division truncates.
                        long seconds = millisUntilFinished / 1000;
                        timerText.setText(String.valueOf(seconds));

                        // With durationSeconds 20 the divisor is 200: 20,000 ms gives 100, and
                        // 8,300 ms gives 41.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Prevents a stopped countdown from advancing to the next screen.
                        if (stopped || paused) return;
                        onExerciseFinished();
                    }
                };
                // If the old countdown were left running, its next tick would see the cleared
                // flags and keep going beside the new one, so both would update the views and
                // could both finish.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();
                // Voice is on by default; the prompt is skipped only when voz is false.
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
                // Only stopped is set here, so continue is the way back.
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
                // Both flags are raised before the replacement, so a tick or onFinish that still
                // arrives does nothing.
                stopped = true;
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String siguiente = getResources().getString(R.string.pausa);
                    // Says the pausa string directly followed by this exercise's title.
                    speaker.speak(siguiente + title);
                }
                openFragment(new ExercisePauseFragment2());
            }
        });
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the left arrow, but announces nextTitle and opens
                // ExercisePauseFragment3.
                stopped = true;
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String siguiente = getResources().getString(R.string.pausa);
                    speaker.speak(siguiente + nextTitle);
                }
                openFragment(new ExercisePauseFragment3());
            }
        });
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar empties from the opposite end as the value falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The int product is widened after multiplying; 20 seconds gives 20,000.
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
        // Kept so that the first press of continue cancels this countdown.
        countdownTimer = timer;
        timer.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Backgrounding stops the countdown at its next tick; only continue restarts it.
        stopped = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes the GIF only; the countdown needs continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Reached only from an unflagged onFinish. It zeroes the bar, beeps when pito is on, and
     * speaks pausa plus nextTitle when voz is on, then opens the same pause screen as the right
     * arrow.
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
        openFragment(new ExercisePauseFragment3());
    }

    /**
     * Replaces the content of content_main in the parent fragment manager; commit schedules the
     * transaction instead of running it at once.
     */
    public void openFragment(Fragment fragment) {
        final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
