/*
 * Runs one timed warm-up exercise screen. It loads the exercise's title, description, GIF and
 * video from static fields of WaEnt06, shows the GIF, and counts down the configured seconds with
 * a 100 ms tick that updates a seconds label and a rotated progress bar. The paused and skipping
 * flags are the shared state: info, pause, left, right and onPause each set paused, and the
 * running timer stops when it notices. Continue clears both flags and builds a fresh timer from
 * remainingMillis, the value the last tick saved. When the countdown ends, or when left or right
 * is pressed, the fragment may speak a prompt and then replaces itself in content_main with a
 * pause fragment.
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
import exercise.pause3.ExercisePauseFragment4;
import exercise.pause3.ExercisePauseFragment5;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.WaEnt06;

/**
 * Timer state lives in each instance, so a new instance starts again from the full duration read
 * from WaEnt06.
 */
public class WarmUpExerciseFragment4 extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    /**
     * Created near the end of onCreateView, after the listeners are registered. The click handlers
     * only run after onCreateView has returned, so it is set by then.
     */
    private TtsSpeaker speaker = null;

    private SharedPreferences prefs;
    /**
     * Continue cancels the kept timer. Each tick reads paused and skipping and cancels itself,
     * so a pause takes hold at the next tick, up to about 100 ms later.
     */
    private boolean paused = false;
    private boolean skipping = false;       // estado de los botones left/right
    /**
     * Holds whichever timer was started last. Continue cancels it before replacing it, so the
     * previous timer cannot keep ticking alongside the new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that was not cancelled. It stays 0 if no tick has run
     * yet, and continue then starts a timer of 0 ms.
     */
    private long remainingMillis = 0;
    /**
     * Parsed from WaEnt06.exerciseSeconds, and also the base of the progress divisor, so it must
     * be non-zero. A non-numeric value makes parseInt throw NumberFormatException.
     */
    private int durationSeconds;

    /**
     * spokenText takes the title field one exercise ahead (ex05Title here). The right button and
     * the end of the countdown both announce it.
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

        // Cargar datos del ejercicio
        title = WaEnt06.ex04Title;
        description = WaEnt06.ex04Desc;
        gifUrl = WaEnt06.ex04Gif;
        videoUrl = WaEnt06.ex04Video;
        spokenText = WaEnt06.ex05Title;

        // Título
        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        // GIF
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Imagen icono
        int iconRes = R.drawable.ic_tool_8;
        int size = 100;

        ImageView ejer = view.findViewById(R.id.ejer4);
        ejer.setImageResource(iconRes);

        ViewGroup.LayoutParams params = ejer.getLayoutParams();
        // Changes the height on the view's existing params object in place, to 100 pixels.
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
                // Stops the countdown while the detail screen is shown. Returning does not restart
                // the timer; only continue does.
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
        durationSeconds = Integer.parseInt(time);          // seg
        // Multiplied as int and then widened to long, e.g. 30 s gives 30000 ms.
        long durationMillis = durationSeconds * 1000;

        // Botones SIGTE / PAUSA / LEFT / RIGHT

        // SIGTE = continuar timer
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                // Both flags must be cleared before the new timer starts, otherwise its first tick
                // would see them set and cancel it.
                paused = false;
                skipping = false;

                // REINICIAR el timer desde el tiempo restante
                long startMillis = remainingMillis;

                // Cancelled directly because clearing the flags above would otherwise let a
                // still-running old timer resume ticking.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startMillis, 100L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // si sigue en pausa o se cambió de ejercicio, cancelamos
                        if (paused || skipping) {
                            cancel();
                            return;
                        }
                        long sec = millisUntilFinished / 1000L;
                        timerText.setText(String.valueOf(sec));

                        // Gives the share of the full duration left, from 100 down to 0. With 30 s
                        // the divisor is 300, so 15000 ms left gives 50.
                        int prog = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(prog);

                        // Saved only after the flag check, so after a pause it holds the last
                        // value shown on screen.
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // When a timer ends while paused or skipping, nothing happens, so a left
                        // or right press is not followed by a second fragment replace.
                        if (paused || skipping) return;
                        onTimerFinished();
                    }
                }.start();

                // Each spoken prompt in this fragment is gated by the "voz" preference, which
                // counts as true when it is unset.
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
                // remainingMillis keeps the value from the last shown tick, and continue resumes
                // from there.
                paused = true;
            }
        });

        // LEFT → ExercisePauseFragment4
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;

                if (prefs.getBoolean("voz", true)) {
                    String a = getResources().getString(R.string.pausa);
                    // Left speaks the current title, while right and the end of the countdown
                    // speak spokenText.
                    speaker.speak(a + title);
                }
                replaceFragment(new ExercisePauseFragment4());
            }
        });

        // RIGHT → ExercisePauseFragment5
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
                replaceFragment(new ExercisePauseFragment5());
            }
        });

        // Progress y timer
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar is drawn from the opposite side as its value falls.
        progressBar.setRotation(180f);

        timerText = view.findViewById(R.id.timer);

        // TTS
        speaker = new TtsSpeaker();
        // progressBar, timerText and speaker are all assigned before the first timer starts below,
        // because its ticks and onTimerFinished use them.
        speaker.init(getActivity());

        // TIMER EJERCICIO
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Same body as the timer built by continue, so any change to tick handling has to
                // be made in both.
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
        // Forces the bar to 0 whatever the last tick showed.
        progressBar.setProgress(0);

        // The alert sound is gated separately by "pito", which also counts as true when unset.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getActivity());
        }

        if (prefs.getBoolean("voz", true)) {
            String txt = getResources().getString(R.string.pausa);
            speaker.speak(txt + spokenText);
        }

        // Ir al siguiente fragmento
        replaceFragment(new ExercisePauseFragment5());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen pauses the countdown. onResume restarts only the GIF, so the user has
        // to press continue to resume the timer.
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
        // Replaces whatever occupies content_main with the given fragment. commit() schedules the
        // transaction rather than running it immediately.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
