/*
 * Runs one timed exercise screen: it shows a title and a GIF taken from static EstMusc02 fields,
 * counts down a fixed number of seconds in 100 ms ticks, and updates a number readout and a
 * progress bar. Pause, the info panel, the back arrow and onPause all set flags, and the running
 * timer cancels itself on its next tick once a flag is set. Continue starts a fresh timer from the
 * last saved remaining time. When a countdown ends with no flag set, an optional beep and spoken
 * cue play and a completion screen replaces this one.
 */
package exercise.ui;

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
import app.pause11.ExercisePauseFragmentOne;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent02.EstMusc02;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseFragment15 extends Fragment {
    private ProgressBar progressBar;
    private TextView timerView;
    /**
     * Parsed from EstMusc02.secsExercise; it sizes the first countdown and is also the divisor
     * that turns remaining milliseconds into a 0–100 progress value.
     */
    private int durationSeconds;
    private GifImageView gifView;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;

    /**
     * Only the timers read these flags. Setting either one stops a running countdown on its next
     * tick, not at once.
     */
    private boolean paused = false;
    private boolean navigating=false;
    /**
     * Holds the latest countdown so continue can cancel it before starting another; the pause
     * paths never cancel it directly.
     */
    private CountdownTimer countdownTimer;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Written only by a tick that runs with neither flag set, so it keeps the value last shown
     * before a pause; it stays 0 until the first such tick.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = EstMusc02.title15;
        description = EstMusc02.desc15;
        gifUrl = EstMusc02.gif15Url;
        videoUrl = EstMusc02.video15;


        TextView tituloTextView = rootView.findViewById(R.id.titulo);
        tituloTextView.setText(title);

        // 加载GIF
        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // 使用 final 修饰符修饰这些变量
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;


        ImageView ejer1ImageView = rootView.findViewById(R.id.ejer15);
        // Y a continuación, colocas la nueva imagen en el ImageView
        ejer1ImageView.setImageResource(R.drawable.ic_tool_8);
        ejer1ImageView.getLayoutParams().height = 100;



        //点击细节响应事件开始
        LinearLayout layout = rootView.findViewById(R.id.info);

        // Opening details pauses first: the GIF stops now and the countdown cancels itself on its
        // next tick; only continue restarts it.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused=true;
                // 当LinearLayout被点击时而执行的代码
                Intent intent = new Intent(getContext(), DetailActCls.class);

                // The detail activity receives the four texts under the keys titulo, desc, gif and
                // video.
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);

            }
        });

        //结束

        // 获取设置

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException if secsExercise is not a plain integer
        // string, and view creation then fails.
        durationSeconds = Integer.parseInt(EstMusc02.secsExercise);

        ImageView continuarImageView = rootView.findViewById(R.id.continuar);
        continuarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Continue clears both flags and replaces the timer with one as long as the saved
                // remaining time; e.g. paused at 12,340 ms left, the new countdown runs 12,340 ms
                // but still scales progress against the full duration.
                gifView.startAnimation();
                paused=false;
                navigating=false;

                //  获取暂停时剩余的时间
                long remainingTime = remainingMillis;

                //记录剩余时间+倒计时

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingTime, 100) { // 每0.1秒更新一次
                    @Override
                    public void onTick(long millisUntilFinished) {
                        //                            每0.1秒更新一次UI
            if (!paused && !navigating) {
                timerView.setText(String.valueOf(millisUntilFinished / 1000));
                // Percent of the full duration left: with 30 seconds the divisor is 300, so 15,000
                // ms gives 50 and 29,950 ms gives 99 after integer truncation.
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished; // 保存剩余时间
            } else {
                                // The flags are checked once per tick, so a pause set between
                                // ticks stops the countdown at the next tick, and that tick's time
                                // is not saved.
                                cancel(); // 如果页面已暂停或正在导航，停止倒计时

                            }

                    }
                    @Override
                    public void onFinish() {
                        // A countdown that runs out while paused or leaving does not finish the
                        // exercise.
                        if (paused || navigating) return;
                        finishExercise();
                    }
                }.start();

                //继续发声
                if (preferences.getBoolean("voz", true)) {

                    String speakThis = getResources().getString(R.string.sn_weiter);
                    speaker.speak(speakThis);
                }
            }
        });

        ImageView pausaImageView = rootView.findViewById(R.id.pausa);
        pausaImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause does not cancel the timer itself; the paused flag makes the next tick
                // cancel it, and remainingMillis keeps the last shown value.
                gifView.stopAnimation();


                if (preferences.getBoolean("voz", true)) {

                    String speakThis = getResources().getString(R.string.sn_pause);
                    speaker.speak(speakThis);
                }

                paused=true;
            }
        });

        ImageView leftImageView = rootView.findViewById(R.id.left);

        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both flags are set before the swap, so a pending tick or finish neither writes
                // to views nor calls finishExercise after this fragment is replaced.
                paused=true;
                navigating=true;

                // 返回上一页声音提示
                if (preferences.getBoolean("voz", true)) {

                    final String speakThis = getResources().getString(R.string.pausa);

                    speaker.speak(speakThis+title);
                }
                // 切换到新的Fragment
                ExercisePauseFragmentOne exercisePauseFragmentOne = new ExercisePauseFragmentOne();
                replaceFragment(exercisePauseFragmentOne);

            }
        });

        ImageView rightImageView = rootView.findViewById(R.id.right);
        // No forward arrow here; within this screen, only a finished countdown leads to
        // CompletionFragment.
        rightImageView.setVisibility(View.GONE);



        progressBar = rootView.findViewById(R.id.progressBar);
        // The bar is drawn rotated half a turn, so as the value falls it empties toward the
        // opposite end.
        progressBar.setRotation(180);

        timerView = rootView.findViewById(R.id.timer);

        speaker= new TtsSpeaker();

        speaker.init( getContext());

        long startTime = durationSeconds * 1000; // milliseconds

        // The first countdown starts as soon as the view is built; timerView and progressBar are
        // looked up just above because each tick writes to them.
        countdownTimer = new CountdownTimer(startTime, 100) { // 每0.1秒更新一次
            @Override
            public void onTick(long millisUntilFinished) {
//                            每0.1秒更新一次UI
                if (!paused && !navigating) {
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // 保存剩余时间
                } else {
                    cancel(); // 如果页面已暂停或正在导航，停止倒计时


                }

            }
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                finishExercise();
            }
        }.start();
        return rootView;
    }

    /**
     * Empties the bar, shows the end text and stops the GIF, then plays the beep if "pito" is on
     * and speaks if "voz" is on (both default to true), and swaps in CompletionFragment.
     */
    private void finishExercise() {
        progressBar.setProgress(0);
        timerView.setText(R.string.end);

        gifView.stopAnimation();


        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        //使用tts引擎
        if (preferences.getBoolean("voz", true)) {

            String speakThis = getResources().getString(R.string.end);
            speaker.speak(speakThis);
        }

        // 跳转到下一个Fragment
        CompletionFragment completionFragment = new CompletionFragment();
        replaceFragment(completionFragment);

    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen pauses the countdown through the flag; onStart restarts only the GIF,
        // so the timer waits for continue.
        paused=true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // 停止播放
    }

    /**
     * Swaps what content_main shows without adding a back-stack entry; commit schedules the change
     * rather than applying it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment); // replace the FrameLayout with new Fragment
        fragmentTransaction.commit(); // save the changes
    }

}
