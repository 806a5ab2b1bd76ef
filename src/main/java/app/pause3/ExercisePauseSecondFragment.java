package app.pause3;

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

import app.exercise13.ExerciseTimerFragment1;
import app.exercise13.ExerciseTimerFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent02.M02Act;

/**
 * Pause screen between two M02Act exercises. A countdown of pauseSeconds starts on every view
 * creation, always from the full length. When it ends, or the right button is pressed,
 * ExerciseTimerFragment2 takes over; the left button goes to ExerciseTimerFragment1.
 */
public class ExercisePauseSecondFragment extends Fragment {

    private ProgressBar progressBar; // Referencia a la barra de progreso del XML
    private int seconds;            // Duración de la pausa en segundos
    private GifImageView gifView;   // Imagen gif del ejercicio
    private TextView timerText;     // Referencia al texto con el tiempo restante

    String title;
    String description;
    String gifUrl;
    String videoUrl;

    String leftTitle;

    private SharedPreferences preferences; // Referencia a la herramienta para leer les preferencias de usuario
    private TtsSpeaker speaker = null;     // Variable que maneja la lectura de voces con el motor text-to-speech

    /**
     * Apart from continue's cancel, these flags are the only way to stop a countdown. Each onTick
     * cancels its own timer as soon as either is true.
     */
    private boolean paused = false;
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Written only on ticks that ran, so during a pause it holds the time last shown; continuar
     * restarts from this value.
     */
    private long remainingMillis = 0;    // Milisegundos restantes en el temporizador

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // leftTitle is the M02Act entry one before title. The left button speaks it and the right
        // button speaks title.
        leftTitle = M02Act.exerciseTitle29;
        title = M02Act.exerciseTitle30;
        description = M02Act.exerciseDesc30;
        gifUrl = M02Act.exerciseGif30;
        videoUrl = M02Act.exerciseVideo30;
        TextView tv = v.findViewById(R.id.titulo);
        tv.setText(title);

        // Referencia a la imagen gif
        gifView = v.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Marca el icono del ejercicio actual con color y altura fija
        ImageView imagen = v.findViewById(R.id.ejer8);
        imagen.setImageResource(R.drawable.ic_ejercicios);
        imagen.setColorFilter(   ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The height is in pixels. Changing the params in place works without a layout request
        // because the view has not been laid out yet.
        imagen.getLayoutParams().height = 100;

        // Copied at view creation, so the detail screen always gets the values of this exercise.
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;

        LinearLayout contenedor = v.findViewById(R.id.info);
        contenedor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();     // PAUSA  gif
                // Stops the countdown while the detail screen is open; it resumes only through
                // continuar.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);

                intent.putExtra("titulo", titleExtra);
                intent.putExtra("desc", descExtra);
                intent.putExtra("gif", gifExtra);
                intent.putExtra("video", videoExtra);

                startActivity(intent);
            }
        });

        // Coloca el texto de preparación
        tv = v.findViewById(R.id.textPausa);
        tv.setText(R.string.preparate);

        // Obtiene las preferencias y el tiempo de pausa en segundos
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // pauseSeconds must hold a positive integer. Non-numeric text throws
        // NumberFormatException, and 0 makes the progress divisor seconds * 10 zero. seconds *
        // 1000 fits an int only up to 2147483 seconds.
        seconds = Integer.parseInt(M02Act.restSeconds);

        progressBar = v.findViewById(R.id.progressBar);
        // The bar holds the share of time left, so the rotation makes it shrink toward the other
        // end.
        progressBar.setRotation(180); // Invierte la dirección de la barra de progreso

        // Referencia al texto que muestra el tiempo restante
        timerText = v.findViewById(R.id.timer);

        // Obtiene la referencia a la clase TtsSpeaker que realiza sonidos para leer el texto escrito
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Duración del temporizador en milisegundos
        int time = seconds * 1000;

        // Crea el clic del botón PAUSA
        ImageView pausa = v.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation(); // PAUSA GIF

                paused = true;
                // Si la voz está activada, anuncia la pausa
                if (preferences.getBoolean("voz",true)){
                    String ptext = getResources().getString(R.string.sn_pause);
                    speaker.speak(ptext);
                }

            }
        });


        // Pulsar el boton LEFT redirige al ejercicio ExerciseTimerFragment1
        // y si hay reproducción de voz entonces dice el nombre del ejercicio a la izquierda
        ImageView left = v.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before navigating, so the old countdown cancels itself on its
                // next tick instead of reaching onFinish and navigating a second time.
                paused = true;
                navigating = true;
                // Voice is on unless "voz" was saved as false. Every voice check here uses the
                // same default, and so does "pito".
                if (preferences.getBoolean("voz",true)){
                    speaker.speak(leftTitle);
                }
                Fragment f1 = new ExerciseTimerFragment1();
                navigateTo(f1);
            }
        });

        // Pulsar el boton RIGHT redirige al ejercicio ExerciseTimerFragment2
        // y si hay reproducción de voz entonces dice el nombre del ejercicio actual
        ImageView right = v.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz",true)){
                    speaker.speak(title);
                }
                Fragment f1 = new ExerciseTimerFragment2();
                navigateTo(f1);
            }
        });

        // Botón continuar: reanuda el temporizador desde el tiempo restante

        ImageView continuar = v.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Si la voz está activada, lee el texto de continuar
                if (preferences.getBoolean("voz",true)){
                    String ptext = getResources().getString(R.string.sn_weiter);
                    speaker.speak(ptext);
                }
                gifView.startAnimation(); // INICIA GIF
                // Both flags must be cleared first, or the new countdown would cancel itself on
                // its first tick.
                paused = false;
                navigating = false;

                // Resumes from the time left, not from the full pause. This timer's onFinish only
                // navigates, to ExerciseTimerFragment2.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel(); // Detener el temporizador si no estamos en el ejercicio o el ejercicio está en pausa
                            return;
                        }

                        // Integer division truncates, so 2500 ms left shows "2".
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Gives the percent of the pause left. With seconds = 20 the divisor is
                        // 200, so 5000 ms left gives 25 and 20000 ms gives 100.
                        int progreso = (int) (millisUntilFinished / (seconds * 10));
                        progressBar.setProgress(progreso);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        Fragment f1 = new ExerciseTimerFragment2();
                        navigateTo(f1);
                    }
                }.start();

            }
        });

        // Inicia el temporizador
        countdownTimer = new CountdownTimer(time, 100) {
                        @Override
                        public void onFinish() {
                            if (paused || navigating) return;
                            // Si el pito está activado, realiza una alerta sonora
                            if (preferences.getBoolean("pito",true)){
                                AlertSound.playAlert(getContext())  ;
                            }
                            // Si la voz está activada, lee el nombre del nuevo ejercicio
                            if (preferences.getBoolean("voz",true)){
                                speaker.speak(title);
                            }
                            // The last tick can leave a small value on the bar, so it is cleared
                            // before leaving.
                            progressBar.setProgress(0);
                            Fragment f1 = new ExerciseTimerFragment2();
                            navigateTo(f1);
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Checked every 100 ms, so a pause or a button navigation takes effect
                            // within one interval.
                            if (paused || navigating) {
                                cancel(); // Detener el temporizador si no estamos en el ejercicio o el ejercicio está en pausa
                                return;
                            }

                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            int progreso = (int)(millisUntilFinished/ (seconds*10 )) ;
                            progressBar.setProgress(progreso);
                            remainingMillis = millisUntilFinished;
                        }
                    }.start();

        return v;
    }

    /**
     * Sets paused, so a running countdown cancels itself on its next tick. onStart does not clear the
     * flag, so the countdown resumes only through continuar.
     */
    @Override
    public void onPause() {
        super.onPause();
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

    /**
     * Every caller passes a new fragment instance. Button callers set navigating before calling
     * this.
     */
    public void navigateTo(Fragment destino) {
        androidx.fragment.app.FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, destino);
        ft.commit();
    }
}
