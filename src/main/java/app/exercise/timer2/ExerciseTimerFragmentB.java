/*
 * Runs the timed screen for WEnt03's fifth exercise, with the same countdown, flag and navigation
 * scheme as the other timer fragments. Ticks show the whole seconds left, draw a percentage bar
 * and save the remaining milliseconds. Pause, info, left and right only raise the paused or
 * skipped flags, and the running countdown checks them on its next tick and cancels itself.
 * Continue replaces any held countdown with one resumed from remainingMillis. Finishing, or right,
 * leads to PauseFragment2, while left goes back to PauseFragment1.
 */
package app.exercise.timer2;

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
import exercise.pause4.PauseFragment2;
import exercise.pause4.PauseFragment1;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.WEnt03;

public class ExerciseTimerFragmentB extends Fragment {


    String exerciseTitle;
    String exerciseDescription;
    String spokenName;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker voice = null;
    /**
     * Parsed from WEnt03.workSeconds and used as the divisor base for progress, so it has to be
     * above zero.
     */
    private int exerciseSeconds;
    /**
     * Both flags stay set until continue is pressed. While either is set, ticks cancel the
     * countdown and onFinish does nothing.
     */
    private boolean paused = false;
    private boolean skipped = false;
    /**
     * Kept so continue can cancel the earlier countdown; without that, two countdowns would tick
     * and finish side by side.
     */
    private CountdownTimer countdownTimer;
    /**
     * Holds 0 until the first tick arrives, so an early continue resumes from 0.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;


    String gifUrl;
    String videoUrl;

    /**
     * Called only when a countdown finishes with neither flag set. It empties the bar, then beeps
     * and speaks depending on the "pito" and "voz" preferences, both true by default.
     */
    private void onExerciseTimeUp() {
        progressBar.setProgress(0);

        if(preferences.getBoolean("pito",true)){
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz",true)){
            String sonido1 =getResources().getString(R.string.pausa);
            String sonido2 =spokenName;
            voice.speak(sonido1+sonido2);
        }

        Fragment fragPausa = new PauseFragment2();
        showFragment(fragPausa);

    }
    

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        exerciseTitle = WEnt03.exerciseTitle5;
        exerciseDescription = WEnt03.exerciseDesc5;
        gifUrl = WEnt03.exerciseGif5;
        videoUrl = WEnt03.exerciseVideo5;
        // Entry 6 is the title ExerciseTimerFragmentC shows, so the cue announces the next
        // exercise.
        spokenName = WEnt03.exerciseTitle6;

        TextView title = v.findViewById(R.id.titulo);
        title.setText(exerciseTitle);
        gifView = v.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // Copies captured by the info lambda, fixing the extras at the values read during view
        // creation.
        String title2 = exerciseTitle;
        String desc = exerciseDescription;
        String gif = gifUrl;
        String video = videoUrl;

        LinearLayout info = v.findViewById(R.id.info);
        ImageView ejer5 = v.findViewById(R.id.ejer5);
        ejer5.setImageResource(R.drawable.ic_tool_8);
        ejer5.getLayoutParams().height = 100;

        // Holds the count by setting paused, then opens DetailActCls with "titulo", "desc", "gif"
        // and "video". On return, only continue starts counting again.
        info.setOnClickListener(v1 -> {

            gifView.stopAnimation();
            paused = true;

            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", title2);
            intent.putExtra("desc", desc);
            intent.putExtra("gif", gif);
            intent.putExtra("video", video);
            startActivity(intent);
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        exerciseSeconds = Integer.parseInt(WEnt03.workSeconds); // Recibimos el tiempo total del ejercicio en segundos en una variable entera (int) llamada "exerciseSeconds"


        ImageView continuar = v.findViewById(R.id.continuar);
        // Clearing both flags before building the new countdown keeps its first tick from
        // cancelling it.
        continuar.setOnClickListener(view -> {

            gifView.startAnimation();
            paused =false;
            skipped = false;


            // The earlier countdown is cancelled first, and resuming builds a new
            // one from the last ticked value.
            long totalMillis3 = remainingMillis;
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(totalMillis3, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Pause and skip stop the timer only through this check on the
                    // next tick.
                    if (paused || skipped) {
                        cancel();
                        return;
                    }

                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // With exerciseSeconds 40 the divisor is 400, so 10000 ms left gives 25
                    // percent.
                    int progressValue3 = (int) (millisUntilFinished / (exerciseSeconds * 10));
                    progressBar.setProgress(progressValue3);
                    remainingMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    // A pause or skip that lands after the last tick still suppresses the time-up
                    // transition.
                    if (paused || skipped) return;
                    onExerciseTimeUp();
                }
            }.start();

            if(preferences.getBoolean("voz",true)) {
                String sonido = getResources().getString(R.string.sn_weiter);

                voice.speak(sonido);
            }
        });


        // pausa

        ImageView pausa = v.findViewById(R.id.pausa);
        // The gif stops here, but the countdown stops on its next tick; the value it last stored
        // is where continue resumes.
        pausa.setOnClickListener(view -> {
            gifView.stopAnimation();
            if(preferences.getBoolean("voz",true)) {
                String sonido = getResources().getString(R.string.sn_pause);
                voice.speak(sonido);
            }
            paused = true;


        });

        // left
        ImageView left = v.findViewById(R.id.left);
        // Announces the current exercise, not the next one, and returns to PauseFragment1. The
        // flags go up before the replace so the old countdown cancels quietly.
        left.setOnClickListener(view -> {
            paused = true;
            skipped = true;

            if(preferences.getBoolean("voz",true)) {
                String sonido1 = getResources().getString(R.string.pausa);
                String ejercicio = exerciseTitle;

                voice.speak(sonido1 + ejercicio);
            }

            Fragment fragPausa2 = new PauseFragment1();
            showFragment(fragPausa2);

        });

        // right
        ImageView right = v.findViewById(R.id.right);
        // Same destination as time-up. Setting skipped first keeps onFinish from showing
        // PauseFragment2 a second time.
        right.setOnClickListener(view -> {
            paused = true;
            skipped = true;

            if(preferences.getBoolean("voz",true)) {
                String sonido1 = getResources().getString(R.string.pausa);

                String sonido2 = spokenName;
                voice.speak(sonido1 + sonido2);
            }

            Fragment fragPausa2 = new PauseFragment2();
            showFragment(fragPausa2);
        });




        // Progress
        progressBar = v.findViewById(R.id.progressBar);
        progressBar.setRotation(180f); // Revierte la progressBar

        // Timer
        timerText = v.findViewById(R.id.timer);

        // Voz
        voice = new TtsSpeaker();
        // Initialised before the first countdown and before any handler can call speak.
        voice.init(getContext());



        // timer
        long totalMillis = exerciseSeconds * 1000;
        // Built after progressBar and timerText are assigned, since every tick writes both.
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                    return;
                }

                timerText.setText(String.valueOf(millisUntilFinished / 1000));

                // remaining time as a percentage of the total
                int progressValue = (int) (millisUntilFinished / (exerciseSeconds * 10));
                progressBar.setProgress(progressValue);


                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onExerciseTimeUp();
            }
        }.start();





        return v;
    }

    /**
     * Also marks the fragment paused. onStart does not clear the flag, so only continue restarts
     * counting.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Restarts only the gif; a set paused flag keeps the count held.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    /**
     * Does not touch the flags, which onPause has already set.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the given page into content_main through the parent fragment manager; commit only
     * schedules the change.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }


}
