/*
 * Runs one timed exercise of plan 3. It picks the current day's exercise from the "EstPlan3"
 * flags, shows its title and GIF, and counts its duration down on a text view and a reversed
 * progress bar. A CountdownTimer ticking every 100 ms drives the display, and the paused and
 * leaving flags are the shared state that stops it: each tick cancels the timer once either flag
 * is set, and the continue button builds a new timer from remainingMillis. When time runs out, or
 * an arrow is pressed, an optional sound and spoken text play and the fragment in
 * R.id.content_main is replaced by a pause screen. onCreateView must run first, because it assigns
 * the views, preferences and speaker that every listener and lifecycle method here uses.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import app.pause.ExercisePauseFragment2;
import app.pause.PauseExerciseFragment;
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
 * Its state lives in the fields below and is written by onCreateView, the button listeners, the
 * timer callbacks and onPause.
 */
public class ExerciseFragment3 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    private GifImageView gifImageView;
    /**
     * Stays null until onCreateView creates and initialises it. onTimeUp and every voice branch
     * call speak on it without a null check.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by the pause button, the info panel, both arrows and onPause, and cleared only by the
     * continue button. Each tick and onFinish check it.
     */
    private boolean paused = false;
    /**
     * Set by both arrows just before navigating away. A tick that arrives afterwards cancels the
     * timer, and a late onFinish cannot reach onTimeUp.
     */
    private boolean leaving = false;
    /**
     * Holds the timer currently counting. The continue button cancels it before replacing it, so
     * the old timer does not keep running beside the new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Parsed from durationText. It also serves as the divisor for the progress value, so it must
     * stay the full length of the exercise even after a resume.
     */
    private int durationSeconds;
    /**
     * The millisUntilFinished of the last tick that ran while not paused. It stays 0 until the
     * first such tick, and the continue button restarts from it.
     */
    private long remainingMillis = 0;
    /**
     * Copied from the chosen day class in onCreateView. instructions is what is spoken after the
     * pausa string when moving forward.
     */
    String title, description, instructions;
    String gifUrl, videoUrl;
    /**
     * Static, so one value is shared by every instance and can be read from other classes. Each
     * call of onCreateView that matches a day overwrites it.
     */
    public static String durationText;


    /**
     * Runs only from onFinish, when neither flag is set. It empties the bar and plays the alert if
     * "pito" is true (true when unset). It speaks the pausa string joined to instructions if "voz"
     * is true (also true when unset). Then it swaps in ExercisePauseFragment2, the same target the
     * right arrow uses.
     */
    private void onTimeUp() {
        progressBar.setProgress(0);

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String titleText = getResources().getString(R.string.pausa);
            speaker.speak(titleText + instructions);
        }

        replaceFragment(new ExercisePauseFragment2());
    }

    /**
     * Builds the view, chooses the exercise and starts the countdown. The timer is created last,
     * after progressBar, timerText and speaker are assigned, because its onTick writes to the
     * first two and onTimeUp uses all three.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // A private preferences file holding one boolean per plan day, under the keys dia01 to
        // dia28.
        SharedPreferences planPreferences = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);

        // dia01 defaults to true and every other key to false, so with nothing stored, day 1 is
        // chosen. Each one-element array is read only at index 0.
        final boolean[] day01 = {planPreferences.getBoolean("dia01", true)};
        final boolean[] day02 = {planPreferences.getBoolean("dia02", false)};
        final boolean[] day03 = {planPreferences.getBoolean("dia03", false)};
        final boolean[] day04 = {planPreferences.getBoolean("dia04", false)};
        final boolean[] day05 = {planPreferences.getBoolean("dia05", false)};
        final boolean[] day06 = {planPreferences.getBoolean("dia06", false)};
        final boolean[] day07 = {planPreferences.getBoolean("dia07", false)};
        final boolean[] day08 = {planPreferences.getBoolean("dia08", false)};
        final boolean[] day09 = {planPreferences.getBoolean("dia09", false)};
        final boolean[] day10 = {planPreferences.getBoolean("dia10", false)};
        final boolean[] day11 = {planPreferences.getBoolean("dia11", false)};
        final boolean[] day12 = {planPreferences.getBoolean("dia12", false)};
        final boolean[] day13 = {planPreferences.getBoolean("dia13", false)};
        final boolean[] day14 = {planPreferences.getBoolean("dia14", false)};
        final boolean[] day15 = {planPreferences.getBoolean("dia15", false)};
        final boolean[] day16 = {planPreferences.getBoolean("dia16", false)};
        final boolean[] day17 = {planPreferences.getBoolean("dia17", false)};
        final boolean[] day18 = {planPreferences.getBoolean("dia18", false)};
        final boolean[] day19 = {planPreferences.getBoolean("dia19", false)};
        final boolean[] day20 = {planPreferences.getBoolean("dia20", false)};
        final boolean[] day21 = {planPreferences.getBoolean("dia21", false)};
        final boolean[] day22 = {planPreferences.getBoolean("dia22", false)};
        final boolean[] day23 = {planPreferences.getBoolean("dia23", false)};
        final boolean[] day24 = {planPreferences.getBoolean("dia24", false)};
        final boolean[] day25 = {planPreferences.getBoolean("dia25", false)};
        final boolean[] day26 = {planPreferences.getBoolean("dia26", false)};
        final boolean[] day27 = {planPreferences.getBoolean("dia27", false)};
        final boolean[] day28 = {planPreferences.getBoolean("dia28", false)};



        // The first true flag in day order wins. For example, with dia01 and dia02 false and both
        // dia03 and dia05 true, the Dia03 values are used. If every flag is false, no branch runs:
        // the instance fields keep their current values (null on a fresh instance), and the static
        // durationText keeps whatever any earlier instance set.
        if (day01[0]) {
            title = Dia01.exerciseTitle11;
            description = Dia01.exerciseDesc11;
            gifUrl = Dia01.exerciseGif11;
            videoUrl = Dia01.exerciseVideo11;
            // Each branch copies the same six values, but the day classes name their fields
            // differently, so every branch must be edited on its own.
            instructions = Dia01.exerciseTitle12;
            durationText = Dia01.exerciseSeconds;

        } else if (day02[0]) {
            title = Dia02.exerciseTitle11;
            description = Dia02.exerciseDesc11;
            gifUrl = Dia02.exerciseGif11;
            videoUrl = Dia02.exerciseVideo11;
            instructions = Dia02.exerciseTitle12;
            durationText = Dia02.exerciseDurationSecs;

        }else if (day03[0]) {
            title = Dia03.exerciseTitle11;
            description = Dia03.exerciseDesc11;
            gifUrl = Dia03.exerciseGif11;
            videoUrl = Dia03.exerciseVideo11;
            instructions = Dia03.exerciseTitle12;
            durationText = Dia03.workSeconds;

        }else if (day04[0]) {
            title = Dia04.exerciseTitle11;
            description = Dia04.exerciseDesc11;
            gifUrl = Dia04.exerciseGif11;
            videoUrl = Dia04.exerciseVideo11;
            instructions = Dia04.exerciseTitle12;
            durationText = Dia04.exerciseSeconds;

        }else if (day05[0]) {
            title = Dia05.ex11Title;
            description = Dia05.ex11Desc;
            gifUrl = Dia05.ex11Gif;
            videoUrl = Dia05.ex11Video;
            instructions = Dia05.ex12Title;
            durationText = Dia05.exerciseSeconds;

        }

        else if (day06[0]) {
            title = Dia06.exerciseTitle11;
            description = Dia06.exerciseDesc11;
            gifUrl = Dia06.exerciseGif11;
            videoUrl = Dia06.exerciseVideo11;
            instructions = Dia06.exerciseTitle12;
            durationText = Dia06.exerciseSeconds;

        }

        else if (day07[0]) {
            title = Dia07.title11;
            description = Dia07.desc11;
            gifUrl = Dia07.gif11;
            videoUrl = Dia07.video11;
            instructions = Dia07.title12;
            durationText = Dia07.timeExerciseSecs;

        }

        else if (day08[0]) {
            title = Dia08.exercise11Title;
            description = Dia08.exercise11Desc;
            gifUrl = Dia08.exercise11Gif;
            videoUrl = Dia08.exercise11Video;
            instructions = Dia08.exercise12Title;
            durationText = Dia08.exerciseSeconds;

        }

        else if (day09[0]) {
            title = Dia09.exerciseTitle11;
            description = Dia09.exerciseDesc11;
            gifUrl = Dia09.exerciseGif11;
            videoUrl = Dia09.exerciseVideo11;
            instructions = Dia09.exerciseTitle12;
            durationText = Dia09.workSeconds;

        }

        else if (day10[0]) {
            title = Dia10.exerciseTitle11;
            description = Dia10.exerciseDesc11;
            gifUrl = Dia10.exerciseGif11;
            videoUrl = Dia10.exerciseVideo11;
            instructions = Dia10.exerciseTitle12;
            durationText = Dia10.exerciseTimeSeconds;

        }

        else if (day11[0]) {
            title = Dia11.ex11Title;
            description = Dia11.ex11Desc;
            gifUrl = Dia11.ex15Title;
            videoUrl = Dia11.ex11Video;
            instructions = Dia11.ex12Title;
            durationText = Dia11.exerciseSeconds;

        }

        else if (day12[0]) {
            title = Dia12.exerciseTitle11;
            description = Dia12.exerciseDesc11;
            gifUrl = Dia12.exerciseGif11;
            videoUrl = Dia12.exerciseVideo11;
            instructions = Dia12.exerciseTitle12;
            durationText = Dia12.exerciseSeconds;

        }

        else if (day13[0]) {
            title = Dia13.title11;
            description = Dia13.desc11;
            gifUrl = Dia13.gif11;
            videoUrl = Dia13.video11;
            instructions = Dia13.title12;
            durationText = Dia13.timeExerciseSecs;

        }

        else if (day14[0]) {
            title = Dia14.ex11Title;
            description = Dia14.ex11Desc;
            gifUrl = Dia14.ex11GifUrl;
            videoUrl = Dia14.ex11VideoUrl;
            instructions = Dia14.ex12Title;
            durationText = Dia14.exerciseTimeText;

        }

        else if (day15[0]) {
            title = Dia15.title11;
            description = Dia15.desc11;
            gifUrl = Dia15.gif11;
            videoUrl = Dia15.video11;
            instructions = Dia15.title12;
            durationText = Dia15.exerciseSeconds;

        }

        else if (day16[0]) {
            title = Dia16.exerciseTitle11;
            description = Dia16.exerciseDesc11;
            gifUrl = Dia16.exerciseGif11;
            videoUrl = Dia16.exerciseVideo11;
            instructions = Dia16.exerciseTitle12;
            durationText = Dia16.exerciseDuration;

        }

        else if (day17[0]) {
            title = Dia17.exercise11Title;
            description = Dia17.exercise11Desc;
            gifUrl = Dia17.exercise11Gif;
            videoUrl = Dia17.exercise11Video;
            instructions = Dia17.exercise12Title;
            durationText = Dia17.exerciseSeconds;

        }

        else if (day18[0]) {
            title = Dia18.exerciseTitle11;
            description = Dia18.exerciseDesc11;
            gifUrl = Dia18.exerciseGif11;
            videoUrl = Dia18.exerciseVideo11;
            instructions = Dia18.exerciseTitle12;
            durationText = Dia18.exerciseSecs;

        }

        else if (day19[0]) {
            title = Dia19.exerciseTitle11;
            description = Dia19.exerciseDesc11;
            gifUrl = Dia19.exerciseGifUrl11;
            videoUrl = Dia19.exerciseVideoUrl11;
            instructions = Dia19.exerciseTitle12;
            durationText = Dia19.exerciseSeconds;
        }

        else if (day20[0]) {
            title = Dia20.exerciseTitle11;
            description = Dia20.exerciseDesc11;
            gifUrl = Dia20.exerciseGif11;
            videoUrl = Dia20.exerciseVideo11;
            instructions = Dia20.exerciseTitle12;
            durationText = Dia20.exerciseSecs;
        }

        else if (day21[0]) {
            title = Dia21.exerciseTitle11;
            description = Dia21.exerciseDesc11;
            gifUrl = Dia21.exerciseGifUrl11;
            videoUrl = Dia21.exerciseVideoUrl11;
            instructions = Dia21.exerciseTitle12;
            durationText = Dia21.exerciseSeconds;
        }

        else if (day22[0]) {
            title = Dia22.title11;
            description = Dia22.desc11;
            gifUrl = Dia22.gif11;
            videoUrl = Dia22.video11;
            instructions = Dia22.title12;
            durationText = Dia22.exerciseSeconds;
        }

        else if (day23[0]) {
            title = Dia23.title11;
            description = Dia23.desc11;
            gifUrl = Dia23.gifUrl11;
            videoUrl = Dia23.videoUrl11;
            instructions = Dia23.title12;
            durationText = Dia23.timeExercise;
        }

        else if (day24[0]) {
            title = Dia24.exercise11Title;
            description = Dia24.exercise11Desc;
            gifUrl = Dia24.exercise11Gif;
            videoUrl = Dia24.exercise11Video;
            instructions = Dia24.exercise12Title;
            durationText = Dia24.exerciseSeconds;
        }

        else if (day25[0]) {
            title = Dia25.exerciseTitle11;
            description = Dia25.exerciseDesc11;
            gifUrl = Dia25.exerciseGif11;
            videoUrl = Dia25.exerciseVideo11;
            instructions = Dia25.exerciseTitle12;
            durationText = Dia25.exerciseSeconds;
        }

        else if (day26[0]) {
            title = Dia26.exerciseTitle11;
            description = Dia26.exerciseDesc11;
            gifUrl = Dia26.exerciseGif11;
            videoUrl = Dia26.exerciseVideo11;
            instructions = Dia26.exerciseTitle12;
            durationText = Dia26.exerciseSeconds;
        }

        else if (day27[0]) {
            title = Dia27.exerciseTitle11;
            description = Dia27.exerciseDesc11;
            gifUrl = Dia27.gifUrl11;
            videoUrl = Dia27.videoUrl11;
            instructions = Dia27.exerciseTitle12;
            durationText = Dia27.exerciseSeconds;
        }

        else if (day28[0]) {
            title = Dia28.exerciseTitle11;
            description = Dia28.exerciseDesc11;
            gifUrl = Dia28.exerciseGif11;
            videoUrl = Dia28.exerciseVideo11;
            instructions = Dia28.exerciseTitle12;
            durationText = Dia28.exerciseSeconds;
        }

        // Shows the chosen title. If no day matched, title is null here.
        TextView exerciseTitle = (TextView) view.findViewById(R.id.titulo);
        exerciseTitle.setText(title);


        gifImageView = (GifImageView) view.findViewById(R.id.gifImageView);
        // Loads the day's GIF address into the GIF view through the ImageLoader builder chain.
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        // Final copies for the info listener to capture. They hold the values chosen just above.
        final String titleValue = title;
        final String descriptionValue =description;
        final String gifValue = gifUrl;
        final String videoValue = videoUrl;

        ImageView ejer11 = (ImageView) view.findViewById(R.id.ejer11);
        ejer11.setImageResource(R.drawable.ic_tool_8);

        // Writes the height, in pixels, straight into the existing layout params before the view
        // is attached to a parent.
        ejer11.getLayoutParams().height = 100;

        LinearLayout info = (LinearLayout) view.findViewById(R.id.info);
        // Stops the GIF and sets paused, so the running timer cancels itself on its next tick. It
        // then opens DetailActCls with the extras titulo, desc, gif and video. Nothing restarts
        // the timer on return; the user must press continue.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", titleValue);
                i.putExtra("desc", descriptionValue);
                i.putExtra("gif",gifValue);
                i.putExtra("video",videoValue);
                startActivity(i);

            }
        });

        // "voz" and "pito" are read from these preferences at each use, so a changed setting
        // applies to the next announcement. The field is assigned before any click or tick can
        // run, because those only start after onCreateView returns.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // durationText must hold a decimal integer. Integer.parseInt throws NumberFormatException
        // for null or non-numeric text, which would abort view creation.
        durationSeconds = Integer.parseInt(durationText);

        ImageView continue_button = (ImageView) view.findViewById(R.id.continuar);
        // Restarts the GIF, clears both flags and counts down again from the last recorded
        // remainingMillis.
        continue_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation();
                paused = false;
                leaving = false;
                // Continue the timer from where it left off
                long millisLeft = remainingMillis;
                if (countdownTimer != null) countdownTimer.cancel();
                // The new timer runs only for the remaining time, but its progress still divides
                // by the full duration, so the bar resumes at the same level. For example, with a
                // 30 s exercise paused at 12000 ms, the bar resumes at 12000 / 300 = 40.
                countdownTimer = new CountdownTimer(millisLeft, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Stop the timer once paused or leaving
                        if (paused || leaving) {
                            cancel();
                            return;
                        }
                        // Integer division truncates: 2999 ms shows as 2, so the final second of
                        // the countdown displays 0.
                        int seconds = (int) (millisUntilFinished / 1000);
                        timerText.setText(String.valueOf(seconds));
                        // Gives the percentage of time left. With durationSeconds 30 the divisor
                        // is 300, so 30000 ms gives 100, 15000 gives 50 and 299 gives 0.
                        int per = (int) (millisUntilFinished / (durationSeconds * 10));
                        progressBar.setProgress(per);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        // If a pause or navigation happened first, the finish is ignored, so
                        // onTimeUp cannot replace a fragment the user already left.
                        if (paused || leaving) return;
                        onTimeUp();
                    }
                }.start();

                // Announces the resume with the sn_weiter string when voice is on.
                if (preferences.getBoolean("voz", true)) {
                    String titleText = getResources().getString(R.string.sn_weiter);
                    speaker.speak(titleText);
                }

            }
        });

        ImageView button = (ImageView) view.findViewById(R.id.pausa);
        // Does not cancel the timer itself. Setting paused makes the next tick, at most about 100
        // ms later, cancel it, and remainingMillis keeps the value from the tick before.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String titleText = getResources().getString(R.string.sn_pause);
                    speaker.speak(titleText);
                }
                paused = true;
            }
        });

        ImageView left_arrow = (ImageView) view.findViewById(R.id.left);
        // Sets both flags before navigating, so the abandoned timer stops on its next tick and
        // never calls onTimeUp. It speaks the pausa string joined to the title, then shows
        // PauseExerciseFragment.
        left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                if (preferences.getBoolean("voz", true)) {
                    String titleText = getResources().getString(R.string.pausa);
                    speaker.speak(titleText + title);
                }
                replaceFragment(new PauseExerciseFragment());
            }
        });

        ImageView right_arrow = (ImageView) view.findViewById(R.id.right);
        // Ends the exercise early along the same path as onTimeUp: the same spoken text and the
        // same ExercisePauseFragment2. The flags are set first so the old timer cannot trigger a
        // second replacement.
        right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;

                if (preferences.getBoolean("voz", true)) {
                    String titleText = getResources().getString(R.string.pausa);
                    speaker.speak(titleText + instructions);
                }
                replaceFragment(new ExercisePauseFragment2());
            }
        });

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees flips its direction, so it drains from the opposite end
        // as the value falls from 100 toward 0.
        progressBar.setRotation(180);

        timerText = (TextView) view.findViewById(R.id.timer);

        // Created after the listeners were registered. They read the field when clicked, so they
        // find this instance.
        speaker = new TtsSpeaker();

        // Initialize the text-to-speech service
        speaker.init(getContext());

        // Converts the duration to milliseconds for the first countdown, for example 30 s to 30000
        // ms.
        long totalMillis = durationSeconds * 1000;

        //Timer

        countdownTimer = new CountdownTimer(totalMillis, 100) {

            // Matches the onTick in the continue listener: it cancels once paused or leaving, and
            // otherwise updates the seconds text, the percentage bar and remainingMillis.
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || leaving) {
                    cancel();
                    return;
                }
                int seconds = (int) (millisUntilFinished / 1000);
                timerText.setText(String.valueOf(seconds));
                int per = (int) (millisUntilFinished / (durationSeconds * 10));
                progressBar.setProgress(per);
                remainingMillis = millisUntilFinished;

            }

            @Override
            public void onFinish() {
                // Calls onTimeUp only when the countdown reached zero without a pause or
                // navigation in between.
                if (paused || leaving) return;
                onTimeUp();
            }

        }.start();



        return view;
    }

    /**
     * Setting paused makes the running timer cancel itself on its next tick when the fragment
     * loses focus. onResume does not restart it; only the continue button does.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        paused = true;
    }


    /**
     * Restarts only the GIF animation. The countdown stays stopped if onPause set paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        gifImageView.startAnimation();
    }

    /**
     * Stops the GIF again when the fragment is no longer visible, even though onPause normally
     * stopped it already.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Swaps the given fragment into R.id.content_main through the parent fragment manager. No
     * back-stack entry is added here, and commit schedules the change rather than running it at
     * once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }



}
