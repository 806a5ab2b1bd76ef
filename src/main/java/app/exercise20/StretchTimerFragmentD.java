/*
 * Runs one timed stretch from the WEnt05 data on a single screen. It shows the entry's title and
 * GIF, counts a fixed number of seconds down with a number and a progress bar, and switches to a
 * pause screen when time runs out or the user skips. All timing state is the paused and skipping
 * flags plus remainingMillis, which every tick reads or writes. Pausing only raises a flag and the
 * next tick cancels its own timer, while Continue builds a new timer from the last recorded
 * remainder. Spoken cues and the end beep follow the voz and pito preferences, both on when unset.
 */
package app.exercise20;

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

import exercise.pause6.ExercisePauseFragment12;
import exercise.pause6.ExercisePauseFragment13;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent05.WEnt05;

/**
 * Timed screen for entry 12 of WEnt05. Pause and skip work only through the paused and
 * skipping flags, which each timer checks on every tick. Resume cancels the kept timer.
 */
public class StretchTimerFragmentD extends Fragment {
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker speechPlayer = null; // Текст в голос
    /**
     * Raised by Pause, the info panel, both skip buttons and onPause, and cleared only by
     * Continue; while it is true each tick cancels its timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Raised only by the left and right buttons, so a timer still pending after the screen is
     * replaced neither writes to views nor switches screens again.
     */
    private boolean skipping = false;
    /**
     * The one timer this screen keeps a handle to; Continue cancels it before putting a new one in
     * its place.
     */
    private CountdownTimer countdownTimer;
    private int durationSeconds;
    /**
     * Milliseconds left at the last tick that ran unpaused; Continue restarts from this value,
     * which stays 0 until a first tick has run.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Title of entry 13, spoken when moving forward, because both the right button and the end of
     * the countdown open pause screen 13.
     */
    String spokenCue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Entry 12 fills the screen itself; only the spoken cue comes from entry 13.
        title = WEnt05.exerciseTitle12;
        description = WEnt05.exerciseDesc12;
        gifUrl = WEnt05.exerciseGifUrl12;
        videoUrl = WEnt05.exerciseVideoUrl12;
        spokenCue = WEnt05.exerciseTitle13;
        ((TextView) v.findViewById(R.id.titulo)).setText(title);
        gifView = v.findViewById(R.id.gifImageView);

        // Загружаем gif
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        final String t = title;
        final String d = description;
        final String g = gifUrl;
        final String snd = videoUrl;

        ImageView imageTool = v.findViewById(R.id.ejer12);
        imageTool.setImageResource(stretch.exercise.flexibility.stretchingexercises.R.drawable.ic_tool_8);
        // Sets the icon height to 100 pixels straight in its layout parameters; the view is not
        // attached yet, so the first layout uses it.
        imageTool.getLayoutParams().height = 100;

        LinearLayout info = v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                // Opening the details pauses the countdown; onStart restarts only the GIF, so
                // counting resumes only when Continue is pressed.
                paused = true;
                // Открыть вторую активити с передачей данных
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // The extras titulo, desc, gif and video pass this entry's text and media links to
                // DetailActCls.
                intent.putExtra("titulo", t);
                intent.putExtra("desc", d);
                intent.putExtra("gif", g);
                intent.putExtra("video", snd);
                startActivity(intent);
            }
        });


        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException when the stored text is not a whole
        // number, so the screen cannot be built then.
        durationSeconds = Integer.parseInt(WEnt05.exerciseSeconds);

        // Продолжить
        ImageView start = v.findViewById(R.id.continuar);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // Cancelling first leaves only one timer counting; the old one can still be live
                // when Pause was pressed and no tick has yet seen the flag.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from the last unpaused remainder, e.g. paused with 12,400 ms left, the
                // new timer starts at 12,400.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of time left: with durationSeconds 30 the divisor is 300, so
                            // 15,000 ms gives 50 and 30,000 ms gives 100.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // The raised flag stops this timer from inside its own tick, and
                            // remainingMillis keeps its last unpaused value.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // After Pause or a skip the finish must not beep, speak or switch screens.
                        if (paused || skipping) return;
                        onCountdownFinished();
                    }
                }.start();

                if (preferences.getBoolean("voz", true)) {
                    String st = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_weiter);
                    // speechPlayer is assigned further down in onCreateView, but clicks only
                    // arrive after the view is returned, so it is set by then.
                    speechPlayer.speak(st);
                }
            }
        });


        // Пауза
        ImageView pause = v.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String st = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_pause);
                    speechPlayer.speak(st);
                }
                // Pause does not cancel the timer itself; the running timer cancels itself on its
                // next tick.
                paused = true;
            }
        });

        // Кнопка лева
        ImageView left = v.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Both flags go up before the screen is replaced, so the old timer stops at its
                // next tick and its onFinish cannot switch screens a second time.
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String st = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa) + title;
                    speechPlayer.speak(st);
                }
                // The left button opens pause screen 12, announced with this entry's own title.
                showFragment(new ExercisePauseFragment12());
            }
        });

        // Кнопка правая
        ImageView right = v.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String st = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa) + spokenCue;
                    speechPlayer.speak(st);
                }
                // Same target and spoken cue as the end of the countdown.
                showFragment(new ExercisePauseFragment13());
            }
        });

        progressBar = v.findViewById(R.id.progressBar);
        // Turned 180 degrees, so the bar is drawn mirrored as it empties.
        progressBar.setRotation(180);
        // Both views must be found before the timer starts below, because its ticks write to them.
        timerText = v.findViewById(R.id.timer);

        speechPlayer = new TtsSpeaker();
        speechPlayer.init(getContext());

        // START TIEMR
        int millis = durationSeconds * 1000;


        // Пауза и скип через флаги
        countdownTimer = new CountdownTimer(millis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onCountdownFinished();
            }
        }.start();

        //КОНЕЦ ТАЙМЕРА
        return v;
    }

    /**
     * Вызывается по завершении таймера.
     */
    private void onCountdownFinished() {
        // Sets the bar to 0 outright instead of leaving whatever value the last tick wrote.
        progressBar.setProgress(0);
        // A beep when pito is on, then the cue for entry 13, then pause screen 13.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String st = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa) + spokenCue;
            speechPlayer.speak(st);
        }

        showFragment(new ExercisePauseFragment13());
    }

    /**
     * Приостанавливаем GIF и таймер.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Raising the flag makes the next tick cancel the countdown, which stays stopped after the
        // screen returns until Continue.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces what content_main holds through the parent fragment manager; commit schedules the
     * change rather than running it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
