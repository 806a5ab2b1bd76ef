/*
 * Runs one timed exercise screen. It reads the exercise's title, description, GIF and video from
 * static fields of CoolEnt03, plays the GIF, and counts down the configured seconds with a text
 * readout and a progress bar. The timers and the click handlers share the paused, skipped and
 * remainingMillis fields. Pausing lets the running timer cancel itself on its next tick, and
 * continuing starts a new timer from the last stored remainder. When time runs out, or a side
 * button is pressed, this screen is replaced by one of two pause fragments, with an optional beep
 * and spoken announcement controlled by the "pito" and "voz" preferences.
 */
package app.exercise24;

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

import app.exercise.pause14.Exercise11PauseFragment;
import app.exercise.pause14.Exercise12PauseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03.CoolEnt03;

public class ExerciseStepOneFragment extends Fragment {
    String title;
    String description;
    String imageUrl;
    String videoUrl;
    String instructionText;

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker voiceSpeaker = null;
    private SharedPreferences preferences;
    /**
     * The pause button, the info button, the side buttons and onPause all set this. While it is
     * true, a running timer cancels itself on its next tick and its onFinish does nothing.
     */
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the last millisUntilFinished a tick recorded, and continue resumes from this value. It
     * stays zero until the first tick runs.
     */
    private long remainingMillis = 0;
    private int durationSeconds;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // 📦 Datos del ejercicio desde CoolEnt03
        title = CoolEnt03.exerciseTitle11;
        description = CoolEnt03.exerciseDesc11;
        imageUrl = CoolEnt03.exerciseGif11;
        videoUrl = CoolEnt03.exerciseVideo11;
        instructionText = CoolEnt03.exerciseTitle12;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(imageUrl)
                .into(gifView);

        // 🔹 Referencia a la imagen del ejercicio
        ImageView ejerImage = view.findViewById(R.id.ejer11);

// 🔧 Asignar el ícono
        ejerImage.setImageResource(R.drawable.ic_tool_8);
        ejerImage.getLayoutParams().height = 100;

        String finalTitle = title;
        String finalDescription = description;
        String finalImageUrl = imageUrl;
        String finalVideoUrl = videoUrl;
        // 🔘 Configurar botón de información
        LinearLayout infoButton = view.findViewById(R.id.info);
        // Opening the detail screen stops the GIF and sets paused, so the countdown halts within
        // one tick and stays halted until continue is pressed. The extras use the keys titulo,
        // desc, gif and video.
        infoButton.setOnClickListener(v -> {
            gifView.stopAnimation();
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", finalTitle);
            intent.putExtra("desc", finalDescription);
            intent.putExtra("gif", finalImageUrl);
            intent.putExtra("video", finalVideoUrl);
            startActivity(intent);
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // exerciseSeconds must be a plain integer string, because parseInt throws
        // NumberFormatException otherwise. A value of zero would make the progress divisor zero on
        // the first tick.
        durationSeconds = Integer.parseInt(CoolEnt03.exerciseSeconds);

        //       ————————————————————————   ▶️ Continuar   ————————————————————————
        ImageView continuar = view.findViewById(R.id.continuar);
        // Both flags are cleared before the new timer starts, because it checks them on every tick
        // and would otherwise cancel itself at once.
        continuar.setOnClickListener(v -> {
            gifView.startAnimation();
            paused = false;
            skipped = false;
            // Resumes from the last value a tick stored. A fresh timer is started and the kept
            // one is cancelled.
            long restanteMs = remainingMillis;
            CountdownTimer tiempo = new CountdownTimer(restanteMs, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (paused || skipped) {
                        cancel();
                        return;
                    }
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Gives the percentage of the full duration still left, with integer
                    // truncation. With durationSeconds = 30 the divisor is 300, so 15000 ms gives
                    // 50 and 29950 ms gives 99.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    if (paused || skipped) return;
                    onCountdownFinished();
                }
            };
            // Cancelling the kept timer stops a continue press during a running countdown from
            // leaving two timers writing to the same views.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = tiempo;
            tiempo.start();
            if (preferences.getBoolean("voz", true)) {
                String sn = getResources().getString(R.string.sn_weiter);
                voiceSpeaker.speak(sn);
            }
        });
        //       ————————————————————————   ⏸️ Pausa   ————————————————————————
        ImageView pausa = view.findViewById(R.id.pausa);
        // Pause only sets the flag. The timer cancels on its next tick, up to 100 ms later, and
        // that tick returns before storing, so remainingMillis keeps the previous tick's value.
        pausa.setOnClickListener(v -> {
            gifView.stopAnimation();
            if (preferences.getBoolean("voz", true)) {
                String sn = getResources().getString(R.string.sn_pause);
                voiceSpeaker.speak(sn);
            }
            paused = true;
        });
        //       ————————————————————————   ⬅️ Atrás   ————————————————————————
        ImageView left = view.findViewById(R.id.left);
        // Back announces the current title and moves to Exercise11PauseFragment. Setting skipped
        // as well as paused makes any later onFinish return early, so it cannot replace the
        // fragment a second time.
        left.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                String message = getResources().getString(R.string.pausa);
                voiceSpeaker.speak(message + title);
            }
            showFragment(new Exercise11PauseFragment());
        });
        //       ————————————————————————   ➡️ Adelante   ————————————————————————
        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                String message = getResources().getString(R.string.pausa);
                voiceSpeaker.speak(message + instructionText);
            }
            showFragment(new Exercise12PauseFragment());
        });
        //       ————————————————————————   ⏱️ Cuenta regresiva   ————————————————————————
        // 📈 ProgressBar (como cuenta regresiva)
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        // ⏱️ Texto de cuenta
        timerText = view.findViewById(R.id.timer);

        // 🔊 Voz
        voiceSpeaker = new TtsSpeaker();
        // The listeners above read voiceSpeaker only when clicked, and clicks arrive after
        // onCreateView returns, so they see the instance assigned here.
        voiceSpeaker.init(getContext());

        // ⏳ Iniciar cuenta regresiva
        long totalMilis = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(totalMilis, 100) {
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                    return;
                }

                timerText.setText(String.valueOf(millisUntilFinished / 1000));

                // 🔁 Progreso decreciente
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress); // Decreciente en 180 grados

                remainingMillis = millisUntilFinished; // 🔹 Guardar tiempo restante
            }

            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished(); // ✅ Usa el mismo flujo de skip
            }
        }.start();


        return view;
    }

    /**
     * Both timers finish through this method. It zeroes the bar, optionally beeps and announces
     * the next title, then shows Exercise12PauseFragment, the same target as the forward button.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String message = getResources().getString(R.string.pausa);
            voiceSpeaker.speak(message + instructionText);
        }

        // 🚀 Cambiar fragmento
        showFragment(new Exercise12PauseFragment());
    }

    @Override
    public void onPause() {
        // Leaving the foreground sets paused, so the countdown stops on its next tick. onStart
        // restarts only the GIF, and the timer resumes only through the continue button.
        super.onPause();
        gifView.stopAnimation();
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
        gifView.stopAnimation(); // Detiene la animación
    }

    /**
     * Replaces whatever occupies content_main in the parent fragment manager. The transaction is
     * not added to the back stack, and commit runs it asynchronously.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
