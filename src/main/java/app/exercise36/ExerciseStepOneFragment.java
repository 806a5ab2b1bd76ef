package app.exercise36;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import pause.ExercisePauseOneFragment;
import pause.ExercisePauseTwoFragment;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.PainEnt04;

/**
 * One timed exercise screen for entry 12 of PainEnt04. When the countdown ends or the right button
 * is pressed, it moves on to ExercisePauseTwoFragment. The left button goes back to
 * ExercisePauseOneFragment, the pause before this exercise.
 */
public class ExerciseStepOneFragment extends Fragment {
    // Exercise data from PainEnt04
    String title, description, gifUrl, videoUrl, spokenName;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences prefs;
    private int durationSeconds;
    private TtsSpeaker speechHelper = null;
    /**
     * Running timers check paused and skipped on every 100 ms tick and
     * cancel themselves, so setting a flag is how pause and skip stop one.
     */
    private boolean paused = false; // whether paused
    private boolean skipped = false; // whether skipped
    private CountdownTimer countdownTimer;
    /**
     * Only onTick writes this value, so it can trail the true remaining time by one tick. It is
     * still 0 if the screen is stopped before the first tick.
     */
    private long remainingMillis = 0; // remaining milliseconds
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Assign data from PainEnt04
        this.title = PainEnt04.title12;
        this.description = PainEnt04.desc12;
        this.gifUrl = PainEnt04.gif12;
        this.videoUrl = PainEnt04.video12;
        // Title of the next exercise, announced with the pause
        this.spokenName = PainEnt04.title13;
        // Copy for local variables used in the onClick method
        final String m = this.title;
        final String n = this.description;
        final String o = this.gifUrl;
        final String p = this.videoUrl;
        // Show the title, tool, and GIF:
        TextView titlePar = view.findViewById(R.id.titulo);
        titlePar.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(ExerciseStepOneFragment.this).load(gifUrl).into(gifView);

        ImageView tool = view.findViewById(R.id.ejer12);
        tool.setImageResource(R.drawable.ic_tool_8);
        // Set the height of the tool:
        ViewGroup.LayoutParams params = tool.getLayoutParams();
        // This is in raw pixels, not dp, so the drawn size depends on screen density.
        params.height = 100;

        // Open DetailActCls with the exercise data when the user clicks the "Info" button, and pause the exercise:
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation(); // Pause the GIF
                paused = true;
                // Switch to DetailActCls to show details.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", m);
                intent.putExtra("desc", n);
                intent.putExtra("gif", o);
                intent.putExtra("video", p);
                startActivity(intent);
            }
        });
        // Load the preferences and the exercise duration
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // This throws NumberFormatException if exerciseSeconds is not a decimal integer. A value
        // of 0 makes the progress divisor in onTick zero.
        durationSeconds = Integer.parseInt(PainEnt04.exerciseSecs);
        ImageView continuar = (ImageView) view.findViewById(R.id.continuar); // RESUME exercise
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation(); // Start the GIF
                // Both flags must be cleared before start(), or the new timer would cancel itself
                // on its first tick.
                paused = false;
                skipped = false;
                long remainingTime = remainingMillis;
                // This restarts from the last recorded tick, not from the full duration.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // If the exercise was paused or skipped, immediately cancel the timer.
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        // Update the "seconds" display.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Update the ProgressBar.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        // progress is the share of time left, in percent. With durationSeconds 30
                        // and 15000 ms left, 15000 / 300 = 50.
                        progressBar.setProgress(progress);
                        // Record the remaining milliseconds so that if the timer is resumed later, it can continue from this point.
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onCountdownFinished();
                    }
                }.start();

                // A missing "voz" key counts as enabled.
                if (prefs.getBoolean("voz", true)) {
                    // Retrieve the "Continue" text by using getString():
                    String sn_weiter_text = getResources().getString(R.string.sn_weiter);
                    // Announce it via TTS
                    speechHelper.speak(sn_weiter_text);
                }
            }
        });

        ImageView pausa = (ImageView) view.findViewById(R.id.pausa); // PAUSE exercise
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation(); // Pause the GIF
                if (prefs.getBoolean("voz", true)) {
                    // Retrieve the "Pause" text by using getString():
                    String sn_pausa_text = getResources().getString(R.string.sn_pause);
                    // Announce it via TTS
                    speechHelper.speak(sn_pausa_text);
                }
                paused = true;
            }
        });

        ImageView saltar = (ImageView) view.findViewById(R.id.left); // back to the pause before this exercise
        // Setting the flags before the fragment is replaced makes the old timer cancel on its next
        // tick.
        saltar.setOnClickListener(v -> {
            // Stop the countdown immediately
            paused = true;
            skipped = true;
            // Announce the pause screen via TTS
            if (prefs.getBoolean("voz", true)) {
                String sn_pausa = getResources().getString(R.string.pausa);
                // This announces the current title, because the user returns to the pause that
                // precedes it. No separator is added between the two strings.
                speechHelper.speak(sn_pausa + title);
            }
            // Transition to the pause fragment.
            ExerciseStepOneFragment.this.showFragment(new ExercisePauseOneFragment());
        });

        ImageView quitar = (ImageView) view.findViewById(R.id.right); // skip to the pause after this exercise
        quitar.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (prefs.getBoolean("voz", true)) {
                String sn_pausa = getResources().getString(R.string.pausa);
                speechHelper.speak(sn_pausa + spokenName);
            }
            // Show the pause before the next exercise
            this.showFragment(new ExercisePauseTwoFragment());
        });

        // Work with progress bar and timer:
        progressBar = view.findViewById(R.id.progressBar);
        // The bar is flipped so that, as progress falls, it shrinks toward the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Start the countdown
        // Initialize Text-To-Speech
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // The product is computed in int before widening, so durationSeconds must stay below
        // 2147483 to give the right value.
        long durationMillis = durationSeconds * 1000;

        // This starts last because onTick and onFinish use progressBar, timerText, prefs and
        // speechHelper, all assigned above.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // If paused or skipped, cancel the timer immediately
                if (paused || skipped) {
                    cancel();
                    return;
                }
                // Update the timer display
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Update the progress bar
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished();
            }
        }.start();
        return view;
    }
    /**
     * The last tick can arrive up to 100 ms before zero. For example, with durationSeconds 1 and
     * 80 ms left, the bar still shows 8, so it is reset here.
     */
    private void onCountdownFinished() {
        // Clear the progress bar
        progressBar.setProgress(0);

        if (prefs.getBoolean("pito", true)) {
            // Play alert sound then go to the pause screen
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            // Use TTS to announce "Pause" (string resource) + the name of the next exercise
            String pauseText = getResources().getString(R.string.pausa);
            // Prepend text and append name
            speechHelper.speak(pauseText + spokenName);
        }
        // This runs whatever the "pito" and "voz" settings are.
        showFragment(new ExercisePauseTwoFragment()); // Immediately show the next pause screen
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop the GIF and pause the countdown
        gifView.stopAnimation();
        // Only the flag is set here. onStart does not clear it, so the countdown stays stopped until
        // resume is pressed.
        paused = true;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Re-start the GIF
        gifView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        // Stop the GIF
        gifView.stopAnimation();
    }
    public void showFragment(Fragment fragment) {
        // Replace the content_main container with the specified fragment.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
