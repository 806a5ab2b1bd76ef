/*
 * Runs a rest countdown before the step shown by ExerciseTimerFragment. It fills the shared pause
 * layout from CoolEnt04's fields numbered 7, and uses the number 6 title as the previous step.
 * onCreateView wires the info, pause, left, right and continuar controls and starts a countdown of
 * CoolEnt04.restSeconds. Each live tick shows the seconds and progress and stores remainingMillis.
 * The paused and skipped flags are shared between the buttons, onPause and the timers: buttons set
 * them, ticks and finishes check them, and continuar clears both before building a new timer from
 * remainingMillis.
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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.exercise.ui.ExerciseStepFragmentC;
import app.exercise.ui.ExerciseTimerFragment;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est04.CoolEnt04;

/**
 * Pause screen before ExerciseTimerFragment. Its countdown and the right button both lead there,
 * and left goes back to ExerciseStepFragmentC.
 */
public class ExercisePauseThree extends Fragment {

    private GifImageView gifView;
    /**
     * Filled from CoolEnt04 in onCreateView; previousTitle is spoken by left, and title is spoken
     * by right and when the first timer finishes.
     */
    String previousTitle, title, description, gifUrl, videoUrl;

    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speaker = null;
    /**
     * Rest length in whole seconds from CoolEnt04.restSeconds; it sets the first timer's length
     * and scales every progress value.
     */
    private int durationSeconds;

    private SharedPreferences prefs;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by continuar; while true,
     * ticks cancel the timer and onFinish returns at once.
     */
    private boolean paused = false;
    /**
     * Set with paused by left and right, which leave the screen, so a timer that finishes
     * afterwards cannot navigate a second time.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last live tick; it starts at 0 and only onTick writes it, so
     * continuar before any tick builds a timer of length 0.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The static fields are read once per view creation; later changes to them show only after
        // the view is rebuilt.
        previousTitle = CoolEnt04.exerciseTitle6;
        title = CoolEnt04.exerciseTitle7;
        description = CoolEnt04.exerciseDesc7;
        gifUrl = CoolEnt04.exerciseGif7;
        videoUrl = CoolEnt04.exerciseVideo7;


        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Icono por ID directo
        ImageView iconImageView = view.findViewById(R.id.ejer7);
        iconImageView.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps only the icon's shape and paints it in color_rojo_dark.
        iconImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        // Forzar tamaño en píxeles
        iconImageView.getLayoutParams().height = 100;

        // These locals are copied for the info listener, so its extras carry the values held when
        // the view was created.
        final String descF = description;
        final String tituloF = title;
        final String gifF = gifUrl;
        final String videoF = videoUrl;

        LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                // The extras use the keys titulo, desc, gif and video; paused stays set, so the
                // countdown waits for continuar after the return.
                Intent openPage = new Intent(getContext(), DetailActCls.class);
                openPage.putExtra("titulo", tituloF);
                openPage.putExtra("desc", descF);
                openPage.putExtra("gif", gifF);
                openPage.putExtra("video", videoF);
                startActivity(openPage);
            }
        });

        TextView contenido = view.findViewById(R.id.textPausa);
        contenido.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // restSeconds must be a decimal integer string, or parseInt throws NumberFormatException
        // and no view is returned.
        durationSeconds = Integer.parseInt(CoolEnt04.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // The bar is turned half a turn, so it empties from the opposite end as progress falls
        // from 100 toward 0.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);
        // The speaker is initialised before any listener or timer that calls speak can run.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        ImageView pause = view.findViewById(R.id.pausa);

        // Example: restSeconds "20" gives 20 * 1000 = 20000 ms for the first timer.
        long totalTime = durationSeconds * 1000;
        String nameExercise = title;

        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only paused is set, so the screen stays and continuar resumes from
                // remainingMillis.
                gifView.stopAnimation();
                paused = true;
                // Voice prompts play unless the voz preference is stored as false; the same check
                // guards every spoken line here.
                if (prefs.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.sn_pause);
                    speaker.speak(str);
                }
            }
        });
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before the replace, so the old timer cancels on its next tick
                // and its onFinish cannot navigate again.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String str = previousTitle;
                    speaker.speak(str);
                }
                replaceFragment(new ExerciseStepFragmentC());
            }
        });
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String str = nameExercise;
                    speaker.speak(str);
                }
                replaceFragment(new ExerciseTimerFragment());
            }
        });
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.sn_weiter);
                    speaker.speak(str);
                }
                gifView.startAnimation();
                // Clearing both flags lets the new timer's ticks run and its finish navigate.
                paused = false;
                skipped = false;
                // A cancelled timer cannot restart, so resuming builds a new one from
                // remainingMillis, the value stored by the last tick.
                if (countdownTimer != null) countdownTimer.cancel();
                // The new timer covers only the remaining time, but its ticks still divide by
                // durationSeconds*10, so the bar keeps the full rest's scale.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        // Whole seconds left, truncated: 2950 ms shows 2.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Progress as a percentage of the full rest: with durationSeconds 20, 5000
                        // ms left gives 5000 / 200 = 25.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // This finish plays no alert, speaks nothing and leaves the bar as last
                        // set before moving to ExerciseTimerFragment.
                        if (paused || skipped) return;
                        replaceFragment(new ExerciseTimerFragment());
                    }
                }.start();
            }
        });

        // The first timer starts as soon as the view is built and covers the whole rest.
        countdownTimer = new CountdownTimer(totalTime, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Pause, skip, info and onPause only set flags. The timer stops itself here and returns
                // before remainingMillis is overwritten.
                if (paused || skipped) {
                    cancel();
                    return;
                }

                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished; // Actualiza para reanudar
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // The alert plays unless the pito preference is stored as false.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String str = nameExercise;
                    speaker.speak(str);
                }
                // Sets the bar to empty, whatever value the last tick left, before the screen is
                // replaced.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseTimerFragment());
            }
        }.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Only paused is set, so the countdown halts at its next tick and stays halted after the
        // user returns, until continuar is pressed.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // gifView is assigned in onCreateView, which the fragment lifecycle runs before onStart.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps whatever fills content_main for newFragment through the parent fragment manager; no
     * back-stack entry is added, and commit schedules the change rather than applying it at once.
     */
    public void replaceFragment(Fragment newFragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, newFragment);
        fragmentTransaction.commit();
    }
}
