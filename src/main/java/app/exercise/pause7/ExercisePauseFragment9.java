package app.exercise.pause7;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.sound.AlertSound;
import app.completion.StretchTimerFragmentB;
import app.completion.StretchTimerFragmentC;
import image.ImageLoader;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est05.WaEnt05;

/**
 * Rest countdown shown before exercise 9 of WaEnt05, with its title, gif and a link to its
 * details. It ends by opening StretchTimerFragmentC, either when the count reaches zero or from
 * the right button. The left button goes back to StretchTimerFragmentB.
 */
public class ExercisePauseFragment9 extends Fragment {
    private SharedPreferences sharedPreferences;
    private ProgressBar progressBar;
    private TextView textView;
    private GifImageView gifImageView;
    private int TIME;
    private TtsSpeaker textToSpeech = null;
    /**
     * Either flag makes the next tick of a running countdown cancel it. Only the resume button
     * clears both.
     */
    private boolean isPaused = false, isNavigating = false;
    private CountdownTimer countdownTimer;
    String ejercicio8, ejercicio9, desc9, gif9, video9;
    /**
     * Only ticks write this, so after a pause it holds the time left at the last tick, which can
     * be up to 100 ms before the press.
     */
    private long millisUntilFinished = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        ejercicio8 = WaEnt05.exercise8Title;
        ejercicio9 = WaEnt05.exercise9Title;
        desc9 = WaEnt05.exercise9Description;
        gif9 = WaEnt05.exercise9Gif;
        video9 = WaEnt05.exercise9Video;

        TextView tituloEjercicio = view.findViewById(R.id.titulo);
        tituloEjercicio.setText(ejercicio9);

        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gif9).into(gifImageView);

        // Establecer el icono y su color
        ImageView exListImageView = view.findViewById(R.id.ejer9);
        exListImageView.setImageResource(R.drawable.ic_ejercicios);
        int iconColor = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
        exListImageView.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);

        // Establecer el tamaño del ImageView
        ViewGroup.LayoutParams params = exListImageView.getLayoutParams();
        // The height is in raw pixels, not density-independent units.
        params.height = 100;

        // Local copies, so the detail click sends the values as they were when the view was built.
        final String mostrarTitulo = ejercicio9;
        final String mostrarDesc = desc9;
        final String mostrarGif = gif9;
        final String mostrarVideo = video9;

        LinearLayout linearViewEjcer = view.findViewById(R.id.info);
        linearViewEjcer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifImageView.stopAnimation();
                // The countdown stops at its next tick. Coming back from the detail screen does
                // not restart it; only the resume button does.
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", mostrarTitulo);
                intent.putExtra("desc", mostrarDesc);
                intent.putExtra("gif", mostrarGif);
                intent.putExtra("video", mostrarVideo);
                startActivity(intent);
            }
        });

        TextView textViewPrepara = view.findViewById(R.id.textPausa);
        textViewPrepara.setText(R.string.preparate);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // restSeconds must hold a whole number above zero. parseInt throws on anything else, and
        // TIME also divides the remaining time in onTick.
        TIME = Integer.parseInt(WaEnt05.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // The half-turn rotation makes the bar drain toward the opposite end from the default.
        progressBar.setRotation(180f);

        textView = view.findViewById(R.id.timer);

        // Created before the countdown starts, since onFinish and the buttons speak through it.
        textToSpeech = new TtsSpeaker();
        textToSpeech.init(getContext());

        // Ticks every 100 ms. TIME * 1000 is int arithmetic, so TIME must stay below 2,147,484
        // seconds.
        CountdownTimer timer = new CountdownTimer(TIME * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !isNavigating) {
                    // Shows whole seconds, truncated, so 2999 ms shows 2.
                    textView.setText(String.valueOf(millisUntilFinished / 1000));
                    // Runs from 100 down to 0. With TIME = 30, 30000 ms left gives 30000 / 300 =
                    // 100, and 15000 ms gives 50.
                    progressBar.setProgress((int) (millisUntilFinished / (TIME * 10)));

                    // Guarda el tiempo restante
                    ExercisePauseFragment9.this.millisUntilFinished = millisUntilFinished;
                } else {
                    // Pausa el temporizador si isPaused es true
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (isPaused || isNavigating) return;
                // Both preferences default to true, so an unset key means the alert and the speech
                // are on.
                if (sharedPreferences.getBoolean("pito", true))
                    AlertSound.playAlert(getContext());
                if (sharedPreferences.getBoolean("voz", true)) {
                    // Announces the exercise of the screen that opens next.
                    textToSpeech.speak(ejercicio9);
                }
                progressBar.setProgress(0);
                // Reemplazar el fragmento actual con el siguiente fragmento
                replaceFragment(new StretchTimerFragmentC());
            }
        };

        // Botón para ir al anterior ejercicio
        ImageView previousButtonImageView = view.findViewById(R.id.left);
        // It leads back and announces exercise 8.
        previousButtonImageView.setOnClickListener(v -> {
            isPaused = true; // Detén el temporizador
            // Set before leaving, so the running countdown cancels on its next tick instead of
            // updating this screen.
            isNavigating = true; // Indica que se está navegando
            if (sharedPreferences.getBoolean("voz", true)) {
                // Reproducir voz para indicar que se ha clicado el botón
                textToSpeech.speak(ejercicio8);
            }

            // Crear un nuevo fragmento y reemplazar el fragmento actual con él
            Fragment nuevoFragmento = new StretchTimerFragmentB();
            replaceFragment(nuevoFragmento);
        });

        // Botón para ir al siguiente ejercicio
        ImageView nextButtonImageView = view.findViewById(R.id.right);
        // It skips the rest of the countdown and opens the same screen as onFinish.
        nextButtonImageView.setOnClickListener(v -> {
            isPaused = true; // Detén el temporizador
            isNavigating = true; // Indica que se está navegando
            if (sharedPreferences.getBoolean("voz", true)) {
                // Reproducir voz para indicar que se ha clicado el botón
                textToSpeech.speak(ejercicio9);
            }

            // Crear un nuevo fragmento y reemplazar el fragmento actual con él
            Fragment nuevoFragmento = new StretchTimerFragmentC();
            replaceFragment(nuevoFragmento);
        });

        // Botón para pausar
        ImageView sigueImageView = view.findViewById(R.id.pausa);
        sigueImageView.setOnClickListener(v -> {
            gifImageView.stopAnimation();
            // The countdown keeps running until its next tick sees this flag, within about 100 ms.
            isPaused = true; // Establecer isPaused en true cuando se pulsa el botón de pausa

            if (sharedPreferences.getBoolean("voz", true)) {
                String s = getResources().getString(R.string.sn_pause);
                textToSpeech.speak(s);
            }
        });

        // Botón para reanudar
        ImageView continuarImageView = view.findViewById(R.id.continuar);
        continuarImageView.setOnClickListener(v -> {
            if (sharedPreferences.getBoolean("voz", true)) {
                String s = getResources().getString(R.string.sn_weiter);
                textToSpeech.speak(s);
            }
            gifImageView.startAnimation();
            // Both flags are cleared before the new countdown starts; otherwise its first tick
            // would cancel it.
            isPaused = false;
            isNavigating = false;

            // Reanuda el temporizador usando el tiempo restante
            CountdownTimer resumeTimer = new CountdownTimer(millisUntilFinished, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!isPaused && !isNavigating) {
                        textView.setText(String.valueOf(millisUntilFinished / 1000));
                        progressBar.setProgress((int) (millisUntilFinished / (TIME * 10)));

                        // Guarda el tiempo restante
                        ExercisePauseFragment9.this.millisUntilFinished = millisUntilFinished;
                    } else {
                        // Pausa el temporizador si isPaused es true
                        cancel();
                    }
                }

                // Unlike the first countdown's finish, this one plays no alert or speech and does
                // not zero the bar.
                @Override
                public void onFinish() {
                    if (isPaused || isNavigating) return;
                    // Reemplazar el fragmento actual con el siguiente fragmento
                    replaceFragment(new StretchTimerFragmentC());
                }
            };

            // Starts a fresh countdown from the saved time; the cancelled one is not reused.
            // Progress still divides by the full TIME, so with TIME = 30 and 12000 ms left the bar
            // resumes at 40.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = resumeTimer;
            resumeTimer.start();
        });

        // Iniciar el temporizador
        countdownTimer = timer;
        timer.start();

        return view;
    }

    // Detiene la animación y marca el temporizador como pausado
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Sets the same flag as the pause button, so the countdown cancels on its next tick. onStart
        // below does not clear it.
        isPaused = true;
    }

    // Reanuda la animación del GIF
    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike onPause, this leaves isPaused unchanged.
        gifImageView.stopAnimation();
    }

    /**
     * Every way off this screen goes through here, always into the content_main container.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
