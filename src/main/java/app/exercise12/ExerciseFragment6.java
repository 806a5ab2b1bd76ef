/*
 * Runs one timed exercise screen of a 28-day plan. onCreateView picks the current day from flags
 * in the "EstPlan4" preferences, loads that day's title, description, GIF, video and duration
 * strings, shows them, and starts a countdown. The countdown and the click handlers share the
 * paused and skipped flags: handlers only set them, each timer tick cancels itself once either is
 * set, and continue starts a new timer from remainingMillis. When the countdown ends, or the user
 * skips forward or back, the screen may beep and speak, then replaces itself in content_main with
 * a pause fragment.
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
import app.exercise11.ExercisePauseFragment4;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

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
import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

public class ExerciseFragment6 extends Fragment {
    String description;
    String title;
    /**
     * Static, so it is shared by every instance and keeps its last value across views. It holds
     * whole seconds as a decimal string that onCreateView parses into durationSeconds.
     */
    public static String durationText;
    String gifName;
    String videoName;
    /**
     * Text added after the pausa string when the exercise finishes or is skipped forward. It is
     * read from the day class field numbered one above the field that supplies title.
     */
    String voiceText;

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private TtsSpeaker speechHelper = null;
    private SharedPreferences prefs;
    /**
     * Set by pause, info, back, next and onPause, and cleared only by continue. While it is true,
     * the next tick cancels the running timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set only by back and next, and cleared by continue. It makes onFinish return early, so a
     * skipped exercise does not also run onCountdownFinished.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Full length of the exercise in seconds. It scales the progress bar even after a resume, so
     * progress stays relative to the whole exercise, not to the resumed part.
     */
    private int durationSeconds;
    /**
     * Milliseconds left as of the last tick shown. It starts at 0 and is where continue restarts
     * the timer.
     */
    private long remainingMillis = 0;

    /**
     * Called only from onFinish when neither flag is set. Progress is forced to 0 because ticks
     * come every 100 ms, and the last one shown can leave the bar slightly above empty. Both the
     * beep and the voice default to on when their preference is absent.
     */
    private void onCountdownFinished() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            // The pausa string and voiceText are joined with no separator added.
            String pause = getResources().getString(R.string.pausa);
            speechHelper.speak(pause + voiceText);
        }
        showFragment(new ExercisePauseFragment4());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        {
            // Day flags live in their own private file, separate from the default preferences that
            // hold the sound and voice switches.
            SharedPreferences settingsPreference = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);

            // Only dia01 defaults to true, so day 1 is chosen when no flags are stored.
            final boolean booleans[] = {settingsPreference.getBoolean("dia01", true)};
            final boolean boolean01[] = {settingsPreference.getBoolean("dia02", false)};
            final boolean boolean02[] = {settingsPreference.getBoolean("dia03", false)};
            final boolean boolean03[] = {settingsPreference.getBoolean("dia04", false)};
            final boolean boolean04[] = {settingsPreference.getBoolean("dia05", false)};
            final boolean boolean05[] = {settingsPreference.getBoolean("dia06", false)};
            final boolean boolean06[] = {settingsPreference.getBoolean("dia07", false)};
            final boolean boolean07[] = {settingsPreference.getBoolean("dia08", false)};
            final boolean boolean08[] = {settingsPreference.getBoolean("dia09", false)};
            final boolean boolean09[] = {settingsPreference.getBoolean("dia10", false)};
            final boolean boolean10[] = {settingsPreference.getBoolean("dia11", false)};
            final boolean boolean11[] = {settingsPreference.getBoolean("dia12", false)};
            final boolean boolean12[] = {settingsPreference.getBoolean("dia13", false)};
            final boolean boolean13[] = {settingsPreference.getBoolean("dia14", false)};
            final boolean boolean14[] = {settingsPreference.getBoolean("dia15", false)};
            final boolean boolean15[] = {settingsPreference.getBoolean("dia16", false)};
            final boolean boolean16[] = {settingsPreference.getBoolean("dia17", false)};
            final boolean boolean17[] = {settingsPreference.getBoolean("dia18", false)};
            final boolean boolean18[] = {settingsPreference.getBoolean("dia19", false)};
            final boolean boolean19[] = {settingsPreference.getBoolean("dia20", false)};
            final boolean boolean20[] = {settingsPreference.getBoolean("dia21", false)};
            final boolean boolean21[] = {settingsPreference.getBoolean("dia22", false)};
            final boolean boolean22[] = {settingsPreference.getBoolean("dia23", false)};
            final boolean boolean23[] = {settingsPreference.getBoolean("dia24", false)};
            final boolean boolean24[] = {settingsPreference.getBoolean("dia25", false)};
            final boolean boolean25[] = {settingsPreference.getBoolean("dia26", false)};
            final boolean boolean26[] = {settingsPreference.getBoolean("dia27", false)};
            final boolean boolean27[] = {settingsPreference.getBoolean("dia28", false)};

            // The chain takes the first true flag in day order, so if dia02 and dia05 are both
            // true, Dia02 wins. If none is true, the fields keep their old values, and the static
            // durationText may still hold a value from an earlier view. A null there makes
            // parseInt below throw.
            if (booleans[0]) {
                title = Dia01.title14;
                description = Dia01.desc14;
                gifName=Dia01.gif14;
                videoName=Dia01.video14;
                voiceText=Dia01.title15;
                durationText=Dia01.exerciseSeconds;
            } else if (boolean01[0]) {
                title = Dia02.title14;
                description = Dia02.desc14;
                gifName=Dia02.gif14;
                videoName=Dia02.video14;
                voiceText=Dia02.title15;
                durationText=Dia02.exerciseSecs;
            } else if (boolean02[0]) {
                title = Dia03.exercise14Title;
                description = Dia03.exercise14Desc;
                gifName=Dia03.exercise14Gif;
                videoName=Dia03.exercise14Video;
                voiceText=Dia03.exercise15Title;
                durationText=Dia03.exerciseSeconds;
            } else if (boolean03[0]) {
                title = Dia04.exercise14Title;
                description = Dia04.exercise14Desc;
                gifName=Dia04.exercise14Gif;
                videoName=Dia04.exercise14Video;
                voiceText=Dia04.exercise15Title;
                durationText=Dia04.exerciseSeconds;
            } else if (boolean04[0]) {
                title = Dia05.exerciseName14;
                description = Dia05.exerciseDesc14;
                gifName=Dia05.gifUrl14;
                videoName=Dia05.videoUrl14;
                voiceText=Dia05.exerciseName15;
                durationText=Dia05.exerciseSeconds;
            } else if (boolean05[0]) {
                title = Dia06.exerciseTitle14;
                description = Dia06.exerciseDesc14;
                gifName=Dia06.exerciseGif14;
                videoName=Dia06.exerciseVideo14;
                voiceText=Dia06.exerciseTitle15;
                durationText=Dia06.exerciseSecs;
            } else if (boolean06[0]) {
                title = Dia07.title14;
                description = Dia07.desc14;
                gifName=Dia07.gifUrl14;
                videoName=Dia07.videoUrl14;
                voiceText=Dia07.title15;
                durationText=Dia07.exerciseSeconds;
            } else if (boolean07[0]) {
                title = Dia08.title14;
                description = Dia08.desc14;
                gifName=Dia08.gif14Url;
                videoName=Dia08.video14Url;
                voiceText=Dia08.title15;
                durationText=Dia08.exerciseSeconds;
            } else if (boolean08[0]) {
                title = Dia09.exerciseTitle14;
                description = Dia09.exerciseDesc14;
                gifName=Dia09.gifUrl14;
                videoName=Dia09.videoUrl14;
                voiceText=Dia09.exerciseTitle15;
                durationText=Dia09.exerciseSeconds;
            } else if (boolean09[0]) {
                title = Dia10.exerciseTitle14;
                description = Dia10.exerciseDesc14;
                gifName=Dia10.exerciseGif14;
                videoName=Dia10.exerciseVideo14;
                voiceText=Dia10.exerciseTitle15;
                durationText=Dia10.exerciseSeconds;
            } else if (boolean10[0]) {
                title = Dia11.title14;
                description = Dia11.desc14;
                gifName=Dia11.gifUrl14;
                videoName=Dia11.videoUrl14;
                voiceText=Dia11.title15;
                durationText=Dia11.exerciseSeconds;
            } else if (boolean11[0]) {
                title = Dia12.title14;
                description = Dia12.desc14;
                gifName=Dia12.gifUrl14;
                videoName=Dia12.videoUrl14;
                voiceText=Dia12.title15;
                durationText=Dia12.exerciseSeconds;
            } else if (boolean12[0]) {
                title = Dia13.exerciseTitle142;
                description = Dia13.exerciseDesc15;
                gifName=Dia13.exerciseTitle15;
                videoName=Dia13.exerciseVideo14;
                voiceText=Dia13.exerciseTitle152;
                durationText=Dia13.exerciseSeconds;
            } else if (boolean13[0]) {
                title = Dia14.exercise14Title;
                description = Dia14.exercise14Desc;
                gifName=Dia14.exercise14Gif;
                videoName=Dia14.exercise14Video;
                voiceText=Dia14.exercise15Title;
                durationText=Dia14.exerciseSeconds;
            } else if (boolean14[0]) {
                title = Dia15.titleExercise14;
                description = Dia15.descExercise14;
                gifName=Dia15.gifExercise14;
                videoName=Dia15.videoExercise14;
                voiceText=Dia15.titleExercise15;
                durationText=Dia15.exerciseSeconds;
            } else if (boolean15[0]) {
                title = Dia16.title14;
                description = Dia16.desc14;
                gifName=Dia16.gif14;
                videoName=Dia16.video14;
                voiceText=Dia16.title15;
                durationText=Dia16.exerciseSeconds;
            } else if (boolean16[0]) {
                title = Dia17.exercise14Title;
                description = Dia17.exercise14Desc;
                gifName=Dia17.exercise14Gif;
                videoName=Dia17.exercise14Video;
                voiceText=Dia17.exercise15Title;
                durationText=Dia17.exerciseSeconds;
            } else if (boolean17[0]) {
                title = Dia18.title14;
                description = Dia18.desc14;
                gifName=Dia18.gifUrl14;
                videoName=Dia18.videoUrl14;
                voiceText=Dia18.title15;
                durationText=Dia18.exerciseSeconds;
            } else if (boolean18[0]) {
                title = Dia19.nombreEjer14;
                description = Dia19.descripcion14;
                gifName=Dia19.gif14;
                videoName=Dia19.video14;
                voiceText=Dia19.nombreEjer15;
                durationText=Dia19.duracion;
            } else if (boolean19[0]) {
                title = Dia20.title73;
                description = Dia20.desc73;
                gifName=Dia20.gif73;
                videoName=Dia20.video73;
                voiceText=Dia20.title74;
                durationText=Dia20.timeExercise;
            } else if (boolean20[0]) {
                title = Dia21.title14;
                description = Dia21.desc14;
                gifName=Dia21.gif14;
                videoName=Dia21.video14;
                voiceText=Dia21.title15;
                durationText=Dia21.exerciseSeconds;
            } else if (boolean21[0]) {
                title = Dia22.t14;
                description = Dia22.desc14;
                gifName=Dia22.gif14;
                videoName=Dia22.video14;
                voiceText=Dia22.t15;
                durationText=Dia22.TS;
            } else if (boolean22[0]) {
                title = Dia23.exerciseTitle14;
                description = Dia23.exerciseDesc14;
                gifName=Dia23.exerciseGif14;
                videoName=Dia23.exerciseVideo14;
                voiceText=Dia23.exerciseTitle15;
                durationText=Dia23.exerciseSeconds;
            } else if (boolean23[0]) {
                title = Dia24.exercise14Title;
                description = Dia24.exercise14Desc;
                gifName=Dia24.exercise14Gif;
                videoName=Dia24.exercise14Video;
                voiceText=Dia24.exercise15Title;
                durationText=Dia24.secondsPerExercise;
            } else if (boolean24[0]) {
                title = Dia25.title14;
                description = Dia25.desc14;
                gifName=Dia25.gifUrl14;
                videoName=Dia25.videoUrl14;
                voiceText=Dia25.title15;
                durationText=Dia25.exerciseSeconds;
            } else if (boolean25[0]) {
                title = Dia26.exerciseTitle14;
                description = Dia26.exerciseDesc14;
                gifName=Dia26.gifUrl14;
                videoName=Dia26.videoUrl14;
                voiceText=Dia26.exerciseTitle15;
                durationText=Dia26.exerciseSeconds;
            } else if (boolean26[0]) {
                title = Dia27.title14;
                description = Dia27.description14;
                gifName=Dia27.gifUrl14;
                videoName=Dia27.videoUrl14;
                voiceText=Dia27.title15;
                durationText=Dia27.exerciseSeconds;
            } else if (boolean27[0]) {
                title = Dia28.exercise13Title;
                description = Dia28.exercise13Desc;
                gifName=Dia28.exercise13Gif;
                videoName=Dia28.exercise13Video;
                voiceText=Dia28.exercise14Title;
                durationText=Dia28.exerciseSeconds;
            }

        }

        TextView textView = view.findViewById(R.id.titulo);
        textView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // ImageLoader fills the GIF view from gifName. The same string also goes to the detail
        // screen.
        ImageLoader.with(this).load(gifName).into(gifView);

        // Copies of the chosen values that the info handler captures, fixed when the view is
        // created.
        final String txtTitle, txtDescription, gifAdress, videoAdress;
        txtTitle = title;
        txtDescription = description;
        gifAdress = gifName;
        videoAdress = videoName;


        ImageView img14 = view.findViewById(R.id.ejer14);
        img14.setImageResource(R.drawable.ic_tool_8);
        // Layout params are in pixels, so this is 100 px, not 100 dp.
        img14.getLayoutParams().height=100;

        LinearLayout info = view.findViewById(R.id.info);
        // Opening details sets paused, so the countdown stops at its next tick. It stays stopped
        // after the user comes back until continue is pressed, because onResume restarts only the
        // GIF.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;

                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", txtTitle);
                intent.putExtra("desc", txtDescription);
                intent.putExtra("gif", gifAdress);
                intent.putExtra("video", videoAdress);

                startActivity(intent);
            }
        });

        // The listeners above use prefs and speechHelper, which are assigned later in this method.
        // This works because clicks arrive only after onCreateView returns.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // durationText must be a decimal integer string. Anything else makes parseInt throw
        // NumberFormatException, and the view is never returned.
        durationSeconds = Integer.parseInt(durationText);

        ImageView imgresume = view.findViewById(R.id.continuar);
        // Continue clears both flags and replaces any old timer with one that runs for
        // remainingMillis. For example, a 30 s exercise paused with 12,400 ms shown restarts with
        // 12,400 ms left.
        imgresume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused = false;
                skipped = false;

                long resumeDuration = remainingMillis;

                // Cancelling first keeps two timers from ticking at once when continue is pressed
                // while a timer is still running, or pressed twice.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(resumeDuration, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Only continue cancels the timer directly. Pause, skip and leaving the
                        // screen only set flags, and the first tick after that (within 100 ms)
                        // cancels it. remainingMillis then holds the last value shown, which is
                        // where a resume restarts.
                        if (!paused && !skipped) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Same formula as the first timer. durationSeconds, not
                            // resumeDuration, sets the divisor, so a resumed bar continues from
                            // the point where it stopped.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        } else cancel();
                    }

                    @Override
                    public void onFinish() {
                        // Returns early when paused or skipped, so a stopped or skipped run never
                        // triggers the finish alerts or a second fragment change.
                        if (paused || skipped) return;
                        onCountdownFinished();
                    }
                }.start();

                // Spoken after the new timer has started. The voz switch defaults to on.
                if (prefs.getBoolean("voz", true)) {
                    String resume = getResources().getString((R.string.sn_weiter));
                    speechHelper.speak(resume);
                }

            }
        });

        // Pause neither cancels the timer nor touches remainingMillis. It only stops the GIF,
        // speaks and sets the flag, and the timer stops itself on its next tick.
        ImageView pause = view.findViewById(R.id.pausa);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();

                if (prefs.getBoolean("voz", true)) {
                    String pauseText = getResources().getString((R.string.sn_pause));
                    speechHelper.speak(pauseText);
                }

                paused = true;
            }
        });

        // Back sets both flags, so the running timer cancels on its next tick and its onFinish, if
        // reached, returns early.
        ImageView prev = view.findViewById(R.id.left);
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speechHelper.speak(pause + title);
                }
                // Going back leads to ExercisePauseFragment3 and announces the title. Finishing or
                // skipping forward leads to ExercisePauseFragment4 and announces voiceText.
                showFragment(new ExercisePauseFragment3());
            }
        });

        ImageView next = view.findViewById(R.id.right);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.pausa);
                    speechHelper.speak(pause + voiceText);
                }
                // Uses the same flags as back. The voiceText announcement and
                // ExercisePauseFragment4 match what a finished countdown does, without the beep
                // and without resetting the progress bar.
                showFragment(new ExercisePauseFragment4());
            }
        });

        // progressBar and timerText must be set before the timer below starts, since its ticks and
        // onCountdownFinished write to them.
        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar is drawn mirrored and empties toward the opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // Initialize TTS
        speechHelper = new TtsSpeaker();
        // init needs a context, so it runs here while the fragment is attached. It must run before
        // any finish or click can call speak.
        speechHelper.init(getContext());

        // The product is computed in int and widened to long only afterwards, so 45 seconds gives
        // 45,000 ms, but a value above 2,147,483 seconds would overflow.
        long initialDuration = durationSeconds * 1000;

        // Ticks every 100 ms. This first timer starts as soon as the view is built, with no user
        // action.
        countdownTimer = new CountdownTimer(initialDuration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !skipped) {
                    // Division by 1000 truncates, so 29,950 ms left shows 29 and the last 999 ms
                    // show 0.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Progress is a percentage of the whole exercise. With durationSeconds 30 the
                    // divisor is 300, so 15,000 ms left gives 50 and 300 ms left gives 1.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                } else cancel();
            }

            @Override
            public void onFinish() {
                // Same guard as in the resumed timer: a stopped or skipped countdown must not run
                // the finish step.
                if (paused || skipped) return;
                onCountdownFinished();
            }
        }.start();


        return view;
    }

    @Override
    public void onPause() {
        // Setting paused here stops the countdown while the screen is out of the foreground, for
        // example while the detail activity is shown. Only continue clears it again.
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only the GIF. If paused was set, the countdown stays stopped, so the animation
        // can run while the timer is halted until continue is pressed.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Repeats the stop that onPause already performs, so the GIF is stopped whenever the
        // fragment is no longer visible.
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever fragment sits in content_main of the parent manager. No addToBackStack
     * call is made, so Back does not return to this exercise, and commit schedules the change
     * rather than running it at once.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction mlFragTran = getParentFragmentManager().beginTransaction();
        mlFragTran.replace(R.id.content_main, fragment);
        mlFragTran.commit();
    }
}
