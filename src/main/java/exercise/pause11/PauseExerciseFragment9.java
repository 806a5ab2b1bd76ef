/*
 * Runs the rest countdown shown before the ninth exercise, using the ninth exercise's details and
 * the shared rest length from WEnt09. A 100 ms countdown drives a seconds label and a reversed
 * progress bar. When it reaches zero it plays an optional beep and spoken title, then moves on to
 * ExerciseTimerFragment. The buttons and onPause stop the timer only through the paused and
 * skipped flags, which each tick checks. The continue button cancels the kept timer and starts a
 * new one from the last remaining time.
 */
package exercise.pause11;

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

import app.exercise29.ExerciseFragmentEight;
import app.exercise29.ExerciseTimerFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import com.bumptech.glide.Glide;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09.WEnt09;

public class PauseExerciseFragment9 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Set by pause, info, either skip button and onPause, and cleared only by continue.
     */
    private boolean paused = false;
    /**
     * Set only when the user skips back or forward, so a finished countdown cannot navigate again.
     */
    private boolean skipped = false;
    /**
     * Keeps the running timer so that continue can cancel it and store its replacement here.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated on every unpaused tick and used as the start value when continuing. It stays 0 until
     * the first tick.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;
    private SharedPreferences preferences;
    private TtsSpeaker voiceHelper = null;
    /**
     * Whole seconds of rest, reused as the divisor scale in the progress calculation.
     */
    private int pauseSeconds;

    String previousTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // obtengo los datos necesarios

        this.previousTitle = WEnt09.exerciseTitle08;
        // previousTitle is read from the eighth slot for the back announcement, and the rest from
        // the ninth slot.
        this.title = WEnt09.exerciseTitle09;
        this.description = WEnt09.exerciseDesc09;
        this.gifUrl = WEnt09.exerciseGifUrl09;
        this.videoUrl = WEnt09.exerciseVideoUrl09;

        TextView t = view.findViewById(R.id.titulo);
        t.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        Glide.with(this).load(gifUrl).into(gifView);

        ImageView icon = view.findViewById(R.id.ejer9);
        icon.setImageResource(R.drawable.ic_ejercicios);
        icon.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        icon.getLayoutParams().height = 100;

        // Captured by the info listener so the detail activity gets the exercise data read at
        // creation.
        final String exerciseTitle = title;
        final String exerciseDesc = description;
        final String exerciseGifUrl = gifUrl;
        final String exerciseVideoUrl = videoUrl;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The countdown stays halted after the detail screen closes, because only continue
                // clears paused.
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", exerciseTitle);
                intent.putExtra("desc",exerciseDesc);
                intent.putExtra("gif",exerciseGifUrl);
                intent.putExtra("video",exerciseVideoUrl);
                startActivity(intent);
            }
        });

        // fin obtengo los datos necesarios

        TextView textPause = view.findViewById(R.id.textPausa);
        textPause.setText(R.string.preparate);

        // clase para obtener la configuración del storage
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // A non-numeric restSeconds makes Integer.parseInt throw NumberFormatException here.
        this.pauseSeconds = Integer.parseInt(WEnt09.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Turns the bar around so the shrinking progress drains from the other end.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // speaker
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(getContext());

        // el tiempo de descanso total
        long pauseMilliSeconds = this.pauseSeconds * 1000;

        // botón de pausar desde el timer
        ImageView pausar = view.findViewById(R.id.pausa);
        pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                // Speech defaults to on when "voz" has never been stored.
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(text);
                }
            }
        });

        // botón para el ejercicio anterior
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                // Marking the skip also stops the old timer's onFinish from replacing the new
                // screen.
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    voiceHelper.speak(previousTitle);
                }

                // Back returns to the eighth exercise screen.
                replaceFragment(new ExerciseFragmentEight());
            }
        });

        // botón para el ejercicio siguiente
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    voiceHelper.speak(title);
                }

                // Forward skips the rest and goes to the same screen that a completed countdown
                // opens.
                replaceFragment(new ExerciseTimerFragment());
            }
        });

        // botón para continuar después de hacer pause
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Continue also works while the timer is running: it cancels the kept timer and
                // resumes from remainingMillis.
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    voiceHelper.speak(text);
                }

                // A new countdown is needed, and the kept old one is cancelled.
                gifView.startAnimation();
                paused = false;
                skipped = false;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished)
                    {
                        if( (!paused) && (!skipped) ) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            int i = (int) (millisUntilFinished / (pauseSeconds*10) );
                            progressBar.setProgress(i);

                            // guardar los segundos restantes.
                            remainingMillis = millisUntilFinished;

                        } else {
                            // salir del loop
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This replacement timer goes to the next screen silently, with no beep,
                        // title or bar reset.
                        if (paused || skipped) return;
                        // siguiente fragment
                        replaceFragment(new ExerciseTimerFragment());
                    }
                }.start();
            }
        });

        /// timer
        countdownTimer = new CountdownTimer(pauseMilliSeconds, 100) {
            // Starts right away with the full rest length and ticks every 100 ms.
            @Override
            public void onTick(long millisUntilFinished) {

                // Each tick checks the flags, so stopping never waits longer than one interval.
                if( (!paused) && (!skipped) )
                {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // The bar shows the percentage of rest left. For example, pauseSeconds 20 and
                    // 8000 ms left give 8000 / 200 = 40, and the label reads 8.
                    int i = (int) (millisUntilFinished / (pauseSeconds*10) );
                    progressBar.setProgress(i);

                    // guardar los segundos restantes.
                    remainingMillis = millisUntilFinished;

                } else {
                    // remainingMillis keeps the last unpaused value, ready for continue.
                    cancel();
                }

            }

            @Override
            public void onFinish() {
                // Blocks the beep and the screen change when the rest ended after a pause or skip.
                if (paused || skipped) return;

                // sonido de alerta
                if(preferences.getBoolean("pito", true)) {
                    // Beeps unless "pito" has been saved as false.
                    AlertSound.playAlert(getContext());
                }

                // texto de alerta
                if (preferences.getBoolean("voz", true)) {
                    voiceHelper.speak(title);
                }

                // Zeroes the bar, since the last tick may have left it slightly above zero.
                progressBar.setProgress(0);

                replaceFragment(new ExerciseTimerFragment());
            }
        }.start();

        /// Fin pause view

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();

        // Going to the background halts the countdown, while onStart restarts only the animation.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();

        gifView.stopAnimation();
    }

    /// Reemplaza los fragmentos para avanzar los ejerccios
    public void replaceFragment(Fragment someFragment) {

        // The fragment swaps itself out in the host's R.id.content_main container through the
        // parent manager.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment); // give your fragment container id in first parameter
        // The transaction runs asynchronously after commit, not inside this call.
        transaction.commit();
    }

}
