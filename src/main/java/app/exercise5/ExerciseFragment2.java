/*
 * Runs one timed exercise step of plan 2. On view creation it reads per-day flags from the
 * "EstPlan2" preferences, takes the first active day, and copies that day's title, description,
 * gif, video, a second title kept in sound, and a duration string. A countdown ticking every 100
 * ms then updates a seconds label and a progress bar. The pause, continue, previous and next
 * buttons share isPaused, isNavigating and remainingMillis to stop the timer or rebuild it. An
 * uninterrupted finish, like the next button, replaces the content_main container with
 * ExercisePauseFragment2, and the previous button shows ExercisePauseFragment instead.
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

import app.exercise.pause.ExercisePauseFragment;
import app.exercise.pause.ExercisePauseFragment2;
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

public class ExerciseFragment2 extends Fragment {

    /**
     * The chosen day's seconds as text, parsed into duration in onCreateView. Being static, it is
     * shared by every instance and keeps its value between them. Integer.parseInt throws
     * NumberFormatException if it is null or not a whole number.
     */
    public static String exerciseDuration;

    /**
     * Default shared preferences, assigned in onCreateView before any click or timer callback can
     * read "voz" or "pito".
     */
    private SharedPreferences prefs;
    private GifImageView gifView;

    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Created and initialised near the end of onCreateView. Click and timer callbacks run later on
     * the main thread, so by then it is no longer null.
     */
    private TtsSpeaker speaker = null;

    /**
     * Exercise length in whole seconds. Used both for the first timer's length and as the divisor
     * in the progress formula.
     */
    private int duration;
    /**
     * Every tick checks this and isNavigating. Once either is true, the next tick calls cancel()
     * instead of updating, so the label, the bar and remainingMillis freeze at their last values.
     */
    private boolean isPaused =false;
    /**
     * Set only by the previous and next buttons, and cleared only by the continue button. The
     * finish handler also refuses to advance while it is true.
     */
    private boolean isNavigating =false;
    /**
     * The live timer. The continue button cancels it before making a new one, so two timers never
     * update the views at once.
     */
    private CountdownTimer countdownTimer;
    /**
     * Filled from the selected day class in onCreateView and sent to the detail activity by the
     * info row.
     */
    String gif,video,desc,titulo,sound;
    /**
     * Time left as of the last tick that updated the views. It stays 0 until the first such tick,
     * and the continue button starts its new timer from it. Example: a 30 s exercise paused with
     * 12400 ms left resumes from 12400 ms.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio, container,false);

        // Private preference file holding one boolean per plan day, keyed "dia01" to "dia28".
        SharedPreferences sp = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);

        // Day 1 defaults to true and every other day to false, so with no saved flags day 1 is
        // used. Each flag sits in a one-element final array, and only element 0 is read.
        final boolean[] day01Active = {sp.getBoolean("dia01", true)};
        final boolean[] day02Active = {sp.getBoolean("dia02", false)};
        final boolean[] day03Active = {sp.getBoolean("dia03", false)};
        final boolean[] day04Active = {sp.getBoolean("dia04", false)};
        final boolean[] day05Active = {sp.getBoolean("dia05", false)};
        final boolean[] day06Active = {sp.getBoolean("dia06", false)};
        final boolean[] day07Active = {sp.getBoolean("dia07", false)};
        final boolean[] day08Active = {sp.getBoolean("dia08", false)};
        final boolean[] day09Active = {sp.getBoolean("dia09", false)};
        final boolean[] day10Active = {sp.getBoolean("dia10", false)};
        final boolean[] day11Active = {sp.getBoolean("dia11", false)};
        final boolean[] day12Active = {sp.getBoolean("dia12", false)};
        final boolean[] day13Active = {sp.getBoolean("dia13", false)};
        final boolean[] day14Active = {sp.getBoolean("dia14", false)};

        final boolean[] day15Active = {sp.getBoolean("dia15", false)};
        final boolean[] day16Active = {sp.getBoolean("dia16", false)};
        final boolean[] day17Active = {sp.getBoolean("dia17", false)};
        final boolean[] day18Active = {sp.getBoolean("dia18", false)};
        final boolean[] day19Active = {sp.getBoolean("dia19", false)};
        final boolean[] day20Active = {sp.getBoolean("dia20", false)};
        final boolean[] day21Active = {sp.getBoolean("dia21", false)};
        final boolean[] day22Active = {sp.getBoolean("dia22", false)};
        final boolean[] day23Active = {sp.getBoolean("dia23", false)};
        final boolean[] day24Active = {sp.getBoolean("dia24", false)};
        final boolean[] day25Active = {sp.getBoolean("dia25", false)};
        final boolean[] day26Active = {sp.getBoolean("dia26", false)};
        final boolean[] day27Active = {sp.getBoolean("dia27", false)};
        final boolean[] day28Active = {sp.getBoolean("dia28", false)};


        // Toma los datos del primer día activo del plan
        if (day01Active[0]) {
            // Checks run in day order, so the lowest-numbered true flag wins. Example: with dia01
            // false and both dia03 and dia05 true, Dia03's fields are used. If no flag is true,
            // titulo, desc, gif, video and sound stay null and exerciseDuration keeps its earlier
            // value.
            titulo = Dia01.exerciseTitle10;
            desc = Dia01.exerciseDesc10;
            gif = Dia01.exerciseGif10;
            video = Dia01.exerciseVideo10;

            sound =Dia01.exerciseTitle11;
            exerciseDuration = Dia01.exerciseSeconds;

        } else if (day02Active[0]) {
            titulo = Dia02.title10;
            desc = Dia02.desc10;
            gif = Dia02.gif10;
            video = Dia02.video10;



            sound =Dia02.title11;
            exerciseDuration = Dia02.exerciseSeconds;

        } else if (day03Active[0]) {
            titulo = Dia03.exerciseTitle10;
            desc = Dia03.exerciseDesc10;
            gif = Dia03.exerciseGif10;
            video = Dia03.exerciseVideo10;


            sound =Dia03.exerciseTitle11;
            exerciseDuration = Dia03.exerciseSeconds;
        }else if (day04Active[0]) {
            // Day 4 reads its 18 and 19 fields, while most days read their 10 and 11 fields.
            titulo = Dia04.exerciseTitle18;
            desc = Dia04.exerciseDesc18;
            gif = Dia04.exerciseGif18;
            video = Dia04.exerciseVideo18;


            sound =Dia04.exerciseTitle19;
            exerciseDuration = Dia04.exerciseSeconds;
        }else if (day05Active[0]) {
            titulo = Dia05.title10;
            desc = Dia05.desc10;
            gif = Dia05.gif10;
            video = Dia05.video10;


            sound =Dia05.title11;
            // The duration field name differs between day classes (exerciseSeconds, exerciseSecs,
            // workSeconds, exerciseTime, timeExercise, secsExercise), so each branch names its
            // own.
            exerciseDuration = Dia05.exerciseSecs;
        }else if (day06Active[0]) {
            titulo = Dia06.title10;
            desc = Dia06.desc10;
            gif = Dia06.gif10;
            video = Dia06.video10;


            sound =Dia06.title11;
            exerciseDuration = Dia06.exerciseSecs;
        }else if (day07Active[0]) {
            titulo = Dia07.exerciseTitle10;
            desc = Dia07.exerciseDesc10;
            gif = Dia07.exerciseGif10;
            video = Dia07.exerciseVideo10;


            sound =Dia07.exerciseTitle11;
            exerciseDuration = Dia07.workSeconds;
        }else if (day08Active[0]) {
            titulo = Dia08.titleExercise10;
            desc = Dia08.descExercise10;
            gif = Dia08.gifExercise10;
            video = Dia08.videoExercise10;


            sound =Dia08.titleExercise11;
            exerciseDuration = Dia08.exerciseSeconds;
        }else if (day09Active[0]) {
            titulo = Dia09.title10;
            desc = Dia09.desc10;
            gif = Dia09.gif10;
            video = Dia09.video10;


            sound =Dia09.title11;
            exerciseDuration = Dia09.exerciseSeconds;
        }else if (day10Active[0]) {
            titulo = Dia10.title10;
            desc = Dia10.desc10;
            gif = Dia10.gif10Url;
            video = Dia10.video10Url;



            sound =Dia10.title11;
            exerciseDuration = Dia10.exerciseSecs;
        }else if (day11Active[0]) {
            titulo = Dia11.exerciseTitle10;
            desc = Dia11.exerciseDesc10;
            gif = Dia11.exerciseGif10;
            video = Dia11.exerciseVideo10;



            sound =Dia11.exerciseTitle11;
            exerciseDuration = Dia11.workSeconds;
        }else if (day12Active[0]) {
            titulo = Dia12.exerciseTitle10;
            desc = Dia12.exerciseDesc10;
            gif = Dia12.exerciseGif10;
            video = Dia12.exerciseVideo10;
            sound =Dia12.exerciseTitle11;
            exerciseDuration = Dia12.workSeconds;
        }else if (day13Active[0]) {
            titulo = Dia13.exerciseTitle10;
            desc = Dia13.exerciseDesc10;
            gif = Dia13.exerciseGif10;
            video = Dia13.exerciseVideo10;



            sound =Dia13.exerciseTitle11;
            exerciseDuration = Dia13.exerciseSeconds;
        }else if (day14Active[0]) {
            titulo = Dia14.title10;
            desc = Dia14.desc10;
            gif = Dia14.gifUrl10;
            video = Dia14.videoUrl10;


            sound =Dia14.title11;
            exerciseDuration = Dia14.exerciseSeconds;
        }else if (day15Active[0]) {
            titulo = Dia15.title10;
            desc = Dia15.desc10;
            gif = Dia15.gif10;
            video = Dia15.video10;


            sound =Dia15.title11;
            exerciseDuration = Dia15.exerciseTime;
        }else if (day16Active[0]) {
            // Day 16 reads the Est69 fields, and its spoken title comes from titleEst75.
            titulo = Dia16.titleEst69;
            desc = Dia16.descEst69;
            gif = Dia16.gifEst69;
            video = Dia16.videoEst69;

            sound =Dia16.titleEst75;
            exerciseDuration = Dia16.timeExercise;
        }else if (day17Active[0]) {
            titulo = Dia17.title10;
            desc = Dia17.desc10;
            gif = Dia17.gif10;
            video = Dia17.video10;

            sound =Dia17.title11;
            exerciseDuration = Dia17.exerciseSeconds;
        }else if (day18Active[0]) {
            titulo = Dia18.exerciseTitle10;
            desc = Dia18.exerciseDesc10;
            gif = Dia18.exerciseGif10;
            video = Dia18.exerciseVideo10;

            sound =Dia18.exerciseTitle11;
            exerciseDuration = Dia18.exerciseSeconds;
        }else if (day19Active[0]) {
            titulo = Dia19.exerciseTitle10;
            desc = Dia19.exerciseDesc10;
            gif = Dia19.exerciseGif10;
            video = Dia19.exerciseVideo10;

            sound =Dia19.exerciseTitle11;
            exerciseDuration = Dia19.secsExercise;
        }else if (day20Active[0]) {
            titulo = Dia20.title010;
            desc = Dia20.desc010;
            gif = Dia20.gif010;
            video = Dia20.est010;

            sound =Dia20.title011;
            exerciseDuration = Dia20.exerciseSeconds;
        }else if (day21Active[0]) {
            titulo = Dia21.title10;
            desc = Dia21.desc10;
            gif = Dia21.gif10;
            video = Dia21.video10;

            sound =Dia21.title11;
            exerciseDuration = Dia21.exerciseSeconds;
        }else if (day22Active[0]) {
            titulo = Dia22.exercise10Title;
            desc = Dia22.exercise10Description;
            gif = Dia22.exercise10Gif;
            video = Dia22.exercise10Video;

            sound =Dia22.exercise11Title;
            exerciseDuration = Dia22.exerciseSeconds;
        }else if (day23Active[0]) {
            titulo = Dia23.title10;
            desc = Dia23.desc10;
            gif = Dia23.gifUrl10;
            video = Dia23.videoUrl10;

            sound =Dia23.title11;
            exerciseDuration = Dia23.exerciseSecs;
        }else if (day24Active[0]) {
            titulo = Dia24.exercise10Title;
            desc = Dia24.exercise10Desc;
            gif = Dia24.exercise10Gif;
            video = Dia24.exercise10Video;

            sound =Dia24.exercise11Title;
            exerciseDuration = Dia24.exerciseSeconds;
        }else if (day25Active[0]) {
            titulo = Dia25.ex10Title;
            desc = Dia25.ex10Desc;
            gif = Dia25.ex10Gif;
            video = Dia25.ex10Video;

            sound =Dia25.ex11Title;
            exerciseDuration = Dia25.exerciseSeconds;
        }else if (day26Active[0]) {
            titulo = Dia26.exercise10Title;
            desc = Dia26.exercise10Description;
            gif = Dia26.exercise10Gif;
            video = Dia26.exercise10Video;

            sound =Dia26.exercise11Title;
            exerciseDuration = Dia26.exerciseSeconds;
        }else if (day27Active[0]) {
            titulo = Dia27.exerciseTitle10;
            desc = Dia27.exerciseDesc10;
            gif = Dia27.exerciseGif10;
            video = Dia27.exerciseVideo10;

            sound =Dia27.exerciseTitle11;
            exerciseDuration = Dia27.exerciseSeconds;
        }else if (day28Active[0]) {
            titulo = Dia28.exerciseTitle10;
            desc = Dia28.exerciseDesc10;
            gif = Dia28.exerciseGif10;
            video = Dia28.exerciseVideo10;

            sound =Dia28.exerciseTitle11;
            exerciseDuration = Dia28.exerciseSeconds;
        }






        TextView txte1 = v.findViewById(R.id.titulo);
        txte1.setText(titulo);
        gifView = v.findViewById(R.id.gifImageView);
        // Loads the gif source into the view. The animation itself is started and stopped by the
        // lifecycle methods and the buttons.
        ImageLoader.with(this).load(gif).into(gifView);

        ImageView ico=v.findViewById(R.id.ejer10);
        // The icon's height is set to 100 pixels, not dp, by changing its LayoutParams in place.
        // This happens before the view is first laid out, so the first layout uses it.
        ico.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams params = ico.getLayoutParams();
        params.height = 100;

        LinearLayout ly=v.findViewById(R.id.info);
        // Tapping the info row stops the gif and sets isPaused, so the timer cancels itself on its
        // next tick, and then opens the detail activity with the current exercise's content.
        // isNavigating stays false, so on return the continue button resumes from remainingMillis.
        ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                isPaused =true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titulo);
                intent.putExtra("desc", desc);
                intent.putExtra("gif", gif);
                intent.putExtra("video", video);

                startActivity(intent);
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Must run before the first timer is built, because both the initial length and the
        // progress formula use duration.
        duration = Integer.parseInt(exerciseDuration);
        ImageView startButton = v.findViewById(R.id.continuar);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue resumes both the animation and the countdown. Clearing both flags is
                // required, or the new timer's first tick would cancel it again.
                gifView.startAnimation();
                isPaused = false;
                isNavigating=false;// Desactivar el estado de pausa
                // A new timer is built from the time left, because the old one has cancelled
                // itself and is not restarted.
                long millisInFuture = remainingMillis;

                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millisInFuture, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!isPaused&&!ExerciseFragment2.this.isNavigating) {

                            // Whole seconds, truncated: 12400 ms shows as "12".
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Integer division by duration × 10 gives the share of the whole
                            // exercise still left, as a whole number from 100 at the start down to
                            // 0. Example: duration 30 with 15000 ms left gives 15000 / 300 = 50.
                            int progress = (int) (millisUntilFinished / (duration * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }else { cancel();}}
                    @Override
                    public void onFinish() { onCountdownFinished();}
                }.start();

                // Comprobar si la opción "voz" está activada
                if (prefs.getBoolean("voz", true)) {
                    // Speaks the sn_weiter string when the voice option is on. The countdown has
                    // already been restarted at this point.
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
            }
        });

        ImageView pauseButton = v.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause stops only the gif and sets the flag. The timer is not cancelled here; it
                // cancels itself on its next tick, within about 100 ms.
                gifView.stopAnimation();
                // Comprobar si la opción "voz" está activada
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                isPaused=true;
            }
        });

        ImageView prevButton = v.findViewById(R.id.left);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before the fragment swap. Any tick or finish callback that
                // still arrives then does nothing instead of updating views or triggering a second
                // swap.
                isPaused=true;
                isNavigating=true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    // Announces the pausa string followed by this exercise's own title, then shows
                    // ExercisePauseFragment.
                    speaker.speak(text + titulo);
                }
                ExercisePauseFragment fragment = new ExercisePauseFragment();
                showFragment(fragment);
            }
        });

        ImageView nextButton = v.findViewById(R.id.right);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next leads to the same ExercisePauseFragment2 and the same pausa + sound
                // announcement as a natural finish, without waiting for the timer.
                isPaused=true;
                isNavigating=true;
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    speaker.speak(text + sound);
                }
                ExercisePauseFragment2 fragment = new ExercisePauseFragment2();
                showFragment(fragment);
            }
        });

        progressBar = v.findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees makes it shrink from the opposite side as the progress
        // value falls toward 0.
        progressBar.setRotation(180);
        timerText = v.findViewById(R.id.timer);
        speaker= new TtsSpeaker();
        speaker.init(getContext());

        // duration × 1000 is computed as an int and then widened to long. Example: 30 s gives
        // 30000 ms.
        long millisInFuture = duration * 1000;

        // The first timer starts as soon as the view is created, so the countdown begins without
        // any button press. Its ticks and finish behave exactly like those of the timer built by
        // continue.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isPaused&&!ExerciseFragment2.this.isNavigating) {

                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (duration * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }else { cancel();}}
            @Override
            public void onFinish() {
                onCountdownFinished();
            }
        }.start();

        return v;
    }

    /**
     * Called only from the timers' onFinish. The early return stops a paused or navigated-away
     * exercise from advancing. Otherwise it empties the bar, beeps if "pito" is on, announces
     * pausa + sound if "voz" is on, and swaps in ExercisePauseFragment2.
     */
    private void onCountdownFinished() {
        if (isPaused || isNavigating) return;
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa);
            speaker.speak(text +sound);
        }

        ExercisePauseFragment2 fragment = new ExercisePauseFragment2();
        showFragment(fragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        isPaused =true;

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
     * Replaces whatever is in content_main through the parent fragment manager, which removes this
     * fragment. commit() is asynchronous, and because nothing is added to the back stack, the back
     * button does not return here.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction =getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();

    }

}
