/*
 * Runs one timed exercise step. The title, GIF and tool image come from CoolEnt03 fields, and a
 * CountdownTimer counts exerciseSeconds down in 100 ms ticks, updating the seconds text and a
 * flipped progress bar. Every timer, button and lifecycle callback shares the flags paused and
 * navigating: setting either one makes the next tick cancel the timer and makes onFinish do
 * nothing. remainingMillis keeps the last ticked time, so Continue can build a new timer from
 * there. Finishing, Next and Previous each swap content_main for a pause screen, and speak through
 * TtsSpeaker when the "voz" preference is on (default true).
 */
package app.exercise24;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise.pause14.Exercise10PauseFragment;
import app.exercise.pause14.ExercisePauseTwoFragment2;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03.CoolEnt03;

public class ExerciseFragment extends Fragment {


    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Whole seconds parsed from CoolEnt03.exerciseSeconds, and also the base of the progress
     * divisor. It must be positive, because with 0 the long division in onTick throws.
     */
    private int exerciseSeconds;

    /**
     * Created and initialised near the end of onCreateView. The button listeners call it without a
     * null check, so they rely on that step having run.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by Pause, the info panel, Previous/Next and onPause, and cleared only by Continue. Every
     * tick checks it.
     */
    private boolean paused = false;
    /**
     * Set by Previous and Next, so a timer already in flight cannot call onCountdownFinished and
     * navigate a second time. Continue clears it.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Overwritten on every tick, and it stays 0 until the first tick runs. Continue uses it as the
     * length of the new timer.
     */
    private long remainingMillis = 0;

    // Preferencias
    private SharedPreferences prefs;

    private GifImageView gifView;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String stepNam;



    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_clase_ejercicio,container,false);


        //Cargar variables
        title = CoolEnt03.exerciseTitle9;
        description = CoolEnt03.exerciseDesc9;
        gifUrl = CoolEnt03.exerciseGif9;
        videoUrl = CoolEnt03.exerciseVideo9;
        stepNam = CoolEnt03.exerciseTitle10;


        //Titulo
        TextView tTittle = mainView.findViewById(R.id.titulo);
        tTittle.setText(title);

        //-----------------GIFS-------------------
        gifView = mainView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        String titleText = title;
        String descText = description;
        String gifText = gifUrl;
        String videoText = videoUrl;

        //Imagen Instrumento
        ImageView iTool = mainView.findViewById(R.id.ejer9);

        // Cambia la imagen del instrumento
        int resId = R.drawable.ic_tool_8;
        iTool.setImageResource(resId);

        // Cambiar el alto del elemento en píxeles
        ViewGroup.LayoutParams params = iTool.getLayoutParams();
        // Establecer el nuevo alto
        int heightPx = 100;
        // The height is in raw pixels, not dp, so the drawn size changes with screen density.
        params.height = heightPx;

        //Vista Detalles de los ejercicios
        LinearLayout linearLayout = mainView.findViewById(R.id.info);
        // Opening the detail screen stops the GIF and sets paused, so the countdown cancels on its
        // next tick. The timer only resumes when Continue is pressed.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descText);
                intent.putExtra("gif", gifText);
                intent.putExtra("video", videoText);
                startActivity(intent);
            }
        });

        // Leer preferencias de usuario/voz/pitido
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // parseInt throws NumberFormatException if the field is not a plain integer string.
        exerciseSeconds = Integer.parseInt( CoolEnt03.exerciseSeconds );

        //Boton Continuar
        ImageView btnContinuar = mainView.findViewById(R.id.continuar);
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue clears both flags, then cancels any existing timer so two timers never
                // tick at once. It then starts a new one from remainingMillis.
                gifView.startAnimation();
                paused = false;
                navigating = false;
                // continuar con el countdown donde se dejo
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) { cancel(); return; }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Progress is millis divided by (seconds × 10). For example, with 30
                        // seconds the divisor is 300, so 30000 ms gives 100 and 15000 ms gives 50,
                        // running from 100 down to 0.
                        int progress = (int) (millisUntilFinished / (exerciseSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;

                    }
                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;

                        onCountdownFinished();
                    }
                }.start();

                // Voz continuar
                if (prefs.getBoolean("voz", true)) {
                    String sn_weiter = getResources().getString(R.string.sn_weiter);

                    speaker.speak(sn_weiter);

                }
            }
        });

        //Boton Pausar
        ImageView btnPausa = mainView.findViewById(R.id.pausa);
        // Pause only sets the flag. The timer stops itself on its next tick (within 100 ms), and
        // remainingMillis keeps the last value for Continue.
        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();

                if (prefs.getBoolean("voz", true)) {
                    String sn_pause = getResources().getString(R.string.sn_pause);

                    speaker.speak(sn_pause);

                }
                paused = true;



            }
        });

        //Boton Anterior
        ImageView btnLeft = mainView.findViewById(R.id.left);
        // Previous sets both flags so the running timer cancels and its onFinish returns early. It
        // announces this exercise's title and moves to ExercisePauseTwoFragment2.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);

                    speaker.speak(pausa + title);

                }

                replaceFragment(new ExercisePauseTwoFragment2());

            }
        });

        //Boton Siguiente
        ImageView btnRight = mainView.findViewById(R.id.right);
        // Next works like Previous, but announces stepNam and opens Exercise10PauseFragment, which
        // is the same target as the natural end of the timer.
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.pausa);

                    speaker.speak(pausa + stepNam);

                }
                replaceFragment(new Exercise10PauseFragment());

            }
        });

        //----------------------Barra de progreso------------------------------------------------
        progressBar = mainView.findViewById(R.id.progressBar);

        // Voltear progressbar
        progressBar.setRotation(180);
        timerText = mainView.findViewById(R.id.timer);

        //Inicializar voz
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // s converts seconds to milliseconds. For example, 30 seconds gives a 30000 ms timer
        // ticking every 100 ms.
        long s = 1000;
        //Contador
        countdownTimer = new CountdownTimer(exerciseSeconds * s, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (paused || navigating) { cancel(); return; }
                //Mostrar segundos restantes
                timerText.setText(String.valueOf(millisUntilFinished / s));
                int progress = (int) (millisUntilFinished / (exerciseSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;

            }
            @Override
            public void onFinish() {
                // The flag check stops a timer that was paused or left from navigating on its own.
                if (paused || navigating) return;
                onCountdownFinished();
            }
        }.start();

        return mainView;
    }

    /**
     * Shared end-of-time path. It empties the bar, plays the alert when "pito" is on (default
     * true), announces the next exercise and opens Exercise10PauseFragment.
     */
    private void onCountdownFinished() {
        // Cuando finaliza el tiempo, ir a la siguiente pantalla
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String pausa = getResources().getString(R.string.pausa);

            speaker.speak(pausa + stepNam);

        }
        replaceFragment(new Exercise10PauseFragment());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the GIF stops here, because onPause has already set paused.
        gifView.stopAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the GIF only. The countdown stays stopped until Continue is pressed.
        gifView.startAnimation();
    }
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Setting paused means the timer cancels on its next tick after the screen leaves the
        // foreground, so time does not run out while the screen is hidden.
        paused = true;
    }

    /**
     * Replaces the fragment in content_main without a back-stack entry. commit() is asynchronous.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
