/*
 * Runs one timed stretching step. onCreateView fills the shared exercise layout with the seventh
 * exercise's text and animation from FlexEnt02, wires the control buttons, and starts a countdown
 * whose ticks update a seconds label and a rotated progress bar. The isPaused and isNavigating
 * flags are the shared state: the buttons, the info panel and onPause set them, the next tick
 * cancels the running countdown, and onFinish does nothing while either is set. Continuing builds
 * a fresh countdown from the last recorded remainingTime. A countdown that ends while running goes
 * to onTimerFinished, which plays the alert and speech the preferences allow and swaps in the next
 * pause screen through showFragment.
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

import app.exercise.pause21.PauseExerciseFragmentOne;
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
* Classe Java que gerencia a lógica e a interface gráfica do Exercise7TimerFragment.
* Responsável pelo controle do temporizador de um exercício de flexibilidade, permitindo pausar, continuar e navegar
* para as telas de pausa anterior e seguinte.
*
* Esta classe faz parte do pacote app.exercise2
*
*/

public class Exercise7TimerFragment extends Fragment {

    /**
     * Filled from FlexEnt02 in onCreateView; spokenText holds the following exercise's title,
     * which is announced when this step ends or the forward arrow is pressed.
     */
    String title, description, gifUrl, videoUrl, spokenText;

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int duration;  // Duração do temporizador em segundos
    private SharedPreferences preferencesSharedPrefKey;

    /**
     * Stays null until onCreateView creates it, so every speak call depends on that method having
     * run first.
     */
    private TtsSpeaker tts = null;

    /**
     * Either flag stops the countdown at its next tick and blocks onFinish; only the continue
     * button sets them back to false.
     */
    private boolean isPaused = false;
    private boolean isNavigating = false;
    /**
     * The countdown now in use; the continue button cancels it before replacing it.
     */
    private CountdownTimer countdownTimer;
    private long remainingTime = 0;  // Variável para armazenar o tempo restante


    /**
     * Runs from onFinish only when neither flag is set. It zeroes the bar, plays the alert if the
     * "pito" preference is on (true when never saved), speaks the pause phrase followed by the
     * next exercise's title if "voz" is on, then replaces this screen with
     * PauseExerciseFragmentTwo.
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
        showFragment(new PauseExerciseFragmentTwo());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Each findViewById below expects its id in this layout, because the results are used
        // without null checks.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = FlexEnt02.exerciseTitle07;
        description = FlexEnt02.exerciseDesc07;
        gifUrl = FlexEnt02.exerciseGifUrl07;
        videoUrl = FlexEnt02.exerciseVideoUrl07;
        // This is the next exercise's title, not this one's; it is what gets announced when moving
        // forward.
        spokenText = FlexEnt02.exerciseTitle08;

        TextView texTitle = view.findViewById(R.id.titulo);
        texTitle.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl) // Carregar o GIF
                .into(gifView);

        // Local copies taken now for the info listener, so the detail screen receives the values
        // assigned just above.
        final String finalTitle = title,
                finalDescription = description,
                finalGifUrl = gifUrl,
                finalVideoUrl = videoUrl;

        ImageView img = view.findViewById(R.id.ejer7);
        img.setImageResource(R.drawable.ic_tool_8);
        // Height is set in pixels on the existing layout params before the view is attached, so
        // the first layout pass applies it.
        img.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        // Opening the detail screen flags a pause and stops the animation. On return, onResume
        // restarts only the animation, so the timer stays stopped until continue is pressed.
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
        // One shared seconds string sets every step's length; Integer.parseInt throws
        // NumberFormatException if it is not a plain integer, and a value of 0 would make the
        // progress divisor zero.
        duration = Integer.parseInt(FlexEnt02.exerciseSeconds);

        ImageView continuar = view.findViewById(R.id.continuar);
        // Resumes by building a new countdown from remainingTime rather than restarting the old
        // one. Pressing it while already running restarts from the last recorded tick; before any
        // tick is recorded, remainingTime is still 0 and the new countdown has zero length.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                isPaused = false;
                isNavigating = false;

                // Reiniciar el temporizador con el tiempo restante
                long restartTime = remainingTime;  // Usar el tiempo restante
                // The flags were just cleared, so a previous countdown left uncancelled would pass
                // its checks and keep updating the same views alongside the new one.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(restartTime, 100) {
                    @Override
                    public void onFinish() {
                        // Ignored after a pause or navigation, so a paused step does not advance
                        // and a step already left does not swap fragments a second time.
                        if (isPaused || isNavigating) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !isNavigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress stays relative to the full duration even after a restart:
                            // with duration 30 the divisor is 300, so 30000 ms gives 100, 12000 ms
                            // gives 40 and 299 ms gives 0 by integer division.
                            int progress = (int) (millisUntilFinished / (duration * 10)); // progress va de 0 a 100
                            progressBar.setProgress(progress);

                            // Only ticks made while running update this, so after a pause it holds
                            // the last running value for the next continue.
                            remainingTime = millisUntilFinished; // Actualizar el tiempo restante
                        } else {
                            // Pause and navigation never cancel directly; the first tick that sees
                            // a flag set cancels this countdown.
                            cancel();
                        }
                    }
                }.start();

                if (preferencesSharedPrefKey.getBoolean("voz", true)) {
                    String ttsMessage = getResources().getString(R.string.sn_weiter);
                    tts.speak(ttsMessage); // mensaje de "continuar"
                }
            }
        });

        ImageView pausa = view.findViewById(R.id.pausa);
        // Pause only stops the animation, speaks and sets the flag; the countdown itself stops at
        // its next tick.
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
        // Back arrow: marks the step as left, announces the pause phrase with this exercise's own
        // title and shows PauseExerciseFragmentOne.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true; // Establecer que se está navegando
                if (preferencesSharedPrefKey.getBoolean("voz", true)) {
                    String ttsMSG1 = getResources().getString(R.string.pausa);
                    tts.speak(ttsMSG1 + title);
                }

                showFragment(new PauseExerciseFragmentOne());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        // Forward arrow: ends the step early, announcing the next exercise's title and showing
        // PauseExerciseFragmentTwo, the same screen onTimerFinished shows.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true; // Establecer que se está navegando
                if (preferencesSharedPrefKey.getBoolean("voz", true)) {
                    String ttsMSG2 = getResources().getString(R.string.pausa);
                    tts.speak(ttsMSG2 + spokenText);
                }

                showFragment(new PauseExerciseFragmentTwo());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated half a turn so the bar is drawn mirrored as its value falls from 100 toward 0.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Inicializar el lector de voz
        tts = new TtsSpeaker();
        // Created before the countdown starts so onTimerFinished has a speaker; the click
        // listeners run only after onCreateView returns, when tts is already set.
        tts.init(getContext());

        // Seconds to milliseconds in int arithmetic before widening to long, e.g. 30 becomes
        // 30000.
        long durationInMillis = duration * 1000;
        // Same callbacks as the continue button's countdown, so a change to one belongs in both.
        // The label truncates whole seconds, so 12999 ms shows 12.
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
        // onResume does not clear this flag, so after returning to the screen the countdown stays
        // stopped until continue is pressed.
        isPaused = true; // Pausar el temporizador
    }

    @Override
    public void onResume() {
        // Restarts only the animation; the countdown is left as it was.
        super.onResume();
        // Reanudar la deco
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        // Stops only the animation; onPause has already flagged the countdown by this point.
        super.onStop();
        // Detener la deco
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever sits in the content_main container of the parent fragment manager; commit
     * schedules the change instead of running it at once, and no back stack entry is added.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

}
