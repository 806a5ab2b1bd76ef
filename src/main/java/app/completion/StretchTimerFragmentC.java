/*
 * Times the ninth exercise from WaEnt05 and then hands the screen to a pause fragment. A
 * CountdownTimer ticking every 100 ms shows whole seconds and a percentage bar, and it stores the
 * milliseconds left. Pause, skip, the details view and onPause raise flags that make that timer
 * cancel itself on its next tick. Continue cancels the timer outright and starts a new one from
 * the stored time. Going back shows ExercisePauseFragment9. Going forward or finishing shows
 * FirstPauseFragment, with speech under "voz" and, when time runs out, a beep under "pito".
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
import app.exercise.pause7.ExercisePauseFragment9;
import app.exercise.pause7.FirstPauseFragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05.WaEnt05;

public class StretchTimerFragmentC extends Fragment {
    private GifImageView gifImageView;
    private TextView timer;
    private ProgressBar progressBar;
    /**
     * Full duration in seconds and never counted down. The progress formula divides by it.
     */
    private int secondsRemaining;
    private SharedPreferences sharedPreferences;
    private TtsSpeaker ttsSpeaker = null;
    /**
     * Checked on every tick. While true, the current timer cancels itself and its onFinish does
     * nothing.
     */
    private boolean isPaused = false;
    /**
     * Raised only by the left and right buttons alongside isPaused, and cleared by continue.
     */
    private boolean isSkipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Last running tick's remaining milliseconds, which continue resumes from. It is zero until
     * the first tick.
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

        // Takes this exercise's data and the tenth exercise's title for the forward announcement.
        title = WaEnt05.exercise9Title;
        description = WaEnt05.exercise9Description;
        gif = WaEnt05.exercise9Gif;
        video = WaEnt05.exercise9Video;
        pauseNameNext = WaEnt05.exercise10Title;

        TextView nameExercise = view.findViewById(R.id.titulo);
        nameExercise.setText(title);

        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(gifImageView);

        // Copies read by the details listener, fixed at view creation.
        String titulo = title;
        String desc = description;
        String gif_det = gif;
        String video_det = video;
        ImageView verdetails = view.findViewById(R.id.ejer9);
        verdetails.setImageResource(R.drawable.ic_tool_8);
        verdetails.getLayoutParams().height = 100;

        LinearLayout linearLayout = view.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // Viewing the details leaves the countdown paused until continue is pressed.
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
        // A non-numeric setting makes parseInt throw NumberFormatException here.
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

                // An explicit cancel is required because a paused timer only stops at its next
                // tick. A quick pause-continue pair would otherwise leave the old timer running
                // too.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisInFuture, millisInterval) {
                    @Override
                    public void onFinish() {
                        // Ends silently if paused or skipped, so only a countdown that ran to zero
                        // triggers the sound, speech and switch.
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

                            // ms / (seconds × 10) yields the percent left. For example, 60 s with
                            // 30,000 ms left gives 30000 / 600 = 50.
                            int progress = (int) (millisUntilFinished / (secondsRemaining * 10));
                            progressBar.setProgress(progress);

                            // Updated only on running ticks, so the resume point is the last value
                            // shown.
                            pausedTimeRemaining = millisUntilFinished;
                        }
                    }
                }.start();

                boolean isTtsEnabled = sharedPreferences.getBoolean("voz", true);
                if (isTtsEnabled) {
                    String snWeiter = getResources().getString(R.string.sn_weiter);
                    // ttsSpeaker is created further down in onCreateView, before any click can be
                    // delivered.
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
                // Stops the live timer on its next tick and prevents its onFinish from acting once
                // this screen is replaced.
                isPaused = true;
                isSkipped = true;
                boolean isTtsEnabled = sharedPreferences.getBoolean("voz", true);
                if (isTtsEnabled) {
                    String pausa = getResources().getString(R.string.pausa);
                    // No separator is inserted between the pausa text and the title. The back
                    // direction goes to ExercisePauseFragment9.
                    ttsSpeaker.speak(pausa + title);
                }
                ExercisePauseFragment9 pauseFragment = new ExercisePauseFragment9();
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
                    ttsSpeaker.speak(pausa + pauseNameNext);
                }
                // Forward skip ends on the same FirstPauseFragment as a natural finish, minus the
                // beep and the bar reset.
                FirstPauseFragment firstPauseFragment = new FirstPauseFragment();
                showFragment(firstPauseFragment);
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar shrinks toward the opposite side.
        progressBar.setRotation(180);
        timer = view.findViewById(R.id.timer);

        ttsSpeaker = new TtsSpeaker();
        ttsSpeaker.init(getContext());

        // For example, 30 s starts as 30,000 ms, counted in 100 ms steps.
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
        // Stopping the countdown on leave means it stays halted after onStart, which only resumes
        // the animation.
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
     * Replaces content_main via the parent fragment manager. No back-stack entry is added, and the
     * change is applied asynchronously on commit.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    private void onTimerFinished() {
        // Zeroed because the last tick can leave a small value on the bar.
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
        FirstPauseFragment firstPauseFragment = new FirstPauseFragment();
        showFragment(firstPauseFragment);
    }
}
