/*
 * Runs one timed exercise screen. It picks the exercise data for the current plan day from flags
 * in the "EstPlan1" preferences, shows the title and animated GIF, and counts the duration down
 * with a progress bar and a seconds readout. The click handlers, the lifecycle callbacks and the
 * countdowns share the paused and skipped flags: setting either one makes the running countdown
 * cancel itself on its next tick, and the continue button builds a fresh countdown from
 * remainingMillis. When a countdown ends unpaused, or skip is pressed, an optional beep and a
 * spoken cue play and ExercisePauseFragment5 replaces this fragment.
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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise34.ExercisePauseFragment5;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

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

public class ExerciseFragment extends Fragment {
    /**
     * Whole seconds parsed from duration. It is also the base of the progress divisor, so it must
     * be nonzero once a countdown ticks.
     */
    private int durationSeconds;
    /**
     * Static, so the chosen day's seconds string is shared by every instance and can be read from
     * other classes; it is parsed into durationSeconds.
     */
    public static String duration;
    private TextView timerText;
    private SharedPreferences preferences;
    private GifImageView gifView;
    private ProgressBar progressBar;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Set from the day's second exercise title and spoken after the pausa string when this
     * exercise ends or is skipped.
     */
    String instructions;
    private TtsSpeaker speechHelper = null;
    /**
     * Set by the pause, back, info and skip buttons and by onPause, and cleared only by continue.
     * Each countdown checks it on every tick and in onFinish, so setting it is the only way the
     * timer is stopped.
     */
    private boolean paused = false;
    /**
     * Set only by skip. It stops a countdown that is still running from calling
     * onCountdownFinished and replacing the fragment a second time after skip already did.
     */
    private boolean skipped = false;
    /**
     * Milliseconds left at the latest tick of whichever countdown ran last; continue resumes from
     * this value. It stays 0 until the first tick.
     */
    private long remainingMillis = 0;
    /**
     * The countdown that currently drives the views. Continue cancels it before replacing it, so
     * two timers never update the views at once.
     */
    private CountdownTimer countdown;

    /**
     * Reached only from onFinish of either countdown, and only when neither flag is set. It zeroes
     * the bar, plays the optional beep and voice cue, then swaps in the pause fragment.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);

        // Both "pito" and "voz" default to true, so a missing setting means the beep and the voice
        // are on.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {

            // Joined with no separator: the localized pausa text is followed directly by the next
            // exercise title.
            String longText = getResources().getString(R.string.pausa) + instructions;
            speechHelper.speak(longText);

        }

        replaceFragment(new ExercisePauseFragment5());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedinstancestate) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // dia01 defaults to true and every other day to false, so an empty EstPlan1 file selects
        // day 1.
        final SharedPreferences prefs = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);
        final boolean dia01 = prefs.getBoolean("dia01", true);
        final boolean dia02 = prefs.getBoolean("dia02", false);
        final boolean dia03 = prefs.getBoolean("dia03", false);
        final boolean dia04 = prefs.getBoolean("dia04", false);
        final boolean dia05 = prefs.getBoolean("dia05", false);
        final boolean dia06 = prefs.getBoolean("dia06", false);
        final boolean dia07 = prefs.getBoolean("dia07", false);
        final boolean dia08 = prefs.getBoolean("dia08", false);
        final boolean dia09 = prefs.getBoolean("dia09", false);
        final boolean dia10 = prefs.getBoolean("dia10", false);
        final boolean dia11 = prefs.getBoolean("dia11", false);
        final boolean dia12 = prefs.getBoolean("dia12", false);
        final boolean dia13 = prefs.getBoolean("dia13", false);
        final boolean dia14 = prefs.getBoolean("dia14", false);
        final boolean dia15 = prefs.getBoolean("dia15", false);
        final boolean dia16 = prefs.getBoolean("dia16", false);
        final boolean dia17 = prefs.getBoolean("dia17", false);
        final boolean dia18 = prefs.getBoolean("dia18", false);
        final boolean dia19 = prefs.getBoolean("dia19", false);
        final boolean dia20 = prefs.getBoolean("dia20", false);
        final boolean dia21 = prefs.getBoolean("dia21", false);
        final boolean dia22 = prefs.getBoolean("dia22", false);
        final boolean dia23 = prefs.getBoolean("dia23", false);
        final boolean dia24 = prefs.getBoolean("dia24", false);
        final boolean dia25 = prefs.getBoolean("dia25", false);
        final boolean dia26 = prefs.getBoolean("dia26", false);
        final boolean dia27 = prefs.getBoolean("dia27", false);
        final boolean dia28 = prefs.getBoolean("dia28", false);

        // The first plan day whose flag is set supplies the exercise data
        if (dia01) {

            title = Dia01.exerciseTitle1;
            description = Dia01.exerciseDesc1;
            gifUrl = Dia01.exerciseGif1;
            videoUrl = Dia01.exerciseVideo1;
            instructions = Dia01.exerciseTitle2;
            // A string of seconds that is parsed further down with Integer.parseInt.
            duration = Dia01.exerciseSeconds;

        } else if (dia02) {

            // Field names differ between the day classes; each branch maps its own names onto the
            // same six fields.
            title = Dia02.title12;
            description = Dia02.desc12;
            gifUrl = Dia02.gif12;
            videoUrl = Dia02.video12;
            instructions = Dia02.title13;
            duration = Dia02.exerciseSeconds;

        } else if (dia03) {

            title = Dia03.ex01Title;
            description = Dia03.ex01Desc;
            gifUrl = Dia03.ex01Gif;
            videoUrl = Dia03.ex01Video;
            instructions = Dia03.ex02Title;
            duration = Dia03.exerciseSeconds;

        } else if (dia04) {

            title = Dia04.exercise1Title;
            description = Dia04.exercise1Description;
            gifUrl = Dia04.exercise1Gif;
            videoUrl = Dia04.exercise1Video;
            instructions = Dia04.exercise2Title;
            duration = Dia04.exerciseSeconds;

        } else if (dia05) {

            title = Dia05.title01;
            description = Dia05.desc01;
            gifUrl = Dia05.gifUrl01;
            videoUrl = Dia05.videoUrl01;
            instructions = Dia05.title02;
            duration = Dia05.exerciseSeconds;

        } else if (dia06) {

            title = Dia06.exerciseTitle1;
            description = Dia06.exerciseDesc1;
            gifUrl = Dia06.exerciseGif1;
            videoUrl = Dia06.exerciseVideo1;
            instructions = Dia06.exerciseTitle2;
            duration = Dia06.exerciseSeconds;

        } else if (dia07) {

            title = Dia07.exerciseTitle1;
            description = Dia07.exerciseDesc1;
            gifUrl = Dia07.exerciseGif1;
            videoUrl = Dia07.exerciseVideo1;
            instructions = Dia07.exerciseTitle2;
            duration = Dia07.exerciseSeconds;

        } else if (dia08) {

            title = Dia08.exerciseTitle1;
            description = Dia08.exerciseDesc1;
            gifUrl = Dia08.exerciseGif1;
            videoUrl = Dia08.exerciseVideo1;
            instructions = Dia08.exerciseTitle2;
            duration = Dia08.exerciseSeconds;

        } else if (dia09) {

            title = Dia09.title10;
            description = Dia09.description10;
            gifUrl = Dia09.gifUrl10;
            videoUrl = Dia09.videoUrl10;
            instructions = Dia09.title11;
            duration = Dia09.exerciseTime;

        } else if (dia10) {

            title = Dia10.exerciseTitle1;
            description = Dia10.exerciseDesc1;
            gifUrl = Dia10.exerciseGif1;
            videoUrl = Dia10.exerciseVideo1;
            instructions = Dia10.exerciseTitle2;
            duration = Dia10.exerciseSeconds;

        } else if (dia11) {

            title = Dia11.exercise1Title;
            description = Dia11.exercise1Desc;
            gifUrl = Dia11.exercise1Gif;
            videoUrl = Dia11.exercise1Video;
            instructions = Dia11.exercise2Title;
            duration = Dia11.exerciseSeconds;

        } else if (dia12) {

            title = Dia12.title01;
            description = Dia12.desc01;
            gifUrl = Dia12.gifUrl01;
            videoUrl = Dia12.videoUrl01;
            instructions = Dia12.title02;
            duration = Dia12.exerciseTime;

        } else if (dia13) {

            title = Dia13.ex1Title;
            description = Dia13.ex1Desc;
            gifUrl = Dia13.ex1Gif;
            videoUrl = Dia13.ex1Video;
            instructions = Dia13.ex2Title;
            duration = Dia13.exerciseSeconds;

        } else if (dia14) {

            title = Dia14.title01;
            description = Dia14.desc01;
            gifUrl = Dia14.gif01;
            videoUrl = Dia14.video01;
            instructions = Dia14.title02;
            duration = Dia14.exerciseSeconds;

        } else if (dia15) {

            title = Dia15.exerciseTitle1;
            description = Dia15.exerciseDesc1;
            gifUrl = Dia15.exerciseGif1;
            videoUrl = Dia15.exerciseVideo1;
            instructions = Dia15.exerciseTitle2;
            duration = Dia15.exerciseDurationSeconds;

        } else if (dia16) {

            title = Dia16.title01;
            description = Dia16.desc01;
            gifUrl = Dia16.gif01;
            videoUrl = Dia16.video01;
            instructions = Dia16.title02;
            duration = Dia16.secondsPerExercise;

        } else if (dia17) {

            title = Dia17.exerciseTitle01;
            description = Dia17.exerciseDesc01;
            gifUrl = Dia17.exerciseGif01;
            videoUrl = Dia17.exerciseVideo01;
            instructions = Dia17.exerciseTitle02;
            duration = Dia17.exerciseSeconds;

        } else if (dia18) {

            title = Dia18.exerciseTitle1;
            description = Dia18.exerciseDesc1;
            gifUrl = Dia18.exerciseGif1;
            videoUrl = Dia18.exerciseVideo1;
            instructions = Dia18.exerciseTitle2;
            duration = Dia18.exerciseSeconds;

        } else if (dia19) {

            title = Dia19.exerciseTitle01;
            description = Dia19.exerciseDesc01;
            gifUrl = Dia19.exerciseGif01;
            videoUrl = Dia19.exerciseVideo01;
            instructions = Dia19.exerciseTitle02;
            duration = Dia19.exerciseSeconds;

        } else if (dia20) {

            title = Dia20.exerciseTitle1;
            description = Dia20.ex1Description;
            gifUrl = Dia20.ex1Gif;
            videoUrl = Dia20.ex1Video;
            instructions = Dia20.exerciseTitle2;
            duration = Dia20.exerciseSeconds;

        } else if (dia21) {

            title = Dia21.title01;
            description = Dia21.desc01;
            gifUrl = Dia21.gif01;
            videoUrl = Dia21.video01;
            instructions = Dia21.title02;
            duration = Dia21.exerciseSeconds;

        } else if (dia22) {

            title = Dia22.exerciseTitle1;
            description = Dia22.exerciseDesc1;
            gifUrl = Dia22.exerciseGif1;
            videoUrl = Dia22.exerciseVideo1;
            instructions = Dia22.exerciseTitle2;
            duration = Dia22.exerciseSeconds;

        } else if (dia23) {

            title = Dia23.title1;
            description = Dia23.desc1;
            gifUrl = Dia23.gif1;
            videoUrl = Dia23.video1;
            instructions = Dia23.title2;
            duration = Dia23.exerciseSecs;

        } else if (dia24) {

            title = Dia24.exercise1Title;
            description = Dia24.exercise1Description;
            gifUrl = Dia24.exercise1Gif;
            videoUrl = Dia24.exercise1Video;
            instructions = Dia24.exercise2Title;
            duration = Dia24.exerciseSeconds;

        } else if (dia25) {

            title = Dia25.exerciseTitle1;
            description = Dia25.exerciseDesc1;
            gifUrl = Dia25.exerciseGif1;
            videoUrl = Dia25.exerciseVideo1;
            instructions = Dia25.exerciseTitle2;
            duration = Dia25.workSeconds;

        } else if (dia26) {

            title = Dia26.exTitle1;
            description = Dia26.exDesc1;
            gifUrl = Dia26.exGif1;
            videoUrl = Dia26.exVideo1;
            instructions = Dia26.exTitle2;
            duration = Dia26.exSeconds;

        } else if (dia27) {

            title = Dia27.exerciseTitle1;
            description = Dia27.exerciseDesc01;
            gifUrl = Dia27.exerciseGif01;
            videoUrl = Dia27.exerciseVideo01;
            instructions = Dia27.exerciseTitle2;
            duration = Dia27.exerciseSeconds;

        } else if (dia28) {

            title = Dia28.exerciseTitle01;
            description = Dia28.exerciseDesc01;
            gifUrl = Dia28.exerciseGif01;
            videoUrl = Dia28.exerciseVideo01;
            instructions = Dia28.exerciseTitle02;
            duration = Dia28.exerciseSeconds;

        }

        TextView titulo = root.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = root.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // Final copies for the anonymous info listener, so the detail screen receives this
        // exercise's values.
        final String tit = title;
        final String desc = description;
        final String url = gifUrl;
        final String video = videoUrl;
        ImageView img = root.findViewById(R.id.ejer1);
        // Swaps the icon and sets its height to 100; layout params measure height in pixels.
        img.setImageResource(R.drawable.ic_tool_8);
        img.getLayoutParams().height = 100;
        img.getLayoutParams().height = 100;

        LinearLayout info = root.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opening the detail screen pauses the exercise: the running countdown cancels on
                // its next tick. Nothing clears the flag on return, so the user has to press
                // continue.
                gifView.stopAnimation();
                paused = true;
                // Passes the exercise under the keys titulo, desc, gif and video.
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", tit);
                i.putExtra("desc", desc);
                i.putExtra("gif", url);
                i.putExtra("video", video);
                startActivity(i);

            }
        });

        // Holds the voz and pito switches that every sound path reads. It is assigned here, before
        // any listener or countdown can use it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if duration is not a plain integer; for example, "30" gives
        // 30, which becomes 30000 ms further down.
        durationSeconds = Integer.parseInt(duration);
        ImageView b = root.findViewById(R.id.continuar);

        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resumes from the last recorded remaining time, not the full duration. If pressed
                // while the timer is running, it restarts from the latest tick value.
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Local copy read before the new countdown's ticks start overwriting the field.
                long remainingMillis = ExerciseFragment.this.remainingMillis;
                if (countdown != null) {
                    // Cancelled first so the old countdown cannot keep ticking or reach onFinish
                    // alongside the new one.
                    countdown.cancel();
                }
                // Same 100 ms tick as the first countdown, with the same tick and finish logic; it
                // writes the field through the outer class reference.
                countdown = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !skipped) {

                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining time as a percentage of the full duration
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            ExerciseFragment.this.remainingMillis = millisUntilFinished;
                        } else {
                            // Cancels itself from inside the tick as soon as either flag is seen,
                            // leaving remainingMillis at its last value.
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Without this guard, a paused or skipped exercise could still advance to
                        // the pause fragment.
                        if (paused || skipped) return;

                        onCountdownFinished();
                    }
                };
                countdown.start();
                // Announced after the new countdown starts, and only when voice is enabled.
                if (preferences.getBoolean("voz", true)) {
                    String longText = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(longText);
                }
            }
        });

        ImageView ruht = root.findViewById(R.id.pausa);
        // Only sets the flag and speaks. The running countdown notices the flag on its next tick
        // and cancels, keeping remainingMillis for continue.
        ruht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if(preferences.getBoolean("voz", true)) {
                    String longText = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(longText);
                }
                paused = true;}
        });

        ImageView back = root.findViewById(R.id.left);
        // Does the same as the pause button: it stops the GIF and pauses the timer, and does not
        // navigate anywhere.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if(preferences.getBoolean("voz", true)) {
                    String longText = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(longText);
                }
                paused = true;}
        });


        ImageView pasar = root.findViewById(R.id.right);
        pasar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the replacement, so neither onTick updates the views
                // and neither onFinish calls onCountdownFinished afterwards.
                paused = true;
                skipped = true;

                // Speaks the same cue as a natural finish, but no beep is played on skip.
                if(preferences.getBoolean("voz", true)) {
                    String longText = getResources().getString(R.string.pausa) + instructions;
                    speechHelper.speak(longText);
                }
                replaceFragment(new ExercisePauseFragment5());

            }
        });

        // These views and the speaker must be assigned before countdown.start() further down,
        // because onTick and onCountdownFinished use them. The click handlers run only later, so
        // their use of speechHelper is covered as well.
        progressBar = root.findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees makes it show the decreasing value from the opposite end.
        progressBar.setRotation(180);
        timerText = root.findViewById(R.id.timer);
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // Computed as an int product and then widened to long; for example, 30 s gives 30000 ms.
        long durationMillis = durationSeconds * 1000;
        countdown = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Timers stop only through these flags or continue: the first tick after paused or
                // skipped is set cancels this countdown. A new countdown is needed to resume.
                if (!paused && !skipped) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // With durationSeconds of 30 the divisor is 300, so 30000 ms left gives 100,
                    // 15000 gives 50, and 299 gives 0 by integer division.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    // Recorded on every tick so that continue can resume from this point.
                    remainingMillis = millisUntilFinished;
                } else {
                    this.cancel();
                }
            }

            @Override
            public void onFinish() {
                // onPause sets paused, so a countdown that finishes while the fragment is in the
                // background returns here instead of committing a fragment transaction.
                if (paused || skipped) return;
                onCountdownFinished();
            }
        };
        countdown.start();
        return root;
    }
    /**
     * Replaces the fragment in R.id.content_main through the parent fragment manager. commit
     * schedules the transaction instead of running it at once, and without addToBackStack the back
     * key does not return to this exercise.
     */
    public void replaceFragment(Fragment selectedFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, selectedFragment);
        transaction.commit();
    }
    @Override
    public void onPause() {
        // Pausing here stops the timer on its next tick whenever the fragment leaves the
        // foreground. The flag is not cleared on return, so the countdown stays stopped until
        // continue is pressed.
        super.onPause();
        gifView.stopAnimation();
        paused =true;
    }

    @Override
    public void onStart() {
        // Restarts only the GIF animation; the timer state is left unchanged.
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        // Stops the animation again, pairing with the start in onStart.
        super.onStop();
        gifView.stopAnimation();
    }

}
