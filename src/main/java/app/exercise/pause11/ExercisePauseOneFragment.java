/*
 * Shows a timed rest screen ahead of the exercise held in M05Act's exercise4 fields, counting down
 * M05Act.secondsRest seconds and then replacing itself with ExerciseFragment4. onCreateView builds
 * the whole screen: it loads the exercise GIF, wires the info, pause, previous, next and resume
 * buttons, and starts the first CountdownTimer. The handlers and timers share the paused and
 * skipped flags and remainingMillis. A tick that sees either flag cancels its own timer, and
 * resume starts a fresh timer from the last remainingMillis. Previous leads to
 * StretchTimerFragmentC and next to ExerciseFragment4, both through navigateTo; spoken cues and
 * the end beep follow the "voz" and "pito" preferences, which are on by default.
 */
package app.exercise.pause11;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.congrats.ExerciseFragment4;
import app.congrats.StretchTimerFragmentC;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;
import stretch.exercise.flexibility.stretchingexercises.Rut.Muscle.Ent05.M05Act;

public class ExercisePauseOneFragment extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    private int durationSeconds;
    private SharedPreferences preferences;
    private GifImageView gifView;
    /**
     * Copied from M05Act's static fields in onCreateView; previousTitle is only ever spoken, while
     * the others describe the upcoming exercise.
     */
    String previousTitle, title, description, gifUrl, videoUrl;
    private TtsSpeaker voiceSpeaker = null;

    /**
     * Set by pause, info, previous, next and onPause, and cleared only by resume; the running
     * timer notices it on its next tick and cancels itself.
     */
    private boolean paused = false;
    /**
     * Set only by previous and next, just before leaving, so a timer that ends afterwards returns
     * from onFinish without navigating a second time.
     */
    private boolean skipped = false;
    /**
     * Milliseconds left as of the last tick that ran unpaused; resume restarts from here, and it
     * is still 0 if no such tick has happened.
     */
    private long remainingMillis = 0;
    /** The countdown currently started, cancelled before another one starts. */
    private CountdownTimer countdown;


    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        previousTitle = M05Act.exercise3Title;
        title = M05Act.exercise4Title;
        description = M05Act.exercise4Desc;
        gifUrl = M05Act.exercise4Gif;
        videoUrl = M05Act.exercise4Video;

        TextView titulo = rootView.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Tints the ejer4 image dark red and sets its layout height to 100 raw pixels, not dp.
        ImageView eje = rootView.findViewById(R.id.ejer4);
        eje.setImageResource(R.drawable.ic_ejercicios);
        eje.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark),
                android.graphics.PorterDuff.Mode.SRC_IN);

        int heightPixels = 100;
        eje.getLayoutParams().height = heightPixels;

        // Snapshots for the info handler, so the Intent extras carry the values these fields had
        // when the view was created.
        String tituloDT = title;
        String descDT = description;
        String gifDT = gifUrl;
        String videoDT = videoUrl;

        LinearLayout infoE = rootView.findViewById(R.id.info);
        infoE.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v1) {
                // Opening the detail screen also pauses the countdown; after returning the user
                // must press resume, because onStart restarts only the animation.
                gifView.stopAnimation();
                paused = true;
                Intent i1 = new Intent(getContext(), DetailActCls.class);
                i1.putExtra("titulo", tituloDT);
                i1.putExtra("desc", descDT);
                i1.putExtra("gif", gifDT);
                i1.putExtra("video", videoDT);
                startActivity(i1);
            }
        });

        TextView textPausa = rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A non-numeric secondsRest makes parseInt throw NumberFormatException, and a value of 0
        // would make the progress division in onTick throw ArithmeticException.
        durationSeconds = Integer.parseInt(M05Act.secondsRest);

        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotated so the filled part of the bar is drawn from the opposite end.
        progressBar.setRotation(180);

        timerText = rootView.findViewById(R.id.timer);
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // Multiplied as int before widening to long; a 30 s rest gives 30000.
        long duration = durationSeconds * 1000;

        ImageView pausa = rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifView.stopAnimation();
                // Only raises the flag, so the timer stops at its next tick and remainingMillis
                // keeps the last shown value.
                paused = true;
                Boolean isVoz = preferences.getBoolean("voz", true);
                if (isVoz) {
                    String pause = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(pause);
                }
            }
        });

        ImageView previous = rootView.findViewById(R.id.left);
        previous.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v1) {
                // Both flags are set before leaving so the running timer cancels itself and its
                // onFinish cannot navigate as well.
                paused = true;
                skipped = true;
                Boolean isVoz = preferences.getBoolean("voz", true);
                if (isVoz) {
                    voiceSpeaker.speak(previousTitle);
                }
                navigateTo(new StretchTimerFragmentC());
            }
        });

        ImageView forward = rootView.findViewById(R.id.right);
        forward.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v1) {
                paused = true;
                skipped = true;
                Boolean isVoz = preferences.getBoolean("voz", true);
                if (isVoz) {
                    voiceSpeaker.speak(title);
                }
                navigateTo(new ExerciseFragment4());
            }
        });

        ImageView resumir = rootView.findViewById(R.id.continuar);
        resumir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Boolean isVoz = preferences.getBoolean("voz", true);
                if (isVoz) {
                    String continuar = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(continuar);
                }

                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Pressing resume before the first tick leaves remainingMillis at 0, so the new
                // timer starts with no time left.
                long duration = remainingMillis;
                if (countdown != null) {
                    // The old timer is cancelled first so that two timers never update the same
                    // views.
                    countdown.cancel();
                }
                countdown = new CountdownTimer(duration, 100) {
                    public void onTick(long tiempo_restante) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(tiempo_restante / 1000));
                            // With a 30 s rest and 15000 ms left this gives 15000 / 300 = 50;
                            // integer division truncates, so 14999 ms gives 49.
                            int progreso = (int) (tiempo_restante / (durationSeconds * 10));
                            progressBar.setProgress(progreso);
                            remainingMillis = tiempo_restante;
                        } else {
                            cancel();
                        }
                    }

                    // Moves on without the beep, the spoken title or the progress reset that the
                    // first timer's onFinish performs.
                    public void onFinish() {
                        if (paused || skipped) return;
                        navigateTo(new ExerciseFragment4());
                    }
                };
                countdown.start();
            }
        });

        // The first countdown covers the full rest and is started before the view is returned,
        // with the same interval of 100 that the resume timer uses.
        countdown = new CountdownTimer(duration, 100) {
            public void onTick(long tiempo_restante) {
                if (!paused && !skipped) {
                    // Whole seconds, truncated: 4999 ms displays as 4.
                    timerText.setText(String.valueOf(tiempo_restante / 1000));
                    // remaining time as a percentage of the whole pause
                    int progreso = (int) (tiempo_restante / (durationSeconds * 10));
                    progressBar.setProgress(progreso);
                    remainingMillis = tiempo_restante;
                } else {
                    cancel();
                }
            }

            public void onFinish() {
                // A paused screen never advances on its own; since onPause sets the flag, a timer
                // ending after the fragment is paused does not commit a transaction.
                if (paused || skipped) return;
                Boolean isPito = preferences.getBoolean("pito", true);
                if (isPito) {
                    AlertSound.playAlert(getContext());
                }
                Boolean isVoz = preferences.getBoolean("voz", true);
                if (isVoz) {
                    voiceSpeaker.speak(title);
                }
                // Emptied before navigating, so the bar does not keep the last tick's value.
                progressBar.setProgress(0);
                navigateTo(new ExerciseFragment4());
            }
        };
        countdown.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the foreground stops the countdown for good until resume is pressed, even once
        // the user comes back.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF; the paused flag keeps whatever value it had.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever fills content_main in the parent fragment manager; commit schedules the
     * change rather than running it at once, and it throws IllegalStateException if the host's
     * state is already saved.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
