/*
 * Shows the rest countdown that comes before the second exercise, taking that exercise's title,
 * description, GIF and video links, the previous exercise's title and the rest length from static
 * fields of WaEnt10 when the view is built. A CountdownTimer refreshes the seconds label and a
 * flipped progress bar on each tick. When it finishes it can beep and speak the title, then swaps
 * in ExerciseTimerFragment2. The paused and skipped flags are the only link between buttons,
 * lifecycle callbacks and timers: pause, info, onPause and the arrows set them, each tick checks
 * them and cancels, and continue clears them and starts a new timer from remainingMillis.
 */
package app.pause9;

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

import app.exercise.timer4.Exercise1Fragment;
import app.exercise.timer4.ExerciseTimerFragment2;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.WaEnt10;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExercisePauseFragmentOne2 extends Fragment {

    private SharedPreferences preferences;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private int durationSeconds;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, both arrows and onPause, and cleared only by continue; while it or
     * skipped is true, a running timer cancels itself on its next tick and its onFinish does
     * nothing.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons just before they navigate away, so a timer still pending
     * cannot navigate a second time.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time seen by a tick that was not stopped, and the value continue restarts
     * from; it stays 0 until the first such tick, so continue pressed before then starts the new
     * timer with 0.
     */
    private long remainingMillis = 0;

    /**
     * Spoken by the left arrow before it returns to the first exercise.
     */
    String previousTitle;

    String title;
    String description;
    String gifUrl;
    String videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Read once per view creation; later changes to these WaEnt10 fields reach this screen
        // only when the view is built again.
        previousTitle = WaEnt10.exercise1Title;
        title = WaEnt10.exercise2Title;
        description = WaEnt10.exercise2Desc;
        gifUrl = WaEnt10.exercise2Gif;
        videoUrl = WaEnt10.exercise2Video;

        ((TextView) root.findViewById(R.id.titulo)).setText(title);
        gifView = (GifImageView) root.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Marks the second entry of the exercise row: the icon is set, tinted red with SRC_IN so
        // only its opaque pixels take the color, and given a height of 100 pixels.
        ImageView fragmentista = (ImageView) root.findViewById(R.id.ejer2);
        fragmentista.setImageResource(R.drawable.ic_ejercicios);
        fragmentista.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams parameter4 = fragmentista.getLayoutParams();
        parameter4.height = 100;


        //Variables para pasar a la Activity de detalle
        final String temp1 = title;
        final String temp2 = description;
        final String temp3 = gifUrl;
        final String temp4 = videoUrl;

        final LinearLayout enlace = (LinearLayout) root.findViewById(R.id.info);
        enlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the details pauses the countdown like the pause button does; onResume
                // does not clear paused, so after returning the timer stays stopped until
                // continue.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // Sends the current exercise, not the previous one, to DetailActCls.
                intent.putExtra("titulo", temp1);
                intent.putExtra("desc", temp2);
                intent.putExtra("video", temp4);
                intent.putExtra("gif", temp3);
                startActivity(intent);
            }
        });







        TextView titulo = root.findViewById(R.id.textPausa);
        titulo.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The rest length arrives as text and must parse to a positive int: parseInt throws on
        // non-digits, and each tick divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(WaEnt10.restSeconds);

        progressBar = root.findViewById(R.id.progressBar);
        // Turned half a turn so the bar drains from the opposite end as progress falls from 100
        // toward 0.
        progressBar.setRotation(180f);
        timerText = root.findViewById(R.id.timer);

        // Created and initialised here, before any listener or timer can call speak.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For example restSeconds "30" gives 30000 ms.
        long durationMillis = durationSeconds * 1000;

        final ImageView button10 = root.findViewById(R.id.pausa);
        button10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only raises paused; the running timer cancels on its next tick, leaving
                // remainingMillis at the last shown value for continue to resume from.
                gifView.stopAnimation();
                paused = true;
                if (preferences.getBoolean("voz",true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
            }
        });

        final ImageView button1 = root.findViewById(R.id.left);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags go up before navigating so the old timer neither updates removed
                // views nor navigates again from onFinish.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz",true)) {
                    speaker.speak(previousTitle);
                }
                navigateTo(new Exercise1Fragment());
            }
        });

        final ImageView button2 = root.findViewById(R.id.right);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // Skips the rest and opens the second exercise's timer, the same place a finished
                // countdown goes.
                navigateTo(new ExerciseTimerFragment2());
            }
        });

        final ImageView incluir = root.findViewById(R.id.continuar);
        incluir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // Any earlier timer is cancelled before the reference is replaced, so repeated
                // continue presses leave only the newest timer from this button running.
                long restart = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                // Same tick logic as the first timer, but onFinish only navigates: no beep, no
                // spoken title and no progress reset.
                countdownTimer = new CountdownTimer(restart, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // Integer division truncates, so 2900 ms shows 2.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Scales remaining time to 0–100: with durationSeconds 30, the full
                            // 30000 ms gives 30000 / 300 = 100 and 15000 ms gives 50.
                            int PB = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(PB);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        navigateTo(new ExerciseTimerFragment2());
                    }
                }.start();

            }
        });

        // Only continue cancels it from outside. It checks paused and skipped on each tick,
        // so a stop takes effect within about 100 ms.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int PB = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(PB);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // The beep (pito) and voice (voz) settings both count as on when never saved.
                if(preferences.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz",true)){
                    speaker.speak(title);

                }
                // Empties the bar explicitly, since the last tick can leave it just above 0.
                progressBar.setProgress(0);
                navigateTo(new ExerciseTimerFragment2());
            }
        }.start();

        return root;
    }

    /**
     * Leaving the screen stops the countdown through paused; onResume restarts only the GIF, so
     * counting resumes only through continue.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever sits in content_main without adding to the back stack; both arrows and
     * both timers' onFinish leave this screen through here.
     */
    public void navigateTo(Fragment frag) {
        FragmentTransaction frm = getParentFragmentManager().beginTransaction();
        frm.replace(R.id.content_main, frag);
        frm.commit();
    }
}
