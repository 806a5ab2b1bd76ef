package exercise.pause5;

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

import app.exercise19.ExerciseFiveFragment;
import app.exercise19.ExerciseSixFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est08.WaEnt08;

/**
 * Pause screen between exercise 5 and exercise 6 of the WaEnt08 set. It shows the upcoming
 * exercise and counts down WaEnt08.restSeconds. It then moves on to ExerciseSixFragment,
 * unless a button leaves the screen first.
 */
public class ExercisePauseThreeFragment extends Fragment {

    // Variables----------------------------------------------------------------------
    String previousTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    private ProgressBar progressBar;
    private GifImageView gifView; // Variable para el GifView
    private int pauseSeconds;
    private TextView timerText;
    private SharedPreferences preferences;
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Read only inside onTick, so a running timer cancels itself on its next tick after this turns
     * true, not at the click.
     */
    private boolean paused = false;
    /**
     * Set together with paused just before leaving the screen. Only the continue button clears
     * both.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time seen by an active tick, in milliseconds, and the continue button resumes
     * from it. It stays 0 until the first active tick.
     */
    private long remainingMillis = 0;

    //Actividad-----------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // 1 - Obtener Datos Ejercicio ---------------------------------------------------
        previousTitle = WaEnt08.exerciseTitle5;
        // These static fields are read once per view creation. title is the exercise that follows
        // this pause and is shown in the toolbar. previousTitle is the one the left button returns
        // to.
        title  =  WaEnt08.exerciseTitle6;
        description = WaEnt08.exerciseDesc6;
        gifUrl = WaEnt08.exerciseGif6;
        videoUrl = WaEnt08.exerciseVideo6;

        TextView toolbarTitle = view.findViewById(R.id.titulo);
        toolbarTitle.setText(title);

        // 2 - Mostrar Gif ---------------------------------------------------------------
        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        // 3 - Mostrar ejercicio ---------------------------------------------------------
        ImageView ejercicio6 = view.findViewById(R.id.ejer6);
        ejercicio6.setImageResource(R.drawable.ic_ejercicios);
        ejercicio6.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // LayoutParams height is in pixels, not dp, so the icon's real size changes with screen
        // density. This pause marks slot ejer6; the sibling pauses mark ejer4 and ejer5.
        ejercicio6.getLayoutParams().height = 100; // Limitar la altura de la imagen

        // 4 - Info -----------------------------------------------------------------------
        // Activity Detalles de Pausa en caso de un Ejercicio
        // Copiar variables para que dentro del setOnClickListener se pueda usar--------
        String tituloFin = title;
        String descFin = description;
        String gifFin = gifUrl;
        String videoFin = videoUrl;
        // Activity de Fin Pausa para visualizar el Ejercicio
        LinearLayout info = view.findViewById(R.id.info);
        // The listener sends the copies taken above at view creation, even if the fields change
        // later.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true; // Pausar Timer - Activar detener en onTick
                // Mostrar nueva Activity DetailActCls
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // These key strings are the only link to DetailActCls, so rename them on both
                // sides together.
                intent.putExtra("titulo", tituloFin);
                intent.putExtra("desc", descFin);
                intent.putExtra("gif", gifFin);
                intent.putExtra("video", videoFin);
                startActivity(intent);
            }
        });

        //5 - Textos ----------------------------------------------------------------------
        TextView text2 = view.findViewById(R.id.textPausa);
        text2.setText(R.string.preparate);

        //6 - Definiciones Preferencias------------------------------------------------------
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // restSeconds must be integer text or parseInt throws NumberFormatException. It also has to
        // be positive, because pauseSeconds * 10 is the divisor in every tick. pauseSeconds * 1000
        // is int arithmetic and overflows above 2147483 seconds.
        pauseSeconds = Integer.parseInt(WaEnt08.restSeconds);

        //7 - Definir progressBar-----------------------------------------------------------
        progressBar = view.findViewById(R.id.progressBar);
        // Mirroring the bar makes the shrinking fill retreat toward the opposite end from the
        // default.
        progressBar.setRotation(180);

        //8 - Definir timerText-------------------------------------------------------------
        timerText = view.findViewById(R.id.timer); // Asegúrate de que tu layout XML tenga un TextView con este ID
        //9 - Inicializar TextToSpeech-----------------------------------------------------
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());
        //10 - Variables------------------------------------------------------------------
        int pauseSegundos = pauseSeconds * 1000; //Segundos a milisegundos

        // FUNCIONES ################################################################################################

        //1.- Funcion Boton Pausa-------------------------------------------------------------------
        ImageView playButton = view.findViewById(R.id.pausa);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true; // Activar detener en onTick
                // Voz - revisar si esta activa desde SharedPreferences -> Activada
                if (preferences.getBoolean("voz", true)) {
                    // "voz" defaults to true, so voice prompts play until the preference is
                    // explicitly set false.
                    String text = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(text);
                }
            }
        });

        //2.- Funcion Boton Izquierda -----------------------------------------------------------
        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; // Activar detener en onTick
                skipped = true; // Detener todos los timers
                // Voz - revisar si esta activa desde SharedPreferences -> Activada
                if (preferences.getBoolean("voz", true)) {
                    // The left button announces the exercise it returns to, and the right button
                    // the one that comes next.
                    String text = previousTitle;
                    voiceSpeaker.speak(text);
                }
                loadFragment(new ExerciseFiveFragment()); // Llamar al Fragment anterior
            }
        });
        //3.- Función Boton Derecha -----------------------------------------------------------
        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true; // Activar detener en onTick
                skipped = true; // Detener todos los timers
                // Voz - revisar si esta activa desde SharedPreferences -> Activada
                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    voiceSpeaker.speak(text);
                }
                loadFragment(new ExerciseSixFragment()); // Llamar al siguiente Fragment
            }
        });
        //4.- Función Boton Continuar -------------------------------------------------------------
        ImageView continuarButton = view.findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Voz - revisar si esta activa desde SharedPreferences -> Activada
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(text);
                }
                gifView.startAnimation(); // Reanudar GIF

                // Both flags are cleared before the new timer starts, so its first tick is not
                // cancelled.
                paused = false;
                skipped = false;
                // Iniciar un timer con el tiempo restante
                final long milliseconds = remainingMillis; // El tiempo restante en milisegundos
                // This resumes from the last active tick's remaining time. Progress still divides
                // by the full pauseSeconds, so the bar continues from where it stopped rather than
                // refilling.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(milliseconds, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused  && !skipped) {
                            // Actualizar la interfaz de usuario con el temporizador restante
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Calcular el progreso en porcentaje y actualizar el ProgressBar
                            int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                            // Progress is a 0–100 percentage. With a 30 s pause the divisor is
                            // 300, so 15000 ms left gives 50. The seconds text truncates, so 2999
                            // ms shows 2.
                            progressBar.setProgress(progress);
                            // Guardar remainingMillis
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel(); // Detiene el temporizador si está pausad o si se llamó skipped
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        // Unlike the first timer's finish, this one goes straight to the next
                        // fragment with no beep, voice prompt or progress reset.
                        loadFragment(new ExerciseSixFragment());// Cargar el fragmento siguiente
                    }
                }.start();
            }
        });

        // PROCESO ###############################################################################################
        //0. Temporizador -------------------------------------------------------------------------
        countdownTimer = new CountdownTimer(pauseSegundos, 100) {
            // This timer starts while the view is still being built, before onCreateView returns
            // it.
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused  && !skipped) {
                    // Actualizar la interfaz de usuario con el temporizador restante
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Calcular el progreso en porcentaje y actualizar el ProgressBar
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);
                    // Guardar remainingMillis
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel(); // Detiene el temporizador si está pausad o si se llamó skipped
                }
            }
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // Pito -> Revisar si esta activa desde SharedPreferences -> Activada
                if (preferences.getBoolean("pito", true)) {
                    // "pito" also defaults to true, so the beep plays unless it is switched off.
                    AlertSound.playAlert(getContext()); //Reproducir Pito al terminar
                }
                // Voz - revisar si esta activa desde SharedPreferences -> Activada
                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    voiceSpeaker.speak(text);
                }

                // Actualizar el ProgressBar a 0%
                progressBar.setProgress(0);

                // Reaching zero on the first timer advances automatically to ExerciseSixFragment.
                loadFragment(new ExerciseSixFragment()); // Cargar el fragmento siguiente
            }
        }.start();
        return view;
    }

    //Actividad------------------------------------------------------------------------
    @Override
    public void onPause() {
        // This sets paused only. onStart below does not clear it, so afterwards the countdown restarts
        // only through the continue button.
        super.onPause();
        gifView.stopAnimation(); // Detener Gif
        paused = true; // Pausar Timer - Activar detener en onTick
    }

    //Actividad------------------------------------------------------------------------
    @Override
    public void onStart() {
        super.onStart();
        // This leaves paused and skipped unchanged.
        gifView.startAnimation(); // Reanudar Gif
    }

    //Actividad------------------------------------------------------------------------
    @Override
    public void onStop() {
        super.onStop();
        // Unlike onPause, this leaves paused untouched, so a running timer keeps ticking.
        gifView.stopAnimation(); // Detener Gif
    }

    /**
     * Shared exit path into content_main for the left, right and finish handlers. Callers that
     * leave early set paused and skipped first so this screen's tick handlers stop.
     */
    public void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
