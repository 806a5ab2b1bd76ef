/*
 * Runs the rest countdown between the exercises whose data sits in EstMusc01's fields numbered 12
 * and 13, and restSeconds sets its length. onCreateView builds the view, wires the buttons and
 * starts the first countdown. Each tick writes the remaining seconds, a progress percentage and
 * milisegundosRestantes. When the countdown ends and neither pausar nor cambiar is set, it may
 * beep and speak the next title, then shows ExerciseTimerFragment2. Pausing, opening the info
 * panel and onPause set pausar. continuar clears both flags and starts a fresh countdown from the
 * saved remainder, and the left and right arrows set both flags before replacing the screen.
 */
package app.exercise.pause13;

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

import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01.EstMusc01;

public class PauseExerciseSecondFragment extends Fragment {

    private TextView textoTiempo;
    private ProgressBar progressBar;

    /**
     * Rest length in seconds; it is a divisor in every tick's progress calculation, so it must be
     * positive.
     */
    private int duracion;

    private SharedPreferences prefs;

    private TtsSpeaker tts = null;

    /**
     * Pause does not cancel a timer itself. Each one reads these flags on its next tick and
     * cancels itself, so a pause takes hold within one 100 ms tick interval.
     */
    private boolean pausar = false;
    /**
     * Raised with pausar by the arrow buttons and cleared only by continuar; the timers check it
     * the same way as pausar.
     */
    private boolean cambiar = false;
    /**
     * The countdown started most recently. continuar cancels it after it has built the new timer.
     */
    private CountdownTimer countdownTimer;

    /**
     * Time left as of the last tick that ran unpaused; it is 0 until such a tick runs. continuar
     * resumes from it.
     */
    private long milisegundosRestantes = 0;

    private GifImageView gifView;

    /**
     * ejercicioAnterior is the finished exercise's title, spoken by the left arrow; the other four
     * describe the upcoming exercise.
     */
    String ejercicioAnterior, titulo, desc, gifUrl, videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        ejercicioAnterior = EstMusc01.exerciseTitle12;
        titulo = EstMusc01.exerciseTitle13;
        desc = EstMusc01.exerciseDesc13;
        gifUrl = EstMusc01.exerciseGif13;
        videoUrl = EstMusc01.exerciseVideo13;

        TextView titulo_texto = rootView.findViewById(R.id.titulo);
        titulo_texto.setText(titulo);

        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView imgEjer = rootView.findViewById(R.id.ejer13);
        imgEjer.setImageResource(R.drawable.ic_ejercicios);
        imgEjer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = imgEjer.getLayoutParams();
        // Sets the height in pixels on the params object itself, before the first layout pass.
        params.height = 100;

        // Final copies passed as extras to the detail screen.
        final String d_titulo = titulo;
        final String d_desc = desc;
        final String d_gifUrl = gifUrl;
        final String d_videoUrl = videoUrl;

        LinearLayout infoL = rootView.findViewById(R.id.info);
        infoL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                gifView.stopAnimation();
                // Opening the details halts the countdown until continuar is pressed; onStart does
                // not resume it.
                pausar = true;

                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", d_titulo);
                i.putExtra("desc", d_desc);
                i.putExtra("gif", d_gifUrl);
                i.putExtra("video", d_videoUrl);
                startActivity(i);
            }
        });

        TextView texto_pausa = rootView.findViewById(R.id.textPausa);

        texto_pausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException unless restSeconds is a plain integer.
        duracion = Integer.parseInt(EstMusc01.restSeconds);

        progressBar = rootView.findViewById(R.id.progressBar);
        // The 180 degree turn makes the fill run from the opposite end.
        progressBar.setRotation(180);
        textoTiempo = rootView.findViewById(R.id.timer);

        tts = new TtsSpeaker();
        // Ready before any listener can call speak.
        tts.init(getContext());

        final ImageView pausa = rootView.findViewById(R.id.pausa);

        // For example, 45 s of rest gives 45000 ms for the first countdown.
        long milisegundos = duracion * 1000;

        pausa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                gifView.stopAnimation();
                pausar = true;

                // The voz preference is treated as on when it has never been stored.
                if (prefs.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.sn_pause);
                    tts.speak(mensaje);
                }
            }
        });

        ImageView botonAnterior = rootView.findViewById(R.id.left);
        botonAnterior.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pausar = true;
                // Raising both flags before the swap keeps a still-running timer from updating
                // views or replacing the fragment again.
                cambiar = true;

                if (prefs.getBoolean("voz", true)) {
                    String mensaje = ejercicioAnterior;
                    tts.speak(mensaje);
                }

                // Returns to ExerciseTimerFragment, the step before this rest.
                Fragment fragment = new app.exercise23.ExerciseTimerFragment();
                replaceFragment(fragment);
            }
        });

        ImageView boton = rootView.findViewById(R.id.right);
        boton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pausar = true;
                cambiar = true;

                if (prefs.getBoolean("voz", true)) {
                    String mensaje = titulo;
                    tts.speak(mensaje);
                }
                // Jumps ahead to ExerciseTimerFragment2 without waiting for the rest to end.
                Fragment fragment = new app.exercise23.ExerciseTimerFragment2();
                replaceFragment(fragment);
            }
        });

        final ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (prefs.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.sn_weiter);
                    tts.speak(mensaje);
                }

                // Only continuar restarts the GIF after a pause.
                gifView.startAnimation();

                pausar = false;
                cambiar = false;

                // Continues from the saved remainder: stopped with 8300 ms left, the new timer
                // runs for 8300 ms.
                CountdownTimer timer = new CountdownTimer(milisegundosRestantes, 100) {

                    public void onTick(long millisUntilFinished) {

                        if (pausar || cambiar) {
                            this.cancel();
                        } else {
                            // Truncated to whole seconds: 8999 ms shows 8.
                            textoTiempo.setText(String.valueOf((millisUntilFinished / 1000)));
                            // remaining time as a percentage of the full rest period
                            int prog = (int) (millisUntilFinished / (duracion * 10));
                            // With duracion 45 the divisor is 450, so 22500 ms left gives 50.
                            progressBar.setProgress(prog);
                            // Not updated once a flag is set, so the saved value matches the last
                            // time shown.
                            milisegundosRestantes = millisUntilFinished;
                        }
                    }

                    public void onFinish() {
                        // Keeps a countdown that ends after a pause or a swap from navigating
                        // again.
                        if (pausar || cambiar) return;

                        // A resumed countdown ends silently, with no alert or title.
                        Fragment fragment = new app.exercise23.ExerciseTimerFragment2();
                        replaceFragment(fragment);
                    }
                };
                // The previous timer has to be cancelled here, since the flags are already false
                // and its own check would no longer stop it.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();
            }
        });

        // Initial countdown over the whole rest period, started once the view is ready.
        CountdownTimer cuentaAtras = new CountdownTimer(milisegundos, 100) {
            public void onFinish() {
                if (pausar || cambiar) return;

                // The alert plays unless the pito preference has been stored as false.
                if (prefs.getBoolean("pito",true)){
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    String mensaje = titulo;
                    tts.speak(mensaje);
                }
                // Clears the bar, which the last tick may have left above 0.
                progressBar.setProgress(0);
                Fragment fragment = new app.exercise23.ExerciseTimerFragment2();
                replaceFragment(fragment);
            }

            @Override
            public void onTick(long millisUntilFinished) {

                if (pausar || cambiar) {
                    this.cancel();
                } else {
                    textoTiempo.setText(String.valueOf((millisUntilFinished / 1000)));
                    int prog = (int) (millisUntilFinished / (duracion * 10));
                    progressBar.setProgress(prog);
                    milisegundosRestantes = millisUntilFinished;

                }
            }

        };

        // Kept so that continuar can cancel it.
        countdownTimer = cuentaAtras;
        cuentaAtras.start();



        return rootView;
    }

    /**
     * Sets pausar so the countdown cancels itself. onStart does not clear the flag, so the timer stays
     * stopped until continuar is pressed.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();

        pausar = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the GIF whenever the fragment starts, even while pausar is still set and the
        // countdown is stopped.
        gifView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();
        // The countdown is already flagged by onPause, which runs first; this only stops the
        // animation.
        gifView.stopAnimation();

    }

    public void replaceFragment(Fragment fragment){
        // Replaces whatever the parent manager holds in R.id.content_main; commit does not swap at
        // once but schedules the swap.
        androidx.fragment.app.FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
