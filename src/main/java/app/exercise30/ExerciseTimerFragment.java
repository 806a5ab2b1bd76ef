package app.exercise30;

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
import app.exercise.pause16.FirstPauseFragment;
import app.exercise.pause16.PauseFragmentThree;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Shows one timed exercise and counts down from EstMusc03.exerciseSecs seconds. When the time runs out, or
 * previous or next is pressed, content_main is replaced with a pause fragment. Every tick checks
 * paused and skipped, and apart from continue they are the only way a running countdown is stopped.
 */
public class ExerciseTimerFragment extends Fragment {

    private ProgressBar progressBar;

    private TextView timerText;

    private int durationSeconds;

    private TtsSpeaker speaker = null;

    private SharedPreferences preferences;

    /**
     * Set by the pause button, the info panel and onPause. Only the continue button clears it.
     */
    private boolean paused=false;
    private CountdownTimer countdownTimer;

    private boolean skipped=false;

    /**
     * Last remaining time written by a running tick. It starts at 0, so pressing continue before
     * the first tick starts a zero-length countdown.
     */
    private long remainingMillis = 0;

    private GifImageView gifImageView;

    String title;

    String description;

    String gifUrl;

    String videoUrl;

    String instruction;



    //sustituye el contenido principal por el fragmento indicado
    public void replaceContent(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    //inicia los objetos de la vista principal
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        title=EstMusc03.exerciseTitle7;
        description=EstMusc03.exerciseDesc7;
        gifUrl=EstMusc03.exerciseGif7;
        videoUrl=EstMusc03.exerciseVideo7;
        // This is the same EstMusc03 field that ExerciseTimerSecondFragment shows as its title, so
        // the spoken text on finish and on next names the following exercise.
        instruction=EstMusc03.exerciseTitle8;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
        gifImageView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        //video de explicacion
        final String finalTitle=title;
        // Final copies captured by the listener. The intent gets the values as they are here.
        final String finalDescription=description;
        final String finalGifUrl=gifUrl;
        final String finalVideoUrl=videoUrl;

        ImageView ejer7 = view.findViewById(R.id.ejer7);
        ejer7.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = ejer7.getLayoutParams();
        // Height is in pixels, not dp.
        params.height = 100;


        LinearLayout info=(LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {

            //metodo para mostrar el detail activity
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                // Stops the countdown on its next tick. Returning from the detail screen does not
                // resume it; only continue does.
                paused=true;
                Intent intent = new Intent(getContext(),  DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });


        //objetos para reproducir pitido o voz al terminar el tiempo
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        //duracion del ejercicio
        String time=EstMusc03.exerciseSecs;

        // Integer.parseInt throws NumberFormatException for null or non-integer text. The value
        // must also be non-zero, since every tick divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(time);


        //las siguientes funciones definen las acciones de los botones de la pt principal
        ImageView izquierda = view.findViewById(R.id.continuar);

        //continuajr

        izquierda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation();
                paused=false;



                skipped=false;
                // Resumes from the last value a running tick stored. A new countdown takes over
                // from the cancelled one rather than reusing it.
                long time = remainingMillis;

                // Inicializar el temporizador con el tiempo restante
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(time, 100) {


                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pause and skip take effect here, up to 100 ms after the press.
                        // remainingMillis keeps the value from the last tick that ran.
                        if(paused || skipped){
                            cancel();
                        }else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percentage of the full duration still left. With 30 seconds the
                            // divisor is 300, so 15000 ms left gives 50.
                            int counter = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(counter);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                }.start(); // Reanudar el temporizador


                if (preferences.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_weiter);
                    speaker.speak(s);
                }


            }
        });

        //pausa
        ImageView derecha = view.findViewById(R.id.pausa);
        derecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();


                if (preferences.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_pause);
                    speaker.speak(s);
                }
                paused=true;



            }
        });


        //anterior
        ImageView arriba = view.findViewById(R.id.left);
        arriba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused=true;
                // Setting skipped as well as paused keeps the old countdown from touching the
                // views after the content is replaced.
                skipped=true;
                if (preferences.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.pausa);
                    speaker.speak(s + title);
                }
                // Previous leads to PauseFragmentThree, while next and a natural finish both lead
                // to FirstPauseFragment.
                replaceContent(new PauseFragmentThree());



            }
        });

        //Siguiente
        ImageView abajo = view.findViewById(R.id.right);
        abajo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused=true;
                skipped=true;
                if (preferences.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.pausa);
                    speaker.speak(s + instruction);
                }
                replaceContent(new FirstPauseFragment());

            }
        });

        //barra de progreso
        progressBar=view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the shrinking fill is drawn from the opposite end.
        progressBar.setRotation(180f);

        //texto del temporizador
        timerText=view.findViewById(R.id.timer);

        // Created before the view is returned, so every click handler and onTimerFinished see a
        // non-null speaker.
        speaker = new TtsSpeaker();
        speaker.init(getContext());



        //duracion del ejercicio y actualizacion del tiempo restante al usuario
        long durationMillis = durationSeconds*1000;
        // Started last because onTick writes to progressBar and timerText, which are only assigned
        // above.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if(paused || skipped){
                    cancel();
                }else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int counter = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(counter);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();




        return  view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Sets paused, so the running countdown cancels at its next tick and waits for continue.
        paused=true;

    }


    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Both "pito" and "voz" default to true when never set. The beep is requested before the
     * speech, and the content is replaced last.
     */
    private void onTimerFinished(){
         /* cuando acaba el ejercicio
            - se detiene el progreso de la barra de progreso
            - si esta activado se emite el sonido del pito o de la voz con el nombre del prox ejercicio
            - se carga el en el fragmento principal el fragmento de pausa
         */


        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());

        }

        if (preferences.getBoolean("voz", true)) {
            String s = getResources().getString(R.string.pausa);
            speaker.speak(s + instruction);
        }

        replaceContent(new FirstPauseFragment());

    }
}
