/*
 * Shows the "get ready" countdown screen that runs before a stretching exercise. It first reads
 * per-day flags from the "EstPlan5" preference file to choose one day class. From that class it
 * copies the fields suffixed 15 (title, description, GIF, video, duration), plus the title
 * suffixed 14, which is spoken when going back. A countdown then drives a seconds label and a
 * progress bar. The shared flags paused and skipped, set by the buttons and by onPause, make each
 * tick cancel the timer. Resuming rebuilds the timer from remainingMillis, and an uninterrupted
 * finish swaps in ExerciseFragment7 through replaceFragment.
 */
package app.exercise.pause9;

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

import app.sound.AlertSound;
import exercise.timer4.ExerciseFragment6;
import exercise.timer4.ExerciseFragment7;
import image.ImageLoader;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * The timer state lives in fields rather than locals, so the click listeners, both countdown
 * callbacks and the lifecycle methods all see the same paused, skipped and remainingMillis values.
 */
public class ExercisePauseFragment4 extends Fragment {

    /**
     * Default preferences, read again at each click or finish, so changes to the "voz" (speech)
     * and "pito" (beep) switches take effect without rebuilding the view; both default to true.
     */
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    /**
     * Parsed from exerciseDuration and used as a divisor in the progress formula, so it must be
     * positive.
     */
    private int durationSeconds;
    /**
     * Set by the pause, info, back and forward buttons and by onPause, and cleared only by the
     * continue button; while true, the next tick cancels the timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set only by the back and forward buttons, so a timer still running after navigation cannot
     * also replace the fragment.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Updated on every tick that runs unpaused; it is still 0 if continue is pressed before the
     * first tick, giving a zero-length resumed countdown.
     */
    private long remainingMillis = 0;
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    /**
     * These are filled by the day chain below; if no day flag is true they keep their previous
     * values, which are null on a new instance.
     */
    String description, title, prevSpeech, gifUrl, videoUrl;
    /**
     * Static, so it holds the last value assigned by any instance; when no day branch runs,
     * parseInt below reads that older value, or null on a first run.
     */
    public static String exerciseDuration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built before any field is read so that the views looked up below exist
        // inside rootView.
        View rootView = inflater.inflate(stretch.exercise.flexibility.stretchingexercises.R.layout.fragment_clase_ejercicio_pause, container, false);

        //region sharedprferences
        SharedPreferences sharedPref = getActivity().getSharedPreferences(
                "EstPlan5", Context.MODE_PRIVATE);
        // Only dia01 defaults to true, so with an empty preference file day 1 is chosen; each flag
        // is read once, when the view is created.
        boolean[] dia01 = {sharedPref.getBoolean("dia01", true)};
        boolean[] dia02 = {sharedPref.getBoolean("dia02", false)};
        boolean[] dia03 = {sharedPref.getBoolean("dia03", false)};
        boolean[] dia04 = {sharedPref.getBoolean("dia04", false)};
        boolean[] dia05 = {sharedPref.getBoolean("dia05", false)};
        boolean[] dia06 = {sharedPref.getBoolean("dia06", false)};
        boolean[] dia07 = {sharedPref.getBoolean("dia07", false)};
        boolean[] dia08 = {sharedPref.getBoolean("dia08", false)};
        boolean[] dia09 = {sharedPref.getBoolean("dia09", false)};
        boolean[] dia10 = {sharedPref.getBoolean("dia10", false)};
        boolean[] dia11 = {sharedPref.getBoolean("dia11", false)};
        boolean[] dia12 = {sharedPref.getBoolean("dia12", false)};
        boolean[] dia13 = {sharedPref.getBoolean("dia13", false)};
        boolean[] dia14 = {sharedPref.getBoolean("dia14", false)};
        boolean[] dia15 = {sharedPref.getBoolean("dia15", false)};
        boolean[] dia16 = {sharedPref.getBoolean("dia16", false)};
        boolean[] dia17 = {sharedPref.getBoolean("dia17", false)};
        boolean[] dia18 = {sharedPref.getBoolean("dia18", false)};
        boolean[] dia19 = {sharedPref.getBoolean("dia19", false)};
        boolean[] dia20 = {sharedPref.getBoolean("dia20", false)};
        boolean[] dia21 = {sharedPref.getBoolean("dia21", false)};
        boolean[] dia22 = {sharedPref.getBoolean("dia22", false)};
        boolean[] dia23 = {sharedPref.getBoolean("dia23", false)};
        boolean[] dia24 = {sharedPref.getBoolean("dia24", false)};
        boolean[] dia25 = {sharedPref.getBoolean("dia25", false)};
        boolean[] dia26 = {sharedPref.getBoolean("dia26", false)};
        boolean[] dia27 = {sharedPref.getBoolean("dia27", false)};
        boolean[] dia28 = {sharedPref.getBoolean("dia28", false)};
        //endregion

        if (dia01[0]) {
            prevSpeech = Dia01.title14;
            title = Dia01.title15;
            description = Dia01.desc15;
            gifUrl = Dia01.gif15;
            videoUrl = Dia01.video15;
            exerciseDuration = Dia01.timeExercise;
        } else if (dia02[0]) {
            prevSpeech = Dia02.exerciseTitle14;
            title = Dia02.exerciseTitle15;
            description = Dia02.exerciseDesc15;
            gifUrl = Dia02.exerciseGif15;
            videoUrl = Dia02.exerciseVideo15;
            exerciseDuration = Dia02.exerciseSeconds;
        } else if (dia03[0]) {
            prevSpeech = Dia03.exerciseTitle14;
            title = Dia03.exerciseTitle15;
            description = Dia03.exerciseDesc15;
            gifUrl = Dia03.exerciseGif15;
            videoUrl = Dia03.exerciseVideo15;
            exerciseDuration = Dia03.exerciseSeconds;
        } else if (dia04[0]) {
            prevSpeech = Dia04.exerciseTitle14;
            title = Dia04.exerciseTitle15;
            description = Dia04.exerciseDesc15;
            gifUrl = Dia04.exerciseGif15;
            videoUrl = Dia04.exerciseVideo15;
            exerciseDuration = Dia04.exerciseSeconds;
        } else if (dia05[0]) {
            prevSpeech = Dia05.title14;
            title = Dia05.title15;
            description = Dia05.desc15;
            gifUrl = Dia05.gifUrl15;
            videoUrl = Dia05.videoUrl15;
            exerciseDuration = Dia05.exerciseSeconds;
        } else if (dia06[0]) {
            prevSpeech = Dia06.exerciseTitle14;
            title = Dia06.exerciseTitle15;
            description = Dia06.exerciseDesc15;
            gifUrl = Dia06.exerciseGif15;
            videoUrl = Dia06.exerciseVideo15;
            exerciseDuration = Dia06.exerciseSeconds;
        } else if (dia07[0]) {
            prevSpeech = Dia07.exerciseTitle14;
            title = Dia07.exerciseTitle15;
            description = Dia07.exerciseDesc15;
            gifUrl = Dia07.exerciseGif15;
            videoUrl = Dia07.exerciseVideo15;
            exerciseDuration = Dia07.exerciseSeconds;
        } else if (dia08[0]) {
            prevSpeech = Dia08.title14;
            title = Dia08.title15;
            description = Dia08.desc15;
            gifUrl = Dia08.gifUrl15;
            videoUrl = Dia08.video15;
            exerciseDuration = Dia08.secondsExercise;
        } else if (dia09[0]) {
            prevSpeech = Dia09.exerciseTitle14;
            title = Dia09.exerciseTitle15;
            description = Dia09.exerciseDesc15;
            gifUrl = Dia09.exerciseGif15;
            videoUrl = Dia09.exerciseVideo15;
            exerciseDuration = Dia09.exerciseSeconds;
        } else if (dia10[0]) {
            prevSpeech = Dia10.exerciseTitle14;
            title = Dia10.exerciseTitle15;
            description = Dia10.exerciseDesc15;
            gifUrl = Dia10.exerciseGif15;
            videoUrl = Dia10.exerciseVideo15;
            exerciseDuration = Dia10.exerciseSeconds;
        } else if (dia11[0]) {
            prevSpeech = Dia11.exerciseTitle14;
            title = Dia11.exerciseTitle15;
            description = Dia11.exerciseDesc15;
            gifUrl = Dia11.gifUrl15;
            videoUrl = Dia11.videoUrl15;
            exerciseDuration = Dia11.exerciseSeconds;
        } else if (dia12[0]) {
            prevSpeech = Dia12.title14;
            title = Dia12.title15;
            description = Dia12.desc15;
            gifUrl = Dia12.gifUrl15;
            videoUrl = Dia12.videoUrl15;
            exerciseDuration = Dia12.timeExercise;
        } else if (dia13[0]) {
            prevSpeech = Dia13.exerciseTitle14;
            title = Dia13.exerciseTitle15;
            description = Dia13.exerciseDesc15;
            gifUrl = Dia13.exerciseGif15;
            videoUrl = Dia13.exerciseVideo15;
            exerciseDuration = Dia13.exerciseSeconds;
        } else if (dia14[0]) {
            prevSpeech = Dia14.title14;
            title = Dia14.title15;
            description = Dia14.desc15;
            gifUrl = Dia14.gif15;
            videoUrl = Dia14.video15;
            exerciseDuration = Dia14.exerciseSeconds;
        } else if (dia15[0]) {
            prevSpeech = Dia15.exerciseTitle14;
            title = Dia15.exerciseTitle15;
            description = Dia15.exerciseDesc15;
            gifUrl = Dia15.gifUrl15;
            videoUrl = Dia15.videoUrl15;
            exerciseDuration = Dia15.exerciseSeconds;
        } else if (dia16[0]) {
            prevSpeech = Dia16.title14;
            title = Dia16.title15;
            description = Dia16.desc15;
            gifUrl = Dia16.gifUrl15;
            videoUrl = Dia16.videoUrl15;
            exerciseDuration = Dia16.exerciseSeconds;
        } else if (dia17[0]) {
            prevSpeech = Dia17.exerciseTitle14;
            title = Dia17.exerciseTitle15;
            description = Dia17.exerciseDesc15;
            gifUrl = Dia17.exerciseGif15;
            videoUrl = Dia17.exerciseVideo15;
            exerciseDuration = Dia17.workSeconds;
        } else if (dia18[0]) {
            prevSpeech = Dia18.exerciseTitle14;
            title = Dia18.exerciseTitle15;
            description = Dia18.exerciseDesc15;
            gifUrl = Dia18.exerciseGif15;
            videoUrl = Dia18.exerciseVideo15;
            exerciseDuration = Dia18.exerciseTime;
        } else if (dia19[0]) {
            prevSpeech = Dia19.title14;
            title = Dia19.title15;
            description = Dia19.desc15;
            gifUrl = Dia19.gifUrl15;
            videoUrl = Dia19.video15;
            exerciseDuration = Dia19.exerciseSeconds;
        } else if (dia20[0]) {
            prevSpeech = Dia20.exercise14Title;
            title = Dia20.exercise15Title;
            description = Dia20.exercise15Desc;
            gifUrl = Dia20.exercise15Gif;
            videoUrl = Dia20.exercise15Video;
            exerciseDuration = Dia20.exerciseSeconds;
        } else if (dia21[0]) {
            prevSpeech = Dia21.title14;
            title = Dia21.title15;
            description = Dia21.desc15;
            gifUrl = Dia21.gif15;
            videoUrl = Dia21.video15;
            exerciseDuration = Dia21.workSeconds;
        } else if (dia22[0]) {
            prevSpeech = Dia22.title14;
            title = Dia22.title15;
            description = Dia22.desc15;
            gifUrl = Dia22.gifUrl15;
            videoUrl = Dia22.videoUrl15;
            exerciseDuration = Dia22.exerciseSeconds;
        } else if (dia23[0]) {
            prevSpeech = Dia23.title14;
            title = Dia23.title15;
            description = Dia23.desc15;
            gifUrl = Dia23.gif15;
            videoUrl = Dia23.video15;
            exerciseDuration = Dia23.exerciseSecs;
        } else if (dia24[0]) {
            prevSpeech = Dia24.exerciseTitle14;
            title = Dia24.exerciseTitle15;
            description = Dia24.exerciseDesc15;
            gifUrl = Dia24.exerciseGif15;
            videoUrl = Dia24.exerciseVideo15;
            exerciseDuration = Dia24.exerciseSeconds;
        } else if (dia25[0]) {
            prevSpeech = Dia25.title14;
            title = Dia25.title15;
            description = Dia25.desc15;
            gifUrl = Dia25.gifUrl15;
            videoUrl = Dia25.video15;
            exerciseDuration = Dia25.secondsPerExercise;
        } else if (dia26[0]) {
            prevSpeech = Dia26.title14;
            title = Dia26.title15;
            description = Dia26.desc15;
            gifUrl = Dia26.gifUrl15;
            videoUrl = Dia26.videoUrl15;
            exerciseDuration = Dia26.exerciseSeconds;
        } else if (dia27[0]) {
            prevSpeech = Dia27.exerciseTitle14;
            title = Dia27.exerciseTitle15;
            description = Dia27.exerciseDesc15;
            gifUrl = Dia27.exerciseGif15;
            videoUrl = Dia27.exerciseVideo15;
            exerciseDuration = Dia27.exerciseSeconds;
        } else if (dia28[0]) {
            prevSpeech = Dia28.title14;
            title = Dia28.title15;
            description = Dia28.desc15;
            gifUrl = Dia28.gifUrl15;
            videoUrl = Dia28.video15;
            exerciseDuration = Dia28.exerciseSecs;
        }

        // The title and GIF come from the branch chosen above.
        TextView titulo = (TextView) rootView.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // The exercise icon is tinted with SRC_IN, which keeps the icon's shape and replaces its
        // colour with the dark red.
        ImageView sports = (ImageView) rootView.findViewById(R.id.ejer15);
        sports.setImageResource(R.drawable.ic_ejercicios);
        sports.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // LayoutParams heights are in raw pixels, so this is 100 px whatever the screen density.
        sports.getLayoutParams().height = 100;

        // Local copies taken at this point let the anonymous listener capture the values chosen
        // above for the detail screen.
        String m = title;
        String n = description;
        String o = gifUrl;
        String p = videoUrl;

        LinearLayout info = (LinearLayout) rootView.findViewById(R.id.info);
        // Opening the detail screen sets paused, so the running timer cancels itself on its next
        // tick. Returning does not restart it; the user has to press continue.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", m);
                intent.putExtra("desc", n);
                intent.putExtra("gif", o);
                intent.putExtra("video", p);
                startActivity(intent);
            }
        });

        TextView txtPause = rootView.findViewById(R.id.textPausa);
        txtPause.setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if the duration string is null or not a plain integer.
        durationSeconds = Integer.parseInt(exerciseDuration);
        progressBar = rootView.findViewById(R.id.progressBar);
        // Turned 180 degrees so the bar drains from the other side as progress falls.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        // The speaker is initialised once here and used by every spoken cue below.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Converts the duration to milliseconds: 30 seconds gives 30000 ms.
        long exerciseTimeMillis = durationSeconds * 1000;

        ImageView pausa = (ImageView) rootView.findViewById(R.id.pausa);
        // Pausing only stops the GIF and sets the flag; the timer cancels itself at its next
        // onTick, and remainingMillis keeps the last value reached.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String snp = getResources().getString(R.string.sn_pause);
                    speaker.speak(snp);
                }
            }
        });


        //Regresa o adelante
        ImageView left = (ImageView) rootView.findViewById(R.id.left);
        // Sets both flags so that the old timer, which is not cancelled here, neither ticks on nor
        // navigates on finish. It then speaks the title suffixed 14 and shows ExerciseFragment6.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(prevSpeech);
                }
                Fragment fragment = new ExerciseFragment6();
                replaceFragment(fragment);
            }
        });

        ImageView right = (ImageView) rootView.findViewById(R.id.right);
        // Skips ahead: the upcoming exercise title is spoken and ExerciseFragment7 replaces this
        // screen, with the old timer kept quiet by the same two flags.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                Fragment fragment = new ExerciseFragment7();
                replaceFragment(fragment);
            }
        });

        //Continua
        ImageView continuar = (ImageView) rootView.findViewById(R.id.continuar);
        // Restarts the countdown from where it stopped by building a new timer from
        // remainingMillis. The flags are cleared first, or the new timer would cancel itself on
        // its first tick.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("voz", true)) {
                    String snw = getResources().getString(R.string.sn_weiter);
                    speaker.speak(snw);
                }
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // For example, pausing at 12345 ms left resumes a new countdown of 12345 ms.
                long continueTimeMillis = remainingMillis;
                // Cancelling the old timer first stops two timers from updating the views together
                // and both replacing the fragment.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(continueTimeMillis, 100) {
                    @Override
                    public void onFinish() {
                        // Unlike the first timer, a resumed countdown moves on without the beep or
                        // the spoken title.
                        if (paused || skipped) return;
                        Fragment fragment = new ExerciseFragment7();
                        replaceFragment(fragment);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Same scaling as the first timer, measured against the full duration,
                            // so a resumed bar continues from its paused level instead of
                            // refilling.
                            int progress = (int) (millisUntilFinished / (10 * durationSeconds));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();
            }
        });

        // Starts as soon as the view is built, so the countdown runs while the screen is first
        // shown.
        countdownTimer = new CountdownTimer(exerciseTimeMillis, 100) {
            @Override
            public void onFinish() {
                // A finish reached after pausing or skipping is ignored, so navigation happens
                // only once.
                if (paused || skipped) return;
                // The beep and the spoken title of the next exercise are each gated by their own
                // preference, both defaulting to on.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                // The last tick can leave the bar slightly above empty, so it is cleared before
                // moving on.
                progressBar.setProgress(0);
                Fragment fragment = new ExerciseFragment7();
                replaceFragment(fragment);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // A pause or skip is noticed here rather than where the flag is set; cancel()
                // stops later ticks, and remainingMillis keeps the last unpaused value.
                if (paused || skipped) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Maps the time left to a 0–100 scale: with 30 seconds, 30000 / (10 × 30) =
                    // 100 at the start, and 15000 ms left gives 50.
                    int progress = (int) (millisUntilFinished / (10 * durationSeconds));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();
        return rootView;
    }

    /**
     * Leaving the screen counts as a pause, so the timer cancels itself on its next tick.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Only the GIF restarts here; the countdown stays stopped until continue is pressed, because
     * paused is still true.
     */
    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    /**
     * Also stops the GIF, which covers a stop that follows onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps the given fragment into content_main through the parent fragment manager. It never
     * calls addToBackStack, so the Back button does not return to this screen.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
