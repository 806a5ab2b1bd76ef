package app.exercise31;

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

import app.exercise.pause17.ExercisePauseFragment1;
import app.exercise.pause17.ExercisePauseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Pain.Ent02.PainEnt02;

/**
 * Timed screen for a later exercise. When the countdown ends or right is tapped it moves on to
 * ExercisePauseFragment2, and left goes back to ExercisePauseFragment1. paused and skipped stop
 * the running countdown, and remainingMillis lets continue resume it.
 */
public class SecondExerciseFragment extends Fragment {

    private TtsSpeaker speaker = null;
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;

    private SharedPreferences preferences;
    private ProgressBar progressBar;
    private TextView timerText;
    private int seconds;

    String title ;
    String description ;
    String gifUrl ;
    String videoUrl ;

    String spokenText ;

    private GifImageView gifView;
    private long remainingMillis = 0;


    /**
     * Runs when the countdown reaches zero. Both preferences default to true, so beep and speech
     * stay on unless false was stored.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {

            String mensaje = getResources().getString(R.string.pausa);
            // Announces the pause followed by exerciseTitle11, the next exercise, not the one just
            // finished.
            String textoAHablar = mensaje + spokenText;
            speaker.speak(textoAHablar);
        }

        replaceFragment(new ExercisePauseFragment2());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Código para representar el título del ejercicio conforme al recurso establecido en Class
        title = PainEnt02.exerciseTitle10 ;
        description = PainEnt02.exerciseDesc10;
        gifUrl = PainEnt02.exerciseGifUrl10 ;
        videoUrl = PainEnt02.exerciseVideoUrl10 ;

        spokenText = PainEnt02.exerciseTitle11 ;

        TextView titleTextView = rootView.findViewById(R.id.titulo);
        titleTextView.setText(title);





        // Cargar la imagen GIF en la vista
        gifView = rootView.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this)
                .load(gifUrl)
                .into(gifView);


        int defaultResId = R.drawable.ic_tool_8;
        ImageView ImageView= rootView.findViewById(R.id.ejer10);
        ImageView.setImageResource(defaultResId);
        // Layout params are in pixels, so this is 100 px on every screen density. It is set before
        // the view is attached.
        ImageView.getLayoutParams().height = 100;



        LinearLayout linearLayout = rootView.findViewById(R.id.info);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detener la reproducción del GIF
                gifView.stopAnimation();
                // The countdown stays paused after returning from the detail screen until continue
                // is tapped.
                paused = true ;

                // Abrir la actividad de detalle con los datos del ejercicio
                Intent detailIntent = new Intent(getContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", title);
                detailIntent.putExtra("desc", description);
                detailIntent.putExtra("gif", gifUrl);
                detailIntent.putExtra("video", videoUrl);
                startActivity(detailIntent);
            }
        });



        // Obtener la instancia de las preferencias compartidas
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // timeExerciseSecs must parse as a positive integer: a non-number throws
        // NumberFormatException here, and the progress math divides by seconds * 10. Preferences
        // must be set before the countdown starts, since its finish reads them.
        seconds = Integer.parseInt(PainEnt02.timeExerciseSecs);

        ImageView continuarImageView = rootView.findViewById(R.id.continuar);
        continuarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reanudar la reproducción del GIF
                gifView.startAnimation();
                paused = false ;
                skipped = false ;

                // Iniciar el contador desde el punto donde se detuvo
                long timerDuration = remainingMillis;
                // Resumes from the last tick seen before the pause, so up to one 100 ms interval
                // may be counted again.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timerDuration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Flags are only checked on a tick, so a stopped timer ends within 100 ms.
                        // Cancelling here also keeps onFinish from firing after a pause or skip.
                        if (paused || skipped) {
                            // Detener la actualización del temporizador y la actualización de progreso
                            this.cancel();
                        } else {
                            int remainingSeconds = (int) (millisUntilFinished / 1000);
                            timerText.setText(String.valueOf(remainingSeconds));
                            // Progress as a percentage of the full duration: with seconds = 40 and
                            // 10000 ms left, 10000 / 400 = 25.
                            progressBar.setProgress((int) (millisUntilFinished / (seconds * 10)));

                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onCountdownFinished();
                    }
                }.start();

                if (preferences.getBoolean("voz", true)) {
                    String mensaje = getResources().getString(R.string.sn_weiter);
                    speaker.speak(mensaje);
                }


            }
        });

        ImageView pausaImageView = rootView.findViewById(R.id.pausa);
        pausaImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detener la reproducción del GIF
                gifView.stopAnimation();


                // Verificar si la opción "voz" está habilitada
                if (preferences.getBoolean("voz", true)) {

                    // La opción "voz" está habilitada, reproducir el texto en voz
                    String textoAHablar = getResources().getString(R.string.sn_pause);
                    speaker.speak(textoAHablar);

                }

                paused = true;
            }
        });


        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Detener el contador y volver a la pausa anterior
                paused = true;
                // skipped makes the abandoned countdown cancel instead of finishing and navigating
                // a second time.
                skipped = true ;
                if (preferences.getBoolean("voz", true)) {
                    // La opción "voz" está habilitada, reproducir el texto en voz
                    String textoAHablar = getResources().getString(R.string.pausa) + title;

                    speaker.speak(textoAHablar);

                }


                replaceFragment(new ExercisePauseFragment1());
            }
        });


        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detener el contador y pasar a la pausa siguiente
                paused = true;
                // Same as left: the running countdown must not reach onCountdownFinished after
                // this navigation.
                skipped = true ;
                if (preferences.getBoolean("voz", true)) {
                    // La opción "voz" está habilitada, reproducir el texto en voz
                    String textoAHablar = getResources().getString(R.string.pausa) + spokenText;
                    speaker.speak(textoAHablar);

                }


                replaceFragment(new ExercisePauseFragment2());
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // Turned half a turn so the bar drains toward the opposite edge as progress falls.
        progressBar.setRotation(180f);

        timerText = rootView.findViewById(R.id.timer);

        // Created before the countdown starts because onCountdownFinished speaks through it.
        speaker = new TtsSpeaker();
        speaker.init(getContext());


        // Iniciar el contador
        long timerDuration = seconds * 1000;
        // The first run uses the full duration; later resumes start from remainingMillis instead.
        countdownTimer = new CountdownTimer(timerDuration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    // Detener la actualización del temporizador y la actualización de progreso
                    this.cancel();
                } else {
                    int remainingSeconds = (int) (millisUntilFinished / 1000);
                    timerText.setText(String.valueOf(remainingSeconds));
                    progressBar.setProgress((int) (millisUntilFinished / (seconds * 10)));

                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished();
            }
        }.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Detener la reproducción del GIF y el contador
        gifView.stopAnimation();
        // The running countdown cancels on its next tick, and only the continue button restarts
        // it.
        paused = true ;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reanudar la reproducción del GIF
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Detener la reproducción del GIF
        gifView.stopAnimation();
    }


    /**
     * Replaces whatever fragment occupies content_main with the given one.
     */
    public void replaceFragment(Fragment newFragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, newFragment);
        fragmentTransaction.commit();
    }
}
