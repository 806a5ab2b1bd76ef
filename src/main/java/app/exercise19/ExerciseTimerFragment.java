/*
 * Runs a timed exercise screen for the WaEnt08 "15" fields. It counts down WaEnt08.workSeconds and
 * updates a text counter and a progress bar. When the time runs out it can play a chime, can speak
 * the end text, and then swaps in ResultFragment. The buttons, the lifecycle callbacks and the
 * timers all share the paused and stopped flags. Buttons only set the flags, and a running timer
 * cancels itself at its next tick once either flag is true. remainingMillis carries the time left
 * from the last tick, so continue can start a fresh timer from that point.
 */
package app.exercise19;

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

import com.felipecsl.gifimageview.library.GifImageView;

import exercise.pause5.ExercisePauseFifteenFragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est08.WaEnt08;

public class ExerciseTimerFragment extends Fragment {


    /**
     * Default shared preferences. "pito" gates AlertSound and "voz" gates speech, and both default
     * to true when unset.
     */
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, the info panel, onPause and the back button, and cleared only by continue. A
     * timer does not stop the moment this flips; it cancels at its next tick.
     */
    private boolean paused = false;
    /**
     * Set only by the back button, together with paused, so a timer still running after the
     * fragment is replaced cannot reach onCountdownFinished.
     */
    private boolean stopped = false;
    private CountdownTimer countdownTimer;
    /**
     * Written only in onTick, so it holds the time left as of the last tick and stays 0 until the
     * first tick runs.
     */
    private long remainingMillis = 0;
    private int durationSeconds;
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    /**
     * commit only schedules the swap into R.id.content_main, so code after a call to this still
     * runs on this fragment.
     */
    public void replaceContent(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }


    /**
     * Reached when a countdown runs out without being cancelled. This exercise leads to
     * ResultFragment rather than to a pause screen.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();
        if (prefs.getBoolean("pito", true)){

            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)){
            String textWeiter=getResources().getString(R.string.end);
            speaker.speak(textWeiter);
        }
        replaceContent(new ResultFragment());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WaEnt08.exerciseTitle15;
        description = WaEnt08.exerciseDesc15;
        gifUrl= WaEnt08.exerciseGif15;
        videoUrl= WaEnt08.exerciseVideo15;

        TextView titulo = v.findViewById(R.id.titulo);
        titulo.setText(title);


        gifView = v.findViewById(R.id.gifImageView);



        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);


        // The info listener puts these final copies into the intent. The fields are not reassigned
        // later.
        final String titleText = title;
        final String descText = description;
        final String gifText= gifUrl;
        final String videoText= videoUrl;

        ImageView ejercicio = v.findViewById(R.id.ejer15);
        ejercicio.setImageResource(R.drawable.ic_tool_8);
        // LayoutParams heights are in pixels, so this is 100 px on every screen density.
        ejercicio.getLayoutParams().height = 100;

        LinearLayout linearLayout = v.findViewById(R.id.info);
        // Opening the detail screen pauses the countdown. Coming back does not resume it, because
        // paused stays true until continue is pressed.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused=true;
                Intent intent =new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo",titleText);
                intent.putExtra("desc",descText);
                intent.putExtra("gif",gifText);
                intent.putExtra("video",videoText);
                startActivity(intent);
            }
        });


        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // workSeconds must parse as a positive integer. A non-number throws NumberFormatException
        // here, and 0 would make the progress division in onTick throw.
        durationSeconds= Integer.parseInt(WaEnt08.workSeconds);

        ImageView continuar= v.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused=false;
                stopped=false;

                // Resume the countdown from the time left when it was interrupted
                long millisInFuture = remainingMillis;


                // A new timer is built on every resume. The kept one is cancelled, and it is
                // not reused.
                CountdownTimer timer = new CountdownTimer(millisInFuture, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused|| stopped){
                            cancel();
                        } else {

                            // Integer division truncates, so 2999 ms left shows as 2.
                            timerText.setText(String.valueOf(millisUntilFinished/1000));

                            // Progress is a percentage of the full duration. With durationSeconds
                            // = 30, 30000 ms gives 30000 / 300 = 100 and 15000 ms gives 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This guard keeps a paused or stopped run from finishing the exercise if
                        // onFinish is still called.
                        if (paused|| stopped) return;
                        onCountdownFinished();
                    }
                };

                // Cancelling the kept timer stops two timers from ticking at once. Pressing
                // continue while a timer is running restarts it from the last ticked value.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

                if (prefs.getBoolean("voz", true)){
                    String textWeiter= getResources().getString(R.string.sn_weiter);
                    speaker.speak(textWeiter);
                }

            }
        });

        ImageView pausa= v.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause only raises the flag. remainingMillis keeps its last-tick value for
                // continue to resume from.
                gifView.stopAnimation();

                if (prefs.getBoolean("voz", true)){
                    String textPause= getResources().getString(R.string.sn_pause);
                    speaker.speak(textPause);
                }

                paused=true;
            }
        });

        ImageView nav_left= v.findViewById(R.id.left);
        nav_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the swap, so the running timer cancels at its next
                // tick instead of updating the replaced fragment's views.
                paused = true;
                stopped = true;

                if (prefs.getBoolean("voz", true)){
                    String textPause= getResources().getString(R.string.pausa);
                    speaker.speak(textPause+title);
                }

                replaceContent(new ExercisePauseFifteenFragment());
            }
        });

        ImageView nav_right= v.findViewById(R.id.right);
        // No exercise follows this one, since finishing goes to ResultFragment, so the forward button
        // is hidden.
        nav_right.setVisibility(View.GONE);
        progressBar = v.findViewById(R.id.progressBar);
        // Rotating by 180 degrees flips the bar, so the fill shrinks toward the opposite end as
        // progress falls from 100.
        progressBar.setRotation(180);
        timerText = v.findViewById(R.id.timer);

        // speaker, prefs, progressBar and timerText are all assigned before the first timer
        // starts, because its callbacks use them.
        speaker= new TtsSpeaker();
        speaker.init(getContext());

        // For example, workSeconds "30" gives 30 * 1000 = 30000 ms.
        long millisInFuture = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Apart from continue's cancel, this flag check is the only thing that
                // can stop it.
                if (paused || stopped) {
                    cancel();
                } else {
                    int seconds = (int) (millisUntilFinished / 1000);
                    timerText.setText(String.valueOf(seconds));

                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || stopped) return;
                onCountdownFinished();
            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused=true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the animation. The countdown stays stopped until continue is pressed.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();

        gifView.stopAnimation();

    }
}
