/*
 * Shows a rest countdown between two exercises of the Plan2 routine and then moves on to the next
 * exercise screen. It reads the dia01 to dia28 flags from the "EstPlan2" preferences, picks the
 * first one set, and copies that Dias class's titles, media links and rest length into fields. A
 * CountdownTimer ticks every 100 ms, updating a seconds label and a progress bar. The buttons for
 * pause, info, left, right and continue share the isPaused, isLeaving and remainingMillis fields
 * with the timer. The timer checks the two flags on each tick and cancels itself when either is
 * set. Continue starts a new timer from the saved remainingMillis.
 */
package app.exercise.pause;

import android.content.Context;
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

import app.exercise5.ExerciseFragment13;
import app.exercise5.ExerciseFragment2;
import app.timer.CountdownTimer;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class ExercisePauseFragment extends Fragment {

    /**
     * Whole seconds left, rewritten on every tick that is not paused or leaving.
     */
    private TextView timerText;
    /**
     * Drains toward 0 as the rest runs out. Each countdown sets it from the remaining time
     * relative to the full rest length.
     */
    private ProgressBar progressBar;
    /**
     * Animated preview of the upcoming exercise. The lifecycle callbacks and the pause, info and
     * continue buttons start and stop it.
     */
    private GifImageView gifView;
    /**
     * Full rest length parsed from durationText. It sets the first countdown's length and is also
     * the divisor for the progress of every later countdown. Because of that, a resumed countdown
     * still shows progress against the whole rest, not against what was left.
     */
    private int durationSeconds;
    /**
     * Default app preferences. The "voz" key (default true) gates every spoken phrase, and "pito"
     * (default true) gates the end-of-rest alert sound.
     */
    private SharedPreferences preferences;
    /**
     * Created and initialised in onCreateView before any button can call speak on it.
     */
    private app.timer.TtsSpeaker voiceHelper = null;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by continue. While it is true,
     * a running countdown cancels itself on its next tick and its onFinish returns early.
     */
    private boolean isPaused = false;
    /**
     * Set by the left and right buttons as the fragment is being replaced. It has the same effect
     * on countdowns as isPaused, and continue clears it again.
     */
    private boolean isLeaving = false;
    /**
     * Last remaining time recorded by a tick, in milliseconds. Continue resumes from it. It stays
     * 0 until a tick runs.
     */
    private long remainingMillis = 0;
    /**
     * This is the countdown started last, so a new one can stop it before taking its place.
     */
    private CountdownTimer countdown;
    /**
     * Static, so its value is shared by all instances. If no day flag matches, it keeps whatever
     * an earlier onCreateView stored.
     */
    public static String durationText;
    /**
     * Filled by the day branch in onCreateView. They stay null when no flag is set, because they
     * are instance fields.
     */
    String previousTitle, gifUrl, videoUrl, title, description;

    /**
     * Builds the screen, picks the day's exercise data, wires the buttons and starts the first
     * countdown. All of this happens on every view creation, so recreating the view starts the
     * rest from its full length again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Private store holding one boolean per day of the plan.
        SharedPreferences Dias = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);

        // dia01 defaults to true and the later keys default to false. So when nothing has been
        // saved yet, day 1 is the one chosen.
        boolean[] Dia01START = {Dias.getBoolean("dia01", true)};
        // An absent key reads as false, so only a day whose flag was actually stored as true can
        // win over an earlier one.
        boolean[] Dia02START = {Dias.getBoolean("dia02", false)};
        boolean[] Dia03START = {Dias.getBoolean("dia03", false)};
        boolean[] Dia04START = {Dias.getBoolean("dia04", false)};
        boolean[] Dia05START = {Dias.getBoolean("dia05", false)};
        boolean[] Dia06START = {Dias.getBoolean("dia06", false)};
        boolean[] Dia07START = {Dias.getBoolean("dia07", false)};
        boolean[] Dia08START = {Dias.getBoolean("dia08", false)};
        boolean[] Dia09START = {Dias.getBoolean("dia09", false)};
        boolean[] Dia010START = {Dias.getBoolean("dia10", false)};
        boolean[] Dia011START = {Dias.getBoolean("dia11", false)};
        boolean[] Dia012START = {Dias.getBoolean("dia12", false)};
        boolean[] Dia013START = {Dias.getBoolean("dia13", false)};
        boolean[] Dia014START = {Dias.getBoolean("dia14", false)};
        boolean[] Dia015START = {Dias.getBoolean("dia15", false)};
        boolean[] Dia016START = {Dias.getBoolean("dia16", false)};
        boolean[] Dia017START = {Dias.getBoolean("dia17", false)};
        boolean[] Dia018START = {Dias.getBoolean("dia18", false)};
        boolean[] Dia019START = {Dias.getBoolean("dia19", false)};
        boolean[] Dia020START = {Dias.getBoolean("dia20", false)};
        boolean[] Dia021START = {Dias.getBoolean("dia21", false)};
        boolean[] Dia022START = {Dias.getBoolean("dia22", false)};
        boolean[] Dia023START = {Dias.getBoolean("dia23", false)};
        boolean[] Dia024START = {Dias.getBoolean("dia24", false)};
        boolean[] Dia025START = {Dias.getBoolean("dia25", false)};
        boolean[] Dia026START = {Dias.getBoolean("dia26", false)};
        boolean[] Dia027START = {Dias.getBoolean("dia27", false)};
        boolean[] Dia028START = {Dias.getBoolean("dia28", false)};

        // Determine which day is active and get corresponding values
        if (Dia01START[0]) {
            // The chain tests dia01 first and stops at the first true flag. For example, with
            // dia01 and dia05 both true, only the Dia01 values are loaded. Only one set flag gives
            // a predictable result.
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.exerciseTitle09;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.exerciseTitle10;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.exerciseDesc10;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.exerciseGif10;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.exerciseVideo10;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.restSeconds;
        } else if (Dia02START[0]) {
            // Each Dias class names its fields differently, so every branch spells out its own
            // fields even though they all fill the same six values.
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.title9;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.title10;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.desc10;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.gif10;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.video10;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.restSeconds;
        } else if (Dia03START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.exerciseTitle09;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.exerciseTitle10;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.exerciseDesc10;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.exerciseGif10;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.exerciseVideo10;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.restSeconds;
        } else if (Dia04START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.exerciseTitle17;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.exerciseTitle18;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.exerciseDesc18;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.exerciseGif18;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.exerciseVideo18;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.restSeconds;
        } else if (Dia05START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.title9;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.title10;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.desc10;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.gif10;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.video10;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.restSecs;
        } else if (Dia06START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.title9;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.title10;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.desc10;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.gif10;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.video10;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.restSecs;
        } else if (Dia07START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.exerciseTitle9;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.exerciseTitle10;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.exerciseDesc10;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.exerciseGif10;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.exerciseVideo10;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.restSeconds;
        } else if (Dia08START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.titleExercise09;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.titleExercise10;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.descExercise10;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.gifExercise10;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.videoExercise10;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.restSeconds;
        } else if (Dia09START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.title9;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.title10;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.desc10;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.gif10;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.video10;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.restSeconds;
        } else if (Dia010START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.title09;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.title10;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.desc10;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.gif10Url;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.video10Url;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.restSecs;
        } else if (Dia011START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.exerciseTitle9;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.exerciseTitle10;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.exerciseDesc10;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.exerciseGif10;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.exerciseVideo10;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.restSeconds;
        } else if (Dia012START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.exerciseTitle9;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.exerciseTitle10;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.exerciseDesc10;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.exerciseGif10;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.exerciseVideo10;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.restSeconds;
        } else if (Dia013START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.exerciseTitle9;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.exerciseTitle10;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.exerciseDesc10;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.exerciseGif10;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.exerciseVideo10;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.restSeconds;
        } else if (Dia014START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14.title09;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14.title10;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14.desc10;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14.gifUrl10;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14.videoUrl10;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14.restSeconds;
        } else if (Dia015START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.title9;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.title10;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.desc10;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.gif10;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.video10;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.restTime;
        } else if (Dia016START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.titleEst66;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.titleEst69;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.descEst69;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.gifEst69;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.videoEst69;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.timeRest;
        } else if (Dia017START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.title09;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.title10;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.desc10;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.gif10;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.video10;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.restSeconds;
        } else if (Dia018START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.exerciseTitle9;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.exerciseTitle10;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.exerciseDesc10;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.exerciseGif10;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.exerciseVideo10;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.restSeconds;
        } else if (Dia019START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.exerciseTitle9;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.exerciseTitle10;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.exerciseDesc10;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.exerciseGif10;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.exerciseVideo10;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.secsRest;
        } else if (Dia020START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.title09;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.title010;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.desc010;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.gif010;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.est010;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.restSeconds;
        } else if (Dia021START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.title09;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.title10;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.desc10;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.gif10;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.video10;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.restSeconds;
        } else if (Dia022START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.exercise9Title;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.exercise10Title;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.exercise10Description;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.exercise10Gif;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.exercise10Video;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.restSeconds;
        } else if (Dia023START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.title09;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.title10;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.desc10;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.gifUrl10;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.videoUrl10;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.restSecs;
        } else if (Dia024START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.exercise09Title;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.exercise10Title;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.exercise10Desc;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.exercise10Gif;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.exercise10Video;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.restSeconds;
        } else if (Dia025START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25.ex09Title;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25.ex10Title;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25.ex10Desc;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25.ex10Gif;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25.ex10Video;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25.restSeconds;
        } else if (Dia026START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.exercise9Title;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.exercise10Title;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.exercise10Description;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.exercise10Gif;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.exercise10Video;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.restSeconds;
        } else if (Dia027START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseTitle09;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseTitle10;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseDesc10;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseGif10;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseVideo10;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.restSeconds;
        } else if (Dia028START[0]) {
            previousTitle = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseTitle9;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseTitle10;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseDesc10;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseGif10;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseVideo10;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.restSeconds;
        }

        // Headline shows the upcoming exercise's title, not the one just finished.
        TextView titleText = view.findViewById(R.id.titulo);
        titleText.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // ImageLoader fetches gifUrl into the GifImageView. onStart, pause and continue then
        // control the animation.
        ImageLoader.with(this).load(gifUrl).into(gifView);
        ImageView imageView10 = view.findViewById(R.id.ejer10);
        imageView10.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and replaces all of its colour with the tint.
        imageView10.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout params height is in pixels, so the same 100 looks smaller on denser screens.
        imageView10.getLayoutParams().height = 100;

        // Final snapshots of the chosen values, so the info button's listener sends exactly what
        // was picked when the view was built.
        final String titleCopy = title;
        final String descCopy = description;
        final String gifCopy = gifUrl;
        final String videoCopy = videoUrl;

        LinearLayout infoBtn = view.findViewById(R.id.info);
        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the details pauses the rest. The running countdown sees isPaused on its
                // next tick and cancels, so only continue starts it again.
                gifView.stopAnimation();
                isPaused = true;
                // The detail activity receives the exercise under the keys "titulo", "desc", "gif"
                // and "video". It must read the same keys.
                Intent i = new Intent(getContext(), stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls.class);
                i.putExtra("titulo", titleCopy);
                i.putExtra("desc", descCopy);
                i.putExtra("gif", gifCopy);
                i.putExtra("video", videoCopy);
                startActivity(i);
            }
        });

        TextView pauseText = view.findViewById(R.id.textPausa);
        // Fixed label from resources, shown above the countdown.
        pauseText.setText(R.string.preparate);

        // Read once here. The button listeners and timer callbacks look up "voz" and "pito" on
        // each use, so a changed setting takes effect at the next event.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException for text that is not a plain integer, such
        // as "30s" or an empty string. Each Dias rest value must therefore be digits such as "30".
        durationSeconds = Integer.parseInt(durationText);
        progressBar = view.findViewById(R.id.progressBar);
        // Turning the bar 180 degrees makes it fill from the opposite end, so the drain runs in
        // the other direction.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // The speaker is created for this view and initialised before any listener can speak
        // through it.
        voiceHelper = new app.timer.TtsSpeaker();
        voiceHelper.init(getContext());

        // Seconds to milliseconds for the timer. For example, a rest of "30" gives 30 * 1000 =
        // 30000 ms.
        long duration = durationSeconds * 1000;

        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause only freezes the animation and sets the flag. The countdown cancels on its
                // next tick, at most about 100 ms later, and remainingMillis keeps the last value
                // it recorded.
                gifView.stopAnimation();
                isPaused = true;
                // The spoken pause message depends on the "voz" setting, which defaults to on.
                if (preferences.getBoolean("voz", true)) {
                    String pauseMsg = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(pauseMsg);
                }
            }
        });

        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the replacement is committed. Any countdown callback
                // that runs during the switch then cancels or returns instead of starting another
                // transaction.
                isPaused = true;
                isLeaving = true;
                if (preferences.getBoolean("voz", true)) {
                    String prevTitle = previousTitle;
                    // Speaks the title of the exercise before this rest, matching the move to
                    // ExerciseFragment13.
                    voiceHelper.speak(prevTitle);
                }
                showFragment(new ExerciseFragment13());
            }
        });

        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flag handling as the left button, but it speaks the upcoming title and
                // shows ExerciseFragment2.
                isPaused = true;
                isLeaving = true;
                if (preferences.getBoolean("voz", true)) {
                    String curTitle = title;
                    voiceHelper.speak(curTitle);
                }
                showFragment(new ExerciseFragment2());
            }
        });

        ImageView continueButton = view.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue announces itself first, then clears both flags so the new countdown's
                // ticks are no longer cancelled.
                if (preferences.getBoolean("voz", true)) {
                    String continueMsg = getResources().getString(R.string.sn_weiter);
                    voiceHelper.speak(continueMsg);
                }

                gifView.startAnimation();
                isPaused = false;
                isLeaving = false;

                // Captures the time left at the last recorded tick. For example, pausing with
                // 12400 ms left resumes a 12400 ms countdown. If no tick has run yet, this is 0.
                long remaining = remainingMillis;

                // A fresh countdown is created on each press and replaces any one still running.
                // Its ticks update the same fields as the first one.
                if (countdown != null) {
                    // Clearing isPaused just above means the old countdown would no longer stop
                    // itself. Without this cancel, two timers would keep writing the same label,
                    // bar and remainingMillis.
                    countdown.cancel();
                }
                // Same 100 ms interval as the first countdown, so the label and bar refresh at the
                // same rate after a resume.
                countdown = new CountdownTimer(remaining, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The check runs on every tick, which is how the flag-setting buttons stop
                        // the countdown without holding a reference to it.
                        if (isPaused || isLeaving) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress is the time left divided by a hundredth of the full rest.
                            // For example, with durationSeconds 30 and 15000 ms left, 15000 / 300
                            // gives 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            // Keeps the resume point current, so the next pause and continue
                            // continue from here.
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A pause or leave that lands just before the end stops the automatic move
                        // to the next screen.
                        if (isPaused || isLeaving) return;
                        // A resumed countdown ends without the alert sound or spoken title. It
                        // only replaces the fragment.
                        showFragment(new ExerciseFragment2());
                    }
                };
                countdown.start();
            }
        });

        // The first countdown runs for the full rest as soon as the view is built. Continue
        // replaces it through the shared countdown field.
        countdown = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Cancelling from inside the tick stops later ticks. It does not roll the label or
                // bar back.
                if (isPaused || isLeaving) {
                    cancel();
                } else {
                    // Integer division truncates. For example, 14900 ms left shows 14, and the
                    // last second before the end shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // The percentage is relative to durationSeconds. For example, with a 20 s rest
                    // and 5000 ms left, 5000 / 200 gives 25.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Ends quietly when the user paused or left, because another path then owns what
                // happens next.
                if (isPaused || isLeaving) return;
                // The alert sound is controlled by the "pito" setting, which defaults to on.
                if (preferences.getBoolean("pito", true)) {
                    app.sound.AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    String curTitle = title;
                    // Announces the upcoming exercise, the same title shown in the headline.
                    voiceHelper.speak(curTitle);
                }

                // The last tick can leave a small non-zero value, so the bar is emptied explicitly
                // before leaving.
                progressBar.setProgress(0);

                // A rest that runs out moves to ExerciseFragment2, the same target as the right
                // button and a finished resumed countdown.
                showFragment(new ExerciseFragment2());
            }
        };
        countdown.start();

        return view;
    }

    /**
     * Leaving the foreground pauses the rest through the shared flag. Nothing clears it on return,
     * so the countdown only restarts when the user presses continue.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The animation is stopped here and again in onStop. A stop while already stopped just
        // repeats it.
        gifView.stopAnimation();
        isPaused = true;
    }

    /**
     * Restarts only the animation. The timer stays as the flags left it, so after an onPause the
     * animation can run while the countdown stays stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    /**
     * Also stops the animation, because onStop can follow without an onStart in between.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the fragment in R.id.content_main for the given one. commit schedules the transaction
     * rather than running it right away. Callers set isLeaving first so the timers stay quiet
     * during the switch.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
