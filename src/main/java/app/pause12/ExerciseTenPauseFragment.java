/*
 * Shows a rest screen for the exercise in the 10 fields of CoolEnt05 and counts down
 * CoolEnt05.restSeconds before replacing itself with CoolDownTimerFragment. Buttons and lifecycle
 * callbacks never stop the timer directly; they set paused or skipped, and the timer cancels
 * itself on its next tick. Continue starts a fresh timer from remainingMillis, the value the last
 * unpaused tick stored. The left arrow goes to ExerciseFragment and the right arrow to
 * CoolDownTimerFragment, each after speaking a title.
 */
package app.pause12;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import exercise.ui2.CoolDownTimerFragment;
import exercise.ui2.ExerciseFragment;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;

/**
 * Pause screen tied to the 10 fields of CoolEnt05. Its state lives only in the fields below and is
 * rebuilt on each onCreateView.
 */
public class ExerciseTenPauseFragment extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    String prevTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    /**
     * Whole rest seconds. It is both the first timer's length in seconds and the divisor that
     * turns remaining milliseconds into a percentage.
     */
    private int seconds;
    private TtsSpeaker speaker = null;
    private SharedPreferences preferences;
    /**
     * Raised by pause, info, the arrows and onPause, and lowered only by continue. Ticks cancel
     * the timer while it is raised, and onFinish returns early.
     */
    private boolean paused = false;
    /**
     * Raised by the arrows before they replace the fragment, so a timer left running cannot
     * navigate a second time.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;

    /**
     * Remaining milliseconds from the last unpaused tick. Continue resumes from it, and it is 0
     * before the first such tick.
     */
    private long remainingMillis = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // The left arrow speaks prevTitle from exerciseTitle09; the right arrow and the finished
        // countdown speak title.
        prevTitle = CoolEnt05.exerciseTitle09;
        title = CoolEnt05.exerciseTitle10;
        description = CoolEnt05.exerciseDesc10;
        gifUrl = CoolEnt05.exerciseGif10;
        videoUrl = CoolEnt05.exerciseVideo10;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejercicioNum = view.findViewById(R.id.ejer10);
        ejercicioNum.setImageResource(R.drawable.ic_ejercicios);
        ejercicioNum.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = ejercicioNum.getLayoutParams();
        // Set in place before the first layout pass, so the 100-pixel height applies without
        // setLayoutParams.
        params.height = 100;

        // Locals read by the info listener; they hold the values assigned above.
        String tituloStr = title;
        String descStr = description;
        String gifUrlStr = gifUrl;
        String videoUrlStr = videoUrl;

        LinearLayout masInfo = view.findViewById(R.id.info);
        masInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The countdown halts at its next tick while the detail activity is open, and it
                // does not restart on return without continue.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tituloStr);
                intent.putExtra("desc", descStr);
                intent.putExtra("gif", gifUrlStr);
                intent.putExtra("video", videoUrlStr);
                startActivity(intent);
            }
        });

        TextView textoPausa = view.findViewById(R.id.textPausa);
        textoPausa.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // parseInt throws NumberFormatException unless restSeconds holds a plain integer, for
        // example "20".
        seconds = Integer.parseInt(CoolEnt05.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // Turns the bar by 180 degrees, so it draws mirrored while the value shrinks.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Milliseconds for the first timer: "20" becomes 20000.
        long booster = seconds * 1000;
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Only the flag changes; the running timer cancels itself on its next tick and
                // keeps remainingMillis for continue.
                paused = true;

                // Voice is on unless "voz" is stored as false; the default argument makes a
                // missing key true.
                if (preferences.getBoolean("voz", true)) {
                    String speech = getResources().getString(R.string.sn_pause);
                    speaker.speak(speech);
                }

            }
        });

        ImageView abajo = view.findViewById(R.id.left);
        abajo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                // Setting both flags first stops the running timer at its next tick and makes its
                // onFinish return, so only this replacement happens.
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(prevTitle);
                }

                showFragment(new ExerciseFragment());
            }
        });


        ImageView derecha = view.findViewById(R.id.right);
        derecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }

                showFragment(new CoolDownTimerFragment());
            }
        });


        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (preferences.getBoolean("voz", true)) {
                    String speech = getResources().getString(R.string.sn_weiter);
                    speaker.speak(speech);
                }

                gifView.startAnimation();
                paused = false;
                skipped = false;

                // The flags were just cleared, so an old timer that is still running would
                // otherwise keep ticking; it is cancelled before the field is replaced.
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts from remainingMillis using the same 100 argument as the first timer.
                // Progress keeps the full rest length as divisor, so 5000 ms left of 20 seconds
                // shows 25.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // Display the remaining time
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Calculate the progress based on the remaining time
                            int progress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progress);

                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        // A resumed countdown goes straight to the next screen, without the alert
                        // or spoken title the first timer gives.
                        showFragment(new CoolDownTimerFragment());
                    }
                }.start();
            }
        });


        countdownTimer = new CountdownTimer(booster, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    // Display the remaining time
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Calculate the progress based on the remaining time
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    // For example, with seconds at 20 and 15000 ms left, 15000 / 200 gives 75.
                    // Integer division on the line above shows 15000 ms as "15".
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Returns silently when the countdown was paused or skipped.
                if (paused || skipped) return;
                // A missing "pito" key counts as true, so the alert plays by default.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }

                // Resets the bar before leaving, since the last tick's value may still be shown.
                progressBar.setProgress(0);
                showFragment(new CoolDownTimerFragment());
            }
        }.start();
        return view;
    }
    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();
        // Leaving the foreground stops the countdown at its next tick; it stays stopped until
        // continue.
        paused = true;

    }

    @Override
    public void onStart() {
        super.onStart();

        // Restarts the GIF only; paused is untouched, so the timer stays halted.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
    public void showFragment(Fragment fragment){
        // The replace is scheduled by commit and runs later. It swaps whatever occupies
        // content_main in the parent fragment manager.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
