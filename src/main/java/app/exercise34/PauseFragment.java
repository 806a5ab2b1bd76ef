/*
 * Shows the rest screen between two exercises of a day plan. It reads the per-day flags in the
 * "EstPlan1" preferences, takes the first day whose flag is set, and copies that day's static
 * fields into this fragment: title, description, gif, video, the text spoken by the left arrow,
 * and the rest length. A countdown then updates the timer text and progress bar and, when it runs
 * out, replaces this fragment with ExerciseFragment13. The info, pause, arrow and play buttons
 * change the shared paused and skipped flags, which every timer callback checks. A timer is not
 * stopped directly; it cancels itself on its next tick. The play button starts a fresh timer from
 * remainingMillis.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise.ExerciseFragment12;
import app.exercise.ExerciseFragment13;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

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

public class PauseFragment extends Fragment {
    /**
     * All five strings come from the chosen day's static fields. They stay null if no day flag is
     * true. leftSpeech is only spoken by the left arrow; title is shown, spoken, and passed to the
     * detail screen.
     */
    String title, description, gifUrl, videoUrl, leftSpeech;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Used both for the timer length and as the scale that turns remaining milliseconds into the
     * 0-100 progress value.
     */
    private int durationSeconds; // Duración del cronómetro en segundos
    private GifImageView gifView;
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, both arrows and onPause. Only the play button sets it back to false.
     */
    private boolean paused = false;
    /**
     * Set only by the arrows before the fragment is replaced. It blocks timer callbacks that are
     * still pending, just as paused does.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Only an active tick updates this. A paused or skipped tick leaves it at the last value
     * shown, so a resume continues from there.
     */
    private long remainingMillis = 0; // Tiempo restante cuando el cronómetro está en pausa

    /**
     * Static, so every instance shares one value, and each onCreateView overwrites it with the
     * chosen day's rest length as a decimal string.
     */
    public static String savedRestSeconds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // This preference file holds one boolean per day, with keys from dia01 to dia28.
        SharedPreferences preferences = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
        // dia01 defaults to true and every other day defaults to false, so with nothing stored,
        // day one is chosen. The one-element arrays are only read once, in the chain below.
        final boolean[] verdadero = {preferences.getBoolean("dia01", true)};
        final boolean[] falso = {preferences.getBoolean("dia02", false)};
        final boolean[] dia03 = {preferences.getBoolean("dia03", false)};
        final boolean[] dia04 = {preferences.getBoolean("dia04", false)};
        final boolean[] dia05 = {preferences.getBoolean("dia05", false)};
        final boolean[] dia06 = {preferences.getBoolean("dia06", false)};
        final boolean[] dia07 = {preferences.getBoolean("dia07", false)};
        final boolean[] dia08 = {preferences.getBoolean("dia08", false)};
        final boolean[] dia09 = {preferences.getBoolean("dia09", false)};
        final boolean[] dia10 = {preferences.getBoolean("dia10", false)};
        final boolean[] dia11 = {preferences.getBoolean("dia11", false)};
        final boolean[] dia12 = {preferences.getBoolean("dia12", false)};
        final boolean[] dia13 = {preferences.getBoolean("dia13", false)};
        final boolean[] dia14 = {preferences.getBoolean("dia14", false)};
        final boolean[] dia15 = {preferences.getBoolean("dia15", false)};
        final boolean[] dia16 = {preferences.getBoolean("dia16", false)};
        final boolean[] dia17 = {preferences.getBoolean("dia17", false)};
        final boolean[] dia18 = {preferences.getBoolean("dia18", false)};
        final boolean[] dia19 = {preferences.getBoolean("dia19", false)};
        final boolean[] dia20 = {preferences.getBoolean("dia20", false)};
        final boolean[] dia21 = {preferences.getBoolean("dia21", false)};
        final boolean[] dia22 = {preferences.getBoolean("dia22", false)};
        final boolean[] dia23 = {preferences.getBoolean("dia23", false)};
        final boolean[] dia24 = {preferences.getBoolean("dia24", false)};
        final boolean[] dia25 = {preferences.getBoolean("dia25", false)};
        final boolean[] dia26 = {preferences.getBoolean("dia26", false)};
        final boolean[] dia27 = {preferences.getBoolean("dia27", false)};
        final boolean[] dia28 = {preferences.getBoolean("dia28", false)};


        // The first true flag wins, checked in day order. For example, if dia01 is stored false
        // and both dia03 and dia05 are true, the Dia03 fields are used. If every flag is false, no
        // branch runs.
        if (verdadero[0]) {
            leftSpeech = Dia01.exerciseTitle6;
            title = Dia01.exerciseTitle7;
            description = Dia01.exerciseDesc7;
            gifUrl = Dia01.exerciseGif7;
            videoUrl = Dia01.exerciseVideo7;
            savedRestSeconds = Dia01.restSeconds;
        } else if (falso[0]) {
            // Each day class names its fields differently, for example restTime in Dia09 and Dia12
            // or secondsRest in Dia16. So each branch must list its own names when a day is added
            // or changed.
            leftSpeech = Dia02.title18;
            title = Dia02.title65;
            description = Dia02.desc65;
            gifUrl = Dia02.gif65;
            videoUrl = Dia02.video65;
            savedRestSeconds = Dia02.restSeconds;
        } else if (dia03[0]) {
            leftSpeech = Dia03.ex06Title;
            title = Dia03.ex07Title;
            description = Dia03.ex07Desc;
            gifUrl = Dia03.ex07Gif;
            videoUrl = Dia03.ex07Video;
            savedRestSeconds = Dia03.restSeconds;
        } else if (dia04[0]) {
            leftSpeech = Dia04.exercise6Title;
            title = Dia04.exercise7Title;
            description = Dia04.exercise7Description;
            gifUrl = Dia04.exercise7Gif;
            videoUrl = Dia04.exercise7Video;
            savedRestSeconds = Dia04.restSeconds;
        } else if (dia05[0]) {
            leftSpeech = Dia05.title06;
            title = Dia05.title07;
            description = Dia05.desc07;
            gifUrl = Dia05.gifUrl07;
            videoUrl = Dia05.videoUrl07;
            savedRestSeconds = Dia05.restSeconds;
        } else if (dia06[0]) {
            leftSpeech = Dia06.exerciseTitle6;
            title = Dia06.exerciseTitle7;
            description = Dia06.exerciseDesc7;
            gifUrl = Dia06.exerciseGif7;
            videoUrl = Dia06.exerciseVideo7;
            savedRestSeconds = Dia06.restSeconds;
        } else  if (dia07[0]) {
            leftSpeech = Dia07.exerciseTitle6;
            title = Dia07.exerciseTitle7;
            description = Dia07.exerciseDesc7;
            gifUrl = Dia07.exerciseGif7;
            videoUrl = Dia07.exerciseVideo7;
            savedRestSeconds = Dia07.restSeconds;
        } else if (dia08[0]) {
            leftSpeech = Dia08.exerciseTitle6;
            title = Dia08.exerciseTitle7;
            description = Dia08.exerciseDesc7;
            gifUrl = Dia08.exerciseGif7;
            videoUrl = Dia08.exerciseVideo7;
            savedRestSeconds = Dia08.restSeconds;
        } else if (dia09[0]) {
            leftSpeech = Dia09.title39;
            title = Dia09.title40;
            description = Dia09.description40;
            gifUrl = Dia09.gifUrl40;
            videoUrl = Dia09.videoUrl40;
            savedRestSeconds = Dia09.restTime;
        } else if (dia10[0]) {
            leftSpeech = Dia10.exerciseTitle6;
            title = Dia10.exerciseTitle7;
            description = Dia10.exerciseDesc7;
            gifUrl = Dia10.exerciseGif7;
            videoUrl = Dia10.exerciseVideo7;
            savedRestSeconds = Dia10.restSeconds;
        } else if (dia11[0]) {
            leftSpeech = Dia11.exercise6Title;
            title = Dia11.exercise7Title;
            description = Dia11.exercise7Desc;
            gifUrl = Dia11.exercise7Gif;
            videoUrl = Dia11.exercise7Video;
            savedRestSeconds = Dia11.restSeconds;
        } else if (dia12[0]) {
            leftSpeech = Dia12.title06;
            title = Dia12.title07;
            description = Dia12.desc07;
            gifUrl = Dia12.gifUrl07;
            videoUrl = Dia12.videoUrl07;
            savedRestSeconds = Dia12.restTime;
        } else if (dia13[0]) {
            leftSpeech = Dia13.ex6Title;
            title = Dia13.ex7Title;
            description = Dia13.ex7Desc;
            gifUrl = Dia13.ex7Gif;
            videoUrl = Dia13.ex7Video;
            savedRestSeconds = Dia13.restSeconds;
        } else if (dia14[0]) {
            leftSpeech = Dia14.title06;
            title = Dia14.title07;
            description = Dia14.desc07;
            gifUrl = Dia14.gif07;
            videoUrl = Dia14.video07;
            savedRestSeconds = Dia14.restSeconds;
        } else if (dia15[0]) {
            leftSpeech = Dia15.exerciseTitle6;
            title = Dia15.exerciseTitle7;
            description = Dia15.exerciseDesc7;
            gifUrl = Dia15.exerciseGif7;
            videoUrl = Dia15.exerciseVideo7;
            savedRestSeconds = Dia15.restDurationSeconds;
        } else if (dia16[0]) {
            leftSpeech = Dia16.title06;
            title = Dia16.title07;
            description = Dia16.desc07;
            gifUrl = Dia16.gif07;
            videoUrl = Dia16.video07;
            savedRestSeconds = Dia16.secondsRest;
        } else if (dia17[0]) {
            leftSpeech = Dia17.exerciseTitle06;
            title = Dia17.exerciseTitle07;
            description = Dia17.exerciseDesc07;
            gifUrl = Dia17.exerciseGif07;
            videoUrl = Dia17.exerciseVideo07;
            savedRestSeconds = Dia17.restSeconds;
        } else if (dia18[0]) {
            leftSpeech = Dia18.exerciseTitle6;
            title = Dia18.exerciseTitle7;
            description = Dia18.exerciseDesc7;
            gifUrl = Dia18.exerciseGif7;
            videoUrl = Dia18.exerciseVideo7;
            savedRestSeconds = Dia18.restSeconds;
        } else if (dia19[0]) {
            leftSpeech = Dia19.exerciseTitle06;
            title = Dia19.exerciseTitle07;
            description = Dia19.exerciseDesc07;
            gifUrl = Dia19.exerciseGif07;
            videoUrl = Dia19.exerciseVideo07;
            savedRestSeconds = Dia19.restSeconds;
        } else if (dia20[0]) {
            leftSpeech = Dia20.ex6Title;
            title = Dia20.ex7Title;
            description = Dia20.ex7Description;
            gifUrl = Dia20.ex7Gif;
            videoUrl = Dia20.ex7Video;
            savedRestSeconds = Dia20.restSeconds;
        } else if (dia21[0]) {
            leftSpeech = Dia21.title06;
            title = Dia21.title07;
            description = Dia21.desc07;
            gifUrl = Dia21.gif07;
            videoUrl = Dia21.video07;
            savedRestSeconds = Dia21.restSeconds;
        } else if (dia22[0]) {
            leftSpeech = Dia22.exerciseTitle6;
            title = Dia22.exerciseTitle7;
            description = Dia22.exerciseDesc7;
            gifUrl = Dia22.exerciseGif7;
            videoUrl = Dia22.exerciseVideo7;
            savedRestSeconds = Dia22.restSeconds;
        } else if (dia23[0]) {
            leftSpeech = Dia23.title6;
            title = Dia23.title7;
            description = Dia23.desc7;
            gifUrl = Dia23.gif7;
            videoUrl = Dia23.video7;
            savedRestSeconds = Dia23.restSecs;
        } else if (dia24[0]) {
            leftSpeech = Dia24.exercise6Title;
            title = Dia24.exercise7Title;
            description = Dia24.exercise7Description;
            gifUrl = Dia24.exercise7Gif;
            videoUrl = Dia24.exercise7Video;
            savedRestSeconds = Dia24.restSeconds;
        } else if (dia25[0]) {
            leftSpeech = Dia25.exerciseTitle6;
            title = Dia25.exerciseTitle7;
            description = Dia25.exerciseDesc7;
            gifUrl = Dia25.exerciseGif7;
            videoUrl = Dia25.exerciseVideo7;
            savedRestSeconds = Dia25.restSeconds;
        } else if (dia26[0]) {
            leftSpeech = Dia26.exTitle6;
            title = Dia26.exTitle7;
            description = Dia26.exDesc7;
            gifUrl = Dia26.exGif7;
            videoUrl = Dia26.exVideo7;
            savedRestSeconds = Dia26.restSeconds;
        } else if (dia27[0]) {
            leftSpeech = Dia27.exerciseTitle06;
            title = Dia27.exerciseTitle07;
            description = Dia27.exerciseDesc07;
            gifUrl = Dia27.exerciseGif07;
            videoUrl = Dia27.exerciseVideo07;
            savedRestSeconds = Dia27.restSeconds;
        } else if (dia28[0]) {
            leftSpeech = Dia28.exerciseTitle06;
            title = Dia28.exerciseTitle07;
            description = Dia28.exerciseDesc07;
            gifUrl = Dia28.exerciseGif07;
            videoUrl = Dia28.exerciseVideo07;
            savedRestSeconds = Dia28.restSeconds;
        }



        // Configurar el TextView básico.
        TextView textView = (TextView) root.findViewById(R.id.titulo);
        textView.setText(title);

        // Configura el GifImageView para cargar el GIF.
        gifView = root.findViewById(R.id.gifImageView);
        // Glide loads the gif from gifUrl into gifView and bound to this fragment's lifecycle; the
        // load runs asynchronously.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        ImageView icono = root.findViewById(R.id.ejer7);
        icono.setImageResource(R.drawable.ic_ejercicios);
        // Tints the icon with the dark red colour and replaces its own colours with SRC_IN.
        icono.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The height is a raw pixel count, not dp, so its visible size depends on screen density.
        icono.getLayoutParams().height = 100;

        LinearLayout info = (LinearLayout) root.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening details counts as a pause: the running timer cancels itself on its next
                // tick. Nothing is spoken here, unlike the pause button.
                gifView.stopAnimation(); // Detener el GIF al hacer clic en la información.
                paused = true;

                // Crear Intent y pasar datos
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // The extra keys titulo, desc, gif and video carry the chosen exercise's data to
                // DetailActCls.
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);

                // Iniciar nueva actividad
                startActivity(intent);
            }
        });

        TextView textView2 = (TextView) root.findViewById(R.id.textPausa);
        // The label above the timer is always the R.string.preparate text, whichever day is
        // chosen.
        textView2.setText(R.string.preparate);

        // Obtener SharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Duración de la pausa (dada en segundos).
        durationSeconds = Integer.parseInt(savedRestSeconds);

        // Inicializar el ProgressBar y el TextView de tiempo.
        progressBar = root.findViewById(R.id.progressBar);
        // A half-turn rotation draws the bar mirrored.
        progressBar.setRotation(180);
        timerText = root.findViewById(R.id.timer);

        // Inicializar TTS.
        speaker = new TtsSpeaker();
        // Must run before any speak call. Every button handler and onFinish use this instance.
        speaker.init(getContext());

        // Configurar el cronómetro.
        long durationMillis = durationSeconds * 1000; // Convertir a milisegundos.

        // Pause only raises the flag and speaks R.string.sn_pause. Pressing it again repeats the
        // speech, but the timer already cancelled on its first following tick.
        ImageView pausarGif = root.findViewById(R.id.pausa);
        pausarGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation(); // Detener el GIF al pausar.
                paused = true;

                if (prefs.getBoolean("voz", true)) {
                    String textVoice = getResources().getString(R.string.sn_pause);
                    speaker.speak(textVoice);
                }
            }
        });

        ImageView left = root.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the replace. Then a timer callback that is still
                // pending returns early and cannot replace the fragment a second time.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    // The left arrow speaks leftSpeech, not the title, and goes to
                    // ExerciseFragment12.
                    String text = leftSpeech;
                    speaker.speak(text);
                }
                replaceFragment(new ExerciseFragment12());
            }
        });

        ImageView right = root.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Same flag order as the left arrow. This time the upcoming title is spoken and
                // the target is ExerciseFragment13, the same screen the countdown reaches on its
                // own.
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = title;
                    speaker.speak(text);
                }
                replaceFragment(new ExerciseFragment13());
            }
        });

        // The only place that clears paused and skipped. So after a pause, an info visit or
        // onPause, the countdown runs again only once this is pressed.
        ImageView play = root.findViewById(R.id.continuar);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String textVoice = getResources().getString(R.string.sn_weiter);
                    speaker.speak(textVoice);
                }
                gifView.startAnimation(); // Reanudar el GIF.
                paused = false;
                skipped = false;
                // remainingMillis stays 0 until the first active tick. Resuming before that starts
                // a zero-length timer. Each press starts a new timer and cancels one that is
                // already running.
                long resumedTime = remainingMillis; // Reanudar desde el tiempo restante.

                // Reanudar el cronómetro desde el tiempo restante.
                if (countdownTimer != null) countdownTimer.cancel();
                // The resumed timer keeps the 100 ms interval. Its onFinish plays no alert and
                // speaks nothing; it only replaces the fragment.
                countdownTimer = new CountdownTimer(resumedTime, 100) {
                    @Override
                    public void onFinish() {
                        // Even after a resume, a pause or skip that happens before the timer ends
                        // stops the replace here.
                        if (paused || skipped) return;
                        replaceFragment(new ExerciseFragment13());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Same cancel rule as the first timer. The flags are cleared just before
                        // this timer starts, so it runs until the next pause, skip or onPause.
                        if (!paused && !skipped) {
                            // Actualizar el TextView con el tiempo restante.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Actualizar el progreso del ProgressBar.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            // Integer division truncates, so the bar steps down every
                            // durationSeconds * 10 ms, not on every tick.
                            progressBar.setProgress(progress);

                            // Guardar el tiempo restante cuando está activo.
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }
                }.start();
            }
        });

        // Iniciar el cronómetro.
        countdownTimer = new CountdownTimer(durationMillis, 100) { // Intervalo de 100 ms.
            @Override
            public void onFinish() {
                // If a pause, info click, onPause or arrow set a flag before this timer ended,
                // nothing is played, spoken or replaced. The arrows have already navigated.
                if (paused || skipped) return;
                // The order is: alert sound, then speaking the upcoming title, then emptying the
                // bar, then the replace. Each step except the replace depends on its own
                // preference.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    // The title of the exercise that follows is spoken here, as the right arrow
                    // does.
                    String text = title;
                    speaker.speak(text);
                }

                // Vaciar la barra de progreso.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment13());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // A pause, a skip or onPause does not stop the timer directly. It only cancels itself
                // on the next tick, within 100 ms. remainingMillis keeps the last active value, so
                // a resume continues from there.
                if (!paused && !skipped) {
                    // Actualizar el TextView con el tiempo restante.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000)); // Mostrar en segundos.

                    // Actualizar el progreso del ProgressBar.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10)); // Escala para 0-100.
                    // For example, with durationSeconds 30 and 29950 ms left, 29950 / 300 = 99.
                    progressBar.setProgress(progress);

                    // Guardar el tiempo restante cuando está activo.
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }
        }.start();

        // The timer is already running when the view is returned. Its first callbacks can arrive
        // before the fragment is on screen.
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Opening DetailActCls or leaving the app reaches here. The flag stops the countdown on
        // its next tick. There is no matching resume, so the user has to press play.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the gif but does not touch paused. After returning from the detail screen, the
        // animation can run while the countdown stays stopped.
        gifView.startAnimation(); // Reanudar el GIF.
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops the animation while hidden; onStart restarts it on return.
        gifView.stopAnimation(); // Detener el GIF.
    }

    public void replaceFragment(Fragment newFragment) {
        // Uses the parent fragment manager, so the new fragment replaces this one in the
        // activity's R.id.content_main container.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, newFragment);
        // The transaction is not added to the back stack, so Back does not return to this rest
        // screen. commit schedules the change rather than running it at once.
        transaction.commit();
    }

}
