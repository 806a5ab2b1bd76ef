/*
 * Presents the sixth exercise of the PainEnt06 routine and times it. onCreateView loads entry 6
 * into the views, attaches five button handlers and starts a countdown of durationSeconds. The
 * paused and skipped flags, remainingMillis and countdownTimer are the only state shared between
 * the handlers and the countdowns. Continue replaces the current countdown with one that resumes
 * from remainingMillis. A countdown that ends while both flags are clear calls onExerciseFinished,
 * which leads to ExercisePause7Fragment; the previous button leads to PauseFragment3.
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

import app.exercise.pause5.ExercisePause7Fragment;
import app.exercise.pause5.PauseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;

/**
 * One step of the PainEnt06 routine. It shows entry 6, counts down exerciseDuration seconds, then
 * moves on to ExercisePause7Fragment. A running countdown stops only by finding paused or skipped
 * set on one of its ticks, or when continue cancels it.
 */
public class ExerciseTimerFragment6 extends Fragment {

    /**
     * Set before the first countdown starts, because each tick updates both of them.
     */
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Animation stops on info, pause, onPause and onStop, and starts on continue and onStart.
     */
    private GifImageView gifView;
    /**
     * Comes from PainEnt06.exerciseSeconds. It sets the first countdown's length and is the
     * divisor for progress, so zero is not allowed.
     */
    private int durationSeconds;
    private SharedPreferences preferences;

    /**
     * Entry 6 of PainEnt06, with nextExerciseName taken from entry 7 for the spoken cue on
     * leaving.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String nextExerciseName;

    /**
     * Initialised after the listeners are attached. No click is handled until onCreateView
     * returns, so it is ready whenever speak is called.
     */
    private TtsSpeaker voiceSpeaker = null;

    /**
     * Flags shared by every countdown and handler. Either one makes a tick cancel its countdown
     * and onFinish skip moving on; only continue resets them.
     */
    private boolean paused = false;
    private boolean skipped = false;
    /**
     * The countdown continue must cancel before it starts a new one, so that no two countdowns
     * update the views together.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last unpaused tick's time left, which continue uses as the new countdown's length. It
     * remains 0 until the first tick has run, in which case continue starts a 0 ms countdown.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = PainEnt06.titleEx06;
        description = PainEnt06.descEx06;
        gifUrl = PainEnt06.gifEx06;
        videoUrl = PainEnt06.videoEx06;

        nextExerciseName = PainEnt06.titleEx07;

        TextView titleText = view.findViewById(R.id.titulo);
        titleText.setText(title);

        gifView = view.findViewById(R.id.gifImageView);

        // Glide loads gifUrl into gifView in the background.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // Setup Exercise Image
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;

        ImageView exercise_icon = view.findViewById(R.id.ejer6);
        exercise_icon.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = exercise_icon.getLayoutParams();
        // Sets the icon height to 100 pixels on the existing layout params object.
        params.height = 100;

        LinearLayout info_btn = view.findViewById(R.id.info);

        info_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The countdown sees paused on its next tick and stops, so no time runs while the
                // detail screen is open; continue resumes from remainingMillis.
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
        // Integer.parseInt throws NumberFormatException when exerciseSeconds is not an integer
        // string.
        durationSeconds = Integer.parseInt(PainEnt06.exerciseSeconds);

        // Continue Exercise
        ImageView continueBtn = view.findViewById(R.id.continuar);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifView.startAnimation();

                // Both flags must be clear, or the new countdown's first tick would cancel it at
                // once.
                paused = false;
                skipped = false;

                // For example, a pause with 25000 ms left restarts the count at 25000.
                long initialMillis = remainingMillis;

                CountdownTimer cdt = new CountdownTimer(initialMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The check happens once per tick, so a flag takes effect only at the tick
                        // after it is set.
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // Whole seconds left, rounded down: 25000 ms shows 25.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress as the percentage of time still left. With durationSeconds
                            // 40 the divisor is 400, so 40000 ms gives 100, 25000 gives 62 and 0
                            // gives 0.
                            int p = (int) (millisUntilFinished / (10 * durationSeconds));
                            progressBar.setProgress(p);

                            // Paused ticks skip this, so continue reads the last value that was
                            // displayed.
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Guards against a flag set after the last tick, which would otherwise
                        // still switch fragments.
                        if (paused || skipped) return;
                        onExerciseFinished();
                    }
                };

                // Cancelling first means that pressing continue mid-count restarts the countdown
                // from remainingMillis instead of adding a parallel one.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = cdt;
                cdt.start();

                // Spoken cues depend on the voz preference, which counts as true when unset.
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

                // Only the flag changes. The countdown cancels on its next tick, and
                // remainingMillis holds the value continue will use.
                paused = true;
            }
        });

        // Previous Exercise
        ImageView skipToBackBtn = view.findViewById(R.id.left);
        skipToBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting both flags before the swap stops the countdown and blocks its onFinish
                // from making a second replacement.
                paused = true;
                skipped = true;

                if(preferences.getBoolean("voz",true))
                {
                    // Announces pausa followed by this step's own title.
                    String text = getResources().getString(R.string.pausa) + title;
                    voiceSpeaker.speak(text);
                }

                // Goes to PauseFragment3, while the next button and a finished countdown go to
                // ExercisePause7Fragment.
                replaceFragment(new PauseFragment3());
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

                // Same destination as onExerciseFinished, minus the tone.
                replaceFragment(new ExercisePause7Fragment());
            }
        });

        // Timer UI
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the fill empties toward the opposite end.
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
        // The countdown halts on its next tick once the fragment pauses. onStart revives only the
        // animation, so counting starts again only through continue.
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
     * Runs only from an onFinish with both flags clear. It resets the bar to 0, plays the tone if
     * pito is on (default on), speaks the next title if voz is on, and replaces this step with
     * ExercisePause7Fragment.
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

        replaceFragment(new ExercisePause7Fragment());
    }

    public void replaceFragment(Fragment fr) {
        // Swaps fr into content_main through the parent fragment manager. Nothing is added to the
        // back stack, and commit schedules the change rather than running it immediately.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fr);
        transaction.commit();
    }
}
