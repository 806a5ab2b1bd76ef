/*
 * Runs the sixth exercise of the M04Act routine as a countdown of defaultExerciseSecs.
 * onCreateView copies that exercise's title, description, GIF and video from static M04Act fields,
 * fills the shared layout and starts the first timer. Ticks show whole seconds left, update the
 * bar and record the time left. The pause, info and arrow buttons and onPause raise shared flags
 * that stop the timer at its next tick and block onFinish; continue clears them and starts a new
 * timer from the recorded time. Time-out beeps if enabled; it and the right arrow may announce the
 * seventh title, then open ExercisePause7Fragment, while the left arrow opens ExercisePauseThird.
 */
package app.exercise.timer3;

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

import app.exercise.pause10.ExercisePause7Fragment;
import app.exercise.pause10.ExercisePauseThird;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent04.M04Act;

public class ExerciseTimerFragmentC2 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Assigned near the end of onCreateView; every use is in a click or timer callback, which run
     * only after the view is returned.
     */
    private TtsSpeaker speaker = null;
    private GifImageView gifView;
    /**
     * Raised by pause, info, both arrows and onPause; cleared only by continue.
     */
    private boolean paused = false;
    private boolean navigating = false; // Bandera para indicar que se está navegando
    /**
     * Continue cancels the timer stored here before starting and storing its own, leaving one
     * timer running.
     */
    private CountdownTimer countdownTimer;
    /**
     * Still 0 if continue is pressed before any tick, which starts a 0 ms timer.
     */
    private long remainingMillis = 0;
    /**
     * Divisor in each tick's progress step, so it must be nonzero or that division throws
     * ArithmeticException.
     */
    private int durationSeconds; // Duración en segundos
    private SharedPreferences preferences;
    /**
     * instructions is set from M04Act.exerciseTitle7, the next exercise's title, and is spoken at
     * the break.
     */
    String title, description, gifUrl, instructions, videoUrl;

    /**
     * Runs from onFinish only when neither flag is set; "pito" and "voz" are treated as on when
     * absent.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        boolean pitoEnabled = preferences.getBoolean("pito", true); // Por defecto activado
        if (pitoEnabled) {
            AlertSound.playAlert(getContext());
        }

        boolean vozEnabled = preferences.getBoolean("voz", true); // Por defecto activado
        if (vozEnabled) {
            // The pausa string and the next title are concatenated without a separator.
            String msg = getResources().getString(R.string.pausa) + instructions;
            this.speaker.speak(msg);
        }

        // Reemplazar con ExercisePauseFourth
        replaceFragment(new ExercisePause7Fragment());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        //Titulo
        title= M04Act.exerciseTitle6;
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        // These static values are read once; later changes show only when the view is created
        // again.
        description= M04Act.exerciseDesc6;
        gifUrl= M04Act.exerciseGif6;
        videoUrl= M04Act.exerciseVideo6;
        instructions=M04Act.exerciseTitle7;

        // Inicializar GifImageView
        gifView = view.findViewById(R.id.gifImageView);

        // Configurar la URL del GIF y cargarlo
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        // Height 100 is in pixels and set before the first layout, so it applies without
        // requestLayout.
        ImageView ejer6 = view.findViewById(R.id.ejer6);
        ejer6.setImageResource(R.drawable.ic_tool_8);
        int ejer6_ALTO = 100;
        ejer6.getLayoutParams().height = ejer6_ALTO;

        LinearLayout infoLayout = view.findViewById(R.id.info);

        // Pauses the countdown before opening details; on return it stays paused until continue is
        // pressed.
        infoLayout.setOnClickListener(v -> {
            gifView.stopAnimation();
            paused=true;

            Intent intent = new Intent(getContext(), DetailActCls.class);

            intent.putExtra("titulo", title);
            intent.putExtra("desc", description);
            intent.putExtra("gif", gifUrl);
            intent.putExtra("video", videoUrl);

            startActivity(intent);
        });


        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());


        // Throws NumberFormatException unless the string is a plain integer; "20" gives a first
        // timer of 20000 ms.
        durationSeconds = Integer.parseInt(M04Act.defaultExerciseSecs);
        // Configurar botón continuar
        ImageView btnContinuar = view.findViewById(R.id.continuar);
        // Clears both flags before starting the new timer so its first tick doesn't cancel it; the
        // old timer is cancelled so they can't overlap.
        btnContinuar.setOnClickListener(v -> {
            gifView.startAnimation();
            paused = false;
            navigating = false;
            CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // A pause cancels the timer only inside a tick, so it takes effect within one
                    // 100 ms interval. remainingMillis keeps the last value before the pause, for
                    // resuming.
                    if (paused||navigating) {
                        cancel();
                        return;
                    }
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Percent of the full time left: at 20 s the divisor is 200, so 5000 ms left
                    // gives 25.
                    int progress = (int) (millisUntilFinished/(durationSeconds *10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
                @Override
                public void onFinish() {
                    // A pause or arrow press after the last tick still stops the move to the next
                    // screen.
                    if (paused||navigating) return;
                    onTimerFinished();
                }
            };
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = timer;
            timer.start();

            boolean vozEnabled = preferences.getBoolean("voz", true); // Por defecto activado
            if (vozEnabled) {
                String msg = getResources().getString(R.string.sn_weiter);
                this.speaker.speak(msg);
            }
        });


        // Configurar botón pausa
        ImageView btnPausa = view.findViewById(R.id.pausa);
        // Announces the pause before raising the flag, which the running timer acts on at its next
        // tick.
        btnPausa.setOnClickListener(v -> {
            gifView.stopAnimation();
            boolean vozEnabled = preferences.getBoolean("voz", true); // Por defecto activado
            if (vozEnabled) {
                String msg = getResources().getString(R.string.sn_pause);
                this.speaker.speak(msg);
            }
            paused = true;
        });

        // Configurar botón izquierdo
        ImageView btnLeft = view.findViewById(R.id.left);
        // Both flags go up before the replace so the old timer's later tick or onFinish does
        // nothing after this fragment is removed.
        btnLeft.setOnClickListener(v -> {
            paused = true;
            navigating = true;

            boolean vozEnabled = preferences.getBoolean("voz", true); // Por defecto activado
            if (vozEnabled) {
                String msg2 = getResources().getString(R.string.pausa);
                // Speaks this exercise's title; the right arrow and time-out speak the next one.
                String msg3 = msg2 + title;
                this.speaker.speak(msg3);
            }

            // Reemplazar con ExercisePauseThird
            replaceFragment(new ExercisePauseThird());
        });

        // Configurar botón derecho
        ImageView btnRight = view.findViewById(R.id.right);
        btnRight.setOnClickListener(v -> {
            paused = true;
            navigating = true;

            boolean vozEnabled = preferences.getBoolean("voz", true); // Por defecto activado
            if (vozEnabled) {
                String msg2 = getResources().getString(R.string.pausa);
                String msg3 = msg2 + instructions;
                this.speaker.speak(msg3);
            }

            // Reemplazar con ExercisePauseFourth
            replaceFragment(new ExercisePause7Fragment());
        });

        // Configurar barra de progreso
        progressBar = view.findViewById(R.id.progressBar);
        // Progress falls as time passes; the half turn makes the bar empty toward its other end.
        progressBar.setRotation(180); // Invierte el progreso

        // Configurar texto del temporizador
        timerText = view.findViewById(R.id.timer);

        this.speaker = new TtsSpeaker();

        this.speaker.init(getContext());


        // For 20 s this is 20000.
        long durationMillis = durationSeconds * 1000;
        // Started last because each tick writes to progressBar and timerText, which are found just
        // above.
        CountdownTimer timer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused||navigating) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished/(durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused||navigating) return;
                onTimerFinished();
            }
        };
        // Kept so the first continue press can cancel this timer.
        countdownTimer = timer;
        timer.start();

        return view;
    }


    @Override
    public void onPause() {
        // Any exit pauses the countdown; onStart restarts only the GIF, so the timer waits for
        // continue.
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }


    /**
     * Replaces the content_main contents and commits asynchronously without a back-stack entry, so
     * back does not reopen this timer.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
