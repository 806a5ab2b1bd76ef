/*
 * Drives one timed exercise step: the GIF, title and texts come from entry 2 of EstMusc02, and a
 * 100 ms countdown updates a seconds readout and a rotated progress bar. Pause, details, either
 * arrow and onPause set flags that make the running timer cancel itself on its next tick. Continue
 * rebuilds the timer from the remaining time saved by the last unpaused tick. A finished countdown
 * and the right arrow both end with ExercisePauseFragmentThree, and each can first speak the next
 * entry's title. The left arrow goes to ExercisePauseFragmentTwo instead. Speech and the beep
 * follow the "voz" and "pito" preferences, both true by default.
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
import app.pause11.ExercisePauseFragmentTwo;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent02.EstMusc02;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseFragment2 extends Fragment {
    private ProgressBar progressBar;
    private TextView timerView;
    /**
     * Read from EstMusc02.secsExercise; it is both the first countdown's length and the divisor
     * for the progress percentage.
     */
    private int durationSeconds;
    private GifImageView gifView;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    /**
     * Only the timers read these flags. Setting either one cancels a running countdown on its next
     * tick rather than immediately.
     */
    private boolean paused = false;
    private boolean navigating=false;
    /**
     * Latest countdown instance, kept so continue can cancel it before creating a new one.
     */
    private CountdownTimer countdownTimer;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Set to entry 3's title; it is spoken when this step hands over to the next pause screen.
     */
    String instruction;
    /**
     * Updated only by ticks that run with neither flag set; it stays 0 until the first such tick,
     * and continue reads it.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // The texts come from static EstMusc02 fields for entry 2 and are read again whenever the
        // view is recreated.
        title = EstMusc02.title2;
        description = EstMusc02.desc2;
        gifUrl = EstMusc02.gif2Url;
        videoUrl = EstMusc02.video2;
        instruction = EstMusc02.title3;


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

        ImageView ejer1ImageView = rootView.findViewById(R.id.ejer2);
        // Y a continuación, colocas la nueva imagen en el ImageView
        ejer1ImageView.setImageResource(R.drawable.ic_tool_8);
        ejer1ImageView.getLayoutParams().height = 100;

        //点击细节响应事件开始
        LinearLayout layout = rootView.findViewById(R.id.info);

        // Before the detail activity opens, the GIF stops and paused is set, so the countdown
        // stops on its next tick and stays stopped until continue.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused=true;
                // 当LinearLayout被点击时而执行的代码
                Intent intent = new Intent(getContext(), DetailActCls.class);

                // Extras use the keys titulo, desc, gif and video.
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

        // Parsed here, before any countdown is built; a value that is not an integer string makes
        // parseInt throw NumberFormatException.
        durationSeconds = Integer.parseInt(EstMusc02.secsExercise);


        ImageView continuarImageView = rootView.findViewById(R.id.continuar);
        continuarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resuming clears both flags and starts a new countdown from remainingMillis; e.g.
                // 8,200 ms saved gives an 8,200 ms countdown whose progress is still measured
                // against the whole duration.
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
                            // Integer percent remaining: with 45 seconds the divisor is 450, so
                            // 22,500 ms left gives 50 and 449 ms gives 0.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // 保存剩余时间
                        } else {
                            // Cancelling from inside the tick means a pause or navigation set
                            // between ticks takes effect up to 100 ms later, and that tick's time
                            // is not saved.
                            cancel(); // 如果页面已暂停或正在导航，停止倒计时

                        }

                    }
                    @Override
                    public void onFinish() {
                        // An end reached while a flag is set is ignored, so a paused or departing
                        // screen never runs finishExercise.
                        if (paused || navigating) return;
                        finishExercise();
                    }
                }.start();
                // 使用tts引擎继续发声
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
                // The timer is not cancelled here; setting paused lets the next tick cancel it and
                // leaves remainingMillis at the last displayed time.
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

                // Setting both flags first keeps a late tick or onFinish from touching views or
                // navigating a second time once the replacement is committed.
                paused=true;
                navigating=true;
                // 返回上一页声音提示
                if (preferences.getBoolean("voz", true)) {

                    final String speakThis = getResources().getString(R.string.pausa);

                    // Speaks the pausa string joined directly to the current title, with no
                    // separator added.
                    speaker.speak(speakThis+title);
                }
                // 切换到新的Fragment
                ExercisePauseFragmentTwo exercisePauseFragmentTwo = new ExercisePauseFragmentTwo();
                replaceFragment(exercisePauseFragmentTwo);

            }
        });

        ImageView rightImageView = rootView.findViewById(R.id.right);

        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skipping ahead follows the same route as a completed countdown: it speaks the
                // next title and shows ExercisePauseFragmentThree.
                paused=true;
                navigating=true;
                if (preferences.getBoolean("voz", true)) {

                    final String speakThis = getResources().getString(R.string.pausa);

                    speaker.speak(speakThis+instruction);
                }
                // 切换到新的Fragment
                ExercisePauseFragmentThree exercisePauseFragmentThree = new ExercisePauseFragmentThree();
                replaceFragment(exercisePauseFragmentThree);

            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // Drawn rotated half a turn, so the bar empties toward the opposite end as the value
        // falls.
        progressBar.setRotation(180);


        timerView = rootView.findViewById(R.id.timer);

        // Created before the view is returned, so it exists before any click handler can call
        // speak.
        speaker= new TtsSpeaker();

        speaker.init( getContext());

        long startTime = durationSeconds * 1000; // milliseconds

        // The first countdown starts immediately; e.g. 45 seconds gives startTime 45,000 ms,
        // computed as an int and then widened to long.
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
     * Unlike a last step, it neither sets the end text nor stops the GIF; it empties the bar,
     * optionally beeps and speaks the next title, and navigates.
     */
    private void finishExercise() {
        progressBar.setProgress(0);
        // "pito" gates the beep and "voz" the speech; each is on when the preference was never
        // saved.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String speakThis = getResources().getString(R.string.pausa);
            speaker.speak(speakThis + instruction);
        }

        // 跳转到下一个Fragment
        ExercisePauseFragmentThree exercisePauseFragmentThree = new ExercisePauseFragmentThree();
        replaceFragment(exercisePauseFragmentThree);

    }


    @Override
    public void onPause() {
        super.onPause();

        // The paused flag stops the countdown on its next tick; onStart only restarts the
        // animation, so the timer waits for continue.
        gifView.stopAnimation();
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
     * Replaces the fragment in content_main with no back-stack entry; commit only schedules the
     * transaction.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment); // replace the FrameLayout with new Fragment
        fragmentTransaction.commit(); // save the changes
    }

}
