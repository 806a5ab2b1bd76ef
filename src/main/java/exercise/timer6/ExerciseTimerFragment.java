/*
 * Runs one timed exercise step. It shows the title and animated GIF taken from M06Act's
 * exerciseTitle4, exerciseDesc4, exerciseGifUrl4 and exerciseVideoUrl4, counts down
 * M06Act.exerciseSeconds, and then replaces itself with PauseStepTwoFragment. The paused and
 * navigating flags are shared by every button handler and by onPause. Each running timer checks
 * them on every tick and cancels itself once either is set, while remainingMillis keeps the last
 * running tick so Continue can build a fresh timer from there. The "pito" preference switches the
 * beep and "voz" switches the spoken announcements. The arrows leave early through showFragment,
 * to PauseStepOneFragment on the left and PauseStepTwoFragment on the right.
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
import com.felipecsl.gifimageview.library.GifImageView;
import exercise.pause8.PauseStepOneFragment;
import exercise.pause8.PauseStepTwoFragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.M06Act;

public class ExerciseTimerFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Assigned in onCreateView. onStart, onStop, onPause and the buttons all start or stop its
     * animation, so they depend on the view having been created first.
     */
    @SuppressWarnings("ConstantConditions")
    private GifImageView gifView;
    private int durationSeconds;

    private TtsSpeaker speaker = null;
    private boolean paused = false;
    /**
     * Set only by the two arrows, just before they replace this fragment. Together with paused, it
     * makes a late tick cancel its timer and a late finish return without navigating a second
     * time.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining time from the last tick that ran while the timer was not paused. Continue builds
     * its new timer from this value, so the count resumes where it stopped rather than at the full
     * duration.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;

    /**
     * Reached only from a finish callback that found both flags clear. It empties the bar and
     * beeps if "pito" is on (default true). If "voz" is on, it speaks the pausa text followed by
     * instruction. It then moves to PauseStepTwoFragment, the same target as the right arrow.
     * speaker is never null here, because it is created before any timer starts.
     */
    @SuppressWarnings("ConstantConditions")
    private void onExerciseFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String strtitle = getResources().getString(R.string.pausa) + instruction;
            speaker.speak(strtitle);
        }

        showFragment(new PauseStepTwoFragment());
    }


    /**
     * Filled from M06Act in onCreateView. instruction takes exerciseTitle5 while the others take
     * the ...4 values, and it is the text appended to the finish and right-arrow announcements.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String instruction;
    /**
     * Inflates the layout, loads the data and GIF, and wires every button. The first countdown is
     * started last, after progressBar, timerText and speaker exist, because every tick and the
     * finish path use them. Integer.parseInt throws NumberFormatException when exerciseSeconds is
     * not a plain integer, and then no view is returned.
     */
    @SuppressWarnings("ConstantConditions")
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = M06Act.exerciseTitle4;
        description = M06Act.exerciseDesc4;
        gifUrl = M06Act.exerciseGifUrl4;
        videoUrl = M06Act.exerciseVideoUrl4;
        instruction = M06Act.exerciseTitle5;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);


        // Effectively final copies that the info listener captures, so the detail screen receives
        // the values as they were read here.
        String titleText = title;
        String descText = description;
        String gifUrlValue = gifUrl;
        String videoUrlValue = videoUrl;
        ImageView tool = view.findViewById(R.id.ejer4);
        tool.setImageResource(R.drawable.ic_tool_8);
        // Sets the icon's height to 100 pixels through its existing layout params; the new height
        // is used when the view is first laid out.
        tool.getLayoutParams().height = 100;

        ((LinearLayout) view.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Opening the detail screen stops the GIF and pauses the countdown, which cancels
                // on its next tick. Coming back does not resume it; only Continue does.
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descText);
                intent.putExtra("gif", gifUrlValue);
                intent.putExtra("video", videoUrlValue);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        durationSeconds = Integer.parseInt(M06Act.exerciseSeconds);

        ((ImageView) view.findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                navigating = false;
                // Resume counting down from where the last timer stopped
                if (countdownTimer != null) countdownTimer.cancel();
                // Example: pausing with 12,400 ms left gives a 12.4 s timer. Progress is still
                // divided by the full durationSeconds, so the bar carries on from where it stood
                // instead of refilling.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            this.cancel();
                        }
                    }

                    @Override public void onFinish() {
                        if (paused || navigating) return;
                        onExerciseFinished();
                    }
                }.start();

                if (preferences.getBoolean("voz", true)) {
                    String strtitle = getResources().getString(R.string.sn_weiter);
                    speaker.speak(strtitle);
                }
            }
        });
        ((ImageView) view.findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Only raises the flag. The timer stops on its next tick, about 100 ms later, and
                // remainingMillis keeps the value from the last tick that ran.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String strtitle = getResources().getString(R.string.sn_pause);
                    speaker.speak(strtitle);
                }
                paused = true;
            }
        });
        ((ImageView) view.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Both flags are set before the transaction, so a tick or finish that arrives
                // while the replacement is pending cancels or returns instead of navigating again.
                // This arrow speaks the current title and goes to PauseStepOneFragment.
                paused = true;
                navigating = true;


                if (preferences.getBoolean("voz", true)) {
                    String strtitle = getResources().getString(R.string.pausa) + title;
                    speaker.speak(strtitle);
                }

                showFragment(new PauseStepOneFragment());
            }
        });
        ((ImageView) view.findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Works like the left arrow, but it announces instruction and skips the rest of
                // the countdown to PauseStepTwoFragment.
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String strtitle = getResources().getString(R.string.pausa) + instruction;
                    speaker.speak(strtitle);
                }

                showFragment(new PauseStepTwoFragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar is drawn mirrored and its fill shrinks toward the
        // opposite end as progress falls.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);

        // Created before the countdown starts, because every voice branch, including the finish
        // path, calls speak on it.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Ticks every 100 ms; stops itself once paused or leaving the screen
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    // Shows whole seconds, truncated: 29,950 ms shows as 29.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Gives the percentage of the full duration left. durationSeconds * 10 equals
                    // the full time in ms divided by 100, so for 30 s, 15,000 / 300 = 50.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }

            @Override public void onFinish() {
                if (paused || navigating) return;
                onExerciseFinished();
            }
        }.start();

        return view;
    }

    /**
     * Leaving the screen pauses the countdown. onStart restarts only the GIF, so the timer stays
     * stopped until Continue is tapped.
     */
    @Override public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content_main container of the parent fragment manager. commit schedules the
     * change rather than running it at once, which is why callers set the flags before calling
     * this.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
