package app.exercise.pause13;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise23.ExerciseTimerFragment3;
import app.exercise23.ExerciseOneFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent01.EstMusc01;

/**
 * Rest screen shown before exercise 15. It counts down EstMusc01.restSeconds and, when the count
 * ends, beeps and/or speaks the next title, then opens ExerciseOneFragment.
 */
public class ExerciseTimerFragmentA extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    private int temps;

    private SharedPreferences prefs;

    private TtsSpeaker tts = null;
    /**
     * Every tick reads both flags, and either one set makes the running countdown cancel itself.
     * The latest timer is also kept in timerActual, so Continuar can cancel it before starting another.
     */
    private boolean pause = false;
    private boolean nextExercise = false;
    private CountdownTimer timerActual = null;

    private GifImageView gifImageView;
    String titulo, descripcion, gifUrl, videoUrl, previousTitulo;

    /**
     * Last remaining time seen by a running tick, which Continuar resumes from. It stays 0 until
     * the first tick.
     */
    private long tiempoRestante = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate la vista para este fragmento
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // Going back speaks the title of exercise 14. Going forward or finishing speaks the title
        // of exercise 15.
        previousTitulo = EstMusc01.exerciseTitle14;

        titulo = EstMusc01.exerciseTitle15;
        descripcion = EstMusc01.exerciseDesc15;
        gifUrl = EstMusc01.exerciseGif15;
        videoUrl = EstMusc01.exerciseVideo15;

        TextView tvTitulo = rootView.findViewById(R.id.titulo);
        tvTitulo.setText(titulo);

        gifImageView = rootView.findViewById(R.id.gifImageView);

        // Mostrar el GIF
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        ImageView ejerIcon = rootView.findViewById(R.id.ejer15);
        ejerIcon.setImageResource(R.drawable.ic_ejercicios);
        ejerIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams layoutParams = ejerIcon.getLayoutParams();
        // This value is in raw pixels, not dp.
        layoutParams.height = 100;

        /////  info

        LinearLayout txtInfo = rootView.findViewById(R.id.info);
        //go to info
        final String tvti = titulo;
        final String dda = descripcion;
        final String urlgi = gifUrl;
        final String urlvi = videoUrl;
        // Opening the detail screen raises pause, so the countdown stops while it is shown. The
        // extras go out under the keys titulo, desc, gif and video.
        txtInfo.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gifImageView.stopAnimation();

                        pause = true;
                        Intent intent = new Intent(getContext(), DetailActCls.class);
                        //Enviar datos
                        intent.putExtra("titulo", tvti);
                        intent.putExtra("desc", dda);
                        intent.putExtra("gif", urlgi);
                        intent.putExtra("video", urlvi);
                         //fin send data

                        startActivity(intent);
                    }
                }
        );

        TextView textPausa = rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // INICIO PROGRESS BAR TIMER
        // Obtener SharedPreferences para "pito" y "voz"
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // restSeconds must be a whole number above zero. parseInt throws on anything else, and the
        // progress division needs temps non-zero.
        temps = Integer.parseInt(EstMusc01.restSeconds);
        progressBar = rootView.findViewById(R.id.progressBar);
        // The bar is turned half a turn, so it empties from the opposite side as progress falls.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        ////////voz
        tts = new TtsSpeaker();
        tts.init(getContext());

        // Seconds to milliseconds, e.g. temps = 30 gives 30000.
        long reversedTime = temps*1000;

        /////////////btn pausa
        ImageView btnPausa = rootView.findViewById(R.id.pausa);
        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifImageView.stopAnimation();

                pause = true;
                //LLAMADO A VOICE
                if (prefs.getBoolean("voz", true)) {
                    String voicepausa = getResources().getString(R.string.sn_pause);
                    tts.speak(voicepausa);
                }
            }
        });

        ////////////////btn left

        ImageView btnLeft = rootView.findViewById(R.id.left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags go up before the fragment is replaced. This screen's countdown then
                // cancels on its next tick instead of later reaching onFinish and navigating
                // again.
                pause = true;
                nextExercise = true;

                //LLAMADO A VOICE
                if (prefs.getBoolean("voz", true)) {
                    String voice_title = previousTitulo;
                    tts.speak(voice_title);
                }

                showFragment(new ExerciseTimerFragment3());

            }
        });

        ////////////////btn right

        ImageView btnRight = rootView.findViewById(R.id.right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the left button: stop the countdown first, then move forward.
                pause = true;
                nextExercise = true;

                //LLAMADO A VOICE
                if (prefs.getBoolean("voz", true)) {
                    String voice_title2 = titulo;
                    tts.speak(voice_title2);
                }

                showFragment(new ExerciseOneFragment());

            }
        });

        /////////////btn continuar
        final ImageView btnContinuar = rootView.findViewById(R.id.continuar);

        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //LLAMADO A VOICE
                if (prefs.getBoolean("voz", true)) {
                    String voice_gif = getResources().getString(R.string.sn_weiter);
                    tts.speak(voice_gif);
                }

                gifImageView.startAnimation();

                // Clearing both flags lets the new timer's ticks pass the check again.
                pause = false;
                nextExercise = false;

                if (timerActual != null) {
                    timerActual.cancel();
                }

                // Reanudar el temporizador con el tiempo restante
                long duracionModif = tiempoRestante;
                CountdownTimer timerReanudar = new CountdownTimer(duracionModif, 100) {

                    @Override
                    public void onTick(long duracion) {

                        if (!pause && !nextExercise) {
                            // Actualiza el texto del TextView con el tiempo restante en segundos
                            timerText.setText(String.valueOf(duracion / 1000));

                            // Calcula el progreso en función del tiempo restante
                            int progress = (int) (duracion /(temps*10));

                            // Lógica para pintar la barra del progressbar
                            progressBar.setProgress(progress);
                            tiempoRestante = duracion;

                        }else {
                            cancel();
                        }
                    }

                    // Unlike the first countdown's finish, this one moves on with no beep or
                    // voice.
                    @Override
                    public void onFinish() {
                        if (pause || nextExercise) return;
                        // // Acción a realizar cuando el temporizador finaliza (cuenta atrás completa)
                        showFragment(new ExerciseOneFragment());
                    }
                };

                // Iniciar el temporizador cuando el botón es clicado
                timerActual = timerReanudar;
                timerReanudar.start();
            }
        });

        /*
         * Creación del TIMER
         * La clase CountdownTimer cuenta el tiempo en milisegundos, por eso se multiplica temps por 1000.
         * El progreso se obtiene dividiendo duracion entre (temps * 10), lo que da un valor de 0 a 100.
         */

        // Start the timer
        timerActual = new CountdownTimer(reversedTime, 100) {

            // Ticks every 100 ms. With temps = 30, duracion 15000 shows "15" and progress is 15000
            // / 300 = 50. Both divisions truncate.
            @Override
            public void onTick(long duracion) {

                // Si se ha pausado o se cambia de ejercicio, se llama a cancel()
                if (!pause && !nextExercise) {
                    // Actualiza el texto del TextView con el tiempo restante en segundos
                    timerText.setText(String.valueOf(duracion / 1000));

                    // Calcula el progreso en función del tiempo restante
                    int progress = (int) (duracion / (temps * 10));

                    // Lógica para pintar la barra del progressbar
                    progressBar.setProgress(progress);
                    // Saved only while running, so Continuar restarts from the last value shown.
                    tiempoRestante = duracion;

                } else {
                    cancel();
                }
            }

            // Beep ("pito") and voice ("voz") are on when the preference was never saved.
            @Override
            public void onFinish() {
                if (pause || nextExercise) return;
                // // Acción a realizar cuando el temporizador finaliza (cuenta atrás completa)
                //LLAMADO A PITO
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                //LLAMADO A VOICE
                if (prefs.getBoolean("voz", true)) {
                    String voice_title3 = titulo;
                    tts.speak(voice_title3);
                }

                ///Poner progressbar en 0
                progressBar.setProgress(0);

                showFragment(new ExerciseOneFragment());
            }
        };
        timerActual.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        gifImageView.stopAnimation();
        // Also raises pause, so a running countdown cancels on its next tick.
        pause = true;
    }



    @Override
    public void onStart() {
        super.onStart();

        // pause stays set here; only Continuar starts counting again.
        gifImageView.startAnimation();

    }



    @Override
    public void onStop() {
        super.onStop();

        gifImageView.stopAnimation();
    }


    
    // Método para cambiar el fragmento en el contenedor
    public void showFragment(Fragment fragment) {
        // Navigation buttons raise the stop flags before calling this, so the old countdown does
        // not keep running after the swap.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();

    }
}
