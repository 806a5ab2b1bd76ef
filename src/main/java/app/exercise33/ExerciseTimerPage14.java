/*
 * Runs one timed exercise page. It loads this exercise's title, description, GIF and video, and
 * the following exercise's title, from static fields of PainEnt03, and starts a countdown of
 * PainEnt03.exerciseSecs seconds when the view is built. Ticks write the seconds left, the
 * progress and remainingMillis. The paused and skipped flags are shared by the buttons, onPause
 * and every timer, and a set flag makes a running timer cancel itself on its next tick. Continue
 * resumes from remainingMillis; time running out or the right button opens
 * ExercisePauseOneFragment, while the left button returns to ExercisePauseFragment14.
 */
package app.exercise33;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.pause13.ExercisePauseFragment14;
import app.pause13.ExercisePauseOneFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent03.PainEnt03;

public class ExerciseTimerPage14 extends Fragment {

    private ProgressBar progressBar;

    /**
     * Exercise length in seconds from PainEnt03.exerciseSecs; parseInt throws on a non-integer
     * string, and the tick math divides by initialValue * 10, so zero cannot work.
     */
    private int initialValue;

    private TextView timerText;

    private TtsSpeaker speechHelper = null;

    private GifImageView gifView;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String spokenInstruction;

    /**
     * Set by Info, Pause, the arrow buttons and onPause, and cleared only by Continue; a set flag
     * cancels the timer on its next tick and blocks onFinish.
     */
    private boolean paused = false;

    /**
     * Set only by the arrow buttons, which already replace the page, so onFinish must not replace
     * it again.
     */
    private boolean skipped = false;
    /**
     * The timer started most recently, which Continue cancels before starting another.
     */
    private CountdownTimer countdownTimer;

    /**
     * Remaining milliseconds as of the last running tick; Continue resumes from it, and it is 0
     * until a tick has run.
     */
    private long remainingMillis = 0;

    private SharedPreferences prefs;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Generar datos del ejercicio
        this.title = PainEnt03.titleEx14;
        this.description = PainEnt03.descEx14;
        this.gifUrl = PainEnt03.gifEx14;
        this.videoUrl = PainEnt03.videoEx14;
        // Holds the following exercise's title, titleEx15, which the forward cues speak.
        this.spokenInstruction = PainEnt03.titleEx15;

        // Rellenar elementos en la GUI
        TextView textView = view.findViewById(R.id.titulo);
        textView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Copias finales para la vista de detalles
        final String tit = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        // Establecer interfaz de ejercicio
        ImageView imageView = view.findViewById(R.id.ejer14);
        imageView.setImageResource(R.drawable.ic_tool_8);
        // Pixel height set before layout, so the first layout pass uses it.
        imageView.getLayoutParams().height = 100;

        // Al pulsar "Información" abrir detalles
        LinearLayout infoLayout = view.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown cancels at its next tick, and onResume only restarts the GIF, so
                // after the details screen the time waits for Continue.
                paused = true;
                Intent intent = new Intent(getActivity(), DetailActCls.class);
                intent.putExtra("titulo", tit);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        // Preferencias de sonido y voz
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Obtener tiempo del ejercicio
        initialValue = Integer.parseInt(PainEnt03.exerciseSecs);

        // Reanudar ejerccio cuando se pulse "Continuar" (replay)
        ImageView restartButton = view.findViewById(R.id.continuar);
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // Built from remainingMillis, so the time and progress continue from where the
                // last timer stopped.
                CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long remaining) {
                        if (paused || skipped) {
                            this.cancel();
                        } else {
                            timerText.setText(String.valueOf(remaining / 1000));
                            // With initialValue 20 and 7500 ms left, the progress is 7500 / 200 =
                            // 37 and the text shows 7.
                            int currentValue = (int) (remaining / (initialValue * 10));
                            progressBar.setProgress(currentValue);
                            remainingMillis = remaining;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onExerciseFinished();
                    }
                };
                // The old timer is cancelled first, so a second Continue press does not leave two
                // timers running.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

                // voz is treated as true unless stored false, so the cue is spoken by default.
                if (prefs.getBoolean("voz", true) == true) {
                    String msg = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(msg);
                }
            }
        });

        // Pausar ejercicio cuando se pulse el botón "Pausa"
        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                if (prefs.getBoolean("voz", true) == true) {
                    String msg = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(msg);
                }

                paused = true;
            }
        });

        // Botón inferior izquierdo: volver a la pausa previa a este ejercicio
        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // With both flags set, the running timer's onFinish returns early instead of
                // navigating a second time.
                skipped = true;

                if (prefs.getBoolean("voz", true) == true) {
                    String msg  = getResources().getString(R.string.pausa);
                    msg += title;
                    speechHelper.speak(msg);
                }

                // Goes back to ExercisePauseFragment14, the pause screen with this page's number.
                showFragment(new ExercisePauseFragment14());
            }
        });

        // Saltar al siguiente ejercicio cuando se pulsa el botón inferior a derechas
        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;

                if (prefs.getBoolean("voz", true) == true) {
                    String msg  = getResources().getString(R.string.pausa);
                    msg += spokenInstruction;
                    speechHelper.speak(msg);
                }

                // Forward leads to ExercisePauseOneFragment here, not to a pause screen numbered
                // 15, matching onExerciseFinished.
                showFragment(new ExercisePauseOneFragment());
            }
        });

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // The bar is turned 180 degrees, so the decreasing values drain from the opposite end.
        progressBar.setRotation(180);

        timerText = (TextView) view.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        // The listeners use speechHelper only on click, which happens after this view is returned,
        // so it is set before any of them runs.
        speechHelper.init(getActivity());

        // Continue cancels the kept timer. Otherwise the paused and skipped flags are the only way to
        // stop it.
        CountdownTimer timer = new CountdownTimer(initialValue * 1000, 100) {
            @Override
            public void onTick(long remaining) {
                if (paused || skipped) {
                    this.cancel();
                } else {
                    timerText.setText(String.valueOf(remaining / 1000));
                    // The value starts at 100 whatever the length, since initialValue * 1000 /
                    // (initialValue * 10) = 100.
                    int currentValue = (int) (remaining / (initialValue * 10));
                    progressBar.setProgress(currentValue);
                    remainingMillis = remaining;
                }
            }

            @Override
            public void onFinish() {
                // Stopped runs end here, so only a timer that counted down without either flag set
                // reaches onExerciseFinished.
                if (paused || skipped) return;
                onExerciseFinished();
            }
        };
        // Kept so the first Continue press can cancel this timer.
        countdownTimer = timer;
        timer.start();
        
        return view;
    }

    private void onExerciseFinished() {
        // Set to 0 directly, since the final tick may leave a small nonzero value.
        progressBar.setProgress(0);

        // The pito preference defaults to true and decides whether the alert sound plays before
        // the spoken cue.
        if (prefs.getBoolean("pito", true) == true) {
            AlertSound.playAlert(getActivity());
        }

        if (prefs.getBoolean("voz", true) == true) {
            String msg  = getResources().getString(R.string.pausa);
            msg += spokenInstruction;
            speechHelper.speak(msg);
        }

        // Time is up, so the page is replaced with ExercisePauseOneFragment.
        showFragment(new ExercisePauseOneFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The timer cancels at its next tick and stays stopped after onResume until Continue is
        // pressed.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only the animation; the countdown is not touched here.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void showFragment(Fragment fragment) {
        FragmentManager fManager = getFragmentManager();
        FragmentTransaction ft = fManager.beginTransaction();
        // Swaps the given fragment into content_main; commit() schedules the change and returns.
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

}
