/*
 * Counts down the second exercise and hands over to one of two pause screens. onCreateView takes
 * the exercise's texts, GIF and video from WaEnt03, along with the next exercise's title. It then
 * wires the info, Resume, Pause and arrow listeners, builds the speaker and starts the first
 * timer. Every timer checks the shared pausar and skip flags on each tick and at finish, and
 * records the remaining time in milisegundos for Resume. The current timer is tracked in
 * countdownTimer so a newer one can replace it. Screen changes run through replaceFragment, while
 * the info panel starts DetailActCls.
 */
package app.exercise3;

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

import com.bumptech.glide.Glide;
import exercise.pause.ExercisePauseFragmentThree;
import exercise.pause.ExercisePauseFragmentTwo;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est03.WaEnt03;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Timer screen for the second exercise. The left arrow goes to ExercisePauseFragmentTwo. The right
 * arrow and a finished countdown both go to ExercisePauseFragmentThree, announcing subtitle. pausar or
 * skip makes the running timer cancel on its next tick.
 */
public class ExerciseTimerFragmentTwo extends Fragment {
    /**
     * title names this exercise on screen and in the left arrow's spoken cue.
     */
    String desc,title,gif,video,subtitle;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Parsed from the same WaEnt03.exerciseSecs static the other screens use. Progress divides by
     * durationSeconds * 10, so 0 would throw ArithmeticException.
     */
    private int durationSeconds;
    private TtsSpeaker speaker = null;
    /**
     * When true, the running timer stops at its next tick and its onFinish does not navigate.
     * Pause, info, both arrows and onPause set it; only Resume clears it.
     */
    private boolean pausar = false;
    /**
     * Set only by the arrows, so a timer already on its way out cannot run the finish path.
     */
    private boolean skip = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds from the last running tick, 0 before any tick; Resume starts its
     * timer from it.
     */
    private long milisegundos = 0;
    /**
     * voz and pito default to true when missing, so cues and the beep stay on unless turned off.
     */
    private SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title= WaEnt03.exerciseTitle2;
        desc= WaEnt03.exerciseDesc2;
        gif= WaEnt03.gif02;
        video= WaEnt03.video02;
        // subtitle holds WaEnt03.title3, the same title ExerciseTimerFragmentThree shows. It is
        // spoken when moving on to ExercisePauseFragmentThree.
        subtitle=WaEnt03.exerciseTitle3;

        final String titleValue=title;
        final String descValue=desc;
        final String gifValue=gif;
        final String videoValue=video;

        TextView tit= (TextView) view.findViewById(R.id.titulo);
        tit.setText(title);;


        ImageView inf = view.findViewById(R.id.ejer2);
        inf.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = inf.getLayoutParams();
        params.height = 100;
        final LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail view pauses the countdown silently. After coming back, it stays
                // stopped until Resume.
                gifView.stopAnimation();
                pausar = true;
                Intent goD=new Intent(getContext(),DetailActCls.class);
                goD.putExtra("titulo",titleValue);
                goD.putExtra("desc",descValue);
                goD.putExtra("gif",gifValue);
                goD.putExtra("video",videoValue);
                startActivity(goD);
            }
        });
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());



        // A NumberFormatException from parseInt would abort onCreateView if exerciseSecs is not an
        // integer string.
        durationSeconds= Integer.parseInt(WaEnt03.exerciseSecs);
        ImageView button_pause= (ImageView) view.findViewById(R.id.continuar);
        button_pause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Resume restarts the GIF and clears both flags, so the new timer's ticks run and
                // its onFinish can end the exercise.
                gifView.startAnimation();
                pausar = false;
                skip=false;
                // A new timer is needed; the kept previous one is cancelled
                // before it starts.
                long millisec = milisegundos;

                // Example: after a pause with 21700 ms left in a 45-second exercise, a tick at
                // 21700 ms shows 21 and progress 21700 / 450 = 48.
                CountdownTimer timer2 = new CountdownTimer(millisec, 100) {
                    @Override
                    public void onTick(long millidiinutes) {

                        if (!pausar&&!skip) {
                            timerText.setText(String.valueOf(millidiinutes / 1000));
                            // Update progress bar
                            int progress = (int) (millidiinutes / (durationSeconds * 10));
                            progressBar.setProgress((progress));
                            milisegundos = millidiinutes;

                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A timer that was paused or left by an arrow may still reach here;
                        // returning keeps it from switching screens.
                        if (pausar || skip) return;
                        onCountdownFinished();
                    }
                };

                // Pressing Resume again while a resumed timer runs cancels that timer here, so
                // only one timer updates the bar.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer2;
                timer2.start();
                if (pref.getBoolean("voz", true)) {
                    String endTitle = getResources().getString(R.string.sn_weiter);
                    speaker.speak(endTitle);
                }
            }
        });


        //pause
        button_pause= (ImageView) view.findViewById(R.id.pausa);
        button_pause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The GIF stops and the cue is spoken before the flag is raised. The timer then
                // cancels on its next tick, leaving milisegundos at the last running value.
                gifView.stopAnimation();
                if (pref.getBoolean("voz", true)) {
                    String endTitle = getResources().getString(R.string.sn_pause);
                    speaker.speak(endTitle);
                }
                pausar=true;
            }
        });


        // Assigned after the listeners that call it are registered; they reach it only when
        // clicked.
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        Glide.with(this)
                .load(gif)
                .into(gifView);

        //Next and Previos Fragment
        ImageView b1=  view.findViewById(R.id.left);
        ImageView b3 = view.findViewById(R.id.right);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raising both flags makes the timer cancel itself and silences its onFinish
                // before this screen is replaced.
                pausar=true;
                skip=true;
                if (pref.getBoolean("voz", true)) {
                    String endTitle = getResources().getString(R.string.pausa);
                    // pausa and the title are concatenated with no separator inserted here.
                    endTitle = endTitle+title;
                    speaker.speak(endTitle);
                }
                ExercisePauseFragmentTwo ff= new ExercisePauseFragmentTwo();
                replaceFragment(ff);
            }
        });
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same destination and spoken text as a finished countdown: "pausa" plus the next
                // title, then ExercisePauseFragmentThree.
                pausar=true;
                skip=true;
                if (pref.getBoolean("voz", true)) {
                    String endTitle = getResources().getString(R.string.pausa);
                    endTitle = endTitle+subtitle;
                    speaker.speak(endTitle);
                }
                ExercisePauseFragmentThree f3 = new ExercisePauseFragmentThree();
                replaceFragment(f3);
            }
        });



        // CountdownTimer
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar empties from the opposite end as the percentage falls.
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);
        speaker= new TtsSpeaker();
        speaker.init(getContext());

        // Calculate the total duration in milliseconds
        long durationMillis = durationSeconds * 1000;
        // Create a CountdownTimer with the specified duration and tick interval
        CountdownTimer timer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millidiinutes) {
                // Running ticks show truncated seconds and the remaining percentage. Example for
                // 60 seconds: 60000 ms shows 60 and 60000 / 600 = 100; 9990 ms shows 9 and 16.
                if (!pausar&&!skip){
                    timerText.setText(String.valueOf(millidiinutes / 1000));

                    // Update progress bar
                    int progress = (int) (millidiinutes / (durationSeconds * 10));
                    progressBar.setProgress((progress));
                    milisegundos=millidiinutes;

                }else{
                    cancel();
                }
            }
            @Override
            public void onFinish() {
               if (pausar || skip) return;
               onCountdownFinished();
            }
        };


        // Start the timer
        countdownTimer = timer;
        timer.start();


        return view;
    }

    /**
     * Runs when time runs out. It plays the optional beep, announces the next title, and moves to
     * ExercisePauseFragmentThree.
     */
    private void onCountdownFinished() {
        // The bar is emptied, but the timer text and GIF are not touched before the replacement.
        progressBar.setProgress(0);
        if (pref.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

                if (pref.getBoolean("voz", true)) {
                    String endTitle= getResources().getString(R.string.pausa);
                    String endTitle2=subtitle;
                    // The spoken text is the pausa string followed directly by the third
                    // exercise's title held in subtitle.
                    speaker.speak(endTitle+endTitle2);
                }
        ExercisePauseFragmentThree ff= new ExercisePauseFragmentThree();
        replaceFragment(ff);
    }


    // stops the gif and keeps the running timer from going on
    @Override
    public void onPause(){
        super.onPause();
        gifView.stopAnimation();
        // Since onStart does not clear pausar, coming back shows a moving GIF over a stopped
        // countdown until Resume is pressed.
        pausar = true;
    }
    @Override
    public void onStart()
    {
        super.onStart();
        gifView.startAnimation();

    }
    @Override
    public void onStop(){
        super.onStop();
        gifView.stopAnimation();
    }
    public void replaceFragment(Fragment fragment){
        // The parent fragment manager replaces whatever fills content_main; commit applies the
        // change later, not during the call.
        FragmentTransaction fragmentTransaction=getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main,fragment);
        fragmentTransaction.commit();
    }
}
