/*
 * Runs one timed exercise screen: it shows the PainEnt06 entry 07 title and animation and counts
 * down PainEnt06.exerciseSeconds in 100 ms ticks on a rotated progress bar and a seconds label.
 * The two countdown timers, the Continue, Pause and skip buttons, and the lifecycle callbacks
 * share the paused and skipping flags and remainingMillis. Buttons set the flags, each tick reads
 * them to cancel itself, and Continue starts a fresh timer from the last recorded remainder. A
 * countdown that ends with no flag set calls finishExercise, which beeps and speaks if the
 * preferences allow and replaces this screen with ExercisePause8Fragment. The skip buttons jump to
 * ExercisePause7Fragment or ExercisePause8Fragment instead.
 */
package app.exercise8;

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

import app.exercise.pause5.ExercisePause7Fragment;
import app.exercise.pause5.ExercisePause8Fragment;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;

public class ExerciseTimerFragmentOne extends Fragment {
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerView;

    /**
     * Created and initialised in onCreateView before the first countdown starts and before any
     * button can be pressed, since every spoken cue goes through it.
     */
    private TtsSpeaker speechHelper = null;
    /**
     * Whole seconds parsed from PainEnt06.exerciseSeconds; both the starting length of the
     * countdown and the progress divisor come from it.
     */
    private int durationSeconds;

    /**
     * Default shared preferences: the "voz" key gates spoken cues and "pito" the finishing beep,
     * each read with a default of true, so an unset key means on.
     */
    private SharedPreferences preferences;

    /**
     * Apart from continue's cancel, these flags are the only way to stop a countdown: each tick
     * cancels its own timer once either is set, up to 100 ms later.
     */
    private boolean paused = false;
    /**
     * Set only by the skip buttons, always together with paused, and cleared only by Continue.
     */
    private boolean skipping = false;
    /**
     * Holds the latest timer; Continue cancels it before assigning the new one.
     */
    private CountdownTimer countdownTimer;

    /**
     * Milliseconds left at the last tick that ran with no flag set; Continue resumes from this
     * value, and ticks after a pause leave it unchanged.
     */
    private long remainingMillis = 0;
    /**
     * Content of the exercise shown here, copied from PainEnt06 in onCreateView; nextTitle names
     * the following exercise for the spoken cues.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String nextTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Entry 07 supplies this screen's content, and entry 08's title is announced when the
        // screen ends or is skipped forward.
        title = PainEnt06.titleEx07;
        description = PainEnt06.descEx07;
        gifUrl = PainEnt06.gifEx07;
        videoUrl = PainEnt06.videoEx07;
        nextTitle = PainEnt06.titleEx08;

        TextView titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // ImageLoader fetches the animation from gifUrl into gifView; afterwards the lifecycle
        // callbacks and buttons only start or stop its playback.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Snapshots that the info listener passes as extras to the detail screen.
        final String titleText = title;
        final String descriptionText = description;
        final String gifLink = gifUrl;
        final String videoLink = videoUrl;

        ImageView toolIcon = view.findViewById(R.id.ejer7);
        toolIcon.setImageResource(R.drawable.ic_tool_8);
        // The height is set in raw pixels, not dp, directly on the inflated layout params.
        toolIcon.getLayoutParams().height =100;

        LinearLayout infoButton = view.findViewById(R.id.info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation(); // Pause GIF
                // Stops the countdown at its next tick so time does not run while the detail
                // screen is open; only Continue clears the flag again.
                paused = true;
                // Passes the exercise under the extra keys titulo, desc, gif and video.
                Intent toDetail = new Intent(getContext(), DetailActCls.class);
                toDetail.putExtra("titulo", titleText);
                toDetail.putExtra("desc", descriptionText);
                toDetail.putExtra("gif", gifLink);
                toDetail.putExtra("video", videoLink);
                startActivity(toDetail);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if the shared value is not a plain
        // integer, which would abort view creation.
        durationSeconds = Integer.parseInt(PainEnt06.exerciseSeconds);

        ImageView continueButton = view.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation(); // Play GIF
                paused = false;
                skipping = false;

                // Resumes from the remainder recorded by the last unflagged tick, e.g. 12,300 ms
                // if Pause was pressed while 12 was on screen.
                long remaining = remainingMillis;
                // Cancelling first means a Continue pressed while a timer is still running does
                // not leave two timers ticking and both calling finishExercise.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remaining, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // A set flag makes the tick cancel its own timer, which is how Pause and
                        // the skip buttons take effect; remainingMillis keeps the previous tick's
                        // value.
                        if (paused || skipping) {
                            this.cancel();
                        } else {
                            timerView.setText(String.valueOf(millisUntilFinished / 1000));
                            // Share of the full duration left, out of 100: with durationSeconds 30
                            // the divisor is 300, so 15,000 ms gives 50 and 30,000 ms gives 100.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Covers a timer that runs out in the same moment a flag was set, so a
                        // paused or skipped screen is not replaced a second time.
                        if (paused || skipping) return;
                        finishExercise();
                    }
                }.start();

                if (preferences.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(weiter);
                }
            }
        });

        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation(); // Pause GIF
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(pause);
                }
                // Only paused is set, not skipping, so Continue can resume this same exercise from
                // remainingMillis.
                paused = true;
            }
        });

        ImageView skipLeft = view.findViewById(R.id.left);
        skipLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags stop the running timer and keep its onFinish from calling
                // finishExercise after this screen has been replaced.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String notify = getResources().getString(R.string.pausa);
                    // Announces this exercise's own title, whereas the forward skip and
                    // finishExercise announce nextTitle.
                    speechHelper.speak(notify + title);
                }
                // Goes to ExercisePause7Fragment; finishing and the forward skip both go to
                // ExercisePause8Fragment.
                replaceFragment(new ExercisePause7Fragment());
            }
        });

        ImageView skipRight = view.findViewById(R.id.right);
        skipRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String notify = getResources().getString(R.string.pausa);
                    speechHelper.speak(notify + nextTitle);
                }
                // Same destination and cue as finishExercise, but without the beep and the
                // progress reset.
                replaceFragment(new ExercisePause8Fragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar is drawn from the opposite side as progress falls toward
        // 0.
        progressBar.setRotation(180);
        timerView = view.findViewById(R.id.timer);

        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // Computed in int before widening to long: 30 seconds gives 30,000 ms.
        long totalMillis = durationSeconds * 1000;
        // The first countdown starts as soon as the view is created, without waiting for Continue,
        // and applies the same flag checks as Continue's timer.
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    this.cancel();
                } else {
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    // Only ticks with no flag set record the remainder, so Continue reads the last
                    // value that was shown on screen.
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                finishExercise();
            }
        }.start();

        return view;
    }

    /**
     * Reached only from a timer's onFinish when neither flag is set.
     */
    private void finishExercise() {
        // Clears the bar, since the last tick may have left it above 0.
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String notify = getResources().getString(R.string.pausa);
            speechHelper.speak(notify + nextTitle);
        }

        replaceFragment(new ExercisePause8Fragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation(); // Pause GIF
        // onStart leaves paused as it is, so the countdown stays stopped until Continue.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Also runs when the screen first appears, so the animation plays from the start without
        // Continue.
        gifView.startAnimation(); // Play GIF again
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // Pause GIF
    }

    /**
     * Swaps whatever fragment occupies content_main in the parent manager for the given one; no
     * back-stack entry is added.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        // commit schedules the transaction rather than running it at once, so the caller's
        // remaining statements still run on this fragment.
        transaction.commit();
    }

}
