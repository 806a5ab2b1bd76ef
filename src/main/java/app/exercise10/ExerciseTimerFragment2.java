/*
 * Runs the timed screen for the next cool-down exercise, taking its title, description, GIF and
 * video from the CoolEnt09 fields ending in 05 and the next title from 06. One countdown of
 * CoolEnt09.exerciseSeconds drives a seconds label and a progress bar, and the continue button
 * replaces it with a new one started from remainingTimeMillis. The isPaused and isAdvancing flags,
 * set by the pause, info and navigation buttons and by onPause, make each timer cancel itself on
 * its next tick. An unflagged finish calls onTimerFinished, which can beep and speak the next name
 * and then opens ExercisePauseFragmentB; left opens ExercisePauseFragmentA and right opens
 * ExercisePauseFragmentB.
 */
package app.exercise10;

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

import app.exercise.pause6.ExercisePauseFragmentA;
import app.exercise.pause6.ExercisePauseFragmentB;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est09.CoolEnt09;

public class ExerciseTimerFragment2 extends Fragment {

    /**
     * Tick period in milliseconds; the label and the bar refresh ten times per second.
     */
    private static final int COUNTDOWN_INTERVAL = 100; // intervalo en milisegundos
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private SharedPreferences sharedPreferences;
    /**
     * Assigned only near the end of onCreateView; the click listeners that use it cannot run
     * before onCreateView returns.
     */
    private TtsSpeaker tts = null;
    private boolean isPaused = false;
    /**
     * Neither flag stops a timer directly: the timers read them on each tick, so a pause takes
     * effect up to one tick later.
     */
    private boolean isAdvancing = false;
    /**
     * The latest started timer; continue cancels it before starting its own.
     */
    private CountdownTimer countdown;

    /**
     * Parsed from CoolEnt09.exerciseSeconds and used as a divisor in the progress formula, so it
     * needs to be positive.
     */
    private int totalDurationInSeconds;
    /**
     * Updated on each unflagged tick and read only by continue as the new timer's duration.
     */
    private long remainingTimeMillis = 0;

    String nombreEjer, descripcion, nombreUrl, videoUrl, nexEjer;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Configuración de TextView
        nombreEjer = CoolEnt09.title05;
        descripcion = CoolEnt09.desc05;
        nombreUrl = CoolEnt09.gif05;
        videoUrl = CoolEnt09.video05;
        nexEjer = CoolEnt09.title06;

        TextView tittle = view.findViewById(R.id.titulo);
        tittle.setText(nombreEjer);

        // Configuración de GifImageView
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(nombreUrl)
                .into(gifView);

        // Constantes para Strings
        final String TITLE = nombreEjer;
        final String DESC = descripcion;
        final String GIF = nombreUrl;
        final String VIDEO = videoUrl;

        ImageView imagen5 = view.findViewById(R.id.ejer5);
        imagen5.setImageResource(R.drawable.ic_tool_8);

        // Ajustar altura según sea necesario
        int desiredHeight = 100;
        // Height in raw pixels, so it does not scale with screen density.
        imagen5.getLayoutParams().height = desiredHeight;
        LinearLayout btnDetails2 = view.findViewById(R.id.info);
        btnDetails2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Stop the gif animation
                gifView.stopAnimation();
                // Makes the running countdown cancel itself while the details activity is shown;
                // it resumes only through continue.
                isPaused = true;

                // Create an intent to open the new activity
                Intent intent = new Intent(getContext(), DetailActCls.class);


                // Pass the necessary data to the new activity using the Intent
                intent.putExtra("titulo", TITLE);
                intent.putExtra("desc", DESC);
                intent.putExtra("gif", GIF);
                intent.putExtra("video", VIDEO);

                // Start the new activity
                startActivity(intent);
            }
        });

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if exerciseSeconds is not an integer string, which stops
        // the view from being created.
        totalDurationInSeconds = Integer.parseInt(CoolEnt09.exerciseSeconds);

        // Vara continua o pausar el ejercicio
        ImageView btnContinuar = view.findViewById(R.id.continuar);
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                // Cleared first, because a tick that sees either flag cancels the timer.
                isPaused = false;
                isAdvancing = false;

                // Calcular restante
                long totalDuration = remainingTimeMillis;

                CountdownTimer timer = new CountdownTimer(totalDuration, COUNTDOWN_INTERVAL) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (isPaused || isAdvancing) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Gives the percentage of time left: with 40 seconds the divisor is
                            // 400, so 40000 ms gives 100, 10000 ms gives 25 and 399 ms gives 0.
                            int progress = (int) (millisUntilFinished / (totalDurationInSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingTimeMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Keeps a flagged timer from running onTimerFinished, so only one fragment
                        // replacement happens when a button already navigated away.
                        if (isPaused || isAdvancing) return;
                        onTimerFinished();
                    }
                };
                // Without this cancel, a second press of continue would leave two timers updating
                // the same views.
                if (countdown != null) countdown.cancel();
                countdown = timer;
                timer.start();

                // "voz" defaults to true, so the spoken cue plays unless it is stored as false.
                if (sharedPreferences.getBoolean("voz", true)) {
                    String weiterStr = getResources().getString(R.string.sn_weiter);
                    tts.speak(weiterStr);
                }
            }
        });

        ImageView btnPausa = view.findViewById(R.id.pausa);
        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                if (sharedPreferences.getBoolean("voz", true)) {
                    String pauseStr = getResources().getString(R.string.sn_pause);
                    tts.speak(pauseStr);
                }
                // Time left stays at the last tick's value, and continue picks it up from there.
                isPaused = true;
            }
        });

        ImageView btnTrasero = view.findViewById(R.id.left);
        btnTrasero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags before replacing the fragment stops the old timer's ticks and
                // its finish from acting on this screen.
                isPaused = true;
                isAdvancing = true;

                if (sharedPreferences.getBoolean("voz", true)) {
                    String pausaStr = getResources().getString(R.string.pausa);
                    String nameStr = nombreEjer;
                    tts.speak(pausaStr + nameStr);
                }
                // Left returns to ExercisePauseFragmentA and announces the current exercise's own
                // name.
                openFragment(new ExercisePauseFragmentA());
            }
        });

        ImageView btnDelantero = view.findViewById(R.id.right);
        btnDelantero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isAdvancing = true;

                if (sharedPreferences.getBoolean("voz", true)) {
                    String pausaStr = getResources().getString(R.string.pausa);
                    String nextNameStr = nexEjer;
                    tts.speak(pausaStr + nextNameStr);
                }

                // Navegar al fragmento de pausa del siguiente ejercicio
                openFragment(new ExercisePauseFragmentB());
            }
        });

        // Configuración de ProgressBar
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated so the bar, whose value falls toward 0 as time runs out, drains from the other
        // end.
        progressBar.setRotation(180);


        // Configuración de TextView del temporizador
        timerText = view.findViewById(R.id.timer);

        // Configuración de TTS
        tts = new TtsSpeaker();
        tts.init(getContext());


        // Iniciar temporizador
        long totalDuration =  totalDurationInSeconds  * 1000;

        CountdownTimer timer = new CountdownTimer(totalDuration, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isPaused || isAdvancing) {
                    cancel();
                } else {
                    // Actualizar vista del temporizador
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Actualizar barra de progreso
                    int progress = (int) (millisUntilFinished / (totalDurationInSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingTimeMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (isPaused || isAdvancing) return;
                onTimerFinished();
            }
        };
        // Stored so that continue can cancel this first timer.
        countdown = timer;
        timer.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // onResume does not clear this flag, so after returning to the fragment the user must
        // press continue to restart the countdown.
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
     * Sets the bar to 0 regardless of the last tick's value; "pito" and "voz" both default to true
     * when unset.
     */
    private void onTimerFinished() {
        // Pone la barra de progreso en 0
        progressBar.setProgress(0);

        // Suena el despertador si pito está habilitado
        if (sharedPreferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        // Narra el siguiente ejercicio si voz está habilitada
        if (sharedPreferences.getBoolean("voz", true)) {
            String pausaStr = getResources().getString(R.string.pausa);
            String nameStr = nexEjer;
            tts.speak(pausaStr + nameStr);
        }

        // Navegar al fragmento del siguiente ejercicio
        ExercisePauseFragmentB newFragment = new ExercisePauseFragmentB();
        openFragment(newFragment);

    }

    /**
     * Replaces the fragment in R.id.content_main of the parent manager; commit() queues the
     * transaction rather than running it immediately.
     */
    public void openFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main , fragment);
        transaction.commit();
    }


}
