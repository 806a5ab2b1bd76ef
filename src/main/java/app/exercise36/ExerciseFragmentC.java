/*
 * Runs a timed exercise screen for the title11, desc11, gif11 and video11 fields of PainEnt04.
 * title11 is the same field ExerciseFragmentB reads aloud before its pause. The screen counts down
 * exerciseSecs seconds and then opens ExercisePauseOneFragment, which the right button also
 * reaches early; the left button goes to PauseAltFragment. Each CountdownTimer in the chain reads
 * and writes isPaused2, skipped and remainingMillis. A raised flag makes the running timer cancel
 * itself on its next tick, and continue builds a new one from the last remaining time. Cues are
 * gated by the "voz" and "pito" preferences.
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
import pause.ExercisePauseOneFragment;
import pause.PauseAltFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.PainEnt04;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseFragmentC extends  Fragment {
    /**
     * Set from PainEnt04 in onCreateView. spokenText, from title12, follows the pause cue when the
     * exercise ends or is skipped forward.
     */
    String title, description, gifUrl, videoUrl, spokenText;
    private TextView timerText;
    private ProgressBar progressBar;
   private  SharedPreferences prefs;
    /**
     * Length in whole seconds parsed from exerciseSecs. Zero is not allowed because each tick
     * divides by seconds * 10.
     */
    private int seconds;
    private  TtsSpeaker speaker = null;
    /**
     * Pause, left, right, info and onPause raise it; continue clears it. While it is raised, ticks
     * cancel their timer and onFinish returns immediately.
     */
    private boolean isPaused2 = false;
    /**
     * Raised only by the two navigation buttons, so the abandoned timer never triggers
     * onTimerFinished afterwards.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds recorded by the last unpaused tick, used as the duration of the timer
     * started by continue. It starts at 0.
     */
    private  long remainingMillis = 0;
    private  GifImageView gifView;
    /**
     * Reached only from onFinish with both flags down. It empties the bar, optionally plays the
     * alert and speaks the pause cue followed by spokenText (both preferences default to true),
     * and then opens ExercisePauseOneFragment.
     */
    private void onTimerFinished(){
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) AlertSound.playAlert(getContext());
        if (prefs.getBoolean("voz", true)) speaker.speak(getResources().getString(R.string.pausa) + spokenText);
        Fragment ExercisePauseFragment = new ExercisePauseOneFragment();
        openFragment(ExercisePauseFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout. fragment_clase_ejercicio, container, false);
        // Static sources only, so neither arguments nor saved state change which exercise is
        // shown.
        title = PainEnt04.title11;
        description = PainEnt04.desc11;
        gifUrl = PainEnt04.gif11;
        videoUrl = PainEnt04.video11;
        spokenText = PainEnt04.title12;
        TextView textView = view.findViewById(R.id.titulo);
        textView.setText(title);


        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // Captured by the info listener with their values at view creation.
        String sendtitulo = title;
        String sendescripcion = description;
        String sendurlimagen = gifUrl;
        String sendvideo = videoUrl;
        ImageView ejer2 = view.findViewById(R.id.ejer11);
        ejer2.setImageResource(R.drawable.ic_tool_8);
        ejer2.getLayoutParams().height = 100;
        LinearLayout infoButton = view.findViewById(R.id.info);

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                isPaused2 = true;
                // Sends the four strings to the detail screen under "titulo", "desc", "gif" and
                // "video". The countdown is left paused, and only continue restarts it.
                Intent Intent = new Intent(getContext(), DetailActCls.class);
                Intent.putExtra("titulo", sendtitulo);
                Intent.putExtra("desc", sendescripcion);
                Intent.putExtra("gif", sendurlimagen);
                Intent.putExtra("video", sendvideo);
                startActivity(Intent);
            }
        });
        // The timer callbacks read prefs and seconds, so both are assigned before the first timer
        // is started below.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());


        seconds = Integer.parseInt(PainEnt04.exerciseSecs);

        ImageView continuar =  view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.startAnimation();
                isPaused2 = false;

                skipped = false;
                // The previous timer cancelled itself on its paused tick, so a new one is built
                // from the stored remainder. Cancelling the old one first prevents two timers
                // running together if continue is pressed while counting.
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
                        if (!isPaused2 && !skipped ) {
                            // Integer division drops the fraction: 20500 ms shows as 20.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;

                        }
                        else cancel();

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
                isPaused2= true;
            }
        });

        ImageView leftbt = view.findViewById(R.id.left);
        leftbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Going back announces this screen's own title rather than spokenText, then opens
                // PauseAltFragment.
                isPaused2 = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speaker.speak(text + title);
                }
                Fragment pausaFragment05 = new PauseAltFragment();
                openFragment(pausaFragment05);
            }
        });

        ImageView rightbt = view.findViewById(R.id.right);
        rightbt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Raising both flags first stops the running timer's callbacks from also reaching
                // onTimerFinished.
                isPaused2 = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speaker.speak(text + spokenText);
                }
                Fragment pausaFragment = new ExercisePauseOneFragment();
                openFragment(pausaFragment);

            }

        });


        progressBar = view.findViewById(R.id.progressBar);
        // Half-turn rotation so the bar, full at the start and shrinking each tick, empties toward
        // the opposite side.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // Starting duration in milliseconds; 20 seconds gives 20000.
        long millisUntilFinished = seconds * 1000;


        // First timer of the screen. Its callbacks match the continue button's, so pausing and
        // finishing act the same whichever timer is running.
        countdownTimer = new CountdownTimer(millisUntilFinished, 100) {
            @Override
            public void onFinish() {
                if (isPaused2 || skipped) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused2 && !skipped ) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // percentage of the exercise time still remaining
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    // With seconds = 20 and 5000 ms left, this is 5000 / 200 = 25, on a 0–100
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
        // Pausing the fragment also pauses the countdown. The flag survives onStart, so the user
        // resumes with continue.
        gifView.stopAnimation();
        isPaused2 = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the GIF restarts here; the countdown stays paused until continue is pressed.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void openFragment(Fragment fragment) {
        // Replaces R.id.content_main through the parent fragment manager. commit queues the
        // transaction, so the caller's remaining statements run before the screen changes.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
