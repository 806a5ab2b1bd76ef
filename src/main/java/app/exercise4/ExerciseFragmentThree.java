/*
 * Drives a timed exercise screen for the entry whose data PainEnt05 holds under the 14 suffix.
 * Building the view starts a countdown at once. When it ends, an optional beep and spoken cue for
 * the next title precede a switch to ExercisePauseFragmentA. All listeners and both timer
 * callbacks share one set of fields. The flags tell the active timer to cancel,
 * remainingTimeMillis carries time across a pause, and countdownTimer holds the timer that
 * continue replaces. Back leads to ExercisePauseThree and next to ExercisePauseFragmentA, each
 * after stopping the countdown through the flags.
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

import exercise.pause2.ExercisePauseFragmentA;
import exercise.pause2.ExercisePauseThree;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent05.PainEnt05;

public class ExerciseFragmentThree extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Seconds per exercise from PainEnt05.exerciseSeconds. Ticks divide by durationSeconds * 10,
     * so it has to be above zero.
     */
    private int durationSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker ttsSpeaker = null;
    /**
     * Stop flags checked at every tick and in onFinish. A tick that sees either flag
     * set cancels itself.
     */
    private boolean isPaused = false;
    /**
     * Set, together with isPaused, only when back or next navigates away; cleared again by
     * continue.
     */
    private boolean isSkipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left in milliseconds as of the last tick, and the length of the timer continue creates.
     * It remains 0 until the first tick.
     */
    private long remainingTimeMillis = 0L;
    String title;
    String desc;
    String gif;
    /**
     * Name of the exercise after this one; the end-of-timer and next announcements append it,
     * while back appends title.
     */
    String voz;
    String video;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Datos del ejercicio:
        title = PainEnt05.exerciseTitle14;
        desc = PainEnt05.exerciseDesc14;
        gif = PainEnt05.exerciseGif14;
        video = PainEnt05.exerciseVideo14;
        voz = PainEnt05.exerciseTitle15;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(gifView);
        // Copies taken when the view is built and passed as extras "titulo", "desc", "gif" and
        // "video" to DetailActCls.
        final String titleCopy = title;
        final String descCopy = desc;
        final String gifCopy = gif;
        final String videoCopy = video;

        ImageView img = view.findViewById(R.id.ejer14);
        img.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // Applied in pixels to the params the image view already holds.
        params.height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        // Stopping the gif and raising isPaused before launching the detail screen freezes the
        // countdown at its next tick.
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
        // A value that is not a plain integer makes this throw NumberFormatException.
        durationSeconds = Integer.parseInt(PainEnt05.exerciseSeconds);
        ImageView bContinuar = view.findViewById(R.id.continuar);
        // Any earlier timer is cancelled first so only one ever updates the views. The new one
        // starts from remainingTimeMillis, e.g. 7300 ms left gives a 7300 ms countdown.
        bContinuar.setOnClickListener(v -> {
            gifView.startAnimation();
            isPaused = false;
            isSkipped = false;
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(remainingTimeMillis, 100) {
                public void onTick(long millisUntilFinished) {
                    if (isPaused || isSkipped) {
                        cancel();
                        return;
                    }
                    // Integer division drops the fraction: 7300 ms displays "7".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Yields the percent of time remaining: for 20 seconds the divisor is 200, so
                    // 20000 ms maps to 100 and 5000 ms to 25.
                    int currentProgress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(currentProgress);
                    remainingTimeMillis = millisUntilFinished;
                }
                public void onFinish() {
                    // If a flag went up between the last tick and expiry, the screen stays put.
                    if (isPaused || isSkipped) return;
                    onTimerFinished();
                }
            }.start();
            // Speech defaults to on when the "voz" key is absent.
            if (preferences.getBoolean("voz", true)) {
                String weiterText = getResources().getString(R.string.sn_weiter);
                ttsSpeaker.speak(weiterText);
            }
        });

        ImageView bPausa = view.findViewById(R.id.pausa);
        // Pausing only flips isPaused. The current timer notices at its next tick, and the last
        // recorded time is kept for continue.
        bPausa.setOnClickListener(v -> {
            gifView.stopAnimation();
            if (preferences.getBoolean("voz", true)) {
                String pauseText = getResources().getString(R.string.sn_pause);
                ttsSpeaker.speak(pauseText);
            }
            isPaused = true;
        });

        ImageView bAtras = view.findViewById(R.id.left);
        // Raising the flags first keeps the old timer from later firing onTimerFinished and
        // navigating again.
        bAtras.setOnClickListener(v -> {
            isPaused = true;
            isSkipped = true;
            if (preferences.getBoolean("voz", true)) {
                String backMessage = getResources().getString(R.string.pausa) + title;
                ttsSpeaker.speak(backMessage);
            }
            replaceFragment(new ExercisePauseThree());
        });

        ImageView bSiguiente = view.findViewById(R.id.right);
        // Announces the next exercise's name, then replaces this screen with
        // ExercisePauseFragmentA, the same target a finished countdown uses.
        bSiguiente.setOnClickListener(v -> {
            isPaused = true;
            isSkipped = true;
            if (preferences.getBoolean("voz", true)) {
                String forwardMessage = getResources().getString(R.string.pausa) + voz;
                ttsSpeaker.speak(forwardMessage);
            }
            replaceFragment(new ExercisePauseFragmentA());
        });
        // progressBar, timerText and ttsSpeaker are set here, ahead of the first timer's start,
        // because its callbacks rely on them. Button listeners fire only after onCreateView
        // returns.
        progressBar = view.findViewById(R.id.progressBar);
        // A 180-degree rotation reverses the bar's fill direction.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        ttsSpeaker = new TtsSpeaker();
        ttsSpeaker.init(getContext());
        // The first countdown starts as soon as the view is created and covers durationSeconds *
        // 1000 ms in 100 ms steps.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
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
     * Runs only from onFinish with both flags clear. The bar is zeroed, a beep plays when "pito"
     * is on (default true), the next title is spoken when "voz" is on, and ExercisePauseFragmentA
     * takes over.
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
        replaceFragment(new ExercisePauseFragmentA());
    }

    /**
     * Raising isPaused here halts the countdown at its next tick when the fragment leaves the
     * foreground. Since onStart only restarts the gif, the user must press continue to resume
     * timing.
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
     * Replaces whatever occupies content_main through the parent fragment manager. The transaction
     * is committed asynchronously and is not put on the back stack.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
