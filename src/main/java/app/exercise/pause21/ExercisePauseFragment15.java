/*
 * Runs the rest countdown for the exercise held in the FlexEnt02 fields ending in 15. onCreateView
 * fills in the title, GIF and icon, reads the rest length from FlexEnt02.restSeconds and starts a
 * CountdownTimer at once. The paused and navigating flags are shared by the buttons, onPause and
 * every timer: once either is set, the next tick cancels the timer and onFinish does nothing.
 * Pause and the info panel only set paused, while continuar clears both flags and starts a new
 * timer from remainingMillis. The arrows and a finished countdown leave through replaceFragment:
 * the left arrow goes to ExerciseTimerFragmentF, everything else to FirstExerciseTimerFragment.
 */
package app.exercise.pause21;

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

import app.exercise2.FirstExerciseTimerFragment;
import app.exercise2.ExerciseTimerFragmentF;

import app.sound.AlertSound;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.FlexEnt02;

public class ExercisePauseFragment15 extends Fragment {
    private GifImageView gifView;

    /**
     * Read from FlexEnt02 in onCreateView. The right arrow and the end of the countdown speak
     * title, and all four values go to the detail screen.
     */
    String title, description, gifUrl, videoUrl;
    /**
     * Spoken only by the left arrow, as the name of the exercise it returns to.
     */
    String previousTitle;
    /**
     * Rest length in seconds. Each tick's progress value is also measured against it.
     */
    private int totalSeconds;

    private TtsSpeaker speech = null;
    /**
     * Set by pause, the info panel and onPause. A tick that sees it true cancels its own timer, so
     * the countdown stops on the next tick rather than at once.
     */
    private boolean paused = false;
    /**
     * Both arrows set this before replaceFragment, so a timer still running while the replace is
     * pending neither updates the views nor starts a second replacement.
     */
    private boolean navigating = false; // flag para controlar navegación
    /**
     * Holds the timer started last, so that continuar can cancel it before starting another one on
     * the same views.
     */
    private CountdownTimer countdownTimer;

    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    /**
     * The remaining time shown by the latest tick, which continuar restarts from. It stays 0 until
     * the first tick, so continuing before any tick starts a timer from 0.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Datos de ejercicio
        previousTitle = FlexEnt02.exerciseTitle14;
        title = FlexEnt02.exerciseTitle15;
        description = FlexEnt02.exerciseDesc15;
        gifUrl = FlexEnt02.exerciseGifUrl15;
        videoUrl = FlexEnt02.exerciseVideoUrl15;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        // GIF
        gifView = view.findViewById(R.id.gifImageView);
        // Loads gifUrl into the view. onStart and onStop then start and stop its animation.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Ícono
        ImageView iconImageView3 = view.findViewById(R.id.ejer15);
        iconImageView3.setImageResource(R.drawable.ic_ejercicios);
        int color = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
        iconImageView3.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // Sets the height in pixels on the existing layout params before the first layout pass.
        iconImageView3.getLayoutParams().height = 100;

        // Final copies of the values just read, captured by the click listener below.
        final String tit = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        LinearLayout infoContainer1 = view.findViewById(R.id.info);
        infoContainer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                // Opening details pauses the countdown. Coming back does not resume it, because
                // only continuar clears paused.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tit);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        TextView textViewPausa = view.findViewById(R.id.textPausa);
        textViewPausa.setText(R.string.preparate);

        // Tiempo descanso total
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException unless restSeconds holds a whole number,
        // so the view cannot be built without a numeric rest setting.
        totalSeconds = Integer.parseInt(FlexEnt02.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar is drawn flipped as it drains.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);

        // Text to Speech
        speech = new TtsSpeaker();
        speech.init(getContext());

        // Example: a restSeconds of "30" gives 30000 for the first timer.
        long totalMillis = totalSeconds * 1000;

        ImageView pauseImageView = view.findViewById(R.id.pausa);
        pauseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag changes here. The timer cancels itself on its next tick, and
                // remainingMillis keeps the last value shown.
                gifView.stopAnimation();
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String snPause = getResources().getString(R.string.sn_pause);
                    speech.speak(snPause);
                }
            }
        });

        // FLECHA IZQUIERDA (ir a ejercicio anterior)
        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true; // bloquea cuenta regresiva

                if (preferences.getBoolean("voz", true)) {
                    String tl = previousTitle;
                    speech.speak(tl);
                }

                // navigating is already true, so the old timer's callbacks ignore the pending
                // switch to ExerciseTimerFragmentF.
                Fragment newFragment = new ExerciseTimerFragmentF();
                replaceFragment(newFragment);
            }
        });

        // FLECHA DERECHA (ir al siguiente ejercicio)
        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true; // bloquea cuenta regresiva

                if (preferences.getBoolean("voz", true)) {
                    String tl = title;
                    speech.speak(tl);
                }

                Fragment newFragment = new FirstExerciseTimerFragment();
                replaceFragment(newFragment);
            }
        });

        // BOTÓN CONTINUAR
        ImageView continuarButton = view.findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String snWeiter = getResources().getString(R.string.sn_weiter);
                    speech.speak(snWeiter);
                }

                // Clearing both flags lets the new timer's ticks run. The earlier timer has
                // already cancelled itself on a tick, or is cancelled just below.
                gifView.startAnimation();
                paused = false;
                navigating = false; // reanudar ejecución

                long remaining = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                // Counts down only what is left. Its onFinish goes straight to
                // FirstExerciseTimerFragment, without the alert, the speech or the progress reset
                // of the first timer.
                countdownTimer = new CountdownTimer(remaining, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {  // asegúrate que no haya navegación
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Still divides by the full totalSeconds, so the bar picks up where it
                            // stopped instead of refilling.
                            int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        Fragment newFragment = new FirstExerciseTimerFragment();
                        replaceFragment(newFragment);
                    }
                }.start();
            }
        });

        // Timer principal
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            // The first timer, started as soon as the view is built. Each tick shows whole seconds
            // left and a progress value relative to the full rest. With totalSeconds 30 the
            // divisor is 300, so 15000 ms left gives 50 and 30000 gives 100.
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {  // verifica navegación
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    // Pause and navigation take effect here: a set flag makes the timer cancel
                    // itself.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Returning early keeps a paused or navigated screen from playing the alert or
                // replacing the fragment.
                if (paused || navigating) return;
                // Both the "pito" and "voz" preferences count as on when they were never stored.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String tl = title;
                    speech.speak(tl);
                }

                progressBar.setProgress(0);
                Fragment newFragment = new FirstExerciseTimerFragment();
                replaceFragment(newFragment);
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // After this the countdown stops on its next tick. onStart restarts only the GIF, so the
        // countdown waits for continuar.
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

    /**
     * Swaps the fragment shown in content_main through the parent manager. commit schedules the
     * change rather than running it at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
