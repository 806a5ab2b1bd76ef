/*
 * Shows the rest screen that comes before one exercise of a day plan. It reads the day flags from
 * the "EstPlan1" preferences and takes the first day whose flag is true. From that day it copies
 * the previous and next exercise titles, the description, the gif, the video and the rest length.
 * A countdown with 100 ms ticks updates a seconds label and a progress bar. The pause, info, left
 * and right buttons, and onPause, set the shared flags stopped and leaving, and any running timer
 * cancels itself on its next tick when it sees them. The continue button builds a new timer from
 * remainingMillis. A timer that finishes replaces this screen with ExerciseFragment7.
 */
package app.exercise34;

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

import app.exercise.ExerciseFragment6;
import app.exercise.ExerciseFragment7;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class ExercisePauseFragment4 extends Fragment {

    /**
     * Filled by the day branch in onCreateView. If no day flag is true they all stay null. The
     * left button speaks prevTitle, while the right button and the finished timer speak title.
     */
    String videoUrl, gifUrl, description, title, prevTitle;
    /**
     * Rest length in whole seconds, parsed from durationText. It is also the divisor when a tick's
     * progress is computed.
     */
    private int pauseSeconds;
    private SharedPreferences prefs;
    /**
     * Static, so one value is shared by every instance and each onCreateView overwrites it. If no
     * day flag matches, it keeps whatever the last instance stored.
     */
    public static String durationText;
    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker tts = null;
    private GifImageView gifView;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by continue. Every onTick
     * checks it and cancels the timer when it is true.
     */
    private boolean stopped = false;
    /**
     * Set only by the left and right navigation buttons and cleared by continue. Together with
     * stopped it stops both ticking and the finish navigation.
     */
    private boolean leaving = false;
    /**
     * Holds the most recently started timer so the continue button can cancel it before starting a
     * replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished written by a tick that was not cancelled. It stays 0 until the
     * first such tick, and continue starts its timer from this value.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Only dia01 defaults to true. With no stored flags, day 1 is therefore chosen.
        SharedPreferences estados = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
        boolean[] dia01 = {estados.getBoolean("dia01", true)};
        boolean[] dia02 = {estados.getBoolean("dia02", false)};
        boolean[] dia03 = {estados.getBoolean("dia03", false)};
        boolean[] dia04 = {estados.getBoolean("dia04", false)};
        boolean[] dia05 = {estados.getBoolean("dia05", false)};
        boolean[] dia06 = {estados.getBoolean("dia06", false)};
        boolean[] dia07 = {estados.getBoolean("dia07", false)};
        boolean[] dia08 = {estados.getBoolean("dia08", false)};
        boolean[] dia09 = {estados.getBoolean("dia09", false)};
        boolean[] dia10 = {estados.getBoolean("dia10", false)};
        boolean[] dia11 = {estados.getBoolean("dia11", false)};
        boolean[] dia12 = {estados.getBoolean("dia12", false)};
        boolean[] dia13 = {estados.getBoolean("dia13", false)};
        boolean[] dia14 = {estados.getBoolean("dia14", false)};
        boolean[] dia15 = {estados.getBoolean("dia15", false)};
        boolean[] dia16 = {estados.getBoolean("dia16", false)};
        boolean[] dia17 = {estados.getBoolean("dia17", false)};
        boolean[] dia18 = {estados.getBoolean("dia18", false)};
        boolean[] dia19 = {estados.getBoolean("dia19", false)};
        boolean[] dia20 = {estados.getBoolean("dia20", false)};
        boolean[] dia21 = {estados.getBoolean("dia21", false)};
        boolean[] dia22 = {estados.getBoolean("dia22", false)};
        boolean[] dia23 = {estados.getBoolean("dia23", false)};
        boolean[] dia24 = {estados.getBoolean("dia24", false)};
        boolean[] dia25 = {estados.getBoolean("dia25", false)};
        boolean[] dia26 = {estados.getBoolean("dia26", false)};
        boolean[] dia27 = {estados.getBoolean("dia27", false)};
        boolean[] dia28 = {estados.getBoolean("dia28", false)};

        // The else-if chain gives precedence to the lowest-numbered day whose flag is true, so
        // several true flags still select exactly one day. If none is true, the text and media
        // fields stay null.
        if (dia01[0]) {
            prevTitle = Dia01.exerciseTitle14;
            title = Dia01.exerciseTitle15;
            description = Dia01.exerciseDesc15;
            gifUrl = Dia01.exerciseGif15;
            videoUrl = Dia01.exerciseVideo15;
            durationText = Dia01.restSeconds;
        } else if (dia02[0]) {
            prevTitle = Dia02.title41;
            title = Dia02.title42;
            description = Dia02.desc42;
            gifUrl = Dia02.gif42;
            videoUrl = Dia02.video42;
            durationText = Dia02.restSeconds;
        } else if (dia03[0]) {
            prevTitle = Dia03.ex14Title;
            title = Dia03.ex15Title;
            description = Dia03.ex15Desc;
            gifUrl = Dia03.ex15Gif;
            videoUrl = Dia03.ex15Video;
            durationText = Dia03.restSeconds;
        } else if (dia04[0]) {
            prevTitle = Dia04.exercise14Title;
            title = Dia04.exercise15Title;
            description = Dia04.exercise15Description;
            gifUrl = Dia04.exercise15Gif;
            videoUrl = Dia04.exercise15Video;
            durationText = Dia04.restSeconds;
        } else if (dia05[0]) {
            prevTitle = Dia05.title14;
            title = Dia05.title15;
            description = Dia05.exerciseDesc15;
            gifUrl = Dia05.gifUrl15;
            videoUrl = Dia05.videoUrl15;
            durationText = Dia05.restSeconds;
        } else if (dia06[0]) {
            prevTitle = Dia06.exerciseTitle14;
            title = Dia06.exerciseTitle15;
            description = Dia06.exerciseDesc15;
            gifUrl = Dia06.exerciseGif15;
            videoUrl = Dia06.exerciseVideo15;
            durationText = Dia06.restSeconds;
        } else if (dia07[0]) {
            prevTitle = Dia07.exerciseTitle14;
            title = Dia07.exerciseTitle15;
            description = Dia07.exerciseDesc15;
            gifUrl = Dia07.exerciseGif15;
            videoUrl = Dia07.exerciseVideo15;
            durationText = Dia07.restSeconds;
        } else if (dia08[0]) {
            prevTitle = Dia08.exerciseTitle14;
            title = Dia08.exerciseTitle15;
            description = Dia08.exerciseDesc15;
            gifUrl = Dia08.exerciseGif15;
            videoUrl = Dia08.exerciseVideo15;
            durationText = Dia08.restSeconds;
        } else if (dia09[0]) {
            prevTitle = Dia09.title30Alt;
            title = Dia09.title39Alt;
            description = Dia09.description39Alt;
            gifUrl = Dia09.gifUrl39Alt;
            videoUrl = Dia09.videoUrl39Alt;
            durationText = Dia09.restTime;
        } else if (dia10[0]) {
            prevTitle = Dia10.exerciseTitle14;
            title = Dia10.exerciseTitle15;
            description = Dia10.exerciseDesc15;
            gifUrl = Dia10.exerciseGif15;
            videoUrl = Dia10.exerciseVideo15;
            durationText = Dia10.restSeconds;
        } else if (dia11[0]) {
            prevTitle = Dia11.exercise14Title;
            title = Dia11.exercise15Title;
            description = Dia11.exercise15Desc;
            gifUrl = Dia11.exercise15Gif;
            videoUrl = Dia11.exercise15Video;
            durationText = Dia11.restSeconds;
        } else if (dia12[0]) {
            prevTitle = Dia12.title14;
            title = Dia12.title15;
            description = Dia12.desc15;
            gifUrl = Dia12.gifUrl15;
            videoUrl = Dia12.videoUrl15;
            durationText = Dia12.restTime;
        } else if (dia13[0]) {
            prevTitle = Dia13.ex14Title;
            title = Dia13.ex15Title;
            description = Dia13.ex15Desc;
            gifUrl = Dia13.ex15Gif;
            videoUrl = Dia13.ex15Video;
            durationText = Dia13.restSeconds;
        } else if (dia14[0]) {
            prevTitle = Dia14.title14;
            title = Dia14.title15;
            description = Dia14.desc15;
            gifUrl = Dia14.gif15;
            videoUrl = Dia14.video15;
            durationText = Dia14.restSeconds;
        } else if (dia15[0]) {
            prevTitle = Dia15.exerciseTitle14;
            title = Dia15.exerciseTitle15;
            description = Dia15.exerciseDesc15;
            gifUrl = Dia15.exerciseGif15;
            videoUrl = Dia15.exerciseVideo15;
            durationText = Dia15.restDurationSeconds;
        } else if (dia16[0]) {
            prevTitle = Dia16.title14;
            title = Dia16.title15;
            description = Dia16.desc15;
            gifUrl = Dia16.gif15;
            videoUrl = Dia16.video15;
            durationText = Dia16.secondsRest;
        } else if (dia17[0]) {
            prevTitle = Dia17.exerciseTitle14;
            title = Dia17.exerciseTitle15;
            description = Dia17.exerciseDesc15;
            gifUrl = Dia17.exerciseGif15;
            videoUrl = Dia17.exerciseVideo15;
            durationText = Dia17.restSeconds;
        } else if (dia18[0]) {
            prevTitle = Dia18.exerciseTitle14;
            title = Dia18.exerciseTitle15;
            description = Dia18.exerciseDesc15;
            gifUrl = Dia18.exerciseGif15;
            videoUrl = Dia18.exerciseVideo15;
            durationText = Dia18.restSeconds;
        } else if (dia19[0]) {
            prevTitle = Dia19.exerciseTitle14;
            title = Dia19.exerciseTitle15;
            description = Dia19.exerciseDesc15;
            gifUrl = Dia19.exerciseGif15;
            videoUrl = Dia19.exerciseVideo15;
            durationText = Dia19.restSeconds;
        } else if (dia20[0]) {
            prevTitle = Dia20.ex14Title;
            title = Dia20.ex15Title;
            description = Dia20.ex15Description;
            gifUrl = Dia20.ex15Gif;
            videoUrl = Dia20.ex15Video;
            durationText = Dia20.restSeconds;
        } else if (dia21[0]) {
            prevTitle = Dia21.title14;
            title = Dia21.title15;
            description = Dia21.desc15;
            gifUrl = Dia21.gif15;
            videoUrl = Dia21.video15;
            durationText = Dia21.restSeconds;
        } else if (dia22[0]) {
            prevTitle = Dia22.exerciseTitle14;
            title = Dia22.exerciseTitle15;
            description = Dia22.exerciseDesc15;
            gifUrl = Dia22.exerciseGif15;
            videoUrl = Dia22.exerciseVideo15;
            durationText = Dia22.restSeconds;
        } else if (dia23[0]) {
            prevTitle = Dia23.title14;
            title = Dia23.title15;
            description = Dia23.desc15;
            gifUrl = Dia23.gif15;
            videoUrl = Dia23.video15;
            durationText = Dia23.restSecs;
        } else if (dia24[0]) {
            prevTitle = Dia24.exercise14Title;
            title = Dia24.exercise15Title;
            description = Dia24.exercise15Description;
            gifUrl = Dia24.exercise15Gif;
            videoUrl = Dia24.exercise15Video;
            durationText = Dia24.restSeconds;
        } else if (dia25[0]) {
            prevTitle = Dia25.exerciseTitle14;
            title = Dia25.exerciseTitle15;
            description = Dia25.exerciseDesc15;
            gifUrl = Dia25.exerciseGif15;
            videoUrl = Dia25.exerciseVideo15;
            durationText = Dia25.restSeconds;
        } else if (dia26[0]) {
            prevTitle = Dia26.exTitle14;
            title = Dia26.exTitle15;
            description = Dia26.exDesc15;
            gifUrl = Dia26.exGif15;
            videoUrl = Dia26.exVideo15;
            durationText = Dia26.restSeconds;
        } else if (dia27[0]) {
            prevTitle = Dia27.exerciseTitle14;
            title = Dia27.exerciseTitle15;
            description = Dia27.exerciseDesc15;
            gifUrl = Dia27.exerciseGif15;
            videoUrl = Dia27.exerciseVideo15;
            durationText = Dia27.restSeconds;
        } else if (dia28[0]) {
            prevTitle = Dia28.exerciseTitle14;
            title = Dia28.exerciseTitle15;
            description = Dia28.exerciseDesc15;
            gifUrl = Dia28.exerciseGif15;
            videoUrl = Dia28.exerciseVideo15;
            durationText = Dia28.restSeconds;
        }

        TextView titulo = rootView.findViewById(R.id.titulo);
        // title is null when no day flag matched. In that case the label gets no text from it.
        titulo.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        // Loads the gif for the chosen day by its URL into gifView. onStart and onStop later start
        // and stop that same view's animation.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView img = rootView.findViewById(R.id.ejer15);
        img.setImageResource(R.drawable.ic_ejercicios);

        // Tints the exercise icon with the red color through SRC_IN, so only the icon's own pixels
        // take the color.
        img.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        // The layout params object returned by the view is changed directly. Its height is in
        // pixels, so 100 px is a different physical size on different screen densities.
        params.height = 100;

        LinearLayout info = rootView.findViewById(R.id.info);
        // Stops the gif and sets stopped, so the countdown cancels on its next tick. leaving stays
        // false, so after returning from the detail screen, continue resumes from remainingMillis.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                stopped = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // The detail activity receives the chosen day's title, description, gif and video
                // under the keys "titulo", "desc", "gif" and "video".
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);

                startActivity(intent);
            }
        });
        final TextView texto = rootView.findViewById(R.id.textPausa);
        // The pause label shows the get-ready string for the whole rest period. No code in this
        // file changes it.
        texto.setText(R.string.preparate);

        // The default preferences hold the "voz" (speech) and "pito" (beep) switches. Both are
        // read with a default of true, so they are on until the user stores false.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if durationText is null or not a plain
        // integer. A value of "0" parses fine but later makes every progress computation divide by
        // zero.
        pauseSeconds = Integer.parseInt(durationText);

        progressBar = rootView.findViewById(R.id.progressBar);
        // Turning the bar 180 degrees flips the direction it drains in. As ticks lower the
        // progress value, the bar shrinks from the opposite side.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        tts = new TtsSpeaker();
        // The speaker is created and initialised here, before any button or timer can call speak
        // on it.
        tts.init(getContext());

        // The product is computed as an int and then widened to long, for example 30 seconds gives
        // 30000 ms. It would only overflow for rests longer than about 2.1 million seconds.
        long pauseMillis = pauseSeconds * 1000;

        ImageView pause = rootView.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing stops the gif and sets stopped, so the running timer cancels on its next
                // tick while remainingMillis keeps the time left. It announces the pause only when
                // "voz" is enabled.
                gifView.stopAnimation();
                stopped = true;
                boolean vozActive = prefs.getBoolean("voz", true);

                if (vozActive) {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    tts.speak(sn_pause);
                }
            }
        });

        ImageView izq = rootView.findViewById(R.id.left);
        izq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags makes the running timer cancel itself and keeps its onFinish
                // from navigating after this replacement. That prevents a second fragment change.
                stopped = true;
                leaving = true;

                boolean vozActive = prefs.getBoolean("voz", true);

                if (vozActive) {
                    // Going back speaks the previous exercise's title, prevTitle, and then shows
                    // ExerciseFragment6.
                    tts.speak(prevTitle);
                }
                ExerciseFragment6 fragment6 = new ExerciseFragment6();
                replaceFragment(fragment6);
            }
        });

        ImageView der = rootView.findViewById(R.id.right);
        der.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping the rest also sets both flags, speaks the upcoming exercise's title and
                // shows ExerciseFragment7 right away.
                stopped = true;
                leaving = true;

                boolean vozActive = prefs.getBoolean("voz", true);

                if (vozActive) {
                    tts.speak(title);
                }
                ExerciseFragment7 ex7 = new ExerciseFragment7();
                replaceFragment(ex7);

            }
        });

        ImageView play = rootView.findViewById(R.id.continuar);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Continue clears both flags first, so the new timer's ticks are not cancelled. It
                // then restarts the gif and starts counting from the last recorded
                // remainingMillis.
                boolean vozActive = prefs.getBoolean("voz", true);

                if (vozActive) {
                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    tts.speak(sn_weiter);
                }

                gifView.startAnimation();
                stopped = false;
                leaving = false;

                long time = remainingMillis;

                // Uses the same 100 ms interval and the same tick logic as the first timer. Its
                // duration is the time that was left, not the full pause.
                CountdownTimer timer = new CountdownTimer(time, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!stopped && !leaving) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Calcular el progreso actual
                            int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                            // Gives the share of the full pause that remains, on a 0 to 100 scale.
                            // For example, with pauseSeconds 30 and 15000 ms left: 15000 / 300 =
                            // 50. The divisor uses the full pauseSeconds, so a resumed timer
                            // continues from the correct fraction.
                            progressBar.setProgress(progress);
                            // Recorded on each tick so that a later pause followed by continue
                            // resumes from this point.
                            remainingMillis = millisUntilFinished;
                        } else {
                            // A pause, info or navigation action in the meantime ends this timer
                            // at its next tick.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer, the resumed one plays no beep and speaks nothing
                        // when it finishes. It only moves on to ExerciseFragment7.
                        if (stopped || leaving) return;
                        replaceFragment(new ExerciseFragment7());
                    }
                };
                // Cancelling the previous timer prevents two timers from ticking at once and both
                // calling replaceFragment when they finish. Pressing continue twice in a row would
                // otherwise cause that.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();
            }
        });

        // Contador y ProgressBar
        CountdownTimer timer = new CountdownTimer(pauseMillis, 100) {
            // Runs every 100 ms while the full pause counts down. The first call that finds
            // stopped or leaving set cancels the timer.
            @Override
            public void onTick(long millisUntilFinished) {
                if (!stopped && !leaving) {
                    // Integer division truncates, so 2999 ms left shows 2 and the label reads 0
                    // during the final second.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000)); // Segundos restantes
                    // Calcular el progreso actual
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);
                    // Kept up to date so that continue, after a pause or after the info screen,
                    // can restart from here.
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Needed because the finish callback can still run after a pause or navigation.
                // Without this guard it would beep, speak and replace the fragment a second time.
                if (stopped || leaving) return;
                // The beep and the spoken title each depend on their own preference, and both
                // default to on.
                boolean pitoActive = prefs.getBoolean("pito", true);
                boolean vozActivate = prefs.getBoolean("voz", true);

                if (pitoActive) {
                    AlertSound.playAlert(getContext());
                }

                if (vozActivate) {
                    tts.speak(title);
                }

                // The last tick can land up to 100 ms before the end and leave a small non-zero
                // value, so the bar is emptied explicitly.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment7());
            }
        };
        // Stored so the continue button can cancel this timer before starting its own.
        countdownTimer = timer;
        timer.start();

        return rootView;
    }


    @Override
    public void onPause() {
        // Setting stopped here makes the countdown cancel on its next tick whenever the fragment
        // loses focus. onStart restarts only the gif, so the countdown stays stopped until
        // continue is pressed.
        super.onPause();
        gifView.stopAnimation();
        stopped = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the gif animation each time the fragment becomes visible again. It does not
        // restart the countdown.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the gif animation while the fragment is not visible. The countdown is already
        // halted through onPause.
        gifView.stopAnimation();
    }

    /**
     * Swaps whatever occupies the content_main container for the given fragment, using the parent
     * fragment manager. Button handlers and timer finish callbacks both call it.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        // commit schedules the transaction rather than running it at once. This is why the timers
        // also rely on the stopped and leaving flags to avoid acting after navigation has been
        // requested.
        transaction.commit();
    }

}
