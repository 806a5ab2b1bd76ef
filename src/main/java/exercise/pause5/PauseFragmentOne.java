/*
 * Shows a timed rest screen for the exercise stored in WaEnt08's exerciseTitle7 group of fields,
 * then swaps in ExerciseFragmentFirst when the countdown runs out. onCreateView reads the exercise
 * data, wires the buttons and starts a 100 ms CountdownTimer whose length comes from
 * WaEnt08.restSeconds. The timer callbacks, the click listeners and onPause share the paused and
 * navigating flags and remainingMillis. Any handler that sets a flag makes the next tick cancel
 * the timer, and only the continue button clears the flags and restarts from the saved remaining
 * time.
 */
package exercise.pause5;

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

import app.exercise19.ExerciseSixFragment;
import app.exercise19.ExerciseFragmentFirst;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est08.WaEnt08;

/**
 * Rest pause before the next warm-up exercise; opens that exercise when the countdown ends.
 */
public class PauseFragmentOne extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;

    /**
     * Rest length in seconds; it also scales each tick's remaining time into a progress value.
     */
    private int durationSeconds;
    private SharedPreferences preferences;

    private TtsSpeaker speaker = null;

    /**
     * Apart from continue's cancel, these flags are the only way to stop a countdown: each tick
     * checks them and calls cancel() once either is set.
     */
    private boolean paused = false;
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran with both flags clear; continue restarts from
     * here, and it stays 0 until such a tick has run.
     */
    private long remainingMillis = 0;

    /**
     * previousTitle is spoken by the left button; the other four describe the exercise shown here
     * and go to the detail screen.
     */
    String previousTitle, title, description, gifUrl, videoUrl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Exercise data comes from the routine's static fields
        previousTitle = WaEnt08.exerciseTitle6;
        title = WaEnt08.exerciseTitle7;
        description = WaEnt08.exerciseDesc7;
        gifUrl = WaEnt08.exerciseGif7;
        videoUrl = WaEnt08.exerciseVideo7;
        // Final copies let the anonymous info listener capture the values as read at view
        // creation, whatever is later written to the fields.
        final String titleCopy = title, descCopy = description, gifCopy = gifUrl, videoCopy = videoUrl;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        // Highlights this exercise's step marker: SRC_IN tints only the icon's shape, and the
        // height of 100 is set in pixels through the layout params before layout runs.
        ImageView ejer7 = view.findViewById(R.id.ejer7);
        ejer7.setImageResource(R.drawable.ic_ejercicios);
        ejer7.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejer7.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening details sets paused, so the countdown cancels on its next tick and waits
                // for continue.
                gifImageView.stopAnimation();
                paused = true;
                // Sends the exercise data to DetailActCls under the keys titulo, desc, gif and
                // video.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleCopy);
                intent.putExtra("desc", descCopy);
                intent.putExtra("gif", gifCopy);
                intent.putExtra("video", videoCopy);
                startActivity(intent);
            }
        });

        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // Initialize private variables
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if restSeconds is not a plain integer
        // string.
        durationSeconds = Integer.parseInt(WaEnt08.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // A 180 degree rotation draws the bar flipped, so the falling value shrinks toward the
        // opposite side.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // A new speaker is created and initialised each time the view is built.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Computed in int, then widened to long; 30 seconds gives 30000 ms.
        long durationMillis = (durationSeconds * 1000);

        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause only sets the flag; the running timer sees it within about 100 ms and
                // cancels, leaving remainingMillis at the last shown value.
                gifImageView.stopAnimation();
                paused = true;
                // Voice prompts depend on the "voz" preference, which counts as on when unset.
                if (preferences.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_pause);
                    speaker.speak(weiter);
                }
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting navigating as well makes pending ticks cancel and onFinish return, so
                // the countdown cannot replace the fragment a second time.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true))
                    speaker.speak(previousTitle);
                // Goes back to the previous exercise, whose title was just spoken.
                replaceFragment(new ExerciseSixFragment());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true))
                    speaker.speak(title);
                // Skips the rest and opens the next exercise at once.
                replaceFragment(new ExerciseFragmentFirst());
            }
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(weiter);
                }
                gifImageView.startAnimation();
                // Both flags must be clear before the new timer starts, or its first tick would
                // cancel it.
                paused = false;
                navigating = false;

                // Cancelling first keeps two timers from writing remainingMillis together. Pausing
                // at 12400 ms left and continuing starts a fresh 12400 ms countdown; continuing
                // before any tick has run starts one of 0 ms.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            // Integer division truncates, so 2999 ms shows as 2.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining time as a percentage of the full rest: with
                            // durationSeconds 30 and 15000 ms left, 15000 / 300 = 50. A
                            // durationSeconds of 0 makes this division throw ArithmeticException.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else cancel();
                    }
                    @Override
                    public void onFinish() {
                        // Unlike the first timer, a resumed countdown's finish only navigates: no
                        // alert, no spoken title, no reset of the bar.
                        if (paused || navigating) return;
                        replaceFragment(new ExerciseFragmentFirst());
                    }
                }.start();
            }
        });

        // The first countdown starts as soon as the view is created, without any user action.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else cancel();
            }
            @Override
            public void onFinish() {
                // Keeps a finish that arrives after pause or navigation from opening the next
                // exercise.
                if (paused || navigating) return;
                // The alert depends on the "pito" preference, on by default.
                if (preferences.getBoolean("pito", true))
                    AlertSound.playAlert(getContext());
                if (preferences.getBoolean("voz", true))
                    speaker.speak(title);
                // The last tick can leave the bar above zero, so it is cleared before leaving.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragmentFirst());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting paused stops the countdown while the fragment is not resumed; onStart restarts
        // only the GIF, so the countdown stays stopped until continue is pressed.
        gifImageView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops only the GIF; the timer and flags are left as they are.
        gifImageView.stopAnimation();
    }

    /**
     * Replaces whatever sits in R.id.content_main through the parent fragment manager; commit
     * schedules the change instead of running it immediately.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
