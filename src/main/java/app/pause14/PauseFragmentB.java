/*
 * Drives the rest period that leads into ExerciseTimerFragmentE. onCreateView fills the screen
 * from static FlexEnt01 fields and starts a countdown of FlexEnt01.restSeconds seconds. While
 * neither paused nor navigating is set, every tick refreshes the timer text and progress bar and
 * stores remainingMillis. Once either flag is set, the timer cancels itself at its next tick.
 * Continuar clears the flags and starts a new timer from the stored time. Finishing, or tapping
 * left or right, swaps in another fragment through showFragment.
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

import app.exercise.timer6.ExerciseTimerFragmentD;
import app.exercise.timer6.ExerciseTimerFragmentE;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;

public class PauseFragmentB extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Whole rest length in seconds. A resumed timer still measures its progress against it.
     */
    private int durationSeconds;
    private SharedPreferences preferences;

String title,description,videoUrl,gifUrl,previousText;

private TtsSpeaker voiceSpeaker = null;
    /**
     * Continue cancels the kept timer. Setting this makes the running timer cancel itself at
     * its next tick, and continuar starts a fresh one.
     */
    private boolean paused = false;
    /**
     * Only left and right set this, right before replacing the fragment, so a pending timer can
     * neither redraw nor navigate afterwards.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated only by unpaused ticks. It is 0 until the first one, so continuar tapped earlier
     * hands 0 to the new timer.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);



        // These static fields are copied when the view is created, so later changes to them appear
        // only after recreation.
        previousText = FlexEnt01.exTitle42;
        title = FlexEnt01.exTitle24;
        description = FlexEnt01.exDesc24;
        gifUrl = FlexEnt01.exGif24;
        videoUrl = FlexEnt01.exVideo24;


// Titel Textview
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);


        // GIF
        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(gifUrl).into(gifView);


        ImageView info = view.findViewById(R.id.ejer13);
        info.setImageResource(R.drawable.ic_ejercicios);
        int colorResId = R.color.color_rojo_dark;
        int color = ContextCompat.getColor(getContext(), colorResId);
        // With SRC_IN the icon's opaque pixels take the red color while transparent ones stay
        // clear.
        info.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);

        // Get the layout parameters of the ImageView
        ViewGroup.LayoutParams params = info.getLayoutParams();
        // Set the desired height (in pixels)
        params.height = 100;







        // Beim Klicken des Layouts
        LinearLayout infoClickable= view.findViewById(R.id.info);
        // Sets paused before the detail activity starts. That flag survives the return, so
        // continuar is needed to resume counting.
        infoClickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation(); // Stop animation from fragment
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif",gifUrl);
                intent.putExtra("video",videoUrl);
                startActivity(intent);

            }
        });



        // TextView pausa
            TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // The voz and pito lookups below default to true, so speech and the alert stay on until a
        // false value is saved.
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


        // Stops only the GIF. The timer cancels itself on its next tick, and remainingMillis keeps
        // the last unpaused tick's value.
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
        // The flags go up before the swap so the old timer cannot also advance to
        // ExerciseTimerFragmentE when it ends.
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


                showFragment(new ExerciseTimerFragmentD());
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

                showFragment(new ExerciseTimerFragmentE());
            }
        });


        ///////////// Continuar ///////////


        ImageView continuar = view.findViewById(R.id.continuar);
        // Also usable while counting: it cancels the running timer and restarts from the last
        // saved tick.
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
                // Cancelling here keeps a double tap, or a tap before the old timer noticed
                // paused, from leaving two timers updating the same views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(savedRemainingMillis, 100) {
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Uses the full durationSeconds rather than the shorter resumed
                            // length, so the bar resumes where it stopped. For a 20 s rest held at
                            // 6000 ms, this gives 6000 / 200 = 30.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Save remaining time

                        }else {
                            cancel(); // Cancel the timer if paused or navigating
                        }
                    }

                    // The resumed run only opens ExerciseTimerFragmentE. It skips the alert, the
                    // spoken title and the progress reset done by the first timer.
                    public void onFinish() {
                        if (paused || navigating) return;

                        showFragment(new ExerciseTimerFragmentE());
                    }
                }.start();


            }
        });






        // Create a countdown timer
       countdownTimer = new CountdownTimer(totalMillis, 100) {
            public void onTick(long millisUntilFinished) {
                // Progress is the percent of rest remaining. With restSeconds 20, 10000 ms gives
                // 10000 / (20 * 10) = 50, and 19900 ms gives 99 after truncation. restSeconds has
                // to parse to a nonzero number, since durationSeconds * 10 is the divisor.
                if (!paused && !navigating) {
                    // Update the timer TextView
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Calculate the progress based on the remaining time
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished; // Save remaining time

                } else {
                    // Leaves remainingMillis at the previous tick's value for continuar to resume
                    // from.
                    cancel();
                }
            }

           public void onFinish() {
               // Returns while paused or after left or right already left the screen, avoiding a
               // second replace.
               if (paused || navigating) return;

               // The switches are read when the rest ends, so toggling them mid-rest takes effect.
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

                showFragment(new ExerciseTimerFragmentE());


           };

        }.start();



        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop the animation and hold the countdown
        gifView.stopAnimation();
        // Only continuar clears this. onStart restarts the GIF but leaves the countdown held.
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
     * Replaces the fragment in R.id.content_main. Because commit only schedules the transaction,
     * code after a showFragment call still runs on this fragment.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
