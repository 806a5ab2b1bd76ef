/*
 * Counts down the rest before the WaEnt01 entry numbered 14, reading that entry's name,
 * description, GIF and video plus the shared restTime. onCreateView lays out the screen, attaches
 * listeners to info, pause, previous, next and continue, and starts a 100 ms CountdownTimer. Every
 * timer consults the shared paused and navigating flags and stores the milliseconds left in
 * remainingMillis on each active tick, and continue builds a fresh timer from that value. If the
 * first timer ends with neither flag set it sounds an alert, speaks the title and shows
 * WarmUpStepFragmentF, while the left button returns to WarmUpStepFragmentE.
 */
package app.exercise.pause18;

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

import app.exercise32.WarmUpStepFragmentE;
import app.exercise32.WarmUpStepFragmentF;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import com.bumptech.glide.Glide;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

public class WarmUpPauseFragment14 extends Fragment {

    // ================= UI =================
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;

    // ================= TTS =================
    private TtsSpeaker speechPlayer = null;

    // ================= TIMER =================
    private int seconds;

    // ================= ESTADOS =================
    private boolean paused = false;
    /**
     * Only continue cancels a timer from outside. Each tick checks paused and navigating and cancels
     * its own timer, so a stop takes effect within one 100 ms interval.
     */
    private boolean navigating = false;
    /**
     * The timer treated as active; continue cancels it before starting a new one so the two do not
     * update the same views.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran with neither flag set; 0 until one has run.
     */
    private long remainingMillis = 0;

    // ================= PREFERENCES =================
    private SharedPreferences preferences;
    /**
     * Package-private strings for the current entry and the previous entry's name, assigned in
     * onCreateView.
     */
    String title, description, gifUrl, videoUrl, previousTitle;

    // ================= LIFECYCLE =================

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(
                R.layout.fragment_clase_ejercicio_pause,
                container,
                false
        );

        // ===== DATOS =====

        previousTitle = WaEnt01.exerciseName13;

        title = WaEnt01.exerciseName14;
        description = WaEnt01.exerciseDesc14;
        gifUrl = WaEnt01.exerciseGif14;
        videoUrl = WaEnt01.exerciseVideo14;

        // prepararse
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        // Glide.with(this) binds the GIF load to this fragment's lifecycle.
        Glide.with(this).load(gifUrl).into(gifView);

        ImageView ejercicioIcon = (ImageView) view.findViewById(R.id.ejer14);
        ejercicioIcon.setImageResource(R.drawable.ic_ejercicios);
        ejercicioIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = ejercicioIcon.getLayoutParams();
        // The height is in raw pixels, written into the existing LayoutParams object instead of
        // through setLayoutParams.
        params.height = 100;


        // Local copies taken at this point are what the info listener puts into the intent.
        final String titulo1 = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifView.stopAnimation();
                // Showing details pauses the countdown; when the user comes back, onStart restarts
                // the GIF but the timer waits for continue.
                paused = true;

                // DetailActCls gets the values under the keys titulo, desc, gif and video.
                Intent i = new Intent(getContext(), DetailActCls.class);

                i.putExtra("titulo", titulo1);
                i.putExtra("desc", desc);
                i.putExtra("gif", gif);
                i.putExtra("video", video);

                startActivity(i);
            }
        });

        TextView textPausa = (TextView) view.findViewById(R.id.textPausa);

        textPausa.setText(R.string.preparate);

        // Read by every button and timer callback: voz gates speech and pito gates the alert
        // sound, both true by default.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Whole seconds of rest; a non-numeric restTime makes parseInt throw NumberFormatException
        // during view creation.
        seconds = Integer.parseInt(WaEnt01.restTime);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // A 180 degree rotation draws the bar from the opposite end as the percentage drops.
        progressBar.setRotation(180);

        timerText = (TextView) view.findViewById(R.id.timer);

        // A new speaker per view creation, used for every spoken cue below.
        speechPlayer = new TtsSpeaker();
        speechPlayer.init(getContext());

        // Total rest in milliseconds, e.g. restTime "45" gives 45000.
        final long finish = seconds * 1000;

        CountdownTimer startTimer;

        ImageView pauseAction = (ImageView) view.findViewById(R.id.pausa);

        pauseAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                gifView.stopAnimation();
                // Only the flag is set: the running timer cancels itself on its next tick, leaving
                // remainingMillis at the previous tick's value.
                paused = true;

                if (preferences.getBoolean("voz", true)) {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    speechPlayer.speak(sn_pause);
                }
            }
        });

        ImageView leftAction = (ImageView) view.findViewById(R.id.left);

        leftAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                paused = true;

                    // With both flags set the running timer cancels itself and its onFinish
                    // returns instead of replacing the screen again.
                    navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    // Speaks the previous entry's name while stepping back.
                    speechPlayer.speak(previousTitle);
                }

                showFragment(new WarmUpStepFragmentE());
            }
        });

        ImageView rightAction = (ImageView) view.findViewById(R.id.right);

        rightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                paused = true;

                    navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    // Announces the current entry's name as the next screen appears.
                    speechPlayer.speak(title);
                }

                showFragment(new WarmUpStepFragmentF());
            }
        });

        ImageView continuarAction = (ImageView) view.findViewById(R.id.continuar);

        continuarAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (preferences.getBoolean("voz", true)) {
                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    speechPlayer.speak(sn_weiter);
                }

                gifView.startAnimation();

                paused = false;

                    // Clearing both flags lets ticks run again, including those of an older timer
                    // still scheduled, which is why that timer is cancelled below.
                    navigating = false;

                // resume the countdown from the time that was left
                long tiempoRestante = remainingMillis;

                // Example: paused with 8700 ms left yields a new 8700 ms timer; if no active tick
                // ever ran, remainingMillis is 0.
                CountdownTimer timer = new CountdownTimer(tiempoRestante, 100) {

                    @Override
                    public void onFinish() {
                        // This finish only navigates: no alert, no speech and no progress reset.
                        if (paused || navigating) return;
                        showFragment(new WarmUpStepFragmentF());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (paused || navigating) {
                            cancel();
                            return;
                        }

                        timerText.setText(
                                String.valueOf(millisUntilFinished / 1000)
                        );

                        // Matches the first timer's percentage: seconds 45 and 8700 ms left give
                        // 8700 / 450 = 19.
                        int progress =
                                (int) (millisUntilFinished / (seconds * 10));

                        progressBar.setProgress(progress);

                        remainingMillis = millisUntilFinished;
                    }
                };

                // The old timer is cancelled first so only the new one keeps counting.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();
            }
        });

        startTimer = new CountdownTimer(finish, 100) {

            @Override
            public void onFinish() {
                // A finish arriving after a pause or a navigation is ignored, so the screen is not
                // replaced twice.
                if (paused || navigating) return;

                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    speechPlayer.speak(title);
                }

                progressBar.setProgress(0);

                showFragment(new WarmUpStepFragmentF());
            }

            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || navigating) {
                    cancel();
                    return;
                }

                // Integer division shows whole seconds rounded down, e.g. 4999 ms shows 4.
                timerText.setText(
                        String.valueOf(millisUntilFinished / 1000)
                );

                // time left as a percentage of the rest period
                int progress =
                        (int) (millisUntilFinished / (seconds * 10));

                // Example: seconds 10 and 6000 ms left give 6000 / 100 = 60.
                progressBar.setProgress(progress);

                remainingMillis = millisUntilFinished;
            }
        };

        // Kept so continue can cancel it.
        countdownTimer = startTimer;
        startTimer.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();

        // Going to the background pauses the countdown; it resumes only through the continue
        // button, never from onStart.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Restarts the GIF on every start, even while the countdown is still paused.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();

        gifView.stopAnimation();
    }

    // ================= NAVEGACIÓN =================

    public void showFragment(Fragment fragment) {

        // The parent manager places the replacement in the container holding this fragment; commit
        // schedules the change rather than applying it at once.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

        // replace removes this fragment, so the flags set before the call are what halt its timer.
        transaction.replace(R.id.content_main, fragment);

        transaction.commit();
    }
}
