/*
 * Runs one timed exercise screen. onCreateView loads this exercise's title, description, GIF and
 * video links from FlexEnt01, shows the GIF, and starts a countdown of FlexEnt01.exerciseSeconds
 * that updates a text timer and a progress bar on each tick. The countdown and the button handlers
 * share the paused, navigating and remainingMillis fields. Pause and the info panel only set a
 * flag, so the next tick cancels the timer, and Continue builds a new countdown from
 * remainingMillis. When a countdown ends while not paused, advance() gives the alert and spoken
 * cues and swaps in ExercisePauseFragment8; the left and right arrows swap in
 * ExercisePauseFragment7 or ExercisePauseFragment8 directly.
 */
package app.exercise.timer6;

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

import app.pause14.ExercisePauseFragment7;
import app.pause14.ExercisePauseFragment8;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;

public class TimedExerciseFragment7 extends Fragment {

    private GifImageView gifView;
    private ProgressBar progressBar;
    private int durationSeconds;
    private TextView timerView;
    private SharedPreferences preferences;
    /**
     * These strings are shown on screen or passed on; spokenText is read from a different
     * FlexEnt01 title and is appended to the spoken rest cue in advance() and in the right-arrow
     * handler.
     */
    String title, description, gifUrl, videoUrl, spokenText;
    /**
     * The handlers call speak() on this, which is safe only because it is assigned later in
     * onCreateView, before any click can arrive.
     */
    private TtsSpeaker speech = null;
    /**
     * Set by Pause, the info panel, both arrows and onPause. Only the Continue handler clears it,
     * so the countdown stays stopped after the fragment comes back to the foreground.
     */
    private boolean paused=false;
    private boolean navigating=false;  // set by Left/Right so the running timer stops, keeping remainingMillis
    private CountdownTimer countdownTimer;
    /**
     * Holds the time left at the last tick that ran unpaused; it starts at 0 and is the value
     * Continue restarts from.
     */
    private long remainingMillis=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = FlexEnt01.exTitle52;

        description = FlexEnt01.exDesc52;

        gifUrl = FlexEnt01.exGif52;

        videoUrl = FlexEnt01.exVideo52;

        spokenText = FlexEnt01.exTitle35;

        TextView titulo = view.findViewById(R.id.titulo);

        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // Glide fills the GIF view from the URL; starting and stopping the animation is left to
        // onStart, onStop and the buttons.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // Final copies of the values assigned above, which the info listener sends as extras.
        final String m = title;
        final String n = description;
        final String o = gifUrl;
        final String p = videoUrl;

        ImageView clock = view.findViewById(R.id.ejer7);
        clock.setImageResource(R.drawable.ic_tool_8);
        // The height is set in raw pixels, not dp, so the icon's size on screen changes with
        // display density.
        ViewGroup.LayoutParams params = clock.getLayoutParams(); // get current layout params
        params.height = 100; // set height in pixels


        LinearLayout I = view.findViewById(R.id.info);
        I.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sets paused so the countdown cancels itself on its next tick while the detail
                // screen is open. The values go out under the extra keys titulo, desc, gif and
                // video.
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);

                intent.putExtra("titulo", m);
                intent.putExtra("desc", n);
                intent.putExtra("gif", o);
                intent.putExtra("video", p);

                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // parseInt throws NumberFormatException if exerciseSeconds is not a plain integer. A value
        // of 0 would make every progress calculation divide by zero.
        durationSeconds = Integer.parseInt(FlexEnt01.exerciseSeconds);

        ImageView direita = view.findViewById(R.id.continuar);
        direita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both flags are cleared before the new timer exists, because its ticks cancel it
                // while either flag is set. The previous timer is cancelled first so that it does
                // not keep running beside the new one.
                gifView.startAnimation();
                paused=false;
                navigating=false;

                // Resumes from the last tick's remaining time, not the full duration. For example,
                // paused at 12 400 ms in a 30-second exercise, the new countdown runs 12 400 ms
                // and the bar restarts at 41.
                long time = remainingMillis;

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(time, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            timerView.setText(String.valueOf(millisUntilFinished / 1000));
                            // Uses the same percentage formula as the first countdown, always
                            // relative to the full durationSeconds.
                            int progress = (int)(millisUntilFinished / (durationSeconds * 10));

                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // No handler stops the timer directly; the first tick after a flag is
                            // set lands here and cancels it, so remainingMillis keeps the previous
                            // tick's value.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A flag set after the last tick still blocks the move to the rest screen.
                        if (paused || navigating) return;

                        advance();
                    }
                }.start();

                // The "voz" preference defaults to true, so cues are spoken until the user turns
                // them off.
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speech.speak(text);
                }
            }
        });

        ImageView center = view.findViewById(R.id.pausa);
        center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pause only stops the GIF, speaks and sets the flag; the countdown keeps running
                // until its own next tick cancels it.
                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String text2 = getResources().getString(R.string.sn_pause);
                    speech.speak(text2);
                }

                paused = true;
            }
        });
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops the timer like Pause, but does not reset remainingMillis
                paused = true;
                // navigating is also set, so a tick or onFinish that arrives before the
                // replacement takes effect does nothing. The cue names this exercise's own title,
                // and the next screen is ExercisePauseFragment7.
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speech.speak(text + title);
                }

                ExercisePauseFragment7 pause = new ExercisePauseFragment7();
                showFragment(pause);
            }
        });
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Works like the left arrow, but speaks spokenText and opens
                // ExercisePauseFragment8, the same screen advance() opens when time runs out.
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speech.speak(text + spokenText);
                }

                ExercisePauseFragment8 right = new ExercisePauseFragment8();
                showFragment(right);
            }
        });
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the filled part is drawn from the opposite end as the percentage
        // falls.
        progressBar.setRotation(180);

        timerView = (TextView) view.findViewById(R.id.timer);

        // Created after the listeners that use it are attached; they only run on clicks, which
        // come after this method returns.
        speech = new TtsSpeaker();
        speech.init(getContext());


        // The multiplication is done in int and then widened to long, so 30 seconds becomes 30 000
        // ms.
        long time = durationSeconds * 1000;

        // Starts as soon as the view is built; the Continue handler later replaces this reference
        // with a new timer.
        countdownTimer = new CountdownTimer(time, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    // Gives the percent of time left, because dividing by durationSeconds*10 maps
                    // the full duration to 100. For example, 30 s gives a divisor of 300, so 15
                    // 000 ms left shows 50.
                    int progress = (int)(millisUntilFinished / (durationSeconds * 10));

                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;

                advance();
            }
        }.start();

        return view;
    }
    /**
     * Reached only from onFinish of a countdown that was not paused. It empties the bar, plays the
     * alert if "pito" (default true) is set, speaks the rest cue, then swaps in
     * ExercisePauseFragment8.
     */
    private void advance() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa);
            speech.speak(text + spokenText);
        }

        ExercisePauseFragment8 rest = new ExercisePauseFragment8();
        showFragment(rest);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Setting paused makes the running countdown cancel on its next tick once the fragment
        // leaves the foreground.
        gifView.stopAnimation();

        paused=true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, including the first, so the GIF animates whenever the screen is
        // visible, even while the countdown stays paused.
        gifView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();

        gifView.stopAnimation();
    }

    /**
     * Replaces whatever sits in R.id.content_main of the parent manager. commit() schedules the
     * swap rather than doing it at once, so this fragment's timer callbacks can still run until
     * then; the flags set by callers keep those callbacks from acting.
     */
    public void showFragment(Fragment fragment) {

        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
