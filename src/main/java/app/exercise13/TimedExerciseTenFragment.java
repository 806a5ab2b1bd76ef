/*
 * Drives the exercise screen built from the M02Act fields with suffix 34, counting down the shared
 * exercise length and then moving to SecondExercisePauseFragment. One timer is live at a time: it
 * is created in onCreateView, and Continue replaces it with one resumed from remainingMillis.
 * Pause, Info and onPause set paused, while the two arrow buttons set both flags and leave for
 * different pause screens. The left button goes to ExercisePauseFragment, and the right button and
 * the end of the countdown go to SecondExercisePauseFragment.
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

import app.pause3.ExercisePauseFragment;
import app.pause3.SecondExercisePauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent02.M02Act;

public class TimedExerciseTenFragment extends Fragment {

    /**
     * Set up in onCreateView before the first timer. Every prompt, including the one spoken on
     * finish, goes through it.
     */
    private TtsSpeaker speaker = null;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences preferences;
    private int durationSeconds;
    /**
     * Read by every tick and by onFinish. Only Continue sets it back to false.
     */
    private boolean paused = false;
    /**
     * Set by both arrow buttons alongside paused; Continue clears it.
     */
    private boolean skipped = false;
    /**
     * Reference to the latest timer, used by Continue to cancel it before starting a replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Saved on each uninterrupted tick and used as the starting time of the resumed timer. It is 0
     * until the first tick.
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
        title = M02Act.exerciseTitle34;
        description = M02Act.exerciseDesc34;
        gifUrl = M02Act.exerciseGif34;
        videoUrl = M02Act.exerciseVideo34;
        // Read from a different M02Act title field than the displayed one. It is spoken when
        // moving to SecondExercisePauseFragment.
        spokenTitle = M02Act.exerciseTitle35;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        // Glide loads the GIF in the background into the view that the controls and lifecycle
        // methods animate.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // Final copies that the Info listener can capture.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        ImageView ejer10 = view.findViewById(R.id.ejer10);
        ejer10.setImageResource(R.drawable.ic_tool_8);
        // The height value is in pixels.
        ejer10.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown stops while the detail activity is shown and stays stopped after
                // returning until Continue.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        // Configuración
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException when exerciseSeconds is not a plain integer. This one value
        // scales every timer and the progress bar.
        durationSeconds = Integer.parseInt(M02Act.exerciseSeconds);

        // Botón continuar
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                // Resetting both flags before creating the timer lets its first tick proceed.
                paused = false;
                skipped = false;

                // Picks up from the last saved remaining time rather than restarting the full
                // duration.
                CountdownTimer countDownTimerResume = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pause and skip cancel through flags, not a stored reference, so the
                        // stop lands on the next 100 ms tick.
                        if (paused || skipped) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of the full duration remaining. For example, 20 s with 5000
                            // ms left gives 5000 / 200 = 25. The divisor always uses the full
                            // duration, even for a resumed timer.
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
                // A timer may still be running if Continue is pressed twice. Cancelling it first
                // keeps two timers from driving the views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countDownTimerResume;
                countDownTimerResume.start();

                // Spoken only when "voz" is true or has never been stored.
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
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    speaker.speak(texto);
                }
                // The running timer sees this on its next tick and cancels itself, leaving
                // remainingMillis for Continue.
                paused = true;
            }
        });

        // Botón izquierda
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set first, so the timer neither ticks into the old views nor
                // triggers the finish path after the replacement.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.pausa);
                    // Announces this screen's own title, while the right button and the finish
                    // path announce spokenTitle.
                    speaker.speak(texto + title);
                }
                showFragment(new ExercisePauseFragment());
            }
        });

        // Botón derecha
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.pausa);
                    speaker.speak(texto + spokenTitle);
                }
                // Leads to the same screen, with the same prompt, as an uninterrupted finish.
                showFragment(new SecondExercisePauseFragment());
            }
        });

        // Progreso
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar drains toward the opposite side from its default fill.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Inicializar text-to-speech
        speaker = new TtsSpeaker();
        // Initialised before the timer starts, because onCountdownFinished speaks through it.
        speaker.init(getContext());

        // Temporizador principal
        CountdownTimer countDownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    // Shows truncated whole seconds, so 1999 ms left shows 1.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Interrupted countdowns end silently, so only a full, unpaused run moves on.
                if (paused || skipped) return;
                onCountdownFinished();
            }
        };
        countdownTimer = countDownTimer;
        countDownTimer.start();

        return view;
    }

    /**
     * Reached only from an uninterrupted onFinish. It clears the bar, plays the alert unless
     * "pito" is false, speaks the prompt unless "voz" is false, and replaces this screen.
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

        showFragment(new SecondExercisePauseFragment());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes the GIF each time the fragment becomes visible, independently of the countdown,
        // which waits for Continue.
        gifView.startAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Flags a pause so that a timer running in the background cannot finish and replace the
        // fragment.
        paused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content of content_main in the parent fragment manager with the given fragment,
     * removing this one. The commit is queued, not executed immediately.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
