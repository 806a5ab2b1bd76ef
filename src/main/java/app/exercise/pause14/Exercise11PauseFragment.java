/*
 * Drives the pause screen for the eleventh set of CoolEnt03 exercise fields. It shows that
 * exercise's title and GIF, counts restSeconds down in 100 ms ticks and then replaces itself with
 * ExerciseStepOneFragment. onCreateView builds the views, sets up the info, pause, back, forward
 * and continue buttons, and starts the first CountdownTimer. The timer and the buttons share only
 * the paused and skipped flags and remainingMillis. A tick that finds a flag set cancels its
 * timer, and continue builds a new timer from the last remaining time. All fragment swaps go
 * through replaceFragment.
 */
package app.exercise.pause14;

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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise24.StretchExerciseFragment;
import app.exercise24.ExerciseStepOneFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Est.CoolDown.Est03.CoolEnt03;

public class Exercise11PauseFragment extends Fragment {

    /**
     * Read from CoolEnt03 in onCreateView. title is the heading and the phrase spoken when going
     * forward or when the countdown ends; previousTitle is used only by the back button.
     */
    String title, description, previousTitle, gifUrl, videoUrl;

    private SharedPreferences prefs;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Rest length in seconds. It is also the scale that turns a tick's remaining milliseconds into
     * a bar value between 0 and 100.
     */
    private int durationSeconds;
    private TtsSpeaker voiceSpeaker = null;

    private GifImageView gifView;

    private boolean paused = false; // Pausa el contador
    private boolean skipped = false; // Detiene el timer del ejercicio si hay un salto manual
    /**
     * The active countdown. Continue cancels it before assigning the next one, so two timers never
     * update the views together.
     */
    private CountdownTimer countdownTimer;
    private long remainingMillis = 0; // Progreso de la cuenta atrás

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        //-->set titulo anterior
        previousTitle = CoolEnt03.exerciseTitle10;

        //-->set titulo current
        title = CoolEnt03.exerciseTitle11;

        description = CoolEnt03.exerciseDesc11;

        gifUrl = CoolEnt03.exerciseGif11;

        videoUrl = CoolEnt03.exerciseVideo11;

        final TextView className = view.findViewById(R.id.titulo);

        className.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // Only loading happens here; onStart, onStop and the buttons control the animation.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        final ImageView ejer11 = view.findViewById(R.id.ejer11);
        ejer11.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's outline and fills it with color_rojo_dark, marking the ejer11
        // icon.
        ejer11.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark)
                , PorterDuff.Mode.SRC_IN);

        final ViewGroup.LayoutParams params = ejer11.getLayoutParams();
        // This height is in raw pixels, not dp.
        params.height = 100;

        final String titleCopy = title;
        final String descriptionCopy = description;
        final String gifCopy = gifUrl;
        final String videoCopy = videoUrl;

        final LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Viewing details pauses the countdown as well. The next tick sees paused and
                // cancels the timer, so continue is needed after returning.
                gifView.stopAnimation();
                paused = true;
                // The exercise data travels to DetailActCls as the extras titulo, desc, gif and
                // video.
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titleCopy);
                i.putExtra("desc", descriptionCopy);
                i.putExtra("gif", gifCopy);
                i.putExtra("video", videoCopy);
                startActivity(i);
            }
        });

        final TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // voz gates spoken cues and pito gates the beep at the end of the rest; both default to
        // on.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // NumberFormatException is thrown here if restSeconds is not a plain decimal integer
        // string.
        durationSeconds = Integer.parseInt(CoolEnt03.restSeconds);

        progressBar = view.findViewById(R.id.progressBar);
        // The 180-degree turn mirrors the bar, so it drains toward the other end.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        long durationMillis = durationSeconds * 1000;

        final ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is not cancelled here. Within about 100 ms its next tick sees paused
                // and cancels it, leaving remainingMillis at the last value shown.
                gifView.stopAnimation();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String sn_stretch_pause = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(sn_stretch_pause);
                }
            }
        });

        final ImageView izq = view.findViewById(R.id.left);
        izq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags go up before the fragment is replaced. The kept countdown is not
                // cancelled here; its next onTick seeing them cancels it, and onFinish checks them,
                // so its finish does not navigate as well.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    voiceSpeaker.speak(previousTitle);
                }
                // Back speaks previousTitle and shows StretchExerciseFragment.
                replaceFragment(new StretchExerciseFragment());
            }
        });

        final ImageView der = view.findViewById(R.id.right);
        der.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward ends the pause early: it speaks title and opens ExerciseStepOneFragment
                // immediately, without the beep.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title);
                }
                replaceFragment(new ExerciseStepOneFragment());
            }
        });

        final ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String sn_stretch_weiter = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(sn_stretch_weiter);
                }
                gifView.startAnimation();
                // The flags must be false before start, otherwise the first tick would cancel the
                // new timer.
                paused = false;
                skipped = false;
                // For example, a pause at 8400 ms of a 20 s rest makes the new timer run 8400 ms,
                // and the bar resumes at 8400 / 200 = 42.
                long startTime = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(startTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // With durationSeconds 20 the divisor is 200: 20000 ms gives 100, 8400
                            // ms gives 42, and anything under 200 ms gives 0.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        replaceFragment(new ExerciseStepOneFragment());
                    }
                }.start();
            }
        });

        // Starts right away with the full rest length.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    // Written only while running, so after a pause it still holds the value that
                    // was on screen.
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // Keeps a paused or skipped screen from beeping or navigating when this timer runs
                // out.
                if (paused || skipped) return;
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title);
                }
                progressBar.setProgress(0);
                replaceFragment(new ExerciseStepOneFragment());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Going to the background pauses the countdown too; the next tick cancels the timer.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // paused is not cleared here, so the GIF plays again while the countdown waits for
        // continue.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps f into content_main via the parent fragment manager with no back-stack entry. commit
     * queues the transaction rather than running it immediately.
     */
    public void replaceFragment(Fragment f) {
        androidx.fragment.app.FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, f);
        fragmentTransaction.commit();
    }

}
