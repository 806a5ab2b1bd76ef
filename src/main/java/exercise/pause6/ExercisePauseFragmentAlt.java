/*
 * Shows the rest screen before the next exercise, taking title, description, media links and rest
 * length from static WEnt05 fields. onCreateView wires the buttons and starts a countdown that
 * updates the number and a rotated progress bar on each tick. When the countdown ends it may beep
 * and speak the title before replacing itself with ExerciseFragment3. Pause, the info panel and
 * onPause only set the paused flag; the running timer sees it on its next tick and cancels itself,
 * keeping the last time left in remainingMillis. Continue clears the flags and starts a fresh
 * timer from that value, and the arrow buttons set both flags and switch fragment directly.
 */
package exercise.pause6;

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

import app.exercise20.ExerciseFragment2;
import app.exercise20.ExerciseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent05.WEnt05;

//Klasse für ein Pause Fragment

public class ExercisePauseFragmentAlt extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    /**
     * Rest length in whole seconds, also the base of the divisor for the progress value.
     */
    private int seconds;
    private GifImageView gifView;

    private TtsSpeaker tts = null;

    /**
     * Set by pause, info, the arrows and onPause, and cleared only by continue; timers check it on
     * each tick and at finish.
     */
    private boolean paused = false;
    /**
     * Set with paused by the arrow buttons so a timer finishing later does not open another
     * fragment.
     */
    private boolean navigated = false;
    private CountdownTimer countdownTimer;

    /**
     * Last time left seen by an unpaused tick, in milliseconds; stays 0 until the first tick.
     */
    private long remainingMillis = 0;


    String title; //Titel des akutellen Ex.
    String previousTitle; //Titel des vorherigen Ex.
    String description;
    String gifUrl;
    String videoUrl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The left arrow speaks the previous exercise's title; the other fields describe the
        // exercise that follows this rest.
        previousTitle = WEnt05.exerciseTitle10;
        this.title = WEnt05.exerciseTitle11;

        this.description = WEnt05.exerciseDesc11;
        this.gifUrl = WEnt05.exerciseGifUrl11;
        this.videoUrl = WEnt05.exerciseVideoUrl11;

        //Setzen des Titels
        TextView textView = (TextView)v.findViewById(R.id.titulo);
        textView.setText(this.title);

        //GifView
        gifView = (GifImageView)v.findViewById(R.id.gifImageView);
        //GifImageView einfügen
        ImageLoader.with(this).load(gifUrl).into(gifView);


        ImageView imageView; //ImageView des Ex.

        //ImageView ermitteln
        imageView = (ImageView)v.findViewById(R.id.ejer11);
        imageView.setImageResource(R.drawable.ic_ejercicios);
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Sets a raw pixel height on the existing layout params.
        imageView.getLayoutParams().height = 100;

        // These copies are what the info button passes on.
        final String titleValue = this.title;
        final String descriptionValue = this.description;
        final String gifValue = this.gifUrl;
        final String videoValue = this.videoUrl;

        LinearLayout l_info = (LinearLayout)v.findViewById(R.id.info);
        l_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Stops the countdown on its next tick while the detail screen is shown; only
                // continue resumes it.
                paused = true;
                startActivity(
                        new Intent()
                                .setClass(getContext(), DetailActCls.class)
                                .putExtra("titulo", titleValue)
                                .putExtra("desc", descriptionValue)
                                .putExtra("gif", gifValue)
                                .putExtra("video", videoValue)
                );
            }
        });

        TextView t = (TextView)v.findViewById(R.id.textPausa);
        t.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if restSeconds is not an integer string.
        seconds = Integer.parseInt(WEnt05.restSeconds);

        progressBar = (ProgressBar)v.findViewById(R.id.progressBar);
        // Turned 180 degrees so the falling progress drains from the other end.
        progressBar.setRotation(180);

        timerText = (TextView)v.findViewById(R.id.timer);


        tts = new TtsSpeaker();
        // Engine setup finishes asynchronously; speak calls made before it completes only log an
        // error.
        tts.init(getContext());

        // Rest length in milliseconds for the first timer, e.g. 30 seconds gives 30000.
        long pause = seconds*1000;

        ImageView pausen_b = (ImageView)v.findViewById(R.id.pausa);
        pausen_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String a = getResources().getString(R.string.sn_pause);
                    tts.speak(a);
                }
            }
        });

        //left
        ImageView imgLeft = (ImageView)v.findViewById(R.id.left);
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                navigated = true;

                if (prefs.getBoolean("voz", true)) {
                    tts.speak(previousTitle);
                }

                // Speaks the previous title and opens ExerciseFragment2; setting navigated first
                // keeps the running timer from also switching fragment.
                openFragment(new ExerciseFragment2());
            }
        });

        //right
        ImageView imgRight = (ImageView)v.findViewById(R.id.right);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                navigated = true;

                if (prefs.getBoolean("voz", true)) {
                    tts.speak(title);
                }

                // Opens ExerciseFragment3, the same target the timer uses when it ends.
                openFragment(new ExerciseFragment3());
            }
        });

        ImageView cont_b = (ImageView)v.findViewById(R.id.continuar);
        cont_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String a = getResources().getString(R.string.sn_weiter);
                    tts.speak(a);
                }
                gifView.startAnimation();
                paused = false;
                navigated = false;

                // Cancels the previous timer so two timers do not tick at once.
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts from the last stored time left; if no tick stored one, it is 0 and
                // start() finishes at once, opening ExerciseFragment3 right away.
                countdownTimer = new CountdownTimer(remainingMillis,100) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (paused || navigated) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished/1000));
                            // Maps time left onto a 0 to 100 scale of the full rest; e.g. with 30
                            // seconds, 15000 ms gives 15000/300 = 50.
                            int progress = (int)(millisUntilFinished/(seconds*10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }

                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer, this end switches fragment without the beep,
                        // spoken title or progress reset.
                        if (paused || navigated) return;
                        openFragment(new ExerciseFragment3());
                    }

                }.start();

            }
        });

        // With zero rest seconds start() calls onFinish synchronously, before this view is
        // returned.
        countdownTimer = new CountdownTimer(pause, 100) {

            public void onTick(long millisUntilFinished) {
                // The timer cancels itself here when a flag is set. remainingMillis
                // keeps the last value so continue can resume from it.
                if (paused || navigated) {
                    // cancel() sets the flag the handler checks after onTick returns, so no
                    // further message is posted.
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished/1000));
                    int progress = (int)(millisUntilFinished/(seconds*10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }

            }
            public void onFinish() {
                // A timer that reaches zero after a pause or navigation does nothing, so only an
                // uninterrupted countdown plays sound or opens the next fragment.
                if (paused || navigated) return;
                // Both preference keys default to true, so sound and speech stay on until switched
                // off.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    tts.speak(title);
                }

                progressBar.setProgress(0);
                openFragment(new ExerciseFragment3());

            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen stops the countdown at its next tick; onStart restarts only the GIF,
        // so the timer stays stopped until continue is pressed.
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

    //Open Fragment
    public void openFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        // Replaces whatever fragment is in content_main; commit runs asynchronously and no back
        // stack entry is added.
        transaction.commit();
    }
}
