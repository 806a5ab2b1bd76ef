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

import app.exercise.pause13.ExercisePauseFragment2;
import app.exercise.pause13.ExercisePauseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01.EstMusc01;

/**
 * shows exercise entry 8 from EstMusc01 with a countdown. Back leads to ExercisePauseFragment2.
 * Next, or the end of the countdown, leads to ExercisePauseFragment3 and announces entry 9.
 */
public class ExerciseTimerFragmentTwo extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speechHelper = null;

    private SharedPreferences preferences;

    /**
     * comes from EstMusc01.exerciseDuration via parseInt, which throws NumberFormatException on a
     * non-numeric string. A value of 0 makes the progress division throw ArithmeticException.
     * Values above 2,147,483 overflow durationSeconds * 1000.
     */
    private int durationSeconds;
    String title, description, gifUrl, videoUrl; // originales
    /**
     * this is the title of entry 9, the exercise that follows.
     */
    String spokenText; // texto que se lee en voz alta al completar CountdownTimer
    private GifImageView gifView;
    /**
     * continue cancels the kept timer. Each one stops itself on a tick where paused or navigating
     * is true.
     */
    private boolean paused = false;
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * only ticks write this, so before the first tick it is still 0.
     */
    private long remainingMillis = 0; // para conocer la posición del CountDownTimer


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // asignacion de variables con strings de la actividad
        title = EstMusc01.exerciseTitle8;
        description = EstMusc01.exerciseDesc8;
        gifUrl = EstMusc01.exerciseGif8;
        videoUrl = EstMusc01.exerciseVideo8;
        spokenText = EstMusc01.exerciseTitle9;
        // textview conectado con el layout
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
        ImageView iconoEjercicio = view.findViewById(R.id.ejer8);
        iconoEjercicio.setImageResource(R.drawable.ic_tool_8);
        // ajustar la altura del imageview
        iconoEjercicio.getLayoutParams().height = 100;
        // mostrar detalles del ejercicio en una nueva activity
        LinearLayout iconTool = view.findViewById(R.id.info);
        // the detail screen leaves paused set, and returning does not restart counting; continue
        // must be pressed.
        iconTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // detener el gif
                gifView.stopAnimation();
                // marcar manualmente en true para no actualizar el countdowntimer
                paused = true;
                // enviar los datos al activity
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // key names must match what the receiving activity reads from its extras.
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
        // resets both flags and starts a fresh timer at remainingMillis. Repeated presses each
        // start one more timer.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                navigating = false;

                // reiniciar una instancia nueva del CountDownTimer con el tiempo restante
                long remaining = remainingMillis;
                // flags are checked only on ticks, so a pause or navigation can take up to 100 ms
                // to stop this timer.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remaining, 100) {
                    //CUANDO SIGUE FUNCIONANDO LA CUENTA REGRESIVA...
                    @Override
                    public void onTick(long millis) {
                        // Comprobar la variable paused y navigating
                        if (paused || navigating) {
                            // detener el CountdownTimer si paused o navigating esta en true
                            cancel();
                            // the last saved remainingMillis is from the tick before, so up to one
                            // interval is counted again after resuming.
                            return;
                        }

                        //ir actualizando el tiempo restante (timer) convertido a segundos
                        timerText.setText(String.valueOf(millis / 1000));
                        //ir actualizando la progressBar
                        int progress = (int) (millis / (durationSeconds * 10));
                        // percent of the duration still left. For example, with 40 s, millis 10000
                        // / 400 = 25.
                        progressBar.setProgress(progress);
                        // guardar el tiempo restante para la siguiente pausa
                        remainingMillis = millis;
                    }

                    //CUANDO ACABA LA CUENTA REGRESIVA (CUANDO SE TERMINA DE MOSTRAR EL EJERCICIO)...
                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        // runs only when neither paused nor navigating is set.
                        navigateTo3();
                    } }.start();

                // Comprobar si el sonido voz esta activado, si lo esta lee el texto sn_weiter
                if (preferences.getBoolean("voz", true)) {
                    // an unset "voz" preference counts as enabled.
                    String Weiter = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(Weiter);
                }
            }
        });

        //CUANDO SE PRESIONA EL BOTON PAUSA
        ImageView pausa = view.findViewById(R.id.pausa);
        // leaves navigating false, so continue can resume from remainingMillis.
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
        // setting both flags before the replace makes the old timer cancel itself and never reach
        // navigateTo3. It announces the current title, not the next one.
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
                showFragment(new ExercisePauseFragment2());
            }
        });

        // CUANDO SE PRESIONA EL BOTON SIGUIENTE
        ImageView despues = view.findViewById(R.id.right);
        // uses spokenText, the next entry, matching navigateTo3.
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
                showFragment(new ExercisePauseFragment3());
            }
        });

        // must be assigned before the countdown below starts ticking.
        progressBar = view.findViewById(R.id.progressBar);
        // turned 180 degrees so the bar fills and drains from the opposite end.
        progressBar.setRotation(180);

        // mostrar el progressbar y textview en el layout
        timerText = view.findViewById(R.id.timer);

        //preparar el mensaje de voz (si se activa desde el menu)
        speechHelper = new TtsSpeaker(); // TtsSpeaker
        // ready before any listener can run, since listeners fire only after onCreateView returns.
        speechHelper.init(getContext());

        //YA PODEMOS INICIAR LA CUENTA REGRESIVA DEL EJERCICIO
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
                // the timer text truncates to whole seconds, so 999 ms shows "0".
                progressBar.setProgress(progress);
                // guardar el tiempo restante para la siguiente pausa
                remainingMillis = millis;
            }

            //CUANDO EL COUNTDOWN TERMINA PASAR A VENTANA DE PAUSA AUTOMATICAMENTE
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                navigateTo3();
            }

        }.start();

        return view;
    }

    //si la actividad pierde el foco detener el gif y el conteo
    @Override
    public void onPause() {
        // stops counting at the next tick through paused alone, so continue still works afterward.
        super.onPause();
        // detener el gif
        gifView.stopAnimation();
        // marcar manualmente la variable en true para no actualizar el progressBar
        paused = true;
    }

    //al volver a la actividad iniciar el gif
    @Override
    public void onStart() {
        // does not clear paused; resuming the count is left to continue.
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
    private void navigateTo3() {
        // clears the bar, which still shows the last tick's percentage.
        progressBar.setProgress(0);

        // reproducir sonido (si se activa desde las preferencias)
        if (preferences.getBoolean("pito", true)) { AlertSound.playAlert(getContext()); }
        // mostrar mensaje voz (si se activa desde el preferences)
        if (preferences.getBoolean("voz", true)) {
            String pause = getResources().getString(R.string.pausa);
            speechHelper.speak(pause + spokenText);
        }

        // navega pasando al siguiente fragment...
        showFragment(new ExercisePauseFragment3());
    }

    //reemplazar el contenido principal por el fragment dado
    public void showFragment(Fragment fragment) {
        // replaces whatever is inside content_main, which the host layout must provide.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
