/*
 * Runs one timed exercise screen: it shows CoolEnt09's title07 entry with its GIF and counts down
 * exerciseSeconds in a text timer and a progress bar. When the countdown ends, it replaces itself
 * with ExercisePauseFragmentOne. Each countdown is a CountdownTimer ticking every 100 ms. Apart
 * from continue, the click handlers and onPause never cancel the timer directly: they set the
 * shared paused and navigating flags, and the timer checks them on its next tick and at finish.
 * remainingMillis records the latest tick so continue can start a fresh timer from that point.
 * Voice prompts and the alert sound depend on the "voz" and "pito" preferences, which default to
 * on.
 */
package app.exercise10;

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

import app.exercise.pause6.ExercisePauseFragmentC;
import app.exercise.pause6.ExercisePauseFragmentOne;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est09.CoolEnt09;

public class ExerciseFragmentA extends Fragment {
    /**
     * Filled from CoolEnt09's 07 fields in onCreateView, then copied into final locals for the
     * info click handler.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Appended to the pausa string when the countdown ends or the right button is pressed.
     */
    String speechText;

    /**
     * Parsed from CoolEnt09.exerciseSeconds. It sets the first countdown's length and scales the
     * progress division, so it must be nonzero or each tick throws ArithmeticException.
     */
    private int exerciseSeconds;
    private TextView timerView;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speechHelper = null;
    private SharedPreferences prefs;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by continue. Every running
     * timer checks it on each tick and in onFinish.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right buttons, so onFinish skips onTimerFinished once this screen
     * has already been left. Continue clears it.
     */
    private boolean navigating = false;
    /**
     * The timer most recently started. Continue cancels it before replacing it, so two timers
     * never update the same views.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the latest tick, 0 until the first tick. Continue resumes from here, so
     * a pause and resume can drop up to one 100 ms tick.
     */
    private long remainingMillis = 0;

    /**
     * Reached only from onFinish with both flags clear. It empties the bar, optionally beeps,
     * announces the next exercise, and then moves to the same screen as the right button.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) AlertSound.playAlert((getContext()));
        if (prefs.getBoolean("voz", true)) speechHelper.speak(getResources().getString(R.string.pausa) + speechText);
        showFragment(new ExercisePauseFragmentOne());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        title = CoolEnt09.title07;
        description = CoolEnt09.desc07;
        gifUrl = CoolEnt09.gif07;
        videoUrl = CoolEnt09.video07;

        // title of the following exercise, announced on leaving this one
        speechText = CoolEnt09.title08;

        TextView title_tv = rootView.findViewById(R.id.titulo);
        title_tv.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Final copies so the anonymous listener below can capture them.
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;

        ImageView imageView = rootView.findViewById(R.id.ejer7);
        imageView.setImageResource(R.drawable.ic_tool_8);
        android.view.ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Changes the existing params in place, giving a 100-pixel height before the view is first
        // laid out.
        params.height = 100;


        LinearLayout infoLayout = rootView.findViewById(R.id.info);
        // Stops the GIF and sets paused before opening the detail screen, so the countdown cancels
        // itself at its next tick. Only continue starts it again.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExtra);
                intent.putExtra("desc", descExtra);
                intent.putExtra("gif", gifExtra);
                intent.putExtra("video", videoExtra);
                startActivity(intent);
            }
        });


        // Read here, before any click or timer callback can run, because those all consult the voz
        // and pito keys.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if the string is not a decimal integer.
        exerciseSeconds = Integer.parseInt(CoolEnt09.exerciseSeconds);

        ImageView continuarBtn = rootView.findViewById(R.id.continuar);
        // Clears both flags first so the new timer's first tick is not cancelled, then starts a
        // timer with the same callbacks as the first one, running for remainingMillis.
        continuarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                 paused = false;
                navigating = false;
                long timeLeft = remainingMillis;
                CountdownTimer timerCont = new CountdownTimer(timeLeft, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            this.cancel();
                            return;
                        }
                        timerView.setText("" + String.valueOf(millisUntilFinished / 1000));
                        // Keeps exerciseSeconds as the scale, so a resumed countdown continues
                        // from the percentage it paused at instead of restarting at 100.
                        int progress = (int) (millisUntilFinished / (exerciseSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                };
                // Without this cancel, pressing continue while a timer is running would leave two
                // timers writing to timerView.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timerCont;
                timerCont.start();
                if (prefs.getBoolean("voz", true)) {
                    String say = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(say);
                }
            }
        });


        ImageView pausaBtn = rootView.findViewById(R.id.pausa);
        // Only raises the flag. The running timer stops itself within 100 ms, and remainingMillis
        // keeps its last value for continue.
        pausaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String say = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(say);
                }
                paused = true;
            }
        });

// pesta√±a izquierda
        ImageView leftBtn = rootView.findViewById(R.id.left);
        // Sets both flags so the old timer neither ticks nor finishes after the swap. It speaks
        // the pausa string with this exercise's own title and opens ExercisePauseFragmentC.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    String say = getResources().getString(R.string.pausa);
                    speechHelper.speak(say + title);
                }
                showFragment(new ExercisePauseFragmentC());
            }
        });

        ImageView rightBtn = rootView.findViewById(R.id.right);
        // Works like the left button, but it announces the next exercise and opens
        // ExercisePauseFragmentOne, the same target as the end of the countdown.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    String say = getResources().getString(R.string.pausa);
                    speechHelper.speak(say + speechText);
                }
                showFragment(new ExercisePauseFragmentOne());
            }
        });


        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar drains mirrored as the progress falls from 100 to 0.
        progressBar.setRotation(180);

        timerView = rootView.findViewById(R.id.timer);

        // Created before the timer starts because onTimerFinished and the buttons speak through
        // it.
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // Multiplied as int and then widened: for example, 30 seconds gives 30000 ms.
        long time = exerciseSeconds * 1000;

        CountdownTimer timer = new CountdownTimer(time, 100) {
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Only continue and this cancel stop the countdown early. Pause, navigation and
                // onPause all work by setting these flags.
                if (paused || navigating) {
                    this.cancel();
                    return;
                }
                // Whole seconds, truncated: 29999 ms shows 29.
                timerView.setText("" + String.valueOf(millisUntilFinished / 1000));
                // Percent remaining. With exerciseSeconds 30 and 15000 ms left, 15000 / (30 * 10)
                // = 50.
                int progress = (int) (millisUntilFinished / (exerciseSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }
        };
        countdownTimer = timer;
        timer.start();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting paused means leaving the app stops the countdown at its next tick. onStart
        // restarts only the GIF, so the countdown waits for continue.
        gifView.stopAnimation();
        paused = true;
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

    public void showFragment(Fragment someFragment) {
        // Replaces whatever is in content_main through the parent fragment manager. The commit is
        // asynchronous, so callers set the flags beforehand to stop this fragment's timer from
        // acting.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }

}
