/*
 * Drives a timed screen for the exercise held in CoolEnt02's fields ending in 10, built the same
 * way as CoolDownFragment. One countdown of workSeconds runs in 100 ms ticks, and the paused and
 * skipped flags stop it; continue rebuilds the timer from remainingMillis. When time runs out, or
 * when the right button is pressed, the screen moves to ExercisePauseFragment11. The left button
 * moves back to ExercisePauseFragment10 instead. Spoken cues depend on the "voz" preference and
 * the end-of-time alert depends on "pito", both defaulting to true.
 */
package app.exercise22;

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

import app.exercise.pause12.ExercisePauseFragment10;
import app.exercise.pause12.ExercisePauseFragment11;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est02.CoolEnt02;

public class CoolDownSecondFragment extends Fragment {

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Text appended to the R.string.pausa announcement when the countdown ends or the right button
     * moves on. It comes from exerciseTitle11, while the left button announces this screen's own
     * title instead.
     */
    String spokenText;
    private GifImageView gifView;
    private SharedPreferences preferences;
    private int durationSeconds;
    private TextView timerView;
    private ProgressBar progressBar;
    private TtsSpeaker speechHelper = null;
    private boolean paused  = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated on each live tick and read by continue as the start value of the replacement timer.
     * It stays 0 until the first tick has run.
     */
    private long remainingMillis = 0;


    /**
     * Reached only through onFinish, which returns early once paused or skipped is set. It ends by
     * replacing this screen with ExercisePauseFragment11, the same target as the right button, but
     * plays the optional alert sound first.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if(preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if(preferences.getBoolean("voz", true)) {
            String text = getString(R.string.pausa);
            speechHelper.speak(text + spokenText);
        }
        replaceFragment(new ExercisePauseFragment11());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = CoolEnt02.exerciseTitle10;
        description = CoolEnt02.exerciseDesc10;
        gifUrl = CoolEnt02.exerciseGif10;
        videoUrl = CoolEnt02.exerciseVideo10;
        spokenText = CoolEnt02.exerciseTitle11;

        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);


        // Copies captured by the info listener, which can only use effectively final locals.
        final String titleText = title;
        final String descText = description;
        final String gifText = gifUrl;
        final String videoText = videoUrl;

        ImageView icon = view.findViewById(R.id.ejer10);
        icon.setImageResource(R.drawable.ic_tool_8);
        // Height in pixels for the icon, set right after inflation.
        icon.getLayoutParams().height = 100;




        LinearLayout info;
        info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The detail activity covers this screen, so the countdown is paused first. The
                // timer is cancelled at its next tick, and remainingMillis keeps the point where
                // it stopped.
                gifView.stopAnimation();
                paused = true;
                Intent detail = new Intent(getContext(), DetailActCls.class);
                detail.putExtra("titulo", titleText);
                detail.putExtra("desc", descText);
                detail.putExtra("gif", gifText);
                detail.putExtra("video", videoText);
                startActivity(detail);
            }
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Reads the same CoolEnt02.workSeconds as CoolDownFragment, so both screens run equally long. The
        // value must be a non-zero integer, because the progress formula divides by it.
        durationSeconds = Integer.parseInt(CoolEnt02.workSeconds);
        ImageView button1 = view.findViewById(R.id.continuar);
        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both flags are cleared before the new timer is created, because its onTick
                // cancels itself whenever either flag is set.
                gifView.startAnimation();
                paused = false;
                skipped = false;
                //resume from the remaining time
                long TIME_START = remainingMillis;
                // Starts a fresh timer instead of resuming the old one. The old timer is
                // cancelled first, in case it has not cancelled itself yet.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(TIME_START, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            //Update the clock, the progress and the remaining time
                            String timeValue = String.valueOf(millisUntilFinished / 1000);
                            timerView.setText(timeValue);
                            // Maps the time left to a percentage. With workSeconds "20" the
                            // divisor is 200, so 20000 ms gives 100, 5000 gives 25, and 199 gives
                            // 0.
                            int percentage = (int) (millisUntilFinished / (durationSeconds*10));
                            progressBar.setProgress(percentage);
                            remainingMillis = millisUntilFinished;
                        } else {
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onTimerFinished();
                    }
                }.start();
                if(preferences.getBoolean("voz", true)) {
                    String text = getString(R.string.sn_weiter);
                    speechHelper.speak(text);
                }
            }
        });
        ImageView button2 = view.findViewById(R.id.pausa);
        button2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                gifView.stopAnimation();
                if(preferences.getBoolean("voz", true)) {
                    String text2 = getString(R.string.sn_pause);
                    speechHelper.speak(text2);
                }
                paused = true;
            }
        });
        ImageView button3 = view.findViewById(R.id.left);
        button3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Both flags are set so the running timer cancels itself and its onFinish does
                // nothing. Otherwise a finish could switch fragments again after this one has been
                // replaced.
                paused = true;
                skipped = true;
                if(preferences.getBoolean("voz", true)) {
                    String text = getString(R.string.pausa);
                    speechHelper.speak(text + titleText);
                }
                // Goes to ExercisePauseFragment10 without the alert sound, announcing this
                // screen's own title rather than spokenText.
                replaceFragment(new ExercisePauseFragment10());
            }
        });
        ImageView button4 = view.findViewById(R.id.right);
        button4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                paused = true;
                skipped = true;
                if(preferences.getBoolean("voz", true)) {
                    String text = getString(R.string.pausa);
                    speechHelper.speak(text + spokenText);
                }
                // Same target as a finished countdown, but with no alert sound.
                replaceFragment(new ExercisePauseFragment11());
            }
        });
        //countdown progress bar
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated so the shrinking value is drawn from the opposite end.
        progressBar.setRotation(180);
        //countdown clock
        timerView = view.findViewById(R.id.timer);

        // Initialised after the listeners that use it are attached, but before the user can press
        // any of them.
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // Starts counting at once from the full length; for example, 20 seconds gives 20000 ms.
        long TIME_START0 = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(TIME_START0, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    //Update the clock, the progress and the remaining time
                    String timeValue = String.valueOf(millisUntilFinished / 1000);
                    timerView.setText(timeValue);
                    int percentage = (int) (millisUntilFinished / (durationSeconds*10));
                    progressBar.setProgress(percentage);
                    remainingMillis = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }
        }.start();
        return view;
    }
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Once paused is set, the next tick cancels the timer and onFinish does nothing, so no
        // fragment transaction runs after the fragment has paused.
        paused = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the animation restarts. The countdown stays paused until continue is pressed.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever fragment fills R.id.content_main in the parent fragment manager. The
     * commit is queued, not applied at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
