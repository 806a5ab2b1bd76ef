/*
 * Shows one stretching exercise with its animated GIF, counts down its duration, then moves to a
 * pause screen. onCreateView takes the texts and duration from static PainEnt04 fields, sets up
 * the info, continue, pause, left and right buttons, and starts the first CountdownTimer. All
 * listeners and timers share the paused and skipping flags. A countdown checks them on every tick
 * and cancels itself once either is set, keeping the time left in remainingMillis so continue can
 * start a new countdown from there. finishExercise is reached only when a countdown ends with
 * neither flag set.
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
import pause.PauseFragment;
import pause.PausePainThirdFragment;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.PainEnt04;

public class ExerciseFragmentThree extends Fragment {

     /**
      * title, description, gifUrl and videoUrl come from the PainEnt04 fields ending in 09;
      * instruction takes title10 and is spoken when moving forward.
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
     * paused is set by pause, info, left, right and onPause; skipping only by left and right;
     * continue resets both.
     */
    private boolean paused = false; // Pausenvariable für Abbruch
    private boolean skipping = false; // Weiterblättern der Screens
    private CountdownTimer countdownTimer;
    /**
     * Time left as of the last unpaused tick, used as the length of the next countdown that
     * continue starts. It is 0 until such a tick has run.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = PainEnt04.title09;
        description = PainEnt04.desc09;
        gifUrl = PainEnt04.gif09;
        videoUrl = PainEnt04.video09;

        instruction = PainEnt04.title10;

        TextView titulo = (TextView) view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        // The GIF's animation is controlled separately by onStart, onStop, onPause and the
        // buttons.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Final copies captured by the anonymous info listener for the Intent extras.
        final String m = title;
        final String n = description;
        final String o = gifUrl;
        final String p = videoUrl;

        ImageView ejer = view.findViewById(R.id.ejer9);
        ejer.setImageResource(R.drawable.ic_tool_8);
        // LayoutParams height is in raw pixels, so this 100 does not scale with screen density.
        ejer.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // With paused set, the running countdown cancels itself on its next tick, so the
                // time left survives until continue is pressed.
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

        // exerciseSecs must be a whole number: other text throws NumberFormatException, and 0
        // would make the progress divisor durationSeconds * 10 zero.
        durationSeconds = Integer.parseInt(PainEnt04.exerciseSecs);

        ImageView cont = view.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                // Cleared before the new countdown starts, otherwise its first tick would see a
                // flag and cancel it immediately.
                paused = false;
                skipping = false;

                // Starts over from remainingMillis. The older one, kept in countdownTimer, is
                // cancelled first.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Uses the full durationSeconds, not the remaining time, so the bar
                            // continues from where it stopped: 30 s and 9000 ms left give 9000 /
                            // 300 = 30.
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

                // Voice output is on unless the "voz" preference is stored as false.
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

                // The countdown keeps running until its next tick sees this flag and cancels
                // itself.
                paused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Both flags stop the running countdown and keep its onFinish from calling
                // finishExercise after the fragment has been replaced.
                skipping = true;

                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    // Speaks this exercise's own title, while right and finishExercise speak the
                    // next one.
                    speaker.speak(pause + title);
                }

                // Going back leads to PausePainThirdFragment; right and finishExercise lead to
                // PauseFragment.
                showFragment(new PausePainThirdFragment());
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

                showFragment(new PauseFragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the falling progress value empties the bar from the opposite
        // side.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // speaker exists before the view is returned, so no listener can reach speak while it is
        // still null.
        speaker = new TtsSpeaker();
        speaker.init(getContext()); // Verbalisierung

        // Started only after progressBar and timerText are assigned, because onTick writes to
        // both.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Percent of time left: 30 s and 15400 ms left give 15400 / 300 = 51, and the
                    // text shows 15400 / 1000 = 15.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    // This self-cancel is the only thing that stops this first countdown once a
                    // flag is set.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Skips the end-of-exercise step if the user paused or already moved on with left
                // or right.
                if (paused || skipping) return;
                finishExercise();
            }
        }.start();

        return view;
    }

    /**
     * Empties the bar, plays the alert sound if "pito" is on (default on), announces the pause
     * plus the next title if "voz" is on, and shows PauseFragment.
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

        showFragment(new PauseFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Halts the countdown while in the background; onStart restarts only the GIF, so time
        // resumes only through continue.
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
     * Puts the given fragment into R.id.content_main in place of this one; the commit is
     * asynchronous and no back-stack entry is made.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
