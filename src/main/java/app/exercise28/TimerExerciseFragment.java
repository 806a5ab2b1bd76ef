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

import app.exercise26.ExercisePauseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.PainEnt01;

/**
 * Timed screen for exercise 1 of PainEnt01. Only Continue cancels the countdown directly. Buttons
 * set paused or skipped, and the next tick, at most 100 ms later, cancels the timer. Continue
 * starts a new timer from remainingMillis.
 */
public class TimerExerciseFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;

    private int seconds;
    private SharedPreferences prefs;

    private TtsSpeaker speaker = null;
    private boolean paused = false,
            skipped = false;
    private CountdownTimer countdownTimer;

    /**
     * Last remaining time seen by a running tick. It is the only state Continue resumes from.
     */
    private long remainingMillis = 0L;

    String title, description, gifUrl, videoUrl, spokenName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // 1) Pull the named constants into your local fields:
        title = PainEnt01.exerciseTitle1;
        description = PainEnt01.exerciseDesc1;
        gifUrl = PainEnt01.exerciseGifUrl1;
        videoUrl = PainEnt01.exerciseVideoUrl1;
        spokenName = PainEnt01.exerciseTitle2;

        TextView titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(title);


        // Load and display GIF
        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);


        // Set icon image
        ImageView imageView = view.findViewById(R.id.ejer1);
        imageView.setImageResource(R.drawable.ic_tool_8);
        imageView.getLayoutParams().height = 100;

        imageView.getLayoutParams().height = 100;
        LinearLayout infoLayout = view.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                // paused is set before the detail screen opens, so the countdown stops while the
                // user reads.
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

        // Integer.parseInt throws NumberFormatException if exerciseDuration is not a plain
        // integer.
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
                // Same tick logic as the first timer, but it counts only what was left when
                // paused.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(toCount, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining time as a percentage. With seconds = 30 the divisor is
                            // 300, so 30000 ms gives 100, 15000 ms gives 50 and 299 ms gives 0.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onTimerFinished();
                    }

                }.start();

                // optional “resume” announcement
                if (prefs.getBoolean("voz", true)) {
                    String resumeMsg = getResources()
                            .getString(R.string.sn_weiter);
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
                paused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        // On this screen left behaves exactly like pause: it only stops the GIF and the countdown.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String stopText = getResources().getString(R.string.sn_pause);
                    speaker.speak(stopText);
                }
                paused = true; // Set the timer to be paused
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1) Set flags just like before
                paused = true;
                // skipped is set along with paused so the old timer cancels itself on its next
                // tick after the swap.
                skipped = true;

                // 2) Play the pause announcement with the spoken exercise name
                if (prefs.getBoolean("voz", true)) {
                    String desprezadoMsg = getResources()
                            .getString(R.string.pausa);
                    speaker.speak(desprezadoMsg + spokenName);
                }

                // 3) Now jump to the pause fragment
                replaceFragment(new ExercisePauseFragment2());
            }
        });


        // Initialize the Timer
        progressBar = view.findViewById(R.id.progressBar);
        // The bar is turned half a turn, so it drains from the opposite end as progress falls.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        this.speaker = new TtsSpeaker();
        speaker.init(getContext());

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
                    // The shown seconds are truncated, so 4999 ms displays as "4".
                    progressBar.setProgress(progress);

                    // store the time left
                    remainingMillis = millisUntilFinished;
                }

            }


            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();

            }
        }.start();        // end of Initialize the Timer

        return view;
    }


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
        replaceFragment(new ExercisePauseFragment2());
    }



    @Override
    public void onPause() {
        super.onPause();
        // Sets paused, so the countdown stops on its next tick. It resumes only through Continue,
        // not in onStart, which restarts only the GIF.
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
        gifView.stopAnimation();      // Pause GIF
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction =
                getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
