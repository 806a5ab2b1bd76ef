/*
 * Drives a single timed exercise screen. onCreateView reads this exercise's text, GIF and video
 * addresses from static WEnt07 fields, wires the info, continue, pause and two skip handlers, then
 * starts a countdown of WEnt07.workSeconds seconds. The timer callbacks, handlers and lifecycle
 * methods coordinate only through isPaused, shouldStopContinuing and pendingTime, the remaining
 * milliseconds saved at each unpaused tick. Continue builds a fresh timer from pendingTime. The
 * natural end and both skip buttons speak a pause phrase when voice is enabled and replace this
 * screen via showFragment.
 */
package exercise.session;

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

import image.ImageLoader;
import exercise.pause9.Pause2Fragment;
import exercise.pause9.Pause3Fragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent07.WEnt07;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Screen for one timed exercise, WEnt07 entry 14. It counts down and then opens Pause3Fragment. A
 * pause never cancels a countdown; each one ends itself by reading the flags below.
 */
public class ExerciseTimerThreeFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences sharedPreferences;
    private TtsSpeaker ttsManager = null;
    /**
     * Set by pause, info, both skip buttons and onPause; only continue clears it.
     */
    private boolean isPaused = false;
    /**
     * Raised only by the skip buttons, so a timer outliving this replaced fragment neither updates
     * its views nor reaches handleTimerFinished.
     */
    private boolean shouldStopContinuing = false;
    /**
     * Latest timer, held so continue can cancel it before creating another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds from the last unpaused tick, near 15000 halfway through a 30 s
     * exercise; continue restarts from it, and it is 0 before any tick.
     */
    private long pendingTime = 0;
    private int exerciceTime;
    /**
     * Filled from WEnt07 in onCreateView; textToSpeech is entry 15's title, announced when moving
     * on.
     */
    String exerName, exertDescripcion, URI_GIF_NA, VID, textToSpeech;

    /**
     * Runs only when onFinish saw both flags clear. "pito" and "voz" default to true, so the alert
     * and voice play unless switched off; the pause phrase and next title are concatenated
     * directly.
     */
    private void handleTimerFinished() {
        progressBar.setProgress(0);
        if (sharedPreferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getActivity());
        }
        if (sharedPreferences.getBoolean("voz", true)) {
            String beep = getResources().getString(R.string.pausa);
            String toSpeak = textToSpeech;
            ttsManager.speak(beep + toSpeak);
        }
        Fragment newFragment3 = new Pause3Fragment();
        showFragment(newFragment3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Entry 14 supplies this screen; entry 15's title serves only the spoken announcement.
        exerName = WEnt07.exerciseTitle14;
        exertDescripcion = WEnt07.exerciseDesc14;
        URI_GIF_NA = WEnt07.exerciseGifUrl14;
        VID = WEnt07.exerciseVideoUrl14;
        textToSpeech = WEnt07.exerciseTitle15;

        final TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(exerName);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(URI_GIF_NA).into(gifView);
        // Final copies captured by the info listener, so the detail screen gets the values present
        // when the view was built.
        final String tit = exerName;
        final String det = exertDescripcion;
        final String gifurl = URI_GIF_NA;
        final String videoUrl = VID;

        ImageView imageViewe14;
        imageViewe14 = view.findViewById(R.id.ejer14);
        imageViewe14.setImageResource(R.drawable.ic_tool_8);
        // Highlights this exercise's step icon; the height is in pixels.
        imageViewe14.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        // Showing details pauses the countdown. Because onResume resets neither flag, the timer
        // remains stopped after returning until continue is tapped.
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.stopAnimation();
                isPaused = true;
                Intent intent = new Intent(getActivity(), DetailActCls.class);
                intent.putExtra("titulo", tit);
                intent.putExtra("desc", det);
                intent.putExtra("gif", gifurl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String timeString = WEnt07.workSeconds;
        // Integer.parseInt throws NumberFormatException for non-numeric text, aborting view
        // creation; the value must be positive since progress divides by exerciceTime * 10.
        exerciceTime = Integer.parseInt(timeString);
        ImageView continuar = view.findViewById(R.id.continuar);

        // Restarts from pendingTime even if the screen was not paused. Cancelling the existing
        // timer first prevents two timers from ticking and overwriting pendingTime together.
        continuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.startAnimation();
                isPaused = false;
                shouldStopContinuing = false;
                long millisInFuture = pendingTime;
                long countDownInterval = 100;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisInFuture, countDownInterval) {
                    @Override
                    public void onFinish() {
                        // A countdown that was paused or skipped but still reaches its end must
                        // not advance the session.
                        if (isPaused || shouldStopContinuing) return;
                        handleTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (isPaused || shouldStopContinuing) {
                            this.cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent remaining: exerciceTime 30 gives a divisor of 300, so 15000
                            // ms left yields 50 and 30000 yields 100, rounded down by integer
                            // division.
                            int progress = (int) (millisUntilFinished / (exerciceTime * 10));
                            progressBar.setProgress(progress);
                            pendingTime = millisUntilFinished;
                        }
                    }
                }.start();
                if (sharedPreferences.getBoolean("voz", true)) {
                    String toSPeak = getResources().getString(R.string.sn_weiter);
                    ttsManager.speak(toSPeak);
                }
            }
        });

        ImageView pausar = view.findViewById(R.id.pausa);

        // The running timer stops on its next tick; the time saved at the last unpaused tick is
        // what continue resumes from.
        pausar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.stopAnimation();
                if (sharedPreferences.getBoolean("voz", true)) {
                    String toSPeak = getResources().getString(R.string.sn_pause);
                    ttsManager.speak(toSPeak);
                }
                isPaused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);

        // Going back halts the running timer permanently, announces this exercise's own title and
        // switches to Pause2Fragment.
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                shouldStopContinuing = true;
                if (sharedPreferences.getBoolean("voz", true)) {
                    String beep = getResources().getString(R.string.pausa);
                    String toSpeak = exerName;
                    ttsManager.speak(beep + toSpeak);
                }

                Fragment newFragment2 = new Pause2Fragment();
                showFragment(newFragment2);
            }
        });

        ImageView right = view.findViewById(R.id.right);
        // Jumps to the same Pause3Fragment that a natural finish opens, speaking the next title
        // but playing no alert.
        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                shouldStopContinuing = true;
                if (sharedPreferences.getBoolean("voz", true)) {
                    String beep = getResources().getString(R.string.pausa);
                    String toSpeak = textToSpeech;
                    ttsManager.speak(beep + toSpeak);
                }

                Fragment newFragment3 = new Pause3Fragment();
                showFragment(newFragment3);
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the shrinking percentage drains the bar from the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        ttsManager = new TtsSpeaker();
        ttsManager.init(getActivity());

        long millisInFuture = exerciceTime * 1000;
        long countDownInterval = 100;
        // Mirrors the continue handler's timer callbacks; any change to the stop rule must be
        // applied to both.
        countdownTimer = new CountdownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onFinish() {
                if (isPaused || shouldStopContinuing) return;
                handleTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (isPaused || shouldStopContinuing) {
                    this.cancel();
                }
                else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (exerciceTime * 10));
                    progressBar.setProgress(progress);
                    pendingTime = millisUntilFinished;
                } }
        } .start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        isPaused = true;
    }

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

    public void showFragment(Fragment fragment) {
        // Without addToBackStack, popping the back stack cannot undo this replacement.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

        //Add the new fragment to the container
        transaction.replace(R.id.content_main, fragment);

        transaction.commit();
    }
}
