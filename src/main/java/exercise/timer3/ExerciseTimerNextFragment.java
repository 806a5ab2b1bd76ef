/*
 * Runs the timed screen for the exercise held in CoolEnt10's ...2 fields, with prevTitle taken
 * from the ...3 fields as the name spoken on the way forward. It counts down
 * CoolEnt10.workSeconds, then moves to SecondPauseFragment. The right arrow leads to the same
 * place, and the left arrow leads to FirstPauseFragment. The paused and stopped flags are the only
 * link between the handlers, the lifecycle callbacks and the running countdown: a tick that finds
 * either flag set cancels its countdown, and onFinish then does nothing. Progress is always
 * measured against the full duration, including after a resume.
 */
package exercise.timer3;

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
import app.exercise.pause8.FirstPauseFragment;
import app.exercise.pause8.SecondPauseFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.CoolEnt10;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Exercise data is read from static CoolEnt10 fields once per view creation, not passed in as
 * arguments.
 */
public class ExerciseTimerNextFragment extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speechHelper = null;
    String exerciseTitle;
    String exerciseDescription;
    String prevTitle;
    String gifUrl;
    String videoUrl;
    private SharedPreferences preferences;
    private int durationSeconds;
    /**
     * Set by the info button, the pause button, both arrows and onPause. Only continue clears it.
     */
    private boolean paused = false;
    /**
     * Set only by the arrows as they leave, so a countdown still pending cannot trigger a second
     * hand-off.
     */
    private boolean stopped = false;
    private CountdownTimer countdownTimer;
    /**
     * Stays 0 until the first tick that runs with both flags clear, and after that holds the
     * latest such value.
     */
    private long remainingMillis = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        exerciseTitle = CoolEnt10.exerciseTitle2;
        exerciseDescription = CoolEnt10.exerciseDesc2;
        gifUrl = CoolEnt10.exerciseGif2;
        videoUrl = CoolEnt10.exerciseVideo2;
        // prevTitle is announced when leaving forward, either by the right arrow or by a natural
        // finish.
        prevTitle = CoolEnt10.exerciseTitle3;
        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(exerciseTitle);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // Final copies captured by the info listener below.
        final String title = exerciseTitle;
        final String description = exerciseDescription;
        final String gif = gifUrl;
        final String video = videoUrl;
        ImageView i = view.findViewById(R.id.ejer2);
        i.setImageResource(R.drawable.ic_tool_8);
        // The height is in raw pixels, set on the existing params before layout.
        i.getLayoutParams().height = 100;
        LinearLayout inf = view.findViewById(R.id.info);
        inf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown cancels itself at its next tick, so time stops while the detail
                // activity covers this screen. The continue button is the only way to resume.
                paused = true;
                Intent nextScreen = new Intent(getContext(), DetailActCls.class);
                nextScreen.putExtra("titulo", title);
                nextScreen.putExtra("desc", description);
                nextScreen.putExtra("gif", gif);
                nextScreen.putExtra("video", video);
                startActivity(nextScreen);
            }
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException for non-integer text. A value of zero would make the
        // progress divisor zero.
        durationSeconds = Integer.parseInt(CoolEnt10.workSeconds);
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The GIF restarts together with the countdown, before the flags are cleared.
                gifView.startAnimation();
                paused = false;
                stopped = false;

                // Continue builds a new countdown from remainingMillis, the value of the last tick
                // that ran unpaused. The previous countdown is cancelled below, if its own
                // flag check has not already ended it.
                long count = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(count, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !stopped) {
                            long segundos = millisUntilFinished / 1000;
                            timerText.setText(String.valueOf(segundos));
                            // remaining time as a percentage of the full duration
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            // The divisor uses the full durationSeconds, not the resumed count, so
                            // the bar picks up where it stopped. Resuming with 20000 ms left of a
                            // 40-second exercise shows 20000 / 400 = 50.
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // A flagged tick ends the countdown without storing its time, which
                            // keeps remainingMillis at the last live value.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Returns early when the user paused or already left, so the screen is
                        // replaced only once.
                        if (paused || stopped) return;
                        onTimerFinished();
                    }
                }.start();
                // The "voz" preference, true when unset, controls every spoken message in this
                // fragment.
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(msg);
                }

            }
        });
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(msg);
                }
                // Pausing only raises the flag. The countdown notices at its next tick and cancels
                // itself.
                paused = true;
            }
        });
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags go up before the transaction, so anything still pending on the
                // countdown does nothing.
                paused = true;
                stopped = true;
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.pausa);
                    // The resource string and title are concatenated with no separator added here.
                    speechHelper.speak(msg + exerciseTitle);
                }
                Fragment nextFragment = new FirstPauseFragment();

                replaceFragment(nextFragment);
            }
        });
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the left arrow: flags first, then the announcement, then the
                // replacement.
                paused = true;
                stopped = true;
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.pausa);
                    speechHelper.speak(msg + prevTitle);
                }
                Fragment nextFragment = new SecondPauseFragment();

                replaceFragment(nextFragment);
            }
        });
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar fills from the opposite edge.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // Created before any click or finish can run. Every use of speechHelper happens inside
        // those later callbacks.
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());
        // Starts the full durationSeconds * 1000 ms countdown immediately. timerText and
        // progressBar are assigned above because its ticks write to them. Its body duplicates the
        // countdown built by continue.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !stopped) {
                    long segundos = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(segundos));
                    // remaining time as a percentage of the full duration
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    // Example: with workSeconds "60", 60000 ms left shows 100, 30000 shows 50 and
                    // 599 shows 0.
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || stopped) return;
                onTimerFinished();
            }
        }.start();
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Raising paused when the fragment pauses stops the countdown at its next tick and blocks
        // a later onFinish from committing a transaction. Nothing resumes it automatically.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the GIF on every start, whatever paused holds, so the GIF can play while the
        // time stays frozen.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
    /**
     * Reached only from an onFinish with both flags clear. Empties the bar, plays the alert if the
     * "pito" preference (true when unset) allows it, announces prevTitle, and then goes to
     * SecondPauseFragment, the same target as the right arrow.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String msg = getResources().getString(R.string.pausa);
            speechHelper.speak(  msg+prevTitle );
        }
        Fragment nextFragment = new SecondPauseFragment();
        replaceFragment(nextFragment);
    }
    /**
     * Replaces content_main in the parent fragment manager. commit schedules the change, so this
     * fragment keeps running until the transaction executes.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
