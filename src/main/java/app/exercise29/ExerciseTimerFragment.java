/*
 * Runs one timed exercise screen. It shows the exercise title and animated GIF taken from WEnt09's
 * static fields, counts down WEnt09.exerciseSeconds with a text readout and a progress bar, and
 * moves to another fragment when the count reaches zero or a side button is pressed. Pausing works
 * through the shared paused and skipping flags: the buttons, the info panel and onPause only set
 * flags, and the running CountdownTimer cancels itself on its next tick, leaving remainingMillis
 * at the last displayed value. The resume button replaces that timer with a new one started from
 * remainingMillis. Spoken cues and the alert sound are gated by the "voz" and "pito" preferences.
 */
package app.exercise29;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.pause11.PauseExerciseFragment9;
import exercise.pause11.PauseFragmentFirst;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09.WEnt09;

public class ExerciseTimerFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Whole exercise length in seconds, parsed once in onCreateView; it sets the first timer's
     * length and is the divisor of every progress calculation, so it must be positive.
     */
    private int totalSeconds;
    private SharedPreferences prefs;
    private TtsSpeaker voice = null;
    private boolean paused = false;
    /**
     * Marks that the screen is being left, so a tick cancels the timer and onFinish does not
     * navigate a second time.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last unpaused tick; stays 0 until the first tick runs, and is the
     * starting length of each resumed timer.
     */
    private long remainingMillis = 0;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Title of the following exercise, spoken when the countdown ends or the right button moves
     * on.
     */
    String spokenTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Datos del ejercicio actual
        title = WEnt09.exerciseTitle09;
        description = WEnt09.exerciseDesc09;
        gifUrl = WEnt09.exerciseGifUrl09;
        videoUrl = WEnt09.exerciseVideoUrl09;  // Obtener la URL del video

        spokenTitle = WEnt09.exerciseTitle10;


        TextView title2 = view.findViewById(R.id.titulo);
        title2.setText(title);

        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Local copies captured by the info click listener for the intent extras.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;

        // Obtener una referencia al ImageView
        ImageView imageView = view.findViewById(R.id.ejer9);

        // Cargar el drawable en el ImageView
        imageView.setImageResource(R.drawable.ic_tool_8);

        // Redimensionar la imagen
        imageView.getLayoutParams().height = 100;  // Establecer altura en píxeles

        LinearLayout layoutInfo = view.findViewById(R.id.info);
        layoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets paused but not skipping, so after returning from the detail activity the
                // countdown can be resumed with the continue button.
                gifView.stopAnimation();  // Stops the gif

                paused = true;  // Pauses the timer

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });



        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        totalSeconds = Integer.parseInt(WEnt09.exerciseSeconds);

        ImageView continuarButton = view.findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();  // Starts the gif
                paused = false;  // Resumes the timer
                skipping = false;  // Reset skipping

                // A cancelled timer is not restarted; a fresh one is built from the time left, and
                // clearing both flags first keeps its first tick from cancelling it at once.
                long newTotalMillis = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(newTotalMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percentage of time left, e.g. with totalSeconds 30 and 15000 ms
                            // left, 15000 / 300 = 50.
                            int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;  // Update remaining time
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A countdown that reaches zero after a pause or skip must not play the
                        // alert or replace the fragment.
                        if (paused || skipping) return;
                        onCountdownFinished();
                    }
                }.start();

                // A missing "voz" key counts as true, so spoken cues are on unless turned off.
                if (prefs.getBoolean("voz", true)) {
                    String sn_weiter_id = getResources().getString(R.string.sn_weiter);
                    // voice is created before onCreateView returns, so it is already set when any click can
                    // arrive.
                    voice.speak(sn_weiter_id);
                }
            }
        });
        // Player paused
        ImageView pausButton = view.findViewById(R.id.pausa);
        pausButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag is set here; the timer stops itself on its next tick, and
                // remainingMillis keeps the value the resume button starts from.
                gifView.stopAnimation();  // Stops the gif

                if (prefs.getBoolean("voz", true)) {
                    String sn_pause_id = getResources().getString(R.string.sn_pause);
                    voice.speak(sn_pause_id);
                }
                paused = true;  // Pauses the timer

            }
        });

        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping is set before navigating so the old timer neither updates the view nor
                // finishes after this fragment is replaced; the current exercise's title is
                // announced and PauseExerciseFragment9 takes over.
                paused = true;  // Pauses the timer
                skipping = true;  // Set skipping to true
                if (prefs.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    voice.speak(pausa + title);
                }
                replaceFragment(new PauseExerciseFragment9());
            }
        });

        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the left button, but it announces the next exercise and goes to
                // PauseFragmentFirst, the same destination as a finished countdown.
                paused = true;  // Pauses the timer
                skipping = true;  // Set skipping to true
                if (prefs.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    voice.speak(pausa + spokenTitle);
                }
                replaceFragment(new PauseFragmentFirst());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated so the bar drains from the opposite end as progress falls from 100 to 0.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Created after the listeners are attached but before the view is returned.
        voice = new TtsSpeaker();
        voice.init(getContext());

        // Length of the first countdown, e.g. 30 seconds gives 30000 ms.
        long totalMillis = totalSeconds * 1000;
        // Rest of the code for the counting timer
        countdownTimer = new CountdownTimer(totalMillis, 100) {  // Countdown from totalSeconds, interval is 100 ms
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;  // Update remaining time
                } else {
                    cancel();  // Cancel the timer if paused or skipping
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onCountdownFinished();
            }
        }.start();

        return view;
    }

    /**
     * Runs only when the full time elapsed with neither flag set: it empties the bar, plays the
     * alert if "pito" is on (default true), speaks the pause text plus the next exercise's title
     * if "voz" is on, then shows PauseFragmentFirst.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0); // Set the progress to 0 when the timer finishes
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);
            String nextExercise = spokenTitle;
            voice.speak(pausa + nextExercise);
        }

        replaceFragment(new PauseFragmentFirst());
    }


    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();  // Detiene el GIF
        // Leaving the foreground stops the count at the next tick; onStart restarts only the GIF,
        // so the count stays stopped until the continue button is pressed.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();  // Inicia el GIF
        // No necesitas establecer paused como falso aquí
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();  // Detiene el GIF
    }


    // Método para cambiar el fragmento
    public void replaceFragment(Fragment fragment) {
        // Swaps the fragment in content_main; with no addToBackStack call, the transaction is not
        // recorded for back navigation.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
