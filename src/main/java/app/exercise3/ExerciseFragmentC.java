/*
 * Drives the countdown screen for WaEnt03 entry 11. A first timer starts in onCreateView. The
 * click handlers and onPause stop it indirectly by setting the pause or skip flags that its tick
 * checks. Play replaces it with a timer resuming from lastPosition. A clean finish or the right
 * button leads to ExercisePauseFragment1 after optional cues naming entry 12. The left button goes
 * to ExercisePauseAltFragment and names entry 11 itself.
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
import exercise.pause.ExercisePauseFragment1;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est03.WaEnt03;

/**
 * Fragment keeping one countdown and one speaker, whose handlers navigate by replacing
 * content_main.
 */
public class ExerciseFragmentC extends Fragment {
    // Text To Speech
    private TtsSpeaker speaker = null;

    private SharedPreferences pref_Con;
    private GifImageView gifImageView;
    private ProgressBar progressBar;
    /**
     * The shared stop signal. Info, pause, left, right and onPause set it, and only play clears
     * it.
     */
    private boolean pause = false;
    /**
     * Marks a screen the user has left through the left or right button, so no timeout follows.
     */
    private boolean skip = false;
    /**
     * Referenced so play can cancel the previous countdown before creating the next.
     */
    private CountdownTimer countdownTimer;
    private TextView timer;
    /**
     * Duration in seconds from WaEnt03.exerciseSecs. Multiplied by 10, it divides every tick, so
     * it must not be 0.
     */
    private int exerciseTime;

    /**
     * Remaining milliseconds at the latest live tick, with an initial value of 0.
     */
    private long lastPosition = 0;

    /**
     * Ends a countdown that finished without interruption. It resets the bar, plays the alert and
     * speech if enabled, and then navigates.
     */
    private void onExerciseTimeout() {
        progressBar.setProgress(0);

        // Unset flags read as true, so both cues default to on.
        if (pref_Con.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (pref_Con.getBoolean("voz", true)) {
        	// A local String named pause hides the boolean field here. The cue reads the pausa
        	// string plus entry 12's title.
        	String pause = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa);
        	speaker.speak(pause + procedimiento);
        }

        replaceFragment(new ExercisePauseFragment1());
    }

    /**
     * The first four hold entry 11's data. procedimiento holds WaEnt03.exerciseTitle12, which the
     * timeout and right-button cues speak.
     */
    String titulo2, procedimiento2, videoImagen2, img2,procedimiento;
    /**
     * Sets every field the callbacks use, including preferences, duration, bar, timer text and
     * speaker, and starts the first countdown only after that.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(stretch.exercise.flexibility.stretchingexercises.R.layout.fragment_clase_ejercicio, container, false);

        // Datos del ejercicio
        titulo2 = WaEnt03.exerciseTitle11;
        procedimiento2 = WaEnt03.exerciseDesc11;
        img2 = WaEnt03.gif11;
        videoImagen2 = WaEnt03.video11;
        procedimiento = WaEnt03.exerciseTitle12;
        TextView titulo = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.titulo);

        titulo.setText(titulo2);

        gifImageView = (GifImageView) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gifImageView);
        ImageLoader.with(this).load(img2).into(gifImageView);

        // Final captures of the values for the info listener.
        final String fn_tv = titulo2;
        final String fn_desc_tv = procedimiento2;
        final String fn_im_atri = img2;
        final String fn_video_atri = videoImagen2;


        // Shows ic_tool_8 in the ejer11 indicator and sets its height to 100 pixels.
        ImageView images1=(ImageView)view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.ejer11);
        images1.setImageResource(stretch.exercise.flexibility.stretchingexercises.R.drawable.ic_tool_8);
        images1.getLayoutParams().height=100;

        final LinearLayout info = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.info);
        // Pauses and shows the detail screen. The countdown remains halted afterwards until play.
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
        // parseInt fails with NumberFormatException if exerciseSecs is not an integer.
        exerciseTime = Integer.parseInt(time);

        final ImageView play = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.continuar);
        // Starts the animation, clears the flags and creates a timer over only the milliseconds
        // left in lastPosition.
        play.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                gifImageView.startAnimation();
                pause = false;
                skip = false;
                // The earlier timer is cancelled, and a new one continues from the saved
                // position.
                final long restart = lastPosition;

                // Configuracion del tiempo dado
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(restart, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // A tick that finds a flag set cancels its own timer. Only unpaused ticks
                        // update the view and lastPosition.
                        if (!pause && !skip) {
                            timer.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining ms divided by exerciseTime * 10. With 45 seconds the
                            // divisor is 450, so 45000 ms gives 100 and 9000 ms gives 20.
                            int timeLeft = (int) (millisUntilFinished/(exerciseTime * 10));
                        	progressBar.setProgress(timeLeft);
                        	lastPosition = millisUntilFinished;
                        } else {
                        	cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Finish events after a pause or skip are dropped.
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
        // The pause button only signals. The timer notices on its next tick.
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
        // Backward skip. It sets both flags first, speaks this entry's titulo2 and opens
        // ExercisePauseAltFragment.
        leftBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                pause = true;
                skip = true;
                if (pref_Con.getBoolean("voz", true)) {
                	String pause = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa);
                	speaker.speak(pause + titulo2);
                }
                replaceFragment(new ExercisePauseAltFragment());
            }
        });

        final ImageView rightBtn = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.right);
        // Forward skip to ExercisePauseFragment1, the timeout's destination, without the alert or
        // the bar reset.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pause = true;
                skip = true;
                if (pref_Con.getBoolean("voz", true)) {
                	String pause = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa);
                	speaker.speak(pause + procedimiento);
                }
                replaceFragment(new ExercisePauseFragment1());
            }
        });

        //initialise Progress Bar
        progressBar = (ProgressBar)view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.progressBar);
        // Turned by 180 degrees so the decreasing value empties from the mirrored side.
        progressBar.setRotation(180);

        //Timer
        timer= view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.timer);

        //initialise TTS
        speaker = new TtsSpeaker();
        // Initialized before the first countdown, since the timeout and the handlers speak through
        // it.
        speaker.init(getContext());

        // Configuracion del tiempo dado
        final long exTime = exerciseTime * 1000;
        // The full run, for example 45 seconds becomes 45000 ms. It uses the same tick and finish
        // rules as the play timer.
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
     * The flag set here stops the countdown. Coming back restarts the animation only.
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
     * Swaps the given fragment into content_main without a back stack entry. commit applies the
     * change later, not immediately.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(stretch.exercise.flexibility.stretchingexercises.R.id.content_main, someFragment);
        transaction.commit();
    }
}
