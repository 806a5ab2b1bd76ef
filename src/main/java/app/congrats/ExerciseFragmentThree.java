/*
 * Runs the timed screen for the eleventh M05Act exercise, counting down from the shared exercise
 * length right after the view is built. On a natural finish or the right button it moves to
 * PausedExerciseFragmentC and announces the twelfth exercise. The left button instead moves to
 * PauseFragmentB and announces the current one. Ticks record the time left in remainingMillis,
 * which the continue handler reads to build a replacement timer. onPause, info and the pause
 * button only raise the paused flag, and the running timer reacts on its next tick.
 */
package app.congrats;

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
import app.exercise.pause11.PausedExerciseFragmentC;
import app.exercise.pause11.PauseFragmentB;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;

/**
 * Timed exercise screen fed by the eleventh M05Act entry. The latest timer is kept so a resume can
 * cancel it; each one also cancels itself on the first tick that sees paused or advancing set.
 */
public class ExerciseFragmentThree extends Fragment {
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Holds the twelfth entry's title, spoken after the pause string when this screen ends or is
     * skipped forward.
     */
    String voiceText;
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private TtsSpeaker voice = null;
    private SharedPreferences preferences;
    /**
     * Whole seconds from M05Act.secondsExercise; also the divisor base for the progress value.
     */
    private int durationSeconds;
    /**
     * Raised by pause, info, both arrow buttons and onPause, and lowered only by continue. While
     * it is up, each tick cancels its timer and onFinish returns early.
     */
    private boolean paused = false;
    /**
     * Raised only when an arrow button leaves the screen.
     */
    private boolean advancing = false;
    /**
     * Time left at the last tick, or the full duration before the first tick.
     */
    private long remainingMillis = 0;
    private CountdownTimer timer;

    /**
     * Called only when a timer ends with both flags down. It zeroes the bar, beeps when "pito" is
     * on, speaks when "voz" is on (both default true), and then swaps fragments.
     */
    private void finishExercise() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pausaText = getResources().getString(R.string.pausa);
            String full = pausaText + voiceText;
            voice.speak(full);
        }
        replaceFragment(new PausedExerciseFragmentC());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = M05Act.exercise11Title;
        description = M05Act.exercise11Desc;
        gifUrl = M05Act.exercise11Gif;
        videoUrl = M05Act.exercise11Video;
        voiceText = M05Act.exercise12Title;
        TextView titleText = view.findViewById(R.id.titulo);
        titleText.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        final String _title = title;
        final String _description = description;
        final String _gifUrl = gifUrl;
        final String _videoUrl = videoUrl;
        // The marker for the eleventh slot gets the same icon the other screens use.
        ImageView exerciseImage = view.findViewById(R.id.ejer11);
        exerciseImage.setImageResource(R.drawable.ic_tool_8);

        // A LayoutParams height is pixels, so this is 100 px on any density.
        int d40 = 100;
        exerciseImage.getLayoutParams().height = d40;

        LinearLayout infoButton = view.findViewById(R.id.info);
        infoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The count halts while the detail activity is shown and stays halted on return
                // until continue is pressed.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", _title);
                intent.putExtra("desc", _description);
                intent.putExtra("gif", _gifUrl);
                intent.putExtra("video", _videoUrl);
                startActivity(intent);
            }
        });

        // Load sound preference and exercise duration
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException on text that is not an integer.
        durationSeconds = Integer.parseInt(M05Act.secondsExercise);

        ImageView nextButton = view.findViewById(R.id.continuar);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                advancing = false;
                // Each resume cancels the previous timer and makes a new one from the time left.
                long duration = remainingMillis;
                // Without the cancel, the old timer would keep running next to the new one,
                // because the flags were just cleared.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new CountdownTimer(duration, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || advancing) {
                            cancel();
                        } else {
                            // Whole seconds rounded down: 8700 ms left shows "8".
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Hundredths of the full length left: 20 seconds with 5000 ms left
                            // gives 5000 / 200 = 25.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Stops a late pause or skip from triggering a second fragment swap.
                        if (paused || advancing) return;
                        finishExercise();
                    }
                };
                timer.start();

                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    voice.speak(text);
                }
            }
        });

        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }
                // The timer is not cancelled here; it cancels itself on its next tick.
                paused = true;
            }
        });

        ImageView undoButton = view.findViewById(R.id.left);
        undoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both flags go up first, so the timer still running cannot reach finishExercise
                // after this swap.
                paused = true;
                advancing = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausaText = getResources().getString(R.string.pausa);
                    // Going back names this exercise's own title, not voiceText.
                    String full = pausaText + title;
                    voice.speak(full);
                }
                replaceFragment(new PauseFragmentB());
            }
        });

        ImageView skipButton = view.findViewById(R.id.right);
        skipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same flag order as the left button, but it goes forward like a natural finish,
                // without the beep.
                paused = true;
                advancing = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausaText = getResources().getString(R.string.pausa);
                    String full = pausaText + voiceText;
                    voice.speak(full);
                }
                replaceFragment(new PausedExerciseFragmentC());
            }
        });

        // These views must be set before the first timer starts, since onTick writes to them.
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Initialize TTS
        voice = new TtsSpeaker();
        voice.init(getContext());

        long duration = durationSeconds * 1000;
        // Seeds the time left, so a continue pressed before the first tick restarts the full
        // length.
        remainingMillis = duration;
        timer = new CountdownTimer(duration, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || advancing) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || advancing) return;
                finishExercise();
            }
        };
        // Counting starts at once when the view is built.
        timer.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Once the screen leaves the foreground the count stops on its next tick; only continue
        // resumes it.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the GIF only, not the countdown.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    // Replace current fragment
    public void replaceFragment(Fragment fragmentVar) {
        // Swaps content_main through the parent manager; commit schedules the change for later.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragmentVar);
        fragmentTransaction.commit();
    }
}
