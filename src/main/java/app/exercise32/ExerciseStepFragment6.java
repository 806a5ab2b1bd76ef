/*
 * Runs the timed exercise step built from the 06 fields of WaEnt01, counting down
 * WaEnt01.exerciseTime seconds from the moment the view is created. The running timer is never
 * stopped from outside except by Start; every other stop path sets paused, and Previous and Next
 * also set skipped, which the timer checks at each tick. remainingMillis, updated by each tick, is
 * what Start resumes from. When the count ends, or on Next, the step announces voiceText and opens
 * ExercisePauseFragmentThree; Previous announces the title and opens ExercisePauseFragmentTwo.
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

import app.exercise.pause18.ExercisePauseFragmentThree;
import app.exercise.pause18.ExercisePauseFragmentTwo;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

public class ExerciseStepFragment6 extends Fragment {

    private GifImageView gifImageView;
    String gifUrl;
    String title;
    String description;
    String videoUrl;
    String voiceText;
    /**
     * Seconds for the whole step; every timer's progress is scaled against this, not against its
     * own length.
     */
    private int durationSeconds;
    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speechHelper = null;
    /**
     * Cleared only by Start; set by Pause, the info panel, Previous, Next and onPause.
     */
    private boolean paused = false;
    /**
     * Set only by Previous and Next; for the timers it acts just like paused.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Last time left stored by a tick; Start's timer gets exactly this length, so it is 0 before
     * any tick.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WaEnt01.exerciseName06;
        description = WaEnt01.exerciseDesc06;
        gifUrl = WaEnt01.exerciseGif06;
        videoUrl = WaEnt01.exerciseVideo06;
        // voiceText reads the 07 name field, one past the 06 fields of this step.
        voiceText = WaEnt01.exerciseName07;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        // GIF
        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        // Copies for the info listener, which captures only effectively final locals.
        String titleFinal = title;
        String descriptionFinal = description;
        String gifUrlFinal = gifUrl;
        String videoUrlFinal = videoUrl;

        //Tool Image
        ImageView ejer = view.findViewById(R.id.ejer6);
        ejer.setImageResource(R.drawable.ic_tool_8);
        ejer.getLayoutParams().height = 100;

        //Click to see Detail
        LinearLayout info  = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View info) {
                gifImageView.stopAnimation();
                // The countdown cancels on its next tick while the detail screen is shown.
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

        // Throws NumberFormatException out of onCreateView for non-numeric text; zero would make
        // the later progress divisor 0.
        durationSeconds = Integer.parseInt(workTime);


        //----------------------------------Start Button-------------------------

        ImageView start = view.findViewById(R.id.continuar);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.startAnimation();
                paused = false;
                skipped = false;

                // Start clears both flags, so the old timer would not stop by itself; cancelling
                // here keeps a single timer writing remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                // Example: paused with 5,600 ms left, Start creates a 5,600 ms timer with 100 ms
                // ticks.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        // A stop that comes after the last tick reaches no tick, so this check
                        // keeps the finish path from running.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // On pause or skip a timer stops by its own flag check, every 100 ms.
                        if (paused || skipped) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // With durationSeconds 20 the divisor is 200: 10,000 ms left gives 50
                            // and 199 ms gives 0.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();

                // "voz" is read with a default of true, so a missing key means speech on.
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
                // The current timer cancels at its next tick, leaving remainingMillis as the
                // resume point.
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
                    // Previous speaks the current title; Next speaks voiceText.
                    speechHelper.speak(pausa+ title);
                }
                // Previous opens ExercisePauseFragmentTwo, a different screen from the one Next
                // and the finish path open.
                replaceFragment(new ExercisePauseFragmentTwo());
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
                replaceFragment(new ExercisePauseFragmentThree());
            }
        });

        //----------------------------------Timer-------------------------

        progressBar = view.findViewById(R.id.progressBar);
        // The bar is turned 180 degrees, so it is drawn from the other side as it empties.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);


        // Set after the listeners, which only read it on click, after onCreateView has returned.
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // create a CountDownTimer with duration in milliseconds
        long durationMillis = durationSeconds * 1000;
        // Starts at once without Start; durationSeconds * 1000 is computed in int, e.g. 20 gives
        // 20,000 ms.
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
     * Called only from onFinish when neither flag is set; zeroes the bar, plays the alert if
     * "pito" (default true), speaks voiceText, then opens ExercisePauseFragmentThree.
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

        replaceFragment(new ExercisePauseFragmentThree());
    }


    @Override
    public void onPause() {
        super.onPause();

        gifImageView.stopAnimation();
        // The flag cancels the timer on its next tick and makes onFinish return early, so no
        // replace starts while paused.
        paused = true;

    }

    @Override
    public void onStart() {
        super.onStart();

        // Only the GIF restarts here; paused stays set, so the countdown waits for Start.
        gifImageView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();

        gifImageView.stopAnimation();

    }

    public void replaceFragment(Fragment fragment) {

        // Replaces content_main through the parent fragment manager with no back-stack entry;
        // commit schedules the transaction instead of running it at once.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }


}
