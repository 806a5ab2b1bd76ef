/*
 * Shows the rest screen before the exercise stored in M01Act's "13" fields, with its title and GIF
 * and a countdown of M01Act.restSeconds in 100 ms steps. Each tick writes the remaining whole
 * seconds, a 0–100 progress value and remainingMillis. At the end of the first countdown it may
 * beep and speak the title, then replace itself with SecondExerciseFragment in content_main. The
 * paused and skipped flags tie the callbacks together: pause, info and onPause stop the timer
 * through them, and continue clears them and starts a fresh timer from remainingMillis. Back goes
 * to FirstExerciseFragment and next to SecondExerciseFragment.
 */
package app.pause2;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.timer2.FirstExerciseFragment;
import exercise.timer2.SecondExerciseFragment;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;

public class ExercisePauseTwoFragment extends Fragment {
    /**
     * Read from M01Act's "13" static fields; previousTitle is the "12" title, spoken only by the
     * back button.
     */
    String title, description, videoUrl, gifUrl, previousTitle;
    private TextView timerText;
    private GifImageView gifView;
    private int pauseSeconds;
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    private ProgressBar progressBar;
    /**
     * Checked at the start of every tick and finish. When either flag is true, the timer cancels
     * itself and the automatic navigation is skipped.
     */
    private boolean paused = false, skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the last tick's remaining time so continue can resume from it. It is 0 until the first
     * tick.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Datos del ejercicio actual
        previousTitle = M01Act.exerciseTitle12;
        title = M01Act.exerciseTitle13;
        description = M01Act.exerciseDesc13;
        gifUrl = M01Act.exerciseGif13;
        videoUrl = M01Act.exerciseVideo13;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Cargar imagen de ejercicio.
        ImageView ejer = view.findViewById(R.id.ejer13);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        ejer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The height is set in pixels on the layout params before layout.
        ejer.getLayoutParams().height = 100;

        //Abrimos detalle del ejercicio.
        final String titulo13 = title;
        final String desc13 = description;
        final String gif13 = gifUrl;
        final String video13 = videoUrl ;
        // Final copies of the exercise data, captured by the anonymous listener below for the
        // intent extras.
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set so the countdown can't end and swap fragments while the detail
                // activity is in front.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo13);
                intent.putExtra("desc", desc13);
                intent.putExtra("gif", gif13);
                intent.putExtra("video", video13);
                startActivity(intent);
            }
        });

        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Text such as "40" gives 40 seconds. Non-integer text makes parseInt throw
        // NumberFormatException.
        pauseSeconds = Integer.parseInt(M01Act.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees makes the shrinking bar empty from the other side.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For example, 40 seconds gives 40000 ms.
        final long pauseMillis = pauseSeconds * 1000;

        /*
         *	PAUSA
         */
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The timer keeps running until its next tick reads the flag and cancels it, at
                // most about 100 ms later.
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
            }
        });

        /*
         *	ATRAS
         */
        ImageView atras = view.findViewById(R.id.left);
        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags go up before the swap so no pending callback can navigate again.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = previousTitle;
                    speaker.speak(text);
                }
                replaceFragment(new FirstExerciseFragment());
            }
        });

        /**
         *	SIGUIENTE O CONTINUAR
         */
        ImageView siguiente = view.findViewById(R.id.right);
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = title;
                    speaker.speak(text);
                }
                // The same target as the automatic finish, reached without waiting.
                replaceFragment(new SecondExerciseFragment());
            }
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
                gifView.startAnimation();
                // Continuar timer
                paused = false;
                skipped = false;
                // A new timer is needed because the paused one has cancelled itself. Cancelling
                // first stops a second countdown from starting if continue is tapped while the
                // first is still running.
                long millis = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Si se pausa o salta, detener
                        if (paused || skipped) {
                            this.cancel();
                            return;
                        }

                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // With 40 seconds and 30000 ms left, 30000 / 400 gives 75, the percentage
                        // of rest still to go.
                        int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                    @Override
                    public void onFinish() {
                        // The resumed finish skips the beep and the spoken title and just moves
                        // on.
                        if (paused || skipped) return;
                        replaceFragment(new SecondExerciseFragment());
                    }
                }.start();
            }
        });

        /*
         * 	Inicio
         */
        countdownTimer = new CountdownTimer(pauseMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Si se pausa o salta, detener
                if (paused || skipped) {
                    this.cancel();
                    return;
                }

                // Seconds are truncated, so 999 ms left shows 0.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // The alert and the voice both play unless their preferences are explicitly false.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String text = title;
                    speaker.speak(text);
                }
                // The bar is emptied explicitly, since the last tick can leave it slightly above
                // zero.
                progressBar.setProgress(0);
                replaceFragment(new SecondExerciseFragment());
            }
        }.start();

        return view;
    }

    //Reemplazar fragment.
    public void replaceFragment(Fragment fragment) {
        // Replaces whatever is in content_main. commit is asynchronous, so the callers' flags are
        // what keep late timer callbacks from acting.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // When the fragment leaves the foreground the countdown stops on its next tick, and
        // continue is needed to resume it.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This resumes the GIF only. It does not restart the countdown.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
}
