/*
 * Runs the rest before the sixth exercise from PainEnt05's fifth and sixth entries and its
 * restSeconds, read once in onCreateView. That method wires the views and buttons and starts a
 * countdown. Each tick shows whole seconds left, sets a percentage on the progress bar and saves
 * the exact milliseconds in remainingMillis. The pause, info, left and right buttons and onPause
 * change only the paused and leaving flags, which the timer callbacks poll. continuar resets the
 * flags, cancels the stored countdown and builds a new one from remainingMillis. showFragment
 * performs every screen change by replacing the content of R.id.content_main.
 */
package exercise.pause2;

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

import app.exercise4.ExerciseTimerFragment5;
import app.exercise4.ExerciseTimerFragment6;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent05.PainEnt05;

/**
 * Rest screen shown before the sixth exercise of the PainEnt05 routine. It counts down restSeconds
 * and then moves on to ExerciseTimerFragment6. The countdowns stop early through the paused
 * and leaving flags, or when continue cancels them.
 */
public class PauseExercise6Fragment extends Fragment {
    /**
     * Copied from PainEnt05 in onCreateView; title is spoken when moving forward, previousTitle
     * when going back.
     */
    String title, description, gifUrl, videoUrl, previousTitle;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Whole-second rest length parsed from PainEnt05.restSeconds; each tick divides by seconds *
     * 10 to get a percentage.
     */
    private int seconds;
    /**
     * paused is raised by pause, info, left, right and onPause, leaving by left and right only;
     * both drop back to false only in continuar.
     */
    private boolean paused = false, leaving = false;
    /**
     * Starts as the first countdown; continuar cancels whatever it holds and stores the new one.
     */
    private CountdownTimer countdownTimer;
    private TtsSpeaker speaker = null;
    /**
     * Updated on every active tick; 0 until the first tick, and the start value for continuar's
     * countdown.
     */
    private long remainingMillis = 0;
    private SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Read once; the screen keeps these values even if the static fields change afterwards.
        previousTitle = PainEnt05.exerciseTitle5;
        title = PainEnt05.exerciseTitle6;
        description = PainEnt05.exerciseDesc6;
        gifUrl = PainEnt05.exerciseGif6;
        videoUrl = PainEnt05.exerciseVideo6;

        final TextView tituloTxt = (TextView) view.findViewById(R.id.titulo);
        tituloTxt.setText(title);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejercicio = (ImageView) view.findViewById(R.id.ejer6);
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN paints the icon's shape in color_rojo_dark; the pixel height takes effect at the
        // view's first layout.
        ejercicio.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ejercicio.getLayoutParams().height = 100;

        // Final snapshots of the fields, so the info click sends the values from view creation.
        final String title2 = title;
        final String desc2 = description;
        final String gifUrl2 = gifUrl;
        final String videoUrl2 = videoUrl;
        LinearLayout mostrarInf = (LinearLayout) view.findViewById(R.id.info);
        mostrarInf.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                gifView.stopAnimation();
                // Raising paused stops the countdown on its next tick, so time does not run down
                // while the detail activity is open; continuar is needed to resume.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // The detail activity gets the data under these literal keys.
                intent.putExtra("titulo", title2);
                intent.putExtra("desc", desc2);
                intent.putExtra("gif", gifUrl2);
                intent.putExtra("video", videoUrl2);
                startActivity(intent);
            }
        });

        final TextView textPausa = (TextView) view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException if restSeconds is null or not a whole
        // number.
        seconds = Integer.parseInt(PainEnt05.restSeconds);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // A half turn mirrors the bar, so it drains toward the opposite side.
        progressBar.setRotation(180);

        timerText = (TextView) view.findViewById(R.id.timer);

        // Set up before any callback that speaks can run.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // For example restSeconds "45" gives 45000 ms.
        long millisInFuture = seconds * 1000;
        ImageView pausa = (ImageView) view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                gifView.stopAnimation();
                // The countdown sees the flag on its next tick and cancels; remainingMillis keeps
                // the last value for continuar.
                paused = true;
                // voz falls back to true when unset, so speech is on by default.
                if (prefs.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.sn_pause);
                    speaker.speak(pauseText);
                }
            }
        });

        ImageView izquierda = (ImageView) view.findViewById(R.id.left);
        izquierda.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Raising both flags first means the old countdown cancels on its next tick and
                // its onFinish returns, so it cannot switch screens afterwards.
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(previousTitle);
                }
                // Going back leads to ExerciseTimerFragment5.
                showFragment(new ExerciseTimerFragment5());
            }
        });

        ImageView derecha = (ImageView) view.findViewById(R.id.right);
        derecha.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // Skips the remaining rest and opens the sixth exercise timer.
                showFragment(new ExerciseTimerFragment6());
            }
        });

        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (prefs.getBoolean("voz", true)) {
                    String nextText = getResources().getString(R.string.sn_weiter);
                    speaker.speak(nextText);
                }

                gifView.startAnimation();
                // With the flags cleared, an old countdown that had not ticked since the pause
                // would resume too; the cancel below stops that.
                paused = false;
                leaving = false;
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from remainingMillis, so 30700 ms left at the pause gives 30700. Its
                // onFinish neither plays the alert nor speaks nor zeroes the bar.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || leaving) return;
                        showFragment(new ExerciseTimerFragment6());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The flags cancel it only here, so a stop request takes effect on the next
                        // tick, not at once.
                        if (paused || leaving) {
                            cancel();
                            return;
                        }

                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // With seconds 45, 45000 ms gives 45000 / 450 = 100 and 9000 ms gives 20;
                        // fractions are dropped, so 8999 ms gives 19.
                        int progress = (int) (millisUntilFinished / (seconds * 10)); // porcentaje restante
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                }.start();
            }
        });

        // The first countdown begins with the full rest length as soon as the view is created.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onFinish() {
                // The flags are checked again so a stopped rest neither sounds the alert nor
                // navigates.
                if (paused || leaving) return;
                // pito controls the alert sound, defaulting to true.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }

                progressBar.setProgress(0);
                showFragment(new ExerciseTimerFragment6());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || leaving) {
                    cancel();
                    return;
                }

                // Whole seconds by truncation: 4999 ms shows 4.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (seconds * 10)); // porcentaje restante
                progressBar.setProgress(progress);
                // Written only when no flag is set, so it holds the time from the last active
                // tick.
                remainingMillis = millisUntilFinished;
            }
        }.start();

        return view;
    }

    /**
     * Sets paused so a running countdown cancels on its next tick. onStart does not clear the flag, so
     * the rest stays stopped until continuar is pressed.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation(); // Detener GIF
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF animation; no countdown is resumed here.
        gifView.startAnimation(); // Reanudar GIF
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the GIF once the fragment is hidden; onStart restarts it.
        gifView.stopAnimation(); // Asegúrate que se detenga
    }


    /**
     * Replaces the content of R.id.content_main through the parent fragment manager, committing
     * without adding to the back stack.
     */
    public void showFragment (Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace (R.id.content_main, fragment);
        transaction.commit();
    }
}
