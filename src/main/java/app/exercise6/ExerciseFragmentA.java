/*
 * Runs one timed cool-down exercise from CoolEnt08. It shows the title and GIF and counts down
 * workSeconds on a text readout and a progress bar. The buttons and onPause never stop the timer
 * directly. They set isPaused or isContinuing, and each timer cancels itself on its next tick once
 * either flag is set. Play builds a fresh timer from timerCurrentTime. An unflagged finish, or the
 * right button, announces the next exercise and swaps in CoolDownPauseFragmentOne.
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
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise.pause2.CoolDownPauseFragmentOne;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;

public class ExerciseFragmentA extends Fragment {

    private TextView timerTextView;
    private ProgressBar progressBar;
    private TtsSpeaker tts = null;
    private GifImageView gifImageView;
    /**
     * Set by pause, info, left, right and onPause. While true, every tick cancels its timer and
     * onFinish does nothing. Only play clears it.
     */
    private boolean isPaused = false;
    /**
     * Set only by right, always together with isPaused, and cleared by play. Either flag alone is
     * enough to stop the countdown.
     */
    private boolean isContinuing = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last unflagged tick, which play resumes from. It stays 0 until
     * the first tick is recorded.
     */
    private long timerCurrentTime = 0;
    /**
     * Full exercise length in seconds. It sets the first timer's length and scales every progress
     * value.
     */
    private int timerDuration;
    private SharedPreferences prefs;

    String titulo;
    String desc;
    String gif;
    String video;
    String next;

    /**
     * Reached only from an unflagged onFinish. It empties the bar and plays the alert when "pito"
     * is on. When "voz" is on it speaks the pause phrase with the next title appended directly,
     * with no separator. Both keys count as true when unset.
     */
    private void finalizarEjercicio() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) AlertSound.playAlert(getContext());
        if (prefs.getBoolean("voz", true)) {
            String texto = getResources().getString(R.string.pausa);
            tts.speak(texto + next);
        }
        Fragment fragment = new CoolDownPauseFragmentOne();
        replaceFragment(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        //datos
        titulo = CoolEnt08.exercise01Title;
        desc = CoolEnt08.exercise01Desc;
        gif = CoolEnt08.exercise01Gif;
        video = CoolEnt08.exercise01Video;
        next = CoolEnt08.exercise02Title;
        //componentes
        TextView textView = (TextView) view.findViewById(R.id.titulo);
        textView.setText(titulo);
        gifImageView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(gifImageView);
        //funcionalidad
        final String ftitulo = titulo;
        final String fdesc = desc;
        final String fgif = gif;
        final String fvideo = video;
        ImageView imageView1 = (ImageView) view.findViewById(R.id.ejer1);
        imageView1.setImageResource(R.drawable.ic_tool_8);
        // Forces the icon height to 100 pixels through its existing layout params.
        imageView1.getLayoutParams().height = 100;
        imageView1.getLayoutParams().height = 100;
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                // Opening the details pauses the countdown. Coming back only restarts the GIF via
                // onStart, so the countdown waits for play.
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", ftitulo);
                intent.putExtra("desc", fdesc);
                intent.putExtra("gif", fgif);
                intent.putExtra("video", fvideo);
                startActivity(intent);
            }
        });
        // Usamos la duración del ejercicio (seconds) desde CoolDown
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException if workSeconds is not an integer string. A value
        // of 0 makes the progress divisor zero in onTick.
        timerDuration = Integer.parseInt(CoolEnt08.workSeconds);
        ImageView play = (ImageView) view.findViewById(R.id.continuar);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation();
                isPaused = false;
                isContinuing = false;

                // iniciar contador con duración dinámica
                CountdownTimer timer = new CountdownTimer(timerCurrentTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !isContinuing) {
                            timerTextView.setText("" + millisUntilFinished / 1000);
                            // Dividing by seconds*10 gives percent remaining. With timerDuration
                            // 30 and 15000 ms left, 15000 / 300 = 50. A full run starts at 100 and
                            // falls toward 0.
                            int progress = (int) (millisUntilFinished / (timerDuration * 10));
                            progressBar.setProgress(progress);
                            timerCurrentTime = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }
                    @Override
                    public void onFinish() {
                        // A timer that reaches its end while flagged must not finish and navigate
                        // as well.
                        if (isPaused || isContinuing) return;
                        finalizarEjercicio();
                    }
                };
                // Cancels the previous countdown so the old and new timers do not both write
                // timerCurrentTime.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    tts.speak(texto);
                }
            }
        });
        ImageView stop = (ImageView) view.findViewById(R.id.pausa);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    tts.speak(texto);
                }
                isPaused = true;
            }
        });
        ImageView left = (ImageView) view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    tts.speak(texto);
                }
                // Left here acts like pause: it stops the GIF, speaks the pause phrase and sets
                // the flag, staying on this screen.
                isPaused = true;

            }
        });
        ImageView right = (ImageView) view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Both flags make the running timer cancel on its next tick and block its onFinish.
               // That keeps finalizarEjercicio from navigating a second time after this
               // replacement.
               isPaused = true;
               isContinuing = true;

            if (prefs.getBoolean("voz", true)) {
                String texto = getResources().getString(R.string.pausa);
                tts.speak(texto + next);
            }
                Fragment fragment;
                fragment = new CoolDownPauseFragmentOne();
                replaceFragment(fragment);
            }
        });
        // These views and the speaker are assigned before the first timer starts because its
        // onTick and finalizarEjercicio use them.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the fill is drawn from the opposite end.
        progressBar.setRotation(180);
        timerTextView = (TextView) view.findViewById(R.id.timer);
        tts = new TtsSpeaker();
        tts.init(getContext());
        // iniciar contador con duración dinámica
        CountdownTimer timer = new CountdownTimer(timerDuration * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !isContinuing) {
                    timerTextView.setText("" + millisUntilFinished / 1000);
                    int progress = (int) (millisUntilFinished / (timerDuration * 10));
                    progressBar.setProgress(progress);
                    timerCurrentTime = millisUntilFinished;
                } else {
                    cancel();
                }
            }
            @Override
            public void onFinish() {
                if (isPaused || isContinuing) return;
                finalizarEjercicio();
            }
        };
        // Kept so the first play press can cancel this countdown.
        countdownTimer = timer;
        timer.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
       // Leaving the foreground flags the countdown to stop. onStart later restarts only the GIF.
       isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Replaces the content of R.id.content_main in the parent fragment manager. No back-stack
     * entry is added, so back does not return here. commit schedules the change rather than
     * running it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
