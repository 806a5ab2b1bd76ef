/*
 * Runs a timed exercise screen for M02Act's thirty-eighth entry, counting down the shared exercise
 * length while the GIF plays. Every tick checks paused and skipping, which the buttons and onPause
 * set, and cancels itself when either is true. The ticks also store the remaining time so continue
 * can rebuild the countdown from it. Left leaves for ExercisePauseFragmentThree, while right and a
 * natural end go to PauseFragmentFirst, speaking the pause phrase and a title on the way if voice
 * is on.
 */
package app.exercise13;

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

import com.bumptech.glide.Glide;
import app.pause3.PauseFragmentFirst;
import app.pause3.ExercisePauseFragmentThree;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent02.M02Act;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseTimerFragmentThree extends Fragment {

    // UI
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;

    // Timer
    private int durationSeconds;

    // Preferencias / Voz
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;

    // Estados
    private boolean paused = false;
    /**
     * Set together with paused only by left and right; continue clears both, and the tick and
     * finish callbacks treat either flag as a stop.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    private long remainingMillis = 0;

    // Datos del ejercicio
    String title, description, gifUrl, videoUrl;
    /**
     * Holds M02Act.exerciseTitle40, which right and onTimerFinished speak after the "pausa"
     * phrase; left speaks title instead.
     */
    String speechText;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        View view = inflater.inflate(
                R.layout.fragment_clase_ejercicio,
                container,
                false
        );

        // ================= DATOS =================
        title = M02Act.exerciseTitle38;
        description = M02Act.exerciseDesc38;
        gifUrl = M02Act.exerciseGif38;
        videoUrl = M02Act.exerciseVideo38;
        speechText = M02Act.exerciseTitle40;

        // ================= UI =================
        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        Glide.with(this).load(gifUrl).into(gifView);

        ImageView tool = view.findViewById(R.id.ejer14);
        tool.setImageResource(R.drawable.ic_tool_8);
        // The height is in pixels. The view is not attached yet, so the changed layout params take
        // effect at its first layout.
        tool.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(v -> {
            gifView.stopAnimation();
            paused = true;

            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", title);
            intent.putExtra("desc", description);
            intent.putExtra("gif", gifUrl);
            intent.putExtra("video", videoUrl);
            startActivity(intent);
        });

        // ================= CONFIG =================
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException unless the static text is an integer; the other timer
        // screens read the same field and share this length.
        durationSeconds = Integer.parseInt(M02Act.exerciseSeconds);

        // ================= CONTINUAR =================
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(v -> {

            gifView.startAnimation();
            paused = false;
            skipping = false;

            if (countdownTimer != null) countdownTimer.cancel();
            // remainingMillis is still 0 if continue is pressed before the first tick, giving a
            // countdown with nothing to count. Otherwise it replays the time since the last
            // running tick.
            countdownTimer = new CountdownTimer(remainingMillis, 100) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (paused || skipping) {
                        cancel();
                        return;
                    }

                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    progressBar.setProgress(
                            (int) (millisUntilFinished / (durationSeconds * 10))
                    );
                    remainingMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    // The countdown can end after a flag is set but before a tick sees it, so this
                    // keeps a stopped screen from beeping and navigating.
                    if (paused || skipping) return;
                    onTimerFinished();
                }

            }.start();

            if (preferences.getBoolean("voz", true)) {
                speaker.speak(getResources().getString(R.string.sn_weiter));
            }
        });

        // ================= PAUSA =================
        view.findViewById(R.id.pausa).setOnClickListener(v -> {
            // The countdown keeps running until its next tick cancels it; remainingMillis keeps
            // that tick's predecessor for continue.
            gifView.stopAnimation();
            if (preferences.getBoolean("voz", true)) {
                speaker.speak(getResources().getString(R.string.sn_pause));
            }
            paused = true;
        });

        // ================= NAVEGACIÓN =================
        view.findViewById(R.id.left).setOnClickListener(v -> {
            // Setting both flags before leaving makes any pending tick or finish a no-op. This
            // path speaks the current title and opens ExercisePauseFragmentThree.
            paused = true;
            skipping = true;

            if (preferences.getBoolean("voz", true)) {
                speaker.speak(getResources().getString(R.string.pausa) + title);
            }

            replaceFragment(new ExercisePauseFragmentThree());
        });

        view.findViewById(R.id.right).setOnClickListener(v -> {
            // Same as left but speaks speechText and opens PauseFragmentFirst, the screen a
            // finished countdown also opens.
            paused = true;
            skipping = true;

            if (preferences.getBoolean("voz", true)) {
                speaker.speak(getResources().getString(R.string.pausa) + speechText);
            }

            replaceFragment(new PauseFragmentFirst());
        });

        // ================= PROGRESS =================
        progressBar = view.findViewById(R.id.progressBar);
        // Half a turn makes the filled part draw from the opposite end, so the bar shrinks toward
        // that end as the value falls.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // ================= TIMER PRINCIPAL =================
        long durationMillis = durationSeconds * 1000;

        countdownTimer = new CountdownTimer(durationMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    cancel();
                    return;
                }

                // Integer division drops the fraction: 14999 ms shows "14", and the final second
                // shows "0".
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // With durationSeconds 20 the divisor is 200, so 20000 ms gives 100, 5000 ms gives
                // 25 and 150 ms gives 0.
                progressBar.setProgress(
                        (int) (millisUntilFinished / (durationSeconds * 10))
                );
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onTimerFinished();
            }

        }.start();

        return view;
    }

    // ================= FIN =================
    private void onTimerFinished() {

        // The last tick can leave a value above 0, so the bar is cleared explicitly.
        progressBar.setProgress(0);

        // Both preferences count as on when the key is missing.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            speaker.speak(getResources().getString(R.string.pausa) + speechText);
        }

        replaceFragment(new PauseFragmentFirst());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Stops the countdown on the next tick. onStart does not restart it.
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

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction =
                getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
