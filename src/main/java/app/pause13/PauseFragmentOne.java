/*
 * Runs a timed rest screen before the exercise whose title, description, GIF and video it reads
 * from static fields of PainEnt03. It counts down PainEnt03.restSecs seconds in 100 ms ticks and
 * then replaces itself in R.id.content_main with ExerciseTimerFragmentA. onCreateView does all the
 * wiring: it fills the views, reads the preferences, starts a TTS speaker and starts the first
 * timer. The click handlers, the lifecycle callbacks and the running timers share state only
 * through the paused and skipped flags, which each timer checks on every tick and at finish.
 * Continue starts a fresh timer from remainingMillis.
 */
package app.pause13;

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

import app.exercise33.ExerciseFragment3;
import app.exercise33.ExerciseTimerFragmentA;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent03.PainEnt03;

public class PauseFragmentOne extends Fragment {
    private SharedPreferences preferences;
    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker speaker = null;
    private int durationSeconds;
    /**
     * Set by the pause button, the info screen, both arrows and onPause, and cleared only by
     * continue. While it is true, a running timer cancels itself on its next tick and its finish
     * does nothing.
     */
    private boolean paused = false;
    /**
     * Set when an arrow leaves the screen, so a timer that finishes afterwards cannot navigate a
     * second time. Only continue clears it.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that ran unpaused, used as the length of the timer
     * that continue creates. It stays 0 until such a tick has run.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;
    String previousTitle, title, description, gifUrl, videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // previousTitle is spoken by the left arrow, and title by the right arrow and at the end
        // of the rest. The other three values only go to the detail screen.
        previousTitle = PainEnt03.titleEx03;
        title = PainEnt03.titleEx04;
        description = PainEnt03.descEx04;
        gifUrl = PainEnt03.gifEx04;
        videoUrl = PainEnt03.videoEx04;

        // View refs
        TextView titulo = v.findViewById(R.id.titulo);
        gifView = v.findViewById(R.id.gifImageView);
        ImageView ejercicio = v.findViewById(R.id.ejer4);
        ImageView pauseBtn = v.findViewById(R.id.pausa);
        ImageView left = v.findViewById(R.id.left);
        ImageView right = v.findViewById(R.id.right);
        ImageView continuar = v.findViewById(R.id.continuar);
        LinearLayout info = v.findViewById(R.id.info);
        TextView textPausa = v.findViewById(R.id.textPausa);

        // Set title and load GIF/image
        titulo.setText(title);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Exercise image setup
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        ejercicio.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // LayoutParams height is in pixels, so the icon's size on screen changes with display
        // density.
        ejercicio.getLayoutParams().height = 100;

        // Final references for lambdas
        final String t = title;
        final String d = description;
        final String g = gifUrl;
        final String v_url = videoUrl;

        // Info screen
        info.setOnClickListener(viewClick -> {
            gifView.stopAnimation();
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", t);
            intent.putExtra("desc", d);
            intent.putExtra("gif", g);
            intent.putExtra("video", v_url);
            startActivity(intent);
        });

        // Preparation
        textPausa.setText(R.string.preparate);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // PainEnt03.restSecs must hold a whole number of seconds. Anything else throws
        // NumberFormatException while the view is being built.
        durationSeconds = Integer.parseInt(PainEnt03.restSecs);
        progressBar = v.findViewById(R.id.progressBar);
        // Drawing the bar rotated by 180 degrees mirrors it, so the falling progress value empties
        // it from the opposite end.
        progressBar.setRotation(180f);
        timerText = v.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // For example, restSecs "30" gives a 30000 ms countdown.
        long durationMillis = durationSeconds * 1000;

        // Controls
        pauseBtn.setOnClickListener(click -> {
            gifView.stopAnimation();
            paused = true;
            if (preferences.getBoolean("voz", true)) {
                String pauseText = getResources().getString(R.string.sn_pause);
                speaker.speak(pauseText);
            }
        });

        // Goes back to ExerciseFragment3 and announces previousTitle. Both flags are set first so
        // the running timer stops and cannot navigate as well.
        left.setOnClickListener(click -> {
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) speaker.speak(previousTitle);
            navigateTo(new ExerciseFragment3());
        });

        // Skips the rest of the pause and goes straight to the exercise, announcing its title but
        // playing no alert sound.
        right.setOnClickListener(click -> {
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) speaker.speak(title);
            navigateTo(new ExerciseTimerFragmentA());
        });

        // Works whether or not a pause happened. The current timer is cancelled first so only one
        // timer runs, and the new one restarts from the value stored at the last unpaused tick.
        continuar.setOnClickListener(click -> {
            if (preferences.getBoolean("voz", true)) {
                String weiter = getResources().getString(R.string.sn_weiter);
                speaker.speak(weiter);
            }
            gifView.startAnimation();
            paused = false;
            skipped = false;


            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(remainingMillis, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // A pause only sets a flag, so the timer stops itself from inside.
                    // A pause therefore takes effect up to 100 ms later.
                    if (paused || skipped) {
                        cancel(); // sale del countdown en curso
                        return;
                    }
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Gives the percentage of rest time left, because remaining / (seconds × 10)
                    // equals remaining / total ms × 100. For example, a 30 s rest with 15000 ms
                    // left gives 15000 / 300 = 50.
                    int p = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(p);
                    remainingMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    // Unlike the first timer's finish, this one plays no alert, speaks no title
                    // and leaves the progress bar as it is before moving on.
                    if (paused || skipped) return;
                    navigateTo(new ExerciseTimerFragmentA());
                }
            }.start();
        });

        // Initial countdown
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel(); // sale del countdown en curso
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int p = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(p);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Covers a finish that arrives after a pause or skip flag was set following the
                // last tick.
                if (paused || skipped) return;
                // "pito" and "voz" both count as true when they were never stored.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // The last tick can still leave a small value on the bar. For example, 80 ms left
                // of a 5 s rest gives 80 / 50 = 1.
                progressBar.setProgress(0);
                navigateTo(new ExerciseTimerFragmentA());
            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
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
     * Replaces whatever fragment fills R.id.content_main in the parent manager, without adding a
     * back-stack entry. commit is asynchronous, so the swap happens after the current callback
     * returns.
     */
    public void navigateTo(Fragment destino) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, destino);
        ft.commit();
    }
}
