package app.exercise21;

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

import app.pause8.ExercisePauseFragmentThree;
import app.pause8.PauseFragment13;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.CoolEnt01;

/**
 * One exercise screen of the cool-down sequence. It shows entry 12 of CoolEnt01 and counts down
 * CoolEnt01.exerciseSeconds. On finish or on the right arrow it replaces itself with
 * PauseFragment13. No control cancels the timer directly: each one sets paused or skipped, and the
 * tick handler then cancels its own timer.
 */
public class ExerciseFragmentOne extends Fragment {

    private GifImageView gifView; // Reference to the GifImageView
    private ProgressBar progressBar; // Reference to the ProgressBar
    private TextView timerText; // Reference to the timer text (TextView)
    private int durationSeconds; // The duration in seconds
    private TtsSpeaker speaker = null;// tts speaker
    private SharedPreferences prefs; // store sound and voice sharedprefer dfalts
    private boolean paused = false; // declare to allow timer contion to work when paused or when fwd serictebtns clicked
    private boolean skipped = false; // stops the timer when skipping
    private CountdownTimer countdownTimer;
    private long remainingMillis = 0; // Declare at class level for timer resume when continue clicked

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String voiceText;

    // Method to handle navigation to next fragment
    private void proceedToNext() {
        progressBar.setProgress(0);
        // Play the alert sound
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        // tts speak
        if (prefs.getBoolean("voz", true)) {
            // voiceText holds the next entry's title, so the announcement names the exercise
            // coming after the pause, not this one.
            String text = getResources().getString(R.string.pausa);
            speaker.speak(text + voiceText);
        }
        // Same destination as the right arrow, so a finished countdown and a manual skip both lead
        // to PauseFragment13.
        showFragment(new PauseFragment13()); // Load PauseFragment13
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, parent, false);

        title = CoolEnt01.title12;
        description = CoolEnt01.desc12;
        gifUrl = CoolEnt01.gifUrl12;
        videoUrl = CoolEnt01.videoUrl12;
        // The screen shows title12, but voiceText takes title13, the entry that follows.
        voiceText = CoolEnt01.title13;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        // Load the exercise GIF
        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // define detaisactivity data
        String clickTitle = title;
        String clickDescription = description;
        String clickGifUrl = gifUrl;
        String clickVideoUrl = videoUrl;

        // tool image
        ImageView toolImageView = view.findViewById(R.id.ejer12);
        int imageResourceId = R.drawable.ic_tool_8;
        int imageHeight = 100;
        toolImageView.setImageResource(imageResourceId);
        toolImageView.getLayoutParams().height = imageHeight;

        // detail view click
        LinearLayout info = view.findViewById(R.id.info);
        // The listener reads the click* locals, which are effectively final copies taken above.
        info.setOnClickListener(new View.OnClickListener() { // Add click listener to the LinearLayout
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // This lets the running timer cancel itself on its next tick, so the countdown
                // cannot finish while the detail activity is on top. The continue button resumes
                // from remainingMillis.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // Put data into the intent
                intent.putExtra("titulo", clickTitle);
                intent.putExtra("desc", clickDescription);
                intent.putExtra("gif", clickGifUrl);
                intent.putExtra("video", clickVideoUrl);
                startActivity(intent); // Start the detail activity
            }
        });

        // sharedfarce for sound and voice detection
        prefs  = PreferenceManager.getDefaultSharedPreferences(getContext());


        // Throws NumberFormatException unless exerciseSeconds is a plain integer. It must also be
        // non-zero, because the progress calculation divides by it.
        durationSeconds = Integer.parseInt(CoolEnt01.exerciseSeconds); // time per fragment

        //continue
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();// start gif
                paused = false;
                skipped = false; // not a true skip, just continue works as usual (else it will disable the timer)
                long durationMillis = remainingMillis; // Start from the last paused time instead of the beginning
                // Each press builds a new timer. remainingMillis changes only on active ticks, so
                // it holds the last value seen before pausing, or 0 if no tick has run yet.
                CountdownTimer timer = new CountdownTimer(durationMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        if(!paused && !skipped) { //if stop button is clicked from pause
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Calculate the progress in reverse
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10)); // Calculate percentage
                            progressBar.setProgress(progress); // Update ProgressBar
                            remainingMillis = millisUntilFinished; // Store the remaining time when paused
                        }
                        else{
                            // The stop happens here rather than in the buttons, so it takes effect
                            // up to 100 ms after a flag is set.
                            this.cancel();
                        }
                    }
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        proceedToNext(); // Call the method to proceed to next fragment
                    }
                };
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }}
        });

        //pause
        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation(); // stop gif
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                paused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; //stop timer
                // Both flags are set, so only a continue press, which clears both, lets ticks
                // count again.
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    // The left arrow speaks the current title and goes back to the previous pause
                    // screen.
                    speaker.speak(text + title );
                }
                showFragment(new ExercisePauseFragmentThree()); // Load Fragment3
            }
        });
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; //stop timer
                skipped =true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speaker.speak(text + voiceText );
                }
                showFragment(new PauseFragment13()); // Load PauseFragment13
            }
        });

        // Progress Bar
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180); // progressBar rotation
        // Timer
        timerText = view.findViewById(R.id.timer);
        // Listeners and proceedToNext use the speaker. None of them can run before this point,
        // because the timer starts below and clicks arrive only after the view is returned.
        speaker = new TtsSpeaker(); // vouice init
        speaker.init(getContext());


        // Start the countdown timer
        long durationMillis = durationSeconds * 1000; // Convert seconds to milliseconds
        CountdownTimer timer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                if(!paused && !skipped) { //if stop button is clicked from pause
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Calculate the progress in reverse
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10)); // Calculate percentage
                    progressBar.setProgress(progress); // Update ProgressBar
                    remainingMillis = millisUntilFinished; // Store the remaining time when paused
                }
                else{
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                 if (paused || skipped) return;
                 proceedToNext(); // Call the method to proceed to next fragment
            }
        };
        // Started last because onTick and onFinish use progressBar, timerText and speaker, which
        // must already be assigned.
        countdownTimer = timer;
        timer.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation(); // stop gif
        // Only this override sets paused. onStart restarts the gif but leaves paused set, so counting
        // resumes only through the continue button.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();// start gif
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // stop gif
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
