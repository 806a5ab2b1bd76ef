/*
 * Runs one timed exercise step. It shows the exercise title and animated image, counts down a work
 * period given in seconds by shared exercise data, and then hands the screen to a pause fragment.
 * onCreateView wires up the views and the info, continue, pause, previous and next controls, and
 * starts the first countdown. Every control and every countdown tick share the paused, skipping
 * and remainingMillis fields. Pausing only raises a flag that makes the running timer cancel
 * itself on its next tick, and continue starts a fresh timer from the last recorded remaining
 * time.
 */
package app.exercise28;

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

import app.exercise26.ExercisePauseFragment2;
import app.exercise26.ExercisePauseFragment3;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.PainEnt01;

public class AlternateExerciseTimerFragment extends Fragment {

    /**
     * Current exercise data, copied from PainEnt01 in onCreateView and passed unchanged to the
     * detail screen.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    // Título del siguiente ejercicio, leído por TTS
    String spokenTitle;

    private TextView timerView;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker voice = null;
    /**
     * Work period in whole seconds. It also scales the progress bar: dividing the remaining
     * milliseconds by durationSeconds * 10 gives the percent left.
     */
    private int durationSeconds;
    private SharedPreferences preferences;

    /**
     * Pause, info, onPause and both skip buttons set paused, and only the skip buttons set
     * skipping. Either flag makes onTick cancel its timer and makes onFinish do nothing. Only
     * continue clears them.
     */
    private boolean paused = false, skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran while not paused. Continue restarts from this
     * value. It starts at 0 and is first filled by the initial timer's ticks.
     */
    private long remainingMillis = 0;

    /**
     * Reached only from a timer's onFinish when neither flag is set. It empties the bar,
     * optionally beeps and announces the next exercise, then shows the pause fragment that the
     * next button also opens.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        boolean sound = preferences.getBoolean("pito", true);
        if (sound) {
            AlertSound.playAlert(getContext());
        }

        boolean voz = preferences.getBoolean("voz", true);
        if (voz) {
            // The pause text is followed directly by the next exercise's title, with nothing
            // inserted between them.
            String str = getResources().getString(R.string.pausa);
            String dsc = spokenTitle;
            str += dsc;
            voice.speak(str);
        }

        replaceFragment(new ExercisePauseFragment3());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Copies the static data when the view is created, so a later change in PainEnt01 shows
        // only after the view is recreated.
        title = PainEnt01.exerciseTitle2;
        description = PainEnt01.exerciseDesc2;
        gifUrl = PainEnt01.exerciseGifUrl2;
        videoUrl = PainEnt01.exerciseVideoUrl2;
        spokenTitle = PainEnt01.exerciseTitle3;

        TextView tv = view.findViewById(R.id.titulo);
        tv.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Final copies let the anonymous listener capture the values as they stand at this point.
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;

        ImageView image = view.findViewById(R.id.ejer2);
        image.setImageResource(R.drawable.ic_tool_8);
        // Ajustar altura
        image.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        // Opening the detail screen stops the animation and raises paused, so the countdown halts
        // on its next tick and stays halted after returning until continue is pressed.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;

                // Se abre la actividad de detalle
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // Keys under which the current exercise data is handed to the detail activity.
                intent.putExtra("titulo", titleExtra);
                intent.putExtra("desc", descExtra);
                intent.putExtra("gif", gifExtra);
                intent.putExtra("video", videoExtra);

                startActivity(intent);
            }
        });


        // Supplies the pito and voz switches read by every handler, each treated as true when
        // never set.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException if workSeconds is not a plain integer, and this
        // happens before any timer exists.
        durationSeconds = Integer.parseInt(PainEnt01.workSeconds);

        // Boton de continuar, si el temporizador esta en pausa
        ImageView btn = (ImageView) view.findViewById(R.id.continuar);
        // Resumes by clearing both flags, cancelling the existing timer so it cannot keep ticking
        // beside the new one, and counting remainingMillis again in 100 ms steps. For example, a
        // pause with 12400 ms recorded resumes with 12400 ms to go.
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipping = false;

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            // Whole seconds, truncated: 29950 ms displays 29.
                            timerView.setText("" + millisUntilFinished / 1000);
                            // Percent left. With durationSeconds 30, 15000 ms gives 15000 / 300 =
                            // 50, and a full 30000 ms gives 100.
                            int remaining = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(remaining);

                            // Stored only on running ticks, so after a pause the value can be up
                            // to one 100 ms interval older than the moment pause was pressed.
                            remainingMillis = millisUntilFinished;
                        } else {
                            // Cancelling inside the tick is what actually stops the count after a
                            // pause or skip.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A finish arriving after a pause or skip must not advance the flow, since
                        // a skip has already replaced this fragment.
                        if (paused || skipping) return;
                        // Ejercicio completado
                        onTimerFinished();
                    }
                }.start();

                boolean voz = preferences.getBoolean("voz", true);
                if (voz) {
                    String str = getResources().getString(R.string.sn_weiter);
                    voice.speak(str);
                }
            }
        });

        // Boton de pausa
        btn = (ImageView) view.findViewById(R.id.pausa);
        // Only sets the flag. The timer stops itself on its next tick, and remainingMillis keeps
        // the last running value.
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                boolean voz = preferences.getBoolean("voz", true);

                if (voz) {
                    String str = getResources().getString(R.string.sn_pause);

                    voice.speak(str);
                }

                paused = true;
            }
        });

        // Boton para ir al ejercicio anterior
        btn = view.findViewById(R.id.left);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both flags go up before the replacement, so the old timer cancels on its next
                // tick and any late onFinish is ignored.
                paused = true;
                skipping = true;
                boolean voz = preferences.getBoolean("voz", true);

                if (voz) {
                    String pausaStr = getResources().getString(R.string.pausa);
                    // Speaks this exercise's own title, while the next button and completion speak
                    // spokenTitle.
                    pausaStr += title;
                    voice.speak(pausaStr);
                }

                replaceFragment(new ExercisePauseFragment2());

            }
        });

        // Boton para ir al siguiente ejercicio
        btn = view.findViewById(R.id.right);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                boolean voz = preferences.getBoolean("voz", true);
                if (voz) {
                    String pausaStr = getResources().getString(R.string.pausa);
                    pausaStr += spokenTitle;
                    voice.speak(pausaStr);
                }

                    // Same destination as onTimerFinished: the pause before the next exercise.
                    replaceFragment(new ExercisePauseFragment3());

            }
        });

        // Barra de progreso
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Turned half a circle, so the bar is drawn mirrored.
        progressBar.setRotation(180);

        // Texto que muestra el tiempo faltante
        timerView = view.findViewById(R.id.timer);

        // Text To Speech
        voice = new TtsSpeaker();
        // Set up before the first timer starts, because onTimerFinished and the button handlers
        // all call voice.
        voice.init(getContext());

        // Full period in milliseconds: 30 seconds gives 30000 ms, ticked every 100 ms.
        long millisInFuture = durationSeconds * 1000;
        long countDownInterval = 100;

        // The first countdown starts while the view is still being created. Its ticks use
        // timerView and progressBar, so those must be assigned above this point.
        countdownTimer = new CountdownTimer(millisInFuture, countDownInterval) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    timerView.setText("" + millisUntilFinished / 1000);
                    int remaining = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(remaining);

                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                // Ejercicio completado
                onTimerFinished();
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the foreground stops the animation as well as the count.
        gifView.stopAnimation();
        // paused is not cleared by onStart, so counting resumes only through continue.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Restarts only the animation; the timer state stays as onPause left it.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();

        gifView.stopAnimation();
    }


    /**
     * Puts the given fragment in place of this one inside content_main of the parent manager.
     * commit schedules the change rather than applying it at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment); // give your fragment container id in first parameter
        transaction.commit();
    }
}
