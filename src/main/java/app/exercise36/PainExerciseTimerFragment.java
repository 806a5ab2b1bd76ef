/*
 * Runs one timed exercise screen. onCreateView fills the view from PainEnt04's fifteenth-exercise
 * fields and starts a countdown of PainEnt04.exerciseSecs seconds. Each 100 ms tick is copied into
 * a seconds label and a progress bar. The flags paused and skipped are shared by the click
 * handlers, onPause and every timer instance. Handlers only set the flags; the running timer reads
 * them on each tick and on finish, then cancels itself or skips its finish step. Continue builds a
 * new timer from remainingMillis. An unflagged finish leads to CompletionFragment, and the left
 * button leads to PauseFragmentA.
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
import pause.PauseFragmentA;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.PainEnt04;

public class PainExerciseTimerFragment extends Fragment {

    private TextView timerLabel;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speaker = null;
    /**
     * Set by the pause, info and left handlers and by onPause, and cleared only by continue. A
     * timer that sees it set on a tick cancels itself; if it sees it set on finish, it does
     * nothing.
     */
    private boolean paused = false;
    /**
     * Set only by the left button, together with paused. A timer still pending after this fragment
     * is replaced then neither touches views nor calls onCountdownFinished. Continue clears it.
     */
    private boolean skipped = false;
    /**
     * Holds the latest timer so continue can cancel it before starting the next one.
     */
    private CountdownTimer countdownTimer;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Exercise length in whole seconds. It is also the base of the progress percentage divisor.
     */
    private int seconds;
    private SharedPreferences prefs;
    /**
     * Written only inside onTick, so it holds the value from the last tick that ran while neither
     * flag was set. Continue restarts from this value.
     */
    private long remainingMillis = 0L;

    /**
     * Reached only from a timer's onFinish when neither flag is set. It empties the bar, shows the
     * end text and stops the GIF. It then plays the cues allowed by the "pito" and "voz"
     * preferences, both on by default, and replaces this fragment with CompletionFragment.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        timerLabel.setText(R.string.end);
        gifView.stopAnimation();
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String endText = getResources().getString(R.string.end);
            speaker.speak(endText);
        }
        replaceFragment(new CompletionFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = PainEnt04.title15;
        description = PainEnt04.desc15;
        gifUrl = PainEnt04.gif15;
        videoUrl = PainEnt04.video15;

        ((TextView) rootView.findViewById(R.id.titulo)).setText(title);
        gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Final local copies taken at creation time; the info handler sends these rather than
        // reading the fields.
        final String titleArg = title;
        final String descArg = description;
        final String gifArg = gifUrl;
        final String videoArg = videoUrl;

        ImageView toolImageView = (ImageView) rootView.findViewById(R.id.ejer15);
        toolImageView.setImageResource(R.drawable.ic_tool_8);
        // Sets the height in pixels directly on the existing layout params, before the view is
        // first laid out.
        toolImageView.getLayoutParams().height = 100;

        LinearLayout infoLayout = (LinearLayout) rootView.findViewById(R.id.info);
        // Pauses the exercise: the GIF stops, and the running timer cancels on its next tick. It
        // then opens DetailActCls with title, description, GIF and video under the keys titulo,
        // desc, gif and video. Counting resumes only through continue.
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

        // Assigned before any timer or handler can read it. Both preference keys default to true,
        // so cues play when unset.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Parsed before the first timer is built; if exerciseSecs is not a plain integer,
        // NumberFormatException is thrown here and no timer starts.
        seconds = Integer.parseInt(PainEnt04.exerciseSecs);

        ImageView continueImage = (ImageView) rootView.findViewById(R.id.continuar);
        continueImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are cleared before the new timer exists, so its first tick is not
                // taken as a pause.
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // resume counting down from the time left when paused
                long startMillis = remainingMillis;
                // Ticks every 100 ms. A new timer is started and the kept old one is
                // cancelled first.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startMillis, 100L) {
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        PainExerciseTimerFragment.this.onCountdownFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // Integer division truncates, so 2900 ms left shows 2.
                            timerLabel.setText(String.valueOf(millisUntilFinished / 1000L));
                            // Percent of the full length: with seconds = 30 and 15000 ms left,
                            // 15000 / 300 = 50.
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
        // Only raises the flag. The timer is not cancelled here; it cancels itself on its next
        // tick, leaving remainingMillis at the last counted value.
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
                paused = true;
                // Skipped as well as paused keeps the pending timer from completing into
                // CompletionFragment after the swap. The spoken text is the pausa string joined to
                // this exercise's title.
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String stopText = getResources().getString(R.string.pausa);
                    speaker.speak(stopText + title);
                }
                replaceFragment(new PauseFragmentA());
            }
        });

        ImageView rightImage = (ImageView) rootView.findViewById(R.id.right);
        // This screen has no forward skip, so the right arrow is removed from layout.
        rightImage.setVisibility(View.GONE);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Rotated so the bar fills from the opposite side as the value falls toward 0.
        progressBar.setRotation(180.0F);
        timerLabel = (TextView) rootView.findViewById(R.id.timer);

        // Created before the first timer starts, because onCountdownFinished and the handlers call
        // speak on it.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Multiplied as int, then widened: 30 seconds gives 30000 ms.
        long totalMillis = seconds * 1000;
        // Same tick and finish logic as the timer continue builds, but it starts from the full
        // length. It stays in countdownTimer until continue replaces it.
        countdownTimer = new CountdownTimer(totalMillis, 100L) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                PainExerciseTimerFragment.this.onCountdownFinished();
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
     * Sets paused, so a running countdown cancels at its next tick. onStart does not clear the flag, so
     * only continue resumes counting.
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
        // Also runs on first display, so the GIF loaded in onCreateView starts animating here.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart, so the GIF animates only while the fragment is started.
        gifView.stopAnimation();
    }

    /**
     * Swaps the given fragment into the content_main container of the parent manager. commit
     * schedules the change, so the calling callback still runs to its end.
     */
    public void replaceFragment(Fragment newFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, newFragment);
        transaction.commit();
    }
}
