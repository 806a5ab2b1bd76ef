/*
 * Drives the ninth timed stretching step. onCreateView reads this exercise's data from FlexEnt02,
 * shows it in the shared exercise layout, connects the controls and starts a countdown that
 * refreshes a seconds label and a rotated progress bar. All controls and onPause stop the
 * countdown indirectly through the isPaused and isNavigating flags, which the next tick and
 * onFinish both check. Continue replaces the countdown with one started from remainingTime. When a
 * running countdown ends, onTimerFinished plays the alert and speech allowed by the preferences
 * and showFragment brings up ExercisePauseFragment.
 */
package app.exercise2;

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

import app.exercise.pause21.ExercisePauseFragment;
import app.exercise.pause21.PauseExerciseFragmentThree;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.R.id;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.FlexEnt02;

/*
* Classe Java que gerencia a lógica e a interface gráfica do Exercise9TimerFragment.
* Responsável pelo controle do temporizador de um exercício de flexibilidade, permitindo pausar, continuar e navegar
* para as telas de pausa anterior e seguinte.
*
* Esta classe faz parte do pacote app.exercise2
*
*/

public class Exercise9TimerFragment extends Fragment {


    /**
     * Assigned near the end of onCreateView, before the first countdown starts.
     */
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int duration;  // Duração do temporizador em segundos
    private SharedPreferences preferencesSharedPrefKey;

    /**
     * Null until onCreateView creates and initializes it; every speak call depends on that having
     * happened.
     */
    private TtsSpeaker tts = null;

    /**
     * Set by pause, info, both arrows and onPause; only continue clears them. A set flag makes the
     * next tick cancel the countdown and onFinish return.
     */
    private boolean isPaused = false;
    private boolean isNavigating = false;
    private CountdownTimer countdownTimer;
    private long remainingTime = 0;  // Variável para armazenar o tempo restante


    /**
     * spokenText takes the tenth exercise's title, announced when this step ends or is skipped
     * forward.
     */
    String title, description, gifUrl, videoUrl, spokenText;

    /**
     * Reached only from an onFinish that found both flags clear. It empties the bar, plays the
     * alert if "pito" is on, speaks the pause phrase plus the next title if "voz" is on, and then
     * shows ExercisePauseFragment; both preferences default to true.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        if (preferencesSharedPrefKey.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferencesSharedPrefKey.getBoolean("voz", true)) {
            String ttsMSG0 = getResources().getString(R.string.pausa);

            tts.speak(ttsMSG0 + spokenText);
        }
        showFragment(new ExercisePauseFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The ids below are expected in this layout; the lookups are used without null checks.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = FlexEnt02.exerciseTitle09;
        description = FlexEnt02.exerciseDesc09;
        gifUrl = FlexEnt02.exerciseGifUrl09;
        videoUrl = FlexEnt02.exerciseVideoUrl09;
        spokenText = FlexEnt02.exerciseTitle10;


        TextView texTitle = view.findViewById(R.id.titulo);
        texTitle.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl) // Carregar o GIF
                .into(gifView);

        // Local snapshots for the info listener, holding the values read just above.
        final String finalTitle = title,
                finalDescription = description,
                finalGifUrl = gifUrl,
                finalVideoUrl = videoUrl;

        ImageView img = view.findViewById(R.id.ejer9);
        img.setImageResource(R.drawable.ic_tool_8);
        // Height in pixels, applied to the layout params before attachment so the first layout
        // picks it up.
        img.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        // Viewing details flags a pause; onResume later restarts the animation only, and the
        // countdown waits for continue.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                isPaused = true;

                Intent detail = new Intent(getContext(), DetailActCls.class);
                detail.putExtra("titulo", finalTitle);
                detail.putExtra("desc", finalDescription);
                detail.putExtra("gif", finalGifUrl);
                detail.putExtra("video", finalVideoUrl);
                startActivity(detail);
            }
        });

        /* Get preferencias */
        preferencesSharedPrefKey = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-integer string makes Integer.parseInt throw NumberFormatException, and 0 would
        // leave the progress divisor at zero.
        duration = Integer.parseInt(FlexEnt02.exerciseSeconds);

        ImageView continuar = view.findViewById(R.id.continuar);
        // Builds a fresh countdown from remainingTime after clearing both flags. A second press
        // while running restarts from the last tick; a press before any tick starts from 0
        // milliseconds.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                isPaused = false;
                isNavigating = false;

                // Reiniciar el temporizador con el tiempo restante
                long restartTime = remainingTime;  // Usar el tiempo restante
                // The flags are already false, so the previous countdown must be cancelled or it
                // would keep updating the label and bar too.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(restartTime, 100) {
                    @Override
                    public void onFinish() {
                        // Returns early after pause or navigation, so a paused step does not move
                        // on and a step already left does not replace the screen again.
                        if (isPaused || isNavigating) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !isNavigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Example with duration 20: the divisor is 200, so 20000 ms gives 100,
                            // 5000 ms gives 25 and 150 ms gives 0.
                            int progress = (int) (millisUntilFinished / (duration * 10)); // progress va de 0 a 100
                            progressBar.setProgress(progress);

                            // Written only on running ticks, so a pause leaves the last running
                            // value for continue.
                            remainingTime = millisUntilFinished; // Actualizar el tiempo restante
                        } else {
                            // This is where a pause or navigation actually stops the countdown, on
                            // the first tick after the flag was set.
                            cancel();
                        }
                    }
                }.start();

                // Speech runs only if "voz" is on, and it is treated as on when never saved.
                if (preferencesSharedPrefKey.getBoolean("voz", true)) {
                    String ttsMessage = getResources().getString(R.string.sn_weiter);

                    tts.speak(ttsMessage); // mensaje de "continuar"
                }
            }
        });

        ImageView pausa = view.findViewById(R.id.pausa);
        // The flag alone stops the countdown, at its next tick; remainingTime keeps the last
        // running value.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                if (preferencesSharedPrefKey.getBoolean("voz", true)) {
                    String ttsMsg = getResources().getString(R.string.sn_pause);

                    tts.speak(ttsMsg); // mensaje de "pausar"
                }
                isPaused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        // Back arrow: flags navigation, speaks the pause phrase with this exercise's own title and
        // shows PauseExerciseFragmentThree.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true; // Establecer que se está navegando
                if (preferencesSharedPrefKey.getBoolean("voz", true)) {
                    String ttsMSG1 = getResources().getString(R.string.pausa);

                    tts.speak(ttsMSG1 + title);
                }

                showFragment(new PauseExerciseFragmentThree());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        // Forward arrow: abandons the countdown, speaks the next title and shows
        // ExercisePauseFragment, the same screen a normal finish reaches.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true; // Establecer que se está navegando
                if (preferencesSharedPrefKey.getBoolean("voz", true)) {
                    String ttsMSG2 = getResources().getString(R.string.pausa);

                    tts.speak(ttsMSG2 + spokenText);
                }

                showFragment(new ExercisePauseFragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Turned half a circle so the bar is drawn mirrored while the value counts down.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        tts = new TtsSpeaker();
        // Set up before the countdown so onTimerFinished can speak; listeners fire only after
        // onCreateView returns.
        tts.init(getContext());

        // Int multiplication then widening, e.g. 20 seconds becomes 20000.
        long durationInMillis = duration * 1000;
        // Duplicates the continue button's countdown callbacks, so edits belong in both. Seconds
        // shown are truncated, so 4999 ms shows 4.
        countdownTimer = new CountdownTimer(durationInMillis, 100) {
            @Override
            public void onFinish() {
                if (isPaused || isNavigating) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !isNavigating) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (duration * 10)); // progress va de 0 a 100
                    progressBar.setProgress(progress);

                    remainingTime = millisUntilFinished; // Actualizar el tiempo restante
                } else {
                    cancel();
                }
            }
        }.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // onResume leaves this flag set, so returning to the screen keeps the countdown stopped
        // until continue.
        isPaused = true; // Pausar el temporizador
    }

    @Override
    public void onResume() {
        // Only the animation is restarted.
        super.onResume();
        // Reanudar la deco
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        // Only the animation stops; the countdown was flagged in onPause.
        super.onStop();
        // Detener la deco
        gifView.stopAnimation();
    }

    /**
     * Replaces the content of content_main in the parent fragment manager with the given fragment;
     * commit is scheduled, not immediate, and nothing goes on the back stack.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
