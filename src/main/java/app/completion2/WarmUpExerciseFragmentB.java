/*
 * Runs one timed warm-up exercise screen that counts down secondsPerExercise seconds in 100 ms
 * steps, showing the time as text and on a progress bar, then hands over to the third pause
 * fragment. No timer reference is kept. Each timer captures a generation number and compares it
 * with timerGeneration on every tick and on finish. Pressing continue increments the counter
 * before starting a new timer from remainingMillis, so any earlier timer retires itself. The
 * paused and skipping flags, set by the pause, navigation and info handlers and by onPause, stop
 * whichever timer is current.
 */
package app.completion2;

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

import app.pause7.ExercisePauseSecondFragment;
import app.pause7.ExercisePauseThirdFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09.WaEnt09;

public class WarmUpExerciseFragmentB extends Fragment {
    /**
     * titleText is shown and spoken when going back. spokenTitle comes from the next-numbered
     * entry and is spoken when going forward.
     */
    String titleText, descriptionText, gifUrl, videoUrl, spokenTitle;
    private TtsSpeaker speaker = null;
    private GifImageView gifView;
    private int secondsPerExercise;
    private ProgressBar progressView;
    private boolean paused = false;
    private TextView countdownView;
    private SharedPreferences preferences;
    private boolean skipping = false;
    /**
     * Updated only by a current, unpaused timer. It stays 0 until that timer's first tick.
     */
    private long remainingMillis = 0;
    /**
     * Identifies the newest countdown; older ones stop at their next tick and never finish.
     */
    private int timerGeneration = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        titleText = WaEnt09.title05;
        descriptionText = WaEnt09.desc05;
        gifUrl = WaEnt09.gifUrl05;
        videoUrl = WaEnt09.video05;
        spokenTitle = WaEnt09.title06;

        TextView title = view.findViewById(R.id.titulo);
        title.setText(titleText);

        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(gifUrl).into(gifView);

        // These local copies let the info listener capture the values.
        String title4 = titleText;
        String description4 = descriptionText;
        String gifUrl4 = gifUrl;
        String videoUrl4 = videoUrl;

        ImageView ejer4 = view.findViewById(R.id.ejer5);
        ejer4.setImageResource(stretch.exercise.flexibility.stretchingexercises.R.drawable.ic_tool_8);
        ViewGroup.LayoutParams ejer4parm = ejer4.getLayoutParams();
        // Sets the icon's height to 100 pixels by changing its layout params in place.
        ejer4parm.height = 100;


        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Setting paused makes the current timer cancel at its next tick while the detail
                // screen is open.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);

                intent.putExtra("titulo", title4);
                intent.putExtra("desc", description4);
                intent.putExtra("gif", gifUrl4);
                intent.putExtra("video", videoUrl4);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Must parse as a non-zero integer. A non-numeric value throws here, and zero would make
        // the tick's divisor zero.
        secondsPerExercise = Integer.parseInt(WaEnt09.exerciseSecs);

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // Resume the countdown from the time left when it was paused
                long init = remainingMillis;
                // Pre-incrementing gives this timer a tag that no earlier timer holds, including
                // the first timer's tag of 0.
                final int generation = ++timerGeneration;
                new CountdownTimer(init, 100L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // A timer cancels itself here once it is paused, skipped or replaced by a
                        // newer continue press.
                        if (paused || skipping || generation != timerGeneration) {
                            cancel();
                            return;
                        }
                        // Integer division shows whole seconds, so 4999 ms displays "4".
                        countdownView.setText(String.valueOf(millisUntilFinished / 1000));
                        // Scales the remaining time to 0–100. With 20 seconds the divisor is 200,
                        // so 5000 ms left gives 25.
                        int progress = (int) (millisUntilFinished / (secondsPerExercise * 10));
                        progressView.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Only the newest timer, and only while unpaused and not skipping, may
                        // finish the exercise, so a replaced timer cannot navigate.
                        if (generation == timerGeneration && !paused && !skipping) {
                            onCountdownFinished();
                        }
                    }
                }.start();

                // Voice prompts are on unless the preference is false.
                if (preferences.getBoolean("voz", true)) {
                    String voz4 = getResources().getString(R.string.sn_weiter);
                    speaker.speak(voz4);
                }
            }
        });

        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String voz6 = getResources().getString(R.string.sn_pause);
                    speaker.speak(voz6);
                }
                // The flag alone stops the countdown. The timer cancels itself at its next tick,
                // and remainingMillis keeps the last shown time for continue.
                paused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Setting both flags before navigating keeps the running timer's onFinish from
                // also replacing the fragment.
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String voz8 = getResources().getString(R.string.pausa);
                    speaker.speak(voz8 + titleText);
                }
                // Goes to a different pause fragment from the one reached by the right button or a
                // finished countdown.
                showFragment(new ExercisePauseSecondFragment());
            }


        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String voz9 = getResources().getString(R.string.pausa);
                    speaker.speak(voz9 + spokenTitle);
                }
                // Same destination as a finished countdown, but without the beep.
                showFragment(new ExercisePauseThirdFragment());
            }
        });

        progressView = view.findViewById(R.id.progressBar);
        // Turns the bar half a turn so it is drawn reversed.
        progressView.setRotation(180);

        countdownView = view.findViewById(R.id.timer);

        // Created after the listeners are registered, which only use it when clicked.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The first timer takes the starting value 0 without incrementing, so the first continue
        // press moves the counter to 1 and retires this timer.
        final int firstGeneration = timerGeneration;
        new CountdownTimer(secondsPerExercise * 1000, 100L) {

            public void onTick(long millisUntilFinished) {
                if (paused || skipping || firstGeneration != timerGeneration) {
                    cancel();
                    return;
                }
                countdownView.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (secondsPerExercise * 10));
                progressView.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            public void onFinish() {
                if (firstGeneration == timerGeneration && !paused && !skipping) {
                    onCountdownFinished();
                }
            }
        }.start();

        return view;
    }

    /**
     * Reached only from a current timer's onFinish. It clears the bar, optionally beeps and speaks
     * the next title, then replaces the fragment.
     */
    private void onCountdownFinished() {
        progressView.setProgress(0);
        // The beep plays unless "pito" is stored as false.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String voz2 = getResources().getString(R.string.pausa);
            speaker.speak(voz2 + spokenTitle);
        }
        showFragment(new ExercisePauseThirdFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Pausing the fragment stops the countdown at its next tick. onStart restarts only the
        // GIF, so the user must press continue to resume.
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

    public void showFragment(Fragment fragment) {
        // commit schedules the replacement of content_main in the parent manager rather than
        // running it immediately.
        FragmentTransaction trans = getParentFragmentManager().beginTransaction();
        trans.replace(R.id.content_main, fragment);
        trans.commit();
    }
}
