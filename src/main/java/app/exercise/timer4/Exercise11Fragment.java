/*
 * Shows the eleventh exercise of the set. It displays the title and GIF, runs a countdown of the
 * shared duration, and when the countdown ends untouched it hands over to the pause screen before
 * exercise 12. Two flags carry all stopping: paused and skipped. Handlers and lifecycle callbacks
 * set them, and the active timer cancels itself on the next tick it sees them set. remainingMillis
 * is updated on each tick and seeds the replacement timer built by continue. Every fragment switch
 * replaces content_main through showFragment.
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
import app.pause9.PauseExercise11Fragment;
import app.pause9.PauseExercise12Fragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.WaEnt10;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class Exercise11Fragment extends Fragment {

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
     * Called only from onFinish when neither flag is set. It clears the bar, plays the alert if
     * "pito" is enabled (default true), and speaks the pause phrase plus the next title if "voz"
     * is enabled. It then shows PauseExercise12Fragment.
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
        Fragment fragment = new PauseExercise12Fragment();
        showFragment(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // --- Data ---
        title = WaEnt10.exercise11Title;
        description = WaEnt10.exercise11Desc;
        gifUrl = WaEnt10.exercise11Gif;
        videoUrl = WaEnt10.exercise11Video;
        // voiceName is exercise 12's title, so finishing or skipping forward announces the
        // upcoming exercise.
        voiceName = WaEnt10.exercise12Title;

        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Detail activity
        final String detailTitle = title, detailDesc = description, detailGif = gifUrl, detailVideo = videoUrl;

        // --- Views ---
        ImageView icon = view.findViewById(R.id.ejer11);
        icon.setImageResource(R.drawable.ic_tool_8);
        icon.getLayoutParams().height = 100;
        LinearLayout info = view.findViewById(R.id.info);
        // The detail screen pauses the countdown by flag only. After returning, the timer stays
        // stopped until continue is tapped, because onStart restarts just the GIF.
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
        // Assigned before the initial timer starts and before any click can arrive. Every callback
        // reads its sound and voice switches from here.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The duration string is shared by all exercises. parseInt throws NumberFormatException if
        // it is not a whole number.
        durationSeconds = Integer.parseInt(WaEnt10.exerciseSeconds);

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                // The flags are reset first, otherwise the replacement timer would cancel itself
                // on its first tick.
                skipped = false;

                // The replacement timer counts down from remainingMillis, the time shown just
                // before the pause.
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
                        // This maps the time left onto 0–100. For example, with a 20-second
                        // duration and 5000 ms left, 5000 / 200 gives 25.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                };
                // The previous timer is cancelled before it is replaced, so two countdowns never
                // run at once, even if continue is tapped without a pause.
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
                // The running timer notices this flag on its next tick and cancels itself. The
                // value saved on that tick is kept.
                paused = true;
            }
        });

        ImageView pauzaButtonLeft = view.findViewById(R.id.left);
        // The left button goes back. It sets both flags, announces this exercise's own title, and
        // shows PauseExercise11Fragment, which is also where exercise 10 goes when it finishes.
        pauzaButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // skipped keeps a late onFinish from the old timer from navigating a second time.
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    speaker.speak(pausa + title);
                }
                Fragment fragment = new PauseExercise11Fragment();
                showFragment(fragment);
            }
        });

        ImageView atrasesButton = view.findViewById(R.id.right);
        // Skipping forward announces and navigates like a natural finish, but it plays no alert
        // sound and leaves the bar as it is.
        atrasesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    speaker.speak(pausa + voiceName);
                }
                Fragment fragment = new PauseExercise12Fragment();
                showFragment(fragment);
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Turning the bar 180 degrees flips the side it empties toward.
        progressBar.setRotation(180);

        timerView = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // Only the click and timer callbacks use the speaker, and they run after this method
        // returns, so creating it here is early enough.
        speaker.init(getContext());

        // Seconds are turned into milliseconds. For example, 20 gives 20000.
        long millisInFuture = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onFinish() {
                // Once a pause or skip has happened, onFinish does nothing. Only a countdown that
                // ran through triggers the alert and navigation.
                if (paused || skipped) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                    return;
                }
                // Integer division drops the fraction, so 1999 ms left shows 1.
                timerView.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                // Kept up to date on every tick so continue can resume from it.
                remainingMillis = millisUntilFinished;
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen stops the countdown on its next tick, and it stays stopped until
        // continue is tapped.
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
     * Replaces the current occupant of content_main in the parent manager with the given fragment,
     * so this screen is removed.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
