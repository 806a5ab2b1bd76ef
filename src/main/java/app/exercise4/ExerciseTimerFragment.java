package app.exercise4;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.pause2.ExercisePauseFragmentA;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent05.PainEnt05;

//esta clase se encarga de mostrar un temporizador para cada ejercicio, utiliza la clase CountdownTimer para crear un contador de tiempo.
//esta compuesto por un temporizador, un gif, un boton para pausa, un boton para continuar, un boton para volver atras y un boton para la descripcion del ejercicio.

public class ExerciseTimerFragment extends Fragment {

    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    private int n; // duración en segundos
    private TextView timerText; // texto del temporizador
    private ProgressBar progressBar; // barra de progreso
    private GifImageView gifView; // vista para el gif

    // Datos del ejercicio
    String title;
    String desc;
    String gif;
    String video;

    private boolean pausado = false;
    private boolean saliendo = false;
    private CountdownTimer countdownTimer;

    private long tiempoRestante = 0; // para guardar el tiempo restante

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Infla el layout para este fragmento
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Exercise data is read once from the static fields of PainEnt05 when the view is built.
        // This screen uses set 15 and has no next title, so the right button is hidden and the end
        // of the countdown leads to CompletionFragment.
        title = PainEnt05.exerciseTitle15;
        desc = PainEnt05.exerciseDesc15;
        gif = PainEnt05.exerciseGif15;
        video = PainEnt05.exerciseVideo15;

        TextView textView = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.titulo);
        textView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // Llamada a la función para cargar el gif
        ImageLoader.with(this)
                .load(gif)
                .into(gifView);

        // Pasa las variables como final para usarlas en el listener
        final String finalTitle = title;
        final String finalDesc = desc;
        final String finalGif = gif;
        final String finalVideo = video;

        // Ajusta el tamaño de la imagen del ejercicio
        ImageView imageView = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.ejer15);
        imageView.setImageResource(R.drawable.ic_tool_8); // imagen por defecto
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The height is in pixels, not dp. The params object is edited in place before the first
        // layout, so the new value applies when the view is laid out.
        layoutParams.height = 100; // Ajusta la altura como desees

        // Configurar el listener para el contenedor de información
        LinearLayout infoLayout = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The running timer is not stopped here. It sees pausado on its next onTick and
                // cancels itself. After the user returns from the detail screen, only the continue
                // button starts a new countdown.
                pausado = true; // pausar el temporizador
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // DetailActCls receives these values only under these key names, so renaming a key
                // here alone loses that value.
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDesc);
                intent.putExtra("gif", finalGif);
                intent.putExtra("video", finalVideo);
                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The text must be a positive decimal integer. parseInt throws NumberFormatException
        // otherwise, and zero makes the n * 10 divisor below zero, so the progress division throws
        // ArithmeticException.
        n = Integer.parseInt(PainEnt05.exerciseSeconds);  //obtenemos el numero de segundos

        ImageView ready = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.continuar);
        ready.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.startAnimation(); //se reanuda el gif
                pausado = false; // continuar el temporizador
                saliendo = false;

                // Crear un nuevo temporizador con el tiempo restante
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(tiempoRestante, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!pausado && !saliendo) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percent of time left, in whole numbers. For n = 30, 30000 ms gives
                            // 100 and 14950 ms gives 49.
                            int progress = (int) (millisUntilFinished / (n * 10));
                            progressBar.setProgress(progress);

                            tiempoRestante = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (pausado || saliendo) return;
                        onCountdownFinished();
                    }
                }.start();

                // "voz" defaults to true, so speech stays on until the setting is stored as false.
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    speaker.speak(texto);
                }
            }
        });

        ImageView pause = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.stopAnimation(); //se pausa el gif
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    speaker.speak(texto);
                }
                pausado = true; // pausar el temporizador
            }
        });

        // Manejo del botón izquierdo
        ImageView leftButton = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pausado = true; // pausar el temporizador
                // Both flags are set before the fragment is replaced, so the running timer cancels
                // on its next tick instead of writing to the views of a screen that is gone.
                saliendo = true; // indicar que se está saliendo
                if (prefs.getBoolean("voz", true)) {
                    // The title is appended directly to the "pausa" string, with no separator
                    // added.
                    String texto = getResources().getString(R.string.pausa) + title;
                    speaker.speak(texto);
                }
                replaceFragment(new ExercisePauseFragmentA());
            }
        });

        // Manejo del botón derecho
        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setVisibility(View.GONE); // Ocultar el botón derecho

        progressBar = view.findViewById(R.id.progressBar);
        // Turning the bar 180 degrees makes it fill from the opposite end, so it shrinks toward
        // that side as progress drops from 100.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // The listeners above use speaker only when clicked, which happens after onCreateView
        // returns, by which time it is set.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Inicia el temporizador
        countdownTimer = new CountdownTimer(n * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!pausado && !saliendo) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (n * 10));
                    progressBar.setProgress(progress);

                    tiempoRestante = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (pausado || saliendo) return;
                onCountdownFinished();
            }
        }.start();

        return view;
    }

    /**
     * Runs from onFinish of whichever timer is active. The alert sound depends on "pito" and
     * speech on "voz", both on by default.
     */
    private void onCountdownFinished() {
        // The bar is zeroed explicitly rather than left at the value of the last tick.
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String texto = getResources().getString(R.string.end);// seleccionas texto
            speaker.speak(texto);
        }
        replaceFragment(new CompletionFragment());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        pausado = true; //se pausa el temporizador
    }

    @Override
    public void onStart() {
        // pausado is not cleared here, so a countdown stopped earlier only restarts through the
        // continue button.
        super.onStart();
        gifView.startAnimation(); //se reanuda el gif
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();//se pausa el gif
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();

        // ID del contenedor donde se reemplazará el fragmento actual
        int containerViewId = R.id.content_main;
        fragmentTransaction.replace(containerViewId, fragment);
        fragmentTransaction.commit();
    }
}
