/*
 * Runs one timed exercise screen. It loads the title, description, GIF and video link for the
 * index-15 exercise from static fields of EstMusc01, then counts down EstMusc01.exerciseSeconds,
 * updating a text readout and a progress bar. The pause, continue, back and info controls act on
 * the countdown through the shared paused and navigating flags, which every timer instance checks
 * on each tick and at finish. If the countdown ends undisturbed, an optional beep and spoken
 * message play and CongratsFragment replaces this screen. The back control replaces it with
 * ExerciseTimerFragmentA instead, and the forward control is hidden.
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
import app.exercise.pause13.ExerciseTimerFragmentA;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01.EstMusc01;

public class ExerciseOneFragment extends Fragment {



    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    /**
     * Total length in seconds, parsed once in onCreateView; every onTick also uses it to scale the
     * progress value.
     */
    private int durationSeconds;
    private SharedPreferences preferences;
    String title, description, gifUrl, videoUrl;
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Both flags are read by the timer's onTick and onFinish; the timer cancels itself on the next
     * tick after either is set. Only continue cancels a timer directly.
     */
    private boolean paused = false;
    private boolean navigating = false;
    /**
     * The timer that was started most recently. Continue cancels it before starting a replacement,
     * so the old one does not keep ticking beside the new one.
     */
    private CountdownTimer countdown;
    /**
     * Milliseconds left as of the last tick that ran to the end. Continue restarts from this
     * value. It stays 0 until the first tick completes, so tapping continue before then starts a 0
     * ms timer.
     */
    private long remainingMillis = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // The exercise data come from static fields, so the screen shows whatever EstMusc01 holds
        // at the moment the view is created.
        title = EstMusc01.exerciseTitle15;
        description = EstMusc01.exerciseDesc15;
        gifUrl = EstMusc01.exerciseGif15;
        videoUrl = EstMusc01.exerciseVideo15;

        TextView titulo = rootView.findViewById(R.id.titulo);
        titulo.setText(title);


        gifImageView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        // Final copies captured by the info listener, so DetailActCls receives the values as they
        // were when the view was created.
        final String m = title;
        final String n = description;
        final String o = gifUrl;
        final String p = videoUrl;

        ImageView imageViewEstirar = rootView.findViewById(R.id.ejer15);
        imageViewEstirar.setImageResource(R.drawable.ic_tool_8);
        // Layout params height is in pixels, not dp, so the icon's on-screen size varies with
        // screen density.
        imageViewEstirar.getLayoutParams().height = 100;

        ImageView rightButton = rootView.findViewById(R.id.right);


        ImageView pausaButton = rootView.findViewById(R.id.pausa);

        // Only sets the flag; the running timer stays scheduled until its next tick.
        // remainingMillis keeps the value from the last full tick, which continue resumes from.
        pausaButton.setOnClickListener((v) -> {

                gifImageView.stopAnimation();
                // An unset "voz" preference counts as true, so speech is on unless the user has
                // turned it off.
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

            // Resumes by building a fresh timer from remainingMillis rather than restarting the
            // old one. Its callbacks match those of the initial timer.
            final CountdownTimer countDownTimer = new CountdownTimer(remainingMillis, 100) {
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
            // Continue has just cleared paused, so a previous timer that has not yet reached a
            // tick and cancelled itself would otherwise carry on ticking beside this one.
            if (countdown != null) countdown.cancel();
            countdown = countDownTimer;
            countDownTimer.start();
            if (preferences.getBoolean("voz", true)) {
                String voz = getResources().getString(R.string.sn_weiter);
                voiceSpeaker.speak(voz);
            }
        });


        ImageView leftButton = rootView.findViewById(R.id.left);
        // Setting navigating before the replace makes the still-scheduled timer cancel itself and
        // skip onExerciseFinished. Without it, the old timer could navigate a second time after
        // this screen is gone.
        leftButton.setOnClickListener(view -> {
            paused=true;
            navigating=true;
            if (preferences.getBoolean("voz", true)) {
                String voz = getResources().getString(R.string.pausa)+title;
                voiceSpeaker.speak(voz);
            }
            showFragment(new ExerciseTimerFragmentA());

        });



        rightButton.setVisibility(View.GONE);


        LinearLayout infoLayout = rootView.findViewById(R.id.info);
        // Pauses the countdown like the pause control, without speech, before opening the detail
        // activity. Coming back does not restart the countdown; only continue clears paused.
        infoLayout.setOnClickListener(v -> {

            {
                gifImageView.stopAnimation();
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
        // A 180-degree rotation flips the direction in which the bar fills.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);
        // The speaker and the preferences are assigned after the listeners that use them. This
        // order works only because clicks arrive after onCreateView has returned.
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // exerciseSeconds must hold a decimal integer; otherwise parseInt throws
        // NumberFormatException and no view is returned.
        durationSeconds = Integer.parseInt(EstMusc01.exerciseSeconds);

        // The first run covers the full duration, for example 30 s gives 30000 ms, with a 100 ms
        // tick interval.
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
                // Integer division truncates, so 29950 ms shows 29 and the final second shows 0.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Gives a percentage of the full duration. With 30 s, 15000 ms left gives 15000 /
                // 300 = 50.
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished; // Update remainingMillis
            }
        };
        // Stored so that continue can cancel this instance.
        countdown = countDownTimer;
        countDownTimer.start();
        return rootView;
    }


    /**
     * Reached only from onFinish when neither flag is set. The bar is reset to 0 because the last
     * tick may have left it above 0. An unset "pito" preference counts as true, so the beep plays
     * by default.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifImageView.stopAnimation();
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String voz = getResources().getString (R.string.end);
            voiceSpeaker.speak (voz);
        }
        showFragment(new CongratsFragment());

    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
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
        gifImageView.stopAnimation();
    }
    /**
     * Replaces whatever occupies content_main in the parent manager. commit() schedules the
     * transaction rather than running it at once, so the caller's remaining code still runs first.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
