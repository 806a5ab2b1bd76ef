package exercise.pause9;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import exercise.session.ExerciseTimerElevenFragment;
import exercise.session.ExerciseTimerOneFragment;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent07.WEnt07;

/**
 * Rest screen that shows WEnt07 entry 12. The back button returns to ExerciseTimerElevenFragment.
 * The forward button and the end of the countdown both open ExerciseTimerOneFragment.
 */
public class PauseFragmentC extends Fragment {


    /**
     * Title of exercise 11. It is spoken only when the user goes back.
     */
    String leftName;


    /**
     * Taken from WEnt07 entry 12, the exercise shown on this rest screen.
     */
    String title, description, gifUrl,     videoUrl;


    // 1 - Se declaran las variables globales.
    private TextView timerText;
    private ProgressBar progressRing;
    private TtsSpeaker speaker = null;
    /**
     * Apart from continue's cancel, each countdown checks paused and navigating on every
     * tick and cancels itself if either is set, so these flags are the only way to stop it.
     */
    private boolean paused = false;
    private boolean navigating = false;
    private CountdownTimer countdownTimer;

    private SharedPreferences prefs;
    private int seconds;

    private GifImageView gifView;

    /**
     * Last remaining time recorded by a tick. The continue button restarts from this value, so it
     * is 0 if no tick has run yet.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onSaveInstance) {

        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


        // ASIGNAR TITULO, DESCRIPCION Y DIBUJO DEL SIGUIENTE EJERCICIO
        leftName =  WEnt07.exerciseTitle11;
        title = WEnt07.exerciseTitle12;
        description = WEnt07.exerciseDesc12;
        gifUrl = WEnt07.exerciseGifUrl12;
        videoUrl = WEnt07.exerciseVideoUrl12;

        // Set the exercise name view.
        TextView nombreEjercicioView = root.findViewById(R.id.titulo);
        nombreEjercicioView.setText(title);

        // Set the exercise gif.
        gifView = root.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);


        final ImageView nextNum = root.findViewById(R.id.ejer12);

        // > 3.1 Asignamos el icono del ejercicio
        nextNum.setImageResource(R.drawable.ic_ejercicios);
        // > 3.2 Pintamos el dibujo del ejercicio de color rojo oscuro
        nextNum.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // > 3.3 Asignamos el tamaño fijo al icono
        nextNum.getLayoutParams().height = 100;

        // BOTON INFORMACION----------------------------------------------------------------------------
        // Guardo los valores de las variables en otras que son locales
        String titulo, desc, gif, video;
        // The info listener reads these locals, so the intent extras carry the values as they were
        // here in onCreateView.
        titulo = title;
        desc = description;
        gif = gifUrl;
        video = videoUrl;

        LinearLayout button = root.findViewById(R.id.info);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pausamos el gif.
                gifView.stopAnimation();
                // Pausamos otros.
                paused = true;

                // DetailActCls receives the data under these four keys.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);

            }
        });
        //---------------------------------------------------------------------------------------------



        final TextView pauseText = root.findViewById(R.id.textPausa);
        pauseText.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());


        // Integer.parseInt throws NumberFormatException unless restSeconds is a plain decimal
        // integer. The value is later used as the progress divisor.
        seconds = Integer.parseInt(WEnt07.restSeconds);

        progressRing = root.findViewById(R.id.progressBar);
        progressRing.setRotation(180);


        timerText = root.findViewById(R.id.timer);


        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Full rest length in milliseconds, for example 30 seconds gives 30000.
        final long millis = seconds * 1000;//Valor que le doy a la onTick

        final ImageView pausa = root.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pausamos el gif.
                gifView.stopAnimation();
                // Pausamos el timer.
                paused = true;
                // Voice prompts are on unless "voz" has been stored as false.
                if (prefs.getBoolean("voz",true)) {
                    String textCanc = getResources().getString(R.string.sn_pause);
                    speaker.speak(textCanc);
                }
            }
        });

        // SALTO AL EJERCICIO ANTERIOR
// __________________________________________________________________________________________
        ImageView left = root.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // The flag is set before the replace so that the countdown's next tick cancels
                // instead of updating views that belong to a replaced fragment.
                navigating = true;//Para que se para la cuenta y no ejecute la onTick.

                if (prefs.getBoolean("voz",true)) {
                    speaker.speak(leftName);
                }
                replaceFragment(new ExerciseTimerElevenFragment());
            }
        });
        // __________________________________________________________________________________________

        // SALTO AL SIGUIENTE EJERCICIO
        // __________________________________________________________________________________________
        ImageView right = root.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                if (prefs.getBoolean("voz",true)) {
                    speaker.speak(title);
                }
                replaceFragment(new ExerciseTimerOneFragment());
            }
        });
        // __________________________________________________________________________________________

        // BOTON CONTINUAR DESDE PAUSA
        // __________________________________________________________________________________________

        ImageView continuar = root.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (prefs.getBoolean("voz",true)) {
                    String textCanc = getResources().getString(R.string.sn_weiter);
                    speaker.speak(textCanc);
                }

                // Continuamos la animacion del gif.
                gifView.startAnimation();
                // Continuamos la puesta en marcha del Counter.
                paused = false;
                // Both flags must be cleared first, or the new countdown cancels itself on its
                // first tick.
                navigating = false;

                // Ahora creo un nuevo contador si se pulsó pausa antes y quiero continuar la cuenta
                long millis = remainingMillis;
                // The earlier countdown is cancelled first if it still runs. When this
                // one finishes it only navigates, with no alert and no spoken title.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));//Muestro los segundos restantes

                            //Barra
                            int progreso = (int) (millisUntilFinished / (seconds * 10));
                            progressRing.setProgress(progreso);

                            remainingMillis = millisUntilFinished; // Almacenamos el tiempo restante
                        } else {
                            cancel(); // Cancelamos el temporizador si se pausó
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;

                        replaceFragment(new ExerciseTimerOneFragment());

                    }
                }.start();
            }
        });
        // __________________________________________________________________________________________




        countdownTimer = new CountdownTimer(millis, 100) {
            // Each tick updates the time text, the ring and remainingMillis until a flag stops the
            // count.
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    // The seconds shown are truncated, so 2999 ms displays as 2.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));//Muestro los segundos restantes

                    // Remaining time as a 0–100 share of the full rest. For example, with seconds
                    // 30 the divisor is 300, so 15000 ms left gives 50.
                    int progreso = (int) (millisUntilFinished / (seconds * 10));
                    progressRing.setProgress(progreso);

                    remainingMillis = millisUntilFinished; // Almacenamos el tiempo restante
                } else {
                    cancel(); // Cancelamos el temporizador si se pausó
                }
            }

            // Plays the alert if "pito" is not stored as false, speaks the entry 12 title, empties
            // the ring, then opens ExerciseTimerOneFragment.
            @Override
            public void onFinish() {
                if (paused || navigating) return;

                //SOUND
                if (prefs.getBoolean("pito",true)) {
                    AlertSound.playAlert(getContext());
                }

                //VOICE
                if (prefs.getBoolean("voz",true)) {
                    speaker.speak(title);
                }

                progressRing.setProgress(0);
                replaceFragment(new ExerciseTimerOneFragment());
            }
        }.start();

        return root;



    }


    //__________ CICLO DE VIDA_______________________
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // onResume does not clear this flag, so after any pause the count stays stopped until
        // continue is pressed.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }
    //__________________________________


    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }



    /**
     * Replaces the content of R.id.content_main without adding to the back stack. commit() throws
     * IllegalStateException if the host has already saved its state.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }


}
