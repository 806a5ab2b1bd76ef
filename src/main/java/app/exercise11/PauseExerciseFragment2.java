/*
 * Runs a timed rest screen between two exercises of a 28-day plan. In onCreateView, the first day
 * flag set in the "EstPlan4" preferences chooses which exercise's title, description, media and
 * rest length to show. The rest runs as a countdown that updates a number and a progress bar every
 * 100 ms, then moves on to the next exercise fragment. The pause, continue, previous, next and
 * info controls, and the fragment lifecycle, all work through two shared flags, paused and
 * skipping, which the running timer checks on each tick. The continue button rebuilds the timer
 * from remainingMillis, the time left that the last tick saved.
 */
package app.exercise11;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise12.ExerciseFragment;
import app.exercise12.ExerciseFragment8;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan4.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Builds its whole state in onCreateView, so the fields are only valid once a view has been
 * created; the lifecycle methods below use gifView and will fail with a null pointer if they run
 * before that.
 */
public class PauseExerciseFragment2 extends Fragment {
    /**
     * Filled from the selected day's static fields; each stays null if no day flag is true.
     * previousTitle is only spoken by the previous button, while title is shown, spoken and sent
     * to the detail screen.
     */
    String title, description, gifUrl, videoUrl, previousTitle;
    private GifImageView gifView;
    private TtsSpeaker voice = null;
    /**
     * Set by the pause button, the info panel, onPause and the previous and next buttons; cleared
     * only by the continue button. A running timer cancels itself on its next tick once this is
     * true.
     */
    private boolean paused = false;
    /**
     * Set when the previous or next button leaves this screen, so that a timer still pending
     * cannot call replaceFragment a second time from onFinish.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Time left as of the last tick that ran, and the starting point for the timer the continue
     * button creates. It starts at 0, so pressing continue before any tick has run starts a timer
     * of zero length.
     */
    private long remainingMillis = 0;
    private SharedPreferences preferences;
    /**
     * Rest length in whole seconds, parsed from durationText. Both timers also use it as the
     * progress divisor, so it must be above zero.
     */
    private int durationSeconds;
    /**
     * Static, so the value is shared by every instance and outlives this fragment. If no day flag
     * matches, the value left by an earlier run is parsed instead.
     */
    public static String durationText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated without being attached (attachToRoot false); the fragment framework
        // adds it to the container after this method returns.
        View view = inflater.inflate(stretch.exercise.flexibility.stretchingexercises.R.layout.fragment_clase_ejercicio_pause, container, false);


        // Day progress is kept in its own private preference file, separate from the default
        // preferences used below for the sound and voice settings.
        SharedPreferences mSharedPrefTPlan4 = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
        // Only element 0 of each one-element array is read. A missing key reads as true for day 1
        // and as false for days 2 to 28, so a fresh install selects day 1.
        boolean[] dia01TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia01", true)};
        boolean[] dia02TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia02", false)};
        boolean[] dia03TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia03", false)};
        boolean[] dia04TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia04", false)};
        boolean[] dia05TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia05", false)};
        boolean[] dia06TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia06", false)};
        boolean[] dia07TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia07", false)};
        boolean[] dia08TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia08", false)};
        boolean[] dia09TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia09", false)};
        boolean[] dia10TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia10", false)};
        boolean[] dia11TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia11", false)};
        boolean[] dia12TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia12", false)};
        boolean[] dia13TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia13", false)};
        boolean[] dia14TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia14", false)};
        boolean[] dia15TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia15", false)};
        boolean[] dia16TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia16", false)};
        boolean[] dia17TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia17", false)};
        boolean[] dia18TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia18", false)};
        boolean[] dia19TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia19", false)};
        boolean[] dia20TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia20", false)};
        boolean[] dia21TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia21", false)};
        boolean[] dia22TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia22", false)};
        boolean[] dia23TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia23", false)};
        boolean[] dia24TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia24", false)};
        boolean[] dia25TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia25", false)};
        boolean[] dia26TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia26", false)};
        boolean[] dia27TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia27", false)};
        boolean[] dia28TMPlan4 = {mSharedPrefTPlan4.getBoolean("dia28", false)};

        // The chain tests days in order from 1 to 28, and the first true flag wins. For example,
        // if both dia01 and dia05 are true, day 1 is used. If none is true, no field is assigned.
        if (dia01TMPlan4[0]) {
            // For most days, previousTitle is taken from the first exercise, and the shown title,
            // description, GIF, video and rest length from the second exercise.
            previousTitle = Dia01.title01;
            title = Dia01.title02;
            description = Dia01.desc02;
            gifUrl = Dia01.gif02;
            videoUrl = Dia01.video02;
            durationText = Dia01.restSeconds;
        } else if (dia02TMPlan4[0]) {
            previousTitle = Dia02.title01;
            title = Dia02.title02;
            description = Dia02.desc02;
            gifUrl = Dia02.gif02;
            videoUrl = Dia02.video02;
            durationText = Dia02.restSecs;

        } else if (dia03TMPlan4[0]) {
            previousTitle = Dia03.exercise1Title;
            title = Dia03.exercise2Title;
            description = Dia03.exercise2Desc;
            gifUrl = Dia03.exercise2Gif;
            videoUrl = Dia03.exercise2Video;
            durationText = Dia03.restSeconds;
        } else if (dia04TMPlan4[0]) {
            previousTitle = Dia04.exercise1Title;
            title = Dia04.exercise2Title;
            description = Dia04.exercise2Desc;
            gifUrl = Dia04.exercise2Gif;
            videoUrl = Dia04.exercise2Video;
            durationText = Dia04.restSeconds;
        } else if (dia05TMPlan4[0]) {
            previousTitle = Dia05.exerciseName01;
            title = Dia05.exerciseName02;
            description = Dia05.exerciseDesc02;
            gifUrl = Dia05.gifUrl02;
            videoUrl = Dia05.videoUrl02;
            durationText = Dia05.restSeconds;
        } else if (dia06TMPlan4[0]) {
            previousTitle = Dia06.exerciseTitle01;
            title = Dia06.exerciseTitle02;
            description = Dia06.exerciseDesc02;
            gifUrl = Dia06.exerciseGif02;
            videoUrl = Dia06.exerciseVideo02;
            durationText = Dia06.restSecs;
        } else if (dia07TMPlan4[0]) {
            previousTitle = Dia07.title01;
            title = Dia07.title02;
            description = Dia07.desc02;
            gifUrl = Dia07.gifUrl02;
            videoUrl = Dia07.videoUrl02;
            durationText = Dia07.restSeconds;
        } else if (dia08TMPlan4[0]) {
            previousTitle = Dia08.title01;
            title = Dia08.title02;
            description = Dia08.desc02;
            gifUrl = Dia08.gif02Url;
            videoUrl = Dia08.video02Url;
            durationText = Dia08.restSeconds;
        } else if (dia09TMPlan4[0]) {
            previousTitle = Dia09.exerciseTitle01;
            title = Dia09.exerciseTitle02;
            description = Dia09.exerciseDesc02;
            gifUrl = Dia09.gifUrl02;
            videoUrl = Dia09.videoUrl02;
            durationText = Dia09.restSeconds;
        } else if (dia10TMPlan4[0]) {
            previousTitle = Dia10.exerciseTitle1;
            title = Dia10.exerciseTitle2;
            description = Dia10.exerciseDesc2;
            gifUrl = Dia10.exerciseGif2;
            videoUrl = Dia10.exerciseVideo2;
            durationText = Dia10.restSeconds;
        } else if (dia11TMPlan4[0]) {
            previousTitle = Dia11.title01;
            title = Dia11.title02;
            description = Dia11.desc02;
            gifUrl = Dia11.gifUrl02;
            videoUrl = Dia11.videoUrl02;
            durationText = Dia11.restSeconds;
        } else if (dia12TMPlan4[0]) {
            previousTitle = Dia12.title01;
            title = Dia12.title02;
            description = Dia12.desc02;
            gifUrl = Dia12.gifUrl02;
            videoUrl = Dia12.videoUrl02;
            durationText = Dia12.restSeconds;
        }else if (dia13TMPlan4[0]) {
            previousTitle = Dia13.exerciseTitle1;
            title = Dia13.exerciseTitle2;
            description = Dia13.exerciseDesc3;
            gifUrl = Dia13.exerciseTitle3;
            videoUrl = Dia13.exerciseVideo2;
            durationText = Dia13.restSeconds;
        }else if (dia14TMPlan4[0]) {
            previousTitle = Dia14.exercise1Title;
            title = Dia14.exercise2Title;
            description = Dia14.exercise2Desc;
            gifUrl = Dia14.exercise2Gif;
            videoUrl = Dia14.exercise2Video;
            durationText = Dia14.restSeconds;
        }else if (dia15TMPlan4[0]) {
            previousTitle = Dia15.titleExercise01;
            title = Dia15.titleExercise02;
            description = Dia15.descExercise02;
            gifUrl = Dia15.gifExercise02;
            videoUrl = Dia15.videoExercise02;
            durationText = Dia15.restSeconds;
        }else if (dia16TMPlan4[0]) {
            previousTitle = Dia16.title01;
            title = Dia16.title02;
            description = Dia16.desc02;
            gifUrl = Dia16.gif02;
            videoUrl = Dia16.video02;
            durationText = Dia16.restSeconds;
        }else if (dia17TMPlan4[0]) {
            previousTitle = Dia17.exercise1Title;
            title = Dia17.exercise2Title;
            description = Dia17.exercise2Desc;
            gifUrl = Dia17.exercise2Gif;
            videoUrl = Dia17.exercise2Video;
            durationText = Dia17.restSeconds;
        }else if (dia18TMPlan4[0]) {
            previousTitle = Dia18.title01;
            title = Dia18.title02;
            description = Dia18.desc02;
            gifUrl = Dia18.gifUrl02;
            videoUrl = Dia18.videoUrl02;
            durationText = Dia18.restSeconds;
        }else if (dia19TMPlan4[0]) {
            previousTitle = Dia19.nombreEjer01;
            title = Dia19.nombreEjer02;
            description = Dia19.descripcion02;
            gifUrl = Dia19.gif02;
            videoUrl = Dia19.video02;
            durationText = Dia19.tiempo_pausa;
        }else if (dia20TMPlan4[0]) {
            previousTitle = Dia20.title19;
            title = Dia20.title20;
            description = Dia20.desc20;
            gifUrl = Dia20.gif20;
            videoUrl = Dia20.video20;
            durationText = Dia20.timeRest;
        }else if (dia21TMPlan4[0]) {
            previousTitle = Dia21.title01;
            title = Dia21.title02;
            description = Dia21.desc02;
            gifUrl = Dia21.gif02;
            videoUrl = Dia21.video02;
            durationText = Dia21.restSeconds;
        }else if (dia22TMPlan4[0]) {
            previousTitle = Dia22.t1;
            title = Dia22.t2;
            description = Dia22.desc2;
            gifUrl = Dia22.gif2;
            videoUrl = Dia22.video2;
            durationText = Dia22.T;
        }else if (dia23TMPlan4[0]) {
            previousTitle = Dia23.exerciseTitle01;
            title = Dia23.exerciseTitle02;
            description = Dia23.exerciseDesc02;
            gifUrl = Dia23.exerciseGif02;
            videoUrl = Dia23.exerciseVideo02;
            durationText = Dia23.restSeconds;
        }else if (dia24TMPlan4[0]) {
            previousTitle = Dia24.exercise1Title;
            title = Dia24.exercise2Title;
            description = Dia24.exercise2Desc;
            gifUrl = Dia24.exercise2Gif;
            videoUrl = Dia24.exercise2Video;
            durationText = Dia24.secondsPerRest;
        }else if (dia25TMPlan4[0]) {
            previousTitle = Dia25.title1;
            title = Dia25.title2;
            description = Dia25.desc2;
            gifUrl = Dia25.gifUrl2;
            videoUrl = Dia25.videoUrl2;
            durationText = Dia25.restSeconds;
        }else if (dia26TMPlan4[0]) {
            previousTitle = Dia26.exerciseTitle01;
            title = Dia26.exerciseTitle02;
            description = Dia26.exerciseDesc02;
            gifUrl = Dia26.gifUrl02;
            videoUrl = Dia26.videoUrl02;
            durationText = Dia26.restSeconds;
        }else if (dia27TMPlan4[0]) {
            previousTitle = Dia27.title1;
            title = Dia27.title2;
            description = Dia27.description2;
            gifUrl = Dia27.gifUrl2;
            videoUrl = Dia27.videoUrl2;
            durationText = Dia27.restSeconds;
        }else if (dia28TMPlan4[0]) {
            previousTitle = Dia28.exercise15Title;
            title = Dia28.exercise01Title;
            description = Dia28.exercise01Desc;
            gifUrl = Dia28.exercise01Gif;
            videoUrl = Dia28.exercise01Video;
            durationText = Dia28.restSeconds;
        }

        // titleView receives null if no day matched, which leaves the text empty.
        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // Loads the animated GIF from gifUrl into the view. The lifecycle methods and the buttons
        // start and stop its animation.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView imageView = view.findViewById(R.id.ejer2);
        imageView.setImageResource(stretch.exercise.flexibility.stretchingexercises.R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and replaces all of its colour with the dark red resource.
        imageView.setColorFilter(ContextCompat.getColor(getContext(),stretch.exercise.flexibility.stretchingexercises.R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        LinearLayout layout = view.findViewById(R.id.info);

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The height is in pixels, not dp. The params object is changed in place, and since the
        // view is not attached yet, the first layout pass already uses the new height.
        layoutParams.height = 100;

        // Opening the exercise details pauses the countdown: the timer cancels on its next tick.
        // Coming back from the detail activity does not restart it; only the continue button does.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                // The detail activity reads these four extras under the keys "titulo", "desc",
                // "gif" and "video".
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });

        // pausa
        TextView phaseView = view.findViewById(R.id.textPausa);
        // The phase label is set to the get-ready string even though this screen counts down a
        // rest period.
        phaseView.setText(stretch.exercise.flexibility.stretchingexercises.R.string.preparate);

        // duración
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if durationText is null or not a whole number. For example,
        // "30" becomes 30.
        durationSeconds = Integer.parseInt(durationText);


        progressBar = view.findViewById(R.id.progressBar);
        // Rotating the bar half a turn makes it fill from the opposite end, so as the percentage
        // falls the bar drains from the other side.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);
        // The speaker is initialised before any timer starts, because onFinish and every button
        // may speak through it.
        voice = new TtsSpeaker();
        voice.init(getContext());

        // Multiplied as int and then widened to long. For example, 30 seconds becomes 30000 ms.
        long timerInMillis = durationSeconds * 1000;

        ImageView playButton = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.pausa);
        // Despite its local name, this is the pause control. It only raises paused and stops the
        // GIF; remainingMillis keeps the last tick's value so that continue can resume from it.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                // The "voz" voice setting defaults to on when it has never been saved. The same
                // default applies at every check below.
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.sn_pause);
                    voice.speak(pausa);
                }
            }
        });

        ImageView preButton = view.findViewById(R.id.left);
        // Going back speaks the previous exercise's title and sets skipping, so the cancelled
        // timer can never also trigger a forward move.
        preButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    voice.speak(previousTitle);
                }

                // The previous screen is always the same ExerciseFragment, whichever day was
                // selected.
                replaceFragment(new ExerciseFragment());
            }
        });
        ImageView pasButton = view.findViewById(R.id.right);
        // Going forward skips the rest of the pause. The next exercise's title is spoken before
        // the same ExerciseFragment8 that the timer opens when it runs out.
        pasButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    voice.speak(title);
                }
                replaceFragment(new ExerciseFragment8());
            }
        });

        ImageView pauseButton = view.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.continuar);
        // The continue control clears both flags and starts a fresh timer from remainingMillis.
        // Calling cancel on the old timer first means two timers never update the same views at
        // the same time.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferences.getBoolean("voz", true)) {
                    String pausa = getResources().getString(R.string.sn_weiter);
                    voice.speak(pausa);
                }

                gifView.startAnimation();
                paused = false;
                skipping = false;

                if (countdownTimer != null) countdownTimer.cancel();
                // This timer's onFinish plays no alert, speaks nothing and does not clear the
                // progress bar, unlike the first timer below. It only moves on to
                // ExerciseFragment8.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Apart from continue, setting paused or skipping is the only
                        // way to stop it. It cancels itself on its next 100 ms tick, so it can run
                        // up to one tick after the flag is set.
                        if (paused || skipping) {
                            cancel();
                            return;
                        }
                        // Integer division rounds down, so 29950 ms shows "29". The last value
                        // shown before finishing is "0".
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));

                        // Gives the percentage of the rest still to run. For example, with a
                        // duration of 30 s the divisor is 300, so 15000 ms gives 50 and 30000 ms
                        // gives 100. A zero duration would make the long division throw
                        // ArithmeticException.
                        int porcentaje = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(porcentaje);

                        // Saved on every tick so that a later continue resumes from here. Because
                        // the cancel happens on the next tick, up to about 100 ms of the rest can
                        // be counted twice after a pause.
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || skipping) return;
                        replaceFragment(new ExerciseFragment8());
                    }
                }.start();
            }
        });

        // This first countdown starts as soon as the view is created, with the full rest length
        // and a 100 ms tick.
        countdownTimer = new CountdownTimer(timerInMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // The same self-cancelling check as in the resumed timer. Pausing leaves
                // remainingMillis at its last value, and the continue button creates a new timer
                // from it.
                if (paused || skipping) {
                    cancel();
                    return;
                }
                timerText.setText(String.valueOf(millisUntilFinished / 1000));

                // The same percentage formula as in the resumed timer. At the start, timerInMillis
                // / (durationSeconds * 10) equals 100.
                int porcentaje = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(porcentaje);

                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A paused or skipped screen must not advance. Without this check, a previous or
                // next tap made just before the finish could cause a second fragment replacement.
                if (paused || skipping) return;
                // The "pito" setting turns the alert sound on and off, and it also defaults to on.
                // The alert plays before the next title is spoken.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    voice.speak(title);
                }
                // The bar is cleared here because the last tick can leave a small non-zero
                // percentage.
                progressBar.setProgress(0);
                // Moves on to the next exercise. This is the same target that the next button
                // uses.
                replaceFragment(new ExerciseFragment8());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        gifView.stopAnimation();
        // Because this flag is raised in onPause, a timer still running in the background returns
        // early from onFinish and never commits a transaction after the fragment has stopped.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        gifView.startAnimation();
    }


    @Override
    public void onStop() {
        super.onStop();

        gifView.stopAnimation();
    }

    /**
     * Swaps the fragment in the activity's content_main container for the given one, using the
     * parent fragment manager. It is used by the previous and next buttons and by both timers'
     * onFinish.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(stretch.exercise.flexibility.stretchingexercises.R.id.content_main, fragment);
        // commit() is asynchronous, so this fragment's callbacks can still run until the
        // transaction executes. The paused and skipping flags keep those callbacks from acting a
        // second time.
        transaction.commit();
    }
}
