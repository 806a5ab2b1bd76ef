/*
 * Runs a countdown for one exercise, using the title, description, GIF and video from WaEnt02's
 * 15-suffixed fields. While the GIF plays, it shows the seconds left and a progress bar that
 * drains. Two flags, pausado and saltado, are shared by the click handlers, the lifecycle
 * callbacks and the timer callbacks. A handler only sets a flag, and the running timer cancels
 * itself when its next tick sees it. Resuming builds a fresh timer from tiempoRestante, the
 * remaining time recorded by the last unpaused tick. If a timer reaches zero with neither flag
 * set, finishExercise announces the end and swaps in ResultFragment; the left arrow swaps in
 * PauseFragmentOne instead.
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

import app.exercise.pause20.PauseFragmentOne;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est02.WaEnt02;

/**
 * Timed screen for the WaEnt02 entry with suffix 15. It counts down exerciseDuration seconds, and
 * when time runs out it goes to ResultFragment instead of another pause screen.
 */
public class ExerciseTimerFragment extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private SharedPreferences preferencias;

    /**
     * Exercise length in whole seconds, parsed from WaEnt02.exerciseSecs. It is a divisor in the
     * progress formula, so it must be positive.
     */
    private int duracion;

    String  titulo;
    String  desc;
    String  gif;
    String  video;

    private TtsSpeaker ttsSpeaker = null;

    /**
     * Set by the pause button, the info panel, the left arrow and onPause. While it is true, the
     * timer callbacks cancel on their next tick and skip finishExercise.
     */
    private boolean pausado = false;
    /**
     * Set only by the left arrow, so that a timer still ticking after navigation does nothing. The
     * continue button clears it together with pausado.
     */
    private boolean saltado = false;
    private CountdownTimer countdownTimer;

    /**
     * Milliseconds left at the last unpaused tick. Continuing restarts from this value, so time
     * spent paused is not counted against the exercise.
     */
    private long tiempoRestante = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflar el layout del Fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        titulo = WaEnt02.title15;
        desc = WaEnt02.exerciseDesc15;
        gif = WaEnt02.gifUrl15;
        video = WaEnt02.videoUrl15;

        // These final copies capture the values the info listener puts into its extras at the
        // moment the view is built.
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

        // Acceder a los elementos de la vista
        ImageView img = view.findViewById(R.id.ejer15);
        img.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams params = img.getLayoutParams();
        // The height is in pixels. It is set on the freshly inflated view, so it applies when that
        // view is first laid out.
        params.height = 100;

        // Acción del LinearLayout (info)
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The running timer keeps going until its next tick sees this flag. Coming back
                // from DetailActCls does not resume it; the user must tap continue.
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
        // Integer.parseInt throws NumberFormatException if exerciseSecs is not a plain integer,
        // and that would abort onCreateView.
        duracion = Integer.parseInt(WaEnt02.exerciseSecs);

        ImageView ir = view.findViewById(R.id.continuar);
        ir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.startAnimation();

                pausado = false;
                saltado = false;

                long startTime = tiempoRestante;
                long interval = 100L;
                // This cancel is needed when pause and continue fall within one 100 ms tick. By
                // then pausado is false again, so the old timer never sees the flag, and without
                // the cancel two timers would run at once.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startTime, interval) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (pausado || saltado) {
                            cancel();
                        } else {
                            // Integer division truncates, so 14999 ms left shows as "14".
                            timerText.setText(String.valueOf(millisUntilFinished / 1000L));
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

                if(preferencias.getBoolean("voz", true)) {
                    String transcript = getResources().getString(R.string.sn_weiter);
                    // ttsSpeaker is assigned near the end of onCreateView, but clicks can only
                    // arrive after that method returns, so it is set by then.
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
                // The GIF stops at once, but the countdown only stops at its next tick, up to 100
                // ms later. tiempoRestante keeps the value from the last tick before this click.
                pausado = true;
            }
        });

        ImageView pausales = view.findViewById(R.id.left);
        pausales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausado = true;
                // Setting both flags ensures neither the pending tick nor onFinish of the current
                // timer acts after PauseFragmentOne replaces this screen.
                saltado = true;

                if(preferencias.getBoolean("voz",true)){

                    String instruccion = getResources().getString(R.string.pausa);
                    // The spoken text is the pausa string joined straight to this exercise's
                    // title, with no separator added here.
                    String transcript = instruccion + titulo;
                    ttsSpeaker.speak(transcript);
                }

                showFragment(new PauseFragmentOne());
            }
        });

        // Ocultar la flecha derecha (imageArrow1)
        ImageView imageArrow1 = view.findViewById(R.id.right);
        // With the forward arrow hidden, the timer running out is the only path to ResultFragment.
        imageArrow1.setVisibility(View.GONE);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating the bar half a turn makes it fill from the opposite end, so falling progress
        // values drain it from that side.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        ttsSpeaker = new TtsSpeaker();
        ttsSpeaker.init(getContext());

        // The product is computed in int and then widened; for example, 30 seconds gives 30000 ms.
        long startTime = duracion * 1000;
        long interval = 100L;
        countdownTimer = new CountdownTimer(startTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (pausado || saltado) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000L));
                    // Remaining time becomes a percentage of the full length. With duracion 30 the
                    // divisor is 300, so 15000 ms left gives 50 and 299 ms gives 0.
                    int progress = (int) (millisUntilFinished / (duracion * 10));
                    progressBar.setProgress(progress);
                    tiempoRestante = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A timer that reaches zero after a pause or skip must not announce the end or
                // navigate away.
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
        // Leaving the screen counts as a pause. The countdown cancels on its next tick and waits
        // for continue.
        pausado = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the animation restarts here; a countdown stopped by onPause stays stopped.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Runs only from a timer's onFinish when neither flag is set. It empties the bar and shows the
     * end text, beeps if "pito" is on and speaks the end text if "voz" is on. Both preferences
     * default to true when never saved.
     */
    private void finishExercise() {

        progressBar.setProgress(0);
        timerText.setText(R.string.end);

        gifView.stopAnimation();

        if (preferencias.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if(preferencias.getBoolean("voz",true)){
            String transcript = getResources().getString(R.string.end);
            ttsSpeaker.speak(transcript);
        }
        showFragment(new ResultFragment());

    }

    /**
     * Replaces whatever fills R.id.content_main in the parent fragment manager. The commit is
     * scheduled rather than applied at once, so code after this call still runs on the current
     * fragment.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
