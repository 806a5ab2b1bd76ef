/*
 * Runs one timed stretching step for the seventh exercise read from WaEnt05. It shows the title
 * and GIF, counts the configured seconds down in 100 ms ticks, and then swaps content_main to a
 * pause screen. The switch happens either when the time runs out or when the user jumps left or
 * right. Pause, details and onPause only raise flags, which the live CountdownTimer reads on its
 * next tick before cancelling itself. Continue starts a fresh timer from pausedTimeRemaining, the
 * value the last unpaused tick stored. The "voz" and "pito" preferences, both on by default, gate
 * the spoken cues and the end beep.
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
import app.exercise.pause7.ExercisePauseFragment7;
import app.exercise.pause7.ExercisePauseFragment8;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05.WaEnt05;

public class StretchTimerFragmentA extends Fragment {
    private GifImageView gifImageView;
    private TextView timer;
    private ProgressBar progressBar;
    /**
     * Holds the full exercise length and is never decremented. The time actually left lives in
     * pausedTimeRemaining, and this value is the base of the progress percentage.
     */
    private int secondsRemaining;
    private SharedPreferences sharedPreferences;
    private TtsSpeaker ttsSpeaker = null;
    /**
     * The running timer is kept in countdownTimer, but pause and skip only set these flags; it
     * cancels itself on its next tick.
     */
    private boolean isPaused = false;
    /**
     * Raised together with isPaused only by the left and right buttons, just before this fragment
     * is replaced. Continue clears it again.
     */
    private boolean isSkipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last unpaused tick, and zero before the first tick. Continue
     * resumes from here.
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

        // Reads the exercise data from static fields. The next exercise's title is kept only so it
        // can be spoken when moving on.
        title = WaEnt05.exercise7Title;
        description = WaEnt05.exercise7Description;
        gif = WaEnt05.exercise7Gif;
        video = WaEnt05.exercise7Video;
        pauseNameNext = WaEnt05.exercise8Title;

        TextView nameExercise = view.findViewById(R.id.titulo);
        nameExercise.setText(title);

        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(gifImageView);

        // Locals copied from the fields, so the details listener sends the values as they stand
        // now.
        String titulo = title;
        String desc = description;
        String gif_det = gif;
        String video_det = video;
        ImageView verdetails = view.findViewById(R.id.ejer7);
        verdetails.setImageResource(R.drawable.ic_tool_8);
        // Changed on the existing layout params before the view is attached, so the 100 px height
        // takes effect at the first layout.
        verdetails.getLayoutParams().height = 100;

        LinearLayout linearLayout = view.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // Opening the details pauses the countdown. Nothing clears isPaused when the user
                // comes back, so the user must press continue.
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
        // parseInt throws NumberFormatException if the configured seconds are not a plain integer.
        secondsRemaining = Integer.parseInt(WaEnt05.exerciseSeconds);

        // Agregamos botón continuar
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

                // Resumir desde el tiempo restante cuando se pausó
                long millisInFuture = pausedTimeRemaining;
                long millisInterval = 100;

                // The old timer is cancelled explicitly because pause only takes effect on a tick.
                // If continue follows pause within one 100 ms interval, the old timer has not
                // ticked yet and would keep running beside the new one.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisInFuture, millisInterval) {
                    @Override
                    public void onFinish() {
                        // A timer that ends while paused or skipped does nothing, so only an
                        // uninterrupted countdown runs the finish sequence.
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

                            // Gives the percentage left as ms / (seconds × 10). With a 30 s
                            // exercise and 15,000 ms left, 15000 / 300 gives 50. At the start,
                            // 30000 / 300 gives 100.
                            int progress = (int) (millisUntilFinished / (secondsRemaining * 10));
                            progressBar.setProgress(progress);

                            // Written only on running ticks, so after a pause it holds the last
                            // value shown, up to one interval before pause was pressed.
                            pausedTimeRemaining = millisUntilFinished;
                        }
                    }
                }.start();

                // Decir "sn_weiter" por voz si las notificaciones de voz están activadas
                boolean isTtsEnabled = sharedPreferences.getBoolean("voz", true);
                if (isTtsEnabled) {
                    String snWeiter = getResources().getString(R.string.sn_weiter);
                    // ttsSpeaker is assigned further down in onCreateView, but clicks only arrive
                    // after the view is returned, so it is set by then.
                    ttsSpeaker.speak(snWeiter);
                }
            }
        });

        // Agregamos botón de pausa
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

        // Agregamos botón regresar
        ImageView izquierda = view.findViewById(R.id.left);
        izquierda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags stop the live timer and keep its onFinish from navigating after this
                // screen is gone.
                isPaused = true;
                isSkipped = true;
                boolean isTtsEnabled = sharedPreferences.getBoolean("voz", true);
                if (isTtsEnabled) {
                    String nextExercise = getResources().getString(R.string.pausa);
                    // The pausa string and the current title are joined with no separator. This
                    // button leads to ExercisePauseFragment7, while the right button and a natural
                    // finish lead to ExercisePauseFragment8.
                    ttsSpeaker.speak(nextExercise + title);
                }
                ExercisePauseFragment7 pauseFragment = new ExercisePauseFragment7();
                showFragment(pauseFragment);
            }
        });

        // Agregamos botón siguiente
        ImageView derecha = view.findViewById(R.id.right);
        derecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isSkipped = true;
                boolean isTtsEnabled = sharedPreferences.getBoolean("voz", true);
                if (isTtsEnabled) {
                    String afterExercise = getResources().getString(R.string.pausa);
                    // Same announcement and destination as a natural finish, but without the beep
                    // and without zeroing the progress bar.
                    ttsSpeaker.speak(afterExercise + pauseNameNext);
                }
                ExercisePauseFragment8 pauseFragment = new ExercisePauseFragment8();
                showFragment(pauseFragment);
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar drains from the opposite end as progress falls to zero.
        progressBar.setRotation(180);
        timer = view.findViewById(R.id.timer);

        ttsSpeaker = new TtsSpeaker();
        ttsSpeaker.init(getContext());

        // The first run covers the full duration; for example, 30 s becomes 30,000 ms, ticking
        // every 100 ms.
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
        // The countdown stops on leaving the screen. onStart restarts only the animation, so the
        // timer stays stopped until continue is pressed.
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
     * Replaces whatever occupies content_main in the parent fragment manager. No back-stack entry
     * is added, and commit applies the change asynchronously.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    private void onTimerFinished() {
        // The last tick can leave a small nonzero value, so the bar is cleared explicitly.
        progressBar.setProgress(0);

        boolean isSoundEnabled = sharedPreferences.getBoolean("pito", true);
        if (isSoundEnabled) {
            AlertSound.playAlert(getContext());
        }

        boolean isTtsEnabled = sharedPreferences.getBoolean("voz", true);
        if (isTtsEnabled) {
            String nextExercise = getResources().getString(R.string.pausa);
            ttsSpeaker.speak(nextExercise+pauseNameNext);
        }

        ExercisePauseFragment8 pauseFragment = new ExercisePauseFragment8();
        showFragment(pauseFragment);
    }
}
