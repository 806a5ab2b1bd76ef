/*
 * Shows one timed exercise and counts it down, picking the exercise from the first day flag set in
 * the "EstPlan5" preferences. onCreateView loads that day's strings, sets up the buttons and
 * starts a countdown that ticks every 100 ms. The ticks update the seconds label and the progress
 * bar, and they save the time left so the continue button can restart from it. The paused and
 * skipping flags are shared by the buttons, the lifecycle callbacks and both timers: once either
 * flag is set, a running timer cancels itself on its next tick and skips its finish step. Reaching
 * zero, skipping or going back swaps in a pause fragment through replaceFragment.
 */
package exercise.timer4;

import android.content.Context;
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

import app.exercise.pause9.ExercisePauseFragment;
import app.exercise.pause9.PauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class ExerciseFragment2 extends Fragment {



    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Length of the exercise in whole seconds, parsed from durationText; both timers use it to
     * scale the progress bar.
     */
    private int seconds;
    /**
     * Static, so the value is shared by every instance of this fragment and stays set between
     * them; it is assigned only when a day flag matches.
     */
    public static String durationText;
    private SharedPreferences prefs;
    private GifImageView gifView;
    String title;

    String description;
    String gifUrl;
    String videoUrl;
    String voiceText;

    /**
     * Created near the end of onCreateView, after the click listeners are attached; the listeners
     * can only run once the view is shown, so it is set by the time they speak.
     */
    private TtsSpeaker tts =null;
    /**
     * Set by pause, info, onPause, left and right; any running timer checks it on each tick and
     * cancels itself, so pausing takes effect within about 100 ms, not at once.
     */
    private boolean paused= false;
    /**
     * Set only when leaving for another fragment; together with paused it stops onFinish from
     * calling onTimerFinished after the screen has been replaced.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left as of the last tick that ran while not paused; the continue button starts its new
     * timer from this value. It stays 0 until the first tick runs.
     */
    private long remainingMillis = 0;


    /**
     * Puts the given fragment in place of whatever is in the content_main container of the parent
     * manager. No back stack entry is added, and commit() schedules the change instead of running
     * it at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction =  getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment );
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The last argument is false because the fragment framework attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Each day flag is held in a one-element array, so element [0] is the only value read
        // below.
        boolean[] dia01;  boolean[] dia02; boolean[] dia03; boolean[] dia04;
        boolean[] dia05; boolean[] dia06; boolean[] dia07; boolean[] dia08;
        boolean[] dia09; boolean[] dia10; boolean[] dia11; boolean[] dia12;
        boolean[] dia13; boolean[] dia14; boolean[] dia15; boolean[] dia16;
        boolean[] dia17; boolean[] dia18; boolean[] dia19; boolean[] dia20;
        boolean[] dia21; boolean[] dia22; boolean[] dia23; boolean[] dia24;
        boolean[] dia25; boolean[] dia26; boolean[] dia27; boolean[] dia28;


        // Day 1 defaults to true and all others to false, so with no stored values the day 1
        // exercise is shown.
        SharedPreferences planPrefs = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);
        dia01 = new boolean[]{planPrefs.getBoolean("dia01", true)};
        dia02 = new boolean[]{planPrefs.getBoolean("dia02", false)};
        dia03 = new boolean[]{planPrefs.getBoolean("dia03", false)};
        dia04 = new boolean[]{planPrefs.getBoolean("dia04", false)};
        dia05 = new boolean[]{planPrefs.getBoolean("dia05", false)};
        dia06 = new boolean[]{planPrefs.getBoolean("dia06", false)};
        dia07 = new boolean[]{planPrefs.getBoolean("dia07", false)};
        dia08 = new boolean[]{planPrefs.getBoolean("dia08", false)};
        dia09 = new boolean[]{planPrefs.getBoolean("dia09", false)};
        dia10 = new boolean[]{planPrefs.getBoolean("dia10", false)};
        dia11 = new boolean[]{planPrefs.getBoolean("dia11", false)};
        dia12 = new boolean[]{planPrefs.getBoolean("dia12", false)};
        dia13 = new boolean[]{planPrefs.getBoolean("dia13", false)};
        dia14 = new boolean[]{planPrefs.getBoolean("dia14", false)};
        dia15 = new boolean[]{planPrefs.getBoolean("dia15", false)};
        dia16 = new boolean[]{planPrefs.getBoolean("dia16", false)};
        dia17 = new boolean[]{planPrefs.getBoolean("dia17", false)};
        dia18 = new boolean[]{planPrefs.getBoolean("dia18", false)};
        dia19 = new boolean[]{planPrefs.getBoolean("dia19", false)};
        dia20 = new boolean[]{planPrefs.getBoolean("dia20", false)};
        dia21 = new boolean[]{planPrefs.getBoolean("dia21", false)};
        dia22 = new boolean[]{planPrefs.getBoolean("dia22", false)};
        dia23 = new boolean[]{planPrefs.getBoolean("dia23", false)};
        dia24 = new boolean[]{planPrefs.getBoolean("dia24", false)};
        dia25 = new boolean[]{planPrefs.getBoolean("dia25", false)};
        dia26 = new boolean[]{planPrefs.getBoolean("dia26", false)};
        dia27 = new boolean[]{planPrefs.getBoolean("dia27", false)};
        dia28 = new boolean[]{planPrefs.getBoolean("dia28", false)};

        // Only the first day whose flag is true is used and the later flags are never read; for
        // example, with dia01 false and both dia03 and dia07 true, Dia03 supplies the strings. If
        // no flag is true, these fields keep their previous values and the static durationText
        // keeps whatever an earlier instance set.
        if (dia01[0]) {
            title = Dia01.title10;
            description = Dia01.desc10;
            gifUrl = Dia01.gif10;
            videoUrl = Dia01.video10;
            voiceText = Dia01.title11;
            // durationText must hold an integer string, because it is later passed to
            // Integer.parseInt to set the countdown length.
            durationText = Dia01.timeExercise;
        }
        else if (dia02[0]) {
            title = Dia02.exerciseTitle10;
            description = Dia02.exerciseDesc10;
            gifUrl = Dia02.exerciseGif10;
            videoUrl = Dia02.exerciseVideo10;
            voiceText = Dia02.exerciseTitle11;
            durationText = Dia02.exerciseSeconds;
        }
        else if (dia03[0]) {
            title = Dia03.exerciseTitle10;
            description = Dia03.exerciseDesc10;
            gifUrl = Dia03.exerciseGif10;
            videoUrl = Dia03.exerciseVideo10;
            voiceText = Dia03.exerciseTitle11;
            durationText = Dia03.exerciseSeconds;
        }
        else if (dia04[0]) {
            title = Dia04.exerciseTitle10;
            description = Dia04.exerciseDesc10;
            gifUrl = Dia04.exerciseGif10;
            videoUrl = Dia04.exerciseVideo10;
            voiceText = Dia04.exerciseTitle11;
            durationText = Dia04.exerciseSeconds;
        }
        else if (dia05[0]) {
            title = Dia05.title10;
            description = Dia05.desc10;
            gifUrl = Dia05.gifUrl10;
            videoUrl = Dia05.videoUrl10;
            voiceText = Dia05.title11;
            durationText = Dia05.exerciseSeconds;
        }
        else if (dia06[0]) {
            title = Dia06.exerciseTitle10;
            description = Dia06.exerciseDesc10;
            gifUrl = Dia06.exerciseGif10;
            videoUrl = Dia06.exerciseVideo10;
            voiceText = Dia06.exerciseTitle11;
            durationText = Dia06.exerciseSeconds;
        }
        else if (dia07[0]) {
            title = Dia07.exerciseTitle10;
            description = Dia07.exerciseDesc10;
            gifUrl = Dia07.exerciseGif10;
            videoUrl = Dia07.exerciseVideo10;
            voiceText = Dia07.exerciseTitle11;
            durationText = Dia07.exerciseSeconds;
        }
        else if (dia08[0]) {
            title = Dia08.title10;
            description = Dia08.desc10;
            gifUrl = Dia08.gifUrl10;
            videoUrl = Dia08.video10;
            voiceText = Dia08.title11;
            durationText = Dia08.secondsExercise;
        }
        else if (dia09[0]) {
            title = Dia09.exerciseTitle10;
            description = Dia09.exerciseDesc10;
            gifUrl = Dia09.exerciseGif10;
            videoUrl = Dia09.exerciseVideo10;
            voiceText = Dia09.exerciseTitle11;
            durationText = Dia09.exerciseSeconds;
        }
        else if (dia10[0]) {
            title = Dia10.exerciseTitle10;
            description = Dia10.exerciseDesc10;
            gifUrl = Dia10.exerciseGif10;
            videoUrl = Dia10.exerciseVideo10;
            voiceText = Dia10.exerciseTitle11;
            durationText = Dia10.exerciseSeconds;
        }
        else if (dia11[0]) {
            title = Dia11.exerciseTitle10;
            description = Dia11.exerciseDesc10;
            gifUrl = Dia11.gifUrl10;
            videoUrl = Dia11.videoUrl10;
            voiceText = Dia11.exerciseTitle11;
            durationText = Dia11.exerciseSeconds;
        }
        else if (dia12[0]) {
            title = Dia12.title10;
            description = Dia12.desc10;
            gifUrl = Dia12.gifUrl10;
            videoUrl = Dia12.videoUrl10;
            voiceText = Dia12.title11;
            durationText = Dia12.timeExercise;
        }
        else if (dia13[0]) {
            title = Dia13.exerciseTitle10;
            description = Dia13.exerciseDesc10;
            gifUrl = Dia13.exerciseGif10;
            videoUrl = Dia13.exerciseVideo10;
            voiceText = Dia13.exerciseTitle11;
            durationText = Dia13.exerciseSeconds;
        }
        else if (dia14[0]) {
            title = Dia14.title10;
            description = Dia14.desc10;
            gifUrl = Dia14.gif10;
            videoUrl = Dia14.video10;
            voiceText = Dia14.title11;
            durationText = Dia14.exerciseSeconds;
        }
        else if (dia15[0]) {
            title = Dia15.exerciseTitle10;
            description = Dia15.exerciseDesc10;
            gifUrl = Dia15.gifUrl10;
            videoUrl = Dia15.videoUrl10;
            voiceText = Dia15.exerciseTitle11;
            durationText = Dia15.exerciseSeconds;
        }
        else if (dia16[0]) {
            title = Dia16.title10;
            description = Dia16.desc10;
            gifUrl = Dia16.gifUrl10;
            videoUrl = Dia16.videoUrl10;
            voiceText = Dia16.title11;
            durationText = Dia16.exerciseSeconds;
        }
        else if (dia17[0]) {
            title = Dia17.exerciseTitle10;
            description = Dia17.exerciseDesc10;
            gifUrl = Dia17.exerciseGif10;
            videoUrl = Dia17.exerciseVideo10;
            voiceText = Dia17.exerciseTitle11;
            durationText = Dia17.workSeconds;
        }
        else if (dia18[0]) {
            title = Dia18.exerciseTitle10;
            description = Dia18.exerciseDesc10;
            gifUrl = Dia18.exerciseGif10;
            videoUrl = Dia18.exerciseVideo10;
            voiceText = Dia18.exerciseTitle11;
            durationText = Dia18.exerciseTime;
        }
        else if (dia19[0]) {
            title = Dia19.title10;
            description = Dia19.desc10;
            gifUrl = Dia19.gifUrl10;
            videoUrl = Dia19.video10;
            voiceText = Dia19.title11;
            durationText = Dia19.exerciseSeconds;
        }
        else if (dia20[0]) {
            title = Dia20.exercise10Title;
            description = Dia20.exercise10Desc ;
            gifUrl = Dia20.exercise10Gif ;
            videoUrl = Dia20.exercise10Video ;
            voiceText = Dia20.exercise11Title;
            durationText = Dia20.exerciseSeconds;
        }
        else if (dia21[0]) {
            title = Dia21.title10;
            description = Dia21.desc10;
            gifUrl = Dia21.gif10;
            videoUrl = Dia21.video10;
            voiceText = Dia21.title11;
            durationText = Dia21.workSeconds;
        }
        else if (dia22[0]) {
            title = Dia22.title10;
            description = Dia22.desc10;
            gifUrl = Dia22.gifUrl10;
            videoUrl = Dia22.videoUrl10;
            voiceText = Dia22.title11;
            durationText = Dia22.exerciseSeconds;
        }
        else if (dia23[0]) {
            title = Dia23.title10;
            description = Dia23.desc10;
            gifUrl = Dia23.gif10;
            videoUrl = Dia23.video10;
            voiceText = Dia23.title11;
            durationText = Dia23.exerciseSecs;
        }
        else if (dia24[0]) {
            title = Dia24.exerciseTitle10;
            description = Dia24.exerciseDesc10;
            gifUrl = Dia24.exerciseGif10;
            videoUrl = Dia24.exerciseVideo10;
            voiceText = Dia24.exerciseTitle11;
            durationText = Dia24.exerciseSeconds;
        }
        else if (dia25[0]) {
            title = Dia25.title10;
            description = Dia25.desc10;
            gifUrl = Dia25.gifUrl10;
            videoUrl = Dia25.video10;
            voiceText = Dia25.title11;
            durationText = Dia25.secondsPerExercise;
        }
        else if (dia26[0]) {
            title = Dia26.title10;
            description = Dia26.desc10;
            gifUrl = Dia26.gifUrl10;
            videoUrl = Dia26.videoUrl10;
            voiceText = Dia26.title11;
            durationText = Dia26.exerciseSeconds;
        }
        else if (dia27[0]) {
            title = Dia27.exerciseTitle10;
            description = Dia27.exerciseDesc10;
            gifUrl = Dia27.exerciseGif10;
            videoUrl = Dia27.exerciseVideo10;
            voiceText = Dia27.exerciseTitle11;
            durationText = Dia27.exerciseSeconds;
        }
        else if (dia28[0]) {
            title = Dia28.title10;
            description = Dia28.desc10;
            gifUrl = Dia28.gifUrl10;
            videoUrl = Dia28.video10;
            voiceText = Dia28.title11;
            durationText = Dia28.exerciseSecs;
        }



        // The title is shown from the field after the day branch, so the label reflects whichever
        // day matched.
        TextView titulo= view.findViewById(R.id.titulo);titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // Loads the animated image for the chosen day into the GIF view; onStart and the buttons
        // then start and stop its animation.
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // Copies of the four fields made here, so the info click sends the values as they were
        // when the view was built.
        final String titleValue= title;
        final String descriptionValue= description;
        final String gifValue= gifUrl;
        final String videoValue= videoUrl;

        {
            // LayoutParams.height is in pixels, so the 100 set below is a raw pixel count.
            int resourceId = R.drawable.ic_tool_8;ImageView imageView = view.findViewById(R.id.ejer10);imageView.setImageResource(resourceId);ViewGroup.LayoutParams params = imageView.getLayoutParams();
            int heightInDP = 100;
            params.height = heightInDP;
        }
        // Opening the details screen stops the GIF and sets paused, so the running timer cancels
        // on its next tick; the extras are sent under the keys titulo, desc, gif and video.
        LinearLayout info= view.findViewById(R.id.info);info.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {
            gifView.stopAnimation();
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo",titleValue);
            intent.putExtra("desc",descriptionValue);
            intent.putExtra("gif",gifValue);
            intent.putExtra("video",videoValue);
            startActivity(intent);
        }});
        // The default preferences hold the user settings read below: "voz" turns spoken prompts on
        // and "pito" turns the end beep on, and both count as on when unset.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if durationText is not a plain integer; the value sets the
        // first timer's length and the progress scaling in both timers.
        seconds = Integer.parseInt(durationText);

        // Continue restarts both the animation and the countdown; the flags must be cleared before
        // the new timer starts, otherwise its first tick would see paused or skipping and cancel
        // it right away.
        ImageView continuar= view.findViewById(R.id.continuar); continuar.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view){
            gifView.startAnimation();
            paused = false; skipping=false;


        // resumes the countdown from where it was stopped
        if (countdownTimer != null) countdownTimer.cancel();
        // Starts from remainingMillis, the time left at the last tick that ran before the pause,
        // not from the full length; pressing continue before any tick has run starts it from 0.
        countdownTimer = new  CountdownTimer(remainingMillis,100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This timer follows the same flag rule as the first one, so a later pause stops
                // it the same way.
                if (ExerciseFragment2.this.paused || ExerciseFragment2.this.skipping) {
                    this.cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Scales the time left to a 0-100 range: with seconds = 30, 15000 ms left
                    // gives 15000 / 300 = 50, and the full 30000 ms gives 100.
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    // Saved only on ticks that run while not paused, so the value is the last time
                    // shown on screen.
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (ExerciseFragment2.this.paused || ExerciseFragment2.this.skipping) return;
                ExerciseFragment2.this.onTimerFinished();
            }
        }.start();


            // Spoken after the timer is restarted, using the sn_weiter string.
            if(prefs.getBoolean("voz", true)) {
                String espanol = getResources().getString(R.string.sn_weiter);
                tts.speak(espanol);}

        }});



        // Pause only stops the animation, speaks and sets the flag; the timer is not cancelled
        // here but cancels itself on its next tick, keeping remainingMillis for continue.
        ImageView pausa= view.findViewById(R.id.pausa); pausa.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view){
            gifView.stopAnimation();
            if(prefs.getBoolean("voz", true)) {

              String espanol2 = getResources().getString(R.string.sn_pause);
              tts.speak(espanol2);}

            paused = true;
            }});
        // Sets both flags so the current timer neither updates the now replaced views nor calls
        // onTimerFinished. It then shows ExercisePauseFragment and speaks the pausa string
        // followed by the title.
        ImageView left= view.findViewById(R.id.left); left.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view){
            paused = true;skipping=true;

                if(prefs.getBoolean("voz", true)) {String espanol2 = getResources().getString(R.string.pausa);tts.speak(espanol2 + title);}

                ExercisePauseFragment exP = new ExercisePauseFragment();
                replaceFragment(exP);
            }});
        // Same as the left button, but it speaks voiceText after the pausa string and shows
        // PauseFragment, the same screen the timer shows when it runs out.
        ImageView right= view.findViewById(R.id.right); right.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view){
            paused = true; skipping=true;

                if(prefs.getBoolean("voz", true)) {String espanol2 = getResources().getString(R.string.pausa);tts.speak(espanol2 + voiceText);}

            PauseFragment pau = new PauseFragment();
            replaceFragment(pau);
            }});


        // progressBar and timerText are looked up before the first timer starts, since every tick
        // writes to them.
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar empties toward the other side as the progress value
        // falls from 100 to 0.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // The speaker is set up only after the listeners are in place; every speak call sits
        // inside a click handler or onTimerFinished, all of which run after onCreateView returns.
        tts = new TtsSpeaker();
        tts.init(getContext());

        // ticks every 100 ms; stops once paused or when leaving the exercise
        countdownTimer = new CountdownTimer(seconds * 1000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (ExerciseFragment2.this.paused || ExerciseFragment2.this.skipping) {
                    this.cancel();
                } else {
                    // Integer division drops the fraction, so 29900 ms shows as 29 and the last
                    // 999 ms show as 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Same scaling as the resume timer: the value falls from 100 at the start
                    // toward 0 as time runs out.
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }


            @Override
            public void onFinish() {
                // After a pause or skip the timer has usually cancelled itself on a tick already,
                // but this check also covers a finish that arrives after a flag is set.
                if (ExerciseFragment2.this.paused || ExerciseFragment2.this.skipping) return;
                ExerciseFragment2.this.onTimerFinished();
            }
        }.start();


        return view;

    }



    /**
     * Runs only when a timer finishes with neither flag set. It clears the bar, plays the alert if
     * "pito" is on, speaks the pausa string with voiceText if "voz" is on, and shows
     * PauseFragment.
     */
    private void onTimerFinished() {
        // Clears the bar, since the last tick may have left it a little above zero.
        progressBar.setProgress(0);

        if(prefs.getBoolean("pito", true)){AlertSound.playAlert(getContext());}
        if(prefs.getBoolean("voz", true)){ String espanol = getResources().getString(R.string.pausa); tts.speak(espanol + voiceText);}

        PauseFragment pFc = new PauseFragment();
        replaceFragment(pFc);

    }



    /**
     * Leaving the screen sets paused, so the timer cancels on its next tick and remainingMillis
     * keeps the point to resume from.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused=true;
    }

    /**
     * Restarts only the GIF animation; the countdown does not restart here and needs the continue
     * button.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }
/**
 * Stops only the animation; the countdown is stopped through the paused flag already set in
 * onPause.
 */
@Override
public void onStop(){
        super.onStop(); gifView.stopAnimation();
}

}
