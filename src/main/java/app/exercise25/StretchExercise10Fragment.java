/*
 * Runs one timed stretch on the shared exercise layout. It shows the tenth exercise's title and
 * animated image from WEnt08, counts down, and then hands off to a pause screen. The click
 * handlers, the lifecycle callbacks and the timer share the paused and navigating flags. When
 * either flag is set, the next tick cancels the timer and onFinish skips the hand-off. Continuing
 * builds a fresh timer from remainingMillis, the value stored by the last live tick.
 * replaceFragment swaps in ExercisePauseSecond when time runs out or on the next button, and
 * ExercisePauseFirst on the previous button.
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

import app.exercise.pause15.ExercisePauseFirst;
import app.exercise.pause15.ExercisePauseSecond;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.WEnt08;

public class StretchExercise10Fragment extends Fragment {

    private TtsSpeaker speaker = null;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    /**
     * Whole exercise length parsed from WEnt08.exerciseSeconds. It sets the first timer's length
     * and is also the divisor that turns the remaining milliseconds into progress.
     */
    private int durationSeconds;
    private SharedPreferences preferences;

    /**
     * Set by the pause, info, previous and next buttons and by onPause. Only the continue button
     * clears it, so after the fragment comes back to the foreground the countdown stays stopped
     * until continue is pressed.
     */
    private boolean paused = false;
    /**
     * Set only by the previous and next buttons just before the fragment is replaced, so a tick or
     * finish that arrives during the transaction does nothing.
     */
    private boolean navigating = false; // bandera para navegación entre ejercicios
    private CountdownTimer countdownTimer;
    /**
     * Written only on live ticks, so after a pause it holds the value of the last tick that ran
     * before the flag was seen.
     */
    private long remainingMillis = 0l;  // indica el tiempo pendiente de ejecución

    /**
     * spokenText holds the next exercise's title and is announced before moving on; the other four
     * describe this exercise.
     */
    String title,spokenText,description,gifUrl,videoUrl;

    /**
     * Reached only from a timer's onFinish when neither flag is set. It empties the bar and beeps
     * when the "pito" preference is on. When "voz" is on it speaks the pause phrase followed by
     * the next exercise's title. It then moves to the pause screen. Both preferences count as on
     * when they are unset.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            // Concatenar textos
            String textoAReproducir = getResources().getString(R.string.pausa) +spokenText;
            speaker.speak(textoAReproducir);
        }

        // Navegar al siguiente fragment
        replaceFragment(new ExercisePauseSecond());
    }




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);



        title=WEnt08.exerciseTitle10;
        description=WEnt08.exerciseDesc10;
        gifUrl=WEnt08.exerciseGif10;
        videoUrl=WEnt08.exerciseVideo10;
        // Title of the following exercise, used by the automatic hand-off and by the next button.
        spokenText=WEnt08.exerciseTitle11;


        TextView titulo =rootView.findViewById(R.id.titulo);
        titulo.setText(title);
        // Inicializar el GifImageView
        gifImageView =rootView. findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);


        // Final copies that the anonymous info listener passes on as intent extras.
        final String localTitle=title,localDesc=description,localGif=gifUrl,localVideo=videoUrl;




        // The ejer10 view gets the ic_tool_8 drawable and a 100-pixel height.
        ImageView imageView18 = rootView.findViewById(R.id.ejer10);
        imageView18.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams18 = imageView18.getLayoutParams();
        layoutParams18.height = 100; // Altura en píxeles


        LinearLayout info =  rootView.findViewById(R.id.info);
        // Stops the animation and sets paused so the countdown halts at its next tick. It then
        // opens DetailActCls with this exercise's title, description, GIF and video under the keys
        // titulo, desc, gif and video.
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
        // exerciseSeconds must be a decimal integer string, or parseInt throws
        // NumberFormatException and no view is returned. It must also be above zero, because it
        // divides the progress computation.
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
                // Cancelling the old timer first keeps two timers from writing the text, the bar
                // and remainingMillis at the same time.
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts from remainingMillis rather than the full duration, so the exercise
                // resumes where the last live tick left it.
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
                            // durationSeconds*10 is one hundredth of the duration in milliseconds,
                            // so the value runs from 100 down to 0. For example, with 30 seconds
                            // and 15000 ms left, 15000 / 300 = 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds*10));
                            progressBar.setProgress(progress);

                            // Almacenar el tiempo restante
                            remainingMillis = millisUntilFinished;

                        } else {
                            cancel(); // Detener el contador
                        }
                    }
                }.start();


                // The sn_weiter phrase is spoken after the new timer has already started.
                if (preferences.getBoolean("voz", true)) {
                    String textoAReproducir = getResources().getString(R.string.sn_weiter);
                    speaker.speak(textoAReproducir);
                }



            }
        });

        ImageView pausa = rootView.findViewById(R.id.pausa);
        // Sets only the flag. The running timer sees it at its next tick and cancels itself
        // without storing that tick's time.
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
        // Previous button: sets both flags so the current timer stops and its finish is ignored.
        // It announces the pause phrase with this exercise's own title, then goes back to
        // ExercisePauseFirst.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;     // Pausar la cuenta regresiva
                navigating =true;


                if (preferences.getBoolean("voz", true)) {
                    String espera=getResources().getString(R.string.pausa);
                    String textoAReproducir = espera+ title;
                    speaker.speak(textoAReproducir);
                }



                // Navegar al fragment anterior
                replaceFragment(new ExercisePauseFirst());
            }
        });

        ImageView right = rootView.findViewById(R.id.right);
        // Next button: does what the automatic finish does, without the beep or clearing the bar.
        // It sets both flags first so the running timer cannot trigger a second hand-off.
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
                replaceFragment(new ExercisePauseSecond());
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // The rotation makes the falling value empty the bar from the opposite end.
        progressBar.setRotation(180f);
        timerText = rootView.findViewById(R.id.timer);


        // Created before the timer starts; every finish and click path that speaks calls speak on
        // this instance.
        speaker=new TtsSpeaker();
        speaker.init(getContext());



        // The int product is widened to long afterward; for example, 30 seconds gives 30000 ms.
        long durationMillis = (durationSeconds*1000);

        // Started last, so timerText and progressBar, assigned above, are already set when the
        // first tick writes to them.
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
        // Setting paused stops the countdown while the fragment is in the background. onResume
        // restarts only the GIF, and the timer waits for the continue button.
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
        // Replaces whatever fills content_main with the given fragment; the transaction is not
        // added to the back stack.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }



}
