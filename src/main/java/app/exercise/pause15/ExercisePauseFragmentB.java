/*
 * Runs the rest countdown that sits between the exercise timer screens, showing entry 14 of WEnt08
 * with its GIF, a seconds counter and a progress bar. onCreateView loads the data, hooks up the
 * info, pause, back, next and continue buttons, and starts a timer sized from WEnt08.restSeconds.
 * The click handlers and the lifecycle onPause do not cancel timers directly. They set onPause or
 * isNavigating, and each tick cancels its own timer when either is set. remainingTime carries the
 * last shown value to continuar, which builds a new timer from it. Every way forward or back ends
 * in replaceFragment.
 */
package app.exercise.pause15;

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

import app.exercise25.ExerciseTimerFragmentThree;
import app.exercise25.ExerciseTimerFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.WEnt08;

public class ExercisePauseFragmentB extends Fragment {


    private GifImageView gifView;
    String gifUrl;
    String videoUrl;


    /**
     * Besides the start time, this is the divisor in the progress formula; a value of zero would
     * leave the formula dividing by zero.
     */
    private int segundos; //number of seconds the task lasts

    private TextView timerText;
    private ProgressBar progressBar;

    String previousTitle;
    String title;
    String description;
    private TtsSpeaker speech = null;

    private SharedPreferences sharedPreferences;

    /**
     * Shared stop flag: every handler except continuar sets it, as does the lifecycle onPause, and
     * only continuar resets it.
     */
    private boolean onPause = false;

    /**
     * Marks that back or next already replaced the fragment, so a late tick or onFinish of the old
     * timer does nothing.
     */
    private boolean isNavigating = false;
    private CountdownTimer countdownTimer;

    /**
     * Written by every active tick; continuar reads it to resume. It is still 0 if no tick has
     * happened yet.
     */
    private long remainingTime = 0;


//sucede todo al crear la vista del fragment
    //--------------------------------------------------------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        //nombre ejercicio previo y proximo
        previousTitle = WEnt08.exerciseTitle13;
        // The pause sits between entries 13 and 14: back announces entry 13's title, while entry
        // 14 supplies the shown title, description and media.
        title = WEnt08.exerciseTitle14;
        description = WEnt08.exerciseDesc14;
        gifUrl = WEnt08.exerciseGif14;
        videoUrl = WEnt08.exerciseVideo14;

        //modificacion textos
        TextView titulo = rootView.findViewById(R.id.titulo);
        titulo.setText(title);

        //gif
        gifView = rootView.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        //modificacion icono entrenamiento
        ImageView entrenamiento = rootView.findViewById(R.id.ejer14);
        entrenamiento.setImageResource(R.drawable.ic_ejercicios);
        entrenamiento.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark),PorterDuff.Mode.SRC_IN);
        // The height is in pixels; this icon marks the current position in the row of exercise
        // icons.
        entrenamiento.getLayoutParams().height = 100;

        //click ver detalles
        final String eTitle = title;
        final String eDesc = description;
        final String eGif = gifUrl;
        final String eVideo = videoUrl;
        // The details screen gets the snapshot taken into eTitle, eDesc, eGif and eVideo, under
        // the keys titulo, desc, gif and video.
        LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Leaving for the details screen freezes the countdown, and coming back does not
                // restart it; the user must press continuar.
                onPause = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", eTitle);
                intent.putExtra("desc", eDesc);
                intent.putExtra("gif", eGif);
                intent.putExtra("video", eVideo);
                startActivity(intent);
            }
        });

        //textos
        TextView textPausa = rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);


        // adicion de datos segun el entrenamiento
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-numeric restSeconds makes parseInt throw here, so no timer starts.
        segundos = Integer.parseInt(WEnt08.restSeconds);


        //obtencion del view de la progess bar
        progressBar = rootView.findViewById(R.id.progressBar);
        progressBar.setRotation(180);

        //obtencion del view del tiempo restante
        timerText = rootView.findViewById(R.id.timer);

        //inicializar Tts
        speech = new TtsSpeaker();
        speech.init(getContext());


        // Example: restSeconds "20" gives 20000 ms for the first timer.
        long tiempoRestante = segundos * 1000;

        //click boton pausa para detener el gif
        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only the GIF and the flag change here; the spoken pause text depends on the voz
                // preference, which defaults to on.
                onPause = true;
                if(sharedPreferences.getBoolean("voz", true))
                {
                    String pause = getResources().getString(R.string.sn_pause);
                    speech.speak(pause);
                }
            }
        });


        //click boton regresar
        ImageView regresar = rootView.findViewById(R.id.left);
        regresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPause = true;
                // Setting both flags before replaceFragment stops the old timer from updating
                // views or navigating after this screen is gone.
                isNavigating = true;
                if (sharedPreferences.getBoolean("voz", true)) {
                    speech.speak(previousTitle);
                }
                // Back returns to ExerciseTimerFragmentTwo and speaks entry 13's title.
                replaceFragment(new ExerciseTimerFragmentTwo());

            }
        });

        //click boton siguiente
        ImageView siguiente = rootView.findViewById(R.id.right);
        siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPause = true;
                isNavigating = true;
                if (sharedPreferences.getBoolean("voz", true)) {
                    speech.speak(title);
                }
                // Next leaves early for ExerciseTimerFragmentThree, the same destination the
                // countdown uses when it ends.
                replaceFragment(new ExerciseTimerFragmentThree());
            }
        });

        //click boton continuar
        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sharedPreferences.getBoolean("voz", true))
                {
                    String voicetext = getResources().getString(R.string.sn_weiter);
                    speech.speak(voicetext);
                }
                gifView.startAnimation();
                // Clearing the flags first matters: the new timer's ticks check them and would
                // cancel it immediately otherwise.
                onPause = false;
                isNavigating = false;

                //temporizador para el tiempo restante
                final long restante = remainingTime;
                // Without this cancel, the replaced timer could keep running alongside the new one
                // and navigate twice.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(restante,100) { // adjust the milli seconds here

                    @Override
                    public void onTick(long millisUntilFinished){
                        // The flags cancel it only on ticks, so pausing or navigating stops this
                        // timer at its next tick, not at the click. remainingTime keeps the last
                        // value shown.
                        if(!onPause && !isNavigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress is remaining milliseconds over segundos times 10: at 20
                            // seconds, 10000 ms left gives 10000 / 200 = 50.
                            int counter = (int) (millisUntilFinished / (segundos * 10));
                            progressBar.setProgress(counter);
                            remainingTime = millisUntilFinished;
                        }
                        else this.cancel();
                    }
                    @Override
                    public void onFinish(){
                        // This resumed timer only navigates when it ends; it plays no alert,
                        // speaks nothing and leaves the bar as the last tick set it.
                        if (onPause || isNavigating) return;
                        replaceFragment(new ExerciseTimerFragmentThree());
                    }
                }.start();
            }
        });

        //adicion temporizador al fragment
        countdownTimer = new CountdownTimer(tiempoRestante,100) { // adjust the milli seconds here
            // The first timer starts right away with the full rest time and an interval of 100 ms,
            // as the inline note says.
            @Override
            public void onTick(long millisUntilFinished){
                if(!onPause && !isNavigating){
                    // The displayed seconds are truncated, so 999 ms remaining shows 0.
                    timerText.setText(String.valueOf(millisUntilFinished/1000));
                    int counter = (int) (millisUntilFinished / (segundos * 10));
                    progressBar.setProgress(counter);
                    remainingTime = millisUntilFinished;
                }
                else this.cancel();
            }
            @Override
            public void onFinish(){
                // Returning here when paused or navigating keeps a stopped fragment from replacing
                // the screen.
                if (onPause || isNavigating) return;
                // pito and voz both default to true, so a fresh install plays the alert and speaks
                // entry 14's title.
                if(sharedPreferences.getBoolean("pito", true)) AlertSound.playAlert(getContext());
                if(sharedPreferences.getBoolean("voz", true)) speech.speak(title);
                progressBar.setProgress(0);
                replaceFragment(new ExerciseTimerFragmentThree());
            }
        }.start();

        return rootView;
    }


    /**
     * Sets onPause, which cancels the running timer at its next tick. onStart does not clear it, so the
     * countdown resumes only through the continuar button.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        onPause = true;
    }

    @Override
    public void onStart() {
        // The GIF restarts whenever the fragment starts, independent of the onPause flag, so it
        // can animate while the countdown waits for continuar.
        super.onStart();
        //animacion gif
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void replaceFragment(Fragment someFragment){
        // The replace goes into content_main of the parent manager without addToBackStack, so this
        // pause is not kept on the back stack; commit is asynchronous.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }






}
