/*
 * Runs one timed exercise screen. onCreateView reads this exercise's text, GIF and video from
 * static fields of WaEnt02 and shows them, then starts a countdown of WaEnt02.exerciseSecs seconds
 * that updates a text timer and a flipped progress bar on each tick. The paused and skipped flags
 * are the shared state: the pause, info and skip buttons and onPause only set them, and the
 * running countdown cancels itself on its next tick when it sees either one. The continue button
 * clears both flags and starts a new countdown from remainingMillis. A countdown that finishes
 * unpaused calls onExerciseFinished, which moves to ExercisePauseFragment5; the skip buttons move
 * to ExercisePauseFragment4 or 5 directly.
 */
package app.exercise35;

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

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import app.exercise.pause20.ExercisePauseFragment4;
import app.exercise.pause20.ExercisePauseFragment5;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est02.WaEnt02;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class TimedExerciseFragment1 extends Fragment {
    /**
     * Read by every countdown's onTick and onFinish; only the continue button sets it back to
     * false.
     */
    private boolean paused = false;
    /**
     * Set only by the skip buttons, so a countdown still running while the fragment is being
     * replaced neither updates views nor calls onExerciseFinished.
     */
    private boolean skipped = false;
    /**
     * Continue cancels the countdown held here before storing its replacement, so the old one
     * cannot keep ticking and overwrite remainingMillis.
     */
    private CountdownTimer countdownTimer;
    /**
     * Holds the millis of the latest onTick and starts at 0, so pressing continue before any tick
     * creates a countdown of length 0.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;
    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker speaker = null;
    /**
     * Used twice: for the first countdown's length and as the 100% reference of the progress bar.
     */
    private int durationSeconds;
    String gifUrl;
    String videoUrl;
    private GifImageView gifView;
    String title;
    String description;
    String speechText;

    /**
     * Reached only from an onFinish that saw neither flag set. Both the "pito" and "voz"
     * preferences default to true when they were never stored.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String pausa = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa);
            String textToSpeak = pausa + speechText;
            speaker.speak(textToSpeak);
        }

        // Same destination as the right-hand skip button, so finishing and skipping forward end on
        // the same screen.
        ExercisePauseFragment5 continuar = new ExercisePauseFragment5();
        replaceFragment(continuar);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(stretch.exercise.flexibility.stretchingexercises.R.layout.fragment_clase_ejercicio, container, false);

        // Obtener los datos del ejercicio
        title = WaEnt02.title04;
        description = WaEnt02.desc04;
        gifUrl = WaEnt02.gifUrl04;
        videoUrl = WaEnt02.videoUrl04;
        // speechText comes from the WaEnt02 field numbered one above this screen's own (title05
        // against title04) and is the text announced when leaving forward.
        speechText = WaEnt02.title05;

        TextView tituloEj = vista.findViewById(R.id.titulo);
        tituloEj.setText(title);

        gifView = vista.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Final copies captured by the info listener, so the intent carries the values read above.
        final String title1 = title;
        final String description1 = description;
        final String gifUrl1 = gifUrl;
        final String videoUrl1 = videoUrl;


        ImageView eje = vista.findViewById(R.id.ejer4);
        eje.setImageResource(stretch.exercise.flexibility.stretchingexercises.R.drawable.ic_tool_8);
        // The height is in pixels, written straight into the layout params; it takes effect when
        // the inflated view is first laid out.
        eje.getLayoutParams().height = 100;

        LinearLayout btnInfo = vista.findViewById(R.id.info);
        btnInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifView.stopAnimation();
                // The countdown stops at its next tick; after returning from the detail screen the
                // user must press continue, because onStart does not clear this flag.
                paused = true;


                Intent intentDAC = new Intent(getContext(), DetailActCls.class);
                intentDAC.putExtra("titulo", title1);
                intentDAC.putExtra("desc", description1);
                intentDAC.putExtra("gif", gifUrl1);
                intentDAC.putExtra("video", videoUrl1);
                startActivity(intentDAC);
            }
        });

        // Assigned before any click or countdown callback can run, since all of them read it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if exerciseSecs is not a plain decimal
        // integer, aborting view creation.
        durationSeconds = Integer.parseInt(WaEnt02.exerciseSecs);

        ImageView conti = vista.findViewById(R.id.continuar);
        conti.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.startAnimation();
                // Both flags must be false before the new countdown starts, or its first onTick
                // would cancel it at once.
                paused = false;
                skipped = false;
                long timeRemaining = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timeRemaining, 100) {
                    @Override
                    public void onTick(long millis) {
                        // Cancelling from inside the tick is the only way pause, info, skip or onPause
                        // stop a countdown.
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        // Whole seconds, truncated: 2999 ms shows 2.
                        timerText.setText(String.valueOf(millis / 1000));
                        int maxTime = durationSeconds * 10;

                        // Remaining time as a percentage of the full duration
                        int progressValue = (int) (millis / maxTime);
                        progressBar.setProgress(progressValue);
                        remainingMillis = millis;
                    }

                    @Override
                    public void onFinish() {
                        // A countdown that reaches its end after a skip must not advance, or the
                        // screen would be replaced a second time.
                        if (paused || skipped) return;
                        onExerciseFinished();
                    }
                }.start();
                if (preferences.getBoolean("voz", true)) {
                    String w = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_weiter);
                    speaker.speak(w);
                }
            }
        });

        // Pausing only sets the flag; the timer text keeps showing the last value, and
        // remainingMillis stops changing after the next tick.
        ImageView pause = vista.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String p = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_pause);
                    speaker.speak(p);

                }
                paused = true;

            }
        });

        ImageView i = vista.findViewById(R.id.left);
        i.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Flags are set before the replacement so any tick or finish arriving before this
                // fragment goes away does nothing.
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa);
                    // Announces this exercise's own title, while the right-hand button announces
                    // speechText.
                    String textToSpeak = pausa + title;
                    speaker.speak(textToSpeak);
                }

                // Left leads to ExercisePauseFragment4, one below the ExercisePauseFragment5 that
                // the right-hand button and normal completion lead to.
                ExercisePauseFragment4 continuar = new ExercisePauseFragment4();
                replaceFragment(continuar);
            }
        });

        ImageView d = vista.findViewById(R.id.right);
        d.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.pausa);
                    String textToSpeak = pausa + speechText;
                    speaker.speak(textToSpeak);
                }

                ExercisePauseFragment5 continuar = new ExercisePauseFragment5();
                replaceFragment(continuar);
            }
        });

        progressBar = vista.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.progressBar);

        // Rotated 180 degrees so the bar empties from the opposite end as the remaining percentage
        // drops.
        progressBar.setRotation(180);

        timerText = vista.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The first countdown starts only after progressBar, timerText and speaker are assigned,
        // because its onTick and onFinish use them.
        long l = durationSeconds * 1000;
        // Ticks every 100 ms with the same body as the continue button's countdown, but starts
        // from the full duration.
        countdownTimer = new CountdownTimer(l, 100) {


            @Override
            public void onTick(long millis) {
                if (paused || skipped) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millis / 1000));
                int maxTime =  durationSeconds * 10;

                // Remaining time as a percentage of the full duration
                int progressValue = (int) (millis / maxTime) ;
                progressBar.setProgress(progressValue);
                remainingMillis = millis;
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onExerciseFinished();
            }
        }.start();


        return vista;

    }

    @Override
    public void onPause() {
        super.onPause();
        // The GIF stops whenever the screen leaves the foreground; onStart restarts it even though
        // the countdown stays paused.
        gifView.stopAnimation();
        // paused stays true; onStart does not clear it, so only continue restarts the countdown.
        paused = true;

    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    public void replaceFragment(Fragment fragment) {
        // Replaces whatever occupies content_main in the parent manager; commit schedules the swap
        // instead of running it immediately, which is why the skip handlers set the flags first.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(stretch.exercise.flexibility.stretchingexercises.R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onStop() {
        super.onStop();

        gifView.stopAnimation();
    }
}
