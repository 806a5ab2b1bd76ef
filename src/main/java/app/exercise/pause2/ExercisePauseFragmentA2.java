/*
 * Shows a rest countdown before an exercise in a cool-down routine. It reads the upcoming
 * exercise's title, description, GIF and video, plus the rest length, from static fields of
 * CoolEnt08. onCreateView builds the screen and starts a countdown. Every tick checks the shared
 * paused and navigating flags, so any control that sets them stops the timer on its next tick.
 * remainingMillis keeps the last shown time so the continue button can start a fresh timer from
 * it. An unpaused finish or an arrow tap replaces this fragment in content_main with a
 * neighbouring exercise screen.
 */
package app.exercise.pause2;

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

import app.exercise6.ExerciseTimerFragment4;
import app.exercise6.ExerciseTimerFragment5;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est08.CoolEnt08;

public class ExercisePauseFragmentA2 extends Fragment {

    private TtsSpeaker voice = null;
    private ProgressBar progressBar;
    /**
     * Set by pause, info, the arrows and onPause. A timer's onTick cancels itself on the first
     * tick that sees it true, and onFinish then returns early.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons, together with paused, so a timer still running cannot replace
     * the fragment again after navigation.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    private SharedPreferences prefs;
    private int seconds;
    private GifImageView gifView;
    /**
     * Last time left shown by a tick, in milliseconds; the continue button restarts counting from
     * it.
     */
    private long remainingMillis = 0;
    private TextView timerText;
    String title,leftLabel, description, gifUrl, videoUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The left label is the previous exercise's title, spoken when going back; the rest
        // describe the exercise this rest screen leads into.
        leftLabel = CoolEnt08.exercise04Title;
        title = CoolEnt08.exercise05Title;
        description = CoolEnt08.exercise05Desc;
        gifUrl = CoolEnt08.exercise05Gif;
        videoUrl = CoolEnt08.exercise05Video;

        TextView titulo = rootView.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView ejerImageView = rootView.findViewById(R.id.ejer5);
        ejerImageView.setImageResource(R.drawable.ic_ejercicios);
        ejerImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark),  PorterDuff.Mode.SRC_IN);

        ejerImageView.getLayoutParams().height = 100;

        // Final copies captured by the info listener fix the intent extras to the values read at
        // view creation.
        final String tituloF = title;
        final String descF = description;
        final String gifF = gifUrl;
        final String videoF = videoUrl;

        LinearLayout info = rootView.findViewById(R.id.info);
        // Opening the detail screen freezes the GIF and sets paused, so the countdown stops on its
        // next tick and only continue restarts it.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", tituloF);
                i.putExtra("desc", descF);
                i.putExtra("gif", gifF);
                i.putExtra("video", videoF);
                startActivity(i);
            }
        });

        TextView textPausa = rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // Obtener la configuración de SharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if restSeconds is not a plain integer,
        // failing view creation. The voz and pito switches read later count as on when absent.
        String tiempo = CoolEnt08.restSeconds;
        seconds = Integer.parseInt(tiempo);

        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotating 180 degrees flips the bar, so it shrinks from the other side as progress falls.
        progressBar.setRotation(180f);

        timerText = rootView.findViewById(R.id.timer);

        voice = new TtsSpeaker();
        voice.init(getContext());

        long countDownTimer = seconds * 1000;

        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    voice.speak(pause);
                }
            }
        });

        ImageView iconLeft = rootView.findViewById(R.id.left);
        // Setting both flags before replaceFragment makes the running timer cancel on its next
        // tick and its onFinish return, so only this navigation replaces the fragment.
        iconLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    voice.speak(leftLabel);
                }
                replaceFragment(new ExerciseTimerFragment4());
            }
        });

        ImageView iconRight = rootView.findViewById(R.id.right);
        iconRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    voice.speak(title);
                }
                replaceFragment(new ExerciseTimerFragment5());
            }
        });

        ImageView continuar = rootView.findViewById(R.id.continuar);

        // Continue clears both flags and swaps in a new timer over remainingMillis. Cancelling the
        // old one first keeps two timers from writing to the same views.
        continuar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String weiter = getResources().getString(R.string.sn_weiter);
                    voice.speak(weiter);
                }

                // Reanudar el GIF
                gifView.startAnimation();
                paused = false;
                navigating = false;
                // Set up a new timer to track the remaining time when the exercise is resumed
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress is a percentage of the full rest. With 30 seconds and 15000
                            // ms left, 15000 / (30 * 10) gives 50.
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // Cancel the timer if the exercise is paused or navigating
                            this.cancel();
                        }
                    }
                    // A resumed rest opens the next screen directly, without the alert or spoken
                    // title used by the first timer.
                    public void onFinish() {
                        if (paused || navigating) return;
                        replaceFragment(new ExerciseTimerFragment5());
                    }
                }.start();
            }
        });

        countdownTimer = new CountdownTimer(countDownTimer, 100) {
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    // Cancel the timer if the exercise is paused or navigating
                    this.cancel();
                }
            }
            public void onFinish() {
                // On an unpaused finish, pito and voz decide on the alert and the spoken title,
                // then the bar is zeroed and the next exercise replaces this one.
                if (paused || navigating) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    voice.speak(title);
                }
                progressBar.setProgress(0);
                replaceFragment(new ExerciseTimerFragment5());
            }
        }.start();

        return rootView;
    }

    // Detener el GIF y el temporizador
    @Override
    public void onPause() {
        // Sets paused so the timer ends on its next tick. onStart restarts only the GIF, so
        // counting resumes only through continue.
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    // Reanudar el GIF
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    // Detener el GIF
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Puts the given fragment into content_main via the parent manager. commit schedules the
     * change rather than applying it at once, and nothing is added to the back stack.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
