/*
 * Runs a rest countdown of CoolEnt05.restSeconds seconds for the exercise held in CoolEnt05's 03
 * fields and, when it ends, replaces itself with ExerciseFragment3. The view and a first
 * CountdownTimer are created together in onCreateView; every click handler and onPause influence
 * the timer only by setting paused or skipped, which the timer checks on each 100 ms tick.
 * Continue clears both flags and starts a new timer from remainingMillis, while the arrows
 * navigate immediately to ExerciseAltTimerFragment or ExerciseFragment3. The "voz" and "pito"
 * preferences, true by default, gate speech and the end sound.
 */
package app.pause12;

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

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.ui2.ExerciseAltTimerFragment;
import exercise.ui2.ExerciseFragment3;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExercisePauseFragment2 extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Full rest length in seconds; the tick code uses it as the divisor when scaling the progress
     * bar.
     */
    private int seconds;
    private GifImageView gifView;
    private SharedPreferences preferences;
    private TtsSpeaker speechHelper = null;
    String title, previousTitle, description, gifUrl, videoUrl;

    /**
     * Pause, info, onPause and navigation all set this; every running countdown checks it on each tick.
     */
    private boolean paused = false;
    /**
     * Only the arrow handlers set this and only Continue clears it, so callbacks from a timer that
     * outlive an arrow press do nothing.
     */
    private boolean skipped = false; // Bandera para verificar si se ha omitido
    /**
     * Holds the most recent timer so Continue can cancel it before starting another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated only by ticks that are not paused or skipped, so it keeps the last displayed time;
     * it is 0 before the first such tick.
     */
    private long remainingMillis = 0; // Variable para almacenar el tiempo restante

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Fields are copied from CoolEnt05's statics on every view creation; previousTitle is
        // spoken only by the left arrow.
        previousTitle = CoolEnt05.exerciseTitle02;
        title = CoolEnt05.exerciseTitle03;
        description = CoolEnt05.exerciseDesc03;
        gifUrl = CoolEnt05.exerciseGif03;
        videoUrl = CoolEnt05.exerciseVideo03;

        ((TextView) v.findViewById(R.id.titulo)).setText(title);

        gifView = v.findViewById(R.id.gifImageView);

        // Cargar GIF
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Establecer el color del ícono en el código
        ImageView ejer3 = v.findViewById(R.id.ejer3);
        ejer3.setImageResource(R.drawable.ic_ejercicios);
        ejer3.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Pixel height set before layout, so the first measure pass uses it.
        ejer3.getLayoutParams().height = 100;

        final String titulo = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        ((LinearLayout) v.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();

                // The countdown stops at its next tick and stays stopped until Continue is
                // pressed.
                paused = true;

                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titulo);
                i.putExtra("desc", desc);
                i.putExtra("gif", gif);
                i.putExtra("video", video);
                startActivity(i);
            }
        });

        ((TextView) v.findViewById(R.id.textPausa)).setText(R.string.preparate);

        // Inicializa Preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Inicializa el tiempo en segundos
        String tiempo = CoolEnt05.restSeconds;

        // Integer.parseInt throws NumberFormatException if restSeconds is not a decimal integer,
        // so the screen fails before any timer exists.
        seconds = Integer.parseInt(tiempo);

        progressBar = v.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = v.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // Timer funcionando
        long mils = seconds * 1000;

        ((ImageView) v.findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                // The timer is not cancelled here; it cancels itself on its next tick after
                // reading the flag, and remainingMillis keeps the last shown value.
                paused = true; // Pausar el temporizador

                // Verificar si la opción de voz está permitida
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(text); // Leer el texto
                }
            }
        });

        ((ImageView) v.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // With skipped set, a finish callback still pending returns early, so only this
                // handler's navigation happens.
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String name = previousTitle;
                    speechHelper.speak(name);
                }

                Fragment f = new ExerciseAltTimerFragment();
                // The left arrow speaks the exerciseTitle02 text and shows
                // ExerciseAltTimerFragment.
                showFragment(f);
            }
        });

        ((ImageView) v.findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String name = title;
                    speechHelper.speak(name);
                }

                Fragment f = new ExerciseFragment3();
                // Goes where the countdown goes on finishing, skipping the end sound and remaining
                // wait.
                showFragment(f);
            }
        });

        ((ImageView) v.findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(text); // Leer el texto
                }

                gifView.startAnimation();

                // Flags must be false before the new timer starts, or its first tick would cancel
                // it straight away.
                paused = false; // Reanudar el temporizador
                skipped = false; // Asegurarse de que la bandera de omisión esté desactivada

                // Reanudar el temporizador con el tiempo restante almacenado
                long remainingTime = remainingMillis;

                // Without this cancel, pressing Continue while the first timer still runs would
                // leave two timers ticking, each able to navigate.
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts from remainingMillis, which is 0 if Continue comes before any tick passed
                // the flag check.
                countdownTimer = new CountdownTimer(remainingTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Apart from continue's cancel, setting a flag is the only way to
                        // stop one, and it takes effect at the next tick.
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // Integer division truncates: 4999 ms left displays 4.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Share of the full time left, in hundredths: seconds = 20 and 5000 ms
                            // left give 5000 / 200 = 25.
                            int i = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(i);
                            remainingMillis = millisUntilFinished; // Actualizar el tiempo restante
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This resumed timer moves on without the alert sound or spoken title that
                        // the first timer's finish gives.
                        if (paused || skipped) return;
                        Fragment f = new ExerciseFragment3();
                        showFragment(f);
                    }
                }.start();
            }
        });

        // Started immediately with the full length, before the fragment reaches onStart.
        countdownTimer = new CountdownTimer(mils, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int i = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(i);
                    remainingMillis = millisUntilFinished; // Almacenar el tiempo restante
                }
            }

            @Override
            public void onFinish() {
                // Covers a pause or arrow press that came between the last tick and the finish.
                if (paused || skipped) return;

                boolean pito = preferences.getBoolean("pito", true);

                if (pito) {
                    // Plays only if "pito" is true, its default when unset.
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    String name = title;
                    speechHelper.speak(name);
                }

                progressBar.setProgress(0);

                Fragment f = new ExerciseFragment3();
                showFragment(f);
            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();

        // Returning to this screen leaves the countdown paused until Continue; onStart resumes
        // only the GIF.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Uses the parent fragment manager to replace R.id.content_main; the commit runs later, not
     * inside this call.
     */
    public void showFragment(Fragment f) {
        FragmentTransaction t = getParentFragmentManager().beginTransaction();

        t.replace(R.id.content_main, f);
        t.commit();
    }
}
