/*
 * Runs one timed exercise screen. It shows the title and animated image stored under index 8 in
 * CoolEnt10, counts down CoolEnt10.workSeconds on a label and a rotated progress bar, and then
 * moves on to ExercisePauseAltFragment. The booleans paused and skipped tie everything together:
 * buttons and onPause only set them, and the active countdown checks them on each tick and cancels
 * itself. Resume clears them and starts a new countdown from remainingMillis. A countdown that
 * reaches its end with both flags clear calls finishExercise, which alerts, speaks and replaces
 * this fragment in content_main.
 */
package exercise.timer3;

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

import app.exercise.pause8.ExercisePauseAltFragment;
import app.exercise.pause8.ExercisePauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.CoolEnt10;

public class ExerciseTimerFragmentB2 extends Fragment {
    private SharedPreferences preferences;
    private int durationSeconds;
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private TtsSpeaker speaker = null;
    /**
     * Set by the info, pause, left and right buttons and by onPause; cleared only by resume.
     */
    private boolean paused = false;
    /**
     * Only the left and right buttons set it, right before leaving this screen; resume resets it.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated on each unflagged tick, so resume restarts from the last reported value, not the
     * exact press time; it is 0 before any tick.
     */
    private long remainingMillis = 0;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String voiceText;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = CoolEnt10.exerciseTitle8;
        description = CoolEnt10.exerciseDesc8;
        gifUrl = CoolEnt10.exerciseGif8;
        videoUrl = CoolEnt10.exerciseVideo8;
        // exerciseTitle9, one past the shown title; the right button and finishExercise speak it
        // after the pause prompt.
        voiceText = CoolEnt10.exerciseTitle9;
        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);         ImageLoader.with(this).load(gifUrl).into(gifView);
        // Locals captured by the info listener, fixed at the values the fields hold when the view
        // is built.
        String titleText=title;
        String descriptionText=description;
        String gifText=gifUrl;
        String videoText=videoUrl;
        ImageView ivExercisePause8 = view.findViewById(R.id.ejer8);
        ivExercisePause8.setImageResource(R.drawable.ic_tool_8);
        // Heights in layout parameters are pixels, so 100 is not adjusted for screen density.
        ivExercisePause8.getLayoutParams().height = 100;
        ((LinearLayout) view.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.stopAnimation();
                // Pausing here stops the countdown on its next tick while the detail screen is
                // shown; it resumes only through the resume button.
                paused=true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descriptionText);
                intent.putExtra("gif", gifText);
                intent.putExtra("video", videoText);
                startActivity(intent);
            }
        });
        // Used by listeners and finishExercise: "voz" turns spoken prompts on and "pito" the end
        // alert, both defaulting to on.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // workSeconds must parse as an integer, or parseInt throws before the view exists. It must
        // also be positive, because each tick divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(CoolEnt10.workSeconds);
        ImageView ivResume = view.findViewById(R.id.continuar);
        ivResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                // Clearing both flags before starting matters: with either still set, the new
                // countdown's first tick would cancel it.
                paused = false;
                skipped = false;
                long tiempoRestante = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(tiempoRestante, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Apart from resume's cancel, each one stops itself on the first tick
                        // after either flag is set.
                        if (paused || skipped) {
                            cancel();
                            return;
                        }                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Percentage of the full duration left: with durationSeconds 20 the
                        // divisor is 200, so 5000 ms remaining gives 25 and 20000 gives 100.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                    @Override
                    public void onFinish() {
                        // Guards the case where a flag was set after the last tick; without it,
                        // finishExercise would replace the fragment again after left or right had
                        // already done so.
                        if (paused || skipped) return;
                        finishExercise();
                    }
                }.start();
                // speaker is assigned later in onCreateView, but before any click can reach this
                // listener.
                if (preferences.getBoolean("voz", true)) {
                    String weiterText = getResources().getString(R.string.sn_weiter);
                    speaker.speak(weiterText);
                }
            }
        });
        ImageView ivPause = view.findViewById(R.id.pausa);
        ivPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.sn_pause);
                    speaker.speak(pauseText);
                }
                paused = true;
            }
        });
        ImageView ivLeft = view.findViewById(R.id.left);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausaText = getResources().getString(R.string.pausa);
                    // Announces this screen's own title, whereas the right button and
                    // finishExercise announce voiceText.
                    speaker.speak(pausaText + title);
                }
                // Goes to ExercisePauseFragment, not to the ExercisePauseAltFragment used by the
                // right button and finishExercise.
                replaceFragment(new ExercisePauseFragment());
            }
        });
        ImageView ivRight = view.findViewById(R.id.right);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausaText = getResources().getString(R.string.pausa);
                    speaker.speak(pausaText + voiceText);
                }
                replaceFragment(new ExercisePauseAltFragment());
            }
        });        progressBar = view.findViewById(R.id.progressBar);
        // With a 180-degree rotation, the bar empties from the opposite end as the value falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // Created before the first countdown starts, so no click or callback finds it null.
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // A value of 20 gives 20000 ms.
        long duration = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                    return;
                }                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                finishExercise();
            }
        }.start();
        return view;
    }
    /**
     * Reached only from onFinish with both flags clear. It empties the bar, plays the alert when
     * "pito" allows, and speaks the pause prompt plus voiceText when "voz" allows. Then it shows
     * ExercisePauseAltFragment.
     */
    private void finishExercise() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pausaText = getResources().getString(R.string.pausa);
            speaker.speak(pausaText + voiceText);
        }
        replaceFragment(new ExercisePauseAltFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Going to the background halts the countdown on its next tick; onStart restarts only the
        // animation, so time stays frozen until resume.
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
     * Replaces whatever sits in content_main in the parent manager; commit queues the change
     * instead of running it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
