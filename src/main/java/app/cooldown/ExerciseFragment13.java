/*
 * Shows cooldown entry 13 from static CoolEnt07 fields and counts it down in 100 ms ticks that
 * update the seconds text, the progress bar and remainingMillis. An uninterrupted end beeps and
 * speaks as the preferences allow, then opens ExercisePauseFragmentTwo. The pause and info buttons
 * and onPause only set paused, and continue resumes from remainingMillis with a new timer. Left
 * and right set both flags and replace the fragment at once: left opens ExercisePauseFragmentOne
 * and right opens ExercisePauseFragmentTwo.
 */
package app.cooldown;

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

import app.pause15.ExercisePauseFragmentOne;
import app.pause15.ExercisePauseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.CoolEnt07;

/**
 * Cooldown entry 13 of CoolEnt07. Its countdown stops when a tick finds paused or skipped set,
 * or when the continue button replaces it.
 */
public class ExerciseFragment13 extends Fragment {
    /**
     * Length in seconds from CoolEnt07.exerciseSecs. It sizes the first timer and divides every
     * progress computation, so it must be positive.
     */
    private int durationSeconds;
    private TextView timerText;
    private ProgressBar progressBar;


    String title;
    String description;
    String gifUrl;
    String videoUrl;

    /**
     * Entry 14's title. It is announced after the pause phrase when the screen moves forward.
     */
    String voiceText;


    private TtsSpeaker speaker = null;

    private boolean paused = false;
    /**
     * Milliseconds left at the last tick that passed the flag check, and continue restarts from
     * this value. It is 0 until the first such tick.
     */
    private long remainingMillis = 0;
    private boolean skipped = false;
    /**
     * The timer that continue cancels before starting another. It holds the initial timer until
     * the first continue press.
     */
    private CountdownTimer currentTimer;

    private GifImageView gifView;

    private SharedPreferences preferences;

    /**
     * Called only from a timer's onFinish once both flags are clear. Sound follows "pito" and
     * voice follows "voz", both on by default. ExercisePauseFragmentTwo then replaces this screen.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }


        if (preferences.getBoolean("voz", true)) {
            String speakText = getResources().getString(R.string.pausa) + voiceText;
            speaker.speak(speakText);
        }

        replaceFragment(new ExercisePauseFragmentTwo());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);



          // voiceText takes the next entry's title, so the finish announcement names what comes
          // after this exercise.
          title = CoolEnt07.title13;
          description = CoolEnt07.desc13;
          gifUrl = CoolEnt07.gifUrl13;
          videoUrl = CoolEnt07.video13;
          voiceText = CoolEnt07.title14;

        TextView titleTextView = root.findViewById(R.id.titulo);
        titleTextView.setText(title);

        gifView = root.findViewById(R.id.gifImageView);

        ImageLoader.with(ExerciseFragment13.this)
                .load(gifUrl)
                .into(gifView);

        // Copies captured by the info listener, and the intent extras use these values.
        final String titleText = title;
        final String descriptionText = description;
        final String gifUrlText = gifUrl;
        final String videoUrlText = videoUrl;



        ImageView exerciseIcon = root.findViewById(R.id.ejer13);
        exerciseIcon.setImageResource(R.drawable.ic_tool_8);
        // Raw pixel height, which the first layout pass picks up.
        exerciseIcon.getLayoutParams().height = 100;

        // Botón info para abrir detalles
        LinearLayout infoLayout = root.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The detail screen pauses the countdown. Returning does not resume it, because
                // onStart restarts only the GIF.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descriptionText);
                intent.putExtra("gif", gifUrlText);
                intent.putExtra("video", videoUrlText);
                startActivity(intent);
            }
        });


        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException when exerciseSecs is not a plain integer.
        durationSeconds = Integer.parseInt(CoolEnt07.exerciseSecs);

        ImageView continueButton = root.findViewById(R.id.continuar);
        continueButton.setOnClickListener(view -> {
            gifView.startAnimation();
            paused = false;
            skipped = false;
            // Restarts from remainingMillis after cancelling the previous timer. The flags are
            // cleared first so the new one survives its first tick.
            if (currentTimer != null) {
                currentTimer.cancel();
            }
            CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The check runs before any write, so a paused or skipped timer leaves
                    // remainingMillis and the display as they were.
                    if (paused || skipped) {
                        cancel();
                        return;
                    }
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Gives the percent of the whole length left. For example, with 45 s and 9000
                    // ms left, 9000 / 450 = 20. Truncation turns 449 ms into 0.
                    int progressPercent = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progressPercent);
                    remainingMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    // Repeats the tick guard, because the flags can change after the last tick
                    // ran.
                    if (paused || skipped) return;
                    onTimerFinished();
                }
            };
            timer.start();
            // Stored so the next continue press can cancel this timer.
            currentTimer = timer;

            if (preferences.getBoolean("voz", true)) {
                String speakText = getResources().getString(R.string.sn_weiter);
                speaker.speak(speakText);
            }
        });

        ImageView pauseButton = root.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(view -> {
            gifView.stopAnimation();
            if (preferences.getBoolean("voz", true)) {
                String speakText = getResources().getString(R.string.sn_pause);
                speaker.speak(speakText);
            }
            // The timer keeps running until its next tick sees the flag and cancels itself.
            // remainingMillis keeps the last value for continue.
            paused = true;
        });

        ImageView leftButton = root.findViewById(R.id.left);
        leftButton.setOnClickListener(view -> {
            // Both flags are set so that neither a tick nor the finish of the running timer acts
            // once the fragment is replaced. Left speaks this entry's own title.
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                String speakText = getResources().getString(R.string.pausa) + title;
                speaker.speak(speakText);
            }
            replaceFragment(new ExercisePauseFragmentOne());
        });

        ImageView rightButton = root.findViewById(R.id.right);
        rightButton.setOnClickListener(view -> {
            // Works like left, but speaks the next title and opens the same screen a finished
            // countdown opens.
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                String speakText = getResources().getString(R.string.pausa) + voiceText;
                speaker.speak(speakText);
            }
            replaceFragment(new ExercisePauseFragmentTwo());
        });

        progressBar = root.findViewById(R.id.progressBar);
        // Half-turn rotation so the decreasing percent empties from the opposite end.
        progressBar.setRotation(180);
        timerText = root.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());


        // Runs the full length from the start. progressBar, timerText and speaker are set above
        // because its ticks and its finish use them.
        CountdownTimer initialTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progressPercent = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progressPercent);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }
        };
        initialTimer.start();
        currentTimer = initialTimer;

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Only pauses. The user resumes with continue, since onStart does not restart the timer.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void replaceFragment(Fragment fragment) {
        // Replaces content_main in the parent manager without a back-stack entry. commit applies
        // the change asynchronously.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
