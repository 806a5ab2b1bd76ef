/*
 * Runs a timed rest screen that shows the upcoming exercise, taken from FlexEnt03's
 * fourth-exercise fields, and then replaces itself with ExerciseFirstFragment. onCreateView wires
 * every button and starts a preparation countdown of FlexEnt03.restSeconds that ticks every 100
 * ms. The countdown and the buttons share isPaused, noPreparing, timerTimeWindow and activeTimer.
 * Pause, info, back, skip and onPause set flags, and the running timer cancels itself on its next
 * tick. Continue clears the flags and starts a new timer from the last recorded remaining time.
 * Spoken lines and the closing beep each depend on a preference that is on by default.
 */
package app.exercise.pause3;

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

import app.exercise7.ExerciseFirstFragment;
import app.exercise7.ExerciseTimerFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.FlexEnt03;

public class ExercisePauseFragmentOne extends Fragment {
    private TextView textRemaining;
    private ProgressBar progressBar;
    private GifImageView gifImage;
    private int sisInt;
    /**
     * Default shared preferences. "voz" gates every spoken line and "pito" gates the closing beep;
     * both are read with true as the default, so a missing key counts as on.
     */
    private SharedPreferences prefs;
    private TtsSpeaker tts = null;
    /**
     * Set by pause, info, back, skip and onPause. Only the continue button clears it, so a stopped
     * countdown stays stopped until continue is pressed.
     */
    private boolean isPaused = false;
    /**
     * Set together with isPaused, and only by back and skip, just before the fragment is replaced.
     * Either flag on its own makes the running timer cancel itself and makes its onFinish return
     * early.
     */
    private boolean noPreparing = false;
    /**
     * The timer that is meant to be running. Continue cancels it before replacing it, so an older
     * timer whose flags were just cleared cannot keep ticking beside the new one.
     */
    private CountdownTimer activeTimer;
    /**
     * Milliseconds left at the last unpaused tick of whichever timer ran; continue starts its new
     * timer from this value. It stays 0 until a first tick records something.
     */
    private long timerTimeWindow = 0;

    /**
     * exercise1 is the title spoken when going back. exercise2 is the upcoming title: it is
     * displayed, spoken on skip and spoken when the countdown ends.
     */
    String exercise2, exercise1, exerciseNext, gifNext, videoNext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Previous and next exercise data.
        exercise1 = FlexEnt03.exerciseTitle3;
        exercise2 = FlexEnt03.exerciseTitle4;
        exerciseNext = FlexEnt03.exerciseDesc4;
        gifNext = FlexEnt03.exerciseGif4;
        videoNext = FlexEnt03.exerciseVideo4;

        // Show the title and GIF of the next exercise.

        TextView textViewTitulo;
        textViewTitulo = view.findViewById(R.id.titulo);
        textViewTitulo.setText(exercise2);

        gifImage = view.findViewById(R.id.gifImageView);

        // Loads the next exercise's GIF once; after that the buttons and lifecycle methods only
        // start and stop its animation.
        ImageLoader.with(this)
                .load(gifNext)
                .into(gifImage);

        ImageView ejerNext;
        ejerNext = view.findViewById(R.id.ejer4);
        ejerNext.setImageResource(R.drawable.ic_ejercicios);
        int colorResourceId = R.color.color_rojo_dark;
        int colorValue = ContextCompat.getColor(getContext(), colorResourceId);
        // SRC_IN keeps the icon's shape but paints all of its visible pixels in the resolved red.
        ejerNext.setColorFilter(colorValue, PorterDuff.Mode.SRC_IN);
        // Layout params heights are raw pixels, not dp.
        ejerNext.getLayoutParams().height = 100;


        String tituloText = exercise2;
        String descripcionText = exerciseNext;
        String gifActual = gifNext;
        String videoActual = videoNext;

        LinearLayout linearLayout;
        linearLayout = view.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause GIF animation.
                gifImage.stopAnimation();
                // Stops the countdown so time does not run out while the detail screen is open;
                // the countdown only resumes through continue.
                isPaused = true;

                // Start DetailActCls activity.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // The next exercise's title, description, GIF and video are passed under the keys
                // titulo, desc, gif and video.
                intent.putExtra("titulo", tituloText);
                intent.putExtra("desc", descripcionText);
                intent.putExtra("gif", gifActual);
                intent.putExtra("video", videoActual);
                startActivity(intent);

            }
        });

        TextView textViewPre = view.findViewById(R.id.textPausa);
        textViewPre.setText(R.string.preparate);

        // Get the current preferences.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Rest time in seconds.
        String paramString = FlexEnt03.restSeconds;
        // Integer.parseInt throws NumberFormatException for a non-numeric value, so no view would
        // be returned. A value of "30" gives sisInt 30.
        sisInt = Integer.parseInt(paramString);

        ImageView imageClock;
        imageClock = view.findViewById(R.id.pausa);
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees makes the filled part of the bar shrink from the opposite end as
        // progress falls.
        progressBar.setRotation(180);
        textRemaining = view.findViewById(R.id.timer);

        // Initialize the TTS engine.
        tts = new TtsSpeaker();
        // init must run before any speak call below. The one speaker is shared by every button and
        // by the countdown.
        tts.init(getContext());

        // Total countdown time in milliseconds.
        long totalTimeInMillis = sisInt * 1000;

        imageClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Halt GIF animation.
                gifImage.stopAnimation();
                // Only sets the flag. The timer cancels itself on its next tick, up to 100 ms
                // later, and continue picks up from timerTimeWindow.
                isPaused = true;

                if (prefs.getBoolean("voz", true)) {
                    String stress2 = getResources().getString(R.string.sn_pause);
                    tts.speak(stress2);
                }
            }
        });

        // Go back to the previous exercise.
        ImageView goTimer;
        goTimer = view.findViewById(R.id.left);
        goTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                // Setting noPreparing along with isPaused keeps the abandoned timer's onFinish
                // from running a second replaceFragment after this one.
                noPreparing = true;

                if (prefs.getBoolean("voz", true)) {
                    String scANtext2 = exercise1;
                    tts.speak(scANtext2);
                }

                // Back leads to ExerciseTimerFragmentC, while skip and both countdown endings lead
                // to ExerciseFirstFragment.
                replaceFragment(new ExerciseTimerFragmentC());
            }
        });

        // Skip to the next exercise.
        ImageView goExercise;
        goExercise = view.findViewById(R.id.right);
        goExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isPaused = true;
                noPreparing = true;

                if (prefs.getBoolean("voz", true)) {
                    String stress2 = exercise2;
                    tts.speak(stress2);
                }

                replaceFragment(new ExerciseFirstFragment());
            }
        });

        // Continue the countdown from the remaining time.
        ImageView goConti;
        goConti = view.findViewById(R.id.continuar);
        goConti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TTS.
                if (prefs.getBoolean("voz", true)) {
                    String scANtext = getResources().getString(R.string.sn_weiter);
                    tts.speak(scANtext);
                }

                // Resume GIF animation.
                gifImage.startAnimation();
                // Both flags must be cleared before the new timer starts, or its first tick would
                // cancel it at once.
                isPaused = false;
                noPreparing = false;

                // For example, paused with 12340 ms left, the new timer runs 12340 ms and the
                // display resumes at 12.
                long remainingTimeInMillis = timerTimeWindow;
                CountdownTimer resumedTimer = new CountdownTimer(remainingTimeInMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Checked on every 100 ms tick. Besides continue's cancel, this is
                        // the only place a countdown is stopped.
                        if (!isPaused && !noPreparing) {
                            // Decrement the timer value.
                            long remainingTimeInMillis = millisUntilFinished;
                            // Update the TextView.
                            textRemaining.setText(String.valueOf(remainingTimeInMillis / 1000));
                            // Still divided by the full rest time, so the bar continues from where
                            // it stopped instead of refilling.
                            int margen = (int) (remainingTimeInMillis / (sisInt * 10));
                            progressBar.setProgress(margen);
                            timerTimeWindow = remainingTimeInMillis;
                        } else {
                            // Stop the timer.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the preparation countdown's onFinish, this one goes straight to
                        // the next fragment with no beep, speech or progress reset.
                        if (isPaused || noPreparing) return;
                        // Move on to the next exercise.
                        replaceFragment(new ExerciseFirstFragment());
                    }
                };
                // If continue is pressed again, this cancels the timer that the earlier press
                // started.
                if (activeTimer != null) activeTimer.cancel();
                activeTimer = resumedTimer;
                resumedTimer.start();


            }
        });

        // Start the preparation countdown.
        CountdownTimer countdownTimer = new CountdownTimer(totalTimeInMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !noPreparing) {
                    // Decrement the timer value.
                    long remainingTimeInMillis = millisUntilFinished;
                    // Update the TextView.
                    textRemaining.setText(String.valueOf(remainingTimeInMillis / 1000));
                    // Maps the countdown onto 0 to 100. With 30 s, 30000 ms gives 100, 15000 ms
                    // gives 50 and anything under 300 ms gives 0. The text above uses integer
                    // division, so 14999 ms shows 14.
                    int margen = (int) (remainingTimeInMillis / (sisInt * 10));
                    progressBar.setProgress(margen);
                    timerTimeWindow = remainingTimeInMillis;
                } else {
                    // Stop the timer.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A pause or navigation that lands after the last tick still blocks the beep, the
                // speech and the replacement.
                if (isPaused || noPreparing) return;
                // Play beep sound after preparing period is over.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                // Announce the next exercise after preparing period is over.
                if (prefs.getBoolean("voz", true)) {
                    String scANtext = exercise2;
                    tts.speak(scANtext);
                }

                // Reset the progressBar.
                progressBar.setProgress(0);

                // Move on to the next exercise.

                replaceFragment(new ExerciseFirstFragment());

            }
        };

        // Stored so that a later continue can cancel it before starting its own timer.
        activeTimer = countdownTimer;
        // Started only after every view and listener is set up, because its ticks write to
        // textRemaining and progressBar.
        countdownTimer.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stop GIF from animating.
        gifImage.stopAnimation();
        // Stops the countdown at its next tick. onStart does not clear the flag, so after returning the
        // user must press continue.
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Resume GIF animation.
        gifImage.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Halt GIF animation.
        gifImage.stopAnimation();
    }

    /**
     * Swaps whatever is in R.id.content_main for the given fragment. The transaction is not added
     * to the back stack, so the system back button does not return to this rest screen.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        // commit schedules the swap to run later on the main thread, not immediately.
        transaction.commit();
    }
}
