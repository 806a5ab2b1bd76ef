/*
 * Runs a rest countdown before the entry stored in WEnt04's fifth slots, then swaps in
 * ExerciseTimerFragment5 through navigateTo. onCreateView fills the views, wires the buttons and
 * starts a CountdownTimer that ticks every 100 ms; each tick redraws the number and the bar and
 * saves remainingMillis. Every listener and timer shares the paused and navigating flags: setting
 * either makes the running timer cancel itself at its next tick and turns its onFinish into a
 * no-op. Continue starts a fresh timer from remainingMillis, so a pause keeps its place.
 */
package app.pause6;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise17.ExerciseTimerFragment4;
import app.exercise17.ExerciseTimerFragment5;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent04.WEnt04;

/**
 * Rest countdown shown before the next exercise.
 */
public class PauseFragmentFirst extends Fragment {
    private int seconds;
    private TtsSpeaker speaker = null;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Raised by pause, info, left, right and onPause, and cleared only by continue; the timers
     * poll it instead of being cancelled directly.
     */
    private boolean paused = false;
    /**
     * Raised only by left and right, so a timer that outlives the navigation neither redraws nor
     * navigates a second time.
     */
    private boolean navigating = false;
    /**
     * Continue cancels this timer before replacing it, so the old countdown is stopped before the
     * new one starts.
     */
    private CountdownTimer activeTimer;
    /**
     * Milliseconds left at the last unpaused tick, which is where continue restarts; stays 0 until
     * the first tick.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;
    private GifImageView gifView;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String previousTitle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The previous entry's title comes from slot 4; everything else comes from slot 5, the
        // entry this rest leads into.
        previousTitle = WEnt04.title4;
        title = WEnt04.title5;
        description = WEnt04.desc5;
        gifUrl = WEnt04.gif5;
        videoUrl = WEnt04.video5;

        TextView titulo = rootView.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);


        // Tints the indicator of the upcoming entry; the height of 100 pixels is written into the
        // existing params, and it applies at the first layout because the view is not yet
        // attached.
        ImageView ejercicio = rootView.findViewById(R.id.ejer5);
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        ejercicio.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams ajustarTamañoImagen = ejercicio.getLayoutParams();
        ajustarTamañoImagen.height = 100;


        final String exerciseTitle = title;
        final String exerciseDescription = description;
        final String exerciseGif = gifUrl;
        final String exerciseVideo = videoUrl;

        LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the details counts as a pause, so the countdown stops at its next tick
                // and waits for continue.
                gifView.stopAnimation();
                paused = true;
                Intent p = new Intent(getContext(), DetailActCls.class);
                p.putExtra("titulo", exerciseTitle);
                p.putExtra("desc", exerciseDescription);
                p.putExtra("gif", exerciseGif);
                p.putExtra("video", exerciseVideo);
                startActivity(p);
            }
        });

        TextView textPausa = rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // "voz" gates the spoken prompts and "pito" the finish sound; both are on when unset.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException unless restSeconds is a plain integer
        // string.
        seconds = Integer.parseInt(WEnt04.restSeconds);
        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated 180 degrees, the bar drains from the opposite end as the time runs down.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        final long ms = seconds * 1000;

        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only raises the flag; the timer stops itself at its next tick, leaving
                // remainingMillis at the last shown value.
                gifView.stopAnimation();
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(sn_pause);
                }
            }
        });

        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags go up before navigating, so this fragment's timer cancels itself and
                // its onFinish cannot issue a second replace.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String prev = previousTitle;
                    speaker.speak(prev);
                }
                navigateTo(new ExerciseTimerFragment4());
            }
        });

        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String next = title;
                    speaker.speak(next);
                }
                navigateTo(new ExerciseTimerFragment5());
            }
        });

        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("voz", true)) {
                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(sn_weiter);
                }

                // The flags must be cleared before the new timer starts, or its first tick would
                // cancel it.
                gifView.startAnimation();
                paused = false;
                navigating = false;


                // Resumes from the last recorded tick, not from the full rest: if paused at 12400
                // ms, the new timer runs for 12400 ms.
                final long resumeTimer = remainingMillis;

                CountdownTimer resumeCountdownTimer = new CountdownTimer(resumeTimer, 100) {
                    @Override
                    public void onFinish() {
                        // Unlike the first countdown, the resumed one ends with no alert, no
                        // speech and no reset of the bar.
                        if (paused || navigating) return;
                        navigateTo(new ExerciseTimerFragment5());
                    }

                    @Override
                    public void onTick(long remainingMilliSeconds) {
                        if (paused || navigating) {
                            cancel();
                        } else {
                            long progressseconds = remainingMilliSeconds / 1000;
                            timerText.setText(String.valueOf(progressseconds));
                            // seconds * 10 is one percent of the rest in milliseconds: with
                            // seconds = 30, 15000 ms left gives 15000 / 300 = 50.
                            int progressPercentage = (int) (remainingMilliSeconds / (seconds * 10));
                            progressBar.setProgress(progressPercentage);
                            remainingMillis = remainingMilliSeconds;
                        }
                    }
                };
                // Cancelling the old timer keeps a second press of continue, or a press without a
                // pause, from leaving two timers driving the views.
                if (activeTimer != null) activeTimer.cancel();
                activeTimer = resumeCountdownTimer;
                resumeCountdownTimer.start();
            }
        });

        CountdownTimer countdownTimer = new CountdownTimer(ms, 100) {
            @Override
            public void onFinish() {
                // A paused or abandoned countdown finishes silently, and continue takes over from
                // there.
                if (paused || navigating) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String next = title;
                    speaker.speak(next);
                }

                // Zeroes the bar, since the last tick may have left it above 0.
                progressBar.setProgress(0);
                navigateTo(new ExerciseTimerFragment5());
            }

            @Override
            public void onTick(long remainingMilliSeconds) {
                if (paused || navigating) {
                    cancel();
                } else {
                    // Integer division truncates, so 2999 ms shows as 2.
                    long progressseconds = remainingMilliSeconds / 1000;
                    timerText.setText(String.valueOf(progressseconds));
                    int progressPercentage = (int) (remainingMilliSeconds / (seconds * 10));
                    progressBar.setProgress(progressPercentage);
                    remainingMillis = remainingMilliSeconds;
                }
            }
        };
        activeTimer = countdownTimer;
        countdownTimer.start();
        return rootView;
    }


    @Override
    public void onPause() {
        // Leaving the screen pauses the countdown; onStart restarts only the animation, so the
        // countdown waits for continue.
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


    public void navigateTo(final Fragment fragment) {
        // Replaces whatever fills content_main through the parent fragment manager; commit
        // schedules the swap rather than running it at once.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
