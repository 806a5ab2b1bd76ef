package exercise.timer3;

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

import image.ImageLoader;
import app.exercise.pause8.PauseFragment5;
import app.exercise.pause8.ThirdPauseFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est10.CoolEnt10;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * One step of the CoolEnt10 cool-down. It shows exerciseTitle4 with its GIF and counts down
 * CoolEnt10.workSeconds seconds. The left button goes back to ThirdPauseFragment; the right
 * button and the end of the countdown go on to PauseFragment5.
 */
public class CoolDownExerciseOneFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    String title, description, gifUrl, videoUrl, voiceText;
    private TtsSpeaker speaker = null;
   private int durationSeconds;
   private SharedPreferences preferences;

   private boolean paused = false;
   private CountdownTimer countdownTimer;
   private boolean skipped = false;
     private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container,false);

        title = CoolEnt10.exerciseTitle4;
        description = CoolEnt10.exerciseDesc4;
        gifUrl = CoolEnt10.exerciseGif4;
        videoUrl = CoolEnt10.exerciseVideo4;
        voiceText = CoolEnt10.exerciseTitle5;

        TextView titleTextView = rootView.findViewById(R.id.titulo);
        titleTextView.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // The click listener reads these snapshots, so the detail screen gets the values as they
        // were when the view was built.
        final String titleText = title;
        final String descriptionText = description;
        final String gifUrlText = gifUrl;
        final String videoUrlText = videoUrl;

        ImageView image = rootView.findViewById(R.id.ejer4);
        image.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        // The height is in raw pixels, not dp. The params object is changed in place, so the new
        // height applies when the view is next laid out.
        lp.height = 100;

        LinearLayout linearLayout = rootView.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifView.stopAnimation();
                // The running countdown stops on its next tick, and the continue button later
                // resumes from remainingMillis.
                paused = true;

                // Crea un Intent para abrir la nueva actividad
                Intent intent = new Intent(getContext(), DetailActCls.class);

                // Agrega los datos que deseas pasar a tu nueva actividad
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descriptionText);
                intent.putExtra("gif", gifUrlText);
                intent.putExtra("video", videoUrlText);

                // Inicia la nueva actividad
                startActivity(intent);
            }
        });


        //TEMPORIZADOR

        // Obtener las preferencias del usuario
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The value must parse as an integer, or Integer.parseInt throws before any timer exists.
        durationSeconds = Integer.parseInt(CoolEnt10.workSeconds);

        ImageView imageView = rootView.findViewById(R.id.continuar);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acción a realizar cuando se haga clic en la ImageView
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // remainingMillis changes only on ticks, so a resume starts from the last tick, at
                // most one 100 ms interval behind the pause.
                long remainingTime = remainingMillis; // Reiniciar el temporizador desde el punto de pausa
                CountdownTimer timer = new CountdownTimer(remainingTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (paused || skipped) {
                            cancel();
                            return;
                        }

                        long secondsRemaining = millisUntilFinished / 1000;
                        timerText.setText(String.valueOf(secondsRemaining));

                        // Progress is a percentage of the full duration. With durationSeconds = 30
                        // and 15000 ms left, 15000 / 300 = 50. A resumed timer still divides by
                        // the full duration, so the bar carries on from where it stopped.
                        // durationSeconds must be above zero, or the divisor is zero.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);

                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        finishExercise();
                    }
                };
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

                // Verificar si el usuario ha activado la opción de voz
                if (preferences.getBoolean("voz", true)) {
                    String string = getResources().getString(R.string.sn_weiter);
                    speaker.speak(string);
                }

            }
        });

        ImageView imageView1 = rootView.findViewById(R.id.pausa);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                // Verificar si el usuario ha activado la opción de voz
                if (preferences.getBoolean("voz", true)) {
                    String string = getResources().getString(R.string.sn_pause);
                    speaker.speak(string);
                }

                paused = true;

            }
        });

        ImageView imageView2 = rootView.findViewById(R.id.left);
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags makes any running timer cancel itself before the fragment is
                // replaced.
                paused = true;
                skipped = true;

                // Verificar si el usuario ha activado la opción de voz
                if (preferences.getBoolean("voz", true)) {
                    String string = getResources().getString(R.string.pausa);
                    speaker.speak(string + title);
                }

                showFragment(new ThirdPauseFragment());
            }
        });

        ImageView imageView3 = rootView.findViewById(R.id.right);
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;

                // Verificar si el usuario ha activado la opción de voz
                if (preferences.getBoolean("voz", true)) {
                    String string = getResources().getString(R.string.pausa);
                    // voiceText holds exerciseTitle5, one entry past this step's title, so the
                    // announcement names the exercise that follows.
                    speaker.speak(string + voiceText);
                }

                showFragment(new PauseFragment5());
            }
        });

        // Inicializar el ProgressBar y el TextView del temporizador
        progressBar = rootView.findViewById(R.id.progressBar);
        // The bar is rotated so that it empties from the opposite side as progress falls.
        progressBar.setRotation(180); // Rotar la dirección del ProgressBar


        // progressBar and timerText must be assigned before timer.start() below, because every
        // tick writes to both.
        timerText = rootView.findViewById(R.id.timer);

          // Inicializar el TTS
        speaker = new TtsSpeaker();
        // Initialised before the countdown starts and before any button can speak.
        speaker.init(getContext());

        // Iniciar el temporizador
        long durationMillis = durationSeconds * 1000; // Convertir segundos a milisegundos
        // durationSeconds * 1000 is computed as an int before it widens to long, so the value
        // stays correct only up to 2,147,483 seconds.
        CountdownTimer timer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Apart from continue's cancel, these flags are the only way to stop one. Within
                // one 100 ms tick of a flag being set, the timer cancels itself without touching
                // the display or remainingMillis.
                if (paused || skipped) {
                    cancel();
                    return;
                }

                // Actualizar el TextView del temporizador
                long secondsRemaining = millisUntilFinished / 1000;
                timerText.setText(String.valueOf(secondsRemaining));

                // Actualizar el ProgressBar
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress); // Utilizar la barra de progreso sin animación

                // Actualizar el tiempo restante
                remainingMillis = millisUntilFinished;

            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                finishExercise();
            }
        };
        countdownTimer = timer;
        timer.start();


        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();

        // Stops the running countdown on its next tick.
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

    public void showFragment(Fragment f) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, f);
        transaction.commit();
    }

    /**
     * Runs when a countdown reaches zero. It clears the bar, optionally beeps and announces the
     * next exercise, then shows PauseFragment5, the same destination as the right button.
     */
    private void finishExercise() {
        // Reiniciar el progreso del ProgressBar
        progressBar.setProgress(0);

        // Verificar si el usuario ha activado el pitido
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        // Verificar si el usuario ha activado la opción de voz
        if (preferences.getBoolean("voz", true)) {
            String string = getResources().getString(R.string.pausa);
            speaker.speak(string + voiceText);
        }

        showFragment(new PauseFragment5());

    }

    }
