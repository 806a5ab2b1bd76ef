/*
 * Presents one timed cool-down exercise. Exercise 13's title, description, gif and video come from
 * static CoolEnt08 fields, and exercise 14's title is held as the name to announce on leaving. A
 * countdown of CoolEnt08.workSeconds starts when the view is built. The buttons and onPause never
 * cancel a timer themselves: they set paused and skipped, which each timer reads every 100 ms tick
 * before cancelling itself. Play resumes from the last saved remaining time, and finishing,
 * forward and skip leave through showFragment to a pause screen.
 */
package app.exercise6;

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

import app.exercise.pause2.ExercisePauseFragment13;
import app.exercise.pause2.ExercisePauseFragment14;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;

public class CoolDownExerciseTwoFragment extends Fragment {

    String title, description, gifUrl, videoUrl, instruction;
    private boolean paused = false;
    private CountdownTimer countdownTimer;
    private GifImageView gifView;
    private int durationSeconds;
    private TextView timerText;
    private TtsSpeaker speech = null;
    private SharedPreferences prefs;
    private ProgressBar progressBar;
    /**
     * Remaining milliseconds as of the latest tick, which play resumes from. Before the first tick
     * it is 0, so an early play starts a 0 ms timer.
     */
    private long remainingMillis  = 0;



    /**
     * Only play clears it. Combined with paused, it stops ticks and makes onFinish return, so a
     * leftover timer cannot navigate again.
     */
    private boolean skipped = false;

    /**
     * Completed-countdown path. It zeroes the bar, beeps if "pito" is on and speaks pausa plus the
     * next title if "voz" is on, both defaulting to true, then shows ExercisePauseFragment14.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            String textoConDescripcion = getResources().getString(R.string.pausa) + instruction;
            speech.speak(textoConDescripcion);
        }
        showFragment(new ExercisePauseFragment14());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Exercise 13's static values, read at each view creation; instruction takes exercise 14's
        // title for the leaving announcement.
        title = CoolEnt08.exercise13Title;
        description = CoolEnt08.exercise13Desc;
        gifUrl = CoolEnt08.exercise13Gif;
        videoUrl = CoolEnt08.exercise13Video;
        instruction = CoolEnt08.exercise14Title;

        TextView tituloText = view.findViewById(R.id.titulo);
        tituloText.setText(title);

        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Effectively final copies the info-card lambda can capture; they fix the extras sent to
        // the detail screen.
        String itemTitle = title;
        String itemDescription = description;
        String itemGifUrl = gifUrl;
        String itemVideoUrl = videoUrl;

        ImageView imageView = view.findViewById(R.id.ejer13);
        imageView.setImageResource(R.drawable.ic_tool_8);
        // The height is given in raw pixels on the existing layout params.
        imageView.getLayoutParams().height = 100;

        LinearLayout imageCard = view.findViewById(R.id.info);
        // The detail screen pauses the exercise: the gif halts, the timer stops on its next tick,
        // and remainingMillis is kept for play.
        imageCard.setOnClickListener(v -> {
            gifView.stopAnimation();
            paused = true;


            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", itemTitle);
            intent.putExtra("desc", itemDescription);
            intent.putExtra("gif", itemGifUrl);
            intent.putExtra("video", itemVideoUrl);
            startActivity(intent);
        });



        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException on non-numeric text, so no view is returned then;
        // the value is also the progress divisor base.
        durationSeconds = Integer.parseInt(CoolEnt08.workSeconds);

        ImageView play = view.findViewById(R.id.continuar);

        // Resume: clears both flags, cancels the old timer so only one updates the views, starts
        // one for remainingMillis, then speaks sn_weiter.
        play.setOnClickListener(v -> {
            gifView.startAnimation();
            paused = false;
            skipped = false;

            long durationMs = remainingMillis ; // milisegundos
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(durationMs, 100) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // si está pausado, cancelamos este tick y salimos
                    if (paused || skipped) {
                        // Pause, skip, forward and the info card never cancel it directly; they
                        // can only stop it through these flags. It stops on its next tick.
                        cancel();
                        return;
                    }
                    // Actualizar texto con segundos enteros
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Integer percentage of the duration remaining: with 40 seconds the divisor is
                    // 400, so 30000 ms gives 75 and 399 ms gives 0.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    // Stored each tick for resuming; the part of a 100 ms interval since this tick
                    // is run again.
                    remainingMillis = millisUntilFinished;

                }

                @Override
                public void onFinish() {
                    // Guards against a pause or skip made after the final tick, which would
                    // otherwise still navigate.
                    if (paused || skipped) return;


                    onCountdownFinished();
                }
            }.start();

            if (prefs.getBoolean("voz", true)) {
                String textoConDescripcion = getResources().getString(R.string.sn_weiter);
                speech.speak(textoConDescripcion);


            }

        });

        ImageView pause = view.findViewById(R.id.pausa);

        // Sets only the flag; the timer stops within a tick and remainingMillis stays as the
        // resume point.
        pause.setOnClickListener(v -> {
            gifView.stopAnimation();
            if (prefs.getBoolean("voz", true)) {
                String textoConDescripcion = getResources().getString(R.string.sn_pause);
                speech.speak(textoConDescripcion);
            }

            paused = true;


        });


        ImageView skip = view.findViewById(R.id.left);

        // Speaks the current title rather than the next and opens ExercisePauseFragment13, not the
        // ExercisePauseFragment14 used by forward and finish. Flags are raised first so the timer
        // stays inert.
        skip.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (prefs.getBoolean("voz", true)) {
                String textoConDescripcion = getResources().getString(R.string.pausa) + title;
                speech.speak(textoConDescripcion);
            }

            showFragment(new ExercisePauseFragment13());
        });

        ImageView forward = view.findViewById(R.id.right);

        // The same exit as a finished countdown, only without the bar reset and the alert.
        forward.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (prefs.getBoolean("voz", true)) {
                String textoConDescripcion = getResources().getString(R.string.pausa) + instruction;
                speech.speak(textoConDescripcion);
            }


            showFragment(new ExercisePauseFragment14());
        });

        progressBar = view.findViewById(R.id.progressBar);

        // Rotated 180 degrees so the bar fills from the side opposite its default.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // Built before any timer starts, since finishing and all buttons speak through it.
        speech = new TtsSpeaker();
        speech.init(getContext());


        // Computed in int before becoming long, so the product is correct only while workSeconds
        // is below 2,147,484.
        long durationMs = durationSeconds * 1000; // milisegundos
        // Starts after progressBar, timerText and speech are assigned, which its ticks and finish
        // need. It is kept in countdownTimer so the first play cancels it.
        countdownTimer = new CountdownTimer(durationMs, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // si está pausado, cancelamos este tick y salimos
                if (paused || skipped) {
                    cancel();
                    return;
                }
                // Actualizar texto con segundos enteros
                timerText.setText(String.valueOf(millisUntilFinished / 1000));

                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;

            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished();
            }
        }.start();



        return view;

    }


    /**
     * Puts the given fragment into content_main through the parent manager; commit is applied
     * asynchronously.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    /**
     * Leaving by any route, showFragment included, sets paused so the timer halts itself.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;

    }

    /**
     * Restarts the gif but not the timer; paused is unchanged, so the countdown waits for play.
     */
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
}
