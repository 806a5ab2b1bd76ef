/*
 * Shows the pause between exercise 2 and exercise 3. It loads the title, description, gif and
 * video of exercise 3 from static fields of WaEnt06 and counts down WaEnt06.restSeconds seconds in
 * 100 ms ticks. The two booleans paused and skipExercise are the only way to stop a timer. Every
 * tick checks them and cancels the timer, and onFinish returns early if either is set. Pause, the
 * info panel and onPause set only paused. The previous and next buttons set both and then navigate
 * themselves. Continue clears both and starts a new timer from the millisUntilFinished field, the
 * time saved at the last displayed tick. An untouched first countdown ends by optionally beeping
 * and speaking the title, then opens ExerciseTimerFragmentC.
 */
package exercise.pause3;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise.timer.ExerciseTimerFragmentB;
import app.exercise.timer.ExerciseTimerFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.WaEnt06;

public class ExercisePauseFragment3 extends Fragment {
    private GifImageView gifImageView;
    private TextView timerText;
    private TextView titleTextView;
    private ProgressBar progressBar;
    private TtsSpeaker ttsS = null;
    private SharedPreferences prefs;
    // pause length in seconds
    private int seconds;

    // flags that stop the running countdown
    private boolean paused = false;
    /**
     * Set only by the previous and next buttons. It keeps the old timer from navigating after the
     * user has already chosen a fragment.
     */
    private boolean skipExercise = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds at the last unflagged tick, and the starting point for continue. The
     * tick callbacks write it as ExercisePauseFragment3.this.millisUntilFinished because their
     * parameter has the same name.
     */
    private long millisUntilFinished = 0; // Initialize to 0

    // description of the next exercise
    String desWeb;

    // gif of the next exercise
    String gifWeb;

    // video of the next exercise
    String videoWeb;

    //use this to get the name of Old Exercise
    String oldTitle;

    // use to get the future title Exercise
    String newTitle;

    // using our constructor
    public ExercisePauseFragment3() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate
                (R.layout.fragment_clase_ejercicio_pause,
                        container, false);

        // The title of the exercise before this pause, spoken by the left button.
        oldTitle = WaEnt06.ex02Title;

        newTitle = WaEnt06.ex03Title;

        desWeb = WaEnt06.ex03Desc;

        gifWeb = WaEnt06.ex03Gif;

        videoWeb = WaEnt06.ex03Video;

        titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(newTitle);

        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifWeb)
                .into(gifImageView);

        ImageView imageEj = view.findViewById(R.id.ejer3);
        imageEj.setImageResource(R.drawable.ic_ejercicios);
        imageEj.setColorFilter
                (ContextCompat.getColor
                        (getContext(), R.color.color_rojo_dark),
                        PorterDuff.Mode.SRC_IN);
        // The marker is set to 100 px, in pixels, before the view is attached, so the first layout
        // uses it.
        ViewGroup.LayoutParams lp;
        lp = imageEj.getLayoutParams();
        lp.height = 100;

        // Final locals that the anonymous info listener captures.
        final String title = newTitle;
        final String des = desWeb;
        final String gif = gifWeb;
        final String video = videoWeb;

        LinearLayout textoAll = view.findViewById(R.id.info);
        textoAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The info panel also stops the countdown through paused. It stays stopped after
                // the details screen closes, until continue is pressed.
                gifImageView.stopAnimation();
                paused = true;

                // Sends the next exercise's data as extras under titulo, desc, gif and video.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", des);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        //use our preparate string
        TextView mTextPausa = view.findViewById(R.id.textPausa);
        mTextPausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException here if restSeconds is not a decimal
        // integer string.
        seconds = Integer.parseInt(WaEnt06.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating 180 degrees makes the bar shrink toward the opposite edge as progress
        // decreases.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);

        //********setup the TTS object***********************************
        ttsS = new TtsSpeaker();
        ttsS.init(getContext());

        // First countdown length; a rest of 15 seconds gives 15000 ms.
        long mili = seconds * 1000;

        ImageView imageView = view.findViewById(R.id.pausa);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // The timer cancels on its next tick, and millisUntilFinished keeps the time left
                // so continue can resume.
                paused = true;
                //read text
                if (prefs.getBoolean("voz", true)) {
                    String checkText =
                            getResources().getString(R.string.sn_pause);
                    ttsS.speak(checkText);
                }

            }
        });

        // previous
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before leaving, so the running timer neither touches the
                // views nor calls nextFragment itself.
                paused = true;
                skipExercise = true;
                if (prefs.getBoolean("voz", true)) {

                    ttsS.speak(oldTitle);
                }

                // go back to the previous exercise
                nextFragment(new ExerciseTimerFragmentB());
            }
        });

        // Next
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the remaining rest and opens ExerciseTimerFragmentC directly, speaking the
                // upcoming title when "voz" is on (true if never saved).
                paused = true;
                skipExercise = true;
                if (prefs.getBoolean("voz", true)) {

                    ttsS.speak(newTitle);
                }

                nextFragment(new ExerciseTimerFragmentC());
            }
        });

        // continue
        ImageView start = view.findViewById(R.id.continuar);
        // Continue restarts the countdown from the saved remaining time. Clearing both flags first
        // is required, since the new timer checks them on its first tick.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //read text
                if (prefs.getBoolean
                        ("voz", true)) {
                    String checkText =
                            getResources().getString(R.string.sn_weiter);
                    ttsS.speak(checkText);
                }
                gifImageView.startAnimation();

                paused = false;
                skipExercise = false;

                long mili = millisUntilFinished;

                // Cancels the current timer before replacing it, so repeated presses leave only
                // one timer writing millisUntilFinished and able to navigate.
                if (countdownTimer != null) countdownTimer.cancel();
                // Unlike the first timer, this one's onFinish plays no alert and speaks no title;
                // it only navigates.
                countdownTimer = new CountdownTimer(mili, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (paused || skipExercise) {

                            this.cancel();

                        } else {

                            // The display shows whole seconds, truncated, so 1950 ms reads 1.
                            // Progress is remaining ms over seconds*10. With a 15 s rest, 15000 ms
                            // gives 100 and 7500 ms gives 50.
                            timerText.setText(String.valueOf
                                    (millisUntilFinished / 1000));

                            // Calculate the value of the progress ProgressBar
                            int progress = (int) (millisUntilFinished / (seconds * 10));

                            // Update the progress ProgressBar
                            progressBar.setProgress(progress);

                            // Without the qualifier, this assignment would hit the parameter and
                            // the field would stay stale.
                            ExercisePauseFragment3.this.millisUntilFinished = millisUntilFinished;
                        }

                    }

                    @Override
                    public void onFinish() {
                        // A paused or abandoned pause must not navigate when its time runs out.
                        if (paused || skipExercise) return;
                        nextFragment(new ExerciseTimerFragmentC());

                    }
                }.start();
            }
        });

        // The first countdown starts as soon as the view exists and ticks every 100 ms from mili.
        countdownTimer = new CountdownTimer(mili, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || skipExercise) {
                    this.cancel();

                } else {

                    timerText.setText(String.valueOf
                            (millisUntilFinished / 1000));

                    // Calculate the value of the progress ProgressBar
                    int progress = (int) (millisUntilFinished / (seconds * 10));

                    // Update the progress ProgressBar
                    progressBar.setProgress(progress);

                    // The field must be updated on every displayed tick, or continue would restart
                    // from an old value.
                    ExercisePauseFragment3.this.millisUntilFinished = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipExercise) return;

                // "pito" switches the alert sound and "voz" the spoken title; both count as on
                // when never stored.
                if (prefs.getBoolean
                        ("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean
                        ("voz", true)) {

                    ttsS.speak(newTitle);
                }
                // Resets the bar to empty before the exercise fragment takes over.
                progressBar.setProgress(0);
                nextFragment(new ExerciseTimerFragmentC());

            }
        }.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a countdown still running while the fragment is hidden. onStart restarts only the
        // gif, so the countdown resumes only via continue.
        paused = true;
        gifImageView.stopAnimation();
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

    // our funtion to nextfragment
    public void nextFragment(Fragment nextFragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, nextFragment);
        ft.commit();
    }

}
