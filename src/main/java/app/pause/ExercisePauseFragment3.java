/*
 * Shows the rest countdown before exercise 14 of whichever day is flagged in the "EstPlan3"
 * preferences, with that exercise's title, animated GIF and a link to its detail screen.
 * onCreateView picks one Dia class from the first true day flag and copies its exercise 14 data,
 * its rest length and exercise 13's title into fields. It then wires the buttons and starts a
 * countdown whose ticks update the seconds text, the progress bar and remainingMillis. The paused
 * and navigating flags are shared by the click handlers, the lifecycle callbacks and both timers:
 * setting either one makes the next tick cancel its timer and makes onFinish do nothing. Continue
 * builds a new timer from remainingMillis, and a timer that finishes with neither flag set
 * replaces this fragment with ExerciseFragment6.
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

import app.exercise9.ExerciseFragment5;
import app.exercise9.ExerciseFragment6;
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
 * Every navigation path replaces the container with id content_main in the parent fragment
 * manager, so the host must provide that container.
 */
public class ExercisePauseFragment3 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Stays null until onCreateView creates and initializes it, before any handler or timer that
     * speaks can run.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by the info and pause buttons, both arrows and onPause, and cleared only by continue.
     * Both timers check it on every tick and again at finish.
     */
    private boolean paused = false;
    /**
     * Set by the arrow buttons so that a timer still running cannot replace the fragment a second
     * time after the user has already moved on. Continue clears it.
     */
    private boolean navigating = false;
    /**
     * Holds only the latest timer. Continue cancels it before creating a replacement, so two
     * timers never drive the same views at once.
     */
    private CountdownTimer countdownTimer;
    /**
     * Default preferences, read for the "voz" and "pito" switches. Both default to true.
     */
    private SharedPreferences prefs;

    /**
     * Title of exercise 13 of the chosen day, spoken when the left arrow goes back to
     * ExerciseFragment5.
     */
    String leftText;
    /**
     * The title is shown and spoken. Together with description, gifUrl and videoUrl it is passed
     * to the detail screen.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Static, so the value is shared by every instance and stays set after this fragment is gone.
     * It holds the rest length as decimal text and is parsed in onCreateView.
     */
    public static String durationSeconds;

    /**
     * Parsed rest length in whole seconds. It is also the base of the progress divisor in both
     * tick handlers.
     */
    private int durationSecondsValue;

    //millisecond information. 1 second = 1000 milliseconds
    private long remainingMillis = 0; // empieza desde 0, se actualiza en onTick


    /**
     * Does all the setup before returning the view: it selects the day data, binds the views,
     * creates the speech helper, registers the click handlers and starts the first countdown. The
     * timer therefore begins as soon as the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        // Each dayNN flag is read once. dia01 defaults to true and the others to false, so with no
        // flags stored day 1 is used.
        SharedPreferences planPrefs = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);
        final boolean[] day01 = {planPrefs.getBoolean("dia01", true)};
        final boolean[] day02 = {planPrefs.getBoolean("dia02", false)};
        final boolean[] day03 = {planPrefs.getBoolean("dia03", false)};
        final boolean[] day04 = {planPrefs.getBoolean("dia04", false)};
        final boolean[] day05 = {planPrefs.getBoolean("dia05", false)};
        final boolean[] day06 = {planPrefs.getBoolean("dia06", false)};
        final boolean[] day07 = {planPrefs.getBoolean("dia07", false)};
        final boolean[] day08 = {planPrefs.getBoolean("dia08", false)};
        final boolean[] day09 = {planPrefs.getBoolean("dia09", false)};
        final boolean[] day10 = {planPrefs.getBoolean("dia10", false)};
        final boolean[] day11 = {planPrefs.getBoolean("dia11", false)};
        final boolean[] day12 = {planPrefs.getBoolean("dia12", false)};
        final boolean[] day13 = {planPrefs.getBoolean("dia13", false)};
        final boolean[] day14 = {planPrefs.getBoolean("dia14", false)};
        final boolean[] day15 = {planPrefs.getBoolean("dia15", false)};
        final boolean[] day16 = {planPrefs.getBoolean("dia16", false)};
        final boolean[] day17 = {planPrefs.getBoolean("dia17", false)};
        final boolean[] day18 = {planPrefs.getBoolean("dia18", false)};
        final boolean[] day19 = {planPrefs.getBoolean("dia19", false)};
        final boolean[] day20 = {planPrefs.getBoolean("dia20", false)};
        final boolean[] day21 = {planPrefs.getBoolean("dia21", false)};
        final boolean[] day22 = {planPrefs.getBoolean("dia22", false)};
        final boolean[] day23 = {planPrefs.getBoolean("dia23", false)};
        final boolean[] day24 = {planPrefs.getBoolean("dia24", false)};
        final boolean[] day25 = {planPrefs.getBoolean("dia25", false)};
        final boolean[] day26 = {planPrefs.getBoolean("dia26", false)};
        final boolean[] day27 = {planPrefs.getBoolean("dia27", false)};
        final boolean[] day28 = {planPrefs.getBoolean("dia28", false)};
        // The first true flag in order 1 to 28 wins, so if several are set the lowest day is used.
        // If none is true, no field is assigned here and durationSeconds keeps whatever static
        // value an earlier instance left.
        if (day01[0]) {
            title = Dia01.exerciseTitle14;
            description = Dia01.exerciseDesc14;
            gifUrl = Dia01.exerciseGif14;
            videoUrl = Dia01.exerciseVideo14;

            // The rest field has a different name in different Dia classes (restSeconds,
            // restDurationSecs, timeRestSecs and others), so each branch names its own. Every one
            // must hold whole seconds as text for the parse below.
            durationSeconds = Dia01.restSeconds;
            // The left arrow leads to the previous exercise, so its spoken text is exercise 13's
            // title, not 14's.
            leftText = Dia01.exerciseTitle13;
        }
        else if (day02[0]) {
            title = Dia02.exerciseTitle14;
            description = Dia02.exerciseDesc14;
            gifUrl = Dia02.exerciseGif14;
            videoUrl = Dia02.exerciseVideo14;

            durationSeconds = Dia02.restDurationSecs;
            leftText = Dia02.exerciseTitle13;
        }
        else if (day03[0]) {
            title = Dia03.exerciseTitle14;
            description = Dia03.exerciseDesc14;
            gifUrl = Dia03.exerciseGif14;
            videoUrl = Dia03.exerciseVideo14;

            durationSeconds = Dia03.restSeconds;
            leftText = Dia03.exerciseTitle13;
        }
        else if (day04[0]) {
            title = Dia04.exerciseTitle14;
            description = Dia04.exerciseDesc14;
            gifUrl = Dia04.exerciseGif14;
            videoUrl = Dia04.exerciseVideo14;

            durationSeconds = Dia04.restSeconds;
            leftText = Dia04.exerciseTitle13;
        }
        else if (day05[0]) {
            // Dia05 uses the ex14/ex13 naming, but the branch copies the same six values as the
            // others.
            title = Dia05.ex14Title;
            description = Dia05.ex14Desc;
            gifUrl = Dia05.ex14Gif;
            videoUrl = Dia05.ex14Video;

            durationSeconds = Dia05.restSeconds;
            leftText = Dia05.ex13Title;
        }
        else if (day06[0]) {
            title = Dia06.exerciseTitle14;
            description = Dia06.exerciseDesc14;
            gifUrl = Dia06.exerciseGif14;
            videoUrl = Dia06.exerciseVideo14;

            durationSeconds = Dia06.restSeconds;
            leftText = Dia06.exerciseTitle13;
        }
        else if (day07[0]) {
            title = Dia07.title14;
            description = Dia07.desc14;
            gifUrl = Dia07.gif14;
            videoUrl = Dia07.video14;

            durationSeconds = Dia07.timeRestSecs;
            leftText = Dia07.title13;
        }
        else if (day08[0]) {
            title = Dia08.exercise14Title;
            description = Dia08.exercise14Desc;
            gifUrl = Dia08.exercise14Gif;
            videoUrl = Dia08.exercise14Video;

            durationSeconds = Dia08.restSeconds;
            leftText = Dia08.exercise13Title;
        }
        else if (day09[0]) {
            title = Dia09.exerciseTitle14;
            description = Dia09.exerciseDesc14;
            gifUrl = Dia09.exerciseGif14;
            videoUrl = Dia09.exerciseVideo14;

            durationSeconds = Dia09.restSeconds;
            leftText = Dia09.exerciseTitle13;
        }
        else if (day10[0]) {
            title = Dia10.exerciseTitle14;
            description = Dia10.exerciseDesc14;
            gifUrl = Dia10.exerciseGif14;
            videoUrl = Dia10.exerciseVideo14;

            durationSeconds = Dia10.restTimeSeconds;
            leftText = Dia10.exerciseTitle13;
        }
        else if (day11[0]) {
            title = Dia11.ex14Title;
            description = Dia11.ex14Desc;
            gifUrl = Dia11.ex14Gif;
            videoUrl = Dia11.ex14Video;

            durationSeconds = Dia11.restSeconds;
            leftText = Dia11.ex13Title;
        }
        else if (day12[0]) {
            title = Dia12.exerciseTitle14;
            description = Dia12.exerciseDesc14;
            gifUrl = Dia12.exerciseGif14;
            videoUrl = Dia12.exerciseVideo14;

            durationSeconds = Dia12.restSeconds;
            leftText = Dia12.exerciseTitle13;
        }
        else if (day13[0]) {
            title = Dia13.title14;
            description = Dia13.desc14;
            gifUrl = Dia13.gif14;
            videoUrl = Dia13.video14;

            durationSeconds = Dia13.timeRestSecs;
            leftText = Dia13.title13;
        }
        else if (day14[0]) {
            title = Dia14.ex14Title;
            description = Dia14.ex14Desc;
            gifUrl = Dia14.ex14GifUrl;
            videoUrl = Dia14.ex14VideoUrl;

            durationSeconds = Dia14.restTimeText;
            leftText = Dia14.ex13Title;
        }
        else if (day15[0]) {
            title = Dia15.title14;
            description = Dia15.desc14;
            gifUrl = Dia15.gif14;
            videoUrl = Dia15.video14;

            durationSeconds = Dia15.restSeconds;
            leftText = Dia15.title13;
        }
        else if (day16[0]) {
            title = Dia16.exerciseTitle14;
            description = Dia16.exerciseDesc14;
            gifUrl = Dia16.exerciseGif14;
            videoUrl = Dia16.exerciseVideo14;

            durationSeconds = Dia16.restDuration;
            leftText = Dia16.exerciseTitle13;
        }
        else if (day17[0]) {
            title = Dia17.exercise14Title;
            description = Dia17.exercise14Desc;
            gifUrl = Dia17.exercise14Gif;
            videoUrl = Dia17.exercise14Video;

            durationSeconds = Dia17.restSeconds;
            leftText = Dia17.exercise13Title;
        }
        else if (day18[0]) {
            title = Dia18.exerciseTitle14;
            description = Dia18.exerciseDesc14;
            gifUrl = Dia18.exerciseGif14;
            videoUrl = Dia18.exerciseVideo14;

            durationSeconds = Dia18.restSecs;
            leftText = Dia18.exerciseTitle13;
        }
        else if (day19[0]) {
            title = Dia19.exerciseTitle14;
            description = Dia19.exerciseDesc14;
            gifUrl = Dia19.exerciseGifUrl14;
            videoUrl = Dia19.exerciseVideoUrl14;

            durationSeconds = Dia19.restSeconds;
            leftText = Dia19.exerciseTitle13;
        }
        else if (day20[0]) {
            title = Dia20.exerciseTitle14;
            description = Dia20.exerciseDesc14;
            gifUrl = Dia20.exerciseGif14;
            videoUrl = Dia20.exerciseVideo14;

            durationSeconds = Dia20.restSecs;
            leftText = Dia20.exerciseTitle13;
        }
        else if (day21[0]) {
            title = Dia21.exerciseTitle14;
            description = Dia21.exerciseDesc14;
            gifUrl = Dia21.exerciseGifUrl14;
            videoUrl = Dia21.exerciseVideoUrl14;

            durationSeconds = Dia21.restSeconds;
            leftText = Dia21.exerciseTitle13;
        }
        else if (day22[0]) {
            title = Dia22.title14;
            description = Dia22.desc14;
            gifUrl = Dia22.gif14;
            videoUrl = Dia22.video14;

            durationSeconds = Dia22.restSeconds;
            leftText = Dia22.title13;
        }
        else if (day23[0]) {
            title = Dia23.title14;
            description = Dia23.desc14;
            gifUrl = Dia23.gifUrl14;
            videoUrl = Dia23.videoUrl14;

            durationSeconds = Dia23.timeRest;
            leftText = Dia23.title13;
        }
        else if (day24[0]) {
            title = Dia24.exercise14Title;
            description = Dia24.exercise14Desc;
            gifUrl = Dia24.exercise14Gif;
            videoUrl = Dia24.exercise14Video;

            durationSeconds = Dia24.restSeconds;
            leftText = Dia24.exercise13Title;
        }
        else if (day25[0]) {
            title = Dia25.exerciseTitle14;
            description = Dia25.exerciseDesc14;
            gifUrl = Dia25.exerciseGif14;
            videoUrl = Dia25.exerciseVideo14;

            durationSeconds = Dia25.restSeconds;
            leftText = Dia25.exerciseTitle13;
        }
        else if (day26[0]) {
            title = Dia26.exerciseTitle14;
            description = Dia26.exerciseDesc14;
            gifUrl = Dia26.exerciseGif14;
            videoUrl = Dia26.exerciseVideo14;

            durationSeconds = Dia26.restSeconds;
            leftText = Dia26.exerciseTitle13;
        }
        else if (day27[0]) {
            title = Dia27.exerciseTitle14;
            description = Dia27.exerciseDesc14;
            gifUrl = Dia27.gifUrl14;
            videoUrl = Dia27.videoUrl14;

            durationSeconds = Dia27.restSeconds;
            leftText = Dia27.exerciseTitle13;
        }
        else if (day28[0]) {
            title = Dia28.exerciseTitle14;
            description = Dia28.exerciseDesc14;
            gifUrl = Dia28.exerciseGif14;
            videoUrl = Dia28.exerciseVideo14;

            durationSeconds = Dia28.restSeconds;
            leftText = Dia28.exerciseTitle13;
        }

        TextView titleView = rootView.findViewById(R.id.titulo);
        // Shows exercise 14's title, the exercise the rest leads into.
        titleView.setText(title);

        gifView = rootView.findViewById(R.id.gifImageView);
        // The GIF is loaded by URL into gifView. The lifecycle callbacks and the buttons then
        // start and stop its animation.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView exerciseIcon = rootView.findViewById(R.id.ejer14);
        exerciseIcon.setImageResource(R.drawable.ic_ejercicios);
        exerciseIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // The height is set in raw pixels on the existing layout params. This happens before the
        // view is first laid out, so it takes effect without a further layout request.
        exerciseIcon.getLayoutParams().height = 100;

        // Copies taken after the day branch, so the info click sends the values chosen when the
        // view was created.
        final String finalTitle = title;
        final String finalDescription = description;
        final String finalGifUrl = gifUrl;
        final String finalVideoUrl = videoUrl;
        LinearLayout infoSection = rootView.findViewById(R.id.info);
        infoSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Setting paused makes the running timer cancel itself on its next tick. After
                // returning from the detail screen, only the continue button restarts the
                // countdown from remainingMillis.
                gifView.stopAnimation();
                paused = true;
                final Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                // The four extras use the keys titulo, desc, gif and video, which the detail
                // screen reads by name.
                startActivity(intent);
            }
        });

        TextView preparate = rootView.findViewById(R.id.textPausa);
        preparate.setText(R.string.preparate);

        // Read lazily by every handler, so a switch changed elsewhere takes effect on the next
        // click or finish.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Text that is not a plain decimal integer, or null, makes parseInt throw, and
        // onCreateView fails before any timer starts.
        durationSecondsValue = Integer.parseInt(durationSeconds); // from string like "15" to int 15

        progressBar = rootView.findViewById(R.id.progressBar);
        progressBar.setRotation(180); // gira 180 grados
        timerText = rootView.findViewById(R.id.timer);

        // Created once per view and reused by every handler and by the first timer's finish
        // callback.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // milliseconds
        long milliseconds = (durationSecondsValue * 1000);

        // Pausing only sets the flag. The running timer stops itself on its next tick, and
        // remainingMillis keeps the last ticked value for continue.
        ImageView pause = rootView.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                gifView.stopAnimation();
                paused = true;
                // "voz" defaults to true, so voice prompts play unless the user has turned them
                // off.
                if (prefs.getBoolean("voz", true)) {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(sn_pause);
                }
            }
        });

        ImageView left = rootView.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // navigating is set before the fragment is replaced. The timer, which may tick
                // once more before it sees the flags, then cannot also replace this fragment with
                // ExerciseFragment6.
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) { speaker.speak(leftText); }
                // Goes back to ExerciseFragment5 without waiting for the rest to end.
                ExercisePauseFragment3.this.replaceFragment(new ExerciseFragment5());
            }
        });

        ImageView right = rootView.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the remaining rest and opens ExerciseFragment6 at once, announcing
                // exercise 14's title as the natural finish would.
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) { speaker.speak(title); }

                ExercisePauseFragment3.this.replaceFragment(new ExerciseFragment6());
            }
        });

        //Countdown timer for the pause timer. 1 second = 1000 milliseconds.
        ImageView down = rootView.findViewById(R.id.continuar);
        // Resumes from remainingMillis, which is 0 until the first tick records a value. Unlike
        // the first timer, this timer's finish neither beeps nor speaks before moving on.
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (prefs.getBoolean("voz", true)) {
                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(sn_weiter);
                }
                gifView.startAnimation();
                paused = false;
                navigating = false;
                long pauseMillis = remainingMillis; // lo que quedó faltando

                // Cancelling first keeps a single timer alive even if continue is pressed while a
                // countdown is still running.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(pauseMillis, 100) {
                    @Override
                    public void onFinish() {
                        // Returns without navigating if the user paused or left after the last
                        // tick, so a stale finish cannot override that choice.
                        if (paused || navigating) return;
                        // goes to the next exercise
                        ExercisePauseFragment3.this.replaceFragment(new ExerciseFragment6());
                    }

                    @Override
                    public void onTick(long l) {
                        if (paused || navigating) {
                            cancel();
                            return;
                        }
                        //UPDATES THE TIMER TEXT
                        timerText.setText(String.valueOf(l / 1000));
                        //updates the progress bar
                        int progress = (int) (l / (durationSecondsValue * 10));
                        // Progress is the remaining share of the full rest, in percent. For a 15 s
                        // rest the divisor is 150, so l = 15000 gives 100 and l = 7500 gives 50.
                        // The divisor always uses the full rest, so a resumed timer carries on
                        // from the same fraction it stopped at.
                        progressBar.setProgress(progress);
                        remainingMillis = l; // update to the new future pause
                    }
                }.start();
            }
        });

        // The first timer runs for the full rest length from view creation, with a 100 ms tick
        // interval.
        countdownTimer = new CountdownTimer(milliseconds, 100) {
            @Override
            public void onFinish() {
                // The same guard as the continue timer: a pause or navigation after the last tick
                // means no sound, no speech and no fragment change.
                if (paused || navigating) return;

                // checks if pito
                if (prefs.getBoolean("pito", true)) { AlertSound.playAlert(getContext()); }
                // checks if voz
                if (prefs.getBoolean("voz", true)) { speaker.speak(title); }
                // The last tick can leave a small nonzero value, so the bar is zeroed explicitly
                // before moving on.
                progressBar.setProgress(0);

                // goes to the next exercise
                replaceFragment(new ExerciseFragment6());
            }

            @Override
            public void onTick(long l) {
                // Cancelling inside the tick is how a pause takes effect. The flag on its own does
                // not stop the timer.
                if (paused || navigating) {
                    cancel();
                    return;
                }
                //UPDATES THE TIMER TEXT
                timerText.setText(String.valueOf(l / 1000));
                //updates the progress bar
                int progress = (int) (l / (durationSecondsValue * 10));
                // Uses the same percent formula as the continue timer, so both timers drive the
                // bar on one scale.
                progressBar.setProgress(progress);
                // Recorded on every tick so that continue can resume from the latest remaining
                // time.
                remainingMillis = l;
            }
        }.start();

        return rootView;
    }

    @Override
    public void onPause() {
        // Leaving the screen pauses the countdown through the shared flag. The timer then cancels
        // itself on its next tick.
        super.onPause();
        gifView.stopAnimation();   // stop animation
        paused = true; // pause the countdown
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the animation resumes. paused stays true after a pause, so the countdown waits for
        // continue. On first display paused is still false, so the timer started in onCreateView
        // keeps running.
        gifView.startAnimation();  // resume animation
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the animation again in case the fragment stops without passing through the pause
        // path.
        gifView.stopAnimation();
    }

    /**
     * Swaps this fragment for the given one in the parent manager's content_main container. commit
     * schedules the transaction rather than running it at once, and it throws
     * IllegalStateException if the host's state has already been saved.
     */
    public void replaceFragment(Fragment fragment)
    {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
