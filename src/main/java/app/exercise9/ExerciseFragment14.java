/*
 * Shows one timed exercise, the ninth of the active day in a 28-day plan, then moves on to a pause
 * screen. onCreateView reads the day flags from the "EstPlan3" preferences and copies that day's
 * texts, media links and duration into fields. It then wires the buttons and starts a countdown
 * that ticks every 100 ms, updating a seconds label and a progress bar. The flags paused and
 * skipped are shared by the buttons, the lifecycle callbacks and every timer, which checks them on
 * each tick and cancels itself. When a countdown reaches zero while neither flag is set,
 * finishExercise plays the cues and swaps in the next fragment.
 */
package app.exercise9;

import android.app.Activity;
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

import image.ImageLoader;
import app.pause.ExercisePauseFragment;
import app.pause.PauseExerciseFragment4;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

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

public class ExerciseFragment14 extends Fragment {

    /**
     * Filled from the selected day's ninth exercise and shown on screen or passed on to the detail
     * screen; they stay null if no day flag is true.
     */
    String title, description, gifUrl, videoUrl;
    private GifImageView gifView;
    /**
     * Created near the end of onCreateView; the click listeners only run after that method
     * returns, so they never see it null.
     */
    private TtsSpeaker voice = null;
    private SharedPreferences prefs;

    /**
     * Set by pause, info, left, right and onPause, and cleared only by continue; a running timer
     * cancels itself at its next tick once this is true.
     */
    private boolean paused = false;
    /**
     * Set only by left and right before the fragment is replaced, so a timer that is still running
     * stops on its next tick and its onFinish does nothing.
     */
    private boolean skipped = false;
    /**
     * Holds only the latest timer; continue cancels it before storing a new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Whole-second length parsed from duration; used both for the starting milliseconds and as the
     * divisor of the progress formula.
     */
    private int durationSeconds;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Taken from the tenth exercise's title and spoken after the pause word, so the announcement
     * names what comes next rather than the current exercise.
     */
    String voiceText;
    /**
     * Last remaining time seen by a tick that ran while not paused; continue restarts the
     * countdown from it, and it stays 0 until the first such tick.
     */
    private long remainingMillis = 0;
    /**
     * Static, so one value is shared by every instance and keeps the last assignment even after
     * this fragment is gone; it must hold a decimal integer string for the parse below.
     */
    public static String duration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Not attached to the container here; the fragment machinery adds the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Lade Plan Tag
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("EstPlan3", Activity.MODE_PRIVATE);
        // Only day 1 defaults to true, so a fresh install with no stored flags falls into the
        // first branch. Each flag sits in a one-element array but is only ever read at index 0.
        boolean[] dia01 = {sharedPreferences.getBoolean("dia01", true)};
        boolean[] dia02 = {sharedPreferences.getBoolean("dia02", false)};
        boolean[] dia03 = {sharedPreferences.getBoolean("dia03", false)};
        boolean[] dia04 = {sharedPreferences.getBoolean("dia04", false)};
        boolean[] dia05 = {sharedPreferences.getBoolean("dia05", false)};
        boolean[] dia06 = {sharedPreferences.getBoolean("dia06", false)};
        boolean[] dia07 = {sharedPreferences.getBoolean("dia07", false)};
        boolean[] dia08 = {sharedPreferences.getBoolean("dia08", false)};
        boolean[] dia09 = {sharedPreferences.getBoolean("dia09", false)};
        boolean[] dia10 = {sharedPreferences.getBoolean("dia10", false)};
        boolean[] dia11 = {sharedPreferences.getBoolean("dia11", false)};
        boolean[] dia12 = {sharedPreferences.getBoolean("dia12", false)};
        boolean[] dia13 = {sharedPreferences.getBoolean("dia13", false)};
        boolean[] dia14 = {sharedPreferences.getBoolean("dia14", false)};
        boolean[] dia15 = {sharedPreferences.getBoolean("dia15", false)};
        boolean[] dia16 = {sharedPreferences.getBoolean("dia16", false)};
        boolean[] dia17 = {sharedPreferences.getBoolean("dia17", false)};
        boolean[] dia18 = {sharedPreferences.getBoolean("dia18", false)};
        boolean[] dia19 = {sharedPreferences.getBoolean("dia19", false)};
        boolean[] dia20 = {sharedPreferences.getBoolean("dia20", false)};
        boolean[] dia21 = {sharedPreferences.getBoolean("dia21", false)};
        boolean[] dia22 = {sharedPreferences.getBoolean("dia22", false)};
        boolean[] dia23 = {sharedPreferences.getBoolean("dia23", false)};
        boolean[] dia24 = {sharedPreferences.getBoolean("dia24", false)};
        boolean[] dia25 = {sharedPreferences.getBoolean("dia25", false)};
        boolean[] dia26 = {sharedPreferences.getBoolean("dia26", false)};
        boolean[] dia27 = {sharedPreferences.getBoolean("dia27", false)};
        boolean[] dia28 = {sharedPreferences.getBoolean("dia28", false)};


        // The chain picks the first day whose flag is true; if several are set, the lowest day
        // wins, for example days 3 and 7 both true gives day 3. If none is true, nothing is
        // assigned and duration keeps its earlier static value.
        if (dia01[0]) {
            title = Dia01.exerciseTitle9;
            description = Dia01.exerciseDesc9;
            gifUrl = Dia01.exerciseGif9;
            videoUrl = Dia01.exerciseVideo9;
            voiceText = Dia01.exerciseTitle10;
            // Every branch takes the ninth exercise for display and the tenth exercise's title for
            // voiceText; only the field names differ from day to day.
            duration = Dia01.exerciseSeconds;
        } else if (dia02[0]) {
            title = Dia02.exerciseTitle9;
            description = Dia02.exerciseDesc9;
            gifUrl = Dia02.exerciseGif9;
            videoUrl = Dia02.exerciseVideo9;
            voiceText = Dia02.exerciseTitle10;
            duration = Dia02.exerciseDurationSecs;
        } else if (dia03[0]) {
            title = Dia03.exerciseTitle9;
            description = Dia03.exerciseDesc9;
            gifUrl = Dia03.exerciseGif9;
            videoUrl = Dia03.exerciseVideo9;
            voiceText = Dia03.exerciseTitle10;
            duration = Dia03.workSeconds;
        } else if (dia04[0]) {
            title = Dia04.exerciseTitle9;
            description = Dia04.exerciseDesc9;
            gifUrl = Dia04.exerciseGif9;
            videoUrl = Dia04.exerciseVideo9;
            voiceText = Dia04.exerciseTitle10;
            duration = Dia04.exerciseSeconds;
        } else if (dia05[0]) {
            title = Dia05.ex09Title;
            description = Dia05.ex09Desc;
            gifUrl = Dia05.ex09Gif;
            videoUrl = Dia05.ex09Video;
            voiceText = Dia05.ex10Title;
            duration = Dia05.exerciseSeconds;
        } else if (dia06[0]) {
            title = Dia06.exerciseTitle9;
            description = Dia06.exerciseDesc9;
            gifUrl = Dia06.exerciseGif9;
            videoUrl = Dia06.exerciseVideo9;
            voiceText = Dia06.exerciseTitle10;
            duration = Dia06.exerciseSeconds;
        } else if (dia07[0]) {
            title = Dia07.title9;
            description = Dia07.desc9;
            gifUrl = Dia07.gif9;
            videoUrl = Dia07.video9;
            voiceText = Dia07.title10;
            duration = Dia07.timeExerciseSecs;
        } else if (dia08[0]) {
            title = Dia08.exercise9Title;
            description = Dia08.exercise9Desc;
            gifUrl = Dia08.exercise9Gif;
            videoUrl = Dia08.exercise9Video;
            voiceText = Dia08.exercise10Title;
            duration = Dia08.exerciseSeconds;
        } else if (dia09[0]) {
            title = Dia09.exerciseTitle9;
            description = Dia09.exerciseDesc9;
            gifUrl = Dia09.exerciseGif9;
            videoUrl = Dia09.exerciseVideo9;
            voiceText = Dia09.exerciseTitle10;
            duration = Dia09.workSeconds;
        } else if (dia10[0]) {
            title = Dia10.exerciseTitle09;
            description = Dia10.exerciseDesc09;
            gifUrl = Dia10.exerciseGif09;
            videoUrl = Dia10.exerciseVideo09;
            voiceText = Dia10.exerciseTitle10;
            duration = Dia10.exerciseTimeSeconds;
        } else if (dia11[0]) {
            title = Dia11.ex9Title;
            description = Dia11.ex9Desc;
            gifUrl = Dia11.ex9Gif;
            videoUrl = Dia11.ex9Video;
            voiceText = Dia11.ex10Title;
            duration = Dia11.exerciseSeconds;
        } else if (dia12[0]) {
            title = Dia12.exerciseTitle9;
            description = Dia12.exerciseDesc9;
            gifUrl = Dia12.exerciseGif9;
            videoUrl = Dia12.exerciseVideo9;
            voiceText = Dia12.exerciseTitle10;
            duration = Dia12.exerciseSeconds;
        } else if (dia13[0]) {
            title = Dia13.title9;
            description = Dia13.desc9;
            gifUrl = Dia13.gif9;
            videoUrl = Dia13.video9;
            voiceText = Dia13.title10;
            duration = Dia13.timeExerciseSecs;
        } else if (dia14[0]) {
            title = Dia14.ex09Title;
            description = Dia14.ex09Desc;
            gifUrl = Dia14.ex09GifUrl;
            videoUrl = Dia14.ex09VideoUrl;
            voiceText = Dia14.ex10Title;
            duration = Dia14.exerciseTimeText;
        } else if (dia15[0]) {
            title = Dia15.title09;
            description = Dia15.desc09;
            gifUrl = Dia15.gif09;
            videoUrl = Dia15.video09;
            voiceText = Dia15.title10;
            duration = Dia15.exerciseSeconds;
        } else if (dia16[0]) {
            title = Dia16.exerciseTitle9;
            description = Dia16.exerciseDesc9;
            gifUrl = Dia16.exerciseGif9;
            videoUrl = Dia16.exerciseVideo9;
            voiceText = Dia16.exerciseTitle10;
            duration = Dia16.exerciseDuration;
        } else if (dia17[0]) {
            title = Dia17.exercise9Title;
            description = Dia17.exercise9Desc;
            gifUrl = Dia17.exercise9Gif;
            videoUrl = Dia17.exercise9Video;
            voiceText = Dia17.exercise10Title;
            duration = Dia17.exerciseSeconds;
        } else if (dia18[0]) {
            title = Dia18.exerciseTitle9;
            description = Dia18.exerciseDesc9;
            gifUrl = Dia18.exerciseGif9;
            videoUrl = Dia18.exerciseVideo9;
            voiceText = Dia18.exerciseTitle10;
            duration = Dia18.exerciseSecs;
        } else if (dia19[0]) {
            title = Dia19.exerciseTitle09;
            description = Dia19.exerciseDesc09;
            gifUrl = Dia19.exerciseGifUrl09;
            videoUrl = Dia19.exerciseVideoUrl09;
            voiceText = Dia19.exerciseTitle10;
            duration = Dia19.exerciseSeconds;
        } else if (dia20[0]) {
            title = Dia20.exerciseTitle9;
            description = Dia20.exerciseDesc9;
            gifUrl = Dia20.exerciseGif9;
            videoUrl = Dia20.exerciseVideo9;
            voiceText = Dia20.exerciseTitle10;
            duration = Dia20.exerciseSecs;
        } else if (dia21[0]) {
            title = Dia21.exerciseTitle9;
            description = Dia21.exerciseDesc9;
            gifUrl = Dia21.exerciseGifUrl9;
            videoUrl = Dia21.exerciseVideoUrl9;
            voiceText = Dia21.exerciseTitle10;
            duration = Dia21.exerciseSeconds;
        } else if (dia22[0]) {
            title = Dia22.title9;
            description = Dia22.desc9;
            gifUrl = Dia22.gif9;
            videoUrl = Dia22.video9;
            voiceText = Dia22.title10;
            duration = Dia22.exerciseSeconds;
        } else if (dia23[0]) {
            title = Dia23.title9;
            description = Dia23.desc9;
            gifUrl = Dia23.gifUrl9;
            videoUrl = Dia23.videoUrl9;
            voiceText = Dia23.title10;
            duration = Dia23.timeExercise;
        } else if (dia24[0]) {
            title = Dia24.exercise9Title;
            description = Dia24.exercise9Desc;
            gifUrl = Dia24.exercise9Gif;
            videoUrl = Dia24.exercise9Video;
            voiceText = Dia24.exercise10Title;
            duration = Dia24.exerciseSeconds;
        } else if (dia25[0]) {
            title = Dia25.exerciseTitle9;
            description = Dia25.exerciseDesc9;
            gifUrl = Dia25.exerciseGif9;
            videoUrl = Dia25.exerciseVideo9;
            voiceText = Dia25.exerciseTitle10;
            duration = Dia25.exerciseSeconds;
        } else if (dia26[0]) {
            title = Dia26.exerciseTitle9;
            description = Dia26.exerciseDesc9;
            gifUrl = Dia26.exerciseGif9;
            videoUrl = Dia26.exerciseVideo9;
            voiceText = Dia26.exerciseTitle10;
            duration = Dia26.exerciseSeconds;
        } else if (dia27[0]) {
            title = Dia27.exerciseTitle9;
            description = Dia27.exerciseDesc9;
            gifUrl = Dia27.gifUrl9;
            videoUrl = Dia27.videoUrl9;
            voiceText = Dia27.exerciseTitle10;
            duration = Dia27.exerciseSeconds;
        } else if (dia28[0]) {
            title = Dia28.exerciseTitle9;
            description = Dia28.exerciseDesc9;
            gifUrl = Dia28.exerciseGif9;
            videoUrl = Dia28.exerciseVideo9;
            voiceText = Dia28.exerciseTitle10;
            duration = Dia28.exerciseSeconds;
        }

        // Final copies are taken for the info listener, which captures these values as they are
        // now rather than reading the fields when clicked.
        final String exTitle = title;
        final String exDesc = description;
        final String exGif = gifUrl;
        final String exVideo = videoUrl;

        TextView t = rootView.findViewById(R.id.titulo);
        t.setText(title);

        gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        // Starts loading the GIF for the chosen exercise into the view; onStart and onStop later
        // start and stop its animation.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejer9 = rootView.findViewById(R.id.ejer9);
        ejer9.setImageResource(R.drawable.ic_tool_8);
        // Layout params height is in pixels, and the view is not yet laid out, so the new height
        // takes effect on the first layout pass.
        ejer9.getLayoutParams().height = 100;

        LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.info);
        // Opening the details halts the GIF and sets paused, so the countdown cancels itself at
        // its next tick and the user resumes with continue on return.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open the exercise details
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);

                // Extra keys are "titulo", "desc", "gif" and "video"; the receiving activity must
                // read the same names.
                intent.putExtra("titulo", exTitle);
                intent.putExtra("desc", exDesc);
                intent.putExtra("gif", exGif);
                intent.putExtra("video", exVideo);

                startActivity(intent);
            }
        });


        // Initialize SharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if duration is null or not a plain integer, for example "30
        // s"; "30" gives 30.
        durationSeconds = Integer.parseInt(duration);

        // Continue
        ImageView continuar = rootView.findViewById(R.id.continuar);
        // Resumes after any pause: clears both flags and builds a fresh timer over
        // remainingMillis, because a timer that cancelled itself is not restarted.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Get the remaining time in milliseconds
                long remainingTimeMillis = remainingMillis;
                // Restart the countdown with the remaining time
                if (countdownTimer != null) countdownTimer.cancel();
                // Same tick and finish logic as the first timer below, but counting down from the
                // saved remaining time instead of the full duration.
                countdownTimer = new CountdownTimer(remainingTimeMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Checked on every tick, not only at start, so pressing pause later stops
                        // this instance at its next tick.
                        if (!paused && !skipped) {
                            // Calculate the remaining time in seconds
                            int millisRemaining = (int) (millisUntilFinished / 1000);
                            // Always display a digital timer in seconds
                            timerText.setText(String.valueOf(millisRemaining));

                            // Calculate the progress
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            // The divisor makes progress a 0–100 value: with 30 seconds, 15000 ms
                            // left gives 15000 / 300 = 50, and the full 30000 ms gives 100.
                            progressBar.setProgress((progress));

                            // Remember the remaining time for resuming
                            remainingMillis = millisUntilFinished;

                        } else {
                            // Stop when paused or skipped
                            cancel();
                        }
                    }

                    // A timer that reaches zero after paused or skipped was set must not advance,
                    // or the screen could be replaced twice or while the user is on the detail
                    // screen.
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        finishExercise();
                    }
                }.start();

                // Announce that the exercise continues
                if (prefs.getBoolean("voz", true)) {
                    // Spoken only after the new timer has started, so the countdown does not wait
                    // for speech.
                    String weiter = getResources().getString(R.string.sn_weiter);
                    voice.speak(weiter);
                }
            }
        });

        // Stop Timer
        ImageView pausa = rootView.findViewById(R.id.pausa);
        // Only sets the flag; the running timer sees it at its next tick and cancels itself,
        // leaving remainingMillis at the last value shown.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    voice.speak(pause);
                }
                paused = true;
            }
        });

        ImageView left = rootView.findViewById(R.id.left);
        // Left goes to PauseExerciseFragment4 and speaks the current title, while right and the
        // natural end both go to ExercisePauseFragment and speak the next title.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Both flags are set before the replace so a tick or finish that is still pending
                // does nothing once this fragment leaves.
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String vor = getResources().getString(R.string.pausa);
                    voice.speak(vor + title);
                }
                replaceFragment(new PauseExerciseFragment4());
            }
        });

        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same path as a finished countdown except no alert is played and the bar is not
                // reset.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String vor = getResources().getString(R.string.pausa);
                    voice.speak(vor + voiceText);
                }
                replaceFragment(new ExercisePauseFragment());
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar is drawn mirrored as it drains from 100 toward 0.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);
        voice = new TtsSpeaker();
        // Must run before any listener calls speak.
        voice.init(getContext());

        // Seconds times 1000, for example 30 gives 30000 ms; int arithmetic overflows only for
        // durations beyond about 24 days.
        int totalMillis = (durationSeconds * 1000);

        // Start the countdown with a tick every 100 milliseconds
        countdownTimer = new CountdownTimer(totalMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The label truncates: 29900 ms left shows 29, so the full number of seconds
                // appears only before the first tick.
                if (!paused && !skipped) {
                    // Calculate the remaining time in seconds
                    int millisRemaining = (int) (millisUntilFinished / 1000);
                    // Always display a digital timer in seconds
                    timerText.setText(String.valueOf(millisRemaining));

                    // Calculate the progress
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress((progress));

                    // Remember the remaining time for resuming
                    remainingMillis = millisUntilFinished;

                } else {
                    // Stop when paused or skipped
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // onPause sets paused, so a countdown ending while the fragment is in the
                // background returns here and never calls finishExercise.
                if (paused || skipped) return;
                finishExercise();
            }

        }.start();

        return rootView;
    }

    @Override
    public void onPause() {
        // Only sets the flag and stops the GIF; the countdown itself stops at its next tick.
        super.onPause();
        gifView.stopAnimation();
        paused = true;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the animation; the countdown stays stopped until continue is pressed.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Reached only from a timer's onFinish with both flags clear; it resets the bar, plays the
     * optional cues and then swaps the fragment.
     */
    private void finishExercise() {
        // Reset the progress bar
        progressBar.setProgress(0);

        // Check if the sound setting is enabled and play the alert
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        // Check if the speech setting is enabled and announce the Pause
        if (prefs.getBoolean("voz", true)) {
            // The pause word is joined to the next exercise's title with no separator added here.
            String vor = getResources().getString(R.string.pausa);
            voice.speak(vor + voiceText);
        }

        // Go to next Pause (fragment will change)
        replaceFragment(new ExercisePauseFragment());
    }

    /**
     * Replaces whatever fragment is in the content_main container of the parent manager; commit
     * schedules the change rather than running it at once, and throws IllegalStateException if the
     * host's state has already been saved.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
