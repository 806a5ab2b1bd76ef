/*
 * Drives the timed step for the eighth exercise from WaEnt05 in the same way as its neighbours.
 * Its layout, listeners and timers share one set of flags and one remaining-time field. Ticks
 * every 100 ms refresh the seconds label and a percentage bar, and they record the remaining
 * milliseconds. A pause or skip flag makes the current timer cancel itself, and continue restarts
 * from the recorded time. Moving back goes to ExercisePauseFragment8. Moving forward or running
 * out goes to ExercisePauseFragment9, with optional speech ("voz") and, on a natural finish only,
 * a beep ("pito").
 */
package app.completion;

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
import app.exercise.pause7.ExercisePauseFragment8;
import app.exercise.pause7.ExercisePauseFragment9;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05.WaEnt05;

public class StretchTimerFragmentB extends Fragment {
    private GifImageView gifImageView;
    private TextView timer;
    private ProgressBar progressBar;
    /**
     * Total seconds for the exercise, set once. It is only read, as the divisor when turning
     * remaining milliseconds into a percentage.
     */
    private int secondsRemaining;
    private SharedPreferences sharedPreferences;
    private TtsSpeaker ttsSpeaker = null;
    /**
     * These flags make the running timer cancel itself on its next tick; continue also cancels it.
     */
    private boolean isPaused = false;
    private boolean isSkipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds as of the last running tick. Continue uses it as the new timer's full
     * length.
     */
    private long pausedTimeRemaining = 0;

    String title;
    String description;
    String gif;
    String video;
    String pauseNameNext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Current exercise fields plus the following exercise's title, which the right button and
        // the finish path announce.
        title = WaEnt05.exercise8Title;
        description = WaEnt05.exercise8Description;
        gif = WaEnt05.exercise8Gif;
        video = WaEnt05.exercise8Video;
        pauseNameNext = WaEnt05.exercise9Title;

        TextView nameExercise = view.findViewById(R.id.titulo);
        nameExercise.setText(title);

        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(gifImageView);

        // Captured copies that the details Intent sends unchanged, even if the fields are
        // reassigned later.
        String titulo = title;
        String desc = description;
        String gif_det = gif;
        String video_det = video;
        ImageView verdetails = view.findViewById(R.id.ejer8);
        verdetails.setImageResource(R.drawable.ic_tool_8);
        verdetails.getLayoutParams().height = 100;

        LinearLayout linearLayout = view.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // Pausing here means that after returning from the details screen the countdown
                // waits for continue.
                isPaused = true;
                Intent verdetalle_pr = new Intent(getContext(), DetailActCls.class);
                verdetalle_pr.putExtra("titulo", titulo);
                verdetalle_pr.putExtra("desc", desc);
                verdetalle_pr.putExtra("gif", gif_det);
                verdetalle_pr.putExtra("video", video_det);
                startActivity(verdetalle_pr);
            }
        });

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException when the configured value is not a plain integer.
        secondsRemaining = Integer.parseInt(WaEnt05.exerciseSeconds);

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Solo se reanuda si el temporizador está detenido
                if (!isPaused) {
                    return;
                }
                gifImageView.startAnimation();
                isPaused = false;
                isSkipped = false;

                long millisInFuture = pausedTimeRemaining;
                long millisInterval = 100;

                // Needed because the old timer only stops on its next tick. Resuming within 100 ms
                // of pausing would otherwise leave two timers counting and both writing
                // pausedTimeRemaining.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisInFuture, millisInterval) {
                    @Override
                    public void onFinish() {
                        // Skips the finish work when the timer ran out while paused or skipped, so
                        // navigation happens once, from a running countdown.
                        if (isPaused || isSkipped) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (isPaused || isSkipped) {
                            cancel();
                        } else {
                            int seconds = (int) (millisUntilFinished / 1000);
                            timer.setText(String.valueOf(seconds));

                            // Percent left, computed as ms / (seconds × 10). For example, 20 s
                            // with 5,000 ms left gives 5000 / 200 = 25.
                            int progress = (int) (millisUntilFinished / (secondsRemaining * 10));
                            progressBar.setProgress(progress);

                            // Only running ticks update this, so a resume restarts from the last
                            // displayed moment.
                            pausedTimeRemaining = millisUntilFinished;
                        }
                    }
                }.start();

                boolean isTtsEnabled = sharedPreferences.getBoolean("voz", true);
                if (isTtsEnabled) {
                    String snWeiter = getResources().getString(R.string.sn_weiter);
                    // By the time a click can arrive, ttsSpeaker has been created later in
                    // onCreateView.
                    ttsSpeaker.speak(snWeiter);
                }
            }
        });

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                boolean isTtsEnabled = sharedPreferences.getBoolean("voz", true);
                if (isTtsEnabled) {
                    String snPause = getResources().getString(R.string.sn_pause);
                    ttsSpeaker.speak(snPause);
                }
                isPaused = true;
            }
        });

        ImageView izquierda = view.findViewById(R.id.left);
        izquierda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting both flags makes the running timer cancel on its next tick and blocks
                // its onFinish after the replacement.
                isPaused = true;
                isSkipped = true;
                boolean isTtsEnabled = sharedPreferences.getBoolean("voz", true);
                if (isTtsEnabled) {
                    String pausa = getResources().getString(R.string.pausa);
                    // The pausa text runs straight into the title. The back direction leads to
                    // ExercisePauseFragment8.
                    ttsSpeaker.speak(pausa + title);
                }
                ExercisePauseFragment8 pauseFragment = new ExercisePauseFragment8();
                showFragment(pauseFragment);
            }
        });

        ImageView derecha = view.findViewById(R.id.right);
        derecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isSkipped = true;
                boolean isTtsEnabled = sharedPreferences.getBoolean("voz", true);
                if (isTtsEnabled) {
                    String pausa = getResources().getString(R.string.pausa);
                    // Forward skip reaches the same screen as a natural finish but plays no beep
                    // and leaves the bar as it was.
                    ttsSpeaker.speak(pausa + pauseNameNext);
                }
                ExercisePauseFragment9 pauseFragment = new ExercisePauseFragment9();
                showFragment(pauseFragment);
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated so the bar empties from the other end as the percentage falls.
        progressBar.setRotation(180);
        timer = view.findViewById(R.id.timer);

        ttsSpeaker = new TtsSpeaker();
        ttsSpeaker.init(getContext());

        // For example, 45 s becomes 45,000 ms at the start, counted down in 100 ms steps.
        long millisInFuture = secondsRemaining * 1000;
        long millisInterval = 100;

        countdownTimer = new CountdownTimer(millisInFuture, millisInterval) {
            @Override
            public void onFinish() {
                if (isPaused || isSkipped) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (isPaused || isSkipped) {
                    cancel();
                } else {
                    int seconds = (int) (millisUntilFinished / 1000);
                    timer.setText(String.valueOf(seconds));

                    int progress = (int) (millisUntilFinished / (secondsRemaining * 10));
                    progressBar.setProgress(progress);

                    pausedTimeRemaining = millisUntilFinished;
                }
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses the countdown. onStart brings back only the GIF animation, so
        // continue is still needed.
        gifImageView.stopAnimation();
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Swaps content_main through the parent fragment manager without a back-stack entry, and the
     * commit runs asynchronously.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    private void onTimerFinished() {
        // Cleared because the final tick can leave a nonzero value on the bar.
        progressBar.setProgress(0);

        boolean isSoundEnabled = sharedPreferences.getBoolean("pito", true);
        if (isSoundEnabled) {
            AlertSound.playAlert(getContext());
        }

        boolean isTtsEnabled = sharedPreferences.getBoolean("voz", true);
        if (isTtsEnabled) {
            String pausa = getResources().getString(R.string.pausa);
            ttsSpeaker.speak(pausa + pauseNameNext);
        }

        ExercisePauseFragment9 pauseFragment = new ExercisePauseFragment9();
        showFragment(pauseFragment);
    }
}
