/*
 * Runs one timed warm-up exercise screen that shows the exercise title and GIF, counts down
 * secondsPerExercise seconds in 100 ms steps, and then hands over to ExerciseSevenPauseFragment.
 * Each timer holds a generation number and stops once it no longer matches timerGeneration, or
 * once paused or skipping is set. Continue increments that number and starts a new timer from
 * remainingMillis. Finishing the countdown checks the flags twice, once in the timer's onFinish
 * and again in onCountdownFinished. The left and right buttons set both flags before navigating.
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

import app.pause7.ExerciseSevenPauseFragment;
import app.pause7.ExercisePauseThirdFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09.WaEnt09;

public class WarmUpExerciseFragmentC extends Fragment {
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
     * The last remaining time from a current, unpaused tick. It stays 0 until the first such tick.
     */
    private long remainingMillis = 0;
    /** Identifies the newest countdown; older ones stop when this moves on. */
    private int timerGeneration = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        titleText = WaEnt09.title06;
        descriptionText = WaEnt09.desc06;
        gifUrl = WaEnt09.gifUrl06;
        videoUrl = WaEnt09.video06;
        spokenTitle = WaEnt09.title07;

        TextView title = view.findViewById(R.id.titulo);
        title.setText(titleText);

        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(gifUrl).into(gifView);

        // These local copies let the info listener capture the values.
        String title5 = titleText;
        String description5 = descriptionText;
        String gifUrl5 = gifUrl;
        String videoUrl5 = videoUrl;

        ImageView ejer3 = view.findViewById(R.id.ejer6);
        ejer3.setImageResource(stretch.exercise.flexibility.stretchingexercises.R.drawable.ic_tool_8);
        ViewGroup.LayoutParams ejer4parm = ejer3.getLayoutParams();
        // Sets the icon's height to 100 pixels by changing its layout params in place.
        ejer4parm.height = 100;


        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Setting paused makes the current timer cancel itself at its next tick while the
                // detail activity is shown.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);

                // The detail activity reads these four extras under these keys.
                intent.putExtra("titulo", title5);
                intent.putExtra("desc", description5);
                intent.putExtra("gif", gifUrl5);
                intent.putExtra("video", videoUrl5);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Must parse as a non-zero integer. A non-numeric string throws, and zero would make the
        // tick's divisor zero.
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
                        // A timer cancels itself here once it is paused, skipped or superseded.
                        if (paused || skipping || generation != timerGeneration) {
                            cancel();
                            return;
                        }
                        // Integer division shows whole seconds, so 12800 ms displays "12".
                        countdownView.setText(String.valueOf(millisUntilFinished / 1000));
                        // Scales the remaining time to 0–100. With 40 seconds the divisor is 400,
                        // so 10000 ms left gives 25.
                        int progress = (int) (millisUntilFinished / (secondsPerExercise * 10));
                        progressView.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Only the newest timer, while unpaused and not skipping, moves on, so a
                        // superseded timer cannot navigate.
                        if (generation == timerGeneration && !paused && !skipping) {
                            onCountdownFinished();
                        }
                    }
                }.start();

                if (preferences.getBoolean("voz", true)) {
                    String voz6 = getResources().getString(R.string.sn_weiter);
                    speaker.speak(voz6);
                }
            }
        });

        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String voz8 = getResources().getString(R.string.sn_pause);
                    speaker.speak(voz8);
                }
                // This only sets the flag. The timer stops itself at its next tick, and
                // remainingMillis keeps the last shown time.
                paused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Setting both flags before navigating stops the timer and keeps its finish from
                // replacing the fragment again.
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String voz10 = getResources().getString(R.string.pausa);
                    speaker.speak(voz10 + titleText);
                }
                // Goes to a different pause fragment from the one reached by the right button or a
                // finished countdown.
                showFragment(new ExercisePauseThirdFragment());
            }


        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String voz11 = getResources().getString(R.string.pausa);
                    speaker.speak(voz11 + spokenTitle);
                }
                // Same destination as a finished countdown, but without the beep.
                showFragment(new ExerciseSevenPauseFragment());
            }
        });

        progressView = view.findViewById(R.id.progressBar);
        // Turns the bar half a turn so it is drawn reversed.
        progressView.setRotation(180);

        countdownView = view.findViewById(R.id.timer);

        // Created after the listeners are registered, which only use it when clicked.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The first timer keeps the starting value 0, so the first continue press moves the
        // counter to 1 and retires this timer.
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

    private void onCountdownFinished() {
        // Returns early if a pause or skip was set, even though the calling onFinish already
        // checked both flags.
        if (paused || skipping) {
            return;
        }
        progressView.setProgress(0);
        // The beep plays unless "pito" is stored as false, and voice works the same way with
        // "voz".
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String voz2 = getResources().getString(R.string.pausa);
            speaker.speak(voz2 + spokenTitle);
        }
        showFragment(new ExerciseSevenPauseFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Pausing the fragment stops the countdown at its next tick. onStart restarts only the
        // GIF, so the countdown resumes only through continue.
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
        // applying it immediately.
        FragmentTransaction trans = getParentFragmentManager().beginTransaction();
        trans.replace(R.id.content_main, fragment);
        trans.commit();
    }
}
