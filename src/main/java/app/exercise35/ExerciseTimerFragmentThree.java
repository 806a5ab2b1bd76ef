/*
 * Runs the countdown for the exercise built from WaEnt02's 03-suffixed fields; aviso holds
 * title04, the name announced for what comes next. The click handlers and lifecycle callbacks only
 * set pausado and saltado. The active CountdownTimer checks those flags on each 100 ms tick,
 * cancels itself when one is set, and leaves tiempoRestante at the last remaining time. The
 * continue button starts a fresh timer from that value. The left arrow leads to
 * PauseFragmentThree, while the right arrow and a timer that ends unflagged both lead to
 * ExercisePauseFragment4, each after an optional spoken cue.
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

import app.exercise.pause20.ExercisePauseFragment4;
import app.exercise.pause20.PauseFragmentThree;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est02.WaEnt02;

public class ExerciseTimerFragmentThree extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private SharedPreferences preferencias;

    /**
     * Exercise length in seconds. Because it divides the remaining milliseconds on every tick, a
     * value of zero cannot be used.
     */
    private int duracion;

    String titulo;
    String desc;
    String gif;
    String video;
    /**
     * The title spoken whenever this screen hands over to ExercisePauseFragment4, whether through
     * the right arrow or the timer ending.
     */
    String aviso;

    private TtsSpeaker ttsSpeaker = null;

    private boolean pausado = false;
    /**
     * True once either arrow has been tapped. Together with pausado, it keeps the old timer's
     * callbacks silent after the screen is replaced.
     */
    private boolean saltado = false;
    private CountdownTimer countdownTimer;

    /**
     * Updated only on unpaused ticks, so after a pause it holds the time left at the last tick
     * before the flag was seen.
     */
    private long tiempoRestante = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        titulo = WaEnt02.title03;
        desc = WaEnt02.desc03;
        gif = WaEnt02.gifUrl03;
        video = WaEnt02.videoUrl03;
        aviso = WaEnt02.title04;

        // These final snapshots are what the DetailActCls extras carry.
        final String titulo_ = titulo;
        final String desc_ = desc;
        final String gif_ = gif;
        final String video_ = video;

        TextView titulo_ejercicio = (TextView) view.findViewById(R.id.titulo);
        titulo_ejercicio.setText(titulo_);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gif)
                .into(gifView);

        ImageView img = view.findViewById(R.id.ejer3);
        img.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams params = img.getLayoutParams();
        // The height is in pixels and takes effect when the inflated view is first laid out.
        params.height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Opening the details screen pauses the countdown at its next tick. Nothing
                // restarts it on return except the continue button.
                pausado = true;

                Intent detalle = new Intent(getContext(), DetailActCls.class);
                detalle.putExtra("titulo",titulo_);
                detalle.putExtra("desc",desc_);
                detalle.putExtra("gif",gif_);
                detalle.putExtra("video",video_);
                startActivity(detalle);
            }
        });

        preferencias = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException for a non-numeric exerciseSecs, which stops the
        // view from being built.
        duracion = Integer.parseInt(WaEnt02.exerciseSecs);

        ImageView ir = (ImageView) view.findViewById(R.id.continuar);
        ir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.startAnimation();

                pausado = false;
                saltado = false;

                long startTime = tiempoRestante;
                long interval = 100L;
                // Without this cancel, a continue tap arriving before the old timer's next tick
                // would clear pausado first. The old timer would then keep running next to the new
                // one, and both would count down and call finishExercise.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startTime, interval) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (pausado || saltado) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000L));
                            // With duracion 45 the divisor is 450, so 9000 ms left gives progress
                            // 20 and the full 45000 ms gives 100.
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

                // The "voz" preference defaults to true, so the cue plays unless voice was
                // explicitly turned off.
                if(preferencias.getBoolean("voz", true)) {
                    String transcript = getResources().getString(R.string.sn_weiter);
                    ttsSpeaker.speak(transcript);
                }
            }
        });

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferencias.getBoolean("voz", true)) {
                    String transcript = getResources().getString(R.string.sn_pause);
                    ttsSpeaker.speak(transcript);
                }
                // Only a flag is set here. The countdown cancels itself on the next tick, and that
                // tick's time is not stored.
                pausado = true;
            }
        });

        ImageView pausales = view.findViewById(R.id.left);
        pausales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausado = true;
                // Both flags are raised before navigation so that the current timer neither
                // updates the views nor fires finishExercise once PauseFragmentThree takes over.
                saltado = true;

                if(preferencias.getBoolean("voz",true)){

                    String instruccion = getResources().getString(R.string.pausa);
                    // The pausa string is concatenated directly with the current title.
                    String transcript = instruccion + titulo;
                    ttsSpeaker.speak(transcript);
                }

                showFragment(new PauseFragmentThree());
            }
        });

        ImageView pausalesguir = view.findViewById(R.id.right);
        pausalesguir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausado = true;
                // This uses the same flag handling as the left arrow. Skipping forward names aviso
                // and leads to the same screen that the timer's end would.
                saltado = true;

                if (preferencias.getBoolean("voz", true)) {

                    String instruccion = getResources().getString(R.string.pausa);
                    String transcript = instruccion + aviso;
                    ttsSpeaker.speak(transcript);
                }

                showFragment(new ExercisePauseFragment4());
            }
        });

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // A half-turn rotation flips the bar, so it empties from the opposite end as progress
        // falls.
        progressBar.setRotation(180);

        timerText = (TextView) view.findViewById(R.id.timer);

        ttsSpeaker = new TtsSpeaker();
        ttsSpeaker.init(getContext());

        // Evaluated in int before being widened to long; 45 seconds gives 45000 ms.
        long startTime = duracion * 1000;
        long interval = 100L;
        countdownTimer = new CountdownTimer(startTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (pausado || saltado) {
                    cancel();
                } else {
                    // Seconds are truncated, not rounded, so 999 ms left shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000L));
                    int progress = (int) (millisUntilFinished / (duracion * 10));
                    progressBar.setProgress(progress);
                    tiempoRestante = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Returning early here keeps a paused or skipped timer from announcing and
                // navigating on its own.
                if (pausado || saltado) return;
                finishExercise();
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Stopping the screen flags a pause; onStart later restarts only the GIF, so the countdown
        // waits for the continue button.
        pausado = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The animation resumes regardless of the flags, even while the countdown is still paused.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Reached only from onFinish with both flags clear. The timer text is left as the last tick
     * wrote it, next to an emptied bar, and the hand-off matches the right arrow apart from the
     * beep.
     */
    private void finishExercise() {

        progressBar.setProgress(0);

        // The beep is controlled separately from the spoken cue, and both preferences default to
        // true.
        if (preferencias.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if(preferencias.getBoolean("voz",true)){
            String instruccion = getResources().getString(R.string.pausa);
            String transcript = instruccion + aviso;
            ttsSpeaker.speak(transcript);
        }

        showFragment(new ExercisePauseFragment4());
    }

    /**
     * Swaps the fragment in R.id.content_main through the parent manager. Because commit is
     * asynchronous, the replacement happens after the current callback returns.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
