/*
 * Shows the rest period before exercise 02 as a countdown with the exercise title, GIF and an info
 * card, then hands over to the next exercise screen. onCreateView copies the exercise data and
 * rest length from static fields of M01Act, hooks up the buttons and starts the first timer. Each
 * tick taken while neither flag is set updates the seconds text and the progress bar and saves
 * remainingMillis. The paused and navigating flags make a running timer cancel itself from inside
 * its tick. The play button creates a new timer from remainingMillis. Every exit, by button or by
 * the timer running out, goes through replaceFragment.
 */
package app.pause2;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.timer2.Exercise01Fragment;
import exercise.timer2.ExerciseClassTwoFragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;

public class PauseFragmentB extends Fragment {

    /**
     * Upcoming exercise data plus prevTitle for the previous exercise, set in onCreateView and
     * used later by click handlers and timer callbacks.
     */
    String title, description, prevTitle, gifUrl, videoUrl;

    private TextView timerText;
    private GifImageView gifView;


    private ProgressBar progressBar;
    private SharedPreferences prefs;

    /**
     * Rest length in whole seconds. It gives the first timer's length and is the divisor for
     * progress in every timer, resumed ones included.
     */
    private int seconds;



    private TtsSpeaker voice = null;

    /**
     * Set by pause, info, navigation and onPause. When true, a running timer cancels itself at its
     * next tick and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Raised with paused whenever a left or right button swaps the fragment, so a still-scheduled
     * timer cannot navigate again. Only play resets it.
     */
    private boolean navigating = false;
    /**
     * Latest started timer, held so play can cancel it before starting another.
     */
    private CountdownTimer countdownTimer;

    /**
     * Milliseconds left at the last unpaused tick; play resumes from it. Until a tick runs it is
     * 0, so play pressed that early starts a 0 ms timer.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Exercise 02 is the one this rest precedes; exercise 01's title is only spoken when going
        // back.
        prevTitle = M01Act.exerciseTitle01;
        title = M01Act.exerciseTitle02;
        description = M01Act.exerciseDesc02;
        gifUrl = M01Act.exerciseGif02;
        videoUrl = M01Act.exerciseVideo02;


        TextView txt = rootView.findViewById(R.id.titulo);
        txt.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView ej2 = rootView.findViewById(R.id.ejer2);
        ej2.setImageResource(R.drawable.ic_ejercicios);
        ej2.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        // This height is in pixels; it is set before attachment, so the first layout uses it.
        ej2.getLayoutParams().height = 100;

        LinearLayout cardInfo = rootView.findViewById(R.id.info);
        cardInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                // Halts the countdown so it cannot finish and navigate while the detail activity
                // covers this screen; it resumes only through play.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });

        TextView textPausa = rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);



        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // restSeconds has to be an integer string, otherwise parseInt throws NumberFormatException
        // before the view is returned.
        int timer = Integer.parseInt(M01Act.restSeconds);
        seconds = timer;

        // int multiplication widened to long, e.g. 45 s gives 45000 ms.
        long millisInFuture = seconds * 1000;

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // A 180 degree rotation reverses the fill direction, so the shrinking progress empties
        // from the other end.
        progressBar.setRotation(180);

        timerText = rootView.findViewById(R.id.timer);

        // Create Voice
        voice = new TtsSpeaker();
        voice.init(getContext());

        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                // Only the flag is set. The running timer sees it on its next tick and cancels,
                // keeping remainingMillis at the last shown value.
                paused = true;
                //Speak
                if (prefs.getBoolean("voz", true)){
                    String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }
            }
        });

        ImageView anterior = rootView.findViewById(R.id.left);
        anterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                // Setting navigating before the transaction makes the old timer's remaining
                // callbacks inert once this fragment is gone.
                navigating = true;
                if (prefs.getBoolean("voz", true)){
                    voice.speak(prevTitle);
                }

                replaceFragment(new Exercise01Fragment());
            }
        });

        ImageView siguiente = rootView.findViewById(R.id.right);
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)){
                    // Going forward speaks title, the exercise being moved to.
                    voice.speak(title);
                }

                replaceFragment(new ExerciseClassTwoFragment());
            }
        });

        ImageView play = rootView.findViewById(R.id.continuar);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)){
                    String text = getResources().getString(R.string.sn_weiter);
                    voice.speak(text);
                }

                gifView.startAnimation();

                // Both flags are cleared first, otherwise the new timer's first tick would cancel
                // it immediately.
                paused = false;
                navigating = false;

                long preTime = remainingMillis;
                //Inicio del contador
                CountdownTimer pauseTimer = new CountdownTimer(preTime, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pausa Ejercicio
                        if (paused || navigating) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress is a percentage of the full rest: with seconds 20 and 10000
                            // ms left, 10000 / 200 = 50. Dividing by the full length rather than
                            // preTime keeps a resumed bar continuous.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;

                        }
                    }

                    @Override
                    public void onFinish() {
                        // A resumed timer finishes silently, with no beep or spoken title, and
                        // goes straight to the exercise.
                        if (paused || navigating) return;
                        replaceFragment(new ExerciseClassTwoFragment());
                    }

                };
                // Cancelling the previous timer prevents two timers ticking at once, as when play
                // is pressed while the first countdown still runs.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = pauseTimer;
                pauseTimer.start();

            }
        });


        //Inicio del contador
        CountdownTimer mCountDownTimer = new CountdownTimer(millisInFuture, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Pausa Ejercicio
                if (paused || navigating) {
                    cancel();
                } else {
                    // Integer division truncates, so 9800 ms shows 9.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;

                }
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                // pito governs the beep and voz the spoken title; each is on when the preference
                // was never stored.
                if (prefs.getBoolean("pito", true)){
                    // Suena un beep
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)){
                    voice.speak(title);
                }

                //Regresa al ejercicio
                progressBar.setProgress(0);
                // Same target as the right button, so finishing the rest and skipping it both
                // reach exercise 02.
                replaceFragment(new ExerciseClassTwoFragment());
            }

        };
        // Saved so a later play press can cancel this timer first.
        countdownTimer = mCountDownTimer;
        mCountDownTimer.start();

        return rootView;
    }

    @Override
    public void onPause() {

        super.onPause();

        gifView.stopAnimation();

        // onResume leaves this flag set, so on return the countdown stays stopped until play is
        // pressed.
        paused = true;
    }

    @Override
    public void onResume(){
        super.onResume();

        // The GIF resumes even though the countdown does not.
        gifView.startAnimation();
    }

    @Override
    public void onStop(){
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content of content_main through the parent manager. commit only schedules the
     * change; the flags set by callers keep this fragment's timer from acting once it is replaced.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
