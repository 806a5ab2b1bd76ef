/*
 * Runs one timed exercise screen. It shows a title and animated GIF taken from static WEnt05
 * fields and counts down a duration parsed from WEnt05.exerciseSeconds. When the countdown ends or
 * the right button is pressed, it replaces itself in the parent container with
 * ExercisePauseFragment2. The paused and skipping flags are shared by the click handlers, the
 * lifecycle callbacks and each CountdownTimer: the pause, skip and lifecycle paths only set flags,
 * and the running timer cancels itself on its next tick. Resuming builds a fresh timer from
 * remainingMillis, and spoken cues and the alert sound depend on the "voz" and "pito" preferences,
 * both on by default.
 */
package app.exercise20;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.pause6.ExercisePauseFragment2;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent05.WEnt05;

public class ExerciseFragment1 extends Fragment {

    /**
     * spokenInstruction holds WEnt05.exerciseTitle02 and is appended to the spoken pause message
     * when this exercise ends or is skipped with the right button.
     */
    String exerciseTitle, exerciseDescription, gifUrl, videoUrl, spokenInstruction;

    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Exercise length in seconds. It also scales the progress percentage, so it must be nonzero.
     */
    private int durationSeconds;
    /**
     * Assigned near the end of onCreateView. The handlers that call it can only fire after
     * onCreateView returns, so it is set by then.
     */
    private TtsSpeaker speaker = null;
    private SharedPreferences preferences;

    /**
     * paused stops ticks from touching the views and blocks onFinish. skipping is also set when
     * navigating away, and only continuar clears both.
     */
    private boolean paused = false;
    private boolean skipping = false;
    /**
     * The live countdown. continuar cancels it before replacing the reference, so two timers never
     * update the views together.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last unpaused tick, used as the start value for a resumed timer. It
     * stays 0 until the first tick runs.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Final locals so the info click handler can capture them.
        final String title = WEnt05.exerciseTitle01;
        final String description = WEnt05.exerciseDesc01;
        final String gif = WEnt05.exerciseGifUrl01;
        final String video = WEnt05.exerciseVideoUrl01;

        exerciseTitle = title;
        exerciseDescription = description;
        gifUrl = gif;
        videoUrl = video;
        spokenInstruction = WEnt05.exerciseTitle02;

        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(exerciseTitle);

        gifView = view.findViewById(R.id.gifImageView);
        // Glide fetches gifUrl asynchronously and sets the result on gifView.
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView ejer1 = (ImageView) view.findViewById(R.id.ejer1);
        ejer1.setImageResource(R.drawable.ic_tool_8); // tool number 8
        ejer1.getLayoutParams().height = 100; //pixels
        ejer1.getLayoutParams().height = 100; //pixels 


        LinearLayout info = view.findViewById(R.id.info);
        // Opening the detail screen pauses the exercise first, so the countdown freezes at
        // remainingMillis while it is shown and resumes only through continuar.
        info.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation(); // Pause GIF
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        String stringTime = WEnt05.exerciseSeconds;
        // exerciseSeconds must be a decimal integer string, or parseInt throws
        // NumberFormatException and no view is returned. For example, "45" gives 45 seconds.
        durationSeconds = Integer.parseInt(stringTime);
        ImageView continuar = view.findViewById(R.id.continuar);

        // Both flags are cleared before the new timer is created so its first tick does not cancel
        // it at once. If this is tapped before any tick has run, remainingMillis is still 0 and
        // the new timer starts with nothing left.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation(); // Resume GIF
                paused = false;
                skipping = false;

                long timeLeft = remainingMillis;

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timeLeft, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            // Whole seconds, rounded down: 14950 ms shows 14.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of time remaining: millis / (seconds * 10) equals millis *
                            // 100 / (seconds * 1000). With 30 seconds and 15000 ms left, 15000 /
                            // 300 = 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // A pause or skip ends this timer here, on the first tick after the
                            // flag is set, rather than in the click handler.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Without this guard, a timer reaching its end just after a pause or skip
                        // would navigate again or leave a paused screen.
                        if (paused || skipping) return;
                        onTimerFinished();
                    }
                }.start();

                // Spoken cues play unless the "voz" preference has been set to false.
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_weiter);
                    speaker.speak(msg);
                }
            }
        });

        // Pause leaves skipping false and the timer reference in place. The flag makes the timer
        // cancel itself, and continuar restarts from remainingMillis.
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation(); // Pause GIF

                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_pause);
                    speaker.speak(msg);
                }

                paused = true;
            }
        });

        // Acts the same as the pause button: it stops the GIF, speaks the pause cue and sets
        // paused.
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation(); // Pause GIF

                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_pause);
                    speaker.speak(msg);
                }

                paused = true;
            }
        });


        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before navigating so a pending tick cancels the timer and
                // onFinish cannot call onTimerFinished again. The spoken message matches the
                // natural end, but without the alert sound.
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.pausa);
                    speaker.speak(msg + spokenInstruction);
                }

                Fragment fragment = new ExercisePauseFragment2();
                showFragment(fragment);
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // The bar is drawn rotated a half turn, so it shrinks from the opposite end as the
        // percentage falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For example, 30 seconds become 30000 ms.
        long totalTime = durationSeconds * 1000;

        // The first countdown starts as soon as the view is built, with callbacks identical to
        // those continuar creates.
        countdownTimer = new CountdownTimer(totalTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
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

    /**
     * Reached only from an onFinish with neither flag set. It zeroes the bar, plays the alert if
     * "pito" is on, speaks the pause message plus spokenInstruction if "voz" is on, and then swaps
     * in ExercisePauseFragment2.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String msg = getResources().getString(R.string.pausa);
            speaker.speak(msg + spokenInstruction);
        }

        Fragment fragment = new ExercisePauseFragment2();
        showFragment(fragment);
    }

    /**
     * Leaving the screen freezes the countdown through the flag. onStart restarts only the GIF, so
     * the timer stays stopped until continuar is tapped.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation(); // Pause GIF
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation(); // Resume GIF
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // Pause GIF
    }

    /**
     * Replaces whatever occupies R.id.content_main in the parent fragment manager, which removes
     * this fragment. The transaction is not put on the back stack, and commit runs it
     * asynchronously.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
