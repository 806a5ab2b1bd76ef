/*
 * Drives a single timed exercise view. It loads the title and GIF from EstMusc02's 13-numbered
 * statics, counts down secsExercise seconds on a text readout and a progress bar, and speaks or
 * beeps when the "voz" and "pito" preferences allow. The click handlers, lifecycle callbacks and
 * countdown callbacks share the paused and navigating flags. Any tick that finds either flag set
 * cancels its timer, and onFinish then does nothing. remainingMillis keeps the time left at the
 * last tick so continuar can restart a new timer from there. Left opens ExercisePauseFragment2,
 * while right and an unpaused finish open ExercisePauseFragment3, each in content_main.
 */
package exercise.ui;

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

import app.pause11.ExercisePauseFragment2;
import app.pause11.ExercisePauseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent02.EstMusc02;

public class ExerciseTimerFragmentE extends Fragment {
    /**
     * These are loaded from EstMusc02 in onCreateView. speechText is read from title14 and spoken
     * after R.string.pausa when leaving right or when the countdown ends.
     */
    String gifUrl, videoUrl, speechText;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    private int durationSeconds;
    private SharedPreferences preferences;
    String title, description;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, left, right and onPause, and cleared only in continuar. A timer stops on
     * the first tick that sees this true, not at the moment it is set.
     */
    private boolean paused = false;
    /**
     * Raised only by left and right before the replace, so an onFinish arriving afterwards does
     * not replace the fragment a second time.
     */
    private boolean navigating = false;
    /**
     * The currently live timer, kept so continuar can cancel it before creating another.
     */
    private CountdownTimer countdownTimer;
    /**
     * This is 0 until the first unpaused tick and is refreshed every 100 ms. A paused timer leaves
     * it at the last value it ticked.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // The statics are read fresh each time the view is created.
        title = EstMusc02.title13;
        description = EstMusc02.desc13;
        gifUrl = EstMusc02.gif13Url;
        videoUrl = EstMusc02.video13;
        speechText = EstMusc02.title14;

        TextView titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(title);

        gifImageView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        // The anonymous info listener captures these locals, so it sends the values as they are at
        // this point.
        String enviarTitle = title, enviarDescripcion = description, enviarGifUrl = gifUrl, enviarVideoUrl = videoUrl;

        ImageView ImagenView = view.findViewById(R.id.ejer13);
        ImagenView.setImageResource(R.drawable.ic_tool_8);
        // The value is stored as raw pixels in the existing layout params.
        ImagenView.getLayoutParams().height = 100;

        LinearLayout cirInfo = view.findViewById(R.id.info);
        cirInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // Viewing the details also pauses the countdown. Coming back does not resume it;
                // the user must press continuar.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", enviarTitle);
                intent.putExtra("desc", enviarDescripcion);
                intent.putExtra("gif", enviarGifUrl);
                intent.putExtra("video", enviarVideoUrl);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // The text must be an integer, otherwise NumberFormatException is thrown. It must also be
        // nonzero, because ticks divide by durationSeconds * 10.
        durationSeconds = Integer.parseInt(EstMusc02.secsExercise);

        ImageView contCi = view.findViewById(R.id.continuar);
        contCi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation();
                // Clearing both flags lets the new timer's ticks and onFinish take effect.
                paused = false;
                navigating = false;
                // resume counting down from the time left when paused
                long resumeMillis = remainingMillis;
                // A new timer replaces the old one, which is cancelled first. It runs only for the
                // time left, while progress is still measured against the full duration.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(resumeMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            // Truncating division is used here: 9999 ms left shows "9".
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // With durationSeconds 20 the divisor is 200, so 20000 ms gives 100,
                            // 10000 gives 50 and 199 gives 0.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // After a pause or navigation, a timer that reaches its end is silently
                        // ignored.
                        if (paused || navigating) return;
                        onTimerFinished();
                    }
                }.start();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    // speaker is created further down in onCreateView, which finishes before any
                    // click can reach this.
                    speaker.speak(text);
                }
            }
        });

        ImageView pausOne = view.findViewById(R.id.pausa);
        pausOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                // The timer keeps running until its next tick notices this flag and cancels
                // itself. remainingMillis then holds the last ticked value.
                paused = true;
            }
        });

        ImageView leftOne = view.findViewById(R.id.left);
        leftOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Setting both flags stops the running timer and suppresses its onFinish before
                // the replace.
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    // The left button speaks this screen's title, unlike the right button and the
                    // finish, which speak speechText.
                    String text = getResources().getString(R.string.pausa) + title;
                    speaker.speak(text);
                }
                ExercisePauseFragment2 fragment2 = new ExercisePauseFragment2();
                showFragment(fragment2);
            }
        });
        ImageView rightOne = view.findViewById(R.id.right);
        rightOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa) + speechText;
                    speaker.speak(text);
                }
                ExercisePauseFragment3 fragment33 = new ExercisePauseFragment3();
                showFragment(fragment33);
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // The bar is rotated so it is drawn anchored at the opposite end as progress drops from
        // 100.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        speaker=new TtsSpeaker();
        speaker.init(getContext());

        // For example, 20 seconds gives 20000 ms.
        long durationMillis = durationSeconds * 1000;
        CountdownTimer countDownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // remaining time as a percentage of the exercise duration
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                onTimerFinished();
            }
        };
        // This is stored so that continuar can cancel the first timer.
        countdownTimer = countDownTimer;
        countDownTimer.start();

        return view;
    }

    /**
     * This runs only when an onFinish passes its guard. It empties the bar whatever the last tick
     * left on it.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        // Both "pito" and "voz" default to true when unset.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String mensaje = getResources().getString(R.string.pausa) + speechText;
            speaker.speak(mensaje);
        }
        // The end of the countdown leads to the same screen as the right button.
        ExercisePauseFragment3 fragment33 = new ExercisePauseFragment3();
        showFragment(fragment33);
    }

    @Override
    public void onPause() {
        // Marks paused. onStart does not clear the flag, so the countdown stays stopped until continuar
        // is pressed.
        super.onPause();
        gifImageView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This restarts the GIF but not the countdown.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The GIF is stopped again after onPause already stopped it.
        gifImageView.stopAnimation();
    }

    /**
     * The transaction replaces the fragment in content_main of the parent's fragment manager.
     * commit only schedules it, so the caller's later statements run first.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
