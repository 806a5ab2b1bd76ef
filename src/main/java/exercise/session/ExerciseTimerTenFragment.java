/*
 * Runs the timed screen for the exercise stored in the WEnt07 fields ending in 10. It displays its
 * title and GIF and counts workSeconds down in 100 ms ticks, showing whole seconds and a shrinking
 * progress bar. The pause and skip flags link the buttons, onPause and the timer callbacks. When
 * either flag is set the live timer cancels itself, and remainingTimeMillis holds the last ticked
 * value for continue to restart from. Finishing unpaused or pressing next goes to PauseFragmentB,
 * and previous goes to PauseFragmentA.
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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.pause9.PauseFragmentA;
import exercise.pause9.PauseFragmentB;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent07.WEnt07;

/**
 * Its host must provide R.id.content_main through the parent fragment manager, since every exit
 * replaces that container.
 */
public class ExerciseTimerTenFragment extends Fragment {

    /**
     * Read from WEnt07 once per view. title and nextExercise11 are reused in spoken announcements
     * later on.
     */
    String title, description, gifUrl, contentURL, nextExercise11;
    private GifImageView gifImageView;
    private SharedPreferences mPrefs;
    /**
     * Integer seconds from WEnt07.workSeconds, used for the first timer's length and as the
     * progress base.
     */
    private int workSeconds;
    private ProgressBar pro1;
    private TextView counter;
    private TtsSpeaker mTts = null;
    /**
     * pause and skip are only read by the timers. Setting either stops the running countdown at its
     * next tick, not at once.
     */
    private boolean pause = false;
    private boolean skip = false;
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time seen by an unpaused tick. It begins at 0 and sets the length of the
     * timer that continue creates.
     */
    private long remainingTimeMillis = 0;

    /**
     * Only runs when onFinish sees both flags clear. It empties the bar and sounds the alert when
     * "pito" is on. With "voz" on it announces the pausa text and the next title; both preferences
     * default to on. It then opens PauseFragmentB.
     */
    private void onExerciseFinished() {
        pro1.setProgress(0);

        if (mPrefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (mPrefs.getBoolean("voz", true)) {
            String textoSpeach2 = getResources().getString(R.string.pausa);
            mTts.speak(textoSpeach2 + nextExercise11);
        }
        replaceFragment(new PauseFragmentB());
    }

    /**
     * Sets up views and handlers and starts the countdown at the very end. mPrefs, pro1, counter
     * and mTts must exist by then because the timer callbacks write to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        //Get Data for ejer10 from WEnt07
        title = WEnt07.exerciseTitle10;
        description = WEnt07.exerciseDesc10;
        gifUrl = WEnt07.exerciseGifUrl10;
        contentURL = WEnt07.exerciseVideoUrl10;
        nextExercise11 = WEnt07.exerciseTitle11;

        //Set exercise name
        TextView titul = (TextView) view.findViewById(R.id.titulo);
        titul.setText(title);

        gifImageView = (GifImageView) view.findViewById(R.id.gifImageView);

        // Load Exercise Gif
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        // Final so the anonymous info listener can capture them.
        final String titleEx10 = title;
        final String descEx10 = description;
        final String gifEx10 = gifUrl;
        final String videoEx10 = contentURL;

        //Set the image to each position
        final ImageView iconA = (ImageView) view.findViewById(R.id.ejer10);
        iconA.setImageResource(R.drawable.ic_tool_8);
        // Pixel height, set before the view is first laid out.
        iconA.getLayoutParams().height = 100;

        LinearLayout infoa = (LinearLayout) view.findViewById(R.id.info);
        // Opening details pauses the countdown, and nothing clears the flag on return; continue
        // has to be pressed.
        infoa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifImageView.stopAnimation();
                pause = true;

                Intent in = new Intent(getContext(), DetailActCls.class);
                in.putExtra("titulo", titleEx10);
                in.putExtra("desc", descEx10);
                in.putExtra("gif", gifEx10);
                in.putExtra("video", videoEx10);
                startActivity(in);
            }
        });

        mPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // NumberFormatException here on a non-integer string aborts view creation.
        workSeconds = Integer.parseInt(WEnt07.workSeconds);

        final ImageView buttonRemain = (ImageView) view.findViewById(R.id.continuar);
        buttonRemain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                gifImageView.startAnimation();
                // Cleared before the new timer starts so its first tick does not cancel it.
                pause = false;
                skip = false;

                // A fresh countdown is built on each press. The earlier one ends by cancelling
                // itself in its own tick, or is cancelled here.
                long duration = remainingTimeMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(duration, 100) {
                    public void onFinish() {
                        // Stops a paused or skipped run from finishing into the next screen.
                        if (pause == true || skip == true) return;
                        onExerciseFinished();
                    }

                    public void onTick(long millisUntilFinished) {
                        if (pause == true || skip == true) {
                            this.cancel();
                        } else {
                            // Rounded down to seconds: 2,300 ms shows 2.
                            counter.setText(String.valueOf(millisUntilFinished / 1000));

                            // percentage of the total exercise time still left
                            int progress = (int) (millisUntilFinished / (workSeconds * 10));
                            pro1.setProgress(progress);
                            // Skipped on paused ticks, so the value from just before the pause
                            // survives.
                            remainingTimeMillis = millisUntilFinished;
                        }
                    }
                }.start();

                if (mPrefs.getBoolean("voz", true)) {
                    String textoSpeach = getResources().getString(R.string.sn_weiter);
                    mTts.speak(textoSpeach);
                }
            }
        });

        final ImageView buttonPause01 = (ImageView) view.findViewById(R.id.pausa);
        buttonPause01.setOnClickListener(new View.OnClickListener() {
            // Just raises the flag. The timer notices on its next tick and cancels itself.
            public void onClick(View v) {

                gifImageView.stopAnimation();
                if (mPrefs.getBoolean("voz", true)) {
                    String textoSpeach = getResources().getString(R.string.sn_pause);
                    mTts.speak(textoSpeach);
                }

                pause = true;
            }
        });

        final ImageView buttonPrevious01 = (ImageView) view.findViewById(R.id.left);
        buttonPrevious01.setOnClickListener(new View.OnClickListener() {
            // Both flags stop the current timer for good. It announces this exercise's own title
            // and goes to PauseFragmentA.
            public void onClick(View v) {

                pause = true;
                skip = true;

                if (mPrefs.getBoolean("voz", true)) {
                    String textoSpeach = getResources().getString(R.string.pausa);
                    mTts.speak(textoSpeach + title);
                }
                replaceFragment(new PauseFragmentA());

            }
        });

        final ImageView buttonNext01 = (ImageView) view.findViewById(R.id.right);
        buttonNext01.setOnClickListener(new View.OnClickListener() {
            // skip keeps onFinish from navigating a second time. It goes to PauseFragmentB without
            // the alert.
            public void onClick(View v) {

                pause = true;
                skip = true;

                if (mPrefs.getBoolean("voz", true)) {
                    String textoSpeach2 = getResources().getString(R.string.pausa);
                    mTts.speak(textoSpeach2 + nextExercise11);
                }
                replaceFragment(new PauseFragmentB());
            }
        });

        //Progressbar decrease
        pro1 = (ProgressBar) view.findViewById(R.id.progressBar);
        // Turned half a turn so the fill recedes from the other end.
        pro1.setRotation(180);

        //Remaining time display
        counter = (TextView) view.findViewById(R.id.timer);

        //Init TTS
        mTts = new TtsSpeaker();
        mTts.init(getContext());

        long startTimerMillis = workSeconds * 1000;
        // The full work time in ms: workSeconds 40 gives 40,000, checked every 100 ms.
        countdownTimer = new CountdownTimer(startTimerMillis, 100) {
            public void onFinish() {
                if (pause == true || skip == true) return;

                onExerciseFinished();

            }

            public void onTick(long millisUntilFinished) {
                if (pause == true || skip == true) {
                    this.cancel();
                } else {
                    counter.setText(String.valueOf(millisUntilFinished / 1000));

                    // percentage of the total exercise time still left
                    int progress = (int) (millisUntilFinished / (workSeconds * 10));
                    pro1.setProgress(progress);
                    remainingTimeMillis = millisUntilFinished;
                }
            }
        }.start();

        return view;

    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        pause = true;
    }

    @Override
    public void onStart() {
        // Restarts the GIF only; the timer's pause state is left alone.
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();

    }

    /**
     * Puts the given fragment in R.id.content_main with no back-stack entry; commit queues the
     * change.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(
                R.id.content_main, fragment);
        transaction.commit();
    }
}
