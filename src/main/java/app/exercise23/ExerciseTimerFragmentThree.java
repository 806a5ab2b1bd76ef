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

import app.exercise.pause13.ExercisePauseFragment;
import app.exercise.pause13.ExercisePauseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01.EstMusc01;

/**
 * shows exercise entry 9 from EstMusc01 with a countdown. Back leads to ExercisePauseFragment3.
 * Next, or the end of the countdown, leads to ExercisePauseFragment and announces entry 10.
 */
public class ExerciseTimerFragmentThree extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    private TtsSpeaker speechHelper = null;

    private SharedPreferences preferences;

    /**
     * the parseInt result of EstMusc01.exerciseDuration. It must be a positive integer string:
     * otherwise NumberFormatException, or ArithmeticException on the first tick when it is 0. It
     * must stay under 2,147,484 so that * 1000 fits in an int.
     */
    private int durationSeconds;
    String title, description, gifUrl, videoUrl; //originales
    /**
     * this is the title of entry 10, spoken when moving forward.
     */
    String spokenText; //texto que se lee en voz alta al completar CountdownTimer
    private GifImageView gifView;
    /**
     * timers poll these two flags on every tick and cancel themselves; continue also cancels one.
     */
    private boolean paused = false;
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * 0 until a tick has run.
     */
    private long remainingMillis = 0; // para conocer la posición del CountDownTimer

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // asignacion de variables con strings de la actividad
        title = EstMusc01.exerciseTitle9;
        description = EstMusc01.exerciseDesc9;
        gifUrl = EstMusc01.exerciseGif9;
        videoUrl = EstMusc01.exerciseVideo9;
        spokenText = EstMusc01.exerciseTitle10;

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
        ImageView iconoEjercicio = view.findViewById(R.id.ejer9);
        iconoEjercicio.setImageResource(R.drawable.ic_tool_8);
        // ajustar la altura del imageview
        iconoEjercicio.getLayoutParams().height = 100;
        // mostrar detalles del ejercicio en una nueva activity
        LinearLayout iconTool = view.findViewById(R.id.info);
        // pausing here is not undone on return; the user resumes with continue.
        iconTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation(); //detener el gif
                paused = true; //marcar manualmente en true para no actualizar el progressBar
                //enviar los datos al activity
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // the receiving activity must read extras under these same keys.
                intent.putExtra("titulo", titulo2);
                intent.putExtra("desc", desc2);
                intent.putExtra("gif", gif2);
                intent.putExtra("video", video2);
                startActivity(intent);
            }
        });

        //comprobar el estado de las preferencias
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        //parsear la duracion del ejercicio (en segundos) a un entero
        durationSeconds = Integer.parseInt(EstMusc01.exerciseSeconds);

        //CUANDO SE PRESIONA EL BOTON CONTINUAR
        ImageView continuar = view.findViewById(R.id.continuar);
        // clears both flags and starts a new timer at remainingMillis. Each tap replaces the timer,
        // even if one is still running.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                navigating = false;

                // reiniciar el CountDownTimer con el tiempo restante
                long remaining = remainingMillis;
                // with a 100 ms interval, a pause or navigation is noticed at most one interval
                // later.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remaining, 100) {
                    //CUANDO SIGUE FUNCIONANDO LA CUENTA REGRESIVA...
                    @Override
                    public void onTick(long millis) {
                        //comprobar la variable paused y navigating
                        if (paused || navigating) {
                            // remainingMillis is left at the previous tick's value.
                            cancel(); // Detener el CountdownTimer si paused o navigating esta en true
                            return;
                        }

                        //ir actualizando el tiempo restante (timer) convertido a segundos
                        timerText.setText(String.valueOf(millis / 1000));
                        //ir actualizando la progressBar
                        int progress = (int) (millis / (durationSeconds * 10));
                        // remaining percentage. For example, with 20 s, millis 5000 / 200 = 25.
                        progressBar.setProgress(progress);
                        remainingMillis = millis; // guardar el tiempo restante para la siguiente pausa
                    }

                    //CUANDO ACABA LA CUENTA REGRESIVA (CUANDO SE TERMINA DE MOSTRAR EL EJERCICIO)...
                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        // Gated by paused or navigating.
                        navigateTo4();
                    } }.start();

                //Comprobar si el sonido voz esta activado, si lo esta lee el texto sn_weiter
                if (preferences.getBoolean("voz", true)) {
                    // "voz" is treated as on when the preference was never stored.
                    String Weiter = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(Weiter);
                }
            }
        });

        //CUANDO SE PRESIONA EL BOTON PAUSA
        ImageView pausa = view.findViewById(R.id.pausa);
        // only paused is set, so continue can pick up from remainingMillis.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation(); //detener el gif
                //Comprobar si el sonido voz esta activado, si lo esta lee el texto sn_pause
                if (preferences.getBoolean("voz", true)) {
                    //mostrar un mensaje de voz
                    String pause = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(pause);
                }
                paused = true; //Cambiar la variable paused a true para detener el conteo
            }
        });

        //CUANDO SE PRECIONA EL BOTON ATRAS
        ImageView antes = view.findViewById(R.id.left);
        // both flags are set first, so the old timer cancels at its next tick and does not
        // navigate again. It announces this exercise's title.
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
                showFragment(new ExercisePauseFragment3());
            }
        });

        //CUANDO SE PRESIONA EL BOTON SIGUIENTE
        ImageView despues = view.findViewById(R.id.right);
        // announces the next entry, the same text as navigateTo4.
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
                showFragment(new ExercisePauseFragment());
            }
        });

        //mostrar el progressbar y textview en la pantalla
        progressBar = view.findViewById(R.id.progressBar);
        // rotated 180 degrees so the bar is drawn from the other end.
        progressBar.setRotation(180);

        // mostrar el progressbar y textview en el layout
        timerText = view.findViewById(R.id.timer);

        //preparar el mensaje de voz (si se activa desde el menu)
        speechHelper = new TtsSpeaker(); // TtsSpeaker
        // created before the view is returned; listeners and navigateTo4 rely on it being set.
        speechHelper.init(getContext());

        //YA PODEMOS INICIAR LA CUENTA REGRESIVA DEL EJERCICIO
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            //ir actualizando el tiempo restante y la progressbar respectivamente
            @Override
            public void onTick(long millis) {
                // verificar si el temporizador esta en pausas o navigating
                if (paused || navigating) {
                    cancel(); // detener el CountdownTimer
                    return;
                }

                // ir actualizando el tiempo restante (timer) convertido a segundos
                timerText.setText(String.valueOf(millis / 1000));
                //ir actualizando la progressBar
                int progress = (int) (millis / (durationSeconds * 10));
                // shown seconds truncate, so 1999 ms shows "1".
                progressBar.setProgress(progress);
                remainingMillis = millis; // guardar el tiempo restante para la siguiente pausa
            }

            //CUANDO EL COUNTDOWN TERMINA PASAR A VENTANA DE PAUSA AUTOMATICAMENTE
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                navigateTo4();
            } }.start();

        return view;
    }

    //si la actividad pierde el foco detener el gif y el conteo
    @Override
    public void onPause() {
        // paused alone stops the timer at its next tick, leaving continue able to resume.
        super.onPause();
        gifView.stopAnimation(); // detener el gif
        paused = true; // marcar manualmente la variable en true para no actualizar el progressBar
    }

    //al volver a la actividad iniciar el gif
    @Override
    public void onStart() {
        // paused stays set, so the count does not restart here.
        super.onStart();
        gifView.startAnimation(); // Iniciar el gif
    }

    //detener el gif al salir
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // detener el gif
    }

    //al terminar la cuenta regresiva: reiniciar la progressBar, avisar y pasar a la pausa siguiente
    private void navigateTo4() {
        // the bar still shows the last tick's value, so it is cleared.
        progressBar.setProgress(0);

        // reproducir sonido (si se activa desde las preferencias)
        if (preferences.getBoolean("pito", true)) { AlertSound.playAlert(getContext()); }
        // mostrar mensaje voz (si se activa desde el preferences)
        if (preferences.getBoolean("voz", true)) {
            String pause = getResources().getString(R.string.pausa);
            speechHelper.speak(pause + spokenText);
        }

        // navega pasando al siguiente fragment...
        showFragment(new ExercisePauseFragment());
    }

    //reemplazar el contenido principal por el fragment dado
    public void showFragment(Fragment fragment) {
        // content_main must exist in the host layout.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

}
