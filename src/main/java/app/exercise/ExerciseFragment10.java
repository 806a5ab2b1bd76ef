/*
 * Runs one timed exercise of a 28-day plan. On creation it picks the current day from the
 * "EstPlan1" flags, shows that day's title and GIF, and starts a countdown of the day's duration
 * that updates a text and a progress bar every 100 ms. Pause, info and onPause only set isPaused,
 * which makes the running timer cancel itself on its next tick while remainingTime keeps the last
 * count. Continue starts a fresh timer from remainingTime under a new timerGen value, so any older
 * timer also stops. Skipping left or right, or the countdown reaching zero, speaks an optional cue
 * and replaces this fragment through showFragment.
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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise34.ExercisePauseFragment6;
import app.exercise34.PauseExerciseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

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

public class ExerciseFragment10 extends Fragment {
    private SharedPreferences prefs;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker tts = null;
    /**
     * Held as text and static, so it outlives the instance: when no day flag is true the chain
     * below leaves it unchanged, and parseInt then reads that older value or null.
     */
    public static String duration;
    /**
     * spokenText comes from each day's field numbered 5 (title05, ex5Title and the like). It is
     * spoken after the "pausa" string when the countdown ends or right is tapped; the left button
     * speaks title instead.
     */
    String spokenText, videoUrl, gifUrl, title, description;
    /**
     * Seconds parsed from duration; used both for the first countdown's length (times 1000) and as
     * the divisor for the progress value.
     */
    private int exerciseDuration;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by continue. Every tick checks
     * it, so setting it stops the running timer within one 100 ms tick and blocks its onFinish.
     */
    private boolean isPaused = false;
    /**
     * Marks an early exit through left or right; like isPaused it cancels ticks and blocks
     * onFinish, so the countdown can't trigger a second fragment replacement after the skip.
     */
    private boolean listo = false;
    /**
     * Milliseconds left as of the last live tick; continue restarts from it. It stays 0 until the
     * first tick stores a value, so a continue before that starts a new timer with 0 ms.
     */
    private long remainingTime = 0;
    /**
     * Generation counter: each continue increments it and its timer captures the new value, so any
     * older timer sees a mismatch on its next tick, cancels, and returns early from onFinish.
     * Example: the first timer holds 0, one continue makes timerGen 1, and the first timer stops.
     */
    private int timerGen = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Day flags come from the "EstPlan1" file, while the "pito" and "voz" switches are read
        // from the default shared preferences.
        SharedPreferences preferences = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);


        boolean[] dias = new boolean[28];
        // dia01 defaults to true and every other day to false, so with nothing stored the first
        // day is chosen.
        dias[0] = preferences.getBoolean("dia01", true);
        dias[1] = preferences.getBoolean("dia02", false);
        dias[2] = preferences.getBoolean("dia03", false);
        dias[3] = preferences.getBoolean("dia04", false);
        dias[4] = preferences.getBoolean("dia05", false);
        dias[5] = preferences.getBoolean("dia06", false);
        dias[6] = preferences.getBoolean("dia07", false);
        dias[7] = preferences.getBoolean("dia08", false);
        dias[8] = preferences.getBoolean("dia09", false);
        dias[9] = preferences.getBoolean("dia10", false);
        dias[10] = preferences.getBoolean("dia11", false);
        dias[11] = preferences.getBoolean("dia12", false);
        dias[12] = preferences.getBoolean("dia13", false);
        dias[13] = preferences.getBoolean("dia14", false);
        dias[14] = preferences.getBoolean("dia15", false);
        dias[15] = preferences.getBoolean("dia16", false);
        dias[16] = preferences.getBoolean("dia17", false);
        dias[17] = preferences.getBoolean("dia18", false);
        dias[18] = preferences.getBoolean("dia19", false);
        dias[19] = preferences.getBoolean("dia20", false);
        dias[20] = preferences.getBoolean("dia21", false);
        dias[21] = preferences.getBoolean("dia22", false);
        dias[22] = preferences.getBoolean("dia23", false);
        dias[23] = preferences.getBoolean("dia24", false);
        dias[24] = preferences.getBoolean("dia25", false);
        dias[25] = preferences.getBoolean("dia26", false);
        dias[26] = preferences.getBoolean("dia27", false);
        dias[27] = preferences.getBoolean("dia28", false);

        // The first true flag wins, checked from dia01 upward; e.g. dia01 stored false with dia03
        // and dia05 true selects Dia03. Each branch copies the same six values from its day class,
        // whose field names differ per day. If no flag is true, the text fields stay null.
        if (dias[0]){
            title = Dia01.exerciseTitle4;
            description = Dia01.exerciseDesc4;
            gifUrl = Dia01.exerciseGif4;
            videoUrl = Dia01.exerciseVideo4;
            spokenText = Dia01.exerciseTitle5;
            duration = Dia01.exerciseSeconds;}
        else if (dias[1]){
            title = Dia02.title16;
            description = Dia02.desc16;
            gifUrl = Dia02.gif16;
            videoUrl =Dia02.video16;
            spokenText = Dia02.title17;
            duration = Dia02.exerciseSeconds;}
        else if (dias[2]){
            title = Dia03.ex04Title;
            description = Dia03.ex04Desc;
            gifUrl = Dia03.ex04Gif;
            videoUrl =Dia03.ex04Video;
            spokenText =Dia03.ex05Title;
            duration = Dia03.exerciseSeconds;}
        else if (dias[3]){
            title = Dia04.exercise4Title;
            description = Dia04.exercise4Description;
            gifUrl = Dia04.exercise4Gif;
            videoUrl =Dia04.exercise4Video;
            spokenText =Dia04.exercise5Title;
            duration = Dia04.exerciseSeconds;}

        else if (dias[4]){
            title = Dia05.title04;
            description = Dia05.desc04;
            gifUrl = Dia05.gifUrl04;
            videoUrl =Dia05.videoUrl04;
            spokenText =Dia05.title05;
            duration = Dia05.exerciseSeconds;}
        else if (dias[5]){
            title = Dia06.exerciseTitle4;
            description = Dia06.exerciseDesc4;
            gifUrl = Dia06.exerciseGif4;
            videoUrl =Dia06.exerciseVideo4;
            spokenText =Dia06.exerciseTitle5;
            duration = Dia06.exerciseSeconds;}
        else if (dias[6]){
            title = Dia07.exerciseTitle4;
            description = Dia07.exerciseDesc4;
            gifUrl = Dia07.exerciseGif4;
            videoUrl =Dia07.exerciseVideo4;
            spokenText =  Dia07.exerciseTitle5;
            duration = Dia07.exerciseSeconds;}
        else if (dias[7]){
            title = Dia08.exerciseTitle4;
            description = Dia08.exerciseDesc4;
            gifUrl = Dia08.exerciseGif4;
            videoUrl = Dia08.exerciseVideo4;
            spokenText =Dia08.exerciseTitle5;
            duration = Dia08.exerciseSeconds;}

        else if (dias[8]){
            title = Dia09.title20;
            description = Dia09.description20;
            gifUrl = Dia09.gifUrl20;
            videoUrl = Dia09.videoUrl20;
            spokenText =Dia09.title30;
            duration = Dia09.exerciseTime;}
        else if (dias[9]){
            title = Dia10.exerciseTitle4;
            description = Dia10.exerciseDesc4;
            gifUrl =Dia10.exerciseGif4;
            videoUrl = Dia10.exerciseVideo4;
            spokenText =Dia10.exerciseTitle5;
            duration = Dia10.exerciseSeconds;}
        else if (dias[10]){
            title = Dia11.exercise4Title;
            description =Dia11.exercise4Desc;
            gifUrl =Dia11.exercise4Gif;
            videoUrl = Dia11.exercise4Video;
            spokenText = Dia11.exercise5Title;
            duration = Dia11.exerciseSeconds;}
        else if (dias[11]){
            title = Dia12.title04;
            description =Dia12.desc04;
            gifUrl =Dia12.gifUrl04;
            videoUrl =Dia12.videoUrl04;
            spokenText = Dia12.title05;
            duration = Dia12.exerciseTime;}

        else if (dias[12]){
            title =Dia13.ex4Title;
            description =Dia13.ex4Desc;
            gifUrl =Dia13.ex4Gif;
            videoUrl =Dia13.ex4Video;
            spokenText = Dia13.ex5Title;
            duration = Dia13.exerciseSeconds;}
        else if (dias[13]){
            title =Dia14.title04;
            description =Dia14.desc04;
            gifUrl = Dia14.gif04;
            videoUrl = Dia14.video04;
            spokenText =Dia14.title05;
            duration = Dia14.exerciseSeconds;}
        else if (dias[14]){
            title =Dia15.exerciseTitle4;
            description = Dia15.exerciseDesc4;
            gifUrl =Dia15.exerciseGif4;
            videoUrl =Dia15.exerciseVideo4;
            spokenText =Dia15.exerciseTitle5;
            duration = Dia15.exerciseDurationSeconds;}
        else if (dias[15]){
            title = Dia16.title04;
            description =Dia16.desc04;
            gifUrl =Dia16.gif04;
            videoUrl =Dia16.video04;
            spokenText =Dia16.title05;
            duration = Dia16.secondsPerExercise;}

        else if (dias[16]){
            title = Dia17.exerciseTitle04;
            description = Dia17.exerciseDesc04;
            gifUrl =Dia17.exerciseGif04;
            videoUrl = Dia17.exerciseVideo04;
            spokenText = Dia17.exerciseTitle05;
            duration = Dia17.exerciseSeconds;}
        else if (dias[17]){
            title = Dia18.exerciseTitle4;
            description =Dia18.exerciseDesc4;
            gifUrl =Dia18.exerciseGif4;
            videoUrl =Dia18.exerciseVideo4;
            spokenText =Dia18.exerciseTitle5;
            duration = Dia18.exerciseSeconds;}
        else if (dias[18]){
            title =Dia19.exerciseTitle04;
            description = Dia19.exerciseDesc04;
            gifUrl = Dia19.exerciseGif04;
            videoUrl = Dia19.exerciseVideo04;
            spokenText = Dia19.exerciseTitle05;
            duration = Dia19.exerciseSeconds;}
        else if (dias[19]){
            title = Dia20.ex4Title;
            description = Dia20.ex4Description;
            gifUrl = Dia20.ex4Gif;
            videoUrl = Dia20.ex4Video;
            spokenText = Dia20.ex5Title;
            duration = Dia20.exerciseSeconds;}

        else if (dias[20]){
            title = Dia21.title04;
            description = Dia21.desc04;
            gifUrl = Dia21.gif04;
            videoUrl = Dia21.video04;
            spokenText = Dia21.title05;
            duration = Dia21.exerciseSeconds;}
        else if (dias[21]){
            title = Dia22.exerciseTitle4;
            description = Dia22.exerciseDesc4;
            gifUrl = Dia22.exerciseGif4;
            videoUrl = Dia22.exerciseVideo4;
            spokenText = Dia22.exerciseTitle5;
            duration = Dia22.exerciseSeconds;}
        else if (dias[22]){
            title =Dia23.title4;
            description = Dia23.desc4;
            gifUrl =Dia23.gif4;
            videoUrl =Dia23.video4;
            spokenText = Dia23.title5;
            duration = Dia23.exerciseSecs;}
        else if (dias[23]){
            title = Dia24.exercise4Title;
            description =Dia24.exercise4Description;
            gifUrl =Dia24.exercise4Gif;
            videoUrl = Dia24.exercise4Video;
            spokenText =Dia24.exercise5Title;
            duration = Dia24.exerciseSeconds;}

        else if (dias[24]){
            title = Dia25.exerciseTitle4;
            description = Dia25.exerciseDesc4;
            gifUrl =Dia25.exerciseGif4;
            videoUrl = Dia25.exerciseVideo4;
            spokenText = Dia25.exerciseTitle5;
            duration = Dia25.workSeconds;}
        else if (dias[25]){
            title = Dia26.exTitle4;
            description = Dia26.exDesc4;
            gifUrl =Dia26.exGif4;
            videoUrl =Dia26.exVideo4;
            spokenText = Dia26.exTitle5;
            duration = Dia26.exSeconds;}
        else if (dias[26]){
            title =Dia27.exerciseTitle04;
            description = Dia27.exerciseDesc04;
            gifUrl =Dia27.exerciseGif04;
            videoUrl = Dia27.exerciseVideo04;
            spokenText =  Dia27.exerciseTitle05;
            duration = Dia27.exerciseSeconds;}
        else if (dias[27]){
            title = Dia28.exerciseTitle04;
            description = Dia28.exerciseDesc04;
            gifUrl =Dia28.exerciseGif04;
            videoUrl = Dia28.exerciseVideo04;
            spokenText = Dia28.exerciseTitle05;
            duration = Dia28.exerciseSeconds;}

        TextView clase = view.findViewById(R.id.titulo);
        clase.setText(title);

        // Cargar el GIF del ejercicio en el visor
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Snapshots of the current values for the info button's Intent; the listener reads these
        // copies, not the fields at click time.
        final String titleText = title;
        final String descriptionText = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        ImageView ejer = view.findViewById(R.id.ejer4);
        ejer.setImageResource(R.drawable.ic_tool_8);
        // Layout params heights are in pixels, so 100 is not scaled for screen density; it is set
        // before the view is first laid out.
        ejer.getLayoutParams().height = 100;

        LinearLayout btnInfo =  view.findViewById(R.id.info);
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Abrir el detalle del ejercicio
                    gifView.stopAnimation();
                    // Stops the countdown on its next tick. After the detail screen closes,
                    // onResume restarts only the GIF, so the timer waits for continue.
                    isPaused=true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                    intent.putExtra("titulo", titleText);
                    intent.putExtra("desc", descriptionText);
                    intent.putExtra("gif", gif);
                    intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        // Sound and voice switches; both keys default to true when never set.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // duration must hold a positive whole number of seconds: parseInt throws
        // NumberFormatException on null or non-numeric text, and 0 would make the progress
        // division in the ticks throw ArithmeticException.
        exerciseDuration = Integer.parseInt(duration);

        ImageView cont = view.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are cleared before the new timer starts, since its ticks check them.
                // The increment retires any timer still running, e.g. after a second tap on
                // continue while counting.
                gifView.startAnimation();
                isPaused = false;
                listo = false;
                final int gen = ++timerGen;

                // Resumes from the last stored remaining time, not the full duration, with the
                // same 100 ms tick.
                new CountdownTimer(remainingTime, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // A stale generation, a pause or an early exit each cancel without
                        // touching the views, so remainingTime keeps the value from the last live
                        // tick.
                        if (gen != timerGen) {
                            cancel();
                        } else if (isPaused) {
                            cancel(); // Detiene el temporizador principal
                        } else if (listo) {
                            cancel(); // Detiene el temporizador principal cuando terminó antes de tiempo
                        } else {
                            // Seconds are floored: 29,950 ms left shows 29.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Millis divided by duration*10 gives 100 at the start and falls
                            // toward 0; e.g. a 30 s exercise with 15,000 ms left gives 15000 / 300
                            // = 50. Integer division truncates.
                            int progress = (int) (millisUntilFinished / (exerciseDuration * 10));
                            progressBar.setProgress(progress);
                            remainingTime = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The same three guards as onTick, so a stopped or replaced timer never
                        // plays the alert, speaks or navigates.
                        if (gen != timerGen || isPaused || listo) return;
                        progressBar.setProgress(0);
                        if(prefs.getBoolean("pito", true))
                            AlertSound.playAlert(getContext());

                        if(prefs.getBoolean("voz", true)) {
                            String pause = getResources().getString(R.string.pausa);
                            // The cue is the "pausa" string followed directly by spokenText, with
                            // no separator added here.
                            tts.speak(pause +spokenText);
                        }
                        // A finished countdown opens the same pause fragment as the right button.
                        showFragment(new ExercisePauseFragment6());
                    }
                }.start();
                // Texto a pronunciar
                if(prefs.getBoolean("voz", true)) {
                    // Spoken right after the timer starts, independent of it.
                    String weiter = getResources().getString(R.string.sn_weiter);
                    tts.speak(weiter);
                }
            }
        });
        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the flag and the GIF change here; the running timer notices isPaused on its
                // next tick, cancels, and leaves remainingTime for continue.
                gifView.stopAnimation();
                if(prefs.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.sn_pause);
                    tts.speak(pausa);
                }
                isPaused = true;
            }
        });


        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before navigating, so the countdown stops and its onFinish
                // can't replace the fragment a second time.
                isPaused = true;
                listo = true;
                if(prefs.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    // Speaks title, the current exercise, whereas right and the countdown speak
                    // spokenText.
                    tts.speak(pausa +title);
                }
                // Left leads to PauseExerciseFragment2. Right and a countdown that runs out both lead to
                // ExercisePauseFragment6.
                showFragment(new PauseExerciseFragment2());
            }
        });
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flag handling as left, so the countdown can't trigger a second replacement.
                isPaused = true;
                listo = true;
                if(prefs.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    tts.speak(pausa +spokenText);
                }
                showFragment(new ExercisePauseFragment6());
            }
        });

        // progressBar and timerText are looked up before the first timer starts, because its ticks
        // write to them. Rotating by 180 degrees flips the bar so it fills from the opposite end.
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // Inicializar el sintetizador de voz
        tts = new TtsSpeaker();
        // Created after the listeners are set; they read the tts field only when run, which
        // happens at the earliest on a tap or when the countdown ends.
        tts.init(getContext());

        // Captures the current generation (0 on first creation); any continue tap raises timerGen
        // and retires this timer.
        final int firstGen = timerGen;
        // Runs the full duration in milliseconds with a 100 ms tick; the body matches the continue
        // timer except for its start value and its captured generation.
        new CountdownTimer(exerciseDuration*1000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (firstGen != timerGen) {
                    cancel();
                } else if (isPaused) {
                    cancel(); // Detiene el temporizador principal
                } else if (listo) {
                    cancel(); // Detiene el temporizador principal cuando terminó antes de tiempo
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (exerciseDuration * 10));
                    progressBar.setProgress(progress);
                    remainingTime = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (firstGen != timerGen || isPaused || listo) return;
                progressBar.setProgress(0);
                if(prefs.getBoolean("pito", true))
                    AlertSound.playAlert(getContext());

                if(prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    tts.speak(pause +spokenText);
                }
                showFragment(new ExercisePauseFragment6());
            }
        }.start();
        return view;
    }

    /**
     * Replaces whatever is in content_main, using the parent fragment manager, with the given
     * fragment. The commit runs asynchronously and adds nothing to the back stack, so Back does
     * not return here. It must be called while the fragment is attached, because
     * getParentFragmentManager throws IllegalStateException otherwise.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
    @Override
    public void onStop() {
        super.onStop();
        // Stops the GIF whenever the fragment is no longer visible; onResume starts it again.
        gifView.stopAnimation();
    }


    @Override
    public void onResume() {
        // Runs on first display as well as on return. Only the GIF restarts; isPaused stays set,
        // so a countdown stopped by onPause resumes only through continue.
        super.onResume();
        // Reanudar el GifImageView
        gifView.startAnimation();
    }

    // Sobrescribe el método onPause en tu Fragmento
    @Override
    public void onPause() {
        super.onPause();
        // Pausar el GifImageView cuando el Fragmento no está en uso
        gifView.stopAnimation();
        // Stops the countdown on its next tick when the fragment leaves the foreground, e.g. while
        // DetailActCls is shown.
        isPaused = true;
    }
}
