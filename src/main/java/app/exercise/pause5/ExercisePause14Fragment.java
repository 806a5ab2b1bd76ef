/*
 * Counts down the rest before the exercise kept in PainEnt06's Ex14 fields and then opens
 * ExerciseTimerFragment3. onCreateView loads the title and GIF, reads the rest seconds, sets up
 * the controls and starts a 100 ms CountdownTimer. The paused and skipped flags are the only way
 * the buttons and onPause stop a timer: each tick checks them and cancels its own timer. Continue
 * builds a new timer from remainingMillis. The left and right buttons raise both flags and jump
 * away through showFragment.
 */
package app.exercise.pause5;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise8.ExerciseTimerFragment2;
import app.exercise8.ExerciseTimerFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;

public class ExercisePause14Fragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    private SharedPreferences preferences;
    /**
     * Rest length in seconds from PainEnt06.restSeconds; it sets the start time and scales the
     * progress value.
     */
    private int seconds;
    /**
     * Initialised in onCreateView; each spoken line depends on the "voz" preference, which
     * defaults to true.
     */
    private TtsSpeaker speaker = null;
    /**
     * Raised by Pause, info, the left and right buttons and onPause; the running timer cancels
     * itself when its next tick sees this or skipped.
     */
    private boolean paused = false;
    /**
     * Raised only by the left and right buttons, which leave this screen; onFinish returns early
     * when it is set.
     */
    private boolean skipped = false;
    /**
     * The timer started last; Continue cancels it before starting a new one, so two countdowns
     * cannot run at once.
     */
    private CountdownTimer countdownTimer;
    /**
     * Time left at the last unpaused tick; Continue resumes from it, and before any such tick it
     * is 0, so Continue then starts a countdown of 0 ms.
     */
    private long remainingMillis = 0;

    String title, description, previousTitle;
    String gifUrl, videoUrl;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The Ex13 title is kept for the left button's announcement; all else on the screen
        // describes Ex14.
        previousTitle = PainEnt06.titleEx13;
        title = PainEnt06.titleEx14;
        description = PainEnt06.descEx14;
        gifUrl = PainEnt06.gifEx14;
        videoUrl = PainEnt06.videoEx14;


        TextView nombreEjer = view.findViewById(R.id.titulo);
        nombreEjer.setText(title);


        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);



        ImageView ejer = view.findViewById(R.id.ejer14);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        ejer.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.color_rojo_dark),
                PorterDuff.Mode.SRC_IN);

        // A raw pixel value, since LayoutParams heights are pixels; set before the view is
        // attached, so it applies at the first layout.
        ejer.getLayoutParams().height = 100;

        // Captured now so the info click sends the values from view creation even if the fields
        // change.
        String titleForLambda = title;
        String descriptionForLambda = description;
        String gifUrlForLambda = gifUrl;
        String videoUrlForLambda = videoUrl;

        LinearLayout info = view.findViewById(R.id.info);
        // Raising paused makes the countdown stop at its next tick while the detail activity is
        // open; skipped stays false, so Continue can resume afterwards.
        info.setOnClickListener(v -> {
            gifImageView.stopAnimation();
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", titleForLambda);
            intent.putExtra("desc", descriptionForLambda);
            intent.putExtra("gif", gifUrlForLambda);
            intent.putExtra("video", videoUrlForLambda);
            startActivity(intent);
        });

        TextView pauseText = view.findViewById(R.id.textPausa);
        pauseText.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException for a value that is not a plain integer, ending
        // onCreateView.
        seconds = Integer.parseInt(PainEnt06.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating the bar makes it drain from the opposite side.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // Computed in int and widened to long; 60 seconds give 60000 ms.
        long millisInFuture = seconds * 1000;


        ImageView ibPause = view.findViewById(R.id.pausa);
        // The countdown is not cancelled here; its next tick sees the flag and cancels itself.
        ibPause.setOnClickListener(v -> {
            gifImageView.stopAnimation();
            paused = true;
            if (preferences.getBoolean("voz", true)) {
                String pauseTxt = getResources().getString(R.string.sn_pause);
                speaker.speak(pauseTxt);
            }
        });

        ImageView ibLeft = view.findViewById(R.id.left);
        // Both flags go up before the swap, so the old timer cancels at its next tick and cannot
        // navigate again from onFinish.
        ibLeft.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                String text = previousTitle;
                speaker.speak(text);
            }
            showFragment(new ExerciseTimerFragment2());
        });

        ImageView ibRight = view.findViewById(R.id.right);
        ibRight.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                String text = title;
                speaker.speak(text);
            }
            // Skips the rest entirely and opens the screen the countdown would reach at its end.
            showFragment(new ExerciseTimerFragment3());
        });

        ImageView ibContin = view.findViewById(R.id.continuar);
        // Clearing the flags before the new timer starts keeps its first tick from cancelling it.
        ibContin.setOnClickListener(v -> {
            if (preferences.getBoolean("voz", true)) {
                String pauseTxt = getResources().getString(R.string.sn_weiter);
                speaker.speak(pauseTxt);
            }
            gifImageView.startAnimation();

            paused = false;
            skipped = false;

            long millisContinuar = remainingMillis;

            CountdownTimer timerContinuar = new CountdownTimer(millisContinuar, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if(paused || skipped) {
                        cancel();
                    } else {
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Percentage left, as millis / (seconds * 10): with seconds = 10 and 7000
                        // ms left, 7000 / 100 gives 70.
                        int progress = (int) (millisUntilFinished / (seconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                }

                @Override
                public void onFinish() {
                    // The resumed countdown ends silently, with no alert or title, and only opens
                    // ExerciseTimerFragment3.
                    if (paused || skipped) return;
                    showFragment(new ExerciseTimerFragment3());
                }
            };
            // If Continue comes before the old timer has ticked since Pause, that timer would run
            // on with the cleared flags and navigate a second time.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = timerContinuar;
            timerContinuar.start();
        });


        CountdownTimer timer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A flag raised after the last tick leaves the timer uncancelled, so it is checked
                // again before sound and navigation.
                if (paused || skipped) return;
                // "pito" gates the alert and "voz" the spoken title; both are on unless set to
                // false.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    speaker.speak(text);
                }
                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragment3());
            }
        };
        // Stored so Continue can cancel this first countdown.
        countdownTimer = timer;
        timer.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // The countdown stops at its next tick while the fragment is hidden, and it stays stopped
        // until Continue is pressed.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes only the GIF; the rest timer needs Continue.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Replaces the content of content_main in the parent fragment manager; commit schedules the
     * change rather than applying it immediately.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
