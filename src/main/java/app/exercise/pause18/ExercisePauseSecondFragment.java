/*
 * Runs a rest countdown before the exercise stored in WaEnt01's ...11 fields, showing its title,
 * GIF and a detail link. The countdown starts from WaEnt01.restTime, and a flipped progress bar
 * and a seconds counter fall as it runs. onCreateView reads the static data, wires the buttons and
 * starts a timer that ticks every 100 ms. A tick handler cancels its timer once the shared paused
 * or navegando flag is set; otherwise it saves the time left in millisRestantes, and continue
 * builds a new timer from that value. The arrows and the countdown's end call replaceContent to
 * move to ExerciseTimerFragmentB or ExerciseTimerFragmentC.
 */
package app.exercise.pause18;

import android.content.Context;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise32.ExerciseTimerFragmentB;
import app.exercise32.ExerciseTimerFragmentC;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est01.WaEnt01;

public class ExercisePauseSecondFragment extends Fragment {


    private TtsSpeaker voiceGuide = null;
    /**
     * Set by the pause and detail buttons and by onPause; ticks that see it cancel their timer, so
     * stopping happens at the next tick, not instantly.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons just before they replace this fragment, so later ticks or a
     * late finish do nothing; continue clears it.
     */
    private boolean navegando= false;
    /**
     * Keeps the most recently started timer so that continue can cancel it first.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last unpaused tick; if no such tick has run it is still 0, and
     * continue then starts a zero-length timer.
     */
    private long millisRestantes=0;
    String title;
    String description;
    String gifUrl;

    String videoUrl;
    String tituloPrevio;
    private SharedPreferences preferences;

    /**
     * Whole seconds of rest; it must not be 0, since every tick divides by duracion * 10.
     */
    private int duracion;

    private ProgressBar progressBar;

    private TextView timerText;
    private GifImageView gifImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // These static fields must already hold data when this fragment is created, because they
        // are copied only here.
        tituloPrevio=WaEnt01.exerciseName10;

        title=  WaEnt01.exerciseName11;
        description =  WaEnt01.exerciseDesc11;
        gifUrl =  WaEnt01.exerciseGif11;
        videoUrl =  WaEnt01.exerciseVideo11;

        TextView tv = (TextView) rootView.findViewById(R.id.titulo);
        tv.setText(title);

        gifImageView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifImageView);

        ImageView ej = rootView.findViewById(R.id.ejer11);
        int icon = R.drawable.ic_ejercicios;
        ej.setImageResource(icon);
        // Colours this slot's exercise icon red; the height set next is in raw pixels and uses the
        // layout params created by inflation.
        ej.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), android.graphics.PorterDuff.Mode.SRC_IN);
        int height = 100;
        ej.getLayoutParams().height = height;

        // The detail click sends these captured copies, not the fields as they may be later.
        String finalTitle = title;
        String finalDesc = description;
        String finalGif = gifUrl;
        String finalVideo = videoUrl;


        LinearLayout detail = rootView.findViewById(R.id.info);
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen pauses both the GIF and the timer; returning leaves them
                // paused until continue is pressed.
                gifImageView.stopAnimation();
                paused=true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDesc);
                intent.putExtra("gif", finalGif);
                intent.putExtra("video", finalVideo);
                startActivity(intent);
            }
        });
        TextView preparate = (TextView) rootView.findViewById(R.id.textPausa);
        preparate.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // A non-numeric restTime makes this throw NumberFormatException.
        duracion= Integer.parseInt(WaEnt01.restTime);

        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees flips the side it drains from as progress drops.
        progressBar.setRotation(180);

        timerText = rootView.findViewById(R.id.timer);

        // Inicializa TextToSpeech
        voiceGuide = new TtsSpeaker();
        voiceGuide.init(getContext());

        // A restTime of 30 gives 30000 ms here, which runs down in 100 ms ticks.
        long tiempo = duracion * 1000;
        long intervaloTick = 100L;

        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifImageView.stopAnimation();
                paused=true;
                // The voz preference gates every spoken cue and counts as on when it was never
                // set.
                if (preferences.getBoolean("voz", true)) {

                    String pausatxt = getResources().getString(R.string.sn_pause);
                    voiceGuide.speak(pausatxt);
                }
            }
        });

        ImageView previo = rootView.findViewById(R.id.left);
        previo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused=true;
                navegando=true;
                if (preferences.getBoolean("voz", true)) {
                    // Announces the previous exercise, from the ...10 fields, then returns to
                    // ExerciseTimerFragmentB.
                    voiceGuide.speak(tituloPrevio);
                }
                replaceContent(new ExerciseTimerFragmentB());
            }
        });

        ImageView next = rootView.findViewById(R.id.right);
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused=true;
                navegando=true;
                if (preferences.getBoolean("voz", true)) {
                    voiceGuide.speak(title);
                }
                // Leaves the pause early and opens ExerciseTimerFragmentC.
                replaceContent(new ExerciseTimerFragmentC());
            }
        });



        ImageView continuar = rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {

                    String weitertxt = getResources().getString(R.string.sn_weiter);
                    voiceGuide.speak(weitertxt);
                }

                gifImageView.startAnimation();
                paused = false;
                navegando=false;

                // Continues from the last saved remaining time; the previous timer is cancelled
                // below before this one is stored and started.
                long millisReanudar = millisRestantes;

                // Crea un nuevo temporizador con el tiempo actualizado
                CountdownTimer timer = new CountdownTimer(millisReanudar, intervaloTick) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navegando) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf((millisUntilFinished) / 1000)); // Muestra los segundos restantes
                            // This yields percent of rest left. For duracion 30 the divisor is
                            // 300, so 15000 ms shows 50 and 2999 ms shows 9.
                            int progressValue = (int) (millisUntilFinished / (duracion * 10));
                            progressBar.setProgress(progressValue);
                            millisRestantes = millisUntilFinished;

                        }
                    }

                    @Override
                    public void onFinish() {
                        // This finish, unlike the first timer's, skips the alert sound, speech and
                        // bar reset and only moves on.
                        if (paused || navegando) return;
                        replaceContent(new ExerciseTimerFragmentC());
                    }
                };

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start(); // Inicia el temporizador

            }
        });

        // The initial timer covers the whole rest and starts as soon as the view exists.
        CountdownTimer timer = new CountdownTimer(tiempo, intervaloTick) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navegando) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf((millisUntilFinished) / 1000)); // Muestra los segundos restantes

                    int progressValue = (int) (millisUntilFinished / (duracion * 10));
                    progressBar.setProgress(progressValue);
                    millisRestantes = millisUntilFinished;

                }
            }


            @Override
            public void onFinish() {
                if (paused || navegando) return;
                // When the pito preference is on, which is the default if unset, an alert sound
                // marks the end of the rest.
                if (preferences.getBoolean("pito", true)) {
                    Context context = getContext();
                    AlertSound.playAlert(context);
                }

                if (preferences.getBoolean("voz", true)) {
                    // Speaks the coming exercise's name as the view switches to its timer screen.
                    voiceGuide.speak(title);
                }
                progressBar.setProgress(0);
                replaceContent(new ExerciseTimerFragmentC());
            }
        };

        countdownTimer = timer;
        timer.start(); // Inicia el temporizador

        return rootView;
    }



    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation(); // Pausar el GIF
        // Setting paused here makes the running timer cancel on its next tick; it only restarts
        // through continue.
        paused = true; // Pausar el temporizador
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the GIF resumes here; the countdown waits for continue.
        gifImageView.startAnimation(); // Reanudar el GIF
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation(); // Pausar el GIF
    }


    /**
     * Puts the given fragment into content_main through the parent fragment manager; commit
     * schedules the swap, it does not run it synchronously.
     */
    public void replaceContent(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
