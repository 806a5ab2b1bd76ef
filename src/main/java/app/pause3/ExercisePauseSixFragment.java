/*
 * Runs a timed rest screen that leads from ExerciseTimerFragmentTwo2 to
 * ExerciseTimerFragmentThree2. It shows the exercise from M02Act's 28 fields, with the 14 title as
 * the one before. A CountdownTimer built in onCreateView counts down the rest length from
 * M02Act.restSeconds and updates the seconds text, the progress bar and remainingMillis on each
 * tick. Pause, info and onPause stop it through the paused flag, previous and next stop it through
 * navigating as well, and continue cancels the old timer and starts a new one from
 * remainingMillis.
 */
package app.pause3;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise13.ExerciseTimerFragmentThree2;
import app.exercise13.ExerciseTimerFragmentTwo2;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent02.M02Act;

public class ExercisePauseSixFragment extends Fragment {
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Rest length in seconds. It is also the divisor base for the bar value, so zero is not
     * allowed.
     */
    private int pauseSeconds;
    private SharedPreferences preferences;
    String title, description, gifUrl, videoUrl;
    private TtsSpeaker speaker = null;
    /**
     * Checked by every tick and finish. Once true, it stays true until the continue button is
     * pressed.
     */
    private boolean paused = false;
    /**
     * Updated only on ticks that update the screen, and used as the length of the timer that
     * continue creates. It is 0 before the first such tick.
     */
    private long remainingMillis = 0;
    String previousTitle;
    /**
     * Keeps a timer that is still running from switching screens after previous or next has
     * already done so.
     */
    private boolean navigating = false;
    /**
     * Current timer, replaced and cancelled by the continue handler.
     */
    private CountdownTimer countdownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The title the previous button speaks.
        previousTitle = M02Act.exerciseTitle14;

        // This rest's exercise. Its title is shown at the top and spoken when the first countdown
        // ends or next is pressed.
        title = M02Act.exerciseTitle28;
        description = M02Act.exerciseDesc28;
        gifUrl = M02Act.exerciseGif28;
        videoUrl = M02Act.exerciseVideo28;

        TextView timerTitle = (TextView) view.findViewById(R.id.titulo);
        timerTitle.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView imageViewEjer = (ImageView) view.findViewById(R.id.ejer6);
        imageViewEjer.setImageResource(R.drawable.ic_ejercicios);
        imageViewEjer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The height is in pixels and takes effect at the first layout, so no requestLayout call
        // follows.
        imageViewEjer.getLayoutParams().height = 100;

        // Copies read by the info handler, so it sends these values.
        final String titleText = title;
        final String descriptionText = description;
        final String gifUrlValue = gifUrl;
        final String videoUrlValue = videoUrl;

        LinearLayout linearLayoutInfo = (LinearLayout) view.findViewById(R.id.info);
        linearLayoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Halts the rest while the details are shown. Coming back, the user presses
                // continue to go on.
                paused = true;

                Intent detailsActivity = new Intent(getContext(), DetailActCls.class);
                detailsActivity.putExtra("titulo", titleText);
                detailsActivity.putExtra("desc", descriptionText);
                detailsActivity.putExtra("gif", gifUrlValue);
                detailsActivity.putExtra("video", videoUrlValue);
                startActivity(detailsActivity);
            }
        });

        TextView textPause = (TextView) view.findViewById(R.id.textPausa);
        textPause.setText(R.string.preparate);

        // Spoken prompts depend on "voz" and the end alert on "pito"; each defaults to on.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException on a non-integer restSeconds, before any timer
        // starts. For example, "45" gives a 45-second rest.
        pauseSeconds = Integer.parseInt(M02Act.restSeconds);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar empties from the other end.
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For example, 45 seconds gives 45000 ms.
        long countDownTime = pauseSeconds * 1000;

        ImageView imageViewPuas = (ImageView) view.findViewById(R.id.pausa);
        imageViewPuas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Only the flag is set; the running timer sees it and cancels itself at its next
                // tick.
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String name = getResources().getString(R.string.sn_pause);
                    speaker.speak(name);
                }
            }
        });

        ImageView imageButtonPre = view.findViewById(R.id.left);
        imageButtonPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raising both flags first makes any later tick or finish of the current timer a
                // no-op.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(previousTitle);
                }
                // Returns to the exercise before this rest.
                showFragment(new ExerciseTimerFragmentTwo2());
            }
        });

        ImageView imageButtonSig = view.findViewById(R.id.right);
        imageButtonSig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // Leaves the rest early for the next exercise.
                showFragment(new ExerciseTimerFragmentThree2());
            }
        });

        ImageView imageButtonCont = view.findViewById(R.id.continuar);
        imageButtonCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("voz", true)) {
                    String name = getResources().getString(R.string.sn_weiter);
                    speaker.speak(name);
                }
                gifView.startAnimation();
                paused = false;
                navigating = false;
                // A new timer is started; the old one is cancelled first. It runs only for
                // what was left at the last shown tick.
                long cuentaAtras = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(cuentaAtras, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // A tick after pause or navigation cancels the timer, so remainingMillis
                        // keeps the last shown value for the next continue.
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // percentage of the pause still remaining
                            int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }
                    @Override
                    public void onFinish() {
                        // This timer's finish only switches screens; the alert and spoken title
                        // belong to the first timer alone.
                        if (paused || navigating) return;
                        showFragment(new ExerciseTimerFragmentThree2());
                    }
                }.start();
            }
        });

        // Runs from the moment the view is built, for the whole rest.
        countdownTimer = new CountdownTimer(countDownTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    // For example, 44999 ms left shows 44, because integer division drops the
                    // fraction.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // percentage of the pause still remaining
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                // The alert plays before the title is spoken, each only if its preference is on.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // Set to 0 so the bar reads empty regardless of the last tick's value.
                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragmentThree2());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // With paused set, onFinish returns early, so no transaction is committed after this
        // point. Returning to the screen leaves the countdown stopped until continue is pressed.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the GIF only; the timer is driven by the flags, not by this callback.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content of R.id.content_main in the parent fragment manager. The commit takes
     * effect later, not inside this call.
     */
    public void showFragment(Fragment fragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
