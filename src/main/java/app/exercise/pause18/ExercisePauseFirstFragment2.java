/*
 * Runs a rest countdown on the shared pause layout, showing the exercise stored in WaEnt01's 02
 * fields (title, GIF and the tinted ejer2 icon). It counts WaEnt01.restTime seconds down in 100 ms
 * ticks and, when the time runs out, replaces itself in R.id.content_main with
 * SecondExerciseTimerFragment. Buttons and lifecycle hooks reach the running CountdownTimer only
 * through the shared flags mPaused and mNavigating. Each unpaused tick saves the remaining time in
 * mTimeLeftMillis, which the continue button uses to build a fresh timer, so pause then continue
 * resumes from the last tick. The left and right buttons leave early for ExerciseTimerFragmentA or
 * SecondExerciseTimerFragment, speaking a name first when the "voz" preference is on (default
 * true).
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

import app.exercise32.ExerciseTimerFragmentA;
import app.exercise32.SecondExerciseTimerFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

public class ExercisePauseFirstFragment2 extends Fragment {

    private TextView timerCountText;
    private ProgressBar progressBar;
    /**
     * Rest length parsed from WaEnt01.restTime; it also sets the divisor that turns remaining
     * milliseconds into a percentage on every tick.
     */
    private int timeInSeconds;
    private SharedPreferences settings;
    /**
     * Pausing never stops a timer directly. Each tick reads mPaused and mNavigating and the timer
     * cancels itself, so a stop takes effect within one 100 ms tick.
     */
    private boolean mPaused = false;
    /**
     * Set only by the left and right buttons just before they replace this fragment, and cleared
     * only by continue; like mPaused, it makes a running timer cancel itself and makes onFinish
     * skip its navigation.
     */
    private boolean mNavigating = false;
    /**
     * The timer created most recently; only continue cancels it directly, just before building its
     * replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Remaining time saved on each unpaused tick; it stays 0 until the first such tick, and
     * continue starts its new timer from it.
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

        // text holds exercise 01's name, which only the left button speaks; title and the other
        // fields come from exercise 02, which this screen shows and which the right button and the
        // first timer's onFinish speak.
        text = WaEnt01.exerciseName01;
        title = WaEnt01.exerciseName02;
        desc = WaEnt01.exerciseDesc02;
        gif = WaEnt01.exerciseGif02;
        video = WaEnt01.exerciseVideo02;

        TextView titulo = (TextView) v.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = (GifImageView) v.findViewById(R.id.gifImageView);
        ImageLoader.with(ExercisePauseFirstFragment2.this).load(gif).into(gifView);

        ImageView imagenEjer = (ImageView) v.findViewById(R.id.ejer2);
        imagenEjer.setImageResource(R.drawable.ic_ejercicios);
        imagenEjer.setColorFilter(
                ContextCompat.getColor(getContext(),
                        R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Sets the height in pixels directly on the inflated params, before this view is first
        // laid out.
        imagenEjer.getLayoutParams().height = 100;

        // Snapshots taken while the view is built; the info listener sends these values to
        // DetailActCls.
        final String finalTitle = title;
        final String finalDesc = desc;
        final String finalGif = gif;
        final String finalVideo = video;

        LinearLayout info = (LinearLayout) v.findViewById(R.id.info);
        info.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The flag stops the countdown while DetailActCls is open; that activity receives
                // the values under the keys titulo, desc, gif and video.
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
        // Throws NumberFormatException if restTime is not a plain decimal integer, so the view is
        // never returned.
        timeInSeconds = Integer.parseInt(WaEnt01.restTime);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // Turning the bar 180 degrees anchors its fill at the opposite end, so it shrinks toward
        // that end as progress falls to 0.
        progressBar.setRotation(180);

        timerCountText = (TextView) v.findViewById(R.id.timer);

        mTtsSpeaker = new  TtsSpeaker();//TEXT TO SPEECH
        mTtsSpeaker.init(getContext());

        // Milliseconds for the first timer; for example, restTime "30" gives 30000.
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
                // Setting mNavigating as well stops a timer's onFinish from issuing a second
                // replace after this one.
                mNavigating = true;
                if (settings.getBoolean("voz", true)) {

                    mTtsSpeaker.speak(text);
                }

                replaceFragment(new ExerciseTimerFragmentA());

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
                replaceFragment(new SecondExerciseTimerFragment());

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
                // Clearing both flags is what lets the new timer's ticks and onFinish run; the old
                // timer is cancelled just below, so its checks no longer matter.
                mPaused = false;
                mNavigating = false;
                // Each press cancels the kept timer and starts another from the saved time,
                // so at most one timer runs.
                final long timeLeft = mTimeLeftMillis;

                if (countdownTimer != null) countdownTimer.cancel();
                // This resumed timer's onFinish only navigates; unlike the first timer, it plays
                // no alert, speaks nothing and does not zero the bar.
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

                        replaceFragment(new SecondExerciseTimerFragment());
                    }
                }.start();
            }
        });

        // The first timer starts as soon as the view is built, so the countdown runs without any
        // button press.
        countdownTimer = new CountdownTimer(totalTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mPaused || mNavigating) {
                    cancel();
                } else {
                    // Whole seconds by truncation, so 2999 ms left shows 2.
                    timerCountText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Percentage of the full rest: with restTime 30 the divisor is 300, so 15000
                    // ms left gives 50 and 29900 ms gives 99.
                    int total =
                            (int) (millisUntilFinished / (timeInSeconds * 10));
                    progressBar.setProgress(total);
                    mTimeLeftMillis = millisUntilFinished;
                }

            }

            @Override
            public void onFinish() {
                // A pause or navigation that comes after the last tick still blocks the sound,
                // speech and replace.
                if (mPaused || mNavigating) return;

                // The "pito" preference (default true) gates the alert sound, and "voz" (default
                // true) gates speaking title.
                if (settings.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (settings.getBoolean("voz", true)) {
                    mTtsSpeaker.speak(title);
                }
                progressBar.setProgress(0);

                replaceFragment(new SecondExerciseTimerFragment());

            }

        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();
        // Setting the flag makes the running timer cancel itself at its next tick and keeps a late
        // onFinish from navigating after the user leaves this screen.
        mPaused = true;
    }

    /**
     * Calls gifView.startAnimation() but leaves mPaused as it is, so a stopped countdown does not restart here.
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

        // Swaps the given fragment into R.id.content_main of the parent manager without adding to
        // the back stack; commit schedules the change rather than applying it at once.
        FragmentTransaction fragTransaction = getParentFragmentManager().beginTransaction();
        fragTransaction.replace(R.id.content_main, fragment);
        fragTransaction.commit();
    }
}
