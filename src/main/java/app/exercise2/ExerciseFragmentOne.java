/*
 * Runs the first timed exercise screen. It shows the exercise title and a GIF, counts the
 * configured seconds down on a progress bar and a label, and then moves on to
 * ExercisePauseFragment2. The click handlers, lifecycle callbacks and countdown callbacks
 * coordinate through the shared paused and skipped flags and the last recorded remaining time. The
 * back arrow here acts as a second pause button and does not leave the screen. Only the forward
 * button and a natural finish navigate away.
 */
package app.exercise2;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise.pause21.ExercisePauseFragment2;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.FlexEnt02;

public class ExerciseFragmentOne extends Fragment {

    private TtsSpeaker speaker = null;
    private boolean paused = false;
    /**
     * Set only by the forward button; the back arrow sets paused alone, so continue can resume
     * after it.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated on each tick while running; continue rebuilds the countdown from it.
     */
    private long remainingMillis = 0;
    String title;
    String description;
    String exerciseSpeech;
    private GifImageView gifView;
    String gifUrl;
    String videoUrl;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences preferences;
    /**
     * Length of the exercise in seconds; the progress percentage divides by ten times this value.
     */
    private int seconds;



    /**
     * Runs only when a countdown reaches its end unpaused and unskipped. It zeroes the bar, plays
     * the alert and speaks if the "pito" and "voz" preferences allow (both true when unset), then
     * opens ExercisePauseFragment2.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {

            AlertSound.playAlert(getContext());

        }
        if (preferences.getBoolean("voz", true)) {
            String pause = getResources().getString(R.string.pausa);
            speaker.speak(pause + exerciseSpeech);
        }

        replaceFragment(new ExercisePauseFragment2());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = FlexEnt02.exerciseTitle01;
        description = FlexEnt02.exerciseDesc01;
        gifUrl = FlexEnt02.exerciseGifUrl01;
        videoUrl = FlexEnt02.exerciseVideoUrl01;
        // The spoken text on leaving uses the title with the following number, so the user hears
        // the name of that exercise.
        exerciseSpeech = FlexEnt02.exerciseTitle02;

        TextView t = view.findViewById(R.id.titulo);
        t.setText(title);

        // Captured as finals for the info listener's intent extras.
        final String intentUrl0 = title; // este es el contenido del TextView
        final String intentUr1 = description;
        final String intentUr2 = gifUrl;
        final String intentUr3 = videoUrl;

        // Initialize views
        gifView = view.findViewById(R.id.gifImageView);
        // Load the GIF from the specified URL into the GifImageView
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView ejer1 = view.findViewById(R.id.ejer1);
        ejer1.setImageResource(R.drawable.ic_tool_8);
        // Height in raw pixels, not density-independent units.
        ejer1.getLayoutParams().height = 100; // 100 pixels de altura

        ejer1.getLayoutParams().height = 100;

        LinearLayout infomax=view.findViewById(R.id.info);

        infomax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Viewing the details stops the GIF and the countdown; nothing restarts either one
                // automatically on return.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", intentUrl0);
                intent.putExtra("desc", intentUr1);
                intent.putExtra("gif", intentUr2);
                intent.putExtra("video", intentUr3);

                startActivity(intent);
            }

        });

        // Every preference check in this fragment reads this instance with a default of true.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException if exerciseSeconds is not a plain integer
        // string.
        seconds = Integer.parseInt(FlexEnt02.exerciseSeconds);

        // Set up continue button
        ImageView continueButton =  view.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Resume the timer
                if (countdownTimer != null) countdownTimer.cancel();
                // The previous countdown is cancelled first, so a repeated continue press never
                // leaves two countdowns updating the bar.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // For example, with seconds 20 and 5000 ms left, 5000 / 200 = 25
                            // percent.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A stopped screen never advances from here.
                        if (paused || skipped) return;
                        onExerciseFinished();

                    }
                }.start();
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_weiter);
                    speaker.speak(pause);
                }

            }
        });

        ImageView pause =  view.findViewById(R.id.pausa);
        // Set the onClickListener to stop the GIF animation

        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(pause);
                }
                // The running countdown notices this on its next tick and cancels itself, keeping
                // remainingMillis for continue.
                paused = true;
            }
        });

        ImageView back =  view.findViewById(R.id.left);
        // Set the onClickListener to stop the GIF animation
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same behaviour as the pause button: it stops the GIF, optionally speaks the
                // pause prompt and sets paused without touching skipped.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(pause);
                }
                paused = true;
            }
        });

        ImageView right =  view.findViewById(R.id.right);

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags before the swap stops the running countdown and keeps it from
                // finishing.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speaker.speak(pause + exerciseSpeech);
                }
                replaceFragment(new ExercisePauseFragment2());

            }
        });




        // Set up progress bar and timer text
        progressBar =  view.findViewById(R.id.progressBar);
        // The 180-degree rotation mirrors the bar, so it empties toward the opposite side.
        progressBar.setRotation(180);
        timerText =  view.findViewById(R.id.timer);

        // Start the timer based on the exercise duration
        speaker = new TtsSpeaker();
        // Initialised before the countdown so the finish step can speak through it.
        speaker.init(getContext());
        final int pauseDurationInMillis = seconds * 1000;
        countdownTimer = new CountdownTimer(pauseDurationInMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onExerciseFinished();

            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop the GIF animation
        gifView.stopAnimation();
        // The countdown halts at its next tick; onStart restarts only the GIF, so continue is
        // needed to resume timing.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start the GIF animation
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop the GIF animation
        gifView.stopAnimation();
    }
    /**
     * Swaps the R.id.content_main container's fragment through the parent manager; the commit is
     * carried out later, not immediately.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }


}
