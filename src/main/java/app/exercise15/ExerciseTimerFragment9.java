/*
 * Shows the ninth exercise of the M03Act routine with its title, GIF and tool image, and runs a
 * countdown of secondsExercise seconds. A live tick writes the remaining seconds, a percentage to
 * the progress bar and the remainder to remainingMillis. The listeners and onPause never cancel a
 * timer directly but set paused or stopped, which the timer checks on its next tick. Continue
 * starts a replacement from remainingMillis. An unpaused finish or the right arrow moves to
 * ExercisePauseFirstFragment, and the left arrow to PauseExerciseThree.
 */
package app.exercise15;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.pause4.ExercisePauseFirstFragment;
import app.pause4.PauseExerciseThree;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent03.M03Act;

public class ExerciseTimerFragment9 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Parsed from M03Act.secondsExercise; sets the initial countdown and scales the progress
     * value.
     */
    private int seconds;
    private SharedPreferences preferences;
    /**
     * Instantiated and initialised with the context in onCreateView; all voice prompts use it.
     */
    private TtsSpeaker speaker = null;
    /**
     * Both flags are read only in the timers' onTick and onFinish. Pausing never cancels a timer,
     * so setting a flag is the only way to halt one; it stops on its next tick, not at once.
     */
    private boolean paused = false;
    private boolean stopped = false;
    /**
     * Reference to the active timer, replaced and cancelled by continue so only the newest keeps
     * updating the views.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last remainder written by a live tick; continue reads it to rebuild the timer. Holds 0 until
     * the first such tick.
     */
    private long remainingMillis = 0;
    String gifUrl;
    String videoUrl;
    String title;
    String description;

    // Title of the next exercise, announced when this one ends
    String spokenTitle;

    /**
     * Called from onFinish only when neither flag is set. It resets the bar and plays the alert
     * unless "pito" is false. Unless "voz" is false, it speaks the pause text followed by title10,
     * then swaps in ExercisePauseFirstFragment.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);
            speaker.speak(pausa + spokenTitle);
        }
        replaceFragment(new ExercisePauseFirstFragment());
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the view to its container.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Content for entry 09 from M03Act's static fields; title10 only feeds the spoken
        // hand-off.
        title = M03Act.title09;
        description = M03Act.desc09;
        gifUrl = M03Act.gif09;
        videoUrl = M03Act.video09;
        spokenTitle = M03Act.title10;

        TextView titlePage = view.findViewById(R.id.titulo);
        titlePage.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // The GIF is loaded here, while onResume and onStop start and stop its animation.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Captured by the anonymous info listener and forwarded as DetailActCls extras.
        final String titleText = title;
        final String descText = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        ImageView ejer9 = view.findViewById(R.id.ejer9);
        int toolResId = R.drawable.ic_tool_8;
        ejer9.setImageResource(toolResId);
        // Set on the inflated params prior to layout, so no extra layout request is required.
        int desiredHeightDp9 = 100;
        ejer9.getLayoutParams().height = desiredHeightDp9;

        LinearLayout info = view.findViewById(R.id.info);
        // The countdown halts on its next tick once this opens DetailActCls; coming back does not
        // restart it.
        info.setOnClickListener(new View.OnClickListener() {// si hay click en el img info
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titleText);
                i.putExtra("desc", descText);
                i.putExtra("gif", gif);
                i.putExtra("video", video);
                startActivity(i);
            }
        });

        // Fetched before the timer starts, because onTimerFinished and the listeners all read it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // parseInt fails with NumberFormatException on non-digit text; "25" becomes a 25 000 ms
        // countdown.
        seconds = Integer.parseInt(M03Act.secondsExercise);

        ImageView continueButton = view.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flags before the new timer starts keeps it from cancelling itself
                // immediately.
                gifView.startAnimation();
                paused = false;
                stopped = false;
                // Picks up where the last live tick left off; 5 600 ms left restarts as 5.6 s.
                final long millisInFuture = remainingMillis;
                CountdownTimer timer = new CountdownTimer(millisInFuture, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || stopped) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Share of the full duration remaining, as a percentage: seconds 25 and 20
                        // 000 ms left give 20000 / 250 = 80.
                        int progress = (int) (millisUntilFinished / (seconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || stopped) return;
                        onTimerFinished();
                    }
                };
                // Without this cancel, a prior timer that has not yet ticked since the pause would
                // see cleared flags and run in parallel.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();
                if (preferences.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(weiter);
                }
            }
        });

        ImageView imgPauseButton = view.findViewById(R.id.pausa);
        imgPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets only the flag; the timer cancels itself at its next tick, so
                // remainingMillis keeps the value from the last tick.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(pause);
                }
                paused = true;
            }
        });

        ImageView imgLeft = view.findViewById(R.id.left);
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags ensure the timer stops and its onFinish skips onTimerFinished after
                // the screen is replaced.
                paused = true;
                stopped = true;
                if(preferences.getBoolean("voz",true)){
                    String pausa = getResources().getString(R.string.pausa);
                    // The left arrow announces the current title; the right arrow announces the
                    // following one.
                    speaker.speak(pausa+title);
                }
                replaceFragment(new PauseExerciseThree());
            }
        });

        // Same target as finishing normally, without playing the alert.
        ImageView imgRight = view.findViewById(R.id.right);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stopped = true;
                if(preferences.getBoolean("voz",true)){
                    String pausa = getResources().getString(R.string.pausa);
                    speaker.speak(pausa+spokenTitle);
                }
                replaceFragment(new ExercisePauseFirstFragment());
            }
        });

        // Bound ahead of timer.start because each tick writes to the bar and label.
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated by 180 degrees so the fill recedes from the far end as the value falls.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For 60 seconds this is 60 000 ms.
        final long millisInFuture = seconds * 1000;
        CountdownTimer timer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Where a flagged timer actually stops: every halting path only sets flags and
                // waits for this check.
                if (paused || stopped) {
                    cancel();
                    return;
                }
                // Integer division drops the fraction: 14 700 ms shows "14".
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (seconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Blocks the transition when the timer runs out after a pause or after navigation.
                if (paused || stopped) return;
                onTimerFinished();
            }
        };
        // Saved so continue can cancel exactly this instance.
        countdownTimer = timer;
        timer.start();

        return view;
    }

    @Override
    public void onPause() {
        // Sets paused whenever the fragment is no longer in the foreground; resuming restarts the
        // GIF but not the timer.
        super.onPause();
        // Detener el gif animado
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Iniciar el gif animado
        gifView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Detener el gif animado
        gifView.stopAnimation();
    }


    /**
     * Uses the parent fragment manager to swap the given fragment into content_main. The
     * transaction is only scheduled by commit, so the caller keeps running on this fragment.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
