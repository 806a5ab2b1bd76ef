/*
 * Runs one timed exercise screen: it fills the exercise layout with the WEnt04 seventh entry's
 * title, animated image and detail link, then counts down WEnt04.exerciseSeconds on a text readout
 * and a progress bar. The click handlers, lifecycle callbacks and timer callbacks all share the
 * paused and skipping flags. Setting either flag makes the running timer cancel itself on its next
 * tick, and remainingMillis lets play start a new timer where the old one stopped. A finished
 * countdown, next and back all leave by replacing the content_main fragment with a pause screen.
 */
package app.exercise17;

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

import app.pause6.ExercisePauseFragment;
import app.pause6.PauseFragmentThird;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent04.WEnt04;

public class ExerciseTimerFragment1 extends Fragment {
    /**
     * Exercise text and media read from WEnt04 in onCreateView. narration holds title8, which is
     * announced when this screen hands over through next or a finished countdown.
     */
    String title=null, description=null, gifUrl=null, videoUrl=null, narration=null;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    private GifImageView gifView;
    /**
     * paused stops the countdown but keeps this screen open. skipping is set only by back and
     * next, which leave the screen. While either flag is true, onTick cancels its timer and
     * onFinish returns without navigating.
     */
    private boolean paused=false, skipping=false;
    private CountdownTimer countdown;
    /**
     * Milliseconds left at the last tick that ran unpaused; play restarts from this value. It
     * stays 0 until the first such tick.
     */
    private long remainingMillis = 0;
    /**
     * Whole seconds of the exercise. The start time multiplies it by 1000 and the progress formula
     * divides by ten times it, so it must be above zero.
     */
    private int durationSeconds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Picks the seventh exercise entry for this screen. narration takes title8 for the
        // hand-off announcement.
        title=WEnt04.title7;
        description=WEnt04.desc7;
        gifUrl=WEnt04.gif7;
        videoUrl=WEnt04.video7;
        narration=WEnt04.title8;
        // The info click handler captures these copies, so the detail screen receives the values
        // held when the view was built.
        final String titleFinal =title;
        final String descFinal =description;
        final String gifUrlFinal =gifUrl;
        final String videoUrlFinal =videoUrl;

        TextView subject = root.findViewById(R.id.titulo);
        subject.setText(title);

        gifView =  root.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        LinearLayout lloads =  root.findViewById(R.id.info);
        ImageView imagen = root.findViewById(R.id.ejer7);
        imagen.setImageResource(R.drawable.ic_tool_8); //Cambia la imagen
        ViewGroup.LayoutParams params = imagen.getLayoutParams();//Asigna a 100 px el alto de la imagen
        params.height=100;
        // Opening the detail screen pauses both the countdown and the animation. On return,
        // onStart restarts the animation, but the countdown stays paused until play is pressed.
        lloads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused=true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo",titleFinal);
                intent.putExtra("desc",descFinal);
                intent.putExtra("gif",gifUrlFinal);
                intent.putExtra("video",videoUrlFinal);
                startActivity(intent);
            }
        });

        prefs= PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if exerciseSeconds is not a plain integer
        // string, and onCreateView then ends without returning a view.
        durationSeconds=Integer.parseInt(WEnt04.exerciseSeconds); //Segundos del ejercicio
        ImageView play = (ImageView) root.findViewById(R.id.continuar);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are cleared before the new timer starts; otherwise its first tick
                // would find a flag set and cancel it.
                gifView.startAnimation();
                paused=false;
                skipping=false;
                // A fresh timer starts from the saved remaining time, after the earlier one is
                // cancelled.
                if (countdown != null) countdown.cancel();
                // Same callbacks as the first timer, started at the saved time. With 30 s in
                // total, a tick at 12,345 ms left shows 12 and sets progress to 12345 / 300 = 41.
                countdown = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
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
                        onTimerFinished();
                    }
                }.start();
                // The 'voz' preference defaults to on when unset. speaker is assigned later in
                // onCreateView, but it is set before any click can arrive.
                if (prefs.getBoolean("voz", true)) {
                    String name = getResources().getString(R.string.sn_weiter);
                    speaker.speak(name);
                }
            }
        });

        ImageView pause = (ImageView) root.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause only sets the flag. The timer runs until its next tick sees paused and
                // cancels, so remainingMillis keeps the last value recorded before that.
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String name = getResources().getString(R.string.sn_pause);
                    speaker.speak(name);
                }
                paused=true;
            }
        });

        ImageView back = (ImageView) root.findViewById(R.id.left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting skipping as well as paused keeps onFinish from calling onTimerFinished,
                // so a timer ending at the same moment cannot start a second fragment replacement.
                paused=true;
                skipping=true;
                if (prefs.getBoolean("voz", true)) {
                    // Announces the pausa string followed by this screen's own title, not
                    // narration.
                    String name =getResources().getString(R.string.pausa) + title;
                    speaker.speak(name);
                }

                // Back goes to PauseFragmentThird; next and a finished countdown go to
                // ExercisePauseFragment.
                Fragment fragment = new PauseFragmentThird();
                replaceFragment(fragment);
            }
        });

        ImageView next = (ImageView) root.findViewById(R.id.right);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused=true;
                skipping=true;
                if (prefs.getBoolean("voz", true)) {
                    String name =getResources().getString(R.string.pausa) + narration;
                    speaker.speak(name);
                }

                Fragment fragment = new ExercisePauseFragment();
                replaceFragment(fragment);
            }
        });

        progressBar =(ProgressBar) root.findViewById(R.id.progressBar); //Progreso
        progressBar.setRotation(180); //Invierte contador progreso
        timerText = root.findViewById(R.id.timer);
        speaker = new TtsSpeaker(); //Speaker

        speaker.init(getContext());

        //Datos Countdown
        long startTime = durationSeconds * 1000;
        // Starts at once from the full duration, e.g. 30 s gives 30,000 ms. A timer cancelled by a
        // flag is never restarted; play builds a new one.
        countdown = new CountdownTimer(startTime, 100) {
            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onTimerFinished();
            }
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    // Seconds are truncated, so 4,999 ms left shows 4.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Integer division yields 0 to 100: with 30 s total, 15,000 ms left gives
                    // 15000 / 300 = 50.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10)); //Porcentaje de tiempo restante
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; //Var usada para el botón continuar
                }
                else {
                    cancel();
                }
            }
        }.start();
        return root;
    }

    /**
     * Reached only from an onFinish that found both flags false. It empties the bar, plays the
     * alert when 'pito' is on (default on), announces narration, then shows ExercisePauseFragment.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String name =getResources().getString(R.string.pausa)+narration;
            speaker.speak(name);
        }
        Fragment fragment = new ExercisePauseFragment();
        replaceFragment(fragment);
    }

    /**
     * Nothing restarts the countdown when the fragment resumes; the user continues with play.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true; //Pausa el contador
    }

    /**
     * Restarts only the animation, not the countdown.
     */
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
     * Swaps the content of content_main for the given fragment through the parent fragment
     * manager. commit() schedules the change rather than applying it immediately.
     */
    public void replaceFragment(Fragment fragment) {
        //Reemplazo fragmentos ejercicios
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
