/*
 * Drives the rest countdown between the exercises in CoolEnt03's fields numbered 2 and 3, showing
 * the title and GIF of the one numbered 3. onCreateView copies those fields, configures the views,
 * attaches the button listeners and starts a timer of restSeconds with 100 ms ticks. Listeners and
 * onPause communicate with the timer only through isPaused and skipTimer, which the timer checks
 * on each tick and in onFinish. remainingMillis and activeTimer let continue replace a stopped or
 * running timer with one that carries on from the last tick. Navigation goes back to
 * SideExerciseFragment or forward to ExerciseFragment3 through replaceFragment.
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
import app.exercise24.SideExerciseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03.CoolEnt03;

public class PauseFragmentTwo extends Fragment {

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
     * Pausing stops a timer only through these flags, on its next tick, so it takes effect within
     * one 100 ms interval.
     */
    private boolean isPaused = false;
    /**
     * Raised by the back and skip buttons and lowered only by continue. It stops the current timer
     * and makes its onFinish return without navigating a second time.
     */
    private boolean skipTimer = false;
    /**
     * Latest timer started. Continue cancels it first, so only the new timer keeps writing to the
     * text and the bar.
     */
    private CountdownTimer activeTimer;
    /**
     * Updated by every running tick and 0 at first, so continue before any tick builds a timer of
     * 0 ms.
     */
    private long remainingMillis = 0;

    private GifImageView gifImageView;

    @Override
    public android.view.View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View v = layoutInflater.inflate(R.layout.fragment_clase_ejercicio_pause, viewGroup, false);

        // Read a single time per view. Values assigned to CoolEnt03 afterwards are not picked up.
        nombreEjercicioAnterio = CoolEnt03.exerciseTitle2;
        nombreEjercicioSiguiente = CoolEnt03.exerciseTitle3;
        descripcionEjercicioSiguiente = CoolEnt03.exerciseDesc3;
        gifEjercicioSiguiente = CoolEnt03.exerciseGif3;
        videoEjercicioSiguiente = CoolEnt03.exerciseVideo3;

        TextView textTitulo = (TextView) v.findViewById(R.id.titulo);
        textTitulo.setText(nombreEjercicioSiguiente);

        gifImageView = v.findViewById(R.id.gifImageView);

        String gifUrl = gifEjercicioSiguiente;

        ImageLoader.with(this)
                .load(gifUrl).into(gifImageView);

        // Marks this screen's indicator (ejer3) with the exercise icon tinted red. 100 is a pixel
        // height applied before the view is first laid out.
        ImageView ivPlayButton = v.findViewById(R.id.ejer3);
        ivPlayButton.setImageResource(R.drawable.ic_ejercicios);
        ivPlayButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ivPlayButton.getLayoutParams().height = 100;

        final String finalTituloEjercicio = nombreEjercicioSiguiente;
        final String finalDescEjercicio = descripcionEjercicioSiguiente;
        final String finalgifEjercicio = gifEjercicioSiguiente;
        final String finalVideoEjercicio = videoEjercicioSiguiente;

        LinearLayout linearLayout = v.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                gifImageView.stopAnimation();
                // Only the flag stops the timer. Because onStart leaves isPaused set, returning
                // from the detail screen shows a stopped countdown until continue is pressed.
                isPaused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTituloEjercicio);
                intent.putExtra("desc", finalDescEjercicio);
                intent.putExtra("gif", finalgifEjercicio);
                intent.putExtra("video", finalVideoEjercicio);
                startActivity(intent);
            }
        });

        TextView textPausa = (TextView) v.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // "voz" controls every tts.speak and "pito" the alert sound. Missing keys count as true.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        String tiempo = CoolEnt03.restSeconds;
        // Integer.parseInt rejects anything but a plain integer with NumberFormatException. For
        // example, "30" gives 30 and 30000 ms below.
        seconds = Integer.parseInt(tiempo);

        progressBar = v.findViewById(R.id.progressBar);
        // Mirrored by the 180 degree rotation, so the bar empties toward the opposite side.
        progressBar.setRotation(180);

        timerText = v.findViewById(R.id.timer);

        tts = new TtsSpeaker();
        tts.init(getContext());

        long milliSeconds = seconds * 1000;

        ImageView ivPausa = v.findViewById(R.id.pausa);
        ivPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // remainingMillis is left at its last value, so continue picks up near the paused
                // point.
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
                // Setting both flags stops the running timer and stops its onFinish from also
                // replacing the fragment. The previous exercise's name is spoken on the way to
                // SideExerciseFragment.
                skipTimer = true;
                if (preferences.getBoolean("voz", true)) {
                    tts.speak(nombreEjercicioAnterio);
                }
                replaceFragment(new SideExerciseFragment());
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
                replaceFragment(new ExerciseFragment3());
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

                // If continue is pressed mid-countdown, the timer restarts from the latest tick
                // and the ending beep and spoken name are lost.
                long timeMillis = remainingMillis;

                // A new timer starts from remainingMillis; the old one in activeTimer is cancelled.
                // Its finish skips the beep and spoken name that the first timer gives.
                CountdownTimer countdownTimer = new CountdownTimer(timeMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The timer cancels itself here because pause and skip only set the flags.
                        if (isPaused || skipTimer) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Still divided by the full rest length, so the bar keeps its level
                            // after resuming. With seconds = 30 and 6000 ms left, 6000 / 300 = 20,
                            // the percent still to wait.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (isPaused || skipTimer) return;
                        replaceFragment(new ExerciseFragment3());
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
                    // Floored to whole seconds: 4500 ms shows 4, and the final partial second
                    // shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Flags set after the last tick still stop the beep, the speech and the
                // navigation.
                if (isPaused || skipTimer) return;

                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    tts.speak(nombreEjercicioSiguiente);
                }
                // The final tick can leave a nonzero value. For a 5 s rest, 100 ms left gives 100
                // / 50 = 2, so the bar is cleared here.
                progressBar.setProgress(0);

                replaceFragment(new ExerciseFragment3());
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
        // The countdown halts at its next tick when the fragment pauses. onStart restarts only the
        // GIF, so continue is needed to resume.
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
     * Puts the given fragment into content_main via the parent fragment manager. Timer finishes
     * call this only while isPaused is false, and onPause sets it, so they do not commit once the
     * fragment has paused.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
