/*
 * Runs the timed screen for one cool-down exercise. It shows the title and GIF from the CoolEnt09
 * fields ending in 04, counts down CoolEnt09.exerciseSeconds on a text label and a progress bar,
 * and then moves on to a pause screen. Both timers share isPaused, isAdvancing and
 * remainingTimeMillis. The pause, info and navigation buttons and onPause set flags that make the
 * running timer cancel itself, and the continue button starts a fresh timer from the last
 * remaining time. When a timer ends with neither flag set, onTimerFinished can beep and speak the
 * next exercise name, then calls openFragment to swap in ExercisePauseFragmentA.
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
import app.exercise.pause6.PauseExerciseFourFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est09.CoolEnt09;

public class ExerciseTimerFragment1 extends Fragment {

    /**
     * At 100 ms, the seconds label and the progress bar are refreshed ten times per second while a
     * timer runs.
     */
    private static final int COUNTDOWN_INTERVAL = 100; // intervalo en milisegundos
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private SharedPreferences sharedPreferences;
    /**
     * Assigned near the end of onCreateView, after the listeners that call it are attached; they
     * run only on clicks, which come after onCreateView returns.
     */
    private TtsSpeaker tts = null;
    /**
     * Set by the pause, info and navigation buttons and by onPause, and cleared only by the
     * continue button.
     */
    private boolean isPaused = false;
    /**
     * Both flags are read only by the timers, so a running countdown stops on its next tick, up to
     * COUNTDOWN_INTERVAL later, not at the moment a flag is set.
     */
    private boolean isAdvancing = false;
    /**
     * The most recently started timer, kept so that the continue button can cancel it before
     * starting a replacement.
     */
    private CountdownTimer countdownTimer;

    /**
     * Parsed once from CoolEnt09.exerciseSeconds; it is also a divisor in the progress formula, so
     * it has to parse to a positive number.
     */
    private int totalDurationInSeconds;
    /**
     * Written on every unflagged tick, so after a pause it holds the time left at the last tick,
     * which is where the continue button restarts.
     */
    private long remainingTimeMillis = 0;

    /**
     * Copied from CoolEnt09 in onCreateView; nexEjer is the following entry's title and is used
     * only in spoken announcements.
     */
    String nombreEjer, descripcion, nombreUrl, videoUrl, nexEjer;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Configuración de TextView
        nombreEjer = CoolEnt09.title04;
        descripcion = CoolEnt09.desc04;
        nombreUrl = CoolEnt09.gif04;
        videoUrl = CoolEnt09.video04;
        nexEjer = CoolEnt09.title05;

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

        ImageView imagen4 = view.findViewById(R.id.ejer4);
        imagen4.setImageResource(R.drawable.ic_tool_8);

        // Ajustar altura según sea necesario
        int desiredHeight = 100;
        // Layout-params height is in raw pixels, so the icon is 100 px tall at every screen
        // density.
        imagen4.getLayoutParams().height = desiredHeight;
        LinearLayout btnDetails1 = view.findViewById(R.id.info);
        btnDetails1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Stop the gif animation
                gifView.stopAnimation();
                // Setting the flag makes the running timer cancel itself, so the countdown does
                // not run on while the details activity is open; only continue resumes it.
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
        // Integer.parseInt throws NumberFormatException if exerciseSeconds is not a plain integer
        // string, and that would abort view creation.
        totalDurationInSeconds = Integer.parseInt(CoolEnt09.exerciseSeconds);

        // Vara continua o pausar el ejercicio
        ImageView btnContinuar = view.findViewById(R.id.continuar);
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are cleared before the new timer exists; if either one were still
                // set, the first tick would cancel the timer straight away.
                gifView.startAnimation();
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
                            // Turns the remaining time into a percentage of the full duration.
                            // With 30 seconds the divisor is 300, so 30000 ms gives 100, 15000 ms
                            // gives 50 and 250 ms gives 0.
                            int progress = (int) (millisUntilFinished / (totalDurationInSeconds  * 10));
                            progressBar.setProgress(progress);
                            remainingTimeMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // If onFinish runs while a flag is set, it returns here, so a paused or
                        // navigated-away screen does not beep, speak or open a second fragment.
                        if (isPaused || isAdvancing) return;
                        onTimerFinished();
                    }
                };
                // Stops the previous timer, so pressing continue while one is still running does
                // not leave two timers writing to the label and bar.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

                // "voz" defaults to true, so announcements play unless the preference is stored as
                // false.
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

                // remainingTimeMillis keeps the value from the last tick before this flag took
                // effect, and continue resumes from that value.
                isPaused = true;
            }
        });

        ImageView btnTrasero = view.findViewById(R.id.left);
        btnTrasero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before navigating, so the old timer neither updates the views
                // nor reaches onTimerFinished after this fragment is replaced.
                isPaused = true;
                isAdvancing = true;

                if (sharedPreferences.getBoolean("voz", true)) {
                    String pausaStr = getResources().getString(R.string.pausa);
                    // The left button announces the current exercise (nombreEjer), while the right
                    // button announces nexEjer.
                    String nameStr = nombreEjer;

                    tts.speak(pausaStr + nameStr);
                }

                // Navegar al fragmento de pausa del ejercicio 4
                openFragment(new PauseExerciseFourFragment());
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
                // Right goes to the same pause screen that onTimerFinished opens; left goes to
                // PauseExerciseFourFragment instead.
                openFragment(new ExercisePauseFragmentA());
            }
        });

        // Configuración de ProgressBar
        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar, whose value falls from 100 toward 0, drains from the
        // opposite end.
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
        // Recorded here so that the first press of continue can cancel this initial timer.
        countdownTimer = timer;
        timer.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // onResume restarts only the GIF and leaves isPaused set, so after the fragment returns
        // the countdown waits for the continue button.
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
     * Sets the bar to 0 whatever value the last tick left; "pito" and "voz" both default to true.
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
        ExercisePauseFragmentA newFragment = new ExercisePauseFragmentA();
        openFragment(newFragment);
    }

    /**
     * Replaces whatever fragment occupies R.id.content_main in the parent manager, which removes
     * this fragment; commit() schedules the change instead of applying it at once.
     */
    public void openFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main , fragment);
        transaction.commit();
    }


}
