/*
 * Shows a timed rest screen ahead of one exercise and moves on to that exercise's timer screen
 * when the rest runs out. onCreateView fills the screen from static fields of FlexEnt01, wires the
 * buttons and starts a countdown whose length comes from FlexEnt01.restSeconds. The timer
 * callbacks and the click handlers share the paused and skipping flags and remainingMillis.
 * Pausing, opening details or skipping set the flags so the running timer cancels itself on its
 * next tick, and continuar starts a fresh timer from remainingMillis. Every way off the screen
 * goes through navigateTo, which swaps the fragment shown in content_main.
 */
package app.pause14;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import app.sound.AlertSound;
import app.exercise.timer6.ExerciseTimerFragment;
import app.exercise.timer6.ExerciseTimerFragmentF;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;

public class ExercisePauseFragment2 extends Fragment {

    /**
     * Exercise texts and media links copied from FlexEnt01 in onCreateView; previousTitle is only
     * used when the left button speaks it.
     */
    String title, description, videoUrl, gifUrl, previousTitle;
    private TextView timerText;
    private ProgressBar progressBar;
    private int durationSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker speechPlayer = null;
    /**
     * paused and skipping are read by every tick and finish callback: once either is true, the
     * running timer stops at its next tick and its onFinish does nothing. Only continuar clears
     * them.
     */
    private boolean paused = false;
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last unpaused tick, which is where a timer made by continuar
     * starts; it stays 0 until a first tick has run.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        previousTitle = FlexEnt01.exTitle25;
        title = FlexEnt01.exTitle14;
        description = FlexEnt01.exDesc14;
        gifUrl = FlexEnt01.exGif14;
        videoUrl = FlexEnt01.exVideo14;
        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = (GifImageView) view. findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        ImageView imageView = view.findViewById(R.id.ejer15);
        imageView. setImageResource (R. drawable. ic_ejercicios);
        imageView. setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark)
                , PorterDuff.Mode.SRC_IN);
        // The height is set in pixels on the layout params before the view is first laid out.
        imageView. getLayoutParams().height = 100;

        // The info listener reads these final copies, so the details screen gets the values set
        // just above.
        final String infoTitle = title;
        final String infoDescription = description;
        final String infoGif = gifUrl;
        final String infoVideo = videoUrl;

        // Opening details pauses the countdown, and nothing restarts it on return; the user has to
        // press continuar.
        view.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView. stopAnimation();
                paused = true;
                Intent intent2 = new Intent(getContext(), DetailActCls.class);
                intent2.putExtra("titulo", infoTitle);
                intent2.putExtra("desc", infoDescription);
                intent2.putExtra("gif", infoGif);
                intent2.putExtra("video", infoVideo);
                startActivity (intent2);
            }
        });

        ((TextView) view.findViewById(R.id.textPausa)).
                setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The rest length arrives as text, and a non-numeric value throws NumberFormatException
        // here. It must be above zero because onTick divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt (FlexEnt01.restSeconds);

        progressBar = view.findViewById( R.id.progressBar);
        // Rotated 180 degrees, so the bar is drawn mirrored as its progress falls toward 0.
        progressBar.setRotation(180);
        timerText = view.findViewById (R.id.timer);

        speechPlayer = new app.timer.TtsSpeaker();
        // The speaker is initialised here, before any click handler or onFinish can call speak.
        speechPlayer.init(getContext());

        // For a rest of 30 seconds this is 30000 ms.
        long durationMillis = durationSeconds * 1000;

        view.findViewById( R.id. pausa).setOnClickListener(new View. OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView. stopAnimation();
                // This only sets the flag. The timer cancels itself at its next tick, about 100 ms
                // later, so remainingMillis keeps the value from the tick before.
                paused = true;
                if (preferences. getBoolean("voz", true)) {
                    String text = getResources().getString(R.string. sn_pause );
                    speechPlayer.speak(text);
                }
            }
        });

        view.findViewById( R.id. left).setOnClickListener(new View. OnClickListener () {
            @Override
            public void onClick(View view) {
                paused = true;
                // Setting skipping as well as paused makes the running timer cancel itself and its
                // onFinish return early, so this navigation is the only one that leaves the
                // screen.
                skipping = true;
                if (preferences. getBoolean ("voz", true)) {
                    speechPlayer.speak(previousTitle);
                }
                navigateTo(new ExerciseTimerFragmentF());
            }
        });

        view.findViewById(R.id. right).setOnClickListener (new View. OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    speechPlayer.speak(title);
                }
                // This skips the rest and opens the same screen the countdown opens when it runs
                // out, but without the alert sound.
                navigateTo(new ExerciseTimerFragment());
            }
        });

        view.findViewById(R.id. continuar).setOnClickListener(new View. OnClickListener () {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("voz",true)){
                    String text = getResources().getString(R.string.sn_weiter);
                    speechPlayer.speak(text);
                }

                gifView. startAnimation();
                paused = false;
                skipping = false;
                // A new timer replaces the paused one, which is cancelled first.
                if (countdownTimer != null) countdownTimer.cancel();
                // Cancelling first matters when continuar comes within 100 ms of a pause: the old
                // timer has not ticked yet, so it would see the cleared flags and keep running
                // beside this one.
                countdownTimer = new CountdownTimer(remainingMillis,100) {
                    @Override
                    public void onFinish() {
                        // A resumed timer that runs out only navigates; it plays no alert and
                        // speaks no title, unlike the first timer.
                        if (paused || skipping) return;
                        navigateTo(new ExerciseTimerFragment());
                    }

                    @Override
                    public void onTick(long l) {

                        if(!paused && !skipping) {
                            // Whole seconds are truncated, so 2950 ms left shows 2.
                            timerText.setText(String.valueOf(l/1000));
                            // remaining time as a percentage of the whole pause
                            int progress = (int) (l / (durationSeconds * 10));
                            // With 30 seconds of rest and 15000 ms left, progress is 15000 / 300 =
                            // 50; at 0 ms it is 0.
                            progressBar.setProgress(progress);
                            // Saved only from unpaused ticks, so a resume starts from the last
                            // value shown.
                            remainingMillis = l;
                        }else {
                            // This stops the timer for good; a later resume builds a new one.
                            this.cancel();
                        }
                    }
                }. start();
            }
        });

        // The first timer starts as soon as the view exists and runs the whole rest from
        // durationMillis.
        countdownTimer = new CountdownTimer(durationMillis,100) {
            @Override
            public void onFinish() {
                // A finish after a pause or skip must not navigate, because the skip button has
                // already done so or the user is waiting to continue.
                if (paused || skipping) return;
                if (preferences. getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }
                if (preferences. getBoolean("voz",true)) {
                    speechPlayer.speak(title);
                }
                progressBar.setProgress(0);
                navigateTo(new ExerciseTimerFragment());
            }

            @Override
            public void onTick(long l) {

                if(!paused && !skipping) {
                    timerText.setText(String.valueOf(l/1000));
                    // remaining time as a percentage of the whole pause
                    int progress = (int) (l / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = l;
                }else {
                    this.cancel();
                }
            }
        }. start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView. stopAnimation();
        // Leaving the screen pauses the countdown, for example when the details activity opens.
        // onStart only restarts the GIF, so counting resumes only through continuar.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView. startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView. stopAnimation();
    }
    public void navigateTo (Fragment fragment) {
        // The parent fragment manager replaces whatever fills content_main; commit() schedules the
        // swap rather than doing it at once.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R. id.content_main , fragment);
        fragmentTransaction.commit();
    }
}
