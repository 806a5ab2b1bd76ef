/*
 * Runs one timed exercise screen of a 28-day plan. onCreateView reads the day flags from the
 * "EstPlan2" preferences, copies the exercise text, image and duration from the first flagged
 * day's class, and starts a countdown that drives a text label and a progress bar. The buttons and
 * every timer instance share the paused and navigating flags: a running timer cancels itself on
 * the first tick that sees either flag set, and continue starts a fresh timer from
 * remainingMillis. When a timer finishes while neither flag is set, or the left or right button is
 * pressed, a pause fragment replaces this one in content_main, with optional speech and an alert
 * sound.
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

import app.exercise.pause.ExercisePauseFragment2;
import app.exercise.pause.Plan2PauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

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
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class ExerciseFragment3 extends Fragment {

    /**
     * Filled once in onCreateView from the selected day's class; the detail button and the speech
     * calls read them later.
     */
    String gif, video, title, description, voiceText;
    /**
     * Static, so its value is shared by all instances and outlives this fragment; if no day branch
     * runs, it keeps whatever an earlier instance stored.
     */
    public static String durationText;
    /**
     * Rotated 180 degrees at creation, so its fill runs from the opposite side as the progress
     * value falls.
     */
    private ProgressBar progressBar;
    private TextView timerText;

    private GifImageView gifView;

    /**
     * Stays null until the end of onCreateView; the click handlers use it only after the view
     * exists, so they never see null.
     */
    private TtsSpeaker speechHelper = null;
    /**
     * Set by pause, info, left, right and onPause; cleared only by continue. Ticks that see it
     * true cancel their timer, and onTimerFinished returns early.
     */
    private boolean paused = false;
    /**
     * Like paused, setting this makes a running timer cancel itself on its next tick. Apart from
     * continue's cancel, these flags are the only way to stop them.
     */
    private boolean navigating = false;
    /**
     * Holds the latest timer so continue can cancel it before creating another; cancelling the old
     * timer keeps two timers from updating the views and both navigating away.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated only on unpaused ticks, so after a pause it holds the last value shown. If continue
     * is pressed before any tick has run, it is still 0 and the new timer ends at once.
     */
    private long remainingMillis = 0;
    /**
     * The default shared preferences, read for the "voz" (speech) and "pito" (alert sound)
     * switches, which both default to true.
     */
    private SharedPreferences preferences;
    /**
     * Parsed from durationText and used both for the timer length and as the progress divisor, so
     * it must be greater than zero or the tick division throws ArithmeticException.
     */
    private int durationSeconds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Each "diaNN" key marks whether that day is the current one. Only dia01 defaults to true,
        // so with no stored keys day 1 is used.
        SharedPreferences getprefs=getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);
        boolean[] diaActual1 ={getprefs.getBoolean("dia01", true)}; boolean[] diaActual2 ={getprefs.getBoolean("dia02", false)}; boolean[] diaActual3 ={getprefs.getBoolean("dia03", false)}; boolean[] diaActual4 ={getprefs.getBoolean("dia04", false)}; boolean[] diaActual5 ={getprefs.getBoolean("dia05", false)}; boolean[] diaActual6 ={getprefs.getBoolean("dia06", false)}; boolean[] diaActual7 ={getprefs.getBoolean("dia07", false)};
        boolean[] diaActual8 ={getprefs.getBoolean("dia08", false)}; boolean[] diaActual9 ={getprefs.getBoolean("dia09", false)}; boolean[] diaActual10 ={getprefs.getBoolean("dia10", false)}; boolean[] diaActual11 ={getprefs.getBoolean("dia11", false)}; boolean[] diaActual12 ={getprefs.getBoolean("dia12", false)}; boolean[] diaActual13 ={getprefs.getBoolean("dia13", false)}; boolean[] diaActual14 ={getprefs.getBoolean("dia14", false)};
        boolean[] diaActual15 ={getprefs.getBoolean("dia15", false)}; boolean[] diaActual16 ={getprefs.getBoolean("dia16", false)}; boolean[] diaActual17 ={getprefs.getBoolean("dia17", false)}; boolean[] diaActual18 ={getprefs.getBoolean("dia18", false)}; boolean[] diaActual19 ={getprefs.getBoolean("dia19", false)}; boolean[] diaActual20 ={getprefs.getBoolean("dia20", false)}; boolean[] diaActual21 ={getprefs.getBoolean("dia21", false)};
        boolean[] diaActual22 ={getprefs.getBoolean("dia22", false)}; boolean[] diaActual23 ={getprefs.getBoolean("dia23", false)}; boolean[] diaActual24 ={getprefs.getBoolean("dia24", false)}; boolean[] diaActual25 ={getprefs.getBoolean("dia25", false)}; boolean[] diaActual26 ={getprefs.getBoolean("dia26", false)}; boolean[] diaActual27 ={getprefs.getBoolean("dia27", false)}; boolean[] diaActual28 ={getprefs.getBoolean("dia28", false)};

        // The first true flag in day order wins, so if several are set the lowest day is used.
        // Each day class names its fields differently, so each branch maps them by hand. If every
        // flag is false, no branch runs, the instance fields stay null and parsing durationText at
        // the end of setup either fails or reuses the static value left over from an earlier
        // instance.
        if(diaActual1[0]) {  title = Dia01.exerciseTitle11; description = Dia01.exerciseDesc11; gif = Dia01.exerciseGif11; video = Dia01.exerciseVideo11; voiceText = Dia01.exerciseTitle12; durationText = Dia01.exerciseSeconds; }
        else if(diaActual2[0]) {  title = Dia02.title11; description = Dia02.desc11; gif = Dia02.gif11; video = Dia02.video11; voiceText = Dia02.title12; durationText = Dia02.exerciseSeconds; }
        else if(diaActual3[0]) {  title = Dia03.exerciseTitle11; description = Dia03.exerciseDesc11; gif = Dia03.exerciseGif11; video = Dia03.exerciseVideo11; voiceText = Dia03.exerciseTitle12; durationText = Dia03.exerciseSeconds; }
        else if(diaActual4[0]) {  title = Dia04.exerciseTitle19; description = Dia04.exerciseDesc19; gif = Dia04.exerciseGif19; video = Dia04.exerciseVideo19; voiceText = Dia04.exerciseTitle20; durationText = Dia04.exerciseSeconds; }
        else if(diaActual5[0]) {  title = Dia05.title11; description = Dia05.desc11; gif = Dia05.gif11; video = Dia05.video11; voiceText = Dia05.title12; durationText = Dia05.exerciseSecs; }
        else if(diaActual6[0]) {  title = Dia06.title11; description = Dia06.desc11; gif = Dia06.gif11; video = Dia06.video11; voiceText = Dia06.title12; durationText = Dia06.exerciseSecs; }
        else if(diaActual7[0]) {  title = Dia07.exerciseTitle11; description = Dia07.exerciseDesc11; gif = Dia07.exerciseGif11; video = Dia07.exerciseVideo11; voiceText = Dia07.exerciseTitle12; durationText = Dia07.workSeconds; }
        else if(diaActual8[0]) {  title = Dia08.titleExercise11; description = Dia08.descExercise11; gif = Dia08.gifExercise11; video = Dia08.videoExercise11; voiceText = Dia08.titleExercise12; durationText = Dia08.exerciseSeconds; }
        else if(diaActual9[0]) {  title = Dia09.title11; description = Dia09.desc11; gif = Dia09.gif11; video = Dia09.video11; voiceText = Dia09.title12; durationText = Dia09.exerciseSeconds; }
        else if(diaActual10[0]) {  title = Dia10.title11; description = Dia10.desc11; gif = Dia10.gif11Url; video = Dia10.video11Url; voiceText = Dia10.title12; durationText = Dia10.exerciseSecs; }
        else if(diaActual11[0]) {  title = Dia11.exerciseTitle11; description = Dia11.exerciseDesc11; gif = Dia11.exerciseGif11; video = Dia11.exerciseVideo11; voiceText = Dia11.exerciseTitle12; durationText = Dia11.workSeconds; }
        else if(diaActual12[0]) {  title = Dia12.exerciseTitle11; description = Dia12.exerciseDesc11; gif = Dia12.exerciseGif11; video = Dia12.exerciseVideo11; voiceText = Dia12.exerciseTitle12; durationText = Dia12.workSeconds; }
        else if(diaActual13[0]) {  title = Dia13.exerciseTitle11; description = Dia13.exerciseDesc11; gif = Dia13.exerciseGif11; video = Dia13.exerciseVideo11; voiceText = Dia13.exerciseTitle12; durationText = Dia13.exerciseSeconds; }
        else if(diaActual14[0]) {  title = Dia14.title11; description = Dia14.desc11; gif = Dia14.gifUrl11; video = Dia14.videoUrl11; voiceText = Dia14.title12; durationText = Dia14.exerciseSeconds; }
        else if(diaActual15[0]) {  title = Dia15.title11; description = Dia15.desc11; gif = Dia15.gif11; video = Dia15.video11; voiceText = Dia15.title12; durationText = Dia15.exerciseTime; }
        else if(diaActual16[0]) {  title = Dia16.titleEst75; description = Dia16.descEst75; gif = Dia16.gifEst75; video = Dia16.videoEst75; voiceText = Dia16.titleEst76; durationText = Dia16.timeExercise; }
        else if(diaActual17[0]) {  title = Dia17.title11; description = Dia17.desc11; gif = Dia17.gif11; video = Dia17.video11; voiceText = Dia17.title12; durationText = Dia17.exerciseSeconds; }
        else if(diaActual18[0]) {  title = Dia18.exerciseTitle11; description = Dia18.exerciseDesc11; gif = Dia18.exerciseGif11; video = Dia18.exerciseVideo11; voiceText = Dia18.exerciseTitle12; durationText = Dia18.exerciseSeconds; }
        else if(diaActual19[0]) {  title = Dia19.exerciseTitle11; description = Dia19.exerciseDesc11; gif = Dia19.exerciseGif11; video = Dia19.exerciseVideo11; voiceText = Dia19.exerciseTitle12; durationText = Dia19.secsExercise; }
        else if(diaActual20[0]) {  title = Dia20.title011; description = Dia20.desc011; gif = Dia20.gif011; video = Dia20.est011; voiceText = Dia20.title012; durationText = Dia20.exerciseSeconds; }
        else if(diaActual21[0]) {  title = Dia21.title11; description = Dia21.desc11; gif = Dia21.gif11; video = Dia21.video11; voiceText = Dia21.title12; durationText = Dia21.exerciseSeconds; }
        else if(diaActual22[0]) {  title = Dia22.exercise11Title; description = Dia22.exercise11Description; gif = Dia22.exercise11Gif; video = Dia22.exercise11Video; voiceText = Dia22.exercise12Title; durationText = Dia22.exerciseSeconds; }
        else if(diaActual23[0]) {  title = Dia23.title11; description = Dia23.desc11; gif = Dia23.gifUrl11; video = Dia23.videoUrl11; voiceText = Dia23.title12; durationText = Dia23.exerciseSecs; }
        else if(diaActual24[0]) {  title = Dia24.exercise11Title; description = Dia24.exercise11Desc; gif = Dia24.exercise11Gif; video = Dia24.exercise11Video; voiceText = Dia24.exercise12Title; durationText = Dia24.exerciseSeconds; }
        else if(diaActual25[0]) {  title = Dia25.ex11Title; description = Dia25.ex11Desc; gif = Dia25.ex11Gif; video = Dia25.ex11Video; voiceText = Dia25.ex12Title; durationText = Dia25.exerciseSeconds; }
        else if(diaActual26[0]) {  title = Dia26.exercise11Title; description = Dia26.exercise11Description; gif = Dia26.exercise11Gif; video = Dia26.exercise11Video; voiceText = Dia26.exercise12Title; durationText = Dia26.exerciseSeconds; }
        else if(diaActual27[0]) {  title = Dia27.exerciseTitle11; description = Dia27.exerciseDesc11; gif = Dia27.exerciseGif11; video = Dia27.exerciseVideo11; voiceText = Dia27.exerciseTitle12; durationText = Dia27.exerciseSeconds; }
        else if(diaActual28[0]) {  title = Dia28.exerciseTitle11; description = Dia28.exerciseDesc11; gif = Dia28.exerciseGif11; video = Dia28.exerciseVideo11; voiceText = Dia28.exerciseTitle12; durationText = Dia28.exerciseSeconds; }

        TextView titulo = rootView.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(gifView);

        ImageView info = rootView.findViewById(R.id.ejer11);
        // Local copies fix the values the detail screen receives at the moment the listener is
        // built.
        String titleText = title; String descText = description; String gifUrl = gif; String videoUrl = video;
        info.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = info.getLayoutParams();
        // The layout params object is changed in place; the height is a raw pixel value.
        params.height = 100; //images height
        LinearLayout buttonLyt = rootView.findViewById(R.id.info);
        buttonLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting paused makes the running timer cancel on its next tick, so the countdown
                // stays stopped while the detail screen is open, until continue is pressed.
                gifView.stopAnimation(); paused = true;
                Intent intentDet = new Intent(getContext(), DetailActCls.class);
                intentDet.putExtra("titulo", titleText); intentDet.putExtra("desc", descText); intentDet.putExtra("gif", gifUrl); intentDet.putExtra("video", videoUrl);
                startActivity(intentDet);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException unless durationText is a plain decimal integer, and also
        // when it is null.
        durationSeconds = Integer.parseInt(durationText);

        ImageView buttonC = rootView.findViewById(R.id.continuar);
        buttonC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags must be cleared before the new timer starts, or its first tick would
                // cancel it.
                gifView.startAnimation(); paused = false; navigating = false;
                long millisInFuture = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                // Ticks every 100 ms from the saved remainder, using the same tick and finish
                // logic as the first timer.
                countdownTimer = new CountdownTimer(millisInFuture, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            // Integer division truncates, so 14999 ms shows "14" and the label
                            // reads 0 during the last second.
                            timerText.setText(""+ millisUntilFinished / 1000);
                            // Maps the remainder onto 0 to 100. For a 30-second exercise the
                            // divisor is 300: 30000 ms gives 100 and 15000 ms gives 50.
                            int progress = (int)(millisUntilFinished/(durationSeconds*10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                        else { cancel(); }
                    }
                    @Override
                    public void onFinish() { onTimerFinished();
                    }
                }.start();
                // Speaks the resume phrase; this only queues speech and does not affect the timer
                // just started.
                if (preferences.getBoolean("voz", true)) { String voice = getResources().getString(R.string.sn_weiter); speechHelper.speak(voice); }
            }
        });

        ImageView buttonP = rootView.findViewById(R.id.pausa);
        buttonP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only the flag stops the countdown: the timer keeps running until its next tick
                // sees paused and cancels itself, at most 100 ms later.
                if (preferences.getBoolean("voz", true)) { String voice = getResources().getString(R.string.sn_pause); speechHelper.speak(voice); } paused = true;
            }
        });

        ImageView buttonL = rootView.findViewById(R.id.left);
        buttonL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags first stops the old timer on its next tick and makes any
                // finish callback a no-op, so it cannot trigger a second replacement.
                paused = true; navigating = true;
                // The left button announces the displayed title and goes to
                // ExercisePauseFragment2.
                if (preferences.getBoolean("voz", true)) { String voice = getResources().getString(R.string.pausa); speechHelper.speak(voice + title); }
                replaceFragment(new ExercisePauseFragment2());
            }
        });

        ImageView buttonR = rootView.findViewById(R.id.right);
        buttonR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; navigating = true;
                // The right button speaks voiceText, not the displayed title, and opens the same
                // Plan2PauseFragment as a normal finish.
                if (preferences.getBoolean("voz", true)) { String voice = getResources().getString(R.string.pausa); speechHelper.speak(voice + voiceText); }
                replaceFragment(new Plan2PauseFragment());
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar); progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        // Created after the listeners are set; every use happens in a click or timer callback,
        // which runs only after onCreateView returns.
        speechHelper = new TtsSpeaker(); speechHelper.init(getContext());

        // The product is computed in int before widening to long, so 30 seconds gives 30000 ms;
        // only a very large duration would overflow.
        long millisInFuture = durationSeconds*1000; long countDownInterval = 100;
        // The first timer covers the full duration; continue later builds replacements from
        // remainingMillis.
        countdownTimer = new CountdownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    timerText.setText(""+ millisUntilFinished / 1000);
                    int progress = (int)(millisUntilFinished/(durationSeconds*10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
                else { cancel(); }
            }
            @Override
            public void onFinish() { onTimerFinished();
            }
        }.start();

        return rootView;
    }

    /**
     * Setting paused here stops the countdown on its next tick and blocks onTimerFinished, so
     * leaving the screen never triggers navigation. Returning does not restart the timer; the user
     * must press continue.
     */
    @Override public void onPause() { super.onPause(); gifView.stopAnimation(); paused = true; }
    /**
     * Restarts only the animation; the countdown resumes only through continue.
     */
    @Override public void onStart() { super.onStart(); gifView.startAnimation(); }
    @Override public void onStop() { super.onStop(); gifView.stopAnimation(); }

    private void onTimerFinished() {
        // Guards against a timer that reaches its end after a pause or navigation, so a finish in
        // that state neither plays sounds nor replaces the fragment.
        if (paused || navigating) return;
        progressBar.setProgress(0);
        // The alert plays before the speech call, and both happen before the replacement is
        // committed.
        if (preferences.getBoolean("pito", true)) { AlertSound.playAlert(getContext()); }
        if (preferences.getBoolean("voz", true)) { String voice = getResources().getString(R.string.pausa); speechHelper.speak(voice + voiceText); }
        replaceFragment(new Plan2PauseFragment());
    }

    /**
     * Swaps the given fragment into the content_main container via the parent fragment manager;
     * commit schedules the transaction rather than running it at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }

}
