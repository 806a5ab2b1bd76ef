/*
 * Runs one timed exercise screen using the titleEx11 group of static PainEnt03 fields, and speaks
 * titleEx12 when moving on. onCreateView builds the view, wires the buttons and starts a countdown
 * whose ticks update the text and bar and record remainingMillis. The pause, info and left
 * buttons, and onPause, stop a running countdown by setting paused, which the next tick checks
 * before cancelling. Continue clears the flags and starts a new countdown from remainingMillis.
 * The left arrow leads to PauseSecondaryFragment; the right arrow and a finished countdown lead to
 * ExercisePauseFragment12.
 */
package app.exercise33;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.pause13.ExercisePauseFragment12;
import app.pause13.PauseSecondaryFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent03.PainEnt03;

/**
 * The fields are shared between onCreateView, its click handlers and the countdown callbacks. The
 * countdown reads the flags, and the handlers write them.
 */
public class ExerciseTimerFragment3 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Whole seconds parsed from PainEnt03.exerciseSecs. It must be positive, because the progress
     * math divides by durationSeconds * 10.
     */
    private int durationSeconds;
    private SharedPreferences prefs;
    String title, description, voiceText, gifUrl, videoUrl;
    private TtsSpeaker speaker = null;
    /**
     * continue clears both flags. skipped is set only by the two arrows, each of which also
     * replaces the screen.
     */
    private boolean paused = false, skipped = false;
    /**
     * Latest countdown started; continue cancels it before starting another, so two countdowns do
     * not both write to the views.
     */
    private CountdownTimer countdownTimer;
    /**
     * Time left at the last unpaused tick. It starts at 0 and becomes the length of the countdown
     * that continue builds.
     */
    private long remainingMillis = 0;

    /**
     * Swaps whatever is in R.id.content_main for the given fragment. It is not added to the back
     * stack, and commit schedules the change rather than running it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View llView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Set up views and their content
        title = PainEnt03.titleEx11;
        description = PainEnt03.descEx11;
        gifUrl = PainEnt03.gifEx11;
        videoUrl = PainEnt03.videoEx11;
        voiceText = PainEnt03.titleEx12;

        TextView textView = llView.findViewById(R.id.titulo);
        textView.setText(title);

        gifView = llView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // The info listener captures these locals, so it sends the values read above.
        String des = description;
        String tit = title;
        String videoUrll = videoUrl;
        String gifurl = gifUrl;

        ImageView tool11 = llView.findViewById(R.id.ejer11);
        tool11.setImageResource(R.drawable.ic_tool_8);
        // The height is in pixels and is set before the first layout pass, so no requestLayout
        // call is needed.
        tool11.getLayoutParams().height = 100;

        LinearLayout info = llView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // The countdown cancels itself on its next tick. Returning from the detail screen
                // does not restart it; only continue does.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tit);
                intent.putExtra("desc", des);
                intent.putExtra("gif", gifurl);
                intent.putExtra("video", videoUrll);
                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if exerciseSecs is not a whole number.
        durationSeconds = Integer.parseInt(PainEnt03.exerciseSecs);

        ImageView countinue = llView.findViewById(R.id.continuar);
        countinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Starts from remainingMillis rather than the full duration. For example, after a
                // pause with 5600 ms left, the new countdown runs for 5600 ms.
                CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            this.cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // With durationSeconds 40 the divisor is 400: 40000 ms gives 100,
                            // 20000 ms gives 50 and 399 ms gives 0.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // If an arrow already replaced the screen, this return prevents a second
                        // replacement and a second announcement.
                        if (paused || skipped) return;
                        finishExercise();
                    }
                };
                // Cancels the previous countdown in case none of its ticks has seen the flag yet.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
            }
        });

        ImageView pause = llView.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String TTStext = getResources().getString(R.string.sn_pause);
                    speaker.speak(TTStext);
                }
                paused = true;
            }
        });

        ImageView left = llView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before leaving, so the running countdown cancels on its next
                // tick and its onFinish returns early.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    // Unlike the right arrow, this speaks this screen's own title after
                    // R.string.pausa.
                    String TTStext = getResources().getString(R.string.pausa) + title;
                    speaker.speak(TTStext);
                }
                replaceFragment(new PauseSecondaryFragment());
            }
        });

        ImageView right = llView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    // Joins R.string.pausa and voiceText (titleEx12) with no separator added here.
                    String TTStext = getResources().getString(R.string.pausa) + voiceText;
                    speaker.speak(TTStext);
                }
                replaceFragment(new ExercisePauseFragment12());
            }
        });

        progressBar = llView.findViewById(R.id.progressBar);
        // Turning the bar half around draws its filled part from the opposite end.
        progressBar.setRotation(180f);

        timerText = llView.findViewById(R.id.timer);

        // Created before the view is returned, and clicks can only arrive after that, so speaker
        // is already set when the handlers use it.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // durationSeconds * 1000 is int arithmetic; for example, 40 gives 40000 ms, ticking every
        // 100 ms.
        CountdownTimer timer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The flag check makes the countdown stop itself, so the timer text and bar keep
                // their last values.
                if (paused || skipped) {
                    this.cancel();
                } else {
                    // Integer division truncates; for example, 2999 ms shows as "2".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                finishExercise();
            }
        };
        // Stored so that continue can cancel it.
        countdownTimer = timer;
        timer.start();

        return llView;
    }

    /**
     * Called only from onFinish of a countdown that is neither paused nor skipped. It zeroes the
     * bar, because the last tick may leave a small value, then plays the alert if "pito" is on,
     * speaks if "voz" is on, and moves to ExercisePauseFragment12.
     */
    private void finishExercise() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String TTStext = getResources().getString(R.string.pausa) + voiceText;
            speaker.speak(TTStext);
        }
        replaceFragment(new ExercisePauseFragment12());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Stops the countdown while the screen is hidden, for example while DetailActCls is in
        // front.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only the animation. paused stays set, so the countdown stays stopped until
        // continue is tapped.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the animation again, the same as onPause.
        gifView.stopAnimation();
    }
}
