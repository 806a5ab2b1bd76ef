/*
 * Runs one timed exercise screen. onCreateView copies the exercise's title, description, GIF and
 * video addresses from static WEnt07 fields, wires five click handlers, and starts a countdown
 * sized by WEnt07.workSeconds. The countdown callbacks, the handlers and the lifecycle methods
 * share isPaused, shouldStopContinuing and pendingTime, which holds the milliseconds left at the
 * last tick. Continue restarts counting from pendingTime. The skip buttons and the natural end
 * announce the pause by voice when enabled, then swap in another fragment through showFragment.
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
import exercise.pause9.Pause1Fragment;
import exercise.pause9.PauseFragmentC;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent07.WEnt07;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Screen for one timed exercise, WEnt07 entry 12. It counts down exerciseTime seconds and then
 * hands over to Pause1Fragment. Apart from continue's cancel, timers stop by polling the two
 * flags below.
 */
public class ExerciseTimerOneFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences sharedPreferences;
    private TtsSpeaker ttsManager = null;
    /**
     * Set by pause, info, both skip buttons and onPause, and cleared only by continue; the timer
     * callbacks check it on each tick and at finish.
     */
    private boolean isPaused = false;
    /**
     * Set only by the skip buttons, so a timer still alive after this fragment is replaced neither
     * writes to its views nor calls handleTimerFinished.
     */
    private boolean shouldStopContinuing = false;
    /**
     * Newest timer, kept so continue can cancel it before starting a replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last unpaused tick, about 15000 halfway through a 30 s exercise;
     * continue uses it as the new countdown length, and it stays 0 until a tick has run.
     */
    private long pendingTime = 0;
    private int exerciseTime;
    /**
     * Copied from WEnt07 in onCreateView; textToSpeech holds the next entry's title for the spoken
     * hand-over.
     */
    String exerName, exertDescripcion, URI_GIF_NA, VID, textToSpeech;

    /**
     * Reached only from an onFinish that found both flags clear. The "pito" and "voz" preferences
     * default to true, so sound and voice play unless turned off; the pause phrase and the next
     * title are joined with no separator.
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
        Fragment newFragment = new Pause1Fragment();
        showFragment(newFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Entry 12 fills this screen; entry 13's title is read only to announce what follows.
        exerName = WEnt07.exerciseTitle12;
        exertDescripcion = WEnt07.exerciseDesc12;
        URI_GIF_NA = WEnt07.exerciseGifUrl12;
        VID = WEnt07.exerciseVideoUrl12;
        textToSpeech = WEnt07.exerciseTitle13;

        final TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(exerName);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(URI_GIF_NA).into(gifView);
        // Final copies for the info listener, fixing the values sent to the detail screen when the
        // view is built.
        final String tit = exerName;
        final String det = exertDescripcion;
        final String gifurl = URI_GIF_NA;
        final String videoUrl = VID;

        ImageView imageViewe12;
        imageViewe12 = view.findViewById(R.id.ejer12);
        imageViewe12.setImageResource(R.drawable.ic_tool_8);
        // Highlights this exercise's step icon; the height is in pixels.
        imageViewe12.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        // Opening details pauses the countdown. onResume clears neither flag, so on return the
        // timer stays stopped until continue is tapped.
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
        // Integer.parseInt throws NumberFormatException on a non-numeric string, aborting view
        // creation; the value must be positive because progress divides by exerciseTime * 10.
        exerciseTime = Integer.parseInt(timeString);
        ImageView continuar = view.findViewById(R.id.continuar);

        // Resumes from pendingTime whether or not the screen was paused. Cancelling the current
        // timer first keeps two timers from ticking and writing pendingTime together.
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
                        // A paused or skipped countdown that still reaches its end must not
                        // advance the session.
                        if (isPaused || shouldStopContinuing) return;
                        handleTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (isPaused || shouldStopContinuing) {
                            this.cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of time left: with exerciseTime 30 the divisor is 300, so
                            // 15000 ms left gives 50 and 30000 gives 100; integer division rounds
                            // down.
                            int progress = (int) (millisUntilFinished / (exerciseTime * 10));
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

        // Pausing only sets the flag; the running timer cancels itself on its next tick, and
        // pendingTime keeps the value from the last unpaused tick.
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

        // Going back stops the running timer for good, announces this exercise's own title and
        // hands over to PauseFragmentC.
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                shouldStopContinuing = true;
                if (sharedPreferences.getBoolean("voz", true)) {
                    String beep = getResources().getString(R.string.pausa);
                    String toSpeak = exerName;
                    ttsManager.speak(beep + toSpeak);
                }

                showFragment(new PauseFragmentC());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        // Skips ahead to the same Pause1Fragment a natural finish opens, announcing the next title
        // but without the alert sound.
        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                shouldStopContinuing = true;
                if (sharedPreferences.getBoolean("voz", true)) {
                    String beep = getResources().getString(R.string.pausa);
                    String toSpeak = textToSpeech;
                    ttsManager.speak(beep + toSpeak);
                }
                showFragment(new Pause1Fragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees so the falling percentage empties the bar from the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        ttsManager = new TtsSpeaker();
        ttsManager.init(getActivity());

        long millisInFuture = exerciseTime * 1000;
        long countDownInterval = 100;
        // Same callbacks as the continue handler's timer; a change to the stop rule must be made
        // in both.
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
                    int progress = (int) (millisUntilFinished / (exerciseTime * 10));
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
        // With no addToBackStack call, this replacement cannot be undone by popping the back
        // stack.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

        //Add the new fragment to the container
        transaction.replace(R.id.content_main, fragment);

        transaction.commit();
    }
}
