package app.cooldown;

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

import app.pause15.FirstExercisePauseFragment;
import app.pause15.SecondExercisePauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.CoolEnt07;

/**
 * Timed screen for CoolEnt07 entry 08. It counts CoolEnt07.exerciseSeconds down and then moves to
 * a pause screen, either on finish or on skip. The countdown is stopped through the paused and
 * skipped flags, which each tick checks, and continue also cancels the previous countdown.
 */
public class ExerciseTimerFragment8 extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    private int totalSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer = null;
    /**
     * Last millisecond count shown on screen, and continue restarts from it. It stays 0 until the
     * first tick that is not cancelled, so pressing continue before then resumes from 0.
     */
    private long remainingMillis = 0;
    String instruction, title, description, gifUrl, videoUrl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = CoolEnt07.title08;
        description = CoolEnt07.desc08;
        gifUrl = CoolEnt07.gifUrl08;
        videoUrl = CoolEnt07.video08;
        // instruction holds the next entry's title (title09). It is what the voice announces when
        // moving forward.
        instruction = CoolEnt07.title09;

        TextView textView = view.findViewById(R.id.titulo);
        textView.setText(title);

        // Load image

        gifImageView = view.findViewById(R.id.gifImageView);
        // Cargar el GIF desde la URL
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        // The info listener captures these snapshots, so the detail screen gets the values as they
        // were when the view was built.
        final String titleValue = title;
        final String descriptionValue = description;
        final String gifValue = gifUrl;
        final String videoValue = videoUrl;

        //Cargar ícono de estiramiento
        ImageView imageView = view.findViewById(R.id.ejer8);
        imageView.setImageResource(R.drawable.ic_tool_8);
        // Set a specific height for the ImageView, you can adjust as needed
        int heightInDp = 100;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = heightInDp;


        //Cargar info exercise
        LinearLayout myButton = view.findViewById(R.id.info);
        myButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stop the GIF animation
                gifImageView.stopAnimation();
                // Stops the countdown at its next tick while the detail screen is open. Nothing
                // here clears paused again except continue.
                paused = true;

                // DetailActCls receives the entry through these four extra keys.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleValue);
                intent.putExtra("desc", descriptionValue);
                intent.putExtra("gif", gifValue);
                intent.putExtra("video", videoValue);
                startActivity(intent);
            }
        });

        // Get sound preference
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Get total seconds from the routine configuration
        totalSeconds = Integer.parseInt(CoolEnt07.exerciseSecs);

        // Initialize buttons
        ImageView leftButton = view.findViewById(R.id.left);
        ImageView rightButton = view.findViewById(R.id.right);
        ImageView pauseButton = view.findViewById(R.id.pausa);
        ImageView continueButton = view.findViewById(R.id.continuar);

        // OnClickListener para continuar
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation();
                paused = false; // Setting paused to false
                skipped = false; // Reiniciar el flag de saltado

                // Resumes from the value recorded by the last running tick, so up to one 100 ms
                // interval may be counted again.
                long millisInFuture = remainingMillis;
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                CountdownTimer timer = new CountdownTimer(millisInFuture, 100) {
                    public void onTick(long millisUntilFinished) {
                        // Pause and skip take effect here, up to one interval after the click
                        // rather than at the click itself.
                        if(paused || skipped){
                            cancel(); // Detener el temporizador cuando se hace clic en el botón de pausa o saltado
                        } else {
                            // Whole seconds, truncated: 2999 ms shows "2".
                            timerText.setText(String.valueOf(millisUntilFinished / 1000)); // Update timer text
                            // Percent left, from 100 down to 0. With totalSeconds 30 and 15000 ms
                            // left, 15000 / 300 = 50. totalSeconds must be above 0, since integer
                            // division by zero throws here.
                            int progress = (int) (millisUntilFinished / (totalSeconds * 10)); // Convert ms to progress value
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Update remaining milliseconds
                        }
                    }

                    public void onFinish() {
                        if (paused || skipped) return;
                        onCountdownFinished(); // Call method when the countdown is finished
                    }
                };

                // Start the timer
                countdownTimer = timer;
                timer.start();

                // "voz" gates every spoken message and counts as on when it was never set.
                if (preferences.getBoolean("voz", true)) {
                    String voz = getResources().getString(R.string.sn_weiter);
                    speaker.speak(voz);
                }
            }
        });


        // OnClickListener to pause the timer
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                if(preferences.getBoolean("voz", true)) {
                    String vozPausa = getResources().getString(R.string.sn_pause);
                    speaker.speak(vozPausa);
                }
                paused = true;
            }
        });

        // OnClickListener for the left button (back to the pause before this exercise)
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set so the running countdown cancels at its next tick. Otherwise
                // it would reach onFinish and navigate a second time after this screen is
                // replaced.
                paused = true;
                skipped = true; // Set skipped flag
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    // Announces this exercise's own title, since back leads to the pause before
                    // it.
                    speaker.speak(pausa + title);
                }
                // Back goes to FirstExercisePauseFragment, the same screen ExerciseTimerFragment7
                // moves to when it ends. Forward and natural finish go to
                // SecondExercisePauseFragment.
                showFragment(new FirstExercisePauseFragment());
            }
        });

        // OnClickListener for the right button (skip to the pause before the next exercise)
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true; // Set skipped flag
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    // Announces the next entry's title, the same message as at natural finish.
                    speaker.speak(pausa + instruction);
                }
                showFragment(new SecondExercisePauseFragment());
            }
        });

        // Initialize the progress bar with appropriate settings
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar is drawn mirrored as its value falls from 100 to 0.
        progressBar.setRotation(180f);

        // Initialize the timer text view
        timerText = view.findViewById(R.id.timer);

        // Initialize TTS
        speaker = new TtsSpeaker();
        // speaker must exist before any speak call. Clicks arrive only after onCreateView returns,
        // and the first timer starts below this line.
        speaker.init(getContext());  // Initialize TTS with the context

        // CountdownTimer with a 100ms interval
        long millisInFuture = totalSeconds * 1000;
        // progressBar and timerText are assigned above, before this timer starts, because every
        // tick writes to both.
        CountdownTimer timer = new CountdownTimer(millisInFuture, 100) {
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel(); // Detener el temporizador cuando se hace clic en el botón de pausa o saltado
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000)); // Update timer text
                    int progress = (int) (millisUntilFinished / (totalSeconds * 10)); // Convert ms to progress value
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Update remaining milliseconds
                }
            }

            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished(); // Call method when the countdown is finished
            }
        };

        // Start the timer
        countdownTimer = timer;
        timer.start();

        return view;
    }

    /**
     * Natural end of the countdown: clears the bar, optionally plays the alert and speaks, then
     * moves forward.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);

        // "pito" gates the alert and, like "voz", counts as on when never set.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext()); // Play alert sound if sound preference is on
        }

        // If voice is enabled, speak the end message
        if (preferences.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);
            speaker.speak(pausa + instruction);
        }

        // Automatically show the pause fragment
        showFragment(new SecondExercisePauseFragment());
    }

    @Override
    public void onPause() {
        // After onPause the countdown stops at its next tick. onStart below does not clear paused, so only
        // continue restarts it.
        super.onPause();
        // Stop the GIF animation
        gifImageView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        // paused keeps its value here, so the countdown does not resume on onStart.
        super.onStart();
        // Start the GIF animation
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop the GIF animation
        gifImageView.stopAnimation();

    }

    public void showFragment(Fragment fragment) {
        // Every exit from this screen passes through here with a new fragment instance aimed at
        // R.id.content_main.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
