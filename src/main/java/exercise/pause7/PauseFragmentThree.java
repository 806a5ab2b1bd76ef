/*
 * Runs a rest countdown that shows exercise 15's title, GIF and details from the WEnt06 static
 * fields, then moves on to FinalExercisePageFragment. Buttons and lifecycle callbacks steer the
 * running CountdownTimer through the shared paused and goRest flags: setting either makes the
 * timer cancel at its next tick. Continue clears both and restarts from the remembered
 * millisUntilFinished. Finishing unpaused, or pressing an arrow, calls showFragment, which swaps
 * this fragment out of R.id.content_main. Voice prompts follow the "voz" default preference and
 * the end beep follows "pito".
 */
package exercise.pause7;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise2.ExercisePageFragment;
import exercise2.FinalExercisePageFragment;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06.WEnt06;

public class PauseFragmentThree extends Fragment {

    private ProgressBar progressBar;
    private TextView timerView;
    private SharedPreferences preferences;
    /**
     * Rest length in whole seconds from WEnt06.restSeconds; it fixes the first timer's length and
     * is the base of the progress percentage.
     */
    private int pauseSeconds;

    private GifImageView gifView;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, the arrows and onPause, and cleared only by continue; while true, each
     * tick cancels its timer and onFinish returns early.
     */
    private boolean paused = false;
    /**
     * Set only by the arrows, which leave the screen; it is tested together with paused.
     */
    private boolean goRest = false;
    /**
     * The live timer; continue cancels it before assigning a new one, so an old timer cannot run
     * alongside the new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds saved by the latest unpaused tick, starting at 0; continue counts
     * down again from here.
     */
    private long millisUntilFinished = 0;

    /**
     * Exercise 14's title, announced by the left arrow.
     */
    String leftTitle;
    String title;
    String description;
    String gif;
    String video;

    /**
     * Sets up every control before starting the first timer at the end, so the view comes back
     * with the rest already counting down.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        //recue√©rame datos

       leftTitle = WEnt06.exerciseTitle14;
       // The screen itself describes exercise 15; leftTitle alone comes from exercise 14.
       title = WEnt06.exerciseTitle15;
       description = WEnt06.exerciseDesc15;
       gif = WEnt06.exerciseGif15;
       video = WEnt06.exerciseVideo15;

        //colocar el titulo
        TextView tt = view.findViewById(R.id.titulo);
        tt.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        // The GIF string from WEnt06 is loaded into the view that pause, info and the lifecycle
        // callbacks stop and start.
        ImageLoader.with(this).load(gif).into(gifView);

        ImageView exe = view.findViewById(R.id.ejer15);
        exe.setImageResource(R.drawable.ic_ejercicios);
        int color = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
        // Tints the ejer15 icon dark red; SRC_IN keeps its shape and replaces its colours.
        exe.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams le = exe.getLayoutParams();
        // LayoutParams height is in pixels, so this is 100 px on every density.
        le.height = 100;


        // Final copies that the info listener captures, holding the values read above.
        final String t = title;
        final String d = description;
        final String gi = gif;
        final String vi = video;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Halts the countdown at its next tick while the detail screen is open; onResume
                // leaves this set, so continue must be pressed afterwards.
                paused = true;
                Intent tutoriales = new Intent(getContext(), DetailActCls.class);

                // The extras titulo, desc, gif and video pass this exercise to DetailActCls.
                tutoriales.putExtra("titulo", t);
                tutoriales.putExtra("desc", d);
                tutoriales.putExtra("gif", gi);
                tutoriales.putExtra("video", vi);

                startActivity(tutoriales);

            }
        });

        TextView pausa = view.findViewById(R.id.textPausa);
        pausa.setText(R.string.preparate);


        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException for a non-numeric restSeconds, aborting
        // view creation.
        pauseSeconds = Integer.parseInt(WEnt06.restSeconds);


        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees so the falling progress value empties the bar from the opposite side.
        progressBar.setRotation(180);
        timerView = view.findViewById(R.id.timer);

        //configuracion voxes
        speaker = new TtsSpeaker();
        // A single speaker per created view handles every prompt below.
        speaker.init(getContext());

        // The multiplication happens in int before widening to long; for example, 45 s gives 45000
        // ms.
        long millisInFuture = pauseSeconds * 1000;

        ImageView para = view.findViewById(R.id.pausa);
        para.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                //stop gif
                gifView.stopAnimation();
                paused = true;
                // voz defaults to true, so prompts play unless that preference is turned off.
                if (preferences.getBoolean("voz", true)) {
                    final String spokenText = getResources().getString(R.string.sn_pause);
                    speaker.speak(spokenText);
                }

            }
        });

        ImageView ant = view.findViewById(R.id.left);
        // Sets both flags so the current timer cancels itself and cannot navigate as well, then
        // speaks exercise 14's title and shows ExercisePageFragment.
        ant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                goRest = true;
                if (preferences.getBoolean("voz", true)) {
                    final String spokenText = leftTitle;
                    speaker.speak(spokenText);
                }

                showFragment(new ExercisePageFragment());

            }
        });

        //continuar a la derecha
        ImageView next = view.findViewById(R.id.right);
        // The forward arrow speaks this exercise's title and opens FinalExercisePageFragment, the
        // same screen the finished countdown opens.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                goRest = true;

                if (preferences.getBoolean("voz", true)) {
                    final String spokenText = title;
                    speaker.speak(spokenText);
                }

                showFragment(new FinalExercisePageFragment());


            }
        });

        //continuar con el timer
        ImageView conti = view.findViewById(R.id.continuar);
        // Restarts counting after any stop: both flags are cleared and a new timer starts from the
        // saved millisUntilFinished. For example, 8300 ms saved means 8300 ms left.
        conti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (preferences.getBoolean("voz", true)) {
                    final String spokenText = getResources().getString(R.string.sn_weiter);
                    speaker.speak(spokenText);
                }


                //iniciar gif
                gifView.startAnimation();

                paused = false;
                goRest = false;

                // Resume the countdown from the remembered time
                if (countdownTimer != null) countdownTimer.cancel();
                // Cancelling first matters because, with the flags now false, an old timer still
                // alive would pass its tick check and keep counting.
                countdownTimer = new CountdownTimer(millisUntilFinished, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {


                        // The onTick parameter shadows the field, so the assignment below writes
                        // through PauseFragmentThree.this.
                        if (!paused && !goRest) {
                            timerView.setText(String.valueOf(millisUntilFinished / 1000));
                            // Equals ms * 100 / (s * 1000). For example, 45 s with 9000 ms left
                            // gives 9000 / 450 = 20.
                            int percentage = (int) (millisUntilFinished / (pauseSeconds * 10));
                            progressBar.setProgress(percentage);
                            //recordo lo millis
                            PauseFragmentThree.this.millisUntilFinished = millisUntilFinished;
                        } else cancel();

                    }

                    @Override
                    public void onFinish() {
                        // This resumed timer only navigates on completion; the beep, the spoken
                        // title and resetting the bar happen only in the first timer.
                        if (paused || goRest) return;

                        showFragment(new FinalExercisePageFragment());

                    }
                }.start();

            }
        });


        // First countdown for the whole rest, ticking every 100 ms from view creation.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (!paused && !goRest) {
                    // Integer division gives whole seconds, so 4999 ms shows 4.
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    // 100 at the start, dropping toward 0.
                    int percentage = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(percentage);
                    //recordo lo millis al final
                    PauseFragmentThree.this.millisUntilFinished = millisUntilFinished;
                } else cancel();

            }

            @Override
            public void onFinish() {
                // Guards against a flag set after the last tick, which would otherwise beep and
                // navigate from a stopped or abandoned screen.
                if (paused || goRest) return;

                // pito defaults to true as well.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    final String spokenText = title;
                    speaker.speak(spokenText);
                }

                // Clears the bar, which the final tick may have left above 0.
                progressBar.setProgress(0);
                showFragment(new FinalExercisePageFragment());

            }
        }.start();


        return view;

    }

    /**
     * Setting paused makes the timer cancel on its next tick; onResume only restarts the GIF, so
     * continue is needed to resume counting.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    /**
     * Stops the GIF once more; the countdown was already flagged in onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }


    /**
     * Puts the given fragment in place of whatever fills R.id.content_main. Nothing is added to
     * the back stack, and commit runs the change asynchronously on the main thread.
     */
    public void showFragment(Fragment fragment) {

        // Cargar el fragmento
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();

    }


}
