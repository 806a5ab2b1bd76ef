/*
 * Runs one timed step of a workout sequence. When the view is created it copies one exercise's
 * title, description, GIF, video and duration from the first day class flagged in the "EstPlan2"
 * preferences, shows the title and GIF, and counts the duration down on a text view and a progress
 * bar. The flags paused and skipping are shared by all click handlers and timer callbacks: a
 * running timer checks them on every tick, cancels itself once either is set, and leaves its last
 * remaining time in remainingMillis for the continue button to resume from. A countdown that runs
 * out without interruption calls finishStep, which gives an optional beep and spoken cue and then
 * swaps in ExercisePauseFragment5; the left and right buttons leave the step at once.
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

import app.exercise.pause.ExercisePauseFragment4;
import app.exercise.pause.ExercisePauseFragment5;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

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

public class ExerciseFragment6 extends Fragment {

    /**
     * Duration in seconds as text, parsed with Integer.parseInt in onCreateView. Because it is
     * public and static, it keeps whatever value was last assigned to it, by any instance or by
     * other code, and the parse reuses that value when no day flag matches.
     */
    public static String durationText;
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifImageView;
    /**
     * Set by the pause button, the info panel and onPause, and cleared only by the continue
     * button. While it is true, the next onTick cancels its timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set by the left and right buttons, which replace this fragment themselves. It makes onFinish
     * return early, so finishStep cannot run a second replace afterwards.
     */
    private boolean skipping = false;
    /**
     * Timer currently counting. The continue handler cancels it before it stores a new one, so
     * only one timer drives the views at a time.
     */
    private CountdownTimer countdown;
    /**
     * Last tick value, in milliseconds, written only while not paused or skipping. It is the
     * starting time for a resumed timer, and it stays 0 until the first tick.
     */
    private long remainingMillis = 0;
    /**
     * Assigned near the end of onCreateView, after the click listeners are set. The handlers read
     * the field only when they run, so they see the assigned instance.
     */
    private TtsSpeaker voiceHelper = null;
    private SharedPreferences preferences;
    /**
     * Parsed from durationText. It must be positive, because the progress formula in both timers
     * divides by durationSeconds * 10.
     */
    private int durationSeconds;

    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Filled from the "...15" member of the chosen day (Dia04 uses "...23", Dia16 uses
     * "titleEst79"). It is spoken after the R.string.pausa text when the step ends or is skipped
     * forward.
     */
    String instruction;

    /**
     * Called only from onFinish of a timer that was neither paused nor skipped. It empties the
     * bar, beeps if the "pito" preference is on, and speaks the pause text plus instruction if
     * "voz" is on. Both preferences default to true when missing. It then replaces this fragment.
     */
    private void finishStep() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true))
            AlertSound.playAlert(getContext());
        if (preferences.getBoolean("voz", true)) {
            String speakAknowledge = getResources().getString(R.string.pausa);
            voiceHelper.speak(speakAknowledge + instruction);
        }
        replaceFragment(new ExercisePauseFragment5());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Reads the day flags from the "EstPlan2" file, which is separate from the default
        // preferences used for sound and voice. Only "dia01" defaults to true, so day 1 is chosen
        // when no flags were ever saved.
        SharedPreferences datosUsu = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);
        // Each flag is held in a one-element array and read once, through index 0, in the chain
        // below.
        boolean[] eleccionDia01 = {datosUsu.getBoolean("dia01", true)};
        boolean[] eleccionDia2 = {datosUsu.getBoolean("dia02", false)};
        boolean[] eleccionDia3 = {datosUsu.getBoolean("dia03", false)};
        boolean[] eleccionDia4 = {datosUsu.getBoolean("dia04", false)};
        boolean[] eleccionDia5 = {datosUsu.getBoolean("dia05", false)};
        boolean[] eleccionDia6 = {datosUsu.getBoolean("dia06", false)};
        boolean[] eleccionDia7 = {datosUsu.getBoolean("dia07", false)};
        boolean[] eleccionDia8 = {datosUsu.getBoolean("dia08", false)};
        boolean[] eleccionDia9 = {datosUsu.getBoolean("dia09", false)};
        boolean[] eleccionDia10 = {datosUsu.getBoolean("dia10", false)};
        boolean[] eleccionDia11 = {datosUsu.getBoolean("dia11", false)};
        boolean[] eleccionDia12 = {datosUsu.getBoolean("dia12", false)};
        boolean[] eleccionDia13 = {datosUsu.getBoolean("dia13", false)};
        boolean[] eleccionDia14 = {datosUsu.getBoolean("dia14", false)};
        boolean[] eleccionDia15 = {datosUsu.getBoolean("dia15", false)};
        boolean[] eleccionDia16 = {datosUsu.getBoolean("dia16", false)};
        boolean[] eleccionDia17 = {datosUsu.getBoolean("dia17", false)};
        boolean[] eleccionDia18 = {datosUsu.getBoolean("dia18", false)};
        boolean[] eleccionDia19 = {datosUsu.getBoolean("dia19", false)};
        boolean[] eleccionDia20 = {datosUsu.getBoolean("dia20", false)};
        boolean[] eleccionDia21 = {datosUsu.getBoolean("dia21", false)};
        boolean[] eleccionDia22 = {datosUsu.getBoolean("dia22", false)};
        boolean[] eleccionDia23 = {datosUsu.getBoolean("dia23", false)};
        boolean[] eleccionDia24 = {datosUsu.getBoolean("dia24", false)};
        boolean[] eleccionDia25 = {datosUsu.getBoolean("dia25", false)};
        boolean[] eleccionDia26 = {datosUsu.getBoolean("dia26", false)};
        boolean[] eleccionDia27 = {datosUsu.getBoolean("dia27", false)};
        boolean[] eleccionDia28 = {datosUsu.getBoolean("dia28", false)};

        // Take this exercise's data from the first selected day of the plan
        if (eleccionDia01[0]) {
            title = Dia01.exerciseTitle14;
            description = Dia01.exerciseDesc14;
            gifUrl = Dia01.exerciseGif14;
            videoUrl = Dia01.exerciseVideo14;
            instruction = Dia01.exerciseTitle15;
            durationText = Dia01.exerciseSeconds;
        } else
            if (eleccionDia2[0]) {
                title = Dia02.title14;
                description = Dia02.desc14;
                gifUrl = Dia02.gif14;
                videoUrl = Dia02.video14;
                instruction = Dia02.title15;
                durationText = Dia02.exerciseSeconds;
            } else if (eleccionDia3[0]) {
                title = Dia03.exerciseTitle14;
                description = Dia03.exerciseDesc14;
                gifUrl = Dia03.exerciseGif14;
                videoUrl = Dia03.exerciseVideo14;
                instruction = Dia03.exerciseTitle15;
                durationText = Dia03.exerciseSeconds;
            } else if (eleccionDia4[0]) {
                // Day 4 supplies its "...22" and "...23" members rather than the "...14"/"...15"
                // pair that the other days supply.
                title = Dia04.exerciseTitle22;
                description = Dia04.exerciseDesc22;
                gifUrl = Dia04.exerciseGif22;
                videoUrl = Dia04.exerciseVideo22;
                instruction = Dia04.exerciseTitle23;
                durationText = Dia04.exerciseSeconds;
            } else if (eleccionDia5[0]) {
                title = Dia05.title14;
                description = Dia05.desc14;
                gifUrl = Dia05.gif14;
                videoUrl = Dia05.video14;
                instruction = Dia05.title15;
                durationText = Dia05.exerciseSecs;
            } else if (eleccionDia6[0]) {
                title = Dia06.title14;
                description = Dia06.desc14;
                gifUrl = Dia06.gif14;
                videoUrl = Dia06.video14;
                instruction = Dia06.title15;
                durationText = Dia06.exerciseSecs;
            } else if (eleccionDia7[0]) {
                title = Dia07.exerciseTitle14;
                description = Dia07.exerciseDesc14;
                gifUrl = Dia07.exerciseGif14;
                videoUrl = Dia07.exerciseVideo14;
                instruction = Dia07.exerciseTitle15;
                durationText = Dia07.workSeconds;
            } else if (eleccionDia8[0]) {
                title = Dia08.titleExercise14;
                description = Dia08.descExercise14;
                gifUrl = Dia08.gifExercise14;
                videoUrl = Dia08.videoExercise14;
                instruction = Dia08.titleExercise15;
                durationText = Dia08.exerciseSeconds;
            } else if (eleccionDia9[0]) {
                title = Dia09.title14;
                description = Dia09.desc14;
                gifUrl = Dia09.gif14;
                videoUrl = Dia09.video14;
                instruction = Dia09.title15;
                durationText = Dia09.exerciseSeconds;
            } else if (eleccionDia10[0]) {
                title = Dia10.title14;
                description = Dia10.desc14;
                gifUrl = Dia10.gif14Url;
                videoUrl = Dia10.video14Url;
                instruction = Dia10.title15;
                durationText = Dia10.exerciseSecs;
            } else if (eleccionDia11[0]) {
                title = Dia11.exerciseTitle14;
                description = Dia11.exerciseDesc14;
                gifUrl = Dia11.exerciseGif14;
                videoUrl = Dia11.exerciseVideo14;
                instruction = Dia11.exerciseTitle15;
                durationText = Dia11.workSeconds;
            } else if (eleccionDia12[0]) {
                title = Dia12.exerciseTitle14;
                description = Dia12.exerciseDesc14;
                gifUrl = Dia12.exerciseGif14;
                videoUrl = Dia12.exerciseVideo14;
                instruction = Dia12.exerciseTitle15;
                durationText = Dia12.workSeconds;
            } else if (eleccionDia13[0]) {
                title = Dia13.exerciseTitle14;
                description = Dia13.exerciseDesc14;
                gifUrl = Dia13.exerciseGif14;
                videoUrl = Dia13.exerciseVideo14;
                instruction = Dia13.exerciseTitle15;
                durationText = Dia13.exerciseSeconds;
            } else if (eleccionDia14[0]) {
                title = Dia14.title14;
                description = Dia14.desc14;
                gifUrl = Dia14.gifUrl14;
                videoUrl = Dia14.videoUrl14;
                instruction = Dia14.title15;
                durationText = Dia14.exerciseSeconds;
            } else if (eleccionDia15[0]) {
                title = Dia15.title14;
                description = Dia15.desc14;
                gifUrl = Dia15.gif14;
                videoUrl = Dia15.video14;
                instruction = Dia15.title15;
                durationText = Dia15.exerciseTime;
            } else if (eleccionDia16[0]) {
                // Day 16 supplies its "Est78" and "Est79" members for the current and following
                // titles.
                title = Dia16.titleEst78;
                description = Dia16.descEst78;
                gifUrl = Dia16.gifEst78;
                videoUrl = Dia16.videoEst78;
                instruction = Dia16.titleEst79;
                durationText = Dia16.timeExercise;
            } else if (eleccionDia17[0]) {
                title = Dia17.title14;
                description = Dia17.desc14;
                gifUrl = Dia17.gif14;
                videoUrl = Dia17.video14;
                instruction = Dia17.title15;
                durationText = Dia17.exerciseSeconds;
            } else if (eleccionDia18[0]) {
                title = Dia18.exerciseTitle14;
                description = Dia18.exerciseDesc14;
                gifUrl = Dia18.exerciseGif14;
                videoUrl = Dia18.exerciseVideo14;
                instruction = Dia18.exerciseTitle15;
                durationText = Dia18.exerciseSeconds;
            } else if (eleccionDia19[0]) {
                title = Dia19.exerciseTitle14;
                description = Dia19.exerciseDesc14;
                gifUrl = Dia19.exerciseGif14;
                videoUrl = Dia19.exerciseVideo14;
                instruction = Dia19.exerciseTitle15;
                durationText = Dia19.secsExercise;
            } else if (eleccionDia20[0]) {
                title = Dia20.title014;
                description = Dia20.desc014;
                gifUrl = Dia20.gif014;
                videoUrl = Dia20.est014;
                instruction = Dia20.title015;
                durationText = Dia20.exerciseSeconds;
            } else if (eleccionDia21[0]) {
                title = Dia21.title14;
                description = Dia21.desc14;
                gifUrl = Dia21.gif14;
                videoUrl = Dia21.video14;
                instruction = Dia21.title15;
                durationText = Dia21.exerciseSeconds;
            } else if (eleccionDia22[0]) {
                title = Dia22.exercise14Title;
                description = Dia22.exercise14Description;
                gifUrl = Dia22.exercise14Gif;
                videoUrl = Dia22.exercise14Video;
                instruction = Dia22.exercise15Title;
                durationText = Dia22.exerciseSeconds;
            } else if (eleccionDia23[0]) {
                title = Dia23.title14;
                description = Dia23.desc14;
                gifUrl = Dia23.gifUrl14;
                videoUrl = Dia23.videoUrl14;
                instruction = Dia23.title15;
                durationText = Dia23.exerciseSecs;
            } else if (eleccionDia24[0]) {
                title = Dia24.exercise14Title;
                description = Dia24.exercise14Desc;
                gifUrl = Dia24.exercise14Gif;
                videoUrl = Dia24.exercise14Video;
                instruction = Dia24.exercise15Title;
                durationText = Dia24.exerciseSeconds;
            } else if (eleccionDia25[0]) {
                title = Dia25.ex14Title;
                description = Dia25.ex14Desc;
                gifUrl = Dia25.ex14Gif;
                videoUrl = Dia25.ex14Video;
                instruction = Dia25.ex15Title;
                durationText = Dia25.exerciseSeconds;
            } else if (eleccionDia26[0]) {
                title = Dia26.exercise14Title;
                description = Dia26.exercise14Description;
                gifUrl = Dia26.exercise14Gif;
                videoUrl = Dia26.exercise14Video;
                instruction = Dia26.exercise15Title;
                durationText = Dia26.exerciseSeconds;
            } else if (eleccionDia27[0]) {
                title = Dia27.exerciseTitle14;
                description = Dia27.exerciseDesc14;
                gifUrl = Dia27.exerciseGif14;
                videoUrl = Dia27.exerciseVideo14;
                instruction = Dia27.exerciseTitle15;
                durationText = Dia27.exerciseSeconds;
            } else if (eleccionDia28[0]) {
                title = Dia28.exerciseTitle14;
                description = Dia28.exerciseDesc14;
                gifUrl = Dia28.exerciseGif14;
                videoUrl = Dia28.exerciseVideo14;
                instruction = Dia28.exerciseTitle15;
                durationText = Dia28.exerciseSeconds;
            }

        TextView titulo = v.findViewById(R.id.titulo);
        titulo.setText(title);
        gifImageView = v.findViewById(R.id.gifImageView);
        // Glide loads the image at gifUrl into the GifImageView, tied to this fragment's lifecycle
        // through with(this).
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifImageView);

        // Final copies for the anonymous info listener. They capture the values chosen above, so
        // later changes to the fields do not affect the extras.
        final String tituloExercise = title;
        final String descExercise = description;
        final String gifExercise = gifUrl;
        final String videoExercise = videoUrl;

        ImageView imageTool = v.findViewById(R.id.ejer14);
        imageTool.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams lp = imageTool.getLayoutParams();
        // Changes the height in pixels on the existing layout params object. The view is not yet
        // attached, so the value is used when it is first laid out.
        lp.height = 100;

        LinearLayout info = v.findViewById(R.id.info);
        // Opening the detail screen sets paused, so the countdown cancels itself on its next tick.
        // On return, onStart restarts the animation, but paused stays true, so the timer stays
        // stopped until continue is pressed.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                paused = true;
                // Sends the captured title, description, GIF and video to DetailActCls under the
                // keys "titulo", "desc", "gif" and "video".
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", tituloExercise);
                intent.putExtra("desc", descExercise);
                intent.putExtra("gif", gifExercise);
                intent.putExtra("video", videoExercise);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if durationText is null or not a plain integer, for example
        // when no day matched and the static field was never set.
        durationSeconds = Integer.parseInt(durationText);

        ImageView imageViewContinue = v.findViewById(R.id.continuar);
        imageViewContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resuming clears both flags before the new timer starts. Otherwise its first
                // onTick would see them and cancel it at once.
                gifImageView.startAnimation();
                paused = false;
                skipping = false;
                // Resume counting down from where the timer was stopped
                CountdownTimer countDownTimer = new CountdownTimer(remainingMillis, 100L) {
                    @Override
                    public void onTick(long millis) {
                        if (!paused && !skipping) {
                            timerText.setText(String.valueOf(millis / 1000));
                            // This maps the remaining time onto a 0 to 100 scale. With
                            // durationSeconds 30, 30000 ms gives 30000 / 300 = 100, and 15000 ms
                            // gives 50. Integer division truncates, and a durationSeconds of 0
                            // throws ArithmeticException.
                            int differenceForProgress = (int)(millis/(durationSeconds * 10));
                            progressBar.setProgress(differenceForProgress);
                            remainingMillis = millis;
                        } else
                            this.cancel();
                    }
                    @Override
                    public void onFinish() {
                        if (paused || skipping) return;
                        finishStep();
                    }
                };
                // Cancels the previous timer, whether it is already stopped or still running
                // because continue was pressed without a pause, so two timers never write to the
                // views.
                if (countdown != null) countdown.cancel();
                countdown = countDownTimer;
                countDownTimer.start();
                if (preferences.getBoolean("voz", true)) {
                    String speakContinue = getResources().getString(R.string.sn_weiter);
                    voiceHelper.speak(speakContinue);
                }
            }
        });

        ImageView imageViewPause = v.findViewById(R.id.pausa);
        // Pausing only stops the GIF, speaks the cue and sets the flag. The running timer sees the
        // flag on its next tick and cancels itself, so at most one more interval passes before the
        // display freezes.
        imageViewPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String speakPause = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(speakPause);
                }
                paused = true;
            }
        });
        ImageView imageViewLeft = v.findViewById(R.id.left);
        // Going back sets both flags so the running timer cancels itself and its onFinish does
        // nothing. It speaks the pause text plus the current title, then shows
        // ExercisePauseFragment4.
        imageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String speakAknowledge = getResources().getString(R.string.pausa);
                    voiceHelper.speak(speakAknowledge + title);
                }
                replaceFragment(new ExercisePauseFragment4());
            }
        });

        ImageView imageViewRight = v.findViewById(R.id.right);
        // Skipping forward does the same steps as finishStep's speech and replace, but without the
        // beep or the progress reset, and it speaks instruction instead of title.
        imageViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String speakAknowledge = getResources().getString(R.string.pausa);
                    voiceHelper.speak(speakAknowledge + instruction);
                }

                replaceFragment(new ExercisePauseFragment5());
            }
        });

        progressBar = v.findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so the falling progress value shrinks it from
        // the opposite side.
        progressBar.setRotation(180);
        timerText = v.findViewById(R.id.timer);


        voiceHelper = new TtsSpeaker();
        voiceHelper.init(getContext());

        // The product is computed in int and then widened to long, so durations over 2147483
        // seconds overflow before the widening.
        long durationInMillis = durationSeconds * 1000;

        // The first timer starts with the full duration. Its callbacks match the continue
        // handler's timer, so an uninterrupted run ends in finishStep. progressBar, timerText,
        // preferences and voiceHelper are all assigned above, because the tick and finish code use
        // them.
        CountdownTimer mCountDownTimer = new CountdownTimer(durationInMillis, 100L) {
            @Override
            public void onTick(long millis) {
                if (!paused && !skipping) {
                    timerText.setText(String.valueOf(millis / 1000));
                    int differenceForProgress = (int)(millis/(durationSeconds * 10));
                    progressBar.setProgress(differenceForProgress);
                    remainingMillis = millis;
                } else
                    this.cancel();
            }
            @Override
            public void onFinish() {
                if (paused || skipping) return;
                finishStep();
            }
        };
        countdown = mCountDownTimer;
        // Starts counting as soon as the view is created, before the fragment is visible, and
        // returns the inflated layout.
        mCountDownTimer.start();
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        // Leaving the screen pauses the countdown through the shared flag. Coming back does not
        // clear it, so the user must press continue.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the animation restarts here. The timer is not restarted, so the display can show a
        // moving GIF while the countdown stays stopped.
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }


    /**
     * Puts the given fragment into R.id.content_main through the parent fragment manager. No back
     * stack entry is added, so Back does not return to this step. commit schedules the change
     * rather than running it immediately.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
