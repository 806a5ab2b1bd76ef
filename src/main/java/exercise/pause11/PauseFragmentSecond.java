package exercise.pause11;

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

import app.exercise29.ExerciseFragmentTwo;
import app.exercise29.ExerciseTimerCFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09.WEnt09;

/**
 * Rest screen before exercise index 11 of the WEnt09 routine. It counts down the configured rest
 * and moves on to ExerciseTimerCFragment when time runs out.
 */
public class PauseFragmentSecond extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int pauseSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker voiceSpeaker = null;
    private boolean isPaused = false;
    /**
     * Ticks poll isPaused and isNavigating and cancel themselves. Only continuar cancels a
     * running countdown directly, through the countdownTimer field.
     */
    private boolean isNavigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left as of the last tick. continuar starts its new countdown from this value, and it is
     * 0 before any tick has run.
     */
    private long remainingMillis = 0;

    String title;
    String description;
    String previousTitle;

    String gifUrl;
    String videoUrl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // ***** Obtener datos de la sesion
        previousTitle = WEnt09.exerciseTitle10;
        // The previous exercise is index 10 and the upcoming one is index 11. The neighbouring
        // pause screens use the next pair down or up.
        title = WEnt09.exerciseTitle11;
        description = WEnt09.exerciseDesc11;
        gifUrl = WEnt09.exerciseGifUrl11;
        videoUrl = WEnt09.exerciseVideoUrl11;


        // ***** Configuración del TextView titulo
        TextView titleText = view.findViewById(R.id.titulo);
        titleText.setText(title);

        // ***** Configuración del GifImageView
        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(gifUrl).into(gifView);

        // ***** Configuración del ImageView para el ícono de ejercicios
        ImageView iconoEjercicios = view.findViewById(R.id.ejer11);
        iconoEjercicios.setImageResource(R.drawable.ic_ejercicios);
        iconoEjercicios.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Raw pixels rather than dp. It is set before layout, so it takes effect without a
        // relayout request.
        iconoEjercicios.getLayoutParams().height = 100;

        final String exerciseTitle = title;
        final String exerciseDesc = description;
        final String exerciseGifUrl = gifUrl;
        final String exerciseVideoUrl = videoUrl;


        // ***** Configuración del LinearLayout para "info"
        LinearLayout infoLayout = view.findViewById(R.id.info);
        // Opening details sets isPaused, so the countdown stops on its next tick. Coming back does
        // not restart it; only continuar does.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                isPaused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                // The details screen gets its values by these extra keys, so the keys must change
                // together on both sides.
                intent.putExtra("titulo", exerciseTitle);
                intent.putExtra("desc", exerciseDesc);
                intent.putExtra("gif", exerciseGifUrl);
                intent.putExtra("video", exerciseVideoUrl);
                startActivity(intent);
            }
        });

        // ***** Configuración del texto "Preparate"
        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // ***** Obtener las SharedPreferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // ***** Obtener el tiempo de pausa de la clase WEnt09
        pauseSeconds = Integer.parseInt(WEnt09.restSeconds);

        // Configuración del ProgressBar
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated so the bar empties from the opposite side as progress decreases.
        progressBar.setRotation(180);

        // Configuración del TextView para mostrar el tiempo restante
        timerText = view.findViewById(R.id.timer);

        // Initialize the TtsSpeaker
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // ***** Configuración del temporizador de cuenta regresiva
        final int pauseSeconds = this.pauseSeconds;
        // restSeconds must be a positive integer string. parseInt throws otherwise, and progress
        // divides by pauseSeconds. Example: "20" gives 20000 ms.
        final long pauseMillis = pauseSeconds * 1000;



        // ***** Configuración del ImageView para el botón de pausa
        ImageView pausa = view.findViewById(R.id.pausa);
        // Only sets the flag. The live countdown cancels on its next tick, so remainingMillis
        // keeps the last recorded value for continuar.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                isPaused = true;

                // Reproduce el sonido si "voz" está en true
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);

                    voiceSpeaker.speak(text);
                }
            }
        });

        // ***** Configuración del ImageView para el botón "left"
        ImageView leftButton = view.findViewById(R.id.left);
        // Both flags are set before the replace so the live countdown cancels on its next tick
        // instead of touching views being removed.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true; // Asignar valor true a isNavigating

                // Reproduce previousTitle con TtsSpeaker
                if (preferences.getBoolean("voz", true)) {
                    // previousTitle is spoken because this button returns to the exercise before
                    // the pause.
                    voiceSpeaker.speak(previousTitle);
                }
                // Reemplazar el fragmento actual por ExerciseFragmentTwo
                navigateTo(new ExerciseFragmentTwo());
            }
        });

        // ***** Configuración del ImageView para el botón "right"
        ImageView rightButton = view.findViewById(R.id.right);
        // Ends the pause early and goes to the upcoming exercise.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true;  // Asignar valor true a isNavigating

                // Reproduce titulo con TtsSpeaker
                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title);
                }
                // Reemplazar el fragmento actual por ExerciseTimerCFragment
                navigateTo(new ExerciseTimerCFragment());
            }
        });

        // ***** Configuración del ImageView para el botón "continuar"
        ImageView continuarButton = view.findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reproduce el sonido si "voz" está en true
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);

                    voiceSpeaker.speak(text);
                }
                // Reinicia el temporizador desde remainingMillis
                gifView.startAnimation();
                // Both flags are cleared first; otherwise the new countdown's first tick would
                // cancel it immediately.
                isPaused = false;
                isNavigating = false;
                // A new countdown for the remaining time. Its ticks scale progress to the full
                // pause, so the bar resumes at the level where it stopped.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Verifica si está en pausa o está navegando
                        if (isPaused || isNavigating) {
                            cancel();  // Cancela el temporizador
                        } else {
                            // Actualiza el texto del TextView con el tiempo restante en formato de texto
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Actualiza el progreso de la barra de progreso
                            int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                            progressBar.setProgress(progress);

                            remainingMillis = millisUntilFinished;
                        }
                    }

                    // Finishing after continuar only navigates. No alert is played and no title is
                    // spoken.
                    @Override
                    public void onFinish() {
                        if (isPaused || isNavigating) return;
                        // Navegar a ExerciseTimerCFragment al llegar a 0
                        navigateTo(new ExerciseTimerCFragment());
                    }
                }.start();
            }
        });

        // Inicia el temporizador
        countdownTimer = new CountdownTimer(pauseMillis, 100) {

            // Seconds are shown rounded down: 1500 ms left shows "1". Progress is the percentage
            // of the whole pause remaining. Example: with a 20 s rest, 20 * 10 = 200 and 5000 ms
            // left gives 5000 / 200 = 25.
            @Override
            public void onTick(long millisUntilFinished) {
                // Verifica si está en pausa o está navegando
                if (isPaused || isNavigating) {
                    cancel();  // Cancela el temporizador
                } else {
                    // Actualiza el texto del TextView con el tiempo restante en formato de texto
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Actualiza el progreso de la barra de progreso
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                }
            }

            // "pito" and "voz" both default to true, so a fresh install plays the alert and speaks
            // the title.
            @Override
            public void onFinish() {
                if (isPaused || isNavigating) return;
                // Reproduce el sonido solo si está habilitado en las preferencias.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                // Leer el titulo si voz es verdadero
                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title);
                }
                // Set to zero explicitly, because the last tick can leave the bar slightly above
                // empty.
                progressBar.setProgress(0);

                // Navegar a ExerciseTimerCFragment al llegar a 0
                navigateTo(new ExerciseTimerCFragment());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The running countdown cancels on its next tick. onResume leaves the flag set, so the
        // rest stays stopped until continuar is pressed.
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }


    /**
     * Replaces whatever fragment occupies R.id.content_main. The commit is applied asynchronously
     * by the fragment manager.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
