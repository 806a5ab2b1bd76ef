/*
 * Runs one timed exercise step of a 28-day plan. onCreateView reads the day flags from the
 * "EstPlan2" preferences and takes the title, description, gif, video, next-step instruction and
 * duration from the first flagged day class. It binds these to the layout and starts a countdown
 * whose ticks write the whole seconds left, a progress value and remainingMillis. Pause, info and
 * the skip buttons only set the paused and skipping flags, which the running timer reads so it can
 * cancel itself. Play builds a new timer from remainingMillis. The previous button, the next
 * button and a finished countdown each swap this fragment for one of two pause fragments, with an
 * optional beep and spoken cue.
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

import app.exercise.pause.ExercisePauseFragment7;
import app.exercise.pause.ExercisePauseFragment8;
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

/**
 * Keeps its countdown state in fields so the button listeners, timer callbacks and lifecycle
 * methods can coordinate without holding references to each other. countdownTimer holds the latest
 * timer, which the play button cancels before starting another.
 */
public class ExerciseSessionFragment extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    /**
     * Stays null until the end of onCreateView, where it is created and initialised before any
     * timer is started.
     */
    private TtsSpeaker speechHelper = null;
    private SharedPreferences preferences;
    /**
     * Whole seconds parsed from durationText. The progress formula divides by durationSeconds *
     * 10, so the value must be positive; zero would throw ArithmeticException on the first tick.
     */
    private int durationSeconds;
    /**
     * Set by pause, info, the skip buttons and onPause, and cleared only by the play button. While
     * it is true, a running timer cancels at its next tick and its onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set together with paused by the previous and next buttons, so the timer left behind stops
     * and never reaches onCountdownFinished after this fragment has been replaced; play clears it.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Holds the last millisUntilFinished written by a tick that saw neither flag, and the play
     * button resumes from it. It starts at 0, so if play is pressed before any tick has recorded a
     * value, it builds a timer of zero length.
     */
    private long remainingMillis = 0;
    /**
     * Static, so one value is shared by every instance. When no day flag is true, the chain below
     * leaves it unchanged, and parseInt then reads the older value, or null on first use.
     */
    public static String durationText;

    String title;
    String description;
    String gifName;
    String videoName;
    String instruction;

    /**
     * Shared end path of a countdown that ran out. It empties the bar, beeps when "pito" is on
     * (default true) and speaks the pause string followed by instruction when "voz" is on (default
     * true). It then moves to ExercisePauseFragment8, the same destination as the next button.
     * Only onFinish calls it, after checking that neither flag is set.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String spoken = getResources().getString(R.string.pausa) + instruction;
            speechHelper.speak(spoken);
        }
        replaceFragment(new ExercisePauseFragment8());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned root to
        // container itself.
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // The day flags live in their own private preference file, separate from the default
        // preferences read below for the sound and voice settings.
        SharedPreferences sharedPrefs = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);
        // Only dia01 defaults to true, so day 1 is chosen when the file is empty. Each flag sits
        // in a one-element array and is read once by the chain below.
        final boolean[] d01 = {sharedPrefs.getBoolean("dia01", true)};
        final boolean[] d02 = {sharedPrefs.getBoolean("dia02", false)};
        final boolean[] d03 = {sharedPrefs.getBoolean("dia03", false)};
        final boolean[] d04 = {sharedPrefs.getBoolean("dia04", false)};
        final boolean[] d05 = {sharedPrefs.getBoolean("dia05", false)};
        final boolean[] d06 = {sharedPrefs.getBoolean("dia06", false)};
        final boolean[] d07 = {sharedPrefs.getBoolean("dia07", false)};
        final boolean[] d08 = {sharedPrefs.getBoolean("dia08", false)};
        final boolean[] d09 = {sharedPrefs.getBoolean("dia09", false)};
        final boolean[] d10 = {sharedPrefs.getBoolean("dia10", false)};
        final boolean[] d11 = {sharedPrefs.getBoolean("dia11", false)};
        final boolean[] d12 = {sharedPrefs.getBoolean("dia12", false)};
        final boolean[] d13 = {sharedPrefs.getBoolean("dia13", false)};
        final boolean[] d14 = {sharedPrefs.getBoolean("dia14", false)};
        final boolean[] d15 = {sharedPrefs.getBoolean("dia15", false)};
        final boolean[] d16 = {sharedPrefs.getBoolean("dia16", false)};
        final boolean[] d17 = {sharedPrefs.getBoolean("dia17", false)};
        final boolean[] d18 = {sharedPrefs.getBoolean("dia18", false)};
        final boolean[] d19 = {sharedPrefs.getBoolean("dia19", false)};
        final boolean[] d20 = {sharedPrefs.getBoolean("dia20", false)};
        final boolean[] d21 = {sharedPrefs.getBoolean("dia21", false)};
        final boolean[] d22 = {sharedPrefs.getBoolean("dia22", false)};
        final boolean[] d23 = {sharedPrefs.getBoolean("dia23", false)};
        final boolean[] d24 = {sharedPrefs.getBoolean("dia24", false)};
        final boolean[] d25 = {sharedPrefs.getBoolean("dia25", false)};
        final boolean[] d26 = {sharedPrefs.getBoolean("dia26", false)};
        final boolean[] d27 = {sharedPrefs.getBoolean("dia27", false)};
        final boolean[] d28 = {sharedPrefs.getBoolean("dia28", false)};

        // Use the exercise data of the first day flagged in the plan state
        if (d01[0]) {
            // Each branch copies six values from one day class. Field names differ per class and
            // are used as they stand; for example, Dia04 supplies its 09 and 12 fields and Dia16
            // its Est30 and Est61 fields. A new day needs both a flag above and a branch here, in
            // the same order.
            title = Dia01.exerciseTitle04;
            description = Dia01.exerciseDesc04;
            gifName = Dia01.exerciseGif04;
            videoName = Dia01.exerciseVideo04;
            instruction = Dia01.exerciseTitle05;
            durationText = Dia01.exerciseSeconds;
        } else if (d02[0]) {
            title = Dia02.title4;
            description = Dia02.desc4;
            gifName = Dia02.gif4;
            videoName = Dia02.video4;
            instruction = Dia02.title5;
            durationText = Dia02.exerciseSeconds;
        } else if (d03[0]) {
            title = Dia03.exerciseTitle04;
            description = Dia03.exerciseDesc04;
            gifName = Dia03.exerciseGif04;
            videoName = Dia03.exerciseVideo04;
            instruction = Dia03.exerciseTitle05;
            durationText = Dia03.exerciseSeconds;
        } else if (d04[0]) {
            title = Dia04.exerciseTitle09;
            description = Dia04.exerciseDesc09;
            gifName = Dia04.exerciseGif09;
            videoName = Dia04.exerciseVideo09;
            instruction = Dia04.exerciseTitle12;
            durationText = Dia04.exerciseSeconds;
        } else if (d05[0]) {
            title = Dia05.title4;
            description = Dia05.desc4;
            gifName = Dia05.gif4;
            videoName = Dia05.video4;
            instruction = Dia05.title5;
            durationText = Dia05.exerciseSecs;
        } else if (d06[0]) {
            title = Dia06.title4;
            description = Dia06.desc4;
            gifName = Dia06.gif4;
            videoName = Dia06.video4;
            instruction = Dia06.title5;
            durationText = Dia06.exerciseSecs;
        } else if (d07[0]) {
            title = Dia07.exerciseTitle4;
            description = Dia07.exerciseDesc4;
            gifName = Dia07.exerciseGif4;
            videoName = Dia07.exerciseVideo4;
            instruction = Dia07.exerciseTitle5;
            durationText = Dia07.workSeconds;
        } else if (d08[0]) {
            title = Dia08.titleExercise04;
            description = Dia08.descExercise04;
            gifName = Dia08.gifExercise04;
            videoName = Dia08.videoExercise04;
            instruction = Dia08.titleExercise05;
            durationText = Dia08.exerciseSeconds;
        } else if (d09[0]) {
            title = Dia09.title4;
            description = Dia09.desc4;
            gifName = Dia09.gif4;
            videoName = Dia09.video4;
            instruction = Dia09.title5;
            durationText = Dia09.exerciseSeconds;
        } else if (d10[0]) {
            title = Dia10.title04;
            description = Dia10.desc04;
            gifName = Dia10.gif04Url;
            videoName = Dia10.video04Url;
            instruction = Dia10.title05;
            durationText = Dia10.exerciseSecs;
        } else if (d11[0]) {
            title = Dia11.exerciseTitle4;
            description = Dia11.exerciseDesc4;
            gifName = Dia11.exerciseGif4;
            videoName = Dia11.exerciseVideo4;
            instruction = Dia11.exerciseTitle5;
            durationText = Dia11.workSeconds;
        } else if (d12[0]) {
            title = Dia12.exerciseTitle4;
            description = Dia12.exerciseDesc4;
            gifName = Dia12.exerciseGif4;
            videoName = Dia12.exerciseVideo4;
            instruction = Dia12.exerciseTitle5;
            durationText = Dia12.workSeconds;
        } else if (d13[0]) {
            title = Dia13.exerciseTitle4;
            description = Dia13.exerciseDesc4;
            gifName = Dia13.exerciseGif4;
            videoName = Dia13.exerciseVideo4;
            instruction = Dia13.exerciseTitle5;
            durationText = Dia13.exerciseSeconds;
        } else if (d14[0]) {
            title = Dia14.title04;
            description = Dia14.desc04;
            gifName = Dia14.gifUrl04;
            videoName = Dia14.videoUrl04;
            instruction = Dia14.title05;
            durationText = Dia14.exerciseSeconds;
        } else if (d15[0]) {
            title = Dia15.title4;
            description = Dia15.desc4;
            gifName = Dia15.gif4;
            videoName = Dia15.video4;
            instruction = Dia15.title5;
            durationText = Dia15.exerciseTime;
        } else if (d16[0]) {
            title = Dia16.titleEst30;
            description = Dia16.descEst30;
            gifName = Dia16.gifEst30;
            videoName = Dia16.videoEst30;
            instruction = Dia16.titleEst61;
            durationText = Dia16.timeExercise;
        } else if (d17[0]) {
            title = Dia17.title04;
            description = Dia17.desc04;
            gifName = Dia17.gif04;
            videoName = Dia17.video04;
            instruction = Dia17.title05;
            durationText = Dia17.exerciseSeconds;
        } else if (d18[0]) {
            title = Dia18.exerciseTitle4;
            description = Dia18.exerciseDesc4;
            gifName = Dia18.exerciseGif4;
            videoName = Dia18.exerciseVideo4;
            instruction = Dia18.exerciseTitle5;
            durationText = Dia18.exerciseSeconds;
        } else if (d19[0]) {
            title = Dia19.exerciseTitle4;
            description = Dia19.exerciseDesc4;
            gifName = Dia19.exerciseGif4;
            videoName = Dia19.exerciseVideo4;
            instruction = Dia19.exerciseTitle5;
            durationText = Dia19.secsExercise;
        } else if (d20[0]) {
            title = Dia20.title04;
            description = Dia20.desc04;
            gifName = Dia20.gif04;
            videoName = Dia20.est04;
            instruction = Dia20.title05;
            durationText = Dia20.exerciseSeconds;
        } else if (d21[0]) {
            title = Dia21.title04;
            description = Dia21.desc04;
            gifName = Dia21.gif04;
            videoName = Dia21.video04;
            instruction = Dia21.title05;
            durationText = Dia21.exerciseSeconds;
        } else if (d22[0]) {
            title = Dia22.exercise4Title;
            description = Dia22.exercise4Description;
            gifName = Dia22.exercise4Gif;
            videoName = Dia22.exercise4Video;
            instruction = Dia22.exercise5Title;
            durationText = Dia22.exerciseSeconds;
        } else if (d23[0]) {
            title = Dia23.title04;
            description = Dia23.desc04;
            gifName = Dia23.gifUrl04;
            videoName = Dia23.videoUrl04;
            instruction = Dia23.title05;
            durationText = Dia23.exerciseSecs;
        } else if (d24[0]) {
            title = Dia24.exercise04Title;
            description = Dia24.exercise04Desc;
            gifName = Dia24.exercise04Gif;
            videoName = Dia24.exercise04Video;
            instruction = Dia24.exercise05Title;
            durationText = Dia24.exerciseSeconds;
        } else if (d25[0]) {
            title = Dia25.ex04Title;
            description = Dia25.ex04Desc;
            gifName = Dia25.ex04Gif;
            videoName = Dia25.ex04Video;
            instruction = Dia25.ex05Title;
            durationText = Dia25.exerciseSeconds;
        } else if (d26[0]) {
            title = Dia26.exercise4Title;
            description = Dia26.exercise4Description;
            gifName = Dia26.exercise4Gif;
            videoName = Dia26.exercise4Video;
            instruction = Dia26.exercise5Title;
            durationText = Dia26.exerciseSeconds;
        } else if (d27[0]) {
            title = Dia27.exerciseTitle04;
            description = Dia27.exerciseDesc04;
            gifName = Dia27.exerciseGif04;
            videoName = Dia27.exerciseVideo04;
            instruction = Dia27.exerciseTitle05;
            durationText = Dia27.exerciseSeconds;
        } else if (d28[0]) {
            title = Dia28.exerciseTitle4;
            description = Dia28.exerciseDesc4;
            gifName = Dia28.exerciseGif4;
            videoName = Dia28.exerciseVideo4;
            instruction = Dia28.exerciseTitle5;
            durationText = Dia28.exerciseSeconds;
        }

        // Bind title
        TextView titleView = root.findViewById(R.id.titulo);
        titleView.setText(title);

        // Bind animation GIF
        gifView = root.findViewById(R.id.gifImageView);
        // gifView is a field because the listeners and lifecycle methods later start and stop its
        // animation.
        ImageLoader.with(this).load(gifName).into(gifView);

        // Final copies captured by the info listener, so the detail activity receives the values
        // chosen above.
        final String intentTitle = title;
        final String intentDesc = description;
        final String intentGif = gifName;
        final String intentVideo = videoName;

        ImageView toolImg = root.findViewById(R.id.ejer4);
        toolImg.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = toolImg.getLayoutParams();
        // Changes the height, in pixels, directly on the view's existing params object before the
        // view is first laid out.
        params.height = 100;

        LinearLayout infoLayout = root.findViewById(R.id.info);
        // Opens the detail activity with four extras under the keys "titulo", "desc", "gif" and
        // "video". Returning does not resume the countdown, because onStart restarts only the
        // animation and paused stays set until play is pressed.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", intentTitle);
                intent.putExtra("desc", intentDesc);
                intent.putExtra("gif", intentGif);
                intent.putExtra("video", intentVideo);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // durationText must be a decimal integer string such as "30". Anything else, including
        // null, makes parseInt throw NumberFormatException, and view creation fails.
        durationSeconds = Integer.parseInt(durationText);

        ImageView playButton = root.findViewById(R.id.continuar);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // Resumes from the last recorded remaining time; for example, if paused with 12400
                // ms left, the new timer runs for 12400 ms.
                long timepassed = remainingMillis;
                // Needed when pause and play come within one tick. The old timer never saw paused
                // and would otherwise keep running beside the new one, with both writing the views
                // and both able to call onCountdownFinished.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(timepassed, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pausing stops a timer only from inside: each tick checks the flags and
                        // cancels itself. A pause therefore takes effect within one 100 ms tick,
                        // and remainingMillis keeps the last value shown.
                        if (paused || skipping) {
                            this.cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Scales the remaining time to 0 to 100. With durationSeconds 30 the
                            // divisor is 300, so 30000 ms gives 100, 15000 ms gives 50 and 299 ms
                            // gives 0.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Returns when a pause or skip arrived after the last tick, so a stopped
                        // or replaced step neither plays the finish cue nor navigates.
                        if (paused || skipping) return;
                        onCountdownFinished();
                    }
                }.start();
                // The resume cue is spoken after the new timer has started, and only when "voz" is
                // on.
                if (preferences.getBoolean("voz", true)) {
                    String spoken = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(spoken);
                }
            }
        });

        ImageView pauseButton = root.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the animation at once but does not cancel the timer. The timer notices
                // paused on its next tick, so countdownTimer still refers to it when play later
                // cancels it.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String spoken = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(spoken);
                }
                paused = true;
            }
        });

        ImageView prevButton = root.findViewById(R.id.left);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets both flags before replacing, so the abandoned timer cancels itself and its
                // onFinish skips the forward transition. Unlike the forward paths, the spoken cue
                // uses the current title rather than instruction.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String spoken = getResources().getString(R.string.pausa) + title;
                    speechHelper.speak(spoken);
                }
                replaceFragment(new ExercisePauseFragment7());
            }
        });

        ImageView nextButton = root.findViewById(R.id.right);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Follows the same path as a finished countdown, except that no beep plays and
                // both flags stop the timer first.
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String spoken = getResources().getString(R.string.pausa) + instruction;
                    speechHelper.speak(spoken);
                }
                replaceFragment(new ExercisePauseFragment8());
            }
        });

        // These views and the speaker are assigned before the first timer starts at the end of the
        // method, so every tick and finish callback finds them set.
        progressBar = root.findViewById(R.id.progressBar);
        // A 180-degree rotation draws the bar's fill from the opposite end.
        progressBar.setRotation(180);
        timerText = root.findViewById(R.id.timer);

        // A new speaker is built for each view and initialised with the context before any
        // listener or timer can call speak.
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // Multiplied as int and then widened to long; 30 seconds gives 30000 ms, and only
        // durations above about 2.1 million seconds would overflow.
        long millisTotal = durationSeconds * 1000;
        // The first countdown covers the full duration. Its callbacks duplicate those of the play
        // button's timer, so any change to tick or finish handling must be made in both.
        countdownTimer = new CountdownTimer(millisTotal, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    this.cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                onCountdownFinished();
            }
        }.start();

        return root;
    }

    /**
     * Sets paused on leaving the screen, so the running timer cancels and cannot navigate while
     * the fragment is in the background. Only play clears the flag again.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    /**
     * Restarts only the animation; if paused was set, the countdown stays stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    /**
     * Pairs with onStart and stops the animation while the fragment is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever fragment sits in R.id.content_main, using the parent fragment manager.
     * commit() schedules the transaction rather than running it at once, and it throws
     * IllegalStateException after the host has saved its state. The paused check in onFinish, set
     * by onPause, keeps a finished countdown from committing then.
     */
    public void replaceFragment(Fragment frag) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, frag);
        ft.commit();
    }
}
