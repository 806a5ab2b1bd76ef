/*
 * Runs one timed cool-down exercise screen built from the CoolEnt07 fields ending in 05, with
 * title06 spoken when moving on. onCreateView fills the layout, loads the animation, wires the
 * buttons and starts a countdown of exerciseSecs seconds, stored in countdown. Ticks refresh the
 * seconds label, the progress bar and remainingMillis. Pause, info and onPause set paused so the
 * timer cancels at its next tick. Continue cancels the stored timer and starts a new one from
 * remainingMillis. A finish, or the left or right button, calls replaceFragment to move to a pause
 * screen, optionally with a beep and speech.
 */
package app.cooldown;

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

import app.pause15.ExercisePauseFragmentOne2;
import app.pause15.ExercisePauseFragmentTwo2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.CoolEnt07;

public class CoolDownExerciseFragmentB extends Fragment {

    /**
     * Filled from CoolEnt07 in onCreateView; spokenTitle is read after the pause string when going
     * forward, title when going back.
     */
    String title, description, gifUrl, videoUrl, spokenTitle;
    private GifImageView gifImage;
    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    /**
     * Full length in seconds, kept as the base for progress even after a resume from a shorter
     * remainder.
     */
    private int durationSeconds;
    /**
     * Each running timer checks these flags on every tick and cancels itself when either is true.
     * Continue also cancels the previous countdown before starting a new one.
     */
    private boolean paused = false, skipped=false;
    /**
     * Latest timer started by onCreateView or Continue; replaced on each start.
     */
    private CountdownTimer countdown = null;
    private TtsSpeaker speaker = null;
    /**
     * Remaining time from the latest tick; 0 until a tick has run, and Continue's starting point.
     */
    private long remainingMillis = 0;

    /**
     * Runs only when a timer finishes with neither flag set. The bar is zeroed because the last
     * tick may leave it above zero. Beep and speech follow "pito" and "voz", each treated as on
     * when unset, and then the pause screen replaces this one.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) AlertSound.playAlert(getContext());
        if (prefs.getBoolean("voz", true))
            speaker.speak(getResources().getString(R.string.pausa) + spokenTitle);
        replaceFragment(new ExercisePauseFragmentTwo2());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = CoolEnt07.title05;
        description =CoolEnt07.desc05;
        gifUrl = CoolEnt07.gifUrl05;
        videoUrl = CoolEnt07.video05;
        spokenTitle = CoolEnt07.title06;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        gifImage = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImage);

        // Effectively final copies captured by the info listener, holding the values set at
        // creation.
        String titleText = title;
        String descriptionText = description;
        String gifLink = gifUrl;
        String videoLink = videoUrl;

        ImageView toolIcon = (ImageView)view.findViewById(R.id.ejer5);
        toolIcon.setImageResource(R.drawable.ic_tool_8);
        // Icon height forced to 100 pixels.
        toolIcon.getLayoutParams().height = 100;

        ((LinearLayout)view.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImage.stopAnimation();
                // The countdown cancels at its next tick while the detail screen is shown; only
                // Continue starts it again.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descriptionText);
                intent.putExtra("gif", gifLink);
                intent.putExtra("video", videoLink);

                startActivity(intent);
            }
        });


        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException unless exerciseSecs is a decimal integer string,
        // which would abort view creation.
        durationSeconds = Integer.parseInt(CoolEnt07.exerciseSecs);


        ((ImageView) view.findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImage.startAnimation();
                paused = false;
                skipped = false;
                // Starts from the stored remainder: paused with 8700 ms left, the new timer runs
                // 8700 ms.
                long durationMillis = remainingMillis;
                // Needed because paused was just cleared; an earlier timer that has not ticked
                // since the pause would otherwise keep running and also reach onFinish.
                if (countdown != null) countdown.cancel();
                countdown = new CountdownTimer(durationMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        // Truncated whole seconds: 999 ms shows "0".
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Percent of the full length left: durationSeconds 20 gives divisor 200,
                        // so 10000 ms left yields 50.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                    @Override
                    public void onFinish() {
                        // Rechecked because the user may pause or skip after the final tick;
                        // without this, a skip followed by the finish would replace fragments
                        // twice.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }
                };
                countdown.start();
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
            }
        });



        ((ImageView) view.findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImage.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                // The flag alone stops the timer at its next tick; remainingMillis keeps the prior
                // tick's value.
                paused = true;
            }
        });



        ((ImageView) view.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags makes the running timer cancel and skip onFinish, so only
                // this navigation replaces the screen.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speaker.speak(text + title);
                }
                replaceFragment(new ExercisePauseFragmentOne2());
            }
        });
        ((ImageView) view.findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speaker.speak(text + spokenTitle);
                }
                replaceFragment(new ExercisePauseFragmentTwo2());
            }
        });

        // These views and the speaker must exist before the first timer starts, since its
        // callbacks use them.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the shrinking bar is drawn from the opposite end.
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        long durationMillis = durationSeconds * 1000;

        countdown = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }
        };
        countdown.start();


        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        gifImage.stopAnimation();
        // The countdown stops at its next tick when the fragment leaves the foreground; onStart
        // resumes only the animation, not the timer.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImage.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImage.stopAnimation();
    }


    public void replaceFragment(Fragment fragment) {

        // Puts the given fragment into content_main through the parent manager; commit schedules
        // the swap instead of running it immediately.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }


}
