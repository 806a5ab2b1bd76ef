/*
 * Controls one timed exercise screen. onCreateView pulls the exercise title, description, GIF and
 * video addresses from static WEnt07 fields, attaches five click handlers, and starts a countdown
 * lasting WEnt07.workSeconds seconds. Timer callbacks, handlers and lifecycle methods share state
 * through isPaused, shouldStopContinuing and pendingTime, the milliseconds left at the latest
 * unpaused tick. Continue starts a new timer from pendingTime. The skip buttons and the natural
 * end speak a pause phrase when voice is on and change screens through showFragment.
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
import exercise.pause9.Pause2Fragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent07.WEnt07;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Screen for one timed exercise, WEnt07 entry 13. When the countdown ends it moves to
 * Pause2Fragment. Apart from continue's cancel, running countdowns stop only by checking the flags
 * below.
 */
public class ExerciseTimerTwoFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences sharedPreferences;
    private TtsSpeaker ttsManager = null;
    /**
     * Set by pause, info, both skip buttons and onPause, cleared only by continue; the timer
     * callbacks read it on every tick and at finish.
     */
    private boolean isPaused = false;
    /**
     * Set only by the skip buttons, so a timer still running after this fragment is replaced
     * neither touches its views nor calls handleTimerFinished.
     */
    private boolean shouldStopContinuing = false;
    /**
     * Most recent timer, kept so continue can cancel it before starting the next.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds remaining at the last unpaused tick, roughly 15000 halfway through a 30 s
     * exercise; continue uses it as the new length, and it is 0 until the first tick.
     */
    private long pendingTime = 0;
    private int exerciseTime;
    /**
     * Loaded from WEnt07 in onCreateView; textToSpeech carries entry 14's title for the spoken
     * hand-over.
     */
    String exerName, exertDescripcion, URI_GIF_NA, VID, textToSpeech;

    /**
     * Only called from an onFinish that found both flags clear. "pito" and "voz" default to true,
     * so sound and speech happen unless disabled; the pause phrase and next title are joined
     * without a separator.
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

        Fragment newFragment2 = new Pause2Fragment();
        showFragment(newFragment2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Entry 13 fills this screen; entry 14's title is used only to announce what comes next.
        exerName = WEnt07.exerciseTitle13;
        exertDescripcion = WEnt07.exerciseDesc13;
        URI_GIF_NA = WEnt07.exerciseGifUrl13;
        VID = WEnt07.exerciseVideoUrl13;
        textToSpeech = WEnt07.exerciseTitle14;

        final TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(exerName);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(URI_GIF_NA).into(gifView);
        // Final copies for the info listener, fixing what the detail screen receives at the moment
        // the view is built.
        final String tit = exerName;
        final String det = exertDescripcion;
        final String gifurl = URI_GIF_NA;
        final String videoUrl = VID;

        ImageView imageViewe13;
        imageViewe13 = view.findViewById(R.id.ejer13);
        imageViewe13.setImageResource(R.drawable.ic_tool_8);
        // Highlights this exercise's step icon; the height is in pixels.
        imageViewe13.getLayoutParams().height = 100;

        LinearLayout info= view.findViewById(R.id.info);
        // Viewing details pauses the countdown. onResume clears neither flag, so after coming back
        // the timer stays stopped until continue is tapped.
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
        // Integer.parseInt throws NumberFormatException on non-numeric input, aborting view
        // creation; the value must be positive because progress divides by exerciseTime * 10.
        exerciseTime = Integer.parseInt(timeString);
        ImageView continuar = view.findViewById(R.id.continuar);

        // Continues from pendingTime whether or not a pause came first. Cancelling the current
        // timer beforehand keeps two timers from ticking and writing pendingTime at once.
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
                        // A paused or skipped countdown that still runs out must not advance the
                        // session.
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

        // Pausing only raises the flag; the running timer cancels itself on its next tick, and
        // pendingTime keeps the last unpaused value.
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

        // Going back stops the running timer for good, speaks this exercise's own title and shows
        // Pause1Fragment.
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                shouldStopContinuing = true;
                if (sharedPreferences.getBoolean("voz", true)) {
                    String beep = getResources().getString(R.string.pausa);
                    String toSpeak = exerName;
                    ttsManager.speak(beep + toSpeak);
                }

                Fragment newFragment = new Pause1Fragment();
                showFragment(newFragment);
            }
        });

        ImageView right = view.findViewById(R.id.right);
        // Skips to the same Pause2Fragment a natural finish opens, announcing the next title
        // without the alert sound.
        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPaused = true;
                shouldStopContinuing = true;
                if (sharedPreferences.getBoolean("voz", true)) {
                    String beep = getResources().getString(R.string.pausa);
                    String toSpeak = textToSpeech;
                    ttsManager.speak(beep + toSpeak);
                }
                Fragment newFragment = new Pause2Fragment();
                showFragment(newFragment);
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the decreasing percentage empties the bar from the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        ttsManager = new TtsSpeaker();
        ttsManager.init(getActivity());

        long millisInFuture = exerciseTime * 1000;
        long countDownInterval = 100;
        // Uses the same callbacks as the continue handler's timer; the stop rule has to be changed
        // in both places.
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
        // No addToBackStack is called, so popping the back stack cannot reverse this replacement.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

        //Add the new fragment to the container
        transaction.replace(R.id.content_main, fragment);

        transaction.commit();
    }
}
