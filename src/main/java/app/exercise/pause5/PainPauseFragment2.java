/*
 * Runs a rest countdown before the exercise described by PainEnt06's Ex02 fields, then opens
 * ExerciseTimerFragment22. onCreateView starts a CountdownTimer of restSeconds that ticks every
 * 100 ms, writing whole seconds to the timer text, a percentage to the bar and the time left to
 * remainingMillis. Each button and lifecycle callback works only through the paused and skipping
 * flags: once either is set, a running timer cancels on its next tick and its onFinish returns
 * early. Continue clears them and starts over from remainingMillis; left opens ExerciseFragmentOne
 * and right opens ExerciseTimerFragment22.
 */
package app.exercise.pause5;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise8.ExerciseFragmentOne;
import app.exercise8.ExerciseTimerFragment22;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;

public class PainPauseFragment2 extends Fragment {

    /**
     * Title of the Ex01 exercise that precedes this rest, spoken by the left button; the next four
     * fields belong to the Ex02 exercise that follows.
     */
    String previousName;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    /**
     * Continue cancels the kept timer. A running timer stops itself on its next 100 ms tick once
     * paused or skipping is true.
     */
    private boolean paused = false;
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated only by ticks that run with both flags clear, and 0 before the first one; it is the
     * only state Continue needs to resume.
     */
    private long remainingMillis = 0L;
    private int totalSeconds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, group, false);

        previousName = PainEnt06.titleEx01;
        title = PainEnt06.titleEx02;
        description = PainEnt06.descEx02;
        gifUrl = PainEnt06.gifEx02;
        videoUrl = PainEnt06.videoEx02;

        ((TextView) v.findViewById(R.id.titulo)).setText(title);
        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView icon = v.findViewById(R.id.ejer2);
        icon.setImageResource(R.drawable.ic_ejercicios);
        icon.setColorFilter(ContextCompat.getColor(
                this.getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        icon.getLayoutParams().height = 100;

        v.findViewById(R.id.info).setOnClickListener(v1 -> {
            // Pausar animación y marcar como pausado
            gifView.stopAnimation();
            // The flag alone halts the countdown: the timer sees it on its next tick and cancels,
            // so the rest waits while DetailActCls is shown.
            paused = true;

            Intent i = new Intent(this.getContext(), DetailActCls.class);
            i.putExtra("titulo", title);
            i.putExtra("desc", description);
            i.putExtra("gif", gifUrl);
            i.putExtra("video", videoUrl);
            startActivity(i);
        });

        ((TextView) v.findViewById(R.id.textPausa)).setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());

        totalSeconds = Integer.parseInt(PainEnt06.restSeconds);

        progressBar = v.findViewById(R.id.progressBar);
        // The 180-degree turn makes the bar shrink from the other end as the remaining time drops.
        progressBar.setRotation(180f);
        timerText = v.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(this.getContext());

        long totalMillis = totalSeconds * 1000;

        v.findViewById(R.id.pausa).setOnClickListener(v12 -> {
            gifView.stopAnimation();
            paused = true;
            if (preferences.getBoolean("voz", true)) {
                String text = this.getResources().getString(R.string.sn_pause);
                speaker.speak(text);
            }
        });

        // Setting skipping as well as paused keeps a pending onFinish from opening
        // ExerciseTimerFragment22 after ExerciseFragmentOne has replaced this fragment.
        v.findViewById(R.id.left).setOnClickListener(v1 -> {
            paused = true;
            skipping = true;
            if (preferences.getBoolean("voz", true)) {
                speaker.speak(previousName);
            }
            openFragment(new ExerciseFragmentOne());
        });

        v.findViewById(R.id.right).setOnClickListener(v1 -> {
            paused = true;
            skipping = true;
            if (preferences.getBoolean("voz", true)) {
                speaker.speak(title);
            }
            openFragment(new ExerciseTimerFragment22());
        });

        // Works from any state: it clears both flags, cancels the kept timer and starts a new one
        // for remainingMillis, so a press while counting restarts from the last tick.
        v.findViewById(R.id.continuar).setOnClickListener(v13 -> {
            if (preferences.getBoolean("voz", true)) {
                String text = this.getResources().getString(R.string.sn_weiter);
                speaker.speak(text);
            }

            gifView.startAnimation();
            paused = false;
            skipping = false;

            long duration = remainingMillis;

            // Cancelling first prevents two live timers from both updating the view and both
            // opening the next fragment.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(duration, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (paused || skipping) {
                        cancel();
                        return;
                    }
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Dividing by totalSeconds * 10 turns milliseconds into a percentage of the
                    // rest: with 20 seconds and 5000 ms left, 5000 / 200 gives 25.
                    int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    // Unlike the first timer, this onFinish neither beeps, speaks nor zeroes the
                    // bar before opening ExerciseTimerFragment22.
                    if (paused || skipping) return;
                    openFragment(new ExerciseTimerFragment22());
                }
            }.start();
        });

        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                // Both preferences default to true, so the beep and the spoken Ex02 title play
                // unless a false value was saved.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // A final tick with, for example, 99 ms left and totalSeconds 5 would leave 99 /
                // 50 = 1 on the bar, hence the explicit 0.
                progressBar.setProgress(0);
                openFragment(new ExerciseTimerFragment22());
            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // This marks the countdown as paused, and onStart does not clear the flag, so the user must
        // press continuar to resume.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Also runs on return from the detail screen, where it restarts the gif while the
        // countdown stays halted.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content of R.id.content_main with nextFragment; no back-stack entry is added,
     * and commit only schedules the transaction.
     */
    public void openFragment(Fragment nextFragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, nextFragment);
        transaction.commit();
    }
}
