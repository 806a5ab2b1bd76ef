/*
 * Runs one timed cool-down step for the CoolEnt09 entries numbered 13. onCreateView binds the
 * shared layout, starts a countdown driving the timer text and a mirrored progress bar, and hooks
 * up the info card, continue, pause, left and right. When the countdown finishes unflagged, the
 * step beeps, speaks title14 and shows ExercisePauseTwo. Left jumps to ExercisePauseOne, and right
 * jumps to ExercisePauseTwo. remainingMillis holds the time left across a pause, and the "pito"
 * and "voz" preferences, both on by default, decide whether sound and speech play.
 */
package app.exercise10;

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

import app.exercise.pause6.ExercisePauseOne;
import app.exercise.pause6.ExercisePauseTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est09.CoolEnt09;

/**
 * One timed cool-down step. Apart from continue's cancel, the countdown can only be stopped
 * through the paused and leaving flags, which each tick checks.
 */
public class CoolDownExerciseTwoFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Step length from CoolEnt09.exerciseSeconds, also the progress scale; a zero value makes
     * every tick throw ArithmeticException.
     */
    private int seconds;
    String instruction,gifUrl,videoUrl,title,description;
    private TtsSpeaker voice = null;
    /**
     * Raised by the info card, pause, left, right and onPause, and cleared only by continue; ticks
     * cancel their timer and onFinish exits while it is set.
     */
    private boolean paused = false;
    /**
     * Set only alongside paused, by left and right, so that a stale timer cannot call
     * onExerciseFinished after navigation.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left at the last unflagged tick; continue restarts from it.
     */
    private long remainingMillis = 0;
    private SharedPreferences prefs;

    /**
     * Entered only from an unflagged onFinish: it resets the bar, optionally beeps and speaks,
     * then shows ExercisePauseTwo.
     */
    private  void onExerciseFinished() {

        progressBar.setProgress(0);

        //Sound
            if(prefs.getBoolean("pito", true)) {
                AlertSound.playAlert(getContext());
            }

            //VoTTS

            if (prefs.getBoolean("voz", true)) {
                String pause = getResources().getString(R.string.pausa);
                // instruction is CoolEnt09.title14, the entry after this step's title13; voice is
                // already initialised by onCreateView.
                voice.speak(pause + instruction);
            }


        replaceContent(new ExercisePauseTwo());

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle instance

    ) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // The fields numbered 13 fill this step, and title14 supplies instruction for the finish
        // and right-button speech.
        title=CoolEnt09.title13;
        description=CoolEnt09.desc13;
        gifUrl=CoolEnt09.gif13;
        videoUrl=CoolEnt09.video13;
        instruction=CoolEnt09.title14;

        TextView tvTitulo =  rootView.findViewById(R.id.titulo);
        tvTitulo.setText(title);


        //Change image
        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // Snapshots sent as the detail screen's titulo, desc, gif and video extras.
        final String titleText = title;
        final String descriptionText = description;
        final String gifLink = gifUrl;
        final String videoLink = videoUrl;

        ImageView ejer = rootView.findViewById(R.id.ejer13);
        ejer.setImageResource(R.drawable.ic_tool_8);
        // Height set in pixels, not dp.
        ejer.getLayoutParams().height = 100;

        

        LinearLayout card = rootView.findViewById(R.id.info);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening details halts time at the next tick; continue is the only way to resume
                // it.
                gifView.stopAnimation();
                paused = true;
                Intent intent1 = new Intent (getContext(), DetailActCls.class);
                intent1.putExtra("titulo",titleText);
                intent1.putExtra("desc",descriptionText);
                intent1.putExtra("gif",gifLink);
                intent1.putExtra("video",videoLink);
                startActivity(intent1);
            }
        });


        //Get settings
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        //De número a entero
        seconds = Integer.parseInt(CoolEnt09.exerciseSeconds);

        // prefs and seconds are set above, ahead of the timer at the end of this method that reads
        // them.
        ImageView btnW = rootView.findViewById(R.id.continuar);
        btnW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                leaving = false;

                //Timer

                long totalMillis = remainingMillis;
                // A fresh timer from remainingMillis, once the kept one is cancelled. Its tick logic
                // copies the first timer below, so change both together.
                if (countdownTimer != null) countdownTimer.cancel();
                // Continue pressed mid-run restarts the countdown from the last ticked value.
                countdownTimer = new CountdownTimer(totalMillis, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || leaving) return;
                        onExerciseFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || leaving) {
                            cancel();
                            return;
                        }
                        // Seconds are floored: 4500 ms shows 4.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        int progress = (int) (millisUntilFinished / (seconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                }.start();

                    //VoTTS

                if(prefs.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    voice.speak((weiter));
                }
            }
        });

        ImageView btnP = rootView.findViewById(R.id.pausa);
        btnP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                //VoTTS

                if(prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    voice.speak((pause));
                }

                // The next tick cancels the timer, and remainingMillis keeps the value continue
                // needs.
                paused = true;

            }
        });

        ImageView btnL = rootView.findViewById(R.id.left);
        btnL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags go up first, so the old timer neither updates the view nor finishes once
                // this fragment is gone.
                paused = true;
                leaving = true;

                //VoTTS

                if(prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    // Speaks this step's title, whereas right and finish speak instruction.
                    voice.speak((pause + title));
                }

                // Back leads to ExercisePauseOne.
                replaceContent(new ExercisePauseOne());
            }
        });

        ImageView btnR = rootView.findViewById(R.id.right);
        btnR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                //VoTTS

                if(prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    voice.speak((pause + instruction));
                }

                // Same destination as onExerciseFinished, but with no beep and no bar reset.
                replaceContent(new ExercisePauseTwo());
            }
        });
            // Progress Bar Reverse
            progressBar = rootView.findViewById(R.id.progressBar);
            // The 180-degree turn makes the bar empty toward the other end.
            progressBar.setRotation(180);
            // Text View Timer
            timerText = rootView.findViewById(R.id.timer);


        // Text to speech engine
        voice = new TtsSpeaker();
        // voice has to exist before any tick can reach onExerciseFinished.
        voice.init(getContext());

        //Set Timer

        long totalMillis = seconds * 1000;
        // First countdown lasts seconds * 1000 ms, computed in int.
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onFinish() {
                if (paused || leaving) return;
                onExerciseFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || leaving) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Percent of the step left: seconds = 40 makes the divisor 400, so 40000 ms gives
                // 100, 10000 gives 25 and under 400 gives 0.
                int progress = (int) (millisUntilFinished / (seconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }
        }.start();

        return rootView;

    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Marks the countdown paused so it cancels at its next tick. onStart only restarts the
        // animation, so time resumes only through the continue button.
        paused=true;
    }
    @Override
    public void onStart(){
        super.onStart();
        // Also runs on the first start, so the gif animates from the beginning.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void replaceContent(Fragment fragment) {
        // Replaces content_main in the parent manager; commit schedules the swap instead of
        // running it immediately.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
