/*
 * Runs the countdown for the exercise stored under the 8 suffix in EstMusc03, then hands the main
 * content area to a pause screen. onCreateView reads the texts and duration, wires the info,
 * continue, pause, previous and next controls, and starts a CountdownTimer that ticks every 100
 * ms. The paused and skipped flags are shared by every listener and both timer bodies: setting
 * either makes the next tick cancel its timer and makes onFinish do nothing. Continue clears both
 * flags and builds a fresh timer from remainingMillis. Finishing or next goes to
 * SecondPauseFragment, and previous goes to FirstPauseFragment.
 */
package app.exercise30;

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

import image.ImageLoader;
import app.exercise.pause16.FirstPauseFragment;
import app.exercise.pause16.SecondPauseFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

/**
 * Second exercise of the set. The duration comes from the same EstMusc03.exerciseSecs as the other two
 * fragments, so all of them run for equal time.
 */
public class ExerciseTimerSecondFragment extends Fragment {

    private ProgressBar progressBar;

    private TextView timerText;

    private int durationSeconds;

    private TtsSpeaker speaker = null;

    private SharedPreferences preferences;

    /**
     * Set by pause, info and onPause, and cleared only by continue. Each tick checks it.
     */
    private boolean paused=false;
    /**
     * Replaced rather than reused on each continue, and the old instance is cancelled first, so
     * only one timer writes to the views.
     */
    private CountdownTimer countdownTimer;

    private boolean skipped=false;

    /**
     * Milliseconds left at the last tick that ran unpaused, and continue restarts from here. It
     * stays 0 until that first tick, so a continue pressed before then starts from 0.
     */
    private long remainingMillis = 0;
    private GifImageView gifImageView;

    String title;

    String description;

    String gifUrl;

    String videoUrl;

    String instruction;

    //sustituye el contenido principal por el fragmento indicado
    public void replaceContent(Fragment fragment) {
        // Uses the parent manager, so the swap happens in the container that holds this fragment;
        // commit only schedules the transaction, it does not run it at once.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        title=EstMusc03.exerciseTitle8;
        description=EstMusc03.exerciseDesc8;
        gifUrl=EstMusc03.exerciseGif8;
        videoUrl=EstMusc03.exerciseVideo8;
        // instruction holds the title with suffix 9 and is spoken on next and on finish, while
        // previous speaks this fragment's own title.
        instruction=EstMusc03.exerciseTitle9;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
        gifImageView = view.findViewById(R.id.gifImageView);


        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        //video de explicacion
        final String finalTitle=title;
        final String finalDescription=description;
        final String finalGifUrl=gifUrl;
        final String finalVideoUrl=videoUrl;

        ImageView ejer8 = view.findViewById(R.id.ejer8);
        ejer8.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = ejer8.getLayoutParams();
        // The height is in pixels, and editing the existing params object before the first layout
        // pass is enough for it to apply.
        params.height = 100;


        LinearLayout info=(LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {

            //metodo para mostrar el detail activity
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                // Opening the detail screen stops the counting, and onPause sets the same flag; on
                // return nothing but the continue button resumes it.
                paused=true;
                Intent intent = new Intent(getContext(),  DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });


        //objetos para reproducir pitido o voz al terminar el tiempo
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        //duracion del ejercicio
        String time=EstMusc03.exerciseSecs;

        // Throws NumberFormatException unless exerciseSecs is a plain integer. It must also be
        // above zero, because each tick divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(time);


        //las siguientes funciones definen las acciones de los botones de la pt principal
        ImageView izquierda = view.findViewById(R.id.continuar);

        // Configura el botón continuar
        izquierda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation();
                paused=false;



                skipped=false;
                // Pressing continue while the timer is already running also lands here, restarting
                // from the last saved tick and losing less than one 100 ms interval.
                long time = remainingMillis;

                // Inicializar el temporizador con el tiempo restante
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(time, 100) {


                    @Override
                    public void onFinish() {
                        // If a flag is set during the last interval, the timer can still reach its
                        // end; this guard stops the beep, speech and navigation in that case.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(paused || skipped){
                            cancel();
                        }else {
                            // Integer division truncates, so 14999 ms left shows as 14.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining time as a percentage of the full duration: with 30 s the
                            // divisor is 300, so 15000 ms left gives 50 and 0 ms gives 0.
                            int counter = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(counter);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                }.start(); // Reanudar el temporizador


                // The voice cue is on when the voz preference has never been stored, because the
                // default passed here is true.
                if (preferences.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_weiter);
                    speaker.speak(s);
                }


            }
        });

        //pausa
        ImageView derecha = view.findViewById(R.id.pausa);
        derecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_pause);
                    speaker.speak(s);
                }
                // Only the flag is set here; the timer keeps running until its next tick sees the
                // flag and cancels itself, at most 100 ms later.
                paused=true;



            }
        });


        //anterior
        ImageView arriba = view.findViewById(R.id.left);
        arriba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused=true;
                // skipped is set as well as paused, so a tick or finish that arrives after the
                // replace has been scheduled still does nothing.
                skipped=true;
                if (preferences.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.pausa);
                    speaker.speak(s + title);
                }
                // Previous goes to FirstPauseFragment, the same screen ExerciseTimerFragment moves
                // to when its countdown ends.
                replaceContent(new FirstPauseFragment());



            }
        });

        //Siguiente
        ImageView abajo = view.findViewById(R.id.right);
        abajo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused=true;
                skipped=true;
                if (preferences.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.pausa);
                    speaker.speak(s + instruction);
                }
                // Next skips the rest of the countdown and lands on the same SecondPauseFragment
                // that onTimerFinished uses.
                replaceContent(new SecondPauseFragment());

            }
        });

        //barra de progreso
        progressBar=view.findViewById(R.id.progressBar);
        // The bar is rotated 180 degrees, so it is drawn mirrored as the percentage falls from
        // full to zero.
        progressBar.setRotation(180f);

        //texto del temporizador
        timerText=view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // The speaker is created after the listeners are attached. They read the field only when
        // clicked, which happens after onCreateView has returned.
        speaker.init(getContext());



        long durationMillis = durationSeconds*1000;
        // Starts before the view is returned. Its tick and finish bodies match the ones built by
        // continue, so both kinds of timer obey the same flags.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if(paused || skipped){
                    cancel();
                }else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int counter = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(counter);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();


        return  view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Leaving the screen pauses the count until continue is pressed; onStart restarts only the
        // GIF animation, not the timer.
        paused=true;

    }


    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    private void onTimerFinished(){


        // Empties the bar explicitly instead of relying on whatever value the last tick left.
        progressBar.setProgress(0);
        // pito, like voz, defaults to true, so without stored settings both the beep and the
        // spoken cue play.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());

        }

        if (preferences.getBoolean("voz", true)) {
            String s = getResources().getString(R.string.pausa);
            speaker.speak(s + instruction);
        }

        // Unlike previous and next, this path leaves skipped unset; the paused check in onFinish
        // has already passed by the time it runs.
        replaceContent(new SecondPauseFragment());

    }
}
