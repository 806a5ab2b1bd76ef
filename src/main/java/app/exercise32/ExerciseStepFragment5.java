/*
 * Drives one timed exercise step: title and GIF come from the 05 fields of WaEnt01, and a
 * countdown of WaEnt01.exerciseTime seconds runs from view creation. Every timer reads the shared
 * paused and skipped flags each tick and cancels itself once either is set, while remainingMillis
 * carries the time left into the timer Start creates. The Pause button, the info panel and onPause
 * set only paused; Previous and Next set both and leave at once. The end of the count and Next
 * both open ExercisePauseFragmentTwo and announce voiceText, while Previous opens
 * ExercisePauseFragmentOne and announces this step's title.
 */
package app.exercise32;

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
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.pause18.ExercisePauseFragmentOne;
import app.exercise.pause18.ExercisePauseFragmentTwo;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

public class ExerciseStepFragment5 extends Fragment {

    private GifImageView gifImageView;
    String gifUrl;
    String title;
    String description;
    String videoUrl;
    String voiceText;
    /**
     * Full step length in seconds; it is the progress scale even for a resumed timer that starts
     * from less time.
     */
    private int durationSeconds;
    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speechHelper = null;
    /**
     * Only Start sets this back to false; any of the five stop paths sets it.
     */
    private boolean paused = false;
    /**
     * Differs from paused only in who sets it: Previous and Next alone.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Filled in by ticks; Start's timer runs for exactly this many ms, so it is 0 until a tick has
     * stored a value.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WaEnt01.exerciseName05;
        description = WaEnt01.exerciseDesc05;
        gifUrl = WaEnt01.exerciseGif05;
        videoUrl = WaEnt01.exerciseVideo05;
        // voiceText reads the 06 name field, one past the 05 fields used for this step.
        voiceText = WaEnt01.exerciseName06;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        // GIF
        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        // The anonymous info listener can only capture effectively final locals, so these copies
        // carry the values into it.
        String titleFinal = title;
        String descriptionFinal = description;
        String gifUrlFinal = gifUrl;
        String videoUrlFinal = videoUrl;

        //Tool Image
        ImageView ejer = view.findViewById(R.id.ejer5);
        ejer.setImageResource(R.drawable.ic_tool_8);
        ejer.getLayoutParams().height = 100;

        //Click to see Detail
        LinearLayout info  = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View info) {
                gifImageView.stopAnimation();
                // Leaving for the detail screen stops the count at its next tick; returning leaves
                // it stopped until Start.
                paused = true;
                Intent i = new Intent (getContext(), DetailActCls.class);
                i.putExtra("titulo", titleFinal);
                i.putExtra("desc", descriptionFinal);
                i.putExtra("gif", gifUrlFinal);
                i.putExtra("video",videoUrlFinal);
                startActivity (i);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        String workTime = WaEnt01.exerciseTime;

        // A non-numeric exerciseTime throws NumberFormatException out of onCreateView; zero would
        // later make the progress divisor 0.
        durationSeconds = Integer.parseInt(workTime);


        //----------------------------------Start Button-------------------------

        ImageView start = view.findViewById(R.id.continuar);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.startAnimation();
                paused = false;
                skipped = false;

                // paused is already false, so the old timer would keep ticking; cancelling it
                // leaves only the new one writing remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                // Example: stopped at 8,300 ms left, the new timer counts down from 8,300 ms in
                // 100 ms steps.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        // Covers a pause or skip that lands after the last tick, when no tick is
                        // left to cancel the timer.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each timer stops itself by checking the flags every 100 ms.
                        // Continue also cancels the one kept in countdownTimer.
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // Whole seconds, truncated: 2,999 ms shows 2.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // With durationSeconds 45 the divisor is 450: 22,500 ms left gives 50
                            // and 449 ms gives 0, so the bar falls from 100.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();

                // "voz" defaults to true when the key is missing.
                if(preferences.getBoolean("voz",true)){

                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(sn_weiter);
                }

            }

        });


        //----------------------------------Pause Button-------------------------

        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();

                if(preferences.getBoolean("voz",true)){

                    String sn_pause = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(sn_pause);
                }
                // The flag is set after speaking; the timer cancels itself on its next tick and
                // remainingMillis holds the resume point.
                paused = true;

            }
        });

        //----------------------------------Previous Button-------------------------

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;

                if(preferences.getBoolean("voz",true)){
                    String pausa = getResources().getString(R.string.pausa);
                    // Previous speaks this step's title, while Next speaks voiceText.
                    speechHelper.speak(pausa+ title);
                }
                // Previous opens ExercisePauseFragmentOne; Next and the finish path open
                // ExercisePauseFragmentTwo.
                replaceFragment(new ExercisePauseFragmentOne());
            }
        });

        //----------------------------------Next Button-------------------------

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;

                if(preferences.getBoolean("voz",true)){
                    String pausa = getResources().getString(R.string.pausa);
                    speechHelper.speak(pausa+ voiceText);
                }
                replaceFragment(new ExercisePauseFragmentTwo());
            }
        });

        //----------------------------------Timer-------------------------

        progressBar = view.findViewById(R.id.progressBar);
        // The 180 degree turn draws the bar from the opposite side as progress falls.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);


        // Created after the listeners are set, which is enough because they read it only when
        // clicked.
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // create a CountDownTimer with duration in milliseconds
        long durationMillis = durationSeconds * 1000;
        // This timer runs from view creation without Start; its length comes from durationSeconds
        // * 1000 in int arithmetic, e.g. 45 gives 45,000 ms.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;

                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();




        // Return the inflated view
        return view;
    }


    /**
     * Reached only from onFinish with both flags clear; zeroes the bar, plays the alert if "pito"
     * (default true), speaks, then replaces the fragment.
     */
    private void onTimerFinished() {

        progressBar.setProgress(0);

        if(preferences.getBoolean("pito",true)){
            AlertSound.playAlert(getContext());

        }

        if(preferences.getBoolean("voz",true)){
            String pausa = getResources().getString(R.string.pausa);
            speechHelper.speak(pausa+voiceText);
        }

        replaceFragment(new ExercisePauseFragmentTwo());
    }


    /**
     * Setting paused cancels the running timer on its next tick and makes onFinish return early,
     * so no replace is started while paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        gifImageView.stopAnimation();
        paused = true;

    }

    /**
     * onStart leaves paused set, so the timer resumes only through Start.
     */
    @Override
    public void onStart() {
        super.onStart();

        gifImageView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();

        gifImageView.stopAnimation();

    }

    public void replaceFragment(Fragment fragment) {

        // Replaces content_main via the parent fragment manager without adding to the back stack,
        // so Back does not come back here; commit runs the change later, not at once.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }


}
