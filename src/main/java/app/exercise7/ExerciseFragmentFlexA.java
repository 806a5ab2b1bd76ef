/*
 * Runs a timed stretching screen for FlexEnt03's first entry. onCreateView reads the entry's texts
 * and media, shows its animated image and starts a countdown of exerciseSeconds seconds that
 * updates a number and a progress bar. All timers share the paused, skipping and remainingMillis
 * fields. Pause, back, info and onPause set paused without leaving the screen, while resume clears
 * both flags and starts a fresh timer from remainingMillis. Voice prompts and the end beep depend
 * on the voz and pito preferences.
 */
package app.exercise7;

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
import image.ImageLoader;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise.pause3.ExercisePauseTwoFragment2;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.FlexEnt03;

/**
 * Timed screen for one FlexEnt03 entry. It counts down from exerciseSeconds and then hands over to
 * ExercisePauseTwoFragment2. Besides continue's cancel, a timer stops only when its next tick
 * sees paused or skipping and calls cancel().
 */
public class ExerciseFragmentFlexA extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker speech = null;
    private GifImageView gifView;
    /**
     * Set by pause, back, info, next and onPause, and cleared by the resume listener. A running
     * timer checks it at its next tick and cancels itself.
     */
    private boolean paused = false;
    /**
     * Set only by next, which also sets paused. It keeps the old timer's late tick or finish from
     * acting after this screen has been replaced.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left at the latest tick, in milliseconds. Resume starts its new timer from this value,
     * so time spent paused is not counted.
     */
    private long remainingMillis = 0;
    String title, description, gifUrl, videoUrl, exerciseName;
    private int durationSeconds;
    private SharedPreferences prefs;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Reads entry 1's title, description, animation and video from FlexEnt03's static fields
        // each time the view is created.
        title = FlexEnt03.exerciseTitle1;
        description = FlexEnt03.exerciseDesc1;
        gifUrl = FlexEnt03.exerciseGif1;
        videoUrl = FlexEnt03.exerciseVideo1;
        // exerciseName comes from entry 2, so the prompt spoken when leaving names that entry
        // rather than this one.
        exerciseName = FlexEnt03.exerciseTitle2;
        ((TextView) rootView.findViewById(R.id.titulo)).setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Local copies, holding the values read just above, that the info listener captures.
        String titleValue = title;
        String descriptionValue = description;
        String gifValue = gifUrl;
        String videoValue = videoUrl;

        ImageView authorImage = rootView.findViewById(R.id.ejer1);
        authorImage.setImageResource(R.drawable.ic_tool_8);
        // Height is set in pixels on the existing layout params; the view is not laid out yet, so
        // its first layout uses this value.
        authorImage.getLayoutParams().height = 100;
        authorImage.getLayoutParams().height = 100;

        LinearLayout contactInfoBox = rootView.findViewById(R.id.info);
        contactInfoBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the detail screen stops the animation and marks the countdown paused.
                // The timer stops at its next tick and restarts only through the resume button.
                gifView.stopAnimation();
                paused = true;
                // Passes this entry's texts and media to DetailActCls under the keys titulo, desc,
                // gif and video.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleValue);
                intent.putExtra("desc", descriptionValue);
                intent.putExtra("gif", gifValue);
                intent.putExtra("video", videoValue);
                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // exerciseSeconds is text, so "30" gives 30; Integer.parseInt throws NumberFormatException
        // if it is not a whole number.
        durationSeconds = Integer.parseInt(FlexEnt03.exerciseSeconds);

        ImageView btnReanudar = rootView.findViewById(R.id.continuar);
        btnReanudar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // This is the value saved by the last tick before pausing, for example 12400 if
                // the pause took effect with 12.4 s left.
                long duration = remainingMillis; // start from the current time left

                CountdownTimer timer = new CountdownTimer(duration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel(); // Stop the timer
                            return;
                        }
                        // Shows whole seconds left, rounded down: 12400 ms shows 12.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));

                        // Calculate progress percentage
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        // The value is the percentage of time left. With 30 seconds the divisor is
                        // 300, so 15000 ms gives 50, and the bar drains from 100 to 0.
                        progressBar.setProgress(progress);

                        // Save the remaining time for resuming
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // A timer that ends after pause or next must not announce or navigate;
                        // only an uninterrupted countdown reaches onCountdownFinished.
                        if (paused || skipping) return;
                        onCountdownFinished();
                    }
                };

                // Cancels the timer being replaced so it stops instead of running alongside the
                // new one and overwriting remainingMillis and the views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start(); // start or resume the timer

                // voz defaults to true, so prompts are spoken unless the preference is stored as
                // false.
                if (prefs.getBoolean("voz", true) == true) {
                    String textosn = getResources().getString(R.string.sn_weiter);

                    speech.speak(textosn);
                }
            }
        });

        ImageView btnPausa = rootView.findViewById(R.id.pausa);
        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause only raises the flag. The running timer notices it at its next tick and
                // cancels itself, leaving remainingMillis for resume.
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true) == true) {
                    String textopausa = getResources().getString(R.string.sn_pause);
                    speech.speak(textopausa);
                }
                paused = true;
            }
        });

        ImageView btnAtras = rootView.findViewById(R.id.left);
        btnAtras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On this screen back behaves exactly like pause and does not navigate.
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true) == true) {
                    String textopausa = getResources().getString(R.string.sn_pause);
                    speech.speak(textopausa);
                }
                paused = true;
            }
        });

        ImageView btnSiguiente = rootView.findViewById(R.id.right);
        btnSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are raised before the swap, so the still-running timer cancels at its
                // next tick and its onFinish cannot navigate a second time.
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true) == true) {
                    // Announces the pause text followed by entry 2's title.
                    String textopausa = getResources().getString(R.string.pausa) + exerciseName;
                    speech.speak(textopausa);
                }
                replaceFragment(new ExercisePauseTwoFragment2());
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees mirrors it, so its filled part sits at the opposite end
        // from the default.
        progressBar.setRotation(180f);

        timerText = rootView.findViewById(R.id.timer);
        // The listeners above use speech. Clicks can only arrive after onCreateView returns, so it
        // is set by then.
        speech = new TtsSpeaker();
        speech.init(getContext()); //speech setup

        // For example, 30 seconds gives 30000 ms.
        long durationMilliSeconds = durationSeconds * 1000; // Convert duration to milliseconds

        // First run, over the full duration, with the same tick and finish handling as the resume
        // timer above.
        CountdownTimer countDownTimer = new CountdownTimer(durationMilliSeconds, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    cancel(); // Stop the timer
                    return;
                }
                // Format time left
                timerText.setText(String.valueOf(millisUntilFinished / 1000));

                // Calculate progress percentage
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onCountdownFinished();
            }
        };

        // Stored so that the first resume click cancels this timer before starting its own.
        countdownTimer = countDownTimer;
        countDownTimer.start(); // start the timer
        return rootView;
    }

    // Stops the GIF animation and pauses the countdown
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen pauses the countdown without a voice prompt. Returning does not
        // restart it; only the resume button does.
        paused = true;
    }

    // Restarts the GIF animation
    @Override
    public void onStart() {
        super.onStart();
        // Only the animation restarts here; the countdown stays paused until resume.
        gifView.startAnimation();
    }

    // Stops the GIF animation
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Runs when an uninterrupted countdown ends. It clears the bar, beeps if pito is on, announces
     * entry 2 if voz is on, then swaps in ExercisePauseTwoFragment2.
     */
    private void onCountdownFinished() {
        // Needed because the last tick may have left the bar above 0.
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true) == true) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true) == true) {
            String textoFinEjercicio = getResources().getString(R.string.pausa) + exerciseName;
            speech.speak(textoFinEjercicio);
        }
        replaceFragment(new ExercisePauseTwoFragment2());
    }

    /**
     * Replaces whatever is in content_main of the parent manager without adding a back stack
     * entry, so system back does not return here. commit() schedules the change rather than
     * running it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
