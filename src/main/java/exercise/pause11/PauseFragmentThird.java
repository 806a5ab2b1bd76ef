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

import app.exercise29.ExerciseTimerCFragment;
import app.exercise29.ExerciseTimerDFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09.WEnt09;

/**
 * Rest screen before exercise index 12 of the WEnt09 routine. It counts down the configured rest
 * and replaces itself with ExerciseTimerDFragment at zero.
 */
public class PauseFragmentThird extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int pauseSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker voiceSpeaker = null;
    private boolean isPaused = false;
    /**
     * A stop signal for countdowns. Each tick checks isPaused and isNavigating and cancels
     * itself when either is set.
     */
    private boolean isNavigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated on every tick that is not cancelled. continuar resumes from it, and it stays 0 if no
     * tick ran yet.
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
        previousTitle = WEnt09.exerciseTitle11;
        // The previous exercise is index 11 and the upcoming one is index 12. The other pause
        // screens use the neighbouring pairs.
        title = WEnt09.exerciseTitle12;
        description = WEnt09.exerciseDesc12;
        gifUrl = WEnt09.exerciseGifUrl12;
        videoUrl = WEnt09.exerciseVideoUrl12;


        // ***** Configuración del TextView titulo
        TextView titleText = view.findViewById(R.id.titulo);
        titleText.setText(title);

        // ***** Configuración del GifImageView
        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(gifUrl).into(gifView);


        // ***** Configuración del ImageView para el ícono de ejercicios
        ImageView iconoEjercicios = view.findViewById(R.id.ejer12);
        iconoEjercicios.setImageResource(R.drawable.ic_ejercicios);
        iconoEjercicios.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // A pixel value, not dp. It is set before the view is laid out, so no extra layout request
        // is needed.
        iconoEjercicios.getLayoutParams().height = 100;

        final String exerciseTitle = title;
        final String exerciseDesc = description;
        final String exerciseGifUrl = gifUrl;
        final String exerciseVideoUrl = videoUrl;

        // ***** Configuración del LinearLayout para "info"
        LinearLayout infoLayout = view.findViewById(R.id.info);
        // Viewing details sets isPaused. The countdown stops on its next tick and restarts only
        // through continuar, not on return.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // These extra keys are how the details screen gets each value, so both sides must
                // use the same names.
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

        // ***** Configuración del ProgressBar
        progressBar = view.findViewById(R.id.progressBar);
        // Turned half a circle so the bar shrinks from the other end while progress drops.
        progressBar.setRotation(180);

        // ***** Configuración del TextView para mostrar el tiempo restante
        timerText = view.findViewById(R.id.timer);

        // ***** Initialize the TtsSpeaker
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // ***** Configuración del temporizador de cuenta regresiva
        final int pauseSeconds = this.pauseSeconds;
        // restSeconds must hold a positive whole number. parseInt throws on other text, and
        // progress divides by pauseSeconds. Example: "45" gives 45000 ms.
        final long pauseMillis = pauseSeconds * 1000;

        // ***** Configuración del ImageView para el botón de pausa
        ImageView pausa = view.findViewById(R.id.pausa);
        // Setting the flag is all pausing does. The countdown cancels itself on its next tick,
        // keeping remainingMillis at the last recorded time.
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
        // The flags are set before replacing the screen so the countdown cancels on its next tick
        // instead of updating views on their way out.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true; // Asignar valor true a isNavigating

                // Reproduce previousTitle con TtsSpeaker
                if (preferences.getBoolean("voz", true)) {
                    // Speaks previousTitle because this button goes back to the exercise before
                    // the pause.
                    voiceSpeaker.speak(previousTitle);
                }
                // Reemplazar el fragmento actual por ExerciseTimerCFragment
                navigateTo(new ExerciseTimerCFragment());
            }
        });

        // ***** Configuración del ImageView para el botón "right"
        ImageView rightButton = view.findViewById(R.id.right);
        // Cuts the pause short and opens the upcoming exercise.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true;  // Asignar valor true a isNavigating

                // Reproduce titulo con TtsSpeaker
                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title);
                }
                // Reemplazar el fragmento actual por ExerciseTimerDFragment
                navigateTo(new ExerciseTimerDFragment());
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
                // Both flags must be false before the new countdown starts; otherwise its first
                // tick cancels it.
                isPaused = false;
                isNavigating = false;
                // Counts down only the time left. Progress is still scaled to the full pause, so
                // the bar picks up at its previous level.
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

                    // This finish does nothing but navigate. There is no alert and no spoken title
                    // here.
                    @Override
                    public void onFinish() {
                        if (isPaused || isNavigating) return;
                        // Navegar a ExerciseTimerDFragment al llegar a 0
                        navigateTo(new ExerciseTimerDFragment());
                    }
                }.start();
            }
        });

        // Inicia el temporizador
        countdownTimer = new CountdownTimer(pauseMillis, 100) {

            // The seconds text is truncated: 4999 ms left shows "4". Progress is the percentage of
            // the full pause left. Example: a 45 s rest gives a divisor of 450, so 9000 ms left
            // shows 20.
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

            // The alert is gated on "pito", which is treated as on when the preference has never
            // been set.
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
                // Cleared explicitly, since the last tick may leave a small remainder on the bar.
                progressBar.setProgress(0);

                // Navegar a ExerciseTimerDFragment al llegar a 0
                navigateTo(new ExerciseTimerDFragment());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The countdown cancels on its next tick. Nothing in onResume clears the flag, so the rest
        // stays stopped until continuar.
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
     * Puts the given fragment in R.id.content_main in place of this one. The commit is applied
     * asynchronously.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
