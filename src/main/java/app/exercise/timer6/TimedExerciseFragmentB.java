/*
 * Drives the timed screen for the exercise whose title, GIF and video come from the FlexEnt01
 * fields numbered 65. A countdown of FlexEnt01.exerciseSeconds updates a seconds label and a
 * reversed progress bar. The paused and navigating flags, set by the buttons and onPause and read
 * by every tick, stop the running timer, while remainingMillis lets continue restart from where it
 * stopped. The left arrow returns through ExercisePauseFragment22, the forward target of
 * TimedExerciseFragmentA. The right arrow or a finished countdown goes on to
 * ExercisePauseFragment3. Sound and speech follow the "pito" and "voz" preferences.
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
import app.pause14.ExercisePauseFragment22;
import app.pause14.ExercisePauseFragment3;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class TimedExerciseFragmentB extends Fragment {

    /**
     * Read from FlexEnt01 statics in onCreateView and used later by the listeners and onTimeUp.
     */
    String title, description, gifUrl, videoUrl, nextSpeech ;
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Assigned late in onCreateView; click handlers dereference it only when tapped, after setup
     * finishes.
     */
    private TtsSpeaker speechHelper = null;
    /**
     * Besides continue's cancel, these flags are the countdown's only stop signal. A tick that
     * sees either flag set cancels that timer.
     */
    private boolean paused = false , navigating = false;
    /**
     * Holds the live timer so that continue can cancel it before installing a new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds from the last running tick, and 0 before any tick has run.
     */
    private long remainingMillis = 0;
    private SharedPreferences prefs;
    /**
     * Exercise length in seconds; 1000 times this is the first timer's length, and 10 times it is
     * the progress divisor.
     */
    private int durationSeconds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
            title = FlexEnt01.exTitle65;
            description = FlexEnt01.exDesc65 ;
            gifUrl = FlexEnt01.exGif65 ;
            videoUrl = FlexEnt01.exVideo65;
            // exTitle66 is the title TimedExerciseFragmentC shows, spoken when moving forward.
            nextSpeech = FlexEnt01.exTitle66;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.from(this).load(gifUrl).into(gifView);

        // Locals captured by the info listener and passed as extras to DetailActCls.
        String title1 = title;
        final String desc = description;
        final String gif = gifUrl ;
        final String vid = videoUrl;

        final ImageView img = view.findViewById(R.id.ejer5);
        img.setImageResource(R.drawable.ic_tool_8);
        // Set on the layout params before the first layout pass, so the fixed 100 px height
        // applies without a further request.
        img.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                // Stops the countdown while the detail screen is open. onResume does not clear
                // paused, so continue is needed afterwards.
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
        // Throws NumberFormatException if exerciseSeconds does not parse as an integer.
        durationSeconds = Integer.parseInt(FlexEnt01.exerciseSeconds);

        ImageView con = view.findViewById(R.id.continuar);
        con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.startAnimation();
                paused = false;
                // Clearing the flags first keeps the replacement timer from cancelling on its
                // first tick. It resumes at remainingMillis; for example, 8700 ms shows 8.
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

                // Without this cancel, tapping continue while a timer still runs would leave two
                // uncancelled timers both updating the view and remainingMillis.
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

                // The timer is not cancelled here; its next tick sees paused and cancels it,
                // freezing remainingMillis.
                paused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                // With both flags set, the timer stops on its next tick and onFinish cannot call
                // onTimeUp after the swap.
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.pausa);
                    // Announces pausa plus this screen's own title.
                    speechHelper.speak(str + title);
                }

                ExercisePauseFragment22 fragment = new ExercisePauseFragment22();
                showFragment(fragment);

            }
        });
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                paused = true;
                // Same flag handling as the left arrow, but it goes to the screen onTimeUp also
                // opens and speaks nextSpeech.
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.pausa);
                    speechHelper.speak(str + nextSpeech);
                }
                ExercisePauseFragment3 fragment = new ExercisePauseFragment3();
                showFragment(fragment);
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree turn makes the bar empty toward the other end as time runs down.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // For example, 45 s becomes 45000.
        long millis = durationSeconds * 1000;

        // Created after progressBar and timerText are found, because running ticks write to both.
        CountdownTimer countDownTimer = new CountdownTimer(millis, 100) {
            @Override
            public void onTick(long l) {
                if (paused == true || navigating == true) {
                    this.cancel();
                } else {
                    // Whole seconds are truncated, so 44999 shows 44.
                    timerText.setText(String.valueOf(l / 1000));
                    // percentage of the exercise time still left
                    int progress = (int) (l / (durationSeconds * 10));
                    // With 45 s, the divisor is 450, so 9000 ms left gives 20 and 45000 gives 100.
                    progressBar.setProgress(progress);
                    remainingMillis = l;
                }
            }

            @Override
            public void onFinish() {
                // Returns early so a timer ending after pause or navigation does not open the next
                // screen a second time.
                if (paused == true || navigating == true) return;
                onTimeUp();
            }
        };

        countdownTimer = countDownTimer;
        countDownTimer.start();

        return view;
    }

    private void onTimeUp() {
        // Sets the bar to 0 explicitly, because the last tick need not have reported 0.
        progressBar.setProgress(0);

        // Both keys default to true, so the beep and the spoken cue play unless they are turned
        // off.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            String str = getResources().getString(R.string.pausa);
            speechHelper.speak(str + nextSpeech);
        }

        ExercisePauseFragment3 fragment = new ExercisePauseFragment3();
        showFragment(fragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaves paused set, and onResume does not reset it, so the countdown waits for continue.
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
     * Swaps the fragment shown in R.id.content_main; commit queues the change to run later.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
