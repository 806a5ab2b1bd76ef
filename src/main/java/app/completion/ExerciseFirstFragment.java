/*
 * Runs one timed exercise screen. It shows the exercise's title and GIF, counts down a fixed
 * number of seconds with a text readout and progress bar, and then opens the next pause screen.
 * The data comes from static fields of WaEnt05, and exerciseSpokenName holds the title of the
 * exercise after this one. The pause, info, arrow and onPause handlers stop a running countdown
 * only by setting the shared paused and skipped flags, which its next tick reads; continuar builds
 * a new countdown from the last remaining time. Finishing or pressing either arrow swaps this
 * fragment out of content_main through showFragment, with speech and an alert sound gated by the
 * voz and pito preferences.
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
import app.exercise.pause7.PauseFragment12;
import app.exercise.pause7.PauseFragment13;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05.WaEnt05;

public class ExerciseFirstFragment extends Fragment {
    /**
     * Length of the exercise in whole seconds. It sets the first countdown's length and is the
     * divisor in the progress formula, so exerciseSeconds must parse to a positive integer.
     */
    private int durationSeconds;
    String title, description, gifUrl, videoUrl, exerciseSpokenName;
    /**
     * Setting either flag stops a running countdown. Each tick checks both flags and cancels its
     * own timer. continuar also cancels the previous timer before starting a new one.
     */
    private boolean paused = false,skipped = false;
    /**
     * Assigned in onCreateView after the listeners are attached; the listeners read the field only
     * when clicked, which is after onCreateView has returned.
     */
    private TtsSpeaker voiceGuide = null;
    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    private GifImageView gifView;
    /**
     * Time left at the last tick that ran while both flags were clear; continuar resumes from it.
     * It stays 0 until that first tick, so a continuar before then starts a countdown of 0 ms.
     */
    private long remainingMillis = 0;
    private CountdownTimer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WaEnt05.exercise12Title;
        description = WaEnt05.exercise12Description;
        gifUrl = WaEnt05.exercise12Gif;
        videoUrl = WaEnt05.exercise12Video;
        // Unlike the four lines above, this title comes from the next exercise, because it is
        // announced when moving forward.
        exerciseSpokenName = WaEnt05.exercise13Title;

        // Set the title dynamically
        TextView titleText = rootView.findViewById(R.id.titulo);
        titleText.setText(title);

        // Initialize the GifImageView and load the GIF image
        gifView = rootView.findViewById(R.id.gifImageView);

        // Load the image using ImageLoader
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // The info listener captures these locals, so the detail screen receives the values held
        // when the view was built.
        String titleCopy = title;
        String descriptionCopy = description;
        String gifUrlCopy = gifUrl;
        String videoUrlCopy = videoUrl;

        ImageView finalImage = rootView.findViewById(R.id.ejer12);
        finalImage.setImageResource(R.drawable.ic_tool_8);
        // The height is in pixels and is set on the freshly inflated view's layout params, so it
        // applies at the first layout.
        finalImage.getLayoutParams().height = 100;

        LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown stops at its next tick while the detail activity is shown; it
                // restarts only through continuar.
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
        // Integer.parseInt throws NumberFormatException if exerciseSeconds is not a whole number,
        // and the view is then never returned.
        durationSeconds = Integer.parseInt(WaEnt05.exerciseSeconds);

        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                // Both flags are cleared before the new countdown is built; otherwise its first
                // tick would see them and cancel itself.
                paused = false;
                skipped = false;
                if (timer != null) {
                    timer.cancel();
                }
                // Resumes from remainingMillis rather than the full length, so the readout and bar
                // continue from the last tick's values.
                timer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped){
                            this.cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percentage of the full exercise: with 30 seconds the divisor is 300,
                            // so 15000 ms left gives 50 and 30000 ms gives 100. Integer division
                            // rounds down, so under 300 ms shows 0.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A countdown that ends after a pause or skip does nothing, so a skipped
                        // screen cannot navigate a second time and a paused one does not advance.
                        if (paused || skipped) return;
                        onExerciseFinished();
                    }
                };
                timer.start();
                // Every spoken prompt in this class is gated by the voz preference, which defaults
                // to true.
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
                // Nothing is cancelled here. The next tick sees the flag and cancels itself, which
                // leaves remainingMillis at the last tick that ran before the pause.
                paused = true;
            }
        });

        ImageView atras = rootView.findViewById(R.id.left);
        atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Both flags are set before navigating, so the old countdown neither writes to the
                // views nor reaches onExerciseFinished after this fragment is replaced.
                skipped = true;
                if(preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    voiceGuide.speak(pause + title);
                }
                // Going back opens PauseFragment12; going forward and finishing both open
                // PauseFragment13.
                Fragment newFragment = new PauseFragment12();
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
                    // Matches the announcement in onExerciseFinished, but skips its alert sound
                    // and progress reset.
                    voiceGuide.speak(pause + exerciseSpokenName);
                }
                Fragment newFragment = new PauseFragment13();
                showFragment(newFragment);
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar is drawn mirrored as its value falls.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);
        voiceGuide = new TtsSpeaker();
        voiceGuide.init(getContext());

        // Start the countdown timer
        timer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped){
                    this.cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Same percentage as in continuar: with 30 seconds, 30000 ms left maps to 100.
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
        timer.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the foreground stops the countdown at its next tick. onResume restarts only the
        // GIF, so the countdown waits for continuar.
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
     * Reached only from onFinish with both flags clear. It empties the bar, plays the alert if
     * pito (default true) allows, announces the next exercise if voz allows, and opens
     * PauseFragment13.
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
        Fragment newFragment = new PauseFragment13();
        showFragment(newFragment);
    }

    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes what content_main currently holds, this fragment included, and commit
        // schedules the change instead of running it at once.
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
