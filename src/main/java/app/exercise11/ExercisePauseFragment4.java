/*
 * Shows the rest countdown before the next exercise of a 28-day plan, along with that exercise's
 * title and animated GIF. onCreateView picks the exercise data from the first day flagged in the
 * "EstPlan4" preferences, parses the rest length and starts a countdown that updates a text timer
 * and a progress bar on each tick. When the countdown finishes, it can beep and speak the title,
 * then it swaps in ExerciseFragment7. The paused and leaving flags are shared by the click
 * handlers, the lifecycle callbacks and the timers: any handler that sets them makes the running
 * timer stop on a tick, and continue builds a new timer from remainingMillis.
 */
package app.exercise11;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.exercise12.ExerciseFragment6;
import app.exercise12.ExerciseFragment7;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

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
 * Keeps its countdown state in instance fields so the click listeners, lifecycle callbacks and
 * timer callbacks all read and write the same values.
 */
public class ExercisePauseFragment4 extends Fragment
{
    /**
     * Rest length as decimal text, copied from the chosen day's data in onCreateView. Because it
     * is static, every instance shares it, and it keeps the last assigned value after this
     * fragment is gone.
     */
    public static String duration;
    private ProgressBar progressBar;
    private TextView timerText;
    private SharedPreferences prefs;
    private GifImageView gifView;
    /**
     * Rest length in seconds, parsed from duration; both timers also use it as the base of the
     * progress value.
     */
    private int totalSeconds;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, left, right and onPause. Both timers read it, so an interrupted
     * countdown neither updates the views nor navigates.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right buttons before navigating, and cleared by continue; it has
     * the same effect on the timers as paused.
     */
    private boolean leaving = false;
    /**
     * Holds the first timer and later each one continue creates, so continue can cancel whichever
     * timer was started last before building a replacement.
     */
    private CountdownTimer countdownTimer;

    /**
     * Milliseconds left at the last tick that updated the views; continue restarts from it. It
     * stays 0 until the first such tick, so continue pressed before then passes 0 to the new
     * timer.
     */
    private long remainingMillis = 0;

    /**
     * Data of the upcoming exercise, filled from the chosen day in onCreateView. The speaker reads
     * title and leftTitle on navigation, and the info button passes all but leftTitle to the
     * detail screen as extras.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String leftTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching, since the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Per-day progress flags for the plan, one boolean per day, kept in the private "EstPlan4"
        // preferences file.
        SharedPreferences preferences = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
        // Day one defaults to true and all the others to false, so with no stored flags the
        // day-one data is used.
        boolean enabledDia01 = preferences.getBoolean("dia01", true);
        boolean enabledDia02 = preferences.getBoolean("dia02", false);
        boolean enabledDia03 = preferences.getBoolean("dia03", false);
        boolean enabledDia04 = preferences.getBoolean("dia04", false);
        boolean enabledDia05 = preferences.getBoolean("dia05", false);
        boolean enabledDia06 = preferences.getBoolean("dia06", false);
        boolean enabledDia07 = preferences.getBoolean("dia07", false);
        boolean enabledDia08 = preferences.getBoolean("dia08", false);
        boolean enabledDia09 = preferences.getBoolean("dia09", false);
        boolean enabledDia10 = preferences.getBoolean("dia10", false);
        boolean enabledDia11 = preferences.getBoolean("dia11", false);
        boolean enabledDia12 = preferences.getBoolean("dia12", false);
        boolean enabledDia13 = preferences.getBoolean("dia13", false);
        boolean enabledDia14 = preferences.getBoolean("dia14", false);
        boolean enabledDia15 = preferences.getBoolean("dia15", false);
        boolean enabledDia16 = preferences.getBoolean("dia16", false);
        boolean enabledDia17 = preferences.getBoolean("dia17", false);
        boolean enabledDia18 = preferences.getBoolean("dia18", false);
        boolean enabledDia19 = preferences.getBoolean("dia19", false);
        boolean enabledDia20 = preferences.getBoolean("dia20", false);
        boolean enabledDia21 = preferences.getBoolean("dia21", false);
        boolean enabledDia22 = preferences.getBoolean("dia22", false);
        boolean enabledDia23 = preferences.getBoolean("dia23", false);
        boolean enabledDia24 = preferences.getBoolean("dia24", false);
        boolean enabledDia25 = preferences.getBoolean("dia25", false);
        boolean enabledDia26 = preferences.getBoolean("dia26", false);
        boolean enabledDia27 = preferences.getBoolean("dia27", false);
        boolean enabledDia28 = preferences.getBoolean("dia28", false);

        // Take the exercise data of the first day flagged in the plan's preferences
        if (enabledDia01) {
            // Every branch fills the same six values; only the source class and its field names
            // differ. For example, with dia01 false and dia02 and dia05 true, the chain stops at
            // dia02 and uses Dia02's data. If no flag is true, none is set: the instance fields
            // stay null and the static duration keeps whatever an earlier instance gave it.
            leftTitle = Dia01.title14;
            title = Dia01.title15;
            description = Dia01.desc15;
            gifUrl = Dia01.gif15;
            videoUrl = Dia01.video15;
            duration = Dia01.restSeconds;
        } else if (enabledDia02) {
            leftTitle = Dia02.title14;
            title = Dia02.title15;
            description = Dia02.desc15;
            gifUrl = Dia02.gif15;
            videoUrl = Dia02.video15;
            duration = Dia02.restSecs;
        } else if (enabledDia03) {
            leftTitle = Dia03.exercise14Title;
            title = Dia03.exercise15Title;
            description = Dia03.exercise15Desc;
            gifUrl = Dia03.exercise15Gif;
            videoUrl = Dia03.exercise15Video;
            duration = Dia03.restSeconds;
        } else if (enabledDia04) {
            leftTitle = Dia04.exercise14Title;
            title = Dia04.exercise15Title;
            description = Dia04.exercise15Desc;
            gifUrl = Dia04.exercise15Gif;
            videoUrl = Dia04.exercise15Video;
            duration = Dia04.restSeconds;
        } else if (enabledDia05) {
            leftTitle = Dia05.exerciseName14;
            title = Dia05.exerciseName15;
            description = Dia05.exerciseDesc15;
            gifUrl = Dia05.gifUrl15;
            videoUrl = Dia05.videoUrl15;
            duration = Dia05.restSeconds;
        } else if (enabledDia06) {
            leftTitle = Dia06.exerciseTitle14;
            title = Dia06.exerciseTitle15;
            description = Dia06.exerciseDesc15;
            gifUrl = Dia06.exerciseGif15;
            videoUrl = Dia06.exerciseVideo15;
            duration = Dia06.restSecs;
        } else if (enabledDia07) {
            leftTitle = Dia07.title14;
            title = Dia07.title15;
            description = Dia07.desc15;
            gifUrl = Dia07.gifUrl15;
            videoUrl = Dia07.videoUrl15;
            duration = Dia07.restSeconds;
        } else if (enabledDia08) {
            leftTitle = Dia08.title14;
            title = Dia08.title15;
            description = Dia08.desc15;
            gifUrl = Dia08.gif15Url;
            videoUrl = Dia08.video15Url;
            duration = Dia08.restSeconds;
        } else if (enabledDia09) {
            leftTitle = Dia09.exerciseTitle14;
            title = Dia09.exerciseTitle15;
            description = Dia09.exerciseDesc15;
            gifUrl = Dia09.gifUrl15;
            videoUrl = Dia09.videoUrl15;
            duration = Dia09.restSeconds;
        } else if (enabledDia10) {
            leftTitle = Dia10.exerciseTitle14;
            title = Dia10.exerciseTitle15;
            description = Dia10.exerciseDesc15;
            gifUrl = Dia10.exerciseGif15;
            videoUrl = Dia10.exerciseVideo15;
            duration = Dia10.restSeconds;
        } else if (enabledDia11) {
            leftTitle = Dia11.title14;
            title = Dia11.title15;
            description = Dia11.desc15;
            gifUrl = Dia11.gifUrl15;
            videoUrl = Dia11.videoUrl15;
            duration = Dia11.restSeconds;
        } else if (enabledDia12) {
            leftTitle = Dia12.title14;
            title = Dia12.title15;
            description = Dia12.desc15;
            gifUrl = Dia12.gifUrl15;
            videoUrl = Dia12.videoUrl15;
            duration = Dia12.restSeconds;
        } else if (enabledDia13) {
            leftTitle = Dia13.exerciseTitle142;
            title = Dia13.exerciseTitle152;
            description = Dia13.exerciseDesc16;
            gifUrl = Dia13.exerciseTitle16;
            videoUrl = Dia13.exerciseVideo15;
            duration = Dia13.restSeconds;
        } else if (enabledDia14) {
            leftTitle = Dia14.exercise14Title;
            title = Dia14.exercise15Title;
            description = Dia14.exercise15Desc;
            gifUrl = Dia14.exercise15Gif;
            videoUrl = Dia14.exercise15Video;
            duration = Dia14.restSeconds;
        } else if (enabledDia15) {
            leftTitle = Dia15.titleExercise14;
            title = Dia15.titleExercise15;
            description = Dia15.descExercise15;
            gifUrl = Dia15.gifExercise15;
            videoUrl = Dia15.videoExercise15;
            duration = Dia15.restSeconds;
        } else if (enabledDia16) {
            leftTitle = Dia16.title14;
            title = Dia16.title15;
            description = Dia16.desc15;
            gifUrl = Dia16.gif15;
            videoUrl = Dia16.video15;
            duration = Dia16.restSeconds;
        } else if (enabledDia17) {
            leftTitle = Dia17.exercise14Title;
            title = Dia17.exercise15Title;
            description = Dia17.exercise15Desc;
            gifUrl = Dia17.exercise15Gif;
            videoUrl = Dia17.exercise15Video;
            duration = Dia17.restSeconds;
        } else if (enabledDia18) {
            leftTitle = Dia18.title14;
            title = Dia18.title15;
            description = Dia18.desc15;
            gifUrl = Dia18.gifUrl15;
            videoUrl = Dia18.videoUrl15;
            duration = Dia18.restSeconds;
        } else if (enabledDia19) {
            leftTitle = Dia19.nombreEjer14;
            title = Dia19.nombreEjer15;
            description = Dia19.descripcion15;
            gifUrl = Dia19.gif15;
            videoUrl = Dia19.video15;
            duration = Dia19.tiempo_pausa;
        } else if (enabledDia20) {
            leftTitle = Dia20.title73;
            title = Dia20.title74;
            description = Dia20.desc74;
            gifUrl = Dia20.gif74;
            videoUrl = Dia20.video74;
            duration = Dia20.timeRest;
        } else if (enabledDia21) {
            leftTitle = Dia21.title14;
            title = Dia21.title15;
            description = Dia21.desc15;
            gifUrl = Dia21.gif15;
            videoUrl = Dia21.video15;
            duration = Dia21.restSeconds;
        } else if (enabledDia22) {
            leftTitle = Dia22.t14;
            title = Dia22.t15;
            description = Dia22.desc15;
            gifUrl = Dia22.gif15;
            videoUrl = Dia22.video15;
            duration = Dia22.T;
        } else if (enabledDia23) {
            leftTitle = Dia23.exerciseTitle14;
            title = Dia23.exerciseTitle15;
            description = Dia23.exerciseDesc15;
            gifUrl = Dia23.exerciseGif15;
            videoUrl = Dia23.exerciseVideo15;
            duration = Dia23.restSeconds;
        } else if (enabledDia24) {
            leftTitle = Dia24.exercise14Title;
            title = Dia24.exercise15Title;
            description = Dia24.exercise15Desc;
            gifUrl = Dia24.exercise15Gif;
            videoUrl = Dia24.exercise15Video;
            duration = Dia24.secondsPerRest;
        } else if (enabledDia25) {
            leftTitle = Dia25.title14;
            title = Dia25.title15;
            description = Dia25.desc15;
            gifUrl = Dia25.gifUrl15;
            videoUrl = Dia25.videoUrl15;
            duration = Dia25.restSeconds;
        } else if (enabledDia26) {
            leftTitle = Dia26.exerciseTitle14;
            title = Dia26.exerciseTitle15;
            description = Dia26.exerciseDesc15;
            gifUrl = Dia26.gifUrl15;
            videoUrl = Dia26.videoUrl15;
            duration = Dia26.restSeconds;
        } else if (enabledDia27) {
            leftTitle = Dia27.title14;
            title = Dia27.title15;
            description = Dia27.description15;
            gifUrl = Dia27.gifUrl15;
            videoUrl = Dia27.videoUrl15;
            duration = Dia27.restSeconds;
        } else if (enabledDia28) {
            leftTitle = Dia28.exercise13Title;
            title = Dia28.exercise14Title;
            description = Dia28.exercise14Desc;
            gifUrl = Dia28.exercise14Gif;
            videoUrl = Dia28.exercise14Video;
            duration = Dia28.restSeconds;
        }

        ((TextView) view.findViewById(R.id.titulo)).setText(title);

        // Loads the exercise GIF from gifUrl into the view; the listeners and lifecycle callbacks
        // below start and stop its animation through gifView.
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Marks this exercise's slot in the layout with the exercise icon, tinted dark red through
        // SRC_IN, which keeps the icon's shape but replaces its colours.
        ImageView indicador = view.findViewById(R.id.ejer15);
        indicador.setImageResource(R.drawable.ic_ejercicios);
        indicador.setColorFilter(ContextCompat.getColor(getContext(),
                R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Height is in pixels and is changed on the existing params object; since the view has not
        // been laid out yet, the first layout picks up the new value.
        ViewGroup.LayoutParams layoutParams = indicador.getLayoutParams();
        layoutParams.height = 100;

        // Info opens the detail screen for the upcoming exercise with its title, description, GIF
        // and video. It stops the GIF and sets paused, so the countdown stops too and waits for
        // continue when the user comes back.
        view.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                Intent siguiente = new Intent(getContext(), DetailActCls.class);
                siguiente.putExtra("titulo", title);
                siguiente.putExtra("desc", description);
                siguiente.putExtra("gif", gifUrl);
                siguiente.putExtra("video", videoUrl);
                startActivity(siguiente);
            }
        });

        ((TextView) view.findViewById(R.id.textPausa)).setText(R.string.preparate);
        // The default preferences hold the user settings read below: voz gates every spoken cue
        // and pito gates the beep, and both count as on unless stored as false.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // duration must be plain decimal integer text; Integer.parseInt throws
        // NumberFormatException on anything else, null included, and then no view is returned.
        totalSeconds = Integer.parseInt(duration);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar is drawn from the opposite side as the progress value
        // falls.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);

        // One speaker per fragment instance, initialised here with the context and used by every
        // spoken cue below.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Example: a duration of "30" gives totalSeconds 30 and 30000 milliseconds for the first
        // timer.
        long totalMillis = totalSeconds * 1000;

        // Pause stops the GIF and sets paused. The running timer sees the flag on its next tick,
        // cancels itself and leaves remainingMillis at the last value shown. The spoken message is
        // only a cue; only continue resumes the countdown.
        view.findViewById(R.id.pausa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_pause);
                    speaker.speak(message);
                }
            }
        });

        // Left goes back to ExerciseFragment6 and speaks leftTitle first. Both flags are set
        // beforehand, so the running timer neither updates views nor navigates once the swap is
        // scheduled.
        view.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(leftTitle);
                }
                replaceFragment(new ExerciseFragment6());
            }
        });

        // Right skips the rest and goes on to ExerciseFragment7, the same fragment the finished
        // countdown opens. Like that path, it speaks the upcoming title, but it plays no beep.
        view.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                leaving = true;
                if (prefs.getBoolean("voz", true)) {
                    speaker.speak(title);
                }
                replaceFragment(new ExerciseFragment7());
            }
        });

        // Continue clears both flags and restarts the GIF and the countdown. It also runs when
        // nothing was paused: the running timer is cancelled and a new one starts from
        // remainingMillis, so the count goes back at most to the last value shown.
        view.findViewById(R.id.continuar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String message = getResources().getString(R.string.sn_weiter);
                    speaker.speak(message);
                }
                gifView.startAnimation();
                paused = false;
                leaving = false;
                // Read once here; while the new timer runs, its ticks overwrite remainingMillis,
                // so a later pause and continue resume from the newer value.
                long time = remainingMillis;

                // Resume the countdown from the remaining time
                if (countdownTimer != null) countdownTimer.cancel();
                // Same tick logic as the first timer, but its onFinish goes straight to
                // ExerciseFragment7 with no beep, no speech and no progress reset.
                countdownTimer = new CountdownTimer(time, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Apart from continue's cancel, setting paused or leaving
                        // makes it cancel itself on its next tick, at most about 100 ms later.
                        // remainingMillis then keeps the last value shown.
                        if (!paused && !leaving)
                        {
                            long secondsRemaining = millisUntilFinished / 1000;
                            timerText.setText(String.valueOf(secondsRemaining));
                            // Progress is the remaining share in hundredths of the whole rest,
                            // because totalSeconds * 10 is one hundredth of the full time in
                            // milliseconds. Example: a 30 s rest with 15000 ms left gives 15000 /
                            // 300 = 50, even after several restarts.
                            int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                        else
                        {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish()
                    {
                        // A pause, info tap or navigation after the last tick still blocks the
                        // swap here.
                        if (paused || leaving) return;
                        replaceFragment(new ExerciseFragment7());
                    }
                }.start();

            }
        });

        // First countdown, over the full rest with 100 as the tick interval; each tick receives
        // the milliseconds still left.
        countdownTimer = new CountdownTimer(totalMillis, 100)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                if (!paused && !leaving)
                {
                    // Integer division rounds the shown seconds down: 2999 ms left shows 2, and
                    // the whole last second shows 0.
                    long secondsRemaining = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(secondsRemaining));
                    // Same hundredths scale as in continue's timer: with a 30 s rest, 30000 ms
                    // left gives 100 and 300 ms gives 1.
                    int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                    progressBar.setProgress(progress);
                    // Only ticks that update the views store the time, so after a pause continue
                    // resumes from exactly the value on screen.
                    remainingMillis = millisUntilFinished;
                }
                else
                {
                    // A timer stopped here is never restarted; only continue creates a new one.
                    cancel();
                }
            }

            @Override
            public void onFinish()
            {
                // Needed because a flag set after the last tick would otherwise still lead to the
                // beep, speech and swap below.
                if (paused || leaving) return;
                // The beep and the speech are each on unless the user turned them off; the speech
                // names the exercise about to start.
                if (prefs.getBoolean("pito", true))
                {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)){
                    speaker.speak(title);
                }

                // Set to 0 explicitly because the last tick's value comes from time still left and
                // need not be 0.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment7());
            }
        }.start();
        return view;
    }

    /**
     * Any leave of the screen, including the info detail screen, pauses the countdown through the
     * flag. onResume restarts only the GIF, so the timer stays stopped until continue is pressed.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        gifView.startAnimation();
    }

    /**
     * Stops the GIF again on stop; paused was already set in onPause, so the timers are stopped
     * too.
     */
    @Override
    public void onStop()
    {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever is in content_main of the parent fragment manager, this fragment included,
     * with the given one. No back stack entry is added, so back does not return to this rest
     * screen.
     */
    public void replaceFragment(Fragment fragmento)
    {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_main, fragmento);
        // commit schedules the transaction rather than running it at once, and it throws once the
        // state has been saved. The onFinish guards on paused, which onPause sets, keep the timers
        // from reaching this after the fragment has paused.
        transaction.commit();
    }

}
