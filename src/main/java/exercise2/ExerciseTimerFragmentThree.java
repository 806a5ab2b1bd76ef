/*
 * Runs the timed screen for the exercise stored under suffix 13 in WEnt06, with the suffix-14
 * title as the next exercise to announce. onCreateView loads the text and GIF, wires the buttons
 * and starts a countdown that updates a number and a reversed progress bar every 100 ms. Timers
 * never get cancelled by pause, info or the arrows directly: those set the paused and skipping
 * flags, which every timer checks. Continue builds a new timer from remainingMillis. Running out
 * and the right arrow both lead to PauseFragmentTwo, and the left arrow leads to PauseFragmentOne.
 */
package exercise2;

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
import exercise.pause7.PauseFragmentOne;
import exercise.pause7.PauseFragmentTwo;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06.WEnt06;

public class ExerciseTimerFragmentThree extends Fragment {

    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences preferences;

    /**
     * Exercise length in seconds, from WEnt06.exerciseSeconds. A value of 0 would make each tick
     * divide by zero, and a non-numeric value makes parseInt throw here.
     */
    private int durationSeconds;
    private TtsSpeaker speaker = null;

    /**
     * Cleared only by continue. onPause sets it as well, so leaving the screen freezes the count
     * until the user presses continue.
     */
    private boolean paused = false;
    /**
     * Marks that an arrow moved away, so leftover timers stay silent after the replacement.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left at the most recent tick. It is 0 before the first tick has run.
     */
    private long remainingMillis = 0;


    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Title of the next exercise, announced by the right arrow and by the natural end.
     */
    String voiceCue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WEnt06.exerciseTitle13;
        description = WEnt06.exerciseDesc13;
        gifUrl = WEnt06.exerciseGif13;
        videoUrl = WEnt06.exerciseVideo13;
        voiceCue = WEnt06.exerciseTitle14;

        TextView labelView = root.findViewById(R.id.titulo);
        labelView.setText(title);
        gifView = root.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // Final copies for the info listener, holding the values as they are at this point.
        final String m = title;
        final String n = description;
        final String o = gifUrl;
        final String p = videoUrl;

        ImageView toolIcon = root.findViewById(R.id.ejer13);
        toolIcon.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params2 = toolIcon.getLayoutParams();
        // Sets the height in pixels on the params the icon already holds, before it is laid out.
        params2.height = 100;

        LinearLayout linearLayout = root.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation(); // pausar animación
                // Stops the count at its next tick, so the time spent on the detail screen is not
                // counted.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", m);
                intent.putExtra("desc", n);
                intent.putExtra("gif", o);
                intent.putExtra("video", p);

                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        durationSeconds = Integer.parseInt(WEnt06.exerciseSeconds);

        ImageView floatingButton = root.findViewById(R.id.continuar);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation(); // reanudar animación
                paused = false;
                skipping = false;
                // Picks up the count where the last tick left it. For example, with 40 s and
                // 22,000 ms remaining, the bar restarts at 22000 / 400 = 55.
                CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();  // cortar timer
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        int newProgress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(newProgress);
                        remainingMillis = millisUntilFinished;
                    }
                    @Override
                    public void onFinish() {
                        if (paused || skipping) return;
                        onTimerFinished();
                    }
                };
                // Without this cancel, a timer that has not yet seen a flag would keep running
                // alongside the new one once the flags are cleared.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();
                // Spoken only while "voz" is true, which is the default when it is unset.
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.sn_weiter);
                    speaker.speak(pausa);
                }
            }
        });

        ImageView floatingButtonP = root.findViewById(R.id.pausa);
        floatingButtonP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation(); // pausar animación
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.sn_pause);
                    speaker.speak(pausa);
                }
                // The running timer sees this on its next tick and cancels itself. The GIF has
                // already stopped above.
                paused = true;
            }
        });

        ImageView floatingButtonL = root.findViewById(R.id.left);
        floatingButtonL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    // Announces the current exercise title before going back.
                    speaker.speak(pausa + title);
                }
                // Both flags are already set, so the timer this fragment leaves behind cancels
                // itself on its next tick.
                showFragment(new PauseFragmentOne());
            }

        });
        ImageView floatingButtonR = root.findViewById(R.id.right);
        floatingButtonR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    // Announces the next exercise, as onTimerFinished does.
                    speaker.speak(pausa + voiceCue);
                }
                showFragment(new PauseFragmentTwo());
            }
        });


        // Assigned before the first timer starts, because onTick reads these fields.
        progressBar = root.findViewById(R.id.progressBar);
        // Flipped 180 degrees, so the shrinking bar is drawn from the other side.
        progressBar.setRotation(180);
        timerText = root.findViewById(R.id.timer);

        // Ready before any click handler runs, because clicks arrive only after this method
        // returns.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Full length in ms. For example, 40 seconds gives 40,000.
        CountdownTimer timer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pause, skip and info stop timers only here, acting through these flags,
                // within one 100 ms tick.
                if (paused || skipping) {
                    cancel();
                    return;
                }
                // Integer division truncates: 9,950 ms shows as 9.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Share of time left out of 100. With 40 s and 10,000 ms left, that is 10000 / 400
                // = 25.
                int newProgress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(newProgress);
                remainingMillis = millisUntilFinished;
            }
            @Override
            public void onFinish() {
                // Keeps a paused or skipped screen from navigating when its timer reaches the end.
                if (paused || skipping) return;
                onTimerFinished();
            }
        };

        countdownTimer = timer;
        timer.start();

        return root;
    }

    private void onTimerFinished() {
        progressBar.setProgress(0);

        // Sonido
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        // Voz
        if (preferences.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);
            speaker.speak(pausa + voiceCue);
        }
        // The same screen the right arrow opens.
        showFragment(new PauseFragmentTwo());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // onStart resumes only the GIF and leaves this set, so counting resumes only through continue.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the animation. Counting waits for continue, because paused is still set.
        gifView.startAnimation();
    }


    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content_main container in the parent fragment manager. commit schedules the
     * change, so it happens after this call returns.
     */
    public void showFragment(Fragment name) {
        FragmentTransaction transitt = getParentFragmentManager().beginTransaction();
        transitt.replace(R.id.content_main, name);
        transitt.commit();
    }

}
