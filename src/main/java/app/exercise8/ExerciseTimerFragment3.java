/*
 * Runs the timed screen for the Ex14 exercise from PainEnt06: it shows the title, animated image
 * and icon, then counts down PainEnt06.exerciseSeconds with a number and progress bar refreshed
 * every 100 ms. The paused and leaving flags link the controls to the timer: the buttons and
 * onPause set them, and each tick cancels the timer once either is set. The remaining time is held
 * in remainingMillis for the continue button to restart from. A clean finish, like the right
 * arrow, moves on to PainPauseFragment1, while the left arrow goes to ExercisePause14Fragment, all
 * through replaceFragment.
 */
package app.exercise8;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.exercise.pause5.ExercisePause14Fragment;
import app.exercise.pause5.PainPauseFragment1;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;

public class ExerciseTimerFragment3 extends Fragment {



    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences prefs;
    private TtsSpeaker speechHelper = null;
    private int durationSeconds;
    /**
     * Only the continue button clears this flag; pause, info, the arrows and onPause all set it.
     */
    private boolean paused = false;
    /**
     * Holds the last tick's remaining time for continue; it is 0 before any tick has run.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;
    /**
     * Set by both arrows so that late ticks and the finish callback do nothing once the fragment
     * is swapped out.
     */
    private boolean leaving =false;
    /**
     * The active timer; continue cancels it before replacing it.
     */
    private CountdownTimer countdownTimer;

    String nextTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Reads the Ex14 fields for this screen and the Ex15 title for spoken announcements.
        title = PainEnt06.titleEx14;
        description = PainEnt06.descEx14;
        gifUrl = PainEnt06.gifEx14;
        videoUrl = PainEnt06.videoEx14;
        nextTitle = PainEnt06.titleEx15;


        TextView title0 = v.findViewById(R.id.titulo);
        title0.setText(title);

        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Final copies for the info listener's extras.
        final String tit = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        ImageView img = v.findViewById(R.id.ejer14);
        img.setImageResource(R.drawable.ic_tool_8);

        // Changes the icon's existing layout params to a height of 100 pixels.
        img.getLayoutParams().height=100;


        LinearLayout infoBtn = v.findViewById(R.id.info);
        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening details stops the animation and pauses the countdown, which must be
                // resumed with continue.
                gifView.stopAnimation();
                paused = true;
                // The keys titulo, desc, gif and video must match what DetailActCls reads.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tit);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);

                startActivity(intent);

            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if exerciseSeconds is not numeric, and the
        // view is then never returned.
        durationSeconds = Integer.parseInt(PainEnt06.exerciseSeconds);

        ImageView continuarBtn = v.findViewById(R.id.continuar);
        continuarBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View v) {
                // Clearing the flags first keeps the new timer's first tick from cancelling it.
                gifView.startAnimation();
                paused = false;
                leaving = false;

                // Cancels any timer still held, so only the new one updates the views.
                if (countdownTimer != null) countdownTimer.cancel();
                // Restarts from the saved remainder, e.g. 21900 ms, rather than the full duration.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    public void onFinish() {
                        if (paused||leaving) return;
                        onTimerFinished();
                    }

                    @SuppressLint("DefaultLocale")
                    public void onTick(long millisUntilFinished) {
                        if(paused||leaving) {
                            this.cancel();
                        }else{
                            long seconds = millisUntilFinished / 1000;
                            timerText.setText(String.valueOf(seconds));

                            // Percentage left of the whole duration: with durationSeconds 45, 9000
                            // ms / 450 = 20.
                            int progressValue = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progressValue);

                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();

                // Speech is spoken unless the voz preference is false, and its default is true.
                if (prefs.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(weiter);
                }
            }
        });

        ImageView pausaBtn = v.findViewById(R.id.pausa);
        pausaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets only the flag; the timer cancels itself on its next tick, so
                // remainingMillis holds that tick's earlier value.
                gifView.stopAnimation();

                if (prefs.getBoolean("voz", true)) {
                    String ps = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(ps);
                }
                paused = true;
            }
        });


        ImageView leftArrow = v.findViewById(R.id.left);
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags are raised before navigating, so the running timer cannot call
                // onTimerFinished afterwards.
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    // Speaks the pausa string with this exercise's own title, where the right
                    // arrow uses nextTitle.
                    speechHelper.speak(pause + title);
                }
                replaceFragment(new ExercisePause14Fragment());
            }
        });

        ImageView rightArrow = v.findViewById(R.id.right);
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speechHelper.speak(pause + nextTitle);
                }
                replaceFragment(new PainPauseFragment1());
            }
        });

        // Initialize UI elements
        progressBar = v.findViewById(R.id.progressBar);
        // Mirrors the bar with a half turn, so it drains toward the opposite end.
        progressBar.setRotation(180);
        timerText = v.findViewById(R.id.timer);

        // Initialize the speaker
        speechHelper = new TtsSpeaker();
        // Ready before any listener that speaks can be clicked.
        speechHelper.init(getContext());

        // Full length in milliseconds, e.g. 45 seconds gives 45000.
        long durationMillis = durationSeconds * 1000;

        // The first countdown begins as soon as the view is created and ticks by the same rules as
        // the continue timer.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                if(paused||leaving) {
                    this.cancel();
                }else {
                    long seconds = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(seconds));

                    int progressValue = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progressValue);

                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A paused or departed screen must not move on when its timer ends.
                if (paused||leaving) return;
                onTimerFinished();
            }
        }.start();


        return v;
    }

    /**
     * Runs only after an onFinish that found neither flag set.
     */
    private void onTimerFinished() {


        // Set progress bar to 0 when timer finishes
        progressBar.setProgress(0);
        // The beep is gated by the pito preference (default true) and plays before any speech.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String pause = getResources().getString(R.string.pausa);
            speechHelper.speak(pause + nextTitle);
        }
        // The end of this exercise leads to PainPauseFragment1, the same target as the right
        // arrow.
        replaceFragment(new PainPauseFragment1());



    }


    @Override
    public void onPause() {
        super.onPause();
        // Backgrounding pauses the countdown too; onResume restarts only the animation.
        gifView.stopAnimation();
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
        // Stops the animation again on stop, as well as in onPause.
        gifView.stopAnimation();

    }




    /**
     * Replaces the content of the host's content_main container through a scheduled commit,
     * without a back stack entry.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
