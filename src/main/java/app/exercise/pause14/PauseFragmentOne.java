/*
 * Runs the timed rest screen between the exercises held in CoolEnt03's fields numbered 1 and 2,
 * showing the title and GIF of the one numbered 2. onCreateView reads those static fields, wires
 * the buttons and starts a countdown of restSeconds that ticks every 100 ms. The timers, listeners
 * and lifecycle callbacks share isPaused, skipTimer, remainingMillis and activeTimer. A set flag
 * makes the running timer cancel itself on its next tick, and continue restarts counting from
 * remainingMillis. An uninterrupted finish, or the back and skip buttons, end the screen through
 * replaceFragment.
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

import app.exercise24.CoolDownExerciseFragment;
import app.exercise24.SideExerciseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03.CoolEnt03;

public class PauseFragmentOne extends Fragment {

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
     * Timers stop by checking these flags on their next tick, so a pause takes effect within
     * one 100 ms interval.
     */
    private boolean isPaused = false;
    /**
     * Set only by back and skip and cleared only by continue. Besides stopping ticks, it makes
     * onFinish return early, so a timer that ends after one of those presses does not call
     * replaceFragment again.
     */
    private boolean skipTimer = false;
    /**
     * Holds the latest timer started. Continue cancels it before starting its replacement, so
     * repeated continue presses do not leave two timers updating the views.
     */
    private CountdownTimer activeTimer;
    /**
     * Holds the last millisUntilFinished from a running tick and starts at 0, so continue pressed
     * before the first tick builds a timer of 0 ms.
     */
    private long remainingMillis = 0;

    private GifImageView gifImageView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        View v = layoutInflater.inflate(R.layout.fragment_clase_ejercicio_pause, viewGroup, false);

        // Read once per view creation. Reassigning the CoolEnt03 fields afterwards does not change
        // what this screen shows or speaks.
        nombreEjercicioAnterio = CoolEnt03.exerciseTitle1;
        nombreEjercicioSiguiente = CoolEnt03.exerciseTitle2;
        descripcionEjercicioSiguiente = CoolEnt03.exerciseDesc2;
        gifEjercicioSiguiente = CoolEnt03.exerciseGif2;
        videoEjercicioSiguiente = CoolEnt03.exerciseVideo2;

        TextView textTitulo = (TextView) v.findViewById(R.id.titulo);
        textTitulo.setText(nombreEjercicioSiguiente);

        gifImageView = v.findViewById(R.id.gifImageView);

        String gifUrl = gifEjercicioSiguiente;

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        // Marks this position's indicator (ejer2) with the exercise icon tinted red. The height of
        // 100 is in raw pixels and is set before the view's first layout.
        ImageView ivPlayButton = v.findViewById(R.id.ejer2);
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
                // Only the flag is set, so the timer stops on its next tick. onStart never clears
                // isPaused, so after the detail screen closes the countdown stays stopped until
                // continue is pressed.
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

        // "voz" gates every tts.speak call and "pito" gates the alert sound. Both are read with a
        // default of true, so they stay on unless stored as false.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        String tiempo = CoolEnt03.restSeconds;
        // Integer.parseInt throws NumberFormatException unless restSeconds is a plain integer. For
        // example, "30" gives 30 and a first timer of 30000 ms.
        seconds = Integer.parseInt(tiempo);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so it empties toward the opposite end as
        // progress falls.
        progressBar.setRotation(180);

        timerText = (TextView) v.findViewById(R.id.timer);

        tts = new TtsSpeaker();
        tts.init(getContext());

        long mileseconds = seconds * 1000;

        ImageView ivPausa = v.findViewById(R.id.pausa);
        ivPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remainingMillis keeps its last value through the pause, so continue resumes near
                // where the bar stopped.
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
                // Setting both flags stops the running timer and keeps its onFinish from also
                // replacing the fragment. The previous exercise's name is spoken before returning
                // to CoolDownExerciseFragment.
                isPaused = true;
                skipTimer = true; // Indicar que se ha saltado al fragment anterior
                if (preferences.getBoolean("voz", true)) {
                    tts.speak(nombreEjercicioAnterio);
                }
                replaceFragment(new CoolDownExerciseFragment());
            }
        });

        ImageView ivSalt = v.findViewById(R.id.right);
        ivSalt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                skipTimer = true; // Indicar que se ha saltado al siguiente fragment
                if (preferences.getBoolean("voz", true)) {
                    tts.speak(nombreEjercicioSiguiente);
                }
                replaceFragment(new SideExerciseFragment());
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

                // Continue also works while the timer is still running: it restarts from the last
                // tick's value and drops the pending beep and spoken name.
                long timeMillis = remainingMillis;

                // A fresh timer is built from remainingMillis and the one kept in activeTimer is
                // cancelled first. When it finishes it only moves on, without the beep or
                // the spoken name the first timer gives.
                CountdownTimer countdownTimer = new CountdownTimer(timeMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pause and skip stop this timer here on its next tick; continue cancels
                        // it through activeTimer.
                        if (isPaused || skipTimer) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // The divisor keeps the full rest length, so the resumed bar carries
                            // on from its level instead of refilling. With seconds = 30 and 15000
                            // ms left, 15000 / 300 = 50, the percentage of rest still to go.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (isPaused || skipTimer) return;
                        replaceFragment(new SideExerciseFragment());
                    }
                };
                if (activeTimer != null) activeTimer.cancel();
                activeTimer = countdownTimer;
                countdownTimer.start();
            }
        });

        CountdownTimer countdownTimer = new CountdownTimer(mileseconds, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isPaused || skipTimer) {
                    cancel();
                } else {
                    // Integer division floors the shown seconds, so 2999 ms displays 2 and
                    // anything under 1000 ms displays 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A flag set after the final tick still blocks the beep, the speech and the
                // navigation here.
                if (isPaused || skipTimer) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    tts.speak(nombreEjercicioSiguiente);
                }
                // Clears whatever the last tick left, which can be above 0. With a 5 s rest, a
                // tick at 100 ms left sets 100 / 50 = 2.
                progressBar.setProgress(0);
                replaceFragment(new SideExerciseFragment());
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
        // Pausing the fragment stops the countdown on its next tick. onStart restarts only the
        // GIF, so the timer waits for continue.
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
     * Swaps whatever fills content_main in the parent fragment manager. Timer finishes call this
     * only while isPaused is false, and onPause sets that flag, so no timer-driven commit runs
     * after the fragment pauses.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
