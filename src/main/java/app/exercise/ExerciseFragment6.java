/*
 * Shows one timed exercise from a 28-day plan. It picks the exercise data from the first day class
 * whose flag in the "EstPlan1" preferences is true, loads that exercise's GIF, and runs a
 * countdown that updates a seconds label and a progress bar. The pause, resume, info and
 * left/right buttons share the fields paused, navigating, remainingMillis and timerGeneration with
 * the countdowns. Each countdown checks these fields on every tick and cancels itself once they no
 * longer allow it to run. When the countdown finishes, or the right arrow is pressed, the fragment
 * is replaced by ExercisePauseFragment4, and the left arrow leads to ExercisePauseFragment3.
 * Spoken prompts and an alert sound are switched by default shared preferences.
 */
package app.exercise;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise34.ExercisePauseFragment3;
import app.exercise34.ExercisePauseFragment4;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Countdown state lives in instance fields, so each new instance starts again from the full
 * duration; only duration is static and shared.
 */
public class ExerciseFragment6 extends androidx.fragment.app.Fragment {

    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * These text fields are filled once in onCreateView from the selected day class, and they stay
     * null if none of the 28 flags is true.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Appended to the spoken pausa prompt when the countdown finishes and when the right arrow is
     * pressed; each branch takes it from a different field of the same day class than title.
     */
    String speechText;
    /**
     * Because it is static, the last value assigned is shared by every instance, and if no branch
     * matches it keeps whatever an earlier instance stored; parseInt below needs a plain decimal
     * integer string here.
     */
    public static String duration;
    /**
     * Default shared preferences, read by the listeners for the "voz" and "pito" switches; it is
     * assigned in onCreateView before any click can reach a listener.
     */
    private SharedPreferences preferences = null;
    /**
     * Serves both as the initial countdown length and as the fixed scale of the progress value,
     * even after resumes.
     */
    private int durationSeconds;
    /**
     * Created near the end of onCreateView; the listeners read it only when clicked, by which time
     * it is set.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, both arrows and onPause, and cleared only by continuar; any running
     * countdown cancels itself on its next tick while this is true.
     */
    private boolean paused = false;
    /**
     * Set before an arrow replaces the fragment, so a live countdown neither ticks again nor calls
     * onTimerFinished; continuar clears it.
     */
    private boolean navigating = false;
    /**
     * Milliseconds left at the most recent tick, which is where continuar restarts. It starts at 0
     * and only ticks update it, so resuming before the first tick starts a 0 ms countdown.
     */
    private long remainingMillis = 0;
    /**
     * Counts resumes. The first countdown runs only while this is 0, and each continuar press
     * increments it and captures the new value. An older countdown therefore sees a mismatch,
     * cancels itself and drops its finish. Example: initial (0), resume (1), resume (2): only the
     * countdown holding 2 may finish.
     */
    private int timerGeneration = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        SharedPreferences sharedPref = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);

        // dia01 defaults to true while every other day defaults to false, so with no stored flags
        // the day 1 branch is taken. Each one-element array is read only through index 0.
        boolean[] dia01_done = new boolean[]{sharedPref.getBoolean("dia01", true)};
        boolean[] dia02_done = new boolean[]{sharedPref.getBoolean("dia02", false)};
        boolean[] dia03_done = new boolean[]{sharedPref.getBoolean("dia03", false)};
        boolean[] dia04_done = new boolean[]{sharedPref.getBoolean("dia04", false)};
        boolean[] dia05_done = new boolean[]{sharedPref.getBoolean("dia05", false)};
        boolean[] dia06_done = new boolean[]{sharedPref.getBoolean("dia06", false)};
        boolean[] dia07_done = new boolean[]{sharedPref.getBoolean("dia07", false)};

        boolean[] dia08_done = new boolean[]{sharedPref.getBoolean("dia08", false)};
        boolean[] dia09_done = new boolean[]{sharedPref.getBoolean("dia09", false)};
        boolean[] dia010_done = new boolean[]{sharedPref.getBoolean("dia10", false)};
        boolean[] dia011_done = new boolean[]{sharedPref.getBoolean("dia11", false)};
        boolean[] dia012_done = new boolean[]{sharedPref.getBoolean("dia12", false)};
        boolean[] dia013_done = new boolean[]{sharedPref.getBoolean("dia13", false)};
        boolean[] dia014_done = new boolean[]{sharedPref.getBoolean("dia14", false)};

        boolean[] dia015_done = new boolean[]{sharedPref.getBoolean("dia15", false)};
        boolean[] dia016_done = new boolean[]{sharedPref.getBoolean("dia16", false)};
        boolean[] dia017_done = new boolean[]{sharedPref.getBoolean("dia17", false)};
        boolean[] dia018_done = new boolean[]{sharedPref.getBoolean("dia18", false)};
        boolean[] dia019_done = new boolean[]{sharedPref.getBoolean("dia19", false)};
        boolean[] dia020_done = new boolean[]{sharedPref.getBoolean("dia20", false)};
        boolean[] dia021_done = new boolean[]{sharedPref.getBoolean("dia21", false)};

        boolean[] dia022_done = new boolean[]{sharedPref.getBoolean("dia22", false)};
        boolean[] dia023_done = new boolean[]{sharedPref.getBoolean("dia23", false)};
        boolean[] dia024_done = new boolean[]{sharedPref.getBoolean("dia24", false)};
        boolean[] dia025_done = new boolean[]{sharedPref.getBoolean("dia25", false)};
        boolean[] dia026_done = new boolean[]{sharedPref.getBoolean("dia26", false)};
        boolean[] dia027_done = new boolean[]{sharedPref.getBoolean("dia27", false)};
        boolean[] dia028_done = new boolean[]{sharedPref.getBoolean("dia28", false)};

        // Take the exercise data of the first flagged day of plan 1
        if(dia01_done[0]) {
            title =Dia01.exerciseTitle14;
            description= Dia01.exerciseDesc14;
            gifUrl= Dia01.exerciseGif14;
            videoUrl= Dia01.exerciseVideo14;
            speechText=Dia01.exerciseTitle15;
            // Every branch sets the same six fields; duration is a String of seconds that is
            // parsed further down.
            duration = Dia01.exerciseSeconds;
        } else if (dia02_done[0]){
            title=Dia02.title41;
            description=Dia02.desc41;
            gifUrl=Dia02.gif41;
            videoUrl=Dia02.video41;
            speechText=Dia02.title42;
            duration = Dia02.exerciseSeconds;
        } else if (dia03_done[0]){
            title=Dia03.ex14Title;
            description=Dia03.ex14Desc;
            gifUrl=Dia03.ex14Gif;
            videoUrl=Dia03.ex14Video;
            speechText=Dia03.ex15Title;
            duration = Dia03.exerciseSeconds;
        } else if (dia04_done[0]) {
            title=Dia04.exercise14Title;
            description=Dia04.exercise14Description;
            gifUrl=Dia04.exercise14Gif;
            videoUrl=Dia04.exercise14Video;
            speechText=Dia04.exercise15Title;
            duration = Dia04.exerciseSeconds;
        } else if (dia05_done[0]){
            title=Dia05.title14;
            description=Dia05.desc14;
            gifUrl= Dia05.gifUrl14;
            videoUrl=Dia05.videoUrl14;
            speechText=Dia05.title15;
            duration = Dia05.exerciseSeconds;
        } else if (dia06_done[0]){
            title=Dia06.exerciseTitle14;
            description=Dia06.exerciseDesc14;
            gifUrl=Dia06.exerciseGif14;
            videoUrl=Dia06.exerciseVideo14;
            speechText=Dia06.exerciseTitle15;
            duration = Dia06.exerciseSeconds;
        } else if (dia07_done[0]){
            title=Dia07.exerciseTitle14;
            description=Dia07.exerciseDesc14;
            gifUrl=Dia07.exerciseGif14;
            videoUrl=Dia07.exerciseVideo14;
            speechText=Dia07.exerciseTitle15;
            duration = Dia07.exerciseSeconds;

        } else if (dia08_done[0]){
            title=Dia08.exerciseTitle14;
            description=Dia08.exerciseDesc14;
            gifUrl=Dia08.exerciseGif14;
            videoUrl=Dia08.exerciseVideo14;
            speechText=Dia08.exerciseTitle15;
            duration = Dia08.exerciseSeconds;
        } else if (dia09_done[0]){
            // Day 9 reads its Alt fields and exerciseTime instead of the numbered fields used by
            // most other days.
            title=Dia09.title30Alt;
            description=Dia09.description30Alt;
            gifUrl=Dia09.gifUrl30Alt;
            videoUrl=Dia09.videoUrl30Alt;
            speechText=Dia09.title39Alt;
            duration = Dia09.exerciseTime;
        } else if (dia010_done[0]){
            title=Dia10.exerciseTitle14;
            description=Dia10.exerciseDesc14;
            gifUrl=Dia10.exerciseGif14;
            videoUrl=Dia10.exerciseVideo14;
            speechText=Dia10.exerciseTitle15;
            duration = Dia10.exerciseSeconds;
        } else if (dia011_done[0]){
            title=Dia11.exercise14Title;
            description=Dia11.exercise14Desc;
            gifUrl=Dia11.exercise14Gif;
            videoUrl=Dia11.exercise14Video;
            speechText=Dia11.exercise15Title;
            duration = Dia11.exerciseSeconds;
        } else if (dia012_done[0]){
            title=Dia12.title14;
            description=Dia12.desc14;
            gifUrl=Dia12.gifUrl14;
            videoUrl=Dia12.videoUrl14;
            speechText=Dia12.title15;
            duration = Dia12.exerciseTime;
        } else if (dia013_done[0]){
            title=Dia13.ex14Title;
            description=Dia13.ex14Desc;
            gifUrl=Dia13.ex14Gif;
            videoUrl=Dia13.ex14Video;
            speechText=Dia13.ex15Title;
            duration = Dia13.exerciseSeconds;
        } else if (dia014_done[0]) {
            title = Dia14.title14;
            description = Dia14.desc14;
            gifUrl = Dia14.gif14;
            videoUrl = Dia14.video14;
            speechText=Dia14.title15;
            duration = Dia14.exerciseSeconds;
       } else if (dia015_done[0]) {
            title = Dia15.exerciseTitle14;
            description = Dia15.exerciseDesc14;
            gifUrl = Dia15.exerciseGif14;
            videoUrl = Dia15.exerciseVideo14;
            speechText=Dia15.exerciseTitle15;
            duration = Dia15.exerciseDurationSeconds;
        } else if (dia016_done[0]){
            title = Dia16.title14;
            description = Dia16.desc14;
            gifUrl = Dia16.gif14;
            videoUrl = Dia16.video14;
            speechText=Dia16.title15;
           duration = Dia16.secondsPerExercise;
        } else if (dia017_done[0]){
            title = Dia17.exerciseTitle14;
            description = Dia17.exerciseDesc14;
            gifUrl = Dia17.exerciseGif14;
            videoUrl = Dia17.exerciseVideo14;
            speechText=Dia17.exerciseTitle15;
            duration = Dia17.exerciseSeconds;
        } else if (dia018_done[0]){
           title = Dia18.exerciseTitle14;
           description = Dia18.exerciseDesc14;
           gifUrl = Dia18.exerciseGif14;
           videoUrl = Dia18.exerciseVideo14;
           speechText=Dia18.exerciseTitle15;
           duration = Dia18.exerciseSeconds;
        } else if (dia019_done[0]){
            title = Dia19.exerciseTitle14;
            description = Dia19.exerciseDesc14;
            gifUrl = Dia19.exerciseGif14;
            videoUrl = Dia19.exerciseVideo14;
            speechText=Dia19.exerciseTitle15;
            duration = Dia19.exerciseSeconds;
        } else if (dia020_done[0]){
            title = Dia20.ex14Title;
            description = Dia20.ex14Description;
            gifUrl = Dia20.ex14Gif;
            videoUrl = Dia20.ex14Video;
            speechText=Dia20.ex15Title;
            duration = Dia20.exerciseSeconds;

        } else if (dia021_done[0]) {
            title = Dia21.title14;
            description = Dia21.desc14;
            gifUrl = Dia21.gif14;
            videoUrl = Dia21.video14;
            speechText=Dia21.title15;
            duration = Dia21.exerciseSeconds;
        } else if (dia022_done[0]) {
            title = Dia22.exerciseTitle14;
            description = Dia22.exerciseDesc14;
            gifUrl = Dia22.exerciseGif14;
            videoUrl = Dia22.exerciseVideo14;
            speechText=Dia22.exerciseTitle15;
            duration = Dia22.exerciseSeconds;
         } else if (dia023_done[0]){
            title = Dia23.title14;
            description = Dia23.desc14;
            gifUrl = Dia23.gif14;
            videoUrl = Dia23.video14;
            speechText=Dia23.title15;
            duration = Dia23.exerciseSecs;
        } else if (dia024_done[0]){
            title = Dia24.exercise14Title;
            description = Dia24.exercise14Description;
            gifUrl = Dia24.exercise14Gif;
            videoUrl = Dia24.exercise14Video;
            speechText=Dia24.exercise15Title;
            duration = Dia24.exerciseSeconds;
        } else if (dia025_done[0]){
            title = Dia25.exerciseTitle14;
            description = Dia25.exerciseDesc14;
            gifUrl = Dia25.exerciseGif14;
            videoUrl = Dia25.exerciseVideo14;
            speechText=Dia25.exerciseTitle15;
            duration = Dia25.workSeconds;
        } else if (dia026_done[0]){
            title = Dia26.exTitle14;
            description = Dia26.exDesc14;
            gifUrl = Dia26.exGif14;
            videoUrl = Dia26.exVideo14;
            speechText=Dia26.exTitle15;
            duration = Dia26.exSeconds;
         } else if (dia027_done[0]){
            title = Dia27.exerciseTitle14;
            description = Dia27.exerciseDesc14;
            gifUrl = Dia27.exerciseGif14;
            videoUrl = Dia27.exerciseVideo14;
            speechText=Dia27.exerciseTitle15;
            duration = Dia27.exerciseSeconds;
        } else if (dia028_done[0]) {
            title = Dia28.exerciseTitle14;
            description = Dia28.exerciseDesc14;
            gifUrl = Dia28.exerciseGif14;
            videoUrl = Dia28.exerciseVideo14;
            speechText=Dia28.exerciseTitle15;
            duration = Dia28.exerciseSeconds;
        }

        TextView titulo = (TextView) root.findViewById(R.id.titulo);
        gifView = (GifImageView) root.findViewById(R.id.gifImageView);

        // Loads the selected day's gifUrl into gifView; onStart, onPause and onStop later start
        // and stop its animation.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        titulo.setText(title);
        // Final copies let the anonymous info listener pass along the values chosen above.
        final String titleText = title;
        final String descriptionText = description;
        final String gifLink = gifUrl;
        final String videoLink = videoUrl;


        // The icon is looked up by the ejer14 id. Its height of 100 is in pixels and is applied at
        // the view's first layout pass.
        ImageView ejer6 = (ImageView) root.findViewById(R.id.ejer14);
        ejer6.setImageResource(R.drawable.ic_tool_8);
        ejer6.getLayoutParams().height = 100;

        LinearLayout info = (LinearLayout) root.findViewById(R.id.info);
            info.setOnClickListener(new View.OnClickListener() {
                // Stops the GIF and sets paused, so the countdown cancels on its next tick. It
                // then opens DetailActCls with the extras titulo, desc, gif and video. Coming back
                // does not restart the timer; continuar must be pressed.
                public void onClick(View view) {


                    gifView.stopAnimation();
                    paused = true;

                    Intent nextScreen = new Intent(getContext(), DetailActCls.class);
                        nextScreen.putExtra("titulo", titleText);
                        nextScreen.putExtra("desc", descriptionText);
                        nextScreen.putExtra("gif", gifLink);
                        nextScreen.putExtra("video", videoLink);
                    startActivity(nextScreen);
                }
            });

            // Must be assigned before durationSeconds and the first countdown, since the finish
            // path and every listener read it.
            preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            // Throws NumberFormatException if duration is not a plain integer string, for example
            // when it is null.
            durationSeconds = Integer.parseInt(duration);


            ImageView continuar = (ImageView) root.findViewById(R.id.continuar);
                continuar.setOnClickListener(new View.OnClickListener() {
                    // Resumes from remainingMillis. It clears both flags, bumps timerGeneration
                    // and starts a new countdown that holds the new value. Pressing it while a
                    // countdown is still running also works: the older one sees the higher
                    // generation on its next tick and cancels, and the new one restarts from the
                    // last tick's time.
                    public void onClick(View view) {
                        gifView.startAnimation();
                        paused = false;
                        navigating = false;
                        long tiempo = remainingMillis;
                        final int generation = ++timerGeneration;
                        new CountdownTimer(tiempo, 100) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                // paused and navigating stop this countdown after a user action,
                                // and a generation mismatch means a later continuar has replaced
                                // it.
                                if (paused || navigating || generation != timerGeneration) {
                                    cancel();
                                    return;
                                }
                                // The integer division truncates, so 29950 ms shows 29.
                                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                                // Gives the percentage of the full duration that is left. With 30
                                // s the divisor is 300, so 30000 ms gives 100 and 15000 ms gives
                                // 50. Because the divisor always uses the full duration, a resumed
                                // countdown continues from where the bar was.
                                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                                progressBar.setProgress(progress);
                                remainingMillis = millisUntilFinished;
                            }

                            @Override
                            public void onFinish() {
                                // A finish counts only if no later resume, pause or arrow
                                // happened; otherwise it is silently dropped.
                                if (generation == timerGeneration && !paused && !navigating) {
                                    onTimerFinished();
                                }
                            }
                        }.start();

                        // Speaks sn_weiter when "voz" is true or has never been set.
                        if (preferences.getBoolean("voz", true)) {
                            String sn_weiter = getResources().getString(R.string.sn_weiter);
                            speaker.speak(sn_weiter);
                        }
                    }
                });

            ImageView pausa = (ImageView) root.findViewById(R.id.pausa);
                pausa.setOnClickListener(new View.OnClickListener() {
                    // Stops the GIF, optionally speaks sn_pause, then sets paused. The countdown
                    // stops at its next tick, and remainingMillis keeps that tick's value for
                    // continuar.
                    public void onClick(View view) {
                        gifView.stopAnimation();
                        if (preferences.getBoolean("voz", true)) {
                            String str = getResources().getString(R.string.sn_pause);
                            speaker.speak(str);
                        }
                        paused = true;
                    }
                });

        ImageView anterior = (ImageView) root.findViewById(R.id.left);
            anterior.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Both flags are set before the replace, so a live countdown cancels itself
                    // and cannot call onTimerFinished after this fragment leaves.
                    paused = true;
                    navigating = true;
                    if (preferences.getBoolean("voz", true)) {
                        String str = getResources().getString(R.string.pausa);
                        // Announces the pausa string followed by this exercise's own title, not
                        // speechText.
                        speaker.speak(str + title);
                    }
                    Fragment fragment = new ExercisePauseFragment3();
                    replaceFragment(fragment);
                }
            });

        ImageView siguiente = (ImageView) root.findViewById(R.id.right);
            siguiente.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Works like the left arrow, but it announces speechText and goes to
                    // ExercisePauseFragment4, the same target as a finished countdown.
                    paused = true;
                    navigating = true;
                    if (preferences.getBoolean("voz", true)) {
                        String str = getResources().getString(R.string.pausa);
                        speaker.speak(str + speechText);
                    }
                    Fragment fragment = new ExercisePauseFragment4();
                    replaceFragment(fragment);
                }
            });

        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the shrinking progress value drains from the opposite side of
        // the bar.
        progressBar.setRotation(180);
        timerText = (TextView) root.findViewById(R.id.timer);

            // Created only after the listeners are wired; that order is fine because they use
            // speaker only when a click arrives.
            speaker = new TtsSpeaker();
            speaker.init(getContext());

        // For example, a duration of "30" gives 30000 ms.
        int durationMillis = durationSeconds * 1000;

            // The first countdown starts as soon as the view is built and ticks every 100 ms, with
            // the same progress formula as a resumed one.
            new CountdownTimer(durationMillis, 100) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // A non-zero timerGeneration means continuar has started a newer countdown, so
                    // this one cancels itself.
                    if (paused || navigating || timerGeneration != 0) {
                        cancel();
                        return;
                    }
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds*10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    // Finishes into onTimerFinished only if no resume ever happened and the
                    // fragment was not paused or left.
                    if (timerGeneration == 0 && !paused && !navigating) {
                        onTimerFinished();
                    }
                }
            }.start();



        return root;
    }

    /**
     * Reached only from a countdown's onFinish once its guards pass. It empties the bar and plays
     * the alert when "pito" is true or unset. It speaks pausa plus speechText when "voz" allows,
     * then moves to ExercisePauseFragment4.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String stext = getResources().getString(R.string.pausa);
            String sneweil = speechText;
            speaker.speak(stext + sneweil);
        }
        Fragment fragment = new ExercisePauseFragment4();
        replaceFragment(fragment);
    }

    /**
     * Swaps whatever is shown in content_main of the parent fragment manager. No addToBackStack
     * call is made, so Back does not restore this fragment, and commit schedules the swap instead
     * of running it at once.
     */
    public void replaceFragment(Fragment someFragment) {
       androidx.fragment.app.FragmentTransaction transaction =getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }


    @Override
    public void onPause() {
        // Setting paused cancels the countdown at its next tick. Nothing clears the flag on
        // return, so the timer stays stopped until continuar is pressed.
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        // Restarts only the GIF animation; the countdown is not resumed here.
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        // Stops the GIF while the fragment is not visible; paused was already set by onPause,
        // which runs before onStop.
        super.onStop();
        gifView.stopAnimation();
    }
}
