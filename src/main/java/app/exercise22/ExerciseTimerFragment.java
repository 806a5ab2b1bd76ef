/*
 * Runs a countdown for one exercise and redraws the remaining seconds and a percentage bar on each
 * 100 ms tick. The title, description, GIF, video and duration come from static fields of
 * CoolEnt02, and spokenHint takes the title of exercise 15. The left button announces this
 * exercise's title and goes to ExercisePauseFragmentTwo. The right button and the natural end both
 * announce spokenHint and go to ExercisePauseFragmentThree. Listeners set the shared paused and
 * skipped flags, countdown ticks read them to cancel, and remainingMillis carries the last shown
 * time into the countdown built by continue.
 */
package app.exercise22;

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
import image.ImageLoader;
import app.exercise.pause12.ExercisePauseFragmentThree;
import app.exercise.pause12.ExercisePauseFragmentTwo;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est02.CoolEnt02;

/**
 * One timed exercise screen. Apart from continue's cancel, a countdown stops on its next tick once
 * paused or skipped is true, so a stop takes effect up to 100 ms later.
 */
public class ExerciseTimerFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int totalSeconds;
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by continue; while it is true,
     * a running countdown cancels on its next tick and onFinish returns early.
     */
    private boolean paused = false;
    /**
     * Set only when the left or right button navigates away; it guards onFinish against a second
     * navigation.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated only by ticks that were not stopped; it is 0 before the first such tick and is the
     * starting point for continue.
     */
    private long remainingMillis = 0;

    String title;
    String description;
    String gifUrl;
    String spokenHint;
    String videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = CoolEnt02.exerciseTitle14;
        description = CoolEnt02.exerciseDesc14;
        gifUrl = CoolEnt02.exerciseGif14;
        videoUrl = CoolEnt02.exerciseVideo14;
        // Spoken together with the pausa text on the right button and at the natural end; it is
        // never shown on screen.
        spokenHint = CoolEnt02.exerciseTitle15;

        TextView Titulo = view.findViewById(R.id.titulo);
        Titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView imageEjercicio = view.findViewById(R.id.ejer14);
        imageEjercicio.setImageResource(R.drawable.ic_tool_8);
        // Sets the height in pixels on the params before the first layout pass, so the new height
        // applies on that pass.
        imageEjercicio.getLayoutParams().height = 100;

        LinearLayout footer_layout_info = view.findViewById(R.id.info);
        footer_layout_info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                gifView.stopAnimation();
                // Freezes the countdown while the detail activity is in front; on return, onStart
                // restarts only the GIF, so the time waits for continue.
                paused = true;

                Intent i = new Intent(getContext(), DetailActCls.class);

                i.putExtra("titulo", title);
                i.putExtra("desc", description);
                i.putExtra("gif", gifUrl);
                i.putExtra("video", videoUrl);

                startActivity(i);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if workSeconds is not integer text, which
        // would abort view creation.
        totalSeconds = Integer.parseInt(CoolEnt02.workSeconds);

        ImageView btnContinue = view.findViewById(R.id.continuar);
        btnContinue.setOnClickListener(v -> {

            gifView.startAnimation();
            paused = false;
            skipped = false;

            // Restart the countdown from where it was paused
            long millisToContinue = remainingMillis;
            // Cancelling first ensures that only one countdown writes to timerText, progressBar
            // and remainingMillis, even after repeated taps.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(millisToContinue, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (paused || skipped) {
                        cancel();
                        return;
                    }
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // For example, with totalSeconds 40 and 30000 ms left, 30000 / 400 = 75, so
                    // three quarters of the bar remain.
                    int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    // After pause, left or right, an expiring countdown must neither speak nor
                    // replace the screen.
                    if (paused || skipped) return;
                    onTimerFinished();
                }
            }.start();
            // voz counts as on when unset. speaker is created further down in onCreateView, which
            // finishes before any click can arrive.
            if(prefs.getBoolean("voz", true)) {
                String sn_weiter = getResources().getString(R.string.sn_weiter);
                speaker.speak(sn_weiter);
            }
        });
        ImageView btnPause = view.findViewById(R.id.pausa);
        btnPause.setOnClickListener(v -> {

            gifView.stopAnimation();
            if(prefs.getBoolean("voz", true)) {
                String sn_pause = getResources().getString(R.string.sn_pause);
                speaker.speak(sn_pause);
            }
            // The flag alone stops the countdown on its next tick, and remainingMillis keeps the
            // value that continue resumes from.
            paused = true;
        });

        ImageView btnLeft = view.findViewById(R.id.left);
        btnLeft.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if(prefs.getBoolean("voz", true)) {
                String pausa = getResources().getString(R.string.pausa);
                // The pausa text and the title are joined with no separator added here.
                speaker.speak(pausa + title);
            }
            openFragment(new ExercisePauseFragmentTwo());
        });

        ImageView btnRigth = view.findViewById(R.id.right);
        btnRigth.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if(prefs.getBoolean("voz", true)) {
                String pausa = getResources().getString(R.string.pausa);
                speaker.speak(pausa + spokenHint);
            }
            // This is the same destination as onTimerFinished, so skipping forward and finishing
            // naturally lead to the same screen.
            openFragment(new ExercisePauseFragmentThree());
        });


        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree rotation makes the bar drain toward the opposite end as progress falls
        // toward 0.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The initial countdown covers the full duration; 40 seconds gives 40000 ms.
        long millis = totalSeconds * 1000;
        countdownTimer = new CountdownTimer(millis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Percentage of the total duration still left
                int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }
        }.start();
        return view;
    }

    /**
     * Runs only after an unstopped onFinish. It zeroes the bar because the last tick may have left
     * it above 0, plays the alert when pito is on or unset, and speaks the next exercise's title
     * before moving on.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if(prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if(prefs.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);
            speaker.speak(pausa + spokenHint);
        }
        openFragment(new ExercisePauseFragmentThree());
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF; a countdown cancelled through paused stays stopped.
        gifView.startAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Backgrounding stops the countdown through the flag, and nothing restarts it
        // automatically.
        paused = true;
    }

    /**
     * Replaces the fragment in content_main through the parent manager, without a back stack
     * entry, so Back does not return to this screen.
     */
    public void openFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
