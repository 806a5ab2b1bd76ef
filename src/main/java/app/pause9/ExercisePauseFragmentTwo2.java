/*
 * Shows the rest countdown that comes before the third exercise, loading that exercise's title,
 * description, GIF and video links, the second exercise's title and the rest length from static
 * WaEnt10 fields when the view is created. A CountdownTimer refreshes the seconds text and a
 * flipped progress bar on each tick. When it completes it may beep and speak the title, then moves
 * to ExerciseTimerFragment3. The paused and skipped flags tie the buttons, lifecycle callbacks and
 * timers together: pause, info, onPause and the arrows set them, ticks cancel while they are set,
 * and continue clears them and starts a fresh timer from remainingMillis.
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

import app.exercise.timer4.ExerciseTimerFragment2;
import app.exercise.timer4.ExerciseTimerFragment3;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.WaEnt10;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExercisePauseFragmentTwo2 extends Fragment {

    private SharedPreferences preferences;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private int durationSeconds;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, both arrows and onPause and cleared only by continue; while set, a
     * running timer cancels itself on its next tick and its onFinish is skipped.
     */
    private boolean paused = false;
    /**
     * Set only by the arrows just before they navigate, so a pending timer cannot navigate as
     * well.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining time from the most recent unstopped tick, used as the restart length by continue;
     * it is 0 until such a tick has happened.
     */
    private long remainingMillis = 0;

    /**
     * Second exercise's title, announced by the left arrow.
     */
    String previousTitle;

    String title;
    String description;
    String gifUrl;
    String videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Taken from WaEnt10 only when the view is built, so later changes there show up only
        // after the view is recreated.
        previousTitle = WaEnt10.exercise2Title;
        title = WaEnt10.exercise3Title;
        description = WaEnt10.exercise3Desc;
        gifUrl = WaEnt10.exercise3Gif;
        videoUrl = WaEnt10.exercise3Video;

        ((TextView) root.findViewById(R.id.titulo)).setText(title);
        gifView = (GifImageView) root.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);


        // Marks the third entry of the exercise row: the icon gets a red SRC_IN tint on its opaque
        // pixels and a height of 100 pixels.
        ImageView fragmentista = (ImageView) root.findViewById(R.id.ejer3);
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
                // Opening details halts the countdown like pause; onResume keeps paused set, so
                // the timer stays stopped after returning until continue.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // The detail screen gets the upcoming third exercise's data.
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
        // Must parse as a positive int: parseInt throws on non-numeric text, and each tick divides
        // by durationSeconds * 10.
        durationSeconds = Integer.parseInt(WaEnt10.restSeconds);

        progressBar = root.findViewById(R.id.progressBar);
        // Flipped half a turn so the bar drains from the other end as progress goes from 100
        // toward 0.
        progressBar.setRotation(180f);
        timerText = root.findViewById(R.id.timer);

        // Initialised before any listener or timer can call speak.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For example restSeconds "15" gives 15000 ms.
        long durationMillis = durationSeconds * 1000;

        final ImageView button10 = root.findViewById(R.id.pausa);
        button10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Raises only paused; the next tick cancels the timer and remainingMillis holds
                // the last shown value for continue.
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
                // Setting both flags before navigating keeps the old timer from updating removed
                // views or navigating again on finish.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(previousTitle);
                }
                // Back to the second exercise's timer.
                navigateTo(new ExerciseTimerFragment2());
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
                // Skips the rest and opens the third exercise's timer, where a completed countdown
                // also leads.
                navigateTo(new ExerciseTimerFragment3());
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
                // Cancels the earlier timer before replacing the field, so repeated continue
                // presses leave only the newest timer started here running.
                if (countdownTimer != null) countdownTimer.cancel();
                // Same tick handling as the first timer; on finishing it navigates only, with no
                // beep, spoken title or bar reset.
                countdownTimer = new CountdownTimer(restart, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // Truncated to whole seconds, so 4500 ms shows 4.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Maps remaining time to 0–100: with durationSeconds 15, 15000 ms
                            // gives 15000 / 150 = 100 and 7500 ms gives 50.
                            int PB = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(PB);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        navigateTo(new ExerciseTimerFragment3());
                    }
                }.start();

            }
        });

        // Continue is the only code that cancels this timer from outside; pause, skip and onPause
        // stop it through the flag check in each tick.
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
                // Beep follows pito and the spoken title follows voz; both are on when never
                // saved.
                if(preferences.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz",true)){
                    speaker.speak(title);

                }
                // Empties the bar outright, since the final tick can leave a small value.
                progressBar.setProgress(0);
                navigateTo(new ExerciseTimerFragment3());
            }
        }.start();

        return root;
    }

    /**
     * Pausing the fragment stops the countdown through the flag; onResume only restarts the GIF,
     * so counting resumes only through continue.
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
     * Replaces content_main's fragment without a back-stack entry; both arrows and both timers'
     * onFinish leave this screen through here.
     */
    public void navigateTo(Fragment frag) {
        FragmentTransaction frm = getParentFragmentManager().beginTransaction();
        frm.replace(R.id.content_main, frag);
        frm.commit();
    }
}
