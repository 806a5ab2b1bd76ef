/*
 * Runs the timed screen for exercise 10, taking its title, description, GIF, video and duration
 * from PainEnt05, with exercise 11's title as the announced next step. One countdown at a time
 * updates the timer text and progress bar while isPause and isSkip are false. Pause, info and
 * lifecycle paths only raise flags, so the timer cancels itself on its next tick, and continue
 * restarts it from currentMillis. The left button announces this exercise's own title and opens
 * PauseFragmentOne. The right button and the end of time announce exercise 11 and open
 * PauseFragmentTwo.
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
import exercise.pause2.PauseFragmentOne;
import exercise.pause2.PauseFragmentTwo;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent05.PainEnt05;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExercisePlayerFragment10 extends Fragment {
    /**
     * Holds the beep and voice switches. It is assigned in onCreateView before any timer or
     * listener reads it.
     */
    private SharedPreferences sharedPreferences;
    private GifImageView gifImageView;
    private TextView textViewTimer;
    private boolean isPause = false; // For button pause
    /**
     * Together with isPause, tells the timer callbacks that a skip has started, so they must
     * neither tick nor finish.
     */
    private boolean isSkip = false;
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time seen by an unpaused tick. It becomes the length of the timer that
     * continue creates.
     */
    private long currentMillis = 0L;
    private ProgressBar progressBar;
    /**
     * Built and initialised late in onCreateView. The listeners only use it after onCreateView
     * returns, when they are clicked.
     */
    private TtsSpeaker tts = null;

    // Default time
    private int defaultTime;

    /**
     * nextExercise holds exercise 11's title and is spoken after the pausa string when moving
     * forward.
     */
    String URLGif, URLVideo, nextExercise;
    String title,desc;
    /* --- Handle time end --- */
    private void handleTimeEnd() {
        // Clears what the final tick left on the bar.
        progressBar.setProgress(0);
        // Each switch defaults to true, so with no saved preference both the beep and the speech
        // play.
        if (sharedPreferences.getBoolean("pito", true))
            AlertSound.playAlert(requireActivity());
        if (sharedPreferences.getBoolean("voz", true))
            tts.speak(getResources()
                    .getString(R.string.pausa) + nextExercise);
        // The end of time leads to the same screen as the right button.
        showFragment(new PauseFragmentTwo());

    }
    /* --- Handle time end --- */

    /* --- oncreateview --- */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Exercise 10's data is read from PainEnt05's static fields once per view creation.
        title = PainEnt05.exerciseTitle10;

        desc = PainEnt05.exerciseDesc10;

        URLGif = PainEnt05.exerciseGif10;
        URLVideo = PainEnt05.exerciseVideo10;
        nextExercise = PainEnt05.exerciseTitle11;
        ((TextView) rootView.findViewById(R.id.titulo)).setText(title);
        gifImageView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(URLGif).into(gifImageView);




        // Final copies captured by the anonymous info listener.
        final String titulo1 = title;
        final String desc1 = desc;
        final String gifs = URLGif;
        final String video = URLVideo;

        LinearLayout bd =  rootView.findViewById(R.id.info);
        ImageView toolBarClass = rootView.findViewById(R.id.ejer10);
        // Highlights this exercise's toolbar slot with ic_tool_8 at a height of 100 pixels.
        toolBarClass.setImageResource(R.drawable.ic_tool_8);
        toolBarClass.getLayoutParams().height = 100;

        // Pauses without speaking, then opens DetailActCls carrying the title, description, GIF
        // and video extras under titulo, desc, gif and video.
        bd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                gifImageView.stopAnimation();
                isPause = true;

                Intent intent = new Intent(requireActivity(), DetailActCls.class);

                intent.putExtra("titulo", titulo1);
                intent.putExtra("desc", desc1);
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
        // Clearing isPause and isSkip before creating the timer keeps its first tick from
        // cancelling it. Cancelling the previous timer prevents two timers writing to the views.
        imageViewContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.startAnimation();
                isPause = false;
                isSkip = false;
                if (countdownTimer != null) countdownTimer.cancel();
                // Example: paused at currentMillis 8700, the new timer runs 8700 ms, and the
                // progress still divides by the full defaultTime.
                countdownTimer = new CountdownTimer(currentMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Stop timer
                        if (isPause || isSkip) {
                            this.cancel();
                        } else {
                            textViewTimer.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent remaining of the full duration. With defaultTime 20 and 5000
                            // ms left, 5000 / 200 = 25.
                            int progressValue = (int) (millisUntilFinished / (defaultTime * 10));
                            progressBar.setProgress(progressValue);

                            currentMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Guards against running the end sequence after pause or skip has stopped
                        // this timer.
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
        // Only stops the GIF, speaks the sn_pause cue and raises the flag. The timer ends itself
        // on its next tick with currentMillis kept for continue.
        imageViewPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                if (sharedPreferences.getBoolean("voz", true))
                    tts.speak(getResources().getString(R.string.sn_pause));
                isPause = true;

            }
        });

        // Skip function
        ImageView imageViewBack = rootView.findViewById(R.id.left);
        // The backward skip speaks this exercise's own title, not the next one, and opens
        // PauseFragmentOne. Both flags are set first so the old timer stops and its onFinish is
        // blocked.
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    isPause = true;
                    isSkip = true;
                    if (sharedPreferences.getBoolean("voz", true))
                        tts.speak(getResources()
                                .getString(R.string.pausa) + title);
                    showFragment(new PauseFragmentOne());
                }
        });

        // Skip function
        ImageView rightChivi = rootView.findViewById(R.id.right);
        // The forward skip uses the same cue and target as the end of time, but without the beep.
        rightChivi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPause = true;
                isSkip = true;
                if (sharedPreferences.getBoolean("voz", true))
                    tts.speak(getResources()
                            .getString(R.string.pausa) + nextExercise);
                showFragment(new PauseFragmentTwo());
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // Flipping the bar by 180 degrees makes the falling progress drain from the opposite end.
        progressBar.setRotation(180);
        textViewTimer = rootView.findViewById(R.id.timer);

        tts = new TtsSpeaker();
        tts.init(requireActivity());

        // Full duration in milliseconds. With defaultTime 20 this is 20000, so the first progress
        // values start near 100.
        final int millisInFuture = defaultTime * 1000;
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stop timer
                if (isPause || isSkip) {
                    this.cancel();
                } else {
                    // Whole seconds left, truncated: 19950 ms displays 19.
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
        // Stopping the animation and raising isPause halts the countdown when the screen is left.
        // onResume restarts only the GIF, so the timer stays stopped until continue.
        gifImageView.stopAnimation();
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
     * Swaps the fragment in content_main through the parent fragment manager. The commit is
     * scheduled rather than applied immediately.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
