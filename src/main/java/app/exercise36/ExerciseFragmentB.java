/*
 * Runs a timed exercise screen filled from the title10, desc10, gif10 and video10 fields of
 * PainEnt04, counting down exerciseSecs seconds before handing over to PauseAltFragment. Several
 * CountdownTimer objects share isPaused2, skipped and remainingMillis. Raising either flag makes
 * the running timer cancel itself at its next tick, and the continue button starts a replacement
 * from remainingMillis. The left button leaves for PauseFragment and the right button skips to
 * PauseAltFragment. Each announces a cue when the "voz" preference allows; the finish path also
 * plays an alert when "pito" allows.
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
import pause.PauseAltFragment;
import pause.PauseFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.PainEnt04;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseFragmentB extends  Fragment {
    /**
     * spokenText is read from title11 and is announced after the pause cue on finishing or
     * skipping forward. title is the name shown on screen.
     */
    String title, description, gifUrl, videoUrl, spokenText;
    private TextView timerText;
    private ProgressBar progressBar;
   private  SharedPreferences prefs;
    /**
     * Whole seconds from PainEnt04.exerciseSecs. It has to be positive because each tick divides
     * by seconds * 10.
     */
    private int seconds;
    private  TtsSpeaker speaker = null;
    /**
     * While true, any running timer cancels itself on its next tick and its onFinish returns
     * early. Only the continue button clears it.
     */
    private boolean isPaused2 = false;
    /**
     * Set by both navigation buttons so that the abandoned timer cannot reach onTimerFinished and
     * replace the next screen a second time.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Last unpaused remaining time in milliseconds, the starting point for the continue button's
     * timer. It is 0 before any tick.
     */
    private  long remainingMillis = 0;
    private  GifImageView gifView;

    /**
     * Called only from a timer's onFinish when neither flag is raised. It zeroes the bar and
     * optionally sounds the alert and speaks the pause cue with spokenText; both preferences
     * default to true. Then it opens PauseAltFragment.
     */
    private void onTimerFinished(){
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) AlertSound.playAlert(getContext());
        if (prefs.getBoolean("voz", true)) speaker.speak(getResources().getString(R.string.pausa) + spokenText);
        openFragment(new PauseAltFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout. fragment_clase_ejercicio, container, false);
        // Fixed static sources, so the arguments and saved state passed to this fragment do not
        // affect what is shown.
        title = PainEnt04.title10;
        description = PainEnt04.desc10;
        gifUrl = PainEnt04.gif10;
        videoUrl = PainEnt04.video10;
        spokenText = PainEnt04.title11;
        TextView textView = view.findViewById(R.id.titulo);
        textView.setText(title);


        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // Captured by the info listener; they keep the values from view creation.
        String sendtitulo = title;
        String sendescripcion = description;
        String sendurlimagen = gifUrl;
        String sendvideo = videoUrl;
        ImageView ejer2 = view.findViewById(R.id.ejer10);
        ejer2.setImageResource(R.drawable.ic_tool_8);
        ejer2.getLayoutParams().height = 100;
        LinearLayout infoButton = view.findViewById(R.id.info);

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                isPaused2 = true;
                // The detail screen receives the strings under "titulo", "desc", "gif" and
                // "video". The countdown remains paused after returning until continue is pressed.
                Intent Intent = new Intent(getContext(), DetailActCls.class);
                Intent.putExtra("titulo", sendtitulo);
                Intent.putExtra("desc", sendescripcion);
                Intent.putExtra("gif", sendurlimagen);
                Intent.putExtra("video", sendvideo);
                startActivity(Intent);
            }
        });
        // Both prefs and seconds are needed by the timer callbacks, so they are set before the
        // first timer starts near the end of this method.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        seconds = Integer.parseInt(PainEnt04.exerciseSecs);
        ImageView continuar =  view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.startAnimation();
                isPaused2 = false;

                skipped = false;
                // The previous timer cancelled itself on a paused tick, so a new one is built from
                // the saved remainder. Cancelling first avoids two timers running if continue is
                // pressed mid-countdown.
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
                            // Truncating division: 9990 ms displays as 9.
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

                // Leaving backwards announces this exercise's own title, whereas the right button
                // and the finish path announce spokenText.
                isPaused2 = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speaker.speak(text + title);
                }
                Fragment pausaFragment05 = new PauseFragment();
                openFragment(pausaFragment05);
            }
        });

        ImageView rightbt = view.findViewById(R.id.right);
        rightbt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Flags go up before the transaction so the running timer's callbacks stop short
                // of onTimerFinished.
                isPaused2 = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speaker.speak(text + spokenText);
                }
                openFragment(new PauseAltFragment());

            }

        });


        progressBar = view.findViewById(R.id.progressBar);
        // Turned half a turn so the bar, full at the start and shrinking each tick, drains toward
        // the other end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // Starting duration in milliseconds; 45 seconds becomes 45000.
        long millisUntilFinished = seconds * 1000;


        // Initial timer with the same callbacks as the continue button's, so both pause, resume
        // and finish the same way.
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
                    // With seconds = 45 and 9000 ms left, this is 9000 / 450 = 20, on a 0–100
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
        // Backgrounding pauses the countdown via isPaused2. onStart later restarts only the GIF,
        // so the timer waits for continue.
        gifView.stopAnimation();
        isPaused2 = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Animation only; the countdown is not resumed here.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void openFragment(Fragment fragment) {
        // Swaps the content of R.id.content_main in the parent fragment manager. The commit is
        // scheduled, not immediate, so the listener that called it completes first.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
