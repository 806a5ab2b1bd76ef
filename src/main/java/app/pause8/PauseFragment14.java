/*
 * Shows the rest countdown for slot 14 of CoolEnt01, then replaces itself with
 * ExerciseFragmentThree. onCreateView reads slot 14's title, description, GIF and video, plus slot
 * 13's title, from static CoolEnt01 fields. It sets up five click handlers and starts a countdown
 * of restSeconds. All handlers and both timers share the paused and isNavigating flags and
 * timeRemaining: handlers write the flags, and timers read them on each tick and in onFinish.
 * Continue builds a new timer from timeRemaining, and every change of screen goes through
 * showFragment.
 */
package app.pause8;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import app.exercise21.ExerciseFragmentTwo;
import app.exercise21.ExerciseFragmentThree;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.CoolEnt01;

public class PauseFragment14 extends Fragment {
    /**
     * Filled from slot 14 in onCreateView. tituloAnterior, slot 13's title, is spoken only when
     * going back.
     */
    String titulo, desc, gif, video, tituloAnterior;
    private TextView timer;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    /**
     * Initialised in onCreateView. Speech is gated by the "voz" preference, which defaults to
     * true.
     */
    private TtsSpeaker voz = null;
    /**
     * Read only by the timers. Setting either flag makes a running countdown cancel on its next
     * tick and makes onFinish skip navigation.
     */
    private boolean paused = false, isNavigating = false;
    /**
     * The most recent timer. Continue cancels it before storing a new one, so two timers never
     * update the views together.
     */
    private CountdownTimer countdownTimer;
    private int restSeconds;
    /**
     * Milliseconds left at the last unpaused tick, used by continue. It is 0 until such a tick
     * runs.
     */
    private long timeRemaining = 0;
    private SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Static fields are read on each onCreateView, so the screen reflects CoolEnt01's current
        // values.
        tituloAnterior = CoolEnt01.title13;
        titulo = CoolEnt01.title14;
        desc = CoolEnt01.desc14;
        gif = CoolEnt01.gifUrl14;
        video = CoolEnt01.videoUrl14;

        final TextView tv1 = view.findViewById(R.id.titulo);
        tv1.setText(titulo);

        gifImageView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gif)
                .into(gifImageView);

        // ejer14 is this screen's marker in the shared layout, tinted red and set to 100 pixels
        // high.
        ImageView ej = view.findViewById(R.id.ejer14);
        ej.setImageResource(R.drawable.ic_ejercicios);
        ej.setColorFilter(ContextCompat.getColor(getContext(),
                R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ej.getLayoutParams().height = 100;

        // Values captured for the info listener's Intent extras as they are at this point.
        final String fTitulo = titulo;
        final String fDesc = desc;
        final String fGif = gif;
        final String fVideo = video;

        LinearLayout lin = view.findViewById(R.id.info);
        lin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                gifImageView.stopAnimation();
                // Stops the countdown at its last tick while DetailActCls is shown. Returning
                // doesn't resume it; only continue does.
                paused = true;

                Intent myIntent = new Intent(getContext(), DetailActCls.class);
                myIntent.putExtra("titulo", fTitulo);
                myIntent.putExtra("desc", fDesc);
                myIntent.putExtra("gif", fGif);
                myIntent.putExtra("video", fVideo);
                startActivity(myIntent);
            }

        });

        TextView texto = view.findViewById(R.id.textPausa);
        texto.setText(R.string.preparate);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException on non-numeric text, so the view is never
        // built.
        restSeconds = Integer.parseInt(CoolEnt01.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the fill is drawn from the other end as progress falls.
        progressBar.setRotation(180);

        timer = view.findViewById(R.id.timer);

        voz = new TtsSpeaker();
        voz.init(getContext());

        // E.g. restSeconds 20 gives 20000 ms.
        long millis = restSeconds * 1000;

        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                gifImageView.stopAnimation();
                // Setting only paused cancels the timer on its next tick and leaves timeRemaining
                // for continue.
                paused = true;

                if (sharedPreferences.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_pause);
                    voz.speak(s);
                }
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                // Both flags stop any running timer and block its onFinish, so only this click
                // replaces the fragment.
                isNavigating = true;

                if (sharedPreferences.getBoolean("voz", true))
                    voz.speak(tituloAnterior);

                // Back goes to ExerciseFragmentTwo; forward goes to ExerciseFragmentThree, the
                // countdown's target.
                showFragment(new ExerciseFragmentTwo());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                isNavigating = true;

                if (sharedPreferences.getBoolean("voz", true))
                    voz.speak(titulo);

                showFragment(new ExerciseFragmentThree());
            }
        });

        ImageView play = view.findViewById(R.id.continuar);
        play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (sharedPreferences.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_weiter);
                    voz.speak(s);
                }

                gifImageView.startAnimation();
                // Cleared before the new timer starts, or its first tick would cancel it.
                paused = false;
                isNavigating = false;

                // Resumes from timeRemaining, e.g. 8300 ms left starts an 8300 ms countdown. On
                // finishing it only navigates, without the alert or spoken title.
                CountdownTimer countDownTimer = new CountdownTimer(timeRemaining, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || isNavigating) {
                            cancel();
                        } else {
                            // Truncating division: 1999 ms shows as 1.
                            timer.setText(String.valueOf(millisUntilFinished / 1000));
                            int progress = (int) (millisUntilFinished / (restSeconds * 10));
                            progressBar.setProgress(progress);
                            timeRemaining = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || isNavigating) return;
                        showFragment(new ExerciseFragmentThree());
                    }
                };

                // The earlier timer has to be cancelled here, because clearing the flags would let
                // it run on beside the new one.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countDownTimer;
                countDownTimer.start();
            }
        });

        // Initial countdown over the whole rest period, started while the view is built.
        final CountdownTimer countDownTimer = new CountdownTimer(millis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || isNavigating) {
                    cancel();
                } else {
                    timer.setText(String.valueOf(millisUntilFinished / 1000));
                    // remaining time as a percentage of the rest period
                    int progress = (int) (millisUntilFinished / (restSeconds * 10));
                    // With restSeconds 20, 10000 ms left gives 10000 / 200 = 50.
                    progressBar.setProgress(progress);
                    timeRemaining = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A pause or arrow click before zero means no sound and no fragment change here.
                if (paused || isNavigating) return;
                if (sharedPreferences.getBoolean("pito", true))
                    AlertSound.playAlert(getContext());

                if (sharedPreferences.getBoolean("voz", true))
                    voz.speak(titulo);

                // The final tick may leave a small positive value, so the bar is cleared before
                // leaving.
                progressBar.setProgress(0);
                showFragment(new ExerciseFragmentThree());
            }
        };

        // Kept so that continue can cancel it.
        countdownTimer = countDownTimer;
        countDownTimer.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Stops the timer whenever the fragment loses the foreground. Only continue clears the
        // flag.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF; a countdown stopped in onPause stays stopped.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Replaces the content of content_main in the parent FragmentManager. commit() schedules the
     * change, and no back-stack entry is added.
     */
    public void showFragment(Fragment f) {

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(
                R.id.content_main,
                f
        );
        transaction.commit();
    }
}
