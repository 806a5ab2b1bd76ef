/*
 * Runs a timed screen for one WaEnt03 entry. onCreateView shows its title and gif, parses
 * WaEnt03.exerciseSecs and wires the info, play, pause, left and right controls, then starts a
 * countdown at once. The countdown callbacks and the click handlers share the pause, skip and
 * lastPosition fields. Any handler that sets pause or skip makes the live timer cancel itself on
 * its next tick. Play builds a replacement timer from lastPosition. A countdown that finishes
 * uninterrupted goes through onExerciseTimeout to the next pause screen.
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
import exercise.pause.ExercisePauseFragmentTwo;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est03.WaEnt03;

/**
 * Timed screen for WaEnt03 entry 1. It counts down WaEnt03.durationSeconds, drives the timer text
 * and progress bar, and swaps in ExercisePauseFragmentTwo on timeout or on the right button.
 */
public class ExerciseFragmentA extends Fragment {
    // Text To Speech
    private TtsSpeaker speaker = null;

    // Configs
    private SharedPreferences pref_Con;
    /**
     * Animated exercise image. The pause paths stop it, and play and onResume start it again.
     */
    private GifImageView gifImageView;
    private ProgressBar progressBar;
    /**
     * Set by the info, pause, left and right handlers and by onPause, and cleared only by play. A
     * timer that sees it on a tick cancels itself, and its onFinish does nothing.
     */
    private boolean pause = false;
    /**
     * Set only together with pause by the right button, so a skipped screen can never also reach
     * onExerciseTimeout.
     */
    private boolean skip = false;
    /**
     * Keeps the latest timer so play can cancel it before starting another, leaving one live
     * countdown.
     */
    private CountdownTimer countdownTimer;
    private TextView timer;
    /**
     * Whole seconds parsed from WaEnt03.exerciseSecs. It is also the base of the progress divisor,
     * so it must be nonzero.
     */
    private int exerciseTime;

    /**
     * Milliseconds left at the last unpaused tick. It stays 0 until such a tick happens, so
     * pressing play earlier starts a countdown of 0.
     */
    private long lastPosition = 0;

    /**
     * Reached only from a finish that was neither paused nor skipped. It empties the bar, gives
     * the cues the preferences allow, then navigates.
     */
    private void onExerciseTimeout() {
        progressBar.setProgress(0);

        // Both preference flags default to true when unset, so the alert and the speech are on
        // until turned off.
        if (pref_Con.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (pref_Con.getBoolean("voz", true)) {
        	// Inside this block the local name pause shadows the boolean field. The speech is the
        	// pausa string followed by procedimiento, which holds the next entry's title.
        	String pause = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa);
        	speaker.speak(pause + procedimiento);
        }

        replaceFragment(new ExercisePauseFragmentTwo());
    }

    /**
     * Filled in onCreateView. The first four describe entry 1, while procedimiento takes entry 2's
     * title for the spoken cue.
     */
    String titulo2, procedimiento2, videoImagen2, img2,procedimiento;
    /**
     * Sets things up in a fixed order: data and listeners first, then preferences and duration,
     * the bar, the timer text and the speaker, and last the first countdown. Every field the
     * callbacks touch is therefore assigned before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(stretch.exercise.flexibility.stretchingexercises.R.layout.fragment_clase_ejercicio, container, false);

        // Datos del ejercicio
        titulo2 = WaEnt03.exerciseTitle1;
        procedimiento2 = WaEnt03.exerciseDesc1;
        img2 = WaEnt03.gif01;
        videoImagen2 = WaEnt03.video01;
        procedimiento = WaEnt03.exerciseTitle2;
        TextView titulo = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.titulo);
        titulo.setText(titulo2);
        gifImageView = (GifImageView) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gifImageView);
        ImageLoader.with(this).load(img2).into(gifImageView);

        // Final local copies that the anonymous info listener can capture.
        final String fn_tv = titulo2;
        final String fn_desc_tv = procedimiento2;
        final String fn_im_atri = img2;
        final String fn_video_atri = videoImagen2;

        // Marks the ejer1 indicator with the ic_tool_8 drawable at a height of 100 pixels.
        ImageView images1=(ImageView)view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.ejer1);
        images1.setImageResource(stretch.exercise.flexibility.stretchingexercises.R.drawable.ic_tool_8);
        images1.getLayoutParams().height=100;
        images1.getLayoutParams().height=100;

        //Boton de informacion
        final LinearLayout info = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.info);
        // Pauses before opening the detail screen. Nothing restarts the timer on return, so the
        // user resumes with play.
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
        // Integer.parseInt throws NumberFormatException when exerciseSecs is not a plain integer,
        // which aborts onCreateView.
        exerciseTime = Integer.parseInt(time);

        // Boton continuar
        final ImageView play = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.continuar);
        // Clears both flags, restarts the animation and replaces the countdown with one that runs
        // only the lastPosition milliseconds still left.
        play.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                gifImageView.startAnimation();
                pause = false;
                skip = false;
                // The old timer is cancelled and a fresh one resumes from the last recorded
                // position.
                final long restart = lastPosition;

                // Configuracion del Timer
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(restart, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // A pause or skip is noticed here. Cancelling leaves lastPosition at the
                        // value from the last live tick, which play later resumes from.
                        if (!pause && !skip) {
                            // Integer division truncates, so 15999 ms shows as 15.
                            timer.setText(String.valueOf(millisUntilFinished / 1000));
                            // With exerciseTime 30 the divisor is 300, so 30000 ms left gives 100
                            // and 15000 ms gives 50. The value falls toward 0 over the run.
                            int timeLeft = (int) (millisUntilFinished/(exerciseTime * 10));
                        	progressBar.setProgress(timeLeft);
                        	lastPosition = millisUntilFinished;
                        } else {
                        	cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Ignores a finish that arrives after a pause or skip.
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

        // Boton pausa
        final ImageView pausa = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.pausa);
        // Only raises the flag and speaks. The running timer stops itself on its next tick.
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

        // Boton izquierda
        final ImageView leftBtn = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.left);
        // Here the left button does exactly what the pause button does.
        leftBtn.setOnClickListener(new View.OnClickListener(){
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

        // Boton derecha - saltar ejercicio
        final ImageView rightBtn = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.right);
        // Sets both flags before navigating, so the live timer cancels on its next tick and its
        // finish is ignored.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pause = true;
                skip = true;
                if (pref_Con.getBoolean("voz", true)) {
                	String pause = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa);
                	speaker.speak(pause + procedimiento);
                }
                // Same destination as onExerciseTimeout, but without the alert or the bar reset.
                replaceFragment(new ExercisePauseFragmentTwo());
            }
        });

        //initialise Progress Bar
        progressBar = (ProgressBar)view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.progressBar);
        // Rotated by 180 degrees so the shrinking value drains from the mirrored side.
        progressBar.setRotation(180);

        //Timer
        timer= view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.timer);

        //initialise TTS
        speaker = new TtsSpeaker();
        // Created before any timer starts, because onExerciseTimeout and the handlers call speak
        // on it.
        speaker.init(getContext());

        // Configuracion del Timer
        final long exTime = exerciseTime * 1000;
        // The first run covers the full duration, for example exerciseTime 30 gives 30000 ms. Its
        // callbacks match the ones play creates.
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
     * Pauses the countdown through the flag. onResume restarts only the animation, so the timer
     * waits for play.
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
     * Puts the given fragment into content_main through the parent fragment manager. No back stack
     * entry is added, and commit schedules the change instead of running it at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(stretch.exercise.flexibility.stretchingexercises.R.id.content_main, someFragment);
        transaction.commit();
    }
}
