/*
 * Runs the rest countdown before the exercise stored in PainEnt06's Ex13 fields and then opens
 * ExerciseTimerFragment2. onCreateView fills the title and GIF, reads the rest length, wires the
 * info, pause, left, right and continue controls and starts a CountdownTimer with a 100 ms tick.
 * Every control talks to the timers only through the paused and skipped flags and remainingMillis,
 * which each tick checks and updates. Continue replaces the stopped timer with a new one that
 * covers the time left, and navigation always goes through showFragment.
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

import app.exercise8.ExerciseTimerFragment;
import app.exercise8.ExerciseTimerFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;

public class ExercisePause13Fragment extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    private SharedPreferences preferences;
    /**
     * Whole seconds of rest from PainEnt06.restSeconds; used for the start time and as the divisor
     * of the progress value.
     */
    private int seconds;
    /**
     * Speaks only when the "voz" preference is on; it is set up once in onCreateView.
     */
    private TtsSpeaker speaker = null;
    /**
     * Continue cancels the kept timer; else a countdown stops only by seeing paused or skipped at a
     * tick and cancelling itself.
     */
    private boolean paused = false;
    private boolean skipped = false;
    /**
     * Holds whichever timer was started last, so Continue can cancel it before starting another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Time left at the last tick that ran unpaused; it is still 0 if no such tick has run, and
     * then Continue starts a countdown of 0 ms.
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

        // Left announces the Ex12 title, the exercise before this one; every other text and the
        // GIF belong to Ex13.
        previousTitle = PainEnt06.titleEx12;
        title = PainEnt06.titleEx13;
        description = PainEnt06.descEx13;
        gifUrl = PainEnt06.gifEx13;
        videoUrl = PainEnt06.videoEx13;


        TextView nombreEjer = view.findViewById(R.id.titulo);
        nombreEjer.setText(title);


        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);



        ImageView ejer = view.findViewById(R.id.ejer13);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        ejer.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.color_rojo_dark),
                PorterDuff.Mode.SRC_IN);

        // 100 px, because LayoutParams heights are raw pixels; set before the view is attached, so
        // no extra layout request is needed.
        ejer.getLayoutParams().height = 100;

        // Copies taken now, so the detail screen always receives the values this view was built
        // with.
        String titleForLambda = title;
        String descriptionForLambda = description;
        String gifUrlForLambda = gifUrl;
        String videoUrlForLambda = videoUrl;

        LinearLayout info = view.findViewById(R.id.info);
        // The detail screen opens with paused raised, so the countdown cancels at its next tick
        // and does not navigate away behind the activity.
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
        // A value that is not a plain integer makes parseInt throw NumberFormatException and
        // onCreateView fails.
        seconds = Integer.parseInt(PainEnt06.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated so the bar shrinks toward the opposite end as the time runs down.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // Multiplied as int, then widened; 45 seconds become 45000 ms.
        long millisInFuture = seconds * 1000;

        ImageView ibPause = view.findViewById(R.id.pausa);
        // Stops the GIF and raises the flag only; the countdown itself ends at its next tick,
        // keeping remainingMillis at the last displayed value.
        ibPause.setOnClickListener(v -> {
            gifImageView.stopAnimation();
            paused = true;
            if (preferences.getBoolean("voz", true)) {
                String pauseTxt = getResources().getString(R.string.sn_pause);
                speaker.speak(pauseTxt);
            }
        });

        ImageView ibLeft = view.findViewById(R.id.left);
        // Raising skipped as well as paused makes the running timer's next tick cancel it and its
        // onFinish return early, so only this navigation happens.
        ibLeft.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                String text = previousTitle;
                speaker.speak(text);
            }
            // Back to ExerciseTimerFragment after the previous exercise's title is spoken.
            showFragment(new ExerciseTimerFragment());
        });

        ImageView ibRight = view.findViewById(R.id.right);
        ibRight.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                String text = title;
                speaker.speak(text);
            }
            // Skips the rest and opens the same screen the countdown would open at its end.
            showFragment(new ExerciseTimerFragment2());
        });

        ImageView ibContin = view.findViewById(R.id.continuar);
        // The flags are cleared before the new timer starts, otherwise its first tick would cancel
        // it at once.
        ibContin.setOnClickListener(v -> {
            if (preferences.getBoolean("voz", true)) {
                String pauseTxt = getResources().getString(R.string.sn_weiter);
                speaker.speak(pauseTxt);
            }
            gifImageView.startAnimation();

            paused = false;
            skipped = false;

            long millisContinuar = remainingMillis;
            // Ejercutar el resto de segundos cuando se para con OK boton

            CountdownTimer timerContinuar = new CountdownTimer(millisContinuar, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if(paused || skipped) {
                        cancel();
                    } else {
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Percentage of the rest still left, millis / (seconds * 10): with seconds
                        // = 20 and 5000 ms left, 5000 / 200 gives 25.
                        int progress = (int) (millisUntilFinished / (seconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                }

                @Override
                public void onFinish() {
                    // This resumed countdown plays no alert and speaks nothing at its end; it only
                    // opens ExerciseTimerFragment2.
                    if (paused || skipped) return;
                    showFragment(new ExerciseTimerFragment2());
                }
            };
            // Needed when the old timer is still running or has not yet ticked since Pause; left
            // alone, it would run on with the cleared flags and navigate too.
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
                // The flags can be set after the final tick without cancelling the timer, so they
                // are checked again here before the alert and navigation.
                if (paused || skipped) return;
                // "pito" gates the alert sound and "voz" the spoken title, both defaulting to on.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    speaker.speak(text);
                }
                // Clears the bar, since the last tick may have left a small nonzero value.
                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragment2());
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
        // Through the flag, the countdown ends at its next tick while the fragment is in the
        // background and waits for Continue afterwards.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the GIF resumes here; the countdown needs the Continue button.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Swaps the content_main container of the parent fragment manager to the given fragment;
     * commit runs the transaction later, not inside this call.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
