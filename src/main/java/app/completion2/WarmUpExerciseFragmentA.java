/*
 * Runs one timed warm-up exercise screen. It shows the exercise title and animated GIF, counts
 * down secondsPerExercise seconds in 100 ms steps on a text view and a progress bar, and then
 * replaces itself with the next pause fragment. The paused and skipping flags are shared by the
 * click handlers, the lifecycle callbacks and every timer. A timer checks these flags on each tick
 * and cancels itself, so stopping works by setting a flag. remainingMillis keeps the last ticked
 * time so the continue button can start a fresh timer from that point. The voice prompts and the
 * end beep depend on the "voz" and "pito" preferences, and both are on when unset.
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

import app.pause7.ExercisePauseFirstFragment;
import app.pause7.ExercisePauseSecondFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est09.WaEnt09;

public class WarmUpExerciseFragmentA extends Fragment {
    /**
     * titleText is shown on screen. spokenTitle is read from the next-numbered entry and is spoken
     * when moving forward.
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
     * Milliseconds left at the last tick that ran while neither flag was set. It stays 0 until
     * that first tick, so pressing continue earlier starts a timer from 0.
     */
    private long remainingMillis = 0;
    /**
     * Holds the latest timer so the continue handler can cancel it before replacing it.
     */
    private CountdownTimer countdown = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        titleText = WaEnt09.title04;
        descriptionText = WaEnt09.desc04;
        gifUrl = WaEnt09.gifUrl04;
        videoUrl = WaEnt09.video04;
        spokenTitle = WaEnt09.title05;

        TextView title = view.findViewById(R.id.titulo);
        title.setText(titleText);

        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(gifUrl).into(gifView);

        // These local copies let the anonymous info listener capture the values.
        String title3 = titleText;
        String description3 = descriptionText;
        String gifUrl3 = gifUrl;
        String videoUrl3 = videoUrl;

        ImageView ejer3 = view.findViewById(R.id.ejer4);
        ejer3.setImageResource(stretch.exercise.flexibility.stretchingexercises.R.drawable.ic_tool_8);
        ViewGroup.LayoutParams ejer4parm = ejer3.getLayoutParams();
        // Sets the icon's height to 100 pixels by changing its layout params in place.
        ejer4parm.height = 100;


        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Opening the detail screen sets paused, so the running timer cancels at its next
                // tick. Only the continue button starts the countdown again.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);

                // The detail activity reads these four extras under these keys.
                intent.putExtra("titulo", title3);
                intent.putExtra("desc", description3);
                intent.putExtra("gif", gifUrl3);
                intent.putExtra("video", videoUrl3);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Each tick divides by secondsPerExercise * 10, so the value must be non-zero. A
        // non-numeric string throws NumberFormatException here.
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
                // Cancelling first keeps the old timer and the new one from both updating the
                // views.
                if (countdown != null) {
                    countdown.cancel();
                }
                countdown = new CountdownTimer(init, 100L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                            return;
                        }
                        // Shows whole seconds by integer division, so 29950 ms shows "29".
                        countdownView.setText(String.valueOf(millisUntilFinished / 1000));
                        // Scales the remaining time to the 0–100 range. With 30 seconds the
                        // divisor is 300, so 30000 ms gives 100 and 15000 ms gives 50.
                        int progress = (int) (millisUntilFinished / (secondsPerExercise * 10));
                        progressView.setProgress(progress);
                        // Saved only on ticks that passed the flag check, so a resume starts from
                        // the last time shown.
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // A timer that runs out after a pause or skip does nothing, so it cannot
                        // navigate a second time.
                        if (paused || skipping) return;
                        onCountdownFinished();
                    }
                };
                countdown.start();

                // Voice prompts are on unless the preference is stored as false.
                if (preferences.getBoolean("voz", true)) {
                    String voz5 = getResources().getString(R.string.sn_weiter);
                    speaker.speak(voz5);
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
                // This only sets the flag. The timer notices it on its next tick and cancels
                // itself, leaving remainingMillis at the last shown value.
                paused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the fragment is replaced, so a running timer cancels
                // itself and its onFinish does not navigate as well.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String voz8 = getResources().getString(R.string.pausa);
                    speaker.speak(voz8 + titleText);
                }
                // Goes to a different pause fragment from the one reached by the right button or a
                // finished countdown.
                showFragment(new ExercisePauseFirstFragment());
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
                showFragment(new ExercisePauseSecondFragment());
            }
        });

        progressView = view.findViewById(R.id.progressBar);
        // Turns the bar half a turn so it is drawn reversed.
        progressView.setRotation(180);

        countdownView = view.findViewById(R.id.timer);

        // The speaker is created after the listeners are registered. The listeners only use it
        // when clicked, and it is set by then.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // This first timer covers the whole exercise. It starts after progressView, countdownView
        // and speaker are assigned, because its callbacks and onCountdownFinished use them.
        countdown = new CountdownTimer(secondsPerExercise * 1000, 100L) {

            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    cancel();
                    return;
                }
                countdownView.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (secondsPerExercise * 10));
                progressView.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            public void onFinish() {
                if (paused || skipping) return;
                onCountdownFinished();
            }
        };
        countdown.start();

        return view;
    }

    /**
     * Called only from a timer's onFinish after the flags were checked. It zeroes the bar,
     * optionally beeps and speaks, then moves on.
     */
    private void onCountdownFinished() {
        progressView.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String voz2 = getResources().getString(R.string.pausa);
            speaker.speak(voz2 + spokenTitle);
        }
        showFragment(new ExercisePauseSecondFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Setting paused stops the timer at its next tick. onStart restarts only the GIF, so after
        // returning the countdown stays stopped until continue is pressed.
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
        // Replaces whatever fills content_main in the parent fragment manager. commit schedules
        // the change rather than applying it at once.
        FragmentTransaction trans = getParentFragmentManager().beginTransaction();
        trans.replace(R.id.content_main, fragment);
        trans.commit();
    }
}
