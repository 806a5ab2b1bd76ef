/*
 * Runs the rest countdown between exercise 06 and exercise 07. It reads both exercises' data from
 * static fields of M03Act, then replaces itself in R.id.content_main with the previous or the next
 * exercise fragment. onCreateView wires every button and starts a CountdownTimer at once, and each
 * tick writes the seconds left, the bar and remainingMillis. The paused and skipped flags are the
 * only link between the buttons, onPause and a running timer, which checks them on each tick and
 * in onFinish. Continue clears both flags and starts a new timer from remainingMillis.
 */
package app.pause4;

import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise15.ExerciseFragment06;
import app.exercise15.ExerciseTimerFragment7;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent03.M03Act;

public class PauseExerciseOne extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Rest length in whole seconds, taken from M03Act.secondsRest; it also scales the bar in every
     * tick, so both timers share it.
     */
    private int seconds;
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, onPause and both skip buttons, and cleared only by continue; a running
     * timer cancels itself on its next tick once this is true.
     */
    private boolean paused = false;
    /**
     * Keeps a timer that reaches onFinish after the screen was left by the previous or next button
     * from navigating a second time.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last unpaused tick, and the start value continue uses; it stays
     * 0 until a tick has run.
     */
    private long remainingMillis = 0;
    /**
     * Spoken when the previous button is pressed.
     */
    String prevTitle;
    String title, description, gifUrl, videoUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // This screen sits between 06 and 07: 06 is where the left button goes back to, and 07 is
        // shown, spoken and started next.
        String title06 = M03Act.title06;
        String title07 = M03Act.title07;

        prevTitle = title06;
        title = title07;

        description = M03Act.desc07;
        gifUrl = M03Act.gif07;
        videoUrl = M03Act.video07;

        TextView titleTextView = (TextView) v.findViewById(R.id.titulo);
        titleTextView.setText(title);

        gifView = (GifImageView) v.findViewById(R.id.gifImageView);
        // Loads the upcoming exercise's animation once; onStart, onStop and the buttons only start
        // and stop its playback.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejercicio = (ImageView) v.findViewById(R.id.ejer7);
        int color_rojo_dark = R.color.color_rojo_dark;
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        ejercicio.setColorFilter(ContextCompat.getColor(getContext(), color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout params height is in pixels, so the icon is 100 px tall on every screen density.
        int ladoCuadrado7 = 100;
        ejercicio.getLayoutParams().height = ladoCuadrado7;

        LinearLayout info = (LinearLayout) v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read at click time and sent to the detail screen under the extras
                // titulo, desc, gif and video.
                String title = PauseExerciseOne.this.title;
                String description = PauseExerciseOne.this.description;
                String gifUrl = PauseExerciseOne.this.gifUrl;
                String videoUrl = PauseExerciseOne.this.videoUrl;

                // The countdown stops on its next tick; on return onStart restarts the animation,
                // but the timer stays stopped until continue is pressed.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                PauseExerciseOne.this.startActivity(intent);
            }
        });

        TextView textoPreparate = (TextView) v.findViewById(R.id.textPausa);
        textoPreparate.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        String secondsRest = M03Act.secondsRest;

        // Integer.parseInt throws NumberFormatException unless the stored rest value is a plain
        // integer, so view creation fails on anything else.
        seconds = Integer.parseInt(secondsRest);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        java.lang.Float value = 180f;

        // The bar's progress falls as time runs out, and the rotation makes it drain from the
        // opposite end.
        progressBar.setRotation(value); // GIRA LA BARRA 180 GRADOS

        timerText = (TextView) v.findViewById(R.id.timer);

        // Every spoken prompt below goes through this one speaker, set up once per view.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // An int product widened to long, so 30 seconds gives 30000 ms.
        long millisUntilFinished = seconds * 1000;

        ImageView pausar = (ImageView) v.findViewById(R.id.pausa);
        pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only paused is set, so continue can resume from remainingMillis while skipped
                // stays false.
                gifView.stopAnimation();
                paused = true;

                // voz defaults to true, so prompts are spoken unless the setting was turned off.
                boolean voz = prefs.getBoolean("voz", true);

                if (voz) {
                    int sn_pause = R.string.sn_pause;
                    String pause = getResources().getString(sn_pause);
                    speaker.speak(pause);
                }
            }
        });
        ImageView ejercicioAnterior = (ImageView) v.findViewById(R.id.left);
        ejercicioAnterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before the fragment is replaced, so the running timer neither
                // draws nor navigates once exercise 06 is back on screen.
                paused = true;
                skipped = true; // SE HA SALTADO
                // REPRODUCIR AUDIO
                boolean voz = prefs.getBoolean("voz", true);
                if (voz) {
                    speaker.speak(prevTitle);
                }
                ExerciseFragment06 previo = new ExerciseFragment06();
                showFragment(previo);
            }
        });

        ImageView ejercicioSiguiente = (ImageView) v.findViewById(R.id.right);
        ejercicioSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true; // SE HA SALTADO

                boolean voz = prefs.getBoolean("voz", true);

                if (voz) {
                    // Speaks this screen's title, which is exercise 07, the same exercise whose
                    // fragment is shown next.
                    speaker.speak(title);
                }
                ExerciseTimerFragment7 proximo = new ExerciseTimerFragment7();
                showFragment(proximo);
            }
        });

        ImageView continuar = (ImageView) v.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean sonidoVoz = prefs.getBoolean("voz", true);

                if (sonidoVoz) {
                    int sn_weiter = R.string.sn_weiter;
                    String continuar = getResources().getString(sn_weiter);
                    speaker.speak(continuar);
                }

                gifView.startAnimation();
                paused = false;
                skipped = false; // NO SE HA SALTADO
                long timeOut = remainingMillis;
                // A new timer replaces the earlier one, which is cancelled first.
                // It starts from the last value a tick saved, not from the full rest.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timeOut, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Apart from continue's cancel, these flags are the only way the
                        // buttons and onPause stop it, taking effect within one 100 ms tick.
                        if (paused || skipped) {
                            cancel();
                        } else {
                            long unSegundo = 1000;
                            // Rounded down to whole seconds: 2999 ms shows 2.
                            long wait = millisUntilFinished / unSegundo;
                            String text = String.valueOf(wait);
                            timerText.setText(text);
                            int decimas = 10;
                            // Remaining time as a percentage of the full rest, because seconds *
                            // 10 is one hundredth of the total milliseconds; with 30 s and 25000
                            // ms left, this gives 25000 / 300 = 83.
                            int progress = (int) (millisUntilFinished / (seconds * decimas));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer's finish, this one plays no beep, speaks no title
                        // and leaves the bar where the last tick set it before going to exercise
                        // 07.
                        if (paused || skipped) return;
                        ExerciseTimerFragment7 ejercicio = new ExerciseTimerFragment7();
                        showFragment(ejercicio);
                    }
                }.start();
            }
        });

        // The first countdown starts as soon as the view is built and runs the full rest.
        countdownTimer = new CountdownTimer(millisUntilFinished, 100) {
            //RECORDAR QUE EL PRIMERO ES EL TIEMPO TOTAL EN MILISEGUNDOS Y EL OTRO TIEMPO DE INTERVALO (100 MILISEGUNDOS)
            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || skipped) {
                    cancel();
                } else {
                    long unSegundo = 1000;
                    long wait = millisUntilFinished / unSegundo;
                    String text = String.valueOf(wait);
                    timerText.setText(text);
                    int decimas = 10;
                    int progress = (int) (millisUntilFinished / (seconds * decimas));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A pause or skip that comes after the last tick still suppresses the beep, the
                // voice and the navigation.
                if (paused || skipped) return;

                // pito also defaults to true.
                boolean sonidoPito = prefs.getBoolean("pito", true);

                if (sonidoPito) {
                    Context ctx = PauseExerciseOne.this.getContext();
                    AlertSound.playAlert(ctx);
                }

                boolean sonidoVoz = prefs.getBoolean("voz", true);

                if (sonidoVoz) {
                    speaker.speak(title);
                }

                // Empties the bar before the fragment is replaced.
                progressBar.setProgress(0);

                ExerciseTimerFragment7 ejercicio = new ExerciseTimerFragment7();
                showFragment(ejercicio);
            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen stops the countdown through the flag, and nothing here restarts it.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the animation restarts here; the countdown resumes only through continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever is in R.id.content_main through the parent fragment manager, and the
     * commit runs asynchronously. commit throws IllegalStateException once state is saved, which
     * happens after onPause, and onPause setting paused keeps timer callbacks from reaching here
     * then.
     */
    public void showFragment(@NonNull Fragment result) {
        int frame = R.id.content_main;
        FragmentTransaction FT = getParentFragmentManager().beginTransaction();
        FT.replace(frame, result);
        FT.commit();
    }
}
