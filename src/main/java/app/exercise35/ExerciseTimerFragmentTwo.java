/*
 * Runs the countdown for the exercise built from WaEnt02's 02-suffixed fields; aviso is title03,
 * the title spoken before moving on. The click handlers and lifecycle callbacks share the pausado
 * and saltado flags with the timer. A handler only raises a flag, and the timer cancels itself on
 * its next 100 ms tick, keeping the last remaining time in tiempoRestante. The continue button
 * replaces the timer with one that starts from that remainder. The left arrow leads to
 * PauseFragmentTwo; the right arrow and an unflagged timer end both lead to PauseFragmentThree.
 */
package app.exercise35;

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

import app.exercise.pause20.PauseFragmentTwo;
import app.exercise.pause20.PauseFragmentThree;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est02.WaEnt02;

public class ExerciseTimerFragmentTwo extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private SharedPreferences preferencias;

    /**
     * Whole seconds from WaEnt02.exerciseSecs. Both the initial timer length and the progress
     * divisor come from it, so it must be positive.
     */
    private int duracion;

    String titulo;
    String desc;
    String gif;
    String video;
    /**
     * The title announced when leaving forward to PauseFragmentThree, by arrow or by timeout.
     */
    String aviso;

    private TtsSpeaker ttsSpeaker = null;

    /**
     * Timer callbacks read this on each tick. When it is true they cancel instead of drawing, and
     * onFinish does nothing.
     */
    private boolean pausado = false;
    /**
     * Raised by both arrows, so a timer still alive after the screen is replaced stays inert. The
     * continue button clears it again.
     */
    private boolean saltado = false;
    private CountdownTimer countdownTimer;

    /**
     * Holds the remaining milliseconds of the last tick that ran unpaused. It stays 0 until the
     * first such tick.
     */
    private long tiempoRestante = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v  = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        titulo = WaEnt02.title02;
        desc = WaEnt02.desc02;
        gif = WaEnt02.gifUrl02;
        video = WaEnt02.videoUrl02;
        aviso = WaEnt02.title03;

        // The info listener reads these frozen copies when it fills the extras for DetailActCls.
        final String titulo_ = titulo;
        final String desc_ = desc;
        final String gif_ = gif;
        final String video_ = video;

        TextView titulo_ejercicio = (TextView) v.findViewById(R.id.titulo);
        titulo_ejercicio.setText(titulo_);

        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gif)
                .into(gifView);

        // Acceder a los elementos de la vista
        ImageView img = v.findViewById(R.id.ejer2);
        img.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams params = img.getLayoutParams();
        // The height is in pixels and is applied at the first layout of the newly inflated view.
        params.height = 100;

        // Acción del LinearLayout (info)
        LinearLayout info = v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Pausing here lets the details screen open without the countdown running
                // underneath. On return, the user resumes with the continue button.
                pausado = true;

                Intent detalle = new Intent(getContext(), DetailActCls.class);
                // Pasar datos de la vista actual al Intent
                detalle.putExtra("titulo",titulo_);
                detalle.putExtra("desc",desc_);
                detalle.putExtra("gif",gif_);
                detalle.putExtra("video",video_);
                // Iniciar la nueva actividad
                startActivity(detalle);
            }
        });

        // Inicializar preferencias compartidas
        preferencias = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-integer exerciseSecs makes parseInt throw NumberFormatException here.
        duracion = Integer.parseInt(WaEnt02.exerciseSecs);

        // Acción de la imagen (continuar)
        ImageView ir = (ImageView) v.findViewById(R.id.continuar);
        ir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Establecer variables de estado
                gifView.startAnimation();
                pausado = false;
                saltado = false;

                // Configurar un nuevo temporizador con el tiempo restante
                long startTime = tiempoRestante;
                long interval = 100L;
                // If pause and continue come within one tick, the old timer never sees pausado
                // set, because it is false again by then. Cancelling it explicitly keeps only one
                // timer running.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startTime, interval) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (pausado || saltado) {
                            cancel();
                        } else {
                            // Whole seconds, truncated: 5999 ms left shows "5".
                            timerText.setText(String.valueOf(millisUntilFinished / 1000L));
                            // With duracion 20 the divisor is 200, so 10000 ms left gives 50 and
                            // 20000 ms gives 100.
                            int progress = (int) (millisUntilFinished / (duracion * 10));
                            progressBar.setProgress(progress);
                            tiempoRestante = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (pausado || saltado) return;
                        finishExercise();
                    }
                }.start();

                // Spoken only after the new timer has started, so speech does not hold up the
                // countdown.
                if(preferencias.getBoolean("voz", true)) {
                    String transcript = getResources().getString(R.string.sn_weiter);
                    ttsSpeaker.speak(transcript);
                }
            }
        });

        // Acción de la imagen (pausa)
        ImageView pausa = v.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferencias.getBoolean("voz", true)) {
                    String transcript = getResources().getString(R.string.sn_pause);
                    ttsSpeaker.speak(transcript);
                }
                // The countdown stops on the next tick, up to 100 ms later, and tiempoRestante
                // keeps the last tick's value.
                pausado = true;
            }
        });

        // Acción de la imagen (pausales)
        ImageView pausales = v.findViewById(R.id.left);
        pausales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausado = true;
                // Raising both flags before navigating keeps the current timer from redrawing
                // views or calling finishExercise after PauseFragmentTwo replaces this screen.
                saltado = true;

                // Ejecuta el sonido de pausa con el título
                if(preferencias.getBoolean("voz",true)){

                    String instruccion = getResources().getString(R.string.pausa);
                    // The spoken line is the pausa string with this exercise's title appended
                    // directly.
                    String transcript = instruccion + titulo;
                    ttsSpeaker.speak(transcript);
                }
                // Muestra el fragmento PauseFragmentTwo
                showFragment(new PauseFragmentTwo());
            }
        });

        // Acción de la imagen (pausalesguir)
        ImageView pausalesguir = v.findViewById(R.id.right);
        pausalesguir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausado = true;
                // Skipping forward uses the same flags as skipping back, so the pending timer goes
                // quiet before PauseFragmentThree appears.
                saltado = true;

                if (preferencias.getBoolean("voz", true)) {

                    String instruccion = getResources().getString(R.string.pausa);
                    String transcript = instruccion + aviso;
                    ttsSpeaker.speak(transcript);
                }

                // This is the same destination finishExercise uses, so skipping forward matches
                // letting the time run out, apart from the beep.
                showFragment(new PauseFragmentThree());
            }
        });

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // A half-turn rotation reverses the bar's fill direction, so it drains from the opposite
        // side.
        progressBar.setRotation(180);

        timerText = (TextView) v.findViewById(R.id.timer);

        ttsSpeaker = new TtsSpeaker();
        ttsSpeaker.init(getContext());

        // Configurar un nuevo temporizador
        long startTime = duracion * 1000;
        // The start time above is duracion * 1000 computed in int; 20 seconds gives 20000 ms.
        // Ticks come every 100 ms.
        long interval = 100L;
        countdownTimer = new CountdownTimer(startTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (pausado || saltado) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000L));
                    int progress = (int) (millisUntilFinished / (duracion * 10));
                    progressBar.setProgress(progress);
                    tiempoRestante = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A timer that reaches zero after a pause or skip must not trigger the hand-off a
                // second time.
                if (pausado || saltado) return;
                finishExercise();
            }
        }.start();

        return v;
    }

    // Pausa el ejercicio y la animación GIF
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Pauses the countdown whenever the fragment is paused. Nothing in onStart clears this, so
        // only the continue button restarts the timer.
        pausado = true;
    }

    // Reanuda la animación GIF
    @Override
    public void onStart() {
        super.onStart();
        // Restarts the animation even if the countdown is still paused.
        gifView.startAnimation();
    }

    // Detiene la animación GIF
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Called only from an onFinish that found both flags clear. It empties the bar but leaves the
     * timer text as the last tick set it.
     */
    private void finishExercise() {
        progressBar.setProgress(0);

        // Reproduce un sonido basado en las preferencias del usuario
        if (preferencias.getBoolean("pito", true)) {
            // The "pito" preference defaults to true when it was never saved.
            AlertSound.playAlert(getContext());
        }
        // Reproduce un sonido basado en las preferencias del usuario
        if(preferencias.getBoolean("voz",true)){
            String instruccion = getResources().getString(R.string.pausa);
            String transcript = instruccion + aviso;
            // Announces the next exercise's title, aviso, rather than this one's.
            ttsSpeaker.speak(transcript);
        }
        // Muestra el fragmento de pausa siguiente
        showFragment(new PauseFragmentThree());

    }

    /**
     * Replaces the content of R.id.content_main via the parent fragment manager. The commit runs
     * later, after the current callback finishes.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
