/*
 * Shows a rest screen between two exercises. It picks one of the classes Dia01 to Dia28 from flags
 * in the "EstPlan4" preferences, shows the next exercise's title and gif, and parses the rest
 * length. It then runs a countdown that moves to ExerciseFragment6 when it reaches zero. Pause,
 * info, both arrows and onPause set the paused or skipped flags, which make the running countdown
 * cancel itself on its next tick. Continue builds a new countdown from remainingMillis. Spoken and
 * beep feedback depend on the "voz" and "pito" keys in the default preferences, and one TtsSpeaker
 * serves every handler.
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

import app.exercise12.ExerciseFragment5;
import app.exercise12.ExerciseFragment6;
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

public class ExercisePauseFragment3 extends Fragment {

    /**
     * Rest length as text, parsed into durationSeconds in onCreateView. Being static, it is shared
     * by all instances and keeps the last value any instance assigned.
     */
    public static String durationText;
    /**
     * Filled from the chosen Dia class in onCreateView. The arrow handlers speak
     * previousExerciseName and title, and the info handler passes the rest on to DetailActCls.
     */
    String title, description,gifPath, videoPath, previousExerciseName;

    /**
     * Created and initialised once per view in onCreateView, then used by every click handler and
     * by the first countdown's onFinish.
     */
    private TtsSpeaker speechHelper = null;
    private GifImageView gifView;
    private TextView timerText;

    /**
     * Set by the pause, info and arrow buttons and by onPause, and cleared only by continue. While
     * it is true, a countdown cancels on its next tick and onFinish does nothing.
     */
    private boolean paused = false;

    private SharedPreferences prefs;
    private int durationSeconds;

    /**
     * Set only by the two arrows and cleared only by continue. Like paused, it stops the
     * countdown, so the timer cannot navigate again after an arrow has already done so.
     */
    private boolean skipped = false; //Para saber si se pulso SIGUIENTE o ANTERIOR
    /**
     * Holds the most recently started countdown, so that continue can cancel it before starting a
     * replacement.
     */
    private CountdownTimer countdownTimer;

    private ProgressBar progressBar;

    /**
     * Stays 0 until the first tick runs, so a continue pressed before any tick starts a countdown
     * of 0 ms.
     */
    private long remainingMillis = 0;  //para savir el frame en el cual se debe seguir ejecutando.

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // These private preferences hold one "diaNN" flag for each of Dia01 to Dia28. Only dia01
        // defaults to true, so Dia01 is used when nothing has been saved.
        SharedPreferences save = this.getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);

        // Each flag is read once into a one-element array. The chain below tests them from 01
        // upward and takes the first true one, so while dia01 is true, Dia01 wins even if a later
        // flag is also set.
        boolean[] di01 = {save.getBoolean("dia01", true)};
        boolean[] di02 = {save.getBoolean("dia02", false)};
        boolean[] di03 = {save.getBoolean("dia03", false)};
        boolean[] di04 = {save.getBoolean("dia04", false)};
        boolean[] di05 = {save.getBoolean("dia05", false)};
        boolean[] di06 = {save.getBoolean("dia06", false)};
        boolean[] di07 = {save.getBoolean("dia07", false)};
        boolean[] di08 = {save.getBoolean("dia08", false)};
        boolean[] di09 = {save.getBoolean("dia09", false)};
        boolean[] di10 = {save.getBoolean("dia10", false)};
        boolean[] di11 = {save.getBoolean("dia11", false)};
        boolean[] di12 = {save.getBoolean("dia12", false)};
        boolean[] di13 = {save.getBoolean("dia13", false)};
        boolean[] di14 = {save.getBoolean("dia14", false)};
        boolean[] di15 = {save.getBoolean("dia15", false)};
        boolean[] di16 = {save.getBoolean("dia16", false)};
        boolean[] di17 = {save.getBoolean("dia17", false)};
        boolean[] di18 = {save.getBoolean("dia18", false)};
        boolean[] di19 = {save.getBoolean("dia19", false)};
        boolean[] di20 = {save.getBoolean("dia20", false)};
        boolean[] di21 = {save.getBoolean("dia21", false)};
        boolean[] di22 = {save.getBoolean("dia22", false)};
        boolean[] di23 = {save.getBoolean("dia23", false)};
        boolean[] di24 = {save.getBoolean("dia24", false)};
        boolean[] di25 = {save.getBoolean("dia25", false)};
        boolean[] di26 = {save.getBoolean("dia26", false)};
        boolean[] di27 = {save.getBoolean("dia27", false)};
        boolean[] di28 = {save.getBoolean("dia28", false)};

        // Each branch takes, from its Dia class, the title of the exercise before this rest, plus
        // the title, description, gif, video and rest text of the exercise after it. If no flag is
        // true, nothing is assigned: the instance fields stay null and the static durationText
        // keeps whatever an earlier instance left.
        if (di01[0]) {
            previousExerciseName = Dia01.title13; //Titulo del ejercicio anterior
            title = Dia01.title14;  //Titulo del siguiente ejercido
            description = Dia01.desc14;
            gifPath = Dia01.gif14;
            videoPath = Dia01.video14;
            durationText = Dia01.restSeconds;
        }else if (di02[0]) {
            previousExerciseName = Dia02.title13; //Titulo del ejercicio anterior
            title = Dia02.title14;  //Titulo del siguiente ejercido
            description = Dia02.desc14;
            gifPath = Dia02.gif14;
            videoPath = Dia02.video14;
            durationText = Dia02.restSecs;
        }else if (di03[0]) {
            previousExerciseName = Dia03.exercise13Title; //Titulo del ejercicio anterior
            title = Dia03.exercise14Title;  //Titulo del siguiente ejercido
            description = Dia03.exercise14Desc;
            gifPath = Dia03.exercise14Gif;
            videoPath = Dia03.exercise14Video;
            durationText = Dia03.restSeconds;
        }else if (di04[0]) {
            previousExerciseName = Dia04.exercise13Title; //Titulo del ejercicio anterior
            title = Dia04.exercise14Title;  //Titulo del siguiente ejercido
            description = Dia04.exercise14Desc;
            gifPath = Dia04.exercise14Gif;
            videoPath = Dia04.exercise14Video;
            durationText = Dia04.restSeconds;
        }else if (di05[0]) {
            previousExerciseName = Dia05.exerciseName13; //Titulo del ejercicio anterior
            title = Dia05.exerciseName14;  //Titulo del siguiente ejercido
            description = Dia05.exerciseDesc14;
            gifPath = Dia05.gifUrl14;
            videoPath = Dia05.videoUrl14;
            durationText = Dia05.restSeconds;
        }else if (di06[0]) {
            previousExerciseName = Dia06.exerciseTitle13; //Titulo del ejercicio anterior
            title = Dia06.exerciseTitle14;  //Titulo del siguiente ejercido
            description = Dia06.exerciseDesc14;
            gifPath = Dia06.exerciseGif14;
            videoPath = Dia06.exerciseVideo14;
            durationText = Dia06.restSecs;
        }else if (di07[0]) {
            previousExerciseName = Dia07.title13; //Titulo del ejercicio anterior
            title = Dia07.title14;  //Titulo del siguiente ejercido
            description = Dia07.desc14;
            gifPath = Dia07.gifUrl14;
            videoPath = Dia07.videoUrl14;
            durationText = Dia07.restSeconds;
        }else if (di08[0]) {
            previousExerciseName = Dia08.title13; //Titulo del ejercicio anterior
            title = Dia08.title14;  //Titulo del siguiente ejercido
            description = Dia08.desc14;
            gifPath = Dia08.gif14Url;
            videoPath = Dia08.video14Url;
            durationText = Dia08.restSeconds;
        }else if (di09[0]) {
            previousExerciseName = Dia09.exerciseTitle13; //Titulo del ejercicio anterior
            title = Dia09.exerciseTitle14;  //Titulo del siguiente ejercido
            description = Dia09.exerciseDesc14;
            gifPath = Dia09.gifUrl14;
            videoPath = Dia09.videoUrl14;
            durationText = Dia09.restSeconds;
        }else if (di10[0]) {
            previousExerciseName = Dia10.exerciseTitle13; //Titulo del ejercicio anterior
            title = Dia10.exerciseTitle14;  //Titulo del siguiente ejercido
            description = Dia10.exerciseDesc14;
            gifPath = Dia10.exerciseGif14;
            videoPath = Dia10.exerciseVideo14;
            durationText = Dia10.restSeconds;
        }else if (di11[0]) {
            previousExerciseName = Dia11.title13; //Titulo del ejercicio anterior
            title = Dia11.title14;  //Titulo del siguiente ejercido
            description = Dia11.desc14;
            gifPath = Dia11.gifUrl14;
            videoPath = Dia11.videoUrl14;
            durationText = Dia11.restSeconds;
        }else if (di12[0]) {
            previousExerciseName = Dia12.title13; //Titulo del ejercicio anterior
            title = Dia12.title14;  //Titulo del siguiente ejercido
            description = Dia12.desc14;
            gifPath = Dia12.gifUrl14;
            videoPath = Dia12.videoUrl14;
            durationText = Dia12.restSeconds;
        }else if (di13[0]) {
            previousExerciseName = Dia13.exerciseTitle132; //Titulo del ejercicio anterior
            title = Dia13.exerciseTitle142;  //Titulo del siguiente ejercido
            description = Dia13.exerciseDesc15;
            gifPath = Dia13.exerciseTitle15;
            videoPath = Dia13.exerciseVideo14;
            durationText = Dia13.restSeconds;
        }else if (di14[0]) {
            previousExerciseName = Dia14.exercise13Title; //Titulo del ejercicio anterior
            title = Dia14.exercise14Title;  //Titulo del siguiente ejercido
            description = Dia14.exercise14Desc;
            gifPath = Dia14.exercise14Gif;
            videoPath = Dia14.exercise14Video;
            durationText = Dia14.restSeconds;
        }else if (di15[0]) {
            previousExerciseName = Dia15.titleExercise13; //Titulo del ejercicio anterior
            title = Dia15.titleExercise14;  //Titulo del siguiente ejercido
            description = Dia15.descExercise14;
            gifPath = Dia15.gifExercise14;
            videoPath = Dia15.videoExercise14;
            durationText = Dia15.restSeconds;
        }else if (di16[0]) {
            previousExerciseName = Dia16.title13; //Titulo del ejercicio anterior
            title = Dia16.title14;  //Titulo del siguiente ejercido
            description = Dia16.desc14;
            gifPath = Dia16.gif14;
            videoPath = Dia16.video14;
            durationText = Dia16.restSeconds;
        }else if (di17[0]) {
            previousExerciseName = Dia17.exercise13Title; //Titulo del ejercicio anterior
            title = Dia17.exercise14Title;  //Titulo del siguiente ejercido
            description = Dia17.exercise14Desc;
            gifPath = Dia17.exercise14Gif;
            videoPath = Dia17.exercise14Video;
            durationText = Dia17.restSeconds;
        }else if (di18[0]) {
            previousExerciseName = Dia18.title13; //Titulo del ejercicio anterior
            title = Dia18.title14;  //Titulo del siguiente ejercido
            description = Dia18.desc14;
            gifPath = Dia18.gifUrl14;
            videoPath = Dia18.videoUrl14;
            durationText = Dia18.restSeconds;
        }else if (di19[0]) {
            previousExerciseName = Dia19.nombreEjer13; //Titulo del ejercicio anterior
            title = Dia19.nombreEjer14;  //Titulo del siguiente ejercido
            description = Dia19.descripcion14;
            gifPath = Dia19.gif14;
            videoPath = Dia19.video14;
            durationText = Dia19.tiempo_pausa;
        }else if (di20[0]) {
            // Dia20 supplies this pair through members numbered 72 and 73 rather than 13 and 14.
            previousExerciseName = Dia20.title72; //Titulo del ejercicio anterior
            title = Dia20.title73;  //Titulo del siguiente ejercido
            description = Dia20.desc73;
            gifPath = Dia20.gif73;
            videoPath = Dia20.video73;
            durationText = Dia20.timeRest;
        }else if (di21[0]) {
            previousExerciseName = Dia21.title13; //Titulo del ejercicio anterior
            title = Dia21.title14;  //Titulo del siguiente ejercido
            description = Dia21.desc14;
            gifPath = Dia21.gif14;
            videoPath = Dia21.video14;
            durationText = Dia21.restSeconds;
        }else if (di22[0]) {
            previousExerciseName = Dia22.t13; //Titulo del ejercicio anterior
            title = Dia22.t14;  //Titulo del siguiente ejercido
            description = Dia22.desc14;
            gifPath = Dia22.gif14;
            videoPath = Dia22.video14;
            durationText = Dia22.T;
        }else if (di23[0]) {
            previousExerciseName = Dia23.exerciseTitle13; //Titulo del ejercicio anterior
            title = Dia23.exerciseTitle14;  //Titulo del siguiente ejercido
            description = Dia23.exerciseDesc14;
            gifPath = Dia23.exerciseGif14;
            videoPath = Dia23.exerciseVideo14;
            durationText = Dia23.restSeconds;
        }else if (di24[0]) {
            previousExerciseName = Dia24.exercise13Title; //Titulo del ejercicio anterior
            title = Dia24.exercise14Title;  //Titulo del siguiente ejercido
            description = Dia24.exercise14Desc;
            gifPath = Dia24.exercise14Gif;
            videoPath = Dia24.exercise14Video;
            durationText = Dia24.secondsPerRest;
        }else if (di25[0]) {
            previousExerciseName = Dia25.title13; //Titulo del ejercicio anterior
            title = Dia25.title14;  //Titulo del siguiente ejercido
            description = Dia25.desc14;
            gifPath = Dia25.gifUrl14;
            videoPath = Dia25.videoUrl14;
            durationText = Dia25.restSeconds;
        }else if (di26[0]) {
            previousExerciseName = Dia26.exerciseTitle13; //Titulo del ejercicio anterior
            title = Dia26.exerciseTitle14;  //Titulo del siguiente ejercido
            description = Dia26.exerciseDesc14;
            gifPath = Dia26.gifUrl14;
            videoPath = Dia26.videoUrl14;
            durationText = Dia26.restSeconds;
        }else if (di27[0]) {
            previousExerciseName = Dia27.title13; //Titulo del ejercicio anterior
            title = Dia27.title14;  //Titulo del siguiente ejercido
            description = Dia27.description14;
            gifPath = Dia27.gifUrl14;
            videoPath = Dia27.videoUrl14;
            durationText = Dia27.restSeconds;
        }else if (di28[0]) {
            // Dia28 supplies this pair through members numbered 12 and 13.
            previousExerciseName = Dia28.exercise12Title; //Titulo del ejercicio anterior
            title = Dia28.exercise13Title;  //Titulo del siguiente ejercido
            description = Dia28.exercise13Desc;
            gifPath = Dia28.exercise13Gif;
            videoPath = Dia28.exercise13Video;
            durationText = Dia28.restSeconds;
        }

        //titulo
        TextView textTitle = view.findViewById(R.id.titulo);
        // Shows the upcoming exercise's title, which is also what the right arrow and the first
        // countdown's finish announce.
        textTitle.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // The upcoming exercise's gif goes into gifView. The pause and info handlers, onPause and
        // onStop later stop its animation, and continue and onStart start it again.
        ImageLoader.with(this).load(gifPath).into(gifView);

        ImageView ejercicio14 = view.findViewById(R.id.ejer14);
        ejercicio14.setImageResource(R.drawable.ic_ejercicios);
        // With SRC_IN the icon keeps its shape but is painted entirely in color_rojo_dark.
        ejercicio14.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The value is in pixels and is written into the existing layout params before the first
        // layout pass.
        ejercicio14.getLayoutParams().height = 100;

        // These locals are captured by the info listener below, so the detail screen receives the
        // values chosen above.
        String titulo = title;
        String desc = description;
        String gifUrl = gifPath;
        String videoUrl = videoPath;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping here also pauses the countdown, and coming back from DetailActCls does
                // not resume it: only continue clears paused.
                gifView.stopAnimation();
                paused = true;

                // DetailActCls receives the exercise under the extras keys "titulo", "desc", "gif"
                // and "video".
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });

        //Prepararse----------------
        TextView textLabel = view.findViewById(R.id.textPausa);
        textLabel.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // durationText must be a plain integer string: "30" gives 30. A null, empty or non-numeric
        // value throws NumberFormatException here and the view is never returned.
        durationSeconds = Integer.parseInt(durationText);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, the bar is drawn mirrored, so it empties toward the opposite side
        // as progress falls.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // The product is computed in int and then widened to long: "30" gives 30000 ms.
        long timerDurationMillis = durationSeconds * 1000;

        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                // Speech is on unless "voz" has been saved as false.
                if (prefs.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(mensaje);
                }
            }
        });

        ImageView left = view.findViewById(R.id.left); //atras
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before leaving, so the running countdown cancels on its next
                // tick and its onFinish returns early instead of replacing the fragment a second
                // time.
                paused = true;
                skipped = true;

                //Titulo del ejercicio anterior
                if (prefs.getBoolean("voz", true)) {
                    // Announces the exercise that came before this rest, which is the one being
                    // returned to.
                    String mensaje = previousExerciseName;
                    speechHelper.speak(mensaje);
                }
                // Replaces this screen with ExerciseFragment5, the step before the rest.
                showFragment(new ExerciseFragment5());
            }
        });

        ImageView right = view.findViewById(R.id.right); //adelante
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;

                //Titulo del siguiente ejercicio
                if (prefs.getBoolean("voz", true)) {
                    // Announces the upcoming exercise, the same title shown on this screen.
                    String mensaje = title;
                    speechHelper.speak(mensaje);
                }
                // This is the same fragment the countdown opens when it ends normally.
                showFragment(new ExerciseFragment6());
            }
        });

        //Retomar (Continuar/Resumir/weiter)----------
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    // The sn_weiter string is the spoken cue that the rest is resuming.
                    String mensaje = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(mensaje);
                }

                // Both flags are cleared before the new countdown starts, otherwise its first tick
                // would see them and cancel it straight away.
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // Each press of continue starts a fresh countdown from the remaining time. The
                // earlier one, kept in countdownTimer, is cancelled first.
                long millisTo = remainingMillis;

                if (countdownTimer != null) countdownTimer.cancel();
                // The new countdown covers only the time left: a pause with 12400 ms remaining
                // restarts from 12400 ms, not from the full rest.
                countdownTimer = new CountdownTimer(millisTo, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pause and skip do not cancel it from outside. Setting paused or skipped
                        // makes it cancel itself on its next tick, up to 100 ms later, and
                        // remainingMillis keeps the last value shown.
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // The remaining time is scaled against the full rest: with 30 seconds
                            // and 15000 ms left, 15000 / 300 gives 50, and the full 30000 ms gives
                            // 100. durationSeconds must not be zero, or this division throws
                            // ArithmeticException.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);

                            remainingMillis = millisUntilFinished;
                        } else {
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first countdown's finish, this one goes straight to
                        // ExerciseFragment6 with no beep, no speech and no progress reset.
                        if (paused || skipped) return;
                        //Continuar con siguiente ejercicio
                        showFragment(new ExerciseFragment6());
                    }
                }.start();
            }
        });

        // The first countdown starts at once as the view is built, runs for the whole rest and
        // ticks every 100 ms. It is stored in countdownTimer so that continue can cancel it.
        countdownTimer = new CountdownTimer(timerDurationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    // The displayed seconds are truncated: 2999 ms left shows "2".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    // It is updated only on ticks that ran unpaused, so continue resumes from the
                    // last value shown.
                    remainingMillis = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // After a pause or an arrow press, the finish does nothing. The arrows have
                // already navigated, and a pause leaves the screen in place.
                if (paused || skipped) return;
                // The beep plays unless "pito" has been saved as false.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    // Announces the exercise that the next fragment starts.
                    String mensaje = title;
                    speechHelper.speak(mensaje);
                }

                // The last tick's value can still be above zero, for example 90 ms left on a
                // 1-second rest gives 9, so the bar is emptied explicitly.
                progressBar.setProgress(0);
                showFragment(new ExerciseFragment6());
            }
        }.start();

        return view;
    }

    /**
     * Setting paused here stops the countdown, and only the continue button clears it. So onStart
     * restarts the gif but does not resume the timer.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * This runs after onCreateView on first display and again when returning from another activity
     * such as DetailActCls. The gif restarts, but the countdown stays stopped if paused was set.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    /**
     * Unlike onPause, this leaves paused untouched, so a running countdown keeps going.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Used by both arrows and by both countdowns' onFinish. The new fragment takes the place of
     * this one in R.id.content_main of the parent fragment manager.
     */
    public void showFragment(Fragment fragment) {
        final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        // commit() schedules the replacement rather than performing it immediately. The
        // transaction runs later on the main thread, after the calling handler has returned.
        transaction.commit();
    }
}
