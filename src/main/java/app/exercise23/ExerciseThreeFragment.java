/*
 * Runs the timed screen for the index-3 exercise, reading its data and duration from EstMusc01,
 * and counts down with a text readout and a progress bar. Pause, continue, back, forward and info
 * share two flags, paused and navigating, which every timer instance checks on each tick and at
 * finish. A countdown that ends undisturbed plays an optional beep, announces the next exercise
 * title (index 4) and replaces the screen with ExercisePauseOneFragment. The forward control leads
 * to the same screen at once, and the back control leads to ExerciseTimerFragmentC.
 */
package app.exercise23;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise.pause13.ExercisePauseOneFragment;
import app.exercise.pause13.ExerciseTimerFragmentC;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01.EstMusc01;

public class ExerciseThreeFragment extends Fragment {



    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    private int durationSeconds;
    private SharedPreferences preferences;
    /**
     * subtitle holds the next exercise's title and is used only in the spoken announcements of the
     * forward control and the finish.
     */
    String title, description, gifUrl, videoUrl, subtitle;
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Read by every timer's onTick and onFinish. A tick that sees either flag set cancels that
     * timer, and a finish that sees either skips onExerciseFinished. Only continue clears them.
     */
    private boolean paused = false;
    private boolean navigating = false;
    /**
     * The timer started most recently; continue cancels it before starting another one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last completed tick; 0 until the first tick finishes, so continue
     * before that starts a 0 ms timer.
     */
    private long remainingMillis = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = EstMusc01.exerciseTitle3;
        description = EstMusc01.exerciseDesc3;
        gifUrl = EstMusc01.exerciseGif3;
        videoUrl = EstMusc01.exerciseVideo3;
        subtitle = EstMusc01.exerciseTitle4;

        TextView titulo = rootView.findViewById(R.id.titulo);
        titulo.setText(title);


        gifImageView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        // Final copies captured by the info listener, fixing the extras sent to DetailActCls at
        // view creation.
        final String m = title;
        final String n = description;
        final String o = gifUrl;
        final String p = videoUrl;

        ImageView imageViewEstirar = rootView.findViewById(R.id.ejer3);
        imageViewEstirar.setImageResource(R.drawable.ic_tool_8);
        // The height is set in pixels, since layout params are not in dp.
        imageViewEstirar.getLayoutParams().height = 100;



        ImageView pausaButton = rootView.findViewById(R.id.pausa);

        // The timer is not cancelled here; it cancels itself on its next tick, and remainingMillis
        // keeps the value continue resumes from.
        pausaButton.setOnClickListener((v) -> {
            gifImageView.stopAnimation();
            // An unset "voz" preference counts as true.
            if (preferences.getBoolean("voz", true)) {
                String voz = getResources().getString(R.string.sn_pause);
                voiceSpeaker.speak(voz);
            }
            paused = true;

        });

        ImageView continuarButton = rootView.findViewById(R.id.continuar);

        continuarButton.setOnClickListener((v) -> {
            gifImageView.startAnimation();
            paused = false;
            navigating = false;

            // A new timer is built from the saved remainder instead of restarting the old
            // instance.
            final CountdownTimer countDownTimer = new CountdownTimer(remainingMillis, 100) {  // Use remainingMillis here
                @Override
                public void onFinish() {
                    if (paused || navigating) return;
                    onExerciseFinished();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (paused || navigating) {
                        cancel();
                        return;
                    }
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Update remainingMillis
                }
            };
            // Continue has already cleared paused, so a previous timer that has not yet cancelled
            // itself on a tick would otherwise run alongside the new one.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = countDownTimer;
            countDownTimer.start();
            if (preferences.getBoolean("voz", true)) {
                String voz = getResources().getString(R.string.sn_weiter);
                voiceSpeaker.speak(voz);
            }
        });



        ImageView leftButton = rootView.findViewById(R.id.left);
        // navigating is set before the replace so the pending timer cancels itself and never calls
        // onExerciseFinished, which would otherwise navigate a second time from a screen that is
        // gone.
        leftButton.setOnClickListener(view -> {
            paused=true;
            navigating=true;
            if (preferences.getBoolean("voz", true)) {
                String voz = getResources().getString(R.string.pausa)+title;
                voiceSpeaker.speak(voz);
            }
            showFragment(new ExerciseTimerFragmentC());
        });

        ImageView rightButton = rootView.findViewById(R.id.right);
        // Reaches the same screen as a finished countdown and makes the same announcement, but
        // without the beep or the progress reset.
        rightButton.setOnClickListener(view -> {
            paused=true;
            navigating=true;
            if (preferences.getBoolean("voz", true)) {
                String voz = getResources().getString(R.string.pausa)+subtitle;
                voiceSpeaker.speak(voz);
            }
            showFragment(new ExercisePauseOneFragment());
        });

        LinearLayout infoLayout = rootView.findViewById(R.id.info);
        // Pauses the countdown silently before opening the detail activity; after returning, the
        // user must tap continue.
        infoLayout.setOnClickListener(v -> {

            {
                gifImageView.stopAnimation(); // Stop the gif
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", m);
                intent.putExtra("desc", n);
                intent.putExtra("gif", o);
                intent.putExtra("video", p);

                startActivity(intent);
            }
        });


        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotating by 180 degrees reverses the direction in which the bar fills.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);
        // The listeners above read voiceSpeaker and preferences; they are assigned here, which
        // works because clicks only arrive after this method returns.
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // exerciseSeconds must parse as a decimal integer, or parseInt throws
        // NumberFormatException and view creation fails.
        durationSeconds = Integer.parseInt(EstMusc01.exerciseSeconds);

        // The full duration in milliseconds, for example 45 s gives 45000, with ticks every 100
        // ms.
        final CountdownTimer countDownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                onExerciseFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                    return;
                }
                // Truncating division: 44900 ms shows 44.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // A percentage of the total. With 45 s, 9000 ms left gives 9000 / 450 = 20.
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished; // Update remainingMillis
            }
        };
        // Stored so the first continue can cancel it.
        countdownTimer = countDownTimer;
        countDownTimer.start();
        return rootView;
    }


    /**
     * Reached only from an undisturbed onFinish. Unlike the congratulations path, it neither shows
     * end text nor stops the GIF here; it announces the next exercise and moves on. An unset
     * "pito" preference counts as true.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String voz = getResources().getString(R.string.pausa) + subtitle;
            voiceSpeaker.speak(voz);
        }
        showFragment(new ExercisePauseOneFragment());

    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation(); // Stop the gif
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation(); // Stop the gif
    }
    /**
     * Replaces the content of content_main in the parent manager. commit() schedules the
     * transaction, so the change happens after the current callback returns.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
