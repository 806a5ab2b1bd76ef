/*
 * Fills the shared exercise layout from the M02Act fields with suffix 03 and drives it with a 100
 * ms CountdownTimer. Each tick updates the seconds label, the progress bar and remainingMillis.
 * Continue replaces the live timer with one started from remainingMillis, while the other controls
 * and onPause only set flags that the live timer checks. Unlike the two other screens here, the
 * left button only pauses and never navigates. That leaves the right button and the end of the
 * countdown as the only ways this fragment replaces itself, both leading to PauseFragmentSecond.
 */
package app.exercise13;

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

import app.pause3.PauseFragmentSecond;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent02.M02Act;

/**
 * One timed exercise screen. It counts down the shared duration and lets the user pause, resume or
 * jump to a pause screen, then moves on when time runs out. Pause and skip leave timers to
 * stop themselves by checking the paused and skipped flags.
 */
public class TimedExerciseOneFragment extends Fragment {
    /**
     * Assigned and initialised in onCreateView before the main timer starts. Both the button
     * handlers and onCountdownFinished speak through it.
     */
    private TtsSpeaker speaker = null;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences preferences;
    private int durationSeconds;
    /**
     * Cleared only by Continue. Pause, both side buttons, Info and onPause set it, and a ticking
     * timer cancels itself once it sees it.
     */
    private boolean paused = false;
    /**
     * Set only by the right button. It also blocks onFinish, so a timer ending after the screen
     * change does nothing.
     */
    private boolean skipped = false;
    /**
     * Holds whichever timer was started last, so Continue can cancel it before starting another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Written on each tick that is not cancelled. It is 0 before the first tick.
     */
    private long remainingMillis = 0;

    String gifUrl;
    String videoUrl;
    String title;
    String description;
    String spokenTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Datos del ejercicio
        title = M02Act.exerciseTitle03;
        description = M02Act.exerciseDesc03;
        gifUrl = M02Act.exerciseGif03;
        videoUrl = M02Act.exerciseVideo03;
        // Used only in the prompt spoken when leaving for PauseFragmentSecond, not in the
        // on-screen title.
        spokenTitle = M02Act.exerciseTitle04;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        // Glide fills the GIF view asynchronously, and the lifecycle methods then start and stop
        // its animation.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // Effectively final copies captured by the Info listener below.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        ImageView ejer1 = view.findViewById(R.id.ejer1);
        ejer1.setImageResource(R.drawable.ic_tool_8);
        ejer1.getLayoutParams().height = 100;
        ejer1.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opening the detail screen pauses the countdown. Nothing restarts it on return,
                // so the user must press Continue.
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                // The detail activity receives the same four values that this screen was built
                // from.
                startActivity(intent);
            }
        });

        // Configuración
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Parsed once per view. A non-numeric exerciseSeconds throws NumberFormatException here.
        durationSeconds = Integer.parseInt(M02Act.exerciseSeconds);

        // Botón continuar
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flags first keeps the new timer's first tick from cancelling it.
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // Starts from the time left at the last tick, not from the full duration.
                CountdownTimer countDownTimerResume = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Uses the full duration as the scale, so a resumed timer keeps the
                            // bar's position. For example, 45 s with 9000 ms left gives 9000 / 450
                            // = 20.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onCountdownFinished();
                    }
                };
                // Pressing Continue while already running would otherwise leave two timers writing
                // to the same views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countDownTimerResume;
                countDownTimerResume.start();

                // Voice prompts default to on when "voz" is unset.
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    speaker.speak(texto);
                }
            }
        });

        // Botón pausa
        ImageView pausar = view.findViewById(R.id.pausa);
        pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag stops the countdown; the running timer notices it within one 100
                // ms tick.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    speaker.speak(texto);
                }
                paused = true;
            }
        });

        // Botón izquierda
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does exactly what the Pause button does: it stops the GIF, speaks the pause
                // prompt and sets only paused. Skipped stays false, no screen change happens, and
                // Continue can resume from here.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    speaker.speak(texto);
                }
                paused = true;
            }
        });

        // Botón derecha
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting skipped as well as paused keeps the live timer from reaching
                // onCountdownFinished after the fragment has been replaced.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.pausa);
                    speaker.speak(texto + spokenTitle);
                }
                // Same destination as when the countdown runs out.
                showFragment(new PauseFragmentSecond());
            }
        });

        // Progreso
        progressBar = view.findViewById(R.id.progressBar);
        // The bar is turned upside down, so it drains from the side opposite its default fill
        // direction.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Inicializar text-to-speech
        speaker = new TtsSpeaker();
        // Must run before the main timer starts, since a finished countdown speaks through this
        // speaker.
        speaker.init(getContext());

        // Temporizador principal
        CountdownTimer countDownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    // The label shows whole seconds, truncated, so 900 ms left shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Only a countdown that was never paused or skipped triggers the finish path.
                if (paused || skipped) return;
                onCountdownFinished();
            }
        };
        countdownTimer = countDownTimer;
        countDownTimer.start();

        return view;
    }

    /**
     * Called only from a timer's onFinish. It empties the bar, plays the alert when "pito" allows
     * it (default true), speaks the prompt when "voz" allows it, and moves to PauseFragmentSecond.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String texto = getResources().getString(R.string.pausa);
            speaker.speak(texto + spokenTitle);
        }

        showFragment(new PauseFragmentSecond());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The GIF restarts on every start even when paused is still true, so the animation can run
        // while the countdown stays stopped.
        gifView.startAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Sets the flag so that a background timer cancels itself rather than finishing and
        // replacing the fragment.
        paused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the given fragment into content_main through the parent fragment manager, which
     * removes this one. The transaction commits asynchronously.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
