/*
 * Shows the rest countdown between two exercises of a 28-day plan. It picks the day from flags
 * stored in the "EstPlan3" preferences and copies that day's static texts, media links and rest
 * length into the fragment's fields. onCreateView fills the views, loads the next exercise's
 * animation and starts a countdown whose ticks update a number and a draining progress bar. The
 * pause, info, forward, back and resume clicks all work through the shared isPaused and isSkipped
 * flags: a running timer cancels itself on its next tick once either flag is set, and resume
 * starts a new timer from timeLeftInMillis. When the countdown ends unpaused, or forward is
 * pressed, ExerciseFragment4 replaces this fragment in content_main, while back swaps in
 * ExerciseFragment3.
 */
package app.pause;

import android.content.Context;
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

import app.exercise9.ExerciseFragment3;
import app.exercise9.ExerciseFragment4;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Each instance runs one rest period. The timer, the flags and the copied texts belong to the
 * instance, while duration is static, so it is shared by every instance and outlives any one of
 * them.
 */
public class ExercisePauseFragment2 extends Fragment {
    /**
     * Rest length in seconds as text, copied from the chosen day class and parsed into
     * duration_int. Because it is static, it keeps its last value when no day flag is set, and
     * code elsewhere can read or overwrite it.
     */
    public static String duration;
    /**
     * title, desc, gif and video describe the exercise that follows the rest, and titulo_ant the
     * one before it. They stay null when no day flag in EstPlan3 is true.
     */
    String video, gif, title, desc, titulo_ant;

    private GifImageView gifView;
    private TextView timerTextView;
    private SharedPreferences preferences;
    /**
     * The rest length as an int. It sets the timer length and is also the divisor that turns the
     * remaining milliseconds into a percentage.
     */
    private int duration_int;
    private ProgressBar progressBar;
    private TtsSpeaker tts = null;

    /**
     * Set by pause, info, forward, back and onPause, and cleared only by the resume button. A
     * running timer checks it on each tick and cancels itself when it is set.
     */
    private boolean isPaused = false;
    private CountdownTimer countdownTimer;

    /**
     * Set by forward and back, so that a timer still ticking after the swap stops and its onFinish
     * does not replace the fragment a second time.
     */
    private boolean isSkipped = false;

    /**
     * Milliseconds left at the last tick that ran unpaused, and the value the resume button
     * restarts from. It stays 0 until the first tick runs.
     */
    private long timeLeftInMillis = 0;

    public ExercisePauseFragment2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching to the container; the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Obtén los valores de las preferencias compartidas
        SharedPreferences prefs = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);
        // dia01 defaults to true and every other day to false, so with an empty preferences file
        // day 1 is chosen.
        boolean dia01Checked = prefs.getBoolean("dia01", true);
        boolean dia02Checked = prefs.getBoolean("dia02", false);
        boolean dia03Checked = prefs.getBoolean("dia03", false);
        boolean dia04Checked = prefs.getBoolean("dia04", false);
        boolean dia05Checked = prefs.getBoolean("dia05", false);
        boolean dia06Checked = prefs.getBoolean("dia06", false);
        boolean dia07Checked = prefs.getBoolean("dia07", false);
        boolean dia08Checked = prefs.getBoolean("dia08", false);
        boolean dia09Checked = prefs.getBoolean("dia09", false);
        boolean dia10Checked = prefs.getBoolean("dia10", false);
        boolean dia11Checked = prefs.getBoolean("dia11", false);
        boolean dia12Checked = prefs.getBoolean("dia12", false);
        boolean dia13Checked = prefs.getBoolean("dia13", false);
        boolean dia14Checked = prefs.getBoolean("dia14", false);
        boolean dia15Checked = prefs.getBoolean("dia15", false);
        boolean dia16Checked = prefs.getBoolean("dia16", false);
        boolean dia17Checked = prefs.getBoolean("dia17", false);
        boolean dia18Checked = prefs.getBoolean("dia18", false);
        boolean dia19Checked = prefs.getBoolean("dia19", false);
        boolean dia20Checked = prefs.getBoolean("dia20", false);
        boolean dia21Checked = prefs.getBoolean("dia21", false);
        boolean dia22Checked = prefs.getBoolean("dia22", false);
        boolean dia23Checked = prefs.getBoolean("dia23", false);
        boolean dia24Checked = prefs.getBoolean("dia24", false);
        boolean dia25Checked = prefs.getBoolean("dia25", false);
        boolean dia26Checked = prefs.getBoolean("dia26", false);
        boolean dia27Checked = prefs.getBoolean("dia27", false);
        boolean dia28Checked = prefs.getBoolean("dia28", false);

        // Only the first true flag in day order counts: if dia03 and dia07 are both true, day 3's
        // values are used. The day classes name their fields differently, so each branch lists its
        // own names.
        if (dia01Checked) {
            titulo_ant = Dia01.exerciseTitle11;
            title = Dia01.exerciseTitle12;
            desc = Dia01.exerciseDesc12;
            gif = Dia01.exerciseGif12;
            video = Dia01.exerciseVideo12;
            // Day 1 keeps its rest in restSeconds, while other days use names such as
            // restDurationSecs or restTimeText. All of them end up in the same string.
            duration = Dia01.restSeconds;
        } else if (dia02Checked) {
            titulo_ant = Dia02.exerciseTitle11;
            title = Dia02.exerciseTitle12;
            desc = Dia02.exerciseDesc12;
            gif = Dia02.exerciseGif12;
            video = Dia02.exerciseVideo12;
            duration = Dia02.restDurationSecs;
        } else if (dia03Checked) {
            titulo_ant = Dia03.exerciseTitle11;
            title = Dia03.exerciseTitle12;
            desc = Dia03.exerciseDesc12;
            gif = Dia03.exerciseGif12;
            video = Dia03.exerciseVideo12;
            duration = Dia03.restSeconds;
        } else if (dia04Checked) {
            titulo_ant = Dia04.exerciseTitle11;
            title = Dia04.exerciseTitle12;
            desc = Dia04.exerciseDesc12;
            gif = Dia04.exerciseGif12;
            video = Dia04.exerciseVideo12;
            duration = Dia04.restSeconds;
        } else if (dia05Checked) {
            titulo_ant = Dia05.ex11Title;
            title = Dia05.ex12Title;
            desc = Dia05.ex12Desc;
            gif = Dia05.ex12Gif;
            video = Dia05.ex12Video;
            duration = Dia05.restSeconds;
        } else if (dia06Checked) {
            titulo_ant = Dia06.exerciseTitle11;
            title = Dia06.exerciseTitle12;
            desc = Dia06.exerciseDesc12;
            gif = Dia06.exerciseGif12;
            video = Dia06.exerciseVideo12;
            duration = Dia06.restSeconds;
        } else if (dia07Checked) {
            titulo_ant = Dia07.title11;
            title = Dia07.title12;
            desc = Dia07.desc12;
            gif = Dia07.gif12;
            video = Dia07.video12;
            duration = Dia07.timeRestSecs;
        } else if (dia08Checked) {
            titulo_ant = Dia08.exercise11Title;
            title = Dia08.exercise12Title;
            desc = Dia08.exercise12Desc;
            gif = Dia08.exercise12Gif;
            video = Dia08.exercise12Video;
            duration = Dia08.restSeconds;
        } else if (dia09Checked) {
            titulo_ant = Dia09.exerciseTitle11;
            title = Dia09.exerciseTitle12;
            desc = Dia09.exerciseDesc12;
            gif = Dia09.exerciseGif12;
            video = Dia09.exerciseVideo12;
            duration = Dia09.restSeconds;
        } else if (dia10Checked) {
            titulo_ant = Dia10.exerciseTitle11;
            title = Dia10.exerciseTitle12;
            desc = Dia10.exerciseDesc12;
            gif = Dia10.exerciseGif12;
            video = Dia10.exerciseVideo12;
            duration = Dia10.restTimeSeconds;
        } else if (dia11Checked) {
            titulo_ant = Dia11.ex11Title;
            title = Dia11.ex12Title;
            desc = Dia11.ex12Desc;
            gif = Dia11.ex12Gif;
            video = Dia11.ex12Video;
            duration = Dia11.restSeconds;
        } else if (dia12Checked) {
            titulo_ant = Dia12.exerciseTitle11;
            title = Dia12.exerciseTitle12;
            desc = Dia12.exerciseDesc12;
            gif = Dia12.exerciseGif12;
            video = Dia12.exerciseVideo12;
            duration = Dia12.restSeconds;
        } else if (dia13Checked) {
            titulo_ant = Dia13.title11;
            title = Dia13.title12;
            desc = Dia13.desc12;
            gif = Dia13.gif12;
            video = Dia13.video12;
            duration = Dia13.timeRestSecs;
        } else if (dia14Checked) {
            titulo_ant = Dia14.ex11Title;
            title = Dia14.ex12Title;
            desc = Dia14.ex12Desc;
            gif = Dia14.ex12GifUrl;
            video = Dia14.ex12VideoUrl;
            duration = Dia14.restTimeText;
        } else if (dia15Checked) {
            titulo_ant = Dia15.title11;
            title = Dia15.title12;
            desc = Dia15.desc12;
            gif = Dia15.gif12;
            video = Dia15.video12;
            duration = Dia15.restSeconds;
        } else if (dia16Checked) {
            titulo_ant = Dia16.exerciseTitle11;
            title = Dia16.exerciseTitle12;
            desc = Dia16.exerciseDesc12;
            gif = Dia16.exerciseGif12;
            video = Dia16.exerciseVideo12;
            duration = Dia16.restDuration;
        } else if (dia17Checked) {
            titulo_ant = Dia17.exercise11Title;
            title = Dia17.exercise12Title;
            desc = Dia17.exercise12Desc;
            gif = Dia17.exercise12Gif;
            video = Dia17.exercise12Video;
            duration = Dia17.restSeconds;
        } else if (dia18Checked) {
            titulo_ant = Dia18.exerciseTitle11;
            title = Dia18.exerciseTitle12;
            desc = Dia18.exerciseDesc12;
            gif = Dia18.exerciseGif12;
            video = Dia18.exerciseVideo12;
            duration = Dia18.restSecs;
        } else if (dia19Checked) {
            titulo_ant = Dia19.exerciseTitle11;
            title = Dia19.exerciseTitle12;
            desc = Dia19.exerciseDesc12;
            gif = Dia19.exerciseGifUrl12;
            video = Dia19.exerciseVideoUrl12;
            duration = Dia19.restSeconds;
        } else if (dia20Checked) {
            titulo_ant = Dia20.exerciseTitle11;
            title = Dia20.exerciseTitle12;
            desc = Dia20.exerciseDesc12;
            gif = Dia20.exerciseGif12;
            video = Dia20.exerciseVideo12;
            duration = Dia20.restSecs;
        } else if (dia21Checked) {
            titulo_ant = Dia21.exerciseTitle11;
            title = Dia21.exerciseTitle12;
            desc = Dia21.exerciseDesc12;
            gif = Dia21.exerciseGifUrl12;
            video = Dia21.exerciseVideoUrl12;
            duration = Dia21.restSeconds;
        } else if (dia22Checked) {
            titulo_ant = Dia22.title11;
            title = Dia22.title12;
            desc = Dia22.desc12;
            gif = Dia22.gif12;
            video = Dia22.video12;
            duration = Dia22.restSeconds;
        } else if (dia23Checked) {
            titulo_ant = Dia23.title11;
            title = Dia23.title12;
            desc = Dia23.desc12;
            gif = Dia23.gifUrl12;
            video = Dia23.videoUrl12;
            duration = Dia23.timeRest;
        } else if (dia24Checked) {
            titulo_ant = Dia24.exercise11Title;
            title = Dia24.exercise12Title;
            desc = Dia24.exercise12Desc;
            gif = Dia24.exercise12Gif;
            video = Dia24.exercise12Video;
            duration = Dia24.restSeconds;
        } else if (dia25Checked) {
            titulo_ant = Dia25.exerciseTitle11;
            title = Dia25.exerciseTitle12;
            desc = Dia25.exerciseDesc12;
            gif = Dia25.exerciseGif12;
            video = Dia25.exerciseVideo12;
            duration = Dia25.restSeconds;
        } else if (dia26Checked) {
            titulo_ant = Dia26.exerciseTitle11;
            title = Dia26.exerciseTitle12;
            desc = Dia26.exerciseDesc12;
            gif = Dia26.exerciseGif12;
            video = Dia26.exerciseVideo12;
            duration = Dia26.restSeconds;
        } else if (dia27Checked) {
            titulo_ant = Dia27.exerciseTitle11;
            title = Dia27.exerciseTitle12;
            desc = Dia27.exerciseDesc12;
            gif = Dia27.gifUrl12;
            video = Dia27.videoUrl12;
            duration = Dia27.restSeconds;
        } else if (dia28Checked) {
            titulo_ant = Dia28.exerciseTitle11;
            title = Dia28.exerciseTitle12;
            desc = Dia28.exerciseDesc12;
            gif = Dia28.exerciseGif12;
            video = Dia28.exerciseVideo12;
            duration = Dia28.restSeconds;
        }

        // Snapshot of the chosen values for the info click handler, which passes them to the
        // detail screen. The forward handler reads the title field directly instead.
        final String titulo = title;
        final String desc_gif = desc;
        final String gif_url = gif;
        final String video_url = video;

        TextView titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(titulo);

        gifView = view.findViewById(R.id.gifImageView);
        // Loads the next exercise's gif from its url into the animated view. Pause, resume and the
        // lifecycle methods stop and start this view.
        ImageLoader.with(this).load(gif_url).into(gifView);

        ImageView icon = view.findViewById(R.id.ejer12);
        icon.setImageResource(R.drawable.ic_ejercicios);
        icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
        // Height in pixels, set on the icon's existing layout params object before the first
        // layout pass.
        layoutParams.height = 100;

        LinearLayout Exercise = view.findViewById(R.id.info);
        // Tapping the info area stops the animation and sets isPaused, then opens DetailActCls
        // with the title, description, gif and video as extras. When the user comes back, onResume
        // restarts the animation, but the countdown stays stopped until resume is pressed.
        Exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                isPaused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc_gif);
                intent.putExtra("gif", gif_url);
                intent.putExtra("video", video_url);
                startActivity(intent);
            }
        });

        TextView textnear = view.findViewById(R.id.textPausa);
        textnear.setText(R.string.preparate);

        // App-wide settings: "voz" (default true) turns spoken prompts on, and "pito" (default
        // true) plays the alert sound at the end of the rest.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if duration is null or not a plain decimal integer, so
        // every day class must give its rest length as digits, for example "30".
        duration_int = Integer.parseInt(duration);
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated half a turn so the bar empties from the opposite side as progress falls from 100
        // towards 0.
        progressBar.setRotation(180);
        timerTextView = view.findViewById(R.id.timer);

        tts = new TtsSpeaker();
        tts.init(getContext());

        // The product is computed as an int and then widened to long; a 30 second rest gives 30000
        // ms.
        long wid = duration_int * 1000;

        ImageView pauseBtn = view.findViewById(R.id.pausa);
        // Pausing only stops the animation, sets the flag and, if voice is on, speaks a prompt.
        // The timer notices the flag on its next tick, about 100 ms later, and cancels itself,
        // leaving timeLeftInMillis at the last value shown.
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                isPaused = true;
                if (preferences.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_pause);
                    tts.speak(s);
                }
            }
        });

        ImageView forwardBtn = view.findViewById(R.id.right);
        // Skips ahead: both flags stop the running timer, the next exercise's title is spoken if
        // voice is on, and ExerciseFragment4 takes over without waiting for the countdown.
        forwardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isSkipped = true;
                if (preferences.getBoolean("voz", true)) {
                    tts.speak(title);
                }
                replaceFragment(new ExerciseFragment4());
            }
        });

        ImageView backBtn = view.findViewById(R.id.left);
        // Goes back to ExerciseFragment3 and, if voice is on, announces the previous exercise's
        // title titulo_ant. The flags keep this fragment's timer from finishing after the swap.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isSkipped = true;
                if (preferences.getBoolean("voz", true)) {
                    tts.speak(titulo_ant);
                }
                replaceFragment(new ExerciseFragment3());
            }
        });

        ImageView resumeBtn = view.findViewById(R.id.continuar);
        // Clears both flags and builds a fresh timer from timeLeftInMillis rather than restarting
        // a cancelled one. If pressed before any tick has run, the new timer starts from 0 ms. If
        // pressed while a timer still runs, the old one is cancelled first so two timers never
        // update the same views.
        resumeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String s = getResources().getString(R.string.sn_weiter);
                    tts.speak(s);
                }
                gifView.startAnimation();
                isPaused = false;
                isSkipped = false;
                long time = timeLeftInMillis;

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(time, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused && !isSkipped) {
                            timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                            // Same percentage as the first timer: with a 20 s rest and 8000 ms
                            // left, 8000 / 200 = 40.
                            int progressPercentage = (int) (millisUntilFinished / (duration_int * 10));
                            progressBar.setProgress(progressPercentage);
                            timeLeftInMillis = millisUntilFinished;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer's finish, this one plays no alert, speaks nothing
                        // and leaves the progress bar at its last value before moving to
                        // ExerciseFragment4.
                        if (isPaused || isSkipped) return;
                        replaceFragment(new ExerciseFragment4());
                    }
                }.start();
            }
        });

        // Countdown for the whole rest, with a tick requested every 100 ms. It is started inside
        // onCreateView, not in a later lifecycle step.
        countdownTimer = new CountdownTimer(wid, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused && !isSkipped) {
                    timerTextView.setText(String.valueOf(millisUntilFinished / 1000));
                    // Porcentaje restante del descanso
                    int progressPercentage = (int) (millisUntilFinished / (duration_int * 10));
                    // millis / (duration * 10) equals millis * 100 / (duration * 1000). With a 30
                    // s rest and 12500 ms left, 12500 / 300 = 41 after integer division.
                    progressBar.setProgress(progressPercentage);
                    // Stored only while running, so a pause keeps the value of the last tick that
                    // was shown.
                    timeLeftInMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // If a flag is set when the countdown reaches its end, this return stops the
                // fragment from moving on.
                if (isPaused || isSkipped) return;
                // Plays the alert sound and then speaks the next exercise's name, each only if its
                // own setting is on.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    tts.speak(title);
                }
                // Clears whatever value the last tick left on the bar before the swap.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment4());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        // Stops the animation once the fragment is no longer visible; onResume starts it again.
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever sits in content_main of the parent fragment manager, without adding to the
     * back stack. commit queues the change rather than running it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
