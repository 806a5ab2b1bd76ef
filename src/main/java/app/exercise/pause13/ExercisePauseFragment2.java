/*
 * Runs the rest countdown that comes before exercise 8, showing that exercise's title and GIF
 * while EstMusc01.restSeconds counts down on a label and a progress bar. The main timer starts in
 * onCreateView and is stored in activeTimer. Pause, the info panel, Left, Right and onPause only
 * set the paused and changingExercise flags, and the running timer cancels itself when it next
 * ticks. Continue clears the flags, cancels whatever activeTimer holds and starts a new timer from
 * remainingMillis. Running out opens ExerciseTimerFragmentTwo, and Left goes back to
 * ExerciseTimerFragmentOne.
 */
package app.exercise.pause13;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise23.ExerciseTimerFragmentOne;
import app.exercise23.ExerciseTimerFragmentTwo;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01.EstMusc01;

public class ExercisePauseFragment2 extends Fragment {

    /**
     * Filled from EstMusc01's static fields: index 8 for the exercise shown here, and index 7 for
     * previousTitle, which Left speaks.
     */
    String title, description, videoUrl, gifUrl, previousTitle;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TextView timerText;
    private TtsSpeaker speechHelper = null;
    private int totalSeconds;
    private SharedPreferences preferences;
    /**
     * Set by every button except Continue and by onPause; only Continue clears it.
     */
    private boolean paused = false;
    /**
     * Set by Left and Right before they navigate, so a timer that is still scheduled skips its
     * tick and finish work.
     */
    private boolean changingExercise = false;
    /**
     * Last remaining time recorded by a tick, and the point Continue restarts from; it stays 0
     * until the first tick.
     */
    private long remainingMillis = 0L;
    /**
     * Timer that owns the countdown: the main timer at first, then the timer from the most recent
     * Continue press.
     */
    private CountdownTimer activeTimer;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        previousTitle = EstMusc01.exerciseTitle7;
        title = EstMusc01.exerciseTitle8;
        description = EstMusc01.exerciseDesc8;
        gifUrl = EstMusc01.exerciseGif8;
        videoUrl = EstMusc01.exerciseVideo8;

        TextView titleText = view.findViewById(R.id.titulo);
        titleText.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        
        ImageView ejercicio8 = view.findViewById(R.id.ejer8);
        ejercicio8.setImageResource(R.drawable.ic_ejercicios);
        // Tints the indicator for exercise 8 dark red and sets its height to 100 pixels, before
        // the first layout.
        ejercicio8.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejercicio8.getLayoutParams().height = 100;

        // The detail screen receives these final copies through the intent extras.
        final String titulo2 = title;
        final String desc2 = description;
        final String gif2 = gifUrl;
        final String video2 = videoUrl;
        LinearLayout infoLayout = view.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Pauses the countdown while the detail screen is open; it resumes only through
                // Continue.
                paused = true;

                Intent infoIntent = new Intent(getContext(), DetailActCls.class);
                infoIntent.putExtra("titulo", titulo2);
                infoIntent.putExtra("desc", desc2);
                infoIntent.putExtra("gif", gif2);
                infoIntent.putExtra("video", video2);
                startActivity(infoIntent);
            }
        });

        TextView pausaTxt = view.findViewById(R.id.textPausa);
        pausaTxt.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        String duration = EstMusc01.restSeconds;
        // Throws NumberFormatException if restSeconds is not a decimal integer.
        totalSeconds = Integer.parseInt(duration);
        progressBar = view.findViewById(R.id.progressBar);
        // The 180 degree rotation makes the bar drain toward the opposite end.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // Whole rest in milliseconds, e.g. 30 seconds gives 30000.
        long pauseDuration = totalSeconds * 1000;

        ImageView pauseBtn = view.findViewById(R.id.pausa);
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                // Spoken prompts depend on the "voz" preference, which counts as on when it is
                // unset.
                if (preferences.getBoolean("voz", true)) {
                    Resources res = getResources();
                    String pauseText = res.getString(R.string.sn_pause);
                    speechHelper.speak(pauseText);
                }
            }
        });

        ImageView leftBtn = view.findViewById(R.id.left);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are set before navigating, so a pending timer cannot navigate again or
                // write to the old views.
                paused = true;
                changingExercise = true;
                if (preferences.getBoolean("voz", true)) {
                    speechHelper.speak(previousTitle);
                }
                navigateTo(new ExerciseTimerFragmentOne());
            }
        });

        ImageView rightBtn = view.findViewById(R.id.right);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                changingExercise = true;
                if (preferences.getBoolean("voz", true)) {
                    speechHelper.speak(title);
                }
                // Right leaves the pause early for the timer of the exercise shown here.
                navigateTo(new ExerciseTimerFragmentTwo());
            }
        });

        ImageView continuarBtn = view.findViewById(R.id.continuar);
        continuarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    Resources res = getResources();
                    String continueText = res.getString(R.string.sn_weiter);
                    speechHelper.speak(continueText);
                }
                gifView.startAnimation();
                paused = false;
                changingExercise = false;
                // resume the countdown from where it was stopped
                long remainingTime = remainingMillis;
                // Resumes from the stored remainder, e.g. with 12400 ms left it shows 12 and
                // continues down.
                CountdownTimer continueTimer = new CountdownTimer(remainingTime, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || changingExercise) return;
                        // A continued rest goes to the next screen without the alert or spoken
                        // title that the main timer gives.
                        navigateTo(new ExerciseTimerFragmentTwo());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !changingExercise) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            int phase = (int) (millisUntilFinished / (totalSeconds * 10));
                            progressBar.setProgress(phase);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }
                };
                // The previous timer is cancelled before the new one starts, so the old countdown
                // stops updating the views and can no longer navigate.
                if (activeTimer != null) {
                    activeTimer.cancel();
                }
                activeTimer = continueTimer;
                continueTimer.start();
            }
        });

        // Main countdown over the full rest, created with pauseDuration and 100 as its tick step.
        CountdownTimer mainTimer = new CountdownTimer(pauseDuration, 100) {

            @Override
            public void onFinish() {
                // Does nothing if the user paused or left before the time ran out.
                if (paused || changingExercise) return;
                // The "pito" preference, on by default, gates the alert sound.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    speechHelper.speak(title);
                }
                // Empties the bar, because the last tick can leave a value above zero.
                progressBar.setProgress(0);
                navigateTo(new ExerciseTimerFragmentTwo());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The timer cancels itself here once the pause, left or right buttons set the
                // flags.
                if (!paused && !changingExercise) {

                    // Integer division drops the fraction, e.g. 2900 ms shows 2.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Percentage of the rest still left: with 30 seconds, 15000 ms remaining gives
                    // 15000 / 300 = 50.
                    int phase = (int) (millisUntilFinished / (totalSeconds * 10));
                    progressBar.setProgress(phase);
                    // Saved so that Continue can resume from this point.
                    remainingMillis = millisUntilFinished;
                } else {
                    // stop ticking once paused or leaving the exercise
                    cancel();
                }
            }
        };
        activeTimer = mainTimer;
        mainTimer.start();

        return view;
    }

    // stops the GIF and halts the running countdown
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF. paused stays set, so the countdown needs Continue after the
        // fragment returns.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the GIF while the fragment is not visible.
        gifView.stopAnimation();
    }

    public void navigateTo(Fragment fragment) {
        // Replaces the fragment in content_main through the parent fragment manager. commit
        // schedules the change, so the calling handler finishes first.
        FragmentTransaction navTransaction = getParentFragmentManager().beginTransaction();
        navTransaction.replace(R.id.content_main, fragment);
        navTransaction.commit();
    }
}
