/*
 * Runs the rest countdown shown before the exercise held in M06Act's exerciseTitle7 fields, then
 * moves on to ExerciseTimerFragment4. onCreateView reads titles, GIF, video, description and rest
 * length from M06Act's static fields, wires the buttons and starts a countdown that ticks every
 * 100 ms. The pause, info and arrow buttons and onPause only raise the paused or
 * canceledByNavigation flag, and a running countdown reads them on its next tick and cancels
 * itself, while remainingTime keeps the last ticked value. Continue clears both flags and starts a
 * new countdown from remainingTime.
 */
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

import exercise.timer6.ExerciseTimerFragment3;
import exercise.timer6.ExerciseTimerFragment4;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent06.M06Act;

public class ExerciseOnePauseFragment extends Fragment {

    /**
     * Rest length in whole seconds, parsed from M06Act.restSeconds; it is also the divisor that
     * maps remaining milliseconds onto a progress value of 100 at the start of a full run.
     */
    private int segundos;

    private SharedPreferences settings;


    /**
     * lugo (exerciseTitle6) is spoken before going left; ejer7 (exerciseTitle7) is the shown
     * title, spoken before going right or when the first countdown ends.
     */
    String lugo, ejer7, desc;
    String IMAGE_URL1,VID7;
    private TtsSpeaker voice = null;

    //Declarar ciclo en una variable global
    private ProgressBar ciclo;
    private TextView temp;
    private boolean paused = false;
    /**
     * Set with paused by the arrow buttons. A countdown that sees either flag cancels itself on
     * its next tick. Apart from continue's cancel, these flags are the only way to stop one.
     */
    private boolean canceledByNavigation = false;
    /**
     * The most recently started countdown; continue cancels it before replacing it, so only one
     * countdown is kept at a time.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that ran; continue resumes from here. It is at most
     * one 100 ms tick behind and stays 0 until the first tick.
     */
    private long remainingTime = 0;
    private GifImageView gifImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        lugo = M06Act.exerciseTitle6;

        ejer7 = M06Act.exerciseTitle7;

        IMAGE_URL1 = M06Act.exerciseGifUrl7;

        VID7 =   M06Act.exerciseVideoUrl7;

        desc =   M06Act.exerciseDesc7;

        TextView titulo = v.findViewById(R.id.titulo);
        titulo.setText(ejer7);


        gifImageView = v.findViewById(R.id.gifImageView);

        // The GIF is loaded once here; its animation is then switched by onStart, onStop, onPause
        // and the buttons.
        ImageLoader.with(this).load(IMAGE_URL1).into(gifImageView);

        ImageView icon2;
        icon2 = v.findViewById(R.id.ejer7);
        icon2.setImageResource(R.drawable.ic_ejercicios);
        icon2.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Height is in pixels and is set before the view is first laid out, so the first layout
        // already uses it.
        icon2.getLayoutParams().height = 100;

        // Snapshots of the fields at this moment, captured by the info listener and sent to the
        // detail screen.
        final String titulo1 = ejer7;
        final String icoDesc = desc;
        final String icoLogo = IMAGE_URL1;
        final String wid = VID7;

        LinearLayout info = v.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // Stops the countdown on its next tick; after coming back, onStart restarts the
                // GIF, but the countdown stays stopped until continue is pressed.
                paused=true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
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

        // Integer.parseInt throws NumberFormatException if restSeconds is not a plain integer,
        // which aborts building the view.
        segundos = Integer.parseInt(est);
        //Referencia al ProgressBar
        ciclo = v.findViewById(R.id.progressBar);

        //Rotamos el progressBar para que inicie abajo.
        ciclo.setRotation(180);
        //Obtener el TextView donde pondremos el temporizador
        temp = v.findViewById(R.id.timer);

        voice = new TtsSpeaker();
        voice.init(getContext());

        // The product is computed in int and only then widened to long; a rest of 30 gives 30000
        // ms.
        final long timex = segundos*1000;


        ImageView animate = v.findViewById(R.id.pausa);
        animate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                paused = true;


                // getBoolean falls back to true, so speech is on unless "voz" was stored as false.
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
                // Both flags are raised so the running countdown cancels itself and its onFinish
                // returns early instead of navigating a second time.
                canceledByNavigation = true;

                if (settings.getBoolean("voz", true)) {
                    voice.speak(lugo);
                }
                navigateTo(new ExerciseTimerFragment3());

            }
        });

        ImageView right = v.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                canceledByNavigation = true;

                if (settings.getBoolean("voz", true)) {
                    voice.speak(ejer7);
                }
                navigateTo(new ExerciseTimerFragment4());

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

                // Iniciar el GIF cuando hagan clic en el botón
                gifImageView.startAnimation();

                paused = false;
                canceledByNavigation = false;
                // Resumes from the last ticked value, not from segundos: a 30 s rest paused with
                // 17700 ms left resumes at 17700 ms.
                long endTime = remainingTime;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(endTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        if(paused || canceledByNavigation) {
                            cancel();
                            return;
                        }
                        temp.setText(String.valueOf(millisUntilFinished / 1000));
                        // Example: with segundos 30 and 15000 ms left, 15000 / (30 * 10) = 50,
                        // half of the starting value of 100.
                        int progress = (int) (millisUntilFinished / (segundos * 10));
                        ciclo.setProgress(progress);
                        remainingTime = millisUntilFinished;

                    }
                    @Override
                    public void onFinish() {
                        // This resumed countdown only navigates; the alert sound and the spoken
                        // title happen only in the first countdown's onFinish.
                        if (paused || canceledByNavigation) return;

                        // Y AL TERMINAR LANZA OTRO PARA ACLARAR QUE YA INICIÓ actividad/fragmento SIGUIENTE

                        navigateTo(new ExerciseTimerFragment4());

                    }
                }.start();

            }
        });



        // Creamos un temporizador de "segundos" segundos con un intervalo de 100 ms
        countdownTimer = new CountdownTimer(timex, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // En cada tick actualizamos el texto del TextView con el tiempo restante

                if(paused || canceledByNavigation) {
                    cancel();
                    return;
                }

                temp.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (segundos * 10));
                ciclo.setProgress(progress);

                remainingTime = millisUntilFinished;

            }
            @Override
            public void onFinish() {
                // Returns early when a flag was raised after the last tick, so a stopped or
                // departed screen neither sounds nor navigates.
                if (paused || canceledByNavigation) return;

                // Cuando el tiempo llega a cero lanzamos el sonido de la alarma
                if (settings.getBoolean("pito", true)) {
                    // "pito" also defaults to true, so the alert plays unless it was stored as
                    // false.
                    AlertSound.playAlert(getContext());
                }

                if (settings.getBoolean("voz", true)) {
                    voice.speak(ejer7);
                }

                // The last tick may leave the bar above zero, so it is emptied before leaving.
                ciclo.setProgress(0);
                // Y AL TERMINAR LANZA OTRO PARA ACLARAR QUE YA INICIÓ actividad/fragmento SIGUIENTE
                navigateTo(new ExerciseTimerFragment4());

            }
        }.start();

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Leaving the screen stops the countdown on its next tick; no lifecycle method clears this
        // flag, so only continue restarts the countdown.
        paused = true;
    }

    @Override
    public void onStart() {
        // Restarts only the GIF, also after onPause, so the image may animate while the countdown
        // still waits for continue.
        super.onStart();
        // Reanudar el GIF
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Swaps the fragment in R.id.content_main without adding to the back stack; commit is
     * asynchronous, so the swap runs after the calling handler returns.
     */
    public void navigateTo(Fragment fragment) {

        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
