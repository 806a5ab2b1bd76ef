/*
 * Shows a rest countdown for the exercise whose title, description, GIF and video links it copies
 * from WEnt07's static fields, then opens ExerciseFragment5 when the time runs out. onCreateView
 * builds the screen, starts a CountdownTimer of WEnt07.restSeconds seconds that ticks every 100
 * ms, and wires the info, pause, left, right and continue controls. The timers and the click
 * handlers share the paused and navigating flags and remainingMillis. Handlers and onPause only
 * raise the flags; the next tick cancels its own timer and keeps the last remaining time, and
 * continue starts a fresh timer from that value. Every fragment change goes through navigateTo.
 */
package exercise.pause9;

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

import exercise.session.ExerciseFragment4;
import exercise.session.ExerciseFragment5;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent07.WEnt07;

public class ExercisePauseFragmentA extends Fragment {

    private TtsSpeaker speaker = null;
    private SharedPreferences prefs;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Apart from continue's cancel, these flags are the only way to stop one. Each tick checks
     * them and cancels its own timer.
     */
    private boolean paused = false;
    private boolean navigating = false;  // set once the user leaves for another exercise
    /**
     * Starts as the first countdown and is replaced on each continue press, which cancels the one
     * held here before starting its own.
     */
    private CountdownTimer activeTimer;
    /**
     * The full rest length stays the base of the progress formula even for a resumed timer, so the
     * bar shows the share of the whole rest that is left.
     */
    private int pauseSeconds;
    /**
     * Written by each running tick and read only by continue, it holds the time left at the last
     * tick before a stop; it stays 0 until the first tick runs.
     */
    private long remainingMillis = 0;
    String title, description, gifUrl, videoUrl, previousTitle;
    private GifImageView gifView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Read once per view creation; the left button announces previousTitle and the right
        // button announces title.
        previousTitle    = WEnt07.exerciseTitle04;
        title       = WEnt07.exerciseTitle05;
        description = WEnt07.exerciseDesc05;
        gifUrl      = WEnt07.exerciseGifUrl05;
        videoUrl    = WEnt07.exerciseVideoUrl05;

        TextView titleView = root.findViewById(R.id.titulo);
        titleView.setText(title);

        // === GIF via GifImageView y loader ===
        gifView = root.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);
        ImageView imgEjercicio = root.findViewById(R.id.ejer5);
        imgEjercicio.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and paints all of its visible pixels in the dark red
        // colour.
        imgEjercicio.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.color_rojo_dark),
                PorterDuff.Mode.SRC_IN
        );
        // Layout param heights are raw pixels, not dp.
        imgEjercicio.getLayoutParams().height = 100;

        // The info listener captures these copies, so the detail screen receives the values read
        // at this point.
        final String finalTitle = title;
        final String finalDesc = description;
        final String finalGif = gifUrl;
        final String finalVideo = videoUrl;

        LinearLayout info = root.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Raising paused lets the running timer cancel itself at its next tick; coming
                // back from the detail screen does not clear it, so the countdown stays stopped
                // until continue is pressed.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDesc);
                intent.putExtra("gif", finalGif);
                intent.putExtra("video", finalVideo);
                startActivity(intent);
            }
        });

        TextView textPausa = root.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException when restSeconds is null or not a whole
        // number, and that exception leaves onCreateView.
        pauseSeconds = Integer.parseInt(WEnt07.restSeconds);
        progressBar = root.findViewById(R.id.progressBar);
        // The half-turn rotation makes the bar's fill run from the opposite end.
        progressBar.setRotation(180);
        timerText = root.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For example, a restSeconds of "30" gives 30000 ms.
        long millisInFuture = pauseSeconds * 1000;


        // pausa
        ImageView pausa = root.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only the flag is raised here; the timer stops at its next tick, and
                // remainingMillis keeps that tick's value for continue.
                paused = true;

                if (prefs.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_pause);
                    speaker.speak(s);
                }
            }
        });

        // left
        ImageView left = root.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Setting navigating as well as paused keeps every tick and onFinish from acting
                // after this fragment is replaced.
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    String s = previousTitle;
                    speaker.speak(s);
                }
                navigateTo(new ExerciseFragment4());
            }
        });

        // right
        ImageView right = root.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    String s = title;
                    speaker.speak(s);
                }
                navigateTo(new ExerciseFragment5());
            }
        });

        // continuar
        ImageView continuar = root.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (prefs.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_weiter);
                    speaker.speak(s);
                }

                gifView.startAnimation();

                // Both flags are cleared before the new timer starts, or its first tick would see
                // them and cancel it at once.
                paused = false;
                navigating = false;

                long time = remainingMillis;
                // Cancelling first keeps two timers from counting together when continue is
                // pressed while the countdown is still running.
                if (activeTimer != null) activeTimer.cancel();
                // The new timer runs only for the time left at the last tick. If no tick has run
                // yet, that time is still 0.
                activeTimer = new CountdownTimer(time, 100) {

                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) { // check navigating too
                            cancel();
                            return;
                        }

                        // Integer division drops the fraction, so 2999 ms left shows "2" and the
                        // label reads 0 during the final second.
                        long sec = millisUntilFinished / 1000;
                        timerText.setText(String.valueOf(sec));
                        // pauseSeconds * 10 is one hundredth of the full rest in ms, so the result
                        // is the percent left. With pauseSeconds 30, 15000 ms left gives 15000 /
                        // 300 = 50. pauseSeconds must not be 0, since integer division by zero
                        // throws ArithmeticException.
                        int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                        progressBar.setProgress(progress);

                        remainingMillis = millisUntilFinished;
                    }

                    // This onFinish plays no alert and speaks nothing before opening
                    // ExerciseFragment5, unlike the first timer's.
                    public void onFinish() {
                        if (paused || navigating) return;
                        navigateTo(new ExerciseFragment5());
                    }

                }.start();
            }
        });

        CountdownTimer countdownTimer = new CountdownTimer(millisInFuture, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The flags are checked before any update, so a stopped timer leaves the label,
                // bar and remainingMillis at the values from its last running tick.
                if (paused || navigating) { // check navigating too
                    cancel();
                    return;
                }

                long sec = millisUntilFinished / 1000;
                timerText.setText(String.valueOf(sec));
                int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                progressBar.setProgress(progress);

                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Because onPause raises paused, this guard also keeps a timer that ends while the
                // fragment is paused from alerting or navigating.
                if (paused || navigating) return;
                // "pito" and "voz" both read as true when never set, so the alert and the speech
                // play unless they have been turned off.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    String s = title;
                    speaker.speak(s);
                }

                // The last tick can leave the bar above 0, so it is cleared here.
                progressBar.setProgress(0);
                navigateTo(new ExerciseFragment5());
            }

        };
        // Held so that continue can cancel this timer before it starts its own.
        activeTimer = countdownTimer;
        countdownTimer.start();

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen stops the countdown at its next tick. onStart restarts only the GIF,
        // so continue is needed to resume counting.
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

    public void navigateTo(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // replace swaps whatever fragment sits in R.id.content_main for the given one, and commit
        // schedules that change instead of running it at once.
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
