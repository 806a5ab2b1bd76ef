/*
 * Runs a timed exercise screen for M02Act's thirty-seventh entry. A countdown's ticks update the
 * seconds text, a bar scaled to the full duration and remainingMillis. Pause, info, navigation and
 * onPause stop it only through the paused and skipping flags, which each tick and the finish
 * callback read. Continue cancels the kept countdown and starts a new one from remainingMillis.
 * Left opens ExercisePauseFragmentTwo, while right and a natural end open
 * ExercisePauseFragmentThree.
 */
package app.exercise13;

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

import com.bumptech.glide.Glide;
import app.pause3.ExercisePauseFragmentThree;
import app.pause3.ExercisePauseFragmentTwo;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent02.M02Act;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseTimerFragmentTwo extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Length in seconds from M02Act.exerciseSeconds; the bar divides by durationSeconds * 10, so
     * it must be above zero.
     */
    private int durationSeconds;
    private SharedPreferences preferences;

    // PROPIEDAD DE VOZ
    private TtsSpeaker speaker = null;

    // CONTROL DE ESTADO
    private boolean paused = false;
    private boolean skipping = false;
    private CountdownTimer countdownTimer;

    // TIEMPO RESTANTE REAL
    private long remainingMillis = 0;

    // Datos del ejercicio
    String title, description, gifUrl, videoUrl;
    /**
     * Holds M02Act.exerciseTitle38, spoken after the "pausa" phrase when leaving by right or by
     * the countdown's end.
     */
    String speechText;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        View view = inflater.inflate(
                R.layout.fragment_clase_ejercicio,
                container,
                false
        );

        // ================= DATOS DEL EJERCICIO =================
        title = M02Act.exerciseTitle37;
        description = M02Act.exerciseDesc37;
        gifUrl = M02Act.exerciseGif37;
        videoUrl = M02Act.exerciseVideo37;
        speechText = M02Act.exerciseTitle38;

        // ================= UI =================
        TextView titleTxt = view.findViewById(R.id.titulo);
        titleTxt.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView tool = view.findViewById(R.id.ejer13);
        tool.setImageResource(R.drawable.ic_tool_8);
        tool.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        // The countdown is not cancelled here: it stops at its next tick, and it resumes only when
        // continue is pressed after returning.
        info.setOnClickListener(v -> {
            gifView.stopAnimation();
            paused = true;

            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", title);
            intent.putExtra("desc", description);
            intent.putExtra("gif", gifUrl);
            intent.putExtra("video", videoUrl);
            startActivity(intent);
        });

        // ================= PREFERENCIAS =================
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        durationSeconds = Integer.parseInt(M02Act.exerciseSeconds);

        // ================= BOTÓN CONTINUAR =================
        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(v -> {

            gifView.startAnimation();
            paused = false;
            skipping = false;

            // REANUDAR DESDE remainingMillis
            long resumeMillis = remainingMillis;

            // Cancelling first keeps a still-running countdown from ticking alongside the new one,
            // which could otherwise call onTimerFinished twice.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(resumeMillis, 100) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (paused || skipping) {
                        cancel();
                        return;
                    }

                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished; // GUARDA PROGRESO
                }

                @Override
                public void onFinish() {
                    // Covers a countdown that ends after a flag is set but before a tick has
                    // cancelled it.
                    if (paused || skipping) return;
                    onTimerFinished();
                }

            }.start();

            // Clicks arrive only after onCreateView returns, and by then speaker has been
            // assigned.
            if (preferences.getBoolean("voz", true)) {
                String mensajeVoz = getResources().getString(R.string.sn_weiter);
                speaker.speak(mensajeVoz);
            }
        });

        // ================= BOTÓN PAUSA =================
        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(v -> {
            gifView.stopAnimation();

            if (preferences.getBoolean("voz", true)) {
                String mensajeVoz = getResources().getString(R.string.sn_pause);
                speaker.speak(mensajeVoz);
            }

            paused = true;
        });

        // ================= NAVEGACIÓN =================
        ImageView left = view.findViewById(R.id.left);
        // Flags are set before the transaction so a pending tick or finish does nothing. This path
        // speaks the current title and opens ExercisePauseFragmentTwo.
        left.setOnClickListener(v -> {
            paused = true;
            skipping = true;

            if (preferences.getBoolean("voz", true)) {
                String mensajeVoz = getResources().getString(R.string.pausa);
                speaker.speak(mensajeVoz + title);
            }

            replaceFragment(new ExercisePauseFragmentTwo());
        });

        ImageView right = view.findViewById(R.id.right);
        // Same as left but speaks speechText and opens ExercisePauseFragmentThree, the screen a
        // finished countdown also opens.
        right.setOnClickListener(v -> {
            paused = true;
            skipping = true;

            if (preferences.getBoolean("voz", true)) {
                String mensajeVoz = getResources().getString(R.string.pausa);
                speaker.speak(mensajeVoz + speechText);
            }

            replaceFragment(new ExercisePauseFragmentThree());
        });

        // ================= PROGRESS =================
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // TIMER PRINCIPAL
        long durationMleis = durationSeconds * 1000;
        // The countdown is started after timerText, progressBar and speaker are assigned, since
        // its callbacks read all three.
        countdownTimer = new CountdownTimer(durationMleis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // This check is the only place the countdown is cancelled on pause, so stopping
                // lags by up to one tick, and remainingMillis keeps the previous tick's value.
                if (paused || skipping) {
                    cancel();
                    return;
                }

                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // With durationSeconds 40 the divisor is 400, so 40000 ms gives 100, 10000 ms
                // gives 25 and 399 ms gives 0.
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);

                remainingMillis = millisUntilFinished; // GUARDA PROGRESO
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onTimerFinished();
            }

        }.start();

        return view;
    }

    private void onTimerFinished() {

        // The last tick can leave a value above 0, so the bar is cleared here.
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String mensajeVoz = getResources().getString(R.string.pausa);
            speaker.speak(mensajeVoz + speechText);
        }

        replaceFragment(new ExercisePauseFragmentThree());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The countdown stops at its next tick. onStart restarts only the GIF, not the timer.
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

    public void replaceFragment(Fragment fragment) {
        // No back-stack entry is added, so back does not return to this screen, and commit only
        // schedules the replacement.
        FragmentTransaction transaction =
                getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
