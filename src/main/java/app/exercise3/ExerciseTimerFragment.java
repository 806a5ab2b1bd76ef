/*
 * Runs one timed exercise screen: a countdown with text and a progress bar, a looping GIF,
 * optional spoken cues, and buttons to open details, pause, resume or leave. onCreateView loads
 * the exercise data from WaEnt03 statics, registers every listener, creates the speaker and starts
 * the first timer. Listeners, lifecycle callbacks and each timer's onTick and onFinish share
 * pausar and skip. milisegundos carries the remaining time from one timer to the next, and
 * countdownTimer holds the current timer so Resume can cancel it. Moving to another fragment goes
 * through replaceFragment.
 */
package app.exercise3;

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

import com.bumptech.glide.Glide;
import exercise.pause.ExercisePauseFragmentFifteen;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est03.WaEnt03;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Timer screen for one exercise. It counts down WaEnt03.exerciseSecs seconds and then moves to
 * FinishFragment. Every tick reads pausar and skip. Setting either one makes the running timer cancel
 * itself on its next tick, at most 100 ms later.
 */
public class ExerciseTimerFragment extends Fragment   {
    String desc,title,gif,video;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Whole seconds parsed from WaEnt03.exerciseSecs. Each tick divides by durationSeconds * 10,
     * so a value of 0 would make that division throw ArithmeticException.
     */
    private int durationSeconds;
    /**
     * Still null while the listeners are registered. They and onCountdownFinished read it only
     * after onCreateView has created and initialised it.
     */
    private TtsSpeaker speaker = null;
    /**
     * Once true, the next tick of the running timer cancels it, and onFinish returns without
     * navigating. Pause, the info panel, the left arrow and onPause set it; only Resume clears it.
     */
    private boolean pausar = false;
    /**
     * Set together with pausar when leaving early, so the abandoned timer can neither update nor
     * navigate. Resume clears it.
     */
    private boolean skip = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds recorded by the last unpaused tick; Resume builds its timer from
     * this. It stays 0 until a tick has run.
     */
    private long milisegundos = 0;
    /**
     * Default preferences: voz enables spoken cues and pito the end beep. Both count as on when
     * the key is missing.
     */
    private SharedPreferences pref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        //WARM UP

        title= WaEnt03.exerciseTitle15;
        desc= WaEnt03.desc15;
        gif= WaEnt03.gif15;
        video= WaEnt03.video15;

        // Captured now, so the info listener sends the values the fields hold at this point.
        final String titleValue=title;
        final String descValue=desc;
        final String gifValue=gif;
        final String videoValue=video;

        TextView tit= (TextView) view.findViewById(R.id.titulo);
        tit.setText(title);;


        ImageView inf = view.findViewById(R.id.ejer15);
        inf.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = inf.getLayoutParams();
        params.height = 100;
        final LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the detail screen pauses the countdown as Pause does, but without a cue.
                // After returning, the countdown stays stopped until Resume is pressed.
                gifView.stopAnimation();
                pausar = true;
                Intent goD=new Intent(getContext(),DetailActCls.class);
                goD.putExtra("titulo",titleValue);
                goD.putExtra("desc",descValue);
                goD.putExtra("gif",gifValue);
                goD.putExtra("video",videoValue);
                startActivity(goD);
            }
        });
        pref = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException if exerciseSecs is not a plain integer
        // string, which fails onCreateView.
        durationSeconds= Integer.parseInt(WaEnt03.exerciseSecs);



        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        Glide.with(this)
                .load(gif)
                .into(gifView);

        //continuar
        ImageView button_pause= (ImageView) view.findViewById(R.id.continuar);
        button_pause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                pausar = false;
                skip=false;
                // Resume builds a fresh timer from the saved remaining time; the earlier
                // timer is cancelled below.
                long millisec = milisegundos;

                // Example: after a pause with 12400 ms left in a 30-second exercise, the new timer
                // covers 12400 ms, and a tick at 12400 ms shows 12 with progress 12400 / 300 = 41.
                CountdownTimer timer2 = new CountdownTimer(millisec, 100) {
                    @Override
                    public void onTick(long millidiinutes) {
                        if (!pausar&&!skip) {
                            timerText.setText(String.valueOf(millidiinutes / 1000));
                            // Update progress bar
                            int progress = (int) (millidiinutes / (durationSeconds * 10));
                            progressBar.setProgress((progress));
                            milisegundos = millidiinutes;

                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A paused or skipped timer can still reach onFinish; returning here keeps
                        // it from ending the exercise.
                        if (pausar || skip) return;
                        onCountdownFinished();
                    }
                };
                // Without this cancel, pressing Resume twice would leave two timers writing the
                // text, the bar and milisegundos together.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer2;
                timer2.start();
                if (pref.getBoolean("voz", true)) {
                    String endTitle = getResources().getString(R.string.sn_weiter);
                    speaker.speak(endTitle);
                }
            }
        });


        //pause

        button_pause= (ImageView) view.findViewById(R.id.pausa);
        button_pause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                    // Pause only raises the flag. The timer stops at its next tick, and
                    // milisegundos keeps the value from the tick before.
                    gifView.stopAnimation();
                if (pref.getBoolean("voz", true)) {
                    String endTitle = getResources().getString(R.string.sn_pause);
                    speaker.speak(endTitle);
                }
                pausar=true;
            }
        });


        //Next Fragment
        ImageView b1= (ImageView) view.findViewById(R.id.left);
        ImageView  b3= (ImageView) view.findViewById(R.id.right);
        // The right arrow is hidden on this screen. Only the left arrow leads on, to
        // ExercisePauseFragmentFifteen.
        b3.setVisibility(View.GONE);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags go up before the replace, so the running timer cancels at its next
                // tick and its onFinish cannot also navigate.
                pausar=true;
                skip=true;
                if (pref.getBoolean("voz", true)) {
                    String endTitle = getResources().getString(R.string.pausa);
                    endTitle = endTitle+title;
                    speaker.speak(endTitle);
                }
                ExercisePauseFragmentFifteen ff= new ExercisePauseFragmentFifteen();
                replaceFragment(ff);}
        });




        // CountdownTimer
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar empties from the other end as progress falls toward 0.
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
         speaker.init(getContext());

        // Calculate the total duration in milliseconds
        long durationMillis = durationSeconds * 1000;
        // Create a CountdownTimer with the specified duration and tick interval
        CountdownTimer timer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millidiinutes) {
                // Each unpaused tick shows the whole seconds left, truncated, and the remaining
                // share in percent. Example for 30 seconds: 30000 ms shows 30 and progress 30000 /
                // 300 = 100; 14950 ms shows 14 and progress 49.
                if (!pausar&&!skip){
                    timerText.setText(String.valueOf(millidiinutes / 1000));

                    // Update progress bar
                    int progress = (int) (millidiinutes / (durationSeconds * 10));
                    progressBar.setProgress((progress));
                    milisegundos=millidiinutes;

                }else{
                    cancel();
                }
            }
            @Override
            public void onFinish() {
               if (pausar || skip) return;
               onCountdownFinished();
            }
        };

// Start the timer
        countdownTimer = timer;
        timer.start();


        return view;
    }

    /**
     * Runs only when the countdown reaches zero. It clears the bar, shows the end text, plays the
     * optional beep and spoken end message, then replaces this screen with FinishFragment.
     */
    private void onCountdownFinished() {
        // The bar and text are updated before replaceFragment, whose commit is applied later
        // rather than during the call.
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        //finalizar gif
        gifView.stopAnimation();
        //end sound
        if (pref.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());

        }
        if (pref.getBoolean("voz", true)) {
        String endTitle= getResources().getString(R.string.end);
            speaker.speak(endTitle);
        }
        FinishFragment ff= new FinishFragment();
        replaceFragment(ff);
    }


    // stops the gif and keeps the running timer from going on
    @Override
    public void onPause(){
        super.onPause();
        gifView.stopAnimation();
        // onStart does not clear this flag. Returning to the screen therefore restarts the GIF but
        // leaves the countdown stopped until Resume is pressed.
        pausar = true;
    }
    @Override
    public void onStart()
    {
        super.onStart();
        gifView.startAnimation();

    }
    @Override
    public void onStop(){
        super.onStop();
        gifView.stopAnimation();
    }
    public void replaceFragment(Fragment fragment){
        // Swaps what fills content_main through the parent fragment manager. The transaction runs
        // after commit returns, not during it.
        FragmentTransaction fragmentTransaction=getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main,fragment);
        fragmentTransaction.commit();
    }
}
