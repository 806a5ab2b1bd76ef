/*
 * Counts down the rest before ExerciseTimerFragmentF. onCreateView shows exercise details copied
 * from static FlexEnt01 fields and starts a countdown of FlexEnt01.restSeconds seconds. Ticks
 * update the timer text, the progress bar and remainingMillis only while paused and navigating are
 * both clear; otherwise the timer cancels itself. Continuar clears the flags and starts a
 * replacement timer from remainingMillis. An end that is not blocked, or a tap on left or right,
 * moves on through showFragment.
 */
package app.pause14;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise.timer6.ExerciseTimerFragmentE;
import app.exercise.timer6.ExerciseTimerFragmentF;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;

public class PauseFragmentC extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Rest length in seconds, kept as the progress base even when a resumed timer covers less
     * time.
     */
    private int durationSeconds;
    private SharedPreferences preferences;

String title,description,videoUrl,gifUrl,previousText;

private TtsSpeaker voiceSpeaker = null;
    /**
     * Setting this makes the running timer cancel itself at
     * its next tick, and continuar cancels it and starts a new one.
     */
    private boolean paused = false;
    /**
     * Raised by left and right right before the swap, so any still-scheduled timer stops drawing
     * and does not navigate.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Written only by unpaused ticks. At 0 before the first one, so an early continuar tap gives
     * the new timer a length of 0.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);




        // Copied at view creation, so later changes to these FlexEnt01 fields reach the screen
        // only when it is rebuilt.
        previousText = FlexEnt01.exTitle24;
        title = FlexEnt01.exTitle25;
        description = FlexEnt01.exDesc25;
        gifUrl = FlexEnt01.exGif25;
        videoUrl = FlexEnt01.exVideo25;


// Titel Textview
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);


        // GIF
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);


        ImageView info = view.findViewById(R.id.ejer14);
        info.setImageResource(R.drawable.ic_ejercicios);
        int colorResId = R.color.color_rojo_dark;
        int color = ContextCompat.getColor(getContext(), colorResId);
        // SRC_IN recolors every opaque pixel of the icon red and keeps its transparent areas.
        info.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);

        // Get the layout parameters of the ImageView
        ViewGroup.LayoutParams params = info.getLayoutParams();
        // Set the desired height (in pixels)
        params.height = 100;







        // Beim Klicken des Layouts
        LinearLayout infoClickable= view.findViewById(R.id.info);
        // Holds the countdown before starting the detail activity. Paused remains set afterwards,
        // so counting resumes only through continuar.
        infoClickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation(); // Stop animation from fragment
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description); // String übergeben
                intent.putExtra("gif",gifUrl);
                intent.putExtra("video",videoUrl);
                startActivity(intent);

            }
        });



        // TextView pausa
        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // Every voz and pito lookup below falls back to true, so speech and the alert are on
        // unless false was stored.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Set the duration of the timer in seconds
        durationSeconds = Integer.parseInt(FlexEnt01.restSeconds);

        // Progress Bar initialisieren
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        // Timer TextView initialisieren
        timerText = view.findViewById(R.id.timer);

        // Voice Object
        voiceSpeaker = new TtsSpeaker();
        this.voiceSpeaker.init(getContext());

        // Start the countdown timer
        final long totalMillis = durationSeconds * 1000;

        //Pause - Text

        ImageView pausa = view.findViewById(R.id.pausa);


        // Only the GIF halts here. At its next tick the timer cancels itself, and remainingMillis
        // holds the value from the tick before.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                paused = true;


                if (preferences.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(pauseText);
                }

            }
        });

        ImageView  left = view.findViewById(R.id.left);
        // Flags are set before the swap so the old timer cannot also move on to
        // ExerciseTimerFragmentF when it ends.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true;


                ///////////------------Voice------------///////
                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(previousText);
                }
                /////-----------------------------------/////


                showFragment(new ExerciseTimerFragmentE());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true;
                ///////////------------Voice------------///////
                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title);
                }
                /////-----------------------------------/////

                showFragment(new ExerciseTimerFragmentF());
            }
        });


        ///////////// Continuar ///////////
        ImageView continuar = view.findViewById(R.id.continuar);
        // Works while the timer runs too: it cancels that timer and restarts from the last stored
        // tick.
        continuar.setOnClickListener(new View.OnClickListener() {





            @Override
            public void onClick(View v) {



                if (preferences.getBoolean("voz", true))

                {
                    String WeiterText = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(WeiterText);
                }

                gifView.startAnimation();

                // Reset the paused and navigating flags
                paused = false;
                navigating = false;

                // resume counting down from the saved remaining time
                final long savedRemainingMillis = remainingMillis;
                // Without this cancel, a double tap, or a tap before the old timer saw paused,
                // would leave two timers driving the same views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(savedRemainingMillis, 100) {
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Divides by the full durationSeconds, not the resumed length, so the
                            // bar picks up where it stopped. For a 40 s rest held at 8000 ms, this
                            // gives 8000 / 400 = 20.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Save remaining time

                        }else {
                            cancel(); // Cancel the timer if paused or navigating
                        }
                    }

                    // The resumed run just opens ExerciseTimerFragmentF, leaving out the alert,
                    // the spoken title and the progress reset of the first timer.
                    public void onFinish() {
                        if (paused || navigating) return;

                        showFragment(new ExerciseTimerFragmentF());
                    }
                }.start();


            }
        });


        // Create a countdown timer
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            public void onTick(long millisUntilFinished) {
                // Progress is the percent of rest still left. With restSeconds 40, 20000 ms gives
                // 20000 / (40 * 10) = 50, and 39900 ms gives 99 since integer division truncates.
                // restSeconds must parse to a nonzero number, because durationSeconds * 10 is the
                // divisor.
                if (!paused && !navigating) {
                    // Update the timer TextView
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Calculate the progress based on the remaining time
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished; // Save remaining time

                } else {
                    // remainingMillis stays at the previous tick's value, which continuar resumes
                    // from.
                    cancel();
                }
            }

            public void onFinish() {
                // Returns while paused, or when left or right already replaced the screen, so no
                // second replace happens.
                if (paused || navigating) return;

                // Both switches are read at the end of the rest, so changes made during it apply.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                //------------Voice-------------////////
                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title);
                }
                /////-----------------------------/////

                // Set the progress bar to 0 (empty) at the end
                progressBar.setProgress(0);

                showFragment(new ExerciseTimerFragmentF());


            };

        }.start();







        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop the animation and hold the countdown
        gifView.stopAnimation();
        // Only continuar clears this. onStart restarts the GIF but keeps the countdown held.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restart the animation
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop the animation
        gifView.stopAnimation();
    }

    /**
     * Replaces the fragment in R.id.content_main. Commit schedules the transaction, so statements
     * after a showFragment call still run on this fragment.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
