/*
 * Shows one stretching exercise with its animated GIF and times it with a countdown before
 * switching to a pause screen. onCreateView loads the exercise texts and the duration from static
 * PainEnt04 fields, attaches listeners to the info, continue, pause, left and right buttons, and
 * starts the first CountdownTimer. The flags paused and skipping are shared state. Buttons and
 * onPause set them, each countdown tests them on every tick, and remainingMillis carries the time
 * left from a stopped countdown to the one continue creates. finishExercise is called only from a
 * countdown that ends with both flags false.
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
import pause.PausePainSecondFragment;
import pause.PausePainThirdFragment;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent04.PainEnt04;

public class ExerciseFragmentTwo extends Fragment {

     /**
      * title, description, gifUrl and videoUrl come from the PainEnt04 fields ending in 08;
      * instruction takes title09 and is the text spoken when moving forward.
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
     * continue clears both.
     */
    private boolean paused = false; // Pausenvariable für Abbruch
    private boolean skipping = false; // Weiterblättern der Screens
    private CountdownTimer countdownTimer;
    /**
     * Time left at the last unpaused tick; continue uses it as the length of its new countdown. It
     * remains 0 until such a tick has run.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = PainEnt04.title08;
        description = PainEnt04.desc08;
        gifUrl = PainEnt04.gif08;
        videoUrl = PainEnt04.video08;

        instruction = PainEnt04.title09;

        TextView titulo = (TextView) view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        // Loading does not start playback control; onStart, onStop, onPause and the buttons start
        // and stop the animation.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Final copies the anonymous info listener puts into the Intent extras.
        final String m = title;
        final String n = description;
        final String o = gifUrl;
        final String p = videoUrl;

        ImageView ejer = view.findViewById(R.id.ejer8);
        ejer.setImageResource(R.drawable.ic_tool_8);
        // LayoutParams height is in raw pixels, so this 100 is not adjusted for screen density.
        ejer.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                // paused makes the running countdown stop on its next tick, keeping the time left
                // for continue after the detail screen closes.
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
        // would make durationSeconds * 10 in onTick a zero divisor.
        durationSeconds = Integer.parseInt(PainEnt04.exerciseSecs);

        ImageView cont = view.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                // Must be cleared before start, or the new countdown's first tick would cancel it.
                paused = false;
                skipping = false;

                // A fresh countdown from remainingMillis. The earlier one is cancelled first;
                // otherwise a countdown ends only by cancelling itself once a flag is set.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Divides by the full duration so the bar picks up where it stopped:
                            // 30 s and 21000 ms left give 21000 / 300 = 70.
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

                // Speech is on unless "voz" has been stored as false.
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

                // Nothing is cancelled here; the flag is read by the running countdown, and
                // remainingMillis keeps the last unpaused value.
                paused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Setting both flags stops the countdown and prevents its onFinish from calling
                // finishExercise once this fragment is gone.
                skipping = true;

                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    // Speaks the current exercise title, while right and finishExercise speak the
                    // next one.
                    speaker.speak(pause + title);
                }

                // Going back leads to PausePainSecondFragment; right and finishExercise lead to
                // PausePainThirdFragment.
                showFragment(new PausePainSecondFragment());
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

                showFragment(new PausePainThirdFragment());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar, whose value falls with the time left, drains from the
        // opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        // speaker is set before the view is returned, so it is in place before any listener can
        // run.
        speaker.init(getContext()); // Verbalisierung

        // Started after progressBar and timerText are assigned, since onTick updates both.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Percent of time left: 30 s and 29950 ms left give 29950 / 300 = 99, and the
                    // text shows 29950 / 1000 = 29.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    // Once a flag is set, this tick ends the countdown without touching the text,
                    // the bar or remainingMillis.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Nothing happens at the end if the user paused or already left with left or
                // right.
                if (paused || skipping) return;
                finishExercise();
            }
        }.start();

        return view;
    }

    /**
     * Empties the bar, plays the alert sound if "pito" is on (default on), announces the pause
     * plus the next title if "voz" is on, then shows PausePainThirdFragment.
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

        showFragment(new PausePainThirdFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Stops the countdown while the fragment is not in front; onStart restarts only the GIF,
        // so timing resumes only through continue.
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
     * Swaps the given fragment into R.id.content_main in place of this one; the commit is
     * asynchronous and adds no back-stack entry.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
