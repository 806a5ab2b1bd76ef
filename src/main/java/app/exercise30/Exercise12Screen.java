/*
 * Runs one timed exercise screen for the fields numbered 12 in EstMusc03: it shows their title and
 * GIF, links to a detail activity, and counts down EstMusc03.exerciseSecs seconds in 100 ms ticks,
 * updating a seconds label and a progress bar. The paused and skipping flags are shared by the
 * button listeners, the lifecycle callbacks and the timer. Setting either flag makes the running
 * timer cancel itself on its next tick and skip its finish action. Resume builds a new timer from
 * remainingMillis, the last ticked value. When the exercise finishes, or an arrow is pressed, a
 * pause fragment is swapped in through replaceFragment, with an optional beep and speech
 * controlled by the "pito" and "voz" preferences.
 */
package app.exercise30;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.pause16.ExercisePauseFragment12;
import app.exercise.pause16.PauseFragmentFirst;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;

public class Exercise12Screen extends Fragment {
    //Se crearan variables de caracter global.
    //Tendran que ver con duracion de la rutina, entrenamiento.
    private android.widget.ProgressBar progressBar;
    private android.widget.TextView timerText;
    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Whole seconds parsed once in onCreateView. It sizes the first timer and is the divisor base
     * for every progress value, so it must be set before any timer starts.
     */
    private int durationSeconds;
    String title ;
    String description;
    String gifUrl ;
    String videoUrl ;
    /**
     * Holds the next-numbered exercise title. It is spoken after the pausa string when this
     * exercise ends or the right arrow is pressed.
     */
    String speechText ;

    // Variables de estado
    private TtsSpeaker speaker = null;
    /**
     * Set by info, pause, both arrows and onPause, and cleared only by resume. While it is true,
     * ticks cancel the timer instead of updating the views.
     */
    private boolean paused = false; // indicador de pausa
    /**
     * Set only by the arrow buttons, always together with paused, and cleared by resume.
     */
    private boolean skipping = false; // indicador de salto
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished seen by an active tick. It stays 0 until the first tick, so
     * pressing resume before any tick starts a zero-length timer.
     */
    private long remainingMillis = 0; // Tiempo restante para continuar

    /**
     * Called from a timer's onFinish only when neither flag is set. It zeroes the bar, optionally
     * beeps and speaks, then swaps in PauseFragmentFirst. It needs progressBar, preferences and
     * speaker to be assigned already.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            speaker.speak(getResources().getString(R.string.pausa) + speechText);
        }
        replaceFragment(new PauseFragmentFirst());
    }

    @Override
    public View onCreateView(
            android.view.LayoutInflater inflater,
            android.view.ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_clase_ejercicio,
                container,
                false
        );

        // The static values are copied each time the view is created, so changes in EstMusc03
        // appear only on the next onCreateView.
        title = EstMusc03.exerciseTitle12;
        description = EstMusc03.exerciseDesc12;
        gifUrl = EstMusc03.exerciseGif12;
        videoUrl = EstMusc03.exerciseVideo12;
        speechText= EstMusc03.exerciseTitle13;

        // 1. Configuración inicial de vistas
        android.widget.TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        android.widget.ImageView frame = view.findViewById(R.id.ejer12);
        frame.setImageResource(R.drawable.ic_tool_8);
        android.view.ViewGroup.LayoutParams params = frame.getLayoutParams();
        // The height is in pixels. The view has not been laid out yet, so the changed params take
        // effect at its first layout.
        params.height = 100;


        android.widget.LinearLayout linearLayout = view.findViewById(R.id.info);

        linearLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                gifView.stopAnimation();
                // Opening the details stops the countdown at its next tick. After returning, the
                // user must press resume, because onStart restarts only the GIF.
                paused = true;
                android.content.Intent intent = new android.content.Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Exercise13Screen and Exercise14Screen parse the same EstMusc03.exerciseSecs value. A non-numeric value makes
        // parseInt throw NumberFormatException before the view is returned.
        durationSeconds = Integer.parseInt(EstMusc03.exerciseSecs);

        android.widget.ImageView btnResume = view.findViewById(R.id.continuar);
        btnResume.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // usa el tiempo restante
                long millisUntilFinished = remainingMillis;
                // A stopped timer cannot be restarted, so resume cancels it and builds a
                // new one from remainingMillis. That value is from the last tick, so up to 100 ms
                // may be counted again.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisUntilFinished, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            long secondsLeft = millisUntilFinished / 1000;
                            timerText.setText(String.valueOf(secondsLeft));
                            // Remaining time as a share of the full duration, scaled to 0..100.
                            // With durationSeconds 30 the divisor is 300, so 15000 ms left gives
                            // 50. After a resume the base is still the full duration.
                            int progress = (int)(millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // Cancelling from inside a tick is how pause and skip stop this timer;
                            // remainingMillis keeps the last active value.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // After an arrow press the fragment has already been replaced, so a late
                        // finish must not replace it again.
                        if (paused || skipping) return;
                        onExerciseFinished();
                    }
                }.start();
                // Decir "sn_weiter"
                if (preferences.getBoolean("voz", true)) {
                    String palabra = getResources().getString(R.string.sn_weiter);
                    speaker.speak(palabra);
                }
            }
        });

        android.widget.ImageView btnPause = view.findViewById(R.id.pausa);
        btnPause.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                gifView.stopAnimation();
                // Decir "sn_pause" si hay voz
                if (preferences.getBoolean("voz", true)) {
                    String palabra = getResources().getString(R.string.sn_pause);
                    speaker.speak(palabra);
                }
                // The timer keeps running until its next tick sees this flag and cancels, which is
                // at most about 100 ms later.
                paused = true;
            }
        });

        // Manejo de botones de navegación para ir a otras fragments si se desea
        android.widget.ImageView btnLeft = view.findViewById(R.id.left);
        btnLeft.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                paused = true;
                // Both flags are set before replaceFragment so that the old timer cannot call
                // onExerciseFinished once this screen is gone.
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    // Unlike the right arrow, this speaks the current exercise's title rather than
                    // the next one.
                    speaker.speak(getResources().getString(R.string.pausa) + title);
                }
                replaceFragment(new ExercisePauseFragment12());
            }
        });
        android.widget.ImageView btnRight = view.findViewById(R.id.right);
        btnRight.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(getResources().getString(R.string.pausa) + speechText);
                }
                replaceFragment(new PauseFragmentFirst());
            }
        });

        // These views and the speaker must be assigned before the timer below starts. Its ticks
        // write timerText and progressBar, and its finish uses speaker.
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees draws the bar mirrored, so it empties toward the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The multiplication is done in int and widened afterwards, so durationSeconds above
        // 2147483 would overflow. For example, 30 s gives 30000 ms.
        long totalMillis = durationSeconds * 1000; // conversión en ms
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    long secondsLeft = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(secondsLeft));
                    int progress = (int)(millisUntilFinished / (durationSeconds * 10));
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
        // Leaving the screen halts the countdown at the next tick; coming back does not restart
        // it.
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
     * Puts the given fragment into R.id.content_main of the parent fragment manager. commit
     * schedules the swap, so it happens after the calling handler returns.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
