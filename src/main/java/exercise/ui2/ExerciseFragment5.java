/*
 * Drives the fifth cool-down exercise from CoolEnt05 through a countdown and then moves to
 * CoolDownPauseFragment06. A 100 ms CountdownTimer updates the seconds label, the progress bar and
 * remainingMillis. The buttons and onPause only set paused or navigating, and the timer cancels
 * itself when it next ticks. Continuar clears the flags and builds a new timer from the saved
 * remainder. Left opens CoolDownPauseFragment05, and right or a finished countdown opens
 * CoolDownPauseFragment06.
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

import app.pause12.CoolDownPauseFragment05;
import app.pause12.CoolDownPauseFragment06;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;

public class ExerciseFragment5 extends Fragment {
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Holds exercise 06's title, which is spoken with the pause string when moving forward.
     */
    String spokenText;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Exercise length parsed once in onCreateView. It fixes both the initial countdown and the
     * progress divisor.
     */
    private int seconds;
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    /**
     * Read by every onTick and onFinish. Once true, the current timer cancels itself and cannot
     * finish.
     */
    private boolean paused = false;
    /**
     * Set by the two navigation buttons only, guarding against a late onFinish replacing the
     * fragment again.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;

    /**
     * Starts at 0 and is refreshed each tick, and it is the starting length for any timer built by
     * continuar.
     */
    private long remainingMillis = 0;

    /**
     * Empties the bar, plays the alert when pito is on (the default), speaks when voz is on (the
     * default), and opens the pause screen leading to exercise 06.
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
        CoolDownPauseFragment06 pauseFrag = new CoolDownPauseFragment06();
        replaceFragment(pauseFrag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // This screen reads the index 05 fields, while spokenText comes from index 06.
        title    = CoolEnt05.exerciseTitle05;
        description = CoolEnt05.exerciseDesc05;
        gifUrl   = CoolEnt05.exerciseGif05;
        videoUrl = CoolEnt05.exerciseVideo05;
        spokenText = CoolEnt05.exerciseTitle06;

        TextView titleT = view.findViewById(R.id.titulo);
        titleT.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);


        final String titulo = title;
        final String descr  = description;
        final String gif    = gifUrl;
        final String video  = videoUrl;

        // The indicator for this step is ejer5, set to ic_tool_8 with a height of 100 pixels.
        ImageView imgV1 = view.findViewById(R.id.ejer5);
        imgV1.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = imgV1.getLayoutParams();
        params.height = 100;

        LinearLayout layoutInfo = view.findViewById(R.id.info);
        // Opening details sets paused so the countdown stops at its next tick. Resuming requires
        // continuar.
        layoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", descr);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // NumberFormatException if the field is not an integer string.
        seconds = Integer.parseInt(CoolEnt05.exerciseSeconds);

        ImageView continuarButton = view.findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused=false;
                navigating = false;

                // Discards the previous timer so two timers never update the bar together.
                if (countdownTimer != null) countdownTimer.cancel();
                // The new timer counts from remainingMillis. For example, 7,300 ms saved shows 7
                // at the first tick.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            // 如果点击了暂停按钮或切换练习，停止计时器
                            cancel();
                            return;
                        }

                        timerText.setText("" + millisUntilFinished / 1000);
                        // One hundredth of the total per unit, so with seconds = 20 the divisor is
                        // 200, and 5,000 ms left gives 25.
                        int progress = (int) (millisUntilFinished / (seconds * 10)); // 转换为进度条的进度值
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;

                    }

                    @Override
                    public void onFinish() {
                        // Prevents a late finish from opening the pause screen after the user
                        // paused or left.
                        if (paused || navigating) return;
                        onCountdownFinished();
                    }

                }.start();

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
                // Stopping the GIF is immediate, but the countdown halts only at the timer's next
                // tick.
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
                paused = true;
                navigating=true;

                if (prefs.getBoolean("voz", true)) {
                    String titulo = getResources().getString(R.string.pausa);
                    // Says the pause string followed by this exercise's title.
                    speaker.speak(titulo +title);
                }

                // Going back opens the pause screen that precedes exercise 05.
                Fragment fragment = new CoolDownPauseFragment05();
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

                // Forward navigation and a completed countdown both lead to this fragment.
                CoolDownPauseFragment06 pauseFrag = new CoolDownPauseFragment06();
                replaceFragment(pauseFrag);

            }
        });



        // Bound before the first timer because its ticks update them.
        progressBar = view.findViewById(R.id.progressBar);
        // 设置进度条的旋转角度为 180 度
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // 初始化 TtsSpeaker
        speaker = new TtsSpeaker();
        // Shared by all speech in this fragment.
        speaker.init(getContext());


        // For example, 20 seconds becomes 20,000 ms for the first countdown only.
        int totalTime = seconds * 1000;

        countdownTimer = new CountdownTimer(totalTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This is the only place a flagged timer is actually cancelled, apart from
                // continuar replacing it.
                if (paused || navigating) {
                    // 如果点击了暂停按钮或切换练习，停止计时器
                    cancel();
                    return;
                }

                timerText.setText("" + millisUntilFinished / 1000);
                int progress = (int) (millisUntilFinished / (seconds * 10)); // 转换为进度条的进度值
                progressBar.setProgress(progress);

                // Kept so a later continuar can resume from this point.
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
        // Pausing the fragment freezes the animation as well as flagging the timer.
        gifView.stopAnimation();
        // The timer cancels on its next tick. onStart keeps this flag, so resuming needs continuar.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The countdown is not restarted here.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Puts destFragment into content_main using the parent fragment manager. The commit runs
     * asynchronously.
     */
    public void replaceFragment(Fragment destFragment) {
        //Transaction process
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, destFragment);
        fragmentTransaction.commit();
    }
}
