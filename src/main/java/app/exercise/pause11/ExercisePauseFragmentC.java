/*
 * Shows a rest screen for exercise3 from M05Act's static fields, counts down M05Act.secondsRest
 * seconds, then replaces itself in content_main with StretchTimerFragmentC. isPaused and isSkipped
 * are shared by the click handlers, onPause and the countdowns. A countdown updates the text, the
 * bar and timeLeftInMillis only while both flags are false, and it cancels itself on the next tick
 * otherwise. Continue cancels the countdown in activeCountdown and stores a new one that starts
 * from timeLeftInMillis. The arrows navigate at once, while the first countdown's expiry beeps and
 * speaks according to the "pito" and "voz" preferences before navigating.
 */
package app.exercise.pause11;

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

import app.congrats.StretchTimerFragmentB;
import app.congrats.StretchTimerFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;

public class ExercisePauseFragmentC extends Fragment {

    /**
     * Filled in onCreateView; leftVoiceText is the exercise2 title spoken by the left arrow, and
     * the others describe exercise3.
     */
    String title, description, gifUrl, videoUrl, leftVoiceText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Rest length in seconds, unchanged after setup and used as the progress divisor base.
     */
    private int totalSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker speechHelper = null;
    /**
     * Raised by pause, info, the arrows and onPause; only continue lowers it.
     */
    private boolean isPaused = false;
    /**
     * Raised only by the arrows so that no later onFinish navigates.
     */
    private boolean isSkipped = false;
    private TextView timerText;
    /**
     * Last value a running tick saw, which continue resumes from; it is 0 until the first tick.
     */
    private long timeLeftInMillis = 0;
    /**
     * Latest countdown started, kept so continue can cancel it before starting another.
     */
    private CountdownTimer activeCountdown;





    /**
     * Sets everything up and starts the first countdown before returning, so the rest begins as
     * soon as the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate el layout del fragmento del temporizador
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


        leftVoiceText = M05Act.exercise2Title;
        title = M05Act.exercise3Title;
        description = M05Act.exercise3Desc;
        gifUrl = M05Act.exercise3Gif;
        videoUrl = M05Act.exercise3Video;

        TextView tituloTextView = view.findViewById(R.id.titulo);
        tituloTextView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView imageView = view.findViewById(R.id.ejer3);
        imageView.setImageResource(R.drawable.ic_ejercicios);
      int color = ContextCompat.getColor(getContext(), R.color.color_rojo_dark);
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // The live params are changed before the first layout, so the new height, in pixels, is
        // used.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = 100;

        // Values captured by the info listener as they were at view creation.
        String titulo = title;
        String desc = description;
        String videoGif = gifUrl;
        String video = videoUrl;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen also pauses the timer; returning restarts only the GIF, so
                // continue is needed.
                gifView.stopAnimation();
                isPaused = true;
                Intent toDetail = new Intent(getContext(), DetailActCls.class);
                toDetail.putExtra("titulo", titulo);
                toDetail.putExtra("desc", desc);
                toDetail.putExtra("gif", videoGif);
                toDetail.putExtra("video", video);
                startActivity(toDetail);
            }
        });

        TextView text = view.findViewById(R.id.textPausa);
        text.setText(R.string.preparate);

        // Inicializar SharedPreferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Obtener el tiempo total de pausa
        String pausa = M05Act.secondsRest;
        // NumberFormatException unless secondsRest is a plain integer; "20" gives 20 seconds.
        int pauseTime = Integer.parseInt(pausa);
        totalSeconds = pauseTime;
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated half a turn so the bar runs from the other side.
        progressBar.setRotation(180);

        // Inicializar vistas
        timerText = view.findViewById(R.id.timer);
        // A single speaker shared by all handlers and countdowns, initialised before any can
        // speak.
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());


        // Configurar el temporizador
        long totalTimeInMillis = totalSeconds * 1000; // Convertir segundos a milisegundos

        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag alone stops the timer: the current countdown cancels itself on its next
                // tick, keeping timeLeftInMillis.
                gifView.stopAnimation();
                isPaused = true;
                // "voz" defaults to true and gates every spoken line in this fragment.
                boolean voz = preferences.getBoolean("voz", true);
                if (voz) {
                    String texto = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(texto);
                }
            }
        });

        ImageView leftArrow = view.findViewById(R.id.left);
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set first, so the countdown neither ticks nor navigates after
                // this replace.
                isPaused = true;
                isSkipped = true;
                boolean hablar = preferences.getBoolean("voz", true);
                if (hablar) {
                    String voz = leftVoiceText;
                    speechHelper.speak(voz);
                }
                // Replaces this fragment with StretchTimerFragmentB.
                replaceContent(new StretchTimerFragmentB());
            }
        });

        ImageView rightArrow = view.findViewById(R.id.right);
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isSkipped = true;
                boolean hablar = preferences.getBoolean("voz", true);
                if (hablar) {
                    String voz = title;
                    speechHelper.speak(voz);
                }
                // Replaces this fragment with StretchTimerFragmentC, the same target as expiry.
                replaceContent(new StretchTimerFragmentC());
            }
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean voz = preferences.getBoolean("voz", true);
                if (voz) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(texto);
                }

                gifView.startAnimation();
                isPaused = false;
                isSkipped = false;
                // Código para continuar con el temporizador automático
                long timerInMillis = timeLeftInMillis;
                // Cancelling first keeps the earlier countdown, possibly the first one, from
                // competing for the same views.
                if (activeCountdown != null) {
                    activeCountdown.cancel();
                }
                activeCountdown = new CountdownTimer(timerInMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Actualiza el tiempo restante en el TextView
                        if (!isPaused && !isSkipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000)); // Convertir milisegundos a segundos para mostrar
                            int progress = (int) (millisUntilFinished / (totalSeconds * 10)); // Porcentaje restante para el ProgressBar
                            progressBar.setProgress(progress);
                            timeLeftInMillis = millisUntilFinished;

                        } else {
                            // Si se pausó o se cambió de ejercicio, se detiene el temporizador actual
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This expiry navigates straight away, without the beep or speech of the
                        // first countdown.
                        if (isPaused || isSkipped) return;
                        // Código que se ejecuta cuando el tiempo se acaba
                        replaceContent(new StretchTimerFragmentC());






                    }
                };
                activeCountdown.start();
            }
        });

        // Stored in activeCountdown so that the first continue can cancel it.
        activeCountdown = new CountdownTimer(totalTimeInMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !isSkipped) {
                    // Actualiza el tiempo restante en el TextView
                    timerText.setText(String.valueOf(millisUntilFinished / 1000)); // Convertir milisegundos a segundos para mostrar
                    // With 20 seconds the divisor is 200: 20000 ms gives 100, 10000 gives 50 and
                    // 199 gives 0, the percent remaining.
                    int progress = (int) (millisUntilFinished / (totalSeconds * 10)); // Porcentaje restante para el ProgressBar
                    progressBar.setProgress(progress);
                    timeLeftInMillis = millisUntilFinished;

                } else {
                    // Si se pausó o se cambió de ejercicio, se detiene el temporizador actual
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A paused or skipped rest leaves navigation to the arrows or continue.
                if (isPaused || isSkipped) return;
                // Código que se ejecuta cuando el tiempo se acaba
                boolean pito = preferences.getBoolean("pito", true);
                if (pito) {
                    // Reproducir el pitido
                    AlertSound.playAlert(getContext());
                }

                boolean voz = preferences.getBoolean("voz", true);
                if (voz) {
                    String texto = title;
                    speechHelper.speak(texto);
                }


                // Clears the bar's leftover value before the screen is replaced.
                progressBar.setProgress(0);
                replaceContent(new StretchTimerFragmentC());



            }
        };
        activeCountdown.start();

        return view;
    }

    /**
     * isPaused stops the timer in the background and keeps onFinish from committing a transaction
     * while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Detener el GIF
        gifView.stopAnimation();
        isPaused = true;
    }

    /**
     * The GIF resumes, but the countdown stays stopped until continue.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Reanudar el GIF
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detener el GIF
        gifView.stopAnimation();
    }


    /**
     * Swaps the fragment in content_main of the parent fragment manager; commit runs the change
     * later, not immediately.
     */
    public void replaceContent(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
