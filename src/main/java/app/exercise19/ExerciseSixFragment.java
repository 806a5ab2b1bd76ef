/*
 * Drives one timed exercise screen: a title, an animated gif fetched from a URL, a seconds readout
 * and a progress bar. onCreateView fills these from WaEnt08, sets up the buttons and starts a
 * CountdownTimer ticking every 100 ms, and each tick stores the time left in remainingMillis.
 * Pausing, opening details, skipping and onPause raise the paused or skipped flags, and the timer
 * cancels itself when it next sees them. Continue starts a new timer from remainingMillis. A
 * normal finish or the right button leads to PauseFragmentOne; the left button leads to
 * ExercisePauseThreeFragment.
 */
package app.exercise19;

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
import exercise.pause5.ExercisePauseThreeFragment;
import exercise.pause5.PauseFragmentOne;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est08.WaEnt08;

public class ExerciseSixFragment extends Fragment {

    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;

    private TtsSpeaker speechHelper = null;
    /**
     * Flags shared by the handlers and both timers. A timer checks them on every tick and at
     * finish, so setting either is how the countdown is stopped.
     */
    private boolean paused = false, skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Last time left stored by onTick, in milliseconds, used as the length of the timer started by
     * continue.
     */
    private long remainingMillis = 0;
    /**
     * Work length in seconds. It sets the first timer length and the divisor for the progress
     * percent.
     */
    private int durationSeconds;

    private SharedPreferences preferences;
    /**
     * spokenTitle holds the seventh WaEnt08 title, announced on moving forward.
     */
    String title, description, gifUrl,videoUrl, spokenTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WaEnt08.exerciseTitle6;
        description = WaEnt08.exerciseDesc6;
        gifUrl = WaEnt08.exerciseGif6;
        videoUrl = WaEnt08.exerciseVideo6;
        spokenTitle = WaEnt08.exerciseTitle7;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        // The gif is loaded asynchronously by Glide into gifView.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);
        // Final snapshots for the details listener to capture.
        final String t = title, d = description, u = gifUrl, ur = videoUrl;

        ImageView imagen = view.findViewById(R.id.ejer6);
        imagen.setImageResource(R.drawable.ic_tool_8);
        // The height is applied in raw pixels at the first layout.
        imagen.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Showing details pauses the countdown at its next tick. Only continue resumes it.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", t);
                intent.putExtra("desc", d);
                intent.putExtra("gif", u);
                intent.putExtra("video", ur);
                startActivity(intent);
            }
        });

        // Absent preferences read as true, so voice ("voz") and beep ("pito") are on unless turned
        // off.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if workSeconds is not an integer string.
        durationSeconds = Integer.parseInt(WaEnt08.workSeconds); // Duración de la cuenta atrás en segundos

        ImageView siguiente = view.findViewById(R.id.continuar);
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags must be false before the new timer's first tick, or it would cancel
                // immediately.
                gifView.startAnimation();
                paused = false;
                skipped = false;

                long durationMillis = remainingMillis;
                // Cancelling the earlier timer keeps a single timer updating the text and the bar.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(durationMillis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                            return;
                        }

                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Remaining percent: with 20 seconds the divisor is 200, so 5000 ms left
                        // gives 25. Integer division truncates.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);

                        // Almacenar el tiempo restante
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // A finish after a pause or skip does nothing; navigation has already
                        // happened or the user paused.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }
                }.start();

                // Usar TTS para reproducir "continue"
                if (preferences.getBoolean("voz", true)) {
                    String continueMessage = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(continueMessage);
                }
            }
        });

        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing only raises the flag. The timer cancels within one 100 ms tick, leaving
                // remainingMillis at that tick's value.
                gifView.stopAnimation();
                // Usar TTS para reproducir "pause"
                if (preferences.getBoolean("voz", true)) {
                    String pauseMessage = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(pauseMessage);
                }
                paused = true;
            }
        });

        // Botón "left"
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raising both flags halts the countdown and stops its onFinish from navigating
                // after this fragment is replaced. The spoken line uses this exercise's title.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String nextFragmentMessage = getResources().getString(R.string.pausa) + title;
                    speechHelper.speak(nextFragmentMessage);
                }
                // Moves back to ExercisePauseThreeFragment.
                showFragment(new ExercisePauseThreeFragment());

            }
        });

        // Botón "right"
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward, announcing the next title, to PauseFragmentOne, the same target
                // as a normal finish.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String nextFragmentMessage = getResources().getString(R.string.pausa) + spokenTitle;
                    speechHelper.speak(nextFragmentMessage);
                }
                showFragment(new PauseFragmentOne());

            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        timerText = view.findViewById(R.id.timer);
        // Rotated 180 degrees so the bar is drawn flipped as it empties.
        progressBar.setRotation(180);

        // Inicializar TTS
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // For example, 20 seconds becomes 20000 ms.
        long durationMillis = durationSeconds*1000;

        // The initial countdown, with tick and finish logic identical to the one built by
        // continue.
        countdownTimer = new CountdownTimer(durationMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                    return;
                }

                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);

                // Almacenar el tiempo restante
                remainingMillis = millisUntilFinished;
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
     * Runs only after an uninterrupted countdown. It resets the bar, beeps if "pito" is on, speaks
     * the next title if "voz" is on, and then shows PauseFragmentOne.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0); // Reinicia el progressBar al finalizar
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String breakMessage = getResources().getString(R.string.pausa) + spokenTitle;
            speechHelper.speak(breakMessage);
        }
        showFragment(new PauseFragmentOne()); // Navegar al siguiente fragmento
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Going to the background pauses the countdown through the shared flag.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the gif animation restarts. The countdown waits for continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }


    /**
     * Swaps content_main in the parent fragment manager for the given fragment. The commit
     * executes later on the main thread, and nothing is added to the back stack.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
