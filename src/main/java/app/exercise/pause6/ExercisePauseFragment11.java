/*
 * Runs the rest period before the exercise described by the CoolEnt09 fields ending in 11, then
 * opens ExerciseFragment11. Everything is built in onCreateView: the layout, five click handlers
 * and a first CountdownTimer that ticks every 100 ms. The handlers and timers coordinate through
 * shared fields: pausa and cambioFragment make a ticking timer cancel itself, remainingTime
 * records the milliseconds left, and countdownTimer points at the current timer. Continue resumes
 * by building a new timer from remainingTime. The left and right buttons jump at once to
 * ExerciseFragment10 or ExerciseFragment11.
 */
package app.exercise.pause6;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise10.ExerciseFragment10;
import app.exercise10.ExerciseFragment11;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est09.CoolEnt09;

/**
 * Pause screen shown before the exercise stored in the CoolEnt09 fields numbered 11. It counts
 * down pauseDuration seconds and then opens ExerciseFragment11. The pausa and cambioFragment flags
 * stop a running countdown; continue also cancels the kept one.
 */
public class ExercisePauseFragment11 extends Fragment {


    /**
     * GIF view animated by continue and onStart and stopped by the info and pause buttons, onPause
     * and onStop.
     */
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    String gifUrl;
    String title;
    String description;
    String videoUrl;
    /**
     * Title of exercise 10, spoken when the left button leads back to it.
     */
    String anterior;
    /**
     * Rest length in seconds from CoolEnt09.restSeconds; it sets the first timer's length and
     * scales progress.
     */
    private int duracion;
    private TtsSpeaker locutor = null;
    /**
     * Raised by info, pause and onPause, and cleared only by continue; every tick and finish
     * callback checks it.
     */
    private boolean pausa = false;
    /**
     * Raised right before a left or right jump, so a callback that arrives afterwards does
     * nothing.
     */
    private boolean cambioFragment = false;
    /**
     * Current timer, kept so continue can cancel it before storing the new one.
     */
    private CountdownTimer countdownTimer;
    private SharedPreferences preferences;
    /**
     * Milliseconds left when the last running tick ran; 0 before the first tick.
     */
    private long remainingTime = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        anterior = CoolEnt09.title10;
        title = CoolEnt09.title11;
        description = CoolEnt09.desc11;
        videoUrl = CoolEnt09.gif11;
        gifUrl = CoolEnt09.video11;
        // videoSrs carries the video11 value as the "video" extra, while videoUrl, from gif11, is
        // the "gif" extra and the image loaded here.
        String videoSrs = gifUrl;
        TextView textView = (TextView) view.findViewById(R.id.titulo);
        textView.setText(title);
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(videoUrl).into(gifView);

        // Sets and tints only the ejer11 icon; the height of 100 is in pixels.
        ImageView ejercicio = (ImageView) view.findViewById(R.id.ejer11);
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        ejercicio.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejercicio.getLayoutParams().height = 100;

        // Copies handed to the anonymous listener so the detail screen gets exactly these values.
        final String tituloExtra = title;
        final String descripcionExtra = description;
        final String videoUrlExtra = videoUrl;
        final String videoSrsExtra = videoSrs;
        LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown halts while the detail screen is open and remains halted
                // afterwards until continue.
                pausa = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", tituloExtra);
                i.putExtra("desc", descripcionExtra);
                i.putExtra("gif", videoUrlExtra);
                i.putExtra("video", videoSrsExtra);
                startActivity(i);
            }
        });

        TextView timerPausa = (TextView) view.findViewById(R.id.textPausa);
        timerPausa.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt rejects any text that is not a plain integer with
        // NumberFormatException; "20" gives 20.
        duracion = Integer.parseInt(CoolEnt09.restSeconds);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Flipped by 180 degrees so the bar drains toward the opposite end as the remaining time
        // falls.
        progressBar.setRotation(180);

        timerText = (TextView) view.findViewById(R.id.timer);

        // Must exist before any handler or timer callback speaks.
        locutor = new TtsSpeaker();
        locutor.init(getContext());

        // Converts seconds to milliseconds, so 20 becomes 20000.
        long time = duracion * 1000;

        ImageView play = (ImageView) view.findViewById(R.id.pausa);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The timer stops on its own next tick, within about 100 ms, and remainingTime
                // holds the time left at that tick.
                pausa = true;

                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    locutor.speak(pause);
                }
            }
        });

        ImageView prev = (ImageView) view.findViewById(R.id.left);
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raising both flags first stops the running timer from navigating after this
                // replace.
                pausa = true;
                cambioFragment = true;
                if (preferences.getBoolean("voz", true)) {

                    String sntitulo = anterior;
                    locutor.speak(sntitulo);
                }
                // Returns to ExerciseFragment10 and announces its title, without waiting for the
                // countdown to end.
                replaceFragment(new ExerciseFragment10());
            }
        });
        ImageView next = (ImageView) view.findViewById(R.id.right);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausa = true;
                cambioFragment = true;
                if (preferences.getBoolean("voz", true)) {
                    String sntitulo = title;
                    locutor.speak(sntitulo);
                }
                // Skips the remaining rest and opens ExerciseFragment11 straight away.
                replaceFragment(new ExerciseFragment11());
            }
        });

        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String Continuar = getResources().getString(R.string.sn_weiter);
                    locutor.speak(Continuar);
                }
                gifView.startAnimation();
                // Cleared here so the new timer's first tick does not cancel it.
                pausa = false;
                cambioFragment = false;
                // A fresh timer resumes from remainingTime, after the kept one is cancelled.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from remainingTime; pressed before any tick, it starts from 0.
                countdownTimer = new CountdownTimer(remainingTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (pausa || cambioFragment) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of rest left: 20 s of rest with 5000 ms left gives 5000 /
                            // 200 = 25.
                            int elapsedSeconds = (int) (millisUntilFinished / (duracion*(10)));
                            progressBar.setProgress(elapsedSeconds);
                            remainingTime = millisUntilFinished;
                        }
                    }
                    @Override
                    public void onFinish() {
                        if (pausa || cambioFragment) return;
                        // This finish moves on without the beep, speech or bar reset of the first
                        // timer's finish.
                        replaceFragment(new ExerciseFragment11());
                    }
                }.start();
            }
        });


        // Full-length countdown started together with the view.
        CountdownTimer timer = new CountdownTimer(time, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // actualizar el progreso de la barra y el texto del cuenta regresiva
                if (pausa || cambioFragment) {
                    // Si el fragmento está pausado, detener el temporizador
                    cancel();
                } else {
                    // Si no está pausado, actualizar la UI como antes
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // At the start of a 20 s rest, about 20000 / 200 gives 100, so the bar begins
                    // full.
                    int elapsedSeconds = (int) (millisUntilFinished / (duracion*(10)));
                    progressBar.setProgress(elapsedSeconds);
                    remainingTime = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Paused or abandoned countdowns end here without navigating.
                if (pausa || cambioFragment) return;
                // actualizar la UI o navegar a otro fragmento
                if (preferences.getBoolean("pito", true)) {
                    // The beep is on unless "pito" is set to false.
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {

                    String sntitulo = title;
                    locutor.speak(sntitulo);
                }
                // Shows an empty bar, because the last tick can leave a small nonzero value.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment11());
            }
        };
        // Saved so a later continue can cancel it.
        countdownTimer = timer;
        timer.start();

        return view;
    }
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen stops the countdown for good until continue is pressed.
        pausa = true;

    }


    @Override
    public void onStart() {
        super.onStart();
        // The GIF plays again even though the countdown may still be paused.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the fragment in content_main through the parent manager, with an asynchronous
     * commit and no back-stack entry, so Back skips this pause screen.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);

        transaction.commit();
    }


}
