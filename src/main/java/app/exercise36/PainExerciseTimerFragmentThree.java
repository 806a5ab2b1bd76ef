/*
 * Runs the timed screen for PainEnt04's third exercise, loading its title, GIF and links and
 * counting down PainEnt04.exerciseSecs seconds in 100 ms ticks. The label and a progress bar show
 * the time left. The flags paused and skipped connect the buttons, onPause and the active timer:
 * buttons set them, and the timer cancels itself or ignores its finish when either is set.
 * Continue restarts from remainingMillis with a fresh timer. A finished countdown and the right
 * button both lead to ExercisePauseFragment04, and the left button leads to PauseFragmentC.
 */
package app.exercise36;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import pause.ExercisePauseFragment04;
import pause.PauseFragmentC;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.PainEnt04;

public class PainExerciseTimerFragmentThree extends Fragment {

    private TextView timerLabel;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speaker = null;
    /**
     * Raised by pause, info, left, right and onPause, and lowered only by continue. The active
     * timer checks it on every tick and on finish.
     */
    private boolean paused = false;
    /**
     * Raised by the left and right buttons before they replace this fragment, so a timer still
     * running afterwards stays inert. Continue lowers it.
     */
    private boolean skipped = false;
    /**
     * The most recent timer; continue cancels it before replacing it.
     */
    private CountdownTimer countdownTimer;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    private SharedPreferences prefs;
    private int seconds;
    /**
     * Taken from PainEnt04.title04. It is spoken after the pausa string when this screen ends by
     * finishing or by the right button.
     */
    String hintText;
    /**
     * Last time-left value recorded by an unflagged tick; continue counts down from here.
     */
    private long remainingMillis = 0L;

    /**
     * Called only by an onFinish that finds both flags clear. Unlike the fifteenth-exercise
     * screen, it leaves the label and GIF alone. It sounds the alert if "pito" allows, speaks
     * pausa plus hintText if "voz" allows (both default true), then moves to
     * ExercisePauseFragment04.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String pauseText = getResources().getString(R.string.pausa);
            String hint = hintText;
            speaker.speak((pauseText + hint));
        }
        replaceFragment(new ExercisePauseFragment04());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = PainEnt04.title03;
        description = PainEnt04.desc03;
        gifUrl = PainEnt04.gif03;
        videoUrl = PainEnt04.video03;
        // Reads title04 while this screen shows the third exercise's fields.
        hintText = PainEnt04.title04;

        TextView titleTextView = (TextView) rootView.findViewById(R.id.titulo);
        titleTextView.setText(title);
        gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Frozen copies for the info handler, taken once when the view is created.
        final String titleArg = title;
        final String descArg = description;
        final String gifArg = gifUrl;
        final String videoArg = videoUrl;

        ImageView toolImageView = (ImageView) rootView.findViewById(R.id.ejer3);
        toolImageView.setImageResource(R.drawable.ic_tool_8);
        // Height set in pixels on the current layout params before the first layout pass.
        toolImageView.getLayoutParams().height = 100;

        LinearLayout infoLayout = (LinearLayout) rootView.findViewById(R.id.info);
        // Stops the GIF and sets paused, so counting halts at the next tick. It then opens
        // DetailActCls with the four exercise values under titulo, desc, gif and video. Returning
        // does not resume counting; continue does.
        infoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleArg);
                intent.putExtra("desc", descArg);
                intent.putExtra("gif", gifArg);
                intent.putExtra("video", videoArg);
                startActivity(intent);
            }
        });

        // Must be assigned before any handler or timer runs. Missing "voz" or "pito" entries count
        // as enabled.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Fails with NumberFormatException on a non-integer value, before any timer is started.
        seconds = Integer.parseInt(PainEnt04.exerciseSecs);

        ImageView continueImage = (ImageView) rootView.findViewById(R.id.continuar);
        continueImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flags are reset first so the replacement timer's first tick is honoured.
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // resume counting down from the time left when paused
                long startMillis = remainingMillis;
                // Ticks every 100 ms. A new timer replaces the paused one, which is cancelled
                // first.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startMillis, 100L) {

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onCountdownFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // Whole seconds by truncation: 4999 ms left displays 4.
                            timerLabel.setText(String.valueOf(millisUntilFinished / 1000L));
                            // Percent remaining: with seconds = 20 and 5000 ms left, 5000 / 200 =
                            // 25.
                            int progressValue = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progressValue);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();
                if (prefs.getBoolean("voz", true)) {
                    String continueText = getResources().getString(R.string.sn_weiter);
                    speaker.speak(continueText);
                }
            }
        });

        ImageView pauseImage = (ImageView) rootView.findViewById(R.id.pausa);
        // Stops the GIF, gives the spoken pause cue if allowed, and raises the flag. The timer
        // cancels itself at its next tick, and the last recorded time is kept for continue.
        pauseImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.sn_pause);
                    speaker.speak(pauseText);
                }
                paused = true;
            }
        });

        ImageView leftImage = (ImageView) rootView.findViewById(R.id.left);
        leftImage.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Both flags are raised so the abandoned timer can neither tick nor finish into
                // ExercisePauseFragment04. The speech pairs the pausa string with this exercise's
                // own title.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.pausa);
                    speaker.speak(pauseText + title);
                }
                replaceFragment(new PauseFragmentC());
            }
        });

        ImageView rightImage = (ImageView) rootView.findViewById(R.id.right);
        rightImage.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Leaves early by the same route a normal finish takes, without the alert sound.
                // The flags keep the old timer from also finishing.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.pausa);
                    speaker.speak(pauseText + hintText);
                }
                replaceFragment(new ExercisePauseFragment04());
            }
        });

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar empties from the other side as time runs out.
        progressBar.setRotation(180.0F);
        timerLabel = (TextView) rootView.findViewById(R.id.timer);

        // Built before the countdown starts, because every spoken cue goes through it.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Computed in int, then widened to long; 45 seconds becomes 45000 ms.
        long totalMillis = seconds * 1000;
        // First countdown over the full length, with the same flag checks as the continue timer.
        countdownTimer = new CountdownTimer(totalMillis, 100L) {

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    timerLabel.setText(String.valueOf(millisUntilFinished / 1000L));
                    int progressValue = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progressValue);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();

        return rootView;
    }

    /**
     * Raises paused so the running timer cancels on its next tick. onStart leaves the flag set, so
     * counting resumes only through continue.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Also fires on first display, starting the GIF loaded in onCreateView.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the GIF whenever the fragment is no longer started.
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever fills content_main in the parent manager with the given fragment. The
     * transaction is committed, not executed immediately.
     */
    public void replaceFragment(Fragment newFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, newFragment);
        transaction.commit();
    }
}
