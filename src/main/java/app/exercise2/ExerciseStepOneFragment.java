/*
 * Shows one timed stretching exercise, the fourth FlexEnt02 entry, counts its seconds down on a
 * label and a rotated progress bar, and then hands the screen to a pause fragment. The running
 * CountdownTimer and the buttons share the isPaused and isSkipped flags and remainingTime. Info,
 * pause, the skip buttons and onPause raise flags, while continue clears them and builds a fresh
 * timer from the stored time. Beeps and spoken prompts depend on the "pito" and "voz" preferences,
 * which default to on.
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

import app.exercise.pause21.PauseExerciseOne;
import app.exercise.pause21.PauseExerciseTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.FlexEnt02;

public class ExerciseStepOneFragment extends Fragment {
    private GifImageView gifImageView;
    private ProgressBar progressBar;
    private TextView timerTextView;
    String videoUrl;
    String title;
    String description;
    String gifUrl;
    String instruction;
    private int duration;
    /**
     * Built only after all listeners are attached; the listeners use it on click, which can only
     * happen after onCreateView returns.
     */
    private TtsSpeaker tts = null;
    private SharedPreferences preferences;
    /**
     * Raised by pause, info, both skip buttons and onPause; only the continue button lowers it.
     */
    private boolean isPaused = false;
    private boolean isSkipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last counted tick, starting at 0; continue uses it as the span of
     * the new timer.
     */
    private long remainingTime = 0;

    /**
     * Reached only from a timer's onFinish when neither flag is set. It empties the bar, beeps and
     * speaks as the preferences allow, then shows PauseExerciseTwo, the screen the right button
     * also opens.
     */
    private void finishExercise() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pauseMsg = getResources().getString(R.string.pausa) + instruction;
            tts.speak(pauseMsg);
        }
        showFragment(new PauseExerciseTwo());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Fields come from the fourth FlexEnt02 entry, while instruction takes the fifth entry's
        // title so the prompts can name what comes next.
        title = FlexEnt02.exerciseTitle04;
        description = FlexEnt02.exerciseDesc04;
        gifUrl = FlexEnt02.exerciseGifUrl04;
        videoUrl = FlexEnt02.exerciseVideoUrl04;
        instruction = FlexEnt02.exerciseTitle05;
        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImageView);
        final String t = title;
        final String d = description;
        final String g = gifUrl;
        final String v = videoUrl;

        ImageView ejer4 = view.findViewById(R.id.ejer4);
        ejer4.setImageResource(R.drawable.ic_tool_8);
        ejer4.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        // Opening the detail screen raises isPaused, so the running timer cancels itself on its
        // next tick and stays stopped after returning until continue is pressed.
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifImageView.stopAnimation();
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", t);
                intent.putExtra("desc", d);
                intent.putExtra("gif", g);
                intent.putExtra("video", v);
                startActivity(intent);
            }
        });
        preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if exerciseSeconds is not an integer string; this happens
        // before any timer is built.
        duration = Integer.parseInt(FlexEnt02.exerciseSeconds);
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifImageView.startAnimation();
                isPaused = false;
                isSkipped = false;
                // Resumes from the last counted value, e.g. paused at 12400 ms the new timer runs
                // 12400 ms; before the first tick this is still 0.
                long remaining = remainingTime;
                // Cancelling first keeps an older timer from ticking alongside the new one once
                // the flags are cleared.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remaining, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The flags are polled here because pause and skip do not cancel this
                        // timer directly.
                        if (!isPaused && !isSkipped) {
                            timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percentage left: with duration 30 the divisor is 300, so 30000 ms
                            // gives 100 and 12400 ms gives 41 while the label shows 12; a duration
                            // of 0 makes the divisor 0 and throws ArithmeticException.
                            int progress = (int) (millisUntilFinished / (duration * 10));
                            progressBar.setProgress(progress);
                            remainingTime = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A timer that ran out after a pause or skip does nothing, so only an
                        // uninterrupted count leads to finishExercise.
                        if (isPaused || isSkipped) return;
                        finishExercise();
                    }
                }.start();
                if (preferences.getBoolean("voz", true)) {
                    String speechText = getResources().getString(R.string.sn_weiter);
                    tts.speak(speechText);
                }
            }
        });
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifImageView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String speech = getResources().getString(R.string.sn_pause);
                    tts.speak(speech);
                }
                // The flag alone stops counting: the running timer sees it on its next tick,
                // cancels, and leaves remainingTime at its last value.
                isPaused = true;
            }
        });
        ImageView dato1 = view.findViewById(R.id.left);
        dato1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Both flags stop the timer and keep its onFinish from navigating as well; this
                // prompt names the current exercise, not the next.
                isPaused = true;
                isSkipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.pausa) + title;
                    tts.speak(msg);
                }
                showFragment(new PauseExerciseOne());
            }
        });
        ImageView dato2 = view.findViewById(R.id.right);
        dato2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                isPaused = true;
                isSkipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.pausa) + instruction;
                    tts.speak(msg);
                }
                showFragment(new PauseExerciseTwo());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerTextView = view.findViewById(R.id.timer);
        tts = new TtsSpeaker();
        tts.init(getContext());
        // First countdown, started as the view is created: duration * 1000 ms in 100 ms steps,
        // e.g. 30 s gives 30000 ms.
        countdownTimer = new CountdownTimer(duration * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !isSkipped) {
                    timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (duration * 10));
                    progressBar.setProgress(progress);
                    remainingTime = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (isPaused || isSkipped) return;
                finishExercise();
            }
        }.start();

        return view;
    }

    /**
     * Replaces whatever fills content_main through the parent fragment manager; no back-stack
     * entry is added, and commit applies the change asynchronously.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    /**
     * Besides calling stopAnimation() on the gif view, this raises isPaused. onStart below does not clear it.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // After returning from the detail screen the gif moves again, but counting stays stopped
        // until continue.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }
}
