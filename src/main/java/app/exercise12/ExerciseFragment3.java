/*
 * Runs one timed stretching exercise for whichever day of a 28-day plan is currently flagged as
 * active. onCreateView reads per-day flags from the "EstPlan4" preferences and copies that day's
 * title, description, GIF, video, next-step text and duration from the matching Dia class. It then
 * wires the buttons and starts a countdown that updates a text label and a rotated progress bar.
 * The paused and skipped flags, together with remainingMillis, are shared between the buttons, the
 * lifecycle callbacks and every timer instance. Finishing the countdown, or pressing next or
 * previous, swaps this fragment out for one of two pause fragments, with an optional beep and
 * spoken text.
 */
package app.exercise12;

import android.app.Activity;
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

import app.exercise11.ExercisePauseFragment;
import app.exercise11.ExercisePauseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.bumptech.glide.Glide;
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
 * Holds the exercise content and the countdown state for one screen. Nothing here is saved across
 * recreation, so a new instance always re-reads the preferences and starts the countdown over.
 */
public class ExerciseFragment3 extends Fragment {
    /**
     * Filled only in onCreateView from the chosen day. instructions takes the day's second title
     * field (title12 and similar names), and it is appended to the spoken "pausa" text when moving
     * forward.
     */
    String gifUrl, videoUrl, instructions;
    String title, description;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Total seconds parsed from durationText. It is the initial timer length and also the divisor
     * in the progress formula, so a value of zero makes the progress division throw
     * ArithmeticException on the first tick.
     */
    private int durationSeconds;
    /**
     * Static and public, so it is shared by all instances and keeps the last assigned value even
     * when no day branch matches.
     */
    public static String durationText;
    /**
     * Default app preferences. The keys "pito" (beep) and "voz" (speech) are both read with a
     * default of true.
     */
    private SharedPreferences prefs;
    /**
     * Stays null until near the end of onCreateView. Every speak call runs after that point,
     * either from a click or from a timer started later.
     */
    private TtsSpeaker speaker = null;
    /**
     * When either paused or skipped is true, the next onTick cancels its timer and onFinish does
     * nothing. Only the continue button clears both flags.
     */
    private boolean paused = false;
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the milliseconds left as of the last unpaused tick and is the starting length for the
     * continue button's new timer. It stays 0 until the first tick runs.
     */
    private long remainingMillis = 0;

    /**
     * Shared end-of-exercise path, called only from onFinish of a timer that was neither paused
     * nor skipped. It ends on the same screen as the next button, ExercisePauseFragment2.
     */
    private void onCountdownFinished() {
        // Forces the bar to empty, because the last onTick may have left it slightly above 0.
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        // Speech is the "pausa" string followed directly by instructions, with nothing between
        // them.
        if (prefs.getBoolean("voz", true)) {
            String texto = getResources().getString(R.string.pausa);
            speaker.speak(texto + instructions);
        }
        replaceFragment(new ExercisePauseFragment2());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        SharedPreferences planPrefs = getActivity().getSharedPreferences("EstPlan4", Activity.MODE_PRIVATE);
        // Each flag is read once into a one-element array and tested through [0]. Only dia01
        // defaults to true, so with no stored flags the screen falls back to day 1.
        boolean[] day01 = {planPrefs.getBoolean("dia01", true)};
        boolean[] day02 = {planPrefs.getBoolean("dia02", false)};
        boolean[] day03 = {planPrefs.getBoolean("dia03", false)};
        boolean[] day04 = {planPrefs.getBoolean("dia04", false)};
        boolean[] day05 = {planPrefs.getBoolean("dia05", false)};
        boolean[] day06 = {planPrefs.getBoolean("dia06", false)};
        boolean[] day07 = {planPrefs.getBoolean("dia07", false)};
        boolean[] day08 = {planPrefs.getBoolean("dia08", false)};
        boolean[] day09 = {planPrefs.getBoolean("dia09", false)};
        boolean[] day10 = {planPrefs.getBoolean("dia10", false)};
        boolean[] day11 = {planPrefs.getBoolean("dia11", false)};
        boolean[] day12 = {planPrefs.getBoolean("dia12", false)};
        boolean[] day13 = {planPrefs.getBoolean("dia13", false)};
        boolean[] day14 = {planPrefs.getBoolean("dia14", false)};
        boolean[] day15 = {planPrefs.getBoolean("dia15", false)};
        boolean[] day16 = {planPrefs.getBoolean("dia16", false)};
        boolean[] day17 = {planPrefs.getBoolean("dia17", false)};
        boolean[] day18 = {planPrefs.getBoolean("dia18", false)};
        boolean[] day19 = {planPrefs.getBoolean("dia19", false)};
        boolean[] day20 = {planPrefs.getBoolean("dia20", false)};
        boolean[] day21 = {planPrefs.getBoolean("dia21", false)};
        boolean[] day22 = {planPrefs.getBoolean("dia22", false)};
        boolean[] day23 = {planPrefs.getBoolean("dia23", false)};
        boolean[] day24 = {planPrefs.getBoolean("dia24", false)};
        boolean[] day25 = {planPrefs.getBoolean("dia25", false)};
        boolean[] day26 = {planPrefs.getBoolean("dia26", false)};
        boolean[] day27 = {planPrefs.getBoolean("dia27", false)};
        boolean[] day28 = {planPrefs.getBoolean("dia28", false)};

        // The first true flag wins. If several days are flagged, the lowest-numbered one is used.
        // If none is, the fields stay null and durationText keeps whatever static value it held
        // before.
        if (day01[0]) {
            title = Dia01.title11;
            description = Dia01.desc11;
            gifUrl = Dia01.gif11;
            videoUrl = Dia01.video11;
            instructions = Dia01.title12;
            // The duration arrives as text and is only converted at the parseInt call further
            // down.
            durationText = Dia01.exerciseSeconds;
        } else if (day02[0]) {
            title = Dia02.title11;
            description = Dia02.desc11;
            gifUrl = Dia02.gif11;
            videoUrl = Dia02.video11;
            instructions = Dia02.title12;
            durationText = Dia02.exerciseSecs;
        } else if (day03[0]) {
            title = Dia03.exercise11Title;
            description =  Dia03.exercise11Desc;
            gifUrl = Dia03.exercise11Gif;
            videoUrl = Dia03.exercise11Video;
            instructions =  Dia03.exercise12Title;
            durationText = Dia03.exerciseSeconds;
        }else if (day04[0]) {
                    title = Dia04.exercise11Title;
                    description =  Dia04.exercise11Desc;
                    gifUrl = Dia04.exercise11Gif;
                    videoUrl = Dia04.exercise11Video;
                    instructions =  Dia04.exercise12Title;
                    durationText = Dia04.exerciseSeconds;
        } else if (day05[0]) {
                    title = Dia05.exerciseName11;
                    description =  Dia05.exerciseDesc11;
                    gifUrl = Dia05.gifUrl11;
                    videoUrl = Dia05.videoUrl11;
                    instructions =  Dia05.exerciseName12;
                    durationText = Dia05.exerciseSeconds;
        } else if (day06[0]) {
            title = Dia06.exerciseTitle11;
            description =  Dia06.exerciseDesc11;
            gifUrl = Dia06.exerciseGif11;
            videoUrl = Dia06.exerciseVideo11;
            instructions =  Dia06.exerciseTitle12;
            durationText = Dia06.exerciseSecs;
        } else if (day07[0]) {
            title = Dia07.title11;
            description =  Dia07.desc11;
            gifUrl = Dia07.gifUrl11;
            videoUrl = Dia07.videoUrl11;
            instructions =  Dia07.title12;
            durationText = Dia07.exerciseSeconds;
        } else if (day08[0]) {
            title = Dia08.title11;
            description =  Dia08.desc11;
            gifUrl = Dia08.gif11Url;
            videoUrl = Dia08.video11Url;
            instructions =  Dia08.title12;
            durationText = Dia08.exerciseSeconds;
        } else if (day09[0]) {
            title = Dia09.exerciseTitle11;
            description =  Dia09.exerciseDesc11;
            gifUrl = Dia09.gifUrl11;
            videoUrl = Dia09.videoUrl11;
            instructions =  Dia09.exerciseTitle12;
            durationText = Dia09.exerciseSeconds;
        } else if (day10[0]) {
            title = Dia10.exerciseTitle11;
            description =  Dia10.exerciseDesc11;
            gifUrl = Dia10.exerciseGif11;
            videoUrl = Dia10.exerciseVideo11;
            instructions =  Dia10.exerciseTitle12;
            durationText = Dia10.exerciseSeconds;
        } else if (day11[0]) {
            title = Dia11.title11;
            description =  Dia11.desc11;
            gifUrl = Dia11.gifUrl11;
            videoUrl = Dia11.videoUrl11;
            instructions =  Dia11.title12;
            durationText = Dia11.exerciseSeconds;
        } else if (day12[0]) {
            title = Dia12.title11;
            description =  Dia12.desc11;
            gifUrl = Dia12.gifUrl11;
            videoUrl = Dia12.videoUrl11;
            instructions =  Dia12.title12;
            durationText = Dia12.exerciseSeconds;
        } else if (day13[0]) {
            title = Dia13.exerciseTitle112;
            description =  Dia13.exerciseDesc12;
            gifUrl = Dia13.exerciseTitle12;
            videoUrl = Dia13.exerciseVideo11;
            instructions =  Dia13.exerciseTitle122;
            durationText = Dia13.exerciseSeconds;
        } else if (day14[0]) {
            title = Dia14.exercise11Title;
            description =  Dia14.exercise11Desc;
            gifUrl = Dia14.exercise11Gif;
            videoUrl = Dia14.exercise11Video;
            instructions =  Dia14.exercise12Title;
            durationText = Dia14.exerciseSeconds;
        } else if (day15[0]) {
            title = Dia15.titleExercise11;
            description =  Dia15.descExercise11;
            gifUrl = Dia15.gifExercise11;
            videoUrl = Dia15.videoExercise11;
            instructions =  Dia15.titleExercise12;
            durationText = Dia15.exerciseSeconds;
        } else if (day16[0]) {
            title = Dia16.title11;
            description =  Dia16.desc11;
            gifUrl = Dia16.gif11;
            videoUrl = Dia16.video11;
            instructions =  Dia16.title12;
            durationText = Dia16.exerciseSeconds;
        } else if (day17[0]) {
            title = Dia17.exercise11Title;
            description =  Dia17.exercise11Desc;
            gifUrl = Dia17.exercise11Gif;
            videoUrl = Dia17.exercise11Video;
            instructions =  Dia17.exercise12Title;
            durationText = Dia17.exerciseSeconds;
        } else if (day18[0]) {
            title = Dia18.title11;
            description =  Dia18.desc11;
            gifUrl = Dia18.gifUrl11;
            videoUrl = Dia18.videoUrl11;
            instructions =  Dia18.title12;
            durationText = Dia18.exerciseSeconds;
        } else if (day19[0]) {
            title = Dia19.nombreEjer11;
            description =  Dia19.descripcion11;
            gifUrl = Dia19.gif11;
            videoUrl = Dia19.video11;
            instructions =  Dia19.nombreEjer12;
            durationText = Dia19.duracion;
        } else if (day20[0]) {
            title = Dia20.title70;
            description =  Dia20.desc70;
            gifUrl = Dia20.gif70;
            videoUrl = Dia20.video70;
            instructions =  Dia20.title71;
            durationText = Dia20.timeExercise;
        } else if (day21[0]) {
            title = Dia21.title11;
            description =  Dia21.desc11;
            gifUrl = Dia21.gif11;
            videoUrl = Dia21.video11;
            instructions =  Dia21.title12;
            durationText = Dia21.exerciseSeconds;
        } else if (day22[0]) {
            title = Dia22.t11;
            description =  Dia22.desc11;
            gifUrl = Dia22.gif11;
            videoUrl = Dia22.video11;
            instructions =  Dia22.t12;
            durationText = Dia22.TS;
        } else if (day23[0]) {
            title = Dia23.exerciseTitle11;
            description =  Dia23.exerciseDesc11;
            gifUrl = Dia23.exerciseGif11;
            videoUrl = Dia23.exerciseVideo11;
            instructions =  Dia23.exerciseTitle12;
            durationText = Dia23.exerciseSeconds;
        } else if (day24[0]) {
            title = Dia24.exercise11Title;
            description =  Dia24.exercise11Desc;
            gifUrl = Dia24.exercise11Gif;
            videoUrl = Dia24.exercise11Video;
            instructions =  Dia24.exercise12Title;
            durationText = Dia24.secondsPerExercise;
        } else if (day25[0]) {
            title = Dia25.title11;
            description =  Dia25.desc11;
            gifUrl = Dia25.gifUrl11;
            videoUrl = Dia25.videoUrl11_;
            instructions =  Dia25.title12;
            durationText = Dia25.exerciseSeconds;
        } else if (day26[0]) {
            title = Dia26.exerciseTitle11;
            description =  Dia26.exerciseDesc11;
            gifUrl = Dia26.gifUrl11;
            videoUrl = Dia26.videoUrl11;
            instructions =  Dia26.exerciseTitle12;
            durationText = Dia26.exerciseSeconds;
        } else if (day27[0]) {
            title = Dia27.title11;
            description =  Dia27.description11;
            gifUrl = Dia27.gifUrl11;
            videoUrl = Dia27.videoUrl11;
            instructions =  Dia27.title12;
            durationText = Dia27.exerciseSeconds;
        }else if (day28[0]) {
            title = Dia28.exercise10Title;
            description =  Dia28.exercise10Desc;
            gifUrl = Dia28.exercise10Gif;
            videoUrl = Dia28.exercise10Video;
            instructions =  Dia28.exercise11Title;
            durationText = Dia28.exerciseSeconds;
        }

        // Sets the heading from title. When no day matched, title is null and the view is given
        // null.
        TextView textView = view.findViewById(R.id.titulo);
        textView.setText(title);

        // Glide fetches gifUrl asynchronously and places the result into the GifImageView. The
        // lifecycle methods and buttons then start and stop its animation.
        gifView = (GifImageView) view.findViewById(R.id.gifImageView);
        // Cargar el GIF desde la URL
        Glide.with(this)
                .load(gifUrl)
                .into(gifView);

        // Local copies are needed because the anonymous click listener can only capture
        // effectively final locals. They freeze the values chosen above.
        String titleCopy = title;
        String descriptionCopy = description;
        String gif = gifUrl ;
        String video = videoUrl  ;
        ImageView admin1 = view.findViewById(R.id.ejer11);
        admin1.setImageResource(R.drawable.ic_tool_8);
        // getLayoutParams returns the view's own params object, so changing height here takes
        // effect at the first layout pass. The value 100 is in pixels, not dp.
        ViewGroup.LayoutParams params = admin1.getLayoutParams(); // Obtenemos los parámetros actuales
        params.height = 100; // Aplicamos la nueva altura
        LinearLayout infoButton = view.findViewById(R.id.info);
        // Info button: stops the GIF and opens DetailActCls with the exercise's title,
        // description, GIF and video under the keys "titulo", "desc", "gif" and "video".
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Aquí debes detener la reproducción del GIF
                gifView.stopAnimation();
                // Makes the running timer cancel itself on its next tick, so the countdown stays
                // frozen while the detail screen is shown. The user must press continue
                // afterwards.
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleCopy);
                intent.putExtra("desc", descriptionCopy);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);
                // Iniciar la actividad de detalle
                startActivity(intent);

            }

        });
        // Must be set before any listener or timer callback reads "pito" or "voz". Those callbacks
        // can only fire after onCreateView returns.
        prefs =  PreferenceManager.getDefaultSharedPreferences(getContext());

        // durationText must be a plain decimal integer such as "30". null or any other text throws
        // NumberFormatException here, and the view is never returned.
        durationSeconds = Integer.parseInt(durationText);
        // Botones
        ImageView btnContinue = view.findViewById(R.id.continuar);
        // Continue button: clears both flags and restarts the countdown from remainingMillis
        // rather than from the full duration. It also restarts the GIF.
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // Cancelling first ensures only one timer is writing remainingMillis and the views
                // at a time.
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts a fresh timer for the remaining time with a 100 ms tick. If continue is
                // pressed before any tick has stored a value, remainingMillis is 0 and the new
                // timer has no time to run.
                countdownTimer = new CountdownTimer(remainingMillis,100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            // Integer division shows whole seconds rounded down, so 14999 ms
                            // displays as 14.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress is the remaining time as a percentage of the full duration.
                            // For example, with durationSeconds 30, 15000 ms left gives 15000 /
                            // 300 = 50, and 30000 ms gives 100.
                            int progreso = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progreso);
                            remainingMillis = millisUntilFinished;

                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Guards against a timer that ends after the user paused or left, so the
                        // screen change is not triggered twice.
                        if (paused || skipped) return;
                        onCountdownFinished();
                    }
                }.start();
                // Spoken only after the new timer has already been started.
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_weiter);
                    speaker.speak(texto);
                }

            }

        });
        // Pause only stops the GIF, speaks, and raises the flag. The timer is not cancelled here
        // but by its own next onTick, and remainingMillis keeps the last value written before
        // that.
        ImageView btnPause = view.findViewById(R.id.pausa);
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.sn_pause);
                    speaker.speak(texto);
                }
                paused = true;

            }

        });

        // Previous button: sets both flags so the timer cannot fire onCountdownFinished, speaks
        // "pausa" plus the current title, and shows ExercisePauseFragment.
        ImageView btnPrevious = view.findViewById(R.id.left);
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.pausa);
                    String texto2 = title;
                    speaker.speak(texto + texto2);
                }
                replaceFragment(new ExercisePauseFragment());
            }

        });

        // Next button: same speech and destination as a finished countdown, but without the beep
        // and without emptying the progress bar.
        ImageView btnNext = view.findViewById(R.id.right);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String texto = getResources().getString(R.string.pausa);

                    speaker.speak(texto + instructions);

                }
                replaceFragment(new ExercisePauseFragment2());

            }

        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees makes the bar drain from the opposite side as the percentage
        // falls from 100 toward 0.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);
        // Created before the first timer is started, so onCountdownFinished never sees a null
        // speaker.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Iniciar cuenta regresiva
        countdownTimer = new CountdownTimer(durationSeconds * 1000,100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progreso = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progreso);
                    remainingMillis = millisUntilFinished;

                } else {
                    // Cancelling from inside onTick is what actually stops the countdown after
                    // pause, info, previous, next or onPause.
                    cancel();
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
     * Stops the GIF and sets paused, so a timer still running cancels itself on its next tick when
     * the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();

            gifView.stopAnimation(); // detiene el GIF
        paused = true;

    }
    /**
     * Restarts only the GIF animation. paused is not cleared, so after returning from the detail
     * screen or the background the countdown stays stopped until continue is pressed.
     */
    @Override
    public void onStart() {
        super.onStart();

            gifView.startAnimation();

    }
    /**
     * Stops the GIF again when the fragment is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();

            gifView.stopAnimation(); // detiene el GIF
    }

    /**
     * Replaces whatever occupies R.id.content_main in the parent fragment manager. No back-stack
     * entry is added, and commit schedules the change rather than applying it immediately.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
