/*
 * Shows one timed cooldown exercise whose title, description, GIF, video and length come from
 * static CoolEnt07 fields, and counts it down in 100 ms ticks. Each tick that passes its checks
 * writes the whole seconds left, the progress percent and remainingMillis. When a countdown ends
 * uninterrupted, onTimerFinished beeps and speaks as the preferences allow and swaps in
 * ExercisePauseFragmentOne. Pause, the info screen and onPause only set paused, and continue
 * starts a fresh timer from remainingMillis under a new generation number. The left and right
 * buttons set both flags and replace this fragment at once.
 */
package app.cooldown;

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

import app.pause15.ExercisePauseFragmentOne;
import app.pause15.PauseFragment12;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.CoolEnt07;

/**
 * Cooldown entry 12 of CoolEnt07. It runs one countdown for the exercise, then moves on to a pause
 * screen. A countdown stops only through the paused and skipped flags and the timer generation,
 * which every timer checks on each tick.
 */
public class ExerciseFragment12 extends Fragment {
    /**
     * Exercise length in seconds, parsed from CoolEnt07.exerciseSecs. It sizes the first timer and
     * is the divisor for every progress percent, so it must be positive.
     */
    private int durationSeconds;
    private TextView timerText;
    private ProgressBar progressBar;


    String title;
    String description;
    String gifUrl;
    String videoUrl;


    /**
     * Title of the next CoolEnt07 entry. It is spoken after the pause phrase when the screen moves
     * forward.
     */
    String voiceText;

    /**
     * Created and initialised before the first timer starts, because onTimerFinished and several
     * buttons speak through it.
     */
    private TtsSpeaker speaker = null;

    // Estado
    private boolean paused = false;
    /**
     * Milliseconds left as of the last tick that passed its checks, and continue restarts from
     * this value. It stays 0 until the first such tick, so pressing continue before then starts a
     * timer of 0 ms.
     */
    private long remainingMillis = 0;

    // Salto
    private boolean skipped = false;
    // Only the timer started last may tick on or finish.
    private int timerGeneration = 0;
    private GifImageView gifView;

    // Preferencias
    private SharedPreferences preferences;

    /**
     * Called only from a timer's onFinish after that timer's guard passes. It empties the bar,
     * plays the alert if "pito" is on and announces the next entry if "voz" is on. Both
     * preferences default to on. It then hands the screen to the pause fragment.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String speakText = getResources().getString(R.string.pausa) + voiceText;
            speaker.speak(speakText);
        }

        replaceFragment(new ExercisePauseFragmentOne());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


          // All data is read once from static CoolEnt07 fields. voiceText takes entry 13's title,
          // not this entry's.
          title = CoolEnt07.title12;
          description = CoolEnt07.desc12;
          gifUrl = CoolEnt07.gifUrl12;
          videoUrl = CoolEnt07.video12;
          voiceText = CoolEnt07.title13;

        TextView titleTextView = root.findViewById(R.id.titulo);
        titleTextView.setText(title);

        gifView = root.findViewById(R.id.gifImageView);

        ImageLoader.with(ExerciseFragment12.this)
                .load(gifUrl)
                .into(gifView);

        // Final copies captured by the info listener, so the intent extras carry the values read
        // above.
        final String titleText = title;
        final String descriptionText = description;
        final String gifUrlText = gifUrl;
        final String videoUrlText = videoUrl;




        ImageView exerciseIcon = root.findViewById(R.id.ejer12);
        exerciseIcon.setImageResource(R.drawable.ic_tool_8);
        // Height in raw pixels. It is set before the first layout pass, which picks it up.
        exerciseIcon.getLayoutParams().height = 100;


        LinearLayout infoLayout = root.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Opening the detail screen pauses the countdown. Coming back does not resume it,
                // because onStart restarts only the GIF.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descriptionText);
                intent.putExtra("gif", gifUrlText);
                intent.putExtra("video", videoUrlText);
                startActivity(intent);
            }
        });


        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if exerciseSecs is not a plain decimal
        // integer.
        durationSeconds = Integer.parseInt(CoolEnt07.exerciseSecs);

        ImageView continueButton = root.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // A fresh timer from the saved remainder; any older one stops on its next tick.
                // Both flags are cleared first so it does not stop on its own first tick.
                final int generation = ++timerGeneration;
                CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The check runs before any write, so a timer stopped by pause, skip or a
                        // newer generation never overwrites remainingMillis or the display.
                        if (paused || skipped || generation != timerGeneration) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Gives the percent of the full length still left. For example, with
                        // durationSeconds 30 and 15000 ms left, 15000 / 300 = 50. Integer division
                        // truncates, so 299 ms left gives 0.
                        int progressPercent = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progressPercent);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Repeats the tick test, because the flags or the generation can change
                        // after the last tick ran.
                        if (generation == timerGeneration && !paused && !skipped) {
                            onTimerFinished();
                        }
                    }
                };
                timer.start();

                if (preferences.getBoolean("voz", true)) {
                    String speakText = getResources().getString(R.string.sn_weiter);
                    speaker.speak(speakText);
                }
            }
        });

        // === BOTÓN DE PAUSA ===
        ImageView pauseButton = root.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String speakText = getResources().getString(R.string.sn_pause);
                    speaker.speak(speakText);
                }
                // The timer is not cancelled here. It cancels itself on its next tick, and
                // remainingMillis keeps the last value for continue.
                paused = true;
            }
        });

        // === BOTÓN IZQUIERDA (volver a pausa) ===
        ImageView leftButton = root.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting skipped as well as paused keeps the running timer from ticking on or
                // finishing after the fragment is replaced. Left announces this entry's own title
                // and opens PauseFragment12.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String speakText = getResources().getString(R.string.pausa) + title;
                    speaker.speak(speakText);
                }
                replaceFragment(new PauseFragment12());
            }
        });

        // === BOTÓN DERECHA (ir a siguiente ejercicio) ===
        ImageView rightButton = root.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like left, but announces the next entry and opens
                // ExercisePauseFragmentOne, the same screen a finished countdown opens.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String speakText = getResources().getString(R.string.pausa) + voiceText;
                    speaker.speak(speakText);
                }
                replaceFragment(new ExercisePauseFragmentOne());
            }
        });

        // === BARRA DE PROGRESO Y TIMER ===
        progressBar = root.findViewById(R.id.progressBar);
        // Rotated half a turn so the shrinking percent drains from the opposite end of the bar.
        progressBar.setRotation(180); // Invertir progreso
        timerText = root.findViewById(R.id.timer);

        // === TTS y arranque del temporizador inicial ===
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Captured as 0. The first continue press raises timerGeneration to 1, which stops this
        // timer at its next tick and blocks its onFinish.
        final int initialGeneration = timerGeneration;
        // Starts at once with the full length in 100 ms steps. progressBar, timerText and speaker
        // are assigned above because its ticks and its finish use them.
        CountdownTimer initialTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped || initialGeneration != timerGeneration) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progressPercent = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progressPercent);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (initialGeneration == timerGeneration && !paused && !skipped) {
                    onTimerFinished();
                }
            }
        };
        initialTimer.start();

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen only pauses. The timer stops at its next tick, and the user must
        // press continue to go on.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
        // No se reactiva automáticamente el temporizador aquí
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    // Método de ayuda para reemplazar fragmento
    public void replaceFragment(Fragment fragment) {
        // Replaces whatever is in content_main of the parent manager without adding a back-stack
        // entry. commit applies the change asynchronously.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
