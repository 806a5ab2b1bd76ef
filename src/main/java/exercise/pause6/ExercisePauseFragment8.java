/*
 * Shows a rest screen for the exercise held in WEnt05's 08 fields, counts down WEnt05.restSeconds,
 * then swaps itself for an ExerciseFragmentTwo in R.id.content_main. onCreateView fills its fields
 * through getData, wires the buttons and starts the first timer. The flags parar and prossegue are
 * read by every tick and finish: either one makes a tick cancel its timer and makes onFinish
 * return at once. remainingTime stores the last live tick, and continue starts a new timer from it
 * after a pause, the info panel or onPause.
 */
package exercise.pause6;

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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise20.ExerciseFragmentOne;
import app.exercise20.ExerciseFragmentTwo;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import androidx.core.content.ContextCompat;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.R.id;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent05.WEnt05;

public class ExercisePauseFragment8 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Whole seconds of rest; also the base for turning remaining milliseconds into progress.
     */
    private int pauseTimes;
    private GifImageView gifImageView;
    private SharedPreferences prefs;
    private TtsSpeaker sn = null;
    /**
     * Raised only by the arrows and lowered by continue; it keeps a finishing timer from
     * navigating after an arrow already did.
     */
    private boolean prossegue = false;
    /**
     * Raised by pause, info, the arrows and onPause; continue is the only place that lowers it.
     */
    private boolean parar = false;
    private CountdownTimer countdownTimer;
    String title, description, exerciseGifUrl, videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Runs before any view is filled, since the title, the GIF loader and the info extras read
        // what it sets.
        getData();

        TextView tituloPause = view.findViewById(R.id.titulo);
        tituloPause.setText(title);

        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(exerciseGifUrl).into(gifImageView);
        ImageView ej;
        ej = view.findViewById(R.id.ejer8);
        ej.setImageResource(R.drawable.ic_ejercicios);
        ej.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ej.getLayoutParams().height = 100;

        LinearLayout infoEjer = view.findViewById(R.id.info) ;
        // Stops the GIF and freezes the count, then opens DetailActCls with title, description,
        // GIF and video extras.
        infoEjer.setOnClickListener(view12 -> {
            gifImageView.stopAnimation();
            parar = true;
            Intent i = new Intent(getContext(), DetailActCls.class);
            i.putExtra("titulo", title);
            i.putExtra("desc", description);
            i.putExtra("gif", exerciseGifUrl);
            i.putExtra("video", videoUrl);
            startActivity(i);
        });

        TextView descansa = view.findViewById(R.id.textPausa);
        descansa.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext()); //consultar preferencias

        // Throws NumberFormatException unless restSeconds is a plain integer string; "20" gives
        // 20.
        pauseTimes = Integer.parseInt(WEnt05.restSeconds); // Pausa que hará al dar clic
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);

        sn = new TtsSpeaker();
        sn.init(getContext()); // incializar libreria texto a voz
        // Computed as int and then widened: 20 seconds gives 20000 ms.
        final long pause = pauseTimes * 1000;

        ImageView pausa = view.findViewById(R.id.pausa);
        // Sets parar only; the timer cancels on its next tick and remainingTime keeps the last
        // displayed time.
        pausa.setOnClickListener(v -> {
            gifImageView.stopAnimation();
            parar = true;
            if (prefs.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.sn_pause);
                sn.speak(text);
            }
        });

        ImageView atras = view.findViewById(R.id.left);
        // Both flags are raised before anything else so the live timer stops and its finish is
        // skipped; the previous title is spoken and ExerciseFragmentOne replaces this screen.
        atras.setOnClickListener(v -> {
            parar = true;
            prossegue = true;
            if (prefs.getBoolean("voz", true)) {
                String text = previousTitle;
                sn.speak(text);
            }
            ExerciseFragmentOne countdown = new ExerciseFragmentOne();
            navigateTo(countdown);
        });

        ImageView sgte = view.findViewById(R.id.right);
        // Same guard as the back arrow, but speaks the current title and moves straight to
        // ExerciseFragmentTwo.
        sgte.setOnClickListener(v -> {
            parar = true;
            prossegue = true;
            if (prefs.getBoolean("voz", true)) {
                String text = title;
                sn.speak(text);
            }
            ExerciseFragmentTwo countdown = new ExerciseFragmentTwo();
            navigateTo(countdown);
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(v -> {
            if (prefs.getBoolean("voz", true)) { // consultar preferencias
                String text = getResources().getString(R.string.sn_weiter);
                sn.speak(text);
            }
            gifImageView.startAnimation();
            parar = false;
            prossegue = false;

            final long siguiente = remainingTime;
            // Cancelling before the flags it checks are already cleared keeps the old timer from
            // ticking alongside the new one.
            if (countdownTimer != null) countdownTimer.cancel();
            countdownTimer = new CountdownTimer(siguiente, 100) { // adjust the milli seconds here
                public void onTick(long millisUntilFinished) {
                    if (!parar && !prossegue) {
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        int prog = (int) (millisUntilFinished / (pauseTimes * 10));
                        progressBar.setProgress(prog);
                        remainingTime = millisUntilFinished;
                    } else
                        cancel();
                }

                public void onFinish() {
                    // This finish skips the alert and the spoken title and only navigates, unlike
                    // the first timer's.
                    if (parar || prossegue) return;
                    ExerciseFragmentTwo SignupFragment = new ExerciseFragmentTwo();
                    navigateTo(SignupFragment);

                }
            }.start();

        });

        // Iniciar el contador
        countdownTimer = new CountdownTimer(pause, 100) { // adjust the milli seconds here
            // The text is whole seconds, truncated, so 19999 ms shows 19; a tick that finds a flag
            // set cancels instead.
            public void onTick(long millisUntilFinished) {
                if (!parar && !prossegue) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // ms left divided by pauseTimes * 10 gives percent left: with 20 seconds,
                    // 20000 / 200 = 100 at start and 5000 / 200 = 25 near the end.
                    int prog = (int) (millisUntilFinished / (pauseTimes * 10));
                    progressBar.setProgress(prog);
                    remainingTime = millisUntilFinished;
                } else
                    cancel();
            }

            public void onFinish() {
                // A stopped timer must stay silent; otherwise "pito" gates the alert, "voz" gates
                // speaking the title, and the bar is set to 0 before the swap.
                if (parar || prossegue) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String text = title;
                    sn.speak(text);
                }
                progressBar.setProgress(0);
                ExerciseFragmentTwo exerciseTimer = new ExerciseFragmentTwo();
                navigateTo(exerciseTimer);
            }
        }.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        parar = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    public void navigateTo(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }

    String previousTitle;

    //Values
    void getData() {
        // Copies the 07 title and the 08 exercise fields out of WEnt05's statics.
        previousTitle = WEnt05.exerciseTitle07;
        title = WEnt05.exerciseTitle08;
        description = WEnt05.exerciseDesc08;
        exerciseGifUrl = WEnt05.exerciseGifUrl08;
        videoUrl = WEnt05.exerciseVideoUrl08;
    }

    private long remainingTime = 0;
}
