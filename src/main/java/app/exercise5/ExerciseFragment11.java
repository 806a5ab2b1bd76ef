/*
 * Runs one timed exercise step of a 28-day plan. onCreateView picks the exercise for the first day
 * whose flag in the "EstPlan2" preferences is true, shows its title and GIF, and starts a
 * countdown of that exercise's duration. The paused and skipped flags are shared by the button
 * handlers, the lifecycle callbacks and the timer. Once either flag is set, the timer cancels
 * itself on its next tick and ignores its finish. Resume builds a new timer from remainingMillis,
 * which the last tick stored. When the countdown finishes, or an arrow is tapped, the fragment
 * replaces itself in content_main with a pause fragment, speaking a cue if the "voz" preference
 * allows.
 */
package app.exercise5;

import android.content.Context;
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

import app.exercise.pause.ExercisePauseFragment10;
import app.exercise.pause.PauseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan2.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class ExerciseFragment11 extends Fragment {
    /**
     * These are filled from the chosen day class in onCreateView, and they stay null if no day
     * flag is true.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * This text is spoken after the pause label when moving forward, by the next arrow or when the
     * countdown ends. The previous arrow speaks title instead.
     */
    String spokenText;

    /**
     * Static, so one value is shared by every instance and outlives each one. If no day flag
     * matches, whatever an earlier instance left here is what gets parsed, and parsing null throws
     * NumberFormatException.
     */
    public static String durationText;
    /**
     * Whole seconds parsed from durationText. This must be above zero, because the progress
     * formula divides by durationSeconds * 10.
     */
    private int durationSeconds;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;

    /**
     * Created near the end of onCreateView. The click handlers that call it only run after the
     * view is returned, so it is set by then.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, both arrows and onPause, and cleared only by the resume button. The
     * timer checks it on each tick and again in onFinish.
     */
    private boolean paused = false;
    /**
     * Set only by the two arrows, which also leave the screen. Resume clears it.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick. It is 0 until the first tick records a value, so
     * resuming before that starts a zero-length countdown.
     */
    private long remainingMillis = 0;
    /**
     * Default shared preferences holding the "voz" and "pito" switches. They are kept apart from
     * the "EstPlan2" file that holds the day flags.
     */
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        SharedPreferences prefs = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);

        // Day 1 defaults to true and every other day to false, so with nothing stored the chain
        // below picks day 1. The flags are read once here, so later writes to the file do not
        // change this instance.
        boolean[] dia01 = new boolean[] { prefs.getBoolean("dia01", true) };
        boolean[] dia02 = new boolean[] { prefs.getBoolean("dia02", false) };
        boolean[] dia03 = new boolean[] { prefs.getBoolean("dia03", false) };
        boolean[] dia04 = new boolean[] { prefs.getBoolean("dia04", false) };
        boolean[] dia05 = new boolean[] { prefs.getBoolean("dia05", false) };
        boolean[] dia06 = new boolean[] { prefs.getBoolean("dia06", false) };
        boolean[] dia07 = new boolean[] { prefs.getBoolean("dia07", false) };
        boolean[] dia08 = new boolean[] { prefs.getBoolean("dia08", false) };
        boolean[] dia09 = new boolean[] { prefs.getBoolean("dia09", false) };
        boolean[] dia10 = new boolean[] { prefs.getBoolean("dia10", false) };
        boolean[] dia11 = new boolean[] { prefs.getBoolean("dia11", false) };
        boolean[] dia12 = new boolean[] { prefs.getBoolean("dia12", false) };
        boolean[] dia13 = new boolean[] { prefs.getBoolean("dia13", false) };
        boolean[] dia14 = new boolean[] { prefs.getBoolean("dia14", false) };
        boolean[] dia15 = new boolean[] { prefs.getBoolean("dia15", false) };
        boolean[] dia16 = new boolean[] { prefs.getBoolean("dia16", false) };
        boolean[] dia17 = new boolean[] { prefs.getBoolean("dia17", false) };
        boolean[] dia18 = new boolean[] { prefs.getBoolean("dia18", false) };
        boolean[] dia19 = new boolean[] { prefs.getBoolean("dia19", false) };
        boolean[] dia20 = new boolean[] { prefs.getBoolean("dia20", false) };
        boolean[] dia21 = new boolean[] { prefs.getBoolean("dia21", false) };
        boolean[] dia22 = new boolean[] { prefs.getBoolean("dia22", false) };
        boolean[] dia23 = new boolean[] { prefs.getBoolean("dia23", false) };
        boolean[] dia24 = new boolean[] { prefs.getBoolean("dia24", false) };
        boolean[] dia25 = new boolean[] { prefs.getBoolean("dia25", false) };
        boolean[] dia26 = new boolean[] { prefs.getBoolean("dia26", false) };
        boolean[] dia27 = new boolean[] { prefs.getBoolean("dia27", false) };
        boolean[] dia28 = new boolean[] { prefs.getBoolean("dia28", false) };

        // Take the exercise data from the first day of the plan that is still active
        if (dia01[0]) {
            title = Dia01.exerciseTitle07;
            description = Dia01.exerciseDesc07;
            gifUrl = Dia01.exerciseGif07;
            videoUrl = Dia01.exerciseVideo07;
            // spokenText comes from a different title field of the same day class than title does.
            // Each branch below repeats this pattern with that day's own field names.
            spokenText = Dia01.exerciseTitle08;
            durationText = Dia01.exerciseSeconds;
        } else if (dia02[0]) {
            title = Dia02.title7;
            description = Dia02.desc7;
            gifUrl = Dia02.gif7;
            videoUrl = Dia02.video7;
            spokenText = Dia02.title8;
            durationText = Dia02.exerciseSeconds;
        } else if (dia03[0]) {
            title = Dia03.exerciseTitle07;
            description = Dia03.exerciseDesc07;
            gifUrl = Dia03.exerciseGif07;
            videoUrl = Dia03.exerciseVideo07;
            spokenText = Dia03.exerciseTitle08;
            durationText = Dia03.exerciseSeconds;
        } else if (dia04[0]) {
            title = Dia04.exerciseTitle15;
            description = Dia04.exerciseDesc15;
            gifUrl = Dia04.exerciseGif15;
            videoUrl = Dia04.exerciseVideo15;
            spokenText = Dia04.exerciseTitle16;
            durationText = Dia04.exerciseSeconds;
        } else if (dia05[0]) {
            title = Dia05.title7;
            description = Dia05.desc7;
            gifUrl = Dia05.gif7;
            videoUrl = Dia05.video7;
            spokenText = Dia05.title8;
            durationText = Dia05.exerciseSecs;
        } else if (dia06[0]) {
            title = Dia06.title7;
            description = Dia06.desc7;
            gifUrl = Dia06.gif7;
            videoUrl = Dia06.video7;
            spokenText = Dia06.title8;
            durationText = Dia06.exerciseSecs;
        } else if (dia07[0]) {
            title = Dia07.exerciseTitle7;
            description = Dia07.exerciseDesc7;
            gifUrl = Dia07.exerciseGif7;
            videoUrl = Dia07.exerciseVideo7;
            spokenText = Dia07.exerciseTitle8;
            durationText = Dia07.workSeconds;
        } else if (dia08[0]) {
            title = Dia08.titleExercise07;
            description = Dia08.descExercise07;
            gifUrl = Dia08.gifExercise07;
            videoUrl = Dia08.videoExercise07;
            spokenText = Dia08.titleExercise08;
            durationText = Dia08.exerciseSeconds;
        } else if (dia09[0]) {
            title = Dia09.title7;
            description = Dia09.desc7;
            gifUrl = Dia09.gif7;
            videoUrl = Dia09.video7;
            spokenText = Dia09.title8;
            durationText = Dia09.exerciseSeconds;
        } else if (dia10[0]) {
            title = Dia10.title07;
            description = Dia10.desc07;
            gifUrl = Dia10.gif07Url;
            videoUrl = Dia10.video07Url;
            spokenText = Dia10.title08;
            durationText = Dia10.exerciseSecs;
        } else if (dia11[0]) {
            title = Dia11.exerciseTitle7;
            description = Dia11.exerciseDesc7;
            gifUrl = Dia11.exerciseGif7;
            videoUrl = Dia11.exerciseVideo7;
            spokenText = Dia11.exerciseTitle8;
            durationText = Dia11.workSeconds;
        } else if (dia12[0]) {
            title = Dia12.exerciseTitle7;
            description = Dia12.exerciseDesc7;
            gifUrl = Dia12.exerciseGif7;
            videoUrl = Dia12.exerciseVideo7;
            spokenText = Dia12.exerciseTitle8;
            durationText = Dia12.workSeconds;
        } else if (dia13[0]) {
            title = Dia13.exerciseTitle7;
            description = Dia13.exerciseDesc7;
            gifUrl = Dia13.exerciseGif7;
            videoUrl = Dia13.exerciseVideo7;
            spokenText = Dia13.exerciseTitle8;
            durationText = Dia13.exerciseSeconds;
        } else if (dia14[0]) {
            title = Dia14.title07;
            description = Dia14.desc07;
            gifUrl = Dia14.gifUrl07;
            videoUrl = Dia14.videoUrl07;
            spokenText = Dia14.title08;
            durationText = Dia14.exerciseSeconds;
        } else if (dia15[0]) {
            title = Dia15.title7;
            description = Dia15.desc7;
            gifUrl = Dia15.gif7;
            videoUrl = Dia15.video7;
            spokenText = Dia15.title8;
            durationText = Dia15.exerciseTime;
        } else if (dia16[0]) {
            title = Dia16.titleEst64;
            description = Dia16.descEst64;
            gifUrl = Dia16.gifEst64;
            videoUrl = Dia16.videoEst64;
            spokenText = Dia16.titleEst65;
            durationText = Dia16.timeExercise;
        } else if (dia17[0]) {
            title = Dia17.title07;
            description = Dia17.desc07;
            gifUrl = Dia17.gif07;
            videoUrl = Dia17.video07;
            spokenText = Dia17.title08;
            durationText = Dia17.exerciseSeconds;
        } else if (dia18[0]) {
            title = Dia18.exerciseTitle7;
            description = Dia18.exerciseDesc7;
            gifUrl = Dia18.exerciseGif7;
            videoUrl = Dia18.exerciseVideo7;
            spokenText = Dia18.exerciseTitle8;
            durationText = Dia18.exerciseSeconds;
        } else if (dia19[0]) {
            title = Dia19.exerciseTitle7;
            description = Dia19.exerciseDesc7;
            gifUrl = Dia19.exerciseGif7;
            videoUrl = Dia19.exerciseVideo7;
            spokenText = Dia19.exerciseTitle8;
            durationText = Dia19.secsExercise;
        } else if (dia20[0]) {
            title = Dia20.title07;
            description = Dia20.desc07;
            gifUrl = Dia20.gif07;
            videoUrl = Dia20.est07;
            spokenText = Dia20.title08;
            durationText = Dia20.exerciseSeconds;
        } else if (dia21[0]) {
            title = Dia21.title07;
            description = Dia21.desc07;
            gifUrl = Dia21.gif07;
            videoUrl = Dia21.video07;
            spokenText = Dia21.title08;
            durationText = Dia21.exerciseSeconds;
        } else if (dia22[0]) {
            title = Dia22.exercise7Title;
            description = Dia22.exercise7Description;
            gifUrl = Dia22.exercise7Gif;
            videoUrl = Dia22.exercise7Video;
            spokenText = Dia22.exercise8Title;
            durationText = Dia22.exerciseSeconds;
        } else if (dia23[0]) {
            title = Dia23.title07;
            description = Dia23.desc07;
            gifUrl = Dia23.gifUrl07;
            videoUrl = Dia23.videoUrl07;
            spokenText = Dia23.title08;
            durationText = Dia23.exerciseSecs;
        } else if (dia24[0]) {
            title = Dia24.exercise07Title;
            description = Dia24.exercise07Desc;
            gifUrl = Dia24.exercise07Gif;
            videoUrl = Dia24.exercise07Video;
            spokenText = Dia24.exercise08Title;
            durationText = Dia24.exerciseSeconds;
        } else if (dia25[0]) {
            title = Dia25.ex07Title;
            description = Dia25.ex07Desc;
            gifUrl = Dia25.ex07Gif;
            videoUrl = Dia25.ex07Video;
            spokenText = Dia25.ex08Title;
            durationText = Dia25.exerciseSeconds;
        } else if (dia26[0]) {
            title = Dia26.exercise7Title;
            description = Dia26.exercise7Description;
            gifUrl = Dia26.exercise7Gif;
            videoUrl = Dia26.exercise7Video;
            spokenText = Dia26.exercise8Title;
            durationText = Dia26.exerciseSeconds;
        } else if (dia27[0]) {
            title = Dia27.exerciseTitle07;
            description = Dia27.exerciseDesc07;
            gifUrl = Dia27.exerciseGif07;
            videoUrl = Dia27.exerciseVideo07;
            spokenText = Dia27.exerciseTitle08;
            durationText = Dia27.exerciseSeconds;
        } else if (dia28[0]) {
            title = Dia28.exerciseTitle7;
            description = Dia28.exerciseDesc7;
            gifUrl = Dia28.exerciseGif7;
            videoUrl = Dia28.exerciseVideo7;
            spokenText = Dia28.exerciseTitle8;
            durationText = Dia28.exerciseSeconds;
        }

        // Shows the title chosen above, which is null if no branch ran.
        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // ImageLoader fetches gifUrl into gifView. Starting and stopping the animation is left to
        // onStart, onStop and the buttons.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Final local copies for the click lambda, so the extras carry the values as they were
        // when the view was built.
        final String intentTitle = title;
        final String intentDesc = description;
        final String intentGif = gifUrl;
        final String intentVideo = videoUrl;

        ImageView icon = view.findViewById(R.id.ejer7);
        icon.setImageResource(R.drawable.ic_tool_8);
        // Sets the height directly on the existing layout params, in pixels. The view is not laid
        // out yet, so the first layout pass uses it.
        icon.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        // Opens the detail screen. It stops the GIF and sets paused, so the countdown cancels on
        // its next tick and keeps remainingMillis for resume. skipped is left false.
        info.setOnClickListener(v -> {
            gifView.stopAnimation();
            paused = true;

            // The detail activity has to read the extras under the keys titulo, desc, gif and
            // video.
            Intent intent = new Intent(getContext(), DetailActCls.class);
            intent.putExtra("titulo", intentTitle);
            intent.putExtra("desc", intentDesc);
            intent.putExtra("gif", intentGif);
            intent.putExtra("video", intentVideo);
            startActivity(intent);
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException unless durationText is a plain integer: "30" gives 30,
        // while "30s" fails.
        durationSeconds = Integer.parseInt(durationText);

        ImageView resume = view.findViewById(R.id.continuar);
        // Resume clears both flags before starting the new timer. Otherwise that timer's first
        // tick would see a flag set and cancel it at once.
        resume.setOnClickListener(v -> {
            gifView.startAnimation();
            paused = false;
            skipped = false;

            // For example, if paused with 12,345 ms left, the new timer counts down from 12,345
            // rather than from the full duration.
            long durationMillis = remainingMillis;

            // Restart the countdown from the time left when it was paused
            if (countdownTimer != null) countdownTimer.cancel();
            // Cancelling the old timer just above leaves only one timer updating the views and
            // able to call advanceToNext. 100 is passed as the tick interval.
            countdownTimer = new CountdownTimer(durationMillis, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // A pause or skip cancels only here, so it takes effect at the next
                    // tick and never sooner.
                    if (paused || skipped) {
                        cancel();
                    } else {
                        // Integer division drops the fraction, so 12,345 ms left shows 12.
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // Progress is in hundredths of the full duration. With durationSeconds 30
                        // the divisor is 300, so 15,000 ms left gives 50 and the full 30,000 gives
                        // 100.
                        int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(progress);
                        // Recorded only while the timer is running, so after a pause this holds
                        // the last value before it stopped.
                        remainingMillis = millisUntilFinished;
                    }
                }

                @Override
                public void onFinish() {
                    // A paused or skipped timer must not navigate. The arrows have already
                    // replaced the fragment on their own.
                    if (paused || skipped) return;
                    advanceToNext();
                }
            }.start();

            // The "voz" switch defaults to true, so a missing preference still produces speech.
            if (preferences.getBoolean("voz", true)) {
                String voiceText = getResources().getString(R.string.sn_weiter);
                speaker.speak(voiceText);
            }
        });

        ImageView pause = view.findViewById(R.id.pausa);
        // Pause stops the GIF and speaks before setting paused. The timer itself stops at its next
        // tick, not here.
        pause.setOnClickListener(v -> {
            gifView.stopAnimation();
            if (preferences.getBoolean("voz", true)) {
                String voiceText = getResources().getString(R.string.sn_pause);
                speaker.speak(voiceText);
            }
            paused = true;
        });

        ImageView prev = view.findViewById(R.id.left);
        // Previous arrow: setting both flags stops the timer and keeps onFinish from calling
        // advanceToNext, then the fragment is swapped for PauseFragment2. It speaks the current
        // title.
        prev.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                String pauseLabel = getResources().getString(R.string.pausa);
                speaker.speak(pauseLabel + title);
            }
            replaceFragment(new PauseFragment2());
        });

        ImageView next = view.findViewById(R.id.right);
        // Next arrow takes the same route as a finished countdown, but without the alert sound or
        // the progress reset.
        next.setOnClickListener(v -> {
            paused = true;
            skipped = true;
            if (preferences.getBoolean("voz", true)) {
                String pauseLabel = getResources().getString(R.string.pausa);
                speaker.speak(pauseLabel + spokenText);
            }
            replaceFragment(new ExercisePauseFragment10());
        });

        // These views must be assigned before the first timer starts below, because its ticks
        // write to them.
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees mirrors it, so it fills and drains from the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // The speaker gets the fragment's context before any handler can ask it to speak.
        speaker.init(getContext());

        // The int product is widened to long, so 30 seconds gives 30,000 ms. A count above about
        // 2,147,483 seconds would overflow the int first.
        long totalMillis = durationSeconds * 1000;
        // The first countdown uses the same tick and finish logic as the resume timer, but runs
        // over the full duration.
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipped) return;
                advanceToNext();
            }
        }.start();

        return view;
    }

    /**
     * Runs only from a timer's onFinish when neither flag is set. It empties the bar, plays the
     * alert if "pito" (default true) allows, speaks the pause label plus spokenText, and moves to
     * ExercisePauseFragment10.
     */
    private void advanceToNext() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pauseLabel = getResources().getString(R.string.pausa);
            speaker.speak(pauseLabel + spokenText);
        }
        replaceFragment(new ExercisePauseFragment10());
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps whatever sits in content_main for the given fragment through the parent fragment
     * manager. commit schedules the change rather than running it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
