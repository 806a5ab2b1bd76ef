/*
 * Shows a countdown of M07Act.restSecs seconds ahead of the exercise whose title, description,
 * animation and video it takes from static fields of M07Act, and when it ends replaces itself in
 * content_main with TimedExerciseFragmentB. onCreateView hooks up every button and starts a
 * CountdownTimer ticking each 100 ms that writes whole seconds and a percentage and stores the
 * time left in remainingMillis. The paused and navigating flags are shared by listeners and
 * timers: while either holds, the next tick cancels its timer and onFinish returns. The resume
 * button clears both flags and restarts from remainingMillis; the arrows jump to the neighbouring
 * fragments directly.
 */
package app.pause10;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise.timer5.TimedExerciseFragment;
import app.exercise.timer5.TimedExerciseFragmentB;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07.M07Act;

public class ExercisePause8Fragment extends Fragment {
    private GifImageView gifView;
    String title;
    String description;
    String gifUrl;
    String prevTitle;
    String videoUrl;

    /**
     * Raised by the pause, info and arrow buttons and by onPause; only the resume button lowers
     * it. While it is true, ticks cancel the timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Raised only by the arrow buttons, so neither timer can navigate again once the user has
     * already switched fragments.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;

    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker speaker = null;
    private SharedPreferences prefs;
    private int seconds;

    /**
     * Remaining time recorded by the last unpaused tick, which the resume button uses as the new
     * timer's length; a resumed countdown may repeat up to one tick.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        title = M07Act.exerciseTitle08;
        description = M07Act.exerciseDesc08;
        gifUrl = M07Act.exerciseGif08;
        prevTitle = M07Act.exerciseTitle07;
        videoUrl = M07Act.exerciseVideo08;

        TextView titleClass = view.findViewById(R.id.titulo);
        titleClass.setText(title);
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView video3 = (ImageView) view.findViewById(R.id.ejer8);
        video3.setImageResource(R.drawable.ic_ejercicios);
        video3.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The tint fills the icon's opaque shape with the red colour; the height is in pixels, so
        // the view becomes 100 px tall.
        video3.getLayoutParams().height = 100;


        String valor = title;
        String desc = description;
        String gif = gifUrl;
        String video = videoUrl;

        final LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets paused so the countdown cancels on its next tick; since onResume leaves
                // paused alone, the countdown stays stopped after DetailActCls closes until resume
                // is pressed.
                gifView.stopAnimation();
                paused = true;
                Intent it = new Intent(getContext(), DetailActCls.class);
                it.putExtra("titulo", valor);
                it.putExtra("desc", desc);
                it.putExtra("gif", gif);
                it.putExtra("video", video);
                startActivity(it);
            }
        });


        TextView pauseMsg = view.findViewById(R.id.textPausa);
        pauseMsg.setText(R.string.preparate);


        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());


        seconds = Integer.parseInt(M07Act.restSecs);


        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);


        speaker = new TtsSpeaker();
        speaker.init(getContext());

        long totalMillis = seconds * 1000;


        ImageView pauseBtn = (ImageView) view.findViewById(R.id.pausa);
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is cancelled directly; the next tick notices paused and cancels itself,
                // so remainingMillis keeps the tick before it.
                gifView.stopAnimation();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_pause);
                    speaker.speak(message);
                }
            }
        });


        ImageView to_prev_exercise_btn = view.findViewById(R.id.left);
        to_prev_exercise_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raising both flags before showFragment makes the running timer cancel on its
                // next tick and keeps its onFinish from navigating.
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(prevTitle);
                }
                showFragment(new TimedExerciseFragment());
            }
        });


        ImageView to_next_exercise_btn = view.findViewById(R.id.right);
        to_next_exercise_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    // Speaks this screen's own title, the upcoming exercise, and moves on without
                    // waiting for the countdown.
                    speaker.speak(title);
                }
                showFragment(new TimedExerciseFragmentB());
            }
        });


        ImageView resumeBtn = (ImageView) view.findViewById(R.id.continuar);
        resumeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (prefs.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_weiter);
                    speaker.speak(message);
                }

                gifView.startAnimation();


                paused = false;

                navigating = false;


                long resumeMillis = remainingMillis;

                // Dropping the old timer first prevents two timers from both updating the screen
                // and navigating if resume is pressed while counting.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(resumeMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            long sec = millisUntilFinished / 1000L;
                            timerText.setText(String.valueOf(sec));
                            // With seconds 40 the divisor is 400: 40000 ms gives 100, 20000 gives
                            // 50 and 399 gives 0, so this is a share of the whole period even
                            // after resuming.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer, this one navigates with no alert sound, no
                        // spoken title and no progress reset.
                        if (paused || navigating) return;

                        showFragment(new TimedExerciseFragmentB());
                    }
                }.start();
            }
        });


        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    long sec = millisUntilFinished / 1000L;
                    timerText.setText(String.valueOf(sec));
                    // remaining share of the rest period in percent
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;

                // Both cues default to on; only a stored false for "pito" or "voz" silences them.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                progressBar.setProgress(0);
                showFragment(new TimedExerciseFragmentB());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Going to the background stops the countdown; onResume restarts only the animation, so
        // resume must be pressed to continue.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps in the given fragment for whatever is in content_main, through the parent fragment
     * manager; commit schedules the transaction instead of running it immediately.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
