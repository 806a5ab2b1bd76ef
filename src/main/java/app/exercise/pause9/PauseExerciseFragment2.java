/*
 * Runs a timed rest screen. onCreateView reads 28 day flags from the "EstPlan5" preferences and
 * takes the titles, description, GIF, video and rest length from the Dia class of the first flag
 * that is true. It then fills the layout and starts a countdown at once. Each tick shows the whole
 * seconds left, sets a progress value and saves the remaining milliseconds; at the end it can beep
 * and speak, then swaps in ExerciseFragment11 through replaceFragment. The stopped and navigating
 * flags are shared by the click handlers, both timers and onPause: setting either one makes the
 * next tick cancel the timer and makes onFinish return early.
 */
package app.exercise.pause9;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.timer4.ExerciseFragment10;
import exercise.timer4.ExerciseFragment11;
import image.ImageLoader;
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
 * Fragment that hosts the rest countdown; all its state lives in the fields below and is set up in
 * onCreateView.
 */
public class PauseExerciseFragment2 extends Fragment {

    /**
     * Default shared preferences: the "voz" key gates every speak call and the "pito" key gates
     * the alert sound, and both count as on when absent.
     */
    private SharedPreferences prefs;
    /**
     * Full pause length in whole seconds, parsed from durationText. Both timers divide by it when
     * computing progress, so it must stay the full length even after a resume.
     */
    private int seconds;
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    /**
     * The one speaker used for every spoken prompt; it is initialised in onCreateView before any
     * handler can call speak.
     */
    private TtsSpeaker speechPlayer = null;
    /**
     * Chosen in onCreateView. titulo is spoken by the right arrow and by the finished first
     * countdown, both leading to ExerciseFragment11; rightTitle is spoken by the left arrow, which
     * leads to ExerciseFragment10.
     */
    String titulo, desc, gifUrl, videoUrl, rightTitle;
    /**
     * Static, so the value picked here stays on the class after this fragment is gone, and a later
     * view creation that matches no day flag reuses it.
     */
    public static String durationText;
    /**
     * Set by pause, the info screen, both arrows and onPause, and cleared only by the continue
     * button. While true, the next tick cancels the running timer and onFinish does nothing.
     */
    private boolean stopped = false;
    /**
     * Set by the arrows before they replace the fragment, so a timer still running cannot fire its
     * own replace afterwards; cleared only by continue.
     */
    private boolean navigating = false;
    /**
     * Latest countdown. The continue button cancels it before creating a replacement, so an
     * earlier timer does not keep ticking alongside the new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick, written by both timers and read by continue. It stays 0
     * until the first tick, so pressing continue before then starts a zero-length countdown.
     */
    private long remainingMillis = 0;

    /**
     * Builds the screen in one pass: choose the day's data, wire the info, pause, arrow and
     * continue buttons, then start the first countdown. The handlers use gifView, prefs and
     * speechPlayer, and these are all set before the view is returned and can receive clicks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        boolean isDay01, isDay02, isDay03, isDay04, isDay05,
                isDay06, isDay07, isDay08, isDay09, isDay10,
                isDay11, isDay12, isDay13, isDay14, isDay15,
                isDay16, isDay17, isDay18, isDay19, isDay20,
                isDay21, isDay22, isDay23, isDay24, isDay25,
                isDay26, isDay27, isDay28;

        // Private file with one flag per day. dia01 defaults to true and every other key to false,
        // so with nothing stored the first day is used. If several flags are true, the lowest
        // number wins because the branches below are tested in order.
        SharedPreferences progressPrefs = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);
        isDay01 = progressPrefs.getBoolean("dia01", true);
        isDay02 = progressPrefs.getBoolean("dia02", false);
        isDay03 = progressPrefs.getBoolean("dia03", false);
        isDay04 = progressPrefs.getBoolean("dia04", false);
        isDay05 = progressPrefs.getBoolean("dia05", false);
        isDay06 = progressPrefs.getBoolean("dia06", false);
        isDay07 = progressPrefs.getBoolean("dia07", false);
        isDay08 = progressPrefs.getBoolean("dia08", false);
        isDay09 = progressPrefs.getBoolean("dia09", false);
        isDay10 = progressPrefs.getBoolean("dia10", false);
        isDay11 = progressPrefs.getBoolean("dia11", false);
        isDay12 = progressPrefs.getBoolean("dia12", false);
        isDay13 = progressPrefs.getBoolean("dia13", false);
        isDay14 = progressPrefs.getBoolean("dia14", false);
        isDay15 = progressPrefs.getBoolean("dia15", false);
        isDay16 = progressPrefs.getBoolean("dia16", false);
        isDay17 = progressPrefs.getBoolean("dia17", false);
        isDay18 = progressPrefs.getBoolean("dia18", false);
        isDay19 = progressPrefs.getBoolean("dia19", false);
        isDay20 = progressPrefs.getBoolean("dia20", false);
        isDay21 = progressPrefs.getBoolean("dia21", false);
        isDay22 = progressPrefs.getBoolean("dia22", false);
        isDay23 = progressPrefs.getBoolean("dia23", false);
        isDay24 = progressPrefs.getBoolean("dia24", false);
        isDay25 = progressPrefs.getBoolean("dia25", false);
        isDay26 = progressPrefs.getBoolean("dia26", false);
        isDay27 = progressPrefs.getBoolean("dia27", false);
        isDay28 = progressPrefs.getBoolean("dia28", false);

        // The first active day of the plan supplies the exercise shown during this pause
        if (isDay01) {
            // Each Dia class names its fields differently, so every branch maps them by hand onto
            // the same fields. If no flag is true, none is assigned: titulo, desc and the URLs
            // stay null.
            rightTitle = Dia01.title04;
            titulo = Dia01.title05;
            desc = Dia01.desc05;
            gifUrl = Dia01.gif05;
            videoUrl = Dia01.video05;
            durationText = Dia01.timeRest;
        } else if (isDay02) {
            rightTitle = Dia02.exerciseTitle04;
            titulo = Dia02.exerciseTitle05;
            desc = Dia02.exerciseDesc05;
            gifUrl = Dia02.exerciseGif05;
            videoUrl = Dia02.exerciseVideo05;
            durationText = Dia02.restSeconds;
        } else if (isDay03) {
            rightTitle = Dia03.exerciseTitle4;
            titulo = Dia03.exerciseTitle5;
            desc = Dia03.exerciseDesc5;
            gifUrl = Dia03.exerciseGif5;
            videoUrl = Dia03.exerciseVideo5;
            durationText = Dia03.restSeconds;
        } else if (isDay04) {
            rightTitle = Dia04.exerciseTitle04;
            titulo = Dia04.exerciseTitle05;
            desc = Dia04.exerciseDesc05;
            gifUrl = Dia04.exerciseGif05;
            videoUrl = Dia04.exerciseVideo05;
            durationText = Dia04.restSeconds;
        } else if (isDay05) {
            rightTitle = Dia05.title04;
            titulo = Dia05.title05;
            desc = Dia05.desc05;
            gifUrl = Dia05.gifUrl05;
            videoUrl = Dia05.videoUrl05;
            durationText = Dia05.restSeconds;
        } else if (isDay06) {
            rightTitle = Dia06.exerciseTitle04;
            titulo = Dia06.exerciseTitle05;
            desc = Dia06.exerciseDesc05;
            gifUrl = Dia06.exerciseGif05;
            videoUrl = Dia06.exerciseVideo05;
            durationText = Dia06.restSeconds;
        } else if (isDay07) {
            rightTitle = Dia07.exerciseTitle04;
            titulo = Dia07.exerciseTitle05;
            desc = Dia07.exerciseDesc05;
            gifUrl = Dia07.exerciseGif05;
            videoUrl = Dia07.exerciseVideo05;
            durationText = Dia07.restSeconds;
        } else if (isDay08) {
            rightTitle = Dia08.title04;
            titulo = Dia08.title05;
            desc = Dia08.desc05;
            gifUrl = Dia08.gifUrl05;
            videoUrl = Dia08.video05;
            durationText = Dia08.secondsRest;
        } else if (isDay09) {
            rightTitle = Dia09.exerciseTitle04;
            titulo = Dia09.exerciseTitle05;
            desc = Dia09.exerciseDesc05;
            gifUrl = Dia09.exerciseGif05;
            videoUrl = Dia09.exerciseVideo05;
            durationText = Dia09.restSeconds;
        } else if (isDay10) {
            rightTitle = Dia10.exerciseTitle4;
            titulo = Dia10.exerciseTitle5;
            desc = Dia10.exerciseDesc5;
            gifUrl = Dia10.exerciseGif5;
            videoUrl = Dia10.exerciseVideo5;
            durationText = Dia10.restSeconds;
        } else if (isDay11) {
            rightTitle = Dia11.exerciseTitle4;
            titulo = Dia11.exerciseTitle5;
            desc = Dia11.exerciseDesc5;
            gifUrl = Dia11.gifUrl5;
            videoUrl = Dia11.videoUrl5;
            durationText = Dia11.restSeconds;
        } else if (isDay12) {
            rightTitle = Dia12.title04;
            titulo = Dia12.title05;
            desc = Dia12.desc05;
            gifUrl = Dia12.gifUrl05;
            videoUrl = Dia12.videoUrl05;
            durationText = Dia12.timeRest;
        } else if (isDay13) {
            rightTitle = Dia13.exerciseTitle04;
            titulo = Dia13.exerciseTitle05;
            desc = Dia13.exerciseDesc05;
            gifUrl = Dia13.exerciseGif05;
            videoUrl = Dia13.exerciseVideo05;
            durationText = Dia13.restSeconds;
        } else if (isDay14) {
            rightTitle = Dia14.title04;
            titulo = Dia14.title05;
            desc = Dia14.desc05;
            gifUrl = Dia14.gif05;
            videoUrl = Dia14.video05;
            durationText = Dia14.restSeconds;
        } else if (isDay15) {
            rightTitle = Dia15.exerciseTitle4;
            titulo = Dia15.exerciseTitle5;
            desc = Dia15.exerciseDesc5;
            gifUrl = Dia15.gifUrl5;
            videoUrl = Dia15.videoUrl5;
            durationText = Dia15.restSeconds;
        } else if (isDay16) {
            rightTitle = Dia16.title04;
            titulo = Dia16.title05;
            desc = Dia16.desc05;
            gifUrl = Dia16.gifUrl05;
            videoUrl = Dia16.videoUrl05;
            durationText = Dia16.restSeconds;
        } else if (isDay17) {
            rightTitle = Dia17.exerciseTitle4;
            titulo = Dia17.exerciseTitle5;
            desc = Dia17.exerciseDesc5;
            gifUrl = Dia17.exerciseGif5;
            videoUrl = Dia17.exerciseVideo5;
            durationText = Dia17.restSeconds;
        } else if (isDay18) {
            rightTitle = Dia18.exerciseTitle4;
            titulo = Dia18.exerciseTitle5;
            desc = Dia18.exerciseDesc5;
            gifUrl = Dia18.exerciseGif5;
            videoUrl = Dia18.exerciseVideo5;
            durationText = Dia18.restTime;
        } else if (isDay19) {
            rightTitle = Dia19.title04;
            titulo = Dia19.title05;
            desc = Dia19.desc05;
            gifUrl = Dia19.gifUrl5;
            videoUrl = Dia19.video05;
            durationText = Dia19.restSeconds;
        } else if (isDay20) {
            rightTitle = Dia20.exercise04Title;
            titulo = Dia20.exercise05Title;
            desc = Dia20.exercise05Desc;
            gifUrl = Dia20.exercise05Gif;
            videoUrl = Dia20.exercise05Video;
            durationText = Dia20.restSeconds;
        } else if (isDay21) {
            rightTitle = Dia21.title4;
            titulo = Dia21.title5;
            desc = Dia21.desc5;
            gifUrl = Dia21.gif5;
            videoUrl = Dia21.video5;
            durationText = Dia21.restSeconds;
        } else if (isDay22) {
            rightTitle = Dia22.title04;
            titulo = Dia22.title05;
            desc = Dia22.desc05;
            gifUrl = Dia22.gifUrl05;
            videoUrl = Dia22.videoUrl05;
            durationText = Dia22.restSeconds;
        } else if (isDay23) {
            rightTitle = Dia23.title04;
            titulo = Dia23.title05;
            desc = Dia23.desc05;
            gifUrl = Dia23.gif05;
            videoUrl = Dia23.video05;
            durationText = Dia23.restSecs;
        } else if (isDay24) {
            rightTitle = Dia24.exerciseTitle04;
            titulo = Dia24.exerciseTitle05;
            desc = Dia24.exerciseDesc05;
            gifUrl = Dia24.exerciseGif05;
            videoUrl = Dia24.exerciseVideo05;
            durationText = Dia24.restSeconds;
        } else if (isDay25) {
            rightTitle = Dia25.title04;
            titulo = Dia25.title05;
            desc = Dia25.desc05;
            gifUrl = Dia25.gifUrl05;
            videoUrl = Dia25.video05;
            durationText = Dia25.secondsRest;
        } else if (isDay26) {
            rightTitle = Dia26.title04;
            titulo = Dia26.title05;
            desc = Dia26.desc05;
            gifUrl = Dia26.gifUrl05;
            videoUrl = Dia26.videoUrl05;
            durationText = Dia26.restSeconds;
        } else if (isDay27) {
            rightTitle = Dia27.exerciseTitle4;
            titulo = Dia27.exerciseTitle5;
            desc = Dia27.exerciseDesc5;
            gifUrl = Dia27.exerciseGif5;
            videoUrl = Dia27.exerciseVideo5;
            durationText = Dia27.restSeconds;
        } else if (isDay28) {
            rightTitle = Dia28.title04;
            titulo = Dia28.title05;
            desc = Dia28.desc05;
            gifUrl = Dia28.gifUrl05;
            videoUrl = Dia28.video05;
            durationText = Dia28.restSecs;
        }

        ((TextView) rootView.findViewById(R.id.titulo)).setText(titulo);
        // Kept as a field because the click handlers and the lifecycle callbacks start and stop
        // its animation.
        gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView infoIcon = (ImageView) rootView.findViewById(R.id.ejer5);
        infoIcon.setImageResource(R.drawable.ic_ejercicios);
        infoIcon.setColorFilter(ContextCompat.getColor(getContext(),
                R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout params height is in pixels, so 100 is not scaled for screen density.
        infoIcon.getLayoutParams().height = 100;

        // Copied into locals so the info click always sends the values chosen above.
        String infoTitle = titulo;
        String infoDesc = desc;
        String infoGif = gifUrl;
        String infoVideo = videoUrl;

        ((LinearLayout) rootView.findViewById(R.id.info)).setOnClickListener(v -> {
            // Opening the detail screen sets stopped, so the countdown cancels itself on its next
            // tick. Coming back runs onResume, which restarts only the GIF; the timer resumes only
            // through continue.
            gifView.stopAnimation();
            stopped = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", infoTitle);
            intent.putExtra("desc", infoDesc);
            intent.putExtra("gif", infoGif);
            intent.putExtra("video", infoVideo);
            startActivity(intent);
        });

        ((TextView) rootView.findViewById(R.id.textPausa)).setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // durationText must be a plain integer string. Integer.parseInt throws
        // NumberFormatException otherwise, including when it is null.
        seconds = Integer.parseInt(durationText);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar is drawn mirrored and drains from the opposite side.
        progressBar.setRotation(180);
        timerText = (TextView) rootView.findViewById(R.id.timer);


        speechPlayer = new TtsSpeaker();
        speechPlayer.init(getContext());
        // Computed in int and then widened to long: a 30-second pause gives 30000 ms.
        long totalMillis = seconds * 1000;

        ((ImageView) rootView.findViewById(R.id.pausa)).setOnClickListener(v -> {
            // Pause does not cancel the timer itself. It sets stopped, and the running timer's
            // onTick cancels it on its next call, leaving remainingMillis at the last tick value.
            gifView.stopAnimation();
            stopped = true;
            if (prefs.getBoolean("voz", true)) {
                String msg = getResources().getString(R.string.sn_pause);
                speechPlayer.speak(msg);
            }
        });

        ((ImageView) rootView.findViewById(R.id.left)).setOnClickListener(v -> {
            // Both flags are set before replacing, so the old timer neither updates this view nor
            // fires its own replace when it finishes.
            stopped = true;
            navigating = true;
            if (prefs.getBoolean("voz", true)) {
                speechPlayer.speak(rightTitle);
            }
            // The left arrow goes to ExerciseFragment10; the right arrow goes to
            // ExerciseFragment11, the same target the finished countdown uses.
            replaceFragment(new ExerciseFragment10());
        });

        ((ImageView) rootView.findViewById(R.id.right)).setOnClickListener(v -> {
            stopped = true;
            navigating = true;
            if (prefs.getBoolean("voz", true)) {
                speechPlayer.speak(titulo);
            }
            replaceFragment(new ExerciseFragment11());
        });

        ((ImageView) rootView.findViewById(R.id.continuar)).setOnClickListener(v -> {
            // Resume path: speak the prompt, restart the GIF, clear both flags, and start a fresh
            // timer from the saved remainingMillis.
            if (prefs.getBoolean("voz", true)) {
                String msg = getResources().getString(R.string.sn_weiter);
                speechPlayer.speak(msg);
            }
            gifView.startAnimation();
            stopped = false;
            navigating = false;
            long timeLeft = remainingMillis;

            // The previous timer is cancelled before the reference is replaced. Without this,
            // pressing continue twice while a timer is running would leave two timers writing to
            // the same views.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(timeLeft, 100) {
                @Override
                public void onFinish() {
                    // When this resumed timer finishes it only navigates. Unlike the first timer,
                    // it plays no sound, speaks nothing and leaves the bar at its last value.
                    if (stopped || navigating) return;
                    replaceFragment(new ExerciseFragment11());
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (stopped || navigating) {
                        cancel();
                        return;
                    }
                    int seconds = (int) (millisUntilFinished / 1000);
                    timerText.setText(String.valueOf(seconds));
                    // Uses the same formula as the first timer and divides by the full pause
                    // length, so after a resume the bar carries on from where it stopped instead
                    // of refilling.
                    int milisonds = (int) (millisUntilFinished / (PauseExerciseFragment2.this.seconds * 10));
                    progressBar.setProgress(milisonds);
                    remainingMillis = millisUntilFinished;
                }
            }.start();
        });

        // First countdown over the full pause length, started as soon as the view is built.
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onFinish() {
                // Returns early when paused or navigating, so a late finish cannot replace a
                // fragment the user has already left.
                if (stopped || navigating) return;
                // Sound and speech are each gated by their own preference.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    speechPlayer.speak(titulo);
                }
                // The last tick can leave a small nonzero value, so the bar is set to 0 explicitly
                // before leaving.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment11());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Checked first, so a pause takes effect within one tick: the timer cancels itself
                // and the screen is not updated after that.
                if (stopped || navigating) {
                    cancel();
                    return;
                }
                // This local seconds shadows the field. It holds the whole seconds left,
                // truncated, so 2999 ms shows 2.
                int seconds = (int) (millisUntilFinished / 1000);
                timerText.setText(String.valueOf(seconds));
                // Remaining share of the pause as a 0–100 value. With a 30-second pause, 15000 ms
                // left gives 15000 / (30 * 10) = 50, and the full 30000 ms gives 100.
                int milisonds = (int) (millisUntilFinished / (PauseExerciseFragment2.this.seconds * 10));
                progressBar.setProgress(milisonds);
                // Saved on every tick so continue can restart from the point where the timer was
                // cancelled.
                remainingMillis = millisUntilFinished;
            }
        }.start();

        return rootView;
    }

    /**
     * Replaces whatever is in content_main of the parent FragmentManager. commit schedules the
     * change rather than applying it at once, and nothing is added to the back stack.
     */
    public void replaceFragment(Fragment newFragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, newFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen sets stopped, so the countdown cancels on its next tick and does not
        // restart by itself.
        gifView.stopAnimation();
        stopped = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only the animation. stopped is left unchanged, so after onPause the countdown
        // waits for the continue button; this also runs on first display, after onCreateView.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Repeats the stop done in onPause for the stopped state.
        gifView.stopAnimation();
    }
}
