/*
 * Runs one timed exercise screen. It reads the title, text, GIF and video for one exercise from
 * static WEnt05 fields and counts down WEnt05.exerciseSeconds, updating a seconds label and a
 * progress bar on each tick. The pause, resume, info and left buttons share the paused and stopped
 * flags and remainingMillis: a running timer cancels itself on the first tick that sees either
 * flag, and resume starts a new timer from remainingMillis. If the count runs out while unpaused,
 * onTimerFinished gives the end cues and replaces the screen with WorkoutFinishedFragment. The
 * left button leads to ExercisePauseFragment15 instead.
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
import exercise.pause6.ExercisePauseFragment15;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent05.WEnt05;

public class ExerciseTimerFragmentA extends Fragment {
    /**
     * Default shared preferences, assigned in onCreateView. The "voz" key gates every spoken cue
     * and "pito" gates the beep; both count as true when unset.
     */
    private SharedPreferences prefs;

    private TextView timerView ;
    private ProgressBar progressBar;
    private TtsSpeaker speaker = null;

    private int durationSeconds;

    /**
     * paused is raised by the pause and info buttons, the left button and onPause, and is cleared
     * only by resume. stopped is raised only by the left button. Either flag makes onTick cancel
     * its timer and makes onFinish skip the end handling.
     */
    private boolean paused = false, stopped = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that ran unpaused. It stays 0 until the first such
     * tick, so a resume before that starts a zero-length timer.
     */
    private long remainingMillis = 0;

    private GifImageView gifView;
    String title, description,   gifUrl, videoUrl;


    /**
     * Reached only from an onFinish that saw neither flag. The bar is reset and the end text shown
     * before the cues, and the fragment is replaced last.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        timerView.setText(R.string.end);
        gifView.stopAnimation(); // Stoppt die Animation
        if(prefs.getBoolean("pito",true))AlertSound.playAlert(getContext());
            if(prefs.getBoolean("voz",true)) speaker.speak(getResources().getString(R.string.end));
                navigateTo(new WorkoutFinishedFragment());
    }
            @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = WEnt05.exerciseTitle15;          // Titel
        description = WEnt05.exerciseDesc15;
        gifUrl = WEnt05.exerciseGifUrl15;
        videoUrl = WEnt05.exerciseVideoUrl15;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // Effectively final local copies, so the anonymous info listener below can capture them.
        String ejer_titulo  = title;
        String ejer_desc    = description;
        String ejer_gifUrl  = gifUrl;
        String ejer_videoUrl= videoUrl;

        ImageView img = view.findViewById(R.id.ejer15);
        img.setImageResource(R.drawable.ic_tool_8); // das passende drawable setzen
        // The value is in pixels. It is set before the view is first laid out, so the new height
        // applies without a separate layout request.
        img.getLayoutParams().height = 100;        // Höhe nachträglich ändern

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stoppe die Animation, bevor wir wegnavigieren
                gifView.stopAnimation();
                // Raising paused makes the next tick cancel the countdown while the detail
                // activity is on top. onPause would raise it as well.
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

        // Integer.parseInt throws NumberFormatException if the stored seconds are not an integer.
        // The value must also be nonzero, because onTick divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(WEnt05.exerciseSeconds);

        ImageView resume = view.findViewById(R.id.continuar);
        resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation(); // Setzt die Animation fort
                paused = false;
                stopped = false;

                // A fresh timer covers only the time left. The old one cancelled itself on the
                // tick that saw paused, or is cancelled below.
                long startMillis = remainingMillis;

                if (countdownTimer != null) countdownTimer.cancel();
                // Uses the same tick and finish logic as the first timer, starting at startMillis.
                // Progress is still divided by the full duration, so the bar carries on from where
                // it stopped instead of refilling.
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

                // The resume cue is spoken even when the timer was running. In that case the
                // countdown restarts from the last ticked value.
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
                // Only the flag is raised here. The timer keeps running until its next tick sees
                // paused and cancels it.
                paused = true;
            }
        });


        // left-Button → Navigation zu ExercisePauseFragment15
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before navigating. This way neither the old timer's next tick
                // nor its onFinish can run onTimerFinished after this screen has been replaced.
                paused = true;
                stopped = true;        // setzt stopped-Flag

                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speaker.speak(text + title);
                }
                navigateTo(new ExercisePauseFragment15());
            }
        });
        // right-Button ausblenden
        ImageView right = view.findViewById(R.id.right);
                // This screen offers no right-hand step. It is left only through the left button
                // or the end of the countdown.
                right.setVisibility(View.GONE);

        // Progressbar setzen
        progressBar = view.findViewById(R.id.progressBar);
        // The bar is rotated half a turn, so its filled part drains toward the opposite end as
        // progress falls.
        progressBar.setRotation(180f);

        timerView = view.findViewById(R.id.timer);

        // The speaker is created after the listeners that use it. None of them can fire before
        // onCreateView returns.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The first timer is started last, after timerView and progressBar are assigned, because
        // every tick writes to both.
        long durationMillis = durationSeconds * 1000;

        // Timer starten
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Cancelling from inside the tick is how pause and stop take effect.
                // remainingMillis keeps the value from the previous tick.
                if (paused || stopped) {
                    cancel();
                    return;
                }
                // die Zeitanzeige
                timerView.setText(String.valueOf(millisUntilFinished / 1000));
                // This is the remaining time in hundredths of the full run. With durationSeconds =
                // 30 the divisor is 300, so 30000 ms gives 100 and 15000 ms gives 50. The label
                // above floors the seconds, so 2999 ms shows "2".
                int progress = (int)(millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // If pause lands after the last tick, the end handling is skipped here. A later
                // resume then restarts from remainingMillis and finishes from there.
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
        // Leaving the screen, including for the info activity, pauses the countdown. Only the
        // resume button clears that flag.
        paused = true;
    }

    @Override
    public void onStart() {
        // onStart restarts only the animation. After returning, the GIF plays while the countdown
        // waits for resume.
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
     * Replaces whatever is shown in content_main without adding to the back stack, so back does
     * not return to this timer.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
