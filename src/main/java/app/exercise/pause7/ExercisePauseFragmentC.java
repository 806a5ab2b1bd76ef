/*
 * Holds the rest pause before exercise 3 of WaEnt05. It shows that exercise's title and GIF,
 * counts down WaEnt05.restSeconds, and opens ExerciseTimerFragmentThree when time runs out.
 * onCreateView connects the pause, info, left, right and continuar buttons and starts the main
 * countdown. Everything shares isPaused, isNavigating and millisRestantes. Setting a flag makes
 * the active timer cancel on its next tick, and continuar clears the flags and builds a new timer
 * from millisRestantes.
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
import app.completion.ExerciseTimerFragmentTwo;
import app.completion.ExerciseTimerFragmentThree;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05.WaEnt05;

public class ExercisePauseFragmentC extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    /**
     * Rest duration in seconds. totalSeconds times 10 is the divisor that gives the bar a 0 to 100
     * value.
     */
    private int totalSeconds;
    private SharedPreferences sharedPreferences;
    String title, gifUrl, videoUrl, previousTitle, description;
    private TtsSpeaker ttsHelper = null;
    /**
     * pausa, info, left, right and onPause set it; continuar alone clears it.
     */
    private boolean isPaused = false;   // control global
    private boolean isNavigating = false; // bandera para evitar onFinish() en navegación
    /**
     * The timer most recently started, which continuar cancels before replacing it.
     */
    private CountdownTimer countdownTimer;
    /**
     * Written only by ticks that pass the flag check. It is still 0 if continuar runs before any
     * tick.
     */
    private long millisRestantes = 0;   // milisegundos restantes

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Exercise 2's title is spoken by the left button. Exercise 3 supplies the shown title,
        // the GIF and the detail data.
        previousTitle = WaEnt05.exercise2Title;
        title = WaEnt05.exercise3Title;
        description = WaEnt05.exercise3Description;
        gifUrl = WaEnt05.exercise3Gif;
        videoUrl = WaEnt05.exercise3Video;

        ((TextView) rootView.findViewById(R.id.titulo)).setText(title);
        gifImageView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        ImageView ejerImageview = rootView.findViewById(R.id.ejer3);
        ejerImageview.setImageResource(R.drawable.ic_ejercicios);
        ejerImageview.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout params height is in pixels, so the icon is 100 px high on any screen.
        ejerImageview.getLayoutParams().height = 100;

        ((LinearLayout) rootView.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            // Snapshot of the four values, taken when the listener is created after they were set.
            String titulo = title, desc = description, gif = gifUrl, video = videoUrl;

            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                // The countdown stays stopped after returning from the detail screen until
                // continuar is pressed.
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        ((TextView) rootView.findViewById(R.id.textPausa)).setText(R.string.preparate);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException on a non-numeric restSeconds, so view
        // creation fails.
        totalSeconds = Integer.parseInt(WaEnt05.restSeconds);

        progressBar = rootView.findViewById(R.id.progressBar);
        // The 180 degree rotation flips the bar, so it fills from the opposite end.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        ttsHelper = new TtsSpeaker();
        ttsHelper.init(getContext());

        // For example, 40 seconds gives 40000 ms.
        long totalMilis = totalSeconds * 1000;

        // Botón pausa
        ((ImageView) rootView.findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                // The actual cancel happens in the timer's next onTick, which leaves
                // millisRestantes at the last unpaused value.
                isPaused = true; // pausamos el timer activo
                if (sharedPreferences.getBoolean("voz", true)) {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    ttsHelper.speak(sn_pause);
                }
            }
        });

        // Botón izquierda
        ((ImageView) rootView.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true; // detiene el timer antes de navegar
                if (sharedPreferences.getBoolean("voz", true)) {
                    ttsHelper.speak(previousTitle);
                }
                // Left returns to ExerciseTimerFragmentTwo; right and both onFinish bodies go to
                // ExerciseTimerFragmentThree.
                replaceFragment(new ExerciseTimerFragmentTwo());
            }
        });

        // Botón derecha
        ((ImageView) rootView.findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true; // detiene el timer antes de navegar
                if (sharedPreferences.getBoolean("voz", true)) {
                    ttsHelper.speak(title);
                }
                replaceFragment(new ExerciseTimerFragmentThree());
            }
        });

        // Botón continuar → reanuda con los milisegundos restantes
        ((ImageView) rootView.findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreferences.getBoolean("voz", true)) {
                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    ttsHelper.speak(sn_weiter);
                }

                gifImageView.startAnimation();
                // Cleared first, because a flag still set would make the new timer cancel on its
                // first tick.
                isPaused = false;
                isNavigating = false;

                long remaining = millisRestantes; // usar millis guardados

                // Cancels the previous timer so a second press of continuar does not leave two
                // countdowns writing to the same views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remaining, 100) {
                    @Override
                    public void onFinish() {
                        // This resumed onFinish skips the alert, the speech and the bar reset that
                        // the main countdown does.
                        if (isPaused || isNavigating) return;
                        replaceFragment(new ExerciseTimerFragmentThree());
                    }

                    @Override
                    public void onTick(long l) {
                        // Pause, info, left, right and onPause all stop a timer through these flags.
                        // Each continuar builds a new timer instead of restarting this one.
                        if (isPaused || isNavigating) {
                            cancel(); // detiene el timer
                            return;
                        }
                        timerText.setText(String.valueOf(l / 1000));
                        // With 40 seconds the divisor is 400, so 40000 ms gives 100 and 10000 ms
                        // gives 25.
                        int prog = (int) (l / (totalSeconds * 10));
                        progressBar.setProgress(prog);

                        millisRestantes = l; // actualizar millis restantes
                    }
                }.start();
            }
        });

        // Countdown principal
        countdownTimer = new CountdownTimer(totalMilis, 100) {
            @Override
            public void onFinish() {
                // Skips the alert, the speech and navigation while paused or navigating.
                if (isPaused || isNavigating) return;
                // "pito" and "voz" default to true, so sound and speech are on unless the stored
                // value is false.
                if (sharedPreferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (sharedPreferences.getBoolean("voz", true)) {
                    ttsHelper.speak(title);
                }
                // Clears whatever value the last tick left before leaving the screen.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseTimerFragmentThree());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (isPaused || isNavigating) {
                    cancel(); // detiene el timer si está en pausa o navegando
                    return;
                }
                // Truncating division: 2500 ms is shown as 2.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                progressBar.setProgress(progress);

                millisRestantes = millisUntilFinished; // actualizar millis restantes
            }
        }.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        isPaused = true; // detener temporizador cuando se salga
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the GIF only; a countdown paused by onPause waits for continuar.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    public void replaceFragment(Fragment someFragment) {
        // Replaces the fragment in content_main. commit is asynchronous, so the change is applied
        // after the current callback returns.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
