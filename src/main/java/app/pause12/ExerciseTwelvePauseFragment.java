/*
 * Shows a rest screen for the exercise in the 12 fields of CoolEnt05 and counts down
 * CoolEnt05.restSeconds before switching to ExerciseTimerFragmentD. The shared paused and skipped
 * flags are the only link from buttons and onPause to the timer: once either is set, the timer
 * cancels itself on its next tick. Continue resumes with a new timer built from remainingMillis.
 * The left arrow leads to ExerciseTimerFragmentC and the right arrow to ExerciseTimerFragmentD.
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
import exercise.ui2.ExerciseTimerFragmentC;
import exercise.ui2.ExerciseTimerFragmentD;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;

/**
 * Pause screen bound to the 12 fields of CoolEnt05. Each onCreateView reloads its data and starts
 * a new timer.
 */
public class ExerciseTwelvePauseFragment extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    String prevTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    /**
     * Whole rest seconds. The first timer runs for this many seconds, and every progress value is
     * divided by it.
     */
    private int seconds;
    private TtsSpeaker speaker = null;
    private SharedPreferences preferences;
    /**
     * Any listener or onPause may raise it; continue lowers it. While raised, ticks cancel the
     * timer and onFinish returns at once.
     */
    private boolean paused = false;
    /**
     * Raised only by the arrows before they navigate, so a lingering timer cannot swap fragments
     * again.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;

    /**
     * Last remaining time written by an unpaused tick. Continue resumes from it, and it is 0 until
     * a tick has run.
     */
    private long remainingMillis = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // prevTitle comes from exerciseTitle11 and is spoken by the left arrow. title is spoken by
        // the right arrow and at the end of the countdown.
        prevTitle = CoolEnt05.exerciseTitle11;
        title = CoolEnt05.exerciseTitle12;
        description = CoolEnt05.exerciseDesc12;
        gifUrl = CoolEnt05.exerciseGif12;
        videoUrl = CoolEnt05.exerciseVideo12;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView ejercicioNum = view.findViewById(R.id.ejer12);
        ejercicioNum.setImageResource(R.drawable.ic_ejercicios);
        ejercicioNum.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The height of 100 pixels is written before layout, so the first layout pass picks it up.
        ViewGroup.LayoutParams params = ejercicioNum.getLayoutParams();
        params.height = 100;

        // Captured by the info listener; they keep the values assigned above.
        String tituloStr = title;
        String descStr = description;
        String gifUrlStr = gifUrl;
        String videoUrlStr = videoUrl;

        LinearLayout masInfo = view.findViewById(R.id.info);
        masInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // While the detail activity is shown the countdown stops at its next tick. Coming
                // back does not restart it; continue does.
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

        // parseInt throws NumberFormatException if restSeconds is not a plain integer such as
        // "10".
        seconds = Integer.parseInt(CoolEnt05.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree turn mirrors the bar as its value drops.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // Created once per view and shared by all listeners and the finishing timer.
        speaker.init(getContext());

        // First timer length in milliseconds: "10" yields 10000.
        long booster = seconds * 1000;
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The timer keeps running until its next tick, which sees paused, cancels, and
                // keeps remainingMillis for continue.
                paused = true;

                // With no stored "voz" value the default true applies, so prompts are spoken.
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
                // The flags must be set before showFragment, so the running timer's onFinish
                // cannot replace the fragment again.
                skipped = true;

                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(prevTitle);
                }

                showFragment(new ExerciseTimerFragmentC());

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

                showFragment(new ExerciseTimerFragmentD());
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

                // Cancels any live timer before the field is replaced, since clearing the flags
                // would let an old one keep ticking.
                if (countdownTimer != null) countdownTimer.cancel();
                // Uses remainingMillis and the same 100 argument as the first timer. Progress is
                // still based on the full rest length, so 4000 ms left of 10 seconds shows 40.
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
                        // A resumed countdown moves on with no alert and no spoken title.
                        if (paused || skipped) return;
                        showFragment(new ExerciseTimerFragmentD());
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
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Remaining percentage: 7000 ms of a 10-second rest gives 7000 / 100 = 70. The
                    // text line above shows 7000 ms as "7".
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Paused or skipped timers end here with no sound or navigation.
                if (paused || skipped) return;
                // The alert is on unless "pito" is stored as false.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(title);
                }

                // Clears the bar before the screen is swapped, since the last tick's value may
                // still be shown.
                progressBar.setProgress(0);

                showFragment(new ExerciseTimerFragmentD());
            }
        }.start();


     return view;
    }
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Going to the background halts the countdown at its next tick; only continue restarts it.
        paused = true;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the GIF restarts; paused is unchanged, so the timer stays stopped.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
    // Reemplaza el fragmento mostrado en content_main.
    public void showFragment(Fragment fragment){
        // commit schedules the replace for later. The new fragment takes content_main in the
        // parent manager, and this one is removed.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
