/*
 * Controls the timed screen for the exercise whose title, GIF and video come from the FlexEnt01
 * fields numbered 66. It starts a countdown of FlexEnt01.exerciseSeconds that refreshes a seconds
 * label and a rotated progress bar while neither paused nor navigating is set. Buttons and onPause
 * set those flags to stop the running timer, and continue builds a new one from remainingMillis.
 * The left arrow goes back through ExercisePauseFragment3, the forward target of
 * TimedExerciseFragmentB. The right arrow or a countdown that runs out leads to
 * ExercisePauseFragment7. Beeps and speech depend on the "pito" and "voz" preferences.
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
import app.pause14.ExercisePauseFragment3;
import app.pause14.ExercisePauseFragment7;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class TimedExerciseFragmentC extends Fragment {

    /**
     * Copied from FlexEnt01 in onCreateView; the listeners and onTimeUp read these fields when
     * they run.
     */
    String title, description, gifUrl, videoUrl, nextSpeech ;
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Only assigned near the end of onCreateView, which is safe for handlers that touch it only on
     * a tap.
     */
    private TtsSpeaker speechHelper = null;
    /**
     * Apart from continue's cancel, these flags are the only way to stop the countdown. Each
     * tick cancels its timer once either flag is set.
     */
    private boolean paused = false , navigating = false;
    /**
     * The current timer, kept so that continue can cancel it before starting its replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated by every running tick. It stays 0 until the first tick, and that 0 is what continue
     * would pass before then.
     */
    private long remainingMillis = 0;
    private SharedPreferences prefs;
    /**
     * The length in seconds; it gives the first timer 1000 times this and the progress divisor 10
     * times this.
     */
    private int durationSeconds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = FlexEnt01.exTitle66;
        description = FlexEnt01.exDesc66 ;
        gifUrl = FlexEnt01.exGif66 ;
        videoUrl = FlexEnt01.exVideo66;
        // exTitle52 is announced as the next exercise when moving forward.
        nextSpeech = FlexEnt01.exTitle52;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.from(this).load(gifUrl).into(gifView);

        // Values captured by the info listener for the DetailActCls extras.
        String title1 = title;
        final String desc = description;
        final String gif = gifUrl ;
        final String vid = videoUrl;

        final ImageView img = view.findViewById(R.id.ejer6);
        img.setImageResource(R.drawable.ic_tool_8);
        // Written before the first layout pass, so the 100 px height takes effect when the view is
        // first laid out.
        img.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                gifView.stopAnimation();
                // Halts the countdown for the detail screen. Since onResume leaves paused set,
                // continue has to be tapped after returning.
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
        // NumberFormatException propagates if exerciseSeconds is not a decimal integer.
        durationSeconds = Integer.parseInt(FlexEnt01.exerciseSeconds);

        ImageView con = view.findViewById(R.id.continuar);
        con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.startAnimation();
                paused = false;
                // Reset before building the new timer so that its ticks run. It restarts at
                // remainingMillis; for example, 20500 ms shows 20.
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

                // Cancelling covers a continue tap on a still-running timer. That timer would
                // otherwise keep ticking next to the new one, and both would write shared state.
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

                // The running timer cancels itself on its next tick, so remainingMillis keeps the
                // value from before the pause.
                paused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                // Both flags are set so the timer stops and onFinish skips onTimeUp once the
                // screen has been replaced.
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.pausa);
                    // Speaks pausa followed by this screen's title.
                    speechHelper.speak(str + title);
                }

                ExercisePauseFragment3 fragment = new ExercisePauseFragment3();
                showFragment(fragment);

            }
        });
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                paused = true;
                // Flags as for the left arrow; the target is the same fragment onTimeUp opens, and
                // nextSpeech is announced.
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.pausa);
                    speechHelper.speak(str + nextSpeech);
                }
                ExercisePauseFragment7 fragment = new ExercisePauseFragment7();
                showFragment(fragment);
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated so that the bar shrinks toward the opposite end as the remaining share drops.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // For example, 20 s becomes 20000.
        long millis = durationSeconds * 1000;

        // Constructed after progressBar and timerText are assigned, since ticks write to both.
        CountdownTimer countDownTimer = new CountdownTimer(millis, 100) {
            @Override
            public void onTick(long l) {
                if (paused == true || navigating == true) {
                    this.cancel();
                } else {
                    // Truncating division, so 19999 shows 19.
                    timerText.setText(String.valueOf(l / 1000));
                    // percentage of the exercise time still left
                    int progress = (int) (l / (durationSeconds * 10));
                    // With 20 s, the divisor is 200, so 5000 ms left gives 25 and 20000 gives 100.
                    progressBar.setProgress(progress);
                    remainingMillis = l;
                }
            }

            @Override
            public void onFinish() {
                // A timer finishing after pause or navigation returns here, so the screen is not
                // switched twice.
                if (paused == true || navigating == true) return;
                onTimeUp();
            }
        };

        countdownTimer = countDownTimer;
        countDownTimer.start();

        return view;
    }

    private void onTimeUp() {
        // Empties the bar explicitly, because the final tick need not report 0.
        progressBar.setProgress(0);

        // Missing keys read as true, so the beep and the spoken cue play unless switched off.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            String str = getResources().getString(R.string.pausa);
            speechHelper.speak(str + nextSpeech);
        }

        ExercisePauseFragment7 fragment = new ExercisePauseFragment7();
        showFragment(fragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Remains set through onResume, so the countdown resumes only via continue.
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
     * Replaces the content of R.id.content_main; commit schedules the transaction for later
     * execution.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
