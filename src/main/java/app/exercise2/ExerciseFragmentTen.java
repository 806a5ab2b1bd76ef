/*
 * Runs a timed exercise screen for the tenth entry. It shows its title and GIF, counts its seconds
 * down on a rotated progress bar and a label, and then moves to SecondExercisePauseFragment. The
 * paused and skipped flags, set by the buttons and onPause, make the running countdown cancel
 * itself at its next tick and block its finish step. Continue restarts counting from the last
 * recorded remaining time. The back arrow leaves for ExercisePauseFragment, announcing this
 * exercise's own title.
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
import app.exercise.pause21.ExercisePauseFragment;
import app.exercise.pause21.SecondExercisePauseFragment;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.FlexEnt02;

public class ExerciseFragmentTen extends Fragment {

    private TtsSpeaker speaker = null;
    private boolean paused = false;
    /**
     * Set by the back and forward buttons before they replace this fragment; continue resets it.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the latest time left while the countdown runs unpaused; continue restarts from it.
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
     * Seconds for this exercise; the progress value divides the remaining milliseconds by ten
     * times this.
     */
    private int seconds;



    /**
     * Called only after an uninterrupted countdown ends. It resets the bar, plays the alert if
     * "pito" allows, and speaks the pausa string plus exerciseSpeech if "voz" allows (both default
     * to true). Then it shows SecondExercisePauseFragment.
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

        replaceFragment(new SecondExercisePauseFragment());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = FlexEnt02.exerciseTitle10;
        description = FlexEnt02.exerciseDesc10;
        gifUrl = FlexEnt02.exerciseGifUrl10;
        videoUrl = FlexEnt02.exerciseVideoUrl10;
        // exerciseSpeech uses the title with the following number, so leaving this screen
        // announces that exercise.
        exerciseSpeech = FlexEnt02.exerciseTitle11;

        TextView t = view.findViewById(R.id.titulo);
        t.setText(title);

        // Final locals so the info click listener can put them into the detail intent.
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

        ImageView ejer1 = view.findViewById(R.id.ejer10);
        ejer1.setImageResource(R.drawable.ic_tool_8);
        // Pixel value; it applies when the view is laid out.
        ejer1.getLayoutParams().height = 100; // 100 pixels de altura



        LinearLayout infomax=view.findViewById(R.id.info);

        infomax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening details stops the GIF and the countdown; the user restarts them with
                // continue.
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

        // Every preference lookup below uses this instance with true as the default.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Non-integer text in exerciseSeconds makes Integer.parseInt throw NumberFormatException
        // here.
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
                // The old countdown is cancelled first, so only this new one updates the bar and
                // label.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // For example, with seconds 45 and 9000 ms left, 9000 / 450 = 20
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
                        // Prevents a paused or skipped screen from running the finish step.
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
                // Takes effect on the next tick, which cancels the countdown while remainingMillis
                // keeps the last value.
                paused = true;
            }
        });

        ImageView back =  view.findViewById(R.id.left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags before replacing the fragment stops the countdown and keeps
                // it from finishing.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speaker.speak(pause + title);
                }
                replaceFragment(new ExercisePauseFragment());
            }
        });

        ImageView right =  view.findViewById(R.id.right);

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same result as a natural finish, except that the bar is not reset and no alert
                // sound plays.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speaker.speak(pause + exerciseSpeech);
                }
                replaceFragment(new SecondExercisePauseFragment());

            }
        });




        // Set up progress bar and timer text
        progressBar =  view.findViewById(R.id.progressBar);
        // The rotation mirrors the bar so it shrinks toward the opposite end.
        progressBar.setRotation(180);
        timerText =  view.findViewById(R.id.timer);

        // Start the timer based on the exercise duration
        speaker = new TtsSpeaker();
        // Created before the countdown starts, since its finish step and the click handlers speak
        // through it.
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
        // The countdown stops at its next tick; onStart restarts only the GIF, so timing resumes
        // only through continue.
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
     * Replaces the R.id.content_main container's fragment using the parent manager; commit
     * schedules the change.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
