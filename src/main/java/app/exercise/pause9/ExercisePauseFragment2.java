/*
 * Shows the rest screen between two exercises of a 28-day plan. onCreateView finds the active day
 * in the "EstPlan5" preferences and copies that day's rest length and next-exercise data into
 * fields. It then builds the view and starts a countdown. The countdown shares isPaused,
 * isLeavingFragment and remainingTime with the pause, info, arrow and continue handlers and with
 * onPause. Those handlers only set flags, and the running timer stops itself on its next tick,
 * while continue builds a new timer from remainingTime. An unpaused timer that finishes replaces
 * this fragment with ExerciseFragment4 through showFragment.
 */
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.timer4.ExerciseFragment3;
import exercise.timer4.ExerciseFragment4;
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
 * Fragment de pausa que presenta el siguiente ejercicio y la cuenta atrás del descanso.
 */
public class ExercisePauseFragment2 extends Fragment {
    /**
     * Set from the chosen day's data and used in four places: the header text, the speech on the
     * right arrow, the speech when the first timer finishes, and the "titulo" extra sent to the
     * detail screen.
     */
    String title;
    /**
     * gifUrl is loaded into the animated image. All three values are also passed as extras to the
     * detail activity.
     */
    String desc, gifUrl, videoUrl;
    /**
     * Shows the remaining time as whole seconds, rounded down on every unpaused tick.
     */
    private TextView timerTextView;
    /**
     * The default shared preferences. They are read for "voz" (speech) and "pito" (alert sound),
     * and each of these is treated as on when the key is absent.
     */
    private SharedPreferences preferences;
    /**
     * Receives values falling from about 100 to 0 as the rest runs out. It is drawn rotated by 180
     * degrees.
     */
    private ProgressBar progressBar;
    /**
     * Parsed once from the static duracion. It sets the first timer's length and is the divisor
     * for every progress value, including those of timers built by continue.
     */
    private int durationFraccionSeconds;
    // Texto que se anuncia al volver al ejercicio anterior
    String pauseText;
    /**
     * Created and initialised in onCreateView before any handler or timer can call speak.
     */
    private TtsSpeaker ttsSpeaker = null;
    /**
     * Set by pause, info, both arrows and onPause, and cleared only by continue. While it is true,
     * a tick cancels its timer and onFinish returns without navigating.
     */
    private boolean isPaused = false;
    /**
     * The last millisUntilFinished seen by an unpaused tick, which is where continue resumes from.
     * It stays 0 until some tick records a value.
     */
    private long remainingTime = 0;
    /**
     * Set by both arrows so that a timer still running cannot navigate a second time after the
     * arrow has already replaced the fragment. Only continue clears it.
     */
    private boolean isLeavingFragment = false;
    /**
     * Holds the most recent timer so that continue can cancel it before starting a new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Its animation is stopped by pause, info, onPause and onStop, and started by continue and
     * onStart.
     */
    private GifImageView gifImageView;

    // Variable estática para almacenar los datos de duración
    public static String duracion;
    /**
     * Método llamado cuando se crea la vista del fragmento.
     * @param inflater El LayoutInflater.
     * @param container El contenedor de la vista.
     * @param savedInstanceState El estado de la instancia previa.
     * @return La vista inflada.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflar el layout y establecer la vista
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // A private preferences file holding one boolean flag per plan day, keyed "dia01" to
        // "dia28".
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);

        // Only dia01 defaults to true. With no stored flags, day 1 is therefore chosen. Day 1 also
        // wins while its key is missing, even when, for example, dia05 is stored as true.
        boolean variableDia1 = (sharedPreferences.getBoolean("dia01", true));
        boolean variableDia2 = (sharedPreferences.getBoolean("dia02", false));
        boolean variableDia3 = (sharedPreferences.getBoolean("dia03", false));
        boolean variableDia4 = (sharedPreferences.getBoolean("dia04", false));
        boolean variableDia5 = (sharedPreferences.getBoolean("dia05", false));
        boolean variableDia6 = (sharedPreferences.getBoolean("dia06", false));
        boolean variableDia7 = (sharedPreferences.getBoolean("dia07", false));
        boolean variableDia8 = (sharedPreferences.getBoolean("dia08", false));
        boolean variableDia9 = (sharedPreferences.getBoolean("dia09", false));
        boolean variableDia10 = (sharedPreferences.getBoolean("dia10", false));
        boolean variableDia11 = (sharedPreferences.getBoolean("dia11", false));
        boolean variableDia12 = (sharedPreferences.getBoolean("dia12", false));
        boolean variableDia13 = (sharedPreferences.getBoolean("dia13", false));
        boolean variableDia14 = (sharedPreferences.getBoolean("dia14", false));
        boolean variableDia15 = (sharedPreferences.getBoolean("dia15", false));
        boolean variableDia16 = (sharedPreferences.getBoolean("dia16", false));
        boolean variableDia17 = (sharedPreferences.getBoolean("dia17", false));
        boolean variableDia18 = (sharedPreferences.getBoolean("dia18", false));
        boolean variableDia19 = (sharedPreferences.getBoolean("dia19", false));
        boolean variableDia20 = (sharedPreferences.getBoolean("dia20", false));
        boolean variableDia21 = (sharedPreferences.getBoolean("dia21", false));
        boolean variableDia22 = (sharedPreferences.getBoolean("dia22", false));
        boolean variableDia23 = (sharedPreferences.getBoolean("dia23", false));
        boolean variableDia24 = (sharedPreferences.getBoolean("dia24", false));
        boolean variableDia25 = (sharedPreferences.getBoolean("dia25", false));
        boolean variableDia26 = (sharedPreferences.getBoolean("dia26", false));
        boolean variableDia27 = (sharedPreferences.getBoolean("dia27", false));
        boolean variableDia28 = (sharedPreferences.getBoolean("dia28", false));

        // The first true flag in day order wins, and each branch copies six static values from
        // that day's class. The "11" value goes to pauseText and the "12" values to title, desc,
        // gifUrl and videoUrl. If no flag is true, no branch runs: the fields stay null, and
        // duracion keeps whatever value an earlier instance stored, since it is static.
        if (variableDia1) {
            pauseText = Dia01.title11;
            // duracion is later passed to Integer.parseInt, so every day's rest value must be a
            // plain decimal integer such as "30". A null value or any other text makes parseInt
            // throw NumberFormatException out of onCreateView.
            duracion= Dia01.timeRest;
            title = Dia01.title12;
            desc = Dia01.desc12;
            gifUrl = Dia01.gif12;
            videoUrl = Dia01.video12;
        } else if (variableDia2) {
            // The day classes name their fields differently (exerciseTitle11, title11,
            // exercise11Title and so on), so each branch names its own. Adding a day needs both a
            // flag read above and a branch here.
            pauseText = Dia02.exerciseTitle11;
            duracion= Dia02.restSeconds;
            title = Dia02.exerciseTitle12;
            desc = Dia02.exerciseDesc12;
            gifUrl = Dia02.exerciseGif12;
            videoUrl = Dia02.exerciseVideo12;
        } else if (variableDia3) {
            pauseText = Dia03.exerciseTitle11;
            duracion= Dia03.restSeconds;
            title = Dia03.exerciseTitle12;
            desc = Dia03.exerciseDesc12;
            gifUrl = Dia03.exerciseGif12;
            videoUrl = Dia03.exerciseVideo12;
        } else if (variableDia4) {
            pauseText = Dia04.exerciseTitle11;
            duracion= Dia04.restSeconds;
            title = Dia04.exerciseTitle12;
            desc = Dia04.exerciseDesc12;
            gifUrl = Dia04.exerciseGif12;
            videoUrl = Dia04.exerciseVideo12;
        } else if (variableDia5) {
            pauseText =  Dia05.title11;
            duracion= Dia05.restSeconds;
            title =  Dia05.title12;
            desc =  Dia05.desc12;
            gifUrl =  Dia05.gifUrl12;
            videoUrl = Dia05.videoUrl12;
        } else if (variableDia6) {
            pauseText = Dia06.exerciseTitle11;
            duracion= Dia06.restSeconds;
            title = Dia06.exerciseTitle12;
            desc = Dia06.exerciseDesc12;
            gifUrl = Dia06.exerciseGif12;
            videoUrl = Dia06.exerciseVideo12;
        } else if (variableDia7) {
            pauseText = Dia07.exerciseTitle11;
            duracion= Dia07.restSeconds;
            title = Dia07.exerciseTitle12;
            desc = Dia07.exerciseDesc12;
            gifUrl = Dia07.exerciseGif12;
            videoUrl = Dia07.exerciseVideo12;
        } else if (variableDia8) {
            pauseText = Dia08.title11;
            duracion= Dia08.secondsRest;
            title = Dia08.title12;
            desc = Dia08.desc12;
            gifUrl = Dia08.gifUrl12;
            videoUrl = Dia08.video12;
        } else if (variableDia9) {
            pauseText = Dia09.exerciseTitle11;
            duracion= Dia09.restSeconds;
            title = Dia09.exerciseTitle12;
            desc = Dia09.exerciseDesc122;
            gifUrl = Dia09.exerciseGif12;
            videoUrl = Dia09.exerciseVideo12;
        } else if (variableDia10) {
            pauseText = Dia10.exerciseTitle11;
            duracion= Dia10.restSeconds;
            title = Dia10.exerciseTitle12;
            desc = Dia10.exerciseDesc12;
            gifUrl = Dia10.exerciseGif12;
            videoUrl = Dia10.exerciseVideo12;
        } else if (variableDia11) {
            pauseText = Dia11.exerciseTitle11;
            duracion= Dia11.restSeconds;
            title = Dia11.exerciseTitle12;
            desc = Dia11.exerciseDesc12;
            gifUrl = Dia11.gifUrl12;
            videoUrl = Dia11.videoUrl12;
        } else if (variableDia12) {
            pauseText = Dia12.title11;
            duracion= Dia12.timeRest;
            title = Dia12.title12;
            desc = Dia12.desc12;
            gifUrl = Dia12.gifUrl12;
            videoUrl = Dia12.videoUrl12;
        } else if (variableDia13) {
            pauseText = Dia13.exerciseTitle11;
            duracion= Dia13.restSeconds;
            title = Dia13.exerciseTitle12;
            desc = Dia13.exerciseDesc12;
            gifUrl = Dia13.exerciseGif12;
            videoUrl = Dia13.exerciseVideo12;
        } else if (variableDia14) {
            pauseText = Dia14.title11;
            duracion= Dia14.restSeconds;
            title = Dia14.title12;
            desc = Dia14.desc12;
            gifUrl = Dia14.gif12;
            videoUrl = Dia14.video12;
        } else if (variableDia15) {
            pauseText = Dia15.exerciseTitle11;
            duracion= Dia15.restSeconds;
            title = Dia15.exerciseTitle12;
            desc = Dia15.exerciseDesc12;
            gifUrl = Dia15.gifUrl12;
            videoUrl = Dia15.videoUrl12;
        } else if (variableDia16) {
            pauseText = Dia16.title11;
            duracion= Dia16.restSeconds;
            title = Dia16.title12;
            desc = Dia16.desc12;
            gifUrl = Dia16.gifUrl12;
            videoUrl = Dia16.videoUrl12;
        } else if (variableDia17) {
            pauseText = Dia17.exerciseTitle11;
            duracion= Dia17.restSeconds;
            title = Dia17.exerciseTitle12;
            desc = Dia17.exerciseDesc12;
            gifUrl = Dia17.exerciseGif12;
            videoUrl = Dia17.exerciseVideo12;
        } else if (variableDia18) {
            pauseText = Dia18.exerciseTitle11;
            duracion= Dia18.restTime;
            title = Dia18.exerciseTitle12;
            desc = Dia18.exerciseDesc12;
            gifUrl = Dia18.exerciseGif12;
            videoUrl = Dia18.exerciseVideo12;
        } else if (variableDia19) {
            pauseText = Dia19.title11;
            duracion= Dia19.restSeconds;
            title = Dia19.title12;
            desc = Dia19.desc12;
            gifUrl = Dia19.gifUrl12;
            videoUrl = Dia19.video12;
        } else if (variableDia20) {
            pauseText = Dia20.exercise11Title;
            duracion= Dia20.restSeconds;
            title = Dia20.exercise12Title;
            desc = Dia20.exercise12Desc;
            gifUrl = Dia20.exercise12Gif;
            videoUrl = Dia20.exercise12Video;
        } else if (variableDia21) {
            pauseText = Dia21.title11;
            duracion= Dia21.restSeconds;
            title = Dia21.title12;
            desc = Dia21.desc12;
            gifUrl = Dia21.gif12;
            videoUrl = Dia21.video12;
        } else if (variableDia22) {
            pauseText = Dia22.title11;
            duracion= Dia22.restSeconds;
            title = Dia22.title12;
            desc = Dia22.desc12;
            gifUrl = Dia22.gifUrl12;
            videoUrl = Dia22.videoUrl12;
        } else if (variableDia23) {
            pauseText = Dia23.title11;
            duracion= Dia23.restSecs;
            title = Dia23.title12;
            desc = Dia23.desc12;
            gifUrl = Dia23.gif12;
            videoUrl = Dia23.video12;
        } else if (variableDia24) {
            pauseText = Dia24.exerciseTitle11;
            duracion= Dia24.restSeconds;
            title = Dia24.exerciseTitle12;
            desc = Dia24.exerciseDesc12;
            gifUrl = Dia24.exerciseGif12;
            videoUrl = Dia24.exerciseVideo12;
        } else if (variableDia25) {
            pauseText = Dia25.title11;
            duracion= Dia25.secondsRest;
            title = Dia25.title12;
            desc = Dia25.desc12;
            gifUrl = Dia25.gifUrl12;
            videoUrl = Dia25.video12;
        } else if (variableDia26) {
            pauseText = Dia26.title11;
            duracion= Dia26.restSeconds;
            title = Dia26.title12;
            desc = Dia26.desc12;
            gifUrl = Dia26.gifUrl12;
            videoUrl = Dia26.videoUrl12;
        } else if (variableDia27) {
            pauseText = Dia27.exerciseTitle11;
            duracion= Dia27.restSeconds;
            title = Dia27.exerciseTitle12;
            desc = Dia27.exerciseDesc12;
            gifUrl = Dia27.exerciseGif12;
            videoUrl = Dia27.exerciseVideo12;
        } else if (variableDia28) {
            pauseText = Dia28.title11;
            duracion= Dia28.restSecs;
            title = Dia28.title12;
            desc = Dia28.desc12;
            gifUrl = Dia28.gifUrl12;
            videoUrl = Dia28.video12;
        }

        TextView textoTituloEjercicio = rootView.findViewById(R.id.titulo);
        textoTituloEjercicio.setText(title);

        // Inicializar y cargar el GifImageView
        gifImageView = rootView.findViewById(R.id.gifImageView);
        // Loads the image from gifUrl into the GIF view. The animation is then driven by the start
        // and stop calls elsewhere in this class.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        //Icono de ejercicio
        ImageView iconImageView = rootView.findViewById(R.id.ejer12);
        // The SRC_IN filter keeps the icon's shape but paints every opaque pixel in the dark red
        // colour resource.
        iconImageView.setImageResource(R.drawable.ic_ejercicios);
        int colorRes = R.color.color_rojo_dark;
        int colorValue = ContextCompat.getColor(getContext(), colorRes);
        iconImageView.setColorFilter(colorValue, PorterDuff.Mode.SRC_IN);
        // The value is in raw pixels. It is set before the first layout pass, so no explicit
        // relayout is requested.
        iconImageView.getLayoutParams().height = 100;

        LinearLayout info = rootView.findViewById(R.id.info);
        // These locals capture the field values as they are at this moment, and the info listener
        // sends these copies.
        String finalTitle = title;
        String finalDesc = desc;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting isPaused before opening the detail screen makes the countdown cancel
                // itself on its next tick. After returning, the user must press continue to
                // resume.
                gifImageView.stopAnimation();
                isPaused= true;
                Intent detailIntent = new Intent(getContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", finalTitle);
                detailIntent.putExtra("desc", finalDesc);
                detailIntent.putExtra("gif", finalGifUrl);
                detailIntent.putExtra("video", finalVideoUrl);
                startActivity(detailIntent);
            }
        });

        // The label is fixed to the R.string.preparate text rather than taken from the day data.
        TextView textViewPause = rootView.findViewById(R.id.textPausa);
        textViewPause.setText(R.string.preparate);

        // Cargo las preferencia
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Obtener la duración de la fracción en segundos
        durationFraccionSeconds = Integer.parseInt(duracion);

        // Inicializar el ProgressBar
        progressBar = rootView.findViewById(R.id.progressBar);
        // The rotation turns the drawing direction around, so the falling progress shrinks the
        // filled part from the other side.
        progressBar.setRotation(180);

        // Inicializa el TextView
        timerTextView = rootView.findViewById(R.id.timer);

        //Inicializa el Speaker
        ttsSpeaker = new TtsSpeaker();
        // Must run before any speak call, and every handler below and the first timer may speak.
        ttsSpeaker.init(getContext());

        // Multiplicar por 1000 para obtener milisegundos
        long millisInFuture = (durationFraccionSeconds * 1000);

        //Sw pausa
        ImageView pausa = rootView.findViewById(R.id.pausa);
        // Pause does not cancel the timer itself. It stops the GIF, raises the flag and optionally
        // speaks sn_pause, and the timer cancels on its next tick.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                isPaused= true;
                // Pausar el GIF
                // Verificar si el interruptor de audio está activado
                if (preferences.getBoolean("voz", true)) {
                    String textoPause = getResources().getString(R.string.sn_pause);
                    ttsSpeaker.speak(textoPause);
                }
            }
        });

        //Sw izquierda
        ImageView izquierda = rootView.findViewById(R.id.left);
        // Both flags are raised before navigating so the still-running timer cancels rather than
        // firing onFinish after ExerciseFragment3 has taken the container.
        izquierda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused= true;
                isLeavingFragment = true; // Indicar que se está saliendo del fragmento.
                // Verificar si el interruptor de audio está activado
                if (preferences.getBoolean("voz", true)) {
                    ttsSpeaker.speak(pauseText);
                }
                // The replacement uses the parent fragment manager, so this fragment leaves its
                // container when the transaction runs.
                showFragment(new ExerciseFragment3());
            }
        });

        //Sw derecha
        ImageView derecha = rootView.findViewById(R.id.right);
        // Skips the rest early. It goes to the same ExerciseFragment4 as a finished timer, but
        // without the alert sound or the reset of the progress bar.
        derecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused= true;
                isLeavingFragment = true; // Indicar que se está saliendo del fragmento.
                // Verificar si el interruptor de audio está activado
                if (preferences.getBoolean("voz", true)) {
                    ttsSpeaker.speak(title);
                }
                showFragment(new ExerciseFragment4());
            }
        });

        //Sw continuar
        ImageView continuar = rootView.findViewById(R.id.continuar);
        // This starts a new timer on every press, cancelling the kept one first.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    // Speaks the sn_weiter text when speech is enabled.
                    String textoContinuar = getResources().getString(R.string.sn_weiter);
                    ttsSpeaker.speak(textoContinuar);
                }
                // Both flags are cleared before the new timer is built, so its first tick is not
                // treated as paused.
                gifImageView.startAnimation();
                isPaused= false;
                isLeavingFragment = false;

                // Variable para llevar un registro del tiempo restante
                long millisUntilFinished = remainingTime;
                // Restaurar el temporizador al último tiempo conocido
                if (countdownTimer != null) countdownTimer.cancel();
                // The new timer runs for the remaining time, ticking every 100 ms; for example, a
                // pause at 12400 ms left gives a 12.4 s timer. Unlike the first timer, its
                // onFinish plays no alert and speaks nothing before navigating.
                countdownTimer = new CountdownTimer(millisUntilFinished, 100) {
                    @Override
                    public void onFinish() {
                        // A pause or arrow press during the resumed run stops navigation here,
                        // just as in the first timer.
                        if (isPaused || isLeavingFragment) return;
                        // Iniciar el siguiente fragmento
                        // El temporizador ha terminado, inicia el siguiente fragmento.
                        showFragment(new ExerciseFragment4());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !isLeavingFragment) {
                            // Integer division rounds down, so 12400 ms shows "12" and anything
                            // under 1000 ms shows "0".
                            timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progreso de 100 a 0 según el tiempo restante
                            int invertedProgress = (int) (millisUntilFinished / (durationFraccionSeconds * 10));
                            // Progress stays relative to the full rest, not to the resumed length.
                            // For example, with a 30 s rest and 12400 ms left, the value is 12400
                            // / 300 = 41.
                            progressBar.setProgress(invertedProgress);
                            // Actualizar el registro del tiempo restante
                            remainingTime = millisUntilFinished;
                        } else {
                            // After cancelling, remainingTime keeps the value from the last
                            // unpaused tick, which is where the next continue starts.
                            cancel(); // Cancelar el temporizador
                        }
                    }
                }.start(); // Iniciar el temporizador cuando se regresa al fragmento.
            }
        });

        // Inicializa el CountdownTimer
        countdownTimer = new CountdownTimer(millisInFuture, 100) { // Intervalo de 100 ms para la actualización del temporizador

            // Runs only if no flag was raised. It plays the alert when "pito" is on, speaks the
            // next title when "voz" is on, empties the bar and then navigates.
            @Override
            public void onFinish() {
                if (isPaused || isLeavingFragment) return;
                // Se llama cuando el temporizador termina
                if (preferences.getBoolean("pito", true)) {
                    // Plays the alert through AlertSound with the fragment's context.
                    AlertSound.playAlert(getContext());
                }
                // Verificar si el interruptor de audio está activado
                if (preferences.getBoolean("voz", true)) {
                    ttsSpeaker.speak(title);
                }
                // The last tick may leave the bar above zero; for example, a tick at 400 ms left
                // in a 30 s rest sets 1. So the bar is cleared here.
                progressBar.setProgress(0);

                showFragment(new ExerciseFragment4());
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Pause, the info screen, the arrows and onPause only set these flags. The timer
                // notices on its next tick, at most 100 ms later, and cancels itself there.
                if (!isPaused && !isLeavingFragment) {
                    // Se llama en cada tick del temporizador
                    // Actualizar el temporizador y la ProgressBar
                    timerTextView.setText(String.valueOf(millisUntilFinished / 1000)); // Mostrar los segundos restantes.
                    // Progreso de 100 a 0 según el tiempo restante
                    int invertedProgress = (int) (millisUntilFinished / (durationFraccionSeconds * 10));
                    // The divisor is the rest in seconds times 10. For a rest of "30" it is 300,
                    // so 30000 ms gives 100, 15000 ms gives 50 and 299 ms gives 0.
                    progressBar.setProgress(invertedProgress);
                    // Guardar el tiempo restante
                    remainingTime = millisUntilFinished;
                } else {
                    // remainingTime is not updated on this path, so it keeps the last unpaused
                    // value.
                    cancel(); // Detener el temporizador si está pausado o saliendo del fragmento.
                }
            }
        }.start(); // Inicia el temporizador

        // The first timer is already running when the view is returned.
        return rootView;
    }

    /**
     * Leaving the screen only raises isPaused. The timer halts on its next tick, and coming back
     * does not resume it until continue is pressed.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, including after onPause raised isPaused, so the GIF can play
        // again while the countdown stays halted.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the GIF whenever the fragment is no longer visible. This is separate from the
        // timer flags.
        gifImageView.stopAnimation();
    }

    /**
     * Reemplaza el fragmento actual con uno nuevo.
     */
    public void showFragment(Fragment fragment) {
        // The transaction replaces whatever is in R.id.content_main and is not added to the back
        // stack, so the back button does not return to this rest screen. commit schedules the
        // change to run later rather than at once.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
