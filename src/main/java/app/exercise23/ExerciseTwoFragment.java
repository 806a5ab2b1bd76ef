/*
 * Runs the timed screen for the index-2 exercise, taking its title, description, GIF, video link
 * and duration from EstMusc01 static fields. A countdown drives a seconds readout and a progress
 * bar, and the pause, continue, back, forward and info controls act on it through the shared
 * paused and navigating flags. Each timer instance reads these flags on each tick and at finish.
 * An undisturbed finish beeps if enabled, announces the index-3 title and replaces the screen with
 * ExerciseTimerFragmentC. The forward control goes there directly, and the back control goes to
 * ExerciseTimerFragmentB.
 */
package app.exercise23;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise.pause13.ExerciseTimerFragmentB;
import app.exercise.pause13.ExerciseTimerFragmentC;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01.EstMusc01;

public class ExerciseTwoFragment extends Fragment {



    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    private int durationSeconds;
    private SharedPreferences preferences;
    /**
     * subtitle is the next exercise's title, spoken by the forward control and at finish.
     */
    String title, description, gifUrl, videoUrl, subtitle;
    private TtsSpeaker voiceSpeaker = null;
    /**
     * paused and navigating are shared by every timer instance. A tick that sees either flag set
     * cancels that timer, and onFinish then does nothing. Only continue resets both.
     */
    private boolean paused = false;
    private boolean navigating = false;
    /**
     * The timer most recently started, kept so continue can cancel it before replacing it.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last completed tick. It starts at 0, so continue tapped before any
     * tick starts a 0 ms timer.
     */
    private long remainingMillis = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Read from static fields at view creation; later changes to EstMusc01 do not reach this
        // screen.
        title = EstMusc01.exerciseTitle2;
        description = EstMusc01.exerciseDesc2;
        gifUrl = EstMusc01.exerciseGif2;
        videoUrl = EstMusc01.exerciseVideo2;
        subtitle = EstMusc01.exerciseTitle3;

        TextView titulo = rootView.findViewById(R.id.titulo);
        titulo.setText(title);


        gifImageView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        // Final copies for the info listener, so the detail extras reflect the values at view
        // creation.
        final String m = title;
        final String n = description;
        final String o = gifUrl;
        final String p = videoUrl;

        ImageView imageViewEstirar = rootView.findViewById(R.id.ejer2);
        imageViewEstirar.setImageResource(R.drawable.ic_tool_8);
        // The height is in pixels because layout params are not in dp.
        imageViewEstirar.getLayoutParams().height = 100;

        ImageView rightButton = rootView.findViewById(R.id.right);
        // Mirrors the finish path (same announcement, same destination) but skips the beep and the
        // progress reset. navigating is set before the replace so the pending timer cancels itself
        // and cannot navigate again.
        rightButton.setOnClickListener(view -> {
            paused = true;
            navigating = true;
            // An unset "voz" preference counts as true, so speech is on by default.
            if (preferences.getBoolean("voz", true)) {
                String voz = getResources().getString(R.string.pausa) + subtitle;
                voiceSpeaker.speak(voz);
            }
            showFragment(new ExerciseTimerFragmentC());

        });


        ImageView pausaButton = rootView.findViewById(R.id.pausa);

        // Sets only the flag. The timer stops itself on its next tick, and remainingMillis keeps
        // the last completed tick's value for continue.
        pausaButton.setOnClickListener((v) -> {
                        gifImageView.stopAnimation();
                        if (preferences.getBoolean("voz", true)) {
                            String voz = getResources().getString(R.string.sn_pause);
                            voiceSpeaker.speak(voz);
                        }
                        paused = true;
                    });

        ImageView continuarButton = rootView.findViewById(R.id.continuar);

        continuarButton.setOnClickListener((v) -> {
            gifImageView.startAnimation();
            paused = false;
            navigating = false;

            // A fresh instance resumes from the saved remainder; the callbacks repeat those of the
            // initial timer.
            final CountdownTimer countDownTimer = new CountdownTimer(remainingMillis, 100) {  // Use remainingMillis here
                @Override
                public void onFinish() {
                    if (paused || navigating) return;
                    onExerciseFinished();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (paused || navigating) {
                        cancel();
                        return;
                    }
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Update remainingMillis
                }
            };
            // This cancel is needed because continue has just cleared paused. Any earlier timer
            // that has not yet cancelled itself on a tick would otherwise keep ticking and
            // overwrite remainingMillis alongside the new one.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = countDownTimer;
            countDownTimer.start();
            if (preferences.getBoolean("voz", true)) {
                String voz = getResources().getString(R.string.sn_weiter);
                voiceSpeaker.speak(voz);
            }
        });



        ImageView leftButton = rootView.findViewById(R.id.left);
        // navigating set first keeps the pending timer from reaching onExerciseFinished after this
        // screen has been replaced.
        leftButton.setOnClickListener(view -> {
            paused=true;
            navigating=true;
            if (preferences.getBoolean("voz", true)) {
                String voz = getResources().getString(R.string.pausa)+title;
                voiceSpeaker.speak(voz);
            }
            showFragment(new ExerciseTimerFragmentB());
        });

        LinearLayout infoLayout = rootView.findViewById(R.id.info);
        // Pauses silently before opening the detail activity. On return only the GIF restarts,
        // through onStart, and the countdown waits for continue.
        infoLayout.setOnClickListener(v -> {

            {
                gifImageView.stopAnimation(); // Stop the gif
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", m);
                intent.putExtra("desc", n);
                intent.putExtra("gif", o);
                intent.putExtra("video", p);

                startActivity(intent);
            }
        });


        progressBar = rootView.findViewById(R.id.progressBar);
        // A 180-degree rotation reverses the bar's fill direction.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);
        // Listeners above use voiceSpeaker and preferences. Assigning them here works only because
        // clicks arrive after onCreateView returns.
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // exerciseSeconds must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException and the view is never returned.
        durationSeconds = Integer.parseInt(EstMusc01.exerciseSeconds);

        // The initial run covers the whole duration, for example 20 s gives 20000 ms, ticking
        // every 100 ms.
        final CountdownTimer countDownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                onExerciseFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                    return;
                }
                // Integer division truncates: 19999 ms shows 19.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Produces a percentage of the full duration. With 20 s, 5000 ms left gives 5000 /
                // 200 = 25.
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished; // Update remainingMillis
            }
        };
        // Kept so that continue can cancel this instance.
        countdownTimer = countDownTimer;
        countDownTimer.start();
        return rootView;
    }


    /**
     * Reached only when a timer finishes with neither flag set. The bar is zeroed because the last
     * tick may have left it above 0. An unset "pito" preference counts as true, so the beep plays
     * by default.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String voz = getResources().getString(R.string.pausa) + subtitle;
            voiceSpeaker.speak(voz);
        }
        showFragment(new ExerciseTimerFragmentC());

    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation(); // Stop the gif
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation(); // Stop the gif
    }
    /**
     * Replaces the content of content_main through the parent manager. commit() schedules the
     * change rather than applying it immediately.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
