/*
 * Runs the exercise 10 screen from WaEnt06's ex10 fields and announces ex11Title as the next
 * exercise. Two CountdownTimer instances can exist over time, the one started in onCreateView and
 * any one built by continue. Both write remainingMillis and read the shared flags, and
 * countdownTimer points at whichever started last. Unlike the exercise 1 screen, left leaves this
 * screen and announces the current title, while finishing and right announce nextExerciseName.
 * Both leaving buttons set skipped, so no stale countdown can call finishExercise afterward.
 */
package app.exercise.timer;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.pause3.WarmUpPauseFragment;
import exercise.pause3.WarmUpNextPauseFragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.WaEnt06;

/**
 * Timed screen for WaEnt06 exercise 10. It counts down WaEnt06.exerciseDuration seconds and then
 * opens WarmUpNextPauseFragment. Pausing works through flags: handlers only set paused or skipped, and
 * each running countdown cancels itself on its next tick.
 */
public class ExerciseFragment10 extends Fragment{
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int durationSeconds;
    private TtsSpeaker speaker = null;
    /**
     * Cleared only by the continue button; set by pause, info, left, right and onPause.
     */
    private boolean paused = false;
    /**
     * Set by left and right so a countdown that reaches zero after navigation does not trigger
     * finishExercise.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Last tick value of a running countdown, 0 before the first tick; continue starts its new
     * countdown from it.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;
/**
 * Filled from WaEnt06 in onCreateView; left speaks title and right speaks nextExerciseName.
 */
String title,description,gifUrl,videoUrl,nextExerciseName;
    /**
     * Called only from a finishing countdown whose flags are both false; it plays the alert if
     * "pito" is on, speaks the pausa string plus the next name if "voz" is on, then opens
     * WarmUpNextPauseFragment.
     */
    private void finishExercise() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito",true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String degree = getResources().getString(R.string.pausa);
            speaker.speak(degree + nextExerciseName);
        }
        showFragment(new WarmUpNextPauseFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

         title = WaEnt06.ex10Title;
        description = WaEnt06.ex10Desc;
        gifUrl = WaEnt06.ex10Gif;
        videoUrl = WaEnt06.ex10Video;
        nextExerciseName = WaEnt06.ex11Title;

        View arrowView = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.titulo);
        TextView dr = (TextView) arrowView;
        dr.setText(title );

        gifView = (GifImageView) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gifImageView);

        ImageLoader.with(this).load(gifUrl).into(gifView);
        // Captured by the info listener at the values just assigned.
        String mostrarTittle=title;
        String mostrarDesc=description;
        String mostarGif=gifUrl;
        String mostarVideo=videoUrl;

        // This screen marks ejer10 with ic_tool_8 at 100 pixels high.
        ImageView imageView=view.findViewById(R.id.ejer10);
        imageView.setImageResource(R.drawable.ic_tool_8);
        imageView.getLayoutParams().height=100;

        LinearLayout info=view.findViewById(R.id.info);
        // Opens the detail activity with the four extras and pauses the countdown; returning does
        // not resume it until continue is pressed.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused=true;
                Intent i=new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo",mostrarTittle);
                i.putExtra("desc",mostrarDesc);
                i.putExtra("gif",mostarGif);
                i.putExtra("video",mostarVideo);
                startActivity(i);
            }
        });
        // Set before any handler or countdown can use it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-integer exerciseSeconds makes parseInt throw NumberFormatException here.
        durationSeconds = Integer.parseInt(WaEnt06.exerciseSeconds);


        ImageView continuar=view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flags before creating the timer keeps its first tick from
                // cancelling it.
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // Resume counting down from where the exercise was paused
                long startFrom = remainingMillis;
                // Resumes from remainingMillis; for example with 60 seconds in total and 24000 ms
                // left it shows 24 and a bar of 40.
                CountdownTimer t=new CountdownTimer(startFrom, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused||skipped) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Percent of the full duration remaining: 24000 / (60 * 10) = 40.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        // Recorded on every live tick so a later pause keeps the most recent
                        // value.
                        remainingMillis = millisUntilFinished;
                    }
                    @Override
                    public void onFinish() {
                        if (paused||skipped) return;
                        finishExercise();
                    }
                };
                // The previous countdown is cancelled so only the new one drives the views; a
                // press while running restarts from the last tick.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = t;
                t.start();
                if (preferences.getBoolean("voz", true)) {
                    String degree = getResources().getString(R.string.sn_weiter);
                    speaker.speak(degree);

                }
            }
        });
        // Sets the flag only; the running countdown cancels itself on its next tick.
        ImageView pausa=view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String degree = getResources().getString(R.string.sn_pause);
                    speaker.speak(degree);
                }
                paused = true;
            }
        });
        // Both flags are set before navigating so neither countdown continues or finishes; the
        // voice repeats this exercise's own title rather than the next one.
        ImageView left=view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String degree = getResources().getString(R.string.pausa);
                    speaker.speak(degree + title);
                }
                // Left leads to WarmUpPauseFragment, while finishing or skipping leads to
                // WarmUpNextPauseFragment.
                showFragment(new WarmUpPauseFragment());
            }
        });
        // Skips ahead with the same announcement and destination as a natural finish, but sets
        // skipped so the countdown cannot also finish.
        ImageView right=view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String degree = getResources().getString(R.string.pausa);
                    speaker.speak(degree + nextExerciseName);
                }
                showFragment(new WarmUpNextPauseFragment());
            }
        });

        // Bound before the countdown starts because each tick updates them.
        progressBar = (ProgressBar) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.progressBar);
        // Rotated 180 degrees so the bar drains from the opposite end.
        progressBar.setRotation(180.0f);
        timerText = (TextView) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.timer);

        // Created before the countdown so finishExercise and the buttons can speak.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Total time in milliseconds, for example 30 seconds gives 30000; multiplied in int, then
        // widened to long.
        long startMillis = durationSeconds * 1000;
        CountdownTimer timer=new CountdownTimer(startMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused||skipped) {
                    cancel();
                    return;
                }
                // Integer division truncates, so 999 ms shows 0.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused||skipped) return;
                finishExercise();
            }

        };
        // Kept so the first continue can cancel this countdown.
        countdownTimer = timer;
        timer.start();

        return view;
    }

    @Override
    public void onPause() {
        // Any departure from the screen pauses through the flag, which is why onStart does not
        // restart the countdown.
        super.onPause(); gifView.stopAnimation(); paused = true;
    }

    @Override
    public void onStart() {
        // Only the GIF restarts; the countdown waits for continue.
        super.onStart(); gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop(); gifView.stopAnimation();
    }

    /**
     * Replaces the content of content_main through the parent fragment manager; the committed
     * change is applied asynchronously.
     */
    public void showFragment(Fragment se) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(stretch.exercise.flexibility.stretchingexercises.R.id.content_main, se);
        fragmentTransaction.commit();
    }
}
