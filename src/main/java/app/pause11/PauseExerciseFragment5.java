/*
 * Runs the rest pause before exercise number 5 of the EstMusc02 routine, with the same flow as the
 * other pause screens. The view is built from EstMusc02's static entries numbered 5, and a
 * countdown of secsRest seconds drives a number and a progress bar. The listeners and timers
 * coordinate only through the paused and navigating flags and remainingMillis. Pausing, opening
 * the detail screen or leaving the fragment stops the count, and continuar restarts it from the
 * saved remainder. The left arrow leads to ExerciseFragment4. The right arrow or a completed
 * countdown leads to ExerciseFragment5.
 */
package app.pause11;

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
import exercise.ui.ExerciseFragment4;
import exercise.ui.ExerciseFragment5;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent02.EstMusc02;

public class PauseExerciseFragment5 extends Fragment {
    private TextView timerText;
    private GifImageView gifView;
    private ProgressBar progressBar;
    /**
     * Whole seconds of rest, taken from EstMusc02.secsRest, and the base of the progress divisor.
     */
    private int durationSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    private boolean paused = false;
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Remainder saved by the last tick that ran while neither flag was set. It is still 0 if no
     * tick has run yet.
     */
    private long remainingMillis = 0;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Title of exercise 4, spoken when the left arrow goes back to it.
     */
    String previousDescription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Entry 4 is the previous exercise. The entries numbered 5 describe the exercise this
        // pause prepares for.
        previousDescription = EstMusc02.title4;
        title = EstMusc02.title5;
        description = EstMusc02.desc5;
        gifUrl = EstMusc02.gif5Url;
        videoUrl = EstMusc02.video5;

        TextView textTitulo = rootView.findViewById(R.id.titulo);
        textTitulo.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView iconImageView = rootView.findViewById(R.id.ejer5);
        iconImageView.setImageResource(R.drawable.ic_ejercicios);
        // Highlights this pause's step icon in red and sets its height to 100 pixels.
        iconImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        iconImageView.getLayoutParams().height = 100;

        // These copies freeze the values for the detail intent built by the anonymous listener.
        final String tit = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;
        LinearLayout textContinuar = rootView.findViewById(R.id.info);
        textContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // The countdown stops at its next tick while the detail screen is shown. The user
                // restarts it with continuar.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tit);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        TextView textPausa = rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if secsRest is not numeric. For example, "45" gives 45.
        durationSeconds = Integer.parseInt(EstMusc02.secsRest);
        // progressBar
        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated 180 degrees, the bar appears mirrored while it drains.
        progressBar.setRotation(180);
        // timerText
        timerText = rootView.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For example, 45 seconds becomes 45000 ms. The product is computed as int.
        long durationMillis = durationSeconds * 1000;

        // Event button pausa
        ImageView pauseButton = rootView.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only paused changes, so remainingMillis remains a valid resume point for
                // continuar.
                paused = true;
                if(preferences.getBoolean("voz", true)) {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(sn_pause);
                }
            }
        });

        // Event button izquierda
        ImageView leftImageView = rootView.findViewById(R.id.left);
        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Both flags are set before the transaction, so the live timer stops at its next
                // tick and its onFinish returns early.
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(previousDescription);
                }
                navigateTo(new ExerciseFragment4());
            }
        });

        // Event button derecha
        ImageView rightImageView = rootView.findViewById(R.id.right);
        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                navigateTo(new ExerciseFragment5());
            }
        });

        // Event button continuar
        ImageView continuarImageView = rootView.findViewById(R.id.continuar);
        continuarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(sn_weiter);
                }

                gifView.startAnimation();
                paused = false;
                navigating = false;

                // Drops the earlier timer so the views and navigation are driven by one timer
                // only.
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts from the saved remainder. For example, with a 45 s rest and 9000 ms left,
                // the bar resumes at 9000/450 = 20.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            // Whole seconds, floored. For example, 44999 ms shows 44.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Fraction of rest left, scaled to 0–100. With 45 s, 45000/450 = 100
                            // and 22500/450 = 50.
                            int progressPercentage = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progressPercentage);
                            remainingMillis = millisUntilFinished; // Actualizar el tiempo restante
                        } else {
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The resumed timer navigates straight to ExerciseFragment5 without the
                        // alert, the speech or setting the bar to 0.
                        if (paused || navigating) return;
                        navigateTo(new ExerciseFragment5());
                    }
                }.start();
            }
        });

        // CountdownTimer with progressBar and button navigate to next fragment
        countdownTimer = new CountdownTimer(durationMillis, 100) {  // Actualización cada 100ms
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progressPercentage = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progressPercentage);
                    remainingMillis = millisUntilFinished; // Actualizar el tiempo restante
                } else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // Skips the sound and navigation once the pause was interrupted or another screen
                // was chosen.
                if (paused || navigating) return;
                // "pito" and "voz" default to true when they are unset.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                progressBar.setProgress(0);
                navigateTo(new ExerciseFragment5());
            }
        }.start();

        return rootView;
    }
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // A countdown still running cancels itself at its next tick once paused is set.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the GIF resumes. The timer waits for continuar.
        gifView.startAnimation();
    }
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the fragment shown in R.id.content_main. commit queues the change on the parent
     * fragment manager instead of applying it immediately.
     */
    public void navigateTo(Fragment nextFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, nextFragment);
        transaction.commit();
    }

}
