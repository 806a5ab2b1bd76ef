/*
 * Runs one timed exercise screen: it shows the exercise from CoolEnt03's exerciseTitle14 fields,
 * loads its GIF, and counts down exerciseSeconds with a seconds readout and a progress bar. Two
 * flags, paused and skipped, are shared by the button listeners, the lifecycle callbacks and the
 * timers. A running timer cancels itself on its next tick once either flag is set, and its
 * onFinish then does nothing. Continue builds a fresh timer from remainingMillis, the last tick's
 * value. When a timer ends with neither flag set, finishExercise plays the cues and replaces this
 * fragment with ExercisePauseThreeFragment; the left and right buttons jump to
 * ExercisePauseTwoFragment or ExercisePauseThreeFragment at once.
 */
package app.exercise24;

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

import app.exercise.pause14.ExercisePauseThreeFragment;
import app.exercise.pause14.ExercisePauseTwoFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03.CoolEnt03;

public class ExerciseTimerFragment extends Fragment {

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Holds the exerciseTitle15 value, which is spoken after the pausa string when moving forward.
     */
    String voiceText;
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    private int durationSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker voicePlayer = null;
    /**
     * Set by pause, info, onPause and both navigation buttons, and cleared only by continue; ticks
     * and onFinish check it, so setting it is how a running timer gets stopped.
     */
    private boolean paused = false;
    /**
     * Set only by the navigation buttons; together with paused it keeps onFinish from navigating
     * again after this fragment has already been replaced.
     */
    private boolean skipped = false;
    /**
     * The timer that continue cancels before it starts the replacement, so at most one timer
     * updates the screen.
     */
    private CountdownTimer countdownTimer;
    /**
     * Stays 0 until the first tick that runs with neither flag set.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = CoolEnt03.exerciseTitle14;
        description = CoolEnt03.exerciseDesc14;
        gifUrl = CoolEnt03.exerciseGif14;
        videoUrl = CoolEnt03.exerciseVideo14;
        voiceText = CoolEnt03.exerciseTitle15;

        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);
        // Local copies so that the info listener can pass these values to DetailActCls.
        String m = title;
        String n = description;
        String o = gifUrl;
        String p = videoUrl;

        ImageView tool = view.findViewById(R.id.ejer14);
        tool.setImageResource(R.drawable.ic_tool_8);
        // Height is set in pixels on the existing layout params before the view is laid out.
        tool.getLayoutParams().height=100;


        LinearLayout imgImf = view.findViewById(R.id.info);
        imgImf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The timer cancels itself on its next tick while DetailActCls is shown, so the
                // user has to press continue on return.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", m);
                intent.putExtra("desc", n);
                intent.putExtra("gif",o);
                intent.putExtra("video",p);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if exerciseSeconds is not a whole number; durationSeconds
        // also scales the progress value.
        durationSeconds = Integer.parseInt(CoolEnt03.exerciseSeconds);

        final ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                // Both flags must be cleared before the new timer is built, or its first tick
                // would cancel it.
                paused = false;
                skipped = false;

                // A new timer continues from the last one's last tick. The old timer is
                // never resumed.
                long tiempoRestante = remainingMillis;

                CountdownTimer countDownTimer = new CountdownTimer(tiempoRestante, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused&&!skipped){
                            // Whole seconds left, rounded down: 29999 ms shows 29.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of the full duration left: with durationSeconds 30 the
                            // divisor is 300, so 15000 ms gives 50 and 30000 ms gives 100.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Actualizar tiempo restante
                        } else {
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        finishExercise();
                    }
                };
                // If continue is pressed before the old timer's next tick, that timer has not
                // cancelled itself yet, and with paused now false it would keep updating as well;
                // cancelling it leaves one timer running.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countDownTimer;
                countDownTimer.start();
                // The voz preference, true when unset, gates every spoken cue; voicePlayer is
                // assigned later in onCreateView, before any click can arrive.
                if (preferences.getBoolean("voz", true)) {
                    String info = getResources().getString(R.string.sn_weiter);
                    voicePlayer.speak(info);
                }
            }
        });

        final ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String info = getResources().getString(R.string.sn_pause);
                    voicePlayer.speak(info);
                }
                // The timer sees this on its next tick and cancels itself, leaving remainingMillis
                // for continue.
                paused = true;
            }
        });

        final ImageView anterior = view.findViewById(R.id.left);
        anterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags stop the running timer and block its onFinish, so it cannot replace
                // the fragment a second time.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String info = getResources().getString(R.string.pausa)+title;
                    voicePlayer.speak(info);
                }
                replaceFragment(new ExercisePauseTwoFragment());
            }
        });

        final ImageView siguiente = view.findViewById(R.id.right);
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String info = getResources().getString(R.string.pausa)+voiceText;
                    voicePlayer.speak(info);
                }
                replaceFragment(new ExercisePauseThreeFragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar is drawn reversed as the value falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        voicePlayer = new TtsSpeaker();
        voicePlayer.init(getContext());

        // With durationSeconds 45 this gives 45000 ms for the first run.
        long inicial = (durationSeconds*1000);

        // The first timer runs the full duration; its ticks and finish follow the same rules as
        // the continue timer's.
        CountdownTimer countDownTimer = new CountdownTimer(inicial, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused&&!skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Actualizar tiempo restante
                } else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                finishExercise();
            }
        };
        // Stored so that the first continue press can cancel it.
        countdownTimer = countDownTimer;
        countDownTimer.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen pauses the countdown; onStart only restarts the GIF, so after
        // returning the timer waits for continue.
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

    private void finishExercise() {
        // Reached only from an onFinish that ran with neither flag set; the pito preference, true
        // when unset, gates the alert sound.
        progressBar.setProgress(0);
        //pito
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        //voz
        if (preferences.getBoolean("voz", true)) {
            String info = getResources().getString(R.string.pausa)+voiceText;
            voicePlayer.speak(info);
        }

        replaceFragment(new ExercisePauseThreeFragment());
    }

    public void replaceFragment(Fragment fragment) {
        // Swaps whatever fills content_main through the parent fragment manager; commit schedules
        // the change rather than running it at once.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
