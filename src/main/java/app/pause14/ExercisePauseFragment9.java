/*
 * Counts down a rest period in 100 ms ticks before the exercise whose title, description and media
 * come from FlexEnt01's 36 set of fields, showing seconds and a shrinking progress bar. Every
 * listener and timer callback shares the paused and navigating flags and remainingMillis. Pause,
 * info, left, right and onPause set a flag, and the live countdown cancels itself at its next
 * tick. Continue clears the flags and starts a fresh countdown from remainingMillis. The first
 * countdown's end plays the alert, speaks the title and moves to TimedExerciseFragment9.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise.timer6.TimedExerciseFragment8;
import app.exercise.timer6.TimedExerciseFragment9;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;

public class ExercisePauseFragment9 extends Fragment {
    private static final int MILLIS = 1000;
    private static final long TICK_INTERVAL = 100L;

    private GifImageView gifView;
    /**
     * Values for the exercise after this rest. prevTitle comes from exTitle35 and is spoken by the
     * left button.
     */
    String prevTitle, title, description, gifUrl, videoUrl;
    /**
     * Rest length in seconds. It is the divisor in every progress update, so it must be non-zero
     * once ticks run.
     */
    private int seconds;

    private TextView timerText;
    private ProgressBar progressBar;

    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;

    /**
     * Both countdowns read this flag and navigating first on every tick and in onFinish. If either
     * is true, the tick cancels its timer and onFinish exits. The continue listener is the only
     * code that sets them back to false.
     */
    private boolean paused = false;
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * The latest tick's millis from either countdown. It is 0 before the first tick, and continue
     * restarts from it.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // EXERCISE STRINGS TRANSMISION
        prevTitle = FlexEnt01.exTitle35;
        title = FlexEnt01.exTitle36;
        description = FlexEnt01.exDesc36;
        gifUrl = FlexEnt01.exGif36;
        videoUrl = FlexEnt01.exVideo36;

        // === UI Elements from fragment_clase_ejercicio_pause.xml ===
        TextView title_ = root.findViewById(R.id.titulo);
        title_.setText(title);

        gifView = (GifImageView) root.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView imgSettings = root.findViewById(R.id.ejer9);
        imgSettings.setImageResource(R.drawable.ic_ejercicios);
        int colorRojo_dark = R.color.color_rojo_dark;
        // ContextCompat.getColor yields the ARGB value of color_rojo_dark, and SRC_IN fills the
        // ejer9 icon's shape with it.
        imgSettings.setColorFilter(ContextCompat.getColor(getContext(), colorRojo_dark), PorterDuff.Mode.SRC_IN);

        // Custom image height (in pixels)
        imgSettings.getLayoutParams().height = 100;

        // "info" click opens DetailActCls
        LinearLayout layoutInfo = root.findViewById(R.id.info);
        final String finalTitle = title;
        final String finalDesc = description;
        final String finalGif = gifUrl;
        final String finalVideo = videoUrl;
        layoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation(); // stop animation
                // Info sets paused only, so the countdown cancels itself at its next tick. Coming
                // back does not clear the flag, so continue must be pressed to resume.
                paused = true;
                Intent detailIntent = new Intent(getContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", finalTitle);
                detailIntent.putExtra("desc", finalDesc);
                detailIntent.putExtra("gif", finalGif);
                detailIntent.putExtra("video", finalVideo);
                startActivity(detailIntent);
            }
        });

        TextView tv = root.findViewById(R.id.textPausa);
        tv.setText(R.string.preparate);

        // Preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException if restSeconds is not numeric, so onCreateView
        // stops before a countdown is created.
        seconds = Integer.parseInt(FlexEnt01.restSeconds);

        // ProgressBar
        progressBar = root.findViewById(R.id.progressBar);
        // After the half-turn rotation, the bar fills from its other end, and the falling progress
        // shrinks it from there.
        progressBar.setRotation(180);

        timerText = root.findViewById(R.id.timer);

        // TTS
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        int scndsxc = seconds * MILLIS;

        // === IMAGE BUTTONS ===
        ImageView pausa = root.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation(); // stop animation
                // The countdown cancels at its next tick once this flag is set, and
                // remainingMillis keeps the value from that last tick.
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String paused = getResources().getString(R.string.sn_pause);
                    speaker.speak(paused);
                }
            }
        });

        ImageView left = root.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(prevTitle);
                }
                navigateTo(new TimedExerciseFragment8()); // Previous exercise 8
            }
        });

        ImageView right = root.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // Jumps ahead to the same fragment onFinish would open, skipping the alert and the
                // progress reset.
                navigateTo(new TimedExerciseFragment9());
            }
        });

        ImageView play = root.findViewById(R.id.continuar);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String continuer = getResources().getString(R.string.sn_weiter);
                    speaker.speak(continuer);
                }
                gifView.startAnimation(); // start animation
                paused = false;
                navigating = false;
                // 1) Start the countdown with the remainingMillis
                final long startMillis = remainingMillis;
                // Cancelling the kept timer first means only the new countdown can tick and
                // navigate.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startMillis, 100) {
                    @Override
                    public void onTick(long millis) {
                        // If user pressed the left/right button => navigating = true
                        // or paused again => stop
                        if (paused || navigating) {
                            // A countdown ends at its next tick after either flag is set;
                            // continue's cancel of the kept timer is the other way one stops.
                            this.cancel();
                            return;
                        }

                        // A) Update seconds
                        long secRemaining = millis / 1000;
                        timerText.setText(String.valueOf(secRemaining));

                        // B) Update progress
                        int progress = (int) (millis / (seconds * 10));
                        progressBar.setProgress(progress);

                        // C) Store leftover
                        remainingMillis = millis;
                    }

                    @Override
                    public void onFinish() {
                        // The resumed countdown's end only navigates, with no alert, no spoken
                        // title and no progress reset.
                        if (paused || navigating) return;
                        navigateTo(new TimedExerciseFragment9());
                    }
                }.start();
            }
        });

        // 3) Code for timer
        countdownTimer = new CountdownTimer(scndsxc, TICK_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                    return;
                }

                // Update the timer text
                long secRemaining = millisUntilFinished / MILLIS;
                timerText.setText(String.valueOf(secRemaining));

                // Update the progress bar
                int progress = (int) (millisUntilFinished / (seconds * 10));
                progressBar.setProgress(progress);

                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                // (H) If "pito" allows a beep
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                // (I) If "voz" allows TTS
                if (prefs.getBoolean("voz", true)) {
                    // Speak the next exercise name
                    speaker.speak(title);
                }

                // (J) Reset the ProgressBar to 0
                progressBar.setProgress(0);

                // (K) Navigate to the next fragment
                navigateTo(new TimedExerciseFragment9());
            }
        }.start();

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation(); // stop animation
        // The next tick sees paused and cancels, so no timer callback navigates while the fragment
        // is paused.
        paused = true; // Stop the timer
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF; paused stays set, so the countdown waits for continue.
        gifView.startAnimation(); // start animation
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // stop animation
    }

    /**
     * Puts the given fragment in content_main through the parent fragment manager. commit() runs
     * asynchronously and skips the back stack, so Back does not reverse this replace.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
