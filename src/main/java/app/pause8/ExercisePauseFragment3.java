/*
 * Runs the rest countdown before the exercise stored in CoolEnt01's 04 fields and then shows
 * ExerciseTimerFragment4. onCreateView builds the views and starts the first timer at once. Pause,
 * the info panel and onPause only set the paused flag, and each tick cancels its own timer once
 * that flag is set. Continue cancels the stored timer and starts a new one from remainingMillis.
 * When a countdown ends unpaused, or the left or right button is pressed, replaceContent moves to
 * ExerciseTimerFragment3 or ExerciseTimerFragment4.
 */
package app.pause8;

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

import app.exercise21.ExerciseTimerFragment3;
import app.exercise21.ExerciseTimerFragment4;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est01.CoolEnt01;

/**
 * The anonymous listeners and timers share their state through these fields instead of passing it
 * between them.
 */
public class ExercisePauseFragment3 extends Fragment {
    private TextView timerText;
    private GifImageView gifView;
    /**
     * Rest in whole seconds, parsed from CoolEnt01.restSeconds; it is the first timer's length and
     * the base of the progress percentage.
     */
    private int durationSeconds;
    private ProgressBar progressBar;
    /**
     * Created in onCreateView; each speak call runs only while the "voz" preference is true, its
     * default.
     */
    private TtsSpeaker voicePlayer = null;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Title of the 03 exercise, announced when the left button returns to its timer screen.
     */
    String previousTitle;
    private SharedPreferences preferences;
    /**
     * Every tick checks both flags and cancels its own timer when either is set, since no timer is
     * cancelled directly by pause or navigation.
     */
    private boolean paused = false;
    private boolean navigating = false;
    /**
     * The timer that continue cancels: the first timer until continue runs, then whichever resumed
     * timer it last started.
     */
    private CountdownTimer countdownTimer;
    /**
     * Value saved by the last uncancelled tick, from which continue resumes; it is 0 if no tick
     * has run.
     */
    private long remainingMillis = 0;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


        // --- Configurar nombre ejercicio y gif ---
        previousTitle = CoolEnt01.title03;
        // Taken once from static fields, so what the screen shows matches CoolEnt01 at view
        // creation.
        title = CoolEnt01.title04;
        description = CoolEnt01.desc04;
        gifUrl = CoolEnt01.gifUrl04;
        videoUrl = CoolEnt01.videoUrl04;
        TextView ejercicio = view.findViewById(R.id.titulo);
        ejercicio.setText(title);



        gifView = view.findViewById(R.id.gifImageView);
        // Animation of gifView is started by onStart and continue and stopped by pause, the info
        // panel and onStop.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView btnGifLink = view.findViewById(R.id.ejer4);
        btnGifLink.setImageResource(R.drawable.ic_ejercicios);
        btnGifLink.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Ajustar tamaño (en este caso alto = 100px)
        ViewGroup.LayoutParams params = btnGifLink.getLayoutParams();
        params.height = 100; // Ajusta el tamaño como necesites
        // These final copies are what the info listener hands on, fixed when the view was built.
        final String titulo = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;
        LinearLayout gifLayout = view.findViewById(R.id.info);
        gifLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Nothing in onStart() clears this flag, so after the detail screen the user must press
                // continue.
                paused = true;
                // Sends the title, description, GIF and video to the detail activity under titulo,
                // desc, gif and video.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                startActivity(intent);
            }
        });


        TextView textPausa =  view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if restSeconds is not a decimal integer, and the progress
        // division in each tick requires it to be non-zero.
        durationSeconds = Integer.parseInt(CoolEnt01.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Turned 180 degrees, so the bar empties toward the far side as the ticks lower it from
        // 100 toward 0.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);
        voicePlayer = new TtsSpeaker();
        voicePlayer.init(getContext());
        // For example 20 s becomes 20000 ms for the first timer.
        long durationMillis = durationSeconds * 1000;


        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The timer is left to notice this flag on its next tick and cancel itself, which
                // keeps remainingMillis at the last value it stored.
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voicePlayer.speak(text);
                }
            }
        });


        ImageView btnLeft = view.findViewById(R.id.left);

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With both flags set, the old timer cancels itself on its next tick and its
                // onFinish cannot swap the screen again.
                paused = true;
                navigating = true;
                String text = previousTitle;
                if (preferences.getBoolean("voz", true)) {
                    voicePlayer.speak(text);
                }
                // Going back returns to ExerciseTimerFragment3, while the right button and a
                // finished countdown open ExerciseTimerFragment4.
                replaceContent(new ExerciseTimerFragment3());
            }
        });


        ImageView btnRight = view.findViewById(R.id.right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                navigating = true;
                String text = title;
                if (preferences.getBoolean("voz", true)) {
                    voicePlayer.speak(text);
                }
                replaceContent(new ExerciseTimerFragment4());
            }
        });

        ImageView cont = view.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    voicePlayer.speak(text);
                }
                gifView.startAnimation();
                // Reset before starting the timer so its first tick does not see a stale flag and
                // cancel itself.
                paused = false;
                navigating = false;
                // Counts only the remaining time; before any tick has run it is built with 0.
                CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) { cancel(); return; }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Share of the full rest as a percentage: with 20 s the divisor is 200,
                        // and 5000 ms left gives 25.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        // This finish opens ExerciseTimerFragment4 directly, with no beep, speech
                        // or progress reset.
                        replaceContent(new ExerciseTimerFragment4());
                    }

                };
                // Prevents two timers from counting together when continue is pressed while one is
                // still running.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();
            }
        });


        // The first countdown begins immediately over the full rest length.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) { cancel(); return; }
                // Displays seconds rounded down, so 2500 ms left shows 2.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                // Beeps if "pito" is on and announces the next title if "voz" is on, both
                // defaulting to true.
                if (preferences.getBoolean("pito", true)) {AlertSound.playAlert(getContext());}
                if (preferences.getBoolean("voz", true)) {
                    String text = title;
                    voicePlayer.speak(text);
                }
                progressBar.setProgress(0);
                replaceContent(new ExerciseTimerFragment4());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the screen halts the countdown at its next tick, and onStart leaves this flag
        // set.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the animation resumes; a paused countdown waits for continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void replaceContent(Fragment camnuevo) {
        // Swaps content_main through the parent fragment manager without a back stack entry, so
        // Back does not return here.
        FragmentTransaction transaccion = getParentFragmentManager().beginTransaction();
        transaccion.replace(R.id.content_main, camnuevo);
        transaccion.commit();
    }
}
