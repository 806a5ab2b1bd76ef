/*
 * Runs one timed exercise of training plan 5. It reads which day is marked active in the
 * "EstPlan5" preferences and copies that day's exercise data into the fields. It then shows the
 * title and animated GIF and starts a countdown that drives a seconds label and a progress bar.
 * Buttons stop the timer only through the paused and skipping flags, which each tick checks before
 * cancelling itself. Continue also cancels any timer left running and builds a new one from
 * remainingMillis. When the countdown ends, or an arrow is pressed, the fragment speaks an
 * announcement if voice is on and replaces itself in content_main with a pause fragment.
 */
package exercise.timer4;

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

import app.exercise.pause9.ExercisePauseFragment3;
import app.exercise.pause9.PauseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Holds the state for one exercise screen. The fields below are written in onCreateView and read
 * by the click listeners and timer callbacks registered there.
 */
public class ExerciseFragment5 extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    /**
     * Exercise data copied from the active day class. spokenText holds that day's title14 value,
     * which the right arrow and the end of the countdown speak after the pause text.
     */
    String title, description, gifUrl, videoUrl, spokenText;
    private SharedPreferences prefs; //shared preferences variable
    private TtsSpeaker speaker = null; //declare class TtsSpeaker class object
    /**
     * Set by the info, pause and arrow clicks and by onPause, and cleared only by continue. A
     * running timer checks it on each tick and cancels itself, and onFinish skips the finish
     * handling while it is set.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons, just before the fragment is replaced. This stops a timer that
     * is still running from also reaching onCountdownFinished and replacing the fragment a second
     * time. Continue clears it.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick, used as the starting length of the timer that continue
     * builds. It stays 0 until a tick has run.
     */
    private long remainingMillis = 0;
    /**
     * Full exercise length parsed from duration. Both progress computations divide by it, so the
     * percentage is measured against the full length even after resuming from a shorter remaining
     * time.
     */
    private int durationSeconds;

    //exercise duration in seconds
    public static String duration;

    /**
     * Builds the view, selects the day's exercise, wires the buttons and starts the first
     * countdown. The views and speaker used by the callbacks are all assigned before the timer
     * starts at the end.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // The day flags live in this private file, separate from the default preferences read
        // later for the voice and beep settings.
        SharedPreferences preferences = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);
        boolean[] dia01 = new boolean[1];
        // Only dia01 defaults to true, so when no flags are stored day one is chosen. Every other
        // day defaults to false.
        dia01[0] = preferences.getBoolean("dia01", true);

        boolean[] dia02 = new boolean[1];
        dia02[0] = preferences.getBoolean("dia02", false);

        boolean[] dia03 = new boolean[1];
        dia03[0] = preferences.getBoolean("dia03", false);

        boolean[] dia04 = new boolean[1];
        dia04[0] = preferences.getBoolean("dia04", false);

        boolean[] dia05 = new boolean[1];
        dia05[0] = preferences.getBoolean("dia05", false);

        boolean[] dia06 = new boolean[1];
        dia06[0] = preferences.getBoolean("dia06", false);

        boolean[] dia07 = new boolean[1];
        dia07[0] = preferences.getBoolean("dia07", false);

        boolean[] dia08 = new boolean[1];
        dia08[0] = preferences.getBoolean("dia08", false);

        boolean[] dia09 = new boolean[1];
        dia09[0] = preferences.getBoolean("dia09", false);

        boolean[] dia10 = new boolean[1];
        dia10[0] = preferences.getBoolean("dia10", false);

        boolean[] dia11 = new boolean[1];
        dia11[0] = preferences.getBoolean("dia11", false);

        boolean[] dia12 = new boolean[1];
        dia12[0] = preferences.getBoolean("dia12", false);

        boolean[] dia13 = new boolean[1];
        dia13[0] = preferences.getBoolean("dia13", false);

        boolean[] dia14 = new boolean[1];
        dia14[0] = preferences.getBoolean("dia14", false);

        boolean[] dia15 = new boolean[1];
        dia15[0] = preferences.getBoolean("dia15", false);

        boolean[] dia16 = new boolean[1];
        dia16[0] = preferences.getBoolean("dia16", false);

        boolean[] dia17 = new boolean[1];
        dia17[0] = preferences.getBoolean("dia17", false);

        boolean[] dia18 = new boolean[1];
        dia18[0] = preferences.getBoolean("dia18", false);

        boolean[] dia19 = new boolean[1];
        dia19[0] = preferences.getBoolean("dia19", false);

        boolean[] dia20 = new boolean[1];
        dia20[0] = preferences.getBoolean("dia20", false);

        boolean[] dia21 = new boolean[1];
        dia21[0] = preferences.getBoolean("dia21", false);

        boolean[] dia22 = new boolean[1];
        dia22[0] = preferences.getBoolean("dia22", false);

        boolean[] dia23 = new boolean[1];
        dia23[0] = preferences.getBoolean("dia23", false);

        boolean[] dia24 = new boolean[1];
        dia24[0] = preferences.getBoolean("dia24", false);

        boolean[] dia25 = new boolean[1];
        dia25[0] = preferences.getBoolean("dia25", false);

        boolean[] dia26 = new boolean[1];
        dia26[0] = preferences.getBoolean("dia26", false);

        boolean[] dia27 = new boolean[1];
        dia27[0] = preferences.getBoolean("dia27", false);

        boolean[] dia28 = new boolean[1];
        dia28[0] = preferences.getBoolean("dia28", false);

        //the current values are kept when no day is active
        String title13 = title, description13 = description, gifUrl13 = gifUrl, videoUrl13 = videoUrl, title14 = spokenText, exerciseTime = "";

        // The chain takes the first true flag in day order, so if dia01 and dia05 are both stored
        // true, Dia01's data is used. Each branch also copies its time string into the static
        // duration, which is parsed below. The day classes name their fields differently, so each
        // branch has to be edited on its own.
        if(dia01[0])
        {
            title13 = Dia01.title13;
            description13 = Dia01.desc13;
            gifUrl13 = Dia01.gif13;
            videoUrl13 = Dia01.video13;
            title14 = Dia01.title14;

            exerciseTime= Dia01.timeExercise;
            duration = exerciseTime;
        }
        else if(dia02[0])
        {
            title13 = Dia02.exerciseTitle13;
            description13 = Dia02.exerciseDesc13;
            gifUrl13 = Dia02.exerciseGif13;
            videoUrl13 = Dia02.exerciseVideo13;
            title14 = Dia02.exerciseTitle14;

            exerciseTime= Dia02.exerciseSeconds;
            duration = exerciseTime;
        }
        else if(dia03[0])
        {
            title13 = Dia03.exerciseTitle13;
            description13 = Dia03.exerciseDesc13;
            gifUrl13 = Dia03.exerciseGif13;
            videoUrl13 = Dia03.exerciseVideo13;
            title14 = Dia03.exerciseTitle14;

            exerciseTime= Dia03.exerciseSeconds;
            duration = exerciseTime;
        }
        else if(dia04[0])
        {
            title13 = Dia04.exerciseTitle13;
            description13 = Dia04.exerciseDesc13;
            gifUrl13 = Dia04.exerciseGif13;
            videoUrl13 = Dia04.exerciseVideo13;
            title14 = Dia04.exerciseTitle14;

            exerciseTime= Dia04.exerciseSeconds;
            duration = exerciseTime;
        }
        else if(dia05[0])
        {
           title13 = Dia05.title13;
           description13 = Dia05.desc13;
           gifUrl13 = Dia05.gifUrl13;
           videoUrl13 = Dia05.videoUrl13;
           title14 = Dia05.title14;

           exerciseTime= Dia05.exerciseSeconds;
            duration = exerciseTime;
        }
        else if(dia06[0])
        {
            title13 = Dia06.exerciseTitle13;
            description13 = Dia06.exerciseDesc13;
            gifUrl13 = Dia06.exerciseGif13;
            videoUrl13 = Dia06.exerciseVideo13;
            title14 = Dia06.exerciseTitle14;

            exerciseTime = Dia06.exerciseSeconds;
            duration = exerciseTime;
        }
        else if(dia07[0])
        {
            title13 = Dia07.exerciseTitle13;
            description13 = Dia07.exerciseDesc13;
            gifUrl13 = Dia07.exerciseGif13;
            videoUrl13 = Dia07.exerciseVideo13;
            title14 = Dia07.exerciseTitle14;

            exerciseTime = Dia07.exerciseSeconds;
            duration = exerciseTime;
        }
        else if(dia08[0])
        {
            title13 = Dia08.title13;
            description13 = Dia08.desc13;
            gifUrl13 = Dia08.gifUrl13;
            videoUrl13 = Dia08.video13;
            title14 = Dia08.title14;

            exerciseTime = Dia08.secondsExercise;
            duration = exerciseTime;
        }
        else if(dia09[0])
        {
           title13 = Dia09.exerciseTitle13;
           description13 = Dia09.exerciseDesc13;
           gifUrl13 = Dia09.exerciseGif13;
           videoUrl13 = Dia09.exerciseVideo13;
           title14 = Dia09.exerciseTitle14;

           exerciseTime = Dia09.exerciseSeconds;
            duration = exerciseTime;
        }
        else if(dia10[0])
        {
            title13 = Dia10.exerciseTitle13;
            description13 = Dia10.exerciseDesc13;
            gifUrl13 = Dia10.exerciseGif13;
            videoUrl13 = Dia10.exerciseVideo13;
            title14 = Dia10.exerciseTitle14;

            exerciseTime = Dia10.exerciseSeconds;
            duration = exerciseTime;
        }
        else if(dia11[0])
        {
            title13 = Dia11.exerciseTitle13;
            description13 = Dia11.exerciseDesc13;
            gifUrl13 = Dia11.gifUrl13;
            videoUrl13 = Dia11.videoUrl13;
            title14 = Dia11.exerciseTitle14;

            exerciseTime = Dia11.exerciseSeconds;
            duration = exerciseTime;
        }
        else if(dia12[0])
        {
            title13 = Dia12.title13;
            description13 = Dia12.desc13;
            gifUrl13 = Dia12.gifUrl13;
            videoUrl13 = Dia12.videoUrl13;
            title14 = Dia12.title14;

            exerciseTime = Dia12.timeExercise;
            duration = exerciseTime;
        }
        else if(dia13[0])
        {
            title13 = Dia13.exerciseTitle13;
            description13 = Dia13.exerciseDesc13;
            gifUrl13 = Dia13.exerciseGif13;
            videoUrl13 = Dia13.exerciseVideo13;
            title14 = Dia13.exerciseTitle14;

            exerciseTime = Dia13.exerciseSeconds;
            duration = exerciseTime;
        }
        else if(dia14[0])
        {
            title13 = Dia14.title13;
            description13 = Dia14.desc13;
            gifUrl13 = Dia14.gif13;
            videoUrl13 = Dia14.video13;
            title14 = Dia14.title14;

            exerciseTime = Dia14.exerciseSeconds;
            duration = exerciseTime;
        }
        else if(dia15[0])
        {
            title13 = Dia15.exerciseTitle13;
            description13 = Dia15.exerciseDesc13;
            gifUrl13 = Dia15.gifUrl13;
            videoUrl13 = Dia15.videoUrl13;
            title14 = Dia15.exerciseTitle14;

            exerciseTime = Dia15.exerciseSeconds;
            duration = exerciseTime;
        }
        else if(dia16[0])
        {
            title13 = Dia16.title13;
            description13 = Dia16.desc13;
            gifUrl13 = Dia16.gifUrl13;
            videoUrl13 = Dia16.videoUrl13;
            title14 = Dia16.title14;

            exerciseTime = Dia16.exerciseSeconds;
            duration = exerciseTime;
        }
        else if(dia17[0])
        {
            title13 = Dia17.exerciseTitle13;
            description13 = Dia17.exerciseDesc13;
            gifUrl13 = Dia17.exerciseGif13;
            videoUrl13 = Dia17.exerciseVideo13;
            title14 = Dia17.exerciseTitle14;

            exerciseTime = Dia17.workSeconds;
            duration = exerciseTime;
        }
        else if(dia18[0])
        {
            title13 = Dia18.exerciseTitle13;
            description13 = Dia18.exerciseDesc13;
            gifUrl13 = Dia18.exerciseGif13;
            videoUrl13 = Dia18.exerciseVideo13;
            title14 = Dia18.exerciseTitle14;

            exerciseTime = Dia18.exerciseTime;
            duration = exerciseTime;
        }
        else if(dia19[0])
        {
            title13 = Dia19.title13;
            description13 = Dia19.desc13;
            gifUrl13 = Dia19.gifUrl13;
            videoUrl13 = Dia19.video13;
            title14 = Dia19.title14;

            exerciseTime = Dia19.exerciseSeconds;
            duration = exerciseTime;
        }
        else if(dia20[0])
        {
            title13 = Dia20.exercise13Title;
            description13 = Dia20.exercise13Desc;
            gifUrl13 = Dia20.exercise13Gif;
            videoUrl13 = Dia20.exercise13Video;
            title14 = Dia20.exercise14Title;

            exerciseTime = Dia20.exerciseSeconds;
            duration = exerciseTime;
        }
        else if(dia21[0])
        {
           title13 = Dia21.title13;
           description13 = Dia21.desc13;
           gifUrl13 = Dia21.gif13;
           videoUrl13 = Dia21.video13;
           title14 = Dia21.title14;

           exerciseTime = Dia21.workSeconds;
            duration = exerciseTime;
        }
        else if(dia22[0])
        {
            title13 = Dia22.title13;
            description13 = Dia22.desc13;
            gifUrl13 = Dia22.gifUrl13;
            videoUrl13 = Dia22.videoUrl13;
            title14 = Dia22.title14;

            exerciseTime = Dia22.exerciseSeconds;
            duration = exerciseTime;
        }
        else if(dia23[0])
        {
            title13 = Dia23.title13;
            description13 = Dia23.desc13;
            gifUrl13 = Dia23.gif13;
            videoUrl13 = Dia23.video13;
            title14 = Dia23.title14;

            exerciseTime = Dia23.exerciseSecs;
            duration = exerciseTime;
        }
        else if(dia24[0])
        {
            title13 = Dia24.exerciseTitle13;
            description13 = Dia24.exerciseDesc13;
            gifUrl13 = Dia24.exerciseGif13;
            videoUrl13 = Dia24.exerciseVideo13;
            title14 = Dia24.exerciseTitle14;

            exerciseTime = Dia24.exerciseSeconds;
            duration = exerciseTime;
        }
        else if(dia25[0])
        {
            title13 = Dia25.title13;
            description13 = Dia25.desc13;
            gifUrl13 = Dia25.gifUrl13;
            videoUrl13 = Dia25.video13;
            title14 = Dia25.title14;

            exerciseTime = Dia25.secondsPerExercise;
            duration = exerciseTime;
        }
        else if(dia26[0])
        {
            title13 = Dia26.title13;
            description13 = Dia26.desc13;
            gifUrl13 = Dia26.gifUrl13;
            videoUrl13 = Dia26.videoUrl13;
            title14 = Dia26.title14;

            exerciseTime = Dia26.exerciseSeconds;
            duration = exerciseTime;
        }
        else if(dia27[0])
        {
            title13 = Dia27.exerciseTitle13;
            description13 = Dia27.exerciseDesc13;
            gifUrl13 = Dia27.exerciseGif13;
            videoUrl13 = Dia27.exerciseVideo13;
            title14 = Dia27.exerciseTitle14;

            exerciseTime = Dia27.exerciseSeconds;
            duration = exerciseTime;
        }
        else if(dia28[0])
        {
            title13 = Dia28.title13;
            description13 = Dia28.desc13;
            gifUrl13 = Dia28.gifUrl13;
            videoUrl13 = Dia28.video13;
            title14 = Dia28.title14;

            exerciseTime = Dia28.exerciseSecs;
            duration = exerciseTime;
        }

        //get the exercise title and description from the training plan
        title = title13;
        // These fields outlive onCreateView. The listeners and onCountdownFinished read title and
        // spokenText from them when they run, not from the locals above.
        description = description13;
        gifUrl = gifUrl13;
        videoUrl = videoUrl13;
        spokenText = title14;

        //get the continue button
        ImageView continuar = rootView.findViewById(R.id.continuar);
        // gifView is a field because onPause, onStart, onStop and several listeners all stop or
        // start its animation.
        gifView = rootView.findViewById(R.id.gifImageView);

        //display title
        TextView titleTextView = rootView.findViewById(R.id.titulo);
        titleTextView.setText(title);

        //display the GIF from its url
        com.bumptech.glide.Glide.with(ExerciseFragment5.this).load(gifUrl).into(gifView);
        // Final copies are needed for capture by the anonymous listener below. They hold the
        // values as they were when the view was created.
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;

        // The height of 100 is in pixels, so its physical size depends on the screen density.
        ImageView imageView = rootView.findViewById(R.id.ejer13); //define imageView id
        //define image for the image view
        imageView.setImageResource(R.drawable.ic_tool_8);
        //set the height of the imageview in pixels
        imageView.getLayoutParams().height = 100;

        LinearLayout linearLayout = rootView.findViewById(R.id.info);
        // Opening the details sets paused, so the running timer cancels itself at its next tick.
        // When the fragment comes back, onStart restarts only the GIF, and the countdown stays
        // stopped until continue is pressed.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause the GIF
                gifView.stopAnimation();
                //pause the timer
                paused = true;

                // Create an Intent to navigate to detail page
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // Pass the title and description as extra data in the Intent
                intent.putExtra("titulo", titleExtra);
                intent.putExtra("desc", descExtra);
                intent.putExtra("gif", gifExtra);
                intent.putExtra("video", videoExtra);

                // Start the new activity
                startActivity(intent);
            }
        });


        //initialize the shared preference object
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // parseInt throws NumberFormatException if duration is not a decimal integer string. With
        // "30", durationSeconds is 30 and durationMillis is 30000.
        durationSeconds = Integer.parseInt(duration); //convert duration to integer
        //set time duration according to the training time set
        long durationMillis = durationSeconds * 1000; //convert duration to milleseconds
        // Continue resumes from remainingMillis rather than the full length. A 30 second exercise
        // paused with 12.4 seconds left restarts from 12400 ms, while the bar still measures
        // against 30 seconds.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resume the GIF when the continue button is clicked
                gifView.startAnimation();

                //resume timer
                paused = false;
                skipping = false;
                //continue from the saved remaining time
                long durationMillis = remainingMillis;
                // Cancelling first keeps only one timer alive. If continue is pressed while a
                // timer is still running, or within 100 ms of pause before that timer's next tick
                // saw the flag, the old timer would otherwise keep ticking alongside the new one
                // now that paused is false.
                if (countdownTimer != null) countdownTimer.cancel();
                // Ticks every 100 ms. These callbacks duplicate the ones on the initial timer
                // below, so any change to tick or finish handling must be made in both places.
                countdownTimer = new CountdownTimer(durationMillis, 100) {
                    @Override
                    public void onTick(long l) {
                        // Besides continue's cancel, a timer here stops only inside onTick;
                        // the pause and arrow buttons just set the flags.
                        if(paused || skipping)
                        {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(l / 1000));
                        // Dividing by durationSeconds * 10 turns milliseconds into a percent of
                        // the full length: with 30 seconds and l = 15000, 15000 / 300 = 50.
                        // durationSeconds must be positive, since 0 makes this divide by zero.
                        int progress = (int) (l / (durationSeconds * 10));  //remaining time in percent
                        progressBar.setProgress(progress);

                        //save remaining milliseconds time for resuming
                        remainingMillis = l;
                    }

                    @Override
                    public void onFinish() {
                        // A timer can reach its end after a flag is set but before a tick has seen
                        // it. This guard keeps that late finish from announcing and replacing the
                        // fragment.
                        if (paused || skipping) return;
                        onCountdownFinished();
                    }
                }.start();

                //speak the resume text if voice is enabled
                if (prefs.getBoolean("voz", true)) {
                    // speaker is the field assigned later in onCreateView. That assignment always
                    // happens before onCreateView returns, so it comes before any click can run.
                    String wohoText = getResources().getString(R.string.sn_weiter);
                    speaker.speak(wohoText);
                }

            }
        });
        //when user presses pause button, the GIF of exercise should pause
        ImageView pauseImageView = rootView.findViewById(R.id.pausa);
        // Pause only sets the flag. The timer notices at its next tick, up to 100 ms later, and
        // remainingMillis keeps the value from the last tick that ran.
        pauseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Pause the GIF when the pause button is clicked
                gifView.stopAnimation();

                // voz defaults to true, so the announcement is spoken when no setting is stored.
                if (prefs.getBoolean("voz", true)) {
                    // Get the string to speak
                    String sn_pause_text = getResources().getString(R.string.sn_pause);
                    // Speak the string
                    speaker.speak(sn_pause_text);
                }

                //set the paused variable to true to stop timer
                paused = true;
            }
        });


        //when left arrow is clicked, go to the exercise pause fragment
        ImageView botonizquierda = rootView.findViewById(R.id.left);
        // The left arrow speaks the pause text with this exercise's own title and goes to
        // ExercisePauseFragment3. The right arrow instead uses spokenText and PauseFragment2.
        botonizquierda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both flags are set before the replace call. That way this fragment's timer
                // cancels itself, and its onFinish does nothing once the screen has changed.
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true)) {
                    // Get the string to speak
                    String pause_text = getResources().getString(R.string.pausa);
                    // Speak the string
                    speaker.speak(pause_text + title);
                }
                replaceFragment(new ExercisePauseFragment3()); //replace with exercise pause fragment
            }
        });
        //when right arrow is clicked, continue to pause page to catch breath after exercise.

        ImageView botonderecha = rootView.findViewById(R.id.right);
        // Takes the same path as a finished countdown, speaking spokenText and opening
        // PauseFragment2. It differs in playing no alert sound and not zeroing the progress bar
        // first.
        botonderecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true)) {
                    // Get the string to speak
                    String pause_text = getResources().getString(R.string.pausa);
                    // Speak the string
                    speaker.speak(pause_text + spokenText);
                }
                replaceFragment(new PauseFragment2()); //replace with pause fragment
            }
        });

        //code for showing timed exercise
        //get the progress bar and rotate it by 180 degrees
        progressBar = rootView.findViewById(R.id.progressBar);
        // The 180 degree rotation flips the bar, so the falling progress value empties it from the
        // opposite end.
        progressBar.setRotation(180);

        //get the timer text view
        timerText = rootView.findViewById(R.id.timer);

        //text-to-speech for the voice announcements
        TtsSpeaker ts = new TtsSpeaker(); //variable for TtsSpeaker
        // The speaker is created and initialised here. That is after the listeners that use it are
        // registered, but before any of them can be clicked or the timer can finish.
        speaker = ts; //set new speaker object to variable ts
        speaker.init(getContext()); //set the context of speaker


        // The first countdown starts with the full length as soon as the view is built and ticks
        // every 100 ms. Its start value comes from durationMillis, not remainingMillis.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(paused || skipping)
                {
                    cancel();
                    return;
                }

                // Whole seconds are truncated, so 14999 ms left shows 14 and the last 999 ms show
                // 0.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));  //remaining time in percent
                progressBar.setProgress(progress);

                //save remaining milliseconds time for resuming
                remainingMillis = millisUntilFinished;
            }
            @Override
            public void onFinish() {
                // Same guard as on the resumed timer: a stop requested by a flag must not lead
                // into the finish handling.
                if (paused || skipping) return;
                onCountdownFinished();
            }
        }.start();

        return rootView;
    }
    /**
     * Handles a countdown that ran out while neither flag was set. It sets the bar to empty
     * whatever the last tick showed, plays the alert when pito is on, and speaks the pause text
     * with spokenText when voz is on. Then it moves to PauseFragment2. Both settings default to
     * true when not stored.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            //play the alert sound
            AlertSound.playAlert(getContext());
        }
        //check if voice setting is turned on
        if (prefs.getBoolean("voz", true)) {
            // Get the string to speak
            String pause_text = getResources().getString(R.string.pausa);
            // Speak the string
            speaker.speak(pause_text + spokenText);
        }

        replaceFragment(new PauseFragment2()); //replace with pause fragment
    }

    /**
     * Leaving the screen, including opening the detail activity, sets paused so the timer cancels
     * itself. The stopped countdown resumes only through continue, from remainingMillis.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pause the GIF
        gifView.stopAnimation();
        paused = true; //set paused variable to true to stop timer
    }

    /**
     * Restarts only the GIF. The paused flag is left as onPause set it, so the timer is not
     * resumed here.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Resume the GIF
        gifView.startAnimation();
    }

    /**
     * Stops the GIF whenever the fragment is no longer visible, pairing with the restart in
     * onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Pause the GIF
        gifView.stopAnimation();
    }

    /**
     * Swaps the fragment shown in content_main through the parent fragment manager. commit
     * schedules the change rather than running it at once, and the transaction adds nothing to the
     * back stack.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
