/*
 * onCreateView shows the ...03 exercise from CoolEnt06, keeps the ...02 title for the back arrow
 * and highlights the ejer3 icon, then starts the first countdown. Every live tick writes
 * remainingMillis. continuar later resumes from that value by cancelling the current countdown and
 * starting a new one. The left arrow returns to ExerciseStepTwoFragment, and the right arrow opens
 * ExerciseStepThreeFragment without waiting. Apart from the flag that onPause sets, the lifecycle
 * callbacks only start and stop the GIF.
 */
package app.exercise.pause19;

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
import exercise3.ExerciseStepThreeFragment;
import exercise3.ExerciseStepTwoFragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06;

/**
 * Rest screen shown before the third step of the CoolEnt06 sequence. It counts down restSeconds,
 * then opens ExerciseStepThreeFragment. The paused and skipped flags are the only link between the
 * pause and arrow buttons and the running countdown.
 */
public class ExercisePauseFragment3 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    /**
     * Whole seconds of rest, parsed from CoolEnt06.restSeconds. Times 10, it is the divisor that
     * turns milliseconds into a percent.
     */
    private int seconds;
    /**
     * Written by each live tick and read by continuar as the start point of the resumed countdown.
     * It is 0 if continuar is pressed before any tick.
     */
    private long remainingMillis = 0L;

    String previousText,title,description,gifUrl,videoUrl;
    /**
     * The countdown cancels itself on a tick that sees this flag true, and onFinish then does
     * nothing. Only continuar clears it.
     */
    private boolean paused = false;
    /**
     * Only the arrows set this flag. It keeps a stale countdown from navigating after an arrow has
     * already replaced the fragment.
     */
    private boolean skipped = false;
    /**
     * Holds whichever countdown was started last, so continuar can cancel it before starting
     * another.
     */
    private CountdownTimer countdownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);



        // The left arrow speaks the previous exercise's title (the ...02 field). The remaining
        // fields describe the upcoming ...03 exercise.
        previousText = CoolEnt06.exerciseTitle02;
        title = CoolEnt06.exerciseTitle03;
        description = CoolEnt06.exerciseDesc03;
        gifUrl = CoolEnt06.exerciseGif03;
        videoUrl = CoolEnt06.exerciseVideo03;
        ((TextView) v.findViewById(R.id.titulo)).setText(title);

        gifView = (GifImageView) v.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);


        // ejer3 marks the third step in the shared layout. The height of 100 is in pixels.
        ImageView icon = (ImageView) v.findViewById(R.id.ejer3);
        icon.setImageResource(R.drawable.ic_ejercicios);
        icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        icon.getLayoutParams().height=100;

        // Local copies of the current fields that the info listener puts into the Intent.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalImageUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        LinearLayout mostrarInfo = (LinearLayout) v.findViewById(R.id.info);
        mostrarInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Opening the details also sets paused. Because onStart leaves paused as it is,
                // the countdown stays stopped after returning.
                gifView.stopAnimation();

                paused = true;

                // The extras are read under the keys titulo, desc, gif and video.
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", finalTitle);
                i.putExtra("desc", finalDescription);
                i.putExtra("gif", finalImageUrl);
                i.putExtra("video", finalVideoUrl);

                startActivity(i);
            }
        });

        ((TextView) v.findViewById(R.id.textPausa)).setText(R.string.preparate);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-numeric restSeconds makes Integer.parseInt throw NumberFormatException, and the
        // view is not created.
        seconds = Integer.parseInt(CoolEnt06.restSeconds);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // Turned 180 degrees, the bar fills from its far end.
        progressBar.setRotation(180);

        timerText = (TextView) v.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For example, a 45 second rest is 45000 ms.
        long millisInTotal = seconds * 1000;

        ((ImageView) v.findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only paused changes here. skipped stays false, so continuar can resume from
                // remainingMillis.
                gifView.stopAnimation();
                paused = true;

                // voz is read with a default of true, so speech is on until the preference is
                // saved as false.
                if(preferences.getBoolean("voz", true)) {

                    String cadena = getResources().getString(R.string.sn_pause);
                    speaker.speak(cadena);
                }

            }
        });


        ((ImageView) v.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                skipped = true;

                if(preferences.getBoolean("voz", true)) {
                    String cadena = previousText;
                    speaker.speak(cadena);
                }


                // Returns to ExerciseStepTwoFragment. Both flags are set first, so the countdown
                // cannot also navigate.
                replaceFragment(new ExerciseStepTwoFragment());
            }
        });


        ((ImageView) v.findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                skipped = true;

                if(preferences.getBoolean("voz", true)) {
                    String cadena = title;
                    speaker.speak(cadena);
                }


                // Jumps ahead to ExerciseStepThreeFragment, where the countdown itself would lead
                // when it finishes.
                replaceFragment(new ExerciseStepThreeFragment());
            }

        });


        ((ImageView) v.findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(preferences.getBoolean("voz", true)) {

                    String cadena = getResources().getString(R.string.sn_weiter);
                    speaker.speak(cadena);
                }

                gifView.startAnimation();

                // Both flags are cleared before the new countdown starts. Otherwise its first tick
                // would see them and cancel it.
                paused = false;
                skipped = false;

                // Starts from the remaining time saved by the last live tick, with ticks every 100
                // ms.
                CountdownTimer timer2 = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // remaining time as a percentage of the whole rest period
                            int percent = (int)( millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(percent);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // Pausing stops the countdown only in a tick, so a flag set between
                            // ticks takes effect at the next one.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This finish handler goes straight to the next step. It plays no alert,
                        // speaks no title and does not reset the bar, unlike the first countdown's
                        // handler.
                        if (paused || skipped) return;

                        replaceFragment(new ExerciseStepThreeFragment());

                    }
                };
                // Cancels the countdown that was running before, so two countdowns never tick and
                // navigate together. Repeated presses each restart from the latest
                // remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer2;
                timer2.start();

            }
        });




        // The first countdown covers the whole rest and starts as soon as the view is built.
        CountdownTimer timer = new CountdownTimer(millisInTotal, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    // Whole seconds left, rounded down. For example, 4500 ms shows 4.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // remaining time as a percentage of the whole rest period
                    int percent = (int)( millisUntilFinished / (seconds * 10));
                    // For example, with seconds 45 the divisor is 450, so 22500 ms left gives 50.
                    progressBar.setProgress(percent);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Catches a flag set after the final tick, so a paused or skipped rest does not
                // advance on its own.
                if (paused || skipped) return;

                // pito, true by default, turns the alert sound on or off. voz decides whether the
                // next exercise's title is spoken.
                if(preferences.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }

                if(preferences.getBoolean("voz", true)) {
                    String cadena = title;
                    speaker.speak(cadena);
                }
                // Sets the bar to empty whatever the last tick left in it.
                progressBar.setProgress(0);


                replaceFragment(new ExerciseStepThreeFragment());

            }
        };
        countdownTimer = timer;
        timer.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The countdown cancels on its next tick. onStart does not clear this flag, so the countdown
        // stays stopped until continuar is pressed.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The GIF animates whenever the fragment is started, including on return from the details.
        // The countdown stays paused until continuar.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the GIF whenever the fragment leaves the screen.
        gifView.stopAnimation();
    }


    /**
     * Replaces whatever is in content_main. commit() only schedules the transaction, so this
     * fragment's code keeps running until the callback returns.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main,fragment);
        transaction.commit();
    }

}
