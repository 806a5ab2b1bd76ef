/*
 * Runs the rest countdown before the exercise built from CoolEnt04's twelfth title, description,
 * GIF and video, and on time-out replaces itself with TimedExerciseFragment in content_main.
 * onCreateView starts a countdown whose ticks update a seconds label and a progress bar and record
 * the remaining milliseconds in tiempoDescanso. Pause, info and onPause set estaPausado so the
 * running timer cancels at its next tick, and continuar builds a new countdown from the recorded
 * time. Left and right also set mLeaving, so a pending finish callback cannot navigate after them.
 */
package exercise.pause10;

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

import app.exercise.ui.ExerciseFragmentEjer11;
import app.exercise.ui.TimedExerciseFragment;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est04.CoolEnt04;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ThirdExercisePauseFragment extends Fragment {

    private SharedPreferences prefs;
    private TtsSpeaker tts = null;
    private int segundos;
    /**
     * Raised by pause, info, onPause, left and right; ticks that see it cancel, and onFinish
     * returns. Only continuar lowers it.
     */
    private boolean estaPausado = false;
    /**
     * Records that navigation already happened through left or right, so onFinish must not replace
     * the fragment again.
     */
    private boolean mLeaving = false;
    private CountdownTimer countdownTimer;
    /**
     * Remainder in milliseconds from the most recent active tick, used as the start of a resumed
     * countdown.
     */
    private long tiempoDescanso = 0;
    private TextView timer_text1;
    private ProgressBar progressBar11;
    private GifImageView gifImageView;
    /**
     * left is the title spoken by the left button; continuar is the upcoming title, shown in
     * titulo and spoken on right or at the end of the rest.
     */
    String continuar, left;
    String videoUrl, gifUrl, descripcion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        /* Ejercicios siguientes */
        left = CoolEnt04.exerciseTitle11;
        // The screen describes entry 12 of CoolEnt04, while left takes exerciseTitle11.
        continuar = CoolEnt04.exerciseTitle12;
        descripcion = CoolEnt04.exerciseDesc12;
        gifUrl = CoolEnt04.exerciseGif12;
        videoUrl = CoolEnt04.exerciseVideo12;

        TextView titulo_text1 = view.findViewById(R.id.titulo);
        titulo_text1.setText(continuar);

        /* Gif nodriza*/
        gifImageView = view.findViewById(R.id.gifImageView);
        // Puts the upcoming exercise's GIF in the view; onStart and onStop control its animation.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        /* Icono del ejercicio */
        ImageView iconLeftRight = view.findViewById(R.id.ejer12);
        iconLeftRight.setImageResource(R.drawable.ic_ejercicios);
        iconLeftRight.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Height in pixels, set before attachment so the first layout uses it.
        iconLeftRight.getLayoutParams().height = 100;

        /* Descripcion de los ejercicios */
        String finalTitulo = continuar;
        // Captured by the info listener and passed on as the four extras DetailActCls receives.
        String finalDesc = descripcion;
        String finalGif = gifUrl;
        String finalVideo = videoUrl;

        /* envio de datos para la clase Detalles*/
        LinearLayout  layout_info_top = view.findViewById(R.id.info);
        layout_info_top.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Pausing before opening the details screen freezes the countdown at its next
                // tick; it does not restart on return until continuar is pressed.
                gifImageView.stopAnimation();
                estaPausado = true;
                Intent ent = new Intent(getContext(), DetailActCls.class);
                ent.putExtra("titulo",finalTitulo);
                ent.putExtra("desc", finalDesc);
                ent.putExtra("gif",  finalGif);
                ent.putExtra("video",finalVideo);
                startActivity(ent);
            }
        });

        /* ----------Pantalla pausa------------ */
        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        /* --------------Temporizador------------------ */
        prefs       = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Rest length in seconds; parseInt throws on a non-numeric restSeconds, failing view
        // creation.
        segundos     = Integer.parseInt(CoolEnt04.restSeconds);
        progressBar11 = view.findViewById(R.id.progressBar);
        // Flipping the bar 180 degrees makes its fill shrink from the other end as the value
        // falls.
        progressBar11.setRotation(180);// 0,180,90,270
        timer_text1 = view.findViewById(R.id.timer);

        // Speech helper shared by all cues in this view.
        tts = new TtsSpeaker();
        tts.init(getContext());

        /* pausa*/
        long total_seconds = segundos * 1000;
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only the flag is set; the running timer cancels itself at its next tick.
                gifImageView.stopAnimation();
                estaPausado = true;
                // Speech is on by default, since "voz" defaults to true.
                if (prefs.getBoolean("voz",true)){
                    String listo = getResources().getString(R.string.sn_pause);
                    tts.speak(listo);
                }
            }
        });

        /* izquierda*/
        ImageView left_ejercicio = view.findViewById(R.id.left);
        left_ejercicio.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                estaPausado = true;
                // Both flags go up before replacing, so later ticks cancel and onFinish returns
                // without a second navigation.
                mLeaving = true;
                if (prefs.getBoolean("voz",true)){
                    String left1 = ThirdExercisePauseFragment.this.left;
                    tts.speak(left1);
                }
                // Speaks exerciseTitle11 and goes back to ExerciseFragmentEjer11.
                replaceFragment(new ExerciseFragmentEjer11());
            }
        });

        /* derecha*/
        ImageView right_ejercicio =  view.findViewById(R.id.right);
        right_ejercicio.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                estaPausado = true;
                mLeaving = true;
                if (prefs.getBoolean("voz",true)){
                    String continuar1 = ThirdExercisePauseFragment.this.continuar;
                    tts.speak(continuar1);
                }
                // Leaves the pause early for TimedExerciseFragment.
                replaceFragment(new TimedExerciseFragment());
            }
        });

        /* continuar*/
        ImageView continuar_ejercicio =  view.findViewById(R.id.continuar);
        continuar_ejercicio.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (prefs.getBoolean("voz",true)){
                    String top2 = getResources().getString(R.string.sn_weiter);
                    tts.speak(top2);
                }
                gifImageView.startAnimation();
                estaPausado = false;
                mLeaving = false;
                // Starts from the remainder saved by the last tick; the previous timer is
                // cancelled so only one countdown updates the views.
                final long tiempo_continuar = tiempoDescanso;
                if (countdownTimer != null) countdownTimer.cancel();
                // The resumed countdown reaches TimedExerciseFragment with no alert and no spoken
                // title, unlike the first one.
                countdownTimer = new CountdownTimer(tiempo_continuar, 100) {
                    @Override
                    public void onFinish() {
                        if (estaPausado || mLeaving) return;
                        replaceFragment(new TimedExerciseFragment());
                    }
                    @Override
                    public void onTick(long millisUntilFinished1) {
                        if (estaPausado || mLeaving) {
                            cancel();
                        } else {
                            String time_left_text = String.valueOf((millisUntilFinished1 / 1000));
                            timer_text1.setText(time_left_text);
                            // millis / (segundos*10) is the percent of rest left: with segundos 20
                            // and 5000 ms left, 5000/200 = 25.
                            int barraProgreso = (int)(millisUntilFinished1/(segundos*10));
                            progressBar11.setProgress(barraProgreso);
                            tiempoDescanso = millisUntilFinished1;
                        }
                    }
                }.start();
            }
        });

        countdownTimer = new CountdownTimer(total_seconds, 100) {
            @Override
            public void onFinish() {
                // A pause or navigation arriving in the last interval stops the advance here.
                if (estaPausado || mLeaving) return;
                // Alert plays unless "pito" is stored as false.
                if (prefs.getBoolean("pito",true)){
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz",true)){
                    String continuar1 = ThirdExercisePauseFragment.this.continuar;
                    tts.speak(continuar1);
                }
                // Clears the bar, as the final tick may have left it above 0.
                progressBar11.setProgress(0);
                replaceFragment(new TimedExerciseFragment());
            }
            @Override
            public void onTick(long millisUntilFinished) {
                if (estaPausado || mLeaving) {
                    // Cancelling inside onTick ends the callbacks; tiempoDescanso keeps the
                    // previous tick's value.
                    cancel();
                } else {
                    String time_left_text;
                    time_left_text = String.valueOf((millisUntilFinished / 1000));
                    timer_text1.setText(time_left_text);
                    // E.g. a 20-second rest with 19900 ms left gives 19900/200 = 99.
                    int conversion = (int)(millisUntilFinished/(segundos*10));
                    progressBar11.setProgress(conversion);
                    tiempoDescanso = millisUntilFinished;
                }
            }
        }.start();
        return view;
    }

    /**
     * Replaces the content_main fragment via the parent manager; commit schedules it rather than
     * executing immediately.
     */
    public void replaceFragment(Fragment fragmentClass){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragmentClass);
        transaction.commit();
    }

    /*-------Metodo para detener el timer o la animacion de la nodriza----*/
    @Override public void onPause() {
        // Going to the background acts as a pause, so the countdown cancels on its next tick.
        super.onPause();
        gifImageView.stopAnimation();
        estaPausado = true;
    }
    @Override public void onStart() {
        // Restarts the GIF only; continuar must be pressed to resume the countdown.
        super.onStart();
        gifImageView.startAnimation();
    }
    @Override public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }
}
