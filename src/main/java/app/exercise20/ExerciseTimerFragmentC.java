/*
 * Drives the countdown screen for the exercise stored in WEnt05's "03" fields. It shows that
 * exercise's title and GIF, counts down the shared WEnt05.exerciseSeconds, and refreshes the
 * seconds label and progress bar on each tick. Pause, resume, info, left and right all work
 * through the paused and stopped flags plus remainingMillis. A flagged timer cancels itself on its
 * next tick, and resume replaces it with a new timer that covers only the remainder. Finishing
 * unpaused, or pressing right, announces pauseText and opens ExercisePauseOneFragment. Pressing
 * left announces this title and opens ExercisePauseFragment3.
 */
package app.exercise20;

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
import exercise.pause6.ExercisePauseFragment3;
import exercise.pause6.ExercisePauseOneFragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent05.WEnt05;

public class ExerciseTimerFragmentC extends Fragment {
    /**
     * Assigned in onCreateView. "voz" gates every spoken cue and "pito" gates the beep, and both
     * default to true when missing.
     */
    private SharedPreferences prefs;

    private TextView timerView ;
    private ProgressBar progressBar;
    private TtsSpeaker speaker = null;
    /**
     * Set from WEnt05.exerciseTitle04. It is spoken after the pause cue on a natural finish and on
     * the right button.
     */
    String pauseText;

    private int durationSeconds;

    /**
     * Both flags gate the two timers' onTick and onFinish. Only resume lowers them, and stopped is
     * raised only by the left and right buttons.
     */
    private boolean paused = false, stopped = false;
    private CountdownTimer countdownTimer;
    /**
     * Written only by unpaused ticks and read only by resume. Its starting value of 0 means an
     * early resume runs a zero-length timer.
     */
    private long remainingMillis = 0;

    private GifImageView gifView;
    String title, description,  gifUrl, videoUrl;

    /**
     * Called solely from an onFinish that found both flags down. It leads to the same fragment as
     * the right button, so either path lands in the same place.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        if(prefs.getBoolean("pito",true))AlertSound.playAlert(getContext());
            if(prefs.getBoolean("voz",true)) speaker.speak(getResources().getString(R.string.pausa) + pauseText);
                navigateTo(new ExercisePauseOneFragment());
    }
            @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Übungsdaten holen
        title        = WEnt05.exerciseTitle03;
        description  = WEnt05.exerciseDesc03;
        gifUrl       = WEnt05.exerciseGifUrl03;
        videoUrl     = WEnt05.exerciseVideoUrl03;
        // Taken from the "04" fields, which differ from the "03" fields that describe this
        // screen's own exercise.
        pauseText = WEnt05.exerciseTitle04;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        // GIF laden
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // Effectively final locals, so the anonymous info listener can capture them.
        String ejer_titulo  = title;
        String ejer_desc    = description;
        String ejer_gifUrl  = gifUrl;
        String ejer_videoUrl= videoUrl;

        ImageView img = view.findViewById(R.id.ejer3);
        img.setImageResource(R.drawable.ic_tool_8); // das passende drawable setzen
        // The height is in pixels and is applied before the view's first layout.
        img.getLayoutParams().height = 100;        // Höhe nachträglich ändern

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stoppe die Animation, bevor wir wegnavigieren
                gifView.stopAnimation();
                // The countdown halts at its next tick while the detail activity is open, and it
                // stays halted after returning.
                paused = true;


                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", ejer_titulo);
                intent.putExtra("desc", ejer_desc);
                intent.putExtra("gif", ejer_gifUrl);
                intent.putExtra("video", ejer_videoUrl);
                startActivity(intent);
            }
        });


        // Shared Preferences auslesen
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // A non-numeric value throws NumberFormatException here. A zero value would leave onTick
        // dividing by zero.
        durationSeconds = Integer.parseInt(WEnt05.exerciseSeconds);

        ImageView resume = view.findViewById(R.id.continuar);
        resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation(); // Setzt die Animation fort
                paused = false;
                stopped = false;

                // The resume is based on the last unpaused tick, so at most one tick's worth of
                // time is repeated.
                long startMillis = remainingMillis;

                // Cancelling the old timer covers a resume pressed while it was still running,
                // when no tick has yet seen a flag.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || stopped) {
                            cancel();
                            return;
                        }
                        timerView.setText(String.valueOf(millisUntilFinished / 1000));
                        // Uses the full duration as the base, not startMillis, so the bar picks up
                        // where it stopped.
                        int progress = (int)(millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || stopped) return;
                        onTimerFinished();
                    }
                }.start();

                // This cue plays on every press, whether or not the timer had been paused.
                if(prefs.getBoolean("voz", true)) {
                    speaker.speak(getResources().getString(R.string.sn_weiter));
                }
            }
        });
        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation(); // Stoppt die Animation
                if(prefs.getBoolean("voz", true)) {
                    speaker.speak(getResources().getString(R.string.sn_pause));
                }
                // The timer is not cancelled directly. Its next tick sees the flag and cancels
                // itself.
                paused = true;
            }
        });
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Raising stopped with paused keeps any pending tick or onFinish of the live timer
                // from navigating after this fragment has been replaced.
                stopped = true;

                if(prefs.getBoolean("voz", true)) {
                    speaker.speak(getResources().getString(R.string.pausa) + title);
                }
                navigateTo(new ExercisePauseFragment3());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This leaves early to the fragment a natural finish would open, with the same
                // spoken cue.
                paused = true;
                stopped = true;

                if(prefs.getBoolean("voz", true)) {
                    speaker.speak(getResources().getString(R.string.pausa) + pauseText);
                }
                navigateTo(new ExercisePauseOneFragment());
            }
        });

        // Progressbar setzen
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated half a turn so the filled part retreats toward the opposite end as the remaining
        // share drops.
        progressBar.setRotation(180f);

        timerView = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // Set up after the listeners that use it. Clicks cannot reach them before onCreateView
        // returns.
        speaker.init(getContext());

        // The first timer starts only after timerView and progressBar exist, since onTick writes
        // to both.
        long durationMillis = durationSeconds * 1000;

        // Timer starten
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This is where pause and stop take effect. remainingMillis keeps the previous
                // tick's value for resume to use.
                if (paused || stopped) {
                    cancel();
                    return;
                }
                // Anzeige
                timerView.setText(String.valueOf(millisUntilFinished / 1000));
                // Remaining share in hundredths. With durationSeconds = 20 the divisor is 200, so
                // 20000 ms gives 100 and 5000 ms gives 25.
                int progress = (int)(millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A flag raised after the last tick suppresses the handoff. A later resume runs
                // out the remainder and reaches it then.
                if (paused || stopped) return;
                onTimerFinished();
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // A lifecycle pause raises the flag, so the countdown waits for the resume button after
        // any return.
        paused = true;
    }

    @Override
    public void onStart() {
        // Restarts only the GIF. The countdown needs an explicit resume.
        super.onStart();
        // Animation fortsetzen
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Animation stoppen
        gifView.stopAnimation();
    }

    /**
     * The new fragment replaces this one in content_main with no back stack entry, so back does
     * not lead here again.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
