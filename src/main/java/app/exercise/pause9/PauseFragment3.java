/*
 * Shows a timed rest screen between two exercises of a 28-day plan and then moves on to the next
 * exercise. It reads per-day flags from the "EstPlan5" preferences, picks the first day whose flag
 * is true, and copies that day's next-exercise title, description, GIF, video and rest length,
 * plus the title spoken when going back, from the matching day class. A CountdownTimer updates the
 * seconds text and a progress bar every 100 ms, and when it finishes it swaps in
 * ExerciseFragment13 through replaceFragment. The click handlers and lifecycle callbacks steer the
 * timer only through the shared fields isPaused, isChangingFragment and remainingMillis. A running
 * timer cancels itself on its next tick once either flag is set, and "continue" starts a new timer
 * from the last saved remaining time.
 */
package app.exercise.pause9;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.timer4.ExerciseFragment12;
import exercise.timer4.ExerciseFragment13;

import com.felipecsl.gifimageview.library.GifImageView;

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

public class PauseFragment3 extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speaker = null;
    private SharedPreferences preferences;
    /**
     * Milliseconds left as of the last tick that ran while not paused; "continue" builds its new
     * timer from this value.
     */
    private long remainingMillis = 0;
    /**
     * Set by pause, info, the arrows and onPause, and cleared only by "continue"; any timer that
     * sees it true cancels itself on its next tick and skips onFinish.
     */
    private boolean isPaused = false;
    /**
     * Set by the arrow buttons before they replace this fragment, so neither timer acts after the
     * swap; "continue" clears it again.
     */
    private boolean isChangingFragment = false;
    /**
     * Holds the most recently started timer, so "continue" can cancel it before starting a
     * replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Static, so it keeps the last value stored by any instance; if no day flag is true it is not
     * reassigned here and parseInt reads the old value.
     */
    public static String durationText;
    /**
     * Rest length in whole seconds, parsed from durationText; it scales both the timer length and
     * the progress value.
     */
    private int durationSeconds;
    private GifImageView gifView;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Text spoken when the left arrow goes back; it comes from the day class's 06-suffixed title,
     * while title comes from the 07-suffixed one.
     */
    String prevSpeech;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Private preference file holding one boolean per plan day, keys "dia01" to "dia28".
        SharedPreferences misDatos = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);

        // Only dia01 defaults to true, so when nothing is stored yet, day 1's data is used.
        boolean[] dia01 = {misDatos.getBoolean("dia01", true)};
        boolean[] dia02 = {misDatos.getBoolean("dia02", false)};
        boolean[] dia03 = {misDatos.getBoolean("dia03", false)};
        boolean[] dia04 = {misDatos.getBoolean("dia04", false)};
        boolean[] dia05 = {misDatos.getBoolean("dia05", false)};
        boolean[] dia06 = {misDatos.getBoolean("dia06", false)};
        boolean[] dia07 = {misDatos.getBoolean("dia07", false)};
        boolean[] dia08 = {misDatos.getBoolean("dia08", false)};
        boolean[] dia09 = {misDatos.getBoolean("dia09", false)};
        boolean[] dia10 = {misDatos.getBoolean("dia10", false)};
        boolean[] dia11 = {misDatos.getBoolean("dia11", false)};
        boolean[] dia12 = {misDatos.getBoolean("dia12", false)};
        boolean[] dia13 = {misDatos.getBoolean("dia13", false)};
        boolean[] dia14 = {misDatos.getBoolean("dia14", false)};
        boolean[] dia15 = {misDatos.getBoolean("dia15", false)};
        boolean[] dia16 = {misDatos.getBoolean("dia16", false)};
        boolean[] dia17 = {misDatos.getBoolean("dia17", false)};
        boolean[] dia18 = {misDatos.getBoolean("dia18", false)};
        boolean[] dia19 = {misDatos.getBoolean("dia19", false)};
        boolean[] dia20 = {misDatos.getBoolean("dia20", false)};
        boolean[] dia21 = {misDatos.getBoolean("dia21", false)};
        boolean[] dia22 = {misDatos.getBoolean("dia22", false)};
        boolean[] dia23 = {misDatos.getBoolean("dia23", false)};
        boolean[] dia24 = {misDatos.getBoolean("dia24", false)};
        boolean[] dia25 = {misDatos.getBoolean("dia25", false)};
        boolean[] dia26 = {misDatos.getBoolean("dia26", false)};
        boolean[] dia27 = {misDatos.getBoolean("dia27", false)};
        boolean[] dia28 = {misDatos.getBoolean("dia28", false)};

        // The chain takes the first true flag, so when several days are true the lowest day number
        // wins; for example, dia01 false with dia03 and dia05 true selects Dia03. If every flag is
        // false, title, description, gifUrl, videoUrl and prevSpeech stay null.
        if (dia01[0]) {
            prevSpeech = Dia01.title06;
            title = Dia01.title07;
            description = Dia01.desc07;
            gifUrl = Dia01.gif07;
            videoUrl = Dia01.video07;
            durationText = Dia01.timeRest;
        } else if (dia02[0]) {
            prevSpeech = Dia02.exerciseTitle06;
            title = Dia02.exerciseTitle07;
            description = Dia02.exerciseDesc07;
            gifUrl = Dia02.exerciseGif07;
            videoUrl = Dia02.exerciseVideo07;
            durationText = Dia02.restSeconds;
        } else if (dia03[0]) {
            prevSpeech = Dia03.exerciseTitle6;
            title = Dia03.exerciseTitle7;
            description = Dia03.exerciseDesc7;
            gifUrl = Dia03.exerciseGif7;
            videoUrl = Dia03.exerciseVideo7;
            durationText = Dia03.restSeconds;
        } else if (dia04[0]) {
            prevSpeech = Dia04.exerciseTitle06;
            title = Dia04.exerciseTitle07;
            description = Dia04.exerciseDesc07;
            gifUrl = Dia04.exerciseGif07;
            videoUrl = Dia04.exerciseVideo07;
            durationText = Dia04.restSeconds;
        } else if (dia05[0]) {
            prevSpeech = Dia05.title06;
            title = Dia05.title07;
            description = Dia05.desc07;
            gifUrl = Dia05.gifUrl07;
            videoUrl = Dia05.videoUrl07;
            durationText = Dia05.restSeconds;
        } else if (dia06[0]) {
            prevSpeech = Dia06.exerciseTitle06;
            title = Dia06.exerciseTitle07;
            description = Dia06.exerciseDesc07;
            gifUrl = Dia06.exerciseGif07;
            videoUrl = Dia06.exerciseVideo07;
            durationText = Dia06.restSeconds;
        } else if (dia07[0]) {
            prevSpeech = Dia07.exerciseTitle06;
            title = Dia07.exerciseTitle07;
            description = Dia07.exerciseDesc07;
            gifUrl = Dia07.exerciseGif07;
            videoUrl = Dia07.exerciseVideo07;
            durationText = Dia07.restSeconds;
        } else if (dia08[0]) {
            prevSpeech = Dia08.title06;
            title = Dia08.title07;
            description = Dia08.desc07;
            gifUrl = Dia08.gifUrl07;
            videoUrl = Dia08.video07;
            durationText = Dia08.secondsRest;
        } else if (dia09[0]) {
            prevSpeech = Dia09.exerciseTitle06;
            title = Dia09.exerciseTitle07;
            description = Dia09.exerciseDesc07;
            gifUrl = Dia09.exerciseGif07;
            videoUrl = Dia09.exerciseVideo07;
            durationText = Dia09.restSeconds;
        } else if (dia10[0]) {
            prevSpeech = Dia10.exerciseTitle6;
            title = Dia10.exerciseTitle7;
            description = Dia10.exerciseDesc7;
            gifUrl = Dia10.exerciseGif7;
            videoUrl = Dia10.exerciseVideo7;
            durationText = Dia10.restSeconds;
        } else if (dia11[0]) {
            prevSpeech = Dia11.exerciseTitle6;
            title = Dia11.exerciseTitle7;
            description = Dia11.exerciseDesc7;
            gifUrl = Dia11.gifUrl7;
            videoUrl = Dia11.videoUrl7;
            durationText = Dia11.restSeconds;
        } else if (dia12[0]) {
            prevSpeech = Dia12.title06;
            title = Dia12.title07;
            description = Dia12.desc07;
            gifUrl = Dia12.gifUrl07;
            videoUrl = Dia12.videoUrl07;
            durationText = Dia12.timeRest;
        } else if (dia13[0]) {
            prevSpeech = Dia13.exerciseTitle06;
            title = Dia13.exerciseTitle07;
            description = Dia13.exerciseDesc07;
            gifUrl = Dia13.exerciseGif07;
            videoUrl = Dia13.exerciseVideo07;
            durationText = Dia13.restSeconds;
        } else if (dia14[0]) {
            prevSpeech = Dia14.title06;
            title = Dia14.title07;
            description = Dia14.desc07;
            gifUrl = Dia14.gif07;
            videoUrl = Dia14.video07;
            durationText = Dia14.restSeconds;
        } else if (dia15[0]) {
            prevSpeech = Dia15.exerciseTitle6;
            title = Dia15.exerciseTitle7;
            description = Dia15.exerciseDesc7;
            gifUrl = Dia15.gifUrl7;
            videoUrl = Dia15.videoUrl7;
            durationText = Dia15.restSeconds;
        } else if (dia16[0]) {
            prevSpeech = Dia16.title06;
            title = Dia16.title07;
            description = Dia16.desc07;
            gifUrl = Dia16.gifUrl07;
            videoUrl = Dia16.videoUrl07;
            durationText = Dia16.restSeconds;
        } else if (dia17[0]) {
            prevSpeech = Dia17.exerciseTitle6;
            title = Dia17.exerciseTitle7;
            description = Dia17.exerciseDesc7;
            gifUrl = Dia17.exerciseGif7;
            videoUrl = Dia17.exerciseVideo7;
            durationText = Dia17.restSeconds;
        } else if (dia18[0]) {
            prevSpeech = Dia18.exerciseTitle6;
            title = Dia18.exerciseTitle7;
            description = Dia18.exerciseDesc7;
            gifUrl = Dia18.exerciseGif7;
            videoUrl = Dia18.exerciseVideo7;
            durationText = Dia18.restTime;
        } else if (dia19[0]) {
            prevSpeech = Dia19.title06;
            title = Dia19.title07;
            description = Dia19.desc07;
            gifUrl = Dia19.gifUrl7;
            videoUrl = Dia19.video07;
            durationText = Dia19.restSeconds;
        } else if (dia20[0]) {
            prevSpeech = Dia20.exercise06Title;
            title = Dia20.exercise07Title;
            description = Dia20.exercise07Desc;
            gifUrl = Dia20.exercise07Gif;
            videoUrl = Dia20.exercise07Video;
            durationText = Dia20.restSeconds;
        } else if (dia21[0]) {
            prevSpeech = Dia21.title6;
            title = Dia21.title7;
            description = Dia21.desc7;
            gifUrl = Dia21.gif7;
            videoUrl = Dia21.video7;
            durationText = Dia21.restSeconds;
        } else if (dia22[0]) {
            prevSpeech = Dia22.title06;
            title = Dia22.title07;
            description = Dia22.desc07;
            gifUrl = Dia22.gifUrl07;
            videoUrl = Dia22.videoUrl07;
            durationText = Dia22.restSeconds;
        } else if (dia23[0]) {
            prevSpeech = Dia23.title06;
            title = Dia23.title07;
            description = Dia23.desc07;
            gifUrl = Dia23.gif07;
            videoUrl = Dia23.video07;
            durationText = Dia23.restSecs;
        } else if (dia24[0]) {
            prevSpeech = Dia24.exerciseTitle06;
            title = Dia24.exerciseTitle07;
            description = Dia24.exerciseDesc07;
            gifUrl = Dia24.exerciseGif07;
            videoUrl = Dia24.exerciseVideo07;
            durationText = Dia24.restSeconds;
        } else if (dia25[0]) {
            prevSpeech = Dia25.title06;
            title = Dia25.title07;
            description = Dia25.desc07;
            gifUrl = Dia25.gifUrl07;
            videoUrl = Dia25.video07;
            durationText = Dia25.secondsRest;
        } else if (dia26[0]) {
            prevSpeech = Dia26.title06;
            title = Dia26.title07;
            description = Dia26.desc07;
            gifUrl = Dia26.gifUrl07;
            videoUrl = Dia26.videoUrl07;
            durationText = Dia26.restSeconds;
        } else if (dia27[0]) {
            prevSpeech = Dia27.exerciseTitle6;
            title = Dia27.exerciseTitle7;
            description = Dia27.exerciseDesc7;
            gifUrl = Dia27.exerciseGif7;
            videoUrl = Dia27.exerciseVideo7;
            durationText = Dia27.restSeconds;
        } else if (dia28[0]) {
            prevSpeech = Dia28.title06;
            title = Dia28.title07;
            description = Dia28.desc07;
            gifUrl = Dia28.gifUrl07;
            videoUrl = Dia28.video07;
            durationText = Dia28.restSecs;
        }

        // Shows the chosen exercise title; this is also the text spoken when the rest ends or the
        // right arrow is pressed.
        TextView titulo = (TextView) view.findViewById(R.id.titulo);
        titulo.setText(title);

        // Inicializar el GifImageView
        gifView = view.findViewById(R.id.gifImageView);
        // Cargar un GIF en el GifImageView
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        // SRC_IN keeps the icon's shape from its alpha and paints every visible pixel in the dark
        // red colour.
        ImageView info = (ImageView) view.findViewById(R.id.ejer7);
        info.setImageResource(R.drawable.ic_ejercicios);
        info.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark),
                android.graphics.PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams params = info.getLayoutParams();
        // LayoutParams heights are in pixels, so this is 100 px and its size in dp depends on
        // screen density.
        params.height = 100;

        // Final copies let the anonymous listener below capture the values held at view creation.
        final String titleText = title;
        final String descText = description;
        final String gifLink = gifUrl;
        final String videoLink = videoUrl;

        LinearLayout infoLayout = (LinearLayout) view.findViewById(R.id.info);
        // Opening the detail screen only sets isPaused, so the countdown stops on its next tick
        // and resumes only through "continue". onPause also sets the flag when the new activity
        // covers this one.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausar el GIF
                gifView.stopAnimation();
                // Marcar la actividad como pausada
                isPaused = true;

                // Abrir la pantalla de detalle del ejercicio
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // DetailActCls reads these four extras by the keys "titulo", "desc", "gif" and
                // "video".
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descText);
                intent.putExtra("gif", gifLink);
                intent.putExtra("video", videoLink);
                startActivity(intent);
            }
        });

        TextView textoPausa = (TextView) view.findViewById(R.id.textPausa);
        textoPausa.setText(R.string.preparate);

        // Obtener las preferencias
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // durationText must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException and the view is never returned.
        durationSeconds = Integer.parseInt(durationText); // duración en segundos

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // The bar is rotated 180 degrees, so it is drawn flipped and empties from the other end as
        // the progress falls.
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);

        // Inicializar el Text-to-Speech
        speaker = new TtsSpeaker();
        // The speaker is set up once here, before any handler or the timer can call speak on it.
        speaker.init(getContext());

        // Seconds times 1000 in int arithmetic, then widened to long; for example, 30 gives 30000
        // ms.
        long durationMillis = durationSeconds * 1000;

        // Pause does not cancel the timer directly. The timer sees isPaused on its next tick, at
        // most about 100 ms later, and cancels itself, so remainingMillis keeps the value from the
        // tick before.
        ImageView pause = (ImageView) view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausar el GIF
                gifView.stopAnimation();
                // Marcar la actividad como pausada
                isPaused = true;

                // The "voz" setting defaults to true, so voice prompts play unless the user stored
                // false.
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    // Hablar el texto
                    speaker.speak(text);
                }
            }
        });

        ImageView izquierda = (ImageView) view.findViewById(R.id.left);
        izquierda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting both flags before replacing stops the running timer at its next tick and
                // makes its onFinish return early, so it cannot trigger a second replacement.
                isPaused = true;
                isChangingFragment = true;

                if (preferences.getBoolean("voz", true)) {
                    String text = prevSpeech;
                    speaker.speak(text);
                }

                // Going back loads ExerciseFragment12, after speaking prevSpeech if voice is on.
                Fragment nuevoFragment = new ExerciseFragment12();
                replaceFragment(nuevoFragment);
            }
        });

        ImageView derecha = (ImageView) view.findViewById(R.id.right);
        derecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same guard as the left arrow: the old timer must not fire onFinish after this
                // fragment has already been swapped out.
                isPaused = true;
                isChangingFragment = true;

                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    speaker.speak(text);
                }

                // Skipping forward goes to ExerciseFragment13, the same destination as a finished
                // countdown, after speaking the upcoming title.
                Fragment nuevoFragment = new ExerciseFragment13();
                replaceFragment(nuevoFragment);
            }
        });

        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    // Hablar el texto
                    speaker.speak(text);
                }

                // Reanudar el GIF
                gifView.startAnimation();
                // Marcar la actividad como no pausada
                isPaused = false;

                // Both flags are cleared before the new timer starts; otherwise its first tick
                // would see a stale flag and cancel it right away.
                isChangingFragment = false;

                // Reanudar el temporizador con el tiempo restante
                long remainingMillis2 = remainingMillis;

                // The kept timer is cancelled here. Otherwise the isPaused and isChangingFragment
                // checks inside onTick are what stops them.
                if (countdownTimer != null) countdownTimer.cancel();
                // The new timer runs only for what was left. For example, pausing at 12400 ms and
                // then continuing counts from 12400 ms, so the text shows 12 and the progress
                // falls on the same scale as before.
                countdownTimer = new CountdownTimer(remainingMillis2, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Verificar si la actividad está pausada
                        if (!isPaused && !isChangingFragment) {
                            // Integer division floors the seconds, so 12900 ms displays as 12.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining ms divided by (seconds × 10) maps the time to 100 down to
                            // 0; for a 30 s rest with 15000 ms left this is 15000 / 300 = 50.
                            int progres = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progres); // Configura el valor del Progresbar
                            // Saving the remaining time on every tick lets a later pause and
                            // continue resume from this point.
                            remainingMillis = millisUntilFinished;
                        } else {
                            // Cancelar el temporizador si la actividad está pausada
                            this.cancel();
                        }
                    }
                    // Unlike the first timer's onFinish, this one moves to ExerciseFragment13
                    // without the alert sound, the spoken title or resetting the progress bar.
                    @Override
                    public void onFinish() {
                        // If the user paused or navigated just before the end, finishing must not
                        // replace the fragment.
                        if (isPaused || isChangingFragment) return;
                        Fragment nuevoFragment = new ExerciseFragment13();
                        replaceFragment(nuevoFragment);
                    }
                }.start();
            }
        });

        // The first countdown starts as soon as the view is created, covering the whole rest
        // length with a tick every 100 ms.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Verificar si la actividad está pausada
                if (!isPaused && !isChangingFragment) {
                    // Identical to the resumed timer's tick: floor seconds to the text, scale the
                    // remaining time to the bar and save it in remainingMillis.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progres = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progres); // Configura el valor del Progresbar
                    remainingMillis = millisUntilFinished;
                } else {
                    // Cancelar el temporizador si la actividad está pausada
                    this.cancel();
                }
            }
            // Runs only when the rest ends uninterrupted. It plays the alert if "pito" is on,
            // speaks the upcoming title if "voz" is on, empties the bar and then shows
            // ExerciseFragment13.
            @Override
            public void onFinish() {
                if (isPaused || isChangingFragment) return;
                // "pito" defaults to true, so the alert sounds unless the user stored false.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    speaker.speak(text);
                }

                // Sets the bar to zero explicitly, because the last tick may have left a value
                // above zero.
                progressBar.setProgress(0);
                Fragment nuevoFragment = new ExerciseFragment13();
                replaceFragment(nuevoFragment);
            }
        }.start();

        return view;
    }

    /**
     * Leaving the screen marks it paused, so the countdown cancels itself on its next tick and
     * nothing replaces the fragment while it is in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pausar el GIF
        gifView.stopAnimation();
        // Marcar la actividad como pausada
        isPaused = true;
    }

    /**
     * onStart restarts only the GIF animation and leaves isPaused set, so after returning the
     * countdown stays stopped until the user taps "continue".
     */
    @Override
    public void onStart() {
        super.onStart();
        // Reanudar el GIF
        gifView.startAnimation();
    }

    /**
     * Stops the GIF while the fragment is not visible; onStart starts it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Detener el GIF
        gifView.stopAnimation();
    }

    /**
     * Swaps the fragment shown in R.id.content_main using the parent fragment manager. commit() is
     * asynchronous, and with no addToBackStack call the back button does not return to this rest
     * screen.
     */
    public void replaceFragment (Fragment fragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();

    }
}
