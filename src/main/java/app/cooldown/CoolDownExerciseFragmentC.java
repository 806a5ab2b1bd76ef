/*
 * Runs one timed cool-down exercise screen built from the CoolEnt07 fields ending in 06, with
 * title07 spoken when moving forward. onCreateView populates the layout, loads the animation, sets
 * up the buttons and starts a countdown of exerciseSecs seconds held in timer. Each tick writes
 * the seconds label, the progress bar and remainingMillis. Pause, info and onPause set paused, and
 * the timer stops at its next tick. Continue cancels the held timer and starts another from
 * remainingMillis. Finishing, or pressing left or right, calls replaceFragment to show a pause
 * screen, with optional beep and speech.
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

import app.pause15.ExercisePauseFragmentThree2;
import app.pause15.ExercisePauseFragmentTwo2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.CoolEnt07;

public class CoolDownExerciseFragmentC extends Fragment {

    /**
     * Set from CoolEnt07 in onCreateView; spokenTitle follows the pause string when advancing,
     * title when going back.
     */
    String title, description, gifUrl, videoUrl, spokenTitle;
    private GifImageView gifImage;
    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    /**
     * Full duration in seconds; progress is always measured against it, including after a resume.
     */
    private int durationSeconds;
    /**
     * Timers cancel themselves at the next tick once either flag is set. Continue also cancels the
     * previous timer before starting a new one.
     */
    private boolean paused = false, skipped=false;
    private TtsSpeaker speaker = null;
    /**
     * Time left at the most recent tick, and the point Continue resumes from; it stays 0 until a
     * first tick.
     */
    private long remainingMillis = 0;
    /**
     * The most recently started timer, held so Continue can cancel it.
     */
    private CountdownTimer timer = null;

    /**
     * Called only by a finishing timer that passed its guards. The bar is zeroed because the final
     * tick can leave it above zero. The beep and speech depend on "pito" and "voz", which default
     * to true, before the next pause screen is shown.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) AlertSound.playAlert(getContext());
        if (prefs.getBoolean("voz", true))
            speaker.speak(getResources().getString(R.string.pausa) + spokenTitle);
        replaceFragment(new ExercisePauseFragmentThree2());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = CoolEnt07.title06;
        description =CoolEnt07.desc06;
        gifUrl = CoolEnt07.gifUrl06;
        videoUrl =CoolEnt07.video06;
        spokenTitle = CoolEnt07.title07;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        gifImage = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImage);

        // Captured by the info listener below, so the extras carry the values present at creation.
        String titleText = title;
        String descriptionText = description;
        String gifLink = gifUrl;
        String videoLink = videoUrl;

        ImageView toolIcon = (ImageView)view.findViewById(R.id.ejer6);
        toolIcon.setImageResource(R.drawable.ic_tool_8);
        // Height of 100 pixels for the icon.
        toolIcon.getLayoutParams().height = 100;

        ((LinearLayout)view.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImage.stopAnimation();
                // Halts the countdown at its next tick while details are shown; Continue restarts
                // it.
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
        // A non-integer exerciseSecs makes parseInt throw NumberFormatException and onCreateView
        // fail.
        durationSeconds = Integer.parseInt(CoolEnt07.exerciseSecs);


        ((ImageView) view.findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImage.startAnimation();
                paused = false;
                skipped = false;
                // Resumes from the recorded remainder: paused at 4300 ms left, the new timer runs
                // 4300 ms.
                long durationMillis = remainingMillis;
                // Required since paused was just reset; a previous timer that has not ticked since
                // the pause would otherwise run on and could also finish.
                if (timer != null) timer.cancel();
                timer = new CountdownTimer(durationMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        // Seconds shown truncated: 5999 ms displays "5".
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Share of the full length left in percent: durationSeconds 40 gives
                        // divisor 400, so 40000 ms is 100 and 10000 ms is 25.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                    @Override
                    public void onFinish() {
                        // Guards against a pause or skip made after the last tick, which would
                        // otherwise cause a second fragment replacement.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }
                };
                timer.start();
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
                // Only the flag changes; the timer cancels at its next tick, leaving
                // remainingMillis at the preceding tick's value.
                paused = true;
            }
        });



        ((ImageView) view.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags cancel the running timer at its next tick and suppress its onFinish,
                // leaving this button's replacement as the only one.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speaker.speak(text + title);
                }
                replaceFragment(new ExercisePauseFragmentTwo2());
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
                replaceFragment(new ExercisePauseFragmentThree2());
            }
        });

        // Must be assigned before the first timer below starts, since its callbacks read these
        // views and the speaker.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar drains from the opposite end.
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        long durationMillis = durationSeconds * 1000;

        timer = new CountdownTimer(durationMillis, 100) {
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
        timer.start();


        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        gifImage.stopAnimation();
        // Pauses the countdown when the fragment leaves the foreground; onStart restarts only the
        // animation, so Continue is needed to resume.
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

        // Swaps the fragment in content_main of the parent manager; commit queues the transaction
        // rather than executing it immediately.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }


}
