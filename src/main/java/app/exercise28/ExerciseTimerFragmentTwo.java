/*
 * Drives the countdown for the exercise stored in the PainEnt01 fields with the suffix 4. The
 * screen shows a GIF, a seconds counter and a mirrored progress bar, and speaks cues when "voz"
 * allows. onCreateView attaches the handlers and then starts the first CountdownTimer. All control
 * passes through shared state: the paused and skipping flags, which each tick checks before
 * cancelling itself, and remainingMillis, which continue uses to build a replacement timer. When
 * the countdown ends untouched, onTimerFinished sounds the alert, announces spokenText and moves
 * to PauseFragmentOne, the same target as the right button.
 */
package app.exercise28;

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
import app.exercise26.ExercisePauseFragment4;
import app.exercise26.PauseFragmentOne;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.PainEnt01;

/**
 * Timed screen for the next exercise. It uses the same PainEnt01.workSeconds duration and hands over to
 * PauseFragmentOne when time runs out.
 */
public class ExerciseTimerFragmentTwo extends Fragment {

    private  ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    String title, description, gifUrl, videoUrl, spokenText;
    private TtsSpeaker voice = null;

    /**
     * Set by pause, info, left, right and onPause, and reset only in continue. Any tick that reads
     * it set cancels its timer.
     */
    private boolean paused = false;
    /**
     * Always set together with paused right before left or right navigate, so onFinish skips
     * onTimerFinished.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    private int durationSeconds;
    /**
     * Only live ticks update it. Continue builds its new timer from whatever value it holds when
     * pressed.
     */
    private long remainingMillis = 0;

    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // title here comes from exerciseTitle4 and is announced by left. spokenText comes from
        // exerciseTitle5 and is announced by right and on finishing.
        title = PainEnt01.exerciseTitle4;
        description = PainEnt01.exerciseDesc4;
        gifUrl = PainEnt01.exerciseGifUrl4;
        videoUrl = PainEnt01.exerciseVideoUrl4;
        spokenText = PainEnt01.exerciseTitle5;

        TextView tituloTextView = view.findViewById(R.id.titulo);
        tituloTextView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // These locals are captured by the info listener and passed as intent extras.
        String capturedTitle = title;
        String capturedDesc = description;
        String capturedGifUrl = gifUrl;
        String capturedVideoUrl = videoUrl;


        ImageView ejer4 = view.findViewById(R.id.ejer4);
        ejer4.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams params = ejer4.getLayoutParams();
        // The height is set in pixels on the existing params object before layout, so 100 is not
        // density-scaled.
        params.height = 100;

        LinearLayout imageInfo = view.findViewById(R.id.info);
        // Besides opening DetailActCls, this pauses the countdown through the flag. Returning
        // restarts only the GIF.
        imageInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", capturedTitle);
                intent.putExtra("desc", capturedDesc);
                intent.putExtra("gif", capturedGifUrl);
                intent.putExtra("video", capturedVideoUrl);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        String timeText = PainEnt01.workSeconds;
        // parseInt throws NumberFormatException if workSeconds is not a plain integer, and the
        // view is then never returned.
        durationSeconds = Integer.parseInt(timeText);

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags are cleared before the replacement timer starts, or its first tick
                // would cancel it.
                gifView.startAnimation();
                paused = false;
                skipping = false;

                // A new timer is built from the saved remainder; the paused one is cancelled
                // below if still running.
                long startTime = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            // Whole seconds by truncation: 12800 ms left displays 12.
                            int seconds = (int) (millisUntilFinished / 1000);
                            timerText.setText(String.valueOf(seconds));
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // Pause and skip work only through this branch. The timer stops itself
                            // on the first tick after a flag goes up.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This prevents navigation if a flag was raised after the last tick but
                        // before the end.
                        if (paused || skipping) return;
                        onTimerFinished();
                    }
                }.start();

                // "voz" defaults to true, so the resume cue plays unless it was saved as false.
                boolean isVoiceActive = preferences.getBoolean("voz", true);
                if (isVoiceActive) {
                    String voiceMessageOne = getResources().getString(R.string.sn_weiter);
                    voice.speak(voiceMessageOne);
                }
            }
        });

        ImageView pausaButton = view.findViewById(R.id.pausa);
        pausaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                boolean isVoiceActive = preferences.getBoolean("voz", true);
                if (isVoiceActive) {
                    String voiceMessageThree = getResources().getString(R.string.sn_pause);
                    voice.speak(voiceMessageThree);
                }
                // Pause changes only the flag. The live timer stops on its next tick, leaving
                // remainingMillis at its last live value.
                paused = true;
            }
        });

        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raising both flags first keeps the old timer from updating views or firing
                // onTimerFinished after the swap.
                paused = true;
                skipping = true;
                boolean isVoiceActive = preferences.getBoolean("voz", true);
                if (isVoiceActive) {
                    String voiceMessagePause = getResources().getString(R.string.pausa);
                    voice.speak(voiceMessagePause + title);
                }
                // Left leads to ExercisePauseFragment4. Right and a natural finish both go to
                // PauseFragmentOne.
                replaceFragment(new ExercisePauseFragment4());
            }
        });

        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                boolean isVoiceActive = preferences.getBoolean("voz", true);
                if (isVoiceActive) {
                    String voiceMessagePause = getResources().getString(R.string.pausa);
                    voice.speak(voiceMessagePause + spokenText);
                }
                replaceFragment(new PauseFragmentOne());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // A half-turn rotation mirrors the bar as progress falls from 100 to 0.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // The speaker is assigned after the listeners that use it, which is enough because clicks
        // arrive only after onCreateView returns.
        voice = new TtsSpeaker();
        voice.init(getContext());

        // For workSeconds "20" this gives 20000 ms. At 19900 ms left, a tick shows 19 and progress
        // 19900 / 200 = 99.
        long duration = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(duration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    int seconds = (int) (millisUntilFinished / 1000);
                    timerText.setText(String.valueOf(seconds));
                    // Remaining time as a percentage (100 at start, 0 at the end)
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onTimerFinished();
            }
        }.start();

        return view;
    }

    private void onTimerFinished() {
        // Cleared explicitly, since the final tick can stop at a value above 0.
        progressBar.setProgress(0);

        // "pito" gates the alert sound and, like "voz", is on unless stored as false.
        boolean isSoundActive = preferences.getBoolean("pito", true);
        if (isSoundActive) {
            AlertSound.playAlert(getContext());
        }

        boolean isVoiceActive = preferences.getBoolean("voz", true);
        if (isVoiceActive) {
            String voiceMessagePause = getResources().getString(R.string.pausa);
            voice.speak(voiceMessagePause + spokenText);
        }
        replaceFragment(new PauseFragmentOne());
    }

    /**
     * Swaps the fragment into R.id.content_main via the parent fragment manager. commit schedules
     * the change, so the calling handler finishes on this fragment.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen halts the countdown through the flag, and onStart later restarts the
        // GIF only.
        paused = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }
}
