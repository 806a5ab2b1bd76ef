package app.exercise31;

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
import app.exercise.pause17.ExercisePauseFragment1;
import app.exercise.pause17.ExercisePauseNextFragment;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02.PainEnt02;

/**
 * Runs the countdown for the exercise whose data sits in the static fields of PainEnt02. The
 * running timer is kept in countdownTimer. Pausing or skipping sets a flag, and the timer cancels
 * itself on its next tick. Continuing starts a new timer from remainingMillis.
 */
public class ExerciseTimerFragment extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;

    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;

    private int durationSeconds;
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    private long remainingMillis = 0;

    String title, description, spokenText,gifUrl, videoUrl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Set text description
        title = PainEnt02.exerciseTitle9;
        description = PainEnt02.exerciseDesc9;
        gifUrl = PainEnt02.exerciseGifUrl9;
        videoUrl = PainEnt02.exerciseVideoUrl9;
        spokenText = PainEnt02.exerciseTitle10;
        ((TextView) root.findViewById(R.id.titulo)).setText(title);


        // Load GIF
        gifView = root.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);


        // Botón + data completa a nueva Activity
        String detailTitle = title;
        String detailDesc = description;
        String detailGif = gifUrl;
        String detailVideo = videoUrl;


        // Load tool icon (drawable placeholder)
        ImageView ejer9View = root.findViewById(R.id.ejer9);
        ejer9View.setImageResource(R.drawable.ic_tool_8);
        // Layout params are in pixels. They are set before the view is first laid out, so no extra
        // layout request is needed.
        ejer9View.getLayoutParams().height = 100;



        // Info button opens detail activity
        LinearLayout infoButton = root.findViewById(R.id.info);
        // The listener uses the detail locals captured above, which Java requires to be
        // effectively final.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Stops the countdown on its next tick. The time left is kept in remainingMillis
                // for the continue button.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", detailTitle);
                intent.putExtra("desc", detailDesc);
                intent.putExtra("gif", detailGif);
                intent.putExtra("video", detailVideo);
                startActivity(intent);
            }
        });


        // Load default prefs
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Exercise duration (in seconds)
        durationSeconds = Integer.parseInt(PainEnt02.timeExerciseSecs);


        // View for continue button
        ImageView continuar = root.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // GIF Start
                gifView.startAnimation();

                // Both flags must be cleared before the new timer starts. Otherwise its first tick
                // would see them and cancel it at once.
                paused = false;
                skipped = false;

                // Restart countdown with remaining time
                CountdownTimer continueTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        finishExercise();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Ticks come every 100 ms, so a pause or skip takes effect up to 100 ms
                        // late.
                        if (paused || skipped) {
                            cancel();
                            return;
                        }

                        // Integer division floors the value. For example, 2950 ms left shows as
                        // "2".
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Same percentage formula as the first timer. durationSeconds is the full
                        // length, not what was left at resume, so the bar continues from where it
                        // stopped.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished; // Save current value
                    }
                };
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = continueTimer;
                continueTimer.start();


                // The "voz" setting counts as on when it has never been stored.
                if (prefs.getBoolean("voz", true)) {
                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(sn_weiter);
                }
            }
        });



        // View for pause button (countdown)
        ImageView pausa = root.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // GIF Stop
                gifView.stopAnimation();

                if (prefs.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.sn_pause);
                    speaker.speak(str);
                }
                paused = true;
            }
        });



        // Arrows for Nav
        // Left arrow: Skip current exercise to pause
        ImageView left = root.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set so the running timer cancels itself instead of updating views
                // behind the new fragment.
                paused = true;
                skipped = true;

                if (prefs.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    // The left arrow speaks the current exercise title and goes to
                    // ExercisePauseNextFragment. The right arrow speaks the next title and goes to
                    // ExercisePauseFragment1.
                    speaker.speak(pausa + title);
                }
                replaceFragment(new ExercisePauseNextFragment());
            }
        });

        // Right arrow: Skip current exercise to next
        ImageView right = root.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;

                if (prefs.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    speaker.speak(pausa + spokenText);
                }
                replaceFragment(new ExercisePauseFragment1());
            }
        });



        // Progress Bar and Timer
        progressBar = root.findViewById(R.id.progressBar);
        // Rotating by 180 degrees makes the bar shrink from the other side as the value falls.
        progressBar.setRotation(180F); // this makes the bar "go down" visually

        timerText = root.findViewById(R.id.timer);


        // Voice initialization
        speaker = new TtsSpeaker();
        speaker.init(getContext());


        // Initialize countdown after everything
        long  PENDING_MILLIS = durationSeconds * 1000;
        // The duration is in seconds, so 30 gives 30000 ms of countdown. The total must be
        // positive, because the progress formula divides by durationSeconds*10.
        CountdownTimer timer = new CountdownTimer(PENDING_MILLIS, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                finishExercise();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                    return;
                }

                // Countdown Numbers
                timerText.setText(String.valueOf(millisUntilFinished / 1000));

                /*
                 * Remaining time as a percentage of the total duration
                 * */
                int progress = (int) (millisUntilFinished / (durationSeconds*10));
                // Value from 0 to 100. With 30 s total and 15000 ms left, 15000 / 300 = 50.
                progressBar.setProgress(progress);

                // Save current value
                remainingMillis = millisUntilFinished;
            }
        };
        countdownTimer = timer;
        timer.start();

        return root;
    }

    /**
     * This method is called when countdown is finished.
     * It resets the progress bar and goes to the ExercisePause fragment.
     * */
    private void finishExercise() {
        // The last tick can leave the bar a little above zero, so it is cleared here.
        progressBar.setProgress(0);

        // The "pito" alert sound also counts as on when unset.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);
            speaker.speak(pausa + spokenText);
        }

        replaceFragment(new ExercisePauseFragment1());
    }




    // GIF Pause when leaving
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }


    // GIF Pause by app
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The timer also stops when the app pauses the fragment. Only the GIF restarts on its own
        // (see onStart). The countdown waits for the continue button.
        paused = true;
    }


    // GIF Start by app
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }


    // Go to another fragment
    public void replaceFragment(Fragment someFragment) {
        // Swaps the fragment shown in the content_main container of the host activity.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }

}
