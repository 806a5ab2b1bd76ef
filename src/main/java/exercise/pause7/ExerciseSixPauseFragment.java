/*
 * Runs a rest countdown that presents the sixth WEnt06 exercise (title, GIF, step marker) and then
 * replaces itself with ExerciseTimerSixFragment. onCreateView reads the exercise data and the rest
 * length from static WEnt06 fields, wires the buttons and starts a CountdownTimer that ticks every
 * 100 ms. The pause and skip flags are shared by all listeners and timer callbacks: each tick
 * checks them and cancels its timer once either is set. lefttime keeps the milliseconds still
 * owed, so the continue button can start a fresh timer from there. Previous and next set both
 * flags before navigating, so later callbacks from the old timer only cancel it.
 */
package exercise.pause7;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import exercise2.ExerciseFragmentThree;
import exercise2.ExerciseTimerSixFragment;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06.WEnt06;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Nothing is restored from savedInstanceState, so each new view starts the rest again from its
 * full length.
 */
public class ExerciseSixPauseFragment extends Fragment {

    private GifImageView gifImageView;
    private ProgressBar progressBar ;
    private TextView textViewWorktime ;
    private SharedPreferences settingsPreferences ;

    String title;
    String description;
    String urlGif;

    String titleprevionExe;
    String urlVideo;

    /**
     * Created in onCreateView. Every spoken cue goes through it and is gated by the "voz"
     * preference, which defaults to true.
     */
    private TtsSpeaker ttsSpeaker =null ;

    private int workTime;

    /**
     * Set by the pause button, the info panel and onPause, and cleared only by the continue
     * button. After returning from the detail screen the countdown stays halted until continue is
     * pressed.
     */
    private boolean pause = false;
    /**
     * Set when leaving through previous or next. Together with pause it makes ticks cancel the
     * timer and makes onFinish return without navigating.
     */
    private boolean skip = false;
    /**
     * Always the latest timer, so continue can cancel it before starting another.
     */
    private CountdownTimer countdownTimer;
    // remaining milliseconds of the countdown, used when it is continued
    private long lefttime = 0 ;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Used only as the phrase spoken by the previous button.
        titleprevionExe = WEnt06.exerciseTitle5;
        title = WEnt06.exerciseTitle6;
        description = WEnt06.exerciseDesc6;
        urlGif = WEnt06.exerciseGif6;
        urlVideo = WEnt06.exerciseVideo6;

        TextView aTextView = view.findViewById(R.id.titulo);
        aTextView.setText(title);

        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(urlGif).into(gifImageView);

        // Marks step 6 in the indicator. Its icon is swapped, tinted dark red with SRC_IN so only
        // opaque pixels take the colour, and given a height of 100 pixels.
        ImageView step =  view.findViewById(R.id.ejer6);
        step.setImageResource(R.drawable.ic_ejercicios);
        step.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        step.getLayoutParams().height = 100;

        final String finalTitle = title;
        final String finalDescription = description;
        final String finalUrlGif =urlGif;
        final String finalUrlVideo =urlVideo;

        LinearLayout info = view.findViewById(R.id.info);
        // Opening the detail screen sets pause, so the next tick cancels the countdown. The extras
        // go under the keys titulo, desc, gif and video.
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifImageView.stopAnimation();
                pause= true ;

                Intent intent = new Intent(getContext(), DetailActCls.class);

                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalUrlGif);
                intent.putExtra("video", finalUrlVideo);

                startActivity(intent);
            }
        });

        TextView textViewPausa =  view.findViewById(R.id.textPausa);

        textViewPausa.setText(R.string.preparate);

        //zeit
        settingsPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException when restSeconds is not a plain integer,
        // which aborts view creation.
        workTime = Integer.parseInt(WEnt06.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar drains from the other side as its value falls.
        progressBar.setRotation(180);
        textViewWorktime = view.findViewById(R.id.timer);

        ttsSpeaker  = new TtsSpeaker();
        ttsSpeaker.init(getContext());

        // Computed in int and then widened to long, e.g. 15 seconds gives 15000 ms.
        long tienpo = workTime*1000 ;

        //eventos

        ImageView pausa = view.findViewById(R.id.pausa);

        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifImageView.stopAnimation();
                pause= true ;

                if ( settingsPreferences.getBoolean("voz", true) ) {
                    String pausa = getResources().getString(R.string.sn_pause);
                    ttsSpeaker.speak(pausa);
                }
            }
        });

        ImageView previous = view.findViewById(R.id.left);

        // Goes back to ExerciseFragmentThree and speaks the fifth exercise's title. Both flags are
        // set first so the running timer stops at its next tick.
        previous.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pause = true ;
                skip = true ;

                if ( settingsPreferences.getBoolean("voz", true) ) {
                    ttsSpeaker.speak(titleprevionExe);
                }

                Fragment neFrag = new ExerciseFragmentThree();
                loadFragment(neFrag);

            }
        });

        ImageView forward = view.findViewById(R.id.right);
        // Skips the rest and goes to ExerciseTimerSixFragment, the same target as a finished
        // countdown.
        forward.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pause = true ;
                skip = true ;

                if ( settingsPreferences.getBoolean("voz", true) ) {
                    ttsSpeaker.speak(title);
                }

                Fragment neFrag = new ExerciseTimerSixFragment();
                loadFragment(neFrag);

            }
        });

        ImageView weiter = view.findViewById(R.id.continuar);
        // Resumes by building a new timer from lefttime. If pressed before any tick, lefttime is
        // still 0 and the new timer gets 0 ms.
        weiter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if ( settingsPreferences.getBoolean("voz", true) ) {
                    String  pausa = getResources().getString(R.string.sn_weiter);
                    ttsSpeaker.speak(pausa);
                }

                gifImageView.startAnimation();
                pause = false;
                skip = false ;

                // Cancelling first stops two timers from writing the same fields when continue is
                // pressed repeatedly.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(lefttime, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The label shows whole seconds, truncated, so 9900 ms reads 9.
                        if (!pause && !skip) {
                            // Update the timer text
                            textViewWorktime.setText(String.valueOf( millisUntilFinished / 1000));

                            //Update progress
                            int time = (int) (millisUntilFinished / (workTime * 10));
                            // time is the remaining share in hundredths. With workTime 10, 10000
                            // ms gives 10000 / 100 = 100 and 2500 ms gives 25.
                            progressBar.setProgress(time);

                            lefttime = millisUntilFinished ;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This finish plays no alert and speaks no title, unlike the first
                        // timer's.
                        if (pause || skip) return;
                        Fragment neFrag = new ExerciseTimerSixFragment();
                        loadFragment(neFrag);
                    }
                }.start();
            }
        });

        //contador

        countdownTimer = new CountdownTimer(tienpo, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!pause && !skip) {
                    // Update the timer text
                    textViewWorktime.setText(String.valueOf( millisUntilFinished / 1000));

                    //Update progress
                    int time = (int) (millisUntilFinished / (workTime * 10));
                    progressBar.setProgress(time);

                    lefttime = millisUntilFinished ;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A finish that arrives after pause or skip was set must not navigate away.
                if (pause || skip) return;

                // The alert depends on the "pito" preference, which defaults to true.
                if ( settingsPreferences.getBoolean("pito", true) ) {
                    AlertSound.playAlert(getContext());
                }

                if ( settingsPreferences.getBoolean("voz", true) ) {
                    ttsSpeaker.speak(title);
                }

                progressBar.setProgress(0);

                Fragment neFrag = new ExerciseTimerSixFragment();
                loadFragment(neFrag);
            }
        }.start();

        return view;
    }

    // Stops the GIF and halts the countdown
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Setting the flag is enough, because the timer cancels itself on its next tick.
        pause = true;
    }

    // Restarts the GIF
    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    // Stops the GIF
    @Override
    public void onStop() {

        super.onStop();

        gifImageView.stopAnimation();
    }
    /**
     * Replaces the content of R.id.content_main through the parent fragment manager. commit
     * schedules the change rather than applying it immediately.
     */
    public void loadFragment(Fragment fragment) {
        FragmentTransaction fm = getParentFragmentManager().beginTransaction();
        fm.replace(R.id.content_main, fragment);
        fm.commit();
    }
}
