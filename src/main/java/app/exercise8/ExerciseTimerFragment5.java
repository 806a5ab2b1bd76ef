/*
 * Drives the fifth exercise of the PainEnt06 routine. onCreateView copies entry 5's content into
 * the views, attaches click handlers for info, continue, pause, previous and next, and starts a
 * countdown of durationSeconds. The handlers and every countdown communicate only through the
 * paused and skipped flags, remainingMillis and countdownTimer. Continue builds a new countdown
 * from remainingMillis. A countdown that reaches its end with both flags clear calls
 * onExerciseFinished, and the previous and next buttons leave for PauseFragment2 or PauseFragment3
 * at once.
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

import app.exercise.pause5.PauseFragment2;
import app.exercise.pause5.PauseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;

/**
 * One step of the PainEnt06 routine. It shows entry 5, counts down exerciseDuration seconds, then
 * moves on to PauseFragment3. The countdown stops when its own tick finds paused or skipped
 * set, or when continue cancels it.
 */
public class ExerciseTimerFragment5 extends Fragment {

    /**
     * Both are assigned before the first countdown starts, which matters because each tick writes
     * to them.
     */
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Stopped by the info and pause buttons, onPause and onStop; started again by continue and
     * onStart.
     */
    private GifImageView gifView;
    /**
     * Parsed from PainEnt06.exerciseSeconds. It sizes the first countdown and divides the progress
     * value, so it must be above zero.
     */
    private int durationSeconds;
    private SharedPreferences preferences;

    /**
     * Entry 5 of PainEnt06; nextExerciseName is entry 6's title, which is announced when this step
     * ends or is skipped forward.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String nextExerciseName;

    /**
     * Assigned after the listeners are set up. Clicks are only delivered after onCreateView
     * returns, so speak always finds it set.
     */
    private TtsSpeaker voiceSpeaker = null;

    /**
     * Read by every countdown. Either flag makes the next tick cancel the countdown and makes
     * onFinish return without moving on; continue is the only place that clears them.
     */
    private boolean paused = false;
    private boolean skipped = false;
    /**
     * Holds the most recent countdown so that continue can cancel it before starting another,
     * which keeps a single countdown writing to the views.
     */
    private CountdownTimer countdownTimer;
    /**
     * Time left at the last unpaused tick, used as the length of the countdown that continue
     * starts. It is 0 until some tick has run, so an early continue starts a 0 ms countdown.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = PainEnt06.titleEx05;
        description = PainEnt06.descEx05;
        gifUrl = PainEnt06.gifEx05;
        videoUrl = PainEnt06.videoEx05;

        nextExerciseName = PainEnt06.titleEx06;

        TextView titleText = view.findViewById(R.id.titulo);
        titleText.setText(title);

        gifView = view.findViewById(R.id.gifImageView);

        // Glide fetches gifUrl in the background and puts the result into gifView.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // Setup Exercise Image
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;

        ImageView exercise_icon = view.findViewById(R.id.ejer5);
        exercise_icon.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = exercise_icon.getLayoutParams();
        // Changes the icon height to 100 pixels on the existing layout params object.
        params.height = 100;

        LinearLayout info_btn = view.findViewById(R.id.info);

        info_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Stops the animation and sets paused, so the countdown stops on its next tick
                // while the detail screen is open. Continue picks it up again from
                // remainingMillis.
                gifView.stopAnimation();
                paused = true;

                Intent navDetailIntent= new Intent(getContext(),DetailActCls.class);
                // Extras are stored under the keys titulo, desc, gif and video.
                navDetailIntent.putExtra("titulo",titleExtra);
                navDetailIntent.putExtra("desc",descExtra);
                navDetailIntent.putExtra("gif",gifExtra);
                navDetailIntent.putExtra("video",videoExtra);

                startActivity(navDetailIntent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-numeric exerciseSeconds makes Integer.parseInt throw NumberFormatException here.
        durationSeconds = Integer.parseInt(PainEnt06.exerciseSeconds);

        // Continue Exercise
        ImageView continueBtn = view.findViewById(R.id.continuar);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifView.startAnimation();

                // Clearing the flags is what lets the new countdown's ticks and its onFinish take
                // effect.
                paused = false;
                skipped = false;

                // For example, a pause at 7300 ms left makes this countdown start at 7300.
                long initialMillis = remainingMillis;

                CountdownTimer cdt = new CountdownTimer(initialMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // A set flag cancels this countdown at the tick that sees it, so between a
                        // click and the next tick the countdown is still running.
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // Whole seconds left, rounded down: 7300 ms displays 7.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining share of the full duration as a percentage. With
                            // durationSeconds 20 the divisor is 200, so 20000 ms gives 100, 7300
                            // gives 36 and 0 gives 0.
                            int p = (int) (millisUntilFinished / (10 * durationSeconds));
                            progressBar.setProgress(p);

                            // Only unpaused ticks update this, so continue resumes from the last
                            // value shown.
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Without this check, a flag set after the final tick would still let the
                        // countdown move on to the next fragment.
                        if (paused || skipped) return;
                        onExerciseFinished();
                    }
                };

                // Pressing continue while a countdown is running restarts it from remainingMillis
                // instead of adding a second one.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = cdt;
                cdt.start();

                // The voz preference controls every spoken cue and defaults to true.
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

                // Sets only the flag. The countdown stops on its next tick and leaves
                // remainingMillis at the last shown value for continue.
                paused = true;
            }
        });

        // Previous Exercise
        ImageView skipToBackBtn = view.findViewById(R.id.left);
        skipToBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set first, so the running countdown cancels and its onFinish
                // cannot swap the fragment a second time.
                paused = true;
                skipped = true;

                if(preferences.getBoolean("voz",true))
                {
                    // Announces the pausa string joined with this step's own title.
                    String text = getResources().getString(R.string.pausa) + title;
                    voiceSpeaker.speak(text);
                }

                // Goes to PauseFragment2, whereas the next button and a finished countdown go to
                // PauseFragment3.
                replaceFragment(new PauseFragment2());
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

                // Same destination as onExerciseFinished, but without the tone.
                replaceFragment(new PauseFragment3());
            }
        });

        // Timer UI
        progressBar = view.findViewById(R.id.progressBar);
        // The 180 degree rotation makes the fill shrink toward the opposite end.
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

        // Kept so that continue can cancel it.
        countdownTimer = cdt;
        cdt.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Pauses the countdown when the fragment loses focus. onStart restarts only the animation,
        // so counting resumes only through continue.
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
        // Stops the animation while the fragment is not visible.
        gifView.stopAnimation();
    }

    /**
     * Called only from an onFinish with both flags clear. It empties the bar, plays the tone when
     * pito is on (default on), speaks the next title when voz is on, then replaces this step with
     * PauseFragment3.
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

        replaceFragment(new PauseFragment3());
    }

    public void replaceFragment(Fragment fr) {
        // Puts fr into content_main through the parent fragment manager without adding a back
        // stack entry. commit queues the change instead of running it at once.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fr);
        transaction.commit();
    }
}
