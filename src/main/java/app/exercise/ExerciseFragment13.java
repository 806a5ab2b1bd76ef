/*
 * Shows one stretching exercise and counts down its duration. The exercise comes from the first
 * "diaNN" flag that is true in the "EstPlan1" preferences, read in day order. onCreateView fills
 * the title and GIF, wires the buttons, then starts a countdown that ticks every 100 ms, updating
 * the seconds text and a mirrored progress bar. The fields paused, skipping, remainingMillis and
 * activeTimer are shared by that first timer, the timer the continue button rebuilds, the button
 * handlers and the lifecycle callbacks. A countdown that ends while neither flag is set beeps and
 * speaks, if those preferences allow, and swaps in PauseFragment2; the left and right buttons swap
 * in PauseFragment or PauseFragment2 at once.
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

import app.exercise34.PauseFragment;
import app.exercise34.PauseFragment2;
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

public class ExerciseFragment13 extends Fragment {

    /**
     * title, description, gifUrl, videoUrl and spokenText are copied once, in onCreateView, from
     * the static fields of the chosen day class; the click handlers read them later.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String spokenText;
    /**
     * Static, so its value is shared by every instance of this fragment and stays set after one is
     * destroyed. If no day flag is true, onCreateView leaves it at whatever an earlier instance
     * stored, and parseInt throws if that is still null.
     */
    public static String durationText;

    private TextView timerText;
    private ProgressBar progressBar;
    private SharedPreferences preferences;
    /**
     * Whole seconds parsed from durationText; each timer's progress formula divides by it.
     */
    private int durationSeconds;


    private TtsSpeaker voiceSpeaker = null;
    /**
     * Checked on every tick: once set, the running timer cancels itself within about 100 ms and
     * its onFinish does nothing. Only the continue button clears it.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right buttons, just before this fragment is replaced, so a tick or
     * finish still in flight cannot also replace it.
     */
    private boolean skipping = false;
    /**
     * Last millisUntilFinished that a tick recorded; the continue button restarts the countdown
     * from this value. It stays 0 until the first tick runs.
     */
    private long remainingMillis = 0;
    /**
     * The timer most recently started, kept so the continue button can cancel it before starting
     * another.
     */
    private CountdownTimer activeTimer = null;

    private GifImageView gifView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Private preferences file holding one boolean per plan day; it selects which day class
        // supplies the data below.
        SharedPreferences prefs = this.getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);

        // Day 1 defaults to true and every other day to false, so with an empty preferences file
        // day 1 is chosen. Each flag is read once into a one-element array; nothing in this method
        // writes to them.
        boolean[] dia01 = {prefs.getBoolean("dia01", true)};

        boolean[] dia02 = {prefs.getBoolean("dia02", false)};

        boolean[] dia03 = {prefs.getBoolean("dia03", false)};

        boolean[] dia04 = {prefs.getBoolean("dia04", false)};

        boolean[] dia05 = {prefs.getBoolean("dia05", false)};

        boolean[] dia06 = {prefs.getBoolean("dia06", false)};

        boolean[] dia07 = {prefs.getBoolean("dia07", false)};

        boolean[] dia08 = {prefs.getBoolean("dia08", false)};

        boolean[] dia09 = {prefs.getBoolean("dia09", false)};

        boolean[] dia10 = {prefs.getBoolean("dia10", false)};

        boolean[] dia11 = {prefs.getBoolean("dia11", false)};

        boolean[] dia12 = {prefs.getBoolean("dia12", false)};

        boolean[] dia13 = {prefs.getBoolean("dia13", false)};

        boolean[] dia14 = {prefs.getBoolean("dia14", false)};

        boolean[] dia15 = {prefs.getBoolean("dia15", false)};

        boolean[] dia16 = {prefs.getBoolean("dia16", false)};

        boolean[] dia17 = {prefs.getBoolean("dia17", false)};

        boolean[] dia18 = {prefs.getBoolean("dia18", false)};

        boolean[] dia19 = {prefs.getBoolean("dia19", false)};

        boolean[] dia20 = {prefs.getBoolean("dia20", false)};

        boolean[] dia21 = {prefs.getBoolean("dia21", false)};

        boolean[] dia22 = {prefs.getBoolean("dia22", false)};

        boolean[] dia23 = {prefs.getBoolean("dia23", false)};

        boolean[] dia24 = {prefs.getBoolean("dia24", false)};

        boolean[] dia25 = {prefs.getBoolean("dia25", false)};

        boolean[] dia26 = {prefs.getBoolean("dia26", false)};

        boolean[] dia27 = {prefs.getBoolean("dia27", false)};

        boolean[] dia28 = {prefs.getBoolean("dia28", false)};

        // Pick the exercise data of the first active plan day
        if (dia01[0]) {

            title = Dia01.exerciseTitle7;
            description = Dia01.exerciseDesc7;
            gifUrl = Dia01.exerciseGif7;
            videoUrl = Dia01.exerciseVideo7;
            // spokenText is read from the next-numbered title field of the same day class. The
            // right button and onTimerFinished speak it, just before PauseFragment2 is shown.
            spokenText = Dia01.exerciseTitle8;
            durationText = Dia01.exerciseSeconds;
        } else if (dia02[0]) {

            title = Dia02.title65;
            description = Dia02.desc65;
            gifUrl = Dia02.gif65;
            videoUrl = Dia02.video65;
            spokenText = Dia02.title66;
            durationText = Dia02.exerciseSeconds;
        } else if (dia03[0]) {

            title = Dia03.ex07Title;
            description = Dia03.ex07Desc;
            gifUrl = Dia03.ex07Gif;
            videoUrl = Dia03.ex07Video;
            spokenText = Dia03.ex08Title;
            durationText = Dia03.exerciseSeconds;

        } else if (dia04[0]) {

            title = Dia04.exercise7Title;
            description = Dia04.exercise7Description;
            gifUrl = Dia04.exercise7Gif;
            videoUrl = Dia04.exercise7Video;
            spokenText = Dia04.exercise8Title;
            durationText = Dia04.exerciseSeconds;
        } else if (dia05[0]) {

            title = Dia05.title07;
            description = Dia05.desc07;
            gifUrl = Dia05.gifUrl07;
            videoUrl = Dia05.videoUrl07;
            spokenText = Dia05.title08;
            durationText = Dia05.exerciseSeconds;
        } else if (dia06[0]) {

            title = Dia06.exerciseTitle7;
            description = Dia06.exerciseDesc7;
            gifUrl = Dia06.exerciseGif7;
            videoUrl = Dia06.exerciseVideo7;
            spokenText = Dia06.exerciseTitle8;
            durationText = Dia06.exerciseSeconds;
        } else if (dia07[0]) {

            title = Dia07.exerciseTitle7;
            description = Dia07.exerciseDesc7;
            gifUrl = Dia07.exerciseGif7;
            videoUrl = Dia07.exerciseVideo7;
            spokenText = Dia07.exerciseTitle8;
            durationText = Dia07.exerciseSeconds;
        } else if (dia08[0]) {

            title = Dia08.exerciseTitle7;
            description = Dia08.exerciseDesc7;
            gifUrl = Dia08.exerciseGif7;
            videoUrl = Dia08.exerciseVideo7;
            spokenText = Dia08.exerciseTitle8;
            durationText = Dia08.exerciseSeconds;
        } else if (dia09[0]) {

            title = Dia09.title40;
            description = Dia09.description40;
            gifUrl = Dia09.gifUrl40;
            videoUrl = Dia09.videoUrl40;
            spokenText = Dia09.title67;
            durationText = Dia09.exerciseTime;
        } else if (dia10[0]) {

            title = Dia10.exerciseTitle7;
            description = Dia10.exerciseDesc7;
            gifUrl = Dia10.exerciseGif7;
            videoUrl = Dia10.exerciseVideo7;
            spokenText = Dia10.exerciseTitle8;
            durationText = Dia10.exerciseSeconds;
        } else if (dia11[0]) {

            title = Dia11.exercise7Title;
            description = Dia11.exercise7Desc;
            gifUrl = Dia11.exercise7Gif;
            videoUrl = Dia11.exercise7Video;
            spokenText = Dia11.exercise8Title;
            durationText = Dia11.exerciseSeconds;
        } else if (dia12[0]) {

            title = Dia12.title07;
            description = Dia12.desc07;
            gifUrl = Dia12.gifUrl07;
            videoUrl = Dia12.videoUrl07;
            spokenText = Dia12.title08;
            durationText = Dia12.exerciseTime;
        } else if (dia13[0]) {

            title = Dia13.ex7Title;
            description = Dia13.ex7Desc;
            gifUrl = Dia13.ex7Gif;
            videoUrl = Dia13.ex7Video;
            spokenText = Dia13.ex8Title;
            durationText = Dia13.exerciseSeconds;
        } else if (dia14[0]) {

            title = Dia14.title07;
            description = Dia14.desc07;
            gifUrl = Dia14.gif07;
            videoUrl = Dia14.video07;
            spokenText = Dia14.title08;
            durationText = Dia14.exerciseSeconds;
        } else if (dia15[0]) {

            title = Dia15.exerciseTitle7;
            description = Dia15.exerciseDesc7;
            gifUrl = Dia15.exerciseGif7;
            videoUrl = Dia15.exerciseVideo7;
            spokenText = Dia15.exerciseTitle8;
            durationText = Dia15.exerciseDurationSeconds;
        } else if (dia16[0]) {

            title = Dia16.title07;
            description = Dia16.desc07;
            gifUrl = Dia16.gif07;
            videoUrl = Dia16.video07;
            spokenText = Dia16.title08;
            durationText = Dia16.secondsPerExercise;
        } else if (dia17[0]) {

            title = Dia17.exerciseTitle07;
            description = Dia17.exerciseDesc07;
            gifUrl = Dia17.exerciseGif07;
            videoUrl = Dia17.exerciseVideo07;
            spokenText = Dia17.exerciseTitle08;
            durationText = Dia17.exerciseSeconds;
        } else if (dia18[0]) {

            title = Dia18.exerciseTitle7;
            description = Dia18.exerciseDesc7;
            gifUrl = Dia18.exerciseGif7;
            videoUrl = Dia18.exerciseVideo7;
            spokenText = Dia18.exerciseTitle8;
            durationText = Dia18.exerciseSeconds;
        } else if (dia19[0]) {

            title = Dia19.exerciseTitle07;
            description = Dia19.exerciseDesc07;
            gifUrl = Dia19.exerciseGif07;
            videoUrl = Dia19.exerciseVideo07;
            spokenText = Dia19.exerciseTitle08;
            durationText = Dia19.exerciseSeconds;
        } else if (dia20[0]) {

            title = Dia20.ex7Title;
            description = Dia20.ex7Description;
            gifUrl = Dia20.ex7Gif;
            videoUrl = Dia20.ex7Video;
            spokenText = Dia20.ex8Title;
            durationText = Dia20.exerciseSeconds;
        } else if (dia21[0]) {

            title = Dia21.title07;
            description = Dia21.desc07;
            gifUrl = Dia21.gif07;
            videoUrl = Dia21.video07;
            spokenText = Dia21.title08;
            durationText = Dia21.exerciseSeconds;
        } else if (dia22[0]) {

            title = Dia22.exerciseTitle7;
            description = Dia22.exerciseDesc7;
            gifUrl = Dia22.exerciseGif7;
            videoUrl = Dia22.exerciseVideo7;
            spokenText = Dia22.exerciseTitle8;
            durationText = Dia22.exerciseSeconds;
        } else if (dia23[0]) {

            title = Dia23.title7;
            description = Dia23.desc7;
            gifUrl = Dia23.gif7;
            videoUrl = Dia23.video7;
            spokenText = Dia23.title8;
            durationText = Dia23.exerciseSecs;
        } else if (dia24[0]) {

            title = Dia24.exercise7Title;
            description = Dia24.exercise7Description;
            gifUrl = Dia24.exercise7Gif;
            videoUrl = Dia24.exercise7Video;
            spokenText = Dia24.exercise8Title;
            durationText = Dia24.exerciseSeconds;
        } else if (dia25[0]) {

            title = Dia25.exerciseTitle7;
            description = Dia25.exerciseDesc7;
            gifUrl = Dia25.exerciseGif7;
            videoUrl = Dia25.exerciseVideo7;
            spokenText = Dia25.exerciseTitle8;
            durationText = Dia25.workSeconds;
        } else if (dia26[0]) {

            title = Dia26.exTitle7;
            description = Dia26.exDesc7;
            gifUrl = Dia26.exGif7;
            videoUrl = Dia26.exVideo7;
            spokenText = Dia26.exTitle8;
            durationText = Dia26.exSeconds;

        } else if (dia27[0]) {

            title = Dia27.exerciseTitle07;
            description = Dia27.exerciseDesc07;
            gifUrl = Dia27.exerciseGif07;
            videoUrl = Dia27.exerciseVideo07;
            spokenText = Dia27.exerciseTitle08;
            durationText = Dia27.exerciseSeconds;
        } else if (dia28[0]) {

            title = Dia28.exerciseTitle07;
            description = Dia28.exerciseDesc07;
            gifUrl = Dia28.exerciseGif07;
            videoUrl = Dia28.exerciseVideo07;
            spokenText = Dia28.exerciseTitle08;
            durationText = Dia28.exerciseSeconds;
        }

        // Título
        TextView tv6 = rootView.findViewById(R.id.titulo);
        tv6.setText(title);


        gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        // The GIF is loaded from gifUrl into the same view that the pause, continue and lifecycle
        // methods start and stop.
        ImageLoader.with(this).load(gifUrl).into(gifView);


        ImageView img11 = rootView.findViewById(R.id.ejer7);
        img11.setImageResource(R.drawable.ic_tool_8);
        // The height is set before the view is attached, so the first layout pass applies it. The
        // value is in raw pixels, not dp.
        img11.getLayoutParams().height = 100;

        LinearLayout llLayout = (LinearLayout) rootView.findViewById(R.id.info);
        llLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening the detail screen freezes the GIF and sets paused, so the countdown
                // cancels itself on its next tick. Returning runs onResume, which restarts only
                // the GIF; the timer stays stopped until the continue button is pressed.
                gifView.stopAnimation();
                paused = true;

                // The extra keys "titulo", "desc", "gif" and "video" must match the keys
                // DetailActCls reads.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });
        // Default preferences hold the switches "voz" (spoken cues) and "pito" (alert sound); both
        // are read with a default of true.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if the chosen day's duration string is not a plain integer.
        durationSeconds = Integer.parseInt(durationText);

        ImageView btnContinuar = rootView.findViewById(R.id.continuar);
        btnContinuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Establecer GIF
                gifView.startAnimation();
                // Clearing both flags lets the new timer's ticks run; clearing skipping also
                // cancels a skip that was already pressed.
                paused = false;
                skipping = false;

                // The new countdown starts from the last recorded tick. Example: a 30 s exercise
                // paused when a tick reported 12,345 ms resumes with 12,345 ms left.
                long counterTimer = remainingMillis;
                if (activeTimer != null) {
                    // The old timer is cancelled first because clearing paused above would
                    // otherwise let it keep ticking, and two timers would both write
                    // remainingMillis and both could call onTimerFinished.
                    activeTimer.cancel();
                }


                // This timer repeats the body of the one built at the end of onCreateView; any
                // change to the tick or finish logic must be made in both.
                CountdownTimer timer = new CountdownTimer(counterTimer, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pausing does not stop the timer directly; the next tick sees the flag
                        // and cancels itself. remainingMillis then keeps the value from the tick
                        // before, so a later restart loses up to about 100 ms.
                        if (paused || skipping) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Maps the remaining time onto a scale from 100 down to 0. Example:
                            // durationSeconds 30 gives a divisor of 300, so 30,000 ms gives 100
                            // and 15,000 ms gives 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // After a pause or skip, onFinish must not beep, speak or replace this
                        // fragment a second time.
                        if (paused || skipping) return;
                        onTimerFinished();
                    }
                };

                activeTimer = timer;
                timer.start();

                // Reproducir audio
                if (preferences.getBoolean("voz", true)) {
                    // voiceSpeaker is assigned near the end of onCreateView; this runs only on a
                    // click, after that assignment.
                    String breakText = getResources().getString(R.string.sn_weiter);
                    voiceSpeaker.speak(breakText);
                }

            }
        });

        ImageView btnPausa = rootView.findViewById(R.id.pausa);
        btnPausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Establecer GIF
                gifView.stopAnimation();
                // Reproducir audio
                if (preferences.getBoolean("voz", true)) {
                    String breakText = getResources().getString(R.string.sn_pause);
                    voiceSpeaker.speak(breakText);
                }

                // Only the flag is set here; the running timer notices it and stops itself on its
                // next tick.
                paused = true;


            }
        });


        ImageView img01 = rootView.findViewById(R.id.left);
        img01.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View view) {

                                         paused = true;
                                         // Both flags are set so the running timer's ticks and
                                         // onFinish stop, since onFinish would otherwise also call
                                         // replaceFragment after this one.
                                         skipping = true;
                                         if (preferences.getBoolean("voz", true)) {

                                             String breakText = getResources().getString(R.string.pausa);

                                             // The spoken cue appends the current exercise's title
                                             // to the pause string. The right button appends
                                             // spokenText instead.
                                             voiceSpeaker.speak(breakText + title);

                                         }
                                         replaceFragment(new PauseFragment());

                                     }
                                 }
        );



        ImageView img02 = rootView.findViewById(R.id.right);
        img02.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View view) {

                                         paused = true;
                                         skipping = true;
                                         if (preferences.getBoolean("voz", true)) {

                                             String breakText = getResources().getString(R.string.pausa);

                                             voiceSpeaker.speak(breakText + spokenText);

                                         }
                                         // Matches what a countdown that runs out does, without
                                         // the alert sound.
                                         replaceFragment(new PauseFragment2());

                                     }
                                 }
        );

        progressBar = rootView.findViewById(R.id.progressBar);
        // Rotating the bar 180 degrees mirrors it, so it empties toward the other end as the
        // progress value falls.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        // Created after the click listeners are registered; those listeners only use it when
        // clicked.
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());


        // Total time in milliseconds. Example: durationText "45" gives 45,000 ms; the first tick
        // shows 45 (or 44) and a progress value of 100 (or 99).
        long counterTimer = durationSeconds * 1000;

        // The tick and finish bodies must stay the same as those of the timer built in the
        // continue button handler.
        CountdownTimer timer = new CountdownTimer(counterTimer, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipping) {
                    cancel();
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
                onTimerFinished();
            }
        };
        // Stored so that a later continue press can cancel this timer before starting its own.
        activeTimer = timer;
        timer.start();

        return rootView;
    }

    /**
     * Runs only from onFinish, and only when neither paused nor skipping was set.
     */
    private void onTimerFinished() {

        // The progress bar is cleared explicitly because the last tick can come up to 100 ms
        // before the end and leave it slightly above 0.
        progressBar.setProgress(0);
        // Reproducir audio
        if (preferences.getBoolean("pito", true)) {
            // Each cue is controlled by its own preference, so the sound and the voice can play
            // together or separately.
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {



            String breakText = getResources().getString(R.string.pausa);

            // The pause string is followed by spokenText, the title field the day class lists
            // after the one shown.
            voiceSpeaker.speak(breakText + spokenText);


        }
        // The same target as the right button, so a countdown that runs out and a manual skip lead
        // to the same screen.
        replaceFragment(new PauseFragment2());

    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Any run of onPause stops the countdown through the paused flag; onResume does not clear
        // it, so only the continue button restarts the timer.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the GIF restarts here; the countdown stays stopped until the continue button is
        // pressed.
        gifView.startAnimation();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops the animation again when the fragment is stopped; the paused flag is already set
        // by onPause.
        gifView.stopAnimation();
    }

    public void replaceFragment(Fragment fragment) {
        // Puts the given fragment in place of whatever occupies the content_main container of the
        // parent fragment manager. commit() schedules the change rather than running it
        // immediately, so code after this call still runs on this fragment.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }

}
