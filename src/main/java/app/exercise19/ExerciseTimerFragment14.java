/*
 * Handles a single timed exercise screen. onCreateView loads entry 14's data from WaEnt08,
 * attaches the button listeners and starts a 100 ms-tick countdown of WaEnt08.workSeconds. A tick
 * that sees paused or skipped set cancels the timer; otherwise it writes the seconds left, the
 * progress bar and remainingMillis. Continue clears the flags and begins a new countdown from
 * remainingMillis. The finish path and both arrow buttons move on through replaceFragment, with
 * optional TtsSpeaker cues.
 */
package app.exercise19;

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

import exercise.pause5.ExercisePauseLastFragment;
import exercise.pause5.ExercisePauseFifteenFragment;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est08.WaEnt08;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Timer screen for WaEnt08 entry 14. When the countdown ends it opens ExercisePauseFifteenFragment and
 * announces entry 15.
 */
public class ExerciseTimerFragment14 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Set by pause, info, either arrow button and onPause, and cleared only by continue. Each
     * countdown checks it per tick and once more in onFinish.
     */
    private boolean paused = false;
    /**
     * Comes from WaEnt08.workSeconds. It sizes the first countdown and stays the progress divisor,
     * including in countdowns continue starts from a smaller remainder.
     */
    private int durationSeconds;
    private GifImageView gifView;
    private TtsSpeaker speaker = null;
    private SharedPreferences preferences;
    /**
     * Written only by ticks that pass the flag check, so after a cancel it still matches the
     * seconds on screen.
     */
    private long remainingMillis = 0;
    private boolean skipped = false;
    private CountdownTimer activeTimer;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String voiceCue;

    /**
     * Called only from a countdown's onFinish while both flags are clear. It empties the bar,
     * plays the alert when "pito" is on, says the pausa string plus voiceCue when "voz" is on
     * (defaults true), then opens ExercisePauseFifteenFragment.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);
            speaker.speak(pausa + voiceCue);
        }
        replaceFragment(new ExercisePauseFifteenFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WaEnt08.exerciseTitle14;
        description = WaEnt08.exerciseDesc14;
        gifUrl = WaEnt08.exerciseGif14;
        videoUrl = WaEnt08.exerciseVideo14;
        voiceCue = WaEnt08.exerciseTitle15;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        String tit = title;
        String des = description;
        String url = gifUrl;
        String vid = videoUrl;

        // Highlights ejer14 with a new drawable and a height of 100, measured in pixels as
        // LayoutParams heights are.
        final ImageView selectedIcon = view.findViewById(R.id.ejer14);
        selectedIcon.setImageResource(R.drawable.ic_tool_8);
        selectedIcon.getLayoutParams().height = 100;

        final LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting paused stops the countdown on its next tick. onStart never clears it, so
                // after the detail screen the timer stays stopped until continue is pressed.
                gifView.stopAnimation();
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", tit);
                i.putExtra("desc", des);
                i.putExtra("gif", url);
                i.putExtra("video", vid);
                startActivity(i);
            }
        });

        //ACCIONES PARA TIMER
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException for a workSeconds that is not a plain
        // integer, so no countdown is ever created.
        durationSeconds = Integer.parseInt(WaEnt08.workSeconds);

        // Continue picks up from remainingMillis. A 30 s exercise stopped at 12300 ms left resumes
        // showing 12 with progress 12300 / 300 = 41.
        final ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;

                if (activeTimer != null) activeTimer.cancel();
                activeTimer = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pause and skip stop the timer only through these flags.
                        // They act within one 100 ms interval.
                        if (paused || skipped) {
                            this.cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Still divides by the whole duration, so the bar keeps its stopped level
                        // instead of jumping back to full.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onExerciseFinished();
                    }

                }.start();

                if (preferences.getBoolean("voz", true)) {
                    String use = getResources().getString(R.string.sn_weiter);
                    speaker.speak(use);
                }
            }
        });

        // Pause sets only the flag. The countdown cancels on its next tick, and remainingMillis
        // keeps the last displayed value for continue.
        final ImageView pausar = view.findViewById(R.id.pausa);
        pausar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(pause);
                }
                paused = true;
            }
        });

        // Back button: sets both flags before navigating so the running countdown stops and never
        // reaches onExerciseFinished. It then says this entry's own title and opens
        // ExercisePauseLastFragment.
        final ImageView retrasar = view.findViewById(R.id.left);
        retrasar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    speaker.speak(pausa + title);
                }
                replaceFragment(new ExercisePauseLastFragment());
            }
        });

        // Forward button: flags as for back, but it says the next title and opens
        // ExercisePauseFifteenFragment, which is also where a finished countdown goes.
        final ImageView avanzar = view.findViewById(R.id.right);
        avanzar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    speaker.speak(pausa + voiceCue);
                }
                replaceFragment(new ExercisePauseFifteenFragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        long durationMillis = durationSeconds * 1000;

        final CountdownTimer countdownTimer = new CountdownTimer(durationMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    this.cancel();
                    return;
                }
                // A 30 s exercise at 15000 ms left shows 15 and gets progress 15000 / 300 = 50.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // remaining time as a percentage of the full duration
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);

                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Checks the flags again because they can change after the last tick, so a skip
                // just before zero doesn't also fire the finish path.
                if (paused || skipped) return;
                onExerciseFinished();
            }

        };
        activeTimer = countdownTimer;
        countdownTimer.start();
        return view;
    }

    /**
     * Leaving for another screen, such as DetailActCls, stops the GIF and sets paused so the
     * countdown cancels itself. Only continue resumes it.
     */
    @Override
    public void onPause() {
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
        gifView.stopAnimation();
    }

    /**
     * Swaps R.id.content_main's current fragment for the given one. The transaction is not added
     * to the back stack.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = this.getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
