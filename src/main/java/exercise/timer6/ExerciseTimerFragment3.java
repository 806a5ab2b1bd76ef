/*
 * Runs a further timed exercise step, using M06Act's exerciseTitle6, exerciseDesc6,
 * exerciseGifUrl6 and exerciseVideoUrl6. It counts down exerciseSeconds on a 100 ms timer and then
 * moves on to ExerciseOnePauseFragment. The paused and navigating flags are shared by the buttons
 * and onPause, and the active timer cancels itself on the first tick that sees either flag set.
 * remainingMillis records each running tick so Continue can start a replacement timer from that
 * point. Beep and speech depend on the "pito" and "voz" preferences. The left arrow goes to
 * PauseStepThreeFragment and the right arrow to ExerciseOnePauseFragment.
 */
package exercise.timer6;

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
import com.felipecsl.gifimageview.library.GifImageView;
import exercise.pause8.ExerciseOnePauseFragment;
import exercise.pause8.PauseStepThreeFragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.M06Act;

public class ExerciseTimerFragment3 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Assigned in onCreateView; onStart, onStop, onPause and the buttons start or stop it
     * afterwards.
     */
    private GifImageView gifView;
    private int durationSeconds;

    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, the arrows and onPause. The running timer checks it on every tick and cancels
     * itself once it is set.
     */
    private boolean paused = false;
    /**
     * True only after an arrow was tapped. It keeps a pending tick or finish from touching the
     * view or triggering a second fragment change.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time seen by a running tick. Continue passes it to the new timer so counting
     * resumes there.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;

    /**
     * Runs only when a finish callback finds both flags false. It clears the bar, beeps when
     * "pito" is on (default true), and speaks pausa plus instruction when "voz" is on. It then
     * shows ExerciseOnePauseFragment, which is also where the right arrow leads.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String strtitle = getResources().getString(R.string.pausa) + instruction;
            speaker.speak(strtitle);
        }

        showFragment(new ExerciseOnePauseFragment());
    }


    /**
     * Loaded from M06Act in onCreateView. instruction comes from exerciseTitle7, the others from
     * the ...6 values, and instruction is appended after pausa on finish and on the right arrow.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String instruction;

    /**
     * Inflates the shared layout, reads the data, loads the GIF and attaches every listener. It
     * starts the first countdown only after progressBar, timerText and speaker are set, because
     * ticks and the finish path use them. parseInt throws NumberFormatException for a non-numeric
     * exerciseSeconds.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);



        title = M06Act.exerciseTitle6;
        description = M06Act.exerciseDesc6;
        gifUrl = M06Act.exerciseGifUrl6;
        videoUrl = M06Act.exerciseVideoUrl6;
        instruction = M06Act.exerciseTitle7;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);


        // Captured as effectively final locals by the info listener, so the detail intent gets the
        // values read here.
        String titleText = title;
        String descText = description;
        String gifUrlValue = gifUrl;
        String videoUrlValue = videoUrl;
        ImageView tool = view.findViewById(R.id.ejer6);
        tool.setImageResource(R.drawable.ic_tool_8);
        // Sets a 100-pixel height on the icon's existing layout params, used at its first layout.
        tool.getLayoutParams().height = 100;

        ((LinearLayout) view.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Opening details pauses the GIF and the countdown. The countdown resumes only
                // when Continue is tapped.
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descText);
                intent.putExtra("gif", gifUrlValue);
                intent.putExtra("video", videoUrlValue);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        durationSeconds = Integer.parseInt(M06Act.exerciseSeconds);

        ((ImageView) view.findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                navigating = false;
                // Resume counting down from where the last timer stopped
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining percentage of the full duration: with 20 s and 5,000 ms
                            // left, 5,000 / 200 = 25.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            this.cancel();
                        }
                    }

                    @Override public void onFinish() {
                        if (paused || navigating) return;
                        onExerciseFinished();
                    }
                }.start();

                if (preferences.getBoolean("voz", true)) {
                    String strtitle = getResources().getString(R.string.sn_weiter);
                    speaker.speak(strtitle);
                }
            }
        });
        ((ImageView) view.findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            // Stops the GIF and announces sn_pause when "voz" is on. The timer cancels itself on
            // its next tick.
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String strtitle = getResources().getString(R.string.sn_pause);
                    speaker.speak(strtitle);
                }
                paused = true;
            }
        });
        ((ImageView) view.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            // Both flags are raised before the transaction is committed, so leftover ticks cancel
            // instead of redrawing. This arrow speaks the current title and returns to
            // PauseStepThreeFragment.
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String strtitle = getResources().getString(R.string.pausa) + title;
                    speaker.speak(strtitle);
                }

                showFragment(new PauseStepThreeFragment());
            }
        });
        ((ImageView) view.findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {
            // Ends the step early. It speaks pausa plus instruction and shows
            // ExerciseOnePauseFragment, the same result as the countdown finishing.
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String strtitle = getResources().getString(R.string.pausa) + instruction;
                    speaker.speak(strtitle);
                }

                showFragment(new ExerciseOnePauseFragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar so it empties toward the other side.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);

        // Built before the first countdown, because the finish path calls speak on it.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Ticks every 100 ms; stops itself once paused or leaving the screen
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    // Integer division truncates: 4,800 ms displays as 4.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }

            @Override public void onFinish() {
                // Returns without navigating when the step was paused or an arrow already left.
                if (paused || navigating) return;
                onExerciseFinished();
            }
        }.start();

        return view;
    }

    /**
     * Pausing the fragment stops the countdown. onStart restarts only the GIF, so Continue is
     * needed to resume counting.
     */
    @Override public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces content_main of the parent fragment manager. The commit runs later, so callers
     * raise their flags before calling this.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
