/*
 * Runs one timed exercise step: it shows a title and animated GIF taken from static WaEnt01
 * fields, counts down WaEnt01.exerciseTime seconds, then moves to a pause screen. The timers share
 * the paused and skipped flags and the remainingMillis field. Pause, the info panel, Previous,
 * Next and onPause stop the count only by setting flags, which each timer reads at every tick
 * before cancelling itself. Start builds a fresh timer from remainingMillis, so a pause followed
 * by Start resumes where the count stopped. Finishing or Next opens ExercisePauseFragmentOne and
 * announces voiceText; Previous opens ExercisePauseThirdFragment2 and announces the title.
 */
package app.exercise32;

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

import app.exercise.pause18.ExercisePauseFragmentOne;
import app.exercise.pause18.ExercisePauseThirdFragment2;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

public class ExerciseStepFragment4 extends Fragment {

    private GifImageView gifImageView;
    String gifUrl;
    String title;
    String description;
    String videoUrl;
    String voiceText;
    /**
     * Whole step length in seconds, from WaEnt01.exerciseTime; it scales the progress bar for
     * every timer, including ones resumed from remainingMillis.
     */
    private int durationSeconds;
    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speechHelper = null;
    /**
     * Set by Pause, the info panel, Previous, Next and onPause; only Start clears it.
     */
    private boolean paused = false;
    /**
     * Set only by Previous and Next and cleared by Start; inside the timers it has the same effect
     * as paused.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left in ms as of the last tick of a running timer; Start uses it as the new timer's
     * length, so it stays 0 until some tick records a value.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WaEnt01.exerciseName04;
        description = WaEnt01.exerciseDesc04;
        gifUrl = WaEnt01.exerciseGif04;
        videoUrl = WaEnt01.exerciseVideo04;
        voiceText = WaEnt01.exerciseName05;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        // GIF
        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        // Local copies for the info listener, which can only capture effectively final locals;
        // they hold the values read above.
        String titleFinal = title;
        String descriptionFinal = description;
        String gifUrlFinal = gifUrl;
        String videoUrlFinal = videoUrl;

        //Tool Image
        ImageView ejer = view.findViewById(R.id.ejer4);
        ejer.setImageResource(R.drawable.ic_tool_8);
        ejer.getLayoutParams().height = 100;

        //Click to see Detail
        LinearLayout info  = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View info) {
                gifImageView.stopAnimation();
                // Stops the countdown at its next tick while the detail screen is open; the time
                // left stays in remainingMillis for Start.
                paused = true;
                Intent i = new Intent (getContext(), DetailActCls.class);
                i.putExtra("titulo", titleFinal);
                i.putExtra("desc", descriptionFinal);
                i.putExtra("gif", gifUrlFinal);
                i.putExtra("video",videoUrlFinal);
                startActivity (i);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        String workTime = WaEnt01.exerciseTime;

        // Integer.parseInt throws NumberFormatException on a non-numeric value, which escapes
        // onCreateView; the value must also be nonzero, because the progress math divides by it.
        durationSeconds = Integer.parseInt(workTime);


        //----------------------------------Start Button-------------------------

        ImageView start = view.findViewById(R.id.continuar);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.startAnimation();
                paused = false;
                // The flags are cleared first, so the old timer would no longer cancel itself; the
                // explicit cancel below keeps two timers from ticking together and both writing
                // remainingMillis.
                skipped = false;

                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from the saved time: a pause at 12,400 ms left gives a new timer of
                // 12,400 ms with the same 100 ms interval.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        // A pause or skip in the final interval reaches no tick, so this check is
                        // what keeps the finish path from replacing the fragment anyway.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pausing never stops a timer directly. Each one checks the flags every 100
                        // ms and cancels itself.
                        if (paused || skipped) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of the step left: with durationSeconds 30 the divisor is
                            // 300, so 15,000 ms gives 50 and 299 ms gives 0; durationSeconds 0
                            // makes the divisor 0 and throws ArithmeticException.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();

                // A missing "voz" key counts as true, so speech stays on until the preference is
                // stored as false.
                if(preferences.getBoolean("voz",true)){

                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    // speechHelper is assigned further down in onCreateView, but clicks only
                    // arrive after that returns, so it is set by now.
                    speechHelper.speak(sn_weiter);
                }

            }

        });


        //----------------------------------Pause Button-------------------------

        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();

                if(preferences.getBoolean("voz",true)){

                   String sn_pause = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(sn_pause);
                }
                // The running timer sees this at its next tick and cancels; remainingMillis keeps
                // its last value for Start.
                paused = true;
            }
        });

        //----------------------------------Previous Button-------------------------

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;

               if(preferences.getBoolean("voz",true)){
                    String pausa = getResources().getString(R.string.pausa);
                    // Announces the pausa text followed by this step's own title, not voiceText.
                    speechHelper.speak(pausa+ title);
                }
                replaceFragment(new ExercisePauseThirdFragment2());
            }
        });

        //----------------------------------Next Button-------------------------

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;

                if(preferences.getBoolean("voz",true)){
                    String pausa = getResources().getString(R.string.pausa);
                    speechHelper.speak(pausa+ voiceText);
                }
                replaceFragment(new ExercisePauseFragmentOne());


            }
        });

        //----------------------------------Timer-------------------------

        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);


        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // create a CountDownTimer with duration in milliseconds
        long durationMillis = durationSeconds * 1000;
        // The first countdown starts as soon as the view is built, with no Start press;
        // progressBar, timerText and speechHelper are all assigned by this point.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;

                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();




        // Return the inflated view
        return view;
    }


    /**
     * Runs only from a timer's onFinish when neither flag is set, and ends on the same pause
     * screen as Next.
     */
    private void onTimerFinished() {

        progressBar.setProgress(0);

        // "pito" also defaults to true, so the alert plays unless the preference is stored as
        // false.
        if(preferences.getBoolean("pito",true)){
            AlertSound.playAlert(getContext());

        }

        if(preferences.getBoolean("voz",true)){
            String pausa = getResources().getString(R.string.pausa);
            speechHelper.speak(pausa+voiceText);
        }

        replaceFragment(new ExercisePauseFragmentOne());
    }


    /**
     * onPause sets paused, so a running countdown cancels on its next tick.
     */
    @Override
    public void onPause() {
        super.onPause();

        gifImageView.stopAnimation();
        // The flag also makes onFinish return early, so no fragment replace starts while this
        // fragment is paused.
        paused = true;

    }

    /**
     * onStart does not clear paused, so the countdown stays stopped until Start is pressed.
     */
    @Override
    public void onStart() {
        super.onStart();

        gifImageView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();

        gifImageView.stopAnimation();

    }

    public void replaceFragment(Fragment fragment) {

        // Swaps the content_main container through the parent manager with no back-stack entry, so
        // Back does not return to this step; commit schedules the change rather than running it at
        // once.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }


}
