/*
 * Runs the timed screen for the Ex13 exercise of PainEnt06: it shows its title, animated image and
 * icon, then counts down PainEnt06.exerciseSeconds, refreshing a number and a progress bar every
 * 100 ms. The pause, info and arrow buttons and onPause set the paused and leaving flags. Each
 * tick of the active CountdownTimer reads those flags and cancels itself once either is set, and
 * the continue button later starts a fresh timer from remainingMillis. An unpaused finish runs
 * onTimerFinished, which moves to ExercisePause14Fragment; the left arrow goes to
 * ExercisePause13Fragment and the right arrow to ExercisePause14Fragment, both through
 * replaceFragment.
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

import app.exercise.pause5.ExercisePause13Fragment;
import app.exercise.pause5.ExercisePause14Fragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;

public class ExerciseTimerFragment2 extends Fragment {



    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences prefs;
    private TtsSpeaker speechHelper = null;
    private int durationSeconds;
    /**
     * Cleared only by continue; every other button and onPause set it, so returning to the
     * foreground leaves the countdown stopped.
     */
    private boolean paused = false;
    /**
     * Updated on each live tick and read by continue as the length of its new timer; it stays 0
     * until a tick has run.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;
    /**
     * Marks that an arrow has replaced this fragment, so late ticks and the finish callback stay
     * silent.
     */
    private boolean leaving =false;
    /**
     * The current timer; continue cancels it before building another, so two timers do not share
     * the views.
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

        // Title, description and media come from the Ex13 fields; nextTitle takes the Ex14 title
        // for announcements.
        title = PainEnt06.titleEx13;
        description = PainEnt06.descEx13;
        gifUrl = PainEnt06.gifEx13;
        videoUrl = PainEnt06.videoEx13;
        nextTitle = PainEnt06.titleEx14;


        TextView title0 = v.findViewById(R.id.titulo);
        title0.setText(title);

        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Captured by the info listener and sent as extras.
        final String tit = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        ImageView img = v.findViewById(R.id.ejer13);
        img.setImageResource(R.drawable.ic_tool_8);

        // The icon is fixed at 100 pixels high through its existing layout params.
        img.getLayoutParams().height=100;


        LinearLayout infoBtn = v.findViewById(R.id.info);
        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info screen pauses the exercise: the flag makes the next tick cancel the
                // countdown, and it resumes only through continue.
                gifView.stopAnimation();
                paused = true;
                // Extras use the keys titulo, desc, gif and video, which DetailActCls has to read
                // by the same names.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tit);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);

                startActivity(intent);

            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-numeric exerciseSeconds makes Integer.parseInt throw here, so the view is never
        // returned.
        durationSeconds = Integer.parseInt(PainEnt06.exerciseSeconds);

        ImageView continuarBtn = v.findViewById(R.id.continuar);
        continuarBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View v) {
                // Flags are cleared before the new timer starts, or its first tick would cancel it
                // straight away.
                gifView.startAnimation();
                paused = false;
                leaving = false;

                // Stops whatever timer is still held before a new one replaces it.
                if (countdownTimer != null) countdownTimer.cancel();
                // Counts only what is left, e.g. 7300 ms after a pause, so the display and bar
                // continue where they stopped.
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

                            // Percentage of the whole run left: with durationSeconds 20, 10000 ms
                            // / 200 = 50.
                            int progressValue = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progressValue);

                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();

                // The voz preference defaults to true, so speech is on unless it has been switched
                // off.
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
                // Only marks the pause; the timer cancels itself on its next tick, leaving
                // remainingMillis at the previous tick's value.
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
                // Set before leaving, so the still-running timer cancels instead of triggering
                // onTimerFinished later.
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    // The left arrow speaks this exercise's title, and the right arrow speaks
                    // nextTitle.
                    speechHelper.speak(pause + title);
                }
                replaceFragment(new ExercisePause13Fragment());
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
                replaceFragment(new ExercisePause14Fragment());
            }
        });

        // Initialize UI elements
        progressBar = v.findViewById(R.id.progressBar);
        // A half turn mirrors the bar, so it empties toward the other end as the value drops.
        progressBar.setRotation(180);
        timerText = v.findViewById(R.id.timer);

        // Initialize the speaker
        speechHelper = new TtsSpeaker();
        // The speaker is set up before any click can reach the listeners that use it.
        speechHelper.init(getContext());

        // The full run in milliseconds, e.g. 20 seconds gives 20000.
        long durationMillis = durationSeconds * 1000;

        // Starts counting as soon as the view is created, with the same tick rules as the continue
        // timer.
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
                // Ignores the end of a countdown that was paused or left.
                if (paused||leaving) return;
                onTimerFinished();
            }
        }.start();


        return v;
    }

    /**
     * Reached only from an onFinish that found both flags clear.
     */
    private void onTimerFinished() {


        // Set progress bar to 0 when timer finishes
        progressBar.setProgress(0);
        // The pito preference, true by default, gates the beep, which plays before any speech.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String pause = getResources().getString(R.string.pausa);
            speechHelper.speak(pause + nextTitle);
        }
        // Goes to the same fragment the right arrow opens.
        replaceFragment(new app.exercise.pause5.ExercisePause14Fragment());



    }


    @Override
    public void onPause() {
        super.onPause();
        // Backgrounding pauses the countdown; onResume only restarts the animation.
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
     * Swaps the fragment in the content_main container via a scheduled commit, with no back stack
     * entry.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
