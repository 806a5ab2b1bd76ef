package app.exercise.pause6;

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

import app.exercise10.CoolDownExerciseThreeFragment;
import app.exercise10.ExerciseTimerFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est09.CoolEnt09;

/**
 * Rest screen before the last cool-down exercise read from CoolEnt09 here. It counts down
 * CoolEnt09.restSeconds and then replaces itself with ExerciseTimerFragment. The arrow buttons
 * leave early in either direction.
 */
public class ExercisePauseThree extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker speaker = null;
    /**
     * Each timer checks both flags on every tick and calls cancel() as soon as either is set, so
     * setting one is how a running countdown is stopped. Only the continue button clears paused.
     * skipped marks that this screen is being left.
     */
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer activeTimer;
    /**
     * Last value reported by a tick while running. The continue button restarts the countdown from
     * it.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;
    private int seconds;
    private GifImageView gifImageView;

    // Exercise data and the previous exercise title
    String title, description, gifUrl, videoUrl, previousTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Store the previous exercise title
        previousTitle = CoolEnt09.title14;



        // The 15 fields describe the exercise that follows this rest. previousTitle, the 14 title,
        // is spoken only by the left button, which goes back to CoolDownExerciseThreeFragment.
        title = CoolEnt09.title15;
        description = CoolEnt09.desc15;
        gifUrl = CoolEnt09.gif15;
        videoUrl = CoolEnt09.video15;

        // Set the title
        TextView descripcion = view.findViewById(R.id.titulo);
        descripcion.setText(title);


        // Initialize the GifImageView
        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        // Set and color the icon for exercises
        ImageView imageView1 = view.findViewById(R.id.ejer15);
        imageView1.setImageResource(R.drawable.ic_ejercicios);
        imageView1.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);


        // Set the height to 100 pixels
        int heightInPixels = 100;
        ViewGroup.LayoutParams params2 = imageView1.getLayoutParams();
        params2.height = heightInPixels;


        // Set up onClickListener for the LinearLayout to navigate to another activity
        LinearLayout linearLayout = view.findViewById(R.id.info);
        // Opening the details sets paused, so after coming back the countdown stays stopped until
        // continue is pressed.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause the GIF
                gifImageView.stopAnimation(); // Pause

                // Set the paused flag to true
                paused = true;

                // Create an intent to navigate to DetailActCls with data
                Intent intent = new Intent(getContext(), DetailActCls.class);

                // Add the data to the intent
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);

                // Open DetailActCls
                startActivity(intent);
            }
        });


        // Set up TextView
        TextView textView = view.findViewById(R.id.textPausa);
        textView.setText(R.string.preparate);

        // Initialize preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());


        // Get the value from CoolEnt09.restSeconds and store it in a variable
        String restSecondsStr = CoolEnt09.restSeconds;

        // Convert the string to an integer and assign it to the variable
        seconds = Integer.parseInt(restSecondsStr);



        // Set up ProgressBar
        progressBar = view.findViewById(R.id.progressBar);
        // Progress runs from 100 down to 0. The 180 degree rotation makes the bar shrink toward
        // the opposite end from the default.
        progressBar.setRotation(180);

        // Set up TextView
        timerText = view.findViewById(R.id.timer);

        // Set up speaker
        speaker = new TtsSpeaker();

        // Initialize speaker
        speaker.init(getContext());

        // Calculate the total time for the countdown timer
        long totalTime = seconds * 1000; // Convert seconds to milliseconds

        // Set up onClickListener for the pausa ImageView
        ImageView pauseImageView = view.findViewById(R.id.pausa);
        pauseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause the GIF
                gifImageView.stopAnimation(); // Pause
                // Takes effect on the timer's next tick, at most 100 ms later. remainingMillis
                // keeps the value from the last tick before that.
                paused = true;

                // "voz" and "pito" both default to true, so speech and the alert sound stay on
                // until the user turns them off.
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }

            }
        });


        // Set up onClickListener for the left ImageView
        ImageView leftImageView = view.findViewById(R.id.left);
        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                // Both flags are set before the replacement, so the timer still running takes the
                // cancel() branch on its next tick instead of updating this fragment's views.
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(previousTitle);
                }

                // Navigate back to the previous exercise fragment
                replaceFragment(new CoolDownExerciseThreeFragment());


            }
        });

        // Set up onClickListener for the right ImageView
        ImageView rightImageView = view.findViewById(R.id.right);
        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    // Speaks this screen's title, which is the exercise the right button moves on
                    // to.
                    speaker.speak(title);
                }

                // Navigate to the next exercise fragment
                replaceFragment(new ExerciseTimerFragment());

            }
        });

        // Set up onClickListener for the continuar ImageView
        ImageView continueImageView = view.findViewById(R.id.continuar);
        continueImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }

                // Resume the GIF
                gifImageView.startAnimation(); // Resume
                // Cleared before the new timer starts. With either flag still set, its first tick
                // would call cancel() at once.
                paused = false;
                skipped = false;

                // Calculate the remaining time for the countdown timer
                long remainingTime = remainingMillis;

                // Start a new countdown timer with the remaining time
                CountdownTimer countdownTimer = new CountdownTimer(remainingTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            // Update the timer text and ProgressBar
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Shows whole seconds, truncated, so 2 999 ms displays "2". Progress
                            // still divides by the full rest length, so a resumed timer carries on
                            // from where the bar stopped.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;

                        } else {
                            cancel();
                        }
                    }

                    // After a resume the countdown ends without the alert sound or the spoken
                    // title that the first timer plays.
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        // Navigate to the ExerciseTimerFragment
                        replaceFragment(new ExerciseTimerFragment());
                    }
                };

                // Start the new countdown timer
                if (activeTimer != null) activeTimer.cancel();
                activeTimer = countdownTimer;
                countdownTimer.start();
            }
        });


        // Initialize the original countdown timer
        CountdownTimer countdownTimer = new CountdownTimer(totalTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    // Update the timer text and ProgressBar
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // seconds * 10 maps a full rest to 100. With seconds = 30, 30 000 / 300 = 100
                    // at the start and 0 at the end. seconds comes from CoolEnt09.restSeconds
                    // through Integer.parseInt, which throws NumberFormatException unless the text
                    // is a plain integer.
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);

                    // Store the remaining time
                    remainingMillis = millisUntilFinished;

                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // Only this first timer plays the alert and speaks the next title when it runs
                // out.
                if (preferences.getBoolean("pito", true)) {
                    // Play an alert sound
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }

                // Update the ProgressBar to 0
                progressBar.setProgress(0);

                // Navigate to the next exercise fragment
                replaceFragment(new ExerciseTimerFragment());


            }
        };

        // Start the original countdown timer
        activeTimer = countdownTimer;
        countdownTimer.start();

        return view;
    }

    // Function to handle fragment replacement
    public void replaceFragment(Fragment fragment) {
        // Swaps whatever is in R.id.content_main for the given fragment. The arrow buttons call
        // it, and so do both timers when they finish.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause the GIF
        gifImageView.stopAnimation(); // Pause
        // Stops the countdown on its next tick when the screen leaves the foreground. onResume
        // restarts only the GIF, so the count waits for the continue button.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume the GIF
        gifImageView.startAnimation(); // Resume
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation(); // Pause
    }

}
