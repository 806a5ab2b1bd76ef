/*
 * Runs one timed exercise screen. It fills the shared exercise layout from static fields of
 * PainEnt04, counts down exerciseSecs seconds, then moves on to PauseFragmentB when time runs out
 * or the right button is pressed. The countdown is a chain of CountdownTimer objects that all
 * share isPaused2, skipped and remainingMillis. Raising either flag makes the running timer cancel
 * itself at its next tick. The continue button starts a replacement timer from remainingMillis.
 * Spoken cues go through one TtsSpeaker and are gated by the "voz" preference; the alert sound is
 * gated by "pito".
 */
package app.exercise36;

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

import image.ImageLoader;
import pause.PauseFragmentB;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.PainEnt04;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseFragmentA extends Fragment {
    /**
     * Filled in onCreateView. spokenText comes from a different PainEnt04 field than title and is
     * appended to the pause announcement.
     */
    String title, description, gifUrl, videoUrl, spokenText;
    private SharedPreferences prefs;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Exercise length in whole seconds, parsed from PainEnt04.exerciseSecs. It must be positive
     * because every tick divides by seconds * 10.
     */
    private int seconds;
    private TtsSpeaker speaker = null;
    /**
     * Raised by the pause, left and info buttons and by onPause. While it is true, each tick
     * cancels its own timer instead of updating the display, and onFinish does nothing.
     */
    private boolean isPaused2 = false;
    /**
     * Raised only when leaving through the right button, so the still-running timer cannot finish
     * and open a second pause screen after the skip.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last unpaused tick, from which the continue button restarts the
     * countdown. It stays 0 until the first tick runs.
     */
    private long remainingMillis = 0;

    private GifImageView gifView;

    /**
     * Common end-of-exercise path for every timer in the chain. It empties the bar, plays the
     * alert and speaks the pause cue plus spokenText when their preferences allow, then swaps in
     * PauseFragmentB. Both preferences count as true when never set.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        if (prefs.getBoolean("pito", true)) AlertSound.playAlert(getContext());
        if (prefs.getBoolean("voz", true)) speaker.speak(getResources().getString(R.string.pausa) + spokenText);
        openFragment(new PauseFragmentB());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // All five strings come from fixed static fields, so this fragment shows the same exercise
        // regardless of arguments or saved state.
        title = PainEnt04.title01;
        description = PainEnt04.desc01;
        gifUrl = PainEnt04.gif01;
        videoUrl = PainEnt04.video01;
        spokenText = PainEnt04.title02;
        TextView textView = view.findViewById(R.id.titulo);
        textView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Local copies captured by the info listener below, holding the values as they were at
        // view creation.
        String sendtitulo = title;
        String sendescripcion = description;
        String sendurlimagen = gifUrl;
        String sendvideo = videoUrl;

        ImageView ejer1 = view.findViewById(R.id.ejer1);
        ejer1.setImageResource(R.drawable.ic_tool_8);

        ejer1.getLayoutParams().height = 100;
        ejer1.getLayoutParams().height = 100;

        LinearLayout infoButton = view.findViewById(R.id.info);

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                isPaused2 = true;
                // Opens the detail screen with the four strings under the keys "titulo", "desc",
                // "gif" and "video". The countdown stays paused afterwards; only the continue
                // button resumes it.
                Intent Intent = new Intent(getContext(), DetailActCls.class);
                Intent.putExtra("titulo", sendtitulo);
                Intent.putExtra("desc", sendescripcion);
                Intent.putExtra("gif", sendurlimagen);
                Intent.putExtra("video", sendvideo);
                startActivity(Intent);
            }
        });

        // prefs and seconds must be set before the first timer starts at the end of this method,
        // since its callbacks read both.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        seconds = Integer.parseInt(PainEnt04.exerciseSecs);

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                gifView.startAnimation();
                isPaused2 = false;

                skipped = false;
                // A new timer is needed because the old one cancelled itself on its first paused
                // tick. Cancelling the old one first keeps two timers from ticking at once if
                // continue is pressed while it is still running.
                long millisUntilFinished = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisUntilFinished, 100) {
                    @Override
                    public void onFinish() {
                        if (isPaused2 || skipped) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused2 && !skipped) {
                            // Integer division truncates, so 14950 ms shows as 14.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else cancel();
                    }
                }.start();
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
            }
        });


        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                isPaused2 = true;
            }
        });

        // Here the left button only pauses, exactly like the pause button, and does not navigate.
        ImageView leftbt = view.findViewById(R.id.left);
        leftbt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                isPaused2 = true;
            }
        });

        ImageView rightbt = view.findViewById(R.id.right);
        rightbt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both flags are raised before navigating, so no tick or finish callback of the
                // running timer can reach onTimerFinished.
                isPaused2 = true;
                skipped = true;

                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speaker.speak(text + spokenText);
                }
                openFragment(new PauseFragmentB());
            }

        });
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated half a turn so the bar, which starts full and shrinks with every tick, drains
        // toward the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // Initial duration in milliseconds; 30 seconds gives 30000.
        long millisUntilFinished = seconds * 1000;


        // First timer of the exercise. Its callbacks match the ones the continue button builds, so
        // pausing and finishing behave the same for both.
        countdownTimer = new CountdownTimer(millisUntilFinished, 100) {
            @Override
            public void onFinish() {
                if (isPaused2 || skipped) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused2 && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // percentage of the exercise time still remaining
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    // With seconds = 30 and 15000 ms left, this is 15000 / 300 = 50, on a 0–100
                    // scale.
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else cancel();
            }
        }.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground pauses the countdown through isPaused2. Coming back does not
        // clear the flag, so the user has to press continue.
        gifView.stopAnimation();

        isPaused2 = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF; the countdown stays as it was.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void openFragment(Fragment fragment) {

        // Replaces whatever is in R.id.content_main of the parent fragment manager. commit
        // schedules the change rather than applying it at once, so the calling listener finishes
        // first.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

        transaction.replace(R.id.content_main, fragment);

        transaction.commit();

    }
}
