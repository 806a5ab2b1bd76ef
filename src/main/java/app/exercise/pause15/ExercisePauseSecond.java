/*
 * Runs the rest countdown before the WEnt08 entry numbered 11, showing its title and GIF, then
 * replaces itself with StretchExercise11Fragment. All click handlers, the lifecycle callbacks and
 * both timers share the paused and nextEjercicio flags. A running timer cancels itself on any tick
 * where either flag is set, and its onFinish does nothing in that case. Each running tick stores
 * the remaining time in timeLeftInMillis, which continuar uses to start a new timer. The left
 * button returns to StretchExercise10Fragment, the right button skips ahead, and the voz and pito
 * preferences gate speech and the alert sound.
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

import app.exercise25.StretchExercise10Fragment;
import app.exercise25.StretchExercise11Fragment;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.WEnt08;

public class ExercisePauseSecond extends Fragment{

    /**
     * Copied in onCreateView from WEnt08. ej_desc holds the previous title spoken by left, and the
     * rest describe the upcoming exercise.
     */
    String ej_desc, title, description, gifUrl, videoUrl;
    private TtsSpeaker vozCl = null;
    private SharedPreferences prefs;
    private TextView timerTextView;
    private ProgressBar progressBar;
    /**
     * Parsed from WEnt08.restSeconds. It sizes the first timer and is the base of every progress
     * percentage, including that of a resumed timer.
     */
    private int seconds;
    /**
     * Raised by pause, info, left, right and onPause, and lowered only by continuar. While it is
     * raised, timers cancel themselves on their next tick and skip onFinish work.
     */
    private boolean paused = false;
    /**
     * Raised only by the left and right handlers, so a timer still pending cannot trigger a second
     * fragment replacement.
     */
    private boolean nextEjercicio = false;
    private CountdownTimer countdownTimer;
    private GifImageView gifImageView;
    /**
     * Holds 0 until the first running tick, so continuar tapped before any tick starts its timer
     * from 0.
     */
    private long timeLeftInMillis = 0;

    public ExercisePauseSecond(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Read once per view creation, so later changes to WEnt08 show only when the view is
        // rebuilt.
        ej_desc = WEnt08.exerciseTitle10;
        title = WEnt08.exerciseTitle11;
        description = WEnt08.exerciseDesc11;
        gifUrl = WEnt08.exerciseGif11;
        videoUrl = WEnt08.exerciseVideo11;

        TextView ejer  = rootView.findViewById(R.id.titulo);
        ejer.setText(title);

        gifImageView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        // Gives the ejer11 slot the exercise icon, tinted color_rojo_dark, with a 100-pixel height
        // set on its existing layout params.
        ImageView ej10 = rootView.findViewById(R.id.ejer11);
        ej10.setImageResource(R.drawable.ic_ejercicios);
        ej10.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ej10.getLayoutParams().height =100;

        // The info listener captures these final copies as the titulo, desc, gif and video extras
        // for DetailActCls.
        final String ejerc_desc = title, desc = description, gif = gifUrl, video= videoUrl;

        LinearLayout exercise = rootView.findViewById(R.id.info);
        exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the detail screen pauses the countdown through the flag; after returning
                // it stays stopped until continuar is tapped.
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

        // restSeconds must be a decimal integer string, or this throws NumberFormatException. For
        // example, "30" gives a 30000 ms first timer.
        seconds = Integer.parseInt(WEnt08.restSeconds);
        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar is drawn from the opposite side as the remaining
        // percentage drops.
        progressBar.setRotation(180);

        timerTextView = rootView.findViewById(R.id.timer);
        // A new speaker is built and initialised with this screen's context on every view
        // creation, and all spoken prompts use it.
        vozCl = new TtsSpeaker();
        vozCl.init(getContext());
        final long millisInFuture = seconds*1000;

        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifImageView.stopAnimation();
                // The flag alone stops the timer. It is noticed on the next tick, and
                // timeLeftInMillis keeps the last running value.
                paused = true;

                // voz defaults to true, so prompts are spoken unless the preference is off.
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
                // nextEjercicio makes a pending onFinish return instead of replacing the screen
                // again.
                nextEjercicio = true;

                if (prefs.getBoolean("voz", true)){
                    // Speaks the previous exercise's title before going back.
                    vozCl.speak(ej_desc);
                }

                StretchExercise10Fragment ej10Fragment = new StretchExercise10Fragment();
                replaceFragment(ej10Fragment);
            }
        });

        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                nextEjercicio = true;

                if (prefs.getBoolean("voz", true)){
                    // Right leads to the same StretchExercise11Fragment that the countdown opens
                    // when it ends.
                    vozCl.speak(title);
                }

                StretchExercise11Fragment ej11Fragment = new StretchExercise11Fragment();
                replaceFragment(ej11Fragment);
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

                // Cancelling first means a continuar tap during a running countdown does not leave
                // two timers driving the same views.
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

                        // Only navigates when it ends; unlike the first timer, there is no alert,
                        // no speech and no reset of the bar.
                        StretchExercise11Fragment ej11Fragment = new StretchExercise11Fragment();
                        replaceFragment(ej11Fragment);
                    }
                }.start();
            }
        });

        // Starts as soon as the view is created, so counting begins when the screen appears.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                if (!paused && !nextEjercicio) {

                    // Whole seconds only, so 9500 ms shows 9 and 999 ms shows 0.
                    timerTextView.setText(String.valueOf(millisUntilFinished/1000));
                    // Remaining time as a percentage of the whole rest period
                    int progress = (int)(millisUntilFinished / (seconds * 10));
                    // With seconds = 30, 9000 ms left gives 9000 / 300 = 30. Integer division
                    // gives 29 for 8999 ms.
                    progressBar.setProgress(progress);
                    timeLeftInMillis = millisUntilFinished;
                } else {
                    // Timers stop themselves here once a flag is set; the click handlers never
                    // cancel them directly.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || nextEjercicio) return;

                // pito defaults to true, so the alert plays at the end of the rest unless it is
                // disabled.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {

                    vozCl.speak(title);
                }

                // The bar is cleared explicitly, since the last tick may have left it above zero.
                progressBar.setProgress(0);
                StretchExercise11Fragment ej11Fragment = new StretchExercise11Fragment();
                replaceFragment(ej11Fragment);
            }
        }.start();

        return rootView;
    }

    /**
     * Stops the GIF and pauses the countdown through the flag; the countdown is not restarted
     * automatically.
     */
    @Override
    public void onPause(){
        super.onPause();

        gifImageView.stopAnimation();
        paused = true;
    }

    /**
     * Only the animation restarts; paused stays true until continuar is tapped.
     */
    @Override
    public void onResume(){
        super.onResume();

        gifImageView.startAnimation();
    }

    /**
     * Stops the GIF again and leaves the flags unchanged.
     */
    @Override
    public void onStop(){
        super.onStop();

        gifImageView.stopAnimation();
    }

    /**
     * Puts the next screen into R.id.content_main through the parent fragment manager without
     * adding to the back stack. commit schedules the swap rather than running it immediately.
     */
    public void replaceFragment(Fragment nextFragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, nextFragment);
        transaction.commit();
    }
}
