/*
 * Shows a timed rest between two exercises. When the view is created it copies the titles,
 * description, media links and rest length from M02Act statics and starts a countdown with a 100
 * ms step. The countdown draws the seconds and progress, and it records the time left in
 * remainingMillis. The pause, info and arrow buttons set isPaused or isSkipped, and the countdown
 * cancels itself once it sees them. Continue restarts counting from the stored time. An unpaused
 * finish alerts, speaks the title and swaps this fragment for SecondExerciseFragment.
 */
package app.pause3;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise13.SecondExerciseFragment;
import app.exercise13.TimedExerciseOneFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent02.M02Act;

public class PauseFragmentSecond extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Whole rest in seconds. Every countdown uses it as the progress base, including resumed ones,
     * so progress stays relative to the full rest.
     */
    private int durationSeconds;
    private GifImageView gifView;
    private TtsSpeaker voiceHelper = null;
    /**
     * Filled from M02Act when the view is created. previousTitle goes with the left arrow, and
     * title goes with the right arrow and the end of the rest.
     */
    String title, description, gifUrl, videoUrl, previousTitle;
    /**
     * Pause and skip never cancel the countdown directly. Each tick checks these two flags and the
     * timer cancels itself once either is true.
     */
    private boolean isPaused = false;
    private boolean isSkipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the time left from the last tick that ran without a pause or skip, and it is the
     * starting length for Continue. It is 0 until such a tick happens.
     */
    private long remainingMillis = 0;
    private SharedPreferences prefs;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // M02Act must hold these statics before the view exists. They are copied once and never
        // reread.
        previousTitle = M02Act.exerciseTitle03;
        title = M02Act.exerciseTitle04;
        description = M02Act.exerciseDesc04;
        gifUrl = M02Act.exerciseGif04;
        videoUrl = M02Act.exerciseVideo04;

        TextView tvTitle = view.findViewById(R.id.titulo);
        tvTitle.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView icono = view.findViewById(R.id.ejer2);
        icono.setImageResource(R.drawable.ic_ejercicios);
        icono.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        icono.getLayoutParams().height = 100; // Adjust as needed

        // Local copies pin the values handed to the detail screen to those read at view creation.
        String finalName = title;
        String finalGifName = description;
        String finalgif = gifUrl;
        String finalVideo = videoUrl;
        LinearLayout laylyout = view.findViewById(R.id.info);
        laylyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifView.stopAnimation();
                // Viewing details freezes the count at the next tick. After returning, only
                // Continue starts it again.
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalName);
                intent.putExtra("desc", finalGifName);
                intent.putExtra("gif", finalgif);
                intent.putExtra("video", finalVideo);
                startActivity(intent);

            }
        });

        TextView textpause = view.findViewById(R.id.textPausa);
        textpause.setText(R.string.preparate);


        // Retrieve the duration dynamically
        prefs  = PreferenceManager.getDefaultSharedPreferences(getContext());

        String restTime = M02Act.restSeconds;
        // restSeconds must parse as a decimal integer. A non-numeric value makes Integer.parseInt
        // throw NumberFormatException here.
        durationSeconds = Integer.parseInt(restTime);
        progressBar = view.findViewById(R.id.progressBar);
        // The 180 degree turn makes the bar fill from the other side, so the falling value drains
        // the bar from that end.
        progressBar.setRotation(180);// Rotate the progressBar by 180 degrees
        timerText = view.findViewById(R.id.timer);

        voiceHelper = new TtsSpeaker();
        voiceHelper.init(getContext());
        // For example, a 20 s rest becomes a 20000 ms first countdown.
        long durationMillis = durationSeconds * 1000;

        // PAUSA (DETENER EL TIMER)
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // The click leaves the countdown object alone. It stops on its next tick because
                // of this flag, with remainingMillis holding the last value shown.
                isPaused = true;
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(pause);
                }

            }
        });

        ImageView LeftOption = view.findViewById(R.id.left);
        LeftOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                // Raising isSkipped too makes both onFinish guards return, so leaving by an arrow
                // never leads to a second navigation.
                isSkipped = true;
                if (prefs.getBoolean("voz", true)) {
                    voiceHelper.speak(previousTitle);
                }
                // Goes back to TimedExerciseOneFragment, the exercise named by previousTitle.
                navigateTo(new TimedExerciseOneFragment());
            }
        });

        ImageView RightOption = view.findViewById(R.id.right);
        RightOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isSkipped = true;
                if (prefs.getBoolean("voz", true)) {
                    voiceHelper.speak(title);
                }
                // Jumps ahead to the fragment the countdown would open on its own at zero.
                navigateTo(new SecondExerciseFragment());
            }
        });

        // CONTINUAR (INICIAR EL TIMER)
        ImageView contiune = view.findViewById(R.id.continuar);
        contiune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    voiceHelper.speak(weiter);
                }
                gifView.startAnimation();
                isPaused = false;
                isSkipped = false;
                // For example, a pause at 7400 ms means Continue runs a fresh 7400 ms countdown.
                // Before any unpaused tick this value is still 0.
                long timeLeftMillis = remainingMillis;
                // With both flags now false, an old countdown that had not yet cancelled itself
                // would keep ticking and overwrite remainingMillis. Cancelling it first keeps a
                // single countdown.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timeLeftMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !isSkipped) { // Check if paused or skipped
                            // Truncating division means 7400 ms displays as 7.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Calculate the progress based on the millisUntilFinished and the initial duration
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            // Progress is the percent of the whole rest left. With 20 s it is
                            // millis / 200, so 5000 ms gives 25 and 20000 ms gives 100.
                            progressBar.setProgress(progress);

                            // Update remaining time
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel(); // Pause or skip the timer
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A paused or skipped countdown that still finishes leaves navigation to
                        // the button that set the flag.
                        if (isPaused || isSkipped) return;

                        // This resumed end skips the alert, the spoken title and the progress
                        // reset that the first countdown performs.
                        navigateTo(new SecondExerciseFragment());

                    }
                }.start();

            }
        });


        // START THE TIMER
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (!isPaused && !isSkipped) { // Check if paused or skipped
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Calculate the progress based on the millisUntilFinished and the initial duration
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    // Update remaining time
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel(); // Pause or skip the timer
                }
            }

            @Override
            public void onFinish() {
                // If a pause or skip came first, finishing here neither sounds nor navigates.
                if (isPaused || isSkipped) return;

                // The alert and the voice each follow their own preference, both on by default,
                // and they are started just before the fragment swap.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    voiceHelper.speak(title);
                }

                // Reset the progress bar
                progressBar.setProgress(0);

                // The end of the rest opens the same fragment as the right arrow.
                navigateTo(new SecondExerciseFragment());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Raising isPaused stops the countdown at its next tick. onStart does not clear it, so counting
        // restarts only through Continue.
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The GIF restarts while isPaused stays raised from onPause, so the seconds stay frozen
        // until Continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {

        super.onStop();
        // isPaused was already raised in onPause, which runs before onStop, so stopping the
        // animation is all that remains.
        gifView.stopAnimation();
    }


    /**
     * Swaps the given fragment into R.id.content_main through the parent fragment manager. commit
     * queues the change instead of applying it immediately.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
