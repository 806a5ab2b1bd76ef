/*
 * Shows one timed exercise, built from static M01Act fields, and runs a CountdownTimer with 100 ms
 * ticks. The listeners, lifecycle callbacks and timers coordinate through two shared flags, paused
 * and skipping. A tick that sees either flag cancels its own timer, and onFinish then skips the
 * hand-off. Each unpaused tick records the time left in remainingMillis, and continue builds a new
 * timer from that value. Moving forward goes to ExercisePauseThreeFragment, and moving back goes
 * to ExercisePauseTwoFragment, each through showFragment after an optional spoken announcement.
 */
package exercise.timer2;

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

import app.pause2.ExercisePauseThreeFragment;
import app.pause2.ExercisePauseTwoFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;

/**
 * Timed exercise screen: shows the exercise GIF with a countdown,
 * pause, continue and skip controls.
 */

public class SecondExerciseFragment extends Fragment {

    // timer, speech and state
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Seconds for the whole exercise, parsed in onCreateView. Ticks divide by ten times this
     * value, so a zero here cannot reach them.
     */
    private int durationSeconds;
    private TtsSpeaker speech = null;
    /**
     * Only continue resets this to false. Pause, the info area, onPause and both skip buttons set
     * it, after which ticks cancel the timer and onFinish returns.
     */
    private boolean paused = false;
    /**
     * Marks that the user left by a skip button, so a leftover timer neither touches the views nor
     * navigates a second time.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Refreshed by every unpaused tick and read by continue. Before the first tick it is 0, and a
     * timer built from 0 has nothing left to count.
     */
    private long remainingMillis = 0;
    private SharedPreferences prefs;

    /**
     * nextText12 is the title of the following exercise, used in the forward announcements.
     */
    String title, description, gifUrl, videoUrl, nextText12;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        // get exercise texts from the exercise class
        title = M01Act.exerciseTitle13;
        description = M01Act.exerciseDesc13;
        gifUrl = M01Act.exerciseGif13;
        videoUrl = M01Act.exerciseVideo13;
        nextText12 = M01Act.exerciseTitle14;

        TextView title_txt = view.findViewById(R.id.titulo);
        title_txt.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // These locals hold the values read above for the info listener to pass on as extras.
        String finalTitle = title;
        String finalDescription = description;
        String finalGif = gifUrl;
        String finalVideo = videoUrl;
        ImageView image13 = view.findViewById(R.id.ejer13);
        image13.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams layoutParams = image13.getLayoutParams();
        // The height value is in pixels.
        layoutParams.height = 100;

        LinearLayout clickTarget = view.findViewById(R.id.info);

        // Stops the GIF and sets paused before opening DetailActCls, so the running timer cancels
        // on its next tick while the details are shown. Continue resumes it.
        clickTarget.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gifView.stopAnimation();
                        paused = true;
                        Intent i = new Intent(getContext(), DetailActCls.class);
                        i.putExtra("titulo", finalTitle);
                        i.putExtra("desc", finalDescription);
                        i.putExtra("gif", finalGif);
                        i.putExtra("video", finalVideo);
                        startActivity(i);
                    }
                }
        );

        // The "voz" and "pito" reads below both default to true, so sound and speech stay on
        // unless stored as false.
        prefs =
                PreferenceManager.getDefaultSharedPreferences(getContext());

        // exerciseSeconds must be a whole-number string, or Integer.parseInt throws
        // NumberFormatException.
        durationSeconds = Integer.parseInt(M01Act.exerciseSeconds);

        // continue button
        ImageView continue13 = view.findViewById(R.id.continuar);
        // Both flags are cleared before the replacement timer starts, otherwise its first tick
        // would cancel it straight away.
        continue13.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gifView.startAnimation();
                        paused = false;
                        skipping = false;
                        CountdownTimer newTimer = new CountdownTimer(remainingMillis, 100) {

                            @Override
                            public void onFinish() {
                                // Ignoring a finish while paused or skipping keeps a stopped timer
                                // from advancing to the pause screen.
                                if (paused || skipping) return;
                                onTimerFinished();
                            }

                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (paused || skipping) {
                                    this.cancel();
                                } else {
                                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                                    // Percent of the duration still left. With durationSeconds 20
                                    // the divisor is 200, so 20000 ms maps to 100, 10000 ms to 50
                                    // and 150 ms to 0.
                                    int progress13 = (int) (millisUntilFinished / (durationSeconds * 10));
                                    progressBar.setProgress(progress13);
                                    remainingMillis = millisUntilFinished;
                                }
                            }
                        };
                        // The previous timer is cancelled before the reference is overwritten, so
                        // it is not left running unreferenced.
                        if (countdownTimer != null) countdownTimer.cancel();
                        countdownTimer = newTimer;
                        newTimer.start();
                        // speech is assigned later in onCreateView, but no click can run before
                        // that method has returned.
                        if (prefs.getBoolean("voz", true)) {
                            String beforeNext12 = getResources().getString(R.string.sn_weiter);
                            speech.speak(beforeNext12);
                        }
                    }
                }
        );

        // pause timer button
        ImageView pause13 = view.findViewById(R.id.pausa);
        // The timer keeps running until its next tick sees paused and cancels itself.
        // remainingMillis then holds the value continue needs.
        pause13.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gifView.stopAnimation();
                        if (prefs.getBoolean("voz", true)) {
                            String beforePause12 = getResources().getString(R.string.sn_pause);
                            speech.speak(beforePause12);
                        }
                        paused = true;
                    }
                }
        );

        // button to next exercise
        ImageView skip13 = view.findViewById(R.id.right);
        // Setting both flags before replacing the fragment stops the old timer and keeps its
        // onFinish from calling showFragment again.
        skip13.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paused = true;
                        skipping = true;
                        if (prefs.getBoolean("voz", true)) {
                            String beforeSkip12 = getResources().getString(R.string.pausa);
                            // No separator is inserted between the resource text and the title.
                            String finalText = beforeSkip12 + nextText12;
                            speech.speak(finalText);
                        }
                        showFragment(new ExercisePauseThreeFragment());
                    }
                }
        );

        // button to previous exercise
        ImageView skip14 = view.findViewById(R.id.left);
        // Going back announces the current title and opens ExercisePauseTwoFragment. Going forward
        // and finishing open ExercisePauseThreeFragment.
        skip14.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // skip exercise
                        paused = true;
                        skipping = true;
                        if (prefs.getBoolean("voz", true)) {
                            String beforeSkip13 = getResources().getString(R.string.pausa);
                            String finalText = beforeSkip13 + title;
                            speech.speak(finalText);
                        }
                        showFragment(new ExercisePauseTwoFragment());
                    }
                }
        );


        // exercise timer
        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree rotation mirrors the bar, so the falling progress empties it toward the
        // opposite side.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // Ready before the first timer starts, since onTimerFinished and the listeners speak
        // through it.
        speech = new TtsSpeaker();
        speech.init(getContext());

        // For example, 20 seconds gives 20000 ms. The multiplication is done in int before
        // widening to long.
        long milliseconds = durationSeconds * 1000;
        CountdownTimer newTimer = new CountdownTimer(milliseconds, 100) {

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    this.cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress13 = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress13);
                    remainingMillis = millisUntilFinished;
                }
            }
        };
        // Kept so that continue can cancel this timer when it builds a new one.
        countdownTimer = newTimer;
        newTimer.start();
        return view;
    }


    /**
     * Stops the GIF and holds the timer.
     * */
    @Override
    public void onPause() {
        // Any loss of foreground, such as opening the detail activity, sets paused, so the
        // countdown halts at its next tick until continue.
        super.onPause();
        gifView.stopAnimation();
        paused=true;
    }


    /**
     * Restarts the GIF.
     * */
    @Override
    public void onStart() {
        // The GIF restarts, but paused is untouched, so the countdown still waits for continue.
        super.onStart();
        gifView.startAnimation();
    }


    /**
     * Stops the GIF.
     * */
    @Override
    public void onStop() {
        super.onStop();
        // Unlike onPause, this leaves paused alone, so the countdown keeps running.
        gifView.stopAnimation();
    }


    /**
     * Swaps the content of R.id.content_main in the parent fragment manager for the given
     * fragment, removing this one. commit queues the change instead of applying it immediately.
     */
    public void showFragment(Fragment fragment) {

        // put the fragment into the content container and commit
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    /**
     * Called only when a timer finishes with both flags clear. It zeroes the progress bar, plays
     * the alert unless "pito" is stored as false, and speaks the next title unless "voz" is stored
     * as false. It then opens ExercisePauseThreeFragment.
     */
    private void onTimerFinished() {

        progressBar.setProgress(0);

        if (prefs.getBoolean("pito",true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz",true)) {
            String beforeRest13 = getResources().getString(R.string.pausa);
            String finalText2 = beforeRest13 + this.nextText12;
            speech.speak(finalText2);
        }
        showFragment(new ExercisePauseThreeFragment());
    }
}
