/*
 * Counts down the rest before the seventh exercise of WaEnt01. It shows that exercise's title and
 * GIF, a seconds counter and a draining progress bar. onCreateView builds the view, wires the
 * buttons and starts the first countdown. The timers, the pause, continue, left and right buttons,
 * and onPause share state only through isPaused, isLeaving and remainingMillis. When the countdown
 * finishes unpaused, Exercise7Fragment replaces this one, while the left button goes back to
 * ExerciseStepFragment6. Speech depends on the "voz" preference and the end beep on "pito", both
 * defaulting to true.
 */
package app.exercise.pause18;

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

import app.exercise32.ExerciseStepFragment6;
import app.exercise32.Exercise7Fragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

public class ExercisePauseFragmentThree extends Fragment {

    private GifImageView gifView;
    private TextView timerView;
    private ProgressBar progressBar;
    /**
     * Set up in onCreateView and used for every spoken cue on this screen.
     */
    private TtsSpeaker speaker = null;

    /**
     * Countdowns read these on every tick and cancel themselves when either is set. Continue
     * also cancels the timer kept in countdownTimer; otherwise flipping a flag stops a timer.
     */
    private boolean isPaused = false;
    private boolean isLeaving = false;
    private CountdownTimer countdownTimer;

    private SharedPreferences preferences;
    /**
     * Milliseconds left at the last unpaused tick; continue starts its new countdown from here,
     * and it is still 0 before the first tick.
     */
    private long remainingMillis = 0;
 
    /**
     * Parsed from WaEnt01.restTime, it sets both the first countdown's length and the scale of the
     * progress bar.
     */
    private int pauseSeconds;
    /**
     * Assigned in onCreateView: previousTitle is the exercise before this rest, and the others
     * describe the exercise after it.
     */
    String title;
    String previousTitle;
    String description;
    String gifUrl;
    String videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View vPausa = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Index 06 is where the left button returns; index 07 is where this rest leads.
        previousTitle=WaEnt01.exerciseName06;
        title=WaEnt01.exerciseName07;
        description=WaEnt01.exerciseDesc07;
        gifUrl=WaEnt01.exerciseGif07;
        videoUrl=WaEnt01.exerciseVideo07;

        TextView mTituloP = vPausa.findViewById(R.id.titulo);
        mTituloP.setText(title);

        gifView = vPausa.findViewById(R.id.gifImageView);
        // Loads the image only; the start and stop of playback are handled by the lifecycle
        // methods and buttons.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Highlights this step's slot (R.id.ejer7) with the tinted exercise icon; the height value
        // is in pixels.
        ImageView ejer3 = vPausa.findViewById(R.id.ejer7);
        ejer3.setImageResource(R.drawable.ic_ejercicios);
        ejer3.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejer3.getLayoutParams().height = 100;

        // Final locals capture the current values for the anonymous detail listener.
        final String titulo=title;
        final String desc=description;
        final String gif=gifUrl;
        final String video=videoUrl;

        LinearLayout info = vPausa.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            // Open the exercise detail screen
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Halts the countdown on its next tick, so the rest waits while the user reads the
                // details.
                isPaused = true;

                Intent i = new Intent(getContext(), DetailActCls.class);
                
                i.putExtra("titulo",titulo);
                i.putExtra("desc",desc);
                i.putExtra("gif",gif);
                i.putExtra("video",video);

                startActivity(i);

            }
        });

        TextView mTextViewPausa = vPausa.findViewById(R.id.textPausa);
        mTextViewPausa.setText(R.string.preparate);

        // Each cue calls getBoolean again, so toggling "voz" or "pito" affects the next cue.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // A restTime that is not a plain integer makes this throw NumberFormatException, and
        // onCreateView then returns no view.
        pauseSeconds = Integer.parseInt(WaEnt01.restTime);

        progressBar = vPausa.findViewById(R.id.progressBar);
        // The half turn makes the bar drain from the opposite end as the progress value drops.
        progressBar.setRotation(180f);

        timerView = vPausa.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());
        
        // For example, a restTime of "20" gives a first countdown of 20000 ms.
        long milisegundos = pauseSeconds * 1000;

        ImageView btnPausa = vPausa.findViewById(R.id.pausa);

        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifView.stopAnimation();

                // The flag alone stops the timer: its next tick, within about 100 ms, cancels it
                // and leaves remainingMillis at the last shown value.
                isPaused = true;

                if (preferences.getBoolean("voz", true)) {
                    String textToPause = getResources().getString(R.string.sn_pause);
                    speaker.speak(textToPause);
                }

            }
        });

        ImageView btnLeft = vPausa.findViewById(R.id.left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Setting both flags before leaving stops the countdown from ticking into, or
                // finishing onto, a replaced fragment.
                isPaused = true;
                isLeaving = true;

                if (preferences.getBoolean("voz", true))
                    speaker.speak(previousTitle);

                // Goes back to the previous exercise immediately.
                navigateTo(new ExerciseStepFragment6());
            }
        });

        ImageView btnRight = vPausa.findViewById(R.id.right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isPaused = true;
                isLeaving = true;

                if (preferences.getBoolean("voz", true))
                    speaker.speak(title);

                // Ends the rest early and opens the next exercise.
                navigateTo(new Exercise7Fragment());
            }
        });

        ImageView btnContinuar = vPausa.findViewById(R.id.continuar);
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (preferences.getBoolean("voz", true)) {
                    String textToPause = getResources().getString(R.string.sn_weiter);
                    speaker.speak(textToPause);
                }

                gifView.startAnimation();
                // The flags must be false before the new timer starts, or its first tick would
                // cancel it.
                isPaused = false;
                isLeaving = false;
                // Picks up where the last tick left off; for example, pausing with 8300 ms
                // recorded resumes an 8300 ms countdown. Pressed before any tick, it is 0.
                long milliseconds = remainingMillis;
                // Stops whichever countdown is stored, so a repeated continue or an unpaused first
                // countdown never runs alongside the new one.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(milliseconds, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        if(isPaused || isLeaving){
                            cancel();
                        }
                        else{
                        timerView.setText(String.valueOf(millisUntilFinished / 1000));
                        int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                        progressBar.setProgress(progress);

                        remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This finish skips the beep, the speech and the bar reset that the first
                        // countdown performs.
                        if (isPaused || isLeaving) return;
                        navigateTo(new Exercise7Fragment());
                    }
                }.start();

            }
        });

        // Iniciar el temporizador
        countdownTimer = new CountdownTimer(milisegundos, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Each 100 ms tick first checks the flags and cancels the timer as soon as either
                // is set.
                if(isPaused || isLeaving){
                    cancel();
                }
                else{
                    // The seconds shown are floored, so 4999 ms displays "4".
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    // Converts milliseconds left to a 0–100 value; with a 20 s rest, 20000 / 200 =
                    // 100 at the start and 5000 / 200 = 25 near the end.
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);

                    // Written only on unpaused ticks, so a pause freezes the last real value.
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Catches a pause or leave made after the final tick, so navigation does not
                // happen.
                if (isPaused || isLeaving) return;

                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }

                // Resets the bar to empty, since the final tick need not reach zero.
                progressBar.setProgress(0);

                navigateTo(new Exercise7Fragment());

            }
        }.start();

        return vPausa;
    }

    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();
        // Pausing here stops the countdown whenever the fragment leaves the foreground, such as
        // when the detail activity opens. onStart does not undo this, so only continue resumes it.
        isPaused = true;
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

    public void navigateTo(Fragment selectedFragment) {

        // Replaces the content of R.id.content_main in the parent manager; all navigation from
        // this screen uses this method.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, selectedFragment);
        transaction.commit();

    }
}
