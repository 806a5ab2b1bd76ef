/*
 * Runs the rest countdown shown before the twelfth exercise of the routine held in M06Act's static
 * fields, showing that exercise's title and GIF, and then replaces itself with
 * ExerciseTimerFragmentA. onCreateView reads the data, wires the buttons and starts a
 * CountdownTimer of restSeconds. Every tick checks the shared paused and navigating flags and
 * cancels its own timer once either is set. Pause, info and onPause only set paused, so the
 * countdown stays frozen until Continue builds a fresh timer from remainingMillis. The arrow
 * buttons set both flags and navigate at once, which also makes any pending onFinish return
 * without navigating.
 */
package exercise.pause8;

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
import exercise.timer6.ExerciseTimerFragmentA;
import exercise.timer6.TimedExerciseFragmentC;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.M06Act;

/**
 * Pausa de ejercicio 12.
 * Navegación: TimedExerciseFragmentC ← PauseFragment12 → ExerciseTimerFragmentA.
 * Al continuar→ ExerciseTimerFragmentA.
 */
public class PauseFragment12 extends Fragment {

    /**
     * Created in onCreateView; it is only asked to speak when the "voz" preference is true, which
     * is the default when the key is missing.
     */
    private TtsSpeaker voiceSpeaker             = null;
    /**
     * Set by pause, info and onPause; every onTick reads it and cancels the running timer when
     * true, and only Continue clears it.
     */
    private boolean    paused                   = false;
    /**
     * Set only by the arrow buttons, so an onFinish that fires after the user has already
     * navigated returns without starting a second replace transaction.
     */
    private boolean    navigating               = false;
    /**
     * Holds the latest timer so Continue can cancel it before starting a new one; without that
     * cancel, pressing Continue while the countdown runs would leave two timers ticking.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished seen by an active tick; it stays 0 until the first tick, and
     * Continue resumes from this value.
     */
    private long       remainingMillis   = 0;

    String previousTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    private TextView  timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Rest length in whole seconds; it must be nonzero because onTick divides by seconds * 10.
     */
    private int seconds;
    private SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.fragment_clase_ejercicio_pause, container, false);

        // The previous exercise's title is spoken only by the left arrow; the other four values
        // are shown here and passed to the detail screen.
        previousTitle       = M06Act.exerciseTitle11;
        title       = M06Act.exerciseTitle12;
        description = M06Act.exerciseDesc12;
        gifUrl      = M06Act.exerciseGifUrl12;
        videoUrl    = M06Act.exerciseVideoUrl12;


        TextView tituloTextView = view.findViewById(R.id.titulo);
        tituloTextView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejercicio = view.findViewById(R.id.ejer12);
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        ejercicio.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.color_rojo_dark),
                PorterDuff.Mode.SRC_IN);
        // Raw pixel value, not dp, so the icon's physical size changes with screen density.
        ejercicio.getLayoutParams().height = 100;

        // Final local copies for the click lambda, fixing the values read above for every later
        // tap on the info area.
        final String defT = title;
        final String defD = description;
        final String defG = gifUrl;
        final String defV = videoUrl;

        LinearLayout info = view.findViewById(R.id.info);
        // Opening the detail screen freezes the countdown through paused but does not navigate, so
        // after returning the user must press Continue.
        info.setOnClickListener(v -> {
            gifView.stopAnimation();
            paused = true;

            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", defT);
            intent.putExtra("desc", defD);
            intent.putExtra("gif", defG);
            intent.putExtra("video", defV);
            startActivity(intent);
        });

        TextView textoPausa = view.findViewById(R.id.textPausa);
        textoPausa.setText(R.string.preparate);

        // Supplies the "voz" switch that gates speech and the "pito" switch that gates the alert
        // sound, both treated as on when unset.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException unless restSeconds holds a plain integer
        // string.
        seconds = Integer.parseInt(M06Act.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar empties from the opposite side as progress falls.
        progressBar.setRotation(180);
        timerText   = view.findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // Total rest in milliseconds, e.g. 30 seconds gives 30000.
        final long totalMillis = seconds * 1000;
        ImageView buttonPause = view.findViewById(R.id.pausa);
        // Pausing only raises the flag; the timer cancels itself on its next tick, and
        // remainingMillis keeps the last shown value.
        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(text);
                }
            }
        });

        ImageView buttonLeft = view.findViewById(R.id.left);
        buttonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags go up before navigateTo so the running timer cancels itself and its
                // onFinish cannot navigate a second time.
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) voiceSpeaker.speak(previousTitle);
                navigateTo(new TimedExerciseFragmentC());
            }
        });

        ImageView buttonRight = view.findViewById(R.id.right);
        buttonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) voiceSpeaker.speak(title);
                navigateTo(new ExerciseTimerFragmentA());
            }
        });

        ImageView buttonContinue = view.findViewById(R.id.continuar);
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(text);
                }
                gifView.startAnimation();
                paused  = false;
                navigating = false;

                // Captures the last ticked remainder; cancelling the old timer first leaves only
                // the new one updating the views.
                final long millisUntilResume = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisUntilResume, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Uses the full rest length as the base, so the bar continues from
                            // where it stopped instead of refilling.
                            int progress = (int)(millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }
                    @Override
                    public void onFinish() {
                        // Unlike the first timer's finish, this one plays no alert and speaks
                        // nothing before navigating.
                        if (paused || navigating) return;
                        navigateTo(new ExerciseTimerFragmentA());
                    }
                }.start();
            }
        });

        // Starts as soon as the view is built, with 100 ms between ticks.
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    // Whole seconds left, rounded down: 12950 ms shows 12.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Percentage of rest left: with 30 seconds, 15000 ms gives 15000 / 300 = 50,
                    // and the full 30000 gives 100.
                    int progress = (int)(millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    // Cancelling inside onTick ends this timer for good; leaving the paused state
                    // takes Continue, which starts a new timer.
                    cancel();
                }
            }
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                if (prefs.getBoolean("pito", true)) AlertSound.playAlert(getContext());
                if (prefs.getBoolean("voz",  true)) voiceSpeaker.speak(title);
                // Forces the bar to empty, since the last tick may have left a value above zero.
                progressBar.setProgress(0);
                navigateTo(new ExerciseTimerFragmentA());
            }
        }.start();

        return view;
    }

    /**
     * Raises paused whenever the fragment leaves the foreground; onResume is not overridden, so
     * the countdown stays halted after returning until Continue is pressed.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Restarts the GIF on every start even while paused, so the animation can run while the
     * countdown stays frozen.
     */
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
     * Replaces whatever occupies content_main in the parent FragmentManager; commit schedules the
     * transaction, so code after this call still runs on this fragment.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
