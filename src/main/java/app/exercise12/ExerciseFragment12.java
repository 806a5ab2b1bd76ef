/*
 * Runs one timed exercise step of a 28-day plan. onCreateView reads day flags from the "EstPlan4"
 * preferences, copies the text, GIF, video and duration from the first flagged day's class, shows
 * them and starts a countdown that drives a text timer and a reversed progress bar. Two flags,
 * paused and navigating, are shared by every countdown callback and button; setting either makes a
 * running countdown cancel itself on its next tick and skip its finish handler. Continue builds a
 * fresh countdown from the time left at the last tick. When time runs out, or the left or right
 * button is pressed, optional beep and speech play and replaceFragment swaps in a pause fragment.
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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise11.ExercisePauseFragment7;
import app.exercise11.PauseFragment3;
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

public class ExerciseFragment12 extends Fragment {

    /**
     * Default app preferences, read for the "pito" beep and "voz" speech switches, both on when
     * unset; assigned in onCreateView before any listener or timer callback that reads it can run.
     */
    private SharedPreferences preferences;

    /**
     * Set by pause, info, the left and right buttons and onPause, and cleared only by continue.
     * Each tick checks it and cancels that timer when set, so the countdown freezes at
     * remainingMillis.
     */
    private boolean paused = false;
    /**
     * Set when the left or right button leaves the screen. Like paused it stops tick updates, and
     * it also blocks onFinish, so no finish announcement or second fragment swap follows a manual
     * move.
     */
    private boolean navigating = false;
    /**
     * Holds the latest countdown; continue cancels it before replacing it with a new one.
     */
    private CountdownTimer countdownTimer;
    private TextView timerView;
    private ProgressBar progressBar;
    private TtsSpeaker speaker = null;
    /**
     * Milliseconds left at the most recent unpaused tick. It starts at 0, so continue pressed
     * before any tick has run builds a countdown from 0.
     */
    private long remainingMillis = 0L;
    /**
     * Exercise length in whole seconds parsed from durationText; used for the starting millis and
     * as the scale of the progress divisor.
     */
    private int durationSec;
    private GifImageView gifView;
    /**
     * Copied from the chosen day's class; speechText is a second title field from that day, spoken
     * after the pause string when time runs out or the right button is pressed.
     */
    String title, description, gifUrl, videoUrl, speechText;
    /**
     * Static, so one value is shared by all instances and each onCreateView overwrites it; if no
     * day flag matches, it keeps the value an earlier instance left, or null.
     */
    public static String durationText;

    /**
     * Called only from a countdown's onFinish when neither flag is set. Empties the progress bar,
     * plays the beep and the spoken pause string plus speechText when their switches are on, then
     * hands the screen to PauseFragment3 through replaceFragment.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String alertText = getResources().getString(R.string.pausa);
            speaker.speak(alertText + speechText);
        }

        Fragment fragment = new PauseFragment3();
        replaceFragment(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Day flags come from a private preference file separate from the default preferences read
        // later for the sound switches.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
        // Day 1 defaults to true and all other days to false, so with nothing stored the first
        // branch below is taken; each value sits in a one-element array read through index 0.
        final boolean[] dia01 = {sharedPreferences.getBoolean("dia01", true)};
        final boolean[] dia02 = {sharedPreferences.getBoolean("dia02", false)};
        final boolean[] dia03 = {sharedPreferences.getBoolean("dia03", false)};
        final boolean[] dia04 = {sharedPreferences.getBoolean("dia04", false)};
        final boolean[] dia05 = {sharedPreferences.getBoolean("dia05", false)};
        final boolean[] dia06 = {sharedPreferences.getBoolean("dia06", false)};
        final boolean[] dia07 = {sharedPreferences.getBoolean("dia07", false)};
        final boolean[] dia08 = {sharedPreferences.getBoolean("dia08", false)};
        final boolean[] dia09 = {sharedPreferences.getBoolean("dia09", false)};
        final boolean[] dia10 = {sharedPreferences.getBoolean("dia10", false)};
        final boolean[] dia11 = {sharedPreferences.getBoolean("dia11", false)};
        final boolean[] dia12 = {sharedPreferences.getBoolean("dia12", false)};
        final boolean[] dia13 = {sharedPreferences.getBoolean("dia13", false)};
        final boolean[] dia14 = {sharedPreferences.getBoolean("dia14", false)};
        final boolean[] dia15 = {sharedPreferences.getBoolean("dia15", false)};
        final boolean[] dia16 = {sharedPreferences.getBoolean("dia16", false)};
        final boolean[] dia17 = {sharedPreferences.getBoolean("dia17", false)};
        final boolean[] dia18 = {sharedPreferences.getBoolean("dia18", false)};
        final boolean[] dia19 = {sharedPreferences.getBoolean("dia19", false)};
        final boolean[] dia20 = {sharedPreferences.getBoolean("dia20", false)};
        final boolean[] dia21 = {sharedPreferences.getBoolean("dia21", false)};
        final boolean[] dia22 = {sharedPreferences.getBoolean("dia22", false)};
        final boolean[] dia23 = {sharedPreferences.getBoolean("dia23", false)};
        final boolean[] dia24 = {sharedPreferences.getBoolean("dia24", false)};
        final boolean[] dia25 = {sharedPreferences.getBoolean("dia25", false)};
        final boolean[] dia26 = {sharedPreferences.getBoolean("dia26", false)};
        final boolean[] dia27 = {sharedPreferences.getBoolean("dia27", false)};
        final boolean[] dia28 = {sharedPreferences.getBoolean("dia28", false)};

        // Take the exercise data from the first day of the plan whose flag is set
        if (dia01[0]) {
            // The first true flag wins: with dia03 and dia05 both stored as true, the checks stop
            // at dia03 and Dia03's fields fill all six values.
            title = Dia01.title06;
            description = Dia01.desc06;
            gifUrl = Dia01.gif06;
            videoUrl = Dia01.video06;
            speechText = Dia01.title07;
            durationText = Dia01.exerciseSeconds;
        } else if (dia02[0]) {
            title = Dia02.title06;
            description = Dia02.desc06;
            gifUrl = Dia02.gif06;
            videoUrl = Dia02.video06;
            speechText = Dia02.title07;
            durationText = Dia02.exerciseSecs;
        } else if (dia03[0]) {
            title = Dia03.exercise6Title;
            description = Dia03.exercise6Desc;
            gifUrl = Dia03.exercise6Gif;
            videoUrl = Dia03.exercise6Video;
            speechText = Dia03.exercise7Title;
            durationText = Dia03.exerciseSeconds;
        } else if (dia04[0]) {
            title = Dia04.exercise6Title;
            description = Dia04.exercise6Desc;
            gifUrl = Dia04.exercise6Gif;
            videoUrl = Dia04.exercise6Video;
            speechText = Dia04.exercise7Title;
            durationText = Dia04.exerciseSeconds;
        } else if (dia05[0]) {
            title = Dia05.exerciseName06;
            description = Dia05.exerciseDesc06;
            gifUrl = Dia05.gifUrl06;
            videoUrl = Dia05.videoUrl06;
            speechText = Dia05.exerciseName07;
            durationText = Dia05.exerciseSeconds;
        } else if (dia06[0]) {
            title = Dia06.exerciseTitle06;
            description = Dia06.exerciseDesc06;
            gifUrl = Dia06.exerciseGif06;
            videoUrl = Dia06.exerciseVideo06;
            speechText = Dia06.exerciseTitle07;
            durationText = Dia06.exerciseSecs;
        } else if (dia07[0]) {
            title = Dia07.title06;
            description = Dia07.desc06;
            gifUrl = Dia07.gifUrl06;
            videoUrl = Dia07.videoUrl06;
            speechText = Dia07.title07;
            durationText = Dia07.exerciseSeconds;
        } else if (dia08[0]) {
            title = Dia08.title06;
            description = Dia08.desc06;
            gifUrl = Dia08.gif06Url;
            videoUrl = Dia08.video06Url;
            speechText = Dia08.title07;
            durationText = Dia08.exerciseSeconds;
        } else if (dia09[0]) {
            title = Dia09.exerciseTitle06;
            description = Dia09.exerciseDesc06;
            gifUrl = Dia09.gifUrl06;
            videoUrl = Dia09.videoUrl06;
            speechText = Dia09.exerciseTitle07;
            durationText = Dia09.exerciseSeconds;
        } else if (dia10[0]) {
            title = Dia10.exerciseTitle6;
            description = Dia10.exerciseDesc6;
            gifUrl = Dia10.exerciseGif6;
            videoUrl = Dia10.exerciseVideo6;
            speechText = Dia10.exerciseTitle7;
            durationText = Dia10.exerciseSeconds;
        } else if (dia11[0]) {
            title = Dia11.title06;
            description = Dia11.desc06;
            gifUrl = Dia11.gifUrl06;
            videoUrl = Dia11.videoUrl06;
            speechText = Dia11.title07;
            durationText = Dia11.exerciseSeconds;
        } else if (dia12[0]) {
            title = Dia12.title06;
            description = Dia12.desc06;
            gifUrl = Dia12.gifUrl06;
            videoUrl = Dia12.videoUrl06;
            speechText = Dia12.title07;
            durationText = Dia12.exerciseSeconds;
        } else if (dia13[0]) {
            title = Dia13.exerciseTitle62;
            description = Dia13.exerciseDesc7;
            gifUrl = Dia13.exerciseTitle7;
            videoUrl = Dia13.exerciseVideo6;
            speechText = Dia13.exerciseTitle72;
            durationText = Dia13.exerciseSeconds;
        } else if (dia14[0]) {
            title = Dia14.exercise6Title;
            description = Dia14.exercise6Desc;
            gifUrl = Dia14.exercise6Gif;
            videoUrl = Dia14.exercise6Video;
            speechText = Dia14.exercise7Title;
            durationText = Dia14.exerciseSeconds;
        } else if (dia15[0]) {
            title = Dia15.titleExercise06;
            description = Dia15.descExercise06;
            gifUrl = Dia15.gifExercise06;
            videoUrl = Dia15.videoExercise06;
            speechText = Dia15.titleExercise07;
            durationText = Dia15.exerciseSeconds;
        } else if (dia16[0]) {
            title = Dia16.title06;
            description = Dia16.desc06;
            gifUrl = Dia16.gif06;
            videoUrl = Dia16.video06;
            speechText = Dia16.title07;
            durationText = Dia16.exerciseSeconds;
        } else if (dia17[0]) {
            title = Dia17.exercise6Title;
            description = Dia17.exercise6Desc;
            gifUrl = Dia17.exercise6Gif;
            videoUrl = Dia17.exercise6Video;
            speechText = Dia17.exercise7Title;
            durationText = Dia17.exerciseSeconds;
        } else if (dia18[0]) {
            title = Dia18.title06;
            description = Dia18.desc06;
            gifUrl = Dia18.gifUrl06;
            videoUrl = Dia18.videoUrl06;
            speechText = Dia18.title07;
            durationText = Dia18.exerciseSeconds;
        } else if (dia19[0]) {
            title = Dia19.nombreEjer06;
            description = Dia19.descripcion06;
            gifUrl = Dia19.gif06;
            videoUrl = Dia19.video06;
            speechText = Dia19.nombreEjer07;
            durationText = Dia19.duracion;
        } else if (dia20[0]) {
            title = Dia20.title30;
            description = Dia20.desc30;
            gifUrl = Dia20.gif30;
            videoUrl = Dia20.video30;
            speechText = Dia20.title32;
            durationText = Dia20.timeExercise;
        } else if (dia21[0]) {
            title = Dia21.title06;
            description = Dia21.desc06;
            gifUrl = Dia21.gif06;
            videoUrl = Dia21.video06;
            speechText = Dia21.title07;
            durationText = Dia21.exerciseSeconds;
        } else if (dia22[0]) {
            title = Dia22.t6;
            description = Dia22.desc6;
            gifUrl = Dia22.gif6;
            videoUrl = Dia22.video6;
            speechText = Dia22.t7;
            durationText = Dia22.TS;
        } else if (dia23[0]) {
            title = Dia23.exerciseTitle06;
            description = Dia23.exerciseDesc06;
            gifUrl = Dia23.exerciseGif06;
            videoUrl = Dia23.exerciseVideo06;
            speechText = Dia23.exerciseTitle07;
            durationText = Dia23.exerciseSeconds;
        } else if (dia24[0]) {
            title = Dia24.exercise6Title;
            description = Dia24.exercise6Desc;
            gifUrl = Dia24.exercise6Gif;
            videoUrl = Dia24.exercise6Video;
            speechText = Dia24.exercise7Title;
            durationText = Dia24.secondsPerExercise;
        } else if (dia25[0]) {
            title = Dia25.title6;
            description = Dia25.desc6;
            gifUrl = Dia25.gifUrl6;
            videoUrl = Dia25.videoUrl6;
            speechText = Dia25.title7;
            durationText = Dia25.exerciseSeconds;
        } else if (dia26[0]) {
            title = Dia26.exerciseTitle06;
            description = Dia26.exerciseDesc06;
            gifUrl = Dia26.gifUrl06;
            videoUrl = Dia26.videoUrl06;
            speechText = Dia26.exerciseTitle07;
            durationText = Dia26.exerciseSeconds;
        } else if (dia27[0]) {
            title = Dia27.title6;
            description = Dia27.description6;
            gifUrl = Dia27.gifUrl6;
            videoUrl = Dia27.videoUrl6;
            speechText = Dia27.title7;
            durationText = Dia27.exerciseSeconds;
        } else if (dia28[0]) {
            title = Dia28.exercise05Title;
            description = Dia28.exercise05Desc;
            gifUrl = Dia28.exercise05Gif;
            videoUrl = Dia28.exercise05Video;
            speechText = Dia28.exercise06Title;
            durationText = Dia28.exerciseSeconds;
        }

        TextView tv = v.findViewById(R.id.titulo);
        tv.setText(title);

        gifView = (GifImageView) v.findViewById(R.id.gifImageView);
        // ImageLoader fetches gifUrl into the GIF view; the animation itself is started and
        // stopped by the lifecycle methods and the buttons.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejercicio7 = v.findViewById(R.id.ejer6);
        ejercicio7.setImageResource(R.drawable.ic_tool_8);
        // The height is set in pixels on the existing layout params before the view is first laid
        // out, so no extra layout request is needed.
        ejercicio7.getLayoutParams().height = 100;

        LinearLayout linearLayout = v.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the details counts as a pause: the GIF stops and the next tick cancels
                // the countdown, which stays stopped after returning until continue is pressed.
                gifView.stopAnimation();
                paused = true;
                // The four exercise fields travel as string extras under these keys.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc",description);
                intent.putExtra("gif",gifUrl);
                intent.putExtra("video",videoUrl);
                startActivity(intent);
            }
        });

        // Assigned before any click can be handled or the countdown starts, since
        // onExerciseFinished and every button read it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // durationText must be a decimal integer string; parseInt throws NumberFormatException on
        // null or other text, which aborts view creation.
        durationSec = Integer.parseInt(durationText);
        ImageView imageView = v.findViewById(R.id.continuar);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue clears both flags and replaces any countdown with a new one starting
                // from remainingMillis, so the exercise resumes where the last unpaused tick left
                // it.
                gifView.startAnimation();
                paused = false;
                navigating = false;
                if (countdownTimer != null) countdownTimer.cancel();
                // This anonymous timer repeats the first timer's tick and finish logic, so a
                // change to one must be made in both.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            timerView.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress runs from 100 down to 0 over the exercise duration
                            int progressValue = (int) (millisUntilFinished / (durationSec * 10));
                            progressBar.setProgress(progressValue);
                            // Recorded only on unpaused ticks, so a later continue resumes from
                            // the last value shown.
                            remainingMillis = millisUntilFinished;
                        } else {
                            // Once either flag is set the timer stops itself here; clearing paused
                            // afterwards does not revive it, only continue's new timer does.
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A finish arriving after a pause or a manual move is ignored, so the
                        // screen is not replaced a second time.
                        if (paused || navigating) return;
                        onExerciseFinished();
                    }
                }.start();

                // The resume phrase is spoken after the new timer starts, when the voz switch is
                // on.
                if (preferences.getBoolean("voz", true)) {
                    String feedText = getResources().getString(R.string.sn_weiter);
                    speaker.speak(feedText);
                }
            }
        });

        ImageView imageView1 = v.findViewById(R.id.pausa);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause does not cancel the timer reference; the timer stops itself on its next
                // tick through the paused check.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String feedText = getResources().getString(R.string.sn_pause);
                    speaker.speak(feedText);
                }
                paused = true;
            }
        });

        ImageView imageView2 = v.findViewById(R.id.left);
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the fragment swap so the running timer neither keeps
                // updating the replaced views nor calls onExerciseFinished.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String alertText = getResources().getString(R.string.pausa);
                    // Unlike the right button, this announces title rather than speechText and
                    // goes to ExercisePauseFragment7.
                    speaker.speak(alertText + title);
                }
                Fragment fragment = new ExercisePauseFragment7();
                replaceFragment(fragment);
            }
        });
        ImageView imageView3 = v.findViewById(R.id.right);
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String alertText = getResources().getString(R.string.pausa);
                    speaker.speak(alertText + speechText);
                }
                // Same destination and announcement as a natural finish, but without the beep or
                // the progress reset.
                Fragment fragment = new PauseFragment3();
                replaceFragment(fragment);
            }
        });

        progressBar = v.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar appears to drain from the opposite side as the progress
        // value falls.
        progressBar.setRotation(180);

        timerView = v.findViewById(R.id.timer);
        // Created after the listeners but before the countdown starts; clicks cannot run until
        // onCreateView returns, so every speak call finds it set.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Computed as int seconds times 1000 and then widened to long; 45 seconds gives 45000.
        long durationMillis = durationSec * 1000;
        // The first countdown starts as soon as the view is created, before it is shown; its
        // callbacks rely on timerView, progressBar and speaker assigned above.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    // With durationSec 30, 30000 ms left gives 30000 / 300 = 100 and 15000 gives
                    // 50; the long division truncates, so 15299 also gives 50, and durationSec
                    // must be positive or the divisor is zero and the division throws
                    // ArithmeticException.
                    int progressValue = (int) (millisUntilFinished / (durationSec * 10));
                    progressBar.setProgress(progressValue);
                    remainingMillis = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                onExerciseFinished();
            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        // Restarts only the GIF animation; the timer flags set by onPause are left as they are.
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the GIF animation once the fragment is no longer visible; the timer flags are
        // handled by onPause.
        gifView.stopAnimation();
    }

    /**
     * Swaps the fragment shown in the R.id.content_main container of the parent manager. The
     * transaction is not added to the back stack, so Back does not return to this exercise, and
     * commit schedules the change rather than running it at once.
     */
    public void replaceFragment(Fragment fragment) {

        androidx.fragment.app.FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();

    }

}
