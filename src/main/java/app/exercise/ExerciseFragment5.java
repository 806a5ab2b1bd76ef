/*
 * Shows one timed exercise, picked by the first true day flag in the "EstPlan1" preferences, and
 * counts it down. onCreateView copies that day's title, description, GIF and video links, spoken
 * text and duration string into fields. It then wires the info, continue, pause, left and right
 * controls and starts a CountdownTimer that updates the text and the progress bar. The paused and
 * skipping flags are shared by the handlers and both timers: once either flag is set, a running
 * timer calls cancel() on its next tick and its onFinish does nothing. A natural finish or a skip
 * replaces this fragment with a pause screen through loadFragment.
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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise34.ExercisePauseFragment2;
import app.exercise34.ExercisePauseFragment3;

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

/**
 * Navigation always goes through loadFragment, so the host layout must provide the content_main
 * container.
 */
public class ExerciseFragment5 extends Fragment {

    /**
     * Public and static, so the string is shared by every instance. In this class it is written
     * only when a day flag matches, so if no flag is true it keeps the value from an earlier
     * assignment, and parseInt below reads that value.
     */
    public static String duration;
    String gifUrl;
    String videoUrl;
    /**
     * Taken from a different title field of the day data than title, and spoken after the pause
     * text on a natural finish or a press of the right button.
     */
    String spokenInstruction;
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifImageView;
    /**
     * Parsed from duration. It also sets the progress divisor (seconds * 10), which maps the bar
     * onto the range 0 to 100.
     */
    private int exerciseSeconds;
    private SharedPreferences preferences;
    // needed for button implements
    String title;
    String description;
    /**
     * Created and initialised in onCreateView before the first timer starts. The handlers and
     * finishExercise call speak on it, so they rely on that order.
     */
    private TtsSpeaker voiceGuide = null;
    /**
     * Set by the info, pause, left and right buttons and by onPause. Only the continue button
     * clears it, and a live timer checks it on each tick.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right buttons. Together with paused, it keeps a timer that is still
     * pending from calling finishExercise after the fragment has been replaced.
     */
    private boolean skipping = false;
    /**
     * Holds the last millisUntilFinished seen by a live tick, and the continue button restarts the
     * countdown from it. It stays 0 until the first tick runs.
     */
    private long remainingMillis = 0;
    /**
     * Handle to the most recently started timer, so continue can cancel it before starting a
     * replacement instead of leaving two timers writing to the views.
     */
    private CountdownTimer countdown = null;

    // called when the countdown of this exercise ends
    private void finishExercise() {
        // Empties the bar explicitly rather than relying on whatever value the last tick left.
        progressBar.setProgress(0);

        // The "pito" flag defaults to true when it was never saved, and it gates only the alert
        // sound.
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        // The "voz" flag also defaults to true. voiceGuide has already been initialised by the
        // time a timer can finish.
        if (preferences.getBoolean("voz", true)) {
            String sn_pause = getResources().getString(R.string.pausa);
            // The two strings are joined with no separator, so any spacing has to come from the
            // resource text.
            voiceGuide.speak(sn_pause + spokenInstruction);
        }

        // This is the same destination as the right button, so finishing and skipping forward lead
        // to the same pause screen.
        loadFragment(new ExercisePauseFragment3());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Access the SharedPreferences of plan 1
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);

        // Read the boolean value
        final boolean[] dia01Value = {sharedPreferences.getBoolean("dia01", true)};
        // Only dia01 defaults to true, so with no saved flags day 1 is chosen. Only element [0] of
        // each one-element array is read.
        final boolean[] dia02Value = {sharedPreferences.getBoolean("dia02", false)};
        final boolean[] dia03Value = {sharedPreferences.getBoolean("dia03", false)};
        final boolean[] dia04Value = {sharedPreferences.getBoolean("dia04", false)};
        final boolean[] dia05Value = {sharedPreferences.getBoolean("dia05", false)};
        final boolean[] dia06Value = {sharedPreferences.getBoolean("dia06", false)};
        final boolean[] dia07Value = {sharedPreferences.getBoolean("dia07", false)};
        final boolean[] dia08Value = {sharedPreferences.getBoolean("dia08", false)};
        final boolean[] dia09Value = {sharedPreferences.getBoolean("dia09", false)};
        final boolean[] dia10Value = {sharedPreferences.getBoolean("dia10", false)};
        final boolean[] dia11Value = {sharedPreferences.getBoolean("dia11", false)};
        final boolean[] dia12Value = {sharedPreferences.getBoolean("dia12", false)};
        final boolean[] dia13Value = {sharedPreferences.getBoolean("dia13", false)};
        final boolean[] dia14Value = {sharedPreferences.getBoolean("dia14", false)};
        final boolean[] dia15Value = {sharedPreferences.getBoolean("dia15", false)};
        final boolean[] dia16Value = {sharedPreferences.getBoolean("dia16", false)};
        final boolean[] dia17Value = {sharedPreferences.getBoolean("dia17", false)};
        final boolean[] dia18Value = {sharedPreferences.getBoolean("dia18", false)};
        final boolean[] dia19Value = {sharedPreferences.getBoolean("dia19", false)};
        final boolean[] dia20Value = {sharedPreferences.getBoolean("dia20", false)};
        final boolean[] dia21Value = {sharedPreferences.getBoolean("dia21", false)};
        final boolean[] dia22Value = {sharedPreferences.getBoolean("dia22", false)};
        final boolean[] dia23Value = {sharedPreferences.getBoolean("dia23", false)};
        final boolean[] dia24Value = {sharedPreferences.getBoolean("dia24", false)};
        final boolean[] dia25Value = {sharedPreferences.getBoolean("dia25", false)};
        final boolean[] dia26Value = {sharedPreferences.getBoolean("dia26", false)};
        final boolean[] dia27Value = {sharedPreferences.getBoolean("dia27", false)};
        final boolean[] dia28Value = {sharedPreferences.getBoolean("dia28", false)};

        // Take the exercise data of the first flagged day
        if (dia01Value[0]) {
            // The branches are tested in day order. For example, with dia03 and dia07 both true,
            // the dia03 branch runs and dia07 is never reached.
            title = Dia01.exerciseTitle13;
            description = Dia01.exerciseDesc13;
            gifUrl = Dia01.exerciseGif13;
            videoUrl = Dia01.exerciseVideo13;
            spokenInstruction = Dia01.exerciseTitle14;
            duration = Dia01.exerciseSeconds;
        } else if  (dia02Value[0]) {
            // Field names differ from day to day, so each branch has to be edited on its own.
            // Every branch assigns the same six values, and spokenInstruction always comes from a
            // different field than title.
            title = Dia02.title47;
            description = Dia02.desc47;
            gifUrl = Dia02.gif47;
            videoUrl = Dia02.video47;
            spokenInstruction = Dia02.title41;
            duration = Dia02.exerciseSeconds;
        } else if  (dia03Value[0]) {
            title = Dia03.ex13Title;
            description = Dia03.ex13Desc;
            gifUrl = Dia03.ex13Gif;
            videoUrl = Dia03.ex13Video;
            spokenInstruction = Dia03.ex14Title;
            duration = Dia03.exerciseSeconds;
        } else if  (dia04Value[0]) {
            title = Dia04.exercise13Title;
            description = Dia04.exercise13Description;
            gifUrl = Dia04.exercise13Gif;
            videoUrl = Dia04.exercise13Video;
            spokenInstruction = Dia04.exercise14Title;
            duration = Dia04.exerciseSeconds;
        } else if  (dia05Value[0]) {
            title = Dia05.title13;
            description = Dia05.desc13;
            gifUrl = Dia05.gifUrl13;
            videoUrl = Dia05.videoUrl13;
            spokenInstruction = Dia05.title14;
            duration = Dia05.exerciseSeconds;
        } else if  (dia06Value[0]) {
            title = Dia06.exerciseTitle13;
            description = Dia06.exerciseDesc13;
            gifUrl = Dia06.exerciseGif13;
            videoUrl = Dia06.exerciseVideo13;
            spokenInstruction = Dia06.exerciseTitle14;
            duration = Dia06.exerciseSeconds;
        } else if  (dia07Value[0]) {
            title = Dia07.exerciseTitle13;
            description = Dia07.exerciseDesc13;
            gifUrl = Dia07.exerciseGif13;
            videoUrl = Dia07.exerciseVideo13;
            spokenInstruction = Dia07.exerciseTitle14;
            duration = Dia07.exerciseSeconds;
        } else if  (dia08Value[0]) {
            title = Dia08.exerciseTitle13;
            description = Dia08.exerciseDesc13;
            gifUrl = Dia08.exerciseGif13;
            videoUrl = Dia08.exerciseVideo13;
            spokenInstruction = Dia08.exerciseTitle14;
            duration = Dia08.exerciseSeconds;
        } else if  (dia09Value[0]) {
            title = Dia09.title20Alt;
            description = Dia09.description20Alt;
            gifUrl = Dia09.gifUrl20Alt;
            videoUrl = Dia09.videoUrl20Alt;
            spokenInstruction = Dia09.title30Alt;
            // This day and some others supply the duration under another field name. Every branch
            // still stores a string in duration, which parseInt converts later.
            duration = Dia09.exerciseTime;
        } else if  (dia10Value[0]) {
            title = Dia10.exerciseTitle13;
            description = Dia10.exerciseDesc13;
            gifUrl = Dia10.exerciseGif13;
            videoUrl = Dia10.exerciseVideo13;
            spokenInstruction = Dia10.exerciseTitle14;
            duration = Dia10.exerciseSeconds;
        } else if  (dia11Value[0]) {
            title = Dia11.exercise13Title;
            description = Dia11.exercise13Desc;
            gifUrl = Dia11.exercise13Gif;
            videoUrl = Dia11.exercise13Video;
            spokenInstruction = Dia11.exercise14Title;
            duration = Dia11.exerciseSeconds;
        } else if  (dia12Value[0]) {
            title = Dia12.title13;
            description = Dia12.desc13;
            gifUrl = Dia12.gifUrl13;
            videoUrl = Dia12.videoUrl13;
            spokenInstruction = Dia12.title14;
            duration = Dia12.exerciseTime;
        } else if  (dia13Value[0]) {
            title = Dia13.ex13Title;
            description = Dia13.ex13Desc;
            gifUrl = Dia13.ex13Gif;
            videoUrl = Dia13.ex13Video;
            spokenInstruction = Dia13.ex14Title;
            duration = Dia13.exerciseSeconds;
        } else if  (dia14Value[0]) {
            title = Dia14.title13;
            description = Dia14.desc13;
            gifUrl = Dia14.gif13;
            videoUrl = Dia14.video13;
            spokenInstruction = Dia14.title14;
            duration = Dia14.exerciseSeconds;
        } else if  (dia15Value[0]) {
            title = Dia15.exerciseTitle13;
            description = Dia15.exerciseDesc13;
            gifUrl = Dia15.exerciseGif13;
            videoUrl = Dia15.exerciseVideo13;
            spokenInstruction = Dia15.exerciseTitle14;
            duration = Dia15.exerciseDurationSeconds;
        } else if  (dia16Value[0]) {
            title = Dia16.title13;
            description = Dia16.desc13;
            gifUrl = Dia16.gif13;
            videoUrl = Dia16.video13;
            spokenInstruction = Dia16.title14;
            duration = Dia16.secondsPerExercise;
        } else if  (dia17Value[0]) {
            title = Dia17.exerciseTitle13;
            description = Dia17.exerciseDesc13;
            gifUrl = Dia17.exerciseGif13;
            videoUrl = Dia17.exerciseVideo13;
            spokenInstruction = Dia17.exerciseTitle14;
            duration = Dia17.exerciseSeconds;
        } else if  (dia18Value[0]) {
            title = Dia18.exerciseTitle13;
            description = Dia18.exerciseDesc13;
            gifUrl = Dia18.exerciseGif13;
            videoUrl = Dia18.exerciseVideo13;
            spokenInstruction = Dia18.exerciseTitle14;
            duration = Dia18.exerciseSeconds;
        } else if  (dia19Value[0]) {
            title = Dia19.exerciseTitle13;
            description = Dia19.exerciseDesc13;
            gifUrl = Dia19.exerciseGif13;
            videoUrl = Dia19.exerciseVideo13;
            spokenInstruction = Dia19.exerciseTitle14;
            duration = Dia19.exerciseSeconds;
        } else if  (dia20Value[0]) {
            title = Dia20.ex13Title;
            description = Dia20.ex13Description;
            gifUrl = Dia20.ex13Gif;
            videoUrl = Dia20.ex13Video;
            spokenInstruction = Dia20.ex14Title;
            duration = Dia20.exerciseSeconds;
        } else if  (dia21Value[0]) {
            title = Dia21.title13;
            description = Dia21.desc13;
            gifUrl = Dia21.gif13;
            videoUrl = Dia21.video13;
            spokenInstruction = Dia21.title14;
            duration = Dia21.exerciseSeconds;
        } else if  (dia22Value[0]) {
            title = Dia22.exerciseTitle13;
            description = Dia22.exerciseDesc13;
            gifUrl = Dia22.exerciseGif13;
            videoUrl = Dia22.exerciseVideo13;
            spokenInstruction = Dia22.exerciseTitle14;
            duration = Dia22.exerciseSeconds;
        } else if  (dia23Value[0]) {
            title = Dia23.title13;
            description = Dia23.desc13;
            gifUrl = Dia23.gif13;
            videoUrl = Dia23.video13;
            spokenInstruction = Dia23.title14;
            duration = Dia23.exerciseSecs;
        } else if  (dia24Value[0]) {
            title = Dia24.exercise13Title;
            description = Dia24.exercise13Description;
            gifUrl = Dia24.exercise13Gif;
            videoUrl = Dia24.exercise13Video;
            spokenInstruction = Dia24.exercise14Title;
            duration = Dia24.exerciseSeconds;
        } else if  (dia25Value[0]) {
            title = Dia25.exerciseTitle13;
            description = Dia25.exerciseDesc13;
            gifUrl = Dia25.exerciseGif13;
            videoUrl = Dia25.exerciseVideo13;
            spokenInstruction = Dia25.exerciseTitle14;
            duration = Dia25.workSeconds;
        } else if  (dia26Value[0]) {
            title = Dia26.exTitle13;
            description = Dia26.exDesc13;
            gifUrl = Dia26.exGif13;
            videoUrl = Dia26.exVideo13;
            spokenInstruction = Dia26.exTitle14;
            duration = Dia26.exSeconds;
        } else if  (dia27Value[0]) {
            title = Dia27.exerciseTitle13;
            description = Dia27.exerciseDesc13;
            gifUrl = Dia27.exerciseGif13;
            videoUrl = Dia27.exerciseVideo13;
            spokenInstruction = Dia27.exerciseTitle14;
            duration = Dia27.exerciseSeconds;
        } else if  (dia28Value[0]) {
            title = Dia28.exerciseTitle13;
            description = Dia28.exerciseDesc13;
            gifUrl = Dia28.exerciseGif13;
            videoUrl = Dia28.exerciseVideo13;
            spokenInstruction = Dia28.exerciseTitle14;
            duration = Dia28.exerciseSeconds;
        }

        // Runs after the branch chain, so the view gets whichever day's title was picked.
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifImageView = view.findViewById(R.id.gifImageView);
        // Glide loads the link asynchronously into the view. The start and stop animation calls
        // elsewhere act on this same view.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifImageView);

        // exercise icon
        ImageView ej13 = view.findViewById(R.id.ejer13);
        // The icon is a fixed drawable, not taken from the day data. The height below is in pixels
        // and is set before the view is attached, so no separate layout request is needed.
        ej13.setImageResource(R.drawable.ic_tool_8);
        // set height
        ej13.getLayoutParams().height = 100;

        //give the value we got to info button
        final String titleText = title;
        // Local copies taken after the branch chain, so the info screen receives the values picked
        // above even though the listener runs later.
        final String descriptionText = description;
        final String gifLink = gifUrl;
        final String videoLink = videoUrl;
        //if pressing button
        LinearLayout infoButton = view.findViewById(R.id.info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pausar gif
                gifImageView.stopAnimation();
                // Marks the exercise paused, so the timer cancels itself on its next tick while
                // the detail screen is open. Only the continue button restarts it.
                paused = true;
                //setup actividad de info
                Intent intent = new Intent(getContext(), DetailActCls.class);
                //pasar datos a actividad de info
                intent.putExtra("titulo", titleText);
                // These extra keys have to match the ones the receiving activity reads.
                intent.putExtra("desc", descriptionText);
                intent.putExtra("gif", gifLink);
                intent.putExtra("video", videoLink);
                //iniciar actividad
                startActivity(intent);
            }
        });


        // The default app preferences, separate from the "EstPlan1" file, hold the sound and voice
        // flags. This field has to be assigned before any handler or finishExercise reads it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // duration has to be a decimal integer string, for example "30" gives 30. A null or
        // non-numeric value makes parseInt throw NumberFormatException, which aborts view
        // creation.
        exerciseSeconds = Integer.parseInt(duration);

        ImageView continuarButton = view.findViewById(R.id.continuar);
        continuarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are cleared before the new timer is built. Otherwise its first tick
                // would see them set and cancel it at once.
                gifImageView.startAnimation();
                paused = false;
                skipping = false;

                // Create a new timer with the remaining time and update onTick method
                if (countdown != null) {
                    // Cancels the previous timer so that only the new one updates the text and the
                    // bar.
                    countdown.cancel();
                }
                // Resumes from the last value a live tick stored. For example, pausing with 12,400
                // ms left gives a 12.4 s timer, not the full duration.
                long remaining = remainingMillis;
                CountdownTimer timer = new CountdownTimer(remaining, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Same tick logic as the initial timer below, so a change to one has to be
                        // made to the other too.
                        if (!paused && !skipping) {
                            // Integer division truncates, so 12,950 ms shows 12.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // The divisor is exerciseSeconds * 10, so the value falls from 100 to
                            // 0. With 30 s, 30,000 / 300 = 100 at the start and 15,000 / 300 = 50
                            // halfway.
                            int progress = (int) (millisUntilFinished / (exerciseSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished; // Update remaining time
                        } else {
                            // A set flag stops this timer from within its own tick.
                            // remainingMillis keeps the last live value for the next resume.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Once a skip has already replaced the fragment, this keeps finishExercise
                        // from loading a second pause screen.
                        if (paused || skipping) return;
                        finishExercise();
                    }
                };
                // Started and then stored in countdown, so the next press of continue can cancel
                // it through that field.
                timer.start();
                countdown = timer;

                // play snd
                if (preferences.getBoolean("voz", true)) {
                    // The continue cue is spoken only after the new timer has started, under the
                    // same "voz" flag.
                    String sn_continue = getResources().getString(R.string.sn_weiter);
                    voiceGuide.speak(sn_continue);
                }
            }
        });

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pausar gif
                gifImageView.stopAnimation();

                // play snd
                if (preferences.getBoolean("voz", true)) {
                    // Unlike the skip buttons, this leaves skipping false and keeps the fragment.
                    // The timer stops on its next tick once paused is set and resumes only through
                    // continue.
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    voiceGuide.speak(sn_pause);
                }
                paused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                // Handle left button click
                paused = true;
                // Setting both flags stops the timer on its next tick and keeps its onFinish from
                // loading another fragment after this replacement.
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String sn_pause = getResources().getString(R.string.pausa);
                    // Speaks the current exercise's title, while the right button and
                    // finishExercise speak spokenInstruction.
                    voiceGuide.speak(sn_pause + title);
                }
                // Goes to a different pause screen than the right button and a natural finish.
                loadFragment(new ExercisePauseFragment2());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                // Handle right button click
                paused = true;
                skipping = true;
                if (preferences.getBoolean("voz", true)) {
                    String sn_pause = getResources().getString(R.string.pausa);
                    voiceGuide.speak(sn_pause + spokenInstruction);
                }
                // The same screen finishExercise loads, but reached without the alert sound or
                // resetting the bar.
                loadFragment(new ExercisePauseFragment3());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // The rotation flips the drawing direction, so the shrinking fill retreats toward the
        // other end.
        progressBar.setRotation(180); // Rotate the progress bar by 180 degrees

        // Both views that onTick writes to are looked up before the first timer is created.
        timerText = view.findViewById(R.id.timer);

        voiceGuide = new TtsSpeaker();
        // init runs before any speak call. The handlers that speak can fire only after this view
        // is returned.
        voiceGuide.init(getContext());

        // For example, 30 s gives 30,000 ms. The product is computed as an int and then widened to
        // long.
        long exerciseMillis = exerciseSeconds * 1000;

        // Ticks every 100 ms and starts from the full duration, whereas the continue handler
        // starts from remainingMillis.
        CountdownTimer timer = new CountdownTimer(exerciseMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipping) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (exerciseSeconds * 10));
                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished; // Update remaining time
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                finishExercise();
            }
        };
        timer.start();
        // Stored so that the continue handler can cancel this timer.
        countdown = timer;

        return view;
    }

    /**
     * Setting paused here stops the countdown on its next tick whenever the fragment leaves the
     * foreground, including when the info activity opens. Returning does not clear it, so the user
     * must press continue.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pause gif
        gifImageView.stopAnimation();
        // Set the paused flag to true
        paused = true;
    }

    /**
     * Restarts only the GIF. The countdown stays stopped if paused was set, so the animation can
     * run while the timer is frozen.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Resume gif
        gifImageView.startAnimation();
    }

    /**
     * Stops the GIF whenever the fragment is no longer visible. onPause has already stopped it and
     * set paused by this point.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Stop gif
        gifImageView.stopAnimation();
    }

    /**
     * Replaces the content_main container through the parent fragment manager. No back stack entry
     * is added, so Back does not return to this exercise.
     */
    public void loadFragment(Fragment fragment) {
        // begin the transaction
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();

        // put the new Fragment into content_main
        fragmentTransaction.replace(R.id.content_main, fragment);
        // commit schedules the transaction to run later rather than at once. Calling it after the
        // host has saved its state throws IllegalStateException.
        fragmentTransaction.commit(); // save the changes
    }

}
