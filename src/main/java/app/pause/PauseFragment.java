/*
 * Runs a timed rest screen between two exercises of a 28-day plan. onCreateView finds the first
 * day flag set in the "EstPlan3" preferences and copies that day's static strings into the fields:
 * the previous exercise name, the next exercise's title, description, GIF and video, and the rest
 * length. It then fills the views and starts a countdown. Each tick updates the seconds text, the
 * progress bar and remainingTime while isPaused and isNES are both false. Either flag makes a
 * running timer cancel itself at its next tick and skip its finish work. The continue button
 * builds a new timer from remainingTime, while the arrow buttons and the end of the rest swap this
 * fragment out through replaceFragment.
 */
package app.pause;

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

import app.exercise9.ExerciseFragment4;
import app.exercise9.ExerciseFragment5;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * The instance fields are shared by the click listeners, the timers and the lifecycle callbacks.
 * Apart from the cancel call in the continue button, isPaused and isNES are the only way a running
 * timer is stopped.
 */
public class PauseFragment extends Fragment {
/** Duración de la pausa según el día seleccionado. Lo llena PauseFragment antes de arrancar. */
public static String durationText;
/** Nombre corto del ejercicio anterior (se anuncia al pulsar el botón “izquierda”). */
String exercisekName;
/** Título que se anuncia por TTS y se muestra en la pantalla de descanso. */
String title;
/** Descripción del ejercicio; se pasa a la pantalla de detalle. */
String description;
/** Enlace al GIF que ilustra el movimiento; se carga en gifImageView. */
String gifUrl;
/** URL del video tutorial asociado al ejercicio. */
String videoUrl;
/**
 * These are the default app preferences, read at each click and at timer end, so changing "voz" or
 * "pito" takes effect during a rest. Both keys count as true when absent.
 */
private SharedPreferences mSharedPreferences;
/** Duración de la pausa convertida a int para reutilizarla en los cálculos del timer. */
private int durationSecs2;
/** Controla el motor TTS que anuncia mensajes al usuario. */
private TtsSpeaker ttsSpeaker = null;
/** GIF del ejercicio que se muestra durante el descanso. */
private GifImageView gifImageView;
/** Valor numérico que refleja los segundos restantes del descanso. */
private TextView segundos;
/** Barra de progreso que baja conforme se consume la pausa. */
private ProgressBar progressBar;
/** Indica que el contador debe detenerse (pausa, info u onPause) hasta continuar. */
private boolean isPaused = false;
/** Activado cuando se navega a otro ejercicio y así detenemos el contador antes de que marque 0. */
private boolean isNES = false;
/**
 * Holds the timer that is counting now. The continue button cancels it before storing its
 * replacement, so repeated presses leave only one resumed timer running.
 */
private CountdownTimer countdownTimer;
/** Milisegundos restantes del último tick; “continuar” reanuda justo desde ahí. */
private long remainingTime = 0;

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View descanso = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

    // Day progress is kept as one boolean per key, dia01 to dia28, in this private preferences
    // file.
    SharedPreferences prefs = getActivity().getSharedPreferences(
        "EstPlan3", Context.MODE_PRIVATE);
    // dia01 defaults to true and every other day to false, so day 1 is used when no progress has
    // been saved.
    final boolean dia01 = prefs.getBoolean("dia01", true);
    final boolean dia02 = prefs.getBoolean("dia02", false);
    final boolean dia03 = prefs.getBoolean("dia03", false);
    final boolean dia04 = prefs.getBoolean("dia04", false);
    final boolean dia05 = prefs.getBoolean("dia05", false);
    final boolean dia06 = prefs.getBoolean("dia06", false);
    final boolean dia07 = prefs.getBoolean("dia07", false);
    final boolean dia08 = prefs.getBoolean("dia08", false);
    final boolean dia09 = prefs.getBoolean("dia09", false);
    final boolean dia10 = prefs.getBoolean("dia10", false);
    final boolean dia11 = prefs.getBoolean("dia11", false);
    final boolean dia12 = prefs.getBoolean("dia12", false);
    final boolean dia13 = prefs.getBoolean("dia13", false);
    final boolean dia14 = prefs.getBoolean("dia14", false);
    final boolean dia15 = prefs.getBoolean("dia15", false);
    final boolean dia16 = prefs.getBoolean("dia16", false);
    final boolean dia17 = prefs.getBoolean("dia17", false);
    final boolean dia18 = prefs.getBoolean("dia18", false);
    final boolean dia19 = prefs.getBoolean("dia19", false);
    final boolean dia20 = prefs.getBoolean("dia20", false);
    final boolean dia21 = prefs.getBoolean("dia21", false);
    final boolean dia22 = prefs.getBoolean("dia22", false);
    final boolean dia23 = prefs.getBoolean("dia23", false);
    final boolean dia24 = prefs.getBoolean("dia24", false);
    final boolean dia25 = prefs.getBoolean("dia25", false);
    final boolean dia26 = prefs.getBoolean("dia26", false);
    final boolean dia27 = prefs.getBoolean("dia27", false);
    final boolean dia28 = prefs.getBoolean("dia28", false);

    // Antes de arrancar el temporizador se localizan las strings correspondientes al día actual para
    // poder llenar la UI y los audios.
    if (dia01) {
        // The first true flag in order from dia01 wins, so if several are set the lowest day is
        // used. Each day class names its fields differently, but every branch fills the same six
        // targets.
        exercisekName = Dia01.exerciseTitle12;
        title = Dia01.exerciseTitle13;
        description = Dia01.exerciseDesc13;
        gifUrl = Dia01.exerciseGif13;
        videoUrl = Dia01.exerciseVideo13;
        // durationText is static, so all instances share it. It must hold a plain integer such as
        // "30", because it is later parsed with Integer.parseInt.
        durationText = Dia01.restSeconds;
    } else if (dia02) {
        exercisekName = Dia02.exerciseTitle12;
        title = Dia02.exerciseTitle13;
        description = Dia02.exerciseDesc13;
        gifUrl = Dia02.exerciseGif13;
        videoUrl = Dia02.exerciseVideo13;
        durationText = Dia02.restDurationSecs;
    } else if (dia03) {
        exercisekName = Dia03.exerciseTitle12;
        title = Dia03.exerciseTitle13;
        description = Dia03.exerciseDesc13;
        gifUrl = Dia03.exerciseGif13;
        videoUrl = Dia03.exerciseVideo13;
        durationText = Dia03.restSeconds;
    } else if (dia04) {
        exercisekName = Dia04.exerciseTitle12;
        title = Dia04.exerciseTitle13;
        description = Dia04.exerciseDesc13;
        gifUrl = Dia04.exerciseGif13;
        videoUrl = Dia04.exerciseVideo13;
        durationText = Dia04.restSeconds;
    } else if (dia05) {
        exercisekName = Dia05.ex12Title;
        title = Dia05.ex13Title;
        description = Dia05.ex13Desc;
        gifUrl = Dia05.ex13Gif;
        videoUrl = Dia05.ex13Video;
        durationText = Dia05.restSeconds;
    } else if (dia06) {
        exercisekName = Dia06.exerciseTitle12;
        title = Dia06.exerciseTitle13;
        description = Dia06.exerciseDesc13;
        gifUrl = Dia06.exerciseGif13;
        videoUrl = Dia06.exerciseVideo13;
        durationText = Dia06.restSeconds;
    } else if (dia07) {
        exercisekName = Dia07.title12;
        title = Dia07.title13;
        description = Dia07.desc13;
        gifUrl = Dia07.gif13;
        videoUrl = Dia07.video13;
        durationText = Dia07.timeRestSecs;
    } else if (dia08) {
        exercisekName = Dia08.exercise12Title;
        title = Dia08.exercise13Title;
        description = Dia08.exercise13Desc;
        gifUrl = Dia08.exercise13Gif;
        videoUrl = Dia08.exercise13Video;
        durationText = Dia08.restSeconds;
    } else if (dia09) {
        exercisekName = Dia09.exerciseTitle12;
        title = Dia09.exerciseTitle13;
        description = Dia09.exerciseDesc13;
        gifUrl = Dia09.exerciseGif13;
        videoUrl = Dia09.exerciseVideo13;
        durationText = Dia09.restSeconds;
    } else if (dia10) {
        exercisekName = Dia10.exerciseTitle12;
        title = Dia10.exerciseTitle13;
        description = Dia10.exerciseDesc13;
        gifUrl = Dia10.exerciseGif13;
        videoUrl = Dia10.exerciseVideo13;
        durationText = Dia10.restTimeSeconds;
    } else if (dia11) {
        exercisekName = Dia11.ex12Title;
        title = Dia11.ex13Title;
        description = Dia11.ex13Desc;
        gifUrl = Dia11.ex13Gif;
        videoUrl = Dia11.ex13Video;
        durationText = Dia11.restSeconds;
    } else if (dia12) {
        exercisekName = Dia12.exerciseTitle12;
        title = Dia12.exerciseTitle13;
        description = Dia12.exerciseDesc13;
        gifUrl = Dia12.exerciseGif13;
        videoUrl = Dia12.exerciseVideo13;
        durationText = Dia12.restSeconds;
    } else if (dia13) {
        exercisekName = Dia13.title12;
        title = Dia13.title13;
        description = Dia13.desc13;
        gifUrl = Dia13.gif13;
        videoUrl = Dia13.video13;
        durationText = Dia13.timeRestSecs;
    } else if (dia14) {
        exercisekName = Dia14.ex12Title;
        title = Dia14.ex13Title;
        description = Dia14.ex13Desc;
        gifUrl = Dia14.ex13GifUrl;
        videoUrl = Dia14.ex13VideoUrl;
        durationText = Dia14.restTimeText;
    } else if (dia15) {
        exercisekName = Dia15.title12;
        title = Dia15.title13;
        description = Dia15.desc13;
        gifUrl = Dia15.gif13;
        videoUrl = Dia15.video13;
        durationText = Dia15.restSeconds;
    } else if (dia16) {
        exercisekName = Dia16.exerciseTitle12;
        title = Dia16.exerciseTitle13;
        description = Dia16.exerciseDesc13;
        gifUrl = Dia16.exerciseGif13;
        videoUrl = Dia16.exerciseVideo13;
        durationText = Dia16.restDuration;
    } else if (dia17) {
        exercisekName = Dia17.exercise12Title;
        title = Dia17.exercise13Title;
        description = Dia17.exercise13Desc;
        gifUrl = Dia17.exercise13Gif;
        videoUrl = Dia17.exercise13Video;
        durationText = Dia17.restSeconds;
    } else if (dia18) {
        exercisekName = Dia18.exerciseTitle12;
        title = Dia18.exerciseTitle13;
        description = Dia18.exerciseDesc13;
        gifUrl = Dia18.exerciseGif13;
        videoUrl = Dia18.exerciseVideo13;
        durationText = Dia18.restSecs;
    } else if (dia19) {
        exercisekName = Dia19.exerciseTitle12;
        title = Dia19.exerciseTitle13;
        description = Dia19.exerciseDesc13;
        gifUrl = Dia19.exerciseGifUrl13;
        videoUrl = Dia19.exerciseVideoUrl13;
        durationText = Dia19.restSeconds;
    } else if (dia20) {
        exercisekName = Dia20.exerciseTitle12;
        title = Dia20.exerciseTitle13;
        description = Dia20.exerciseDesc13;
        gifUrl = Dia20.exerciseGif13;
        videoUrl = Dia20.exerciseVideo13;
        durationText = Dia20.restSecs;
    } else if (dia21) {
        exercisekName = Dia21.exerciseTitle12;
        title = Dia21.exerciseTitle13;
        description = Dia21.exerciseDesc13;
        gifUrl = Dia21.exerciseGifUrl13;
        videoUrl = Dia21.exerciseVideoUrl13;
        durationText = Dia21.restSeconds;
    } else if (dia22) {
        exercisekName = Dia22.title12;
        title = Dia22.title13;
        description = Dia22.desc13;
        gifUrl = Dia22.gif13;
        videoUrl = Dia22.video13;
        durationText = Dia22.restSeconds;
    } else if (dia23) {
        exercisekName = Dia23.title12;
        title = Dia23.title13;
        description = Dia23.desc13;
        gifUrl = Dia23.gifUrl13;
        videoUrl = Dia23.videoUrl13;
        durationText = Dia23.timeRest;
    } else if (dia24) {
        exercisekName = Dia24.exercise12Title;
        title = Dia24.exercise13Title;
        description = Dia24.exercise13Desc;
        gifUrl = Dia24.exercise13Gif;
        videoUrl = Dia24.exercise13Video;
        durationText = Dia24.restSeconds;
    } else if (dia25) {
        exercisekName = Dia25.exerciseTitle12;
        title = Dia25.exerciseTitle13;
        description = Dia25.exerciseDesc13;
        gifUrl = Dia25.exerciseGif13;
        videoUrl = Dia25.exerciseVideo13;
        durationText = Dia25.restSeconds;
    } else if (dia26) {
        exercisekName = Dia26.exerciseTitle12;
        title = Dia26.exerciseTitle13;
        description = Dia26.exerciseDesc13;
        gifUrl = Dia26.exerciseGif13;
        videoUrl = Dia26.exerciseVideo13;
        durationText = Dia26.restSeconds;
    } else if (dia27) {
        exercisekName = Dia27.exerciseTitle12;
        title = Dia27.exerciseTitle13;
        description = Dia27.exerciseDesc13;
        gifUrl = Dia27.gifUrl13;
        videoUrl = Dia27.videoUrl13;
        durationText = Dia27.restSeconds;
    } else if (dia28) {
        exercisekName = Dia28.exerciseTitle12;
        title = Dia28.exerciseTitle13;
        description = Dia28.exerciseDesc13;
        gifUrl = Dia28.exerciseGif13;
        videoUrl = Dia28.exerciseVideo13;
        durationText = Dia28.restSeconds;
    }

    // If no day flag is true, title and the other instance strings are still null here, and
    // durationText keeps whatever an earlier instance stored, or null if none did.
    TextView textView = descanso.findViewById(R.id.titulo);
    textView.setText(title);

    // La GIF muestra el movimiento del ejercicio durante el descanso.
    gifImageView = descanso.findViewById(R.id.gifImageView);
    // Loads the GIF from gifUrl into the view. onPause, onResume and onStop below only stop and
    // start its animation.
    ImageLoader
        .with(this)
        .load(gifUrl)
        .into(gifImageView);

    ImageView ejerciciovector13 = descanso.findViewById(R.id.ejer13);
    ejerciciovector13.setImageResource(R.drawable.ic_ejercicios);
    // SRC_IN keeps the icon's shape and paints its opaque pixels in the dark red color.
    ejerciciovector13.setColorFilter(
        ContextCompat.getColor(
            getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
    ejerciciovector13.getLayoutParams().height = 100;

    // These snapshots of the strings, taken at this point, are what the info listener puts into
    // the intent.
    final String titulo = title;
    final String desc = description;
    final String gif = gifUrl;
    final String video = videoUrl;
    final LinearLayout text1 = descanso.findViewById(R.id.info);
    // Opens the detail activity with the extras "titulo", "desc", "gif" and "video". It sets
    // isPaused, so the countdown cancels itself at its next tick. On return, onResume restarts
    // only the GIF, and the count stays stopped until continue is pressed.
    text1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gifImageView.stopAnimation();
            isPaused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", titulo);
            intent.putExtra("desc", desc);
            intent.putExtra("gif", gif);
            intent.putExtra("video", video);
            startActivity(intent);
        }
    });

    TextView textView2 = descanso.findViewById(R.id.textPausa);
    textView2.setText(R.string.preparate);

    mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());   // Preferencia para saber si audio o si sonido

    // The rest length in whole seconds: "30" gives 30. If durationText is null or not numeric,
    // parseInt throws NumberFormatException and no view is returned.
    durationSecs2 = Integer.parseInt(durationText);
    progressBar = descanso.findViewById(R.id.progressBar);
    // Rotating by 180 degrees mirrors the bar, so its filled part is anchored at the opposite end
    // as progress falls.
    progressBar.setRotation(180);
    segundos = descanso.findViewById(R.id.timer);
    // The speaker is created and initialized here, before any click or onFinish can call speak on
    // it.
    ttsSpeaker = new TtsSpeaker();
    ttsSpeaker.init(getContext());

    // A 30 second rest gives 30000 ms. The int product stays in range only up to about 2147483
    // seconds.
    int millisInFuture2 = durationSecs2 * 1000; // the number of millisecond in the future from the call to start() until the countdown is done and onFinish() is called.
    int countDownInterval2 = 100; // the interval along the way to receiver onTick(long) callbacks.

    // Botón pausa: detenemos la GIF, marcamos paused y avisamos por TTS que el temporizador quedó inmóvil.
    final ImageView pauseImageView = descanso.findViewById(R.id.pausa);
    // This only sets the flag and stops the GIF. The timer notices isPaused at its next tick and
    // cancels itself, leaving remainingTime at the last value it showed. The voice line plays only
    // when "voz" is true or absent.
    pauseImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gifImageView.stopAnimation();
            isPaused = true;
            // Reproducir sonido de pausa
            if (mSharedPreferences.getBoolean("voz", true)) {
                String sn_pause = getResources().getString(R.string.sn_pause);
                ttsSpeaker.speak(sn_pause);
            }
        }
    });

    // Botón izquierda: cancela el descanso, anuncia el ejercicio anterior y vuelve a él.
    final ImageView pauseImageView3 = descanso.findViewById(R.id.left);
    // Both flags are set before the swap so that the counting timer cancels itself, and its
    // onFinish returns early instead of also replacing the fragment with ExerciseFragment5.
    pauseImageView3.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isPaused = true;
            isNES = true;
            // Anunciar el ejercicio anterior
            if (mSharedPreferences.getBoolean("voz", true)) {
                // The left button speaks exercisekName, while the right button and the timer's end
                // speak title.
                ttsSpeaker.speak(exercisekName);
            }
            replaceFragment(new ExerciseFragment4());
        }
    });

    final ImageView pauseImageView4 = descanso.findViewById(R.id.right);
    // Works like the left button, but it speaks title and opens ExerciseFragment5, the same screen
    // the timer opens when the rest runs out.
    pauseImageView4.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isPaused = true;
            isNES = true;
            // Anunciar el siguiente ejercicio
            if (mSharedPreferences.getBoolean("voz", true)) {
                ttsSpeaker.speak(title);
            }
            replaceFragment(new ExerciseFragment5());
        }
    });

    // Botón “continuar”: reproducimos el audio y retomamos el contador sin reiniciar toda la pausa.
    final ImageView detener1 = descanso.findViewById(R.id.continuar);
    detener1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reproducir sonido continuar
            if (mSharedPreferences.getBoolean("voz", true)) {
                String sn_continuar = getResources().getString(R.string.sn_weiter);
                ttsSpeaker.speak(sn_continuar);
            }
            // Both flags are cleared before the new timer starts, so its first tick updates the
            // views instead of cancelling itself.
            gifImageView.startAnimation();
            isPaused = false;
            isNES = false;

            // El botón continuar reanuda la cuenta regresiva con el remainingTime guardado. Este bloque
            // vuelve a crear un CountdownTimer similar al original pero parte de los milisegundos que faltaban.
            CountdownTimer countDownTimer2 = new CountdownTimer(remainingTime, countDownInterval2) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!isPaused && !isNES) {
                        long millis2 = millisUntilFinished;
                        String hms2 = String.valueOf(millis2 / 1000L);
                        segundos.setText(hms2);
                        // Gives the same percentage as the main timer: 15000 ms left of 30 s gives
                        // 15000 / 300 = 50.
                        int progress2 = (int) (millis2 / (durationSecs2 * 10));
                        progressBar.setProgress(progress2);
                        // Saved on every tick, so a further pause and continue resumes from this
                        // point again.
                        remainingTime = millisUntilFinished;
                    } else {
                        // Once cancelled, this timer never ticks again, and only another continue
                        // press restarts the count.
                        this.cancel();
                    }
                }

                @Override
                public void onFinish() {
                    // Unlike the main timer's onFinish, this one plays no alert and speaks nothing
                    // before it opens ExerciseFragment5.
                    if (isPaused || isNES) return;
                    replaceFragment(new ExerciseFragment5());
                }
            };
            // The old timer may still be running if continue is pressed without a pause first.
            // Cancelling it stops both timers from writing remainingTime and the views.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = countDownTimer2;
            countDownTimer2.start();
        }
    });

    // Temporizador principal: sincroniza el texto numérico, la barra de progreso y el TTS que lee el siguiente
    // ejercicio cuando la pausa expira.
    CountdownTimer countDownTimer2 = new CountdownTimer(millisInFuture2, countDownInterval2) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The flags are checked here rather than at click time. A tick can arrive after a
            // click, but once a flag is set that tick only cancels and changes no view.
            if (!isPaused && !isNES) {
                long millis3 = millisUntilFinished;
                String hms = String.valueOf(millis3 / 1000L);
                segundos.setText(hms);
                // The percentage of the rest still left: millis / (secs * 10) equals millis * 100
                // / (secs * 1000). With a 30 s rest and 15000 ms left, 15000 / 300 = 50; at the
                // start, 30000 / 300 = 100.
                int progress2 = (int) (millis3 / (durationSecs2 * 10));
                progressBar.setProgress(progress2);
                remainingTime = millisUntilFinished;
            } else {
                // The timer stops at the first tick after a pause or a navigation, and
                // remainingTime keeps the last value stored by the branch above.
                this.cancel();
            }
        }

        @Override
        public void onFinish() {
            // Returns early when paused or navigating away, so this timer does not replace the
            // fragment after another action has already done so.
            if (isPaused || isNES) return;
            // The alert plays when "pito" is true or absent, before the next exercise's title is
            // spoken.
            if (mSharedPreferences.getBoolean("pito", true)) {
                AlertSound.playAlert(getContext());    // Reproducir sonido
            }
            if (mSharedPreferences.getBoolean("voz", true)) {
                ttsSpeaker.speak(title);
            }
            // The last tick can leave the bar above zero, so it is emptied before the swap.
            progressBar.setProgress(0);
            replaceFragment(new ExerciseFragment5());
        }
    };

    // The timer is stored so continue can cancel it. It starts only after every listener is in
    // place.
    countdownTimer = countDownTimer2;
    countDownTimer2.start();

    return descanso;
}

@Override
public void onPause() {
    super.onPause();
    gifImageView.stopAnimation();
    // Leaving the screen, whether to the info activity or to the background, stops the count at
    // its next tick. Coming back does not restart it, because onResume leaves isPaused unchanged.
    isPaused = true;
}

@Override
public void onResume() {
    super.onResume();
    // Only the GIF animation restarts. The countdown waits for the continue button.
    gifImageView.startAnimation();
}

@Override
public void onStop() {
    super.onStop();
    // The animation stops again here, after onPause has already stopped it, once the fragment is
    // no longer visible.
    gifImageView.stopAnimation();
}

/**
 * Puts the given fragment into R.id.content_main through the parent fragment manager, without
 * adding this transaction to the back stack. commit() schedules the swap rather than running it at
 * once, so this fragment's callbacks can still run briefly afterwards.
 */
public void replaceFragment(Fragment someFragment) {
    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
    transaction.replace(R.id.content_main, someFragment);
    transaction.commit();
}
}
