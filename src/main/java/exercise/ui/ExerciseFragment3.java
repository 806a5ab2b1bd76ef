/*
 * Presents the timed exercise for entry 3 of EstMusc02: it loads the title and GIF, then counts
 * down in 100 ms ticks that refresh a seconds readout and a rotated progress bar. The paused and
 * navigating flags are set by pause, details, the arrows and onPause, and the running timer
 * cancels itself when a tick sees one set. Continue builds a new timer from the remaining time
 * saved by the last unpaused tick. Finishing or pressing the right arrow speaks entry 4's title
 * and moves to PauseExerciseFragment4. The left arrow moves to ExercisePauseFragmentThree.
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
import app.pause11.ExercisePauseFragmentThree;
import app.pause11.PauseExerciseFragment4;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent02.EstMusc02;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseFragment3 extends Fragment {
    private ProgressBar progressBar;
    private TextView timerView;
    private int durationSeconds;
    private GifImageView gifView;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    /**
     * Only the countdown callbacks read these flags; setting either one stops a running timer at
     * its next tick, not immediately, and only continue clears them.
     */
    private boolean paused = false;
    private boolean navigating=false;
    /**
     * Kept so continue can cancel the previous timer before replacing it.
     */
    private CountdownTimer countdownTimer;
    String title;
    String description;

    String gifUrl;
    String videoUrl;
    String instruction;
    /**
     * Saved by each tick that runs unpaused and read by continue; it stays 0 until the first such
     * tick.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = EstMusc02.title3;
        description = EstMusc02.desc3;
        gifUrl = EstMusc02.gif3Url;
        videoUrl = EstMusc02.video3;
        // Entry 4's title, spoken when this step hands over to PauseExerciseFragment4.
        instruction = EstMusc02.title4;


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

        ImageView ejer1ImageView = rootView.findViewById(R.id.ejer3);
        // Y a continuación, colocas la nueva imagen en el ImageView
        ejer1ImageView.setImageResource(R.drawable.ic_tool_8);
        ejer1ImageView.getLayoutParams().height = 100;



        //点击细节响应事件开始
        LinearLayout layout = rootView.findViewById(R.id.info);

        // Showing details pauses the step: the GIF stops at once and the countdown cancels on its
        // next tick, waiting for continue.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused=true;
                // 当LinearLayout被点击时而执行的代码
                Intent intent = new Intent(getContext(), DetailActCls.class);

                // The detail activity reads these under titulo, desc, gif and video.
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

        // Must be set before the countdown below is built, since both its length and the progress
        // divisor use it; a value that is not an integer string throws NumberFormatException.
        durationSeconds = Integer.parseInt(EstMusc02.secsExercise);

        ImageView continuarImageView = rootView.findViewById(R.id.continuar);
        continuarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears both flags, cancels any earlier timer, and counts down from the saved
                // time; e.g. 5,600 ms left restarts a 5,600 ms countdown with progress still
                // scaled to the full duration.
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
                            // Remaining share as an integer percent: with 20 seconds the divisor
                            // is 200, so 10,000 ms gives 50 and 19,950 ms gives 99.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // 保存剩余时间
                        } else {
                            // The first tick after a flag is set stops this countdown and does not
                            // save its time.
                            cancel(); // 如果页面已暂停或正在导航，停止倒计时

                        }

                    }
                    @Override
                    public void onFinish() {
                        // Reaching the end with a flag set skips finishExercise.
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
                gifView.stopAnimation();


                if (preferences.getBoolean("voz", true)) {

                    String speakThis = getResources().getString(R.string.sn_pause);
                    speaker.speak(speakThis);
                }

                // Setting only paused lets the timer stop itself on the next tick, so
                // remainingMillis holds the time shown before the pause.
                paused=true;
            }
        });

        ImageView leftImageView = rootView.findViewById(R.id.left);

        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both flags are raised before the replacement, so no pending tick or finish runs
                // against the departing view.
                paused=true;
                navigating=true;

                // 返回上一页声音提示
                if (preferences.getBoolean("voz", true)) {

                    final String speakThis = getResources().getString(R.string.pausa);

                    speaker.speak(speakThis+title);
                }
                // 切换到新的Fragment
                ExercisePauseFragmentThree exercisePauseFragmentThree = new ExercisePauseFragmentThree();
                replaceFragment(exercisePauseFragmentThree);

            }
        });

        ImageView rightImageView = rootView.findViewById(R.id.right);

        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The right arrow takes the same route as a finished countdown, ending at
                // PauseExerciseFragment4.
                paused=true;
                navigating=true;

                if (preferences.getBoolean("voz", true)) {

                    final String speakThis = getResources().getString(R.string.pausa);

                    // The pausa string is spoken joined directly to the next title.
                    speaker.speak(speakThis+instruction);
                }
                // 切换到新的Fragment
                PauseExerciseFragment4 pauseExerciseFragment4 = new PauseExerciseFragment4();
                replaceFragment(pauseExerciseFragment4);

            }
        });



        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar drains toward the opposite end as the value falls.
        progressBar.setRotation(180);


        timerView = rootView.findViewById(R.id.timer);

        // Created before the view is returned, so it is in place when any handler that speaks can
        // run.
        speaker= new TtsSpeaker();

        speaker.init( getContext());

        long startTime = durationSeconds * 1000; // milliseconds

        // The countdown starts once the views it writes are looked up; 20 seconds gives a 20,000
        // ms start.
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
     * Empties the bar, then beeps if "pito" is on and speaks the next title if "voz" is on (both
     * default to true), then shows PauseExerciseFragment4; the GIF and timer text are left as they
     * are.
     */
    private void finishExercise() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String speakThis = getResources().getString(R.string.pausa);
            speaker.speak(speakThis + instruction);
        }

        // 跳转到下一个Fragment
        PauseExerciseFragment4 pauseExerciseFragment4 = new PauseExerciseFragment4();
        replaceFragment(pauseExerciseFragment4);

    }


    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();
        // Going to the background leaves the countdown paused; onStart only restarts the GIF, so
        // the timer resumes only through continue.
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
     * Replaces what content_main shows without a back-stack entry; commit schedules the
     * transaction rather than running it immediately.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment); // replace the FrameLayout with new Fragment
        fragmentTransaction.commit(); // save the changes
    }

}
