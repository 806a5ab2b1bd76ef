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

import app.exercise28.ExerciseFragment;
import app.exercise28.TimedExerciseFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent01.PainEnt01;

public class ExercisePauseFragmentNine extends Fragment {

    /**
     * Rest length in whole seconds. It sets the length of the first timer, and ten times it is the
     * divisor that turns the milliseconds left into the bar's value.
     */
    private int duracionSegundos;
    private ProgressBar progressBar;
    private TextView timerTextView;
    private GifImageView imageView;
    private SharedPreferences sharedPreferences;
    private TtsSpeaker ttsSpeaker = null;
    /**
     * Raised by the pause button, the info panel, onPause and both arrows. Only the continue
     * button sets it back to false.
     */
    private boolean isPaused = false;
    /**
     * Raised only by the two arrows, which replace the fragment. While it is set, a pending
     * onFinish returns instead of navigating again.
     */
    private boolean isScreenChanging = false;
    /**
     * Latest timer started, so that continue can cancel it before it replaces it.
     */
    private CountdownTimer countdownTimer;
    /**
     * Time left when the last tick ran with both flags clear. It stays 0 until the first such
     * tick, and it is the length of any resumed timer.
     */
    private long millisRestantes = 0;
    String previousEjercicio;
    String nombre, descripcion, gifImagen, video;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The title of slot eight is spoken when the left arrow goes back.
        previousEjercicio= PainEnt01.exerciseTitle8;
        nombre=PainEnt01.exerciseTitle9;
        descripcion = PainEnt01.exerciseDesc9;
        gifImagen = PainEnt01.exerciseGifUrl9;
        video = PainEnt01.exerciseVideoUrl9;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(nombre);
        imageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifImagen).into(imageView);

        ImageView im9 = view.findViewById(R.id.ejer9);
        im9.setImageResource(R.drawable.ic_ejercicios);
        im9.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        im9.getLayoutParams().height = 100;

        String vNombre, vDescripcion, vImagen, vVideo;
        vNombre=nombre;
        vDescripcion=descripcion;
        vImagen=gifImagen;
        vVideo=video;

        LinearLayout detalles = view.findViewById(R.id.info);
        // Opening the details raises isPaused, so the countdown stops on its next tick and stays
        // stopped after returning until continue is pressed.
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

        // Fails with NumberFormatException, before any timer exists, if restSeconds is not an
        // integer string.
        duracionSegundos= Integer.parseInt(PainEnt01.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // Flipped 180 degrees so the falling progress value drains the bar from the other side.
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
                // Voice cues are on unless "voz" has been stored as false.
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
                // Both flags go up before the swap, so the old timer cancels on its next tick and
                // its onFinish will not replace this fragment a second time.
                isScreenChanging = true;
                if (sharedPreferences.getBoolean("voz", true)){
                    ttsSpeaker.speak(previousEjercicio);
                }
                openFragment(new TimedExerciseFragmentC());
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
                openFragment(new ExerciseFragment());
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

                // Cleared before the new timer starts; left set, they would make its first tick
                // cancel it.
                isPaused = false;
                isScreenChanging = false;
                fetchRemainSec();
            }

            private void fetchRemainSec() {
                // Continues from the last saved remaining time instead of the full rest length.
                long duracion = millisRestantes;
                CountdownTimer countDownTimer = new CountdownTimer(duracion, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Verifica si isPaused es verdadero y detén el Timer si es necesario
                        if (!isPaused && !isScreenChanging) {
                            // Actualiza el TextView con el tiempo restante
                            timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                            // With a 20-second rest the divisor is 200, so 20000 ms left shows 100
                            // and 5000 ms shows 25.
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
                        // After a resume the move to ExerciseFragment comes without the beep or
                        // the spoken title.
                        if (isPaused || isScreenChanging) return;
                        openFragment(new ExerciseFragment());
                    }
                };
                // Pressing continue without pausing would otherwise leave the first timer running
                // alongside the new one, and both would tick and try to navigate.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = countDownTimer;
                countDownTimer.start();
            }
        });

        // Pausing never stops the timer directly. Each tick checks both flags and cancels itself
        // if either is set, and otherwise records the remaining time for a resume.
        CountdownTimer countDownTimer = new CountdownTimer(duracionMilisegundos, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Verifica si isPaused es verdadero y detén el Timer si es necesario
                if (!isPaused && !isScreenChanging) {
                    // Actualiza el TextView con el tiempo restante
                    timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                    // Same scaling as the resumed timer, starting near 100 on the first tick.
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
                // Covers a flag raised after the last tick; the arrow handlers have already
                // swapped the fragment themselves.
                if (isPaused || isScreenChanging) return;
                // "pito" also defaults to true, so the alert plays unless it was turned off.
                if (sharedPreferences.getBoolean("pito", true)){
                    AlertSound.playAlert(getContext());
                }
                if (sharedPreferences.getBoolean("voz", true)){
                    ttsSpeaker.speak(nombre);
                }

                progressBar.setProgress(0);
                openFragment(new ExerciseFragment());
            }
        };
        // Stored so that a later continue can cancel this timer.
        countdownTimer = countDownTimer;
        countDownTimer.start();


        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        imageView.stopAnimation();
        // Backgrounding stops the countdown on its next tick. onResume only restarts the GIF, so
        // the rest stays stopped until continue.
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
        // Swaps the content_main container to the given fragment. It is reached from the arrow
        // clicks and from both timers' onFinish.
        FragmentTransaction fragmentTransaction=getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main,fragment);
        fragmentTransaction.commit();
    }
}
