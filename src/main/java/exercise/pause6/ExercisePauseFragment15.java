/*
 * Runs the rest countdown before exercise 15 of the WEnt05 routine, showing its title and animated
 * GIF and tinting this step's icon, then moves on to ExerciseTimerFragmentA when the countdown
 * ends. onCreateView loads the exercise data, wires five click handlers and starts a
 * CountdownTimer whose ticks update the seconds text and the progress bar and store the
 * milliseconds left in pausedTimeRemaining. The isPaused and isNavigating flags are shared by
 * every handler and timer callback: setting either one makes the running timer cancel itself on
 * its next tick and makes onFinish do nothing. Continue builds a new timer from
 * pausedTimeRemaining, so pausing and resuming keeps the time that was left.
 */
package exercise.pause6;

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

import app.exercise20.ExerciseTimerFragmentA;
import app.exercise20.StretchTimerFragmentF;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent05.WEnt05;

public class ExercisePauseFragment15 extends Fragment {

    private TextView temporizador;
    /**
     * Rest length in seconds, parsed from WEnt05.restSeconds; it sets the first timer's length and
     * is the base of the progress divisor, so it must be positive.
     */
    private int duracion_secs;
    private GifImageView gifImageView;

    /**
     * Filled from WEnt05 in onCreateView; tituloprevio is only used as the phrase spoken when
     * stepping back.
     */
    String titulo, desc, gif, video, tituloprevio;

    private TtsSpeaker voice_helper = null;
    /**
     * Raised by pause, info, back, next and onPause, and cleared only by continue; each tick
     * checks it and cancels its timer while it is set.
     */
    private boolean isPaused = false;
    /**
     * Set by back and next so that a timer still alive after the fragment is replaced neither
     * touches the views nor navigates again from onFinish.
     */
    private boolean isNavigating = false;
    /**
     * The timer currently driving the display; continue cancels it before installing the resumed
     * one.
     */
    private CountdownTimer countdownTimer;
    private ProgressBar progressBar;
    /**
     * Milliseconds left at the last unpaused tick, 0 before the first tick; continue uses it as
     * the length of the new timer.
     */
    private long pausedTimeRemaining = 0;

    private SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Slot 14 is the previous exercise and slot 15 the one this rest leads into.
        tituloprevio = WEnt05.exerciseTitle14;
        titulo =WEnt05.exerciseTitle15;
        desc = WEnt05.exerciseDesc15;
        gif = WEnt05.exerciseGifUrl15;
        video = WEnt05.exerciseVideoUrl15;

        TextView mTitle =

                rootView.findViewById(R.id.titulo);
        mTitle.setText(titulo);

        gifImageView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(ExercisePauseFragment15.this).load(gif).into(gifImageView);

        ImageView iconEjer =  rootView.findViewById(R.id.ejer15);
        iconEjer.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape but replaces its colour with dark red, marking step 15 in
        // the layout shared by the pause screens.
        iconEjer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Height of 100 in pixels, set on the layout params before the view is first laid out.
        iconEjer.getLayoutParams().height = 100;

        // Final copies let the anonymous listener read the values as they stood when the view was
        // built.
        final String titulofinal = titulo;
        final String descfinal = desc;
        final String giffinal = gif;
        final String videofinal = video;
        LinearLayout rutinactividad = rootView.findViewById(R.id.info);

        // Opening the detail screen pauses the rest the same way the pause button does, so the
        // user resumes it with continue.
        rutinactividad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulofinal);
                intent.putExtra("desc", descfinal);
                intent.putExtra("gif", giffinal);
                intent.putExtra("video", videofinal);
                startActivity(intent);
            }
        });
        TextView textPausa =

                rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // Holds the "voz" switch that gates speech and the "pito" switch that gates the alert
        // sound; both count as on when unset.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // parseInt throws NumberFormatException if restSeconds is not a plain integer.
        duracion_secs = Integer.parseInt(WEnt05.restSeconds);



        progressBar = rootView.findViewById(R.id.progressBar);
        // Turning the bar 180 degrees makes it drain from the opposite end as the rest runs down.
        progressBar.setRotation(180);

        temporizador =

                rootView.findViewById(R.id.timer);

        voice_helper = new TtsSpeaker();
        voice_helper.init(getContext());
        // Multiplied as int, then widened: 30 seconds gives 30000 ms.
        long countdownTime = duracion_secs * 1000;

        ImageView btnpausa = rootView.findViewById(R.id.pausa);
        // Pause only stops the GIF and raises isPaused; the timer cancels itself on its next tick,
        // and pausedTimeRemaining keeps the last value shown.
        btnpausa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifImageView.stopAnimation();
                isPaused = true;
                if (sharedPreferences.getBoolean("voz", true)){
                    voice_helper.speak(getResources().getString(R.string.sn_pause));
                }
            }
        });

        ImageView btnejerant = rootView.findViewById(R.id.left);
        // Both flags are raised before the fragment is replaced, so the running timer stops on its
        // next tick and its onFinish cannot navigate a second time.
        btnejerant.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true;
                if (sharedPreferences.getBoolean("voz", true)){
                    voice_helper.speak(tituloprevio);
                }
                Fragment nextFrag = new StretchTimerFragmentF();
                navigateTo(nextFrag);
            }
        });

        // Skips the rest of the pause: speaks the current exercise title and replaces this
        // fragment with ExerciseTimerFragmentA at once.
        ImageView btnejersig = rootView.findViewById(R.id.right);
        btnejersig.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true;
                if (sharedPreferences.getBoolean("voz", true)){
                    voice_helper.speak(titulo);
                }
                Fragment nextFrag = new ExerciseTimerFragmentA();
                navigateTo(nextFrag);
            }
        });

        ImageView btnavanzar = rootView.findViewById(R.id.continuar);
        // Clears both flags and starts a fresh timer from pausedTimeRemaining, e.g. pausing with
        // 12400 ms left resumes a 12400 ms countdown.
        btnavanzar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (sharedPreferences.getBoolean("voz", true)) {
                    voice_helper.speak(getResources().getString(R.string.sn_weiter));
                }
                gifImageView.startAnimation();
                isPaused = false;
                isNavigating = false;
                // This timer's onFinish goes straight to the exercise, without the alert sound,
                // spoken title or bar reset done by the first timer.
                CountdownTimer countDownTimerResumed = new CountdownTimer(pausedTimeRemaining, 100) {

                    public void onFinish() {
                        if (isPaused || isNavigating) return;
                        navigateTo(new ExerciseTimerFragmentA());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !isNavigating) {
                            // Actualiza la barra de progreso y el temporizador solo si no está en pausa
                            temporizador.setText(String.valueOf(millisUntilFinished / 1000));
                            // Integer share of the full rest on a 0 to 100 scale: with 30 s and
                            // 15000 ms left, 15000 / 300 = 50.
                            int progress = (int) ((millisUntilFinished) / (duracion_secs * 10));
                            progressBar.setProgress(progress);
                            pausedTimeRemaining = millisUntilFinished;
                        } else {
                            cancel(); // Cancela el temporizador si está en pausa
                        }
                    }
                };
                // Stops whichever timer was still running, e.g. when continue is pressed twice, so
                // only the new one keeps ticking.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countDownTimerResumed;
                countDownTimerResumed.start();
            }
        });



        // First countdown over the full rest, started at once; if nothing interrupts it, it plays
        // the alert, speaks the title, empties the bar and moves on.
        countdownTimer = new CountdownTimer(countdownTime, 100) {
            @Override
            public void onFinish() {
                // A finish arriving after a pause or navigation is ignored, so a stale timer never
                // commits a fragment transaction.
                if (isPaused || isNavigating) return;
                if (sharedPreferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (sharedPreferences.getBoolean("voz", true)){
                    voice_helper.speak(titulo);
                }
                progressBar.setProgress(0);
                navigateTo(new ExerciseTimerFragmentA());

            }

            public void onTick(long millisUntilFinished) {
                if (!isPaused && !isNavigating) {
                    // Actualiza la barra de progreso y el temporizador solo si no está en pausa
                    temporizador.setText(String.valueOf(millisUntilFinished / 1000));

                    int progress = (int) ((millisUntilFinished) / (duracion_secs * 10));
                    progressBar.setProgress(progress);
                    // Saved on every tick so continue can restart from this point.
                    pausedTimeRemaining = millisUntilFinished;

                } else {
                    cancel(); // Cancela el temporizador si está en pausa
                }
            }
        }.start();

        return rootView;
    }

    /**
     * Raising isPaused here cancels the countdown on its next tick and keeps onFinish from
     * committing a transaction once the fragment has left the foreground; coming back does not
     * resume it, only continue does.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        isPaused = true;
    }
    /**
     * Restarts the GIF only; a paused countdown stays stopped until continue.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Replaces whatever is in content_main through the parent fragment manager; commit schedules
     * the change rather than applying it immediately, and nothing is added to the back stack.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
