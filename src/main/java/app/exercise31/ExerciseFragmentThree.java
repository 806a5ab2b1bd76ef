/*
 * Runs one timed exercise screen: it copies the title, description, GIF and video URLs numbered 3
 * from static PainEnt02 fields, shows the GIF, and counts down the shared duration, refreshing a
 * seconds label and a reversed progress bar every 100 ms. The handlers, lifecycle callbacks and
 * timers share state only through the paused and skipped flags and remainingMillis. Each timer
 * checks the flags on every tick and cancels itself, and continue starts a replacement from
 * remainingMillis. Finishing or pressing right leads to ExercisePauseFragmentC and left to
 * ExercisePauseFragmentB, via navigateTo, with optional voice and beep cues.
 */
package app.exercise31;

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

import app.exercise.pause17.ExercisePauseFragmentB;
import app.exercise.pause17.ExercisePauseFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02.PainEnt02;

public class ExerciseFragmentThree extends Fragment {
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String pauseVoiceText;
    private ProgressBar progressBar;
    private TextView timerView;
    private TtsSpeaker ttsSpeaker = null;
    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Pause, info, left, right and onPause set it; continue is the only place that clears it.
     */
    private boolean paused = false;
    private int durationSeconds;
    /**
     * Set only by left and right; it stops ticks as paused does and also blocks onFinish from
     * navigating again after the user has left.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated by each running tick; until the first one it is 0, so continue pressed that early
     * starts a timer with no time left.
     */
    private long remainingMillis = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = PainEnt02.exerciseTitle3;
        description = PainEnt02.exerciseDesc3;
        gifUrl = PainEnt02.exerciseGifUrl3;
        videoUrl = PainEnt02.exerciseVideoUrl3;
        // Voice text for moving on is the exerciseTitle4 field rather than this exercise's own
        // title.
        pauseVoiceText = PainEnt02.exerciseTitle4;
        TextView titleText = rootView.findViewById(R.id.titulo);
        titleText.setText(title);
        gifView = rootView.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView); //gif desde url

        String videoTitle = title;
        String videoDescription = description;
        String url = gifUrl;
        String vurl = videoUrl;
        ImageView mImageMenu = rootView.findViewById(R.id.ejer3);
        mImageMenu.setImageResource(R.drawable.ic_tool_8);
        mImageMenu.getLayoutParams().height = 100;

        LinearLayout infoLayout = rootView.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // The details screen pauses the countdown and nothing resumes it on return;
                // onStart restarts only the GIF, so continue is needed.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", videoTitle);
                intent.putExtra("desc", videoDescription);
                intent.putExtra("gif", url);
                intent.putExtra("video",vurl);
                startActivity(intent);
            }
        });


        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException if timeExerciseSecs is not a plain integer; the
        // result also scales the progress value.
        durationSeconds = Integer.parseInt(PainEnt02.timeExerciseSecs);

        ImageView continuarImage= rootView.findViewById(R.id.continuar);
        continuarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // The new timer picks up from the last tick's value, since only a running tick
                // writes remainingMillis.
                long time = remainingMillis;
                // A fresh timer is made for each resume; the old one is cancelled if it has not
                // cancelled itself on seeing paused.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(time, 100) {
                    @Override
                    public void onFinish() {
                        // Prevents a timer that reaches zero after pause or skip from speaking and
                        // navigating.
                        if (paused || skipped) return;
                        onExerciseDone();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel(); // Stop this timer if paused
                        } else {
                            // Shown seconds are truncated: 9900 ms displays as 9.
                            timerView.setText(String.valueOf(millisUntilFinished / 1000));
                            // Share of the duration still remaining as a percentage: with
                            // durationSeconds 60, 60000 ms gives 60000 / 600 = 100 and 45000 ms
                            // gives 75. durationSeconds must not be zero, or this long division
                            // throws ArithmeticException.
                            int progress = (int) (millisUntilFinished / (10 * durationSeconds));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();

                // The "voz" preference defaults to true, so speech plays unless it was stored as
                // false.
                if (preferences.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.sn_weiter);
                    ttsSpeaker.speak(mensaje);
                }
            }
        });

        ImageView pausaImage= rootView.findViewById(R.id.pausa);
        pausaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // pause the GIF
                if (preferences.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.sn_pause);
                    ttsSpeaker.speak(mensaje);
                }
                // Only the flag is set; the timer cancels itself on its next 100 ms tick, and
                // remainingMillis keeps the last tick's value for continue.
                paused = true;


            }
        });

        // Left button
        ImageView leftButton = rootView.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Raising both flags before navigating makes the running timer cancel on its next
                // tick and keeps its onFinish from navigating too.
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pauseString = getResources().getString(R.string.pausa);
                    // Left speaks the pausa string plus this exercise's own title; right and
                    // onExerciseDone speak pauseVoiceText instead.
                    String voiceText = pauseString + title;
                    ttsSpeaker.speak(voiceText);
                }

                ExercisePauseFragmentB fragment_pau = new ExercisePauseFragmentB();
                navigateTo(fragment_pau);
            }
        });

        // Right button
        ImageView rightButton = rootView.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pauseString = getResources().getString(R.string.pausa);
                    String voiceText = pauseString + pauseVoiceText;
                    ttsSpeaker.speak(voiceText);
                }

                ExercisePauseFragmentC fragment_pau = new ExercisePauseFragmentC();
                navigateTo(fragment_pau);
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        progressBar.setRotation(180); // Rotate the progress bar to go from right to left
        timerView = rootView.findViewById(R.id.timer);

        // Assigned after the listeners are registered, but clicks cannot arrive before
        // onCreateView returns, so every handler finds it set.
        ttsSpeaker = new TtsSpeaker();
        ttsSpeaker.init(getContext());

        // The initial countdown spans the full duration at 100 ms ticks; progressBar and timerView
        // are found above because its ticks update them.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onExerciseDone();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel(); // Stop this timer if paused
                } else {
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (10 * durationSeconds));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();

        return rootView;
    }

    private void onExerciseDone() {
        // Called only from an onFinish with both flags false. The bar is set to zero because the
        // last tick may have left it above zero; the beep follows "pito", default true.
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String pauseString = getResources().getString(R.string.pausa);
            String voiceText = pauseString + pauseVoiceText;
            ttsSpeaker.speak(voiceText);
        }

        // Finishing goes to ExercisePauseFragmentC, the same screen as the right button.
        ExercisePauseFragmentC fragment_pause = new ExercisePauseFragmentC();
        navigateTo(fragment_pause);
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The running countdown cancels on its next tick. onStart does not clear this flag, so the user
        // must press continue to restart.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on the first start too; it does not clear paused, so a countdown stopped by onPause
        // waits for continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // pause the GIF
    }


    public void navigateTo(Fragment fragment) {
        // Replaces the fragment in R.id.content_main via the parent fragment manager; commit
        // schedules the change instead of applying it at once, and no back stack entry is added.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();

    }


}
