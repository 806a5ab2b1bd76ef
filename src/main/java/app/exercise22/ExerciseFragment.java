/*
 * Runs one timed exercise screen: it shows the exercise title and animated GIF, counts down a
 * duration read from CoolEnt02, and shows a seconds label and a progress bar. A CountdownTimer
 * ticks every 100 ms and reads the shared paused and navegating flags. Pause, info, the arrow
 * buttons and onPause set these flags, and the timer then cancels itself on its next tick.
 * Continue builds a fresh timer from the last remainingMillis. When a countdown finishes unpaused,
 * goToNextScreen plays the optional sound and speech, then swaps ExercisePauseFragment10 into
 * content_main.
 */
package app.exercise22;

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

import app.exercise.pause12.ExercisePauseFragment10;
import app.exercise.pause12.ExercisePauseSecondFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est02.CoolEnt02;

public class ExerciseFragment extends Fragment {

        String title, description, gifUrl, videoUrl, spokenText ;
        private GifImageView gifView;
        private TextView timerText;
        private ProgressBar progressBar;

        private TtsSpeaker speaker = null;
        private int durationSeconds;
        /**
         * Flags shared by every timer and button: paused stops the countdown, and navegating marks
         * that a fragment switch has begun, so a late onFinish never triggers a second switch.
         */
        private boolean paused = false, navegating = false ;
        private CountdownTimer countdownTimer;
        /**
         * Last time left seen by an unpaused tick; Continue resumes from this value, so time that
         * passes while paused is not counted.
         */
        private long   remainingMillis = 0;
        private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = CoolEnt02.exerciseTitle9;
        description = CoolEnt02.exerciseDesc9;

        gifUrl = CoolEnt02.exerciseGif9;
        videoUrl = CoolEnt02.exerciseVideo9;
        spokenText = CoolEnt02.exerciseTitle10;

        // These final locals keep the values read at this point for the info click handler below.
        final String titleText = title;
        final String descriptionText = description;
        final String gifLink = gifUrl;
        final String videoLink = videoUrl;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);

        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        ImageView ej9 = view.findViewById(R.id.ejer9);
        ej9.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams layoutParams = ej9.getLayoutParams();
        // The height is changed on the ImageView's existing params object, in pixels rather than
        // dp.
        layoutParams.height = 100;

        LinearLayout clk = view.findViewById(R.id.info);
        clk.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick (View v){
                gifView.stopAnimation();
                // Setting paused makes the running timer cancel itself on its next tick while the
                // detail screen is open.
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titleText);
                i.putExtra("desc", descriptionText);
                i.putExtra("gif", gifLink);
                i.putExtra("video", videoLink);
                startActivity(i);

            }
        });

        // Speech ("voz") and the alert sound ("pito") read their settings here and default to on
        // when no value is stored.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Duración del ejercicio en segundos
        durationSeconds = Integer.parseInt(CoolEnt02.workSeconds);

        ImageView button2 = view.findViewById(R.id.continuar);
        // Configura el clic del botón 2 para continuar
        button2.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reanuda el temporizador
                gifView.startAnimation();
                paused = false;
                navegating = false;

                // Continuing after the timer has finished or been cancelled starts from the last
                // stored remainder rather than the full duration.
                long millisInFuture = remainingMillis;

                CountdownTimer timer = new CountdownTimer(millisInFuture, 100) { // Usa 100 milisegundos como intervalo de conteo regresivo
                    public void onFinish() {
                        // If the user paused or left during the final interval, the finish is
                        // ignored and the screen stays put.
                        if (paused || navegating) return;
                        goToNextScreen();
                    }
                    public void onTick(long millisUntilFinished) {
                        if (paused || navegating) {
                            // The timer stops itself here rather than where the flag is set, so a
                            // pause takes effect within one 100 ms interval.
                            this.cancel();
                        } else {
                            // Actualiza la barra de progreso
                            // tiempo restante
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Each second is 10 ms of the divisor, so time left maps to 0 to 100:
                            // with 30 s, 15000 ms left gives 15000 / 300 = 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10)); // Progreso de 0 a 100
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                };
                // The old timer is cancelled before the swap, so two timers never update the same
                // views together.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
            }
        });

        ImageView button3 = view.findViewById(R.id.pausa);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set after speech starts; the timer reads it on its next tick and
                // cancels itself there.
                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }

                paused = true;
            }
        });

        ImageView button4 = view.findViewById(R.id.left);
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // navegating stops both tick updates and onFinish, so this manual switch is the
                // only navigation.
                navegating = true;

                if (preferences.getBoolean("voz", true)) {
                    // The spoken text joins the pause prefix with this exercise's own title, and
                    // the left arrow opens ExercisePauseSecondFragment.
                    String text = getResources().getString(R.string.pausa) + title;
                    speaker.speak(text);
                }

                showFragment(new ExercisePauseSecondFragment());
            }
        });

        ImageView button5 = view.findViewById(R.id.right);
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navegating = true;

                if (preferences.getBoolean("voz", true)) {
                    // The right arrow speaks the text stored as exerciseTitle10 and opens the same
                    // pause screen the timer reaches on its own.
                    String text = getResources().getString(R.string.pausa) + spokenText;
                    speaker.speak(text);
                }

                showFragment(new ExercisePauseFragment10());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // The bar is rotated half a turn, so as the value falls from 100 the bar empties from the
        // opposite end.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // The speaker is built here, after the click handlers are set but before any tap can run
        // them.
        speaker.init(getContext());

        // Configura el temporizador
        long millisInFuture = durationSeconds * 1000; // Convierte segundos a milisegundos

        CountdownTimer timer = new CountdownTimer(millisInFuture, 100) { // Usa 100 milisegundos como intervalo de conteo regresivo
            public void onFinish() {
                if (paused || navegating) return;
                goToNextScreen();
            }

            public void onTick(long millisUntilFinished) {
                if (paused || navegating) {
                    this.cancel();
                } else {
                    // Actualiza la barra de progreso
                    // tiempo restante
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10)); // Progreso de 0 a 100
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        };
        // Stored so the Continue handler can cancel this first timer before it replaces it.
        countdownTimer = timer;
        timer.start();

        return view;
    }

    private void goToNextScreen() {
        // Lógica para pasar a la siguiente pantalla
        // (cuando el temporizador termina)

        progressBar.setProgress(0); // Vacía la barra de progreso

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa) + spokenText;
            speaker.speak(text);
        }

        // Uses the same target as the right arrow, so finishing and skipping lead to the same
        // pause screen.
        showFragment(new ExercisePauseFragment10());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausa el GifImageView
        gifView.stopAnimation();
        // Leaving the screen marks the countdown paused; onStart restarts only the GIF, so the
        // timer resumes only when Continue is tapped.
        paused = true;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Reanuda el GifImageView
        gifView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        // Pausa el GifImageView
        gifView.stopAnimation();
    }

    public void showFragment(Fragment fragment) {
        // The swap uses the parent fragment manager, and commit schedules it to run later rather
        // than at once.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment); // Pone el fragmento en el contenedor content_main
        transaction.commit();
    }
}
