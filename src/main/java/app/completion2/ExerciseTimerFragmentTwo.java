/*
 * Shows one timed exercise and counts it down. onCreateView fills the title and GIF from WaEnt09,
 * turns the duration string into seconds, sets up the info, continue, pause and two arrow
 * handlers, and starts a CountdownTimer that updates a seconds label and a progress bar on each
 * tick. The paused and skipping flags are shared between the handlers and the timers: setting
 * either makes the next tick cancel its timer and makes onFinish do nothing. Continue clears them
 * and starts a new timer from remainingMillis. An unpaused finish calls onTimerFinished, which
 * leads to ExerciseNinePauseFragment; the left arrow leads to ExerciseEightPauseFragment.
 */
package app.completion2;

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

import app.pause7.ExerciseEightPauseFragment;
import app.pause7.ExerciseNinePauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09.WaEnt09;

public class ExerciseTimerFragmentTwo extends Fragment {

    /**
     * Assigned and initialised near the end of onCreateView. Every speak call sits in a click
     * handler that runs later.
     */
    private TtsSpeaker speechHelper = null;
    /**
     * voiceText takes WaEnt09.title09 and is spoken after the pause prompt by the right arrow and
     * by onTimerFinished.
     */
    String title,description,videoUrl,gifUrl,voiceText;

    private GifImageView gifView;
    /**
     * Continue cancels the running countdown. Each tick also cancels its own timer when either flag
     * is true, so a pause takes effect within one 100 ms tick.
     */
    private boolean paused = false, skipping=false;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Seconds for the whole exercise. All timers divide by it for progress, so a resumed timer
     * continues the bar instead of resetting it.
     */
    private int durationSeconds;
    /**
     * Remainder saved by the most recent tick that ran unpaused. Continue uses it as the new timer
     * length, and it is 0 until such a tick happens.
     */
    private long remainingMillis = 0;
    private CountdownTimer countdown;
    private SharedPreferences preferences;

    public ExerciseTimerFragmentTwo(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WaEnt09.title08;
        description = WaEnt09.desc08;
        gifUrl = WaEnt09.gifUrl08;
        videoUrl = WaEnt09.video08;
        voiceText = WaEnt09.title09;

        TextView titleTitle = root.findViewById(R.id.titulo);
        titleTitle.setText(title);

        gifView = root.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Final locals that the info click listener captures.
        final String titleCopy=title, descriptionCopy=description, gifUrlCopy=gifUrl, videoUrlCopy=videoUrl;

        ImageView imageIcon = root.findViewById(R.id.ejer8);
        imageIcon.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams layoutParams = imageIcon.getLayoutParams();
        int height = 100;
        // Fixes the icon height at 100 pixels through its layout params.
        layoutParams.height = height;

        LinearLayout info_layout = root.findViewById(R.id.info);

        info_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Viewing details pauses: the timer cancels itself on its next tick and waits for
                // Continue.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleCopy);
                intent.putExtra("desc", descriptionCopy);
                intent.putExtra("gif", gifUrlCopy);
                intent.putExtra("video", videoUrlCopy);
                startActivity( intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException if exerciseSecs is not a decimal whole
        // number.
        durationSeconds = Integer.parseInt(WaEnt09.exerciseSecs);

        ImageView continuar = root.findViewById(R.id.continuar);

        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipping = false;

                // Starts from the saved remainder; for example, 25000 yields a 25 s timer.
                long durationRemaining = remainingMillis;
                // Cancels the earlier timer so two timers never write remainingMillis and the
                // views at the same time.
                if (countdown != null) {
                    countdown.cancel();
                }
                countdown = new CountdownTimer(durationRemaining, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused == false && skipping == false) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Dividing by the full duration keeps the bar continuous. With
                            // durationSeconds 40, 25000 ms left gives 25000 / 400 = 62.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // No finish sequence runs for a timer that ends after a pause or skip was
                        // requested.
                        if (paused || skipping) return;
                        onTimerFinished();
                    }
                };
                countdown.start();

                // Spoken unless "voz" is stored as false.
                if (preferences.getBoolean("voz", true)) {
                    String dato = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(dato);
                }
            }
        });

        ImageView pausa = root.findViewById(R.id.pausa);

        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String data = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(data);
                }
                // Sets the flag only. The timer stops itself on its next tick, and remainingMillis
                // keeps the last unpaused value.
                paused = true;
            }
        });

        ImageView left = root.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags stop the current timer and prevent its onFinish from navigating,
                // because this screen is being replaced.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String data = getResources().getString(R.string.pausa);
                    // Speaks the current title; the right arrow speaks voiceText.
                    speechHelper.speak(data + title);
                }
                // The left arrow opens ExerciseEightPauseFragment.
                showFragment(new ExerciseEightPauseFragment());
            }
        });

        ImageView right = root.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String data = getResources().getString(R.string.pausa);
                    speechHelper.speak(data + voiceText);
                }
                // Same target as onTimerFinished, so skipping right and finishing reach the same
                // screen.
                showFragment(new ExerciseNinePauseFragment());
            }
        });

        // Found before the first timer is created and started, so onTick never sees them null.
        progressBar = root.findViewById(R.id.progressBar);
        // Rotating by 180 degrees flips the side from which the bar fills.
        progressBar.setRotation(180);
        timerText = root.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());
        // For example, 40 seconds becomes 40000 ms.
        long duration = durationSeconds * 1000;

        countdown = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused == false && skipping == false) {
                    // Integer division drops the fraction, so 39999 ms shows 39.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Progress falls from 100 to 0 over the exercise duration.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onTimerFinished();
            }
        };
        countdown.start();

        return root;
    }
    /**
     * Replaces the fragment in content_main through the parent fragment manager. commit() queues
     * the transaction to run later.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Going to the background pauses the countdown exactly as the pause button does. Only
        // Continue starts it again.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes the GIF animation only, not the countdown.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Runs after an unpaused timer ends. It zeroes the bar, beeps unless "pito" is false,
     * announces the pause prompt with voiceText unless "voz" is false, and then shows
     * ExerciseNinePauseFragment.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String data = getResources().getString(R.string.pausa);
            speechHelper.speak(data + voiceText);
        }
        showFragment(new ExerciseNinePauseFragment());
    }
}
