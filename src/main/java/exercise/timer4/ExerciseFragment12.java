/*
 * Runs one timed exercise step of a day plan. It picks which day's content to show from boolean
 * flags in the "EstPlan5" preferences, shows the title and an image loaded by Glide, and counts
 * down the exercise length with a text timer and a progress bar. The paused and skipped flags are
 * shared by the countdown callbacks, the buttons and the lifecycle methods. A countdown is not
 * stopped directly when these flags change; it cancels itself on its next tick. Each tick writes
 * remainingMillis, which is where the continue button restarts from. A finished countdown, or
 * either arrow button, swaps this fragment out through replaceFragment, with an optional beep and
 * spoken prompts controlled by the default preferences.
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

import com.bumptech.glide.Glide;
import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise.pause9.ExercisePauseFragment7;
import app.exercise.pause9.PauseFragment3;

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

public class ExerciseFragment12 extends Fragment {

    /**
     * Tick period in milliseconds, passed to every CountdownTimer here. The callbacks only check
     * paused and skipped when they tick, so this period bounds how late a pause or skip takes
     * effect.
     */
    private static final long COUNTDOWN_INTERVAL = 100;

    private TextView timerView;
    private ProgressBar progressBar;
    private TtsSpeaker voiceGuide = null;

    /**
     * Set by pause, info, both arrows and onPause, and cleared only by continue. While it is true,
     * a running countdown cancels itself on its next tick.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons, so that a countdown's onFinish does not also move on after
     * the user has already left the exercise. Continue clears it.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    private SharedPreferences prefs;
    /**
     * Milliseconds left as of the last tick. It stays 0 until the first tick arrives, so pressing
     * continue before then passes 0 as the new countdown length.
     */
    private long remainingMillis = 0;
    /**
     * Exercise length in seconds, parsed from duration. It sets the first countdown's length and
     * is the divisor that turns remaining milliseconds into a percentage.
     */
    private int totalSeconds;

    /**
     * Public and static, so it is shared across instances and keeps the last assigned day's value.
     * If no day flag below is true, it is left as it was. A null value makes the later
     * Integer.parseInt call throw NumberFormatException.
     */
    public static String duration;
    private GifImageView gifView;
    /**
     * Content of the selected day, filled by the if chain below. The speech value is spoken after
     * the pause string when leaving by the right arrow or when the countdown finishes.
     */
    String title, description, gifUrl, videoUrl, speech;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // The day flags live in their own preferences file, separate from the default preferences
        // that hold the sound and voice switches.
        final SharedPreferences sh = this.getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);
        // Only the first day defaults to true, so with an empty preferences file day one's content
        // is used.
        final boolean[] dia01 = {sh.getBoolean("dia01", true)};
        final boolean[] dia02 = {sh.getBoolean("dia02", false)};
        final boolean[] dia03 = {sh.getBoolean("dia03", false)};
        final boolean[] dia04 = {sh.getBoolean("dia04", false)};
        final boolean[] dia05 = {sh.getBoolean("dia05", false)};
        final boolean[] dia06 = {sh.getBoolean("dia06", false)};
        final boolean[] dia07 = {sh.getBoolean("dia07", false)};
        final boolean[] dia08 = {sh.getBoolean("dia08", false)};
        final boolean[] dia09 = {sh.getBoolean("dia09", false)};
        final boolean[] dia10 = {sh.getBoolean("dia10", false)};
        final boolean[] dia11 = {sh.getBoolean("dia11", false)};
        final boolean[] dia12 = {sh.getBoolean("dia12", false)};
        final boolean[] dia13 = {sh.getBoolean("dia13", false)};
        final boolean[] dia14 = {sh.getBoolean("dia14", false)};
        final boolean[] dia15 = {sh.getBoolean("dia15", false)};
        final boolean[] dia16 = {sh.getBoolean("dia16", false)};
        final boolean[] dia17 = {sh.getBoolean("dia17", false)};
        final boolean[] dia18 = {sh.getBoolean("dia18", false)};
        final boolean[] dia19 = {sh.getBoolean("dia19", false)};
        final boolean[] dia20 = {sh.getBoolean("dia20", false)};
        final boolean[] dia21 = {sh.getBoolean("dia21", false)};
        final boolean[] dia22 = {sh.getBoolean("dia22", false)};
        final boolean[] dia23 = {sh.getBoolean("dia23", false)};
        final boolean[] dia24 = {sh.getBoolean("dia24", false)};
        final boolean[] dia25 = {sh.getBoolean("dia25", false)};
        final boolean[] dia26 = {sh.getBoolean("dia26", false)};
        final boolean[] dia27 = {sh.getBoolean("dia27", false)};
        final boolean[] dia28 = {sh.getBoolean("dia28", false)};

        // The first true flag, checked in order from day 01 to day 28, wins, so if several flags
        // are set the lowest day is chosen. Each branch copies the same six values, although the
        // field names differ between the day classes.
        if (dia01[0]) {
            title = Dia01.title06;
            description = Dia01.desc06;
            gifUrl = Dia01.gif06;
            videoUrl = Dia01.video06;
            speech = Dia01.title07;
            duration = Dia01.timeExercise;

        } else if (dia02[0]) {
            title = Dia02.exerciseTitle06;
            description = Dia02.exerciseDesc06;
            gifUrl = Dia02.exerciseGif06;
            videoUrl = Dia02.exerciseVideo06;
            speech = Dia02.exerciseTitle07;
            duration = Dia02.exerciseSeconds;

        }else if (dia03[0]) {
            title = Dia03.exerciseTitle6;
            description = Dia03.exerciseDesc6;
            gifUrl = Dia03.exerciseGif6;
            videoUrl = Dia03.exerciseVideo6;
            speech = Dia03.exerciseTitle7;
            duration = Dia03.exerciseSeconds;

        }else if (dia04[0]) {
            title = Dia04.exerciseTitle06;
            description = Dia04.exerciseDesc06;
            gifUrl = Dia04.exerciseGif06;
            videoUrl = Dia04.exerciseVideo06;
            speech = Dia04.exerciseTitle07;
            duration = Dia04.exerciseSeconds;

        }else if (dia05[0]) {
            title = Dia05.title06;
            description = Dia05.desc06;
            gifUrl = Dia05.gifUrl06;
            videoUrl = Dia05.videoUrl06;
            speech = Dia05.title07;
            duration = Dia05.exerciseSeconds;

        }else if (dia06[0]) {
            title = Dia06.exerciseTitle06;
            description = Dia06.exerciseDesc06;
            gifUrl = Dia06.exerciseGif06;
            videoUrl = Dia06.exerciseVideo06;
            speech = Dia06.exerciseTitle07;
            duration = Dia06.exerciseSeconds;

        }else if (dia07[0]) {
            title = Dia07.exerciseTitle06;
            description = Dia07.exerciseDesc06;
            gifUrl = Dia07.exerciseGif06;
            videoUrl = Dia07.exerciseVideo06;
            speech = Dia07.exerciseTitle07;
            duration = Dia07.exerciseSeconds;

        }else if (dia08[0]) {
            title = Dia08.title06;
            description = Dia08.desc06;
            gifUrl = Dia08.gifUrl06;
            videoUrl = Dia08.video06;
            speech = Dia08.title07;
            duration = Dia08.secondsExercise;

        }else if (dia09[0]) {
            title = Dia09.exerciseTitle06;
            description = Dia09.exerciseDesc06;
            gifUrl = Dia09.exerciseGif06;
            videoUrl = Dia09.exerciseVideo06;
            speech = Dia09.exerciseTitle07;
            duration = Dia09.exerciseSeconds;

        }else if (dia10[0]) {
            title = Dia10.exerciseTitle6;
            description = Dia10.exerciseDesc6;
            gifUrl = Dia10.exerciseGif6;
            videoUrl = Dia10.exerciseVideo6;
            speech = Dia10.exerciseTitle7;
            duration = Dia10.exerciseSeconds;

        }else if (dia11[0]) {
            title = Dia11.exerciseTitle6;
            description = Dia11.exerciseDesc6;
            gifUrl = Dia11.gifUrl6;
            videoUrl = Dia11.videoUrl6;
            speech = Dia11.exerciseTitle7;
            duration = Dia11.exerciseSeconds;

        }else if (dia12[0]) {
            title = Dia12.title06;
            description = Dia12.desc06;
            gifUrl = Dia12.gifUrl06;
            videoUrl = Dia12.videoUrl06;
            speech = Dia12.title07;
            duration = Dia12.timeExercise;

        }else if (dia13[0]) {
            title = Dia13.exerciseTitle06;
            description = Dia13.exerciseDesc06;
            gifUrl = Dia13.exerciseGif06;
            videoUrl = Dia13.exerciseVideo06;
            speech = Dia13.exerciseTitle07;
            duration = Dia13.exerciseSeconds;

        }else if (dia14[0]) {
            title = Dia14.title06;
            description = Dia14.desc06;
            gifUrl = Dia14.gif06;
            videoUrl = Dia14.video06;
            speech = Dia14.title07;
            duration = Dia14.exerciseSeconds;

        }else if (dia15[0]) {
            title = Dia15.exerciseTitle6;
            description = Dia15.exerciseDesc6;
            gifUrl = Dia15.gifUrl6;
            videoUrl = Dia15.videoUrl6;
            speech = Dia15.exerciseTitle7;
            duration = Dia15.exerciseSeconds;

        }else if (dia16[0]) {
            title = Dia16.title06;
            description = Dia16.desc06;
            gifUrl = Dia16.gifUrl06;
            videoUrl = Dia16.videoUrl06;
            speech = Dia16.title07;
            duration = Dia16.exerciseSeconds;

        }else if (dia17[0]) {
            title = Dia17.exerciseTitle6;
            description = Dia17.exerciseDesc6;
            gifUrl = Dia17.exerciseGif6;
            videoUrl = Dia17.exerciseVideo6;
            speech = Dia17.exerciseTitle7;
            duration = Dia17.workSeconds;

        }else if (dia18[0]) {
            title = Dia18.exerciseTitle6;
            description = Dia18.exerciseDesc6;
            gifUrl = Dia18.exerciseGif6;
            videoUrl = Dia18.exerciseVideo6;
            speech = Dia18.exerciseTitle7;
            duration = Dia18.exerciseTime;

        }else if (dia19[0]) {
            title = Dia19.title06;
            description = Dia19.desc06;
            gifUrl = Dia19.gifUrl6;
            videoUrl = Dia19.video06;
            speech = Dia19.title07;
            duration = Dia19.exerciseSeconds;

        }else if (dia20[0]) {
            title = Dia20.exercise06Title;
            description = Dia20.exercise06Desc;
            gifUrl = Dia20.exercise06Gif;
            videoUrl = Dia20.exercise06Video;
            speech = Dia20.exercise07Title;
            duration = Dia20.exerciseSeconds;

        }else if (dia21[0]) {
            title = Dia21.title6;
            description = Dia21.desc6;
            gifUrl = Dia21.gif6;
            videoUrl = Dia21.video6;
            speech = Dia21.title7;
            duration = Dia21.workSeconds;

        }else if (dia22[0]) {
            title = Dia22.title06;
            description = Dia22.desc06;
            gifUrl = Dia22.gifUrl06;
            videoUrl = Dia22.videoUrl06;
            speech = Dia22.title07;
            duration = Dia22.exerciseSeconds;

        }else if (dia23[0]) {
            title = Dia23.title06;
            description = Dia23.desc06;
            gifUrl = Dia23.gif06;
            videoUrl = Dia23.video06;
            speech = Dia23.title07;
            duration = Dia23.exerciseSecs;

        }else if (dia24[0]) {
            title = Dia24.exerciseTitle06;
            description = Dia24.exerciseDesc06;
            gifUrl = Dia24.exerciseGif06;
            videoUrl = Dia24.exerciseVideo06;
            speech = Dia24.exerciseTitle07;
            duration = Dia24.exerciseSeconds;

        }else if (dia25[0]) {
            title = Dia25.title06;
            description = Dia25.desc06;
            gifUrl = Dia25.gifUrl06;
            videoUrl = Dia25.video06;
            speech = Dia25.title07;
            duration = Dia25.secondsPerExercise;

        }else if (dia26[0]) {
            title = Dia26.title06;
            description = Dia26.desc06;
            gifUrl = Dia26.gifUrl06;
            videoUrl = Dia26.videoUrl06;
            speech = Dia26.title07;
            duration = Dia26.exerciseSeconds;

        }else if (dia27[0]) {
            title = Dia27.exerciseTitle6;
            description = Dia27.exerciseDesc6;
            gifUrl = Dia27.exerciseGif6;
            videoUrl = Dia27.exerciseVideo6;
            speech = Dia27.exerciseTitle7;
            duration = Dia27.exerciseSeconds;

        }else if (dia28[0]) {
            title = Dia28.title06;
            description = Dia28.desc06;
            gifUrl = Dia28.gifUrl06;
            videoUrl = Dia28.video06;
            speech = Dia28.title07;
            duration = Dia28.exerciseSecs;

        }

        TextView titulo = v.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = v.findViewById(R.id.gifImageView);
        // Loads the selected image URL into the view with Glide, tied to this fragment's
        // lifecycle. The start and stop animation calls elsewhere act on this same view.
        Glide.with(ExerciseFragment12.this).load(gifUrl).into(gifView);

        // Final copies of the chosen content, read by the info click handler when it builds the
        // detail Intent.
        final String txtTit = title;
        final String txtDesc = description;
        final String txtGif = gifUrl;
        final String txtVideo = videoUrl;

        ImageView icon = v.findViewById(R.id.ejer6);
        icon.setImageResource(R.drawable.ic_tool_8);
        // The height is set in pixels on the existing layout params, before the view is first laid
        // out.
        icon.getLayoutParams().height = 100;

        LinearLayout lin = v.findViewById(R.id.info);
        lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the details sets paused, so the countdown cancels itself on its next
                // tick. The user resumes with continue after coming back.
                gifView.stopAnimation();
                paused = true;

                // DetailActCls receives the four extras under the keys titulo, desc, gif and
                // video.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", txtTit);
                intent.putExtra("desc", txtDesc);
                intent.putExtra("gif", txtGif);
                intent.putExtra("video", txtVideo);
                startActivity(intent);

            }

        });
        // The default preferences hold the voz and pito switches, and both are read with true as
        // the default.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Parsed once here; the continue handler and both tick callbacks reuse the value.
        totalSeconds = Integer.parseInt(duration);

        ImageView continu = v.findViewById(R.id.continuar);
        continu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new countdown from remainingMillis. The old one is cancelled below if
                // it has not already cancelled itself on a tick because paused was true.
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // Only the ticks of the running timer write remainingMillis, so this is the time
                // left as of that timer's last tick.
                long millis = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millis, COUNTDOWN_INTERVAL) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        // Whole seconds left, truncated; for example, 29,950 ms shows 29.
                        timerView.setText(String.valueOf(millisUntilFinished / 1000));
                        // Remaining share as a percentage, because totalSeconds * 10 is one
                        // percent of the total length in milliseconds. For example, 30 s with
                        // 15,000 ms left gives 15000 / 300 = 50.
                        int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // A paused or skipped timer that still reaches its finish does not move
                        // on, so an arrow press never leads to a second fragment replacement.
                        if (paused || skipped) return;
                        onExerciseDone();
                    }
                }.start();
                if (prefs.getBoolean("voz", true)) {

                    String mensaje = getResources().getString((R.string.sn_weiter));
                    // voiceGuide is assigned further down in onCreateView, before the view is
                    // returned, so it is already set when any click handler runs.
                    voiceGuide.speak(mensaje);
                }

            }
        });

        ImageView paus = v.findViewById(R.id.pausa);
        paus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                if (prefs.getBoolean("voz", true)) {
                    String mensaje = getResources().getString((R.string.sn_pause));
                    voiceGuide.speak(mensaje);
                }

                // Pause only raises the flag. The running countdown cancels itself on its next
                // tick, and remainingMillis keeps that last tick's value for continue.
                paused = true;


            }
        });
        ImageView left = v.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set so the current countdown neither updates the views nor calls
                // onExerciseDone once this fragment has been replaced.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {

                    String mensaje = getResources().getString((R.string.pausa));
                    // Speaks the pause string followed by the current title; the left arrow then
                    // goes to ExercisePauseFragment7.
                    voiceGuide.speak(mensaje + title);
                }

                replaceFragment(new ExercisePauseFragment7());
            }
        });

        ImageView right = v.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {

                    String mensaje = getResources().getString((R.string.pausa));
                    // Unlike the left arrow, this speaks speech and goes to PauseFragment3, the
                    // same target that a finished countdown reaches.
                    voiceGuide.speak(mensaje + speech);
                }

                replaceFragment(new PauseFragment3());
            }
        });


        progressBar = v.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar shrinks toward the opposite end as the percentage falls
        // to 0.
        progressBar.setRotation(180);

        timerView = v.findViewById(R.id.timer);

        // Created after the listeners are registered but before the view is returned, so it exists
        // before any handler can run. init receives the fragment's context.
        voiceGuide = new TtsSpeaker();
        voiceGuide.init(getContext());

        // The first countdown starts as soon as the view is created and runs the full length; for
        // example, 30 seconds gives 30,000 ms, ticked every 100 ms. Its callbacks follow the same
        // rules as the ones in the continue handler.
        countdownTimer = new CountdownTimer(totalSeconds * 1000, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                    return;
                }
                timerView.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onExerciseDone();
            }
        }.start();

        return v;
    }

    /**
     * Shared end of a completed countdown. It empties the bar, plays the alert if pito is on,
     * speaks the pause string plus speech if voz is on, and then moves to PauseFragment3.
     */
    private void onExerciseDone() {
        progressBar.setProgress(0);

        if (prefs.getBoolean("pito", true)) AlertSound.playAlert(getContext());

        if (prefs.getBoolean("voz", true)) {
            String mensaje = getResources().getString((R.string.pausa));
            voiceGuide.speak(mensaje  + speech);
        }

        replaceFragment(new PauseFragment3());
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops the animation again; the countdown is not touched here and depends on the paused
        // flag set in onPause.
        gifView.stopAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Marks paused so the countdown cancels itself on its next tick while the fragment is not
        // in front.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only the animation. paused stays true after onPause, so the countdown does not
        // resume until continue is tapped.
        gifView.startAnimation();
    }

    /**
     * Replaces whatever is in the content_main container of the parent fragment manager, without
     * adding to the back stack. commit schedules the change rather than applying it at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
