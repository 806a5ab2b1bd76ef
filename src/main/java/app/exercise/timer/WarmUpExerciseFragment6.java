/*
 * Runs the sixth warm-up exercise screen using WaEnt06's ex06 fields and counts down the shared
 * exercise length in 100 ms ticks, updating a seconds label and a rotated bar. Every tick first
 * checks the paused and skipping flags, which the info, pause, left and right buttons and onPause
 * set. The continue button clears them and starts a replacement timer from remainingMillis.
 * Finishing the countdown or pressing right moves on to ExercisePauseFragment1 and announces the
 * ex07 title. Pressing left moves to ExercisePauseFragment6.
 */
package app.exercise.timer;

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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.sound.AlertSound;
import image.ImageLoader;
import exercise.pause3.ExercisePauseFragment1;
import exercise.pause3.ExercisePauseFragment6;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.WaEnt06;

/**
 * All countdown state is held in the instance fields below, so a new instance begins from the full
 * duration again.
 */
public class WarmUpExerciseFragment6 extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    /**
     * Assigned late in onCreateView. Handlers that call it only run after the view is returned.
     */
    private TtsSpeaker speaker = null;

    private SharedPreferences prefs;
    /**
     * The stop signal for the timer: a tick that finds this or skipping set cancels the timer
     * instead of updating the display, and onFinish then does nothing.
     */
    private boolean paused = false;
    /**
     * Set by left and right together with paused, before they replace the fragment.
     */
    private boolean skipping = false;
    /**
     * The latest timer. Continue cancels it before creating its successor, so ticks from two
     * timers do not overlap.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time a tick displayed. It is 0 until the first tick, so an early continue
     * starts a 0 ms timer.
     */
    private long remainingMillis = 0;
    /**
     * Used again as the progress divisor base, so zero is not allowed. A malformed exerciseSeconds
     * makes parseInt throw.
     */
    private int durationSeconds;

    /**
     * spokenText is WaEnt06.ex07Title, which right and completion announce before moving to
     * ExercisePauseFragment1.
     */
    String title, description, gifUrl, videoUrl, spokenText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.fragment_clase_ejercicio,
                container,
                false
        );

        // Ejercicio 6
        title = WaEnt06.ex06Title;
        description = WaEnt06.ex06Desc;
        gifUrl = WaEnt06.ex06Gif;
        videoUrl = WaEnt06.ex06Video;
        spokenText = WaEnt06.ex07Title;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        int iconRes = R.drawable.ic_tool_8;
        int size = 100;

        ImageView ejer = view.findViewById(R.id.ejer6);
        ejer.setImageResource(iconRes);

        ViewGroup.LayoutParams params = ejer.getLayoutParams();
        // Sets the height on the existing params object to 100 pixels.
        params.height = size;

        final String titleArg = title;
        final String descArg = description;
        final String gifArg = gifUrl;
        final String videoArg = videoUrl;

        LinearLayout lninfo = view.findViewById(R.id.info);
        lninfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Pauses the countdown while the detail screen is open. It resumes only through
                // continue.
                paused = true;

                Intent intent = new Intent(getActivity(), DetailActCls.class);
                intent.putExtra("titulo", titleArg);
                intent.putExtra("desc", descArg);
                intent.putExtra("gif", gifArg);
                intent.putExtra("video", videoArg);
                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        String time = WaEnt06.exerciseSeconds;
        durationSeconds = Integer.parseInt(time);
        // The product is computed as int before widening, e.g. 20 s becomes 20000 ms.
        long durationMillis = durationSeconds * 1000;

        // SIGTE = continuar
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                // Must be cleared before the new timer runs, or its first tick would cancel it.
                skipping = false;

                long startMillis = remainingMillis;

                // The old timer is cancelled outright because the flags no longer stop it once
                // they are cleared.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startMillis, 100L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                            return;
                        }

                        long sec = millisUntilFinished / 1000L;
                        timerText.setText(String.valueOf(sec));

                        // Percentage of the full duration left. For 20 s the divisor is 200, so
                        // 5000 ms shows 25.
                        int prog = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(prog);

                        // Stored after the check, so a paused timer leaves the last displayed
                        // remainder here.
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Ending while paused or skipping does nothing, so left or right never
                        // trigger a duplicate replace.
                        if (paused || skipping) return;
                        onTimerFinished();
                    }
                }.start();

                // All voice prompts check "voz", with true as the default.
                if (prefs.getBoolean("voz", true)) {
                    String txt = getResources().getString(R.string.sn_weiter);
                    speaker.speak(txt);
                }
            }
        });

        // PAUSA
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                if (prefs.getBoolean("voz", true)) {
                    String txt = getResources().getString(R.string.sn_pause);
                    speaker.speak(txt);
                }
                // Leaves remainingMillis as the last tick saved it, ready for continue.
                paused = true;
            }
        });

        // LEFT → ExercisePauseFragment6
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;

                if (prefs.getBoolean("voz", true)) {
                    String a = getResources().getString(R.string.pausa);
                    // Left speaks this exercise's title; right speaks spokenText.
                    speaker.speak(a + title);
                }
                replaceFragment(new ExercisePauseFragment6());
            }
        });

        // RIGHT → ExercisePauseFragment1
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;

                if (prefs.getBoolean("voz", true)) {
                    String a = getResources().getString(R.string.pausa);
                    speaker.speak(a + spokenText);
                }
                replaceFragment(new ExercisePauseFragment1());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Flipped 180 degrees, so the bar shrinks from the opposite end.
        progressBar.setRotation(180f);

        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // Everything the timer's ticks and onTimerFinished touch is assigned before it starts just
        // below.
        speaker.init(getActivity());

        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Duplicates continue's tick logic, so keep the two in step.
                if (paused || skipping) {
                    cancel();
                    return;
                }

                long sec = millisUntilFinished / 1000L;
                timerText.setText(String.valueOf(sec));

                int prog = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(prog);

                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onTimerFinished();
            }
        }.start();

        return view;
    }

    // ===================== FIN DEL TIMER =====================
    private void onTimerFinished() {
        // Resets the bar to 0 whatever the final tick showed.
        progressBar.setProgress(0);

        // The alert is controlled by "pito", which counts as true when unset.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getActivity());
        }

        if (prefs.getBoolean("voz", true)) {
            String txt = getResources().getString(R.string.pausa);
            speaker.speak(txt + spokenText);
        }

        // Ir al siguiente: ExercisePauseFragment1
        replaceFragment(new ExercisePauseFragment1());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Backgrounding pauses the countdown. onResume brings back the GIF but not the timer.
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

    public void replaceFragment(Fragment fragment) {
        // Replaces the contents of content_main. commit() schedules the change asynchronously.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
