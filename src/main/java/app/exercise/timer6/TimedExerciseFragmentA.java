/*
 * Runs one timed stretching exercise screen. It shows the title and GIF taken from FlexEnt01 and
 * counts down FlexEnt01.exerciseSeconds, redrawing a seconds label and a progress bar on each
 * running tick. The paused and navigating flags are shared by the countdown callbacks, the buttons
 * and onPause, and remainingMillis carries the time left so that continue can start a fresh timer
 * from there. When time runs out, or the right arrow is tapped, showFragment swaps in
 * ExercisePauseFragment22; the left arrow swaps in ExercisePauseFragment1. The "voz" and "pito"
 * preferences gate the spoken cues and the alert sound.
 */
package app.exercise.timer6;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import app.pause14.ExercisePauseFragment1;
import app.pause14.ExercisePauseFragment22;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class TimedExerciseFragmentA extends Fragment {

    /**
     * Filled from FlexEnt01 statics in onCreateView. The click listeners and onTimeUp read these
     * fields when they fire, not when they are registered.
     */
    String title, description, gifUrl, videoUrl, nextSpeech ;
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Created near the end of onCreateView. The handlers read this field only when tapped, after
     * onCreateView has returned, so they see the initialised instance.
     */
    private TtsSpeaker speechHelper = null;
    /**
     * Besides continue cancelling the kept countdown, these flags are the only way to stop
     * it. Any tick that sees either flag set cancels its own timer.
     */
    private boolean paused = false , navigating = false;
    /**
     * The timer now driving the display, kept so that continue can cancel it before starting its
     * replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last running tick. It stays 0 until the first tick, so a
     * continue tap before any tick hands 0 to the new timer.
     */
    private long remainingMillis = 0;
    private SharedPreferences prefs;
    /**
     * Whole seconds for the exercise. It sets the starting length and the divisor base for the
     * progress value.
     */
    private int durationSeconds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = FlexEnt01.exTitle13 ;
        description = FlexEnt01.exDesc13 ;
        gifUrl = FlexEnt01.exGif13 ;
        videoUrl = FlexEnt01.exVideo13;
        // exTitle65 is the title TimedExerciseFragmentB displays. It is announced when this screen
        // moves forward.
        nextSpeech = FlexEnt01.exTitle65;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.from(this).load(gifUrl).into(gifView);

        // Locals captured by the info listener, which forwards them to DetailActCls.
        String title1 = title;
        final String desc = description;
        final String gif = gifUrl ;
        final String vid = videoUrl;

        final ImageView img = view.findViewById(R.id.ejer4);
        img.setImageResource(R.drawable.ic_tool_8);
        // The height in pixels is written straight into the layout params before the view is laid
        // out, so the first layout uses it.
        img.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                gifView.stopAnimation();
                // Only halts the countdown. onResume restarts the GIF but leaves paused set, so
                // after returning from DetailActCls the timer stays stopped until continue is
                // tapped.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo",title1);
                intent.putExtra("desc",desc);
                intent.putExtra("gif",gif);
                intent.putExtra("video",vid);
                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if exerciseSeconds is not a plain integer
        // string.
        durationSeconds = Integer.parseInt(FlexEnt01.exerciseSeconds);

        ImageView con = view.findViewById(R.id.continuar);
        con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.startAnimation();
                // Both flags are cleared before the new timer exists so that its ticks are not
                // cancelled at once. For example, a pause with 12400 ms left restarts a 12400 ms
                // countdown that shows 12.
                paused = false;
                navigating = false;

                long millis = remainingMillis;

                CountdownTimer countDownTimer = new CountdownTimer(millis, 100) {
                    @Override
                    public void onTick(long l) {
                        if (paused || navigating) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(l / 1000));
                            int progress = (int) (l / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = l;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        onTimeUp();
                    }
                };

                // Cancelling matters when continue is tapped while the old timer still runs. With
                // the flags just cleared, that timer would keep ticking beside the new one, and
                // both would write the label, the bar and remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countDownTimer;
                countDownTimer.start();

                if (prefs.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(str);
                }
            }
        });

        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();

                if (prefs.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(str);
                }

                // The timer object is left in place; its next tick sees the flag and cancels
                // itself, so remainingMillis keeps its last running value.
                paused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                // Setting both flags before the swap makes the next tick cancel the timer and
                // makes onFinish skip onTimeUp, so leaving never triggers a second transition.
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.pausa);
                    // Speaks the pausa string followed by this exercise's own title.
                    speechHelper.speak(str + title);
                }

                ExercisePauseFragment1 fragment = new ExercisePauseFragment1();
                showFragment(fragment);

            }
        });
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                paused = true;
                // Handles the flags the same way as the left arrow, but goes to the same pause
                // screen onTimeUp uses and announces nextSpeech.
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.pausa);
                    speechHelper.speak(str + nextSpeech);
                }
                ExercisePauseFragment22 fragment = new ExercisePauseFragment22();
                showFragment(fragment);
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Turning the bar 180 degrees makes it drain from the opposite end as the remaining
        // percentage falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // Starts from the full duration; for example, 30 s gives 30000.
        long millis = durationSeconds * 1000;

        // Built only after progressBar and timerText are assigned, because every running tick
        // writes to them.
        CountdownTimer countDownTimer = new CountdownTimer(millis, 100) {
            @Override
            public void onTick(long l) {
                if (paused == true || navigating == true) {
                    this.cancel();
                } else {
                    // Integer division truncates, so 29950 ms left shows 29.
                    timerText.setText(String.valueOf(l / 1000));
                    // percentage of the exercise time still left
                    int progress = (int) (l / (durationSeconds * 10));
                    // With 30 s, 15000 ms left gives 15000 / 300 = 50, and 30000 gives 100.
                    progressBar.setProgress(progress);
                    remainingMillis = l;
                }
            }

            @Override
            public void onFinish() {
                // A timer that finishes after a pause or a navigation must not switch screens
                // again, so onTimeUp is skipped.
                if (paused == true || navigating == true) return;
                onTimeUp();
            }
        };

        countdownTimer = countDownTimer;
        countDownTimer.start();

        return view;
    }

    private void onTimeUp() {
        // Forces the bar to empty, since the last tick's value need not be 0.
        progressBar.setProgress(0);

        // Both preferences default to true when they are unset, so without a saved choice both the
        // beep and the spoken cue play.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            String str = getResources().getString(R.string.pausa);
            speechHelper.speak(str + nextSpeech);
        }

        ExercisePauseFragment22 fragment = new ExercisePauseFragment22();
        showFragment(fragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The fragment comes back paused. onResume does not clear this flag, so the countdown
        // restarts only through continue.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever fills R.id.content_main. commit schedules the transaction rather than
     * running it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
