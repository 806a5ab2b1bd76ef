/*
 * Runs a timed countdown for one exercise whose title, text, GIF and video link come from static
 * PainEnt01 fields, and shows the seconds left, a progress bar and the GIF. Spoken cues play when
 * the "voz" preference allows them. onCreateView wires every button and then starts the first
 * timer. The click handlers and lifecycle methods share the paused and skipping flags, and each
 * tick reads them, so a timer stops itself instead of being stopped from outside. Continue starts
 * a fresh timer from remainingMillis. When time runs out with both flags clear, onTimerFinished
 * plays the alert and swaps in ExercisePauseFragment4.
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
import app.exercise26.ExercisePauseFragment3;
import app.exercise26.ExercisePauseFragment4;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.PainEnt01;

/**
 * Timed screen for one exercise. It counts down PainEnt01.workSeconds seconds and then moves on to
 * ExercisePauseFragment4. Apart from continue's cancel, the paused and skipping flags are
 * the only way to stop one.
 */
public class ExerciseTimerFragmentOne extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    String title, description, gifUrl, videoUrl, spokenText;
    private TtsSpeaker voice = null;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by continue. A tick that finds
     * it set cancels its own timer.
     */
    private boolean paused = false;
    /**
     * Raised only together with paused, just before left or right navigate away. It keeps onFinish
     * from calling onTimerFinished, which would start a second fragment replacement.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    private int durationSeconds;
    /**
     * Holds the last remaining time a live tick recorded, and continue seeds its new timer from
     * it. Ticks that see either flag set leave it unchanged, so it keeps the value from the moment
     * of pausing.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // spokenText reads a different title field, exerciseTitle4, and only the right button and
        // the finish path announce it. Left announces title.
        title = PainEnt01.exerciseTitle3;
        description = PainEnt01.exerciseDesc3;
        gifUrl = PainEnt01.exerciseGifUrl3;
        videoUrl = PainEnt01.exerciseVideoUrl3;
        spokenText = PainEnt01.exerciseTitle4;

        TextView tituloTextView = view.findViewById(R.id.titulo);
        tituloTextView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // The info listener captures these local copies, so its intent carries the values as they
        // were read here.
        String capturedTitle = title;
        String capturedDesc = description;
        String capturedGifUrl = gifUrl;
        String capturedVideoUrl = videoUrl;

        ImageView ejer3 = view.findViewById(R.id.ejer3);
        ejer3.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams params = ejer3.getLayoutParams();
        // LayoutParams heights are in pixels, so this is 100 px at any screen density. The params
        // object is changed in place before the first layout pass.
        params.height = 100;

        LinearLayout imageInfo = view.findViewById(R.id.info);
        // Opening the details screen also pauses the countdown: the next tick sees paused and
        // cancels. On return the GIF restarts in onStart, but the timer waits for continue.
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
        // workSeconds is stored as text. A non-numeric value makes parseInt throw
        // NumberFormatException, and no view is returned.
        durationSeconds = Integer.parseInt(timeText);

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags must be cleared before the new timer starts, or its first tick would
                // cancel it at once.
                gifView.startAnimation();
                paused = false;
                skipping = false;

                // Each resume builds a new timer from the saved remainder; the paused one
                // is cancelled rather than resumed.
                long startTime = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            // Integer division truncates, so 29950 ms left shows as 29.
                            int seconds = (int) (millisUntilFinished / 1000);
                            timerText.setText(String.valueOf(seconds));
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // This is how pause and skip take effect. Within one tick of a flag
                            // being set, the timer cancels itself.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This catches a flag that was set after the last tick but before the end,
                        // so navigation happens only once.
                        if (paused || skipping) return;
                        onTimerFinished();
                    }
                }.start();

                // "voz" defaults to true, so cues play unless the preference was saved as false.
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
                // Pause only raises the flag. The timer keeps running until its next tick sees the
                // flag and cancels, and remainingMillis keeps the last live value.
                paused = true;
            }
        });

        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags go up before the replacement, so the old timer neither updates views
                // nor navigates after this fragment leaves.
                paused = true;
                skipping = true;
                boolean isVoiceActive = preferences.getBoolean("voz", true);
                if (isVoiceActive) {
                    String voiceMessagePause = getResources().getString(R.string.pausa);
                    voice.speak(voiceMessagePause + title);
                }
                // Left is the only way to reach ExercisePauseFragment3. Right and finishing both
                // lead to ExercisePauseFragment4.
                replaceFragment(new ExercisePauseFragment3());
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
                replaceFragment(new ExercisePauseFragment4());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar is drawn mirrored as progress falls from 100 to 0.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // The speaker is created after the listeners that use it. This works because no click
        // handler can run before onCreateView returns.
        voice = new TtsSpeaker();
        voice.init(getContext());

        // With workSeconds "30" this is 30000 ms. A tick at 29950 ms left shows 29 and sets
        // progress to 29950 / 300 = 99.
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

    /**
     * Puts the given fragment into R.id.content_main through the parent fragment manager. commit
     * only schedules the change, so the caller's remaining statements still run on this fragment.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    private void onTimerFinished() {
        // Set to 0 explicitly, because the last tick before the end can leave the bar above 0.
        progressBar.setProgress(0);

        // "pito" turns the alert sound on or off and, like "voz", defaults to true.
        boolean isSoundActive = preferences.getBoolean("pito", true);
        if (isSoundActive) {
            AlertSound.playAlert(getContext());
        }

        boolean isVoiceActive = preferences.getBoolean("voz", true);
        if (isVoiceActive) {
            String voiceMessagePause = getResources().getString(R.string.pausa);
            voice.speak(voiceMessagePause + spokenText);
        }

        replaceFragment(new ExercisePauseFragment4());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen pauses the countdown through the flag. onStart later restarts only
        // the GIF.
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
