/*
 * Runs one timed exercise step of a day-based stretching plan: onCreateView picks the exercise
 * from the first day flag set in the "EstPlan4" preferences, shows its title and animated image,
 * and starts a countdown that drives a seconds label and a progress bar. The paused and skipping
 * fields are shared by every timer callback and button. Setting either one makes the next tick
 * cancel the running timer and makes onFinish do nothing, while remainingMillis keeps the last
 * reported time so the continue button can start a fresh timer from there. When the countdown
 * ends, goToNextExercise may beep and speak, then swaps in a pause fragment through showFragment;
 * the left and right buttons make the same kind of swap early after setting both flags. Spoken
 * cues are gated by the "voz" default preference and the beep by "pito"; both are on unless stored
 * as false.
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

import app.exercise11.ExercisePauseFragment;
import app.exercise11.PauseExerciseFragment;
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

public class ExerciseFragment2 extends Fragment {

    /**
     * Animated exercise image; started in onStart and by the continue button, stopped in onPause,
     * onStop, by the pause button and before the detail screen opens.
     */
    private GifImageView gifImage;

    /**
     * Full exercise length in seconds, parsed from duration; also the base of the progress
     * divisor, so it must be non-zero once the timer ticks.
     */
    private int durationSeconds;
    /**
     * Exercise data copied from the selected day class; voiceText is spoken after the pause phrase
     * when moving forward, while title is spoken when moving back.
     */
    String title, description, gifUrl, videoUrl, voiceText;

    /**
     * Set by pause, detail, onPause and both skip buttons; cleared only by the continue button.
     */
    private boolean paused = false;
    /**
     * Set by the skip buttons so ticks and onFinish of the old timer do nothing after this
     * fragment has been replaced; continue clears it.
     */
    private boolean skipping = false;
    /**
     * The continue button cancels the timer held here before storing its replacement, so two
     * timers do not write to the same views.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished written by a running tick; continue restarts from it. It stays 0
     * until the first tick.
     */
    private long remainingMillis = 0;

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Default app preferences holding the "voz" and "pito" switches; assigned in onCreateView
     * before any listener or timer can read it.
     */
    private SharedPreferences preferences;
    /**
     * Created near the end of onCreateView; listeners and goToNextExercise run later, so they find
     * it set.
     */
    private TtsSpeaker voiceHelper = null;

    /**
     * Seconds as a string, taken from the chosen day class; static, so it is shared by every
     * instance and keeps its last value between views.
     */
    public static String duration;

    /**
     * Called from onFinish when the countdown ends normally: resets the bar, beeps if "pito" is
     * on, speaks the pause phrase plus voiceText if "voz" is on, then replaces this fragment with
     * ExercisePauseFragment.
     */
    private void goToNextExercise() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pause = getResources().getString(R.string.pausa);
            // The pausa resource text is joined directly to voiceText; no space or separator is
            // added here.
            voiceHelper.speak(pause + voiceText);
        }
        showFragment(new ExercisePauseFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);


        // Plan-specific day store, separate from the default preferences that control sound and
        // voice.
        SharedPreferences prefs = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);



        // Each day flag sits in a one-element array and only element 0 is read. Day 1 defaults to
        // true, so with nothing stored the first day's data is used; days 2 to 28 default to
        // false.
        boolean[] dia01 = new boolean[]{
                prefs.getBoolean("dia01", true)};
        boolean[] dia02 = new boolean[]{
                prefs.getBoolean("dia02", false)};
        boolean[] dia03 = new boolean[]{
                prefs.getBoolean("dia03", false)};
        boolean[] dia04 = new boolean[]{
                prefs.getBoolean("dia04", false)};
        boolean[] dia05 = new boolean[]{
                prefs.getBoolean("dia05", false)};
        boolean[] dia06 = new boolean[]{
                prefs.getBoolean("dia06", false)};
        boolean[] dia07 = new boolean[]{
                prefs.getBoolean("dia07", false)};
        boolean[] dia08 = new boolean[]{
                prefs.getBoolean("dia08", false)};
        boolean[] dia09 = new boolean[]{
                prefs.getBoolean("dia09", false)};
        boolean[] dia10 = new boolean[]{
                prefs.getBoolean("dia10", false)};
        boolean[] dia11 = new boolean[]{
                prefs.getBoolean("dia11", false)};
        boolean[] dia12 = new boolean[]{
                prefs.getBoolean("dia12", false)};
        boolean[] dia13 = new boolean[]{
                prefs.getBoolean("dia13", false)};
        boolean[] dia14 = new boolean[]{
                prefs.getBoolean("dia14", false)};
        boolean[] dia15 = new boolean[]{
                prefs.getBoolean("dia15", false)};
        boolean[] dia16 = new boolean[]{
                prefs.getBoolean("dia16", false)};
        boolean[] dia17 = new boolean[]{
                prefs.getBoolean("dia17", false)};
        boolean[] dia18 = new boolean[]{
                prefs.getBoolean("dia18", false)};
        boolean[] dia19 = new boolean[]{
                prefs.getBoolean("dia19", false)};
        boolean[] dia20 = new boolean[]{
                prefs.getBoolean("dia20", false)};
        boolean[] dia21 = new boolean[]{
                prefs.getBoolean("dia21", false)};
        boolean[] dia22 = new boolean[]{
                prefs.getBoolean("dia22", false)};
        boolean[] dia23 = new boolean[]{
                prefs.getBoolean("dia23", false)};
        boolean[] dia24 = new boolean[]{
                prefs.getBoolean("dia24", false)};
        boolean[] dia25 = new boolean[]{
                prefs.getBoolean("dia25", false)};
        boolean[] dia26 = new boolean[]{
                prefs.getBoolean("dia26", false)};
        boolean[] dia27 = new boolean[]{
                prefs.getBoolean("dia27", false)};
        boolean[] dia28 = new boolean[]{
                prefs.getBoolean("dia28", false)};


        // Take the exercise data of the first day flagged in the plan's preferences
        if (dia01[0]) {
            // In most branches the 10-numbered fields fill the screen and the 11-numbered title
            // becomes voiceText. Field names differ between day classes, so each branch lists them
            // explicitly.
            title = Dia01.title10;
            description = Dia01.desc10;
            gifUrl = Dia01.gif10;
            videoUrl = Dia01.video10;
            voiceText = Dia01.title11;
            duration = Dia01.exerciseSeconds;

        } else if (dia02[0]) {
            title = Dia02.title10;
            description = Dia02.desc10;
            gifUrl = Dia02.gif10;
            videoUrl = Dia02.video10;
            voiceText = Dia02.title11;
            duration = Dia02.exerciseSecs;

        } else if (dia03[0]) {
            title = Dia03.exercise10Title;
            description = Dia03.exercise10Desc;
            gifUrl = Dia03.exercise10Gif;
            videoUrl = Dia03.exercise10Video;
            voiceText = Dia03.exercise11Title;
            duration = Dia03.exerciseSeconds;

        } else if (dia04[0]) {
            title = Dia04.exercise10Title;
            description = Dia04.exercise10Desc;
            gifUrl = Dia04.exercise10Gif;
            videoUrl = Dia04.exercise10Video;
            voiceText = Dia04.exercise11Title;
            duration = Dia04.exerciseSeconds;

        } else if (dia05[0]) {
            title = Dia05.exerciseName10;
            description = Dia05.exerciseDesc10;
            gifUrl = Dia05.gifUrl10;
            videoUrl = Dia05.videoUrl10;
            voiceText = Dia05.exerciseName11;
            duration = Dia05.exerciseSeconds;

        } else if (dia06[0]) {
            title = Dia06.exerciseTitle10;
            description = Dia06.exerciseDesc10;
            gifUrl = Dia06.exerciseGif10;
            videoUrl = Dia06.exerciseVideo10;
            voiceText = Dia06.exerciseTitle11;
            duration = Dia06.exerciseSecs;

        } else if (dia07[0]) {
            title = Dia07.title10;
            description = Dia07.desc10;
            gifUrl = Dia07.gifUrl10;
            videoUrl = Dia07.videoUrl10;
            voiceText = Dia07.title11;
            duration = Dia07.exerciseSeconds;

        } else if (dia08[0]) {
            title = Dia08.title10;
            description = Dia08.desc10;
            gifUrl = Dia08.gif10Url;
            videoUrl = Dia08.video10Url;
            voiceText = Dia08.title11;
            duration = Dia08.exerciseSeconds;

        } else if (dia09[0]) {
            title = Dia09.exerciseTitle10;
            description = Dia09.exerciseDesc10;
            gifUrl = Dia09.gifUrl10;
            videoUrl = Dia09.videoUrl10;
            voiceText = Dia09.exerciseTitle11;
            duration = Dia09.exerciseSeconds;

        } else if (dia10[0]) {
            title = Dia10.exerciseTitle10;
            description = Dia10.exerciseDesc10;
            gifUrl = Dia10.exerciseGif10;
            videoUrl = Dia10.exerciseVideo10;
            voiceText = Dia10.exerciseTitle11;
            duration = Dia10.exerciseSeconds;

        } else if (dia11[0]) {
            title = Dia11.title10;
            description = Dia11.desc10;
            gifUrl = Dia11.gifUrl10;
            videoUrl = Dia11.videoUrl10;
            voiceText = Dia11.title11;
            duration = Dia11.exerciseSeconds;

        } else if (dia12[0]) {
            title = Dia12.title10;
            description = Dia12.desc10;
            gifUrl = Dia12.gifUrl10;
            videoUrl = Dia12.videoUrl10;
            voiceText = Dia12.title11;
            duration = Dia12.exerciseSeconds;

        } else if (dia13[0]) {
            title = Dia13.exerciseTitle102;
            description = Dia13.exerciseDesc11;
            gifUrl = Dia13.exerciseTitle11;
            videoUrl = Dia13.exerciseVideo10;
            voiceText = Dia13.exerciseTitle112;
            duration = Dia13.exerciseSeconds;

        } else if (dia14[0]) {
            title = Dia14.exercise10Title;
            description = Dia14.exercise10Desc;
            gifUrl = Dia14.exercise10Gif;
            videoUrl = Dia14.exercise10Video;
            voiceText = Dia14.exercise11Title;
            duration = Dia14.exerciseSeconds;

        } else if (dia15[0]) {
            title = Dia15.titleExercise10;
            description = Dia15.descExercise10;
            gifUrl = Dia15.gifExercise10;
            videoUrl = Dia15.videoExercise10;
            voiceText = Dia15.titleExercise11;
            duration = Dia15.exerciseSeconds;

        } else if (dia16[0]) {
            title = Dia16.title10;
            description = Dia16.desc10;
            gifUrl = Dia16.gif10;
            videoUrl = Dia16.video10;
            voiceText = Dia16.title11;
            duration = Dia16.exerciseSeconds;

        } else if (dia17[0]) {
            title = Dia17.exercise10Title;
            description = Dia17.exercise10Desc;
            gifUrl = Dia17.exercise10Gif;
            videoUrl = Dia17.exercise10Video;
            voiceText = Dia17.exercise11Title;
            duration = Dia17.exerciseSeconds;

        } else if (dia18[0]) {
            title = Dia18.title10;
            description = Dia18.desc10;
            gifUrl = Dia18.gifUrl10;
            videoUrl = Dia18.videoUrl10;
            voiceText = Dia18.title11;
            duration = Dia18.exerciseSeconds;

        } else if (dia19[0]) {
            title = Dia19.nombreEjer10;
            description = Dia19.descripcion10;
            gifUrl = Dia19.gif10;
            videoUrl = Dia19.video10;
            voiceText = Dia19.nombreEjer11;
            duration = Dia19.duracion;

        } else if (dia20[0]) {
            title = Dia20.title46;
            description = Dia20.desc46;
            gifUrl = Dia20.gif46;
            videoUrl = Dia20.video46;
            voiceText = Dia20.title70;
            duration = Dia20.timeExercise;

        } else if (dia21[0]) {
            title = Dia21.title10;
            description = Dia21.desc10;
            gifUrl = Dia21.gif10;
            videoUrl = Dia21.video10;
            voiceText = Dia21.title11;
            duration = Dia21.exerciseSeconds;

        } else if (dia22[0]) {
            title = Dia22.t10;
            description = Dia22.desc10;
            gifUrl = Dia22.gif10;
            videoUrl = Dia22.video10;
            voiceText = Dia22.t11;
            duration = Dia22.TS;

        } else if (dia23[0]) {
            title = Dia23.exerciseTitle10;
            description = Dia23.exerciseDesc10;
            gifUrl = Dia23.exerciseGif10;
            videoUrl = Dia23.exerciseVideo10;
            voiceText = Dia23.exerciseTitle11;
            duration = Dia23.exerciseSeconds;

        } else if (dia24[0]) {
            title = Dia24.exercise10Title;
            description = Dia24.exercise10Desc;
            gifUrl = Dia24.exercise10Gif;
            videoUrl = Dia24.exercise10Video;
            voiceText = Dia24.exercise11Title;
            duration = Dia24.secondsPerExercise;

        } else if (dia25[0]) {
            title = Dia25.title10;
            description = Dia25.desc10;
            gifUrl = Dia25.gifUrl10;
            videoUrl = Dia25.videoUrl10_;
            voiceText = Dia25.title11;
            duration = Dia25.exerciseSeconds;

        } else if (dia26[0]) {
            title = Dia26.exerciseTitle10;
            description = Dia26.exerciseDesc10;
            gifUrl = Dia26.gifUrl10;
            videoUrl = Dia26.videoUrl10;
            voiceText = Dia26.exerciseTitle11;
            duration = Dia26.exerciseSeconds;

        } else if (dia27[0]) {
            title = Dia27.title10;
            description = Dia27.description10;
            gifUrl = Dia27.gifUrl10;
            videoUrl = Dia27.videoUrl10;
            voiceText = Dia27.title11;
            duration = Dia27.exerciseSeconds;

        } else if (dia28[0]) {
            // Day 28 reads its 09-numbered fields for the screen and its 10-numbered title for
            // voiceText.
            title = Dia28.exercise09Title;
            description = Dia28.exercise09Desc;
            gifUrl = Dia28.exercise09Gif;
            videoUrl = Dia28.exercise09Video;
            voiceText = Dia28.exercise10Title;
            duration = Dia28.exerciseSeconds;
        }



        // If no flag was true, none of the fields above were assigned, so title and the others are
        // still null here.
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifImage = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifImage);

        ImageView info = view.findViewById(R.id.ejer10);
        info.setImageResource(R.drawable.ic_tool_8);

        // Height is in pixels and is written into the existing params object; it takes effect at
        // the first layout pass because the view has not been laid out yet.
        info.getLayoutParams().height = 100;

        // Final copies let the anonymous listener below capture the values chosen above at
        // creation time.
        final String titulo2 = title;
        final String desc = description;
        final String gif = gifUrl;
        final String video = videoUrl;

        LinearLayout botondetalle = view.findViewById(R.id.info);
        // Opens the detail screen with the four values under the keys "titulo", "desc", "gif" and
        // "video". Setting paused makes the next tick cancel the countdown, so it stays stopped
        // until continue is tapped.
        botondetalle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImage.stopAnimation();

                paused = true;
                Intent act = new Intent(getContext(), DetailActCls.class);
                act.putExtra("titulo", titulo2);
                act.putExtra("desc", desc);
                act.putExtra("gif", gif);
                act.putExtra("video", video);

                startActivity(act);


            }
        });

        // Must be assigned before the timer starts, because goToNextExercise and the button
        // handlers read it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // duration must hold a plain integer string; e.g. "30" gives 30, which the progress
        // divisor below then uses.
        durationSeconds = Integer.parseInt(duration);

        ImageView continuarBtn = view.findViewById(R.id.continuar);

        // Resumes after any stop: clears both flags, cancels the old timer if one exists and
        // starts a new one of remainingMillis with a 100 ms step.
        continuarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImage.startAnimation();

                paused = false;
                skipping = false;

                // Read before the new timer exists; its ticks overwrite remainingMillis as they
                // run.
                long sincro = remainingMillis;

                // Resume the countdown from the remaining time
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(sincro, 100) {
                    @Override
                    public void onFinish() {
                        // A timer that reaches its end after a pause or skip returns here, so it
                        // does not advance to the pause screen.
                        if (paused || skipping) return;
                        goToNextExercise();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipping) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // With durationSeconds 30 the divisor is 300, so 30000 ms gives 100,
                            // 15000 gives 50 and 299 gives 0; the value shrinks as time runs out.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();

                // Spoken after the new timer starts, so speech and countdown run together.
                if (preferences.getBoolean("voz", true)) {
                    String weiterTxt = getResources().getString(R.string.sn_weiter);
                    voiceHelper.speak(weiterTxt);
                }
            }
        });

        ImageView pauseBtn = view.findViewById(R.id.pausa);

        // Only sets the flag; the running timer cancels itself on its next tick, leaving
        // remainingMillis at the last value a tick wrote.
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImage.stopAnimation();


                if (preferences.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.sn_pause);
                    voiceHelper.speak(pauseText);
                }

                paused = true;
            }
        });

        ImageView leftBtn = view.findViewById(R.id.left);

        // Goes to PauseExerciseFragment and speaks the pause phrase with this exercise's own
        // title. The right button and a normal finish use voiceText and ExercisePauseFragment
        // instead.
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both flags are set before the swap, so any tick or finish of the still-running
                // timer returns early.
                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    voiceHelper.speak(pause + title);
                }

                showFragment(new PauseExerciseFragment());
            }
        });

        ImageView rightBtn = view.findViewById(R.id.right);

        // Same path as a normal finish, except that it does not reset the progress bar or play the
        // beep.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                paused = true;
                skipping = true;

                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    voiceHelper.speak(pause + voiceText);
                }

                showFragment(new ExercisePauseFragment());
            }
        });

        // progressBar and timerText must be found before the timer starts, since its first tick
        // writes to both.
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees flips the bar, so the shrinking value drains toward the opposite
        // end.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        voiceHelper = new TtsSpeaker();
        // Created before the timer starts so that goToNextExercise can speak when the countdown
        // ends.
        voiceHelper.init(getContext());

        // Multiplied as int and then widened to long; e.g. 30 seconds gives 30000 ms.
        long mUp = durationSeconds * 1000;

        // First countdown over the full length with a 100 ms step; its callbacks match the ones
        // the continue button builds.
        countdownTimer = new CountdownTimer(mUp, 100) {
            @Override
            public void onFinish() {
                if (paused || skipping) return;
                goToNextExercise();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    cancel();
                } else {
                    // Integer division truncates, so 29999 ms shows 29.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Remaining time as a percentage of the full duration
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();

        return view;
    }

    /**
     * Stops the image and sets paused, so the countdown cancels on its next tick; only the
     * continue button restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImage.stopAnimation();
        paused = true;
    }

    /**
     * Restarts only the animation; paused keeps whatever value onPause left, so the countdown
     * stays stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifImage.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImage.stopAnimation();
    }

    /**
     * Replaces whatever is in R.id.content_main of the parent fragment manager with f, removing
     * this fragment. No back-stack entry is added, and commit schedules the change rather than
     * running it at once.
     */
    public void showFragment(Fragment f) {
        FragmentTransaction t = getParentFragmentManager().beginTransaction();
        t.replace(R.id.content_main, f);
        t.commit();
    }
}
