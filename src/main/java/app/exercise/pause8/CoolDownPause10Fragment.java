/*
 * Shows the rest interval before cool-down exercise 10, with its title, animated image and a
 * seconds countdown, then replaces itself in content_main with ExerciseTimerFragmentB when the
 * count reaches zero. onCreateView reads the exercise data from CoolEnt10, wires the buttons and
 * starts the first CountdownTimer. The timers and listeners all share the paused, navigating and
 * remainingMillis fields. Pause, info and onPause set paused; left and right set both flags and
 * navigate at once; continue clears both and starts a new timer from remainingMillis. A finish
 * that sees either flag returns early, so a finish after a button press opens no second screen.
 */
package app.exercise.pause8;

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

import exercise.timer3.ExerciseTimerFragmentB;
import exercise.timer3.ExerciseTimerFragmentC2;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.CoolEnt10;

/**
 * Pause screen before cool-down exercise 10. It counts down CoolEnt10.restSeconds and then opens
 * ExerciseTimerFragmentB. A running countdown stops through the paused and navigating flags,
 * which each tick checks before it cancels itself, or when continue cancels it.
 */
public class CoolDownPause10Fragment extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Rest length in whole seconds, parsed once from CoolEnt10.restSeconds; it also sets the
     * starting milliseconds and the divisor of the progress formula.
     */
    private int totalSeconds;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by continue; once set, the
     * next tick cancels the running timer.
     */
    private boolean paused = false;
    /**
     * Set together with paused by left and right, which navigate themselves, so a late finish from
     * this timer does not replace the screen again.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left as of the last unpaused tick, and the start value for continue; it stays 0 until a
     * tick stores a value.
     */
    private long remainingMillis = 0;
    private SharedPreferences prefs;
    private GifImageView gifView;
    private TtsSpeaker voice = null;

    String title, description, gifUrl, videoUrl, leftTitle;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        title = CoolEnt10.exerciseTitle10;
        description = CoolEnt10.exerciseDesc10;
        gifUrl = CoolEnt10.exerciseGif10;
        videoUrl = CoolEnt10.exerciseVideo10;
        // Title of exercise 9, spoken when the left button leads back to the previous exercise.
        leftTitle = CoolEnt10.exerciseTitle9;

        // init UI
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // gifView is kept as a field because onPause, onStart, onStop and the listeners stop and
        // start its animation.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejerciciosRest = view.findViewById(R.id.ejer10);
        ejerciciosRest.setImageResource(R.drawable.ic_ejercicios);
        ejerciciosRest.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // LayoutParams height is in pixels, so this is 100 px on every screen density.
        ejerciciosRest.getLayoutParams().height = 100;

        // detail data
        String titulo_Rest = title;
        // The info listener captures these locals, so the detail screen receives the values read
        // above.
        String desc_Rest = description;
        String gifUrl_Rest = gifUrl;
        String videoUrl_Rest = videoUrl;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping the animation and setting paused freezes this screen while the detail
                // activity is in front; the count resumes only through continue, because onStart
                // restarts the animation but leaves paused set.
                gifView.stopAnimation();

                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                // The extras are stored under these keys, so whatever reads them must use the same
                // strings.
                intent.putExtra("titulo", titulo_Rest);
                intent.putExtra("desc", desc_Rest);
                intent.putExtra("gif", gifUrl_Rest);
                intent.putExtra("video", videoUrl_Rest);
                startActivity(intent);
            }
        });

        TextView tt = view.findViewById(R.id.textPausa);
        tt.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException unless restSeconds is a plain decimal integer.
        totalSeconds = Integer.parseInt(CoolEnt10.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // A 180 degree rotation flips the bar, so as progress falls it drains toward the opposite
        // end from an unrotated bar.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // init TTS
        voice = new TtsSpeaker();
        // The speaker is set up before any listener or timer can call speak.
        voice.init(getContext());

        // For example, restSeconds "20" gives a first countdown of 20000 ms.
        long startTimeInMillis = (totalSeconds * 1000);

        // pipeline of events
        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();

                // Only paused is set and navigating stays false, so continue can resume from
                // remainingMillis.
                paused = true;

                if (prefs.getBoolean("voz", true)) {
                    // getResources() is called only when getContext() is non-null. Otherwise speak receives null.
                    String text = getContext() == null ? null : getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }
            }
        });

        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Both flags make the current timer cancel on its next tick and skip its finish,
                // since this click already navigates.
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    String text = leftTitle;
                    voice.speak(text);
                }
                // Left speaks the previous exercise's title and opens ExerciseTimerFragmentC2.
                Fragment selectedFragment = new ExerciseTimerFragmentC2();
                showFragment(selectedFragment);
            }
        });

        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    String text = title;
                    voice.speak(text);
                }
                // Right skips the rest of the pause and opens the same fragment the countdown
                // opens at zero.
                Fragment selectedFragment = new ExerciseTimerFragmentB();
                showFragment(selectedFragment);
            }
        });

        ImageView continueButton = view.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    voice.speak(text);
                }

                gifView.startAnimation();

                paused = false;
                navigating = false;

                // Cancelling the previous timer keeps two timers from writing remainingMillis and
                // the views at the same time.
                if (countdownTimer != null) countdownTimer.cancel();
                // Restarts the count from the stored time with 100 ms ticks: paused at 7300 ms
                // left, continue counts down from 7300.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            // Integer division truncates, so 7300 ms shows 7.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress is percent of time left: with totalSeconds 20, 7300 / 200 =
                            // 36. totalSeconds must be nonzero, since 0 makes this integer
                            // division throw ArithmeticException.
                            int progress = (int) ((millisUntilFinished) / (totalSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This finish only navigates; unlike the first timer's finish it plays no
                        // alert, speaks nothing and leaves the bar as it is.
                        if (paused || navigating) return;
                        Fragment selectedFragment = new ExerciseTimerFragmentB();
                        showFragment(selectedFragment);
                    }
                }.start();
            }
        });

        // First countdown over the full rest length, started as soon as the view is built.
        countdownTimer = new CountdownTimer(startTimeInMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    // write current time into textview
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // With a 20 s rest and 15000 ms left this gives 15000 / 200 = 75.
                    int progress = (int) ((millisUntilFinished) / (totalSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                } else {
                    // Cancelling inside the tick stops further ticks, and remainingMillis keeps
                    // the last unpaused value.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Skips alert, speech and navigation when a button or onPause has stopped the
                // countdown.
                if (paused || navigating) return;
                // The "pito" and "voz" preferences count as true when never set.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    String text = title;
                    voice.speak(text);
                }

                // Sets the bar to empty at the end, whatever value the last tick left.
                progressBar.setProgress(0);

                Fragment selectedFragment = new ExerciseTimerFragmentB();
                showFragment(selectedFragment);
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();

        // Leaving the foreground sets paused, so the next tick cancels the timer; returning does
        // not resume the count until continue is pressed.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The animation restarts each time the fragment becomes visible, including after the
        // detail activity; the countdown does not.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();

        gifView.stopAnimation();
    }

    /**
     * Replaces whatever fragment sits in R.id.content_main; with no back stack entry, back does
     * not return to this pause, and commit applies the change asynchronously on the main thread.
     */
    public void showFragment(Fragment selectedFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, selectedFragment);
        transaction.commit();
    }
}
