/*
 * Shows a rest screen for the exercise held in WEnt05's 07 fields, counts down WEnt05.restSeconds,
 * then replaces itself with an ExerciseFragmentOne in R.id.content_main. onCreateView loads the
 * data through getData, binds every button and starts the first timer. All listeners and timers
 * share the flags parar and prossegue: while either is set, a tick cancels its timer and onFinish
 * does nothing. remainingTime keeps the last shown tick, so continue can build a fresh timer from
 * that point after a pause, the info panel or onPause.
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
import app.exercise20.ExerciseTimerFragment6;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import androidx.core.content.ContextCompat;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.R.id;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent05.WEnt05;

public class ExercisePauseFragment7 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Rest length in whole seconds; it also scales remaining milliseconds into progress values.
     */
    private int pauseTimes;
    private GifImageView gifImageView;
    private SharedPreferences prefs;
    private TtsSpeaker sn = null;
    /**
     * Set only by the two arrows and cleared by continue; with it set, a finishing timer cannot
     * navigate a second time.
     */
    private boolean prossegue = false;
    /**
     * Set by pause, the info panel, the arrows and onPause; only continue clears it again.
     */
    private boolean parar = false;
    private CountdownTimer countdownTimer;
    String title, description, exerciseGifUrl, videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


        // Must run first, because the title, the GIF loader and the info extras all read the
        // fields it fills.
        getData();

        TextView tituloPause = view.findViewById(R.id.titulo);
        tituloPause.setText(title);

        gifImageView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(exerciseGifUrl).into(gifImageView);
        ImageView ej;
        ej = view.findViewById(R.id.ejer7);
        ej.setImageResource(R.drawable.ic_ejercicios);
        ej.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ej.getLayoutParams().height = 100;

        LinearLayout infoEjer = view.findViewById(R.id.info) ;
        // Freezes the count and the GIF before opening DetailActCls with the exercise extras; the
        // count stays frozen until continue.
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

        // A value that is not a plain integer string throws NumberFormatException here; "30" gives
        // 30.
        pauseTimes = Integer.parseInt(WEnt05.restSeconds); // Pausa que hará al dar clic
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);

        sn = new TtsSpeaker();
        sn.init(getContext()); // incializar libreria texto a voz
        // Multiplied as int, then widened: 30 seconds gives 30000 ms.
        final long pause = pauseTimes * 1000;

        ImageView pausa = view.findViewById(R.id.pausa);
        // Only sets parar; the next tick sees it and cancels, leaving remainingTime at the last
        // shown value.
        pausa.setOnClickListener(v -> {
            gifImageView.stopAnimation();
            parar = true;
            if (prefs.getBoolean("voz", true)) {
                String text = getResources().getString(R.string.sn_pause);
                sn.speak(text);
            }
        });

        ImageView atras = view.findViewById(R.id.left);
        // Both flags go up first so the running timer cancels and its onFinish stays silent; then
        // the previous title is spoken and ExerciseTimerFragment6 takes over.
        atras.setOnClickListener(v -> {
            parar = true;
            prossegue = true;
            if (prefs.getBoolean("voz", true)) {
                String text = previousTitle;
                sn.speak(text);
            }
            ExerciseTimerFragment6 countdown = new ExerciseTimerFragment6();
            navigateTo(countdown);
        });

        ImageView sgte = view.findViewById(R.id.right);
        // Same guard as the back arrow, but speaks the current title and jumps to
        // ExerciseFragmentOne without waiting.
        sgte.setOnClickListener(v -> {
            parar = true;
            prossegue = true;
            if (prefs.getBoolean("voz", true)) {
                String text = title;
                sn.speak(text);
            }
            ExerciseFragmentOne countdown = new ExerciseFragmentOne();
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
            // The old timer is cancelled before the flags it checks are already clear, so two
            // timers cannot tick on the same views.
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
                    // Unlike the first timer, this finish plays no alert and speaks nothing before
                    // moving on.
                    if (parar || prossegue) return;
                    ExerciseFragmentOne SignupFragment = new ExerciseFragmentOne();
                    navigateTo(SignupFragment);

                }
            }.start();

        });

        // Iniciar el contador
        countdownTimer = new CountdownTimer(pause, 100) { // adjust the milli seconds here
            // Shows whole seconds left, truncated, so 29999 ms reads 29; with either flag set the
            // tick cancels instead.
            public void onTick(long millisUntilFinished) {
                if (!parar && !prossegue) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Remaining ms over pauseTimes * 10 is the percent left: with 30 seconds,
                    // 30000 / 300 = 100 at start, 15000 / 300 = 50 halfway.
                    int prog = (int) (millisUntilFinished / (pauseTimes * 10));
                    progressBar.setProgress(prog);
                    remainingTime = millisUntilFinished;
                } else
                    cancel();
            }

            public void onFinish() {
                // A flag-stopped timer must not act; otherwise "pito" gates the alert, "voz" gates
                // the spoken title, and the bar is emptied before the swap.
                if (parar || prossegue) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    String text = title;
                    sn.speak(text);
                }
                progressBar.setProgress(0);
                ExerciseFragmentOne exerciseTimer = new ExerciseFragmentOne();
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
        // Copies the 06 title and the 07 exercise fields from WEnt05's statics.
        previousTitle = WEnt05.exerciseTitle06;
        title = WEnt05.exerciseTitle07;
        description = WEnt05.exerciseDesc07;
        exerciseGifUrl = WEnt05.exerciseGifUrl07;
        videoUrl = WEnt05.exerciseVideoUrl07;
    }

    private long remainingTime = 0;
}
