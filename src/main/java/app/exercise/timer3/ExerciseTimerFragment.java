/*
 * Runs one timed exercise screen. It shows the title and GIF from M04Act's fields ending in 1,
 * counts down from M04Act.defaultExerciseSecs while updating a number and a progress bar, and then
 * moves to ExercisePauseFragmentB. The button listeners and both timer objects share two flags:
 * paused stops the countdown at its next tick, and skipped also blocks the finish step after a
 * manual move. The continue button rebuilds the timer from remainingMillis. Spoken cues go through
 * TtsSpeaker only when the "voz" preference is true.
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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import app.exercise.pause10.ExercisePauseFragmentB;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent04.M04Act;

public class ExerciseTimerFragment extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private int durationSeconds;
    /**
     * Set by the info, pause, left and skip buttons and by onPause; cleared only by continue.
     * While it is true, the next onTick cancels the timer instead of updating the display.
     */
    private boolean paused = false;
    /**
     * Set only by the skip button. Together with paused, it makes onFinish return early so the
     * fragment is not replaced a second time.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time seen by an active tick. It starts at 0 and is the only value the
     * continue button resumes from.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Created near the end of onCreateView. The click listeners that call speak can rely on it,
     * because clicks arrive only after onCreateView has returned.
     */
    private TtsSpeaker speaker = null;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String spokenTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Content comes from the fields ending in 1. spokenTitle takes the title ending in 2
        // and announces it as what follows.
        title = M04Act.exerciseTitle1;
        description = M04Act.exerciseDesc1;
        gifUrl = M04Act.exerciseGif1;
        videoUrl = M04Act.exerciseVideo1;
        spokenTitle = M04Act.exerciseTitle2;

        TextView titleView = rootView.findViewById(R.id.titulo);
        titleView.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Locals for the anonymous click listener to capture; they copy the field values as they
        // stand at this point.
        String finalTitle = title;
        String finalDescription = description;
        String finalVideoUrl = videoUrl;
        String finalGifUrl = gifUrl;

        ImageView icon = rootView.findViewById(R.id.ejer1);

        icon.setImageResource(R.drawable.ic_tool_8);

        // Height is in pixels, written to the layout params before the view is first laid out.
        icon.getLayoutParams().height = 100;

        icon.getLayoutParams().height = 100;

        LinearLayout holder = rootView.findViewById(R.id.info);
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the GIF and sets paused so the countdown cancels itself on its next tick
                // while the detail screen is open. Coming back restarts only the GIF, not the
                // timer.
                gifView.stopAnimation();
                paused = true;
                Intent intentEjercicios = new Intent(getActivity(), DetailActCls.class);
                intentEjercicios.putExtra("titulo", finalTitle);
                intentEjercicios.putExtra("desc", finalDescription);
                intentEjercicios.putExtra("gif", finalGifUrl);
                intentEjercicios.putExtra("video", finalVideoUrl);

                startActivity(intentEjercicios);
            }
        });


        // Every preference read here defaults to true, so speech and the alert sound stay on until
        // a stored value turns them off.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Integer.parseInt throws NumberFormatException if the string is not an integer. A value
        // of 0 would make the progress division in onTick divide by zero.
        durationSeconds = Integer.parseInt(M04Act.defaultExerciseSecs);

        ImageView contButton = rootView.findViewById(R.id.continuar);
        contButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Resumes from the last tick's value, not from the full duration; before any tick
                // has run, this is still 0.
                long millis = remainingMillis;

                // Cancelling the old timer first keeps two timers from ticking and writing
                // remainingMillis at the same time.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            // Integer division truncates, so 2999 ms left shows as 2.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // durationSeconds * 10 is one hundredth of the total in milliseconds,
                            // so the result runs from 100 down to 0. With 30 seconds, 15000 ms
                            // left gives 15000 / 300 = 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onTimerFinished();
                    }
                }.start();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
            }
        });


        ImageView pauseButton = rootView.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }

                // The timer is not cancelled here; it stops itself when its next onTick sees this
                // flag.
                paused = true;
            }
        });
        ImageView leftButton = rootView.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                // Behaves exactly like the pause button: no step back happens, and the countdown
                // only halts.
                paused = true;
            }
        });

        ImageView rightButton = rootView.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the fragment is replaced, so a late onTick or onFinish
                // from the running timer neither updates views nor calls onTimerFinished.
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String nextExerciseTitle = getResources().getString(R.string.pausa);

                    // Format the text for speaking
                    String text = nextExerciseTitle + spokenTitle ;

                    speaker.speak(text);
                }

                replaceFragment(new ExercisePauseFragmentB());
            }
        });



        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar fills from the opposite side of its default direction.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        speaker =  new TtsSpeaker();
        speaker.init(getActivity());

        // The first countdown starts here from the full durationSeconds * 1000 ms, before the view
        // is even returned. It uses the same progress formula as the continue timer.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Skips the alert, speech and fragment change when the timer ends while paused or
                // after a skip.
                if (paused || skipped) return;
                onTimerFinished();
            }
        }.start();

        return rootView;
    }

    /**
     * Reached only from onFinish of a timer that was neither paused nor skipped. It zeroes the
     * bar, plays the alert if "pito" is true, announces the next title if "voz" is true, and then
     * swaps in ExercisePauseFragmentB.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getActivity());
        }
        if (preferences.getBoolean("voz", true)) {
            String nextExerciseTitle = getResources().getString(R.string.pausa);

            // Format the text for speaking
            String text = nextExerciseTitle + spokenTitle ;

            speaker.speak(text);
        }
        replaceFragment(new ExercisePauseFragmentB());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the foreground halts the countdown at its next tick. onResume restarts only the
        // GIF, so the user must press continue to resume timing.
        paused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    /**
     * Replaces whatever fills R.id.content_main through the parent fragment manager; commit
     * schedules the change rather than applying it at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }



}
