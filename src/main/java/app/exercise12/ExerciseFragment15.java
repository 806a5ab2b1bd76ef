/*
 * Runs one timed exercise screen inside a 28-day plan. It reads day flags from the "EstPlan4"
 * preferences and takes the title, description, GIF link, video link, spoken text and duration
 * from the first day whose flag is set, then shows them with a countdown. Each tick updates the
 * number and the progress bar and records remainingMillis. The shared paused and skipping flags
 * make a running timer cancel itself, and the continue button builds a new timer from
 * remainingMillis. When the countdown ends, or the right button is pressed, the screen speaks and
 * replaces itself with PauseExerciseFragment; the left button goes to ExercisePauseFragment9
 * instead.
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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise11.ExercisePauseFragment9;
import app.exercise11.PauseExerciseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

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

public class ExerciseFragment15 extends Fragment {
    private GifImageView gifView;
    /**
     * Static, so the value outlives this instance and is shared with every other
     * ExerciseFragment15; if no day branch below assigns it, an earlier screen's value is reused.
     */
    public static String durationText;
    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    /**
     * Whole-second length of the exercise, parsed from durationText; the tick handlers also use it
     * to scale the progress bar.
     */
    private int seconds;
    /**
     * Created and initialised near the end of onCreateView, after the click listeners are attached
     * but before any click can reach them.
     */
    private TtsSpeaker speaker = null;

    /**
     * Set by pause, info, skip and onPause. A running timer checks it on each tick and cancels
     * itself, so a pause takes effect on the next tick rather than at once.
     */
    private boolean paused = false;
    /**
     * Set only when leaving through the left or right button. Like paused, it makes onTick cancel
     * and onFinish do nothing, so a timer that is still running cannot navigate a second time.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran without a pause. It is 0 until the first such
     * tick, so pressing continue before any tick starts a timer with zero length.
     */
    private long remainingMillis = 0;

    /**
     * Filled by the day selection in onCreateView. voiceText is not shown on screen; it is spoken,
     * after the pausa prefix, when moving forward to PauseExerciseFragment.
     */
    String title, description, gifUrl, videoUrl, voiceText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Get the saved selected day from SharedPreferences
        SharedPreferences sharedPref = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);

        // Each flag is read once below through index 0. Only dia01 defaults to true, so with
        // nothing saved the first day is used.
        final boolean[] dia01 = {sharedPref.getBoolean("dia01", true)};
        final boolean[] dia02 = {sharedPref.getBoolean("dia02", false)};
        final boolean[] dia03 = {sharedPref.getBoolean("dia03", false)};
        final boolean[] dia04 = {sharedPref.getBoolean("dia04", false)};
        final boolean[] dia05 = {sharedPref.getBoolean("dia05", false)};
        final boolean[] dia06 = {sharedPref.getBoolean("dia06", false)};
        final boolean[] dia07 = {sharedPref.getBoolean("dia07", false)};
        final boolean[] dia08 = {sharedPref.getBoolean("dia08", false)};
        final boolean[] dia09 = {sharedPref.getBoolean("dia09", false)};
        final boolean[] dia10 = {sharedPref.getBoolean("dia10", false)};
        final boolean[] dia11 = {sharedPref.getBoolean("dia11", false)};
        final boolean[] dia12 = {sharedPref.getBoolean("dia12", false)};
        final boolean[] dia13 = {sharedPref.getBoolean("dia13", false)};
        final boolean[] dia14 = {sharedPref.getBoolean("dia14", false)};
        final boolean[] dia15 = {sharedPref.getBoolean("dia15", false)};
        final boolean[] dia16 = {sharedPref.getBoolean("dia16", false)};
        final boolean[] dia17 = {sharedPref.getBoolean("dia17", false)};
        final boolean[] dia18 = {sharedPref.getBoolean("dia18", false)};
        final boolean[] dia19 = {sharedPref.getBoolean("dia19", false)};
        final boolean[] dia20 = {sharedPref.getBoolean("dia20", false)};
        final boolean[] dia21 = {sharedPref.getBoolean("dia21", false)};
        final boolean[] dia22 = {sharedPref.getBoolean("dia22", false)};
        final boolean[] dia23 = {sharedPref.getBoolean("dia23", false)};
        final boolean[] dia24 = {sharedPref.getBoolean("dia24", false)};
        final boolean[] dia25 = {sharedPref.getBoolean("dia25", false)};
        final boolean[] dia26 = {sharedPref.getBoolean("dia26", false)};
        final boolean[] dia27 = {sharedPref.getBoolean("dia27", false)};
        final boolean[] dia28 = {sharedPref.getBoolean("dia28", false)};

        // The first true flag wins, checked from day 01 to day 28, even if several are set. If
        // none is true, the text fields stay null and durationText keeps its earlier static value;
        // parseInt then throws if that value is null.
        if (dia01[0]) {
            title = Dia01.title09;
            description = Dia01.desc09;
            gifUrl = Dia01.gif09;
            videoUrl = Dia01.video09;
            voiceText = Dia01.title10;
            // durationText must hold a plain decimal integer, because it is parsed with
            // Integer.parseInt below.
            durationText= Dia01.exerciseSeconds;

        } else if (dia02[0]) {
            title = Dia02.title09;
            description = Dia02.desc09;
            gifUrl = Dia02.gif09;
            videoUrl = Dia02.video09;
            voiceText = Dia02.title10;
            durationText= Dia02.exerciseSecs;
        } else if (dia03[0]) {
            title = Dia03.exercise9Title;
            description = Dia03.exercise9Desc;
            gifUrl = Dia03.exercise9Gif;
            videoUrl = Dia03.exercise9Video;
            voiceText = Dia03.exercise10Title;
            durationText= Dia03.exerciseSeconds;
        } else if (dia04[0]) {
            title = Dia04.exercise9Title;
            description = Dia04.exercise9Desc;
            gifUrl = Dia04.exercise9Gif;
            videoUrl = Dia04.exercise9Video;
            voiceText = Dia04.exercise10Title;
            durationText= Dia04.exerciseSeconds;
        } else if (dia05[0]) {
            title = Dia05.exerciseName09;
            description = Dia05.exerciseDesc09;
            gifUrl = Dia05.gifUrl09;
            videoUrl = Dia05.videoUrl09;
            voiceText = Dia05.exerciseName10;
            durationText= Dia05.exerciseSeconds;
        } else if (dia06[0]) {
            title = Dia06.exerciseTitle09;
            description = Dia06.exerciseDesc09;
            gifUrl = Dia06.exerciseGif09;
            videoUrl = Dia06.exerciseVideo09;
            voiceText = Dia06.exerciseTitle10;
            durationText= Dia06.exerciseSecs;
        } else if (dia07[0]) {
            title = Dia07.title09;
            description = Dia07.desc09;
            gifUrl = Dia07.gifUrl09;
            videoUrl = Dia07.videoUrl09;
            voiceText = Dia07.title10;
            durationText= Dia07.exerciseSeconds;
        } else if (dia08[0]) {
            title = Dia08.title09;
            description = Dia08.desc09;
            gifUrl = Dia08.gif09Url;
            videoUrl = Dia08.video09Url;
            voiceText = Dia08.title10;
            durationText= Dia08.exerciseSeconds;
        } else if (dia09[0]) {
            title = Dia09.exerciseTitle09;
            description = Dia09.exerciseDesc09;
            gifUrl = Dia09.gifUrl09;
            videoUrl = Dia09.videoUrl09;
            voiceText = Dia09.exerciseTitle10;
            durationText= Dia09.exerciseSeconds;
        } else if (dia10[0]) {
            title = Dia10.exerciseTitle9;
            description = Dia10.exerciseDesc9;
            gifUrl = Dia10.exerciseGif9;
            videoUrl = Dia10.exerciseVideo9;
            voiceText = Dia10.exerciseTitle10;
            durationText= Dia10.exerciseSeconds;
        } else if (dia11[0]) {
            title = Dia11.title09;
            description = Dia11.desc09;
            gifUrl = Dia11.gifUrl09;
            videoUrl = Dia11.videoUrl09;
            voiceText = Dia11.title10;
            durationText= Dia11.exerciseSeconds;
        } else if (dia12[0]) {
            title = Dia12.title09;
            description = Dia12.desc09;
            gifUrl = Dia12.gifUrl09;
            videoUrl = Dia12.videoUrl09;
            voiceText = Dia12.title10;
            durationText = Dia12.exerciseSeconds;
        } else if (dia13[0]) {
            title = Dia13.exerciseTitle92;
            description = Dia13.exerciseDesc10;
            gifUrl = Dia13.exerciseTitle10;
            videoUrl = Dia13.exerciseVideo9;
            voiceText = Dia13.exerciseTitle102;
            durationText= Dia13.exerciseSeconds;
        } else if (dia14[0]) {
            title = Dia14.exercise9Title;
            description = Dia14.exercise9Desc;
            gifUrl = Dia14.exercise9Gif;
            videoUrl = Dia14.exercise9Video;
            voiceText = Dia14.exercise10Title;
            durationText= Dia14.exerciseSeconds;
        } else if (dia15[0]) {
            title = Dia15.titleExercise09;
            description = Dia15.descExercise09;
            gifUrl = Dia15.gifExercise09;
            videoUrl = Dia15.videoExercise09;
            voiceText = Dia15.titleExercise10;
            durationText= Dia15.exerciseSeconds;
        } else if (dia16[0]) {
            title = Dia16.title09;
            description = Dia16.desc09;
            gifUrl = Dia16.gif09;
            videoUrl = Dia16.video09;
            voiceText = Dia16.title10;
            durationText= Dia16.exerciseSeconds;
        } else if (dia17[0]) {
            title = Dia17.exercise9Title;
            description = Dia17.exercise9Desc;
            gifUrl = Dia17.exercise9Gif;
            videoUrl = Dia17.exercise9Video;
            voiceText = Dia17.exercise10Title;
            durationText= Dia17.exerciseSeconds;
        } else if (dia18[0]) {
            title = Dia18.title09;
            description = Dia18.desc09;
            gifUrl = Dia18.gifUrl09;
            videoUrl = Dia18.videoUrl09;
            voiceText = Dia18.title10;
            durationText= Dia18.exerciseSeconds;
        } else if (dia19[0]) {
            title = Dia19.nombreEjer09;
            description = Dia19.descripcion09;
            gifUrl = Dia19.gif09;
            videoUrl = Dia19.video09;
            voiceText = Dia19.nombreEjer10;
            durationText= Dia19.duracion;
        } else if (dia20[0]) {
            title = Dia20.title45;
            description = Dia20.desc45;
            gifUrl = Dia20.gif45;
            videoUrl = Dia20.video45;
            voiceText = Dia20.title46;
            durationText= Dia20.timeExercise;
        } else if (dia21[0]) {
            title = Dia21.title09;
            description = Dia21.desc09;
            gifUrl = Dia21.gif09;
            videoUrl = Dia21.video09;
            voiceText = Dia21.title10;
            durationText= Dia21.exerciseSeconds;
        } else if (dia22[0]) {
            title = Dia22.t9;
            description = Dia22.desc9;
            gifUrl = Dia22.gif9;
            videoUrl = Dia22.video9;
            voiceText = Dia22.t10;
            durationText= Dia22.TS;
        } else if (dia23[0]) {
            title = Dia23.exerciseTitle09;
            description = Dia23.exerciseDesc09;
            gifUrl = Dia23.exerciseGif09;
            videoUrl = Dia23.exerciseVideo09;
            voiceText = Dia23.exerciseTitle10;
            durationText= Dia23.exerciseSeconds;
        } else if (dia24[0]) {
            title = Dia24.exercise9Title;
            description = Dia24.exercise9Desc;
            gifUrl = Dia24.exercise9Gif;
            videoUrl = Dia24.exercise9Video;
            voiceText = Dia24.exercise10Title;
            durationText= Dia24.secondsPerExercise;
        } else if (dia25[0]) {
            title = Dia25.title9;
            description = Dia25.desc9;
            gifUrl = Dia25.gifUrl9;
            videoUrl = Dia25.videoUrl9_;
            voiceText = Dia25.title10;
            durationText= Dia25.exerciseSeconds;
        } else if (dia26[0]) {
            title = Dia26.exerciseTitle09;
            description = Dia26.exerciseDesc09;
            gifUrl = Dia26.gifUrl09;
            videoUrl = Dia26.videoUrl09;
            voiceText = Dia26.exerciseTitle10;
            durationText= Dia26.exerciseSeconds;
        } else if (dia27[0]) {
            title = Dia27.title9;
            description = Dia27.description9;
            gifUrl = Dia27.gifUrl9;
            videoUrl = Dia27.videoUrl9;
            voiceText = Dia27.title10;
            durationText= Dia27.exerciseSeconds;
        } else if (dia28[0]) {
            title = Dia28.exercise08Title;
            description = Dia28.exercise08Desc;
            gifUrl = Dia28.exercise08Gif;
            videoUrl = Dia28.exercise08Video;
            voiceText = Dia28.exercise09Title;
            durationText= Dia28.exerciseSeconds;
        }

        TextView titleTextView = (TextView) rootView.findViewById(R.id.titulo);
        titleTextView.setText(title);

        gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        // The GIF is loaded from the selected link through ImageLoader, tied to this fragment; the
        // same view is stopped and started by pause, resume and the lifecycle methods.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Final copies so the anonymous click listener below can capture the values chosen for
        // this day.
        final String titleText = title;
        final String descriptionText = description;
        final String gifLink = gifUrl;
        final String videoLink = videoUrl;

        ImageView ejer9 = (ImageView) rootView.findViewById(R.id.ejer9);
        ejer9.setImageResource(R.drawable.ic_tool_8);
        // Height is set in pixels on the layout params before the first layout pass, so it applies
        // without a new layout request.
        ejer9.getLayoutParams().height = 100;

        LinearLayout info = (LinearLayout) rootView.findViewById(R.id.info);
        // Opening the detail screen stops the GIF and sets paused, so the countdown cancels on its
        // next tick. Coming back only restarts the GIF in onResume; the timer stays stopped until
        // continue is pressed.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descriptionText);
                intent.putExtra("gif", gifLink);
                intent.putExtra("video", videoLink);
                startActivity(intent);
            }
        });

        // Initialize shared preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if durationText is not an integer string. Example: "30"
        // gives 30, and the first timer then starts from 30000 ms.
        seconds = Integer.parseInt(durationText);


        // Resume button
        ImageView continueButton = (ImageView) rootView.findViewById(R.id.continuar);
        // Continue clears both flags and always builds a new timer from remainingMillis, rather
        // than restarting a cancelled one. Any timer still held is cancelled first, so a second
        // press does not leave two timers updating the same views.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // Resume the timer with the remaining time
                long pauseDuration = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                // Uses the same tick logic as the first timer, but its length is the time left at
                // the last tick. Example: pausing at 12400 ms resumes with a 12400 ms countdown,
                // while the progress scale still uses the full seconds value.
                countdownTimer = new CountdownTimer(pauseDuration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // This maps the remaining time onto a 0–100 scale of the full
                            // exercise. With seconds = 30 the divisor is 300, so 15000 ms left
                            // gives 50.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);

                            // Update the remaining time
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipping) return;
                        onTimerFinished();
                    }
                }.start();

                // The "voz" preference defaults to true, so speech is on unless it has been turned
                // off.
                if (preferences.getBoolean("voz", true)) {
                    String title = getResources().getString(R.string.sn_weiter);
                    speaker.speak(title);
                }
            }
        });

        // Pause button
        ImageView pauseButton = (ImageView) rootView.findViewById(R.id.pausa);
        // Pause only sets the flag and stops the GIF. The timer cancels itself on its next tick,
        // and remainingMillis keeps the last value shown, which continue later resumes from.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String title = getResources().getString(R.string.sn_pause);
                    speaker.speak(title);
                }
                paused = true;
            }
        });

        // Left button
        ImageView leftButton = (ImageView) rootView.findViewById(R.id.left);
        // Going back sets both flags so the current timer neither ticks nor finishes on this
        // screen. It speaks the pausa prefix with this exercise's own title, not voiceText, and
        // goes to ExercisePauseFragment9.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    final String prefix = getResources().getString(R.string.pausa);
                    final String title = ExerciseFragment15.this.title;
                    speaker.speak(prefix + title);
                }

                replaceFragment(new ExercisePauseFragment9());
            }
        });

        // Right button
        ImageView rightButton = (ImageView) rootView.findViewById(R.id.right);
        // Skipping forward matches onTimerFinished in speech and destination, but it plays no beep
        // and does not reset the progress bar.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    final String prefix = getResources().getString(R.string.pausa);
                    final String text = voiceText;
                    speaker.speak(prefix + text);
                }
                replaceFragment(new PauseExerciseFragment());
            }
        });

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Rotating by 180 degrees makes the bar shrink from the opposite end as the progress value
        // falls from 100 toward 0.
        progressBar.setRotation(180);
        timerText = (TextView) rootView.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Start the timer
        long duration = seconds * 1000;
        // The first countdown uses the full duration with a tick step of 100. The timer reference
        // is kept in a field so that continue can cancel it before replacing it.
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    cancel();
                } else {
                    // Integer division floors the shown seconds. Example: 29950 ms left displays
                    // 29, not 30.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);

                    // Update the remaining time
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Guards the case where the timer runs out without a tick seeing the flags, so a
                // paused or skipped screen never beeps or navigates.
                if (paused || skipping) return;
                onTimerFinished();
            }
        }.start();

        return rootView;
    }

    /**
     * Reached only from an unpaused, unskipped timer end. It zeroes the bar, beeps if "pito" is on
     * (default true), speaks the pausa prefix with voiceText if "voz" is on, and replaces this
     * screen with PauseExerciseFragment.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            final String prefix = getResources().getString(R.string.pausa);
            final String text = voiceText;
            speaker.speak(prefix + text);
        }
        replaceFragment(new PauseExerciseFragment());
    }

    /**
     * Setting paused here means a countdown running when the screen leaves the foreground stops on
     * its next tick. It will not restart until continue is pressed. It also keeps onFinish from
     * committing a fragment change after the state has been saved.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Swaps whatever sits in R.id.content_main for the given fragment through the parent fragment
     * manager. commit schedules the change rather than running it at once, and it throws if called
     * after the host has saved its state.
     */
    public void replaceFragment(Fragment nextFragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, nextFragment);
        fragmentTransaction.commit();
    }

    /**
     * Only the GIF animation restarts here; paused stays set, so the countdown waits for the
     * continue button.
     */
    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();

    }

    /**
     * Stops the GIF again when the screen is no longer visible; onPause has already done this, so
     * the call repeats it and leaves the state unchanged.
     */
    @Override
    public void onStop(){
        super.onStop();
        gifView.stopAnimation();
    }

}
