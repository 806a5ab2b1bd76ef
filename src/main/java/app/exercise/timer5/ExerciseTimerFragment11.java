/*
 * Runs one timed exercise screen for the eleventh set of static M07Act fields: media, a button row
 * and a countdown shown as seconds and a percentage bar. The buttons, lifecycle callbacks and
 * countdown share the paused and skipping flags and remainingMillis. A tick that sees either flag
 * set cancels its countdown, and Continue later resumes from the stored time. The left button goes
 * to ExercisePauseAltFragment. The right button and an unpaused finish go to PauseFragmentOne.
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

import app.pause10.ExercisePauseAltFragment;
import app.pause10.PauseFragmentOne;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07.M07Act;

public class ExerciseTimerFragment11 extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Parsed from M07Act.exerciseSecs. It gives the first countdown's length and divides each
     * progress value, so it must be non-zero.
     */
    private int durationSeconds;

    /**
     * spokenName is taken from exerciseTitle12, one index past this screen's title, and is spoken
     * on forward moves.
     */
    String gifUrl, videoUrl, spokenName;
    private SharedPreferences preferences;
    String title, description;
    private TtsSpeaker speechHelper = null;

    /**
     * Raised by info, pause, left, right and onPause, and lowered only by Continue. While raised,
     * ticks cancel and onFinish is ignored.
     */
    private boolean paused = false;
    // set when leaving this exercise; stops the running countdown
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Millisecond value from the last handled tick; Continue starts from here, and it is 0 until
     * the first tick.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Read once when the view is created; later changes to these static fields are not shown.
        title = M07Act.exerciseTitle11;
        description = M07Act.exerciseDesc11;
        gifUrl = M07Act.exerciseGif11;
        videoUrl = M07Act.exerciseVideo11;
        spokenName = M07Act.exerciseTitle12;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView tool = view.findViewById(R.id.ejer11);
        tool.setImageResource(R.drawable.ic_tool_8);
        // Height in raw pixels.
        tool.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Details pause the exercise too; after returning, the user resumes with Continue.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });

        // The voz key controls speech and pito the alert sound; both default to enabled.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException for a value that is not a plain integer.
        durationSeconds = Integer.parseInt(M07Act.exerciseSecs);

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipping = false; // reset skip flag
                // Cancelling the old countdown first keeps it from writing into the shared fields
                // once the new one runs.
                long startFrom = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startFrom, 100) {
                    @Override public void onTick(long millis) {
                        if (paused || skipping) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millis / 1000));
                        // Share of full duration in percent. With durationSeconds 60 and 30000 ms
                        // left: 30000 / 600 = 50.
                        int progress = (int) (millis / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millis;
                    }
                    @Override public void onFinish() {
                        if (paused || skipping) return;
                        onTimerFinished();
                    }
                }.start();
                // The resume prompt follows the restart of the countdown.
                if (preferences.getBoolean("voz", true)) {
                    String aubma = getResources().getString(R.string.sn_weiter);;
                    speechHelper.speak(aubma);
                };
            }
        });

        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String bha = getResources().getString(R.string.sn_pause);;
                    speechHelper.speak(bha);
                };
                // Pause relies on the next tick noticing the flag and cancelling.
                paused = true;
            }
        });

        ImageView next = view.findViewById(R.id.left);
        next.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Both flags are set before the swap, so a late tick cancels and onFinish cannot
                // trigger a second replacement through onTimerFinished.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)){
                    String bha =  getResources().getString(R.string.pausa);;
                    // This announcement uses title, while the right button and onTimerFinished use
                    // spokenName.
                    speechHelper.speak(bha + title);
                }
                showFragment(new ExercisePauseAltFragment());
            }
        });

        ImageView skip = view.findViewById(R.id.right);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Same shutdown as the left button, but it leads to PauseFragmentOne with
                // spokenName announced.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)){
                    String bha =  getResources().getString(R.string.pausa);;
                    speechHelper.speak(bha + spokenName);
                }
                showFragment(new PauseFragmentOne());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree rotation makes the bar drain from the opposite end as progress drops.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Must exist before any click handler runs, since they all may call speak.
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // For example, 60 seconds gives 60000.
        long duration = durationSeconds * 1000;

        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stop requests are honoured here, one tick after the flag is set, not when it is
                // set.
                if (paused || skipping) {
                    cancel();
                    return;
                }
                // Whole seconds by truncation: 59999 ms shows 59.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onTimerFinished();
            }
        }.start();

        return view;
    }

    /**
     * Runs only when onFinish saw both flags clear. It zeroes the bar, beeps if pito is on, speaks
     * pausa plus spokenName if voz is on, then shows PauseFragmentOne.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)){
            AlertSound.playAlert(getContext());
        };

        if (preferences.getBoolean("voz", true)){
            String beginn= getResources().getString(R.string.pausa);
            speechHelper.speak(beginn + spokenName);
        };

        showFragment(new PauseFragmentOne());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Backgrounding halts the countdown at its next tick; it is not restarted on return.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the animation restarts; the timer waits for Continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void showFragment(Fragment fragment) {
        // Replaces the fragment in content_main; commit schedules the transaction rather than
        // running it immediately.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
