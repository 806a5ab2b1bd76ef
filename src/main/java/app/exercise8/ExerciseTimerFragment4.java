/*
 * Runs the fourth exercise of the PainEnt06 routine as a timed screen. onCreateView fills in the
 * title, the animation and the icon from PainEnt06 fields, attaches five click handlers and starts
 * a countdown of durationSeconds. Each countdown, whether the first one or one started by
 * continue, reads the shared paused and skipped flags, writes its progress into remainingMillis
 * and is kept in countdownTimer so that continue can cancel it. A countdown that ends with neither
 * flag set calls onExerciseFinished, which plays the tone, speaks the next title and moves on; the
 * previous and next buttons move on straight away.
 */
package app.exercise8;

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

import app.exercise.pause5.PauseFragment1;
import app.exercise.pause5.PauseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;

/**
 * One step of the PainEnt06 routine. It shows entry 4, counts down exerciseDuration seconds, then
 * moves on to PauseFragment2. Setting paused or skipped stops a running countdown
 * on its next tick, and continue cancels it before starting another.
 */
public class ExerciseTimerFragment4 extends Fragment {

    /**
     * Assigned near the end of onCreateView, before the first countdown starts, because every tick
     * writes to both.
     */
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Its animation is stopped by the info button, the pause button, onPause and onStop, and
     * restarted by continue and onStart.
     */
    private GifImageView gifView;
    /**
     * Parsed from PainEnt06.exerciseSeconds. It sets the first countdown's length and is the
     * divisor in the progress formula, so it must be positive.
     */
    private int durationSeconds;
    private SharedPreferences preferences;

    /**
     * Content of this step, copied from PainEnt06 entry 4; nextExerciseName holds entry 5's title,
     * which is spoken when leaving this step.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String nextExerciseName;

    /**
     * Created after the listeners are attached, but clicks can only arrive once onCreateView has
     * returned, so it is set before any handler calls speak.
     */
    private TtsSpeaker voiceSpeaker = null;

    /**
     * Shared by every countdown and handler. A tick that sees either flag set cancels its
     * countdown, and onFinish then skips moving on. Only continue clears the flags.
     */
    private boolean paused = false;
    private boolean skipped = false;
    /**
     * The countdown currently in use. Continue cancels it before replacing it, so only one
     * countdown updates the views.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last unpaused tick, and the point continue restarts from. It
     * stays 0 until the first tick runs, so pressing continue before then starts a 0 ms countdown.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = PainEnt06.titleEx04;
        description = PainEnt06.descEx04;
        gifUrl = PainEnt06.gifEx04;
        videoUrl = PainEnt06.videoEx04;

        nextExerciseName = PainEnt06.titleEx05;

        TextView titleText = view.findViewById(R.id.titulo);
        titleText.setText(title);

        gifView = view.findViewById(R.id.gifImageView);

        // Glide loads gifUrl into gifView in the background; the start and stop calls elsewhere
        // act on whatever has been loaded by then.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // Setup Exercise Image
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;

        ImageView exercise_icon = view.findViewById(R.id.ejer4);
        exercise_icon.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = exercise_icon.getLayoutParams();
        // Sets the icon height to 100 pixels on its existing layout params object.
        params.height = 100;

        LinearLayout info_btn = view.findViewById(R.id.info);

        info_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Setting paused makes the running countdown cancel itself, so the time does not
                // run while the detail screen is open. Continue resumes it from remainingMillis.
                gifView.stopAnimation();
                paused = true;

                Intent navDetailIntent= new Intent(getContext(),DetailActCls.class);
                // The extras are stored under the keys titulo, desc, gif and video.
                navDetailIntent.putExtra("titulo",titleExtra);
                navDetailIntent.putExtra("desc",descExtra);
                navDetailIntent.putExtra("gif",gifExtra);
                navDetailIntent.putExtra("video",videoExtra);

                startActivity(navDetailIntent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if exerciseSeconds is not a whole number,
        // and it does so before any countdown exists.
        durationSeconds = Integer.parseInt(PainEnt06.exerciseSeconds);

        // Continue Exercise
        ImageView continueBtn = view.findViewById(R.id.continuar);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifView.startAnimation();

                // Clearing both flags lets the new countdown's ticks update the views and lets its
                // onFinish move on.
                paused = false;
                skipped = false;

                // Resumes from the last unpaused tick; for example, a pause with 12400 ms left
                // restarts the count at 12400.
                long initialMillis = remainingMillis;

                CountdownTimer cdt = new CountdownTimer(initialMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The flags cancel it only here, so a pause takes effect at the next tick,
                        // not at once.
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // Shows whole seconds left, rounded down: 12400 ms shows 12.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Gives the percentage of the full duration still left. With
                            // durationSeconds 30 the divisor is 300, so 30000 ms gives 100, 12400
                            // gives 41 and 0 gives 0.
                            int p = (int) (millisUntilFinished / (10 * durationSeconds));
                            progressBar.setProgress(p);

                            // Stored only on unpaused ticks, so continue reads the last value that
                            // was shown.
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Checked again here because a flag set after the last tick would
                        // otherwise still move on to the next fragment.
                        if (paused || skipped) return;
                        onExerciseFinished();
                    }
                };

                // Cancelling the current countdown first means that pressing continue while one is
                // running restarts the count instead of running two at once.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = cdt;
                cdt.start();

                // The voz preference controls every spoken cue and counts as on when it is unset.
                if(preferences.getBoolean("voz",true))
                {
                    String text = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(text);
                }
            }
        });

        // Pause Exercise
        ImageView pauseBtn = view.findViewById(R.id.pausa);
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifView.stopAnimation();

                if(preferences.getBoolean("voz",true))
                {
                    String text = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(text);
                }

                // Only the flag changes here. remainingMillis then holds the time that continue
                // resumes from.
                paused = true;
            }
        });

        // Previous Exercise
        ImageView skipToBackBtn = view.findViewById(R.id.left);
        skipToBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before the swap, so the countdown cancels on its next tick
                // and its onFinish cannot replace the fragment a second time.
                paused = true;
                skipped = true;

                if(preferences.getBoolean("voz",true))
                {
                    // Speaks the pausa string followed by this step's own title.
                    String text = getResources().getString(R.string.pausa) + title;
                    voiceSpeaker.speak(text);
                }

                // Swaps in PauseFragment1, not the PauseFragment2 that the next button and a
                // finished countdown use.
                replaceFragment(new PauseFragment1());
            }
        });

        // Next Exercise
        ImageView skipToNextBtn = view.findViewById(R.id.right);
        skipToNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;

                if(preferences.getBoolean("voz",true))
                {
                    String text = getResources().getString(R.string.pausa) + nextExerciseName;
                    voiceSpeaker.speak(text);
                }

                // Same target as onExerciseFinished, but reached without the tone.
                replaceFragment(new PauseFragment2());
            }
        });

        // Timer UI
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the shrinking fill drains from the opposite end.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(this.getContext());

        // Run Timer
        CountdownTimer cdt = new CountdownTimer(1000*durationSeconds, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int p = (int) (millisUntilFinished / (10 * durationSeconds));
                    progressBar.setProgress(p);

                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onExerciseFinished();
            }
        };

        // Stored so that continue can cancel it.
        countdownTimer = cdt;
        cdt.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen makes the countdown cancel on its next tick. onStart restarts only
        // the animation, so the time runs again only through continue.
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
        // Stops the animation whenever the fragment is no longer visible.
        gifView.stopAnimation();
    }

    /**
     * Reached only from a countdown's onFinish with neither flag set. It empties the bar, plays
     * the tone if pito is on (default on), announces the next title if voz is on, then swaps in
     * PauseFragment2.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);

        // Tone
        if(preferences.getBoolean("pito",true)) {
            AlertSound.playAlert(getContext());
        }

        // Voice
        if(preferences.getBoolean("voz",true))
        {
            String text = getResources().getString(R.string.pausa) + nextExerciseName;
            voiceSpeaker.speak(text);
        }

        replaceFragment(new PauseFragment2());
    }

    public void replaceFragment(Fragment fr) {
        // Replaces whatever occupies content_main in the parent fragment manager with fr. The
        // transaction is not added to the back stack, and commit schedules the change rather than
        // applying it at once.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fr);
        transaction.commit();
    }
}
