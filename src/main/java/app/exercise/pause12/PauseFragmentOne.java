/*
 * Runs the rest countdown before the exercise held in CoolEnt02's fields ending in 2. It counts
 * down CoolEnt02.restSeconds on a label and a flipped progress bar while that exercise's GIF
 * plays. onCreateView reads the static data, wires the buttons and starts a CountdownTimer. Every
 * button and tick shares the paused and skipped flags: a tick that sees either one set cancels its
 * own timer, and remainingMillis keeps the last value shown, which continuar restarts from. A full
 * countdown or the right button replaces this fragment with ExerciseSecondTimerFragment, and left
 * goes back to CoolDownFragment.
 */
package app.exercise.pause12;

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

import app.exercise22.CoolDownFragment;
import app.exercise22.ExerciseSecondTimerFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est02.CoolEnt02;

public class PauseFragmentOne extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Rest length in whole seconds. It sets both the countdown length and the divisor used for the
     * progress value.
     */
    private int seconds;
    private SharedPreferences preferences;
    /**
     * Copied from CoolEnt02's static fields in onCreateView. previousTitle is only spoken by left,
     * and the other four describe the exercise coming up.
     */
    String previousTitle, title, description, gifUrl, videoUrl;
    private TtsSpeaker speaker = null;
    /**
     * Set by pausa, info, left, right and onPause. A running timer then cancels itself on its next
     * tick, and its onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set only by left and right, together with paused, so a timer still alive after navigation
     * cannot replace the fragment a second time.
     */
    private boolean skipped = false;
    /**
     * Milliseconds left at the last tick that ran unpaused. It stays 0 until such a tick runs, so
     * pressing continuar before then builds a timer of length 0.
     */
    private long remainingMillis = 0;
    /**
     * Holds the most recently started timer. Only continuar cancels it from outside; otherwise it
     * cancels itself through the flags.
     */
    private CountdownTimer countdown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // Index 1 is the exercise before this pause and index 2 the one that follows it.
        previousTitle = CoolEnt02.exerciseTitle1;
        title = CoolEnt02.exerciseTitle2;
        description = CoolEnt02.exerciseDesc2;
        gifUrl = CoolEnt02.exerciseGif2;
        videoUrl = CoolEnt02.exerciseVideo2;
        TextView mTitulo = root.findViewById(R.id.titulo);
        mTitulo.setText(title);
        gifView = root.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        ImageView ejercicio2 = root.findViewById(R.id.ejer2);
        // Tints the ejer2 step icon with color_rojo_dark. SRC_IN keeps the icon's shape and
        // replaces its colours, and the height of 100 is in pixels, as layout params are.
        ejercicio2.setImageResource(R.drawable.ic_ejercicios);
        ejercicio2.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejercicio2.getLayoutParams().height = 100;

        // These final copies are what the anonymous info listener captures, so it sends the values
        // read here.
        final String lTitulo = title;
        final String lDesc = description;
        final String lGif = gifUrl;
        final String lVideo = videoUrl;

        LinearLayout info= (root.findViewById(R.id.info));
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing before DetailActCls opens makes the countdown cancel on its next tick.
                // It resumes only through continuar, and the extras titulo, desc, gif and video
                // carry this exercise.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", lTitulo);
                intent.putExtra("desc", lDesc);
                intent.putExtra("gif", lGif);
                intent.putExtra("video", lVideo);
                startActivity(intent);

            }
        });

        TextView textPausa = root.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);
        // Holds the "voz" switch that gates speaker.speak and the "pito" switch that gates the
        // alert. Both are read with a default of true, so an unset key counts as on.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException when restSeconds is not a plain integer
        // string, and view creation fails with it.
        seconds = Integer.parseInt(CoolEnt02.restSeconds);
        progressBar = root.findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees draws it flipped, so it empties from the opposite end as
        // progress falls.
        progressBar.setRotation(180);
        timerText = root.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // Total countdown length in milliseconds; for example, 30 seconds gives 30000.
        long tiempo = seconds * 1000;

        ImageView pausa = root.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause only raises the flag. The timer stops at its next tick, with
                // remainingMillis holding the value last shown.
                gifView.stopAnimation();
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
            }
        });

        ImageView left = root.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the switch, so any running timer cancels and its
                // onFinish returns without navigating again. The previous title is spoken, then
                // CoolDownFragment replaces this one.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = previousTitle;
                    speaker.speak(text);
                }
                showFragment(new CoolDownFragment());
            }
        });

        ImageView right = root.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the rest by speaking the upcoming title and going straight to
                // ExerciseSecondTimerFragment, the same target the countdown ends on.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    speaker.speak(text);
                }
                showFragment(new ExerciseSecondTimerFragment());
            }
        });

        ImageView continuar = root.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both flags, because the new timer's ticks would otherwise cancel it at
                // once. The old timer is cancelled so that only one timer writes to the views.
                if(preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);                }
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Restart the countdown from the time left when it was stopped
                long remaining = remainingMillis;
                if (countdown != null) {
                    countdown.cancel();
                }
                // Unlike the first timer, this one's onFinish only switches fragments: no alert,
                // no spoken title and no progress reset.
                countdown = new CountdownTimer(remaining, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(!paused && !skipped) {
                            // Integer division truncates, so 2999 ms left shows "2".
                            timerText.setText("" + millisUntilFinished / 1000);
                            // Progress as a percentage of the rest, since millis / (seconds*10)
                            // equals millis*100 / (seconds*1000). With 30 seconds and 15000 ms
                            // left, 15000 / 300 = 50.
                            progressBar.setProgress((int) (millisUntilFinished / (seconds * 10)));
                            remainingMillis = millisUntilFinished;
                        } else {
                            // A pause or skip takes effect through this self-cancel, and
                            // remainingMillis is not updated on this path.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        showFragment(new ExerciseSecondTimerFragment());
                    }
                };
                countdown.start();
            }
        });

        // The running timer is kept in countdown so continuar can cancel it; otherwise the paused
        // and skipped flags checked on each tick stop it.
        countdown = new CountdownTimer(tiempo, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if(!paused && !skipped) {
                    timerText.setText("" + millisUntilFinished / 1000);
                    // For example, with 20 seconds and 5000 ms left, 5000 / 200 = 25, a quarter of
                    // the bar.
                    progressBar.setProgress((int) (millisUntilFinished / (seconds * 10)));
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Finishing after a pause or skip does nothing, so navigation is left to left,
                // right or continuar.
                if (paused || skipped) return;
                // The alert plays first, then the upcoming title is spoken, both before the
                // fragment switch.
                if(preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if(preferences.getBoolean("voz", true)) {
                    String text = title;
                    speaker.speak(text);
                }
                // Sets the bar to 0 before this fragment is replaced.
                progressBar.setProgress(0);
                showFragment(new ExerciseSecondTimerFragment());
            }
        };
        countdown.start();
        return root;
    }

    /**
     * Only sets paused. onStart doesn't clear it, so on return the countdown stays stopped until
     * continuar.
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
        // Restarts only the GIF; the countdown stays cancelled whenever paused was set.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever fills R.id.content_main in the parent fragment manager with newFragment.
     * commit schedules the transaction rather than running it at once, and nothing is added to the
     * back stack.
     */
    public void showFragment(Fragment newFragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, newFragment);
        ft.commit();
    }
}
