/*
 * Runs one timed stretch screen for the seventh exercise, showing its title and GIF while a
 * countdown updates a seconds label and a progress bar. The countdown is started with 100 as its
 * tick interval. The pause button, the info panel and onPause only raise the paused flag, and the
 * running timer cancels itself on its next tick, keeping the last remaining time in
 * remainingMillis. The continue button builds a new timer from that value. Running out of time, or
 * tapping left or right, replaces this fragment with a pause screen through showFragment, with an
 * optional spoken cue.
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

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import app.pause2.FirstExercisePauseFragment;
import app.pause2.SecondExercisePauseFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class StretchTimerFragmentA extends Fragment {

    /**
     * voiceText holds the next exercise's title, which is spoken when moving forward. Moving back
     * speaks title instead.
     */
    String title, description, gifUrl, videoUrl, voiceText;
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    private int durationSeconds;
    /**
     * Both flags are read only inside the timer callbacks. If either is true, onTick cancels its
     * own timer and onFinish does nothing.
     */
    private boolean paused = false;
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the last millisUntilFinished a tick saw, and the continue button restarts from it. It
     * is 0 until the first tick has run.
     */
    private long remainingMillis = 0;

    /**
     * Reached only from onFinish when neither flag is set. It empties the bar, beeps if "pito" is
     * true (default true), speaks the pause word plus the next title if "voz" is true, then moves
     * on to the second pause screen.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(this.getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String pause = getResources().getString(R.string.pausa);
            speaker.speak(pause + voiceText);
        }

        showFragment(new SecondExercisePauseFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // The exercise texts are read from static M01Act fields once, when the view is created.
        // Later changes to those fields are not shown here.
        title = M01Act.exerciseTitle07;
        description = M01Act.exerciseDesc07;
        gifUrl = M01Act.exerciseGif07;
        videoUrl = M01Act.exerciseVideo07;
        voiceText = M01Act.exerciseTitle08;

        TextView headerText = root.findViewById(R.id.titulo);
        headerText.setText(title);

        gifView = root.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // These final locals fix the values that the info click sends as intent extras.
        final String titlePass = title;
        final String descPass = description;
        final String gifPass = gifUrl;
        final String videoPass = videoUrl;

        ImageView imageView = root.findViewById(R.id.ejer7);
        imageView.setImageResource(R.drawable.ic_tool_8);
        imageView.getLayoutParams().height = 100;

        LinearLayout info = root.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown halts at its next tick while the detail screen is open. Returning
                // from it does not resume the countdown, so continue must be tapped.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titlePass);
                intent.putExtra("desc", descPass);
                intent.putExtra("gif", gifPass);
                intent.putExtra("video", videoPass);
                startActivity(intent);
            }
        });

        // Any click or timer callback reads this field, and none can run before this method
        // returns.
        preferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());

        // This throws NumberFormatException if exerciseSeconds is not an integer string. The value
        // must also be above zero, because onTick divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(M01Act.exerciseSeconds);

        ImageView buttonNext = root.findViewById(R.id.continuar);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipping = false;

                // An old timer that has not yet reached a tick to cancel itself is stopped here
                // first, so two timers never drive the views at once.
                if (countdownTimer != null) countdownTimer.cancel();
                // The new timer resumes from remainingMillis. For example, after a pause at 12 340
                // ms the new countdown covers 12 340 ms.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                            return;
                        }

                        // Integer division truncates, so 12 340 ms shows 12.
                        int seconds = (int) (millisUntilFinished / 1000);
                        timerText.setText(String.valueOf(seconds));

                        // remaining time as a percentage of the full duration
                        final long duration = durationSeconds * 10L;
                        // With durationSeconds 30 the divisor is 300, so 30 000 ms gives 100 and
                        // 12 000 ms gives 40.
                        int progress = (int) ((millisUntilFinished) / duration);
                        progressBar.setProgress(progress);

                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // This stops a timer that ends after a pause or skip from moving on to a
                        // second screen.
                        if (paused || skipping) return;
                        onCountdownFinished();
                    }
                }.start();

                if (preferences.getBoolean("voz", true)) {
                    String nextVoice = getResources().getString(R.string.sn_weiter);
                    speaker.speak(nextVoice);
                }
            }
        });

        ImageView pause = root.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String pauseVoice = getResources().getString(R.string.sn_pause);
                    speaker.speak(pauseVoice);
                }

                // Only the flag changes here. The timer notices it on its next tick and cancels,
                // leaving remainingMillis at the last tick.
                paused = true;
            }
        });

        ImageView left = root.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the fragment is replaced, so the old timer neither
                // updates the views nor finishes into another navigation.
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    String currentTitle = title;
                    speaker.speak(pause + currentTitle);
                }

                showFragment(new FirstExercisePauseFragment());
            }
        });

        ImageView rigth = root.findViewById(R.id.right);
        rigth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This matches the end of the countdown, but without the beep or emptying the bar.
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speaker.speak(pause + voiceText);
                }

                showFragment(new SecondExercisePauseFragment());
            }
        });

        progressBar = root.findViewById(R.id.progressBar);
        // Rotated by 180 degrees, the bar is drawn in the opposite direction.
        progressBar.setRotation(180);
        timerText = root.findViewById(R.id.timer);

        // The speaker must exist before the first timer starts, because onCountdownFinished and
        // the click handlers use it.
        speaker = new TtsSpeaker();
        speaker.init(this.getContext());

        final long durationMillis = durationSeconds * 1000L;

        // The first countdown starts as soon as the view is built and runs the full duration, for
        // example 30 000 ms for 30 seconds.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    cancel();
                    return;
                }

                int seconds = (int) (millisUntilFinished / 1000);
                timerText.setText(String.valueOf(seconds));

                // remaining time as a percentage of the full duration
                final long duration = durationSeconds * 10L;
                int progress = (int) ((millisUntilFinished) / duration);
                progressBar.setProgress(progress);

                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onCountdownFinished();
            }
        }.start();

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen halts the countdown the same way the pause button does, but without
        // speaking.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the GIF restarts here. The countdown stays halted until continue is tapped.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void showFragment(Fragment fragment) {
        // The given fragment replaces whatever is in content_main, using the parent fragment
        // manager. commit schedules the change rather than running it at once.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
