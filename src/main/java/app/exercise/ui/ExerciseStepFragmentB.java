/*
 * Runs one timed exercise step, with its title, description, GIF and video link taken from
 * CoolEnt04's entries numbered 5 and its length from CoolEnt04.workSeconds. onCreateView wires the
 * buttons, then starts the first timer, whose ticks update a seconds readout, a progress bar and
 * remainingMillis. The paused and skipping fields are shared by every timer callback and button. A
 * timer that ends with both flags clear calls onCountdownFinished, which can beep and speak and
 * then calls replaceFragment. Left and right skip straight to neighbouring pause fragments, and
 * the "voz" and "pito" preferences gate speech and the beep.
 */
package app.exercise.ui;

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
import exercise.pause10.ExercisePauseOne;
import exercise.pause10.ExercisePauseTwo;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est04.CoolEnt04;

public class ExerciseStepFragmentB extends Fragment {

    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Full exercise length in seconds; it sets the first timer (times 1000) and is the divisor
     * base in every onTick, so workSeconds must parse to a positive number, since zero would make
     * the progress division throw.
     */
    private int durationSeconds;
    /**
     * Apart from continue, these flags are what stop a timer. A running timer cancels
     * itself on the first tick that sees either flag set.
     */
    private boolean paused = false;
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the last tick's value for continue to resume from; it stays 0 until the first tick
     * runs, so a continue pressed before then builds a timer of zero length.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;
    private TtsSpeaker speechHelper = null;
    String title, description, voiceDescription, gifUrl, videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // --- Extraer datos del ejercicio desde la clase fuente ---
        title = CoolEnt04.exerciseTitle5;
        description = CoolEnt04.exerciseDesc5;
        gifUrl = CoolEnt04.exerciseGif5;
        videoUrl = CoolEnt04.exerciseVideo5;
        voiceDescription = CoolEnt04.exerciseTitle6;

        // --- UI ---
        TextView title_tx = view.findViewById(R.id.titulo);
        title_tx.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Variables para pasar anotadas en la lambda (Java requiere final)
        final String t = title;
        final String d = description;
        final String g = gifUrl;
        final String v = videoUrl;

        final ImageView r = view.findViewById(R.id.ejer5);
        r.setImageResource(R.drawable.ic_tool_8);
        // Layout params height is in pixels, not dp.
        r.getLayoutParams().height = 100;

        LinearLayout imageInfo = view.findViewById(R.id.info);
        // Only raises paused, so the timer stays stopped after the detail screen closes until
        // continue is pressed; the four extras carry the step's title, description, GIF and video.
        imageInfo.setOnClickListener(vi -> {
            gifView.stopAnimation();
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", t);
            intent.putExtra("desc", d);
            intent.putExtra("gif", g);
            intent.putExtra("video", v);

            startActivity(intent);
        });

        // Every speech and beep check reads this; the keys "voz" and "pito" both default to true
        // when unset.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // --- Duración ---
        durationSeconds = Integer.parseInt(CoolEnt04.workSeconds);

        // --- Controles ---
        ImageView cont = view.findViewById(R.id.continuar);
        // A new timer is built from remainingMillis after the kept one is cancelled.
        cont.setOnClickListener(v1 -> {
            gifView.startAnimation();
            paused = false;
            skipping = false;

            // Reanudar desde los milisegundos guardados
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(remainingMillis, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (paused || skipping) {
                        cancel();
                        return;
                    }
                    // Whole seconds rounded down: 4999 ms left shows 4.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // The divisor is always the full length, so the scale holds after a resume
                    // too: with durationSeconds 20 it is 200, giving 100 at 20000 ms, 25 at 5000
                    // ms and 0 under 200 ms.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    if (paused || skipping) return;
                    onCountdownFinished();
                }
            }.start();

            if (preferences.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.sn_weiter);
                // speechHelper is assigned later in onCreateView, but it is set before any click
                // can reach this listener.
                speechHelper.speak(text);
            }
        });

        ImageView pausa_button = view.findViewById(R.id.pausa);
        // Pause leaves remainingMillis at the last tick that ran, which is where continue resumes.
        pausa_button.setOnClickListener(v1 -> {
            gifView.stopAnimation();
            if (preferences.getBoolean("voz", true)) {
                String textPause = getResources().getString(R.string.sn_pause);
                speechHelper.speak(textPause);
            }
            paused = true;
        });

        ((ImageView) view.findViewById(R.id.left)).setOnClickListener(v1 -> {

            // Both flags go up before the swap so this fragment's timer stops and its onFinish
            // cannot run a second replacement. Left speaks the current title and goes to
            // ExercisePauseOne; right speaks voiceDescription and goes to ExercisePauseTwo, the
            // same target as the finish path.
            paused = true;
            skipping = true;

            if (preferences.getBoolean("voz", true)) {
                String textPausa = getResources().getString(R.string.pausa);
                speechHelper.speak(textPausa + title);
            }
            replaceFragment(new ExercisePauseOne());
        });

        ((ImageView) view.findViewById(R.id.right)).setOnClickListener(v1 -> {
            paused = true;
            skipping = true;

            if (preferences.getBoolean("voz", true)) {
                String textPausa = getResources().getString(R.string.pausa);
                speechHelper.speak(textPausa + voiceDescription);
            }

            replaceFragment(new ExercisePauseTwo());

        });

        // --- Progreso y tiempo restante ---
        progressBar = view.findViewById(R.id.progressBar);
        // Turning the bar half round draws its fill from the opposite edge, so it drains as
        // progress falls.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // TTS
        speechHelper = new TtsSpeaker();
        // Set up, like timerText and progressBar, before the first timer is built, because its
        // callbacks use all three.
        speechHelper.init(getContext());

        // Temporizador principal
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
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
                // A timer halted by a flag may still reach onFinish; this guard keeps the finish
                // path and its fragment swap from running, for example while the screen is paused.
                if (paused || skipping) return;
                onCountdownFinished();
            }

        }.start();

        return view;
    }

    /**
     * Reached only from an unflagged onFinish: zeroes the bar, beeps if "pito" is on, speaks the
     * pausa string plus voiceDescription if "voz" is on, then moves to ExercisePauseTwo.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String textPausa = getResources().getString(R.string.pausa);
            speechHelper.speak(textPausa + voiceDescription);
        }

        replaceFragment(new ExercisePauseTwo());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the foreground, including opening DetailActCls, halts the timer, and no
        // lifecycle method clears the flag, so only continue resumes counting.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The GIF restarts on every start even though the timer stays halted until continue.
        gifView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void replaceFragment(Fragment fragment) {
        // Whatever fills R.id.content_main in the parent manager is replaced; addToBackStack is
        // not called, so this transaction is not put on the back stack.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
