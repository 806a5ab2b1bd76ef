/*
 * Shows and times one exercise screen using the number-11 fields of M01Act and the shared duration
 * string. A countdown with 100 ms ticks updates the digits, the progress bar and remainingMillis
 * while paused and navigating are both false. Once either flag is raised it cancels itself.
 * Continue lowers both flags and starts a replacement countdown from the saved time. The left
 * button opens ExercisePauseAltFragment, speaking pausa plus title. The right button and a
 * naturally finished countdown open ExercisePauseOneFragment, speaking pausa plus instruction, and
 * the finish also plays the alert.
 */
package exercise.timer2;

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

import app.pause2.ExercisePauseAltFragment;
import app.pause2.ExercisePauseOneFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.bumptech.glide.Glide;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent01.M01Act;

public class Exercise11Fragment extends Fragment {
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String instruction;
    private GifImageView gifView;
    private TextView timerView;
    private ProgressBar progressBar;
    /**
     * Set up near the end of onCreateView; its users are click handlers and onExerciseFinished,
     * which cannot run before then.
     */
    private TtsSpeaker speaker = null;
    private boolean paused = false;
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated only while neither flag is set. The value from the last live tick becomes the start
     * of the next countdown, so up to 100 ms may be repeated.
     */
    private long remainingMillis = 0;
    /**
     * Used both for the first countdown's length and as the base of the progress percentage.
     */
    private int durationSeconds;
    private SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is only used for layout params; the fragment manager adds the view itself.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        // Inicializar los datos
        title = M01Act.exerciseTitle11;
        description = M01Act.exerciseDesc11;
        gifUrl = M01Act.exerciseGif11;
        videoUrl = M01Act.exerciseVideo11;
        // instruction is M01Act.exerciseTitle12, spoken by the right button and at finish; the
        // left button speaks title instead.
        instruction = M01Act.exerciseTitle12;

        TextView tituloTextView = view.findViewById(R.id.titulo);

        tituloTextView.setText(title);

        //GifImageView cargado
        gifView = view.findViewById(R.id.gifImageView);
        //recurso gif
        Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        // Captured by the info listener below so the detail intent carries these values.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;

        // Ejercicio
        ImageView bannerImageView = view.findViewById(R.id.ejer11);
        bannerImageView.setImageResource(R.drawable.ic_tool_8);
        // Height in pixels, fixed at 100 regardless of density, and applied when the view is first
        // laid out.
        bannerImageView.getLayoutParams().height = 100;
        LinearLayout linearLayout = view.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown stops at its next tick and stays stopped after the detail screen
                // closes, because only continue lowers the flag.
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);

            }
        });
        // Inicialización de SharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Duración del ejercicio en segundos
        String tiempoString = M01Act.exerciseSeconds;
        // Shares M01Act.exerciseSeconds with the other exercises. Any value that is not a plain integer makes
        // parseInt throw NumberFormatException.
        durationSeconds =
                Integer.parseInt(tiempoString);

        // BOTÓN CONTINUAR
        ImageView resumeButton = view.findViewById(R.id.continuar);
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reanudar el GIF
                gifView.startAnimation();

                // Reanudar el temporizador desde el tiempo restante
                paused = false;
                navigating = false;
                // If no live tick has run yet, this is 0 and the resumed countdown has nothing to
                // count.
                long milisegundos = remainingMillis;
                // Each resume creates a new countdown. The paused one is cancelled first if it
                // still runs.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(milisegundos, 100) {

                    @Override
                    public void onFinish() {
                        // This covers a countdown that expires between a flag being raised and its
                        // next tick: it ends without alert, speech or navigation.
                        if (paused || navigating) return;
                        onExerciseFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            timerView.setText(String.valueOf(millisUntilFinished / 1000));
                            // The result is percent remaining. For example, 60 s with 42000 ms
                            // left gives 42000/600 = 70, and the first tick is near 100.
                            int progress = (int) (millisUntilFinished /
                                    (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {

                            //El temporizador se cancela si se navega a otra página
                            cancel();
                        }
                    }
                }.start();

                // Reproducir el sonido "sn_weiter"
                if (prefs.getBoolean("voz", true)) {
                    // Spoken unless voz has been stored as false, since the default is true.
                    String messageToSpeak =
                            getResources().getString(R.string.sn_weiter);
                    speaker.speak(messageToSpeak);
                }

            }
        });

        // BOTÓN PAUSAR
        ImageView pauseButton = view.findViewById(R.id.pausa);
        // Only paused is raised, so the screen stays and continue can resume it.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausar el GIF
                gifView.stopAnimation();

                // Reproducir el sonido "sn_pause"
                if (prefs.getBoolean("voz", true)) {
                    String messageToSpeak = getResources().getString(R.string.sn_pause);
                    speaker.speak(messageToSpeak);
                }

                // Detener el temporizador
                paused = true;
            }
        });

        // BOTÓN IZQUIERDO
        ImageView leftButton = view.findViewById(R.id.left);
        // Both flags are raised, so neither this countdown's ticks nor its onFinish act while the
        // screen is replaced.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detener el temporizador
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    String nText =
                            getResources().getString(R.string.pausa);
                    // title here, whereas the right button and the finish speech append
                    // instruction.
                    String textToSpeak = nText + title;
                    speaker.speak(textToSpeak);

                }
                // Navegar al fragmento de pausa
                showFragment(new ExercisePauseAltFragment());

            }
        });

        // BOTÓN DERECHO
        ImageView rightButton = view.findViewById(R.id.right);
        // Leads to the same fragment as a normal finish, minus the alert sound and the bar reset.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detener el temporizador
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    String nText =
                            getResources().getString(R.string.pausa);
                    String textToSpeak = nText + instruction;
                    speaker.speak(textToSpeak);

                }
                // Navegar al fragmento de pausa
                showFragment(new ExercisePauseOneFragment());

            }
        });


        // ProgressBar y temporizador
        progressBar = view.findViewById(R.id.progressBar);
        // Turning it 180 degrees makes the fill shrink toward the opposite side as progress falls
        // from 100 to 0.
        progressBar.setRotation(180); // Establecer la rotación a 180 grados
        timerView = view.findViewById(R.id.timer);

        //TTS
        speaker = new TtsSpeaker();
        // Called before the countdown starts or any handler can run, so every later speak call
        // finds it ready.
        speaker.init(getContext());

        long milliseconds = durationSeconds * 1000;
        // Started immediately with durationSeconds * 1000 ms, for example 60000 ms for 60 s,
        // ticking every 100 ms.
        countdownTimer = new CountdownTimer(milliseconds, 100) {

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                onExerciseFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    // Whole seconds, rounded down, so 59900 ms shows 59.
                    timerView.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {

                    // El temporizador se cancela si se navega a otra página
                    cancel();
                }
            }
        }.start();

        return view;
    }



    @Override
    public void onPause() {
        super.onPause();
        // Detener el GIF y el temporizador
        gifView.stopAnimation();
        // onStart does not clear this, so after returning the timer waits for continue.
        paused = true;
    }

    @Override
    public void onStart() {
        // Restarts only the animation; the countdown is not touched.
        super.onStart();
        // Reanudar el GIF
        gifView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausar el GIF
        gifView.stopAnimation();
    }

    /**
     * Runs only from a countdown's onFinish when both flags are false.
     */
    private void onExerciseFinished() {

        // Forces the bar empty, since the last tick may have left a small value.
        progressBar.setProgress(0);

        // pito defaults to true, so the alert plays unless it is stored as false.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            String textToSpeak = getResources().getString(R.string.pausa) + instruction;
            speaker.speak(textToSpeak);
        }

        // The right button opens this same screen.
        showFragment(new ExercisePauseOneFragment());
    }

    public void showFragment(Fragment fragment) {
        // Replaces what R.id.content_main shows in the parent manager with no back-stack entry;
        // commit runs later, not inline.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main,fragment);
        fragmentTransaction.commit();

    }

}
