/*
 * Runs the rest countdown before exercise nine. It shows that exercise's title and GIF, and it
 * speaks voice cues under the "voz" preference and plays a beep under "pito". A timer starts while
 * the view is created and ticks every 100 ms. Pausing, opening the details, the fragment's onPause
 * and the arrow buttons do not stop the timer themselves; they raise isPaused or isScreenChanging,
 * and the tick that sees a raised flag cancels itself. Continue starts a new timer from the saved
 * millisRestantes. When a timer finishes with both flags clear, it moves on to ExerciseFragment,
 * and the left arrow goes back to TimedExerciseFragmentC.
 */
package app.exercise26;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise28.TimedExerciseFragmentB;
import app.exercise28.TimedExerciseFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.PainEnt01;

public class ExercisePauseFragmentEight extends Fragment {

    private int duracionSegundos;
    private ProgressBar progressBar;
    private TextView timerTextView;
    private GifImageView imageView;
    private SharedPreferences sharedPreferences;
    private TtsSpeaker ttsSpeaker = null;
    private boolean isPaused = false;
    private boolean isScreenChanging = false;
    private CountdownTimer countdownTimer;
    private long millisRestantes = 0;
    String previousEjercicio;
    String nombre, descripcion, gifImagen, video;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        previousEjercicio= PainEnt01.exerciseTitle7;
        nombre=PainEnt01.exerciseTitle8;
        descripcion = PainEnt01.exerciseDesc8;
        gifImagen = PainEnt01.exerciseGifUrl8;
        video = PainEnt01.exerciseVideoUrl8;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(nombre);
        imageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifImagen).into(imageView);

        ImageView im8 = view.findViewById(R.id.ejer8);
        im8.setImageResource(R.drawable.ic_ejercicios);
        im8.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        im8.getLayoutParams().height = 100;

        String vNombre, vDescripcion, vImagen, vVideo;
        vNombre=nombre;
        vDescripcion=descripcion;
        vImagen=gifImagen;
        vVideo=video;

        LinearLayout detalles = view.findViewById(R.id.info);
        detalles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.stopAnimation();
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo",vNombre);
                intent.putExtra("desc",vDescripcion);
                intent.putExtra("gif",vImagen);
                intent.putExtra("video",vVideo);
                startActivity(intent);
            }
        });

        TextView tPausa = view.findViewById(R.id.textPausa);
        tPausa.setText(R.string.preparate);


        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        duracionSegundos= Integer.parseInt(PainEnt01.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        timerTextView = view.findViewById(R.id.timer);

        ttsSpeaker =  new TtsSpeaker();
        ttsSpeaker.init(getContext());

        long duracionMilisegundos = duracionSegundos * 1000;

        ImageView imPausa = view.findViewById(R.id.pausa);
        imPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.stopAnimation();
                isPaused = true;
                if (sharedPreferences.getBoolean("voz", true)){
                    String msg = getResources().getString(R.string.sn_pause);
                    ttsSpeaker.speak(msg);
                }
            }
        });

        ImageView im3 = view.findViewById(R.id.left);
        im3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isScreenChanging = true;
                if (sharedPreferences.getBoolean("voz", true)){
                    ttsSpeaker.speak(previousEjercicio);
                }
                openFragment(new TimedExerciseFragmentB());
            }
        });


        ImageView im2 = view.findViewById(R.id.right);
        im2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPaused = true;
                isScreenChanging = true;
                if (sharedPreferences.getBoolean("voz", true)){
                    ttsSpeaker.speak(nombre);
                }
                openFragment(new TimedExerciseFragmentC());
            }
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (sharedPreferences.getBoolean("voz", true)){
                    String msg = getResources().getString(R.string.sn_weiter);
                    ttsSpeaker.speak(msg);
                }
                imageView.startAnimation();

                isPaused = false;
                isScreenChanging = false;
                fetchRemainSec();
            }

            private void fetchRemainSec() {
                long duracion = millisRestantes;
                CountdownTimer countDownTimer = new CountdownTimer(duracion, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Verifica si isPaused es verdadero y detén el Timer si es necesario
                        if (!isPaused && !isScreenChanging) {
                            // Actualiza el TextView con el tiempo restante
                            timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                            int porcentaje = (int) (millisUntilFinished / (duracionSegundos * 10));
                            progressBar.setProgress(porcentaje);

                            millisRestantes = millisUntilFinished;

                        } else {
                            // Si isPaused es verdadero, detén el Timer
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (isPaused || isScreenChanging) return;
                        openFragment(new TimedExerciseFragmentC());
                    }
                };
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countDownTimer;
                countDownTimer.start();
            }
        });

        // Only continue stops this timer directly. Each tick checks both flags and cancels when either
        // is set, and otherwise stores the time left for a later resume.
        CountdownTimer countDownTimer = new CountdownTimer(duracionMilisegundos, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Verifica si isPaused es verdadero y detén el Timer si es necesario
                if (!isPaused && !isScreenChanging) {
                    // Actualiza el TextView con el tiempo restante
                    timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                    int porcentaje = (int) (millisUntilFinished / (duracionSegundos * 10));
                    progressBar.setProgress(porcentaje);

                    millisRestantes = millisUntilFinished;

                } else {
                    // Si isPaused es verdadero, detén el Timer
                    cancel();
                }
            }
            @Override
            public void onFinish() {
                if (isPaused || isScreenChanging) return;
                if (sharedPreferences.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }
                if (sharedPreferences.getBoolean("voz", true)){
                    ttsSpeaker.speak(nombre);
                }

                progressBar.setProgress(0);
                openFragment(new TimedExerciseFragmentC());
            }
        };
        countdownTimer = countDownTimer;
        countDownTimer.start();


        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        imageView.stopAnimation();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        imageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        imageView.stopAnimation();
    }

    public void openFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction=getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main,fragment);
        fragmentTransaction.commit();
    }
}
