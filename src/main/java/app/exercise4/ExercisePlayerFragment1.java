/*
 * Runs one timed exercise screen. onCreateView fills the title and GIF from the static exercise-1
 * fields of PainEnt05, starts a countdown sized from PainEnt05.exerciseSeconds, and wires the
 * buttons. The timers and click handlers share isPause, isSkip and currentMillis. Pausing only
 * raises a flag, the running timer cancels itself on its next tick, and continue starts a new
 * timer from the remembered remaining time. When time runs out, or the right button skips, a beep
 * and a spoken cue naming the next exercise can play before ExercisePauseFragmentB replaces this
 * fragment in content_main.
 */
package app.exercise4;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import exercise.pause2.ExercisePauseFragmentB;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent05.PainEnt05;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExercisePlayerFragment1 extends Fragment {
    /**
     * Default preferences read by handleTimeEnd and the click handlers for the beep and voice
     * switches. It is assigned in onCreateView before the first timer is started.
     */
    private SharedPreferences sharedPreferences;
    private GifImageView gifImageView;
    private TextView textViewTimer;
    private boolean isPause = false; // For button pause
    /**
     * Raised together with isPause by the skip path, so neither the running timer's ticks nor its
     * onFinish act once the screen is being replaced.
     */
    private boolean isSkip = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds as of the last unpaused tick. Continue uses it as the length of the
     * new timer, so the countdown resumes where it stopped instead of starting again from the full
     * duration.
     */
    private long currentMillis = 0L;
    private ProgressBar progressBar;
    private TtsSpeaker tts = null;
    /**
     * Copied from PainEnt05. nextExercise is the following exercise's title, appended to the
     * spoken pause cue.
     */
    String URLGif, URLVideo, nextExercise;
    String titlClussAcc,desClusAcc;

    // Default time
    private int defaultTime;

    /* --- Handle time end --- */
    private void handleTimeEnd() {
        // The last tick may have left the bar above zero, so it is emptied explicitly.
        progressBar.setProgress(0);
        // Both preference switches default to true when unset, so the beep and the voice are on
        // until the user turns them off.
        if (sharedPreferences.getBoolean("pito", true))
            AlertSound.playAlert(requireActivity());
        if (sharedPreferences.getBoolean("voz", true))
            tts.speak(getResources()
                    .getString(R.string.pausa) + nextExercise);
        // Time running out and the right-button skip both lead to the same pause screen.
        showFragment(new ExercisePauseFragmentB());

    }
    /* --- Handle time end --- */

    /* --- oncreateview --- */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // The static fields are read once per view creation, so later changes to them do not reach
        // an already built screen.
        titlClussAcc = PainEnt05.exerciseTitle1;
        desClusAcc = PainEnt05.exerciseDesc1;
        URLGif = PainEnt05.exerciseGif1;
        URLVideo = PainEnt05.exerciseVideo1;
        nextExercise = PainEnt05.exerciseTitle2;



        ((TextView) rootView.findViewById(R.id.titulo)).setText(titlClussAcc);
        gifImageView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(URLGif).into(gifImageView);



        // Final copies so the anonymous click listener below can capture them.
        final String titulo1 = titlClussAcc;
        final String desc = desClusAcc;
        final String gifs = URLGif;
        final String video = URLVideo;

        LinearLayout bd =  rootView.findViewById(R.id.info);
        ImageView toolBarClass = rootView.findViewById(R.id.ejer1);
        // Marks this exercise's slot in the toolbar with the ic_tool_8 icon and a height of 100,
        // which layout params treat as pixels.
        toolBarClass.setImageResource(R.drawable.ic_tool_8);
        toolBarClass.getLayoutParams().height = 100;
        toolBarClass.getLayoutParams().height = 100;

        // Tapping the info area pauses silently, like the pause button but without speech. It then
        // opens DetailActCls with the title, description, GIF and video under the keys titulo,
        // desc, gif and video.
        bd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                gifImageView.stopAnimation();
                isPause = true;

                Intent intent = new Intent(requireActivity(), DetailActCls.class);

                intent.putExtra("titulo", titulo1);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gifs);
                intent.putExtra("video",video);
                startActivity(intent);
            }
        });



        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity());

        // Exercise duration in seconds
        defaultTime = Integer.parseInt(PainEnt05.exerciseSeconds);


        // Handle button continue
        ImageView imageViewContinue = rootView.findViewById(R.id.continuar);
        // Both flags are cleared first so the new timer's ticks are not cancelled at once. The old
        // timer is cancelled so that two timers never update the views together.
        imageViewContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.startAnimation();
                isPause = false;
                isSkip = false;
                if (countdownTimer != null) countdownTimer.cancel();
                // Example: paused with currentMillis at 12400, the new timer counts down those
                // 12400 ms and keeps the same progress scale.
                countdownTimer = new CountdownTimer(currentMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Stop timer
                        if (isPause || isSkip) {
                            this.cancel();
                        }
                        else {
                            textViewTimer.setText(String.valueOf(millisUntilFinished / 1000));
                            // Gives the percent of the full duration left, because millis /
                            // (defaultTime × 10) equals millis × 100 / (defaultTime × 1000). With
                            // defaultTime 30 and 15000 ms left, 15000 / 300 = 50.
                            int progressValue = (int) (millisUntilFinished / (defaultTime * 10));
                            progressBar.setProgress(progressValue);

                            currentMillis = millisUntilFinished;
                        }
                    }
                    @Override
                    public void onFinish() {
                        // A timer stopped by pause or skip must not run the end sequence a second
                        // time or over the new screen.
                        if (isPause || isSkip) return;
                        handleTimeEnd();
                    }
                }.start();

                if (sharedPreferences.getBoolean("voz", true))
                    tts.speak(getResources().getString(R.string.sn_weiter));
            }
        });

        // Handle button pause
        ImageView imageViewPause = rootView.findViewById(R.id.pausa);
        // Pausing does not cancel the timer directly. The flag makes it cancel itself on its next
        // tick, and currentMillis keeps the last remaining time for continue.
        imageViewPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                if (sharedPreferences.getBoolean("voz", true))
                    tts.speak(getResources().getString(R.string.sn_pause));

                isPause = true;
            }
        });

        // Left button pauses the exercise
        ImageView lengChivi1 = rootView.findViewById(R.id.left);
        lengChivi1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                if (sharedPreferences.getBoolean("voz", true))
                    tts.speak(getResources().getString(R.string.sn_pause));

                isPause = true;
            }
        });

        // Skip function
        ImageView rightChivi1 = rootView.findViewById(R.id.right);
        rightChivi1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raising both flags stops the running timer on its next tick and blocks its
                // onFinish. The skip then repeats the time-end cue without the beep.
                isPause = true;
                    isSkip = true;
                    if (sharedPreferences.getBoolean("voz", true))
                        tts.speak(getResources()
                                .getString(R.string.pausa) + nextExercise);
                showFragment(new ExercisePauseFragmentB());
                }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees flips it, so the shrinking progress drains from the
        // opposite side.
        progressBar.setRotation(180);
        textViewTimer = rootView.findViewById(R.id.timer);

        tts = new TtsSpeaker();
        tts.init(requireActivity());

        // Full duration in milliseconds. With defaultTime 30 this is 30000, so the first ticks
        // show a progress near 100.
        final int millisInFuture = defaultTime * 1000;
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stop timer
                if (isPause || isSkip) {
                    this.cancel();
                }
                else {
                    // Integer division truncates, so 29950 ms shows as 29.
                    textViewTimer.setText(String.valueOf(millisUntilFinished / 1000));
                    int progressValue = (int) (millisUntilFinished / (defaultTime * 10));
                    progressBar.setProgress(progressValue);

                    currentMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (isPause || isSkip) return;
                handleTimeEnd();
            }
        }.start();

        return rootView;
    }
    /* --- oncreateview --- */

    /* --- onpause --- */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Leaving the screen raises isPause, so the timer stops on its next tick. onResume
        // restarts only the animation, and the countdown waits for continue.
        isPause = true;
    }
    /* --- onpause --- */

    /* --- onresume --- */
    @Override
    public void onResume() {
        super.onResume();
        gifImageView.startAnimation();


    }
    /* --- onresume --- */

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();


    }

    /**
     * Replaces whatever occupies content_main in the parent's fragment manager. commit schedules
     * the change rather than applying it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
