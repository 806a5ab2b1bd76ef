/*
 * Shows one timed item picked from 28 preference flags: onCreateView reads the flags from the
 * "EstPlan2" file and takes the first matching day class's title, description, GIF, video,
 * follow-up text and duration, shows them, and starts a countdown. The countdown, the pause, info
 * and arrow buttons and onPause share the fields paused, navigating and remainingMillis. The
 * buttons only set the flags, and each running countdown cancels itself on its next tick when
 * either flag is set. When a countdown ends with no flag set, finishExercise plays a sound and
 * speaks text according to the "pito" and "voz" settings, then replaces this fragment with a pause
 * screen.
 */
package app.exercise5;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.pause.ExercisePauseFragment3;
import app.exercise.pause.Plan2PauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Every lifecycle override and listener below assumes onCreateView has already run, because that
 * method sets gifView, preferences, progressBar, timerText and speechHelper.
 */
public class ExerciseFragment4 extends Fragment{
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Created and initialised near the end of onCreateView. finishExercise and the button
     * listeners call speak on it, so they depend on that having run.
     */
    private TtsSpeaker speechHelper = null;
    /**
     * Set by pause, info, both arrows and onPause, and cleared only by the continue button. A
     * running countdown that sees it true cancels itself on its next tick.
     */
    private boolean paused = false;
    /**
     * Set only by the two arrow buttons, which also replace this fragment. It keeps onFinish from
     * calling finishExercise after an arrow press, so that press is the only fragment replacement.
     */
    private boolean navigating = false;
    /**
     * Holds the current countdown. The continue button cancels and replaces it, so only the newest
     * one keeps updating the views.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran with no flag set, for example 12400 after a tick
     * at 12.4 s. The continue button restarts from this value, and it stays 0 until the first such
     * tick.
     */
    private long remainingMillis = 0L;
    /**
     * Filled by the day-flag branch in onCreateView. title is shown and is spoken by the left
     * arrow, instructions is spoken at the end and by the right arrow, and all four of title,
     * description, gifUrl and videoUrl go to the info screen.
     */
    String videoUrl, instructions, gifUrl, title, description;
    /**
     * Static, so one value is shared by all instances of this class. If no day flag matches in
     * onCreateView, it keeps whatever an earlier instance stored, and it must hold a decimal
     * integer string for the parseInt there.
     */
    public static String durationText;
    /**
     * Whole seconds parsed from durationText. It sets the first countdown's length and is the
     * divisor in the progress calculation, so it must be positive.
     */
    private int durationSeconds;

    private SharedPreferences preferences;


    /**
     * Called from onFinish of a countdown that ran with no flag set. It empties the progress bar,
     * gives the optional sound and speech cues, then replaces this fragment with the pause screen,
     * and it needs preferences and speechHelper from onCreateView.
     */
    private void finishExercise() {
        // Progress is only written on ticks, so the bar is cleared explicitly here at the end.
        progressBar.setProgress(0);

        // Both the "pito" and "voz" keys default to true, so the sound and speech play when the
        // settings have never been saved.
        if (preferences.getBoolean("pito", true) == true){
            AlertSound.playAlert(getContext());
        }
        //TTS Playing
        if (preferences.getBoolean("voz", true) == true) {
            String value = null;
            value = getResources().getString(R.string.pausa);
            String currentValue = instructions;
            // Speaks the R.string.pausa text followed directly by instructions, with no separator
            // added between them.
            speechHelper.speak(value + currentValue);

        }
        // This is the same destination as the right arrow, so ending on time and skipping forward
        // lead to the same screen.
        showFragment(new ExercisePauseFragment3());

    }

    // inflater inflates layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the screen in a fixed order: choose content from the day flags, fill the views,
        // wire the listeners, read the settings, parse the duration, look up the progress bar and
        // timer text, create the speech helper, and finally start the countdown. The countdown
        // goes last because its ticks write to progressBar and timerText.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        //SharedPreferences
        SharedPreferences prefs = getActivity().getSharedPreferences("EstPlan2",Context.MODE_PRIVATE);

        // Each flag is read once from the "EstPlan2" file. dia01 defaults to true and the rest to
        // false, so with nothing saved the dia01 content is used, and only element 0 of each array
        // is read.
        boolean[] dia01 = {prefs.getBoolean("dia01", true)};
        boolean[] dia02 = {prefs.getBoolean("dia02", false)};
        boolean[] dia03 = {prefs.getBoolean("dia03", false)};
        boolean[] dia04 = {prefs.getBoolean("dia04", false)};
        boolean[] dia05 = {prefs.getBoolean("dia05", false)};
        boolean[] dia06 = {prefs.getBoolean("dia06", false)};
        boolean[] dia07 = {prefs.getBoolean("dia07", false)};
        boolean[] dia08 = {prefs.getBoolean("dia08", false)};
        boolean[] dia09 = {prefs.getBoolean("dia09", false)};
        boolean[] dia10 = {prefs.getBoolean("dia10", false)};
        boolean[] dia11 = {prefs.getBoolean("dia11", false)};
        boolean[] dia12 = {prefs.getBoolean("dia12", false)};
        boolean[] dia13 = {prefs.getBoolean("dia13", false)};
        boolean[] dia14 = {prefs.getBoolean("dia14", false)};
        boolean[] dia15 = {prefs.getBoolean("dia15", false)};
        boolean[] dia16 = {prefs.getBoolean("dia16", false)};
        boolean[] dia17 = {prefs.getBoolean("dia17", false)};
        boolean[] dia18 = {prefs.getBoolean("dia18", false)};
        boolean[] dia19 = {prefs.getBoolean("dia19", false)};
        boolean[] dia20 = {prefs.getBoolean("dia20", false)};
        boolean[] dia21 = {prefs.getBoolean("dia21", false)};
        boolean[] dia22 = {prefs.getBoolean("dia22", false)};
        boolean[] dia23 = {prefs.getBoolean("dia23", false)};
        boolean[] dia24 = {prefs.getBoolean("dia24", false)};
        boolean[] dia25 = {prefs.getBoolean("dia25", false)};
        boolean[] dia26 = {prefs.getBoolean("dia26", false)};
        boolean[] dia27 = {prefs.getBoolean("dia27", false)};
        boolean[] dia28 = {prefs.getBoolean("dia28", false)};


        // The chain picks the lowest-numbered flag that is true, so if both dia03 and dia07 are
        // set, dia03 wins. If none is true, the five instance fields keep their null defaults and
        // durationText keeps its static value.
        if (dia01[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.exerciseTitle12;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.exerciseDesc12;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.exerciseGif12;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.exerciseVideo12;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.exerciseTitle13;
            // Here instructions comes from the field numbered one above the title's (Title13
            // beside Title12), and the same pairing runs through the other branches.
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.exerciseSeconds;
        } else if (dia02[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.title12;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.desc12;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.gif12;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.video12;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.title13;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.exerciseSeconds;
        }else if (dia03[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.exerciseTitle12;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.exerciseDesc12;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.exerciseGif12;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.exerciseVideo12;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.exerciseTitle13;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.exerciseSeconds;
        }else if (dia04[0] == true) {
            // Field names differ between day classes (numbered 20 and 21 here, with other suffixes
            // in later days), so each branch must name its own fields.
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.exerciseTitle20;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.exerciseDesc20;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.exerciseGif20;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.exerciseVideo20;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.exerciseTitle21;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.exerciseSeconds;
        }  else if (dia05[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.title12;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.desc12;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.gif12;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.video12;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.title13;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.exerciseSecs;
        } else if (dia06[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.title12;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.desc12;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.gif12;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.video12;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.title13;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.exerciseSecs;
        } else if (dia07[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.exerciseTitle12;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.exerciseDesc12;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.exerciseGif12;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.exerciseVideo12;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.exerciseTitle13;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.workSeconds;
        } else if (dia08[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.titleExercise12;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.descExercise12;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.gifExercise12;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.videoExercise12;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.titleExercise13;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.exerciseSeconds;
        } else if (dia09[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.title12;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.desc12;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.gif12;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.video12;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.title13;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.exerciseSeconds;
        } else if (dia10[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.title12;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.desc12;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.gif12Url;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.video12Url;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.title13;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.exerciseSecs;
        } else if (dia11[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.exerciseTitle12;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.exerciseDesc12;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.exerciseGif12;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.exerciseVideo12;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.exerciseTitle13;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.workSeconds;
        } else if (dia12[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.exerciseTitle12;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.exerciseDesc12;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.exerciseGif12;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.exerciseVideo12;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.exerciseTitle13;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.workSeconds;
        } else if (dia13[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.exerciseTitle12;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.exerciseDesc12;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.exerciseGif12;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.exerciseVideo12;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.exerciseTitle13;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.exerciseSeconds;
        } else if (dia14[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14.title12;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14.desc12;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14.gifUrl12;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14.videoUrl12;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14.title13;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14.exerciseSeconds;
        } else if (dia15[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.title12;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.desc12;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.gif12;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.video12;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.title13;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.exerciseTime;
        } else if (dia16[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.titleEst76;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.descEst76;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.gifEst76;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.videoEst76;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.titleEst77;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.timeExercise;
        } else if (dia17[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.title12;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.desc12;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.gif12;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.video12;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.title13;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.exerciseSeconds;
        } else if (dia18[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.exerciseTitle12;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.exerciseDesc12;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.exerciseGif12;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.exerciseVideo12;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.exerciseTitle13;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.exerciseSeconds;
        } else if (dia19[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.exerciseTitle12;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.exerciseDesc12;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.exerciseGif12;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.exerciseVideo12;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.exerciseTitle13;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.secsExercise;
        } else if (dia20[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.title012;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.desc012;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.gif012;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.est012;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.title013;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.exerciseSeconds;
        } else if (dia21[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.title12;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.desc12;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.gif12;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.video12;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.title13;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.exerciseSeconds;
        } else if (dia22[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.exercise12Title;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.exercise12Description;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.exercise12Gif;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.exercise12Video;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.exercise13Title;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.exerciseSeconds;
        } else if (dia23[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.title12;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.desc12;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.gifUrl12;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.videoUrl12;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.title13;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.exerciseSecs;
        } else if (dia24[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.exercise12Title;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.exercise12Desc;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.exercise12Gif;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.exercise12Video;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.exercise13Title;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.exerciseSeconds;
        } else if (dia25[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25.ex12Title;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25.ex12Desc;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25.ex12Gif;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25.ex12Video;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25.ex13Title;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25.exerciseSeconds;
        } else if (dia26[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.exercise12Title;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.exercise12Description;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.exercise12Gif;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.exercise12Video;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.exercise13Title;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.exerciseSeconds;
        } else if (dia27[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseTitle12;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseDesc12;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseGif12;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseVideo12;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseTitle13;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseSeconds;
        } else if (dia28[0] == true) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseTitle12;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseDesc12;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseGif12;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseVideo12;
            instructions = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseTitle13;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseSeconds;
        }

        // These final copies are captured by the info listener and keep the values chosen above.
        final String titleValue = title;
        final String descValue = description;
        final String gifValue = gifUrl;
        final String videoValue = videoUrl;

        TextView titulo = (TextView) view.findViewById(R.id.titulo);
        titulo.setText(titleValue);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        // Loads the chosen GIF URL into the view. onStart, onStop, onPause and the buttons then
        // start and stop its animation.
        ImageLoader.with(this).load(gifValue).into(gifView);

        ImageView mImage6 = (ImageView) view.findViewById(R.id.ejer12);
        mImage6.setImageResource(R.drawable.ic_tool_8);
        // Sets the height to 100 pixels before the view is first laid out.
        mImage6.getLayoutParams().height = 100;

        LinearLayout goInfo = (LinearLayout) view.findViewById(R.id.info);
        goInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the detail screen stops the animation and, through the flag, the
                // countdown. On return, onStart restarts the animation, but the countdown stays
                // stopped until continue is pressed.
                gifView.stopAnimation();
                paused = true;
                // Passes the four captured values to DetailActCls under the keys "titulo", "desc",
                // "gif" and "video".
                Intent in = new Intent(getContext(), DetailActCls.class);
                in.putExtra("titulo",titleValue);
                in.putExtra("desc",descValue);
                in.putExtra("gif",gifValue);
                in.putExtra("video",videoValue);
                startActivity(in);
            }
        });

        //SharedPreferences: Pito y Voz
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        //Seconds
        durationSeconds = Integer.parseInt(durationText);

        // The continue button restarts timing from the value stored by the last unflagged tick.
        ImageView continuarBtn = (ImageView) view.findViewById(R.id.continuar);
        continuarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both flags so ticks update the views again and onFinish can end the step.
                gifView.startAnimation();
                paused = false;
                navigating = false;
                // After a pause at 12400 ms, for example, the new countdown runs 12.4 seconds, not
                // the full duration. Until a first tick has run, this value is 0.
                final long startFrom = remainingMillis;
                // The old countdown cancels itself only while a flag is set, and the flags were
                // just cleared, so it is cancelled here to keep two countdowns from writing
                // remainingMillis and the views at once.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startFrom, 100) {


                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Uses the same flag check as the first countdown, so a later pause, info
                        // or arrow press stops this one as well.
                        if (paused || navigating) {
                            cancel();
                        } else {
                            // Integer division truncates, so 12400 ms shows 12.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining time as a percentage of the exercise duration
                            int i = (int)(millisUntilFinished/(durationSeconds * 10));
                            // With durationSeconds at 30 the divisor is 300, so 12400 ms gives 41.
                            // The divisor stays the full duration, so the bar carries on from
                            // where it stopped instead of refilling.
                            progressBar.setProgress(i);
                            remainingMillis = millisUntilFinished;
                        }

                    }

                    @Override
                    public void onFinish() {
                        // A flag set after the last tick would otherwise let finishExercise
                        // replace the screen.
                        if (paused || navigating) return;
                        finishExercise();
                    }
                }.start();
                // The continue cue is spoken after the countdown has started, and only when "voz"
                // is true or unset.
                if (preferences.getBoolean("voz", true) == true) {
                    String value = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(value);
                }
            }
        });

        ImageView pausaBtn = (ImageView) view.findViewById(R.id.pausa);
        pausaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing only stops the animation and sets the flag. The countdown stops itself
                // on its next tick, and remainingMillis keeps the value from the tick before that.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true) == true) {
                    String value = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(value);
                }
                paused = true;
            }
        });

        // Both flags are set before the screen is replaced, so neither a tick nor onFinish runs
        // finishExercise afterwards. Unlike the right arrow and finishExercise, which speak
        // instructions, this speech uses the current title.
        ImageView siguiente = view.findViewById(R.id.left);
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true) == true){
                    String value = null;
                    value = getResources().getString(R.string.pausa);
                    String currentValue = title;
                    speechHelper.speak(value + currentValue);

                }
                // No arguments are passed to this pause screen; this fragment hands it nothing.
                showFragment(new Plan2PauseFragment());
            }
        });

        // The right arrow leads to the same pause screen as a finished countdown, but skips the
        // sound cue and the progress reset in finishExercise.
        ImageView siguiente2 = view.findViewById(R.id.right);
        siguiente2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true) == true) {
                    String value = getResources().getString(R.string.pausa);
                    String currentValue = instructions;
                    speechHelper.speak(value + currentValue);
                }
                showFragment(new ExercisePauseFragment3());

            }
        });

        // Looked up after the listeners are wired but before the countdown starts, since ticks and
        // finishExercise write to it.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotating 180 degrees draws the bar from the opposite end, so the filled part shrinks
        // from that side as progress falls.
        progressBar.setRotation(180);

        timerText = (TextView) view.findViewById(R.id.timer);

        ///TTS Instance
        speechHelper = new TtsSpeaker();
        // Initialised before the countdown starts. Every speak call in this class goes through
        // this one instance.
        speechHelper.init(getContext());

        // The first countdown runs the full duration in 100 ms steps. For 30 seconds that is 30000
        // ms, so the first tick sets the bar near 100.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The pause, info, navigation buttons and onPause stop this countdown only through
                // these flags. It calls cancel() on its next tick rather than being cancelled from
                // outside.
                if (paused || navigating) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Remaining time as a percentage of the exercise duration
                    int i = (int)(millisUntilFinished/(durationSeconds * 10));
                    progressBar.setProgress(i);
                    // The continue button reads this value when it builds the next countdown.
                    remainingMillis = millisUntilFinished;
                }

            }

            @Override
            public void onFinish() {
                // Returns without finishing while paused or navigating, so only an uninterrupted
                // countdown calls finishExercise.
                if (paused || navigating) return;
                finishExercise();
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets paused, which halts the countdown on its next tick. onStart later restarts only the
        // animation, so the user must press continue to resume timing.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateView, so gifView is already set. This also restarts the animation on
        // return from DetailActCls.
        gifView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Balances onStart so the animation does not keep running once the fragment is stopped.
        gifView.stopAnimation();
    }

    public void showFragment(Fragment fragment) {
        // Swaps the fragment inside the parent manager's R.id.content_main container. No
        // back-stack entry is added, so Back does not bring this fragment back, and commit()
        // applies the change asynchronously.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
