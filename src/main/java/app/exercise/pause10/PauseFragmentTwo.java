/*
 * Runs the rest pause before an exercise. The exercise's title, GIF and icon come from M04Act
 * static fields, and the rest length comes from M04Act.defaultRestSecs. A CountdownTimer ticks
 * every 100 ms to update the label, the progress bar and remainingMillis, and it stops itself once
 * the shared paused or skipped flag is set. Continue does anything only while paused: it clears
 * the flags, cancels the stored timer and starts a new one from remainingMillis. When a countdown
 * finishes uncancelled, or the user presses left or right, showFragment swaps in a timer fragment.
 */
package app.exercise.pause10;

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

import app.exercise.timer3.ExerciseTimerFragmentD;
import app.exercise.timer3.ExerciseTimerFragmentE;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent04.M04Act;

public class PauseFragmentTwo extends Fragment
{
    /**
     * These fields describe the exercise after this pause. prevTitle is the previous exercise's
     * title, spoken by the left button.
     */
    String title;
    String prevTitle;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Rest length in whole seconds. The tick divides by seconds * 10, so it must be above zero.
     */
    private int seconds;
    private TextView timerText;
    private GifImageView gifView;
    private ProgressBar progressBar;
    /**
     * Initialised in onCreateView. Every prompt it speaks is gated by the "voz" preference, which
     * defaults to on.
     */
    private TtsSpeaker voice = null;
    private SharedPreferences prefs;
    /**
     * The running CountdownTimer checks both flags on every tick. Setting either one makes the
     * timer cancel itself at its next tick, within 100 ms. Only continue
     * cancels the kept timer from outside.
     */
    private boolean paused = false;
    private boolean skipped = false;
    /**
     * Holds the initial timer, then whatever start() returns after each continue, so the next
     * continue can cancel it.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last accepted tick, which continue resumes from. It stays 0 before
     * any tick.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The fields ending in 13 fill this pause. The field ending in 12 supplies the title
        // announced when going back.
        prevTitle = M04Act.exerciseTitle12;
        title = M04Act.exerciseTitle13;
        description = M04Act.exerciseDesc13;
        gifUrl = M04Act.exerciseGif13;
        videoUrl = M04Act.exerciseVideo13;

        ((TextView) rootView.findViewById(R.id.titulo)).setText(title);
        gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        ImageView icono = (ImageView) rootView.findViewById(R.id.ejer13);
        icono.setImageResource(R.drawable.ic_ejercicios);
        icono.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // A fixed 100 px height set before the view is attached, so the first layout pass applies
        // it.
        icono.getLayoutParams().height = 100;

        // Final copies fix the exercise values at creation time for the info listener.
        final String tit = title;
        final String desc = description;
        final String gif = gifUrl;
        final String vid = videoUrl;

        ((LinearLayout) rootView.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the detail screen pauses the countdown, which also makes the continue
                // button usable.
                gifView.stopAnimation();
                paused = true;
                // DetailActCls receives the exercise under "titulo", "desc", "gif" and "video".
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", tit);
                i.putExtra("desc", desc);
                i.putExtra("gif", gif);
                i.putExtra("video", vid);
                startActivity(i);
            }
        });

        ((TextView) rootView.findViewById(R.id.textPausa)).setText(R.string.preparate);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if the stored rest value is not a plain
        // integer.
        seconds = Integer.parseInt(M04Act.defaultRestSecs);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // The bar is drawn turned 180 degrees, so it empties toward the opposite side as the
        // percentage falls.
        progressBar.setRotation(180);
        timerText = (TextView) rootView.findViewById(R.id.timer);
        voice = new TtsSpeaker(); voice.init(getContext());
        // Length of the first countdown in milliseconds. For example, 20 seconds gives 20000.
        final long milis = seconds * 1000;

        ((ImageView) rootView.findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Only raises the flag. The running timer cancels at its next tick, and
                // remainingMillis keeps the value for continue.
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }
            }
        });

        ((ImageView) rootView.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are raised before navigating, so the timer stops here and its
                // onFinish cannot override the new fragment.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = prevTitle;
                    voice.speak(text);
                }
                // Going back opens the timer before this pause, announced by prevTitle.
                showFragment(new ExerciseTimerFragmentD());
            }
        });

        ((ImageView) rootView.findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String text = title;
                    voice.speak(text);
                }
                // Going forward skips the remaining rest and opens the timer for this pause's
                // exercise.
                showFragment(new ExerciseTimerFragmentE());
            }
        });


        ((ImageView) rootView.findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A countdown is already running unless it was paused.
                if (!paused) {
                    // Because of this return, a click while a countdown is running has no effect:
                    // no prompt plays and no second timer starts.
                    return;
                }
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    voice.speak(text);
                }
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Cancels the stored timer before replacing it. The flags are already cleared at
                // this point, so without this call an older timer could keep ticking.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from remainingMillis. For example, pausing at 6700 ms left restarts with
                // 6700 ms and shows 6.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else
                        {
                            // Integer division shows whole seconds rounded down, so 1999 ms shows
                            // 1.
                            timerText.setText((String.valueOf(millisUntilFinished / 1000)));
                            // percentage of the pause still remaining
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            // For example, with seconds = 40 and 10000 ms left, the bar gets 10000
                            // / 400 = 25.
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        // A resumed countdown moves on directly, without the alert, spoken title
                        // or bar reset that the first countdown performs.
                        showFragment(new ExerciseTimerFragmentE());
                    }
                }.start();
            }
        });

        // Started while the view is built, so the pause counts down without any user action.
        countdownTimer = new CountdownTimer(milis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else
                {
                    timerText.setText((String.valueOf(millisUntilFinished / 1000)));
                    // percentage of the pause still remaining
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // The "pito" preference gates the alert sound and "voz" gates the spoken title.
                // Both default to on.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String text = title;
                    voice.speak(text);
                }
                // Empties the bar, since the last tick may have left a small percentage showing.
                progressBar.setProgress(0);

                showFragment(new ExerciseTimerFragmentE());
            }
        }.start();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen pauses the countdown. onStart restarts only the GIF, so time resumes
        // through continue.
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

    /**
     * Replaces the fragment in content_main through the parent fragment manager. The change is not
     * added to the back stack.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
