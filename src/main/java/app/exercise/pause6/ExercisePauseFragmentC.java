package app.exercise.pause6;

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

import app.exercise10.ExerciseFragmentA;
import app.exercise10.ExerciseTimerFragment3;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est09.CoolEnt09;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Pause screen before the CoolEnt09 entry numbered 7. It leads to ExerciseFragmentA instead of a
 * timer fragment, by right, by continuar's timer or when the countdown ends. Left returns to
 * ExerciseTimerFragment3.
 */
public class ExercisePauseFragmentC extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;

    private GifImageView gifView;

    /**
     * Read by onTick and onFinish, so the running countdown cancels at its next tick. Reset only by
     * continuar.
     */
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;

    /**
     * Stays 0 until a tick runs. continuar then starts its timer from 0.
     */
    private long remainingMillis = 0;
    private int durationSeconds;

    String title, description, gifUrl, leftTitle, videoUrl;

    //PREFERENCIAS COMPARTIDAS
    private SharedPreferences preferences;

    private TtsSpeaker voiceHelper = null;  //VARIABLE QUE GENERARÁ RECURSOS DE VOZ

    public ExercisePauseFragmentC() {
    }

    //------MÉTODO onCreateView()-------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //INFLA EL LAYOUT PARA ESTE FRAGMENTO
        //El método OnCreateView(), se utiliza dentro del
        //fragmento, para inflar el layout XML del fragmento
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Entries 6 and 7 must agree with R.id.ejer7 and the left and right targets.
        leftTitle = CoolEnt09.title06;
        title = CoolEnt09.title07;
        description = CoolEnt09.desc07;
        gifUrl = CoolEnt09.gif07;
        videoUrl = CoolEnt09.video07;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        //CARGA EL GIF DEL ESTIRAMIENTO
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView infoImageView = view.findViewById(R.id.ejer7);
        infoImageView.setImageResource(R.drawable.ic_ejercicios);
        infoImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // LayoutParams height is in pixels.
        infoImageView.getLayoutParams().height = 100;

        LinearLayout infoContainer = view.findViewById(R.id.info);
        infoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                gifView.stopAnimation();  // PAUSA LA ANIMACIÓN
                // Stops the countdown until continuar is pressed, including after returning from
                // the detail screen.
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", title);
                i.putExtra("desc", description);
                i.putExtra("gif", gifUrl);
                i.putExtra("video", videoUrl);
                startActivity(i);
            }
        });

        ((TextView) view.findViewById(R.id.textPausa)).setText(R.string.preparate);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // NumberFormatException if pauseSeconds is null or not a whole number.
        durationSeconds = Integer.parseInt(CoolEnt09.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Progress goes from 100 down to 0, so the rotated bar empties from the other end.
        progressBar.setRotation(180);

        timerText = (TextView) view.findViewById(R.id.timer);

        voiceHelper = new TtsSpeaker();
        voiceHelper.init(getContext());

        // Computed in int before widening, so it is exact only up to 2,147,483 seconds.
        long millisd = durationSeconds * 1000;


        ImageView pauseImageView = view.findViewById(R.id.pausa);
        pauseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();  // PAUSA LA ANIMACIÓN
                paused = true;

                // getBoolean defaults to true when "voz" is absent.
                if (preferences.getBoolean("voz", true)) {
                    //VALOR DE LA PREFERENCIA COMPARTIDA ESTÁ en TRUE
                    String text_pause = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(text_pause);
                }
            }
        });

        ImageView leftImageView = (ImageView) view.findViewById(R.id.left);
        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    //VALOR DE LA PREFERENCIA COMPARTIDA ESTÁ en TRUE
                    String text_title = leftTitle;  //TÍTULO DEL ESTIRAMIENTO ANTERIOR EN TTS
                    voiceHelper.speak(text_title);
                }

                // Must match leftTitle (title6).
                Fragment nextFragment = new ExerciseTimerFragment3();
                replaceContent(nextFragment);
            }
        });

        ImageView right = (ImageView) view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    //VALOR DE LA PREFERENCIA COMPARTIDA ESTÁ en TRUE
                    String text_title2 = title; //TÍTULO DEL ESTIRAMIENTO SIGUIENTE EN TTS
                    voiceHelper.speak(text_title2);
                }


                // Same target as both onFinish handlers.
                Fragment nextFragment = new ExerciseFragmentA();
                replaceContent(nextFragment);


            }
        });


        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (preferences.getBoolean("voz", true)) {
                    //VALOR DE LA PREFERENCIA COMPARTIDA ESTÁ en TRUE
                    String text_weiter = getResources().getString(R.string.sn_weiter);
                    voiceHelper.speak(text_weiter);
                }

                //REANUDA LA ANIMACION!!
                gifView.startAnimation();

                // Both flags must be false, or the new timer cancels at its first tick.
                paused = false;
                skipped = false;
                long rem = remainingMillis;
                //CONTADOR EN PASOS DE 100 MILISEGUNDOS
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(rem, 100) {
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        //TIEMPO ACABADO, PASAMOS AL ESTIRAMIENTO SIGUIENTE
                        Fragment nextFragment = new ExerciseFragmentA();
                        replaceContent(nextFragment);
                    }


                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (paused || skipped) {
                            cancel();
                        } else {
                            //TIEMPO DEL CONTADOR EN SEGUNDOS
                            long segundos = millisUntilFinished / 1000;
                            timerText.setText(String.valueOf(segundos));

                            // Example: 20 s pause and 5000 ms left gives 5000 / 200 = 25 percent.
                            int progressPercentage = (int) (millisUntilFinished / (durationSeconds * 10));

                            //DEFINE LA BARRA DE PROGRESO AL PORCENTAJE DE PROGRESO
                            progressBar.setProgress(progressPercentage);

                            //ACTUALIZA EL TIEMPO RESTANTE
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();

            }

        });


        countdownTimer = new CountdownTimer(millisd, 100) {

            // "pito" defaults to true. Sound and speech start before this screen is replaced.
            @Override
            public void onFinish() {
                if (paused || skipped) return;

                if (((preferences.getBoolean("pito", true)))) {

                    AlertSound.playAlert(getContext());

                }

                if (preferences.getBoolean("voz", true)) {
                    String text_title2 = title; //TÍTULO DEL ESTIRAMIENTO SIGUIENTE EN TTS
                    voiceHelper.speak(text_title2);
                }

                progressBar.setProgress(0);

                Fragment nextFragment = new ExerciseFragmentA();
                replaceContent(nextFragment);

            }


            @Override
            public void onTick(long millisUntilFinished) {


                if (paused || skipped) {
                    cancel();
                } else {

                    //TIEMPO DEL CONTADOR EN SEGUNDOS
                    long segundos = millisUntilFinished / 1000;
                    // Floors to whole seconds, so 1999 ms shows 1.
                    timerText.setText(String.valueOf(segundos));

                    int progressPercentage = (int) (millisUntilFinished / (durationSeconds * 10));

                    //DEFINE LA BARRA DE PROGRESO AL PORCENTAJE DE PROGRESO
                    progressBar.setProgress(progressPercentage);

                    //ACTUALIZA EL TIEMPO RESTANTE
                    remainingMillis = millisUntilFinished;
                }
            }

        }.start();



        return view;
    }

    //PAUSA LA ANIMACIÓN Y EL CONTADOR
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Only continuar clears this. onStart restarts the animation but not the count.
        paused = true;

    }
    //REANUDA LA ANIMACIÓN
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    //PAUSA LA ANIMACIÓN
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }


    //REEMPLAZAR FRAGMENTOS SIN AÑADIR A LA PILA
    public void replaceContent(Fragment fragment){
        // Every exit from this screen goes through here into R.id.content_main.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
