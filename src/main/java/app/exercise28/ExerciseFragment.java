/*
 * Runs one timed exercise of the routine. It shows the exercise title and animated GIF, counts the
 * work time down in 100 ms steps, and updates a text label and a progress bar from the time left.
 * The paused and skipped flags are shared by the handlers and the countdown: pause, info, skip and
 * onPause only set them, and the running timer cancels itself on its next tick, while continue
 * starts a new timer from the last recorded remaining time. When the countdown ends or the user
 * skips forward, a pause fragment for the next exercise is swapped in; skipping back opens a
 * different pause fragment. Spoken cues and an alert sound depend on the "voz" and "pito"
 * preferences, both on by default.
 */
package app.exercise28;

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

import app.exercise26.ExercisePauseFragment;
import app.exercise26.ExercisePauseFragmentNine;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.PainEnt01;

public class ExerciseFragment extends Fragment {
    /**
     * These five are copied from static routine fields in onCreateView. nextTitle is spoken when
     * the screen moves on.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String nextTitle;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    /**
     * Work time in whole seconds, parsed from a string, so a non-numeric value makes parseInt
     * throw.
     */
    private int exerciseSeconds;
    private TextView timerText;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, skip and onPause, and cleared only by continue.
     */
    private boolean paused = false;
    /**
     * Set by both skip buttons, so a timer still running after the swap neither updates the UI nor
     * calls finishExercise.
     */
    private boolean skipped = false;
    /**
     * Only the latest timer is kept here, so continue cancels it before starting a replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated on every tick, so continue resumes from the last value a tick recorded.
     */
    private long remainingMillis = 0;

    /**
     * Reached only from onFinish of a timer that was neither paused nor skipped. It clears the
     * bar, plays the alert and speaks the pause text plus the next title, then swaps in the pause
     * fragment.
     */
    private void finishExercise() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String s = getResources().getString(R.string.pausa) + nextTitle;
            speaker.speak(s);
        }
        replaceFragment(new ExercisePauseFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Takes this exercise's fields and the following exercise's title from static routine
        // fields.
        title = PainEnt01.exerciseTitle9;
        description = PainEnt01.exerciseDesc9;
        gifUrl = PainEnt01.exerciseGifUrl9;
        videoUrl = PainEnt01.exerciseVideoUrl9;
        nextTitle = PainEnt01.exerciseTitle10;

        TextView tTittle = v.findViewById(R.id.titulo);
        tTittle.setText(title);

        gifView = v.findViewById(R.id.gifImageView);
        // The GIF is loaded by URL, and its animation is stopped and started by the pause,
        // continue and lifecycle handlers.
        ImageLoader.with(this).load(this.gifUrl).into(this.gifView);

        // Local copies, so the anonymous info listener captures effectively final values.
        String titleText1 = title;
        String descriptionText = this.description;
        String gifLink = gifUrl;
        String videoLink = videoUrl;

        ImageView imageEjer = v.findViewById(R.id.ejer9);
        int draw = R.drawable.ic_tool_8;
        imageEjer.setImageResource(draw);
        ViewGroup.LayoutParams layoutParams = imageEjer.getLayoutParams();
        // The height is in pixels. It is set before the first layout pass, so it takes effect
        // without an explicit layout request.
        layoutParams.height = 100;

        LinearLayout info = v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Opening the detail screen stops the countdown at its next tick. It stays stopped
                // after returning until continue is pressed.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText1);
                intent.putExtra("desc", descriptionText);
                intent.putExtra("gif", gifLink);
                intent.putExtra("video", videoLink);
                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // For example, "30" gives 30 seconds, which becomes 30000 ms below.
        exerciseSeconds = Integer.parseInt(PainEnt01.workSeconds);

        ImageView imageContinuar = v.findViewById(R.id.continuar);
        imageContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                // Both flags are cleared before the new timer starts, so its first tick does not
                // cancel it straight away.
                paused = false;
                skipped = false;
                // Keeps a single timer running when continue is pressed more than once.
                if (countdownTimer != null) countdownTimer.cancel();
                // Restarts from remainingMillis rather than from the full duration.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pause and skip handlers only set these flags, and the
                        // timer cancels itself on its next tick, at most about 100 ms later.
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // percentage of the exercise time still remaining
                        int progress = (int) (millisUntilFinished / (exerciseSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        finishExercise();
                    }
                }.start();
                if (prefs.getBoolean("voz", true)) {
                    String continueText = getResources().getString(R.string.sn_weiter);
                    speaker.speak(continueText);
                }
            }
        });

        ImageView imagePausa = v.findViewById(R.id.pausa);
        imagePausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.sn_pause);
                    speaker.speak(pauseText);
                }
                // Only the flag changes here: the timer stops at its next tick, and
                // remainingMillis keeps the last value it recorded.
                paused = true;
            }
        });

        ImageView ibAnt = v.findViewById(R.id.left);
        ibAnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before the swap, so the old timer stops and its onFinish does
                // nothing.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    // Speaks the current exercise's title, while the forward skip speaks the next
                    // one.
                    String s = getResources().getString(R.string.pausa) + title;
                    speaker.speak(s);
                }
                replaceFragment(new ExercisePauseFragmentNine());
            }
        });

        ImageView ibSig = v.findViewById(R.id.right);
        ibSig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.pausa) + nextTitle;
                    speaker.speak(s);
                }
                replaceFragment(new ExercisePauseFragment());
            }
        });

        progressBar = v.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar is drawn mirrored as its value falls from 100 to 0.
        progressBar.setRotation(180);

        timerText = v.findViewById(R.id.timer);

        // Created before the first timer starts, because finishExercise and the click handlers
        // speak through it.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The seconds are multiplied as ints and the result is then widened to long.
        long durationMillis = exerciseSeconds * 1000;

        // Started only after progressBar and timerText are found above, because onTick writes to
        // both.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused||skipped) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // With exerciseSeconds at 30 and 15000 ms left, 15000 / 300 gives 50, so the bar
                // is half full.
                int progress = (int) (millisUntilFinished / (exerciseSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis=millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused||skipped) return;
                finishExercise();
            }
        }.start();

        return v;
    }

    /**
     * commit() is asynchronous, and the transaction is not added to the back stack.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen stops the countdown at its next tick. Coming back does not restart
        // it; only continue does.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF animation; the countdown stays as the flags left it.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
}
