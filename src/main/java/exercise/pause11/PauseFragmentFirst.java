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
import app.exercise29.ExerciseTimerFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent09.WEnt09;

/**
 * One rest screen between two exercises of the WEnt09 routine. It counts down the configured rest,
 * shows the upcoming exercise (index 10), and replaces itself with ExerciseFragmentTwo when the
 * time runs out.
 */
public class PauseFragmentFirst extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int pauseSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker voiceSpeaker = null;
    private boolean isPaused = false;
    /**
     * Only continue cancels a countdown directly. Each tick reads isPaused and isNavigating
     * and cancels itself, so a countdown keeps going for at most one more tick after a click.
     */
    private boolean isNavigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time recorded by a tick; continuar restarts from this value. It stays 0 until
     * the first tick has run.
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
        previousTitle = WEnt09.exerciseTitle09;
        // The previous exercise is index 09 and the upcoming one is index 10. The sibling pause
        // screens shift both by one.
        title = WEnt09.exerciseTitle10;
        description = WEnt09.exerciseDesc10;
        gifUrl = WEnt09.exerciseGifUrl10;
        videoUrl = WEnt09.exerciseVideoUrl10;


        // ***** Configuración del TextView titulo
        TextView titleText = view.findViewById(R.id.titulo);
        titleText.setText(title);

        // ***** Configuración del GifImageView
        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(gifUrl).into(gifView);

        // ***** Configuración del ImageView para el ícono de ejercicios
        ImageView iconoEjercicios = view.findViewById(R.id.ejer10);
        iconoEjercicios.setImageResource(R.drawable.ic_ejercicios);
        iconoEjercicios.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Raw pixels, not dp. It is set before the first layout pass, so no relayout request is
        // needed.
        iconoEjercicios.getLayoutParams().height = 100;

        final String exerciseTitle = title;
        final String exerciseDesc = description;
        final String exerciseGifUrl = gifUrl;
        final String exerciseVideoUrl = videoUrl;


        // ***** Configuración del LinearLayout para "info"
        LinearLayout infoLayout = view.findViewById(R.id.info);
        // Opening the details screen also sets isPaused, so the countdown stops on its next tick
        // and resumes only through continuar.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                isPaused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                // These extra keys are the names the details screen gets the values by, so both
                // sides must change together.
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
        // Flipped so that, as progress falls, the bar drains from the opposite end.
        progressBar.setRotation(180);

        // ***** Configuración del TextView para mostrar el tiempo restante
        timerText = view.findViewById(R.id.timer);

        // Initialize the TtsSpeaker
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // ***** Configuración del temporizador de cuenta regresiva
        final int pauseSeconds = this.pauseSeconds;
        // restSeconds must parse as a positive integer. parseInt throws on anything else, and the
        // progress formula divides by pauseSeconds. Example: "30" gives 30000 ms.
        final long pauseMillis = pauseSeconds * 1000;


        // ***** Configuración del ImageView para el botón de pausa
        ImageView pausa = view.findViewById(R.id.pausa);
        // Pausing only sets the flag. The running countdown cancels itself on its next tick, which
        // leaves remainingMillis at the last value recorded.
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
        // Both flags are set before navigating so the running countdown cancels on its next tick
        // instead of updating views that are being replaced.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true; // Asignar valor true a isNavigating

                // Reproduce previousTitle con TtsSpeaker
                if (preferences.getBoolean("voz", true)) {
                    // Speaks previousTitle, not title, because this button goes back to the
                    // exercise before the pause.
                    voiceSpeaker.speak(previousTitle);
                }
                // Reemplazar el fragmento actual por ExerciseTimerFragment
                navigateTo(new ExerciseTimerFragment());
            }
        });

        // ***** Configuración del ImageView para el botón "right"
        ImageView rightButton = view.findViewById(R.id.right);
        // Skips the rest of the pause and goes straight to the upcoming exercise.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true;  // Asignar valor true a isNavigating

                // Reproduce titulo con TtsSpeaker
                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title);
                }
                // Reemplazar el fragmento actual por ExerciseFragmentTwo
                navigateTo(new ExerciseFragmentTwo());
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
                // Both flags must be cleared before the new countdown starts, or its first tick
                // would cancel it at once.
                isPaused = false;
                isNavigating = false;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {

                    // Same tick logic as the main countdown. pauseSeconds still scales progress to
                    // the full pause rather than to the time left, so the bar continues from where
                    // it stopped.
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

                    // This finish only navigates. Unlike the first countdown, it plays no alert
                    // and speaks no title.
                    @Override
                    public void onFinish() {
                        if (isPaused || isNavigating) return;
                        // Navegar a ExerciseFragmentTwo al llegar a 0
                        navigateTo(new ExerciseFragmentTwo());
                    }
                }.start();
            }
        });

        // Inicia el temporizador
        countdownTimer = new CountdownTimer(pauseMillis, 100) {

            // The display shows whole seconds rounded down: 2999 ms left shows "2". Progress is
            // the percentage of the full pause still left, since pauseSeconds * 10 equals
            // pauseMillis / 100. Example: a 30 s rest with 12000 ms left gives 12000 / 300 = 40.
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

            // The alert plays only when "pito" is on. A missing preference counts as on, the same
            // as for "voz".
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
                // Empties the bar explicitly, because the last tick can leave a small nonzero
                // value.
                progressBar.setProgress(0);

                // Navegar a ExerciseFragmentTwo al llegar a 0
                navigateTo(new ExerciseFragmentTwo());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The countdown cancels on its next tick. onResume does not clear the flag, so after
        // returning the countdown stays stopped until continuar.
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
     * Swaps this screen out of R.id.content_main. The fragment manager applies the commit
     * asynchronously, not during this call.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
