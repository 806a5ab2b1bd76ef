/*
 * Runs the timed screen for the fifth exercise of the CoolEnt08 set. onCreateView fills in the
 * title, GIF and info link from CoolEnt08's static fields, then starts a countdown of workSeconds
 * that redraws a seconds label and a progress bar on each tick. Pause, info and onPause only raise
 * the paused flag; the live timer sees it on its next tick and cancels itself, leaving
 * remainingMillis at the last value it stored. Continue builds a fresh timer from remainingMillis.
 * A natural finish or the right button moves on to ExercisePauseFragmentB2, and the left button
 * goes back to ExercisePauseFragmentA2, both through showFragment.
 */
package app.exercise6;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.pause2.ExercisePauseFragmentA2;
import app.exercise.pause2.ExercisePauseFragmentB2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;

public class ExerciseTimerFragment5 extends Fragment {

    /**
     * Full length in seconds, parsed from CoolEnt08.workSeconds; it is also the base of the
     * progress divisor.
     */
    private int durationSeconds;
    /**
     * Requested gap between timer callbacks, in milliseconds.
     */
    private static final long TICK_INTERVAL_MS = 100;

    private ProgressBar progressBar;
    private TextView timerText;

    private TtsSpeaker speaker = null;

    /**
     * Raised by pause, info, onPause and both skip buttons; every live timer checks it on each
     * tick and in onFinish, so raising it stops a countdown without replacing the timer.
     */
    private boolean paused = false;
    /**
     * Raised only by the left and right buttons and cleared by continue; it stops a timer from
     * calling gotoNextStep after this fragment has already been swapped out.
     */
    private boolean skipped = false;
    /**
     * The timer now driving the views, kept so continue can cancel it before starting another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished stored by a tick; continue restarts from here. It is 0 until the
     * first tick runs.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;
    private SharedPreferences prefs;

    /**
     * titulo, desc, gif and video describe this screen's exercise; titulo_sp holds the next
     * exercise's title, which is spoken when moving forward.
     */
    String titulo, desc, gif, video, titulo_sp;

    /**
     * Runs only when a countdown ends with neither flag raised. It empties the bar, beeps if
     * "pito" is on, speaks the pausa string plus the next title if "voz" is on, then shows
     * ExercisePauseFragmentB2. Both preferences count as on when unset.
     */
    private void gotoNextStep() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito",true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz",true)) {
            String soundAnunce2 = getResources().getString(R.string.pausa) +  titulo_sp;
            speaker.speak(soundAnunce2);
        }
        showFragment(new ExercisePauseFragmentB2());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // exercise05 fields describe this screen; exercise06Title is the exercise that follows.
        titulo = CoolEnt08.exercise05Title;
        desc = CoolEnt08.exercise05Desc;
        gif = CoolEnt08.exercise05Gif;
        video = CoolEnt08.exercise05Video;
        titulo_sp = CoolEnt08.exercise06Title;

        TextView titulo_1 =  (TextView) view.findViewById(R.id.titulo);
        titulo_1.setText(titulo);

        gifView = (GifImageView) view.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gif)
                .into(gifView);

        // Final copies for the info listener, fixed at the values these fields hold here.
        final String titulo_2 = titulo;
        final String desc_2 = desc;
        final String gif_2 = gif;
        final String video_2 = video;

        ImageView ejercicio_imagen2 = (ImageView) view.findViewById(R.id.ejer5);
        ejercicio_imagen2.setImageResource(R.drawable.ic_tool_8);
        // Sets a fixed height of 100 pixels in the layout params; the view has not been laid out
        // yet, so the change applies at its first layout pass.
        ejercicio_imagen2.getLayoutParams().height = 100;

        LinearLayout boton_info2 = (LinearLayout) view.findViewById(R.id.info);
        boton_info2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Raises paused before the detail screen opens, so the countdown cancels itself on
                // its next tick. onResume restarts only the GIF, so the timer stays stopped until
                // continue is pressed.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo_2);
                intent.putExtra("desc", desc_2);
                intent.putExtra("gif", gif_2);
                intent.putExtra("video",video_2);
                startActivity(intent);
            }
        });

        // Must be set before any callback runs, since gotoNextStep and every button read the "voz"
        // or "pito" key from it.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Integer.parseInt throws NumberFormatException if workSeconds is not a plain decimal
        // integer, which aborts view creation.
        durationSeconds = Integer.parseInt(CoolEnt08.workSeconds);

        ImageView boton_continuar1 = (ImageView) view.findViewById(R.id.continuar);
        boton_continuar1.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                // Resumes from remainingMillis rather than from the full length. For example,
                // paused at 20,700 ms with durationSeconds 45, the new timer runs 20,700 ms and
                // the bar restarts at 20700 / 450 = 46.
                gifView.startAnimation();
                paused = false;
                skipped = false;
                long millisInFuture = remainingMillis;
                final CountdownTimer timer = new CountdownTimer(millisInFuture, TICK_INTERVAL_MS) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // A timer still running after pause or skip stops itself here, so a raised
                        // flag takes effect within one tick interval.
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        // Integer division truncates: 7,999 ms shows 7, and the final second shows
                        // 0.
                        int seconds = (int) (millisUntilFinished / 1000);
                        timerText.setText(String.valueOf(seconds));
                        // remaining time as a percentage of the full duration
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        ExerciseTimerFragment5.this.gotoNextStep();
                    }
                };
                // Cancels the old timer so two timers never write to the same views; repeated
                // continue taps would otherwise each leave a countdown running.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

                if (prefs.getBoolean("voz",true)) {
                    String soundAnunce2 = getResources().getString(R.string.sn_weiter);
                    speaker.speak(soundAnunce2);
                }
            }
        });

        ImageView boton_stop2 = (ImageView) view.findViewById(R.id.pausa);
        boton_stop2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Only raises the flag. The live timer cancels on its next tick, and
                // remainingMillis keeps that tick's value for continue.
                gifView.stopAnimation();
                if (prefs.getBoolean("voz",true)) {
                    String soundAnunce2 = getResources().getString(R.string.sn_pause);
                    speaker.speak(soundAnunce2);
                }
                paused = true;
            }
        });

        ImageView boton_left = (ImageView) view.findViewById(R.id.left);
        boton_left.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Both flags go up before the swap, so neither the live timer's tick nor its
                // onFinish acts afterwards. Goes back to ExercisePauseFragmentA2 and announces the
                // current title, not the next one.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz",true)) {
                    String soundAnunce2 = getResources().getString(R.string.pausa) + titulo;
                    speaker.speak(soundAnunce2);
                }
                showFragment(new ExercisePauseFragmentA2());
            }
        });

        ImageView boton_right = (ImageView) view.findViewById(R.id.right);
        boton_right.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Matches gotoNextStep without the beep and the progress reset: it announces the
                // next title and shows ExercisePauseFragmentB2.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz",true)) {
                    String soundAnunce2 = getResources().getString(R.string.pausa) + titulo_sp;
                    speaker.speak(soundAnunce2);
                }
                showFragment(new ExercisePauseFragmentB2());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees, so the bar is drawn mirrored as its value falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Built before the first timer starts, because gotoNextStep and the buttons call speak on
        // it.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // With workSeconds "45" this gives 45,000 ms; a tick at 9,000 ms then sets progress to
        // 9000 / 450 = 20.
        long millisInFuture = durationSeconds * 1000;

        final CountdownTimer timer = new CountdownTimer(millisInFuture, TICK_INTERVAL_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                    return;
                }
                int seconds = (int) (millisUntilFinished / 1000);
                timerText.setText(String.valueOf(seconds));
                // remaining time as a percentage of the full duration
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                ExerciseTimerFragment5.this.gotoNextStep();
            }
        };
        // Kept so the continue button can cancel this first timer.
        countdownTimer = timer;
        timer.start();

        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen raises paused, so the countdown cancels itself on its next tick;
        // onResume does not lower it again.
        paused = true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Restarts the animation only; the countdown waits for continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the content of content_main in the parent fragment manager. commit schedules the
     * change rather than running it at once, which is why the callers raise their flags first.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
