/*
 * Rest screen shown before the ninth exercise. It reads that exercise's title, GIF and video from
 * WaEnt10, counts down WaEnt10.restSeconds, then replaces itself with ExerciseFragment9 in
 * content_main. Click handlers, onPause and the two countdown timers coordinate only through
 * isPaused and isNavigating. A set flag makes a ticking timer cancel itself and a finishing one
 * skip navigation. Continue clears them and resumes from remainingTime, while left and right jump
 * straight to ExerciseFragment8 or ExerciseFragment9.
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

import app.exercise.timer4.ExerciseFragment8;
import app.exercise.timer4.ExerciseFragment9;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.WaEnt10;

public class ExercisePauseNextFragment extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;

    /**
     * leftSpeech is the eighth exercise's title, spoken by the back button; the other fields
     * describe the ninth exercise shown here.
     */
    String titulo, desc, gifurl, video,leftSpeech;
    /**
     * Rest length in seconds; it sets the first timer's length and scales the progress percentage.
     */
    private int durationSeconds;

    private SharedPreferences pref;

    private TtsSpeaker tts = null;
    /**
     * Raised by pause, the info panel and onPause; lowered only by continue.
     */
    private boolean isPaused = false;
    /**
     * Raised by left and right so any timer outliving this fragment stops at its next tick and
     * never navigates again.
     */
    private boolean isNavigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time seen by an unpaused tick, used as the length of the resumed timer.
     */
    private long remainingTime = 0;


    //se ejecuta despues del onCreate
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Static values are copied once, at view creation.
        leftSpeech = WaEnt10.exercise8Title;
        titulo = WaEnt10.exercise9Title;
        desc = WaEnt10.exercise9Desc;
        gifurl = WaEnt10.exercise9Gif;
        video = WaEnt10.exercise9Video;

        TextView titulo1 = view.findViewById(R.id.titulo);
        titulo1.setText(titulo);

        //Calling gif image loader
        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifurl).into(gifView);

        ImageView ejercicio = view.findViewById(R.id.ejer9);
        ejercicio.setImageResource(R.drawable.ic_ejercicios);
        ejercicio.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        // Pixel height, applied before the view is first measured.
        ejercicio.getLayoutParams().height = 100;

        // Captured copies, so the detail screen gets exactly the values displayed.
        final String tit = titulo;
        final String description = desc;
        final String gif = gifurl;
        final String vid = video;
        final LinearLayout descripcion = view.findViewById(R.id.info);
        descripcion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Pausing here keeps the rest from expiring while the detail screen is open.
                isPaused = true;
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
        // Throws NumberFormatException if restSeconds is not an integer string.
        durationSeconds = Integer.parseInt(WaEnt10.restSeconds);

        //Inisializando el progressBar
        progressBar = view.findViewById(R.id.progressBar);
        // Flipped so the shrinking percentage drains toward the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        tts = new TtsSpeaker();
        tts.init(getContext());


        final long totalTime = durationSeconds*1000;


        final ImageView onClickPausa = view.findViewById(R.id.pausa);
        onClickPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The running timer cancels itself on its next tick; remainingTime keeps the last
                // displayed value.
                isPaused = true;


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
                    tts.speak(leftSpeech);
                }
                // Back returns to the eighth exercise and speaks its title.
                ExerciseFragment8 nextFragment = new ExerciseFragment8();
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

                // Ends the rest early and opens the ninth exercise.
                ExerciseFragment9 nextFragment = new ExerciseFragment9();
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
                isPaused = false;
                // Clearing the flags first matters: the new timer's first tick would otherwise
                // cancel it.
                isNavigating = false;

                //reiniciar el cronometro
                if (countdownTimer != null) countdownTimer.cancel();
                // The resumed timer goes to ExerciseFragment9 when done, without the alert or
                // spoken title the first timer gives.
                countdownTimer = new CountdownTimer(remainingTime, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(isPaused || isNavigating) { cancel(); }
                        else{
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // For 20 seconds the divisor is 200, so 10000 ms left gives 50 and
                            // 20000 ms gives 100.
                            long progressLong = (millisUntilFinished / (durationSeconds*10));
                            int progress = (int)progressLong;
                            progressBar.setProgress(progress);

                            remainingTime = millisUntilFinished;}
                    }


                    @Override
                    public void onFinish() {
                        // Stops a paused or abandoned timer from replacing the fragment.
                        if (isPaused || isNavigating) return;
                        //-------------------------------------------------- CAMBIAR EL FRAGMENT
                        ExerciseFragment9 nextFragment = new ExerciseFragment9();
                        showFragment(nextFragment);
                    }
                }.start();

            }
        });


        // Runs from view creation; on finishing it beeps if "pito" is on, speaks the ninth title
        // if "voz" is on, clears the bar and opens ExerciseFragment9.
        countdownTimer = new CountdownTimer(totalTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(isPaused || isNavigating) { cancel(); }
                else{
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    long progressLong = (millisUntilFinished / (durationSeconds*10));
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
                ExerciseFragment9 nextFragment = new ExerciseFragment9();
                showFragment(nextFragment);
            }
        }.start();

        return view;
    }



    //marca la pausa para que el cronometro se detenga
    @Override
    public void onPause() {
        // Leaving the screen pauses the countdown; coming back does not resume it, only continue
        // does.
        super.onPause();
        gifView.stopAnimation();
        isPaused=true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // GIF animation resumes whenever the fragment becomes visible again.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }


    /**
     * Swaps the fragment in content_main through the parent manager; commit queues the change.
     */
    public void showFragment(Fragment fragment){
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

}
