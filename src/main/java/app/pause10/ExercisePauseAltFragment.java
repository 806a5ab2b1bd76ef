/*
 * Runs the rest period before the exercise stored in M07Act's fields ending in 11. It shows that
 * exercise's title, GIF and details, counts down restSecs, then hands over to
 * ExerciseTimerFragment11. Every button and the countdown share two flags, paused and skipped: a
 * running timer cancels itself on the first tick that sees either flag set, and its onFinish
 * returns early. Pause therefore works only by setting a flag. Continue builds a fresh timer from
 * remainingMillis, the last value a tick recorded, so resuming picks up where the display stopped.
 */
package app.pause10;

import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise.timer5.ExerciseTimerFragment10;
import app.exercise.timer5.ExerciseTimerFragment11;
import com.bumptech.glide.Glide;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07.M07Act;

public class ExercisePauseAltFragment extends Fragment {
    /**
     * Title of the preceding exercise, spoken when the user jumps back with the left button.
     */
    String previousTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    private SharedPreferences prefs;
    private GifImageView gifView;
    /**
     * Rest length in whole seconds; it also scales the progress bar, where seconds * 10
     * milliseconds make one percent.
     */
    private int seconds;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by continue; timers check it
     * on every tick.
     */
    private boolean paused = false;
    /**
     * Marks that left or right has already started navigation, so no timer's onFinish navigates a
     * second time.
     */
    private boolean skipped = false;
    /**
     * Always the most recently started timer, so continue can cancel it before starting another;
     * otherwise two timers could both update the display and both move on.
     */
    private CountdownTimer countdown;
    /**
     * Remaining time saved by the last tick that ran; continue starts its timer from this value
     * instead of the full rest length.
     */
    private long remainingMillis = 0;
    private TextView timerText;
    private ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View View = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        previousTitle = M07Act.exerciseTitle10;  // n - 1
        title = M07Act.exerciseTitle11;

        description = M07Act.exerciseDesc11;

        gifUrl = M07Act.exerciseGif11;

        videoUrl = M07Act.exerciseVideo11;

        ((TextView) View.findViewById(R.id.titulo)).setText(title);

        gifView = View.findViewById(R.id.gifImageView);

        Glide.with(this).load(gifUrl).into(gifView);


        ImageView imageView = (ImageView) View.findViewById(R.id.ejer11);
        imageView.setImageResource(R.drawable.ic_ejercicios);
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        imageView.getLayoutParams().height = 100;

        // These locals take a copy of the field values at view creation for the info listener's
        // intent extras.
        String titleText = title;
        String descText = description;
        String g = gifUrl;
        String v = videoUrl;

        ((LinearLayout) View.findViewById(R.id.info)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        gifView.stopAnimation();

                        paused = true;

                        // Opens the detail screen with the extras keyed titulo, desc, gif and
                        // video; paused is already set, so the countdown stops at its next tick
                        // while that screen is shown.
                        Intent intent = new Intent(getContext(), DetailActCls.class);
                        intent.putExtra("titulo", titleText);
                        intent.putExtra("desc", descText);
                        intent.putExtra("gif", g);
                        intent.putExtra("video", v);
                        startActivity(intent);
                    }
                });


        ((TextView) View.findViewById(R.id.textPausa)).setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException unless restSecs is a plain integer string.
        seconds = Integer.parseInt(M07Act.restSecs);

        progressBar = View.findViewById(R.id.progressBar);
        // Rotating by 180 degrees flips the fill direction, so the bar drains from the opposite
        // side as progress falls from 100 toward 0.
        progressBar.setRotation(180);

        timerText = View.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For example, restSecs "30" gives 30000 ms for the first countdown.
        long millis = seconds * 1000;

        ((ImageView) View.findViewById(R.id.pausa)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        gifView.stopAnimation();

                        paused = true;


                        // "voz" gates all speech on this screen and counts as on when never
                        // stored.
                        if (prefs.getBoolean("voz", true)) {
                            String pause = getResources().getString(R.string.sn_pause);
                            speaker.speak(pause);
                        }
                    }
                });

        ((ImageView) View.findViewById(R.id.left)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        paused = true;

                        skipped = true;

                        if (prefs.getBoolean("voz", true)) {
                            speaker.speak(previousTitle);
                        }

                        // Returns to the previous exercise's timer; skipped is set first, so the
                        // running countdown will neither keep ticking nor navigate again.
                        showFragment(new ExerciseTimerFragment10());
                    }
                });

        ((ImageView) View.findViewById(R.id.right)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        paused = true;

                        skipped = true;

                        if (prefs.getBoolean("voz", true)) {
                            speaker.speak(title);
                        }

                        // Skips the rest of the pause and opens the exercise timer at once, the
                        // same screen the countdown would reach on its own.
                        showFragment(new ExerciseTimerFragment11());
                    }
                });

        ((ImageView) View.findViewById(R.id.continuar)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (prefs.getBoolean("voz", true)) {
                            String sn_weiter = getResources().getString(R.string.sn_weiter);
                            speaker.speak(sn_weiter);
                        }

                        gifView.startAnimation();

                        paused = false;

                        skipped = false;

                        // Unlike the first countdown, this one moves on at its end without the
                        // alert sound, the spoken title or the bar reset.
                        CountdownTimer alertTimer = new CountdownTimer(remainingMillis, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                                if (paused || skipped) {
                                    cancel();
                                } else {
                                    String text = String.valueOf(millisUntilFinished / 1000);

                                    timerText.setText(text);

                                    // Percent remaining: with seconds 30 and 15000 ms left, 15000
                                    // / 300 = 50.
                                    int progress = (int) (millisUntilFinished / (seconds * 10));

                                    progressBar.setProgress(progress);

                                    remainingMillis = millisUntilFinished;
                                }
                            }

                            @Override
                            public void onFinish() {
                                if (paused || skipped) return;
                                showFragment(new ExerciseTimerFragment11());
                            }
                        };
                        // Only the newest timer is kept running, so a double tap on continue does
                        // not leave two countdowns updating the screen.
                        if (countdown != null) countdown.cancel();
                        countdown = alertTimer;
                        alertTimer.start();
                    }
                });

        // The first countdown starts as soon as the view is created and runs for the full rest
        // length.
        CountdownTimer alertTimer = new CountdownTimer(millis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || skipped) {
                    // A set flag takes effect within one tick: the timer stops and the display
                    // keeps the last value shown.
                    cancel();
                } else {
                    // Integer division truncates, so 4999 ms shows as "4".
                    String text = String.valueOf(millisUntilFinished / 1000);

                    timerText.setText(text);

                    int progress = (int) (millisUntilFinished / (seconds * 10));

                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Covers a timer that reaches its end after a flag was set but before a tick could
                // cancel it.
                if (paused || skipped) return;
                // "pito" switches the alert sound and counts as on when never stored.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }

                progressBar.setProgress(0);

                showFragment(new ExerciseTimerFragment11());
            }
        };
        countdown = alertTimer;
        alertTimer.start();

        return View;
    }

    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();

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

        gifView.stopAnimation();
    }

    /**
     * Replaces the content in R.id.content_main without a back-stack entry, so Back does not
     * return to this rest screen.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ftx = getParentFragmentManager().beginTransaction();

        ftx.replace(R.id.content_main, fragment);

        ftx.commit();
    }
}
