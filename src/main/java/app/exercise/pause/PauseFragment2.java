/*
 * Shows a rest countdown between two exercises of a 28-day stretching plan, then moves on to the
 * next exercise screen. onCreateView reads per-day flags from the "EstPlan2" preferences and picks
 * the first day flagged true. It copies that day's previous exercise title, upcoming exercise
 * title, description, gif, video and rest length into fields. It then wires the buttons and starts
 * a countdown whose ticks update the timer text and progress bar. The paused and skipped flags are
 * shared by the buttons, the lifecycle callbacks and each countdown: once either is set, a running
 * timer cancels itself on its next tick and onFinish does nothing. Fragment changes go through
 * replaceFragment.
 */
package app.exercise.pause;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.exercise5.ExerciseFragment11;
import app.exercise5.StretchExerciseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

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
 * One instance handles one rest period and keeps its timer state in instance fields, while
 * durationText is static and so is shared by every instance.
 */
public class PauseFragment2 extends Fragment {

    /**
     * Rest length in whole seconds, parsed from durationText; it also sets the scale of the
     * progress value in both timers.
     */
    private int totalSeconds;
    private TextView timerText;
    private ProgressBar progressBar;
    private TtsSpeaker speaker = null;
    private SharedPreferences preferences;
    private GifImageView gifView;
    /**
     * True while the rest is on hold. Each tick checks it and cancels its own timer, and onFinish
     * returns early, so setting it is how callers stop the countdown. Only the continue button
     * sets it back to false.
     */
    private boolean paused = false;
    /**
     * Static, so the last rest length written by any instance stays visible after this fragment is
     * gone. It holds the rest length as decimal text and is written in onCreateView before being
     * parsed.
     */
    public static String durationText;
    /**
     * Milliseconds left at the last tick that ran while not paused; the continue button restarts
     * from this value. It starts at 0 and changes only inside a running tick.
     */
    private long remainingMillis = 0;
    private boolean skipped = false; // set when leaving through the arrows so running timers stop
    /**
     * The timer currently counting down. The continue button replaces it and cancels the old one
     * first, so two timers do not update the same views.
     */
    private CountdownTimer countdown;

    /**
     * Values copied from the selected day class. spokenPrevious is spoken by the left arrow. title
     * is shown, spoken by the right arrow and spoken at the end of the rest. title, description,
     * gifUrl and videoUrl are passed to the detail screen.
     */
    String spokenPrevious, title, description, gifUrl, videoUrl;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Day flags are read once here. dia01 defaults to true and the rest default to false, so
        // with no stored values day 1 is used. Each value sits in a one-element array and is read
        // only through index 0.
        SharedPreferences prefs = getActivity().getSharedPreferences("EstPlan2", Activity.MODE_PRIVATE);
        boolean[] dia1_Est = {prefs.getBoolean("dia01", true)};
        boolean[] dia2_Est = {prefs.getBoolean("dia02", false)};
        boolean[] dia3_Est = {prefs.getBoolean("dia03", false)};
        boolean[] dia4_Est = {prefs.getBoolean("dia04", false)};
        boolean[] dia5_Est = {prefs.getBoolean("dia05", false)};
        boolean[] dia6_Est = {prefs.getBoolean("dia06", false)};
        boolean[] dia7_Est = {prefs.getBoolean("dia07", false)};
        boolean[] dia8_Est = {prefs.getBoolean("dia08", false)};
        boolean[] dia9_Est = {prefs.getBoolean("dia09", false)};
        boolean[] dia10_Est = {prefs.getBoolean("dia10", false)};
        boolean[] dia11_Est = {prefs.getBoolean("dia11", false)};
        boolean[] dia12_Est = {prefs.getBoolean("dia12", false)};
        boolean[] dia13_Est = {prefs.getBoolean("dia13", false)};
        boolean[] dia14_Est = {prefs.getBoolean("dia14", false)};
        boolean[] dia15_Est = {prefs.getBoolean("dia15", false)};
        boolean[] dia16_Est = {prefs.getBoolean("dia16", false)};
        boolean[] dia17_Est = {prefs.getBoolean("dia17", false)};
        boolean[] dia18_Est = {prefs.getBoolean("dia18", false)};
        boolean[] dia19_Est = {prefs.getBoolean("dia19", false)};
        boolean[] dia20_Est = {prefs.getBoolean("dia20", false)};
        boolean[] dia21_Est = {prefs.getBoolean("dia21", false)};
        boolean[] dia22_Est = {prefs.getBoolean("dia22", false)};
        boolean[] dia23_Est = {prefs.getBoolean("dia23", false)};
        boolean[] dia24_Est = {prefs.getBoolean("dia24", false)};
        boolean[] dia25_Est = {prefs.getBoolean("dia25", false)};
        boolean[] dia26_Est = {prefs.getBoolean("dia26", false)};
        boolean[] dia27_Est = {prefs.getBoolean("dia27", false)};
        boolean[] dia28_Est = {prefs.getBoolean("dia28", false)};

        // Checked from day 1 to day 28, and the first true flag wins, so if several days are
        // flagged the lowest one supplies the data; for example, dia03 and dia05 both true picks
        // Dia03. If none is true, no branch runs and the fields keep their earlier values.
        if (dia1_Est[0]) {
            spokenPrevious = Dia01.exerciseTitle06;
            title = Dia01.exerciseTitle07;
            description = Dia01.exerciseDesc07;
            gifUrl = Dia01.exerciseGif07;
            videoUrl = Dia01.exerciseVideo07;

            durationText = Dia01.restSeconds;

        } else if (dia2_Est[0]) {
            spokenPrevious = Dia02.title6;
            title = Dia02.title7;
            description = Dia02.desc7;
            gifUrl = Dia02.gif7;
            videoUrl = Dia02.video7;

            durationText = Dia02.restSeconds;

        } else if (dia3_Est[0]) {
            spokenPrevious = Dia03.exerciseTitle06;
            title = Dia03.exerciseTitle07;
            description = Dia03.exerciseDesc07;
            gifUrl = Dia03.exerciseGif07;
            videoUrl = Dia03.exerciseVideo07;

            durationText = Dia03.restSeconds;

        } else if (dia4_Est[0]) {
            spokenPrevious = Dia04.exerciseTitle13;
            title = Dia04.exerciseTitle15;
            description = Dia04.exerciseDesc15;
            gifUrl = Dia04.exerciseGif15;
            videoUrl = Dia04.exerciseVideo15;

            durationText = Dia04.restSeconds;

        } else if (dia5_Est[0]) {
            spokenPrevious = Dia05.title6;
            title = Dia05.title7;
            description = Dia05.desc7;
            gifUrl = Dia05.gif7;
            videoUrl = Dia05.video7;

            // The rest-length field name differs between day classes (restSecs here; restSeconds,
            // restTime, timeRest or secsRest elsewhere), so each branch must name its own.
            durationText = Dia05.restSecs;

        } else if (dia6_Est[0]) {
            spokenPrevious = Dia06.title6;
            title = Dia06.title7;
            description = Dia06.desc7;
            gifUrl = Dia06.gif7;
            videoUrl = Dia06.video7;

            durationText = Dia06.restSecs;

        } else if (dia7_Est[0]) {
            spokenPrevious = Dia07.exerciseTitle6;
            title = Dia07.exerciseTitle7;
            description = Dia07.exerciseDesc7;
            gifUrl = Dia07.exerciseGif7;
            videoUrl = Dia07.exerciseVideo7;

            durationText = Dia07.restSeconds;

        } else if (dia8_Est[0]) {
            spokenPrevious = Dia08.titleExercise06;
            title = Dia08.titleExercise07;
            description = Dia08.descExercise07;
            gifUrl = Dia08.gifExercise07;
            videoUrl = Dia08.videoExercise07;

            durationText = Dia08.restSeconds;

        } else if (dia9_Est[0]) {
            spokenPrevious = Dia09.title6;
            title = Dia09.title7;
            description = Dia09.desc7;
            gifUrl = Dia09.gif7;
            videoUrl = Dia09.video7;

            durationText = Dia09.restSeconds;

        } else if (dia10_Est[0]) {
            spokenPrevious = Dia10.title06;
            title = Dia10.title07;
            description = Dia10.desc07;
            gifUrl = Dia10.gif07Url;
            videoUrl = Dia10.video07Url;

            durationText = Dia10.restSecs;

        } else if (dia11_Est[0]) {
            spokenPrevious = Dia11.exerciseTitle6;
            title = Dia11.exerciseTitle7;
            description = Dia11.exerciseDesc7;
            gifUrl = Dia11.exerciseGif7;
            videoUrl = Dia11.exerciseVideo7;

            durationText = Dia11.restSeconds;

        } else if (dia12_Est[0]) {
            spokenPrevious = Dia12.exerciseTitle6;
            title = Dia12.exerciseTitle7;
            description = Dia12.exerciseDesc7;
            gifUrl = Dia12.exerciseGif7;
            videoUrl = Dia12.exerciseVideo7;

            durationText = Dia12.restSeconds;

        } else if (dia13_Est[0]) {
            spokenPrevious = Dia13.exerciseTitle6;
            title = Dia13.exerciseTitle7;
            description = Dia13.exerciseDesc7;
            gifUrl = Dia13.exerciseGif7;
            videoUrl = Dia13.exerciseVideo7;

            durationText = Dia13.restSeconds;

        } else if (dia14_Est[0]) {
            spokenPrevious = Dia14.title06;
            title = Dia14.title07;
            description = Dia14.desc07;
            gifUrl = Dia14.gifUrl07;
            videoUrl = Dia14.videoUrl07;

            durationText = Dia14.restSeconds;

        } else if (dia15_Est[0]) {
            spokenPrevious = Dia15.title6;
            title = Dia15.title7;
            description = Dia15.desc7;
            gifUrl = Dia15.gif7;
            videoUrl = Dia15.video7;

            durationText = Dia15.restTime;

        } else if (dia16_Est[0]) {
            spokenPrevious = Dia16.titleEst62;
            title = Dia16.titleEst64;
            description = Dia16.descEst64;
            gifUrl = Dia16.gifEst64;
            videoUrl = Dia16.videoEst64;

            durationText = Dia16.timeRest;

        } else if (dia17_Est[0]) {
            spokenPrevious = Dia17.title06;
            title = Dia17.title07;
            description = Dia17.desc07;
            gifUrl = Dia17.gif07;
            videoUrl = Dia17.video07;

            durationText = Dia17.restSeconds;

        } else if (dia18_Est[0]) {
            spokenPrevious = Dia18.exerciseTitle6;
            title = Dia18.exerciseTitle7;
            description = Dia18.exerciseDesc7;
            gifUrl = Dia18.exerciseGif7;
            videoUrl = Dia18.exerciseVideo7;

            durationText = Dia18.restSeconds;

        } else if (dia19_Est[0]) {
            spokenPrevious = Dia19.exerciseTitle6;
            title = Dia19.exerciseTitle7;
            description = Dia19.exerciseDesc7;
            gifUrl = Dia19.exerciseGif7;
            videoUrl = Dia19.exerciseVideo7;

            durationText = Dia19.secsRest;

        } else if (dia20_Est[0]) {
            spokenPrevious = Dia20.title06;
            title = Dia20.title07;
            description = Dia20.desc07;
            gifUrl = Dia20.gif07;
            videoUrl = Dia20.est07;

            durationText = Dia20.restSeconds;

        } else if (dia21_Est[0]) {
            spokenPrevious = Dia21.title06;
            title = Dia21.title07;
            description = Dia21.desc07;
            gifUrl = Dia21.gif07;
            videoUrl = Dia21.video07;

            durationText = Dia21.restSeconds;

        } else if (dia22_Est[0]) {
            spokenPrevious = Dia22.exercise6Title;
            title = Dia22.exercise7Title;
            description = Dia22.exercise7Description;
            gifUrl = Dia22.exercise7Gif;
            videoUrl = Dia22.exercise7Video;

            durationText = Dia22.restSeconds;

        } else if (dia23_Est[0]) {
            spokenPrevious = Dia23.title06;
            title = Dia23.title07;
            description = Dia23.desc07;
            gifUrl = Dia23.gifUrl07;
            videoUrl = Dia23.videoUrl07;

            durationText = Dia23.restSecs;

        } else if (dia24_Est[0]) {
            spokenPrevious = Dia24.exercise06Title;
            title = Dia24.exercise07Title;
            description = Dia24.exercise07Desc;
            gifUrl = Dia24.exercise07Gif;
            videoUrl = Dia24.exercise07Video;

            durationText = Dia24.restSeconds;

        } else if (dia25_Est[0]) {
            spokenPrevious = Dia25.ex06Title;
            title = Dia25.ex07Title;
            description = Dia25.ex07Desc;
            gifUrl = Dia25.ex07Gif;
            videoUrl = Dia25.ex07Video;

            durationText = Dia25.restSeconds;

        } else if (dia26_Est[0]) {
            spokenPrevious = Dia26.exercise6Title;
            title = Dia26.exercise7Title;
            description = Dia26.exercise7Description;
            gifUrl = Dia26.exercise7Gif;
            videoUrl = Dia26.exercise7Video;

            durationText = Dia26.restSeconds;

        } else if (dia27_Est[0]) {
            spokenPrevious = Dia27.exerciseTitle06;
            title = Dia27.exerciseTitle07;
            description = Dia27.exerciseDesc07;
            gifUrl = Dia27.exerciseGif07;
            videoUrl = Dia27.exerciseVideo07;

            durationText = Dia27.restSeconds;

        } else if (dia28_Est[0]) {
            spokenPrevious = Dia28.exerciseTitle6;
            title = Dia28.exerciseTitle7;
            description = Dia28.exerciseDesc7;
            gifUrl = Dia28.exerciseGif7;
            videoUrl = Dia28.exerciseVideo7;

            durationText = Dia28.restSeconds;
        }

        TextView titleTxt = view.findViewById(R.id.titulo);
        titleTxt.setText(title);

        // gif loading
        gifView = view.findViewById(R.id.gifImageView);

        // The loader is tied to this fragment. Afterwards the buttons and lifecycle methods below
        // start and stop the gif's animation through gifView.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView exer7 = view.findViewById(R.id.ejer7);
        exer7.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN replaces the icon's colors with the red while keeping its alpha shape.
        exer7.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = exer7.getLayoutParams();
        // Height is in pixels and is set on the existing params object before the view is first
        // laid out, so no separate layout request is made here.
        params.height = 100;

        LinearLayout infoLayout = view.findViewById(R.id.info);
        // Stops the gif and sets paused, so the running timer cancels itself on its next tick
        // while the detail screen is open. The rest stays on hold after returning until continue
        // is tapped, because onResume does not clear paused.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused =true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });

        TextView textPausa = view.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // The default preferences hold the user switches, read again on each use: "voz" for spoken
        // prompts and "pito" for the end-of-rest sound, both on when unset.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Throws NumberFormatException if the day's rest text is not a plain integer: "30" parses
        // to 30, but "30s" fails.
        totalSeconds = Integer.parseInt(durationText);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated half a turn, so the bar, which holds the share of rest left, empties toward the
        // opposite end as time runs down.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Created and initialized before the listeners and timers that call speak are set up.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // Whole-rest length in milliseconds; for example, 30 seconds gives 30000. Ticks are
        // requested every 100 ms.
        int totalTimeMillis = totalSeconds * 1000;
        int interval = 100;

        ImageView pausa = view.findViewById(R.id.pausa);
        // Sets paused without cancelling the timer directly; the timer stops itself on its next
        // tick, up to one interval later, and remainingMillis keeps the last value for continue.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused=true;

                if (preferences.getBoolean("voz", true))
                    speaker.speak(getResources().getString(R.string.sn_pause));
            }
        });

        ImageView left = view.findViewById(R.id.left);
        // Sets both flags so the running timer's onTick and onFinish do nothing after the switch,
        // then goes back to the previous exercise screen, speaking that exercise's title if voice
        // is on.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true))
                    speaker.speak(spokenPrevious);

                Fragment fragment2 = new StretchExerciseFragment();
                replaceFragment(fragment2);
            }
        });

        ImageView right = view.findViewById(R.id.right);
        // Skips the rest of the pause. The flag handling is the same as the left arrow, but it
        // moves forward to the upcoming exercise and speaks its title.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;

                if (preferences.getBoolean("voz", true))
                    speaker.speak(title);

                Fragment fragment2 = new ExerciseFragment11();
                replaceFragment(fragment2);
            }
        });

        ImageView continuar = view.findViewById(R.id.continuar);
        // Clears both flags and starts a fresh timer from remainingMillis rather than from the
        // full length. Example: paused with 12400 ms left, the new timer runs 12400 ms and first
        // shows 12. If tapped while a timer is still running, the old one is cancelled and
        // counting resumes from its last tick.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (preferences.getBoolean("voz", true))
                    speaker.speak(getResources().getString(R.string.sn_weiter));

                gifView.startAnimation();
                paused = false;
                skipped = false;

                // resume from the time left when paused
                long secMills = remainingMillis;
                if (countdown != null)
                    countdown.cancel();
                countdown = new CountdownTimer(secMills, 100) {
                    @Override
                    public void onTick(long l) {

                        if (!paused && !skipped) {
                            int secondsLeft = (int) (l / 1000);
                            timerText.setText(String.valueOf(secondsLeft));

                            // Uses totalSeconds rather than the resumed length, so the bar carries
                            // on from where it stopped instead of refilling.
                            int progress = (int) (l / (totalSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = l;

                        } else {
                            cancel();
                        }
                    }

                    // This resumed timer's finish moves straight to the next exercise. It skips
                    // the alert, the spoken title and the progress reset that the first timer's
                    // onFinish performs.
                    @Override
                    public void onFinish() {
                        if (paused || skipped)
                            return;

                        Fragment fragment2 = new ExerciseFragment11();
                        replaceFragment(fragment2);
                    }
                };
                countdown.start();
            }
        });

        // First timer, covering the full rest. It starts as soon as the view is built, inside
        // onCreateView.
        countdown = new CountdownTimer(totalTimeMillis, interval) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (!paused && !skipped) {
                    // Integer division truncates: 2999 ms left shows 2, and the last 999 ms show
                    // 0.
                    int secondsLeft = (int) (millisUntilFinished / 1000);
                    timerText.setText(String.valueOf(secondsLeft));

                    // totalSeconds * 10 is the number of milliseconds in 1% of the rest, so this
                    // gives percent left; with 30 s and 15000 ms left, 15000 / 300 = 50.
                    int progress = (int) (millisUntilFinished / (totalSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;

                } else {
                    // Stops this timer once either flag is set; remainingMillis keeps the value
                    // from the previous running tick.
                    cancel();
                }
            }

            @Override
            public void onFinish() {

                // Covers a flag set after the last tick, so a paused or skipped rest does not play
                // the alert or replace the screen.
                if (paused || skipped)
                    return;

                if (preferences.getBoolean("pito", true))
                    AlertSound.playAlert(getContext());

                if (preferences.getBoolean("voz", true))
                    speaker.speak(title);

                // Empties the bar before this screen is replaced.
                progressBar.setProgress(0);
                Fragment fragment2 = new ExerciseFragment11();
                replaceFragment(fragment2);
            }
        };
        countdown.start();

        return view;
    }

    /**
     * Swaps whatever fragment is in R.id.content_main of the parent fragment manager for the given
     * one. No back-stack entry is added, and commit schedules the change rather than running it at
     * once.
     */
    public void replaceFragment(Fragment fragment) {

        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

    @Override
    public void onPause() {
        // Stops the gif and puts the countdown on hold; the timer cancels itself on its next tick.
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onResume() {
        // Restarts only the gif. paused stays true, so after the fragment is paused and resumed,
        // counting continues only when continue is tapped.
        super.onResume();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        // Stops the gif once the fragment is no longer visible; the timer flags are left as they
        // are.
        super.onStop();
        gifView.stopAnimation();
    }
}
