/*
 * Runs the eleventh stretch from WEnt08 as a fragment. It shows the title and animated image,
 * counts down on a progress bar and text, and then moves to ExercisePauseThird. Previous goes to
 * ExercisePauseSecond. The paused and navigating flags link the buttons, the lifecycle callbacks
 * and the timer: the next tick after either is set cancels the timer, and onFinish then does
 * nothing. The continue button replaces the timer with one sized from remainingMillis, which only
 * live ticks update.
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

import app.exercise.pause15.ExercisePauseSecond;
import app.exercise.pause15.ExercisePauseThird;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.WEnt08;

public class StretchExercise11Fragment extends Fragment {

    private TtsSpeaker speaker = null;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    /**
     * Parsed once from WEnt08.exerciseSeconds. It gives the first timer's length and the scale for
     * converting remaining milliseconds into bar progress.
     */
    private int durationSeconds;
    private SharedPreferences preferences;

    /**
     * Raised by pause, info, previous, next and onPause, and cleared only by continue. Returning
     * to the foreground therefore does not restart the countdown.
     */
    private boolean paused = false;
    /**
     * Raised only just before leaving for another fragment, so any late tick or finish from the
     * old timer is ignored.
     */
    private boolean navigating = false; // bandera para navegación entre ejercicios
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that ran with both flags clear; continue starts the
     * replacement timer from this value.
     */
    private long remainingMillis = 0l;

    /**
     * spokenText is the twelfth exercise's title, announced when leaving; the others belong to the
     * current exercise.
     */
    String title,spokenText,description,gifUrl,videoUrl;


    /**
     * Called only by a timer's onFinish with both flags clear. It empties the bar, beeps if "pito"
     * is on, and says the pause phrase plus the next title if "voz" is on. Both preferences count
     * as on when unset. It then shows ExercisePauseThird.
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
        replaceFragment(new ExercisePauseThird());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        title=WEnt08.exerciseTitle11;
        description=WEnt08.exerciseDesc11;
        gifUrl=WEnt08.exerciseGif11;
        videoUrl=WEnt08.exerciseVideo11;
        // The following exercise's title, spoken by both the automatic hand-off and the next
        // button.
        spokenText=WEnt08.exerciseTitle12;


        TextView titulo =rootView.findViewById(R.id.titulo);
        titulo.setText(title);
        // Inicializar el GifImageView
        gifImageView =rootView. findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);


        // Final copies that the anonymous info listener can capture and forward as extras.
        final String localTitle=title,localDesc=description,localGif=gifUrl,localVideo=videoUrl;




        // The ejer11 view gets the ic_tool_8 drawable and is forced to 100 pixels tall.
        ImageView imageView18 = rootView.findViewById(R.id.ejer11);
        imageView18.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams18 = imageView18.getLayoutParams();
        layoutParams18.height = 100; // Altura en píxeles


        LinearLayout info =  rootView.findViewById(R.id.info);
        // Halts the GIF and raises paused so the countdown cancels at its next tick. It then
        // starts DetailActCls with the extras titulo, desc, gif and video for this exercise.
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
        // Must parse as a positive integer: a non-numeric string makes parseInt throw, and zero
        // would divide by zero in the progress step.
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
                // Drops any earlier timer so only one timer updates the screen and
                // remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                // Sized from the time left at the last live tick, not the full exercise length.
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
                            // Dividing by durationSeconds*10 maps the remaining time onto 100 down
                            // to 0. For example, 45 seconds with 9000 ms left gives 9000 / 450 =
                            // 20.
                            int progress = (int) (millisUntilFinished / (durationSeconds*10));
                            progressBar.setProgress(progress);

                            // Almacenar el tiempo restante
                            remainingMillis = millisUntilFinished;

                        } else {
                            cancel(); // Detener el contador
                        }
                    }
                }.start();


                // The resume phrase sn_weiter is spoken only when "voz" is on.
                if (preferences.getBoolean("voz", true)) {
                    String textoAReproducir = getResources().getString(R.string.sn_weiter);
                    speaker.speak(textoAReproducir);
                }



            }
        });

        ImageView pausa = rootView.findViewById(R.id.pausa);
        // Only raises the flag; the timer cancels itself at its next tick and keeps the previously
        // stored remainingMillis.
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
        // Previous button: raises both flags so the timer stops and any finish is ignored. It
        // speaks the pause phrase with the current title and returns to ExercisePauseSecond.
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
                replaceFragment(new ExercisePauseSecond());
            }
        });

        ImageView right = rootView.findViewById(R.id.right);
        // Next button: reaches the same screen as the automatic finish, without the beep or
        // clearing the bar. Both flags are raised first so the timer cannot hand off a second
        // time.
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
                replaceFragment(new ExercisePauseThird());
            }
        });


        progressBar = rootView.findViewById(R.id.progressBar);
        // A 180-degree turn makes the decreasing value drain the bar from the other end.
        progressBar.setRotation(180f);
        timerText = rootView.findViewById(R.id.timer);


        // Must exist before any handler fires, since the finish path and the buttons call speak on
        // it.
        speaker=new TtsSpeaker();
        speaker.init(getContext());





        // Computed in int and then widened; for example, 45 seconds becomes 45000 ms.
        long durationMillis = (durationSeconds*1000);

        // Started after timerText and progressBar are found, so the first tick has views to
        // update.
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

    // Método auxiliar para reemplazar el fragment
    public void replaceFragment(Fragment fragment) {
        // Puts the given fragment into content_main in place of this one, without adding to the
        // back stack.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    @Override
    public void onPause() {
        // Raising paused makes the countdown cancel while the fragment is in the background. Only
        // the GIF resumes in onResume; the countdown needs the continue button.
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

}
