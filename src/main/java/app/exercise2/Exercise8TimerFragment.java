/*
 * Runs the eighth timed stretching step. onCreateView loads this exercise's title, description and
 * animation from FlexEnt02 into the shared exercise layout, hooks up the controls and starts a
 * countdown that drives a seconds label and a rotated progress bar. Buttons, the info panel and
 * onPause communicate with the countdown only through isPaused and isNavigating: a set flag makes
 * the next tick cancel it and makes onFinish return early. Continue replaces the countdown with a
 * new one built from remainingTime. An unpaused finish calls onTimerFinished, which gives the
 * alert and speech allowed by preferences and hands over to PauseExerciseFragmentThree via
 * showFragment.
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

import app.exercise.pause21.PauseExerciseFragmentThree;
import app.exercise.pause21.PauseExerciseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.R.id;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.FlexEnt02;

/*
* Classe Java que gerencia a lógica e a interface gráfica do Exercise8TimerFragment.
* Responsável pelo controle do temporizador de um exercício de flexibilidade, permitindo pausar, continuar e navegar
* para as telas de pausa anterior e seguinte.
*
* Esta classe faz parte do pacote app.exercise2
*
*/

public class Exercise8TimerFragment extends Fragment {


    /**
     * These views are assigned near the end of onCreateView, just before the first countdown
     * starts ticking.
     */
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Whole seconds parsed from FlexEnt02.exerciseSeconds; both the millisecond total and the
     * progress divisor are derived from it.
     */
    private int duration;
    private SharedPreferences preferencesSharedPrefKey;

    /**
     * Null until onCreateView runs; every speak call relies on that order.
     */
    private TtsSpeaker tts = null;

    /**
     * Set by pause, info, the arrows and onPause; cleared only by continue. Either one makes the
     * next tick cancel the countdown.
     */
    private boolean isPaused = false;
    private boolean isNavigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Last milliseconds left seen by a running tick; 0 until the first tick arrives.
     */
    private long remainingTime = 0;

    /**
     * spokenText is the ninth exercise's title, the one announced when this step ends or is
     * skipped forward.
     */
    String title, description, gifUrl, videoUrl, spokenText;

    /**
     * Called only from an onFinish that found both flags clear. It zeroes the bar, sounds the
     * alert when "pito" is on (default true), speaks the pause phrase plus the next title when
     * "voz" is on, then shows PauseExerciseFragmentThree.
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
        showFragment(new PauseExerciseFragmentThree());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The ids looked up below must exist in this layout, since nothing checks the results for
        // null.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = FlexEnt02.exerciseTitle08;
        description = FlexEnt02.exerciseDesc08;
        gifUrl = FlexEnt02.exerciseGifUrl08;
        videoUrl = FlexEnt02.exerciseVideoUrl08;
        spokenText = FlexEnt02.exerciseTitle09;


        TextView texTitle = view.findViewById(R.id.titulo);
        texTitle.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl) // Carregar o GIF
                .into(gifView);

        // Snapshots for the info listener, so the detail screen receives the values read just
        // above.
        final String finalTitle = title,
                finalDescription = description,
                finalGifUrl = gifUrl,
                finalVideoUrl = videoUrl;

        ImageView img = view.findViewById(R.id.ejer8);
        img.setImageResource(R.drawable.ic_tool_8);
        // Pixel height written into the existing layout params before the view is attached, so the
        // first layout pass uses it.
        img.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        // The detail screen is opened with a pause flagged; returning restarts the animation in
        // onResume but not the countdown.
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
        // Integer.parseInt throws NumberFormatException for a non-integer string, and 0 here would
        // leave the progress divisor at zero.
        duration = Integer.parseInt(FlexEnt02.exerciseSeconds);

        ImageView continuar = view.findViewById(R.id.continuar);
        // Continue clears both flags and starts a new countdown of remainingTime milliseconds.
        // Pressed while running, it restarts from the last recorded tick; pressed before any tick,
        // it starts a zero-length countdown.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                isPaused = false;
                isNavigating = false;

                // Reiniciar el temporizador con el tiempo restante
                long restartTime = remainingTime;  // Usar el tiempo restante
                // With the flags already cleared, an uncancelled old countdown would pass its
                // checks and keep writing to the same views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(restartTime, 100) {
                    @Override
                    public void onFinish() {
                        // A finish after pause or navigation does nothing, so a paused step does
                        // not advance and a step already left does not replace the screen again.
                        if (isPaused || isNavigating) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !isNavigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // With duration 45 the divisor is 450: 45000 ms gives 100, 9000 ms
                            // gives 20, and anything below 450 ms gives 0.
                            int progress = (int) (millisUntilFinished / (duration * 10)); // progress va de 0 a 100
                            progressBar.setProgress(progress);

                            // Updated only while running, so a pause leaves the value that
                            // continue restarts from.
                            remainingTime = millisUntilFinished; // Actualizar el tiempo restante
                        } else {
                            // The flag set by a button stops this countdown here, at the first
                            // tick after it was set.
                            cancel();
                        }
                    }
                }.start();

                // "voz" reads true when the preference was never saved, so speech is on by
                // default.
                if (preferencesSharedPrefKey.getBoolean("voz", true)) {
                    String ttsMessage = getResources().getString(R.string.sn_weiter);

                    tts.speak(ttsMessage); // mensaje de "continuar"
                }
            }
        });

        ImageView pausa = view.findViewById(R.id.pausa);
        // Pausing does not cancel the countdown directly; it sets the flag and lets the next tick
        // cancel it.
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
        // Back arrow: flags navigation, announces this exercise's own title, and shows
        // PauseExerciseFragmentTwo.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true; // Establecer que se está navegando
                if (preferencesSharedPrefKey.getBoolean("voz", true)) {
                    String ttsMSG1 = getResources().getString(R.string.pausa);

                    tts.speak(ttsMSG1 + title);
                }

                showFragment(new PauseExerciseFragmentTwo());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        // Forward arrow: skips the rest of the countdown, announces the next title and shows
        // PauseExerciseFragmentThree, the same target as a normal finish.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true; // Establecer que se está navegando
                if (preferencesSharedPrefKey.getBoolean("voz", true)) {
                    String ttsMSG2 = getResources().getString(R.string.pausa);

                    tts.speak(ttsMSG2 + spokenText);
                }

                showFragment(new PauseExerciseFragmentThree());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // A half-turn rotation draws the bar mirrored while its value counts down.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        tts = new TtsSpeaker();
        // Initialized before the first countdown so onTimerFinished can speak; the listeners fire
        // only after onCreateView has returned.
        tts.init(getContext());

        // Seconds are multiplied in int arithmetic and then widened, e.g. 45 becomes 45000.
        long durationInMillis = duration * 1000;
        // Mirrors the continue button's countdown, so a change belongs in both. The label shows
        // truncated seconds, so 9500 ms shows 9.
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
        // The flag outlives onResume, so after coming back the user must press continue to restart
        // the countdown.
        isPaused = true; // Pausar el temporizador
    }

    @Override
    public void onResume() {
        // Only the animation restarts here.
        super.onResume();
        // Reanudar la deco
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        // Only the animation stops; onPause has already flagged the countdown.
        super.onStop();
        // Detener la deco
        gifView.stopAnimation();
    }

    /**
     * Swaps the content_main container of the parent fragment manager to the given fragment;
     * commit is scheduled rather than immediate, and no back stack entry is recorded.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
