/*
 * Runs the timed screen for exercise 11, using PainEnt05's exercise-11 fields and exercise 12's
 * title as the announced next step. A countdown built from PainEnt05.exerciseSeconds drives the
 * timer text and progress bar. The handlers coordinate with it through isPause, isSkip and
 * currentMillis, never by cancelling it directly, except when continue replaces it. The left
 * button announces this exercise's title and opens PauseFragmentTwo. The right button and the end
 * of time announce exercise 12 and open ExercisePauseOne.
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
import exercise.pause2.ExercisePauseOne;
import exercise.pause2.PauseFragmentTwo;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent05.PainEnt05;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExercisePlayerFragment11 extends Fragment {
    /**
     * Source of the beep and voice switches. It is set in onCreateView before the first timer
     * starts, since every handler reads it.
     */
    private SharedPreferences sharedPreferences;
    private GifImageView gifImageView;
    private TextView textViewTimer;
    private boolean isPause = false; // For button pause
    /**
     * When raised, makes the timer callbacks stop ticking and skip the end sequence while a skip
     * moves to another screen.
     */
    private boolean isSkip = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining time from the last unpaused tick. Continue restarts the countdown from this value.
     */
    private long currentMillis = 0L;
    private ProgressBar progressBar;
    /**
     * Created at the end of view setup. Click handlers only reach it once onCreateView has
     * returned.
     */
    private TtsSpeaker tts = null;

    // Default time
    private int defaultTime;

    /**
     * nextExercise holds exercise 12's title, used in the forward and time-end announcements.
     */
    String URLGif, URLVideo, nextExercise;
    String title,desc;
    /* --- Handle time end --- */
    private void handleTimeEnd() {
        // The bar is emptied because the final tick need not have reached zero.
        progressBar.setProgress(0);
        // Unset switches count as true, so the beep and the voice both play by default.
        if (sharedPreferences.getBoolean("pito", true))
            AlertSound.playAlert(requireActivity());
        if (sharedPreferences.getBoolean("voz", true))
            tts.speak(getResources()
                    .getString(R.string.pausa) + nextExercise);
        // Shares its destination, ExercisePauseOne, with the right-button skip.
        showFragment(new ExercisePauseOne());

    }
    /* --- Handle time end --- */

    /* --- oncreateview --- */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Read fresh on each view creation from PainEnt05's static exercise-11 fields.
        title = PainEnt05.exerciseTitle11;

        desc = PainEnt05.exerciseDesc11;

        URLGif = PainEnt05.exerciseGif11;
        URLVideo = PainEnt05.exerciseVideo11;
        nextExercise = PainEnt05.exerciseTitle12;
        ((TextView) rootView.findViewById(R.id.titulo)).setText(title);
        gifImageView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(URLGif).into(gifImageView);




        // Final locals for capture by the info click listener.
        final String titulo1 = title;
        final String desc1 = desc;
        final String gifs = URLGif;
        final String video = URLVideo;

        LinearLayout bd =  rootView.findViewById(R.id.info);
        ImageView toolBarClass = rootView.findViewById(R.id.ejer11);
        // Shows ic_tool_8 in this exercise's toolbar slot with the height set to 100 pixels.
        toolBarClass.setImageResource(R.drawable.ic_tool_8);
        toolBarClass.getLayoutParams().height = 100;

        // Stops the GIF and pauses without speech, then opens DetailActCls with the titulo, desc,
        // gif and video extras.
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
        // Continue clears both flags before building the timer so it is not cancelled on its first
        // tick. Any earlier timer is cancelled so only one drives the views.
        imageViewContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.startAnimation();
                isPause = false;
                isSkip = false;
                if (countdownTimer != null) countdownTimer.cancel();
                // Example: continue at currentMillis 21300 starts a 21300 ms countdown scaled
                // against the full duration.
                countdownTimer = new CountdownTimer(currentMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Stop timer
                        if (isPause || isSkip) {
                            this.cancel();
                        } else {
                            textViewTimer.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of the full duration still left. With defaultTime 40 and
                            // 10000 ms left, 10000 / 400 = 25.
                            int progressValue = (int) (millisUntilFinished / (defaultTime * 10));
                            progressBar.setProgress(progressValue);

                            currentMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Stops a paused or skipped timer from triggering the end sequence.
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
        // Speaks sn_pause and raises the flag. The timer cancels itself on its next tick, keeping
        // currentMillis for continue.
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
        // Backward skip: announces this exercise's title and opens PauseFragmentTwo. Both flags
        // stop the running timer and block its onFinish.
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPause = true;
                isSkip = true;
                if (sharedPreferences.getBoolean("voz", true))
                    tts.speak(getResources()
                            .getString(R.string.pausa) + title);
                showFragment(new PauseFragmentTwo());
            }
        });

        // Skip function
        ImageView rightChivi = rootView.findViewById(R.id.right);
        // Forward skip: same cue and destination as the end of time, without the beep.
        rightChivi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPause = true;
                isSkip = true;
                if (sharedPreferences.getBoolean("voz", true))
                    tts.speak(getResources()
                            .getString(R.string.pausa) + nextExercise);
                showFragment(new ExercisePauseOne());
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // A 180-degree rotation makes the decreasing progress empty from the opposite side.
        progressBar.setRotation(180);
        textViewTimer = rootView.findViewById(R.id.timer);

        tts = new TtsSpeaker();
        tts.init(requireActivity());

        // Full duration in milliseconds. With defaultTime 40 this is 40000, so progress starts
        // near 100.
        final int millisInFuture = defaultTime * 1000;
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stop timer
                if (isPause || isSkip) {
                    this.cancel();
                } else {
                    // Truncated whole seconds: 39950 ms displays 39.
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
        // The raised flag stops the countdown on its next tick. onResume restarts only the
        // animation, so the countdown waits for continue.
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
     * Replaces the content_main fragment through the parent manager. The commit is queued rather
     * than run immediately.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
