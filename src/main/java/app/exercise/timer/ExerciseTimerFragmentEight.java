/*
 * Runs one timed exercise screen built from the ex08 fields of WaEnt06. It counts down from
 * WaEnt06.exerciseSeconds and then speaks the ex09 title and moves to ExercisePauseFragment32. The
 * click listeners and both countdown timers share the isPaused and navigating flags: a tick that
 * finds either flag set cancels its own timer, and onFinish then returns early, so a pause, the
 * detail screen or a left/right jump halts the count without navigating twice. The last unpaused
 * remaining time is kept in millisUntilFinished so continuar can build a new timer from it. The
 * 'voz' and 'pito' preferences gate speech and the end sound.
 */
package app.exercise.timer;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.pause3.ExercisePauseFragment22;
import exercise.pause3.ExercisePauseFragment32;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.WaEnt06;

public class ExerciseTimerFragmentEight extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private  int durationSeconds;
    private SharedPreferences sharedPreferences;

    //TTS
    private TtsSpeaker voz=null;
    String nextTitle;
    String gifUrl;
    String videoUrl;
    String title;
    String description;
    /**
     * Set by pausa, info, left, right and onPause, and cleared only by continuar; the next tick
     * that sees it true cancels the running timer.
     */
    private boolean isPaused = false;
    /**
     * Set only when left or right replaces this fragment, so a timer that still finishes cannot
     * trigger a second navigation through onCountdownFinished.
     */
    private boolean navigating = false;//boton left o right
    private CountdownTimer countdownTimer;
    /**
     * Written only by ticks that ran unpaused, so after a pause it holds the time to resume from;
     * it starts at 0, so continuar pressed before any tick has run starts from 0.
     */
    private long millisUntilFinished = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Content comes from static WaEnt06 fields: ex08 for this screen, and the ex09 title only
        // for the spoken announcement of what follows.
        title=WaEnt06.ex08Title;
        description=WaEnt06.ex08Desc;
        gifUrl=WaEnt06.ex08Gif;
        videoUrl=WaEnt06.ex08Video;
        nextTitle=WaEnt06.ex09Title;

        TextView txtTitulo=(TextView)v.findViewById(R.id.titulo);
        txtTitulo.setText(title);

        gifView = v.findViewById(R.id.gifImageView);

        //cargar gif
        ImageLoader.with(this).load(gifUrl).into(gifView);


        final String titleText=title;
        final String descriptionText=description;
        final String gifLink=gifUrl;
        final String videoLink=videoUrl;

        ImageView tool=(ImageView)v.findViewById(R.id.ejer8);
        tool.setImageResource(R.drawable.ic_tool_8);
        // The height is set in pixels on the layout params before the view is first laid out, so
        // no extra layout request is needed.
        tool.getLayoutParams().height=100;

        LinearLayout info=(LinearLayout)v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Pausing here stops the count while the detail activity is open; onResume does
                // not clear the flag, so on return the user must press continuar.
                isPaused = true;
                Intent intent=new Intent(getActivity(), DetailActCls.class);
                intent.putExtra("titulo",titleText);
                intent.putExtra("desc",descriptionText);
                intent.putExtra("gif",gifLink);
                intent.putExtra("video",videoLink);
                startActivity(intent);

            }
        });


        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The preference string is parsed with Integer.parseInt, which throws
        // NumberFormatException on non-numeric text; the value must be above zero because each
        // tick divides by durationSeconds * 10.
        String tx=WaEnt06.exerciseSeconds;

        durationSeconds = Integer.parseInt(tx);

       //continuar timer
        ImageView continuar = (ImageView) v.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                isPaused = false;
                navigating=false;
                // Read before the new timer starts, because that timer's ticks overwrite the
                // field.
                long remaining=millisUntilFinished;
                // Cancelling the old timer first keeps two timers from writing to the same views
                // and field.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remaining, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                                    // Remaining time as a percentage of the full duration: with 30
                                    // seconds the divisor is 300, so 15000 ms left gives 15000 /
                                    // 300 = 50.
                                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                                    progressBar.setProgress(progress);
                            ExerciseTimerFragmentEight.this.millisUntilFinished = millisUntilFinished;

                                } else {
                                    // Stopping from inside the tick leaves millisUntilFinished at
                                    // the last value shown, which continuar resumes from.
                                    cancel();

                                }
                            }

                            @Override
                            public void onFinish() {
                                   if (isPaused || navigating) return;
                                   onCountdownFinished();
                                }
                            }.start();

                // The 'voz' preference defaults to true, so speech is on unless it has been turned
                // off.
                if (sharedPreferences.getBoolean("voz", true)){
                    String tx=getResources().getString(R.string.sn_weiter);
                    voz.speak(tx);
                }


            }
        });
        //pausa

        ImageView pausa = (ImageView) v.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                if (sharedPreferences.getBoolean("voz", true)){
                    String tx=getResources().getString(R.string.sn_pause);
                    voz.speak(tx);
                }
                // Only the flag is set; the running timer is cancelled by its own next tick rather
                // than here.
                isPaused = true;
            }
        });

        //Left
        ImageView left = (ImageView) v.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Both flags are set before the replace so ticks that arrive during the transaction
              // cancel the timer and onFinish does not navigate again.
              isPaused = true;
              navigating=true;
                if (sharedPreferences.getBoolean("voz", true)){
                    // Speaks the pausa string followed by this exercise's own title; the right
                    // button uses nextTitle instead.
                    String tx=getResources().getString(R.string.pausa)+title;
                    voz.speak(tx);
                }

                ExercisePauseFragment22 fragment22 = new ExercisePauseFragment22();
                showFragment(fragment22);
            }
        });

        //Right
        ImageView right = (ImageView) v.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                navigating=true;
                if (sharedPreferences.getBoolean("voz", true)){
                    String tx=getResources().getString(R.string.pausa)+nextTitle;
                    voz.speak(tx);
                }

                ExercisePauseFragment32 fragment32 = new ExercisePauseFragment32();
                showFragment(fragment32);

            }
        });


        //RotateExercisesProgressbar
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees makes it drain in the opposite direction as progress
        // falls toward 0.
        progressBar.setRotation(180);
        timerText = (TextView) v.findViewById(R.id.timer);
        //TTS
        voz=new TtsSpeaker();
        // The speaker is created before the first timer starts and before any listener can run,
        // since listeners only fire after this view is returned and shown.
        voz.init(getActivity());
        //timer start
        int tot=durationSeconds*1000;
        // The first run covers the full duration: 30 seconds gives tot = 30000 ms, and the first
        // ticks show 100 percent.
        countdownTimer = new CountdownTimer(tot, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !navigating) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    ExerciseTimerFragmentEight.this.millisUntilFinished = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                    // A timer that ran out while paused or after a jump must not speak or replace
                    // the fragment.
                    if (isPaused || navigating) return;
                    onCountdownFinished();
            }
        }.start();
        return v;
    }


    /**
     * Leaving the screen halts the GIF and sets isPaused, so the next tick cancels the countdown
     * while the fragment is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        isPaused=true;

    }

    /**
     * Only the GIF restarts; the countdown stays stopped until continuar clears isPaused.
     */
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
     * Swaps whatever the parent fragment manager shows in R.id.content_main for the given
     * fragment; commit schedules the change rather than applying it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Runs only from onFinish when neither flag is set: it empties the bar, plays the alert if
     * 'pito' is on, announces the next title if 'voz' is on, then moves to the pause screen.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
                if (sharedPreferences.getBoolean("pito", true)){
                    AlertSound.playAlert(getActivity());
                }
                if (sharedPreferences.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.pausa);
                    String tx = s + nextTitle;
                    voz.speak(tx);
                }
                ExercisePauseFragment32 fragment32 = new ExercisePauseFragment32();
        showFragment(fragment32);
    }
}
