/*
 * Shows the first exercise of the set. It displays the title and GIF, runs a countdown of the
 * shared duration, and on an uninterrupted finish hands over to ExercisePauseFragmentOne2 before
 * exercise 2. Stopping works through the shared paused and skipped flags. Handlers and lifecycle
 * callbacks set them, and the running timer cancels itself on its next tick when either is true.
 * remainingMillis keeps the time left at the last tick, and continue starts a new timer from it.
 * Unlike a skip back, the left button here only pauses.
 */
package app.exercise.timer4;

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

import image.ImageLoader;
import app.pause9.ExercisePauseFragmentOne2;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.WaEnt10;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class Exercise1Fragment extends Fragment {

    private TextView timerView;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    private int durationSeconds;
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    private long remainingMillis = 0;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String voiceName;

    /**
     * Runs only from the onFinish of a timer that was not paused or skipped. It empties the bar
     * and beeps when "pito" is on (default true). When "voz" is on, it speaks the pause phrase
     * plus the next exercise's title, then shows the pause screen.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);
            speaker.speak(pausa + voiceName);
        }
        Fragment fragment = new ExercisePauseFragmentOne2();
        showFragment(fragment);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // --- Data ---
        title = WaEnt10.exercise1Title;
        description = WaEnt10.exercise1Desc;
        gifUrl = WaEnt10.exercise1Gif;
        videoUrl = WaEnt10.exercise1Video;
        // voiceName is exercise 2's title, so the announcement on finish or skip forward names the
        // coming exercise.
        voiceName = WaEnt10.exercise2Title;

        // --- Views ---
        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Final tokens for lambda/inner classes
        String detailTitle = title;
        String detailDesc = description;
        String detailGif = gifUrl;
        String detailVideo = videoUrl;

        ImageView icon = view.findViewById(R.id.ejer1);
        icon.setImageResource(R.drawable.ic_tool_8);

        icon.getLayoutParams().height = 100;

        icon.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        // Opening the details only sets paused. The countdown stays stopped after returning until
        // continue is tapped, since onStart restarts just the GIF.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", detailTitle);
                i.putExtra("desc", detailDesc);
                i.putExtra("gif", detailGif);
                i.putExtra("video", detailVideo);
                startActivity(i);
            }
        });


        // Set before the first timer starts and before any click arrives, because each callback
        // checks "voz" or "pito" through it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The same duration string is used by every exercise. A value that is not a whole number
        // makes parseInt throw NumberFormatException.
        durationSeconds = Integer.parseInt(WaEnt10.exerciseSeconds);

        // Continue
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                // The flags are cleared before the new timer exists, otherwise its first tick
                // would cancel it.
                skipped = false;

                // Resumes from remainingMillis, the time left at the last tick before the pause,
                // rather than the full duration.
                CountdownTimer continueTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        timerView.setText(String.valueOf(millisUntilFinished / 1000));
                        // Converts the time left into a 0–100 share of the full duration. For
                        // example, with 40 seconds and 10000 ms left, 10000 / 400 gives 25.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                };
                // The previous timer is cancelled before it is replaced, so one countdown runs at
                // a time, even if continue is tapped mid-run.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = continueTimer;
                continueTimer.start();

                if (preferences.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(weiter);
                }
            }
        });

        // Pause button
        ImageView pauzaButton = view.findViewById(R.id.pausa);
        pauzaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.sn_pause);
                    speaker.speak(pausa);
                }
                // The timer is not cancelled here. It stops itself on its next tick, and the last
                // ticked value stays for continue.
                paused = true;
            }
        });

        // Pause button on left
        ImageView pauzaButtonLeft = view.findViewById(R.id.left);
        // Behaves exactly like the pause button. It does not set skipped and does not navigate.
        pauzaButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.sn_pause);
                    speaker.speak(pausa);
                }
                paused = true;
            }
        });

        // Skip forward (right side)
        ImageView atrasesButton = view.findViewById(R.id.right);
        atrasesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // skipped makes a late onFinish from the old timer return, so navigation happens
                // once.
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    speaker.speak(pausa + voiceName);
                }
                // Same target as a natural finish, but reached without the beep and without
                // emptying the bar.
                Fragment fragment = new ExercisePauseFragmentOne2();
                showFragment(fragment);
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar drains from the other side.
        progressBar.setRotation(180);

        timerView = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // Created after the listeners are attached. That is in time, because clicks and timer
        // callbacks only run after this method returns.
        speaker.init(getContext());

        // Seconds become milliseconds in int arithmetic. For example, 40 gives 40000.
        long millisInFuture = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onFinish() {
                // Any finish after a pause or skip is dropped, so only a countdown that ran
                // through beeps and moves on.
                if (paused || skipped) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                    return;
                }
                // Shows whole seconds rounded down, so 4500 ms left reads as 4.
                timerView.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                // Updated on every tick, so continue resumes from the value last shown.
                remainingMillis = millisUntilFinished;
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen stops the countdown on its next tick, and it stays stopped until
        // continue is tapped.
        paused = true;
    }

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

    /**
     * Puts the given fragment into content_main of the parent fragment manager, replacing and
     * removing this screen.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
