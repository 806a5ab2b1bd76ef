/*
 * Builds the rest screen shown before the exercise in M06Act's exerciseTitle5, exerciseDesc5,
 * exerciseGifUrl5 and exerciseVideoUrl5 fields, highlights the ejer5 step icon, and counts down
 * M06Act.restSeconds seconds. The click handlers and both anonymous CountdownTimer subclasses
 * coordinate only through the paused and skipping fields. Continue clears them, every other
 * handler sets them, and each tick cancels its timer when either is set. remainingMillis keeps the
 * time left so continue can resume rather than restart. Moving to another exercise screen always
 * goes through showFragment.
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
import exercise.timer6.ExerciseTimerFragment;
import exercise.timer6.ExerciseTimerFragment2;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.M06Act;

/**
 * Countdown before the fifth exercise's timer. The left arrow returns to ExerciseTimerFragment;
 * the right arrow, continue, or running out moves on to ExerciseTimerFragment2. Besides continue's
 * cancel, the paused and skipping flags are what stop them.
 */
public class PauseStepTwoFragment extends Fragment {
    /**
     * Only the left arrow uses previousTitle, by speaking it; the rest describe the coming
     * exercise and go to the detail screen as extras.
     */
    String title, description, videoUrl, gifUrl, previousTitle;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Set once from M06Act.restSeconds and also used as the progress divisor, so it must not
     * change mid-count.
     */
    private int seconds;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, either arrow and onPause; reset only by continue.
     */
    private boolean paused = false;
    /**
     * Only the arrows set it, always alongside paused, and continue resets it; either flag blocks
     * onFinish from navigating.
     */
    private boolean skipping = false;
    /**
     * Tracks the running timer so continue can cancel it before starting another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Written only by ticks with both flags clear; until the first one it is 0, and an early
     * continue would start a timer of 0 ms.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Taken from M06Act statics at each view creation.
        previousTitle = M06Act.exerciseTitle4;
        title = M06Act.exerciseTitle5;
        description = M06Act.exerciseDesc5;
        gifUrl = M06Act.exerciseGifUrl5;
        videoUrl = M06Act.exerciseVideoUrl5;

        ((TextView) v.findViewById(R.id.titulo)).setText(title);

        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejer5i = v.findViewById(R.id.ejer5);
        ejer5i.setImageResource(R.drawable.ic_ejercicios);
        // Colors the current step icon dark red; setting the 100 px height before the view is
        // attached means no relayout request is needed.
        ejer5i.setColorFilter(ContextCompat.getColor(this.getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejer5i.getLayoutParams().height = 100;

        // Final copies give the anonymous listener the values as of now.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;
        ((LinearLayout) v.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // The timer is not cancelled here; it stops on its next tick and remains stopped
                // after the detail screen until continue.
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

        // "voz" switches speech, "pito" switches the end beep; both default to on.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // parseInt throws NumberFormatException on a null or non-numeric value, failing view
        // creation.
        seconds = Integer.parseInt(M06Act.restSeconds);
        progressBar = v.findViewById(R.id.progressBar);
        // The 180-degree rotation mirrors the bar so it shrinks toward the opposite side.
        progressBar.setRotation(180);
        timerText = v.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // Must be initialised before the handlers below call speak.
        speaker.init( getContext() );

        // For example, a restSeconds of "20" gives 20000 ms.
        long millisInFuture = seconds * 1000;

        ((ImageView) v.findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Only paused is set; the tick check treats it the same as skipping.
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
                // Both flags go up before the transaction, so the old timer cancels on its next
                // tick and its onFinish returns without navigating.
                skipping = true;
                if ( preferences.getBoolean("voz", true) ) {
                    // Speaks the title of the exercise being returned to.
                    speaker.speak(previousTitle);
                }
                showFragment(new ExerciseTimerFragment());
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
                showFragment(new ExerciseTimerFragment2());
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
                // Pressing continue while a timer runs restarts it from remainingMillis;
                // cancelling first keeps just one timer alive.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from the stored time. For example, stopping at 8700 ms gives a new 8700
                // ms timer.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // With seconds 20 the divisor is 200, so 8700 ms left gives 8700/200 =
                            // 43 after truncation.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Guarda el tiempo restante
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer, this one goes straight to the next screen,
                        // without the beep, the spoken title or the bar reset.
                        if (paused || skipping) return;
                        showFragment(new ExerciseTimerFragment2());
                    }
                }.start();
            }
        });

        // Begins counting as soon as the view is built, ticking every 100 ms.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    // Whole seconds only, rounded down: 1999 ms shows 1.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // percentage of the pause still left
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    // This self-cancel is the timer's only stop; onFinish checks the flags again
                    // as a guard.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                // Optional beep, then the next exercise's name, then the switch.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // Ticks are 100 ms apart, so the last one may leave some progress; this sets the
                // bar to empty.
                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragment2());
            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        // Sets paused so the countdown stops. onStart leaves the flag as it is, so resuming needs the
        // continue button.
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The GIF plays again on every start, while the countdown stays paused until continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the fragment in content_main once the commit runs, which is scheduled rather than
     * immediate. With no back-stack entry, Back does not return here.
     */
    public void showFragment (Fragment nameFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, nameFragment);
        transaction.commit();
    }
}
