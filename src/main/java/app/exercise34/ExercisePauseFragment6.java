/*
 * Runs the timed rest screen that comes between two exercises of the plan's current day, then
 * moves on to the next screen. onCreateView reads the day flags stored in EstPlan1. It copies the
 * chosen day's texts, media links and rest length into fields, wires up the buttons and starts a
 * countdown whose ticks update the number and the progress bar. Two flags, isPaused and
 * isNavigating, are shared by every listener and by both timers. Any action that sets one makes
 * the running timer cancel itself on its next tick and skip its finish step. Only the resume
 * button clears them, and it builds a new timer from the last remaining time that a tick recorded.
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

import app.exercise.ExerciseFragment10;
import app.exercise.ExerciseFragment11;
import app.sound.AlertSound;
import image.ImageLoader;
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

/**
 * All setup happens inside onCreateView. The lifecycle overrides only start or stop the GIF
 * animation, and onPause also raises isPaused.
 */
public class ExercisePauseFragment6 extends Fragment {
    /**
     * Filled from whichever day class onCreateView selects. title is spoken when moving forward or
     * when the rest ends, and previousText is spoken when moving back.
     */
    String title, description, gifUrl,videoUrl, previousText;
    private SharedPreferences prefs;
    /**
     * Stays null until onCreateView creates and initialises it. The listeners that speak are
     * attached after that, so they never see null.
     */
    private TtsSpeaker speaker = null;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Both are read by every tick and finish callback. Either one being true makes the current
     * timer cancel itself and skip its finish step. Only the resume listener sets them back to
     * false.
     */
    private boolean isPaused = false, isNavigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the milliseconds left, as recorded by the last tick that ran while not paused. It
     * starts at 0, and the resume listener builds its new timer from this value.
     */
    private long timeRemaining = 0;
    private GifImageView gifImageView;
    /**
     * The rest length parsed from durationText. It sets the starting milliseconds and scales the
     * progress bar.
     */
    private int durationSeconds;
    /**
     * Being public static, this value is shared by every instance and kept between them. A new
     * instance overwrites it only when one of the day branches matches.
     */
    public static String durationText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // Get data from SharedPreferences
        SharedPreferences planPrefs = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
        // dia01 defaults to true and all the other days default to false, so day 1 is chosen when
        // no flags have been stored yet.
        boolean dia1 = planPrefs.getBoolean("dia01", true);
        boolean dia2 = planPrefs.getBoolean("dia02", false);
        boolean dia3 = planPrefs.getBoolean("dia03", false);
        boolean dia4 = planPrefs.getBoolean("dia04", false);
        boolean dia5 = planPrefs.getBoolean("dia05", false);
        boolean dia6 = planPrefs.getBoolean("dia06", false);
        boolean dia7 = planPrefs.getBoolean("dia07", false);
        boolean dia8 = planPrefs.getBoolean("dia08", false);
        boolean dia9 = planPrefs.getBoolean("dia09", false);
        boolean dia10 = planPrefs.getBoolean("dia10", false);
        boolean dia11 = planPrefs.getBoolean("dia11", false);
        boolean dia12 = planPrefs.getBoolean("dia12", false);
        boolean dia13 = planPrefs.getBoolean("dia13", false);
        boolean dia14 = planPrefs.getBoolean("dia14", false);
        boolean dia15 = planPrefs.getBoolean("dia15", false);
        boolean dia16 = planPrefs.getBoolean("dia16", false);
        boolean dia17 = planPrefs.getBoolean("dia17", false);
        boolean dia18 = planPrefs.getBoolean("dia18", false);
        boolean dia19 = planPrefs.getBoolean("dia19", false);
        boolean dia20 = planPrefs.getBoolean("dia20", false);
        boolean dia21 = planPrefs.getBoolean("dia21", false);
        boolean dia22 = planPrefs.getBoolean("dia22", false);
        boolean dia23 = planPrefs.getBoolean("dia23", false);
        boolean dia24 = planPrefs.getBoolean("dia24", false);
        boolean dia25 = planPrefs.getBoolean("dia25", false);
        boolean dia26 = planPrefs.getBoolean("dia26", false);
        boolean dia27 = planPrefs.getBoolean("dia27", false);
        boolean dia28 = planPrefs.getBoolean("dia28", false);
        // The chain takes the first true flag in day order, so if several are true the lowest day
        // wins. Each branch copies the same six values under that day class's own field names. If
        // no flag is true, nothing is assigned: the instance fields stay null and durationText
        // keeps its earlier static value.
        if (dia1) {
            previousText = Dia01.exerciseTitle4;
            title = Dia01.exerciseTitle5;
            description = Dia01.exerciseDesc5;
            gifUrl = Dia01.exerciseGif5;
            videoUrl = Dia01.exerciseVideo5;
            durationText = Dia01.restSeconds;
        } else if (dia2) {
            previousText = Dia02.title16;
            title = Dia02.title17;
            description = Dia02.desc17;
            gifUrl = Dia02.gif17;
            videoUrl = Dia02.video17;
            durationText = Dia02.restSeconds;
        } else if (dia3) {
            previousText = Dia03.ex04Title;
            title = Dia03.ex05Title;
            description = Dia03.ex05Desc;
            gifUrl = Dia03.ex05Gif;
            videoUrl = Dia03.ex05Video;
            durationText = Dia03.restSeconds;
        } else if (dia4) {
            previousText = Dia04.exercise4Title;
            title = Dia04.exercise5Title;
            description = Dia04.exercise5Description;
            gifUrl = Dia04.exercise5Gif;
            videoUrl = Dia04.exercise5Video;
            durationText = Dia04.restSeconds;
        } else if (dia5) {
            previousText = Dia05.title04;
            title = Dia05.title05;
            description = Dia05.desc05;
            gifUrl = Dia05.gifUrl05;
            videoUrl = Dia05.videoUrl05;
            durationText = Dia05.restSeconds;
        } else if (dia6) {
            previousText = Dia06.exerciseTitle4;
            title = Dia06.exerciseTitle5;
            description = Dia06.exerciseDesc5;
            gifUrl = Dia06.exerciseGif5;
            videoUrl = Dia06.exerciseVideo5;
            durationText = Dia06.restSeconds;
        } else if (dia7) {
            previousText = Dia07.exerciseTitle4;
            title = Dia07.exerciseTitle5;
            description = Dia07.exerciseDesc5;
            gifUrl = Dia07.exerciseGif5;
            videoUrl = Dia07.exerciseVideo5;
            durationText = Dia07.restSeconds;
        } else if (dia8) {
            previousText = Dia08.exerciseTitle4;
            title = Dia08.exerciseTitle5;
            description = Dia08.exerciseDesc5;
            gifUrl = Dia08.exerciseGif5;
            videoUrl = Dia08.exerciseVideo5;
            durationText = Dia08.restSeconds;
        } else if (dia9) {
            previousText = Dia09.title20;
            title = Dia09.title30;
            description = Dia09.description30;
            gifUrl = Dia09.gifUrl30;
            videoUrl = Dia09.videoUrl30;
            durationText = Dia09.restTime;
        } else if (dia10) {
            previousText = Dia10.exerciseTitle4;
            title = Dia10.exerciseTitle5;
            description = Dia10.exerciseDesc5;
            gifUrl = Dia10.exerciseGif5;
            videoUrl = Dia10.exerciseVideo5;
            durationText = Dia10.restSeconds;
        } else if (dia11) {
            previousText = Dia11.exercise4Title;
            title = Dia11.exercise5Title;
            description = Dia11.exercise5Desc;
            gifUrl = Dia11.exercise5Gif;
            videoUrl = Dia11.exercise5Video;
            durationText = Dia11.restSeconds;
        } else if (dia12) {
            previousText = Dia12.title04;
            title = Dia12.title05;
            description = Dia12.desc05;
            gifUrl = Dia12.gifUrl05;
            videoUrl = Dia12.videoUrl05;
            durationText = Dia12.restTime;
        } else if (dia13) {
            previousText = Dia13.ex4Title;
            title = Dia13.ex5Title;
            description = Dia13.ex5Desc;
            gifUrl = Dia13.ex5Gif;
            videoUrl = Dia13.ex5Video;
            durationText = Dia13.restSeconds;
        } else if (dia14) {
            previousText = Dia14.title04;
            title = Dia14.title05;
            description = Dia14.desc05;
            gifUrl = Dia14.gif05;
            videoUrl = Dia14.video05;
            durationText = Dia14.restSeconds;
        } else if (dia15) {
            previousText = Dia15.exerciseTitle4;
            title = Dia15.exerciseTitle5;
            description = Dia15.exerciseDesc5;
            gifUrl = Dia15.exerciseGif5;
            videoUrl = Dia15.exerciseVideo5;
            durationText = Dia15.restDurationSeconds;
        } else if (dia16) {
            previousText = Dia16.title04;
            title = Dia16.title05;
            description = Dia16.desc05;
            gifUrl = Dia16.gif05;
            videoUrl = Dia16.video05;
            durationText = Dia16.secondsRest;
        } else if (dia17) {
            previousText = Dia17.exerciseTitle04;
            title = Dia17.exerciseTitle05;
            description = Dia17.exerciseDesc05;
            gifUrl = Dia17.exerciseGif05;
            videoUrl = Dia17.exerciseVideo05;
            durationText = Dia17.restSeconds;
        } else if (dia18) {
            previousText = Dia18.exerciseTitle4;
            title = Dia18.exerciseTitle5;
            description = Dia18.exerciseDesc5;
            gifUrl = Dia18.exerciseGif5;
            videoUrl = Dia18.exerciseVideo5;
            durationText = Dia18.restSeconds;
        } else if (dia19) {
            previousText = Dia19.exerciseTitle04;
            title = Dia19.exerciseTitle05;
            description = Dia19.exerciseDesc05;
            gifUrl = Dia19.exerciseGif05;
            videoUrl = Dia19.exerciseVideo05;
            durationText = Dia19.restSeconds;
        } else if (dia20) {
            previousText = Dia20.ex4Title;
            title = Dia20.ex5Title;
            description = Dia20.ex5Description;
            gifUrl = Dia20.ex5Gif;
            videoUrl = Dia20.ex5Video;
            durationText = Dia20.restSeconds;
        } else if (dia21) {
            previousText = Dia21.title04;
            title = Dia21.title05;
            description = Dia21.desc05;
            gifUrl = Dia21.gif05;
            videoUrl = Dia21.video05;
            durationText = Dia21.restSeconds;
        } else if (dia22) {
            previousText = Dia22.exerciseTitle4;
            title = Dia22.exerciseTitle5;
            description = Dia22.exerciseDesc5;
            gifUrl = Dia22.exerciseGif5;
            videoUrl = Dia22.exerciseVideo5;
            durationText = Dia22.restSeconds;
        } else if (dia23) {
            previousText = Dia23.title4;
            title = Dia23.title5;
            description = Dia23.desc5;
            gifUrl = Dia23.gif5;
            videoUrl = Dia23.video5;
            durationText = Dia23.restSecs;
        } else if (dia24) {
            previousText = Dia24.exercise4Title;
            title = Dia24.exercise5Title;
            description = Dia24.exercise5Description;
            gifUrl = Dia24.exercise5Gif;
            videoUrl = Dia24.exercise5Video;
            durationText = Dia24.restSeconds;
        } else if (dia25) {
            previousText = Dia25.exerciseTitle4;
            title = Dia25.exerciseTitle5;
            description = Dia25.exerciseDesc5;
            gifUrl = Dia25.exerciseGif5;
            videoUrl = Dia25.exerciseVideo5;
            durationText = Dia25.restSeconds;
        } else if (dia26) {
            previousText = Dia26.exTitle4;
            title = Dia26.exTitle5;
            description = Dia26.exDesc5;
            gifUrl = Dia26.exGif5;
            videoUrl = Dia26.exVideo5;
            durationText = Dia26.restSeconds;
        } else if (dia27) {
            previousText = Dia27.exerciseTitle04;
            title = Dia27.exerciseTitle05;
            description = Dia27.exerciseDesc05;
            gifUrl = Dia27.exerciseGif05;
            videoUrl = Dia27.exerciseVideo05;
            durationText = Dia27.restSeconds;
        } else if (dia28) {
            previousText = Dia28.exerciseTitle04;
            title = Dia28.exerciseTitle05;
            description = Dia28.exerciseDesc05;
            gifUrl = Dia28.exerciseGif05;
            videoUrl = Dia28.exerciseVideo05;
            durationText = Dia28.restSeconds;
        }
        //Get View References
        TextView titulo = view.findViewById(R.id.titulo);
        // Shows the title of the exercise selected above, not previousText.
        titulo.setText(title);
        gifImageView = view.findViewById(R.id.gifImageView);
        // Loads the selected day's GIF from gifUrl into the view. The lifecycle overrides and the
        // buttons later start and stop its animation.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);
        ImageView ejer5 = view.findViewById(R.id.ejer5);
        ejer5.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps only the icon's shape (its alpha) and fills it with the dark red colour.
        ejer5.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The height is in raw pixels, not dp. It is set before the view is laid out, so the first
        // layout pass uses it.
        ejer5.getLayoutParams().height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);
        // Opens DetailActCls with the extras "titulo", "desc", "gif" and "video". Raising isPaused
        // makes the countdown cancel on its next tick, so after coming back the rest stays frozen
        // until resume is pressed.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                isPaused=true;
                Intent intent= new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });
        // Uses the default preferences, not EstPlan1. "voz" turns speech on and "pito" turns the
        // beep on, and both default to true.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // durationText must be a plain decimal integer string, for example "30" gives 30. Any
        // other text makes parseInt throw a NumberFormatException out of onCreateView.
        durationSeconds = Integer.parseInt(durationText);
        progressBar = view.findViewById(R.id.progressBar);
        // Turning the bar 180 degrees makes it shrink from the opposite side as the value drops.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // Converts the rest length to milliseconds for the first timer, for example 30 seconds
        // gives 30000.
        long timeInMillis = durationSeconds * 1000;
        ImageView stop = view.findViewById(R.id.pausa);
        // Pausing does not cancel the timer directly. The timer notices isPaused on its next tick
        // and cancels itself, and timeRemaining keeps the value from the tick before.
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                isPaused = true;
                if (prefs.getBoolean("voz", true)) {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(sn_pause);
                }
            }
        });
        ImageView left = view.findViewById(R.id.left);
        // Both flags are set before the replace so that the timer, which is still scheduled,
        // cancels itself instead of finishing and replacing the screen a second time. It speaks
        // previousText and goes back to ExerciseFragment10.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isNavigating = true;
                if (prefs.getBoolean("voz", true)) speaker.speak(previousText);
                replaceFragment(new ExerciseFragment10());
            }
        });
        ImageView right = view.findViewById(R.id.right);
        // Skips the rest early. It sets the same flags as the back button, announces title and
        // shows ExerciseFragment11.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isNavigating = true;
                if (prefs.getBoolean("voz", true)) speaker.speak(title);
                replaceFragment(new ExerciseFragment11());
            }
        });
        ImageView resume = view.findViewById(R.id.continuar);
        // Resumes after pause, info or onPause. It clears both flags and restarts the count from
        // timeRemaining.
        resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("voz", true)) {
                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(sn_weiter);
                }
                gifImageView.startAnimation();
                isPaused = false;
                isNavigating = false;
                // Cancelling the old timer first keeps two timers from ticking and writing
                // timeRemaining at the same time.
                if (countdownTimer != null) countdownTimer.cancel();
                // The new timer starts from the last recorded remaining time. If no tick ran
                // before the pause, timeRemaining is still 0 and the new timer starts from zero.
                countdownTimer = new CountdownTimer(timeRemaining, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !isNavigating) {
                            // Integer division truncates the value, so 9999 ms shows as "9".
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Maps the remaining time onto a 0–100 range. With 30 seconds the
                            // divisor is 300, so 30000 ms gives 100 and 15000 ms gives 50.
                            int progressValue = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progressValue);
                            timeRemaining = millisUntilFinished;
                        } else {
                            this.cancel();
                        }
                    }
                    @Override
                    public void onFinish() {
                        // Unlike the first timer, this finish step plays no beep, speaks nothing
                        // and does not reset the bar before moving to ExerciseFragment11.
                        if (isPaused || isNavigating) return;
                        replaceFragment(new ExerciseFragment11());
                    }
                }.start();
            }
        });
        // The first countdown, started as soon as the view is created. Its tick body matches the
        // resume timer's, so a change to the display logic has to be made in both places.
        countdownTimer = new CountdownTimer(timeInMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !isNavigating) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Same scaling as in the resume timer, for example 20 seconds with 10000 ms
                    // left gives 10000 / 200 = 50.
                    int progressValue = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progressValue);
                    timeRemaining = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }
            @Override
            public void onFinish() {
                if (isPaused || isNavigating) return;
                // Unless isPaused or isNavigating is set, it plays the enabled
                // cues and moves on when this timer reaches zero.
                if (prefs.getBoolean("pito", true)) AlertSound.playAlert(getContext());
                if (prefs.getBoolean("voz", true)) speaker.speak(title);
                // Clears the bar before the screen is swapped, because the last tick may have left
                // a small non-zero value.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment11());
            }
        }.start();
        return view;
    }
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        isPaused = true;
    }
    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }
    @Override
    public void onStop() {
        // Stops the animation while the fragment is not visible. The countdown state is left as it
        // is.
        super.onStop();
        gifImageView.stopAnimation();
    }
    /**
     * Swaps whatever is in R.id.content_main for the given fragment using the parent fragment
     * manager. It is called from the navigation buttons and from both timers' finish steps.
     * commit() schedules the transaction instead of running it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
