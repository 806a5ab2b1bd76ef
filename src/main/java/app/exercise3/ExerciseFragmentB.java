/*
 * Runs the timed screen for WaEnt03 entry 10. The countdown and the click handlers coordinate
 * through the shared pause, skip and lastPosition fields. A set flag makes the running timer
 * cancel itself at its next tick, and play starts a new timer from the saved remaining time. An
 * uninterrupted finish and the right button both lead to ExercisePauseAltFragment. The left button
 * instead goes to ExercisePauseFragment, announcing this entry's own title.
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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.pause.ExercisePauseAltFragment;
import exercise.pause.ExercisePauseFragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est03.WaEnt03;

/**
 * Fragment that owns one countdown at a time and replaces itself in content_main when the user
 * skips or the time runs out.
 */
public class ExerciseFragmentB extends Fragment {
    // Text To Speech
    private TtsSpeaker speaker = null;

    private SharedPreferences pref_Con;
    private GifImageView gifImageView;
    private ProgressBar progressBar;
    /**
     * Raised by every stopping path (info, pause, left, right, onPause) and lowered only by play.
     * The timer reads it on each tick.
     */
    private boolean pause = false;
    /**
     * Raised only by the left and right buttons, which also navigate away.
     */
    private boolean skip = false;
    /**
     * The most recent timer, which play cancels before building the next one.
     */
    private CountdownTimer countdownTimer;
    private TextView timer;
    /**
     * Parsed seconds for the entry. Because the progress divisor is exerciseTime * 10, a value of
     * 0 cannot be used.
     */
    private int exerciseTime;

    /**
     * Last live remaining time in milliseconds. It is 0 before the first unpaused tick.
     */
    private long lastPosition = 0;

    /**
     * Called only by an onFinish that saw neither flag set. It zeroes the bar and plays the
     * enabled cues before moving to ExercisePauseAltFragment.
     */
    private void onExerciseTimeout() {
        progressBar.setProgress(0);

        // getBoolean falls back to true, so the alert plays unless the setting was stored as
        // false.
        if (pref_Con.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (pref_Con.getBoolean("voz", true)) {
        	String pause = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa);
        	// The spoken cue joins the pausa string with procedimiento, which holds
        	// WaEnt03.exerciseTitle11, the following entry.
        	speaker.speak(pause + procedimiento);
        }

        replaceFragment(new ExercisePauseAltFragment());
    }

    /**
     * Entry 10 texts are loaded into the first four, and the next entry's title goes into
     * procedimiento.
     */
    String titulo2, procedimiento2, videoImagen2, img2,procedimiento;
    /**
     * Inflates the shared exercise layout and assigns the preferences, duration, bar, timer text
     * and speaker before starting the first countdown. The callbacks depend on all of these being
     * set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(stretch.exercise.flexibility.stretchingexercises.R.layout.fragment_clase_ejercicio, container, false);

        // Datos del ejercicio
        titulo2 = WaEnt03.exerciseTitle10;
        procedimiento2 = WaEnt03.exerciseDesc10;
        img2 = WaEnt03.gif10;
        videoImagen2 = WaEnt03.video10;
        procedimiento = WaEnt03.exerciseTitle11;
        TextView titulo = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.titulo);

        titulo.setText(titulo2);

        gifImageView = (GifImageView) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gifImageView);
        ImageLoader.with(this).load(img2).into(gifImageView);

        // Copied into finals so the anonymous info listener can capture them.
        final String fn_tv = titulo2;
        final String fn_desc_tv = procedimiento2;
        final String fn_im_atri = img2;
        final String fn_video_atri = videoImagen2;


        // The ejer10 indicator gets the ic_tool_8 drawable and a 100-pixel height.
        ImageView images1=(ImageView)view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.ejer10);
        images1.setImageResource(stretch.exercise.flexibility.stretchingexercises.R.drawable.ic_tool_8);
        images1.getLayoutParams().height=100;

        final LinearLayout info = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.info);
        // The detail activity opens with the countdown paused, and it stays paused until play is
        // pressed.
        info.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
            	pause = true;
            	Intent intent =new Intent(getContext(),DetailActCls.class);
            	intent.putExtra("titulo",fn_tv);
            	intent.putExtra("desc", fn_desc_tv);
            	intent.putExtra("gif",fn_im_atri);
            	intent.putExtra("video",fn_video_atri);
            	startActivity(intent);
            }
        });

        // Obtener valor de las configuraciones
        pref_Con = PreferenceManager.getDefaultSharedPreferences(getContext());
        String time = WaEnt03.exerciseSecs;
        // A non-numeric exerciseSecs makes parseInt throw NumberFormatException here.
        exerciseTime = Integer.parseInt(time);

        final ImageView play = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.continuar);
        // Resumes from the saved time. The flags are cleared before the new timer starts, so its
        // first tick is not treated as paused.
        play.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                gifImageView.startAnimation();
                pause = false;
                skip = false;
                // A new timer restarts from the last recorded remaining time, since the previous
                // one cancelled itself or is cancelled below.
                final long restart = lastPosition;

                // Configuracion del tiempo dado
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(restart, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // When a flag is set, the timer cancels itself. lastPosition then keeps
                        // the last live value.
                        if (!pause && !skip) {
                            timer.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress is remaining ms over exerciseTime * 10. For 20 seconds that
                            // divisor is 200, so 10000 ms left gives 50.
                            int timeLeft = (int) (millisUntilFinished/(exerciseTime * 10));
                        	progressBar.setProgress(timeLeft);
                        	lastPosition = millisUntilFinished;
                        } else {
                        	cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A late finish after pause or skip must not navigate a second time.
                        if (pause || skip) return;
                        onExerciseTimeout();
                    }
                }.start();

                if (pref_Con.getBoolean("voz", true)) {
                    String manual = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_weiter);
                    speaker.speak(manual);
                }
            }
        });

        final ImageView pausa = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.pausa);
        // Stops the animation, speaks if enabled and sets the flag. The timer stops on its next
        // tick.
        pausa.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                if (pref_Con.getBoolean("voz", true)) {
                    String manual = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_pause);
                    speaker.speak(manual);
                }
            	pause = true;
            }
        });

        final ImageView leftBtn = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.left);
        // Skips backward. Both flags are set so the countdown cannot also time out, and the spoken
        // cue uses this entry's titulo2.
        leftBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                pause = true;
                skip = true;
                if (pref_Con.getBoolean("voz", true)) {
                	String pause = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa);
                	speaker.speak(pause + titulo2);
                }
                // Goes to ExercisePauseFragment, a different screen from the one the timeout and
                // the right button open.
                replaceFragment(new ExercisePauseFragment());
            }
        });

        final ImageView rightBtn = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.right);
        // Skips forward to the same screen the timeout reaches, without the alert or the bar
        // reset.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pause = true;
                skip = true;
                if (pref_Con.getBoolean("voz", true)) {
                	String pause = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa);
                	speaker.speak(pause + procedimiento);
                }
                replaceFragment(new ExercisePauseAltFragment());
            }
        });

        //initialise Progress Bar
        progressBar = (ProgressBar)view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.progressBar);
        // The 180-degree rotation mirrors the bar, so it empties from the opposite side.
        progressBar.setRotation(180);

        //Timer
        timer= view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.timer);

        //initialise TTS
        speaker = new TtsSpeaker();
        // Must exist before the timer and the buttons can call speak.
        speaker.init(getContext());

        // Configuracion del tiempo dado
        final long exTime = exerciseTime * 1000;
        // The full duration in milliseconds, for example 20 seconds becomes 20000.
        countdownTimer = new CountdownTimer(exTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!pause && !skip) {
                    timer.setText(String.valueOf(millisUntilFinished / 1000));
                    int timeLeft = (int) (millisUntilFinished/(exerciseTime * 10));
                    progressBar.setProgress(timeLeft);
                    lastPosition = millisUntilFinished;
                } else {
                	cancel();
                }
            }

            @Override
            public void onFinish() {
                if (pause || skip) return;
                onExerciseTimeout();
            }
        }.start();

        return view;
    }

    /**
     * Sets pause so the countdown halts. onResume does not clear it, so play is needed to
     * continue.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        pause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Replaces whatever fills content_main with the given fragment. The change is committed
     * asynchronously and is not added to the back stack.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(stretch.exercise.flexibility.stretchingexercises.R.id.content_main, someFragment);
        transaction.commit();
    }
}
