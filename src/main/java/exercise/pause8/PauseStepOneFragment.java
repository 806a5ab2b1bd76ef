/*
 * Builds the rest screen shown before the exercise stored in M06Act's exerciseTitle4,
 * exerciseDesc4, exerciseGifUrl4 and exerciseVideoUrl4 fields, marks the ejer4 step icon, and
 * counts down M06Act.restSeconds seconds. The click handlers and both anonymous CountdownTimer
 * subclasses share the paused and skipping fields. Most handlers only set these flags to true,
 * continue clears both, and each timer reads them on every tick and cancels itself once either is
 * set. remainingMillis carries the time left from a stopped timer into the one continue starts.
 * Moving back or forward always goes through showFragment.
 */
package exercise.pause8;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.timer6.ExerciseFragmentThree;
import exercise.timer6.ExerciseTimerFragment;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.M06Act;

/**
 * Countdown shown before the next exercise. When it runs out, or on the right arrow, it moves on
 * to ExerciseTimerFragment; the left arrow goes back to ExerciseFragmentThree. Apart from
 * continue's cancel, the two flags are the only way to stop a timer.
 */
public class PauseStepOneFragment extends Fragment {
    /**
     * previousTitle is only spoken by the left arrow; the other four describe the upcoming
     * exercise, and all four are passed to the detail screen.
     */
    String title, description, videoUrl, gifUrl, previousTitle;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Rest length parsed once; it is also the divisor in the progress formula, so it must not
     * change while a countdown runs.
     */
    private int seconds;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, both arrows and onPause; only continue sets it back to false.
     */
    private boolean paused = false;
    /**
     * Set only by the arrows, always together with paused, and cleared by continue; either flag
     * makes a timer's onFinish return without navigating.
     */
    private boolean skipping = false;
    /**
     * Kept so continue can cancel the current timer before starting the next, leaving only one
     * ticking.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last time left recorded by a tick while neither flag was set; it stays 0 until that first
     * tick, so continue pressed earlier starts a timer of 0 ms.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Read from M06Act statics each time the view is created, so the values are those present
        // at that moment.
        previousTitle = M06Act.exerciseTitle3;
        title = M06Act.exerciseTitle4;
        description = M06Act.exerciseDesc4;
        gifUrl = M06Act.exerciseGifUrl4;
        videoUrl = M06Act.exerciseVideoUrl4;

        ((TextView) v.findViewById(R.id.titulo)).setText(title);

        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejer4i = v.findViewById(R.id.ejer4);
        ejer4i.setImageResource(R.drawable.ic_ejercicios);
        // Tints the current step icon dark red; the 100 px height goes into the layout params
        // before the view is attached, so the first layout uses it.
        ejer4i.setColorFilter(ContextCompat.getColor(this.getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejer4i.getLayoutParams().height = 100;

        // The final copies let the anonymous listener capture the values as they are now.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;
        ((LinearLayout) v.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Sets only the flag, so the timer stops on its next tick and stays stopped after
                // returning from the detail screen until continue is pressed.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        ((TextView) v.findViewById(R.id.textPausa)).setText(R.string.preparate);

        // "voz" gates all speech and "pito" the end beep; both count as on when the key is unset.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException for a null or non-numeric string, which
        // aborts view creation.
        seconds = Integer.parseInt(M06Act.restSeconds);
        progressBar = v.findViewById(R.id.progressBar);
        // The 180-degree rotation draws the bar mirrored, so it empties from the opposite side.
        progressBar.setRotation(180);
        timerText = v.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // init must run before any speak call made by the handlers below.
        speaker.init( getContext() );

        // For example, a restSeconds of "30" gives 30000 ms.
        long millisInFuture = seconds * 1000;

        ((ImageView) v.findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Pause sets only paused, not skipping; the timers stop on either flag.
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String txt = getResources().getString(R.string.sn_pause);
                    speaker.speak(txt);
                }
            }
        });

        ((ImageView) v.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Both flags are set before showFragment so the running timer cancels on its next
                // tick, and its onFinish cannot replace this screen a second time.
                skipping = true;
                if ( preferences.getBoolean("voz", true) ) {
                    // Announces the exercise this arrow returns to.
                    speaker.speak(previousTitle);
                }
                showFragment(new ExerciseFragmentThree());
            }
        });

        ((ImageView) v.findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipping = true;
                if ( preferences.getBoolean("voz", true) ) {
                    speaker.speak(title);
                }
                showFragment(new ExerciseTimerFragment());
            }
        });

        ((ImageView) v.findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( preferences.getBoolean("voz", true) ) {
                    String txt = getResources().getString(R.string.sn_weiter);
                    speaker.speak(txt);
                }
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // If continue is pressed while a timer is still running, it restarts from the last
                // recorded remainingMillis rather than adding a second timer.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from the saved time, not the full rest. For example, stopping with 12400
                // ms left starts a 12400 ms timer.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // With seconds 30 the divisor is 300, so 12400 ms left gives 12400/300
                            // = 41, with integer division rounding down.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Guarda el tiempo restante
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This resumed timer moves on directly, without the beep, the spoken title
                        // or the bar reset that the first timer performs.
                        if (paused || skipping) return;
                        showFragment(new ExerciseTimerFragment());
                    }
                }.start();
            }
        });

        // The first timer starts while the view is still being built and ticks every 100 ms.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    // Integer division rounds down, so 2999 ms left shows as 2.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // percentage of the pause still left
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    // Cancelling here is the only stop this timer gets; the flag check in onFinish
                    // is a second guard.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                // Beep, then announce the upcoming exercise, before switching screens.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // Ticks are 100 ms apart, so the last one can leave the bar above 0; this empties
                // it explicitly.
                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragment());
            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        // The countdown cancels on its next tick. onStart does not clear this flag, so only the
        // continue button resumes it.
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The GIF restarts whenever the fragment becomes visible, even while the countdown stays
        // paused.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * replace swaps whatever is in content_main for the given fragment, and commit schedules the
     * change rather than running it at once. Because nothing is added to the back stack, Back does
     * not return to this screen.
     */
    public void showFragment (Fragment nameFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, nameFragment);
        transaction.commit();
    }
}
