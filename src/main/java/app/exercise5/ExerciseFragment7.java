/*
 * Picks one exercise out of a 28-day plan by reading the day flags stored in "EstPlan2". It shows
 * that exercise's title and animated GIF, then runs a countdown that updates a timer text and a
 * progress bar every 100 ms. The fields paused and isNavigatingAway are shared by the button
 * handlers, the lifecycle callbacks and the timer callbacks. Handlers and callbacks only set these
 * flags, and the running timer cancels itself on its next tick when either one is set.
 * remainingTimeTemp carries the last ticked time, so the continue button can start a fresh timer
 * from that point. When the countdown ends the content area is replaced with the end fragment,
 * while the back button replaces it with a pause fragment.
 */
package app.exercise5;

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

import app.exercise.pause.ExercisePauseFragment5;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Shows the current exercise of the plan day selected from the "EstPlan2" flags. It runs a
 * countdown with a draining progress bar and offers info, continue, pause and back actions. When
 * the countdown ends it hands over to exercise5.EndFragment.
 */
public class ExerciseFragment7 extends Fragment {
    /**
     * Exercise length in seconds, parsed from durationText with Integer.parseInt, which throws
     * NumberFormatException for a non-integer string. The progress formula divides by
     * durationSeconds*10 to scale remaining milliseconds onto 0..100.
     */
    private int durationSeconds;
    private GifImageView gifView;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Static, so the value is shared by every instance and keeps its value after this fragment is
     * gone; it is overwritten whenever one of the day branches runs.
     */
    public static String durationText;
    /**
     * Set by info, pause, back and onPause, and read by both timers' onTick and onFinish; only the
     * continue button clears it.
     */
    private boolean paused = false;
    /**
     * Set only by back; onFinish checks it so that a timer ending after navigation does not open
     * the end screen.
     */
    private boolean isNavigatingAway = false;
    private CountdownTimer countdownTimer;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Milliseconds left at the last active tick, starting at 0; it is the start value of the timer
     * that continue creates.
     */
    private long remainingTimeTemp = 0L;
    private SharedPreferences preferences;
    /**
     * Assigned in onCreateView after the listeners are attached; listeners only run after the view
     * has been returned, so by then it is set.
     */
    private TtsSpeaker voice = null;

    /**
     * Infla e gestisce l'interfaccia: visualizza il gif, gestisce i pulsanti
     * di continuazione, pausa e navigazione, e avvia/aggiorna il conto alla rovescia.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attach set to false; the fragment manager adds the returned root to
        // container itself.
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Carica stato esercizi del Giorno
        SharedPreferences estatus8 = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);
        // Only dia01 defaults to true, so when no flags have been stored day 1 is chosen. The
        // else-if chain below takes the first true flag in day order, so if dia03 and dia07 are
        // both true, day 3 wins.
        boolean[] dia1 = {estatus8.getBoolean("dia01", true)};
        boolean[] dia2 = {estatus8.getBoolean("dia02", false)};
        boolean[] dia3 = {estatus8.getBoolean("dia03", false)};
        boolean[] dia4 = {estatus8.getBoolean("dia04", false)};
        boolean[] dia5 = {estatus8.getBoolean("dia05", false)};
        boolean[] dia6 = {estatus8.getBoolean("dia06", false)};
        boolean[] dia7 = {estatus8.getBoolean("dia07", false)};
        boolean[] dia8 = {estatus8.getBoolean("dia08", false)};
        boolean[] dia9 = {estatus8.getBoolean("dia09", false)};
        boolean[] dia10 = {estatus8.getBoolean("dia10", false)};
        boolean[] dia11 = {estatus8.getBoolean("dia11", false)};
        boolean[] dia12 = {estatus8.getBoolean("dia12", false)};
        boolean[] dia13 = {estatus8.getBoolean("dia13", false)};
        boolean[] dia14 = {estatus8.getBoolean("dia14", false)};
        boolean[] dia15 = {estatus8.getBoolean("dia15", false)};
        boolean[] dia16 = {estatus8.getBoolean("dia16", false)};
        boolean[] dia17 = {estatus8.getBoolean("dia17", false)};
        boolean[] dia18 = {estatus8.getBoolean("dia18", false)};
        boolean[] dia19 = {estatus8.getBoolean("dia19", false)};
        boolean[] dia20 = {estatus8.getBoolean("dia20", false)};
        boolean[] dia21 = {estatus8.getBoolean("dia21", false)};
        boolean[] dia22 = {estatus8.getBoolean("dia22", false)};
        boolean[] dia23 = {estatus8.getBoolean("dia23", false)};
        boolean[] dia24 = {estatus8.getBoolean("dia24", false)};
        boolean[] dia25 = {estatus8.getBoolean("dia25", false)};
        boolean[] dia26 = {estatus8.getBoolean("dia26", false)};
        boolean[] dia27 = {estatus8.getBoolean("dia27", false)};
        boolean[] dia28 = {estatus8.getBoolean("dia28", false)};

        // En funcion del nombre del ArrayBoolean de SharedPreferences
        // Obtiene ese Nombre de Navigation - Flujo - steps or exercise..
        if (dia1[0]) {
            // Every branch fills the same five values from one Dia class, though the member names
            // differ from class to class; durationText must be a whole number of seconds as a
            // string.
            title = Dia01.exerciseTitle15;
            description = Dia01.exerciseDesc15;
            gifUrl = Dia01.exerciseGif15;
            videoUrl = Dia01.exerciseVideo15;
            durationText = Dia01.exerciseSeconds;
        } else if (dia2[0]) {
            title = Dia02.title15;
            description = Dia02.desc15;
            gifUrl = Dia02.gif15;
            videoUrl = Dia02.video15;
            durationText = Dia02.exerciseSeconds;
        } else if (dia3[0]) {
            title = Dia03.exerciseTitle15;
            description = Dia03.exerciseDesc15;
            gifUrl = Dia03.exerciseGif15;
            videoUrl = Dia03.exerciseVideo15;
            durationText = Dia03.exerciseSeconds;
        } else if (dia4[0]) {
            title = Dia04.exerciseTitle23;
            description = Dia04.exerciseDesc23;
            gifUrl = Dia04.exerciseGif23;
            videoUrl = Dia04.exerciseVideo23;
            durationText = Dia04.exerciseSeconds;
        } else if (dia5[0]) {
            title = Dia05.title15;
            description = Dia05.desc15;
            gifUrl = Dia05.gif15;
            videoUrl = Dia05.video15;
            durationText = Dia05.exerciseSecs;
        } else if (dia6[0]) {
            title = Dia06.title15;
            description = Dia06.desc15;
            gifUrl = Dia06.gif15;
            videoUrl = Dia06.video15;
            durationText = Dia06.exerciseSecs;
        } else if (dia7[0]) {
            title = Dia07.exerciseTitle15;
            description = Dia07.exerciseDesc15;
            gifUrl = Dia07.exerciseGif15;
            videoUrl = Dia07.exerciseVideo15;
            durationText = Dia07.workSeconds;
        } else if (dia8[0]) {
            title = Dia08.titleExercise15;
            description = Dia08.descExercise15;
            gifUrl = Dia08.gifExercise15;
            videoUrl = Dia08.videoExercise15;
            durationText = Dia08.exerciseSeconds;
        } else if (dia9[0]) {
            title = Dia09.title15;
            description = Dia09.desc15;
            gifUrl = Dia09.gif15;
            videoUrl = Dia09.video15;
            durationText = Dia09.exerciseSeconds;
        } else if (dia10[0]) {
            title = Dia10.title15;
            description = Dia10.desc15;
            gifUrl = Dia10.gif15Url;
            videoUrl = Dia10.video15Url;
            durationText = Dia10.exerciseSecs;
        } else if (dia11[0]) {
            title = Dia11.exerciseTitle15;
            description = Dia11.exerciseDesc15;
            gifUrl = Dia11.exerciseGif15;
            videoUrl = Dia11.exerciseVideo15;
            durationText = Dia11.workSeconds;
        } else if (dia12[0]) {
            title = Dia12.exerciseTitle15;
            description = Dia12.exerciseDesc15;
            gifUrl = Dia12.exerciseGif15;
            videoUrl = Dia12.exerciseVideo15;
            durationText = Dia12.workSeconds;
        } else if (dia13[0]) {
            title = Dia13.exerciseTitle15;
            description = Dia13.exerciseDesc15;
            gifUrl = Dia13.exerciseGif15;
            videoUrl = Dia13.exerciseVideo15;
            durationText = Dia13.exerciseSeconds;
        } else if (dia14[0]) {
            title = Dia14.title15;
            description = Dia14.desc15;
            gifUrl = Dia14.gifUrl15;
            videoUrl = Dia14.videoUrl15;
            durationText = Dia14.exerciseSeconds;
        } else if (dia15[0]) {
            title = Dia15.title15;
            description = Dia15.desc15;
            gifUrl = Dia15.gif15;
            videoUrl = Dia15.video15;
            durationText = Dia15.exerciseTime;
        } else if (dia16[0]) {
            title = Dia16.titleEst79;
            description = Dia16.descEst79;
            gifUrl = Dia16.gifEst79;
            videoUrl = Dia16.videoEst79;
            durationText = Dia16.timeExercise;
        } else if (dia17[0]) {
            title = Dia17.title15;
            description = Dia17.desc15;
            gifUrl = Dia17.gif15;
            videoUrl = Dia17.video15;
            durationText = Dia17.exerciseSeconds;
        } else if (dia18[0]) {
            title = Dia18.exerciseTitle15;
            description = Dia18.exerciseDesc15;
            gifUrl = Dia18.exerciseGif15;
            videoUrl = Dia18.exerciseVideo15;
            durationText = Dia18.exerciseSeconds;
        } else if (dia19[0]) {
            title = Dia19.exerciseTitle15;
            description = Dia19.exerciseDesc15;
            gifUrl = Dia19.exerciseGif15;
            videoUrl = Dia19.exerciseVideo15;
            durationText = Dia19.secsExercise;
        } else if (dia20[0]) {
            title = Dia20.title015;
            description = Dia20.desc015;
            gifUrl = Dia20.gif015;
            videoUrl = Dia20.est015;
            durationText = Dia20.exerciseSeconds;
        } else if (dia21[0]) {
            title = Dia21.title15;
            description = Dia21.desc15;
            gifUrl = Dia21.gif15;
            videoUrl = Dia21.video15;
            durationText = Dia21.exerciseSeconds;
        } else if (dia22[0]) {
            title = Dia22.exercise15Title;
            description = Dia22.exercise15Description;
            gifUrl = Dia22.exercise15Gif;
            videoUrl = Dia22.exercise15Video;
            durationText = Dia22.exerciseSeconds;
        } else if (dia23[0]) {
            title = Dia23.title15;
            description = Dia23.desc15;
            gifUrl = Dia23.gifUrl15;
            videoUrl = Dia23.videoUrl15;
            durationText = Dia23.exerciseSecs;
        } else if (dia24[0]) {
            title = Dia24.exercise15Title;
            description = Dia24.exercise15Desc;
            gifUrl = Dia24.exercise15Gif;
            videoUrl = Dia24.exercise15Video;
            durationText = Dia24.exerciseSeconds;
        } else if (dia25[0]) {
            title = Dia25.ex15Title;
            description = Dia25.ex15Desc;
            gifUrl = Dia25.ex15Gif;
            videoUrl = Dia25.ex15Video;
            durationText = Dia25.exerciseSeconds;
        } else if (dia26[0]) {
            title = Dia26.exercise15Title;
            description = Dia26.exercise15Description;
            gifUrl = Dia26.exercise15Gif;
            videoUrl = Dia26.exercise15Video;
            durationText = Dia26.exerciseSeconds;
        } else if (dia27[0]) {
            title = Dia27.exerciseTitle15;
            description = Dia27.exerciseDesc15;
            gifUrl = Dia27.exerciseGif15;
            videoUrl = Dia27.exerciseVideo15;
            durationText = Dia27.exerciseSeconds;
        } else if (dia28[0]) {
            title = Dia28.exerciseTitle15;
            description = Dia28.exerciseDesc15;
            gifUrl = Dia28.exerciseGif15;
            videoUrl = Dia28.exerciseVideo15;
            durationText = Dia28.exerciseSeconds;
        }

        // Titulo EjercicioC
        TextView titulo_EjerC = root.findViewById(R.id.titulo);
        // title holds whatever the chosen branch assigned.
        titulo_EjerC.setText(title);


        // Imagen Animada de la Ejecución
        gifView = root.findViewById(R.id.gifImageView);
        // Glide loads the GIF from gifUrl into gifView; the buttons and lifecycle methods then
        // start and stop its animation through gifView's own calls.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // para que no se pierda los Datos pasarlos a Variable Final.
        final String tituloFinal = title;
        // Snapshots of the fields at this point; the info listener sends these as extras, so later
        // changes to the fields do not change what the detail screen receives.
        final String descriptionTXTFinal = description;
        final String gifTXTFinal = gifUrl;
        final String videoTXTFinal = videoUrl;

        // Icono de Elementos a Utilizar
        ImageView ejercicios = root.findViewById(R.id.ejer15);
        ejercicios.setImageResource(R.drawable.ic_tool_8);
        // Height is set in pixels before the first layout pass, so the new value applies when the
        // view is first measured.
        ejercicios.getLayoutParams().height = 100;

        // Texto Informacion Descriptiva
        LinearLayout info = root.findViewById(R.id.info);
        // Opening details sets paused, so the running timer cancels on its next tick and
        // remainingTimeTemp keeps the time left for continue to resume from.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause the GIF
                gifView.stopAnimation();
                // Pause the Timer
                paused = true;

                // The extra keys "titulo", "desc", "gif" and "video" are the names the detail
                // activity receives the exercise under.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tituloFinal);
                intent.putExtra("desc", descriptionTXTFinal);
                intent.putExtra("gif", gifTXTFinal);
                intent.putExtra("video", videoTXTFinal);
                startActivity(intent);
            }
        });

        // Preferencias del Usuario
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Tiempo en segundos de la Rutina
        durationSeconds = Integer.parseInt(durationText);

        // BOTON Continuar
        ImageView next = root.findViewById(R.id.continuar);
        // Continue does not resume the old timer; it clears both flags, cancels any existing timer
        // and starts a new one from remainingTimeTemp. Example: paused with 12400 ms left in a
        // 30-second exercise, the new timer runs 12400 ms and the bar carries on from 12400/300 =
        // 41.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inicia el GIF
                gifView.startAnimation();
                // Reset the paused flag and start the Timer
                paused = false;
                // Both flags must be false, or the new timer would cancel itself on its first
                // tick.
                isNavigatingAway = false;
                // Start the Timer from the last remaining time
                long initialDuration = remainingTimeTemp;
                // Without this cancel, pressing continue while counting would leave the old timer
                // running, and both timers would write the text and the bar.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(initialDuration, 100) {
                    @Override
                    public void onFinish() {
                        // A timer that ends while paused or after back does nothing, so the end
                        // screen opens only for a run that reached zero while active.
                        if (paused || isNavigatingAway) return;
                        // Time's up, load the end screen
                        showEndScreen();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Only continue stops a timer from outside. It calls cancel() on the first
                        // tick after paused or isNavigatingAway is set. remainingTimeTemp then
                        // keeps the value from the last tick that ran while the timer was active.
                        if (!paused && !isNavigatingAway) {
                            // Update progress bar and timer text
                            // Decreasing progress bar percentage
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Long division by durationSeconds*10 maps remaining milliseconds to
                            // 0..100. With 30 s, 30000 ms gives 100, 15000 ms gives 50 and 299 ms
                            // gives 0.
                            int progress = (int) ((millisUntilFinished / (durationSeconds * 10)));
                            progressBar.setProgress(progress);

                            // Update the real remaining time
                            remainingTimeTemp = millisUntilFinished;
                        } else {
                            // Stop the timer if paused or if navigating away
                            cancel();
                        }
                    }
                }.start();

                // Voz del celular si esta activada
                if (preferences.getBoolean("voz", true)) {
                    // The "voz" switch in the default preferences, treated as on when it was never
                    // stored, decides whether each button action is spoken.
                    String txt_voz = getResources().getString(R.string.sn_weiter);
                    voice.speak(txt_voz);
                }
            }
        });

        // BOTON Parar Rutina
        ImageView stop = root.findViewById(R.id.pausa);
        // Pause only speaks and sets paused; the timer cancels on its next tick, within one 100 ms
        // interval, and the last ticked time stays in remainingTimeTemp.
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause the GIF
                gifView.stopAnimation();

                // Pause the Timer
                // Cancel the Timer
                if (preferences.getBoolean("voz", true)) {
                    String txt_voz = getResources().getString(R.string.sn_pause);
                    voice.speak(txt_voz);
                }
                paused = true;
            }
        });

        // BOTON Exercicio Anterior
        ImageView back = root.findViewById(R.id.left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mark the flag to stop the timer
                paused = true;
                // Setting isNavigatingAway as well makes onFinish return, so the end screen cannot
                // replace the pause fragment afterwards.
                isNavigatingAway = true; // Set the flag for navigating away

                if (preferences.getBoolean("voz", true)) {
                    String txt_voz = getResources().getString(R.string.pausa);
                    String titulo_txt = title;
                    // The spoken text is the pause string followed directly by the current title
                    // field, with no separator added.
                    voice.speak(txt_voz + titulo_txt);
                }
                // The pause fragment replaces this fragment in the same content container through
                // replaceContent.
                ExercisePauseFragment5 nextFragment = new ExercisePauseFragment5();
                replaceContent(nextFragment);
            }
        });

        // BOTON OUT - Para esconder el icono derecho!
        ImageView out = root.findViewById(R.id.right);
        // The right arrow is hidden, so back is the only button that leaves this screen.
        out.setVisibility(View.GONE);

        // Inicializar la barra de progreso y texto del temporizador
        progressBar = root.findViewById(R.id.progressBar);
        // Rotating by 180 degrees draws the bar mirrored, so as progress drops from 100 to 0 it
        // empties from the opposite side.
        progressBar.setRotation(180);  // Mover tiempo desplazamiento Horario

        timerText = root.findViewById(R.id.timer);
        // Created and initialised here, before any listener can run, because every spoken action
        // calls voice.speak.
        voice = new TtsSpeaker();
        voice.init(getContext());
        // Inicia el CountDownTimer
        long durationMillis = durationSeconds * 1000; // Convierte de segundos a milisegundos
        // The first timer starts as soon as the view is built, running the full duration in
        // milliseconds with 100 ms ticks, without waiting for continue.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onFinish() {
                if (paused || isNavigatingAway) return;
                // Time's up, load the end screen
                showEndScreen();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !isNavigatingAway) {
                    // Update progress bar and timer text
                    // Decreasing progress bar percentage
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Same scale as the continue timer; because both divide by durationSeconds*10,
                    // a resumed run carries the bar on from where it stopped instead of refilling
                    // it to 100.
                    int progress = (int) ((millisUntilFinished / (durationSeconds * 10)));
                    progressBar.setProgress(progress);

                    // Update the real remaining time
                    remainingTimeTemp = millisUntilFinished;
                } else {
                    // Stop the timer if paused or if navigating away
                    cancel();
                }
            }
        }.start();

        return root;
    }

    /**
     * Reemplaza el contenido principal con un nuevo fragmento.
     */
    public void replaceContent(Fragment fragment) {
        // Uses the parent fragment manager, so the new fragment replaces this one inside the
        // content_main container. commit is asynchronous, so the swap happens after the current
        // handler returns.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Muestra la escena final al termino del ejercicio
     * con mensaje de voz y sonido si está activado.
     */
    private void showEndScreen() {

        // Reiniciar progressBar
        progressBar.setProgress(0);

        // Shows the end string in place of the last second count.
        timerText.setText(R.string.end);

        gifView.stopAnimation();

        // The "pito" switch, on by default, plays the alert sound when the exercise ends.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String txt_voz = getResources().getString(R.string.end);
            voice.speak(txt_voz);
        }

        // The end fragment takes over the content area, leaving this screen.
        exercise5.EndFragment analysisDialog = new exercise5.EndFragment();
        replaceContent(analysisDialog);
    }


    @Override
    public void onPause() {
        // Setting paused here cancels the countdown on its next tick. onStart does not clear it, so
        // counting resumes only through the Continue button.
        super.onPause();
        // Pause the GIF
        gifView.stopAnimation();
        // Pause the Timer
        paused = true;
    }

    /**
     * The GIF restarts on every start even while paused is still set, so the animation can run
     * while the countdown waits for continue.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Resume the GIF
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        // Stops the GIF once the fragment is no longer visible; onPause has already set paused by
        // the time onStop runs.
        super.onStop();
        // Stop the GIF
        gifView.stopAnimation();
    }
}
