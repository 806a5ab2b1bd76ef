/*
 * Controls one timed exercise screen. onCreateView fills the title and GIF from M06Act, starts a
 * countdown of M06Act.exerciseSeconds, and binds buttons for pause, continue, details, and moving
 * to PauseFragment14 or ExercisePauseFragment15. The handlers and timers share state through
 * isPaused, isSwipe and millisUntilFinished: each tick stores the remaining time or cancels
 * itself, and continuar starts a fresh timer from the stored value. A countdown that finishes
 * uninterrupted calls finishExercise, which optionally alerts and speaks, then shows
 * ExercisePauseFragment15.
 */
package exercise.timer6;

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

import image.ImageLoader;
import exercise.pause8.ExercisePauseFragment15;
import exercise.pause8.PauseFragment14;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.M06Act;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseTimerFragmentC extends Fragment {
    private SharedPreferences preferences;
    private TextView timerView;
    private GifImageView gifImageView;
    private ProgressBar progressBar;
    /**
     * Length of the exercise in seconds; it gives the first timer's duration and the divisor for
     * the progress value.
     */
    private int countdownTime;
    private TtsSpeaker ttsSpeaker = null;
    /**
     * Set by pausa, info, left, right and onPause; only continuar clears it. A tick seeing it
     * cancels its timer, and onFinish skips finishExercise.
     */
    private  boolean isPaused = false;
    /**
     * Set when left or right has already replaced the fragment, so ticks and onFinish do nothing
     * more; continuar clears it.
     */
    private boolean isSwipe = false;
    /**
     * Keeps the latest timer so continuar can cancel it before starting its replacement.
     */
    private CountdownTimer countdownTimer;
    private  long millisUntilFinished = 0; // Track remaining time
    /**
     * voice is exerciseTitle15, spoken by the right button and finishExercise; title is spoken by
     * the left button.
     */
    String title, desc, video, gif, voice;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        // These M06Act fields are copied once here; later changes to them are not shown on this
        // screen.
        title = M06Act.exerciseTitle14;
        desc = M06Act.exerciseDesc14;
         gif = M06Act.exerciseGifUrl14;
        video = M06Act.exerciseVideoUrl14;
        voice = M06Act.exerciseTitle15;

        TextView mtitle = view.findViewById(R.id.titulo);
        mtitle.setText(title);

        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(gifImageView);

        // The info listener sends these copies as the detail extras.
        String finalTitle1 = title;
        String finalDesc1 = desc;
        String finalDetailGif1 = gif;
        String finalVideo1 = video;

        ImageView imageViewDecoration = view.findViewById(R.id.ejer14);
        imageViewDecoration.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = imageViewDecoration.getLayoutParams();
        // The height is in pixels and is applied at the next layout of the view.
        layoutParams.height = 100;
        LinearLayout layoutInfoContainer = view.findViewById(R.id.info);
        // isPaused is set before the detail screen opens, so the countdown stops at its next tick
        // and stays stopped on return until continuar.
        layoutInfoContainer.setOnClickListener(v -> {
            gifImageView.stopAnimation();
            isPaused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", finalTitle1);
            intent.putExtra("desc", finalDesc1);
            intent.putExtra("gif", finalDetailGif1);
            intent.putExtra("video", finalVideo1);
            startActivity(intent);

        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException if exerciseSeconds is not an integer string.
        countdownTime = Integer.parseInt(M06Act.exerciseSeconds);

        ImageView image1 = view.findViewById(R.id.continuar);
        // Both flags are cleared before the new timer starts so its first tick does not cancel it.
        // It runs from millisUntilFinished, so stopping at 6,700 ms resumes at 6,700 ms; before
        // the first tick that field is 0.
        image1.setOnClickListener((v -> {
            gifImageView.startAnimation();
            isPaused = false; // Set the pause flag to false
            isSwipe = false;

            // Only continuar cancels a timer from outside. Each tick checks isPaused and isSwipe and
            // cancels itself, so a stop takes effect within one 100 ms interval.
            CountdownTimer esensound = new CountdownTimer(millisUntilFinished, 100) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (isPaused || isSwipe) {
                        cancel();
                    } else {

                        timerView.setText(String.valueOf(millisUntilFinished / 1000)); // Update timer text
                        // With countdownTime 20 the divisor is 200, so 20,000 ms left gives 100
                        // and 5,000 ms gives 25.
                        int progress = (int) (millisUntilFinished / (countdownTime * 10));
                        progressBar.setProgress(progress);
                        ExerciseTimerFragmentC.this.millisUntilFinished = millisUntilFinished; // Track remaining time


                    }

                }

                @Override
                public void onFinish() {
                    if (isPaused || isSwipe) return;
                    finishExercise();
                }
            };
            // Cancelling the kept timer first means pressing continuar several times never leaves
            // more than the newest timer ticking.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = esensound;
            esensound.start();


            // voz defaults to true, so cues are spoken unless it is stored as false.
            if (preferences.getBoolean("voz", true)) {

                String weiterString = getResources().getString(R.string.sn_weiter);

                // ttsSpeaker is assigned later in onCreateView, but before any click reaches this
                // listener.
                ttsSpeaker.speak(weiterString );
            }

        }));

        ImageView image2 = view.findViewById(R.id.pausa);
        image2.setOnClickListener(v -> {
            gifImageView.stopAnimation();
            if (preferences.getBoolean("voz", true)) {
                String pausString = getResources().getString(R.string.sn_pause);
                ttsSpeaker.speak(pausString);
            }
            // Only the flag is set; the timer cancels itself on its next tick and
            // millisUntilFinished keeps the last remaining time.
            isPaused = true;
        });

        ImageView imageView15 = view.findViewById(R.id.left);
        // Speaks the current title and returns to PauseFragment14; isSwipe prevents a later
        // onFinish from navigating again.
        imageView15.setOnClickListener(v -> {
            isPaused = true; // Set the pause flag to true
            isSwipe = true;
            if (preferences.getBoolean("voz", true)) {
                String pauseString = getResources().getString(R.string.pausa);
                ttsSpeaker.speak(pauseString + title);
            }
            replaceFragment(new PauseFragment14());
        });

        ImageView imageView16 = view.findViewById(R.id.right);
        // Matches finishExercise's destination and speech, without the alert or the progress
        // reset.
        imageView16.setOnClickListener(v -> {
            isPaused = true; // Set the pause flag to true
            isSwipe = true;
            if (preferences.getBoolean("voz", true)) {
                String pauseString = getResources().getString(R.string.pausa);
                ttsSpeaker.speak(pauseString + voice);
            }
            replaceFragment(new ExercisePauseFragment15());
        });


        progressBar = view.findViewById(R.id.progressBar);
        // The rotation flips the bar's fill direction, so it empties from the other side as the
        // value falls.
        progressBar.setRotation(180); // Rotate 180 degrees
        timerView = view.findViewById(R.id.timer);

        ttsSpeaker = new TtsSpeaker();

        ttsSpeaker.init(getContext());

        // timerView, progressBar and ttsSpeaker are set above because this timer's ticks and
        // finishExercise touch them once it starts.
        CountdownTimer countDownTimer = new CountdownTimer(countdownTime * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isPaused || isSwipe) {
                    cancel();
                } else {

                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    // Remaining time as a percentage of the full duration
                    int progress = (int) (millisUntilFinished / (countdownTime * 10));
                    progressBar.setProgress(progress);
                    ExerciseTimerFragmentC.this.millisUntilFinished = millisUntilFinished;

                }

            }

            @Override
            public void onFinish() {
                // Only a countdown that was never paused or navigated away from reaches
                // finishExercise; any other timer ends silently.
                if (isPaused || isSwipe) return;
                finishExercise();
            }
        };
        countdownTimer = countDownTimer;
        countDownTimer.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();

        // The next tick cancels the countdown. onStart does not clear this flag, so only continuar
        // resumes.
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Also runs when the fragment first appears, which starts the GIF without a call in
        // onCreateView.
        gifImageView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops the GIF while the fragment is hidden; onStart starts it again.
        gifImageView.stopAnimation();

    }


    /**
     * Sets the bar to 0, plays the alert if pito is true (the default), speaks the pausa text with
     * the next title if voz is true, then shows ExercisePauseFragment15.
     */
    private void finishExercise() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String pauseString = getResources().getString(R.string.pausa);
            ttsSpeaker.speak(pauseString + voice);
        }

        replaceFragment(new ExercisePauseFragment15());

    }


    /**
     * Puts the given fragment into R.id.content_main through the parent fragment manager; commit
     * schedules the change instead of applying it immediately.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
