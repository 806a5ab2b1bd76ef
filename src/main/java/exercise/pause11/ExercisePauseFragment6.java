/*
 * Counts down a rest period of WEnt09.restSeconds before the exercise described by WEnt09's 06
 * entries, then replaces itself with ExerciseFragmentSix. onCreateView wires the buttons and
 * starts a CountdownTimer. Each tick updates the seconds text, the progress bar and
 * remainingMillis. The click handlers, lifecycle methods and timer callbacks share the paused and
 * navigating flags. Either flag makes the running timer cancel itself on its next tick and blocks
 * its finish. The continue button restarts the countdown from remainingMillis.
 */
package exercise.pause11;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.exercise29.ExerciseFragmentSix;
import app.exercise29.ExerciseTimerFragmentThree;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09.WEnt09;

public class ExercisePauseFragment6 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private int pauseSeconds;
    private TtsSpeaker speaker = null;
    private GifImageView gifView;

    /**
     * Set by the pause, info, left and right buttons and by onPause, and cleared only by continue.
     * Timer callbacks check it at each tick, so setting it ends the countdown on the next tick
     * rather than immediately.
     */
    private boolean paused = false;
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the latest tick. It is 0 until a tick has run, and the continue button
     * uses it as the new timer's length.
     */
    private long remainingMillis = 0;
    private SharedPreferences prefs;

    /**
     * These fields hold the exercise shown during the rest, taken from WEnt09 entry 06. tituloAct
     * is entry 05's title, which is spoken when the left button is pressed.
     */
    String titulo, desc, gif, video, tituloAct;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        tituloAct = WEnt09.exerciseTitle05;
        titulo = WEnt09.exerciseTitle06;
        desc = WEnt09.exerciseDesc06;
        gif = WEnt09.exerciseGifUrl06;
        video = WEnt09.exerciseVideoUrl06;


        TextView tituloText = view.findViewById(R.id.titulo);
        tituloText.setText(titulo);

        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gif)
                .into(gifView);

        ImageView base = view.findViewById(R.id.ejer6);
        base.setImageResource(R.drawable.ic_ejercicios);

        base.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.color_rojo_dark),
                android.graphics.PorterDuff.Mode.SRC_IN
        );
        base.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);

        // Opening the detail screen sets paused, so the countdown stops on its next tick. onResume
        // leaves the flag set, so the countdown stays stopped after returning until continue is
        // pressed.
        info.setOnClickListener(v -> {
            gifView.stopAnimation();
            paused = true;

            Intent intent = new Intent(requireContext(), DetailActCls.class);
            intent.putExtra("titulo", titulo);
            intent.putExtra("desc", desc);
            intent.putExtra("gif", gif);
            intent.putExtra("video", video);

            startActivity(intent);

        });

        TextView pausa = view.findViewById(R.id.textPausa);
        pausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // restSeconds must parse as a positive integer. Non-numeric text throws
        // NumberFormatException here, and zero would make the progress division in the tick
        // handlers divide by zero.
        pauseSeconds = Integer.parseInt(WEnt09.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated half a turn so the bar is drawn mirrored as its progress falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);


        speaker = new TtsSpeaker();
        speaker.init(requireContext());

        long pauseMillis = pauseSeconds * 1000;


        ImageView ejercicio = view.findViewById(R.id.pausa);

        // Stops the GIF and sets paused without cancelling the timer. The timer cancels itself on
        // its next tick, leaving remainingMillis at the last value shown.
        ejercicio.setOnClickListener(v -> {
            gifView.stopAnimation();
            paused = true;
            if (prefs.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.sn_pause);
                speaker.speak(text);
            }

        });

        ImageView left = view.findViewById(R.id.left);
        // Sets both flags before replacing the fragment, so no later timer callback touches the
        // views or navigates again.
        left.setOnClickListener(v -> {
            paused = true;

            navigating = true;

            if (prefs.getBoolean("voz", true)) {
                speaker.speak(tituloAct);
            }

            navigateTo(new ExerciseTimerFragmentThree());
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(v -> {
            paused = true;

            navigating = true;

            if (prefs.getBoolean("voz", true)) {
                speaker.speak(titulo);
            }

            navigateTo(new ExerciseFragmentSix());
        });

        ImageView cont = view.findViewById(R.id.continuar);
        cont.setOnClickListener(v -> {

            if (prefs.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.sn_weiter);
                speaker.speak(text);
            }

            gifView.startAnimation();
            paused = false;
            navigating = false;
            // The countdown resumes from the last recorded time. The previous timer is cancelled
            // first so only one timer updates the views and can navigate.
            long timeToResume = remainingMillis;
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(timeToResume, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (paused || navigating) {
                        cancel();
                        return;
                    }
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Scales the remaining time to 0-100 of the full rest. For example, 20 rest
                    // seconds with 5000 ms left gives 5000 / 200 = 25.
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }

                // When a resumed timer finishes, it goes directly to ExerciseFragmentSix. It skips
                // the beep, the spoken title and the progress reset done by the first timer.
                @Override
                public void onFinish() {
                    if (paused || navigating) return;
                    navigateTo(new ExerciseFragmentSix());
                }
            }.start();

        });

        countdownTimer = new CountdownTimer(pauseMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }
            @Override
            public void onFinish() {
                // A finish arriving after a pause or a navigation press does nothing.
                if (paused || navigating) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(requireContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(titulo);
                }

                progressBar.setProgress(0);
                navigateTo(new ExerciseFragmentSix());
            }
        }.start();

        return view;
    }
    /**
     * Swaps whatever is in content_main through the parent fragment manager. commit() schedules
     * the change instead of applying it immediately.
     */
    public void navigateTo(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Restarts only the animation. Because onPause set paused, the countdown waits for the
     * continue button.
     */
    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
}
