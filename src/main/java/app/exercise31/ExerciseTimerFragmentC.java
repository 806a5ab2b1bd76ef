/*
 * Runs one timed exercise screen. onCreateView copies a title, description, GIF URL and video URL
 * from the PainEnt02 fields ending in 11, shows the GIF and title, and starts a countdown of
 * PainEnt02.timeExerciseSecs seconds. Two flags shared by every callback steer it: paused makes a
 * running countdown cancel itself on its next tick, and skipping also blocks the finish path. The
 * continue button rebuilds the countdown from remainingMillis, the last value an unpaused tick
 * saved. An unpaused finish calls onTimerFinished, which beeps and speaks according to the "pito"
 * and "voz" preferences and swaps in ExercisePauseFragment3, while the left and right arrows swap
 * in ExercisePauseFragment2 or ExercisePauseFragment3 at once.
 */
package app.exercise31;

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

import app.exercise.pause17.ExercisePauseFragment2;
import app.exercise.pause17.ExercisePauseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02.PainEnt02;

public class ExerciseTimerFragmentC extends Fragment {
    private SharedPreferences preferences;
    /**
     * Set together with paused by both arrows. While it is true, neither countdown's onFinish
     * navigates, and only the continue button clears it.
     */
    private boolean skipping = false;
    /**
     * Whole seconds parsed in onCreateView. Both the first countdown's length and the progress
     * divisor in every tick depend on it.
     */
    private int durationSeconds;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Holds PainEnt02.exerciseTitle12, the title field one index past the one used for title. The
     * right arrow and onTimerFinished append it to their spoken cue.
     */
    String spokenCue;

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Assigned near the end of onCreateView, after the listeners are registered. The listeners
     * read the field only when clicked, and by then it is set.
     */
    private TtsSpeaker speechPlayer = null;
    private GifImageView gifView;
    /**
     * Milliseconds left as of the last unpaused tick. The continue button starts its new countdown
     * from this value rather than from the full duration.
     */
    private long remainingMillis = 0;

    /**
     * Set by the info and pause buttons, both arrows and onPause; only the continue button clears
     * it. Neither onStart nor any resume hook resets it, so after onPause the countdown is not
     * restarted until continue is pressed.
     */
    private boolean paused = false;
    private CountdownTimer countdownTimer;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // These are read from static PainEnt02 fields once per view creation, so later changes to
        // those fields do not reach this screen until the view is rebuilt.
        title = PainEnt02.exerciseTitle11;
        description = PainEnt02.exerciseDesc11;
        gifUrl = PainEnt02.exerciseGifUrl11;
        videoUrl = PainEnt02.exerciseVideoUrl11;
        spokenCue = PainEnt02.exerciseTitle12;

        TextView titulo = view.findViewById(R.id.titulo);

        String label = title;
        titulo.setText(label);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        ImageView ejer11Image = view.findViewById(R.id.ejer11);
        ejer11Image.setImageResource(R.drawable.ic_tool_8);
        // Get the layout parameters of the ImageView
        ViewGroup.LayoutParams layoutParams = ejer11Image.getLayoutParams();
// Set the new desired height
        layoutParams.height = 100;


//-------------------------- Details ----------------------------------------
        final String finalTitle = title;
        // Local copies captured by the info listener, which uses them when it builds the detail
        // Intent.
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;
        LinearLayout infoButton = view.findViewById(R.id.info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the GIF and setting paused before opening details makes the countdown
                // cancel itself while the detail screen is shown. The user resumes with the
                // continue button.
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });
// ------------------------------------------------------------------------------------------
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if timeExerciseSecs is not a plain decimal
        // integer, which aborts view creation.
        durationSeconds = Integer.parseInt(PainEnt02.timeExerciseSecs);
        ImageView continueButton = view.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // The earlier countdown is cancelled first so that two countdowns do not tick side
                // by side and both reach onTimerFinished.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from remainingMillis with 100 as the interval argument. For example, a
                // 30 s exercise paused when a tick saved 17600 restarts as a 17600 ms countdown.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || skipping) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress is the share of the full duration still left, as a
                            // percentage. With durationSeconds at 30 the divisor is 300, so 15000
                            // ms gives 50. Dividing by the full duration rather than the resumed
                            // length keeps the bar continuous across a resume.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();

                // A missing "voz" key counts as on, so the resume cue is spoken by default.
                if (preferences.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.sn_weiter);
                    speechPlayer.speak(mensaje);
                }
            }
        });

        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause only stops the GIF and sets the flag. The running countdown cancels itself
                // on its next tick, and remainingMillis keeps the value continue will need.
                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.sn_pause);
                    speechPlayer.speak(mensaje);
                }
                paused = true;
            }
        });

        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before the fragment is replaced, so a tick or finish that
                // still arrives neither touches the views nor calls onTimerFinished.
                paused = true;
                skipping = true;

                Fragment workInProgressFragment;
                if (preferences.getBoolean("voz", true)) {
                    // The cue is the R.string.pausa text with this exercise's own title appended
                    // directly; no separator is added here.
                    String mensaje = getResources().getString(R.string.pausa) + title;
                    speechPlayer.speak(mensaje);
                }
                workInProgressFragment = new ExercisePauseFragment2();

                showFragment(workInProgressFragment);
            }
        });

        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                Fragment workInProgressFragment;

                if (preferences.getBoolean("voz", true)) {
                    // Unlike the left arrow, this cue names spokenCue, and it leads to the same
                    // fragment that onTimerFinished shows.
                    String mensaje = getResources().getString(R.string.pausa) + spokenCue;
                    speechPlayer.speak(mensaje);
                }
                workInProgressFragment = new ExercisePauseFragment3();

                showFragment(workInProgressFragment);
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees flips it, so it drains toward the opposite end from its
        // default direction.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        //Sound
        speechPlayer = new TtsSpeaker();
        speechPlayer.init(getContext());
        // The product is computed as an int: 30 seconds becomes 30000 ms.
        int durationMillis = durationSeconds * 1000;
        // This first countdown runs the full duration. Its callbacks match the continue button's
        // countdown, so a resume behaves like an uninterrupted run.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    cancel();
                } else {
                    // Integer division truncates: 2950 ms left displays 2, and the final second
                    // displays 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();

        return view;
    }
    /**
     * Reached only from an onFinish that found neither flag set. The bar is zeroed so that it ends
     * empty whatever the last tick left. The beep depends on "pito", the spoken cue on "voz", and
     * both default to on.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String mensaje = getResources().getString(R.string.pausa) + spokenCue;
            speechPlayer.speak(mensaje);
        }

        Fragment workInProgressFragment;

        workInProgressFragment = new ExercisePauseFragment3();
        showFragment(workInProgressFragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        // Only the GIF restarts here; the countdown stays as the flags leave it.
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever fills R.id.content_main in the parent fragment manager. No back stack
     * entry is added, so Back does not return to this screen. commit schedules the change rather
     * than running it immediately.
     */
    public void showFragment(Fragment f) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, f);
        fragmentTransaction.commit();
    }
}
