/*
 * Runs the timed screen for the ninth exercise, between the third pause screen and the final pause
 * screen. It fills the view from that exercise's static data and starts a countdown that updates a
 * seconds label and a progress bar. The click handlers and the timer share the paused and skipping
 * flags. A raised flag makes the live timer cancel itself on its next tick, and continue starts a
 * new timer from remainingMillis. When time runs out, or left or right is tapped, showFragment
 * swaps in a pause fragment, optionally after a spoken cue.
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
import app.pause2.ExercisePauseFragment;
import app.pause2.ThirdExercisePauseFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class StretchTimerFragmentC extends Fragment {

    /**
     * voiceText is the tenth exercise's title, announced when moving forward. title, the ninth
     * exercise's title, is announced when going back.
     */
    String title, description, gifUrl, videoUrl, voiceText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TextView timerText;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    private int durationSeconds;
    /**
     * These flags are checked only inside the timer callbacks, where either one cancels ticking
     * and blocks onFinish.
     */
    private boolean paused = false;
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * This stores the last tick's millisUntilFinished so the continue button can resume from it.
     * It is 0 before any tick.
     */
    private long remainingMillis = 0;

    /**
     * Runs from onFinish only when neither flag is set. It clears the bar, beeps if "pito" is
     * true, speaks the pause word plus voiceText if "voz" is true, then opens
     * ExercisePauseFragment.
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
        showFragment(new ExercisePauseFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // These texts are copied from static M01Act fields once, at view creation.
        title = M01Act.exerciseTitle09;
        description = M01Act.exerciseDesc09;
        gifUrl = M01Act.exerciseGif09;
        videoUrl = M01Act.exerciseVideo09;
        voiceText = M01Act.exerciseTitle10;
        TextView headerText = (TextView) root.findViewById(R.id.titulo);
        headerText.setText(title);
        gifView = (GifImageView) root.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // The info click captures these final locals and sends them as intent extras.
        final String titlePass = title;
        final String descPass = description;
        final String gifPass = gifUrl;
        final String videoPass = videoUrl;
        ImageView imageView = (ImageView) root.findViewById(R.id.ejer9);
        imageView.setImageResource(R.drawable.ic_tool_8);
        imageView.getLayoutParams().height = 100;
        LinearLayout info  = (LinearLayout) root.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown halts on its next tick while the detail activity is open, and only
                // continue restarts it.
                paused = true;
                Intent intent = new Intent(StretchTimerFragmentC.this.getContext(), DetailActCls.class);
                intent.putExtra("titulo", titlePass);
                intent.putExtra("desc", descPass);
                intent.putExtra("gif", gifPass);
                intent.putExtra("video", videoPass);
                startActivity(intent);
            }
        });
        // Clicks and timer callbacks rely on this field, and they run only after this method
        // returns.
        preferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        // A non-integer string throws NumberFormatException, and a value of zero would make onTick
        // divide by zero.
        durationSeconds = Integer.parseInt(M01Act.exerciseSeconds);
        ImageView buttonNext = root.findViewById(R.id.continuar);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // This stops a previous timer that has not yet cancelled itself on a tick, so only
                // one timer drives the views.
                if (countdownTimer != null) countdownTimer.cancel();
                // For example, a pause at 21 500 ms leads to a new countdown of 21 500 ms.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                            return;
                        }
                        // The division truncates, so 21 500 ms is shown as 21.
                        int seconds = (int) (millisUntilFinished / 1000);
                        timerText.setText(String.valueOf(seconds));

                        // remaining time as a percentage of the full duration
                        long duration = durationSeconds * 10L;
                        // With durationSeconds 60 the divisor is 600, so 60 000 ms gives 100 and
                        // 21 500 ms gives 35.
                        int progress = (int) ((millisUntilFinished) / duration);
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // A timer that ends after a pause or skip must not cause another screen
                        // change.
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
                // The timer only notices this flag on its next tick, then cancels and keeps
                // remainingMillis.
                paused = true;
            }
        });
        ImageView left = root.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are raised before the swap, so the old timer neither draws nor
                // finishes into a second change.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    // Going back speaks this exercise's title instead of voiceText.
                    String currentTitle = title;
                    speaker.speak(pause + currentTitle);
                }

                showFragment(new ThirdExercisePauseFragment());
            }
        });

        ImageView rigth = root.findViewById(R.id.right);
        rigth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This acts like the end of the countdown, minus the beep and the zeroed bar.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speaker.speak(pause + voiceText);
                }

                showFragment(new ExercisePauseFragment());
            }
        });

        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees draws it from the opposite end.
        progressBar.setRotation(180);
        timerText = (TextView) root.findViewById(R.id.timer);

        // The speaker is created before the first timer starts and before any handler runs, since
        // both use it.
        speaker = new TtsSpeaker();
        speaker.init(this.getContext());

        final long durationMillis = durationSeconds * 1000L;

        // This first countdown starts with the view and runs durationMillis, for example 60 000 ms
        // for 60 seconds.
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
                long duration = durationSeconds * 10L;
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
        // Leaving the screen halts the countdown like the pause button, but without speaking.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the GIF animation resumes here. The countdown stays halted until continue is
        // tapped.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void showFragment(Fragment fragment) {
        // This replaces the fragment in content_main through the parent manager. The commit is
        // scheduled rather than run at once.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();

    }
}
