/*
 * Runs the timed screen for M01Act's exercise-02 values and advances to a pause screen. The left
 * button opens PauseFragmentB. The right button and the end of the countdown both open
 * PauseFragmentC and speak the pause phrase followed by extraNote. The countdown built in
 * onCreateView and any replacement made by continue share the paused, stopped and remainingMillis
 * fields. Pause, leave, next, the info panel and onPause only raise flags, which the live timer
 * reacts to at its next tick. Spoken and beep cues depend on the "voz" and "pito" default
 * preferences, each enabled when absent.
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
import app.pause2.PauseFragmentB;
import app.pause2.PauseFragmentC;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;

public class ExerciseClassTwoFragment extends Fragment {

    /**
     * title, description, gifUrl and videoUrl come from M01Act's exercise-02 fields. extraNote is
     * the exerciseTitle03 value, spoken when leaving toward PauseFragmentC.
     */
    String title,description,gifUrl,videoUrl,extraNote;

    private GifImageView gifView;

    private ProgressBar progressBar;
    private TextView timerText;
private SharedPreferences preferences;

    /**
     * Whole seconds from M01Act.exerciseSeconds. It gives the fresh countdown length and the
     * progress divisor, so zero would make every tick throw.
     */
    private int seconds;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Not attached here; the fragment manager places the returned view into its container.
        View aView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        //ejercicio 02
        title=M01Act.exerciseTitle02;
        description=M01Act.exerciseDesc02;
        gifUrl=M01Act.exerciseGif02;
        videoUrl=M01Act.exerciseVideo02;

        // Copied once while the view is built; later changes to the static field do not reach this
        // screen.
        extraNote=M01Act.exerciseTitle03;

        TextView titulo = aView.findViewById(R.id.titulo);
        titulo.setText(title);

        //gif
        gifView = aView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);


        // Snapshots captured by the info listener and sent as the detail screen's extras.
        final String titulo1=title;
        final String desc1=description;
        final String gif1=gifUrl;
        final String video1=videoUrl;

        //ejer icon
        ImageView ejer2 = aView.findViewById(R.id.ejer2);

        ejer2.setImageResource(R.drawable.ic_tool_8);

        int heightInPixels = 100;

        ViewGroup.LayoutParams layoutParams = ejer2.getLayoutParams();

        // Raw pixels, set before the view is first laid out, so it applies without a further
        // layout request.
        layoutParams.height = heightInPixels;

        LinearLayout layout = aView.findViewById(R.id.info);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Pausing here holds the countdown while the detail screen is open; returning does
                // not clear the flag, only continue does.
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
        // A value that is not a plain integer throws NumberFormatException here, before any timer
        // runs.
        seconds = Integer.parseInt(M01Act.exerciseSeconds);

        ImageView  c = aView.findViewById(R.id.continuar);

        // Continue clears both flags and builds a new timer from the saved remaining time.
        c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                stopped = false;
                // Saved by the last accepted tick; still 0 if no tick has run.
                long millisToContinue = remainingMillis;
                // Only one timer then drives the display and can reach onCountdownFinished, so the
                // screen is not replaced twice.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisToContinue, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Continue cancels the kept timer; pause, stop and leaving reach it only
                        // through these flags, so they take effect at the next tick.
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
                            // Only unpaused ticks store the time, so a paused screen resumes from
                            // the last second it showed.
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Keeps a flag set between the last tick and finish from still playing
                        // cues and navigating.
                        if (paused || stopped) return;
                        onCountdownFinished();
                    }
                }.start();

                // A missing "voz" entry counts as enabled.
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
                // Only the flag is raised; the timer stops itself at its next tick, with
                // remainingMillis unchanged since the tick before.
                paused = true;

            }
        });

        ImageView l = aView.findViewById(R.id.left);
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // stopped is raised only by the left and right buttons and cleared only by
                // continue.
                stopped = true;
                if(preferences.getBoolean("voz", true)) {
                    //voz
                    String alertString = getResources().getString(R.string.pausa);

                    // The pause phrase and the current title are concatenated without a separator.
                    speaker.speak(alertString+title);
                }

                showFragment(new PauseFragmentB());
            }
        });

        // Obtener referencia al ImageView
        ImageView  r = aView.findViewById(R.id.right);
        // Skipping ahead speaks the same cue and opens the same fragment as a finished countdown,
        // but without the beep or emptying the bar.
        r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                if(preferences.getBoolean("voz", true)) {
                    //voz
                    String alertString = getResources().getString(R.string.pausa);

                    speaker.speak(alertString+extraNote);
                }

                showFragment(new PauseFragmentC());
            }
        });

        // Obtener referencia al ProgressBar
        progressBar = aView.findViewById(R.id.progressBar);
        // Half a turn, so the fill is drawn mirrored as the bar drains.
        progressBar.setRotation(180); // Ajustar la rotacion aqui
        timerText = aView.findViewById(R.id.timer);
        // Iniciar la cuenta regresiva
        long millisInFuture = seconds * 1000;

        // Created before the view is returned, so it exists before any click or
        // onCountdownFinished can call speak.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        long countdownMillis = millisInFuture;

        // Full-length countdown. Progress is the remaining share in hundredths: with seconds 20
        // the total is 20000 ms, and 5000 ms left gives 5000 / 200 = 25. The shown seconds
        // truncate, so 4999 ms shows 4.
        countdownTimer = new CountdownTimer(countdownMillis, 100) {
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
     * Raised by pause, info, left, right and onPause, and lowered only by continue; both timers
     * read it on each tick.
     */
    private boolean paused = false;
    private boolean stopped = false;
    private CountdownTimer countdownTimer;
    /**
     * The last remaining time a tick stored; 0 before the first tick.
     */
    private long remainingMillis = 0;

    /**
     * Reached only from onFinish with both flags clear; it ends on the same screen as the right
     * button.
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
        showFragment(new PauseFragmentC());

    }

    @Override
    public void onStart() {
        // The animation starts on every start, even while the countdown is still paused.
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
        // With paused set, a pending onFinish returns early, so no replacement is committed after
        // the screen leaves the foreground; only continue restarts the count.
        paused = true;
    }

    /**
     * Replaces the fragment in content_main of the parent fragment manager; commit schedules the
     * change rather than applying it immediately.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    /**
     * Set in onCreateView; every speak call reached through clicks or onCountdownFinished depends
     * on it.
     */
    private TtsSpeaker speaker = null;
}
