/*
 * Presents PainEnt03's third exercise with a countdown, and also keeps the fourth exercise's title
 * for spoken announcements. onCreateView loads the text and animation, hooks up the buttons and
 * starts a CountdownTimer with a 100 ms interval. Each tick refreshes the seconds text and
 * progress bar and records remainingMillis, which continue feeds into a replacement timer. The
 * pause, info and navigation buttons, and onPause, halt the countdown by raising the paused and
 * stopped fields, which the timer checks on its next tick. Navigation always goes through
 * replaceFragment.
 */
package app.exercise33;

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

import app.pause13.PauseFragmentOne;
import app.pause13.ExercisePauseThreeFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent03.PainEnt03;

/**
 * Timed screen for the third PainEnt03 exercise. The countdown stops via continue or the paused and
 * stopped flags. Finishing or the forward button leads to PauseFragmentOne, and the back
 * button leads to ExercisePauseThreeFragment.
 */
public class ExerciseFragment3 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    String title;
    /**
     * Fourth exercise's title, spoken at the natural end and on the forward button.
     */
    String nextTitle;
    String description;

    String gifUrl;
    String videoUrl;

    private GifImageView gifView;
    /**
     * Length of one exercise in seconds from PainEnt03.exerciseSecs, used as the divisor base for
     * the progress value.
     */
    private int durationSeconds;
    private SharedPreferences preferences;
    /**
     * Initialised near the end of onCreateView, before any click or tick can reach a speak call.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by info, pause, both arrows and onPause; only continue clears it, and the timer reacts
     * on its next tick.
     */
    private boolean paused = false;
    /**
     * Raised by the arrows when leaving; onFinish checks it alongside paused so a dropped run
     * cannot navigate.
     */
    private boolean stopped = false;
    private CountdownTimer countdownTimer;
    /**
     * Most recent remaining time, e.g. 17,060 ms at the moment of pausing becomes the next timer's
     * start; 0 before the first tick.
     */
    private long remainingMillis = 0;


    /**
     * Runs only when the countdown ends with both flags clear: resets the bar, optionally beeps
     * and announces the next exercise, then swaps screens.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        // Sound and speech each depend on a preference that defaults to true.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            // Announcement joins the pausa string and the next exercise's title.
            String textToSpeak = getResources().getString(R.string.pausa) + nextTitle;
            speaker.speak(textToSpeak);
        }
        replaceFragment(new PauseFragmentOne());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Content comes from static PainEnt03 fields on each view creation.
        title = PainEnt03.titleEx03;
        description = PainEnt03.descEx03;
        gifUrl = PainEnt03.gifEx03;
        videoUrl = PainEnt03.videoEx03;

        nextTitle = PainEnt03.titleEx04;

        final TextView txtTitulo = view.findViewById(R.id.titulo);
        txtTitulo.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Final so the info listener can capture them; they hold the values just loaded.
        final String titleCopy = title;
        final String descCopy = description;
        final String gifCopy = gifUrl;
        final String videoCopy = videoUrl;

        ImageView ejer3 = (ImageView) view.findViewById(R.id.ejer3);
        ejer3.setImageResource(R.drawable.ic_tool_8);
        // 100 pixels applied through the layout params before attachment, so the first layout uses
        // it.
        double nh = (100 );
        ejer3.getLayoutParams().height = (int) nh;

        LinearLayout botonInfo = (LinearLayout) view.findViewById(R.id.info);
        botonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // The countdown halts while the detail screen is shown and stays halted on return
                // until continue.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleCopy);
                intent.putExtra("desc", descCopy);
                intent.putExtra("gif", gifCopy);
                intent.putExtra("video", videoCopy);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        // A non-integer exerciseSecs makes parseInt throw NumberFormatException.
        durationSeconds = Integer.parseInt(PainEnt03.exerciseSecs);

        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                stopped = false;

                // Cancels the old timer so only one updates the views; pressing during a run
                // restarts from the last saved remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                // New timer starts at the saved time with the same 100 ms interval.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || stopped) {
                            this.cancel();
                        } else {
                            // Seconds are truncated, e.g. 10,900 ms shows 10.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // remaining time as a percentage of the full duration
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Skips navigation when the run was paused or stopped just before it ran
                        // out.
                        if (paused || stopped) return;
                        onTimerFinished();
                    }
                }.start();

                if (preferences.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.sn_weiter);
                    speaker.speak(textToSpeak);
                }
            }
        });


        ImageView pausa = (ImageView) view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raising the flag is enough: the next tick cancels the timer, and remainingMillis
                // holds the resume point.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.sn_pause);
                    speaker.speak(textToSpeak);
                }
                paused = true;
            }
        });


        ImageView left = (ImageView) view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flags are set before leaving so this timer's later ticks and finish do nothing.
                paused = true;
                stopped = true;
                if (preferences.getBoolean("voz", true)) {
                    // Names this exercise, not the next one, because the back arrow returns to the
                    // pause before it.
                    String textToSpeak = getResources().getString(R.string.pausa) + title;
                    speaker.speak(textToSpeak);
                }
                replaceFragment(new ExercisePauseThreeFragment());
            }
        });

        ImageView right = (ImageView) view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same destination and announcement as the natural end, minus the alert sound.
                paused = true;
                stopped = true;
                if (preferences.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.pausa) + nextTitle;
                    speaker.speak(textToSpeak);
                }
                replaceFragment(new PauseFragmentOne());
            }
        });

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotation by 180 degrees makes the bar drain from the opposite end.
        progressBar.setRotation(180);

        timerText = (TextView) view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(this.getContext());

        // First run is the full duration, e.g. 20 s gives 20,000 ms; it is created after the views
        // it updates are assigned. The int product overflows above 2,147,483 seconds.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || stopped) {
                    this.cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // remaining time as a percentage of the full duration
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    // With durationSeconds 20 the divisor is 200, so 5,000 ms left gives 25.
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || stopped) return;
                // Only the natural end with both flags clear reaches the next-screen logic.
                onTimerFinished();
            }
        }.start();

        return view;
    }

    // stops the animation and halts the countdown
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Without an onResume override, the countdown remains stopped after returning until
        // continue is tapped.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the animation on each start, whether or not the countdown is paused.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }


    /**
     * Swaps content_main in the parent fragment manager; not added to the back stack, and the
     * commit takes effect asynchronously.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
