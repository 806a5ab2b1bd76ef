/*
 * Runs a rest countdown between exercises: it picks one day's exercise data from day flags in the
 * "EstPlan2" preferences, shows its title and GIF, and counts that day's rest length down on a
 * progress bar and a seconds label. The paused and navigating flags are read by every timer tick
 * and onFinish; setting either makes the running timer cancel itself and skip its finish step.
 * remainingMillis is written by each active tick, and the resume button starts a fresh timer from
 * that value. Finishing or the right arrow replaces this fragment with ExerciseFragment7, and the
 * left arrow replaces it with ExerciseFragment6, all through showFragment.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.exercise5.ExerciseFragment6;
import app.exercise5.ExerciseFragment7;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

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

/**
 * All countdown state lives in instance fields except duration, which is static and so shared by
 * every instance and readable by other classes.
 */
public class ExercisePauseFragment5 extends Fragment {

    /**
     * Default preferences checked at each click and at finish: "voz" gates speech and "pito" gates
     * the alert sound, and both default to true.
     */
    private SharedPreferences preferences;
    /**
     * Rest length as a string copied from the chosen day's class; it is parsed into seconds below.
     */
    public static String duration;
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    /**
     * Rest length in whole seconds; it sets the first timer's span and is also the divisor for
     * progress.
     */
    private int seconds;
    private TtsSpeaker voice = null;
    /**
     * Set by the pause button, the info row and onPause. A running timer sees it on its next tick
     * and cancels itself, and onFinish returns early while it is set.
     */
    private boolean paused = false;
    /**
     * Set by the arrow buttons so that a timer still running after the fragment is replaced
     * neither updates views nor navigates again. Only the resume button clears it.
     */
    private boolean navigating = false;
    /**
     * Last remaining time seen by an active tick; it stays frozen while paused and becomes the
     * span of the timer the resume button builds. It starts at 0, so resuming before any tick has
     * recorded a value makes a zero-length timer.
     */
    private long remainingMillis = 0;
    /**
     * The countdown currently held; the resume handler cancels it before replacing it with a new
     * one.
     */
    private CountdownTimer timer;
    /**
     * Filled from the chosen day: leftText is spoken on the left arrow, title is shown and spoken
     * on the right arrow and at finish, and the rest go to the image loader and the detail screen.
     */
    String leftText;
    String title;
    String description;
    String videoUrl;
    String gifUrl;

    /**
     * Builds the view and starts the countdown at once. The timer ticks every 100 ms and is held
     * in the timer field; it stops through the paused and navigating flags or when replaced.
     */
    @Override
    public View onCreateView(LayoutInflater inf, ViewGroup con, Bundle savInsSta) {
        View view = inf.inflate(R.layout.fragment_clase_ejercicio_pause, con, false);
        // Reads one flag per day, dia01 to dia28. dia01 defaults to true and the others to false,
        // so a file with no keys selects day 1; with dia01=false, dia02=false and dia03=true
        // stored, the Dia03 branch runs.
        SharedPreferences read = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);
        boolean[] dia01 = {read.getBoolean("dia01", true)};
        boolean[] dia02 = {read.getBoolean("dia02", false)};
        boolean[] dia03 = {read.getBoolean("dia03", false)};
        boolean[] dia04 = {read.getBoolean("dia04", false)};
        boolean[] dia05 = {read.getBoolean("dia05", false)};
        boolean[] dia06 = {read.getBoolean("dia06", false)};
        boolean[] dia07 = {read.getBoolean("dia07", false)};
        boolean[] dia08 = {read.getBoolean("dia08", false)};
        boolean[] dia09 = {read.getBoolean("dia09", false)};
        boolean[] dia10 = {read.getBoolean("dia10", false)};
        boolean[] dia11 = {read.getBoolean("dia11", false)};
        boolean[] dia12 = {read.getBoolean("dia12", false)};
        boolean[] dia13 = {read.getBoolean("dia13", false)};
        boolean[] dia14 = {read.getBoolean("dia14", false)};
        boolean[] dia15 = {read.getBoolean("dia15", false)};
        boolean[] dia16 = {read.getBoolean("dia16", false)};
        boolean[] dia17 = {read.getBoolean("dia17", false)};
        boolean[] dia18 = {read.getBoolean("dia18", false)};
        boolean[] dia19 = {read.getBoolean("dia19", false)};
        boolean[] dia20 = {read.getBoolean("dia20", false)};
        boolean[] dia21 = {read.getBoolean("dia21", false)};
        boolean[] dia22 = {read.getBoolean("dia22", false)};
        boolean[] dia23 = {read.getBoolean("dia23", false)};
        boolean[] dia24 = {read.getBoolean("dia24", false)};
        boolean[] dia25 = {read.getBoolean("dia25", false)};
        boolean[] dia26 = {read.getBoolean("dia26", false)};
        boolean[] dia27 = {read.getBoolean("dia27", false)};
        boolean[] dia28 = {read.getBoolean("dia28", false)};
        // The first flagged day of plan 2 supplies the exercise shown here
        if (dia01[0]) {
            // Each branch fills the same six values, although the source field names differ per
            // day class. If no flag is true, none are assigned: the strings stay null and the
            // static duration keeps its previous value.
            leftText = Dia01.exerciseTitle14;
            title = Dia01.exerciseTitle15;
            description = Dia01.exerciseDesc15;
            gifUrl = Dia01.exerciseGif15;
            videoUrl = Dia01.exerciseVideo15;
            duration = Dia01.restSeconds;
        } else if (dia02[0]) {
            leftText = Dia02.title14;
            title = Dia02.title15;
            description = Dia02.desc15;
            gifUrl = Dia02.gif15;
            videoUrl = Dia02.video15;
            duration = Dia02.restSeconds;
        } else if (dia03[0]) {
            leftText = Dia03.exerciseTitle14;
            title = Dia03.exerciseTitle15;
            description = Dia03.exerciseDesc15;
            gifUrl = Dia03.exerciseGif15;
            videoUrl = Dia03.exerciseVideo15;
            duration = Dia03.restSeconds;
        } else if (dia04[0]) {
            leftText = Dia04.exerciseTitle22;
            title = Dia04.exerciseTitle23;
            description = Dia04.exerciseDesc23;
            gifUrl = Dia04.exerciseGif23;
            videoUrl = Dia04.exerciseVideo23;
            duration = Dia04.restSeconds;
        } else if (dia05[0]) {
            leftText = Dia05.title14;
            title = Dia05.title15;
            description = Dia05.desc15;
            gifUrl = Dia05.gif15;
            videoUrl = Dia05.video15;
            duration = Dia05.restSecs;
        } else if (dia06[0]) {
            leftText = Dia06.title14;
            title = Dia06.title15;
            description = Dia06.desc15;
            gifUrl = Dia06.gif15;
            videoUrl = Dia06.video15;
            duration = Dia06.restSecs;
        } else if (dia07[0]) {
            leftText = Dia07.exerciseTitle14;
            title = Dia07.exerciseTitle15;
            description = Dia07.exerciseDesc15;
            gifUrl = Dia07.exerciseGif15;
            videoUrl = Dia07.exerciseVideo15;
            duration = Dia07.restSeconds;
        } else if (dia08[0]) {
            leftText = Dia08.titleExercise14;
            title = Dia08.titleExercise15;
            description = Dia08.descExercise15;
            gifUrl = Dia08.gifExercise15;
            videoUrl = Dia08.videoExercise15;
            duration = Dia08.restSeconds;
        } else if (dia09[0]) {
            leftText = Dia09.title14;
            title = Dia09.title15;
            description = Dia09.desc15;
            gifUrl = Dia09.gif15;
            videoUrl = Dia09.video15;
            duration = Dia09.restSeconds;
        } else if (dia10[0]) {
            leftText = Dia10.title14;
            title = Dia10.title15;
            description = Dia10.desc15;
            gifUrl = Dia10.gif15Url;
            videoUrl = Dia10.video15Url;
            duration = Dia10.restSecs;
        } else if (dia11[0]) {
            leftText = Dia11.exerciseTitle14;
            title = Dia11.exerciseTitle15;
            description = Dia11.exerciseDesc15;
            gifUrl = Dia11.exerciseGif15;
            videoUrl = Dia11.exerciseVideo15;
            duration = Dia11.restSeconds;
        } else if (dia12[0]) {
            leftText = Dia12.exerciseTitle14;
            title = Dia12.exerciseTitle15;
            description = Dia12.exerciseDesc15;
            gifUrl = Dia12.exerciseGif15;
            videoUrl = Dia12.exerciseVideo15;
            duration = Dia12.restSeconds;
        } else if (dia13[0]) {
            leftText = Dia13.exerciseTitle14;
            title = Dia13.exerciseTitle15;
            description = Dia13.exerciseDesc15;
            gifUrl = Dia13.exerciseGif15;
            videoUrl = Dia13.exerciseVideo15;
            duration = Dia13.restSeconds;
        } else if (dia14[0]) {
            leftText = Dia14.title14;
            title = Dia14.title15;
            description = Dia14.desc15;
            gifUrl = Dia14.gifUrl15;
            videoUrl = Dia14.videoUrl15;
            duration = Dia14.restSeconds;
        } else if (dia15[0]) {
            leftText = Dia15.title14;
            title = Dia15.title15;
            description = Dia15.desc15;
            gifUrl = Dia15.gif15;
            videoUrl = Dia15.video15;
            duration = Dia15.restTime;
        } else if (dia16[0]) {
            leftText = Dia16.titleEst78;
            title = Dia16.titleEst79;
            description = Dia16.descEst79;
            gifUrl = Dia16.gifEst79;
            videoUrl = Dia16.videoEst79;
            duration = Dia16.timeRest;
        } else if (dia17[0]) {
            leftText = Dia17.title14;
            title = Dia17.title15;
            description = Dia17.desc15;
            gifUrl = Dia17.gif15;
            videoUrl = Dia17.video15;
            duration = Dia17.restSeconds;
        } else if (dia18[0]) {
            leftText = Dia18.exerciseTitle14;
            title = Dia18.exerciseTitle15;
            description = Dia18.exerciseDesc15;
            gifUrl = Dia18.exerciseGif15;
            videoUrl = Dia18.exerciseVideo15;
            duration = Dia18.restSeconds;
        } else if (dia19[0]) {
            leftText = Dia19.exerciseTitle14;
            title = Dia19.exerciseTitle15;
            description = Dia19.exerciseDesc15;
            gifUrl = Dia19.exerciseGif15;
            videoUrl = Dia19.exerciseVideo15;
            duration = Dia19.secsRest;
        } else if (dia20[0]) {
            leftText = Dia20.title014;
            title = Dia20.title015;
            description = Dia20.desc015;
            gifUrl = Dia20.gif015;
            videoUrl = Dia20.est015;
            duration = Dia20.restSeconds;
        } else if (dia21[0]) {
            leftText = Dia21.title14;
            title = Dia21.title15;
            description = Dia21.desc15;
            gifUrl = Dia21.gif15;
            videoUrl = Dia21.video15;
            duration = Dia21.restSeconds;
        } else if (dia22[0]) {
            leftText = Dia22.exercise14Title;
            title = Dia22.exercise15Title;
            description = Dia22.exercise15Description;
            gifUrl = Dia22.exercise15Gif;
            videoUrl = Dia22.exercise15Video;
            duration = Dia22.restSeconds;
        } else if (dia23[0]) {
            leftText = Dia23.title14;
            title = Dia23.title15;
            description = Dia23.desc15;
            gifUrl = Dia23.gifUrl15;
            videoUrl = Dia23.videoUrl15;
            duration = Dia23.restSecs;
        } else if (dia24[0]) {
            leftText = Dia24.exercise14Title;
            title = Dia24.exercise15Title;
            description = Dia24.exercise15Desc;
            gifUrl = Dia24.exercise15Gif;
            videoUrl = Dia24.exercise15Video;
            duration = Dia24.restSeconds;
        } else if (dia25[0]) {
            leftText = Dia25.ex14Title;
            title = Dia25.ex15Title;
            description = Dia25.ex15Desc;
            gifUrl = Dia25.ex15Gif;
            videoUrl = Dia25.ex15Video;
            duration = Dia25.restSeconds;
        } else if (dia26[0]) {
            leftText = Dia26.exercise14Title;
            title = Dia26.exercise15Title;
            description = Dia26.exercise15Description;
            gifUrl = Dia26.exercise15Gif;
            videoUrl = Dia26.exercise15Video;
            duration = Dia26.restSeconds;
        } else if (dia27[0]) {
            leftText = Dia27.exerciseTitle14;
            title = Dia27.exerciseTitle15;
            description = Dia27.exerciseDesc15;
            gifUrl = Dia27.exerciseGif15;
            videoUrl = Dia27.exerciseVideo15;
            duration = Dia27.restSeconds;
        } else if (dia28[0]) {
            leftText = Dia28.exerciseTitle14;
            title = Dia28.exerciseTitle15;
            description = Dia28.exerciseDesc15;
            gifUrl = Dia28.exerciseGif15;
            videoUrl = Dia28.exerciseVideo15;
            duration = Dia28.restSeconds;
        }
        TextView tit = view.findViewById(R.id.titulo);
        tit.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        // ImageLoader fills gifView from the chosen URL; the GIF animation is then started and
        // stopped by onStart, onStop and the buttons.
        ImageLoader.with(this).load(gifUrl).into(gifView);
        ImageView icon = view.findViewById(R.id.ejer15);
        icon.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the drawable's shape and replaces its colours with the dark red colour.
        icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        // Height is in raw pixels, not dp, and is set on the existing params object before the
        // view is first laid out, so that first layout uses it.
        layoutParams.height = 100;
        // Copies the fields into locals at this point; the info listener sends these copies.
        String titu = title;
        String desc = description;
        String ima = gifUrl;
        String vid = videoUrl;
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vi) {
                // Opening the details pauses the countdown: the running timer cancels on its next
                // tick. After returning, the user must press the resume button, because onStart
                // restarts only the GIF.
                gifView.stopAnimation();
                paused = true;
                // The detail screen receives the extras "titulo", "desc", "gif" and "video".
                Intent futureClaseEjer = new Intent(getContext(), DetailActCls.class);
                futureClaseEjer.putExtra("titulo", titu);
                futureClaseEjer.putExtra("desc", desc);
                futureClaseEjer.putExtra("gif", ima);
                futureClaseEjer.putExtra("video", vid);
                startActivity(futureClaseEjer);
            }
        });
        TextView text = view.findViewById(R.id.textPausa);
        text.setText(R.string.preparate);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt needs a decimal integer string and throws NumberFormatException on
        // anything else, null included.
        seconds = Integer.parseInt(duration);
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar's filled part is anchored at the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        voice = new TtsSpeaker();
        // init must run before any handler calls speak; all speech in this fragment goes through
        // this one instance.
        voice.init(getContext());
        // The product is formed in int arithmetic before widening to long, so it stays exact only
        // up to 2,147,483 seconds.
        long miliSec = seconds * 1000;
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sets the flag; the running timer stops itself on its next tick and keeps
                // the remainingMillis from its last active tick.
                gifView.stopAnimation();
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String say = getResources().getString(R.string.sn_pause);
                    voice.speak(say);
                }
            }
        });
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the replacement so that any timer still running
                // neither updates the removed views nor fires its own navigation.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    // Speaks leftText, the value the chosen day supplies for this arrow, before
                    // moving to ExerciseFragment6.
                    String say = leftText;
                    voice.speak(say);
                }
                showFragment(new ExerciseFragment6());
            }
        });
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    // Speaks the shown exercise's title before moving to ExerciseFragment7, the
                    // same target the countdown reaches on finish.
                    String say = title;
                    voice.speak(say);
                }
                showFragment(new ExerciseFragment7());
            }
        });
        ImageView start = view.findViewById(R.id.continuar);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String say = getResources().getString(R.string.sn_weiter);
                    voice.speak(say);
                }
                // Clears both flags, so resuming also works after an arrow press has set
                // navigating.
                gifView.startAnimation();
                paused = false;
                navigating = false;
                // Resumes from the last recorded remaining time, not the full duration. A new
                // timer is made each time and any earlier one is cancelled first.
                long lonySec = remainingMillis;
                if (timer != null) {
                    timer.cancel();
                }
                // Unlike the first timer, this one's onFinish plays no alert, speaks nothing and
                // leaves the progress bar as it is before switching to ExerciseFragment7.
                timer = new CountdownTimer(lonySec, 100) {
                    @Override
                    public void onTick(long millisUntilFinishedExTwi) {
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinishedExTwi / 1000));
                            // Progress is still measured against the full rest length, not the
                            // resumed span: with a 30-second rest and 12,000 ms left, 12000 / 300
                            // gives 40.
                            int progress = (int) (millisUntilFinishedExTwi / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinishedExTwi;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        showFragment(new ExerciseFragment7());
                    }
                };
                timer.start();
            }
        });
        // The first timer runs the full rest length and starts as soon as the view is built.
        timer = new CountdownTimer(miliSec, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    // Integer division floors the seconds, so 29,900 ms shows 29 and the last 999
                    // ms show 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Remaining share in hundredths of the rest length. For a 30-second rest the
                    // divisor is 300, so 30,000 ms gives 100 and 15,000 ms gives 50; the long
                    // quotient is then cast to int.
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    // Recorded only while running, so a pause leaves the value from the last
                    // active tick for the resume handler.
                    remainingMillis = millisUntilFinished;
                } else {
                    // A pause or an arrow press ends this timer from inside its own tick, within
                    // one tick interval of the flag being set.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Covers a flag set after the last tick; without this check a paused or replaced
                // screen would still play sounds and navigate.
                if (paused || navigating) return;
                // The alert sound and the spoken title each follow their own preference, and both
                // are on by default.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String say = title;
                    voice.speak(say);
                }
                // Empties the bar, since the last tick may have left a value above zero.
                progressBar.setProgress(0);
                showFragment(new ExerciseFragment7());
            }
        };
        timer.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets paused but not navigating, so leaving the app freezes the countdown at its last
        // recorded time, and only the resume button starts it again.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF; the countdown stays in whatever paused state it had.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the GIF while the fragment is not visible; onStart starts it again.
        gifView.stopAnimation();
    }

    public void showFragment(Fragment fragment) {
        // Replaces whatever fragment occupies content_main, through the parent manager. The
        // transaction is not added to the back stack, so Back does not return to this rest screen,
        // and commit schedules the change rather than applying it at once.
        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
