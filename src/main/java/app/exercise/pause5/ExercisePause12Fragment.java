/*
 * Shows the rest countdown before the exercise held in PainEnt06's Ex12 fields, with that
 * exercise's title and GIF, and moves on to ExerciseTimerFragment when the time runs out.
 * onCreateView reads the texts and rest length from static fields of PainEnt06, wires the buttons
 * and starts a CountdownTimer that ticks every 100 ms. The timers, the buttons and onPause share
 * the paused and skipped flags and remainingMillis. Pause only raises a flag, and the running
 * timer cancels itself at its next tick. Continue starts a fresh timer from the last
 * remainingMillis. The left and right buttons leave early through showFragment.
 */
package app.exercise.pause5;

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

import app.exercise8.ExerciseFragmentEleven;
import app.exercise8.ExerciseTimerFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;

public class ExercisePause12Fragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    private SharedPreferences preferences;
    /**
     * Rest length in whole seconds, parsed from PainEnt06.restSeconds; it also scales the progress
     * value on every tick.
     */
    private int seconds;
    /**
     * Created in onCreateView; every spoken line goes through it, and only when the "voz"
     * preference is on, which defaults to true.
     */
    private TtsSpeaker speaker = null;
    /**
     * Pause and skip stop a timer only through these two flags. Each timer checks them on
     * every tick and cancels itself once either is set.
     */
    private boolean paused = false;
    private boolean skipped = false;
    /**
     * The timer started most recently, kept so Continue can cancel it before starting its
     * replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran with neither flag set; Continue resumes from
     * here. It stays 0 until that first tick, so Continue pressed earlier starts a countdown of 0
     * ms.
     */
    private long remainingMillis = 0;

    String title, description, previousTitle;
    String gifUrl, videoUrl;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


        // previousTitle comes from the Ex11 fields and the rest from Ex12, so the left button
        // announces the exercise before this one while every other text refers to the coming one.
        previousTitle = PainEnt06.titleEx11;
        title = PainEnt06.titleEx12;
        description = PainEnt06.descEx12;
        gifUrl = PainEnt06.gifEx12;
        videoUrl = PainEnt06.videoEx12;


        TextView nombreEjer = view.findViewById(R.id.titulo);
        nombreEjer.setText(title);


        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);



        ImageView ejer = view.findViewById(R.id.ejer12);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        ejer.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.color_rojo_dark),
                PorterDuff.Mode.SRC_IN);
        // LayoutParams heights are in pixels, so this is 100 px whatever the screen density; it is
        // set before the view is attached, so the first layout already uses it.
        ejer.getLayoutParams().height = 100;


        // Local copies fix the values at view creation, so the info click sends them even if the
        // fields change later.
        String titleForLambda = title;
        String descriptionForLambda = description;
        String gifUrlForLambda = gifUrl;
        String videoUrlForLambda = videoUrl;

        LinearLayout info = view.findViewById(R.id.info);
        // Opening the detail screen raises paused so the countdown stops at its next tick instead
        // of running out behind the activity; skipped stays false, so Continue can resume
        // afterwards.
        info.setOnClickListener(v -> {
            gifImageView.stopAnimation();
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", titleForLambda);
            intent.putExtra("desc", descriptionForLambda);
            intent.putExtra("gif", gifUrlForLambda);
            intent.putExtra("video", videoUrlForLambda);
            startActivity(intent);
        });

        TextView pauseText = view.findViewById(R.id.textPausa);
        pauseText.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if restSeconds is not a plain integer,
        // which aborts onCreateView.
        seconds = Integer.parseInt(PainEnt06.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar drains from the opposite side as the progress value falls.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // The product is computed in int and then widened to long; 30 seconds give 30000 ms.
        long millisInFuture = seconds * 1000;

        ImageView ibPause = view.findViewById(R.id.pausa);
        // Pause only sets the flag; the timer sees it at its next tick and cancels itself, leaving
        // remainingMillis at the last value shown.
        ibPause.setOnClickListener(v -> {
            gifImageView.stopAnimation();
            paused = true;
            if (preferences.getBoolean("voz", true)) {
                String pauseTxt = getResources().getString(R.string.sn_pause);
                speaker.speak(pauseTxt);
            }
        });

        ImageView ibLeft = view.findViewById(R.id.left);
        // Both flags are set before the fragment is replaced, so the running timer's next tick
        // cancels it and its onFinish returns early instead of navigating a second time.
        ibLeft.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                String text = previousTitle;
                speaker.speak(text);
            }
            showFragment(new ExerciseFragmentEleven());
        });

        ImageView ibRight = view.findViewById(R.id.right);
        ibRight.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                String text = title;
                speaker.speak(text);
            }
            // Goes to the same screen the countdown ends on, without waiting for the rest to
            // finish.
            showFragment(new ExerciseTimerFragment());
        });

        ImageView ibContin = view.findViewById(R.id.continuar);
        // A new timer is built from remainingMillis, and the flags are cleared first so its own
        // first tick does not cancel it.
        ibContin.setOnClickListener(v -> {
            if (preferences.getBoolean("voz", true)) {
                String pauseTxt = getResources().getString(R.string.sn_weiter);
                speaker.speak(pauseTxt);
            }
            gifImageView.startAnimation();

            paused = false;
            skipped = false;

            long millisContinuar = remainingMillis;

            // Utilizo el Timer propio, NO el Timer de android

            CountdownTimer timerContinuar = new CountdownTimer(millisContinuar, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if(paused || skipped) {
                        cancel();
                    } else {
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Progress is the percentage of the rest still left: millis / (seconds *
                        // 1000) * 100 reduces to millis / (seconds * 10). With seconds = 30 and
                        // 15000 ms left, 15000 / 300 gives 50.
                        int progress = (int) (millisUntilFinished / (seconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                }

                @Override
                public void onFinish() {
                    // Unlike the first countdown, this one ends with no alert sound or spoken
                    // title and only moves on to ExerciseTimerFragment.
                    if (paused || skipped) return;
                    showFragment(new ExerciseTimerFragment());

                }
            };
            // The old timer may not have seen the flag yet, for instance when Continue comes
            // within one tick of Pause; with the flags now cleared it would keep running and
            // navigate a second time.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = timerContinuar;
            timerContinuar.start();
        });


        // Utilizo el Timer propio, NO el Timer de android

        CountdownTimer timer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A pause or skip raised after the last tick never cancelled the timer, so the
                // flags are checked again before any sound or navigation.
                if (paused || skipped) return;
                // "pito" controls the alert sound and "voz" the spoken title; both count as on
                // when never set.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    speaker.speak(text);
                }
                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragment());
            }
        };
        // Kept so a later Continue cancels this timer if it is still running.
        countdownTimer = timer;
        timer.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Leaving the foreground stops the countdown through the flag; when the fragment returns
        // it stays stopped until Continue is pressed.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF, not the countdown, so after coming back from the detail screen
        // the rest remains paused.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Replaces whatever the parent fragment manager shows in content_main with the given fragment;
     * commit schedules the transaction instead of running it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
