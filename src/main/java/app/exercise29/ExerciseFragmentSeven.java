/*
 * Drives the timed screen for entry 07 of the WEnt09 routine. onCreateView reads that entry's
 * title, description, GIF and video from WEnt09's static fields, hooks up the buttons, and
 * launches a CountdownTimer of WEnt09.exerciseSeconds seconds with 100 ms ticks. The timer
 * callbacks and the handlers share the isPaused and exerciseChanged flags. Handlers that stop the
 * countdown only set a flag; the next tick cancels the timer, and onFinish does nothing for a
 * flagged timer. Continue starts a new timer from timeLeft, which the last tick stored. Reaching
 * zero, Next and Back replace this fragment in content_main with a pause screen, announcing it by
 * speech when "voz" is on.
 */
package app.exercise29;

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
import com.felipecsl.gifimageview.library.GifImageView;

import exercise.pause11.PauseExerciseFragment8;
import exercise.pause11.ExercisePauseFragment7;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09.WEnt09;

/**
 * Countdown screen for exercise 07 of WEnt09. Back returns to ExercisePauseFragment7 with this
 * exercise's name. Next and the timer's end go to PauseExerciseFragment8 with exercise 08's name.
 */
public class ExerciseFragmentSeven extends Fragment {
    private TextView countdownTimerText;
    private ProgressBar progressBar;
    private SharedPreferences sp;
    private int exerciseTime;
    private GifImageView imageView;
    private TtsSpeaker ttsObject = null;
    /**
     * Raised by Pause, the info panel, Back, Next and onPause; only Continue lowers it. Every tick
     * and onFinish read it.
     */
    private boolean isPaused = false;
    /**
     * Raised only by Back and Next, so a timer outliving the screen change neither touches the
     * views nor calls onTimerFinished.
     */
    private boolean exerciseChanged = false;
    private CountdownTimer countdownTimer;

    /**
     * Remaining milliseconds recorded by the latest uncancelled tick. It is the starting length of
     * the timer Continue creates.
     */
    private long timeLeft = 0;

    String ejercicioName;
    String ejercicioDesc;
    String ejercicioModeImg;
    String ejercicioModeVideo;
    String ejercicioNameNext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Static fields fix this screen to entry 07, with entry 08 as the one announced next.
        ejercicioName = WEnt09.exerciseTitle07;
        ejercicioDesc = WEnt09.exerciseDesc07;
        ejercicioModeImg = WEnt09.exerciseGifUrl07;
        ejercicioModeVideo = WEnt09.exerciseVideoUrl07;
        ejercicioNameNext = WEnt09.exerciseTitle08;

        //UI Hooks
        TextView textView_NameOfExercise = rootView.findViewById(R.id.titulo);
        textView_NameOfExercise.setText(ejercicioName);

        // GifImageView UI
        imageView = rootView.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(ejercicioModeImg).into(imageView);


        // Values frozen at view creation and captured by the info listener.
        final String mitTitulo = ejercicioName;
        final String mitDesc = ejercicioDesc;
        final String mitImagen = ejercicioModeImg;
        final String misitVideos = ejercicioModeVideo;

        ImageView imageDescription = rootView.findViewById(R.id.ejer7);
        imageDescription.setImageResource(R.drawable.ic_tool_8);
        //Fixed height of the description icon
        imageDescription.getLayoutParams().height = 100;

        LinearLayout linearLayout = rootView.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Viewing the details acts as a pause. The timer cancels itself at its next tick
                // and does not restart until Continue.
                imageView.stopAnimation();
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", mitTitulo);
                intent.putExtra("desc", mitDesc);
                intent.putExtra("gif", mitImagen);
                intent.putExtra("video", misitVideos);
                startActivity(intent);
            }
        });

        sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A string that is not an integer makes Integer.parseInt throw NumberFormatException. Zero
        // is not usable either, since the progress formula divides by exerciseTime * 10.
        exerciseTime = Integer.parseInt(WEnt09.exerciseSeconds);

        //Continue button UI
        ImageView buttonContinue = rootView.findViewById(R.id.continuar);
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.startAnimation();
                isPaused = false;
                exerciseChanged = false;
                long newTimeForCountDown = timeLeft;
                // The previous timer is stopped first so that two timers never update timeLeft and
                // the views at once.
                if (countdownTimer != null) countdownTimer.cancel();
                // Runs for only the time that was left; for example, a pause at 8300 ms resumes as
                // an 8300 ms countdown.
                countdownTimer = new CountdownTimer(newTimeForCountDown, 100) {

                    public void onTick(long millisUntilFinished) {
                        if (isPaused || exerciseChanged) {
                            cancel();
                        } else {
                            // Truncating division: 8300 ms is shown as 8.
                            int seconds = (int) (millisUntilFinished / 1000);
                            countdownTimerText.setText(String.valueOf(seconds));
                            //update progress
                            int progress = (int) (millisUntilFinished / (exerciseTime * 10));
                            progressBar.setProgress(progress);
                            timeLeft = millisUntilFinished;
                        }
                    }

                    public void onFinish() {
                        // A timer ending after a pause or after leaving the screen must not move
                        // the workout forward.
                        if (isPaused || exerciseChanged) return;
                        onTimerFinished();
                    }
                }.start();

                if (sp.getBoolean("voz", true)) {
                    String SNatur = getResources().getString(R.string.sn_weiter);
                    ttsObject.speak(SNatur);
                }
            }
        });


        //Pause button UI
        ImageView buttonPause = rootView.findViewById(R.id.pausa);
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.stopAnimation();
                if (sp.getBoolean("voz", true)) {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    ttsObject.speak(sn_pause);
                }
                // Setting the flag is the whole pause. The running timer cancels itself at its
                // next tick, and timeLeft keeps the last shown value.
                isPaused = true;
            }
        });


        //Back button UI
        ImageView buttonBack = rootView.findViewById(R.id.left);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags go up before the replacement so that the timer still running cannot
                // also call onTimerFinished.
                isPaused = true;
                exerciseChanged = true;
                if (sp.getBoolean("voz", true)) {
                    String anounce_text = getResources().getString(R.string.pausa);
                    // No separator is inserted between the prefix and the name.
                    anounce_text = anounce_text + ejercicioName;
                    ttsObject.speak(anounce_text);
                }

                ExercisePauseFragment7 pauseFragment = new ExercisePauseFragment7();
                replaceFragment(pauseFragment);
            }
        });

        //Next button UI
        ImageView nextExercise = rootView.findViewById(R.id.right);
        nextExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isPaused = true;
                exerciseChanged = true;
                if (sp.getBoolean("voz", true)) {
                    String anounce_text = getResources().getString(R.string.pausa);
                    anounce_text = anounce_text + ejercicioNameNext;
                    ttsObject.speak(anounce_text);
                }
                // Same destination as the timer's end, so skipping and completing lead to the same
                // pause screen.
                PauseExerciseFragment8 pauseFragment = new PauseExerciseFragment8();
                replaceFragment(pauseFragment);
            }
        });

        //UI progress bar
        progressBar = rootView.findViewById(R.id.progressBar);
        // A 180 degree rotation mirrors the bar, so it drains from the other end as progress
        // drops.
        progressBar.setRotation(180);

        //Countdown text UI
        countdownTimerText = rootView.findViewById(R.id.timer);

        // Handlers and onTimerFinished call speak only after onCreateView returns, by which point
        // this speaker is built.
        ttsObject = new TtsSpeaker();
        ttsObject.init(getContext());

        // Started after progressBar and countdownTimerText are looked up, because ticks write to
        // both. The length is int arithmetic: exerciseTime 20 becomes 20000 ms.
        countdownTimer = new CountdownTimer(exerciseTime * 1000, 100) {

            public void onTick(long millisUntilFinished) {
                if (isPaused || exerciseChanged) {
                    cancel();
                } else {
                    int seconds = (int) (millisUntilFinished / 1000);
                    countdownTimerText.setText(String.valueOf(seconds));
                    //update progress
                    int progress = (int) (millisUntilFinished / (exerciseTime * 10));
                    progressBar.setProgress(progress);
                    timeLeft = millisUntilFinished;
                }

            }

            public void onFinish() {
                if (isPaused || exerciseChanged) return;
                onTimerFinished();
            }

        }.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Moving away pauses the countdown. onStart only restarts the GIF, so counting continues
        // only after Continue.
        imageView.stopAnimation();
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        imageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        imageView.stopAnimation();
    }

    private void onTimerFinished() {
        // The last tick can fire with time still left, so the bar is set to empty here.
        progressBar.setProgress(0);
        // "pito" controls the beep and defaults to on, the same as "voz".
        if(sp.getBoolean("pito", true) == true){
            AlertSound.playAlert(getContext());
        }
        if (sp.getBoolean("voz", true)) {
            String anounce_text = getResources().getString(R.string.pausa);
            anounce_text = anounce_text + ejercicioNameNext;
            ttsObject.speak(anounce_text);
        }

        PauseExerciseFragment8 pauseFragment = new PauseExerciseFragment8();
        replaceFragment(pauseFragment);
    }

    public void replaceFragment(Fragment fragment) {
        // Swaps the fragment in content_main of the parent manager. commit() queues the change
        // instead of performing it at once.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
