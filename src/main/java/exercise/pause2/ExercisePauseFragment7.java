/*
 * Runs the rest countdown before an exercise of a routine whose titles, description, GIF and video
 * are static fields on PainEnt05, then replaces itself with ExerciseTimerFragment1. onCreateView
 * reads those fields, wires the buttons and starts a countdown of restSeconds. Every click
 * handler, lifecycle method and timer callback shares the paused and navigating flags: a tick that
 * sees either flag set cancels its timer, and onFinish then skips navigation. Continue rebuilds
 * the countdown from remainingMillis.
 */
package exercise.pause2;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise4.ExerciseTimerFragment1;
import app.exercise4.ExerciseTimerFragment6;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent05.PainEnt05;

// Pause screen before the seventh exercise: counts down, then opens the exercise screen.
public class ExercisePauseFragment7 extends Fragment {

    private GifImageView gifView;

    private app.timer.TtsSpeaker speaker = null;
    private SharedPreferences preferences;
    private int pauseSeconds;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Set by pause, info, the arrows and onPause, and cleared only by continue. While it is set,
     * the next tick cancels the timer, so the countdown stays stopped after the fragment resumes
     * until continue is pressed.
     */
    private boolean paused = false;
    /**
     * Set by the arrows before navigating, so a timer still pending cannot replace the fragment
     * again from onFinish.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;

    String previousTitle, title, description, gifUrl, videoUrl;


    /**
     * Milliseconds left at the last tick that ran with neither flag set. Continue restarts from
     * here, and the value is still 0 if no such tick has run yet.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        previousTitle = PainEnt05.exerciseTitle6;
        title = PainEnt05.exerciseTitle7;
        description = PainEnt05.exerciseDesc7;
        gifUrl = PainEnt05.exerciseGif7;
        videoUrl = PainEnt05.exerciseVideo7;

        TextView titulo = rootView.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView imageView = rootView.findViewById(R.id.ejer7);
        imageView.setImageResource(R.drawable.ic_ejercicios);
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        imageView.getLayoutParams().height = 100;

        // Copies captured by the info listener, so it sends the values read here.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();

                paused = true;
                // The extras titulo, desc, gif and video carry the details to DetailActCls, while
                // paused freezes the countdown.
                Intent nextActivity = new Intent(getContext(), DetailActCls.class);
                nextActivity.putExtra("titulo", finalTitle);
                nextActivity.putExtra("desc", finalDescription);
                nextActivity.putExtra("gif", finalGifUrl);
                nextActivity.putExtra("video", finalVideoUrl);
                startActivity(nextActivity);
            }
        });

        TextView textPausa = rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // "voz" gates the spoken prompts and "pito" gates the alert sound; both default to true
        // when unset.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // A non-numeric restSeconds makes parseInt throw NumberFormatException, so no view is
        // created.
        pauseSeconds = Integer.parseInt(PainEnt05.restSeconds);

        progressBar = rootView.findViewById(R.id.progressBar);
        // Mirrors the bar so it drains from the other end as progress falls.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        int totalMillis = pauseSeconds * 1000;

        ImageView pauseButton = rootView.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sets paused; the running timer cancels itself on its next tick and keeps
                // remainingMillis as last stored.
                gifView.stopAnimation();
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
            }
        });

        ImageView leftButton = rootView.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set first, so the pending countdown neither updates nor navigates
                // afterwards.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = previousTitle;
                    speaker.speak(text);
                }
                // Goes back to ExerciseTimerFragment6 after speaking previousTitle.
                navigateTo(new ExerciseTimerFragment6());
            }
        });

        ImageView rightButton = rootView.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    speaker.speak(text);
                }
                navigateTo(new ExerciseTimerFragment1());
            }
        });

        ImageView continuarButton = rootView.findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }

                gifView.startAnimation();

                // Cleared before the new timer starts; otherwise its first tick would cancel it.
                paused = false;
                navigating = false;


                // Resume the countdown from where it was paused
                long resumeTime = remainingMillis;


                // Cancel the old timer so two timers never drive the views or both navigate.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(resumeTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            int seconds = (int) (millisUntilFinished / 1000);
                            timerText.setText(String.valueOf(seconds));
                            // Share of the whole pause left, on a 0 to 100 scale: with 30 s, 15000
                            // ms left gives 15000 / 300 = 50, and integer division drops
                            // fractions.
                            int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                            progressBar.setProgress((progress));
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer, this one plays no alert, speaks nothing and
                        // leaves the bar as it is.
                        if (paused || navigating) return;

                        navigateTo(new ExerciseTimerFragment1());
                    }
                }.start();
            }
        });


        // First countdown over the whole pause, with a 100 ms interval argument; for example,
        // restSeconds "30" gives 30000 ms.
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    int seconds = (int) (millisUntilFinished / 1000);
                    timerText.setText(String.valueOf(seconds));
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress((progress));
                    remainingMillis = millisUntilFinished;
                } else {
                    // remainingMillis is not written on this tick, so it keeps the last running
                    // value.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A paused or navigated screen never moves on by itself.
                if (paused || navigating) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    speaker.speak(text);
                }

                progressBar.setProgress(0);


                navigateTo(new ExerciseTimerFragment1());
            }
        }.start();

        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();

        // Sets paused, so returning to the screen leaves the countdown stopped; onStart only
        // restarts the GIF.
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
     * Replaces whatever is in content_main of the parent fragment manager with the given fragment;
     * commit schedules the change rather than running it at once.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
