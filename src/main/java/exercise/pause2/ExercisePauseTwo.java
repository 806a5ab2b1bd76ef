/*
 * Shows the rest countdown that precedes exercise 13 of PainEnt05's data. It loads that exercise's
 * title and GIF, ticks the seconds and progress bar down from restSeconds, and then replaces
 * itself with ExerciseFragmentTwo. State is shared through three fields: paused and skipped, which
 * any handler or lifecycle callback can set, and remainingMillis, which ticks record. A timer that
 * sees either flag set cancels itself, and Play clears both flags and starts a replacement timer
 * from remainingMillis. The arrow buttons navigate straight to the previous or next exercise
 * fragment.
 */
package exercise.pause2;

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

import app.exercise4.ExerciseFragmentOne;
import app.exercise4.ExerciseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent05.PainEnt05;

public class ExercisePauseTwo extends Fragment {
    /**
     * Rest duration in seconds, parsed from PainEnt05.restSeconds; it sets both the starting
     * milliseconds and the progress divisor.
     */
    private int seconds;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    private TextView timerText;
    /**
     * Raised by Pause, Info, the arrow buttons and onPause, and lowered only by Play; while
     * raised, ticks cancel their timer and onFinish returns early.
     */
    private boolean paused = false;
    /**
     * Raised only when an arrow button has already navigated, blocking any later navigation from a
     * pending onFinish.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the time left as of the last accepted tick; Play starts its new timer with this
     * length.
     */
    private long remainingMillis = 0;
    private TtsSpeaker speaker = null;
    String nomEjercicio, descEjercicio, leftSound, urlGif, urlVideoUrl;

    private GifImageView gifView;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        //INFORMACIÓN
        leftSound = PainEnt05.exerciseTitle12;
        // leftSound above is title 12, the index just below this screen's title 13, and the back
        // button speaks it.
        nomEjercicio = PainEnt05.exerciseTitle13;
        descEjercicio = PainEnt05.exerciseDesc13;
        urlGif = PainEnt05.exerciseGif13;
        urlVideoUrl = PainEnt05.exerciseVideo13;

        //Obtengo los Text
        TextView textTitulo = (TextView) v.findViewById(R.id.titulo);
        textTitulo.setText(nomEjercicio);

//--------------------- INICIO CARGAR GIF -------------------------

        gifView= (GifImageView) v.findViewById(R.id.gifImageView);

         ImageLoader.with(this).load(urlGif).into(gifView);

        //---------------------FIN CARGAR GIF -------------------------


//--------------------- INICIO ICONO EJERCICIO -------------------------
        ImageView ej = (ImageView) v.findViewById(R.id.ejer13);
        ej.setImageResource(R.drawable.ic_ejercicios);
        ej.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The 100 assigned here is in pixels, so the icon's size does not scale with density.
        ej.getLayoutParams().height = 100;
        //--- FIN ICONO EJERCICIO  -----------

        //VARIABLES
        final String titulo = nomEjercicio;
        final String desc = descEjercicio;
        final String ejer = urlGif;
        final String video = urlVideoUrl;

        //ABRIR ACTIVITY INFO
        LinearLayout linearInfo =  v.findViewById(R.id.info);
        // Setting paused before launching the detail screen stops the countdown at its next tick,
        // so time does not run out while that screen is open.
        linearInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo",titulo);
                intent.putExtra("desc",desc);
                intent.putExtra("gif",ejer);
                intent.putExtra("video",video);
                startActivity(intent);
            }
        });

        TextView textSig = (TextView) v.findViewById(R.id.textPausa);
        textSig.setText(R.string.preparate);

        //preferencias
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        //tiempo de descanzo segundos
        seconds = Integer.parseInt(PainEnt05.restSeconds);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerText = (TextView) v.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        // One TtsSpeaker instance voices every cue here, and each cue is skipped when "voz" is
        // false (true when unset).
        speaker.init(getContext());

        final long initialMillis = seconds * 1000;

        //PAUSA
        ImageView ima = (ImageView) v.findViewById(R.id.pausa);
        // The timer is left to cancel itself on its next tick; remainingMillis keeps the last
        // value shown for Play to resume from.
        ima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused =true;
                if(preferences.getBoolean("voz", true)){
                    String software = getResources().getString(R.string.sn_pause);
                    speaker.speak(software);
                }
            }
        });

        //RETROCEDER
        ImageView ima1 = (ImageView)  v.findViewById(R.id.left);
        ima1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Together with paused, this keeps the running timer's onFinish from firing a
                // second fragment replacement.
                skipped = true;
                if(preferences.getBoolean("voz", true)){
                    speaker.speak(leftSound);
                }
                showFragment(new ExerciseFragmentOne());
            }
        });

        //FORWARD
        ImageView ima2 = (ImageView)  v.findViewById(R.id.right);
        ima2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if(preferences.getBoolean("voz", true)){
                    speaker.speak(nomEjercicio);
                }
                showFragment(new ExerciseFragmentTwo());
            }
        });

        //PLAY
        ImageView ima3 = (ImageView)  v.findViewById(R.id.continuar);
        ima3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(preferences.getBoolean("voz", true)){
                    String weiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(weiter);
                }
                gifView.startAnimation();
                paused =false;
                skipped =false;
                long milis = remainingMillis;

                // Cancelling first keeps a leftover timer from ticking or finishing alongside the
                // new one.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(milis, 100){
                    @Override
                    public void onTick(long milisUntilFinished) {
                        if(!paused && !skipped){
                            timerText.setText(String.valueOf(milisUntilFinished/1000));
                            // Maps time left to 0–100: with seconds = 45 and 45000 ms remaining,
                            // 45000 / 450 = 100, and 9000 ms gives 20.
                            int progress = (int) (milisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = milisUntilFinished;
                        }else{
                            cancel();
                        }
                    }
                    @Override
                    public void onFinish() {
                        // The resumed timer goes straight to ExerciseFragmentTwo, with no alert
                        // sound and no spoken title.
                        if (paused || skipped) return;
                        showFragment(new ExerciseFragmentTwo());
                    }
                }.start();
            }
        });

        countdownTimer = new CountdownTimer(initialMillis, 100){
            @Override
            public void onTick(long milisUntilFinished) {
                if(!paused && !skipped){
                    timerText.setText(String.valueOf(milisUntilFinished/1000));
                    int progress = (int) (milisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = milisUntilFinished;
                }else{
                    cancel();
                }
            }
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                // The alert sound depends on "pito", which is true when unset.
                if(preferences.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }
                if(preferences.getBoolean("voz", true)){
                    speaker.speak(nomEjercicio);
                }
                // The bar is set to zero explicitly because the final tick may not reach it.
                progressBar.setProgress(0);
                showFragment(new ExerciseFragmentTwo());
            }
        }.start();

        return v;
    }

    /**
     * Pausing the lifecycle sets paused, so the countdown stops; onStart resumes only the GIF
     * animation.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused=true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Puts the given fragment into content_main through the parent fragment manager; commit
     * schedules the swap rather than running it immediately.
     */
    public void showFragment(Fragment fragmentX){
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragmentX);
        fragmentTransaction.commit();
    }

}
