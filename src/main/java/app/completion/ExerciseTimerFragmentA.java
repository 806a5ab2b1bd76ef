package app.completion;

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
import app.exercise.pause7.ExercisePauseFragmentB;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05.WaEnt05;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

//Fragmento de ejercicio con timer
public class ExerciseTimerFragmentA extends Fragment {
    /**
     * Last time left seen by a tick. The Continuar handler restarts from it, so it holds the value
     * from just before paused or skipped was set. It stays 0 until the first tick runs.
     */
    private long remainingMillis = 0;

    //Sonido y texto a voz
    private TtsSpeaker speechPlayer=null;

    //Tiempo ejercicio
    private int durationSeconds;

    //Campos de los ejercicios
    String titleText, descriptionText, gifUrl, videoUrl, nextTitle;

    //Vistas
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;

    //Estado
    private boolean paused = false;
    /**
     * Neither timer is kept in a field. These two flags and timerGeneration are the way to stop
     * one, and each timer checks them on its next tick, up to 100 ms later.
     */
    private boolean skipped = false;//Hizo skip

    /** Bumped for each new timer; an older timer stops once it no longer matches. */
    private int timerGeneration = 0;

    private SharedPreferences prefs;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        //Toma los valores del ejercicio (titulo, descripcion, gif, video)
        titleText = WaEnt05.exercise1Title;
        descriptionText = WaEnt05.exercise1Description;
        gifUrl = WaEnt05.exercise1Gif;
        videoUrl = WaEnt05.exercise1Video;
        //Proximo ejercicio
        nextTitle = WaEnt05.exercise2Title;

        //Vincula titulo
        TextView title = rootView.findViewById(R.id.titulo);
        title.setText(titleText);


        //Vincula gif
        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Snapshot copies for the info listener, so the extras carry the values read when the view
        // was built.
        final String titulo = titleText;
        final String desc = descriptionText;
        final String gif = gifUrl;
        final String video = videoUrl;

        //Vincula imagen
        ImageView ejercicio1 = rootView.findViewById(R.id.ejer1);
        ejercicio1.setImageResource(R.drawable.ic_tool_8);
        ejercicio1.getLayoutParams().height = 100;
        ejercicio1.getLayoutParams().height = 100;

        LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();//Pausa gif
                paused = true; //Pausar timer

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);

                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException unless exerciseSeconds holds a plain integer. It must be
        // above 0, since the progress math divides by durationSeconds * 10.
        durationSeconds = Integer.parseInt(WaEnt05.exerciseSeconds);

        ImageView conti = rootView.findViewById(R.id.continuar);
        conti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resuming starts a fresh timer from remainingMillis. The flags are cleared first,
                // or the new timer would cancel itself on its first tick.
                gifView.startAnimation();//Reanuda gif
                //Pausa a false, skipped a false
                paused = false;
                skipped = false;

                //Crear nuevo timer con el tiempo restante
                final int gen = ++timerGeneration;
                new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Same stop check as the first timer. It cancels even when only skipped is
                        // set.
                        if (paused || skipped || gen != timerGeneration) {
                            cancel();
                            return;
                        }

                        // Whole seconds, truncated: 2999 ms left shows 2.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));

                        int progress = (int)(millisUntilFinished / (durationSeconds * 10));
                        // Scales to 0-100: with 30 seconds the divisor is 300, so 15000 ms left
                        // gives 50.
                        progressBar.setProgress(progress);

                        remainingMillis = millisUntilFinished; // actualizar restante
                    }

                    @Override
                    public void onFinish() {
                        if (gen == timerGeneration && !paused && !skipped) goToNextExercise();
                    }
                }.start();
                // Speech is on unless "voz" is stored as false. "pito" works the same way for the
                // alert.
                if(prefs.getBoolean("voz", true)){
                    String tos = getResources().getString(R.string.sn_weiter);
                    speechPlayer.speak(tos);
                }
            }
        });

        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();//Pausa gif
                if(prefs.getBoolean("voz", true)){
                    //Voz que dice pausa
                    String tos = getResources().getString(R.string.sn_pause);
                    speechPlayer.speak(tos);
                }
                paused = true;
            }
        });

        //Boton izquierdo
        ImageView left = rootView.findViewById(R.id.left);

        // Here the left button only pauses, like the pause button, and does not change fragments.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();//Pausa gif
                if(prefs.getBoolean("voz", true)){
                    //Voz que dice pausa
                    String tos = getResources().getString(R.string.sn_pause);
                    speechPlayer.speak(tos);
                }
                paused = true;
            }
        });

        //Boton derecho
        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set so the running timer's next tick cancels it after the
                // fragment is replaced.
                paused = true;        // Parar timer actual
                skipped = true;       // Marcar saltado
                if(prefs.getBoolean("voz", true)){
                    //Voz que dice pausa
                    String tos = getResources().getString(R.string.pausa)+nextTitle;
                    speechPlayer.speak(tos);
                }
                replaceFragment(new ExercisePauseFragmentB()); // Ir al siguiente ejercicio
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // Flipped so the bar empties from the other end as progress falls from 100 to 0.
        progressBar.setRotation(180);

        // progressBar and timerText must be bound before the first timer starts, since every tick
        // writes to both.
        timerText = rootView.findViewById(R.id.timer);

        // Inicializar TextToSpeech
        speechPlayer = new TtsSpeaker();
        // Initialized before the timer starts and before any handler can run, since all of them
        // call speak.
        speechPlayer.init(getContext());

        // Duración total en milisegundos
        long durationMillis = durationSeconds * 1000;

        // Crear CountdownTimer
        final int gen = timerGeneration;
        new CountdownTimer(durationMillis, 100) { // intervalo cada décima de segundo
            // durationMillis is multiplied as int before widening, so exerciseSeconds must stay
            // under about 2.1 million to avoid overflow.
            @Override
            public void onTick(long millisUntilFinished) {
                // A pause or skip ends this timer here; remainingMillis keeps the previous tick's
                // value.
                if (paused || skipped || gen != timerGeneration) {
                    cancel();
                    return;
                }

                // Actualizar TextView del tiempo en segundos
                timerText.setText(String.valueOf(millisUntilFinished / 1000));

                // Actualizar ProgressBar en valores 0-100
                int progress = (int)(millisUntilFinished / (durationSeconds * 10));
                // Same scaling as the resume timer: 10 seconds gives divisor 100, so 4000 ms left
                // shows 40.
                progressBar.setProgress(progress);

                remainingMillis = millisUntilFinished; // actualizar tiempo restante
            }

            @Override
            public void onFinish() {
                // Cuando el timer termina
                if (gen == timerGeneration && !paused && !skipped) goToNextExercise();
            }
        }.start();

        return rootView;

    }

    //Metodo que va al siguiete ejercicio(Fragmento)
    private void goToNextExercise() {
        // Forces an empty bar, since the last tick's value need not be 0.
        progressBar.setProgress(0);
        //Suena alarma
        if(prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        //voz
        if(prefs.getBoolean("voz", true)){
            // Concatenated with no separator, so any space before the title must come from the
            // pausa string.
            String tos = getResources().getString(R.string.pausa)+nextTitle;
            speechPlayer.speak(tos);
        }
        // Va a la pausa
        replaceFragment(new ExercisePauseFragmentB());
    }
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();//Pausa gif
        // Same flag as the pause button. The running timer stops on its next tick, and Continuar
        // resumes from remainingMillis.
        paused = true; // pausar timer
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();//Reanuda gif
    }
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();//Detiene gif
    }

    //Metodo que hace el cambio de ejercicio a pausa
    public void replaceFragment(Fragment fragment){
        // Callers pick the target. goToNextExercise and the right button both pass
        // ExercisePauseFragmentB.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
