/*
 * Runs one timed exercise screen. It shows the exercise title and gif from PainEnt05 and starts a
 * countdown of PainEnt05.exerciseSeconds as soon as the view is built. On expiry it optionally
 * beeps, optionally speaks the next exercise's title, and swaps itself for ExercisePauseTwo. The
 * countdown callbacks and the button listeners share isPaused, isSkipped, remainingTimeMillis and
 * countdownTimer. Pause only raises a flag that the next tick obeys, continue starts a fresh timer
 * from the last recorded remaining time, and back or next raise both flags before replacing the
 * fragment with ExercisePauseOne or ExercisePauseTwo.
 */
package app.exercise4;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.pause2.ExercisePauseOne;
import exercise.pause2.ExercisePauseTwo;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent05.PainEnt05;

public class ExerciseFragmentOne extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Exercise length in seconds, parsed from PainEnt05.exerciseSeconds. It must be positive,
     * because every tick divides by durationSeconds * 10 and zero would throw ArithmeticException.
     */
    private int durationSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker ttsSpeaker = null;
    /**
     * Apart from continue's cancel, these flags are the only way to stop a countdown. Each tick
     * cancels itself once either flag is set.
     */
    private boolean isPaused = false;
    /**
     * Raised only by the back and next buttons, never by pause, and cleared together with isPaused
     * by continue.
     */
    private boolean isSkipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the most recent tick; continue restarts from this value. It stays 0
     * until a tick has run.
     */
    private long remainingTimeMillis = 0L;
    String title;
    String desc;
    String gif;
    /**
     * Title of the following exercise, spoken after the pause prompt when the timer ends or next
     * is pressed; going back speaks title instead.
     */
    String voz;
    String video;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = PainEnt05.exerciseTitle12;
        desc = PainEnt05.exerciseDesc12;
        gif = PainEnt05.exerciseGif12;
        video = PainEnt05.exerciseVideo12;
        voz = PainEnt05.exerciseTitle13;
        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(gifView);
        // Snapshots of the fields at view creation, handed to the detail screen by the info
        // listener.
        final String titleCopy = title;
        final String descCopy = desc;
        final String gifCopy = gif;
        final String videoCopy = video;
        ImageView img = view.findViewById(R.id.ejer12);
        img.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // Height in raw pixels, written into the view's existing params object.
        params.height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        // Opening the details raises isPaused, so the countdown stops at its next tick and resumes
        // only through continue.
        info.setOnClickListener(v -> {
            gifView.stopAnimation();
            isPaused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", titleCopy);
            intent.putExtra("desc", descCopy);
            intent.putExtra("gif", gifCopy);
            intent.putExtra("video", videoCopy);
            startActivity(intent);
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if exerciseSeconds is not a plain integer.
        durationSeconds = Integer.parseInt(PainEnt05.exerciseSeconds);

        ImageView bContinuar = view.findViewById(R.id.continuar);
        // Cancels the previous timer so two timers never tick together, then runs a new one for
        // the time left at the last tick. Example: paused with 12400 ms left, the new timer counts
        // those 12400 ms down in 100 ms steps.
        bContinuar.setOnClickListener(v -> {
            gifView.startAnimation();
            isPaused = false;
            isSkipped = false;
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(remainingTimeMillis, 100L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (isPaused || isSkipped) {
                        cancel();
                        return;
                    }
                    // Whole seconds left, truncated: 12400 ms shows "12".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Percentage of time left: with durationSeconds 30 the divisor is 300, so
                    // 30000 ms gives 100 and 15000 ms gives 50.
                    int currentProgress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(currentProgress);
                    remainingTimeMillis = millisUntilFinished;
                }
                @Override
                public void onFinish() {
                    // A pause or skip pressed after the last tick but before expiry suppresses the
                    // transition.
                    if (isPaused || isSkipped) return;
                    onTimerFinished();
                }
            }.start();
            // Spoken prompts are on by default when the "voz" preference has never been set.
            if (preferences.getBoolean("voz", true)) {
                String weiterText = getResources().getString(R.string.sn_weiter);
                ttsSpeaker.speak(weiterText);
            }
        });
        ImageView bPausa = view.findViewById(R.id.pausa);
        // Only raises isPaused; the timer keeps remainingTimeMillis and is cancelled by its own
        // next tick, not here.
        bPausa.setOnClickListener(v -> {
            gifView.stopAnimation();
            if (preferences.getBoolean("voz", true)) {
                String pauseText = getResources().getString(R.string.sn_pause);
                ttsSpeaker.speak(pauseText);
            }
            isPaused = true;
        });
        ImageView bAtras = view.findViewById(R.id.left);
        // Both flags go up before the replace, so the running timer stops at its next tick and
        // cannot reach onTimerFinished on a screen already swapped out.
        bAtras.setOnClickListener(v -> {
            isPaused = true;
            isSkipped = true;
            if (preferences.getBoolean("voz", true)) {
                String backMessage = getResources().getString(R.string.pausa) + title;
                ttsSpeaker.speak(backMessage);
            }
            replaceFragment(new ExercisePauseOne());
        });
        ImageView bSiguiente = view.findViewById(R.id.right);
        bSiguiente.setOnClickListener(v -> {
            isPaused = true;
            isSkipped = true;
            if (preferences.getBoolean("voz", true)) {
                String forwardMessage = getResources().getString(R.string.pausa) + voz;
                ttsSpeaker.speak(forwardMessage);
            }
            replaceFragment(new ExercisePauseTwo());
        });
        // These views and ttsSpeaker must be assigned before the initial timer starts, because its
        // ticks and onTimerFinished use them. The listeners above only run after the view is
        // returned.
        progressBar = view.findViewById(R.id.progressBar);
        // Mirrors the bar so it drains from the opposite end as the progress value falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        ttsSpeaker = new TtsSpeaker();
        ttsSpeaker.init(getContext());
        // Counts the full durationSeconds from the moment the view is created, ticking every 100
        // ms.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isPaused || isSkipped) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int currentProgress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(currentProgress);
                remainingTimeMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (isPaused || isSkipped) return;
                onTimerFinished();
            }
        }.start();
        return view;
    }

    /**
     * Reached only from a timer's onFinish when neither flag is set. It empties the bar, beeps if
     * "pito" is on (default true) and announces the next exercise if "voz" is on, then moves to
     * ExercisePauseTwo.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pauseText = getResources().getString(R.string.pausa) + voz;
            ttsSpeaker.speak(pauseText);
        }
        replaceFragment(new ExercisePauseTwo());
    }

    /**
     * Leaving the screen only pauses. onStart restarts the gif but not the countdown, which waits
     * for continue.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the fragment shown in content_main through the parent manager. The commit runs
     * asynchronously and adds nothing to the back stack.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
