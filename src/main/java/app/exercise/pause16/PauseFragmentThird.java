package app.exercise.pause16;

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

import app.exercise30.ExerciseOneFragment;
import app.exercise30.Exercise14Screen;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;

/**
 * Rest screen titled with exercise 15 of the EstMusc03 set. After restSecs, and on the right
 * arrow, it opens ExerciseOneFragment. Left returns to Exercise14Screen.
 */
public class PauseFragmentThird extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int seconds;
    private SharedPreferences prefs;


    String videoUrl;

    String title;
    String description;
    String gifUrl;
    String prevTitle;


    private TtsSpeaker speaker = null;
    /**
     * Pausing never cancels a timer directly. Each tick checks paused and navigating and cancels
     * itself, so a stop takes effect within one 100 ms tick.
     */
    private boolean paused=false;
    private boolean navigating=false;
    private CountdownTimer countdownTimer;
    /**
     * Time left at the last tick that ran; continue restarts from here. It stays 0 until the first
     * tick runs.
     */
    private long remainingMillis=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Read from the static EstMusc03 fields each time the view is created.
        prevTitle=EstMusc03.exerciseTitle14;
        title=EstMusc03.exerciseTitle15;
        description=EstMusc03.exerciseDesc15;
        gifUrl=EstMusc03.exerciseGif15;
        videoUrl=EstMusc03.exerciseVideo15;



        String titulo = title;

        // Actualizar el título
        TextView tupo = rootView.findViewById(R.id.titulo); // Asegúrate de que el ID sea correcto
        tupo.setText(titulo);

        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);


        ImageView ejerciIcon = rootView.findViewById(R.id.ejer15);



        // Asignar la imagen
        ejerciIcon.setImageResource(R.drawable.ic_ejercicios);

        // Cambiar el color de la imagen
        ejerciIcon.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark ), PorterDuff.Mode.SRC_IN);

        // LayoutParams height is in pixels, so this is 100 px on every screen density.
        ejerciIcon.getLayoutParams().height = 100;

        // Copies taken at view creation; the info listener sends these values.
        String titleFinal=title;
        String descFinal=description;
        String gifFinal=gifUrl;
        String videoFinal=videoUrl;

        // Configurar el evento onClick
        LinearLayout infoEx = rootView.findViewById(R.id.info);
        infoEx.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                gifView.stopAnimation(); // Pausa el GIF
                // Only paused is set, not navigating. The countdown stops on its next tick and
                // resumes only through continue.
                paused=true;
                // Changing an extra key here needs the same change wherever DetailActCls reads it.
                Intent intent = new Intent(getContext(), DetailActCls.class);

                // Pasar los datos al DetailActCls
                intent.putExtra("titulo", titleFinal);
                intent.putExtra("desc", descFinal);
                intent.putExtra("gif", gifFinal);
                intent.putExtra("video", videoFinal);

                // Iniciar la actividad
                startActivity(intent);



            }
        });

        TextView pausaTexto = rootView.findViewById(R.id.textPausa);
        pausaTexto.setText(R.string.preparate);

        // Obtener la referencia a las SharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // restSecs must parse as an integer, since parseInt throws otherwise. It also divides the
        // progress below, so it must not be zero.
        seconds = Integer.parseInt(EstMusc03.restSecs);


        // Obtener la referencia al ProgressBar
        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar fills from the opposite end as it drains.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        // Inicializar el texto a voz
        speaker = new TtsSpeaker();
        speaker.init(getContext());




        // Convertir el tiempo de pausa de segundos a milisegundos
        long pauseDuration = seconds * 1000;

        // Encuentra el ImageView en el layout
        ImageView pauseImageView = rootView.findViewById(R.id.pausa);
        // Stops the GIF and the countdown without leaving the screen. Voice prompts follow the
        // "voz" preference, which is on when unset.
        pauseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation(); // Pausa el GIF
                // Pausar el temporizador
                paused=true;
                // Verifica si el sonido de voz está activado
                if (prefs.getBoolean("voz", true)) {
                    String stringToSpeak = getResources().getString(R.string.sn_pause);
                    speaker.speak(stringToSpeak);
                }
            }
        });

        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pausar el temporizador
                paused=true;
                // Setting the flags makes the running countdown cancel on its next tick.
                navigating=true;

                // Verifica si el sonido de voz está activado
                if (prefs.getBoolean("voz", true)) {
                    // Speak the desired string
                    speaker.speak(prevTitle);
                }
                // Navegar a la página anterior
                navigateTo(new Exercise14Screen());
            }
        });

        // Right speaks title, which is exercise 15, and opens ExerciseOneFragment.
        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausar el temporizador
                paused=true;
                navigating=true;
                // Verifica si el sonido de voz está activado
                if (prefs.getBoolean("voz", true)) {
                    // Speak the desired string
                    speaker.speak(title);
                }
                // Navegar a la siguiente página
                navigateTo(new ExerciseOneFragment());
            }
        });

        ImageView continuaImageView = rootView.findViewById(R.id.continuar);
        continuaImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decir en voz alta el contenido de una cadena definida en R.string

                // Verifica si el sonido de voz está activado
                if (prefs.getBoolean("voz", true)) {
                    // Speak the desired string
                    String stringToSpeak = getResources().getString(R.string.sn_weiter);
                    speaker.speak(stringToSpeak);
                }

                // Reanudar el temporizador y la animación
                gifView.startAnimation(); // Reanudar el GIF
                // Both flags are cleared before the new timer starts; if either stayed set, the
                // timer would cancel on its first tick. The new timer runs from remainingMillis,
                // not the full pause: paused at 7400 ms left, it runs 7400 ms.
                paused = false;
                navigating=false;

                // Iniciar un nuevo temporizador con el tiempo restante
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        if(paused||navigating){//Por si se presiona navegacion
                            cancel();
                        }else {
                            // Mostrar el tiempo restante en el TextView
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Actualizar el ProgressBar
                            int progress = (int) ((millisUntilFinished) / (seconds * 10));
                            // Share of the full pause left on a 0–100 scale. With seconds 30 and
                            // 15000 ms left, 15000 / 300 = 50.
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    // This finish only navigates; it plays no alert and speaks no title, unlike
                    // the first timer's finish.
                    @Override
                    public void onFinish() {
                        if (paused||navigating) return;
                        // Cambiar a la siguiente página
                        navigateTo(new ExerciseOneFragment());
                    }
                }.start();
            }
        });





        // Started on every onCreateView, so a recreated view counts down the full pause again.
        CountdownTimer timer = new CountdownTimer(pauseDuration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Cancels once paused or navigating is set. Otherwise it shows whole seconds,
                // truncated, so 2900 ms reads 2.
                if(paused||navigating){//Por si se presiona navegacion
                    cancel();
                }else {

                    // Mostrar el tiempo restante en el TextView
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));


                    // Actualizar el ProgressBar
                    int progress = (int) ((millisUntilFinished) / (seconds * 10));
                    progressBar.setProgress(progress);
                    // Updated only on ticks that run, so after a pause it holds the time left at
                    // the last shown tick.
                    remainingMillis = millisUntilFinished;
                }
            }

            // Alert if "pito" is set and speech if "voz" is set; both default to on when the key
            // is unset.
            @Override
            public void onFinish() {
                if (paused||navigating) return;



                // Verificar si el sonido del timbre está activado
                if (prefs.getBoolean("pito", true)) {
                    // Reproducir un sonido después de que el temporizador termine
                    AlertSound.playAlert(getContext());
                }


                // Verifica si el sonido de voz está activado
                if (prefs.getBoolean("voz", true)) {
                    // Speak the desired string
                    speaker.speak(title);
                }
                // Restablecer el ProgressBar a 0
                progressBar.setProgress(0);

                // Navegar a la siguiente página
                navigateTo(new ExerciseOneFragment());
            }
        };

        // Inicias el temporizador
        countdownTimer = timer;
        timer.start();




        return rootView;
    }




    /**
     * Sets paused so a running countdown cancels on its next tick; it stays stopped until continue
     * is tapped.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pausar el GIF
        gifView.stopAnimation();
        // Pausar el temporizador
        paused=true;
    }

    /**
     * Only the GIF resumes here; the countdown still waits for continue.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Reanudar el GIF
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausar el GIF
        gifView.stopAnimation();
    }

    /**
     * Shared by the arrows and every timer finish; each caller passes a new screen instance for
     * content_main.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
