/*
 * Shows one timed exercise of a 28-day plan. onCreateView reads the day flags stored in the
 * "EstPlan3" preferences and copies the texts, GIF address, video address and duration of the
 * first enabled day's Dia class into fields. It then binds those values to the layout and starts a
 * countdown. Each countdown timer, whether started on creation or by the continue button, reads
 * the shared paused and leaving flags: a tick either cancels its timer when a flag is set, or
 * updates the timer text, the progress bar and remainingMillis. A timer that finishes with no flag
 * set calls advance, which swaps in the next pause screen, while the left and right buttons swap
 * screens directly. Spoken cues and the alert sound depend on the "voz" and "pito" keys of the
 * default preferences.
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

import app.pause.ExercisePauseFragment5;
import app.pause.ExercisePauseFragment6;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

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

public class ExerciseFragment7 extends Fragment {
    /**
     * Filled in onCreateView from the chosen day's class; instructions holds that class's
     * third-title value, which is spoken when moving on to the next pause screen. The button
     * handlers read title and instructions when clicked, not when the handler is built.
     */
    String title, description, gifUrl, videoUrl, instructions;
    /**
     * Static, so the value is shared by every instance and survives from one instance to the next;
     * onCreateView overwrites it only when some day flag is true. It must be whole seconds as
     * decimal text, because Integer.parseInt throws NumberFormatException on null or non-numeric
     * text.
     */
    public static String duration;
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Parsed once from duration; used for the first timer's length and as the divisor in the
     * progress formula, so it must be non-zero.
     */
    private int durationSeconds;
    private SharedPreferences preferences;
    /**
     * Assigned near the end of onCreateView; the click handlers that call speak can only run after
     * onCreateView returns, so it is set by then.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by the info, pause, left and right buttons and by onPause, and read on every tick and in
     * onFinish. Once it is set, the running timer cancels itself at its next tick and a finish
     * callback does nothing.
     */
    private boolean paused = false;
    /**
     * Set only by the left and right buttons, which leave this screen; the continue button clears
     * it together with paused.
     */
    private boolean leaving = false;
    /**
     * Latest timer handle, kept so continue can cancel the previous timer before starting another.
     */
    private CountdownTimer countdownTimer;
    /**
     * Last remaining time recorded by a tick with no flag set; continue restarts the countdown
     * from it. It stays 0 until the first such tick, so a continue press before then starts a
     * timer with 0 ms.
     */
    private long remainingMillis = 0L;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(
                R.layout.fragment_clase_ejercicio, container, false);

        // The flags live in a private preferences file; dia01 defaults to true and all others to
        // false, so with nothing stored day 1 is picked.
        SharedPreferences prefs = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);
            boolean[] dia1 = {prefs.getBoolean("dia01", true)};
            boolean[] dia2 = {prefs.getBoolean("dia02", false)};
            boolean[] dia3 = {prefs.getBoolean("dia03", false)};
            boolean[] dia4 = {prefs.getBoolean("dia04", false)};
            boolean[] dia5 = {prefs.getBoolean("dia05", false)};
            boolean[] dia6 = {prefs.getBoolean("dia06", false)};
            boolean[] dia7 = {prefs.getBoolean("dia07", false)};
            boolean[] dia8 = {prefs.getBoolean("dia08", false)};
            boolean[] dia9 = {prefs.getBoolean("dia09", false)};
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
            // Only the first true flag counts, in day order: if dia03 and dia07 are both true,
            // Dia03's values are used. If all are false, the fields keep their previous values
            // (null in a new instance) and duration keeps whatever an earlier instance left in it.
            if (dia1[0]) {
                // The Dia classes name their fields differently, but every branch fills the same
                // six values in the same order: title, description, GIF, video, next title and
                // duration.
                title = Dia01.exerciseTitle2;
                description = Dia01.exerciseDesc2;
                gifUrl = Dia01.exerciseGif2;
                videoUrl = Dia01.exerciseVideo2;
                instructions = Dia01.exerciseTitle3;
                duration = Dia01.exerciseSeconds;
            } else if (dia2[0]) {
                title = Dia02.exerciseTitle2;
                description = Dia02.exerciseDesc2;
                gifUrl = Dia02.exerciseGif2;
                videoUrl = Dia02.exerciseVideo2;
                instructions = Dia02.exerciseTitle3;
                duration = Dia02.exerciseDurationSecs;
            } else if (dia3[0]) {
                title = Dia03.exerciseTitle2;
                description = Dia03.exerciseDesc2;
                gifUrl = Dia03.exerciseGif2;
                videoUrl = Dia03.exerciseVideo2;
                instructions = Dia03.exerciseTitle3;
                duration = Dia03.workSeconds;
            } else if (dia4[0]){
                title = Dia04.exerciseTitle2;
                description = Dia04.exerciseDesc2;
                gifUrl = Dia04.exerciseGif2;
                videoUrl = Dia04.exerciseVideo2;
                instructions = Dia04.exerciseTitle3;
                duration = Dia04.exerciseSeconds;
            } else if (dia5[0]){
                title = Dia05.ex02Title;
                description = Dia05.ex02Desc;
                gifUrl = Dia05.ex02Gif;
                videoUrl = Dia05.ex02Video;
                instructions = Dia05.ex03Title;
                duration = Dia05.exerciseSeconds;
            } else if (dia6[0]){
                title = Dia06.exerciseTitle2;
                description = Dia06.exerciseDesc2;
                gifUrl = Dia06.exerciseGif2;
                videoUrl = Dia06.exerciseVideo2;
                instructions = Dia06.exerciseTitle3;
                duration = Dia06.exerciseSeconds;
            } else if (dia7[0]){
                title = Dia07.title2;
                description = Dia07.desc2;
                gifUrl = Dia07.gif2;
                videoUrl = Dia07.video2;
                instructions = Dia07.title3;
                duration = Dia07.timeExerciseSecs;
            } else if (dia8[0]){
                title = Dia08.exercise2Title;
                description = Dia08.exercise2Desc;
                gifUrl = Dia08.exercise2Gif;
                videoUrl = Dia08.exercise2Video;
                instructions = Dia08.exercise3Title;
                duration = Dia08.exerciseSeconds;
            } else if (dia9[0]){
                title = Dia09.exerciseTitle2;
                description = Dia09.exerciseDesc2;
                gifUrl = Dia09.exerciseGif2;
                videoUrl = Dia09.exerciseVideo2;
                instructions = Dia09.exerciseTitle3;
                duration = Dia09.workSeconds;
            } else if (dia10[0]){
                title = Dia10.exerciseTitle2;
                description = Dia10.exerciseDesc02;
                gifUrl = Dia10.exerciseGif02;
                videoUrl = Dia10.exerciseVideo02;
                instructions = Dia10.exerciseTitle3;
                duration = Dia10.exerciseTimeSeconds;
            } else if (dia11[0]){
                title = Dia11.exerciseTitle2;
                description = Dia11.ex2Desc;
                gifUrl = Dia11.ex2Gif;
                videoUrl = Dia11.ex2Video;
                instructions = Dia11.exerciseTitle3;
                duration = Dia11.exerciseSeconds;
            } else if (dia12[0]){
                title = Dia12.exerciseTitle2;
                description = Dia12.exerciseDesc2;
                gifUrl = Dia12.exerciseGif2;
                videoUrl = Dia12.exerciseVideo2;
                instructions = Dia12.exerciseTitle3;
                duration = Dia12.exerciseSeconds;
            } else if (dia13[0]){
                title = Dia13.title2;
                description = Dia13.desc2;
                gifUrl = Dia13.gif2;
                videoUrl = Dia13.video2;
                instructions = Dia13.title3;
                duration = Dia13.timeExerciseSecs;
            } else if (dia14[0]){
                title = Dia14.ex02Title;
                description = Dia14.ex02Desc;
                gifUrl = Dia14.ex02GifUrl;
                videoUrl = Dia14.ex02VideoUrl;
                instructions = Dia14.ex03Title;
                duration = Dia14.exerciseTimeText;
            } else if (dia15[0]){
                title = Dia15.title02;
                description = Dia15.desc02;
                gifUrl = Dia15.gif02;
                videoUrl = Dia15.video02;
                instructions = Dia15.title03;
                duration = Dia15.exerciseSeconds;
            } else if (dia16[0]){
                title = Dia16.exerciseTitle2;
                description = Dia16.exerciseDesc2;
                gifUrl = Dia16.exerciseGif2;
                videoUrl = Dia16.exerciseVideo2;
                instructions = Dia16.exerciseTitle3;
                duration = Dia16.exerciseDuration;
            } else if (dia17[0]){
                title = Dia17.exercise2Title;
                description = Dia17.exercise2Desc;
                gifUrl = Dia17.exercise2Gif;
                videoUrl = Dia17.exercise2Video;
                instructions = Dia17.exercise3Title;
                duration = Dia17.exerciseSeconds;
            } else if (dia18[0]){
                title = Dia18.exerciseTitle2;
                description = Dia18.exerciseDesc2;
                gifUrl = Dia18.exerciseGif2;
                videoUrl = Dia18.exerciseVideo2;
                instructions = Dia18.exerciseTitle3;
                duration = Dia18.exerciseSecs;
            } else if (dia19[0]){
                title = Dia19.exerciseTitle02;
                description = Dia19.exerciseDesc02;
                gifUrl = Dia19.exerciseGifUrl02;
                videoUrl = Dia19.exerciseVideoUrl02;
                instructions = Dia19.exerciseTitle03;
                duration = Dia19.exerciseSeconds;
            } else if (dia20[0]){
                title = Dia20.exerciseTitle2;
                description = Dia20.exerciseDesc2;
                gifUrl = Dia20.exerciseGif2;
                videoUrl = Dia20.exerciseVideo2;
                instructions = Dia20.exerciseTitle3;
                duration = Dia20.exerciseSecs;
            } else if (dia21[0]){
                title = Dia21.exerciseTitle2;
                description = Dia21.exerciseDesc2;
                gifUrl = Dia21.exerciseGifUrl2;
                videoUrl = Dia21.exerciseVideoUrl2;
                instructions = Dia21.exerciseTitle3;
                duration = Dia21.exerciseSeconds;
            } else if (dia22[0]){
                title = Dia22.title2;
                description = Dia22.desc2;
                gifUrl = Dia22.gif2;
                videoUrl = Dia22.video2;
                instructions = Dia22.title3;
                duration = Dia22.exerciseSeconds;
            } else if (dia23[0]){
                title = Dia23.title2;
                description = Dia23.desc2;
                gifUrl = Dia23.gifUrl2;
                videoUrl = Dia23.videoUrl2;
                instructions = Dia23.title3;
                duration = Dia23.timeExercise;
            } else if (dia24[0]){
                title = Dia24.exercise2Title;
                description = Dia24.exercise2Desc;
                gifUrl = Dia24.exercise2Gif;
                videoUrl = Dia24.exercise2Video;
                instructions = Dia24.exercise3Title;
                duration = Dia24.exerciseSeconds;
            } else if (dia25[0]){
                title = Dia25.exerciseTitle2;
                description = Dia25.exerciseDesc2;
                gifUrl = Dia25.exerciseGif2;
                videoUrl = Dia25.exerciseVideo2;
                instructions = Dia25.exerciseTitle3;
                duration = Dia25.exerciseSeconds;
            } else if (dia26[0]){
                title = Dia26.exerciseTitle2;
                description = Dia26.exerciseDesc2;
                gifUrl = Dia26.exerciseGif2;
                videoUrl = Dia26.exerciseVideo2;
                instructions = Dia26.exerciseTitle3;
                duration = Dia26.exerciseSeconds;
            } else if (dia27[0]){
                title = Dia27.exerciseTitle2;
                description = Dia27.exerciseDesc2;
                gifUrl = Dia27.gifUrl2;
                videoUrl = Dia27.videoUrl2;
                instructions = Dia27.exerciseTitle3;
                duration = Dia27.exerciseSeconds;
            } else if (dia28[0]){
                title = Dia28.exerciseTitle2;
                description = Dia28.exerciseDesc2;
                gifUrl = Dia28.exerciseGif2;
                videoUrl = Dia28.exerciseVideo2;
                instructions = Dia28.exerciseTitle3;
                duration = Dia28.exerciseSeconds;
            }


        TextView titleTextView = (TextView)rootView.findViewById(R.id.titulo);
        titleTextView.setText(title);

        // load gif
        gifView = (GifImageView) rootView.findViewById(R.id.gifImageView);
        // The GIF is loaded from gifUrl into the view here; its animation is started and stopped
        // by the lifecycle methods and buttons below.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        // set info icon
        ImageView infoIcon = (ImageView)rootView.findViewById(R.id.ejer2);
        infoIcon.setImageResource(R.drawable.ic_tool_8);
        ViewGroup.LayoutParams layoutParams = infoIcon.getLayoutParams();
        // The params object is changed in place before the view is first laid out, so the first
        // layout already uses the height of 100 pixels.
        layoutParams.height = 100;

        // show info activity
        LinearLayout info = (LinearLayout)rootView.findViewById(R.id.info);
        // Final copies are taken here so the info intent carries the values chosen while this view
        // was created.
        final String titleText = title;
        final String descriptionText = description;
        final String gifText = gifUrl;
        final String videoText = videoUrl;
        info.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Opening the detail screen stops the GIF and sets paused, so the countdown
                // cancels itself at its next tick; it only restarts through the continue button.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // These four extra keys are what the detail activity is handed; renaming one here
                // changes what it receives.
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descriptionText);
                intent.putExtra("gif", gifText);
                intent.putExtra("video", videoText);
                startActivity(intent);
            }
        });

        // load tts preference
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // get exercise duration
        durationSeconds = Integer.parseInt(duration);

        // setup continue icon
        // continue counter (GO)
        ImageView continuar = (ImageView)rootView.findViewById(R.id.continuar);
        // Continue resumes from remainingMillis, not from the full duration: in a 30-second
        // exercise paused after a tick at 12,400 ms, the new timer starts from 12,400 ms. Both
        // flags are cleared first, so the new timer's first tick is not cancelled straight away.
        continuar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                gifView.startAnimation();
                paused = false;
                leaving = false;
                long initialMillis = remainingMillis;
                // counter for duration of exercise
                CountdownTimer timerHandle = new CountdownTimer(initialMillis, 1000/10){

                    // The interval argument 1000/10 is 100; this timer's callbacks match the first
                    // timer's. Finish only advances when neither flag is set, so a paused or
                    // abandoned timer cannot move the user on.
                    @Override
                    public void onFinish(){
                        if (paused || leaving) return;
                        // counter is over - go to next exercise
                        advance();
                    }

                    @Override
                    public void onTick(long millisUntilFinished){
                        // countdown is running

                        // PAUSE/LEAVE?
                        if (paused || leaving) {
                            // Cancelling here is how pausing takes effect: the buttons only set
                            // flags, and the running timer stops itself at its next tick, leaving
                            // remainingMillis at the last value it recorded.
                            this.cancel();
                        } else {
                            // count seconds to finish
                            timerText.setText(String.valueOf(millisUntilFinished/1000));

                            // set progress of progressbar
                            int progress = (int)(millisUntilFinished/(durationSeconds*10));
                            // Progress falls from 100 to 0 as time runs out: with durationSeconds
                            // 30, 30000/300 = 100 at the start and 15000/300 = 50 halfway. The
                            // seconds text uses integer division, so 29,950 ms shows as 29.
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }
                };
                // The previous timer is cancelled before the new handle is stored, so
                // countdownTimer always refers to the timer just started.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timerHandle;
                timerHandle.start();
                // The continue cue is spoken only when the "voz" preference is true; it defaults
                // to true when unset.
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    speaker.speak(text);
                }
            }
        });

        // setup pause icon
        ImageView pausa = (ImageView)rootView.findViewById(R.id.pausa);
        // Pause stops the GIF, speaks the pause cue and sets paused; the timer stops at its next
        // tick, and remainingMillis keeps the point that continue resumes from.
        pausa.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    speaker.speak(text);
                }
                paused = true;
            }
        });

        // setup left icon
        ImageView left = (ImageView)rootView.findViewById(R.id.left);
        // go back to the previous screen
        left.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Both flags are set before the screen is replaced, so the running timer neither
                // writes to the views again nor advances when it finishes.
                paused = true;
                leaving = true;
                Fragment fragment;
                String text;
                if (preferences.getBoolean("voz", true)) {
                    text = getResources().getString(R.string.pausa);
                    // The pausa text and this exercise's title are joined with no separator before
                    // being spoken; this button then shows ExercisePauseFragment5.
                    speaker.speak(text + title);
                }
                fragment = new ExercisePauseFragment5();
                replaceFragment(fragment);
            }
        });

        // setup right icon
        ImageView right = (ImageView)rootView.findViewById(R.id.right);
        // skip to the next exercise
        right.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                paused = true;
                leaving = true;
                Fragment fragment;
                String text;
                if (preferences.getBoolean("voz", true)) {
                    text = getResources().getString(R.string.pausa);
                    // Here the spoken text ends with instructions, and the target is
                    // ExercisePauseFragment6, the same screen advance uses, though this path plays
                    // no alert sound.
                    speaker.speak(text + instructions);
                }
                fragment = new ExercisePauseFragment6();
                replaceFragment(fragment);
            }
        });

        progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the falling progress value empties the bar from the opposite
        // end.
        progressBar.setRotation(180);

        // timerText and progressBar are looked up after the listeners are built; the ticks that
        // use them only arrive once timers run, and the first timer is started below these
        // lookups.
        timerText = (TextView)rootView.findViewById(R.id.timer);

        // set up text to speech
        speaker = new TtsSpeaker();
        // The speaker is initialised with the fragment's context before any handler or advance can
        // call speak.
        speaker.init(getContext());

        // start countdown timer

            // counter for duration of exercise
            long initialMillis = durationSeconds * 1000;
            // The first timer starts from the full duration, e.g. 30 seconds gives 30 * 1000 =
            // 30,000 ms; the product is computed in int, so it only fits for durations up to about
            // 2,147,483 seconds.
            CountdownTimer timerHandle = new CountdownTimer(initialMillis, 1000/10){

                @Override
                public void onFinish(){
                    if (paused || leaving) return;
                    // counter is over - go to next exercise
                    advance();
                }

                @Override
                public void onTick(long millisUntilFinished){
                    // countdown is running

                    // PAUSE/LEAVE?
                    if (paused || leaving) {
                        this.cancel();
                    } else {
                        // count seconds to finish
                        timerText.setText(String.valueOf(millisUntilFinished/1000));

                        // set progress of progressbar
                        int progress = (int)(millisUntilFinished/(durationSeconds*10));
                        progressBar.setProgress(progress);
                        remainingMillis = millisUntilFinished;
                    }
                }
            };
            // Stored so a later continue press cancels this timer before starting its own.
            countdownTimer = timerHandle;
            timerHandle.start();

        return rootView;
    }

    // go to next exercise
    private void advance() {
        // Reached only from a finish callback with both flags clear. It resets the bar and plays
        // the alert if "pito" is true. If "voz" is true, it speaks the pausa text joined to
        // instructions with no separator. It then replaces this screen with
        // ExercisePauseFragment6.
        progressBar.setProgress(0);
        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (preferences.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa);
            text += instructions;
            speaker.speak(text);
        }
        replaceFragment(new ExercisePauseFragment6());
    }

    /**
     * Setting paused here makes the timer stop at its next tick and keeps a later finish callback
     * from calling advance while the fragment is not resumed; a transaction committed after state
     * is saved throws IllegalStateException. Only the continue button restarts the countdown.
     */
    @Override
    public void onPause() {
        super.onPause();
        // stop gif
        gifView.stopAnimation();
        // don't keep timer running
        // (will be started manually)
        paused = true;
    }

    /**
     * onStart restarts only the GIF animation; the countdown stays paused until continue is
     * pressed. It runs after onCreateView, so gifView is already set.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    /**
     * onStop only stops the GIF; paused was already set by onPause, which runs before it.
     */
    @Override
    public void onStop() {
        super.onStop();
        // stop gif
        gifView.stopAnimation();
    }

    /**
     * Replaces the content of the content_main container in the parent fragment manager with the
     * given fragment. commit schedules the transaction instead of running it at once, and the
     * transaction is not added to the back stack.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, someFragment);
        ft.commit();
    }

}
