/*
 * Runs cooldown entry 14 from static CoolEnt07 fields as a countdown in 100 ms ticks. Each tick
 * that passes the flag check shows the whole seconds left, sets the bar percent and saves
 * remainingMillis. When a countdown ends with both flags clear, it plays the alert and speaks the
 * next title as the preferences allow, then opens ExercisePauseFragmentThree. Continue cancels
 * currentTimer and restarts from remainingMillis, while pause, info and onPause set paused. Left
 * and right set both flags and replace the fragment: left opens ExercisePauseFragmentTwo and right
 * opens ExercisePauseFragmentThree.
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

import app.pause15.ExercisePauseFragmentThree;
import app.pause15.ExercisePauseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.CoolEnt07;

/**
 * Cooldown entry 14 of CoolEnt07. It counts the exercise down, then opens a pause screen. Other
 * listeners than continue stop a countdown only through the paused and skipped flags, which each
 * tick checks.
 */
public class ExerciseFragment14 extends Fragment {
    /**
     * Length in seconds from CoolEnt07.exerciseSecs. It sets the first timer's span and is the
     * divisor for the percent, so it must be positive.
     */
    private int durationSeconds;
    private TextView timerText;
    private ProgressBar progressBar;


    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Entry 15's title, spoken after the pause phrase on finish or on the right button.
     */
    String voiceText;
    private TtsSpeaker speaker = null;

    private boolean paused = false;
    /**
     * Milliseconds left at the last accepted tick. It starts at 0, so a continue press before any
     * tick starts a timer of 0 ms.
     */
    private long remainingMillis = 0;
    private boolean skipped = false;
    /**
     * Null only until the initial timer is assigned. After that it always names the latest timer
     * started.
     */
    private CountdownTimer currentTimer = null;

    private GifImageView gifView;

    private SharedPreferences preferences;

    /**
     * Reached only from onFinish with both flags clear. It zeroes the bar, plays the alert if
     * "pito" is on and speaks if "voz" is on, both defaulting to on, then moves to
     * ExercisePauseFragmentThree.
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

        replaceFragment(new ExercisePauseFragmentThree());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


          // Static CoolEnt07 fields are read once per view creation. voiceText is the following
          // entry's title.
          title = CoolEnt07.title14;
          description = CoolEnt07.desc14;
          gifUrl = CoolEnt07.gifUrl14;
          videoUrl = CoolEnt07.video14;
          voiceText = CoolEnt07.title15;

        TextView titleTextView = root.findViewById(R.id.titulo);
        titleTextView.setText(title);

        gifView = root.findViewById(R.id.gifImageView);

        ImageLoader.with(ExerciseFragment14.this)
                .load(gifUrl)
                .into(gifView);

        // Final copies for the info listener, and the extras sent to DetailActCls come from these.
        final String titleText = title;
        final String descriptionText = description;
        final String gifUrlText = gifUrl;
        final String videoUrlText = videoUrl;



        ImageView exerciseIcon = root.findViewById(R.id.ejer14);
        exerciseIcon.setImageResource(R.drawable.ic_tool_8);
        // Raw pixels, which the first layout pass picks up.
        exerciseIcon.getLayoutParams().height = 100;

        LinearLayout infoLayout = root.findViewById(R.id.info);

        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The detail activity covers this screen, so the countdown is paused first. It
                // resumes only through continue.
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
        // parseInt throws NumberFormatException unless exerciseSecs is a plain integer.
        durationSeconds = Integer.parseInt(CoolEnt07.exerciseSecs);

        ImageView continueButton = root.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // The old timer is cancelled here, so a new one starts from the saved
                // remainder. Clearing both flags first keeps its first tick from cancelling it.
                if (currentTimer != null) {
                    currentTimer.cancel();
                }
                CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Checked before any write, so a stopped timer leaves remainingMillis at
                        // the value continue will resume from.
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Gives the percent of the full length left. For example, with 60 s and
                        // 24000 ms left, 24000 / 600 = 40. Integer division makes 599 ms show 0.
                        int progressPercent = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progressPercent);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Same guard as the tick, because a flag can be set after the last tick.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }
                };
                // Assigned before start, so currentTimer names this timer from its first tick.
                currentTimer = timer;
                timer.start();


                // The resume phrase follows the restart and depends only on "voz".
                if (preferences.getBoolean("voz", true)) {
                    String speakText = getResources().getString(R.string.sn_weiter);
                    speaker.speak(speakText);
                }
            }
        });


        ImageView pauseButton = root.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String speakText = getResources().getString(R.string.sn_pause);
                    speaker.speak(speakText);
                }
                // The running timer is left to cancel itself on its next tick. Until then
                // remainingMillis keeps the last accepted value.
                paused = true;
            }
        });

        ImageView leftButton = root.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set so the running timer neither ticks on nor finishes once the
                // fragment is replaced. Left speaks this entry's own title.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String speakText = getResources().getString(R.string.pausa) + title;
                    speaker.speak(speakText);
                }
                replaceFragment(new ExercisePauseFragmentTwo());
            }
        });

        ImageView rightButton = root.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like left, but announces the next entry and opens
                // ExercisePauseFragmentThree, the same screen a finished countdown opens.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String speakText = getResources().getString(R.string.pausa) + voiceText;
                    speaker.speak(speakText);
                }
                replaceFragment(new ExercisePauseFragmentThree());
            }
        });

        progressBar = root.findViewById(R.id.progressBar);
        // Half-turn rotation so the falling percent drains from the other end.
        progressBar.setRotation(180);
        timerText = root.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());


        // Starts at once with the full length. progressBar, timerText and speaker are assigned
        // above because its ticks and its finish use them.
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
        // Recorded before start so the first continue press cancels this timer.
        currentTimer = initialTimer;
        initialTimer.start();

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen pauses the countdown. The timer stops at its next tick, and continue
        // resumes it.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
        // no reiniciamos el temporizador aquÍ
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void replaceFragment(Fragment fragment) {
        // Replaces content_main in the parent manager with no back-stack entry. commit applies the
        // change asynchronously.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
