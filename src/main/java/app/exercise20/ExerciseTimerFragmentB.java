/*
 * Runs the countdown screen for the exercise stored in WEnt05's "02" fields. It loads that
 * exercise's title, text and GIF, counts down WEnt05.exerciseSeconds, and updates a seconds label
 * and a reversed progress bar on each tick. All buttons and lifecycle callbacks coordinate through
 * the paused and stopped flags and remainingMillis. A running timer cancels itself once it sees a
 * flag, and resume builds a fresh timer from the saved remainder. Finishing unpaused, or pressing
 * right, announces pauseText and goes to ExercisePauseFragment3. Pressing left announces this
 * title and goes to ExercisePauseFragment2.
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
import exercise.pause6.ExercisePauseFragment2;
import exercise.pause6.ExercisePauseFragment3;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent05.WEnt05;

public class ExerciseTimerFragmentB extends Fragment {
    /**
     * Read for "voz", which gates all speech, and "pito", which gates the beep; each defaults to
     * true. It is assigned in onCreateView before any click or tick can read it.
     */
    private SharedPreferences prefs;

    private TextView timerView ;
    private ProgressBar progressBar;
    private TtsSpeaker speaker = null;
    /**
     * Holds WEnt05.exerciseTitle03. It is appended to the pause cue when the countdown finishes
     * and when the right button is pressed.
     */
    String pauseText;

    private int durationSeconds;

    /**
     * Shared by every listener and both timers. Resume is the only place that lowers them, and the
     * left and right buttons are the only places that raise stopped.
     */
    private boolean paused = false, stopped = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated only by ticks that ran unpaused, so it lags real time by at most one tick. It is 0
     * before the first tick.
     */
    private long remainingMillis = 0;

    private GifImageView gifView;
    String title, description,  gifUrl, videoUrl;


    /**
     * Runs only from an onFinish that saw neither flag. Unlike the end of the last exercise, no
     * end text is shown. The bar is reset, the cues play, and the screen moves to the same pause
     * fragment that the right button opens.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        if(prefs.getBoolean("pito",true))AlertSound.playAlert(getContext());
            if(prefs.getBoolean("voz",true)) speaker.speak(getResources().getString(R.string.pausa) + pauseText);

        navigateTo(new ExercisePauseFragment3());
    }
            @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title        = WEnt05.exerciseTitle02;
        description  = WEnt05.exerciseDesc02;
        gifUrl       = WEnt05.exerciseGifUrl02;
        videoUrl     = WEnt05.exerciseVideoUrl02;
        // Comes from the "03" fields, not the "02" fields used for this screen's own exercise.
        pauseText = WEnt05.exerciseTitle03;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // Effectively final copies that the info listener captures.
        String ejer_titulo  = title;
        String ejer_desc    = description;
        String ejer_gifUrl  = gifUrl;
        String ejer_videoUrl= videoUrl;

        ImageView img = view.findViewById(R.id.ejer2);
        img.setImageResource(R.drawable.ic_tool_8); // das passende drawable setzen
        // The height is in pixels and is applied before the first layout pass.
        img.getLayoutParams().height = 100;        // Höhe nachträglich ändern

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stoppe die Animation, bevor wir wegnavigieren
                gifView.stopAnimation();
                // Raising the flag halts the countdown on its next tick while the detail activity
                // is shown. Returning does not resume it.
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

        // A non-numeric value makes parseInt throw NumberFormatException. A value of zero would
        // later make the progress divisor zero.
        durationSeconds = Integer.parseInt(WEnt05.exerciseSeconds);
        ImageView resume = view.findViewById(R.id.continuar);
        resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation(); // Setzt die Animation fort
                paused = false;
                stopped = false;

                // Restarts from the last ticked value; the previous timer is cancelled first, in
                // case no tick has seen paused yet.
                long startMillis = remainingMillis;

                if (countdownTimer != null) countdownTimer.cancel();
                // Counts down from startMillis with the same flag checks as the first timer. The
                // progress divisor still uses the full durationSeconds, so the bar continues from
                // where it stopped.
                countdownTimer = new CountdownTimer(startMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || stopped) {
                            cancel();
                            return;
                        }
                        timerView.setText(String.valueOf(millisUntilFinished / 1000));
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

                // Spoken on every resume press, including one made while the timer was already
                // running.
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
                // The flag is set after the cue. The live timer stops only when its next tick sees
                // it.
                paused = true;
            }
        });
        // left-Button → Navigation zu ExercisePauseFragment2
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stopped is raised as well as paused, so no late tick or onFinish of the live
                // timer can run onTimerFinished after this screen has been replaced.
                paused = true;
                stopped = true;

                if(prefs.getBoolean("voz", true)) {
                    // The cue names this exercise's title, while the right button names pauseText.
                    speaker.speak(getResources().getString(R.string.pausa) + title);
                }
                navigateTo(new ExercisePauseFragment2());
            }
        });

        // right-Button → Navigation zu ExercisePauseFragment3
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same exit as a natural finish, reached early. The flags keep the
                // live timer from triggering a second navigation.
                paused = true;
                stopped = true;


                if(prefs.getBoolean("voz", true)) {
                    speaker.speak(getResources().getString(R.string.pausa) + pauseText);
                }
                navigateTo(new ExercisePauseFragment3());
            }
        });

        // Progressbar setzen
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated half a turn so the bar shrinks toward the other end as the remaining share
        // falls.
        progressBar.setRotation(180f);

        timerView = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // Initialised after all listeners are wired. None of them can run before this method
        // returns.
        speaker.init(getContext());

        // Built only after timerView and progressBar are looked up, since each tick writes to
        // both.
        long durationMillis = durationSeconds * 1000;

        // Timer starten
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A pause or stop takes effect here by cancelling the timer. remainingMillis is
                // left at the previous tick's value for resume.
                if (paused || stopped) {
                    cancel();
                    return;
                }
                // die Zeitanzeige
                timerView.setText(String.valueOf(millisUntilFinished / 1000));
                // Remaining share in hundredths. For durationSeconds = 45 the divisor is 450, so
                // 45000 ms gives 100 and 9000 ms gives 20.
                int progress = (int)(millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A flag raised after the final tick leaves the handoff for a later resume, which
                // restarts from remainingMillis.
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
        // Any lifecycle pause stops the countdown for good until resume is pressed.
        paused = true;
    }

    @Override
    public void onStart() {
        // Only the animation comes back on start. The timer stays paused until the resume button
        // builds a new one.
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
     * The current fragment in content_main is replaced and not put on the back stack, so back does
     * not lead here again.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
