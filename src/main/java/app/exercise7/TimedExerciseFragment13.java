/*
 * Shows one timed exercise and counts it down from FlexEnt03.exerciseSeconds. onCreateView reads
 * the exercise fields numbered 13 from FlexEnt03, loads the animation, attaches the button
 * listeners and starts the first countdown. The timers and listeners coordinate through the paused
 * and skipped flags and remainingMillis: any set flag stops the timer on its next tick, and
 * continuar starts a new timer from the stored remainder. The end of the countdown and the right
 * button both lead to ExercisePauseThreeFragment, and the left button leads to
 * ExercisePauseTwoFragment, all through replaceStep.
 */
package app.exercise7;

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

import app.exercise.pause3.ExercisePauseThreeFragment;
import app.exercise.pause3.ExercisePauseTwoFragment;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.FlexEnt03;

public class TimedExerciseFragment13 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private int durationSeconds;
    private TtsSpeaker speech = null;
    /**
     * True after pause, info, left, right or onPause, and false again only after continuar. While
     * it is set, ticks cancel the timer and leave the display unchanged.
     */
    private boolean paused = false;
    /**
     * Raised with paused only by left and right before navigating. This keeps a late onFinish from
     * calling onTimerFinished once this fragment has been replaced.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Copied from each active tick so continuar can resume from it. It is 0 until the first tick
     * runs.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;

    /**
     * Assigned in onCreateView. spokenText is announced after the pause string on finishing and on
     * right, and title is announced on left.
     */
    String title;
    String description;
    String imageUrl;
    String videoUrl;
    String spokenText;

    private GifImageView gifView;

    /** Lógica compartida al finalizar el temporizador */
    private void onTimerFinished() {
        // Called only when a timer ends with both flags clear. It resets the bar, plays the alert
        // when "pito" is on, speaks the pause string plus spokenText when "voz" is on, and moves
        // to ExercisePauseThreeFragment, the same fragment the right button opens.
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pause = getResources().getString(R.string.pausa);
            speech.speak(pause + spokenText);

        }
        replaceStep(new ExercisePauseThreeFragment());
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root_view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = FlexEnt03.exerciseTitle13;
        description = FlexEnt03.exerciseDesc13;
        imageUrl = FlexEnt03.exerciseGif13;
        videoUrl = FlexEnt03.exerciseVideo13;
        // Uses the title field numbered 14, one past this fragment's own, as the forward
        // announcement.
        spokenText = FlexEnt03.exerciseTitle14;
        ((TextView) root_view.findViewById(R.id.titulo)).setText(title);

        gifView = (GifImageView) root_view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(imageUrl).into(gifView);

        // Local copies for the info listener to capture, fixed to the values they hold here.
        final String exerciseTitle = title;
        final String exerciseDesc = description;
        final String exerciseGif = imageUrl;
        final String exerciseVideo = videoUrl;

        final ImageView ejer = (ImageView) root_view.findViewById(R.id.ejer13);
        ejer.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = ejer.getLayoutParams();
        // The params object is changed directly. The view has not been laid out yet, so the
        // 100-pixel height is picked up at its first layout.
        params.height = 100;

        LinearLayout info = (LinearLayout) root_view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown stays paused after the details activity closes, until continuar is
                // pressed.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle);
                intent.putExtra("desc", exerciseDesc);
                intent.putExtra("gif", exerciseGif);
                intent.putExtra("video", exerciseVideo);
                startActivity(intent);
            }
        });

        // Assigned below the listeners that read it. That is fine because no click can run before
        // onCreateView returns.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String seconds = FlexEnt03.exerciseSeconds;
        // The text must be a positive whole number: parseInt rejects anything else, and
        // durationSeconds later divides the remaining time.
        durationSeconds = Integer.parseInt(seconds);

        ImageView continuar = (ImageView) root_view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Restarts from the last tick's remainder. Cancelling the previous timer first
                // keeps only one timer writing to the views, and clearing the flags beforehand
                // keeps the new timer running.
                long duration = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(duration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            // Whole seconds by integer division: 19999 ms displays "19".
                            timerText.setText(String.valueOf(millisUntilFinished / 1000)); //  Convertir a segundos
                            // Gives the remaining share on a 0 to 100 scale. For example, 20
                            // seconds makes the divisor 200, so 20000 ms left gives 100, 10000
                            // gives 50 and 199 gives 0.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10)); //  Calcular progreso
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onTimerFinished();
                    }
                }.start();
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_weiter);
                    speech.speak(msg);
                }
            }
        });

        ImageView stop = (ImageView) root_view.findViewById(R.id.pausa);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String msg = getResources().getString(R.string.sn_pause);
                    speech.speak(msg);
                }
                // The flag only asks the running timer to stop, and it cancels itself at its next
                // tick.
                paused = true;
            }
        });



        ImageView left = (ImageView) root_view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags before leaving makes the timer, which outlives the view,
                // cancel itself and skip onFinish.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speech.speak(pause + title);
                }
                // Steps back to ExercisePauseTwoFragment while announcing this fragment's own
                // title.
                replaceStep(new ExercisePauseTwoFragment());

            }
        });

        ImageView right = (ImageView) root_view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speech.speak(pause + spokenText);
                }
                // Matches onTimerFinished's destination and speech, but does not play the alert or
                // reset the bar.
                replaceStep(new ExercisePauseThreeFragment());

            }
        });

        progressBar = root_view.findViewById(R.id.progressBar);
        // A 180-degree rotation makes the bar fill from the opposite side and shrink toward it.
        progressBar.setRotation(180);
        timerText = root_view.findViewById(R.id.timer);
        speech = new TtsSpeaker();
        speech.init(getContext());

        // The full run in milliseconds, for example 20000 for 20 seconds, with a tick every 100
        // ms. The callbacks are the same as in the continuar timer.
        long duration = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000)); //  Convertir a segundos
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10)); //  Calcular progreso
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }
        }.start();

        return root_view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Only the flag changes. onStart does not clear it, so the countdown resumes only via
        // continuar.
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

    public void replaceStep(Fragment toFragment) {
        // Swaps the fragment in R.id.content_main of the parent manager. The commit runs
        // asynchronously after the current handler.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, toFragment);
        transaction.commit();
    }
}
