/*
 * Runs the first stretch from WEnt08 as a timed fragment. It shows the title and animated image,
 * counts down, and then replaces itself with ExercisePauseFragment2. The paused and navigating
 * flags are read by every timer tick and finish: once either is set the timer cancels itself and
 * no hand-off happens. Continue starts a new timer from remainingMillis, which live ticks keep
 * current. Unlike a forward-only flow, the previous button here only pauses and never navigates.
 */
package app.exercise25;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.pause15.ExercisePauseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.WEnt08;

public class StretchExercise1Fragment extends Fragment {

    private TtsSpeaker speaker = null;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    /**
     * Length of the exercise from WEnt08.exerciseSeconds; it sizes the first timer and scales the
     * progress value.
     */
    private int durationSeconds;
    private SharedPreferences preferences;

    /**
     * Raised by pause, previous, info, next and onPause. It is lowered only by continue, so the
     * countdown stays stopped after the fragment is resumed.
     */
    private boolean paused = false;
    /**
     * Raised only by the next button just before the fragment is replaced, so the old timer's late
     * callbacks are ignored.
     */
    private boolean navigating = false; // bandera para navegación entre ejercicios
    private CountdownTimer countdownTimer;
    /**
     * Remaining milliseconds stored by each tick that runs with both flags clear; it is the
     * starting length for the timer built by continue.
     */
    private long remainingMillis = 0l;

    /**
     * spokenText carries the second exercise's title for the departure announcement; the rest
     * describe exercise one.
     */
    String title,spokenText,description,gifUrl,videoUrl;

    /**
     * Invoked only from onFinish when both flags are clear. It empties the bar, beeps if "pito" is
     * on, and speaks the pause phrase and the next title if "voz" is on. Both preferences are
     * treated as on when unset. It then shows ExercisePauseFragment2.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            // Concatenar textos
            String textoAReproducir = getResources().getString(R.string.pausa) + spokenText;
            speaker.speak(textoAReproducir);
        }

        // Navegar al siguiente fragment
        replaceFragment(new ExercisePauseFragment2());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        title=WEnt08.exerciseTitle1;
        description=WEnt08.exerciseDesc1;
        gifUrl=WEnt08.exerciseGif1;
        videoUrl=WEnt08.exerciseVideo1;
        // Title of exercise two, used by the automatic finish and by the next button.
        spokenText=WEnt08.exerciseTitle2;


        TextView titulo =rootView.findViewById(R.id.titulo);
        titulo.setText(title);
        // Inicializar el GifImageView
        gifImageView =rootView. findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);


        // Final snapshots that the info listener forwards to the detail screen.
        final String localTitle=title,localDesc=description,localGif=gifUrl,localVideo=videoUrl;



        // The ejer1 view gets the ic_tool_8 drawable and a height of 100 pixels.
        ImageView imageView18 = rootView.findViewById(R.id.ejer1);
        imageView18.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams18 = imageView18.getLayoutParams();
        layoutParams18.height = 100; // Altura en píxeles
        layoutParams18.height = 100;

        LinearLayout info =  rootView.findViewById(R.id.info);
        // Stops the animation and raises paused so the countdown cancels at its next tick. It then
        // opens DetailActCls with titulo, desc, gif and video for exercise one.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation(); // Detener el GIF
                paused = true;     // Pausar la cuenta regresiva
                // Crear un Intent para iniciar la actividad de detalles
                Intent intent = new Intent(getContext(), DetailActCls.class);

                intent.putExtra("titulo", localTitle);
                intent.putExtra("desc", localDesc);
                intent.putExtra("gif", localGif);
                intent.putExtra("video", localVideo);
                // Iniciar la nueva actividad
                startActivity(intent);

            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // exerciseSeconds must parse as an integer above zero. Otherwise parseInt throws, or the
        // progress division by durationSeconds*10 fails on zero.
        durationSeconds = Integer.parseInt(WEnt08.exerciseSeconds);


        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation(); // Reanudar el GIF
                paused = false;     // Reanudar la cuenta regresiva
                navigating =false;

                // Reiniciar el contador con lo que quedaba pendiente
                long durationMillis = (remainingMillis);
                // Cancels any earlier timer so two timers cannot update the views and
                // remainingMillis together.
                if (countdownTimer != null) countdownTimer.cancel();
                // The new timer covers only the time left at the last live tick.
                countdownTimer = new CountdownTimer(durationMillis, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        onExerciseFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused&&!navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // durationSeconds*10 is one percent of the duration in ms, so the
                            // value falls from 100 to 0. For example, 20 seconds with 5000 ms left
                            // gives 5000 / 200 = 25.
                            int progress = (int) (millisUntilFinished / (durationSeconds*10));
                            progressBar.setProgress(progress);

                            // Almacenar el tiempo restante
                            remainingMillis = millisUntilFinished;

                        } else {
                            cancel(); // Detener el contador
                        }
                    }
                }.start();


                // sn_weiter is spoken after the new timer has been started.
                if (preferences.getBoolean("voz", true)) {
                    String textoAReproducir = getResources().getString(R.string.sn_weiter);
                    speaker.speak(textoAReproducir);
                }



            }
        });

        ImageView pausa = rootView.findViewById(R.id.pausa);
        // Only raises paused; the timer notices at its next tick and cancels without updating
        // remainingMillis.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation(); // Pausar el GIF

                if (preferences.getBoolean("voz", true)) {
                    String textoAReproducir = getResources().getString(R.string.sn_pause);
                    speaker.speak(textoAReproducir);
                }

                paused = true;     // Pausar la cuenta regresiva

            }
        });


        ImageView left = rootView.findViewById(R.id.left);
        // On this screen the previous button behaves exactly like pause. It stops the GIF, says
        // sn_pause when "voz" is on, and raises only paused, so navigating stays false and no
        // fragment change happens.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation(); // Pausar el GIF

                if (preferences.getBoolean("voz", true)) {
                    String textoAReproducir = getResources().getString(R.string.sn_pause);
                    speaker.speak(textoAReproducir);
                }

                paused = true;     // Pausar la cuenta regresiva

            }
        });

        ImageView right = rootView.findViewById(R.id.right);
        // Next button: goes where the automatic finish goes, without the beep or clearing the bar.
        // Both flags are raised first so the running timer cannot hand off again.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String espera=getResources().getString(R.string.pausa);
                    String textoAReproducir = espera + spokenText; // Asigna el siguiente ejercicio
                    speaker.speak(textoAReproducir);
                }



                // Navegar al siguiente fragment
                replaceFragment(new ExercisePauseFragment2());
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // Turned 180 degrees so the shrinking value empties the bar from the far end.
        progressBar.setRotation(180f);
        timerText = rootView.findViewById(R.id.timer);


        // Created before the timer starts, since the finish path and the buttons call speak on it.
        speaker=new TtsSpeaker();
        speaker.init(getContext());




        // Multiplied in int and then widened to long; for example, 20 seconds becomes 20000 ms.
        long durationMillis = (durationSeconds*1000);

        // Started only after timerText and progressBar are found, because every live tick writes
        // to both.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                onExerciseFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused&&!navigating) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds*10));
                    progressBar.setProgress(progress);

                    // Almacenar el tiempo restante
                    remainingMillis = millisUntilFinished;

                } else {
                    cancel(); // Detener el contador
                }
            }
        }.start();

        return rootView;
    }

    @Override
    public void onPause() {
        // Raising paused stops the countdown in the background. onResume brings back only the
        // animation, and the timer waits for continue.
        super.onPause();
        gifImageView.stopAnimation(); // Detener el GIF cuando el fragmento está pausado
        paused=true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifImageView.startAnimation(); // Reanudar el GIF cuando el fragmento vuelve a estar activo
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation(); // Asegurarse de detener el GIF cuando el fragmento no está visible
    }


    // Método auxiliar para reemplazar el fragment
    public void replaceFragment(Fragment fragment) {
        // Swaps the given fragment into content_main; nothing is pushed onto the back stack.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }


}
