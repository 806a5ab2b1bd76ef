/*
 * Shows a timed rest screen between two exercises of a 28-entry plan, then moves on. onCreateView
 * reads the "EstPlan4" flags and uses the first set one to pick the exercise name, description,
 * gif, video, rest length and previous name from the matching Dia class, then fills the views. A
 * CountdownTimer ticks every 100 ms, updating the digits, the progress bar and remainingMillis,
 * and on finish switches the content to ExerciseFragment2. The paused and navigating fields are
 * shared by the buttons, the lifecycle callbacks and every timer: setting either one makes the
 * running timer cancel itself on its next tick, and continue starts a new timer from
 * remainingMillis.
 */
package app.exercise11;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise12.ExerciseFragment2;
import app.exercise12.ExerciseFragment15;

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

public class PauseExerciseFragment extends Fragment {


    private TextView timerView;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    /**
     * Rest length as a decimal string of seconds, parsed with Integer.parseInt; being static, it
     * keeps the value set by the last instance when none of the flags selects a branch.
     */
    public static String duration;
    /**
     * Total rest length in seconds, fixed at creation; each tick divides by seconds * 10 to scale
     * progress, so it stays the full length even after a resume.
     */
    private int seconds;
    private GifImageView gifView;
    /**
     * Created and initialised in onCreateView before any listener or timer can speak.
     */
    private TtsSpeaker speechPlayer = null;
    /**
     * Filled by the selected branch; nom1 is both the title shown and the name spoken when moving
     * forward, while previousName is only spoken by the left button.
     */
    String nom1, description, gif, video, previousName;
    /**
     * Checked by every onTick and onFinish; set by pause, info, left, right and onPause, and
     * cleared only by continue.
     */
    private boolean paused = false;
    /**
     * Set together with paused when leaving through left or right, so a timer that still fires
     * cannot navigate a second time; cleared only by continue.
     */
    private boolean navigating = false;
    /**
     * Most recent timer; continue cancels it before replacing it.
     */
    private CountdownTimer countdownTimer;
    /**
     * Time left at the last unpaused tick; starts at 0 and is the start value for the timer that
     * continue builds.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Each key holds one flag; dia01 defaults to true and all the others to false, so with an
        // empty file the first branch is used.
        SharedPreferences planPrefs = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
        boolean[] dia01 = new boolean[]{planPrefs.getBoolean("dia01", true)};
        boolean[] dia02 = new boolean[]{planPrefs.getBoolean("dia02", false)};
        boolean[] dia03 = new boolean[]{planPrefs.getBoolean("dia03", false)};
        boolean[] dia04 = new boolean[]{planPrefs.getBoolean("dia04", false)};
        boolean[] dia05 = new boolean[]{planPrefs.getBoolean("dia05", false)};
        boolean[] dia06 = new boolean[]{planPrefs.getBoolean("dia06", false)};
        boolean[] dia07 = new boolean[]{planPrefs.getBoolean("dia07", false)};
        boolean[] dia08 = new boolean[]{planPrefs.getBoolean("dia08", false)};
        boolean[] dia09 = new boolean[]{planPrefs.getBoolean("dia09", false)};
        boolean[] dia10 = new boolean[]{planPrefs.getBoolean("dia10", false)};
        boolean[] dia11 = new boolean[]{planPrefs.getBoolean("dia11", false)};
        boolean[] dia12 = new boolean[]{planPrefs.getBoolean("dia12", false)};
        boolean[] dia13 = new boolean[]{planPrefs.getBoolean("dia13", false)};
        boolean[] dia14 = new boolean[]{planPrefs.getBoolean("dia14", false)};
        boolean[] dia15 = new boolean[]{planPrefs.getBoolean("dia15", false)};
        boolean[] dia16 = new boolean[]{planPrefs.getBoolean("dia16", false)};
        boolean[] dia17 = new boolean[]{planPrefs.getBoolean("dia17", false)};
        boolean[] dia18 = new boolean[]{planPrefs.getBoolean("dia18", false)};
        boolean[] dia19 = new boolean[]{planPrefs.getBoolean("dia19", false)};
        boolean[] dia20 = new boolean[]{planPrefs.getBoolean("dia20", false)};
        boolean[] dia21 = new boolean[]{planPrefs.getBoolean("dia21", false)};
        boolean[] dia22 = new boolean[]{planPrefs.getBoolean("dia22", false)};
        boolean[] dia23 = new boolean[]{planPrefs.getBoolean("dia23", false)};
        boolean[] dia24 = new boolean[]{planPrefs.getBoolean("dia24", false)};
        boolean[] dia25 = new boolean[]{planPrefs.getBoolean("dia25", false)};
        boolean[] dia26 = new boolean[]{planPrefs.getBoolean("dia26", false)};
        boolean[] dia27 = new boolean[]{planPrefs.getBoolean("dia27", false)};
        boolean[] dia28 = new boolean[]{planPrefs.getBoolean("dia28", false)};

        // Takes the first true flag in order dia01 to dia28, so if several are set the lowest
        // wins; if none is set the fields keep their current values.
        if (dia01[0]) {
            nom1 = Dia01.title10;
            description = Dia01.desc10;
            gif = Dia01.gif10;
            video = Dia01.video10;

            duration = Dia01.restSeconds;
            previousName = Dia01.title09;
        } else if (dia02[0]) {
            nom1 = Dia02.title10;
            description = Dia02.desc10;
            gif = Dia02.gif10;
            video = Dia02.video10;
            duration = Dia02.restSecs;
            previousName = Dia02.title09;
        } else if (dia03[0]) {
            nom1 = Dia03.exercise10Title;
            description = Dia03.exercise10Desc;
            gif = Dia03.exercise10Gif;
            video = Dia03.exercise10Video;
            duration = Dia03.restSeconds;
            previousName = Dia03.exercise9Title;
        } else if (dia04[0]) {
            nom1 = Dia04.exercise10Title;
            description = Dia04.exercise10Desc;
            gif = Dia04.exercise10Gif;
            video = Dia04.exercise10Video;
            duration = Dia04.restSeconds;
            previousName = Dia04.exercise9Title;
        } else if (dia05[0]) {
            nom1 = Dia05.exerciseName10;
            description = Dia05.exerciseDesc10;
            gif = Dia05.gifUrl10;
            video = Dia05.videoUrl10;
            duration = Dia05.restSeconds;
            previousName = Dia05.exerciseName09;
        } else if (dia06[0]) {
            nom1 = Dia06.exerciseTitle10;
            description = Dia06.exerciseDesc10;
            gif = Dia06.exerciseGif10;
            video = Dia06.exerciseVideo10;
            duration = Dia06.restSecs;
            previousName = Dia06.exerciseTitle09;
        } else if (dia07[0]) {
            nom1 = Dia07.title10;
            description = Dia07.desc10;
            gif = Dia07.gifUrl10;
            video = Dia07.videoUrl10;
            duration = Dia07.restSeconds;
            previousName = Dia07.title09;
        } else if (dia08[0]) {
            nom1 = Dia08.title10;
            description = Dia08.desc10;
            gif = Dia08.gif10Url;
            video = Dia08.video10Url;
            duration = Dia08.restSeconds;
            previousName = Dia08.title09;
        } else if (dia09[0]) {
            nom1 = Dia09.exerciseTitle10;
            description = Dia09.exerciseDesc10;
            gif = Dia09.gifUrl10;
            video = Dia09.videoUrl10;
            duration = Dia09.restSeconds;
            previousName = Dia09.exerciseTitle09;
        } else if (dia10[0]) {
            nom1 = Dia10.exerciseTitle10;
            description = Dia10.exerciseDesc10;
            gif = Dia10.exerciseGif10;
            video = Dia10.exerciseVideo10;
            duration = Dia10.restSeconds;
            previousName = Dia10.exerciseTitle9;
        } else if (dia11[0]) {
            nom1 = Dia11.title10;
            description = Dia11.desc10;
            gif = Dia11.gifUrl10;
            video = Dia11.videoUrl10;
            duration = Dia11.restSeconds;
            previousName = Dia11.title09;
        } else if (dia12[0]) {
            nom1 = Dia12.title10;
            description = Dia12.desc10;
            gif = Dia12.gifUrl10;
            video = Dia12.videoUrl10;
            duration = Dia12.restSeconds;
            previousName = Dia12.title09;
        } else if (dia13[0]) {
            nom1 = Dia13.exerciseTitle102;
            description = Dia13.exerciseDesc11;
            gif = Dia13.exerciseTitle11;
            video = Dia13.exerciseVideo10;
            duration = Dia13.restSeconds;
            previousName = Dia13.exerciseTitle92;
        } else if (dia14[0]) {
            nom1 = Dia14.exercise10Title;
            description = Dia14.exercise10Desc;
            gif = Dia14.exercise10Gif;
            video = Dia14.exercise10Video;
            duration = Dia14.restSeconds;
            previousName = Dia14.exercise9Title;
        } else if (dia15[0]) {
            nom1 = Dia15.titleExercise10;
            description = Dia15.descExercise10;
            gif = Dia15.gifExercise10;
            video = Dia15.videoExercise10;
            duration = Dia15.restSeconds;
            previousName = Dia15.titleExercise09;
        } else if (dia16[0]) {
            nom1 = Dia16.title10;
            description = Dia16.desc10;
            gif = Dia16.gif10;
            video = Dia16.video10;
            duration = Dia16.restSeconds;
            previousName = Dia16.title09;
        } else if (dia17[0]) {
            nom1 = Dia17.exercise10Title;
            description = Dia17.exercise10Desc;
            gif = Dia17.exercise10Gif;
            video = Dia17.exercise10Video;
            duration = Dia17.restSeconds;
            previousName = Dia17.exercise9Title;
        } else if (dia18[0]) {
            nom1 = Dia18.title10;
            description = Dia18.desc10;
            gif = Dia18.gifUrl10;
            video = Dia18.videoUrl10;
            duration = Dia18.restSeconds;
            previousName = Dia18.title09;
        } else if (dia19[0]) {
            nom1 = Dia19.nombreEjer10;
            description = Dia19.descripcion10;
            gif = Dia19.gif10;
            video = Dia19.video10;
            duration = Dia19.tiempo_pausa;
            previousName = Dia19.nombreEjer09;
        } else if (dia20[0]) {
            nom1 = Dia20.title46;
            description = Dia20.desc46;
            gif = Dia20.gif46;
            video = Dia20.video46;
            duration = Dia20.timeRest;
            previousName = Dia20.title45;
        } else if (dia21[0]) {
            nom1 = Dia21.title10;
            description = Dia21.desc10;
            gif = Dia21.gif10;
            video = Dia21.video10;
            duration = Dia21.restSeconds;
            previousName = Dia21.title09;
        } else if (dia22[0]) {
            nom1 = Dia22.t10;
            description = Dia22.desc10;
            gif = Dia22.gif10;
            video = Dia22.video10;
            duration = Dia22.T;
            previousName = Dia22.t9;
        } else if (dia23[0]) {
            nom1 = Dia23.exerciseTitle10;
            description = Dia23.exerciseDesc10;
            gif = Dia23.exerciseGif10;
            video = Dia23.exerciseVideo10;
            duration = Dia23.restSeconds;
            previousName = Dia23.exerciseTitle09;
        } else if (dia24[0]) {
            nom1 = Dia24.exercise10Title;
            description = Dia24.exercise10Desc;
            gif = Dia24.exercise10Gif;
            video = Dia24.exercise10Video;
            duration = Dia24.secondsPerRest;
            previousName = Dia24.exercise9Title;
        } else if (dia25[0]) {
            nom1 = Dia25.title10;
            description = Dia25.desc10;
            gif = Dia25.gifUrl10;
            video = Dia25.videoUrl10_;
            duration = Dia25.restSeconds;
            previousName = Dia25.title9;
        } else if (dia26[0]) {
            nom1 = Dia26.exerciseTitle10;
            description = Dia26.exerciseDesc10;
            gif = Dia26.gifUrl10;
            video = Dia26.videoUrl10;
            duration = Dia26.restSeconds;
            previousName = Dia26.exerciseTitle09;
        } else if (dia27[0]) {
            nom1 = Dia27.title10;
            description = Dia27.description10;
            gif = Dia27.gifUrl10;
            video = Dia27.videoUrl10;
            duration = Dia27.restSeconds;
            previousName = Dia27.title9;
        } else if (dia28[0]) {
            nom1 = Dia28.exercise09Title;
            description = Dia28.exercise09Desc;
            gif = Dia28.exercise09Gif;
            video = Dia28.exercise09Video;
            duration = Dia28.restSeconds;
            previousName = Dia28.exercise08Title;
        }

        TextView titulo = root.findViewById(R.id.titulo);
        titulo.setText(nom1);

        gifView = root.findViewById(R.id.gifImageView);
        // Glide loads the gif source string into the view asynchronously; starting and stopping
        // the animation is done through the calls on gifView elsewhere.
        com.bumptech.glide.Glide.with(this).load(gif).into(gifView);

        ImageView icono
                = root.findViewById(R.id.ejer10);
        icono.setImageResource(R.drawable.ic_ejercicios);
        icono.setColorFilter(ContextCompat.getColor(getContext(),
                R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout params height is in pixels and is set before layout runs, so the icon is drawn
        // 100 px tall once the view is laid out.
        icono.getLayoutParams().height = 100;


        LinearLayout clase_ejercicio = root.findViewById(R.id.info);
        // Opening the detail screen only stops the gif and sets paused; the timer cancels itself
        // on its next tick and remainingMillis keeps the time left, so the rest resumes only
        // through continue.
        clase_ejercicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                // Passes the four chosen strings under the keys titulo, desc, gif and video for
                // DetailActCls to read.
                Intent in = new Intent(getContext(), DetailActCls.class);
                in.putExtra("titulo", nom1);
                in.putExtra("desc", description);
                in.putExtra("gif", gif);
                in.putExtra("video", video);
                startActivity(in);
            }
        });

        TextView textView = root.findViewById(R.id.textPausa);
        textView.setText(R.string.preparate);


        //**********REPRODUCTOR VOZ ***************'
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());


        // duration must hold a whole number of seconds, so "30" gives 30; a non-numeric or null
        // string makes parseInt throw.
        seconds = Integer.parseInt(duration);
        progressBar = root.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar fills from the opposite end as it drains.
        progressBar.setRotation(180);
        timerView = root.findViewById(R.id.timer);

        speechPlayer = new TtsSpeaker();
        // Initialised here, before the listeners and timers below that call speak.
        speechPlayer.init(getContext());
        // seconds * 1000 is computed as int and then widened, so 30 seconds gives 30000 ms.
        long milliseconds = seconds * 1000;

        ImageView imagePausa = root.findViewById(R.id.pausa);
        // Pausing does not touch the timer directly; setting paused makes its next onTick call
        // cancel, which freezes remainingMillis at the last value shown.
        imagePausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speechPlayer.speak(text);
                }
            }
        });


        ImageView imageLeft = root.findViewById(R.id.left);
        // Both flags are set before navigating, so any tick still queued cancels the timer and
        // onFinish returns without a second navigateTo.
        imageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    // Speaks the previous exercise's name, matching the move to
                    // ExerciseFragment15.
                    speechPlayer.speak(previousName);
                }
                navigateTo(new ExerciseFragment15());
            }
        });

        ImageView imageRight = root.findViewById(R.id.right);
        // Skips the rest: speaks the upcoming name nom1 and replaces this screen with
        // ExerciseFragment2, the same target the timer reaches on finish.
        imageRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    speechPlayer.speak(nom1);
                }

                navigateTo(new ExerciseFragment2());
            }
        });

        // Starts a fresh timer from remainingMillis, after cancelling the stopped timer in
        // case it still runs.
        ImageView imageContinuar = root.findViewById(R.id.continuar);
        imageContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speechPlayer.speak(text);
                }

                gifView.startAnimation();
                // Both flags must be cleared before the new timer starts, or its first onTick
                // would see them and cancel it at once.
                paused = false;
                navigating = false;
                // Resumes from the last tick: if the rest was paused with 12400 ms left, the new
                // timer counts down 12400 ms while progress still scales by the original seconds.
                // If no unpaused tick had run yet, remainingMillis is still 0.
                long missingMilliseconds = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(missingMilliseconds, 100) {


                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            long secondsRemaining = millisUntilFinished / 1000;
                            timerView.setText(String.valueOf(secondsRemaining));
                            // Scales the time left to 0 to 100 against the full rest: with seconds
                            // = 30 the divisor is 300, so 15000 ms left gives 50 and 30000 ms
                            // gives 100.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            // Update remaining milliseconds
                            remainingMillis = millisUntilFinished;
                        } else {
                            // The timer stops itself here rather than being stopped by the pause
                            // handlers, so a pause takes effect within one 100 ms tick.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        // Unlike the first timer, finishing after a resume plays no alert, speaks
                        // nothing and leaves the bar as it is before moving to ExerciseFragment2.
                        navigateTo(new ExerciseFragment2());
                    }
                }.start();
            }
        });


        // Starts at once with the full rest length and a 100 ms tick, so the digits and the bar
        // refresh ten times a second.
        countdownTimer = new CountdownTimer(milliseconds, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    long secondsRemaining = millisUntilFinished / 1000;
                    timerView.setText(String.valueOf(secondsRemaining));
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    // Update remaining milliseconds
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Returns early so a timer that ends after a pause or a left or right tap does not
                // replace a screen that has already changed or is meant to stay frozen.
                if (paused || navigating) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {

                    speechPlayer.speak(nom1);
                }
                // Empties the bar, since the last tick may not have reached zero before the count
                // ended.
                progressBar.setProgress(0);
                navigateTo(new ExerciseFragment2());

            }
        }.start();

        return root;
    }

    /**
     * Marks the countdown paused so it cancels on the next tick. onStart does not clear paused, so the
     * countdown stays stopped until continue is pressed.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pause Gif
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reproduce Gif
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pause Gif
        gifView.stopAnimation();
    }

    public void navigateTo(Fragment fragment) {
        // Uses the parent manager, so the new fragment takes this fragment's place in
        // R.id.content_main; with no back-stack entry, Back does not return to this rest screen.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        // commit schedules the change instead of running it at once, so the click handler or timer
        // callback that called it finishes first.
        transaction.commit();
    }

}
