/*
 * Handles the rest between exercise 1 and exercise 2. It shows the title and gif of exercise 2
 * from static fields of WaEnt06 and counts down WaEnt06.restSeconds seconds. The countdown is
 * stored in countdownTimer and polls two shared flags, flag and cDT, every 100 ms. When either
 * flag is set, the timer cancels itself, and its onFinish leaves the screen alone. Pause, the info
 * panel and onPause set only flag, while the previous and next buttons set both and navigate at
 * once. Continue clears both flags and builds a new timer from valueFromNext, the time left at the
 * last displayed tick. If the first timer runs out untouched, it may beep and speak the title
 * before switching to ExerciseTimerFragmentB.
 */
package exercise.pause3;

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

import app.exercise.timer.ExerciseFragment1;
import app.exercise.timer.ExerciseTimerFragmentB;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.WaEnt06;

public class ExercisePauseFragment2 extends Fragment {
    private GifImageView gifImageView;

    private TextView mTextD, textTitulo;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    private TtsSpeaker ttsS = null;
    /**
     * Stops the countdown: every tick checks it, and onFinish returns early while it is set.
     */
    private boolean flag = false;
    /**
     * Set only by the navigation buttons, so a timer cannot replace the fragment a second time
     * after the user has already moved on.
     */
    private boolean cDT = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last unflagged tick; it is 0 until one has run, and continue
     * restarts from it.
     */
    private long valueFromNext = 0;
    private int seconds;

    // our string for the old title
    String oldTitle;

    // this to get name of next exercise
    String titleNextWeb;

    // description of the next exercise
    String desWeb;

    // gif of the next exercise
    String gifWeb;

    // video of the next exercise
    String videoWeb;

    // our constructor
    public ExercisePauseFragment2() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate
                (R.layout.fragment_clase_ejercicio_pause,
                        container, false);

        // The previous exercise's title, spoken when the left button is pressed.
        oldTitle = WaEnt06.ex01Title;

        titleNextWeb = WaEnt06.ex02Title;

        desWeb = WaEnt06.ex02Desc;

        gifWeb = WaEnt06.ex02Gif;

        videoWeb = WaEnt06.ex02Video;

        textTitulo = view.findViewById(R.id.titulo);
        textTitulo.setText(titleNextWeb);

        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifWeb)
                .into(gifImageView);

        ImageView image = view.findViewById(R.id.ejer2);
        image.setImageResource(R.drawable.ic_ejercicios);
        image.setColorFilter
                (ContextCompat.getColor
                        (getContext(), R.color.color_rojo_dark),
                        PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams lp;
        lp = image.getLayoutParams();
        // Pixel height, applied before the view is attached so the first layout uses it.
        lp.height = 100;

        // Final copies that the anonymous info listener captures.
        final String titlePass = titleNextWeb;
        final String desPass = desWeb;
        final String gifPass = gifWeb;
        final String videoPass = videoWeb;

        LinearLayout textoAll = view.findViewById(R.id.info);

        textoAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Viewing the details stops the countdown via flag; coming back does not restart
                // it.
                gifImageView.stopAnimation();
                flag = true;

                // The next exercise's data goes along as extras keyed titulo, desc, gif and video.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titlePass);
                intent.putExtra("desc", desPass);
                intent.putExtra("gif", gifPass);
                intent.putExtra("video", videoPass);
                startActivity(intent);
            }
        });

        // set the string for Preparate
        TextView mTextPausa = view.findViewById(R.id.textPausa);
        mTextPausa.setText(R.string.preparate);

        // restSeconds is parsed just below and must be a decimal integer string, or
        // Integer.parseInt throws NumberFormatException here in onCreateView.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // seconds to pause from Pause duration
        seconds = Integer.parseInt(WaEnt06.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar empties toward the other edge as progress drops.
        progressBar.setRotation(180f);
        mTextD = view.findViewById(R.id.timer);

        //********setup the TTS object***********************************
        ttsS = new TtsSpeaker();
        ttsS.init(getContext());

        // Length of the first countdown in milliseconds; a 20 s rest gives 20000.
        long mili = seconds * 1000;

       //Pause
        ImageView imageView = view.findViewById(R.id.pausa);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // Only flag is set; the timer cancels on its next tick, and valueFromNext keeps
                // the remaining time for continue.
                flag = true;
                //read text
                if (prefs.getBoolean("voz", true)) {
                    String checkText =
                            getResources().getString(R.string.sn_pause);
                    ttsS.speak(checkText);
                }

            }
        });

        // Left
        ImageView left = view.findViewById(R.id.left);
        //Anterior
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before navigating so the still-running timer neither updates
                // the views nor calls nextFragment itself.
                flag = true;
                cDT = true;
                if (prefs.getBoolean("voz", true)) {

                    ttsS.speak(oldTitle);
                }

                // Going back leaves the pause for ExerciseFragment1 rather than another timer
                // screen.
                nextFragment(new ExerciseFragment1());
            }
        });

        //Right
        ImageView right = view.findViewById(R.id.right);
        // Skips the rest of the pause and opens ExerciseTimerFragmentB at once, speaking the next
        // title when "voz" is on (true if unset).
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = true;
                cDT = true;
                if (prefs.getBoolean("voz", true)) {

                    ttsS.speak(titleNextWeb);
                }

                nextFragment(new ExerciseTimerFragmentB());
            }
        });

        //Continue
        ImageView start = view.findViewById(R.id.continuar);
        // Resumes the pause. Both flags must be cleared before the new timer starts, or its first
        // tick would cancel it.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //read text
                if (prefs.getBoolean
                        ("voz", true)) {
                    String checkText =
                            getResources().getString(R.string.sn_weiter);
                    ttsS.speak(checkText);
                }
                gifImageView.startAnimation();

                flag = false;
                cDT = false;

                long mili = valueFromNext;

                // Cancelling the old instance first keeps one timer at most running. Two timers
                // would both update valueFromNext and could both navigate.
                if (countdownTimer != null) countdownTimer.cancel();
                // This resumed timer's onFinish skips the beep and spoken title and only
                // navigates.
                countdownTimer = new CountdownTimer(mili, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (flag || cDT) {

                            this.cancel();

                        } else {

                            // Displays whole seconds, truncated, so 2950 ms shows 2. The progress
                            // below is remaining ms divided by seconds*10. For a 20 s rest, 20000
                            // ms gives 100 and 5000 ms gives 25.
                            mTextD.setText(String.valueOf
                                    (millisUntilFinished / 1000));

                            // Calculate the value of the progress ProgressBar
                            int progress = (int) (millisUntilFinished / (seconds * 10));

                            // Update the progress ProgressBar
                            progressBar.setProgress(progress);

                            // Saved each tick so pause followed by continue picks up where the
                            // display stopped.
                            valueFromNext = millisUntilFinished;
                        }

                    }

                    @Override
                    public void onFinish() {
                        // The same guard as in the first timer: a pause or navigation makes the
                        // end of the countdown a no-op.
                        if (flag || cDT) return;
                        nextFragment(new ExerciseTimerFragmentB());
                    }
                }.start();
            }
        });

        // The first countdown starts as soon as the view is built, from mili in 100 ms ticks.
        countdownTimer = new CountdownTimer(mili, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                if (flag || cDT) {
                    this.cancel();

                } else {

                    mTextD.setText(String.valueOf
                            (millisUntilFinished / 1000));

                    // Calculate the value of the progress ProgressBar
                    int progress = (int) (millisUntilFinished / (seconds * 10));

                    // Update the progress ProgressBar
                    progressBar.setProgress(progress);

                    valueFromNext = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (flag || cDT) return;

                // "pito" enables the alert sound and "voz" the spoken title; both default to true
                // when never stored.
                if (prefs.getBoolean
                        ("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean
                        ("voz", true)) {

                    ttsS.speak(titleNextWeb);
                }
                // Empties the bar before switching to the exercise screen.
                progressBar.setProgress(0);
                nextFragment(new ExerciseTimerFragmentB());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a countdown left running while the fragment is not visible. onStart only restarts
        // the gif, so the timer waits for continue.
        flag = true;
        gifImageView.stopAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }


    // use the method NextFragment
    public void nextFragment(Fragment nextFragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, nextFragment);
        ft.commit();
    }

}
