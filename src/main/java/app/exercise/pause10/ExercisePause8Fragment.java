/*
 * Runs a timed rest screen: it shows the title, GIF and a details link built from the M04Act
 * fields numbered 8, then counts down M04Act.defaultRestSecs seconds. When the count reaches zero
 * it beeps, speaks the title and replaces itself with ExerciseTimer8Fragment. Every listener and
 * timer shares two flags, paused and navigating. Pause, Info, Prev, Next and onPause set paused,
 * and a running timer cancels itself on its next tick, leaving remainingMillis at the last value
 * shown. Only Continue clears the flags and starts a new timer from remainingMillis. Prev and Next
 * leave early through navigateTo.
 */
package app.exercise.pause10;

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

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.ExerciseTimer7Fragment;
import exercise.ExerciseTimer8Fragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent04.M04Act;

public class ExercisePause8Fragment extends Fragment {

    // VOICE PROMPTS
    private TtsSpeaker voiceSpeaker = null;
    // PAUSE TIMER
    private boolean paused = false;
    // FOR NAVEGATE TO OTHER PAGES
    private boolean navigating = false;

    /**
     * Time left as reported by the latest unpaused tick. It is 0 until one has run, so an early
     * Continue restarts from 0.
     */
    private long remainingMillis = 0;

    /**
     * The countdown started last, either the initial one or one created by Continue.
     */
    private CountdownTimer countdown;

    private SharedPreferences prefs;

    //GIF IMAGE
    private GifImageView gifView;
    //COUNTDOWN TIMER
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Rest length in whole seconds. It fixes the starting time and the divisor used for the
     * progress bar.
     */
    private int seconds;

    String title, description, gifUrl, videoUrl, prevTitle;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_clase_ejercicio_pause, container, false);


        // Static M04Act fields read on each view creation: prevTitle from the fields numbered 7,
        // the others from those numbered 8.
        prevTitle = M04Act.exerciseTitle7;
        title = M04Act.exerciseTitle8;
        description = M04Act.exerciseDesc8;
        gifUrl = M04Act.exerciseGif8;
        videoUrl = M04Act.exerciseVideo8;

        //APP BAR
        TextView tvTitle = rootView.findViewById(R.id.titulo);
        tvTitle.setText(title);

        gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView imgEjer = rootView.findViewById(R.id.ejer8);
        imgEjer.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's opaque shape and fills it with color_rojo_dark.
        imgEjer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark) , PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams lp = imgEjer.getLayoutParams();
        // LayoutParams heights are in pixels, so this is 100 px on every density.
        lp.height = 100;


        // Final copies captured by the Info listener hold the values as they were when the view
        // was built.
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;
        LinearLayout info = (LinearLayout) rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Setting paused stops the countdown while DetailActCls is open. After returning,
                // onResume restarts only the GIF, so the count waits for Continue.
                gifView.stopAnimation();
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titleExtra);
                i.putExtra("desc", descExtra);
                i.putExtra("gif", gifExtra);
                i.putExtra("video", videoExtra);
                startActivity(i);
            }
        });

        TextView tvTiempo = (TextView) rootView.findViewById(R.id.textPausa);
        tvTiempo.setText(R.string.preparate);



        //CLASSE TIMMER
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if defaultRestSecs is null or not a plain
        // integer, and view creation then fails.
        seconds = Integer.parseInt(M04Act.defaultRestSecs);
        progressBar = rootView.findViewById(R.id.progressBar);
        // The 180-degree rotation draws the bar flipped, so it drains toward the other end.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // Int product widened to long: 20 seconds gives 20000 ms.
        long millisInFuture = seconds * 1000;
        ImageView buttonPausa = (ImageView) rootView.findViewById(R.id.pausa);
        buttonPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The timer is not cancelled here; it notices paused on its next tick and cancels
                // itself, keeping remainingMillis at the last shown value.
                paused = true;
                // voz is read on every press and defaults to true, so a settings change applies at
                // once.
                if (prefs.getBoolean("voz", true)) {
                    // Read text using the speech synthesis
                    String speakString = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(speakString);
                }
            }
        });

        ImageView buttonPrev = rootView.findViewById(R.id.left);
        buttonPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                // Both flags make the running timer stop at its next tick and keep its onFinish
                // from navigating a second time.
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    // Read text using the speech synthesis
                    String speakString = prevTitle;
                    voiceSpeaker.speak(speakString);
                }
                // Prev announces prevTitle and goes back to ExerciseTimer7Fragment.
                ExerciseTimer7Fragment nextFragment = new ExerciseTimer7Fragment();
                navigateTo(nextFragment);
            }
        });

        ImageView buttonNext = (ImageView) rootView.findViewById(R.id.right);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    // Read text using the speech synthesis
                    String speakString = title;
                    voiceSpeaker.speak(speakString);
                }
                // Next ends the pause early and opens ExerciseTimer8Fragment.
                ExerciseTimer8Fragment nextFragment = new ExerciseTimer8Fragment();
                navigateTo(nextFragment);
            }
        });

        ImageView buttonContinue = (ImageView) rootView.findViewById(R.id.continuar);
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    // Read text using the speech synthesis
                    String speakString = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(speakString);
                }

                gifView.startAnimation();
                // Only Continue clears paused and navigating; pressing it while already counting
                // simply restarts from the last tick.
                paused = false;
                navigating = false;

                // A new timer starts from the saved time. The earlier one is cancelled first, so
                // only one countdown runs at a time.
                long newMillis = remainingMillis;

                if (countdown != null) {
                    countdown.cancel();
                }
                // Resumes from the last saved tick: a count paused at 8300 ms restarts at 8300, so
                // the part of a tick elapsed before the pause is lost.
                countdown = new CountdownTimer(newMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Once paused or navigating, the next tick cancels the timer. Otherwise
                        // the label shows whole seconds truncated, so 8300 ms shows 8.
                        if (!paused && !navigating) {
                            // Update the countdown text
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Update the progress bar
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            // millis / (seconds*10) is the percent remaining: with 20 seconds the
                            // divisor is 200, so 5000 ms gives 25.
                            progressBar.setProgress(progress);


                            remainingMillis = millisUntilFinished;
                        } else {
                            this.cancel();
                        }
                    }


                    @Override
                    public void onFinish() {
                        // Finishing this resumed timer goes directly to ExerciseTimer8Fragment,
                        // skipping the beep, spoken title and progress reset done by the first
                        // timer.
                        if (paused || navigating) return;
                        ExerciseTimer8Fragment nextFragment = new ExerciseTimer8Fragment();
                        navigateTo(nextFragment);
                    }


                };
                countdown.start();
            }
        });


        // The initial countdown begins at once with the full rest length.
        countdown = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (!paused && !navigating) {
                    // Update the countdown text
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Update the progress bar
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);


                    remainingMillis = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // Handles a pause that arrives after the last tick: nothing happens, and the
                // screen waits for Continue.
                if (paused || navigating) return;

                // pito, true when unset, decides whether the alert sound plays.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    // Read text using the speech synthesis
                    String speakString = title;
                    voiceSpeaker.speak(speakString);
                }

                progressBar.setProgress(0);

                ExerciseTimer8Fragment nextFragment = new ExerciseTimer8Fragment();
                navigateTo(nextFragment);
            }


        };
        countdown.start();


        return rootView;


    }


    @Override

    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // With paused set, a timer finishing in the background returns early instead of committing
        // a fragment transaction.
        paused = true;


    }

    @Override

    public void onResume() {
        super.onResume();

        // paused is left true, so only the GIF resumes and the countdown needs Continue.
        gifView.startAnimation();
    }

    @Override

    public void onStop() {
        super.onStop();

        gifView.stopAnimation();
    }

    public void navigateTo(Fragment fragment) {
        // Swaps the fragment in R.id.content_main with no back-stack entry. commit queues the
        // change instead of running it immediately.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
