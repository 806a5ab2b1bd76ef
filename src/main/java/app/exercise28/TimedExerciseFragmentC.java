/*
 * Presents one timed exercise screen. onCreateView loads the exercise's title, description, GIF
 * and video links from static fields of PainEnt01, plays the GIF, and starts a countdown of
 * PainEnt01.workSeconds that refreshes a seconds label and a progress bar every 100 ms. All click
 * handlers and timer callbacks share the paused and navigating flags; either one causes the
 * running timer to cancel itself on its next tick and blocks onFinish from moving on. Continue
 * resets both and launches a new timer from remainingMillis. When the countdown ends, or Prev or
 * Next is pressed, showFragment swaps in a pause screen, with spoken cues controlled by the "voz"
 * preference.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise26.ExercisePauseFragmentNine;
import app.exercise26.ExercisePauseFragmentEight;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.PainEnt01;

public class TimedExerciseFragmentC extends Fragment {
    /**
     * voiceCue takes PainEnt01.exerciseTitle9 rather than this screen's title; it follows the
     * pause string in the forward cue.
     */
    String voiceCue, gifUrl, videoUrl, description, title;
    private SharedPreferences preferences;
    private TextView timerText;
    private ProgressBar progressBar;
    private int durationSeconds;
    private TtsSpeaker speaker = null;

    private GifImageView gifView;
    /**
     * Pause, Info, Prev, Next and onPause set it, and only Continue clears it; while it is true,
     * every timer callback returns without acting.
     */
    private boolean paused = false  ;
    /**
     * Set only by Prev and Next, so a timer ending during the switch cannot trigger another
     * replace; Continue clears it.
     */
    private boolean navigating = false;
    /**
     * Keeps only the newest timer, which is what Continue cancels.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds remaining at the last tick that ran. It is 0 before the first tick and is the
     * starting value of the timer that Continue makes.
     */
    private long remainingMillis = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title   = PainEnt01.exerciseTitle8;
        description  = PainEnt01.exerciseDesc8;
        gifUrl= PainEnt01.exerciseGifUrl8;
        videoUrl = PainEnt01.exerciseVideoUrl8;
        voiceCue     = PainEnt01.exerciseTitle9;
        // The Info click handler reads these locals, not the fields; they hold the values taken
        // just above.
        String titleEv=title;
        String descriptionEv=description;
        String gifUrlEv=gifUrl;
        String videoUrlEv= videoUrl;

        TextView titleView=(TextView)view.findViewById(R.id.titulo);
        titleView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView photosBM = view.findViewById(R.id.ejer8);
        photosBM.setImageResource(R.drawable.ic_tool_8);
        // The height is in raw pixels, not dp, so the icon appears larger or smaller depending on
        // screen density.
        photosBM.getLayoutParams().height = 100;
        // navigate to detail view
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting paused stops the countdown at its next tick while the detail screen is
                // up, and only Continue resumes it. The values are sent under the keys titulo,
                // desc, gif and video.
                gifView.stopAnimation();
                paused = true;
                final Intent intent_detailAC = new Intent(getContext(), DetailActCls.class);
                intent_detailAC.putExtra("titulo", titleEv);
                intent_detailAC.putExtra("desc", descriptionEv);
                intent_detailAC.putExtra("gif", gifUrlEv);
                intent_detailAC.putExtra("video", videoUrlEv);
                startActivity(intent_detailAC);
            }
        });

        // Read settings and exercise duration
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // PainEnt01.workSeconds must be a positive whole number. Other text throws NumberFormatException,
        // and 0 makes the progress division throw ArithmeticException.
        durationSeconds = Integer.parseInt(PainEnt01.workSeconds);

        // Navigation controls
        ImageView btnContinue = view.findViewById(R.id.continuar);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                // Both flags are reset before the new timer exists, so its callbacks are not
                // blocked by the guard.
                paused = false;
                navigating = false;

                // The previous timer kept in countdownTimer is cancelled; this one resumes
                // from the last recorded tick. Up to one 100 ms interval is counted twice.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // This check on each tick makes a pause take hold within 100 ms. cancel
                        // stops later ticks, and remainingMillis keeps the prior tick's value.
                        if (paused || navigating) { cancel(); return; }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Gives the percent left. With durationSeconds 45 the divisor is 450, so
                        // 45000 ms gives 100 and 9000 ms gives 20.
                        int progress = (int)(millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        onCountdownFinished();
                    }
                }.start();

                // "voz" falls back to true when unset, so cues play unless the setting was
                // disabled.
                if (preferences.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_weiter);
                    speaker.speak(message);
                }
            }
        });

        ImageView btnPause = view.findViewById(R.id.pausa);
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_pause);
                    speaker.speak(message);
                }
                // The GIF and the cue respond right away, while the countdown stops only at its
                // next tick.
                paused = true;
            }
        });

        ImageView btnPrev = view.findViewById(R.id.left);
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set ahead of the replace, so the running timer's tick and
                // onFinish do nothing after the screen changes.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    // Prev speaks the pause string with this screen's own title; Next appends
                    // voiceCue instead.
                    String message = getResources().getString(R.string.pausa) + title;
                    speaker.speak(message);
                }
                showFragment(new ExercisePauseFragmentEight());
            }
        });

        ImageView btnNext = view.findViewById(R.id.right);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.pausa) + voiceCue;
                    speaker.speak(message);
                }
                showFragment(new ExercisePauseFragmentNine());
            }
        });

        // Progress and timers
        progressBar = view.findViewById(R.id.progressBar);
        // Turning the bar by 180 degrees draws its filled part from the opposite end, so it
        // empties toward that side as progress drops from 100 to 0.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // progressBar and timerText are assigned before the first timer starts since its onTick
        // needs them. The handlers that use speaker run only on clicks, after this method returns.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The countdown starts immediately at the full length; for example, 45 s becomes 45000 ms
        // counted in 100 ms steps.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                    return;
                }
                // Whole seconds, truncated, so 44950 ms shows 44.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                onCountdownFinished();
            }
        }.start();

        return view;
    }

    private void onCountdownFinished() {
        // The last tick may leave a remainder, for example 70 ms with a 1 s duration gives 7, so
        // the bar is zeroed here.
        progressBar.setProgress(0);
        // "pito" controls the alert and "voz" the cue; both are on by default.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String message = getResources().getString(R.string.pausa) + voiceCue;
            speaker.speak(message);
        }
        // Goes to the same screen the Next button opens.
        showFragment(new ExercisePauseFragmentNine());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop the GIF and hold the countdown
        gifView.stopAnimation();
        // onStart leaves paused set, so the countdown waits for Continue.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restart the GIF animation
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop the GIF animation
        gifView.stopAnimation();
    }

    public void showFragment(final Fragment fragment) {
        // replace drops this fragment from content_main, and since there is no addToBackStack,
        // Back does not return to it. commit performs the change asynchronously, after the calling
        // handler returns.
        FragmentManager fm_pauseFragment_1 = getParentFragmentManager();
        FragmentTransaction tr_pauseFragment_1 = fm_pauseFragment_1.beginTransaction();
        tr_pauseFragment_1.replace(R.id.content_main, fragment);
        tr_pauseFragment_1.commit();
    }



}
