/*
 * Runs a timed stretching screen for FlexEnt03's tenth entry. onCreateView loads the entry's texts
 * and media, then starts a countdown over exerciseSeconds that shows whole seconds left and a
 * draining progress bar. The paused, skipping and remainingMillis fields are shared by every timer
 * and listener. Pause, info and onPause only raise paused; back and next raise both flags before
 * swapping fragments, and resume clears both and restarts from the saved time. Spoken prompts
 * follow the voz preference and the end beep follows pito.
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
import app.exercise.pause3.PausePrimaryFragment;
import app.exercise.pause3.PauseSecondaryFragment;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.FlexEnt03;

/**
 * Timed screen for FlexEnt03 entry 10. Finishing or pressing next leads to PauseSecondaryFragment,
 * and pressing back leads to PausePrimaryFragment. A timer stops when its next tick sees
 * paused or skipping and calls cancel(), or when resume cancels it.
 */
public class ExerciseFragmentFlexB extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker speech = null;
    private GifImageView gifView;
    /**
     * Raised by pause, info, back, next and onPause, and cleared only by resume. Timers read it at
     * each tick and cancel themselves when it is set.
     */
    private boolean paused = false;
    /**
     * Raised by back and next before they replace this screen, so a tick or finish still pending
     * from the running timer does nothing.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the latest tick, the starting point for the resume timer.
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
        // Entry 10's fields are read from FlexEnt03's static values on every view creation.
        title = FlexEnt03.exerciseTitle10;
        description = FlexEnt03.exerciseDesc10;
        gifUrl = FlexEnt03.exerciseGif10;
        videoUrl = FlexEnt03.exerciseVideo10;
        // exerciseName is entry 11's title, announced when moving forward from this screen.
        exerciseName = FlexEnt03.exerciseTitle11;
        ((TextView) rootView.findViewById(R.id.titulo)).setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Local copies captured by the info listener, holding the values read above.
        String titleValue = title;
        String descriptionValue = description;
        String gifValue = gifUrl;
        String videoValue = videoUrl;

        ImageView authorImage = rootView.findViewById(R.id.ejer10);
        authorImage.setImageResource(R.drawable.ic_tool_8);
        // Height in pixels, applied on the view's first layout because it is not laid out yet.
        authorImage.getLayoutParams().height = 100;

        LinearLayout contactInfoBox = rootView.findViewById(R.id.info);
        contactInfoBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen pauses the countdown. It stops at its next tick and continues
                // only when resume is pressed.
                gifView.stopAnimation();
                paused = true;
                // The extras use the keys titulo, desc, gif and video for this entry's values.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleValue);
                intent.putExtra("desc", descriptionValue);
                intent.putExtra("gif", gifValue);
                intent.putExtra("video", videoValue);
                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt turns "45" into 45 and throws NumberFormatException for text that is
        // not a whole number.
        durationSeconds = Integer.parseInt(FlexEnt03.exerciseSeconds);

        ImageView btnReanudar = rootView.findViewById(R.id.continuar);
        btnReanudar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // This is the time saved by the last tick before the pause, for example 8300 ms.
                long duration = remainingMillis; // start from the current time left

                CountdownTimer timer = new CountdownTimer(duration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel(); // Stop the timer
                            return;
                        }
                        // Rounds down to whole seconds: 8300 ms shows 8.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));

                        // Calculate progress percentage
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        // The value is the percentage left. With 45 seconds the divisor is 450, so
                        // 9000 ms gives 20.
                        progressBar.setProgress(progress);

                        // Save the remaining time for resuming
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Only a countdown that was neither paused nor left reaches
                        // onCountdownFinished.
                        if (paused || skipping) return;
                        onCountdownFinished();
                    }
                };

                // Cancels the replaced timer so the old and new timers do not both update
                // remainingMillis and the views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start(); // start or resume the timer

                // voz defaults to true, so speech stays on until the preference is stored as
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
                // Stops the animation and, with paused set below, lets the timer cancel itself at
                // its next tick while keeping remainingMillis.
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
                // Both flags are raised before the swap so the current timer neither keeps
                // counting nor navigates when it ends.
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true) == true) {
                    // Back announces this entry's own title, whereas next and the end of the
                    // countdown announce entry 11.
                    String textopausa = getResources().getString(R.string.pausa) + title;
                    speech.speak(textopausa);
                }
                replaceFragment(new PausePrimaryFragment());
            }
        });

        ImageView btnSiguiente = rootView.findViewById(R.id.right);
        btnSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flag order as back: the running timer must be stopped before the screen is
                // replaced.
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true) == true) {
                    String textopausa = getResources().getString(R.string.pausa) + exerciseName;
                    speech.speak(textopausa);
                }
                replaceFragment(new PauseSecondaryFragment());
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees mirrors it, so it fills from the opposite end.
        progressBar.setRotation(180f);

        timerText = rootView.findViewById(R.id.timer);
        // The listeners set up earlier call speech. Clicks arrive only after onCreateView returns,
        // by which time it exists.
        speech = new TtsSpeaker();
        speech.init(getContext()); //speech setup

        // For example, 45 seconds gives 45000 ms.
        long durationMilliSeconds = durationSeconds * 1000; // Convert duration to milliseconds

        // First timer, over the full duration; its tick and finish handling matches the resume
        // timer.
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

        // Kept so that resume can cancel this timer before starting a new one.
        countdownTimer = countDownTimer;
        countDownTimer.start(); // start the timer
        return rootView;
    }

    // Stops the GIF animation and pauses the countdown
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen pauses without a prompt. Coming back restarts only the animation, and
        // the countdown waits for resume.
        paused = true;
    }

    // Restarts the GIF animation
    @Override
    public void onStart() {
        super.onStart();
        // The countdown is not resumed here; that is left to the resume button.
        gifView.startAnimation();
    }

    // Stops the GIF animation
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Runs when a countdown ends uninterrupted. It sets the bar to 0, beeps if pito is on,
     * announces entry 11 if voz is on, then moves to PauseSecondaryFragment.
     */
    private void onCountdownFinished() {
        // The last tick may have left the bar above 0, so it is cleared explicitly.
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true) == true) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true) == true) {
            String textoFinEjercicio = getResources().getString(R.string.pausa) + exerciseName;
            speech.speak(textoFinEjercicio);
        }
        replaceFragment(new PauseSecondaryFragment());
    }

    /**
     * Swaps the fragment in content_main through the parent manager. No back stack entry is added,
     * and commit() runs the change later rather than immediately.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
