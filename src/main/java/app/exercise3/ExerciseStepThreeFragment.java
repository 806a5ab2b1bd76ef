/*
 * Runs one timed exercise screen built from the exerciseTitle9, exerciseDesc9, gif09 and video09
 * entries of WaEnt03. It counts WaEnt03.exerciseSecs down to zero and then opens
 * ExercisePauseFragment. Buttons, lifecycle callbacks and the countdown communicate only through
 * the paused and skipped flags and remainingMillis. A tick cancels its own timer when a flag is
 * set, and continue rebuilds a timer from the last remaining time. Voice prompts use TtsSpeaker
 * and the end beep uses AlertSound, each behind a preference that defaults to true.
 */
package app.exercise3;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import exercise.pause.ExercisePauseFragment;
import exercise.pause.ExercisePauseThirdFragment;
import image.ImageLoader;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est03.WaEnt03;

public class ExerciseStepThreeFragment extends Fragment {

    /**
     * Initialised near the end of onCreateView; every use is in a listener or timer callback, and
     * those run only after the view exists.
     */
    private TtsSpeaker speaker = null;

    private GifImageView gifView;
    private SharedPreferences preferences;

    private TextView timerText;
    private ProgressBar progressBar;

    /**
     * Parsed once from WaEnt03.exerciseSecs; it sets the first timer's length and scales the
     * progress percentage.
     */
    private int durationSeconds;
    /**
     * Becomes true on pause, info, left, right and onPause, and false again only in continue;
     * every tick checks it.
     */
    private boolean paused = false;
    private boolean skipped = false; // Nueva bandera para indicar si se salta el ejercicio
    /**
     * Kept so continue can cancel the previous timer before replacing it.
     */
    private CountdownTimer countdown;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Title numbered one above the current entry; spoken with the pausa string when going forward
     * or when the time ends.
     */
    String speech;
    /**
     * Only ticks write this value, so it is still 0 if continue is pressed before any tick has
     * run.
     */
    private long remainingMillis = 0; // For storing paused time

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Each field reads a static member of WaEnt03; speech takes the title from the next
        // number.
        title = WaEnt03.exerciseTitle9;
        description = WaEnt03.exerciseDesc9;
        gifUrl = WaEnt03.gif09;
        videoUrl = WaEnt03.video09;
        speech= WaEnt03.exerciseTitle10;

        TextView titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(title);

        gifView =  view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Captured copies for the click listener; the detail screen receives the values these
        // fields hold now.
        final String detailTitle = title;
        final String detailDesc = description;
        final String detailGif = gifUrl;
        final String detailVideo = videoUrl;

        ImageView ejer = view.findViewById(R.id.ejer9);
        ejer.setImageResource(R.drawable.ic_tool_8);
        // The height is set through LayoutParams in pixels, so it is not scaled for screen
        // density.
        ejer.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the GIF and the countdown before opening DetailActCls with titulo, desc,
                // gif and video extras. After coming back, only continue restarts the timer.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo",detailTitle);
                intent.putExtra("desc",detailDesc);
                intent.putExtra("gif",detailGif);
                intent.putExtra("video",detailVideo);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A value that is not an integer string makes parseInt throw NumberFormatException here.
        durationSeconds = Integer.parseInt(WaEnt03.exerciseSecs);

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flags are reset before the new timer starts; otherwise its first tick would
                // cancel it.
                gifView.startAnimation();
                paused = false; // Reset the paused state
                skipped = false; // Reset skipped state
                // Resume the timer from the remaining time
                long millisInFuture = remainingMillis;
                // Each click starts a new timer from remainingMillis. An earlier timer stops only
                // when continue cancels it or one of its ticks sees paused or skipped set.
                if (countdown != null) countdown.cancel();
                // Starts from the stored remaining time. For example, a pause at 8300 ms left
                // resumes at 8300 ms, and progress continues against the original duration.
                countdown = new CountdownTimer(millisInFuture, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Integer percentage left: with durationSeconds 20 the divisor is 200,
                            // so 10000 ms gives 50 and 19999 ms gives 99.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Update remaining time
                        } else {
                            cancel(); // Detener el temporizador si se pausa o se salta el ejercicio
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Navigation happens only if the time ran out with neither pause nor skip
                        // in effect.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }
                }.start();

                // Spoken only when voz is true or has never been set.
                if (preferences.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_weiter);
                    speaker.speak(message);
                }
            }
        });

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the flag is set; the running timer cancels itself on its next tick, and
                // remainingMillis then holds the last value it wrote.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_pause);
                    speaker.speak(message);
                }
                paused = true;
            }
        });

        ImageView izq = view.findViewById(R.id.left);
        izq.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                paused = true; // Detener el ejercicio actual
                skipped = true; // Indicar que se está saltando el ejercicio
                if (preferences.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.pausa);
                    // Going back announces this entry's title; going forward announces the next
                    // one.
                    speaker.speak(message + title);
                }
                // Left leads to ExercisePauseThirdFragment, while right and the natural finish
                // lead to ExercisePauseFragment.
                replaceFragment(new ExercisePauseThirdFragment());
            }
        });

        ImageView der = view.findViewById(R.id.right);
        der.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                paused = true; // Detener el ejercicio actual
                skipped = true; // Indicar que se está saltando el ejercicio
                if (preferences.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.pausa);
                    speaker.speak(message + speech);
                }
                replaceFragment(new ExercisePauseFragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180); // Configura el progreso para que regrese hacia cero

        timerText = view.findViewById(R.id.timer); // Initialize the TextView for the timer

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Start the timer after initialization
        long millisInFuture = durationSeconds * 1000;

        // The first timer uses the full length, e.g. 20 seconds gives 20000 ms; the label shows
        // whole seconds truncated, so 19900 ms reads 19.
        countdown = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10)); // Porcentaje restante (0-100)
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Update remaining time
                } else {
                    cancel(); // Detener el temporizador si se pausa o se salta el ejercicio
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }
        }.start();

        return view;
    }

    /**
     * Called only from onFinish when both flags are false. Sets the bar to zero, beeps if pito
     * allows it, speaks pausa and the next title if voz allows it, then switches screens.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String message = getResources().getString(R.string.pausa);
            speaker.speak(message + speech);
        }
        replaceFragment(new ExercisePauseFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true; // Stops the running timer on its next tick
    }

    @Override
    public void onStart() {
        super.onStart();
        // Also runs after returning from DetailActCls, but paused stays set, so the GIF may move
        // while the timer waits for continue.
        gifView.startAnimation(); // Restart the GIF animation
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // Stop the GIF animation
    }

    /**
     * Replaces the fragment in content_main through the parent manager; the transaction is not
     * added to the back stack, so Back does not undo it.
     */
    public void replaceFragment(Fragment fragment) {
        androidx.fragment.app.FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
