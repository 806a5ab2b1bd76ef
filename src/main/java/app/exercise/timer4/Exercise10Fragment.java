/*
 * Runs one timed exercise screen. It shows this exercise's title and GIF, counts down a shared
 * number of seconds, and on an uninterrupted finish replaces itself with the pause screen before
 * exercise 11. The countdown is controlled by the shared paused and skipped flags. Buttons and
 * lifecycle callbacks only set these flags, and the running timer cancels itself on its next tick
 * when either is true. remainingMillis holds the time left at the last tick, so continue can build
 * a fresh timer from that point. Fragment switches go through showFragment.
 */
package app.exercise.timer4;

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

import image.ImageLoader;
import app.pause9.PauseExercise10Fragment;
import app.pause9.PauseExercise11Fragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.WaEnt10;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class Exercise10Fragment extends Fragment {

    private TextView timerView;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    private int durationSeconds;
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    private long remainingMillis = 0;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String voiceName;

    /**
     * Reached only from the onFinish of a timer that was neither paused nor skipped. It empties
     * the bar and beeps if "pito" is on (default true). If "voz" is on, it speaks the pause phrase
     * followed by the next exercise's title. Then it moves on.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);
            speaker.speak(pausa + voiceName);
        }
        Fragment fragment = new PauseExercise11Fragment();
        showFragment(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // --- Data ---
        title = WaEnt10.exercise10Title;
        description = WaEnt10.exercise10Desc;
        gifUrl = WaEnt10.exercise10Gif;
        videoUrl = WaEnt10.exercise10Video;
        // voiceName is the following exercise's title, so the spoken announcement on finish or
        // skip forward names what comes next.
        voiceName = WaEnt10.exercise11Title;

        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Detail activity
        final String detailTitle = title, detailDesc = description, detailGif = gifUrl, detailVideo = videoUrl;

        // --- Views ---
        ImageView icon = view.findViewById(R.id.ejer10);
        icon.setImageResource(R.drawable.ic_tool_8);
        icon.getLayoutParams().height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        // Opening the detail screen sets paused, so the countdown cancels itself on its next tick.
        // Coming back does not restart it: onStart only restarts the GIF, and the user must tap
        // continue.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", detailTitle);
                i.putExtra("desc", detailDesc);
                i.putExtra("gif", detailGif);
                i.putExtra("video", detailVideo);
                startActivity(i);
            }
        });
        // Must be set before any click or timer callback runs, because all of them read the "voz"
        // or "pito" flag from it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Every exercise screen here reads the same duration string. A non-numeric value makes
        // parseInt throw NumberFormatException.
        durationSeconds = Integer.parseInt(WaEnt10.exerciseSeconds);

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // The new timer starts from the time saved at the last tick before the pause, not
                // from the full duration.
                CountdownTimer continueTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        timerView.setText(String.valueOf(millisUntilFinished / 1000));
                        // The progress is a percentage of the full duration. For example, with
                        // durationSeconds 30 and 15000 ms left, 15000 / (30 * 10) gives 50.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                };
                // Cancelling the old timer before replacing it keeps only one countdown alive.
                // This also holds when continue is tapped while the timer is still running.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = continueTimer;
                continueTimer.start();

                if (preferences.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(weiter);
                }
            }
        });

        ImageView pauzaButton = view.findViewById(R.id.pausa);
        pauzaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.sn_pause);
                    speaker.speak(pausa);
                }
                // Pausing does not cancel the timer directly. The timer stops itself on its next
                // tick, and remainingMillis keeps the last ticked value for continue.
                paused = true;
            }
        });

        ImageView pauzaButtonLeft = view.findViewById(R.id.left);
        // The left button steps back. It stops the countdown through both flags, announces this
        // exercise's own title, and shows PauseExercise10Fragment.
        pauzaButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Setting skipped makes any late onFinish from the old timer return, so navigation
                // happens only once.
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    speaker.speak(pausa + title);
                }
                Fragment fragment = new PauseExercise10Fragment();
                showFragment(fragment);
            }
        });

        ImageView atrasesButton = view.findViewById(R.id.right);
        // Skip forward gives the same announcement and target as a natural finish, but it plays no
        // beep and does not empty the bar.
        atrasesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    speaker.speak(pausa + voiceName);
                }
                Fragment fragment = new PauseExercise11Fragment();
                showFragment(fragment);
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree rotation makes the bar drain toward the opposite side as the percentage
        // falls.
        progressBar.setRotation(180);

        timerView = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // The speaker is created after the listeners are attached. That is enough, because they
        // only call it on clicks, which arrive after this method returns.
        speaker.init(getContext());

        // The product is computed as an int and then widened. For example, 30 seconds gives 30000
        // ms.
        long millisInFuture = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onFinish() {
                // A finish that arrives after a pause or skip is ignored, so only an untouched
                // countdown beeps and navigates.
                if (paused || skipped) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                    return;
                }
                // Whole seconds are shown rounded down, so 2900 ms left reads as 2.
                timerView.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                // This is saved on every tick, so a later continue resumes from the last value
                // shown.
                remainingMillis = millisUntilFinished;
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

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
     * Swaps the content_main container of the parent fragment manager to the given fragment, which
     * removes this screen.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
