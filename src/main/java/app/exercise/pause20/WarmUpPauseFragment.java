package app.exercise.pause20;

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

import app.exercise35.ExerciseFragmentThree;
import app.exercise35.ExerciseTenFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est02.WaEnt02;

/**
 * Rest screen after exercise 9 of WaEnt02: it shows exercise 10 and counts down the rest seconds, then
 * opens ExerciseTenFragment. Back opens ExerciseFragmentThree.
 */
public class WarmUpPauseFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int durationSeconds;
    private SharedPreferences preferences;
    String previousTitle, title, description, gifUrl, videoUrl;
    private TtsSpeaker ttsSpeaker= null;
    private boolean isPaused = false;
    /**
     * Set by the arrow buttons. A running timer sees it on its next tick and cancels itself
     * instead of updating views that are being replaced.
     */
    private boolean isNavigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Last countdown value recorded while running, and the continue button restarts from it. It
     * stays 0 until the first tick.
     */
    private long remainingTime = 0;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        previousTitle = WaEnt02.title09;
        title = WaEnt02.title10;
        description = WaEnt02.desc10;
        gifUrl = WaEnt02.gifUrl10;
        videoUrl = WaEnt02.videoUrl10;
        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);
        ImageView ejercicio = view.findViewById(R.id.ejer10);
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        ejercicio.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = ejercicio.getLayoutParams();
        params.height = 100;
        // Copied into locals so the anonymous listener can capture them. They shadow the fields
        // and keep the values read at this point.
        String tituloEjercicio = title;
        String description = this.description;
        String gifUrl = this.gifUrl;
        String videoUrl = this.videoUrl;
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown cancels at its next tick while the detail screen is open. Only the
                // continue button starts it again.
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tituloEjercicio);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });

        TextView loadingText = view.findViewById(R.id.textPausa);
        loadingText.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if restSecs is not a plain integer.
        durationSeconds = Integer.parseInt(WaEnt02.restSecs);

        progressBar = view.findViewById(R.id.progressBar);
        // Turned half a turn so the bar drains toward the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        ttsSpeaker = new TtsSpeaker();
        ttsSpeaker.init(getContext());
        long durationMillis = durationSeconds * 1000;

        // Acción del botón de pausa
        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                isPaused = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    ttsSpeaker.speak(text);
                }
            }
        });
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean ("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    ttsSpeaker.speak(text);
                }
                gifView.startAnimation();
                isPaused = false;
                isNavigating = false;

                // Each press starts a new timer from remainingTime. When it finishes it only
                // navigates, with no beep, speech or progress reset.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Buttons set only flags, so the timer cancels itself here when paused
                        // or navigating.
                        if (!isPaused && !isNavigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percentage of the full rest. With durationSeconds = 20 the divisor
                            // is 200, so 20000 ms left gives 100 and 5000 ms gives 25.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingTime = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (isPaused || isNavigating) return;
                        navigateTo(new ExerciseTenFragment());
                    }
                }.start();
            }
        });
        // Acción del botón de flecha izquierda
        ImageView leftArrow = view.findViewById(R.id.left);
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                // Stops timer updates before the fragment is replaced.
                isNavigating = true;
                if (preferences.getBoolean("voz", true)) {
                    ttsSpeaker.speak(previousTitle);
                }
                navigateTo(new ExerciseFragmentThree());
            }
        });

        // Acción del botón de flecha derecha
        ImageView rightArrow = view.findViewById(R.id.right);
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true;
                if (preferences.getBoolean("voz", true)) {
                    // Announces the exercise being opened, which this screen's title names.
                    ttsSpeaker.speak(title);
                }

                navigateTo(new ExerciseTenFragment());
            }
        });

        // Iniciar el temporizador
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks every 100 ms. Once a flag is set the timer cancels instead of drawing, and
                // remainingTime keeps the last running value.
                if (!isPaused && !isNavigating) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingTime = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (isPaused || isNavigating) return;
                // Both "pito" and "voz" count as on when never set.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    ttsSpeaker.speak(title);
                }
                // Empties the bar explicitly rather than relying on the last tick's value.
                progressBar.setProgress(0);
                navigateTo(new ExerciseTenFragment());
            }
        }.start();
        return view;
    }

    // Detiene el GIF y el temporizador
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Only the flag is set here. The running countdown cancels itself at its next tick, and
        // nothing here restarts it.
        isPaused = true;
    }

    // Reanuda el GIF
    @Override
    public void onStart() {
        // isPaused is left as it is, so a stopped countdown still needs the continue button.
        super.onStart();
        gifView.startAnimation();
    }

    // Detiene el GIF
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Every caller passes a new fragment instance, so the target builds its own views and timer.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
