/*
 * Shows a timed rest screen for one exercise of a 28-day plan, then moves to the next exercise
 * fragment. onCreateView reads per-day flags from the "EstPlan4" preferences and takes the first
 * enabled day's static fields for the title, description, GIF, video, rest seconds and the name
 * used by the left button. It then fills the views and starts a countdown. The countdown and the
 * buttons share the paused and skipped flags and remainingMillis: a tick that finds either flag
 * set cancels its timer, and "continue" builds a new timer from the last recorded remaining time.
 * ExerciseFragment15 replaces this fragment when a countdown ends with neither flag set or the
 * right button is pressed; the left button shows ExerciseFragment14.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise12.ExerciseFragment14;
import app.exercise12.ExerciseFragment15;

import app.sound.AlertSound;

import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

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
 * Takes no fragment arguments. All input comes from shared preferences and the day classes' static
 * fields, and voice and beep cues follow the "voz" and "pito" flags in the default preferences.
 */
public class ExercisePauseFragment9 extends Fragment {
    private ProgressBar progressBar;
    private TextView timerView;

    //text to speech TTS
    private TtsSpeaker speaker = null;

    /**
     * Set by the pause, info and arrow buttons and by onPause. Each countdown checks it on every
     * tick and in onFinish, so setting it stops the timer on its next tick rather than at once.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons, which navigate themselves. It keeps a cancelled countdown's
     * onFinish from also calling showFragment; continue clears it.
     */
    private boolean skipped = false;
    /**
     * Holds the latest countdown. Continue cancels the one stored here before storing its
     * replacement.
     */
    private CountdownTimer countdownTimer;

    /**
     * Rest length parsed from durationText. Both timers also use it as the base of the progress
     * percentage.
     */
    private int durationSeconds;

    // Para guardar el tiempo restante
    private long remainingMillis = 0;

    /**
     * Default shared preferences, read for the "voz" and "pito" flags. Assigned in onCreateView
     * before any listener or timer can read it.
     */
    private SharedPreferences preferences;

    /**
     * Static, so every instance shares it and it keeps the last value assigned. It must hold a
     * decimal integer string, because onCreateView passes it to Integer.parseInt, which throws
     * NumberFormatException otherwise.
     */
    public static String durationText;
    /**
     * Filled by the day branch in onCreateView. previousName is spoken by the left button; title
     * is spoken by the right button and when the main countdown ends.
     */
    String title, description, gifUrl, videoUrl, previousName;

      /**
       * The animation is stopped by the pause and info buttons, onPause and onStop, and restarted
       * by continue and onStart.
       */
      private GifImageView gifView;  // Para controlar el GIF

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Per-plan preferences with one enabled flag per day. getActivity() must be non-null at
        // this point.
        final SharedPreferences preferencias = getActivity().getSharedPreferences("EstPlan4",Context.MODE_PRIVATE);

        //Recuperamos las preferencias
        final boolean[] activadoDia01 = {preferencias.getBoolean("dia01", true)};
        // Only dia01 defaults to true, so when its key is absent day 1 is chosen even if a later
        // day flag is set. Each one-element array is read only at index 0.
        final boolean[] activadoDia02 = {preferencias.getBoolean("dia02", false)};
        final boolean[] activadoDia03 = {preferencias.getBoolean("dia03", false)};
        final boolean[] activadoDia04 = {preferencias.getBoolean("dia04", false)};
        final boolean[] activadoDia05 = {preferencias.getBoolean("dia05", false)};
        final boolean[] activadoDia06 = {preferencias.getBoolean("dia06", false)};
        final boolean[] activadoDia07 = {preferencias.getBoolean("dia07", false)};
        final boolean[] activadoDia08 = {preferencias.getBoolean("dia08", false)};
        final boolean[] activadoDia09 = {preferencias.getBoolean("dia09", false)};

        final boolean[] activadoDia10 = {preferencias.getBoolean("dia10", false)};
        final boolean[] activadoDia11 = {preferencias.getBoolean("dia11", false)};
        final boolean[] activadoDia12 = {preferencias.getBoolean("dia12", false)};
        final boolean[] activadoDia13 = {preferencias.getBoolean("dia13", false)};
        final boolean[] activadoDia14 = {preferencias.getBoolean("dia14", false)};
        final boolean[] activadoDia15 = {preferencias.getBoolean("dia15", false)};
        final boolean[] activadoDia16 = {preferencias.getBoolean("dia16", false)};
        final boolean[] activadoDia17 = {preferencias.getBoolean("dia17", false)};
        final boolean[] activadoDia18 = {preferencias.getBoolean("dia18", false)};
        final boolean[] activadoDia19 = {preferencias.getBoolean("dia19", false)};
        final boolean[] activadoDia20 = {preferencias.getBoolean("dia20", false)};
        final boolean[] activadoDia21 = {preferencias.getBoolean("dia21", false)};
        final boolean[] activadoDia22 = {preferencias.getBoolean("dia22", false)};
        final boolean[] activadoDia23 = {preferencias.getBoolean("dia23", false)};
        final boolean[] activadoDia24 = {preferencias.getBoolean("dia24", false)};
        final boolean[] activadoDia25 = {preferencias.getBoolean("dia25", false)};
        final boolean[] activadoDia26 = {preferencias.getBoolean("dia26", false)};
        final boolean[] activadoDia27 = {preferencias.getBoolean("dia27", false)};
        final boolean[] activadoDia28 = {preferencias.getBoolean("dia28", false)};


        // The chain picks the first day whose flag is true, from day 1 to 28, so when several are
        // set the lowest day wins: dia03 and dia07 both true selects Dia03. Each day class names
        // its fields differently, so a new day needs its five exercise fields and its rest field
        // mapped here. If no flag is true, the instance fields stay null and durationText keeps
        // whatever an earlier instance assigned.
        if (activadoDia01[0]) {
            previousName = Dia01.title08;
            title = Dia01.title09;
            description = Dia01.desc09;
            gifUrl = Dia01.gif09;
            videoUrl = Dia01.video09;
            durationText = Dia01.restSeconds;
        } else if (activadoDia02[0]) {
            previousName = Dia02.title08;

            title = Dia02.title09;
            description = Dia02.desc09;
            gifUrl = Dia02.gif09;
            videoUrl = Dia02.video09;
            durationText = Dia02.restSecs;
        } else if (activadoDia03[0]) {
            previousName = Dia03.exercise8Title;

            title = Dia03.exercise9Title;
            description = Dia03.exercise9Desc;
            gifUrl = Dia03.exercise9Gif;
            videoUrl = Dia03.exercise9Video;
            durationText = Dia03.restSeconds;
        } else if (activadoDia04[0]) {
            previousName = Dia04.exercise8Title;

            title = Dia04.exercise9Title;
            description = Dia04.exercise9Desc;
            gifUrl = Dia04.exercise9Gif;
            videoUrl = Dia04.exercise9Video;
            durationText = Dia04.restSeconds;
        } else if (activadoDia05[0]) {
            previousName = Dia05.exerciseName08;

            title = Dia05.exerciseName09;
            description = Dia05.exerciseDesc09;
            gifUrl = Dia05.gifUrl09;
            videoUrl = Dia05.videoUrl09;
            durationText = Dia05.restSeconds;
        } else if (activadoDia06[0]) {
            previousName = Dia06.exerciseTitle08;

            title = Dia06.exerciseTitle09;
            description = Dia06.exerciseDesc09;
            gifUrl = Dia06.exerciseGif09;
            videoUrl = Dia06.exerciseVideo09;
            durationText = Dia06.restSecs;
        } else if (activadoDia07[0]) {
            previousName = Dia07.title08;

            title = Dia07.title09;
            description = Dia07.desc09;
            gifUrl = Dia07.gifUrl09;
            videoUrl = Dia07.videoUrl09;
            durationText = Dia07.restSeconds;
        } else if (activadoDia08[0]) {
            previousName = Dia08.title08;

            title = Dia08.title09;
            description = Dia08.desc09;
            gifUrl = Dia08.gif09Url;
            videoUrl = Dia08.video09Url;
            durationText = Dia08.restSeconds;
        } else if (activadoDia09[0]) {
            previousName = Dia09.exerciseTitle08;

            title = Dia09.exerciseTitle09;
            description = Dia09.exerciseDesc09;
            gifUrl = Dia09.gifUrl09;
            videoUrl = Dia09.videoUrl09;
            durationText = Dia09.restSeconds;
        } else if (activadoDia10[0]) {
            previousName = Dia10.exerciseTitle8;

            title = Dia10.exerciseTitle9;
            description = Dia10.exerciseDesc9;
            gifUrl = Dia10.exerciseGif9;
            videoUrl = Dia10.exerciseVideo9;
            durationText = Dia10.restSeconds;
        } else if (activadoDia11[0]) {
            previousName = Dia11.title08;

            title = Dia11.title09;
            description = Dia11.desc09;
            gifUrl = Dia11.gifUrl09;
            videoUrl = Dia11.videoUrl09;
            durationText = Dia11.restSeconds;
        } else if (activadoDia12[0]) {
            previousName = Dia12.title08;

            title = Dia12.title09;
            description = Dia12.desc09;
            gifUrl = Dia12.gifUrl09;
            videoUrl = Dia12.videoUrl09;
            durationText = Dia12.restSeconds;
        } else if (activadoDia13[0]) {
            previousName = Dia13.exerciseTitle82;

            title = Dia13.exerciseTitle92;
            description = Dia13.exerciseDesc10;
            gifUrl = Dia13.exerciseTitle10;
            videoUrl = Dia13.exerciseVideo9;
            durationText = Dia13.restSeconds;
        } else if (activadoDia14[0]) {
            previousName = Dia14.exercise8Title;

            title = Dia14.exercise9Title;
            description = Dia14.exercise9Desc;
            gifUrl = Dia14.exercise9Gif;
            videoUrl = Dia14.exercise9Video;
            durationText = Dia14.restSeconds;
        } else if (activadoDia15[0]) {
            previousName = Dia15.titleExercise08;

            title = Dia15.titleExercise09;
            description = Dia15.descExercise09;
            gifUrl = Dia15.gifExercise09;
            videoUrl = Dia15.videoExercise09;
            durationText = Dia15.restSeconds;
        } else if (activadoDia16[0]) {
            previousName = Dia16.title08;

            title = Dia16.title09;
            description = Dia16.desc09;
            gifUrl = Dia16.gif09;
            videoUrl = Dia16.video09;
            durationText = Dia16.restSeconds;
        } else if (activadoDia17[0]) {
            previousName = Dia17.exercise8Title;

            title = Dia17.exercise9Title;
            description = Dia17.exercise9Desc;
            gifUrl = Dia17.exercise9Gif;
            videoUrl = Dia17.exercise9Video;
            durationText = Dia17.restSeconds;
        } else if (activadoDia18[0]) {
            previousName = Dia18.title08;

            title = Dia18.title09;
            description = Dia18.desc09;
            gifUrl = Dia18.gifUrl09;
            videoUrl = Dia18.videoUrl09;
            durationText = Dia18.restSeconds;
        } else if (activadoDia19[0]) {
            previousName = Dia19.nombreEjer08;

            title = Dia19.nombreEjer09;
            description = Dia19.descripcion09;
            gifUrl = Dia19.gif09;
            videoUrl = Dia19.video09;
            durationText = Dia19.tiempo_pausa;
        } else if (activadoDia20[0]) {
            previousName = Dia20.title40;

            title = Dia20.title45;
            description = Dia20.desc45;
            gifUrl = Dia20.gif45;
            videoUrl = Dia20.video45;
            durationText = Dia20.timeRest;
        } else if (activadoDia21[0]) {
            previousName = Dia21.title08;

            title = Dia21.title09;
            description = Dia21.desc09;
            gifUrl = Dia21.gif09;
            videoUrl = Dia21.video09;
            durationText = Dia21.restSeconds;
        } else if (activadoDia22[0]) {
            previousName = Dia22.t8;

            title = Dia22.t9;
            description = Dia22.desc9;
            gifUrl = Dia22.gif9;
            videoUrl = Dia22.video9;
            durationText = Dia22.T;
        } else if (activadoDia23[0]) {
            previousName = Dia23.exerciseTitle08;

            title = Dia23.exerciseTitle09;
            description = Dia23.exerciseDesc09;
            gifUrl = Dia23.exerciseGif09;
            videoUrl = Dia23.exerciseVideo09;
            durationText = Dia23.restSeconds;
        } else if (activadoDia24[0]) {
            previousName = Dia24.exercise8Title;

            title = Dia24.exercise9Title;
            description = Dia24.exercise9Desc;
            gifUrl = Dia24.exercise9Gif;
            videoUrl = Dia24.exercise9Video;
            durationText = Dia24.secondsPerRest;
        } else if (activadoDia25[0]) {
            previousName = Dia25.title8;

            title = Dia25.title9;
            description = Dia25.desc9;
            gifUrl = Dia25.gifUrl9;
            videoUrl = Dia25.videoUrl9_;
            durationText = Dia25.restSeconds;
        } else if (activadoDia26[0]) {
            previousName = Dia26.exerciseTitle08;

            title = Dia26.exerciseTitle09;
            description = Dia26.exerciseDesc09;
            gifUrl = Dia26.gifUrl09;
            videoUrl = Dia26.videoUrl09;
            durationText = Dia26.restSeconds;
        } else if (activadoDia27[0]) {
            previousName = Dia27.title8;

            title = Dia27.title9;
            description = Dia27.description9;
            gifUrl = Dia27.gifUrl9;
            videoUrl = Dia27.videoUrl9;
            durationText = Dia27.restSeconds;
        } else if (activadoDia28[0]) {
            previousName = Dia28.exercise07Title;

            title = Dia28.exercise08Title;
            description = Dia28.exercise08Desc;
            gifUrl = Dia28.exercise08Gif;
            videoUrl = Dia28.exercise08Video;
            durationText = Dia28.restSeconds;
        }



        TextView tituloEjercicio = v.findViewById(R.id.titulo);
        tituloEjercicio.setText(title);
         gifView = v.findViewById(R.id.gifImageView);
        // Glide loads the GIF URL asynchronously into gifView, and with(this) ties the request to
        // this fragment's lifecycle.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);
        ImageView ejercicio = v.findViewById(R.id.ejer9);
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and fills it with the dark red color.
        ejercicio.setColorFilter(androidx.core.content.ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Height is in pixels. It is set before the first layout pass, so the view is measured at
        // this size.
        ejercicio.getLayoutParams().height = 100;

        LinearLayout info = v.findViewById(R.id.info);

                // Snapshots of the chosen strings for the info listener, so the detail screen gets
                // exactly the values picked in this call.
                final String titleCopy = title;
                final String descriptionCopy = description;
                final String gifUrlCopy = gifUrl;
                final String videoUrlCopy = videoUrl;

                //open the exercise details
                info.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // Opening details stops the GIF and sets paused. The countdown then
                        // cancels on its next tick and stays stopped after returning until
                        // continue is pressed.
                        gifView.stopAnimation();
                        paused = true;

                        Intent intent = new Intent(getContext(), DetailActCls.class);

                        // The detail activity receives the four snapshotted strings under these
                        // extra keys.
                        intent.putExtra("titulo", titleCopy);
                        intent.putExtra("desc", descriptionCopy);
                        intent.putExtra("gif", gifUrlCopy);
                        intent.putExtra("video", videoUrlCopy);

                        startActivity(intent);

                    }
                });

                TextView textox = v.findViewById(R.id.textPausa);
                textox.setText(R.string.preparate);

                //creation of the shared preference object
                preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

                // Parsed once here. For example, "30" gives 30 seconds and therefore a 30000 ms
                // countdown.
                durationSeconds = Integer.parseInt(durationText);    // durationText holds the rest duration in seconds

                progressBar = v.findViewById(R.id.progressBar);
                // Rotated 180 degrees, so the bar is drawn from the opposite end as progress falls
                // toward zero.
                progressBar.setRotation(180);
                timerView = v.findViewById(R.id.timer);   //timer TextView

                /*Instantiates a new TtsSpeaker class*/
                speaker = new TtsSpeaker();
                speaker.init(getContext());

                // The multiplication is done in int before widening to long, so durationSeconds
                // must stay at or below 2147483 or the product overflows.
                long totalMillis = durationSeconds * 1000;

                //positive button to pause timer
                ImageView pause = v.findViewById(R.id.pausa);
                pause.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // to Pause gif
                        gifView.stopAnimation();

                         // The timer is not cancelled here. Its next tick sees the flag and
                         // cancels itself, and remainingMillis keeps the last recorded tick for
                         // continue.
                         paused = true;

                        if (preferences.getBoolean("voz", true)) {
                            String text = getResources().getString(R.string.sn_pause);
                            speaker.speak(text);
                        }
                    }
                });

                //positive button to move to previous fragment
                ImageView izquierda = v.findViewById(R.id.left);
                izquierda.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                         // Both flags are set so the running countdown cancels on its next tick,
                         // and its onFinish returns without navigating a second time.
                         paused = true;
                        skipped = true;

                        if (preferences.getBoolean("voz", true)) {
                            // Announces the name held in previousName before ExerciseFragment14
                            // replaces this fragment.
                            speaker.speak(previousName);
                        }
                        showFragment(new ExerciseFragment14());
                    }
                });

                //positive button to next fragment
                ImageView derecha = v.findViewById(R.id.right);
                derecha.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                         paused = true;
                        skipped = true;

                        if (preferences.getBoolean("voz", true)) {
                            // Speaks the title shown on this screen, then goes to
                            // ExerciseFragment15, the same target a finished countdown uses.
                            speaker.speak(title);
                        }
                        showFragment(new ExerciseFragment15());
                    }
                });

                //positive button to continue timer
                ImageView contin = v.findViewById(R.id.continuar);
                contin.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Announces the resume when "voz" is on or absent, the same rule every
                        // spoken cue here follows.
                        if (preferences.getBoolean("voz", true)) {
                            String text = getResources().getString(R.string.sn_weiter);
                            speaker.speak(text);
                        }

                        // to Resume gif
                         gifView.startAnimation();

                        // Resume animation and timer
                        paused = false;
                        // Both flags are cleared before the new timer is built so its ticks can
                        // run. If this is pressed while the old countdown is still running, that
                        // countdown is cancelled and timing restarts from its last recorded tick.
                        skipped = false;

                         long remainingTime = remainingMillis;

                        // Resume timer from the remaining time
                        if (countdownTimer != null) countdownTimer.cancel();
                        // Resumes from remainingMillis with the same 100 ms tick. Its onFinish
                        // only navigates; it skips the beep, speech and progress reset that the
                        // first countdown's onFinish performs.
                        countdownTimer = new CountdownTimer(remainingTime, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (!paused && !skipped) {

                                    // Integer division truncates, so 2999 ms remaining shows 2.
                                    long seconds = millisUntilFinished / 1000;

                                    timerView.setText(String.valueOf(seconds));

                                    // Share of the full rest still left, as a percentage. With
                                    // durationSeconds 30 the divisor is 300, so 15000 ms gives 50.
                                    // The full duration is used rather than the resumed length, so
                                    // the bar continues from where it stopped.
                                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                                    progressBar.setProgress(progress);
                                    // Saved on every running tick so a later continue can resume
                                    // from this point.
                                    remainingMillis = millisUntilFinished;
                                } else {
                                    // Stops this timer once either flag is set. remainingMillis
                                    // keeps the previous tick's value.
                                    cancel();
                                }
                            }

                            @Override
                            public void onFinish() {
                                // A pause or skip that arrives after the last tick still blocks
                                // navigation here.
                                if (paused || skipped) return;
                                showFragment(new ExerciseFragment15());
                            }
                        }.start();


                    }
                });



                //start the rest countdown
                countdownTimer = new CountdownTimer(totalMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Same update as the resumed timer: seconds label, progress percentage and
                        // remainingMillis. For example, a 30 s rest with 12400 ms left shows 12
                        // and progress 41.
                        if (!paused && !skipped) {
                            long seconds = millisUntilFinished / 1000;

                            //timer count
                            timerView.setText(String.valueOf(seconds));

                            //progress bar update
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // This cancel is how the pause, info and arrow buttons and onPause
                            // take effect on this timer.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Returns when either flag is set, so a pause or arrow press that came
                        // after the last tick does not also trigger sounds or navigation.
                        if (paused || skipped) return;

                        // The beep plays unless "pito" is stored as false; a missing key counts as
                        // on.
                        if (preferences.getBoolean("pito", true)) {
                            AlertSound.playAlert(getContext());
                        }

                        if (preferences.getBoolean("voz", true)) {
                            // Announces the exercise title as the rest ends, under the same "voz"
                            // rule as the buttons.
                            speaker.speak(title);
                        }

                        // Empties the bar before the transaction below replaces this fragment.
                        progressBar.setProgress(0);
                        //move to the next fragment
                        showFragment(new ExerciseFragment15());
                    }
                }.start();

       return v;
    }

    /**
     * gifView is assigned in onCreateView, which runs before onPause, so this dereference relies
     * on that lifecycle order.
     */
    @Override
    public void onPause() {
        // Sets paused, so the countdown cancels on its next tick. onStart below restarts only the GIF,
        // so the timer stays stopped until "continue" is pressed.
        super.onPause();

        // to Pause gif
        gifView.stopAnimation();
        // Pause the timer when the fragment is not in foreground
        paused = true;
    }

    @Override
    public void onStart() {
        // Runs after onCreateView on first display, so the GIF starts along with the first
        // countdown. It runs again on each return to the foreground, such as coming back from
        // DetailActCls.
        super.onStart();

        // to Resume gif
        gifView.startAnimation();
    }

    @Override
    public void onStop() {

        // Stops the GIF whenever the fragment leaves the screen, including when showFragment
        // replaces it.
        super.onStop();

        // to Stop gif
        gifView.stopAnimation();
    }

    /*method for replacing the shown fragment*/
    public void showFragment(Fragment fragment) {
        // Uses the parent fragment manager, so the replacement happens in the container that hosts
        // this fragment.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        // There is no addToBackStack call, so Back does not return to this rest screen. commit
        // schedules the transaction rather than running it immediately.
        transaction.commit();
    }

}
