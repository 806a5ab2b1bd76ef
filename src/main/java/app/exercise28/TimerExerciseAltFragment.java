/*
 * Runs one timed exercise step from PainEnt01: it shows the exercise's title and animated GIF,
 * counts down PainEnt01.workSeconds on a 100 ms timer, and then moves on to a pause screen. The
 * timer callbacks, the buttons and the lifecycle hooks share the paused, skipped and
 * remainingMillis fields. Most pause and skip paths only set the flags, and the next tick cancels
 * the timer. Continue cancels and rebuilds the timer from remainingMillis. Leaving the screen goes
 * through replaceFragment on content_main, either from the left or right buttons or from
 * onTimerFinished when the countdown ends.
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

import app.exercise26.ExercisePauseFragment;
import app.exercise26.ExercisePauseSecondFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.PainEnt01;

public class TimerExerciseAltFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;

    /**
     * Holds the whole duration in seconds. It is the divisor for progress in every tick and is
     * multiplied by 1000 for the first timer.
     */
    private int seconds;
    private SharedPreferences prefs;

    private TtsSpeaker speaker = null;
    /**
     * Each tick reads these flags. If either is true, the running timer cancels itself, and
     * onFinish does nothing.
     */
    private boolean paused = false,
            skipped = false;
    private CountdownTimer countdownTimer;

    /**
     * Holds the millisUntilFinished of the last tick that was not paused. Continue starts its new
     * timer from this value.
     */
    private long remainingMillis = 0L;

    /**
     * These are filled from PainEnt01 constants in onCreateView. spokenName comes from a different
     * constant than title and is the name announced when leaving by the right button or by the
     * timer's end.
     */
    String title, description, gifUrl, videoUrl, spokenName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // 1) Pull the named constants into your local fields:
        title = PainEnt01.exerciseTitle10;
        description = PainEnt01.exerciseDesc10;
        gifUrl = PainEnt01.exerciseGifUrl10;
        videoUrl = PainEnt01.exerciseVideoUrl10;
        spokenName = PainEnt01.exerciseTitle11;


        TextView titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(title);


        // Load and display GIF
        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);


        // Set icon image
        ImageView imageView = view.findViewById(R.id.ejer10);
        imageView.setImageResource(R.drawable.ic_tool_8);
        // Sets the height in pixels on the inflated view's layout params, so it applies at the
        // next layout pass.
        imageView.getLayoutParams().height = 100;

        LinearLayout infoLayout = view.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Pausing here means that returning from the detail screen leaves the countdown
                // stopped until Continue is pressed.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });


        // Initialize Shared Preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException if workSeconds is not a plain integer, so
        // the screen fails to build.
        seconds = Integer.parseInt(PainEnt01.workSeconds);

        //Continue Button
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // restore GIF and clear pause/skip flags
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // recreate countdown from the last remainingMillis
                long toCount = remainingMillis;
                // Without this cancel, pressing Continue twice while running would leave two
                // timers writing to the same views and both could reach onTimerFinished.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(toCount, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Dividing the remaining time by seconds * 10 gives a percentage of
                            // the full duration. For example, with 30 seconds and 15000 ms left,
                            // 15000 / 300 = 50.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A timer that is paused or skipped must not trigger the finish alert or a
                        // second fragment replacement.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }

                }.start();

                // optional “resume” announcement
                if (prefs.getBoolean("voz", true)) {
                    String resumeMsg = getResources()
                            .getString(R.string.sn_weiter);
                    // speaker is assigned further down in onCreateView, before any click can
                    // happen, so it is set by the time this runs.
                    speaker.speak(resumeMsg);
                }
            }
        });


        // Define Buttons
        ImageView pause = view.findViewById(R.id.pausa);

        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String stopText = getResources().getString(R.string.sn_pause);
                    speaker.speak(stopText);
                }
                // The flag takes effect on the next tick, at most 100 ms later, so the timer text
                // can update once more after the tap.
                paused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1) Set flags just like before
                paused = true;
                // Setting skipped as well as paused makes sure a pending onFinish of the old timer
                // returns early after the fragment has been replaced.
                skipped = true;

                // 2) Play the pause announcement with the exercise title
                if (prefs.getBoolean("voz", true)) {
                    String desprezadoMsg = getResources()
                            .getString(R.string.pausa);
                    // The announcement is the pausa string followed directly by title, so any
                    // separator has to be in the resource.
                    speaker.speak(desprezadoMsg + title);
                }

                // 3) Now jump to ExercisePauseFragment
                replaceFragment(new ExercisePauseFragment());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1) Set flags just like before
                paused = true;
                skipped = true;

                // 2) Play the pause announcement with the spoken exercise name
                if (prefs.getBoolean("voz", true)) {
                    String desprezadoMsg = getResources()
                            .getString(R.string.pausa);
                    // Unlike the left button, this one announces spokenName and opens
                    // ExercisePauseSecondFragment, which is the same destination as the natural
                    // end of the timer.
                    speaker.speak(desprezadoMsg + spokenName);
                }

                // 3) Now jump to ExercisePauseSecondFragment
                replaceFragment(new ExercisePauseSecondFragment());
            }
        });


        // Initialize the Timer
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees makes it fill from the opposite end.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);


        this.speaker = new TtsSpeaker();
        // The speaker is created here, once per view creation, before the first timer starts.
        speaker.init(getContext());


        // For example, 30 seconds becomes 30000 ms. The product is computed in int and then
        // widened to long.
        long totalMillis = seconds * 1000;

        //       Initialize the Timer
        countdownTimer = new CountdownTimer(totalMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || skipped) {
                    cancel();

                } else {

                    // decrefase the timer
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // decrefase the progressBar
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);

                    // store the time left
                    remainingMillis = millisUntilFinished;
                }

            }


            @Override
            public void onFinish() {
                // This guard matches the one in the Continue timer, so whichever timer is live
                // ends in onTimerFinished only when it runs out without interruption.
                if (paused || skipped) return;
                onTimerFinished();

            }
        }.start();        // end of Initialize the Timer

        return view;
    }


    /**
     * This is the shared end of a countdown that runs out. The beep is controlled by "pito" and
     * the speech by "voz", and both default to true when unset. It then replaces this screen with
     * ExercisePauseSecondFragment.
     */
    private void onTimerFinished() {
        // clear the progressBar…
        progressBar.setProgress(0);

        // 1) On finish, play AlertSound if sound is allowed:
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        // 2) On finish, play TTS if sound is allowed:
        if (prefs.getBoolean("voz", true)) {
            String pauseAnnouncement = getResources().getString(R.string.pausa);
            speaker.speak(pauseAnnouncement + spokenName);
        }

        // finally switch to the “pause” fragment
        replaceFragment(new ExercisePauseSecondFragment());
    }



    @Override
    public void onPause() {
        super.onPause();
        // Sets paused, so the countdown stops on its next tick. Only Continue restarts it; onStart
        // resumes the GIF alone.
        gifView.stopAnimation();      // Pause GIF
        paused = true;    // Set the timer to be paused

    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();       // Resume GIF
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the GIF stops here. The countdown was already flagged as paused in onPause, which
        // runs before onStop.
        gifView.stopAnimation();      // Pause GIF
    }

    /**
     * Replaces whatever occupies content_main in the parent fragment manager. commit schedules the
     * change rather than applying it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction =
                getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
