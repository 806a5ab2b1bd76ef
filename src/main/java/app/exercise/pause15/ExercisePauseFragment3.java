/*
 * Counts down the rest before the exercise stored in WEnt08's exerciseTitle3, exerciseDesc3,
 * exerciseGif3 and exerciseVideo3 fields. The rest length comes from WEnt08.restSeconds, and the
 * countdown shows on a text view and a reversed progress bar next to that exercise's GIF.
 * CountdownTimer instances coordinate through the paused, navigating and remainingMillis fields:
 * one starts with the view, and every continue click replaces it with a new one from the saved
 * remaining time. The buttons pause, resume, go back to ExerciseTimerFragmentTwo2 or skip to
 * ExerciseTimerFragmentThree2, which also opens when the rest runs out. Voice cues follow the
 * "voz" preference and the beep follows "pito".
 */
package app.exercise.pause15;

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

import app.exercise25.ExerciseTimerFragmentThree2;
import app.exercise25.ExerciseTimerFragmentTwo2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent08.WEnt08;

public class ExercisePauseFragment3 extends Fragment {

    /**
     * Raised by pause, the info area, back, next and onPause, and lowered only by continue. A
     * timer that sees it true on a tick cancels itself.
     */
    private boolean paused = false;
    /**
     * Marks that this screen has started opening another fragment, so late ticks and onFinish
     * leave the view and the fragment stack alone.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Saved on every running tick and used as the length of the timer that continue creates.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Parsed rest length in seconds, used for the start time and for scaling the progress value.
     */
    private int pauseSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;

    /**
     * Fixed copies of the WEnt08 statics, taken once in onCreateView.
     */
    String title, description, gifUrl, videoUrl, previousTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Asignar las variables globales
        previousTitle = WEnt08.exerciseTitle2;
        // The back button speaks previousTitle, and the next button and the end of the rest speak
        // title.
        title = WEnt08.exerciseTitle3;
        description = WEnt08.exerciseDesc3;
        gifUrl = WEnt08.exerciseGif3;
        videoUrl = WEnt08.exerciseVideo3;

        // Asignar el titulo
        TextView tituloTextView = v.findViewById(R.id.titulo);
        tituloTextView.setText(title);

        // Agregar el ejercicio
        gifView = v.findViewById(R.id.gifImageView);
        // Loads the GIF at gifUrl into gifView through ImageLoader bound to this fragment. Later
        // code only starts or stops the animation.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Agregar puntos de pausa
        ImageView ejercicio3 = v.findViewById(R.id.ejer3);
        ejercicio3.setImageResource(R.drawable.ic_ejercicios);
        // With SRC_IN the drawable keeps its outline and takes on the dark red fill.
        ejercicio3.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The height is in pixels and is set before the view's first layout, which picks it up.
        ejercicio3.getLayoutParams().height = 100;

        // Ir a la descripcion del ejercicio
        final String t = title, d = description, g = gifUrl, vid = videoUrl;
        LinearLayout textAreaInfo = v.findViewById(R.id.info);
        // Launches DetailActCls with the titulo, desc, gif and video extras. Raising paused here
        // leaves the countdown stopped on return until continue.
        textAreaInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent detailIntent = new Intent(getContext(), DetailActCls.class);
                detailIntent.putExtra("titulo", t);
                detailIntent.putExtra("desc", d);
                detailIntent.putExtra("gif", g);
                detailIntent.putExtra("video", vid);
                startActivity(detailIntent);
            }
        });

        // Escribe el mensaje de preparate
        TextView prepareTextView = v.findViewById(R.id.textPausa);
        prepareTextView.setText(R.string.preparate);

        // Obtiene los tiempos del ejercicio
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The value must parse as an integer, or parseInt throws. It must also be positive,
        // because each tick divides by pauseSeconds * 10.
        pauseSeconds = Integer.parseInt(WEnt08.restSeconds);

        // Asignar el progressBar y darle la vuelta
        progressBar = v.findViewById(R.id.progressBar);
        // Turning the bar by 180 degrees makes its fill shrink toward the opposite side.
        progressBar.setRotation(180);

        // Asignar el contador
        timerText = v.findViewById(R.id.timer);

        // Determinar la voz que leera el ejercicio
        speaker = new TtsSpeaker();
        // The speaker is initialised before any click handler below can use it.
        speaker.init(getContext());

        // Determinar el tiempo del contador
        long timeMillis = pauseSeconds * 1000;

        // Hacer clic en el boton de pausar el ejercicio
        ImageView imgPausa = v.findViewById(R.id.pausa);
        // The timer is left to cancel itself on its next tick, which freezes remainingMillis at
        // its last value.
        imgPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                // "voz" is read with a default of true, so cues are spoken unless the user
                // disabled them.
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
            }
        });

        // Hacer clic en ir al ejercicio anterior
        ImageView imgLeft = v.findViewById(R.id.left);
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // The flags go up first, so the current timer stops rather than opening
                // ExerciseTimerFragmentThree2 after the user has gone back.
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(previousTitle);
                }
                openFragment(new ExerciseTimerFragmentTwo2());
            }
        });

        // Hacer clic en ir al siguiente ejercicio
        ImageView imgRight = v.findViewById(R.id.right);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                openFragment(new ExerciseTimerFragmentThree2());
            }
        });

        // Hacer clic en el boton de continuar ejercicio
        ImageView imgCont = v.findViewById(R.id.continuar);
        // Clears both flags and replaces the current timer with a fresh one that runs for
        // remainingMillis.
        imgCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
                gifView.startAnimation();
                paused = false;
                navigating = false;
                CountdownTimer continueTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Scaled by the full rest, not the resumed remainder, so the bar
                            // resumes at the level it had when paused.
                            int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // This path opens the next exercise without the beep or the spoken title.
                        if (paused || navigating) return;
                        openFragment(new ExerciseTimerFragmentThree2());
                    }
                };
                // Needed when continue follows a pause by less than 100 ms. The old timer has not
                // yet seen paused, and the flags are clear again, so it would otherwise keep
                // ticking and also call openFragment.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = continueTimer;
                continueTimer.start();
            }
        });

        // Evento de inicio del temporizador del contador
        CountdownTimer runTimer = new CountdownTimer(timeMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    // Truncated to whole seconds, so 8900 ms displays "8".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Percent of the rest remaining. For pauseSeconds 20 the divisor is 200, so
                    // 20000 ms gives 100, 5000 ms gives 25 and 199 ms gives 0.
                    int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // Returns without action if a pause or navigation happened during the last
                // interval.
                if (paused || navigating) return;
                // The beep is on unless "pito" has been set to false.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                progressBar.setProgress(0);
                openFragment(new ExerciseTimerFragmentThree2());
            }
        };
        // countdownTimer keeps this timer so continue can cancel it. Otherwise it stops when its
        // own tick sees paused or navigating, at most 100 ms later.
        countdownTimer = runTimer;
        runTimer.start();

        return v;
    }

    // Detiene el gif y el contador
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The countdown halts at its next tick when the fragment leaves the foreground, and only
        // continue restarts it.
        paused = true;
    }

    // Reanuda el gif
    @Override
    public void onStart() {
        super.onStart();
        // Restarts the GIF only. The countdown still waits for continue.
        gifView.startAnimation();
    }

    // Detiene el gif
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    // Función para abrir un nuevo fragmento
    public void openFragment(Fragment fragment) {
        // The replacement goes through the parent fragment manager into R.id.content_main, and
        // commit queues it rather than applying it at once.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        fragmentTransaction.commit();
    }
}
