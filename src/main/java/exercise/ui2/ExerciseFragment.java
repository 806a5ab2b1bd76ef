/*
 * Runs one timed exercise screen. onCreateView reads the exercise's title, description, GIF, video
 * and duration from CoolEnt05 static fields and shows them. It then starts a countdown that
 * updates the seconds text and a rotated progress bar every 100 ms. The paused and skipped flags
 * are shared by every listener and timer callback: setting either one makes the next tick cancel
 * the running timer and makes onFinish return early. remainingMillis passes the time left from the
 * ticking timer to the continue button, which builds a new timer from it. A timer that finishes
 * with neither flag set calls showNextExercise, which plays the cues and swaps in the pause
 * fragment.
 */
package exercise.ui2;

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

import image.ImageLoader;
import app.pause12.ExercisePauseNextFragment;
import app.pause12.ExerciseTenPauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;

public class ExerciseFragment extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    private int seconds;
    private SharedPreferences prefs;
    /**
     * Assigned near the end of onCreateView, before the view is returned, so every listener that
     * calls speak sees a value.
     */
    private TtsSpeaker voice = null;
    /**
     * Holds the title of the following exercise (entry 10), so forward cues announce what comes
     * next rather than the current title.
     */
    String voiceText;
    private boolean paused = false; // Add a paused flag
    private boolean skipped = false; // Add a skipped flag
    private CountdownTimer countdownTimer;
    /**
     * Written on each live tick and read by the continue button to resume; stays 0 until the first
     * tick has run.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    /**
     * Reached only from a timer's onFinish, after it checks that neither flag is set. The "pito"
     * and "voz" preferences both default to true, so a missing key still gives the beep and the
     * spoken pause string followed by the next title.
     */
    private void showNextExercise() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String prueba = getResources().getString(R.string.pausa);
            voice.speak(prueba + voiceText);
        }
        replaceFragment(new ExerciseTenPauseFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // The screen shows entry 09, while voiceText takes title 10 for announcing the next step.
        title= CoolEnt05.exerciseTitle09;
        description = CoolEnt05.exerciseDesc09;
        gifUrl = CoolEnt05.exerciseGif09;
        videoUrl = CoolEnt05.exerciseVideo09;
        voiceText=CoolEnt05.exerciseTitle10;

        // Buscar los elementos en el layout
        TextView tituloEjercicio = view.findViewById(R.id.titulo);
        gifView = view.findViewById(R.id.gifImageView);

        // Configurar los datos dinámicos
        tituloEjercicio.setText(title);
        //Loads the GIF
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);


        // Local copies that the info listener's anonymous class captures for the intent extras.
        String title1 =title;
        String description1 =description;
        String gifUrl1 =gifUrl;
        String videoUrl1 =videoUrl;

        ImageView ejerImg =view.findViewById(R.id.ejer9); // Vinculando la vista aquí
        ejerImg.setImageResource(R.drawable.ic_tool_8);
        // The height is in raw pixels, not dp, and is set on the layout params before the view is
        // first laid out.
        ejerImg.getLayoutParams().height = 100; // Cambia a la altura que necesites

        LinearLayout infoButton = view.findViewById(R.id.info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The running timer cancels itself at its next tick, so the countdown holds while
                // the detail screen is open; only the continue button starts it again.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title1);
                intent.putExtra("desc", description1);
                intent.putExtra("gif", gifUrl1);
                intent.putExtra("video", videoUrl1);
                startActivity(intent);

            }
        });

        // Assigned after the listeners are registered but before the view is returned, so no click
        // can read it unset.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Exercise duration in seconds
        seconds = Integer.parseInt(CoolEnt05.exerciseSeconds);

        ImageView continuar = view.findViewById(R.id.continuar);
        ImageView pausa = view.findViewById(R.id.pausa);
        ImageView left = view.findViewById(R.id.left);
        ImageView right = view.findViewById(R.id.right);


        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();

                paused = false; // Set the paused flag to false
                skipped = false;
                // This local shadows the field, so the new timer starts from the last value a tick
                // saved.
                long remainingMillis = ExerciseFragment.this.remainingMillis; // Get the remaining time from the field

                CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            // Integer division truncates, so 14 999 ms left shows as 14.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Update the progress bar based on the time left
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            // Update the remaining time field
                            ExerciseFragment.this.remainingMillis = millisUntilFinished;

                        } else {
                            cancel(); // Stop the timer when paused
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        showNextExercise();
                    }
                };
                // Cancels the timer referenced by countdownTimer first, so repeated presses leave
                // only the newest one referenced and ticking.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

                if (prefs.getBoolean("voz", true)) {
                    String prueba = getResources().getString(R.string.sn_weiter);
                    voice.speak(prueba);
                }
            }
        });

        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The timer is not cancelled here; the paused flag stops it at its next tick,
                // within about 100 ms.
                gifView.stopAnimation();

                if (prefs.getBoolean("voz", true)) {
                    String prueba = getResources().getString(R.string.sn_pause);
                    voice.speak(prueba);
                }
                paused = true;
            }
        });

        // Going back speaks the current title and opens ExercisePauseNextFragment. Setting skipped
        // keeps the old timer's onFinish from also replacing the fragment.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; // Set the paused flag to true
                skipped = true;

                if (prefs.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    voice.speak(pausa + title);
                }
                replaceFragment(new ExercisePauseNextFragment());
            }
        });

        // Going forward speaks the next title and opens ExerciseTenPauseFragment, the same target
        // as a natural finish.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true; // Set the paused flag to true
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    voice.speak(pausa + voiceText);
                }
                replaceFragment(new ExerciseTenPauseFragment());
            }
        });

        // Progress bar
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the fill drawn from the percent left appears mirrored.
        progressBar.setRotation(180);
        // Timer
        timerText = view.findViewById(R.id.timer);
        voice = new TtsSpeaker();
        voice.init(getContext());

        // Full duration in milliseconds, for example 30 seconds gives 30 000.
        long millis = seconds * 1000;

        CountdownTimer timer = new CountdownTimer(millis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) { // Check if not paused
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Update the progress bar based on the time left
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);

                    // Update the remaining time field
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel(); // Stop the timer when paused
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                showNextExercise();
            }
        };
        // Kept in the field so the first continue press can cancel this initial timer.
        countdownTimer = timer;
        timer.start();
        return view;
    }

    @Override
    public void onPause() {
        // Sets paused so the countdown stops at its next tick. onStart below restarts the GIF but not
        // the countdown.
        super.onPause();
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
        gifView.stopAnimation(); // Pause the GIF animation
    }


    /**
     * Replaces whatever is in content_main through the parent fragment manager; commit() schedules
     * the transaction rather than running it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
