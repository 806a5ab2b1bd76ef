/*
 * Shows the rest screen before the exercise stored in M01Act's "14" fields, showing its title and
 * GIF while counting down the rest time from M01Act.restSeconds in 100 ms ticks. The text counter
 * and a rotated progress bar are updated on every tick, and the last remaining time is kept in
 * remainingMillis. When the countdown runs out, it can play an alert and speak the title before
 * replacing itself with ThirdExerciseFragment. The pause button, info panel and onPause set paused
 * so the live timer cancels itself, and continue starts a new timer from the saved remainder. Back
 * leads to SecondExerciseFragment and next to ThirdExerciseFragment, and both set the flags first.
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

import exercise.timer2.SecondExerciseFragment;
import exercise.timer2.ThirdExerciseFragment;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;

public class ExercisePauseThreeFragment extends Fragment {
    /**
     * Copied from M01Act's static "14" fields in onCreateView; previousTitle holds the "13" title
     * and is used only as the back button's spoken text.
     */
    String title, description, videoUrl, gifUrl, previousTitle;
    private TextView timerText;
    private GifImageView gifView;
    private int pauseSeconds;
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    private ProgressBar progressBar;
    /**
     * Shared by all callbacks: once either flag is true, ticks cancel their timer and finish
     * callbacks do nothing.
     */
    private boolean paused = false, skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated on each tick and read by continue, which restarts the countdown from here. It is 0
     * before the first tick.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Datos del ejercicio actual
        previousTitle = M01Act.exerciseTitle13;
        title = M01Act.exerciseTitle14;
        description = M01Act.exerciseDesc14;
        gifUrl = M01Act.exerciseGif14;
        videoUrl = M01Act.exerciseVideo14;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Cargar imagen de ejercicio.
        ImageView ejer = view.findViewById(R.id.ejer14);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        ejer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Pixel height written into the existing layout params before the first layout.
        ejer.getLayoutParams().height = 100;

        //Abrimos detalle del ejercicio.
        final String titulo14 = title;
        final String desc14 = description;
        final String gif14 = gifUrl;
        final String video14 = videoUrl ;
        // The final locals above let the anonymous listener capture the values read at creation
        // time.
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing before opening the detail activity keeps the countdown from navigating
                // away in the background. Continue restarts it.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo14);
                intent.putExtra("desc", desc14);
                intent.putExtra("gif", gif14);
                intent.putExtra("video", video14);
                startActivity(intent);
            }
        });

        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt turns text such as "20" into 20 seconds and throws NumberFormatException on
        // anything that isn't a plain integer.
        pauseSeconds = Integer.parseInt(M01Act.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // The half-turn makes the bar drain from the opposite end as its value drops.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For example, 20 seconds becomes 20000 ms for the initial countdown.
        final long pauseMillis = pauseSeconds * 1000;

        /*
         *	PAUSA
         */
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only the flag changes. The timer notices it on its next 100 ms tick and cancels
                // itself, so remainingMillis keeps the last shown value.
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
                // Setting both flags first makes any later tick or finish callback bail out
                // instead of replacing the fragment again.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = previousTitle;
                    speaker.speak(text);
                }
                replaceFragment(new SecondExerciseFragment());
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
                // This is the same destination the automatic finish uses.
                replaceFragment(new ThirdExerciseFragment());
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
                // Continue always cancels the current timer before starting one from
                // remainingMillis. Without that, tapping it while the countdown runs would leave
                // two timers updating the same views.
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
                        // Remaining time as a share of the full pause out of 100. With 20 seconds
                        // and 5000 ms left, 5000 / 200 gives 25.
                        int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                    @Override
                    public void onFinish() {
                        // The resumed countdown goes straight to the next exercise, with no alert
                        // or spoken title.
                        if (paused || skipped) return;
                        replaceFragment(new ThirdExerciseFragment());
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

                // Whole seconds are shown by truncating, so 1999 ms left shows as 1.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // Both the pito and voz settings default to true when missing.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String text = title;
                    speaker.speak(text);
                }
                // The bar is cleared explicitly, since the final tick can leave it above zero.
                progressBar.setProgress(0);
                replaceFragment(new ThirdExerciseFragment());
            }
        }.start();

        return view;
    }

    //Reemplazar fragment.
    public void replaceFragment(Fragment fragment) {
        // commit only schedules the replacement, so callbacks may still fire before it runs. The
        // flags set by callers cover that gap.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Backgrounding acts like the pause button: the countdown halts on its next tick until
        // continue is tapped.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This restarts the GIF only. A paused countdown stays paused.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
}
