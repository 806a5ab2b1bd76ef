/*
 * Runs the last timed cool-down exercise screen from CoolEnt07's 15 data, showing its title and
 * GIF and counting down CoolEnt07.exerciseSecs seconds on a text view and a rotated progress bar
 * before moving to EndFragment. The controls, the lifecycle callbacks and the timer share the
 * paused and leaving flags. Setting either flag makes the running timer cancel itself at its next
 * tick and makes finishExercise return without acting. The continue control clears both flags and
 * starts a new timer from remainingMillis. The right-hand control is hidden, so the left one is
 * the only navigation and leads back to ExercisePauseFragmentThree.
 */
package app.cooldown;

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

import app.pause15.ExercisePauseFragmentThree;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est07.CoolEnt07;

public class ExerciseTimerFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker speech = null;
    private GifImageView gifView;
    private int durationSeconds;
    /**
     * Set by pause, info, onPause and the left button, and cleared only by continuar.
     */
    private boolean paused = false;
    /**
     * Set only by the left button; with paused, it makes ticks cancel and finishExercise return
     * early.
     */
    private boolean leaving = false;
    /**
     * Remaining time from the most recent tick and the length given to the timer built on resume;
     * it is still 0 before the first tick.
     */
    private long remainingMillis = 0;
    /**
     * The latest timer started; continuar cancels it before replacing it.
     */
    private CountdownTimer timer;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    private SharedPreferences prefs;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // 1) usa el título/desc/gif/video guardados en CoolEnt07
        title = CoolEnt07.title15;
        description = CoolEnt07.desc15;
        gifUrl = CoolEnt07.gifUrl15;
        videoUrl = CoolEnt07.video15;

        // 2) pintamos vista
        ((TextView)root.findViewById(R.id.titulo)).setText(title);
        gifView = root.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Snapshots for the info listener, taken after the fields are read.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        ImageView ejer = root.findViewById(R.id.ejer15);
        ejer.setImageResource(R.drawable.ic_tool_8);
        // Height in pixels, applied at the next layout pass.
        ejer.getLayoutParams().height = 100;

        // 3) al hacer clic en info, detien GIF y paso a pantalla detalle
        LinearLayout info = root.findViewById(R.id.info);
        info.setOnClickListener(v -> {
            gifView.stopAnimation();
            // The countdown stops at its next tick while the detail screen is open and stays
            // stopped after returning until continuar.
            paused = true;
            Intent i = new Intent(getContext(), DetailActCls.class);
            i.putExtra("titulo", finalTitle);
            i.putExtra("desc", finalDescription);
            i.putExtra("gif", finalGifUrl);
            i.putExtra("video", finalVideoUrl);
            startActivity(i);
        });

        // 4) prefs y configuracion de duracion
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Must parse as a non-zero integer: parseInt throws on other text, and the progress
        // formula divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(CoolEnt07.exerciseSecs);

        // 5) boton Continuar: reanuda timer
        ImageView btnContinue = root.findViewById(R.id.continuar);
        btnContinue.setOnClickListener(v -> {
            gifView.startAnimation();
            paused = false;
            leaving = false;
            // A fresh timer is built for each resume. Any previous one is cancelled first.
            if (timer != null) timer.cancel();
            // Sized from remainingMillis, so a resume continues from the last recorded tick
            // instead of the full duration.
            timer = new CountdownTimer(remainingMillis, 100) {
                @Override public void onTick(long ms) {
                    if (paused || leaving) { cancel(); return; }
                    timerText.setText(String.valueOf(ms/1000));
                    // Percent of the full duration left: a 20 s duration with 5000 ms left gives
                    // 5000 / 200 = 25.
                    int p = (int)(ms/(durationSeconds*10));
                    progressBar.setProgress(p);
                    remainingMillis = ms;
                }
                // No flag guard here; finishExercise makes that check itself.
                @Override public void onFinish() { finishExercise(); }
            };
            timer.start();
            if (prefs.getBoolean("voz", true)) {
                String msg = getResources().getString(R.string.sn_weiter);
                // speech is created further down in onCreateView, but clicks arrive only after it
                // returns.
                speech.speak(msg);
            }
        });

        // 6) boton Pausar: detiene timer
        ImageView btnPause = root.findViewById(R.id.pausa);
        btnPause.setOnClickListener(v -> {
            gifView.stopAnimation();
            if (prefs.getBoolean("voz", true)) {
                String msg = getResources().getString(R.string.sn_pause);
                speech.speak(msg);
            }
            // Only a flag: the timer notices it at its next tick, and remainingMillis keeps the
            // time to resume from.
            paused = true;
        });

        // 7) boton izquierda: vuelve a la pausa
        ImageView btnLeft = root.findViewById(R.id.left);
        btnLeft.setOnClickListener(v -> {
            paused = true;
            // Also marks leaving, so a timer that still reaches onFinish cannot switch to
            // EndFragment after this screen was replaced.
            leaving = true;
            if (prefs.getBoolean("voz", true)) {
                // Announces this exercise's own title.
                String msg = getResources().getString(R.string.pausa) + title;
                speech.speak(msg);
            }
            showFragment(new ExercisePauseFragmentThree());
        });

        // 8) boton derecha oculto (no usado en esta pantalla)
        root.findViewById(R.id.right).setVisibility(View.GONE);

        // 9) configuracion inicial del ProgressBar y arranque del Timer
        progressBar = root.findViewById(R.id.progressBar);
        // A 180-degree rotation flips the bar end to end.
        progressBar.setRotation(180f);
        timerText = root.findViewById(R.id.timer);
        speech = new TtsSpeaker();
        speech.init(getContext());

        // Full run, e.g. 30 s becomes 30000 ms; it starts last because ticks write to timerText
        // and progressBar, which are assigned just above.
        long totalMs = durationSeconds * 1000;
        timer = new CountdownTimer(totalMs, 100) {
            @Override public void onTick(long ms) {
                if (paused || leaving) { cancel(); return; }
                timerText.setText(String.valueOf(ms/1000));
                int p = (int)(ms/(durationSeconds*10));
                progressBar.setProgress(p);
                remainingMillis = ms;
            }
            @Override public void onFinish() { finishExercise(); }
        };
        timer.start();

        return root;
    }

    /**
     * Cuando el ejercicio termina:
     * - resetea progresso
     * - muestra texto
     * - reproduce sonido
     * - va al EndFragment
     */
    private void finishExercise() {
        // Reached only from onFinish, which stops here once paused or leaving is set.
        if (paused || leaving) return;
        progressBar.setProgress(0);
        // Shows the end text in place of the seconds count before the screen is replaced.
        timerText.setText(R.string.end);
        gifView.stopAnimation();
        // The alert sound is on by default when the "pito" key was never stored.
        if (prefs.getBoolean("pito", true)) AlertSound.playAlert(getContext());
        if (prefs.getBoolean("voz", true)) {
            String msg = getResources().getString(R.string.end);
            speech.speak(msg);
        }
        showFragment(new EndFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen pauses the timer; onStart later restarts only the GIF, so the user
        // must press continuar to resume.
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
     * Replaces the content of content_main with the given fragment; callers set the flags first,
     * so this screen's timer stops driving its views.
     */
    public void showFragment(Fragment fragment) {
        // 1) Obtenemos el FragmentManager con getParentFragmentManager()
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();

        // 2) Reemplazamos el contenedor con el nuevo fragment (nav)
        fragmentTransaction.replace(R.id.content_main, fragment);

        // 3) No añadimos nada al BackStack en navegacion por pasos:

        // 4) Comprometemos los cambios
        fragmentTransaction.commit();
    }
}
