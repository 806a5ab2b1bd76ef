/*
 * Runs the timed screen for the eighth exercise, between the second and third pause screens. It
 * reads that exercise's texts, plays its GIF, and starts a countdown that updates a seconds label
 * and a rotated progress bar. The paused and skipping flags are shared by the click handlers and
 * the timer callbacks. Setting either flag makes the live timer cancel itself on its next tick,
 * and continue starts a new timer from the saved remainingMillis. Running out of time, the right
 * button and the left button each hand control to a pause fragment through showFragment.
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
import app.pause2.SecondExercisePauseFragment;
import app.pause2.ThirdExercisePauseFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class StretchTimerFragmentB extends Fragment{

    /**
     * title is the eighth exercise's title. voiceText is the ninth exercise's title, spoken before
     * the third pause screen.
     */
    String title, description, gifUrl, videoUrl, voiceText;
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    private int durationSeconds;
    /**
     * These flags are read only by the timer callbacks. Either one stops ticks and blocks
     * onFinish.
     */
    private boolean paused = false;
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * The continue button resumes from this value. If it is tapped before any tick, the new timer
     * starts from 0.
     */
    private long remainingMillis = 0;

    /**
     * Runs only from onFinish with both flags clear. It empties the bar, beeps if "pito" is true,
     * speaks the pause word plus voiceText if "voz" is true, and then shows the third pause
     * screen.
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
        showFragment(new ThirdExercisePauseFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // These are read once from static M01Act fields, so the view reflects their values at
        // creation time.
        title = M01Act.exerciseTitle08;
        description = M01Act.exerciseDesc08;
        gifUrl = M01Act.exerciseGif08;
        videoUrl = M01Act.exerciseVideo08;
        voiceText = M01Act.exerciseTitle09;

        TextView headerText = (TextView) root.findViewById(R.id.titulo);
        headerText.setText(title);

        gifView = (GifImageView) root.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // These final copies are captured by the info click, which passes them as the "titulo",
        // "desc", "gif" and "video" extras.
        final String titlePass = title;
        final String descPass = description;
        final String gifPass = gifUrl;
        final String videoPass = videoUrl;

        ImageView imageView = (ImageView) root.findViewById(R.id.ejer8);
        imageView.setImageResource(R.drawable.ic_tool_8);
        imageView.getLayoutParams().height = 100;

        LinearLayout info  = (LinearLayout) root.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown stops on the next tick while the detail screen is shown. It
                // resumes only through continue.
                paused = true;

                Intent intent = new Intent(StretchTimerFragmentB.this.getContext(), DetailActCls.class);
                intent.putExtra("titulo", titlePass);
                intent.putExtra("desc", descPass);
                intent.putExtra("gif", gifPass);
                intent.putExtra("video", videoPass);
                startActivity(intent);
            }
        });

        // Clicks and timer callbacks read this field, and they can only run after this method has
        // returned.
        preferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());

        // A non-integer string throws NumberFormatException. A value of zero would make onTick
        // divide by zero.
        durationSeconds = Integer.parseInt(M01Act.exerciseSeconds);

        ImageView buttonNext = root.findViewById(R.id.continuar);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipping = false;

                // This cancels a timer that has not yet cancelled itself on a tick, so only one
                // timer updates the views.
                if (countdownTimer != null) countdownTimer.cancel();
                // For example, if paused with 7 800 ms left, the new timer runs those 7 800 ms.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                            return;
                        }
                        // Truncation means 7 800 ms displays 7.
                        int seconds = (int) (millisUntilFinished / 1000);
                        timerText.setText(String.valueOf(seconds));

                        // remaining time as a percentage of the full duration
                        long duration = durationSeconds * 10L;
                        // With durationSeconds 45 the divisor is 450, so 45 000 ms gives 100 and 9
                        // 000 ms gives 20.
                        int progress = (int) ((millisUntilFinished) / duration);
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // A timer finishing after a pause or skip must not trigger a second screen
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
                // The timer sees this flag on its next tick and cancels, keeping remainingMillis.
                paused = true;
            }
        });

        ImageView left = root.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are raised before the screen changes, so the old timer stays silent
                // and cannot finish into another change.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    // Going back announces this exercise's own title rather than voiceText.
                    String currentTitle = title;
                    speaker.speak(pause + currentTitle);
                }

                showFragment(new SecondExercisePauseFragment());
            }
        });

        ImageView rigth = root.findViewById(R.id.right);
        rigth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping forward matches the end of the countdown, but without the beep or
                // zeroing the bar.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speaker.speak(pause + voiceText);
                }

                showFragment(new ThirdExercisePauseFragment());
            }
        });

        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        // Turning the bar by 180 degrees makes it draw from the other end.
        progressBar.setRotation(180);
        timerText = (TextView) root.findViewById(R.id.timer);

        // The speaker is created before the first timer and before any click handler can run,
        // since both use it.
        speaker = new TtsSpeaker();
        speaker.init(this.getContext());

        final long durationMillis = durationSeconds * 1000L;

        // This countdown starts when the view is created and covers durationMillis, for example 45
        // 000 ms for 45 seconds.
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
        // Leaving the screen halts the countdown silently, just as the pause button does.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the GIF resumes here, and the countdown waits for continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void showFragment(Fragment fragment) {
        // This replaces the content of content_main in the parent manager. The commit is
        // scheduled, not applied immediately.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();

    }
}
