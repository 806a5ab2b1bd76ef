/*
 * Runs the timed screen for the M04Act exercise fields numbered 2 and keeps exercise 3's title as
 * nextHint. A countdown of the configured seconds drives a label and a progress bar. Pause, info,
 * back, next and onPause stop it only through the paused and skipped flags, and the running timer
 * cancels itself on its next tick, so remainingMillis keeps the last shown value. Continue starts
 * a fresh timer from that value. Both finishing and next go to ExercisePauseFragmentC and announce
 * nextHint, while back goes to ExercisePauseFragmentB and announces this exercise.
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

import app.exercise.pause10.ExercisePauseFragmentB;
import app.exercise.pause10.ExercisePauseFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent04.M04Act;

public class ExerciseTimerFragmentTwo extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speechHelper = null;
    /**
     * Set by pause, info, back, next and onPause, and cleared only by continue. It is checked on
     * every tick and in onFinish, so stopping takes up to one 100 ms tick.
     */
    private boolean paused = false;
    private CountdownTimer countdownTimer;
    // remaining time (in ms), used to resume the countdown
    private long remainingMillis = 0;

    private SharedPreferences preferences;
    /**
     * Must be positive. Progress divides by durationSeconds * 10, and zero would throw
     * ArithmeticException on the first tick.
     */
    private int durationSeconds;  // keep the default exercise seconds value
    String imageUrl;
    String videoUrl;
    /**
     * Title of the following exercise. It is spoken after the pause string when next is pressed or
     * the countdown ends.
     */
    String nextHint;
    String title;
    String description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The other timer fragments inflate this same layout. Only the loaded fields and the
        // navigation targets change.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = M04Act.exerciseTitle2;
        description = M04Act.exerciseDesc2;
        imageUrl = M04Act.exerciseGif2;
        videoUrl = M04Act.exerciseVideo2;
        nextHint = M04Act.exerciseTitle3;

        // Bind UI components
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(imageUrl).into(gifView);

        progressBar = view.findViewById(R.id.progressBar);
        // Copies captured by the info listener, fixed at view creation.
        final String value = title;
        final String value1 = description;
        final String value2 = imageUrl;
        final String value3 = videoUrl;

        ImageView ejercicioImage = view.findViewById(R.id.ejer2);
        //load image from vector asset
        ejercicioImage.setImageResource(R.drawable.ic_tool_8);
        // Pixel height applied to the inflated layout params before the first layout.
        ejercicioImage.getLayoutParams().height = 100;

        LinearLayout infoLayout = view.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.stopAnimation();
                // The detail screen opens with the countdown held by paused. Returning does not
                // clear the flag, so continue is needed.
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
        // The bar is rotated here, before any timer ticks, so every progress update is drawn in
        // the flipped direction.
        progressBar.setRotation(180); // Inverts the progress direction

        // Initialize the TTS engine
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // Load preferences for sound settings
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Get the default exercise seconds value
        String seconds = M04Act.defaultExerciseSecs;
        // Throws NumberFormatException for a non-integer setting. The initial timer below depends
        // on this value.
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
                // Without this cancel, pressing continue while a countdown runs would leave two
                // timers ticking. The new one restarts from the last stored tick.
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts from the last tick's remaining time. Before any tick has run,
                // remainingMillis is 0, so the timer gets a zero duration.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            // Truncates to whole seconds, so 10999 ms shows 10.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Calculate progress based on durationSeconds
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Update remainingMillis.
                        } else {
                            // Any stop flag seen here ends this timer. remainingMillis keeps the
                            // previous tick's value for the next continue.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Stops a screen that was paused or left near the end from moving on to
                        // the pause screen.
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

                // Pause keeps skipped false and the fragment in place, so continue resumes from
                // remainingMillis.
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
                // Both flags are set so this timer neither touches views nor calls finishExercise
                // once the fragment is replaced.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pauseString = getResources().getString(R.string.pausa);
                    // Back announces this exercise's title, while next and finishing announce
                    // nextHint.
                    speechHelper.speak(pauseString + title);
                }

                ExercisePauseFragmentB pauseFragmentB = new ExercisePauseFragmentB();
                replaceFragment(pauseFragmentB);

            }
        });

        ImageView btnNext = view.findViewById(R.id.right);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flag handling as back, so the abandoned timer cannot trigger a second
                // replacement.
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String pauseString = getResources().getString(R.string.pausa);
                    speechHelper.speak(pauseString + nextHint);
                }

                // Goes to the same pause screen as a completed countdown, without the beep.
                ExercisePauseFragmentC dynamicFragment = new ExercisePauseFragmentC();
                replaceFragment(dynamicFragment);

            }
        });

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

    /**
     * A field, so it is initialized before any listener or timer reads it, despite being declared
     * after onCreateView. Back and next set it, and continue clears it.
     */
    private boolean skipped = false;

    /**
     * Reached only from an unflagged onFinish. It leaves the label and GIF unchanged, resets the
     * bar, plays the beep if pito allows and announces nextHint if voz allows, then shows
     * ExercisePauseFragmentC.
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

        ExercisePauseFragmentC pauseFragmentC = new ExercisePauseFragmentC();
        replaceFragment(pauseFragmentC);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop the GIF animation
        gifView.stopAnimation();
        // With paused set, a timer still running in the background cancels on its next tick and
        // skips onFinish, so no replacement is attempted meanwhile.
        paused = true; // Pause the timer temporarily.
    }

    @Override
    public void onResume() {
        // Only the animation resumes. The countdown stays paused until continue is pressed.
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
     * rather than applying it immediately.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
