/*
 * Drives one timed exercise screen. It displays the title and GIF, counts the exercise down with a
 * seconds readout and a progress bar, and then hands off to a pause screen. Its content is read
 * from static WaEnt05 fields; exerciseSpokenName is the following exercise's title. Pause, info,
 * the arrows and onPause stop the countdown indirectly through the paused and skipped flags, which
 * every tick checks, while continuar discards the current countdown and starts another from the
 * saved remaining time. The arrows and the end of the countdown call showFragment, preceded by
 * optional speech (voz) and an alert (pito).
 */
package app.completion;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise.pause7.PauseFragment13;
import app.exercise.pause7.PauseFragment14;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05.WaEnt05;

public class ExerciseSecondFragment extends Fragment {
    /**
     * Whole seconds per exercise, parsed once in onCreateView. It is both the initial countdown
     * length and the progress divisor, so it has to be above zero.
     */
    private int durationSeconds;
    String title, description, gifUrl, videoUrl, exerciseSpokenName;
    /**
     * A running countdown stops through these flags, which each tick checks before cancelling
     * itself, or when continuar replaces it.
     */
    private boolean paused = false,skipped = false;
    /**
     * Built in onCreateView after the click listeners are registered. The listeners only read it
     * when clicked, by which time it is set.
     */
    private TtsSpeaker voiceGuide = null;
    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    private GifImageView gifView;
    /**
     * Updated by each tick that runs with both flags clear, and used as the starting time by
     * continuar. If continuar comes before any such tick, the new countdown starts from 0 ms.
     */
    private long remainingMillis = 0;
    private CountdownTimer countdown = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WaEnt05.exercise13Title;
        description = WaEnt05.exercise13Description;
        gifUrl = WaEnt05.exercise13Gif;
        videoUrl = WaEnt05.exercise13Video;
        // Taken from the next exercise's fields, since it is spoken when moving on to the
        // following pause screen.
        exerciseSpokenName = WaEnt05.exercise14Title;

        // Set the title dynamically
        TextView titleText = rootView.findViewById(R.id.titulo);
        titleText.setText(title);

        // Initialize the GifImageView and load the GIF image
        gifView = rootView.findViewById(R.id.gifImageView);

        // Load the image using ImageLoader
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Captured by the info listener, so the extras reflect the values present when the view
        // was created.
        String titleCopy = title;
        String descriptionCopy = description;
        String gifUrlCopy = gifUrl;
        String videoUrlCopy = videoUrl;

        ImageView finalImage = rootView.findViewById(R.id.ejer13);
        finalImage.setImageResource(R.drawable.ic_tool_8);
        // Pixel height written into the inflated view's layout params before its first layout, so
        // it applies when the screen first appears.
        finalImage.getLayoutParams().height = 100;

        LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Pauses the countdown at its next tick while the detail activity is open;
                // returning does not resume it, continuar does.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleCopy);
                intent.putExtra("desc", descriptionCopy);
                intent.putExtra("gif", gifUrlCopy);
                intent.putExtra("video", videoUrlCopy);

                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-numeric exerciseSeconds makes parseInt throw NumberFormatException here, so the
        // view is never returned.
        durationSeconds = Integer.parseInt(WaEnt05.exerciseSeconds);

        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                // The flags must be clear before the new countdown starts, or its first tick would
                // cancel it straight away.
                paused = false;
                skipped = false;
                if (countdown != null) {
                    countdown.cancel();
                }
                // Starts from remainingMillis, not the full length, so the readout picks up where
                // the paused countdown stopped.
                countdown = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped){
                            this.cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of the full exercise left. With 40 seconds the divisor is
                            // 400: 20000 ms left gives 50, 40000 gives 100, and anything below 400
                            // rounds down to 0.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // After a pause or skip, the end of a countdown is ignored. Skipping
                        // already navigated, and pausing should not advance the screen.
                        if (paused || skipped) return;
                        onExerciseFinished();
                    }
                };
                countdown.start();
                // The voz preference defaults to true and gates every spoken prompt in this
                // fragment.
                if(preferences.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    voiceGuide.speak(weiter);
                }
            }
        });

        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if(preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    voiceGuide.speak(pause);
                }
                // The countdown keeps running until its next tick notices the flag.
                // remainingMillis then holds the last value written before the pause.
                paused = true;
            }
        });

        ImageView atras = rootView.findViewById(R.id.left);
        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Setting skipped as well as paused keeps the old countdown from updating views or
                // calling onExerciseFinished once this fragment is gone.
                skipped = true;
                if(preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    voiceGuide.speak(pause + title);
                }
                // Back leads to PauseFragment13; forward and a finished countdown both lead to
                // PauseFragment14.
                Fragment newFragment = new PauseFragment13();
                showFragment(newFragment);
            }
        });

        ImageView adelante = rootView.findViewById(R.id.right);
        adelante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if(preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    // Uses the same announcement as onExerciseFinished, without the alert sound or
                    // progress reset.
                    voiceGuide.speak(pause + exerciseSpokenName);
                }
                Fragment newFragment = new PauseFragment14();
                showFragment(newFragment);
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // The 180-degree rotation draws the bar mirrored as it empties.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);
        voiceGuide = new TtsSpeaker();
        voiceGuide.init(getContext());

        // Start the countdown timer
        countdown = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped){
                    this.cancel();
                } else {
                    // Integer division drops the fraction, so 15999 ms left shows 15.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished ;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onExerciseFinished();
            }
        };
        countdown.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Going to the background sets paused, so the countdown ends at its next tick. onResume
        // only restarts the GIF, and the user resumes the countdown with continuar.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Called only from onFinish when neither flag is set. It zeroes the bar, plays the alert if
     * pito (default true) allows, speaks the pausa string plus the next title if voz allows, then
     * opens PauseFragment14.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if(preferences.getBoolean("voz", true)) {
            String pause = getResources().getString(R.string.pausa);
            voiceGuide.speak(pause + exerciseSpokenName);
        }
        Fragment newFragment = new PauseFragment14();
        showFragment(newFragment);
    }


    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace drops whatever content_main holds, including this fragment, and commit queues
        // the transaction rather than applying it immediately.
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
