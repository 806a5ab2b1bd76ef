/*
 * Runs one timed stretching exercise whose finished countdown leads to CompletionFragment. It
 * reads the exercise fields ending in 15 from EstMusc03, shows the title and the GIF, and counts
 * the configured seconds down with a text readout and a progress bar. onCreateView sets everything
 * up and starts the first countdown. The button listeners and the lifecycle callbacks then
 * cooperate only through the shared paused, skipped and remainingMillis fields. Pausing never
 * stops the timer directly: a flag is set, the next tick cancels the countdown, and
 * remainingMillis is the point that Continue resumes from.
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

import app.exercise.pause16.PauseFragmentThird;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;

public class ExerciseOneFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Exercise length in seconds, parsed in onCreateView; the progress formula divides by ten
     * times this value, so it must be positive once ticks run.
     */
    private int durationSeconds = 0;

    String title;
    String description;
    String gifUrl;
    String videoUrl;

    private TtsSpeaker speechHelper = null;
    /**
     * Set by Pause, Info, Left and onPause, and cleared only by Continue; a running countdown
     * cancels itself on its next tick while this is set, and onFinish then skips the completion
     * path.
     */
    private boolean paused = false;
    /**
     * Set only by Left, so that a countdown still finishing after this fragment has been replaced
     * cannot run onExerciseFinished a second time.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick, which Continue restarts from; it stays 0 until a tick
     * has run, so pressing Continue before then starts a zero-length countdown.
     */
    private long remainingMillis = 0;

    public ExerciseOneFragment() {}

    // ==============================
    // MÉTODO AUXILIAR
    // ==============================
    private void onExerciseFinished() {
        // Reached only from onFinish with neither flag set: it zeroes the bar, shows the end text
        // and freezes the GIF, then plays the optional beep and spoken end phrase before handing
        // over to CompletionFragment.
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();

        // "pito" switches the alert sound and "voz" the spoken prompts; both count as on when the
        // preference was never stored.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.end);
            speechHelper.speak(text);
        }

        replaceFragment(new CompletionFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // ==============================
        // OBTENER DATOS DEL EJERCICIO
        // ==============================
        title = EstMusc03.exerciseTitle15;
        description = EstMusc03.exerciseDesc15;
        gifUrl = EstMusc03.exerciseGif15;
        videoUrl = EstMusc03.exerciseVideo15;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        // Glide fetches gifUrl into this view asynchronously; the start and stop calls elsewhere
        // only control the animation.
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        // ==============================
        // BOTÓN INFO
        // ==============================
        final String titulo = title;
        // Snapshots for the Info listener, so the detail screen receives the values read above.
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        ImageView ver = (ImageView) view.findViewById(R.id.ejer15);
        ver.setImageResource(R.drawable.ic_tool_8);
        // The height is in raw pixels, not dp, and applies at the first layout because the view is
        // not attached yet.
        ver.getLayoutParams().height = 100;

        LinearLayout ve = (LinearLayout) view.findViewById(R.id.info);
        ve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the details pauses the exercise the same way the Pause button does; the
                // four extras carry the text and media links to DetailActCls.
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

        // Throws NumberFormatException unless exerciseSecs is a decimal integer.
        durationSeconds = Integer.parseInt(EstMusc03.exerciseSecs);

        // Botón Continuar
        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // The old countdown is cancelled first so that two timers never tick at once when
                // Continue is pressed while one is still running.
                if (countdownTimer != null) countdownTimer.cancel();
                // The new countdown starts at remainingMillis while progress still divides by the
                // full duration, so the bar picks up where it stopped.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    public void onFinish() {
                        // A finish that arrives after Pause or Left must not advance the screen.
                        if (paused || skipped) return;
                        onExerciseFinished();
                    }
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                            return;
                        }
                        // Integer division shows whole seconds, so 2900 ms left reads as 2.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Remaining share in hundredths: with 30 seconds the divisor is 300, so
                        // 15000 ms left gives 50 and 3000 ms gives 10.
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
                // Only the flag changes; the countdown cancels itself on its own next tick, and
                // remainingMillis keeps the last ticked value for Continue.
                paused = true;
            }
        });

        // Botón izquierda
        ImageView left = (ImageView) view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before the replacement so that any later tick or finish of
                // the running countdown does nothing; the prompt names this exercise.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speechHelper.speak(text + title);
                }
                replaceFragment(new PauseFragmentThird());
            }
        });

        // Ocultar derecha
        ImageView right = (ImageView) view.findViewById(R.id.right);
        // Forward skipping is hidden here; only the finished countdown moves on, to
        // CompletionFragment.
        right.setVisibility(ImageView.GONE);

        // ==============================
        // BARRA DE PROGRESO Y CRONÓMETRO
        // ==============================
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // The 180-degree rotation mirrors the bar, so its fill is drawn from the opposite end.
        progressBar.setRotation(180);
        timerText = (TextView) view.findViewById(R.id.timer);

        // ==============================
        // INICIALIZAR TTS Y EMPEZAR CRONÓMETRO
        // ==============================
        speechHelper = new TtsSpeaker();
        // The speaker exists before the first countdown starts, because onExerciseFinished and the
        // button prompts call it.
        speechHelper.init(getContext());

        // The int multiplication is widened to long afterwards; 30 seconds gives 30000 ms.
        long timerMillis = durationSeconds * 1000;

        // The countdown starts only after timerText and progressBar are looked up, since every
        // tick writes to both.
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
        gifView.stopAnimation();
        // Leaving the foreground only raises the flag; the countdown stops at its next tick and
        // stays stopped until Continue.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // paused is not cleared here, so a countdown stopped in onPause stays stopped until Continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The animation stays stopped while the fragment is not visible; onStart restarts it.
        gifView.stopAnimation();
    }

    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // Replaces whatever fills content_main in the parent manager; commit is asynchronous, so
        // the swap happens after the current click or tick returns.
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
