/*
 * Runs the timed exercise screen for CoolEnt06's slot 11. onCreateView loads the title, GIF and
 * icon, wires the buttons and starts a countdown of exerciseSeconds ticking every 100 ms. The
 * listeners, the lifecycle methods and the timers share the paused and skipping flags. Setting
 * either flag makes the running timer cancel itself on its next tick, and Continue rebuilds a
 * timer from remainingMillis. Anterior moves to PauseExerciseElevenFragment, while Siguiente and
 * an unpaused finish move to PauseExerciseTwelveFragment, with optional spoken cues.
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
import app.exercise.pause19.PauseExerciseElevenFragment;
import app.exercise.pause19.PauseExerciseTwelveFragment;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06;

public class ExerciseFragmentC extends Fragment {


    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences preferences;
    private TtsSpeaker tts = null;
    /**
     * Set by Pause, Info, Anterior, Siguiente and onPause, and cleared only by Continue. The
     * timers check it on every tick and in onFinish.
     */
    private boolean paused = false;
    /**
     * Set by Anterior and Siguiente before they leave the screen, and cleared by Continue.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last running tick, where Continue picks up. Until a tick has run it
     * is 0, so an early Continue builds an empty timer.
     */
    private long remainingMillis = 0;
    /**
     * Total seconds. The progress formula divides by ten times this value.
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

        // Slot 11 supplies this exercise's texts and media. voiceText comes from exerciseTitle12
        // and is spoken after the pausa string.
        title= CoolEnt06.exerciseTitle11;
        description = CoolEnt06.exerciseDesc11;
        gifUrl=CoolEnt06.exerciseGif11;
        videoUrl=CoolEnt06.exerciseVideo11;
        voiceText=CoolEnt06.exerciseTitle12;

        // Conecta los componentes de UI de la vista.
        TextView tituloTextView = rootView.findViewById(R.id.titulo);
        tituloTextView.setText(title);
        gifView = rootView.findViewById(R.id.gifImageView);

        // Usar method de ImageLoader.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Final copies captured by the Info click listener.
        final String titleText = title;
        final String descText = description;
        final String gifText = gifUrl;
        final String videoText = videoUrl;
        ImageView img1 = rootView.findViewById(R.id.ejer11);
        img1.setImageResource(R.drawable.ic_tool_8);
        int newHeightInDp = 100;
        img1.getLayoutParams().height = newHeightInDp;

        // Referencia a la vista que se va a clickear y lleve a la vista de detalle.
        final LinearLayout detalleLayout = rootView.findViewById(R.id.info);
        detalleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going to details pauses the countdown. The user must press Continue after coming
                // back.
                gifView.stopAnimation();
                paused = true;

                // The detail activity expects the extras under titulo, desc, gif and video.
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
        // NumberFormatException is thrown here if exerciseSeconds is not a plain integer.
        durationSeconds = Integer.parseInt(CoolEnt06.exerciseSeconds);

        //Configura Reanudar Contador.
        ImageView continueButton = rootView.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags are cleared before the new timer starts, so its ticks run. Pressing
                // Continue while the timer is running restarts it from the last tick.
                gifView.startAnimation();
                paused = false;
                skipping = false;
                long endTimer = remainingMillis;

                // Each resume starts a separate timer from the saved time; the one before
                // it is cancelled first.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(endTimer, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // A raised flag stops this timer within one 100 ms tick, and
                        // remainingMillis keeps the last value.
                        if (paused || skipping) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining percent. For 40 s with 10000 ms left, 10000 / (40 * 10) =
                            // 25.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A finish after a pause or skip must not trigger another screen change.
                        if (paused || skipping) return;
                        onTimerFinished();
                    }
                }.start();

                // The voz preference defaults to true, so speech plays unless it has been turned
                // off.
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
                // The timer is not cancelled here; the flag set below stops it on the next tick.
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
                // Raising both flags first keeps the old timer from later calling onTimerFinished.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    // Anterior speaks this fragment's own title, unlike Siguiente and the finish,
                    // which speak voiceText.
                    tts.speak(pausa+title);
                }
                // Se agrega la codigo para cargar un fragmento de Clase.
                replaceFragment(new PauseExerciseElevenFragment());
            }
        });

        // Lugar donde se configura Siguiente.
        ImageView skipButton = rootView.findViewById(R.id.right);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same flag ordering as Anterior, so the replaced fragment's timer stays
                // silent.
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    tts.speak(pausa+voiceText);
                }
                replaceFragment(new PauseExerciseTwelveFragment());
            }
        });

        //Rotar progressbar para que se vea de derecha a izquierda.
        progressBar.setRotation(180);

        // Listeners use tts only on click, after onCreateView has returned.
        tts = new TtsSpeaker();
        tts.init(getContext()); // or other Context

        // Full duration in milliseconds, for example 40 s gives 40000 ms.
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
        // The paused flag stops the countdown while the fragment is in the background, so it
        // cannot finish and replace the screen then. onStart restarts only the GIF.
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
        // Set to 0 explicitly because the final tick may leave a small nonzero value.
        progressBar.setProgress(0);
        // Like voz, the pito preference defaults to true.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);
            tts.speak(pausa+voiceText);
        }
        replaceFragment(new PauseExerciseTwelveFragment());
    }

    public void replaceFragment(Fragment  nuevoFragmento) {
        // Replaces the content of content_main in the parent's fragment manager. The commit runs
        // asynchronously and adds no back-stack entry.
        FragmentTransaction transaccion = getParentFragmentManager().beginTransaction();
        transaccion.replace(R.id.content_main, nuevoFragmento);
        transaccion.commit();
    }
}
