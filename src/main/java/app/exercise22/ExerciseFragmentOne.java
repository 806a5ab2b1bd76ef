/*
 * Runs one timed exercise screen. onCreateView fills the title, the animation and the detail link
 * from static CoolEnt02 fields, then starts a countdown whose ticks update a seconds label and a
 * progress bar. The pause button, the info panel and onPause only raise the pausa flag, and the
 * running countdown cancels itself on its next tick. The continue button builds a fresh countdown
 * from the remaining time saved in time. The arrow buttons also raise left_right, so a late
 * onFinish cannot call alertaPantallaFinal after the screen has already been replaced.
 */
package app.exercise22;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise.pause12.ExercisePauseFragment11;
import app.exercise.pause12.ExercisePauseFragment12;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est02.CoolEnt02;

/**
 * Shows one exercise read from CoolEnt02 with a countdown of CoolEnt02.workSeconds seconds. When the
 * countdown ends, or the right arrow is tapped, ExercisePauseFragment12 replaces it. The left
 * arrow leads to ExercisePauseFragment11.
 */
public class ExerciseFragmentOne extends Fragment {

    private TextView temporizador;
    private ProgressBar progressBar;
    private TtsSpeaker voz = null;

    private GifImageView gifView;
    private SharedPreferences preferences;
    /**
     * Work duration in whole seconds, parsed from CoolEnt02.workSeconds; it sets the length of the
     * first countdown and the progress divisor.
     */
    private int tiempo;

    /**
     * Set by pause, the info panel and onPause, and read by every tick and finish handler; raising
     * it is how a countdown gets stopped.
     */
    private boolean pausa = false;
    /**
     * Set only by the arrow buttons and cleared by continue, so a countdown still pending cannot
     * announce the end and replace the screen a second time.
     */
    private boolean left_right = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that was not cancelled; continue restarts from this
     * value. It stays 0 until a tick has run.
     */
    private long time = 0;

    /**
     * nombreejer holds the next exercise's title, which is spoken when this exercise ends or the
     * right arrow is tapped.
     */
    String titulo, desc, gif, video, nombreejer;

    /**
     * Ends the exercise: it empties the progress bar, plays the alert and speaks the pause phrase
     * followed by the next title, each only if its preference allows, then swaps in the pause
     * screen.
     */
    private void alertaPantallaFinal() {
        progressBar.setProgress(0);

        // A key that is missing from the preferences counts as enabled, since the default is true.
        if (preferences.getBoolean("pito", true)) {

            AlertSound.playAlert(getActivity());
        }

        if (preferences.getBoolean("voz", true)) {

            String texto = getResources().getString(R.string.pausa);
            voz.speak(texto + nombreejer);

        }
        replaceFragment(new ExercisePauseFragment12());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // This screen reads the 11-numbered fields, while the spoken next title comes from the
        // 12-numbered one.
        titulo = CoolEnt02.exerciseTitle11;
        desc = CoolEnt02.exerciseDesc11;
        gif = CoolEnt02.exerciseGif11;
        video = CoolEnt02.exerciseVideo11;
        nombreejer = CoolEnt02.exerciseTitle12;

        ((TextView) view.findViewById(R.id.titulo)).setText(titulo);

        gifView = view.findViewById(R.id.gifImageView);

        // Glide loads the gif source into the GifImageView, which the later start and stop
        // animation calls act on.
        com.bumptech.glide.Glide.with(this).load(gif).into(gifView);

        // The info panel sends these copies, so the detail screen gets the values taken at this
        // point.
        final String tit = titulo;
        final String des = desc;
        final String gi = gif;
        final String vi = video ;

        final ImageView imagenEjer1 =  view.findViewById(R.id.ejer11);
        imagenEjer1.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams Params = imagenEjer1.getLayoutParams();
        // This changes the view's existing params object in place; LayoutParams heights are in
        // pixels, so this is 100 px on every screen density.
        Params.height = 100;

        final LinearLayout linearInfo =  view.findViewById(R.id.info);

        linearInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Nothing here cancels the countdown, so the flag is the only way to stop it.
                // After returning from the detail screen, the user must press continue.
                pausa = true;

                Intent intent = new Intent(getActivity(), DetailActCls.class);
                intent.putExtra("titulo", tit);
                intent.putExtra("desc", des);
                intent.putExtra("gif", gi);
                intent.putExtra("video", vi);

                startActivity(intent);
            }
        });

        // This must be set before the countdown starts below, because the finish handler and the
        // button handlers read it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        final ImageView continuar_detener = (ImageView) view.findViewById(R.id.continuar);
        final ImageView pausar_ejer = (ImageView)   view.findViewById(R.id.pausa);

        // Throws NumberFormatException unless CoolEnt02.workSeconds is a plain integer. It must be above zero, since
        // tiempo * 10 is the integer divisor for the progress bar and zero throws
        // ArithmeticException.
        tiempo = Integer.parseInt(CoolEnt02.workSeconds);

        continuar_detener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                pausa = false;
                left_right = false;

                // Without this cancel, a second continue tap would leave two countdowns updating
                // the same views, and each of them would run alertaPantallaFinal.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(time, 100) {



                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Cancelling from inside the tick is the stop path; the tick that sees the
                        // flag changes nothing, so time keeps its previous value.
                        if (pausa || left_right){
                            cancel();
                        }
                        else {

                            // Integer division truncates, so 29,950 ms left shows 29.
                            temporizador.setText(String.valueOf(millisUntilFinished / 1000));

                            // With tiempo = 30 the divisor is 300, so 30,000 ms gives 100 and
                            // 15,000 ms gives 50; the bar runs from 100 down toward 0.
                            int progress = (int) (millisUntilFinished / (tiempo * 10));

                            progressBar.setProgress(progress);

                            time = millisUntilFinished;

                        }
                    }

                    @Override
                    public void onFinish() {
                        // If the countdown reaches its end while paused or after an arrow tap,
                        // nothing is announced and the screen stays as it is.
                        if (pausa || left_right) return;

                        alertaPantallaFinal();

                    }
                }.start();

                // The resume phrase is spoken only after the new countdown has started.
                if (preferences.getBoolean("voz", true)) {

                    String texto = getResources().getString(R.string.sn_weiter);
                    voz.speak(texto);
                }

            }
        });

        // Pausing does not cancel the countdown; the raised flag makes the next tick cancel it,
        // which leaves time at its last value for continue.
        pausar_ejer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {

                    String texto = getResources().getString(R.string.sn_pause);
                    voz.speak(texto);
                }

                pausa = true;
            }
        });

        final ImageView left_1 = (ImageView) view.findViewById(R.id.left);
        left_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pausa = true;
                // Both flags go up before the swap, so the countdown that is still running cancels
                // on its next tick and its onFinish returns early.
                left_right = true;

                if (preferences.getBoolean("voz", true)) {

                    String texto = getResources().getString(R.string.pausa);
                    // The left arrow speaks the current title, while the right arrow speaks the
                    // next one.
                    voz.speak(texto + titulo);
                }

                replaceFragment(new ExercisePauseFragment11());
            }
        });

        final ImageView right_1 = (ImageView) view.findViewById(R.id.right);
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pausa = true;
                left_right = true;

                if (preferences.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.pausa);
                    voz.speak(texto + nombreejer);
                }
                replaceFragment(new ExercisePauseFragment12());
            }
        });

        //setRotation para cambiar el sentido de giro (antihorario) de la barra de progreso
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        progressBar.setRotation(180);

        temporizador = (TextView) view.findViewById(R.id.timer);

        // The speaker is ready before the first countdown starts, and its onFinish may speak
        // through it.
        voz = new TtsSpeaker();
        //instanciando las llamadas al TTS
        voz.init(getActivity());

        // This is int arithmetic: 30 seconds gives 30,000 ms, and values above 2,147,483 seconds
        // overflow.
        int timeMilisegundos = tiempo * 1000;

        // It ticks every 100 ms, with the same handlers as the continue-button countdown, but it
        // starts from the full duration instead of from time.
        countdownTimer = new CountdownTimer(timeMilisegundos,100){

            @Override
            public void onTick(long millisUntilFinished) {

                if (pausa || left_right){
                    cancel();
                }
                else {

                    temporizador.setText(String.valueOf(millisUntilFinished / 1000));

                    int progress = (int) (millisUntilFinished / (tiempo * 10));

                    progressBar.setProgress(progress);

                    time = millisUntilFinished;

                }

            }

            @Override
            public void onFinish() {
                if (pausa || left_right) return;

                alertaPantallaFinal();

            }
        }.start();

        return view;
    }

    /**
     * Leaving the screen pauses the countdown through the flag, and onResume does not clear that
     * flag.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        pausa = true;
    }

    /**
     * Only the animation restarts here; the countdown stays stopped until continue builds a new
     * one.
     */
    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * It replaces whatever fragment is in content_main and commits; the finish handler and both
     * arrows use it.
     */
    public void replaceFragment(Fragment fragment) {

        FragmentTransaction fragTransaction = getFragmentManager().beginTransaction();

        fragTransaction.replace(R.id.content_main, fragment);

        fragTransaction.commit();

    }
}
