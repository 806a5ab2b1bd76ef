/*
 * Runs one timed exercise: it reads the flags dia01 to dia28 from the "EstPlan4" preferences and
 * copies the title, description, GIF, video and duration constants of the first class whose flag
 * is set. onCreateView wires the views and starts the first countdown, and the pause, resume, info
 * and back controls share the paused, leaving and remainingMillis fields with it. A countdown
 * never gets stopped from outside except on resume, so each one checks those flags on every tick
 * and cancels itself. A countdown that ends undisturbed calls finishExercise, which moves to
 * FinalPlanFragment, while the back button moves to ExercisePauseFragment4 instead.
 */
package app.exercise12;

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

import app.exercise11.ExercisePauseFragment4;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;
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
 * Both exits replace the R.id.content_main container through the parent fragment manager, so the
 * hosting layout must hold a container with that id.
 */
public class ExerciseFragment7 extends Fragment {

    /**
     * Assigned in onCreateView; onPause, onStart and onStop dereference it, so they rely on the
     * view having been created first.
     */
    private GifImageView gifView;
    private ProgressBar pbar01;
    private TextView tvtimer;
    /**
     * Created and initialized near the end of onCreateView; every speak call is in a click handler
     * or in finishExercise, and all of those run after that point.
     */
    private TtsSpeaker speaker = null;


    @Override
    public void onPause() {
        super.onPause();
        // Setting paused here makes the next tick cancel the running countdown and makes onFinish
        // return early, so finishExercise cannot start a fragment transaction while the fragment
        // is paused.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This only restarts the GIF; the countdown stays stopped until the resume button starts a
        // new one.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Total length of the exercise, parsed from duration; it sets the first countdown's length and
     * is the divisor in the progress formula.
     */
    private int durationSeconds;

    /**
     * Last millis value a running tick saw, which resume uses as the start of its new countdown;
     * it stays 0 until the first tick runs.
     */
    private long remainingMillis = 0;

    String title;
    String description;
    String gifUrl;
    String videoUrl;

    /**
     * paused is set by pause, info, onPause and back, and cleared only by resume; leaving is set
     * by back, so a countdown that is still running stops there too.
     */
    private boolean paused = false;
    private boolean leaving = false;
    private CountdownTimer countdownTimer;

    private SharedPreferences prefs;

    /**
     * Static, so the value lives on across instances of this fragment and keeps the last value
     * assigned when no branch below runs.
     */
    public static String duration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        SharedPreferences prefs01 = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
        // Only dia01 defaults to true, so a preferences file with none of these keys selects the
        // first block of constants.
        final boolean[] dia01 = {prefs01.getBoolean("dia01", true)};
        final boolean[] dia02 = {prefs01.getBoolean("dia02", false)};
        final boolean[] dia03 = {prefs01.getBoolean("dia03", false)};
        final boolean[] dia04 = {prefs01.getBoolean("dia04", false)};
        final boolean[] dia05 = {prefs01.getBoolean("dia05", false)};
        final boolean[] dia06 = {prefs01.getBoolean("dia06", false)};
        final boolean[] dia07 = {prefs01.getBoolean("dia07", false)};
        final boolean[] dia08 = {prefs01.getBoolean("dia08", false)};
        final boolean[] dia09 = {prefs01.getBoolean("dia09", false)};
        final boolean[] dia10 = {prefs01.getBoolean("dia10", false)};
        final boolean[] dia11 = {prefs01.getBoolean("dia11", false)};
        final boolean[] dia12 = {prefs01.getBoolean("dia12", false)};
        final boolean[] dia13 = {prefs01.getBoolean("dia13", false)};
        final boolean[] dia14 = {prefs01.getBoolean("dia14", false)};
        final boolean[] dia15 = {prefs01.getBoolean("dia15", false)};
        final boolean[] dia16 = {prefs01.getBoolean("dia16", false)};
        final boolean[] dia17 = {prefs01.getBoolean("dia17", false)};
        final boolean[] dia18 = {prefs01.getBoolean("dia18", false)};
        final boolean[] dia19 = {prefs01.getBoolean("dia19", false)};
        final boolean[] dia20 = {prefs01.getBoolean("dia20", false)};
        final boolean[] dia21 = {prefs01.getBoolean("dia21", false)};
        final boolean[] dia22 = {prefs01.getBoolean("dia22", false)};
        final boolean[] dia23 = {prefs01.getBoolean("dia23", false)};
        final boolean[] dia24 = {prefs01.getBoolean("dia24", false)};
        final boolean[] dia25 = {prefs01.getBoolean("dia25", false)};
        final boolean[] dia26 = {prefs01.getBoolean("dia26", false)};
        final boolean[] dia27 = {prefs01.getBoolean("dia27", false)};
        final boolean[] dia28 = {prefs01.getBoolean("dia28", false)};


        // The first true flag in order dia01 to dia28 decides the exercise, and later flags are
        // ignored. If none is true, no branch runs: the four string fields stay null and duration
        // keeps its earlier value.
        if (dia01[0]) {
            title = Dia01.title15;
            description = Dia01.desc15;
            gifUrl = Dia01.gif15;
            videoUrl = Dia01.video15;
            // duration holds text that is parsed into durationSeconds further down.
            duration = Dia01.exerciseSeconds;
        }else if (dia02[0]) {
            title = Dia02.title15;
            description = Dia02.desc15;
            gifUrl = Dia02.gif15;
            videoUrl = Dia02.video15;
            duration = Dia02.exerciseSecs;
        }else if (dia03[0]) {
            title = Dia03.exercise15Title;
            description = Dia03.exercise15Desc;
            gifUrl = Dia03.exercise15Gif;
            videoUrl = Dia03.exercise15Video;
            duration = Dia03.exerciseSeconds;
        }else if (dia04[0]) {
            title = Dia04.exercise15Title;
            description = Dia04.exercise15Desc;
            gifUrl = Dia04.exercise15Gif;
            videoUrl = Dia04.exercise15Video;
            duration = Dia04.exerciseSeconds;
        }else if (dia05[0]) {
            title = Dia05.exerciseName15;
            description = Dia05.exerciseDesc15;
            gifUrl = Dia05.gifUrl15;
            videoUrl = Dia05.videoUrl15;
            duration = Dia05.exerciseSeconds;
        }else if (dia06[0]) {
            title = Dia06.exerciseTitle15;
            description = Dia06.exerciseDesc15;
            gifUrl = Dia06.exerciseGif15;
            videoUrl = Dia06.exerciseVideo15;
            duration = Dia06.exerciseSecs;
        }else if (dia07[0]) {
            title = Dia07.title15;
            description = Dia07.desc15;
            gifUrl = Dia07.gifUrl15;
            videoUrl = Dia07.videoUrl15;
            duration = Dia07.exerciseSeconds;
        }else if (dia08[0]) {
            title = Dia08.title15;
            description = Dia08.desc15;
            gifUrl = Dia08.gif15Url;
            videoUrl = Dia08.video15Url;
            duration = Dia08.exerciseSeconds;
        }else if (dia09[0]) {
            title = Dia09.exerciseTitle15;
            description = Dia09.exerciseDesc15;
            gifUrl = Dia09.gifUrl15;
            videoUrl = Dia09.videoUrl15;
            duration = Dia09.exerciseSeconds;
        }else if (dia10[0]) {
            title = Dia10.exerciseTitle15;
            description = Dia10.exerciseDesc15;
            gifUrl = Dia10.exerciseGif15;
            videoUrl = Dia10.exerciseVideo15;
            duration = Dia10.exerciseSeconds;
        }else if (dia11[0]) {
            title = Dia11.title15;
            description = Dia11.desc15;
            gifUrl = Dia11.gifUrl15;
            videoUrl = Dia11.videoUrl15;
            duration = Dia11.exerciseSeconds;
        }else if (dia12[0]) {
            title = Dia12.title15;
            description = Dia12.desc15;
            gifUrl = Dia12.gifUrl15;
            videoUrl = Dia12.videoUrl15;
            duration = Dia12.exerciseSeconds;
        }else if (dia13[0]) {
            title = Dia13.exerciseTitle152;
            description = Dia13.exerciseDesc16;
            gifUrl = Dia13.exerciseTitle16;
            videoUrl = Dia13.exerciseVideo15;
            duration = Dia13.exerciseSeconds;
        }else if (dia14[0]) {
            title = Dia14.exercise15Title;
            description = Dia14.exercise15Desc;
            gifUrl = Dia14.exercise15Gif;
            videoUrl = Dia14.exercise15Video;
            duration = Dia14.exerciseSeconds;
        }else if (dia15[0]) {
            title = Dia15.titleExercise15;
            description = Dia15.descExercise15;
            gifUrl = Dia15.gifExercise15;
            videoUrl = Dia15.videoExercise15;
            duration = Dia15.exerciseSeconds;
        }else if (dia16[0]) {
            title = Dia16.title15;
            description = Dia16.desc15;
            gifUrl = Dia16.gif15;
            videoUrl = Dia16.video15;
            duration = Dia16.exerciseSeconds;
        }else if (dia17[0]) {
            title = Dia17.exercise15Title;
            description = Dia17.exercise15Desc;
            gifUrl = Dia17.exercise15Gif;
            videoUrl = Dia17.exercise15Video;
            duration = Dia17.exerciseSeconds;
        }else if (dia18[0]) {
            title = Dia18.title15;
            description = Dia18.desc15;
            gifUrl = Dia18.gifUrl15;
            videoUrl = Dia18.videoUrl15;
            duration = Dia18.exerciseSeconds;
        }else if (dia19[0]) {
            title = Dia19.nombreEjer15;
            description = Dia19.descripcion15;
            gifUrl = Dia19.gif15;
            videoUrl = Dia19.video15;
            duration = Dia19.duracion;
        }else if (dia20[0]) {
            title = Dia20.title74;
            description = Dia20.desc74;
            gifUrl = Dia20.gif74;
            videoUrl = Dia20.video74;
            duration = Dia20.timeExercise;
        }else if (dia21[0]) {
            title = Dia21.title15;
            description = Dia21.desc15;
            gifUrl = Dia21.gif15;
            videoUrl = Dia21.video15;
            duration = Dia21.exerciseSeconds;
        }else if (dia22[0]) {
            title = Dia22.t15;
            description = Dia22.desc15;
            gifUrl = Dia22.gif15;
            videoUrl = Dia22.video15;
            duration = Dia22.TS;
        }else if (dia23[0]) {
            title = Dia23.exerciseTitle15;
            description = Dia23.exerciseDesc15;
            gifUrl = Dia23.exerciseGif15;
            videoUrl = Dia23.exerciseVideo15;
            duration = Dia23.exerciseSeconds;
        }else if (dia24[0]) {
            title = Dia24.exercise15Title;
            description = Dia24.exercise15Desc;
            gifUrl = Dia24.exercise15Gif;
            videoUrl = Dia24.exercise15Video;
            duration = Dia24.secondsPerExercise;
        }else if (dia25[0]) {
            title = Dia25.title15;
            description = Dia25.desc15;
            gifUrl = Dia25.gifUrl15;
            videoUrl = Dia25.videoUrl15;
            duration = Dia25.exerciseSeconds;
        }else if (dia26[0]) {
            title = Dia26.exerciseTitle15;
            description = Dia26.exerciseDesc15;
            gifUrl = Dia26.gifUrl15;
            videoUrl = Dia26.videoUrl15;
            duration = Dia26.exerciseSeconds;
        }else if (dia27[0]) {
            title = Dia27.title15;
            description = Dia27.description15;
            gifUrl = Dia27.gifUrl15;
            videoUrl = Dia27.videoUrl15;
            duration = Dia27.exerciseSeconds;
        }else if (dia28[0]) {
            title = Dia28.exercise14Title;
            description = Dia28.exercise14Desc;
            gifUrl = Dia28.exercise14Gif;
            videoUrl = Dia28.exercise14Video;
            duration = Dia28.exerciseSeconds;
        }

        TextView titleTextView = view.findViewById(R.id.titulo);
        // The title shown here is also the one spoken after the back cue.
        titleTextView.setText(title);

        // Load GIF image using the library
        gifView = view.findViewById(R.id.gifImageView);

        // Loads the image at gifUrl into gifView; the GIF animation itself is started and stopped
        // through gifView by the lifecycle and button handlers.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Effectively final copies that the info listener captures, so the extras carry the values
        // picked by the branch above.
        String titleText = title;
        String descriptionText = description;
        String gifUrlText = gifUrl;
        String videoUrlText = videoUrl;

            ImageView imageView = view.findViewById(R.id.ejer15);
            imageView.setImageResource(R.drawable.ic_tool_8);
            // The height is set in pixels on the existing layout params before the view is laid
            // out, so it applies at the first layout pass.
            imageView.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the detail screen pauses in the same way as the pause button: the GIF
                // stops and the next tick cancels the countdown, so the user returns to a paused
                // exercise.
                gifView.stopAnimation();
                paused = true;
                // The four extras use the keys "titulo", "desc", "gif" and "video", which
                // DetailActCls must read under the same names.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descriptionText);
                intent.putExtra("gif", gifUrlText);
                intent.putExtra("video", videoUrlText);
                startActivity(intent);

            }
        });

        // These default preferences hold the "voz" and "pito" switches, both treated as on when
        // absent.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // duration must be a decimal integer string here; Integer.parseInt throws
        // NumberFormatException for null or other text.
        durationSeconds = Integer.parseInt(duration);

                ImageView resumeButton = view.findViewById(R.id.continuar);
        resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resume clears both flags before building the new countdown, because a countdown
                // that sees either flag on its first tick cancels itself at once.
                gifView.startAnimation();
                paused = false;
                leaving = false;

                // Resuming starts a fresh countdown from the last recorded remaining time instead
                // of the full duration. The earlier countdown is cancelled first, in case no tick
                // has seen paused yet.
                long remaining = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                // The tick handler and onFinish match those of the first countdown in
                // onCreateView, so a change to one pair must be copied to the other.
                countdownTimer = new CountdownTimer(remaining, 100) {
                    @Override
                    public void onTick(long millis) {
                        // Each countdown checks the flags itself, because pause and leaving do not
                        // cancel it directly.
                        if (paused || leaving) {
                            cancel(); // Exit if paused or leaving
                        } else {
                            tvtimer.setText(String.valueOf(millis / 1000));
                            // millis / (durationSeconds * 10) gives a value from 100 down to 0
                            // over the full duration, not over the resumed part: with 30 seconds
                            // and 15000 ms left it is 15000 / 300 = 50.
                            int progress = (int) (millis / (durationSeconds * 10));
                            pbar01.setProgress(progress);
                            // remainingMillis is updated only on ticks that pass the flag check,
                            // so it can lag the true remaining time by up to one tick interval.
                            remainingMillis = millis; // Update remaining time
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || leaving) return;
                        finishExercise();
                    }
                }.start();

                // The spoken cue is queued after the countdown starts, so speech does not delay
                // the timer.
                if (prefs.getBoolean("voz", true)) {
                    String text01 = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text01);
                }
            }
        });

        ImageView pauseButton = view.findViewById(R.id.pausa);
        // Pause does not cancel the countdown; it only sets paused, and the countdown's next tick
        // sees the flag and cancels itself while remainingMillis keeps the last shown time.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String text01 = getResources().getString(R.string.sn_pause);
                    speaker.speak(text01);
                }
                // The flag is set after the spoken cue is queued, which does not matter because
                // ticks arrive separately from this handler.
                paused = true;
            }
        });

        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags stops the current countdown at its next tick and keeps its
                // onFinish from navigating, so it cannot race this replacement.
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    String text01 = getResources().getString(R.string.pausa);
                    // The spoken text is the R.string.pausa string followed directly by the
                    // exercise title, with no separator added.
                    speaker.speak(text01 + title);
                }
                replaceFragment(new ExercisePauseFragment4());
            }
        });

        ImageView rightButton = view.findViewById(R.id.right);
        // Hidden, so the only ways out of this screen are the back button or the countdown
        // finishing.
        rightButton.setVisibility(View.GONE);

        pbar01 = view.findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees makes it fill from the opposite end, so the falling
        // progress value drains it from that side.
        pbar01.setRotation(180);

        tvtimer = view.findViewById(R.id.timer);

        speaker = new TtsSpeaker();
        // Initialization happens before the first countdown starts, so a speak call from a button
        // press or from finishExercise finds the speaker set up.
        speaker.init(getContext());

        // Length is durationSeconds * 1000 milliseconds with a tick every 100; for 30 seconds that
        // is 30000, shown as 30 at the first tick.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onTick(long millis) {
                if (paused || leaving) {
                    cancel(); // Exit if paused or leaving
                } else {
                    // Integer division truncates, so 29950 ms shows as 29.
                    tvtimer.setText(String.valueOf(millis / 1000));
                    int progress = (int) (millis / (durationSeconds * 10));
                    pbar01.setProgress(progress);
                    remainingMillis = millis; // Update remaining time
                }
            }
            @Override
            public void onFinish() {
                // A countdown that ran out while paused or leaving must not finish the exercise;
                // only resume can restart the timing.
                if (paused || leaving) return;
                finishExercise();
            }
        }.start();

        return view;
    }

    /**
     * Reached only from a countdown's onFinish with both flags false, so the exercise ran to the
     * end without interruption.
     */
    private void finishExercise() {
        // Reset progress bar and timer text
        pbar01.setProgress(0);
        tvtimer.setText(R.string.end);

        gifView.stopAnimation();

        // Play alert sound if enabled
        if (prefs.getBoolean("pito", true)) {
            // Controlled by "pito" separately from voice, so the alert and the spoken end cue can
            // each be on or off.
            AlertSound.playAlert(getContext());
        }

        // Speak "End" if voice is enabled
        if (prefs.getBoolean("voz", true)) {
            String text02 = getResources().getString(R.string.end);
            speaker.speak(text02);
        }

        // This is the normal exit after a completed exercise; the back button instead goes to
        // ExercisePauseFragment4.
        replaceFragment(new FinalPlanFragment());
    }

    // Method to handle fragment navigation
    public void replaceFragment(Fragment fragment) {
        // Replaces whatever sits in R.id.content_main with the given fragment; commit schedules
        // the change instead of running it at once, and it is not added to the back stack.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
