/*
 * Shows a timed rest screen inside a stretching plan. It picks the current day's texts, GIF, video
 * link and rest length from the "EstPlan2" preferences, shows them, and counts the rest down with
 * a progress bar and spoken cues. onCreateView does all the setup and then starts a
 * CountdownTimer. Unless something stops it, that timer plays an alert, speaks the title and
 * replaces the content with StretchExerciseFragment. The timers, the buttons and onPause share the
 * paused and leaving flags: a tick that finds either flag set cancels its own timer, and only the
 * continue button clears both flags and starts a new timer from remainingMillis.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise5.ExerciseFragment10;
import app.exercise5.StretchExerciseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Every value shown on this screen is chosen once, when the view is created. A new view reads the
 * day flags again. durationText is the one piece of state kept outside the instance.
 */
public class ExercisePauseFragment9 extends Fragment {

    /**
     * This field is static, so the rest length chosen here is shared through the class and keeps
     * its last value after this fragment is gone. It must hold a whole number of seconds written
     * in decimal, because onCreateView passes it to Integer.parseInt.
     */
    public static String durationText;
    /**
     * Only the left button reads this text, and it is spoken rather than displayed.
     */
    String leftText;
    /**
     * This title is the heading of the screen. The right button and the finishing main timer speak
     * it, and the info button sends it to DetailActCls.
     */
    String title;
    /**
     * Only the info button reads this description, passing it to DetailActCls.
     */
    String description;
    /**
     * This URL is loaded into gifView and also passed to DetailActCls by the info button.
     */
    String gifUrl;
    /**
     * Only the info button reads this video link, passing it to DetailActCls.
     */
    String videoUrl;
    /**
     * onPause, onStart and onStop dereference this field, so they rely on onCreateView having
     * assigned it first.
     */
    private GifImageView gifView;
    /**
     * Every tick of a running timer writes the remaining whole seconds into this view.
     */
    private TextView timerView;
    /**
     * Progress is written on a 0 to 100 scale computed from the remaining milliseconds, as traced
     * in the tick bodies.
     */
    private ProgressBar progressBar;
    /**
     * onCreateView creates and initialises the speaker before any listener that calls speak can
     * run.
     */
    private TtsSpeaker speaker = null;
    /**
     * The listeners read the default preferences at each cue, the "voz" key before speaking and
     * "pito" before the alert, both defaulting to true, so a change takes effect at the next cue.
     */
    private SharedPreferences myPreferences;
    /**
     * This value comes from parsing durationText. It sets the length of the main timer and is also
     * the divisor scale for progress.
     */
    private int durationSeconds;
    /**
     * The pause, info, left and right buttons and onPause set this flag; only continue clears it.
     */
    private boolean paused = false;
    /**
     * Only the left and right buttons set this flag, and only continue clears it.
     */
    private boolean leaving = false;
    /**
     * Each tick records the remaining time here while no flag is set. A cancelled timer leaves its
     * last value behind for continue to resume from. The value stays 0 until the first tick.
     */
    private long remainingMillis = 0;
    /**
     * This holds the most recently started timer: first the main one from onCreateView, then each
     * one that continue creates. Continue cancels it before replacing it.
     */
    private CountdownTimer activeTimer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to its
        // container itself.
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The day flags live in a private preferences file called "EstPlan2", separate from the
        // default preferences read later for "voz" and "pito".
        SharedPreferences preferences = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);

        // Array para manejar el estado de cada día
        boolean[] diaStates = {
                preferences.getBoolean("dia01", true),
                preferences.getBoolean("dia02", false),
                preferences.getBoolean("dia03", false),
                preferences.getBoolean("dia04", false),
                preferences.getBoolean("dia05", false),
                preferences.getBoolean("dia06", false),
                preferences.getBoolean("dia07", false),
                preferences.getBoolean("dia08", false),
                preferences.getBoolean("dia09", false),
                preferences.getBoolean("dia10", false),
                preferences.getBoolean("dia11", false),
                preferences.getBoolean("dia12", false),
                preferences.getBoolean("dia13", false),
                preferences.getBoolean("dia14", false),
                preferences.getBoolean("dia15", false),
                preferences.getBoolean("dia16", false),
                preferences.getBoolean("dia17", false),
                preferences.getBoolean("dia18", false),
                preferences.getBoolean("dia19", false),
                preferences.getBoolean("dia20", false),
                preferences.getBoolean("dia21", false),
                preferences.getBoolean("dia22", false),
                preferences.getBoolean("dia23", false),
                preferences.getBoolean("dia24", false),
                preferences.getBoolean("dia25", false),
                preferences.getBoolean("dia26", false),
                preferences.getBoolean("dia27", false),
                preferences.getBoolean("dia28", false)
        };

        // The first true flag wins, so if several days are marked the lowest index decides.
        // Because dia01 defaults to true, a missing key selects day 1. If every flag is false, no
        // branch runs: title and the other instance fields stay null, and durationText keeps
        // whatever the static field already held when it reaches parseInt.
        if (diaStates[0]) {
            // Día 01
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.exerciseTitle05;
            // Every branch fills the same six roles from its own day class: spoken left text,
            // title, description, GIF, video and rest seconds. Each class names these fields in
            // its own way.
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.exerciseTitle06;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.exerciseDesc06;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.exerciseGif06;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.exerciseVideo06;
            // The rest length is stored as text in the static field and only becomes a number at
            // the parseInt call further down.
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.restSeconds;
        } else if (diaStates[1]) {
            // Día 02
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.title5;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.title6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.desc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.gif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.video6;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.restSeconds;
        } else if (diaStates[2]) {
            // Día 03
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.exerciseTitle05;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.exerciseTitle06;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.exerciseDesc06;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.exerciseGif06;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.exerciseVideo06;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.restSeconds;
        } else if (diaStates[3]) {
            // Día 04
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.exerciseTitle12;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.exerciseTitle13;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.exerciseDesc13;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.exerciseGif13;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.exerciseVideo13;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.restSeconds;
        }else if (diaStates[4]) {
            // Día 05
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.title5;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.title6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.desc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.gif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.video6;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.restSecs;
        }else if (diaStates[5]) {
            // Día 06
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.title5;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.title6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.desc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.gif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.video6;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.restSecs;
        }else if (diaStates[6]) {
            // Día 07
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.exerciseTitle5;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.exerciseTitle6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.exerciseDesc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.exerciseGif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.exerciseVideo6;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.restSeconds;
        }else if (diaStates[7]) {
            // Día 08
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.titleExercise05;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.titleExercise06;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.descExercise06;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.gifExercise06;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.videoExercise06;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.restSeconds;
        }else if (diaStates[8]) {
            // Día 09
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.title5;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.title6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.desc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.gif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.video6;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.restSeconds;
        }else if (diaStates[9]) {
            // Día 10
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.title05;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.title06;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.desc06;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.gif06Url;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.video06Url;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.restSecs;
        }else if (diaStates[10]) {
            // Día 11
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.exerciseTitle5;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.exerciseTitle6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.exerciseDesc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.exerciseGif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.exerciseVideo6;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.restSeconds;
        }else if (diaStates[11]) {
            // Día 12
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.exerciseTitle5;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.exerciseTitle6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.exerciseDesc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.exerciseGif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.exerciseVideo6;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.restSeconds;
        }else if (diaStates[12]) {
            // Día 13
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.exerciseTitle5;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.exerciseTitle6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.exerciseDesc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.exerciseGif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.exerciseVideo6;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.restSeconds;
        }else if (diaStates[13]) {
            // Día 14
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14.title05;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14.title06;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14.desc06;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14.gifUrl06;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14.videoUrl06;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14.restSeconds;
        }else if (diaStates[14]) {
            // Día 15
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.title5;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.title6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.desc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.gif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.video6;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.restTime;
        }else if (diaStates[15]) {
            // Día 16
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.titleEst61;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.titleEst62;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.descEst62;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.gifEst62;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.videoEst62;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.timeRest;
        }else if (diaStates[16]) {
            // Día 17
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.title05;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.title06;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.desc06;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.gif06;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.video06;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.restSeconds;
        }else if (diaStates[17]) {
            // Día 18
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.exerciseTitle5;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.exerciseTitle6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.exerciseDesc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.exerciseGif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.exerciseVideo6;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.restSeconds;
        }else if (diaStates[18]) {
            // Día 19
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.exerciseTitle5;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.exerciseTitle6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.exerciseDesc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.exerciseGif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.exerciseVideo6;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.secsRest;
        }else if (diaStates[19]) {
            // Día 20
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.title05;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.title06;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.desc06;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.gif06;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.est06;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.restSeconds;
        }else if (diaStates[20]) {
            // Día 21
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.title05;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.title06;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.desc06;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.gif06;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.video06;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.restSeconds;
        }else if (diaStates[21]) {
            // Día 22
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.exercise5Title;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.exercise6Title;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.exercise6Description;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.exercise6Gif;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.exercise6Video;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.restSeconds;
        }else if (diaStates[22]) {
            // Día 23
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.title05;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.title06;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.desc06;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.gifUrl06;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.videoUrl06;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.restSecs;
        }else if (diaStates[23]) {
            // Día 24
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.exercise05Title;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.exercise06Title;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.exercise06Desc;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.exercise06Gif;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.exercise06Video;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.restSeconds;
        }else if (diaStates[24]) {
            // Día 25
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25.ex05Title;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25.ex06Title;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25.ex06Desc;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25.ex06Gif;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25.ex06Video;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25.restSeconds;
        }else if (diaStates[25]) {
            // Día 26
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.exercise5Title;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.exercise6Title;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.exercise6Description;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.exercise6Gif;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.exercise6Video;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.restSeconds;
        }else if (diaStates[26]) {
            // Día 27
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseTitle05;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseTitle06;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseDesc06;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseGif06;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseVideo06;
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.restSeconds;
        }else if (diaStates[27]) {
            // Día 28
            leftText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseTitle5;
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseTitle6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseDesc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseGif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseVideo6;
            // Day 28 is the last branch. Past this point, title and the other fields are either
            // set by one branch or still null.
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.restSeconds;
        }

        // Bind title and GIF
        final TextView titleText = root.findViewById(R.id.titulo);
        // When no day flag matched, title is null here.
        titleText.setText(title);
        gifView = root.findViewById(R.id.gifImageView);
        // The GIF at gifUrl is loaded into gifView through ImageLoader, bound to this fragment.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Set icon and color filter
        ImageView iconView = root.findViewById(R.id.ejer6);
        iconView.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and replaces its colour with the dark red resource.
        iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Changing the existing params object in place is enough here because the view has not
        // been measured yet. The same change after layout would need a requestLayout call to show.
        iconView.getLayoutParams().height = 100;

        // Detail button click listener
        LinearLayout infoButton = root.findViewById(R.id.info);
        // The listener reads these final copies, so it sends the values chosen above even if the
        // fields are reassigned later.
        final String fTitle = title;
        final String fDesc = description;
        final String fGif = gifUrl;
        final String fVideo = videoUrl;
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Stopping the GIF and setting paused before opening the detail screen makes the
                // running timer cancel on its next tick instead of finishing in the background.
                // leaving stays false, so continue can resume the countdown afterwards.
                gifView.stopAnimation();
                paused = true;
                // DetailActCls receives the title, description, GIF and video under the keys
                // "titulo", "desc", "gif" and "video".
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", fTitle);
                intent.putExtra("desc", fDesc);
                intent.putExtra("gif", fGif);
                intent.putExtra("video", fVideo);
                startActivity(intent);
            }
        });

        // Pause UI setup
        ((TextView)root.findViewById(R.id.textPausa)).setText(R.string.preparate);

        // Load preferences and rest duration
        myPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // For example, a durationText of "30" gives 30 seconds here. Text that is not a decimal
        // integer, or null, makes parseInt throw NumberFormatException.
        durationSeconds = Integer.parseInt(durationText);
        progressBar = root.findViewById(R.id.progressBar);
        // The rotation turns the bar end over end, so its filled part is drawn from the opposite
        // side while the remaining-time value shrinks.
        progressBar.setRotation(180);
        timerView = root.findViewById(R.id.timer);

        // Text-to-speech initialization
        speaker = new TtsSpeaker();
        // init receives the context before any speak call can occur, because every speak call sits
        // in a listener or timer created after this line.
        speaker.init(getContext());

        // The result is an int product, so 30 seconds becomes 30000 milliseconds.
        final int durationMillis = durationSeconds * 1000;

        // Pause button listener
        ImageView pauseBtn = root.findViewById(R.id.pausa);
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The pause button only stops the GIF and raises the flag. The timer cancels
                // itself on its next tick, and the recorded remainingMillis is what continue
                // resumes from.
                gifView.stopAnimation();
                paused = true;
                // The spoken cue depends on the "voz" preference, which defaults to on when the
                // key is missing.
                if (myPreferences.getBoolean("voz", true)) {
                    String txt = getResources().getString(R.string.sn_pause);
                    speaker.speak(txt);
                }
            }
        });

        // Navigation buttons: left, right, continue
        ImageView leftBtn = root.findViewById(R.id.left);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Setting both flags first makes the running timer cancel at its next tick, so it
                // cannot navigate a second time after this fragment has been replaced.
                paused = true;
                leaving = true;
                // This is the one place leftText is used: it is spoken, not shown.
                if (myPreferences.getBoolean("voz", true)) speaker.speak(leftText);
                // The left button goes to ExerciseFragment10, while the right button and both
                // timer finishes go to StretchExerciseFragment.
                navigateTo(new ExerciseFragment10());
            }
        });
        ImageView rightBtn = root.findViewById(R.id.right);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Both flags are raised for the same reason as on the left button: no timer finish
                // can navigate again once this button has.
                paused = true;
                leaving = true;
                // The spoken text is the same title shown as this screen's heading.
                if (myPreferences.getBoolean("voz", true)) speaker.speak(title);
                // This is the same destination the timers reach on finishing, so the right button
                // skips whatever rest time remains.
                navigateTo(new StretchExerciseFragment());
            }
        });

        ImageView contBtn = root.findViewById(R.id.continuar);
        contBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (myPreferences.getBoolean("voz", true)) {
                    // The resume cue is spoken before the flags are cleared and the new timer
                    // starts.
                    String txt = getResources().getString(R.string.sn_weiter);
                    speaker.speak(txt);
                }
                // Here the flags are cleared, while pause, info and onPause set them. A timer only
                // keeps running while both flags stay false.
                gifView.startAnimation();
                paused = false;
                leaving = false;
                // The earlier timer is held in activeTimer and cancelled here. This new one
                // resumes from the last time a tick recorded.
                if (activeTimer != null) activeTimer.cancel();
                // If continue is pressed before any tick has recorded a value, remainingMillis is
                // still 0 and the new timer starts from zero.
                long start = remainingMillis;
                // The tick body is the same as the main timer's, with a period of 100
                // milliseconds, so at most one period of progress is lost on each resume.
                activeTimer = new CountdownTimer(start, 100) {
                    @Override public void onTick(long ms) {
                        if (!paused && !leaving) {
                            timerView.setText(String.valueOf(ms/1000));
                            // The divisor is durationSeconds * 10, which gives a 0 to 100 scale.
                            // With a 30 second rest and 15000 ms left, 15000 / 300 = 50.
                            // durationSeconds must be positive, or the divisor is zero.
                            int prog = (int)(ms / (durationSeconds *10));
                            progressBar.setProgress(prog);
                            remainingMillis = ms;
                        } else cancel();
                    }
                    @Override public void onFinish() {
                        // Unlike the main timer's finish, this one plays no alert, speaks nothing
                        // and does not reset the progress bar before navigating.
                        if (paused || leaving) return;
                        navigateTo(new StretchExerciseFragment());
                    }
                };
                activeTimer.start();
            }
        });

        // Main countdown logic
        CountdownTimer timer = new CountdownTimer(durationMillis, 100) {
            @Override public void onTick(long ms) {
                if (!paused && !leaving) {
                    timerView.setText(String.valueOf(ms/1000));
                    // The same formula applies: a 20 second rest with 5000 ms left gives 5000 /
                    // 200 = 25.
                    int prog = (int)(ms / (durationSeconds *10));
                    progressBar.setProgress(prog);
                    remainingMillis = ms;
                } else cancel();
            }
            @Override public void onFinish() {
                // A finish that arrives after pause, info, onPause or a navigation button does
                // nothing. Either navigation has already happened, or the screen waits for
                // continue.
                if (paused || leaving) return;
                // The alert depends on the "pito" preference, which defaults to on when the key is
                // missing.
                if (myPreferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (myPreferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // Reset to 0 because the last tick can leave a small nonzero value; with a 1
                // second rest, 90 ms left still gives 90 / 10 = 9.
                progressBar.setProgress(0);
                navigateTo(new StretchExerciseFragment());
            }
        };
        // Storing the main timer here lets the first press of continue cancel it before starting
        // its replacement.
        activeTimer = timer;
        // The timer starts only after every listener and view it touches has been set up.
        timer.start();

        return root;
    }

    /**
     * onPause also sets paused, so a running countdown cancels on its next tick and needs continue to
     * resume.
     */
    @Override public void onPause()   { super.onPause(); gifView.stopAnimation(); paused = true; }
    /**
     * onStart restarts the GIF but not the countdown. After returning from DetailActCls, the GIF
     * animates while the timer stays cancelled until continue is pressed.
     */
    @Override public void onStart()   { super.onStart(); gifView.startAnimation(); }
    /**
     * onStop only stops the GIF animation and leaves the flags alone; onPause, which runs before
     * it, has already set paused.
     */
    @Override public void onStop()   { super.onStop(); gifView.stopAnimation(); }

    /**
     * Replaces whatever is in the parent's content_main container with the given fragment. The
     * left and right buttons call this, as do both timer finishes.
     */
    public void navigateTo(Fragment f) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, f);
        // commit schedules the transaction rather than running it at once. This is why the buttons
        // raise the flags first: a tick that arrives before the swap completes cancels its timer
        // instead of navigating again.
        ft.commit();
    }
}
