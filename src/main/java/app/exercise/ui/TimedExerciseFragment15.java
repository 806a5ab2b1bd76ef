/*
 * Runs one timed exercise, the entries ending in 15 from CoolEnt04's static fields, as a countdown
 * screen. onCreateView loads the title and GIF, wires the buttons, then starts a CountdownTimer of
 * workSeconds that ticks every 100 ms. Ticks update the seconds text, a progress value and
 * remainingMillis. The shared paused and leaving flags make the next tick cancel the timer and
 * stop onFinish from acting. Continue rebuilds a timer from remainingMillis. Reaching zero swaps
 * in CompletionFragment, the left button swaps in ExercisePauseFragmentC, and the right button is
 * hidden.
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
import exercise.pause10.ExercisePauseFragmentC;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est04.CoolEnt04;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class TimedExerciseFragment15 extends Fragment {
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private int durationSeconds;
    private TtsSpeaker voice = null ;
    /**
     * Set by pause, info, onPause and the left button; the running timer does not stop at once but
     * cancels itself on its next tick, within about 100 ms.
     */
    private boolean paused=false;
    /**
     * Set only by the left button; like paused it makes the next tick cancel the timer, and
     * continue clears it again.
     */
    private boolean leaving=false;
    private CountdownTimer countdownTimer;
    private SharedPreferences preferences;
    /**
     * Milliseconds left as of the last tick that ran unpaused; continue restarts from this value.
     */
    private long remainingMillis=0;

    /**
     * Runs when the countdown reaches zero without a pause: it empties the bar, shows the end text
     * and stops the GIF before the optional beep and speech. The preference keys "pito" and "voz"
     * default to true when never set, so both play unless turned off.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String res_txt_pausa = getResources().getString(R.string.end);
            voice.speak(res_txt_pausa);
        }
        replaceFragment(new CompletionFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_clase_ejercicio,container,false);
        // All four values are static fields of CoolEnt04, read each time the view is created.
        title= CoolEnt04.exerciseTitle15;
        description=CoolEnt04.exerciseDesc15;
        gifUrl= CoolEnt04.exerciseGif15;
        videoUrl= CoolEnt04.exerciseVideo15;
        TextView nameView=view.findViewById(R.id.titulo);
        nameView.setText(title);

        //------------------- GIF --------------------

        gifView  =view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // Copies fixed at view creation for the click listener below, so the Intent carries these
        // exact values.
        final String title1=title;
        final String description1=description;
        final String gifUrl1=gifUrl;
        final String videoUrl1=videoUrl;
        ImageView myImageView = view.findViewById(R.id.ejer15);
        myImageView.setImageResource(R.drawable.ic_tool_8);
        myImageView.getLayoutParams().height = 100; // object image size

        LinearLayout infoLayout;
        infoLayout = (LinearLayout) view.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting paused makes the countdown cancel itself on its next tick; coming back
                // from the detail screen does not resume it, the user must press continue.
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
        // Both preferences and durationSeconds must be set before the timer below starts, since
        // its ticks and onTimerFinished read them.
        preferences= PreferenceManager.getDefaultSharedPreferences(getContext());
        // workSeconds must hold a whole number: parseInt throws NumberFormatException otherwise,
        // and zero would make the progress divisor zero.
        durationSeconds= Integer.parseInt(CoolEnt04.workSeconds);

        ImageView continuar= (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused=false;
                leaving=false;
                // Cancelling the old timer first keeps two timers from ticking together and both
                // reaching onTimerFinished.
                if (countdownTimer != null) countdownTimer.cancel();
                // Restarts from the time saved by the last unpaused tick, not the full duration;
                // paused at 12400 ms left, the new run counts 12400 ms.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(!paused && !leaving) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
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
                // Both flags are set before switching screens, so the next tick cancels the timer
                // and a late onFinish returns without announcing the end.
                paused=true;
                leaving=true;

                if (preferences.getBoolean("voz", true)) {
                    String res_txt_pausa= getResources().getString(R.string.pausa);
                    // Speaks the pause text followed by this exercise's own title.
                    voice.speak(res_txt_pausa+title);
                }

                replaceFragment(new ExercisePauseFragmentC());
            }
        });

        ImageView right= (ImageView) view.findViewById(R.id.right);
        // Hidden, so the only ways on are the left button and the timer reaching zero.
        right.setVisibility(View.GONE);

        progressBar= (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar drains in the opposite direction as the value falls.
        progressBar.setRotation(180);
        timerText=(TextView) view.findViewById(R.id.timer);

        // voice must exist before the timer starts, because onTimerFinished and the buttons call
        // speak on it.
        voice = new TtsSpeaker();
        voice.init(getContext());

        countdownTimer = new CountdownTimer(durationSeconds * 1000,100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(!paused && !leaving) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Progress in hundredths of the full duration: with 30 s the divisor is 300,
                    // so 30000 ms left gives 100, 15000 gives 50 and under 300 gives 0.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis=millisUntilFinished;
                }else{
                    // Cancelling from inside the tick ends this run; remainingMillis keeps the
                    // last unpaused value for continue.
                    cancel();
                }
            }
            @Override
            public void onFinish() {
                // A run cut short by pause or leaving must not announce the end or change screens.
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
        // The next tick sees paused and cancels the timer, so on return the countdown stays
        // stopped until continue is pressed.
        paused=true;
    }
    // Restarts the GIF.
    @Override
    public void onStart() {
        super.onStart();

        // Runs on each start, even while paused is still true and the countdown is stopped.
        gifView.startAnimation();
    }
    // Stops the GIF.
    @Override
    public void onStop(){
        super.onStop();
        gifView.stopAnimation();
    }
    /**
     * Swaps the fragment in content_main of the parent manager without a back-stack entry, so Back
     * does not return here; commit() schedules the change instead of running it at once.
     */
    public void replaceFragment(Fragment nowFragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, nowFragment);
        transaction.commit();
    }
}
