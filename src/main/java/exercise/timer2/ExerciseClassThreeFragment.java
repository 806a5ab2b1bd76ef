/*
 * Runs the timed screen for M01Act's exercise-03 values and leads on to the next step. The left
 * button goes to PauseFragmentC. The right button and the end of the countdown both go to
 * ExercisePauseOneFragment2 and speak the pause phrase with extraNote. A countdown built in
 * onCreateView, and a replacement made on each continue press, share the paused, stopped and
 * remainingMillis fields. Pause, leave, next, the info panel and onPause only raise flags, which
 * the live timer checks on its next tick. Voice and beep cues are gated by the "voz" and "pito"
 * default preferences, both on when unset.
 */
package exercise.timer2;

import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.pause2.ExercisePauseOneFragment2;
import app.pause2.PauseFragmentC;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;

public class ExerciseClassThreeFragment extends Fragment {

    /**
     * The first four come from M01Act's exercise-03 fields. extraNote holds the exerciseTitle04
     * value and is spoken whenever this screen moves forward.
     */
    String title,description,gifUrl,videoUrl,extraNote;

    private GifImageView gifView;

    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Whole seconds parsed from M01Act.exerciseSeconds. It sets the fresh countdown length and
     * divides the progress calculation, so it must be positive.
     */
    private int seconds;
    private SharedPreferences preferences;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View aView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        //ejercicio 03
        title=M01Act.exerciseTitle03;
        description=M01Act.exerciseDesc03;
        gifUrl=M01Act.exerciseGif03;
        videoUrl=M01Act.exerciseVideo03;

        // Read once here, so a later change to the static field does not reach this screen's cues.
        extraNote=M01Act.exerciseTitle04;

        TextView titulo = aView.findViewById(R.id.titulo);
        titulo.setText(title);

        //gif
        gifView = aView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);


        // The info listener captures these final locals and passes them as the detail screen's
        // extras.
        final String titulo1=title;
        final String desc1=description;
        final String gif1=gifUrl;
        final String video1=videoUrl;

        //ejer icon
        ImageView ejer3 = aView.findViewById(R.id.ejer3);

        ejer3.setImageResource(R.drawable.ic_tool_8);

        int heightInPixels = 100;

        ViewGroup.LayoutParams layoutParams = ejer3.getLayoutParams();

        // Raw pixels, applied before the first layout pass, so no extra layout request is needed.
        layoutParams.height = heightInPixels;

        LinearLayout layout = aView.findViewById(R.id.info);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Setting paused makes the countdown cancel at its next tick, so time does not run
                // while the detail screen is open; it resumes only through continue.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo",titulo1);
                intent.putExtra("desc",desc1);
                intent.putExtra("gif",gif1);
                intent.putExtra("video",video1);
                startActivity(intent);

            }
        });

        // Inicializar el SharedPreferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-numeric exerciseSeconds throws NumberFormatException here, before any timer is
        // started.
        seconds = Integer.parseInt(M01Act.exerciseSeconds);

        ImageView  c = aView.findViewById(R.id.continuar);

        // Continue clears both flags and resumes from remainingMillis, not from the full length.
        c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                stopped = false;
                // Taken from the last accepted tick; it is 0 if continue is pressed before the
                // first tick.
                long millisToContinue = remainingMillis;
                // Cancelling the old timer keeps a single one writing the display; otherwise two
                // could reach onCountdownFinished and navigate twice.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisToContinue, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || stopped) {
                            cancel();
                        } else {
                            // Calcula el tiempo restante en segundos
                            long remainingSeconds = millisUntilFinished / 1000;

                            // Actualiza el texto del TextView con el tiempo restante
                            timerText.setText(String.valueOf(remainingSeconds));

                            // Calcula la fracción de tiempo restante
                            int progress = (int) (millisUntilFinished / (seconds * 10));

                            // Actualiza el progreso del ProgressBar
                            progressBar.setProgress(progress);
                            // Only ticks that pass the flag check store the time, so after a pause
                            // the value is the one from just before it.
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Stops a pause, leave or next press that falls between the last tick and
                        // finish from still navigating.
                        if (paused || stopped) return;
                        onCountdownFinished();
                    }
                }.start();

                // Spoken only when "voz" is set or missing.
                if(preferences.getBoolean("voz", true)) {
                    //voz
                    String alertString = getResources().getString(R.string.sn_weiter);

                    speaker.speak(alertString);
                }

            }
        });

        ImageView  p = aView.findViewById(R.id.pausa);
        p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if(preferences.getBoolean("voz", true)) {
                    //voz
                    String alertString = getResources().getString(R.string.sn_pause);

                    speaker.speak(alertString);
                }
                // The timer is not touched directly; it cancels itself at its next tick, leaving
                // remainingMillis at the last value shown.
                paused = true;

            }
        });

        ImageView l = aView.findViewById(R.id.left);
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // stopped is set only by the left and right buttons and cleared only by continue;
                // both flags make the timer cancel and onFinish return early.
                stopped = true;
                if(preferences.getBoolean("voz", true)) {
                    //voz
                    String alertString = getResources().getString(R.string.pausa);

                    // The pause phrase and the current title are concatenated with no separator.
                    speaker.speak(alertString+title);
                }
                showFragment(new PauseFragmentC());
            }
        });

        // Obtener referencia al ImageView
        ImageView  r = aView.findViewById(R.id.right);
        // Skipping ahead follows the same steps as a finished countdown, without the beep, and
        // lands on the same fragment.
        r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                if(preferences.getBoolean("voz", true)) {
                    //voz
                    String alertString = getResources().getString(R.string.pausa);

                    // Here the phrase is joined with extraNote, the exerciseTitle04 value.
                    speaker.speak(alertString+extraNote);
                }
                showFragment(new ExercisePauseOneFragment2());
            }
        });

        // Obtener referencia al ProgressBar
        progressBar = aView.findViewById(R.id.progressBar);
        // Half a turn, so the bar's fill is drawn mirrored as it drains.
        progressBar.setRotation(180); // Ajustar la rotacion aqui
        timerText = aView.findViewById(R.id.timer);
        // Iniciar la cuenta regresiva
        long millisInFuture = seconds * 1000;

        // Assigned before the view is returned, so the speaker is ready before any listener or
        // finish can call it.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        long countdownMillis = millisInFuture;

        // Full-length countdown. Progress in hundredths of the whole duration: with seconds 40 the
        // total is 40000 ms, and 10000 ms left gives 10000 / 400 = 25. The displayed seconds
        // truncate, so 9999 ms shows 9.
        countdownTimer = new CountdownTimer(countdownMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pause, stop and leaving reach the timer only through these
                // flags, so they act at the next tick.
                if (paused || stopped) {
                    cancel();
                } else {
                    // Calcula el tiempo restante en segundos
                    long remainingSeconds = millisUntilFinished / 1000;

                    // Actualiza el texto del TextView con el tiempo restante
            timerText.setText(String.valueOf(remainingSeconds));
                    // Calcula la fracción de tiempo restante
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    // Actualiza el progreso del ProgressBar
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || stopped) return;
                onCountdownFinished();
            }
        }.start();

        return aView;
    }

    /**
     * Raised by pause, info, left, right and onPause; lowered only by continue.
     */
    private boolean paused = false;
    private boolean stopped = false;
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time a tick recorded; 0 until then.
     */
    private long remainingMillis = 0;

    /**
     * Called only from onFinish with both flags clear. Unlike the right button, it empties the bar
     * and may beep, but the spoken cue and destination are the same.
     */
    private void onCountdownFinished() {
        // Acción cuando termine la cuenta regresiva
        progressBar.setProgress(0);
        // The beep plays unless "pito" is stored as false.
        if(preferences.getBoolean("pito", true)) {
            // reproducir sonido de exercise aqui
            Context context = getContext(); // Obtener una referencia al contexto
            AlertSound.playAlert(context);
        }

        if(preferences.getBoolean("voz", true)) {
            //voz
            String alertString = getResources().getString(R.string.pausa);

            speaker.speak(alertString+extraNote);
        }

        // Same destination as the right button, through showFragment.
        showFragment(new ExercisePauseOneFragment2());

    }

    /**
     * The animation restarts on every start, even while the countdown stays paused.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Iniciar la animacion
        gifView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Detener la animacion
        gifView.stopAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detener la animacion y pausar la cuenta regresiva
        gifView.stopAnimation();
        // Setting paused also makes a pending onFinish return early, so no fragment replacement is
        // committed after the screen leaves the foreground; only continue resumes the countdown.
        paused = true;
    }

    /**
     * Swaps the fragment in content_main of the parent fragment manager; commit schedules the
     * transaction instead of running it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    /**
     * Must be assigned in onCreateView before any speak call through a click or
     * onCountdownFinished.
     */
    private TtsSpeaker speaker = null;
}
