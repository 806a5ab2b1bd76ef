/*
 * Drives the timed screen for one CoolEnt08 exercise. The buttons and lifecycle callbacks
 * coordinate only through the paused and skipping flags and remainingMillis. Each timer tick
 * either records the time left or, once a flag is set, cancels its own timer. onFinish proceeds
 * only when neither flag is set. Continue always builds a new timer from remainingMillis, so a
 * pause loses no time beyond the last recorded tick.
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
import pause.Exercise10PauseFragment;
import pause.Exercise11PauseFragment;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;

/**
 * Timed screen for the tenth exercise of CoolEnt08 (the *10 fields). Left leads back to
 * Exercise10PauseFragment. Finishing or pressing right announces titulo11 and leads to
 * Exercise11PauseFragment.
 */
public class ExerciseFragmentB extends Fragment {

    String titulo;
    String desc;
    String gif;
    String video;
    /**
     * Following exercise's title, appended to the pause phrase when the screen moves forward.
     */
    String next;

    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker speechHelper = null;
    private GifImageView gifView;
    /**
     * True after pause, info, either arrow or onPause. Only continue resets it.
     */
    private boolean paused = false;
    /**
     * Set with paused by both arrows just before navigation, so no later tick or onFinish acts on
     * this screen.
     */
    private boolean skipping = false;
    /**
     * Receives whatever start() returns. Continue cancels it when it is not null before starting
     * the next timer.
     */
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds from the last unflagged tick. It is 0 until a tick records a value.
     */
    private long remainingMillis = 0;
    private int durationSeconds;
    private SharedPreferences preferences;

    /**
     * Called only from an unflagged onFinish. It empties the bar, then sounds the alert and speaks
     * pause plus next, each gated by its preference ("pito", "voz"; both default true). Last it
     * swaps in Exercise11PauseFragment.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) AlertSound.playAlert(getContext());
        if (preferences.getBoolean("voz", true)) {
            String texto = getResources().getString(R.string.pausa);
            speechHelper.speak(texto + next);
        }
        Fragment fragment = new Exercise11PauseFragment();
        replaceFragment(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Datos
        titulo = CoolEnt08.exercise10Title;
        desc = CoolEnt08.exercise10Desc;
        gif = CoolEnt08.exercise10Gif;
        video = CoolEnt08.exercise10Video;
        next = CoolEnt08.exercise11Title;
        // Vista
        TextView textView = view.findViewById(R.id.titulo);
        textView.setText(titulo);
        gifView = view.findViewById(R.id.gifImageView);
        // ImageLoader fills the GIF view. Animation is controlled separately by the buttons and
        // lifecycle callbacks.
        ImageLoader.with(this).load(gif).into(gifView);
        // Botón de información
        final String ftitulo = titulo;
        final String fdesc = desc;
        final String fgif = gif;
        final String fvideo = video;
        ImageView imageView1 = view.findViewById(R.id.ejer10);
        imageView1.setImageResource(R.drawable.ic_tool_8);
        // The icon height is fixed at 100 pixels through its layout params.
        imageView1.getLayoutParams().height = 100;
        LinearLayout linearLayout = view.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Opening the details screen pauses the countdown. Returning restarts only the
                // GIF, so the user must press continue.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", ftitulo);
                intent.putExtra("desc", fdesc);
                intent.putExtra("gif", fgif);
                intent.putExtra("video", fvideo);
                startActivity(intent);
            }
        });
        // Preparación del ejercicio
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt fails on a non-numeric workSeconds. Zero makes the progress divisor zero on the
        // first tick.
        durationSeconds = Integer.parseInt(CoolEnt08.workSeconds);
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // The old countdown is cancelled first so only the new timer writes
                // remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from remainingMillis, not the full duration. A second continue while
                // running restarts from the last recorded value.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisLeft) {
                        if (!paused && !skipping) {
                            timerText.setText(String.valueOf(millisLeft / 1000));
                            // Percent remaining: with durationSeconds 45, 45000 / 450 = 100 at the
                            // start and 9000 / 450 = 20 with nine seconds left.
                            int progress = (int) (millisLeft / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisLeft;
                        } else {
                            cancel();
                        }
                    }
                    @Override
                    public void onFinish() {
                        // Stops a flagged timer that ends before cancelling from running the
                        // finish sequence and navigating.
                        if (paused || skipping) return;
                        onExerciseFinished();
                    }
                }.start();
                // The resume phrase follows the timer start and is skipped when "voz" is off.
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(texto);
                }
            }
        });
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(texto);
                }
                paused = true;
            }
        });
        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both flags stop the current timer and its onFinish before the screen is
                // replaced. The phrase uses this exercise's own title rather than next.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.pausa);
                    speechHelper.speak(texto + titulo);
                }
                // Going back leads to Exercise10PauseFragment, which comes before this exercise.
                Fragment fragment = new Exercise10PauseFragment();
                replaceFragment(fragment);
            }
        });
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flag pair as left, so finishing cannot fire a second navigation after this
                // one.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.pausa);
                    speechHelper.speak(texto + next);
                }
                Fragment fragment;
                fragment = new Exercise11PauseFragment();
                replaceFragment(fragment);
            }
        });
        // The bar, text view and speaker must exist before the first timer starts, because its
        // ticks and onExerciseFinished use them.
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the fill is drawn from the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());
        // Inicio del temporizador de cuenta regresiva dinámico
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millisLeft) {
                if (!paused && !skipping) {
                    timerText.setText(String.valueOf(millisLeft / 1000));
                    int progress = (int) (millisLeft / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisLeft;
                } else {
                    cancel();
                }
            }
            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onExerciseFinished();
            }
        }.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Flags the countdown to stop when the fragment leaves the foreground. It is not resumed
        // automatically.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the GIF whenever the fragment becomes visible, but leaves paused unchanged.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the fragment in R.id.content_main of the parent manager without a back-stack entry, so
     * back does not reach this screen. commit only schedules the transaction.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
