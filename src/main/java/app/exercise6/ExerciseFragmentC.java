/*
 * Controls the timed screen for one CoolEnt08 exercise. It counts down workSeconds with a text
 * readout and a progress bar beside the exercise GIF. The pause and reverse flags are shared by
 * every button, onPause and each timer. A tick either stores the time left in millisUntilFinished
 * or, when a flag is set, cancels its own timer. onFinish continues only when both flags are
 * clear. Continue starts a new timer from the stored value, and the arrows set both flags before
 * replacing the screen.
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
import pause.Exercise11PauseFragment;
import pause.Exercise12PauseFragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;

/**
 * Timed screen for the eleventh exercise of CoolEnt08 (the *11 fields). Left returns to
 * Exercise11PauseFragment. Finishing or pressing right announces titulo12 and goes to
 * Exercise12PauseFragment.
 */
public class ExerciseFragmentC extends Fragment {

    String titulo;
    String desc;
    String gif;
    String video;
    String next;

    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker tts = null;
    private GifImageView gifView;
    /**
     * Set by pause, info, both arrows and onPause. Cleared only by continue. While set, ticks
     * cancel their timer.
     */
    private boolean pause = false;
    /**
     * Set only by the arrow buttons, alongside pause, so nothing in this fragment acts after
     * navigation.
     */
    private boolean reverse = false;
    /**
     * Current timer. Continue cancels it before storing its replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Remaining time from the last unflagged tick, which continue resumes from. It is 0 before the
     * first tick is stored.
     */
    private long millisUntilFinished = 0;
    /**
     * Parsed from CoolEnt08.workSeconds. It gives both the first timer's length and the progress
     * scale.
     */
    private int timerDuration; // segundos dinámicos
    private SharedPreferences prefs;

    /**
     * Runs only when a timer ends with both flags clear. It resets the bar and sounds the alert if
     * "pito" is on. If "voz" is on it speaks the pause phrase joined directly to next. Then it
     * moves to Exercise12PauseFragment. Missing preference keys count as true.
     */
    private void finalizarEjercicio() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) AlertSound.playAlert(getContext());
        if (prefs.getBoolean("voz", true)) {
            String texto = getResources().getString(R.string.pausa);
            tts.speak(texto + next);
        }
        Fragment fragment = new Exercise12PauseFragment();
        replaceFragment(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Datos
        titulo = CoolEnt08.exercise11Title;
        desc = CoolEnt08.exercise11Desc;
        gif = CoolEnt08.exercise11Gif;
        video = CoolEnt08.exercise11Video;
        next = CoolEnt08.exercise12Title;
        // Vista
        TextView textView = (TextView) view.findViewById(R.id.titulo);
        textView.setText(titulo);
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        // ImageLoader fills the GIF view. Starting and stopping the animation happens in the
        // buttons and lifecycle callbacks.
        ImageLoader.with(this).load(gif).into(gifView);
        // Botón de información
        final String ftitulo = titulo;
        final String fdesc = desc;
        final String fgif = gif;
        final String fvideo = video;
        ImageView imageView1 = (ImageView) view.findViewById(R.id.ejer11);
        imageView1.setImageResource(R.drawable.ic_tool_8);
        // Fixes the icon height at 100 pixels through its existing layout params.
        imageView1.getLayoutParams().height = 100;
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Viewing details pauses the countdown. On return only the GIF restarts, so
                // continue must be pressed to resume timing.
                pause = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", ftitulo);
                intent.putExtra("desc", fdesc);
                intent.putExtra("gif", fgif);
                intent.putExtra("video", fvideo);
                startActivity(intent);
            }
        });
        // Preparación del ejercicio
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws on a non-integer workSeconds. A value of 0 would make the tick's
        // progress divisor zero.
        timerDuration = Integer.parseInt(CoolEnt08.workSeconds);
        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                pause = false;
                reverse = false;
                // Resumes from the stored remaining time rather than the full duration. Pressing
                // continue while running restarts from the last stored value.
                CountdownTimer timer = new CountdownTimer(millisUntilFinished, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // When either flag is set, the tick cancels the timer instead of updating.
                        // The stored value therefore stays at the last unflagged tick.
                        if (!pause && !reverse) {
                            timerText.setText("" + millisUntilFinished / 1000);
                            // Percent remaining: with timerDuration 20, 20000 / 200 = 100 at the
                            // start and 5000 / 200 = 25 with five seconds left.
                            int progress = (int) (millisUntilFinished / (timerDuration * 10));
                            progressBar.setProgress(progress);
                            // The onTick parameter shadows the field of the same name. The
                            // ExerciseFragmentC.this qualifier is what writes the field, and an
                            // unqualified assignment would only change the parameter.
                            ExerciseFragmentC.this.millisUntilFinished = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }
                    @Override
                    public void onFinish() {
                        // A timer that ends while flagged must not also run the finish sequence
                        // and navigate.
                        if (pause || reverse) return;
                        finalizarEjercicio();
                    }
                };
                // Cancels the earlier countdown so it stops writing the stored remaining time
                // alongside the new one.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();
                // The resume phrase is spoken after the timer starts, only when "voz" is on.
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    tts.speak(texto);
                }
            }
        });
        ImageView pausa = (ImageView) view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    tts.speak(texto);
                }
                pause = true;
            }
        });
        ImageView left = (ImageView) view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both flags stop the running timer at its next tick and block its onFinish before
                // this screen is replaced.
                reverse = true;
                pause = true;
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.pausa);
                    // Going back announces this exercise's own title, since its pause screen comes
                    // next.
                    tts.speak(texto + titulo);
                }
                // Returns to Exercise11PauseFragment, which precedes this exercise.
                Fragment fragment = new Exercise11PauseFragment();
                replaceFragment(fragment);
            }
        });
        ImageView right = (ImageView) view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flag pair as left, so the old timer cannot trigger finalizarEjercicio after
                // this navigation.
                reverse = true;
                pause = true;
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.pausa);
                    tts.speak(texto + next);
                }
                Fragment fragment;
                fragment = new Exercise12PauseFragment();
                replaceFragment(fragment);
            }
        });
        // The bar, text view and speaker are set before the first timer starts, because its ticks
        // and finalizarEjercicio use them.
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the fill is drawn from the opposite end.
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);
        tts = new TtsSpeaker();
        tts.init(getContext());
        // Inicio del temporizador de cuenta regresiva dinámico
        CountdownTimer timer = new CountdownTimer(timerDuration * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!pause && !reverse) {
                    timerText.setText("" + millisUntilFinished / 1000);
                    int progress = (int) (millisUntilFinished / (timerDuration * 10));
                    progressBar.setProgress(progress);
                    ExerciseFragmentC.this.millisUntilFinished = millisUntilFinished;
                } else {
                    cancel();
                }
            }
            @Override
            public void onFinish() {
                if (pause || reverse) return;
                finalizarEjercicio();
            }
        };
        // Stored so the first continue press cancels this timer before starting another.
        countdownTimer = timer;
        timer.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Losing the foreground flags the countdown to stop. Nothing resumes it except continue.
        pause = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the GIF each time the fragment becomes visible, leaving the pause flag as it
        // was.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the fragment in R.id.content_main via the parent manager. Without addToBackStack,
     * back skips this screen. commit schedules the change rather than applying it immediately.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
