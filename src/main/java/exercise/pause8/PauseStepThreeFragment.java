/*
 * Builds the rest screen shown before the exercise held in M06Act's exerciseTitle6, exerciseDesc6,
 * exerciseGifUrl6 and exerciseVideoUrl6 fields, highlights the ejer6 step icon, and counts down
 * M06Act.restSeconds seconds. Every click handler and both anonymous CountdownTimer subclasses
 * share the paused and skipping fields. Handlers other than continue only raise them, continue
 * lowers both, and each tick checks them and cancels its timer once either is true.
 * remainingMillis hands the time left from a stopped timer to the one continue creates. Navigation
 * back or forward always goes through showFragment.
 */
package exercise.pause8;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.timer6.ExerciseTimerFragment2;
import exercise.timer6.ExerciseTimerFragment3;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.M06Act;

/**
 * Countdown before the sixth exercise. The left arrow goes back to ExerciseTimerFragment2; the
 * right arrow, continue, and the end of the countdown all lead to ExerciseTimerFragment3. The
 * flags stop the timers, because pause and the arrows never cancel them directly.
 */
public class PauseStepThreeFragment extends Fragment {
    /**
     * previousTitle is spoken only by the left arrow; the other four describe the next exercise
     * and are all sent to the detail screen.
     */
    String title, description, videoUrl, gifUrl, previousTitle;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Parsed once and reused as the progress divisor, so it must stay fixed while a timer counts.
     */
    private int seconds;
    private TtsSpeaker speaker = null;
    /**
     * Raised by pause, info, the arrows and onPause; continue is the only code that clears it.
     */
    private boolean paused = false;
    /**
     * Raised only by the arrows, always together with paused, and cleared by continue; either flag
     * makes onFinish return early.
     */
    private boolean skipping = false;
    /**
     * Holds the live timer so continue can cancel it before creating a replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated only by ticks that run with both flags clear; it is 0 before the first such tick, so
     * an early continue starts a timer of 0 ms.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // These statics are read every time the view is created.
        previousTitle = M06Act.exerciseTitle5;
        title = M06Act.exerciseTitle6;
        description = M06Act.exerciseDesc6;
        gifUrl = M06Act.exerciseGifUrl6;
        videoUrl = M06Act.exerciseVideoUrl6;

        ((TextView) v.findViewById(R.id.titulo)).setText(title);

        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejer6i = v.findViewById(R.id.ejer6);
        ejer6i.setImageResource(R.drawable.ic_ejercicios);
        // Marks the current step in dark red; the 100 px height is written to the layout params
        // before attachment, so the first layout applies it.
        ejer6i.setColorFilter(ContextCompat.getColor(this.getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejer6i.getLayoutParams().height = 100;

        // Final copies so the anonymous listener can capture the current values.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;
        ((LinearLayout) v.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Only the flag is set, so the countdown halts on its next tick and stays halted
                // after the detail screen closes, until continue is pressed.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        ((TextView) v.findViewById(R.id.textPausa)).setText(R.string.preparate);

        // "voz" controls speech and "pito" the end beep; a missing key counts as on.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // A null or non-numeric restSeconds makes parseInt throw NumberFormatException and view
        // creation fails.
        seconds = Integer.parseInt(M06Act.restSeconds);
        progressBar = v.findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so it drains from the other end.
        progressBar.setRotation(180);
        timerText = v.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // The speaker is initialised here, before any handler can call speak.
        speaker.init( getContext() );

        // For example, a restSeconds of "45" gives 45000 ms.
        long millisInFuture = seconds * 1000;

        ((ImageView) v.findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Pause raises only paused; that alone is enough to stop either timer.
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String txt = getResources().getString(R.string.sn_pause);
                    speaker.speak(txt);
                }
            }
        });

        ((ImageView) v.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Raising both flags first makes the running timer cancel itself and keeps its
                // onFinish from navigating after this transaction.
                skipping = true;
                if ( preferences.getBoolean("voz", true) ) {
                    // Names the exercise the left arrow goes back to.
                    speaker.speak(previousTitle);
                }
                showFragment(new ExerciseTimerFragment2());
            }
        });

        ((ImageView) v.findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipping = true;
                if ( preferences.getBoolean("voz", true) ) {
                    speaker.speak(title);
                }
                showFragment(new ExerciseTimerFragment3());
            }
        });

        ((ImageView) v.findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( preferences.getBoolean("voz", true) ) {
                    String txt = getResources().getString(R.string.sn_weiter);
                    speaker.speak(txt);
                }
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // A continue pressed while a timer is still counting restarts it from
                // remainingMillis instead of running two timers.
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts from the saved time. For example, with 20300 ms left when stopped, a
                // 20300 ms timer starts.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // With seconds 45 the divisor is 450, so 20300 ms gives 20300/450 =
                            // 45, with the fraction dropped.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Guarda el tiempo restante
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // When it runs out, it moves straight to the next screen, skipping the
                        // beep, the speech and the bar reset the first timer does.
                        if (paused || skipping) return;
                        showFragment(new ExerciseTimerFragment3());
                    }
                }.start();
            }
        });

        // Starts during view creation and ticks every 100 ms.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    // Truncating division, so 4999 ms left displays 4.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // percentage of the pause still left
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    // Self-cancel is the only way this timer stops; onFinish repeats the flag
                    // check as a guard.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                // Optional beep and spoken exercise name before leaving.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // The final tick can come up to 100 ms before the end, so the bar is emptied here.
                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragment3());
            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        // Stops the countdown at its next tick. Nothing in onStart resumes it; only the continue button
        // does.
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The animation resumes on every start, even though the countdown itself stays paused.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content_main fragment through a commit that runs later, not at once. Nothing
     * goes on the back stack, so Back skips this screen.
     */
    public void showFragment (Fragment nameFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, nameFragment);
        transaction.commit();
    }
}
