/*
 * Counts down one exercise of a routine. It shows the exercise from the exerciseTitle6 group of
 * EstMusc01 fields, with its GIF, and counts down EstMusc01.exerciseSeconds on a label and a
 * progress bar. When the countdown ends it moves to ExercisePauseFragment1. The timers, the info,
 * continue, pause and skip buttons, and onPause share state only through isPaused, isSkipPressed
 * and timeRemainingMillis. Continue restarts the countdown from the saved remaining time. All
 * screen changes go through showFragment.
 */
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

import image.ImageLoader;
import app.exercise.pause13.ExercisePauseFragment1;
import app.exercise.pause13.ExercisePauseThreeFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01.EstMusc01;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseStepFragment3 extends Fragment {

    /**
     * title, description, gifUrl and videoUrl belong to the exercise on screen; exerciseName is
     * the next entry's title, used in the prompts for moving forward.
     */
    String title, description, gifUrl, videoUrl, exerciseName;
    /**
     * Default shared preferences: pito enables the beep, voz enables spoken prompts, and both
     * default to true when missing.
     */
    private SharedPreferences ajustes;
    /**
     * Whole seconds per step from EstMusc01.exerciseSeconds; it must be above zero, since the
     * progress calculation divides by segundos * 10.
     */
    private int segundos;
    private ProgressBar progressBar;
    private TextView timer;
    /**
     * Only onTick writes this, and only while neither flag is set, so continue resumes from the
     * last tick shown before the pause.
     */
    private long timeRemainingMillis = 0;  // Guarda el tiempo restante en milisegundos
    private TtsSpeaker textToSpeech = null;
    private GifImageView gifImageView;
    /**
     * Set by info, pause, both skips and onPause; only continue resets it to false.
     */
    private boolean isPaused = false; // Controla si el ejercicio está pausado
    /**
     * Only continue cancels a timer from outside. Each timer checks these two flags on every
     * tick and cancels itself once either is set, so it stops within about 100 ms.
     */
    private boolean isSkipPressed = false;
    /**
     * Tracks the last timer started, so continue can cancel it before starting its replacement.
     */
    private CountdownTimer countdownTimer;

    /**
     * Runs only when a timer finishes with neither flag set. It zeroes the bar, beeps and speaks
     * the next exercise's name when enabled, then shows ExercisePauseFragment1.
     */
    private void showNextFragment() {
        // Crear un nuevo fragmento
        Fragment fragmento = new ExercisePauseFragment1();
        progressBar.setProgress(0);

        if (ajustes.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (ajustes.getBoolean("voz", true)) {
            // The pausa text and the next title are joined with no separator.
            String guide = getResources().getString(R.string.pausa) + exerciseName;
            textToSpeech.speak(guide);
        }

        // Reemplazar el fragmento actual con el nuevo
        showFragment(fragmento);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returned unattached; the fragment framework places it in container.
        View vista = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Static EstMusc01 fields are read each time the view is built; exerciseName is the title
        // of the following entry.
        title = EstMusc01.exerciseTitle6;
        description = EstMusc01.exerciseDesc6;
        gifUrl = EstMusc01.exerciseGif6;
        videoUrl = EstMusc01.exerciseVideo6;
        exerciseName = EstMusc01.exerciseTitle7;

        TextView title_tv = vista.findViewById(R.id.titulo);
        title_tv.setText(title);

        // Cargar el GIF
        gifImageView = vista.findViewById(R.id.gifImageView);
        // Loads the GIF from gifUrl; animation start and stop are handled by the lifecycle methods
        // and the buttons.
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        // Captured for the info listener, which sends them to the detail screen as extras.
        final String titulo = title;
        final String details = description;
        final String gifDetail = gifUrl;
        final String videoDetail = videoUrl;

        ImageView imageView = vista.findViewById(R.id.ejer6);
        imageView.setImageResource(R.drawable.ic_tool_8);

        // Ajustar el tamaño del ImageView
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Pixel value; editing the view's own params before its first layout is enough, with no
        // setLayoutParams call.
        params.height = 100; // Ajustar el tamaño vertical

        LinearLayout linearLayout = vista.findViewById(R.id.info);
        // Info tap stops the GIF and sets isPaused, so the timer cancels on its next tick, then
        // opens DetailActCls with extras titulo, desc, gif and video. The countdown stays stopped
        // on return until continue is pressed.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                isPaused =true;
                Intent detalles = new Intent(getContext(), DetailActCls.class);
                detalles.putExtra("titulo",titulo);
                detalles.putExtra("desc",details);
                detalles.putExtra("gif",gifDetail);
                detalles.putExtra("video",videoDetail);
                startActivity(detalles);
            }
        });

        // Leer los ajustes guardados
        ajustes = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException on a non-integer exerciseSeconds, which aborts
        // building the view.
        segundos = Integer.parseInt(EstMusc01.exerciseSeconds);

        // Botón para reanudar el temporizador
        ImageView imageViewPlay = vista.findViewById(R.id.continuar);
        // Continue clears both flags and starts a new timer for timeRemainingMillis. Example:
        // paused at 45,000 ms of a 60 s step, the new timer runs 45,000 ms and the bar shows
        // 45,000 / 600 = 75.
        imageViewPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation();

                isPaused = false; // Desactiva la pausa
                isSkipPressed = false;

                // Crear un nuevo CountdownTimer basado en el tiempo restante
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timeRemainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !isSkipPressed) { // Chequeo de pausa
                            timer.setText(String.valueOf(millisUntilFinished / 1000));
                            // Integer percent remaining. For segundos = 60: 60,000 ms gives 100,
                            // 30,000 gives 50 and 599 gives 0.
                            int progress = (int) (millisUntilFinished / (segundos * 10));
                            progressBar.setProgress(progress);
                            timeRemainingMillis = millisUntilFinished;  // Guardar el tiempo restante
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A pause or skip that arrived after the final tick stops navigation here;
                        // a skip has already replaced the fragment.
                        if (isPaused || isSkipPressed) return;
                        showNextFragment();
                    }
                }.start();

                if (ajustes.getBoolean("voz", true)) {
                    String guide = getResources().getString(R.string.sn_weiter);
                    textToSpeech.speak(guide);
                }
            }
        });

        // Botón para pausar el temporizador
        ImageView imageViewPause = vista.findViewById(R.id.pausa);
        // Pause stops the GIF, speaks the pause prompt and sets the flag. The timer stops on its
        // next tick, and timeRemainingMillis keeps its last saved value.
        imageViewPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();

                if (ajustes.getBoolean("voz", true)) {
                    String guide = getResources().getString(R.string.sn_pause);
                    textToSpeech.speak(guide);
                }

                isPaused = true; // Activa la pausa
            }
        });



        // Botón para saltar hacia atrás al fragmento anterior
        ImageView imageViewLeft = vista.findViewById(R.id.left);
        // Back sets both flags before navigating, so the running timer stops and its onFinish is
        // inert. The prompt names title, the current exercise, and ExercisePauseThreeFragment is
        // then shown.
        imageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true; // Activa la pausa
                isSkipPressed = true;

                if (ajustes.getBoolean("voz", true)) {
                    String guide = getResources().getString(R.string.pausa) + title;
                    textToSpeech.speak(guide);
                }

                // Lógica para ir al fragmento anterior
                showFragment(new ExercisePauseThreeFragment());
            }
        });

        // Botón para saltar hacia adelante al siguiente fragmento
        ImageView imageViewRight = vista.findViewById(R.id.right);
        // Same target and prompt as showNextFragment, minus the beep and the progress reset.
        imageViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true; // Activa la pausa
                isSkipPressed = true;

                if (ajustes.getBoolean("voz", true)) {
                    String guide = getResources().getString(R.string.pausa) + exerciseName;
                    textToSpeech.speak(guide);
                }

                // Lógica para ir al siguiente fragmento
                showFragment(new ExercisePauseFragment1());
            }
        });

        // Must be assigned before the timer below starts, because onTick updates timer and
        // progressBar, and showNextFragment uses textToSpeech.
        progressBar = vista.findViewById(R.id.progressBar);
        // The half-turn rotation draws the bar's fill from the opposite end.
        progressBar.setRotation(180);
        timer = vista.findViewById(R.id.timer);
        textToSpeech = new TtsSpeaker();
        textToSpeech.init(getContext());

        // Iniciar el temporizador

        long totalMillis = segundos * 1000;

        // totalMillis comes from an int product, so segundos of 2,147,484 or more overflows. This
        // timer ticks every 100 ms with the same body as the continue timer.
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !isSkipPressed) { // Chequeo de pausa
                    timer.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (segundos * 10));
                    progressBar.setProgress(progress);
                    timeRemainingMillis = millisUntilFinished;  // Guardar el tiempo restante
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Because onPause sets isPaused, time running out while off screen returns here
                // without any fragment transaction.
                if (isPaused || isSkipPressed) return;
                showNextFragment();
            }
        }.start();

        return vista;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Works like the pause button for the timer, which stays stopped after the fragment
        // returns until continue is pressed.
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the animation resumes; the countdown stays paused if isPaused is still set.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Replaces whatever occupies content_main in the parent fragment manager, without adding to
     * the back stack; commit schedules the change rather than running it at once.
     */
    public void showFragment(Fragment fragmento) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragmento);
        transaction.commit();
    }
}
