/*
 * Shows the rest countdown that sits between two exercises of a 28-day plan. It reads the day
 * flags saved under "EstPlan3" and copies one day's titles, description, gif, video and rest
 * length into fields. It then starts a timer that updates a seconds label and a flipped progress
 * bar every 100 ms. The pause, info, left and right buttons and onPause set the shared paused and
 * leaving flags, and a running timer checks them on each tick and cancels itself. Continue builds
 * a fresh timer from remainingMillis. When a timer finishes while neither flag is set, it replaces
 * this fragment with ExerciseFragment9, and left goes to ExerciseFragment8 instead.
 */
package app.pause;

import android.app.Activity;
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

import app.exercise9.ExerciseFragment8;
import app.exercise9.ExerciseFragment9;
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

/**
 * The timers, the click listeners and the lifecycle callbacks all share state through the fields
 * below, so a change to one flag's meaning affects every handler that reads it.
 */
public class ExercisePauseFragment7 extends Fragment {

    /**
     * Shows the whole seconds left, from integer division of the remaining milliseconds by 1000,
     * so 14999 ms displays as 14.
     */
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Rest length in seconds, parsed from duration. Both timers also use it as the divisor that
     * scales remaining milliseconds to progress, so it must not be zero when a tick runs.
     */
    private int seconds;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by continue. While it is true,
     * each tick cancels its timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set only by left and right, which navigate away themselves. Keeping it set stops a
     * still-running timer from also calling replaceFragment when it ends.
     */
    private boolean leaving = false;
    /**
     * Always holds the most recently created timer, so continue can cancel it before starting a
     * new one and two timers never tick at once.
     */
    private CountdownTimer countdownTimer;
    private SharedPreferences prefs;
    private GifImageView gifView;
    private TtsSpeaker speaker = null;
    /**
     * Updated only on ticks where neither flag is set, so after a pause it holds the last shown
     * remainder. It stays 0 until the first such tick.
     */
    private long remainingMillis = 0;

    /**
     * Filled by the day branch in onCreateView. If no day flag is true, these stay null.
     */
    String prevTitle, title, description, gifUrl, videoUrl;
    /**
     * Static, so the value is shared by every instance and survives from one creation to the next.
     * It holds the rest seconds as text and is parsed into seconds.
     */
    public static String duration;

    /**
     * Inflates the layout, picks the exercise data, wires the buttons and starts the first
     * countdown. The timer starts before the view is returned, so its ticks rely on timerText and
     * progressBar already being assigned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container,
                false);

        //Recuperar el valor Boolean SharedPreferences
        SharedPreferences settings = getActivity().getSharedPreferences("EstPlan3", Activity.MODE_PRIVATE);
        // Day 1 defaults to true and every other day to false, so with nothing saved the day 1
        // data is used. Each flag is a one-element array, and only element 0 is read.
        final boolean dia01[] = {settings.getBoolean("dia01", true)};
        final boolean dia02[] = {settings.getBoolean("dia02", false)};
        final boolean dia03[] = {settings.getBoolean("dia03", false)};
        final boolean dia04[] = {settings.getBoolean("dia04", false)};
        final boolean dia05[] = {settings.getBoolean("dia05", false)};
        final boolean dia06[] = {settings.getBoolean("dia06", false)};
        final boolean dia07[] = {settings.getBoolean("dia07", false)};
        final boolean dia08[] = {settings.getBoolean("dia08", false)};
        final boolean dia09[] = {settings.getBoolean("dia09", false)};
        final boolean dia10[] = {settings.getBoolean("dia10", false)};
        final boolean dia11[] = {settings.getBoolean("dia11", false)};
        final boolean dia12[] = {settings.getBoolean("dia12", false)};
        final boolean dia13[] = {settings.getBoolean("dia13", false)};
        final boolean dia14[] = {settings.getBoolean("dia14", false)};
        final boolean dia15[] = {settings.getBoolean("dia15", false)};
        final boolean dia16[] = {settings.getBoolean("dia16", false)};
        final boolean dia17[] = {settings.getBoolean("dia17", false)};
        final boolean dia18[] = {settings.getBoolean("dia18", false)};
        final boolean dia19[] = {settings.getBoolean("dia19", false)};
        final boolean dia20[] = {settings.getBoolean("dia20", false)};
        final boolean dia21[] = {settings.getBoolean("dia21", false)};
        final boolean dia22[] = {settings.getBoolean("dia22", false)};
        final boolean dia23[] = {settings.getBoolean("dia23", false)};
        final boolean dia24[] = {settings.getBoolean("dia24", false)};
        final boolean dia25[] = {settings.getBoolean("dia25", false)};
        final boolean dia26[] = {settings.getBoolean("dia26", false)};
        final boolean dia27[] = {settings.getBoolean("dia27", false)};
        final boolean dia28[] = {settings.getBoolean("dia28", false)};

        // The chain tests days in ascending order and takes the first true flag. If days 3 and 7
        // are both true, day 3 is used. If none is true, no field is assigned and duration keeps
        // whatever value it held before.
        if (dia01[0]) {
            // Each branch reads prevTitle from the day's field ending in 3 and the other values
            // from its fields ending in 4. The field names differ from class to class, so every
            // branch spells them out.
            prevTitle = Dia01.exerciseTitle3;
            title = Dia01.exerciseTitle4;
            description = Dia01.exerciseDesc4;
            gifUrl = Dia01.exerciseGif4;
            videoUrl = Dia01.exerciseVideo4;
            duration = Dia01.restSeconds;
        } else if (dia02[0]) {
            prevTitle = Dia02.exerciseTitle3;
            title = Dia02.exerciseTitle4;
            description = Dia02.exerciseDesc4;
            gifUrl = Dia02.exerciseGif4;
            videoUrl = Dia02.exerciseVideo4;
            duration = Dia02.restDurationSecs;
        } else if (dia03[0]) {
            prevTitle = Dia03.exerciseTitle3;
            title = Dia03.exerciseTitle4;
            description = Dia03.exerciseDesc4;
            gifUrl = Dia03.exerciseGif4;
            videoUrl = Dia03.exerciseVideo4;
            duration = Dia03.restSeconds;
        } else if (dia04[0]) {
            prevTitle = Dia04.exerciseTitle3;
            title = Dia04.exerciseTitle4;
            description = Dia04.exerciseDesc4;
            gifUrl = Dia04.exerciseGif4;
            videoUrl = Dia04.exerciseVideo4;
            duration = Dia04.restSeconds;
        } else if (dia05[0]) {
            prevTitle = Dia05.ex03Title;
            title = Dia05.ex04Title;
            description = Dia05.ex04Desc;
            gifUrl = Dia05.ex04Gif;
            videoUrl = Dia05.ex04Video;
            duration = Dia05.restSeconds;
        } else if (dia06[0]) {
            prevTitle = Dia06.exerciseTitle3;
            title = Dia06.exerciseTitle4;
            description = Dia06.exerciseDesc4;
            gifUrl = Dia06.exerciseGif4;
            videoUrl = Dia06.exerciseVideo4;
            duration = Dia06.restSeconds;
        } else if (dia07[0]) {
            prevTitle = Dia07.title3;
            title = Dia07.title4;
            description = Dia07.desc4;
            gifUrl = Dia07.gif4;
            videoUrl = Dia07.video4;
            duration = Dia07.timeRestSecs;
        } else if (dia08[0]) {
            prevTitle = Dia08.exercise3Title;
            title = Dia08.exercise4Title;
            description = Dia08.exercise4Desc;
            gifUrl = Dia08.exercise4Gif;
            videoUrl = Dia08.exercise4Video;
            duration = Dia08.restSeconds;
        } else if (dia09[0]) {
            prevTitle = Dia09.exerciseTitle3;
            title = Dia09.exerciseTitle4;
            description = Dia09.exerciseDesc4;
            gifUrl = Dia09.exerciseGif4;
            videoUrl = Dia09.exerciseVideo4;
            duration = Dia09.restSeconds;
        } else if (dia10[0]) {
            prevTitle = Dia10.exerciseTitle3;
            title = Dia10.exerciseTitle04;
            description = Dia10.exerciseDesc04;
            gifUrl = Dia10.exerciseGif04;
            videoUrl = Dia10.exerciseVideo04;
            duration = Dia10.restTimeSeconds;
        } else if (dia11[0]) {
            prevTitle = Dia11.exerciseTitle3;
            title = Dia11.ex4Title;
            description = Dia11.ex4Desc;
            gifUrl = Dia11.ex4Gif;
            videoUrl = Dia11.ex4Video;
            duration = Dia11.restSeconds;
        } else if (dia12[0]) {
            prevTitle = Dia12.exerciseTitle3;
            title = Dia12.exerciseTitle4;
            description = Dia12.exerciseDesc4;
            gifUrl = Dia12.exerciseGif4;
            videoUrl = Dia12.exerciseVideo4;
            duration = Dia12.restSeconds;
        } else if (dia13[0]) {
            prevTitle = Dia13.title3;
            title = Dia13.title4;
            description = Dia13.desc4;
            gifUrl = Dia13.gif4;
            videoUrl = Dia13.video4;
            duration = Dia13.timeRestSecs;
        } else if (dia14[0]) {
            prevTitle = Dia14.ex03Title;
            title = Dia14.ex04Title;
            description = Dia14.ex04Desc;
            gifUrl = Dia14.ex04GifUrl;
            videoUrl = Dia14.ex04VideoUrl;
            duration = Dia14.restTimeText;
        } else if (dia15[0]) {
            prevTitle = Dia15.title03;
            title = Dia15.title04;
            description = Dia15.desc04;
            gifUrl = Dia15.gif04;
            videoUrl = Dia15.video04;
            duration = Dia15.restSeconds;
        } else if (dia16[0]) {
            prevTitle = Dia16.exerciseTitle3;
            title = Dia16.exerciseTitle4;
            description = Dia16.exerciseDesc4;
            gifUrl = Dia16.exerciseGif4;
            videoUrl = Dia16.exerciseVideo4;
            duration = Dia16.restDuration;
        } else if (dia17[0]) {
            prevTitle = Dia17.exercise3Title;
            title = Dia17.exercise4Title;
            description = Dia17.exercise4Desc;
            gifUrl = Dia17.exercise4Gif;
            videoUrl = Dia17.exercise4Video;
            duration = Dia17.restSeconds;
        } else if (dia18[0]) {
            prevTitle = Dia18.exerciseTitle3;
            title = Dia18.exerciseTitle4;
            description = Dia18.exerciseDesc4;
            gifUrl = Dia18.exerciseGif4;
            videoUrl = Dia18.exerciseVideo4;
            duration = Dia18.restSecs;
        } else if (dia19[0]) {
            prevTitle = Dia19.exerciseTitle03;
            title = Dia19.exerciseTitle04;
            description = Dia19.exerciseDesc04;
            gifUrl = Dia19.exerciseGifUrl04;
            videoUrl = Dia19.exerciseVideoUrl04;
            duration = Dia19.restSeconds;
        } else if (dia20[0]) {
            prevTitle = Dia20.exerciseTitle3;
            title = Dia20.exerciseTitle4;
            description = Dia20.exerciseDesc4;
            gifUrl = Dia20.exerciseGif4;
            videoUrl = Dia20.exerciseVideo4;
            duration = Dia20.restSecs;
        } else if (dia21[0]) {
            prevTitle = Dia21.exerciseTitle3;
            title = Dia21.exerciseTitle4;
            description = Dia21.exerciseDesc4;
            gifUrl = Dia21.exerciseGifUrl4;
            videoUrl = Dia21.exerciseVideoUrl4;
            duration = Dia21.restSeconds;
        } else if (dia22[0]) {
            prevTitle = Dia22.title3;
            title = Dia22.title4;
            description = Dia22.desc4;
            gifUrl = Dia22.gif4;
            videoUrl = Dia22.video4;
            duration = Dia22.restSeconds;
        } else if (dia23[0]) {
            prevTitle = Dia23.title3;
            title = Dia23.title4;
            description = Dia23.desc4;
            gifUrl = Dia23.gifUrl4;
            videoUrl = Dia23.videoUrl4;
            duration = Dia23.timeRest;
        } else if (dia24[0]) {
            prevTitle = Dia24.exercise3Title;
            title = Dia24.exercise4Title;
            description = Dia24.exercise4Desc;
            gifUrl = Dia24.exercise4Gif;
            videoUrl = Dia24.exercise4Video;
            duration = Dia24.restSeconds;
        } else if (dia25[0]) {
            prevTitle = Dia25.exerciseTitle3;
            title = Dia25.exerciseTitle4;
            description = Dia25.exerciseDesc4;
            gifUrl = Dia25.exerciseGif4;
            videoUrl = Dia25.exerciseVideo4;
            duration = Dia25.restSeconds;
        } else if (dia26[0]) {
            prevTitle = Dia26.exerciseTitle3;
            title = Dia26.exerciseTitle4;
            description = Dia26.exerciseDesc4;
            gifUrl = Dia26.exerciseGif4;
            videoUrl = Dia26.exerciseVideo4;
            duration = Dia26.restSeconds;
        } else if (dia27[0]) {
            prevTitle = Dia27.exerciseTitle3;
            title = Dia27.exerciseTitle4;
            description = Dia27.exerciseDesc4;
            gifUrl = Dia27.gifUrl4;
            videoUrl = Dia27.videoUrl4;
            duration = Dia27.restSeconds;
        } else if (dia28[0]) {
            prevTitle = Dia28.exerciseTitle3;
            title = Dia28.exerciseTitle4;
            description = Dia28.exerciseDesc4;
            gifUrl = Dia28.exerciseGif4;
            videoUrl = Dia28.exerciseVideo4;
            duration = Dia28.restSeconds;
        }

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        // The gif loads asynchronously into gifView. onStart and the buttons later start and stop
        // its animation.
        gifView = view.findViewById(R.id.gifImageView);
        //Cargar el gif en el gifImageView
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejer4 = view.findViewById(R.id.ejer4);
        ejer4.setImageResource(R.drawable.ic_ejercicios);
        ejer4.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The height is assigned straight on the layout params in pixels, not dp. It takes effect
        // because the view has not been laid out yet.
        ejer4.getLayoutParams().height = 100;

        // Locals copied here are what the info listener captures, so the detail screen gets the
        // values chosen above.
        String titleFinal = title;
        String descFinal = description;
        String gifFinal = gifUrl;
        String videoFinal = videoUrl;
        LinearLayout info = view.findViewById(R.id.info);
        // Stops the gif and sets paused so the countdown cancels on its next tick, then opens
        // DetailActCls with the four extras. Only continue resumes the countdown afterwards.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titleFinal);
                i.putExtra("desc", descFinal);
                i.putExtra("gif", gifFinal);
                i.putExtra("video", videoFinal);
                startActivity(i);
            }
        });

        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // Default preferences hold the "voz" (speech) and "pito" (alert) switches, and both count
        // as on when absent.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // duration must be a decimal integer string here. Integer.parseInt throws
        // NumberFormatException on null or any other text.
        seconds = Integer.parseInt(duration);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating 180 degrees makes the bar shrink from the opposite side as progress falls from
        // 100 toward 0.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // The product is computed in int and then widened, so a rest of 30 seconds gives 30000 ms.
        long millisInFuture = seconds * 1000;

        ImageView pausa = view.findViewById(R.id.pausa);
        // Stops the gif and sets paused. The timer cancels itself within one 100 ms tick, and
        // remainingMillis keeps the last shown value so continue can resume from there.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;

                if (prefs.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_pause);
                    speaker.speak(message);
                }
            }
        });

        ImageView left = view.findViewById(R.id.left);
        // Sets both flags so the running timer cancels and its onFinish returns early. It then
        // announces prevTitle when speech is on and shows ExerciseFragment8.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                if (prefs.getBoolean("voz", true)) {
                    String prevT = prevTitle;
                    speaker.speak(prevT);
                }

                replaceFragment(new ExerciseFragment8());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        // Like left, but it announces the current title and shows ExerciseFragment9, the same
        // fragment the countdown moves to when it ends.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                leaving = true;

                if (prefs.getBoolean("voz", true)) {
                    String nameT = title;
                    speaker.speak(nameT);
                }

                replaceFragment(new ExerciseFragment9());
            }
        });

        ImageView cont = view.findViewById(R.id.continuar);
        // Resumes after a pause. It restarts the gif, clears both flags, cancels any existing
        // timer and starts a new one for remainingMillis, for example 12400 ms if the pause came
        // then.
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_weiter);
                    speaker.speak(message);
                }

                gifView.startAnimation();

                paused = false;
                leaving = false;

                // The local named cont shadows the button variable only inside this method.
                long cont = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(cont, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || leaving) {
                            this.cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // The remaining milliseconds are divided by seconds times 10 to give a
                            // 0–100 value. With seconds 30 and 15000 ms left, the divisor is 300
                            // and progress is 50.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This resumed timer's finish only navigates. It plays no alert, speaks no
                        // title and does not reset the progress bar, unlike the first timer's
                        // finish.
                        if (paused || leaving) return;
                        replaceFragment(new ExerciseFragment9());
                    }
                }.start();
            }
        });

        // This first countdown starts at once when the view is created and runs the full rest
        // length.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Cancelling from inside the tick is how every button and onPause stop the
                // countdown. None of them call cancel directly, except continue before it replaces
                // the timer.
                if (paused || leaving) {
                    this.cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Skips the alert and navigation when the user paused or already left during the
                // final interval.
                if (paused || leaving) return;
                // The alert plays before the title is spoken. Both depend on separate switches,
                // and both default to on.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String nameS = title;
                    speaker.speak(nameS);
                }

                // Progress is reset to 0 because the last tick usually leaves a small nonzero
                // value.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment9());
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
        super.onStop();
        gifView.stopAnimation();
    }

    // Swaps the main content container to the given fragment
    public void replaceFragment(Fragment fragment) {
        // Uses the parent fragment manager, so the swap happens in the host's content_main
        // container. The commit is scheduled and not executed immediately.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
