/*
 * Handles the rest period before the fourth exercise of the WEnt06 routine. It shows exercise 4's
 * title and GIF and offers a way back to exercise 3 through ExerciseFragmentOne. The shared paused
 * and navigating flags stop whichever countdown is running, because each tick cancels its timer
 * once either flag is set. Unless stopped, each tick saves its remaining time in remainingMillis,
 * and the continue button restarts counting from that value on a new timer. Finishing without
 * interruption, or pressing right, swaps in ExerciseFragmentTwo. Spoken text and the beep depend
 * on the "voz" and "pito" preferences, which count as on when unset.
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
import exercise2.ExerciseFragmentTwo;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.Ent06.WEnt06;

/**
 * Contador de pausa
 */
public class ExercisePauseFragment3 extends Fragment {

    /**
     * Exercise 3's title, announced before the left button goes back.
     */
    String previousTitle;
    String title, description, gifUrl, videoUrl;

    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;

    private TtsSpeaker voice = null;
    private SharedPreferences preferences;
    /**
     * Raised by pause, info, left, right and onPause. The continue button is the only place that
     * lowers it.
     */
    private boolean paused = false;
    /**
     * Marks that a left or right press already replaced the fragment, so a late timer callback
     * cannot replace it again.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;

    private int pauseSeconds;
    /**
     * Time left at the most recent tick. The continue button starts its timer from this value,
     * which is 0 if no tick has run yet.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


        // Index 3 is the exercise before this pause and index 4 is the next one.
        previousTitle = WEnt06.exerciseTitle3;
        title = WEnt06.exerciseTitle4;
        description = WEnt06.exerciseDesc4;
        gifUrl = WEnt06.exerciseGif4;
        videoUrl = WEnt06.exerciseVideo4;

        TextView tv = view.findViewById(R.id.titulo);
        tv.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        ImageView imgEjer = view.findViewById(R.id.ejer4);
        imgEjer.setImageResource(R.drawable.ic_ejercicios);
        imgEjer.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.color_rojo_dark),
                PorterDuff.Mode.SRC_IN
        );

        ViewGroup.LayoutParams layoutParams = imgEjer.getLayoutParams();
        layoutParams.height = 100;

        // Final copies handed to the info listener, which sends them as extras to DetailActCls.
        final String titulo = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Halts the countdown on its next tick while the detail screen is shown.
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

        // Rest time in whole seconds parsed from WEnt06. It is reused as the divisor for the
        // progress value.
        pauseSeconds = Integer.parseInt(WEnt06.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar empties toward the other end.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        voice = new TtsSpeaker();
        voice.init(getContext());

        // Starting length of the countdown in milliseconds; for example, 45 seconds gives 45000.
        long pausaMillis = pauseSeconds * 1000;

        // Botón pause
        ImageView imgpausa = view.findViewById(R.id.pausa);
        imgpausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The running timer cancels on its next tick, and remainingMillis keeps the last
                // time shown.
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String textVoz = getResources().getString(R.string.sn_pause);
                    voice.speak(textVoz);
                }
            }
        });

        // Botón izquierda
        ImageView imgleft = view.findViewById(R.id.left);
        // Setting both flags before replacing the fragment keeps a queued tick or finish from
        // acting afterward.
        imgleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    voice.speak(previousTitle);
                }
                replaceFragment(new ExerciseFragmentOne());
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

                Fragment fragment = new ExerciseFragmentTwo();
                replaceFragment(fragment);
            }
        });

        // Botón continuar
        ImageView imgcontinuar = view.findViewById(R.id.continuar);
        // Resumes by clearing the flags and starting a new timer from remainingMillis. Its finish
        // goes straight to ExerciseFragmentTwo, skipping the beep and the spoken title.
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
                // The old timer is cancelled first so two timers cannot update the views or
                // navigate at once.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timeLeft, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Scales the remaining time to 0–100. For example, with pauseSeconds 45
                        // the divisor is 450, so 45000 ms gives 100 and 9000 ms gives 20.
                        int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                        progressBar.setProgress(progress);

                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        Fragment fragment = new ExerciseFragmentTwo();
                        replaceFragment(fragment);
                    }
                }.start();
            }
        });

        // Begins counting right away, as soon as the view is built.
        countdownTimer = new CountdownTimer(pausaMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                    return;
                }
                // Rounds down to whole seconds; for example, 44999 ms shows 44.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (pauseSeconds * 10));
                progressBar.setProgress(progress);

                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A pause or navigation that lands after the last tick still blocks the beep, the
                // speech and the swap.
                if (paused || navigating) return;
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    voice.speak(title);
                }
                // Sets the bar to empty, since the final tick may have left it above zero.
                progressBar.setProgress(0);

                Fragment fragment = new ExerciseFragmentTwo();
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
        // The countdown stops on its next tick. onStart does not reset this flag, so only the continue
        // button starts counting again.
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
     * Puts the given fragment into content_main through the parent fragment manager, as a commit
     * that runs later.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
}
