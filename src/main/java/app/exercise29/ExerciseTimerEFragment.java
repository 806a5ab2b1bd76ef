/*
 * Drives the timed screen for WEnt09 exercise entry 13: it displays title and GIF, then counts
 * WEnt09.exerciseSeconds down on a label and a rotated progress bar. All handlers and timer
 * callbacks coordinate through the paused and skipped flags. A timer that sees a flag on a tick
 * cancels itself, and remainingMillis retains the last time left for continue to build a new timer
 * from. Completion and the arrow buttons move on to a pause fragment, with speech and an alert
 * sound controlled by the "voz" and "pito" preferences.
 */
package app.exercise29;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.pause11.PauseFragment13;
import exercise.pause11.PauseFragment14;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09.WEnt09;

public class ExerciseTimerEFragment extends Fragment {

    /**
     * Exercise length in seconds, read once in onCreateView; it sets the first timer's length and
     * divides every progress value.
     */
    private int totalSeconds;

    private ProgressBar progressBar;
    private TextView timerText;

    private SharedPreferences preferences;

    private TtsSpeaker speaker = null;

    /**
     * The continue button is the only place that clears it; pause, info, onPause and the arrows
     * set it. When it is set, ticks cancel the timer and onFinish exits.
     */
    private boolean paused = false;
    private CountdownTimer countdownTimer;

    /**
     * Set along with paused by each arrow button before the fragment is replaced, and reset only
     * by continue.
     */
    private boolean skipped = false;

    /**
     * Holds the most recent millisUntilFinished; continue starts its timer from it. It is 0 until
     * a tick has run.
     */
    private long remainingMillis = 0;

    String title, description, gifUrl, videoUrl, nextTitle;
    private GifImageView gifView;

    /**
     * preferences and speaker are assigned below the listeners that use them. Because no click is
     * delivered before this method returns, they are ready when needed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Entry 13 is displayed, and entry 14's title is the one announced next.
        title = WEnt09.exerciseTitle13;
        description = WEnt09.exerciseDesc13;
        gifUrl = WEnt09.exerciseGifUrl13;
        videoUrl= WEnt09.exerciseVideoUrl13;
        nextTitle = WEnt09.exerciseTitle14;


        TextView tv = v.findViewById(R.id.titulo);
        tv.setText(title);
        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        final String titleValue = title;
        final String descValue = description;
        final String gifValue = gifUrl;
        final String videoValue = videoUrl;


        ImageView iv = v.findViewById(R.id.ejer13);
        iv.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams params = iv.getLayoutParams();
        // Height in pixels, changed before the icon is first laid out.
        params.height = 100;

        LinearLayout info = v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // paused survives the trip to the detail screen. onResume restarts only the GIF,
                // so continue is needed to restart the count.
                gifView.stopAnimation();
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titleValue);
                i.putExtra("desc", descValue);
                i.putExtra("gif", gifValue);
                i.putExtra("video", videoValue);
                startActivity(i);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Must be a plain integer, or NumberFormatException is thrown. It must also be non-zero,
        // because ticks divide by totalSeconds * 10.
        totalSeconds = Integer.parseInt(WEnt09.exerciseSeconds);

        final ImageView continuar = v.findViewById(R.id.continuar);

        continuar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flags are reset before the new timer starts, so it is not cancelled on its
                // first tick.
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // Starts a new timer from remainingMillis. A timer stopped by pause already
                // cancelled itself on the tick that saw the flag; any other is cancelled here.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        // A set flag suppresses the alert and the navigation.
                        if (paused || skipped) return;
                        onExerciseFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The pause lands here, one tick late at most, and remainingMillis keeps
                        // the previous tick's value.
                        if(paused || skipped) {
                            cancel();
                            return;
                        }
                        // Whole seconds, rounded down: 9,800 ms left shows 9.
                        timerText.setText(String.valueOf(millisUntilFinished/1000));

                        // progreso en porcentaje del tiempo total
                        int progress = (int) (millisUntilFinished/(totalSeconds*10));
                        // With totalSeconds 40 and 30,000 ms left, 30000 / 400 gives 75 percent.
                        progressBar.setProgress(progress);

                        remainingMillis = millisUntilFinished;
                    }
                }.start();

                if(preferences.getBoolean("voz", true)) {
                    String voice = getResources().getString(R.string.sn_weiter);
                    speaker.speak(voice);
                }
            }
        });

        final ImageView pausa = v.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is left running until its next tick sees paused and cancels itself.
                gifView.stopAnimation();
                if(preferences.getBoolean("voz", true)) {
                    String voice = getResources().getString(R.string.sn_pause);
                    speaker.speak(voice);
                }
                paused = true;
            }
        });

        final ImageView left =v.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                skipped = true;

                if(preferences.getBoolean("voz", true)) {
                    String voice = getResources().getString(R.string.pausa);
                    // Left names the current exercise; right and the finish path name the next
                    // one.
                    speaker.speak(voice+title);
                }

                // Left opens PauseFragment13; right and the finish path both open PauseFragment14.
                openFragment(new PauseFragment13());
            }
        });
        final ImageView right =v.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                skipped = true;

                if(preferences.getBoolean("voz", true)) {
                    String voice = getResources().getString(R.string.pausa);
                    speaker.speak(voice+nextTitle);
                }

                openFragment(new PauseFragment14());
            }
        });

        progressBar = v.findViewById(R.id.progressBar);
        // Half-turn rotation makes the fill grow from the opposite end of the bar.
        progressBar.setRotation(180);
        timerText = v.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Computed in int before widening to long, so it overflows above 2,147,483 seconds.
        long millis = totalSeconds * 1000;

        // This initial countdown covers the full length; continue replaces it with one built from
        // remainingMillis.
        countdownTimer = new CountdownTimer(millis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onExerciseFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if(paused || skipped) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished/1000));

                // progreso en porcentaje del tiempo total
                int progress = (int) (millisUntilFinished/(totalSeconds*10));
                progressBar.setProgress(progress);

                remainingMillis = millisUntilFinished;
            }
        }.start();

        return v;
    }

    /**
     * Setting paused stops the countdown at its next tick. Since onResume leaves paused alone, the
     * count stays stopped until continue.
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
    public void onStop()
    {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Runs only from an onFinish where neither flag is set. It resets the bar to 0, plays the
     * alert if "pito" is on, speaks the next title if "voz" is on, and opens PauseFragment14.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);

        if(preferences.getBoolean("pito", true)) AlertSound.playAlert(getContext());

        if(preferences.getBoolean("voz", true)) {
            String countdownSpeak =getResources().getString(R.string.pausa);
            speaker.speak(countdownSpeak+nextTitle);
        }
        openFragment(new PauseFragment14());
    }

    /**
     * Replaces the fragment currently in R.id.content_main. commit queues the change instead of
     * applying it immediately.
     */
    public void openFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
