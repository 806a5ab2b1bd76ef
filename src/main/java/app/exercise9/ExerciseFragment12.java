/*
 * Runs one timed exercise screen of a 28-day plan. On creation it reads day flags from the
 * "EstPlan3" preferences, takes the exercise's title, description, GIF, video, spoken follow-up
 * text and duration from the first enabled day's class, and starts a countdown that drives a text
 * counter and a progress bar. Buttons and lifecycle callbacks communicate with the running timer
 * only through the paused and navigating flags, which the timer checks on each tick. When the
 * countdown ends, or the user steps forward or back, the fragment optionally beeps or speaks and
 * then replaces itself in R.id.content_main with a pause fragment.
 */
package app.exercise9;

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

import app.pause.PauseExerciseFragment3;
import app.pause.PauseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan3.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Holds the countdown state for one exercise view. It is created with no arguments, and all of its
 * data comes from preferences and static day fields inside onCreateView.
 */
public class ExerciseFragment12 extends Fragment {
    private ProgressBar progressBar;
    private TextView timerText;
    private GifImageView gifView;
    private TtsSpeaker speaker = null;
    /**
     * Total exercise length in whole seconds, parsed from duration. It is the base for the
     * progress percentage on each tick.
     */
    private int seconds;
    /**
     * Set by pause, info, navigation and onPause. A running timer that sees it true on its next
     * tick cancels itself. Only the continue button clears it.
     */
    private boolean paused = false;
    /**
     * Set when leaving for another fragment. It stops the timer the same way paused does, and it
     * also makes onFinish skip onTimerFinished, so the screen does not navigate twice.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left as of the last tick that ran unpaused. The continue button restarts from
     * this value. It stays 0 until the first tick, so a resume before then passes 0 as the length.
     */
    private long remainingMillis = 0;
    private SharedPreferences prefs;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    String speechText;
    /**
     * Static, so it is shared by every instance and keeps its last assigned value across
     * fragments. It must hold a decimal integer string, because onCreateView parses it with
     * Integer.parseInt.
     */
    public static String duration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Days 02 to 28 default to false and day 01 defaults to true, so with no saved keys the
        // day-01 exercise is used. Each flag is wrapped in a one-element array, and only element 0
        // is ever read.
        SharedPreferences preferences = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);

        // ✅ Leer preferencias
        boolean[] isDia01Enabled = {preferences.getBoolean("dia01", true)};
        boolean[] isDia02Enabled = {preferences.getBoolean("dia02", false)};
        boolean[] isDia03Enabled = {preferences.getBoolean("dia03", false)};
        boolean[] isDia04Enabled = {preferences.getBoolean("dia04", false)};
        boolean[] isDia05Enabled = {preferences.getBoolean("dia05", false)};
        boolean[] isDia06Enabled = {preferences.getBoolean("dia06", false)};
        boolean[] isDia07Enabled = {preferences.getBoolean("dia07", false)};
        boolean[] isDia08Enabled = {preferences.getBoolean("dia08", false)};
        boolean[] isDia09Enabled = {preferences.getBoolean("dia09", false)};
        boolean[] isDia10Enabled = {preferences.getBoolean("dia10", false)};
        boolean[] isDia11Enabled = {preferences.getBoolean("dia11", false)};
        boolean[] isDia12Enabled = {preferences.getBoolean("dia12", false)};
        boolean[] isDia13Enabled = {preferences.getBoolean("dia13", false)};
        boolean[] isDia14Enabled = {preferences.getBoolean("dia14", false)};
        boolean[] isDia15Enabled = {preferences.getBoolean("dia15", false)};
        boolean[] isDia16Enabled = {preferences.getBoolean("dia16", false)};
        boolean[] isDia17Enabled = {preferences.getBoolean("dia17", false)};
        boolean[] isDia18Enabled = {preferences.getBoolean("dia18", false)};
        boolean[] isDia19Enabled = {preferences.getBoolean("dia19", false)};
        boolean[] isDia20Enabled = {preferences.getBoolean("dia20", false)};
        boolean[] isDia21Enabled = {preferences.getBoolean("dia21", false)};
        boolean[] isDia22Enabled = {preferences.getBoolean("dia22", false)};
        boolean[] isDia23Enabled = {preferences.getBoolean("dia23", false)};
        boolean[] isDia24Enabled = {preferences.getBoolean("dia24", false)};
        boolean[] isDia25Enabled = {preferences.getBoolean("dia25", false)};
        boolean[] isDia26Enabled = {preferences.getBoolean("dia26", false)};
        boolean[] isDia27Enabled = {preferences.getBoolean("dia27", false)};
        boolean[] isDia28Enabled = {preferences.getBoolean("dia28", false)};

        // ✅ Cargar datos según la primera selección
        if (isDia01Enabled[0]) {
            // The chain stops at the first true flag in day order. If dia03 and dia10 are both
            // true, for example, day 03's data is used. The day classes name their fields
            // differently, so each branch lists its own fields. If no flag is true, nothing here
            // is assigned, and duration keeps any value left by an earlier assignment.
            title = Dia01.exerciseTitle7;
            description = Dia01.exerciseDesc7;
            gifUrl = Dia01.exerciseGif7;
            videoUrl = Dia01.exerciseVideo7;
            speechText = Dia01.exerciseTitle8;
            // Each branch stores the day's duration text in the static field. Integer.parseInt
            // converts it to seconds further down.
            duration = Dia01.exerciseSeconds;
        } else if (isDia02Enabled[0]) {
            title = Dia02.exerciseTitle7;
            description = Dia02.exerciseDesc7;
            gifUrl = Dia02.exerciseGif7;
            videoUrl = Dia02.exerciseVideo7;
            speechText = Dia02.exerciseTitle8;
            duration = Dia02.exerciseDurationSecs;
        } else if (isDia03Enabled[0]) {
            title = Dia03.exerciseTitle7;
            description = Dia03.exerciseDesc7;
            gifUrl = Dia03.exerciseGif7;
            videoUrl = Dia03.exerciseVideo7;
            speechText = Dia03.exerciseTitle8;
            duration = Dia03.workSeconds;
        } else if (isDia04Enabled[0]) {
            title = Dia04.exerciseTitle7;
            description = Dia04.exerciseDesc7;
            gifUrl = Dia04.exerciseGif7;
            videoUrl = Dia04.exerciseVideo7;
            speechText = Dia04.exerciseTitle8;
            duration = Dia04.exerciseSeconds;
        } else if (isDia05Enabled[0]) {
            title = Dia05.ex07Title;
            description = Dia05.ex07Desc;
            gifUrl = Dia05.ex07Gif;
            videoUrl = Dia05.ex07Video;
            speechText = Dia05.ex08Title;
            duration = Dia05.exerciseSeconds;
        } else if (isDia06Enabled[0]) {
            title = Dia06.exerciseTitle7;
            description = Dia06.exerciseDesc7;
            gifUrl = Dia06.exerciseGif7;
            videoUrl = Dia06.exerciseVideo7;
            speechText = Dia06.exerciseTitle8;
            duration = Dia06.exerciseSeconds;
        }else if (isDia07Enabled[0]) {
            title = Dia07.title7;
            description = Dia07.desc7;
            gifUrl = Dia07.gif7;
            videoUrl = Dia07.video7;
            speechText = Dia07.title8;
            duration = Dia07.timeExerciseSecs;
        }else if (isDia08Enabled[0]) {
            title = Dia08.exercise7Title;
            description = Dia08.exercise7Desc;
            gifUrl = Dia08.exercise7Gif;
            videoUrl = Dia08.exercise7Video;
            speechText = Dia08.exercise8Title;
            duration = Dia08.exerciseSeconds;
        }else if (isDia09Enabled[0]) {
            title = Dia09.exerciseTitle7;
            description = Dia09.exerciseDesc7;
            gifUrl = Dia09.exerciseGif7;
            videoUrl = Dia09.exerciseVideo7;
            speechText = Dia09.exerciseTitle8;
            duration = Dia09.workSeconds;
        }else if (isDia10Enabled[0]) {
            title = Dia10.exerciseTitle07;
            description = Dia10.exerciseDesc07;
            gifUrl = Dia10.exerciseGif07;
            videoUrl = Dia10.exerciseVideo07;
            speechText = Dia10.exerciseTitle08;
            duration = Dia10.exerciseTimeSeconds;
        }else if (isDia11Enabled[0]) {
            title = Dia11.ex7Title;
            description = Dia11.ex7Desc;
            gifUrl = Dia11.ex7Gif;
            videoUrl = Dia11.ex7Video;
            speechText = Dia11.ex8Title;
            duration = Dia11.exerciseSeconds;
        }else if (isDia12Enabled[0]) {
            title = Dia12.exerciseTitle7;
            description = Dia12.exerciseDesc7;
            gifUrl = Dia12.exerciseGif7;
            videoUrl = Dia12.exerciseVideo7;
            speechText = Dia12.exerciseTitle8;
            duration = Dia12.exerciseSeconds;
        }else if (isDia13Enabled[0]) {
            title = Dia13.title7;
            description = Dia13.desc7;
            gifUrl = Dia13.gif7;
            videoUrl = Dia13.video7;
            speechText = Dia13.title8;
            duration = Dia13.timeExerciseSecs;
        }else if (isDia14Enabled[0]) {
            title = Dia14.ex07Title;
            description = Dia14.ex07Desc;
            gifUrl = Dia14.ex07GifUrl;
            videoUrl = Dia14.ex07VideoUrl;
            speechText = Dia14.ex08Title;
            duration = Dia14.exerciseTimeText;
        }else if (isDia15Enabled[0]) {
            title = Dia15.title07;
            description = Dia15.desc07;
            gifUrl = Dia15.gif07;
            videoUrl = Dia15.video07;
            speechText = Dia15.title08;
            duration = Dia15.exerciseSeconds;
        }else if (isDia16Enabled[0]) {
            title = Dia16.exerciseTitle7;
            description = Dia16.exerciseDesc7;
            gifUrl = Dia16.exerciseGif7;
            videoUrl = Dia16.exerciseVideo7;
            speechText = Dia16.exerciseTitle8;
            duration = Dia16.exerciseDuration;
        }else if (isDia17Enabled[0]) {
            title = Dia17.exercise7Title;
            description = Dia17.exercise7Desc;
            gifUrl = Dia17.exercise7Gif;
            videoUrl = Dia17.exercise7Video;
            speechText = Dia17.exercise8Title;
            duration = Dia17.exerciseSeconds;
        }else if (isDia18Enabled[0]) {
            title = Dia18.exerciseTitle7;
            description = Dia18.exerciseDesc7;
            gifUrl = Dia18.exerciseGif7;
            videoUrl = Dia18.exerciseVideo7;
            speechText = Dia18.exerciseTitle8;
            duration = Dia18.exerciseSecs;
        }else if (isDia19Enabled[0]) {
            title = Dia19.exerciseTitle07;
            description = Dia19.exerciseDesc07;
            gifUrl = Dia19.exerciseGifUrl07;
            videoUrl = Dia19.exerciseVideoUrl07;
            speechText = Dia19.exerciseTitle08;
            duration = Dia19.exerciseSeconds;
        }else if (isDia20Enabled[0]) {
            title = Dia20.exerciseTitle7;
            description = Dia20.exerciseDesc7;
            gifUrl = Dia20.exerciseGif7;
            videoUrl = Dia20.exerciseVideo7;
            speechText = Dia20.exerciseTitle8;
            duration = Dia20.exerciseSecs;
        }else if (isDia21Enabled[0]) {
            title = Dia21.exerciseTitle7;
            description = Dia21.exerciseDesc7;
            gifUrl = Dia21.exerciseGifUrl7;
            videoUrl = Dia21.exerciseVideoUrl7;
            speechText = Dia21.exerciseTitle8;
            duration = Dia21.exerciseSeconds;
        }else if (isDia22Enabled[0]) {
            title = Dia22.title7;
            description = Dia22.desc7;
            gifUrl = Dia22.gif7;
            videoUrl = Dia22.video7;
            speechText = Dia22.title8;
            duration = Dia22.exerciseSeconds;
        }else if (isDia23Enabled[0]) {
            title = Dia23.title7;
            description = Dia23.desc7;
            gifUrl = Dia23.gifUrl7;
            videoUrl = Dia23.videoUrl7;
            speechText = Dia23.title8;
            duration = Dia23.timeExercise;
        }else if (isDia24Enabled[0]) {
            title = Dia24.exercise7Title;
            description = Dia24.exercise7Desc;
            gifUrl = Dia24.exercise7Gif;
            videoUrl = Dia24.exercise7Video;
            speechText = Dia24.exercise8Title;
            duration = Dia24.exerciseSeconds;
        }else if (isDia25Enabled[0]) {
            title = Dia25.exerciseTitle7;
            description = Dia25.exerciseDesc7;
            gifUrl = Dia25.exerciseGif7;
            videoUrl = Dia25.exerciseVideo7;
            speechText = Dia25.exerciseTitle8;
            duration = Dia25.exerciseSeconds;
        }else if (isDia26Enabled[0]) {
            title = Dia26.exerciseTitle7;
            description = Dia26.exerciseDesc7;
            gifUrl = Dia26.exerciseGif7;
            videoUrl = Dia26.exerciseVideo7;
            speechText = Dia26.exerciseTitle8;
            duration = Dia26.exerciseSeconds;
        }else if (isDia27Enabled[0]) {
            title = Dia27.exerciseTitle7;
            description = Dia27.exerciseDesc7;
            gifUrl = Dia27.gifUrl7;
            videoUrl = Dia27.videoUrl7;
            speechText = Dia27.exerciseTitle8;
            duration = Dia27.exerciseSeconds;
        }else if (isDia28Enabled[0]) {
            title = Dia28.exerciseTitle7;
            description = Dia28.exerciseDesc7;
            gifUrl = Dia28.exerciseGif7;
            videoUrl = Dia28.exerciseVideo7;
            speechText = Dia28.exerciseTitle8;
            duration = Dia28.exerciseSeconds;
        }

        TextView titleView = view.findViewById(R.id.titulo);
        titleView.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // Glide fetches gifUrl and loads it into the GifImageView asynchronously. The view's own
        // start and stop calls then control the animation.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);

        ImageView image7 = view.findViewById(R.id.ejer7);
        image7.setImageResource(R.drawable.ic_tool_8);

        ViewGroup.LayoutParams params = image7.getLayoutParams();
        // LayoutParams.height is measured in pixels. This changes the params object that image7
        // already holds.
        params.height = 100;

        LinearLayout linearLayout1 = view.findViewById(R.id.info);
        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the detail screen pauses the exercise. With paused set, the timer
                // cancels itself on its next tick, and remainingMillis keeps the position that
                // continue resumes from.
                gifView.stopAnimation();
                paused = true;
                // Passes the current exercise's text and media to DetailActCls under the extra
                // keys "titulo", "desc", "gif" and "video".
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", title);
                intent.putExtra("desc", description);
                intent.putExtra("gif", gifUrl);
                intent.putExtra("video", videoUrl);
                startActivity(intent);
            }
        });

        // The default preferences hold user settings read at click and finish time. "voz" (default
        // true) turns speech on, and "pito" (default true) turns the alert sound on.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException if duration is null or not a number, for example when no
        // day flag matched and no earlier value exists.
        seconds = Integer.parseInt(duration);

        ImageView continueButton = view.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resuming restarts the GIF and clears both flags before the new timer starts.
                // Otherwise its first tick would see paused and cancel itself at once.
                gifView.startAnimation();
                paused = false;
                navigating = false;
                // Copies the position saved by the last unpaused tick. For example, a pause at
                // 12,300 ms left resumes as a 12,300 ms countdown.
                long t2 = remainingMillis;
                // Each resume builds a new timer. The earlier one kept in countdownTimer is
                // cancelled first.
                if (countdownTimer != null) countdownTimer.cancel();
                // The callbacks repeat the ones in the initial timer, so the display, the saved
                // position and the finish handling behave the same after a resume.
                countdownTimer = new CountdownTimer(t2, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || navigating) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        int progress = (int) (millisUntilFinished / (seconds * 10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        onTimerFinished();
                    }
                }.start();
                // Speech uses the speaker that was created after these listeners were set. Because
                // the field is read when the click happens, the speaker is initialised by then.
                if (prefs.getBoolean("voz", true)) {
                    String word = getResources().getString(R.string.sn_weiter);
                    speaker.speak(word);
                }
            }
        });

        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause does not cancel countdownTimer directly. Setting paused lets the timer
                // stop itself within one 100 ms tick, and continue later cancels and replaces it.
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String word = getResources().getString(R.string.sn_pause);
                    speaker.speak(word);
                }
                // The flag is set after the spoken cue, but both run in the same click, so no tick
                // can run between them on the main thread.
                paused = true;
            }
        });

        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting both flags before the fragment swap stops the timer on its next tick,
                // and it keeps onFinish from calling onTimerFinished and navigating a second time.
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    String word1 = getResources().getString(R.string.pausa);
                    speaker.speak(word1 + title);
                }
                // Going back announces the current title and shows PauseExerciseFragment3. Going
                // forward, handled below, announces speechText and shows PauseFragment2.
                PauseExerciseFragment3 fragment = new PauseExerciseFragment3();
                showFragment(fragment);
            }
        });

        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping ahead does the same as a natural finish, except that it plays no alert
                // sound and does not reset the progress bar.
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    String word1 = getResources().getString(R.string.pausa);
                    speaker.speak(word1 + speechText);
                }
                PauseFragment2 fragment = new PauseFragment2();
                showFragment(fragment);
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // The bar is rotated 180 degrees, so as the progress value falls it drains from the
        // opposite end.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // The speaker is created for each view and initialised with the current context before the
        // first countdown starts.
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The first countdown runs the full length, seconds * 1000 ms, and ticks every 100 ms. For
        // example, 30 seconds gives a 30,000 ms timer. It is stored in countdownTimer, so continue
        // can cancel it later.
        countdownTimer = new CountdownTimer(seconds * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pause does not cancel the timer from outside, so it checks the flags on every
                // tick. A pause therefore takes effect within one 100 ms interval.
                if (paused || navigating) {
                    cancel();
                    return;
                }
                // Integer division truncates, so 29,950 ms left shows "29" and the final partial
                // second shows "0".
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                // Dividing by seconds * 10 gives the percent of time left. For seconds = 30:
                // 30,000 / 300 = 100 at the start, 15,000 / 300 = 50 halfway, and 0 at the end.
                // This requires seconds to be greater than 0, or the division fails.
                int progress = (int) (millisUntilFinished / (seconds * 10));
                progressBar.setProgress(progress);
                // Saved on every unpaused tick, so a later resume is accurate to within one 100 ms
                // interval.
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // A timer that reaches its end after a pause or navigation returns without doing
                // anything, so only an uninterrupted countdown moves on by itself.
                if (paused || navigating) return;
                onTimerFinished();
            }
        }.start();

        return view;
    }

    /**
     * Ends the exercise normally: it empties the bar, plays the optional alert and speech, then
     * replaces this fragment with PauseFragment2.
     */
    private void onTimerFinished() {
        // The last tick can leave a small value, because ticks arrive every 100 ms. Setting 0 here
        // makes the bar read empty.
        progressBar.setProgress(0);

        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (prefs.getBoolean("voz", true)) {
            String word1 = getResources().getString(R.string.pausa);

            // Announces the pause word followed by speechText, the text this fragment takes from
            // each day's exercise-8 title field.
            speaker.speak(word1 + speechText);
        }

        // The same target fragment as the forward button, so finishing naturally and skipping both
        // lead to the same screen.
        PauseFragment2 fragment = new PauseFragment2();
        showFragment(fragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Leaving the foreground pauses the countdown through the flag. onStart restarts only the
        // GIF, so the timer stays stopped until continue is pressed.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This restarts the animation even when the exercise is paused, because the timer state is
        // not checked here.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The GIF is also stopped in onPause. Stopping it again here covers an onStop reached
        // without the animation having been stopped.
        gifView.stopAnimation();
    }

    public void showFragment(Fragment fragment) {
        // Uses the parent fragment manager, so the replacement happens in the container that holds
        // this fragment, R.id.content_main.
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragment);
        // The transaction is not added to the back stack, so Back does not return to this
        // exercise. commit runs asynchronously, after the current click or timer callback has
        // finished.
        fragmentTransaction.commit();
    }
}
