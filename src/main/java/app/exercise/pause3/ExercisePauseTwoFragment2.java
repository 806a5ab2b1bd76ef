package app.exercise.pause3;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise7.ExerciseFragmentFlexA;
import app.exercise7.ExerciseTimerFragmentB;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent03.FlexEnt03;

/**
 * Rest screen between exercise 1 and exercise 2 of FlexEnt03. It shows the upcoming exercise and
 * counts down restSeconds, then opens ExerciseTimerFragmentB. Left returns to
 * ExerciseFragmentFlexA and right skips ahead.
 */
public class ExercisePauseTwoFragment2 extends Fragment {
    //Video
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String previousExerciseName;

    //animation image
    private GifImageView gifView;

    //Preference var
    private SharedPreferences preferences;

    //progress var
    private ProgressBar progressBar;
    /**
     * Whole seconds parsed from FlexEnt03.restSeconds. It must be a positive integer string:
     * parseInt throws on anything else, and zero would make the progress divisor zero.
     */
    private int pauseSeconds;

    //text to speech var
    private TtsSpeaker voiceSpeaker = null;

    //timer var
    private TextView timerText;
    private boolean paused = false; // Variable de control para la pausa
    private boolean navigating = false; //variable para saber cuando se esta navegando a nuevo fragment
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time recorded by a running tick; the resume button uses it as the new timer's
     * length. It stays 0 until the first tick and can trail real time by up to one 100 ms
     * interval.
     */
    private long remainingMillis = 0; // Tiempo restante en milisegundos

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        //anterior y siguiente ejercicio Video, descripcion, nombre
        previousExerciseName = FlexEnt03.exerciseTitle1;
        title = FlexEnt03.exerciseTitle2;
        description = FlexEnt03.exerciseDesc2;
        gifUrl = FlexEnt03.exerciseGif2;
        videoUrl = FlexEnt03.exerciseVideo2;

        //Nombre ejercicio
        TextView textName = view.findViewById(R.id.titulo);
        textName.setText(title);

        //Animation image
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Configurar ImageView
        ImageView imageView = view.findViewById(R.id.ejer2);
        imageView.setImageResource(R.drawable.ic_ejercicios);

// Cambiar el color del ícono
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

// Ajustar tamaño del ícono
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // LayoutParams sizes are in pixels, so this is 100 px on every screen density. The width
        // keeps its layout value.
        int size = 100;
        params.height = size;

        //Boton de información de ejercicio
        final String titleAct=title;
        final String descAct=description;
        final String gifAct=gifUrl;
        final String videoAct=videoUrl;
        LinearLayout btnInfo=view.findViewById(R.id.info);
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Setting paused makes the running countdown cancel itself on its next tick while
                // the detail screen is open. Returning does not restart it; only the resume button
                // does.
                paused = true;
                Intent intent=new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo",titleAct);
                intent.putExtra("desc",descAct);
                intent.putExtra("gif",gifAct);
                intent.putExtra("video",videoAct);
                startActivity(intent);
            }
        });

        //Nombre de pausa
        TextView textPausa =view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        //preference boolean local
        preferences= PreferenceManager.getDefaultSharedPreferences(getContext());

        //progress inicial
        pauseSeconds = Integer.parseInt(FlexEnt03.restSeconds); // ================= SON EN SEGUNDOS ==================
        progressBar = view.findViewById(R.id.progressBar);
        // Turned half a turn, so the bar drains from the opposite end as progress falls.
        progressBar.setRotation(180); // Girar barra de progreso
        timerText = view.findViewById(R.id.timer);

        // Start text to speech
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // Multiplied as int, then widened to long: 45 seconds gives 45000 ms. A fresh full-length
        // countdown starts every time this view is created.
        long countDownInMillis = 1000*pauseSeconds;

        //interaccion boton pause
        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // This handler does not cancel the timer, so pausing works through the flag.
                // The timer sees it within one 100 ms tick and cancels itself.
                paused = true;
                //Guia de voz para pause
                if(preferences.getBoolean("voz",true)){
                    String pauseStr = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(pauseStr);
                }
            }
        });

        //interaccion boton left
        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; // Detener el temporizador y activar la pausa
                // Both flags are raised before leaving, so a countdown still running stops at its
                // next tick instead of updating this screen.
                navigating = true;
                // Reproducir voz si está activada
                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(previousExerciseName); // Decir el nombre del ejercicio anterior
                }
                // Navegar al fragmento anterior
                replaceFragment(new ExerciseFragmentFlexA());
            }
        });
        //interaccion boton right
        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; // Detener el temporizador y activar la pausa
                navigating = true;
                // Reproducir voz si está activada
                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title); // Decir el nombre del siguiente ejercicio
                }
                // Navegar al siguiente fragmento (ExerciseTimerFragmentB)
                replaceFragment(new ExerciseTimerFragmentB());
            }
        });

        //interaccion con el boton Play/resume
        ImageView continuar=view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emitir sonido del botón
                if (preferences.getBoolean("voz", true)) {
                    String pauseStr = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(pauseStr);
                }
                gifView.startAnimation();
                // Both flags are cleared before the new timer starts so its ticks pass the check.
                // It continues from remainingMillis, not from the full pause length.
                paused = false; // Desactivar la pausa
                navigating = false; // Desactivar el flag de navegación

                // Reiniciar el temporizador con el tiempo restante
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) { // Solo actualizar si no está pausado o navegando
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Same scale as the main timer's progress below.
                            int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Actualizar el tiempo restante
                        } else {
                            cancel(); // Cancelar el temporizador si está pausado o navegando
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        // Navegar al siguiente fragmento cuando el temporizador termine
                        replaceFragment(new ExerciseTimerFragmentB());
                    }
                }.start();
            }
        });
        // Timer para controlar el progress bar
        countdownTimer = new CountdownTimer(countDownInMillis,100){
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                // Emitir sonido de alerta
                if(preferences.getBoolean("pito",true))
                    AlertSound.playAlert(getContext());
                // Like "pito" above, "voz" defaults to true, so a missing preference leaves the
                // cue on.
                if(preferences.getBoolean("voz",true)){
                    voiceSpeaker.speak(title);
                }
                progressBar.setProgress(0); // Asegurar que el progress bar esté al final
                replaceFragment(new ExerciseTimerFragmentB());
            }
            @Override
            public void onTick(long millisUntilFinished) {
                // Checked on every 100 ms tick. When paused or navigating is set, the timer
                // cancels itself here, which is how pause and navigation stop it.
                if (!paused && !navigating) { // Solo actualizar si no está pausado o navegando
                    // Integer division truncates, so 4999 ms shows 4 and the final second shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Share left in hundredths. With 30 s the divisor is 300, so 30000 ms gives
                    // 100 and 15000 ms gives 50.
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished; // Actualizar el tiempo restante
                } else {
                    cancel(); // Cancelar el temporizador si está pausado o navegando
                }
            }
        }.start();

        return view;
    }

    // Detiene el gif y pausa el temporizador
    @Override
    public void onPause() {
        // Also sets paused, so a running countdown cancels at its next tick. onStart does not clear the
        // flag, so after coming back only the resume button restarts the countdown.
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    //inicia el gif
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
     * Every exit goes through here: left, right, and the finish of either timer, always into
     * R.id.content_main.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
