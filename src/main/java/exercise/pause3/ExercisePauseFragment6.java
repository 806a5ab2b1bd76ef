/*
 * Shows a countdown rest before a warm-up exercise. It presents that exercise's title and GIF,
 * updates a label and a progress bar on each 100 ms tick, and when time is up puts
 * WarmUpExerciseFragment6 in content_main in its place. onCreateView loads the titles, media URLs
 * and rest length from static WaEnt06 fields, registers the button listeners and starts the
 * initial CountdownTimer. Listeners and lifecycle methods communicate only through paused,
 * skipping and remainingMillis. Pause, info and onPause set paused; left (to
 * WarmUpExerciseFragment5) and right set both flags and navigate; continue clears both and
 * launches a new timer from remainingMillis. Speech is governed by the "voz" preference and the
 * end alert by "pito", each true when unset.
 */
package exercise.pause3;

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

import app.exercise.timer.WarmUpExerciseFragment5;
import app.exercise.timer.WarmUpExerciseFragment6;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.WaEnt06;

public class ExercisePauseFragment6 extends Fragment{
    private int pauseSeconds;
    private SharedPreferences preferences;
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    /**
     * The upcoming exercise's data. title fills the header and is spoken on skip and at the end of
     * the rest, and all four are passed to the detail screen.
     */
    String title, description, gifUrl, videoUrl;
    String leftTitle;
    /**
     * Pausing never cancels a timer directly. Each tick checks paused and skipping and cancels
     * itself, so setting either flag stops the countdown within one 100 ms tick.
     */
    private boolean paused = false;
    /**
     * Set alongside paused by the left and right buttons right before navigating; cleared only by
     * continue.
     */
    private boolean skipping = false;
    /**
     * Holds the active timer so continue can cancel it before starting a replacement.
     */
    private CountdownTimer countdownTimer;
    private TtsSpeaker voice = null;
    /**
     * Remaining milliseconds recorded by the last unpaused tick, used as continue's starting
     * point. Before any tick it is 0, giving a 0 ms timer.
     */
    private long remainingMillis = 0;

    public ExercisePauseFragment6() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // leftTitle is read from the ex05 fields and every other value from the ex06 fields, once
        // per created view.
        leftTitle = WaEnt06.ex05Title;
        title = WaEnt06.ex06Title;
        description = WaEnt06.ex06Desc;
        gifUrl = WaEnt06.ex06Gif;
        videoUrl = WaEnt06.ex06Video;
        //Display exercise title on header
        TextView exerciseTitle = view.findViewById(R.id.titulo);
        exerciseTitle.setText(title);
        //Display exercise gif
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // Find the ImageView by its ID in exercise bottom nav
        ImageView exercise5 = view.findViewById(R.id.ejer6);
        // Set the image resource
        exercise5.setImageResource(R.drawable.ic_ejercicios);
        exercise5.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The height is a pixel value set before the view is returned, so the initial layout
        // applies it.
        exercise5.getLayoutParams().height = 100;
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Going to the info screen pauses the rest. Returning restarts the GIF in
                        // onStart, while the countdown remains stopped until continue.
                        gifView.stopAnimation();
                        paused = true;
                        Intent intent = new Intent(getContext(), DetailActCls.class);
                        intent.putExtra("titulo", titleExtra);
                        intent.putExtra("desc", descExtra);
                        intent.putExtra("gif", gifExtra);
                        intent.putExtra("video", videoExtra);
                        startActivity(intent);
                    }
                });

        // Pause label
        TextView ttsTextView = view.findViewById(R.id.textPausa);
        ttsTextView.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Rest time in seconds
        pauseSeconds = Integer.parseInt(WaEnt06.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating 180 degrees draws the fill from the opposite end while the value counts down
        // from 100 toward 0.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // Initialize TTS
        voice = new TtsSpeaker();
        voice.init(getContext());
        // Example: a restSeconds of "15" gives 15000 ms, or 150 ticks of 100 ms.
        long pauseMillis = pauseSeconds * 1000;
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick (View v) {
                        // After the pause takes effect, remainingMillis holds the last displayed
                        // value, so on resume up to one tick is counted twice.
                        gifView.stopAnimation();
                        paused = true;
                        if (preferences.getBoolean("voz", true)) {
                            String text1 = getResources().getString(R.string.sn_pause);
                            voice.speak(text1);
                        }
                    }
                }
        );
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick (View v){
                        // With both flags raised first, an old timer that still reaches its end
                        // returns from onFinish rather than navigating a second time.
                        paused = true;
                        skipping = true;
                        if (preferences.getBoolean("voz", true)) {
                            voice.speak(leftTitle);
                        }
                        WarmUpExerciseFragment5 exercisePauseFragment4C = new WarmUpExerciseFragment5();
                        showFragment(exercisePauseFragment4C);
                    }
                }
        );
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick (View v){
                        paused = true;
                        skipping = true;
                        if (preferences.getBoolean("voz", true)) {
                            voice.speak(title);
                        }
                        WarmUpExerciseFragment6 exerciseFragment5 = new WarmUpExerciseFragment6();
                        showFragment(exerciseFragment5);
                    }
                }
        );
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick (View v){
                        if (preferences.getBoolean("voz", true)) {
                            String text2 = getResources().getString(R.string.sn_weiter);
                            voice.speak(text2);
                        }
                        // The flags are reset before the new timer starts, so its first tick is
                        // not cancelled.
                        gifView.startAnimation();
                        paused = false;
                        skipping = false;
                        // Continue the timer with the remaining time
                        CountdownTimer remainingTimer = new CountdownTimer(remainingMillis, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // The same tick logic as the initial timer, still writing
                                // remainingMillis, so repeated pause and continue cycles resume
                                // from the latest value.
                                if(!paused && !skipping){
                                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                                    // Update the progress of the progress bar
                                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                                    progressBar.setProgress(progress);
                                    // Update the value of remainingMillis for the next resume
                                    remainingMillis = millisUntilFinished;
                                }else{
                                    cancel();
                                }
                            }
                            @Override
                            public void onFinish() {
                                // Compared with the initial timer's onFinish, this one skips the
                                // alert and the speech; it only checks the flags and moves on.
                                if (paused || skipping) return;
                                WarmUpExerciseFragment6 exerciseFragment5 = new WarmUpExerciseFragment6();
                                showFragment(exerciseFragment5);
                            }
                        };
                        // This cancel stops a still-running countdown from ticking alongside the
                        // new one and navigating a second time when it finishes.
                        if (countdownTimer != null) countdownTimer.cancel();
                        countdownTimer = remainingTimer;
                        remainingTimer.start();
                    }
                }
        );
        // Start the countdown timer for the pause
        countdownTimer = new CountdownTimer(pauseMillis,100){
            @Override
            public void onTick(long millisUntilFinished) {
                // Once cancelled here, this timer is never restarted; continue replaces it with a
                // fresh timer instead.
                if(!paused && !skipping) {
                    // Integer division drops the fraction: 1999 ms shows "1", and the last second
                    // reads "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Update the progress of the progress bar
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    // The progress value is the percent of rest remaining. With pauseSeconds 60
                    // the divisor is 600, so 60000 ms gives 100, 30000 ms gives 50 and 599 ms
                    // gives 0.
                    progressBar.setProgress(progress);
                    // Update the value of remainingMillis for the next resume
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }
            @Override
            public void onFinish () {
                // Protects against a flag set after the last tick: the countdown ends without
                // alert, speech or a screen change.
                if (paused || skipping) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    voice.speak(title);
                }
                // Reset the progress bar
                progressBar.setProgress(0);
                WarmUpExerciseFragment6 exerciseFragment5 = new WarmUpExerciseFragment6();
                // When the replacement runs, this fragment's onPause sets paused, after the timer
                // has already completed.
                showFragment(exerciseFragment5);
            }
        }.start();
        return view;
    }

    /**
     * Stops the countdown on its next tick whenever the screen is left. onStart does not resume
     * it; only continue does.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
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
     * Puts frag in the content_main container through the parent fragment manager. commit is
     * asynchronous, so the swap takes place after the calling callback finishes.
     */
    public void showFragment(Fragment frag) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, frag);
        transaction.commit();
    }
}
