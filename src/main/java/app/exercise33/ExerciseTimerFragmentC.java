/*
 * Runs one timed exercise screen. It shows the Ex06 entry from PainEnt03, counts down
 * PainEnt03.exerciseSecs seconds into a text view and a progress bar, then plays an alert,
 * announces the Ex07 title and swaps in ExercisePauseFragment7. The fields paused and skipped
 * steer every countdown callback. The info, pause and arrow buttons and onPause set them, which
 * makes the running CountdownTimer cancel itself on its next tick. remainingMillis keeps the last
 * time seen, so the continue button can start a fresh timer from there. The left and right arrows
 * leave early for PauseFragmentThree or ExercisePauseFragment7.
 */
package app.exercise33;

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

import app.pause13.ExercisePauseFragment7;
import app.pause13.PauseFragmentThree;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent03.PainEnt03;

public class ExerciseTimerFragmentC extends Fragment
{

    /**
     * Second argument for the first countdown. The continue listener passes the same 100 as a
     * literal.
     */
    private static final long COUNTDOWN_INTERVAL = 100;
    String gifUrl;
    String videoUrl;
    String title;
    String description;
    /**
     * Spoken after the R.string.pausa text when the screen moves on. It holds the Ex07 title, not
     * this screen's own Ex06 title.
     */
    String spokenInstruction;
    private int durationSeconds;
    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    private GifImageView gifView;

    private TtsSpeaker voicePlayer = null;
    /**
     * True while the countdown must stay frozen. The info, pause and arrow buttons and onPause set
     * it, and only the continue button clears it.
     */
    private boolean paused = false;
    /**
     * Set only by the two arrow buttons. Like paused, it makes a ticking timer cancel itself and
     * makes onFinish return without calling finishExercise.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick of a running countdown. It is left alone while paused, so
     * it marks where a resumed countdown begins. Example: pausing at 21500 ms left keeps 21500
     * here.
     */
    private long remainingMillis = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Inicializar los campos
        title = PainEnt03.titleEx06;
        description = PainEnt03.descEx06;
        gifUrl = PainEnt03.gifEx06;
        videoUrl = PainEnt03.videoEx06;
        // The Ex07 title is what the right arrow and finishExercise announce before they show
        // ExercisePauseFragment7.
        spokenInstruction = PainEnt03.titleEx07;

        TextView titulo = (TextView) view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(gifUrl).into(gifView); // Carga el GIF desde la URL

        // Copias finales para usarlas en el listener
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        // Herramienta del ejercicio
        ImageView herra = view.findViewById(R.id.ejer6);
        herra.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = herra.getLayoutParams();
        // LayoutParams height is in pixels, not density-independent units.
        params.height = 100;

        LinearLayout jack = (LinearLayout) view.findViewById(R.id.info);

        jack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detiene la animacion del GifImageView
                gifView.stopAnimation();
                // Opening the detail screen freezes the countdown. Coming back does not restart
                // it; only the continue button does.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        // Inicializar SharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Obtener el tiempo en segundos definido para este ejercicio
        String tiempoSeg = PainEnt03.exerciseSecs;
        // Integer.parseInt throws NumberFormatException on a non-numeric value. The value must
        // also be above zero, because every onTick divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(tiempoSeg);

        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reanuda el gifView
                gifView.startAnimation();

                paused = false;
                // Both flags are cleared before the new timer starts, since its first tick would
                // otherwise cancel it at once.
                skipped = false;
                // Builds a new countdown from remainingMillis, after the kept previous one is
                // cancelled.
                if (countdownTimer != null) countdownTimer.cancel();
                // Example: with 45 seconds in total and a pause at 21500 ms, the new timer runs
                // 21500 ms. Its first tick shows 21 and a progress of 21500 / 450 = 47.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        finishExercise();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            // Integer division truncates, so 21999 ms shows 21 and the final
                            // second shows 0.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining time as a value from 0 to 100 of the full run. With
                            // durationSeconds 45 the divisor is 450, so 45000 ms gives 100, 22500
                            // gives 50 and 449 gives 0.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // A frozen timer stops itself here, which is why the pause button
                            // never calls cancel directly.
                            cancel();
                        }
                    }
                }.start();
                // The "voz" key defaults to true, so prompts play until the setting is stored as
                // false.
                if (prefs.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    voicePlayer.speak(weiter);
                }
            }
        });

        ImageView pausar = (ImageView) view.findViewById(R.id.pausa);
        pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // Detiene la animacion del GifImageView
            gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    voicePlayer.speak(pause);
                }
                // The running timer notices this flag on its next tick and cancels.
                paused = true;
            }
        });

        // Set onClickListener for left button
        ImageView adelante = view.findViewById(R.id.left);
        adelante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // With both flags set, any tick still pending cancels the timer and any onFinish
                // returns early, so only this click changes the screen.
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String prePaus = getResources().getString(R.string.pausa);
                    // Announces this exercise's own title, unlike the right arrow, which announces
                    // the next one.
                    voicePlayer.speak(prePaus + title);
                }
                replaceFragment(new PauseFragmentThree());
            }
        });

        //set onClickListener for right button
        ImageView atras = view.findViewById(R.id.right);
        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String prePaus = getResources().getString(R.string.pausa);
                    voicePlayer.speak(prePaus + spokenInstruction);
                }
                // Same announcement and destination as finishExercise, but without the alert
                // sound.
                replaceFragment(new ExercisePauseFragment7());
            }
        });

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setRotation(180); // rotate the progress bar by 180 degrees

        timerText = (TextView) view.findViewById(R.id.timer);

        // Inicializa TTS
        voicePlayer = new TtsSpeaker();
        // Clicks are handled only after this method returns, so the speaker is ready before any
        // listener can call speak.
        voicePlayer.init(getContext());

        //comienza el ejercicio actual

        countdownTimer = new CountdownTimer(durationSeconds * 1000, COUNTDOWN_INTERVAL) {
            // The first countdown starts last, after timerText and progressBar are found, since
            // its callbacks write to both. durationSeconds * 1000 turns seconds into milliseconds,
            // so 45 becomes 45000.
            @Override
            public void onFinish() {
                // Only an uninterrupted run reaches finishExercise; a frozen or skipped one ends
                // silently.
                if (paused || skipped) return;
                finishExercise();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    // Stored only on running ticks, so the value survives a pause unchanged.
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }
        }.start();
        return view;
    }

    private void finishExercise() {
        // Forces the bar to 0 whatever the last tick left in it, before the alert, the voice
        // prompt and the screen change run in that order.
        progressBar.setProgress(0);
        // Verifica si esta activado el pito
        if (prefs.getBoolean("pito", true))
        {
            // The "pito" key also defaults to true when it has never been saved.
            AlertSound.playAlert(getContext());
        }
        // Verifica si esta activado el voz
        if (prefs.getBoolean("voz", true))
        {
            String pause = getResources().getString(R.string.pausa);
            // Reads spokenInstruction, that is the Ex07 title.
            voicePlayer.speak(pause + spokenInstruction);
        }
        // The right arrow leads to this same screen.
        replaceFragment(new ExercisePauseFragment7());
    }

    @Override
    public void onPause() {
        // This also runs when the info button opens the detail activity.
        super.onPause();
        // Detiene la animacion de los GifImageView
        gifView.stopAnimation();
        // onStart does not clear paused, so the countdown restarts only through the continue button.
        paused = true;
    }

    @Override
    public void onStart() {
        // Only the GIF moves again here. The timer text stays at the pause point until continue is
        // pressed.
        super.onStart();
        //Reanuda la animacion del GifImageView
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detiene la animacion de los GifImageView
        gifView.stopAnimation();
    }

    public void replaceFragment(Fragment fragment) {
        // Replaces whatever occupies content_main in the parent fragment manager. commit schedules
        // the swap, so it happens after the current click or timer callback returns.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
