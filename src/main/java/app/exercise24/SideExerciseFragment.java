/*
 * Runs a timed exercise screen for CoolEnt03's exerciseTitle2 fields, loading its GIF and counting
 * down exerciseSeconds with a seconds readout and a progress bar. The shared paused and skipped
 * flags let the listeners and the lifecycle callbacks stop a running timer, which cancels itself
 * on its next tick; its onFinish then returns without acting. Continue starts a new timer from
 * remainingMillis. When a timer ends with neither flag set, finishExercise plays the alert and
 * voice cues and moves to PauseFragmentTwo; the left and right buttons go to PauseFragmentOne or
 * PauseFragmentTwo at once.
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

import app.exercise.pause14.PauseFragmentTwo;
import app.exercise.pause14.PauseFragmentOne;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03.CoolEnt03;

public class SideExerciseFragment extends Fragment {

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Set from exerciseTitle3 and spoken after the pausa string when moving forward, by the right
     * button or at the end.
     */
    String voiceText;
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    private int durationSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker voicePlayer = null;
    /**
     * Cleared only by continue; set by info, pause, onPause and both navigation buttons.
     */
    private boolean paused = false;
    /**
     * Set by the navigation buttons so that onFinish cannot navigate after this fragment has
     * already been replaced.
     */
    private boolean skipped = false;
    /**
     * Continue cancels this timer before it stores and starts a new one, which keeps one timer
     * active.
     */
    private CountdownTimer countdownTimer;
    /**
     * Written on each tick that runs while the timer is not paused or skipped; it is 0 before the
     * first such tick.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = CoolEnt03.exerciseTitle2;
        description = CoolEnt03.exerciseDesc2;
        gifUrl = CoolEnt03.exerciseGif2;
        videoUrl = CoolEnt03.exerciseVideo2;
        voiceText = CoolEnt03.exerciseTitle3;

        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);
        // Copies captured by the info listener for the DetailActCls extras.
        String m = title;
        String n = description;
        String o = gifUrl;
        String p = videoUrl;

        ImageView tool = view.findViewById(R.id.ejer2);
        tool.setImageResource(R.drawable.ic_tool_8);
        // Sets the height in pixels directly on the inflated layout params.
        tool.getLayoutParams().height=100;


        LinearLayout imgImf = view.findViewById(R.id.info);
        imgImf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown stops on its next tick while the detail screen is open, and
                // continue resumes it.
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

        // A value that is not a whole number throws NumberFormatException here; the result sets
        // both the start time and the progress scale.
        durationSeconds = Integer.parseInt(CoolEnt03.exerciseSeconds);

        final ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                // Both flags are cleared first so that the new timer's ticks do not cancel it.
                paused = false;
                skipped = false;

                // The new timer starts from the last tick's value; the old timer is not resumed.
                long tiempoRestante = remainingMillis;

                CountdownTimer countDownTimer = new CountdownTimer(tiempoRestante, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused&&!skipped){
                            // Integer division drops partial seconds: 9500 ms shows 9.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of the full duration left: durationSeconds 30 gives a
                            // divisor of 300, so 9000 ms gives 30.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Actualizar tiempo restante
                        } else {
                            // Pause and skip stop a timer here, on the first tick after paused or
                            // skipped is set, which can be up to 100 ms later.
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        finishExercise();
                    }
                };
                // If pause and continue come within one tick, the old timer has not yet cancelled
                // itself, so it is cancelled here to stop two timers updating.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countDownTimer;
                countDownTimer.start();
                // Spoken only when the voz preference is true, which is its default when unset.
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
                // Set after the voice cue; the timer sees it on its next tick, stops, and keeps
                // remainingMillis.
                paused = true;
            }
        });

        final ImageView anterior = view.findViewById(R.id.left);
        anterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags stop the timer and keep its onFinish from also calling
                // finishExercise.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String info = getResources().getString(R.string.pausa)+title;
                    voicePlayer.speak(info);
                }
                replaceFragment(new PauseFragmentOne());
            }
        });

        final ImageView siguiente = view.findViewById(R.id.right);
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the left button, but announces voiceText and goes to the screen that
                // finishExercise uses.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String info = getResources().getString(R.string.pausa)+voiceText;
                    voicePlayer.speak(info);
                }
                replaceFragment(new PauseFragmentTwo());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar is drawn reversed.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Assigned before onCreateView returns, so any click that speaks finds it set.
        voicePlayer = new TtsSpeaker();
        voicePlayer.init(getContext());

        // Full duration in ms, with durationSeconds 30 giving 30000.
        long inicial = (durationSeconds*1000);

        // The first timer; continue replaces it rather than restarting it.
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
        // Stored so that a later continue press can cancel it.
        countdownTimer = countDownTimer;
        countDownTimer.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Marks the countdown paused when the fragment leaves the foreground; onStart restarts
        // only the GIF, so continue is needed afterwards.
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
        // Runs only when a timer finished with both flags clear, then plays the alert, announces
        // voiceText and shows the pause screen.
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

        replaceFragment(new PauseFragmentTwo());
    }

    public void replaceFragment(Fragment fragment) {
        // Replaces the content_main fragment through the parent manager; commit schedules the
        // change rather than applying it at once.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
