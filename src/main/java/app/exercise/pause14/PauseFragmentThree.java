/*
 * Times the rest between the exercises in CoolEnt03's fields numbered 3 and 4, showing the title
 * and GIF of the one numbered 4. onCreateView copies those fields, sets up the views and buttons,
 * then starts a restSeconds countdown that ticks every 100 ms. The pause, info, back and skip
 * buttons and onPause only set isPaused or skipTimer. The running timer sees the flag on its next
 * tick, cancels itself and keeps remainingMillis from its last tick. Continue clears both flags
 * and starts a fresh timer from remainingMillis. An uninterrupted finish or skip moves to
 * ExerciseFragment4, and back goes to ExerciseFragment3.
 */
package app.exercise.pause14;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise24.ExerciseFragment3;
import app.exercise24.ExerciseFragment4;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03.CoolEnt03;

public class PauseFragmentThree extends Fragment {

    private TextView timerText;
    private int seconds;
    private ProgressBar progressBar;
    private SharedPreferences preferences;

    String nombreEjercicioAnterio;
    String nombreEjercicioSiguiente;
    String descripcionEjercicioSiguiente;
    String gifEjercicioSiguiente;
    String videoEjercicioSiguiente;
    private TtsSpeaker tts = null;

    /**
     * Each timer checks both flags on every tick and again in onFinish. isPaused is set by pause,
     * info, back, skip and onPause, and only continue clears either flag.
     */
    private boolean isPaused = false;
    private boolean skipTimer = false;
    /**
     * Holds the most recently started timer, so continue can cancel it before its replacement
     * starts and two timers do not update the views together.
     */
    private CountdownTimer activeTimer;
    /**
     * Starts at 0 and is updated only by running ticks, so continue pressed before the first tick
     * builds a 0 ms timer.
     */
    private long remainingMillis = 0;

    private GifImageView gifImageView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        View v = layoutInflater.inflate(R.layout.fragment_clase_ejercicio_pause, viewGroup, false);

        // Copied once when the view is built. Later changes to these CoolEnt03 fields do not reach
        // this screen.
        nombreEjercicioAnterio = CoolEnt03.exerciseTitle3;
        nombreEjercicioSiguiente = CoolEnt03.exerciseTitle4;
        descripcionEjercicioSiguiente = CoolEnt03.exerciseDesc4;
        gifEjercicioSiguiente = CoolEnt03.exerciseGif4;
        videoEjercicioSiguiente = CoolEnt03.exerciseVideo4;

        TextView textTitulo = (TextView) v.findViewById(R.id.titulo);
        textTitulo.setText(nombreEjercicioSiguiente);

        gifImageView = v.findViewById(R.id.gifImageView);

        String gifUrl = gifEjercicioSiguiente;

        ImageLoader.with(this)
                .load(gifUrl).into(gifImageView);

        // Highlights this position's indicator (ejer4) with the red-tinted exercise icon. The
        // height of 100 is in pixels and takes effect at the first layout.
        ImageView ivPlayButton = v.findViewById(R.id.ejer4);
        ivPlayButton.setImageResource(R.drawable.ic_ejercicios);
        ivPlayButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ivPlayButton.getLayoutParams().height = 100;

        final String finalTitutloEjercicio = nombreEjercicioSiguiente;
        final String finalDescEjercicio = descripcionEjercicioSiguiente;
        final String finalgifEjercicio = gifEjercicioSiguiente;
        final String finalVideoEjercicio = videoEjercicioSiguiente;
        LinearLayout linearLayoutInfo = v.findViewById(R.id.info);
        linearLayoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // The flag stops the timer on its next tick. Nothing in onStart clears it, so on
                // returning from the detail screen the countdown waits for continue.
                isPaused = true;

                Intent intenDetail = new Intent(getContext(), DetailActCls.class);
                intenDetail.putExtra("titulo", finalTitutloEjercicio);
                intenDetail.putExtra("desc", finalDescEjercicio);
                intenDetail.putExtra("gif", finalgifEjercicio);
                intenDetail.putExtra("video", finalVideoEjercicio);
                startActivity(intenDetail);
            }
        });

        TextView textPausa = (TextView) v.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // tts.speak calls run only when "voz" is true, and the alert sound only when "pito" is
        // true. Both default to true when unset.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        String tiempo = CoolEnt03.restSeconds;
        // Throws NumberFormatException if restSeconds is not a plain integer. For example, "20"
        // gives 20 seconds and a first timer of 20000 ms.
        seconds = Integer.parseInt(tiempo);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // The 180 degree rotation mirrors the bar, so it empties toward the other end.
        progressBar.setRotation(180);

        timerText = (TextView) v.findViewById(R.id.timer);

        tts = new TtsSpeaker();
        tts.init(getContext());

        long milliSeconds = seconds * 1000;

        ImageView ivPausa = v.findViewById(R.id.pausa);
        ivPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing leaves remainingMillis at the last tick's value, which continue uses as
                // the new timer's length.
                gifImageView.stopAnimation();
                isPaused = true;
                if (preferences.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_pause);
                    tts.speak(s);
                }
            }
        });

        ImageView ivRetrat = v.findViewById(R.id.left);
        ivRetrat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                // Both flags are needed: isPaused stops the ticks, and either flag makes the
                // running timer's onFinish skip its own navigation to ExerciseFragment4.
                skipTimer = true;
                if (preferences.getBoolean("voz", true)) {
                    tts.speak(nombreEjercicioAnterio);
                }
                replaceFragment(new ExerciseFragment3());
            }
        });

        ImageView ivSalt = v.findViewById(R.id.right);
        ivSalt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                skipTimer = true;
                if (preferences.getBoolean("voz", true)) {
                    tts.speak(nombreEjercicioSiguiente);
                }
                replaceFragment(new ExerciseFragment4());
            }
        });

        ImageView ivContimuar = v.findViewById(R.id.continuar);
        ivContimuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (preferences.getBoolean("voz", true)) {
                    tts.speak(getResources().getString(R.string.sn_weiter));
                }
                gifImageView.startAnimation();
                isPaused = false;
                skipTimer = false;
                // Pressing continue while the countdown still runs also restarts it from here and
                // drops the beep and spoken name.
                long timeMillis = remainingMillis; // Tiempo restante en milisegundos
                // Resuming builds a new timer and cancels the stored one. Its finish goes
                // straight to ExerciseFragment4, without the beep or spoken name the first timer
                // gives.
                CountdownTimer countdownTimer = new CountdownTimer(timeMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Self-cancel is how a pause stops it; continue also cancels it
                        // through activeTimer.
                        if (isPaused || skipTimer) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // seconds still holds the full rest, so the bar resumes at its
                            // previous level. For a 20 s rest with 5000 ms left, 5000 / 200 = 25,
                            // the percent remaining.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Guardar el tiempo restante
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (isPaused || skipTimer) return;
                        replaceFragment(new ExerciseFragment4());
                    }
                };
                if (activeTimer != null) activeTimer.cancel();
                activeTimer = countdownTimer;
                countdownTimer.start();
            }
        });

        CountdownTimer countdownTimer = new CountdownTimer(milliSeconds, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isPaused || skipTimer) {
                    cancel();
                } else {
                    // Whole seconds are floored: 1999 ms shows 1, and anything under 1000 ms shows
                    // 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Guardar el tiempo restante
                }
            }

            @Override
            public void onFinish() {
                // A flag set between the last tick and the end still blocks the beep, the speech
                // and the move.
                if (isPaused || skipTimer) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    tts.speak(nombreEjercicioSiguiente);
                }
                // Resets the leftover value from the final tick, which need not be 0. With a 4 s
                // rest, a tick at 100 ms left gives 100 / 40 = 2.
                progressBar.setProgress(0);

                replaceFragment(new ExerciseFragment4());
            }
        };
        activeTimer = countdownTimer;
        countdownTimer.start();
        return v;
    }


    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Leaving the screen stops the countdown at its next tick. onStart resumes only the GIF,
        // so only continue restarts the timer.
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();

    }

    /**
     * Replaces the content_main container through the parent fragment manager. Timer finishes
     * reach this only while isPaused is false, and onPause sets it, so they do not commit after
     * the fragment pauses.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
