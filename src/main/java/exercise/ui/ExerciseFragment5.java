/*
 * Runs the timed screen for the fifth exercise of the routine. It reads its title, description,
 * GIF and video from the static EstMusc02 fields, shows the GIF and counts down
 * EstMusc02.secsExercise seconds with 100 ms ticks. Every handler and both timers share the paused
 * and navigating flags. Handlers only flip these flags, and the active timer cancels itself on the
 * next tick. A finished countdown or the right arrow swaps to PauseExerciseFragment6, and the left
 * arrow swaps to PauseExerciseFragment5.
 */
package exercise.ui;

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

import app.pause11.PauseExerciseFragment5;
import app.pause11.PauseExerciseFragment6;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import com.bumptech.glide.Glide;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent02.EstMusc02;

public class ExerciseFragment5 extends Fragment {
    /**
     * Loaded in onCreateView; title is shown and spoken on Back, spokenTitle is spoken on forward
     * moves.
     */
    String title, description, gifUrl, videoUrl, spokenTitle;
    private TtsSpeaker speaker = null;
    private TextView timerView;
    private ProgressBar progressBar;
    private int durationSeconds;
    /**
     * Set by pause, info, both arrows and onPause and cleared only by continue; a timer reacts to
     * it on its next tick by cancelling itself.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons before swapping, which keeps onFinish from swapping a second
     * time.
     */
    private boolean navigating = false;
    /**
     * Holds the latest timer so continue can cancel it first and never leave two timers ticking.
     */
    private CountdownTimer countdownTimer;
    private SharedPreferences preferences;
    private GifImageView gifView;
    /**
     * Last millisUntilFinished from a running tick; continue restarts from it, and it stays 0
     * until the first tick.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Static reads taken when the view is created; later changes to EstMusc02 show only after
        // the view is recreated.
        title = EstMusc02.title5;
        description = EstMusc02.desc5;
        gifUrl = EstMusc02.gif5Url;
        videoUrl = EstMusc02.video5;
        // The next exercise's title, which is announced when moving
        // forward.
        spokenTitle = EstMusc02.title6;

        TextView prmSms = root.findViewById(R.id.titulo);
        prmSms.setText(title);

        gifView = root.findViewById(R.id.gifImageView);
        Glide.with(this).load(gifUrl).into(gifView);


        // Captured by the info listener, which sends exactly these values to the detail screen.
        final String titleText = title;
        final String descriptionText = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        ImageView X2 = root.findViewById(R.id.ejer5);
        X2.setImageResource(R.drawable.ic_tool_8);
        // The height is in pixels; it is set before the first layout, so no relayout request is
        // needed.
        X2.getLayoutParams().height = 100;

        LinearLayout X6 = root.findViewById(R.id.info);
        X6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The timer sees this flag on its next tick and cancels itself, so the exercise
                // does not expire while details are open.
                paused = true;

                Intent X6i = new Intent(getContext(), DetailActCls.class);
                X6i.putExtra("titulo", titleText);
                X6i.putExtra("desc", descriptionText);
                X6i.putExtra("gif", gif);
                X6i.putExtra("video", video);
                startActivity(X6i);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException for a non-integer secsExercise, and view
        // creation fails.
        durationSeconds = Integer.parseInt(EstMusc02.secsExercise);
        ImageView nachsteIB = root.findViewById(R.id.continuar);
        nachsteIB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                navigating = false;
                // For example, after pausing at 8,900 ms left the new timer runs 8,900 ms. When
                // pressed while running, it restarts from the last tick, replaying at most one 100
                // ms interval.
                long counterDuration = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(counterDuration, 100) {
                    @Override
                    public void onFinish() {
                        // Prevents a timer that ends after a pause or arrow press from advancing
                        // to the next screen again.
                        if (paused || navigating) return;
                        onCountdownFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            timerView.setText(String.valueOf(millisUntilFinished / 1000));

                            // durationSeconds * 10 is the number of ms in one percent, so this
                            // yields the percent remaining: 20 s with 5,000 ms left gives 5000 /
                            // 200 = 25.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);

                            // Inside the onTick() method, update the remainingMillis variable
                            remainingMillis = millisUntilFinished;

                        } else {
                            // This self-cancel is what actually stops time after pause or
                            // navigation.
                            cancel();
                        }
                    }
                }.start();

                // "voz" counts as on when unset; speaker was created in onCreateView before any
                // click can arrive.
                if (preferences.getBoolean("voz", true)) {
                    String viText = getResources().getString(R.string.sn_weiter);
                    speaker.speak(viText);
                }

            }
        });

        ImageView pausioIB = root.findViewById(R.id.pausa);
        pausioIB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String viText = getResources().getString(R.string.sn_pause);
                    speaker.speak(viText);
                }

                // remainingMillis keeps the last tick, so continue resumes from it.
                paused = true;
            }
        });

        ImageView vueltaIB = root.findViewById(R.id.left);
        vueltaIB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                // Setting both flags before the swap stops ticks and onFinish from acting while
                // the transaction is pending.
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String viText = getResources().getString(R.string.pausa);
                    // Joined with no separator; Back announces this exercise's own title.
                    speaker.speak(viText + title);
                }

                PauseExerciseFragment5 pausaFragment = new PauseExerciseFragment5();
                replaceFragment(pausaFragment);
            }
        });

        ImageView nachsImageView = root.findViewById(R.id.right);
        nachsImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String viText = getResources().getString(R.string.pausa);
                    // Forward announces the next title, matching onCountdownFinished.
                    speaker.speak(viText + spokenTitle);
                }
                PauseExerciseFragment6 pausaFragment = new PauseExerciseFragment6();
                replaceFragment(pausaFragment);
            }
        });

        progressBar = root.findViewById(R.id.progressBar);
        // The rotation mirrors the bar so it drains from the opposite side.
        progressBar.setRotation(180);

        timerView = root.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For example, "30" gives 30,000 ms split into 100 ms ticks.
        long duration = durationSeconds * 1000;
        // Starts at view creation with the same callbacks as the continue timer.
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                onCountdownFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));

                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }
        }.start();

        return root;

    }

    /**
     * Swaps content_main in the parent manager; with no addToBackStack, Back skips this screen,
     * and commit applies asynchronously.
     */
    public void replaceFragment(Fragment newFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, newFragment);
        transaction.commit();
    }

    /**
     * Called only from onFinish when neither flag is set. It clears the bar, beeps if "pito" is on
     * (default true), announces the next title if "voz" is on, then swaps to
     * PauseExerciseFragment6.
     */
    private void onCountdownFinished() {

        // The final tick may leave a small value since ticks are 100 ms apart.
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String viText = getResources().getString(R.string.pausa);
            speaker.speak(viText + spokenTitle);
        }


        PauseExerciseFragment6 pausaFragment = new PauseExerciseFragment6();
        replaceFragment(pausaFragment);

    }

    // Lifecycle callback: stop the GIF and pause the countdown
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    // Lifecycle callback: restart the GIF animation
    @Override
    public void onStart() {
        super.onStart();
        // Only the animation restarts; the countdown stays stopped while paused is set.
        gifView.startAnimation();
    }

    // Lifecycle callback: stop the GIF animation
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }


}
