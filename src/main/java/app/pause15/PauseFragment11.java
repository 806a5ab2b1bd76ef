/*
 * Runs the rest countdown for one step of the CoolEnt07 cool-down. It shows CoolEnt07.title11 with
 * its gif, counts down restSecs seconds and then replaces itself with ExerciseFragmentC in
 * content_main. onCreateView reads the data, wires the buttons and starts the first
 * CountdownTimer. From then on, the paused and stopped flags carry control: the buttons and
 * onPause set them, and every tick checks them and cancels its timer once either is set. continuar
 * alone clears them and starts a fresh timer from remainingMillis. Back returns to
 * ExerciseFragmentB; next goes to ExerciseFragmentC.
 */
package app.pause15;

import app.cooldown.ExerciseFragmentB;
import app.cooldown.ExerciseFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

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

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.CoolEnt07;

public class PauseFragment11 extends Fragment {
    /**
     * Taken from CoolEnt07 in onCreateView. previousTitle is used only when back speaks it; title
     * is shown, and spoken on next and at the end of the countdown.
     */
    String previousTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speechHelper = null;
    private SharedPreferences preferences;
    /**
     * Parsed from CoolEnt07.restSecs; it sets the starting length and divides the tick value for
     * the bar.
     */
    private int seconds;
    /**
     * Pause, info, back, next and onPause set paused; only back and next also set stopped. A tick
     * that sees either flag cancels its own timer, and continuar alone clears both.
     */
    private boolean paused = false;
    private boolean stopped = false;
    /**
     * Held so continuar can cancel the current timer before starting a new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Time left at the last unpaused tick, the starting point for continuar. It is 0 until the
     * first such tick.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Read from static CoolEnt07 fields once per view, so the title text does not follow later
        // changes there.
        previousTitle = CoolEnt07.title10;
        title = CoolEnt07.title11;
        description = CoolEnt07.desc11;
        gifUrl = CoolEnt07.gifUrl11;
        videoUrl = CoolEnt07.video11;

        TextView titulo = (TextView) view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        // Loaded once; later code only starts or stops the animation.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Marks the ejer11 icon in the shared layout: color_rojo_dark fills its shape through
        // SRC_IN, and its height becomes 100 pixels.
        ImageView iconoEjer = (ImageView) view.findViewById(R.id.ejer11);
        iconoEjer.setImageResource(R.drawable.ic_ejercicios);
        iconoEjer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        final int px = 100;
        iconoEjer.getLayoutParams().height = px;

        // Final copies of the fields as they stand here, for use by the info listener.
        final String titleEj = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        LinearLayout mostrarInfo = (LinearLayout) view.findViewById(R.id.info);
        // Pauses and opens DetailActCls with the keys titulo, desc, gif and video. Returning does
        // not resume counting, because paused stays set until continuar.
        mostrarInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleEj);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        TextView textPausa = (TextView) view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        //El temporizador...
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // restSecs must parse as a whole number or parseInt throws. It must also be non-zero,
        // because the bar step divides by seconds * 10.
        seconds = Integer.parseInt(CoolEnt07.restSecs);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotation of 180 degrees makes the bar shrink toward the other end.
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);

        //Configuramos el texto a voz...
        speechHelper = new TtsSpeaker();
        // Shared by all handlers; every speak call below is first checked against the voz
        // preference, which defaults to true.
        speechHelper.init(getContext());

        // total countdown in milliseconds
        final long startTime = seconds * 1000;

        ImageView pausa = (ImageView) view.findViewById(R.id.pausa);
        // Only sets paused; the timer stops at its next tick and remainingMillis keeps the last
        // shown value.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(pause);
                }
            }
        });

        ImageView back = (ImageView) view.findViewById(R.id.left);
        // Setting both flags before swapping means a late tick or finish does nothing. It speaks
        // previousTitle and goes back to ExerciseFragmentB.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;

                if (preferences.getBoolean("voz", true)) {
                    speechHelper.speak(previousTitle);
                }

                replaceFragment(new ExerciseFragmentB());
            }
        });

        ImageView next = (ImageView) view.findViewById(R.id.right);
        // Leaves the pause at once with the same flags as back, speaks title and opens
        // ExerciseFragmentC, the same target as a full countdown.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                stopped = true;

                // read the next exercise...
                if (preferences.getBoolean("voz", true)) {
                    speechHelper.speak(title);
                }

                replaceFragment(new ExerciseFragmentC());
            }
        });

        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        // Resumes with a new timer of remainingMillis. Example: stopped at 8,700 ms, the new timer
        // starts at 8,700 and shows 8.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(weiter);
                }

                gifView.startAnimation();
                paused = false;
                stopped = false;

                // The old timer is cancelled so only one timer can reach its finish.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !stopped) {
                            // Whole seconds, rounded down, so 8,700 ms reads 8 and under 1,000 ms
                            // reads 0.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // remaining time as a percentage of the total
                            progressBar.setProgress((int) (millisUntilFinished / (seconds * 10)));
                            remainingMillis = millisUntilFinished;
                        } else {
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This finish skips the alert, speech and bar reset that the first timer's
                        // finish performs, and only goes to ExerciseFragmentC.
                        if (paused || stopped) return;
                        replaceFragment(new ExerciseFragmentC());
                    }
                }.start();
            }
        });

        // start the clock
        countdownTimer = new CountdownTimer(startTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !stopped) {
                    // For the bar, with seconds = 20: 20,000 ms left gives 20000 / 200 = 100, and
                    // 5,000 ms gives 25; the integer division drops any remainder.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // remaining time as a percentage of the total
                    progressBar.setProgress((int) (millisUntilFinished / (seconds * 10)));
                    remainingMillis = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // The early return stops navigation after a pause, or after back or next has
                // already swapped fragments.
                if (paused || stopped) return;
                // The alert plays when pito is on (default true) and title is spoken when voz is
                // on, then the bar is emptied before the swap.
                if (preferences.getBoolean("pito", true))
                    AlertSound.playAlert(getContext());

                if (preferences.getBoolean("voz", true))
                    speechHelper.speak(title);

                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragmentC());
            }
        }.start();

        return view;
    }

    /**
     * Setting paused makes the countdown cancel itself at its next tick. onStart does not clear this
     * flag, so counting resumes only through continuar.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the gif restarts; the countdown stays paused if onPause ran.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Puts the given fragment in content_main through the parent fragment manager. commit
     * schedules it rather than running it at once, and there is no back stack entry.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }

}
