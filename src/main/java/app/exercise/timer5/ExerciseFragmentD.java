/*
 * Shows one timed exercise read from M07Act's static fields numbered 12, counts down from
 * M07Act.exerciseSecs with a number and a progress bar, and then replaces itself with a pause
 * fragment. The timer kept in countdownTimer drives the view through the shared paused and skipped
 * flags. The pause, info, left and right controls and onPause only set those flags, and the
 * running timer cancels itself on its next tick. Continue clears both flags and starts a new timer
 * from remainingMillis. Finishing or the right control leads to PauseFragmentTwo, the left control
 * to PauseFragmentOne, each with a spoken cue when the "voz" preference is on.
 */
package app.exercise.timer5;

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

import app.pause10.PauseFragmentOne;
import app.pause10.PauseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07.M07Act;

public class ExerciseFragmentD extends Fragment {

    /**
     * Created and initialised in onCreateView just before the first timer starts; every spoken cue
     * goes through it.
     */
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Set by the pause, info, left and right controls and by onPause, and cleared only by
     * continue. While true, any tick cancels its timer and onFinish does nothing.
     */
    private boolean paused = false;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences preferences;
    private int durationSeconds;
    /**
     * voiceText is exerciseTitle13, the field ExerciseFragmentE shows as its own title; it is
     * spoken after the pause cue when moving right or on finishing.
     */
    String title, description, gifUrl, videoUrl, voiceText;
    /**
     * Set together with paused before the left and right controls navigate away, so a late
     * onFinish cannot navigate a second time.
     */
    private boolean skipped = false;
    /**
     * Holds the most recently started timer so continue can cancel it before starting a
     * replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that ran unpaused; it stays 0 until the first such
     * tick.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;

    /**
     * Builds the screen, wires every control and starts the first countdown before returning the
     * view. progressBar, timerText and voiceSpeaker are assigned before that start because the
     * timer callbacks and click handlers use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = M07Act.exerciseTitle12;
        description = M07Act.exerciseDesc12;
        gifUrl = M07Act.exerciseGif12;
        videoUrl = M07Act.exerciseVideo12;
        voiceText = M07Act.exerciseTitle13;
        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // The info listener captures these local copies, not the fields.
        String finalTitle = title;
        String finalDesc = description;
        String finalUrl = gifUrl;
        String finalVideo = videoUrl;
        ImageView toolImage = view.findViewById(R.id.ejer12);
        toolImage.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams1 = toolImage.getLayoutParams();
        // The height is in pixels. The view is not attached yet, so the edited params take effect
        // at its first layout.
        layoutParams1.height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        // Opening the detail screen pauses the countdown, and nothing resumes it on return; the
        // user has to press continue.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDesc);
                intent.putExtra("gif", finalUrl);
                intent.putExtra("video", finalVideo);
                startActivity(intent);
            }
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // M07Act.exerciseSecs must parse as an int, or this throws NumberFormatException. All three
        // fragments share this duration.
        durationSeconds = Integer.parseInt(M07Act.exerciseSecs);
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // This starts a fresh timer from the saved remainder. Apart from the cancel below,
                // the paused and skipped flags are the only way to stop one.
                long timerDuration = remainingMillis;
                CountdownTimer countDownTimer = new CountdownTimer(timerDuration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // A tick that sees either flag cancels this timer instead of drawing,
                        // which is how pause and skip stop it without a reference to it.
                        if (!paused && !skipped) {
                            // Integer division truncates: 14,999 ms left shows 14.
                            int seconds = (int) (millisUntilFinished / 1000);
                            timerText.setText(String.valueOf(seconds));
                            // remaining time as a percentage of the full duration
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            // With durationSeconds 30 the divisor is 300, so 15,000 ms left gives
                            // 50 and 30,000 ms gives 100.
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else this.cancel();
                    }

                    @Override
                    public void onFinish() {
                        // A timer that runs out after a pause or skip neither beeps nor navigates.
                        if (paused || skipped) return;
                        onExerciseFinished();
                    }
                };
                // Pressing continue while a countdown still runs would otherwise leave two timers
                // writing the same views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countDownTimer;
                countDownTimer.start();
                // The "voz" preference defaults to true, so cues are spoken unless it was saved as
                // false.
                if (preferences.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(str);
                }
            }
        });
        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String voiceQueueMode = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(voiceQueueMode);
                }
                // The running timer stops at its next tick, leaving remainingMillis at the last
                // value it drew.
                paused = true;
            }
        });
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String voiceQueueMode = getResources().getString(R.string.pausa);
                    // Going back announces this fragment's own title, while the right control and
                    // onExerciseFinished announce voiceText.
                    voiceSpeaker.speak(voiceQueueMode + title);
                }
                showFragment(new PauseFragmentOne());
            }
        });
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String voiceQueueMode = getResources().getString(R.string.pausa);
                    voiceSpeaker.speak(voiceQueueMode + voiceText);
                }
                // Skipping forward reaches the same PauseFragmentTwo as a normal finish.
                showFragment(new PauseFragmentTwo());
            }
        });
        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees, so the bar is drawn the other way round as its value falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());
        // The first countdown covers the full duration; durationSeconds 30 gives 30,000 ms.
        CountdownTimer countDownTimer = new CountdownTimer((durationSeconds*1000), 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    int seconds = (int) (millisUntilFinished / 1000);
                    timerText.setText(String.valueOf(seconds));
                    // remaining time as a percentage of the full duration
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else this.cancel();
            }
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onExerciseFinished();
            }
        };
        countdownTimer = countDownTimer;
        countDownTimer.start();
        return view;
    }

    /**
     * Reached only from onFinish of a timer that was neither paused nor skipped. It zeroes the
     * bar, beeps through AlertSound when "pito" is on (default true), speaks the cue and moves to
     * PauseFragmentTwo.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true))
            AlertSound.playAlert(getContext());
        if (preferences.getBoolean("voz", true)) {
            String voiceQueueMode = getResources().getString(R.string.pausa);
            voiceSpeaker.speak(voiceQueueMode + voiceText);
        }
        showFragment(new PauseFragmentTwo());
    }


    /**
     * Leaving the screen, including for the detail activity, pauses the countdown without resuming
     * it later.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Only the GIF animation restarts here; the timer stays stopped until continue.
     */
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
     * Replaces whatever the parent fragment manager holds in R.id.content_main; commit() schedules
     * the transaction rather than running it at once.
     */
    public void showFragment(Fragment frag) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, frag);
        ft.commit();
    }

}
