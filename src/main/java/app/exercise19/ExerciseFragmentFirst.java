/*
 * Runs one timed exercise screen: it shows the seventh exercise from WaEnt08 and counts down
 * WaEnt08.workSeconds, updating a seconds label and a progress bar on each tick. The Pause, Info,
 * Left and Right buttons, and onPause, set shared flags. The running timer checks those flags on
 * each tick and cancels itself. Continue clears the flags and builds a new timer from the saved
 * remaining time. Left, Right, or the countdown reaching its end replaces the content_main
 * container with a pause fragment, after an optional spoken cue.
 */
package app.exercise19;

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
import exercise.pause5.PauseFragmentOne;
import exercise.pause5.PauseFragmentTwo;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est08.WaEnt08;

public class ExerciseFragmentFirst extends Fragment {

    /**
     * Work period in seconds. Both timers divide by durationSeconds * 10, so a value of 0 makes
     * the progress step throw ArithmeticException.
     */
    private int durationSeconds;

    /**
     * Copied from WaEnt08 in onCreateView. falar takes the next entry's title and is spoken when
     * moving forward.
     */
    String titulo;
    String desc;
    String gif;
    String video;
    String falar;

    private GifImageView gifImageView;
    private SharedPreferences sharedPreferences;
    private TextView timerText;
    private ProgressBar progressBar;

    private TtsSpeaker ttsSpeaker = null;

    /**
     * Shared stop flags that every tick and onFinish read. Only Continue clears them, so a pause
     * from any source holds until Continue is pressed.
     */
    private boolean isPaused = false;
    private boolean isSkipping = false;
    private CountdownTimer countdownTimer;

    /**
     * Remaining milliseconds, saved on each tick that runs unpaused. Continue restarts from this
     * value. It is 0 until the first such tick.
     */
    private long timerMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        titulo = WaEnt08.exerciseTitle7;
        desc = WaEnt08.exerciseDesc7;
        gif = WaEnt08.exerciseGif7;
        video = WaEnt08.exerciseVideo7;
        falar = WaEnt08.exerciseTitle8;

        TextView titleTxt  = view.findViewById(R.id.titulo);
        titleTxt.setText(titulo);

        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gif)
                .into(gifImageView);

        ImageView imageView =  view.findViewById(R.id.ejer7);
        imageView.setImageResource(R.drawable.ic_tool_8);
        // LayoutParams height is in pixels, not dp.
        imageView.getLayoutParams().height = 100;


        LinearLayout info =  view.findViewById(R.id.info);

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                // The timer stops at its next tick and does not restart on return from the details
                // screen.
                isPaused = true;



                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());


        String timerSeconds = WaEnt08.workSeconds;
        // workSeconds must be a decimal integer string. Anything else throws NumberFormatException
        // and no view is returned.
        durationSeconds = Integer.parseInt(timerSeconds);

        ImageView btnContinue =  view.findViewById(R.id.continuar);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation();
                isPaused = false;
                isSkipping = false;



                // Cancel any earlier timer so it cannot tick alongside the new one and overwrite
                // timerMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timerMillis, 100) {
                    public void onTick(long millisUntilFinished) {
                        // A pause or skip takes effect at the next tick, not at once. The last
                        // saved remaining time stays in timerMillis.
                        if (isPaused || isSkipping) {
                            this.cancel();
                        } else {
                            // Integer division truncates, so 29950 ms left shows 29.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Percent of the full period left. With durationSeconds 30 the divisor
                            // is 300, so 15000 ms left gives 50 and 30000 gives 100.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);

                            timerMillis = millisUntilFinished;
                        }
                    }

                    public void onFinish() {
                        // Suppresses the finish actions after a pause or skip, so a Left or Right
                        // press that already navigated is not followed by a second fragment
                        // change.
                        if (isPaused || isSkipping) return;
                        onCountdownFinished();
                    }
                }.start();






                // voz defaults to true, so speech stays on until the preference is stored as
                // false.
                if (sharedPreferences.getBoolean("voz", true)) {
                    String currentExerciseName = getResources().getString(R.string.sn_weiter);
                    ttsSpeaker.speak(currentExerciseName);
                }
            }
        });


        ImageView btnPause =  view.findViewById(R.id.pausa);
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();

                if (sharedPreferences.getBoolean("voz", true)) {
                    String currentExerciseName = getResources().getString(R.string.sn_pause);
                    ttsSpeaker.speak(currentExerciseName);
                }

                // Only raises the flag. The timer cancels itself at its next tick and keeps
                // timerMillis for Continue.
                isPaused = true;

            }
        });

        ImageView btnLeft =  view.findViewById(R.id.left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isPaused = true;
                // showFragment does not cancel the timer. Setting both flags first makes it stop
                // and makes its onFinish do nothing.
                isSkipping = true;

                if (sharedPreferences.getBoolean("voz", true)) {
                    String currentExerciseName = getResources().getString(R.string.pausa);
                    // Left announces this exercise's title. Right and the countdown end announce
                    // falar instead.
                    ttsSpeaker.speak(currentExerciseName + titulo);
                }
                showFragment(new PauseFragmentOne());
            }
        });

        ImageView btnRight =  view.findViewById(R.id.right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isPaused = true;
                isSkipping = true;

                if (sharedPreferences.getBoolean("voz", true)) {
                    String currentExerciseName = getResources().getString(R.string.pausa);
                    ttsSpeaker.speak(currentExerciseName + falar);
                }
                // Right matches the countdown end: both speak falar and open PauseFragmentTwo.
                // Left opens PauseFragmentOne.
                showFragment(new PauseFragmentTwo());
            }
        });


        progressBar =  view.findViewById(R.id.progressBar);
        // The 180-degree rotation makes the bar empty toward the opposite end as progress falls.
        progressBar.setRotation(180);


        timerText =  view.findViewById(R.id.timer);

        // The click listeners above use ttsSpeaker. They can only fire after onCreateView returns,
        // by which time it exists.
        ttsSpeaker = new TtsSpeaker();
        ttsSpeaker.init(getContext());

        // For example, workSeconds "30" gives 30000 ms.
        long millisInFuture = durationSeconds * 1000;
        CountdownTimer countDownTimer = new CountdownTimer(millisInFuture, 100) {
            public void onTick(long millisUntilFinished) {
                if (isPaused || isSkipping) {
                    this.cancel();
                }  else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    int startProgress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(startProgress);

                    timerMillis = millisUntilFinished;
                }
            }

            public void onFinish() {
                if (isPaused || isSkipping) return;
                onCountdownFinished();
            }
        };
        // Stored so Continue can cancel it before starting a replacement.
        countdownTimer = countDownTimer;
        countDownTimer.start();


        return view;
    }

    /**
     * Replaces whatever fills content_main, this fragment included. commit schedules the change
     * rather than running it immediately.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // onStart restarts only the GIF, so after the screen returns the countdown waits for
        // Continue.
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }



    /**
     * Reached only from a timer's onFinish while neither flag is set. It empties the bar, beeps
     * unless pito is stored false, and speaks unless voz is stored false.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);


        if (sharedPreferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (sharedPreferences.getBoolean("voz", true)) {
            String currentExerciseName = getResources().getString(R.string.pausa);
            ttsSpeaker.speak(currentExerciseName + falar);
        }

        showFragment(new PauseFragmentTwo());
    }


}
