/*
 * Shows one timed exercise whose texts and media come from static M02Act fields, and drives it
 * with a countdown. Each tick writes the whole seconds left, a 0–100 bar value and
 * remainingMillis. The buttons and onPause never touch the countdown directly: they set paused and
 * skipping, and each tick and the finish callback read those flags before acting. Continue builds
 * a new countdown from remainingMillis, left and right leave at once, and a natural end goes
 * through onTimerFinished. Voice and beep follow the "voz" and "pito" preferences, which count as
 * on when unset.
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
import app.pause3.ExercisePauseFragmentOne;
import app.pause3.ExercisePauseFragmentTwo;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent02.M02Act;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Timed screen for one exercise. It counts down M02Act.duration seconds, then announces the next
 * exercise and shows ExercisePauseFragmentTwo. Pause and navigation act through the
 * flags below; continue cancels the kept timer before starting another.
 */
public class ExerciseTimerFragmentOne extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Length in seconds from M02Act.exerciseSeconds; it is also the bar's scale, and the divisor
     * durationSeconds * 10 needs it above zero.
     */
    private int durationSeconds;
    private SharedPreferences preferences;

    // PROPIEDAD DE VOZ
    private TtsSpeaker speaker = null;

    // CONTROL DE ESTADO
    private boolean paused = false;
    private boolean skipping = false;
    /**
     * Kept in a field so continue can cancel the running countdown before building another.
     */
    private CountdownTimer countdownTimer;

    // TIEMPO RESTANTE REAL (CLAVE)
    private long remainingMillis = 0;

    // Datos del ejercicio
    String title, description, gifUrl, videoUrl;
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
        title = M02Act.exerciseTitle36;
        description = M02Act.exerciseDesc36;
        gifUrl = M02Act.exerciseGif36;
        videoUrl = M02Act.exerciseVideo36;
        speechText = M02Act.exerciseTitle37;

        // ================= UI =================
        TextView titleTxt = view.findViewById(R.id.titulo);
        titleTxt.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView tool = view.findViewById(R.id.ejer12);
        tool.setImageResource(R.drawable.ic_tool_8);
        tool.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        // The countdown is not stopped here: it cancels itself at its next tick, remainingMillis
        // keeps its last value, and counting resumes only when continue is pressed after
        // returning.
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

            // REANUDAR SOLO LO QUE QUEDA
            long resumeMillis = remainingMillis;

            // Without this cancel, pressing continue while the countdown still runs would leave
            // two timers ticking, and both could reach onTimerFinished and replace the fragment
            // twice.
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
                    // A countdown can end between a flag being set and its next tick, so this
                    // check keeps a paused or departed screen from beeping and navigating.
                    if (paused || skipping) return;
                    onTimerFinished();
                }

            }.start();

            // A click can reach this handler only after onCreateView has returned, and by then
            // speaker is assigned.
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
        // Both flags are set before the transaction, so a pending tick or finish of the countdown
        // does nothing. This path speaks the current title and goes to ExercisePauseFragmentOne.
        left.setOnClickListener(v -> {
            paused = true;
            skipping = true;

            if (preferences.getBoolean("voz", true)) {
                String mensajeVoz = getResources().getString(R.string.pausa);
                speaker.speak(mensajeVoz + title);
            }

            replaceFragment(new ExercisePauseFragmentOne());
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(v -> {
            paused = true;
            skipping = true;

            if (preferences.getBoolean("voz", true)) {
                String mensajeVoz = getResources().getString(R.string.pausa);
                speaker.speak(mensajeVoz + speechText);
            }

            replaceFragment(new ExercisePauseFragmentTwo());
        });

        // ================= PROGRESS =================
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // TIMER PRINCIPAL
        long durationMleis = durationSeconds * 1000;
        countdownTimer = new CountdownTimer(durationMleis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Stopping lags by up to one tick: this check cancels the countdown and skips
                // updating remainingMillis, so continue resumes from the previous tick's value.
                if (paused || skipping) {
                    cancel();
                    return;
                }

                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // With durationSeconds 30 the divisor is 300, so 30000 ms gives 100, 15000 ms
                // gives 50 and 299 ms gives 0.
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

    // ================= FIN DEL TIEMPO =================
    private void onTimerFinished() {

        // The last tick can leave a small value (400 ms of 30 s gives 1), so the bar is cleared
        // here.
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String mensajeVoz = getResources().getString(R.string.pausa);
            speaker.speak(mensajeVoz + speechText);
        }

        replaceFragment(new ExercisePauseFragmentTwo());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The countdown stops at its next tick. onStart only restarts the GIF, so the timer stays
        // stopped until continue is pressed.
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
        // The transaction is not added to the back stack, so back does not return to this screen.
        // commit only schedules the replacement, so code after this call still runs on this
        // fragment.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
