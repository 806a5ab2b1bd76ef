/*
 * Runs the second timed exercise of the CoolEnt04 set as a countdown screen, and also reads the
 * third exercise's title to name what comes next. onCreateView loads the exercise, wires the
 * buttons, then starts a CountdownTimer of workSeconds ticking every 100 ms. Each unpaused tick
 * updates the seconds text, a progress value and remainingMillis. The shared paused and leaving
 * flags make the next tick cancel the timer and keep onFinish from acting. Continue restarts from
 * remainingMillis. Reaching zero or pressing right moves to ExercisePauseTwoFragment, while left
 * moves to ExercisePauseOneFragment.
 */
package app.exercise.ui;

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
import exercise.pause10.ExercisePauseOneFragment;
import exercise.pause10.ExercisePauseTwoFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est04.CoolEnt04;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class TimedExerciseFragment2 extends Fragment {
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Title of the exercise that follows, spoken when the timer ends or the right button is
     * pressed.
     */
    String nextName;

    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private int durationSeconds;
    private TtsSpeaker voice = null ;
    /**
     * Raised by pause, info, onPause and both arrow buttons; the timer is not stopped here but
     * cancels itself on its next tick.
     */
    private boolean paused=false;
    /**
     * Raised only by the arrow buttons before a screen change; continue lowers it again.
     */
    private boolean leaving=false;
    private CountdownTimer countdownTimer;
    private SharedPreferences preferences;
    /**
     * Time left as of the last unpaused tick; continue builds its new timer from this value.
     */
    private long remainingMillis=0;

    /**
     * Called when the countdown reaches zero unpaused: it empties the bar, optionally beeps
     * ("pito") and speaks the pause text plus the next exercise's name ("voz"), both defaulting to
     * true, then moves to the same pause screen as the right button.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String res_txt_pausa = getResources().getString(R.string.pausa);
            voice.speak(res_txt_pausa+nextName);
        }
        replaceFragment(new ExercisePauseTwoFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_clase_ejercicio,container,false);
        // Values come from static fields of CoolEnt04 at view creation; nextName takes the third
        // exercise's title.
        title= CoolEnt04.exerciseTitle2;
        description=CoolEnt04.exerciseDesc2;
        gifUrl= CoolEnt04.exerciseGif2;
        videoUrl= CoolEnt04.exerciseVideo2;
        nextName= CoolEnt04.exerciseTitle3;
        TextView nameView=view.findViewById(R.id.titulo);
        nameView.setText(title);

        //------------------- GIF --------------------

         gifView  =view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // Fixed copies captured by the info listener, so the detail screen gets the values as they
        // were when the view was built.
        final String title1=title;
        final String description1=description;
        final String gifUrl1=gifUrl;
        final String videoUrl1=videoUrl;
        ImageView myImageView = view.findViewById(R.id.ejer2);
        myImageView.setImageResource(R.drawable.ic_tool_8);
        myImageView.getLayoutParams().height = 100; // object image size

        LinearLayout infoLayout;
        infoLayout = (LinearLayout) view.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // paused makes the next tick cancel the countdown; it stays stopped after the
                // detail screen closes until continue is pressed.
                gifView.stopAnimation();
                paused=true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title1);
                intent.putExtra("desc",description1);
                intent.putExtra("gif",gifUrl1);
                intent.putExtra("video",videoUrl1);
                startActivity(intent);
            }
        });

        // Both preferences and durationSeconds are needed by the ticks and by onTimerFinished, so
        // they are set before the timer starts below.
        preferences=PreferenceManager.getDefaultSharedPreferences(getContext());
        // workSeconds must parse as a whole number, or parseInt throws; a value of zero would
        // leave the progress divisor at zero.
        durationSeconds= Integer.parseInt(CoolEnt04.workSeconds);


        ImageView continuar= (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused=false;
                leaving=false;
                // The previous timer is cancelled first so that two timers never run at once and
                // finish twice.
                if (countdownTimer != null) countdownTimer.cancel();
                // Counts from remainingMillis, not the full duration; paused at 8300 ms left,
                // continuing runs 8300 ms more.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(!paused && !leaving) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // With durationSeconds 20 the divisor is 200, so 20000 ms gives 100
                            // and 10000 gives 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis=millisUntilFinished;
                        }else{
                            cancel();
                        }
                    }
                    @Override
                    public void onFinish() {
                        if (paused || leaving) return;
                        onTimerFinished();
                    }
                }.start();

                if (preferences.getBoolean("voz", true)) {
                    String res_txt_continuar= getResources().getString(R.string.sn_weiter);
                    voice.speak(res_txt_continuar);
                }
            }
        });

        ImageView pausa= (ImageView) view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String res_txt_pausa= getResources().getString(R.string.sn_pause);
                    voice.speak(res_txt_pausa);
                }
                paused=true;
            }
        });

        ImageView left= (ImageView) view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags go up before the screen change, so the timer cancels on its next tick
                // and onFinish does nothing.
                paused=true;
                leaving=true;

                if (preferences.getBoolean("voz", true)) {
                    String res_txt_pausa= getResources().getString(R.string.pausa);
                    // Announces the pause followed by this exercise's title, since going back
                    // leads to the pause before it.
                    voice.speak(res_txt_pausa+title);
                }

                replaceFragment(new ExercisePauseOneFragment());
            }
        });

        ImageView right= (ImageView) view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same shutdown as the left button, but it announces nextName and goes to the
                // pause screen that onTimerFinished also opens.
                paused=true;
                leaving=true;

                if (preferences.getBoolean("voz", true)) {
                    String res_txt_pausa= getResources().getString(R.string.pausa);
                    voice.speak(res_txt_pausa+ nextName);
                }

                replaceFragment(new ExercisePauseTwoFragment());
            }
        });


        progressBar= (ProgressBar) view.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar empties in the opposite direction as the value drops.
        progressBar.setRotation(180);
        timerText=(TextView) view.findViewById(R.id.timer);

        // Created before the timer starts, since onTimerFinished and the button handlers call
        // speak on it.
        voice = new TtsSpeaker();
        voice.init(getContext());

        // First run covers durationSeconds*1000 ms with a tick every 100 ms.
        countdownTimer = new CountdownTimer(durationSeconds * 1000,100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(!paused && !leaving) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Hundredths of the full duration remaining: with 45 s the divisor is 450, so
                    // 45000 ms gives 100 and 22500 gives 50.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis=millisUntilFinished;
                }else{
                    // Cancels from inside the tick; remainingMillis still holds the last unpaused
                    // value.
                    cancel();
                }
            }
            @Override
            public void onFinish() {
                // A run stopped by pause or leaving must not announce anything or switch screens.
                if (paused || leaving) return;
                onTimerFinished();
            }
        }.start();

        return view;
    }

    // Stops the GIF and pauses the countdown.
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The next tick sees paused and cancels the timer, so returning to this screen leaves the
        // countdown stopped.
        paused=true;
    }
    // Restarts the GIF.
    @Override
    public void onStart() {
        super.onStart();
        // Restarts the GIF on every start, even while paused is still true and the countdown is
        // stopped.
        gifView.startAnimation();
    }
    // Stops the GIF.
    @Override
    public void onStop(){
        super.onStop();
        gifView.stopAnimation();
    }
    /**
     * Replaces whatever is in content_main via the parent manager; no back-stack entry is added,
     * so Back does not return here, and commit() only schedules the change.
     */
    public void replaceFragment(Fragment nowFragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, nowFragment);
        transaction.commit();
    }
}
