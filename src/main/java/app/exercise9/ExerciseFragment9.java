/*
 * Runs one timed exercise screen of a 28-day plan. It picks the exercise data for the first day
 * flagged in the "EstPlan3" preferences, shows its title and animated GIF, and counts down its
 * duration with a text timer and a progress bar. The countdowns and the button handlers share the
 * paused, skipped and remainingMillis fields. A button sets a flag, the running countdown cancels
 * itself on its next tick once either flag is set, and the continue button later restarts from
 * remainingMillis. When a countdown ends unpaused, or the user skips either way, an optional beep
 * and a spoken announcement come before a pause fragment is swapped into the content_main
 * container.
 */
package app.exercise9;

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

import app.pause.ExercisePauseFragment7;
import app.pause.PauseExerciseFragment2;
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

public class ExerciseFragment9 extends Fragment {

    public static String duration;

    /**
     * Filled from the chosen day's class by the chain below, and left null if no day flag is true.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Taken from the day's title field with suffix 5 rather than 4. It is spoken after the "pausa"
     * string whenever the screen moves to PauseExerciseFragment2.
     */
    String spokenText;

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Parsed once from duration. It sets the starting length of the first countdown and is the
     * divisor in the progress calculation.
     */
    private int durationSeconds;
    private SharedPreferences preferences;
    private TtsSpeaker voice = null;
    /**
     * Set by the pause, info and skip buttons and by onPause, and cleared only by the continue
     * button. Every tick and finish callback checks it.
     */
    private boolean paused = false;
    /**
     * Set by both skip buttons so that a countdown still running cannot also call advanceToNext
     * after the fragment has been replaced. Cleared only by continue.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * The last millisUntilFinished written by an unpaused tick. The continue button starts its new
     * countdown from this value.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Each day flag is read once into a one-element array, and the chain below uses the first
        // one that is true. dia01 defaults to true, so with no saved flags day one is used. For
        // example, with dia01 and dia02 false and dia03 true, the Dia03 values are loaded.
        SharedPreferences settings = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);
        boolean[] day01 = {settings.getBoolean("dia01", true)};
        boolean[] day02 = {settings.getBoolean("dia02", false)};
        boolean[] day03 = {settings.getBoolean("dia03", false)};
        boolean[] day04 = {settings.getBoolean("dia04", false)};
        boolean[] day05 = {settings.getBoolean("dia05", false)};
        boolean[] day06 = {settings.getBoolean("dia06", false)};
        boolean[] day07 = {settings.getBoolean("dia07", false)};
        boolean[] day08 = {settings.getBoolean("dia08", false)};
        boolean[] day09 = {settings.getBoolean("dia09", false)};
        boolean[] day10 = {settings.getBoolean("dia10", false)};
        boolean[] day11 = {settings.getBoolean("dia11", false)};
        boolean[] day12 = {settings.getBoolean("dia12", false)};
        boolean[] day13 = {settings.getBoolean("dia13", false)};
        boolean[] day14 = {settings.getBoolean("dia14", false)};
        boolean[] day15 = {settings.getBoolean("dia15", false)};
        boolean[] day16 = {settings.getBoolean("dia16", false)};
        boolean[] day17 = {settings.getBoolean("dia17", false)};
        boolean[] day18 = {settings.getBoolean("dia18", false)};
        boolean[] day19 = {settings.getBoolean("dia19", false)};
        boolean[] day20 = {settings.getBoolean("dia20", false)};
        boolean[] day21 = {settings.getBoolean("dia21", false)};
        boolean[] day22 = {settings.getBoolean("dia22", false)};
        boolean[] day23 = {settings.getBoolean("dia23", false)};
        boolean[] day24 = {settings.getBoolean("dia24", false)};
        boolean[] day25 = {settings.getBoolean("dia25", false)};
        boolean[] day26 = {settings.getBoolean("dia26", false)};
        boolean[] day27 = {settings.getBoolean("dia27", false)};
        boolean[] day28 = {settings.getBoolean("dia28", false)};

        if (day01[0]) {
            title = Dia01.exerciseTitle4;
            description = Dia01.exerciseDesc4;
            gifUrl = Dia01.exerciseGif4;
            videoUrl = Dia01.exerciseVideo4;
            spokenText = Dia01.exerciseTitle5;
            duration = Dia01.exerciseSeconds;
        }
        else if (day02[0]) {
            title = Dia02.exerciseTitle4;
            description = Dia02.exerciseDesc4;
            gifUrl = Dia02.exerciseGif4;
            videoUrl = Dia02.exerciseVideo4;
            spokenText = Dia02.exerciseTitle5;
            duration = Dia02.exerciseDurationSecs;
        }
        else if (day03[0]) {
            title = Dia03.exerciseTitle4;
            description = Dia03.exerciseDesc4;
            gifUrl = Dia03.exerciseGif4;
            videoUrl = Dia03.exerciseVideo4;
            spokenText = Dia03.exerciseTitle5;
            duration = Dia03.workSeconds;
        }
        else if (day04[0]) {
            title = Dia04.exerciseTitle4;
            description = Dia04.exerciseDesc4;
            gifUrl = Dia04.exerciseGif4;
            videoUrl = Dia04.exerciseVideo4;
            spokenText = Dia04.exerciseTitle5;
            duration = Dia04.exerciseSeconds;
        }
        else if (day05[0]) {
            title = Dia05.ex04Title;
            description = Dia05.ex04Desc;
            gifUrl = Dia05.ex04Gif;
            videoUrl = Dia05.ex04Video;
            spokenText = Dia05.ex05Title;
            duration = Dia05.exerciseSeconds;
        }
        else if (day06[0]) {
            title = Dia06.exerciseTitle4;
            description = Dia06.exerciseDesc4;
            gifUrl = Dia06.exerciseGif4;
            videoUrl = Dia06.exerciseVideo4;
            spokenText = Dia06.exerciseTitle5;
            duration = Dia06.exerciseSeconds;
        }
        else if (day07[0]) {
            title = Dia07.title4;
            description = Dia07.desc4;
            gifUrl = Dia07.gif4;
            videoUrl = Dia07.video4;
            spokenText = Dia07.title5;
            duration = Dia07.timeExerciseSecs;
        }
        else if (day08[0]) {
            title = Dia08.exercise4Title;
            description = Dia08.exercise4Desc;
            gifUrl = Dia08.exercise4Gif;
            videoUrl = Dia08.exercise4Video;
            spokenText = Dia08.exercise5Title;
            duration = Dia08.exerciseSeconds;
        }
        else if (day09[0]) {
            title = Dia09.exerciseTitle4;
            description = Dia09.exerciseDesc4;
            gifUrl = Dia09.exerciseGif4;
            videoUrl = Dia09.exerciseVideo4;
            spokenText = Dia09.exerciseTitle5;
            duration = Dia09.workSeconds;
        }
        else if (day10[0]) {
            title = Dia10.exerciseTitle04;
            description = Dia10.exerciseDesc04;
            gifUrl = Dia10.exerciseGif04;
            videoUrl = Dia10.exerciseVideo04;
            spokenText = Dia10.exerciseTitle05;
            duration = Dia10.exerciseTimeSeconds;
        }
        else if (day11[0]) {
            title = Dia11.ex4Title;
            description = Dia11.ex4Desc;
            gifUrl = Dia11.ex4Gif;
            videoUrl = Dia11.ex4Video;
            spokenText = Dia11.ex5Title;
            duration = Dia11.exerciseSeconds;
        }
        else if (day12[0]) {
            title = Dia12.exerciseTitle4;
            description = Dia12.exerciseDesc4;
            gifUrl = Dia12.exerciseGif4;
            videoUrl = Dia12.exerciseVideo4;
            spokenText = Dia12.exerciseTitle5;
            duration = Dia12.exerciseSeconds;
        }
        else if (day13[0]) {
            title = Dia13.title4;
            description = Dia13.desc4;
            gifUrl = Dia13.gif4;
            videoUrl = Dia13.video4;
            spokenText = Dia13.title5;
            duration = Dia13.timeExerciseSecs;
        }
        else if (day14[0]) {
            title = Dia14.ex04Title;
            description = Dia14.ex04Desc;
            gifUrl = Dia14.ex04GifUrl;
            videoUrl = Dia14.ex04VideoUrl;
            spokenText = Dia14.ex05Title;
            duration = Dia14.exerciseTimeText;
        }
        else if (day15[0]) {
            title = Dia15.title04;
            description = Dia15.desc04;
            gifUrl = Dia15.gif04;
            videoUrl = Dia15.video04;
            spokenText = Dia15.title05;
            duration = Dia15.exerciseSeconds;
        }
        else if (day16[0]) {
            title = Dia16.exerciseTitle4;
            description = Dia16.exerciseDesc4;
            gifUrl = Dia16.exerciseGif4;
            videoUrl = Dia16.exerciseVideo4;
            spokenText = Dia16.exerciseTitle5;
            duration = Dia16.exerciseDuration;
        }
        else if (day17[0]) {
            title = Dia17.exercise4Title;
            description = Dia17.exercise4Desc;
            gifUrl = Dia17.exercise4Gif;
            videoUrl = Dia17.exercise4Video;
            spokenText = Dia17.exercise5Title;
            duration = Dia17.exerciseSeconds;
        }
        else if (day18[0]) {
            title = Dia18.exerciseTitle4;
            description = Dia18.exerciseDesc4;
            gifUrl = Dia18.exerciseGif4;
            videoUrl = Dia18.exerciseVideo4;
            spokenText = Dia18.exerciseTitle5;
            duration = Dia18.exerciseSecs;
        }
        else if (day19[0]) {
            title = Dia19.exerciseTitle04;
            description = Dia19.exerciseDesc04;
            gifUrl = Dia19.exerciseGifUrl04;
            videoUrl = Dia19.exerciseVideoUrl04;
            spokenText = Dia19.exerciseTitle05;
            duration = Dia19.exerciseSeconds;
        }
        else if (day20[0]) {
            title = Dia20.exerciseTitle4;
            description = Dia20.exerciseDesc4;
            gifUrl = Dia20.exerciseGif4;
            videoUrl = Dia20.exerciseVideo4;
            spokenText = Dia20.exerciseTitle5;
            duration = Dia20.exerciseSecs;
        }
        else if (day21[0]) {
            title = Dia21.exerciseTitle4;
            description = Dia21.exerciseDesc4;
            gifUrl = Dia21.exerciseGifUrl4;
            videoUrl = Dia21.exerciseVideoUrl4;
            spokenText = Dia21.exerciseTitle5;
            duration = Dia21.exerciseSeconds;
        }
        else if (day22[0]) {
            title = Dia22.title4;
            description = Dia22.desc4;
            gifUrl = Dia22.gif4;
            videoUrl = Dia22.video4;
            spokenText = Dia22.title5;
            duration = Dia22.exerciseSeconds;
        }
        else if (day23[0]) {
            title = Dia23.title4;
            description = Dia23.desc4;
            gifUrl = Dia23.gifUrl4;
            videoUrl = Dia23.videoUrl4;
            spokenText = Dia23.title5;
            duration = Dia23.timeExercise;
        }
        else if (day24[0]) {
            title = Dia24.exercise4Title;
            description = Dia24.exercise4Desc;
            gifUrl = Dia24.exercise4Gif;
            videoUrl = Dia24.exercise4Video;
            spokenText = Dia24.exercise5Title;
            duration = Dia24.exerciseSeconds;
        }
        else if (day25[0]) {
            title = Dia25.exerciseTitle4;
            description = Dia25.exerciseDesc4;
            gifUrl = Dia25.exerciseGif4;
            videoUrl = Dia25.exerciseVideo4;
            spokenText = Dia25.exerciseTitle5;
            duration = Dia25.exerciseSeconds;
        }
        else if (day26[0]) {
            title = Dia26.exerciseTitle4;
            description = Dia26.exerciseDesc4;
            gifUrl = Dia26.exerciseGif4;
            videoUrl = Dia26.exerciseVideo4;
            spokenText = Dia26.exerciseTitle5;
            duration = Dia26.exerciseSeconds;
        }
        else if (day27[0]) {
            title = Dia27.exerciseTitle4;
            description = Dia27.exerciseDesc4;
            gifUrl = Dia27.gifUrl4;
            videoUrl = Dia27.videoUrl4;
            spokenText = Dia27.exerciseTitle5;
            duration = Dia27.exerciseSeconds;
        }
        else if (day28[0]) {
            title = Dia28.exerciseTitle4;
            description = Dia28.exerciseDesc4;
            gifUrl = Dia28.exerciseGif4;
            videoUrl = Dia28.exerciseVideo4;
            spokenText = Dia28.exerciseTitle5;
            duration = Dia28.exerciseSeconds;
        }

        TextView t = rootView.findViewById(R.id.titulo);
        t.setText(title);

         gifView = rootView.findViewById(R.id.gifImageView);

        // Binds the loader to this fragment and loads the chosen GIF URL into gifView.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // Copies read by the info click listener, so the values passed to the detail screen are
        // fixed at this point.
        String localTitle = title;
        String localDesc = description;
        String localGif = gifUrl;
        String localVideo = videoUrl;

        // Sets a fixed icon and writes a height of 100 pixels into the view's existing layout
        // params.
        ImageView imageExcercise = rootView.findViewById(R.id.ejer4);
        imageExcercise.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = imageExcercise.getLayoutParams();
        params.height = 100;

        LinearLayout info = rootView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the detail screen sets paused, so the countdown cancels itself on its
                // next tick. Returning runs onStart, which restarts only the GIF. The timer stays
                // halted until continue is pressed.
                gifView.stopAnimation();
                paused = true;
                Intent activity2Intent = new Intent(getContext(), DetailActCls.class);
                activity2Intent.putExtra("titulo", localTitle);
                activity2Intent.putExtra("desc", localDesc);
                activity2Intent.putExtra("gif", localGif);
                activity2Intent.putExtra("video", localVideo);
                startActivity(activity2Intent);
            }
        });

        // Default preferences hold the "voz" speech switch and the "pito" beep switch, and both
        // count as on when unset.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Must run after the day chain has set duration. For example, "30" gives 30.
        durationSeconds = Integer.parseInt(duration);

        ImageView button1 = rootView.findViewById(R.id.continuar);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                // Both flags are cleared before the new countdown is built. Otherwise its first
                // tick would see paused and cancel it at once.
                paused = false;
                skipped = false;

                // Starts a new countdown from the saved time; the previous one is cancelled
                // if still running. If no tick ever ran, remainingMillis is 0 and the countdown
                // starts from zero.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        advanceToNext();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Dividing the remaining milliseconds by durationSeconds times 10
                            // gives the percentage of the full duration left. For a 30-second
                            // exercise with 15000 ms left, 15000 / 300 = 50; at the full 30000 ms
                            // it is 100. The full duration is the divisor, so a resumed countdown
                            // keeps the same scale. If durationSeconds is 0, the division throws
                            // ArithmeticException.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            // Written only on unpaused ticks, so it matches the last time shown on
                            // screen.
                            remainingMillis = millisUntilFinished;
                        } else {
                            // Stops this countdown for good. A later continue creates a fresh one
                            // rather than restarting it.
                            this.cancel();
                        }
                    }
                }.start();

                // Spoken after the countdown starts and only when the "voz" switch is on.
                if (preferences.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.sn_weiter);
                    voice.speak(textToSpeak);
                }
            }
        });

        ImageView button2 = rootView.findViewById(R.id.pausa);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pause does not cancel the timer directly. Setting paused lets the next tick
                // cancel it, while remainingMillis keeps the last value shown.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.sn_pause);
                    voice.speak(textToSpeak);
                }
                paused = true;
            }
        });

        ImageView button3 = rootView.findViewById(R.id.left);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the replacement, so the countdown neither updates the
                // views nor calls advanceToNext. This button announces the current title and swaps
                // in ExercisePauseFragment7.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.pausa);
                    voice.speak(textToSpeak + title);
                }
                replaceFragment(new ExercisePauseFragment7());
            }
        });

        ImageView button4 = rootView.findViewById(R.id.right);
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the same flags as the left button but announces spokenText and goes to
                // PauseExerciseFragment2. That is the same destination as a natural finish, but
                // without the beep or zeroing the progress bar.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.pausa);
                    voice.speak(textToSpeak + spokenText);
                }
                replaceFragment(new PauseExerciseFragment2());
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so the falling progress value shrinks the fill
        // from the opposite end.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        // Created before the first countdown starts and before any button can be clicked. All
        // speech in this class goes through this one instance.
        voice = new TtsSpeaker();
        voice.init(getContext());

        // The first countdown runs the full duration in milliseconds, for example 30 seconds
        // becomes 30000. Its reference is kept in countdownTimer so the continue button can cancel
        // it before starting another.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100) {

            @Override
            public void onFinish() {
                // Returning here means a countdown that reaches its end after a pause or a skip
                // does not advance the screen.
                if (paused || skipped) return;
                advanceToNext();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }
        }.start();

        return rootView;
    }

    // Stops the animation and halts the countdown.
    @Override
    public void onPause() {
        // Setting paused makes the running countdown cancel itself at its next tick. No lifecycle
        // method clears the flag, so the user must press continue to resume counting.
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    // Restarts the animation.
    @Override
    public void onStart() {
        // Only the GIF is restarted; paused keeps whatever value it had.
        super.onStart();
        gifView.startAnimation();
    }

    // Stops the animation.
    @Override
    public void onStop() {
        super.onStop();
        // Runs after onPause, by which point paused is already true.
        gifView.stopAnimation();
    }

    /**
     * Called only from the onFinish of either countdown, and only when neither flag is set. It
     * clears the bar, beeps if "pito" is on, speaks "pausa" plus spokenText if "voz" is on, then
     * moves to PauseExerciseFragment2.
     */
    private void advanceToNext() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String textToSpeak = getResources().getString(R.string.pausa);
            voice.speak(textToSpeak + spokenText);
        }
        replaceFragment(new PauseExerciseFragment2());
    }

    /**
     * Replaces whatever is in content_main with the given fragment through the parent fragment
     * manager. commit() schedules the transaction to run later on the main thread, so code after a
     * call still runs on this fragment.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
