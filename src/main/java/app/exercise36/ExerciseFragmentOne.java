/*
 * Shows one stretching exercise with its animated GIF, runs a countdown for it, then moves on to a
 * pause screen. onCreateView reads the exercise texts and the duration from static fields of
 * PainEnt04, wires the info, continue, pause, left and right buttons, and starts the first
 * CountdownTimer. The flags paused and skipping are shared by all listeners and timers. The
 * buttons set them, and a running countdown cancels itself on its next tick once either is true,
 * leaving its last time in remainingMillis for a later resume. finishExercise runs only when a
 * countdown ends with both flags false.
 */
package app.exercise36;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import pause.PausePainFirstFragment;
import pause.PausePainSecondFragment;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.PainEnt04;

public class ExerciseFragmentOne extends Fragment {

     /**
      * title, description, gifUrl and videoUrl come from the PainEnt04 fields ending in 07;
      * instruction takes title08 and is the text spoken when moving forward.
      */
     String title;
     String description;
     String gifUrl;
     String videoUrl;
     String instruction;
    private GifImageView gifView;
    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speaker = null;
    private int durationSeconds;
    private SharedPreferences prefs;
    /**
     * paused is set by pause, info, left, right and onPause; skipping is set only by left and
     * right; continue clears both.
     */
    private boolean paused = false;
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that ran unpaused; continue restarts from this value.
     * It stays 0 until such a tick has run.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = PainEnt04.title07;
        description = PainEnt04.desc07;
        gifUrl = PainEnt04.gif07;
        videoUrl = PainEnt04.video07;

        instruction = PainEnt04.title08;

        TextView titulo = (TextView) view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        // Only loads the GIF; its animation is started and stopped separately by onStart, onStop,
        // onPause and the buttons.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Final copies so the anonymous info listener can pass the texts as Intent extras.
        final String m = title;
        final String n = description;
        final String o = gifUrl;
        final String p = videoUrl;

        ImageView ejer = view.findViewById(R.id.ejer7);
        ejer.setImageResource(R.drawable.ic_tool_8);
        // LayoutParams height is in raw pixels, so this 100 is not scaled for screen density.
        ejer.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // Setting paused makes the running countdown cancel itself on its next tick, so
                // the time left is kept until continue is pressed after returning from the detail
                // screen.
                paused = true;

                Intent i = new Intent(getContext(), DetailActCls.class);

                i.putExtra("titulo",m);
                i.putExtra("desc",n);
                i.putExtra("gif",o);
                i.putExtra("video",p);

                startActivity(i);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // exerciseSecs must hold a whole number: other text throws NumberFormatException here, and
        // 0 would make the divisor durationSeconds * 10 in onTick zero.
        durationSeconds = Integer.parseInt(PainEnt04.exerciseSecs);

        ImageView cont = view.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                // Both flags must be cleared before the new countdown starts, or its first tick
                // would cancel it at once.
                paused = false;
                skipping = false;

                // Starts a new countdown from remainingMillis; the earlier one, kept in a
                // field, is cancelled. Each also cancels itself on a tick that sees a flag.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Same scale as the first countdown, so the bar resumes where it
                            // stopped: with durationSeconds 30 and 12000 ms left, 12000 / 300 =
                            // 40.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipping) return;
                        finishExercise();
                    }
                }.start();

                // Voice prompts default to on when the "voz" preference was never stored.
                if (prefs.getBoolean("voz", true)) {
                    String ejerc = getResources().getString(R.string.sn_weiter);
                    speaker.speak(ejerc); // Verbalisierung Weiter
                }
            }
        });

        ImageView pau = view.findViewById(R.id.pausa);
        pau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();

                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(pause); // Verbalisierung Pause
                }

                // The countdown is not cancelled here; it cancels itself on its next tick, and
                // remainingMillis keeps the last unpaused value.
                paused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Both flags are set so the running countdown stops and its onFinish cannot call
                // finishExercise after this fragment is replaced.
                skipping = true;

                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    // Speaks the current exercise title, whereas right and finishExercise speak
                    // the next one.
                    speaker.speak(pause + title);
                }

                // Going back leads to PausePainFirstFragment; right and finishExercise lead to
                // PausePainSecondFragment.
                showFragment(new PausePainFirstFragment());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipping = true;

                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speaker.speak(pause + instruction);
                }

                showFragment(new PausePainSecondFragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar, whose value falls as time runs out, drains from the
        // opposite side.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // speaker is created before the view is returned, so it exists by the time any listener
        // can call speak.
        speaker = new TtsSpeaker();
        speaker.init(getContext()); // Verbalisierung

        // Started only after progressBar and timerText are assigned above, since onTick writes to
        // both.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Percent of time left: with durationSeconds 30 and 29950 ms left, 29950 / 300
                    // = 99, and the text shows 29950 / 1000 = 29.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    // Cancelling from inside the tick is what stops this countdown after pause,
                    // info, left, right or onPause.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Guards against a countdown that reaches its end while paused or after left or
                // right has moved on.
                if (paused || skipping) return;
                finishExercise();
            }
        }.start();

        return view;
    }

    /**
     * Empties the bar, plays the alert sound if "pito" is on (default on), speaks the pause text
     * plus the next title if "voz" is on, then replaces this fragment with the pause screen.
     */
    private void finishExercise() {
        progressBar.setProgress(0);

        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext()); // Warnton
        }

        if (prefs.getBoolean("voz", true)) {
            String pause = getResources().getString(R.string.pausa);
            speaker.speak(pause + instruction); // Verbalisierung Pause
        }

        showFragment(new PausePainSecondFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Stops the countdown while the fragment is in the background; onStart restarts only the
        // GIF, so the timer waits for continue.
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
     * Replaces whatever sits in R.id.content_main with the given fragment; commit runs
     * asynchronously and nothing is added to the back stack.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
