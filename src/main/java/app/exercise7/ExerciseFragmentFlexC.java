/*
 * Runs a timed stretching screen for FlexEnt03's eleventh entry. onCreateView loads that entry,
 * shows its animation and starts a countdown of exerciseSeconds that writes whole seconds and a
 * percentage to the views. Each timer checks the shared paused and skipping flags at every tick
 * and saves remainingMillis, which the resume listener uses to start a replacement timer. Pause,
 * info and onPause freeze the countdown in place; back and next raise both flags and then replace
 * this screen. Voice and beep follow the voz and pito preferences.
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
import app.exercise.pause3.ExercisePauseOneFragment;
import app.exercise.pause3.PauseSecondaryFragment;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.FlexEnt03;

/**
 * Timed screen for FlexEnt03 entry 11. Finishing or pressing next leads to
 * ExercisePauseOneFragment, and pressing back leads to PauseSecondaryFragment. A timer stops
 * when its next tick sees paused or skipping and calls cancel(), or when resume cancels it.
 */
public class ExerciseFragmentFlexC extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker speech = null;
    private GifImageView gifView;
    /**
     * Raised by pause, info, back, next and onPause; only resume clears it. Timers cancel
     * themselves on the first tick that sees it set.
     */
    private boolean paused = false;
    /**
     * Raised by back and next so the timer left running behind a replaced screen cannot call
     * onCountdownFinished.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Latest milliseconds left, kept so resume can continue from where the countdown stopped.
     */
    private long remainingMillis = 0;
    private SharedPreferences prefs;
    private int durationSeconds;
    String title, description, gifUrl, videoUrl, exerciseName;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Loads entry 11 from FlexEnt03's static fields every time the view is created.
        title = FlexEnt03.exerciseTitle11;
        description = FlexEnt03.exerciseDesc11;
        gifUrl = FlexEnt03.exerciseGif11;
        videoUrl = FlexEnt03.exerciseVideo11;
        // exerciseName holds entry 12's title, spoken when moving forward.
        exerciseName = FlexEnt03.exerciseTitle12;
        ((TextView) rootView.findViewById(R.id.titulo)).setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Copies captured by the info listener, holding the values read above.
        String titleValue = title;
        String descriptionValue = description;
        String gifValue = gifUrl;
        String videoValue = videoUrl;

        ImageView authorImage = rootView.findViewById(R.id.ejer11);
        authorImage.setImageResource(R.drawable.ic_tool_8);
        // Height in pixels on the existing params, taking effect at the view's first layout.
        authorImage.getLayoutParams().height = 100;

        LinearLayout contactInfoBox = rootView.findViewById(R.id.info);
        contactInfoBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Viewing details pauses the countdown; it continues only through the resume
                // button.
                gifView.stopAnimation();
                paused = true;
                // Hands this entry's values to DetailActCls as the extras titulo, desc, gif and
                // video.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleValue);
                intent.putExtra("desc", descriptionValue);
                intent.putExtra("gif", gifValue);
                intent.putExtra("video", videoValue);
                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // "20" parses to 20; text that is not a whole number throws NumberFormatException.
        durationSeconds = Integer.parseInt(FlexEnt03.exerciseSeconds);

        ImageView btnReanudar = rootView.findViewById(R.id.continuar);
        btnReanudar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // The value comes from the last tick before the pause, for example 5600 ms.
                long duration = remainingMillis; // start from the current time left

                CountdownTimer timer = new CountdownTimer(duration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel(); // Stop the timer
                            return;
                        }
                        // Whole seconds, rounded down: 5600 ms shows 5.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));

                        // Calculate progress percentage
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        // The value is the percentage left. With 20 seconds the divisor is 200, so
                        // 5600 ms gives 28.
                        progressBar.setProgress(progress);

                        // Save the remaining time for resuming
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // A paused or abandoned timer finishes silently, and only an uninterrupted
                        // countdown advances.
                        if (paused || skipping) return;
                        onCountdownFinished();
                    }
                };

                // Stops the replaced timer so only one timer updates the views and
                // remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start(); // start or resume the timer

                // voz defaults to true, so the resume prompt is spoken unless it is stored as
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
                // The flag set below makes the running timer cancel at its next tick, leaving
                // remainingMillis for resume.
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
                // Flags are raised before the swap so the old timer stops and its finish cannot
                // trigger a second navigation.
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true) == true) {
                    // Back announces this entry's own title; next and the finish announce entry
                    // 12.
                    String textopausa = getResources().getString(R.string.pausa) + title;
                    speech.speak(textopausa);
                }
                replaceFragment(new PauseSecondaryFragment());
            }
        });

        ImageView btnSiguiente = rootView.findViewById(R.id.right);
        btnSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as back: stop the timer first, then replace the screen.
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true) == true) {
                    String textopausa = getResources().getString(R.string.pausa) + exerciseName;
                    speech.speak(textopausa);
                }
                replaceFragment(new ExercisePauseOneFragment());
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees mirrors it, so its fill sits at the opposite end.
        progressBar.setRotation(180f);

        timerText = rootView.findViewById(R.id.timer);
        // Created after the listeners that use it, which is fine because clicks arrive only after
        // onCreateView returns.
        speech = new TtsSpeaker();
        speech.init(getContext()); //speech setup

        // For example, 20 seconds gives 20000 ms.
        long durationMilliSeconds = durationSeconds * 1000; // Convert duration to milliseconds

        // Initial timer over the full duration, handled the same way as the resume timer.
        CountdownTimer countDownTimer = new CountdownTimer(durationMilliSeconds, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer cancels itself on this tick and keeps the remainingMillis saved by the
                // previous one.
                if (paused || skipping) { cancel(); // Stop the timer
                    return; }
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

        // Stored so the first resume cancels it before starting a replacement.
        countdownTimer = countDownTimer;
        countDownTimer.start(); // start the timer
        return rootView;
    }

    // Stops the GIF animation and pauses the countdown
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Pauses the countdown quietly when the screen is left. Only resume restarts it, not
        // onStart.
        paused = true;
    }

    // Restarts the GIF animation
    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the animation; the countdown stays paused.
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
     * entry 12 if voz is on, then opens ExercisePauseOneFragment.
     */
    private void onCountdownFinished() {
        // The last tick may have left the bar above 0, so it is reset here.
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true) == true) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true) == true) {
            String textoFinEjercicio = getResources().getString(R.string.pausa) + exerciseName;
            speech.speak(textoFinEjercicio);
        }
        replaceFragment(new ExercisePauseOneFragment());
    }

    /**
     * Replaces the content of content_main in the parent manager without a back stack entry;
     * commit() schedules the change for later.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
