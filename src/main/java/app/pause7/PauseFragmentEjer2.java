/*
 * Shows a rest countdown before the exercise described by WaEnt09's title02, desc02, gifUrl02 and
 * video02 fields, with its GIF, a seconds counter and a progress bar. onCreateView reads the rest
 * length from WaEnt09.restSecs, wires the buttons and starts the first countdown at once. The
 * click listeners and the timer callbacks share only the paused, skipped and remainingMillis
 * fields: pause and info set paused so the running timer cancels itself on its next tick, and
 * continue starts a fresh timer from remainingMillis. When the countdown ends, or an arrow is
 * pressed, replaceFragment swaps in ExerciseTimerAltFragment or ExerciseFirstFragment.
 */
package app.pause7;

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

import app.completion2.ExerciseFirstFragment;
import app.completion2.ExerciseTimerAltFragment;
import app.sound.AlertSound;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09.WaEnt09;

// Fragmento para pausar el ejercicio
public class PauseFragmentEjer2 extends Fragment {

    /**
     * Started in onStart and by continue; stopped in onStop, onPause, by pause and by info.
     */
    private GifImageView gifImageView;
    /**
     * Read from WaEnt09 when the view is built; title is both shown and spoken when the rest ends
     * or the right arrow is pressed.
     */
    String title, description, gifUrl, videoUrl;
    /**
     * Spoken by the left-arrow handler before it switches fragments.
     */
    String previousTitle;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Rest length in whole seconds; also the base of the progress divisor.
     */
    private int seconds;
    /**
     * Created in onCreateView; every spoken cue goes through it and is gated by the "voz"
     * preference, which defaults to on.
     */
    private TtsSpeaker speaker = null;
    private SharedPreferences prefs;
    /**
     * Set by pause, info and onPause; a running timer cancels itself on its next tick and onFinish
     * returns early while it is set. Only continue clears it.
     */
    private boolean paused = false;
    /**
     * Set by both arrows so a timer still running after the swap neither updates views nor
     * replaces the fragment a second time.
     */
    private boolean skipped = false; // Verificar si el temporizador ha sido saltado
    /**
     * Holds whichever timer was started last, so continue can cancel it before starting another.
     */
    private app.timer.CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished seen while running; after a pause at 6400 ms left, continue runs a
     * 6400 ms timer, not the full rest.
     */
    private long remainingMillis = 0; // Tiempo restante en milisegundos

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        previousTitle = WaEnt09.title01;

        title = WaEnt09.title02;
        description = WaEnt09.desc02;
        gifUrl = WaEnt09.gifUrl02;
        videoUrl = WaEnt09.video02;

        TextView textView = view.findViewById(R.id.titulo);
        textView.setText(title);

        gifImageView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifImageView);

        ImageView imageView = view.findViewById(R.id.ejer2);
        imageView.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and replaces its colour with the dark red.
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        // Raw pixels, not dp; set before the view is attached, so the first layout uses it.
        imageView.getLayoutParams().height =100;

        // Snapshots handed to the detail screen as intent extras.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        LinearLayout linearLayoutInfo = view.findViewById(R.id.info);
        linearLayoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // Stops the countdown at its next tick so the rest does not run out while the
                // detail activity is open; the user resumes with continue.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException if restSecs is not an integer string.
        seconds = Integer.parseInt(WaEnt09.restSecs);
        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar empties toward the opposite side as progress drops.
        progressBar.setRotation(180); // Rotar el ProgressBar
        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Example: restSecs "30" gives 30000 ms.
        long millis = seconds * 1000;

        ImageView imgPause = view.findViewById(R.id.pausa);
        imgPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // Only flags the pause; remainingMillis keeps the last value shown.
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String word = getResources().getString(R.string.sn_pause);
                    speaker.speak(word);
                }
            }
        });

        ImageView imgLeft = view.findViewById(R.id.left);
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(previousTitle);
                }
                // Left arrow goes back to ExerciseFirstFragment.
                replaceFragment(new ExerciseFirstFragment());
            }
        });

        ImageView imgRight = view.findViewById(R.id.right);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // Right arrow opens the same ExerciseTimerAltFragment that a finished countdown
                // opens.
                replaceFragment(new ExerciseTimerAltFragment());
            }
        });

        ImageView imgContinuar = view.findViewById(R.id.continuar);
        imgContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("voz", true)) {
                    String word = getResources().getString(R.string.sn_weiter);
                    speaker.speak(word);
                }
                // Resumir temporizador desde el tiempo restante
                gifImageView.startAnimation();
                // Both flags must be cleared before the new timer starts, or its first tick would
                // cancel it.
                paused = false;
                skipped = false;
                // The paused timer may still be scheduled if it has not ticked since the pause, so
                // it is cancelled explicitly.
                if (countdownTimer != null) countdownTimer.cancel();
                // Progress still divides by the original seconds, so the bar continues from where
                // it stopped.
                countdownTimer = new app.timer.CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));// Convierte milisegundos a segundos
                            // Percent of the full rest left: with seconds = 20 the divisor is 200,
                            // so 13000 ms left gives 65.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress); // Hacer que se descremente de 100 a 0
                            remainingMillis = millisUntilFinished; // Actualizar tiempo restante
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        // Unlike the first timer, this one moves on without the alert sound or the
                        // spoken title.
                        replaceFragment(new ExerciseTimerAltFragment());
                    }
                }.start();
            }
        });

        countdownTimer = new app.timer.CountdownTimer(millis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    // Integer division truncates: 13999 ms shows "13".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000)); // Convierte milisegundos a segundos
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress); // Hacer que se descremente de 100 a 0
                    remainingMillis = millisUntilFinished; // Actualizar tiempo restante
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A timer that ends after a pause or skip must not play sounds or replace the
                // fragment.
                if (paused || skipped) return;
                // "pito" controls the alert sound and defaults to on.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // The last tick can leave a small non-zero value, so the bar is emptied here.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseTimerAltFragment());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing restarts the countdown on resume; the user must press continue.
        gifImageView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF; a paused countdown stays paused.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Swaps this fragment out of the content_main container; commit schedules the change rather
     * than applying it at once.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
