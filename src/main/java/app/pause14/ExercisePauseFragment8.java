/*
 * Runs a rest countdown before an exercise, with the exercise's title, description and media read
 * from FlexEnt01's 35 set of fields. FlexEnt01.restSeconds is counted down in 100 ms ticks, and
 * each tick writes whole seconds, a percent and the leftover millis. The buttons, the timer
 * callbacks and onPause share the paused and navigating flags: setting either one makes the live
 * countdown cancel itself at its next tick. Continue clears both flags and restarts from
 * remainingMillis. The first countdown's end beeps, speaks the title and replaces this fragment
 * with TimedExerciseFragment8.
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

import app.exercise.timer6.TimedExerciseFragment7;
import app.exercise.timer6.TimedExerciseFragment8;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;

public class ExercisePauseFragment8 extends Fragment {
    private static final int MILLIS = 1000;
    private static final long TICK_INTERVAL = 100L;

    private GifImageView gifView;
    /**
     * These fields describe the exercise that follows this rest. prevTitle, copied from exTitle52,
     * is what the left button speaks.
     */
    String prevTitle, title, description, gifUrl, videoUrl;
    /**
     * Whole seconds of rest parsed from FlexEnt01.restSeconds. Both progress formulas divide by
     * seconds * 10, so it must be non-zero when a tick runs.
     */
    private int seconds;

    private TextView timerText;
    private ProgressBar progressBar;

    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;

    /**
     * Both countdowns test this flag together with navigating on each tick and in onFinish. If
     * either is true, the tick cancels its own timer and onFinish does nothing. Only the continue
     * listener resets them to false.
     */
    private boolean paused = false;
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated on every tick of whichever countdown is live, so it starts at 0 and later holds the
     * value continue resumes from.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // EXERCISE STRINGS TRANSMISION
        prevTitle = FlexEnt01.exTitle52;
        title = FlexEnt01.exTitle35;
        description = FlexEnt01.exDesc35;
        gifUrl = FlexEnt01.exGif35;
        videoUrl = FlexEnt01.exVideo35;

        // === UI Elements from fragment_clase_ejercicio_pause.xml ===
        TextView title_ = root.findViewById(R.id.titulo);
        title_.setText(title);

        gifView = (GifImageView) root.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView imgSettings = root.findViewById(R.id.ejer8);
        imgSettings.setImageResource(R.drawable.ic_ejercicios);
        int colorRojo_dark = R.color.color_rojo_dark;
        // getColor resolves color_rojo_dark to an ARGB int, and SRC_IN paints the ejer8 icon's
        // shape entirely in that color.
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
                // This listener sets paused but not navigating, so the countdown cancels itself on
                // its next tick. Returning from the detail screen does not clear the flag, so the
                // rest resumes only through continue.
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
        // A restSeconds value that is not a decimal integer makes parseInt throw before any timer
        // exists.
        seconds = Integer.parseInt(FlexEnt01.restSeconds);

        // ProgressBar
        progressBar = root.findViewById(R.id.progressBar);
        // The bar is rotated half a turn, so as the progress value drops, the filled part shrinks
        // toward the other end.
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
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    // This local String shadows the field only inside the if block; the field
                    // itself was already set to true above.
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
                navigateTo(new TimedExerciseFragment7()); // Previous exercise 7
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
                // Right skips the remaining rest and opens the same fragment as onFinish, without
                // the beep or the progress reset.
                navigateTo(new TimedExerciseFragment8());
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
                if (countdownTimer != null) countdownTimer.cancel();
                // The 100 here and the 1000 below equal TICK_INTERVAL and MILLIS, so resumed ticks
                // and labels match the first countdown.
                countdownTimer = new CountdownTimer(startMillis, 100) {
                    @Override
                    public void onTick(long millis) {
                        // If user pressed the left/right button => navigating = true
                        // or paused again => stop
                        if (paused || navigating) {
                            // Both countdowns stop only by checking these flags, or when
                            // continue cancels the kept one.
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
                        // On finish the resumed countdown only navigates; it does not beep, speak
                        // or reset the bar the way the first countdown does.
                        if (paused || navigating) return;
                        navigateTo(new TimedExerciseFragment8());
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
                navigateTo(new TimedExerciseFragment8());
            }
        }.start();

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation(); // stop animation
        // With paused set, the next tick cancels the countdown and onFinish returns, so no timer
        // callback navigates while the fragment is paused. onStart leaves the flag alone.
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
     * Swaps the content_main fragment through the parent fragment manager. commit() is
     * asynchronous, and because the replace is not added to the back stack, Back does not undo it.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
