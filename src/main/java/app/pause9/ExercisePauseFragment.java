/*
 * Rest screen shown before the eighth exercise. It reads that exercise's title, GIF and video from
 * WaEnt10, counts down WaEnt10.restSeconds, then replaces itself with ExerciseFragment8 in
 * content_main. The flags isPaused and isNavigating are shared by the click handlers, onPause and
 * both countdown timers. A tick that sees either flag cancels its timer, and a finish that sees
 * either does nothing. The continue button clears both flags and starts a new timer from
 * remainingTime, which each unpaused tick keeps current.
 */
package app.pause9;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise.timer4.ExerciseFragment7;
import app.exercise.timer4.ExerciseFragment8;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.WaEnt10;

public class ExercisePauseFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;

    /**
     * next holds the seventh exercise's title, spoken when going back; titulo, desc, gifurl and
     * video describe the eighth exercise shown here.
     */
    String titulo, desc, gifurl, video,next;
    /**
     * Rest length in seconds; it sets the first timer's length and is the divisor base of the
     * progress formula.
     */
    private int duracionEnSegundos;

    private SharedPreferences pref;

    private TtsSpeaker tts = null;
    /**
     * Set by the pause button, the info panel and onPause, and cleared only by the continue
     * button; while true, each tick cancels its own timer.
     */
    private boolean isPaused = false;
    /**
     * Set by the left and right buttons so a timer still running after the replacement neither
     * updates this view nor triggers a second navigation.
     */
    private boolean isNavigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last unpaused tick; continue restarts the countdown from here.
     */
    private long remainingTime = 0;


    //se ejecuta despues del onCreate
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // These static fields are read once, so the screen shows their values as of view creation.
        next = WaEnt10.exercise7Title;
        titulo = WaEnt10.exercise8Title;
        desc = WaEnt10.exercise8Desc;
        gifurl = WaEnt10.exercise8Gif;
        video = WaEnt10.exercise8Video;

        TextView titulo1 = view.findViewById(R.id.titulo);
        titulo1.setText(titulo);

        //Calling gif image loader
        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifurl).into(gifView);

        ImageView ejercicio = view.findViewById(R.id.ejer8);
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        ejercicio.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        // Height is set in pixels on the freshly inflated view, before its first layout pass.
        ejercicio.getLayoutParams().height = 100;

        // Fixed copies, so the info panel always sends the values this view was built with.
        final String tit = titulo;
        final String description = desc;
        final String gif = gifurl;
        final String vid = video;
        final LinearLayout descripcion = view.findViewById(R.id.info);
        descripcion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the detail screen halts the countdown the same way the pause button
                // does, so the rest does not run out while the user reads.
                gifView.stopAnimation();
                isPaused=true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo",tit);
                i.putExtra("desc",description);
                i.putExtra("gif",gif);
                i.putExtra("video",vid);
                startActivity(i);
            }
        });


        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-numeric restSeconds makes parseInt throw NumberFormatException, and no view is
        // returned.
        duracionEnSegundos = Integer.parseInt(WaEnt10.restSeconds);

        //Inisializando el progressBar
        progressBar = view.findViewById(R.id.progressBar);
        // Turned half a turn so the bar drains toward the opposite end as the percentage falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        tts = new TtsSpeaker();
        tts.init(getContext());


        final long totalTime = duracionEnSegundos*1000;


        final ImageView onClickPausa = view.findViewById(R.id.pausa);
        onClickPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The timer is not stopped here; its next tick sees the flag and cancels itself,
                // leaving remainingTime at the last shown value.
                isPaused=true;


                if (pref.getBoolean("voz",true)){
                    String slogan1 = getResources().getString(R.string.sn_pause);
                    tts.speak(slogan1);
                }
            }
        });


        ImageView onClickAtras = view.findViewById(R.id.left);
        onClickAtras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true;

                if (pref.getBoolean("voz",true)){
                    tts.speak(next);
                }

                // Back goes to the seventh exercise, announcing its title from next.
                ExerciseFragment7 nextFragment = new ExerciseFragment7();
                showFragment(nextFragment);
            }
        });


        ImageView onClickDerecha = view.findViewById(R.id.right);
        onClickDerecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true;

                if (pref.getBoolean("voz",true)){
                    tts.speak(titulo);
                }
                // Skips the rest of the countdown and opens the eighth exercise at once.
                ExerciseFragment8 nextFragment = new ExerciseFragment8();
                showFragment(nextFragment);
            }
        });


        final ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // voz de "Continuar"
                if (pref.getBoolean("voz", true)) {
                    String cont = getResources().getString(R.string.sn_weiter);
                    tts.speak(cont);
                }

                gifView.startAnimation();
                // Both flags are cleared before the new timer starts; otherwise its first tick
                // would cancel it again.
                isPaused=false;
                isNavigating = false;

                //reiniciar el cronometro
                if (countdownTimer != null) countdownTimer.cancel();
                // On finish this resumed timer moves to ExerciseFragment8 but, unlike the first
                // timer, plays no alert and does not speak the title.
                countdownTimer = new CountdownTimer(remainingTime, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(isPaused || isNavigating) { cancel(); }
                        else{
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Remaining time as a percentage of the rest: with 30 seconds the divisor
                        // is 300, so 15000 ms left gives 50 and 30000 ms gives 100.
                        long progressLong = (millisUntilFinished / (duracionEnSegundos*10));
                        int progress = (int)progressLong;
                        progressBar.setProgress(progress);

                        remainingTime = millisUntilFinished;}
                    }


                    @Override
                    public void onFinish() {
                        // A cancelled or stale timer never replaces the fragment.
                        if (isPaused || isNavigating) return;
                        //-------------------------------------------------- CAMBIAR EL FRAGMENT
                        ExerciseFragment8 nextFragment = new ExerciseFragment8();
                        showFragment(nextFragment);
                    }
                }.start();

            }
        });


        // Starts as soon as the view is built; when it runs out it beeps if "pito" is on, speaks
        // the title if "voz" is on, empties the bar and shows ExerciseFragment8.
        countdownTimer = new CountdownTimer(totalTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(isPaused || isNavigating) { cancel(); }
                else{
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                long progressLong = (millisUntilFinished / (duracionEnSegundos*10));
                int progress = (int)progressLong;
                progressBar.setProgress(progress);

                remainingTime = millisUntilFinished;}
            }


            @Override
            public void onFinish() {
                if (isPaused || isNavigating) return;
                if (pref.getBoolean("pito",true)){
                    AlertSound.playAlert(getContext());
                }

                if (pref.getBoolean("voz",true)){
                    tts.speak(titulo);
                }
                progressBar.setProgress(0);
                //cambiar el fragment
                ExerciseFragment8 nextFragment = new ExerciseFragment8();
                showFragment(nextFragment);
            }
        }.start();

        return view;
    }



    //marca la pausa para que el cronometro se detenga
    @Override
    public void onPause() {
        // Only pauses: onStart restarts the GIF on return, but the countdown stays stopped until
        // continue is pressed.
        super.onPause();
        gifView.stopAnimation();
        isPaused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the GIF each time the fragment becomes visible, including after the detail
        // screen closes.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }


    /**
     * Replaces whatever fills content_main in the parent fragment manager; commit schedules the
     * transaction rather than running it immediately.
     */
    public void showFragment(Fragment fragment){
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

}
