/*
 * Runs the timed screen for one exercise of a 28-day plan. onCreateView finds the first day whose
 * completion flag is set in the "EstPlan4" preferences, takes that day's title, spoken text, GIF,
 * video, description and duration, and shows them. It then starts a countdown that updates a text
 * timer and a progress bar. The paused and skipped flags, together with remainingMillis, are
 * shared between the button listeners, the lifecycle callbacks and the timer callbacks, and they
 * decide whether a timer keeps ticking, cancels itself or hands off to a pause screen through
 * replaceFragment.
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

import app.exercise11.ExercisePauseFragment2;
import app.exercise11.PauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.bumptech.glide.Glide;

import com.felipecsl.gifimageview.library.GifImageView;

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
 * A fragment that shows a single exercise with a countdown, voice cues and buttons to pause,
 * continue, skip back or skip forward.
 */
public class ExerciseFragment4 extends Fragment {

    /**
     * Static, so one value is shared by every instance of this fragment and kept between them. It
     * holds the chosen day's duration as text, which is parsed into seconds further down.
     */
    public static String duration;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * The full exercise length in whole seconds. Both timers use it as the base when turning
     * milliseconds left into a progress value.
     */
    private int seconds;
    /**
     * Set by the day selection in onCreateView and read later by the listeners and by
     * onTimerFinished.
     */
    String title, voiceText, gifUrl, videoUrl, description;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    /**
     * When true, a running timer cancels itself on its next tick, and onFinish does nothing.
     * Pause, the info button, the skip buttons and onPause all set it.
     */
    private boolean paused = false;
    /**
     * Set by the skip buttons so that a timer still scheduled after the fragment is replaced never
     * calls onTimerFinished.
     */
    private boolean skipped = false;
    /**
     * The most recently started timer, kept so that Continue can cancel it before starting another
     * one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that was not paused. Continue starts its new timer from
     * this value. It stays 0 until the first tick runs.
     */
    private long remainingMillis = 0;

    /**
     * Runs only from a timer's onFinish, and only when neither flag is set. It empties the bar,
     * plays the alert if "pito" is on (the default is on), speaks the pause text plus voiceText if
     * "voz" is on, and then replaces this fragment with PauseFragment.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);
            speaker.speak(pausa+ voiceText);
        }
        replaceFragment(new PauseFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // system.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container,
                false);

        //PREFERENCIAS SOBRE EL ESTADO DE CADA DIA (COMLETADO O NOAL CARGAR SE ELIGE EL PRIMERO, COMO ESTA SIEMPRE EN PRIMERO DEJAR FALSE
        SharedPreferences cargarpref = getActivity().getSharedPreferences ("EstPlan4", Context.MODE_PRIVATE);
        // Only dia01 defaults to true, so with no saved flags the first day is chosen. Each flag
        // is read into a one-element array, and only index 0 is used below.
        boolean[] dia01 = {cargarpref.getBoolean("dia01", true)};
        boolean[] dia02 = {cargarpref.getBoolean("dia02", false)};
        boolean[] dia03 = {cargarpref.getBoolean("dia03", false)};
        boolean[] dia04 = {cargarpref.getBoolean("dia04", false)};
        boolean[] dia05 = {cargarpref.getBoolean("dia05", false)};
        boolean[] dia06 = {cargarpref.getBoolean("dia06", false)};
        boolean[] dia07 = {cargarpref.getBoolean("dia07", false)};
        boolean[] dia08 = {cargarpref.getBoolean("dia08", false)};
        boolean[] dia09 = {cargarpref.getBoolean("dia09", false)};
        boolean[] dia10 = {cargarpref.getBoolean("dia10", false)};
        boolean[] dia11 = {cargarpref.getBoolean("dia11", false)};
        boolean[] dia12 = {cargarpref.getBoolean("dia12", false)};
        boolean[] dia13 = {cargarpref.getBoolean("dia13", false)};
        boolean[] dia14 = {cargarpref.getBoolean("dia14", false)};
        boolean[] dia15 = {cargarpref.getBoolean("dia15", false)};
        boolean[] dia16 = {cargarpref.getBoolean("dia16", false)};
        boolean[] dia17 = {cargarpref.getBoolean("dia17", false)};
        boolean[] dia18 = {cargarpref.getBoolean("dia18", false)};
        boolean[] dia19 = {cargarpref.getBoolean("dia19", false)};
        boolean[] dia20 = {cargarpref.getBoolean("dia20", false)};
        boolean[] dia21 = {cargarpref.getBoolean("dia21", false)};
        boolean[] dia22 = {cargarpref.getBoolean("dia22", false)};
        boolean[] dia23 = {cargarpref.getBoolean("dia23", false)};
        boolean[] dia24 = {cargarpref.getBoolean("dia24", false)};
        boolean[] dia25 = {cargarpref.getBoolean("dia25", false)};
        boolean[] dia26 = {cargarpref.getBoolean("dia26", false)};
        boolean[] dia27 = {cargarpref.getBoolean("dia27", false)};
        boolean[] dia28 = {cargarpref.getBoolean("dia28", false)};

        // The first true flag in order dia01 to dia28 wins, so if several are true the lowest day
        // is used. If none is true, no branch runs and the fields, including the static duration,
        // keep whatever values they already had.
        if (dia01[0]) {
            title = Dia01.title12;
            voiceText = Dia01.title13;
            gifUrl = Dia01.gif12;
            videoUrl = Dia01.video12;
            description = Dia01.desc12;
            duration = Dia01.exerciseSeconds;
        } else if (dia02[0]) {
            title = Dia02.title12;
            voiceText = Dia02.title13;
            gifUrl = Dia02.gif12;
            videoUrl = Dia02.video12;
            description = Dia02.desc12;
            duration = Dia02.exerciseSecs;
        } else if (dia03[0]) {
            title = Dia03.exercise12Title;
            voiceText = Dia03.exercise13Title;
            gifUrl = Dia03.exercise12Gif;
            videoUrl = Dia03.exercise12Video;
            description = Dia03.exercise12Desc;
            duration = Dia03.exerciseSeconds;
        } else if (dia04[0]) {
            title = Dia04.exercise12Title;
            voiceText = Dia04.exercise13Title;
            gifUrl = Dia04.exercise12Gif;
            videoUrl = Dia04.exercise12Video;
            description = Dia04.exercise12Desc;
            duration = Dia04.exerciseSeconds;
        } else if (dia05[0]) {
            title = Dia05.exerciseName12;
            voiceText = Dia05.exerciseName13;
            gifUrl = Dia05.gifUrl12;
            videoUrl = Dia05.videoUrl12;
            description = Dia05.exerciseDesc12;
            duration = Dia05.exerciseSeconds;
        } else if (dia06[0]) {
            title = Dia06.exerciseTitle12;
            voiceText = Dia06.exerciseTitle13;
            gifUrl = Dia06.exerciseGif12;
            videoUrl = Dia06.exerciseVideo12;
            description = Dia06.exerciseDesc12;
            duration = Dia06.exerciseSecs;
        } else if (dia07[0]) {
            title = Dia07.title12;
            voiceText = Dia07.title13;
            gifUrl = Dia07.gifUrl12;
            videoUrl = Dia07.videoUrl12;
            description = Dia07.desc12;
            duration = Dia07.exerciseSeconds;
        } else if (dia08[0]) {
            title = Dia08.title12;
            voiceText = Dia08.title13;
            gifUrl = Dia08.gif12Url;
            videoUrl = Dia08.video12Url;
            description = Dia08.desc12;
            duration = Dia08.exerciseSeconds;
        } else if (dia09[0]) {
            title = Dia09.exerciseTitle12;
            voiceText = Dia09.exerciseTitle13;
            gifUrl = Dia09.gifUrl12;
            videoUrl = Dia09.videoUrl12;
            description = Dia09.exerciseDesc12;
            duration = Dia09.exerciseSeconds;
        } else if (dia10[0]) {
            title = Dia10.exerciseTitle12;
            voiceText = Dia10.exerciseTitle13;
            gifUrl = Dia10.exerciseGif12;
            videoUrl = Dia10.exerciseVideo12;
            description = Dia10.exerciseDesc12;
            duration = Dia10.exerciseSeconds;
        } else if (dia11[0]) {
            title = Dia11.title12;
            voiceText = Dia11.title13;
            gifUrl = Dia11.gifUrl12;
            videoUrl = Dia11.videoUrl12;
            description = Dia11.desc12;
            duration = Dia11.exerciseSeconds;
        } else if (dia12[0]) {
            title = Dia12.title12;
            voiceText = Dia12.title13;
            gifUrl = Dia12.gifUrl12;
            videoUrl = Dia12.videoUrl12;
            description = Dia12.desc12;
            duration = Dia12.exerciseSeconds;
        } else if (dia13[0]) {
            title = Dia13.exerciseTitle122;
            voiceText = Dia13.exerciseTitle132;
            gifUrl = Dia13.exerciseTitle13;
            videoUrl = Dia13.exerciseVideo12;
            description = Dia13.exerciseDesc13;
            duration = Dia13.exerciseSeconds;
        } else if (dia14[0]) {
            title = Dia14.exercise12Title;
            voiceText = Dia14.exercise13Title;
            gifUrl = Dia14.exercise12Gif;
            videoUrl = Dia14.exercise12Video;
            description = Dia14.exercise12Desc;
            duration = Dia14.exerciseSeconds;
        } else if (dia15[0]) {
            title = Dia15.titleExercise12;
            voiceText = Dia15.titleExercise13;
            gifUrl = Dia15.gifExercise12;
            videoUrl = Dia15.videoExercise12;
            description = Dia15.descExercise12;
            duration = Dia15.exerciseSeconds;
        } else if (dia16[0]) {
            title = Dia16.title12;
            voiceText = Dia16.title13;
            gifUrl = Dia16.gif12;
            videoUrl = Dia16.video12;
            description = Dia16.desc12;
            duration = Dia16.exerciseSeconds;
        } else if (dia17[0]) {
            title = Dia17.exercise12Title;
            voiceText = Dia17.exercise13Title;
            gifUrl = Dia17.exercise12Gif;
            videoUrl = Dia17.exercise12Video;
            description = Dia17.exercise12Desc;
            duration = Dia17.exerciseSeconds;
        } else if (dia18[0]) {
            title = Dia18.title12;
            voiceText = Dia18.title13;
            gifUrl = Dia18.gifUrl12;
            videoUrl = Dia18.videoUrl12;
            description = Dia18.desc12;
            duration = Dia18.exerciseSeconds;
        } else if (dia19[0]) {
            title = Dia19.nombreEjer12;
            voiceText = Dia19.nombreEjer13;
            gifUrl = Dia19.gif12;
            videoUrl = Dia19.video12;
            description = Dia19.descripcion12;
            duration = Dia19.duracion;
        } else if (dia20[0]) {
            title = Dia20.title71;
            voiceText = Dia20.title72;
            gifUrl = Dia20.gif71;
            videoUrl = Dia20.video71;
            description = Dia20.desc71;
            duration = Dia20.timeExercise;
        } else if (dia21[0]) {
            title = Dia21.title12;
            voiceText = Dia21.title13;
            gifUrl = Dia21.gif12;
            videoUrl = Dia21.video12;
            description = Dia21.desc12;
            duration = Dia21.exerciseSeconds;
        } else if (dia22[0]) {
            title = Dia22.t12;
            voiceText = Dia22.t13;
            gifUrl = Dia22.gif12;
            videoUrl = Dia22.video12;
            description = Dia22.desc12;
            duration = Dia22.TS;
        } else if (dia23[0]) {
            title = Dia23.exerciseTitle12;
            voiceText = Dia23.exerciseTitle13;
            gifUrl = Dia23.exerciseGif12;
            videoUrl = Dia23.exerciseVideo12;
            description = Dia23.exerciseDesc12;
            duration = Dia23.exerciseSeconds;
        } else if (dia24[0]) {
            title = Dia24.exercise12Title;
            voiceText = Dia24.exercise13Title;
            gifUrl = Dia24.exercise12Gif;
            videoUrl = Dia24.exercise12Video;
            description = Dia24.exercise12Desc;
            duration = Dia24.secondsPerExercise;
        } else if (dia25[0]) {
            title = Dia25.title12;
            voiceText = Dia25.title13;
            gifUrl = Dia25.gifUrl12;
            videoUrl = Dia25.videoUrl12_;
            description = Dia25.desc12;
            duration = Dia25.exerciseSeconds;
        } else if (dia26[0]) {
            title = Dia26.exerciseTitle12;
            voiceText = Dia26.exerciseTitle13;
            gifUrl = Dia26.gifUrl12;
            videoUrl = Dia26.videoUrl12;
            description = Dia26.exerciseDesc12;
            duration = Dia26.exerciseSeconds;
        } else if (dia27[0]) {
            title = Dia27.title12;
            voiceText = Dia27.title13;
            gifUrl = Dia27.gifUrl12;
            videoUrl = Dia27.videoUrl12;
            description = Dia27.description12;
            duration = Dia27.exerciseSeconds;
        } else if (dia28[0]) {
            title = Dia28.exercise11Title;
            voiceText = Dia28.exercise12Title;
            gifUrl = Dia28.exercise11Gif;
            videoUrl = Dia28.exercise11Video;
            description = Dia28.exercise11Desc;
            duration = Dia28.exerciseSeconds;
        }

        //titulo del ejercicio
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        //Imagen del ejericcio
        gifView = view.findViewById(R.id.gifImageView);
        // Glide loads the GIF URL asynchronously into gifView. The play and stop calls made later
        // act on that same view.
        Glide.with(this).load(gifUrl).into(gifView); //primeriro la URL luego el GIFimageView

        //desc, gif y video se expotan a la actividad deimg ejercicio
        final String titleCopy = title;
        final String descriptionCopy = description;
        final String gifCopy = gifUrl;
        final String videoCopy = videoUrl;

        //Ir a la actividad desc ejercicios
        ImageView info = view.findViewById(R.id.ejer12);
        info.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = info.getLayoutParams();
        // LayoutParams heights are in pixels, so this sets the icon's params to 100 px.
        params.height = 100;

        //Click en el icono de informaci√≥n
        LinearLayout infoButton = view.findViewById(R.id.info);
        // Opens DetailActCls with the four values as extras. It also sets paused, so the running
        // countdown cancels itself on its next tick, and the user has to press Continue to resume.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation(); //detener GIF
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleCopy);
                intent.putExtra("desc", descriptionCopy);
                intent.putExtra("gif", gifCopy);
                intent.putExtra("video", videoCopy);
                startActivity(intent);
            }
        });

        //Recuperar los valores de las preferencias
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // duration must hold a plain integer string. parseInt throws on null or on non-numeric
        // text. A value of 0 would make the divisor in the progress formula zero.
        seconds = Integer.parseInt(duration); //Convertir String a INT


        //Click en el boton de "Continuar"
        ImageView continuar = view.findViewById(R.id.continuar);
        // Resumes from remainingMillis by building a fresh timer with the same tick and finish
        // logic as the first one. Clearing both flags is what lets the new timer's callbacks act
        // again.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // For example, if a 30 s exercise was paused at a tick with 12400 ms left, the new
                // timer runs for 12400 ms, and the display restarts at 12.
                long millisInFuture = remainingMillis; // remaining duration in milliseconds
                long countDownInterval = 100; // interval in milliseconds
                CountdownTimer timer = new CountdownTimer(millisInFuture, countDownInterval) {
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        // Called when the timer finishes
                        onTimerFinished();
                    }
                    @Override
                    public void onTick(long l) {
                        // Called every tick of the timer
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // update the timerText and its progress based on milliseconds left until finished
                            timerText.setText(String.valueOf(l/1000));
                            // The fraction of time left, scaled to 0–100: l / (seconds*1000) * 100
                            // = l / (seconds*10). For 30 s with 15000 ms left, 15000 / 300 = 50.
                            // Integer division rounds down.
                            int progress = (int) (l / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = l; // store the remaining milliseconds to resume paused timer later on
                        }
                    }
                };
                // Without this, pressing Continue while a timer is already running would leave two
                // timers ticking and both writing the display and remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start(); // start the countdown
                // The announcement is spoken after the timer has started, so speech and countdown
                // run together.
                if (preferences.getBoolean("voz", true)){
                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(sn_weiter);
                }
            }
        });

        //Click en el boton de "Pause"
        ImageView pause = view.findViewById(R.id.pausa);
        // Setting paused makes the live timer cancel itself at its next tick, about 100 ms later
        // at most. remainingMillis keeps the last value shown, and that is where Continue resumes.
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)){
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(sn_pause);
                }
                paused = true;
            }
        });

        //Click en el boton de "Anterior"
        ImageView left = view.findViewById(R.id.left);
        // Setting both flags before the replace keeps the old timer from ticking or finishing
        // afterwards. Unlike the forward button, this one announces title and goes to
        // ExercisePauseFragment2.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    speaker.speak(pausa + title);
                }
                replaceFragment(new ExercisePauseFragment2());
            }
        });

        //Click en el boton de "Siguiente"
        ImageView right = view.findViewById(R.id.right);
        // Does the same handoff as a finished countdown, but without the alert sound, because
        // skipped stops onTimerFinished from running as well.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    speaker.speak(pausa+ voiceText);
                }
                replaceFragment(new PauseFragment());
            }
        });

        // The progress bar and the timer text have to be found before the first timer starts
        // below, because onTick writes to them.
        progressBar = view.findViewById(R.id.progressBar); //Obtener el progesBar
        progressBar.setRotation(180); //Rotar el progressBar en 180 grados para que vaya hacia ATRAS
        timerText = view.findViewById(R.id.timer); //Obtener el textView
        // Created before the first timer starts and before any click can happen, because
        // onTimerFinished and the button listeners call speaker.speak.
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // The product is computed in int before widening to long, so it is correct only while
        // seconds*1000 fits in an int. For example, 30 gives 30000 ms.
        long millisInFuture = seconds * 1000; // total duration in milliseconds
        long countDownInterval = 100; // interval in milliseconds
        // The first countdown covers the whole duration. Its callbacks follow the same rules as
        // the one built by Continue: cancel while paused or skipped, otherwise update the text,
        // the bar and remainingMillis.
        CountdownTimer timer = new CountdownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // Called when the timer finishes
                onTimerFinished();
            }
            @Override
            public void onTick(long l) {
                // Called every tick of the timer
                if (paused || skipped) {
                    cancel();
                } else {
                    // update the timerText and its progress based on milliseconds left until finished
                    timerText.setText(String.valueOf(l/1000));
                    int progress = (int) (l / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = l; // store the remaining milliseconds to resume paused timer later on
                }
            }
        };
        // Stored so that a later Continue can cancel it.
        countdownTimer = timer;
        timer.start(); // start the countdown
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true; //pause timer
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); //pausa el gif
    }

    /**
     * Swaps whatever fills R.id.content_main for the given fragment through the parent manager.
     * commit schedules the transaction rather than running it immediately, which is why callers
     * set their flags before calling this.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager()
                .beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

}
