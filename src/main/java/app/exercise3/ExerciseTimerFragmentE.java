/*
 * Shows a countdown for one warm-up exercise, reading its title, description, GIF, video and
 * length from WaEnt03 index 13, with index 14 as the next exercise. onCreateView sets up the views
 * and buttons and starts a CountdownTimer ticking every 100 ms that writes the seconds text, the
 * progress bar and remainingMillis. Pause, info, skip and onPause share the paused and skipped
 * flags, which each timer reads to stop itself. Continue clears both and starts a fresh timer from
 * remainingMillis. Reaching zero or skipping forward replaces this screen with
 * ExercisePauseFragment3, and skipping back with ExercisePauseFragment2.
 */
package app.exercise3;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.pause.ExercisePauseFragment2;
import exercise.pause.ExercisePauseFragment3;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est03.WaEnt03;

/**
 * Each exit builds a new pause fragment and swaps it into R.id.content_main, so one instance
 * serves a single exercise.
 */
public class ExerciseTimerFragmentE extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Seconds parsed from WaEnt03.exerciseSecs; both the first timer length and the progress scale
     * derive from it.
     */
    private int durationSeconds;
    /**
     * Pause and skip never cancel a timer directly. Each one checks paused and skipped on its
     * next tick and cancels itself, so a stop takes effect within 100 ms.
     */
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left at the last tick that ran with both flags clear; continue resumes from it. It is 0
     * until such a tick has run.
     */
    private long remainingMillis = 0;

    private SharedPreferences preferencias;

    String titulo;
    String desc;
    String gif;
    String video;
    /**
     * Next exercise title, spoken on finish and on skip forward; the ImageView local of the same
     * name in onCreateView hides it there.
     */
    String siguiente;


    /**
     * Set up in onCreateView before the first timer starts; the handlers and onTimerFinished run
     * only after that.
     */
    private TtsSpeaker voicePrompter = null;

    private void onTimerFinished() {
        // Called from onFinish once paused and skipped are checked. The bar is set to empty
        // here because onTick only writes values while time remains.
        progressBar.setProgress(0);
        // Reproduce sonido si corresponde
        if (preferencias.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        // Lee instrucción si corresponde
        if (preferencias.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);
            // The pause string is joined straight to the next title, with no separator added here.
            voicePrompter.speak(pausa+siguiente);
        }

        showFragment(new ExercisePauseFragment3());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        titulo = WaEnt03.exerciseTitle13;
        desc = WaEnt03.exerciseDesc13;
        gif = WaEnt03.gif13;
        video = WaEnt03.video13;
        // Values 13 describe this exercise and title 14 the one after it, one step on from
        // ExerciseTimerFragmentD.
        siguiente = WaEnt03.exerciseTitle14;

        TextView titulo1 = view.findViewById(R.id.titulo);
        titulo1.setText(titulo);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gif)
                .into(gifView);

        // Copies captured by the anonymous info listener, since inner classes read only
        // effectively final locals.
        String finalTitulo = titulo;
        String finalDesc = desc;
        String finalGif = gif;
        String finalVideo = video;

        ImageView play = view.findViewById(R.id.ejer13);
        play.setImageResource(R.drawable.ic_tool_8);
        // Pixel height set before the first layout pass, so no requestLayout is needed for it to
        // apply.
        play.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Halts counting while the detail activity is shown; coming back leaves it halted
                // until continue.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitulo);
                intent.putExtra("desc", finalDesc);
                intent.putExtra("gif", finalGif);
                intent.putExtra("video", finalVideo);
                startActivity(intent);

            }
        });

        // Preference keys pito and voz switch the beep and speech, each treated as true when
        // unset.
        preferencias = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A value that is not a plain integer string throws NumberFormatException here, before any
        // timer exists.
        durationSeconds = Integer.parseInt(WaEnt03.exerciseSecs);
        // Botón para continuar
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // If no tick has run yet, remainingMillis is still 0 and the new timer starts from
                // 0 ms.
                long timeLeft = remainingMillis;
                // Stops the old timer when continue comes while it runs, or within 100 ms of a
                // pause before it saw the flag; the cleared flags would otherwise leave two timers
                // ticking, both able to finish.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timeLeft, 100) {

                    @Override
                    public void onFinish() {
                        // After a pause or skip, reaching zero does nothing, so a skip does not
                        // navigate a second time.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused == false && skipped == false) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of the duration left: 30 seconds with 6000 ms left gives
                            // 6000 / 300 = 20.
                            int progress = (int) (millisUntilFinished / (durationSeconds*10));
                            progressBar.setProgress(progress);
                            // Written only on ticks that ran, so it holds the last shown time once
                            // the flags stop the timer.
                            remainingMillis = millisUntilFinished;
                        } else
                            cancel();
                    }
                }.start();
                // LEE CONTINUAR si corresponde
                if (preferencias.getBoolean("voz", true)) {
                    String go = getResources().getString(R.string.sn_weiter);
                    // Spoken after the replacement timer is already running.
                    voicePrompter.speak(go);
                }
            }
        });

        // Botón para pausar
        ImageView pausar = view.findViewById(R.id.pausa);
        pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // LEE PAUSAR si corresponde
                if (preferencias.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    voicePrompter.speak(pause);
                }
                // Only sets the flag; the running timer cancels itself on its next tick and
                // remainingMillis keeps its last tick.
                paused = true;
            }
        });

        // Botón para saltar hacia atrás
        ImageView volver = view.findViewById(R.id.left);
        volver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Both flags stop the running timer and keep its onFinish from also opening
                // ExercisePauseFragment3.
                skipped = true;
                // Lee instrucción si corresponde
                if (preferencias.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    // The cue names this exercise again, not the next one.
                    voicePrompter.speak(pausa+finalTitulo);
                }

                showFragment(new ExercisePauseFragment2());
            }
        });


        // Botón para saltar hacia adelante
        ImageView siguiente = view.findViewById(R.id.right);
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                // Lee instrucción si corresponde
                if (preferencias.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    // Qualified so it reads the String field rather than the local ImageView named
                    // siguiente.
                    voicePrompter.speak(pausa+ExerciseTimerFragmentE.this.siguiente);
                }

                showFragment(new ExercisePauseFragment3());
            }
        });

        // Obtener referencias de vistas
        progressBar = view.findViewById(R.id.progressBar);
        // A 180-degree rotation makes the bar empty toward the opposite side as progress drops.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        voicePrompter = new TtsSpeaker();
        voicePrompter.init(getContext());


        // Iniciar el temporizador
        long timeLeft = durationSeconds * 1000;
        // durationSeconds * 1000 is an int product widened to long; 45 seconds gives 45000 ms,
        // about 450 ticks of 100 ms.
        countdownTimer = new CountdownTimer(timeLeft, 100) {

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused == false && skipped == false) {
                    // Truncating division: 4999 ms left displays 4.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds*10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else
                    cancel();
            }
        }.start();

        return view;
    }

    /**
     * Puts the given fragment into R.id.content_main of the parent manager in place of this one;
     * commit schedules the swap.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Sets paused so the running timer cancels itself. onStart does not clear it, so counting
        // resumes only through continue.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start without clearing paused, so the GIF can animate while the count stays
        // stopped.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the GIF again once the fragment is out of view.
        gifView.stopAnimation();
    }
}
