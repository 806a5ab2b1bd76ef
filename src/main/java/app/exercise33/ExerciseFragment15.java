/*
 * Shows one timed exercise whose title, description, animation and video come from PainEnt03's
 * fifteenth entry. onCreateView loads that content, wires the buttons and starts a CountdownTimer
 * that ticks every 100 ms. Each tick shows the whole seconds left, sets a 0–100 progress value and
 * saves remainingMillis, which continue later uses to build a fresh timer. The buttons and onPause
 * reach the running timer only through the paused and stopped fields, and the timer checks them on
 * its next tick. This screen has no forward button: the back arrow and the end of the countdown
 * are the only exits.
 */
package app.exercise33;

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

import app.pause13.ExercisePauseOneFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent03.PainEnt03;

/**
 * One timed exercise screen for the fifteenth PainEnt03 entry. A countdown drives the timer text
 * and the progress bar. Pause and skip stop it only by setting paused or stopped, and when it
 * runs out onTimerFinished moves on to FinishFragment.
 */
public class ExerciseFragment15 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Filled from PainEnt03 in onCreateView; title is read again later by the back-arrow speech.
     */
    String title;
    String description;

    String gifUrl;
    String videoUrl;

    private GifImageView gifView;
    /**
     * Full length in seconds, parsed from PainEnt03.exerciseSecs; the progress formula divides by
     * it, so it defines the 100 point of the bar.
     */
    private int durationSeconds;
    private SharedPreferences preferences;
    /**
     * Created near the end of onCreateView; every handler that speaks runs after that, so it is
     * set by the time any of them calls speak.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, the back arrow and onPause, and cleared only by continue; a running
     * timer sees it on its next tick, so it stops up to 100 ms later.
     */
    private boolean paused = false;
    private boolean stopped = false;
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished seen while running, e.g. a pause at 12,340 ms lets continue resume
     * with 12,340 ms left; it is 0 until the first tick.
     */
    private long remainingMillis = 0;


    /**
     * Reached only from onFinish with neither flag set: empties the bar, shows the end text,
     * freezes the animation, optionally beeps and speaks, then moves to FinishFragment.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();
        // "pito" gates the alert sound and "voz" gates speech; both count as true when the user
        // never set them.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String textToSpeak = getResources().getString(R.string.end);
            speaker.speak(textToSpeak);
        }
        replaceFragment(new FinishFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Exercise content is read from static PainEnt03 fields each time the view is created.
        title = PainEnt03.titleEx15;
        description = PainEnt03.descEx15;
        gifUrl = PainEnt03.gifEx15;
        videoUrl = PainEnt03.videoEx15;

        final TextView txtTitulo = view.findViewById(R.id.titulo);
         txtTitulo.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Final locals so the info listener can capture them; they hold the values just loaded.
        final String titleCopy = title;
        final String descCopy = description;
        final String gifCopy = gifUrl;
        final String videoCopy = videoUrl;

        ImageView ejer15 = (ImageView) view.findViewById(R.id.ejer15);
        ejer15.setImageResource(R.drawable.ic_tool_8);
        // Height of 100 written into the layout params before the view is attached, so the first
        // layout pass uses it; LayoutParams heights are in pixels.
        double nh = (100 );
        ejer15.getLayoutParams().height = (int) nh;

        LinearLayout botonInfo = (LinearLayout) view.findViewById(R.id.info);
        botonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Opening the detail screen halts the countdown, and nothing clears paused on
                // return, so the timer stays stopped until continue.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleCopy);
                intent.putExtra("desc", descCopy);
                intent.putExtra("gif", gifCopy);
                intent.putExtra("video", videoCopy);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        // parseInt throws NumberFormatException unless exerciseSecs is an integer string.
        durationSeconds = Integer.parseInt(PainEnt03.exerciseSecs);

        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                stopped = false;

                // Cancelling first keeps two timers from driving the same views; a press while
                // running restarts from the last saved remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts from the saved remaining time, not the full duration, with the same 100
                // ms interval.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || stopped) {
                            this.cancel();
                        } else {
                            // Integer division drops the fraction, so 29,950 ms shows 29.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // remaining time as a percentage of the full duration
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A run paused or stopped at the very end returns here and never
                        // navigates.
                        if (paused || stopped) return;
                        onTimerFinished();
                    }
                }.start();

                if (preferences.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.sn_weiter);
                    speaker.speak(textToSpeak);
                }
            }
        });


        ImageView pausa = (ImageView) view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only raises the flag; the timer cancels itself on its next tick while
                // remainingMillis keeps the resume point.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.sn_pause);
                    speaker.speak(textToSpeak);
                }
                paused = true;
            }
        });


        ImageView left = (ImageView) view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are raised before the swap so a pending tick or finish of this timer
                // does nothing.
                paused = true;
                stopped = true;
                if (preferences.getBoolean("voz", true)) {
                    // Speaks the pausa string followed by this exercise's own title.
                    String textToSpeak = getResources().getString(R.string.pausa) + title;
                    speaker.speak(textToSpeak);
                }
                replaceFragment(new ExercisePauseOneFragment());
            }
        });

        ImageView right = (ImageView) view.findViewById(R.id.right);
        // Hidden, so the forward button never appears on this screen.
        right.setVisibility(View.GONE);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Turned 180 degrees, so the bar is drawn from the opposite end as its value falls.
        progressBar.setRotation(180);

        timerText = (TextView) view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(this.getContext());

        // First run covers the full length, e.g. 30 s becomes 30,000 ms; it is built after
        // timerText and progressBar are assigned, which every tick uses. The int product overflows
        // beyond 2,147,483 seconds.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || stopped) {
                    this.cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // remaining time as a percentage of the full duration
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    // With durationSeconds 30 the divisor is 300, so 15,000 ms left gives 50 and
                    // 29,950 ms gives 99.
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || stopped) return;
                onTimerFinished();
            }
        }.start();

        return view;
    }

    // stops the animation and halts the countdown
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // onResume is not overridden, so after the fragment comes back the countdown stays halted
        // until continue is tapped.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the animation each time the fragment becomes visible, even while paused is
        // still set.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }


    /**
     * Replaces whatever is in content_main through the parent fragment manager; the transaction is
     * not added to the back stack, and commit applies it asynchronously.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
