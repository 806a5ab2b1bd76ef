/*
 * Runs the rest countdown shown between two exercises of one plan day. It reads the day flags from
 * the "EstPlan3" preferences and picks the first day whose flag is set. From that day class it
 * copies the titles, description, GIF, video and rest length into fields. It then builds the
 * screen and starts a countdown. If the countdown ends uninterrupted, the screen is replaced with
 * ExerciseFragment12. The timer callbacks and the click handlers share the paused and siguiente
 * flags and the tiempoRestante value: the controls set the flags to stop the countdown, and the
 * continue button restarts it from the last remaining time a tick recorded.
 */
package app.pause;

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

import app.exercise9.ExerciseFragment11;
import app.exercise9.ExerciseFragment12;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * One instance drives one rest period: all data is chosen and the first timer is started inside
 * onCreateView, and later changes come only from the click handlers and lifecycle callbacks.
 */
public class PauseExerciseFragment3 extends Fragment {

    /**
     * Rotated half a turn in onCreateView and filled by each tick with the remaining time as a
     * share of the full rest.
     */
    private ProgressBar progressBar;
    /**
     * Full rest length in seconds, parsed once from duration; both timers divide by it to scale
     * the progress bar.
     */
    private int durationSeconds;
    private TextView timerText;
    /**
     * Static, so the value is shared by every instance and keeps the last assignment made
     * anywhere, including when no day branch below matches.
     */
    public static String duration;

    /**
     * Created and initialised in onCreateView before any handler that calls speak can run.
     */
    private TtsSpeaker speaker = null;
    /**
     * Either flag makes both timers cancel on their next tick and makes onFinish return without
     * navigating; paused is set by pause, info and onPause, and siguiente by the arrow controls.
     */
    private boolean paused = false, siguiente = false;
    /**
     * Holds the timer currently running so the continue button can cancel it before starting a new
     * one.
     */
    private CountdownTimer countdownTimer;
    private SharedPreferences prefs;
    /**
     * Milliseconds left at the last tick that ran while not stopped; the continue button restarts
     * the countdown from this value.
     */
    private long tiempoRestante = 0;

    /**
     * Filled from the chosen day class; nuevoTitulo6 is spoken by the left control, and the other
     * four are shown here or passed to the detail screen.
     */
    String nuevoTitulo, nuevaDesc, nuevoGif, nuevoVideo, nuevoTitulo6;

    private GifImageView gifImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


        // Private preferences holding one boolean flag per day, keyed dia01 to dia28.
        final SharedPreferences preferencias = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);

                    // Each flag sits in a one-element array and only element 0 is read. dia01
                    // defaults to true and the rest default to false, so an empty preferences file
                    // selects day one.
                    final boolean[] spManu = {preferencias.getBoolean("dia01",true)};
                    final boolean[] spRut1 = {preferencias.getBoolean("dia02",false)};
                    final boolean[] spRut2 = {preferencias.getBoolean("dia03",false)};
                    final boolean[] spRut3 = {preferencias.getBoolean("dia04",false)};
                    final boolean[] spRut4 = {preferencias.getBoolean("dia05",false)};
                    final boolean[] spRut5 = {preferencias.getBoolean("dia06",false)};
                    final boolean[] spRut6 = {preferencias.getBoolean("dia07",false)};
                    final boolean[] spRut7 = {preferencias.getBoolean("dia08",false)};
                    final boolean[] spRut8 = {preferencias.getBoolean("dia09",false)};
                    final boolean[] spRut9 = {preferencias.getBoolean("dia10",false)};
                    final boolean[] spRut10 = {preferencias.getBoolean("dia11",false)};
                    final boolean[] spRut11 = {preferencias.getBoolean("dia12",false)};
                    final boolean[] spRut12 = {preferencias.getBoolean("dia13",false)};
                    final boolean[] spRut13 = {preferencias.getBoolean("dia14",false)};
                    final boolean[] spRut14 = {preferencias.getBoolean("dia15",false)};
                    final boolean[] spRut15 = {preferencias.getBoolean("dia16",false)};
                    final boolean[] spRut16 = {preferencias.getBoolean("dia17",false)};
                    final boolean[] spRut17 = {preferencias.getBoolean("dia18",false)};
                    final boolean[] spRut18 = {preferencias.getBoolean("dia19",false)};
                    final boolean[] spRut19 = {preferencias.getBoolean("dia20",false)};
                    final boolean[] spRut20 = {preferencias.getBoolean("dia21",false)};
                    final boolean[] spRut21 = {preferencias.getBoolean("dia22",false)};
                    final boolean[] spRut22 = {preferencias.getBoolean("dia23",false)};
                    final boolean[] spRut23 = {preferencias.getBoolean("dia24",false)};
                    final boolean[] spRut24 = {preferencias.getBoolean("dia25",false)};
                    final boolean[] spRut25 = {preferencias.getBoolean("dia26",false)};
                    final boolean[] spRut26 = {preferencias.getBoolean("dia27",false)};
                    final boolean[] spRut27 = {preferencias.getBoolean("dia28",false)};

                    // The first active day flag decides which day's exercise data is shown
                    if (spManu[0]){

                        // Each branch fills the same six values. Only the field names in the day
                        // classes differ (exerciseTitle7, title7, ex07Title and so on), so
                        // changing one day means matching that class's own names.
                        nuevoTitulo6 = Dia01.exerciseTitle6;
                        nuevoTitulo = Dia01.exerciseTitle7;
                        nuevaDesc = Dia01.exerciseDesc7;
                        nuevoGif = Dia01.exerciseGif7;
                        nuevoVideo = Dia01.exerciseVideo7;
                        // A rest length kept as text; it is parsed into durationSeconds further
                        // down, so every day class must supply plain integer digits.
                        duration = Dia01.restSeconds;

                    }else if (spRut1[0]) {

                        nuevoTitulo6 = Dia02.exerciseTitle6;
                        nuevoTitulo = Dia02.exerciseTitle7;
                        nuevaDesc = Dia02.exerciseDesc7;
                        nuevoGif = Dia02.exerciseGif7;
                        nuevoVideo = Dia02.exerciseVideo7;
                        duration = Dia02.restDurationSecs;

                    }else if (spRut2[0]) {

                        nuevoTitulo6 = Dia03.exerciseTitle6;
                        nuevoTitulo = Dia03.exerciseTitle7;
                        nuevaDesc = Dia03.exerciseDesc7;
                        nuevoGif = Dia03.exerciseGif7;
                        nuevoVideo = Dia03.exerciseVideo7;
                        duration = Dia03.restSeconds;

                    }else if (spRut3[0]){

                        nuevoTitulo6 = Dia04.exerciseTitle6;
                        nuevoTitulo = Dia04.exerciseTitle7;
                        nuevaDesc = Dia04.exerciseDesc7;
                        nuevoGif = Dia04.exerciseGif7;
                        nuevoVideo = Dia04.exerciseVideo7;
                        duration = Dia04.restSeconds;

                    }else if (spRut4[0]){

                        nuevoTitulo6 = Dia05.ex06Title;
                        nuevoTitulo = Dia05.ex07Title;
                        nuevaDesc = Dia05.ex07Desc;
                        nuevoGif = Dia05.ex07Gif;
                        nuevoVideo = Dia05.ex07Video;
                        duration = Dia05.restSeconds;

                    }else if (spRut5[0]) {

                        nuevoTitulo6 = Dia06.exerciseTitle6;
                        nuevoTitulo = Dia06.exerciseTitle7;
                        nuevaDesc = Dia06.exerciseDesc7;
                        nuevoGif = Dia06.exerciseGif7;
                        nuevoVideo = Dia06.exerciseVideo7;
                        duration = Dia06.restSeconds;

                    }else if (spRut6[0]) {

                        nuevoTitulo6 = Dia07.title6;
                        nuevoTitulo = Dia07.title7;
                        nuevaDesc = Dia07.desc7;
                        nuevoGif = Dia07.gif7;
                        nuevoVideo = Dia07.video7;
                        duration = Dia07.timeRestSecs;

                    }else if (spRut7[0]) {

                        nuevoTitulo6 = Dia08.exercise6Title;
                        nuevoTitulo = Dia08.exercise7Title;
                        nuevaDesc = Dia08.exercise7Desc;
                        nuevoGif = Dia08.exercise7Gif;
                        nuevoVideo = Dia08.exercise7Video;
                        duration = Dia08.restSeconds;

                    }else if (spRut8[0]) {

                        nuevoTitulo6 = Dia09.exerciseTitle6;
                        nuevoTitulo = Dia09.exerciseTitle7;
                        nuevaDesc = Dia09.exerciseDesc7;
                        nuevoGif = Dia09.exerciseGif7;
                        nuevoVideo = Dia09.exerciseVideo7;
                        duration = Dia09.restSeconds;

                    }else if (spRut9[0]) {

                        nuevoTitulo6 = Dia10.exerciseTitle06;
                        nuevoTitulo = Dia10.exerciseTitle07;
                        nuevaDesc = Dia10.exerciseDesc07;
                        nuevoGif = Dia10.exerciseGif07;
                        nuevoVideo = Dia10.exerciseVideo07;
                        duration = Dia10.restTimeSeconds;

                    }else if (spRut10[0]) {

                        nuevoTitulo6 = Dia11.ex6Title;
                        nuevoTitulo = Dia11.ex7Title;
                        nuevaDesc = Dia11.ex7Desc;
                        nuevoGif = Dia11.ex7Gif;
                        nuevoVideo = Dia11.ex7Video;
                        duration = Dia11.restSeconds;

                    }else if (spRut11[0]) {

                        nuevoTitulo6 = Dia12.exerciseTitle6;
                        nuevoTitulo = Dia12.exerciseTitle7;
                        nuevaDesc = Dia12.exerciseDesc7;
                        nuevoGif = Dia12.exerciseGif7;
                        nuevoVideo = Dia12.exerciseVideo7;
                        duration = Dia12.restSeconds;

                    }else if (spRut12[0]) {

                        nuevoTitulo6 = Dia13.title6;
                        nuevoTitulo = Dia13.title7;
                        nuevaDesc = Dia13.desc7;
                        nuevoGif = Dia13.gif7;
                        nuevoVideo = Dia13.video7;
                        duration = Dia13.timeRestSecs;

                    }else if (spRut13[0]) {

                        nuevoTitulo6 = Dia14.ex06Title;
                        nuevoTitulo = Dia14.ex07Title;
                        nuevaDesc = Dia14.ex07Desc;
                        nuevoGif = Dia14.ex07GifUrl;
                        nuevoVideo = Dia14.ex07VideoUrl;
                        duration = Dia14.restTimeText;

                    }else if (spRut14[0]) {

                        nuevoTitulo6 = Dia15.title06;
                        nuevoTitulo = Dia15.title07;
                        nuevaDesc = Dia15.desc07;
                        nuevoGif = Dia15.gif07;
                        nuevoVideo = Dia15.video07;
                        duration = Dia15.restSeconds;

                    }else if (spRut15[0]) {

                        nuevoTitulo6 = Dia16.exerciseTitle6;
                        nuevoTitulo = Dia16.exerciseTitle7;
                        nuevaDesc = Dia16.exerciseDesc7;
                        nuevoGif = Dia16.exerciseGif7;
                        nuevoVideo = Dia16.exerciseVideo7;
                        duration = Dia16.restDuration;

                    }else if (spRut16[0]) {

                        nuevoTitulo6 = Dia17.exercise6Title;
                        nuevoTitulo = Dia17.exercise7Title;
                        nuevaDesc = Dia17.exercise7Desc;
                        nuevoGif = Dia17.exercise7Gif;
                        nuevoVideo = Dia17.exercise7Video;
                        duration = Dia17.restSeconds;

                    }else if (spRut17[0]) {

                        nuevoTitulo6 = Dia18.exerciseTitle6;
                        nuevoTitulo = Dia18.exerciseTitle7;
                        nuevaDesc = Dia18.exerciseDesc7;
                        nuevoGif = Dia18.exerciseGif7;
                        nuevoVideo = Dia18.exerciseVideo7;
                        duration = Dia18.restSecs;

                    }else if (spRut18[0]) {

                        nuevoTitulo6 = Dia19.exerciseTitle06;
                        nuevoTitulo = Dia19.exerciseTitle07;
                        nuevaDesc = Dia19.exerciseDesc07;
                        nuevoGif = Dia19.exerciseGifUrl07;
                        nuevoVideo = Dia19.exerciseVideoUrl07;
                        duration = Dia19.restSeconds;

                    }else if (spRut19[0]) {

                        nuevoTitulo6 = Dia20.exerciseTitle6;
                        nuevoTitulo = Dia20.exerciseTitle7;
                        nuevaDesc = Dia20.exerciseDesc7;
                        nuevoGif = Dia20.exerciseGif7;
                        nuevoVideo = Dia20.exerciseVideo7;
                        duration = Dia20.restSecs;

                    }else if (spRut20[0]) {

                        nuevoTitulo6 = Dia21.exerciseTitle6;
                        nuevoTitulo = Dia21.exerciseTitle7;
                        nuevaDesc = Dia21.exerciseDesc7;
                        nuevoGif = Dia21.exerciseGifUrl7;
                        nuevoVideo = Dia21.exerciseVideoUrl7;
                        duration = Dia21.restSeconds;

                    }else if (spRut21[0]) {

                        nuevoTitulo6 = Dia22.title6;
                        nuevoTitulo = Dia22.title7;
                        nuevaDesc = Dia22.desc7;
                        nuevoGif = Dia22.gif7;
                        nuevoVideo = Dia22.video7;
                        duration = Dia22.restSeconds;

                    }else if (spRut22[0]) {

                        nuevoTitulo6 = Dia23.title6;
                        nuevoTitulo = Dia23.title7;
                        nuevaDesc = Dia23.desc7;
                        nuevoGif = Dia23.gifUrl7;
                        nuevoVideo = Dia23.videoUrl7;
                        duration = Dia23.timeRest;

                    }else if (spRut23[0]) {

                        nuevoTitulo6 = Dia24.exercise6Title;
                        nuevoTitulo = Dia24.exercise7Title;
                        nuevaDesc = Dia24.exercise7Desc;
                        nuevoGif = Dia24.exercise7Gif;
                        nuevoVideo = Dia24.exercise7Video;
                        duration = Dia24.restSeconds;

                    }else if (spRut24[0]) {

                        nuevoTitulo6 = Dia25.exerciseTitle6;
                        nuevoTitulo = Dia25.exerciseTitle7;
                        nuevaDesc = Dia25.exerciseDesc7;
                        nuevoGif = Dia25.exerciseGif7;
                        nuevoVideo = Dia25.exerciseVideo7;
                        duration = Dia25.restSeconds;

                    }else if (spRut25[0]) {

                        nuevoTitulo6 = Dia26.exerciseTitle6;
                        nuevoTitulo = Dia26.exerciseTitle7;
                        nuevaDesc = Dia26.exerciseDesc7;
                        nuevoGif = Dia26.exerciseGif7;
                        nuevoVideo = Dia26.exerciseVideo7;
                        duration = Dia26.restSeconds;

                    }else if (spRut26[0]) {

                        nuevoTitulo6 = Dia27.exerciseTitle6;
                        nuevoTitulo = Dia27.exerciseTitle7;
                        nuevaDesc = Dia27.exerciseDesc7;
                        nuevoGif = Dia27.gifUrl7;
                        nuevoVideo = Dia27.videoUrl7;
                        duration = Dia27.restSeconds;

                    }else if (spRut27[0]) {

                        nuevoTitulo6 = Dia28.exerciseTitle6;
                        nuevoTitulo = Dia28.exerciseTitle7;
                        nuevaDesc = Dia28.exerciseDesc7;
                        nuevoGif = Dia28.exerciseGif7;
                        nuevoVideo = Dia28.exerciseVideo7;
                        duration = Dia28.restSeconds;

                    }

        // If no flag was set, nuevoTitulo and the other instance fields stay null, because none of
        // the branches ran.
        TextView titulo = (TextView) rootView.findViewById(R.id.titulo);
        titulo.setText(nuevoTitulo);

        gifImageView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        // The same GIF view is started and stopped later by the lifecycle callbacks, the pause and
        // info controls and the continue button.
        ImageLoader.with(this).load(nuevoGif).into(gifImageView);
        ImageView imave = (ImageView) rootView.findViewById(R.id.ejer7);
        imave.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN tints the icon's opaque pixels with the dark red colour and leaves transparent
        // pixels alone.
        imave.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout params heights are in pixels. The value is set before the view is attached, so it
        // takes effect on the first layout pass.
        imave.getLayoutParams().height = 100;

        LinearLayout layoutInfo = (LinearLayout) rootView.findViewById(R.id.info);
        // Opening the detail screen sets paused, so the running timer cancels itself on its next
        // tick. On return the countdown only restarts when the continue button is pressed.
        layoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                paused = true;
                // The detail screen receives the four values under the keys titulo, desc, gif and
                // video.
                Intent detail = new Intent(getContext(), DetailActCls.class);
                detail.putExtra("titulo",nuevoTitulo);
                detail.putExtra("desc",nuevaDesc);
                detail.putExtra("gif",nuevoGif);
                detail.putExtra("video",nuevoVideo);
                startActivity(detail);

            }
        });

        TextView textPausa = (TextView) rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException for text that is not a decimal integer.
        // For example "30" gives 30, while "30s" or a null duration would throw here.
        durationSeconds = Integer.parseInt(duration);
        progressBar = rootView.findViewById(R.id.progressBar);
        // The half-turn rotation makes the bar drain toward the opposite end from its default
        // direction.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // The product is computed in int and then widened. For example 30 seconds gives 30000 ms.
        long durationInMillis = durationSeconds * 1000;

        final ImageView startPause = rootView.findViewById(R.id.pausa);
        // Pausing does not cancel the timer directly. The next onTick sees paused and cancels
        // itself, and tiempoRestante keeps the value from the last tick before that.
        startPause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifImageView.stopAnimation();
                paused = true;
                // The "voz" preference gates every spoken prompt on this screen and defaults to
                // true when unset.
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(pause);
                }
            }
        });

        final ImageView left = rootView.findViewById(R.id.left);
        // Setting siguiente as well as paused means a timer that is still due to finish returns
        // early instead of also replacing the fragment.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                siguiente = true;
                if (prefs.getBoolean("voz", true)) {
                    // Announces nuevoTitulo6, the title taken from the chosen day's sixth-exercise
                    // field, before moving to ExerciseFragment11.
                    String voz = nuevoTitulo6;
                    speaker.speak(voz);
                }
                ExerciseFragment11 exercise6 = new ExerciseFragment11();
                replaceFragment(exercise6);
            }
        });

        final ImageView right = rootView.findViewById(R.id.right);
        // Skips the rest of the rest period: the timer is stopped through the flags and the screen
        // moves straight to ExerciseFragment12 after announcing nuevoTitulo.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                siguiente = true;
                if (prefs.getBoolean("voz", true)) {
                    String voz = nuevoTitulo;
                    speaker.speak(voz);
                }
                ExerciseFragment12 exercise8 = new ExerciseFragment12();
                replaceFragment(exercise8);
            }
        });

        ImageView invertPause = rootView.findViewById(R.id.continuar);
        // Clears both flags, restarts the GIF and starts a fresh timer from tiempoRestante, the
        // remaining time recorded when the countdown stopped.
        invertPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String continuar = getResources().getString(R.string.sn_weiter);
                    speaker.speak(continuar);
                }
                gifImageView.startAnimation();
                paused = false;
                siguiente = false;
                // If continue is tapped before any tick has run, tiempoRestante is still 0, so the
                // new timer starts from 0.
                long space = tiempoRestante;
                // Resumes the countdown from the time left when it was stopped
                if (countdownTimer != null) countdownTimer.cancel();
                // For example, stopping with 12400 ms left restarts at 12400. With a 30 s rest the
                // next tick shows 12 and sets progress 12400 / 300 = 41.
                countdownTimer = new CountdownTimer(space, 100) {
                    @Override
                    public void onFinish() {
                        // Unlike the first timer, finishing here replaces the fragment without the
                        // alert, the spoken title or resetting the bar.
                        if (paused || siguiente) return;
                        ExerciseFragment12 exercise8 = new ExerciseFragment12();
                        replaceFragment(exercise8);
                    }
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The timer cancels itself from inside its own callback once a control or
                        // lifecycle event has set either flag.
                        if (paused || siguiente) {
                            this.cancel();
                        } else {
                            long millis = millisUntilFinished;
                            String s = String.valueOf(millis / 1000);
                            timerText.setText(s);
                            // Uses the same formula as the first timer, so the bar continues from
                            // where it stopped.
                            int progreso = (int) (millis / (durationSeconds * 10));
                            progressBar.setProgress(progreso);
                            // Recording each tick lets a second pause and continue resume from the
                            // newest remaining time.
                            tiempoRestante = millis;
                        }
                    }
                }.start();
            }
        });

        // Starts as soon as the view is created, counting down from the full rest length.
        countdownTimer = new CountdownTimer(durationInMillis, 100) {
            @Override
            public void onFinish() {
                // A countdown that finishes after the user paused or navigated does nothing, so
                // the fragment is not replaced twice.
                if (paused || siguiente) return;
                // The "pito" preference gates the alert sound and defaults to true when unset.
                if (prefs.getBoolean("pito", true)) {
                    Context context = getContext();
                    AlertSound.playAlert(context);
                }
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(nuevoTitulo);
                }
                // Zeroed here because the last tick fires before the time fully runs out and
                // leaves a small value on the bar.
                progressBar.setProgress(0);
                ExerciseFragment12 exercise8 = new ExerciseFragment12();
                replaceFragment(exercise8);
            }
            @Override
            public void onTick(long millisUntilFinished) {
                // Cancelling from within onTick stops the remaining ticks and the finish callback
                // of this timer.
                if (paused || siguiente) {
                    this.cancel();
                } else {
                    long millis = millisUntilFinished;
                    // Integer division truncates. For example 29950 ms shows "29", and any value
                    // under 1000 ms shows "0".
                    String s = String.valueOf(millis / 1000);
                    timerText.setText(s);
                    // Remaining time as a percentage of the full rest duration
                    int progreso = (int) (millis / (durationSeconds * 10));
                    // With durationSeconds 30 the divisor is 300, so 30000 ms gives 100, 15000
                    // gives 50 and 299 gives 0.
                    progressBar.setProgress(progreso);
                    // Written only while running; the continue button reads it to rebuild the
                    // timer.
                    tiempoRestante = millis;
                }
            }
        }.start();

        return rootView;
    }

    @Override
    public void onPause(){
        super.onPause();
        gifImageView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including after the detail screen closes, so the GIF may animate
        // while the countdown stays stopped.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    public void replaceFragment(Fragment fragment) {
        // Uses the parent fragment manager, so the new fragment takes this one's place in
        // R.id.content_main of the hosting screen.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        // commit schedules the transaction to run later on the main thread instead of performing
        // the replacement immediately.
        transaction.commit();
    }

}
