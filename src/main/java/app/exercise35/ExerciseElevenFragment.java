/*
 * Runs one timed exercise screen. It shows the eleventh WaEnt02 entry's title and GIF, counts down
 * WaEnt02.exerciseSecs seconds on a label and a reversed progress bar, then plays an alert, speaks
 * a cue and swaps in ExercisePauseFirstFragment. The timers and all button handlers share
 * isPaused, isSwitchingPause and millisRemaining. Pausing only sets a flag; the next tick sees it
 * and cancels its own timer, and play builds a fresh timer from the saved remaining time. The
 * arrows leave early for WarmUpPauseNextFragment or ExercisePauseFirstFragment, raising both flags
 * first.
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

import app.exercise.pause20.ExercisePauseFirstFragment;
import app.exercise.pause20.WarmUpPauseNextFragment;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.sound.AlertSound;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est02.WaEnt02;

public class ExerciseElevenFragment extends Fragment {
    // Declaración de variables globales
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker voiceSpeaker = null;
    private SharedPreferences prefs;

    /**
     * Set by the pause button, the info panel and onPause; only the play button clears it. While
     * true, each tick cancels its timer instead of updating the screen, and onFinish does nothing.
     */
    private boolean isPaused = false;
    /**
     * Raised just before leaving for another fragment so that no timer can still run action() and
     * replace the screen a second time; only play resets it.
     */
    private boolean isSwitchingPause = false;
    private CountdownTimer countdownTimer;
    // Para almacenar el tiempo restante
    private long millisRemaining = 0;
    /**
     * Exercise length in seconds; must be positive, because onTick divides by duration*10.
     */
    private int duration;
    String titulo, desc, gif, video, instruc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflar el layout
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Obtener los datos del ejercicio
        titulo = WaEnt02.title11;
        desc = WaEnt02.desc11;

        gif = WaEnt02.gifUrl11;
        video = WaEnt02.videoUrl11;
        // Title of entry 12, appended to the pause string when moving forward.
        instruc = WaEnt02.title12;

        // Configurar título del ejercicio
        TextView tituloView = view.findViewById(R.id.titulo);
        tituloView.setText(titulo);

        // Configurar GifImageView
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(gifView);

        final String finalTitulo = titulo;
        final String finalDesc = desc;
        final String finalGif = gif;
        final String finalVideo = video;
        // Configurar ícono de herramienta
        ImageView head = view.findViewById(R.id.ejer11);
        head.setImageResource(R.drawable.ic_tool_8);
        // Height is set in pixels directly on the layout params; no requestLayout is needed
        // because the view has not been laid out yet.
        head.getLayoutParams().height = 100;

        final LinearLayout info = view.findViewById(R.id.info);
        // Opening the detail screen halts the countdown through isPaused but keeps
        // millisRemaining, so play resumes from the same point.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                isPaused = true;
                Intent newActivity = new Intent(getContext(), DetailActCls.class);
                newActivity.putExtra("titulo", finalTitulo);
                newActivity.putExtra("desc", finalDesc);
                newActivity.putExtra("gif", finalGif);
                newActivity.putExtra("video", finalVideo);
                startActivity(newActivity);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException if exerciseSecs is not a plain integer,
        // which would abort view creation.
        duration = Integer.parseInt(WaEnt02.exerciseSecs);

        final ImageView play = view.findViewById(R.id.continuar);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                isPaused = false;
                isSwitchingPause = false;

                // Play resets both flags, so a timer that had not yet cancelled itself would keep
                // ticking next to the new one; cancelling it first leaves a single timer writing
                // millisRemaining.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from the value the last unpaused tick stored; if no tick has run yet,
                // millisRemaining is still 0.
                countdownTimer = new CountdownTimer(millisRemaining, 100) {
                    @Override
                    public void onFinish() {
                        if (isPaused || isSwitchingPause) return;
                        action();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused&&!isSwitchingPause) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of time left: with duration 30, duration*10 is 300, so 15000
                            // ms gives 50 and the full 30000 ms gives 100.
                            progressBar.setProgress((int)(millisUntilFinished/(duration*10)));
                            millisRemaining = millisUntilFinished;
                        }else{
                            this.cancel();
                        }
                    }
                }.start();
                if (prefs.getBoolean("voz", true) == true) {
                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    // voiceSpeaker is non-null here because onCreateView creates it before
                    // returning, and no click can arrive earlier.
                    voiceSpeaker.speak(sn_weiter);
                }

            }
        });

        final ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true) == true) {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(sn_pause);
                }
                // The running timer is not cancelled here; its next tick, at most 100 ms later,
                // sees the flag and cancels itself.
                isPaused = true;
            }
        });

        final ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isSwitchingPause = true;
                if (prefs.getBoolean("voz", true) == true) {
                    String pausa = getResources().getString(R.string.pausa);
                    // Announces the current exercise's title, while the right arrow announces the
                    // next one.
                    voiceSpeaker.speak(pausa+titulo);
                }
                showFragment(new WarmUpPauseNextFragment());
            }
        });

        final ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isSwitchingPause = true;
                if (prefs.getBoolean("voz", true) == true) {
                    String pausa = getResources().getString(R.string.pausa);
                    voiceSpeaker.speak(pausa+instruc);
                }
                showFragment(new ExercisePauseFirstFragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees makes the bar drain from the opposite side as progress falls.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // The first run starts from the full length converted to milliseconds, ticking every 100
        // ms.
        countdownTimer = new CountdownTimer(duration * 1000, 100) {
            @Override
            public void onFinish() {
                if (isPaused || isSwitchingPause) return;
                action();

            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused&&!isSwitchingPause) {
                    // Integer division floors the seconds: 29950 ms shows 29, and the label reads
                    // 0 during the last second.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    progressBar.setProgress((int)(millisUntilFinished/(duration*10)));
                    millisRemaining = millisUntilFinished;

                }else{
                    this.cancel();
                }

            }
        }.start();
        return view;
    }

    private void action(){
        // Clears the bar, since the last tick may have left it above zero.
        progressBar.setProgress(0);

        // Both "pito" and "voz" default to true when the preference has never been stored.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String pasa = getResources().getString(R.string.pausa);
            voiceSpeaker.speak(pasa+instruc);
        }
        showFragment(new ExercisePauseFirstFragment());
    }
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Halts the countdown when the screen leaves the foreground, so onFinish cannot swap
        // fragments then; nothing clears the flag on return, so the user must press play.
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the animation; the countdown stays halted if isPaused was set.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void showFragment(Fragment f) {
        FragmentTransaction transaccion = getParentFragmentManager().beginTransaction();
        // Replaces whatever occupies content_main; commit schedules the change instead of applying
        // it at once, so the calling handler finishes first.
        transaccion.replace(R.id.content_main, f);
        transaccion.commit();
    }
}
