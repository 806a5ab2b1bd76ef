/*
 * Runs one timed cool-down exercise screen: it reads exercise 12's title, description, gif and
 * video plus a shared duration in seconds from CoolEnt06, shows the gif, and counts that duration
 * down in 100 ms steps on a text label and a progress bar. The tick callbacks, the buttons and the
 * lifecycle methods share the current timer, the remaining milliseconds and the
 * isPaused/isSkipping flags. Pausing only sets a flag, the next tick then cancels its own timer,
 * and continuing builds a new timer from the last saved remainder. When the countdown ends, or
 * right is pressed, the screen speaks the pause word plus exercise 13's title and swaps in
 * PausePageOne; left swaps in PauseExerciseTwelveFragment instead.
 */
package exercise3;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.pause19.PauseExerciseTwelveFragment;
import app.exercise.pause19.PausePageOne;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est06.CoolEnt06;

/**
 * Every field below is filled in onCreateView, and the click, tick and lifecycle callbacks assume
 * it has already run.
 */
public class ExerciseTimerFragment12 extends Fragment {

    /**
     * Exercise length in whole seconds, parsed from CoolEnt06.exerciseSeconds; it also scales the
     * percentage shown on the progress bar.
     */
    private int segundos;
    String titulo;
    String desc;
    String gif;
    String video;
    /**
     * Read from exerciseTitle13 and spoken when this screen hands over to the next pause page.
     */
    String titulo2;


    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView image_view;
    private TtsSpeaker ttsSpeaker = null;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by continue; a tick that sees
     * it set cancels its own timer.
     */
    private boolean isPaused = false;
    /**
     * Set only when leaving through left or right, so the old timer neither updates views nor
     * navigates a second time.
     */
    private boolean isSkipping = false;
    /**
     * The latest timer, kept so that continue can cancel it before starting a replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Remaining time as of the last unpaused tick; it stays 0 until the first tick runs.
     */
    private long milisegundos = 0;  // Declaración de la variable milisegundos
    private SharedPreferences prefs; // Declaración de la variable de preferencias globalmente




    public ExerciseTimerFragment12() {
    }

    /**
     * Reached only from a timer's onFinish while neither flag is set. It empties the bar, beeps
     * and speaks when the "pito" and "voz" preferences are true (their default when unset), then
     * replaces this fragment with PausePageOne.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        // Beep sound and voice message

        // pito y voz
        if (prefs.getBoolean("pito", true)) {
            // Reproduce un sonido de alerta
            AlertSound.playAlert(getActivity());
        }

        if (prefs.getBoolean("voz", true)) {
            // Reproduci  voz con TTS
            String pause = getString(R.string.pausa);
            ttsSpeaker.speak(pause + titulo2);
        }
        replaceFragment(new PausePageOne());

    }

    /**
     * Builds the screen and starts counting at once; besides inflating, it assigns every field the
     * callbacks use.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        //Ejercicio 12

        titulo = CoolEnt06.exerciseTitle12;
        desc = CoolEnt06.exerciseDesc12;
        gif = CoolEnt06.exerciseGif12;
        video = CoolEnt06.exerciseVideo12;
        titulo2 = CoolEnt06.exerciseTitle13;


        TextView titulo_txt = view.findViewById(R.id.titulo);
        titulo_txt.setText(titulo);
        image_view = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif).into(image_view);
        ImageView image_view_exer = view.findViewById(R.id.ejer12);
        // Local copies make the info listener send the values that were read here.
        String finalTitulo = titulo;
        String finalDesc = desc;
        String finalGif = gif;
        String finalVideo = video;


        // Asignar la imagen
        image_view_exer.setImageResource(R.drawable.ic_tool_8);

        // Definir la altura en píxeles
        int maxHeight = 100;

        // Ajustar altura
        ViewGroup.LayoutParams params = image_view_exer.getLayoutParams();
        // The params object is changed in place, and the 100 is in raw pixels, not scaled for
        // screen density.
        params.height = maxHeight;



        // Configurar el botón info
        LinearLayout info = view.findViewById(R.id.info);
        // Opens the detail screen for this exercise after pausing. Because onResume never clears
        // isPaused, the countdown stays stopped on return until continue is pressed.
        info.setOnClickListener(v -> {
            image_view.stopAnimation();
            isPaused = true;
            Intent intent = new Intent(getActivity(), DetailActCls.class);
            intent.putExtra("titulo", finalTitulo);
            intent.putExtra("desc", finalDesc);
            intent.putExtra("gif", finalGif);
            intent.putExtra("video", finalVideo);
            startActivity(intent);
        });


        // Cargo el las preferencias
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Obtener la duración desde CoolEnt06 (como String) y convertirla a int
        String segundosString = CoolEnt06.exerciseSeconds; // Esto devuelve un String
        // Throws NumberFormatException on non-integer text; for example "30" gives 30, while "30s"
        // fails. The value must also be above 0, because it feeds the progress divisor.
        segundos = Integer.parseInt(segundosString); // Convertir a int

        //boton continuar
        ImageView continuar = view.findViewById(R.id.continuar);
        // Resumes from milisegundos. Both flags must be cleared before the new timer starts, since
        // its ticks cancel themselves while either flag is set. If continue comes before any tick
        // has run, the remainder is still 0.
        continuar.setOnClickListener(v -> {
            image_view.startAnimation();
            isPaused = false;
            isSkipping = false;
            // The old timer is cancelled below in case no tick has done so, and
            // resuming builds a new timer from the saved remainder.
            long milisegundos2 = milisegundos;
            CountdownTimer countDownTimer = new CountdownTimer(milisegundos2, 100) {  // Milisegundos restante

                @Override
                public void onTick(long millisUntilFinished) {
                    if (!isPaused && !isSkipping) {
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // The remainder as a percentage: the divisor is segundos*10, so with
                        // segundos = 30 a remainder of 15000 ms gives 15000 / 300 = 50.
                        int progress = (int) (millisUntilFinished / (segundos * 10));
                        progressBar.setProgress(progress);
                        // Saved only on running ticks, so a pause keeps the last value shown.
                        milisegundos = millisUntilFinished;



                    } else {
                        // This self-cancel is what actually stops the countdown; the flags alone
                        // do not stop it.
                        cancel();
                    }
                }

                @Override
                public void onFinish() {
                    if (isPaused || isSkipping) return;
                    onTimerFinished();
                }

            };
            // Without this, pressing continue twice while the timer runs would leave two timers
            // updating the same views, each able to call onTimerFinished.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = countDownTimer;
            countDownTimer.start();

            if (prefs.getBoolean("voz", true)) {
                    // Reproduci  voz con TTS
                    String voz1 = getString(R.string.sn_weiter);
                    ttsSpeaker.speak(voz1);

            }
        });

        //boton pausar
        ImageView pausar = view.findViewById(R.id.pausa);
        // Sets only the flag and stops the gif. The timer runs until its next tick sees the flag,
        // leaving milisegundos at the last shown remainder.
        pausar.setOnClickListener(v -> {

            image_view.stopAnimation();
            if (prefs.getBoolean("voz", true)) {
                    // Reproduci  voz con TTS
                    String voz1 = getString(R.string.sn_pause);
                    ttsSpeaker.speak(voz1);

            }
            isPaused = true;
        });

        ImageView izquierda = view.findViewById(R.id.left);
        // Both flags are set before the replace, so the still-running timer cancels on its next
        // tick and its onFinish cannot navigate as well. It speaks the current title, while right
        // speaks the next one.
        izquierda.setOnClickListener(v -> {
            isPaused = true;
            isSkipping = true;

            if (prefs.getBoolean("voz", true)) {
                    // Reproduci  voz con TTS
                    String pause = getString(R.string.pausa);
                    ttsSpeaker.speak(pause + titulo);

            }
            Fragment fragment = new PauseExerciseTwelveFragment();
            replaceFragment(fragment);
        });

        ImageView derecha = view.findViewById(R.id.right);
        // Does the same as a finished countdown, except that it neither beeps nor resets the bar.
        derecha.setOnClickListener(v -> {
            isPaused = true;
            isSkipping = true;
            if (prefs.getBoolean("voz", true)) {
                    // Reproducir voz con TTS
                    String pause = getString(R.string.pausa);
                    ttsSpeaker.speak(pause + titulo2);

            }
            Fragment fragment = new PausePageOne();
            replaceFragment(fragment);
        });


        // Asumiendo que tienes una ProgressBar llamada progressBar en tu layout
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar is drawn from the opposite end.
        progressBar.setRotation(180); // Rotar 180 grados

        timerText = view.findViewById(R.id.timer);

        // Configurar TTS
        ttsSpeaker = new TtsSpeaker();
        // Initialized before the timer starts, because the finish path speaks through it.
        ttsSpeaker.init(getActivity());

        // Iniciar temporizador
        long millisInFuture = segundos * 1000;  // Convertir segundos a milisegundos
        // Starts only after timerText, progressBar and prefs are assigned above, since its
        // callbacks use them; with segundos = 30 it runs for 30000 ms.
        CountdownTimer countDownTimer = new CountdownTimer(millisInFuture, 100) {  // Actualizar cada 100ms

            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !isSkipping) {
                    // Whole seconds left, truncated, so 2950 ms shows as 2.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (segundos * 10));
                    progressBar.setProgress(progress);
                    milisegundos = millisUntilFinished;


                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (isPaused || isSkipping) return;
                onTimerFinished();
            }

        };
        // Stored so that a later continue can cancel it.
        countdownTimer = countDownTimer;
        countDownTimer.start();
        return view;
    }



    @Override
    public void onPause() {
        super.onPause();
        // Setting isPaused here means a timer still running in the background stops at its next
        // tick and never navigates.
        image_view.stopAnimation();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only the gif; the countdown resumes only through continue.
        image_view.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        image_view.stopAnimation();
    }

    /**
     * Replaces whatever occupies content_main in the parent fragment manager. It does not cancel
     * the timer, which is why callers set the flags first.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        // ID del contenedor de fragmentos
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }



}
