/*
 * Shows the exercise stored in M07Act's fields numbered 13 and runs its countdown, built the same
 * way as ExerciseFragmentD but with different fields and targets. One timer at a time is kept in
 * countdownTimer, and it reads the shared paused and skipped flags on every tick, cancelling
 * itself once either is set. The controls and onPause only change those flags, while continue
 * clears them and starts a replacement timer from remainingMillis. A finished countdown or the
 * right control opens PauseFragmentThree, and the left control opens PauseFragmentTwo, the
 * fragment ExerciseFragmentD opens when it finishes.
 */
package app.exercise.timer5;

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

import app.pause10.PauseFragmentThree;
import app.pause10.PauseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent07.M07Act;

public class ExerciseFragmentE extends Fragment {

    /**
     * Assigned and initialised in onCreateView before the first countdown starts; the click
     * handlers and onExerciseFinished speak through it.
     */
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Any control other than continue sets this, as does onPause. While it is true, ticks cancel
     * their timer and onFinish returns at once.
     */
    private boolean paused = false;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences preferences;
    private int durationSeconds;
    /**
     * voiceText is exerciseTitle14, the title shown by ExerciseFragmentF, and is read out on the
     * right control and on finishing.
     */
    String title, description, gifUrl, videoUrl, voiceText;
    /**
     * The left and right controls set this before replacing the fragment, so onFinish of a timer
     * still running cannot navigate as well.
     */
    private boolean skipped = false;
    /**
     * Kept so that continue can cancel the earlier timer before starting another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated only by ticks that draw; continue builds its timer from this value, which is 0
     * before any tick has drawn.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;

    /**
     * Inflates the layout, wires the controls and starts a countdown of the full duration. The
     * progress bar, timer text and speaker are set up before that timer starts because its
     * callbacks use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = M07Act.exerciseTitle13;
        description = M07Act.exerciseDesc13;
        gifUrl = M07Act.exerciseGif13;
        videoUrl = M07Act.exerciseVideo13;
        voiceText = M07Act.exerciseTitle14;
        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // Local copies captured by the info listener.
        String finalTitle = title;
        String finalDesc = description;
        String finalUrl = gifUrl;
        String finalVideo = videoUrl;
        ImageView toolImage = view.findViewById(R.id.ejer13);
        toolImage.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams1 = toolImage.getLayoutParams();
        // Edits the height in pixels before the view is attached, so the first layout uses it.
        layoutParams1.height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        // After this the countdown stays paused until continue is pressed, even once the detail
        // screen closes.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDesc);
                intent.putExtra("gif", finalUrl);
                intent.putExtra("video", finalVideo);
                startActivity(intent);
            }
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // M07Act.exerciseSecs must be an integer string, or this throws NumberFormatException.
        durationSeconds = Integer.parseInt(M07Act.exerciseSecs);
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // A new timer starts from the saved remainder; the kept one is cancelled. Otherwise
                // only the paused and skipped flags stop them.
                long timerDuration = remainingMillis;
                CountdownTimer countDownTimer = new CountdownTimer(timerDuration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Either flag makes this tick cancel the timer rather than draw.
                        if (!paused && !skipped) {
                            // Truncated to whole seconds, so 2,500 ms left shows 2.
                            int seconds = (int) (millisUntilFinished / 1000);
                            timerText.setText(String.valueOf(seconds));
                            // remaining time as a percentage of the full duration
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            // For a 20 second duration the divisor is 200: 10,000 ms left sets 50,
                            // and 20,000 ms sets 100.
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else this.cancel();
                    }

                    @Override
                    public void onFinish() {
                        // A timer that reaches its end after a pause or skip does nothing, so no
                        // second navigation happens.
                        if (paused || skipped) return;
                        onExerciseFinished();
                    }
                };
                // Without this cancel, a continue pressed mid-countdown would leave two timers
                // updating the same views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countDownTimer;
                countDownTimer.start();
                // "voz" defaults to true when the preference was never saved.
                if (preferences.getBoolean("voz", true)) {
                    String str = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(str);
                }
            }
        });
        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String voiceQueueMode = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(voiceQueueMode);
                }
                // The running timer cancels at its next tick, so remainingMillis keeps the last
                // drawn remainder for continue.
                paused = true;
            }
        });
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String voiceQueueMode = getResources().getString(R.string.pausa);
                    // The left control speaks this fragment's title; the right control and
                    // onExerciseFinished speak voiceText instead.
                    voiceSpeaker.speak(voiceQueueMode + title);
                }
                showFragment(new PauseFragmentTwo());
            }
        });
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String voiceQueueMode = getResources().getString(R.string.pausa);
                    voiceSpeaker.speak(voiceQueueMode + voiceText);
                }
                // Same destination as a finished countdown.
                showFragment(new PauseFragmentThree());
            }
        });
        progressBar = view.findViewById(R.id.progressBar);
        // The bar is rotated half a turn, so it is drawn reversed while its value drops.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());
        // Starts at the full duration; 20 seconds becomes 20,000 ms.
        CountdownTimer countDownTimer = new CountdownTimer((durationSeconds*1000), 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    int seconds = (int) (millisUntilFinished / 1000);
                    timerText.setText(String.valueOf(seconds));
                    // remaining time as a percentage of the full duration
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else this.cancel();
            }
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onExerciseFinished();
            }
        };
        countdownTimer = countDownTimer;
        countDownTimer.start();
        return view;
    }

    /**
     * Reached only when a timer ends with neither flag set. It clears the bar, plays the
     * AlertSound beep if "pito" is on (default true), speaks the cue and shows PauseFragmentThree.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true))
            AlertSound.playAlert(getContext());
        if (preferences.getBoolean("voz", true)) {
            String voiceQueueMode = getResources().getString(R.string.pausa);
            voiceSpeaker.speak(voiceQueueMode + voiceText);
        }
        showFragment(new PauseFragmentThree());
    }


    /**
     * Pausing the fragment, as when the detail activity opens, stops the countdown for good until
     * continue.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Restarts the GIF only; the countdown is left as it was.
     */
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

    /**
     * Swaps frag into R.id.content_main through the parent fragment manager; commit() runs the
     * transaction later, not immediately.
     */
    public void showFragment(Fragment frag) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, frag);
        ft.commit();
    }

}
