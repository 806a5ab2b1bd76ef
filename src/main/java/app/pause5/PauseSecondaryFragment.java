package app.pause5;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.timer5.ExerciseTimerElevenFragment;
import exercise.timer5.ExerciseTimerTenFragment;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est07.WaEnt07;

/**
 * Pause before the eleventh exercise. It counts down the same WaEnt07.pauseSeconds as the previous
 * pause and then opens ExerciseTimerElevenFragment, while the left button goes back to
 * ExerciseTimerTenFragment.
 */
public class PauseSecondaryFragment extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speech = null;
    private SharedPreferences preferences;
    private int exerciseSeconds;
    /**
     * Set by the pause, info, left and right handlers and by onPause. Every tick reads it, so a running
     * countdown cancels itself within one 100 ms interval. Only continuar clears it and starts a
     * new countdown.
     */
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the last remaining time seen by a live tick, and continuar resumes from here, so up to
     * one tick interval is counted again. It stays 0 if no tick has run yet.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;
    /**
     * leftSpeech is the previous exercise's title, spoken when going back. title is the upcoming
     * exercise.
     */
    String leftSpeech, title,videoUrl,gifUrl, description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Initialize the variables with the values from WaEnt07
        leftSpeech = WaEnt07.exerciseTitle10;
        title = WaEnt07.exerciseTitle11;
        description = WaEnt07.exerciseDesc11;
        gifUrl = WaEnt07.exerciseGif11;
        videoUrl = WaEnt07.exerciseVideo11;

        // Set the title of the exercise
        TextView titleTextView = rootView.findViewById(R.id.titulo);
        titleTextView.setText(title);

        // Load the GIF into the GifImageView
        gifView = rootView.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        // Configura el ImageView con el icono de ejercicios red
        ImageView ejercicios = rootView.findViewById(R.id.ejer11);
        ejercicios.setImageResource(R.drawable.ic_ejercicios);
        ejercicios.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        // Layout params height is in pixels. It is set before the view is attached, so the first
        // layout uses it.
        ejercicios.getLayoutParams().height = 100;

        // Abre la Actividad DetailActCls cuando se hace clic en el LinearLayout info
        final String m = title, n = description, o = gifUrl, p = videoUrl;
        // The intent carries the values copied into m, n, o and p just above, even if the fields
        // change later.
        LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Detiene el GIF
                gifView.stopAnimation();
                paused = true;

                // Crea el Intent para abrir DetailActCls
                Intent detailIntent = new Intent(getContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", m);
                detailIntent.putExtra("desc", n);
                detailIntent.putExtra("gif", o);
                detailIntent.putExtra("video", p);
                startActivity(detailIntent);
            }
        });

        // Set the pause text
        TextView textPausa = rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // Load shared preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Must parse as a positive integer. A non-number throws NumberFormatException, and zero
        // leaves the progress divisor exerciseSeconds * 10 at zero. The pause length
        // exerciseSeconds * 1000 is computed in int before it is widened to long, e.g. 20 gives
        // 20000 ms.
        exerciseSeconds = Integer.parseInt(WaEnt07.restSeconds);

        // Mirror the progressBar
        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated so the bar empties toward the opposite side as progress falls.
        progressBar.setRotation(180);

        // Initialize the TextView that displays the remaining time
        timerText = rootView.findViewById(R.id.timer);

        // Initialize the TtsSpeaker
        speech = new TtsSpeaker();
        speech.init(getContext());

        // Calculate the time for the pause
        long pauseTime = exerciseSeconds * 1000;

        // Set the click listeners for the buttons
        ImageView pause = rootView.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Stop GIF
                gifView.stopAnimation();

                // Pause the timer
                paused = true;

                // "voz" defaults to true, so speech stays on unless the preference is stored as
                // false.
                if (preferences.getBoolean("voz", true))
                {
                    String speak = getResources().getString(R.string.sn_pause);
                    speech.speak(speak);
                }
            }
        });

        ImageView previous = rootView.findViewById(R.id.left);
        previous.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                // Pause the timer
                paused = true;
                // Skip the timer
                skipped = true;

                // Both flags are set before navigating, so this fragment's countdown cancels at
                // its next tick instead of updating the replaced views.
                if (preferences.getBoolean("voz", true))
                {
                    speech.speak(leftSpeech);
                }

                showFragment(new ExerciseTimerTenFragment());
            }
        });

        ImageView next = rootView.findViewById(R.id.right);
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Pause the timer
                paused = true;
                // Skip the timer
                skipped = true;

                if (preferences.getBoolean("voz", true))
                {
                    speech.speak(title);
                }
                showFragment(new ExerciseTimerElevenFragment());
            }
        });

        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (preferences.getBoolean("voz", true))
                {
                    String speak = getResources().getString(R.string.sn_weiter);
                    speech.speak(speak);
                }
                // Start GIF
                gifView.startAnimation();

                paused = false;
                skipped = false;

                // Starts a fresh countdown from remainingMillis. When it finishes it only
                // navigates, with no alert and no speech.
                CountdownTimer countDownTimer = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped)
                        {
                            cancel();
                        }
                        else
                        {
                            // Display the remaining time in seconds
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Calculate the progress of the progressBar
                            int progress = (int) (millisUntilFinished / (exerciseSeconds * 10));

                            // Set the progress of the progressBar
                            progressBar.setProgress(progress);

                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;

                        showFragment(new ExerciseTimerElevenFragment());

                    }

                };

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countDownTimer;
                countDownTimer.start();
            }
        });

        // Start the timer
        CountdownTimer countDownTimer = new CountdownTimer(pauseTime, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Progress is the remaining percentage for a bar whose max is 100. For example,
                // with 20 s and 5,000 ms left, 5000 / 200 = 25.
                if (paused || skipped)
                {
                    cancel();
                }
                else
                {
                    // Display the remaining time in seconds
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Calculate the progress of the progressBar
                    int progress = (int) (millisUntilFinished / (exerciseSeconds * 10));

                    // Set the progress of the progressBar
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;

                // "pito" also defaults to true, so the alert plays unless the preference is stored
                // as false.
                if (preferences.getBoolean("pito", true))
                {
                    // Play sound
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true))
                {
                    speech.speak(title);
                }

                // Reset the progressBar
                progressBar.setProgress(0);

                showFragment(new ExerciseTimerElevenFragment());

            }

        };

        countdownTimer = countDownTimer;
        countDownTimer.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop the GIF and pause the timer
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Does not clear paused, so a countdown stopped by onPause stays stopped until continuar is
     * pressed.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Resume the GIF animation
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop the GIF
        gifView.stopAnimation();
    }

    // Método para cambiar el fragmento
    public void showFragment(Fragment exFragment) {
// Obtener el FragmentManager y realizar la transacción del fragmento
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // Reemplazar el contenido del fragmento existente con el fragmento de ejercicio
        transaction.replace(R.id.content_main, exFragment);
        // Confirmar la transacción
        transaction.commit();
    }
}
