/*
 * Runs one timed exercise screen for the M04Act exercise fields numbered 15, filling the layout
 * with that exercise's title and GIF. It then counts down the configured seconds on a label and a
 * progress bar. Pause, info, back and onPause never cancel a timer directly: they set paused or
 * skipped, and the running timer cancels itself on its next tick, so remainingMillis keeps the
 * last shown value. Continue builds a fresh timer from remainingMillis. An unpaused finish runs
 * finishExercise, which ends on FinishFragment; back swaps in ExercisePauseFragmentA instead.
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

import app.exercise.pause10.ExercisePauseFragmentA;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent04.M04Act;

public class ExerciseTimerFragmentOne extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speechHelper = null;
    /**
     * Set by the pause button, the info panel, back and onPause, and cleared only by continue.
     * Both onTick and onFinish check it, so setting it stops the countdown within about one 100 ms
     * tick rather than at once.
     */
    private boolean paused = false;
    private CountdownTimer countdownTimer;
    // remaining time (in ms), used to resume the countdown
    private long remainingMillis = 0;

    private SharedPreferences preferences;
    /**
     * Parsed once in onCreateView and must be positive. Progress divides by durationSeconds * 10,
     * so a zero value would throw ArithmeticException on the first tick.
     */
    private int durationSeconds;  // keep the default exercise seconds value
    /**
     * Filled from M04Act in onCreateView. title is also spoken when back is pressed.
     */
    String imageUrl;
    String videoUrl;
    String title;
    String description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The other timer fragments inflate the same layout. They differ only in the exercise data
        // they load and in where navigation leads.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = M04Act.exerciseTitle15;
        description = M04Act.exerciseDesc15;
        imageUrl = M04Act.exerciseGif15;
        videoUrl = M04Act.exerciseVideo15;

        // Bind UI components
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(imageUrl).into(gifView);

        progressBar = view.findViewById(R.id.progressBar);
        // Local copies captured by the info click listener. They hold the field values as they
        // were when the view was created.
        final String value = title;
        final String value1 = description;
        final String value2 = imageUrl;
        final String value3 = videoUrl;

        ImageView ejercicioImage = view.findViewById(R.id.ejer15);
        //load image from vector asset
        ejercicioImage.setImageResource(R.drawable.ic_tool_8);
        // The height is set in pixels on the inflated layout params before the view is first laid
        // out, so no extra layout request is made.
        ejercicioImage.getLayoutParams().height = 100;

        LinearLayout infoLayout = view.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Opening details halts the countdown through paused. Coming back does not clear
                // it, so the user must press continue to resume.
                gifView.stopAnimation();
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
        progressBar.setRotation(180); // Inverts the progress direction

        // Initialize the TTS engine
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // Load preferences for sound settings
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Get the default exercise seconds value
        String seconds = M04Act.defaultExerciseSecs;
        // Throws NumberFormatException if the stored setting is not a plain integer. It must run
        // before the initial timer below is built from durationSeconds.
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
                // Cancelling first keeps two timers from ticking together when continue is pressed
                // while a countdown is still running. The replacement then restarts from the last
                // stored tick.
                if (countdownTimer != null) countdownTimer.cancel();
                // Restarts from the last tick's remaining time. If no tick has stored a value yet,
                // remainingMillis is still 0 and the new timer gets a zero duration.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            // Integer division truncates, so 29950 ms left shows 29.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Calculate progress based on durationSeconds
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Update remainingMillis.
                        } else {
                            // Apart from continue's cancel, a timer stops early only here.
                            // remainingMillis keeps the value from the previous tick.
                            cancel();
                        }
                    }
                    @Override
                    public void onFinish() {
                        // A flag set during the final stretch keeps a paused or abandoned screen
                        // from moving on to the finish screen.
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
                // Unlike back, pause leaves skipped false and keeps this fragment, so continue can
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
                // Setting skipped as well as paused stops this fragment's timer from updating
                // views or reaching finishExercise after the fragment has been replaced.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pauseString = getResources().getString(R.string.pausa);
                    // Announces the pause string followed by this exercise's own title.
                    speechHelper.speak(pauseString + title);
                }
                ExercisePauseFragmentA pauseFragment = new ExercisePauseFragmentA();
                replaceFragment(pauseFragment);

            }
        });

        ImageView btnNext = view.findViewById(R.id.right);
        //make btnNext invisible
        btnNext.setVisibility(View.GONE);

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
     * Although declared after onCreateView, it is a field and is initialized before any listener
     * or timer reads it. Back sets it and continue clears it.
     */
    private boolean skipped = false;

    /**
     * Reached from a timer's onFinish only when neither flag is set. It resets the bar, shows the
     * end text and stops the GIF. It plays the beep if pito allows and speaks the end text if voz
     * allows, then replaces this fragment.
     */
    private void finishExercise() {
        progressBar.setProgress(0);
        timerText.setText(R.string.end);

        // **Stop GIF animation**
        gifView.stopAnimation();

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String endText = getResources().getString(R.string.end);
            speechHelper.speak(endText);
        }

        // Replace fragment with FinishFragment
        FinishFragment finishFragment = new FinishFragment();
        replaceFragment(finishFragment);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stop the GIF animation
        gifView.stopAnimation();
        // Marking paused here makes a timer that keeps running in the background cancel itself on
        // its next tick and skip onFinish. As a result, no fragment swap is attempted while the
        // screen is away.
        paused = true; // Pause the timer temporarily.
    }

    @Override
    public void onResume() {
        // Restarts only the animation. paused stays set, so the countdown waits for continue.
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
     * Swaps what is shown in content_main through the parent fragment manager. commit schedules
     * the change rather than applying it at once. The old fragment's timer is stopped by its
     * flags, not here.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
