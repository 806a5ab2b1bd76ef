/*
 * Shows one timed exercise from the current day of a 28-day plan. The day is the first "diaNN"
 * flag set in the "EstPlan1" preferences, and its class supplies the title, GIF, video,
 * next-exercise title and duration. onCreateView loads these, wires the buttons and starts a
 * CountdownTimer that ticks every 100 ms, updating the seconds text and the progress bar. Pausing,
 * opening the detail screen and navigating all work through the shared flags isPaused and
 * seHaPulsadoOtroFragment: the next tick sees a flag and cancels the timer, while remainingTime
 * keeps the last running value so "continuar" can resume from it. When the time runs out,
 * onTimerFinished alerts, speaks, and replaces this fragment with PausePageFragment.
 */
package app.exercise;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise34.ExerciseFragment;
import app.exercise34.PausePageFragment;
import image.ImageLoader;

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

public class ExerciseFragment2 extends Fragment {
    /**
     * Assigned in onCreateView; the lifecycle methods below start and stop its animation, so they
     * assume the view has been created.
     */
    private GifImageView gifView;

    /**
     * Filled by the day selection in onCreateView; all stay null if no day flag is true.
     */
    String title,description,gifUrl,videoUrl,instructions;
    private TextView timerText2;
    private ProgressBar progressBar2;
    private TtsSpeaker speaker=null;
    private SharedPreferences preferences;
    /**
     * Static, so it is shared by every instance and keeps the last loaded value; onCreateView
     * parses it as whole seconds.
     */
    public static String duracion;
    /**
     * Total exercise length in seconds, used both for the starting milliseconds and as the
     * progress-bar divisor.
     */
    private int duracionSeg;
    /**
     * Set by onPause, the pause and info buttons and navigation; cleared only by the "continuar"
     * button.
     */
    private boolean isPaused = false;
    /**
     * Set just before leaving for another fragment so that ticks and onFinish do nothing
     * afterwards.
     */
    private boolean seHaPulsadoOtroFragment = false;
    /**
     * The timer that is running now; "continuar" cancels it and replaces it with a new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * The millisUntilFinished from the last tick that ran unpaused; it starts at 0 before any
     * tick.
     */
    private long remainingTime = 0;

    /**
     * Marks the exercise as paused so the running timer cancels itself on its next tick. Nothing
     * restarts it on resume except the "continuar" button.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        isPaused = true;
    }

    /**
     * Restarts the GIF each time the fragment becomes visible again, for example after onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }


    /**
     * Stops the GIF while the fragment is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Chooses the day's exercise, fills the views, attaches every click handler, then creates the
     * text-to-speech speaker and starts the first countdown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Plan progress is kept as 28 boolean keys "dia01" to "dia28". Only "dia01" defaults to
        // true, so with nothing saved, day 1 is used.
        SharedPreferences shared = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
        // Each flag sits in a one-element array, and only index 0 is ever read.
        boolean[] dia1 = {shared.getBoolean("dia01", true)};
        boolean[] dia2 = {shared.getBoolean("dia02", false)};
        boolean[] dia3 = {shared.getBoolean("dia03", false)};
        boolean[] dia4 = {shared.getBoolean("dia04", false)};
        boolean[] dia5 = {shared.getBoolean("dia05", false)};
        boolean[] dia6 = {shared.getBoolean("dia06", false)};
        boolean[] dia7 = {shared.getBoolean("dia07", false)};
        boolean[] dia8 = {shared.getBoolean("dia08", false)};
        boolean[] dia9 = {shared.getBoolean("dia09", false)};
        boolean[] dia10 = {shared.getBoolean("dia10", false)};
        boolean[] dia11 = {shared.getBoolean("dia11", false)};
        boolean[] dia12 = {shared.getBoolean("dia12", false)};
        boolean[] dia13 = {shared.getBoolean("dia13", false)};
        boolean[] dia14 = {shared.getBoolean("dia14", false)};
        boolean[] dia15 = {shared.getBoolean("dia15", false)};
        boolean[] dia16 = {shared.getBoolean("dia16", false)};
        boolean[] dia17 = {shared.getBoolean("dia17", false)};
        boolean[] dia18 = {shared.getBoolean("dia18", false)};
        boolean[] dia19 = {shared.getBoolean("dia19", false)};
        boolean[] dia20 = {shared.getBoolean("dia20", false)};
        boolean[] dia21 = {shared.getBoolean("dia21", false)};
        boolean[] dia22 = {shared.getBoolean("dia22", false)};
        boolean[] dia23 = {shared.getBoolean("dia23", false)};
        boolean[] dia24 = {shared.getBoolean("dia24", false)};
        boolean[] dia25 = {shared.getBoolean("dia25", false)};
        boolean[] dia26 = {shared.getBoolean("dia26", false)};
        boolean[] dia27 = {shared.getBoolean("dia27", false)};
        boolean[] dia28 = {shared.getBoolean("dia28", false)};


        // The first true flag wins: if dia03 and dia05 are both true, day 3 is used. Each branch
        // copies the fields whose names carry 10 as the current exercise and the title with 11
        // into instructions, which is spoken before the pause page. Field names differ from class
        // to class (exerciseTime, secondsPerExercise, workSeconds), so each branch must use that
        // class's own names.
        if (dia1[0]) {
            title = Dia01.exerciseTitle10 ;
            description= Dia01.exerciseDesc10;
            gifUrl = Dia01.exerciseGif10;
            videoUrl = Dia01.exerciseVideo10;
            instructions = Dia01.exerciseTitle11;
            duracion=Dia01.exerciseSeconds;
        } else if (dia2[0]) {
            title = Dia02.title30 ;
            description= Dia02.desc30;
            gifUrl = Dia02.gif30;
            videoUrl = Dia02.video30;
            instructions = Dia02.title52;
            duracion=Dia02.exerciseSeconds;
        } else if (dia3[0]) {
            title = Dia03.ex10Title ;
            description= Dia03.ex10Desc;
            gifUrl = Dia03.ex10Gif;
            videoUrl = Dia03.ex10Video;
            instructions = Dia03.ex11Title;
            duracion=Dia03.exerciseSeconds;
        } else if (dia4[0]) {
            title = Dia04.exercise10Title ;
            description= Dia04.exercise10Description;
            gifUrl = Dia04.exercise10Gif;
            videoUrl = Dia04.exercise10Video;
            instructions = Dia04.exercise11Title;
            duracion=Dia04.exerciseSeconds;
        } else if (dia5[0]) {
            title = Dia05.title10 ;
            description= Dia05.desc10;
            gifUrl = Dia05.gifUrl10;
            videoUrl = Dia05.videoUrl10;
            instructions = Dia05.title11;
            duracion=Dia05.exerciseSeconds;
    } else if (dia6[0]) {
            title = Dia06.exerciseTitle10 ;
            description= Dia06.exerciseDesc10;
            gifUrl = Dia06.exerciseGif10;
            videoUrl = Dia06.exerciseVideo10;
            instructions = Dia06.exerciseTitle11;
            duracion=Dia06.exerciseSeconds;
        } else if (dia7[0]) {
            title = Dia07.exerciseTitle10 ;
            description= Dia07.exerciseDesc10;
            gifUrl = Dia07.exerciseGif10;
            videoUrl = Dia07.exerciseVideo10;
            instructions = Dia07.exerciseTitle11;
            duracion=Dia07.exerciseSeconds;
        } else if (dia8[0]) {
            title = Dia08.exerciseTitle10 ;
            description= Dia08.exerciseDesc10;
            gifUrl = Dia08.exerciseGif10;
            videoUrl = Dia08.exerciseVideo10;
            instructions = Dia08.exerciseTitle11;
            duracion=Dia08.exerciseSeconds;
    } else if (dia9[0]) {
            title = Dia09.title10Alt ;
            description= Dia09.description10Alt;
            gifUrl = Dia09.gifUrl10Alt;
            videoUrl = Dia09.videoUrl10Alt;
            instructions = Dia09.title11Alt;
            duracion=Dia09.exerciseTime;
        } else if (dia10[0]) {
            title = Dia10.exerciseTitle10 ;
            description= Dia10.exerciseDesc10;
            gifUrl = Dia10.exerciseGif10;
            videoUrl = Dia10.exerciseVideo10;
            instructions = Dia10.exerciseTitle11;
            duracion=Dia10.exerciseSeconds;
    } else if (dia11[0]) {
        title = Dia11.exercise10Title ;
        description= Dia11.exercise10Desc;
        gifUrl = Dia11.exercise10Gif;
        videoUrl = Dia11.exercise10Video;
        instructions = Dia11.exercise11Title;
        duracion=Dia11.exerciseSeconds;
} else if (dia12[0]) {
        title = Dia12.title10 ;
        description= Dia12.desc10;
        gifUrl = Dia12.gifUrl10;
        videoUrl = Dia12.videoUrl10;
        instructions = Dia12.title11;
        duracion=Dia12.exerciseTime;
    } else if (dia13[0]) {
        title = Dia13.ex10Title ;
        description= Dia13.ex10Desc;
        gifUrl = Dia13.ex10Gif;
        videoUrl = Dia13.ex10Video;
        instructions = Dia13.ex11Title;
        duracion=Dia13.exerciseSeconds;
    } else if (dia14[0]) {
        title = Dia14.title10 ;
        description= Dia14.desc10;
        gifUrl = Dia14.gif10;
        videoUrl = Dia14.video10;
        instructions = Dia14.title11;
        duracion=Dia14.exerciseSeconds;
} else if (dia15[0]) {
        title = Dia15.exerciseTitle10 ;
        description= Dia15.exerciseDesc10;
        gifUrl = Dia15.exerciseGif10;
        videoUrl = Dia15.exerciseVideo10;
        instructions = Dia15.exerciseTitle11;
        duracion=Dia15.exerciseDurationSeconds;
} else if (dia16[0]) {
        title = Dia16.title10 ;
        description= Dia16.desc10;
        gifUrl = Dia16.gif10;
        videoUrl = Dia16.video10;
        instructions = Dia16.title11;
        duracion=Dia16.secondsPerExercise;
} else if (dia17[0]) {
        title = Dia17.exerciseTitle10 ;
        description= Dia17.exerciseDesc10;
        gifUrl = Dia17.exerciseGif10;
        videoUrl = Dia17.exerciseVideo10;
        instructions = Dia17.exerciseTitle11;
        duracion=Dia17.exerciseSeconds;
} else if (dia18[0]) {
        title = Dia18.exerciseTitle10 ;
        description= Dia18.exerciseDesc10;
        gifUrl = Dia18.exerciseGif10;
        videoUrl = Dia18.exerciseVideo10;
        instructions = Dia18.exerciseTitle11;
        duracion=Dia18.exerciseSeconds;
} else if (dia19[0]) {
        title = Dia19.exerciseTitle10 ;
        description= Dia19.exerciseDesc10;
        gifUrl = Dia19.exerciseGif10;
        videoUrl = Dia19.exerciseVideo10;
        instructions = Dia19.exerciseTitle11;
        duracion=Dia19.exerciseSeconds;
} else if (dia20[0]) {
        title = Dia20.ex10Title ;
        description= Dia20.ex10Description;
        gifUrl = Dia20.ex10Gif;
        videoUrl = Dia20.ex10Video;
        instructions = Dia20.ex11Title;
        duracion=Dia20.exerciseSeconds;
} else if (dia21[0]) {
        title = Dia21.title10 ;
        description= Dia21.desc10;
        gifUrl = Dia21.gif10;
        videoUrl = Dia21.video10;
        instructions = Dia21.title11;
        duracion=Dia21.exerciseSeconds;
} else if (dia22[0]) {
        title = Dia22.exerciseTitle10 ;
        description= Dia22.exerciseDesc10;
        gifUrl = Dia22.exerciseGif10;
        videoUrl = Dia22.exerciseVideo10;
        instructions = Dia22.exerciseTitle11;
        duracion=Dia22.exerciseSeconds;
} else if (dia23[0]) {
        title = Dia23.title10 ;
        description= Dia23.desc10;
        gifUrl = Dia23.gif10;
        videoUrl = Dia23.video10;
        instructions = Dia23.title11;
        duracion=Dia23.exerciseSecs;
} else if (dia24[0]) {
        title = Dia24.exercise10Title ;
        description= Dia24.exercise10Description;
        gifUrl = Dia24.exercise10Gif;
        videoUrl = Dia24.exercise10Video;
        instructions = Dia24.exercise11Title;
        duracion=Dia24.exerciseSeconds;
} else if (dia25[0]) {
        title = Dia25.exerciseTitle10 ;
        description= Dia25.exerciseDesc10;
        gifUrl = Dia25.exerciseGif10;
        videoUrl = Dia25.exerciseVideo10;
        instructions = Dia25.exerciseTitle11;
        duracion=Dia25.workSeconds;
} else if (dia26[0]) {
        title = Dia26.exTitle10 ;
        description= Dia26.exDesc10;
        gifUrl = Dia26.exGif10;
        videoUrl = Dia26.exVideo10;
        instructions = Dia26.exTitle11;
        duracion=Dia26.exSeconds;
} else if (dia27[0]) {
        title = Dia27.exerciseTitle10 ;
        description= Dia27.exerciseDesc10;
        gifUrl = Dia27.exerciseGif10;
        videoUrl = Dia27.exerciseVideo10;
        instructions = Dia27.exerciseTitle11;
        duracion=Dia27.exerciseSeconds;
}else if (dia28[0]) {
        title = Dia28.exerciseTitle10 ;
        description= Dia28.exerciseDesc10;
        gifUrl = Dia28.exerciseGif10;
        videoUrl = Dia28.exerciseVideo10;
        instructions = Dia28.exerciseTitle11;
        duracion=Dia28.exerciseSeconds;
}

        // Final snapshots of the loaded values; the info click handler sends these to the detail
        // screen.
        final String exerciseTitle = title;
        final String exerciseDesc = description;
        final String exerciseGif = gifUrl;
        final String exerciseVideo = videoUrl;

        // 1. Obtenemos la referencia del TextView desde el layout.
        TextView titleTextView = v.findViewById(R.id.titulo);
// 2. Cambiamos el texto del TextView usando tu variable.
        titleTextView.setText(title);


        // The GIF is loaded from the URL chosen above.
        gifView = v.findViewById(R.id.gifImageView);

        // 2. Carga el GIF directamente desde la URL.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        //poner herramienta icono
        ImageView ej10 = v.findViewById(R.id.ejer10);
        // Sets the tool icon. Height 100 is in raw pixels, not dp, and the params object is
        // changed in place before the view is first laid out.
        ej10.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = ej10.getLayoutParams();
        params.height = 100;

        LinearLayout masinfo = v.findViewById(R.id.info);
        // Opening the details stops the GIF and sets isPaused, so the countdown cancels on its
        // next tick; the user must press "continuar" to resume.
        masinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation(); // Detiene la animación
                isPaused=true;

                // Código para navegar a la otra actividad
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // Extras keys "titulo", "desc", "gif" and "video" are what DetailActCls receives.
                intent.putExtra("titulo", exerciseTitle);
                intent.putExtra("desc", exerciseDesc);
                intent.putExtra("gif", exerciseGif);
                intent.putExtra("video", exerciseVideo);


                startActivity(intent);
            }
        });




        // The default preferences hold "voz" (spoken prompts) and "pito" (alert sound), both
        // defaulting to true.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if duracion is null or not a decimal integer, and this
        // happens before any timer is created.
        duracionSeg = Integer.parseInt(duracion);


        ImageView cont = v.findViewById(R.id.continuar);
        // Resumes from remainingTime. The old timer is cancelled first so that two timers never
        // update the views at once, and both flags are cleared before start so the new ticks are
        // not cancelled straight away. If no tick has run yet, remainingTime is still 0.
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation(); // Reanuda la animación
                isPaused = false;
                seHaPulsadoOtroFragment = false;
                // Reanudar desde donde se quedó
                if (countdownTimer != null) countdownTimer.cancel();
                // Same tick and finish logic as the initial timer below, but starting at
                // remainingTime rather than the full duration.
                countdownTimer = new CountdownTimer(remainingTime, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The flags are checked on every 100 ms tick, so a pause takes effect
                        // within one tick.
                        if (!isPaused && !seHaPulsadoOtroFragment) {
                            // Integer division truncates, so 29,950 ms shows as 29.
                            timerText2.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining time as a percentage: with duracionSeg 30 and 15,000 ms
                            // left, 15000 / 300 = 50. After a full-length start the value runs
                            // from 100 down toward 0. A duracionSeg of 0 would throw
                            // ArithmeticException on the first tick.
                            int progreso = (int) (millisUntilFinished/(duracionSeg*10));
                            progressBar2.setProgress(progreso); // Ajusta el progreso
                            // Recorded only while running, so a later resume continues from the
                            // last visible value.
                            remainingTime = millisUntilFinished;
                        } else {
                            // Si está pausado, cancelar el temporizador
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // After a pause or navigation away, the finish does nothing, so no alert
                        // or fragment change happens once the user has left.
                        if (isPaused || seHaPulsadoOtroFragment) return;
                        onTimerFinished();


                    }

                }.start();


                // Sonido de voz
                if (preferences.getBoolean("voz", true)) {
                    // The speaker is created later in onCreateView, but clicks can only come after
                    // onCreateView has returned.
                    String seigeWeiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(seigeWeiter);


                }
            }
        });



        // Pausing only sets isPaused and speaks a prompt. The timer cancels itself on its next
        // tick, and remainingTime keeps the value to resume from.
        ImageView pausa = v.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation(); // Detiene la animación
                if (preferences.getBoolean("voz", true)) {
                    String sn_paused = getResources().getString(R.string.sn_pause);
                    speaker.speak(sn_paused);
                }
                isPaused = true;

            }
        });

        // Moves to ExerciseFragment. Both flags are set first so that the current timer neither
        // updates the views nor finishes after the replacement, and the current title is spoken
        // after the "pausa" string.
        ImageView izq = v.findViewById(R.id.left);
        izq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;  // El temporizador está en pausa

                seHaPulsadoOtroFragment = true;
                if (preferences.getBoolean("voz", true)) {
                    String sn_pausa = getResources().getString(R.string.pausa);
                    speaker.speak(sn_pausa + title);
                }

                ExerciseFragment exercise = new ExerciseFragment();
                replaceFragment(exercise);
            }
        });


        // Moves straight to PausePageFragment, as when time runs out but without the alert sound,
        // and speaks the next exercise title held in instructions.
        ImageView der = v.findViewById(R.id.right);
        der.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;  // El temporizador está en pausa

                seHaPulsadoOtroFragment = true;
                if (preferences.getBoolean("voz", true)) {
                    String sn_pausa = getResources().getString(R.string.pausa);
                    speaker.speak(sn_pausa + instructions);
                }

                PausePageFragment pausePageFragment = new PausePageFragment();
                replaceFragment(pausePageFragment);
            }
        });


        // Inicializar el ProgressBar
         progressBar2 = v.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar fills and empties from the opposite end.
        progressBar2.setRotation(180);

        // Inicializar el TextView
        // Referencia al TextView
        timerText2 = v.findViewById(R.id.timer);

        // Texto a voz
        speaker = new TtsSpeaker();
        // Must be initialised before any handler or onTimerFinished calls speak.
        speaker.init(getContext());


        // Iniciar el temporizador
        final long timeLeftInMillis = duracionSeg * 1000; // Convertir a milisegundos




        // Starts the countdown as soon as the view is built. The tick and finish bodies match the
        // ones in the "continuar" handler, so a change to one must be made to both.
        countdownTimer = new CountdownTimer(timeLeftInMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !seHaPulsadoOtroFragment) {
                    timerText2.setText(String.valueOf(millisUntilFinished / 1000));
                    int progreso = (int) (millisUntilFinished/(duracionSeg*10));
                    progressBar2.setProgress(progreso); // Ajusta el progreso
                    remainingTime = millisUntilFinished;
                } else {
                    // Si está pausado, cancelar el temporizador
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // The same guard as in the resumed timer: onPause sets isPaused, so this path does
                // not commit a fragment change while the fragment is paused.
                if (isPaused || seHaPulsadoOtroFragment) return;
                onTimerFinished();


            }

        }.start();

        return v;



    }



    /**
     * Called only from onFinish when neither flag is set. It forces the bar to 0, because the last
     * tick may have left it above 0, then plays the alert if "pito" is on, speaks the next
     * exercise title if "voz" is on, and moves to the pause page.
     */
    private void onTimerFinished() {
        progressBar2.setProgress(0);



        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String sn_pausa = getResources().getString(R.string.pausa);

            speaker.speak(sn_pausa + instructions);
        }
        PausePageFragment pausePageFragment = new PausePageFragment();
        replaceFragment(pausePageFragment);
    }


    /**
     * Replaces whatever is in R.id.content_main through the parent fragment manager. No back-stack
     * entry is added, so Back does not return to this fragment. commit() applies the change
     * asynchronously.
     */
    public void replaceFragment(Fragment newFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, newFragment);
        transaction.commit();
    }




}
