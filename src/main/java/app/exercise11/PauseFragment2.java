/*
 * Shows a timed rest screen before an exercise and then opens the next exercise screen.
 * onCreateView reads the day flags from the "EstPlan4" preferences and takes the first one that is
 * set. It copies that day's static strings into fields and parses the rest length from duration. A
 * CountdownTimer ticks every 100 ms and updates the text and progress bar until it ends and opens
 * ExerciseFragment11. The paused and leaving flags are shared by the buttons, the lifecycle
 * callbacks and the timers: any of them can set a flag, the next tick then cancels the timer, and
 * only the continue button starts a new timer from remainingMillis.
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

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise12.ExerciseFragment10;
import app.exercise12.ExerciseFragment11;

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

/**
 * Rest screen fragment whose views, timers and click listeners are all built in onCreateView; the
 * lifecycle methods only touch the GIF and the paused flag.
 */
public class PauseFragment2 extends Fragment {

    /**
     * Rotated half a turn in onCreateView, so it empties in the other direction as the countdown
     * falls.
     */
    private ProgressBar progressBar;
    /**
     * Shows the whole seconds left, from millisUntilFinished / 1000.
     */
    private TextView timerText;
    /**
     * Rest length in whole seconds, parsed from duration; both timers divide by it when they scale
     * progress.
     */
    private int seconds;
    /**
     * Default shared preferences, read for the "voz" and "pito" switches, which both default to
     * true.
     */
    private SharedPreferences preferences;
    private GifImageView gifView;
    /**
     * Set by the pause, info, left and right buttons and by onPause; only the continue button
     * clears it. While it is true, the next tick cancels the running timer.
     */
    private boolean paused = false;
    /**
     * Set by the left and right buttons before they navigate away, so neither timer can navigate a
     * second time; the continue button clears it.
     */
    private boolean leaving = false;
    /**
     * Holds the timer started by the continue button so a later press can cancel it first; the
     * first timer, started in onCreateView, is also stored here.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran while neither flag was set; the continue button
     * restarts the countdown from this value. It is 0 until the first such tick.
     */
    private long remainingMillis = 0;
    /**
     * Static, so a value chosen by one instance stays for the next one if no day branch assigns it
     * again.
     */
    public static String duration;
    private TtsSpeaker speaker = null;
    /**
     * Strings for the chosen day: leftPrompt is spoken by the left button, title is shown and
     * spoken, and the rest go to the detail activity.
     */
    String leftPrompt,videoUrl,title,gifUrl,description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching, so the fragment manager can place it in the
        // container.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // Plan preferences that hold one boolean per day under the keys "dia01" to "dia28".
        SharedPreferences currentPlanPrefs = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);

        // Only "dia01" defaults to true, so day 1 is chosen when no flag has been stored. Each
        // flag sits alone in a one-element array, and only element 0 is read.
        boolean[] dia1 = {currentPlanPrefs.getBoolean("dia01", true)};
        boolean[] dia2 = {currentPlanPrefs.getBoolean("dia02", false)};
        boolean[] dia3 = {currentPlanPrefs.getBoolean("dia03", false)};
        boolean[] dia4 = {currentPlanPrefs.getBoolean("dia04", false)};
        boolean[] dia5 = {currentPlanPrefs.getBoolean("dia05", false)};
        boolean[] dia6 = {currentPlanPrefs.getBoolean("dia06", false)};
        boolean[] dia7 = {currentPlanPrefs.getBoolean("dia07", false)};
        boolean[] dia8 = {currentPlanPrefs.getBoolean("dia08", false)};
        boolean[] dia9 = {currentPlanPrefs.getBoolean("dia09", false)};
        boolean[] dia10 = {currentPlanPrefs.getBoolean("dia10", false)};
        boolean[] dia11 = {currentPlanPrefs.getBoolean("dia11", false)};
        boolean[] dia12 = {currentPlanPrefs.getBoolean("dia12", false)};
        boolean[] dia13 = {currentPlanPrefs.getBoolean("dia13", false)};
        boolean[] dia14 = {currentPlanPrefs.getBoolean("dia14", false)};
        boolean[] dia15 = {currentPlanPrefs.getBoolean("dia15", false)};
        boolean[] dia16 = {currentPlanPrefs.getBoolean("dia16", false)};
        boolean[] dia17 = {currentPlanPrefs.getBoolean("dia17", false)};
        boolean[] dia18 = {currentPlanPrefs.getBoolean("dia18", false)};
        boolean[] dia19 = {currentPlanPrefs.getBoolean("dia19", false)};
        boolean[] dia20 = {currentPlanPrefs.getBoolean("dia20", false)};
        boolean[] dia21 = {currentPlanPrefs.getBoolean("dia21", false)};
        boolean[] dia22 = {currentPlanPrefs.getBoolean("dia22", false)};
        boolean[] dia23 = {currentPlanPrefs.getBoolean("dia23", false)};
        boolean[] dia24 = {currentPlanPrefs.getBoolean("dia24", false)};
        boolean[] dia25 = {currentPlanPrefs.getBoolean("dia25", false)};
        boolean[] dia26 = {currentPlanPrefs.getBoolean("dia26", false)};
        boolean[] dia27 = {currentPlanPrefs.getBoolean("dia27", false)};
        boolean[] dia28 = {currentPlanPrefs.getBoolean("dia28", false)};
        // The chain checks the days in order and the first true flag wins. If days 3 and 7 are
        // both set, only day 3's strings are used. Most branches take entry 4 as leftPrompt and
        // entry 5 as the current exercise; each day class names its fields differently.
        if (dia1[0]) {
            leftPrompt = Dia01.title04;
            title = Dia01.title05;
            description = Dia01.desc05;
            gifUrl = Dia01.gif05;
            videoUrl = Dia01.video05;
            duration = Dia01.restSeconds;
        } else if (dia2[0]) {
            leftPrompt = Dia02.title04;
            title = Dia02.title05;
            description = Dia02.desc05;
            gifUrl = Dia02.gif05;
            videoUrl = Dia02.video05;
            duration = Dia02.restSecs;
        } else if (dia3[0]) {
            leftPrompt = Dia03.exercise4Title;
            title = Dia03.exercise5Title;
            description= Dia03.exercise5Desc;
            gifUrl = Dia03.exercise5Gif;
            videoUrl = Dia03.exercise5Video;
            duration = Dia03.restSeconds;
        } else if (dia4[0]) {
            leftPrompt = Dia04.exercise4Title;
            title = Dia04.exercise5Title;
            description = Dia04.exercise5Desc;
            gifUrl = Dia04.exercise5Gif;
            videoUrl = Dia04.exercise5Video;
            duration = Dia04.restSeconds;
        }
        else if (dia5[0]) {
            leftPrompt = Dia05.exerciseName04;
            title = Dia05.exerciseName05;
            description = Dia05.exerciseDesc05;
            gifUrl = Dia05.gifUrl05;
            videoUrl = Dia05.videoUrl05;
            duration = Dia05.restSeconds;
        }
        else if (dia6[0]) {
            leftPrompt = Dia06.exerciseTitle04;
            title = Dia06.exerciseTitle05;
            description = Dia06.exerciseDesc05;
            gifUrl = Dia06.exerciseGif05;
            videoUrl = Dia06.exerciseVideo05;
            duration = Dia06.restSecs;
        }
        else if (dia7[0]) {
            leftPrompt = Dia07.title04;
            title = Dia07.title05;
            description= Dia07.desc05;
            gifUrl = Dia07.gifUrl05;
            videoUrl = Dia07.videoUrl05;
            duration = Dia07.restSeconds;
        }
        else if (dia8[0]) {
            leftPrompt = Dia08.title04;
            title = Dia08.title05;
            description = Dia08.desc05;
            gifUrl =Dia08.gif05Url;
            videoUrl = Dia08.video05Url;
            duration = Dia08.restSeconds;
        }
        else if (dia9[0]) {
            leftPrompt = Dia09.exerciseTitle04;
            title = Dia09.exerciseTitle05;
            description = Dia09.exerciseDesc05;
            gifUrl = Dia09.gifUrl05;
            videoUrl = Dia09.videoUrl05;
            duration = Dia09.restSeconds;
        }
        else if (dia10[0]) {
            leftPrompt = Dia10.exerciseTitle4;
            title = Dia10.exerciseTitle5;
            description = Dia10.exerciseDesc5;
            gifUrl = Dia10.exerciseGif5;
            videoUrl = Dia10.exerciseVideo5;
            duration =Dia10.restSeconds;
        }
        else if (dia11[0]) {
            leftPrompt = Dia11.title04;
            title = Dia11.title05;
            description = Dia11.desc05;
            gifUrl = Dia11.gifUrl05;
            videoUrl = Dia11.videoUrl05;
            duration = Dia11.restSeconds;
        }
        else if (dia12[0]) {
            leftPrompt = Dia12.title04;
            title = Dia12.title05;
            description = Dia12.desc05;
            gifUrl = Dia12.gifUrl05;
            videoUrl = Dia12.videoUrl05;
            duration = Dia12.restSeconds;
        }
        else if (dia13[0]) {
            // Day 13 uses its own field names, including for gifUrl; they are used as they stand.
            leftPrompt = Dia13.exerciseTitle42;
            title = Dia13.exerciseTitle52;
            description = Dia13.exerciseDesc6;
            gifUrl = Dia13.exerciseTitle6;
            videoUrl = Dia13.exerciseVideo5;
            duration = Dia13.restSeconds;
        }
        else if (dia14[0]) {
            leftPrompt = Dia14.exercise4Title;
            title = Dia14.exercise5Title;
            description= Dia14.exercise5Desc;
            gifUrl = Dia14.exercise5Gif;
            videoUrl = Dia14.exercise5Video;
            duration = Dia14.restSeconds;
        }
        else if (dia15[0]) {
            leftPrompt = Dia15.titleExercise04;
            title = Dia15.titleExercise05;
            description = Dia15.descExercise05;
            gifUrl = Dia15.gifExercise05;
            videoUrl = Dia15.videoExercise05;
            duration = Dia15.restSeconds;
        }
        else if (dia16[0]) {
            leftPrompt = Dia16.title04;
            title = Dia16.title05;
            description = Dia16.desc05;
            gifUrl = Dia16.gif05;
            videoUrl = Dia16.video05;
            duration = Dia16.restSeconds;
        }
        else if (dia17[0]) {
            leftPrompt = Dia17.exercise4Title;
            title = Dia17.exercise5Title;
            description = Dia17.exercise5Desc;
            gifUrl = Dia17.exercise5Gif;
            videoUrl = Dia17.exercise5Video;
            duration = Dia17.restSeconds;
        }
        else if (dia18[0]) {
            leftPrompt = Dia18.title04;
            title = Dia18.title05;
            description = Dia18.desc05;
            gifUrl = Dia18.gifUrl05;
            videoUrl = Dia18.videoUrl05;
            duration = Dia18.restSeconds;
        }
        else if (dia19[0]) {
            leftPrompt = Dia19.nombreEjer04;
            title = Dia19.nombreEjer05;
            description = Dia19.descripcion05;
            gifUrl = Dia19.gif05;
            videoUrl = Dia19.video05;
            duration = Dia19.tiempo_pausa;
        }
        else if (dia20[0]) {
            // Day 20 takes entries 26 and 27 instead of 4 and 5.
            leftPrompt = Dia20.title26;
            title = Dia20.title27;
            description = Dia20.desc27;
            gifUrl = Dia20.gif27;
            videoUrl = Dia20.video27;
            duration = Dia20.timeRest;
        }
        else if (dia21[0]) {
            leftPrompt = Dia21.title04;
            title = Dia21.title05;
            description = Dia21.desc05;
            gifUrl = Dia21.gif05;
            videoUrl = Dia21.video05;
            duration = Dia21.restSeconds;
        }
        else if (dia22[0]) {
            leftPrompt = Dia22.t4;
            title = Dia22.t5;
            description = Dia22.desc5;
            gifUrl = Dia22.gif5;
            videoUrl = Dia22.video5;
            duration = Dia22.T;
        }
        else if (dia23[0]) {
            leftPrompt = Dia23.exerciseTitle04;
            title = Dia23.exerciseTitle05;
            description = Dia23.exerciseDesc05;
            gifUrl = Dia23.exerciseGif05;
            videoUrl =Dia23.exerciseVideo05;
            duration = Dia23.restSeconds;
        }
        else if (dia24[0]) {
            leftPrompt = Dia24.exercise4Title;
            title = Dia24.exercise5Title;
            description = Dia24.exercise5Desc;
            gifUrl = Dia24.exercise5Gif;
            videoUrl = Dia24.exercise5Video;
            duration = Dia24.secondsPerRest;
        }
        else if (dia25[0]) {
            leftPrompt = Dia25.title4;
            title = Dia25.title5;
            description= Dia25.desc5;
            gifUrl = Dia25.gifUrl5;
            videoUrl = Dia25.videoUrl5;
            duration = Dia25.restSeconds;
        }
        else if (dia26[0]) {
            leftPrompt = Dia26.exerciseTitle04;
            title = Dia26.exerciseTitle05;
            description = Dia26.exerciseDesc05;
            gifUrl = Dia26.gifUrl05;
            videoUrl = Dia26.videoUrl05;
            duration = Dia26.restSeconds;
        }
        else if (dia27[0]) {
            leftPrompt = Dia27.title4;
            title = Dia27.title5;
            description = Dia27.description5;
            gifUrl = Dia27.gifUrl5;
            videoUrl = Dia27.videoUrl5;
            duration = Dia27.restSeconds;
        }
        else if (dia28[0]) {
            // Day 28 takes entries 3 and 4 instead of 4 and 5.
            leftPrompt = Dia28.exercise03Title;
            title = Dia28.exercise04Title;
            description = Dia28.exercise04Desc;
            gifUrl = Dia28.exercise04Gif;
            videoUrl = Dia28.exercise04Video;
            duration = Dia28.restSeconds;
        }

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        // The GIF view is kept in a field because the listeners and the lifecycle methods start
        // and stop its animation.
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView btnExercises = view.findViewById(R.id.ejer5);
        btnExercises.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN tints the icon's opaque pixels with the dark red colour and keeps its shape.
        btnExercises.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout params are in pixels, so this height does not scale with screen density. It is
        // changed in place before the first layout pass.
        btnExercises.getLayoutParams().height = 100;

        // Final copies fix the values chosen above, so the info listener always sends what was
        // picked for this screen.
        final String titleValue = title;
        final String descValue = description;
        final String gifValue = gifUrl;
        final String videoValue = videoUrl;

        LinearLayout btnInfo = view.findViewById(R.id.info);
        btnInfo.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stopping the GIF and setting paused also halts the countdown, which
                        // cancels itself on its next tick while the detail activity is open.
                        gifView.stopAnimation();
                        paused = true;
                        // The extras use the keys "titulo", "desc", "gif" and "video" for the
                        // detail activity.
                        Intent intent = new Intent(getContext(), DetailActCls.class);
                        intent.putExtra("titulo", titleValue);
                        intent.putExtra("desc",descValue);
                        intent.putExtra("gif",gifValue);
                        intent.putExtra("video",videoValue);
                        startActivity(intent);
                    }
                }
        );

        ((TextView) view.findViewById(R.id.textPausa)).setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // duration must hold a whole number: parseInt throws on null or on text that is not
        // numeric. Zero would make the progress formula divide by zero on the first tick.
        seconds = Integer.parseInt(duration);

        progressBar = view.findViewById(R.id.progressBar);
        // With the bar turned 180 degrees, a progress value falling from 100 to 0 drains it from
        // the other end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // The speaker is initialised with the context before any listener or timer can call speak.
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // Total rest in milliseconds; a 30-second rest gives 30000.
        long millis = seconds * 1000;

        ImageView btnPause = view.findViewById(R.id.pausa);
        btnPause.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gifView.stopAnimation();
                        // Setting the flag is enough to pause: the tick cancels the timer and
                        // remainingMillis keeps the last value that was shown.
                        paused = true;
                        // The voice prompt plays only when the "voz" preference is on, which it is
                        // by default.
                        if(preferences.getBoolean("voz", true)) {
                            String str = getResources().getString(R.string.sn_pause);
                            speaker.speak(str);
                        }
                    }
                }
        );

        ImageView btnLeft = view.findViewById(R.id.left);
        btnLeft.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting both flags makes any running timer cancel itself and makes
                        // onFinish return early, so it cannot open a second screen.
                        paused = true;
                        leaving = true;
                        if(preferences.getBoolean("voz", true)) {
                            // Speaks the exercise stored as leftPrompt before navigating.
                            speaker.speak(leftPrompt);
                        }

                        // Replaces this screen with ExerciseFragment10.
                        navigateTo(new ExerciseFragment10());
                    }
                }
        );

        ImageView btnRight = view.findViewById(R.id.right);
        btnRight.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paused = true;
                        leaving = true;
                        if(preferences.getBoolean("voz", true)) {
                            // Announces the exercise held in title, the same one the timer opens
                            // when it ends.
                            speaker.speak(title);
                        }

                        // Skips the rest of the countdown and opens ExerciseFragment11.
                        navigateTo(new ExerciseFragment11());
                    }
                }
        );

        ImageView btnContinue = view.findViewById(R.id.continuar);
        btnContinue.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(preferences.getBoolean("voz", true)) {
                            String str = getResources().getString(R.string.sn_weiter);
                            speaker.speak(str);
                        }

                        // Clears both flags so the new timer's ticks update the screen and its
                        // onFinish may navigate.
                        gifView.startAnimation();
                        paused = false;
                        leaving = false;

                        // Cancels the previous timer first, so repeated presses do not leave two
                        // timers updating the same views.
                        if (countdownTimer != null) countdownTimer.cancel();
                        // Resumes from remainingMillis instead of the full length. After a pause
                        // at 12.3 s, the new timer counts down from 12300.
                        countdownTimer = new CountdownTimer(remainingMillis, 100) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Same rule as the first timer: a tick that sees either flag
                                // cancels the timer and leaves the screen as it was.
                                if(!paused && !leaving) {
                                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                                    // Scales to 0..100 of the full rest. With seconds = 30 and
                                    // 12300 ms left, 12300 / 300 gives 41.
                                    int value = (int) (millisUntilFinished / (seconds * 10));
                                    progressBar.setProgress(value);
                                    remainingMillis = millisUntilFinished;
                                } else {
                                    // Timer paused
                                    cancel();
                                }
                            }

                            @Override
                            public void onFinish() {
                                // Unlike the first timer, this one plays no alert, speaks nothing
                                // and does not reset the bar before opening the next screen.
                                if (paused || leaving) return;
                                navigateTo(new ExerciseFragment11());
                            }
                        }.start();
                    }
                }
        );

        // First countdown over the full rest, started as soon as the view is built, with a 100 ms
        // tick.
        countdownTimer = new CountdownTimer(millis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if(!paused && !leaving) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // millis / (seconds × 10) is the percentage left. For a 20-second rest, 20000
                    // / 200 gives 100 at the start and 10000 / 200 gives 50 halfway.
                    int value = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(value);
                    // Recorded only on ticks that ran, so a pause keeps the last value that was
                    // shown.
                    remainingMillis = millisUntilFinished;
                } else {
                    // Cancelling from inside a tick stops later ticks and onFinish; only the
                    // continue button starts counting again.
                    cancel(); // Timer paused
                }
            }

            @Override
            public void onFinish() {
                // A timer that ends while paused or leaving does nothing, so a screen already left
                // is not replaced again.
                if (paused || leaving) return;
                // The alert plays only when the "pito" preference is on, which it is by default.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // The last tick may leave a small value on the bar, so it is set to empty before
                // leaving.
                progressBar.setProgress(0);
                // Opens ExerciseFragment11 when the rest runs out.
                navigateTo(new ExerciseFragment11());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        // Stops the GIF while the fragment is not visible; onStart starts it again.
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps whatever fragment fills R.id.content_main in the parent fragment manager for the given
     * one. Every exit from this screen goes through it.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        // commit schedules the replacement rather than running it at once, so code after a
        // navigateTo call still runs on this fragment.
        transaction.commit();
    }
}
