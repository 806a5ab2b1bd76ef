/*
 * Runs the timed screen for the second exercise. It reads that exercise's title, description, GIF
 * and video, plus the shared duration, from static fields of M06Act, and keeps the third
 * exercise's title as extraText. A countdown shows the seconds left and a shrinking progress bar,
 * writing the time left into remainingMillis on each live tick. Pause, detail and onPause set
 * paused, which the running timer checks on each tick before cancelling itself. Continue replaces
 * it with a timer built from remainingMillis. Left returns to ExercisePauseFragment2. Right and an
 * undisturbed finish both announce extraText and show ExercisePauseFragment3. "voz" and "pito"
 * gate speech and beep.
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
import exercise.pause8.ExercisePauseFragment2;
import exercise.pause8.ExercisePauseFragment3;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.M06Act;

/**
 * Listeners and timer callbacks fire only after onCreateView completes, so the progress bar, timer
 * label and speaker assigned near its end are set by then.
 */
public class ExerciseFragmentTwo extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int durationSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    /**
     * Raised by pause, info, left, right and onPause. A tick that reads it true cancels its own
     * timer.
     */
    private boolean paused = false;
    /**
     * Raised only by the navigation buttons, so nothing from the old timer runs after the fragment
     * swap. Continue clears it again.
     */
    private boolean cancelled = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated on every live tick. When ticking stops it keeps the last value, which continue uses
     * as the new timer length.
     */
    private long remainingMillis = 0;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * The next exercise's title, spoken when moving forward by the right button or by the timer
     * ending.
     */
    String extraText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        //////////////////////-------------GET--FROM--PREVIOW-ACTIVITY------------////////////////
        // Get data here:
        title = M06Act.exerciseTitle2;
        description = M06Act.exerciseDesc2;
        gifUrl = M06Act.exerciseGifUrl2;
        videoUrl = M06Act.exerciseVideoUrl2;
        extraText = M06Act.exerciseTitle3;

        //////////////////////-------------SET--VIEW-DATA------------////////////////
        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        // Convert Gif
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView egString = view.findViewById(R.id.ejer2);
        egString.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams getMondayHeight = egString.getLayoutParams();
        // The value is in pixels.
        getMondayHeight.height = 100;


        //////////////////////-------------SHOW--DETAIL------------////////////////
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                // The timer stops at its next tick while the detail activity is open. Returning
                // leaves it stopped until continue is pressed.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        String rep = M06Act.exerciseSeconds;
        // This is the duration shared with the other exercise fragments. parseInt throws
        // NumberFormatException on text that is not an integer.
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

                // Continues from the last stored tick, so paused time is not counted.
                long timeRemaining = remainingMillis;

                // Cancels the previous timer before the new one takes the field, so the old one is
                // not left running too.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timeRemaining, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !cancelled) {
                            long seconds = millisUntilFinished / 1000;
                            timerText.setText(String.valueOf(seconds));

                            // Percent left from 0 to 100. With 20 s, 7500 ms left gives 7500 / 200
                            // = 37.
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
                    // speaker is created later in onCreateView, which has already returned by the
                    // time this handler runs.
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
                // The live timer sees this flag on its next tick and cancels itself.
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
                // Setting cancelled alongside paused keeps any late tick or onFinish from acting
                // after the swap.
                cancelled = true;
                // TEXT-TO-SPEECH
                if (preferences.getBoolean("voz", true)) {
                    String voz;
                    voz = getResources().getString(R.string.pausa);
                    speaker.speak(voz + title);
                }
                // LOAD FRAGMENT
                showFragment(new ExercisePauseFragment2());
            }
        });

        //////////////////////-------------RIGTH:------------////////////////
        // RIGTH---NEXT
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PAUS
                paused = true;
                // Skips ahead early to the same place a normal finish would go.
                cancelled = true;
                // TEXT-TO-SPEECH
                if (preferences.getBoolean("voz", true)) {
                    String voz;
                    voz = getResources().getString(R.string.pausa);
                    speaker.speak(voz + extraText);
                }
                // LOAD FRAGMENT
                showFragment(new ExercisePauseFragment3());
            }
        });

        //////////////////////-------------TIMER:------------////////////////
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the falling progress drains the bar from the opposite end.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // TEXT-TO-SPEECH:SET
        speaker = new TtsSpeaker();
        speaker.init(getContext());


        // Computed as int, then widened. For example, 20 s becomes 20000 ms.
        long timeInMillis = durationSeconds * 1000;

        // The countdown starts as soon as the view is built.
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
                // Does nothing when paused or cancelled, so a timer that ends during a pause or
                // after leaving the screen does not advance.
                if (paused || cancelled) return;
                onTimerFinished();
            }
        }.start();


        return view;
    }


    /**
     * Called only from an undisturbed onFinish. It zeroes the bar, optionally beeps and speaks the
     * next title, then shows the next pause screen; no end text is set here.
     */
    private void onTimerFinished() {

        progressBar.setProgress(0);


        // ALERT:SOUND
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        // TEXT-TO-SPEECH
        if (preferences.getBoolean("voz", true)) {
            String voz;
            voz = this.getResources().getString(R.string.pausa);
            speaker.speak(voz + extraText);
        }

        // Replacing this fragment runs its onPause and onStop, which stop the GIF and set paused.
        showFragment(new ExercisePauseFragment3());
    }

//========================================================handler=======================================
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Any interruption of the host pauses the countdown. onStart later resumes only the GIF.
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
     * Replaces content_main through the parent fragment manager. commit schedules the change for
     * later rather than applying it immediately.
     */
    public void showFragment(Fragment fragmentCLass) {
        FragmentTransaction fragmentTransac = getParentFragmentManager().beginTransaction();
        fragmentTransac.replace(R.id.content_main, fragmentCLass);
        fragmentTransac.commit();
    }
}
