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

import app.exercise.pause19.PausePageThree;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * One timed exercise screen. It counts down CoolEnt06.exerciseSeconds. Pause, info and left set
 * flags that make the running countdown cancel itself on its next tick.
 */
public class ExerciseStepOneFragment extends Fragment {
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

    public ExerciseStepOneFragment() {
    }
    /**
     * End of the countdown on this step. The text switches to the end string and the optional beep
     * and spoken end message play. Then CompletionFragment replaces this screen. Both "pito" and
     * "voz" default to true, so sounds play until the user turns them off.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();

        // Reproducir sonido de alerta al finalizar el temporizador si está habilitado
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        // Verificar si el sonido TTS está activado
        if (prefs.getBoolean("voz", true)) {
            // Decir el mensaje de fin
            String pausa = getResources().getString(R.string.end);
            speaker.speak(pausa);
        }

        replaceFragment(new CompletionFragment());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        title = stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06.exerciseTitle15;
        description = stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06.exerciseDesc15;
        gifUrl = stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06.exerciseGif15;
        videoUrl = stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06.exerciseVideo15;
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
        ImageView imgEj = view.findViewById(R.id.ejer15);
        imgEj.setImageResource(R.drawable.ic_tool_8);
        // Layout params height is in raw pixels, not dp. It is set before the view is attached, so
        // it applies at the first layout pass.
        imgEj.getLayoutParams().height = 100;

        infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Stops the countdown at its next tick while the detail screen is open. Only
                // Continue starts it again.
                paused = true;
                Intent i1 = new Intent(getContext() , DetailActCls.class);
                // DetailActCls receives the exercise under these four keys.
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

        String tiempo = stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06.exerciseSeconds;

        // Throws NumberFormatException unless exerciseSeconds is a plain integer. It must also be
        // above 0, because the progress divisor is seconds * 10.
        seconds = Integer.parseInt(tiempo);



        ImageView Continue = view.findViewById(R.id.continuar);
        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reanudar el GIF
                gifView.startAnimation();
                // Both flags are cleared before the new timer starts, or its first tick would
                // cancel it at once. The new timer runs only for the remainingMillis saved by the
                // last tick.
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
                        // 100 and 15,000 ms gives 50, in whole steps.
                        progressBar.setProgress(progress);

                        // Guardar el tiempo restante
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || leaving) return;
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

                // The countdown stops at its next tick, so up to 100 ms later, and remainingMillis
                // keeps the time to resume from.
                paused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before leaving, so the timer cancels on its next tick instead
                // of reaching onTimerFinished and navigating a second time.
                paused = true;
                leaving = true;
                // Verificar si el sonido TTS está activado
                if (prefs.getBoolean("voz", true)) {
                    // Decir el mensaje "Pausa"
                    String text = getResources().getString(R.string.pausa);
                    // No separator is added, so any spacing must be inside the pausa string.
                    speaker.speak(text + title);
                }
                replaceFragment(new PausePageThree());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        // This step has no forward shortcut. Only the end of the countdown leads on, to
        // CompletionFragment.
        right.setVisibility(View.GONE);


        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees so the fill, which shrinks with the remaining time, empties toward
        // the opposite end.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // speaker stays null until here. The click handlers use it only after this view is
        // returned.
        speaker = new TtsSpeaker();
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
                    // The text below shows whole seconds by integer division, so 2,999 ms reads
                    // "2".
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
