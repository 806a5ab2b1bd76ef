/*
 * Drives the exercise screen for the EstMusc03 fields numbered 14. It shows the title and GIF,
 * opens a detail activity, and counts down EstMusc03.exerciseSecs seconds with 100 ms ticks that
 * update a label and a progress bar. The flags paused and skipping, written by the buttons and
 * onPause, are read by every tick and finish callback. A set flag cancels the timer and suppresses
 * navigation. Resume rebuilds the timer from remainingMillis. Completion and the right arrow go to
 * PauseFragmentThird, and the left arrow goes to PauseFragmentSecond.
 */
package app.exercise30;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.pause16.PauseFragmentSecond;
import app.exercise.pause16.PauseFragmentThird;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;

public class Exercise14Screen extends androidx.fragment.app.Fragment {
    //Se crearan variables de caracter global.
    //Tendran que ver con duracion de la rutina, entrenamiento.
    private android.widget.ProgressBar progressBar;
    private android.widget.TextView timerText;
    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Length of the exercise in seconds. It serves as the full-duration base of every progress
     * value, including after a resume.
     */
    private int durationSeconds;
    String title ;
    String description;
    String gifUrl ;
    String videoUrl ;
    /**
     * Holds the exercise title numbered 15, announced after the pausa string on completion and on
     * the right arrow.
     */
    String speechText ;

    // Variables de estado
    private TtsSpeaker speaker = null;
    /**
     * While true, ticks cancel instead of drawing. resume is the only handler that sets it back to
     * false.
     */
    private boolean paused = false; // indicador de pausa
    private boolean skipping = false; // indicador de salto
    private CountdownTimer countdownTimer;
    /**
     * Written only by active ticks, so after a pause it holds the value from the last tick before
     * the cancel.
     */
    private long remainingMillis = 0; // Tiempo restante para continuar

    /**
     * Runs when an unflagged timer ends. It zeroes the bar, then beeps and speaks according to
     * "pito" and "voz", both defaulting to true, and finally swaps in the next pause fragment.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            speaker.speak(getResources().getString(R.string.pausa) + speechText);
        }
        // The fully qualified name refers to the same imported PauseFragmentThird class.
        replaceFragment(new app.exercise.pause16.PauseFragmentThird());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = EstMusc03.exerciseTitle14;
        description = EstMusc03.exerciseDesc14;
        gifUrl = EstMusc03.exerciseGif14;
        videoUrl = EstMusc03.exerciseVideo14;
        // speechText takes the next exercise's title, used for the announcements toward
        // PauseFragmentThird.
        speechText= EstMusc03.exerciseTitle15;
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView frame = view.findViewById(R.id.ejer14);
        frame.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = frame.getLayoutParams();
        // Sets a 100 pixel height before the view's first layout, so no relayout call is needed.
        params.height = 100;

        LinearLayout linearLayout = view.findViewById(R.id.info);
        linearLayout.setOnClickListener((View.OnClickListener) v -> {
            gifView.stopAnimation();
            // The countdown cancels at its next tick while details are shown, and it stays stopped
            // until resume.
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", title);
            intent.putExtra("desc", description);
            intent.putExtra("gif", gifUrl);
            intent.putExtra("video", videoUrl);
            startActivity(intent);
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Reads the same EstMusc03.exerciseSecs value as the other screens; parseInt throws NumberFormatException on
        // non-numeric text.
        durationSeconds = Integer.parseInt(EstMusc03.exerciseSecs);

        ImageView btnResume = view.findViewById(R.id.continuar);
        btnResume.setOnClickListener((View.OnClickListener) v -> {
            gifView.startAnimation();
            paused = false;
            // Clearing skipping matters too: a timer built while it is still set would cancel on
            // its first tick.
            skipping = false;
            // usa el tiempo restante
            long millisUntilFinished = remainingMillis;
            // Restarts from remainingMillis with a new timer, cancelling the old one first.
            // Up to 100 ms since the last tick may be counted again.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(millisUntilFinished, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!paused && !skipping) {
                        long secondsLeft = millisUntilFinished / 1000;
                        timerText.setText(String.valueOf(secondsLeft));
                        // Maps remaining time to 0..100 of the whole exercise. For 40 seconds the
                        // divisor is 400, so 10000 ms left gives 25.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    } else {
                        // Cancelling here leaves remainingMillis at the value from the last active
                        // tick.
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    // A late finish after an arrow press must not swap fragments again.
                    if (paused || skipping) return;
                    onExerciseFinished();
                }
            }.start();
            // Decir "sn_weiter"
            if (preferences.getBoolean("voz", true)) {
                String palabra = getResources().getString(R.string.sn_weiter);
                speaker.speak(palabra);
            }
        });

        ImageView btnPause = view.findViewById(R.id.pausa);
        btnPause.setOnClickListener((View.OnClickListener) v -> {
            gifView.stopAnimation();
            // Decir "sn_pause" si hay voz
            if (preferences.getBoolean("voz", true)) {
                String palabra = getResources().getString(R.string.sn_pause);
                speaker.speak(palabra);
            }
            // The timer stops at its next tick, at most about 100 ms after this.
            paused = true;
        });

        // Manejo de botones de navegación para ir a otras fragments si se desea
        ImageView btnLeft = view.findViewById(R.id.left);
        btnLeft.setOnClickListener((View.OnClickListener) v -> {
            paused = true;
            // Both flags are set before navigating, so the old timer can neither draw on nor
            // advance from a screen that has been replaced.
            skipping = true;
            if (preferences.getBoolean("voz", true)) {
                // This announces the current title, whereas the right arrow announces the next
                // one.
                speaker.speak(getResources().getString(R.string.pausa) + title);
            }
            replaceFragment(new PauseFragmentSecond());
        });
        ImageView btnRight = view.findViewById(R.id.right);
        btnRight.setOnClickListener((View.OnClickListener) v -> {
            paused = true;
            skipping = true;
            if (preferences.getBoolean("voz", true)) {
                speaker.speak(getResources().getString(R.string.pausa) + speechText);
            }
            replaceFragment(new PauseFragmentThird());
        });

        // Assigned before the timer starts, because the first tick draws into these views and
        // finishing speaks through speaker.
        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree turn mirrors the bar's fill direction.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // int product widened afterwards: 60 seconds gives 60000 ms, and more than 2147483 seconds
        // would overflow.
        long totalMillis = durationSeconds * 1000; // conversión en ms
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    long secondsLeft = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(secondsLeft));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onExerciseFinished();
            }
        }.start();

        return view;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Detener el GIF y marcar pausa
        gifView.stopAnimation();
        // Halts the countdown once the screen is left; it does not restart when the screen is
        // shown again.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Continuar el GIF
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the given fragment into R.id.content_main via the parent manager. The transaction is
     * committed asynchronously.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
