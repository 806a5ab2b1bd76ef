/*
 * Runs one timed exercise screen. It shows the exercise title and an animated GIF, counts the
 * configured seconds down on a progress bar and a text label, and then hands over to a pause
 * screen. Two flags, paused and skipped, are shared by the button handlers, the lifecycle
 * callbacks and the countdown callbacks; setting either one stops the running countdown at its
 * next tick and blocks its finish action. The continue button rebuilds the countdown from the last
 * recorded remaining time. Forward and a natural finish lead to ExercisePauseOneFragment, back
 * leads to SecondExercisePauseFragment, and each move can be announced by voice.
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
import app.exercise.pause21.ExercisePauseOneFragment;
import app.exercise.pause21.SecondExercisePauseFragment;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.FlexEnt02;

public class ExerciseFragmentEleven extends Fragment {

    private TtsSpeaker speaker = null;
    private boolean paused = false;
    /**
     * Set only by the back and forward buttons, which both leave this screen; continue clears it
     * again.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left as seen by the last countdown tick that ran with neither flag set; continue starts
     * its new countdown from this value.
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
     * Exercise length in whole seconds; it sets the first countdown's length and is also the base
     * of the progress percentage.
     */
    private int seconds;



    /**
     * Reached only from a countdown that ran out with neither flag set. It empties the bar, plays
     * the alert when the "pito" preference is on (true when unset), and announces the pausa string
     * followed by exerciseSpeech when "voz" is on. It then swaps in the pause screen.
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

        replaceFragment(new ExercisePauseOneFragment());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = FlexEnt02.exerciseTitle11;
        description = FlexEnt02.exerciseDesc11;
        gifUrl = FlexEnt02.exerciseGifUrl11;
        videoUrl = FlexEnt02.exerciseVideoUrl11;
        // exerciseSpeech takes the title with the following number, so announcements made on
        // leaving name that exercise rather than this one.
        exerciseSpeech = FlexEnt02.exerciseTitle12;

        TextView t = view.findViewById(R.id.titulo);
        t.setText(title);

        // Final copies so the anonymous click listener below can read them when it builds the
        // detail intent.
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

        ImageView ejer1 = view.findViewById(R.id.ejer11);
        ejer1.setImageResource(R.drawable.ic_tool_8);
        // LayoutParams height is in pixels, so this icon is 100 px tall at any screen density.
        ejer1.getLayoutParams().height = 100; // 100 pixels de altura


        LinearLayout infomax=view.findViewById(R.id.info);

        infomax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the detail screen stops both the GIF and the countdown; after returning,
                // the user resumes with the continue button.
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

        // Every alert and announcement check below reads this, and each key defaults to true when
        // absent.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // exerciseSeconds must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException before any countdown exists.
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
                // Cancelling the old countdown first leaves only one running. Pressing continue
                // while it is already running therefore just restarts it from the last recorded
                // time.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            // Integer division truncates, so 2900 ms left shows as 2.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percentage of time left: for example, with seconds 30 and 15000 ms
                            // left, 15000 / (30 * 10) = 50.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Keeps a paused or skipped screen from running the finish step.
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
                // The countdown runs on until its next tick sees this flag and cancels itself;
                // remainingMillis keeps the value from the last tick.
                paused = true;
            }
        });

        ImageView back =  view.findViewById(R.id.left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the swap so the running countdown cancels itself and
                // cannot finish; the announcement names this exercise's own title.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speaker.speak(pause + title);
                }
                replaceFragment(new SecondExercisePauseFragment());
            }
        });

        ImageView right =  view.findViewById(R.id.right);

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips ahead along the same path as a natural finish, without the progress reset
                // and the alert sound.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speaker.speak(pause + exerciseSpeech);
                }
                replaceFragment(new ExercisePauseOneFragment());

            }
        });




        // Set up progress bar and timer text
        progressBar =  view.findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees draws it mirrored, so it shrinks toward the opposite end as
        // the percentage falls.
        progressBar.setRotation(180);
        timerText =  view.findViewById(R.id.timer);

        // Start the timer based on the exercise duration
        speaker = new TtsSpeaker();
        // The speaker is created before the countdown starts, because the finish step and the
        // click handlers all speak through it.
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
        // Leaving the screen pauses the countdown at its next tick. onStart restarts only the GIF,
        // so the user has to press continue.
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
     * Replaces whatever the parent manager holds in R.id.content_main; commit schedules the swap
     * rather than running it at once.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
