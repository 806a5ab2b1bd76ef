/*
 * Runs one timed exercise screen whose title, description, animation and video come from static
 * PainEnt03 fields. Speech is switched by the "voz" preference and the alert sound by "pito", both
 * on by default. onCreateView builds the view, wires the buttons and starts the first countdown.
 * Each tick stores the time left in remainingMillis, so continue can build a fresh countdown from
 * where the last one stopped. onPause, info, pause and left set paused, and only continue clears
 * it; onResume does not, so a countdown stopped by leaving the screen stays stopped until continue
 * is tapped.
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

import app.pause13.ExercisePauseTwoFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent03.PainEnt03;

/**
 * Shows one exercise from PainEnt03 with a countdown, then replaces itself with
 * ExercisePauseTwoFragment when time runs out or the right arrow is tapped. A running countdown
 * stops through the paused and skipped flags, which each tick checks before cancelling
 * itself, or when continue cancels it.
 */
public class ExerciseTimerFragment1 extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Whole seconds parsed from PainEnt03.exerciseSecs. It must be positive, because the progress
     * math divides by durationSeconds * 10.
     */
    private int durationSeconds;
    private SharedPreferences prefs;
    /**
     * title holds titleEx01, which is shown on screen, while voiceText holds titleEx02, which is
     * spoken when this screen hands over.
     */
    String title, description, voiceText, gifUrl, videoUrl;
    private TtsSpeaker speaker = null;
    /**
     * Both flags are read by each tick and by onFinish. skipped is set only by the right arrow,
     * and continue clears both.
     */
    private boolean paused = false, skipped = false;
    /**
     * Latest countdown started; continue cancels it before replacing it, so the old and new
     * countdowns do not both write to the views.
     */
    private CountdownTimer countdownTimer;
    /**
     * Time left as of the last unpaused tick. It starts at 0 and becomes the length of the
     * countdown that continue builds.
     */
    private long remainingMillis = 0;
    /**
     * Puts the given fragment in place of whatever occupies R.id.content_main, through the parent
     * FragmentManager. The transaction is not added to the back stack, and commit schedules it
     * rather than running it at once.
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
        // The exercise shown is whatever these static fields hold when the view is created.
        title = PainEnt03.titleEx01;
        description = PainEnt03.descEx01;
        gifUrl = PainEnt03.gifEx01;
        videoUrl = PainEnt03.videoEx01;
        voiceText = PainEnt03.titleEx02;
        TextView textView = llView.findViewById(R.id.titulo);
        textView.setText(title);
        gifView = llView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // The info listener captures these locals, so it sends the values read here.
        String des = description;
        String tit = title;
        String videoUrll = videoUrl;
        String gifurl = gifUrl;
        ImageView tool1 = llView.findViewById(R.id.ejer1);
        tool1.setImageResource(R.drawable.ic_tool_8);
        // The height is in pixels and is set before the first layout pass, so no requestLayout
        // call is needed.
        tool1.getLayoutParams().height=100;
        tool1.getLayoutParams().height=100;
        LinearLayout info = llView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Setting paused makes the countdown cancel itself on its next tick. Returning
                // from the detail screen does not restart it; only continue does.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tit);
                intent.putExtra("desc", des);
                intent.putExtra("gif", gifurl);
                intent.putExtra("video",videoUrll);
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
                // pause with 12400 ms left, the new countdown runs for 12400 ms.
                CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The flag check makes the countdown stop itself, so the views keep the
                        // last values written before the flag was set.
                        if (paused || skipped) {
                            this.cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // With durationSeconds 30 the divisor is 300: 30000 ms gives 100,
                            // 15000 ms gives 50 and 299 ms gives 0.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // After a skip the fragment has already been replaced, so this return
                        // prevents a second replacement and a second announcement.
                        if (paused || skipped) return;
                        finishExercise();
                    }
                };
                // The old countdown may still be scheduled if no tick has seen the flag yet, so it
                // is cancelled here.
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
                // In this fragment the left arrow does the same as pause.
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String TTStext = getResources().getString(R.string.sn_pause);
                    speaker.speak(TTStext);
                }
                paused = true;
            }
        });
        ImageView right = llView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before the replacement, so the running countdown cancels on
                // its next tick and its onFinish does nothing.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    // Joins R.string.pausa and voiceText with no separator added here.
                    String TTStext = getResources().getString(R.string.pausa) + voiceText;
                    speaker.speak(TTStext);
                }
                replaceFragment(new ExercisePauseTwoFragment());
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
        // durationSeconds * 1000 is int arithmetic; for example, 30 gives 30000 ms, ticking every
        // 100 ms.
        CountdownTimer timer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    this.cancel();
                } else {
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
     * Called only from onFinish of a countdown that is neither paused nor skipped. The bar is
     * zeroed because the last tick may have left a small value such as 1. It then plays the alert,
     * speaks, and replaces the screen.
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
        replaceFragment(new ExercisePauseTwoFragment());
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
        // Restarts only the animation. paused stays set, so the timer text stays frozen while the
        // animation plays, until continue is tapped.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the animation again, the same as onPause.
        gifView.stopAnimation();
    }
}
