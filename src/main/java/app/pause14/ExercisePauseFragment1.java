/*
 * Runs a countdown screen for the exercise whose title, description, GIF and video are read from
 * FlexEnt01's fields numbered 13, and then replaces itself with TimedExerciseFragmentA when the
 * count reaches its end. onCreateView fills the views, wires the buttons and starts a
 * CountdownTimer for restSeconds seconds. Ticks update the number and the progress bar and record
 * remainingMillis. The paused and skipping flags are shared by the handlers, the ticks and
 * onPause. A tick that sees either flag set cancels its own timer, and only the continue button
 * clears them and starts a new timer from remainingMillis.
 */
package app.pause14;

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

import app.exercise.timer6.ExerciseTimerFragmentC;
import app.exercise.timer6.TimedExerciseFragmentA;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent01.FlexEnt01;

public class ExercisePauseFragment1 extends Fragment {

    private ProgressBar progressBar;

    private GifImageView gifView;
    private TextView timerText;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String previousTitle;

    private TtsSpeaker speaker = null;

    private int pauseSeconds;

    private SharedPreferences preferences;

    /**
     * Set by the pause, info, left and right buttons and by onPause. Only the continue button
     * clears it, so a stopped countdown stays stopped until continue is pressed.
     */
    private boolean paused = false;
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that ran unpaused; continue restarts from this value,
     * and before any such tick it is still 0.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        previousTitle = FlexEnt01.exTitle12;
        title = FlexEnt01.exTitle13;
        description = FlexEnt01.exDesc13;
        gifUrl = FlexEnt01.exGif13;
        videoUrl = FlexEnt01.exVideo13;

        // Asignar el nombre al TextView
        TextView MiTitulo = rootView.findViewById(R.id.titulo);
        MiTitulo.setText(title);
        // Cargar el GIF en el ImageView
        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Configurar el ícono
        ImageView imageView6 = rootView.findViewById(R.id.ejer4);
        imageView6.setImageResource(R.drawable.ic_ejercicios);
        imageView6.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params2 = imageView6.getLayoutParams();
        int nuevaAltura = 100;
        params2.height = nuevaAltura;

        // Final copies for the info lambda, holding the values read from FlexEnt01 during view
        // creation.
        final String exerciseTitle = title;
        final String exerciseDesc = description;
        final String gifLink = gifUrl;
        final String videoLink = videoUrl;

        // Configurar el botón para mostrar el detalle
        LinearLayout infoButton = rootView.findViewById(R.id.info);
        // Stops the GIF and sets paused before opening the detail screen, so the next tick cancels
        // the countdown.
        infoButton.setOnClickListener(v -> {
            gifView.stopAnimation();
            paused = true;

            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", exerciseTitle);
            intent.putExtra("desc", exerciseDesc);
            intent.putExtra("gif", gifLink);
            intent.putExtra("video", videoLink);
            startActivity(intent);
        });

        TextView textPause = rootView.findViewById(R.id.textPausa);
        textPause.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        String restSegundos = FlexEnt01.restSeconds;

        // Integer.parseInt throws NumberFormatException if restSeconds is null or not a plain
        // integer, which aborts view creation.
        pauseSeconds = Integer.parseInt(restSegundos);

        progressBar = rootView.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Multiplied as int, then widened to long; 30 seconds gives 30000 ms.
        long millisInFuture = pauseSeconds * 1000;

        ImageView iconEj3 = rootView.findViewById(R.id.pausa);
        iconEj3.setOnClickListener(View -> {
            gifView.stopAnimation();
            paused = true;
            if (preferences.getBoolean("voz", true) ) {
                String lang = getResources().getString(R.string.sn_pause);
                speaker.speak(lang);
            }
        });

        // Configurar el botón left
        ImageView leftButton = rootView.findViewById(R.id.left);
        // Both flags are set before leaving so the timer still running cancels itself and its
        // onFinish does not issue a second fragment change.
        leftButton.setOnClickListener(v -> {
            paused = true;
            skipping = true;
            if (preferences.getBoolean("voz", true) ) {
                speaker.speak(previousTitle);
            }
            showFragment(new ExerciseTimerFragmentC());
        });

        // Configurar el botón right
        ImageView rightButton = rootView.findViewById(R.id.right);
        rightButton.setOnClickListener(v -> {
            paused = true;
            skipping = true;
            if (preferences.getBoolean("voz", true) ) {
                speaker.speak(title);
            }
            showFragment(new TimedExerciseFragmentA());
        });

        // Configurar el botón de continuar
        ImageView continueButton = rootView.findViewById(R.id.continuar);
        // Both flags are cleared before the new timer exists, since a timer whose first tick saw
        // either flag set would cancel itself at once.
        continueButton.setOnClickListener(v -> {
            if (preferences.getBoolean("voz", true) ) {
                String lang = getResources().getString(R.string.sn_weiter);
                speaker.speak(lang);
            }
            gifView.startAnimation();
            paused = false;
            skipping = false;

            if (countdownTimer != null) countdownTimer.cancel();
            // Restarts from remainingMillis with the same tick body, but its onFinish goes
            // straight to TimedExerciseFragmentA without the alert sound or spoken title that the
            // first timer plays.
            countdownTimer = new CountdownTimer(remainingMillis, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!paused && !skipping) {
                        int seconds = (int) (millisUntilFinished / 1000);
                        timerText.setText(String.valueOf(seconds));
                        // Porcentaje de tiempo restante
                        progressBar.setProgress((int) (millisUntilFinished / (pauseSeconds * 10)));
                        remainingMillis = millisUntilFinished;
                    } else {
                        // Cancelling from inside the tick is how the pause and navigation handlers
                        // stop the countdown; they never call cancel themselves.
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    if (paused || skipping) return;
                    showFragment(new TimedExerciseFragmentA()); // Cambia a este fragmento cuando el temporizador termine
                }
            }.start();
        });


        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    // Seconds truncate, so 2999 ms shows 2. Progress is the remaining share of the
                    // full pause on a 0 to 100 scale. With pauseSeconds 30 the divisor is 300, so
                    // 15000 ms gives 50 and 30000 ms gives 100. A pauseSeconds of 0 would divide
                    // by zero here.
                    int seconds = (int) (millisUntilFinished / 1000);
                    timerText.setText(String.valueOf(seconds));
                    // Porcentaje de tiempo restante
                    progressBar.setProgress((int) (millisUntilFinished / (pauseSeconds * 10)));
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Returns if a flag was set after the last tick, including by onPause, so no
                // fragment change happens while paused.
                if (paused || skipping) return;
                if (preferences.getBoolean("pito", true) ) { AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true) ) { speaker.speak(title); }
                progressBar.setProgress(0);  // Resetea el progreso a 0
                showFragment(new TimedExerciseFragmentA()); // Cambia de fragmento al finalizar la cuenta regresiva
            }
        }.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting paused makes the running timer cancel on its next tick. onStart restarts only
        // the GIF, not the countdown.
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
        gifView.stopAnimation();
    }

    public void showFragment(Fragment fragment) {
        // Replaces whatever occupies R.id.content_main in the parent fragment manager. commit is
        // asynchronous and throws IllegalStateException after the manager's state is saved, so the
        // paused checks keep the countdown from calling it after onPause.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
