/*
 * Runs one timed exercise screen. onCreateView fills the layout from static fields of CoolEnt04,
 * then starts a countdown of CoolEnt04.workSeconds seconds that updates a seconds label and a
 * percentage progress bar on each 100 ms tick, and wires the info, pause, continue, back and
 * forward buttons. Handlers never cancel a timer directly: they set the paused and stopped flags,
 * and the next tick cancels, while remainingMillis keeps the last ticked time so continue can
 * build a fresh timer from it. If the countdown ends unpaused, onTimerFinished plays optional
 * sound and speech and swaps in ExercisePauseFragment through replaceFragment; back and forward
 * swap in a pause fragment directly.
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

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import exercise.pause10.ExercisePauseFragment;
import exercise.pause10.ExercisePauseThree;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est04.CoolEnt04;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseTimerFragment extends Fragment {

    private TextView timerView;
    /**
     * Full exercise length, parsed once from CoolEnt04.workSeconds; the first timer's length and
     * every progress percentage are derived from it, so it must be nonzero, and it stays fixed
     * across resumes.
     */
    private int durationSeconds;
    private ProgressBar progressBar;
    /**
     * Created and initialised near the end of onCreateView, before the first timer starts, so the
     * click handlers and onTimerFinished find it set.
     */
    private TtsSpeaker speechHelper = null;
    private SharedPreferences preferences;
    private GifImageView gifView;
    /**
     * Pausing and leaving never cancel the timer, so they stop it only through these two flags,
     * which every tick checks before cancelling.
     */
    private boolean paused = false;
    private boolean stopped = false;
    /**
     * The timer now counting; continue cancels it before storing the replacement, so only one
     * timer is referenced here at a time.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last unpaused tick, which continue uses as the new timer's length;
     * it stays 0 until the first tick, so continue before any tick passes 0.
     */
    private long remainingMillis = 0;
    /**
     * Text for this exercise, copied from CoolEnt04 in onCreateView; instruction holds the title
     * numbered one past this exercise's and is what gets spoken when moving on.
     */
    String title, description, gifUrl, videoUrl, instruction;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // This screen reads entry 7 of CoolEnt04, and instruction takes title 8, so the forward
        // and finish announcements name the following entry.
        title = CoolEnt04.exerciseTitle7;
        description = CoolEnt04.exerciseDesc7;
        gifUrl = CoolEnt04.exerciseGif7;
        videoUrl = CoolEnt04.exerciseVideo7;
        instruction = CoolEnt04.exerciseTitle8;

        TextView title1 = root.findViewById(R.id.titulo);
        title1.setText(title);
        gifView = root.findViewById(R.id.gifImageView);
        // Loads gifUrl into the GIF view; its animation is then started and stopped by onStart,
        // onStop, onPause and the buttons.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Final copies so the anonymous info listener can capture them; they hold the values as of
        // this point.
        final String titulo = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        ImageView herramienta = root.findViewById(R.id.ejer7);
        herramienta.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = herramienta.getLayoutParams();
        // Sets a fixed height of 100 pixels on the existing layout params in place, which takes
        // effect because the view has not been laid out yet.
        params.height = 100;

        LinearLayout view = root.findViewById(R.id.info);
        // Opening the details activity pauses both the countdown and the GIF and passes the four
        // text values as the titulo, desc, gif and video extras; since onPause also leaves paused
        // set, the user must press continue on return.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                Intent detailActCls = new Intent(getContext(), DetailActCls.class);
                detailActCls.putExtra("titulo", titulo);
                detailActCls.putExtra("desc", desc);
                detailActCls.putExtra("gif", gif);
                detailActCls.putExtra("video", video);
                startActivity(detailActCls);
            }
        });

        // Default shared preferences: key voz turns speech on and key pito the end beep, both
        // counting as true when unset.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if workSeconds is not a plain integer.
        durationSeconds = Integer.parseInt(CoolEnt04.workSeconds);

        ImageView cont = root.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                stopped = false;
                // Resumes by clearing both flags and building a new timer of remainingMillis with
                // the same tick logic as the first timer. Example: paused at 12345 ms left with
                // durationSeconds 30, the new timer starts from 12345 ms and its first tick shows
                // 12 and progress 41.
                long newDuration = remainingMillis;
                CountdownTimer timer = new CountdownTimer(newDuration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !stopped) {
                            timerView.setText(String.valueOf(millisUntilFinished / 1000));
                            // percentage of the full duration still remaining
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || stopped) return;
                        onTimerFinished();
                    }
                };
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();
                // Spoken cue after restarting; speech runs alongside the running timer.
                if (preferences.getBoolean("voz", true)) {
                    String value = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(value);
                }
            }
        });

        ImageView paus = root.findViewById(R.id.pausa);
        paus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String value = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(value);
                }
                // Pause only sets the flag; the running timer cancels itself at its next tick, and
                // remainingMillis keeps the last value shown.
                paused = true;
            }
        });

        ImageView left = root.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Stopped as well as paused, so no later tick or finish acts; then the pausa
                // string plus the current title is spoken and ExercisePauseThree is shown.
                stopped = true;
                if (preferences.getBoolean("voz", true)) {
                    String value = getResources().getString(R.string.pausa) + title;
                    speechHelper.speak(value);
                }
                replaceFragment(new ExercisePauseThree());
            }
        });

        ImageView right = root.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                if (preferences.getBoolean("voz", true)) {
                    // Forward works like back but speaks the next title and shows
                    // ExercisePauseFragment, the same screen a finished countdown leads to.
                    String value = getResources().getString(R.string.pausa) + instruction;
                    speechHelper.speak(value);
                }
                replaceFragment(new ExercisePauseFragment());
            }
        });

        progressBar = root.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar, whose value falls from 100 toward 0, drains from the
        // opposite end.
        progressBar.setRotation(180);

        timerView = root.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // Seconds to milliseconds, multiplied in int and then widened; 30 seconds gives 30000.
        long duration = durationSeconds * 1000;
        // Ticks every 100 ms; with durationSeconds 30 and 12345 ms left, a tick shows 12 and sets
        // progress to 12345 / 300 = 41.
        CountdownTimer timer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !stopped) {
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    // percentage of the full duration still remaining
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Returns early when paused or stopped, so a timer ending after the user paused or
                // left does not navigate.
                if (paused || stopped) return;
                onTimerFinished();
            }
        };
        countdownTimer = timer;
        timer.start();

        return root;
    }

    private void onTimerFinished() {
        // Forces the bar to 0, since the last tick may leave it above 0; then comes the optional
        // beep, speech naming the next title, and the switch to ExercisePauseFragment.
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String value = getResources().getString(R.string.pausa) + instruction;
            speechHelper.speak(value);
        }
        replaceFragment(new ExercisePauseFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen, for example for the details activity, sets paused, so the timer
        // cancels at its next tick and waits for continue.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF; the countdown stays paused until continue is pressed.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void replaceFragment(Fragment fragment) {

        // Replaces whatever sits in content_main of the parent fragment manager; commit schedules
        // the change rather than running it at once.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);

        fragmentTransaction.commit();
    }

}
