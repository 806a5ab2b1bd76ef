/*
 * Shows a rest screen between two exercises and counts down FlexEnt03.restSeconds before replacing
 * itself with TimedExerciseFragment12. The screen shows the next exercise's title, GIF and
 * details, all read from static FlexEnt03 fields. The paused and navigating flags are shared by
 * every button, lifecycle callback and timer. Apart from Continue, nothing cancels a timer
 * directly; each tick and each finish checks the flags and stops or returns early. remainingMillis
 * keeps the last shown time so Continue can start a new timer from it.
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

import app.exercise7.ExerciseFragmentFlexC;
import app.exercise7.TimedExerciseFragment12;
import app.sound.AlertSound;
import image.ImageLoader;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.FlexEnt03;

public class ExercisePauseOneFragment extends Fragment {

    private GifImageView gifView;

    private SharedPreferences prefs;
    private ProgressBar progressBar;
    private TextView timerText;
    private int seconds;
    private TtsSpeaker voice = null;
    /**
     * Pause, Info, Back, Forward and onPause set this flag, and only Continue clears it. Once it
     * is true, a running timer cancels itself on its next tick.
     */
    private boolean paused = false;
    /**
     * Only Back and Forward set this flag. A timer that finishes after the user has already
     * navigated therefore does not replace the fragment a second time.
     */
    private boolean navigating = false;
    /**
     * Holds the most recently started timer, either the first countdown or one made by Continue,
     * so Continue can cancel it before starting another.
     */
    private CountdownTimer countdownTimer;
    /**
     * The milliseconds left at the last tick that ran unpaused. It stays 0 until that first tick,
     * so a Continue pressed earlier starts a timer with no time left.
     */
    private long remainingMillis = 0;
    String leftLabel, title, description, gifUrl, videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // leftLabel is only ever spoken by Back. The other four fields describe the exercise that
        // follows this rest and feed the title, the GIF and the Info screen.
        leftLabel = FlexEnt03.exerciseTitle11;
        title = FlexEnt03.exerciseTitle12;
        description = FlexEnt03.exerciseDesc12;

        gifUrl = FlexEnt03.exerciseGif12;


        videoUrl = FlexEnt03.exerciseVideo12;

        // Referencia al TextView donde se mostrará el título
        TextView textTitle = view.findViewById(R.id.titulo);
        textTitle.setText(title);

        // Carga el GIF del ejercicio
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Icono del ejercicio
        ImageView img = view.findViewById(R.id.ejer12);
        img.setImageResource(R.drawable.ic_ejercicios);
        img.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // This value is in pixels, not dp, so the icon's on-screen size varies with screen
        // density.
        img.getLayoutParams().height = 100; // tamaño del icono

        // Capturas locales para usarlas dentro del OnClickListener
        final String titulo = this.title;
        final String desc = this.description;
        final String gif = this.gifUrl;
        final String video = this.videoUrl;

        // Abrir pantalla de detalles del ejercicio
        LinearLayout btnInfo = view.findViewById(R.id.info);
        // Opening details pauses the rest without speaking. On return, onStart restarts the GIF,
        // but the countdown stays stopped until Continue.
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

        // Texto "Preparate" mientras se hace la pausa
        TextView textPause = view.findViewById(R.id.textPausa);
        textPause.setText(R.string.preparate);

        // Preferencias y duración de la pausa
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // restSeconds must be a whole number above zero. parseInt throws on any other text, and
        // every tick divides by seconds.
        seconds = Integer.parseInt(FlexEnt03.restSeconds);

        // Barra de progreso
        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree rotation makes the bar drain from the opposite side as progress falls.
        progressBar.setRotation(180);

        // Temporizador
        timerText = view.findViewById(R.id.timer);

        // Motor de voz
        voice = new TtsSpeaker();
        voice.init(getContext());

        // Tiempo en milisegundos
        long time_seconds = seconds * 1000;

        // Botón pausa: congela el temporizador/gif y reproduce mensaje de voz
        ImageView btnPausa = view.findViewById(R.id.pausa);
        // The pause button does not cancel the timer; setting paused is what stops it.
        // The timer checks the flag on each tick.
        btnPausa.setOnClickListener(v -> {
            gifView.stopAnimation();
            paused = true;
            if (prefs.getBoolean("voz", true)) {
                String s = getResources().getString(R.string.sn_pause);
                voice.speak(s);
            }
        });

        // Botón "Atrás" -> ejercicio anterior
        ImageView btnLeft = view.findViewById(R.id.left);
        // Back speaks leftLabel rather than the current title. Both flags are set first so any
        // running timer stops and its onFinish does nothing.
        btnLeft.setOnClickListener(v -> {
            paused = true;
            navigating = true;
            if (prefs.getBoolean("voz", true)) {
                String b = leftLabel;
                voice.speak(b);
            }
            showFragment(new ExerciseFragmentFlexC());
        });

        // Botón "Adelante" -> ejercicio siguiente
        ImageView btnRight = view.findViewById(R.id.right);
        // Forward reaches the same fragment as the countdown would, but it plays no alert sound.
        btnRight.setOnClickListener(v -> {
            paused = true;
            navigating = true;
            if (prefs.getBoolean("voz", true)) {
                String c = title;
                voice.speak(c);
            }
            showFragment(new TimedExerciseFragment12());
        });

        // Botón "Continuar" -> retoma la cuenta atrás
        ImageView btnContinue = view.findViewById(R.id.continuar);
        btnContinue.setOnClickListener(v -> {

            if (prefs.getBoolean("voz", true)) {
                String t = getResources().getString(R.string.sn_weiter);
                voice.speak(t);
            }
            gifView.startAnimation();
            paused = false;
            navigating = false;
            // Resumes from the last recorded time, not the full rest. For example, pausing with
            // 12.3 s left starts a 12300 ms timer.
            long millisInFuture = remainingMillis;
            // The previous timer may not have reached its self-cancelling tick yet. Cancelling it
            // here keeps two timers from writing to the same views.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(millisInFuture, 100) {
                @Override
                public void onFinish() {
                    // Unlike the first countdown, this finish plays no alert and speaks nothing
                    // before moving on.
                    if (paused || navigating) return;
                    showFragment(new TimedExerciseFragment12());
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (paused || navigating) {
                        cancel();
                    } else {
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Scales progress to 0–100 whatever the rest length. With seconds = 30 and
                        // 15000 ms left, 15000 / 10 / 30 = 50; at the full 30000 ms the value is
                        // 100.
                        int secondsLeft = (int) (millisUntilFinished / 10 / seconds);
                        progressBar.setProgress(secondsLeft);
                        remainingMillis = millisUntilFinished;
                    }
                }
            }.start();
        });

        // Temporizador de pausa
        CountdownTimer countDownTimer = new CountdownTimer(time_seconds, 100) {
            @Override
            public void onFinish() {
                // Because onPause sets paused, this guard also stops the transaction from being
                // committed once the fragment has paused.
                if (paused || navigating) return;
                // The "pito" preference controls the alert sound and "voz" controls speech; both
                // are treated as on when unset.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String d = title;
                    voice.speak(d);
                }
                // The bar is emptied explicitly because the last tick may have left it above zero.
                progressBar.setProgress(0);
                showFragment(new TimedExerciseFragment12());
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
        countdownTimer = countDownTimer;
        countDownTimer.start();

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
     * Only the GIF restarts here; paused is not cleared, so the countdown still waits for
     * Continue.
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
     * Replaces whatever occupies content_main in the parent fragment manager. commit schedules the
     * change rather than running it at once, and no back stack entry is added.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace((R.id.content_main), fragment);
        ft.commit();
    }
}
