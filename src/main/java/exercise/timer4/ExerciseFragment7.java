/*
 * Shows one timed exercise of a 28-day plan. It picks the exercise from the first day flag that is
 * set, shows its title and GIF, and counts its duration down on a progress bar and a seconds
 * label. Pause, resume, info and the left button talk to the running countdown only through the
 * shared paused and skipped flags and remainingMillis; each tick reads the flags and cancels
 * itself, and resume starts a new countdown from the saved time. When the countdown ends unpaused,
 * the fragment beeps and speaks if the settings allow, then replaces itself with
 * PlanFinalFragment.
 */
package exercise.timer4;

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

import app.exercise.pause9.ExercisePauseFragment4;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan5.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Every view field is assigned in onCreateView, so the listeners and lifecycle methods below
 * depend on that method having run first.
 */
public class ExerciseFragment7 extends Fragment {

    /**
     * Assigned near the end of onCreateView, after the listeners are wired but before the first
     * countdown starts, so the first onTick can already use it.
     */
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    /**
     * Parsed from currentDuration and used both to size the countdown and as the progress divisor,
     * so it must be above zero.
     */
    private int durationSeconds;
    /**
     * The default shared preferences, read for the "voz" (spoken prompts) and "pito" (beep)
     * switches, both defaulting to true.
     */
    private SharedPreferences prefs;
    /**
     * Filled from the matching day's constants; they stay null if no day flag is set.
     */
    String title, description, gifUrl, videoUrl;
    /**
     * Created in onCreateView after the click listeners are registered; no click can be delivered
     * before that method returns, so the listeners always see it set.
     */
    private TtsSpeaker speechHelper = null;
    /**
     * Set by pause, info, the left button and onPause, and cleared only by resume. A running
     * countdown reads it on each tick rather than being cancelled directly.
     */
    private boolean paused = false;
    /**
     * Set only by the left button and cleared by resume; it keeps a leftover countdown from
     * finishing after this fragment has been replaced.
     */
    private boolean skipped = false;
    /**
     * The countdown currently running; resume cancels it before replacing it, so only one instance
     * updates the views.
     */
    private CountdownTimer countdownTimer;
    /**
     * Remaining time seen by the last unpaused tick, which resume uses as its new duration. It
     * stays 0 until the first tick.
     */
    private long remainingMillis = 0;
    /**
     * Static, so it outlives this fragment and keeps whatever value the last matching day branch
     * gave it.
     */
    public static String currentDuration;

    /**
     * Swaps whatever is shown in content_main for the given fragment through the parent manager.
     * No back-stack entry is added, and commit applies the change asynchronously.
     */
    public void openFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // The "EstPlan5" file holds one boolean per plan day, keys dia01 to dia28.
        SharedPreferences preferences = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);
        // dia01 defaults to true, so with no stored flags day one is chosen. The single-element
        // arrays are only read in this method.
        final boolean[] beginerDay1 = {preferences.getBoolean("dia01", true)};
        final boolean[] beginerDay2 = {preferences.getBoolean("dia02", false)};
        final boolean[] beginerDay3 = {preferences.getBoolean("dia03", false)};
        final boolean[] beginerDay4 = {preferences.getBoolean("dia04", false)};
        final boolean[] beginerDay5 = {preferences.getBoolean("dia05", false)};
        final boolean[] beginerDay6 = {preferences.getBoolean("dia06", false)};
        final boolean[] beginerDay7 = {preferences.getBoolean("dia07", false)};
        final boolean[] beginerDay8 = {preferences.getBoolean("dia08", false)};
        final boolean[] beginerDay9 = {preferences.getBoolean("dia09", false)};
        final boolean[] beginerDay10 = {preferences.getBoolean("dia10", false)};
        final boolean[] beginerDay11 = {preferences.getBoolean("dia11", false)};
        final boolean[] beginerDay12 = {preferences.getBoolean("dia12", false)};
        final boolean[] beginerDay13 = {preferences.getBoolean("dia13", false)};
        final boolean[] beginerDay14 = {preferences.getBoolean("dia14", false)};
        // Keys dia15 to dia28 feed the second group of flags, interDay1 to interDay14.
        final boolean[] interDay1 = {preferences.getBoolean("dia15", false)};
        final boolean[] interDay2 = {preferences.getBoolean("dia16", false)};
        final boolean[] interDay3 = {preferences.getBoolean("dia17", false)};
        final boolean[] interDay4 = {preferences.getBoolean("dia18", false)};
        final boolean[] interDay5 = {preferences.getBoolean("dia19", false)};
        final boolean[] interDay6 = {preferences.getBoolean("dia20", false)};
        final boolean[] interDay7 = {preferences.getBoolean("dia21", false)};
        final boolean[] interDay8 = {preferences.getBoolean("dia22", false)};
        final boolean[] interDay9 = {preferences.getBoolean("dia23", false)};
        final boolean[] interDay10 = {preferences.getBoolean("dia24", false)};
        final boolean[] interDay11 = {preferences.getBoolean("dia25", false)};
        final boolean[] interDay12 = {preferences.getBoolean("dia26", false)};
        final boolean[] interDay13 = {preferences.getBoolean("dia27", false)};
        final boolean[] interDay14 = {preferences.getBoolean("dia28", false)};

        // The first true flag wins, so the order matters: if dia01 and dia02 are false and dia03
        // is true, Dia03 is used even when later flags are also true. The day classes name their
        // fields differently, so each branch lists its own field names.
        if (beginerDay1[0]) {
            title = Dia01.title15;
            description = Dia01.desc15;
            gifUrl = Dia01.gif15;
            videoUrl = Dia01.video15;
            currentDuration = Dia01.timeExercise;
        }else if (beginerDay2[0]) {
            title = Dia02.exerciseTitle15;
            description = Dia02.exerciseDesc15;
            gifUrl = Dia02.exerciseGif15;
            videoUrl = Dia02.exerciseVideo15;
            currentDuration = Dia02.exerciseSeconds;
        }else if (beginerDay3[0]) {
            title = Dia03.exerciseTitle15;
            description = Dia03.exerciseDesc15;
            gifUrl = Dia03.exerciseGif15;
            videoUrl = Dia03.exerciseVideo15;
            currentDuration = Dia03.exerciseSeconds;
        }else if (beginerDay4[0]) {
            title = Dia04.exerciseTitle15;
            description = Dia04.exerciseDesc15;
            gifUrl = Dia04.exerciseGif15;
            videoUrl = Dia04.exerciseVideo15;
            currentDuration = Dia04.exerciseSeconds;
        }else if (beginerDay5[0]) {
            title = Dia05.title15;
            description = Dia05.desc15;
            gifUrl = Dia05.gifUrl15;
            videoUrl = Dia05.videoUrl15;
            currentDuration = Dia05.exerciseSeconds;
        }else if (beginerDay6[0]) {
            title = Dia06.exerciseTitle15;
            description = Dia06.exerciseDesc15;
            gifUrl = Dia06.exerciseGif15;
            videoUrl = Dia06.exerciseVideo15;
            currentDuration = Dia06.exerciseSeconds;
        }else if (beginerDay7[0]) {
            title = Dia07.exerciseTitle15;
            description = Dia07.exerciseDesc15;
            gifUrl = Dia07.exerciseGif15;
            videoUrl = Dia07.exerciseVideo15;
            currentDuration = Dia07.exerciseSeconds;
        }else if (beginerDay8[0]) {
            title = Dia08.title15;
            description = Dia08.desc15;
            gifUrl = Dia08.gifUrl15;
            videoUrl = Dia08.video15;
            currentDuration = Dia08.secondsExercise;
        }else if (beginerDay9[0]) {
            title = Dia09.exerciseTitle15;
            description = Dia09.exerciseDesc15;
            gifUrl = Dia09.exerciseGif15;
            videoUrl = Dia09.exerciseVideo15;
            currentDuration = Dia09.exerciseSeconds;
        }else if (beginerDay10[0]) {
            title = Dia10.exerciseTitle15;
            description = Dia10.exerciseDesc15;
            gifUrl = Dia10.exerciseGif15;
            videoUrl = Dia10.exerciseVideo15;
            currentDuration = Dia10.exerciseSeconds;
        }else if (beginerDay11[0]) {
            title = Dia11.exerciseTitle15;
            description = Dia11.exerciseDesc15;
            gifUrl = Dia11.gifUrl15;
            videoUrl = Dia11.videoUrl15;
            currentDuration = Dia11.exerciseSeconds;
        }else if (beginerDay12[0]) {
            title = Dia12.title15;
            description = Dia12.desc15;
            gifUrl = Dia12.gifUrl15;
            videoUrl = Dia12.videoUrl15;
            currentDuration = Dia12.timeExercise;
        }else if (beginerDay13[0]) {
            title = Dia13.exerciseTitle15;
            description = Dia13.exerciseDesc15;
            gifUrl = Dia13.exerciseGif15;
            videoUrl = Dia13.exerciseVideo15;
            currentDuration = Dia13.exerciseSeconds;
        }else if (beginerDay14[0]) {
            title = Dia14.title15;
            description = Dia14.desc15;
            gifUrl = Dia14.gif15;
            videoUrl = Dia14.video15;
            currentDuration = Dia14.exerciseSeconds;
        }
        else if (interDay1[0]) {
            title = Dia15.exerciseTitle15;
            description = Dia15.exerciseDesc15;
            gifUrl = Dia15.gifUrl15;
            videoUrl = Dia15.videoUrl15;
            currentDuration = Dia15.exerciseSeconds;
        }else if (interDay2[0]) {
            title = Dia16.title15;
            description = Dia16.desc15;
            gifUrl = Dia16.gifUrl15;
            videoUrl = Dia16.videoUrl15;
            currentDuration = Dia16.exerciseSeconds;
        }else if (interDay3[0]) {
            title = Dia17.exerciseTitle15;
            description = Dia17.exerciseDesc15;
            gifUrl = Dia17.exerciseGif15;
            videoUrl = Dia17.exerciseVideo15;
            currentDuration = Dia17.workSeconds;
        }else if (interDay4[0]) {
            title = Dia18.exerciseTitle15;
            description = Dia18.exerciseDesc15;
            gifUrl = Dia18.exerciseGif15;
            videoUrl = Dia18.exerciseVideo15;
            currentDuration = Dia18.exerciseTime;
        }else if (interDay5[0]) {
            title = Dia19.title15;
            description = Dia19.desc15;
            gifUrl = Dia19.gifUrl15;
            videoUrl = Dia19.video15;
            currentDuration = Dia19.exerciseSeconds;
        }else if (interDay6[0]) {
            title = Dia20.exercise15Title;
            description = Dia20.exercise15Desc;
            gifUrl = Dia20.exercise15Gif;
            videoUrl = Dia20.exercise15Video;
            currentDuration = Dia20.exerciseSeconds;
        }else if (interDay7[0]) {
            title = Dia21.title15;
            description = Dia21.desc15;
            gifUrl = Dia21.gif15;
            videoUrl = Dia21.video15;
            currentDuration = Dia21.workSeconds;
        }else if (interDay8[0]) {
            title = Dia22.title15;
            description = Dia22.desc15;
            gifUrl = Dia22.gifUrl15;
            videoUrl = Dia22.videoUrl15;
            currentDuration = Dia22.exerciseSeconds;
        }else if (interDay9[0]) {
            title = Dia23.title15;
            description = Dia23.desc15;
            gifUrl = Dia23.gif15;
            videoUrl = Dia23.video15;
            currentDuration = Dia23.exerciseSecs;
        }else if (interDay10[0]) {
            title = Dia24.exerciseTitle15;
            description = Dia24.exerciseDesc15;
            gifUrl = Dia24.exerciseGif15;
            videoUrl = Dia24.exerciseVideo15;
            currentDuration = Dia24.exerciseSeconds;
        }else if (interDay11[0]) {
            title = Dia25.title15;
            description = Dia25.desc15;
            gifUrl = Dia25.gifUrl15;
            videoUrl = Dia25.video15;
            currentDuration = Dia25.secondsPerExercise;
        }else if (interDay12[0]) {
            title = Dia26.title15;
            description = Dia26.desc15;
            gifUrl = Dia26.gifUrl15;
            videoUrl = Dia26.videoUrl15;
            currentDuration = Dia26.exerciseSeconds;
        }else if (interDay13[0]) {
            title = Dia27.exerciseTitle15;
            description = Dia27.exerciseDesc15;
            gifUrl = Dia27.exerciseGif15;
            videoUrl = Dia27.exerciseVideo15;
            currentDuration = Dia27.exerciseSeconds;
        }else if (interDay14[0]) {
            title = Dia28.title15;
            description = Dia28.desc15;
            gifUrl = Dia28.gifUrl15;
            videoUrl = Dia28.video15;
            currentDuration = Dia28.exerciseSecs;
        }

        // Shows the title chosen above; it is null when no flag matched.
        TextView exerciseticle = view.findViewById(R.id.titulo);
        exerciseticle.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        // Loads the chosen GIF address into the animated view, which the lifecycle methods and
        // buttons start and stop.
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        // Final copies fix the values as they are now, for the info listener to send.
        final String titleText = title;
        final String descText = description;
        final String gifText = gifUrl;
        final String videoText = videoUrl;

        ImageView ejer15Image = view.findViewById(R.id.ejer15);
        ejer15Image.setImageResource(R.drawable.ic_tool_8);
        // The height is a raw pixel value. It is set before the view is first laid out, so it is
        // picked up by that layout pass.
        ejer15Image.getLayoutParams().height = 100;


        // respond to click events for info

        LinearLayout info = view.findViewById(R.id.info);
        // Opening details stops the GIF and sets paused, so the countdown cancels on its next
        // tick. Nothing here resumes it on return; the user has to press resume.
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;
                // The four extras carry the copied title, description, GIF and video values under
                // the keys "titulo", "desc", "gif" and "video".
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descText);
                intent.putExtra("gif", gifText);
                intent.putExtra("video", videoText);
                startActivity(intent);
            }
        });

        //TIMER FUNCTION
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // currentDuration must hold a decimal integer string; for example "30" gives 30 seconds.
        durationSeconds = Integer.parseInt(currentDuration);
        // Set up for continue
        ImageView resume = view.findViewById(R.id.continuar);
        // Resume clears both flags before building the new countdown, so its first tick is not
        // cancelled at once.
        resume.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;

                // Continues from the last unpaused tick; for example, a pause at 12,340 ms left
                // starts a new 12,340 ms countdown.
                long duration = remainingMillis;

                // Without this cancel, a countdown still running (resume pressed while not paused)
                // would keep ticking beside the new one and both would write the views.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(duration, 100) {
                    @Override
                    public void onFinish() {
                        // A countdown that reaches its end while paused or skipped does nothing,
                        // so a stale countdown cannot open PlanFinalFragment.
                        if (paused || skipped) return;
                        onTimerFinished();
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // This is where a pause takes effect, at most one 100 ms tick after the
                        // flag is set; the last remainingMillis stays as saved.
                        if (paused || skipped) {
                            cancel();
                        } else {
                            // Integer division floors, so 29,950 ms left shows "29".
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Remaining time as a percentage of the full duration: with 30 seconds
                            // the divisor is 300, so 30,000 ms gives 100 and 15,000 ms gives 50.
                            // It uses the full durationSeconds even after a resume, so the bar
                            // carries on from where it stopped.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();

                // Spoken prompts are on unless the "voz" setting is stored as false.
                if (prefs.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(textToSpeak);
                }
            }
        });

        // Set up for pause
        ImageView pause = view.findViewById(R.id.pausa);
        // Pause stops only the GIF and sets the flag; the countdown cancels itself on its next
        // tick.
        pause.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(textToSpeak);
                }
                paused = true;
            }
        });

        // handle left  button click

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Setting both flags makes the running countdown cancel on its next tick. That
                // keeps its onFinish from opening PlanFinalFragment after the pause fragment has
                // replaced this one.
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String textToSpeak = getResources().getString(R.string.pausa);
                    // Speaks the pausa string followed directly by the title field, with no
                    // separator added.
                    speechHelper.speak(textToSpeak + title);
                }

                // Redirect to ExercisePauseFragment
                openFragment(new ExercisePauseFragment4());

            }
        });

        // hide right button
        ImageView right = view.findViewById(R.id.right);
        // This screen offers no forward button, so only the left one navigates away before the
        // countdown ends.
        right.setVisibility(View.GONE);



        // update progress bar every 100 milliseconds
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees makes the bar drain from the opposite side as progress falls
        // from 100 to 0.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        // Initialised here, before the first countdown and before any prompt can be spoken.
        speechHelper = new TtsSpeaker();
        speechHelper.init(getContext());

        // Seconds to milliseconds, for example 30 gives 30,000; the int product is widened to long
        // only after multiplying.
        long duration = durationSeconds * 1000;

        // The initial countdown has the same callbacks as the one built in resume, so a change to
        // one must be made to both.
        countdownTimer = new CountdownTimer(duration, 100) { // Update every 100 milliseconds
            @Override
            public void onFinish() {
                if (paused || skipped) return;
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || skipped) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();


        return view;
    }



    @Override
    public void onPause() {
        super.onPause();
        // Detener el GIF
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        // Unlike onPause, this does not touch paused. A countdown cancelled in onPause is not restarted
        // here.
        super.onStart();
        // Reanudar el GIF
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detener el GIF
        gifView.stopAnimation();
    }


    /**
     * Runs only from an onFinish that saw neither flag set.
     */
    private void onTimerFinished() {
        // Forces the bar and label to their end state, since the last tick may have left a value
        // above zero.
        progressBar.setProgress(0);
        timerText.setText(R.string.end);

        gifView.stopAnimation();
        // The beep plays unless the "pito" setting is stored as false, and comes before the spoken
        // prompt.
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String textToSpeak = getResources().getString(R.string.end);
            // The spoken end prompt is requested just before the fragment is replaced by
            // PlanFinalFragment.
            speechHelper.speak(textToSpeak);
        }
        // Redirect to PlanFinalFragment
        openFragment(new PlanFinalFragment());
    }


}
