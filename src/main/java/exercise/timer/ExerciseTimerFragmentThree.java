/*
 * Runs the timed screen for WaEnt04 entry 14: onCreateView fills the layout, starts a countdown of
 * WaEnt04.secsExercise seconds and wires the control icons. The shared paused and skipped flags
 * are how the icons stop a timer, because each onTick reads them and cancels its own timer.
 * remainingMillis keeps the last ticked value for the continue icon to restart from. A countdown
 * that ends while neither flag is set runs onTimerFinished, which announces the next exercise and
 * swaps in PauseFragmentFirst. The left icon goes back to ExercisePauseFragmentThree, and the
 * right icon goes forward at once.
 */
package exercise.timer;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise.pause4.ExercisePauseFragmentThree;
import app.exercise.pause4.PauseFragmentFirst;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est04.WaEnt04;

public class ExerciseTimerFragmentThree extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speechHelper = null;
    /**
     * Set by the pause icon, the info panel and onPause, and read on every tick and at finish, so
     * the timer stops itself at its next tick instead of being cancelled directly.
     */
    private boolean paused = false;
    /**
     * Raised with paused by the left and right icons so a timer still alive after navigation
     * neither updates views nor runs onTimerFinished; only continue lowers it.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    private int durationSeconds;
    private SharedPreferences preferences;
    /**
     * Last remaining time recorded by an unpaused tick and the start value for continue; it is 0
     * before the first tick, so an early continue starts a zero-length timer.
     */
    private long remainingMillis = 0;

    String title, description, gifUrl, videoUrl, instructions;

    /**
     * Reached only from onFinish when no flag is set; it matches the right icon plus the alert
     * sound. The pito and voz keys default to true, so both stay on until stored as false.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String frase = getResources().getString(R.string.pausa) + instructions;
            speechHelper.speak(frase);
        }
        replaceFragment(new PauseFragmentFirst());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View vista = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Entry 14 fills the screen, and instructions takes the title of entry 15 for the forward
        // announcements.
        title = WaEnt04.title14;
        description = WaEnt04.desc14;
        gifUrl = WaEnt04.gif14;
        videoUrl = WaEnt04.video14;
        instructions = WaEnt04.title15;

        // shows the exercise title
        TextView titulo =  vista.findViewById(R.id.titulo);
        titulo.setText(title);

        // shows the gif exercise
        gifView = vista.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Copies captured by the info listener, fixed at the values read when the view was
        // created.
        String titleText = title;
        String descText = description;
        String gifText = gifUrl;
        String videoText = videoUrl;

        ImageView ejer14 = vista.findViewById(R.id.ejer14);
        ejer14.setImageResource(R.drawable.ic_tool_8);
        // Height is set in pixels on the view's existing layout params.
        ejer14.getLayoutParams().height = 100;
        LinearLayout info = vista.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Viewing the details pauses the countdown, and returning leaves it paused because
                // onResume only restarts the gif.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descText);
                intent.putExtra("gif", gifText);
                intent.putExtra("video", videoText);
                startActivity(intent);
            }
        });

        // Must be set before the first timer starts, since onFinish reads it, and before any
        // listener runs.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // A non-numeric secsExercise throws NumberFormatException, and 0 makes the divisor in the
        // progress formula zero.
        durationSeconds = Integer.parseInt(WaEnt04.secsExercise);

        ImageView continuar = vista.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Restarts from the last tick: paused at 8,300 ms, the text shows "8" and a fresh
                // 8,300 ms countdown begins on the same 0 to 100 scale.
                long millisToStart = remainingMillis;
                // Ensures only one timer drives the views and can reach onTimerFinished, even if
                // continue is pressed while running.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisToStart, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // A set flag makes the timer cancel itself here, so remainingMillis keeps
                        // the value from the tick before, at most one 100 ms interval old.
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Maps remaining time onto 0 to 100: for 20 seconds the divisor is
                            // 200, so 20,000 ms gives 100 and 5,000 ms gives 25.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Stops a timer that ends after a pause or skip from navigating a second
                        // time.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }
                }.start();
                if (preferences.getBoolean("voz", true)) {
                    String frase = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(frase);
                }
            }
        });

        ImageView pausar = vista.findViewById(R.id.pausa);
        pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String frase = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(frase);
                }
                paused = true;
            }
        });

        ImageView leftIcon = vista.findViewById(R.id.left);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags go up before replacement so the old timer cancels at its next tick and
                // its finish is ignored.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    // Backward moves speak this exercise's title, and forward moves speak the next
                    // one's.
                    String frase = getResources().getString(R.string.pausa) + title;
                    speechHelper.speak(frase);
                }
                replaceFragment(new ExercisePauseFragmentThree());
            }
        });

        ImageView rightIcon = vista.findViewById(R.id.right);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String frase = getResources().getString(R.string.pausa) + instructions;
                    speechHelper.speak(frase);
                }
                replaceFragment(new PauseFragmentFirst());
            }
        });

        progressBar = vista.findViewById(R.id.progressBar);
        // Rotated half a turn so the falling value drains from the opposite end.
        progressBar.setRotation(180);

        timerText = vista.findViewById(R.id.timer);
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // int seconds times 1,000 widened to long, so 20 seconds gives 20,000 ms, ticked every 100
        // ms.
        long millisToStart = durationSeconds * 1000;
        // Duplicates the continue icon's timer body, so edits must be kept in step.
        countdownTimer = new CountdownTimer(millisToStart, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }
        }.start();
        return vista;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The countdown pauses when the screen is left, and onResume below does not clear the
        // flag, so the continue icon is needed to resume.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content of R.id.content_main through the parent fragment manager without adding
     * the transaction to the back stack.
     */
    public void replaceFragment(Fragment otroFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, otroFragment);
        transaction.commit();
    }
}
