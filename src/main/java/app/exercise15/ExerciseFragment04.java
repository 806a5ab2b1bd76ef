/*
 * Runs one timed exercise step: it shows the step's title and GIF from static fields of M03Act,
 * counts down the length in M03Act.secondsExercise, and then moves to a pause screen. Every timer
 * shares the paused and skipped flags and remainingMillis. Pause, info, onPause and the arrows
 * only set flags, while Continue cancels the kept timer and starts a new one from the last ticked
 * time. The left arrow shows ExercisePauseOne, and the right arrow and a natural finish show
 * ExercisePauseTwo.
 */
package app.exercise15;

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

import app.pause4.ExercisePauseOne;
import app.pause4.ExercisePauseTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent03.M03Act;

public class ExerciseFragment04 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Must be positive, because each tick divides by durationSeconds * 10, and a zero divisor
     * throws ArithmeticException.
     */
    private int durationSeconds;
    private GifImageView gifView;

    private TtsSpeaker speaker = null;

    /**
     * Pause and skip never cancel a timer directly. Each one checks these flags on every tick and
     * cancels itself when either is set, so a stop takes effect up to 100 ms later.
     */
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;

    /**
     * Milliseconds left at the last tick that passed the flag check. Continue restarts from it,
     * and it stays 0 until such a tick occurs.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;

    String title,desc,gif,video,ttsNombre;
    /**
     * Reached only from onFinish when neither flag is set. It empties the bar, beeps if "pito" is
     * on, and speaks the pause text plus the next step's title if "voz" is on (both default true).
     * It then shows ExercisePauseTwo.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa)+ttsNombre;
            speaker.speak(text);
        }
        showFragment(new ExercisePauseTwo());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = M03Act.title04;
        desc = M03Act.desc04;
        gif = M03Act.gif04;
        video = M03Act.video04;
        // The title of step 05 is the name announced when this step is left forward.
        ttsNombre = M03Act.title05;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(gifView);

        String finalTitle = title;
        String finalDesc = desc;
        String finalGif = gif;
        String finalvideo = video;

        ImageView ejercicio04 = view.findViewById(R.id.ejer4);
        // Marks indicator ejer4 with ic_tool_8. The height of 100 is in pixels.
        ejercicio04.setImageResource(R.drawable.ic_tool_8);
        ejercicio04.getLayoutParams().height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the details sets paused, so the running timer cancels itself on its next
                // tick. The countdown resumes only through Continue.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDesc);
                intent.putExtra("gif", finalGif);
                intent.putExtra("video", finalvideo);
                startActivity(intent);
            }
        });


        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException unless secondsExercise is a plain integer. "30" gives a
        // 30000 ms countdown.
        durationSeconds = Integer.parseInt(M03Act.secondsExercise);

        // Setup botones
        ImageView continuar = view.findViewById(R.id.continuar);
        // Clears both flags and replaces the kept timer with a new one ticking every 100 ms from
        // remainingMillis. Pausing with 12300 ms left therefore resumes from 12300 ms.
        continuar.setOnClickListener(v -> {
            gifView.startAnimation();
            paused = false;
            skipped = false;
            long millisToUse = remainingMillis;
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(millisToUse, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (paused || skipped) {
                        cancel();
                        return;
                    }

                    // Truncates to whole seconds: 4950 ms left shows "4".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Percentage of the exercise time still left
                    int progreso = (int) (millisUntilFinished / (durationSeconds * 10));
                    // Example: durationSeconds 30 and 15000 ms left give 15000 / 300 = 50, and the
                    // full 30000 ms gives 100.
                    progressBar.setProgress(progreso);
                    remainingMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    // A stopped timer must not announce or navigate, since after a skip another
                    // screen has already been shown.
                    if (paused || skipped) return;
                    onTimerFinished();
                }
            }.start();

            if (preferences.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.sn_weiter);
                speaker.speak(text);
            }
        });

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(v -> {
            gifView.stopAnimation();
            if (preferences.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.sn_pause);
                speaker.speak(text);
            }
            paused = true;
        });

        ImageView left = view.findViewById(R.id.left);
        // Left arrow: both flags stop the timer, the announcement names this step's own title, and
        // ExercisePauseOne replaces the view.
        left.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.pausa)+title;
                speaker.speak(text);
            }
            showFragment(new ExercisePauseOne());
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.pausa)+ttsNombre;
                speaker.speak(text);
            }
            showFragment(new ExercisePauseTwo());
        });

        // Assigned before the first timer starts, because its ticks write to these views. The
        // 180-degree rotation draws the bar from the opposite end.
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        long initialMillis = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(initialMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                    return;
                }

                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Percentage of the exercise time still left
                int progreso = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progreso);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Backgrounding halts the countdown. onStart restarts only the animation, so the timer
        // waits for Continue.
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

    public void showFragment(Fragment toShow) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, toShow);
        transaction.commit();
    }
}
