/*
 * Runs one timed exercise in a sequence, using the fields ending in 3 from EstMusc03 and the title
 * ending in 4 as the name of the next exercise. It shows the title and the GIF, and counts the
 * configured seconds down with a text readout and a progress bar. When the countdown finishes, it
 * beeps and announces the next exercise before switching to PausePageFour. Left goes back to
 * PausePageThree and right jumps ahead to PausePageFour. The listeners and lifecycle callbacks
 * cooperate through the shared paused, skipped and remainingMillis fields: a flag stops the
 * countdown at its next tick, and Continue restarts it from the saved remainder.
 */
package app.exercise30;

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

import app.exercise.pause16.PausePageFour;
import app.exercise.pause16.PausePageThree;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;

public class ExerciseThreeFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Seconds per exercise, parsed in onCreateView; progress divides by ten times this value, so
     * it must be positive while ticks run.
     */
    private int durationSeconds = 0;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Spoken after the "pausa" prompt when this exercise ends or Right is pressed.
     */
    String nextExerciseName; // Nombre del siguiente ejercicio

    private TtsSpeaker speechHelper = null;
    /**
     * Raised by Pause, Info, Left, Right and onPause, and cleared only by Continue; the countdown
     * cancels itself on its next tick while it is set, and onFinish then does nothing.
     */
    private boolean paused = false;
    /**
     * Set when the user navigates away with Left or Right, so that a countdown that still finishes
     * afterwards cannot call onExerciseFinished on a replaced fragment.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick, which Continue resumes from; it remains 0 until a tick
     * runs, so an early Continue starts a zero-length countdown.
     */
    private long remainingMillis = 0;

    public ExerciseThreeFragment() {}

    // ==============================
    // MÉTODO AUXILIAR
    // ==============================
    private void onExerciseFinished() {
        // Reached only from onFinish with both flags clear: it empties the bar, beeps if "pito"
        // allows, speaks the pause phrase plus the next title if "voz" allows, and moves to
        // PausePageFour.
        progressBar.setProgress(0);
        // Both preferences default to true when never stored.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa);
            speechHelper.speak(text + nextExerciseName);
        }

        replaceFragment(new PausePageFour());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is returned unattached; the fragment manager adds it to the container.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // ==============================
        // OBTENER DATOS DEL EJERCICIO
        // ==============================
        title = EstMusc03.exerciseTitle3;
        description = EstMusc03.exerciseDesc3;
        gifUrl = EstMusc03.exerciseGif3;
        videoUrl = EstMusc03.exerciseVideo3;
        // Taken from the following entry, so the announcement names what comes next, not this
        // exercise.
        nextExerciseName = EstMusc03.exerciseTitle4;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        // Glide loads gifUrl asynchronously; the later start and stop calls only control the
        // animation.
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        // ==============================
        // BOTÓN INFO
        // ==============================
        final String titulo = title;
        // These locals copy the fields for the Info listener at this point.
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        ImageView ver = (ImageView) view.findViewById(R.id.ejer3);
        ver.setImageResource(R.drawable.ic_tool_8);
        // The height is in pixels, not dp, and is used at the first layout because the view has
        // not been laid out yet.
        ver.getLayoutParams().height = 100;

        LinearLayout ve = (LinearLayout) view.findViewById(R.id.info);
        ve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Showing the details pauses the countdown through the flag, just like Pause;
                // DetailActCls receives the title, description and both media links as extras.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        // ==============================
        // CONFIGURACIÓN DE DURACIÓN Y SONIDO
        // ==============================
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // NumberFormatException is thrown unless exerciseSecs is a plain integer string.
        durationSeconds = Integer.parseInt(EstMusc03.exerciseSecs); // duración por ejercicio

        // Botón Continuar
        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // Cancelling first keeps two countdowns from ticking together when Continue is
                // tapped while one is still running.
                if (countdownTimer != null) countdownTimer.cancel();
                // The restart runs from remainingMillis, yet progress still divides by the full
                // duration, so the bar continues from where it stopped.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    public void onFinish() {
                        // A completion that arrives after a pause or a skip must not move on to
                        // the next page.
                        if (paused || skipped) return;
                        onExerciseFinished();
                    }
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        // Whole seconds, truncated: 4999 ms left shows 4.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Remaining share in hundredths: with 20 seconds the divisor is 200, so
                        // 10000 ms left gives 50.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                }.start();

                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(text);
                }
            }
        });

        // Botón Pausa
        ImageView pausa = (ImageView) view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(text);
                }
                // No timer call is made; the next tick sees the flag, cancels, and leaves
                // remainingMillis at its last value.
                paused = true;
            }
        });

        // Botón izquierda = anterior
        ImageView left = (ImageView) view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flags go up before the replacement so the old countdown stays silent; this
                // prompt names the current exercise before returning to PausePageThree.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speechHelper.speak(text + title);
                }
                replaceFragment(new PausePageThree());
            }
        });

        // Botón derecha = siguiente
        ImageView right = (ImageView) view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping ahead takes the same route and announcement as a finished countdown,
                // but without the beep.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speechHelper.speak(text + nextExerciseName);
                }
                replaceFragment(new PausePageFour());
            }
        });

        // ==============================
        // BARRA DE PROGRESO Y CRONÓMETRO
        // ==============================
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees draws its fill from the opposite end.
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);

        // ==============================
        // INICIALIZAR TTS Y EMPEZAR CRONÓMETRO
        // ==============================
        speechHelper = new TtsSpeaker();
        // The speaker is created before the countdown starts because the completion path and the
        // button prompts rely on it.
        speechHelper.init(getContext());

        // Computed in int and then widened to long: 30 seconds becomes 30000 ms.
        long timerMillis = durationSeconds * 1000;

        // Started only after timerText and progressBar are assigned, because each tick updates
        // both.
        countdownTimer = new CountdownTimer(timerMillis, 100) {
            public void onFinish() {
                if (paused || skipped) return;
                onExerciseFinished();
            }
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int)(millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Backgrounding only raises the flag, which stops the countdown at its next tick until
        // Continue is pressed.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // paused is not cleared, so a countdown stopped in onPause stays stopped until Continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The GIF stops while the fragment is hidden, and onStart resumes it.
        gifView.stopAnimation();
    }

    public void replaceFragment(Fragment someFragment) {
        // Swaps the fragment in content_main of the parent manager; commit runs asynchronously,
        // after the current callback returns.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
