/*
 * Drives one timed cool-down exercise screen. Exercise 14's title, description, gif and video come
 * from static CoolEnt08 fields, and exercise 15's title is kept as the name announced next. A
 * countdown of CoolEnt08.workSeconds starts as soon as the view is built. Buttons and onPause only
 * set the shared paused and skipped flags; each timer reads them every 100 ms tick and cancels
 * itself. Play builds a new timer from the last saved remaining time, and finishing, forward and
 * skip leave through showFragment to a pause screen.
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

import app.exercise.pause2.ExercisePauseFragment14;
import app.exercise.pause2.ExercisePauseFragment15;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;

public class CoolDownExerciseThreeFragment extends Fragment {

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
     * Last ticked time left, in milliseconds, used by play to resume. It is 0 until a tick runs,
     * so an early play starts a 0 ms timer.
     */
    private long remainingMillis  = 0;



    /**
     * Cleared only by play. Alongside paused, it makes ticks cancel and onFinish return, so a
     * timer outliving navigation cannot trigger another screen change.
     */
    private boolean skipped = false;

    /**
     * Common end of a completed countdown. It zeroes the bar, beeps when "pito" is on and speaks
     * pausa plus the next title when "voz" is on, each true if unset, then swaps in
     * ExercisePauseFragment15.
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
        showFragment(new ExercisePauseFragment15());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Static values for exercise 14, read at each view creation; instruction is exercise 15's
        // title, spoken on leaving.
        title = CoolEnt08.exercise14Title;
        description = CoolEnt08.exercise14Desc;
        gifUrl = CoolEnt08.exercise14Gif;
        videoUrl = CoolEnt08.exercise14Video;
        instruction = CoolEnt08.exercise15Title;

        TextView tituloText = view.findViewById(R.id.titulo);
        tituloText.setText(title);

        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Effectively final copies for the info-card lambda, fixing the values the detail intent
        // will carry.
        String itemTitle = title;
        String itemDescription = description;
        String itemGifUrl = gifUrl;
        String itemVideoUrl = videoUrl;

        ImageView imageView = view.findViewById(R.id.ejer14);
        imageView.setImageResource(R.drawable.ic_tool_8);
        // Height is written in raw pixels directly into the current layout params.
        imageView.getLayoutParams().height = 100;

        LinearLayout imageCard = view.findViewById(R.id.info);
        // Viewing details pauses the exercise: the gif stops at once, the timer cancels on its
        // next tick, and remainingMillis stays for play.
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
        // parseInt throws NumberFormatException on a non-numeric workSeconds, so onCreateView
        // never returns a view in that case; the value also feeds the progress divisor.
        durationSeconds = Integer.parseInt(CoolEnt08.workSeconds);

        ImageView play = view.findViewById(R.id.continuar);

        // Resume: both flags are cleared, the old timer is cancelled first so only one drives the
        // views, a timer for remainingMillis starts, and sn_weiter is spoken.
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
                        // Apart from continue's cancel, these flags are the only way to stop this
                        // timer, and it only checks them on each tick.
                        cancel();
                        return;
                    }
                    // Actualizar texto con segundos enteros
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Share of the duration still left, as an integer percentage: with 20 seconds
                    // the divisor is 200, so 10000 ms gives 50 and 199 ms gives 0.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    // Kept per tick for resuming; up to 100 ms since this tick gets counted again.
                    remainingMillis = millisUntilFinished;

                }

                @Override
                public void onFinish() {
                    // Covers a pause or skip arriving between the last tick and the end, which
                    // would otherwise still navigate.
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

        // Stopping relies on the flag alone; the timer halts within one tick and remainingMillis
        // holds the resume point.
        pause.setOnClickListener(v -> {
            gifView.stopAnimation();
            if (prefs.getBoolean("voz", true)) {
                String textoConDescripcion = getResources().getString(R.string.sn_pause);
                speech.speak(textoConDescripcion);
            }

            paused = true;


        });


        ImageView skip = view.findViewById(R.id.left);

        // Announces the current title, not the next, and opens ExercisePauseFragment14 instead of
        // the ExercisePauseFragment15 used by forward and finish. Both flags are set first so the
        // timer cannot act afterwards.
        skip.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (prefs.getBoolean("voz", true)) {
                String textoConDescripcion = getResources().getString(R.string.pausa) + title;
                speech.speak(textoConDescripcion);
            }

            showFragment(new ExercisePauseFragment14());
        });

        ImageView forward = view.findViewById(R.id.right);

        // Matches a finished countdown without the bar reset or alert sound.
        forward.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (prefs.getBoolean("voz", true)) {
                String textoConDescripcion = getResources().getString(R.string.pausa) + instruction;
                speech.speak(textoConDescripcion);
            }


            showFragment(new ExercisePauseFragment15());
        });

        progressBar = view.findViewById(R.id.progressBar);

        // Rotated 180 degrees so the bar fills from the opposite side to its default.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // Created before any timer runs, because finishing and every button speak through it.
        speech = new TtsSpeaker();
        speech.init(getContext());


        // The multiplication happens in int before widening, so it is correct only while
        // workSeconds is below 2,147,484.
        long durationMs = durationSeconds * 1000; // milisegundos
        // Started only after progressBar, timerText and speech are assigned, since ticks and
        // finish use them. It is kept in countdownTimer so the first play cancels it.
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
     * Replaces the content of content_main in the parent fragment manager; commit runs
     * asynchronously.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    /**
     * Any exit, navigation included, marks the exercise paused so the timer cancels itself on its
     * next tick.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;

    }

    /**
     * Only the gif restarts; paused is left untouched, so the countdown waits for play after
     * returning.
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
