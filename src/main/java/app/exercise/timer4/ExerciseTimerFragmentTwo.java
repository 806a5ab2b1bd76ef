/*
 * Shows one warm-up exercise taken from WaEnt10's static fields and counts its duration down in
 * 100 ms ticks, driving a seconds label and a progress bar. Buttons and onPause pause it by
 * setting isPaused or isPausedManually, which the running timer checks on every tick, cancelling
 * itself if either is set. Continue replaces the timer with one that starts at
 * remainingTimeMillis. At zero, or on a skip, the fragment may beep or speak, then swaps itself
 * for a pause screen in content_main.
 */
package app.exercise.timer4;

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

import app.pause9.ExercisePauseFragmentOne;
import app.pause9.ExercisePauseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.WaEnt10;

public class ExerciseTimerFragmentTwo extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    /**
     * Duration in seconds; it sets the first timer's length and scales the progress percentage.
     */
    private int durationSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker speechHelper = null;
    /**
     * Raised by pause, info, the skips and onPause, and lowered only by continue. Ticks cancel
     * their timer and onFinish returns while it is true.
     */
    private boolean isPaused = false;
    /**
     * Raised only by the skips, alongside isPaused. Either flag stops the count.
     */
    private boolean isPausedManually = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining ms recorded by the last unpaused tick; it is 0 before any such tick. Continue
     * restarts from it.
     */
    private long remainingTimeMillis = 0;

    String title;
    String desc;
    String gif;
    String video;
    String ejercicio14;

    /**
     * Entered only from an unpaused onFinish. The bar is zeroed since the final tick may leave it
     * above 0. Missing preference keys count as true.
     */
    private void finishExercise() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            // The spoken break names the next exercise.
            String texto = getResources().getString(R.string.pausa)+ ejercicio14;
            speechHelper.speak(texto);
        }

        replaceFragment(new ExercisePauseFragmentTwo());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WaEnt10.exercise13Title;
        desc = WaEnt10.exercise13Desc;
        gif = WaEnt10.exercise13Gif;
        video = WaEnt10.exercise13Video;
        ejercicio14 = WaEnt10.exercise14Title;

        TextView textTitle = view.findViewById(R.id.titulo);
        textTitle.setText(title);

        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(gifImageView);

        String tituloDetalle = title;
        String descDetalle = desc;
        String gifDetalle = gif;
        String videoDetalle = video;

        ImageView tool = view.findViewById(R.id.ejer13);
        int[] toolsImages = { R.drawable.ic_tool_8};
        tool.setImageResource(toolsImages[0]);
        // The height is given in pixels.
        tool.getLayoutParams().height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        // Viewing details pauses the count. Returning leaves it stopped until continue is pressed.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                isPaused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tituloDetalle);
                intent.putExtra("desc", descDetalle);
                intent.putExtra("gif", gifDetalle);
                intent.putExtra("video", videoDetalle);
                startActivity(intent);
            }
        });

        // Assigned before any listener or tick can fire, even though the listeners were set
        // earlier.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-integer exerciseSeconds throws NumberFormatException out of onCreateView.
        durationSeconds = Integer.parseInt(WaEnt10.exerciseSeconds);

        ImageView continuar = view.findViewById(R.id.continuar);
        // Both flags drop first; otherwise the new timer would cancel itself on its first tick.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.startAnimation();
                isPaused = false;
                isPausedManually = false;

                long tiempoRestante = remainingTimeMillis;

                // A new timer replaces the paused one, which is cancelled below. It
                // starts from the last ticked value, so up to one 100 ms step is counted again.
                CountdownTimer countdown = new CountdownTimer(tiempoRestante, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (isPaused || isPausedManually) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingTimeMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (isPaused || isPausedManually) return;
                        finishExercise();
                    }
                };
                // Repeated continue taps still leave just one live timer.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countdown;
                countdown.start();

                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(texto);
                }
            }
        });


        ImageView pausa = view.findViewById(R.id.pausa);
        // Only isPaused is raised. The timer notices on its next tick, within 100 ms, and stops
        // without updating the display.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(texto);
                }

                isPaused = true;
            }
        });

        ImageView skip = view.findViewById(R.id.left);
        // Left button: it returns to ExercisePauseFragmentOne, announcing this exercise's title.
        // The flags are set first so queued ticks or onFinish do nothing.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isPausedManually = true;

                if(preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.pausa)+title;
                    speechHelper.speak(texto);
                }

                replaceFragment(new ExercisePauseFragmentOne());
            }
        });

        ImageView skip2 = view.findViewById(R.id.right);
        // Right button: it gives the same speech and target as finishing, without the beep or
        // progress reset. The flags prevent a pending onFinish from transitioning again.
        skip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isPausedManually = true;

                if(preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.pausa)+ejercicio14;
                    speechHelper.speak(texto);
                }

                replaceFragment(new ExercisePauseFragmentTwo());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar drains mirrored.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // First run in ms via int math: 30 s is 30000.
        CountdownTimer countdown = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isPaused || isPausedManually) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // With 30 s the divisor is 300, so 30000 ms gives 100 and 15000 ms gives 50.
                    // The seconds label floors, so 2999 ms reads 2.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingTimeMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Expiry while paused must not move the routine on.
                if (isPaused || isPausedManually) return;
                finishExercise();
            }
        };
        countdownTimer = countdown;
        countdown.start();

        return view;
    }

    /**
     * Backgrounding or opening details pauses the count until continue is pressed.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        isPaused = true;
    }

    /**
     * The animation resumes, but the countdown does not while isPaused holds.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Swaps in the given fragment at content_main with a plain commit and no back-stack entry.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
