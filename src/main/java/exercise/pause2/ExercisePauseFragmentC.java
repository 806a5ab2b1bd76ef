/*
 * Runs the rest countdown before exercise 3 of the PainEnt05 routine: it displays that exercise's
 * title, animated image and an info link, and counts down PainEnt05.restSeconds with a
 * CountdownTimer ticking every 100 ms. Ticks update the label and bar and store
 * remainingTimeInMillis. Any pause source only raises isTimerPaused, so the timer cancels itself
 * on its next tick, and Continue creates a replacement timer from the stored remainder and swaps
 * it into activeTimer. The previous arrow goes to ExerciseTimerAltFragment, and the next arrow or
 * an unpaused finish goes to ExerciseTimerSecondFragment, all through replaceFragment. Voice and
 * alert sound depend on the "voz" and "pito" preferences.
 */
package exercise.pause2;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise4.ExerciseTimerAltFragment;
import app.exercise4.ExerciseTimerSecondFragment;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent05.PainEnt05;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExercisePauseFragmentC extends Fragment {

    /**
     * Queried at each click and at finish rather than cached, so setting changes take effect
     * immediately.
     */
    private SharedPreferences prefs;


    //ejercicio actual
    String anterior;
    /**
     * Despite the comment above, anterior holds exercise 2's title for the previous arrow, and
     * this field holds exercise 3's title.
     */
    String ejercicio;
    String imagenURL;
    String videoDetalle;
    String videoUrl;

    private ProgressBar progressBar;
    private TextView timerText;
    private int totalTimeInSeconds;
    /**
     * Only continue cancels a timer directly. Each tick checks this flag and isNavigating and
     * cancels its own timer, so a pause takes effect on the next tick.
     */
    private boolean isTimerPaused = false;
    /**
     * Raised by the arrows and lowered only by Continue; any tick or finish that sees it does
     * nothing but stop.
     */
    private boolean isNavigating = false;
    /**
     * Refers first to the initial countdown, then to each timer Continue starts, so the previous
     * one can be cancelled.
     */
    private CountdownTimer activeTimer;
    /**
     * Saved by every unpaused tick and 0 before the first one; Continue restarts from this value.
     */
    private long remainingTimeInMillis = 0;
    private TtsSpeaker ejerVoice = null;

    private GifImageView gifImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Static fields pick exercise 3 for display and detail, and exercise 2 only for the
        // previous title.
        anterior = PainEnt05.exerciseTitle2;
        ejercicio = PainEnt05.exerciseTitle3;
        videoDetalle = PainEnt05.exerciseDesc3;
        imagenURL = PainEnt05.exerciseGif3;

        videoUrl = PainEnt05.exerciseVideo3;
        //el texto
        TextView titleTextView = rootView.findViewById(R.id.titulo);
        titleTextView.setText(ejercicio);

        gifImageView=rootView.findViewById(R.id.gifImageView);

        //image
        ImageLoader.with(this)
                .load(imagenURL)
                .into(gifImageView);

        //icono del ejercicio
        ImageView imageView = rootView.findViewById(R.id.ejer3);
        imageView.setImageResource(R.drawable.ic_ejercicios);
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The pixel height is written to the layout params before attachment, so the first layout
        // uses it.
        imageView.getLayoutParams().height = 100;

        //para detalles del ejercicio
        final String tituloLocal = ejercicio;
        final String descLocal = videoDetalle;
        final String gifLocal = imagenURL;
        final String videoLocal =videoUrl;

        LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //pause timer
                gifImageView.stopAnimation();
                // Because only the pause flag is raised, returning from the details screen leaves
                // the countdown stopped until Continue.
                isTimerPaused = true;

                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", tituloLocal);
                i.putExtra("desc", descLocal);
                i.putExtra("gif", gifLocal);
                i.putExtra("video", videoLocal);
                startActivity(i);
            }
        });

        TextView descanceTextView = rootView.findViewById(R.id.textPausa);
        descanceTextView.setText(R.string.preparate);

        //voice
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // NumberFormatException is thrown here if restSeconds is not a whole-number string.
        totalTimeInSeconds = Integer.parseInt(PainEnt05.restSeconds);
        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated so the bar visually drains from the opposite side.
        progressBar.setRotation(180);

        timerText = rootView.findViewById(R.id.timer);

        ejerVoice = new TtsSpeaker();
        ejerVoice.init(getContext());

        // For example, "45" gives 45000 ms; the multiplication happens in int before the result is
        // widened.
        long totalTimeInMillis = totalTimeInSeconds * 1000;

        // Obtén referencias a los botones de pausa, anterior, siguiente y continuar
        ImageView pauseButton = rootView.findViewById(R.id.pausa);
        ImageView previousButton = rootView.findViewById(R.id.left);
        ImageView nextButton = rootView.findViewById(R.id.right);
        ImageView continueButton = rootView.findViewById(R.id.continuar);

        // Agrega un OnClickListener al botón de pausa
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //pause timer
                gifImageView.stopAnimation();
                // No cancel call here: the running timer's next tick notices the flag and cancels
                // itself.
                isTimerPaused = true;
                if (prefs.getBoolean("voz", true)){
                    String voiceText = getResources().getString(R.string.sn_pause);
                    ejerVoice.speak(voiceText);
                }
            }
        });

        // Agrega un OnClickListener al botón anterior
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags first prevents a tick or finish from the old timer from
                // navigating again after this transaction.
                isTimerPaused = true;
                isNavigating = true; // Establecer la bandera de navegación
                if (prefs.getBoolean("voz",
                        true)){
                    ejerVoice.speak(anterior);
                }
                replaceFragment(new ExerciseTimerAltFragment());
            }

        });

        // Agrega un OnClickListener al botón siguiente
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTimerPaused = true;
                isNavigating = true; // Establecer la bandera de navegación
                if (prefs.getBoolean("voz",
                        true)){
                    ejerVoice.speak(ejercicio);
                }
                replaceFragment(new ExerciseTimerSecondFragment());
            }
        });

        // Agrega un OnClickListener al botón continuar
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //voice
                if (prefs.getBoolean("voz", true)){
                    String voiceText = getResources().getString(R.string.sn_weiter);
                    ejerVoice.speak(voiceText);
                }

                //resume gif
                gifImageView.startAnimation();

                // Both flags must be false before start, or the new timer's first tick would stop
                // it.
                isTimerPaused = false;
                isNavigating = false;
                // Reinicia el temporizador desde justo antes de que fuera pausado
                CountdownTimer continueTimer = new CountdownTimer(remainingTimeInMillis, 100) {
                    @Override
                    public void onFinish() {
                        // A resumed countdown skips the alert and the spoken title and simply
                        // moves to the next fragment.
                        if (isTimerPaused || isNavigating) return;
                        replaceFragment(new ExerciseTimerSecondFragment());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (isTimerPaused || isNavigating) { // Verificar si la navegación está activa
                            cancel(); // Detiene el temporizador actual
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // With 45 s the divisor is 450, so 22500 ms left gives 50; the value
                            // falls from 100 to 0.
                            int progress = (int) (millisUntilFinished / (totalTimeInSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingTimeInMillis = millisUntilFinished;
                        }
                    }
                };
                // The earlier timer is cancelled so that two timers never share
                // remainingTimeInMillis or both finish.
                if (activeTimer != null) activeTimer.cancel();
                activeTimer = continueTimer;
                continueTimer.start();
            }
        });

        CountdownTimer countdownTimer = new CountdownTimer(totalTimeInMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isTimerPaused || isNavigating) { // Verificar si la navegación está activa
                    cancel(); // Detiene el temporizador actual
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (totalTimeInSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingTimeInMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A flagged finish is dropped. Otherwise it plays the alert and speaks the title
                // per the preferences, clears the bar and moves on.
                if (isTimerPaused || isNavigating) return;
                if (prefs.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz",
                        true)){
                    ejerVoice.speak(ejercicio);
                }
                progressBar.setProgress(0);
                replaceFragment(new ExerciseTimerSecondFragment());
            }
        };
        // Recorded so that the first Continue can cancel this timer.
        activeTimer = countdownTimer;
        countdownTimer.start();

        return rootView;

    }

    /**
     * Replaces the content of R.id.content_main via the parent manager. The commit runs later, and
     * meanwhile the flags set by callers keep this fragment's timers inactive.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        //pause
        gifImageView.stopAnimation();
        // Leaving pauses the countdown through the flag. onStart only restarts the image, so
        // Continue is needed to resume counting.
        isTimerPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        //resume
        gifImageView.startAnimation();
    }

    /**
     * Matches onStart by stopping the animation whenever the fragment is no longer started.
     */
    @Override
    public void onStop() {
        super.onStop();
        //stop
        gifImageView.stopAnimation();
    }

}
