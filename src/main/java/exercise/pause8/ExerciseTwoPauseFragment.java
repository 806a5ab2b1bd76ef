package exercise.pause8;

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

import exercise.timer6.ExerciseTimerFragment4;
import exercise.timer6.ExerciseTimerFragment5;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.M06Act;

/**
 * Rest screen before exercise 8 of M06Act. It counts down restSeconds, previews exercise 8, then
 * opens ExerciseTimerFragment5. Going back opens ExerciseTimerFragment4.
 */
public class ExerciseTwoPauseFragment extends Fragment {

    private int segundos;
    private SharedPreferences settings;


    String lugo, ejer8, desc;
    String IMAGE_URL1,VID7;
    private TtsSpeaker voice = null;

    //Declarar ciclo en una variable global
    private ProgressBar ciclo;
    private TextView temp;
    private boolean paused = false;
    /**
     * Raised with paused by the arrow buttons. Any countdown seeing either flag cancels itself on
     * its next tick. Apart from continue's cancel, these flags are the only way to stop them.
     */
    private boolean canceledByNavigation = false;
    private CountdownTimer countdownTimer;
    /**
     * Remaining ms from the most recent tick, at most 100 ms behind. Continuar starts its new
     * countdown from this value. It is 0 until a first tick has run.
     */
    private long remainingTime = 0;
    private GifImageView gifImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


        lugo = M06Act.exerciseTitle7;
        ejer8 = M06Act.exerciseTitle8;

        IMAGE_URL1 = M06Act.exerciseGifUrl8;

        VID7 =   M06Act.exerciseVideoUrl8;

        desc =   M06Act.exerciseDesc8;

        TextView titulo = v.findViewById(R.id.titulo);
        titulo.setText(ejer8);


        gifImageView = v.findViewById(R.id.gifImageView);

        ImageLoader.with(this).load(IMAGE_URL1).into(gifImageView);



        ImageView icon2;
        icon2 = v.findViewById(R.id.ejer8);
        icon2.setImageResource(R.drawable.ic_ejercicios);
        icon2.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // This height is in pixels and is not scaled by density.
        icon2.getLayoutParams().height = 100;

        final String titulo1 = ejer8;
        final String icoDesc = desc;
        final String icoLogo = IMAGE_URL1;
        final String wid = VID7;

        LinearLayout info = v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                gifImageView.stopAnimation();
                // Pauses the countdown while the detail screen is shown. Returning does not resume
                // it; only continuar does.
                paused=true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // The receiving activity must read these same extra keys.
                intent.putExtra("titulo", titulo1);
                intent.putExtra("desc", icoDesc);
                intent.putExtra("gif", icoLogo);
                intent.putExtra("video", wid);
                startActivity(intent);
            }
        });

        TextView texto = v.findViewById(R.id.textPausa);


        // aparece espera hasta que acabe
        texto.setText(R.string.preparate);


        settings = PreferenceManager.getDefaultSharedPreferences(getContext());
        String est = M06Act.restSeconds;


        // restSeconds must be a decimal integer string. Null or other text makes parseInt throw,
        // and no view is returned.
        segundos = Integer.parseInt(est);


        //Referencia al ProgressBar
        ciclo = v.findViewById(R.id.progressBar);

        //Rotamos el progressBar para que inicie abajo.
        ciclo.setRotation(180);
        //Obtener el TextView donde pondremos el temporizador
        temp = v.findViewById(R.id.timer);

        voice = new TtsSpeaker();
        voice.init(getContext());

        // The multiplication is in int before widening to long, so segundos must stay below
        // 2147484.
        final long timex = segundos*1000;

        ImageView animate = v.findViewById(R.id.pausa);
        animate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pausar el GIF cuando hagan clic en el botón
                gifImageView.stopAnimation();
                paused = true;

                // Spoken prompts stay on unless "voz" has been stored as false.
                if (settings.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);

                }

            }
        });


        ImageView left = v.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Flags go up before navigating, so the running countdown stops at its next tick
                // rather than continuing.
                canceledByNavigation = true;

                if (settings.getBoolean("voz", true)) {
                    // Going back announces lugo, the title of exercise 7.
                    voice.speak(lugo);
                }
                navigateTo(new ExerciseTimerFragment4());

            }
        });

        ImageView right = v.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                canceledByNavigation = true;

                if (settings.getBoolean("voz", true)) {
                    voice.speak(ejer8);
                }
                navigateTo(new ExerciseTimerFragment5());

            }
        });

        ImageView go = v.findViewById(R.id.continuar);
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (settings.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    voice.speak(text);

                }

                // Reanudar el GIF cuando hagan clic en el botón
                gifImageView.startAnimation();
                // Clearing both flags has to happen before start(), otherwise the first tick would
                // cancel the new timer.
                paused = false;
                canceledByNavigation = false;
                long endTime = remainingTime;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(endTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // En cada tick actualizamos el texto del TextView con el tiempo restante
                        if (paused || canceledByNavigation) {
                            cancel();
                            return;
                        }
                        temp.setText(String.valueOf(millisUntilFinished / 1000));

                        // Uses the same hundredths scale as the first countdown.
                        int progress = (int) (millisUntilFinished / (segundos * 10));
                        ciclo.setProgress(progress);

                        remainingTime = millisUntilFinished;

                        // el metodo start es donde se controla el tiempo y la actualización del ciclo
                    }
                    // This finish skips the alert and the spoken title that the first countdown's
                    // finish gives.
                    @Override
                    public void onFinish() {
                        if (paused || canceledByNavigation) return;




                        // Y AL TERMINAR LANZA OTRO PARA ACLARAR QUE YA INICIÓ actividad/fragmento SIGUIENTE

                        navigateTo(new ExerciseTimerFragment5());



                    }
                }.start();

            }
        });


        // Creamos un temporizador de "segundos" segundos con un intervalo de 100 ms
        countdownTimer = new CountdownTimer(timex, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || canceledByNavigation) {
                    cancel();
                    return;
                }

                // En cada tick actualizamos el texto del TextView con el tiempo restante
                temp.setText(String.valueOf(millisUntilFinished / 1000));


                // Remaining share in hundredths. With segundos = 30, 15000 ms left gives 15000 /
                // 300 = 50, and the full 30000 ms gives 100. segundos must be positive, since it
                // is the divisor.
                int progress = (int) (millisUntilFinished / (segundos * 10));
                ciclo.setProgress(progress);
                remainingTime = millisUntilFinished;


                // el metodo start es donde se controla el tiempo y la actualización del ciclo
            }
            @Override
            public void onFinish() {
                if (paused || canceledByNavigation) return;


                // Cuando el tiempo llega a cero lanzamos el sonido de la alarma
                if (settings.getBoolean("pito", true)) {
                    // The beep plays unless "pito" has been stored as false.
                    AlertSound.playAlert(getContext());
                }

                if (settings.getBoolean("voz", true)) {
                    voice.speak(ejer8);
                }

                ciclo.setProgress(0);
                // Y AL TERMINAR LANZA OTRO PARA ACLARAR QUE YA INICIÓ actividad/fragmento SIGUIENTE
                navigateTo(new ExerciseTimerFragment5());



            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausar el GIF
        gifImageView.stopAnimation();
        // Stops any running countdown at its next tick. This method never clears paused, so
        // counting restarts only through continuar.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reanudar el GIF
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    public void navigateTo(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }


}
