/*
 * Shows a rest screen for the exercise whose data sits in the 11 fields of CoolEnt05, counts down
 * the rest length from CoolEnt05.restSeconds, then swaps itself for ExerciseTimerFragmentC. The
 * click listeners, onPause and both timer callbacks share the paused and skipped flags. A listener
 * only sets a flag, and the running timer cancels itself on its next tick. Continue builds a new
 * timer from remainingMillis, the value stored by the last unpaused tick. The left and right
 * arrows leave at once for CoolDownTimerFragment or ExerciseTimerFragmentC.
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
import exercise.ui2.ExerciseTimerFragmentC;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est05.CoolEnt05;

/**
 * Pantalla intermedia entre ejercicios de enfriamiento: muestra el nuevo ejercicio
 * y cuenta el tiempo de preparación.
 */
public class ExerciseElevenPauseFragment extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    String prevTitle;
    String title;
    String description;
    String gifUrl;
    String videoUrl;

    /**
     * Rest length in whole seconds, parsed from CoolEnt05.restSeconds. parseInt throws
     * NumberFormatException unless that string is a plain integer such as "15". It sets the first
     * timer's length and the divisor of every progress value.
     */
    private int seconds;
    private TtsSpeaker speaker = null;
    private SharedPreferences preferences;
    /**
     * Set by pause, info, both arrows and onPause, and cleared only by continue. Every tick and
     * onFinish read it, which is how the countdown is stopped without touching the timer.
     */
    private boolean paused = false;
    /**
     * Set only by the arrows just before this fragment is replaced. An old timer that still ticks
     * then cancels itself, and its onFinish navigates nowhere.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;

    /**
     * Milliseconds left at the last unpaused tick. Continue restarts from here, so it stays 0
     * until such a tick has run.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // Datos del ejercicio actual y título del anterior.
        prevTitle = CoolEnt05.exerciseTitle10;
        // title uses the 11 fields while prevTitle uses exerciseTitle10. The left arrow speaks
        // prevTitle; the right arrow and the finished countdown speak title.
        title = CoolEnt05.exerciseTitle11;
        description = CoolEnt05.exerciseDesc11;
        gifUrl = CoolEnt05.exerciseGif11;
        videoUrl = CoolEnt05.exerciseVideo11;

        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        ImageView ejercicioNum = view.findViewById(R.id.ejer11);
        ejercicioNum.setImageResource(R.drawable.ic_ejercicios);
        ejercicioNum.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The view has not been laid out yet, so setting 100 pixels on its existing params object
        // takes effect at the first layout pass without setLayoutParams.
        ViewGroup.LayoutParams params = ejercicioNum.getLayoutParams();
        params.height = 100;

        String tituloStr = title;
        String descStr = description;
        String gifUrlStr = gifUrl;
        String videoUrlStr = videoUrl;

        // Configurar boton para detalle
        LinearLayout masInfo = view.findViewById(R.id.info);
        masInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the detail activity sets paused, so the countdown stops at its next
                // tick. After returning, only continue restarts it.
                gifView.stopAnimation();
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

        // length of the pause in seconds
        seconds = Integer.parseInt(CoolEnt05.restSeconds);
        progressBar = view.findViewById(R.id.progressBar);
        // Turns the bar 180 degrees, so it draws mirrored as the progress value falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        // One speaker per view creation, shared by every listener and by the finishing timer.
        speaker.init(getContext());

        // First timer length in milliseconds: restSeconds "15" gives 15000.
        long booster = seconds * 1000;

        // Control de pausa
        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is not cancelled here. It sees paused on its next tick and cancels
                // itself, leaving remainingMillis at the last shown value.
                gifView.stopAnimation();
                paused = true;

                // A missing "voz" key counts as true, so spoken prompts are on until the
                // preference is stored as false.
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
                // Both flags are set before the swap, so the running timer cancels itself and its
                // onFinish cannot cause a second replacement.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    speaker.speak(prevTitle);
                }
                showFragment(new CoolDownTimerFragment());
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
                showFragment(new ExerciseTimerFragmentC());
            }
        });

        // Control de boton continuar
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

                // The flags were just cleared, so a still-running old timer would keep ticking
                // alongside the new one; cancelling it first leaves this fragment with a single
                // live timer.
                if (countdownTimer != null) countdownTimer.cancel();
                // Resumes from remainingMillis with the same 100 argument as the first timer.
                // Progress still divides by the full rest length, so 6000 ms left of a 15-second
                // rest shows 40.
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

                            // Stored only while unpaused, so a later pause keeps the last value
                            // actually shown.
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        // Unlike the first timer, a resumed countdown ends with no alert and no
                        // spoken title.
                        showFragment(new ExerciseTimerFragmentC());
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
                    // Integer division truncates, so 14999 ms shows "14" and the final second
                    // shows "0".
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // The remaining share as a percentage: with seconds at 15 and 7500 ms left,
                    // 7500 / 150 gives 50.
                    int progress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A timer that was paused or skipped returns here with no sound and no navigation.
                if (paused || skipped) return;
                // The alert plays unless "pito" is stored as false; a missing key counts as true.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

            if (preferences.getBoolean("voz", true)) {
                speaker.speak(title);
            }

                // Clears whatever value the last tick left on the bar before the screen is
                // replaced.
                progressBar.setProgress(0);

                showFragment(new ExerciseTimerFragmentC());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Any covering screen, such as the detail activity, pauses the countdown this way. It
        // stays stopped after return until continue is pressed.
        paused = true;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF. paused keeps its value, so the countdown does not resume with it.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }
    // Reemplaza el fragmento mostrado en content_main.
    public void showFragment(Fragment fragment) {
        // commit schedules the replace rather than running it at once. The new fragment then takes
        // content_main in the parent manager, and this one is removed.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
