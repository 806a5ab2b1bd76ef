/*
 * Runs one timed exercise screen from the CoolEnt01 data: a title, a GIF loaded with Glide, a
 * seconds counter and a progress bar that drain together over CoolEnt01.exerciseSeconds.
 * onCreateView wires every control and starts the first timer. The shared paused and skipped flags
 * are the only brake on that timer, and remainingMillis carries the last ticked time so continue
 * can build a fresh timer from it. An undisturbed finish runs proceedToNext, which plays the
 * alert, speaks the next title and swaps the screen through showFragment, with sound and voice
 * gated by the "pito" and "voz" preferences.
 */
package app.exercise21;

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

import app.pause8.PauseFragment14;
import app.pause8.PauseFragment15;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.CoolEnt01;

/**
 * Exercise screen for entry 14 of CoolEnt01. The finish and right arrow lead to PauseFragment15,
 * and the left arrow leads back to PauseFragment14. Timers stop by seeing paused or skipped
 * on a tick, or when continue cancels them.
 */
public class ExerciseFragmentThree extends Fragment {

    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private int durationSeconds;
    private TtsSpeaker speaker = null;
    private SharedPreferences prefs;
    /**
     * Set by pause, info, the arrows and onPause; cleared only by continue. A running timer reads
     * it on its next tick and cancels itself.
     */
    private boolean paused = false;
    /**
     * Set only by the arrows. It keeps a late onFinish from navigating a second time after an
     * arrow has already replaced the screen.
     */
    private boolean skipped = false;
    /**
     * Holds the latest timer so continue can cancel it before starting another; older timers are
     * never cancelled through this field.
     */
    private CountdownTimer countdown;
    /**
     * Rewritten on every live tick, so it lags the true remaining time by at most one 100 ms
     * interval. It stays 0 until the first tick, so continue pressed before then builds a timer of
     * zero length.
     */
    private long remainingMillis = 0;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Title of the following exercise, spoken after the pause phrase when this screen hands over.
     */
    String voiceText;

    /**
     * Runs only from an undisturbed onFinish. It zeroes the bar, optionally beeps and speaks, then
     * replaces this fragment.
     */
    private void proceedToNext() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa);
            speaker.speak(text + voiceText);
        }
        showFragment(new PauseFragment15()); // Load PauseFragment15
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, parent, false);

        // Entry 14 supplies the content, while voiceText takes entry 15's title to announce what
        // comes next.
        title = CoolEnt01.title14;
        description = CoolEnt01.desc14;
        gifUrl = CoolEnt01.gifUrl14;
        videoUrl = CoolEnt01.videoUrl14;
        voiceText = CoolEnt01.title15;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // Glide binds the load to this fragment, so the GIF shown depends on gifUrl alone.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // Local copies for the info listener, which passes them as extras to DetailActCls.
        String clickTitle = title;
        String clickDescription = description;
        String clickGifUrl = gifUrl;
        String clickVideoUrl = videoUrl;

        ImageView toolImageView = view.findViewById(R.id.ejer14);
        int imageResourceId = R.drawable.ic_tool_8;
        int imageHeight = 100;
        toolImageView.setImageResource(imageResourceId);
        // The layout params height is in pixels. Setting it before the first layout means no extra
        // requestLayout is needed.
        toolImageView.getLayoutParams().height = imageHeight;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only sets the flag, so the timer stops on its next tick and resumes later only
                // through continue.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", clickTitle);
                intent.putExtra("desc", clickDescription);
                intent.putExtra("gif", clickGifUrl);
                intent.putExtra("video", clickVideoUrl);
                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException on a non-numeric value. Later code divides by
        // durationSeconds * 10, so the value must be nonzero.
        durationSeconds = Integer.parseInt(CoolEnt01.exerciseSeconds);

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Resumes from the last ticked value, for example 12300 ms after pausing a 30 s
                // exercise at about 12.3 s left.
                long durationMillis = remainingMillis;
                CountdownTimer timer = new CountdownTimer(durationMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Integer percentage left. With durationSeconds 30 and 15000 ms left,
                            // the divisor is 300, so progress is 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // A flag set while ticking ends this timer here. A later continue must
                            // therefore create a new timer rather than restart this one.
                            this.cancel();
                        }
                    }
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        proceedToNext();
                    }
                };
                // Cancelling the stored timer keeps two timers from counting at once, which could
                // otherwise happen if pause and continue fall within the same tick interval.
                if (countdown != null) countdown.cancel();
                countdown = timer;
                timer.start();

                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
            }
        });

        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                paused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the replace, so the running timer neither updates
                // views nor finishes into proceedToNext.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    // Going back announces the current title, not voiceText.
                    speaker.speak(text + title);
                }
                showFragment(new PauseFragment14()); // Load PauseFragment14
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speaker.speak(text + voiceText);
                }
                showFragment(new PauseFragment15()); // Load PauseFragment15
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees makes the shrinking progress value visually drain from the
        // opposite side.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        // The speaker is created after the listeners are attached but before any of them can be
        // clicked, so they see it initialized.
        speaker.init(getContext());

        // durationSeconds * 1000 is computed in int before widening to long, so it overflows for
        // values above about 2.1 million seconds.
        long durationMillis = durationSeconds * 1000;
        CountdownTimer timer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }
            @Override
            public void onFinish() {
                // Skipped when paused or an arrow fired, so only a full, uninterrupted count
                // reaches the next screen.
                if (paused || skipped) return;
                proceedToNext();
            }
        };
        // Stored so the first continue press cancels this timer before starting its own.
        countdown = timer;
        timer.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Sets paused so the running timer stops itself. onStart leaves it set, so only the continue
        // button resumes counting.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF; the timer stays stopped until continue, because paused is still
        // set.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever occupies content_main in the parent manager. commit schedules the change
     * rather than running it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
