/*
 * Runs the timed screen for the M04Act exercise fields numbered 3 and keeps exercise 4's title as
 * nextHint for announcements. A countdown of the configured seconds updates a label and a progress
 * bar. Pause, info, back, next and onPause stop it only by setting paused or skipped, and the
 * running timer cancels itself on its next tick, so remainingMillis keeps the last shown value.
 * Continue starts a new timer from that value. Finishing or pressing next swaps in
 * ExercisePauseFirst and announces the next title; back swaps in ExercisePauseFragmentC and
 * announces this exercise.
 */
package app.exercise.timer3;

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

import app.exercise.pause10.ExercisePauseFirst;
import app.exercise.pause10.ExercisePauseFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent04.M04Act;

public class ExerciseTimerFragmentThree extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speechHelper = null;
    /**
     * Set by pause, info, back, next and onPause, and cleared only by continue. onTick and
     * onFinish both read it, so stopping takes effect within about one 100 ms tick.
     */
    private boolean paused = false;
    private CountdownTimer countdownTimer;
    // remaining time (in ms), used to resume the countdown
    private long remainingMillis = 0;

    private SharedPreferences preferences;
    /**
     * Must be positive. Progress divides by durationSeconds * 10, so zero would throw
     * ArithmeticException on the first tick.
     */
    private int durationSeconds;  // keep the default exercise seconds value
    String imageUrl;
    String videoUrl;
    /**
     * Title of the following exercise. It is appended to the pause string both when next is
     * pressed and when the countdown ends.
     */
    String nextHint;
    String title;
    String description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The other timer fragments inflate the same layout. Only the loaded fields and the
        // navigation targets differ.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = M04Act.exerciseTitle3;
        description = M04Act.exerciseDesc3;
        imageUrl = M04Act.exerciseGif3;
        videoUrl = M04Act.exerciseVideo3;
        nextHint = M04Act.exerciseTitle4;

        // Bind UI components
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(imageUrl).into(gifView);

        // Copies captured by the info listener, holding the field values as of view creation.
        final String value = title;
        final String value1 = description;
        final String value2 = imageUrl;
        final String value3 = videoUrl;

        ImageView ejercicioImage = view.findViewById(R.id.ejer3);
        //load image from vector asset
        ejercicioImage.setImageResource(R.drawable.ic_tool_8);
        // Pixel height set on the inflated layout params before the first layout pass.
        ejercicioImage.getLayoutParams().height = 100;

        LinearLayout infoLayout = view.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.stopAnimation();
                // The detail activity is opened with the countdown held by paused. Nothing clears
                // the flag on return, so continue is needed to restart it.
                paused = true;

                Intent detailScr = new Intent(getContext(), DetailActCls.class);
                detailScr.putExtra("titulo", value);
                detailScr.putExtra("desc", value1);
                detailScr.putExtra("gif", value2);
                detailScr.putExtra("video", value3);

                startActivity(detailScr);
            }
        });


        timerText = view.findViewById(R.id.timer);

        // Initialize the TTS engine
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // Load preferences for sound settings
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Get the default exercise seconds value
        String seconds = M04Act.defaultExerciseSecs;
        // Throws NumberFormatException for a non-integer setting. It must be parsed before the
        // initial timer below is built.
        durationSeconds = Integer.parseInt(seconds);

        ImageView btnPause = view.findViewById(R.id.continuar);
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resume the timer from the remainingMillis value.
                gifView.startAnimation();
                paused = false;
                // Create a new timer using the remaining time.
                skipped = false;
                // Cancelling the old timer keeps two from ticking together if continue is pressed
                // mid-countdown. The new one restarts from the last stored tick.
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts from the last tick's remaining time. Before any tick has run,
                // remainingMillis is 0, so the timer gets a zero duration.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            // Seconds are truncated, so 4999 ms left shows 4.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Calculate progress based on durationSeconds
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Update remainingMillis.
                        } else {
                            // A pause, info tap, back, next or onPause seen on this tick cancels
                            // the timer. remainingMillis keeps the previous tick's value for the
                            // next continue.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Keeps a screen that was paused or left during the final stretch from
                        // jumping ahead to the pause screen.
                        if (paused || skipped) return;
                        finishExercise();
                    }
                }.start();

                //Text To Speech
                if (preferences.getBoolean("voz", true)) {
                    String continueWeiterString = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(continueWeiterString);
                }


            }
        });

        ImageView btnStop = view.findViewById(R.id.pausa);
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause leaves skipped false and keeps this fragment in place, so continue can
                // resume from remainingMillis.
                gifView.stopAnimation();

                // Text To Speech
                if (preferences.getBoolean("voz", true)) {
                    String pauseString = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(pauseString);
                }
                paused = true; // Pause the timer temporarily.
            }
        });

        ImageView btnBack = view.findViewById(R.id.left);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set so this timer neither updates views nor calls finishExercise
                // once the fragment is replaced.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pauseString = getResources().getString(R.string.pausa);
                    // Back announces this exercise's own title, whereas next and finishing
                    // announce nextHint.
                    speechHelper.speak(pauseString + title);
                }

                ExercisePauseFragmentC pauseFragmentC = new ExercisePauseFragmentC();
                replaceFragment(pauseFragmentC);

            }
        });

        ImageView btnNext = view.findViewById(R.id.right);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like back, this sets both flags so the old timer cannot navigate a second time
                // after the swap.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pauseString = getResources().getString(R.string.pausa);
                    speechHelper.speak(pauseString + nextHint);
                }

                // Leads to the same screen as a completed countdown, so next acts as finishing
                // early without the beep.
                ExercisePauseFirst dynamicFragment = new ExercisePauseFirst();
                replaceFragment(dynamicFragment);

            }
        });

        // Bound only here, after the listeners but before the timer starts. The first onTick needs
        // it; the listeners read it only on later clicks.
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180); // Inverts the progress direction

        // Start the initial countdown timer using the default exercise time.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Calculate progress based on durationSeconds
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Save the current remaining time.
                } else {
                    cancel(); // Cancel the current timer when paused or skipped.
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                finishExercise();
            }

        }.start();

        return view;
    }

    private boolean skipped = false;

    /**
     * Unlike ExerciseTimerFragmentOne, this leaves the label and the GIF as they are. It resets
     * the bar, plays the beep if pito allows and announces nextHint if voz allows, then moves on.
     */
    private void finishExercise() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String pauseString = getResources().getString(R.string.pausa);
            speechHelper.speak(pauseString + nextHint);
        }

        ExercisePauseFirst pauseFirst = new ExercisePauseFirst();
        replaceFragment(pauseFirst);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop the GIF animation
        gifView.stopAnimation();
        // With paused set, a timer still running in the background cancels itself on its next tick
        // and skips onFinish, so no replacement is attempted meanwhile.
        paused = true; // Pause the timer temporarily.
    }

    @Override
    public void onResume() {
        // Only the animation restarts. paused stays true until continue is pressed.
        super.onResume();
        // Restart the GIF animation
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces content_main through the parent fragment manager. commit schedules the change
     * instead of applying it immediately.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
