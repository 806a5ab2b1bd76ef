/*
 * Runs one timed exercise of plan 4. It reads which plan day is active from the "EstPlan4"
 * preferences, fills the title, description, GIF, video and next-step text from that day's class,
 * and counts down its duration. onCreateView wires the views and starts the first countdown. The
 * paused and navigating flags are shared by every countdown and button, and each tick cancels its
 * own timer once either flag is set. Resuming builds a new timer from remainingMillis, the time
 * seen on the last running tick; when a countdown ends, or the previous or next button is pressed,
 * showFragment puts a pause fragment into the parent's content_main container.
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

import app.exercise11.ExercisePauseFragment3;
import app.exercise11.PauseFragment;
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
 * Views, timers and the speech helper are created in onCreateView, so the lifecycle methods and
 * handlers below expect it to have run first.
 */
public class ExerciseFragment5 extends Fragment {
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Created and initialised near the end of onCreateView; the handlers and onCountdownFinished
     * call speak on it only when the "voz" preference is on (default true).
     */
    private TtsSpeaker tts = null;
    /**
     * Set by the pause, info, previous and next buttons and by onPause; cleared only by the
     * continue button. A tick that sees it true cancels its own timer, and onFinish then does
     * nothing.
     */
    private boolean paused = false;
    /**
     * Set only by the previous and next buttons before they replace the fragment, so a finish that
     * arrives after the tap does not call onCountdownFinished and switch fragments a second time.
     */
    private boolean navigating = false;
    /**
     * Holds the timer built most recently; the continue button cancels it before building a new
     * one, so the old timer does not keep updating the views beside the new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Updated only on a tick that runs while neither flag is set. It stays 0 until the first such
     * tick, so pressing continue before any tick has run starts a timer of 0 ms.
     */
    private long remainingMillis = 0;

    /**
     * Called only from onFinish of a timer whose flags were both clear. It empties the progress
     * bar, plays the alert if "pito" is on (default true), speaks the pause string followed by
     * instructions if "voz" is on, then shows ExercisePauseFragment3, the same destination as the
     * next button. It does not set navigating.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String pause = (getResources().getString(R.string.pausa) + instructions);
            tts.speak(pause);
        }
        showFragment(new ExercisePauseFragment3());
    }

    /**
     * These fields are filled from the active day's class in onCreateView; if no day flag is true
     * they stay null. title is also spoken by the previous button, and instructions by the next
     * button and on finish.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String instructions;
    /**
     * Static, so it is shared by every instance and keeps the value of the last day chosen. It is
     * turned into seconds with Integer.parseInt, which throws NumberFormatException if it is null
     * or not a whole decimal number.
     */
    public static String duration;

    /**
     * Started in onStart and by continue, stopped by pause, info, onPause and onStop; the GIF's
     * animation runs separately from the countdown.
     */
    private GifImageView gifView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument is false because the fragment manager attaches the returned view
        // itself.
        View v = inflater.inflate(R.layout.fragment_clase_ejercicio,container,false);
        // Each day flag is wrapped in a one-element array, and only element 0 is read. Day 1
        // defaults to true and the rest to false, so with an empty "EstPlan4" file day 1's
        // exercise is used.
        SharedPreferences prefs=getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
        boolean[] dia01 = {prefs.getBoolean("dia01",true)};
        boolean[] dia02 = {prefs.getBoolean("dia02",false)};
        boolean[] dia03 = {prefs.getBoolean("dia03",false)};
        boolean[] dia04 = {prefs.getBoolean("dia04",false)};
        boolean[] dia05 = {prefs.getBoolean("dia05",false)};
        boolean[] dia06 = {prefs.getBoolean("dia06",false)};
        boolean[] dia07 = {prefs.getBoolean("dia07",false)};
        boolean[] dia08 = {prefs.getBoolean("dia08",false)};
        boolean[] dia09 = {prefs.getBoolean("dia09",false)};
        boolean[] dia10 = {prefs.getBoolean("dia10",false)};
        boolean[] dia11 = {prefs.getBoolean("dia11",false)};
        boolean[] dia12 = {prefs.getBoolean("dia12",false)};
        boolean[] dia13 = {prefs.getBoolean("dia13",false)};
        boolean[] dia14 = {prefs.getBoolean("dia14",false)};
        boolean[] dia15 = {prefs.getBoolean("dia15",false)};
        boolean[] dia16 = {prefs.getBoolean("dia16",false)};
        boolean[] dia17 = {prefs.getBoolean("dia17",false)};
        boolean[] dia18 = {prefs.getBoolean("dia18",false)};
        boolean[] dia19 = {prefs.getBoolean("dia19",false)};
        boolean[] dia20 = {prefs.getBoolean("dia20",false)};
        boolean[] dia21 = {prefs.getBoolean("dia21",false)};
        boolean[] dia22 = {prefs.getBoolean("dia22",false)};
        boolean[] dia23 = {prefs.getBoolean("dia23",false)};
        boolean[] dia24 = {prefs.getBoolean("dia24",false)};
        boolean[] dia25 = {prefs.getBoolean("dia25",false)};
        boolean[] dia26 = {prefs.getBoolean("dia26",false)};
        boolean[] dia27 = {prefs.getBoolean("dia27",false)};
        boolean[] dia28 = {prefs.getBoolean("dia28",false)};

        // The exercise shown is taken from the first day of plan 4 that is marked active
        if (dia01[0]) {
            // Every branch copies five strings and the duration string from one day class; the
            // member names differ from class to class but fill the same fields.
            title = Dia01.title13;
            description = Dia01.desc13;
            gifUrl = Dia01.gif13;
            videoUrl = Dia01.video13;
            instructions = Dia01.title14;
            duration = Dia01.exerciseSeconds;
        } else if (dia02[0]) {
            title = Dia02.title13;
            description = Dia02.desc13;
            gifUrl = Dia02.gif13;
            videoUrl = Dia02.video13;
            instructions = Dia02.title14;
            duration = Dia02.exerciseSecs;
        } else if (dia03[0]) {
            title = Dia03.exercise13Title;
            description = Dia03.exercise13Desc;
            gifUrl = Dia03.exercise13Gif;
            videoUrl = Dia03.exercise13Video;
            instructions = Dia03.exercise14Title;
            duration = Dia03.exerciseSeconds;
        } else if (dia04[0]) {
            title = Dia04.exercise13Title;
            description = Dia04.exercise13Desc;
            gifUrl = Dia04.exercise13Gif;
            videoUrl = Dia04.exercise13Video;
            instructions = Dia04.exercise14Title;
            duration = Dia04.exerciseSeconds;
        } else if (dia05[0]) {
            title = Dia05.exerciseName13;
            description = Dia05.exerciseDesc13;
            gifUrl = Dia05.gifUrl13;
            videoUrl = Dia05.videoUrl13;
            instructions = Dia05.exerciseName14;
            duration = Dia05.exerciseSeconds;
        } else if (dia06[0]) {
            title = Dia06.exerciseTitle13;
            description = Dia06.exerciseDesc13;
            gifUrl = Dia06.exerciseGif13;
            videoUrl = Dia06.exerciseVideo13;
            instructions = Dia06.exerciseTitle14;
            duration = Dia06.exerciseSecs;
        } else if (dia07[0]) {
            title = Dia07.title13;
            description = Dia07.desc13;
            gifUrl = Dia07.gifUrl13;
            videoUrl = Dia07.videoUrl13;
            instructions = Dia07.title14;
            duration = Dia07.exerciseSeconds;
        } else if (dia08[0]) {
            title = Dia08.title13;
            description = Dia08.desc13;
            gifUrl = Dia08.gif13Url;
            videoUrl = Dia08.video13Url;
            instructions = Dia08.title14;
            duration = Dia08.exerciseSeconds;
        } else if (dia09[0]) {
            title = Dia09.exerciseTitle13;
            description = Dia09.exerciseDesc13;
            gifUrl = Dia09.gifUrl13;
            videoUrl = Dia09.videoUrl13;
            instructions = Dia09.exerciseTitle14;
            duration = Dia09.exerciseSeconds;
        } else if (dia10[0]) {
            title = Dia10.exerciseTitle13;
            description = Dia10.exerciseDesc13;
            gifUrl = Dia10.exerciseGif13;
            videoUrl = Dia10.exerciseVideo13;
            instructions = Dia10.exerciseTitle14;
            duration = Dia10.exerciseSeconds;
        } else if (dia11[0]) {
            title = Dia11.title13;
            description = Dia11.desc13;
            gifUrl = Dia11.gifUrl13;
            videoUrl = Dia11.videoUrl13;
            instructions = Dia11.title14;
            duration = Dia11.exerciseSeconds;
        } else if (dia12[0]) {
            title = Dia12.title13;
            description = Dia12.desc13;
            gifUrl = Dia12.gifUrl13;
            videoUrl = Dia12.videoUrl13;
            instructions = Dia12.title14;
            duration = Dia12.exerciseSeconds;
        } else if (dia13[0]) {
            title = Dia13.exerciseTitle132;
            description = Dia13.exerciseDesc14;
            gifUrl = Dia13.exerciseTitle14;
            videoUrl = Dia13.exerciseVideo13;
            instructions = Dia13.exerciseTitle142;
            duration = Dia13.exerciseSeconds;
        } else if (dia14[0]) {
            title = Dia14.exercise13Title;
            description = Dia14.exercise13Desc;
            gifUrl = Dia14.exercise13Gif;
            videoUrl = Dia14.exercise13Video;
            instructions = Dia14.exercise14Title;
            duration = Dia14.exerciseSeconds;
        } else if (dia15[0]) {
            title = Dia15.titleExercise13;
            description = Dia15.descExercise13;
            gifUrl = Dia15.gifExercise13;
            videoUrl = Dia15.videoExercise13;
            instructions = Dia15.titleExercise14;
            duration = Dia15.exerciseSeconds;
        } else if (dia16[0]) {
            title = Dia16.title13;
            description = Dia16.desc13;
            gifUrl = Dia16.gif13;
            videoUrl = Dia16.video13;
            instructions = Dia16.title14;
            duration = Dia16.exerciseSeconds;
        } else if (dia17[0]) {
            title = Dia17.exercise13Title;
            description = Dia17.exercise13Desc;
            gifUrl = Dia17.exercise13Gif;
            videoUrl = Dia17.exercise13Video;
            instructions = Dia17.exercise14Title;
            duration = Dia17.exerciseSeconds;
        } else if (dia18[0]) {
            title = Dia18.title13;
            description = Dia18.desc13;
            gifUrl = Dia18.gifUrl13;
            videoUrl = Dia18.videoUrl13;
            instructions = Dia18.title14;
            duration = Dia18.exerciseSeconds;
        } else if (dia19[0]) {
            title = Dia19.nombreEjer13;
            description = Dia19.descripcion13;
            gifUrl = Dia19.gif13;
            videoUrl = Dia19.video13;
            instructions = Dia19.nombreEjer14;
            duration = Dia19.duracion;
        } else if (dia20[0]) {
            title = Dia20.title72;
            description = Dia20.desc72;
            gifUrl = Dia20.gif72;
            videoUrl = Dia20.video72;
            instructions = Dia20.title73;
            duration = Dia20.timeExercise;
        } else if (dia21[0]) {
            title = Dia21.title13;
            description = Dia21.desc13;
            gifUrl = Dia21.gif13;
            videoUrl = Dia21.video13;
            instructions = Dia21.title14;
            duration = Dia21.exerciseSeconds;
        } else if (dia22[0]) {
            title = Dia22.t13;
            description = Dia22.desc13;
            gifUrl = Dia22.gif13;
            videoUrl = Dia22.video13;
            instructions = Dia22.t14;
            duration = Dia22.TS;
        } else if (dia23[0]) {
            title = Dia23.exerciseTitle13;
            description = Dia23.exerciseDesc13;
            gifUrl = Dia23.exerciseGif13;
            videoUrl = Dia23.exerciseVideo13;
            instructions = Dia23.exerciseTitle14;
            duration = Dia23.exerciseSeconds;
        } else if (dia24[0]) {
            title = Dia24.exercise13Title;
            description = Dia24.exercise13Desc;
            gifUrl = Dia24.exercise13Gif;
            videoUrl = Dia24.exercise13Video;
            instructions = Dia24.exercise14Title;
            duration = Dia24.secondsPerExercise;
        } else if (dia25[0]) {
            title = Dia25.title13;
            description = Dia25.desc13;
            gifUrl = Dia25.gifUrl13;
            videoUrl = Dia25.videoUrl13;
            instructions = Dia25.title14;
            duration = Dia25.exerciseSeconds;
        } else if (dia26[0]) {
            title = Dia26.exerciseTitle13;
            description = Dia26.exerciseDesc13;
            gifUrl = Dia26.gifUrl13;
            videoUrl = Dia26.videoUrl13;
            instructions = Dia26.exerciseTitle14;
            duration = Dia26.exerciseSeconds;
        } else if (dia27[0]) {
            title = Dia27.title13;
            description = Dia27.description13;
            gifUrl = Dia27.gifUrl13;
            videoUrl = Dia27.videoUrl13;
            instructions = Dia27.title14;
            duration = Dia27.exerciseSeconds;
        } else if (dia28[0]) {
            title = Dia28.exercise12Title;
            description = Dia28.exercise12Desc;
            gifUrl = Dia28.exercise12Gif;
            videoUrl = Dia28.exercise12Video;
            instructions = Dia28.exercise13Title;
            duration = Dia28.exerciseSeconds;
        }

        TextView titulo = v.findViewById(R.id.titulo);
        titulo.setText(title);


        gifView = v.findViewById(R.id.gifImageView);
        // Loads gifUrl into the GIF view through the app's ImageLoader; onStart and continue start
        // the animation.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // These copies are what the info handler sends, so they hold the values chosen above when
        // the view was built.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;

        ImageView ejer13 = v.findViewById(R.id.ejer13);
        ejer13.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams params = ejer13.getLayoutParams();
        // LayoutParams sizes are in pixels, so this is 100 px whatever the screen density.
        params.height = 100;

        LinearLayout InfoLauf = v.findViewById(R.id.info);
        // Opening the details pauses the countdown, because the next tick cancels the timer, but
        // it does not set navigating. On return the user resumes with continue. DetailActCls
        // receives the extras under the keys titulo, desc, gif and video.
        InfoLauf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", finalTitle);
                i.putExtra("desc", finalDescription);
                i.putExtra("gif", finalGifUrl);
                i.putExtra("video", finalVideoUrl);
                startActivity(i);
            }
        });

        // Must be set before any button or timer callback runs, since all of them read "voz" or
        // "pito" from it; the field is declared further down.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Whole seconds from duration, e.g. "30" gives 30. It sets the first timer's length and
        // the progress scale in both timers.
        seconds = Integer.parseInt(duration);

        ImageView continuar = v.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue clears both flags before building the new timer, so the first tick of
                // that timer is not cancelled.
                gifView.startAnimation();
                paused = false;
                navigating = false;
                // Resuming builds a new timer from the time saved on the last running tick,
                // after cancelling the old timer.
                if (countdownTimer != null) countdownTimer.cancel();
                // The new timer starts from remainingMillis. For example, paused with 12400 ms
                // left, it counts on from 12400 rather than from the full duration.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Progress is the whole percentage of the full duration still left:
                            // with seconds 30, 15000 ms left gives 15000 / 300 = 50. Resumed
                            // timers also divide by the full seconds, so the bar goes on from
                            // where it stopped. A duration of 0 makes the divisor 0, and the
                            // division throws ArithmeticException.
                            int timerProgress = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(timerProgress);
                            remainingMillis = millisUntilFinished;
                        } else {
                            // The timer stops itself from inside its own tick. remainingMillis
                            // keeps the value of the last running tick, which can be up to one
                            // tick older than the moment of pausing.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A finish that arrives after pause or navigation is dropped, so there is
                        // no extra announcement and no second fragment switch.
                        if (paused || navigating) return;
                        onCountdownFinished();
                    }
                }.start();
                if (preferences.getBoolean("voz", true)) {
                    String sWeiter = getResources().getString(R.string.sn_weiter);
                    tts.speak(sWeiter);
                }
            }
        });

        ImageView pausa = v.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The GIF stops at once, but the timer stops only on its next tick, when it sees
                // paused; remainingMillis then holds the time to resume from.
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String sPause = getResources().getString(R.string.sn_pause);
                    tts.speak(sPause);
                }
                paused = true;
            }
        });

        ImageView anterior13 = v.findViewById(R.id.left);
        anterior13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before showFragment. The running timer then cancels itself on
                // its next tick, and its onFinish cannot show ExercisePauseFragment3 over
                // PauseFragment. The spoken text uses title, not instructions.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = (getResources().getString(R.string.pausa) + title);
                    tts.speak(pause);
                }
                PauseFragment pauseFragment = new PauseFragment();
                showFragment(pauseFragment);
            }
        });

        ImageView siguiente13 = v.findViewById(R.id.right);
        siguiente13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This does the same as the finish path (announce instructions, show
                // ExercisePauseFragment3) but before the time runs out, so navigating is set to
                // keep the timer from doing it again.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = (getResources().getString(R.string.pausa) + instructions);
                    tts.speak(pause);
                }
                ExercisePauseFragment3 exercisePauseFragment3 = new ExercisePauseFragment3();
                showFragment(exercisePauseFragment3);
            }
        });

        progressBar = v.findViewById(R.id.progressBar);
        // Turning the bar by 180 degrees makes it empty in the opposite direction from the
        // default.
        progressBar.setRotation(180);

        // timerText and progressBar are assigned before the first timer starts, since its ticks
        // write to them; the handlers above only read them when clicked.
        timerText = (TextView) v.findViewById(R.id.timer);

        // Created after the handlers are registered; they look up tts when clicked, and by then it
        // exists.
        tts = new TtsSpeaker();
        tts.init(getContext());

        // int arithmetic: 30 seconds gives 30000 ms.
        int milliseconds = 1000 * seconds;
        // This timer matches the one continue builds and differs only in starting from the full
        // duration, so a change to the tick or finish logic has to be made in both.
        countdownTimer = new CountdownTimer(milliseconds, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int timerProgress = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(timerProgress);
                    remainingMillis = millisUntilFinished;
                } else {
                    cancel();
                }
            }
            @Override
            public void onFinish() {
                if (paused || navigating) return;
                onCountdownFinished();
            }
        }.start();
        return v;
    }

    private SharedPreferences preferences;
    private int seconds;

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
     * Replaces whatever is in content_main in the parent fragment manager with the given fragment.
     * commit schedules the change rather than applying it at once, and the transaction is not
     * added to the back stack.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

        transaction.replace(R.id.content_main,fragment);
        transaction.commit();
    }
}
