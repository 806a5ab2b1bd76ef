/*
 * Counts one stretching exercise down on screen and then moves on, announcing the seventh
 * FlexEnt02 title as the next exercise. onCreateView wires the info, continue, pause and skip
 * buttons, then starts a CountdownTimer with 100 ms ticks. Buttons and onPause only change the
 * paused and skipping flags; the active timer reads them, cancels itself or stores remainingMillis
 * for the next resume. Beeps and speech follow the "pito" and "voz" preferences, both on unless
 * turned off.
 */
package app.exercise2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import app.exercise.pause21.PauseExerciseFragmentOne;
import app.exercise.pause21.PauseExerciseThree;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.FlexEnt02;

/**
 * Timed screen for the sixth FlexEnt02 entry. Finishing or the right button goes to
 * PauseExerciseFragmentOne, and the left button goes to PauseExerciseThree.
 */
public class ExerciseStepThreeFragment extends Fragment {
    String title, description, gifUrl, videoUrl, instruction;
    private ProgressBar progressBar;
    private TextView timerView;
    private GifImageView gifView;
    private int durationSeconds;
    private TtsSpeaker speechHelper = null;
    private SharedPreferences preferences;
    /**
     * Time left at the last counted tick, 0 until the first tick; it becomes the span of the timer
     * continue builds.
     */
    private long remainingMillis = 0;
    /**
     * paused is raised by info, pause, both skip buttons and onPause and lowered only by continue;
     * skipping is raised only by the skip buttons.
     */
    private boolean paused = false, skipping = false;
    private CountdownTimer countdownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = FlexEnt02.exerciseTitle06;
        description = FlexEnt02.exerciseDesc06;
        gifUrl = FlexEnt02.exerciseGifUrl06;
        videoUrl = FlexEnt02.exerciseVideoUrl06;
        // Values are read from the sixth FlexEnt02 entry and the seventh title when the view is
        // created; later reassignments of those static fields do not reach this screen.
        instruction = FlexEnt02.exerciseTitle07;
        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        final String t = title;
        final String d = description;
        final String g = gifUrl;
        final String v = videoUrl;
        ImageView ej = view.findViewById(R.id.ejer6);
        ej.setImageResource(R.drawable.ic_tool_8);
        ej.getLayoutParams().height = 100;
        LinearLayout infoLayout = view.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifView.stopAnimation();
                // Raising paused before leaving lets the timer cancel itself while the detail
                // screen is open, so no time runs out unseen.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", t);
                intent.putExtra("desc", d);
                intent.putExtra("gif", g);
                intent.putExtra("video", v);
                startActivity(intent);
            }
        });
        preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(getContext());
        // Parsed once per view; a non-integer exerciseSeconds throws NumberFormatException here.
        durationSeconds = Integer.parseInt(FlexEnt02.exerciseSeconds);
        ImageView continueButton = view.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // e.g. paused with 21300 ms left, the new timer counts 21300 ms; the previous
                // timer is cancelled first so only one ticks.
                long remaining = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remaining, 100) {
                    public void onTick(long timeLeft) {
                        // Pause and skip only set flags, so the flags are checked
                        // here and the timer cancels itself.
                        if (!paused && !skipping) {
                            timerView.setText(String.valueOf(timeLeft / 1000));
                            // Share of time left in percent: durationSeconds 45 gives a divisor of
                            // 450, so 45000 ms maps to 100 and 9000 ms to 20, while the label
                            // floors 9000 ms to 9.
                            int progress = (int) (timeLeft / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = timeLeft;
                        } else {
                            cancel();
                        }
                    }

                    public void onFinish() {
                        // After a pause or skip the run-out timer stays silent, so the screen
                        // changes only through onExerciseFinished or a skip button.
                        if (paused || skipping) return;
                        onExerciseFinished();
                    }
                }.start();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(text);
                }
            }
        });
        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(text);
                }
                // No timer is cancelled here; remainingMillis keeps the last counted value for
                // continue.
                paused = true;
            }
        });
        ImageView dato1 = view.findViewById(R.id.left);
        dato1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    // The left prompt names this exercise's own title, read from the field at
                    // click time.
                    String text = getResources().getString(R.string.pausa) + title;
                    speechHelper.speak(text);
                }
                showFragment(new PauseExerciseThree());
            }
        });
        ImageView dato2 = view.findViewById(R.id.right);
        dato2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Both flags make the running timer cancel on its next tick and keep its onFinish
                // from navigating as well.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa) + instruction;
                    speechHelper.speak(text);
                }
                showFragment(new PauseExerciseFragmentOne());
            }
        });

        // These views are set before the first timer starts because its ticks write to them.
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerView = view.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // Starts durationSeconds * 1000 ms right away, e.g. 45 s is 45000 ms in 100 ms steps; a
        // duration of 0 makes the tick's divisor 0, which throws ArithmeticException if a tick
        // runs.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            public void onTick(long timeLeft) {
                if (!paused && !skipping) {
                    timerView.setText(String.valueOf(timeLeft / 1000));
                    int progress = (int) (timeLeft / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = timeLeft;
                } else {
                    cancel();
                }
            }

            public void onFinish() {
                if (paused || skipping) return;
                onExerciseFinished();
            }
        }.start();

        return view;
    }

    /**
     * Runs only for an uninterrupted count. It clears the bar, beeps if "pito" allows, speaks the
     * pause word plus the next title if "voz" allows, then swaps screens.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa) + instruction;
            speechHelper.speak(text);
        }
        showFragment(new PauseExerciseFragmentOne());
    }

    /**
     * Replaces the content of content_main in the parent fragment manager without a back-stack
     * entry; commit is applied asynchronously.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    /**
     * Calls stopAnimation() on the gif view and sets paused, so counting stops on the next tick. onStart leaves the
     * flag set.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // After returning from the detail screen the gif moves again, but the label and bar stay
        // frozen until continue builds a new timer.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
}
