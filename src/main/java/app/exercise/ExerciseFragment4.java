/*
 * Runs one timed exercise step: it picks the step's title, description, animation, video, a second
 * title and a duration from the first day flag set in the "EstPlan1" preferences, shows them and
 * starts a countdown. Each tick updates the seconds label and a reversed progress bar and records
 * the time left. The paused and navigating flags are set by the pause, info and arrow buttons and
 * by onPause; once either is set, the next tick cancels the timer and onFinish does nothing. The
 * resume button builds a new timer from the recorded time left. When a countdown ends unpaused,
 * finishExercise plays the optional alert and speech and swaps in ExercisePauseFragment2 through
 * replaceFragment.
 */
package app.exercise;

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

import app.exercise34.ExercisePauseFragment;
import app.exercise34.ExercisePauseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class ExerciseFragment4 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Whole seconds for this step, parsed from durationText in onCreateView. It is also the
     * divisor base for the progress value in both onTick methods, so it must be positive: zero
     * makes the divisor zero and the long division throws ArithmeticException.
     */
    private int durationSeconds;
    private TtsSpeaker speaker = null;
    private GifImageView gifView;
    /**
     * Set by the pause and info buttons, the arrow buttons and onPause, and cleared only by the
     * resume button. While true, a running timer cancels itself on its next tick, and onFinish
     * returns without finishing.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons, just before they replace this fragment. It is checked
     * together with paused so a timer still pending cannot call finishExercise after navigation.
     * The resume button clears it.
     */
    private boolean navigating = false;
    private SharedPreferences preferences;
    /**
     * Time left on the last tick that ran unpaused, in milliseconds. The resume button restarts
     * from it. It starts at 0 and only ticks change it, so resuming before any tick has run builds
     * a 0 ms timer.
     */
    private long remainingMillis= 0;
    /**
     * The current countdown. The resume button cancels it before replacing it, so two timers never
     * drive the same views at once.
     */
    private CountdownTimer activeTimer;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Filled from a second title field of the chosen day class. It is what finishExercise and the
     * right arrow speak after the pause prefix, while the left arrow speaks title instead.
     */
    String instruction;
    /**
     * Static, so it is shared by every instance and keeps the value from the last onCreateView. It
     * must hold a decimal integer string when onCreateView parses it.
     */
    public  static String durationText;

    /**
     * Runs only from onFinish, and only when neither flag is set. It empties the progress bar,
     * then checks the "pito" and "voz" default preferences, each true when unset, to play the
     * alert sound and speak the pause prefix followed by instruction. It then swaps in
     * ExercisePauseFragment2, the same screen the right arrow opens.
     */
    private void finishExercise() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String prefix = getResources().getString(R.string.pausa);
            String textToSpeak = prefix + instruction;
            speaker.speak(textToSpeak);
        }
        replaceFragment(new ExercisePauseFragment2());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // A private preferences file holding one boolean per plan day, "dia01" to "dia28". Each
        // flag is read once here, so later changes to the file do not affect this view.
        SharedPreferences preferences3 = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);

        // Only "dia01" defaults to true. With an empty file, day 1 is chosen.
        final boolean[] day01 = {preferences3.getBoolean("dia01", true)};
        final boolean[] day02 = {preferences3.getBoolean("dia02", false)};
        final boolean[] day03 = {preferences3.getBoolean("dia03", false)};
        final boolean[] day04 = {preferences3.getBoolean("dia04", false)};
        final boolean[] day05 = {preferences3.getBoolean("dia05", false)};
        final boolean[] day06 = {preferences3.getBoolean("dia06", false)};
        final boolean[] day07 = {preferences3.getBoolean("dia07", false)};
        final boolean[] day08 = {preferences3.getBoolean("dia08", false)};
        final boolean[] day09 = {preferences3.getBoolean("dia09", false)};
        final boolean[] day10 = {preferences3.getBoolean("dia10", false)};
        final boolean[] day11 = {preferences3.getBoolean("dia11", false)};
        final boolean[] day12 = {preferences3.getBoolean("dia12", false)};
        final boolean[] day13 = {preferences3.getBoolean("dia13", false)};
        final boolean[] day14 = {preferences3.getBoolean("dia14", false)};
        final boolean[] day15 = {preferences3.getBoolean("dia15", false)};
        final boolean[] day16 = {preferences3.getBoolean("dia16", false)};
        final boolean[] day17 = {preferences3.getBoolean("dia17", false)};
        final boolean[] day18 = {preferences3.getBoolean("dia18", false)};
        final boolean[] day19 = {preferences3.getBoolean("dia19", false)};
        final boolean[] day20 = {preferences3.getBoolean("dia20", false)};
        final boolean[] day21 = {preferences3.getBoolean("dia21", false)};
        final boolean[] day22 = {preferences3.getBoolean("dia22", false)};
        final boolean[] day23 = {preferences3.getBoolean("dia23", false)};
        final boolean[] day24 = {preferences3.getBoolean("dia24", false)};
        final boolean[] day25 = {preferences3.getBoolean("dia25", false)};
        final boolean[] day26 = {preferences3.getBoolean("dia26", false)};
        final boolean[] day27 = {preferences3.getBoolean("dia27", false)};
        final boolean[] day28 = {preferences3.getBoolean("dia28", false)};

        // The chain takes the first day whose flag is true, so the earliest day wins when several
        // are set. For example, dia01 false, dia02 false and dia03 true selects the Dia03 fields.
        // If no flag is true, none of the six fields is assigned: title and the others stay null,
        // and durationText keeps whatever static value it already had.
        if (day01[0]) {
            title = Dia01.exerciseTitle12;
            description = Dia01.exerciseDesc12;
            gifUrl = Dia01.exerciseGif12;
            videoUrl = Dia01.exerciseVideo12;
            instruction = Dia01.exerciseTitle13;
            durationText = Dia01.exerciseSeconds;
        }
        else if (day02[0]) {
            title = Dia02.title02;
            description = Dia02.desc02;
            gifUrl = Dia02.gif02;
            videoUrl = Dia02.video02;
            instruction = Dia02.title47;
            durationText = Dia02.exerciseSeconds;
        }
        else if (day03[0]) {
            title = Dia03.ex12Title;
            description = Dia03.ex12Desc;
            gifUrl = Dia03.ex12Gif;
            videoUrl = Dia03.ex12Video;
            instruction = Dia03.ex13Title;
            durationText = Dia03.exerciseSeconds;
        }
        else if (day04[0]) {
            title = Dia04.exercise12Title;
            description = Dia04.exercise12Description;
            gifUrl = Dia04.exercise12Gif;
            videoUrl = Dia04.exercise12Video;
            instruction = Dia04.exercise13Title;
            durationText = Dia04.exerciseSeconds;
        }
        else if (day05[0]) {
            title = Dia05.title12;
            description = Dia05.desc12;
            gifUrl = Dia05.gifUrl12;
            videoUrl = Dia05.videoUrl12;
            instruction = Dia05.title13;
            durationText = Dia05.exerciseSeconds;
        }
        else if (day06[0]) {
            title = Dia06.exerciseTitle12;
            description = Dia06.exerciseDesc12;
            gifUrl = Dia06.exerciseGif12;
            videoUrl = Dia06.exerciseVideo12;
            instruction = Dia06.exerciseTitle13;
            durationText = Dia06.exerciseSeconds;
        }
        else if (day07[0]) {
            title = Dia07.exerciseTitle12;
            description = Dia07.exerciseDesc12;
            gifUrl = Dia07.exerciseGif12;
            videoUrl = Dia07.exerciseVideo12;
            instruction = Dia07.exerciseTitle13;
            durationText = Dia07.exerciseSeconds;
        }
        else if (day08[0]) {
            title = Dia08.exerciseTitle12;
            description = Dia08.exerciseDesc12;
            gifUrl = Dia08.exerciseGif12;
            videoUrl = Dia08.exerciseVideo12;
            instruction = Dia08.exerciseTitle13;
            durationText = Dia08.exerciseSeconds;
        }
        else if (day09[0]) {
            title = Dia09.title19Alt;
            description = Dia09.description19Alt;
            gifUrl = Dia09.gifUrl19Alt;
            videoUrl = Dia09.videoUrl19Alt;
            instruction = Dia09.title20Alt;
            durationText = Dia09.exerciseTime;
        }
        else if (day10[0]) {
            title = Dia10.exerciseTitle12;
            description = Dia10.exerciseDesc12;
            gifUrl = Dia10.exerciseGif12;
            videoUrl = Dia10.exerciseVideo12;
            instruction = Dia10.exerciseTitle13;
            durationText = Dia10.exerciseSeconds;
        }
        else if (day11[0]) {
            title = Dia11.exercise12Title;
            description = Dia11.exercise12Desc;
            gifUrl = Dia11.exercise12Gif;
            videoUrl = Dia11.exercise12Video;
            instruction = Dia11.exercise13Title;
            durationText = Dia11.exerciseSeconds;
        }
        else if(day12[0]){
            title= Dia12.title12;
            description = Dia12.desc12;
            gifUrl= Dia12.gifUrl12;
            videoUrl= Dia12.videoUrl12;
            instruction = Dia12.title13;
            durationText = Dia12.exerciseTime;
        }
        else if(day13[0]){
            title= Dia13.ex12Title;
            description = Dia13.ex12Desc;
            gifUrl= Dia13.ex12Gif;
            videoUrl= Dia13.ex12Video;
            instruction = Dia13.ex13Title;
            durationText = Dia13.exerciseSeconds;
        }
        else if(day14[0]){
            title= Dia14.title12;
            description = Dia14.desc12;
            gifUrl= Dia14.gif12;
            videoUrl= Dia14.video12;
            instruction = Dia14.title13;
            durationText = Dia14.exerciseSeconds;
        }
        else if(day15[0]){
            title= Dia15.exerciseTitle12;
            description = Dia15.exerciseDesc12;
            gifUrl= Dia15.exerciseGif12;
            videoUrl= Dia15.exerciseVideo12;
            instruction = Dia15.exerciseTitle13;
            durationText = Dia15.exerciseDurationSeconds;
        }
        else if(day16[0]){
            title= Dia16.title12;
            description = Dia16.desc12;
            gifUrl= Dia16.gif12;
            videoUrl= Dia16.video12;
            instruction = Dia16.title13;
            durationText = Dia16.secondsPerExercise;
        }
        else if(day17[0]){
            title= Dia17.exerciseTitle12;
            description = Dia17.exerciseDesc12;
            gifUrl= Dia17.exerciseGif12;
            videoUrl= Dia17.exerciseVideo12;
            instruction = Dia17.exerciseTitle13;
            durationText = Dia17.exerciseSeconds;
        }else if(day18[0]){
            title= Dia18.exerciseTitle12;
            description = Dia18.exerciseDesc12;
            gifUrl= Dia18.exerciseGif12;
            videoUrl= Dia18.exerciseVideo12;
            instruction = Dia18.exerciseTitle13;
            durationText = Dia18.exerciseSeconds;
        }else if(day19[0]){
            title= Dia19.exerciseTitle12;
            description = Dia19.exerciseDesc12;
            gifUrl= Dia19.exerciseGif12;
            videoUrl= Dia19.exerciseVideo12;
            instruction = Dia19.exerciseTitle13;
            durationText = Dia19.exerciseSeconds;
        }else if(day20[0]){
            title= Dia20.ex12Title;
            description = Dia20.ex12Description;
            gifUrl= Dia20.ex12Gif;
            videoUrl= Dia20.ex12Video;
            instruction = Dia20.ex13Title;
            durationText = Dia20.exerciseSeconds;
        }else if(day21[0]){
            title= Dia21.title12;
            description = Dia21.desc12;
            gifUrl= Dia21.gif12;
            videoUrl= Dia21.video12;
            instruction = Dia21.title13;
            durationText = Dia21.exerciseSeconds;
        }else if (day22[0]) {
            title = Dia22.exerciseTitle12;
            description = Dia22.exerciseDesc12;
            gifUrl = Dia22.exerciseGif12;
            videoUrl = Dia22.exerciseVideo12;
            instruction = Dia22.exerciseTitle13;
            durationText = Dia22.exerciseSeconds;
        }else if (day23[0]) {
            title = Dia23.title12;
            description = Dia23.desc12;
            gifUrl = Dia23.gif12;
            videoUrl = Dia23.video12;
            instruction = Dia23.title13;
            durationText = Dia23.exerciseSecs;
        }else if (day24[0]) {
            title = Dia24.exercise12Title;
            description = Dia24.exercise12Description;
            gifUrl = Dia24.exercise12Gif;
            videoUrl = Dia24.exercise12Video;
            instruction = Dia24.exercise13Title;
            durationText = Dia24.exerciseSeconds;
        }else if (day25[0]) {
            title = Dia25.exerciseTitle12;
            description = Dia25.exerciseDesc12;
            gifUrl = Dia25.exerciseGif12;
            videoUrl = Dia25.exerciseVideo12;
            instruction = Dia25.exerciseTitle13;
            durationText = Dia25.workSeconds;
        }else if (day26[0]) {
            title = Dia26.exTitle12;
            description = Dia26.exDesc12;
            gifUrl = Dia26.exGif12;
            videoUrl = Dia26.exVideo12;
            instruction = Dia26.exTitle13;
            durationText = Dia26.exSeconds;
        }else if (day27[0]) {
            title = Dia27.exerciseTitle12;
            description = Dia27.exerciseDesc12;
            gifUrl = Dia27.exerciseGif12;
            videoUrl = Dia27.exerciseVideo12;
            instruction = Dia27.exerciseTitle13;
            durationText = Dia27.exerciseSeconds;
        }else if (day28[0]) {
            title = Dia28.exerciseTitle12;
            description = Dia28.exerciseDesc12;
            gifUrl = Dia28.exerciseGif12;
            videoUrl = Dia28.exerciseVideo12;
            instruction = Dia28.exerciseTitle13;
            durationText = Dia28.exerciseSeconds;
        }

        // The title, gif and the click handlers below read the fields chosen above, so this has to
        // come after the day chain.
        TextView titleTextView = root.findViewById(R.id.titulo);
        titleTextView.setText(title);
        gifView = root.findViewById(R.id.gifImageView);
        // Loads the chosen animation from gifUrl into the gif view. The lifecycle methods and
        // buttons then only start or stop its animation.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView imageView;
        LinearLayout info;

        imageView = root.findViewById(R.id.ejer12);
        imageView.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Changing the existing layout params in place, before the first layout pass, gives the
        // icon a height of 100 pixels when it is first measured.
        params.height = 100;

        info = root.findViewById(R.id.info);
        // Opening the detail screen sets paused, so the running countdown cancels on its next
        // tick. The user restarts it with the resume button when back. The four extras carry the
        // chosen step's title, description, gif and video.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;

                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", title);
                i.putExtra("desc", description);
                i.putExtra("gif", gifUrl);
                i.putExtra("video", videoUrl);
                startActivity(i);
            }
        });

        // The default preferences hold the "pito" and "voz" switches. They are assigned here,
        // before any handler or timer that reads them can run.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException unless durationText is a decimal integer
        // string.
        durationSeconds = Integer.parseInt(durationText);

        ImageView continuar = root.findViewById(R.id.continuar);
        // Resume clears both flags and restarts the gif. It then replaces the countdown with one
        // built from remainingMillis, so a step paused at 12400 ms continues from 12400 ms, not
        // from the full duration.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                navigating = false;


                final long duration = remainingMillis; // resume from the remaining time
                // The old timer may still be pending if it has not ticked since it was paused.
                // Cancelling it first keeps it from racing the new one.
                if (activeTimer != null) {
                    activeTimer.cancel();
                }
                activeTimer = new CountdownTimer(duration, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(!paused && !navigating) { // Check both paused and navigating flags
                            timerText.setText("" + millisUntilFinished / 1000);
                            // Same arithmetic as the initial timer: time left divided by ten times
                            // the duration gives a 100-to-0 value. For a 30 s step, 15000 / 300 =
                            // 50.
                            int progress = (int) (millisUntilFinished / ((durationSeconds * 10)));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Update remainingMillis
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        finishExercise();
                    }
                };
                activeTimer.start();

                // The spoken resume cue follows the same "voz" switch as the other announcements.
                if (preferences.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.sn_weiter);
                    speaker.speak(textToSpeak);
                }
            }
        });

        ImageView pausa = root.findViewById(R.id.pausa);
        // Pause only sets the flag and stops the gif. The timer is cancelled by its own next tick,
        // and remainingMillis keeps the last value shown for resuming.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.sn_pause);
                    speaker.speak(textToSpeak);
                }
                paused = true;
            }
        });

        ImageView left = root.findViewById(R.id.left);
        // Setting both flags before leaving means a tick or finish still queued from the current
        // timer neither touches the views nor calls finishExercise. The left arrow announces title
        // and opens ExercisePauseFragment.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String prefix = getResources().getString(R.string.pausa);
                    String textToSpeak = prefix + title;
                    speaker.speak(textToSpeak);
                }
                replaceFragment(new ExercisePauseFragment());
            }
        });

        ImageView right = root.findViewById(R.id.right);
        // Same as the left arrow, but it announces instruction and opens ExercisePauseFragment2.
        // This skips the countdown and reaches the same screen finishExercise would.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String prefix = getResources().getString(R.string.pausa);
                    String textToSpeak = prefix + instruction;
                    speaker.speak(textToSpeak);
                }
                replaceFragment(new ExercisePauseFragment2());
            }
        });

        progressBar = root.findViewById(R.id.progressBar);
        // Turning the bar 180 degrees makes it fill from the opposite end, because the progress
        // value falls as time runs out.
        progressBar.setRotation(180);
        timerText = root.findViewById(R.id.timer);
        // The speaker is created after the handlers are wired. That works because the handlers
        // read the field only when clicked, and clicks cannot happen before this method returns.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // durationSeconds * 1000 is computed in int before widening, so a 30 s step gives 30000
        // ms. The countdown requests a tick every 100 ms.
        final long duration = durationSeconds * 1000;
        // The timer is built and started only after progressBar and timerText are assigned,
        // because its ticks write to both.
        activeTimer = new CountdownTimer(duration, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if(!paused && !navigating) { // Check both paused and navigating flags
                    // The label shows whole seconds left, truncated: 29950 ms shows "29".
                    timerText.setText("" + millisUntilFinished / 1000);
                    // millisUntilFinished / (durationSeconds * 10) yields the percentage of time
                    // left. For a 30 s step the divisor is 300, so 30000 ms gives 100 and 15000 ms
                    // gives 50.
                    int progress = (int) (millisUntilFinished / ((durationSeconds * 10)));
                    progressBar.setProgress(progress);
                    // Recorded only on ticks that ran unpaused, so it holds the last time shown
                    // when the user pauses.
                    remainingMillis = millisUntilFinished; // Update remainingMillis
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // A countdown that ends after pause or navigation does nothing. This stops
                // finishExercise from replacing a fragment that has already been replaced.
                if (paused || navigating) return;
                finishExercise();
            }
        };
        activeTimer.start();

        return root;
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
     * Replaces whatever fragment occupies R.id.content_main in the parent fragment manager. commit
     * schedules the change rather than running it immediately, so code after a call still runs
     * while this fragment is attached.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
