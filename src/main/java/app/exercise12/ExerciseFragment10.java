/*
 * Runs one timed exercise of a 28-day plan. On view creation it reads day flags from the
 * "EstPlan4" preferences, picks the first day whose flag is true, and copies that day's title,
 * description, GIF, video reference, following title and duration string from the matching Dia
 * class. A countdown then updates a seconds label and a rotated progress bar every 100 ms. When it
 * ends it beeps and/or speaks, per the default preferences "pito" and "voz", and replaces this
 * fragment with a pause fragment. The pause, resume, info, previous and next controls share the
 * paused, skipping and remainingMillis fields with the timer callbacks, and showFragment does
 * every screen change.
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

import app.exercise11.ExercisePauseFragment6;
import app.exercise11.PauseFragment2;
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

/**
 * Everything is wired in onCreateView; the lifecycle overrides only start or stop the GIF
 * animation and raise the pause flag.
 */
public class ExerciseFragment10 extends Fragment {
    /**
     * Static, so it is shared by every instance and keeps the last day's value across fragments.
     * It is parsed with Integer.parseInt in onCreateView, so it must be a decimal integer string;
     * if no day flag matched and no earlier instance set it, it is still null and the parse throws
     * NumberFormatException.
     */
    public static String duration;
    private TextView timerView;
    private ProgressBar progressBar;
    /**
     * gifName, videoUrl, title and description are filled only by the day selection in
     * onCreateView and stay null when no day flag is true.
     */
    String gifName;
    String videoUrl;
    String title;
    String description;
    /**
     * Holds the chosen day's next title field (for most days the 05 field after the 04 one),
     * spoken when moving on to the following pause screen.
     */
    String instruction;
    private GifImageView gifView;
    /**
     * Stays null until onCreateView creates and initialises it, so advanceToNext and the click
     * handlers depend on onCreateView having finished.
     */
    private TtsSpeaker speechPlayer = null;
    /**
     * Set by pause, info, previous, next and onPause, and cleared only by the resume button; a
     * running timer cancels itself on its first tick after this becomes true.
     */
    private boolean paused = false;
    /**
     * Set together with paused by the previous and next buttons so that a timer still alive after
     * navigation neither ticks nor calls advanceToNext from onFinish.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Total length in whole seconds; it scales both the first timer's length and the progress
     * percentage in every tick.
     */
    private int exerciseSeconds;
    private SharedPreferences prefs;
    /**
     * Last millisUntilFinished seen by a tick that ran while neither flag was set; resume restarts
     * the countdown from this value. It starts at 0 until the first such tick.
     */
    private long remainingMillis = 0;

    /**
     * Reached only from a timer's onFinish when neither flag is set. It clears the bar, gives the
     * optional beep and spoken cue, and then opens the same pause screen the next button opens.
     */
    private void advanceToNext() {
        progressBar.setProgress(0);

        if (prefs.getBoolean("pito", true)) {
            app.sound.AlertSound.playAlert(getContext());
        }

        if(prefs.getBoolean("voz", true)) {
            // The pausa string and the next title are concatenated with no separator, so any
            // spacing must come from the resource text.
            String initText = getResources().getString(R.string.pausa);
            speechPlayer.speak(initText + instruction);
        }


        showFragment(new PauseFragment2());
    }



    /**
     * Builds the screen, picks the day's exercise, registers all controls and starts the first
     * countdown immediately, so the timer runs as soon as the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Only dia01 defaults to true, so with an empty "EstPlan4" store day 1 is used; each flag
        // is wrapped in a one-element array and read through index 0 below.
        SharedPreferences activePatient4 = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
        boolean[] soyDia01 = {activePatient4.getBoolean("dia01", true)};
        boolean[] soyDia02 = {activePatient4.getBoolean("dia02", false)};
        boolean[] soyDia03 = {activePatient4.getBoolean("dia03", false)};
        boolean[] soyDia04 = {activePatient4.getBoolean("dia04", false)};
        boolean[] soyDia05 = {activePatient4.getBoolean("dia05", false)};
        boolean[] soyDia06 = {activePatient4.getBoolean("dia06", false)};
        boolean[] soyDia07 = {activePatient4.getBoolean("dia07", false)};
        boolean[] soyDia08 = {activePatient4.getBoolean("dia08", false)};
        boolean[] soyDia09 = {activePatient4.getBoolean("dia09", false)};
        boolean[] soyDia10 = {activePatient4.getBoolean("dia10", false)};
        boolean[] soyDia11 = {activePatient4.getBoolean("dia11", false)};
        boolean[] soyDia12 = {activePatient4.getBoolean("dia12", false)};
        boolean[] soyDia13 = {activePatient4.getBoolean("dia13", false)};
        boolean[] soyDia14 = {activePatient4.getBoolean("dia14", false)};
        boolean[] soyDia15 = {activePatient4.getBoolean("dia15", false)};
        boolean[] soyDia16 = {activePatient4.getBoolean("dia16", false)};
        boolean[] soyDia17 = {activePatient4.getBoolean("dia17", false)};
        boolean[] soyDia18 = {activePatient4.getBoolean("dia18", false)};
        boolean[] soyDia19 = {activePatient4.getBoolean("dia19", false)};
        boolean[] soyDia20 = {activePatient4.getBoolean("dia20", false)};
        boolean[] soyDia21 = {activePatient4.getBoolean("dia21", false)};
        boolean[] soyDia22 = {activePatient4.getBoolean("dia22", false)};
        boolean[] soyDia23 = {activePatient4.getBoolean("dia23", false)};
        boolean[] soyDia24 = {activePatient4.getBoolean("dia24", false)};
        boolean[] soyDia25 = {activePatient4.getBoolean("dia25", false)};
        boolean[] soyDia26 = {activePatient4.getBoolean("dia26", false)};
        boolean[] soyDia27 = {activePatient4.getBoolean("dia27", false)};
        boolean[] soyDia28 = {activePatient4.getBoolean("dia28", false)};

        // The first true flag in day order wins. For example, if dia01 is false and both dia03 and
        // dia05 are true, Dia03's fields are used. If every flag is false, nothing is assigned
        // here and the static duration keeps whatever value it had.
        if (soyDia01[0]) {
            title = Dia01.title04;
            description = Dia01.desc04;
            gifName = Dia01.gif04;
            videoUrl = Dia01.video04;
            instruction = Dia01.title05;
            duration = Dia01.exerciseSeconds;
        } else if (soyDia02[0]) {
            title = Dia02.title04;
            description = Dia02.desc04;
            gifName = Dia02.gif04;
            videoUrl = Dia02.video04;
            instruction = Dia02.title05;
            duration = Dia02.exerciseSecs;
        } else if (soyDia03[0]) {
            title = Dia03.exercise4Title;
            description = Dia03.exercise4Desc;
            gifName = Dia03.exercise4Gif;
            videoUrl = Dia03.exercise4Video;
            instruction = Dia03.exercise5Title;
            duration = Dia03.exerciseSeconds;
        } else if (soyDia04[0]) {
            title = Dia04.exercise4Title;
            description = Dia04.exercise4Desc;
            gifName = Dia04.exercise4Gif;
            videoUrl = Dia04.exercise4Video;
            instruction = Dia04.exercise5Title;
            duration = Dia04.exerciseSeconds;
        } else if (soyDia05[0]) {
            title = Dia05.exerciseName04;
            description = Dia05.exerciseDesc04;
            gifName = Dia05.gifUrl04;
            videoUrl = Dia05.videoUrl04;
            instruction = Dia05.exerciseName05;
            duration = Dia05.exerciseSeconds;
        } else if (soyDia06[0]) {
            title = Dia06.exerciseTitle04;
            description = Dia06.exerciseDesc04;
            gifName = Dia06.exerciseGif04;
            videoUrl = Dia06.exerciseVideo04;
            instruction = Dia06.exerciseTitle05;
            duration = Dia06.exerciseSecs;
        } else if (soyDia07[0]) {
            title = Dia07.title04;
            description = Dia07.desc04;
            gifName = Dia07.gifUrl04;
            videoUrl = Dia07.videoUrl04;
            instruction = Dia07.title05;
            duration = Dia07.exerciseSeconds;
        } else if (soyDia08[0]) {
            title = Dia08.title04;
            description = Dia08.desc04;
            gifName = Dia08.gif04Url;
            videoUrl = Dia08.video04Url;
            instruction = Dia08.title05;
            duration = Dia08.exerciseSeconds;
        } else if (soyDia09[0]) {
            title = Dia09.exerciseTitle04;
            description = Dia09.exerciseDesc04;
            gifName = Dia09.gifUrl04;
            videoUrl = Dia09.videoUrl04;
            instruction = Dia09.exerciseTitle05;
            duration = Dia09.exerciseSeconds;
        } else if (soyDia10[0]) {
            title = Dia10.exerciseTitle4;
            description = Dia10.exerciseDesc4;
            gifName = Dia10.exerciseGif4;
            videoUrl = Dia10.exerciseVideo4;
            instruction = Dia10.exerciseTitle5;
            duration = Dia10.exerciseSeconds;
        } else if (soyDia11[0]) {
            title = Dia11.title04;
            description = Dia11.desc04;
            gifName = Dia11.gifUrl04;
            videoUrl = Dia11.videoUrl04;
            instruction = Dia11.title05;
            duration = Dia11.exerciseSeconds;
        } else if (soyDia12[0]) {
            title = Dia12.title04;
            description = Dia12.desc04;
            gifName = Dia12.gifUrl04;
            videoUrl = Dia12.videoUrl04;
            instruction = Dia12.title05;
            duration = Dia12.exerciseSeconds;
        } else if (soyDia13[0]) {
            title = Dia13.exerciseTitle42;
            description = Dia13.exerciseDesc5;
            gifName = Dia13.exerciseTitle5;
            videoUrl = Dia13.exerciseVideo4;
            instruction = Dia13.exerciseTitle52;
            duration = Dia13.exerciseSeconds;
        } else if (soyDia14[0]) {
            title = Dia14.exercise4Title;
            description = Dia14.exercise4Desc;
            gifName = Dia14.exercise4Gif;
            videoUrl = Dia14.exercise4Video;
            instruction = Dia14.exercise5Title;
            duration = Dia14.exerciseSeconds;
        } else if (soyDia15[0]) {
            title = Dia15.titleExercise04;
            description = Dia15.descExercise04;
            gifName = Dia15.gifExercise04;
            videoUrl = Dia15.videoExercise04;
            instruction = Dia15.titleExercise05;
            duration = Dia15.exerciseSeconds;
        } else if (soyDia16[0]) {
            title = Dia16.title04;
            description = Dia16.desc04;
            gifName = Dia16.gif04;
            videoUrl = Dia16.video04;
            instruction = Dia16.title05;
            duration = Dia16.exerciseSeconds;
        } else if (soyDia17[0]) {
            title = Dia17.exercise4Title;
            description = Dia17.exercise4Desc;
            gifName = Dia17.exercise4Gif;
            videoUrl = Dia17.exercise4Video;
            instruction = Dia17.exercise5Title;
            duration = Dia17.exerciseSeconds;
        } else if (soyDia18[0]) {
            title = Dia18.title04;
            description = Dia18.desc04;
            gifName = Dia18.gifUrl04;
            videoUrl = Dia18.videoUrl04;
            instruction = Dia18.title05;
            duration = Dia18.exerciseSeconds;
        } else if (soyDia19[0]) {
            title = Dia19.nombreEjer04;
            description = Dia19.descripcion04;
            gifName = Dia19.gif04;
            videoUrl = Dia19.video04;
            instruction = Dia19.nombreEjer05;
            duration = Dia19.duracion;
        } else if (soyDia20[0]) {
            title = Dia20.title26;
            description = Dia20.desc26;
            gifName = Dia20.gif26;
            videoUrl = Dia20.video26;
            instruction = Dia20.title27;
            duration = Dia20.timeExercise;
        } else if (soyDia21[0]) {
            title = Dia21.title04;
            description = Dia21.desc04;
            gifName = Dia21.gif04;
            videoUrl = Dia21.video04;
            instruction = Dia21.title05;
            duration = Dia21.exerciseSeconds;
        } else if (soyDia22[0]) {
            title = Dia22.t4;
            description = Dia22.desc4;
            gifName = Dia22.gif4;
            videoUrl = Dia22.video4;
            instruction = Dia22.t5;
            duration = Dia22.TS;
        } else if (soyDia23[0]) {
            title = Dia23.exerciseTitle04;
            description = Dia23.exerciseDesc04;
            gifName = Dia23.exerciseGif04;
            videoUrl = Dia23.exerciseVideo04;
            instruction = Dia23.exerciseTitle05;
            duration = Dia23.exerciseSeconds;
        } else if (soyDia24[0]) {
            title = Dia24.exercise4Title;
            description = Dia24.exercise4Desc;
            gifName = Dia24.exercise4Gif;
            videoUrl = Dia24.exercise4Video;
            instruction = Dia24.exercise5Title;
            duration = Dia24.secondsPerExercise;
        } else if (soyDia25[0]) {
            title = Dia25.title4;
            description = Dia25.desc4;
            gifName = Dia25.gifUrl4;
            videoUrl = Dia25.videoUrl4;
            instruction = Dia25.title5;
            duration = Dia25.exerciseSeconds;
        } else if (soyDia26[0]) {
            title = Dia26.exerciseTitle04;
            description = Dia26.exerciseDesc04;
            gifName = Dia26.gifUrl04;
            videoUrl = Dia26.videoUrl04;
            instruction = Dia26.exerciseTitle05;
            duration = Dia26.exerciseSeconds;
        } else if (soyDia27[0]) {
            title = Dia27.title4;
            description = Dia27.description4;
            gifName = Dia27.gifUrl4;
            videoUrl = Dia27.videoUrl4;
            instruction = Dia27.title5;
            duration = Dia27.exerciseSeconds;
        } else if (soyDia28[0]) {
            title = Dia28.exercise03Title;
            description = Dia28.exercise03Desc;
            gifName = Dia28.exercise03Gif;
            videoUrl = Dia28.exercise03Video;
            instruction = Dia28.exercise04Title;
            duration = Dia28.exerciseSeconds;
        }


        final TextView tit_eje = rootView.findViewById(R.id.titulo);
        tit_eje.setText(title);

        // Load GIF
        this.gifView = rootView.findViewById(R.id.gifImageView);
        // gifName is passed as chosen above; if no day matched, it is null.
        ImageLoader.with(this).load(gifName).into(this.gifView);

        // Final copies let the info listener capture the values chosen above; the detail screen
        // gets these, not any later field values.
        final String titleFinal = title;
        final String descriptionFinal = description;
        final  String gifFinal = gifName;
        final String videoFinal = videoUrl;

        ImageView ejer = rootView.findViewById(R.id.ejer4);
        ejer.setImageResource(R.drawable.ic_tool_8);
        // Establecer una altura fija
        ViewGroup.LayoutParams layoutParams = ejer.getLayoutParams();
        // Changes the existing layout params object in place; the value is raw pixels, not dp, so
        // the on-screen size varies with screen density.
        layoutParams.height = 100; // Altura en pixeles

        // Detail and video reference
        LinearLayout masInfo = rootView.findViewById(R.id.info);
        // Stops the GIF and raises paused so the running countdown cancels itself on its next
        // tick. Returning from the detail screen does not restart it; only the resume button does.
        masInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                Intent k = new Intent(getContext(), DetailActCls.class);
                // The four values go to DetailActCls under the keys titulo, desc, gif and video,
                // so the keys and the reader must match.
                k.putExtra("titulo", titleFinal);
                k.putExtra("desc", descriptionFinal);
                k.putExtra("gif", gifFinal);
                k.putExtra("video", videoFinal);
                startActivity(k);

            }
        });

        // Default preferences, separate from "EstPlan4", hold the pito and voz switches. Both are
        // treated as on when absent. This must be assigned before any click or timer callback
        // reads it.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Set timer value
        exerciseSeconds = Integer.parseInt(duration);
        // exerciseSeconds is set on the line above from duration; for example "30" gives 30, and a
        // non-numeric string throws here before any timer starts.
        ImageView more = rootView.findViewById(R.id.continuar);
        // Resume clears both flags and cancels any previous timer before building a new one from
        // remainingMillis. A timer left running would tick alongside the new one and could call
        // advanceToNext twice.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            // Stopping happens here rather than in the pause handlers, so the
                            // countdown halts on the first 100 ms tick after a flag is set and
                            // remainingMillis keeps the last value shown.
                            this.cancel();
                        } else {
                            // Whole seconds are truncated, so 14999 ms shows 14.
                            timerView.setText(String.valueOf(millisUntilFinished / 1000));
                            // exerciseSeconds * 10 is the total milliseconds divided by 100, so
                            // this gives the percentage of time left. With 30 s the divisor is
                            // 300, and 15000 ms left gives 50. An exerciseSeconds of 0 makes the
                            // divisor zero and throws ArithmeticException.
                            int progress = (int) (millisUntilFinished / (exerciseSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Checked again because a flag can be raised after the last tick, and
                        // navigating away must not trigger a second screen change.
                        if (paused || skipping) return;
                        advanceToNext();
                    }
                }.start();

                // The spoken sn_weiter cue follows the restart and is skipped when voz is off.
                if (prefs.getBoolean("voz", true)) {
                    String initText = getResources().getString(R.string.sn_weiter);
                    speechPlayer.speak(initText);
                }
            }
        });

        ImageView pau = rootView.findViewById(R.id.pausa);
        // Pause only stops the GIF, speaks sn_pause and raises the flag; the timer ends itself on
        // its next tick, and remainingMillis keeps the resume point.
        pau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String initText = getResources().getString(R.string.sn_pause);
                    speechPlayer.speak(initText);
                }
                paused = true;
            }
        });

        ImageView left = rootView.findViewById(R.id.left);
        // Previous sets both flags before leaving so the old countdown stops, then speaks pausa
        // plus the current title and shows ExercisePauseFragment6.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true)) {
                    String initText = getResources().getString(R.string.pausa);
                    speechPlayer.speak(initText + title);
                }
                showFragment(new ExercisePauseFragment6());
            }
        });

        ImageView right = rootView.findViewById(R.id.right);
        // Next leaves the same way as a finished countdown, to PauseFragment2 with pausa plus the
        // next title spoken, but without the beep and without clearing the bar.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true)) {
                    String initText = getResources().getString(R.string.pausa);
                    speechPlayer.speak(initText + instruction);
                }
                showFragment(new PauseFragment2());
            }
        });


        // Set progressBar and timer
        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotating 180 degrees flips the bar, so it drains from the other end as the percentage
        // falls from 100 toward 0.
        progressBar.setRotation(180);
        // progressBar and timerView are assigned after the listeners are registered but before the
        // first timer starts, so tick callbacks always find them set.
        timerView = rootView.findViewById(R.id.timer);

        // TextToSpeech engine
        speechPlayer = new TtsSpeaker();
        // Created here, after the listeners that use it have been registered; those listeners read
        // speechPlayer when they run, so they see this instance.
        speechPlayer.init(getContext());

        // Initialize timer
        countdownTimer = new CountdownTimer(exerciseSeconds * 1000, 100) {
            // The first countdown lasts exerciseSeconds * 1000 ms (30 gives 30000) with 100 ms
            // ticks. The product is int arithmetic, so values above about 2147483 seconds
            // overflow. Its callbacks repeat the resume timer's logic and must stay in step with
            // it.
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    this.cancel();
                } else {
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (exerciseSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                advanceToNext();
            }
        }.start();
        return rootView;
    }

    /**
     * Leaving the screen raises paused, so the countdown stops on its next tick; it is not resumed
     * automatically.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.gifView.stopAnimation();
        this.paused = true;
    }

    @Override
    public void onStart() {
        // Restarts only the GIF; paused stays true after a pause, so the countdown waits for the
        // resume button.
        super.onStart();
        this.gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the GIF once the fragment is no longer visible, without touching the timer flags.
        this.gifView.stopAnimation();
    }


    // Function to show the next fragment
    public void showFragment(Fragment fragment) {
        // Replaces whatever occupies content_main in the parent manager with the given fragment.
        // commit() schedules the transaction rather than running it at once, which is why the
        // flags, not this call, are what stop the countdown callbacks.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
