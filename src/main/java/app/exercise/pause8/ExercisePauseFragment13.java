/*
 * Runs a rest countdown before one exercise, using the title, description, gif and video read from
 * static CoolEnt10 fields, and then replaces itself in content_main with the next timer screen.
 * onCreateView fills the views, wires the buttons and starts a CountdownTimer of restSeconds
 * seconds that ticks every 100 ms. The tick and finish callbacks share the paused and skipped
 * flags with the buttons and onPause. Once either flag is set, the next tick cancels the timer and
 * finish does nothing. remainingMillis keeps the last time left so that continue can start a fresh
 * timer from it.
 */
package app.exercise.pause8;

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

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.timer3.ExerciseTimerFragmentOne;
import exercise.timer3.ExerciseTimerFragmentTwo;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.CoolEnt10;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Pause screen shown before the exercise whose title is CoolEnt10.title13. It counts down
 * CoolEnt10.restSeconds in 100 ms ticks and then moves on to ExerciseTimerFragmentTwo. The back
 * and next buttons leave early.
 */
public class ExercisePauseFragment13 extends Fragment {

    ////Info
    String previousExerciseTitle, exerciseTitle, exerciseDescription, gifUrl, videoUrl;

    //Preferences
    private SharedPreferences preferences;

    /**
     * Rest length in whole seconds, parsed from CoolEnt10.restSeconds, so that value must be
     * numeric. It is also the base of the progress divisor, so it must be positive.
     */
    private int totalSeconds;

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Created and initialised on each onCreateView. It only speaks when the "voz" preference is
     * on, which defaults to true.
     */
    private TtsSpeaker speechHelper = null;

    private GifImageView gifView;

    //validacion clicks

    private boolean paused = false;
    /**
     * Set only by the back and next buttons, while continue clears it together with paused.
     * Checking it lets a timer that is still alive after navigation stop without replacing the
     * fragment a second time.
     */
    private boolean skipped = false;
    /**
     * Holds the current timer so that continue can cancel it before building a replacement.
     */
    private CountdownTimer countdownTimer;

    /**
     * Time left at the last unpaused tick. It stays 0 until the first tick, so pressing continue
     * before any tick starts a timer of 0 ms.
     */
    private long remainingMillis = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        //Ejercicio e infoen el ejercicio
        previousExerciseTitle = CoolEnt10.exerciseTitle12;
        // Read from static fields when the view is created, so the screen shows whatever CoolEnt10
        // holds at that moment. The previous title is only used by the back button's speech.
        exerciseTitle = CoolEnt10.exerciseTitle13;
        exerciseDescription = CoolEnt10.exerciseDesc13;
        gifUrl = CoolEnt10.exerciseGif13;
        videoUrl = CoolEnt10.exerciseVideo13;

        TextView titleText = view.findViewById(R.id.titulo);
        titleText.setText(exerciseTitle);


        //Gif Image View
        gifView = view.findViewById(R.id.gifImageView);
        // Loads the gif into gifView. Its animation is started by onStart and continue, and
        // stopped by pause, info, onPause and onStop.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);


        //Icono  de ejericio
        ImageView myExercise = view.findViewById(R.id.ejer13);
        myExercise.setImageResource(R.drawable.ic_ejercicios);
        myExercise.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Sets the height in pixels directly on the layout params before the first layout pass, so
        // it takes effect without a requestLayout call.
        myExercise.getLayoutParams().height = 100;



        // Copies made here for the info listener below.
        final String title= exerciseTitle;
        final String desc = exerciseDescription;
        final String gif = gifUrl;
        final String video = videoUrl;
        LinearLayout detail = view.findViewById(R.id.info);
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the detail screen pauses the countdown just as the pause button does. On
                // return, onStart restarts the animation but paused stays true, so the timer only
                // runs again after continue.
                gifView.stopAnimation();
                ////Pause Exercise
                paused = true;
                // The detail screen receives the values under the keys "titulo", "desc", "gif" and
                // "video".
                final Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity (intent);
            }
        });


        //Text Pausa normal
        TextView pausatxt = view.findViewById(R.id.textPausa);
        pausatxt.setText(R.string.preparate);


        //Configuracion de sonido/vibracion
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        //Tiempo del Ejercicio en total segundos
        totalSeconds = Integer.parseInt(CoolEnt10.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // A 180 degree rotation mirrors the bar, so as progress falls toward 0 it empties from the
        // opposite side.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        //set Timer of the exercise
        long exerciseTime= totalSeconds * 1000;

        //Boton Pausa
        ImageView pauseButton = view.findViewById(R.id.pausa);
        // Pause only stops the animation and sets the flag. The running timer sees the flag on its
        // next tick and cancels itself, leaving remainingMillis at the previous tick's value.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(text);
                }
            }
        });
        //Boton Regresar a ejercicio
        ImageView regresar = view.findViewById(R.id.left);
        regresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Stop the timer
                paused = true;
                // Both flags are set so the old timer neither updates nor navigates. The previous
                // exercise's title is spoken and ExerciseTimerFragmentOne is opened.
                skipped = true;
                // Start new fragment
                if (preferences.getBoolean("voz", true)) {
                    String text = previousExerciseTitle;
                    speechHelper.speak(text);
                }
                showFragment(new ExerciseTimerFragmentOne());
            }
        });
        //Boton Siguiente a ejercicio
        ImageView siguiente = view.findViewById(R.id.right);
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Stop the timer
                paused = true;
                // Ends the rest early and opens the same screen that onFinish would open,
                // announcing this exercise's title.
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = exerciseTitle;
                    speechHelper.speak(text);
                }
                // Start new fragment
                showFragment(new ExerciseTimerFragmentTwo());

            }
        });
        //Boton Continuar
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue restarts rather than resumes. It clears both flags, cancels the current
                // timer and builds a new one from remainingMillis.
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(text);
                }
                gifView.startAnimation();
                paused = false;
                skipped = false;
                long exerciseTime= remainingMillis;
                //Set the Timer
                if (countdownTimer != null) countdownTimer.cancel();
                // Example: a 20 s rest paused at 12,340 ms left restarts from 12,340 ms. This
                // timer's onFinish opens the next screen without the alert sound or spoken title
                // that the first timer gives.
                countdownTimer = new CountdownTimer(exerciseTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            // Shown seconds are truncated, so 4,900 ms displays 4 and the last
                            // second displays 0.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // percentage of the total time left
                            int progress = (int)(millisUntilFinished / (totalSeconds *10 ));
                            // The value is the percent of rest left, because millis / (seconds *
                            // 10) equals millis * 100 / (seconds * 1000). For example, a 30 s rest
                            // at 15,000 ms gives 15000 / 300 = 50.
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }else{cancel();}
                    }

                    @Override
                    public void onFinish() {
                        // Ignores the end of a timer that was paused or skipped.
                        if (paused || skipped) return;
                        // Start new fragment
                        showFragment(new ExerciseTimerFragmentTwo());
                    }
                }.start();

            }
        });
        //Set the Timer
        countdownTimer = new CountdownTimer(exerciseTime, 100) {
            // The first countdown covers the whole rest, starting from totalSeconds * 1000 ms.
            @Override
            public void onTick(long millisUntilFinished) {
                // After paused or skipped is set, the first tick cancels this timer, so
                // remainingMillis never changes while paused.
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // percentage of the total time left
                    int progress = (int)(millisUntilFinished / (totalSeconds *10 ));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }else{cancel();}
            }

            @Override
            public void onFinish() {
                // Returning here when paused or skipped means leaving early, or pausing in the
                // final moment, never opens a second screen.
                if (paused || skipped) return;

                // The alert plays when "pito" is on, which defaults to true. The title is then
                // spoken when "voz" is on.
                if (preferences.getBoolean("pito", true)){ AlertSound.playAlert(getContext()); }
                if (preferences.getBoolean("voz", true)) {
                    String text = exerciseTitle;
                    speechHelper.speak(text);
                }
                // Start new fragment
                progressBar.setProgress(0);
                // The bar is emptied before the replacement is committed.
                showFragment(new ExerciseTimerFragmentTwo());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen sets paused, which stops the countdown at its next tick. Coming back
        // does not restart it; only continue does.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including the return from the detail screen, even while the
        // countdown stays paused.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
    // Call showFragment method to change fragment
    public void showFragment(Fragment fragment) {
        // Replaces whatever fills content_main in the parent fragment manager without adding to
        // the back stack. commit schedules the change rather than running it at once.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
