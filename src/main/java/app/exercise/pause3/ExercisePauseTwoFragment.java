/*
 * Shows a rest screen before exercise 13 and counts down FlexEnt03.restSeconds, then replaces
 * itself with TimedExerciseFragment13. Back goes to TimedExerciseFragment12 and Forward skips
 * straight to the next exercise. All handlers, lifecycle callbacks and timers share two flags:
 * paused stops a countdown on its next tick, and navigating keeps a late finish from navigating
 * again. remainingMillis records the time left at each unpaused tick so that Continue can replace
 * the stopped timer with one of that length.
 */
package app.exercise.pause3;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise7.TimedExerciseFragment12;
import app.exercise7.TimedExerciseFragment13;
import app.sound.AlertSound;
import image.ImageLoader;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.FlexEnt03;

public class ExercisePauseTwoFragment extends Fragment {

    private GifImageView gifView;

    private SharedPreferences prefs;
    private ProgressBar progressBar;
    private TextView timerText;
    private int seconds;
    private TtsSpeaker voice = null;
    /**
     * Pause, Info, Back, Forward and onPause set this flag. Continue is the only place that clears
     * it, and a timer seeing it true cancels itself on its next tick.
     */
    private boolean paused = false;
    /**
     * Set only when Back or Forward has already replaced the fragment. It makes a timer's onFinish
     * skip its own navigation.
     */
    private boolean navigating = false;
    /**
     * References the latest timer, so Continue cancels the right one before creating another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated on each unpaused tick and 0 before the first. Continue uses it as the new timer's
     * length, so pressing Continue before any tick gives a 0 ms timer.
     */
    private long remainingMillis = 0;
    String leftLabel, title, description, gifUrl, videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Datos del ejercicio anterior y del siguiente
        leftLabel = FlexEnt03.exerciseTitle12;
        // title, description, GIF and video belong to exercise 13, which follows this rest.
        // leftLabel is only spoken when Back is pressed.
        title = FlexEnt03.exerciseTitle13;
        description = FlexEnt03.exerciseDesc13;

        gifUrl = FlexEnt03.exerciseGif13;

        videoUrl = FlexEnt03.exerciseVideo13;

        // Muestra el título
        TextView textTitle = view.findViewById(R.id.titulo);
        textTitle.setText(title);

        // Carga el GIF del ejercicio
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Icono del ejercicio
        ImageView img = view.findViewById(R.id.ejer13);
        img.setImageResource(R.drawable.ic_ejercicios);
        img.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The height is a pixel count, not dp, so the icon looks larger on low-density screens.
        img.getLayoutParams().height = 100;

        // Capturas locales para la vista de detalles
        final String titulo = this.title;
        final String desc = this.description;
        final String gif = this.gifUrl;
        final String video = this.videoUrl;

        // Botón "Info"
        LinearLayout btnInfo = view.findViewById(R.id.info);
        // Info pauses without any speech. Returning from details restarts only the GIF through
        // onStart; the countdown waits for Continue.
        btnInfo.setOnClickListener(v -> {
            gifView.stopAnimation();
            paused = true;
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", titulo);
            intent.putExtra("desc", desc);
            intent.putExtra("gif", gif);
            intent.putExtra("video", video);
            startActivity(intent);
        });

        // Texto “Preparate”
        TextView textPause = view.findViewById(R.id.textPausa);
        textPause.setText(R.string.preparate);

        // Preferencias y duración de la pausa
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The rest length must be a positive integer string. parseInt rejects other text, and a
        // zero would fail the per-tick division by seconds.
        seconds = Integer.parseInt(FlexEnt03.restSeconds);

        // Progreso y timer
        progressBar = view.findViewById(R.id.progressBar);
        // The half-turn rotation makes the bar shrink toward the other end as time runs out.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Motor de audio
        voice = new TtsSpeaker();
        voice.init(getContext());

        // Lógica de Temporizador
        long time_seconds = seconds * 1000;

        // Botón "Pausa"
        ImageView btnPausa = view.findViewById(R.id.pausa);
        // The timer is not cancelled here: the paused flag, checked on each tick, is the way to
        // stop the countdown.
        btnPausa.setOnClickListener(v -> {
            gifView.stopAnimation();
            paused = true;
            if (prefs.getBoolean("voz", true)) {
                String s = getResources().getString(R.string.sn_pause);
                voice.speak(s);
            }
        });

        // Botón "Atrás"
        ImageView btnLeft = view.findViewById(R.id.left);
        // Both flags are raised before leaving so the running timer cancels itself and its
        // onFinish returns without navigating.
        btnLeft.setOnClickListener(v -> {
            paused = true;
            navigating = true;
            if (prefs.getBoolean("voz", true)) {
                String b = leftLabel;
                voice.speak(b);
            }
            showFragment(new TimedExerciseFragment12());
        });

        // Botón "Adelante"
        ImageView btnRight = view.findViewById(R.id.right);
        // Reaches the same fragment the countdown would, and speaks the next title, but plays no
        // alert sound.
        btnRight.setOnClickListener(v -> {
            paused = true;
            navigating = true;
            if (prefs.getBoolean("voz", true)) {
                String c = title;
                voice.speak(c);
            }
            showFragment(new TimedExerciseFragment13());
        });

        // Botón "Continuar"
        ImageView btnContinue = view.findViewById(R.id.continuar);
        btnContinue.setOnClickListener(v -> {

            if (prefs.getBoolean("voz", true)) {
                String t = getResources().getString(R.string.sn_weiter);
                voice.speak(t);
            }
            gifView.startAnimation();
            paused = false;
            navigating = false;
            // Resumes from the time recorded at the last unpaused tick. For example, 4.2 s left
            // becomes a 4200 ms timer.
            long millisInFuture = remainingMillis;
            // Cancelling the stored timer first keeps it from writing to the views alongside the
            // new one if it has not self-cancelled yet.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(millisInFuture, 100) {
                @Override
                public void onFinish() {
                    // This finish navigates silently, with no alert and no spoken title, unlike
                    // the first countdown.
                    if (paused || navigating) return;
                    showFragment(new TimedExerciseFragment13());
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (paused || navigating) {
                        cancel();
                    } else {
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Produces a 0–100 value whatever the rest length. With seconds = 10 and
                        // 7000 ms left, 7000 / 10 / 10 = 70; at the full 10000 ms it gives 100.
                        int secondsLeft = (int) (millisUntilFinished / 10 / seconds);
                        progressBar.setProgress(secondsLeft);
                        remainingMillis = millisUntilFinished;
                    }
                }
            }.start();
        });

        // Temporizador principal de la pausa
        CountdownTimer countDownTimer = new CountdownTimer(time_seconds, 100) {
            @Override
            public void onFinish() {
                // Because onPause sets paused, this check also prevents committing a transaction
                // after the fragment has paused.
                if (paused || navigating) return;
                // The "pito" preference gates the alert and "voz" gates speech, and each is on
                // when never set.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String d = title;
                    voice.speak(d);
                }
                // The bar is reset to empty because the final tick can leave a value above zero.
                progressBar.setProgress(0);
                showFragment(new TimedExerciseFragment13());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int secondsLeft = (int) (millisUntilFinished / 10 / seconds);
                    progressBar.setProgress(secondsLeft);
                    remainingMillis = millisUntilFinished;
                }
            }
        };

        // Stored so Continue can cancel this initial countdown before starting a resumed one.
        countdownTimer = countDownTimer;
        countDownTimer.start();
        // Retorna la vista del fragmento
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // After super.onPause(), paused is set, so the countdown stops at its next tick.
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * The GIF restarts whenever the fragment starts. paused is left as is, so a stopped countdown
     * still needs Continue.
     */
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
     * Replaces the fragment in content_main via the parent fragment manager. The commit runs later
     * on the main thread, and no back stack entry is recorded.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace((R.id.content_main), fragment);
        ft.commit();
    }
}
