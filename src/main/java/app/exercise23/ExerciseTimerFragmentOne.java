package app.exercise23;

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

import app.exercise.pause13.ExercisePauseFragment1;
import app.exercise.pause13.ExercisePauseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01.EstMusc01;

/**
 * shows exercise entry 7 from EstMusc01 with a countdown. Back leads to ExercisePauseFragment1.
 * Next, or the end of the countdown, leads to ExercisePauseFragment2 and announces entry 8.
 */
public class ExerciseTimerFragmentOne extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speechHelper = null;

    private SharedPreferences preferences;

    /**
     * parsed from EstMusc01.exerciseDuration, so that string must hold a decimal integer or
     * parseInt throws NumberFormatException. It must also be above zero, since ticks divide by
     * durationSeconds * 10. Above 2,147,483 seconds, durationSeconds * 1000 overflows int.
     */
    private int durationSeconds;
    String title, description, gifUrl, videoUrl; // originales
    /**
     * this is the title of the next entry (8), so it is announced when leaving forward.
     */
    String spokenText; // texto que se lee en voz alta al completar CountdownTimer
    private GifImageView gifView;
    /**
     * only continue cancels the kept timer. Each timer reads paused and navigating on
     * every tick and cancels itself when either is true.
     */
    private boolean paused = false;
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * written only by ticks, so it stays 0 until the first tick has run.
     */
    private long remainingMillis = 0; // para conocer la posición del CountDownTimer

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // asignacion de variables con strings de la actividad
        title = EstMusc01.exerciseTitle7;
        description = EstMusc01.exerciseDesc7;
        gifUrl = EstMusc01.exerciseGif7;
        videoUrl = EstMusc01.exerciseVideo7;
        spokenText = EstMusc01.exerciseTitle8;

        //textview conectado al layout
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        //cargar el gif en el GifImageView
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // variables locales para pasar al activity
        String titulo2 = title;
        String desc2 = description;
        String gif2 = gifUrl;
        String video2 = videoUrl;

        //conectar imageview al layout y cambiar iconos
        ImageView iconoEjercicio = view.findViewById(R.id.ejer7);
        iconoEjercicio.setImageResource(R.drawable.ic_tool_8);
        // ajustar la altura del imageview
        iconoEjercicio.getLayoutParams().height = 100;

        // mostrar detalles del ejercicio en una nueva activity
        LinearLayout iconTool = view.findViewById(R.id.info);
        // opening the detail screen sets paused, and nothing clears it on return. Counting resumes
        // only through the continue button.
        iconTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // detener el gif
                gifView.stopAnimation();
                // marcar manualmente en true para no actualizar el countdowntimer
                paused = true;
                // enviar los datos al activity
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // these extra keys must match the names the receiving activity looks up.
                intent.putExtra("titulo", titulo2);
                intent.putExtra("desc", desc2);
                intent.putExtra("gif", gif2);
                intent.putExtra("video", video2);
                startActivity(intent);
            }
        });

        //comprobar el estado de las preferencias
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // parsear la duracion del ejercicio (en segundos) a un entero
        durationSeconds = Integer.parseInt(EstMusc01.exerciseSeconds);

        //CUANDO SE PRESIONA EL BOTON CONTINUAR
        ImageView continuar = view.findViewById(R.id.continuar);
        // clears both flags and starts a new timer from the last recorded tick. Every press starts
        // another timer, first cancelling the kept one, whether or not it is still counting.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                navigating = false;

                // reiniciar una instancia nueva del CountDownTimer con el tiempo restante
                long remaining = remainingMillis;
                // the 100 ms interval is also how long a pause can take to be noticed, since the
                // flags are checked only inside onTick and onFinish.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remaining, 100) {
                    //CUANDO SIGUE FUNCIONANDO LA CUENTA REGRESIVA...
                    @Override
                    public void onTick(long millis) {
                        // Comprobar la variable paused y navigating
                        if (paused || navigating) {
                            // detener el CountdownTimer si paused o navigating esta en true
                            cancel();
                            // remainingMillis keeps the previous tick's value, so resuming repeats
                            // up to one interval.
                            return;
                        }

                        //ir actualizando el tiempo restante (timer) convertido a segundos
                        timerText.setText(String.valueOf(millis / 1000));
                        //ir actualizando la progressBar
                        int progress = (int) (millis / (durationSeconds * 10));
                        // remaining time as a percentage of the full duration. For example, with
                        // 30 s, millis 15000 / 300 = 50, and the start is 30000 / 300 = 100.
                        progressBar.setProgress(progress);
                        // guardar el tiempo restante para la siguiente pausa
                        remainingMillis = millis;
                    }

                    //CUANDO ACABA LA CUENTA REGRESIVA (CUANDO SE TERMINA DE MOSTRAR EL EJERCICIO)...
                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        navigateTo2();
                    } }.start();

                // Comprobar si el sonido voz esta activado, si lo esta lee el texto sn_weiter
                if (preferences.getBoolean("voz", true)) {
                    // "voz" defaults to true, so voice is on when the preference was never saved.
                    String Weiter = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(Weiter);
                }
            }
        });

        //CUANDO SE PRESIONA EL BOTON PAUSA
        ImageView pausa = view.findViewById(R.id.pausa);
        // sets paused only. navigating stays false, and only continue clears paused.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // detener el gif
                gifView.stopAnimation();
                // Comprobar si el sonido voz esta activado, si lo esta lee el texto sn_pause
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(pause);
                }
                // Cambiar la variable paused a true para detener el conteo
                paused = true;
            }
        });

        //CUANDO SE PRECIONA EL BOTON ATRAS
        ImageView antes = view.findViewById(R.id.left);
        // both flags are set before the fragment is replaced, so the running timer cancels on its
        // next tick instead of reaching onFinish. The announcement uses this exercise's own title.
        antes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;
                // enviar texto descriptivo a Tts (si activan las preferencias)
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speechHelper.speak(pause + title);
                }
                // navegar al fragment anterior
                showFragment(new ExercisePauseFragment1());
            }
        });

        //CUANDO SE PRESIONA EL BOTON SIGUIENTE
        ImageView despues = view.findViewById(R.id.right);
        // announces the next entry, the same text the automatic finish uses.
        despues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;
                // enviar texto descriptivo a Tts (si activan las preferencias)
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speechHelper.speak(pause + spokenText);
                }
                // navegar al siguiente fragment
                showFragment(new ExercisePauseFragment2());
            }
        });

        // the progress bar and timer text are looked up after the listeners are set, but before
        // the first timer starts, which needs them.
        progressBar = view.findViewById(R.id.progressBar);
        // rotated 180 degrees so the bar is drawn from the opposite end while it drains.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        //preparar el mensaje de voz (si se activa desde el menu)
        speechHelper = new TtsSpeaker(); // TtsSpeaker
        // created before the view is returned, so the listeners and navigateTo2, which run later,
        // find it non-null.
        speechHelper.init(getContext());


        // INICIANDO LA CUENTA REGRESIVA DEL EJERCICIO
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            //ir actualizando el tiempo restante y la progressbar respectivamente
            @Override
            public void onTick(long millis) {
                // verificar si el temporizador esta en pausas o navigating
                if (paused || navigating) {
                    // detener el CountdownTimer si paused o navigating esta en true
                    cancel();
                    return;
                }

                //ir actualizando el tiempo restante (timer) convertido a segundos
                timerText.setText(String.valueOf(millis / 1000));
                //ir actualizando la progressBar
                int progress = (int) (millis / (durationSeconds * 10));
                // millis / 1000 truncates, so 2999 ms shows "2" and the last second shows "0".
                progressBar.setProgress(progress);
                // guardar el tiempo restante para la siguiente pausa
                remainingMillis = millis;
            }

            //CUANDO EL COUNTDOWN TERMINA PASAR A VENTANA DE PAUSA AUTOMATICAMENTE
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                navigateTo2();
            }

        }.start();

        return view;
    }

    //si la actividad pierde el foco detener el gif y el conteo
    @Override
    public void onPause() {
        // sets paused without navigating, so the timer stops at its next tick and continue can
        // resume it.
        super.onPause();
        // detener el gif
        gifView.stopAnimation();
        // marcar manualmente la variable en true para no actualizar el progressBar
        paused = true;
    }

    //al volver a la actividad iniciar el gif
    @Override
    public void onStart() {
        // paused is not cleared here; the countdown stays stopped until continue is pressed.
        super.onStart();
        // Iniciar el gif
        gifView.startAnimation();
    }

    //detener el gif al salir
    @Override
    public void onStop() {
        super.onStop();
        // detener el gif
        gifView.stopAnimation();
    }

    //al terminar la cuenta regresiva: reiniciar la progressBar, avisar y pasar a la pausa siguiente
    private void navigateTo2() {
        // the last tick leaves its own value on the bar, so it is reset here before leaving.
        progressBar.setProgress(0);

        // reproducir sonido (si se activa desde las preferencias)
        if (preferences.getBoolean("pito", true)) { AlertSound.playAlert(getContext()); }
        // mostrar mensaje voz (si se activa desde el preferences)
        if (preferences.getBoolean("voz", true)) {
            String pause = getResources().getString(R.string.pausa);
            speechHelper.speak(pause + spokenText);
        }

        // navega pasando al siguiente fragment...
        showFragment(new ExercisePauseFragment2());
    }

    //reemplazar el contenido principal por el fragment dado
    public void showFragment(Fragment fragment) {
        // the host layout must contain content_main.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
