/*
 * Runs one timed exercise. It reads the exercise's texts, GIF and duration from static fields of
 * M01Act, shows them, and counts down with a CountdownTimer ticking every 100 ms. The fields
 * paused and skipping are shared by the button listeners, the lifecycle callbacks and each timer
 * instance. Once either flag is set, a running timer cancels itself on its next tick, and its
 * onFinish does nothing. Continue starts a fresh timer from remainingMillis, the value saved by
 * the last tick. Finishing, skipping forward and skipping back each speak an announcement when
 * enabled, then replace this fragment through showFragment.
 */
package exercise.timer2;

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

import app.pause2.ExercisePauseOneFragment;
import app.pause2.ExercisePauseTwoFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;

/**
 * Timed exercise screen: shows the exercise GIF with a countdown,
 * pause, continue and skip controls.
 */

public class FirstExerciseFragment extends Fragment {

   // timer, speech and state
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Whole-exercise length in seconds, parsed once in onCreateView. It is the base of the
     * progress divisor, so it must be non-zero once ticks run.
     */
    private int durationSeconds;
    private TtsSpeaker speech = null;
    /**
     * Set by pause, the info area, onPause and both skip buttons, and cleared only by continue.
     * While it is true, ticks cancel the timer and onFinish returns early.
     */
    private boolean paused = false;
    /**
     * Set by the skip buttons so that a timer still running after the fragment is replaced neither
     * updates views nor calls onTimerFinished. Continue clears it.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left as of the last tick that ran unpaused; continue restarts from it. It stays 0 until
     * the first tick, so a continue before then starts a zero-length timer.
     */
    private long remainingMillis = 0;
    private SharedPreferences prefs;

    /**
     * nextText11 holds the following exercise's title, which is appended to the announcements for
     * moving forward.
     */
    String title, description, gifUrl, videoUrl, nextText11;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        // get exercise texts from the exercise class
        title = M01Act.exerciseTitle12;
        description = M01Act.exerciseDesc12;
        gifUrl = M01Act.exerciseGif12;
        videoUrl = M01Act.exerciseVideo12;
        nextText11 = M01Act.exerciseTitle13;

        TextView title_txt = view.findViewById(R.id.titulo);
        title_txt.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Local copies captured by the info listener, so the detail screen receives the values
        // read just above.
        String finalTitle = title;
        String finalDescription = description;
        String finalGif = gifUrl;
        String finalVideo = videoUrl;
        ImageView image12 = view.findViewById(R.id.ejer12);
        image12.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams layoutParams = image12.getLayoutParams();
        // LayoutParams heights are in pixels.
        layoutParams.height = 100;

        LinearLayout clickTarget = view.findViewById(R.id.info);

        // Opening the detail screen pauses first. The GIF stops, and paused makes the running
        // timer cancel itself on its next tick, so the countdown does not run on behind the detail
        // activity. The user resumes with continue.
        clickTarget.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gifView.stopAnimation();
                        paused = true;
                        Intent i = new Intent(getContext(), DetailActCls.class);
                        i.putExtra("titulo", finalTitle);
                        i.putExtra("desc", finalDescription);
                        i.putExtra("gif", finalGif);
                        i.putExtra("video", finalVideo);
                        startActivity(i);
                    }
                }
        );

        // Each speech check reads "voz" with a default of true, so announcements play unless the
        // setting was stored as false.
        prefs =
                PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException unless exerciseSeconds holds a plain whole
        // number.
        durationSeconds = Integer.parseInt(M01Act.exerciseSeconds);

        // continue button
        ImageView continue12 = view.findViewById(R.id.continuar);
        // Resumes from the last saved tick. Both flags are cleared before the new timer starts, so
        // its first tick is not cancelled at once.
        continue12.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gifView.startAnimation();
                        paused = false;
                        skipping = false;
                        long remainingAfterSkip = remainingMillis;
                        CountdownTimer newTimer = new CountdownTimer(remainingAfterSkip, 100) {

                            @Override
                            public void onFinish() {
                                // A finish after pause or skip is ignored, so a cancelled or stale
                                // timer never moves on to the pause screen.
                                if (paused || skipping) return;
                                onTimerFinished();
                            }

                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (paused || skipping) {
                                    this.cancel();
                                } else {
                                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                                    // Remaining time as a share of the full duration. With
                                    // durationSeconds 30 the divisor is 300, so 30000 ms gives
                                    // 100, 15000 ms gives 50 and 299 ms gives 0.
                                    int progress12 = (int) (millisUntilFinished / (durationSeconds * 10));
                                    progressBar.setProgress(progress12);
                                    remainingMillis = millisUntilFinished;
                                }
                            }
                        };
                        // The earlier timer is cancelled before being replaced, so it does not
                        // keep ticking alongside the new one.
                        if (countdownTimer != null) countdownTimer.cancel();
                        countdownTimer = newTimer;
                        newTimer.start();
                        // speech is created further down in onCreateView, but clicks arrive only
                        // after that method returns, so it is set by then.
                        if (prefs.getBoolean("voz", true)) {
                            String beforeNext11 = getResources().getString(R.string.sn_weiter);
                            speech.speak(beforeNext11);
                        }
                    }
                }
        );

        // pause timer button
        ImageView pause12 = view.findViewById(R.id.pausa);
        // Pause does not cancel the timer directly. Setting paused makes the timer's next tick
        // cancel it, and remainingMillis keeps the last value for continue.
        pause12.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gifView.stopAnimation();
                        if (prefs.getBoolean("voz", true)) {
                            String beforePause11 = getResources().getString(R.string.sn_pause);
                            speech.speak(beforePause11);
                        }
                        paused = true;
                    }
                }
        );

        // button to next exercise
        ImageView skip12 = view.findViewById(R.id.right);
        // Both flags are set before leaving, so the old timer stops and its onFinish cannot also
        // call showFragment.
        skip12.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paused = true;
                        skipping = true;
                        if (prefs.getBoolean("voz", true)) {
                            String beforeSkip11 = getResources().getString(R.string.pausa);
                            // The resource text is joined directly to the title, with no separator
                            // added here.
                            String finalText = beforeSkip11 + nextText11;
                            speech.speak(finalText);
                        }
                        showFragment(new ExercisePauseTwoFragment());
                    }
                }
        );

        // button to previous exercise
        ImageView skip13 = view.findViewById(R.id.left);
        // Skipping back announces this exercise's own title and goes to ExercisePauseOneFragment.
        // Skipping forward and finishing go to ExercisePauseTwoFragment instead.
        skip13.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // skip exercise
                        paused = true;
                        skipping = true;
                        if (prefs.getBoolean("voz", true)) {
                            String beforeSkip12 = getResources().getString(R.string.pausa);
                            String finalText = beforeSkip12 + title;
                            speech.speak(finalText);
                        }
                        showFragment(new ExercisePauseOneFragment());
                    }
                }
        );


        // exercise timer
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so as the progress value falls it drains toward
        // the side opposite the default.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // Prepared before the first timer starts, because onTimerFinished and the listeners call
        // speak on it.
        speech = new TtsSpeaker();
        speech.init(getContext());

        // For example, durationSeconds 30 gives 30000 ms. The product is computed in int and then
        // widened to long.
        long milliseconds = durationSeconds * 1000;
        CountdownTimer newTimer = new CountdownTimer(milliseconds, 100) {

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    this.cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress12 = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress12);
                    remainingMillis = millisUntilFinished;
                }
            }
        };
        // Stored so that continue can cancel this first timer before starting its replacement.
        countdownTimer = newTimer;
        newTimer.start();
        return view;
    }


    /**
     * Stops the GIF and holds the timer.
     * */
    @Override
    public void onPause() {
        // Leaving the foreground, including by opening the detail activity, sets paused, so the
        // countdown stops at its next tick and waits for continue.
        super.onPause();
        gifView.stopAnimation();
        paused=true;
    }


    /**
     * Restarts the GIF.
     * */
    @Override
    public void onStart() {
        // Only the GIF resumes here. paused is left as it was, so after returning the countdown
        // still waits for continue.
        super.onStart();
        gifView.startAnimation();
    }


    /**
     * Stops the GIF.
     * */
    @Override
    public void onStop() {
        super.onStop();
        // Unlike onPause, this does not set paused, so the countdown keeps running.
        gifView.stopAnimation();
    }


    /**
     * Replaces the content of R.id.content_main in the parent fragment manager with the given
     * fragment, which removes this one. commit schedules the change rather than running it
     * immediately.
     */
    public void showFragment(Fragment fragment) {

        // put the fragment into the content container and commit
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }


    /**
     * Reached only from an onFinish with neither flag set. It empties the progress bar, plays the
     * alert unless "pito" is stored as false, and announces the next exercise unless "voz" is
     * stored as false. It then moves to ExercisePauseTwoFragment.
     */
    private void onTimerFinished() {

        progressBar.setProgress(0);

        if (prefs.getBoolean("pito",true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz",true)) {
            String beforeRest12 = getResources().getString(R.string.pausa);
            String finalText2 = beforeRest12 + this.nextText11;
            speech.speak(finalText2);
        }
        showFragment(new ExercisePauseTwoFragment());
    }
}
