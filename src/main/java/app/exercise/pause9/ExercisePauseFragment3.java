package app.exercise.pause9;

import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.timer4.ExerciseFragment4;
import exercise.timer4.ExerciseFragment5;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Rest screen shown between exercise 12 and exercise 13 of the current day of a 28-day plan. It
 * counts down the rest time and then replaces itself with ExerciseFragment5. The arrow buttons
 * switch to ExerciseFragment4 or ExerciseFragment5 at once, without waiting for the countdown.
 */
public class ExercisePauseFragment3 extends Fragment {

    String previousTitle, title, description, gifUrl, videoUrl;
    /**
     * Static, so one value is shared by every instance of this class. If no day flag below is
     * true, it is not reassigned and keeps the value set by the last screen that assigned it.
     */
    public static String durationText;
    private GifImageView gifView;
    private TextView timerText;
    private SharedPreferences prefs;
    private TtsSpeaker speechHelper = null;


    /**
     * Whole rest length in seconds, parsed from durationText. It is also the divisor that turns
     * the remaining milliseconds into a progress percentage.
     */
    private int durationSeconds;
    /**
     * paused and skipped stop a countdown, besides continue's cancel. Each tick checks them and
     * cancels its timer once either is true, so a click takes effect within one 100 ms tick.
     */
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;

    private ProgressBar progressBar;
    /**
     * Time left at the last tick that ran while neither flag was set. The continue button restarts
     * the countdown from this value. It stays 0 until the first such tick.
     */
    private long remainingMillis = 0;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @androidx.annotation.Nullable ViewGroup container,
                             @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        //REGISTRO DE PREFERENCIAS DE PLAN DE ACT FISICA
        SharedPreferences pref = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);

        // Only the first true flag, in order dia01 to dia28, is used. dia01 defaults to true, so
        // with no stored keys the plan starts on day 1. A later day is reached only once "dia01"
        // is stored as false. If every flag is false, title, description and both URLs stay null.
        boolean[] early = {pref.getBoolean("dia01", true)}; //EMPIEZA EN TRUE
        boolean[] dia02 = {pref.getBoolean("dia02", false)};
        boolean[] dia03 = {pref.getBoolean("dia03", false)};
        boolean[] dia04 = {pref.getBoolean("dia04", false)};
        boolean[] dia05 = {pref.getBoolean("dia05", false)};
        boolean[] dia06 = {pref.getBoolean("dia06", false)};
        boolean[] dia07 = {pref.getBoolean("dia07", false)};
        boolean[] dia08 = {pref.getBoolean("dia08", false)};
        boolean[] dia09 = {pref.getBoolean("dia09", false)};
        boolean[] dia10 = {pref.getBoolean("dia10", false)};
        boolean[] dia11 = {pref.getBoolean("dia11", false)};
        boolean[] dia12 = {pref.getBoolean("dia12", false)};
        boolean[] dia13 = {pref.getBoolean("dia13", false)};
        boolean[] dia14 = {pref.getBoolean("dia14", false)};
        boolean[] dia15 = {pref.getBoolean("dia15", false)};
        boolean[] dia16 = {pref.getBoolean("dia16", false)};
        boolean[] dia17 = {pref.getBoolean("dia17", false)};
        boolean[] dia18 = {pref.getBoolean("dia18", false)};
        boolean[] dia19 = {pref.getBoolean("dia19", false)};
        boolean[] dia20 = {pref.getBoolean("dia20", false)};
        boolean[] dia21 = {pref.getBoolean("dia21", false)};
        boolean[] dia22 = {pref.getBoolean("dia22", false)};
        boolean[] dia23 = {pref.getBoolean("dia23", false)};
        boolean[] dia24 = {pref.getBoolean("dia24", false)};
        boolean[] dia25 = {pref.getBoolean("dia25", false)};
        boolean[] dia26 = {pref.getBoolean("dia26", false)};
        boolean[] dia27 = {pref.getBoolean("dia27", false)};
        boolean[] dia28 = {pref.getBoolean("dia28", false)};


        // Every branch reads the same five values from its day class. The member names differ from
        // one day class to another, so each branch has to use the names of its own class.
        if (early[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia01.title12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia01.title13;
            description = Dia01.desc13;
            gifUrl = Dia01.gif13 ;
            videoUrl = Dia01.video13;

            //TIEMPO DE DESCANSO
            durationText = Dia01.timeRest;

        } else if (dia02[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia02.exerciseTitle12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia02.exerciseTitle13;
            description = Dia02.exerciseDesc13;
            gifUrl = Dia02.exerciseGif13 ;
            videoUrl = Dia02.exerciseVideo13;

            //TIEMPO DE DESCANSO
            durationText = Dia02.restSeconds;

        } else if (dia03[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia03.exerciseTitle12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia03.exerciseTitle13;
            description = Dia03.exerciseDesc13;
            gifUrl = Dia03.exerciseGif13 ;
            videoUrl = Dia03.exerciseVideo13;

            //TIEMPO DE DESCANSO
            durationText = Dia03.restSeconds;

        } else if (dia04[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia04.exerciseTitle12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia04.exerciseTitle13;
            description = Dia04.exerciseDesc13;
            gifUrl = Dia04.exerciseGif13 ;
            videoUrl = Dia04.exerciseVideo13;

            //TIEMPO DE DESCANSO
            durationText = Dia04.restSeconds;

        } else if (dia05[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia05.title12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia05.title13;
            description = Dia05.desc13;
            gifUrl = Dia05.gifUrl13 ;
            videoUrl = Dia05.videoUrl13;

            //TIEMPO DE DESCANSO
            durationText = Dia05.restSeconds;

        } else if (dia06[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia06.exerciseTitle12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia06.exerciseTitle13;
            description = Dia06.exerciseDesc13;
            gifUrl = Dia06.exerciseGif13 ;
            videoUrl = Dia06.exerciseVideo13;

            //TIEMPO DE DESCANSO
            durationText = Dia06.restSeconds;

        } else if (dia07[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia07.exerciseTitle12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia07.exerciseTitle13;
            description = Dia07.exerciseDesc13;
            gifUrl = Dia07.exerciseGif13 ;
            videoUrl = Dia07.exerciseVideo13;

            //TIEMPO DE DESCANSO
            durationText = Dia07.restSeconds;

        } else if (dia08[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia08.title12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia08.title13;
            description = Dia08.desc13;
            gifUrl = Dia08.gifUrl13 ;
            videoUrl = Dia08.video13;

            //TIEMPO DE DESCANSO
            durationText = Dia08.secondsRest;

        } else if (dia09[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia09.exerciseTitle12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia09.exerciseTitle13;
            description = Dia09.exerciseDesc13;
            gifUrl = Dia09.exerciseGif13 ;
            videoUrl = Dia09.exerciseVideo13;

            //TIEMPO DE DESCANSO
            durationText = Dia09.restSeconds;

        } else if (dia10[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia10.exerciseTitle12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia10.exerciseTitle13;
            description = Dia10.exerciseDesc13;
            gifUrl = Dia10.exerciseGif13 ;
            videoUrl = Dia10.exerciseVideo13;

            //TIEMPO DE DESCANSO
            durationText = Dia10.restSeconds;

        } else if (dia11[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia11.exerciseTitle12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia11.exerciseTitle13;
            description = Dia11.exerciseDesc13;
            gifUrl = Dia11.gifUrl13 ;
            videoUrl = Dia11.videoUrl13;

            //TIEMPO DE DESCANSO
            durationText = Dia11.restSeconds;

        }  else if (dia12[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia12.title12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia12.title13;
            description = Dia12.desc13;
            gifUrl = Dia12.gifUrl13 ;
            videoUrl = Dia12.videoUrl13;

            //TIEMPO DE DESCANSO
            durationText = Dia12.timeRest;

        }  else if (dia13[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia13.exerciseTitle12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia13.exerciseTitle13;
            description = Dia13.exerciseDesc13;
            gifUrl = Dia13.exerciseGif13 ;
            videoUrl = Dia13.exerciseVideo13;

            //TIEMPO DE DESCANSO
            durationText = Dia13.restSeconds;

        }  else if (dia14[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia14.title12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia14.title13;
            description = Dia14.desc13;
            gifUrl = Dia14.gif13 ;
            videoUrl = Dia14.video13;

            //TIEMPO DE DESCANSO
            durationText = Dia14.restSeconds;

        }  else if (dia15[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia15.exerciseTitle12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia15.exerciseTitle13;
            description = Dia15.exerciseDesc13;
            gifUrl = Dia15.gifUrl13 ;
            videoUrl = Dia15.videoUrl13;

            //TIEMPO DE DESCANSO
            durationText = Dia15.restSeconds;

        }  else if (dia16[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia16.title12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia16.title13;
            description = Dia16.desc13;
            gifUrl = Dia16.gifUrl13 ;
            videoUrl = Dia16.videoUrl13;

            //TIEMPO DE DESCANSO
            durationText = Dia16.restSeconds;

        }  else if (dia17[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia17.exerciseTitle12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia17.exerciseTitle13;
            description = Dia17.exerciseDesc13;
            gifUrl = Dia17.exerciseGif13 ;
            videoUrl = Dia17.exerciseVideo13;

            //TIEMPO DE DESCANSO
            durationText = Dia17.restSeconds;

        }  else if (dia18[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia18.exerciseTitle12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia18.exerciseTitle13;
            description = Dia18.exerciseDesc13;
            gifUrl = Dia18.exerciseGif13 ;
            videoUrl = Dia18.exerciseVideo13;

            //TIEMPO DE DESCANSO
            durationText = Dia18.restTime;

        }  else if (dia19[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia19.title12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia19.title13;
            description = Dia19.desc13;
            gifUrl = Dia19.gifUrl13 ;
            videoUrl = Dia19.video13;

            //TIEMPO DE DESCANSO
            durationText = Dia19.restSeconds;

        }  else if (dia20[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia20.exercise12Title;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia20.exercise13Title;
            description = Dia20.exercise13Desc;
            gifUrl = Dia20.exercise13Gif ;
            videoUrl = Dia20.exercise13Video;

            //TIEMPO DE DESCANSO
            durationText = Dia20.restSeconds;

        }  else if (dia21[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia21.title12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia21.title13;
            description = Dia21.desc13;
            gifUrl = Dia21.gif13 ;
            videoUrl = Dia21.video13;

            //TIEMPO DE DESCANSO
            durationText = Dia21.restSeconds;

        }  else if (dia22[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia22.title12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia22.title13;
            description = Dia22.desc13;
            gifUrl = Dia22.gifUrl13 ;
            videoUrl = Dia22.videoUrl13;

            //TIEMPO DE DESCANSO
            durationText = Dia22.restSeconds;

        }  else if (dia23[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia23.title12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia23.title13;
            description = Dia23.desc13;
            gifUrl = Dia23.gif13 ;
            videoUrl = Dia23.video13;

            //TIEMPO DE DESCANSO
            durationText = Dia23.restSecs;

        }  else if (dia24[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia24.exerciseTitle12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia24.exerciseTitle13;
            description = Dia24.exerciseDesc13;
            gifUrl = Dia24.exerciseGif13 ;
            videoUrl = Dia24.exerciseVideo13;

            //TIEMPO DE DESCANSO
            durationText = Dia24.restSeconds;

        }  else if (dia25[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia25.title12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia25.title13;
            description = Dia25.desc13;
            gifUrl = Dia25.gifUrl13 ;
            videoUrl = Dia25.video13;

            //TIEMPO DE DESCANSO
            durationText = Dia25.secondsRest;

        }  else if (dia26[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia26.title12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia26.title13;
            description = Dia26.desc13;
            gifUrl = Dia26.gifUrl13 ;
            videoUrl = Dia26.videoUrl13;

            //TIEMPO DE DESCANSO
            durationText = Dia26.restSeconds;

        }  else if (dia27[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia27.exerciseTitle12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia27.exerciseTitle13;
            description = Dia27.exerciseDesc13;
            gifUrl = Dia27.exerciseGif13 ;
            videoUrl = Dia27.exerciseVideo13;

            //TIEMPO DE DESCANSO
            durationText = Dia27.restSeconds;

        }  else if (dia28[0]) {
            //ASIGNACION DE VALORES DEL EJERCICIO ANTERIOR DE UN PLAN DE 28 DIAS
            previousTitle = Dia28.title12;

            //ASIGNACION DE VALORES DEL EJERCICIO SIGUIENTE DE UN PLAN DE 28 DIAS
            title = Dia28.title13;
            description = Dia28.desc13;
            gifUrl = Dia28.gifUrl13 ;
            videoUrl = Dia28.video13;

            //TIEMPO DE DESCANSO
            durationText = Dia28.restSecs;

        }

        //INICIO DE ADMINISTRACION DE CONTROLES
        //TITULO
        TextView tituloTextView = view.findViewById(R.id.titulo);
        tituloTextView.setText(title);

        //GIF
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        //INFORMATION
        final String titleText = title;
        // Copies taken after the day has been chosen, so the detail screen receives the values of
        // the selected day.
        final String descriptionText = description;
        final String gifText = gifUrl;
        final String videointoText = videoUrl;

        //ICONO INFO
        ImageView infoImageView = view.findViewById(R.id.ejer13);
        infoImageView.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN paints the icon's opaque pixels with the color and keeps its transparent shape.
        infoImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        int newHeight = 100; // Nuevo alto en píxeles que deseas para la imagen.
        // Raw pixels, not dp, so the on-screen size changes with screen density. It is set before
        // the first layout pass, so the new height is used when the view is first laid out.
        infoImageView.getLayoutParams().height = newHeight;

        LinearLayout ionfoLayout = view.findViewById(R.id.info);

        ionfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the detail screen pauses the rest. The running countdown cancels on its
                // next tick and is not restarted on return, so the user resumes with the continue
                // button.
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descriptionText);
                intent.putExtra("gif", gifText);
                intent.putExtra("video", videointoText); // Agregar videoUrl
                startActivity(intent);
            }
        });

        //TEXTO DE PAUSA
        TextView prepareTextView = view.findViewById(R.id.textPausa);
        prepareTextView.setText(R.string.preparate);

        //HABILITAR OPCION DE USAR PREFERENCIAS
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Inicializar variables para el progreso del tiempo de descanso
        durationSeconds = Integer.parseInt(durationText);


        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees, so the bar fills and empties from the side opposite its default
        // direction.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // Inicializar comandos de voz
        speechHelper = new TtsSpeaker();
        // The speech engine is set up once here and is used by every voice prompt below.
        speechHelper.init(getContext());

        // Seconds to milliseconds. For example, a durationText of "30" gives durationSeconds 30
        // and 30000 ms. durationText must be a plain decimal integer, or Integer.parseInt above
        // throws NumberFormatException.
        long durationMillis = durationSeconds * 1000;

        // Botón de pausa
        ImageView pausaIcon = view.findViewById(R.id.pausa);
        pausaIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;

                // Comando de voz para pausa activo/inactivo
                if (prefs.getBoolean("voz", true)) {
                    // "voz" defaults to true, so voice prompts play unless the setting is stored
                    // as false.
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(sn_pause);
                }
            }
        });

        //IMAGEN ANTERIOR
        ImageView leftIcon = view.findViewById(R.id.left);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set so the running countdown cancels on its next tick. The left
                // arrow speaks the previous exercise's title and the right arrow speaks the next
                // one.
                paused = true;
                skipped = true;

                if (prefs.getBoolean("voz", true)) {
                    //COMANDO DE VOZ DE TEXTO
                    String voiceText = previousTitle;
                    speechHelper.speak(voiceText);
                }

                // The replacement happens right away, without waiting for the countdown.
                showFragment(new ExerciseFragment4());

            }
        });

        //BOTON SIGUIENTE
        ImageView rightIcon = view.findViewById(R.id.right);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;

                if (prefs.getBoolean("voz", true)) {
                    //COMANDO DE VOZ DE TEXTO
                    String voiceText = title;
                    speechHelper.speak(voiceText);
                }
                showFragment(new ExerciseFragment5());
            }
        });



        //IMAGEN CONTINUAR
        ImageView continueIcon = view.findViewById(R.id.continuar);
        // Continue speaks a prompt, restarts the gif, clears both flags and then starts a new
        // countdown from remainingMillis.
        continueIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("voz", true)) {
                    // Comando de voz para activo/inactivo
                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(sn_weiter);
                }

                //PUESTA EN RANGO DE GIFS
                gifView.startAnimation();
                // The flags are cleared before the new timer starts. Otherwise its first tick
                // would cancel it at once.
                paused = false;
                skipped = false;


                //INICIALIZAR CUENTA REGRESIVA LUEGO DE PAUSA
                long startMillis = remainingMillis;

                // Starts from the time saved by the last unpaused tick. If no such tick has run
                // yet, remainingMillis is still 0. This timer's onFinish goes straight to
                // ExerciseFragment5, without the beep and voice prompt of the first countdown.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Same update as the first countdown's onTick. It keeps remainingMillis
                        // current, so a second pause resumes from the right point.
                        if (!paused && !skipped) {
                            // Actualizar el texto del temporizador
                            long secondsRemaining = millisUntilFinished / 1000;
                            timerText.setText(String.valueOf(secondsRemaining));

                            // Obtener el progreso dependiendo del tiempo de descanso
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));

                            // Actualizar el progreso de la barra de progreso
                            progressBar.setProgress(progress);

                            // Realiza un seguimiento del tiempo restante dependiendo de las actualizaciones de la funcion
                            remainingMillis = millisUntilFinished;
                        } else {
                            // Detener la cuenta regresiva si se detiene o pausa
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        // Mostrar el siguiente fragmento cuando se complete el tiempo
                        showFragment(new ExerciseFragment5());
                    }
                }.start();
            }
        });

        //INICIALIZAR CUENTA REGRESIVA AUTOMATICA
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // progress is the percent of rest left. millisUntilFinished / (durationSeconds *
                // 10) equals millisUntilFinished * 100 / (durationSeconds * 1000). For example, a
                // 30 s rest with 15000 ms left gives 15000 / 300 = 50. Integer division rounds
                // down.
                if (!paused && !skipped) {
                    // SI LA CUENTA NO ESTA PAUSADA O SALTADA
                    // Actualizar el texto del temporizador
                    long secondsRemaining = millisUntilFinished / 1000;
                    // Seconds are truncated, so 4999 ms shows "4" and the last second shows "0".
                    timerText.setText(String.valueOf(secondsRemaining));

                    // Obtener el progreso dependiendo del tiempo de descanso
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));

                    // Actualizar el progreso de la barra de progreso
                    progressBar.setProgress(progress);

                    // Realiza un seguimiento del tiempo restante dependiendo de las actualizaciones de la función
                    remainingMillis = millisUntilFinished;
                } else {
                    // Detener la cuenta regresiva si se detiene o pausa
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;

                // "pito" also defaults to true. The order is beep, then the spoken next title,
                // then the switch to ExerciseFragment5.
                if (prefs.getBoolean("pito", true)){
                    //PITO DE INICIO
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    //COMANDO DE VOZ DE TEXTO
                    String voiceText = title;
                    speechHelper.speak(voiceText);
                }

                // Restablecer a 0 el progreso de la barra de progreso
                progressBar.setProgress(0);

                // Mostrar el siguiente fragmento cuando se completa el tiempo
                showFragment(new ExerciseFragment5());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Setting paused makes the running countdown cancel on its next tick while the fragment is
        // in the background.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the gif only. paused stays true, so the countdown resumes only through the
        // continue button.
        gifView.startAnimation();
    }


    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    // Fución para cambiar fragmentos
    public void showFragment(Fragment fragment) {
        // Must be called while the fragment is attached, or getParentFragmentManager throws
        // IllegalStateException.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // replace removes this fragment from R.id.content_main. No back stack entry is added, so
        // Back does not return to this rest screen.
        transaction.replace(R.id.content_main, fragment);
        // commit is asynchronous, so the swap happens on a later pass of the main thread, not
        // before this method returns.
        transaction.commit();
    }
}
