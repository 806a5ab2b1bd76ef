package exercise3;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise.pause19.ExercisePauseFragment3;
import app.exercise.pause19.ExercisePauseFragment4;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06;

/**
 * One timed exercise screen. It counts down CoolEnt06.exerciseSeconds for exerciseTitle03. Pause,
 * info, left and right set flags that make the running countdown cancel itself on its next tick.
 */
public class ExerciseStepThreeFragment extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int seconds;
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    private boolean paused = false;
    private boolean leaving = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that ran. Continue restarts the countdown from here.
     * It stays 0 until a first tick has run.
     */
    private long remainingMillis = 0;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Title spoken when this step ends or right is pressed, taken from exerciseTitle04.
     */
    String rightTitle;
    public ExerciseStepThreeFragment() {
    }
    /**
     * End of the countdown. It plays the optional beep, announces pausa plus rightTitle, and shows
     * ExercisePauseFragment4, the same target as the right button. "pito" and "voz" both default
     * to true.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        // Reproducir sonido de alerta al finalizar el temporizador si está habilitado
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        // Verificar si el sonido TTS está activado
        if (prefs.getBoolean("voz", true)) {
            // Decir el mensaje "Pausa"
            String text = getResources().getString(R.string.pausa);
            speaker.speak(text + rightTitle);
        }

        replaceFragment(new ExercisePauseFragment4());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = CoolEnt06.exerciseTitle03;
        description = CoolEnt06.exerciseDesc03;
        gifUrl = CoolEnt06.exerciseGif03;
        videoUrl = CoolEnt06.exerciseVideo03;
        rightTitle = CoolEnt06.exerciseTitle04;
        TextView titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Declarar variables locales a finales
        final String finalTitle = title;
        // The info listener sends these final copies, so the detail screen gets the field values
        // as they were here.
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;
        LinearLayout infoIcon = view.findViewById(R.id.info);
        ImageView imgEj = view.findViewById(R.id.ejer3);
        imgEj.setImageResource(R.drawable.ic_tool_8);
        // Layout params height is in raw pixels, not dp, and it applies at the first layout pass.
        imgEj.getLayoutParams().height = 100;

        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Stops the countdown at its next tick while the detail screen is open. Only
                // Continue starts it again.
                paused = true;
                Intent i1 = new Intent(getContext() , DetailActCls.class);
                i1.putExtra("titulo", finalTitle);
                i1.putExtra("desc",  finalDescription);
                i1.putExtra("gif", finalGifUrl);
                i1.putExtra("video",  finalVideoUrl);
                startActivity(i1);
            }
        });

        // Initialize Shared Preferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        //Tiempo del ejercicio

        String tiempo = CoolEnt06.exerciseSeconds;

        // Throws NumberFormatException unless exerciseSeconds is a plain integer. It must be above
        // 0, because the progress divisor is seconds * 10.
        seconds = Integer.parseInt(tiempo);



        ImageView Continue = view.findViewById(R.id.continuar);
        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reanudar el GIF
                gifView.startAnimation();
                // Both flags are cleared before the new timer starts, or its first tick would
                // cancel it at once. It runs only for the saved remainingMillis.
                paused = false;
                leaving = false;

                // Si el boton Continue es presionado, iniciar el temporizador desde donde se quedó
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Check if the timer or activity is paused or if the user is leaving the activity
                        if (paused || leaving) {
                            cancel();
                            return;
                        }

                        // Update timer text
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));

                        // Actualizar la barra de progreso
                        int progress = (int) (millisUntilFinished / (seconds * 10));
                        // seconds * 10 maps the full duration to 100. With 30 s, 30,000 ms / 300 =
                        // 100 and 15,000 ms gives 50.
                        progressBar.setProgress(progress);

                        // Guardar el tiempo restante
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || leaving) return;
                        // Cambiar al siguiente fragmento
                        onTimerFinished();
                    }
                }.start();

                // Verificar si el sonido TTS está activado
                if (prefs.getBoolean("voz", true)) {
                    // Decir el mensaje de continuar
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
            }
        });

        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausar el GIF
                gifView.stopAnimation();
                // Verificar si el sonido TTS está activado
                if (prefs.getBoolean("voz", true)) {
                    // Decir el mensaje "Pausa"
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }

                // The countdown stops at its next tick, up to 100 ms later, and remainingMillis
                // keeps the time to resume from.
                paused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before leaving, so the timer cancels on its next tick instead
                // of reaching onTimerFinished and navigating again.
                paused = true;
                leaving = true;
                // Verificar si el sonido TTS está activado
                if (prefs.getBoolean("voz", true)) {
                    // Decir el mensaje "Pausa"
                    String text = getResources().getString(R.string.pausa);
                    // No separator is added, so any spacing must be inside the pausa string.
                    speaker.speak(text + title);
                }
                replaceFragment(new ExercisePauseFragment3());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the remaining time but ends up where the finished countdown would, with
                // the same announcement. The flags keep the timer from navigating a second time.
                paused = true;
                leaving = true;
                // Verificar si el sonido TTS está activado
                if (prefs.getBoolean("voz", true)) {
                    // Decir el mensaje "Pausa"
                    String text = getResources().getString(R.string.pausa);
                    speaker.speak(text + rightTitle);
                }
                replaceFragment(new ExercisePauseFragment4());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees so the shrinking fill empties toward the opposite end.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // speaker stays null until here. The click handlers and onTimerFinished use it only after
        // this point.
        speaker.init(getContext());


        // The product is computed in int before widening to long, so it is exact only up to
        // 2,147,483 seconds. 30 s gives 30,000 ms.
        long timerDuration = seconds * 1000; // Convertir los segundos a milisegundos
        // Started last because its callbacks use timerText, progressBar, prefs and speaker, all
        // assigned above. It ticks every 100 ms.
        countdownTimer = new CountdownTimer(timerDuration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Check if the timer or activity is paused or if the user is leaving the activity
                if (paused || leaving) {
                    // Canceling happens inside a tick, so the text shown keeps whole seconds by
                    // integer division, with 2,999 ms reading "2".
                    cancel();
                    return;
                }

                // Update timer text
                timerText.setText(String.valueOf(millisUntilFinished / 1000));

                // Actualizar la barra de progreso
                int progress = (int) (millisUntilFinished / (seconds * 10));
                progressBar.setProgress(progress);

                // Guardar el tiempo restante
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || leaving) return;
                // Cambiar al siguiente fragmento
                onTimerFinished();
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausar el GIF
        gifView.stopAnimation();
        // onStart never clears this flag, so after returning the countdown stays stopped until Continue
        // is pressed.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reanudar el GIF
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detener el GIF
        gifView.stopAnimation();
    }

    /**
     * All navigation out of this screen goes through here, into the R.id.content_main container.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
