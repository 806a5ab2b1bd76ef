/*
 * Runs a rest countdown before the exercise whose title, description, GIF and video come from
 * PainEnt06's Ex08 fields, then opens ExerciseTimerFragmentTwo when the count runs out.
 * onCreateView builds the screen, starts a CountdownTimer for PainEnt06.restSeconds and wires the
 * info, pause, left, right and continue buttons. The handlers and timer callbacks coordinate only
 * through the paused and navigating flags, the remainingMillis snapshot and activeTimer. A running
 * timer cancels itself on its next tick once either flag is set, and continue starts a fresh timer
 * from remainingMillis. The left and right arrows jump at once to ExerciseTimerFragmentOne and
 * ExerciseTimerFragmentTwo.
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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise8.ExerciseTimerFragmentOne;
import app.exercise8.ExerciseTimerFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent06.PainEnt06;

public class ExercisePause8Fragment extends Fragment {

    /**
     * Created and initialised in onCreateView and used by every voice prompt; it stays null before
     * the view exists.
     */
    private TtsSpeaker speaker = null;
    /**
     * Filled from the static PainEnt06 fields each time the view is created; previousTitle, the
     * Ex07 title, is what the left arrow speaks.
     */
    String title,description,gifUrl,videoUrl,previousTitle;
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Set by pause, info, both arrows and onPause, and cleared only by continue; while it is true,
     * a running timer cancels itself on its next tick and its onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set by the arrows so that ticks or a finish that arrive after the replace is committed
     * neither touch the views nor replace the fragment a second time.
     */
    private boolean navigating = false;
    /**
     * The timer started most recently; continue cancels it before starting a replacement, so
     * repeated presses leave only one timer ticking.
     */
    private CountdownTimer activeTimer;
    private int durationSeconds;
    /**
     * The last millisUntilFinished seen by a tick while running, and the starting time for the
     * timer continue creates; it stays 0 until the first running tick.
     */
    private long remainingMillis = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        previousTitle = PainEnt06.titleEx07;
        title = PainEnt06.titleEx08;
        description = PainEnt06.descEx08;
        gifUrl = PainEnt06.gifEx08;
        videoUrl = PainEnt06.videoEx08;

       ((TextView) view.findViewById(R.id.titulo)).setText(title);


        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);


        ImageView ejercicio = view.findViewById(R.id.ejer8);
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        int filterColor = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
        ejercicio.setColorFilter(filterColor, PorterDuff.Mode.SRC_IN);
        // LayoutParams.height is in pixels; the params object is changed before the view is
        // returned, so the new height applies when the view is first laid out.
        int desiredHeight = 100;
        ViewGroup.LayoutParams layoutParams = ejercicio.getLayoutParams();
        layoutParams.height = desiredHeight;


        LinearLayout info = view.findViewById(R.id.info);
        // Snapshots of the fields for the info listener; the extras carry these values even if the
        // fields are later reassigned.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;
        // Stops the GIF and sets paused before opening DetailActCls, so the countdown halts while
        // the detail screen is open; on return onResume restarts only the GIF, and the count waits
        // for continue.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });


        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // Get the preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Calculate the duration in seconds
        durationSeconds = Integer.parseInt(PainEnt06.restSeconds);

        // Initialize ProgressBar and rotate it 180 degrees for reverse progress
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        // Initialize the TextView that will display the timer text
        timerText = view.findViewById(R.id.timer);


        // Voice output is gated by the "voz" preference, true by default, in every handler below.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Convert duration to milliseconds
        long durationMillis = durationSeconds * 1000;


        // Pausing only stops the GIF and raises the flag; the timer itself stops at its next tick,
        // about 100 ms later, leaving remainingMillis at the last value shown.
        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                paused = true;

                if (preferences.getBoolean("voz", true)) {
                    String finalText = getResources().getString(R.string.sn_pause);
                    speaker.speak(finalText);
                }

            }
        });

        // Both flags are raised before the replace so callbacks of the still-running timer are
        // ignored; this arrow speaks the previous exercise's title and goes back to
        // ExerciseTimerFragmentOne.
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true; // Marcar como navegando

                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(previousTitle);
                }

                replaceFragment(new ExerciseTimerFragmentOne());
            }
        });

        // Skips the rest and reaches the same screen as a finished countdown, but without the
        // alert sound.
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                navigating = true; // Marcar como navegando

                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }

                replaceFragment(new ExerciseTimerFragmentTwo());
            }
        });

        // Clears both flags and starts a new timer from remainingMillis; paused with 8,700 ms
        // left, the display reads 8 and counting resumes from 8,700 ms.
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (preferences.getBoolean("voz", true)) {
                    String finalText2 = getResources().getString(R.string.sn_weiter);
                    speaker.speak(finalText2);
                }

                gifView.startAnimation();

                paused = false;
                navigating = false; // Reiniciar la navegación al continuar

                // Same tick logic as the first timer; its onFinish moves to
                // ExerciseTimerFragmentTwo without the alert, voice prompt or progress reset that
                // the first timer's onFinish performs.
                CountdownTimer countdownTimer2 = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished2) {
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished2 / 1000));
                            // Remaining time as a percentage of the full rest: with 20 s the
                            // divisor is 200, so 5,000 ms left gives 25; durationSeconds must be
                            // nonzero because it is part of the divisor.
                            int progress = (int) (millisUntilFinished2 / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished2; // Actualizar el tiempo restante
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        replaceFragment(new ExerciseTimerFragmentTwo());
                    }
                };
                // Cancels the previous timer before switching the reference, so two presses of
                // continue in a row don't leave two timers writing to the same views.
                if (activeTimer != null) activeTimer.cancel();
                activeTimer = countdownTimer2;
                countdownTimer2.start();
            }
        });


        // Initialize the countdown timer with the calculated duration
        CountdownTimer countdownTimer = new CountdownTimer(durationMillis, 100) {
            // Ticks arrive about every 100 ms; once a flag is set, cancel() stops further ticks
            // and remainingMillis keeps the value from the last running tick.
            @Override
            public void onTick(long millisUntilFinished) {

                if (!paused && !navigating) {
                    // Update the timer text view with the remaining time in seconds
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Calculate the progress based on the remaining time
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    // Actualizar el tiempo restante
                    remainingMillis = millisUntilFinished;

                }else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Ensures a finish arriving after a pause or an arrow press neither plays sounds
                // nor replaces the fragment.
                if (paused || navigating) return;
                // The alert sound depends on the "pito" preference, true by default.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }

                // Set the progress bar to 0 when the timer finishes
                progressBar.setProgress(0);

                // Same destination as the right arrow.
                replaceFragment(new ExerciseTimerFragmentTwo());
            }
        };

        // Start the countdown timer when the view is created
        activeTimer = countdownTimer;
        // activeTimer was assigned before start so that continue can cancel this first timer.
        countdownTimer.start();


        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting paused here makes the countdown cancel itself on its next tick; onResume does
        // not clear the flag, so the count stays stopped until continue is pressed.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only the GIF; the countdown is not restarted here.
        gifView.startAnimation();
    }


    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void replaceFragment(Fragment someFragment) {
        // Replaces whatever occupies R.id.content_main in the parent fragment manager; commit()
        // schedules the transaction, so timer callbacks can still run before this fragment is
        // removed.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
