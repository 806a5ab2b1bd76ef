/*
 * Counts down PainEnt06.exerciseSeconds for the exercise read from the PainEnt06 fields ending in
 * 03, updating a seconds label and a draining progress bar. onCreateView wires the controls and
 * starts the first timer. Pause, info, both arrows and onPause set the shared paused/stopped
 * flags, which make the live timer cancel itself on its next tick while remainingMillis keeps the
 * last value for continue. The left arrow leads to PainPauseFragment3 naming this exercise. The
 * right arrow and a countdown that runs out lead to PauseFragment1 naming the exercise held in
 * spokenSuffix.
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

import app.exercise.pause5.PainPauseFragment3;
import app.exercise.pause5.PauseFragment1;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;

public class ExerciseTimerFragment32 extends Fragment {
    /**
     * Set once in onCreateView. The title fills the header and follows the pause phrase spoken by
     * the left arrow.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Holds PainEnt06.titleEx04. It is spoken after the pause phrase when leaving by the right
     * arrow or at the end of the countdown.
     */
    String spokenSuffix;
    private GifImageView gifImageView;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Null until near the end of onCreateView. Its speak calls run only from listeners and
     * finishExercise, after the view has been returned.
     */
    private TtsSpeaker tts = null;
    private SharedPreferences preferences;
    /**
     * Each countdown checks these on every tick and cancels itself once either is true. No timer
     * is cancelled elsewhere except by continue.
     */
    private boolean paused = false;
    private boolean stopped = false;
    /**
     * Latest timer started. Continue cancels it before creating the next one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Written by onTick alone and read by continue as the resumed length. It is still 0 before the
     * first tick, so continue tapped that early starts a timer of length 0.
     */
    private long remainingMillis = 0;
    /**
     * Whole-exercise seconds, parsed once. The first timer's length and every progress value
     * depend on it.
     */
    private int durationSeconds;

    public ExerciseTimerFragment32() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Static PainEnt06 fields are copied at view creation, so later updates to them do not
        // reach this view.
        this.title = PainEnt06.titleEx03;
        this.description = PainEnt06.descEx03;
        this.gifUrl = PainEnt06.gifEx03;
        this.videoUrl = PainEnt06.videoEx03;
        this.spokenSuffix = PainEnt06.titleEx04;
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
        //gif usando la biblioteca ImageLoader
        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);
        // Copies captured by the info listener, holding the values read at creation.
        String titleExtra = title;
        String descExtra = description;
        String gifExtra = gifUrl;
        String videoExtra = videoUrl;
        // action img info
        ImageView ejer3 = view.findViewById(R.id.ejer3);
        ejer3.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = ejer3.getLayoutParams();
        // The height is in pixels and is applied at the first layout, since the params object is
        // changed before any layout happens.
        params.height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // Opening details stops the countdown at its next tick. After returning, onResume
                // restarts only the GIF, so continue is still needed.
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
        // Resumes from remainingMillis. For example, paused with 6100 ms left, it starts a 6100 ms
        // timer.
        continua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.startAnimation();
                // The flags are reset before the start call, or the new timer's first onTick would
                // cancel it.
                paused = false;
                stopped = false;
                long duration = remainingMillis;
                // Discards the previous timer whether it is halted or running, so only the new one
                // updates the views.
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
                        // Integer division yields 100 at full time down to 0. With durationSeconds
                        // 40 the divisor is 400, so 40000 ms gives 100 and 10000 gives 25.
                        // durationSeconds must be above zero because it is the divisor.
                        int progress = (int) ((millisUntilFinished / (durationSeconds * 10)));
                        progressBar.setProgress(progress);
                        // Guarda el tiempo restante
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // If a flag was set after the last tick, no end signal or navigation
                        // happens, and continue can resume from remainingMillis.
                        if (paused || stopped) return;
                        finishExercise();
                    }
                }.start();
                // Spoken unless "voz" is stored as false, after the timer is already running.
                if (preferences.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    tts.speak(weiter);
                }
            }
        });
        //pausar
        ImageView pausa = view.findViewById(R.id.pausa);
        // Only sets paused. The timer cancels on its next tick, and remainingMillis keeps the
        // prior tick's value.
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
        //izquierda - Hold
        ImageView left = view.findViewById(R.id.left);
        // Raising both flags first halts this timer on its next tick and prevents its onFinish
        // from navigating as well. The phrase is the pausa string directly followed by the current
        // title.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa) + title;
                    tts.speak(pausa);
                }
                navigateTo(new PainPauseFragment3());
            }
        });
        //derecha - Hold
        ImageView right = view.findViewById(R.id.right);
        // Halts the same way but names the spokenSuffix exercise and goes to PauseFragment1, which
        // is also where finishExercise leads.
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
                navigateTo(new PauseFragment1());
            }
        });
        //Progress Bar
        progressBar = view.findViewById(R.id.progressBar);
        // Turning the bar 180 degrees mirrors it, so the fill starts at the opposite end and
        // shrinks as the value drops.
        progressBar.setRotation(180f);
        //Texto al lado del contador
        timerText = view.findViewById(R.id.timer);
        // Assigned before the first timer exists, as are progressBar and timerText, because the
        // timer callbacks use all three.
        tts = new TtsSpeaker();
        tts.init(getContext());
        //El contador empieza en la duracion del ejercicio x 1000;
        long duration = durationSeconds * 1000;
        // Configuracion del tiempo usando CountdownTimer
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pause, info, both arrows and onPause all halt this first timer through this
                // check.
                if (paused || stopped) {
                    cancel();
                    return;
                }
                long seconds = millisUntilFinished / 1000;
                timerText.setText(String.valueOf(seconds));
                // Same scale as after a resume: with durationSeconds 10 the divisor is 100, so
                // 10000 ms gives 100 and 4567 gives 45.
                int progress = (int) ((millisUntilFinished / (durationSeconds * 10)));
                progressBar.setProgress(progress);
                // Guarda el tiempo restante
                remainingMillis = millisUntilFinished;
            }
            @Override
            public void onFinish() {
                // onPause raises paused, so a countdown ending in the background does not speak or
                // navigate.
                if (paused || stopped) return;
                finishExercise();
            }
        }.start();
        return view;
    }
    // Método que finaliza el ejercicio
    private void finishExercise() {
        // Zeroes the bar, plays the alert unless "pito" is false, speaks the pause phrase with
        // spokenSuffix unless "voz" is false, then replaces this screen with PauseFragment1.
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            // Reproduce el sonido de alerta
            AlertSound.playAlert(getContext());
        }
        // Both preference keys default to true when absent.
        if (preferences.getBoolean("voz", true)) {
            //texto previa
            String pausa = getResources().getString(R.string.pausa) + spokenSuffix;
            tts.speak(pausa);
        }
        // Navega al fragmento de descanso
        navigateTo(new PauseFragment1());
    }

    /**
     * Raising paused halts the countdown at its next tick; returning leaves it halted until
     * continue is tapped.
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
        // Resumes only the GIF; the flags stay as they were.
        super.onResume();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        // The timer is already halted by the paused flag from onPause, so only the GIF is stopped
        // here.
        super.onStop();
        gifImageView.stopAnimation();
    }

    //Una funcion que facilita la navegacion
    public void navigateTo(Fragment targetFragment) {
        // Swaps in the target at R.id.content_main without adding to the back stack, so Back does
        // not return here. commit schedules the change rather than applying it immediately.
        final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, targetFragment);
        transaction.commit();
    }
}
