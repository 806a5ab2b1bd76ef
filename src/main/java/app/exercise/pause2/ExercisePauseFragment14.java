/*
 * Runs a rest countdown that shows the CoolEnt08 exercise 14 title and gif, counts
 * CoolEnt08.restSeconds down as text and on a progress bar, and at zero can beep and speak the
 * title before replacing itself with CoolDownExerciseThreeFragment. Every handler and timer
 * callback reads or writes the shared flags paused and isDismissClicked. Apart from continue, the
 * handlers only set flags; the running timer notices them at its next tick and cancels itself.
 * Continue clears the flags and restarts counting from remainingTimeChronometer. Left goes to
 * CoolDownExerciseTwoFragment and right to CoolDownExerciseThreeFragment, both through
 * replaceFragment.
 */
package app.exercise.pause2;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise6.CoolDownExerciseThreeFragment;
import app.exercise6.CoolDownExerciseTwoFragment;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.sound.AlertSound;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;

public class ExercisePauseFragment14 extends Fragment {
    private SharedPreferences sharedpreferences;
    String titulo, desc, gif, video, tituloLeft;
    private TextView timerTextChronometer;
    private ProgressBar progressBarTimer;
    private TtsSpeaker repro = null;
    private int timerDuration;
    /**
     * True after pause, info, onPause, left or right. A timer that ticks while it is set cancels
     * itself, and only continue resets it to false.
     */
    private boolean paused = false;
    /**
     * Raised only by the navigation buttons so that a late tick or finish from this screen cannot
     * act after the replace; continue lowers it.
     */
    private boolean isDismissClicked = false;
    private CountdownTimer countdownTimer;
    private GifImageView gifImageView2;
    /**
     * Last remaining time, in milliseconds, written by a tick that ran with both flags clear. It
     * is 0 before the first such tick, and every continue timer starts from it.
     */
    private long remainingTimeChronometer=0;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // Only the left button speaks this exercise-13 title; the rest of the screen shows
        // exercise 14.
        tituloLeft = CoolEnt08.exercise13Title;
        titulo = CoolEnt08.exercise14Title;
        desc = CoolEnt08.exercise14Desc;
        gif = CoolEnt08.exercise14Gif;
        video = CoolEnt08.exercise14Video;
        TextView tit = root.findViewById(R.id.titulo);
        tit.setText(titulo);
        gifImageView2 = root.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(gifImageView2);
        ImageView imagen = root.findViewById(R.id.ejer14);
        imagen.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon outline and paints it in the dark red colour.
        imagen.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams layoutParams = imagen.getLayoutParams();
        layoutParams.height = 100;
        String finalTitulo = titulo;
        String finalDesc = desc;
        String finalGif = gif;
        String finalVideo = video;
        LinearLayout linearLayout = root.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifImageView2.stopAnimation();
                // The countdown stops at its next tick while the detail screen is shown. Coming
                // back restarts the gif in onResume but not the timer, which waits for continue.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // To pass any data to next activity
                intent.putExtra("titulo", finalTitulo);
                intent.putExtra("desc", finalDesc);
                intent.putExtra("gif", finalGif);
                intent.putExtra("video", finalVideo);
                // start your next activity
                startActivity(intent);
            }
        });
        TextView textViewPausa = root.findViewById(R.id.textPausa);
        textViewPausa.setText(R.string.preparate);

        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // CoolEnt08.restSeconds must parse as an integer. Anything else throws NumberFormatException, and zero makes
        // the progress division throw ArithmeticException.
        timerDuration = Integer.parseInt(CoolEnt08.restSeconds);
        progressBarTimer = root.findViewById(R.id.progressBar);
        final int startAngle = 180;
        // The 180-degree turn reverses the direction in which the bar fills and empties.
        progressBarTimer.setRotation(startAngle);
        timerTextChronometer = root.findViewById(R.id.timer);
        repro=new TtsSpeaker();
        repro.init(this.getContext());

        // total time = duration * 1000 milliseconds
        long totalTime = timerDuration * 1000;
        // tick interval in milliseconds
        long oneSecond = 100;

        ImageView imageViewPause = root.findViewById(R.id.pausa);
        imageViewPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView2.stopAnimation();
                // Setting the flag is enough; the timer cancels itself at its next tick, and
                // remainingTimeChronometer keeps its last value for continue.
                paused = true;
                if(sharedpreferences.getBoolean("voz", true)) {
                    String s= getResources().getString(R.string.sn_pause);
                    repro.speak(s);
                }
            }
        });
        ImageView left = root.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Setting both flags first means a pending tick cancels the timer and a pending
                // finish returns instead of replacing again.
                isDismissClicked = true;

                if(sharedpreferences.getBoolean("voz", true)) {
                    String s = tituloLeft;
                    repro.speak(s);
                }
                replaceFragment(new CoolDownExerciseTwoFragment());
            }
        });
        ImageView right = root.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                isDismissClicked = true;

                if(sharedpreferences.getBoolean("voz", true)) {
                    String s = titulo;
                    repro.speak(s);
                }
                replaceFragment(new CoolDownExerciseThreeFragment());
            }
        });
        ImageView cancel = root.findViewById(R.id.continuar);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(sharedpreferences.getBoolean("voz", true)) {
                    String s= getResources().getString(R.string.sn_weiter);
                    repro.speak(s);
                }
                // gif
                gifImageView2.startAnimation();
                paused = false;
                // Cleared before the new timer starts, since its first tick would otherwise cancel
                // it.
                isDismissClicked = false;
                // Continue cancels the timer kept in countdownTimer and starts a fresh one from the
                // last recorded remaining time.
                if (countdownTimer != null) countdownTimer.cancel();
                // If the last recorded tick had 8700 ms left, the countdown resumes showing 8; if
                // no tick was recorded yet, it starts from 0.
                countdownTimer = new CountdownTimer(remainingTimeChronometer, oneSecond) {

                    // Callback function, fired on regular interval
                    @Override
                    public void onTick(long millisUntilFinished) {

                        if(!paused && !isDismissClicked)
                        {
                            timerTextChronometer.setText(String.valueOf(millisUntilFinished / 1000));
                            int progress = (int)(millisUntilFinished /(timerDuration*10) );
                            progressBarTimer.setProgress(progress);
                            remainingTimeChronometer = millisUntilFinished;

                        }
                        else
                        {
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || isDismissClicked) return;

                        // Unlike the first timer's finish, this one does not beep, does not speak
                        // and does not reset the bar.
                        replaceFragment(new CoolDownExerciseThreeFragment());
                    }
                }.start();
            }
        });
        // Counts timerDuration * 1000 ms, ticking every 100 ms as set in oneSecond.
        CountdownTimer countDownTimer = new CountdownTimer(totalTime, oneSecond) {

            // Callback function, fired on regular interval
            @Override
            public void onTick(long millisUntilFinished) {

                if(!paused && !isDismissClicked)
                {
                    // Whole seconds by integer division, so 1999 ms shows as 1.
                    timerTextChronometer.setText(String.valueOf(millisUntilFinished / 1000));

                    // Percent of the rest left: with 20 seconds the divisor is 200, so 20000 ms
                    // gives 100 and 5000 ms gives 25.
                    int progress = (int)(millisUntilFinished / (timerDuration*10));
                    progressBarTimer.setProgress(progress);
                    remainingTimeChronometer = millisUntilFinished;
                }
                else
                {
                    this.cancel();
                }
            }

            // Callback function, fired
            // when the time is up
            @Override
            public void onFinish() {
                // Paused or navigated-away screens must not advance on their own.
                if (paused || isDismissClicked) return;

                // The beep and the spoken title are switched separately, and each is on by
                // default.
                if(sharedpreferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if(sharedpreferences.getBoolean("voz", true)) {
                    String s = titulo;
                    repro.speak(s);
                }

                progressBarTimer.setProgress(0);
                replaceFragment(new CoolDownExerciseThreeFragment());
            }
        };
        countdownTimer = countDownTimer;
        countDownTimer.start();
        return root;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        gifImageView2.stopAnimation();
        // The countdown halts at its next tick and remains halted after onResume until continue is
        // pressed.
        paused = true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The gif restarts but paused stays true, so the number and bar do not move.
        gifImageView2.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView2.stopAnimation();
    }

    /**
     * Puts the given fragment in content_main of the parent fragment manager; commit() schedules
     * the swap instead of doing it immediately.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment); // give your fragment container id in first parameter
        transaction.commit();
    }
}
