/*
 * Runs a countdown of CoolEnt04.restSeconds seconds that shows the title and GIF for slot 15 and
 * ends by replacing itself with TimedExerciseFragment15. Each 100 ms tick writes whole seconds to
 * the timer text, a 0–100 value to the progress bar, and the time left to remainingMillis. The
 * pause, detail, previous and next buttons and onPause stop the countdown by setting the shared
 * paused and skipped flags. Continue clears both flags and starts a fresh countdown from
 * remainingMillis, cancelling the previous one held in countdownTimer. Every screen change goes
 * through navigateTo.
 */
package exercise.pause10;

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

import app.exercise.ui.TimedExerciseFragmentC;
import app.exercise.ui.TimedExerciseFragment15;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est04.CoolEnt04;

public class ExercisePauseFragmentC extends Fragment {

    /**
     * Initialised in onCreateView before any listener uses it. Every spoken message is gated on
     * the "voz" preference, which reads as true when unset.
     */
    private TtsSpeaker speaker = null;
    /**
     * Every running countdown reads paused and skipped on each tick. If either is true, the
     * countdown cancels itself, because pausing never cancels a timer directly.
     */
    private boolean paused = false;
    private boolean skipped = false;
    /**
     * Keeps the latest countdown so continue can cancel it. Otherwise two continue presses would
     * leave two timers with cleared flags, both able to navigate on finish.
     */
    private CountdownTimer countdownTimer;

    /**
     * Read from static CoolEnt04 fields: slot 15 for this screen's content, and slot 14 for
     * prevTitle, which the previous button speaks.
     */
    String prevTitle, title, description, gifUrl, videoUrl;

    private GifImageView gifView;

    /**
     * Last time left from a tick that ran with both flags clear. It stays 0 until the first such
     * tick.
     */
    private long remainingMillis = 0;

    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences prefs;
    /**
     * Used both as the first countdown's length and as the progress divisor.
     */
    private int pauseSeconds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        prevTitle = CoolEnt04.exerciseTitle14;
        title = CoolEnt04.exerciseTitle15;
        description = CoolEnt04.exerciseDesc15;
        gifUrl = CoolEnt04.exerciseGif15;
        videoUrl = CoolEnt04.exerciseVideo15;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Tints this slot's icon and gives it a height of 100 pixels before the view is first laid
        // out.
        ImageView ejer_sig = view.findViewById(R.id.ejer15); //ejecicio actual
        ejer_sig.setImageResource(R.drawable.ic_ejercicios);
        ejer_sig.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejer_sig.getLayoutParams().height = 100;



        // Final copies for the detail listener, holding the field values from when the view is
        // built.
        final String titleText = title;
        final String descriptionText = description;
        final String gifLink = gifUrl;
        final String videoLink = videoUrl;

        LinearLayout detailButton = view.findViewById(R.id.info);

        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // pause timer
                gifView.stopAnimation();
                // Stops the rest time from running out while the detail screen is open. Only
                // continue starts a countdown again.
                paused = true;

                // open detailed activity
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descriptionText);
                intent.putExtra("gif", gifLink);
                intent.putExtra("video", videoLink);
                startActivity(intent);

            }
        });

        ((TextView) view.findViewById(R.id.textPausa)).setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException unless restSeconds is a plain decimal integer, and that
        // would abort view creation.
        pauseSeconds = Integer.parseInt(CoolEnt04.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // The rotation flips the bar, putting its fill at the opposite end from an unrotated bar.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The int product is widened to long. For example, 30 seconds gives 30000 ms.
        final long millisInFuture = pauseSeconds * 1000;

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // stop timer
                gifView.stopAnimation();
                // The countdown stops at its next tick, and remainingMillis keeps the last value
                // from a tick that ran unpaused.
                paused = true;

                if (prefs.getBoolean("voz", true)) {
                    String ms = getResources().getString(R.string.sn_pause);
                    speaker.speak(ms);
                }
            }
        });

        ImageView izquierda = view.findViewById(R.id.left); //ejercicio anterior

        izquierda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both flags are set so the old countdown neither updates views nor navigates
                // after this transaction.
                paused = true;
                skipped = true;

                if (prefs.getBoolean("voz", true)) {
                    String text = prevTitle;
                    speaker.speak(text);
                }

                // Previous announces prevTitle and goes to TimedExerciseFragmentC.
                TimedExerciseFragmentC fragment = new TimedExerciseFragmentC();
                navigateTo(fragment);

            }
        });

        ImageView derecha = view.findViewById(R.id.right); //ejercicio siguiente

        derecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                skipped = true;

                if (prefs.getBoolean("voz", true)) {
                    // Next speaks this slot's title and opens the screen the countdown reaches
                    // when it ends.
                    String text = title;
                    speaker.speak(text);
                }

                TimedExerciseFragment15 fragment = new TimedExerciseFragment15();
                navigateTo(fragment);

            }
        });

        ImageView cont = view.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // speak continuation message
                if (prefs.getBoolean("voz", true)) {
                    String ms = getResources().getString(R.string.sn_weiter);
                    speaker.speak(ms);
                }

                // resume timer
                gifView.startAnimation();
                // The flags are cleared before the new timer exists, so its ticks pass the check.
                // This also revives a countdown stopped by onPause.
                paused = false;
                skipped = false;
                // Copied before the new timer starts, because its ticks overwrite remainingMillis.
                // For example, pausing with 12500 ms left resumes a 12500 ms countdown.
                final long resumeMillis = remainingMillis;

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(resumeMillis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText("" + millisUntilFinished / 1000);

                            int progress;
                            // Gives a percentage of the full rest time. With pauseSeconds 30 the
                            // divisor is 300, so 12500 ms gives 41 and 30000 gives 100. A resumed
                            // timer keeps the full-length divisor, so the bar does not jump.
                            progress = (int) (millisUntilFinished / (pauseSeconds * 10 ));
                            progressBar.setProgress(progress);

                            remainingMillis = millisUntilFinished;

                        } else {
                            // Pause and skip stop it only through this cancel. A
                            // resume always starts a new one.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This finish goes straight to the next screen, without the alert, the
                        // speech or the progress reset of the first countdown.
                        if (paused || skipped) return;

                        TimedExerciseFragment15 fragment = new TimedExerciseFragment15();
                        navigateTo(fragment);
                    }

                }.start();
            }

        });

        // start countdown timer
        countdownTimer = new CountdownTimer(millisInFuture, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds the seconds down, so 12500 ms shows 12.
                if (!paused && !skipped) {

                    timerText.setText("" + millisUntilFinished / 1000);

                    int progress;
                    progress = (int) (millisUntilFinished / (pauseSeconds * 10 ));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;

                } else {
                    cancel();
                }

            }

            @Override
            public void onFinish() {
                // onPause sets paused, so a countdown that ends in the background does not
                // navigate.
                if (paused || skipped) return;

                // The alert sound is gated on the "pito" preference, which reads as true when
                // unset.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                // speak coming exercise
                if (prefs.getBoolean("voz", true)) {
                    String text = title;
                    speaker.speak(text);
                }

                progressBar.setProgress(0);

                // open next exercise
                TimedExerciseFragment15 fragment = new TimedExerciseFragment15();
                navigateTo(fragment);

            }

        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // This flag is not cleared when the fragment returns, so the countdown waits for continue.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF. The countdown stays stopped after onPause.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content of content_main through the parent fragment manager. commit schedules
     * the change, so the caller's remaining statements still run.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction fragmentT = getParentFragmentManager().beginTransaction();
        fragmentT.replace(R.id.content_main, fragment);
        fragmentT.commit();
    }
}
