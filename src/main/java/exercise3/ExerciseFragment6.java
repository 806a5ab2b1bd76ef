/*
 * Shows the timed cool-down exercise built from the CoolEnt06 fields suffixed 06, using the shared
 * exercise layout, a looping animation from gifUrl and a countdown of CoolEnt06.exerciseSeconds on
 * a label and a reversed percentage progress bar. All handlers coordinate through paused and
 * skipped: each timer tick cancels the timer once either is set, and onFinish then does nothing,
 * so pause, info, onPause and the arrows need only set flags. Continue replaces the timer with one
 * sized from remainingMillis. A countdown ending with both flags clear runs advanceExercise, which
 * cues the user and swaps in ExercisePauseThirdFragment; the arrows swap in
 * ExercisePauseSecondFragment or ExercisePauseThirdFragment.
 */
package exercise3;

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

import app.exercise.pause19.ExercisePauseSecondFragment;
import app.exercise.pause19.ExercisePauseThirdFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06;

public class ExerciseFragment6 extends Fragment {

    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Seconds per exercise and the base of the percentage math; it must be above zero or the
     * tick's integer division throws ArithmeticException.
     */
    private int durationSeconds;
    private TtsSpeaker speaker = null;

    private SharedPreferences preferences;

    /**
     * Any handler that halts the exercise sets this; the timer tests it on every tick and cancels
     * itself, and onFinish then returns without advancing.
     */
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;

    /**
     * Written by every unflagged tick and read by continue as the new timer length; still 0 if no
     * tick has run yet.
     */
    private long remainingMillis = 0;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String instruction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = CoolEnt06.exerciseTitle06;
        description = CoolEnt06.exerciseDesc06;
        gifUrl = CoolEnt06.exerciseGif06;
        videoUrl = CoolEnt06.exerciseVideo06;
        // Reads exerciseTitle07, the field after this exercise's own exerciseTitle06, and is the
        // name spoken on forward moves.
        instruction = CoolEnt06.exerciseTitle07;

        TextView tittle = view.findViewById(R.id.titulo);
        tittle.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        final String titleText  = title;
        final String descriptionText  = description;
        final String gifLink  = gifUrl;
        final String videoLink  = videoUrl;

        ImageView img_ejer = view.findViewById(R.id.ejer6);
        img_ejer.setImageResource(R.drawable.ic_tool_8);

        // Pixel height set on the params before first layout, so it applies without a further
        // layout request.
        img_ejer.getLayoutParams().height = 100;

        LinearLayout layout_info = view.findViewById(R.id.info);
        layout_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                gifView.stopAnimation();

                // Pauses only; after the detail activity closes, onStart resumes the animation but
                // the countdown waits for continue.
                paused = true;

                Intent act = new Intent(getContext(), DetailActCls.class);
                act.putExtra("titulo", titleText);
                act.putExtra("desc", descriptionText);
                act.putExtra("gif",gifLink);
                act.putExtra("video",videoLink);
                startActivity(act);

            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Requires exerciseSeconds to be an integer string, otherwise NumberFormatException.
        durationSeconds = Integer.parseInt(CoolEnt06.exerciseSeconds);


        // Manejo de pausa y reanudación
        ImageView continuarButton = view.findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();

                paused = false;
                skipped = false;

                long millisToRestart = remainingMillis;
                // The old timer is cancelled first so that only one countdown ever updates the
                // label or triggers advanceExercise.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisToRestart, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Because the flags are read per tick, a pause stops this timer within one
                        // tick, via cancel().
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining percentage: for 20 seconds the divisor is 200, so 5000 ms
                            // left gives 25 and 20000 gives 100.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;

                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Prevents a timer that expires after a pause or skip from replacing the
                        // fragment a second time.
                        if (paused || skipped) return;
                        advanceExercise();
                    }
                }.start();

                // voz defaults to true; speaker is assigned further down in onCreateView, before
                // any click can reach this handler.
                if (preferences.getBoolean("voz", true)) {
                    String ContinueMessage = getResources().getString(R.string.sn_weiter);
                    speaker.speak(ContinueMessage);
                }
            }
        });

        // Manejo de pausa
        ImageView pausaButton = view.findViewById(R.id.pausa);
        pausaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String PausedMessage = getResources().getString(R.string.sn_pause);
                    speaker.speak(PausedMessage);
                }

                paused = true;
            }
        });


        // Manejo de cambio de ejercicio
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags before leaving makes the old timer cancel on its next tick
                // and keeps its onFinish from advancing.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    // Backward cue names this exercise's title; forward cues use instruction.
                    String pauseAlert = getResources().getString(R.string.pausa) + title;
                    speaker.speak(pauseAlert);
                }
                // Backward step to ExercisePauseSecondFragment, the screen ExerciseFragment5 moves
                // forward to.
                replaceFragment(new ExercisePauseSecondFragment());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pauseAlert = getResources().getString(R.string.pausa) + instruction;
                    speaker.speak(pauseAlert);
                }
                // Same target as advanceExercise, reached without the beep.
                replaceFragment(new ExercisePauseThirdFragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated by 180 degrees so the falling percentage empties the bar from the far end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Convertir la duración de segundos a milisegundos
        long durationMillis = durationSeconds * 1000;

        // First countdown over the whole duration, for example 20 seconds gives 20000 ms;
        // continue's timers share these callbacks.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;

                }else {
                    // Cancelar el timer cuando se pausa o se salta
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                advanceExercise();
            }
        }.start();

        return view;
    }

    /**
     * Runs only from an unflagged onFinish: zeroes the bar, beeps when pito (default true) allows,
     * speaks the next title when voz allows, then swaps the fragment.
     */
    private void advanceExercise() {
        Fragment nextFragment;
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pauseAlert = getResources().getString(R.string.pausa) + instruction;
            speaker.speak(pauseAlert);
        }

        nextFragment = new ExercisePauseThirdFragment();

        replaceFragment(nextFragment);
    }


    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();

        // Leaving the fragment stops the countdown via the flag, and onStart restarts only the
        // animation, not the timer.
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
     * Swaps the fragment in content_main of the parent fragment manager; commit() schedules the
     * transaction rather than running it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
