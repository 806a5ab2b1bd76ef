/*
 * Shows one timed exercise read from WaEnt07 and counts WaEnt07.workSeconds down in 100 ms ticks,
 * updating a seconds label and a progress bar. Its pause, info, continue and lifecycle handling
 * matches ExerciseTimerFragmentA. It also reads a second title, altTitle, and both the right
 * button and a natural end of the countdown speak it and move to ExercisePauseThreeFragment. Left
 * speaks this exercise's title and moves to ExercisePauseTwoFragment. The pause, info, left, right
 * and onPause paths only set the shared paused and skipped flags; continue clears them and
 * restarts from remainingMillis.
 */
package exercise.timer5;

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

import app.pause5.ExercisePauseTwoFragment;
import app.pause5.ExercisePauseThreeFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.WarmUp.Est07.WaEnt07;

/**
 * Timer screen for one exercise. A timer stops itself on a tick
 * once the paused or skipped flag is set.
 */
public class ExerciseTimerFragmentB extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences preferences;
    private TtsSpeaker speaker = null;
    String title;
    String description;
    /**
     * Second title read from WaEnt07; the right button and onCountdownFinished both speak it
     * before moving to ExercisePauseThreeFragment.
     */
    String altTitle;
    String gifUrl;
    String videoUrl;
    /**
     * Exercise length in seconds, parsed once from WaEnt07.workSeconds; it is also the base of the
     * progress divisor, so a value of zero would make onTick divide by zero.
     */
    private int durationSeconds;
    /**
     * Set by pause, info, left, right and onPause, and cleared only by continue.
     */
    private boolean paused = false;
    /**
     * Set by left and right, each time just before this fragment is replaced; continue clears it.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran with both flags clear; it is 0 until such a
     * tick, and continue's new timer starts from it.
     */
    private long remainingMillis = 0;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Recuperar datos del ejercicio y mostrarlos en la interfaz

        title = WaEnt07.exerciseTitle2;
        description = WaEnt07.exerciseDesc2;
        gifUrl = WaEnt07.exerciseGif2;
        videoUrl = WaEnt07.exerciseVideo2;
        altTitle = WaEnt07.exerciseTitle3;

        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);


        // Copies captured by the info listener, fixed at the values read above.
        String part = title;
        String desc = description;
        String gif = gifUrl;
        String video = videoUrl;

        ImageView equip = view.findViewById(R.id.ejer2);
        equip.setImageResource(R.drawable.ic_tool_8);
        equip.getLayoutParams().height = 100;

        // Acción en le botón Información del temario
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                gifView.stopAnimation();
                // Setting paused halts the countdown while the detail screen is open; only
                // continue starts a new timer afterwards.
                paused = true;

                // Información del temario del ejercicio
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", part);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);

                startActivity(intent);
            }
        });



        // Configura el Text-to-Speech
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Configuración de SharedPreferences
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException unless workSeconds is a decimal integer.
        durationSeconds = Integer.parseInt(WaEnt07.workSeconds);

        ImageView btnResume = view.findViewById(R.id.continuar);
        btnResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.startAnimation();
                paused = false;
                skipped = false;

                // Cancelling first keeps two timers from ticking together and both writing
                // remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts from remainingMillis: paused at 12000 ms of a 30 s exercise, it restarts
                // at 12000 ms with the bar at 40, since progress still divides by the full length.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Because the flags are only checked here, a pause takes effect up to one
                        // 100 ms interval late, and remainingMillis keeps the previous running
                        // tick's value.
                        if (paused || skipped) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Porcentaje de tiempo restante
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            // Remaining share in hundredths of the full length: 30 s gives a
                            // divisor of 300, so 15000 ms left gives 50.
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }

                    }

                    @Override
                    public void onFinish() {
                        // A flagged timer neither speaks nor navigates.
                        if (paused || skipped) return;
                        onCountdownFinished();
                    }
                }.start();

                // The "voz" preference, true when unset, gates every spoken prompt here.
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }


            }
        });


        ImageView btnPause = view.findViewById(R.id.pausa);
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();

                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }

                // The running timer is not touched here; its next tick sees the flag.
                paused = true;


            }
        });

        ImageView btnLeft = view.findViewById(R.id.left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Setting both flags makes the running timer cancel and its onFinish return, so it
                // cannot act after the replacement below.
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speaker.speak(text + title);
                }

                replaceFragment(new ExercisePauseTwoFragment());
            }
        });

        ImageView btnRight = view.findViewById(R.id.right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Same flags as left, for the same reason; this path then speaks altTitle and
                // reaches the same fragment that a natural end reaches.
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speaker.speak(text + altTitle);
                }

                replaceFragment(new ExercisePauseThreeFragment());
            }
        });


        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);
        // Both views are looked up before the first timer starts, since its ticks write to them.
        timerText = view.findViewById(R.id.timer);


        // Multiplied in int before widening to long, so more than 2147483 seconds would overflow.
        long durationMillis = durationSeconds * 1000;

        // Temporizador
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            // Same tick and finish logic as continue's timer; keep the two in step.
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Porcentaje de tiempo restante
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;

                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onCountdownFinished();
            }
        }.start();

        return view;
    }

    /**
     * Reached only from an unflagged onFinish. Unlike the right button it sets no flag, and unlike
     * ExerciseTimerFragmentA it shows no end text and leaves the GIF running until onStop stops it
     * after the replacement.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);


        // The "pito" preference, true when unset, gates the alert sound.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa);
            speaker.speak(text + altTitle);
        }

        replaceFragment(new ExercisePauseThreeFragment());
    }

    /**
     * Pausing here stops the countdown whenever the fragment leaves the foreground; onStart
     * restarts only the GIF, so the timer waits for continue.
     */
    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();

        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();

        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();

        gifView.stopAnimation();
    }

    /**
     * Replaces whatever is in content_main through the parent fragment manager; commit schedules
     * the change instead of running it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
