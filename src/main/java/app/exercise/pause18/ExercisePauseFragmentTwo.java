/*
 * Shows the pause between the fifth and sixth exercises of WaEnt01 with a seconds counter, a
 * draining progress bar, and the sixth exercise's title and GIF. onCreateView sets up the view,
 * attaches the button listeners and starts the first countdown. The timers, the buttons and
 * onPause communicate only through isPaused, isLeaving and remainingMillis. An unpaused countdown
 * that runs out opens ExerciseStepFragment6, while the left button goes back to
 * ExerciseStepFragment5. Voice cues require the "voz" preference and the closing beep requires
 * "pito", both true by default.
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

import app.exercise32.ExerciseStepFragment5;
import app.exercise32.ExerciseStepFragment6;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

public class ExercisePauseFragmentTwo extends Fragment {

    private GifImageView gifView;
    private TextView timerView;
    private ProgressBar progressBar;
    /**
     * Initialised in onCreateView; each spoken cue of this fragment uses it.
     */
    private TtsSpeaker speaker = null;

    /**
     * Each countdown tick checks these flags and cancels its timer when either is true. No timer
     * is cancelled from outside except by continue, so pausing and leaving rely on these flags.
     */
    private boolean isPaused = false;
    private boolean isLeaving = false;
    private CountdownTimer countdownTimer;

    private SharedPreferences preferences;
    /**
     * Remaining time as of the latest unpaused tick, used by continue as its start value; it is 0
     * until a tick has run.
     */
    private long remainingMillis = 0;
 
    /**
     * Rest length in seconds from WaEnt01.restTime, used for the first countdown and to scale the
     * progress value.
     */
    private int pauseSeconds;
    /**
     * Set in onCreateView: previousTitle names the exercise before the rest, and the rest of these
     * fields describe the one after it.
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

        // Index 05 is the target of the left button; index 06 is the exercise this rest precedes.
        previousTitle=WaEnt01.exerciseName05;
        title=WaEnt01.exerciseName06;
        description=WaEnt01.exerciseDesc06;
        gifUrl=WaEnt01.exerciseGif06;
        videoUrl=WaEnt01.exerciseVideo06;

        TextView mTituloP = vPausa.findViewById(R.id.titulo);
        mTituloP.setText(title);

        gifView = vPausa.findViewById(R.id.gifImageView);
        // Only fetches the GIF; animation is started and stopped elsewhere.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Tints and enlarges this step's slot icon (R.id.ejer6); the height is in pixels.
        ImageView ejer3 = vPausa.findViewById(R.id.ejer6);
        ejer3.setImageResource(R.drawable.ic_ejercicios);
        ejer3.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejer3.getLayoutParams().height = 100;

        // Final copies pin the values read above for the listener below.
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
                // Stops the countdown on its next tick, so the rest is held while the detail
                // activity is shown.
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

        // Preferences are read again at each cue, so a changed "voz" or "pito" setting applies
        // right away.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException for a restTime that is not a plain integer, so onCreateView
        // fails before returning.
        pauseSeconds = Integer.parseInt(WaEnt01.restTime);

        progressBar = vPausa.findViewById(R.id.progressBar);
        // Turned half round, the bar empties from the other side as the value decreases.
        progressBar.setRotation(180f);

        timerView = vPausa.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());
        
        // For example, a restTime of "45" starts the first countdown at 45000 ms.
        long milisegundos = pauseSeconds * 1000;

        ImageView btnPausa = vPausa.findViewById(R.id.pausa);

        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifView.stopAnimation();

                // Nothing is cancelled directly; the next tick sees the flag, cancels the timer
                // and leaves remainingMillis at the last displayed time.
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

                // Both flags are raised before replacing the fragment, so neither ticks nor
                // onFinish run for it afterwards.
                isPaused = true;
                isLeaving = true;

                if (preferences.getBoolean("voz", true))
                    speaker.speak(previousTitle);

                // Goes back to the previous exercise without finishing the rest.
                navigateTo(new ExerciseStepFragment5());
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

                // Cuts the rest short and moves to the next exercise.
                navigateTo(new ExerciseStepFragment6());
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
                // Resetting the flags before starting prevents the new timer's first tick from
                // cancelling it.
                isPaused = false;
                isLeaving = false;
                // Resumes from the last tick; for example, 27600 ms recorded at pause gives a
                // 27600 ms countdown. Before any tick it is 0.
                long milliseconds = remainingMillis;
                // Cancelling the stored timer prevents overlapping countdowns, whether the stored
                // one is the first timer or a prior continue.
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
                        // Moves on without the beep, speech or bar reset done by the first
                        // countdown's finish.
                        if (isPaused || isLeaving) return;
                        navigateTo(new ExerciseStepFragment6());
                    }
                }.start();

            }
        });

        // Iniciar el temporizador
        countdownTimer = new CountdownTimer(milisegundos, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // On each 100 ms tick the flags are checked first, and the timer cancels itself
                // once either is true.
                if(isPaused || isLeaving){
                    cancel();
                }
                else{
                    // Whole seconds are floored; for example, 45000 ms shows "45" and 44999 ms
                    // shows "44".
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    // Gives a 0–100 progress value; with a 45 s rest, 45000 / 450 = 100 at the
                    // start and 22500 / 450 = 50 halfway.
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);

                    // Updated only while running, so after a pause it keeps the last shown time.
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Stops the move on when a pause or leave came after the last tick.
                if (isPaused || isLeaving) return;

                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }

                // Empties the bar, since the last tick may stop short of zero.
                progressBar.setProgress(0);

                navigateTo(new ExerciseStepFragment6());

            }
        }.start();

        return vPausa;
    }

    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();
        // The countdown halts whenever the fragment is paused, such as when the detail screen
        // opens. It resumes only through continue, because onStart leaves isPaused set.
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

        // Puts the given fragment into R.id.content_main of the parent manager; every way off this
        // screen goes through here.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, selectedFragment);
        transaction.commit();

    }
}
