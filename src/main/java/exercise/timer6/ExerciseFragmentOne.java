/*
 * Runs one timed exercise screen. It reads the fifteenth exercise's title, description, GIF and
 * video, plus the shared duration, from static fields of M06Act, shows them, and starts a
 * countdown that updates a seconds label and a progress bar. Pause, the detail view and onPause
 * set a shared paused flag, which each tick checks before cancelling its own timer.
 * remainingMillis keeps the last time left, so continue can build a fresh timer from it. The left
 * button sets both flags, announces the title and swaps in a pause fragment. An undisturbed finish
 * runs onTimerFinished, which ends in EndFragment. Speech and beep obey the "voz" and "pito"
 * preferences, both on by default.
 */
package exercise.timer6;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.pause8.ExercisePauseFragment15;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.M06Act;

/**
 * The click listeners and timer callbacks all run after onCreateView has returned, so views and
 * the speaker assigned late in that method are already set when they are used.
 */
public class ExerciseFragmentOne extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int durationSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, left and onPause. The next tick that reads it cancels its timer, and
     * onFinish then skips the end sequence.
     */
    private boolean paused = false;
    /**
     * Set only when leaving for another fragment. Like paused, it silences ticks and onFinish, and
     * continue clears both flags.
     */
    private boolean cancelled = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the last millisUntilFinished seen by a running tick. It freezes when ticks stop and
     * becomes the starting time of the timer that continue creates.
     */
    private long remainingMillis = 0;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        //////////////////////-------------GET--FROM--PREVIOW-ACTIVITY------------////////////////
        // Get data here:
        title = M06Act.exerciseTitle15;
        description = M06Act.exerciseDesc15;
        gifUrl = M06Act.exerciseGifUrl15;
        videoUrl = M06Act.exerciseVideoUrl15;

        //////////////////////-------------SET--VIEW-DATA------------////////////////
        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        // Convert Gif
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView egString = view.findViewById(R.id.ejer15);
        egString.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams getMondayHeight = egString.getLayoutParams();
        // Layout height is in pixels, not dp.
        getMondayHeight.height = 100;



        //////////////////////-------------SHOW--DETAIL------------////////////////
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                // Halts the countdown at its next tick while the detail activity is open.
                // Returning does not restart it; only continue does.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });

        //////////////////////-------------PAUSE:SETING------------////////////////
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        String rep = M06Act.exerciseSeconds;
        // Every fragment here reads the same M06Act.exerciseSeconds. parseInt throws
        // NumberFormatException if it is not a plain integer.
        durationSeconds = Integer.parseInt(rep);


        //////////////////////-------------NAVBUTTON:------------////////////////

        //////////////////////-------------CONTINUAR:------------////////////////
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                cancelled = false;

                // Resumes from whatever the last running tick stored, so time spent paused is not
                // counted.
                long timeRemaining = remainingMillis;

                // Cancels the previous timer before the reference is replaced, so it is not left
                // running beside the new one.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timeRemaining, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !cancelled) {
                            long seconds = millisUntilFinished / 1000;
                            timerText.setText(String.valueOf(seconds));

                            // Millis divided by durationSeconds*10 gives the percent left on a
                            // 0–100 scale. With 30 s, 12345 ms left gives 12345 / 300 = 41.
                            int progress = (int) ((millisUntilFinished / (durationSeconds * 10)));
                            progressBar.setProgress(progress);

                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }
                    @Override
                    public void onFinish() {
                        if (paused || cancelled) return;
                        onTimerFinished();
                    }
                }.start();

                // TEXT-TO-SPEECH
                if (preferences.getBoolean("voz", true)) {
                    String voz;
                    voz = getResources().getString(R.string.sn_weiter);
                    // speaker is created near the end of onCreateView, which has finished before
                    // any click can arrive.
                    speaker.speak(voz);
                }

            }
        });

        //////////////////////-------------PAUSA:------------////////////////
        // PAUSE
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // TEXT-TO-SPEECH
                if (preferences.getBoolean("voz", true)) {
                    String voz;
                    voz = getResources().getString(R.string.sn_pause);
                    speaker.speak(voz);
                }
                // The timer keeps ticking until its next tick sees this flag and cancels itself.
                paused = true;
            }
        });

        //////////////////////-------------LEFT:------------////////////////
        // LEFT--PREVIOUS
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PAUS
                paused = true;
                // Sets cancelled as well as paused, so a tick or onFinish that arrives after the
                // fragment swap does nothing.
                cancelled = true;
                // TEXT-TO-SPEECH
                if (preferences.getBoolean("voz", true)) {
                    String voz;
                    voz = getResources().getString(R.string.pausa);
                    speaker.speak(voz + title);
                }
                // LOAD FRAGMENT
                showFragment(new ExercisePauseFragment15());
            }
        });

        //////////////////////-------------RIGTH:------------////////////////
        // RIGTH---NEXT
        ImageView right = view.findViewById(R.id.right);
        // There is no next step. The screen moves forward only through onTimerFinished, which
        // shows EndFragment.
        right.setVisibility(View.GONE);


        //////////////////////-------------TIMER:------------////////////////
        progressBar = view.findViewById(R.id.progressBar);
        // Flipped 180 degrees, so the falling progress value drains the bar from the opposite end.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // TEXT-TO-SPEECH:SET
        speaker = new TtsSpeaker();
        speaker.init(getContext());


        // The int product is widened to long, so 30 s becomes 30000 ms.
        long timeInMillis = durationSeconds * 1000;

        // The first countdown starts as soon as the view is built. Its callbacks match those of
        // the timer that continue builds.
        countdownTimer = new CountdownTimer(timeInMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !cancelled) {
                    long seconds = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(seconds));

                    int progress = (int) ((millisUntilFinished / (durationSeconds * 10)));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                } else {
                    cancel(); // Cancela el CountdownTimer si está pausado
                }
            }
            @Override
            public void onFinish() {
                // Skipped once paused or cancelled, so a timer that ends during a pause or after
                // navigation does not show the end screen.
                if (paused || cancelled) return;
                onTimerFinished();
            }
        }.start();


        return view;
    }


    /**
     * Reached only from an undisturbed onFinish. It empties the bar, shows the end text and stops
     * the GIF, then plays the optional beep and speech before swapping fragments.
     */
    private void onTimerFinished() {

        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();

        // ALERT:SOUND
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        // TEXT-TO-SPEECH
        if (preferences.getBoolean("voz", true)) {
            String voz;
            voz = this.getResources().getString(R.string.end);
            speaker.speak(voz);
        }

        // Replacing this fragment runs its onPause, which sets paused too.
        showFragment(new EndFragment());
    }

//========================================================handler=======================================
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Any interruption, including an activity on top, pauses the countdown. onStart later
        // restarts the GIF but not the timer.
        paused = true;
    }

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

    /**
     * Replaces the contents of content_main in the parent fragment manager. commit schedules the
     * swap rather than running it at once.
     */
    public void showFragment(Fragment fragmentCLass) {
        FragmentTransaction fragmentTransac = getParentFragmentManager().beginTransaction();
        fragmentTransac.replace(R.id.content_main, fragmentCLass);
        fragmentTransac.commit();
    }
}
