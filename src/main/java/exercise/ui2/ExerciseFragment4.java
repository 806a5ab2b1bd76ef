/*
 * Shows the fourth cool-down exercise from CoolEnt05 with a 100 ms CountdownTimer, then moves to
 * CoolDownPauseFragment05. State is shared through two flags and remainingMillis. Handlers set
 * paused or navigating, the running timer cancels itself on its next tick when either is set, and
 * onFinish then skips the hand-off. Continuar clears the flags, drops any old timer and counts
 * down again from remainingMillis. The left button goes back to ExercisePauseFragment3, while the
 * right button and a completed countdown both go to CoolDownPauseFragment05.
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
import app.pause12.ExercisePauseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;

public class ExerciseFragment4 extends Fragment {
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Title of exercise 05, announced when leaving forward from this screen.
     */
    String spokenText;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Whole seconds from CoolEnt05.exerciseSeconds, shared with the other exercise screens that
     * parse the same field.
     */
    private int seconds;
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    /**
     * Stops the countdown at its next tick. continuar is the only code that clears it.
     */
    private boolean paused = false;
    /**
     * True once the left or right button starts replacing this fragment, so onFinish cannot launch
     * a second replacement.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;

    /**
     * Copied from each tick, and it stays 0 until the first tick arrives.
     */
    private long remainingMillis = 0;

    /**
     * Runs only from a timer's onFinish with both flags false. It zeroes the bar, optionally beeps
     * and speaks depending on the pito and voz preferences, and opens the pause screen before
     * exercise 05.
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
        CoolDownPauseFragment05 pauseFrag = new CoolDownPauseFragment05();
        replaceFragment(pauseFrag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Index 04 fields describe this exercise. spokenText is the index 05 title, the exercise
        // that follows the pause.
        title    = CoolEnt05.exerciseTitle04;
        description = CoolEnt05.exerciseDesc04;
        gifUrl   = CoolEnt05.exerciseGif04;
        videoUrl = CoolEnt05.exerciseVideo04;
        spokenText = CoolEnt05.exerciseTitle05;

        TextView titleT = view.findViewById(R.id.titulo);
        titleT.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);


        final String titulo = title;
        final String descr  = description;
        final String gif    = gifUrl;
        final String video  = videoUrl;

        // The indicator for this step is ejer4, given ic_tool_8 and a 100-pixel height.
        ImageView imgV1 = view.findViewById(R.id.ejer4);
        imgV1.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = imgV1.getLayoutParams();
        params.height = 100;

        LinearLayout layoutInfo = view.findViewById(R.id.info);
        // Viewing details pauses the exercise, and continuar is needed to resume the countdown
        // afterwards.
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

        // Safe to assign here, because the listeners read prefs only when clicked.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if the field is not an integer string.
        seconds = Integer.parseInt(CoolEnt05.exerciseSeconds);

        ImageView continuarButton = view.findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused=false;
                // Clearing navigating as well keeps the new timer's first tick from cancelling it.
                navigating = false;

                // Ensures only one timer updates remainingMillis and the views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (paused || navigating) {
                            // 如果点击了暂停按钮或切换练习，停止计时器
                            cancel();
                            return;
                        }

                        timerText.setText("" + millisUntilFinished / 1000);
                        // For example, with seconds = 40 the divisor is 400, so 10,000 ms left
                        // gives progress 25.
                        int progress = (int) (millisUntilFinished / (seconds * 10)); // 转换为进度条的进度值
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;

                    }

                    @Override
                    public void onFinish() {
                        // A pause pressed between the last tick and the finish still prevents the
                        // hand-off.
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
                // The flag set below takes effect at the timer's next tick, not immediately.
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
                    // Announces this exercise's own title, not the next one.
                    speaker.speak(titulo +title);
                }

                // Back leads to the pause screen that precedes exercise 04.
                Fragment fragment = new ExercisePauseFragment3();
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

                // Identical destination to onCountdownFinished, so skipping forward behaves like
                // finishing early, without the alert sound.
                CoolDownPauseFragment05 pauseFrag = new CoolDownPauseFragment05();
                replaceFragment(pauseFrag);

            }
        });



        // These views must be assigned before the first timer starts, because its onTick writes to
        // them.
        progressBar = view.findViewById(R.id.progressBar);
        // 设置进度条的旋转角度为 180 度
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // 初始化 TtsSpeaker
        speaker = new TtsSpeaker();
        // Every speak call in this fragment goes through this single instance.
        speaker.init(getContext());


        // seconds converted to milliseconds, for example 40 gives 40,000. Resumed timers use
        // remainingMillis instead.
        int totalTime = seconds * 1000;

        countdownTimer = new CountdownTimer(totalTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // No handler besides continuar calls cancel, so this check is what halts the timer
                // after a pause or navigation.
                if (paused || navigating) {
                    // 如果点击了暂停按钮或切换练习，停止计时器
                    cancel();
                    return;
                }

                // Truncating division, so 9,950 ms displays as 9.
                timerText.setText("" + millisUntilFinished / 1000);
                int progress = (int) (millisUntilFinished / (seconds * 10)); // 转换为进度条的进度值
                progressBar.setProgress(progress);

                // continuar restarts from this value.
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
        // The GIF halts and the countdown is flagged to stop when the fragment is paused.
        gifView.stopAnimation();
        // The countdown stops on its next tick. onStart leaves this flag set, so it restarts only from
        // continuar.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the animation restarts here.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content of the content_main container with destFragment. The transaction
     * commits asynchronously.
     */
    public void replaceFragment(Fragment destFragment) {
        //Transaction process
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, destFragment);
        fragmentTransaction.commit();
    }
}
