/*
 * Runs one timed step of a warm-up routine: it reads the step's name, description, GIF and video
 * from static WaEnt01 fields, plays the GIF and counts the shared work time down on a progress bar
 * and a seconds label. The countdown callbacks and the buttons share the flags isPaused and
 * skipExercisePause plus pausedTimeRemaining. The buttons only flip flags, and Continue swaps in a
 * fresh countdown from the saved remainder. When time runs out, or an arrow is pressed, it
 * optionally beeps and speaks, then replaces itself in content_main with a neighbouring pause
 * screen.
 */
package app.exercise32;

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

import app.exercise.pause18.ExercisePauseThirdFragment;
import app.exercise.pause18.WarmUpPauseFragment13;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

/**
 * One timed warm-up exercise. It shows entry 12 from WaEnt01, counts down its work time, then
 * moves to the pause before entry 13. Pausing never cancels the countdown. It stops itself on the
 * next tick once isPaused or skipExercisePause is set.
 */
public class WarmUpStepFragmentD extends Fragment {

    private ProgressBar progressBar;
    private TextView timerView;
    private SharedPreferences sharedPreferences;
    /**
     * Parsed from WaEnt01.exerciseTime in onCreateView, it must be a positive integer, because
     * every tick divides by exerciseDuration * 10 and a zero would throw ArithmeticException.
     */
    private int exerciseDuration; // Duración en segundos
    private GifImageView gifImageView;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String proxTitle;
    private TtsSpeaker ttsManager = null;

    /**
     * Set by the pause button, the info panel, both arrows and onPause, and cleared only by
     * Continue. While it is true, each tick cancels its countdown instead of updating the view.
     */
    private boolean isPaused = false;
    /**
     * Marks that an arrow button has already navigated away, so onFinish must not replace the
     * fragment a second time.
     */
    private boolean skipExercisePause = false;
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished seen by a running tick, which Continue restarts from. It stays 0 if
     * Continue is pressed before any running tick has happened.
     */
    private long pausedTimeRemaining = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

// Lógica para inicializar la vista del ejercicio actual
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Each of these is a static field read once at view creation. proxTitle is used only in
        // the spoken messages about the next pause.
        title = WaEnt01.exerciseName12;
        description = WaEnt01.exerciseDesc12;
        gifUrl = WaEnt01.exerciseGif12;
        videoUrl = WaEnt01.exerciseVideo12;
        proxTitle = WaEnt01.exerciseName13;

// Usar la vista para acceder a la vista de texto específica
        TextView tituloTextView = view.findViewById(R.id.titulo);
        tituloTextView.setText(title);

        gifImageView = view.findViewById(R.id.gifImageView);
// Cargar el gif desde la URL
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifImageView);
        // Fixed local copies captured by the info listener, holding the values as of view
        // creation.
        final String detailTitle = title;
        final String detailDescription = description;
        final String detailGif = gifUrl;
        final String detailVideo = videoUrl;
        ImageView toolIcon = view.findViewById(R.id.ejer12);
        toolIcon.setImageResource(R.drawable.ic_tool_8);
        // The height goes straight into the layout params before the view is attached, so the
        // first layout pass picks it up without requestLayout. The value is in pixels.
        toolIcon.getLayoutParams().height = 100;
        LinearLayout info12 = view.findViewById(R.id.info);
        info12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                isPaused = true;  // Pausar el temporizador al salir
                // These four extras carry this step's data to DetailActCls. Any renamed key must
                // be matched where the extras are read.
                Intent intent12 = new Intent(getContext(), DetailActCls.class);
                intent12.putExtra("titulo", detailTitle);
                intent12.putExtra("desc", detailDescription);
                intent12.putExtra("gif", detailGif);
                intent12.putExtra("video", detailVideo);
                startActivity(intent12); // Abre la actividad de detalle
            }
        });

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String workTimeStr = WaEnt01.exerciseTime;
        // Integer.parseInt throws NumberFormatException if exerciseTime is not a plain integer
        // string, which fails view creation.
        exerciseDuration = Integer.parseInt(workTimeStr);

// Botón continuar
        ImageView continua = view.findViewById(R.id.continuar);
        continua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
// Logica para reanudar
                gifImageView.startAnimation();
                isPaused = false;
                skipExercisePause = false;
                // The old countdown is cancelled, and a new one starts from the last remaining
                // time recorded by an active tick.
                long remaining = pausedTimeRemaining;
                if (countdownTimer != null) countdownTimer.cancel();
                // The restarted countdown repeats the first one's tick logic, so progress stays
                // relative to the full exerciseDuration, not to the shorter remaining time.
                countdownTimer = new CountdownTimer(remaining, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !skipExercisePause) {

                            timerView.setText(String.valueOf(millisUntilFinished / 1000));
                            // With exerciseDuration 30 the divisor is 300: 30000 ms gives 100,
                            // 15000 ms gives 50 and 299 ms gives 0, so progress is the remaining
                            // share in percent, truncated.
                            int progress = (int) (millisUntilFinished / (exerciseDuration * 10));
                            progressBar.setProgress(progress);
                            pausedTimeRemaining = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A countdown stopped by either flag returns here, so a pause or an arrow
                        // jump never causes the finish beep or a second navigation.
                        if (isPaused || skipExercisePause) return;
                        onTimerFinished();
                    }
                }.start();
                // "voz" defaults to true, so speech is on when the key was never stored.
                if (sharedPreferences.getBoolean("voz", true)) {
                    String textoAHablar = getResources().getString(R.string.sn_weiter);
                    ttsManager.speak(textoAHablar);
                }
            }
        });

// Botón pausar
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
// Pausar el temporizador
                gifImageView.stopAnimation();

                if (sharedPreferences.getBoolean("voz", true)) {
                    String textoAHablar = getResources().getString(R.string.sn_pause);
                    ttsManager.speak(textoAHablar);
                }
                // Only the flag changes, and pausedTimeRemaining keeps the value from the last
                // tick that ran before it.
                isPaused = true;
            }
        });

// Botón izquierdo (<<)
        ImageView izquierda = view.findViewById(R.id.left);
        izquierda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
// Detener el ejercicio actual
                isPaused = true;
                // Both flags are set before navigating, so the old countdown cancels on its next
                // tick and its onFinish cannot also replace the fragment.
                skipExercisePause = true;
// Saltar a la pausa anterior
                if (sharedPreferences.getBoolean("voz", true)) {
                    String textoAHablar = getResources().getString(R.string.pausa);
                    // The left arrow speaks the current title, while the right arrow and
                    // onTimerFinished speak proxTitle.
                    ttsManager.speak(textoAHablar + title);
                }
                // The left arrow targets ExercisePauseThirdFragment, whereas the right arrow and
                // the finish path both go to WarmUpPauseFragment13.
                showStep(new ExercisePauseThirdFragment());
            }
        });

// Botón derecho (>>)
        ImageView derecha = view.findViewById(R.id.right);
        derecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
 // Detener el ejercicio actual
                isPaused = true;
                skipExercisePause = true;

// Saltar a la siguiente pausa
                if (sharedPreferences.getBoolean("voz", true)) {
                    String textoAHablar = getResources().getString(R.string.pausa);
                    ttsManager.speak(textoAHablar + proxTitle);
                }
                showStep(new WarmUpPauseFragment13());
            }
        });

// Progress bar y temporizador
        progressBar = view.findViewById(R.id.progressBar);
        // A 180-degree rotation mirrors the bar, so its shrinking fill is anchored at the opposite
        // end.
        progressBar.setRotation(180);
        // progressBar and timerView must be assigned before the countdown below starts, since its
        // ticks write to both.
        timerView = view.findViewById(R.id.timer);

// Inicializar TTS
        ttsManager = new TtsSpeaker();
        // Created after the listeners are attached but before the view is returned, so it exists
        // before any speaking button can be clicked.
        ttsManager.init(getContext());


        // exerciseDuration * 1000 is computed in int before widening to long, so durations must
        // stay below about 2,147,483 seconds.
        long workTimeMillis = exerciseDuration * 1000;
        countdownTimer = new CountdownTimer(workTimeMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !skipExercisePause) {
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (exerciseDuration * 10));
                    progressBar.setProgress(progress);
                    pausedTimeRemaining = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (isPaused || skipExercisePause) return;
                onTimerFinished();
            }
        }.start();


        return view;
    }

    private void onTimerFinished() {
        // Empties the bar explicitly instead of relying on a last tick to reach zero.
        progressBar.setProgress(0);
        // "pito" controls the beep and "voz" the speech, and both default to true when unset.
        if (sharedPreferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (sharedPreferences.getBoolean("voz", true)) {
            String textoAHablar = getResources().getString(R.string.pausa) + proxTitle;
            ttsManager.speak(textoAHablar);
        }
        // This is reached only from an onFinish with both flags clear. Because onPause sets
        // isPaused, a finish after the fragment is paused commits no transaction.
        showStep(new WarmUpPauseFragment13());  // Ir a la siguiente pausa
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detener el GIF y pausar el temporizador
        gifImageView.stopAnimation();
        // onStart restarts only the GIF and leaves isPaused true, so after returning from the
        // detail screen or the background the countdown waits for Continue.
        isPaused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    public void showStep(Fragment fragment) {
        // Replace the main content with the given fragment
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        // replace removes this fragment from content_main. commit schedules the change instead of
        // applying it at once, and it throws IllegalStateException if called after the host saved
        // its state.
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
