/*
 * Runs one timed exercise screen for entry 3 of the WEnt06 fields: it shows that entry's title and
 * GIF, counts down exerciseSeconds, and writes whole seconds to a label and a percentage to a
 * progress bar. The paused and skipped flags are shared by every timer and button. A timer cancels
 * itself at its next tick once either flag is set, and continuar clears both and starts a new
 * timer from remainingMillis. The arrows and the natural finish all leave through replaceFragment,
 * with optional speech and an alert sound gated by the voz and pito preferences.
 */
package exercise2;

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
import exercise.pause7.ExercisePauseFragment2;
import exercise.pause7.ExercisePauseFragment3;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06.WEnt06;

public class ExerciseFragmentOne extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speaker = null;
    /**
     * Set by the pause button, the info panel, both arrows and onPause, and cleared only by
     * continuar. While it is true, each timer cancels itself at its next tick and its onFinish
     * returns without navigating.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons just before they navigate, so a timer still counting cannot
     * call finishExercise and replace the fragment a second time.
     */
    private boolean skipped = false;
    /**
     * The timer continuar cancels before starting its replacement, so only the newest countdown
     * keeps updating the views.
     */
    private CountdownTimer activeTimer;
    /**
     * The millisUntilFinished value from the last tick that ran unpaused; continuar restarts from
     * it. It stays 0 until a first tick stores a value.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;
    /**
     * Full exercise length in seconds, the base for both the first countdown and the percentage on
     * the progress bar.
     */
    private int durationSeconds;
    String title;
    String description;
    String gifUrl;
    /**
     * Holds the title of entry 4, one past this fragment's entry 3; it is spoken when moving
     * forward.
     */
    String voiceDescription;
    String videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container,false);
        // Each value is copied once here, so a later reassignment of these static fields does not
        // reach a view that is already open.
        title = WEnt06.exerciseTitle3;
        description =WEnt06.exerciseDesc3;
        gifUrl = WEnt06.exerciseGif3;
        videoUrl = WEnt06.exerciseVideo3;
        voiceDescription = WEnt06.exerciseTitle4;
        TextView titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);


        // Put values in final variables to use in anonymous inner class
        final String titleValue = title;
        final String descValue = description;
        final String gifValue = gifUrl;
        final String videoValue = videoUrl;

        ImageView exercise = view.findViewById(R.id.ejer3);
        // Marks the ejer3 icon, the one tied to this entry, with ic_tool_8 and sets its height to
        // 100 pixels.
        exercise.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams viewparams = exercise.getLayoutParams();
        viewparams.height = 100;


        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the detail screen pauses the countdown the same way the pause button
                // does, but without speech; on return the user resumes with continuar.
                gifView.stopAnimation();
                paused =true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleValue);
                intent.putExtra("desc", descValue);
                intent.putExtra("gif", gifValue);
                intent.putExtra("video", videoValue);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException if exerciseSeconds is not a plain integer. The
        // value must also be above zero, because it becomes the divisor in the progress formula.
        durationSeconds = Integer.parseInt(WEnt06.exerciseSeconds);

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Resuming builds a new timer for remainingMillis instead of reusing the cancelled
                // one. If no tick has stored a value yet, remainingMillis is 0 and the new
                // countdown starts with nothing left.
                CountdownTimer countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(final long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // Integer division truncates, so 14999 ms left shows 14.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining time as a percentage of the full duration
                            final int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            // With durationSeconds 30 the divisor is 300, so 30000 ms left gives
                            // 100 and 15000 ms gives 50.
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A paused or skipped timer that still reaches its end must not advance;
                        // otherwise an arrow's replacement would be followed by a second one.
                        if (paused || skipped) return;
                        finishExercise();
                    }
                };
                // Cancels whichever countdown is current, either the first one or an earlier
                // continuar's, so a double tap leaves only one timer running.
                if (activeTimer != null) activeTimer.cancel();
                activeTimer = countdownTimer;
                countdownTimer.start();
                // voz defaults to true, so speech is on unless it was switched off. speaker is
                // assigned later in onCreateView, but before any click can reach this line.
                if (preferences.getBoolean("voz", true)) {
                    String pauza = getResources().getString(R.string.sn_weiter);
                    speaker.speak(pauza);
                }
            }
        });

        ImageView pausar = view.findViewById(R.id.pausa);
        pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only raises paused. The running timer notices at its next tick and cancels
                // itself, which leaves remainingMillis at the last tick's value.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pauza = getResources().getString(R.string.sn_pause);
                    speaker.speak(pauza);
                }

                paused = true;
            }
        });

        ImageView left_arrow = view.findViewById(R.id.left);
        left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are raised before navigating, so the running timer cancels itself and
                // its onFinish cannot navigate again. The left arrow announces this entry's own
                // title and opens ExercisePauseFragment2.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pauza = getResources().getString(R.string.pausa);
                    speaker.speak(pauza + title);
                }
                replaceFragment(new ExercisePauseFragment2());
            }
        });

        ImageView right_arrow = view.findViewById(R.id.right);
        right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the left arrow, but it announces the entry 4 title and opens
                // ExercisePauseFragment3, the same target finishExercise uses.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pauza = getResources().getString(R.string.pausa);
                    speaker.speak(pauza + voiceDescription);

                }
                replaceFragment(new ExercisePauseFragment3());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // The bar is flipped 180 degrees, so as progress falls from 100 toward 0 it shrinks toward
        // the opposite end.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // Initialize the speaker
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The int product is widened to long, so 30 seconds gives 30000.
        final long duration = durationSeconds * 1000;
        // The first countdown starts as soon as the view is created, with the full duration.
        // continuar later replaces it through activeTimer.
        CountdownTimer countdownTimer = new CountdownTimer(duration, 100) {
            public void onTick(final long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Remaining time as a percentage of the full duration
                    final int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Store remaining time
                }
            }

            public void onFinish() {
                if (paused || skipped) return;
                finishExercise();
            }
        };
        // Recorded so that the first continuar can cancel it.
        activeTimer = countdownTimer;
        countdownTimer.start();
        return view;
    }

    /**
     * Reached only from an onFinish with neither flag set. Zeroes the bar, because the last tick
     * may have left it above 0, plays the alert if pito (default true) is on, announces the entry
     * 4 title and opens ExercisePauseFragment3.
     */
    private void finishExercise() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);
            speaker.speak(pausa + voiceDescription);
        }
        replaceFragment(new ExercisePauseFragment3());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop GIF animation
        gifView.stopAnimation();
        // This also sets paused, so the countdown stops at its next tick. onStart does not clear it, so
        // only continuar resumes.
        paused = true;
    }

    @Override
    public void onStart() {
        // On first display the timer from onCreateView is already counting, so only the GIF needs
        // starting here.
        super.onStart();
        // Start GIF animation
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop GIF animation
        gifView.stopAnimation();
    }

    /**
     * Swaps this fragment out of content_main through the parent manager. commit schedules the
     * change rather than applying it at once, so code after the call still runs on this fragment.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
