/*
 * Drives the fifth warm-up exercise screen: it shows the title and GIF taken from WaEnt06's ex05
 * fields and counts down WaEnt06.exerciseSeconds in 100 ms ticks, drawing seconds and a percentage
 * bar. The click listeners and lifecycle callbacks share the paused, skipping and remainingMillis
 * fields with the running timer. Stopping is cooperative: handlers set a flag and the timer acts
 * on it. Resuming always goes through continue, which builds a new timer from the saved remainder.
 * The left button, the right button and natural completion each end in replaceFragment with a
 * pause fragment, five or six respectively.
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
import exercise.pause3.ExercisePauseFragment5;
import exercise.pause3.ExercisePauseFragment6;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.WaEnt06;

/**
 * Each instance computes its full duration once in onCreateView, and later timers restart only
 * from remainingMillis.
 */
public class WarmUpExerciseFragment5 extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    /**
     * Assigned after every listener is registered, which is safe because clicks can only arrive
     * once the view has been returned.
     */
    private TtsSpeaker speaker = null;

    private SharedPreferences prefs;
    /**
     * Only continue cancels timers directly. Each tick checks paused and skipping and cancels, so
     * a pause or skip takes effect within one 100 ms tick.
     */
    private boolean paused = false;
    private boolean skipping = false;
    /**
     * Continue cancels the previous timer before assigning a new one here, which keeps one active
     * countdown per fragment.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated by every tick that passes the flag check. If continue is pressed before the first
     * such tick, the new timer starts from 0 ms.
     */
    private long remainingMillis = 0;
    /**
     * Must be non-zero, since the progress divisor is durationSeconds * 10. parseInt throws on a
     * non-numeric setting.
     */
    private int durationSeconds;

    /**
     * spokenText is WaEnt06.ex06Title, one exercise ahead of title, and is what right and
     * completion announce.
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

        // Cargar datos del ejercicio ACTUAL
        title = WaEnt06.ex05Title;
        description = WaEnt06.ex05Desc;
        gifUrl = WaEnt06.ex05Gif;
        videoUrl = WaEnt06.ex05Video;
        spokenText = WaEnt06.ex06Title;

        // Título
        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        // GIF
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Icono
        int iconRes = R.drawable.ic_tool_8;
        int size = 100;

        ImageView ejer = view.findViewById(R.id.ejer5);
        ejer.setImageResource(iconRes);

        ViewGroup.LayoutParams params = ejer.getLayoutParams();
        // Mutates the existing layout params in place, setting the height to 100 pixels.
        params.height = size;

        // Botón INFO
        final String titleArg = title;
        final String descArg = description;
        final String gifArg = gifUrl;
        final String videoArg = videoUrl;

        LinearLayout lninfo = view.findViewById(R.id.info);
        lninfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Halts the countdown while DetailActCls is in front. Coming back resumes only the
                // GIF, through onResume.
                paused = true;

                Intent intent = new Intent(getActivity(), DetailActCls.class);
                intent.putExtra("titulo", titleArg);
                intent.putExtra("desc", descArg);
                intent.putExtra("gif", gifArg);
                intent.putExtra("video", videoArg);
                startActivity(intent);
            }
        });

        // Preferencias y tiempo
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        String time = WaEnt06.exerciseSeconds;
        durationSeconds = Integer.parseInt(time);          // mismo tiempo que otros ejercicios
        // e.g. a setting of "45" yields 45 * 1000 = 45000 ms.
        long durationMillis = durationSeconds * 1000;

        // Botones SIGTE / PAUSA / LEFT / RIGHT

        // SIGTE = continuar timer
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                // Cleared first, because a flag left set would make the new timer cancel itself on
                // its first tick.
                skipping = false;

                long startMillis = remainingMillis;

                // A direct cancel is needed here because, once the flags are cleared, an old timer
                // would carry on ticking.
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

                        // Remaining share of the full time as 0 to 100. For 45 s the divisor is
                        // 450, so 9000 ms left shows 20.
                        int prog = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(prog);

                        // Written only by ticks that passed the check, so it matches the number
                        // last displayed.
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // A timer ending while paused or skipping is ignored, which keeps a left
                        // or right press from causing a second navigation.
                        if (paused || skipping) return;
                        onTimerFinished();
                    }
                }.start();

                // "voz" gates every spoken cue here and counts as true when missing.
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
                // The remainder saved by the last tick stays in remainingMillis for continue to
                // resume from.
                paused = true;
            }
        });

        // LEFT → ExercisePauseFragment5
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;

                if (prefs.getBoolean("voz", true)) {
                    String a = getResources().getString(R.string.pausa);
                    // Left announces the current title, while right and completion announce the
                    // next one.
                    speaker.speak(a + title);
                }
                replaceFragment(new ExercisePauseFragment5());
            }
        });

        // RIGHT → ExercisePauseFragment6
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
                replaceFragment(new ExercisePauseFragment6());
            }
        });

        // Progress y timer
        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree rotation mirrors the bar, so it empties from the opposite side.
        progressBar.setRotation(180f);

        timerText = view.findViewById(R.id.timer);

        // TTS
        speaker = new TtsSpeaker();
        // The views and speaker used by the timer and onTimerFinished are all assigned before the
        // timer below is started.
        speaker.init(getActivity());

        // TIMER EJERCICIO
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Identical to the tick in continue's timer, so edits must be applied to both
                // copies.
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
        // Sets the bar to 0 regardless of the last tick's value.
        progressBar.setProgress(0);

        // "pito" independently gates the alert sound and counts as true when unset.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getActivity());
        }

        if (prefs.getBoolean("voz", true)) {
            String txt = getResources().getString(R.string.pausa);
            speaker.speak(txt + spokenText);
        }

        // Ir al siguiente: ExercisePauseFragment6
        replaceFragment(new ExercisePauseFragment6());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // A paused lifecycle stops the countdown too. onResume restarts the GIF only, leaving the
        // timer to continue.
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
        // Swaps the fragment in content_main. commit() queues the change to run later on the main
        // thread.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
