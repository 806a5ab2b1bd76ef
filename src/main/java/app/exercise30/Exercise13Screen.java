/*
 * Shows the exercise whose EstMusc03 fields are numbered 13 and runs a countdown for
 * EstMusc03.exerciseSecs seconds in 100 ms ticks. The countdown drives a seconds label and a
 * progress bar. Button lambdas, lifecycle callbacks and the timer share the paused and skipping
 * flags. Any handler that sets a flag stops the timer at its next tick and blocks its finish
 * action. Resume starts a fresh timer from remainingMillis. Finishing or pressing the right arrow
 * moves to PauseFragmentSecond, and the left arrow moves to PauseFragmentFirst.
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

import app.exercise.pause16.PauseFragmentFirst;
import app.exercise.pause16.PauseFragmentSecond;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;

public class Exercise13Screen extends androidx.fragment.app.Fragment {
    //Se crearan variables de caracter global.
    //Tendran que ver con duracion de la rutina, entrenamiento.
    private android.widget.ProgressBar progressBar;
    private android.widget.TextView timerText;
    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Parsed from text in onCreateView. It is used both for the first timer's length and as the
     * fixed base of the progress calculation.
     */
    private int durationSeconds;
    String title ;
    String description;
    String gifUrl ;
    String videoUrl ;
    /**
     * Title of the exercise numbered 14, spoken after the pausa text on finish and on the right
     * arrow.
     */
    String speechText ;

    // Variables de estado
    private TtsSpeaker speaker = null;
    /**
     * Cleared only by resume; set by info, pause, the arrows and onPause.
     */
    private boolean paused = false; // indicador de pausa
    private boolean skipping = false; // indicador de salto
    private CountdownTimer countdownTimer;
    /**
     * Updated only by ticks that pass the flag check. It is 0 before the first tick, which gives
     * resume a zero-length timer.
     */
    private long remainingMillis = 0; // Tiempo restante para continuar

    /**
     * Reached only through onFinish with both flags clear. It resets the bar, then beeps and
     * speaks depending on "pito" and "voz", which default to true when unset, and finally replaces
     * this screen.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            speaker.speak(getResources().getString(R.string.pausa) + speechText);
        }
        replaceFragment(new PauseFragmentSecond());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // speechText takes the following exercise's title, not this one's.
        title = EstMusc03.exerciseTitle13;
        description = EstMusc03.exerciseDesc13;
        gifUrl = EstMusc03.exerciseGif13;
        videoUrl = EstMusc03.exerciseVideo13;
        speechText= EstMusc03.exerciseTitle14;
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        ImageView frame = view.findViewById(R.id.ejer13);
        frame.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = frame.getLayoutParams();
        // Pixel height applied through the params object before the first layout.
        params.height = 100;
        LinearLayout linearLayout = view.findViewById(R.id.info);
        linearLayout.setOnClickListener((View.OnClickListener) v -> {
            gifView.stopAnimation();
            // Marking paused stops the countdown while the detail activity is open; only resume
            // restarts it.
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", title);
            intent.putExtra("desc", description);
            intent.putExtra("gif", gifUrl);
            intent.putExtra("video", videoUrl);
            startActivity(intent);
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The same EstMusc03.exerciseSecs value as the other screens; non-numeric text makes parseInt throw
        // NumberFormatException.
        durationSeconds = Integer.parseInt(EstMusc03.exerciseSecs);
        ImageView btnResume = view.findViewById(R.id.continuar);
        btnResume.setOnClickListener((View.OnClickListener) v -> {
            gifView.startAnimation();
            paused = false;
            // Both flags are cleared before the new timer is built, otherwise its first tick would
            // cancel it at once.
            skipping = false;
            // usa el tiempo restante
            long millisUntilFinished = remainingMillis;
            // The earlier timer is cancelled, and a new one starts from the last saved
            // tick. Up to 100 ms may repeat.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(millisUntilFinished, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!paused && !skipping) {
                        long secondsLeft = millisUntilFinished / 1000;
                        timerText.setText(String.valueOf(secondsLeft));
                        // Scales remaining time to 0..100 of the full duration. If durationSeconds
                        // is 20, the divisor is 200, and 5000 ms left gives 25. The divisor is
                        // zero when durationSeconds is 0.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    } else {
                        // Self-cancel is the only way pause or skip stop a running timer.
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    // Prevents a timer that completes after a pause or an arrow press from
                    // replacing the fragment a second time.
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
            // Set after the speech call; the running timer cancels at its next tick, up to about
            // 100 ms later.
            paused = true;
        });

        // Manejo de botones de navegación para ir a otras fragments si se desea
        ImageView btnLeft = view.findViewById(R.id.left);
        btnLeft.setOnClickListener((View.OnClickListener) v -> {
            paused = true;
            // skipping is set along with paused so that the abandoned timer cannot trigger
            // onExerciseFinished after the replace.
            skipping = true;
            if (preferences.getBoolean("voz", true)) {
                // The left arrow announces this exercise's own title, while the right arrow
                // announces the next one.
                speaker.speak(getResources().getString(R.string.pausa) + title);
            }
            replaceFragment(new PauseFragmentFirst());
        });
        ImageView btnRight = view.findViewById(R.id.right);
        btnRight.setOnClickListener((View.OnClickListener) v -> {
            paused = true;
            skipping = true;
            if (preferences.getBoolean("voz", true)) {
                speaker.speak(getResources().getString(R.string.pausa) + speechText);
            }
            replaceFragment(new PauseFragmentSecond());
        });

        // Must run before the timer starts, since ticks write these views and onFinish speaks
        // through speaker.
        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree rotation mirrors the bar, so it drains toward the other side.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // int multiplication before widening to long; 45 seconds gives 45000 ms, and values above
        // 2147483 seconds would overflow.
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
        // Stops the countdown at its next tick when the screen is left; onStart restarts only the
        // GIF.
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
     * Replaces the content of R.id.content_main in the parent manager. The commit is scheduled and
     * does not run immediately.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
