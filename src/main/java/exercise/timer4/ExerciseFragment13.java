/*
 * Drives one timed exercise screen: onCreateView reads day flags from the "EstPlan5" preferences,
 * copies the chosen day's exercise fields into instance fields, wires the buttons and starts a
 * countdown. Both countdown objects share the paused and navigating flags, remainingMillis,
 * durationSeconds and the two views. A tick only draws when neither flag is set, and each drawn
 * tick stores the time left for a later resume. A finished countdown and the forward button both
 * lead to ExercisePauseFragment8 and the back button to PauseFragment3, each through
 * replaceFragment. Spoken cues go through one TtsSpeaker created in onCreateView and depend on the
 * default preference "voz"; the alert sound depends on "pito".
 */
package exercise.timer4;

import android.content.Context;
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

import app.exercise.pause9.ExercisePauseFragment8;
import app.exercise.pause9.PauseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.bumptech.glide.Glide;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Shows one exercise of the day picked from the "EstPlan5" flags, runs its countdown, and on
 * finish or skip hands off to a pause fragment. Continue cancels the kept timer; pausing only
 * sets flags, and the running timer cancels itself on its next tick.
 */
public class ExerciseFragment13 extends Fragment {

    /**
     * title, description, gif and video hold the chosen day's exercise; all four are passed as
     * extras to the detail activity, and title is also shown on screen and spoken by the back
     * button.
     */
    String title;
    String description;
    /**
     * Filled from the day's field numbered 08 rather than 07, and spoken after the pause cue when
     * the countdown finishes or forward is pressed.
     */
    String instruction;
    String video;
    String gif;
    /**
     * Static, so the value outlives this instance and is visible to other classes; onCreateView
     * overwrites it only when some day flag is true, and parseInt then needs it to be a decimal
     * integer string.
     */
    public static String duration;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Set by pause, info, back, forward and onPause, and cleared only by the continue button, so
     * after returning from the detail activity or through onResume the countdown stays stopped
     * until continue is pressed.
     */
    private boolean paused = false;
    /**
     * Set together with paused by back and forward, cleared by continue; either flag makes onTick
     * cancel its timer and onFinish return without moving on.
     */
    private boolean navigating = false; // 导航状态标志
    /**
     * Holds the most recently started timer; continue cancels it before storing its replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Written on every drawn tick, so continue resumes from the last displayed value; it stays 0
     * until the first tick runs, so a continue press before then starts a timer of 0.
     */
    private long remainingMillis = 0; // 记录剩余时间（用于暂停后恢复）
    private TtsSpeaker tts = null;
    private SharedPreferences preferences;
    /**
     * Kept as the full length even after resumes, so progress stays a share of the whole exercise
     * rather than of the resumed part.
     */
    private int durationSeconds; // 总时长（秒）
    private GifImageView gifView;

    /**
     * Shared end step of both timers, reached only when neither flag was set at finish.
     */
    private void onCountdownFinished() {
        // The last drawn tick can leave a positive value, so the bar is cleared explicitly.
        progressBar.setProgress(0);
        String pauseText;
        // "pito" and "voz" both default to true, so the alert and the voice play when the user
        // never set them.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            pauseText = getResources().getString(R.string.pausa);
            // tts is created in onCreateView before any timer starts, so it is already set when
            // this runs.
            tts.speak(pauseText + instruction);
        }
        // Same destination as the forward button.
        replaceFragment(new ExercisePauseFragment8());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vistaClase = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Day flags come from the private preferences "EstPlan5"; dia01 defaults to true and the
        // rest to false, so with nothing stored day 1 is chosen.
        SharedPreferences userPrefs = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);
        boolean[] dia01 = { userPrefs.getBoolean("dia01", true) };
        boolean[] dia02 = { userPrefs.getBoolean("dia02", false) };
        boolean[] dia03 = { userPrefs.getBoolean("dia03", false) };
        boolean[] dia04 = { userPrefs.getBoolean("dia04", false) };
        boolean[] dia05 = { userPrefs.getBoolean("dia05", false) };
        boolean[] dia06 = { userPrefs.getBoolean("dia06", false) };
        boolean[] dia07 = { userPrefs.getBoolean("dia07", false) };
        boolean[] dia08 = { userPrefs.getBoolean("dia08", false) };
        boolean[] dia09 = { userPrefs.getBoolean("dia09", false) };
        boolean[] dia10 = { userPrefs.getBoolean("dia10", false) };
        boolean[] dia11 = { userPrefs.getBoolean("dia11", false) };
        boolean[] dia12 = { userPrefs.getBoolean("dia12", false) };
        boolean[] dia13 = { userPrefs.getBoolean("dia13", false) };
        boolean[] dia14 = { userPrefs.getBoolean("dia14", false) };
        boolean[] dia15 = { userPrefs.getBoolean("dia15", false) };
        boolean[] dia16 = { userPrefs.getBoolean("dia16", false) };
        boolean[] dia17 = { userPrefs.getBoolean("dia17", false) };
        boolean[] dia18 = { userPrefs.getBoolean("dia18", false) };
        boolean[] dia19 = { userPrefs.getBoolean("dia19", false) };
        boolean[] dia20 = { userPrefs.getBoolean("dia20", false) };
        boolean[] dia21 = { userPrefs.getBoolean("dia21", false) };
        boolean[] dia22 = { userPrefs.getBoolean("dia22", false) };
        boolean[] dia23 = { userPrefs.getBoolean("dia23", false) };
        boolean[] dia24 = { userPrefs.getBoolean("dia24", false) };
        boolean[] dia25 = { userPrefs.getBoolean("dia25", false) };
        boolean[] dia26 = { userPrefs.getBoolean("dia26", false) };
        boolean[] dia27 = { userPrefs.getBoolean("dia27", false) };
        boolean[] dia28 = { userPrefs.getBoolean("dia28", false) };

        // The chain takes the first true flag in order, so if several are true the lowest day
        // wins: dia03 and dia05 both true selects Dia03. With no flag true the fields keep their
        // previous values and duration keeps whatever static value it last held. Each Dia class
        // names its fields differently, so each branch maps them one by one.
        if(dia01[0]){
            title = Dia01.title07;
            description = Dia01.desc07;
            gif = Dia01.gif07;
            video = Dia01.video07;
            instruction = Dia01.title08;
            duration = Dia01.timeExercise;
        }else if(dia02[0]){
            title = Dia02.exerciseTitle07;
            description = Dia02.exerciseDesc07;
            gif = Dia02.exerciseGif07;
            video = Dia02.exerciseVideo07;
            instruction = Dia02.exerciseTitle08;
            duration = Dia02.exerciseSeconds;
        }else if(dia03[0]){
            title = Dia03.exerciseTitle7;
            description = Dia03.exerciseDesc7;
            gif = Dia03.exerciseGif7;
            video = Dia03.exerciseVideo7;
            instruction = Dia03.exerciseTitle8;
            duration = Dia03.exerciseSeconds;
        }else if(dia04[0]){
            title = Dia04.exerciseTitle07;
            description = Dia04.exerciseDesc07;
            gif = Dia04.exerciseGif07;
            video = Dia04.exerciseVideo07;
            instruction = Dia04.exerciseTitle08;
            duration = Dia04.exerciseSeconds;
        }else if(dia05[0]){
            title = Dia05.title07;
            description = Dia05.desc07;
            gif = Dia05.gifUrl07;
            video = Dia05.videoUrl07;
            instruction = Dia05.title08;
            duration = Dia05.exerciseSeconds;
        }else if(dia06[0]){
            title = Dia06.exerciseTitle07;
            description = Dia06.exerciseDesc07;
            gif = Dia06.exerciseGif07;
            video = Dia06.exerciseVideo07;
            instruction = Dia06.exerciseTitle08;
            duration = Dia06.exerciseSeconds;
        }else if(dia07[0]){
            title = Dia07.exerciseTitle07;
            description = Dia07.exerciseDesc07;
            gif = Dia07.exerciseGif07;
            video = Dia07.exerciseVideo07;
            instruction = Dia07.exerciseTitle08;
            duration = Dia07.exerciseSeconds;
        }else if(dia08[0]){
            title = Dia08.title07;
            description = Dia08.desc07;
            gif = Dia08.gifUrl07;
            video = Dia08.video07;
            instruction = Dia08.title08;
            duration = Dia08.secondsExercise;
        }else if(dia09[0]){
            title = Dia09.exerciseTitle07;
            description = Dia09.exerciseDesc07;
            gif = Dia09.exerciseGif07;
            video = Dia09.exerciseVideo07;
            instruction = Dia09.exerciseTitle08;
            duration = Dia09.exerciseSeconds;
        }else if(dia10[0]){
            title = Dia10.exerciseTitle7;
            description = Dia10.exerciseDesc7;
            gif = Dia10.exerciseGif7;
            video = Dia10.exerciseVideo7;
            instruction = Dia10.exerciseTitle8;
            duration = Dia10.exerciseSeconds;
        }else if(dia11[0]){
            title = Dia11.exerciseTitle7;
            description = Dia11.exerciseDesc7;
            gif = Dia11.gifUrl7;
            video = Dia11.videoUrl7;
            instruction = Dia11.exerciseTitle8;
            duration = Dia11.exerciseSeconds;
        }else if(dia12[0]){
            title = Dia12.title07;
            description = Dia12.desc07;
            gif = Dia12.gifUrl07;
            video = Dia12.videoUrl07;
            instruction = Dia12.title08;
            duration = Dia12.timeExercise;
        }else if(dia13[0]){
            title = Dia13.exerciseTitle07;
            description = Dia13.exerciseDesc07;
            gif = Dia13.exerciseGif07;
            video = Dia13.exerciseVideo07;
            instruction = Dia13.exerciseTitle08;
            duration = Dia13.exerciseSeconds;
        }else if(dia14[0]){
            title = Dia14.title07;
            description = Dia14.desc07;
            gif = Dia14.gif07;
            video = Dia14.video07;
            instruction = Dia14.title08;
            duration = Dia14.exerciseSeconds;
        }else if(dia15[0]){
            title = Dia15.exerciseTitle7;
            description = Dia15.exerciseDesc7;
            gif = Dia15.gifUrl7;
            video = Dia15.videoUrl7;
            instruction = Dia15.exerciseTitle8;
            duration = Dia15.exerciseSeconds;
        }else if(dia16[0]){
            title = Dia16.title07;
            description = Dia16.desc07;
            gif = Dia16.gifUrl07;
            video = Dia16.videoUrl07;
            instruction = Dia16.title08;
            duration = Dia16.exerciseSeconds;
        }else if(dia17[0]){
            title = Dia17.exerciseTitle7;
            description = Dia17.exerciseDesc7;
            gif = Dia17.exerciseGif7;
            video = Dia17.exerciseVideo7;
            instruction = Dia17.exerciseTitle8;
            duration = Dia17.workSeconds;
        }else if(dia18[0]){
            title = Dia18.exerciseTitle7;
            description = Dia18.exerciseDesc7;
            gif = Dia18.exerciseGif7;
            video = Dia18.exerciseVideo7;
            instruction = Dia18.exerciseTitle8;
            duration = Dia18.exerciseTime;
        }else if(dia19[0]){
            title = Dia19.title07;
            description = Dia19.desc07;
            gif = Dia19.gifUrl7;
            video = Dia19.video07;
            instruction = Dia19.title08;
            duration = Dia19.exerciseSeconds;
        }else if(dia20[0]){
            title = Dia20.exercise07Title;
            description = Dia20.exercise07Desc;
            gif = Dia20.exercise07Gif;
            video = Dia20.exercise07Video;
            instruction = Dia20.exercise08Title;
            duration = Dia20.exerciseSeconds;
        }else if(dia21[0]){
            title = Dia21.title7;
            description = Dia21.desc7;
            gif = Dia21.gif7;
            video = Dia21.video7;
            instruction = Dia21.title8;
            duration = Dia21.workSeconds;
        }else if(dia22[0]){
            title = Dia22.title07;
            description = Dia22.desc07;
            gif = Dia22.gifUrl07;
            video = Dia22.videoUrl07;
            instruction = Dia22.title08;
            duration = Dia22.exerciseSeconds;
        }else if(dia23[0]){
            title = Dia23.title07;
            description = Dia23.desc07;
            gif = Dia23.gif07;
            video = Dia23.video07;
            instruction = Dia23.title08;
            duration = Dia23.exerciseSecs;
        }else if(dia24[0]){
            title = Dia24.exerciseTitle07;
            description = Dia24.exerciseDesc07;
            gif = Dia24.exerciseGif07;
            video = Dia24.exerciseVideo07;
            instruction = Dia24.exerciseTitle08;
            duration = Dia24.exerciseSeconds;
        }else if(dia25[0]){
            title = Dia25.title07;
            description = Dia25.desc07;
            gif = Dia25.gifUrl07;
            video = Dia25.video07;
            instruction = Dia25.title08;
            duration = Dia25.secondsPerExercise;
        }else if(dia26[0]){
            title = Dia26.title07;
            description = Dia26.desc07;
            gif = Dia26.gifUrl07;
            video = Dia26.videoUrl07;
            instruction = Dia26.title08;
            duration = Dia26.exerciseSeconds;
        }else if(dia27[0]){
            title = Dia27.exerciseTitle7;
            description = Dia27.exerciseDesc7;
            gif = Dia27.exerciseGif7;
            video = Dia27.exerciseVideo7;
            instruction = Dia27.exerciseTitle8;
            duration = Dia27.exerciseSeconds;
        }else if(dia28[0]){
            title = Dia28.title07;
            description = Dia28.desc07;
            gif = Dia28.gifUrl07;
            video = Dia28.video07;
            instruction = Dia28.title08;
            duration = Dia28.exerciseSecs;
        }

        ((TextView) vistaClase.findViewById(R.id.titulo)).setText(title);
        // The view is kept in a field because the buttons and lifecycle methods start and stop its
        // animation; Glide loads the gif string into it.
        gifView = (GifImageView) vistaClase.findViewById(R.id.gifImageView);
        Glide.with(this).load(gif).into(gifView);

        ImageView tool = (ImageView) vistaClase.findViewById(R.id.ejer7);
        tool.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = tool.getLayoutParams();
        params.height = 100;

        LinearLayout info = (LinearLayout) vistaClase.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting paused makes the running timer cancel itself on its next tick; the
                // detail activity receives the four exercise fields as "titulo", "desc", "gif" and
                // "video".
                gifView.stopAnimation(); // 暂停动画
                paused = true; // 标记为暂停状态

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        // The default preferences hold the sound settings, separate from the "EstPlan5" day flags.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // parseInt throws NumberFormatException when duration is null or not a plain integer, so
        // the chosen day must supply a numeric string.
        durationSeconds = Integer.parseInt(duration);

        ImageView continuar = (ImageView) vistaClase.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are cleared before the new timer starts; otherwise its first tick
                // would see them set and cancel it.
                gifView.startAnimation();
                paused = false;
                navigating = false;
                // 重新启动定时器，使用剩余时间
                CountdownTimer newTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel(); // 拦截剩余数字和进度变化
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // durationSeconds times 10 equals the full length in milliseconds divided
                        // by 100, so progress is a 0 to 100 share: with 30 s, 12000 ms left gives
                        // 12000 / 300 = 40.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        onCountdownFinished(); //执行动作
                    }
                };
                // Cancelling the previous timer keeps two timers from drawing at once when
                // continue is pressed while the countdown is still running.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = newTimer;
                newTimer.start();

                // 语音提示
                if (preferences.getBoolean("voz", true)) {
                    // The resume cue is spoken only when "voz" is on, after the new timer has
                    // already started.
                    String weiterText = getResources().getString(R.string.sn_weiter);
                    tts.speak(weiterText);
                }
            }
        });

        ImageView pausa = (ImageView) vistaClase.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause only stops the animation and sets the flag; the timer ends itself on its
                // next tick, and remainingMillis keeps the last drawn value for continue.
                gifView.stopAnimation();
                // 语音提示
                if (preferences.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.sn_pause);
                    tts.speak(pauseText);
                }
                paused = true;
            }
        });

        ImageView back = (ImageView) vistaClase.findViewById(R.id.left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; // 模拟暂停定时器
                // navigating also makes onFinish return, so a timer still running cannot open the
                // pause screen after this screen has been replaced.
                navigating = true;
                // 语音提示
                if (preferences.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.pausa);
                    // Back speaks the current title, while forward and the finished countdown
                    // speak instruction.
                    tts.speak(pauseText + title);
                }
                // Back leads to PauseFragment3, whereas forward and the finished countdown lead to
                // ExercisePauseFragment8.
                replaceFragment(new PauseFragment3());
            }
        });

        ImageView forward = (ImageView) vistaClase.findViewById(R.id.right);
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; // 模拟暂停定时器
                // Same flag pair as back, so the running timer stops at its next tick and cannot
                // fire the finish hand-off.
                navigating = true;
                // 语音提示
                if (preferences.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.pausa);
                    tts.speak(pauseText + instruction);
                }
                replaceFragment(new ExercisePauseFragment8());
            }
        });

        // 初始化进度条
        progressBar = vistaClase.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar is drawn from the opposite side and drains as progress
        // falls from 100 toward 0.
        progressBar.setRotation(180);
        // timerText and progressBar are assigned before the main timer starts, since its ticks
        // write to both.
        timerText = vistaClase.findViewById(R.id.timer);

        // Created before the main timer starts so onCountdownFinished and the button handlers find
        // it set.
        tts = new TtsSpeaker();
        tts.init(getContext());

        // 启动倒计时
        CountdownTimer mainTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel(); // 拦截剩余数字和进度变化
                    return;
                }
                // Integer division truncates, so 29950 ms left shows "29".
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A pause or navigation flagged after the last tick still blocks the hand-off
                // here.
                if (paused || navigating) return;
                onCountdownFinished(); //执行动作
            }
        };
        // Stored so continue can cancel it; the total length is durationSeconds times 1000 ms, so
        // "30" gives 30000.
        countdownTimer = mainTimer;
        mainTimer.start();

        return vistaClase;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting paused halts the countdown at its next tick; onResume does not clear it.
        gifView.stopAnimation();
        paused = true; // 标记暂停状态
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only the animation; the countdown waits for the continue button.
        gifView.startAnimation(); // 恢复播放
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both onPause and onStop stop the animation, and only onResume restarts it.
        gifView.stopAnimation(); // 确保在Fragment不可见时暂停
    }

    public void replaceFragment(Fragment fragment) {
        // Uses the parent fragment manager and replaces whatever sits in R.id.content_main; commit
        // schedules the change rather than applying it at once, so code after the call still runs
        // on this fragment.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
