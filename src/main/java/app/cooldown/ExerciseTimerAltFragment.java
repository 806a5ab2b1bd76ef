/*
 * Runs one timed cool-down exercise screen from CoolEnt07's 03 data: it shows the title and GIF
 * and counts down CoolEnt07.exerciseSecs seconds on a text view and a rotated progress bar. The
 * controls, onPause and the timer coordinate through the shared paused and leaving flags. Any
 * control that stops the countdown sets a flag, and each tick cancels its own timer once a flag is
 * set. The continue control clears both flags and builds a new timer from the last remaining time.
 * A finished countdown, like the next control, announces title04 and swaps in
 * StretchPauseFragment3, while the previous control swaps in StretchPauseFragment2.
 */
package app.cooldown;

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

import app.pause15.StretchPauseFragment2;
import app.pause15.StretchPauseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.CoolEnt07;

/**
 * Similar a ExerciseTimerWithNavFragment, pero usa los datos 03 de CoolEnt07
 */
public class ExerciseTimerAltFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker speech = null;
    private GifImageView gifView;
    private int durationSeconds;
    /**
     * Set by pause, info, onPause and both navigation buttons, and cleared only by continuar; a
     * tick that sees it true cancels its timer, so the countdown stops at the next tick.
     */
    private boolean paused = false;
    /**
     * Set only by the previous and next buttons to mark that the screen is being replaced;
     * continuar clears it together with paused.
     */
    private boolean leaving = false;
    /**
     * Remaining time reported by the most recent tick, used as the length of the timer built on
     * resume; it stays 0 until the first tick runs.
     */
    private long remainingMillis = 0;
    private SharedPreferences prefs;
    /**
     * Tracks whichever timer was started last, so continuar can cancel it before starting another.
     */
    private CountdownTimer activeTimer;

    String title;       // title03
    String description; // desc03
    String gifUrl;      // gif03
    String videoUrl;    // video03
    String nextText;    // title04

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title       = CoolEnt07.title03;
        description = CoolEnt07.desc03;
        gifUrl      = CoolEnt07.gifUrl03;
        videoUrl    = CoolEnt07.video03;
        nextText    = CoolEnt07.title04;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Snapshots captured by the info listener, so the detail screen receives the values read
        // just above.
        final String finalTitle       = title;
        final String finalDescription = description;
        final String finalGifUrl      = gifUrl;
        final String finalVideoUrl    = videoUrl;

        ImageView ejer = view.findViewById(R.id.ejer3);
        ejer.setImageResource(R.drawable.ic_tool_8);
        // LayoutParams height is in pixels, not dp, and takes effect at the next layout pass.
        ejer.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(v -> {
            gifView.stopAnimation();
            // Pausing makes the running timer cancel itself on its next tick while the detail
            // activity is open, and it stays stopped after returning until continuar is pressed.
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", finalTitle);
            intent.putExtra("desc", finalDescription);
            intent.putExtra("gif", finalGifUrl);
            intent.putExtra("video", finalVideoUrl);
            startActivity(intent);
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException unless exerciseSecs is an integer string, and the
        // value must be non-zero because the tick handlers divide by durationSeconds * 10.
        durationSeconds = Integer.parseInt(CoolEnt07.exerciseSecs);

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(v -> {
            gifView.startAnimation();
            paused = false;
            leaving = false;

            // Each resume creates a new timer. The earlier one is cancelled first.
            if (activeTimer != null) {
                activeTimer.cancel();
            }
            // The new timer runs for remainingMillis, the time left at the last recorded tick, so
            // a resume continues instead of restarting the full duration.
            activeTimer = new CountdownTimer(remainingMillis, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Pause and navigation only set flags; the timer actually stops here.
                    if (paused || leaving) {
                        cancel();
                        return;
                    }
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Percentage of the full duration still left: with durationSeconds 30 and
                    // 15000 ms left, 15000 / 300 = 50; at the start, 30000 / 300 = 100.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    if (paused || leaving) return;
                    finishExercise();
                }
            };
            activeTimer.start();

            // The voice preference counts as on when the "voz" key was never stored.
            if (prefs.getBoolean("voz", true)) {
                String msg = getResources().getString(R.string.sn_weiter);
                // speech is assigned further down in onCreateView, but clicks only arrive after it
                // returns, so it is set by then.
                speech.speak(msg);
            }
        });

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(v -> {
            gifView.stopAnimation();
            if (prefs.getBoolean("voz", true)) {
                String msg = getResources().getString(R.string.sn_pause);
                speech.speak(msg);
            }
            // Only a flag: the timer cancels at its next tick and remainingMillis keeps the time
            // to resume from.
            paused = true;
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(v -> {
            paused = true;
            // leaving is set too, so a pending onFinish does nothing after the fragment has been
            // replaced.
            leaving = true;
            if (prefs.getBoolean("voz", true)) {
                // Announces the current exercise's title, not the destination's.
                String msg = getResources().getString(R.string.pausa) + title;
                speech.speak(msg);
            }
            showFragment(new StretchPauseFragment2());
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(v -> {
            paused = true;
            leaving = true;
            if (prefs.getBoolean("voz", true)) {
                String msg = getResources().getString(R.string.pausa) + nextText;
                speech.speak(msg);
            }
            showFragment(new StretchPauseFragment3());
        });

        progressBar = view.findViewById(R.id.progressBar);
        // A 180-degree rotation flips the bar end to end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        speech = new TtsSpeaker();
        speech.init(getContext());

        // Full run in milliseconds, e.g. 30 s gives 30000; it starts only after timerText and
        // progressBar are assigned because its ticks write to both.
        long clock = durationSeconds * 1000;
        CountdownTimer timer = new CountdownTimer(clock, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || leaving) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || leaving) return;
                finishExercise();
            }
        };
        // Stored so a later continuar can cancel this first timer before replacing it.
        activeTimer = timer;
        timer.start();

        return view;
    }

    /**
     * Called only from onFinish, once neither paused nor leaving is set.
     */
    private void finishExercise() {
        // Ticks only set the value left at that tick, so the bar is emptied explicitly here.
        progressBar.setProgress(0);
        // The alert sound is on by default when the "pito" key was never stored.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String msg = getResources().getString(R.string.pausa) + nextText;
            speech.speak(msg);
        }
        // Same destination as the next button, so finishing and skipping lead to the same pause
        // screen.
        showFragment(new StretchPauseFragment3());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen pauses the countdown; onStart later restarts only the GIF, so the
        // timer waits for continuar.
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
     * Puts the given fragment into content_main in place of this one; callers set paused and
     * leaving first, so this screen's timer stops at its next tick.
     */
    public void showFragment(Fragment fragment) {
        // 1) Obtenemos el FragmentManager con getParentFragmentManager()
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();

        // 2) Reemplazamos el contenedor con el nuevo fragment (nav)
        fragmentTransaction.replace(R.id.content_main, fragment);

        // 3) No añadimos nada al BackStack en navegación por pasos:

        // 4) Comprometemos los cambios
        fragmentTransaction.commit();
    }
}
