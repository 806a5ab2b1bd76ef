/*
 * Runs one timed exercise screen. onCreateView fills the title, GIF and icon from CoolEnt06
 * fields, wires the buttons, and starts a countdown whose length is CoolEnt06.exerciseSeconds.
 * Timers and listeners share the paused and skipping flags. Pause, Info and onPause only set a
 * flag, and the running timer then cancels itself on its next tick. Continue cancels that timer
 * and builds a new one from remainingMillis. When the countdown ends unpaused, or Siguiente is
 * pressed, optional speech plays and ExercisePauseFragment2 replaces this fragment in
 * content_main.
 */
package exercise3;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise.pause19.ExercisePauseFragment2;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06;

public class ExerciseFragmentA extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences preferences;
    private TtsSpeaker tts = null;
    /**
     * Set by Pause, Anterior, Info, Siguiente and onPause, and cleared only by Continue. Every
     * timer reads it on each tick and in onFinish.
     */
    private boolean paused = false;
    /**
     * Set only by Siguiente and cleared by Continue. Together with paused, it stops the old timer
     * once the screen is being replaced.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last running tick, and the point where Continue restarts. It
     * stays 0 until a tick has run, so a Continue pressed before that builds a timer with no time
     * left.
     */
    private long remainingMillis = 0;
    /**
     * Total length in seconds. It is also the base of the divisor that turns milliseconds left
     * into a progress value.
     */
    private int durationSeconds;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String voiceText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Texts and media come from CoolEnt06's slot 01. voiceText is taken from exerciseTitle02
        // and is spoken after the pausa string.
        title = CoolEnt06.exerciseTitle01;
        description = CoolEnt06.exerciseDesc01;
        gifUrl = CoolEnt06.exerciseGif01;
        videoUrl = CoolEnt06.exerciseVideo01;
        voiceText = CoolEnt06.exerciseTitle02;

        // Conecta los componentes de UI de la vista.
        TextView tituloTextView = rootView.findViewById(R.id.titulo);
        tituloTextView.setText(title);
        gifView = rootView.findViewById(R.id.gifImageView);

        // Usar method de ImageLoader.
        ImageLoader.with(this).load(gifUrl).into(gifView);


        // Final copies so the anonymous click listener below can capture them.
        final String titleText = title;
        final String descText = description;
        final String gifText = gifUrl;
        final String videoText = videoUrl;
        ImageView img1 = rootView.findViewById(R.id.ejer1);
        img1.setImageResource(R.drawable.ic_tool_8);
        int newHeightInDp = 100;
        img1.getLayoutParams().height = newHeightInDp;
        img1.getLayoutParams().height = newHeightInDp;


        // Referencia a la vista que se va a clickear y lleve a la vista de detalle.
        final LinearLayout detalleLayout = rootView.findViewById(R.id.info);
        detalleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the detail screen pauses the countdown: the running timer cancels itself
                // on its next tick, and after returning the user must press Continue.
                gifView.stopAnimation();
                paused = true;
                
                // The detail activity receives the four strings under the keys titulo, desc, gif
                // and video, so it must read those exact keys.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descText);
                intent.putExtra("gif", gifText);
                intent.putExtra("video", videoText);
                startActivity(intent);
            }
        });

        // Lugar donde se configura el Temporizador.
        timerText = rootView.findViewById(R.id.timer);
        progressBar = rootView.findViewById(R.id.progressBar);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException if exerciseSeconds is not a plain integer,
        // which aborts view creation.
        durationSeconds = Integer.parseInt(CoolEnt06.exerciseSeconds);


        //Configura Reanudar Contador.
        ImageView continueButton = rootView.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are cleared before the new timer is built, so its first tick is not
                // cancelled at once. Pressing Continue while the timer is already running also
                // restarts it from the last recorded tick.
                gifView.startAnimation();
                paused = false;
                skipping = false;

                //actualiza el tiempo que ser√° pasado al contador.
                long endTimer = remainingMillis;

                // A new timer is built from the time left, because the previous one cancelled
                // itself when it saw the flag, or is cancelled here.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(endTimer, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Checking the flags here makes pausing lazy. The timer stops within one
                        // 100 ms interval after a flag is set, and remainingMillis keeps the last
                        // running value.
                        if (paused || skipping) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of the total still left. For 30 s with 15000 ms left, 15000
                            // / (30 * 10) = 50; at the start the value is 100.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A timer that runs out while paused or skipped must not advance the
                        // screen, otherwise Siguiente followed by a finish would replace the
                        // fragment twice.
                        if (paused || skipping) return;
                        onTimerFinished();
                    }
                }.start();

                // The voz preference defaults to true, so speech is on unless it has been stored
                // as false.
                if (preferences.getBoolean("voz", true)) {
                    String quieroContinuar = getResources().getString(R.string.sn_weiter);
                    tts.speak(quieroContinuar);
                }
            }
        });

        // Lugar donde se configura la Pausa.
        ImageView pauseButton = rootView.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause does not cancel the timer. The flag set below is enough, because the next
                // tick cancels it.
                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String pausado = getResources().getString(R.string.sn_pause);
                    tts.speak(pausado);
                }

                paused = true;
            }
        });

        // Lugar donde se configura Anterior.
        ImageView backButton = rootView.findViewById(R.id.left);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anterior here does the same as Pause: it stops the GIF, speaks sn_pause and sets
                // paused, without changing screens.
                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String pausado = getResources().getString(R.string.sn_pause);
                    tts.speak(pausado);
                }

                paused = true;
            }
        });

        // Lugar donde se configura Siguiente.
        ImageView skipButton = rootView.findViewById(R.id.right);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags are set before the replacement so the old timer cancels itself and its
                // onFinish cannot trigger a second replacement.
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    tts.speak(pausa+voiceText);
                }

                // Se agrega la codigo para cargar un fragmento de Clase.
                replaceFragment(new ExercisePauseFragment2());
            }
        });

        //Rotar progressbar para que se vea de derecha a izquierda.
        progressBar.setRotation(180);

        // The listeners above read tts only when clicked, which happens after onCreateView
        // returns, so creating it here is early enough.
        tts = new TtsSpeaker();
        tts.init(getContext()); // or other Context

        // The first countdown spans the full duration, ticking every 100 ms. For example, 30 s
        // gives 30000 ms.
        long endTime = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(endTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onTimerFinished();
            }
        }.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting paused stops the countdown when the fragment leaves the foreground, so it cannot
        // finish and commit a fragment change in the background. onStart restarts only the GIF, so
        // the timer stays stopped until Continue.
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

    private void onTimerFinished() {
        // Progress is forced to 0 because the last tick may have left a small value above it.
        progressBar.setProgress(0);
        // Like voz, the pito preference defaults to true.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);
            tts.speak(pausa+voiceText);
        }
        // Se agrega la codigo para cargar un fragmento.
        replaceFragment(new ExercisePauseFragment2());
    }

    public void replaceFragment(Fragment  nuevoFragmento) {
        // Replaces whatever fills content_main in the parent's fragment manager. commit schedules
        // the change rather than applying it at once, and no back-stack entry is added.
        FragmentTransaction transaccion = getParentFragmentManager().beginTransaction();
        transaccion.replace(R.id.content_main, nuevoFragmento);
        transaccion.commit();
    }

}
