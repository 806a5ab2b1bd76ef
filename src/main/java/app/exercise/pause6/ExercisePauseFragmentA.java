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

import app.exercise10.ExerciseTimerFragment1;
import app.exercise10.ExerciseTimerFragment2;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est09.CoolEnt09;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Pause screen before the CoolEnt09 entry numbered 5. It counts down pauseSeconds and then opens
 * ExerciseTimerFragment2. Left opens ExerciseTimerFragment1 and right opens ExerciseTimerFragment2
 * at once. Only the continuar handler ever sets paused and skipped back to false.
 */
public class ExercisePauseFragmentA extends Fragment {


    //DATOS DEL ESTIRAMIENTO SIGUIENTE Y TÍTULO DEL ESTIRAMIENTO ANTERIOR
    String title, description, gifUrl, leftTitle, videoUrl;

    private TextView timerText; //CONTADOR DE TEXTO VIEW
    private ProgressBar progressBar; //CONTADOR DE BARRA DE PROGRESO
    private GifImageView gifView;
    private TtsSpeaker voiceHelper = null;  //VARIABLE QUE GENERARÁ RECURSOS DE VOZ
    /**
     * Read by each countdown in onTick. Once true, the running timer cancels itself at its next
     * tick, not at the moment of the click.
     */
    private boolean paused = false;
    private boolean skipped = false; //BANDERA: SE OMITE LA PAUSA
    private CountdownTimer countdownTimer;
    /**
     * Written on every tick that runs and read by continuar to resume. If continuar is pressed
     * before the first tick, this is still 0 and the resumed count starts from zero.
     */
    private long remainingMillis = 0; //TIEMPO RESTANTE DE CONTADOR EN MILISEGUNDOS
    private int durationSeconds; //TIEMPO TOTAL DE CONTADOR
    private SharedPreferences preferences; //PREFERENCIAS COMPARTIDAS

    public ExercisePauseFragmentA() {
    }


    //EL MÉTODO OnCreateView(), se utiliza para inflar el layout XML del fragmento
    //------MÉTODO onCreateView()-------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //INFLA EL LAYOUT PARA ESTE FRAGMENTO
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Index 5 here and 4 for leftTitle must match the fragments that left and right open, and
        // R.id.ejer5 below.
        title = CoolEnt09.title05;
        description = CoolEnt09.desc05;
        gifUrl = CoolEnt09.gif05;
        videoUrl = CoolEnt09.video05;
        leftTitle = CoolEnt09.title04;//TÍTULO DEL ESTIRAMIENTO ANTERIOR PARA TTS
        //PONE EL NOMBRE DEL ESTIRAMIENTO SIGUIENTE
        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        //CARGA EL GIF DEL ESTIRAMIENTO
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        //INICIALIZA EL IMAGE VIEW DEL ICONO INFORMACIÓN Y MODIFICAR COLOR
        ImageView infoImageView = view.findViewById(R.id.ejer5);
        infoImageView.setImageResource(R.drawable.ic_ejercicios);
        infoImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // LayoutParams height is in pixels, so the icon's size on screen depends on display
        // density.
        infoImageView.getLayoutParams().height = 100;

        //CONTENEDOR INFORMATIVO (abre información del estiramiento)
        LinearLayout infoContainer = view.findViewById(R.id.info);
        infoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();  // PAUSA LA ANIMACIÓN
                // Stops the countdown while the detail screen is open. Coming back does not clear
                // this flag, so the count stays stopped until continuar is pressed.
                paused = true;
                Intent iKei = new Intent(getContext(), DetailActCls.class);
                iKei.putExtra("titulo", title);
                iKei.putExtra("desc", description);
                iKei.putExtra("gif", gifUrl);
                iKei.putExtra("video", videoUrl);
                startActivity(iKei);
            }
        });

        //TEXTO DESCRIPTIVO "PREPÁRATE"
        ((TextView) view.findViewById(R.id.textPausa)).setText(R.string.preparate);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        //VALOR DE TIEMPO DE DURACIÓN EN SEGUNDOS TOMADO DE LA CLASE CoolEnt09
        durationSeconds = Integer.parseInt(CoolEnt09.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Progress falls from 100 to 0. The rotation makes the bar empty from the opposite end.
        progressBar.setRotation(180);//PONDREMOS LA BARRA DE PROGESO DE MANERA INVERSA

        //TextView DEL CONTADOR
        timerText = (TextView) view.findViewById(R.id.timer);

        //CREA EL AYUDANTE DE VOZ E INICIALIZA CON EL CONTEXTO
        voiceHelper = new TtsSpeaker();
        voiceHelper.init(getContext());

        //MILISEGUNDOS DE DURACIÓN DE LA PAUSA
        long millisd = durationSeconds * 1000;

        //BOTÓN DE PAUSA
        ImageView pauseImageView = view.findViewById(R.id.pausa);
        pauseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();  // PAUSA LA ANIMACIÓN
                paused = true;

                // getBoolean returns true when "voz" was never stored, so speech is on by default.
                if (preferences.getBoolean("voz", true)) {
                    //VALOR DE LA PREFERENCIA COMPARTIDA ESTÁ en TRUE
                    String text_pause = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(text_pause);
                }
            }
        });

        //LEFT: VUELVE AL ESTIRAMIENTO ANTERIOR
        ImageView leftImageView = (ImageView) view.findViewById(R.id.left);
        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                // Either flag makes the running countdown cancel itself at its next tick.
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    //VALOR DE LA PREFERENCIA COMPARTIDA ESTÁ en TRUE
                    String text_title = leftTitle;  //NOMBRE DEL ESTIRAMIENTO ANTERIOR
                    voiceHelper.speak(text_title);
                }

                // Must stay in step with leftTitle: entry 4 is spoken and ExerciseTimerFragment1
                // is opened.
                Fragment nextFragment = new ExerciseTimerFragment1();
                replaceContent(nextFragment);

            }

        });

        //RIGHT: SALTA AL ESTIRAMIENTO SIGUIENTE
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


                // Same target as the countdown's onFinish, so skipping and waiting end on the same
                // screen.
                Fragment nextFragment = new ExerciseTimerFragment2();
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

                paused = false;
                skipped = false;

                //REANUDAMOS EL CONTEO DESDE EL TIEMPO RESTANTE GUARDADO
                long rem = remainingMillis;
                //CONTADOR EN PASOS DE 100 MILISEGUNDOS
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(rem, 100) {
                    // Goes straight to ExerciseTimerFragment2, without the sound, speech and
                    // progress reset that the first timer's onFinish performs.
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        //TIEMPO ACABADO, PASAMOS AL ESTIRAMIENTO SIGUIENTE
                        Fragment nextFragment = new ExerciseTimerFragment2();
                        replaceContent(nextFragment);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Percent left = millis / (durationSeconds * 10). For example, with 20 s
                        // and 15000 ms left: 15000 / 200 = 75.
                        if (paused || skipped) {
                            cancel();  //CANCELAMOS EL TEMPORIZADOR
                        } else {
                            //TIEMPO DEL CONTADOR EN SEGUNDOS
                            long segundos = millisUntilFinished / 1000;
                            // Integer division floors, so 2999 ms shows 2 and the last second
                            // shows 0.
                            timerText.setText(String.valueOf(segundos));

                            //PORCENTAJE DE PROGRESO
                            int progressPercentage = (int) (millisUntilFinished / (durationSeconds * 10));
                            //DEFINE LA BARRA DE PROGRESO AL PORCENTAJE DE PROGRESO
                            progressBar.setProgress(progressPercentage);

                            //ACTUALIZA EL TIEMPO RESTANTE
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();//INICIALIZA CUENTA REGRESIVA
            }

        });


        // millisd is durationSeconds * 1000, computed in int before it is widened to long. It is
        // exact only for pauseSeconds up to 2,147,483.
        countdownTimer = new CountdownTimer(millisd, 100) {

            // "pito" defaults to true like "voz". Sound, speech and the progress reset all happen
            // before replaceContent, while this screen is still shown.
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

                //PONE A CERO EL VALOR DE LA BARRA DE PROGRESO
                progressBar.setProgress(0);

                Fragment nextFragment = new ExerciseTimerFragment2();
                replaceContent(nextFragment);

            }


            @Override
            public void onTick(long millisUntilFinished) {
                //SI EL USUARIO PAUSA U OMITE, SE DETIENE EL CONTADOR

                if (paused || skipped) {
                    cancel();  //CANCELAMOS EL TEMPORIZADOR
                } else {
                    //TIEMPO DEL CONTADOR EN SEGUNDOS
                    long segundos = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(segundos));

                    //PORCENTAJE DE PROGRESO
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
        // Sets paused, but only continuar clears it, so onStart restarts the animation while the
        // countdown stays stopped.
        super.onPause();
        gifView.stopAnimation();
        paused = true; //MODIFICA LA VARIABLE BOOLEANA paused A VERDADERO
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
        // Every navigation in this class, by button or by timer, goes through here into
        // R.id.content_main.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

}
