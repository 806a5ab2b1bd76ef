/*
 * Runs one timed exercise screen. It shows a title and an animated GIF from static fields of
 * M07Act, then counts down M07Act.exerciseSecs, refreshing a seconds label and a progress bar
 * every 100 ms. The paused and stopped fields carry the control state: the pause button, the info
 * link, the arrows and onPause only set them. The live timer then cancels itself on its next tick,
 * and the continue button starts a new timer from the last remaining time it recorded. When the
 * count ends, or an arrow is tapped, it may beep and speak a cue, then puts a pause fragment in
 * R.id.content_main.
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

import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.sound.AlertSound;
import app.pause10.ExercisePause8Fragment;
import app.pause10.ExercisePause9Fragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07.M07Act;

/**
 * Reads the 08-suffixed statics of M07Act for its content and exerciseTitle09 as the spoken cue
 * for what follows.
 */
public class TimedExerciseFragmentB extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * This is the divisor base of the progress percentage, so a value of 0 makes the first
     * unflagged tick throw ArithmeticException.
     */
    private int durationSeconds;
    String title, description, gifUrl, voiceCue, videoUrl;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, both arrows and onPause, and cleared only by continue. While it is true,
     * ticks cancel their timer and onFinish returns early.
     */
    private boolean paused = false;
    /**
     * Set only by the arrows, which also leave this fragment. It has the same effect on ticks and
     * onFinish as paused.
     */
    private boolean stopped = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the last remaining time seen by an unflagged tick. It starts at 0 and sets the length
     * of the timer the continue button builds.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // The content comes from M07Act statics, which must be filled before this view is created.
        title=(M07Act.exerciseTitle08);
        description=(M07Act.exerciseDesc08);
        gifUrl=(M07Act.exerciseGif08);
        videoUrl=(M07Act.exerciseVideo08);
        voiceCue=(M07Act.exerciseTitle09);

        //codigo para insertar titulo
        TextView titulo = (TextView) v.findViewById(R.id.titulo);
        titulo.setText(title);

        //codigo para mostrar el Gif
        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // These local copies are captured by the info listener, so the detail intent gets the
        // values read at view creation.
        String t = title;
        String d = description;
        String g = gifUrl;
        String vi = videoUrl;

        //rellena iconos
        ImageView ejer = v.findViewById(R.id.ejer8);
        ejer.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = ejer.getLayoutParams();
        // The height is in pixels and is set on the existing LayoutParams before the view is laid
        // out, so the first layout uses it.
        params.height = 100;

        //redireccion a ventana de detalle
        LinearLayout info = (LinearLayout) v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                // The detail screen pauses the countdown without setting stopped, so the user
                // resumes it with the continue button after returning.
                paused = true;

                Intent int1 = new Intent(getContext(), DetailActCls.class);
                int1.putExtra("titulo", t);
                int1.putExtra("desc", d);
                int1.putExtra("gif", g);
                int1.putExtra("video", vi);
                startActivity(int1);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if exerciseSecs is not a decimal integer, which aborts
        // building the view.
        durationSeconds = Integer.parseInt(M07Act.exerciseSecs);
        //comtan hacia atras
        ImageView cont = (ImageView) v.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                stopped = false;
                // Before any unflagged tick has run, this is still 0 and the new timer has zero
                // length.
                long remainingTime = remainingMillis; // variable to store the remaining time

                // Cancelling first keeps an older timer from also writing remainingMillis or
                // calling onTimerFinished next to the new one.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pausing does not touch the timer object, so it works through these flags:
                        // the next tick sees them and the timer cancels itself. Resuming builds a
                        // fresh timer.
                        if (!paused && !stopped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // This gives the percentage of time left. For durationSeconds 20 the
                            // divisor is 200, so 10000 ms gives 50 and 1999 ms gives 9.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // update the remaining time
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Covers a flag set after the final tick, so a paused or departed screen
                        // does not move on.
                        if (paused || stopped) return;
                        onTimerFinished();
                    }
                }.start();

                if (preferences.getBoolean("voz", true)){
                    String s = getResources().getString(R.string.sn_weiter);
                    speaker.speak(s);
                }
            }
        });

        //parar comienza ejercicio
        ImageView pausa = (ImageView) v.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)){
                    String s = getResources().getString(R.string.sn_pause);
                    speaker.speak(s);
                }
                paused = true;
            }
        });

        //flechas adelante y atras
        //comienza ejercicio anterior
        ImageView left = (ImageView) v.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Setting stopped as well makes the current timer's tick and onFinish inert once
                // the fragment is replaced.
                stopped = true;
                if (preferences.getBoolean("voz", true)){
                    String s = getResources().getString(R.string.pausa);
                    // The back arrow speaks the current title, not voiceCue, and opens
                    // ExercisePause8Fragment instead of the forward target.
                    s=s+title;
                    speaker.speak(s);
                }
                showFragment(new ExercisePause8Fragment());
            }
        });

        //comienza ejercicio posterior
        ImageView right = (ImageView) v.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stopped = true;
                if (preferences.getBoolean("voz", true)){
                    String s = getResources().getString(R.string.pausa);
                    s=s+voiceCue;
                    speaker.speak(s);
                }
                showFragment(new ExercisePause9Fragment());
            }
        });

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // A rotation of 180 degrees flips the bar, so it drains toward the opposite end as
        // progress falls.
        progressBar.setRotation(180);

        timerText = (TextView) v.findViewById(R.id.timer);

        // The speaker is created after the listeners but before the view is returned, so no click
        // handler can see it null.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        long timerDurationMillis = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(timerDurationMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !stopped) {
                    // Integer division shows whole seconds: 4100 ms left displays as 4.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int)(millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // update the remaining time
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || stopped) return;
                onTimerFinished();
            }
        }.start();

        return v;
    }

    /**
     * Reached only from an onFinish with both flags clear. It zeroes the bar because the final
     * tick may leave a small value such as 1.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)){
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)){
            String s = getResources().getString(R.string.pausa);
            s=s+voiceCue;
            speaker.speak(s);
        }
        // Goes to the same target as the forward arrow.
        showFragment(new ExercisePause9Fragment());
    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation(); // Pause the GIF
        // Only the flag is set. onStart never clears it, so on return the countdown waits for the
        // continue button.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation(); // Resume the GIF
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // Pause the GIF
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // Replaces what the parent manager holds in R.id.content_main, which removes this fragment
        // from that container.
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
