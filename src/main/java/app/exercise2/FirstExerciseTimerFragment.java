/*
 * Runs a timed screen for one exercise whose title, description, media links and duration come
 * from static fields of FlexEnt02 ending in 15. onCreateView shows the title and animated image,
 * wires the buttons and starts a CountdownTimer that ticks every 100 ms, updating the seconds
 * text, the progress bar and remainingMillis. Pausing only sets the paused or stopped flags, and a
 * running timer cancels itself on its next tick. The continue button builds a new timer from
 * remainingMillis. A countdown that ends uninterrupted calls onTimerFinished, which leads to
 * EndFragment; the left button leads to ExercisePauseFragment15.
 */
package app.exercise2;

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

import app.exercise.pause21.ExercisePauseFragment15;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.FlexEnt02;

public class FirstExerciseTimerFragment extends Fragment {

    private GifImageView gifImageView;
    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker voiceSpeaker = null;
    private int seconds;
    /**
     * Set by the pause, info and left buttons and by onPause. The running timer checks it on each
     * tick and cancels itself, and onFinish skips the end handling while it is set.
     */
    private boolean paused = false;
    private boolean stopped = false;
    private CountdownTimer countdownTimer;

    /**
     * Milliseconds left as of the last tick that ran. Every tick writes it, and continue reads it
     * to size the replacement timer; it is 0 until a tick runs.
     */
    private long remainingMillis = 0;

    String title;
    String description;
    String gifUrl;
    String videoUrl;

    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = FlexEnt02.exerciseTitle15;
        description = FlexEnt02.exerciseDesc15;
        gifUrl = FlexEnt02.exerciseGifUrl15;
        videoUrl = FlexEnt02.exerciseVideoUrl15;

        TextView tituloView = view.findViewById(R.id.titulo);
        tituloView.setText(title);


        gifImageView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(FirstExerciseTimerFragment.this).load(gifUrl).into(gifImageView);

        String finalTitle = title;
        String finalDescription = description;
        String finalGif = gifUrl;
        String finalVideo = videoUrl;

        ImageView ejercicioIcono = view.findViewById(R.id.ejer15);

        ejercicioIcono.setImageResource(R.drawable.ic_tool_8);
        ejercicioIcono.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the details screen pauses the countdown. Returning does not clear
                // paused, because onStart only restarts the animation, so the timer stays halted
                // until continue is pressed.
                gifImageView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGif);
                intent.putExtra("video", finalVideo);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException if exerciseSeconds is not an integer
        // string.
        seconds = Integer.parseInt(FlexEnt02.exerciseSeconds);
        ImageView btnContinuar = view.findViewById(R.id.continuar);
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation();
                paused = false;
                stopped = false;
                // Cancelling first keeps two timers from ticking the same views at once.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes with the saved remainder: a pause at 12400 ms left gives a new 12400 ms
                // countdown with the same tick and finish handling.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || stopped) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // percent of the exercise time still left
                        int prog = (int) (millisUntilFinished / (seconds * 10));
                        progressBar.setProgress(prog);
                        remainingMillis = millisUntilFinished;
                    }
                    @Override
                    public void onFinish() {
                        if (paused || stopped) return;
                        onTimerFinished();
                    }
                }.start();
                if(preferences.getBoolean("voz", true)) {

                    String msg =getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(msg);

                }
            }
        });

        ImageView btnPausa = view.findViewById(R.id.pausa);
        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause only raises the flag; the timer itself stops on its next tick, about 100
                // ms later at most.
                gifImageView.stopAnimation();
                if(preferences.getBoolean("voz", true)) {

                    String msg =getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(msg);


                }
                paused = true;
            }
        });


        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Both flags are set before navigating so the old timer cancels and its onFinish
                // cannot also replace the fragment.
                stopped = true;
                if(preferences.getBoolean("voz", true)) {

                    String msg =getResources().getString(R.string.pausa);
                    voiceSpeaker.speak(msg + title);

                }
                showFragment(new ExercisePauseFragment15());
            }
        });



        ImageView right = view.findViewById(R.id.right);
        // This screen has no forward navigation, so the right arrow is hidden.
        right.setVisibility(View.GONE);




        progressBar = view.findViewById(R.id.progressBar);
        // The 180 degree rotation makes the bar draw from the opposite end as the remaining
        // percent shrinks.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());
        // The first countdown covers the full duration. For 30 seconds it runs 30000 ms, and at
        // 15000 ms left the bar shows 15000 / 300 = 50.
        countdownTimer = new CountdownTimer(seconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || stopped) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // percent of the exercise time still left
                int prog = (int) (millisUntilFinished / (seconds * 10));
                progressBar.setProgress(prog);
                remainingMillis = millisUntilFinished;
            }
            @Override
            public void onFinish() {
                if (paused || stopped) return;
                onTimerFinished();
            }
        }.start();
        return view;
    }

    /**
     * Reached only from onFinish with neither flag set. It zeroes the bar, shows the end text,
     * plays the alert if "pito" is on and speaks if "voz" is on, then swaps in EndFragment.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifImageView.stopAnimation();
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if(preferences.getBoolean("voz", true)) {

            String msg = getResources().getString(R.string.end);
            voiceSpeaker.speak(msg);

        }
        showFragment(new EndFragment());
    }



    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground pauses the countdown the same way the pause button does, and
        // nothing resumes it automatically.
        gifImageView.stopAnimation();
        paused = true;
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
     * Replaces the content of R.id.content_main in the parent fragment manager, removing this
     * fragment. The transaction is not added to the back stack.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
