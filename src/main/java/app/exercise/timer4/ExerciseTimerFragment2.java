/*
 * Shows a timed exercise screen between two pause screens, reading the title, description, GIF,
 * video address and duration from static fields of WaEnt10. A CountdownTimer updates the seconds
 * text and the progress bar every 100 ms. The paused and skipped flags are the shared stop signal:
 * buttons and lifecycle callbacks only set them, and the running timer cancels itself on its next
 * tick. Continue restarts from remainingMillis. A timer that ends unflagged and the right button
 * both lead to ExercisePauseFragmentTwo2; the left button leads to ExercisePauseFragmentOne2.
 */
package app.exercise.timer4;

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

import app.pause9.ExercisePauseFragmentOne2;
import app.pause9.ExercisePauseFragmentTwo2;
import image.ImageLoader;
import app.sound.AlertSound;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est10.WaEnt10;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

public class ExerciseTimerFragment2 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;

    /**
     * Created and initialised in onCreateView before the first timer starts, so every speak call
     * finds it set.
     */
    private TtsSpeaker speaker = null;

    /**
     * Set by the pause, info, left and right buttons and by onPause, and cleared only by continue.
     * A running timer sees it on its next tick and cancels itself, so stopping takes up to about
     * 100 ms.
     */
    private boolean paused = false;
    /**
     * Set by the left and right buttons; it keeps a timer that later reaches onFinish from running
     * onTimerFinished a second time after navigation.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished stored by a tick, which continue restarts from; 0 until the first
     * tick records one.
     */
    private long remainingMillis = 0;

    private int durationSeconds;  // total duración del ejercicio
    private SharedPreferences preferences;
    /**
     * spokenHint holds the exercise3 title. It is spoken after the pausa string whenever this
     * screen moves forward, while the left button speaks this screen's own title.
     */
    String title, description, spokenHint;
    String gifUrl, videoUrl;


    /**
     * Reached only from onFinish with neither flag set. It beeps if "pito" is on and speaks pausa
     * plus spokenHint if "voz" is on, both on when unset. It then shows the same pause screen the
     * right button opens.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());

        }

        if (preferences.getBoolean("voz", true)) {
            String textSpeak = getResources().getString(R.string.pausa)+spokenHint;
            speaker.speak(textSpeak);

        }
        Fragment newFragment = new ExercisePauseFragmentTwo2();
        showFragment(newFragment);


    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Same layout as the other exercise timer screens; all views below are found inside it.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        title = WaEnt10.exercise2Title;
        description = WaEnt10.exercise2Desc;
        gifUrl=WaEnt10.exercise2Gif;
        videoUrl= WaEnt10.exercise2Video;
        spokenHint = WaEnt10.exercise3Title;


        TextView textTT = (TextView) view.findViewById(R.id.titulo);
        textTT.setText(title);


        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        // Cargar GIF del ejercicio
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Final copies for the info listener, fixing the values sent to the detail screen at view
        // creation.
        final String titleExtra = title;
        final String descExtra = description;
        final String gifExtra = gifUrl;
        final String videoExtra = videoUrl;


        // numero ejercicio
        ImageView ejer1 = (ImageView) view.findViewById(R.id.ejer2);
        // Gives the exercise-number image ejer2 the ic_tool_8 icon and a 100-pixel height through
        // its layout params, before the first layout pass.
        ejer1.setImageResource(R.drawable.ic_tool_8);
        ejer1.getLayoutParams().height=100;

        // Boton info
        LinearLayout btnDetail = (LinearLayout) view.findViewById(R.id.info);
        // Stops the animation and sets paused so the timer cancels on its next tick, then opens
        // DetailActCls with the keys "titulo", "desc", "gif" and "video". Coming back leaves
        // paused set, so only continue resumes the count.
        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleExtra);
                intent.putExtra("desc", descExtra);
                intent.putExtra("gif", gifExtra);
                intent.putExtra("video", videoExtra);
                startActivity(intent);
            }
        });

        // Must be loaded before any callback runs, because the timer and each button read "voz" or
        // "pito".
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String secondsStr = WaEnt10.exerciseSeconds;
        // Integer.parseInt throws NumberFormatException on a value that is not a whole number, and
        // the screen is then never built.
        int segundos = Integer.parseInt(secondsStr);
        durationSeconds = segundos;


        // Boton continue, inicia contador y guarda boolean paused
        ImageView continuar = (ImageView) view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped=false;
                // Usar el valor guardado y reiniciar temporizador desde lo que quedó

                long millisReanudar = remainingMillis;

                // Stops any timer still running, for example when continue is pressed mid-count,
                // so only one timer writes remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                // Counts down only the time left: paused at 7,300 ms, it restarts a 7,300 ms
                // countdown. Progress keeps the full-duration scale, so the bar continues from its
                // last position.
                countdownTimer = new CountdownTimer(millisReanudar, 100) {
                    @Override
                    public void onFinish() {
                        if (paused||skipped) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused||skipped) {
                            cancel();
                            return;
                        }
                        // Whole seconds, truncated: 7,300 ms shows 7.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // With durationSeconds 20 the divisor is 200, so 20,000 ms gives 100 and
                        // 7,300 ms gives 36. durationSeconds must be nonzero or the division
                        // throws.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;  // Guardamos el tiempo restante

                    }
                }.start();
                if (preferences.getBoolean("voz", true)) {
                    String textSpeak = getResources().getString(R.string.sn_weiter);
                    speaker.speak(textSpeak);
                }

            }
        });

        // Boton pausa, para contador, animacion y boolean paused
        ImageView pausa = (ImageView) view.findViewById(R.id.pausa);
        // Only speaks and sets the flag; the countdown ends on its next tick, keeping
        // remainingMillis at that tick's value.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String textSpeak = getResources().getString(R.string.sn_pause);
                    speaker.speak(textSpeak);
                }
                paused = true;
            }
        });

        // Boton left, seleccion de ejercicio anterior
        ImageView prev = (ImageView) view.findViewById(R.id.left);
        // Sets both flags so neither a pending tick nor onFinish acts after leaving. It speaks
        // pausa followed by this screen's title, then shows ExercisePauseFragmentOne2.
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String textSpeak = getResources().getString(R.string.pausa)+title;
                    speaker.speak(textSpeak);
                }

                Fragment newFragment = new ExercisePauseFragmentOne2();
                showFragment(newFragment);

            }
        });

        // Boton right, seleccion de siguiente ejercicio
        ImageView next = (ImageView) view.findViewById(R.id.right);
        // Same destination and speech as a finished timer, but reached at once. Both flags are set
        // first so the abandoned timer neither ticks on nor finishes.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String textSpeak = getResources().getString(R.string.pausa)+spokenHint;
                    speaker.speak(textSpeak);
                }

                Fragment newFragment = new ExercisePauseFragmentTwo2();
                showFragment(newFragment);

            }
        });


        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar is drawn mirrored and drains toward the opposite side.
        progressBar.setRotation(180);

        timerText = (TextView) view.findViewById(R.id.timer);

        // speaker, progressBar and timerText must exist before the timer below starts, since its
        // callbacks use all three.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Computed in int, then widened to long, so it is exact up to 2,147,483 seconds; 20
        // seconds gives 20,000 ms.
        long millisInFuture = segundos*1000;

        // Inicia contador que dura total del ejerc
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onFinish() {
                // A timer that ends after a pause or skip returns here, so onTimerFinished runs at
                // most once per unflagged finish.
                if (paused||skipped) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused||skipped) {
                    cancel();
                    return;
                }

                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished; // Guardamos el tiempo restante

            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Any exit, including the swap from showFragment, sets paused so the timer stops on its
        // next tick. onStart only restarts the animation, so the user must press continue.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces the fragment in content_main through the parent fragment manager. The commit is
     * scheduled, not immediate, so statements after the call still run here.
     */
    public void showFragment(Fragment newFragment) {

        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, newFragment);
        fragmentTransaction.commit();
    }

}
