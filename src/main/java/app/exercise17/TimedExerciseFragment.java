/*
 * Drives the screen for the first exercise of the series. onCreateView takes title, description,
 * GIF and video from WEnt04's first entries, sets up the info, continue, pause, left and right
 * controls, and starts a countdown lasting WEnt04.exerciseSeconds. The timer ticks and the
 * controls cooperate through the paused and skipped flags and remainingMillis: ticks cancel the
 * timer once a flag is set, and continue clears the flags and starts a new timer from the saved
 * time. Finishing unpaused or pressing right leads to PauseExerciseFragment; left here only
 * pauses, like the pause button.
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

import app.pause6.PauseExerciseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent04.WEnt04;

/**
 * Fragmento con temporizador para el ejercicio 1 de la serie.
 */
public class TimedExerciseFragment extends Fragment {

    /**
     * One text-to-speech instance per view creation, used for the continue, pause and
     * next-exercise announcements.
     */
    private TtsSpeaker voice = null;
    private SharedPreferences preferences;
    private TextView timerText;
    private ProgressBar progressBar;
    private int durationSeconds;
    /**
     * Raised by info, pause, left, right and onPause, and lowered only by continue; each tick
     * checks it.
     */
    private boolean paused = false;
    /**
     * Raised only by right, which also leaves the screen; continue lowers it, and onFinish ignores
     * the end while it or paused is set.
     */
    private boolean skipped = false;
    /**
     * Reference to the live countdown; continue cancels it before assigning a new one.
     */
    private CountdownTimer countdownTimer;
    private GifImageView gifView;
    /**
     * Last remaining time recorded by an unpaused tick; continue rebuilds the timer from it, and
     * it stays 0 before the first tick.
     */
    private long remainingMillis = 0;
    /**
     * voiceText carries the next exercise's title for the announcement made when this one ends or
     * right is pressed.
     */
    String title, description, gifUrl, voiceText;
    String videoUrl;

    /**
     * Se invoca cuando el tiempo del temporizador finaliza.
     * Resetea la barra a 0, emite un beep de alerta y navega al fragmento de pausa (siguiente ejercicio).
     */
    private void onExerciseFinished() {
        // Vaciar el pbar y lanzar "¡pip!"
        progressBar.setProgress(0);

        // BEEP para indicar fin del ejercicio
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        // VOZ opcional
        if (preferences.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);
            // The pause string and the next title are concatenated directly into one utterance.
            voice.speak(pausa + voiceText);
        }

        // Only onFinish calls this, and only with both flags clear, so this runs just when the
        // full time has elapsed.
        replaceFragment(new PauseExerciseFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Configuración basada en el ejercicio seleccionado
        title = WEnt04.title1;
        description = WEnt04.desc1;
        gifUrl = WEnt04.gif1;
        videoUrl = WEnt04.video1;
        voiceText = WEnt04.title2; // Próximo ejercicio para la voz

        TextView exTitle = rootView.findViewById(R.id.titulo);
        exTitle.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        // The GIF is loaded once from gifUrl; later code only starts and stops its animation.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Copies captured by the info listener, fixed at their values at this point.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;

        ImageView iconView = rootView.findViewById(R.id.ejer1);
        iconView.setImageResource(R.drawable.ic_tool_8);
        // The height of 100 is in pixels and is written to the layout params before the first
        // layout.
        iconView.getLayoutParams().height = 100;
        iconView.getLayoutParams().height = 100;

        LinearLayout infoEject = rootView.findViewById(R.id.info);
        infoEject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The detail screen pauses the countdown without skipping it, so after returning
                // the countdown stays stopped until continue is pressed.
                paused = true;

                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", finalTitle);
                i.putExtra("desc", finalDescription);
                i.putExtra("gif", finalGifUrl);
                i.putExtra("video", finalVideoUrl);

                startActivity(i);
            }
        });

        // Preferencias de usuario
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Duración del ejercicio en segundos
        durationSeconds = Integer.parseInt(WEnt04.exerciseSeconds);

        // --- BOTÓN CONTINUAR ---
        ImageView continueButton = rootView.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;


                // Continues from the saved time: if remainingMillis is 8300, the new countdown
                // lasts 8300 ms.
                long millis = remainingMillis;
                // Both flags are false again, so an old timer that has not yet seen the pause
                // would resume ticking; cancelling it leaves only the new timer updating the
                // views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            // Mostrar segundos en el textView
                            long seconds = millisUntilFinished / 1000;
                            timerText.setText(String.valueOf(seconds));
                            // This yields the percentage of the whole duration left:
                            // durationSeconds 20 gives divisor 200, so 5000 ms left shows 25. The
                            // divisor is always the full duration, so a resumed timer keeps the
                            // bar continuous.
                            int progress = (int) (millisUntilFinished / ((durationSeconds) * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // The timer stops itself on the first tick that sees a flag, at most
                            // one 100 ms interval after the click.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onExerciseFinished();
                    }

                }.start();

                // Announced only when voz is enabled, which defaults to true, and after the timer
                // is already running.
                if (preferences.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    voice.speak(weiter);
                }
            }
        });

        // --- BOTÓN PAUSA ---
        ImageView pauseButton = rootView.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    voice.speak(sn_pause);
                }
                // No timer is cancelled here; the next tick sees the flag and cancels, while
                // remainingMillis stays available for continue.
                paused = true;

            }
        });

        // --- BOTONES EXTRA LEFT (izquierda)
        ImageView leftButton = rootView.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left on this screen does not navigate and does not set skipped; it stops the
                // animation, speaks the pause cue and pauses the countdown, so continue resumes
                // it.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    voice.speak(sn_pause);
                }
                paused = true;
            }
        });

        // --- BOTONES EXTRA RIGHT (derecha)
        ImageView rightButton = rootView.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting skipped as well as paused makes the running countdown cancel on its next
                // tick, and onFinish checks both flags.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);
                    voice.speak(pausa + voiceText);
                }
                // Because right skips onExerciseFinished, no beep plays when moving on early.
                replaceFragment(new PauseExerciseFragment());
            }
        });

        // Barra de progreso invertida
        progressBar = rootView.findViewById(R.id.progressBar);
        // The half-turn rotation makes the bar draw from the opposite side as it empties.
        progressBar.setRotation(180);

        timerText = rootView.findViewById(R.id.timer);

        // TTS
        voice = new TtsSpeaker();
        voice.init(getContext());

        // Inicia la cuenta regresiva
        long millisInFuture = durationSeconds * 1000;  // segundos -> ms
        countdownTimer = new CountdownTimer(millisInFuture, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    // Mostrar segundos en el textView
                    long seconds = millisUntilFinished / 1000;
                    // Integer division truncates, so 1999 ms left shows 1.
                    timerText.setText(String.valueOf(seconds));
                    int progress = (int) (millisUntilFinished / ((durationSeconds) * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // This guard prevents a paused or skipped timer from triggering the beep and a
                // second navigation.
                if (paused || skipped) return;
                onExerciseFinished();
            }
        }.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // onPause raises the pause flag and onStart does not clear it, so the countdown stays stopped until
        // continue is pressed.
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
     * Swaps the fragment in content_main through the parent manager; the commit is scheduled, not
     * executed immediately.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
