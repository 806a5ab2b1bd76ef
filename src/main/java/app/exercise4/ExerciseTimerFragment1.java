/*
 * Runs the timed screen for the exercise stored in the PainEnt05 fields numbered 7, showing its
 * title, a looping GIF, the seconds left and a draining progress bar, then hands over to a pause
 * screen. onCreateView wires the buttons and starts a first timer. The tick and finish handlers of
 * each timer read the shared isPaused and noNavigation flags, so pausing or leaving works by
 * raising a flag. timeLeftFromTimer carries the remaining time from one timer to the next.
 */
package app.exercise4;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.pause2.ExercisePauseFragment7;
import exercise.pause2.ExercisePauseFragment8;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent05.PainEnt05;

public class ExerciseTimerFragment1 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;

    private int durationSeconds;

    private SharedPreferences sharedPreferences;
    /**
     * Created after the listeners are registered; they only use it on a click, which comes after
     * this view is returned.
     */
    private TtsSpeaker ttsSpeaker = null;

    /**
     * Raised by pause, info, back, forward and onPause; the next tick of the running timer sees it
     * and cancels that timer. Only play clears it.
     */
    private boolean isPaused = false;
    /**
     * Raised only when leaving for a pause screen, so no later onFinish calls finishExercise once
     * the fragment has been replaced.
     */
    private boolean noNavigation = false;
    private CountdownTimer countdown;
    /**
     * Remaining milliseconds from the latest processed tick; stays 0 until a tick has run, and
     * play resumes from it.
     */
    private long timeLeftFromTimer = 0;

    String exerciseTitle;
    String exerciseDescription;
    String gifUrl;
    String videoUrl;
    String nextExerciseTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Reads this exercise's data from the static PainEnt05 fields numbered 7, plus the title
        // numbered 8 for the next-up announcement.
        exerciseTitle = PainEnt05.exerciseTitle7;
        exerciseDescription = PainEnt05.exerciseDesc7;
        gifUrl = PainEnt05.exerciseGif7;
        videoUrl = PainEnt05.exerciseVideo7;
        nextExerciseTitle = PainEnt05.exerciseTitle8;

        TextView titleText = rootView.findViewById(R.id.titulo);
        titleText.setText(exerciseTitle);
        gifView = rootView.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        String finalTitle = exerciseTitle;
        String finalDesc = exerciseDescription;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;

        // The new height goes straight into the view's existing LayoutParams, in pixels, and
        // applies when the view is laid out.
        ImageView e7 = rootView.findViewById(R.id.ejer7);
        e7.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = e7.getLayoutParams();
        params.height = 100;
        LinearLayout infoButton = rootView.findViewById(R.id.info);
        // Opening details stops the GIF and pauses the countdown; the user resumes with play on
        // return.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDesc);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String exDuration = PainEnt05.exerciseSeconds;
        // Integer.parseInt throws NumberFormatException unless exerciseSeconds holds a plain
        // decimal integer.
        durationSeconds = Integer.parseInt(exDuration);

        ImageView playButton = rootView.findViewById(R.id.continuar);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                isPaused = false;
                noNavigation = false;

                // Example: paused at 12400 ms of a 30-second exercise, the new timer runs 12400
                // ms; a tick at that value shows 12 and progress 12400 / 300 = 41.
                long initialTime = timeLeftFromTimer;
                CountdownTimer timer = new CountdownTimer(initialTime, 100) {
                    @Override
                    public void onTick(long timeLeft) {
                        // Returning before the update keeps timeLeftFromTimer at the last shown
                        // value for the next resume.
                        if (isPaused || noNavigation) {
                            cancel();
                            return;
                        }
                        long secondsLeft = timeLeft / 1000;
                        timerText.setText(String.valueOf(secondsLeft));
                        // The base is the whole exercise, not the resumed span, so the bar
                        // continues from where it stopped.
                        int progressValue = (int) (timeLeft / (durationSeconds * 10));
                        progressBar.setProgress(progressValue);
                        timeLeftFromTimer = timeLeft;
                    }

                    @Override
                    public void onFinish() {
                        if (isPaused || noNavigation) return;
                        finishExercise();
                    }
                };
                // Without this, a second press of play would leave the earlier, unpaused timer
                // running beside the new one.
                if (countdown != null) countdown.cancel();
                countdown = timer;
                timer.start();

                if (sharedPreferences.getBoolean("voz", true)) {
                    String voice = getResources().getString(R.string.sn_weiter);
                    ttsSpeaker.speak(voice);
                }
            }
        });

        ImageView pauseButton = rootView.findViewById(R.id.pausa);
        // Pausing only stops the animation and raises isPaused; the timer cancels itself on its
        // next tick.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (sharedPreferences.getBoolean("voz", true)) {
                    String voz = getResources().getString(R.string.sn_pause);
                    ttsSpeaker.speak(voz);
                }
                isPaused = true;
            }
        });

        ImageView backButton = rootView.findViewById(R.id.left);
        // Back opens ExercisePauseFragment7 and announces this exercise's title; the flags go up
        // first so no timer callback finishes the exercise afterwards.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                noNavigation = true;
                if (sharedPreferences.getBoolean("voz", true)) {
                    String voice = getResources().getString(R.string.pausa);
                    ttsSpeaker.speak(voice + exerciseTitle);
                }
                loadFragment(new ExercisePauseFragment7());
            }
        });

        ImageView forwardButton = rootView.findViewById(R.id.right);
        // Forward skips the rest of the countdown without the beep or the progress reset that
        // finishExercise does.
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                noNavigation = true;
                if (sharedPreferences.getBoolean("voz", true)) {
                    String voice = getResources().getString(R.string.pausa);
                    ttsSpeaker.speak(voice + nextExerciseTitle);
                }
                loadFragment(new ExercisePauseFragment8());
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // The 180-degree turn mirrors the bar, so the fill shrinks from the opposite end as the
        // percentage falls.
        progressBar.setRotation(180);

        timerText = rootView.findViewById(R.id.timer);
        ttsSpeaker = new TtsSpeaker();
        ttsSpeaker.init(getContext());

        long duration = durationSeconds * 1000;
        CountdownTimer timer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isPaused || noNavigation) {
                    cancel();
                } else {
                    long seconds = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(seconds));
                    // Percentage of the full duration still left
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    timeLeftFromTimer = millisUntilFinished;
                }
            }
            @Override
            public void onFinish() {
                if (isPaused || noNavigation) return;
                finishExercise();
            }
        };
        countdown = timer;
        timer.start();
        return rootView;
    }

    /**
     * Reached only from an onFinish with both flags clear: empties the bar, beeps if "pito" is on,
     * names the next exercise if "voz" is on, then opens the same pause screen as forward.
     */
    private void finishExercise() {
        progressBar.setProgress(0);
        if (sharedPreferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (sharedPreferences.getBoolean("voz", true)) {
            String voice = getResources().getString(R.string.pausa);
            ttsSpeaker.speak(voice + nextExerciseTitle);
        }
        loadFragment(new ExercisePauseFragment8());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Nothing resumes the countdown on return; it stays paused until play, while onStart
        // restarts only the GIF.
        isPaused = true;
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
     * Replaces whatever the parent manager holds in content_main; commit schedules the change
     * rather than running it at once.
     */
    public void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
