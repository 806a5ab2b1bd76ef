/*
 * Drives a pause screen for one exercise, taking its title, description, GIF and video from static
 * WaEnt09 fields and its length in seconds from WaEnt09.restSecs. onCreateView binds each control
 * and starts a 100 ms CountdownTimer whose ticks set timerText, progressBar and remainingMillis.
 * State is shared through the paused and navigating flags, which the buttons and onPause set and
 * every tick checks, cancelling its timer when either is true. Continue alone clears them and
 * builds a new timer from remainingMillis; a timer that ends with both flags clear calls
 * showFragment to open ExerciseTimerFragmentOne.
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

import app.completion2.ExerciseTimerFragmentOne;
import app.completion2.WarmUpExerciseFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09.WaEnt09;

public class ExerciseSevenPauseFragment extends Fragment {

    /**
     * Exercise data copied from WaEnt09 in onCreateView; previousTitle is only used as the spoken
     * cue for the left button.
     */
    String title, description, gifUrl, videoUrl, previousTitle;
    private GifImageView gifView ;
    private ProgressBar progressBar;
    private TextView timerText;
    private int pauseSeconds;

    /**
     * Only continue cancels a timer directly. Each tick reads paused and navigating and cancels
     * itself when either is set, so a stop takes hold within one 100 ms tick.
     */
    private boolean paused = false;
    /**
     * Raised by the left and right buttons right before they swap screens, so the old timer stops
     * on its next tick and its onFinish does not swap again. Only continue lowers it.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    private SharedPreferences preferences;

    /**
     * Time left in ms as of the last tick that ran unpaused, and the starting point for continue;
     * it is 0 until a tick has run.
     */
    private long remainingMillis = 0;
    /**
     * Left null by the constructor and built in onCreateView, so it exists only once the view has
     * been created.
     */
    private TtsSpeaker speaker;


    public ExerciseSevenPauseFragment() {
        speaker = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // This screen shows entry 07 with entry 06 as the previous one; WaEnt09 has to hold them
        // before the view is built.
        previousTitle = WaEnt09.title06;
        title = WaEnt09.title07;
        description = WaEnt09.desc07;
        gifUrl = WaEnt09.gifUrl07;
        videoUrl = WaEnt09.video07;

        //Set tittle
        TextView txtTitulo = (TextView) v.findViewById(R.id.titulo);
        txtTitulo.setText(title);

        // Cargar GIF
        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView img = v.findViewById(R.id.ejer7);
        img.setImageResource(R.drawable.ic_ejercicios);
        img.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        img.getLayoutParams().height = 100;

        String titulo = title, desc = description, gif = gifUrl, video = videoUrl;
        LinearLayout info = (LinearLayout) v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The detail screen is opened with the count paused, so the timer cancels on its
                // next tick instead of moving on while the detail screen is open.
                paused = true;

                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titulo);
                i.putExtra("desc", desc);
                i.putExtra("gif", gif);
                i.putExtra("video", video);
                startActivity(i);
            }
        });

        TextView txtPausa = (TextView) v.findViewById(R.id.textPausa);
        txtPausa.setText(R.string.preparate);

        // CLASES DE CONEXIÓN A ELEMENTOS DEL LAYOUT
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if restSecs is not a plain integer string.
        pauseSeconds = Integer.parseInt(WaEnt09.restSecs);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // A 180 degree turn makes the bar empty from the other end as the percentage drops.
        progressBar.setRotation(180);
        timerText = (TextView) v.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        long pauseMillis = pauseSeconds * 1000;

        ImageView btnPausa = (ImageView) v.findViewById(R.id.pausa);
        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String s_pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(s_pause);
                }
            }
        });

        ImageView btnLeft = (ImageView) v.findViewById(R.id.left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags before the jump stops the running timer on its next tick and
                // makes its onFinish return, so only this move to WarmUpExerciseFragmentC replaces
                // the screen.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(previousTitle);
                }
                showFragment(new WarmUpExerciseFragmentC());
            }
        });

        ImageView btnRight = (ImageView) v.findViewById(R.id.right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                showFragment(new ExerciseTimerFragmentOne());
            }
        });

        ImageView btnContinuar = (ImageView) v.findViewById(R.id.continuar);
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String s_continuar = getResources().getString(R.string.sn_weiter);
                    speaker.speak(s_continuar);
                }
                gifView.startAnimation();
                // The flags must be cleared before the new timer starts, or its first tick would
                // cancel it.
                paused = false;
                navigating = false;

                // Reanuda la cuenta desde el tiempo restante
                long startMillis = remainingMillis;

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Example: pauseSeconds 20 and 5000 ms left gives 5000 / 200 = 25
                            // percent on the bar and 5 on the text.
                            int porcentaje = (int) (millisUntilFinished / (pauseSeconds * 10));
                            progressBar.setProgress(porcentaje);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        showFragment(new ExerciseTimerFragmentOne());
                    }
                }.start();
            }
        });

        countdownTimer = new CountdownTimer(pauseMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int porcentaje = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(porcentaje);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A pause or jump that lands after the final tick still stops the alert, speech
                // and navigation here.
                if (paused || navigating) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragmentOne());
            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        // Leaving the screen pauses the count; onStart restarts only the GIF, so counting waits
        // for continue.
        super.onPause();
        gifView.stopAnimation();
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

    /**
     * Puts the given fragment in content_main of the parent fragment manager, replacing what is
     * there; commit() queues the change rather than running it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
