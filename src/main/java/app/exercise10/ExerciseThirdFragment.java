/*
 * Runs the timed screen for entry 03 of CoolEnt09, with the same flow as the other exercise
 * screens. onCreateView shows the entry, loads its animation and starts a countdown for the shared
 * duration. Ticks write the label, a percentage bar and remainingMillis until paused or stopped
 * makes the countdown cancel itself. Continue restarts from remainingMillis. Completion or the
 * right arrow announces entry 04 and goes to PauseExerciseFourFragment, while the left arrow goes
 * back to PauseExerciseThreeFragment.
 */
package app.exercise10;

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

import image.ImageLoader;
import app.exercise.pause6.PauseExerciseFourFragment;
import app.exercise.pause6.PauseExerciseThreeFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est09.CoolEnt09;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseThirdFragment extends Fragment {

    private TextView timerText;

    private ProgressBar progressBar;

    private GifImageView gifView;

    /**
     * Exercise length in seconds. It is both the starting duration and the divisor for the
     * progress percentage.
     */
    private int seconds;

    private SharedPreferences preferences;

    /**
     * Entry 03 strings read in onCreateView. The detail screen receives all four, and the left
     * arrow speaks title.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Title of entry 04, spoken after the pause phrase on completion or on the right arrow.
     */
    String pauseSpeech;

    private TtsSpeaker speaker = null;
    /**
     * paused stops the countdown at its next tick and suppresses finishTimer; continue resets it.
     * stopped is raised only when an arrow leaves the screen.
     */
    private boolean paused = false;
    private boolean stopped = false;
    /**
     * Replaced on each continue after being cancelled, so a single countdown drives the screen.
     */
    private CountdownTimer countdownTimer;
    /**
     * Time left at the most recent tick. Continue resumes from here, and it is 0 before the first
     * tick.
     */
    private long remainingMillis = 0;

    /**
     * Runs only when a countdown finishes with both flags clear. "pito" and "voz" default to true
     * when unset, so the beep and the speech happen unless the user turned them off.
     */
    private void finishTimer() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String sn = getResources().getString(R.string.pausa);
            sn += pauseSpeech;
            speaker.speak(sn);
        }

        Fragment fragment = new PauseExerciseFourFragment();
        replaceFragment(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout is shared with the other exercise screens; this one highlights ejer3.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = CoolEnt09.title03;
        description = CoolEnt09.desc03;
        gifUrl = CoolEnt09.gif03;
        videoUrl = CoolEnt09.video03;
        pauseSpeech = CoolEnt09.title04;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(ExerciseThirdFragment.this).load(gifUrl).into(gifView);

        LinearLayout infoView = view.findViewById(R.id.info);
        // The info listener reads these locals rather than the fields.
        final String titleText = title;
        final String descText = description;
        final String gifLink = gifUrl;
        final String videoLink = videoUrl;

        ImageView ejer3 = view.findViewById(R.id.ejer3);

        // The height is set in pixels, not dp, before the view is attached, so first layout
        // applies it.
        ejer3.setImageResource(R.drawable.ic_tool_8);
        ejer3.getLayoutParams().height = 100;

        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The detail activity leaves the countdown halted; the user must press continue
                // afterwards, since nothing resets paused.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descText);
                intent.putExtra("gif", gifLink);
                intent.putExtra("video", videoLink);
                startActivity(intent);
            }
        });

        // Fetched before the first countdown starts, because finishTimer reads it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Every exercise screen here reads the same CoolEnt09.exerciseSeconds, so all share one duration. A
        // non-numeric value throws NumberFormatException during view creation.
        seconds = Integer.parseInt(CoolEnt09.exerciseSeconds);

        ((ImageView) view.findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both flags before the new countdown exists keeps its first tick from
                // cancelling it.
                gifView.startAnimation();
                paused = false;
                stopped = false;
                // Resume the countdown from the last remaining time
                if (countdownTimer != null) countdownTimer.cancel();
                // Built from the last recorded tick's time, so continue while already running
                // restarts from that tick.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || stopped) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percentage of the full duration. With seconds = 45 and 9000 ms left,
                            // this gives 9000 / 450 = 20.
                            int progressValue = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progressValue);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Prevents a countdown that ran out after a pause or arrow press from
                        // calling finishTimer and replacing the screen again.
                        if (paused || stopped) return;
                        finishTimer();
                    }
                }.start();

                // The speaker is created further down, before any click can reach this handler.
                if (preferences.getBoolean("voz", true)) {
                    String sn = getResources().getString(R.string.sn_weiter);
                    speaker.speak(sn);
                }
            }
        });

        ((ImageView) view.findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown is not cancelled here directly; its next tick sees paused and
                // cancels, keeping remainingMillis at that tick.
                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String sn = getResources().getString(R.string.sn_pause);
                    speaker.speak(sn);
                }

                paused = true;
            }
        });

        ((ImageView) view.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raising both flags first makes the old countdown cancel and keeps its onFinish
                // from navigating once this screen is gone.
                paused = true;
                stopped = true;

                if (preferences.getBoolean("voz", true)) {
                    String sn = getResources().getString(R.string.pausa);
                    // This screen's own title follows the pause phrase here, unlike the right
                    // arrow, which names entry 04.
                    sn += title;
                    speaker.speak(sn);
                }

                // The left arrow goes back to PauseExerciseThreeFragment, while the right arrow
                // and completion go forward to PauseExerciseFourFragment.
                Fragment fragment = new PauseExerciseThreeFragment();
                replaceFragment(fragment);
            }
        });

        ((ImageView) view.findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stopped = true;

                if (preferences.getBoolean("voz", true)) {
                    String sn = getResources().getString(R.string.pausa);
                    sn += pauseSpeech;
                    speaker.speak(sn);
                }

                Fragment fragment = new PauseExerciseFourFragment();
                replaceFragment(fragment);
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar empties from the other side as the percentage drops.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // Must exist before the countdown starts, since finishTimer and the handlers call speak.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Example: 45 seconds gives 45000 ms for the first countdown.
        long millisInFuture = seconds * 1000;
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || stopped) {
                    cancel();
                } else {
                    // Whole seconds by truncation; for example, 999 ms left shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Progress in percent of the full duration
                    int progressValue = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progressValue);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || stopped) return;
                finishTimer();
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses the countdown when the screen leaves the foreground. onStart resumes only the
        // animation.
        gifView.stopAnimation();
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
     * The new fragment takes the place of R.id.content_main's content in the parent manager,
     * without a back-stack entry. The commit runs asynchronously.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
