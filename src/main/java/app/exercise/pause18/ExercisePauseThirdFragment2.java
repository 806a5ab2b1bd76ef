/*
 * Runs a rest countdown on the shared pause layout, showing the exercise stored in WaEnt01's 04
 * fields (title, GIF and the tinted ejer4 icon). A CountdownTimer runs WaEnt01.restTime seconds in
 * 100 ms ticks, updating the seconds label and a percentage bar, then swaps in
 * ExerciseStepFragment4. The pause and info buttons, onPause and the navigation buttons stop it
 * only by setting mPaused or mNavigating, which each tick checks before cancelling itself.
 * Continue clears both flags, cancels the kept timer and starts a new one from mTimeLeftMillis.
 * Left goes to ThirdExerciseTimerFragment and right to ExerciseStepFragment4, each speaking a name
 * first when "voz" is on (default true).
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

import app.exercise32.ExerciseStepFragment4;
import app.exercise32.ThirdExerciseTimerFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

public class ExercisePauseThirdFragment2 extends Fragment {

    private TextView timerCountText;
    private ProgressBar progressBar;
    private int timeInSeconds;
    private SharedPreferences settings;
    /**
     * A stop request read by every tick and onFinish; a timer is never stopped directly except
     * when continue replaces it, so the stop takes effect at the next 100 ms tick.
     */
    private boolean mPaused = false;
    /**
     * Set by left and right before they replace this fragment; it keeps a running timer's onFinish
     * from issuing a second replace.
     */
    private boolean mNavigating = false;
    /**
     * The most recently built timer, kept so continue can cancel it.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time from an unpaused tick; continue resumes from it, and it is 0 before the
     * first tick.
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

        // text is exercise 03's name, used only by the left button; the other four fields describe
        // exercise 04, shown here and spoken by right and by the first timer's onFinish.
        text = WaEnt01.exerciseName03;
        title = WaEnt01.exerciseName04;
        desc = WaEnt01.exerciseDesc04;
        gif = WaEnt01.exerciseGif04;
        video = WaEnt01.exerciseVideo04;

        TextView titulo = (TextView) v.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = (GifImageView) v.findViewById(R.id.gifImageView);
        ImageLoader.with(ExercisePauseThirdFragment2.this).load(gif).into(gifView);

        ImageView imagenEjer = (ImageView) v.findViewById(R.id.ejer4);
        imagenEjer.setImageResource(R.drawable.ic_ejercicios);
        imagenEjer.setColorFilter(
                ContextCompat.getColor(getContext(),
                        R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Pixel height written into the inflated params before the first layout.
        imagenEjer.getLayoutParams().height = 100;

        // Values captured at creation and passed to DetailActCls by the info listener.
        final String finalTitle = title;
        final String finalDesc = desc;
        final String finalGif = gif;
        final String finalVideo = video;

        LinearLayout info = (LinearLayout) v.findViewById(R.id.info);
        info.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown halts at its next tick while the detail screen is open, and only
                // continue restarts it.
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
        // A non-numeric restTime throws NumberFormatException here, so the view is never returned.
        timeInSeconds = Integer.parseInt(WaEnt01.restTime);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // Rotating 180 degrees anchors the fill at the opposite end of the bar.
        progressBar.setRotation(180);

        timerCountText = (TextView) v.findViewById(R.id.timer);

        mTtsSpeaker = new  TtsSpeaker();//TEXT TO SPEECH
        mTtsSpeaker.init(getContext());

        // For example, restTime "10" gives 10000 ms.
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
                mNavigating = true;
                if (settings.getBoolean("voz", true)) {

                    mTtsSpeaker.speak(text);
                }
                replaceFragment(new ThirdExerciseTimerFragment());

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
                replaceFragment(new ExerciseStepFragment4());

            }
        });

        ImageView continuar = (ImageView) v.findViewById(R.id.continuar);//BOTONES
        continuar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (settings.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    mTtsSpeaker.speak(text);
                }
                gifView.startAnimation();
                mPaused = false;
                mNavigating = false;
                // Read before the kept timer is cancelled; the new timer counts down from the last
                // value a tick saved, so a pause followed by continue resumes rather than
                // restarts.
                final long timeLeft = mTimeLeftMillis;

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timeLeft, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (mPaused || mNavigating) {
                            cancel();
                        } else {
                            timerCountText.setText(
                                    String.valueOf(millisUntilFinished / 1000));
                            int total =
                                    (int) (millisUntilFinished / (timeInSeconds * 10));
                            progressBar.setProgress(total);
                            mTimeLeftMillis = millisUntilFinished;
                        }

                    }

                    @Override
                    public void onFinish() {
                        if (mPaused || mNavigating) return;
                        // Unlike the first timer, this one only navigates, with no alert, no
                        // speech and no bar reset.
                        replaceFragment(new ExerciseStepFragment4());
                    }
                }.start();
            }
        });

        countdownTimer = new CountdownTimer(totalTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (mPaused || mNavigating) {
                    cancel();
                } else {
                    // Truncated to whole seconds, so 1500 ms left shows 1.
                    timerCountText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Percentage of the full rest: with restTime 10 the divisor is 100, so 7300 ms
                    // left gives 73.
                    int total =
                            (int) (millisUntilFinished / (timeInSeconds * 10));
                    progressBar.setProgress(total);
                    mTimeLeftMillis = millisUntilFinished;
                }

            }

            @Override
            public void onFinish() {
                // Guards against a pause or navigation that arrives after the final tick.
                if (mPaused || mNavigating) return;

                // "pito" and "voz" both default to true when unset.
                if (settings.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (settings.getBoolean("voz", true)) {
                    mTtsSpeaker.speak(title);
                }
                progressBar.setProgress(0);

                replaceFragment(new ExerciseStepFragment4());

            }

        }.start();

        return v;
    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The flag makes the timer cancel at its next tick, and onFinish returns early, so leaving
        // this screen stops the automatic move to ExerciseStepFragment4.
        mPaused = true;
    }

    /**
     * mPaused is not cleared here, so the countdown does not resume after gifView.startAnimation().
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

        // Puts the given fragment into R.id.content_main without a back-stack entry; the commit is
        // scheduled, not run immediately.
        FragmentTransaction fragTransaction = getParentFragmentManager().beginTransaction();
        fragTransaction.replace(R.id.content_main, fragment);
        fragTransaction.commit();
    }
}
