/*
 * Runs one timed exercise screen of a 28-day plan: it picks the day from flags stored in the
 * "EstPlan2" preferences, shows that day's title and animated GIF, and counts the exercise length
 * down on a text view and a progress bar. A countdown timer ticking every 100 ms drives the
 * display and, when it finishes, plays an optional alert and spoken cue and swaps in
 * ExercisePauseFragment4. Click handlers and lifecycle callbacks share the paused and changing
 * flags with the timer, which cancels itself once it sees either of them. Continue restarts
 * counting from remainingMillis. The previous and next buttons leave through fragment replacement,
 * and the info panel opens a separate activity.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.pause.ExercisePauseFragment3;
import app.exercise.pause.ExercisePauseFragment4;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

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

public class ExerciseFragment5 extends Fragment {

    /**
     * Exercise length in whole seconds, parsed from secondsText. It sets the first timer's span
     * and is the base of the progress divisor in both timers.
     */
    private int durationSeconds;
    /**
     * Static, so one value is shared by every instance. onCreateView overwrites it only when a day
     * flag matches; otherwise it keeps whatever value it last held.
     */
    public static String secondsText;
    /**
     * Filled from the selected day's class. title, description, gifUrl and videoUrl come from one
     * numbered entry, while instructions comes from the next-numbered title field and is spoken by
     * the next button and on finish.
     */
    String title;
    String description;
    String instructions;
    String gifUrl;
    String videoUrl;

    private TextView timerText;
    private GifImageView gifView;
    private ProgressBar progressBar;
    /**
     * Stays null until near the end of onCreateView; the handlers and onTimerFinished use it only
     * after the view is returned.
     */
    private TtsSpeaker speechHelper = null;
    /**
     * Default app preferences, read on each use: "pito" gates the alert sound and "voz" gates
     * speech, and both default to true when absent.
     */
    private SharedPreferences preferences;
    /**
     * Only continue cancels the countdown directly. Handlers set paused or changing, and the running
     * timer calls cancel() at its next tick, up to 100 ms later.
     */
    private boolean paused = false;
    /**
     * Set only by the previous and next buttons, which also set paused. It is cleared only by
     * continue, together with paused.
     */
    private boolean changing = false;
    /**
     * Holds the timer that is currently counting. The first one is created at the end of
     * onCreateView, and each continue cancels it and puts a new one in its place.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that ran with both flags clear; continue builds its
     * new timer from this value. It stays 0 until the first such tick, so a continue pressed
     * before then starts a timer of 0 ms.
     */
    private long remainingMillis = 0;

    public ExerciseFragment5() { }

    /**
     * Runs only from a timer's onFinish when both flags are clear. It zeroes the bar, optionally
     * plays the alert, and optionally speaks the pause string followed by instructions. It then
     * shows ExercisePauseFragment4, the same screen the next button opens.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String inicio = getResources().getString(R.string.pausa);
            inicio = inicio + instructions;
            speechHelper.speak(inicio);
        }
        Fragment fragment4 = new ExercisePauseFragment4();
        replaceFragment(fragment4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Day flags live in the private "EstPlan2" file. dia01 defaults to true, so day 1 is
        // chosen when no keys are stored. Each read is wrapped in a one-element final array, and
        // only element 0 is read below.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);
        final boolean dia01[] = {sharedPreferences.getBoolean("dia01", true)};
        final boolean dia02[] = {sharedPreferences.getBoolean("dia02", false)};
        final boolean dia03[] = {sharedPreferences.getBoolean("dia03", false)};
        final boolean dia04[] = {sharedPreferences.getBoolean("dia04", false)};
        final boolean dia05[] = {sharedPreferences.getBoolean("dia05", false)};
        final boolean dia06[] = {sharedPreferences.getBoolean("dia06", false)};
        final boolean dia07[] = {sharedPreferences.getBoolean("dia07", false)};
        final boolean dia08[] = {sharedPreferences.getBoolean("dia08", false)};
        final boolean dia09[] = {sharedPreferences.getBoolean("dia09", false)};
        final boolean dia10[] = {sharedPreferences.getBoolean("dia10", false)};
        final boolean dia11[] = {sharedPreferences.getBoolean("dia11", false)};
        final boolean dia12[] = {sharedPreferences.getBoolean("dia12", false)};
        final boolean dia13[] = {sharedPreferences.getBoolean("dia13", false)};
        final boolean dia14[] = {sharedPreferences.getBoolean("dia14", false)};
        final boolean dia15[] = {sharedPreferences.getBoolean("dia15", false)};
        final boolean dia16[] = {sharedPreferences.getBoolean("dia16", false)};
        final boolean dia17[] = {sharedPreferences.getBoolean("dia17", false)};
        final boolean dia18[] = {sharedPreferences.getBoolean("dia18", false)};
        final boolean dia19[] = {sharedPreferences.getBoolean("dia19", false)};
        final boolean dia20[] = {sharedPreferences.getBoolean("dia20", false)};
        final boolean dia21[] = {sharedPreferences.getBoolean("dia21", false)};
        final boolean dia22[] = {sharedPreferences.getBoolean("dia22", false)};
        final boolean dia23[] = {sharedPreferences.getBoolean("dia23", false)};
        final boolean dia24[] = {sharedPreferences.getBoolean("dia24", false)};
        final boolean dia25[] = {sharedPreferences.getBoolean("dia25", false)};
        final boolean dia26[] = {sharedPreferences.getBoolean("dia26", false)};
        final boolean dia27[] = {sharedPreferences.getBoolean("dia27", false)};
        final boolean dia28[] = {sharedPreferences.getBoolean("dia28", false)};

        // The first true flag in day order wins, so if several are set, the lowest day is used;
        // for example, with dia03 and dia07 both true, Dia03 supplies the data. If none is true,
        // the five instance fields keep their current values, which are null on a fresh instance.
        if (dia01[0]) {
            title = Dia01.exerciseTitle13;
            description = Dia01.exerciseDesc13;
            gifUrl = Dia01.exerciseGif13;
            videoUrl = Dia01.exerciseVideo13;
            instructions = Dia01.exerciseTitle14; // Texto ejercicio posterior
            secondsText = Dia01.exerciseSeconds;
        } else
        if (dia02[0]) {
            title = Dia02.title13;
            description = Dia02.desc13;
            gifUrl = Dia02.gif13;
            videoUrl = Dia02.video13;
            instructions = Dia02.title14; // Texto ejercicio posterior
            secondsText = Dia02.exerciseSeconds;
        } else
        if (dia03[0]) {
            title = Dia03.exerciseTitle13;
            description = Dia03.exerciseDesc13;
            gifUrl = Dia03.exerciseGif13;
            videoUrl = Dia03.exerciseVideo13;
            instructions = Dia03.exerciseTitle14; // Texto ejercicio posterior
            secondsText = Dia03.exerciseSeconds;
        } else
        if (dia04[0]) {
            // Day 4 draws from its entries 21 and 22 rather than 13 and 14.
            title = Dia04.exerciseTitle21;
            description = Dia04.exerciseDesc21;
            gifUrl = Dia04.exerciseGif21;
            videoUrl = Dia04.exerciseVideo21;
            instructions = Dia04.exerciseTitle22; // Texto ejercicio posterior
            secondsText = Dia04.exerciseSeconds;
        } else
        if (dia05[0]) {
            title = Dia05.title13;
            description = Dia05.desc13;
            gifUrl = Dia05.gif13;
            videoUrl = Dia05.video13;
            instructions = Dia05.title14; // Texto ejercicio posterior
            secondsText = Dia05.exerciseSecs;
        } else
        if (dia06[0]) {
            title = Dia06.title13;
            description = Dia06.desc13;
            gifUrl = Dia06.gif13;
            videoUrl = Dia06.video13;
            instructions = Dia06.title14; // Texto ejercicio posterior
            secondsText = Dia06.exerciseSecs;
        } else
            if (dia07[0]) {
            title = Dia07.exerciseTitle13;
            description = Dia07.exerciseDesc13;
            gifUrl = Dia07.exerciseGif13;
            videoUrl = Dia07.exerciseVideo13;
            instructions = Dia07.exerciseTitle14; // Texto ejercicio posterior
            secondsText = Dia07.workSeconds;
        } else
            if (dia08[0]) {
            title = Dia08.titleExercise13;
            description = Dia08.descExercise13;
            gifUrl = Dia08.gifExercise13;
            videoUrl = Dia08.videoExercise13;
            instructions = Dia08.titleExercise14; // Texto ejercicio posterior
            secondsText = Dia08.exerciseSeconds;
        } else
            if (dia09[0]) {
            title = Dia09.title13;
            description = Dia09.desc13;
            gifUrl = Dia09.gif13;
            videoUrl = Dia09.video13;
            instructions = Dia09.title14; // Texto ejercicio posterior
            secondsText = Dia09.exerciseSeconds;
        } else
            if (dia10[0]) {
            title = Dia10.title13;
            description = Dia10.desc13;
            gifUrl = Dia10.gif13Url;
            videoUrl = Dia10.video13Url;
            instructions = Dia10.title14; // Texto ejercicio posterior
            secondsText = Dia10.exerciseSecs;
        } else
            if (dia11[0]) {
            title = Dia11.exerciseTitle13;
            description = Dia11.exerciseDesc13;
            gifUrl = Dia11.exerciseGif13;
            videoUrl = Dia11.exerciseVideo13;
            instructions = Dia11.exerciseTitle14; // Texto ejercicio posterior
            secondsText = Dia11.workSeconds;
        } else
            if (dia12[0]) {
            title = Dia12.exerciseTitle13;
            description = Dia12.exerciseDesc13;
            gifUrl = Dia12.exerciseGif13;
            videoUrl = Dia12.exerciseVideo13;
            instructions = Dia12.exerciseTitle14; // Texto ejercicio posterior
            secondsText = Dia12.workSeconds;
        } else
            if (dia13[0]) {
            title = Dia13.exerciseTitle13;
            description = Dia13.exerciseDesc13;
            gifUrl = Dia13.exerciseGif13;
            videoUrl = Dia13.exerciseVideo13;
            instructions = Dia13.exerciseTitle14; // Texto ejercicio posterior
            secondsText = Dia13.exerciseSeconds;
        } else
            if (dia14[0]) {
            title = Dia14.title13;
            description = Dia14.desc13;
            gifUrl = Dia14.gifUrl13;
            videoUrl = Dia14.videoUrl13;
            instructions = Dia14.title14; // Texto ejercicio posterior
            secondsText = Dia14.exerciseSeconds;
        } else
            if (dia15[0]) {
            title = Dia15.title13;
            description = Dia15.desc13;
            gifUrl = Dia15.gif13;
            videoUrl = Dia15.video13;
            instructions = Dia15.title14; // Texto ejercicio posterior
            secondsText = Dia15.exerciseTime;
        } else
            if (dia16[0]) {
            // Day 16 draws from its Est77 and Est78 fields.
            title = Dia16.titleEst77;
            description = Dia16.descEst77;
            gifUrl = Dia16.gifEst77;
            videoUrl = Dia16.videoEst77;
            instructions = Dia16.titleEst78; // Texto ejercicio posterior
            secondsText = Dia16.timeExercise;
        } else
            if (dia17[0]) {
            title = Dia17.title13;
            description = Dia17.desc13;
            gifUrl = Dia17.gif13;
            videoUrl = Dia17.video13;
            instructions = Dia17.title14; // Texto ejercicio posterior
            secondsText = Dia17.exerciseSeconds;
        } else
            if (dia18[0]) {
            title = Dia18.exerciseTitle13;
            description = Dia18.exerciseDesc13;
            gifUrl = Dia18.exerciseGif13;
            videoUrl = Dia18.exerciseVideo13;
            instructions = Dia18.exerciseTitle14; // Texto ejercicio posterior
            secondsText = Dia18.exerciseSeconds;
        } else
            if (dia19[0]) {
            title = Dia19.exerciseTitle13;
            description = Dia19.exerciseDesc13;
            gifUrl = Dia19.exerciseGif13;
            videoUrl = Dia19.exerciseVideo13;
            instructions = Dia19.exerciseTitle14; // Texto ejercicio posterior
            secondsText = Dia19.secsExercise;
        } else
            if (dia20[0]) {
            title = Dia20.title013;
            description = Dia20.desc013;
            gifUrl = Dia20.gif013;
            videoUrl = Dia20.est013;
            instructions = Dia20.title014; // Texto ejercicio posterior
            secondsText = Dia20.exerciseSeconds;
        } else
            if (dia21[0]) {
            title = Dia21.title13;
            description = Dia21.desc13;
            gifUrl = Dia21.gif13;
            videoUrl = Dia21.video13;
            instructions = Dia21.title14; // Texto ejercicio posterior
            secondsText = Dia21.exerciseSeconds;
        } else
            if (dia22[0]) {
                title = Dia22.exercise13Title;
                description = Dia22.exercise13Description;
                gifUrl = Dia22.exercise13Gif;
                videoUrl = Dia22.exercise13Video;
                instructions = Dia22.exercise14Title; // Texto ejercicio posterior
                secondsText = Dia22.exerciseSeconds;
            } else
            if (dia23[0]) {
                title = Dia23.title13;
                description = Dia23.desc13;
                gifUrl = Dia23.gifUrl13;
                videoUrl = Dia23.videoUrl13;
                instructions = Dia23.title14; // Texto ejercicio posterior
                secondsText = Dia23.exerciseSecs;
            } else
            if (dia24[0]) {
                title = Dia24.exercise13Title;
                description = Dia24.exercise13Desc;
                gifUrl = Dia24.exercise13Gif;
                videoUrl = Dia24.exercise13Video;
                instructions = Dia24.exercise14Title; // Texto ejercicio posterior
                secondsText = Dia24.exerciseSeconds;
            } else
            if (dia25[0]) {
                title = Dia25.ex13Title;
                description = Dia25.ex13Desc;
                gifUrl = Dia25.ex13Gif;
                videoUrl = Dia25.ex13Video;
                instructions = Dia25.ex14Title; // Texto ejercicio posterior
                secondsText = Dia25.exerciseSeconds;
            } else
            if (dia26[0]) {
                title = Dia26.exercise13Title;
                description = Dia26.exercise13Description;
                gifUrl = Dia26.exercise13Gif;
                videoUrl = Dia26.exercise13Video;
                instructions = Dia26.exercise14Title; // Texto ejercicio posterior
                secondsText = Dia26.exerciseSeconds;
            } else
            if (dia27[0]) {
                title = Dia27.exerciseTitle13;
                description = Dia27.exerciseDesc13;
                gifUrl = Dia27.exerciseGif13;
                videoUrl = Dia27.exerciseVideo13;
                instructions = Dia27.exerciseTitle14; // Texto ejercicio posterior
                secondsText = Dia27.exerciseSeconds;
            } else
            if (dia28[0]) {
                title = Dia28.exerciseTitle13;
                description = Dia28.exerciseDesc13;
                gifUrl = Dia28.exerciseGif13;
                videoUrl = Dia28.exerciseVideo13;
                instructions = Dia28.exerciseTitle14; // Texto ejercicio posterior
                secondsText = Dia28.exerciseSeconds;
            }

        final TextView nombre = view.findViewById(R.id.titulo);
        nombre.setText(title);

        // Insertar GIF
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Enviar datos a Info Gifs y Video
        final String titulo = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        // The icon and height are fixed in code. The height is in pixels and is written into the
        // existing params before the view is first laid out.
        ImageView sinEquipamiento = view.findViewById(R.id.ejer13);
        sinEquipamiento.setImageResource(R.drawable.ic_tool_8);
            ViewGroup.LayoutParams paramsEjercicio = sinEquipamiento.getLayoutParams();
            paramsEjercicio.height = 100;

        LinearLayout informacion = view.findViewById(R.id.info);
        // Stops the GIF and sets paused, so the running timer cancels at its next tick while the
        // detail activity is shown. changing stays false, and counting resumes only through
        // continue. The extras use the keys titulo, desc, gif and video.
        informacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent explicacionGifsIntent = new Intent(getContext(), DetailActCls.class);
                explicacionGifsIntent.putExtra("titulo", titulo);
                explicacionGifsIntent.putExtra("desc", desc);
                explicacionGifsIntent.putExtra("gif", gif);
                explicacionGifsIntent.putExtra("video", video);
                startActivity(explicacionGifsIntent);
            }
        });

        // Assigned here, before any click or tick can run, because the handlers and
        // onTimerFinished read it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Obtener la cantidad de segundos
        // Y convertir la cadena en un entero
        durationSeconds = Integer.parseInt(secondsText);

        // Acciones de los botones
        ImageView continuar = view.findViewById(R.id.continuar);
        // Resumes the GIF and clears both flags before building the new timer, so that timer's
        // ticks are not cancelled at once.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                changing = false;
                // Starts a fresh timer from the remaining time rather than resuming the old one.
                // The old one is cancelled first, if it has not already cancelled itself.
                if (countdownTimer != null) countdownTimer.cancel();
                // Its tick and finish bodies match the first timer's, so both obey the same flags
                // and write the same views.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Once a handler or onPause has set a flag, this tick cancels the timer
                        // without updating remainingMillis. The value from the tick before the
                        // pause is therefore kept for the next continue.
                        if (paused || changing) {
                            cancel();
                        } else {
                            // Actualizar el texto del temporizador
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Calcular el progreso de la barra de progreso
                            int i = (int) (millisUntilFinished / (durationSeconds * 10));
                            // Actualizar el progreso de la barra de progreso
                            progressBar.setProgress(i);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                    @Override
                    public void onFinish() {
                        // A finish that arrives after a pause or a navigation is ignored, so the
                        // screen does not move on by itself.
                        if (paused || changing) return;
                        // Ir a la pausa
                        onTimerFinished();
                    }
                }.start();

                // Texto a voz
                if (preferences.getBoolean("voz", true)) {
                    String titulo = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(titulo);
                }
            }
        });

        //Boton Pausa
        ImageView pausa = view.findViewById(R.id.pausa);
        // Sets only paused, so the timer cancels at its next tick and remainingMillis keeps the
        // last shown value for continue.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String titulo = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(titulo);
                }
                paused = true;
            }
        });

        // Boton Anterior
        ImageView anterior = view.findViewById(R.id.left);
        anterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before the replace, so the running timer cancels at its next
                // tick and its onFinish cannot also navigate. The button speaks the pause string
                // followed by this exercise's title, then shows ExercisePauseFragment3.
                paused = true; // Establecer la bandera de pausa en verdadero
                changing = true; // Establecer la bandera de cambio en verdadero
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    pausa = pausa + title;
                    speechHelper.speak(pausa);
                }

                Fragment fragment3 = new ExercisePauseFragment3();
                replaceFragment(fragment3);
            }
        });

        // Boton Siguiente
        ImageView siguiente = view.findViewById(R.id.right);
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works like the previous button, but it speaks instructions and opens
                // ExercisePauseFragment4, the screen the timer reaches when it finishes.
                paused = true;
                changing = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    pausa = pausa + instructions;
                    speechHelper.speak(pausa);
                }

                Fragment fragment3 = new ExercisePauseFragment4();
                replaceFragment(fragment3);
            }
        });

        // progressBar and timerText must be assigned before the timer below starts, because its
        // ticks write to them. The half-turn rotation draws the bar in the opposite direction from
        // its default.
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // TTS
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // Inicializar el temporizador
        countdownTimer = new CountdownTimer(durationSeconds*1000, 100) { // 100 milisegundos -> 10 actualizaciones por segundo
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || changing) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int i = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(i);
                    remainingMillis = millisUntilFinished;
                }
            }
            @Override
            public void onFinish() {
                if (paused || changing) return;
                // Ir a la pausa
                onTimerFinished();
            }
        }.start();
        return  view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting paused here stops the countdown at its next tick and keeps it stopped after the
        // fragment returns. onStart restarts only the GIF, and counting resumes only through
        // continue.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on first show and again after each onStop. It touches neither the timer nor the
        // flags.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever fragment occupies R.id.content_main in the parent manager. commit
     * schedules the transaction rather than running it at once, and with no back stack entry the
     * back button does not undo it. Callers that leave while counting set both flags first, since
     * this method does not stop the timer.
     */
    public void replaceFragment(Fragment fragment){
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
