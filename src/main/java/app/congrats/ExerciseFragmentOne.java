/*
 * Shows the exercise stored in the first set of M05Act static fields and starts its countdown as
 * soon as the view is built. When time runs out, or the right button is pressed, it replaces
 * itself with ExercisePauseFragmentB. Each CountdownTimer is an anonymous subclass that writes the
 * whole seconds left, a progress value and remainingMillis on every tick. That lets the continue
 * button build a new timer that picks up where the last one stopped. Pause, info, the left button
 * and onPause stop the count only by setting paused. Only the natural finish plays the beep before
 * the shared announcement and swap.
 */
package app.congrats;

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
import app.exercise.pause11.ExercisePauseFragmentB;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;

/**
 * One timed exercise screen fed by the first M05Act entry. The latest timer is kept in a field so a
 * new start cancels it; other stops go through the paused and advancing flags, which each running
 * timer checks on its own ticks.
 */
public class ExerciseFragmentOne extends Fragment {
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String voiceText;
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    /**
     * Stays null until onCreateView creates and initialises it. That happens before the first
     * timer starts and before any click can be handled, so every speak call finds it set.
     */
    private TtsSpeaker voice = null;
    private SharedPreferences preferences;
    /**
     * Whole seconds parsed from M05Act.secondsExercise; used both for the starting length and as
     * the base of the progress ratio.
     */
    private int durationSeconds;
    /**
     * Set by pause, info, the left button and onPause, and cleared only by continue. While it is
     * true, a running timer cancels itself on its next tick and its onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set only by the right button, together with paused, as the screen is being left.
     */
    private boolean advancing = false;
    /**
     * Holds the time left at the last tick. It holds the full duration until the first tick.
     */
    private long remainingMillis = 0;
    /**
     * The most recent timer; only the continue handler cancels it directly, just before replacing
     * it.
     */
    private CountdownTimer timer;

    /**
     * Reached only from the onFinish of a timer whose flags were both clear. The bar is zeroed
     * because the last tick can leave a small non-zero value behind.
     */
    private void finishExercise() {
        progressBar.setProgress(0);
        // "pito" and "voz" both read as true when never stored, so beep and speech are on by
        // default.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pausaText = getResources().getString(R.string.pausa);
            String full = pausaText + voiceText;
            voice.speak(full);
        }
        replaceFragment(new ExercisePauseFragmentB());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // voiceText takes the second entry's title, so each announcement names the exercise that
        // follows this one.
        title = M05Act.exercise1Title;
        description = M05Act.exercise1Desc;
        gifUrl = M05Act.exercise1Gif;
        videoUrl = M05Act.exercise1Video;
        voiceText = M05Act.exercise2Title;
        TextView titleText = view.findViewById(R.id.titulo);
        titleText.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Final copies that the anonymous info listener captures; they hold the field values as
        // they are right now.
        final String _title = title;
        final String _description = description;
        final String _gifUrl = gifUrl;
        final String _videoUrl = videoUrl;
        ImageView exerciseImageOne = view.findViewById(R.id.ejer1);
        exerciseImageOne.setImageResource(R.drawable.ic_tool_8);

        // LayoutParams height is in pixels, so this is 100 px whatever the screen density.
        int d40 = 100;
        exerciseImageOne.getLayoutParams().height = d40;
        exerciseImageOne.getLayoutParams().height = d40;

        LinearLayout infoButton = view.findViewById(R.id.info);
        infoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Stops the count while the detail screen is open; coming back does not restart
                // it, so the user must press continue.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", _title);
                intent.putExtra("desc", _description);
                intent.putExtra("gif", _gifUrl);
                intent.putExtra("video", _videoUrl);
                startActivity(intent);
            }
        });

        // Load sound preference and exercise duration
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if the text is not a plain integer.
        durationSeconds = Integer.parseInt(M05Act.secondsExercise);
        // Multiplied as int, then widened: 30 seconds gives 30000 ms.
        remainingMillis = durationSeconds * 1000;

        ImageView nextButton = view.findViewById(R.id.continuar);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                advancing = false;
                // Resumes from the time saved by the last tick: a pause at 12400 ms left gives a
                // new 12400 ms timer.
                long duration = remainingMillis;
                // Without this, clearing the flags above would let the old timer keep ticking next
                // to the new one, with both writing the same views.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new CountdownTimer(duration, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || advancing) {
                            cancel();
                        } else {
                            // Integer division shows whole seconds rounded down, so 14900 ms left
                            // reads "14".
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Time left as hundredths of the full length: with 30 seconds and
                            // 15000 ms left, 15000 / 300 gives 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Covers a pause or skip that lands after the last tick, so the screen is
                        // not replaced a second time.
                        if (paused || advancing) return;
                        finishExercise();
                    }
                };
                timer.start();

                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    voice.speak(text);
                }
            }
        });

        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }
                paused = true;
            }
        });

        ImageView undoButton = view.findViewById(R.id.left);
        undoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }
                paused = true;
            }
        });

        ImageView skipButton = view.findViewById(R.id.right);
        skipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both flags go up before the swap, so the still-running timer cancels itself
                // instead of reaching finishExercise and replacing the fragment again.
                paused = true;
                advancing = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausaText = getResources().getString(R.string.pausa);
                    String full = pausaText + voiceText;
                    voice.speak(full);
                }
                replaceFragment(new ExercisePauseFragmentB());
            }
        });

        // Found before the first timer starts below, because its onTick writes to both views.
        progressBar = view.findViewById(R.id.progressBar);
        // Turned half a turn, so the bar is drawn mirrored.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Initialize TTS
        voice = new TtsSpeaker();
        voice.init(getContext());

        long duration = durationSeconds * 1000;
        timer = new CountdownTimer(duration, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || advancing) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || advancing) return;
                finishExercise();
            }
        };
        // Counting begins as soon as the view is created, with no button press.
        timer.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Stops the count at its next tick; returning to the screen does not resume it by itself.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the GIF restarts here; a timer stopped by onPause waits for continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    // Replace current fragment
    public void replaceFragment(Fragment fragmentVar) {
        // commit schedules the swap of the content_main container rather than applying it at once.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragmentVar);
        fragmentTransaction.commit();
    }
}
