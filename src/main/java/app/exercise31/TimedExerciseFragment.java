/*
 * Runs the timed screen for the exercise-14 entries of PainEnt02, counting down
 * PainEnt02.timeExerciseSecs in 100 ms ticks with a digit view and a rotated progress bar. Every
 * handler communicates through the paused and skipped flags: ticks read them and cancel their own
 * timer, and continue clears them and starts a replacement timer at remainingMillis. Both the
 * right button and the count ending announce cueText, the exercise-15 title, and swap in
 * ExercisePauseFragmentThree. The left button announces this exercise's title and swaps in
 * ExercisePauseFragmentTwo.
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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.pause17.ExercisePauseFragmentThree;
import app.exercise.pause17.ExercisePauseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02.PainEnt02;

/**
 * Same layout and control flow as the other exercise screens, bound to the exercise-14 data and
 * with its own pause screens.
 */
public class TimedExerciseFragment extends Fragment {

    /**
     * Animation is stopped by pause, info, onPause and onStop and restarted by continue and
     * onStart, independently of the countdown.
     */
    private GifImageView gifView;

    /**
     * Created after the listeners are attached; they only fire after onCreateView returns, when it
     * is already set.
     */
    private TtsSpeaker speaker = null;
    /**
     * Pausing never cancels a timer directly. Each tick checks paused and skipped and cancels
     * itself, so a stop takes effect within one 100 ms tick.
     */
    private boolean paused = false;
    /**
     * Raised by both skip buttons with paused, so a still-running timer cannot call
     * onTimerFinished after the screen was replaced.
     */
    private boolean skipped =false;
    private CountdownTimer countdownTimer;

    /**
     * Full length in seconds; every timer, resumed ones included, divides by it, so progress
     * resumes where it stopped.
     */
    private int durationSeconds;

    private TextView timerView;

    private SharedPreferences prefs;

    private ProgressBar progressBar;

    String title;
    String description;
    String imageUrl;
    String videoUrl;
    /**
     * Holds the exercise-15 title, spoken on each forward move.
     */
    String cueText;


    /**
     * Remaining time recorded by the latest tick, used as the replacement timer's length; 0 before
     * any tick.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = PainEnt02.exerciseTitle14;
        description = PainEnt02.exerciseDesc14;
        imageUrl = PainEnt02.exerciseGifUrl14;
        videoUrl = PainEnt02.exerciseVideoUrl14;
        cueText = PainEnt02.exerciseTitle15;

        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(imageUrl).into(gifView);

        // Effectively final copies for capture by the anonymous info listener.
        String finalTitle = title;
        String finalDescription = description;
        String finalImageUrl = imageUrl;
        String finalVideoUrl = videoUrl;

        ImageView toolView = view.findViewById(R.id.ejer14);
        toolView.setImageResource(R.drawable.ic_tool_8);
        // Height in pixels, applied before the first layout pass.
        toolView.getLayoutParams().height = 100;

        LinearLayout linearLayoutInfo = view.findViewById(R.id.info);
        linearLayoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The detail screen pauses the count; nothing clears the flag on return, so
                // continue must be pressed.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalImageUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Must parse as a decimal integer of at least 1: parseInt throws NumberFormatException
        // otherwise, and it divides each progress value.
        durationSeconds = Integer.parseInt(PainEnt02.timeExerciseSecs);


        ImageView contView = view.findViewById(R.id.continuar);
        contView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // Example: paused at 5 600 ms left, the new timer runs 5 600 ms.
                long millisUntilFinished = remainingMillis;

                // Without this, pressing continue during a live count would leave the old timer
                // ticking beside the new one, since the flags are already clear, and both could
                // finish the screen.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisUntilFinished, 100) {
                    @Override
                    public void onFinish() {
                        // A skipped or paused run must not navigate; a skip has already replaced
                        // the screen.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        timerView.setText(String.valueOf(millisUntilFinished / 1000));
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                }.start();

                // Voice cues follow the "voz" preference, default true.
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);

                    speaker.speak(text);
                }
            }
        });

        ImageView pauseView = view.findViewById(R.id.pausa);
        pauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                // The flag alone stops the count on the next tick; remainingMillis keeps the last
                // value for continue.
                paused = true;
            }
        });


        ImageView leftView = view.findViewById(R.id.left);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Set before replacing so the old timer cancels itself and its onFinish does
                // nothing.
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    String title = TimedExerciseFragment.this.title;
                    // Going back announces this exercise's own title after the pausa string.
                    speaker.speak(text + title);
                }
                replaceFragment(new ExercisePauseFragmentTwo());
            }
        });


        ImageView rightView = view.findViewById(R.id.right);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    String cued = cueText;
                    // Same announcement as onTimerFinished, so a skip forward and a finished count
                    // sound alike.
                    speaker.speak(text + cued);
                }

                // ExercisePauseFragmentThree is also where FinalExerciseFragment's left button
                // leads.
                replaceFragment(new ExercisePauseFragmentThree());
            }
        });



        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar empties from the opposite end.
        progressBar.setRotation(180);

        timerView = view.findViewById(R.id.timer);


        // Initialised before the first timer starts, so onTimerFinished and the speaking listeners
        // find it set.
        speaker = new TtsSpeaker();
        speaker.init(getContext());


        // Example: 60 seconds gives a 60 000 ms countdown.
        long durationMillis = durationSeconds * 1000;

        // timerView and progressBar are assigned above, as each tick updates both.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                    return;
                }
                // Truncated whole seconds: 2 500 ms shows 2.
                timerView.setText(String.valueOf(millisUntilFinished/1000));
                // remaining time as percent of the full duration
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                // With 60 s the divisor is 600: 60 000 ms gives 100, 30 000 ms gives 50, 599 ms
                // gives 0.
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }
        }.start();

        return view;
    }

    /**
     * Runs only when onFinish found both flags clear. The bar is forced to 0 because the final
     * tick may have left a small value. The "pito" preference, default true, gates the alert
     * sound, and then the next exercise is announced.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa);
            String cued = cueText;
            speaker.speak(text + cued);
        }
        // Replaced last, while this fragment is still attached for getContext and getResources
        // above.
        replaceFragment(new ExercisePauseFragmentThree());

    }

    /**
     * Also sets paused, so the running timer cancels on its next tick. onStart does not clear it, so
     * only continue resumes the count.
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
        // Restarts only the animation; a count stopped by onPause resumes only via continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flags are untouched here; onPause, called before this, already set paused.
        gifView.stopAnimation();
    }

    /**
     * Replaces content_main in the parent manager without addToBackStack, so back navigation does
     * not return here through the fragment stack.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
