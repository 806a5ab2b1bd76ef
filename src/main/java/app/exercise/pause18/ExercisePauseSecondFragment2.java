/*
 * Runs a rest countdown on the shared pause layout, showing the exercise stored in WaEnt01's 03
 * fields (title, GIF and the tinted ejer3 icon). A CountdownTimer ticks every 100 ms from
 * WaEnt01.restTime seconds and, when it finishes, replaces this fragment in R.id.content_main with
 * ThirdExerciseTimerFragment. The pause and info buttons and onPause stop it by setting mPaused,
 * which every tick checks. The continue button rebuilds a timer from mTimeLeftMillis, the value
 * the last unpaused tick saved. The left and right buttons set mNavigating and jump to
 * SecondExerciseTimerFragment or ThirdExerciseTimerFragment, speaking text or title first when
 * "voz" is on (default true).
 */
package app.exercise.pause18;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise32.SecondExerciseTimerFragment;
import app.exercise32.ThirdExerciseTimerFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

public class ExercisePauseSecondFragment2 extends Fragment {

    private TextView timerCountText;
    private ProgressBar progressBar;
    /**
     * Seconds parsed from WaEnt01.restTime; it sets both the first timer's length and the progress
     * divisor.
     */
    private int timeInSeconds;
    private SharedPreferences settings;
    /**
     * Only continue cancels a timer from outside. Every tick checks mPaused and mNavigating
     * and the timer cancels itself, so stopping lags by at most one 100 ms tick.
     */
    private boolean mPaused = false;
    /**
     * Raised by the left and right buttons just before they replace this fragment, and lowered
     * again only by continue.
     */
    private boolean mNavigating = false;
    /**
     * Holds the newest timer so continue can cancel it before creating another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Written by each unpaused tick and read by continue; it is 0 before any tick has run.
     */
    private long mTimeLeftMillis = 0;
    
    String title;
    String desc;
    String gif;
    String video;
    String text;
    private TtsSpeaker mTtsSpeaker = null;  //TEXT TO SPEECH

    private GifImageView gifView;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup vContainer, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, vContainer, false);


        // text is exercise 02's name, spoken only by the left button; title, desc, gif and video
        // belong to exercise 03, the one this screen displays.
        text = WaEnt01.exerciseName02;
        title = WaEnt01.exerciseName03;
        desc = WaEnt01.exerciseDesc03;
        gif = WaEnt01.exerciseGif03;
        video = WaEnt01.exerciseVideo03;

        TextView titulo = (TextView) v.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = (GifImageView) v.findViewById(R.id.gifImageView);
        ImageLoader.with(ExercisePauseSecondFragment2.this).load(gif).into(gifView);

        ImageView imagenEjer = (ImageView) v.findViewById(R.id.ejer3);
        imagenEjer.setImageResource(R.drawable.ic_ejercicios);
        imagenEjer.setColorFilter(
                ContextCompat.getColor(getContext(),
                        R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The height goes straight into the inflated params in pixels, before the first layout
        // pass.
        imagenEjer.getLayoutParams().height = 100;

        // Copies taken at view creation, which the info listener puts into the DetailActCls
        // intent.
        final String finalTitle = title;
        final String finalDesc = desc;
        final String finalGif = gif;
        final String finalVideo = video;

        LinearLayout info = (LinearLayout) v.findViewById(R.id.info);
        info.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Opening the detail screen stops the countdown through this flag; the extras use
                // the keys titulo, desc, gif and video.
                mPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDesc);
                intent.putExtra("gif", finalGif);
                intent.putExtra("video", finalVideo);

                startActivity(intent);
            }
        });

        TextView timerCount = (TextView) v.findViewById(R.id.textPausa);
        timerCount.setText(R.string.preparate);

        settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A restTime that is not a decimal integer throws NumberFormatException here, and no view
        // is returned.
        timeInSeconds = Integer.parseInt(WaEnt01.restTime);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // A half turn puts the bar's fill at the opposite end, so it drains toward that side.
        progressBar.setRotation(180);

        timerCountText = (TextView) v.findViewById(R.id.timer);

        mTtsSpeaker = new  TtsSpeaker();//TEXT TO SPEECH
        mTtsSpeaker.init(getContext());

        // For example, restTime "45" gives 45000 ms.
        long totalTime = timeInSeconds * 1000;

        ImageView playPausa = (ImageView) v.findViewById(R.id.pausa);
        playPausa.setOnClickListener(new OnClickListener() {//BOTONES
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                mPaused = true;
                if (settings.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    mTtsSpeaker.speak(text);
                }
            }
        });

        ImageView izq = (ImageView) v.findViewById(R.id.left);
        izq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPaused = true;
                // Without mNavigating, a timer finishing right after this click could still
                // replace the fragment a second time.
                mNavigating = true;
                if (settings.getBoolean("voz", true)) {
                    mTtsSpeaker.speak(text);
                }
               replaceFragment(new SecondExerciseTimerFragment());

            }
        });

        ImageView der = (ImageView) v.findViewById(R.id.right);
        der.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPaused = true;
                mNavigating = true;
                if (settings.getBoolean("voz", true)) {
                    mTtsSpeaker.speak(title);
                }
                replaceFragment(new ThirdExerciseTimerFragment());

            }
        });

        //BOTONES
        ImageView continuar = (ImageView) v.findViewById(R.id.continuar);
        continuar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settings.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    mTtsSpeaker.speak(text);
                }
                gifView.startAnimation();
                // Both flags must be false before the new timer starts, otherwise its first tick
                // would cancel it again.
                mPaused = false;
                mNavigating = false;
                // Every press starts a new timer, cancelling the kept one first. The shared
                // flags mean a single pause halts it.
                final long timeLeft = mTimeLeftMillis;

                if (countdownTimer != null) countdownTimer.cancel();
                // Unlike the first timer's onFinish, this one skips the alert, the speech and
                // resetting the bar, and only moves on.
                countdownTimer = new CountdownTimer(timeLeft, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (mPaused || mNavigating) {
                            cancel();
                        } else {
                            timerCountText.setText(
                                    String.valueOf(millisUntilFinished / 1000));
                            // Same percentage as the first timer; with restTime 20, the divisor is
                            // 200, so 10000 ms left gives 50.
                            int total =
                                    (int) (millisUntilFinished / (timeInSeconds * 10));
                            progressBar.setProgress(total);
                            mTimeLeftMillis = millisUntilFinished;
                        }

                    }

                    @Override
                    public void onFinish() {
                        if (mPaused || mNavigating) return;

                        replaceFragment(new ThirdExerciseTimerFragment());
                    }
                }.start();
            }
        });

        // Started straight away, so the rest counts down as soon as the screen appears.
        countdownTimer = new CountdownTimer(totalTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mPaused || mNavigating) {
                    cancel();
                } else {
                    // Integer division truncates, so 999 ms left shows 0.
                    timerCountText.setText(String.valueOf(millisUntilFinished / 1000));
                    int total =
                            (int) (millisUntilFinished / (timeInSeconds * 10));
                    progressBar.setProgress(total);
                    mTimeLeftMillis = millisUntilFinished;
                }

            }

            @Override
            public void onFinish() {
                // Re-checks the flags because a pause or navigation may land after the last tick.
                if (mPaused || mNavigating) return;

                // "pito" (default true) gates the alert sound and "voz" (default true) gates
                // speaking title, independently.
                if (settings.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (settings.getBoolean("voz", true)) {
                    mTtsSpeaker.speak(title);
                }
                // Zeroing the bar covers the remainder the last tick left, since the final tick's
                // percentage need not be 0.
                progressBar.setProgress(0);

                replaceFragment(new ThirdExerciseTimerFragment());

            }

        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();
        // The running timer sees this flag on its next tick and cancels; onFinish also returns
        // early, so leaving this screen does not trigger navigation.
        mPaused = true;
    }

    /**
     * mPaused is left unchanged, so the countdown stays stopped after gifView.startAnimation().
     */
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

    public void replaceFragment(Fragment fragment) {

        // Replaces the content of R.id.content_main in the parent manager with no back-stack
        // entry; commit queues the transaction to run later.
        FragmentTransaction fragTransaction = getParentFragmentManager().beginTransaction();
        fragTransaction.replace(R.id.content_main, fragment);
        fragTransaction.commit();
    }
}
