/*
 * Drives one timed exercise screen: it fills the layout from the WaEnt02 fields ending in 12,
 * counts down durationSeconds while updating a seconds label and a progress bar, and then replaces
 * itself with a pause fragment. Pausing or leaving never cancels the timer directly; it only sets
 * the shared paused and navigating flags, and the active timer cancels itself on its next tick and
 * ignores its own finish while either is set. remainingMillis keeps the last ticked time so the
 * continue button can build a fresh timer from that point. Left goes to
 * ExercisePauseFirstFragment, while right and natural completion both go to
 * ExercisePauseSecondFragment.
 */
package app.exercise35;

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

import app.exercise.pause20.ExercisePauseFirstFragment;
import app.exercise.pause20.ExercisePauseSecondFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est02.WaEnt02;

public class ExerciseFragment12 extends Fragment {
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences prefs;
    private int durationSeconds;
    private TtsSpeaker speech = null;
    /**
     * Set by the pause, info, left and right buttons and by onPause, and cleared only by continue;
     * while it is true, the next onTick of the live timer cancels that timer.
     */
    private boolean paused = false;
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished recorded by a running tick, so it can lag the true remaining time
     * by one tick interval; it is still 0 if continue is pressed before any tick, and that 0 then
     * becomes the new timer's length.
     */
    private long remainingMillis = 0;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Holds the following exercise's title (title13 here), appended to the pausa string whenever
     * the screen moves forward.
     */
    String spokenName;

    public ExerciseFragment12() {
    }

    /**
     * Encapsulate what happens when the countdown finishes.
     */
    private void onTimerFinished() {
        // Reached only from a timer's onFinish when neither flag is set. The "pito" and "voz"
        // preferences default to true, so both cues play unless they were stored as false.
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true))
            AlertSound.playAlert(getContext());
        if (prefs.getBoolean("voz", true))
            speech.speak(getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa) + spokenName);
        showFragment(new ExercisePauseSecondFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(stretch.exercise.flexibility.stretchingexercises.R.layout.fragment_clase_ejercicio, container, false);

        title = WaEnt02.title12;
        description = WaEnt02.desc12;
        gifUrl = WaEnt02.gifUrl12;
        videoUrl = WaEnt02.videoUrl12;
        spokenName = WaEnt02.title13;

        TextView tituloEjercicio = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.titulo);
        tituloEjercicio.setText(title);

        gifView = (GifImageView) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;
        ImageView foto = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.ejer12);
        foto.setImageResource(stretch.exercise.flexibility.stretchingexercises.R.drawable.ic_tool_8);
        foto.getLayoutParams().height = 100;

        LinearLayout infoLayout = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                gifView.stopAnimation();
                // Pausing through the flag means the countdown stays stopped after the details
                // screen closes, since onPause also sets it, until continue is pressed.
                paused = true;
                Intent dv = new Intent(getContext(), DetailActCls.class);
                dv.putExtra("titulo", finalTitle);
                dv.putExtra("desc", finalDescription);
                dv.putExtra("gif", finalGifUrl);
                dv.putExtra("video", finalVideoUrl);
                startActivity(dv);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // exerciseSecs must parse as an int, or Integer.parseInt throws NumberFormatException
        // here; it must also be nonzero, because every tick divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(WaEnt02.exerciseSecs);

        final ImageView continuar = (ImageView) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                navigating = false;
                // Read before cancelling so the new timer starts from the last recorded tick.
                // Cancelling first keeps two timers from writing the same views; pressing continue
                // while already running simply restarts from that value.
                long rem = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(rem, 100) {

                    // Each tick either cancels this timer, if a flag was set since the previous
                    // tick, or shows whole seconds left (truncated, so 2999 ms reads 2) and sets
                    // the bar to millisUntilFinished / (durationSeconds * 10): with 30 seconds the
                    // divisor is 300, so 30000 ms gives 100 and 15000 ms gives 50.
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            this.cancel();
                        } else {

                            // Display the remaining seconds to app interface
                            // 1 second = 1000 milliseconds
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // and updating progress bar
                            progressBar.setProgress((int)(millisUntilFinished / (durationSeconds * 10)));
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    public void onFinish() {
                        // A timer that runs out while paused or after leaving must not sound the
                        // alert or replace the fragment a second time.
                        if (paused || navigating) return;
                        onTimerFinished();
                    }

                }.start();
                if (prefs.getBoolean("voz", true)) {
                    String weiter = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_weiter);
                    speech.speak(weiter);
                }
            }
        });

        final ImageView pausa = (ImageView) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String weiter = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_pause);
                    speech.speak(weiter);
                }
                // The timer is not cancelled here; it keeps running until its next tick sees the
                // flag and cancels itself.
                paused = true;
            }
        });

        ImageView left = (ImageView) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Both flags are set before the replacement so the old timer cancels itself
                // instead of finishing later and navigating again.
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    String weiter = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa) + title;
                    speech.speak(weiter);
                }

                showFragment(new ExercisePauseFirstFragment());
            }
        });

        ImageView right = (ImageView) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    String weiter = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa) + spokenName;
                    speech.speak(weiter);

                }
                showFragment(new ExercisePauseSecondFragment());
            }
        });

        progressBar = (ProgressBar) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so its fill is anchored at the opposite end
        // from the default.
        progressBar.setRotation(180);
        // initialize the textview timer
        timerText = (TextView) view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.timer);

        // Created before the first timer starts because onTimerFinished and every click handler
        // call speak on it.
        speech = new TtsSpeaker();
        speech.init(getContext());
        // start a countdown of durationSeconds seconds that ticks every 100 milliseconds
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {

            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    this.cancel();
                } else {
                    // Display the remaining seconds to app interface
                    // 1 second = 1000 milliseconds
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // and updating progress bar
                    progressBar.setProgress((int)(millisUntilFinished / (durationSeconds * 10)));
                    remainingMillis = millisUntilFinished;
                }
            }

            public void onFinish() {
                if (paused || navigating) return;
                onTimerFinished();
            }

        }.start();
        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen pauses the countdown through the flag and nothing resumes it
        // automatically; onStart restarts only the GIF.
        paused = true;
    }
    @Override
    public void onStart()
    {
        super.onStart();
        gifView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
    public void showFragment(Fragment fragment) {
        // The new fragment replaces whatever is in content_main without being added to the back
        // stack, and commit schedules the change rather than applying it at once.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(stretch.exercise.flexibility.stretchingexercises.R.id.content_main, fragment);
        transaction.commit();
    }
}
