/*
 * Runs the timed screen for the third cool-down exercise read from CoolEnt05, then hands off to a
 * pause screen. onCreateView loads the exercise, wires the buttons and starts a CountdownTimer
 * ticking every 100 ms that updates the seconds label, the progress bar and remainingMillis.
 * Pause, info, navigation and onPause never cancel the timer directly: they set paused or
 * navigating, and the timer's own onTick cancels it while onFinish skips the hand-off. Continuar
 * clears both flags and starts a fresh timer from remainingMillis. Finishing or the right button
 * opens ExercisePauseFragment3, and the left button opens ExercisePauseFragment2.
 */
package exercise.ui2;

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

import app.pause12.ExercisePauseFragment2;
import app.pause12.ExercisePauseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;

public class ExerciseFragment3 extends Fragment {
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Title of the following exercise. It is spoken after the pause string when this exercise ends
     * or the right button is pressed.
     */
    String spokenText;
    private GifImageView gifView;
    private SharedPreferences prefs;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Exercise length in whole seconds, parsed from CoolEnt05.exerciseSeconds. It sets the first
     * countdown's length and scales every progress calculation.
     */
    private int seconds;

    private TtsSpeaker speaker = null;
    /**
     * Set by the pause, info, left and right handlers and by onPause; only continuar clears it.
     * The timer callbacks read it to stop themselves.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right buttons, so a timer still alive while the fragment is being
     * replaced cannot run the finish hand-off.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;

    /**
     * Holds the last millisUntilFinished seen by a tick, so continuar resumes from where the
     * countdown stopped and not from the full length.
     */
    private long remainingMillis = 0;

    /**
     * Forces the bar to empty whatever the last tick left on it. It then plays the alert and
     * speaks if their preferences allow (both default to on), and replaces this screen with the
     * pause screen.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            String textoULti = getResources().getString(R.string.pausa);
            speaker.speak(textoULti + spokenText);
        }
        ExercisePauseFragment3 pauseFrag = new ExercisePauseFragment3();
        replaceFragment(pauseFrag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Index 03 fields describe this exercise. spokenText takes the index 04 title, the
        // exercise that follows the pause.
        title    = CoolEnt05.exerciseTitle03;
        description = CoolEnt05.exerciseDesc03;
        gifUrl   = CoolEnt05.exerciseGif03;
        videoUrl = CoolEnt05.exerciseVideo03;
        spokenText = CoolEnt05.exerciseTitle04;

        TextView titleT = view.findViewById(R.id.titulo);
        titleT.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Final copies so the anonymous info listener can capture them.
        final String titulo = title;
        final String descr  = description;
        final String gif    = gifUrl;
        final String video  = videoUrl;

        // Marks this step's indicator view (ejer3) with ic_tool_8 and a height of 100, which
        // LayoutParams reads as pixels.
        ImageView imgV1 = view.findViewById(R.id.ejer3);
        imgV1.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = imgV1.getLayoutParams();
        params.height = 100;

        LinearLayout layoutInfo = view.findViewById(R.id.info);
        // Opening the detail screen pauses the exercise. The countdown stops at its next tick and
        // waits for continuar.
        layoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                // DetailActCls receives the exercise under the keys titulo, desc, gif and video.
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", descr);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        // Assigned after the listeners above are attached, which is fine because they read prefs
        // only when clicked.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // A non-numeric value makes parseInt throw NumberFormatException here, before any view is
        // returned.
        seconds = Integer.parseInt(CoolEnt05.exerciseSeconds);

        ImageView continuarButton = view.findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused=false;
                // Both flags must be false before the new timer's first tick, or that tick would
                // cancel it at once.
                navigating = false;

                // Cancelling first prevents an older timer that has not yet seen a flag from
                // ticking alongside the new one and overwriting remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                // Restarts from the saved remainder with the same 100 ms tick. For example, a
                // pause at 12,400 ms left shows 12 at the next tick.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (paused || navigating) {
                            // 如果点击了暂停按钮或切换练习，停止计时器
                            cancel();
                            return;
                        }

                        timerText.setText("" + millisUntilFinished / 1000);
                        // seconds * 10 is one hundredth of the total in milliseconds, so progress
                        // falls from 100 to 0. With seconds = 30, 15,000 ms left gives 15000 / 300
                        // = 50.
                        int progress = (int) (millisUntilFinished / (seconds * 10)); // 转换为进度条的进度值
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;

                    }

                    @Override
                    public void onFinish() {
                        // Skips the hand-off if the user paused or navigated after the last tick.
                        if (paused || navigating) return;
                        onCountdownFinished();
                    }

                }.start();



                // speaker is created later in onCreateView, but before this click handler can run.
                if (prefs.getBoolean("voz", true)) {
                    String textoUlti = getResources().getString(R.string.sn_weiter);
                    speaker.speak(textoUlti);
                }


            }
        });

        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the animation stops and the flag is set here. The countdown runs until its
                // next tick, and remainingMillis keeps that tick's value.
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String textoUlti = getResources().getString(R.string.sn_pause);
                    speaker.speak(textoUlti);
                }

                paused = true;

            }
        });

        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags stops the timer and keeps its onFinish from replacing the
                // fragment a second time.
                paused = true;
                navigating=true;

                if (prefs.getBoolean("voz", true)) {
                    String titulo = getResources().getString(R.string.pausa);
                    // Speaks the current exercise's title, while the right button speaks the next
                    // one.
                    speaker.speak(titulo +title);
                }

                // Going back opens the pause screen that precedes this exercise.
                Fragment fragment = new ExercisePauseFragment2();
                replaceFragment(fragment);

            }
        });

        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating=true;

                if (prefs.getBoolean("voz", true)) {
                    String textoULti = getResources().getString(R.string.pausa);
                    speaker.speak(textoULti + spokenText);
                }

                // Skipping forward opens the same pause screen as a finished countdown.
                ExercisePauseFragment3 pauseFrag = new ExercisePauseFragment3();
                replaceFragment(pauseFrag);

            }
        });




        // The bar, label and speaker are bound before the first timer starts because its callbacks
        // write to them.
        progressBar = view.findViewById(R.id.progressBar);
        // 设置进度条的旋转角度为 180 度
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // 初始化 TtsSpeaker
        speaker = new TtsSpeaker();
        // The speak calls in the handlers and in onCountdownFinished all use this instance.
        speaker.init(getContext());


        // Whole length in milliseconds, for example 30 seconds gives 30,000. Only this first timer
        // uses it, and later timers start from remainingMillis.
        int totalTime = seconds * 1000;

        countdownTimer = new CountdownTimer(totalTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pause and navigation handlers only set flags, so this check is what actually
                // ends the timer.
                if (paused || navigating) {
                    // 如果点击了暂停按钮或切换练习，停止计时器
                    cancel();
                    return;
                }

                timerText.setText("" + millisUntilFinished / 1000);
                int progress = (int) (millisUntilFinished / (seconds * 10)); // 转换为进度条的进度值
                progressBar.setProgress(progress);

                // Without this save, remainingMillis would still be 0 when continuar reads it.
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;

                onCountdownFinished();
            }
        }.start();



        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground halts the GIF and pauses the countdown.
        gifView.stopAnimation();
        // The countdown cancels on its next tick. onStart does not clear this flag, so the countdown
        // resumes only through continuar.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF animation, not the countdown.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps whatever occupies content_main for the given fragment through the parent fragment
     * manager. commit schedules the change instead of applying it at once, so the calling handler
     * finishes running first.
     */
    public void replaceFragment(Fragment destFragment) {
        //Transaction process
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, destFragment);
        fragmentTransaction.commit();
    }
}
