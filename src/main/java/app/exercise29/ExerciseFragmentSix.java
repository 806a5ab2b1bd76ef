/*
 * Shows the timed screen for entry 06 of the WEnt09 routine. onCreateView loads that entry's
 * title, description, GIF and video from WEnt09's static fields, sets the button handlers, and
 * starts a CountdownTimer lasting WEnt09.exerciseSeconds seconds with a tick every 100 ms. Timer
 * callbacks and handlers communicate only through the isPaused and exerciseChanged flags. A
 * handler stops the countdown by setting a flag, after which the next tick cancels the timer and
 * onFinish skips a flagged timer. Continue creates a replacement timer from timeLeft, the
 * remainder saved at the last tick. Reaching zero, Next and Back put a pause screen into
 * content_main in place of this fragment and announce it by voice if enabled.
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

import exercise.pause11.ExercisePauseFragment7;
import exercise.pause11.ExercisePauseFragment6;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09.WEnt09;

/**
 * Countdown screen for exercise 06 of WEnt09. Back returns to ExercisePauseFragment6 and announces this
 * exercise. Next and the timer's end both go to ExercisePauseFragment7 and announce exercise 07.
 */
public class ExerciseFragmentSix extends Fragment {
    private TextView countdownTimerText;
    private ProgressBar progressBar;
    private SharedPreferences sp;
    private int exerciseTime;
    private GifImageView imageView;
    private TtsSpeaker ttsObject = null;
    /**
     * Turned on by Pause, the info panel, Back, Next and onPause; Continue alone turns it off.
     * Checked on each tick and in onFinish.
     */
    private boolean isPaused = false;
    /**
     * Turned on only by Back and Next, so a timer that keeps running after navigation cannot
     * update the views or call onTimerFinished.
     */
    private boolean exerciseChanged = false;
    private CountdownTimer countdownTimer;

    /**
     * Time left in milliseconds as of the most recent uncancelled tick; Continue uses it as the
     * new timer's length.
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
        // Read from static fields, so this screen always presents entry 06 and names entry 07 as
        // the next.
        ejercicioName = WEnt09.exerciseTitle06;
        ejercicioDesc = WEnt09.exerciseDesc06;
        ejercicioModeImg = WEnt09.exerciseGifUrl06;
        ejercicioModeVideo = WEnt09.exerciseVideoUrl06;
        ejercicioNameNext = WEnt09.exerciseTitle07;

        //UI Hooks
        TextView textView_NameOfExercise = rootView.findViewById(R.id.titulo);
        textView_NameOfExercise.setText(ejercicioName);

        // GifImageView UI
        imageView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(ejercicioModeImg).into(imageView);

        // Copies fixed at view creation and captured by the info listener.
        final String mitTitulo = ejercicioName;
        final String mitDesc = ejercicioDesc;
        final String mitImagen = ejercicioModeImg;
        final String misitVideos = ejercicioModeVideo;

        ImageView imageDescription = rootView.findViewById(R.id.ejer6);
        imageDescription.setImageResource(R.drawable.ic_tool_8);
        //Fixed height of the description icon
        imageDescription.getLayoutParams().height = 100;

        LinearLayout linearLayout = rootView.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing the details pauses the countdown. The timer cancels itself at its next
                // tick and waits for Continue.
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
        // Integer.parseInt throws NumberFormatException for non-numeric text. The result must be
        // nonzero as well, because progress divides by exerciseTime * 10.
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
                // The old timer is cancelled before a new one exists, so only one timer writes
                // timeLeft and the views.
                if (countdownTimer != null) countdownTimer.cancel();
                // Counts down just the remainder; for example, 21700 ms left at a pause resumes as
                // a 21700 ms timer.
                countdownTimer = new CountdownTimer(newTimeForCountDown, 100) {

                    public void onTick(long millisUntilFinished) {
                        if (isPaused || exerciseChanged) {
                            cancel();
                        } else {
                            // Division truncates, so 21700 ms shows as 21.
                            int seconds = (int) (millisUntilFinished / 1000);
                            countdownTimerText.setText(String.valueOf(seconds));
                            //update progress
                            int progress = (int) (millisUntilFinished / (exerciseTime * 10));
                            progressBar.setProgress(progress);
                            timeLeft = millisUntilFinished;
                        }
                    }

                    public void onFinish() {
                        // A timer ending after a pause or a screen change must not start the next
                        // step.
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
                // Only the flag is raised. The running timer cancels itself at its next tick, and
                // timeLeft holds the last shown value.
                isPaused = true;
            }
        });


        //Back button UI
        ImageView buttonBack = rootView.findViewById(R.id.left);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags first stops the still-running timer from reaching
                // onTimerFinished and navigating again.
                isPaused = true;
                exerciseChanged = true;
                if (sp.getBoolean("voz", true)) {
                    String anounce_text = getResources().getString(R.string.pausa);
                    // The name is appended to the prefix with no separator.
                    anounce_text = anounce_text + ejercicioName;
                    ttsObject.speak(anounce_text);
                }

                ExercisePauseFragment6 pauseFragment = new ExercisePauseFragment6();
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
                // Matches the destination used when the timer ends, so skipping and completing
                // behave alike.
                ExercisePauseFragment7 pauseFragment = new ExercisePauseFragment7();
                replaceFragment(pauseFragment);
            }
        });

        //UI progress bar
        progressBar = rootView.findViewById(R.id.progressBar);
        // Turning the bar by 180 degrees mirrors it, so it empties toward the opposite end.
        progressBar.setRotation(180);

        //Countdown text UI
        countdownTimerText = rootView.findViewById(R.id.timer);

        // Handlers and onTimerFinished call speak only after onCreateView returns, so the speaker
        // already exists when they run.
        ttsObject = new TtsSpeaker();
        ttsObject.init(getContext());

        // Started after progressBar and countdownTimerText are assigned, because the first tick
        // uses both. The length is int arithmetic: 40 seconds becomes 40000 ms.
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
        // restarts only through Continue.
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
        // The final tick may come with time still left, so the bar is cleared explicitly.
        progressBar.setProgress(0);
        // The beep setting "pito" is on by default, as "voz" is.
        if(sp.getBoolean("pito", true) == true){
            AlertSound.playAlert(getContext());
        }

        if (sp.getBoolean("voz", true)) {
            String anounce_text = getResources().getString(R.string.pausa);
            anounce_text = anounce_text + ejercicioNameNext;
            ttsObject.speak(anounce_text);
        }

        ExercisePauseFragment7 pauseFragment = new ExercisePauseFragment7();
        replaceFragment(pauseFragment);

    }

    public void replaceFragment(Fragment fragment) {
        // Puts the fragment into content_main of the parent manager. commit() schedules the change
        // rather than applying it immediately.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
