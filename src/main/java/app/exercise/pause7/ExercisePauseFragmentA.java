/*
 * Shows a rest pause before an exercise whose title, description, GIF and video come from static
 * WaEnt05 fields, counts down WaEnt05.restSeconds, then swaps itself for ExerciseTimerFragmentOne.
 * onCreateView wires every button and starts the first countdown. All listeners, both timer bodies
 * and onPause share the paused and navigating flags and remainingMillis. Pausa, info, left, right
 * and onPause only set flags: the running timer cancels itself on its next tick, and onFinish does
 * nothing while a flag is set. Continuar clears both flags and starts a new timer from the last
 * saved remainingMillis.
 */
package app.exercise.pause7;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.completion.ExerciseThirdFragment;
import app.completion.ExerciseTimerFragmentOne;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05.WaEnt05;

public class ExercisePauseFragmentA extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Rest length in seconds; it also sets the scale that turns remaining milliseconds into a
     * progress value from 0 to 100.
     */
    private int totalSeconds;
    private SharedPreferences preferences;
    String gifUrl, videoUrl, previousTitle, title, description;
    private TtsSpeaker speechHelper = null;
    /**
     * Set by pausa, info, left, right and onPause, and cleared only by continuar.
     */
    private boolean paused = false;   // global para pausar el timer
    /**
     * Set only by left and right just before they replace this fragment, and cleared by continuar.
     */
    private boolean navigating = false; // flag para navegación
    /**
     * Holds the latest timer so continuar can cancel it before starting another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran with both flags clear; continuar resumes from
     * here. It stays 0 until the first such tick.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View layout = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // previousTitle is spoken by the left button. Title is shown, spoken by the right button
        // and when the countdown ends, and passed with the other three values to the detail
        // screen.
        previousTitle = WaEnt05.exercise14Title;
        title = WaEnt05.exercise15Title;
        description = WaEnt05.exercise15Description;
        gifUrl = WaEnt05.exercise15Gif;
        videoUrl = WaEnt05.exercise15Video;

        ((TextView) layout.findViewById(R.id.titulo)).setText(title);
        gifView = layout.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejer = layout.findViewById(R.id.ejer15);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        ejer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout params height is in pixels, so the icon is 100 px tall at every screen density.
        ejer.getLayoutParams().height = 100;

        ((LinearLayout) layout.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            // Copied when the listener is built, after the fields above were assigned.
            String tit = title, desc = description, gif = gifUrl, video = videoUrl;

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // After the detail screen closes, the countdown stays stopped until continuar is
                // pressed.
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", tit);
                i.putExtra("desc", desc);
                i.putExtra("gif", gif);
                i.putExtra("video", video);
                startActivity(i);
            }
        });

        ((TextView) layout.findViewById(R.id.textPausa)).setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if restSeconds is not a whole number, so
        // view creation would fail.
        totalSeconds = Integer.parseInt(WaEnt05.restSeconds);

        progressBar = layout.findViewById(R.id.progressBar);
        // The half-turn rotation draws the bar flipped, so its filled part starts from the
        // opposite end.
        progressBar.setRotation(180);
        timerText = layout.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        long milis = totalSeconds * 1000;

        // pausa (detiene gif y timer)
        ((ImageView) layout.findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The timer is not cancelled here. Its next onTick sees the flag and cancels, so
                // remainingMillis keeps the value from the last unpaused tick.
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(mensaje);
                }
            }
        });

        // botón izquierda
        ((ImageView) layout.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // navigating also makes onFinish return early, so a timer that runs out during the
                // transaction cannot replace the fragment again.
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    speechHelper.speak(previousTitle);
                }
                replaceFragment(new ExerciseThirdFragment());
            }
        });

        // botón derecha
        ((ImageView) layout.findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    speechHelper.speak(title);
                }
                replaceFragment(new ExerciseTimerFragmentOne());
            }
        });

        // botón continuar → reanuda con milisegundos restantes
        ((ImageView) layout.findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(mensaje);
                }
                gifView.startAnimation();
                // Both flags must be false before the new timer starts, or its first tick would
                // cancel it at once.
                paused = false;
                navigating = false;

                long tiempoRestante = remainingMillis; // recuperar lo guardado

                // Cancelling the held timer keeps two countdowns from updating the same views when
                // continuar is pressed while one is still running.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(tiempoRestante, 100) {
                    @Override
                    public void onFinish() {
                        // Unlike the main timer, this onFinish plays no alert and speaks nothing.
                        // It also leaves the bar at the last tick's value before moving on.
                        if (paused || navigating) return;
                        replaceFragment(new ExerciseTimerFragmentOne());
                    }

                    @Override
                    public void onTick(long leftTimeInMilliseconds) {
                        // Pause, info, left, right and onPause all stop a timer through these flags.
                        // Each continuar builds a new timer instead of restarting this one.
                        if (paused || navigating) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(leftTimeInMilliseconds / 1000));
                        // The divisor is totalSeconds times 10. With 20 seconds it is 200, so
                        // 20000 ms gives 100 and 7300 ms gives 36.
                        int prog = (int) (leftTimeInMilliseconds / (totalSeconds * 10));
                        progressBar.setProgress(prog);

                        // guardar milisegundos restantes
                        remainingMillis = leftTimeInMilliseconds;
                    }
                }.start();
            }
        });

        // Timer principal
        countdownTimer = new CountdownTimer(milis, 100) {
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                // "pito" and "voz" both default to true, so sound and speech stay on until the
                // stored setting is false.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    speechHelper.speak(title);
                }
                // The last tick may have left a value above zero, so the bar is emptied before
                // leaving.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseTimerFragmentOne());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                    return;
                }
                // Integer division truncates, so 4999 ms shows 4.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                progressBar.setProgress(progress);

                // guardar milisegundos restantes
                remainingMillis = millisUntilFinished;
            }
        }.start();

        return layout;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Only the flag is set here. onStart restarts only the GIF; the countdown waits for
        // continuar.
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

    public void replaceFragment(Fragment fragment) {
        // Replaces whatever fragment is in content_main. commit is asynchronous, so the swap
        // happens after the current callback returns.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
