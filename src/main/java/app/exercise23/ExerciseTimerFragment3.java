/*
 * Runs the timed screen for the EstMusc01 exercise whose fields end in 14, with spokenText set to
 * the exercise-15 title. A CountdownTimer ticking every 100 ms counts EstMusc01.exerciseSeconds
 * down, refreshing the seconds text, the progress bar and remainingMillis. Pause, info, the left
 * and right arrows and onPause set the paused and skipped flags that both callbacks check, while
 * continue creates a new timer from remainingMillis and cancels the stored countdown. A timer that
 * finishes unflagged calls finishExercise, which may beep and speak, then opens
 * ExerciseTimerFragmentA, the same screen the right arrow opens. The left arrow opens
 * PauseExerciseThirdFragment, and the "pito" and "voz" preferences, both defaulting to on, gate
 * the sound and speech.
 */
package app.exercise23;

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
import app.exercise.pause13.ExerciseTimerFragmentA;
import app.exercise.pause13.PauseExerciseThirdFragment;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01.EstMusc01;

public class ExerciseTimerFragment3 extends Fragment {

    private ProgressBar progressBar;
    private SharedPreferences preferences;
    private TextView timerText;
    /**
     * Duration in seconds. Ticks divide by this times 10, so an exerciseSeconds of "0" throws
     * ArithmeticException in the progress step.
     */
    private int durationSeconds;
    private TtsSpeaker speechHelper = null;
    /**
     * Only continue cancels a timer outside onTick. A click sets these flags, and the running
     * timer stops at its next tick, up to 100 ms later.
     */
    private boolean paused = false;
    private boolean skipped = false;
    /**
     * Timer started last. Continue cancels it before replacing it, which keeps a stale timer from
     * ticking on.
     */
    private CountdownTimer countdown;
    private GifImageView gifView;
    /**
     * Last unpaused tick's remaining time. It is still 0 before any tick, so continue pressed then
     * starts a 0 ms timer.
     */
    private long remainingMillis = 0;
    /**
     * Values for this exercise, except spokenText, which is the next exercise's title spoken when
     * advancing.
     */
    String title, description, gifUrl, videoUrl, spokenText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, group, false);
        title = EstMusc01.exerciseTitle14;
        description = EstMusc01.exerciseDesc14;
        gifUrl = EstMusc01.exerciseGif14;
        videoUrl = EstMusc01.exerciseVideo14;
        spokenText = EstMusc01.exerciseTitle15;
        TextView textView = rootView.findViewById(R.id.titulo);
        textView.setText(title);


        gifView = rootView.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        // Captured copies for the info listener, frozen at view creation.
        String titleEx = title;
        String descEx = description;
        String gifEx = gifUrl;
        String videoEx = videoUrl;

        ImageView toolList = rootView.findViewById(R.id.ejer14);
        toolList.setImageResource(R.drawable.ic_tool_8);
        // Pixel height, applied before layout so the first pass uses it.
        toolList.getLayoutParams().height = 100;

        LinearLayout infoView = rootView.findViewById(R.id.info);
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The timer halts at its next tick while details are open. onResume does not
                // restart it, so continue is needed.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEx);
                intent.putExtra("desc", descEx);
                intent.putExtra("gif", gifEx);
                intent.putExtra("video", videoEx);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // parseInt throws NumberFormatException for any text that is not a decimal integer.
        durationSeconds = Integer.parseInt(EstMusc01.exerciseSeconds);


        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                // Resetting both flags lets the new timer tick instead of cancelling at once.
                skipped = false;
                // Resume from the time left when the previous timer stopped
                final long millisInFuture = remainingMillis;
                final long countDownInterval = 100;
                CountdownTimer countDownTimer = new CountdownTimer(millisInFuture, countDownInterval) {
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        finishExercise();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        // Skipped by paused ticks, so the stored time matches the last value
                        // displayed.
                        remainingMillis = millisUntilFinished;
                    }
                };
                // Cancels a timer that is still running, so a second continue cannot leave two
                // timers ticking.
                if (countdown != null) countdown.cancel();
                countdown = countDownTimer;
                countDownTimer.start();
                boolean speech = preferences.getBoolean("voz", true);
                if (speech) {
                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    // speechHelper is set later in onCreateView, before any click handler can run.
                    speechHelper.speak(sn_weiter);
                }
            }
        });
        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                boolean speech = preferences.getBoolean("voz", true);
                if (speech) {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(sn_pause);
                }
                // Only flags the stop. remainingMillis keeps, for example, 20100 ms for continue
                // to use.
                paused = true;
            }
        });
        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags are set before replacing, so the old timer cancels itself and its onFinish
                // cannot start a second navigation.
                paused = true;
                skipped = true;
                boolean speech = preferences.getBoolean("voz", true);
                if (speech) {
                    String pausa = getResources().getString(R.string.pausa);
                    // Stepping back names this exercise itself.
                    speechHelper.speak(pausa + title);
                }
                Fragment fragment = new PauseExerciseThirdFragment();
                replaceFragment(fragment);
            }
        });
        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                boolean speech = preferences.getBoolean("voz", true);
                if (speech) {
                    String pausa = getResources().getString(R.string.pausa);
                    // Stepping forward names the next exercise and opens ExerciseTimerFragmentA,
                    // as finishExercise does.
                    speechHelper.speak(pausa + spokenText);
                }
                Fragment fragment = new ExerciseTimerFragmentA();
                replaceFragment(fragment);
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // Half-turn rotation draws the bar mirrored end to end.
        progressBar.setRotation(180);

        timerText = rootView.findViewById(R.id.timer);
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());
        // Multiplied in int, then widened: 60 gives 60000 ms.
        long millisInFuture = durationSeconds * 1000;
        long countDownInterval = 100;
        CountdownTimer countDownTimer = new CountdownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onFinish() {
                // Returns when paused or skipped, so an interrupted countdown never triggers the
                // finish path.
                if (paused || skipped) return;
                finishExercise();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // A paused or skipped exercise stops this timer for good
                if (paused || skipped) {
                    cancel();
                    return;
                }
                // Truncates: 9999 ms left shows "9".
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Remaining time as a percentage of the full duration
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);

                remainingMillis = millisUntilFinished;
            }
        };
        // Held so continue can cancel it later.
        countdown = countDownTimer;
        countDownTimer.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Nothing clears this flag when the fragment resumes, so the countdown stays stopped until
        // continue.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the GIF only.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    private void finishExercise() {
        // Sets 0 explicitly, because a final tick at 700 ms with 60 s leaves 700 / 600 = 1.
        progressBar.setProgress(0);
        // "pito" and "voz" count as true when absent.
        boolean ring = preferences.getBoolean("pito", true);
        if (ring) {
            AlertSound.playAlert(getContext());
        }
        boolean speech = preferences.getBoolean("voz", true);
        if (speech) {
            String pausa = getResources().getString(R.string.pausa);
            speechHelper.speak(pausa + spokenText);
        }
        Fragment fragment = new ExerciseTimerFragmentA();
        replaceFragment(fragment);
    }

    public void replaceFragment(Fragment fragment) {
        // No back-stack entry is added, so Back skips this screen. commit runs later, not
        // immediately.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
