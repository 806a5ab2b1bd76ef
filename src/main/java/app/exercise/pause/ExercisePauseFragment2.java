/*
 * Runs the rest countdown shown between two exercises of a 28-day stretching plan, and moves to
 * the next or previous exercise screen. onCreateView reads the "EstPlan2" day flags, takes the
 * labels, media links and rest length of the first active day, fills the views and starts the
 * countdown. The fields isPaused, navigated, activeTimer and timeLeftInMillis are shared by the
 * click listeners and every timer callback. Each callback checks them so that only the newest
 * timer updates the screen or navigates. Pausing stores the remaining time, and pressing play
 * starts a new timer from it.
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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise5.ExerciseFragment2;
import app.exercise5.ExerciseFragment3;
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

public class ExercisePauseFragment2 extends androidx.fragment.app.Fragment {

    /**
     * Text-to-speech helper, created and initialised in onCreateView before any listener can use
     * it.
     */
    private TtsSpeaker speech = null;
    /**
     * Set by pause, info, arrow clicks and onPause; the next tick of a running timer then cancels
     * that timer. Play only acts while this is true.
     */
    private boolean isPaused = false;
    /**
     * Set when an arrow leaves this screen, so a running timer neither updates views nor opens
     * ExerciseFragment3 afterwards.
     */
    private boolean navigated = false;
    /**
     * Counts resume presses; 0 means the first countdown is still the one in charge. Each timer
     * keeps its own number and quits once this moves past it.
     */
    private int activeTimer = 0;
    /**
     * Milliseconds left, saved on every valid tick so play can continue from there. It stays 0 if
     * a pause comes before any tick has stored a value, and the resumed countdown then starts from
     * zero.
     */
    private long timeLeftInMillis = 0;
    private TextView countdownText;
    private ProgressBar bar;
    /**
     * Full rest length parsed from duracion; it is also the divisor base for the progress
     * percentage.
     */
    private int durationInSeconds;
    private SharedPreferences preferences;
    /**
     * Title of the previous exercise in the day, spoken when the left arrow is pressed.
     */
    String speechLeft;
    /**
     * Static, so the value is shared by every instance; it holds the selected day's rest length as
     * a decimal string, which parseInt reads below.
     */
    public static String duracion;
    private GifImageView gifImageView;
    /**
     * Name, description, GIF and video link of the coming exercise; the info click passes them to
     * the detail screen.
     */
    String ejercicioName, description, urlGIF, urlVideo;


    /**
     * Builds the view and picks the day's data. It wires the pause, play, info and arrow buttons,
     * then starts the first countdown, in that order, so the listeners and timers can rely on
     * every view field already being set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // Day progress flags are kept in a private preference file separate from the default
        // preferences read later for sound and voice settings.
        SharedPreferences prefPlan2 = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);
        // Day 1 defaults to true and every other day to false, so with no stored flags the day 1
        // branch is taken. Single-element arrays are used for each flag, though the lambdas here
        // never write to them.
        final boolean[] dia01 = {prefPlan2.getBoolean("dia01", true)};
        final boolean[] dia02 = {prefPlan2.getBoolean("dia02", false)};
        final boolean[] dia03 = {prefPlan2.getBoolean("dia03", false)};
        final boolean[] dia04 = {prefPlan2.getBoolean("dia04", false)};
        final boolean[] dia05 = {prefPlan2.getBoolean("dia05", false)};
        final boolean[] dia06 = {prefPlan2.getBoolean("dia06", false)};
        final boolean[] dia07 = {prefPlan2.getBoolean("dia07", false)};
        final boolean[] dia08 = {prefPlan2.getBoolean("dia08", false)};
        final boolean[] dia09 = {prefPlan2.getBoolean("dia09", false)};
        final boolean[] dia10 = {prefPlan2.getBoolean("dia10", false)};
        final boolean[] dia11 = {prefPlan2.getBoolean("dia11", false)};
        final boolean[] dia12 = {prefPlan2.getBoolean("dia12", false)};
        final boolean[] dia13 = {prefPlan2.getBoolean("dia13", false)};
        final boolean[] dia14 = {prefPlan2.getBoolean("dia14", false)};
        final boolean[] dia15 = {prefPlan2.getBoolean("dia15", false)};
        final boolean[] dia16 = {prefPlan2.getBoolean("dia16", false)};
        final boolean[] dia17 = {prefPlan2.getBoolean("dia17", false)};
        final boolean[] dia18 = {prefPlan2.getBoolean("dia18", false)};
        final boolean[] dia19 = {prefPlan2.getBoolean("dia19", false)};
        final boolean[] dia20 = {prefPlan2.getBoolean("dia20", false)};
        final boolean[] dia21 = {prefPlan2.getBoolean("dia21", false)};
        final boolean[] dia22 = {prefPlan2.getBoolean("dia22", false)};
        final boolean[] dia23 = {prefPlan2.getBoolean("dia23", false)};
        final boolean[] dia24 = {prefPlan2.getBoolean("dia24", false)};
        final boolean[] dia25 = {prefPlan2.getBoolean("dia25", false)};
        final boolean[] dia26 = {prefPlan2.getBoolean("dia26", false)};
        final boolean[] dia27 = {prefPlan2.getBoolean("dia27", false)};
        final boolean[] dia28 = {prefPlan2.getBoolean("dia28", false)};

        // Only the first true flag in day order is used. If days 3 and 5 are both true, only day 3
        // fills the fields. Each branch takes the previous exercise's title for speechLeft and the
        // next exercise's data for the rest.
        if (dia01[0]){
            speechLeft = Dia01.exerciseTitle10;
            ejercicioName = Dia01.exerciseTitle11;
            description = Dia01.exerciseDesc11;
            urlGIF = Dia01.exerciseGif11;
            urlVideo = Dia01.exerciseVideo11;
            duracion = Dia01.restSeconds;
        }
        else if (dia02[0]) {
            speechLeft = Dia02.title10;
            ejercicioName = Dia02.title11;
            description =  Dia02.desc11;
            urlGIF = Dia02.gif11;
            urlVideo =  Dia02.video11;
            duracion = Dia02.restSeconds;
        }
        else if (dia03[0]) {
            speechLeft = Dia03.exerciseTitle10;
            ejercicioName = Dia03.exerciseTitle11;
            description =  Dia03.exerciseDesc11;
            urlGIF = Dia03.exerciseGif11;
            urlVideo =  Dia03.exerciseVideo11;
            duracion = Dia03.restSeconds;
        }
        else if (dia04[0]) {
            // Day 4 reads its exercise 18 and 19 fields instead of 10 and 11, unlike most other
            // days.
            speechLeft = Dia04.exerciseTitle18;
            ejercicioName = Dia04.exerciseTitle19;
            description =  Dia04.exerciseDesc19;
            urlGIF = Dia04.exerciseGif19;
            urlVideo =  Dia04.exerciseVideo19;
            duracion = Dia04.restSeconds;
        }
        else if (dia05[0]) {
            speechLeft = Dia05.title10;
            ejercicioName = Dia05.title11;
            description =  Dia05.desc11;
            urlGIF = Dia05.gif11;
            urlVideo =  Dia05.video11;
            duracion = Dia05.restSecs;
        }
        else if (dia06[0]) {
            speechLeft = Dia06.title10;
            ejercicioName = Dia06.title11;
            description =  Dia06.desc11;
            urlGIF = Dia06.gif11;
            urlVideo =  Dia06.video11;
            duracion = Dia06.restSecs;
        }
        else if (dia07[0]) {
            speechLeft = Dia07.exerciseTitle10;
            ejercicioName = Dia07.exerciseTitle11;
            description =  Dia07.exerciseDesc11;
            urlGIF = Dia07.exerciseGif11;
            urlVideo =  Dia07.exerciseVideo11;
            duracion = Dia07.restSeconds;
        }
        else if (dia08[0]) {
            speechLeft = Dia08.titleExercise10;
            ejercicioName = Dia08.titleExercise11;
            description =  Dia08.descExercise11;
            urlGIF = Dia08.gifExercise11;
            urlVideo =  Dia08.videoExercise11;
            duracion = Dia08.restSeconds;
        }
        else if (dia09[0]) {
            speechLeft = Dia09.title10;
            ejercicioName = Dia09.title11;
            description =  Dia09.desc11;
            urlGIF = Dia09.gif11;
            urlVideo =  Dia09.video11;
            duracion = Dia09.restSeconds;
        }
        else if (dia10[0]) {
            speechLeft = Dia10.title10;
            ejercicioName = Dia10.title11;
            description =  Dia10.desc11;
            urlGIF = Dia10.gif11Url;
            urlVideo =  Dia10.video11Url;
            duracion = Dia10.restSecs;
        }
        else if (dia11[0]) {
            speechLeft = Dia11.exerciseTitle10;
            ejercicioName = Dia11.exerciseTitle11;
            description =  Dia11.exerciseDesc11;
            urlGIF = Dia11.exerciseGif11;
            urlVideo =  Dia11.exerciseVideo11;
            duracion = Dia11.restSeconds;
        }
        else if (dia12[0]) {
            speechLeft = Dia12.exerciseTitle10;
            ejercicioName = Dia12.exerciseTitle11;
            description =  Dia12.exerciseDesc11;
            urlGIF = Dia12.exerciseGif11;
            urlVideo =  Dia12.exerciseVideo11;
            duracion = Dia12.restSeconds;
        }
        else if (dia13[0]) {
            speechLeft = Dia13.exerciseTitle10;
            ejercicioName = Dia13.exerciseTitle11;
            description =  Dia13.exerciseDesc11;
            urlGIF = Dia13.exerciseGif11;
            urlVideo =  Dia13.exerciseVideo11;
            duracion = Dia13.restSeconds;
        }
        else if (dia14[0]) {
            speechLeft = Dia14.title10;
            ejercicioName = Dia14.title11;
            description =  Dia14.desc11;
            urlGIF = Dia14.gifUrl11;
            urlVideo =  Dia14.videoUrl11;
            duracion = Dia14.restSeconds;
        }
        else if (dia15[0]) {
            speechLeft = Dia15.title10;
            ejercicioName = Dia15.title11;
            description =  Dia15.desc11;
            urlGIF = Dia15.gif11;
            urlVideo =  Dia15.video11;
            duracion = Dia15.restTime;
        }
        else if (dia16[0]) {
            // Day 16 takes the spoken title from titleEst69 and the exercise data from the Est75
            // fields.
            speechLeft = Dia16.titleEst69;
            ejercicioName = Dia16.titleEst75;
            description = Dia16.descEst75;
            urlGIF = Dia16.gifEst75;
            urlVideo = Dia16.videoEst75;
            duracion = Dia16.timeRest;
        }
        else if (dia17[0]) {
            speechLeft = Dia17.title10;
            ejercicioName = Dia17.title11;
            description =  Dia17.desc11;
            urlGIF = Dia17.gif11;
            urlVideo =  Dia17.video11;
            duracion = Dia17.restSeconds;
        }
        else if (dia18[0]) {
            speechLeft = Dia18.exerciseTitle10;
            ejercicioName = Dia18.exerciseTitle11;
            description =  Dia18.exerciseDesc11;
            urlGIF = Dia18.exerciseGif11;
            urlVideo =  Dia18.exerciseVideo11;
            duracion = Dia18.restSeconds;
        }
        else if (dia19[0]) {
            speechLeft = Dia19.exerciseTitle10;
            ejercicioName = Dia19.exerciseTitle11;
            description =  Dia19.exerciseDesc11;
            urlGIF = Dia19.exerciseGif11;
            urlVideo =  Dia19.exerciseVideo11;
            duracion = Dia19.secsRest;
        }
        else if (dia20[0]) {
            speechLeft = Dia20.title010;
            ejercicioName = Dia20.title011;
            description =  Dia20.desc011;
            urlGIF = Dia20.gif011;
            urlVideo =  Dia20.est011;
            duracion = Dia20.restSeconds;
        }
        else if (dia21[0]) {
            speechLeft = Dia21.title10;
            ejercicioName = Dia21.title11;
            description =  Dia21.desc11;
            urlGIF = Dia21.gif11;
            urlVideo =  Dia21.video11;
            duracion = Dia21.restSeconds;
        }
        else if (dia22[0]) {
            speechLeft = Dia22.exercise10Title;
            ejercicioName = Dia22.exercise11Title;
            description =  Dia22.exercise11Description;
            urlGIF = Dia22.exercise11Gif;
            urlVideo =  Dia22.exercise11Video;
            duracion = Dia22.restSeconds;
        }
        else if (dia23[0]) {
            speechLeft = Dia23.title10;
            ejercicioName = Dia23.title11;
            description =  Dia23.desc11;
            urlGIF = Dia23.gifUrl11;
            urlVideo =  Dia23.videoUrl11;
            duracion = Dia23.restSecs;
        }
        else if (dia24[0]) {
            speechLeft = Dia24.exercise10Title;
            ejercicioName = Dia24.exercise11Title;
            description =  Dia24.exercise11Desc;
            urlGIF = Dia24.exercise11Gif;
            urlVideo =  Dia24.exercise11Video;
            duracion = Dia24.restSeconds;
        }
        else if (dia25[0]) {
            speechLeft = Dia25.ex10Title;
            ejercicioName = Dia25.ex11Title;
            description =  Dia25.ex11Desc;
            urlGIF = Dia25.ex11Gif;
            urlVideo =  Dia25.ex11Video;
            duracion = Dia25.restSeconds;
        }
        else if (dia26[0]) {
            speechLeft = Dia26.exercise10Title;
            ejercicioName = Dia26.exercise11Title;
            description =  Dia26.exercise11Description;
            urlGIF = Dia26.exercise11Gif;
            urlVideo =  Dia26.exercise11Video;
            duracion = Dia26.restSeconds;
        }
        else if (dia27[0]) {
            speechLeft = Dia27.exerciseTitle10;
            ejercicioName = Dia27.exerciseTitle11;
            description =  Dia27.exerciseDesc11;
            urlGIF = Dia27.exerciseGif11;
            urlVideo =  Dia27.exerciseVideo11;
            duracion = Dia27.restSeconds;
        }
        else if (dia28[0]) {
            speechLeft = Dia28.exerciseTitle10;
            ejercicioName = Dia28.exerciseTitle11;
            description =  Dia28.exerciseDesc11;
            urlGIF = Dia28.exerciseGif11;
            urlVideo =  Dia28.exerciseVideo11;
            duracion = Dia28.restSeconds;
        }


        // From here on, the views are filled with whichever day branch ran above.
        TextView textView = v.findViewById(R.id.titulo);
        textView.setText(ejercicioName);

        gifImageView =  v.findViewById(R.id.gifImageView);
        // Loads the animated GIF from urlGIF into the view; its playback is later started and
        // stopped by the pause, play and lifecycle methods.
        ImageLoader.with(this).load(urlGIF).into(gifImageView);

        ImageView ic_ejer11 = v.findViewById(R.id.ejer11);
        ic_ejer11.setImageResource(R.drawable.ic_ejercicios);
        // Tints the exercise icon with the dark red colour, replacing its own colours (SRC_IN
        // keeps only the icon's shape).
        ic_ejer11.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout params height is in pixels; it is set before the view is first laid out, so no
        // extra layout request is needed here.
        ic_ejer11.getLayoutParams().height = 100;

        // Tapping the info block pauses the rest countdown and opens the detail screen for the
        // coming exercise.
        LinearLayout layoutInfo = v.findViewById(R.id.info);
        layoutInfo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    gifImageView.stopAnimation();
                    isPaused = true;
                    // The extra keys "titulo", "desc", "gif" and "video" are what the detail
                    // activity must read.
                    Intent intent = new Intent(getContext(), DetailActCls.class);
                    intent.putExtra("titulo", ejercicioName);
                    intent.putExtra("desc", description);
                    intent.putExtra("gif", urlGIF);
                    intent.putExtra("video", urlVideo);
                    startActivity(intent);
                }
            });
        TextView cortext = v.findViewById(R.id.textPausa);
        // Shows the "preparate" text, replacing the label in the layout.
        cortext.setText(R.string.preparate);

        // Voice ("voz") and beep ("pito") settings come from the default preferences, and both are
        // treated as on when never set.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        String pausa = duracion;
        // Fails with NumberFormatException if duracion is not a whole number, for example "30s"
        // instead of "30".
        durationInSeconds = Integer.parseInt(pausa);
        bar = v.findViewById(R.id.progressBar);
        // Flipped by 180 degrees, so the filled part of the bar shrinks from the opposite end as
        // the progress value falls.
        bar.setRotation(180);
        countdownText = v.findViewById(R.id.timer);

        speech = new TtsSpeaker();
        // Needs a context, so it runs here once the fragment is attached; the clicks and timer
        // finishes below use speech afterwards.
        speech.init(getContext());
        // 30 s gives 30000. The product is formed in
        // int before widening, so it stays correct only up to 2,147,483 seconds.
        long timeInMillis = durationInSeconds * 1000;

        // Pause only sets the flag and stops the GIF. The running timer sees the flag on its next
        // tick and cancels itself, leaving timeLeftInMillis at the last ticked value.
        ImageView btnPausa = v.findViewById(R.id.pausa);
        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                isPaused = true;
                if(preferences.getBoolean("voz", true)){
                    speech.speak(getResources().getString(R.string.sn_pause));
                }
            }
        });
        // Going back sets both flags first so that any running timer stops, then speaks the
        // previous exercise title and replaces this screen with ExerciseFragment2.
        ImageView flechaLeft = v.findViewById(R.id.left);
        flechaLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                isPaused = true;
                navigated = true;
                if(preferences.getBoolean("voz", true)){
                    speech.speak(speechLeft);
                }
                ExerciseFragment2 fragment= new ExerciseFragment2();
                showFragment(fragment);

            }
        });
        // Going forward skips the rest of the pause, speaks the coming exercise's name and opens
        // ExerciseFragment3.
        ImageView flechaRight = v.findViewById(R.id.right);
        flechaRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                navigated = true;
                if(preferences.getBoolean("voz", true)){
                    speech.speak(ejercicioName);
                }
                ExerciseFragment3 fragment= new ExerciseFragment3();
                showFragment(fragment);
            }
        });
        // Play resumes the rest countdown from the saved time; it is ignored while not paused, so
        // repeated taps cannot start extra timers.
        ImageView imgPlay = v.findViewById(R.id.continuar);
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isPaused) {
                    return;
                }
                // Advancing the counter makes every older timer fail its run == activeTimer check,
                // including the first countdown, which needs activeTimer == 0.
                final int run = ++activeTimer;
                if(preferences.getBoolean("voz", true)){
                    speech.speak(getResources().getString(R.string.sn_weiter));
                }
                gifImageView.startAnimation();
                isPaused = false;
                // Clearing navigated lets this timer run even after an arrow press, which may
                // happen if the screen change has not replaced this fragment yet.
                navigated = false;
                // Local copy of the field taken at the moment play is pressed; the tick below
                // writes back to the field itself through the outer class reference.
                long timeLeftInMillis = ExercisePauseFragment2.this.timeLeftInMillis;
                // New countdown from the saved remaining time, with a 100 ms tick interval as
                // passed.
                new CountdownTimer(timeLeftInMillis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        // A tick does work only if this timer is the newest and nothing has paused
                        // or navigated; otherwise it cancels itself, so stale timers die on their
                        // next tick.
                        if(!isPaused && !navigated && run == activeTimer) {

                            countdownText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Same scale as the first countdown: for a 30 s rest the divisor is
                            // 300, so 12000 ms left gives 40.
                            int progressPercentage = (int) (millisUntilFinished / (durationInSeconds * 10));
                            bar.setProgress(progressPercentage);
                            // Saving on every valid tick lets a later pause-and-play cycle
                            // continue from here rather than from the start.
                            ExercisePauseFragment2.this.timeLeftInMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }
                    @Override
                    public void onFinish() {

                        // Finishing here goes straight to ExerciseFragment3; unlike the first
                        // countdown, it plays no beep, speaks nothing and does not set the bar to
                        // 0.
                        if (run != activeTimer || isPaused || navigated) {
                            return;
                        }
                        ExerciseFragment3 fragment= new ExerciseFragment3();
                        showFragment(fragment);
                    }
                }.start();
            }
        });

        // First countdown over the full rest length, started as soon as the view is built, with a
        // 100 ms tick interval as passed.
        new CountdownTimer(timeInMillis, 100) {

                @Override
                    public void onTick(final long millisUntilFinished) {

                        // This timer counts only while no resume has happened yet (activeTimer
                        // still 0); after the first play press, the resumed timer takes over and
                        // this one cancels on its next tick.
                        if(!isPaused && !navigated && activeTimer == 0) {
                            // progress counts down from 100 to 0 over the pause
                            countdownText.setText(String.valueOf(millisUntilFinished / 1000));
                            int progressPercentage = (int) (millisUntilFinished / (durationInSeconds * 10));
                            bar.setProgress(progressPercentage);
                            // Shared field written directly, the value the play button resumes
                            // from.
                            timeLeftInMillis = millisUntilFinished;

            } else {
                            cancel();

                    }
                    }

                    @Override
                    public void onFinish() {

                    // Skips the finish if a resumed timer took over or the user paused or left;
                    // otherwise it may beep, then speak the next exercise name and move on.
                    if (activeTimer != 0 || isPaused || navigated) {
                        return;
                    }
                    if(preferences.getBoolean("pito", true)) {
                        AlertSound.playAlert(getContext());
                    }
                        if(preferences.getBoolean("voz", true)) {
                            speech.speak(ejercicioName);
                        }
                        // Forces the bar empty, since the last tick may have left it above 0.
                        bar.setProgress(0);
                        ExerciseFragment3 fragment= new ExerciseFragment3();
                        showFragment(fragment);

                }
            }.start();

        return v;
    }

    /**
     * Leaving the screen, for example to the detail activity, marks the countdown paused, so it
     * stays stopped until play is pressed again.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        isPaused = true;
    }

    /**
     * Restarts the GIF animation whenever the fragment becomes visible, even though the countdown
     * itself stays paused.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    /**
     * Stops the GIF animation while the fragment is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Swaps the fragment shown in the content_main container through the parent fragment manager;
     * arrows and finished timers all go through here.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        // commit schedules the replacement instead of running it at once, so this fragment's
        // callbacks can still fire briefly, and the navigated and isPaused checks guard those
        // calls.
        fragmentTransaction.commit();
    }
}
