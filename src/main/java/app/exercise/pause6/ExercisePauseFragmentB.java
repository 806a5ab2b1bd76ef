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

import app.exercise10.ExerciseTimerFragment2;
import app.exercise10.ExerciseTimerFragment3;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est09.CoolEnt09;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Pause screen before the CoolEnt09 entry numbered 6. When the countdown ends, or right is
 * pressed, it opens ExerciseTimerFragment3. Left opens ExerciseTimerFragment2 and speaks title5.
 */
public class ExercisePauseFragmentB extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;

    private GifImageView gifView;

    /**
     * Read by the ticks and onFinish; setting it stops a countdown one tick later. Only continuar
     * resets it.
     */
    private boolean paused = false;  //BANDERA PAUSE EJERCICIO
    private boolean skipped = false; //BANDERA SKIP EJERCICIO
    private CountdownTimer countdownTimer;

    /**
     * Source for the timer that continuar starts. It stays 0 until the first tick has run.
     */
    private long remainingMillis = 0; //TIEMPO RESTANTE DE CONTADOR EN MILISEGUNDOS

    private int durationSeconds; //TIEMPO TOTAL DE CONTADOR
    String title, description, gifUrl, leftTitle, videoUrl;

    //PREFERENCIAS COMPARTIDAS
    private SharedPreferences preferences;

    private TtsSpeaker voiceHelper = null;  //VARIABLE QUE GENERARÁ RECURSOS DE VOZ

    public ExercisePauseFragmentB() {
    }


    //------MÉTODO onCreateView()-------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //INFLA EL LAYOUT PARA ESTE FRAGMENTO
        //El método OnCreateView(), se utiliza dentro del
        //fragmento, para inflar el layout XML del fragmento
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


        // The indexes here (5 for left, 6 for this screen) must agree with R.id.ejer6 and the
        // fragments opened by left, right and onFinish.
        leftTitle = CoolEnt09.title05;//TÍTULO DEL ESTIRAMIENTO ANTERIOR PARA TTS
        title = CoolEnt09.title06;
        description = CoolEnt09.desc06;
        gifUrl = CoolEnt09.gif06;
        videoUrl = CoolEnt09.video06;

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        //CARGA EL GIF DEL ESTIRAMIENTO
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        //INICIALIZA EL IMAGE VIEW DEL ICONO INFORMACIÓN Y MODIFICAR COLOR
        ImageView infoImageView = view.findViewById(R.id.ejer6);
        infoImageView.setImageResource(R.drawable.ic_ejercicios);
        infoImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // This height is in pixels, not dp.
        infoImageView.getLayoutParams().height = 100;

        LinearLayout infoContainer = view.findViewById(R.id.info);
        infoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();  // PAUSA LA ANIMACIÓN
                // Stops the countdown while the detail screen is shown. Nothing clears this flag
                // on return except continuar.
                paused = true;

                Intent iKei = new Intent(getContext(), DetailActCls.class);
                iKei.putExtra("titulo", title);
                iKei.putExtra("desc", description);
                iKei.putExtra("gif", gifUrl);
                iKei.putExtra("video", videoUrl);
                startActivity(iKei);
            }

        });

        ((TextView) view.findViewById(R.id.textPausa)).setText(R.string.preparate);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException when pauseSeconds is not an integer string.
        durationSeconds = Integer.parseInt(CoolEnt09.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);//PONDREMOS LA BARRA DE PROGESO DE MANERA INVERSA

        timerText = (TextView) view.findViewById(R.id.timer);

        voiceHelper = new TtsSpeaker();
        voiceHelper.init(getContext());

        //MILISEGUNDOS DE DURACIÓN DE LA PAUSA
        long millisd = durationSeconds * 1000;


        //PAUSA
        ImageView pauseImageView = view.findViewById(R.id.pausa);
        pauseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();  // PAUSA LA ANIMACIÓN
                paused = true;

                // The default true applies when "voz" has never been saved.
                if (preferences.getBoolean("voz", true)) {
                    //VALOR DE LA PREFERENCIA COMPARTIDA ESTÁ en TRUE
                    String text_pause = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(text_pause);
                }
            }

        });

        //LEFT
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

                // Must match leftTitle: title5 is spoken and ExerciseTimerFragment2 is opened.
                Fragment nextFragment = new ExerciseTimerFragment2();
                replaceContent(nextFragment);


            }

        });


        //RIGHT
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


                // Same target as both onFinish handlers below.
                Fragment nextFragment = new ExerciseTimerFragment3();
                replaceContent(nextFragment);

            }

        });


        //BOTON DE CONTINUAR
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

                // Both flags must be false, or the new timer's first onTick cancels it at once.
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
                        Fragment nextFragment = new ExerciseTimerFragment3();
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

                            // Example: 20 s pause and 9000 ms left gives 9000 / 200 = 45 percent
                            // remaining.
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


        // millisd was computed as int * int, so it stays exact only for pauseSeconds up to
        // 2,147,483.
        countdownTimer = new CountdownTimer(millisd, 100) {

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                //TIEMPO ACABADO, AVISAMOS CON SONIDO Y VOZ Y PASAMOS AL SIGUIENTE

                if (((preferences.getBoolean("pito", true)))) {

                    AlertSound.playAlert(getContext());

                }

                if (preferences.getBoolean("voz", true)) {
                    String text_title2 = title; //TÍTULO DEL ESTIRAMIENTO SIGUIENTE EN TTS
                    voiceHelper.speak(text_title2);
                }

                // Clears whatever value the last tick left before the screen is replaced.
                progressBar.setProgress(0);

                Fragment nextFragment = new ExerciseTimerFragment3();
                replaceContent(nextFragment);

            }


            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || skipped) {
                    cancel();
                } else {

                    //TIEMPO DEL CONTADOR EN SEGUNDOS
                    long segundos = millisUntilFinished / 1000;
                    // Whole seconds, rounded down: 999 ms shows 0.
                    timerText.setText(String.valueOf(segundos));

                    int progressPercentage = (int) (millisUntilFinished / (durationSeconds * 10));

                    //DEFINE LA BARRA DE PROGRESO AL PORCENTAJE DE PROGRESO
                    progressBar.setProgress(progressPercentage);

                    //ACTUALIZA EL TIEMPO RESTANTE
                    remainingMillis = millisUntilFinished;
                }
            }

        }.start();//INICIALIZA CUENTA REGRESIVA

        return view;



    }

    //PAUSA LA ANIMACIÓN Y EL CONTADOR
    @Override
    public void onPause() {
        // paused stays true after onStart, so the count resumes only through continuar.
        super.onPause();
        gifView.stopAnimation();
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


    //REEMPLAZAR FRAGMENTOS!.
    public void replaceContent(Fragment fragment){
        // All navigation here replaces the content of R.id.content_main.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
