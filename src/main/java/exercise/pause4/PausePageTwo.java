/*
 * Runs a timed rest screen that shows the upcoming exercise and counts the rest down in a text
 * view and an inverted progress bar, then hands over to the next fragment in content_main. Each
 * click handler, onPause and both countdown bodies share the paused and skipped flags. The
 * handlers write them, and each tick and finish reads them first and bails out when either is set.
 * Continue restarts the countdown from remainingMillis, which only live ticks update. The voz and
 * pito preferences decide whether voice cues and the beep happen.
 */
package exercise.pause4;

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

import app.exercise.timer2.MiddleExerciseFragment;
import app.exercise.timer2.NextExerciseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent03.WEnt03;

/**
 * Rest screen between two exercises of WEnt03. It shows entry 3 while counting down restSeconds,
 * then moves on to NextExerciseFragment. Apart from continue's cancel, the paused and skipped
 * flags are the only way the running countdown learns to stop.
 */
public class PausePageTwo extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private SharedPreferences prefs;
    /**
     * Read once from WEnt03.restSeconds and reused as the base of the progress divisor, so it must
     * equal the first countdown's length in seconds.
     */
    private int seconds;
    /**
     * Built and initialised in onCreateView before the listeners are attached, so every speak call
     * has a ready speaker.
     */
    private TtsSpeaker voice = null;
    /**
     * Turned on by pause, info, previous, next and onPause; turned off only by continue. Both
     * countdowns check it on each tick and at finish.
     */
    private boolean paused = false;
    /**
     * Turned on only by previous and next, always with paused, so a finish that fires afterwards
     * cannot navigate again.
     */
    private boolean skipped = false;
    /**
     * Latest countdown, kept so continue can cancel it before creating a new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Time left at the last tick that ran with both flags off; continue restarts from here. Until
     * that first tick it is 0.
     */
    private long remainingMillis = 0;
    /**
     * Entry 3's fields plus entry 2's title as prevTitle, taken once as the view is created.
     */
    String prevTitle, title, gifUrl, description, videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // Read from WEnt03's static fields only here, so later changes appear only when the view
        // is built again.
        prevTitle = WEnt03.exerciseTitle2;
        title = WEnt03.exerciseTitle3;
        description = WEnt03.exerciseDesc3;
        gifUrl = WEnt03.exerciseGif3;
        videoUrl = WEnt03.exerciseVideo3;

        TextView text_titutlo = (TextView) vista.findViewById(R.id.titulo);
        text_titutlo.setText(title);

        // Obtener el GifImageView
        gifView = (GifImageView) vista.findViewById(R.id.gifImageView);


        ImageLoader.with(PausePageTwo.this)
                .load(gifUrl)
                .into(gifView);


        ImageView ejer3 = vista.findViewById(R.id.ejer3);
        ejer3.setImageResource(R.drawable.ic_ejercicios);
        // With SRC_IN the dark red replaces the colour of the icon's opaque pixels while its
        // transparent parts stay clear.
        ejer3.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Increase the size of the image
        ViewGroup.LayoutParams params = ejer3.getLayoutParams();
        // The 100 is in raw pixels, applied to the existing params object before layout, so the
        // icon's physical height depends on screen density.
        params.height = 100;

        // Captured by the info listener; they keep the values from view creation.
        final String tituloMostrar = title;
        final String descMostrar = description;
        final String gifMostrar = gifUrl;
        final String videoMostrar = videoUrl;

        LinearLayout info = vista.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown sees this flag at its next tick and cancels while the detail
                // screen is showing; after returning, only continue starts it again.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tituloMostrar);
                intent.putExtra("desc", descMostrar);
                intent.putExtra("gif", gifMostrar);
                intent.putExtra("video", videoMostrar);
                startActivity(intent);
            }
        });

        TextView textPausa = vista.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // "20" yields 20; a string that is not an integer throws NumberFormatException while the
        // view is built.
        seconds = Integer.parseInt(WEnt03.restSeconds); // Tiempo de descanso en segundos

// Initialize the ProgressBar
        progressBar = (ProgressBar) vista.findViewById(R.id.progressBar);
        // Flipped so that a progress value falling from 100 to 0 empties the bar toward the other
        // end.
        progressBar.setRotation(180);
        // Initialize the Timer TextView
        timerText = (TextView) vista.findViewById(R.id.timer);

        // Inicializar el TTS
        voice = new TtsSpeaker();
        voice.init(getContext());

// Set the countdown time based on the seconds variable
        long totalTimeInMillis = seconds * 1000; // Convert seconds to milliseconds

        // PUSE
        ImageView pausa = vista.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only the flag flips here; the countdown cancels itself on its next tick, and
                // remainingMillis keeps the last displayed value.
                paused = true;

                if (prefs.getBoolean("voz", true)) {  // true es el valor por defecto si "voz" no existe
                    String tjMsg = getResources().getString(R.string.sn_pause);
                    voice.speak(tjMsg);
                }
            }
        });

        // Previous Exercise
        ImageView left = vista.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                paused = true;
                // Both flags are set so that a waiting tick cancels and finish exits without
                // navigating again.
                skipped = true;

                if (prefs.getBoolean("voz", true)) {
                    voice.speak(prevTitle);
                }

                // Previous goes to MiddleExerciseFragment while the voice reads entry 2's title.
                replaceFragment(new MiddleExerciseFragment());
            }
        });

        // Next Exercise
        ImageView right = vista.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;

                if (prefs.getBoolean("voz", true)) {
                    voice.speak(title);
                }

                // Next ends the rest early and opens NextExerciseFragment.
                replaceFragment(new NextExerciseFragment());
            }
        });

        // Continuar
        ImageView continuar = vista.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {  // true es el valor por defecto si "voz" no existe
                    String tjMsg = getResources().getString(R.string.sn_weiter);
                    voice.speak(tjMsg);
                }

                gifView.startAnimation();
                paused = false;
                // The flags must be cleared before the new countdown starts, or its first tick
                // would cancel it.
                skipped = false;

                // Reiniciar el CountDownTimer con el tiempo restante
                if (countdownTimer != null) countdownTimer.cancel();
                // Continues from the saved time: paused with 6300 ms left, it runs 6.3 s more.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onFinish() {
                        // Leaves without a beep or a spoken title and without emptying the bar,
                        // unlike the first countdown's finish.
                        if (paused || skipped) return;
                        replaceFragment(new NextExerciseFragment());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            // Floors to whole seconds: 1999 ms left shows "1".
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Update ProgressBar
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);

                            // Guardar el tiempo restante
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel(); // Puedes cancelar aquí si ya no necesitas el temporizador
                        }
                    }
                }.start();
            }
        });

        // This countdown starts during onCreateView, before the view is handed back.
        countdownTimer = new CountdownTimer(totalTimeInMillis, 100) {

            @Override
            public void onFinish() {
                // Stops navigation when a pause or skip lands between the last tick and finish.
                if (paused || skipped) return;
                if (prefs.getBoolean("pito", true)) {  // true es el valor por defecto si "pito" no existe o es true
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    voice.speak(title);
                }

                // The final tick may not reach 0, so the bar is emptied before leaving.
                progressBar.setProgress(0);

                replaceFragment(new NextExerciseFragment());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    // Update Timer TextView
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Update ProgressBar
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    // With 20 seconds the divisor is 200: 20000 ms gives 100 and 10000 ms gives
                    // 50, so the value falls from 100 to 0.
                    progressBar.setProgress(progress);

                    // Guardar el tiempo restante
                    remainingMillis = millisUntilFinished;
                } else {
                    // The countdown cancels from inside its own tick, leaving remainingMillis at
                    // the previous live tick's value.
                    cancel(); // Puedes cancelar aquí si ya no necesitas el temporizador
                }
            }
        }.start();

        return vista;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausar la animación del GIF
        gifView.stopAnimation();
        // Backgrounding stops the countdown through the flag; onStart does not restart it, so the
        // user must tap continue.
        paused = true;
    }

    @Override
    public void onStart() {
        // Resumes only the GIF; the countdown stays as the flags left it.
        super.onStart();
        // Reanudar la animación del GIF
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detener la animación del GIF
        gifView.stopAnimation();
    }

    public void replaceFragment(Fragment newFragment) {
        // Replaces the content_main fragment without a back-stack entry, so Back does not return
        // to this screen; the commit runs asynchronously.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, newFragment);
        transaction.commit();
    }
}
