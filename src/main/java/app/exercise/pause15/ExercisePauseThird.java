/*
 * Runs the rest countdown before the WEnt08 entry numbered 12, showing its title and GIF, then
 * replaces itself with ExerciseTimerFragmentOne. The paused and nextEjercicio flags are shared by
 * every click handler, the lifecycle callbacks and both timers. A timer cancels itself on the
 * first tick where either flag is set, and its onFinish returns without acting. Running ticks
 * store the remaining time in timeLeftInMillis, from which continuar starts a fresh timer. The
 * left button returns to StretchExercise11Fragment, the right button jumps ahead, and the voz and
 * pito preferences control speech and the alert sound.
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

import app.exercise25.ExerciseTimerFragmentOne;
import app.exercise25.StretchExercise11Fragment;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.WEnt08;

public class ExercisePauseThird extends Fragment{

    /**
     * Taken from WEnt08 in onCreateView. ej_desc is the earlier title spoken by left, and the
     * others describe the upcoming exercise.
     */
    String ej_desc, title, description, gifUrl, videoUrl;
    private TtsSpeaker vozCl = null;
    private TextView timerTextView;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    private SharedPreferences prefs;

    /**
     * Parsed from WEnt08.restSeconds. It sets the first timer's length and is the base of the
     * percentage shown by every timer here.
     */
    private int seconds;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by continuar. Once set, the
     * running timer cancels on its next tick and skips its finish.
     */
    private boolean paused = false;
    /**
     * Raised by left and right only, so a timer still pending cannot navigate a second time.
     */
    private boolean nextEjercicio = false;
    private CountdownTimer countdownTimer;
    /**
     * Remains 0 until a running tick stores a value, so an early continuar starts its timer from
     * 0.
     */
    private long timeLeftInMillis = 0;

    public ExercisePauseThird(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Copied once per view creation, so later WEnt08 changes appear only after the view is
        // rebuilt.
        ej_desc = WEnt08.exerciseTitle11;
        title = WEnt08.exerciseTitle12;
        description = WEnt08.exerciseDesc12;
        gifUrl = WEnt08.exerciseGif12;
        videoUrl = WEnt08.exerciseVideo12;

        TextView ejer  = rootView.findViewById(R.id.titulo);
        ejer.setText(title);

        gifImageView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        // Shows the exercise icon in the ejer12 slot, tinted color_rojo_dark, and sets its height
        // to 100 pixels on its existing layout params.
        ImageView ej12 = rootView.findViewById(R.id.ejer12);
        ej12.setImageResource(R.drawable.ic_ejercicios);
        ej12.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ej12.getLayoutParams().height =100;

        // These final copies are captured by the info listener and sent to DetailActCls as the
        // titulo, desc, gif and video extras.
        final String ejerc_desc = title, desc = description, gif = gifUrl, video= videoUrl;

        LinearLayout exercise = rootView.findViewById(R.id.info);
        exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the detail screen pauses the countdown through the flag, and it stays
                // stopped after returning until continuar is tapped.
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

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException unless restSeconds is a decimal integer string. For
        // example, "15" gives a 15000 ms first timer.
        seconds = Integer.parseInt(WEnt08.restSeconds);
        progressBar = rootView.findViewById(R.id.progressBar);
        // Turned 180 degrees, so the bar is drawn from the opposite side as the remaining
        // percentage shrinks.
        progressBar.setRotation(180);

        timerTextView = rootView.findViewById(R.id.timer);
        // A new speaker is created and initialised with this screen's context each time the view
        // is built, and all prompts use it.
        vozCl = new TtsSpeaker();
        vozCl.init(getContext());
        final long millisInFuture = seconds*1000;

        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifImageView.stopAnimation();
                // Only the flag is raised. The timer cancels itself on its next tick, and
                // timeLeftInMillis keeps the last running value.
                paused = true;

                // voz defaults to true, so prompts play unless the preference is off.
                if (prefs.getBoolean("voz", true)) {

                    String msg = getResources().getString(R.string.sn_pause);
                    vozCl.speak(msg);
                }
            }
        });

        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                // Raising nextEjercicio stops a pending onFinish from replacing the screen again.
                nextEjercicio = true;

                if (prefs.getBoolean("voz", true)){
                    // Speaks the previous title before going back to StretchExercise11Fragment.
                    vozCl.speak(ej_desc);
                }

                StretchExercise11Fragment ej11Fragment = new StretchExercise11Fragment();
                replaceFragment(ej11Fragment);
            }
        });

        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                nextEjercicio = true;

                if (prefs.getBoolean("voz", true)){
                    // Right opens the same ExerciseTimerFragmentOne that the countdown reaches
                    // when it ends.
                    vozCl.speak(title);
                }

                ExerciseTimerFragmentOne descnsecso1F = new ExerciseTimerFragmentOne();
                replaceFragment(descnsecso1F);
            }
        });

        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (prefs.getBoolean("voz", true)) {

                    String msg = getResources().getString(R.string.sn_weiter);
                    vozCl.speak(msg);
                }

                // Restarts the GIF that pause, info or onPause stopped.
                gifImageView.startAnimation();

                paused = false;
                nextEjercicio = false;
                // Resume from the time left when the countdown was stopped
                final long millisInFutures = timeLeftInMillis;

                // Cancelling first means a continuar tap while a timer still runs does not leave
                // two timers updating the views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisInFutures, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (!paused && !nextEjercicio) {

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
                        if (paused || nextEjercicio) return;

                        // Only navigates when it ends; unlike the first timer, it plays no alert,
                        // speaks nothing and leaves the bar as last set.
                        ExerciseTimerFragmentOne descnsecso1F = new ExerciseTimerFragmentOne();
                        replaceFragment(descnsecso1F);
                    }
                }.start();
            }
        });

        // Starts as soon as the view exists, so the rest counts from the moment the screen is
        // shown.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                if (!paused && !nextEjercicio) {

                    // Whole seconds only, so 7500 ms shows 7 and 999 ms shows 0.
                    timerTextView.setText(String.valueOf(millisUntilFinished/1000));
                    // Remaining time as a percentage of the whole rest period
                    int progress = (int)(millisUntilFinished / (seconds * 10));
                    // With seconds = 15, 7500 ms left gives 7500 / 150 = 50. Integer division
                    // gives 49 for 7499 ms.
                    progressBar.setProgress(progress);
                    timeLeftInMillis = millisUntilFinished;
                } else {
                    // Each timer stops itself here once a flag is set; the click handlers never
                    // cancel a running timer directly.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || nextEjercicio) return;

                // pito defaults to true, so the alert sounds at the end of the rest unless it is
                // turned off.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {

                    vozCl.speak(title);
                }

                // Cleared explicitly, because the last tick can leave the bar above zero.
                progressBar.setProgress(0);
                ExerciseTimerFragmentOne descnsecso1F = new ExerciseTimerFragmentOne();
                replaceFragment(descnsecso1F);
            }
        }.start();

        return rootView;
    }

    /**
     * Leaving the screen stops the GIF and pauses the countdown, which nothing restarts
     * automatically.
     */
    @Override
    public void onPause(){
        super.onPause();

        gifImageView.stopAnimation();
        paused = true;
    }

    /**
     * Restarts only the animation; the countdown waits for continuar because paused stays true.
     */
    @Override
    public void onResume(){
        super.onResume();

        gifImageView.startAnimation();
    }

    /**
     * Stops the GIF again and leaves the flags as they are.
     */
    @Override
    public void onStop(){
        super.onStop();

        gifImageView.stopAnimation();
    }

    /**
     * Replaces the content of R.id.content_main through the parent fragment manager without a back
     * stack entry. commit schedules the change rather than applying it at once.
     */
    public void replaceFragment(Fragment nextFragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, nextFragment);
        transaction.commit();
    }
}
