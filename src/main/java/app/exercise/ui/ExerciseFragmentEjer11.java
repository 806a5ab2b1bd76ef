/*
 * Runs the eleventh timed exercise of the CoolEnt04 routine. onCreateView loads the exercise
 * fields, binds the views, wires the controls and starts a countdown over the work seconds that
 * ticks every 100 ms. Each tick writes the seconds text, the progress bar and remainingMillis.
 * Pause, info, both arrows and onPause only set flags, which make the running timer cancel itself
 * on its next tick. Continue rebuilds the timer from remainingMillis. Finishing or the right arrow
 * announces the next title and opens ThirdExercisePauseFragment. The left arrow announces the
 * current title and opens SecondExercisePauseFragment.
 */
package app.exercise.ui;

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

import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.pause10.SecondExercisePauseFragment;
import exercise.pause10.ThirdExercisePauseFragment;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est04.CoolEnt04;

// Fragment that shows a timed exercise with GIF, controls, voice prompts and a countdown.
/**
 * Exercise 11 of CoolEnt04: it counts down the exercise seconds with the GIF, then opens ThirdExercisePauseFragment. Back opens SecondExercisePauseFragment.
 */
public class ExerciseFragmentEjer11 extends Fragment {
    // Countdown text displaying remaining seconds.
    private TextView timerText;

    // Progress bar showing the remaining time.
    private ProgressBar progressBar;

    // GIF view showing the exercise animation.
    private GifImageView gifView;

    // Preferences for sound/voice options.
    private SharedPreferences preferences;

    // Text-to-speech helper.
    private TtsSpeaker speaker = null;

    // Total duration of the exercise in seconds.
    private int durationSeconds;

    // Exercise texts and URLs, plus the title announced for the next exercise.
    String title, description, gifUrl, videoUrl, nextPrompt;

    // Flags controlling pause logic.
    private boolean paused = false;
    /**
     * Set only by the arrows. It keeps a timer that ends after navigation from running the finish
     * path; continue clears it.
     */
    private boolean skipped = false;
    /**
     * Continue cancels the timer held here before replacing it, so only one countdown writes to
     * the views at a time.
     */
    private CountdownTimer countdownTimer;
    // Milliseconds left, used to resume the timer.
    private long remainingMillis = 0;

    /**
     * Ends the exercise: empties the bar, plays the alert and speaks the pause prompt with the
     * next title when enabled, then opens the pause screen that follows this exercise.
     */
    private void onTimerFinished() {
        // Cleared explicitly because the last tick may have left a nonzero percent. At 20 s, 250
        // ms still gives 250/200 = 1.
        progressBar.setProgress(0);
        // Both "pito" and "voz" count as on when the preference has never been set.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String m = getResources().getString(R.string.pausa) + nextPrompt;
            speaker.speak(m);
        }
        // This screen opens whether or not the alert and voice options are enabled.
        showFragment(new ThirdExercisePauseFragment());
    }

    // Inflate the layout, bind GIF and start the countdown
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated without being attached to the container. The fragment manager adds
        // it after it is returned.
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Content comes from CoolEnt04 exercise 12. nextPrompt is exercise 13's title, spoken when
        // this exercise ends or is skipped forward.
        title = CoolEnt04.exerciseTitle11;
        description = CoolEnt04.exerciseDesc11;
        gifUrl = CoolEnt04.exerciseGif11;
        videoUrl = CoolEnt04.exerciseVideo11;
        nextPrompt = CoolEnt04.exerciseTitle12;

        // Only the title appears here. The other fields are passed to the detail activity when
        // info is tapped.
        TextView titulo = v.findViewById(R.id.titulo);
        titulo.setText(title);

        // Load the exercise GIF.

        gifView = v.findViewById(R.id.gifImageView);
        // The GIF is set into gifView. Its animation is driven by onStart, continue and the pause
        // paths.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // These locals are fixed here, so the detail screen gets the texts and URLs set above.
        final String t = title;
        final String de = description;
        final String gi = gifUrl;
        final String vi = videoUrl;

        // This exercise uses the ejer11 marker in the shared layout and gives it the ic_tool_8
        // icon.
        ImageView ejer11 = v.findViewById(R.id.ejer11);
        ejer11.setImageResource(R.drawable.ic_tool_8);
        // The height is in pixels. It is set before the view is attached, so the first layout uses
        // it.
        ejer11.getLayoutParams().height = 100;

        LinearLayout info = v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open detail screen with image, video and instructions
                gifView.stopAnimation();
                // Opening the details pauses the countdown. It stays paused until the continue
                // button is pressed.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", t);
                intent.putExtra("desc", de);
                intent.putExtra("gif", gi);
                intent.putExtra("video", vi);
                startActivity(intent);
            }
        });
        // Must be ready before any click or finish, because they read "voz" and "pito" from it,
        // both defaulting to true.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // exerciseSeconds must parse as an integer, or NumberFormatException ends view creation.
        // It must also be above zero, because the progress math divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(CoolEnt04.workSeconds);



        // Continue is the only path that clears both flags and starts a new timer, so resuming
        // always goes through here.
        ImageView cont = v.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.startAnimation();
                // Both flags are cleared before the new timer starts, or it would cancel itself on
                // its first tick.
                paused = false;
                skipped = false;
                // Resumes from the value saved by the last tick, so the time lost is at most one
                // 100 ms interval.
                if (countdownTimer != null) countdownTimer.cancel();
                // For example, with 20 s and 9600 ms saved, the new timer starts at 9600, shows 9
                // and sets the bar to 9600/200 = 48.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisRemaining) {
                        // Pausing or navigating only sets flags. This check is what stops a
                        // running timer, on its first tick after a flag is set.
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        // The division truncates: 2999 ms shows 2.
                        int seconds = (int) (millisRemaining / 1000);
                        timerText.setText(String.valueOf(seconds));
                        int totalMillis = durationSeconds * 10;
                        // Gives the percent left. With 30 s the divisor is 300, so 30000 ms gives
                        // 100 and 15000 ms gives 50.
                        int progress = (int) (millisRemaining / totalMillis);
                        progressBar.setProgress(progress);
                        remainingMillis = millisRemaining; // guardar para reanudar
                    }

                    @Override
                    public void onFinish() {
                        // A timer ending after a flag was set does nothing, so a finished
                        // countdown and an arrow press do not both navigate.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }
                }.start();
                // The resume prompt uses R.string.sn_weiter and is spoken only when "voz" is on or
                // unset.
                if (preferences.getBoolean("voz", true)) {
                    String m = getResources().getString(R.string.sn_weiter);
                    speaker.speak(m);
                }
            }
        });

        // Pause stops the GIF and announces itself. The timer stops on its next tick and keeps the
        // last remainingMillis.
        ImageView pausa = v.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String m = getResources().getString(R.string.sn_pause);
                    speaker.speak(m);
                }
                paused = true;
            }
        });

        ImageView izquierda = v.findViewById(R.id.left);
        izquierda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags stop the running timer before leaving. This button announces the
                // current title and opens SecondExercisePauseFragment.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String m = getResources().getString(R.string.pausa) + title;
                    speaker.speak(m);
                }
                showFragment(new SecondExercisePauseFragment());
            }
        });

        ImageView derecha = v.findViewById(R.id.right);
        derecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts like an early finish: announces the next title and opens the same pause
                // screen as onTimerFinished.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String m = getResources().getString(R.string.pausa) + nextPrompt;
                    speaker.speak(m);
                }
                showFragment(new ThirdExercisePauseFragment());
            }
        });

        // Progress bar and countdown timer visuals.
        progressBar = v.findViewById(R.id.progressBar);
        // Rotated half a turn so the bar drains from the opposite end.
        progressBar.setRotation(180);
        // Bound before the first timer starts, since every tick writes the seconds text.
        timerText = v.findViewById(R.id.timer);
        // progressBar, timerText and speaker must be assigned before the timer starts, because its
        // ticks and onTimerFinished use them.
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // Full duration in milliseconds, e.g. 30 s gives 30000.
        int totalMillis = durationSeconds * 1000;
        // For example, workSeconds "20" gives 20000 ms. Ticks then map 20000 ms to 20000/200 = 100
        // percent and 5000 ms to 25.
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onTick(long millisRemaining) {
                if (paused || skipped) {
                    cancel();
                    return;
                }
                int seconds = (int) (millisRemaining / 1000);
                timerText.setText(String.valueOf(seconds));
                // Uses the same percent mapping as the resumed timer: remaining ms divided by
                // durationSeconds * 10.
                int remaining = (int) (millisRemaining / (durationSeconds * 10));
                progressBar.setProgress(remaining);
                remainingMillis = millisRemaining; // guardar para reanudar
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }
        }.start();
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The GIF stops with the timer, and onStart restarts it when the fragment is visible
        // again.
        gifView.stopAnimation();
        // Sets paused so the countdown cancels on its next tick. Continue resumes it from
        // remainingMillis.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the animation restarts. The countdown stays paused until continue, so the GIF may
        // play while the time stands still.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The animation is stopped while the fragment is hidden. onStart resumes it.
        gifView.stopAnimation();
    }

    // Replaces the main content with the given fragment.
    public void showFragment(Fragment fragment) {
        // The parent fragment manager swaps content_main without a back-stack entry, so Back does
        // not return here. Commit schedules the change instead of applying it at once.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
