/*
 * Runs one timed exercise of a 28-day plan. When the view is created it picks the first day
 * flagged in the "EstPlan5" preferences, copies that day's title, description, animation, video,
 * instructions text and duration, and starts a countdown. The countdown is shown as a seconds
 * label and a reversed progress bar. The paused and leaving flags are the shared stop signal: each
 * timer checks them on every tick and at finish. Pause, the info screen, onPause, left and right
 * set them, and only the continue button clears them and restarts from remainingMillis. An
 * undisturbed finish calls goNext, which can beep and speak before swapping in the rest fragment.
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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.pause9.ExercisePauseFragment5;
import app.exercise.pause9.PauseExerciseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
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
 * All timer and listener state lives in fields, so the anonymous listeners and timers created in
 * onCreateView read and write the same values.
 */
public class ExerciseFragment8 extends Fragment {

    /**
     * Assigned near the end of onCreateView, just before the first countdown starts; the tick
     * callbacks write to these, so they must be set before any timer runs.
     */
    private ProgressBar     progressBar;
    private TextView        timerText;
    private GifImageView    gifView;
    /**
     * Filled by the day-selection chain; they stay null when no day flag is true.
     */
    String title, description, gifName, videoUrl,instructions;
    /**
     * Static, so the value is shared by every instance and outlives each one; it must hold a whole
     * number of seconds as text, or the parse in onCreateView throws NumberFormatException.
     */
    public static String duration;
    /**
     * Null until created in onCreateView; the click handlers and goNext only run after
     * onCreateView returns, so it is set by the time they speak.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, the info screen, onPause, left and right; cleared only by the continue button.
     */
    private boolean paused = false;
    /**
     * Set together with paused by left and right, and cleared by continue; either flag makes a
     * timer cancel itself and skip goNext.
     */
    private boolean leaving = false;
    /**
     * Holds the most recently started timer, so continue can cancel it before starting a
     * replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Remaining time saved on each live tick and used as the resume point; it stays 0 until the
     * first tick, so continuing before then starts a zero-length countdown.
     */
    private long remainingMillis = 0;
    /**
     * Total length in seconds, used for the initial timer and as the base of the progress divisor.
     */
    private int durationSeconds;
    private SharedPreferences prefs;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstaceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        //**********pregunta si esta seleccionado el dia********************************************************
        SharedPreferences reload  = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);

        // Index i holds key dia(i+1). Because the following chain is if/else, the lowest true
        // index wins: with dia01 false, dia02 false and dia03 true, index 2 selects Dia03. If no
        // flag is true, no branch runs.
        final boolean[] dis = {reload.getBoolean("dia01", true),
                reload.getBoolean("dia02", false), reload.getBoolean("dia03", false),
                reload.getBoolean("dia04", false), reload.getBoolean("dia05", false),
                reload.getBoolean("dia06", false), reload.getBoolean("dia07", false),
                reload.getBoolean("dia08", false), reload.getBoolean("dia09", false),
                reload.getBoolean("dia10", false), reload.getBoolean("dia11", false),
                reload.getBoolean("dia12", false),reload.getBoolean("dia13", false),
                reload.getBoolean("dia14", false),reload.getBoolean("dia15", false),
                reload.getBoolean("dia16", false),reload.getBoolean("dia17", false),
                reload.getBoolean("dia18", false),reload.getBoolean("dia19", false),
                reload.getBoolean("dia20", false),reload.getBoolean("dia21", false),
                reload.getBoolean("dia22", false),reload.getBoolean("dia23", false),
                reload.getBoolean("dia24", false),reload.getBoolean("dia25", false),
                reload.getBoolean("dia26", false),reload.getBoolean("dia27", false),
                reload.getBoolean("dia28", false)};

        //**********selecciona el dia************************************************************************************

        if (dis[0]== true) { title       = Dia01.title02;
            // Every branch fills the same six fields, but the source field names differ from class
            // to class, so each day must be edited on its own.
            description = Dia01.desc02;
            gifName     = Dia01.gif02;
            videoUrl    = Dia01.video02;
            instructions   = Dia01.title03;
            duration         = Dia01.timeExercise;}

        else if (dis[1]== true) { title       = Dia02.exerciseTitle02;
            description = Dia02.exerciseDesc02;
            gifName     = Dia02.exerciseGif02;
            videoUrl    = Dia02.exerciseVideo02;
            instructions   = Dia02.exerciseTitle03;
            duration         = Dia02.exerciseSeconds;
        }

        else if (dis[2]== true) { title       = Dia03.exerciseTitle2;
            description = Dia03.exerciseDesc2;
            gifName     = Dia03.exerciseGif2;
            videoUrl    = Dia03.exerciseVideo2;
            instructions   = Dia03.exerciseTitle3;
            duration         = Dia03.exerciseSeconds;
        }

        else if (dis[3]== true) { title       = Dia04.exerciseTitle02;
            description = Dia04.exerciseDesc02;
            gifName     = Dia04.exerciseGif02;
            videoUrl    = Dia04.exerciseVideo02;
            instructions   = Dia04.exerciseTitle03;
            duration         = Dia04.exerciseSeconds;
        }

        else if (dis[4]== true) { title       = Dia05.title02;
            description = Dia05.desc02;
            gifName     = Dia05.gifUrl02;
            videoUrl    = Dia05.videoUrl02;
            instructions   = Dia05.title03;
            duration         = Dia05.exerciseSeconds;
        }

        else if (dis[5]== true) { title       = Dia06.exerciseTitle02;
            description = Dia06.exerciseDesc02;
            gifName     = Dia06.exerciseGif02;
            videoUrl    = Dia06.exerciseVideo02;
            instructions   = Dia06.exerciseTitle03;
            duration         = Dia06.exerciseSeconds;
        }

        else if (dis[6]== true) { title       = Dia07.exerciseTitle02;
            description = Dia07.exerciseDesc02;
            gifName     = Dia07.exerciseGif02;
            videoUrl    = Dia07.exerciseVideo02;
            instructions   = Dia07.exerciseTitle03;
            duration         = Dia07.exerciseSeconds;
        }

        else if (dis[7]== true) { title       = Dia08.title02;
            description = Dia08.desc02;
            gifName     = Dia08.gifUrl02;
            videoUrl    = Dia08.video02;
            instructions   = Dia08.title03;
            duration         = Dia08.secondsExercise;
        }

        else if (dis[8]== true) { title       = Dia09.exerciseTitle02;
            description = Dia09.exerciseDesc022;
            gifName     = Dia09.exerciseGif02;
            videoUrl    = Dia09.exerciseVideo02;
            instructions   = Dia09.exerciseTitle03;
            duration         = Dia09.exerciseSeconds;
        }

        else if (dis[9]== true) { title       = Dia10.exerciseTitle2;
            description = Dia10.exerciseDesc2;
            gifName     = Dia10.exerciseGif2;
            videoUrl    = Dia10.exerciseVideo2;
            instructions   = Dia10.exerciseTitle3;
            duration         = Dia10.exerciseSeconds;
        }

        else if (dis[10]== true) { title       = Dia11.exerciseTitle2;
            description = Dia11.exerciseDesc2;
            gifName     = Dia11.gifUrl2;
            videoUrl    = Dia11.videoUrl2;
            instructions   = Dia11.exerciseTitle3;
            duration         = Dia11.exerciseSeconds;
        }

        else if (dis[11]== true) { title       = Dia12.title02;
            description = Dia12.desc02;
            gifName     = Dia12.gifUrl02;
            videoUrl    = Dia12.videoUrl02;
            instructions   = Dia12.title03;
            duration         = Dia12.timeExercise;
        }

        else if (dis[12]== true) { title       = Dia13.exerciseTitle02;
            description = Dia13.exerciseDesc02;
            gifName     = Dia13.exerciseGif02;
            videoUrl    = Dia13.exerciseVideo02;
            instructions   = Dia13.exerciseTitle03;
            duration         = Dia13.exerciseSeconds;
        }

        else if (dis[13]== true) { title       = Dia14.title02;
            description = Dia14.desc02;
            gifName     = Dia14.gif02;
            videoUrl    = Dia14.video02;
            instructions   = Dia14.title03;
            duration         = Dia14.exerciseSeconds;
        }

        else if (dis[14]== true) { title       = Dia15.exerciseTitle2;
            description = Dia15.exerciseDesc2;
            gifName     = Dia15.gifUrl2;
            videoUrl    = Dia15.videoUrl2;
            instructions   = Dia15.exerciseTitle3;
            duration         = Dia15.exerciseSeconds;
        }

        else if (dis[15]== true) { title       = Dia16.title02;
            description = Dia16.desc02;
            gifName     = Dia16.gifUrl02;
            videoUrl    = Dia16.videoUrl02;
            instructions   = Dia16.title03;
            duration         = Dia16.exerciseSeconds;
        }

        else if (dis[16]== true) { title       = Dia17.exerciseTitle2;
            description = Dia17.exerciseDesc2;
            gifName     = Dia17.exerciseGif2;
            videoUrl    = Dia17.exerciseVideo2;
            instructions   = Dia17.exerciseTitle3;
            duration         = Dia17.workSeconds;
        }

        else if (dis[17]== true) { title       = Dia18.exerciseTitle2;
            description = Dia18.exerciseDesc2;
            gifName     = Dia18.exerciseGif2;
            videoUrl    = Dia18.exerciseVideo2;
            instructions   = Dia18.exerciseTitle3;
            duration         = Dia18.exerciseTime;
        }

        else if (dis[18]== true) { title       = Dia19.title02;
            description = Dia19.desc02;
            gifName     = Dia19.gifUrl2;
            videoUrl    = Dia19.video02;
            instructions   = Dia19.title03;
            duration         = Dia19.exerciseSeconds;
        }

        else if (dis[19]== true) { title       = Dia20.exercise02Title;
            description = Dia20.exercise02Desc;
            gifName     = Dia20.exercise02Gif;
            videoUrl    = Dia20.exercise02Video;
            instructions   = Dia20.exercise03Title;
            duration         = Dia20.exerciseSeconds;
        }

        else if (dis[20]== true) { title       = Dia21.title2;
            description = Dia21.desc2;
            gifName     = Dia21.gif2;
            videoUrl    = Dia21.video2;
            instructions   = Dia21.title3;
            duration         = Dia21.workSeconds;
        }

        else if (dis[21]== true) { title       = Dia22.title02;
            description = Dia22.desc02;
            gifName     = Dia22.gifUrl02;
            videoUrl    = Dia22.videoUrl02;
            instructions   = Dia22.title03;
            duration         = Dia22.exerciseSeconds;}

        else if (dis[22]== true) { title       = Dia23.title02;
            description = Dia23.desc02;
            gifName     = Dia23.gif02;
            videoUrl    = Dia23.video02;
            instructions   = Dia23.title03;
            duration         = Dia23.exerciseSecs;
        }

        else if (dis[23]== true) { title       = Dia24.exerciseTitle02;
            description = Dia24.exerciseDesc02;
            gifName     = Dia24.exerciseGif02;
            videoUrl    = Dia24.exerciseVideo02;
            instructions   = Dia24.exerciseTitle03;
            duration         = Dia24.exerciseSeconds;
        }

        else if (dis[24]== true) { title       = Dia25.title02;
            description = Dia25.desc02;
            gifName     = Dia25.gifUrl02;
            videoUrl    = Dia25.video02;
            instructions   = Dia25.title03;
            duration         = Dia25.secondsPerExercise;
        }

        else if (dis[25]== true) { title       = Dia26.title02;
            description = Dia26.desc02;
            gifName     = Dia26.gifUrl02;
            videoUrl    = Dia26.videoUrl02;
            instructions   = Dia26.title03;
            duration         = Dia26.exerciseSeconds;
        }

        else if (dis[26]== true) { title       = Dia27.exerciseTitle2;
            description = Dia27.exerciseDesc2;
            gifName     = Dia27.exerciseGif2;
            videoUrl    = Dia27.exerciseVideo2;
            instructions   = Dia27.exerciseTitle3;
            duration         = Dia27.exerciseSeconds;
        }

        else if (dis[27]== true) { title       = Dia28.title02;
            description = Dia28.desc02;
            gifName     = Dia28.gifUrl02;
            videoUrl    = Dia28.video02;
            instructions   = Dia28.title03;
            duration         = Dia28.exerciseSecs;
        }

        //title_content
        TextView TITULO = v.findViewById(R.id.titulo);
        TITULO.setText(title);


        //gifImageView
        gifView =  v.findViewById(R.id.gifImageView);
        // gifView is kept in a field because the lifecycle methods and buttons start and stop its
        // animation.
        ImageLoader.with(this).load(gifName).into(gifView);
        // Anonymous listeners may only capture effectively final locals, so the chosen values are
        // copied here and the info listener sends them as they are now.
        final String titulo        = title;
        final String descripcion    = description;
        final String gif            = gifName;
        final String video          = videoUrl;

        //imagenes de los ejercicios

        final ImageView ejercIcon3 = v.findViewById(R.id.ejer2);
        ejercIcon3.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = ejercIcon3.getLayoutParams();
        // LayoutParams sizes are in pixels; the view's own params object is edited in place before
        // the first layout, and only the height changes.
        int w = 100;
        layoutParams.height = w;

        LinearLayout info = v.findViewById(R.id.info);
        // Opening details stops the animation and sets paused, so the running countdown cancels at
        // its next tick. On return, onStart restarts only the animation, and the timer waits for
        // continue. The extras use the keys titulo, desc, gif and video.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(),DetailActCls.class);
                intent.putExtra("titulo",titulo);
                intent.putExtra("desc",descripcion);
                intent.putExtra("gif",gif);
                intent.putExtra("video",video);
                startActivity(intent);
            }
        });

        // Texto a voz
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // For example "30" gives 30; null or non-numeric text throws NumberFormatException here,
        // before any timer starts.
        durationSeconds = Integer.parseInt(duration);



        // contar hacia atras
        final ImageView continuar = v.findViewById(R.id.continuar);
        // Builds a fresh timer from the saved remainingMillis at a 100 ms interval. The flags are
        // cleared first so the new timer's first tick is not cancelled. Pressing continue while a
        // timer already runs restarts it from the last saved tick, losing at most one interval.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resume the GIF
                gifView.startAnimation();
                paused = false;
                leaving = false;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Continue cancels the kept countdown; otherwise the flags are its
                        // only stop signal.
                        if (paused == true || leaving == true) {
                            this.cancel();
                        } else {
                            // Whole seconds, truncated: 29999 ms shows 29, and the final second
                            // shows 0.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress is the percentage of time left. With durationSeconds 30 the
                            // divisor is 300, so 30000 ms gives 100 and 15000 ms gives 50. A
                            // durationSeconds of 0 would make this integer division throw
                            // ArithmeticException.
                            int progreso = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progreso);
                            // Saved only on live ticks, so after a pause this is the last value
                            // shown.
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A timer flagged after its last tick must not advance the workout.
                        if (paused == true || leaving == true) return;
                        goNext();
                    }

                }.start();

                //voz
                if (prefs.getBoolean("voz", true)) {
                    // Spoken resume cue, sent only when the "voz" preference is on (default on).
                    String s = getResources().getString(R.string.sn_weiter);
                    speaker.speak(s);
                }
            }
        });



        //detecta boton pausa
        final ImageView pausa = v.findViewById(R.id.pausa);
        // Pause only sets the flag: the running timer cancels itself on its next tick, and
        // remainingMillis keeps the last tick's value for continue.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_pause);
                    speaker.speak(s);
                }
                paused = true;
            }
        });

        // Setting leaving stops this fragment's timer from ever reaching goNext after the
        // replacement. It speaks the pausa string plus the exercise title, then shows
        // PauseExerciseFragment.
        final ImageView left = v.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused  = true;
                leaving = true;
                if (prefs.getBoolean("voz",true)) {
                    String s = getResources().getString(R.string.pausa);
                    speaker.speak(s+title);
                }
                replaceFragment(new PauseExerciseFragment());
            }
        });

        // Goes to the same rest fragment as goNext, with the pausa string plus instructions
        // spoken, but skips the remaining time, the beep and the progress reset.
        final ImageView right = v.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused  = true;
                leaving = true;
                if (prefs.getBoolean("voz",true)) {
                    String s = getResources().getString(R.string.pausa) ;
                    speaker.speak(s+instructions);
                }
                replaceFragment(new ExercisePauseFragment5());
            }
        });

        // Configurar la barra de progreso
        progressBar     = v.findViewById(R.id.progressBar);
        // A 180-degree rotation draws the bar flipped, so the filled part shrinks toward the
        // opposite end as the remaining-time percentage falls.
        progressBar.setRotation( 180);
        timerText       = v.findViewById(R.id.timer);
        // Created only after all listeners are registered, but nothing can call it before
        // onCreateView returns.
        speaker         = new TtsSpeaker();
        speaker.init(getContext());

        // For example, 30 seconds gives 30000 ms. This first timer has the same tick and finish
        // logic as the continue timer and starts at once, before the view is shown.
        final int totalTimeMillis = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(totalTimeMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if(paused == true || leaving == true) {
                    this.cancel();
                }else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progreso = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progreso);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
               // Same guard as the continue timer: a flag set since the last tick blocks goNext.
               if (paused == true || leaving == true) return;
               goNext();
            }

        }.start();
        return v;
    }
    @Override
    public void  onPause(){
        super.onPause();
        gifView.stopAnimation();
        paused = true;// Pausar la actualización del temporizador
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();


    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausar la imagen del GIF
        gifView.stopAnimation();
    }




    /**
     * Replaces whatever fragment sits in content_main in the parent's fragment manager; commit()
     * schedules the change to run later on the main thread, not immediately.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();

    }

    private void goNext() {
        // The last tick can leave a nonzero value, for example with durationSeconds 1 a tick at 95
        // ms leaves 9, so the bar is cleared explicitly.
        progressBar.setProgress(0);
        // Beep governed by the "pito" preference, on by default.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        // Announces the pausa string followed by the instructions text before switching to the
        // rest fragment.
        if (prefs.getBoolean("voz", true)) {
            String s = getResources().getString(R.string.pausa);
            speaker.speak(s+instructions);
        }

        replaceFragment(new ExercisePauseFragment5());
    }

}
