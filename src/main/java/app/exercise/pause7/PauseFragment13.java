/*
 * Shows the rest pause for exercise 13 of WaEnt05 in the shared pause layout, counting down
 * WaEnt05.restSeconds before it replaces itself in content_main with ExerciseSecondFragment.
 * onCreateView reads the exercise's static fields, starts the first CountdownTimer and attaches
 * the info, pause, previous, next and continue handlers. The timers and handlers communicate only
 * through paused, navigating and remainingMillis. A raised flag makes a tick cancel its own
 * countdown, and continue clears the flags and starts a fresh timer for the remaining time. Voice
 * cues depend on the voz preference, the end alert on pito.
 */
package app.exercise.pause7;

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
import app.completion.ExerciseFirstFragment;
import app.completion.ExerciseSecondFragment;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05.WaEnt05;

/**
 * clase PauseFragment13 - muestra el ejercicio siguiente al comenzar el temporizador
 */

public class PauseFragment13 extends Fragment{
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Whole rest in seconds from WaEnt05.restSeconds; ticks divide by ten times this, so zero
     * would throw ArithmeticException there.
     */
    private int totalSeconds;
    /**
     * prevTitle holds exercise12Title and is spoken only by the left button.
     */
    String title, description, prevTitle, gifUrl, videoUrl;
    private SharedPreferences preferences;
    /**
     * Set up in onCreateView and used only when the voz preference, defaulting to true, is on.
     */
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Besides continue cancelling the kept timer, these flags stop a countdown. Every tick
     * checks them and cancels its own timer.
     */
    private boolean paused = false;
    /**
     * Set by the left and right buttons along with paused; continue is the only place that clears
     * it.
     */
    private boolean navigating = false;
    /**
     * Most recent timer; continue cancels it and then stores its replacement here.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated by every tick that is still running; continue resumes from it, and it stays 0 if no
     * tick has run yet.
     */
    private long remainingMillis = 0;

    public PauseFragment13() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onSavedInstanceState){
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Values are copied from WaEnt05 static fields whenever the view is recreated.
        prevTitle = WaEnt05.exercise12Title;
        title = WaEnt05.exercise13Title;
        description = WaEnt05.exercise13Description;
        gifUrl = WaEnt05.exercise13Gif;
        videoUrl = WaEnt05.exercise13Video;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        final ImageView ej = view.findViewById(R.id.ejer13);
        ej.setImageResource(R.drawable.ic_ejercicios);
        // The ejer13 indicator is tinted dark red with SRC_IN, which recolours the icon without
        // changing its shape, and given a height of 100 pixels.
        ej.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ej.getLayoutParams().height = 100;

        final LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                gifView.stopAnimation();
                // The next tick cancels the countdown while the detail screen is shown; returning
                // does not restart it, only continue does.
                paused = true;
                // Extras use the keys titulo, desc, gif and video.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo",title);
                intent.putExtra("desc",description);
                intent.putExtra("gif",gifUrl);
                intent.putExtra("video",videoUrl);
                startActivity(intent);
            }
        });

        TextView textPause = view.findViewById(R.id.textPausa);
        textPause.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // restSeconds must hold a decimal integer, or parseInt throws NumberFormatException.
        totalSeconds = Integer.parseInt(WaEnt05.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // A half-turn rotation makes the bar fill from the other end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // start a new TTS engine
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // A 45-second rest, for example, gives 45000 ms.
        final long totalMillis = (totalSeconds * 1000);

        ImageView boton = view.findViewById(R.id.pausa);
        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // The flag is the only stop: the running timer cancels on its next tick, and
                // remainingMillis keeps the value shown then.
                paused = true;
                if(preferences.getBoolean("voz",true)) {
                    String speak = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(speak);
                }
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                paused = true;
                // Raising navigating before the swap keeps the old timer's onFinish from replacing
                // the fragment again.
                navigating = true;
                if(preferences.getBoolean("voz",true)) {
                    String speak = prevTitle;
                    voiceSpeaker.speak(speak);
                }
                // Back leads to ExerciseFirstFragment, announced with prevTitle.
                Fragment myfragment = new ExerciseFirstFragment();
                replaceFragment(myfragment);
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                paused = true;
                navigating = true;
                if(preferences.getBoolean("voz",true)) {
                    String speak = title;
                    voiceSpeaker.speak(speak);
                }
                // Forward goes directly to ExerciseSecondFragment, the same fragment the countdown
                // would reach.
                Fragment myfragment = new ExerciseSecondFragment();
                replaceFragment(myfragment);
            }
        });

        ImageView cont = view.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(preferences.getBoolean("voz",true)) {
                    String speak = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(speak);
                }

                gifView.startAnimation();
                paused = false;
                navigating = false;
                long milliseconds = remainingMillis;

                // Cancelling the kept timer here means a second press of continue, or a press
                // while one is still running, leaves only one countdown updating the views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(milliseconds,100) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (paused || navigating) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress divides by the full rest, not the resumed span: with 45
                            // seconds and 9000 ms left, 9000 / 450 gives 20 percent.
                            int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                    @Override
                    public void onFinish() {
                        // This resumed finish moves on silently, with no alert and no spoken
                        // title.
                        if (paused || navigating) return;
                        Fragment nextFragment = new ExerciseSecondFragment();
                        replaceFragment(nextFragment);
                    }
                }.start();
            }
        });

        countdownTimer = new CountdownTimer(totalMillis,100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Cooperative stop: the tick cancels its own timer and changes neither the display
                // nor remainingMillis.
                if (paused || navigating) {
                    cancel();
                } else {
                    // The shown second is truncated, so 44999 ms reads 44.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Returning here whenever a flag is up means a paused countdown, including one
                // stopped by onPause, never commits a fragment swap.
                if (paused || navigating) return;
                if (preferences.getBoolean("pito", true)) {
                    // The alert plays when pito is true, then the title is announced if voz is
                    // true.
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String speak = title;
                    voiceSpeaker.speak(speak);
                }
                // Sets the bar to empty whatever the final tick left on it.
                progressBar.setProgress(0);
                Fragment nextFragment = new ExerciseSecondFragment();
                replaceFragment(nextFragment);
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The countdown cancels itself on its next tick; onStart resumes only the GIF, so the
        // timer waits for continue.
        paused = true;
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

    public void replaceFragment(Fragment nextFragment)
    {
        // Swaps the fragment in content_main via the parent fragment manager; commit is
        // asynchronous and nothing is added to the back stack.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, nextFragment);
        fragmentTransaction.commit();
    }
}
