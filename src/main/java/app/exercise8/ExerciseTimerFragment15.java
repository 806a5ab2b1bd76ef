/*
 * Runs a countdown of PainEnt06.exerciseSeconds for one exercise, showing the whole seconds left
 * and a progress bar that drains as time passes. onCreateView wires the controls and starts the
 * first countdown. Pause, info, the left arrow and onPause raise the shared paused/stopped flags,
 * and the running timer cancels itself on its next tick, so remainingMillis keeps its last value.
 * Continue starts a fresh timer from that value. A countdown that runs out while neither flag is
 * set calls finishExercise, which zeroes the display, signals the end by sound and speech
 * depending on the "pito" and "voz" preferences, and replaces this screen.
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

import app.exercise.pause5.PainPauseFragment1;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;

/**
 * Timer screen for the exercise read from the PainEnt06 fields ending in 15. It runs one countdown
 * of PainEnt06.exerciseSeconds, then goes to ResultFragment when time runs out or to
 * PainPauseFragment1 from the left arrow.
 */
public class ExerciseTimerFragment15 extends Fragment {
    /**
     * Filled once in onCreateView. The title is shown in the header and is appended to the pause
     * phrase when leaving by the left arrow.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    private GifImageView gifImageView;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Assigned near the end of onCreateView. Every speak call sits in a click listener or in
     * finishExercise, and none of these can run before the view is returned, so tts is set by
     * then.
     */
    private TtsSpeaker tts = null;
    private SharedPreferences preferences;
    /**
     * Apart from continue's cancel, these flags are the only way to halt a countdown; each onTick
     * reads them and cancels its own timer.
     */
    private boolean paused = false;
    private boolean stopped = false;
    /**
     * Holds the timer most recently started. Continue cancels it before replacing it, so the
     * halted timer is dropped before the new one begins.
     */
    private CountdownTimer countdownTimer;
    /**
     * Written only by onTick and read by continue as the length of the resumed timer. It stays 0
     * until the first tick arrives, so a continue tap before any tick starts a timer of length 0.
     */
    private long remainingMillis = 0;
    /**
     * Full exercise length in seconds. It sets the first timer's length and is the divisor of
     * every progress value, including values computed after a resume.
     */
    private int durationSeconds;

    public ExerciseTimerFragment15() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Read from static PainEnt06 fields at view creation, so later changes to those fields
        // reach this screen only when the view is created again.
        this.title = PainEnt06.titleEx15;
        this.description = PainEnt06.descEx15;
        this.gifUrl = PainEnt06.gifEx15;
        this.videoUrl = PainEnt06.videoEx15;
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
        //gif usando la biblioteca ImageLoader
        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);
        // Local copies captured by the info listener for its Intent extras. They hold the values
        // read just above.
        String titleExtra = title;
        String descExtra = description;
        String gifExtra = gifUrl;
        String videoExtra = videoUrl;
        // action img info
        ImageView ejer15 = view.findViewById(R.id.ejer15);
        ejer15.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = ejer15.getLayoutParams();
        // LayoutParams.height is in pixels. The view has not been laid out yet, so changing the
        // params object in place takes effect at its first layout.
        params.height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // Opening the detail screen halts the countdown at its next tick. After returning,
                // onResume restarts only the GIF, so the timer stays halted until continue is
                // tapped.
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
        // Continue clears both flags before starting the new timer; otherwise its first onTick
        // would see them and cancel it at once. Example: paused with 12400 ms left, continue
        // starts a 12400 ms timer.
        continua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.startAnimation();
                paused = false;
                stopped = false;
                long duration = remainingMillis;
                // Drops the previous timer, whether it is halted or still running, so a tap during
                // a live countdown does not leave two timers updating the views.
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
                        // Gives a value from 100 at full time down to 0 by integer division. With
                        // durationSeconds 30 the divisor is 300, so 30000 ms gives 100, 15000
                        // gives 50 and 299 gives 0. durationSeconds must be above zero because it
                        // is the divisor.
                        int progress = (int) ((millisUntilFinished / (durationSeconds * 10)));
                        progressBar.setProgress(progress);
                        // Guarda el tiempo restante
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // If a flag went up after the last tick, the end is neither announced nor
                        // navigated to, and continue can restart from remainingMillis.
                        if (paused || stopped) return;
                        finishExercise();
                    }
                }.start();
                // Speech stays on unless "voz" is stored as false. The phrase is spoken after the
                // new timer has already started.
                if (preferences.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    tts.speak(weiter);
                }
            }
        });
        //pausar
        ImageView pausa = view.findViewById(R.id.pausa);
        // Pause only sets the flag. The live timer cancels itself on its next tick, and
        // remainingMillis keeps the value from the tick before.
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
        // Both flags are set before navigating, so this screen's timer cancels on its next tick
        // and its onFinish cannot navigate a second time. The spoken text is the pausa string
        // followed directly by the title, with no separator added here.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa) + title;
                    tts.speak(pausa);
                }
                navigateTo(new PainPauseFragment1());
            }
        });
        //desecha una flecha
        ImageView right = view.findViewById(R.id.right);
        // Only the left arrow is offered here. GONE also removes the right arrow's space from the
        // layout.
        right.setVisibility(View.GONE);
        //Progress Bar
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating 180 degrees mirrors the bar, so its fill is drawn from the opposite end as the
        // value falls.
        progressBar.setRotation(180f);
        //Texto al lado del contador
        timerText = view.findViewById(R.id.timer);
        // Habilitar texto a voz
        tts = new TtsSpeaker();
        // The first countdown below starts only after tts, progressBar and timerText are assigned,
        // because onTick and finishExercise dereference them.
        tts.init(getContext());
        //El contador empieza en la duracion del ejercicio x 1000;
        long duration = durationSeconds * 1000;
        // Configuracion del tiempo usando CountdownTimer
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pause, info, the left arrow and onPause all halt this first timer through this
                // check on its following tick.
                if (paused || stopped) {
                    cancel();
                    return;
                }
                long seconds = millisUntilFinished / 1000;
                timerText.setText(String.valueOf(seconds));
                // Same scale as the resumed timer: with durationSeconds 45 the divisor is 450, so
                // 45000 ms gives 100 and 22500 gives 50.
                int progress = (int) ((millisUntilFinished / (durationSeconds * 10)));
                progressBar.setProgress(progress);
                // Guarda el tiempo restante
                remainingMillis = millisUntilFinished;
            }
            @Override
            public void onFinish() {
                // onPause sets paused, so a countdown that runs out while the screen is in the
                // background neither announces the end nor replaces fragments.
                if (paused || stopped) return;
                finishExercise();
            }
        }.start();
        return view;
    }
    // Método que finaliza el ejercicio
    private void finishExercise() {
        // Zeroes the bar, shows the end text and stops the GIF before the sound and speech, then
        // replaces this screen with ResultFragment.
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifImageView.stopAnimation();
        // Both preferences default to true, so a missing "pito" key means the alert plays.
        if (preferences.getBoolean("pito", true)) {
            // Reproduce el sonido de alerta
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String finish = getResources().getString(R.string.end);
            tts.speak(finish);
        }
        // Navega al fragmento de finalizacion
        navigateTo(new ResultFragment());
    }

    /**
     * Setting paused halts the countdown on its next tick. Coming back does not clear the flag, so
     * the user must tap continue.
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
        // Restarts only the GIF; the countdown flags are left as they are.
        super.onResume();
        gifImageView.startAnimation(); // Reanuda la animación del GIF
    }

    @Override
    public void onStop() {
        // Only the GIF needs stopping here, since onPause has already raised paused for the timer.
        super.onStop();
        gifImageView.stopAnimation();
        // Detiene el GIF cuando el fragmento ya no está visible
    }

    //Una funcion que facilita la navegacion
    public void navigateTo(Fragment targetFragment) {
        // Replaces whatever fills R.id.content_main in the parent fragment manager. The
        // transaction is not added to the back stack, so Back does not return here, and commit
        // schedules the change rather than applying it at once.
        final FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, targetFragment);
        transaction.commit();
    }
}
