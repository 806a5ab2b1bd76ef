/*
 * Runs a rest countdown between two exercises. onCreateView picks the active day from stored
 * flags, copies that day's static exercise data into fields, wires the buttons and starts a
 * CountdownTimer. The paused and navigating flags are the state shared by the buttons, the
 * lifecycle callbacks and the timer callbacks. Pause, the arrows, the info row and onPause only
 * set flags, and the running timer sees them on its next tick and cancels itself. remainingMillis
 * carries the time left from the ticks to the continue button, which builds a fresh timer from it.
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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise9.ExerciseFragment6;
import app.exercise9.ExerciseFragment15;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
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
 * Pause screen before exercise 15 of the active day in the "EstPlan3" preferences. It shows that
 * exercise, counts down the day's pause seconds and then opens ExerciseFragment15. The left arrow
 * goes back to ExerciseFragment6 instead.
 */
public class ExercisePauseFragment4 extends Fragment {
    /**
     * Shows how much of the pause is left. Each tick sets it, and the first timer's onFinish
     * zeroes it.
     */
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Filled by onCreateView from the chosen day class. They stay null if none of the 28 day flags
     * is true. Only the left arrow speaks previousTitle.
     */
    String gifUrl, videoUrl, title, description, previousTitle;
    private GifImageView gifView;
    /**
     * Static, so the value outlives this fragment and is shared by every instance. If no day flag
     * is true on a later visit, the previous screen's value is parsed again. On a first visit with
     * no flag true it is null, and parseInt throws NumberFormatException.
     */
    public static String duration;
    /**
     * Parsed once from duration. It sets the first timer's length and is the divisor for progress
     * in both timers.
     */
    private int durationSeconds;
    private SharedPreferences prefs;
    /**
     * Created and initialised in onCreateView. Every speak call is guarded by the voz preference,
     * which defaults to true.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by the pause button, the info row, both arrows and onPause, and cleared only by the
     * continue button. A running timer checks it on each tick.
     */
    private boolean paused = false;
    /**
     * Set by the arrows just before they replace this fragment, so a timer that is still running
     * cannot also fire onFinish and replace it a second time.
     */
    private boolean navigating = false; // Flag für Navigation
    /**
     * Holds the latest timer so the continue button can cancel it before starting another.
     * Continue overwrites the first timer's reference.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished stored by an unpaused tick. It stays 0 until the first such tick,
     * so tapping continue before then starts a timer of 0 ms.
     */
    private long remainingMillis = 0;

    /**
     * Builds the screen and starts the countdown in one pass. The day must be chosen before the
     * title, GIF and duration are used, and duration must be parsed before either timer is built,
     * since both read durationSeconds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // Each of the 28 flags is read with default false except dia01, which defaults to true, so
        // with no saved flags day 1 is used.
        SharedPreferences dia = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);
        // Each one-element array holds one flag, and only index 0 is ever read.
        boolean[] estDia01={dia.getBoolean("dia01",true)};
        boolean[] estDia02={dia.getBoolean("dia02",false)};
        boolean[] estDia03={dia.getBoolean("dia03",false)};
        boolean[] estDia04={dia.getBoolean("dia04",false)};
        boolean[] estDia05={dia.getBoolean("dia05",false)};
        boolean[] estDia06={dia.getBoolean("dia06",false)};
        boolean[] estDia07={dia.getBoolean("dia07",false)};
        boolean[] estDia08={dia.getBoolean("dia08",false)};
        boolean[] estDia09={dia.getBoolean("dia09",false)};
        boolean[] estDia10={dia.getBoolean("dia10",false)};
        boolean[] estDia11={dia.getBoolean("dia11",false)};
        boolean[] estDia12={dia.getBoolean("dia12",false)};
        boolean[] estDia13={dia.getBoolean("dia13",false)};
        boolean[] estDia14={dia.getBoolean("dia14",false)};
        boolean[] estDia15={dia.getBoolean("dia15",false)};
        boolean[] estDia16={dia.getBoolean("dia16",false)};
        boolean[] estDia17={dia.getBoolean("dia17",false)};
        boolean[] estDia18={dia.getBoolean("dia18",false)};
        boolean[] estDia19={dia.getBoolean("dia19",false)};
        boolean[] estDia20={dia.getBoolean("dia20",false)};
        boolean[] estDia21={dia.getBoolean("dia21",false)};
        boolean[] estDia22={dia.getBoolean("dia22",false)};
        boolean[] estDia23={dia.getBoolean("dia23",false)};
        boolean[] estDia24={dia.getBoolean("dia24",false)};
        boolean[] estDia25={dia.getBoolean("dia25",false)};
        boolean[] estDia26={dia.getBoolean("dia26",false)};
        boolean[] estDia27={dia.getBoolean("dia27",false)};
        boolean[] estDia28={dia.getBoolean("dia28",false)};
        // The chain stops at the first true flag, so if several days are true the lowest-numbered
        // one wins: dia03 and dia07 both true gives Dia03's data. Each branch lists its fields by
        // hand because the day classes name them differently.
        if(estDia01[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia01.exerciseTitle14;
                title = Dia01.exerciseTitle15;
                description = Dia01.exerciseDesc15;
                gifUrl = Dia01.exerciseGif15;
                videoUrl = Dia01.exerciseVideo15;
                duration = Dia01.restSeconds;
            }
        } else if(estDia02[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia02.exerciseTitle14;
                title = Dia02.exerciseTitle15;
                description = Dia02.exerciseDesc15;
                gifUrl = Dia02.exerciseGif15;
                videoUrl = Dia02.exerciseVideo15;
                duration = Dia02.restDurationSecs;
            }
        } else if(estDia03[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia03.exerciseTitle14;
                title = Dia03.exerciseTitle15;
                description = Dia03.exerciseDesc15;
                gifUrl = Dia03.exerciseGif15;
                videoUrl = Dia03.exerciseVideo15;
                duration = Dia03.restSeconds;
            }
        } else if(estDia04[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia04.exerciseTitle14;
                title = Dia04.exerciseTitle15;
                description = Dia04.exerciseDesc15;
                gifUrl = Dia04.exerciseGif15;
                videoUrl = Dia04.exerciseVideo15;
                duration = Dia04.restSeconds;
            }
        } else if(estDia05[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia05.ex14Title;
                title = Dia05.ex15Title;
                description = Dia05.ex15Desc;
                gifUrl = Dia05.ex15Gif;
                videoUrl = Dia05.ex15Video;
                duration = Dia05.restSeconds;
            }
        } else if(estDia06[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia06.exerciseTitle14;
                title = Dia06.exerciseTitle15;
                description = Dia06.exerciseDesc15;
                gifUrl = Dia06.exerciseGif15;
                videoUrl = Dia06.exerciseVideo15;
                duration = Dia06.restSeconds;
            }
        } else  if(estDia07[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia07.title14;
                title = Dia07.title15;
                description = Dia07.desc15;
                gifUrl = Dia07.gif15;
                videoUrl = Dia07.video15;
                duration = Dia07.timeRestSecs;
            }
        } else if(estDia08[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia08.exercise14Title;
                title = Dia08.exercise15Title;
                description = Dia08.exercise15Desc;
                gifUrl = Dia08.exercise15Gif;
                videoUrl = Dia08.exercise15Video;
                duration = Dia08.restSeconds;
            }
        } else if(estDia09[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia09.exerciseTitle14;
                title = Dia09.exerciseTitle15;
                description = Dia09.exerciseDesc15;
                gifUrl = Dia09.exerciseGif15;
                videoUrl = Dia09.exerciseVideo15;
                duration = Dia09.restSeconds;
            }
        } else if(estDia10[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia10.exerciseTitle14;
                title = Dia10.exerciseTitle15;
                description = Dia10.exerciseDesc15;
                gifUrl = Dia10.exerciseGif15;
                videoUrl = Dia10.exerciseVideo15;
                duration = Dia10.restTimeSeconds;
            }
        } else if(estDia11[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia11.ex14Title;
                title = Dia11.ex15Title2;
                description = Dia11.ex15Desc;
                gifUrl = Dia11.ex15Gif;
                videoUrl = Dia11.ex15Video;
                duration = Dia11.restSeconds;
            }
        } else if(estDia12[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia12.exerciseTitle14;
                title = Dia12.exerciseTitle15;
                description = Dia12.exerciseDesc15;
                gifUrl = Dia12.exerciseGif15;
                videoUrl = Dia12.exerciseVideo15;
                duration = Dia12.restSeconds;
            }
        } else if(estDia13[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia13.title14;
                title = Dia13.title15;
                description = Dia13.desc15;
                gifUrl = Dia13.gif15;
                videoUrl = Dia13.video15;
                duration = Dia13.timeRestSecs;
            }
        } else if(estDia14[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia14.ex14Title;
                title = Dia14.ex15Title;
                description = Dia14.ex15Desc;
                gifUrl = Dia14.ex15GifUrl;
                videoUrl = Dia14.ex15VideoUrl;
                duration = Dia14.restTimeText;
            }
        } else  if(estDia15[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia15.title14;
                title = Dia15.title15;
                description = Dia15.desc15;
                gifUrl = Dia15.gif15;
                videoUrl = Dia15.video15;
                duration = Dia15.restSeconds;
            }
        } else  if(estDia16[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia16.exerciseTitle14;
                title = Dia16.exerciseTitle15;
                description = Dia16.exerciseDesc15;
                gifUrl = Dia16.exerciseGif15;
                videoUrl = Dia16.exerciseVideo15;
                duration = Dia16.restDuration;
            }
        } else if(estDia17[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia17.exercise14Title;
                title = Dia17.exercise15Title;
                description = Dia17.exercise15Desc;
                gifUrl = Dia17.exercise15Gif;
                videoUrl = Dia17.exercise15Video;
                duration = Dia17.restSeconds;
            }
        } else if(estDia18[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia18.exerciseTitle14;
                title = Dia18.exerciseTitle15;
                description = Dia18.exerciseDesc15;
                gifUrl = Dia18.exerciseGif15;
                videoUrl = Dia18.exerciseVideo15;
                duration = Dia18.restSecs;
            }
        } else if(estDia19[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia19.exerciseTitle14;
                title = Dia19.exerciseTitle15;
                description = Dia19.exerciseDesc15;
                gifUrl = Dia19.exerciseGifUrl15;
                videoUrl = Dia19.exerciseVideoUrl15;
                duration = Dia19.restSeconds;
            }
        } else if(estDia20[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia20.exerciseTitle14;
                title = Dia20.exerciseTitle15;
                description = Dia20.exerciseDesc15;
                gifUrl = Dia20.exerciseGif15;
                videoUrl = Dia20.exerciseVideo15;
                duration = Dia20.restSecs;
            }
        } else if(estDia21[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia21.exerciseTitle14;
                title = Dia21.exerciseTitle15;
                description = Dia21.exerciseDesc15;
                gifUrl = Dia21.exerciseGifUrl15;
                videoUrl = Dia21.exerciseVideoUrl15;
                duration = Dia21.restSeconds;
            }
        } else if(estDia22[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia22.title14;
                title = Dia22.title15;
                description = Dia22.desc15;
                gifUrl = Dia22.gif15;
                videoUrl = Dia22.video15;
                duration = Dia22.restSeconds;
            }
        } else  if(estDia23[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia23.title14;
                title = Dia23.title15;
                description = Dia23.desc15;
                gifUrl = Dia23.gifUrl15;
                videoUrl = Dia23.videoUrl15;
                duration = Dia23.timeRest;
            }
        } else if(estDia24[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia24.exercise14Title;
                title = Dia24.exercise15Title;
                description = Dia24.exercise15Desc;
                gifUrl = Dia24.exercise15Gif;
                videoUrl = Dia24.exercise15Video;
                duration = Dia24.restSeconds;
            }
        } else if(estDia25[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia25.exerciseTitle14;
                title = Dia25.exerciseTitle15;
                description = Dia25.exerciseDesc15;
                gifUrl = Dia25.exerciseGif15;
                videoUrl = Dia25.exerciseVideo15;
                duration = Dia25.restSeconds;
            }
        } else if(estDia26[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia26.exerciseTitle14;
                title = Dia26.exerciseTitle15;
                description = Dia26.exerciseDesc15;
                gifUrl = Dia26.exerciseGif15;
                videoUrl = Dia26.exerciseVideo15;
                duration = Dia26.restSeconds;
            }
        } else if(estDia27[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia27.exerciseTitle14;
                title = Dia27.exerciseTitle15;
                description = Dia27.exerciseDesc15;
                gifUrl = Dia27.gifUrl15;
                videoUrl = Dia27.videoUrl15;
                duration = Dia27.restSeconds;
            }
        } else if(estDia28[0]) {
            {
                // Ejercicio anterior
                previousTitle = Dia28.exerciseTitle14;
                title = Dia28.exerciseTitle15;
                description = Dia28.exerciseDesc15;
                gifUrl = Dia28.exerciseGif15;
                videoUrl = Dia28.exerciseVideo15;
                duration = Dia28.restSeconds;
            }
        }
        ((TextView) view.findViewById(R.id.titulo)).setText(title);
        // Kept as a field because the buttons and the lifecycle callbacks start and stop its
        // animation.
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // img
        ImageView img = view.findViewById(R.id.ejer15);
        // SRC_IN keeps the drawable's shape and replaces its colours with the red colour resource.
        img.setImageResource(R.drawable.ic_ejercicios);
        img.setColorFilter(ContextCompat.getColor(
                        getContext(),
                        R.color.color_rojo_dark),
                PorterDuff.Mode.SRC_IN);
        // Layout params heights are in pixels, so this is 100 px on every screen density. It is
        // set before the view is attached, so it takes effect at the first layout.
        img.getLayoutParams().height = 100;

        // Local copies taken now, so the info listener opens the details with the values chosen
        // above. The anonymous class captures these effectively final locals.
        String title2 = title;
        String description2 = description;
        String gifUrl2 = gifUrl;
        String videoUrl2 = videoUrl;
        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting paused stops the countdown on its next tick while the detail activity is
                // in front. onResume does not clear it, so on return the user must tap continue.
                gifView.stopAnimation(); // stop gif
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title2);
                intent.putExtra("desc", description2);
                intent.putExtra("gif", gifUrl2);
                intent.putExtra("video", videoUrl2);
                startActivity(intent);
            }
        });

        TextView textView = view.findViewById(R.id.textPausa);
        textView.setText(R.string.preparate);

        // The default preferences hold the voz and pito switches. The day flags come from the
        // separate EstPlan3 file.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // duration must be a plain decimal integer string: "30" gives 30. A non-numeric or null
        // value throws NumberFormatException here, before any timer exists.
        durationSeconds = Integer.parseInt(duration);
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees draws the bar upside down, so it shrinks from the opposite side
        // to its normal fill.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        long durationMillis;
        // The product is taken in int and only then widened to long, so it is exact only while
        // durationSeconds is at most 2,147,483. For example, 30 gives 30000 ms.
        durationMillis = durationSeconds * 1000;

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only stops the GIF and sets the flag. The running timer cancels itself on its
                // next tick, and remainingMillis keeps the last stored value for continue.
                gifView.stopAnimation();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String text1 = getResources().getString(R.string.sn_pause);
                    speaker.speak(text1);
                }
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the fragment is replaced, so neither the tick nor the
                // onFinish of the running timer acts after this screen is gone.
                paused = true;
                navigating = true;// Stoppe Timer-Updates
                // Text-to-Speech mit Titel
                if ((prefs.getBoolean("voz", true))) {
                    // Speaks the previous exercise's title, matching the screen the arrow returns
                    // to.
                    speaker.speak(previousTitle);
                }
                // Zur vorigen Fragment (spezifischer Plan)
                replaceFragment(new ExerciseFragment6());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the rest of the pause. It handles the flags like the left arrow, but
                // speaks the exercise-15 title and opens ExerciseFragment15 at once.
                paused = true;
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title); // spricht den Titel
                }
                replaceFragment(new ExerciseFragment15()); // Ende der Pause
            }
        });

        ImageView weiter = view.findViewById(R.id.continuar);
        weiter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
                gifView.startAnimation();
                // Both flags must be false before the new timer starts, or its first tick would
                // cancel it at once.
                paused = false;
                navigating = false; // Flag zurücksetzen

                // Resumes rather than restarts. For a 30 s pause stopped with 12,400 ms left, the
                // new timer gets 12,400 ms, and its first progress value is 12400 / 300 = 41.
                long remaining = remainingMillis; // in ms
                // Cancelling the old timer keeps two timers from writing to the same views when
                // continue is tapped while one is still running, such as on a second tap.
                if (countdownTimer != null) countdownTimer.cancel();
                // Its onFinish goes straight to ExerciseFragment15, without the alert sound or
                // spoken title that the first timer's onFinish gives.
                countdownTimer = new CountdownTimer(remaining, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Same check as in the first timer: a tick after pause or an arrow ends
                        // this timer too, and remainingMillis keeps the value from the tick
                        // before.
                        if (paused || navigating) {
                            // Da onTick im Timer aktiv bleibt, musst du prüfen, ob Pause aktiv ist
                            cancel(); // Timer explizit abbrechen
                            return;
                        }
                        long seconds = millisUntilFinished / 1000;
                        timerText.setText(String.valueOf(seconds));
                        // Divides by the full pause, not the resumed length, so the bar continues
                        // from where it stopped instead of refilling.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        // Written on every unpaused tick, so a later continue resumes from here.
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // Returns without navigating if a flag was set, so only an unpaused finish
                        // opens ExerciseFragment15.
                        if (paused || navigating) return;
                        replaceFragment(new ExerciseFragment15());
                    }
                }.start();
            }
        });
        // Starts the full pause at once, inside onCreateView, so the countdown begins before the
        // view is returned to the fragment manager.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The timer keeps calling onTick after the flags are set. Cancelling here is the
                // only way the flags stop it.
                if (paused || navigating) {
                    // Da onTick im Timer aktiv bleibt, musst du prüfen, ob Pause aktiv ist
                    cancel(); // Timer explizit abbrechen
                    return;
                }
                // Integer division floors the value: with 2,999 ms left the text shows 2, and it
                // shows 0 during the last second.
                long seconds = millisUntilFinished / 1000;
                timerText.setText(String.valueOf(seconds));
                // Remaining time as a percentage of the full pause. With durationSeconds 30 the
                // divisor is 300, so 30000 ms gives 100 and 15000 ms gives 50. It relies on
                // durationSeconds being above zero, since it is the divisor.
                int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(progress);
                remainingMillis = millisUntilFinished; // aktuellen Rest speichern
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                // pito gates the alert sound and voz the spoken title. Both default to true when
                // never set.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title); // spricht den Titel
                }
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment15());
            }
        }.start();

        return view;
    }

    /**
     * Only sets paused, so the timer stops itself on its next tick. onResume leaves paused true,
     * so after leaving and returning, the GIF plays again but the countdown waits for the continue
     * button.
     */
    @Override
    public void onPause() {
        super.onPause();
            gifView.stopAnimation();
            paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
            // Runs on every resume, including the first display right after onCreateView, but does
            // not touch paused or the timer.
            gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
            // Stops only the GIF and leaves the flags and timer as onPause set them.
            gifView.stopAnimation();
    }

    /**
     * Shared exit path for both arrows and both timers. It swaps whatever fragment holds
     * R.id.content_main for the given one without adding to the back stack, so the back button
     * does not pop back to this pause screen.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment); // Ersetze das Fragment in content_main
        // commit schedules the change rather than running it at once. It throws
        // IllegalStateException if called after the host activity has saved its state.
        transaction.commit();
    }
}
