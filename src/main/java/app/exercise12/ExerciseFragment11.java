/*
 * Shows one timed stretching exercise for the current day of a 28-day plan and moves on when its
 * countdown ends. onCreateView reads per-day flags from the "EstPlan4" preferences, takes the
 * first day whose flag is set and copies that day's title, description, gif, video, next-exercise
 * name and duration. It then wires the buttons and starts a 100 ms countdown that updates the
 * seconds text and progress bar. The fields paused, skipping and remainingMillis are shared by the
 * listeners, the lifecycle callbacks and every timer: setting a flag makes the running timer
 * cancel itself on its next tick, and resume starts a fresh timer from the stored remaining time.
 * When time runs out, advance() beeps, speaks, and swaps in the pause fragment through
 * replaceContent.
 */
package app.exercise12;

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

import app.exercise11.ExercisePauseFragment7;
import app.exercise11.PauseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class ExerciseFragment11 extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private SharedPreferences prefs;
    /**
     * Exercise length in whole seconds, parsed from duration; it is both the timer's start value
     * and the divisor that scales the progress bar to 0–100.
     */
    private int durationSeconds;
    /**
     * Created and initialised near the end of onCreateView; the click listeners and advance() read
     * this field only when they run, so it is already set by then.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, the info panel, the arrow buttons and onPause; a running timer checks it on
     * every tick and cancels itself, and onFinish does nothing while it is true.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons, which leave this screen; onFinish checks it so a timer cannot
     * call advance() after the user has already moved away.
     */
    private boolean skipping = false;
    /**
     * The most recently started timer, kept so resume can cancel it before starting a new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran; resume restarts from this value, so time spent
     * paused is not counted.
     */
    private long remainingMillis = 0;

    String title, description, gifUrl, videoUrl;
    /**
     * Static, so the value is shared by all instances and survives between them; if no day branch
     * below matches, it keeps whatever an earlier assignment left.
     */
    public static String duration;

    /**
     * Name of the next exercise, spoken when moving forward by the right button or by the timer
     * ending.
     */
    String instruction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // One boolean per plan day, stored under keys "dia01" to "dia28".
        SharedPreferences pref = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
        // Only "dia01" defaults to true, so with no stored flags the day-1 content is shown.
        boolean[] dia01 = {pref.getBoolean("dia01", true)};
        boolean[] dia02 = {pref.getBoolean("dia02", false)};
        boolean[] dia03 = {pref.getBoolean("dia03", false)};
        boolean[] dia04 = {pref.getBoolean("dia04", false)};
        boolean[] dia05 = {pref.getBoolean("dia05", false)};
        boolean[] dia06 = {pref.getBoolean("dia06", false)};
        boolean[] dia07 = {pref.getBoolean("dia07", false)};
        boolean[] dia08 = {pref.getBoolean("dia08", false)};
        boolean[] dia09 = {pref.getBoolean("dia09", false)};
        boolean[] dia10 = {pref.getBoolean("dia10", false)};
        boolean[] dia11 = {pref.getBoolean("dia11", false)};
        boolean[] dia12 = {pref.getBoolean("dia12", false)};
        boolean[] dia13 = {pref.getBoolean("dia13", false)};
        boolean[] dia14 = {pref.getBoolean("dia14", false)};
        boolean[] dia15 = {pref.getBoolean("dia15", false)};
        boolean[] dia16 = {pref.getBoolean("dia16", false)};
        boolean[] dia17 = {pref.getBoolean("dia17", false)};
        boolean[] dia18 = {pref.getBoolean("dia18", false)};
        boolean[] dia19 = {pref.getBoolean("dia19", false)};
        boolean[] dia20 = {pref.getBoolean("dia20", false)};
        boolean[] dia21 = {pref.getBoolean("dia21", false)};
        boolean[] dia22 = {pref.getBoolean("dia22", false)};
        boolean[] dia23 = {pref.getBoolean("dia23", false)};
        boolean[] dia24 = {pref.getBoolean("dia24", false)};
        boolean[] dia25 = {pref.getBoolean("dia25", false)};
        boolean[] dia26 = {pref.getBoolean("dia26", false)};
        boolean[] dia27 = {pref.getBoolean("dia27", false)};
        boolean[] dia28 = {pref.getBoolean("dia28", false)};

        // The chain picks the first day in order whose flag is true; a later day is used only when
        // every earlier flag is false. Each day class names its fields differently, but each
        // branch fills the same six fields from that day's fifth entry and the next entry's title,
        // except day 28, which uses entries four and five.
        if (dia01[0]) {
            title = Dia01.title05;
            description = Dia01.desc05;
            gifUrl = Dia01.gif05;
            videoUrl = Dia01.video05;
            instruction = Dia01.title06;
            duration = Dia01.exerciseSeconds;
        }
        else if (dia02[0]) {
            title = Dia02.title05;
            description = Dia02.desc05;
            gifUrl = Dia02.gif05;
            videoUrl = Dia02.video05;
            instruction = Dia02.title06;
            duration = Dia02.exerciseSecs;
        }
        else if (dia03[0]) {
            title = Dia03.exercise5Title;
            description = Dia03.exercise5Desc;
            gifUrl = Dia03.exercise5Gif;
            videoUrl = Dia03.exercise5Video;
            instruction = Dia03.exercise6Title;
            duration = Dia03.exerciseSeconds;
        }
        else if (dia04[0]) {
            title = Dia04.exercise5Title;
            description = Dia04.exercise5Desc;
            gifUrl = Dia04.exercise5Gif;
            videoUrl = Dia04.exercise5Video;
            instruction = Dia04.exercise6Title;
            duration = Dia04.exerciseSeconds;
        }
        else if (dia05[0]) {
            title = Dia05.exerciseName05;
            description = Dia05.exerciseDesc05;
            gifUrl = Dia05.gifUrl05;
            videoUrl = Dia05.videoUrl05;
            instruction = Dia05.exerciseName06;
            duration = Dia05.exerciseSeconds;
        }
        else if (dia06[0]) {
            title = Dia06.exerciseTitle05;
            description = Dia06.exerciseDesc05;
            gifUrl = Dia06.exerciseGif05;
            videoUrl = Dia06.exerciseVideo05;
            instruction = Dia06.exerciseTitle06;
            duration = Dia06.exerciseSecs;
        }
        else if (dia07[0]) {
            title = Dia07.title05;
            description = Dia07.desc05;
            gifUrl = Dia07.gifUrl05;
            videoUrl = Dia07.videoUrl05;
            instruction = Dia07.title06;
            duration = Dia07.exerciseSeconds;
        }
        else if (dia08[0]) {
            title = Dia08.title05;
            description = Dia08.desc05;
            gifUrl = Dia08.gif05Url;
            videoUrl = Dia08.video05Url;
            instruction = Dia08.title06;
            duration = Dia08.exerciseSeconds;
        }
        else if(dia09[0]) {
        title = Dia09.exerciseTitle05;
        description = Dia09.exerciseDesc05;
        gifUrl = Dia09.gifUrl05;
        videoUrl = Dia09.videoUrl05;
        instruction = Dia09.exerciseTitle06;
        duration = Dia09.exerciseSeconds;
    }
        else if (dia10[0]) {
            title = Dia10.exerciseTitle5;
            description = Dia10.exerciseDesc5;
            gifUrl = Dia10.exerciseGif5;
            videoUrl = Dia10.exerciseVideo5;
            instruction = Dia10.exerciseTitle6;
            duration = Dia10.exerciseSeconds;
        }
        else if (dia11[0]) {
            title = Dia11.title05;
            description = Dia11.desc05;
            gifUrl = Dia11.gifUrl05;
            videoUrl = Dia11.videoUrl05;
            instruction = Dia11.title06;
            duration = Dia11.exerciseSeconds;
        }
        else if(dia12[0]) {
            title = Dia12.title05;
            description = Dia12.desc05;
            gifUrl = Dia12.gifUrl05;
            videoUrl = Dia12.videoUrl05;
            instruction = Dia12.title06;
            duration = Dia12.exerciseSeconds;
        }
        else if (dia13[0]) {
            title = Dia13.exerciseTitle52;
            description = Dia13.exerciseDesc6;
            gifUrl = Dia13.exerciseTitle6;
            videoUrl = Dia13.exerciseVideo5;
            instruction = Dia13.exerciseTitle62;
            duration = Dia13.exerciseSeconds;
        }
        else if (dia14[0]) {
            title = Dia14.exercise5Title;
            description = Dia14.exercise5Desc;
            gifUrl = Dia14.exercise5Gif;
            videoUrl = Dia14.exercise5Video;
            instruction = Dia14.exercise6Title;
            duration = Dia14.exerciseSeconds;
        }
        else if(dia15[0]) {
            title = Dia15.titleExercise05;
            description = Dia15.descExercise05;
            gifUrl = Dia15.gifExercise05;
            videoUrl = Dia15.videoExercise05;
            instruction = Dia15.titleExercise06;
            duration = Dia15.exerciseSeconds;
        }
        else if (dia16[0]) {
            title = Dia16.title05;
            description = Dia16.desc05;
            gifUrl = Dia16.gif05;
            videoUrl = Dia16.video05;
            instruction = Dia16.title06;
            duration = Dia16.exerciseSeconds;
        }
        else if(dia17[0]) {
            title = Dia17.exercise5Title;
            description = Dia17.exercise5Desc;
            gifUrl = Dia17.exercise5Gif;
            videoUrl = Dia17.exercise5Video;
            instruction = Dia17.exercise6Title;
            duration = Dia17.exerciseSeconds;
        }
        else if (dia18[0]) {
            title = Dia18.title05;
            description = Dia18.desc05;
            gifUrl = Dia18.gifUrl05;
            videoUrl = Dia18.videoUrl05;
            instruction = Dia18.title06;
            duration = Dia18.exerciseSeconds;
        }
        else if (dia19[0]) {
            title = Dia19.nombreEjer05;
            description = Dia19.descripcion05;
            gifUrl = Dia19.gif05;
            videoUrl = Dia19.video05;
            instruction = Dia19.nombreEjer06;
            duration = Dia19.duracion;
        }
        else if (dia20[0]) {
            title = Dia20.title27;
            description = Dia20.desc27;
            gifUrl = Dia20.gif27;
            videoUrl = Dia20.video27;
            instruction = Dia20.title30;
            duration = Dia20.timeExercise;
        }
        else if (dia21[0]) {
            title = Dia21.title05;
            description = Dia21.desc05;
            gifUrl = Dia21.gif05;
            videoUrl = Dia21.video05;
            instruction = Dia21.title06;
            duration = Dia21.exerciseSeconds;
        }
        else if (dia22[0]) {
            title = Dia22.t5;
            description = Dia22.desc5;
            gifUrl = Dia22.gif5;
            videoUrl = Dia22.video5;
            instruction = Dia22.t6;
            duration = Dia22.TS;
        }
        else if (dia23[0]) {
            title = Dia23.exerciseTitle05;
            description = Dia23.exerciseDesc05;
            gifUrl = Dia23.exerciseGif05;
            videoUrl = Dia23.exerciseVideo05;
            instruction = Dia23.exerciseTitle06;
            duration = Dia23.exerciseSeconds;
        }
        else if(dia24[0]) {
            title = Dia24.exercise5Title;
            description = Dia24.exercise5Desc;
            gifUrl = Dia24.exercise5Gif;
            videoUrl = Dia24.exercise5Video;
            instruction = Dia24.exercise6Title;
            duration = Dia24.secondsPerExercise;
        }
        else if (dia25[0]) {
            title = Dia25.title5;
            description = Dia25.desc5;
            gifUrl = Dia25.gifUrl5;
            videoUrl = Dia25.videoUrl5;
            instruction = Dia25.title6;
            duration = Dia25.exerciseSeconds;
        }
        else if (dia26[0]) {
            title = Dia26.exerciseTitle05;
            description = Dia26.exerciseDesc05;
            gifUrl = Dia26.gifUrl05;
            videoUrl = Dia26.videoUrl05;
            instruction = Dia26.exerciseTitle06;
            duration = Dia26.exerciseSeconds;
        }
        else if (dia27[0]) {
            title = Dia27.title5;
            description = Dia27.description5;
            gifUrl = Dia27.gifUrl5;
            videoUrl = Dia27.videoUrl5;
            instruction = Dia27.title6;
            duration = Dia27.exerciseSeconds;
        }
        else if (dia28[0]) {
            title = Dia28.exercise04Title;
            description = Dia28.exercise04Desc;
            gifUrl = Dia28.exercise04Gif;
            videoUrl = Dia28.exercise04Video;
            instruction = Dia28.exercise05Title;
            duration = Dia28.exerciseSeconds;
        }

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        // Kept in a field because onStart, onPause, onStop and the listeners start and stop its
        // animation.
        gifView = view.findViewById(R.id.gifImageView);
        // Load the gif into the view
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Locals capture the values read above, so the details screen receives the same data the
        // anonymous listener saw when it was created.
        String t = title;
        String d = description;
        String g = gifUrl;
        String v = videoUrl;

        // Añade el icono de la herramienta
        ImageView iconoHerramientas = view.findViewById(R.id.ejer5);
        iconoHerramientas.setImageResource(R.drawable.ic_tool_8);
        // Height is set in pixels on the existing layout params before the first layout pass, so
        // no explicit relayout request is needed.
        iconoHerramientas.getLayoutParams().height = 100;

        LinearLayout sublayoutExercise = view.findViewById(R.id.info);
        sublayoutExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                gifView.stopAnimation();
                // Going to the details screen does not resume the timer on return; the user has to
                // press the resume button.
                paused = true; // stops the running timer
                // The four extras carry the exercise's title, description, gif and video under the
                // keys the details screen reads.
                Intent f_detail = new Intent(getContext(), DetailActCls.class);
                f_detail.putExtra("titulo", t);
                f_detail.putExtra("desc", d);
                f_detail.putExtra("gif", g);
                f_detail.putExtra("video", v);
                startActivity(f_detail);
            }
        });

        // get settings
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if the chosen duration string is not a
        // plain integer.
        durationSeconds = Integer.parseInt(duration);

        ImageView resumeButton = view.findViewById(R.id.continuar);
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                // Both flags are cleared before the new timer starts, otherwise its first tick
                // would cancel it again.
                paused = false;
                skipping = false;
                // resume from the remaining time
                long startMillis = remainingMillis;

                // This is a new timer with a 100 ms tick. The one kept in countdownTimer is
                // cancelled before it starts.
                CountdownTimer timer = new CountdownTimer(startMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping)
                            this.cancel(); // stop
                        else {
                            // Integer division truncates, e.g. 29,950 ms shows "29".
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Maps the remaining time to a 0–100 percentage: with durationSeconds
                            // = 30 the divisor is 300, so 15,000 ms gives 50 and 30,000 ms gives
                            // 100.
                            int p = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(p);
                            // Stored on every tick so a later resume continues from the last shown
                            // value, at most one 100 ms tick late.
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipping) return;
                        advance();
                    }
                };
                // Cancelling the old timer prevents two timers from both updating the bar and both
                // calling advance() when they finish.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

                // announce the resume if voice is enabled
                if (prefs.getBoolean("voz", true)) {
                    String msj = getResources().getString(R.string.sn_weiter);
                    // The "voz" preference defaults to on, so speech happens unless the user has
                    // turned it off; the same check guards every spoken message here.
                    speaker.speak(msj);
                }
            }
        });

        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation stops at once, while the timer stops only at its next tick, up to
                // 100 ms later.
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String msj = getResources().getString(R.string.sn_pause);
                    speaker.speak(msj);
                }
                paused = true; // stops the running timer
            }
        });

        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags ensures neither the current timer's ticks nor its onFinish
                // act after this screen is replaced.
                paused = true; // stops the running timer
                skipping = true; // go back one fragment
                if (prefs.getBoolean("voz", true)) {
                    String msj = getResources().getString(R.string.pausa);
                    // The spoken text is the pause string followed directly by the current
                    // exercise title, with no separator.
                    speaker.speak(msj + title);
                }
                // Going back leads to PauseFragment2, while going forward and timer expiry both
                // lead to ExercisePauseFragment7.
                replaceContent(new PauseFragment2());
            }
        });

        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; // stops the running timer
                skipping = true; // go forward one fragment
                if (prefs.getBoolean("voz", true)) {
                    String msj = getResources().getString(R.string.pausa);
                    // Announces the upcoming exercise, the same message advance() speaks when time
                    // runs out.
                    speaker.speak(msj + instruction);
                }
                replaceContent(new ExercisePauseFragment7());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so it fills from the opposite side as the
        // percentage drops.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker(); //Create a new instance
        speaker.init(getContext());

        // The product is computed as an int and then widened to long.
        long milisegundos = durationSeconds * 1000;

        // This first timer starts from the full duration; the resume listener builds an identical
        // one that starts from remainingMillis instead.
        CountdownTimer timer = new CountdownTimer(milisegundos, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping)
                    this.cancel(); // stop
                else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Same scaling as in the resume timer, e.g. 10 s and 4,000 ms remaining gives
                    // 4,000 / 100 = 40.
                    int p = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(p);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A timer stopped by a flag still reaches here only if its last tick did not
                // cancel it, so this check keeps a paused or skipped exercise from advancing.
                if (paused || skipping) return;
                advance();
            }
        };
        // Stored so the first resume press can cancel this timer before replacing it.
        countdownTimer = timer;
        timer.start();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the gif whenever the fragment becomes visible again; onStop stops it.
        gifView.startAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Only the timer is stopped; nothing restarts it when the fragment returns, so the
        // countdown stays paused until the resume button is pressed.
        paused = true; // stops the running timer
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Runs when a countdown reaches zero without being paused or skipped, and finishes the
     * exercise as the right button does, plus an optional sound.
     */
    private void advance() {

        // Clears the bar, since the last tick may have left a small non-zero value before the
        // finish callback.
        progressBar.setProgress(0);

        // "pito" defaults to on, so the alert plays unless the user has disabled it.
        if (prefs.getBoolean("pito", true)) { // play alert if is On
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            String msj = getResources().getString(R.string.pausa);
            speaker.speak(msj + instruction);
        }

        // if time ends go forward
        replaceContent(new ExercisePauseFragment7());
    }

    /**
     * Replaces whatever fragment sits in the content_main container of the parent fragment
     * manager; commit() schedules the change, so the new fragment appears after the current
     * callback returns.
     */
    public void replaceContent(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

}
