/*
 * Runs a countdown rest screen for one exercise, showing text, a GIF and a video address read from
 * static fields of CoolEnt03. onCreateView builds the view and starts a CountdownTimer that ticks
 * every 100 ms, updates the seconds label and progress bar, and records the time left in
 * remainingMillis. The buttons and onPause share the paused and navigating flags: once either is
 * set, the next tick cancels the running timer and onFinish does nothing. Continue clears both
 * flags and starts a new timer from remainingMillis. An uninterrupted finish or the right arrow
 * calls replaceFragment with ExerciseFragment5, and the left arrow uses ExerciseFragment4.
 */
package app.exercise.pause14;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise24.ExerciseFragment4;
import app.exercise24.ExerciseFragment5;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03.CoolEnt03;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExercisePauseFragmentOne extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private int totalSeconds;
    private SharedPreferences prefs;
    private TtsSpeaker speechHelper = null;

    /**
     * Set by the pause, info and arrow buttons and by onPause, and cleared only by Continue. A
     * tick that finds it set cancels its own timer instead of updating the screen.
     */
    private boolean paused = false;
    /**
     * Set to true only by the arrow buttons, just before this fragment is replaced, so a late
     * onFinish cannot replace it again.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;

    private GifImageView gifView;
    private long remainingMillis = 0;


    String title, description,gifUrl,videoUrl,leftCaption;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The left caption comes from index 4 and the shown exercise from index 5. The values are
        // copied once, when the view is built.
        leftCaption = CoolEnt03.exerciseTitle4;
        title = CoolEnt03.exerciseTitle5;
        description = CoolEnt03.exerciseDesc5;
        gifUrl = CoolEnt03.exerciseGif5;
        videoUrl = CoolEnt03.exerciseVideo5;

        TextView tvTitle = v.findViewById(R.id.titulo);
        tvTitle.setText(title);

        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);



        // Gives the ejer5 image a tinted icon. Its height is written into its layout params in raw
        // pixels, not density-scaled, before the first layout.
        ImageView ejer = v.findViewById(R.id.ejer5);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        ejer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        int heightInPixels = 100;
        ViewGroup.LayoutParams layoutParams = ejer.getLayoutParams();
        layoutParams.height = heightInPixels;

        final String titleExtra = title;
        final String descriptionExtra =description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;

        LinearLayout btnInfo = v.findViewById(R.id.info);
        // Opening the detail screen sets paused, so the countdown stops at its next tick and stays
        // stopped until Continue is tapped.
        btnInfo.setOnClickListener(view -> {
            gifView.stopAnimation();
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", titleExtra);
            intent.putExtra("desc", descriptionExtra);
            intent.putExtra("gif", gifExtra);
            intent.putExtra("video", videoExtra);
            startActivity(intent);
        });


        TextView pausa = v.findViewById(R.id.textPausa);
        pausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if restSeconds is null or not a whole
        // number, which ends onCreateView.
        totalSeconds = Integer.parseInt(CoolEnt03.restSeconds);

        progressBar = v.findViewById(R.id.progressBar);
        // Flipped 180 degrees so the bar fills from the opposite end as the time runs down.
        progressBar.setRotation(180);

        timerText = v.findViewById(R.id.timer);

        // Every spoken message below goes through this speaker and is skipped when the "voz"
        // preference is false; it defaults to true.
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        long totalMillis = totalSeconds * 1000;
        ImageView btnPausa = v.findViewById(R.id.pausa);
        // Pause only sets the flag. The running timer cancels itself on its next tick, leaving
        // remainingMillis at the last value shown.
        btnPausa.setOnClickListener(view -> {
            gifView.stopAnimation();
            paused = true;
            if (prefs.getBoolean("voz", true)) {
                String msg = getResources().getString(R.string.sn_pause);
                speechHelper.speak(msg);
            }
        });

        ImageView btnLeft = v.findViewById(R.id.left);
        // Both flags are set before replacing, so the old timer cancels itself on its next tick
        // and its onFinish cannot swap fragments a second time.
        btnLeft.setOnClickListener(view -> {
            paused = true; navigating = true;
            if (prefs.getBoolean("voz", true)) {
                String msg = leftCaption;
                speechHelper.speak(msg);
            }
            replaceFragment(new ExerciseFragment4());
         });

        ImageView btnRight = v.findViewById(R.id.right);
        btnRight.setOnClickListener(view -> {
            paused = true; navigating = true;
            if (prefs.getBoolean("voz", true)) {
                String msg = title;
                speechHelper.speak(msg);
            }
            replaceFragment(new ExerciseFragment5());
        });

        ImageView btnContinue = v.findViewById(R.id.continuar);
        // A new timer is built because the old one has already cancelled itself or finished.
        btnContinue.setOnClickListener(view -> {
            if (prefs.getBoolean("voz", true)) {
                String msg = getResources().getString(R.string.sn_weiter);
                speechHelper.speak(msg);
            }
            gifView.startAnimation();
            paused = false; navigating = false;
            // Resumes from the last ticked value. If no tick has run yet, this is still 0. A new
            // timer is started after the earlier one, kept in countdownTimer, is cancelled.
            long continueCount = remainingMillis;

            if (countdownTimer != null) countdownTimer.cancel();
            // Uses the same tick logic as the first timer, but its onFinish moves on without the
            // alert sound or the spoken title.
            countdownTimer = new CountdownTimer(continueCount, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!paused && !navigating) {
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // remaining time as a percentage of the whole pause
                        int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    } else {
                        cancel();
                    }
                }
                @Override
                public void onFinish() {
                    if (paused || navigating) return;
                    replaceFragment(new ExerciseFragment5());
                }
            }.start();
        });

        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // remaining time as a percentage of the whole pause
                    int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                    // Example: with totalSeconds 30 the divisor is 300, so 15000 ms left gives 50,
                    // and 14950 ms gives 49 because integer division drops the remainder.
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override public void onFinish() {
                if (paused || navigating) return;
                // Beeps when "pito" is on (default true), speaks the title shown here when "voz"
                // is on, and empties the bar before leaving.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String msg = title;
                    speechHelper.speak(msg);
                }
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment5());
            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting paused stops the countdown at its next tick once the screen leaves the
        // foreground. onStart restarts only the GIF, so Continue is needed to resume the time.
        gifView.stopAnimation(); paused = true;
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
     * Swaps the given fragment into content_main of the parent fragment manager. commit schedules
     * the change rather than running it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
