/*
 * Runs the timed screen for the WEnt08.exerciseTitle2 group of fields, with a countdown length
 * taken from a shared seconds string. It offers pause, continue, a detail screen, and jumps back
 * or forward to pause screens. The timers, buttons and lifecycle callbacks share the paused,
 * leaving and remainingMillis state: ticks cancel their own timer when a flag is set, and continue
 * rebuilds a timer from the last ticked remainder. A finish with no flag set plays the alert,
 * announces exerciseTitle3 and replaces this screen with ExercisePauseFragment3. The right button
 * goes there as well, and the left button leads to ExercisePauseFragment2.
 */
package app.exercise25;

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
import app.exercise.pause15.ExercisePauseFragment2;
import app.exercise.pause15.ExercisePauseFragment3;
import com.bumptech.glide.Glide;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.WEnt08;

public class ExerciseTimerFragmentTwo2 extends Fragment {
    private int durationSeconds;
    private SharedPreferences preferences;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Assigned before onCreateView returns, so listeners invoked by later clicks find it set.
     */
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Set by pause, info, navigation and onPause; only continue clears it. While set, ticks cancel
     * their timer and onFinish returns without navigating.
     */
    private boolean paused = false;
    String title;
    String description;

    /**
     * Title of the next exercise, spoken when moving forward either by the right button or by the
     * countdown ending.
     */
    String spokenTitle;

    String gifUrl;
    String videoUrl;

    private GifImageView gifView;
    /**
     * Raised only when navigating away, so a callback still arriving cannot replace the fragment a
     * second time.
     */
    private boolean leaving = false;
    /**
     * The active timer reference, so continue can cancel it before starting another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time seen by a tick; continue passes it as the new timer's length.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Read once at view creation; updates to WEnt08 afterward do not affect this view.
        title = WEnt08.exerciseTitle2;
        description = WEnt08.exerciseDesc2;
        gifUrl = WEnt08.exerciseGif2;
        videoUrl = WEnt08.exerciseVideo2;
        spokenTitle= WEnt08.exerciseTitle3;

        TextView tituloTIE1 = (TextView) view.findViewById(R.id.titulo);
        tituloTIE1.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        Glide.with(this).load(gifUrl).into(gifView);

        // Final copies for the info listener, so the extras carry the values read here.
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;

        ImageView clase1 = (ImageView) view.findViewById(R.id.ejer2);
        clase1.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParamsClaseUno = clase1.getLayoutParams();
        // Pixel height, taking effect when the freshly inflated view is first laid out.
        layoutParamsClaseUno.height = 100;

        LinearLayout infoUno = (LinearLayout) view.findViewById(R.id.info);
        infoUno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opening details pauses the countdown at its next tick, with the remainder kept
                // for continue.
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);

                intent.putExtra("titulo", titleExtra);
                intent.putExtra("desc", descExtra);
                intent.putExtra("gif", gifExtra);
                intent.putExtra("video", videoExtra);

                startActivity(intent);
            }

        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Non-numeric input throws NumberFormatException. A value of 0 would make durationSeconds
        // * 10 a zero divisor in the progress step.
        durationSeconds = Integer.parseInt(WEnt08.exerciseSeconds);

        ImageView bReboot = view.findViewById(R.id.continuar);
        bReboot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                leaving = false;

                // Starts a new timer from the last ticked remainder. Its parameter shadows the
                // field, so the field is assigned through the outer instance.
                CountdownTimer restartTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long remainingMillis) {
                        if (paused || leaving) {
                            this.cancel();
                            return;
                        }

                        timerText.setText(String.valueOf(remainingMillis / 1000));
                        // Integer percent left: with 40 seconds total, 10000 ms left gives 10000 /
                        // 400 = 25.
                        int progress = (int) (remainingMillis / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        ExerciseTimerFragmentTwo2.this.remainingMillis = remainingMillis;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || leaving) return;
                        onTimerFinished();
                    }
                };

                // Cancels the previous timer before swapping, so a continue press during a running
                // countdown leaves only one timer driving the views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = restartTimer;
                restartTimer.start();

                // Every spoken cue on this screen depends on "voz", default true.
                if (preferences.getBoolean("voz", true)) {
                    String SpeakText = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(SpeakText);
                }
            }
        });

        ImageView bPause = view.findViewById(R.id.pausa);
        bPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String SpeakText = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(SpeakText);
                }
                // The timer is not stopped here directly; it cancels itself when its next tick
                // sees the flag.
                paused = true;
            }
        });

        ImageView bLeft = view.findViewById(R.id.left);
        bLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are raised ahead of the transaction so leftover callbacks on this
                // fragment do nothing.
                paused = true;
                leaving= true;
                if (preferences.getBoolean("voz", true)) {
                    String SpeakText = getResources().getString(R.string.pausa);
                    // The current title is appended directly to the pause string.
                    SpeakText += title;
                    voiceSpeaker.speak(SpeakText);
                }
                replaceFragment(new ExercisePauseFragment2());
            }
        });

        ImageView bReight = view.findViewById(R.id.right);
        // Moves on early to the same pause screen a completed countdown would open.
        bReight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving= true;
                if (preferences.getBoolean("voz", true)) {
                    String SpeakText = getResources().getString(R.string.pausa);
                    // The spoken text names the next exercise rather than this one.
                    SpeakText += spokenTitle;
                    voiceSpeaker.speak(SpeakText);
                }
                replaceFragment(new ExercisePauseFragment3());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // A 180 degree rotation reverses the direction the bar empties.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // The opening countdown for the full duration in milliseconds, with 100 as the tick
        // spacing argument.
        CountdownTimer timer = new CountdownTimer(durationSeconds * 1000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Check if paused, then return early to stop updating
                if (paused || leaving) {
                    this.cancel();
                    return;
                }

                // Seconds shown are truncated: 999 ms left displays 0 before the finish arrives.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || leaving) return;
                onTimerFinished();
            }
        };
        countdownTimer = timer;
        timer.start();
        return view;
    }

    @Override
    public void onPause() {
        // paused stops the countdown at its next tick. onStart leaves the flag set, so resuming needs
        // the continue button.
        super.onPause();
        gifView.stopAnimation();
        // Pause the timer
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
     * Runs only after an unflagged finish. It zeroes the bar, optionally sounds the alert and
     * announces the next exercise, then opens its pause screen.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        // "pito", default true, decides whether the alert sound plays.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            // Announces the next title, joined without a separator to the pause string.
            String SpeakText = getResources().getString(R.string.pausa);
            SpeakText += spokenTitle;
            voiceSpeaker.speak(SpeakText);
        }
        replaceFragment(new ExercisePauseFragment3());
    }

    /**
     * Replaces R.id.content_main through the parent manager with no back stack entry, so Back does
     * not come back here. commit schedules the transaction rather than executing it on the spot.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = this.getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
