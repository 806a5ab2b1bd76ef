/*
 * Runs one timed step of a workout: it shows the exercise held in WaEnt07's sixth set of fields,
 * counts down WaEnt07.workSeconds with a number and a progress bar, and hands over to
 * ExercisePauseFragment7 when time is up. Every countdown shares isPaused, isLeaving and
 * remainingMillis with the click handlers: pause, info, leaving and backgrounding only raise flags
 * that the next tick obeys by cancelling its timer, and continue builds a new timer from the saved
 * remainder. Left goes to ExercisePauseThreeFragment2 and right skips forward early, with spoken
 * prompts and a final beep governed by the "voz" and "pito" preferences, both true by default.
 */
package exercise.timer5;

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

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import app.pause5.ExercisePauseFragment7;
import app.pause5.ExercisePauseThreeFragment2;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est07.WaEnt07;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseStepThreeFragment extends Fragment {

    /**
     * The animation is resumed by onStart and continue and halted by onPause, onStop, pause and
     * info.
     */
    private GifImageView gifView;

    private ProgressBar progressBar;

    private TextView timerTextView;

    /**
     * Assigned only at the end of onCreateView; every user of mt runs later, from a click or the
     * countdown, so by then it is set.
     */
    private TtsSpeaker mt = null;

    /**
     * Every countdown reads these flags on each tick. Setting either one stops a running countdown
     * on its next tick, up to 100 ms later; continuar also cancels it.
     */
    private boolean isPaused = false;
    private boolean isLeaving = false;
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time seen by an unpaused tick and the start point for continue; it is 0 until
     * the first tick runs.
     */
    private long remainingMillis = 0;

    /**
     * Length in seconds, giving both the first countdown's milliseconds and the divisor of the
     * progress bar.
     */
    private int duration;//time
    /**
     * spokenInstruction is WaEnt07.exerciseTitle7, the title after the one shown, announced when
     * moving on by right or by the countdown ending.
     */
    String spokenInstruction, title, description, gifUrl, videoUrl;

    private SharedPreferences prefs;

    /**
     * Raising isPaused lets the countdown cancel itself on its next tick when the fragment goes to
     * the background; the timer only restarts by continue, since onStart resumes just the
     * animation.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        isPaused = true;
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(stretch.exercise.flexibility.stretchingexercises.R.layout.fragment_clase_ejercicio, container, false);

        // All values are read from static WaEnt07 fields, so no argument or saved state changes
        // which exercise this screen shows.
        title = WaEnt07.exerciseTitle6;
        description = WaEnt07.exerciseDesc6;
        gifUrl = WaEnt07.exerciseGif6;
        videoUrl = WaEnt07.exerciseVideo6;
        spokenInstruction = WaEnt07.exerciseTitle7;

        TextView nameExercise = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.titulo);
        nameExercise.setText(title);

        gifView = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Snapshot of the exercise strings, which is what the info click passes on.
        String tt =title;
        String dd=description;
        String gg=gifUrl;
        String vv=videoUrl;
        ImageView ic = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.ejer6);
        ic.setImageResource(stretch.exercise.flexibility.stretchingexercises.R.drawable.ic_tool_8); // Establecer el ícono del ejercicio
        // Height is changed on the current params before the first layout pass; 100 means pixels,
        // the unit LayoutParams uses.
        ViewGroup.LayoutParams layMaxi = ic.getLayoutParams();
        layMaxi.height = 100;
        LinearLayout informacion=view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.info);
        informacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Halts the countdown while the detail screen is open; it stays halted on return
                // until continue is pressed.
                isPaused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                // Data for DetailActCls travels under the keys titulo, desc, gif and video.
                i.putExtra("titulo", tt);
                i.putExtra("desc",dd);
                i.putExtra("gif",gg);
                i.putExtra("video",vv);
                startActivity(i);
            }

        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Configurar el ImageView continuar para reanudar el timer
        ImageView continuar = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.continuar);
        // workSeconds must be integer text, or parseInt throws NumberFormatException, and above
        // zero, since the progress calculation divides by duration * 10.
        duration = Integer.parseInt(WaEnt07.workSeconds) ;

        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                isPaused = false;
                // Flags are cleared first so the replacement timer's first tick does not cancel
                // itself.
                isLeaving = false;
                // Restarts from remainingMillis with a 100 ms tick; pressing continue before the
                // first tick starts it from 0.
                CountdownTimer continueTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (isPaused || isLeaving) {
                            cancel();
                        } else {
                            // Division truncates, so 14999 ms shows 14.
                            timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                            // Scales the remainder to 0 to 100: with duration 20, 20000 ms gives
                            // 20000 / 200 = 100 and 5000 ms gives 25, rounding down.
                            int progress = (int) (millisUntilFinished / (duration * 10)); // Convertir a una escala de 100
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Guardar los milisegundos restantes
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A timer ending after pause or leave must not hand over again, because
                        // leaving has already replaced the fragment.
                        if (isPaused || isLeaving) return;
                        onCountdownFinished();
                    }
                };
                // Cancelling the stored timer first stops a second press of continue from leaving
                // two live timers that both update the screen and both finish.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = continueTimer;
                continueTimer.start();
                if (prefs.getBoolean("voz", true)) {
                    String voiceMessage = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_weiter);
                    mt.speak(voiceMessage);}
            }
        });

        // Configurar el ImageView pausa para detener el timer
        ImageView pausa = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String voiceMessage = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_pause);
                    mt.speak(voiceMessage);
                }
                // Setting the flag is the whole stop: the timer ends on its next tick and
                // remainingMillis holds the time left just before the press.
                isPaused = true;}
        });

        // Configurar el ImageView left para navegar a otro fragmento
        ImageView left = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                // The countdown is left running but will cancel itself on its next tick, and its
                // onFinish is blocked from moving on a second time.
                isLeaving = true;
                // Reproducir mensaje de voz al cambiar de fragmento (si está habilitado)
                if (prefs.getBoolean("voz", true)) {
                    // Left announces the pausa string with this exercise's title; right uses
                    // spokenInstruction instead.
                    String voiceMessage = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa) + title;
                    mt.speak(voiceMessage);}
                // Left opens ExercisePauseThreeFragment2; right and the finished countdown open
                // ExercisePauseFragment7.
                replaceFragment(new ExercisePauseThreeFragment2());
            }
        });

        // Similarmente para el ImageView right
        ImageView right = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isLeaving = true;
                // Reproducir mensaje de voz al cambiar de fragmento (si está habilitado)
                if (prefs.getBoolean("voz", true)) {
                    String voiceMessage = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa) + spokenInstruction;
                    mt.speak(voiceMessage);                }
                replaceFragment(new ExercisePauseFragment7());
            }
        });

        progressBar = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.progressBar);
        // The half-turn makes the bar drain toward the opposite end as the value drops.
        progressBar.setRotation(180);
        // Configurar e iniciar la cuenta regresiva
        timerTextView = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.timer);
        // Handlers registered above use mt only when clicked, after this line has run.
        mt = new TtsSpeaker();
        mt.init(getContext());

        // Counting starts while the view is being created; the result of start() is kept so
        // continue can cancel this countdown.
        countdownTimer = new CountdownTimer(duration * 1000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (isPaused || isLeaving) {
                    cancel();
                } else {
                    timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (duration * 10)); // Convertir a una escala de 100
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Guardar los milisegundos restantes
                }
            }

            @Override
            public void onFinish() {
                if (isPaused || isLeaving) return;
                onCountdownFinished();
            }
        }.start();

        return view;
    }

    /**
     * Swaps the fragment in content_main of the parent manager; commit() only schedules the swap,
     * so it does not happen within this call.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(stretch.exercise.flexibility.stretchingexercises.R.id.content_main,fragment);
        fragmentTransaction.commit();
    }

    /**
     * Called only when a countdown ends with neither flag set; the bar may still show a small
     * value from the last tick, so it is zeroed before the beep, the spoken cue and the hand-over.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        // Verifica si la voz está habilitada
        if (prefs.getBoolean("voz", true)) {
            // Reproducir mensaje de voz al finalizar el contador
            String voiceMessage = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa) + spokenInstruction;
            // Reproduce el mensaje de voz utilizando el objeto TtsSpeaker
            mt.speak(voiceMessage);
        }
        // Matches the right button, so finishing and skipping forward reach the same fragment.
        replaceFragment(new ExercisePauseFragment7());
    }
}
