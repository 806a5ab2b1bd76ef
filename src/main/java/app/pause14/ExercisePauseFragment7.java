/*
 * Runs a rest countdown before an exercise. It shows the next exercise's title and GIF, taken from
 * static fields of FlexEnt01, and counts down FlexEnt01.restSeconds in 100 ms ticks that update
 * timerText, progressBar and remainingMillis. The click listeners and timer callbacks share the
 * paused and navigating flags: pause, info, left, right and onPause set them, and the running
 * countdown then cancels itself on its next tick. Continue starts a new countdown from
 * remainingMillis. When the first countdown ends it beeps, speaks the title and moves to
 * TimedExerciseFragment7.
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

import app.exercise.timer6.TimedExerciseFragmentC;
import app.exercise.timer6.TimedExerciseFragment7;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;

public class ExercisePauseFragment7 extends Fragment {
    private static final int MILLIS = 1000;
    private static final long TICK_INTERVAL = 100L;

    private TextView timerText;
    private ProgressBar progressBar;

    private SharedPreferences prefs;

    private GifImageView gifView;
    /**
     * title, description, gifUrl and videoUrl describe the exercise that follows this rest, and
     * prevTitle is what the left button speaks; onCreateView copies all of them from FlexEnt01.
     */
    String prevTitle, title, description, gifUrl, videoUrl;
    /**
     * Rest length in whole seconds. It is also the divisor in both progress formulas, so it must
     * be non-zero once a tick runs.
     */
    private int seconds;
    private TtsSpeaker speaker = null;

    /**
     * Both timers check this flag together with navigating at the top of every tick and in every
     * onFinish. If either flag is true, a tick cancels its timer and onFinish returns at once.
     * Only the continue button sets both back to false.
     */
    private boolean paused = false;
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the millis left at the last tick of whichever countdown ran. It stays 0 until the
     * first tick, and continue resumes from it.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        prevTitle = FlexEnt01.exTitle66;
        title = FlexEnt01.exTitle52;
        description = FlexEnt01.exDesc52;
        gifUrl = FlexEnt01.exGif52;
        videoUrl = FlexEnt01.exVideo52;

        // === UI Elements from fragment_clase_ejercicio_pause.xml ===
        TextView title_ = root.findViewById(R.id.titulo);
        title_.setText(title);

        gifView = root.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView imgSettings = root.findViewById(R.id.ejer7);
        imgSettings.setImageResource(R.drawable.ic_ejercicios);
        int colorRojo_dark = R.color.color_rojo_dark;
        // ContextCompat.getColor turns the resource id into an ARGB value, and SRC_IN keeps the
        // icon's shape while painting it in that color.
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
                // Only paused is set here, so the countdown cancels itself on its next tick.
                // Nothing clears paused when the user comes back, so the rest stays stopped until
                // continue is pressed.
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
        // parseInt throws NumberFormatException for a non-numeric restSeconds, so onCreateView
        // fails before any countdown starts.
        seconds = Integer.parseInt(FlexEnt01.restSeconds);

        // ProgressBar
        progressBar = root.findViewById(R.id.progressBar);
        // Turned 180 degrees, the bar is drawn from its opposite end, so the falling progress
        // value shrinks it from that side.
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
                // The running countdown sees this flag on its next tick and cancels, which leaves
                // remainingMillis at that tick's value.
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
                navigateTo(new TimedExerciseFragmentC()); // Previous exercise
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
                // Skips the rest of the countdown and goes to the same fragment as onFinish, but
                // with no beep and no progress reset.
                navigateTo(new TimedExerciseFragment7());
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
                // Cancelling the kept timer before replacing it stops a second countdown from
                // ticking and navigating alongside the new one.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startMillis, TICK_INTERVAL) {
                    @Override
                    public void onTick(long millis) {
                        // If user pressed the left/right button => navigating = true
                        // or paused again => stop
                        if (paused || navigating) {
                            // Apart from continue's cancel of the kept timer, checking the flags
                            // is how a countdown is stopped.
                            this.cancel();
                            return;
                        }

                        // A) Update seconds in the TextView
                        long secRemaining = millis / MILLIS;
                        timerText.setText(String.valueOf(secRemaining));

                        // B) Update progress
                        int progress = (int) (millis / (seconds * 10));
                        progressBar.setProgress(progress);

                        // C) Store leftover millis in case we pause again
                        remainingMillis = millis;
                    }

                    @Override
                    public void onFinish() {
                        // The resumed countdown only navigates when it ends; it skips the beep,
                        // the spoken title and the progress reset that the first countdown does.
                        if (paused || navigating) return;
                        navigateTo(new TimedExerciseFragment7());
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
                navigateTo(new TimedExerciseFragment7());
            }
        }.start();

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting paused stops the countdown on its next tick, so no timer callback navigates
        // while the fragment is paused. onStart restarts the GIF but does not clear this flag.
        gifView.stopAnimation(); // stop animation
        paused = true; // Stop the timer
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation(); // start animation
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // stop animation
    }

    /**
     * Replaces the fragment in content_main through the parent fragment manager. commit() runs the
     * transaction asynchronously, and the transaction is not added to the back stack, so Back does
     * not undo this replace.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
