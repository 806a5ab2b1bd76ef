/*
 * Runs the rest countdown that comes before the WEnt08 entry numbered 10, showing that entry's
 * title and GIF, then replaces itself with StretchExercise10Fragment. The paused and nextExercise
 * flags are shared by the click handlers, the lifecycle callbacks and both timers. Each running
 * timer checks the flags on every tick and cancels itself once either is set, and its onFinish
 * does nothing while either is set. timeLeftInMillis records the remaining time on each running
 * tick, so continuar can start a fresh timer from that point. The left and right buttons jump to
 * the previous or next screen, and the voz and pito preferences control speech and the alert
 * sound.
 */
package app.exercise.pause15;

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

import app.exercise25.ExerciseClassFragment9;
import app.exercise25.StretchExercise10Fragment;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.WEnt08;

public class ExercisePauseFirst extends Fragment{

    /**
     * Filled once in onCreateView from WEnt08 static fields. prevTitle is spoken when going back;
     * the other four describe the upcoming exercise and feed the title, the GIF and the detail
     * screen.
     */
    String prevTitle, title, description, gifUrl, videoUrl;
    private TtsSpeaker vozCl = null;
    private TextView timerTextView;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    private SharedPreferences preferences;

    /**
     * Rest length parsed from WEnt08.restSeconds. It sets the first timer's length and is the base
     * of every progress percentage, including the resumed timers'.
     */
    private int seconds;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by continuar. While it is
     * true, a running timer cancels itself on its next tick and skips its finish work.
     */
    private boolean paused = false;
    /**
     * Raised only by left and right before they navigate, so a pending onFinish cannot replace the
     * screen a second time.
     */
    private boolean nextExercise = false;
    private CountdownTimer countdownTimer;
    /**
     * Stays 0 until the first running tick, so a continuar tap before any tick starts its timer
     * from 0.
     */
    private long timeLeftInMillis = 0;

    public ExercisePauseFirst(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // These values are copied when the view is built, so later changes to WEnt08 appear only
        // when the view is created again.
        prevTitle = WEnt08.exerciseTitle9;
        title = WEnt08.exerciseTitle10;
        description = WEnt08.exerciseDesc10;
        gifUrl = WEnt08.exerciseGif10;
        videoUrl = WEnt08.exerciseVideo10;

        TextView ejer  = rootView.findViewById(R.id.titulo);
        ejer.setText(title);

        gifImageView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        // Marks the ejer10 slot with the exercise icon, tinted color_rojo_dark, and sets its
        // height to 100 pixels on its existing layout params.
        ImageView ej9 = rootView.findViewById(R.id.ejer10);
        ej9.setImageResource(R.drawable.ic_ejercicios);
        ej9.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ej9.getLayoutParams().height =100;

        // The info listener captures these final copies and passes them to DetailActCls as the
        // titulo, desc, gif and video extras.
        final String ejerc_desc = title, desc = description, gif = gifUrl, video= videoUrl;

        LinearLayout exercise = rootView.findViewById(R.id.info);
        exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the detail screen sets paused, so the countdown cancels itself on its
                // next tick and stays stopped after returning until continuar is tapped.
                gifImageView.stopAnimation();
                paused = true;
                Intent detail = new Intent(getContext(), DetailActCls.class);
                detail.putExtra("titulo", ejerc_desc);
                detail.putExtra("desc", desc);
                detail.putExtra("gif", gif);
                detail.putExtra("video", video);
                startActivity(detail);
            }
        });

        TextView textPausa = rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);


        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException unless restSeconds is a decimal integer string. For
        // example, "20" gives a 20000 ms first timer.
        seconds = Integer.parseInt(WEnt08.restSeconds);
        progressBar = rootView.findViewById(R.id.progressBar);
        // Flipped 180 degrees, so the bar is drawn from the opposite side as the remaining
        // percentage falls.
        progressBar.setRotation(180);

        timerTextView = rootView.findViewById(R.id.timer);
        // A new speaker is created and initialised with this screen's context each time the view
        // is built, and every prompt below goes through it.
        vozCl = new TtsSpeaker();
        vozCl.init(getContext());
        final long millisInFuture = seconds*1000;

        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifImageView.stopAnimation();
                // Pausing only raises the flag. The timer notices it on its next tick and cancels
                // itself, leaving timeLeftInMillis at the last running value.
                paused = true;

                // voz defaults to true, so prompts are spoken unless the preference has been
                // turned off.
                if (preferences.getBoolean("voz", true)) {

                    String msg = getResources().getString(R.string.sn_pause);
                    vozCl.speak(msg);
                }
            }
        });

        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                // Also raising nextExercise makes a pending onFinish return early instead of
                // navigating a second time.
                nextExercise = true;

                if (preferences.getBoolean("voz", true)){
                    // Announces the previous exercise before going back to ExerciseClassFragment9.
                    vozCl.speak(prevTitle);
                }

                ExerciseClassFragment9 ejcntnf = new ExerciseClassFragment9();
                replaceFragment(ejcntnf);
            }
        });

        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                // Skipping forward reaches the same StretchExercise10Fragment that the countdown
                // opens when it ends.
                nextExercise = true;

                if (preferences.getBoolean("voz", true)){
                    vozCl.speak(title);
                }

                StretchExercise10Fragment ejfntnf = new StretchExercise10Fragment();
                replaceFragment(ejfntnf);
            }
        });

        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (preferences.getBoolean("voz", true)) {

                    String msg = getResources().getString(R.string.sn_weiter);
                    vozCl.speak(msg);
                }

                // Restarts the GIF that pause, info or onPause stopped.
                gifImageView.startAnimation();

                // Clearing both flags lets the new timer tick; the old one is cancelled below if it
                // has not already cancelled itself in onTick.
                paused = false;
                nextExercise = false;
                // Resume from the time left when the countdown was stopped
                final long millisInFutures = timeLeftInMillis;

                // Cancelling here covers a tap on continuar while a timer is still running;
                // otherwise two timers would update the same views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisInFutures, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (!paused && !nextExercise) {

                            timerTextView.setText(String.valueOf(millisUntilFinished/1000));
                            // Remaining time as a percentage of the whole rest period
                            int progress = (int)(millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            timeLeftInMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || nextExercise) return;

                        // This resumed timer only navigates when it ends; unlike the first timer,
                        // it plays no alert, speaks nothing and leaves the bar as its last tick
                        // set it.
                        StretchExercise10Fragment ejfntnf = new StretchExercise10Fragment();
                        replaceFragment(ejfntnf);
                    }
                }.start();
            }
        });

        // Started as soon as the view is created, so the rest begins counting when the screen
        // appears.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                if (!paused && !nextExercise) {

                    // Shows whole seconds only, so 15000 ms shows 15 and 999 ms shows 0.
                    timerTextView.setText(String.valueOf(millisUntilFinished/1000));
                    // Remaining time as a percentage of the whole rest period
                    int progress = (int)(millisUntilFinished / (seconds * 10));
                    // With seconds = 20, 15000 ms left gives 15000 / 200 = 75. Integer division
                    // drops the fraction, so 14999 ms gives 74.
                    progressBar.setProgress(progress);
                    timeLeftInMillis = millisUntilFinished;
                } else {
                    // Timers are stopped here by their own tick once a flag is set, not by the
                    // click handlers.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || nextExercise) return;

                // pito defaults to true, so the alert plays when the rest ends unless it is turned
                // off.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {

                    vozCl.speak(title);
                }

                // The bar is cleared explicitly because the last tick can leave it above zero.
                progressBar.setProgress(0);
                StretchExercise10Fragment ejfntnf = new StretchExercise10Fragment();
                replaceFragment(ejfntnf);
            }
        }.start();

        return rootView;
    }

    /**
     * Leaving the screen stops both the GIF and the countdown. Nothing resumes the countdown
     * automatically.
     */
    @Override
    public void onPause(){
        super.onPause();

        gifImageView.stopAnimation();
        paused = true;
    }

    /**
     * Restarts only the animation; paused stays true, so the countdown waits for continuar.
     */
    @Override
    public void onResume(){
        super.onResume();

        gifImageView.startAnimation();
    }

    /**
     * Stops the GIF again and leaves the flags as onPause set them.
     */
    @Override
    public void onStop(){
        super.onStop();

        gifImageView.stopAnimation();
    }

    /**
     * Swaps this screen out of R.id.content_main through the parent fragment manager. The
     * transaction is not added to the back stack, and commit schedules it rather than running it
     * at once.
     */
    public void replaceFragment(Fragment nextFragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, nextFragment);
        transaction.commit();
    }
}
