/*
 * Shows a rest countdown that leads into exercise 08, with exercise 07 behind it, taking both
 * exercises' data from static fields of M03Act. The view is built and the first CountdownTimer is
 * started in onCreateView, with a tick every 100 ms. Ticks and finishes read the shared paused and
 * skipped flags, which pause, info, skip and onPause set; continue resets them and starts a new
 * timer from remainingMillis. An unpaused finish replaces this fragment with
 * ExerciseTimerFragment8 in R.id.content_main, and the previous and next buttons swap it at once.
 */
package app.pause4;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise15.ExerciseTimerFragment7;
import app.exercise15.ExerciseTimerFragment8;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent03.M03Act;

public class PauseExerciseTwo extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Rest length in seconds, parsed once; it fixes the first timer's length and scales the bar in
     * every tick.
     */
    private int seconds;
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    /**
     * The buttons and onPause stop a timer only by setting this, and continue is the one place it
     * goes back to false.
     */
    private boolean paused = false;
    /**
     * Distinguishes leaving by the previous or next button from a plain pause, and continue resets
     * it.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated on every unpaused tick; while it is still 0, a continue pressed at that point starts
     * a timer with no time left.
     */
    private long remainingMillis = 0;
    /**
     * Title of exercise 07, spoken when going back.
     */
    String prevTitle;
    String title, description, gifUrl, videoUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Exercise 07 is the one to return to and exercise 08 the one this rest prepares for, so
        // the text, animation and video come from 08.
        String title07 = M03Act.title07;
        String title08 = M03Act.title08;

        prevTitle = title07;
        title = title08;

        description = M03Act.desc08;
        gifUrl = M03Act.gif08;
        videoUrl = M03Act.video08;

        TextView titleTextView = (TextView) v.findViewById(R.id.titulo);
        titleTextView.setText(title);

        gifView = (GifImageView) v.findViewById(R.id.gifImageView);
        // The animation is loaded once, and playback is then toggled by the lifecycle methods and
        // buttons.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejercicio = (ImageView) v.findViewById(R.id.ejer8);
        int color_rojo_dark = R.color.color_rojo_dark;
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        ejercicio.setColorFilter(ContextCompat.getColor(getContext(), color_rojo_dark), PorterDuff.Mode.SRC_IN);
        int ladoCuadrado8 = 100;
        // 100 pixels tall, since layout params heights are not scaled by density.
        ejercicio.getLayoutParams().height = ladoCuadrado8;


        LinearLayout info = (LinearLayout) v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are read when clicked and passed as extras titulo, desc, gif and video.
                String title = PauseExerciseTwo.this.title;
                String description = PauseExerciseTwo.this.description;
                String gifUrl = PauseExerciseTwo.this.gifUrl;
                String videoUrl = PauseExerciseTwo.this.videoUrl;

                gifView.stopAnimation();
                // Stops the countdown at its next tick; returning from details restarts the
                // animation but not the timer.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                PauseExerciseTwo.this.startActivity(intent);
            }
        });

        TextView textoPreparate = (TextView) v.findViewById(R.id.textPausa);
        textoPreparate.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        String secondsRest = M03Act.secondsRest;

        // A non-numeric secondsRest makes this throw NumberFormatException during view creation.
        seconds = Integer.parseInt(secondsRest);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        java.lang.Float value = 180f;
        // Turned half round so the shrinking progress drains from the other end.
        progressBar.setRotation(value); // GIRA LA BARRA 180 GRADOS

        timerText = (TextView) v.findViewById(R.id.timer);

        // The same speaker serves every prompt on this screen.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For example, 45 seconds gives 45000 ms.
        long millisUntilFinished = seconds * 1000;

        ImageView pausar = (ImageView) v.findViewById(R.id.pausa);
        pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // skipped is untouched, so continue can pick up at remainingMillis.
                paused = true;

                // voz defaults to true when never set.
                boolean voz = prefs.getBoolean("voz", true);

                if (voz) {
                    int sn_pause = R.string.sn_pause;
                    String pause = getResources().getString(sn_pause);
                    speaker.speak(pause);
                }
            }
        });
        ImageView ejercicioAnterior = (ImageView) v.findViewById(R.id.left);
        ejercicioAnterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags go up before the replace so the old timer neither redraws nor
                // navigates once exercise 07 is showing.
                paused = true;
                skipped = true; // SE HA SALTADO
                // REPRODUCIR AUDIO
                boolean voz = prefs.getBoolean("voz", true);
                if (voz) {
                    speaker.speak(prevTitle);
                }
                ExerciseTimerFragment7 anterior = new ExerciseTimerFragment7();
                showFragment(anterior);
            }
        });

        ImageView ejercicioSiguiente = (ImageView) v.findViewById(R.id.right);
        ejercicioSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true; // SE HA SALTADO
                // REPRODUCIR AUDIO
                boolean voz = prefs.getBoolean("voz", true);
                if (voz) {
                    // Speaks exercise 08's title, the exercise that opens next.
                    speaker.speak(title);
                }
                ExerciseTimerFragment8 proximo = new ExerciseTimerFragment8();
                showFragment(proximo);
            }
        });

        ImageView continuar = (ImageView) v.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean sonidoVoz = prefs.getBoolean("voz", true);

                if (sonidoVoz) {
                    int sn_weiter = R.string.sn_weiter;
                    String continuar = getResources().getString(sn_weiter);
                    speaker.speak(continuar);
                }

                gifView.startAnimation();
                paused = false;
                skipped = false; // NO SE HA SALTADO
                long timeOut = remainingMillis;
                // A fresh timer is started, and the previous one is cancelled in case no tick
                // has seen paused yet.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timeOut, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Pause and skip only set the flags, so a press takes effect
                        // within one 100 ms tick.
                        if (paused || skipped) {
                            cancel();
                        } else {
                            long unSegundo = 1000;
                            // Whole seconds, rounded down: 44900 ms shows 44.
                            long wait = millisUntilFinished / unSegundo;
                            String text = String.valueOf(wait);
                            timerText.setText(text);
                            // Percentage of rest left, since seconds * 10 is one hundredth of the
                            // full time in ms; with 45 s and 22500 ms left, this gives 22500 / 450
                            // = 50.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // After a continue, finishing skips the beep and the spoken title and
                        // leaves the bar as it was before moving to exercise 08.
                        if (paused || skipped) return;

                        ExerciseTimerFragment8 ejercicio = new ExerciseTimerFragment8();
                        showFragment(ejercicio);
                    }
                }.start();
            }
        });

        // The first countdown covers the full rest and starts while the view is still being built.
        countdownTimer = new CountdownTimer(millisUntilFinished, 100) {
            //RECORDAR QUE EL PRIMERO ES EL TIEMPO TOTAL EN MILISEGUNDOS Y EL OTRO TIEMPO DE INTERVALO (100 MILISEGUNDOS)
            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || skipped) {
                    cancel();
                } else {
                    long unSegundo = 1000;
                    long wait = millisUntilFinished / unSegundo;
                    String text = String.valueOf(wait);
                    timerText.setText(text);
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A pause or skip made after the last tick still silences the finish and keeps the
                // screen in place.
                if (paused || skipped) return;

                // pito is on unless turned off.
                boolean sonidoPito = prefs.getBoolean("pito", true);

                if (sonidoPito) {
                    Context ctx = PauseExerciseTwo.this.getContext();
                    AlertSound.playAlert(ctx);
                }

                boolean sonidoVoz = prefs.getBoolean("voz", true);

                if (sonidoVoz) {
                    speaker.speak(title);
                }

                // Clears the bar before the next exercise replaces this screen.
                progressBar.setProgress(0);

                ExerciseTimerFragment8 ejercicio = new ExerciseTimerFragment8();
                showFragment(ejercicio);
            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Through the flag the countdown stops when leaving the screen, and nothing resumes it.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the animation only; resuming the countdown takes continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Puts the given fragment into R.id.content_main through the parent manager, with an
     * asynchronous commit. commit throws IllegalStateException after state is saved, which follows
     * onPause, and the paused flag set there keeps timer callbacks away from this call.
     */
    public void showFragment(@NonNull Fragment result) {
        int frame = R.id.content_main;
        FragmentTransaction FT = getParentFragmentManager().beginTransaction();
        FT.replace(frame, result);
        FT.commit();
    }
}
