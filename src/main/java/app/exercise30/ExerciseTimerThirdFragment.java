/*
 * Shows the exercise stored under the 9 suffix in EstMusc03, counts down its shared duration and
 * then replaces content_main with a pause screen. onCreateView fills the views, wires five
 * controls and starts a CountdownTimer ticking every 100 ms. Two flags, paused and skipped, are
 * read by every tick and finish: either one cancels counting at the next tick and suppresses the
 * end-of-exercise actions. Continue clears them and resumes from remainingMillis with a new timer.
 * Previous leads to SecondPauseFragment, while next and a finished countdown lead to
 * ExercisePauseFragment10.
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
import app.exercise.pause16.ExercisePauseFragment10;
import app.exercise.pause16.SecondPauseFragment;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.EstMusc.Ent03.EstMusc03;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseTimerThirdFragment extends Fragment {

    private ProgressBar progressBar;

    private TextView timerText;

    private int durationSeconds;

    private TtsSpeaker speaker = null;

    private SharedPreferences preferences;

    /**
     * Only continue clears this. Pause, info and onPause set it.
     */
    private boolean paused=false;
    /**
     * Holds whichever timer was started last; continue cancels it before building the replacement.
     */
    private CountdownTimer countdownTimer;

    private boolean skipped=false;

    /**
     * Updated only by ticks that pass the flag check, so after a pause it keeps the value from the
     * last tick that ran.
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
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        title=EstMusc03.exerciseTitle9;
        description=EstMusc03.exerciseDesc9;
        gifUrl=EstMusc03.exerciseGif9;
        videoUrl=EstMusc03.exerciseVideo9;
        // instruction takes the title with suffix 10, which is spoken after the pausa string when
        // moving forward.
        instruction=EstMusc03.exerciseTitle10;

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

        ImageView ejer9 = view.findViewById(R.id.ejer9);
        ejer9.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = ejer9.getLayoutParams();
        // The value is in pixels, not dp; it is set on the params object before the view is first
        // laid out.
        params.height = 100;


        LinearLayout info=(LinearLayout) view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {

            //metodo para mostrar el detail activity
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                // Starting the detail activity pauses counting, and onPause sets the flag again;
                // continue is the only way back to a running timer.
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

        // exerciseSecs must parse as an integer greater than zero: a parse failure throws, and
        // zero would make the progress divisor zero.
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
                // Resumes from the last unpaused tick; if no tick has run yet this is still 0.
                long time = remainingMillis;

                // Inicializar el temporizador con el tiempo restante
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(time, 100) {


                    @Override
                    public void onFinish() {
                        // Skips the beep, speech and navigation when a flag was set during the
                        // final interval, before any tick could cancel.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Cancelling from inside the tick is how a pause or skip really stops this
                        // timer.
                        if(paused || skipped){
                            cancel();
                        }else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percentage of the duration still left: with 45 s the divisor is 450,
                            // so 9000 ms remaining gives 20.
                            int counter = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(counter);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                }.start(); // Reanudar el temporizador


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
                // The timer is not cancelled here; the flag stops it on its next tick, within 100
                // ms.
                paused=true;

            }
        });


        //anterior
        ImageView arriba = view.findViewById(R.id.left);
        arriba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused=true;
                // Both flags are set before the replace, so late callbacks from this timer cannot
                // speak or navigate a second time.
                skipped=true;
                if (preferences.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.pausa);
                    speaker.speak(s + title);
                }
                // Previous returns to SecondPauseFragment, which is also where
                // ExerciseTimerSecondFragment goes when it finishes.
                replaceContent(new SecondPauseFragment());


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
                // Next skips ahead to the same ExercisePauseFragment10 that onTimerFinished uses.
                replaceContent(new ExercisePauseFragment10());

            }
        });

        //barra de progreso
        progressBar=view.findViewById(R.id.progressBar);
        // Mirrored so the bar shrinks toward the other end as the percentage falls.
        progressBar.setRotation(180f);

        //texto del temporizador
        timerText=view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // Every voice cue in the listeners and in onTimerFinished goes through this one instance.
        speaker.init(getContext());



        // durationSeconds * 1000 is computed as an int and then widened to long for the timer.
        long durationMillis = durationSeconds*1000;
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
        // The count stays paused after the fragment resumes; onStart restarts only the GIF
        // animation.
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


        // Resets the bar to empty rather than relying on the last tick's value.
        progressBar.setProgress(0);
        // Both the beep and the voice cue play unless the user has stored false for pito or voz.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());

        }

        if (preferences.getBoolean("voz", true)) {
            String s = getResources().getString(R.string.pausa);
            speaker.speak(s + instruction);
        }

        // The finish path leads to the same screen as next, but only after the beep and the spoken
        // next title.
        replaceContent(new ExercisePauseFragment10());

    }
}
