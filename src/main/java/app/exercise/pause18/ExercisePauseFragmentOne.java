/*
 * Runs the rest countdown between two workout steps. It shows the next exercise, read from
 * WaEnt01's static fields, with its animated GIF, a seconds counter and a progress bar that
 * drains. onCreateView builds the view, wires the buttons and starts the first countdown. The
 * countdowns, the buttons and onPause coordinate only through the shared isPaused and isLeaving
 * flags and remainingMillis. When the countdown ends unpaused, the fragment replaces itself with
 * ExerciseStepFragment5, while the left button goes back to ExerciseStepFragment4. Spoken cues
 * play only while the "voz" preference is true, and the end beep only while "pito" is true.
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

import app.exercise32.ExerciseStepFragment4;
import app.exercise32.ExerciseStepFragment5;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

public class ExercisePauseFragmentOne extends Fragment {

    private GifImageView gifView;
    private TextView timerView;
    private ProgressBar progressBar;
    /**
     * Created and initialised in onCreateView; every spoken cue in this class goes through it.
     */
    private TtsSpeaker speaker = null;

    /**
     * Every countdown checks these flags on each tick and cancels itself when either is set.
     * Continue also cancels the timer kept in countdownTimer before starting a new one.
     */
    private boolean isPaused = false;
    private boolean isLeaving = false;
    private CountdownTimer countdownTimer;

    private SharedPreferences preferences;
    /**
     * Milliseconds left as of the last unpaused tick, and continue restarts from this value; it
     * stays 0 until the first tick has run.
     */
    private long remainingMillis = 0;
 
    /**
     * Rest length in seconds from WaEnt01.restTime, and also the base that turns remaining
     * milliseconds into a 0–100 progress value.
     */
    private int pauseSeconds;
    /**
     * Filled from WaEnt01 in onCreateView: title, description and media belong to the exercise
     * after this rest, previousTitle to the one before it.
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

        // Index 04 is the step the left button returns to; index 05 is the one this rest leads
        // into.
        previousTitle=WaEnt01.exerciseName04;
        title=WaEnt01.exerciseName05;
        description=WaEnt01.exerciseDesc05;
        gifUrl=WaEnt01.exerciseGif05;
        videoUrl=WaEnt01.exerciseVideo05;

        TextView mTituloP = vPausa.findViewById(R.id.titulo);
        mTituloP.setText(title);

        gifView = vPausa.findViewById(R.id.gifImageView);
        // Only loads the GIF; playback is driven separately through startAnimation and
        // stopAnimation.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Marks this step's slot (R.id.ejer5) with the tinted exercise icon; the assigned height
        // is in pixels.
        ImageView ejer3 = vPausa.findViewById(R.id.ejer5);
        ejer3.setImageResource(R.drawable.ic_ejercicios);
        ejer3.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejer3.getLayoutParams().height = 100;

        // Final copies fix the values read above for use inside the detail listener.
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
                // The running countdown sees this flag on its next tick and cancels itself, so the
                // rest does not run out while the detail screen is open.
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

        // getBoolean is called at each cue, so a change to "voz" or "pito" applies to later cues
        // on this screen.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException when restTime is not a plain integer string, in which case
        // no view is returned.
        pauseSeconds = Integer.parseInt(WaEnt01.restTime);

        progressBar = vPausa.findViewById(R.id.progressBar);
        // Rotating 180 degrees turns the bar around, so it empties from the opposite side as the
        // value falls.
        progressBar.setRotation(180f);

        timerView = vPausa.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());
        
        // For example, a restTime of "30" gives a first countdown of 30000 ms.
        long milisegundos = pauseSeconds * 1000;

        ImageView btnPausa = vPausa.findViewById(R.id.pausa);

        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifView.stopAnimation();

                // The timer is not cancelled here; its next tick, up to 100 ms later, cancels it,
                // and remainingMillis keeps the last ticked value for continue.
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

                // Both flags are set before navigating so neither the ticks nor onFinish act after
                // this fragment is replaced.
                isPaused = true;
                isLeaving = true;

                if (preferences.getBoolean("voz", true))
                    speaker.speak(previousTitle);

                // Returns to the exercise before this rest without waiting for the countdown.
                navigateTo(new ExerciseStepFragment4());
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

                // Skips the rest of the pause and opens the next exercise at once.
                navigateTo(new ExerciseStepFragment5());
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
                // Clearing the flags first matters, because otherwise the new timer's first tick
                // would cancel it.
                isPaused = false;
                isLeaving = false;
                // Resumes from the last recorded tick; for example, a pause at 12400 ms left
                // restarts a 12400 ms countdown. If pressed before any tick, the value is still 0.
                long milliseconds = remainingMillis;
                // Cancelling the stored timer, whether it is the first countdown or an earlier
                // continue, keeps two countdowns from running together.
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
                        // Unlike the first countdown's onFinish, this one plays no beep, speaks
                        // nothing and leaves the bar as it is before moving on.
                        if (isPaused || isLeaving) return;
                        navigateTo(new ExerciseStepFragment5());
                    }
                }.start();

            }
        });

        // Iniciar el temporizador
        countdownTimer = new CountdownTimer(milisegundos, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Ticks come every 100 ms, and the timer cancels itself on the first tick after
                // either flag is set.
                if(isPaused || isLeaving){
                    cancel();
                }
                else{
                    // Integer division floors the value, so 9999 ms shows "9" and the final second
                    // shows "0".
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    // pauseSeconds * 10 is the milliseconds per progress point; with a 30 s rest,
                    // 30000 / 300 = 100 at the start and 15000 / 300 = 50 halfway.
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);

                    // Only unpaused ticks write this, so after a pause it holds the value from the
                    // tick before.
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Covers a pause or leave that came after the last tick, so a stopped rest never
                // advances.
                if (isPaused || isLeaving) return;

                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }

                // The bar is cleared here, since the last tick may leave it above zero.
                progressBar.setProgress(0);

                navigateTo(new ExerciseStepFragment5());

            }
        }.start();

        return vPausa;
    }

    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();
        // Stops the countdown whenever the fragment leaves the foreground, including when the
        // detail activity opens. onStart restarts only the GIF, so the count stays stopped until
        // continue is pressed.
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

        // Swaps the given fragment into R.id.content_main of the parent manager; every exit from
        // this screen passes through here.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, selectedFragment);
        transaction.commit();

    }
}
