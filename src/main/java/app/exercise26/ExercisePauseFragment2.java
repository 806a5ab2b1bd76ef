/*
 * Counts down a rest before the second exercise of the PainEnt01 routine, showing that exercise's
 * title and GIF, and then moves on to AlternateExerciseTimerFragment. onCreateView reads the
 * exercise data and rest length from PainEnt01's static fields, wires five controls and starts a
 * CountdownTimer whose ticks update the seconds text, a progress bar and remainingTime. The pause,
 * info, previous and next handlers halt the countdown only through the isPaused and
 * isExerciseChanged flags, so they must set those flags before any navigation. Continue clears
 * both flags and starts a fresh timer from remainingTime. The voz and pito preferences decide
 * whether speech and the alert sound play.
 */
package app.exercise26;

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

import app.exercise28.AlternateExerciseTimerFragment;
import app.exercise28.TimerExerciseFragment;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.PainEnt01;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Get-ready countdown shown before exercise 2 of the PainEnt01 routine. Pausing never cancels a
 * timer, so each running timer stops itself by checking isPaused and isExerciseChanged on every
 * tick.
 */
public class ExercisePauseFragment2 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences sharedPreferences;

    private TtsSpeaker tts = null;
    /**
     * Set by pause, info, previous, next and onPause, and cleared only by continue; while true,
     * timer callbacks cancel instead of updating and skip navigation.
     */
    private boolean isPaused = false;
    /**
     * Set only by previous and next, which navigate on their own, so the timer's onFinish must not
     * navigate a second time.
     */
    private boolean isExerciseChanged = false;
    /**
     * The latest timer; continue cancels it before assigning a new one so that an older timer is
     * told to stop first.
     */
    private CountdownTimer countdownTimer;

    /**
     * Rest length in whole seconds, also the base of the progress percentage.
     */
    private int totalTime;
    /**
     * Milliseconds left as of the last unpaused tick, the starting point for continue; stays 0
     * until the first such tick.
     */
    private long remainingTime = 0;

    /**
     * Spoken when previous is pressed.
     */
    String previousExerciseName;
    String title;
    String desc;
    String gif;
    String video;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // This screen uses slot 2 of PainEnt01's static exercise data and slot 1's title for the
        // previous announcement.
        previousExerciseName = PainEnt01.exerciseTitle1;
        title = PainEnt01.exerciseTitle2;
        desc = PainEnt01.exerciseDesc2;
        gif = PainEnt01.exerciseGifUrl2;
        video = PainEnt01.exerciseVideoUrl2;

        TextView tv_tit = (TextView) v.findViewById(R.id.titulo);
        tv_tit.setText(title);
        gifView = (GifImageView) v.findViewById(R.id.gifImageView);
        // Loads the GIF named by gif into gifView; starting and stopping its animation is left to
        // the handlers and lifecycle methods below.
        ImageLoader.with(ExercisePauseFragment2.this).load(gif).into(gifView);
        ImageView iv_ejer = (ImageView) v.findViewById(R.id.ejer2);
        iv_ejer.setImageResource(R.drawable.ic_ejercicios);

        // Tints the ejer2 icon with color_rojo_dark; the height of 100 is in pixels, as layout
        // params use, and applies at the next layout pass.
        int color = ContextCompat.getColor(this.getContext(), R.color.color_rojo_dark);
        iv_ejer.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        iv_ejer.getLayoutParams().height = 100;

        // Final copies captured by the info listener, fixed at the values read just above.
        final String m = title;
        final String n = desc;
        final String o = gif;
        final String p = video;

        // detalle del ejercicio
        LinearLayout info = (LinearLayout) v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Halts the countdown while DetailActCls is in front; after returning, continue is
                // needed to resume it.
                isPaused = true;
                // DetailActCls receives the title, description, GIF and video under the keys
                // titulo, desc, gif and video.
                Intent i = new Intent(ExercisePauseFragment2.this.getContext(), DetailActCls.class);
                i.putExtra("titulo", m);
                i.putExtra("desc", n);
                i.putExtra("gif", o);
                i.putExtra("video", p);
                startActivity(i);
            }
        });

        TextView tv_pause = (TextView) v.findViewById(R.id.textPausa);
        tv_pause.setText(R.string.preparate);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ExercisePauseFragment2.this.getContext());

        // restSeconds must parse as a positive integer: non-numeric text throws
        // NumberFormatException here, and 0 makes the progress division by totalTime * 10 throw
        // ArithmeticException on the first tick.
        totalTime = Integer.parseInt(PainEnt01.restSeconds);

        progressBar = v.findViewById(R.id.progressBar);
        // Flipping the bar by 180 degrees makes it drain from the opposite side as progress falls.
        progressBar.setRotation(180);

        timerText = v.findViewById(R.id.timer);

        // Created before any handler or timer callback can call speak.
        tts = new TtsSpeaker();
        tts.init(ExercisePauseFragment2.this.getContext());

        // The int product is widened to long, e.g. 30 s gives 30000 ms.
        long millisInFuture = totalTime * 1000;

        ImageView btn_senal_stop = (ImageView) v.findViewById(R.id.pausa);
        btn_senal_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Only sets the flag; the running timer cancels itself on its next tick and
                // remainingTime keeps its last value.
                isPaused = true;
                if (sharedPreferences.getBoolean("voz", true)) {
                    String speakSenal_pause = ExercisePauseFragment2.this.getResources().getString(R.string.sn_pause);
                    tts.speak(speakSenal_pause);
                }
            }
        });

        ImageView previous = (ImageView) v.findViewById(R.id.left);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before navigating so the timer stops and its onFinish returns
                // without a second replaceFragment.
                isPaused = true;
                isExerciseChanged = true;

                if (sharedPreferences.getBoolean("voz", true)) {
                    tts.speak(previousExerciseName);
                }
                replaceFragment(new TimerExerciseFragment());
            }
        });

        ImageView next = (ImageView) v.findViewById(R.id.right);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isExerciseChanged = true;

                if (sharedPreferences.getBoolean("voz", true)) {
                    tts.speak(title);
                }
                // The same target the countdown reaches when it finishes.
                replaceFragment(new AlternateExerciseTimerFragment());
            }
        });

        ImageView btn_senal_continue = (ImageView) v.findViewById(R.id.continuar);
        btn_senal_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharedPreferences.getBoolean("voz", true)) {
                    // Announce that the countdown continues
                    String detenga = ExercisePauseFragment2.this.getResources().getString(R.string.sn_weiter);
                    tts.speak(detenga);
                }
                gifView.startAnimation();
                // Clearing both flags lets the new timer's callbacks run.
                isPaused = false;
                isExerciseChanged = false;

                // Resume the countdown from the remaining time
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts over from remainingTime rather than the full rest length, with the same
                // tick interval argument of 100.
                countdownTimer = new CountdownTimer(remainingTime, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (isPaused || isExerciseChanged) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // The divisor still uses the full totalTime, so a resume continues the
                            // bar where it stopped, e.g. 12400 ms left of 30 s gives 12400 / 300 =
                            // 41.
                            int dif = (int) (millisUntilFinished / (totalTime * 10));
                            progressBar.setProgress(dif);
                            remainingTime = millisUntilFinished;
                        }
                    }
                    @Override
                    public void onFinish() {
                        // Unlike the first timer's onFinish, this one plays no alert, speaks no
                        // title and leaves the progress bar as it is before moving on.
                        if (isPaused || isExerciseChanged) return;
                        // Navigate to the next timer fragment when done with the current one!
                        replaceFragment(new AlternateExerciseTimerFragment());

                    }
                }.start();
            }
        });

        // The first timer, started as soon as the view is built, with a tick interval argument of
        // 100.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if  (isPaused || isExerciseChanged) {
                    cancel();
                } else {
                    // Integer division truncates, e.g. 2900 ms left shows 2, so 0 shows during the
                    // last second.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Remaining share in percent, e.g. totalTime 30 and 15000 ms left gives 15000
                    // / 300 = 50.
                    int dif = (int) (millisUntilFinished / (totalTime * 10));
                    progressBar.setProgress(dif);
                    remainingTime = millisUntilFinished;
                }
            }
            @Override
            public void onFinish() {
                // Skips sound, speech and navigation when the screen was paused or left, since
                // previous and next have already navigated.
                if (isPaused || isExerciseChanged) return;
                // pito gates the alert sound and voz the spoken title; both count as on when
                // unset.
                if (sharedPreferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(ExercisePauseFragment2.this.getContext());
                }
                if (sharedPreferences.getBoolean("voz", true)) {
                    tts.speak(title);
                }
                // Set progress bar % to 0 and go to the next time when done!
                progressBar.setProgress(0);
                replaceFragment(new AlternateExerciseTimerFragment());
            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        // This only sets isPaused. onStart does not clear it, so the countdown stays stopped until
        // continue is pressed.
        super.onPause();
        gifView.stopAnimation();
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on first show and on each return to the foreground, e.g. back from the detail
        // screen, so the GIF animates again while the countdown is still halted.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the GIF whenever the fragment is no longer visible, e.g. while DetailActCls covers
        // it.
        gifView.stopAnimation();
    }

    /**
     * Shared by the previous and next buttons and both timers' onFinish.
     */
    public void replaceFragment(Fragment fragmentToShow) {
        FragmentTransaction transaction = ExercisePauseFragment2.this.getParentFragmentManager().beginTransaction();
        // Replaces whatever fragment is in content_main; with no addToBackStack, Back does not
        // return to this countdown.
        transaction.replace(R.id.content_main, fragmentToShow);
        // commit schedules the transaction on the main thread instead of running it at once, so
        // the calling handler finishes first.
        transaction.commit();
    }
}
