/*
 * Runs the rest countdown shown before exercise 9, showing that exercise's title and animation
 * from WEnt06. It works the same way as the other pause screen: onCreateView starts a countdown,
 * and each tick refreshes the seconds label and the progress bar and saves the time left. The
 * shared flags pauseRequested and navigating make a running timer cancel itself on its next tick.
 * The continue button restarts the countdown from the saved time, the left arrow goes back to
 * ExerciseTimerEightFragment, and the right arrow or a finished countdown moves on to
 * ExerciseFragment.
 */
package exercise.pause7;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import exercise2.ExerciseFragment;
import exercise2.ExerciseTimerEightFragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06.WEnt06;

public class ExercisePauseFragmentAlt extends Fragment {

    String leftLabel;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    private GifImageView gifView;
    private int pauseSeconds;
    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences prefs;
    private TtsSpeaker speaker=null;
    /**
     * True while the rest is paused; every path that leaves or pauses the screen sets it, and only
     * the continue button clears it.
     */
    private boolean pauseRequested = false;
    /**
     * Set only by the arrow buttons so a finishing timer does not replace the fragment a second
     * time.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the last remaining time seen by a running tick; 0 before the first tick, so an early
     * continue would start a zero-length timer.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        /** Get the global exercise data */
        leftLabel = WEnt06.exerciseTitle8;
        // This screen shows exercise 9's data, while leftLabel is exercise 8's title, spoken when
        // going back.
        title = WEnt06.exerciseTitle9 ;
        description = WEnt06.exerciseDesc9;
        gifUrl = WEnt06.exerciseGif9;
        videoUrl = WEnt06.exerciseVideo9;

        /** Title */
        TextView titulo = (TextView) v.findViewById(R.id.titulo);
        titulo.setText(title);

        /** Init gif */
        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        /** Ejercicio */
        ImageView ejer = v.findViewById(R.id.ejer9);
        ejer.setImageResource(R.drawable.ic_ejercicios);
        ejer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout params heights are in pixels, giving a fixed 100 px icon height on every screen
        // density.
        ejer.getLayoutParams().height = 100;

        /** Open detail activity (on click) */
        final String titleText = title;
        // Captured as final locals so the listener below sends the values read at creation time.
        final String descriptionText = description;
        final String gif = gifUrl;
        final String video = videoUrl;
        LinearLayout info = (LinearLayout) v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /** Pause the gif */
                gifView.stopAnimation();
                // The countdown stops here too. Returning from the detail activity restarts only
                // the GIF, and the timer waits for the continue button.
                pauseRequested = true;
                /** Open new activity */
                Intent actividad_detalle = new Intent(getContext(), DetailActCls.class);
                actividad_detalle.putExtra("titulo", titleText);
                actividad_detalle.putExtra("desc", descriptionText);
                actividad_detalle.putExtra("gif", gif);
                actividad_detalle.putExtra("video", video);
                startActivity(actividad_detalle);
            }
        });

        /** Pause text */
        TextView text_pause = (TextView) v.findViewById(R.id.textPausa);
        text_pause.setText(R.string.preparate);

        /** Rest time */
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if the global rest value is not a plain
        // integer.
        pauseSeconds = Integer.parseInt(WEnt06.restSeconds);

        /** Progressbar */
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // The rotation makes the bar empty toward the opposite side as the rest time runs out.
        progressBar.setRotation(180);
        timerText = (TextView) v.findViewById(R.id.timer);

        // Init TTS (text-to-speech)
        speaker = new TtsSpeaker();
        // One speaker instance serves all the spoken prompts on this screen.
        speaker.init(getContext());

        /** Pause time in milliseconds */
        long millisInFuture = pauseSeconds * 1000;

        /** Init handlers */
        ImageView pause = v.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /** Pause the gif */
                gifView.stopAnimation();
                // The timer notices this flag on its next tick and cancels itself, so
                // remainingMillis keeps the last running value for resuming.
                pauseRequested = true;
                /** If we are in talk-mode */
                if (prefs.getBoolean("voz", true)) {
                    /** Speaker utterance on */
                    String pause  = getResources().getString(R.string.sn_pause);
                    speaker.speak(pause);
                }
            }
        });
        ImageView left = v.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting both flags first stops the running timer and blocks its finish handler
                // before the screen is replaced.
                pauseRequested = true;
                navigating = true;
                /** If we are in talk-mode */
                if (prefs.getBoolean("voz", true)) {
                    /** Speaker utterance on */
                    String text  = leftLabel;
                    speaker.speak(text);
                }
                /** Now call the navigation */
                navigateTo(new ExerciseTimerEightFragment());
            }
        });
        ImageView right = v.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the rest early and moves on to ExerciseFragment, speaking exercise 9's
                // title when voice is on.
                pauseRequested = true;
                navigating = true;
                /** If we are in talk-mode */
                if (prefs.getBoolean("voz", true)) {
                    /** Speaker utterance on */
                    String text  = title;
                    speaker.speak(text);
                }
                /** Now call the navigation */
                navigateTo(new ExerciseFragment());
            }
        });
        ImageView continuar = v.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /** If we are in talk-mode */
                if (prefs.getBoolean("voz", true)) {
                    /** Speaker utterance on */
                    String weiter  = getResources().getString(R.string.sn_weiter);
                    speaker.speak(weiter);
                }
                gifView.startAnimation();
                pauseRequested = false;
                navigating = false;

                // The old timer is cancelled before a new one is created, so only one timer at a
                // time updates the label and the bar.
                if (countdownTimer != null) countdownTimer.cancel();
                // Restarts from the saved remaining time; when it runs out it only navigates, with
                // no beep, speech or progress reset.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!pauseRequested && !navigating) {
                            /** Update text with remaining seconds */
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            /** Update progressbar */
                            int pr = (int)(millisUntilFinished/(pauseSeconds*10));
                            // The bar shows the remaining share in hundredths: with 40 seconds of
                            // rest, 10000 ms left gives 10000 / 400 = 25.
                            progressBar.setProgress(pr);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Stops a late finish from navigating once the screen has been paused or
                        // left.
                        if (pauseRequested || navigating) return;
                        /** Call next exercise */
                        navigateTo(new ExerciseFragment());
                    }
                }.start();
            }
        });

        /** Timer */
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // When either flag is set, the tick cancels the timer rather than updating the
                // views.
                if (!pauseRequested && !navigating) {
                    /** Update text with remaining seconds */
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    /** Update progressbar */
                    int pr = (int)(millisUntilFinished/(pauseSeconds*10));
                    // With 10 seconds of rest, 7000 ms left gives 7000 / 100 = 70.
                    progressBar.setProgress(pr);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (pauseRequested || navigating) return;
                /** If beep setting is on */
                if (prefs.getBoolean("pito", true)) {
                    // The beep ("pito") and voice ("voz") preferences each default to on if they
                    // are unset.
                    AlertSound.playAlert(getContext());
                }
                /** If we are in talk-mode */
                if (prefs.getBoolean("voz", true)) {
                    /** Speaker utterance on */
                    String text  = title;
                    speaker.speak(text);
                }
                /** Update progressbar */
                progressBar.setProgress(0);
                /** Call next exercise */
                navigateTo(new ExerciseFragment());
            }
        }.start();

        return v;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the host also pauses the countdown; only the continue button resumes it.
        gifView.stopAnimation();
        pauseRequested = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts just the animation; the countdown stays stopped while pauseRequested is set.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void navigateTo(Fragment f) {
        // Replaces the contents of content_main; commit schedules the transaction rather than
        // running it immediately.
        FragmentTransaction t = getParentFragmentManager().beginTransaction();
        t.replace(R.id.content_main, f);
        t.commit();
    }

}
