/*
 * Shows a rest countdown between two exercises and then moves to ExerciseTimerFragment7. It reads
 * the exercise data and the rest length from static fields of M05Act. onCreateView wires every
 * button and starts a CountdownTimer. The shared paused and skipping flags, set by the listeners
 * and onPause, decide two things: whether a tick updates the screen or cancels its timer, and
 * whether onFinish navigates. remainingMillis carries the time left from the running timer into
 * the new one that Continue builds. The left and right buttons leave early through
 * replaceFragment, to ExerciseFragment6 or ExerciseTimerFragment7.
 */
package app.exercise.pause11;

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

import app.congrats.ExerciseFragment6;
import app.congrats.ExerciseTimerFragment7;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;

/**
 * Holds the state of the rest screen; onCreateView sets every field before any listener or timer
 * can run.
 */
public class ExercisePauseFragment extends Fragment {
    private GifImageView gifView;
    /**
     * Copied from static fields of M05Act: the title of the exercise before the rest, then the
     * title, description, GIF and video of the exercise after it.
     */
    String previousTitle, title, description, gifUrl, videoUrl;
    private SharedPreferences prefs;
    private TtsSpeaker speech = null;
    private int pauseSeconds;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Set by Pause, Info, left, right and onPause, and cleared only by Continue; while it is true,
     * the next tick cancels its timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right buttons, so a timer still running cannot navigate after the
     * fragment has been replaced.
     */
    private boolean skipping = false;

    /**
     * The time left as seen by the last running tick; it keeps that value while paused and becomes
     * the start value of the timer that Continue creates. It is 0 until the first tick.
     */
    private long remainingMillis = 0;
    /**
     * The latest timer started, kept so Continue can cancel it before starting the next one.
     */
    private CountdownTimer countdown;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause
                , container, false);

        // This rest sits between exercises 6 and 7: only the left button uses the previous title,
        // and the other fields describe the coming exercise.
        previousTitle = M05Act.exercise6Title;
        title = M05Act.exercise7Title;
        description = M05Act.exercise7Desc;
        gifUrl = M05Act.exercise7Gif;
        videoUrl = M05Act.exercise7Video;

        TextView txt = view.findViewById(R.id.titulo);
        txt.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        ImageView img = view.findViewById(R.id.ejer7);
        img.setImageResource(R.drawable.ic_ejercicios);
        img.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        img.getLayoutParams().height = 100;
        // Final copies let the anonymous Info listener pass the values as they stood when the view
        // was created.
        final String tituloFinal = title;
        final String descFinal = description;
        final String gifFinal = gifUrl;
        final String videoFinal = videoUrl;

        LinearLayout btnInfo = view.findViewById(R.id.info);
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Info pauses both the animation and the countdown before opening DetailActCls;
                // returning does not restart the timer, only Continue does.
                gifView.stopAnimation();                paused = true;
                // DetailActCls receives the coming exercise under the extras "titulo", "desc",
                // "gif" and "video".
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tituloFinal);
                intent.putExtra("desc", descFinal);
                intent.putExtra("gif", gifFinal);
                intent.putExtra("video", videoFinal);
                startActivity(intent);
            }
        });


        TextView text = view.findViewById(R.id.textPausa);
        text.setText(R.string.preparate);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());

        String timePause = M05Act.secondsRest;
        // secondsRest must hold a decimal integer, or Integer.parseInt throws
        // NumberFormatException; for "30" the countdown runs 30000 ms.
        this.pauseSeconds = Integer.parseInt(timePause);
        this.progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar is drawn flipped as its progress falls.
        this.progressBar.setRotation(180);
        this.timerText = view.findViewById(R.id.timer);
        this.speech = new TtsSpeaker();
        // Initialised once here; every speak call in the listeners and timers uses this instance.
        speech.init(getContext());
        long millisInFuture = this.pauseSeconds * 1000;
        long countDownInterval = 100;
        ImageView imgPausa = view.findViewById(R.id.pausa);
        imgPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            gifView.stopAnimation();                paused = true;
            // The "voz" preference gates speech and counts as on when unset. Setting paused makes
            // the running timer cancel itself on its next tick, which leaves remainingMillis for
            // Continue.
            if (prefs.getBoolean("voz", true)) {
                String textPause = getResources().getString(R.string.sn_pause);
                speech.speak(textPause);
            }
            }
        });
        ImageView imgIzquierda = view.findViewById(R.id.left);
        imgIzquierda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the fragment is replaced, so the running timer neither
                // updates the old views nor navigates a second time from onFinish.
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true)) {
                    speech.speak(previousTitle);
                }
                ExerciseFragment6 fragment = new ExerciseFragment6();
                replaceFragment(fragment);
            }
        });

        ImageView imgDerecha = view.findViewById(R.id.right);
        imgDerecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the rest: it announces the coming exercise and jumps straight to its timer
                // screen.
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true)) {
                    speech.speak(title);
                }
                ExerciseTimerFragment7 fragment = new ExerciseTimerFragment7();
                replaceFragment(fragment);
            }
        });
        ImageView imgContinuar = view.findViewById(R.id.continuar);
        imgContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String textWeiter = getResources().getString(R.string.sn_weiter);
                    speech.speak(textWeiter);
                }
                // Clearing both flags lets the new timer's ticks update the screen; skipping is
                // cleared as well, though only left and right set it.
                gifView.startAnimation();                paused = false;
                skipping = false;
                // Resumes from the last running tick. With a 30 s rest paused at 12400 ms, the new
                // timer runs 12400 ms and the bar resumes at 12400/300 = 41.
                long resumeTime = remainingMillis;
                // The old timer is cancelled first, so two timers never tick at once against the
                // same views and remainingMillis.
                if (countdown != null) {
                    countdown.cancel();
                }
                countdown = new CountdownTimer(resumeTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipping) {
                        long counter = millisUntilFinished / 1000;
                        timerText.setText(String.valueOf(counter));
                        int progress = (int) (millisUntilFinished  / (pauseSeconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                        } else {
                            this.cancel();
                        }
                       }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer, this one ends without the alert or the spoken
                        // title and goes straight to ExerciseTimerFragment7.
                        if (paused || skipping) return;
                        ExerciseTimerFragment7 fragment = new ExerciseTimerFragment7();
                        replaceFragment(fragment);
                    }

                };
                countdown.start();

            }
        });

        countdown = new CountdownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                // Whole seconds left, truncated: 2950 ms shows 2.
                long counter = millisUntilFinished / 1000;
                timerText.setText(String.valueOf(counter));
                // The integer share of the rest left: remaining ms divided by pauseSeconds*10.
                // With a 30 s rest and 15000 ms left, 15000/300 = 50, and the value falls from
                // near 100 toward 0.
                int progress = (int) (millisUntilFinished  / (pauseSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished;
                } else {
                    // Continue cancels this timer directly; otherwise the flags stop it on its
                    // next tick.
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // This guard stops a paused or skipped timer from playing sounds or navigating if
                // onFinish still arrives.
                if (paused || skipping) return;
                // The "pito" preference, on when unset, gates the alert sound; "voz" gates the
                // spoken title.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    speech.speak(title);
                }
                // Sets the bar to 0 explicitly, since the last tick can come before the full time
                // has run.
                progressBar.setProgress(0);
                ExerciseTimerFragment7 fragment = new ExerciseTimerFragment7();
                replaceFragment(fragment);
            }

        };
        // Counting starts as soon as the view is created, so M05Act.secondsRest must already hold
        // the rest length.
        countdown.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses the countdown as well as the animation; onResume restarts only
        // the animation, so counting resumes only when the user presses Continue.
        gifView.stopAnimation();        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops only the animation, because onPause, which runs before onStop, has already flagged
        // the countdown.
        gifView.stopAnimation();    }

    /**
     * Puts the given fragment in place of whatever fills R.id.content_main; commit schedules the
     * change rather than applying it at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }

}
