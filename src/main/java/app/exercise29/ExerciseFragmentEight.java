/*
 * Runs the timed screen for entry 08 of the WEnt09 routine. onCreateView copies that entry's
 * title, description, GIF and video from WEnt09's static fields, wires the buttons and starts a
 * CountdownTimer of WEnt09.exerciseSeconds seconds that ticks every 100 ms. The timer callbacks
 * and the handlers coordinate through two flags, isPaused and exerciseChanged. A stopping handler
 * only sets a flag: the next tick then cancels the timer, and onFinish ignores a flagged timer.
 * Continue builds a fresh timer from timeLeft, the remaining time saved by the last tick. Reaching
 * zero, Next and Back each swap this fragment out of content_main for a pause screen, speaking an
 * announcement when the voice preference allows.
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
import exercise.pause11.PauseExerciseFragment9;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09.WEnt09;

/**
 * Countdown screen for exercise 08 of WEnt09. Back goes to PauseExerciseFragment8 naming this
 * exercise. Next and the timer's end go to PauseExerciseFragment9 naming exercise 09.
 */
public class ExerciseFragmentEight extends Fragment {
    private TextView countdownTimerText;
    private ProgressBar progressBar;
    private SharedPreferences sp;
    private int exerciseTime;
    private GifImageView imageView;


    private TtsSpeaker ttsObject = null;
    /**
     * Set by Pause, the info panel, Back, Next and onPause, and cleared only by Continue. Every
     * tick and onFinish check it.
     */
    private boolean isPaused = false;
    /**
     * Set only by Back and Next, so a timer still alive after navigation neither writes to the
     * views nor calls onTimerFinished.
     */
    private boolean exerciseChanged = false;
    private CountdownTimer countdownTimer;

    /**
     * Milliseconds left as of the last uncancelled tick. Continue restarts from this value.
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
        // The data comes from static fields, so this screen always shows entry 08 and names entry
        // 09 as the next.
        ejercicioName = WEnt09.exerciseTitle08;
        ejercicioDesc = WEnt09.exerciseDesc08;
        ejercicioModeImg = WEnt09.exerciseGifUrl08;
        ejercicioModeVideo = WEnt09.exerciseVideoUrl08;
        ejercicioNameNext = WEnt09.exerciseTitle09;

        //UI Hooks
        TextView textView_NameOfExercise = rootView.findViewById(R.id.titulo);
        textView_NameOfExercise.setText(ejercicioName);

        // gif
        imageView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(ejercicioModeImg).into(imageView);


        // Snapshots taken when the view is created and captured by the info listener below.
        final String mitTitulo = ejercicioName;
        final String mitDesc = ejercicioDesc;
        final String mitImagen = ejercicioModeImg;
        final String misitVideos = ejercicioModeVideo;

        ImageView imageDescription = rootView.findViewById(R.id.ejer8);
        imageDescription.setImageResource(R.drawable.ic_tool_8);
        //Fixed height of the description icon
        imageDescription.getLayoutParams().height = 100;

        LinearLayout linearLayout = rootView.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the details counts as a pause. The timer cancels itself on its next tick
                // and stays stopped until Continue is pressed.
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
        // Integer.parseInt throws NumberFormatException for a non-integer string. The value must
        // also be nonzero, because the progress calculation divides by exerciseTime * 10.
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
                // Cancelling first keeps two timers from ticking together and both writing
                // timeLeft and the views.
                if (countdownTimer != null) countdownTimer.cancel();
                // Counts down only what remained; for example, 12400 ms left at a pause restarts
                // as a 12400 ms timer.
                countdownTimer = new CountdownTimer(newTimeForCountDown, 100) {

                    public void onTick(long millisUntilFinished) {
                        if (isPaused || exerciseChanged) {
                            cancel();
                        } else {
                            // Integer division truncates, so 12999 ms shows as 12.
                            int sekundyRemot = (int) (millisUntilFinished / 1000);
                            countdownTimerText.setText(String.valueOf(sekundyRemot));
                            //update progress
                            int progress = (int) (millisUntilFinished / (exerciseTime * 10));
                            progressBar.setProgress(progress);
                            timeLeft = millisUntilFinished;
                        }
                    }

                    public void onFinish() {
                        // A timer that ends after a pause or a screen change must not advance the
                        // workout.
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
                // Only the flag changes here. The running timer sees it on its next tick and
                // cancels itself, leaving timeLeft at the last value shown.
                isPaused = true;
            }
        });


        //Back button UI
        ImageView buttonBack = rootView.findViewById(R.id.left);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the transaction so that the old timer cannot reach
                // onTimerFinished and navigate a second time.
                isPaused = true;
                exerciseChanged = true;
                if (sp.getBoolean("voz", true)) {
                    String anounce_text = getResources().getString(R.string.pausa);
                    // The prefix and the name are joined with no separator.
                    anounce_text = anounce_text + ejercicioName;
                    ttsObject.speak(anounce_text);
                }

                PauseExerciseFragment8 pauseFragment = new PauseExerciseFragment8();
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
                // Leads to the same pause screen as the timer's end, so skipping and finishing
                // converge.
                PauseExerciseFragment9 pauseFragment = new PauseExerciseFragment9();
                replaceFragment(pauseFragment);
            }
        });

        //UI progress bar
        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so it shrinks from the opposite side as
        // progress falls.
        progressBar.setRotation(180);

        //Countdown text UI
        countdownTimerText = rootView.findViewById(R.id.timer);

        // Must exist before any handler or onTimerFinished calls speak. Those run only after
        // onCreateView returns, so creating it here suffices.
        ttsObject = new TtsSpeaker();
        ttsObject.init(getContext());

        // Started last, after progressBar and countdownTimerText are found, because the first tick
        // writes to both. exerciseTime * 1000 is int arithmetic, so 30 gives 30000 ms.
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
        // Leaving the screen pauses the countdown. onStart restarts only the GIF, so the timer
        // resumes only through Continue.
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
        // The final tick may arrive before zero remains, so the bar is emptied explicitly.
        progressBar.setProgress(0);
        // The beep preference "pito" defaults to on, like "voz".
        if(sp.getBoolean("pito", true) == true){
            AlertSound.playAlert(getContext());
        }

        if (sp.getBoolean("voz", true)) {
            String anounce_text = getResources().getString(R.string.pausa);
            anounce_text = anounce_text + ejercicioNameNext;
            ttsObject.speak(anounce_text);
        }

        PauseExerciseFragment9 pauseFragment = new PauseExerciseFragment9();
        replaceFragment(pauseFragment);

    }

    public void replaceFragment(Fragment fragment) {
        // Replaces whatever occupies content_main in the parent manager. commit() schedules the
        // swap rather than running it immediately.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
