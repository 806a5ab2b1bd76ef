/*
 * Runs one timed exercise step. It shows the step's title and GIF from static fields of M02Act,
 * counts down M02Act.exerciseSeconds, and when the count ends it plays an alert, speaks a cue
 * naming the next exercise and replaces itself with ExercisePauseSecondFragment. The buttons talk
 * to the countdown through shared fields: paused and skipping are only acted on at the timer's
 * next tick, which cancels it, while remainingMillis keeps the last tick's value so that continue
 * can build a fresh timer from there. The arrows set both flags and jump straight to the previous
 * or next pause screen. Spoken cues and the alert follow the "voz" and "pito" preferences, which
 * both default to true.
 */
package app.exercise13;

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

import app.pause3.ExercisePauseFirstFragment;
import app.pause3.ExercisePauseSecondFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent02.M02Act;

/**
 * One screen of a timed exercise sequence. It counts down the number of seconds held in M02Act.exerciseSeconds,
 * then moves on to a pause screen; the two arrows leave early without waiting for the count.
 */
public class ExerciseTimerFragment1 extends Fragment{
    private GifImageView gifImageView;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Title of the next exercise, spoken by the right arrow and when the count ends; here it reads
     * exerciseTitle30, the same field ExerciseTimerFragment2 shows as its own title.
     */
    String voiceNote;
    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    /**
     * Whole seconds parsed from M02Act.exerciseSeconds; serves both as the starting length and as
     * the divisor of the progress value, so it must be nonzero there.
     */
    private int durationSeconds;
    private TtsSpeaker speaker = null;
    /**
     * Read by every tick and by onFinish; setting it does not stop a timer by itself, the next
     * tick does.
     */
    private boolean paused = false; // Estado de pausa
    /**
     * Set only by the two arrows and cleared only by continue, so a tick or finish arriving after
     * the screen is replaced does nothing.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Starts at 0 and only running ticks write it, so a continue pressed before any tick has run
     * starts the new timer from 0.
     */
    private long remainingMillis = 0; // Tiempo restante guardado
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Read once per view creation; later changes to these static fields reach this screen only
        // when the view is built again.
        title = M02Act.exerciseTitle29;
        description = M02Act.exerciseDesc29;
        gifUrl = M02Act.exerciseGif29;
        videoUrl = M02Act.exerciseVideo29;
        voiceNote = M02Act.exerciseTitle30;

        TextView ejertext = root.findViewById(R.id.titulo);
        ejertext .setText(title);

        gifImageView = root.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        // Captured by the info listener as the intent extras, holding the field values as they
        // stand here.
        String t = title;
        String d = description;
        String g = gifUrl;
        String v = videoUrl;

        ImageView ejerimg = root.findViewById(R.id.ejer7);
        ejerimg.setImageResource(R.drawable.ic_tool_8);

// Ajustar el tamaño del ImageView
        ViewGroup.LayoutParams params = ejerimg.getLayoutParams();
        params.height= 100; // Establecer la altura en píxeles

        LinearLayout info = root.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Info stops the count like the pause button but silently; on return onStart
                // restarts only the GIF, so paused stays true until continue is pressed.
                gifImageView.stopAnimation();
                paused = true; // Pausar el temporizador

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", t);
                intent.putExtra("desc", d); // Pasar el texto al siguiente activity
                intent.putExtra("gif", g);
                intent.putExtra("video", v);
                startActivity(intent);
            }
        });

        // Preferences are read at each use with true as the default, so a switch changed elsewhere
        // applies to the next cue.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String durationStr = M02Act.exerciseSeconds;
        // Throws NumberFormatException, ending view creation, when exerciseSeconds is null or not
        // a whole number.
        durationSeconds = Integer.parseInt(durationStr);

        ImageView icontinuar = root.findViewById(R.id.continuar);
        icontinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation();
                // A new timer replaces the old one, which is cancelled below. It starts from
                // remainingMillis, which holds the value of the last tick that ran.
                paused = false;
                skipping = false;
                // Reanudar el temporizador desde el tiempo restante
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping ) {
                            cancel();
                            return;
                        }

                        // Integer division truncates: 29999 ms shows 29, and the final second
                        // shows 0.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));

                        // Remaining time as hundredths of the full length: with durationSeconds 30
                        // the divisor is 300, so 30000 ms gives 100 and 15000 ms gives 50.
                        int value = (int) (millisUntilFinished / (10* durationSeconds));
                        progressBar.setProgress(value);

                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Because a pause only takes hold at a tick, this guard stops a finish
                        // that arrives first from playing the alert and navigating.
                        if (paused || skipping) return;
                        onTimerFinished();
                    }
                }.start();

                boolean voz = preferences.getBoolean("voz", true);
                if (voz) {
                    String msg = getResources().getString(R.string.sn_weiter);
                    speaker.speak(msg);
                }
            }
        });


        ImageView ipausa= root.findViewById(R.id.pausa);
        ipausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag is set; the display keeps the last value, and remainingMillis
                // holds it for continue.
                gifImageView.stopAnimation();
                boolean voz = preferences.getBoolean("voz", true);
                if (voz) {
                    String msg = getResources().getString(R.string.sn_pause);
                    speaker.speak(msg);
                }
                paused = true;
            }
        });

        progressBar = root.findViewById(R.id.progressBar);
        progressBar.setRotation(180); // Invertir la barra de progreso
        timerText = root.findViewById(R.id.timer);
        ImageView left= root.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before navigating because showFragment does not cancel the
                // running timer; its next tick cancels it and its onFinish skips onTimerFinished.
                paused = true;
                skipping = true;
                boolean voz = preferences.getBoolean("voz", true);
                if (voz) {
                    // Speaks the pause cue followed by this exercise's own title, then goes back
                    // to ExercisePauseFirstFragment.
                    String msg = getResources().getString(R.string.pausa);
                    String ejerc= title;
                    speaker.speak(msg + ejerc);

                }
                showFragment(new ExercisePauseFirstFragment());
            }
        });

        ImageView right= root.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Announces the next exercise and opens the same pause screen that onTimerFinished
                // opens.
                paused = true;
                skipping = true;
                boolean voz = preferences.getBoolean("voz", true);
                if (voz) {
                    String msg = getResources().getString(R.string.pausa);
                    String ejerc= voiceNote;
                    speaker.speak(msg + ejerc);

                }
                showFragment(new ExercisePauseSecondFragment());
            }
        });
        // Inicializar el TTS
        speaker = new TtsSpeaker();
        // The listeners read the speaker field when clicked, not when built, so assigning it here,
        // before onCreateView returns, gives them a live speaker.
        speaker.init(getContext()); // Inicializar TTS (el contexto)

        // Iniciar el temporizador
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With durationSeconds 30 this first timer starts from 30000 ms, computed in int
                // arithmetic; each tick checks the flags before touching the views.
                if (paused || skipping) {
                    cancel(); // Detener el temporizador si está pausado o se está saltando
                    return;
                }

                timerText.setText(String.valueOf(millisUntilFinished / 1000));

                // Same hundredths scale as the timer built by continue.
                int value = (int) (millisUntilFinished / (10 * durationSeconds));
                progressBar.setProgress(value);

                remainingMillis = millisUntilFinished; // Actualizar el tiempo restante
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onTimerFinished();
            }
        }.start();

        return root;

    }

    private void onTimerFinished() {
        // Clears the bar, since the last tick can leave a small nonzero value.
        progressBar.setProgress(0);
        boolean pito = preferences.getBoolean("pito", true);
        if (pito) {
            AlertSound.playAlert(getContext());
        }

        boolean voz = preferences.getBoolean("voz", true);
        if (voz) {
            String msg = getResources().getString(R.string.pausa);
            String ejerc= voiceNote;
            speaker.speak(msg + ejerc);

        }
        // Same destination as the right arrow.
        showFragment(new ExercisePauseSecondFragment());
    }
    // Detiene el GIF y pausa el temporizador
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // onStart below leaves this set, so the countdown stays stopped until continue is pressed.
        paused = true;
    }

    // Reanuda la animación del GIF
    @Override
    public void onStart() {
        super.onStart();
        // Also runs on return from the info screen; it affects only the GIF, never the count.
        gifImageView.startAnimation();

    }

    // Detiene la animación del GIF
    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }
    public void showFragment(Fragment fragment) {
        // Replaces whatever occupies R.id.content_main in the parent manager, removing this
        // fragment; commit schedules the change rather than applying it at once.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
