/*
 * Counts down PainEnt06.exerciseSeconds for the exercise read from the PainEnt06 fields ending in
 * 02, showing whole seconds left and a progress bar that drains toward zero. onCreateView sets up
 * the controls and starts the first countdown. Pause, info, either arrow and onPause raise the
 * shared paused/stopped flags, and the running timer cancels itself on its next tick, leaving
 * remainingMillis for continue to restart from. The left arrow goes to PainPauseFragment2 naming
 * the current exercise. The right arrow and a countdown that runs out both go to
 * PainPauseFragment3 and name the exercise held in spokenSuffix.
 */
package app.exercise8;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise.pause5.PainPauseFragment2;
import app.exercise.pause5.PainPauseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;

public class ExerciseTimerFragment22 extends Fragment {
    /**
     * Filled once in onCreateView. The title is shown in the header and is appended to the pause
     * phrase spoken by the left arrow.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Holds the value of PainEnt06.titleEx03. It is appended to the pause phrase when leaving by
     * the right arrow or when time runs out.
     */
    String spokenSuffix;
    private GifImageView gifImageView;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Stays null until near the end of onCreateView. All of its speak calls run from listeners or
     * finishExercise, which cannot fire before the view is returned.
     */
    private TtsSpeaker tts = null;
    private SharedPreferences preferences;
    /**
     * Apart from continue's cancel, every countdown stops only through these flags, which its
     * onTick checks before updating the UI.
     */
    private boolean paused = false;
    private boolean stopped = false;
    /**
     * Holds the latest timer. Continue cancels it before starting a replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated only by onTick and used by continue as the resumed length. It stays 0 until the
     * first tick, so a continue tap before then starts a timer of length 0.
     */
    private long remainingMillis = 0;
    /**
     * Full length in seconds, parsed once from PainEnt06.exerciseSeconds. It is also the progress
     * divisor after every resume.
     */
    private int durationSeconds;

    public ExerciseTimerFragment22() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // The exercise data is copied from static PainEnt06 fields when the view is created; later
        // changes to them are not seen by this view.
        this.title = PainEnt06.titleEx02;
        this.description = PainEnt06.descEx02;
        this.gifUrl = PainEnt06.gifEx02;
        this.videoUrl = PainEnt06.videoEx02;
        this.spokenSuffix = PainEnt06.titleEx03;
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
        //gif usando la biblioteca ImageLoader
        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);
        // Copies captured by the info listener below, holding the values read at creation.
        String titleExtra = title;
        String descExtra = description;
        String gifExtra = gifUrl;
        String videoExtra = videoUrl;
        // action img info
        ImageView ejer2 = view.findViewById(R.id.ejer2);
        ejer2.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = ejer2.getLayoutParams();
        // The height is in pixels and applies at the view's first layout, since the params object
        // is changed before any layout happens.
        params.height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // Opening the detail screen halts the timer at its next tick. Returning restarts
                // only the GIF, so the countdown waits for continue.
                paused = true;
                //Intent para ir a la actividad con la descripcion del ejercicio con gif
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExtra);
                intent.putExtra("desc", descExtra);
                intent.putExtra("gif", gifExtra);
                intent.putExtra("video", videoExtra);
                startActivity(intent);
            }
        });
        //SHARED PREFERENCES
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        //CONTADOR
        //valor en segundos
        durationSeconds = Integer.parseInt(PainEnt06.exerciseSeconds);
        //continuar
        ImageView continua = view.findViewById(R.id.continuar);
        // Continue resumes from the last recorded tick. Example: paused at 8300 ms left, it starts
        // an 8300 ms timer.
        continua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.startAnimation();
                // Both flags are cleared before the new timer starts, or its first onTick would
                // cancel it immediately.
                paused = false;
                stopped = false;
                long duration = remainingMillis;
                // Stops the old timer, halted or not, so a tap while counting does not leave two
                // timers writing the views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(duration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || stopped) {
                            cancel();
                            return;
                        }
                        long seconds = millisUntilFinished / 1000;
                        timerText.setText(String.valueOf(seconds));
                        // Integer division gives 100 at full time down to 0. With durationSeconds
                        // 20 the divisor is 200, so 20000 ms gives 100 and 7350 gives 36.
                        // durationSeconds must be above zero because it is the divisor.
                        int progress = (int) ((millisUntilFinished / (durationSeconds * 10)));
                        progressBar.setProgress(progress);
                        // Guarda el tiempo restante
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // A flag raised after the last tick suppresses the alert, the speech and
                        // the navigation; continue can still restart from remainingMillis.
                        if (paused || stopped) return;
                        finishExercise();
                    }
                }.start();
                // Speaks unless "voz" is stored as false; the timer is already running when the
                // phrase starts.
                if (preferences.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    tts.speak(weiter);
                }
            }
        });
        //pausar
        ImageView pausa = view.findViewById(R.id.pausa);
        // Only raises paused. The live timer cancels on its next tick, and remainingMillis keeps
        // the previous tick's value.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    tts.speak(pause);
                }
                paused = true;
            }
        });
        //izquerda - Hold
        ImageView left = view.findViewById(R.id.left);
        // Setting both flags before navigating stops this timer on its next tick and keeps its
        // onFinish from navigating again. The phrase is the pausa string directly followed by the
        // current title.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa) + title;
                    tts.speak(pausa);
                }

                navigateTo(new PainPauseFragment2());
            }
        });
        //derecha - Hold
        ImageView right = view.findViewById(R.id.right);
        // Same halt as the left arrow, but it speaks the spokenSuffix title and goes to
        // PainPauseFragment3, the same target finishExercise uses.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa) + spokenSuffix;
                    tts.speak(pausa);
                }
                //navegacion
                navigateTo(new PainPauseFragment3());
            }
        });
        //Progress Bar
        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree rotation mirrors the bar, so it fills from the opposite end and shrinks
        // as the value falls.
        progressBar.setRotation(180f);
        //Texto al lado del contador
        timerText = view.findViewById(R.id.timer);
        // Habilitar texto a voz
        tts = new TtsSpeaker();
        // The first countdown is created after tts, progressBar and timerText are set, since its
        // callbacks dereference all three.
        tts.init(getContext());
        //El contador empieza en la duracion del ejercicio x 1000;
        long duration = durationSeconds * 1000;
        // Configuracion del tiempo usando CountdownTimer
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pause, info, both arrows and onPause all stop this first timer through this
                // check on the next tick.
                if (paused || stopped) {
                    cancel();
                    return;
                }
                long seconds = millisUntilFinished / 1000;
                timerText.setText(String.valueOf(seconds));
                // Same 100-to-0 scale: with durationSeconds 60 the divisor is 600, so 60000 ms
                // gives 100 and 599 gives 0.
                int progress = (int) ((millisUntilFinished / (durationSeconds * 10)));
                progressBar.setProgress(progress);
                // Guarda el tiempo restante
                remainingMillis = millisUntilFinished;
            }
            @Override
            public void onFinish() {
                // onPause sets paused, so running out in the background does not announce anything
                // or replace fragments.
                if (paused || stopped) return;
                finishExercise();
            }
        }.start();
        return view;
    }
    // Método que finaliza el ejercicio
    private void finishExercise() {
        // Zeroes the bar, plays the alert unless "pito" is false, speaks the pause phrase with
        // spokenSuffix unless "voz" is false, then goes to PainPauseFragment3. The GIF is left
        // running here and stops in onStop once the fragment is replaced.
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            // Reproduce el sonido de alerta
            AlertSound.playAlert(getContext());
        }
        // Both preferences default to true when their key is absent.
        if (preferences.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa) + spokenSuffix;
            tts.speak(pausa);
        }
        // Navega al fragmento de descanso
        navigateTo(new PainPauseFragment3());
    }

    /**
     * Raising paused halts the countdown on its next tick when the screen leaves the foreground;
     * it stays halted after return until continue.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Si se pausa el fragmento..
        paused = true;
    }
    @Override
    public void onResume() {
        // Restarts the GIF only; the timer flags are not touched.
        super.onResume();
        gifImageView.startAnimation(); // Reanuda la animación del GIF
    }
    @Override
    public void onStop() {
        // onPause has already raised paused, so only the GIF needs stopping here.
        super.onStop();
        gifImageView.stopAnimation();
        // Detiene el GIF cuando el fragmento ya no está visible
    }

    //Una funcion que facilita la navegacion
    public void navigateTo(Fragment targetFragment) {
        // Replaces the content of R.id.content_main without adding to the back stack, so Back does
        // not return here. commit schedules the replacement rather than running it at once.
        final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, targetFragment);
        transaction.commit();
    }
}
