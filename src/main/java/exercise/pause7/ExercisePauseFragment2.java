/*
 * Counts down the rest before the third exercise of the WEnt06 routine. It shows exercise 3's
 * title and GIF, and it steps back to exercise 2 through ExerciseVariantFragment. Every listener
 * and both timers coordinate through the paused and navigating fields. A tick that finds either
 * flag set cancels its timer, and each tick otherwise stores its remaining time in
 * remainingMillis. The continue button cancels the current timer and starts a new one from
 * remainingMillis. A finish without a pause, or a press of the right button, moves on by replacing
 * this fragment with ExerciseFragmentOne. Cues are spoken or played only when the "voz" or "pito"
 * preference allows it, and both default to on.
 */
package exercise.pause7;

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
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise2.ExerciseFragmentOne;
import exercise2.ExerciseVariantFragment;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06.WEnt06;

/**
 * Contador de pausa
 */
public class ExercisePauseFragment2 extends Fragment {

    /**
     * Exercise 2's title, spoken when the left button returns to it.
     */
    String previousTitle;
    String title, description, gifUrl, videoUrl;

    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;

    private TtsSpeaker voice = null;
    private SharedPreferences preferences;
    /**
     * Any pause, info, left or right press sets this, and so does onPause. Only the continue
     * button clears it again.
     */
    private boolean paused = false;
    /**
     * Stays true after a left or right press, so a timer callback that arrives late cannot start a
     * second fragment replacement.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;

    private int pauseSeconds;
    /**
     * Last remaining time seen by a tick, used as the start of the resumed countdown. If continue
     * is pressed before any tick, it is still 0 and the new timer starts at zero.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


        // Exercise numbering is shifted by one here: previous is index 2 and the upcoming exercise
        // is index 3.
        previousTitle = WEnt06.exerciseTitle2;
        title = WEnt06.exerciseTitle3;
        description = WEnt06.exerciseDesc3;
        gifUrl = WEnt06.exerciseGif3;
        videoUrl = WEnt06.exerciseVideo3;

        TextView tv = view.findViewById(R.id.titulo);
        tv.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        ImageView imgEjer = view.findViewById(R.id.ejer3);
        imgEjer.setImageResource(R.drawable.ic_ejercicios);
        imgEjer.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.color_rojo_dark),
                PorterDuff.Mode.SRC_IN
        );

        ViewGroup.LayoutParams layoutParams = imgEjer.getLayoutParams();
        layoutParams.height = 100;

        // Captured as finals for the info listener, which passes them to the detail activity as
        // the "titulo", "desc", "gif" and "video" extras.
        final String titulo = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Stops the countdown on its next tick while the detail activity is on top.
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titulo);
                i.putExtra("desc", desc);
                i.putExtra("gif", gif);
                i.putExtra("video", video);
                startActivity(i);
            }
        });

        TextView pausa = view.findViewById(R.id.textPausa);
        pausa.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Rest duration in seconds from WEnt06. It is also used below as the divisor for the
        // progress scale.
        pauseSeconds = Integer.parseInt(WEnt06.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // A half-turn rotation makes the bar empty from the opposite side.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        voice = new TtsSpeaker();
        voice.init(getContext());

        // Seconds turned into milliseconds for the first timer; for example, 20 gives 20000.
        long pausaMillis = pauseSeconds * 1000;

        // Botón pause
        ImageView imgpausa = view.findViewById(R.id.pausa);
        imgpausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only the flag is set. The timer notices it on its next tick, cancels itself and
                // keeps the time shown until continue is pressed.
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String textVoz = getResources().getString(R.string.sn_pause);
                    voice.speak(textVoz);
                }
            }
        });

        // Botón izquierda
        ImageView imgleft = view.findViewById(R.id.left);
        // The flags are raised before the transaction so a pending tick or finish on the running
        // timer does nothing.
        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    voice.speak(previousTitle);
                }
                replaceFragment(new ExerciseVariantFragment());
            }
        });

        // Botón derecha
        ImageView imgright = view.findViewById(R.id.right);
        imgright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    voice.speak(title);
                }


                Fragment fragment = new ExerciseFragmentOne();
                replaceFragment(fragment);
            }
        });

        // Botón continuar
        ImageView imgcontinuar = view.findViewById(R.id.continuar);
        // Clears both flags and starts a fresh timer from remainingMillis. When that timer ends it
        // moves to ExerciseFragmentOne without the beep or the spoken title that the first timer
        // gives.
        imgcontinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String textVoz = getResources().getString(R.string.sn_weiter);
                    voice.speak(textVoz);
                }

                gifView.startAnimation();
                paused = false;
                navigating = false;


                long timeLeft = remainingMillis;
                // Stops the previous timer first so only one timer drives the views and the
                // navigation.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timeLeft, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Converts the remaining time to a 0–100 value. For example, with
                        // pauseSeconds 20 the divisor is 200, so 20000 ms gives 100 and 5000 ms
                        // gives 25.
                        int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                        progressBar.setProgress(progress);

                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        Fragment fragment = new ExerciseFragmentOne();
                        replaceFragment(fragment);
                    }
                }.start();
            }
        });

        // Starts at once when the view is created.
        countdownTimer = new CountdownTimer(pausaMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                    return;
                }
                // Shows whole seconds, rounded down; for example, 1999 ms displays 1.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                progressBar.setProgress(progress);

                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Even if the timer reaches its end, a pause or navigation that came in after the
                // last tick suppresses the cue and the swap.
                if (paused || navigating) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    voice.speak(title);
                }
                // Forces the bar to empty, because the final tick can leave it above zero.
                progressBar.setProgress(0);

                Fragment fragment = new ExerciseFragmentOne();
                replaceFragment(fragment);
            }
        }.start();

        return view;
    }

    // Detiene el GIF y el contador
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The countdown cancels on its next tick. onStart leaves this flag set, so counting only
        // resumes through the continue button.
        paused = true;
    }

    // Reanuda el GIF
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    // Detiene el GIF
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Puts the given fragment into content_main through the parent fragment manager. The commit
     * runs later, not inside this call.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
