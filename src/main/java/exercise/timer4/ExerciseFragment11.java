/*
 * Runs one timed exercise from a 28-day stretching plan. When the view is created it reads per-day
 * flags from the "EstPlan5" preferences, picks the first day marked true, and copies that day's
 * title, description, gif, video, spoken follow-up text and duration. It then starts a countdown
 * that ticks every 100 ms and updates a seconds label and a 0–100 progress bar. When the countdown
 * ends it can beep or speak, depending on the "pito" and "voz" settings, and then swaps in the
 * next fragment. The paused and navigating flags are shared by every listener and both timer
 * bodies: setting either one makes the running timer cancel itself on its next tick and stops
 * onFinish. The continue button clears both flags and builds a fresh timer from remainingMillis.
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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.pause9.ExercisePauseFragment7;
import app.exercise.pause9.PauseExerciseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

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
 * Fragment that shows the exercise, its countdown and the pause, continue, previous, next and info
 * controls; all its state lives in the fields below and is reset only by recreating the fragment.
 */
public class ExerciseFragment11 extends Fragment {
    private ProgressBar progressBar;    // 進度條
    private TextView timerText;         // 計時器文字
    private GifImageView gifView;                // 動畫顯示區
    /**
     * Written on every tick that is not paused, so it always holds the last value shown. The
     * continue button restarts from it; it stays 0 until the first tick, so pressing continue
     * before then starts a zero-length timer.
     */
    private long remainingMillis = 0;   // 剩餘毫秒數（預設為 0，表示尚未開始）
    /**
     * Parsed once from seconds and used both for the full duration and as the divisor that scales
     * ticks to a 0–100 progress value.
     */
    private int totalSeconds;           // 整個倒數時間（秒）
    /**
     * Stays null until it is created after all listeners are wired; clicks can only happen after
     * onCreateView returns, so it is set by then.
     */
    private TtsSpeaker speaker = null;  // 語音朗讀器
    /**
     * Setting this does not stop the timer at once; the timer checks it on its next tick and
     * cancels itself.
     */
    private boolean paused = false;     // 是否處於暫停狀態
    /**
     * Set together with paused just before a fragment replacement, so a late tick or onFinish
     * cannot start a second navigation.
     */
    private boolean navigating = false; // 是否正在轉場
    /**
     * The only handle kept on a running timer; the continue button cancels it before replacing it
     * so that two timers never tick at once.
     */
    private CountdownTimer countdownTimer;
    /**
     * Filled by the day chain below; they stay null if no day flag is true.
     */
    String title, description, videoUrl, gifName, voiceText;
    /**
     * Static, so it is shared by all instances and keeps the last chosen day's value even after
     * this fragment is gone.
     */
    public static String seconds;
    /**
     * Holds the global settings read for "voz" (speech) and "pito" (beep); both default to true
     * when the key is missing.
     */
    private SharedPreferences prefs;    // 使用者設定（語音、音效開關）

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Plan-specific progress store, kept separate from the default preferences used for the
        // sound settings.
        final SharedPreferences pref5 = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);

        // Day 1 defaults to true and every other day to false, so a fresh install selects day 1.
        // Each one-element array just holds one flag read from the store.
        final boolean[] dia01 = new boolean[1];
        dia01[0] = pref5.getBoolean("dia01", true);
        final boolean[] dia02= new boolean[1];
        dia02[0] =pref5.getBoolean("dia02", false);
        final boolean[] dia03= new boolean[1];
        dia03[0] =pref5.getBoolean("dia03", false);
        final boolean[] dia04= new boolean[1];
        dia04[0] =pref5.getBoolean("dia04", false);
        final boolean[] dia05= new boolean[1];
        dia05[0] =pref5.getBoolean("dia05", false);
        final boolean[] dia06= new boolean[1];
        dia06[0] =pref5.getBoolean("dia06", false);
        final boolean[] dia07= new boolean[1];
        dia07[0] =pref5.getBoolean("dia07", false);
        final boolean[] dia08 = new boolean[1];
        dia08[0] = pref5.getBoolean("dia08", false);
        final boolean[] dia09= new boolean[1];
        dia09[0] =pref5.getBoolean("dia09", false);
        final boolean[] dia10= new boolean[1];
        dia10[0] =pref5.getBoolean("dia10", false);
        final boolean[] dia11= new boolean[1];
        dia11[0] =pref5.getBoolean("dia11", false);
        final boolean[] dia12= new boolean[1];
        dia12[0] =pref5.getBoolean("dia12", false);
        final boolean[] dia13= new boolean[1];
        dia13[0] =pref5.getBoolean("dia13", false);
        final boolean[] dia14 = new boolean[1];
        dia14[0] = pref5.getBoolean("dia14", false);
        final boolean[] dia15= new boolean[1];
        dia15[0] =pref5.getBoolean("dia15", false);
        final boolean[] dia16= new boolean[1];
        dia16[0] =pref5.getBoolean("dia16", false);
        final boolean[] dia17= new boolean[1];
        dia17[0] =pref5.getBoolean("dia17", false);
        final boolean[] dia18= new boolean[1];
        dia18[0] =pref5.getBoolean("dia18", false);
        final boolean[] dia19= new boolean[1];
        dia19[0] =pref5.getBoolean("dia19", false);
        final boolean[] dia20 = new boolean[1];
        dia20[0] = pref5.getBoolean("dia20", false);
        final boolean[] dia21= new boolean[1];
        dia21[0] =pref5.getBoolean("dia21", false);
        final boolean[] dia22= new boolean[1];
        dia22[0] =pref5.getBoolean("dia22", false);
        final boolean[] dia23= new boolean[1];
        dia23[0] =pref5.getBoolean("dia23", false);
        final boolean[] dia24= new boolean[1];
        dia24[0] =pref5.getBoolean("dia24", false);
        final boolean[] dia25= new boolean[1];
        dia25[0] =pref5.getBoolean("dia25", false);
        final boolean[] dia26 = new boolean[1];
        dia26[0] = pref5.getBoolean("dia26", false);
        final boolean[] dia27= new boolean[1];
        dia27[0] =pref5.getBoolean("dia27", false);
        final boolean[] dia28= new boolean[1];
        dia28[0] =pref5.getBoolean("dia28", false);

        // The first true flag in day order wins. For example, with dia01 false and both dia05 and
        // dia09 true, day 5 is used. While dia01 is true, day 1 is chosen no matter what else is
        // set.
        if (dia01[0]) {
            title = Dia01.title05;
            description = Dia01.desc05;
            gifName = Dia01.gif05;
            videoUrl = Dia01.video05;
            // The sixth-slot title is spoken after the "pausa" string when moving forward, while
            // title is spoken when going back.
            voiceText = Dia01.title06;
            // Kept as a string here and converted to an int only once, further down.
            seconds = Dia01.timeExercise;
        } else if ( dia02[0]) {
            title = Dia02.exerciseTitle05;
            description = Dia02.exerciseDesc05;
            gifName = Dia02.exerciseGif05;
            videoUrl = Dia02.exerciseVideo05;
            voiceText = Dia02.exerciseTitle06;
            seconds = Dia02.exerciseSeconds;
        } else if ( dia03[0]) {
            title = Dia03.exerciseTitle5;
            description = Dia03.exerciseDesc5;
            gifName = Dia03.exerciseGif5;
            videoUrl = Dia03.exerciseVideo5;
            voiceText = Dia03.exerciseTitle6;
            seconds = Dia03.exerciseSeconds;

        } else if ( dia04[0]) {
            title = Dia04.exerciseTitle05;
            description = Dia04.exerciseDesc05;
            gifName = Dia04.exerciseGif05;
            videoUrl = Dia04.exerciseVideo05;
            voiceText = Dia04.exerciseTitle06;
            seconds = Dia04.exerciseSeconds;

        } else if ( dia05[0]) {
            title = Dia05.title05;
            description = Dia05.desc05;
            gifName = Dia05.gifUrl05;
            videoUrl = Dia05.videoUrl05;
            voiceText = Dia05.title06;
            seconds = Dia05.exerciseSeconds;

        } else if ( dia06[0]) {
            title = Dia06.exerciseTitle05;
            description = Dia06.exerciseDesc05;
            gifName = Dia06.exerciseGif05;
            videoUrl = Dia06.exerciseVideo05;
            voiceText = Dia06.exerciseTitle06;
            seconds = Dia06.exerciseSeconds;

        } else if ( dia07[0]) {
            title = Dia07.exerciseTitle05;
            description = Dia07.exerciseDesc05;
            gifName = Dia07.exerciseGif05;
            videoUrl = Dia07.exerciseVideo05;
            voiceText = Dia07.exerciseTitle06;
            seconds = Dia07.exerciseSeconds;

        } else if ( dia08[0]) {
            title = Dia08.title05;
            description = Dia08.desc05;
            gifName = Dia08.gifUrl05;
            videoUrl = Dia08.video05;
            voiceText = Dia08.title06;
            seconds = Dia08.secondsExercise;

        } else if ( dia09[0]) {
            title = Dia09.exerciseTitle05;
            description = Dia09.exerciseDesc05;
            gifName = Dia09.exerciseGif05;
            videoUrl = Dia09.exerciseVideo05;
            voiceText = Dia09.exerciseTitle06;
            seconds = Dia09.exerciseSeconds;

        } else if ( dia10[0]) {
            title = Dia10.exerciseTitle5;
            description = Dia10.exerciseDesc5;
            gifName = Dia10.exerciseGif5;
            videoUrl = Dia10.exerciseVideo5;
            voiceText = Dia10.exerciseTitle6;
            seconds = Dia10.exerciseSeconds;

        } else if ( dia11[0]) {
            title = Dia11.exerciseTitle5;
            description = Dia11.exerciseDesc5;
            gifName = Dia11.gifUrl5;
            videoUrl = Dia11.videoUrl5;
            voiceText = Dia11.exerciseTitle6;
            seconds = Dia11.exerciseSeconds;

        } else if (dia12[0]) {
            title = Dia12.title05;
            description = Dia12.desc05;
            gifName = Dia12.gifUrl05;
            videoUrl = Dia12.videoUrl05;
            voiceText = Dia12.title06;
            seconds = Dia12.timeExercise;

        } else if ( dia13[0]) {
            title = Dia13.exerciseTitle05;
            description = Dia13.exerciseDesc05;
            gifName = Dia13.exerciseGif05;
            videoUrl = Dia13.exerciseVideo05;
            voiceText = Dia13.exerciseTitle06;
            seconds = Dia13.exerciseSeconds;

        } else if ( dia14[0]) {
            title = Dia14.title05;
            description = Dia14.desc05;
            gifName = Dia14.gif05;
            videoUrl = Dia14.video05;
            voiceText = Dia14.title06;
            seconds = Dia14.exerciseSeconds;

        } else if ( dia15[0]) {
            title = Dia15.exerciseTitle5;
            description = Dia15.exerciseDesc5;
            gifName = Dia15.gifUrl5;
            videoUrl = Dia15.videoUrl5;
            voiceText = Dia15.exerciseTitle6;
            seconds = Dia15.exerciseSeconds;

        } else if ( dia16[0]) {
            title = Dia16.title05;
            description = Dia16.desc05;
            gifName = Dia16.gifUrl05;
            videoUrl = Dia16.videoUrl05;
            voiceText = Dia16.title06;
            seconds = Dia16.exerciseSeconds;

        } else if ( dia17[0]) {
            title = Dia17.exerciseTitle5;
            description = Dia17.exerciseDesc5;
            gifName = Dia17.exerciseGif5;
            videoUrl = Dia17.exerciseVideo5;
            voiceText = Dia17.exerciseTitle6;
            seconds = Dia17.workSeconds;

        } else if ( dia18[0]) {
            title = Dia18.exerciseTitle5;
            description = Dia18.exerciseDesc5;
            gifName = Dia18.exerciseGif5;
            videoUrl = Dia18.exerciseVideo5;
            voiceText = Dia18.exerciseTitle6;
            seconds = Dia18.exerciseTime;

        } else if ( dia19[0]) {
            title = Dia19.title05;
            description = Dia19.desc05;
            gifName = Dia19.gifUrl5;
            videoUrl = Dia19.video05;
            voiceText = Dia19.title06;
            seconds = Dia19.exerciseSeconds;

        } else if ( dia20[0]) {
            title = Dia20.exercise05Title;
            description = Dia20.exercise05Desc;
            gifName = Dia20.exercise05Gif;
            videoUrl = Dia20.exercise05Video;
            voiceText = Dia20.exercise06Title;
            seconds = Dia20.exerciseSeconds;

        } else if ( dia21[0]) {
            title = Dia21.title5;
            description = Dia21.desc5;
            gifName = Dia21.gif5;
            videoUrl = Dia21.video5;
            voiceText = Dia21.title6;
            seconds = Dia21.workSeconds;

        } else if ( dia22[0]) {
            title = Dia22.title05;
            description = Dia22.desc05;
            gifName = Dia22.gifUrl05;
            videoUrl = Dia22.videoUrl05;
            voiceText = Dia22.title06;
            seconds = Dia22.exerciseSeconds;

        } else if ( dia23[0]) {
            title = Dia23.title05;
            description = Dia23.desc05;
            gifName = Dia23.gif05;
            videoUrl = Dia23.video05;
            voiceText = Dia23.title06;
            seconds = Dia23.exerciseSecs;

        } else if ( dia24[0]) {
            title = Dia24.exerciseTitle05;
            description = Dia24.exerciseDesc05;
            gifName = Dia24.exerciseGif05;
            videoUrl = Dia24.exerciseVideo05;
            voiceText = Dia24.exerciseTitle06;
            seconds = Dia24.exerciseSeconds;

        } else if ( dia25[0]) {
            title = Dia25.title05;
            description = Dia25.desc05;
            gifName = Dia25.gifUrl05;
            videoUrl = Dia25.video05;
            voiceText = Dia25.title06;
            seconds = Dia25.secondsPerExercise;

        } else if ( dia26[0]) {
            title = Dia26.title05;
            description = Dia26.desc05;
            gifName = Dia26.gifUrl05;
            videoUrl = Dia26.videoUrl05;
            voiceText = Dia26.title06;
            seconds = Dia26.exerciseSeconds;

        } else if ( dia27[0]) {
            title = Dia27.exerciseTitle5;
            description = Dia27.exerciseDesc5;
            gifName = Dia27.exerciseGif5;
            videoUrl = Dia27.exerciseVideo5;
            voiceText = Dia27.exerciseTitle6;
            seconds = Dia27.exerciseSeconds;

        } else if ( dia28[0]) {
            title = Dia28.title05;
            description = Dia28.desc05;
            gifName = Dia28.gifUrl05;
            videoUrl = Dia28.video05;
            voiceText = Dia28.title06;
            seconds = Dia28.exerciseSecs;

        }
        // 設定標題
        TextView titulo = rootView.findViewById(R.id.titulo);
        // Shows the chosen day's title, which is also used later in the speech for the previous
        // button.
        titulo.setText(title);

        // 👉 設定 Gif 動畫
        gifView = rootView.findViewById(R.id.gifImageView);
        // Loads the chosen day's gif into the view; animation is then started and stopped by the
        // pause, continue, info and lifecycle handlers.
        ImageLoader.with(this)
                .load(gifName)
                .into(gifView);
        // Local final copies fix the values the info listener sends to the details screen at the
        // time it is wired.
        final String titleText = title;
        final String descText = description;
        final String gifText = gifName;
        final String videoText = videoUrl;

        // 👉 提示工具圖顯示
        ImageView recreation = rootView.findViewById(R.id.ejer5);
        recreation.setImageResource(R.drawable.ic_tool_8);
        // Sets a fixed height of 100 pixels on the hint icon before the first layout pass, so the
        // change takes effect when the view is first measured.
        recreation.getLayoutParams().height = 100;

        // 顯示說明
        LinearLayout meaning = rootView.findViewById(R.id.info);
        // Opening the details screen stops the gif and sets paused, so the running timer cancels
        // itself on its next tick. Going on afterwards needs the continue button.
        meaning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                // The four extras are keyed "titulo", "desc", "gif" and "video".
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descText);
                intent.putExtra("gif", gifText);
                intent.putExtra("video", videoText);
                startActivity(intent);
            }
        });
        // 讀取使用者設定
        prefs = PreferenceManager.getDefaultSharedPreferences( getContext() );
        // 初始化總秒數
        totalSeconds = Integer.parseInt(seconds);

        // ▶️ 按下「繼續」開始或恢復倒數
        ImageView continuar = rootView.findViewById(R.id.continuar);
        // Restarts the countdown after a pause or after returning from another screen, resuming
        // from the last shown value rather than from the full duration.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation(); // 👉 恢復 Gif 播放
                paused = false;
                navigating = false;
                // For example, if the last tick before pausing left 12,340 ms, the new timer runs
                // for 12,340 ms with 100 ms ticks.
                long startTime = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startTime, 100) {
                    @Override
                    public void onFinish() {
                        // Returns without acting if the user paused or left during the final
                        // interval, so the automatic move to the next screen is skipped.
                        if (paused || navigating) return;
                        goToNextScreen();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Lazy stop: pause and navigation only set flags, and the timer ends
                        // itself here, leaving remainingMillis at the previous tick's value.
                        if (paused || navigating) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Scales to 0–100. With totalSeconds 30, 15,000 ms left gives 15000 /
                            // 300 = 50, and the full 30,000 ms gives 100.
                            int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();
                // 播放語音提示
                if (prefs.getBoolean("voz", true)) {
                    // Announces that the exercise is resuming, but only when speech is enabled.
                    String suggest = getResources().getString(R.string.sn_weiter);
                    speaker.speak(suggest);
                }

            }
        });

        // ⏸️ 按下「暫停」
        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only stops the gif, speaks and sets the flag; the timer notices paused on its
                // next tick and cancels itself.
                gifView.stopAnimation(); // 👉 暫停 Gif 動畫
                // 播放語音提示
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(pause);
                }
                paused = true;
            }
        });

        // ⬅️ 上一頁按鈕
        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the replacement so that any tick or onFinish still
                // pending does nothing.
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    String suggest = getResources().getString(R.string.pausa);
                    // Speaks the "pausa" string followed by the current exercise title, then shows
                    // PauseExerciseFragment2.
                    speaker.speak(suggest + title);
                }
                Fragment miFragment = new PauseExerciseFragment2();
                replaceFragment(miFragment);
            }
        });

        // ➡️ 下一頁按鈕
        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips ahead by the same route as a finished countdown, without the beep or the
                // progress reset.
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    String suggest = getResources().getString(R.string.pausa);
                    speaker.speak(suggest + voiceText);
                }
                Fragment miFragment = new ExercisePauseFragment7();
                replaceFragment(miFragment);
            }
        });

        // 設定進度條顯示
        progressBar = rootView.findViewById(R.id.progressBar);
        // The bar is drawn rotated 180 degrees, so as the value falls it empties from the opposite
        // side.
        progressBar.setRotation(180);

        // 初始化計時文字與語音
        timerText = rootView.findViewById(R.id.timer);
        // Created after the listeners are wired; its init receives the current context.
        speaker = new TtsSpeaker();
        speaker.init( getContext() );

        // ✅ 啟動倒數
        final long totalMillis = totalSeconds * 1000;
        // Started only after timerText and progressBar are assigned, because onTick writes to
        // both. This body repeats the one in the continue listener, so any change must be made in
        // both places.
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                goToNextScreen();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();

        return rootView;
    }

    /**
     * Reached only from onFinish when neither flag is set. It resets the bar, beeps if "pito" is
     * on, speaks "pausa" plus voiceText if "voz" is on, then moves to ExercisePauseFragment7.
     */
    private void goToNextScreen() {
        // The last tick can leave a small nonzero value on the bar, so it is cleared explicitly at
        // the end.
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true))
            AlertSound.playAlert( getContext() );
        if (prefs.getBoolean("voz", true)){
            String suggest = getResources().getString(R.string.pausa);
            speaker.speak(suggest + voiceText);
        }

        Fragment miFragment = new ExercisePauseFragment7();
        replaceFragment(miFragment);
    }

    /**
     * Unlike onPause, this does not set paused, so a running countdown keeps ticking.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();

    }
    /**
     * Besides stopping the gif, this sets paused, so any running timer cancels itself on its next
     * tick. After returning, the user must press continue to go on from remainingMillis.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }
    /**
     * Only calls gifView.startAnimation(). It does not restart the countdown; that needs the continue button.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }
    /**
     * Swaps the given fragment into the content_main container of the parent fragment manager. The
     * commit is scheduled rather than run at once, so this fragment stays live briefly, which is
     * why callers set navigating first.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
