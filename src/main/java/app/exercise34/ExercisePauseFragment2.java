/*
 * Shows a rest countdown before an exercise in a 28-day plan. It takes the exercise's texts, GIF,
 * video and rest length from the first day flag that is set in the "EstPlan1" preferences.
 * onCreateView fills the views, wires the buttons and starts a CountdownTimer that ticks every 100
 * ms: each tick updates the seconds label, the progress bar and remainingMillis, and the finish
 * plays an alert, speaks the title and swaps in ExerciseFragment5. The isPaused and navigating
 * flags are shared by every listener, timer and lifecycle callback: a tick that sees either flag
 * set cancels its own timer, and a finish that sees either set does nothing. The continue button
 * resumes counting from remainingMillis with a new timer held in activeTimer.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import app.exercise.ExerciseFragment4;
import app.exercise.ExerciseFragment5;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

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

/*
 * This class represents a fragment in a fitness app that displays exercise instructions and allows users to pause, resume, and navigate between exercises.
 *
 */

public class ExercisePauseFragment2 extends Fragment {

    /**
     * Written on each running tick with the whole seconds left, truncated, so 2999 ms shows as 2.
     */
    private TextView countdownText;
    /**
     * Set on each running tick to the share of rest time left, from 100 at the start down to 0,
     * and forced to 0 when the first timer finishes.
     */
    private ProgressBar progressBar;

    /**
     * Started in onStart and by the continue button. Stopped in onStop, onPause and by the info
     * and pause buttons.
     */
    private GifImageView gifImageView2;

    /**
     * Default shared preferences, assigned in onCreateView before any listener or timer can run.
     * They are read for the "voz" switch (speech) and the "pito" switch (alert sound), both of
     * which count as on when absent.
     */
    private SharedPreferences prefs = null;
    /**
     * Rest length in whole seconds, parsed from duracion. Both timers divide the remaining
     * milliseconds by ten times this value to get the progress.
     */
    private int countdownSecs = 0;


    /**
     * Created and initialised in onCreateView. It speaks the pause and continue strings and the
     * exercise titles when "voz" is on.
     */
    private TtsSpeaker textToSpeech = null;

    /**
     * Set by the pause button, the info button, both arrow buttons and onPause, and cleared only
     * by the continue button. While it is set, a running timer cancels itself on its next tick and
     * its finish does nothing.
     */
    private boolean isPaused = false;
    /**
     * Set by the arrow buttons just before the fragment is replaced, so a pending tick or finish
     * cannot start a second replacement.
     */
    private boolean navigating = false;
    /**
     * The timer that is currently counting. The continue button cancels it before storing its own
     * timer here, so only one timer at a time writes to the views and remainingMillis.
     */
    private CountdownTimer activeTimer;

    /**
     * Static, so it is shared by all instances and keeps its last value. It holds the rest length
     * as a decimal string and is parsed into countdownSecs.
     */
    public static String duracion;

    /**
     * Exercise data copied from the chosen DiaNN class. tituloEj is shown, put in the detail
     * intent and spoken when moving forward; textoEjercicio is only spoken when going back.
     */
    String tituloEj;
    String textoEjercicio;
    String exerciseDesc;
    String exerciseGif;
    String exerciseVideo;
    /**
     * Milliseconds left as of the last running tick. The continue button starts its new timer from
     * this value, so time is not refilled on resume.
     */
    private long remainingMillis=0;

    /**
     * Builds the view, chooses the day's exercise, wires the five buttons and starts the first
     * countdown before returning the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Per-day flags are kept in the private "EstPlan1" file.
        SharedPreferences prefPlan = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
        // Only dia01 falls back to true, so a plan with no stored flags shows the first day's
        // exercise.
        boolean[] dia01 = {prefPlan.getBoolean("dia01", true)};
        boolean[] dia02 = {prefPlan.getBoolean("dia02", false)};
        boolean[] dia03 = {prefPlan.getBoolean("dia03", false)};
        boolean[] dia04 = {prefPlan.getBoolean("dia04", false)};
        boolean[] dia05 = {prefPlan.getBoolean("dia05", false)};
        boolean[] dia06 = {prefPlan.getBoolean("dia06", false)};
        boolean[] dia07 = {prefPlan.getBoolean("dia07", false)};
        boolean[] dia08 = {prefPlan.getBoolean("dia08", false)};
        boolean[] dia09 = {prefPlan.getBoolean("dia09", false)};
        boolean[] dia10 = {prefPlan.getBoolean("dia10", false)};
        boolean[] dia11 = {prefPlan.getBoolean("dia11", false)};
        boolean[] dia12 = {prefPlan.getBoolean("dia12", false)};
        boolean[] dia13 = {prefPlan.getBoolean("dia13", false)};
        boolean[] dia14 = {prefPlan.getBoolean("dia14", false)};
        boolean[] dia15 = {prefPlan.getBoolean("dia15", false)};
        boolean[] dia16 = {prefPlan.getBoolean("dia16", false)};
        boolean[] dia17 = {prefPlan.getBoolean("dia17", false)};
        boolean[] dia18 = {prefPlan.getBoolean("dia18", false)};
        boolean[] dia19 = {prefPlan.getBoolean("dia19", false)};
        boolean[] dia20 = {prefPlan.getBoolean("dia20", false)};
        boolean[] dia21 = {prefPlan.getBoolean("dia21", false)};
        boolean[] dia22 = {prefPlan.getBoolean("dia22", false)};
        boolean[] dia23 = {prefPlan.getBoolean("dia23", false)};
        boolean[] dia24 = {prefPlan.getBoolean("dia24", false)};
        boolean[] dia25 = {prefPlan.getBoolean("dia25", false)};
        boolean[] dia26 = {prefPlan.getBoolean("dia26", false)};
        boolean[] dia27 = {prefPlan.getBoolean("dia27", false)};
        boolean[] dia28 = {prefPlan.getBoolean("dia28", false)};




        // The first set flag wins in day order. If dia01 is false and both dia02 and dia05 are
        // true, only the dia02 branch runs. If no flag is set, the exercise fields stay null and
        // duracion keeps whatever an earlier instance stored.
        if (dia01[0]) {

            textoEjercicio=Dia01.exerciseTitle12;
            tituloEj = Dia01.exerciseTitle13;
            exerciseDesc=Dia01.exerciseDesc13;
            exerciseGif = Dia01.exerciseGif13;
            exerciseVideo = Dia01.exerciseVideo13;
            // The rest length comes from the same day class as the exercise texts, so the
            // countdown fits that day.
            duracion=Dia01.restSeconds;

        }else  if (dia02[0]) {

            textoEjercicio=Dia02.title02;
            tituloEj = Dia02.title47;
            exerciseDesc=Dia02.desc47;
            exerciseGif = Dia02.gif47;
            exerciseVideo = Dia02.video47;
            duracion=Dia02.restSeconds;

        }else if (dia03[0]) {

            textoEjercicio=Dia03.ex12Title;
            tituloEj = Dia03.ex13Title;
            exerciseDesc=Dia03.ex13Desc;
            exerciseGif = Dia03.ex13Gif;
            exerciseVideo = Dia03.ex13Video;
            duracion=Dia03.restSeconds;

        }else if (dia04[0]) {

            textoEjercicio=Dia04.exercise12Title;
            tituloEj = Dia04.exercise13Title;
            exerciseDesc= Dia04.exercise13Description;
            exerciseGif = Dia04.exercise13Gif;
            exerciseVideo = Dia04.exercise13Video;
            duracion=Dia04.restSeconds;

        }else if (dia05[0]) {

            textoEjercicio=Dia05.title12;
            tituloEj = Dia05.title13;
            exerciseDesc=Dia05.desc13;
            exerciseGif = Dia05.gifUrl13;
            exerciseVideo = Dia05.videoUrl13;
            duracion=Dia05.restSeconds;

        }else if (dia06[0]) {

            textoEjercicio=Dia06.exerciseTitle12;
            tituloEj = Dia06.exerciseTitle13;
            exerciseDesc=Dia06.exerciseDesc13;
            exerciseGif = Dia06.exerciseGif13;
            exerciseVideo = Dia06.exerciseVideo13;
            duracion=Dia06.restSeconds;

        }else if (dia07[0]) {

            textoEjercicio=Dia07.exerciseTitle12;
            tituloEj = Dia07.exerciseTitle13;
            exerciseDesc=Dia07.exerciseDesc13;
            exerciseGif = Dia07.exerciseGif13;
            exerciseVideo = Dia07.exerciseVideo13;
            duracion=Dia07.restSeconds;

        }else if (dia08[0]) {

            textoEjercicio=Dia08.exerciseTitle12;
            tituloEj = Dia08.exerciseTitle13;
            exerciseDesc=Dia08.exerciseDesc13;
            exerciseGif = Dia08.exerciseGif13;
            exerciseVideo = Dia08.exerciseVideo13;
            duracion=Dia08.restSeconds;

        }else if (dia09[0]) {

            textoEjercicio=Dia09.title19Alt;
            tituloEj = Dia09.title20Alt;
            exerciseDesc=Dia09.description20Alt;
            exerciseGif = Dia09.gifUrl20Alt;
            exerciseVideo = Dia09.videoUrl20Alt;
            duracion=Dia09.restTime;

        }else if (dia10[0]) {

            textoEjercicio=Dia10.exerciseTitle12;
            tituloEj = Dia10.exerciseTitle13;
            exerciseDesc=Dia10.exerciseDesc13;
            exerciseGif = Dia10.exerciseGif13;
            exerciseVideo = Dia10.exerciseVideo13;
            duracion=Dia10.restSeconds;

        }else if (dia11[0]) {

            textoEjercicio=Dia11.exercise12Title;
            tituloEj = Dia11.exercise13Title;
            exerciseDesc=Dia11.exercise13Desc;
            exerciseGif = Dia11.exercise13Gif;
            exerciseVideo = Dia11.exercise13Video;
            duracion=Dia11.restSeconds;

        }else if (dia12[0]) {

            textoEjercicio=Dia12.title12;
            tituloEj = Dia12.title13;
            exerciseDesc=Dia12.desc13;
            exerciseGif = Dia12.gifUrl13;
            exerciseVideo = Dia12.videoUrl13;
            duracion=Dia12.restTime;

        }else if (dia13[0]) {

            textoEjercicio=Dia13.ex12Title;
            tituloEj = Dia13.ex13Title;
            exerciseDesc=Dia13.ex13Desc;
            exerciseGif = Dia13.ex13Gif;
            exerciseVideo = Dia13.ex13Video;
            duracion=Dia13.restSeconds;

        }else if (dia14[0]) {

            textoEjercicio=Dia14.title12;
            tituloEj = Dia14.title13;
            exerciseDesc=Dia14.desc13;
            exerciseGif = Dia14.gif13;
            exerciseVideo = Dia14.video13;
            duracion=Dia14.restSeconds;

        }else if (dia15[0]) {

            textoEjercicio=Dia15.exerciseTitle12;
            tituloEj = Dia15.exerciseTitle13;
            exerciseDesc=Dia15.exerciseDesc13;
            exerciseGif = Dia15.exerciseGif13;
            exerciseVideo = Dia15.exerciseVideo13;
            duracion=Dia15.restDurationSeconds;

        }else if (dia16[0]) {

            textoEjercicio=Dia16.title12;
            tituloEj = Dia16.title13;
            exerciseDesc=Dia16.desc13;
            exerciseGif = Dia16.gif13;
            exerciseVideo = Dia16.video13;
            duracion=Dia16.secondsRest;

        }else if (dia17[0]) {

            textoEjercicio=Dia17.exerciseTitle12;
            tituloEj = Dia17.exerciseTitle13;
            exerciseDesc=Dia17.exerciseDesc13;
            exerciseGif = Dia17.exerciseGif13;
            exerciseVideo = Dia17.exerciseVideo13;
            duracion=Dia17.restSeconds;

        }else if (dia18[0]) {

            textoEjercicio=Dia18.exerciseTitle12;
            tituloEj = Dia18.exerciseTitle13;
            exerciseDesc=Dia18.exerciseDesc13;
            exerciseGif = Dia18.exerciseGif13;
            exerciseVideo = Dia18.exerciseVideo13;
            duracion=Dia18.restSeconds;

        }else if (dia19[0]) {

            textoEjercicio=Dia19.exerciseTitle12;
            tituloEj = Dia19.exerciseTitle13;
            exerciseDesc=Dia19.exerciseDesc13;
            exerciseGif = Dia19.exerciseGif13;
            exerciseVideo = Dia19.exerciseVideo13;
            duracion=Dia19.restSeconds;

        }else if (dia20[0]) {

            textoEjercicio=Dia20.ex12Title;
            tituloEj = Dia20.ex13Title;
            exerciseDesc=Dia20.ex13Description;
            exerciseGif = Dia20.ex13Gif;
            exerciseVideo = Dia20.ex13Video;
            duracion=Dia20.restSeconds;

        }else if (dia21[0]) {

            textoEjercicio=Dia21.title12;
            tituloEj = Dia21.title13;
            exerciseDesc=Dia21.desc13;
            exerciseGif = Dia21.gif13;
            exerciseVideo = Dia21.video13;
            duracion=Dia21.restSeconds;

        }else if (dia22[0]) {

            textoEjercicio=Dia22.exerciseTitle12;
            tituloEj = Dia22.exerciseTitle13;
            exerciseDesc=Dia22.exerciseDesc13;
            exerciseGif = Dia22.exerciseGif13;
            exerciseVideo = Dia22.exerciseVideo13;
            duracion=Dia22.restSeconds;

        }else if (dia23[0]) {

            textoEjercicio=Dia23.title12;
            tituloEj = Dia23.title13;
            exerciseDesc=Dia23.desc13;
            exerciseGif = Dia23.gif13;
            exerciseVideo = Dia23.video13;
            duracion=Dia23.restSecs;

        }else if (dia24[0]) {

            textoEjercicio=Dia24.exercise12Title;
            tituloEj = Dia24.exercise13Title;
            exerciseDesc=Dia24.exercise13Description;
            exerciseGif = Dia24.exercise13Gif;
            exerciseVideo = Dia24.exercise13Video;
            duracion=Dia24.restSeconds;

        }else if (dia25[0]) {

            textoEjercicio=Dia25.exerciseTitle12;
            tituloEj = Dia25.exerciseTitle13;
            exerciseDesc=Dia25.exerciseDesc13;
            exerciseGif = Dia25.exerciseGif13;
            exerciseVideo = Dia25.exerciseVideo13;
            duracion=Dia25.restSeconds;

        }else if (dia26[0]) {

            textoEjercicio=Dia26.exTitle12;
            tituloEj = Dia26.exTitle13;
            exerciseDesc=Dia26.exDesc13;
            exerciseGif = Dia26.exGif13;
            exerciseVideo = Dia26.exVideo13;
            duracion=Dia26.restSeconds;

        }else if (dia27[0]) {

            textoEjercicio=Dia27.exerciseTitle12;
            tituloEj = Dia27.exerciseTitle13;
            exerciseDesc=Dia27.exerciseDesc13;
            exerciseGif = Dia27.exerciseGif13;
            exerciseVideo = Dia27.exerciseVideo13;
            duracion=Dia27.restSeconds;

        }else if (dia28[0]) {

            textoEjercicio=Dia28.exerciseTitle12;
            tituloEj = Dia28.exerciseTitle13;
            exerciseDesc=Dia28.exerciseDesc13;
            exerciseGif = Dia28.exerciseGif13;
            exerciseVideo = Dia28.exerciseVideo13;
            duracion=Dia28.restSeconds;

        }

        // Only the title is shown here. The description and video travel in the info button's
        // intent.
        TextView tituloText = rootView.findViewById(R.id.titulo);
        //ponemos los datos del ejercicio
        tituloText.setText(tituloEj);

        gifImageView2 = rootView.findViewById(R.id.gifImageView);
        // The GIF is loaded from the chosen day's exerciseGif and animated through gifImageView2
        // as the lifecycle and buttons dictate.
        ImageLoader.with(this).load(exerciseGif).into(gifImageView2);

        ImageView img13 = rootView.findViewById(R.id.ejer13);
        img13.setImageResource(R.drawable.ic_ejercicios);
        img13.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Sets a raw pixel height on the existing layout params. No layout request is made,
        // because the view is not laid out yet and the next measure pass reads the new value.
        img13.getLayoutParams().height = 100;

        LinearLayout botonInfo = rootView.findViewById(R.id.info);
        // Opening the details pauses the countdown first. When the user comes back, nothing clears
        // isPaused, so counting waits for the continue button.
        botonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView2.stopAnimation();
                isPaused = true;

                // DetailActCls receives the title, description, GIF and video under the keys
                // "titulo", "desc", "gif" and "video".
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tituloEj);
                intent.putExtra("desc", exerciseDesc);
                intent.putExtra("gif", exerciseGif);
                intent.putExtra("video", exerciseVideo);

                startActivity(intent);
            }
        });

        //ponemos " Prepararse ..."
        TextView del13Text = rootView.findViewById(R.id.textPausa);
        // The label always reads the prepare string resource, whatever day was chosen.
        del13Text.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // If duracion is null or not a decimal integer, Integer.parseInt throws
        // NumberFormatException and the view is never built.
        countdownSecs = Integer.parseInt(duracion);
        progressBar = rootView.findViewById(R.id.progressBar);
        // Turned half a turn, so the filled part of the bar is drawn from the opposite end and
        // shrinks toward it as progress falls.
        progressBar.setRotation(180);
        countdownText = rootView.findViewById(R.id.timer);

        textToSpeech = new TtsSpeaker();
        textToSpeech.init(getContext());
        // The product is computed in int and then widened, so "30" gives 30000 ms for the first
        // timer.
        long millisUntilFinished = countdownSecs * 1000;

        ImageView continueIconView = rootView.findViewById(R.id.pausa);
        // Pausing only sets the flag and stops the GIF. The running timer is not cancelled here;
        // it cancels itself on its next tick, at most 100 ms later, leaving remainingMillis at
        // that tick's value.
        continueIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView2.stopAnimation();
                isPaused = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);

                    textToSpeech.speak(text);
                }
            }
        });
        ImageView leftIconView = rootView.findViewById(R.id.left);
        // Moves back to ExerciseFragment4. It speaks textoEjercicio and sets both flags first, so
        // the old timer stops on its next tick and its finish is ignored.
        leftIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    textToSpeech.speak(textoEjercicio);
                }
                ExerciseFragment4 anteriorFragment = new ExerciseFragment4();
                replaceFragment(anteriorFragment);
            }
        });

        ImageView rightIconView = rootView.findViewById(R.id.right);
        // Skips the rest and moves on to ExerciseFragment5 at once, speaking tituloEj. The flags
        // keep the old timer from replacing the fragment a second time.
        rightIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    textToSpeech.speak(tituloEj);
                }
                ExerciseFragment5 siguienteFragment = new ExerciseFragment5();
                replaceFragment(siguienteFragment);
            }
        });

        ImageView tinueIconView = rootView.findViewById(R.id.continuar);
        // Clears both flags, restarts the GIF and starts a new timer from remainingMillis.
        // Pressing it while the countdown is running swaps the running timer for a new one from
        // the same point.
        tinueIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);

                    textToSpeech.speak(text);
                }
                gifImageView2.startAnimation();
                isPaused = false;
                navigating = false;

                // Resuming cancels the kept timer and starts a fresh one from remainingMillis.
                // Its finish only moves on to ExerciseFragment5, with no
                // alert sound or spoken title. If no tick ran before the pause, remainingMillis is
                // still 0.
                CountdownTimer pauseTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !navigating) {
                            long remainingSeconds = millisUntilFinished / 1000L;
                            countdownText.setText(String.valueOf(remainingSeconds));

                            // Calculate the progress percentage based on the remaining time and update the progress bar
                            int progressPercentage = (int) (millisUntilFinished / (countdownSecs * 10));
                            // With a 30-second rest and 15000 ms left, 15000 / 300 gives 50.
                            progressBar.setProgress(progressPercentage);

                            // Update remaining time in milliseconds
                            remainingMillis = millisUntilFinished;
                        }else{
                            // Cancels from inside the tick, so a pause or navigation stops this
                            // timer without any reference to it from outside.
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A finish that arrives after a pause or navigation does nothing.
                        if (isPaused || navigating) return;

                        ExerciseFragment5 siguienteFragment = new ExerciseFragment5();
                        replaceFragment(siguienteFragment);
                    }
                };
                // The timer being replaced may be the first countdown or an earlier resume timer;
                // whichever it is, it is cancelled before the new one is stored.
                if (activeTimer != null) activeTimer.cancel();
                activeTimer = pauseTimer;
                pauseTimer.start();
            }
        });
        //iniciamos la cuenta
        // Create the timer
        CountdownTimer countdownTimer = new CountdownTimer(millisUntilFinished, 100) {
            // Runs every 100 ms while not paused or navigating. It mirrors the resume timer's tick
            // and keeps remainingMillis current for the continue button.
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !navigating) {
                    long remainingSeconds = millisUntilFinished / 1000L;
                    countdownText.setText(String.valueOf(remainingSeconds));

                    // Calculate the progress percentage based on the remaining time and update the progress bar
                    int progressPercentage = (int) (millisUntilFinished / (countdownSecs * 10));
                    // With a 20-second rest and 4000 ms left, 4000 / 200 gives 20. At the full
                    // 20000 ms it gives 100.
                    progressBar.setProgress(progressPercentage);

                    // Update remaining time in milliseconds
                    remainingMillis = millisUntilFinished;
                }else{
                    // Once either flag is set, this timer ends for good. Only the continue button
                    // starts counting again, with a new timer.
                    this.cancel();
                }


            }

            @Override
            public void onFinish() {
                // The guard matters because isPaused is set in onPause. A finish that arrives
                // while the fragment is paused therefore does not commit a fragment transaction.
                if (isPaused || navigating) return;
                // Play the notification sound if enabled in preferences
                if (prefs.getBoolean("pito", true)) {
                    // The alert plays only when the countdown runs out. Resumed timers and the
                    // arrow buttons skip it.
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    textToSpeech.speak(tituloEj);
                }
                // The bar is cleared explicitly, because the last tick can leave a small nonzero
                // value such as 1.
                progressBar.setProgress(0);

                ExerciseFragment5 siguienteFragment = new ExerciseFragment5();
                // When the rest ends, the flow moves forward to ExerciseFragment5, the same screen
                // the right arrow opens.
                replaceFragment(siguienteFragment);


            }
        };

        // Start the countdown
        activeTimer = countdownTimer;
        // Counting starts as soon as the view is built, before the fragment is shown.
        countdownTimer.start();


        return rootView;

    }
    /**
     * Stops the GIF and marks the countdown paused, so any running timer cancels itself on its
     * next tick. Nothing resumes it automatically afterwards.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView2.stopAnimation();
        isPaused = true;
    }

    /**
     * Restarts the GIF each time the fragment becomes visible, even while the countdown stays
     * paused.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifImageView2.startAnimation();
    }

    /**
     * Stops the GIF while the fragment is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifImageView2.stopAnimation();
    }

    /**
     * Swaps the fragment in the content_main container through the parent fragment manager. No
     * back stack entry is added, so back navigation does not return to this rest screen.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        // The commit is asynchronous, so the swap happens on a later pass of the main thread's
        // message loop, not before this method returns.
        transaction.commit();
    }

}
