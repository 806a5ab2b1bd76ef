/*
 * Runs the last timed exercise of the sequence, using CoolEnt03's exerciseTitle15 fields, with a
 * seconds readout and a progress bar over exerciseSeconds. The paused and skipped flags link the
 * listeners, the lifecycle callbacks and the timers: a timer cancels itself on the first tick
 * after either flag is set, and its onFinish then does nothing. Continue starts a new timer from
 * remainingMillis, the last tick's value. When the countdown ends with neither flag set,
 * finishExercise shows and speaks the end string and replaces this fragment with
 * CompletionFragment; the left button goes to ExercisePauseThreeFragment and the right button is
 * hidden.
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
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03.CoolEnt03;

public class FinalExerciseFragment extends Fragment {

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    private int durationSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker voicePlayer = null;
    /**
     * Set by pause, info, onPause and the left button, and cleared only by continue; every tick
     * checks it.
     */
    private boolean paused = false;
    /**
     * Set only by the left button, so a timer still running cannot reach CompletionFragment after
     * the user has gone back.
     */
    private boolean skipped = false;
    /**
     * Kept so that continue can cancel the previous timer before starting its replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Remaining ms from the last tick that ran while not paused or skipped; it is 0 before the
     * first such tick.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = CoolEnt03.exerciseTitle15;
        description = CoolEnt03.exerciseDesc15;
        gifUrl = CoolEnt03.exerciseGif15;
        videoUrl = CoolEnt03.exerciseVideo15;

        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);
        // Local copies that the info listener sends to DetailActCls.
        String m = title;
        String n = description;
        String o = gifUrl;
        String p = videoUrl;

        ImageView tool = view.findViewById(R.id.ejer15);
        tool.setImageResource(R.drawable.ic_tool_8);
        tool.getLayoutParams().height=100;

        LinearLayout imgImf = view.findViewById(R.id.info);
        imgImf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Pauses the countdown while details are shown; returning needs a continue press.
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

        // Parsed once; it sets both the starting time and the progress divisor.
        durationSeconds = Integer.parseInt(CoolEnt03.exerciseSeconds);

        final ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                // Cleared before the new timer exists so that its ticks are not cancelled at once.
                paused = false;
                skipped = false;

                // Continue resumes by building a new timer from this value; the old timer is never
                // restarted.
                long tiempoRestante = remainingMillis;

                CountdownTimer countDownTimer = new CountdownTimer(tiempoRestante, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused&&!skipped){
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent left: with durationSeconds 20 the divisor is 200, so 5000 ms
                            // gives 25.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Actualizar tiempo restante
                        } else {
                            // Pause and skip stop a timer early only here. It happens on the first
                            // tick after paused or skipped is set.
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        finishExercise();
                    }
                };
                // Without this, pausing and continuing within one tick would leave the old timer
                // running beside the new one.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countDownTimer;
                countDownTimer.start();
                // The voz preference, true when unset, decides whether each cue is spoken.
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
                // The running timer stops on its next tick; remainingMillis keeps the value for
                // continue.
                paused = true;
            }
        });

        final ImageView anterior = view.findViewById(R.id.left);
        anterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags before leaving stops the timer and makes its onFinish return
                // early.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String info = getResources().getString(R.string.pausa)+title;
                    voicePlayer.speak(info);
                }
                replaceFragment(new ExercisePauseThreeFragment());
            }
        });

        final ImageView siguiente = view.findViewById(R.id.right);
        // Hidden rather than wired, since no exercise follows this one.
        siguiente.setVisibility(View.GONE);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar is drawn reversed.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Created after the listeners that use it are set but before the view is returned, so
        // clicks find it ready.
        voicePlayer = new TtsSpeaker();
        voicePlayer.init(getContext());

        // The int multiplication turns 20 seconds into 20000 ms.
        long inicial = (durationSeconds*1000);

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
        // onStart restarts only the GIF, so after leaving and returning the countdown stays
        // stopped until continue.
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
        // Clears the bar and shows the end string in place of the seconds, since no further
        // countdown follows.
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();
        //pito
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        //voz
        if (preferences.getBoolean("voz", true)) {
            String info = getResources().getString(R.string.end);
            voicePlayer.speak(info);
        }

        // Ends the sequence; unlike the other screens, it goes to CompletionFragment instead of a
        // pause screen.
        replaceFragment(new CompletionFragment());
    }

    public void replaceFragment(Fragment fragment) {
        // Replaces the content_main fragment through the parent manager; the commit is applied
        // later, not at once.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
