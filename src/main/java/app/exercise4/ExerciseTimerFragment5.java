/*
 * Drives one timed exercise screen. onCreateView pulls exercise 5's title, description, GIF and
 * video from static PainEnt05 fields, hooks up the buttons, and starts a countdown of
 * PainEnt05.exerciseSeconds whose ticks update a counter and a progress bar. Resume cancels the
 * kept timer directly; apart from that, a running timer stops only via the shared paused and
 * leaving flags, which buttons and onPause set and each onTick checks before cancelling itself.
 * Resume clears the flags and builds a new timer from remainingMillis, which ticks keep current.
 * When an unpaused countdown ends, finishCountdown optionally beeps and speaks, then
 * replaceFragment shows PauseExercise6Fragment.
 */
package app.exercise4;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.pause2.PauseExercise5Fragment;
import exercise.pause2.PauseExercise6Fragment;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent05.PainEnt05;

public class ExerciseTimerFragment5 extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Total exercise seconds. The initial timer length and all progress values use it, even after
     * resumes.
     */
    private int seconds;
    /**
     * Assigned late in onCreateView, but only click handlers and finishCountdown use it, and both
     * run after the view exists.
     */
    private TtsSpeaker voice = null;
    /**
     * Set by pause, info and onPause. A tick seeing it cancels its own timer, and onFinish then
     * skips finishCountdown.
     */
    private boolean paused = false;
    /**
     * Set only before left or right navigate. It keeps a finishing timer from replacing the
     * fragment again.
     */
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    private GifImageView gifView;
    private SharedPreferences prefs;

    String title, description, gifUrl, voiceText, videoUrl;
    /**
     * Latest millisUntilFinished seen by a running tick, used as the resume length. It stays 0
     * before the first tick.
     */
    private long remainingMillis = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = PainEnt05.exerciseTitle5;
        description = PainEnt05.exerciseDesc5;
        gifUrl = PainEnt05.exerciseGif5;
        videoUrl= PainEnt05.exerciseVideo5;
        // voiceText is exerciseTitle6, spoken when moving forward. Left speaks this screen's own
        // title instead.
        voiceText= PainEnt05.exerciseTitle6;

        TextView exercise = view.findViewById(R.id.titulo);
        exercise.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);


        // Final snapshots of the values, captured by the info listener.
        final String titleText = title;
        final String descText = description ;
        final String gifText = gifUrl ;
        final String videoText =videoUrl;

        ImageView ejer5 = view.findViewById(R.id.ejer5);
        ejer5.setImageResource(R.drawable.ic_tool_8);
        // LayoutParams height is in pixels, giving a 100 px tall icon, set before the view is
        // returned.
        ejer5.getLayoutParams().height = 100;


        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                // The countdown stops at its next tick. On return only the GIF restarts through
                // onStart, and the timer waits for resume.
                paused = true;

                Intent intento = new Intent(getContext(), DetailActCls.class);
                intento.putExtra("titulo", titleText);
                intento.putExtra("desc", descText);
                intento.putExtra("gif", gifText);
                intento.putExtra("video", videoText);
                startActivity(intento);


            }
        });




        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException on a non-integer string. For example "45" gives a
        // first timer of 45000 ms.
        seconds = Integer.parseInt(PainEnt05.exerciseSeconds);

        ImageView resume = view.findViewById(R.id.continuar);
        resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();

                paused = false;
                leaving = false;

                // The kept timer is cancelled first. Pausing stops a timer only via the flags in
                // onTick.
                if (countdownTimer != null) countdownTimer.cancel();
                // Continues from the last running tick. Progress still divides by the full length,
                // so 9000 ms left of 45 s gives 9000 / 450 = 20.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || leaving) return;
                        finishCountdown();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(paused || leaving) {
                            cancel();
                        } else {
                            // Truncated to whole seconds: 8999 ms shows 8.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // remaining time as a percentage of the full duration
                            int progress = (int) ((millisUntilFinished / (seconds * 10)));
                            // With seconds = 45, 22500 ms left gives 22500 / 450 = 50.
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();
                // Key "voz" defaults to true when nothing is stored.
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_weiter);
                    voice.speak(pause);
                }
            }
        });




        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    voice.speak(pause);
                }
                // Only the flag changes here. The timer cancels on its next tick, so
                // remainingMillis keeps the last running value.
                paused = true;

            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                // Flags go up before navigation. The old timer then cancels on its next tick, and
                // its onFinish returns early.
                leaving = true;

                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    voice.speak(pause + title);
                }
                // Announces the pausa string plus this screen's title, then shows
                // PauseExercise5Fragment.
                replaceFragment(new PauseExercise5Fragment());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                leaving = true;

                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    voice.speak(pause + voiceText);
                }
                // Same destination and announcement as finishCountdown, without the beep.
                replaceFragment(new PauseExercise6Fragment());
            }
        });



        // These views must be found before the timer below starts, because its ticks use both.
        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree rotation flips the bar, so it empties from the opposite end.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        voice = new TtsSpeaker();
        voice.init(getContext());

        // Configurar el contador
        countdownTimer = new CountdownTimer(seconds * 1000, 100) {
            @Override
            public void onFinish() {
                // A timer stopped by a flag ends silently.
                if (paused || leaving) return;
                finishCountdown();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if(paused || leaving) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // remaining time as a percentage of the full duration
                    int progress = (int) ((millisUntilFinished / (seconds * 10)));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();


        return view;
    }



    /**
     * Runs only from onFinish with both flags clear. It zeroes the bar, beeps when "pito" (default
     * true) allows, speaks the next title when "voz" allows, then navigates.
     */
    private void finishCountdown() {

        progressBar.setProgress(0);

        if (prefs.getBoolean("pito", true)) AlertSound.playAlert(getContext());

        if (prefs.getBoolean("voz", true)) {
            String pause = getResources().getString(R.string.pausa);
            voice.speak(pause + voiceText);
        }

        replaceFragment(new PauseExercise6Fragment());



    }


    /**
     * Marks paused so the timer cancels itself. onStart restarts only the GIF, and the countdown
     * needs resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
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




    /**
     * Swaps R.id.content_main in the parent fragment manager, removing this fragment. commit only
     * schedules the transaction.
     */
    public void replaceFragment(Fragment fragment)
    {

        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();

    }

}
