/*
 * Shows one timed exercise from the fields of WaEnt07 whose names end in 10, counts down
 * WaEnt07.workSeconds on a number and a progress bar, then hands the container to a pause
 * fragment. Every tick and finish callback checks the shared flags paused and skipped, so any
 * control that sets them stops the running timer at its next tick. remainingMillis carries the
 * last live tick into the fresh timer that continue builds. Back opens PausePrimaryFragment, while
 * skipping forward and finishing open PauseSecondaryFragment, each first speaking an optional
 * prompt.
 */
package exercise.timer5;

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

import app.pause5.PausePrimaryFragment;
import app.pause5.PauseSecondaryFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est07.WaEnt07;

public class ExerciseTimerTenFragment extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Seconds of work parsed from WaEnt07.workSeconds; it sets the first timer's length and the
     * progress scale.
     */
    private int durationSeconds;
    String gifUrl;
    String videoUrl;
    /**
     * Holds exerciseTitle11, the upcoming exercise's title, spoken after the pause prompt on
     * finish or skip forward.
     */
    String spokenNote;
    String title;
    String description;
    private SharedPreferences preferences;
    private TtsSpeaker voicePrompter = null;
    /**
     * Set by pause, info, onPause and both navigation buttons; the next tick then cancels its own
     * timer.
     */
    private boolean paused = false;
    /**
     * Marks that this screen is being left, so a finish callback arriving after navigation returns
     * before finishExercise.
     */
    private boolean skipped = false;
    /**
     * The timer started last; continue cancels it before replacing it, so the two never tick
     * together.
     */
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds as of the last unpaused tick, used as the length of the resumed
     * timer; 0 before any tick.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WaEnt07.exerciseTitle10;
        description = WaEnt07.exerciseDesc10;
        gifUrl = WaEnt07.exerciseGif10;
        videoUrl = WaEnt07.exerciseVideo10;
        // The spoken note names the following exercise, while title is used only by the back
        // prompt and the header.
        spokenNote = WaEnt07.exerciseTitle11;

        TextView tituloView = view.findViewById(R.id.titulo);
        tituloView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Copies the info listener captures and forwards to DetailActCls as intent extras.
        final String exerciseTitle = title;
        final String exerciseDesc = description;
        final String exerciseGif = gifUrl;
        final String exerciseVideo = videoUrl;

        ImageView ejer10 = view.findViewById(R.id.ejer10);
        ejer10.setImageResource(R.drawable.ic_tool_8);
        // The marker icon height is 100 px, since LayoutParams heights are in pixels.
        ejer10.getLayoutParams().height = 100;

        LinearLayout infoLayout = view.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Viewing details pauses the countdown; returning leaves it paused until continue
                // is pressed.
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(ExerciseTimerTenFragment.this.getContext(), DetailActCls.class);

                intent.putExtra("titulo", exerciseTitle);
                intent.putExtra("desc", exerciseDesc);
                intent.putExtra("gif", exerciseGif);
                intent.putExtra("video", exerciseVideo);

                ExerciseTimerTenFragment.this.startActivity(intent);


            }
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException if workSeconds is not a decimal integer, which
        // would fail view creation.
        durationSeconds = Integer.parseInt(WaEnt07.workSeconds);

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The old timer has already cancelled itself on a paused tick, so a new one is
                // built from remainingMillis once both flags are cleared.
                gifView.startAnimation();
                paused = false;
                skipped = false;

                CountdownTimer timer =
                        new CountdownTimer(remainingMillis, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (!paused && !skipped) {
                                    // Truncating division: 20500 ms displays 20.
                                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                                    // remaining time as a percentage of the full duration
                                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                                    // For workSeconds 20 the divisor is 200, so 20000 ms gives 100
                                    // and 5100 ms gives 25.
                                    progressBar.setProgress(progress);
                                    remainingMillis = millisUntilFinished;
                                } else {
                                    // Cancelling here keeps remainingMillis at the last live
                                    // value, which is where continue resumes.
                                    cancel();
                                }
                            }

                            @Override
                            public void onFinish() {
                                // If the screen was paused or left before the time ran out,
                                // finishing is suppressed.
                                if (paused || skipped) return;
                                finishExercise();
                            }
                        };
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

                // The "voz" preference, true when unset, controls every spoken prompt here.
                if (preferences.getBoolean("voz", true)) {
                    StringBuilder tts = new StringBuilder();
                    tts.append(getResources().getString(R.string.sn_weiter));

                    voicePrompter.speak(tts.toString());
                }
            }

        });

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    StringBuilder tts = new StringBuilder();
                    tts.append(getResources().getString(R.string.sn_pause));

                    voicePrompter.speak(tts.toString());
                }
                // The timer sees this at its next tick, at most about 100 ms later, and cancels.
                paused = true;
            }

        });

        ImageView atras = view.findViewById(R.id.left);
        atras.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Both flags are raised before navigating so the running timer cancels; the prompt
                // uses this exercise's own title, not the next one.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    StringBuilder tts = new StringBuilder();
                    tts.append(getResources().getString(R.string.pausa));
                    tts.append(title);

                    voicePrompter.speak(tts.toString());
                }
                replaceFragment(new PausePrimaryFragment());
            }

        });

        ImageView siguiente = view.findViewById(R.id.right);
        siguiente.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Matches finishExercise's prompt and destination, but plays no alert and leaves
                // the progress bar as it is.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    StringBuilder tts = new StringBuilder();
                    tts.append(getResources().getString(R.string.pausa));
                    tts.append(spokenNote);

                    voicePrompter.speak(tts.toString());
                }
                replaceFragment(new PauseSecondaryFragment());
            }

        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees makes it drain from the opposite end as the value falls.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // Ready before any listener can run, since clicks are dispatched only after onCreateView
        // returns.
        voicePrompter = new TtsSpeaker();
        voicePrompter.init(getContext());

        final CountdownTimer timer =
                new CountdownTimer(durationSeconds * 1000, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        finishExercise();
                    }
                };
        // Remembered so that continue can cancel it.
        countdownTimer = timer;
        timer.start();

        return view;
    }

    /**
     * Called only from an onFinish that found neither flag set: zeroes the bar, plays the alert
     * when "pito" (true when unset) allows, speaks the next title and opens
     * PauseSecondaryFragment.
     */
    private void finishExercise() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            StringBuilder tts = new StringBuilder();
            tts.append(getResources().getString(R.string.pausa));
            tts.append(spokenNote);

            voicePrompter.speak(tts.toString());

        }

        replaceFragment(new PauseSecondaryFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // A lifecycle pause stops the countdown too; onStart restarts only the GIF, so continue is
        // needed to resume the time.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The GIF plays while the fragment is started and stops in onStop and onPause.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content of content_main through the parent fragment manager; commit only
     * schedules the transaction.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
