/*
 * Shows the rest countdown for the exercise held in the FlexEnt02 fields ending in 02, with its
 * title, a GIF loaded by ImageLoader and a link to DetailActCls. Spoken cues come from TtsSpeaker,
 * and the "voz" and "pito" preferences decide whether they play. A CountdownTimer starts in
 * onCreateView and drives the timer text and progress bar while the paused and navigating flags
 * are both false. A tick that finds either flag set cancels its timer, and onFinish then does
 * nothing. continuar resumes from remainingMillis with a fresh timer. The left arrow goes to
 * ExerciseFragmentOne, while the right arrow and the end of either timer go to
 * SecondExerciseTimerFragment.
 */
package app.exercise.pause21;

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

import app.exercise2.ExerciseFragmentOne;
import app.exercise2.SecondExerciseTimerFragment;

import app.sound.AlertSound;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Flexi.Ent02.FlexEnt02;

public class ExercisePauseFragment2 extends Fragment {
    private GifImageView gifView;

    /**
     * Copied from FlexEnt02 on each onCreateView. title is spoken when moving forward, and all
     * four values are handed to the detail screen.
     */
    String title, description, gifUrl, videoUrl;
    /**
     * Read from the exercise 01 field and spoken only when the left arrow goes back.
     */
    String previousTitle;
    /**
     * Whole seconds of rest. Every tick uses it as the base of the progress scale.
     */
    private int totalSeconds;
    private TtsSpeaker speech = null;
    /**
     * True after pause, the info panel or onPause. The running timer then cancels itself on its
     * next tick, and remainingMillis keeps the last shown value.
     */
    private boolean paused = false;
    /**
     * Set only by the arrows, just before a replace. It keeps the old timer from touching views or
     * replacing the fragment a second time while that replace is pending.
     */
    private boolean navigating = false;
    /**
     * The timer started last. continuar cancels it before starting the next one on the same views.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated on each running tick and read by continuar. Until the first tick it is 0, so
     * continuing that early starts a timer from 0.
     */
    private long remainingMillis = 0;

    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Obtener los datos del ejercicio
        previousTitle = FlexEnt02.exerciseTitle01;
        title = FlexEnt02.exerciseTitle02;
        description = FlexEnt02.exerciseDesc02;
        gifUrl = FlexEnt02.exerciseGifUrl02;
        videoUrl = FlexEnt02.exerciseVideoUrl02;

        // Actualizar el TextView del título con el nombre del ejercicio
        TextView titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // onStart and onStop later start and stop this GIF's animation.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView iconImageView2 = view.findViewById(R.id.ejer2);
        iconImageView2.setImageResource(R.drawable.ic_ejercicios);
        int color = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
        iconImageView2.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // The height is in pixels, set on the existing layout params before layout.
        iconImageView2.getLayoutParams().height = 100;

        // Final locals hold the values read above for the anonymous listener.
        final String tit = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;
        LinearLayout infoContainer = view.findViewById(R.id.info);

        infoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lógica para abrir la otra subactividad
                gifView.stopAnimation(); // Pausa el GIF
                paused = true;

                // Crear un Intent para abrir la otra subactividad
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tit);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });

        TextView textViewPausa = (TextView)view.findViewById(R.id.textPausa);
        textViewPausa.setText(R.string.preparate);

        // Obtener la duración de descanso seleccionada
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException on anything but a whole number, so
        // restSeconds must be numeric for the view to be created.
        totalSeconds = Integer.parseInt(FlexEnt02.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees so the bar is drawn flipped as it drains.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);

        // Inicializar Text-to-Speech
        speech = new TtsSpeaker();
        speech.init(getContext());

        // Convertir segundos totales a milisegundos
        long totalMillis = totalSeconds * 1000;

        // Acción al presionar el ImageView "pausa"
        ImageView imageViewPause = view.findViewById(R.id.pausa);
        imageViewPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lógica para pausar el temporizador
                gifView.stopAnimation(); // Pausa el GIF
                // The timer is not cancelled here. It stops itself on its next tick when it sees
                // this flag.
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String snPause = getResources().getString(R.string.sn_pause);
                    speech.speak(snPause);
                }
            }
        });

        // Acción al presionar el ImageView "left"
        ImageView imageViewLeft = view.findViewById(R.id.left);
        imageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags before replaceFragment silences the running timer's tick and
                // finish until this fragment is gone.
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String tl = previousTitle;
                    speech.speak(tl); // Habla en voz alta
                }

                // Goes back to the previous exercise's fragment after announcing previousTitle.
                Fragment newFragment = new ExerciseFragmentOne();
                replaceFragment(newFragment);
            }
        });

        // Acción al presionar el ImageView "right"
        ImageView imageViewRight = view.findViewById(R.id.right);
        imageViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String tl = title;
                    speech.speak(tl); // Habla en voz alta
                }

                // Skips the rest of the countdown and goes on to SecondExerciseTimerFragment.
                Fragment newFragment = new SecondExerciseTimerFragment();
                replaceFragment(newFragment);
            }
        });

        // Acción al presionar el ImageView "continuar"
        ImageView imageViewContinue = view.findViewById(R.id.continuar);
        imageViewContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lógica para reanudar el temporizador
                // Verificar si la configuración de voz está activada
                if (preferences.getBoolean("voz", true)) {
                    // Obtener el mensaje a hablar desde los recursos de cadena
                    String snWeiter = getResources().getString(R.string.sn_weiter);

                    // Hablar solo si la voz está activada
                    speech.speak(snWeiter);
                }

                // Both flags must be false before the new timer starts, or its first tick would
                // cancel it.
                gifView.startAnimation();
                paused = false;
                navigating = false;

                // Restarts from the value saved by the last tick. For example, pausing with 7400
                // ms left resumes a countdown of 7400 ms.
                long remaining = remainingMillis;

                // Cancelling first stops the old timer from updating the views alongside the new
                // one.
                if (countdownTimer != null) countdownTimer.cancel();
                // This resumed timer's onFinish only replaces the fragment. It plays no alert,
                // speaks nothing and does not reset the progress bar.
                countdownTimer = new CountdownTimer(remaining, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Same formula as the first timer, still based on the full
                            // totalSeconds. The bar therefore continues from where it stopped
                            // rather than refilling.
                            int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                            progressBar.setProgress(progress);

                            // Guardar el tiempo restante
                            remainingMillis = millisUntilFinished;
                        } else {
                            // Cancelling here makes a later pause or arrow stop this resumed timer
                            // as well.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A paused or navigating screen must not replace itself when this timer
                        // ends.
                        if (paused || navigating) return;
                        // Reemplazar el fragmento actual con SecondExerciseTimerFragment
                        Fragment newFragment = new SecondExerciseTimerFragment();
                        replaceFragment(newFragment);
                    }
                }.start();

            }
        });


        // Crear un temporizador con el tiempo total en milisegundos
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            // Each tick shows whole seconds left, using integer division, and stores the remaining
            // time. Example with totalSeconds 20: the divisor is 200, so 10000 ms left shows 10
            // and progress 50, and 20000 ms gives 100.
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    // Mostrar el tiempo restante en el TextView y actualizar el ProgressBar
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (totalSeconds * 10)); // Ajustar el cálculo según el progreso del ProgressBar
                    progressBar.setProgress(progress);
                    // Guardar el tiempo restante
                    remainingMillis = millisUntilFinished;
                } else {
                    // Either flag being set ends this timer, which is how pause and the arrows
                    // stop the countdown.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // The early return keeps a stopped or navigating screen from sounding the alert or
                // starting a second replace.
                if (paused || navigating) return;
                // Reproducir sonido si está habilitado en la configuración
                if (preferences.getBoolean("pito", true)) {
                    // Plays only when "pito" is true, which is also the value when it was never
                    // set.
                    AlertSound.playAlert(getContext());
                }
                // Hablar solo si la voz está activada
                if (preferences.getBoolean("voz", true)) {
                    // Announces the exercise that comes next. "voz" counts as on when it was never
                    // set.
                    String tl = title;
                    speech.speak(tl); // Habla en voz alta
                }

                // Empties the bar before switching, since the last tick may not have shown 0.
                progressBar.setProgress(0);

                // Reemplazar el fragmento actual con SecondExerciseTimerFragment
                Fragment newFragment = new SecondExerciseTimerFragment();
                replaceFragment(newFragment);
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation(); // Pausa el GIF
        // From here the countdown stops on its next tick. onStart restarts only the animation, so
        // the user must press continuar.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only the GIF resumes here; the countdown keeps waiting for continuar.
        gifView.startAnimation(); // Reanuda el GIF

    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation(); // Pausa el GIF

    }
    /**
     * Replaces whatever is in content_main through the parent fragment manager. commit schedules
     * the transaction rather than running it at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
