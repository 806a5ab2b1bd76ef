/*
 * Counts down a rest before the exercise stored in PainEnt04's "02" fields, showing the remaining
 * seconds and a shrinking progress bar. When the countdown ends it plays an alert, announces the
 * title and opens PainExerciseTimerFragmentTwo. Every control talks to the running timer only
 * through the paused and backPressed flags: each tick checks them and cancels its own timer, and
 * onFinish does nothing while either is set. The continuar button builds a new timer from
 * remainingTime and records it in activeTimer, and the arrows lead to ExerciseFragmentA or
 * PainExerciseTimerFragmentTwo via replaceContent.
 */
package pause;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise36.ExerciseFragmentA;
import app.exercise36.PainExerciseTimerFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.PainEnt04;

public class PauseFragmentB extends Fragment {
    private TtsSpeaker speechHelper = null;
    /**
     * Raised by the pause button, the info panel, the arrows and onPause; only continuar lowers
     * it, so the rest stays stopped after returning until that button is pressed.
     */
    private boolean paused = false;
    /**
     * Raised only by the arrows, so a timer still running cancels itself and its onFinish skips
     * the fragment swap.
     */
    private boolean backPressed = false;
    /**
     * Most recently started timer, cancelled by continuar before a replacement starts, so two
     * countdowns never drive the same views.
     */
    private CountdownTimer activeTimer;


    /**
     * Whole seconds of rest, also the divisor base for the progress value.
     */
    private int pauseSeconds;

    /**
     * Milliseconds left at the last unpaused tick; it stays 0 until a tick stores a value, and
     * continuar resumes from it.
     */
    private long remainingTime = 0;

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences prefs;

    String title, text, gifUrl, videoUrl;

    String previousTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // previousTitle comes from the "01" fields and is only spoken by the left arrow.
        previousTitle = PainEnt04.title01;
        title = PainEnt04.title02;
        text = PainEnt04.desc02;
        gifUrl = PainEnt04.gif02;
        videoUrl = PainEnt04.video02;

        TextView titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView ejer = view.findViewById(R.id.ejer2);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        ejer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        // The height is set in pixels before the first layout pass, so it takes effect without an
        // extra requestLayout.
        ejer.getLayoutParams().height = 100;

        // Captured values that the info listener forwards as the detail screen's Intent extras.
        final String finalTitle = title;
        final String finalText = text;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        // Make the entire info layout clickable
        LinearLayout infoLayout = view.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the detail screen pauses the rest; the countdown cancels on its next
                // tick and resumes only through continuar.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalText);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        String descricao = PainEnt04.restSecs;
        // Integer.parseInt throws NumberFormatException when restSecs is not a plain integer,
        // failing view creation; "20" yields 20.
        pauseSeconds = Integer.parseInt(descricao);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotation mirrors the bar, so it empties toward the opposite end as time runs out.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);

        // Initialize text-to-speech
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // First countdown length, e.g. 20 seconds becomes 20000 ms.
        long millisInFuture = pauseSeconds * 1000;

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The flag alone stops the countdown: the next tick cancels the timer and
                // remainingTime keeps the last unpaused value.
                paused = true;
                // Announcements happen unless the "voz" preference is explicitly false, the same
                // test used by every handler here.
                boolean voz_prefs = prefs.getBoolean("voz", true);
                if (voz_prefs) {
                    String sugerencia = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(sugerencia);
                }
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop the running countdown
                paused = true;
                // Raising both flags before replaceContent stops the old timer from touching views
                // or navigating after the swap.
                backPressed = true;

                // Handle previous exercise navigation
                boolean voz_prefs = prefs.getBoolean("voz", true);
                if (voz_prefs) {
                    String sugerencia = previousTitle;
                    speechHelper.speak(sugerencia);
                }
                Fragment fragment = new ExerciseFragmentA();
                replaceContent(fragment);
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop the running countdown
                paused = true;
                backPressed = true;

                // Handle next exercise navigation
                boolean voz_prefs = prefs.getBoolean("voz", true);
                if (voz_prefs) {
                    String sugerencia = title;
                    speechHelper.speak(sugerencia);
                }
                // Skipping ahead opens the same fragment a completed countdown would.
                Fragment fragment = new PainExerciseTimerFragmentTwo();
                replaceContent(fragment);
            }
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean voz_prefs = prefs.getBoolean("voz", true);
                if (voz_prefs) {
                    String sugerencia = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(sugerencia);
                }
                gifView.startAnimation();
                paused = false;
                // Both flags are cleared first because the new timer's ticks cancel it while
                // either is set. The replacement countdown runs for remainingTime, e.g. 8300 ms
                // with a 20-second rest shows 8 and progress 41, and its onFinish only navigates,
                // with no alert or speech.
                backPressed = false; // Reset so normal countdown behavior resumes

                // Create a new countdownTimer with the remaining time
                 CountdownTimer countdownTimerPause2 = new CountdownTimer(remainingTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !backPressed) { // Only update UI if not paused
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Same 0 to 100 share as the first countdown: millis / (pauseSeconds *
                            // 10).
                            int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingTime = millisUntilFinished; // Save the remaining time
                        } else {
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || backPressed) return;
                        Fragment fragment = new PainExerciseTimerFragmentTwo();
                        replaceContent(fragment);
                    }
                };
                // Pressing continuar while a countdown is already running swaps it out instead of
                // leaving two timers.
                if (activeTimer != null) activeTimer.cancel();
                activeTimer = countdownTimerPause2;
                countdownTimerPause2.start();
            }
        });

        CountdownTimer countdownTimerPause = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A tick that finds either flag set cancels the timer instead of updating, so
                // paused time does not run down.
                if (!paused && !backPressed) { // Only update UI if not paused
                    // Integer division floors the label: 2999 ms displays 2.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Remaining share of the rest from 0 to 100, equal to millis * 100 /
                    // (pauseSeconds * 1000); with 20 s, 5000 ms gives 5000 / 200 = 25.
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingTime = millisUntilFinished; // Save the remaining time
                } else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // A countdown finishing after a pause or an arrow press must stay silent and not
                // navigate.
                if (paused || backPressed) return;
                // The alert plays unless the "pito" preference is false.
                boolean sonar = prefs.getBoolean("pito", true);
                if (sonar) {
                    // Play the alert sound
                    AlertSound.playAlert(getContext());
                }
                boolean voz_prefs = prefs.getBoolean("voz", true);
                if (voz_prefs) {
                    String sugerencia = title;
                    speechHelper.speak(sugerencia);
                }
                // The final tick may leave the bar above zero, so it is cleared before moving on.
                progressBar.setProgress(0);
                Fragment fragment = new PainExerciseTimerFragmentTwo();
                replaceContent(fragment);
            }
        };
        // Stored so that continuar can cancel this first countdown.
        activeTimer = countdownTimerPause;
        countdownTimerPause.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Going to the background stops the countdown on its next tick; onStart resumes only the
        // GIF.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Also runs on the first start, so the GIF animates as the screen appears.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void replaceContent(Fragment fragment) {
        // Swaps R.id.content_main's content through the parent fragment manager; commit schedules
        // the change, and no back-stack entry is added.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
