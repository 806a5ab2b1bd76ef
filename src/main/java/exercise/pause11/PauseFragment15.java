/*
 * Shows the rest screen before WEnt09's fifteenth exercise and counts restSeconds down on a
 * truncated seconds readout and a reversed percentage bar. At the end of the first countdown it
 * beeps, speaks the title and opens ExerciseFragment15. The left arrow returns to
 * ExerciseFragment14, and the right arrow opens ExerciseFragment15 at once. Handlers, lifecycle
 * callbacks and timers share the paused and navigating flags: a tick that sees either flag cancels
 * its timer, and onFinish returns early while either is set. Continue clears both flags and starts
 * a new timer from remainingMillis.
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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise29.ExerciseFragment14;
import app.exercise29.ExerciseFragment15;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09.WEnt09;

public class PauseFragment15 extends Fragment {

    /**
     * Truncated whole seconds: 999 ms left shows "0".
     */
    private TextView          timerText;

    private GifImageView      gifView;

    /**
     * Parsed from WEnt09.restSeconds and reused as the base of the progress divisor.
     */
    private int               seconds;

    private TtsSpeaker        voice   = null;
    /**
     * Set by pause, info, both arrows and onPause; only continue clears it. Since it stays set
     * after onStart, backgrounding or opening the detail screen leaves the count stopped until
     * continue is tapped.
     */
    private boolean           paused  = false;
    /**
     * Raised only by the arrows, so any timer outliving the replace stops instead of navigating
     * again.
     */
    private boolean           navigating = false;
    /**
     * The timer now counting, which continue cancels before storing the new one.
     */
    private CountdownTimer countdownTimer;

    /**
     * Written only by running ticks. It is 0 before the first tick, so an early continue builds a
     * timer of zero length.
     */
    private long              remainingMillis = 0;

    private ProgressBar       progressBar;
    private SharedPreferences prefs;

    /**
     * Set once from WEnt09; prevTitle is exercise 14's title, and the others describe exercise 15.
     */
    String prevTitle, title, description, gifUrl, videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // attachToRoot is false; the fragment manager adds the view to the container itself.
        View fragmentView = inflater.inflate(
                R.layout.fragment_clase_ejercicio_pause, container, false);

        /**
         * RECIBIR DETALLES EJERCICIOS
         */

        // Recibir ejercicio anterior
        String n = WEnt09.exerciseTitle14;

        prevTitle = n;

        // Ejercicio actual
        n = WEnt09.exerciseTitle15;
        title = n;

        // Recibir la descripción
        n = WEnt09.exerciseDesc15;
        description = n;

        // Recibir el link de la imagen
        n = WEnt09.exerciseGifUrl15;
        gifUrl = n;

        // Recibir el link del video
        n = WEnt09.exerciseVideoUrl15;
        videoUrl = n;

        /**
         *  VISTAS
         */

        TextView ejercicio = (TextView) fragmentView.findViewById(R.id.titulo);
        ejercicio.setText(title);

        gifView = (GifImageView) fragmentView.findViewById(R.id.gifImageView);
        // Loads the GIF; its animation follows onStart, onStop, onPause and the buttons.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // rojo
        ImageView ejer = fragmentView.findViewById(R.id.ejer15);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN fills the icon's shape with dark red, marking the ejer15 icon.
        ejer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams params = ejer.getLayoutParams();
        // Raw pixels, not dp; applied at the first layout because the view is not yet attached.
        params.height = 100;

        // Copies the info listener reads, fixed at their current values.
        final String tit = title;
        final String desc = description;
        final String gUrl = gifUrl;
        final String vUrl = videoUrl;

        // Ir a la actividad de detalles del ejercicio
        LinearLayout info = (LinearLayout) fragmentView.findViewById(R.id.info);
        // Sets paused before leaving, so the next tick cancels the countdown instead of letting it
        // expire behind the detail screen.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tit);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gUrl);
                intent.putExtra("video", vUrl);
                startActivity(intent);
            }
        });

        TextView pausa = (TextView) fragmentView
                .findViewById(R.id.textPausa);
        pausa.setText(R.string.preparate);

        // Each cue reads its preference when it fires, so a changed setting applies from the next
        // cue.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        /**
         * TIMER *
         */

        // Timer en segundos para pausar
        seconds = Integer.parseInt(WEnt09.restSeconds);

        progressBar = (ProgressBar) fragmentView.findViewById(R.id.progressBar);
        // Rotated so the falling percentage drains from the opposite end.
        progressBar.setRotation(180);

        timerText = (TextView) fragmentView.findViewById(R.id.timer);

        // sonido de audio
        voice = new TtsSpeaker();
        // Set up before any listener or timer can reach speak.
        voice.init(getContext());

        // Int product widened to long: 45 seconds gives 45000 ms.
        long temp = seconds * 1000;

        ImageView imageView = (ImageView) fragmentView
                .findViewById(R.id.pausa);
        // Stops the GIF and sets paused; the timer cancels on its next tick, and remainingMillis
        // holds the last running value.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                // Texto a voz
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }
            }
        });

        // Ejercicio Anterior
        ImageView left = (ImageView) fragmentView.findViewById(R.id.left);
        // Raises both flags before the replace so neither timer navigates afterward. It speaks
        // exercise 14's title and opens ExerciseFragment14.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    voice.speak(prevTitle);
                }
                replaceFragment(new ExerciseFragment14());
            }
        });

        // Siguiente
        ImageView right = (ImageView) fragmentView.findViewById(R.id.right);
        // Skips what is left of the pause, speaking this exercise's title and opening
        // ExerciseFragment15.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    voice.speak(title);
                }
                replaceFragment(new ExerciseFragment15());
            }
        });

        // Boton continuar
        ImageView continuar = (ImageView) fragmentView
                .findViewById(R.id.continuar);
        // Resumes from remainingMillis: paused at 21700 ms, the new timer counts 21700 ms.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Texto a voz
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    voice.speak(text);
                }
                gifView.startAnimation();
                paused = false;
                navigating = false;
                long timeLeft = remainingMillis;
                final CountdownTimer mTimer = new CountdownTimer(timeLeft, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Apart from the next continue, these flags are the only
                        // way to stop it. A tick that sees either flag cancels the timer, and a
                        // cancelled timer never restarts.
                        if (!paused && !navigating){
                            timerText.setText("" + millisUntilFinished / 1000);
                            // The percent left is millis divided by seconds*10; with 45 seconds
                            // the divisor is 450, so 22500 ms gives 50. It needs seconds above
                            // zero.
                            int i = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(i);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A resumed countdown only navigates; it plays no alert and speaks no
                        // title.
                        if (paused || navigating) return;
                        replaceFragment(new ExerciseFragment15());
                    }
                };
                // Cancelling the old timer before reassigning keeps just one ticking.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = mTimer;
                mTimer.start();

            }
        });

        // The first countdown begins as soon as the view exists; its tick logic is the same as the
        // resumed timer's.
        countdownTimer = new CountdownTimer(temp, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating){
                    timerText.setText("" + millisUntilFinished / 1000);
                    int i = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(i);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A set flag means a pause or a navigation already happened, so the timer must not
                // move on.
                if (paused || navigating) return;
                // Sonido de alerta
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                // Texto a voz
                if (prefs.getBoolean("voz", true)) {
                    voice.speak(title);
                }

                // Clears the bar while the replace transaction is still pending.
                progressBar.setProgress(0);

                // Avanzar a la siguiente vista
                replaceFragment(new ExerciseFragment15());

            }
        }.start();

        return fragmentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // With onFinish checking this flag, the timer cannot commit a transaction while the
        // fragment is paused.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Follows onCreateView, so the GIF animates when the screen first shows and whenever it
        // returns.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the fragment in R.id.content_main of the parent manager; commit queues the
     * transaction rather than running it at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }

}
