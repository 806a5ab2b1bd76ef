/*
 * Runs the timed screen for a later cool-down exercise, reading the CoolEnt09 fields ending in 06
 * for this exercise and the title ending in 07 for the next one. A CountdownTimer of
 * CoolEnt09.exerciseSeconds updates a seconds label and a progress bar on every tick and records
 * remainingTimeMillis. The pause, info and navigation buttons and onPause raise the isPaused or
 * isAdvancing flags, which the timer checks before touching the views. Continue cancels the
 * current timer and starts a new one from the recorded time, and a finish with no flag raised runs
 * onTimerFinished, which opens ExercisePauseFragmentC. Left navigates to ExercisePauseFragmentB
 * and right to ExercisePauseFragmentC.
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

import app.exercise.pause6.ExercisePauseFragmentB;
import app.exercise.pause6.ExercisePauseFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est09.CoolEnt09;

public class ExerciseTimerFragment3 extends Fragment {

    /**
     * Milliseconds between ticks, so the label and bar update ten times per second.
     */
    private static final int COUNTDOWN_INTERVAL = 100; // intervalo en milisegundos
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private SharedPreferences sharedPreferences;
    /**
     * Created later in onCreateView; click handlers that speak run only after onCreateView
     * returns.
     */
    private TtsSpeaker tts = null;
    private boolean isPaused = false;
    /**
     * Both flags are read only inside the timer callbacks, so a pause or navigation stops the
     * countdown at its next tick, not at once.
     */
    private boolean isAdvancing = false;
    /**
     * Latest started timer, cancelled by continue before a new one replaces it.
     */
    private CountdownTimer countdown;

    /**
     * Divisor in the progress formula as well as the duration, so exerciseSeconds must parse to a
     * positive integer.
     */
    private int totalDurationInSeconds;
    /**
     * Last millisUntilFinished from an unflagged tick; continue uses it as the new timer's total.
     */
    private long remainingTimeMillis = 0;

    String nombreEjer, descripcion, nombreUrl, videoUrl, nexEjer;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Configuración de TextView
        nombreEjer = CoolEnt09.title06;
        descripcion = CoolEnt09.desc06;
        nombreUrl = CoolEnt09.gif06;
        videoUrl = CoolEnt09.video06;
        nexEjer = CoolEnt09.title07;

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

        ImageView imagen6 = view.findViewById(R.id.ejer6);
        imagen6.setImageResource(R.drawable.ic_tool_8);

        // Ajustar altura según sea necesario
        int desiredHeight = 100;
        // Raw-pixel height, so the icon has the same pixel size on every screen.
        imagen6.getLayoutParams().height = desiredHeight;
        LinearLayout btnDetails3 = view.findViewById(R.id.info);
        btnDetails3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Stop the gif animation
                gifView.stopAnimation();
                // Stops the countdown on its next tick while the details activity is open;
                // continue restarts it.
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
        // NumberFormatException here, for a non-integer exerciseSeconds, aborts creating the view.
        totalDurationInSeconds = Integer.parseInt(CoolEnt09.exerciseSeconds);

        // Vara continua o pausar el ejercicio
        ImageView btnContinuar = view.findViewById(R.id.continuar);
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                // Must be cleared before start, or the first tick would cancel the new timer.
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
                            // Percentage of time left: for 20 seconds the divisor is 200, so 20000
                            // ms gives 100, 5000 ms gives 25 and 199 ms gives 0.
                            int progress = (int) (millisUntilFinished / (totalDurationInSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingTimeMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A flagged finish does nothing, so a navigation button's fragment is not
                        // followed by a second replacement.
                        if (isPaused || isAdvancing) return;
                        onTimerFinished();
                    }
                };
                // Cancelling first means repeated continue presses leave only one timer driving
                // the views.
                if (countdown != null) countdown.cancel();
                countdown = timer;
                timer.start();

                // "voz" is read with a default of true.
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
                // The last tick's remaining time stays stored for continue to resume from.
                isPaused = true;
            }
        });

        ImageView btnTrasero = view.findViewById(R.id.left);
        btnTrasero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags go up before navigating, so the old timer neither updates views nor
                // runs onTimerFinished afterwards.
                isPaused = true;
                isAdvancing = true;

                if (sharedPreferences.getBoolean("voz", true)) {
                    String pausaStr = getResources().getString(R.string.pausa);
                    String nameStr = nombreEjer;
                    tts.speak(pausaStr + nameStr);
                }
                // Left goes back to ExercisePauseFragmentB and speaks the current exercise's own
                // name.
                openFragment(new ExercisePauseFragmentB());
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
                openFragment(new ExercisePauseFragmentC());
            }
        });

        // Configuración de ProgressBar
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so that a bar value falling from 100 to 0 drains from the other end.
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
        // Kept so continue can cancel this initial timer.
        countdown = timer;
        timer.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // onResume restarts only the GIF and leaves this flag set, so the countdown stays stopped
        // until continue is pressed.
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
     * Pins the bar at 0 whatever the last tick left; "pito" and "voz" default to true when unset.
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
        ExercisePauseFragmentC newFragment = new ExercisePauseFragmentC();
        openFragment(newFragment);
    }

    /**
     * Swaps the fragment in R.id.content_main of the parent manager; commit() schedules the
     * transaction rather than running it immediately.
     */
    public void openFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main , fragment);
        transaction.commit();
    }


}
