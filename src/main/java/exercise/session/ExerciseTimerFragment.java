/*
 * Runs the timed screen for the exercise whose data sits in the WEnt07 fields ending in 01. It
 * shows its title and GIF and counts down workSeconds in 100 ms steps, updating a seconds counter
 * and a progress bar. The buttons, onPause and the timer callbacks share the pause and skip flags.
 * Setting either flag makes the active timer cancel itself on its next tick, and
 * remainingTimeMillis keeps the last ticked value so continue can start a new timer from that
 * point. A completed, unpaused run and the next button both go to ExercisePauseFragment1, while
 * the previous button only pauses.
 */
package exercise.session;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.pause9.ExercisePauseFragment1;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent07.WEnt07;

/**
 * Needs a host whose fragment manager owns R.id.content_main; both navigation paths replace that
 * container.
 */
public class ExerciseTimerFragment extends Fragment {

    /**
     * Filled from WEnt07 in onCreateView. nextExercise02 is spoken later by the next button and by
     * onExerciseFinished.
     */
    String title, description, gifUrl, contentURL, nextExercise02;
    private GifImageView gifImageView;
    private SharedPreferences mPrefs;
    /**
     * Parsed from WEnt07.workSeconds. It fixes the first countdown length and is the base for the
     * progress value.
     */
    private int workSeconds;
    private ProgressBar pro1;
    private TextView counter;
    private TtsSpeaker mTts = null;
    /**
     * pause and skip are only read by the timers. Setting either stops the running countdown at its
     * next tick, not at once.
     */
    private boolean pause = false;
    private boolean skip = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds recorded on each unpaused tick. It starts at 0 and is what continue
     * resumes from.
     */
    private long remainingTimeMillis = 0;

    /**
     * Called from onFinish only while both flags are clear. It zeroes the bar and plays the alert
     * if "pito" is set. It speaks the pausa text plus the next title if "voz" is set; both count
     * as set when missing. It then shows ExercisePauseFragment1.
     */
    private void onExerciseFinished() {
        pro1.setProgress(0);

        if (mPrefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (mPrefs.getBoolean("voz", true)) {
            String textoSpeach2 = getResources().getString(R.string.pausa);
            mTts.speak(textoSpeach2 + nextExercise02);
        }
        replaceFragment(new ExercisePauseFragment1());
    }

    /**
     * Wires the handlers and starts the first countdown last. mPrefs, pro1, counter and mTts are
     * assigned before that start, since onTick and onFinish use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        //Get Data for ejer1 from WEnt07
        title = WEnt07.exerciseTitle01;
        description = WEnt07.exerciseDesc01;
        gifUrl = WEnt07.exerciseGifUrl01;
        contentURL = WEnt07.exerciseVideoUrl01;
        nextExercise02 = WEnt07.exerciseTitle02;

        //Set exercise name
        TextView titul = (TextView) view.findViewById(R.id.titulo);
        titul.setText(title);

        gifImageView = (GifImageView) view.findViewById(R.id.gifImageView);

        // Load Exercise Gif
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        // Final copies that the anonymous info listener can capture.
        final String titleEx01 = title;
        final String descEx01 = description;
        final String gifEx01 = gifUrl;
        final String videoEx01 = contentURL;

        //Set the image to each position
        final ImageView iconA = (ImageView) view.findViewById(R.id.ejer1);
        iconA.setImageResource(R.drawable.ic_tool_8);
        // Pixels, applied through the layout params before the first layout.
        iconA.getLayoutParams().height = 100;
        iconA.getLayoutParams().height = 100;

        LinearLayout infoa = (LinearLayout) view.findViewById(R.id.info);
        // Setting pause here halts the countdown while the detail screen is open. Nothing clears
        // it on return, so the user must press continue.
        infoa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                pause = true;

                Intent in = new Intent(getContext(), DetailActCls.class);
                in.putExtra("titulo", titleEx01);
                in.putExtra("desc", descEx01);
                in.putExtra("gif", gifEx01);
                in.putExtra("video", videoEx01);
                startActivity(in);
            }
        });


        mPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-integer string throws NumberFormatException here and view creation fails.
        workSeconds = Integer.parseInt(WEnt07.workSeconds);

        final ImageView buttonRemain = (ImageView) view.findViewById(R.id.continuar);
        buttonRemain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                gifImageView.startAnimation();
                // Cleared first, or the new timer's first tick would see a flag and cancel it.
                pause = false;
                skip = false;

                // A fresh countdown is built on each press. The earlier one is cancelled first,
                // in case its own tick has not cancelled it yet.
                long duration = remainingTimeMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(duration, 100) {
                    public void onFinish() {
                        // A paused or skipped run never reaches onExerciseFinished.
                        if (pause == true || skip == true) return;
                        onExerciseFinished();
                    }

                    public void onTick(long millisUntilFinished) {
                        if (pause == true || skip == true) {
                            this.cancel();
                        } else {
                            // Integer seconds, so 9,900 ms left shows 9.
                            counter.setText(String.valueOf(millisUntilFinished / 1000));

                            // percentage of the total exercise time still left
                            int progress = (int) (millisUntilFinished / (workSeconds * 10));
                            pro1.setProgress(progress);
                            // Updated only while running, so a pause keeps the last value from
                            // before it.
                            remainingTimeMillis = millisUntilFinished;
                        }
                    }
                }.start();

                if (mPrefs.getBoolean("voz", true)) {
                    String textoSpeach = getResources().getString(R.string.sn_weiter);
                    mTts.speak(textoSpeach);
                }
            }
        });

        final ImageView buttonPause01 = (ImageView) view.findViewById(R.id.pausa);
        buttonPause01.setOnClickListener(new View.OnClickListener() {
            // Leaves the timer in place with pause set; the timer stops itself on its next tick.
            public void onClick(View v) {

                gifImageView.stopAnimation();
                if (mPrefs.getBoolean("voz", true)) {
                    String textoSpeach = getResources().getString(R.string.sn_pause);
                    mTts.speak(textoSpeach);
                }

                pause = true;

            }
        });

        final ImageView buttonPrevious01 = (ImageView) view.findViewById(R.id.left);
        buttonPrevious01.setOnClickListener(new View.OnClickListener() {
            // Acts exactly like the pause button. It sets only pause and does not navigate, so
            // continue still resumes this exercise.
            public void onClick(View v) {

                gifImageView.stopAnimation();
                if (mPrefs.getBoolean("voz", true)) {
                    String textoSpeach = getResources().getString(R.string.sn_pause);
                    mTts.speak(textoSpeach);
                }

                pause = true;
            }
        });

        final ImageView buttonNext01 = (ImageView) view.findViewById(R.id.right);
        buttonNext01.setOnClickListener(new View.OnClickListener() {
            // skip blocks the finish path so only this handler navigates. It moves to
            // ExercisePauseFragment1 without the alert.
            public void onClick(View v) {

                pause = true;
                skip = true;

                if (mPrefs.getBoolean("voz", true)) {
                    String textoSpeach2 = getResources().getString(R.string.pausa);
                    mTts.speak(textoSpeach2 + nextExercise02);
                }
                replaceFragment(new ExercisePauseFragment1());
                
            }
        });


        //Progressbar decrease
        pro1 = (ProgressBar) view.findViewById(R.id.progressBar);
        // A half-turn so the fill shrinks from the far end as the value drops.
        pro1.setRotation(180);

        //Remaining time display
        counter = (TextView) view.findViewById(R.id.timer);

        //Init TTS
        mTts = new TtsSpeaker();
        mTts.init(getContext());

        long startTimerMillis = workSeconds * 1000;
        // The initial timer runs the full time, for example 20 seconds as 20,000 ms, with a tick
        // every 100 ms.
        countdownTimer = new CountdownTimer(startTimerMillis, 100) {
            public void onFinish() {
                if (pause == true || skip == true) return;

                onExerciseFinished();

            }

            public void onTick(long millisUntilFinished) {
                if (pause == true || skip == true) {
                    this.cancel();
                } else {
                    counter.setText(String.valueOf(millisUntilFinished / 1000));

                    // percentage of the total exercise time still left
                    int progress = (int) (millisUntilFinished / (workSeconds * 10));
                    pro1.setProgress(progress);
                    remainingTimeMillis = millisUntilFinished;
                }
            }
        }.start();

        return view;

    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        pause = true;
    }

    @Override
    public void onStart() {
        // Only the GIF restarts; the pause flag is left as it was.
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Replaces R.id.content_main with the given fragment and adds no back-stack entry. The commit
     * is scheduled, not run immediately.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(
                R.id.content_main, fragment);
        transaction.commit();
    }
}
