/*
 * Runs one timed exercise step of a 28-day plan. It finds the first day flag set in the "EstPlan3"
 * preferences and copies that day's exercise text, media paths and duration into fields, then runs
 * a countdown that updates a seconds label and a rotated progress bar. The continue, pause, info
 * and two navigation buttons share the paused and navigating flags, and the timer callbacks read
 * those flags to cancel themselves; continue starts a fresh timer from remainingMillis. A timer
 * that ends while neither flag is set plays cues and swaps in PauseFragment; the "voz" and "pito"
 * default preferences gate the spoken and sound cues.
 */
package app.exercise9;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.pause.ExercisePauseFragment2;
import app.pause.PauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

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

public class ExerciseFragment4 extends Fragment {

    /**
     * Assigned near the end of onCreateView, after the click listeners are built but before the
     * first timer starts, so every tick finds it set.
     */
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Stays null until onCreateView creates it after the listeners. The listeners only run on
     * clicks after onCreateView has returned, so by then it is set.
     */
    private TtsSpeaker voice = null;

    /**
     * Parsed from duration. It is both the timer length in seconds and the scale for the progress
     * percentage.
     */
    private int durationSeconds;
    /**
     * Set by the pause, info and both navigation buttons and by onPause. Only the continue button
     * clears it. While it is true, ticks cancel the timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set only by the two navigation buttons, together with paused, so a late onFinish cannot
     * replace the fragment a second time.
     */
    private boolean navigating = false;
    /**
     * Holds the latest timer so that continue can cancel it before starting a new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated on every unpaused tick and used as the length of the timer that continue starts. It
     * holds 0 until the first unpaused tick stores a value.
     */
    private long remainingMillis = 0;

    private SharedPreferences preferences;

    /**
     * Filled by the day branch in onCreateView. They stay null if no day flag is true.
     */
    String title, description, gifPath, videoUrl, spokenText;
    /**
     * Static, so the value is shared by every instance. If no day branch matches, it keeps the
     * value an earlier instance stored. On a first run it would be null, and Integer.parseInt then
     * throws NumberFormatException.
     */
    public static String duration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container. The fragment manager attaches the returned
        // view itself.
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        // Obtener estados del plan
        SharedPreferences prefs = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);
        // Only day 1 defaults to true, so with nothing stored the day 1 data is used. Each array
        // has one element, and only index 0 is ever read.
        boolean[] dia01 = {prefs.getBoolean("dia01", true)};
        boolean[] dia02 = {prefs.getBoolean("dia02", false)};
        boolean[] dia03 = {prefs.getBoolean("dia03", false)};
        boolean[] dia04 = {prefs.getBoolean("dia04", false)};
        boolean[] dia05 = {prefs.getBoolean("dia05", false)};
        boolean[] dia06 = {prefs.getBoolean("dia06", false)};
        boolean[] dia07 = {prefs.getBoolean("dia07", false)};
        boolean[] dia08 = {prefs.getBoolean("dia08", false)};
        boolean[] dia09 = {prefs.getBoolean("dia09", false)};
        boolean[] dia10 = {prefs.getBoolean("dia10", false)};
        boolean[] dia11 = {prefs.getBoolean("dia11", false)};
        boolean[] dia12 = {prefs.getBoolean("dia12", false)};
        boolean[] dia13 = {prefs.getBoolean("dia13", false)};
        boolean[] dia14 = {prefs.getBoolean("dia14", false)};
        boolean[] dia15 = {prefs.getBoolean("dia15", false)};
        boolean[] dia16 = {prefs.getBoolean("dia16", false)};
        boolean[] dia17 = {prefs.getBoolean("dia17", false)};
        boolean[] dia18 = {prefs.getBoolean("dia18", false)};
        boolean[] dia19 = {prefs.getBoolean("dia19", false)};
        boolean[] dia20 = {prefs.getBoolean("dia20", false)};
        boolean[] dia21 = {prefs.getBoolean("dia21", false)};
        boolean[] dia22 = {prefs.getBoolean("dia22", false)};
        boolean[] dia23 = {prefs.getBoolean("dia23", false)};
        boolean[] dia24 = {prefs.getBoolean("dia24", false)};
        boolean[] dia25 = {prefs.getBoolean("dia25", false)};
        boolean[] dia26 = {prefs.getBoolean("dia26", false)};
        boolean[] dia27 = {prefs.getBoolean("dia27", false)};
        boolean[] dia28 = {prefs.getBoolean("dia28", false)};

        // Asignar datos según el estado del plan
        if (dia01[0]) {
            // The flags are tested in order from day 1 to day 28, and the first true one wins. If
            // both dia01 and dia05 are stored as true, day 1 data is shown. Every branch takes
            // item 12's title, description, GIF and video, plus item 13's title as spokenText,
            // which is announced when moving on. The duration field name differs from class to
            // class.
            title = Dia01.exerciseTitle12;
            description = Dia01.exerciseDesc12;
            gifPath = Dia01.exerciseGif12;
            videoUrl = Dia01.exerciseVideo12;
            spokenText = Dia01.exerciseTitle13;
            duration = Dia01.exerciseSeconds;
        } else if (dia02[0]) {
            title = Dia02.exerciseTitle12;
            description = Dia02.exerciseDesc12;
            gifPath = Dia02.exerciseGif12;
            videoUrl = Dia02.exerciseVideo12;
            spokenText = Dia02.exerciseTitle13;
            duration = Dia02.exerciseDurationSecs;
        } else if (dia03[0]) {
            title = Dia03.exerciseTitle12;
            description = Dia03.exerciseDesc12;
            gifPath = Dia03.exerciseGif12;
            videoUrl = Dia03.exerciseVideo12;
            spokenText = Dia03.exerciseTitle13;
            duration = Dia03.workSeconds;
        } else if (dia04[0]) {
            title = Dia04.exerciseTitle12;
            description = Dia04.exerciseDesc12;
            gifPath = Dia04.exerciseGif12;
            videoUrl = Dia04.exerciseVideo12;
            spokenText = Dia04.exerciseTitle13;
            duration = Dia04.exerciseSeconds;
        } else if (dia05[0]) {
            title = Dia05.ex12Title;
            description = Dia05.ex12Desc;
            gifPath = Dia05.ex12Gif;
            videoUrl = Dia05.ex12Video;
            spokenText = Dia05.ex13Title;
            duration = Dia05.exerciseSeconds;
        } else if (dia06[0]) {
            title = Dia06.exerciseTitle12;
            description = Dia06.exerciseDesc12;
            gifPath = Dia06.exerciseGif12;
            videoUrl = Dia06.exerciseVideo12;
            spokenText = Dia06.exerciseTitle13;
            duration = Dia06.exerciseSeconds;
        } else if (dia07[0]) {
            title = Dia07.title12;
            description = Dia07.desc12;
            gifPath = Dia07.gif12;
            videoUrl = Dia07.video12;
            spokenText = Dia07.title13;
            duration = Dia07.timeExerciseSecs;
        } else if (dia08[0]) {
            title = Dia08.exercise12Title;
            description = Dia08.exercise12Desc;
            gifPath = Dia08.exercise12Gif;
            videoUrl = Dia08.exercise12Video;
            spokenText = Dia08.exercise13Title;
            duration = Dia08.exerciseSeconds;
        } else if (dia09[0]) {
            title = Dia09.exerciseTitle12;
            description = Dia09.exerciseDesc12;
            gifPath = Dia09.exerciseGif12;
            videoUrl = Dia09.exerciseVideo12;
            spokenText = Dia09.exerciseTitle13;
            duration = Dia09.workSeconds;
        } else if (dia10[0]) {
            title = Dia10.exerciseTitle12;
            description = Dia10.exerciseDesc12;
            gifPath = Dia10.exerciseGif12;
            videoUrl = Dia10.exerciseVideo12;
            spokenText = Dia10.exerciseTitle13;
            duration = Dia10.exerciseTimeSeconds;
        } else if (dia11[0]) {
            title = Dia11.ex12Title;
            description = Dia11.ex12Desc;
            gifPath = Dia11.ex12Gif;
            videoUrl = Dia11.ex12Video;
            spokenText = Dia11.ex13Title;
            duration = Dia11.exerciseSeconds;
        } else if (dia12[0]) {
            title = Dia12.exerciseTitle12;
            description = Dia12.exerciseDesc12;
            gifPath = Dia12.exerciseGif12;
            videoUrl = Dia12.exerciseVideo12;
            spokenText = Dia12.exerciseTitle13;
            duration = Dia12.exerciseSeconds;
        } else if (dia13[0]) {
            title = Dia13.title12;
            description = Dia13.desc12;
            gifPath = Dia13.gif12;
            videoUrl = Dia13.video12;
            spokenText = Dia13.title13;
            duration = Dia13.timeExerciseSecs;
        } else if (dia14[0]) {
            title = Dia14.ex12Title;
            description = Dia14.ex12Desc;
            gifPath = Dia14.ex12GifUrl;
            videoUrl = Dia14.ex12VideoUrl;
            spokenText = Dia14.ex13Title;
            duration = Dia14.exerciseTimeText;
        } else if (dia15[0]) {
            title = Dia15.title12;
            description = Dia15.desc12;
            gifPath = Dia15.gif12;
            videoUrl = Dia15.video12;
            spokenText = Dia15.title13;
            duration = Dia15.exerciseSeconds;
        } else if (dia16[0]) {
            title = Dia16.exerciseTitle12;
            description = Dia16.exerciseDesc12;
            gifPath = Dia16.exerciseGif12;
            videoUrl = Dia16.exerciseVideo12;
            spokenText = Dia16.exerciseTitle13;
            duration = Dia16.exerciseDuration;
        } else if (dia17[0]) {
            title = Dia17.exercise12Title;
            description = Dia17.exercise12Desc;
            gifPath = Dia17.exercise12Gif;
            videoUrl = Dia17.exercise12Video;
            spokenText = Dia17.exercise13Title;
            duration = Dia17.exerciseSeconds;
        } else if (dia18[0]) {
            title = Dia18.exerciseTitle12;
            description = Dia18.exerciseDesc12;
            gifPath = Dia18.exerciseGif12;
            videoUrl = Dia18.exerciseVideo12;
            spokenText = Dia18.exerciseTitle13;
            duration = Dia18.exerciseSecs;
        } else if (dia19[0]) {
            title = Dia19.exerciseTitle12;
            description = Dia19.exerciseDesc12;
            gifPath = Dia19.exerciseGifUrl12;
            videoUrl = Dia19.exerciseVideoUrl12;
            spokenText = Dia19.exerciseTitle13;
            duration = Dia19.exerciseSeconds;
        } else if (dia20[0]) {
            title = Dia20.exerciseTitle12;
            description = Dia20.exerciseDesc12;
            gifPath = Dia20.exerciseGif12;
            videoUrl = Dia20.exerciseVideo12;
            spokenText = Dia20.exerciseTitle13;
            duration = Dia20.exerciseSecs;
        } else if (dia21[0]) {
            title = Dia21.exerciseTitle12;
            description = Dia21.exerciseDesc12;
            gifPath = Dia21.exerciseGifUrl12;
            videoUrl = Dia21.exerciseVideoUrl12;
            spokenText = Dia21.exerciseTitle13;
            duration = Dia21.exerciseSeconds;
        } else if (dia22[0]) {
            title = Dia22.title12;
            description = Dia22.desc12;
            gifPath = Dia22.gif12;
            videoUrl = Dia22.video12;
            spokenText = Dia22.title13;
            duration = Dia22.exerciseSeconds;
        } else if (dia23[0]) {
            title = Dia23.title12;
            description = Dia23.desc12;
            gifPath = Dia23.gifUrl12;
            videoUrl = Dia23.videoUrl12;
            spokenText = Dia23.title13;
            duration = Dia23.timeExercise;
        } else if (dia24[0]) {
            title = Dia24.exercise12Title;
            description = Dia24.exercise12Desc;
            gifPath = Dia24.exercise12Gif;
            videoUrl = Dia24.exercise12Video;
            spokenText = Dia24.exercise13Title;
            duration = Dia24.exerciseSeconds;
        } else if (dia25[0]) {
            title = Dia25.exerciseTitle12;
            description = Dia25.exerciseDesc12;
            gifPath = Dia25.exerciseGif12;
            videoUrl = Dia25.exerciseVideo12;
            spokenText = Dia25.exerciseTitle13;
            duration = Dia25.exerciseSeconds;
        } else if (dia26[0]) {
            title = Dia26.exerciseTitle12;
            description = Dia26.exerciseDesc12;
            gifPath = Dia26.exerciseGif12;
            videoUrl = Dia26.exerciseVideo12;
            spokenText = Dia26.exerciseTitle13;
            duration = Dia26.exerciseSeconds;
        } else if (dia27[0]) {
            title = Dia27.exerciseTitle12;
            description = Dia27.exerciseDesc12;
            gifPath = Dia27.gifUrl12;
            videoUrl = Dia27.videoUrl12;
            spokenText = Dia27.exerciseTitle13;
            duration = Dia27.exerciseSeconds;
        } else if (dia28[0]) {
            title = Dia28.exerciseTitle12;
            description = Dia28.exerciseDesc12;
            gifPath = Dia28.exerciseGif12;
            videoUrl = Dia28.exerciseVideo12;
            spokenText = Dia28.exerciseTitle13;
            duration = Dia28.exerciseSeconds;
        }



        TextView titleView = root.findViewById(R.id.titulo);
        titleView.setText(title);

        // Assigned before the listeners below capture it, because they start and stop its
        // animation.
        gifView= root.findViewById(R.id.gifImageView);

// Cargar el GIF
        ImageLoader.with(this).load(gifPath).into(gifView);

        ImageView tool12 = root.findViewById(R.id.ejer12);
        tool12.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params12 = tool12.getLayoutParams();
        // The height is in pixels, and it is written into the existing LayoutParams object in
        // place.
        params12.height = 100; // Cambia esta altura según necesites


        // Stops the GIF and sets paused, so the running timer cancels itself on its next tick.
        // navigating stays false. When the user returns, onResume restarts the GIF but not the
        // countdown, which waits for the continue button.
        LinearLayout infoCard = root.findViewById(R.id.info);
        infoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent info = new Intent(getContext(), DetailActCls.class);
                // The detail screen reads these extra keys: "titulo", "desc", "gif" and "video".
                info.putExtra("titulo", title);
                info.putExtra("desc", description);
                info.putExtra("gif", gifPath);
                info.putExtra("video", videoUrl);
                startActivity(info);

            }
        });

        // The default preferences are read again each time a cue is about to play, so changing a
        // toggle takes effect at once.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Example: a duration of "30" gives durationSeconds 30, and the first timer then runs
        // 30000 ms.
        durationSeconds = Integer.parseInt(duration);

        ImageView continuarButton = root.findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reanudar GIF al dar clic en continuar
                gifView.startAnimation();

                paused = false;
                navigating = false;
                // Each press starts a new timer from remainingMillis instead of resuming the old
                // one. The old one is cancelled, if its paused check has not stopped it already.
                CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pausing works only through these flags, never by a direct cancel.
                        // The timer cancels itself on the first tick after a flag is set, so
                        // a tick that is already running can take up to 100 ms to notice.
                        if (paused || navigating) {
                            this.cancel(); // detiene el temporizador si está en pausa
                        } else {
                            // Integer division truncates the seconds, so 2999 ms left is shown as
                            // 2.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Converts the remaining time to a percentage of the full duration.
                            // With durationSeconds 30 and 15000 ms left, 15000 / 300 gives 50. A
                            // duration of 0 makes this a division by zero.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                };
                // Cancels the previous timer so that two timers never write to the same views at
                // once.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

                // The spoken cue is queued after the timer has already started, so speech and
                // countdown run side by side.
                if (preferences.getBoolean("voz", true)) {
                    String textTos = getResources().getString(R.string.sn_weiter);
                    voice.speak(textTos);
                }
            }
        });

        // Does not cancel the timer directly. It only sets paused, and the timer stops itself on
        // its next tick. remainingMillis keeps the last value stored before the pause.
        ImageView pauseButton = root.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausar GIF al dar clic en pausar
                gifView.stopAnimation();


                if (preferences.getBoolean("voz", true)) {
                    String textTos = getResources().getString(R.string.sn_pause);
                    voice.speak(textTos);
                }

                paused = true;
            }
        });

        // Sets both flags before replacing the fragment, so this timer neither updates the
        // detached views nor triggers onTimerFinished. The announcement uses the current
        // exercise's title and then opens ExercisePauseFragment2.
        ImageView adelanteButton = root.findViewById(R.id.left);
        adelanteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    // The text is the R.string.pausa text with the title appended directly, with
                    // no separator added here.
                    String textTos = getResources().getString(R.string.pausa) + title;
                    voice.speak(textTos);
                }
                replaceContent(new ExercisePauseFragment2());
            }
        });

        // Leads to the same screen that a finished countdown opens, PauseFragment, and announces
        // spokenText, which is item 13's title.
        ImageView goTo = root.findViewById(R.id.right);
        goTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String textTos = getResources().getString(R.string.pausa) + spokenText;
                    voice.speak(textTos);
                }
                replaceContent(new PauseFragment());
            }
        });

        progressBar = root.findViewById(R.id.progressBar);
        // The bar is rotated 180 degrees, so it is drawn mirrored as the progress value falls from
        // 100 toward 0.
        progressBar.setRotation(180);
        timerText = root.findViewById(R.id.timer);

        // Created and initialised before the first timer starts, so speak is never called on a
        // null object.
        voice = new TtsSpeaker();
        voice.init(getContext());

        // This initial timer covers the full duration and ticks every 100 ms. Its callbacks follow
        // the same flag rules as the timer built by the continue button.
        CountdownTimer timer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onFinish() {
                // The flag check means a timer that runs out after a pause or a navigation press
                // does not play cues or replace the fragment.
                if (paused || navigating) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    this.cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        };
        countdownTimer = timer;
        timer.start();

        return root;
    }

    /**
     * Called only from a timer's onFinish while neither flag is set. It sets the bar to 0, because
     * the last tick may have shown a small nonzero value. It then plays the alert if "pito" is on,
     * speaks the pause text plus spokenText if "voz" is on, and moves to PauseFragment.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String tts = getResources().getString(R.string.pausa) + spokenText;
            voice.speak(tts);
        }

        replaceContent(new PauseFragment());
    }

    /**
     * Setting paused here makes the running timer cancel itself on its next tick. onResume does
     * not clear the flag, so after returning, the countdown stays stopped until continue is
     * pressed.
     */
    @Override
    public void onPause() {
        super.onPause();
            // Pausar GIF si el fragmento se pausa
            gifView.stopAnimation();
            paused = true;

    }

    /**
     * Restarts only the GIF animation. The countdown and the paused flag are left as they are.
     */
    @Override
    public void onResume() {
        super.onResume();
            // Reanudar GIF al volver al fragmento
            gifView.startAnimation();


    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }


    /**
     * Swaps the fragment in R.id.content_main through the parent fragment manager. The transaction
     * is not added to the back stack, and commit schedules it to run later instead of applying it
     * immediately.
     */
    public void replaceContent(Fragment newFragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, newFragment);
        fragmentTransaction.commit();
    }

}
