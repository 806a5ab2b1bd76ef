/*
 * Runs one timed exercise screen built from entry 13 of WaEnt06, in the same way as the
 * neighbouring steps. onCreateView fills the view, parses the duration, wires the controls and
 * starts a countdown whose ticks update the text, the progress bar and remainingMillis. Every
 * control talks to the timer only through the paused and skipped flags and, for play, by
 * cancelling and rebuilding it from remainingMillis. A natural finish or forward leads to
 * PauseStepThreeFragment, back leads to PauseStepTwoFragment, and the alert and speech follow the
 * "pito" and "voz" preferences.
 */
package app.exercise.timer;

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
import exercise.pause3.PauseStepThreeFragment;
import exercise.pause3.PauseStepTwoFragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est06.WaEnt06;

/**
 * One timed step. It shows entry 13 of WaEnt06 and counts down WaEnt06.exerciseDuration. Finish
 * and forward open PauseStepThreeFragment, and back opens PauseStepTwoFragment. Each tick checks
 * paused and skipped; except for continue's cancel, only these flags stop a running countdown.
 */
public class ExerciseTimerFragmentTwo extends Fragment {
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Parsed from WaEnt06.exerciseSeconds; gives both the first countdown length and the progress
     * divisor.
     */
    private int durationSeconds;
    private TtsSpeaker speechHelper = null;
    /**
     * voiceText holds entry 14's title, spoken as the upcoming step.
     */
    String title, description, gifUrl, videoUrl, voiceText;
    private SharedPreferences preferences;
    /**
     * Any stop request sets this flag; ticks then cancel themselves, and only play clears it
     * again.
     */
    private boolean paused = false;
    /**
     * Marks a manual back or forward so the timer's onFinish cannot navigate again.
     */
    private boolean skipped = false;  // Übung übersprungen
    /**
     * Play cancels the timer held here before creating and storing a new one.
     */
    private CountdownTimer countdownTimer;

    // GIF und Timer anhalten
    @Override

    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The countdown ends at its next tick, while remainingMillis keeps the time left.
        paused = true;   // timer pause
    }

    // GIF wieder starten
    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF; the countdown still needs play because paused remains set.
        gifView.startAnimation();
    }

    // GIF anhalten
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
    /* =================  FINISH METHODE  ================= */
    private void finishExercise() {
        // Progressbar leeren
        progressBar.setProgress(0);

        // Pito abspielen, falls aktiviert
        if (preferences.getBoolean("pito", true)) {
            // An unset "pito" key counts as enabled.
            AlertSound.playAlert(getContext());
        }

        // Pause und nächste Übung ansagen, falls aktiviert
        if (preferences.getBoolean("voz", true)) {
            String weiter = getResources().getString(R.string.pausa);
            // Speaks the pause text immediately followed by entry 14's title.
            speechHelper.speak(weiter + voiceText);
        }

        // Nächsten Step öffnen
        replaceFragment(new PauseStepThreeFragment());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WaEnt06.ex13Title;
        description = WaEnt06.ex13Desc;
        gifUrl = WaEnt06.ex13Gif;
        videoUrl = WaEnt06.ex13Video;
        // Uses the following entry's title because it is announced as the next step.
        voiceText =WaEnt06.ex14Title;

        TextView textViewTitulo = view.findViewById(R.id.titulo);
        textViewTitulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        /* >>> ICON SETZEN <<< */
        ImageView icon = view.findViewById(R.id.ejer13);
        icon.setImageResource(R.drawable.ic_tool_8);

// Höhe anpassen
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        // Sets 100 pixels directly, without converting from density-independent units.
        params.height = 100; // Höhe

        // UI-Elemente
        LinearLayout infoButton = view.findViewById(R.id.info);
        // Finale Variablen für Anonymous Class
        final String titleFinal = title;
        // These final copies become the Intent extras when info is tapped.
        final String descriptionFinal = description;
        final String gifUrlFinal = gifUrl;
        final String videoUrlFinal = videoUrl;
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                // Opening details pauses the countdown at its next tick; returning does not resume
                // it by itself.
                paused =true;
                // 3. Intent erstellen
                Intent intent = new Intent(getContext(), DetailActCls.class);

                // 4. Extras einfügen
                intent.putExtra("titulo", titleFinal);
                intent.putExtra("desc", descriptionFinal);
                intent.putExtra("gif", gifUrlFinal);
                intent.putExtra("video", videoUrlFinal);

                // 5. Activity starten
                startActivity(intent);

            }
        });
        // SharedPreferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());


        // Integer.parseInt throws NumberFormatException on text that is not a decimal integer.
        durationSeconds = Integer.parseInt(WaEnt06.exerciseSeconds);

        /* ================= PLAY ================= */
        ImageView playp = view.findViewById(R.id.continuar); // <-- dein Start-Button

        playp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.startAnimation();
                paused = false;
                // Neu starten ab letzter Restzeit
                long timeLeftMillis = remainingMillis;
                // Flags are cleared before the replacement timer starts so it is not cancelled
                // straight away; with no earlier tick, remainingMillis is 0.
                skipped = false;

                // Cancelling the old timer first avoids two timers racing to finishExercise.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timeLeftMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Percentage of time left: for 20 seconds the divisor is 200, so 5000 ms
                        // gives 25 and 19900 ms gives 99.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        // Updated on every tick as the time that play resumes from.
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Both flags must be clear, or the end of the timer is ignored.
                        if (paused || skipped) return;
                        finishExercise();
                    }
                }.start();

                if (preferences.getBoolean("voz", true)) {
                    String nextStep = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(nextStep);
                }
            }
        });
        /* ================= PAUSE ================= */
        ImageView pause = view.findViewById(R.id.pausa); // <-- dein Pause-Button
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(pauseText);
                }

                // The timer is not cancelled here; it stops itself within about one 100 ms tick.
                paused = true;
            }
        });
        /* ================= Zurück ================= */
        ImageView left = view.findViewById(R.id.left); // Zurück
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                paused = true;
                // skipped stops a pending finish from also opening PauseStepThreeFragment after
                // this back move.
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String pauseTxt = getResources().getString(R.string.pausa);
                    // Back announces this step's own title rather than the next one.
                    speechHelper.speak(pauseTxt + title);
                }
                replaceFragment(new PauseStepTwoFragment());
            }
        });
        /* ================= WEITER ================= */
        ImageView right =   view.findViewById(R.id.right); // Weiter

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused =true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String pauseTxt = getResources().getString(R.string.pausa);
                    speechHelper.speak(pauseTxt + voiceText);
                }
                replaceFragment(new PauseStepThreeFragment());
            }
        });


// Fortschritt gegen den Uhrzeigersinn
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees reverses the direction in which the bar's fill shrinks.
        progressBar.setRotation(180f);

        timerText = view.findViewById(R.id.timer);



        // TTS Initialisieren
        speechHelper = new TtsSpeaker();
        // The speaker is created before the countdown because finishing and the buttons speak
        // through it.
        speechHelper.init(getContext());

        // Timer starten

        long totalTimeMillis = durationSeconds * 1000;
        // First countdown of durationSeconds × 1000 ms with 100 ms ticks, for example 30 seconds
        // gives 30000 ms; the timer text and progress bar it updates are already assigned.
        countdownTimer = new CountdownTimer(totalTimeMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused ||skipped) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused ||skipped) return;
                // Only an uninterrupted countdown reaches finishExercise from here.
                finishExercise();
            }
        }.start();

        return view;
    }

    // Variable für verbleibende Zeit speichern
    private long remainingMillis = 0;

    /**
     * Puts the given fragment into content_main through the parent fragment manager; commit
     * schedules the swap, and this fragment's onPause then sets paused.
     */
    public void replaceFragment(androidx.fragment.app.Fragment fragment) {

        // Transaction starten
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

        // Fragment in den Container setzen
        transaction.replace(R.id.content_main, fragment);

        // Transaktion absenden
        transaction.commit();
    }

}
