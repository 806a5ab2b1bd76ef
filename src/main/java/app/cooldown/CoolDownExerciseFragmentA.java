/*
 * Runs one timed cool-down exercise screen. onCreateView fills the exercise layout from static
 * CoolEnt07 fields, loads the animation, wires the buttons and starts a countdown of exerciseSecs
 * seconds. Each tick updates the seconds label, the progress bar and remainingMillis. Pause, info
 * and onPause only set paused, and the running timer cancels itself at its next tick. Continue
 * starts a fresh timer from remainingMillis under a new timerRun number. A finished timer or the
 * left and right buttons call replaceFragment to show a pause screen, with an optional beep and
 * spoken text.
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
import app.pause15.StretchPauseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.CoolEnt07;

public class CoolDownExerciseFragmentA extends Fragment {

    /**
     * Copied from CoolEnt07 in onCreateView; spokenTitle is spoken after the pause string when
     * moving forward, while title is spoken on the left button.
     */
    String title, description, gifUrl, videoUrl, spokenTitle;
    private GifImageView gifImage;
    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    /**
     * Parsed once and kept as the base for progress, so a resumed timer still measures against the
     * full length.
     */
    private int durationSeconds;
    private boolean paused = false, skipped = false;
    private TtsSpeaker speaker = null;
    /**
     * Milliseconds left at the latest tick; Continue restarts from this value, and it stays 0
     * until a first tick has stored one.
     */
    private long remainingMillis = 0;
    /**
     * Number of the most recently started timer. An older timer cancels itself at its next tick
     * and does not finish.
     */
    private int timerRun = 0;

    /**
     * Reached only from a timer's onFinish after its guards pass. The bar is set to 0 because the
     * last tick may leave it above zero; "pito" and "voz" count as on when absent from
     * preferences.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) AlertSound.playAlert(getContext());
        if (prefs.getBoolean("voz", true))
            speaker.speak(getResources().getString(R.string.pausa) + spokenTitle);
        replaceFragment(new ExercisePauseFragmentOne2());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = CoolEnt07.title04;
        description = CoolEnt07.desc04;
        gifUrl = CoolEnt07.gifUrl04;
        videoUrl = CoolEnt07.video04;
        spokenTitle = CoolEnt07.title05;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        gifImage = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImage);

        // Locals captured by the listener below, so the extras carry the values as they were at
        // view creation.
        String titleText = title;
        String descriptionText = description;
        String gifLink = gifUrl;
        String videoLink = videoUrl;

        ImageView toolIcon = (ImageView)view.findViewById(R.id.ejer4);
        toolIcon.setImageResource(R.drawable.ic_tool_8);
        // Layout height of 100 pixels.
        toolIcon.getLayoutParams().height = 100;

        ((LinearLayout)view.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImage.stopAnimation();
                // Pausing here stops the countdown at its next tick while the detail screen is
                // open; it resumes only through Continue.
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
        // exerciseSecs must be a decimal integer string, or parseInt throws NumberFormatException
        // and no view is created.
        durationSeconds = Integer.parseInt(CoolEnt07.exerciseSecs);



        ((ImageView) view.findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImage.startAnimation();
                paused = false;
                skipped = false;
                // Resumes from the last recorded time, not the full duration: paused at 12400 ms
                // left, the new timer runs 12400 ms.
                long durationMillis = remainingMillis;
                // Raising timerRun marks every earlier timer as stale. paused was just cleared, so
                // a paused timer that has not ticked yet would otherwise see false and keep
                // running beside the new one.
                final int run = ++timerRun;
                new CountdownTimer(durationMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped || run != timerRun) {
                            cancel();
                            return;
                        }
                        // Whole seconds, truncated: 2999 ms shows "2".
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Percentage of the full duration left: with durationSeconds 30 the
                        // divisor is 300, so 15000 ms gives 50 and 30000 ms gives 100.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                    @Override
                    public void onFinish() {
                        // Checked again because a pause, skip or newer Continue may come after the
                        // last tick; otherwise a skipped screen could still replace fragments a
                        // second time.
                        if (run != timerRun || paused || skipped) return;
                        onTimerFinished();
                    }
                }.start();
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
                // Only sets the flag; remainingMillis keeps the value from the last tick before
                // the timer cancels.
                paused = true;
            }
        });



        ((ImageView) view.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags stop the running timer at its next tick and block its onFinish, so it
                // cannot trigger a second replacement after this navigation.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speaker.speak(text + title);
                }
                replaceFragment(new StretchPauseFragment3());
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
                replaceFragment(new ExercisePauseFragmentOne2());
            }
        });

        // Assigned before the first timer starts below, because its tick and finish callbacks use
        // these views and the speaker.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar is drawn from the opposite end as it shrinks toward 0.
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        long durationMillis = durationSeconds * 1000;

        final int run = ++timerRun;
        new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped || run != timerRun) {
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
                if (run != timerRun || paused || skipped) return;
                onTimerFinished();
            }
        }.start();





        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        gifImage.stopAnimation();
        // Leaving the foreground pauses the countdown; onStart restarts only the animation, so the
        // timer stays stopped until Continue.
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

        // Replaces whatever fills content_main in the parent manager; commit schedules the change
        // rather than applying it at once.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }


}
