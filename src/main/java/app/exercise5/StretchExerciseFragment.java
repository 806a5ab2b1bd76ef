/*
 * Runs one timed stretch from a day-based plan. onCreateView reads per-day flags from the
 * "EstPlan2" preferences and takes the first day whose flag is true. It copies that day's title,
 * description, gif, video, following title and duration into fields. It then wires the info,
 * continue, pause, back and forward buttons and starts a countdown that redraws a seconds label
 * and a progress bar every 100 ms. The countdowns share the paused, skipping and remainingMillis
 * fields, so pausing keeps the last remaining time and continue starts a fresh countdown from it.
 * Finishing or skipping speaks prompts when enabled and swaps in a pause fragment through
 * showFragment.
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

import app.exercise.pause.ExercisePauseFragment9;
import app.exercise.pause.PauseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class StretchExerciseFragment extends Fragment {

    /**
     * Assigned near the end of onCreateView, after the listeners are wired but before the first
     * countdown starts. The order matters because every tick writes to this label and to
     * progressBar.
     */
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Assigned and loaded in onCreateView before any lifecycle or click callback reads it. Info,
     * pause, onPause and onStop stop its animation, while continue and onStart restart it.
     */
    private GifImageView gifView;
    /**
     * Created and initialised near the end of onCreateView. The click handlers call speak on it,
     * and no button can be pressed before the view is returned, so it is set by then.
     */
    private TtsSpeaker voiceSpeaker = null;
    /**
     * The default shared preferences. They hold the "voz" flag, which gates every speak call, and
     * the "pito" flag, which gates the alert sound. Both count as true when absent.
     */
    private SharedPreferences preferences;
    /**
     * The full exercise length, parsed from durationText. It sizes the first countdown and is the
     * divisor in every progress calculation, including the ones made after continue.
     */
    private int durationSeconds;
    /**
     * Static, so every instance shares it and it outlives this fragment. If no day branch matches,
     * it keeps whatever an earlier run stored.
     */
    public static String durationText;
    /**
     * Set by pause, info, back, forward and onPause. Any live countdown cancels itself at its next
     * tick, within about 100 ms, once this is true.
     */
    private boolean paused = false;
    /**
     * Back and forward set this together with paused, and continue clears it. onFinish checks it
     * so that a countdown ending after a skip does not call onExerciseFinished and replace the
     * fragment a second time.
     */
    private boolean skipping = false;
    /**
     * The countdown currently in use. Continue cancels it before starting a new one, so only one
     * timer writes to the views.
     */
    private CountdownTimer countdownTimer;
    /**
     * The remaining time in milliseconds from the latest tick, which continue uses as the length
     * of its new countdown. It stays 0 until a tick has run and keeps its last value after a pause
     * or a skip.
     */
    private long remainingMillis = 0;
    /**
     * Filled by the day chain in onCreateView. title is shown in the header and spoken by back.
     * instruction holds the next title that day's class provides and is spoken by forward and at
     * the natural end.
     */
    String title;
    String description;
    String videoUrl;
    String instruction;
    String gifUrl;

    /**
     * The framework recreates fragments through a public no-argument constructor, so all state is
     * built in onCreateView rather than passed in here.
     */
    public StretchExerciseFragment() {
        // Required empty public constructor
    }

    /**
     * Steps run in this order: inflate, pick the day's data, show the title and gif, wire the
     * buttons, look up the timer views, start speech, then start the first countdown. The views
     * and speaker must exist before the countdown and the buttons use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Day flags live in their own "EstPlan2" file, separate from the default preferences that
        // hold the sound and voice switches.
        SharedPreferences prefs = getActivity().
                getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);
        // Only dia01 defaults to true, so with no stored flags the chain below picks day 1. Each
        // flag sits in a one-element final array that only the chain reads.
        final boolean[] estado01 = {prefs.getBoolean("dia01", true)};
        final boolean[] estado02 = {prefs.getBoolean("dia02", false)};
        final boolean[] estado03 = {prefs.getBoolean("dia03", false)};
        final boolean[] estado04 = {prefs.getBoolean("dia04", false)};
        final boolean[] estado05 = {prefs.getBoolean("dia05", false)};
        final boolean[] estado06 = {prefs.getBoolean("dia06", false)};
        final boolean[] estado07 = {prefs.getBoolean("dia07", false)};
        final boolean[] estado08 = {prefs.getBoolean("dia08", false)};
        final boolean[] estado09 = {prefs.getBoolean("dia09", false)};
        final boolean[] estado10 = {prefs.getBoolean("dia10", false)};
        final boolean[] estado11 = {prefs.getBoolean("dia11", false)};
        final boolean[] estado12 = {prefs.getBoolean("dia12", false)};
        final boolean[] estado13 = {prefs.getBoolean("dia13", false)};
        final boolean[] estado14 = {prefs.getBoolean("dia14", false)};
        final boolean[] estado15 = {prefs.getBoolean("dia15", false)};
        final boolean[] estado16 = {prefs.getBoolean("dia16", false)};
        final boolean[] estado17 = {prefs.getBoolean("dia17", false)};
        final boolean[] estado18 = {prefs.getBoolean("dia18", false)};
        final boolean[] estado19 = {prefs.getBoolean("dia19", false)};
        final boolean[] estado20 = {prefs.getBoolean("dia20", false)};
        final boolean[] estado21 = {prefs.getBoolean("dia21", false)};
        final boolean[] estado22 = {prefs.getBoolean("dia22", false)};
        final boolean[] estado23 = {prefs.getBoolean("dia23", false)};
        final boolean[] estado24 = {prefs.getBoolean("dia24", false)};
        final boolean[] estado25 = {prefs.getBoolean("dia25", false)};
        final boolean[] estado26 = {prefs.getBoolean("dia26", false)};
        final boolean[] estado27 = {prefs.getBoolean("dia27", false)};
        final boolean[] estado28 = {prefs.getBoolean("dia28", false)};

        //LLAMAR A LOS DATOS DEL DIA DE ENTRENAMIENTO

        if (estado01[0]) {
            // The branches are tested in day order and the first true flag wins. If both dia01 and
            // dia05 are true, day 1's values are used. Every branch copies five strings and the
            // duration text from its own day class, and the member names differ from class to
            // class.
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.exerciseTitle06;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.exerciseDesc06;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.exerciseGif06;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.exerciseVideo06;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01.exerciseTitle07;
            durationText = Dia01.exerciseSeconds;
        } else if (estado02[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.title6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.desc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.gif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.video6;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02.title7;
            durationText = Dia02.exerciseSeconds;
        } else if (estado03[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.exerciseTitle06;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.exerciseDesc06;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.exerciseGif06;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.exerciseVideo06;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03.exerciseTitle07;
            durationText = Dia03.exerciseSeconds;
        } else if (estado04[0]) {
            // This day pairs suffix 13 for the current exercise with suffix 15 for instruction,
            // not consecutive suffixes as in most branches.
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.exerciseTitle13;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.exerciseDesc13;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.exerciseGif13;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.exerciseVideo13;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04.exerciseTitle15;
            durationText = Dia04.exerciseSeconds;
        } else if (estado05[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.title6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.desc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.gif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.video6;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05.title7;
            durationText = Dia05.exerciseSecs;
        } else if (estado06[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.title6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.desc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.gif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.video6;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06.title7;
            durationText = Dia06.exerciseSecs;
        } else if (estado07[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.exerciseTitle6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.exerciseDesc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.exerciseGif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.exerciseVideo6;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07.exerciseTitle7;
            durationText = Dia07.workSeconds;
        } else if (estado08[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.titleExercise06;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.descExercise06;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.gifExercise06;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.videoExercise06;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08.titleExercise07;
            durationText = Dia08.exerciseSeconds;
        } else if (estado09[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.title6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.desc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.gif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.video6;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09.title7;
            durationText = Dia09.exerciseSeconds;
        } else if (estado10[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.title06;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.desc06;
            gifUrl = Dia10.gif06Url;
            videoUrl = Dia10.video06Url;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10.title07;
            durationText = Dia10.exerciseSecs;
        } else if (estado11[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.exerciseTitle6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.exerciseDesc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.exerciseGif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.exerciseVideo6;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11.exerciseTitle7;
            durationText = Dia11.workSeconds;
        } else if (estado12[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.exerciseTitle6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.exerciseDesc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.exerciseGif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.exerciseVideo6;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12.exerciseTitle7;
            durationText = Dia12.workSeconds;
        } else if (estado13[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.exerciseTitle6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.exerciseDesc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.exerciseGif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13.exerciseVideo6;
            instruction = Dia13.exerciseTitle7;
            durationText = Dia13.exerciseSeconds;
        } else if (estado14[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14.title06;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14.desc06;
            gifUrl = Dia14.gifUrl06;
            videoUrl = Dia14.videoUrl06;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14.title07;
            durationText = Dia14.exerciseSeconds;
        } else if (estado15[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.title6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.desc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.gif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15.video6;
            instruction = Dia15.title7;
            durationText = Dia15.exerciseTime;
        } else if (estado16[0]) {
            // This day uses the 62 members for the current exercise and the 64 title for
            // instruction.
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.titleEst62;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.descEst62;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.gifEst62;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.videoEst62;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16.titleEst64;
            durationText = Dia16.timeExercise;
        } else if (estado17[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.title06;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.desc06;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.gif06;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.video06;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17.title07;
            durationText = Dia17.exerciseSeconds;
        } else if (estado18[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.exerciseTitle6;
            description = Dia18.exerciseDesc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.exerciseGif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.exerciseVideo6;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18.exerciseTitle7;
            durationText = Dia18.exerciseSeconds;
        } else if (estado19[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.exerciseTitle6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.exerciseDesc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.exerciseGif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19.exerciseVideo6;
            instruction = Dia19.exerciseTitle7;
            durationText = Dia19.secsExercise;
        } else if (estado20[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.title06;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.desc06;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.gif06;
            // This day's video field is read from a member named est06, not a video-named member
            // as in the neighbouring branches.
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.est06;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20.title07;
            durationText = Dia20.exerciseSeconds;
        } else if (estado21[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.title06;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.desc06;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.gif06;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.video06;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21.title07;
            durationText = Dia21.exerciseSeconds;
        } else if (estado22[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.exercise6Title;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.exercise6Description;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.exercise6Gif;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.exercise6Video;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22.exercise7Title;
            durationText = Dia22.exerciseSeconds;
        } else if (estado23[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.title06;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.desc06;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.gifUrl06;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.videoUrl06;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23.title07;
            durationText = Dia23.exerciseSecs;
        } else if (estado24[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.exercise06Title;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.exercise06Desc;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.exercise06Gif;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.exercise06Video;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24.exercise07Title;
            durationText = Dia24.exerciseSeconds;
        } else if (estado25[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25.ex06Title;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25.ex06Desc;
            gifUrl = Dia25.ex06Gif;
            videoUrl = Dia25.ex06Video;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25.ex07Title;
            durationText = Dia25.exerciseSeconds;
        } else if (estado26[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.exercise6Title;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.exercise6Description;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.exercise6Gif;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.exercise6Video;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26.exercise7Title;
            durationText = Dia26.exerciseSeconds;
        } else if (estado27[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseTitle06;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseDesc06;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseGif06;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseVideo06;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseTitle07;
            // Days 27 and 28 are reached through fully qualified names only, since their classes
            // are not imported.
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27.exerciseSeconds;
        } else if (estado28[0]) {
            title = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseTitle6;
            description = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseDesc6;
            gifUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseGif6;
            videoUrl = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseVideo6;
            instruction = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseTitle7;
            // If no flag is true, none of these fields is assigned. The instance strings stay null
            // and durationText keeps its previous static value, which the parse below then relies
            // on.
            durationText = stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28.exerciseSeconds;
        }

        TextView titulo = (TextView) view.findViewById(R.id.titulo);
        // The header shows the chosen title, or nothing if no branch matched.
        titulo.setText(title);

        // Glide loads gifUrl into this view, and with(this) ties the load to this fragment's
        // lifecycle.
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        // load the exercise gif into the view
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);


        // Final copies taken right after selection, so the info intent carries exactly the values
        // chosen above.
        final String titleValue = title;
        final String descValue = description;
        final String gifValue = gifUrl;
        final String videoValue = videoUrl;

        ImageView ejer6 = view.findViewById(R.id.ejer6);
        // The icon is fixed, and the height of 100 is in pixels. It is written into the layout
        // params before the view is first laid out.
        ejer6.setImageResource(R.drawable.ic_tool_8);
        ejer6.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        // Stops the gif and sets paused, so the running countdown cancels itself at its next tick
        // and remainingMillis keeps its last value. The details activity gets the extras "titulo",
        // "desc", "gif" and "video". When the user comes back, the countdown stays stopped until
        // continue is pressed.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titleValue);
                i.putExtra("desc", descValue);
                i.putExtra("gif", gifValue);
                i.putExtra("video", videoValue);
                startActivity(i);
            }
        });

// Init SharedPreferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException if durationText is null or not a plain
        // integer. For example, "30" gives 30 but "30s" fails, so each day class must hold digits
        // only.
        durationSeconds = Integer.parseInt(durationText);

        // CONTINUAR
        ImageView continuar = view.findViewById(R.id.continuar);
        // Clears both flags, cancels any referenced countdown and starts a new one running for
        // remainingMillis. Example: paused with 12400 ms left on a 30 s exercise, the new timer
        // runs 12400 ms. Progress is still scaled by the full 30 s, so the bar resumes at 12400 /
        // 300 = 41.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                if (countdownTimer != null) countdownTimer.cancel();
                // The tick and finish logic matches the first countdown below, but the length
                // comes from remainingMillis rather than the full duration. If continue is pressed
                // before any tick has stored a value, the length is 0.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long userSecs) {
                        // A set flag cancels this timer from inside its own tick. This is how
                        // pause, info, back, forward and onPause stop a countdown they do not hold
                        // directly.
                        if (paused || skipping) {
                            cancel();
                            return;
                        }
                        // Seconds are truncated, so 12999 ms left shows 12.
                        timerText.setText(String.valueOf(userSecs / 1000));
                        // Dividing the remaining milliseconds by durationSeconds * 10 gives the
                        // percentage left. With 30 s, 15000 ms gives 15000 / 300 = 50, and integer
                        // division drops the fraction.
                        int progressPercentage = (int) (userSecs / (durationSeconds * 10));
                        progressBar.setProgress(progressPercentage);
                        remainingMillis = userSecs;
                    }

                    @Override
                    public void onFinish() {
                        // A countdown stopped by pause or skip must not end the exercise, because
                        // a skip has already navigated away.
                        if (paused || skipping) return;
                        onExerciseFinished();
                    }
                }.start();
                // speak the continue prompt

                if (preferences.getBoolean("voz", true)) {
                    String getNext = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(getNext);
                }
            }
        });

        // PAUSE
        ImageView pausa = view.findViewById(R.id.pausa);
        // Stops the gif, speaks the pause prompt if enabled, then sets paused. The countdown stops
        // at its next tick and keeps remainingMillis for continue. skipping is left alone, so a
        // later natural finish is still possible after continue.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();

                // speak the pause prompt
                if (preferences.getBoolean("voz", true)) {
                    String getPause = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(getPause);
                }
                paused = true;
            }
        });

        // RETROCEDER
        ImageView retroceder = view.findViewById(R.id.left);
        // Sets both flags so the live countdown cancels and its onFinish does nothing. It then
        // speaks the break prompt followed by the current title and replaces this screen with
        // ExercisePauseFragment9.
        retroceder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipping = true;

                // Speak the break prompt with the current exercise
                if (preferences.getBoolean("voz", true)) {
                    String getBreakPrompt = getResources().getString(R.string.pausa);
                    voiceSpeaker.speak(getBreakPrompt + title);
                }

                // Go back to the previous exercise
                showFragment(new ExercisePauseFragment9());
            }
        });

        // AVANZAR
        ImageView avanzar = view.findViewById(R.id.right);
        // Uses the same flags as back but speaks the prompt followed by instruction and shows
        // PauseFragment2. This matches the natural end except that there is no progress reset and
        // no alert sound.
        avanzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipping = true;

                // Speak the break prompt with the upcoming exercise
                if (preferences.getBoolean("voz", true)) {
                    String getBreakPrompt = getResources().getString(R.string.pausa);
                    voiceSpeaker.speak(getBreakPrompt + instruction);
                }

                // Move to the next exercise
                showFragment(new PauseFragment2());
            }
        });

        // Rotated 180 degrees, so the bar is drawn mirrored and its fill runs from the opposite
        // end as the remaining percentage drops.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);

        // Init voice
        voiceSpeaker = new TtsSpeaker();
        // Initialised with the fragment's context before the view is returned, so every later
        // speak call has a prepared speaker.
        voiceSpeaker.init(getContext());


// First start the timer
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long userSecs) {
                if (paused || skipping) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(userSecs / 1000));
                // This is the same percentage formula as in the continue countdown. At the start,
                // 30000 ms on a 30 s exercise gives 30000 / 300 = 100.
                int progressPercentage = (int) (userSecs / (durationSeconds * 10));
                progressBar.setProgress(progressPercentage);
                // Storing the remaining time on every tick is what lets continue resume close to
                // where pause stopped, to within one 100 ms tick.
                remainingMillis = userSecs;
            }

            @Override
            public void onFinish() {
                // Skipped or paused countdowns end silently, and only an untouched countdown
                // reaches onExerciseFinished.
                if (paused || skipping) return;
                onExerciseFinished();
            }
        }.start();

        return view;
    }

    /**
     * Runs only from a countdown's onFinish when neither flag is set. It zeroes the bar because
     * the last tick, up to 100 ms earlier, may have left a small value. It then plays the alert if
     * "pito" allows, speaks the break prompt and next title if "voz" allows, and replaces this
     * screen with PauseFragment2.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);

        // Play alert
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        // Speak "Pause upcomingExercise"
        if (preferences.getBoolean("voz", true)) {
            String getBreakPrompt = getResources().getString(R.string.pausa);

            // Speak the name of upcoming exercise
            String upcomingExercise = instruction;
            // The prompt and the title are joined with no separator, so any spacing must come from
            // the string resource.
            voiceSpeaker.speak(getBreakPrompt + upcomingExercise);
        }

        // Start to the break
        showFragment(new PauseFragment2());
    }

    // stop the gif and hold the countdown
    @Override
    public void onPause() {
        // Setting paused here means the countdown is still stopped when the fragment comes back
        // through onStart. It resumes only through the continue button.
        super.onPause();
        // Stopping the gif here keeps the animation in step with the halted countdown while the
        // fragment is not in the foreground.
        gifView.stopAnimation();
        paused = true;
    }

    // restart the gif
    @Override
    public void onStart() {
        super.onStart();
        // Only the animation restarts here. gifView is already set because onCreateView runs
        // before onStart.
        gifView.startAnimation();
    }

    // stop the gif
    @Override
    public void onStop() {
        super.onStop();
        // This follows onPause, which has already stopped the animation and set paused, so this
        // call keeps the gif stopped while the fragment is not visible.
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever fragment occupies content_main in the parent fragment manager. No
     * back-stack entry is added, so system back does not return here. commit schedules the change,
     * so statements after a showFragment call in a handler still run on this fragment.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
