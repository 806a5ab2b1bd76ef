/*
 * Runs the third exercise of the WaEnt01 warm-up. It shows exercise 03's title and GIF, counts
 * down WaEnt01.exerciseTime seconds on a number and a progress bar, and links to a details
 * activity. The pause, info, left and right buttons and onPause only set paused, with left and
 * right also setting stopped. The running timer's next tick sees these flags and cancels the
 * timer, while remainingMillis holds the time of the last live tick. Continue cancels any current
 * timer and starts a new one from that time. A natural finish and the right button both lead to
 * ExercisePauseThirdFragment2 with a prompt naming exercise 04. Left leads to
 * ExercisePauseSecondFragment2.
 */
package app.exercise32;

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
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.pause18.ExercisePauseSecondFragment2;
import app.exercise.pause18.ExercisePauseThirdFragment2;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

public class ThirdExerciseTimerFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;

    /**
     * Whole seconds from WaEnt01.exerciseTime, shared with the other timer fragments. It sets the
     * first timer's length and the progress divisor, and must stay above 0.
     */
    private int durationSeconds;
    private SharedPreferences preferences;
    private GifImageView gifView;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Name of the following exercise. It is used only in the spoken prompt before moving to
     * ExercisePauseThirdFragment2.
     */
    String nextName;

    /**
     * Assigned near the end of onCreateView, before the view is returned, so click listeners
     * always find it set.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by every navigation or pause path and by onPause, and cleared only by continue. The
     * timer cancels itself on the first tick that sees it set.
     */
    private boolean paused = false;
    /**
     * Set only by left and right, so onFinish cannot move on from a screen that has already been
     * replaced.
     */
    private boolean stopped = false;
    private CountdownTimer countdown;
    /**
     * Remaining time from the last tick that ran with no flag set, and the start value for
     * continue. It stays 0 until such a tick runs.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // The 03 fields describe this screen, and the 04 name is announced as the next exercise.
        title = WaEnt01.exerciseName03;
        description = WaEnt01.exerciseDesc03;
        gifUrl = WaEnt01.exerciseGif03;
        videoUrl = WaEnt01.exerciseVideo03;
        nextName = WaEnt01.exerciseName04;

        TextView titleTV = view.findViewById(R.id.titulo);

        titleTV.setText(title);

        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Snapshots sent to the details activity by the info listener.
        final String titleText = title;
        final String descText = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        ImageView exercise = view.findViewById(R.id.ejer3);
        exercise.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = exercise.getLayoutParams();
        // This height is in pixels, not density-independent units.
        params.height = 100;

        LinearLayout videoAdd = view.findViewById(R.id.info);

        videoAdd.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v){
                gifView.stopAnimation();
                // Viewing details pauses the countdown. Only continue resumes it afterwards.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // The receiving activity can read these values only under these exact extra keys.
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descText);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if exerciseTime is not a plain integer string.
        durationSeconds = Integer.parseInt(WaEnt01.exerciseTime);

        ImageView continuar = view.findViewById(R.id.continuar);

        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                // Both flags must be cleared before the new timer ticks, or it would cancel itself
                // immediately.
                paused = false;
                stopped = false;

                // Hier erstellen Sie eine neue Instanz von CountdownTimer mit den verbleibenden Millisekunden
                if (countdown != null) countdown.cancel();
                countdown = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !stopped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // With durationSeconds 20 the divisor is 200, so 5000 ms left gives 25
                            // and 20000 ms gives 100.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);

                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel(); // Hier stoppen Sie den Timer, wenn pausiert oder gestoppt
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Nothing happens when a flag was set before the end.
                        if (paused || stopped) return;
                        // Aktion nach Abschluss des Timers
                        finishExercise();
                    }
                }.start(); // Hier starten Sie den neuen Timer
                // Both "voz" and "pito" count as on when never set.
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
            }
        });

        ImageView pausa = view.findViewById(R.id.pausa);

        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                // The timer object lives on until its next tick reads this flag.
                paused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                stopped = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    // The prompt is the pause string followed directly by the current title. Right
                    // names the next exercise instead.
                    text = text + title;
                    speaker.speak(text);
                }
                // Left opens ExercisePauseSecondFragment2, the same class the second exercise's
                // right button and finish open.
                replaceFragment(new ExercisePauseSecondFragment2());

            }
        });

        ImageView right = view.findViewById(R.id.right);

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before navigating, so neither a late tick nor onFinish acts
                // on the replaced screen.
                paused = true;
                stopped = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    text = text + nextName;
                    speaker.speak(text);
                }
                replaceFragment(new ExercisePauseThirdFragment2());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180); // Rotating the progress bar by 180 degrees
        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Starten Sie den Timer für die Übung
        countdown = new CountdownTimer(durationSeconds*1000, 100) { // Timerintervall von 100 Millisekunden (0,1 Sekunden)
            // Integer division rounds down, so 1999 ms left shows 1.
            public void onTick(long millisUntilFinished) {
                // If durationSeconds is 0, the divisor below is 0 and the first tick with no flag
                // set throws ArithmeticException.
                if (!paused && !stopped) {
                    // Aktualisieren Sie die Anzeige
                    timerText.setText(String.valueOf(millisUntilFinished / 1000)); // Zeit in Sekunden

                    // Fortschrittsbalken aktualisieren (100 Werte)
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                } else {
                    cancel(); // Timer stoppen, wenn pausiert oder gestoppt
                }
            }

            public void onFinish() {
                // A paused or abandoned screen does not move on by itself.
                if (paused || stopped) return;
                // Aktion nach Abschluss des Timers
                finishExercise();
            }
        }.start();


        return view;
    }

    /**
     * Finishes without showing an end text or stopping the GIF. It asks for the optional beep,
     * speaks the next exercise's name, and then opens the same pause fragment as the right button.
     */
    private void finishExercise() {
        progressBar.setProgress(0); // Setzen Sie die Fortschrittsbalken auf Null

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa);
            text = text + nextName;
            speaker.speak(text);
        }

        // Wechseln Sie zu einem neuen Fragment
        replaceFragment(new ExercisePauseThirdFragment2());
    }

    /**
     * Replaces the contents of R.id.content_main in the parent fragment manager without adding to
     * the back stack. commit() schedules the change rather than running it at once.
     */
    public void replaceFragment(Fragment fragment)
    {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stoppen Sie das GIF und pausieren Sie den Timer
        gifView.stopAnimation();
        // onStart does not clear this, so after returning, the countdown waits for continue.
        paused = true;
    }

    @Override
    public void onStart() {
        // The GIF restarts here even while the countdown is paused.
        super.onStart();
        // Starten Sie das GIF neu
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stoppen Sie das GIF
        gifView.stopAnimation();
    }
}
