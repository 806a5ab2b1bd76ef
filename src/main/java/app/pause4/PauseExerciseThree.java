/*
 * Counts down the rest before exercise 09, with 08 as the previous exercise, using data held in
 * static fields of M03Act. onCreateView wires the info, pause, previous, next and continue buttons
 * and starts a CountdownTimer that ticks every 100 ms. Each tick updates the digits, the bar and
 * remainingMillis unless paused or skipped is set, and in that case it cancels itself. The pause,
 * info, previous and next buttons, as well as onPause, only set these flags, and continue clears
 * them and starts a new timer from the saved remainder. When a timer finishes unpaused,
 * ExerciseTimerFragment9 replaces this fragment in R.id.content_main.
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

import app.exercise15.ExerciseTimerFragment8;
import app.exercise15.ExerciseTimerFragment9;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent03.M03Act;

public class PauseExerciseThree extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Whole seconds of rest; it is both the first timer's length and the divisor for the bar's
     * percentage.
     */
    private int seconds;
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    /**
     * True after pause, info, onPause or either skip; false again only after continue.
     */
    private boolean paused = false;
    /**
     * Set only by the previous and next buttons, so onFinish cannot navigate after one of them has
     * already swapped the fragment.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds what the last unpaused tick saw; it is 0 before any tick has run, and continue
     * restarts from this value.
     */
    private long remainingMillis = 0;
    /**
     * Title of exercise 08, spoken by the previous button.
     */
    String prevTitle;
    String title, description, gifUrl, videoUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // 08 is the exercise behind this rest and 09 the one ahead; the title, text, animation and
        // video all belong to 09.
        String title08 = M03Act.title08;
        String title09 = M03Act.title09;

        prevTitle = title08;
        title = title09;

        description = M03Act.desc09;
        gifUrl = M03Act.gif09;
        videoUrl = M03Act.video09;

        TextView titleTextView = (TextView) v.findViewById(R.id.titulo);
        titleTextView.setText(title);

        gifView = (GifImageView) v.findViewById(R.id.gifImageView);
        // The animation is loaded once here; later code only starts and stops it.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejercicio = (ImageView) v.findViewById(R.id.ejer9);
        int color_rojo_dark = R.color.color_rojo_dark;
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        ejercicio.setColorFilter(ContextCompat.getColor(getContext(), color_rojo_dark), PorterDuff.Mode.SRC_IN);
        int ladoCuadrado9 = 100;
        // A height of 100 pixels, since layout params use pixels, not dp.
        ejercicio.getLayoutParams().height = ladoCuadrado9;

        LinearLayout info = (LinearLayout) v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Current field values go to the detail screen as extras titulo, desc, gif and
                // video.
                String title = PauseExerciseThree.this.title;
                String description = PauseExerciseThree.this.description;
                String gifUrl = PauseExerciseThree.this.gifUrl;
                String videoUrl = PauseExerciseThree.this.videoUrl;

                // Opening details stops the countdown on its next tick, and coming back does not
                // restart it.
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                PauseExerciseThree.this.startActivity(intent);
            }
        });

        TextView textoPreparate = (TextView) v.findViewById(R.id.textPausa);
        textoPreparate.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        String secondsRest = M03Act.secondsRest;

        // NumberFormatException if secondsRest is not a plain integer string.
        seconds = Integer.parseInt(secondsRest);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        java.lang.Float value = 180f;
        // The bar shrinks as time runs out, and the half turn makes it shrink toward the other
        // side.
        progressBar.setRotation(value); // GIRA LA BARRA 180 GRADOS
        timerText = (TextView) v.findViewById(R.id.timer);

        // One speaker per view, used by every button and by the finish.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For example, 20 seconds becomes 20000 ms.
        long millisUntilFinished = seconds * 1000;

        ImageView pausar = (ImageView) v.findViewById(R.id.pausa);
        pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // skipped stays false, so continue can carry on from remainingMillis.
                paused = true;

                // voz is read on each press, so a changed setting applies at once; it defaults to
                // true.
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
                // The flags go up before the replace so the running timer stops drawing and will
                // not navigate on its own.
                paused = true;
                skipped = true; // SE HA SALTADO
                // REPRODUCIR AUDIO
                boolean voz = prefs.getBoolean("voz", true);
                if (voz) {
                    speaker.speak(prevTitle);
                }
                ExerciseTimerFragment8 anterior = new ExerciseTimerFragment8();
                showFragment(anterior);
            }
        });

        ImageView ejercicioSiguiente = (ImageView) v.findViewById(R.id.right);
        ejercicioSiguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true; // SE HA SALTADO
                // REPRODUCIR AUDIO
                boolean voz = prefs.getBoolean("voz", true);
                if (voz) {
                    // title is exercise 09, the same one the next fragment shows.
                    speaker.speak(title);
                }
                ExerciseTimerFragment9 proximo = new ExerciseTimerFragment9();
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
                // The earlier timer is cancelled, and a new one carries on.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timeOut, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // These flags are how pause and skip stop it, checked once per 100 ms tick.
                        if (paused || skipped) {
                            cancel();
                        } else {
                            long unSegundo = 1000;
                            // Integer division, so 1500 ms left shows 1.
                            long wait = millisUntilFinished / unSegundo;
                            String text = String.valueOf(wait);
                            timerText.setText(text);
                            int decimas = 10;
                            // For example, 20 s of rest with 10000 ms left gives 10000 / 200 = 50,
                            // half the full 100.
                            int progress = (int) (millisUntilFinished / (seconds * decimas));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This finish skips the beep and the spoken title and leaves the bar
                        // unchanged, then moves to exercise 09.
                        if (paused || skipped) return;
                        ExerciseTimerFragment9 ejercicio = new ExerciseTimerFragment9();
                        showFragment(ejercicio);
                    }
                }.start();
            }
        });

        // Started directly from onCreateView, so the rest runs as soon as the screen appears.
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
                // Covers a pause or skip made between the last tick and the finish.
                if (paused || skipped) return;

                // pito defaults to true, like voz.
                boolean sonidoPito = prefs.getBoolean("pito", true);

                if (sonidoPito) {
                    Context ctx = PauseExerciseThree.this.getContext();
                    AlertSound.playAlert(ctx);
                }

                boolean sonidoVoz = prefs.getBoolean("voz", true);

                if (sonidoVoz) {
                    speaker.speak(title);
                }

                // The bar is set to empty before the next exercise is shown.
                progressBar.setProgress(0);

                ExerciseTimerFragment9 ejercicio = new ExerciseTimerFragment9();
                showFragment(ejercicio);
            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Stops the countdown through the flag when the screen is left, and nothing restarts it on
        // return.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the animation only; the timer needs continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the fragment in R.id.content_main of the parent manager, and the commit runs later.
     * Since commit throws IllegalStateException after state is saved, which follows onPause,
     * setting paused there keeps timer callbacks from calling this then.
     */
    public void showFragment(@NonNull Fragment result) {
        int frame = R.id.content_main;
        FragmentTransaction FT = getParentFragmentManager().beginTransaction();
        FT.replace(frame, result);
        FT.commit();
    }
}
