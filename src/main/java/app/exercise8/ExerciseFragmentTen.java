/*
 * Runs one timed exercise step for Ex10. onCreateView reads the texts and GIF from PainEnt06,
 * wires the buttons, creates the speech helper and starts a countdown whose ticks update
 * timerText, progressBar and remainingMillis. The screen is left by replaceFragment when the
 * countdown ends, or at once through the left button (to PauseCountdownFragment) or the right
 * button. The paused and skipped flags are shared by the buttons, onPause and both timer
 * instances; either one makes the next tick cancel the timer and makes onFinish return early.
 * Continue clears them and starts a new timer from remainingMillis.
 */
package app.exercise8;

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

import app.exercise.pause5.PauseCountdownFragment;
import app.exercise.pause5.PauseCountdownNextFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;

/**
 * Screen for exercise Ex10 from PainEnt06. It counts down exerciseSeconds, then announces Ex11 and
 * moves to PauseCountdownNextFragment. Apart from continue's cancel, the running timer stops
 * only through the paused and skipped flags, which each tick checks before cancelling itself.
 */
public class ExerciseFragmentTen extends Fragment {

    /**
     * Created only at the end of onCreateView; every use is in a handler or timer callback that
     * runs later.
     */
    private TtsSpeaker speaker = null;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by continue; skipped is set
     * only by left and right.
     */
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    private int durationSeconds;
    /**
     * Milliseconds left at the last tick that ran; it stays 0 until the first tick, so continue
     * pressed before any tick starts a zero-length timer.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;

    /**
     * Filled in onCreateView; pauseText holds the Ex11 title, which is spoken after the pause
     * word.
     */
    String title, description, gifUrl, videoUrl, pauseText;



    /**
     * Called only from an onFinish that saw neither flag. It zeroes the bar, plays the alert when
     * "pito" is on, speaks the pause word joined directly to the Ex11 title when "voz" is on (both
     * default to true), and then opens PauseCountdownNextFragment.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        // Play a sound using AlertSound class
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String str = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa);
            speaker.speak(str + pauseText);
        }
        replaceFragment(new PauseCountdownNextFragment());
    }

    /**
     * The listeners are attached first; progressBar, timerText and speaker are assigned before the
     * timer at the end starts, because its ticks use progressBar and timerText.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(stretch.exercise.flexibility.stretchingexercises.R.layout.fragment_clase_ejercicio, container, false);

        title = PainEnt06.titleEx10;
        description = PainEnt06.descEx10;
        gifUrl = PainEnt06.gifEx10;
        videoUrl = PainEnt06.videoEx10;
        pauseText = PainEnt06.titleEx11;

        TextView tituloTextView = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.titulo);
        tituloTextView.setText(title);

        gifImageView = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        // Captured by the info handler, so the intent carries these values even if the fields
        // change afterwards.
        String infoTitle = title;
        String infoDescription = description;
        String infoGif = gifUrl;
        String infoVideo = videoUrl;

        ImageView img = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.ejer10);
        img.setImageResource(stretch.exercise.flexibility.stretchingexercises.R.drawable.ic_tool_8);
        // Layout heights are in pixels, so the ejer10 icon is made 100 px tall.
        int size = 100;
        img.getLayoutParams().height = size;

        // Configurar el botón de información
        LinearLayout infoLayout = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.info);
        // Stops the GIF and sets paused so the countdown cancels at its next tick, then opens
        // DetailActCls with extras titulo, desc, gif and video. Coming back does not resume the
        // timer; continue has to be pressed.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", infoTitle);
                intent.putExtra("desc", infoDescription);
                intent.putExtra("gif", infoGif);
                intent.putExtra("video", infoVideo);
                startActivity(intent);
            }

        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // The string must hold a positive integer: parseInt throws NumberFormatException
        // otherwise, and zero would be a divisor in the progress formula.
        durationSeconds = Integer.parseInt(PainEnt06.exerciseSeconds);


        // Configura los botones e imágenes existentes
        ImageView continueButton = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.continuar);
        // Cancels the current timer, if any, and starts a fresh one from remainingMillis; pressed
        // without a pause, it just restarts from the last tick's value and repeats the
        // announcement.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reanudar la reproducción del GIF
                gifImageView.startAnimation();
                paused = false;
                skipped = false;

                // Iniciar o reanudar el temporizador
                long duration = remainingMillis; // Reanuda con el tiempo restante
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(duration, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel(); // Cancelar el temporizador si está pausado
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000)); // Mostrar segundos restantes
                        // Percent of the full time left: millis / (seconds * 10) equals millis *
                        // 100 / (seconds * 1000). With 40 s and 10000 ms left: 10000 / 400 = 25.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10)); // Porcentaje del tiempo restante
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished; // Almacenar el tiempo restante
                    }

                    @Override
                    public void onFinish() {
                        // Returns early after a skip button or a pause, so the screen is not
                        // replaced twice or after onPause.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }
                }.start(); // Iniciar el temporizador

                if (preferences.getBoolean("voz", true)) {
                    String str = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_weiter);
                    speaker.speak(str);
                }
            }
        });
        // Halts only the GIF and sets paused; remainingMillis keeps the last tick's value, ready
        // for continue.
        ImageView pauseButton = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String str = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_pause);
                    speaker.speak(str);
                }
                paused = true;
            }
        });
        // Sets both flags so the timer cancels itself and its onFinish does nothing, speaks the
        // pause word with this exercise's own title, and goes to PauseCountdownFragment.
        ImageView leftButton = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; // Pausar temporizador
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String str = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa);
                    speaker.speak(str+title);
                }
                replaceFragment(new PauseCountdownFragment());
            }
        });
        // Follows the same route as a finished countdown, without the alert sound or bar reset: it
        // announces Ex11 and opens PauseCountdownNextFragment.
        ImageView rightButton = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; // Pausar temporizador
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String str = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa);
                    speaker.speak(str+pauseText);
                }
                replaceFragment(new PauseCountdownNextFragment());

            }
        });

        progressBar = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.progressBar);
        // Rotating the bar 180 degrees makes its filled part drain toward the opposite side as
        // progress falls from 100 to 0.
        progressBar.setRotation(180);

        timerText = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.timer);


        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Computed in int arithmetic and then widened to long; 40 s gives 40000 ms.
        long duration = durationSeconds * 1000; // Convertir el tiempo a milisegundos
        countdownTimer = new CountdownTimer(duration, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Cancellation happens only here, inside the timer's own tick, so a flag set
                // between ticks takes effect on the next tick.
                if (paused || skipped) {
                    cancel(); // Cancel the timer if paused
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000)); // Display seconds remaining
                int progress = (int) (millisUntilFinished /(durationSeconds*10)); // Percentage of time left
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished; // Store remaining time
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }
        }.start();

        return view;

    }

    /**
     * Replacing the fragment also triggers this, so the old timer cancels at its next tick.
     * onStart restarts only the GIF; the countdown waits for continue.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        paused = true;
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
     * Replaces what is shown in content_main of the parent manager without a back-stack entry, so
     * Back does not return here; commit runs the swap asynchronously.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(stretch.exercise.flexibility.stretchingexercises.R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
