/*
 * Shows the rest countdown that comes before the fourth exercise, reading its title, description,
 * GIF and video links, the third exercise's title and the rest length from static WaEnt10 fields
 * when the view is created. A CountdownTimer updates the seconds label and a flipped progress bar
 * on each tick. When it ends it may beep and speak the title, then replaces this screen with
 * ExerciseScreen4. Buttons, lifecycle callbacks and timers talk only through the paused and
 * skipped flags: pause, info, onPause and the arrows raise them, each tick cancels while they are
 * up, and continue lowers them and restarts from remainingMillis.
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

import app.exercise.timer4.ExerciseScreen4;
import app.exercise.timer4.ExerciseTimerFragment3;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.WaEnt10;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExercisePauseFragmentThree2 extends Fragment {

    private SharedPreferences preferences;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private int durationSeconds;
    private TtsSpeaker speaker = null;
    /**
     * Raised by pause, info, both arrows and onPause, lowered only by continue; any timer seeing
     * it on a tick cancels itself, and onFinish returns early.
     */
    private boolean paused = false;
    /**
     * Raised only by the arrows before leaving, so a timer still running cannot trigger a second
     * navigation.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining time from the last tick that was not stopped; continue restarts from this, and it
     * is still 0 if no such tick has run yet.
     */
    private long remainingMillis = 0;

    /**
     * Title of the third exercise, spoken when the left arrow goes back.
     */
    String previousTitle;

    String title;
    String description;
    String gifUrl;
    String videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Copied from WaEnt10 once when the view is built; edits to those fields afterwards are
        // not seen until the next onCreateView.
        previousTitle = WaEnt10.exercise3Title;
        title = WaEnt10.exercise4Title;
        description = WaEnt10.exercise4Desc;
        gifUrl = WaEnt10.exercise4Gif;
        videoUrl = WaEnt10.exercise4Video;

        ((TextView) root.findViewById(R.id.titulo)).setText(title);
        gifView = (GifImageView) root.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);


        // Highlights the fourth entry of the exercise row with a red SRC_IN tint, which colors
        // only the icon's opaque pixels, and a height of 100 pixels.
        ImageView fragmentista = (ImageView) root.findViewById(R.id.ejer4);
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
                // The info link stops the countdown the same way pause does; since onResume leaves
                // paused set, the timer is still stopped on return until continue is pressed.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // Details sent are those of the upcoming fourth exercise.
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
        // restSeconds must be text for a positive int: parseInt throws on anything else, and the
        // tick code divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(WaEnt10.restSeconds);

        progressBar = root.findViewById(R.id.progressBar);
        // The half turn makes the bar empty toward the opposite end while progress drops from 100
        // to 0.
        progressBar.setRotation(180f);
        timerText = root.findViewById(R.id.timer);

        // Must exist and be initialised before the first speak call from a listener or timer.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For instance restSeconds "20" gives 20000 ms.
        long durationMillis = durationSeconds * 1000;

        final ImageView button10 = root.findViewById(R.id.pausa);
        button10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only raises paused; the timer cancels itself on the next tick and
                // remainingMillis keeps the last value for continue.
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
                // Flags go up before navigating so the old timer stops touching views and its
                // onFinish does not navigate again.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(previousTitle);
                }
                // Returns to the third exercise's timer screen.
                navigateTo(new ExerciseTimerFragment3());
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
                // Skips the rest and goes to the same screen a completed countdown opens.
                navigateTo(new ExerciseScreen4());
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


                long restart = remainingMillis;
                // The earlier timer is cancelled before the field is overwritten, so repeated
                // continue presses leave only the newest timer from here running.
                if (countdownTimer != null) countdownTimer.cancel();
                // Ticks like the first timer, but on finishing it only navigates, without beep,
                // spoken title or clearing the bar.
                countdownTimer = new CountdownTimer(restart, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // Whole seconds by truncation, so 1999 ms shows 1.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining time as 0–100: with durationSeconds 20, the full 20000 ms
                            // gives 20000 / 200 = 100 and 5000 ms gives 25.
                            int PB = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(PB);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        navigateTo(new ExerciseScreen4());
                    }
                }.start();

            }
        });

        // Pause and skip stop it only through the flag check inside each tick, so they land
        // within one 100 ms interval.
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
                // pito controls the beep and voz the spoken title; both default to on when no
                // setting is stored.
                if(preferences.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz",true)){
                    speaker.speak(title);

                }
                // Clears the bar explicitly, because the final tick can leave it slightly above 0.
                progressBar.setProgress(0);
                navigateTo(new ExerciseScreen4());
            }
        }.start();

        return root;
    }

    /**
     * Stopping here pauses the countdown through the flag, and onResume restarts only the GIF, so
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
     * Replaces the content of content_main without a back-stack entry; the arrows and both timers'
     * onFinish leave this screen through here.
     */
    public void navigateTo(Fragment frag) {
        FragmentTransaction frm = getParentFragmentManager().beginTransaction();
        frm.replace(R.id.content_main, frag);
        frm.commit();
    }
}
