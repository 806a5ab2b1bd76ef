/*
 * Runs one timed exercise step chosen by the first of 28 boolean flags, dia01 to dia28, in the
 * "EstPlan5" preferences. It shows that exercise's title and animated GIF and counts down its
 * duration with a progress bar, a seconds label and optional tone and spoken cues. The paused and
 * skipping flags are shared by the click handlers, the lifecycle callbacks and the countdown
 * callbacks. The handlers only set or clear them, and a running countdown cancels itself on its
 * next tick when either is true. Pause, the info area and onPause freeze the timer and leave
 * remainingMillis at the last tick, and the continue button starts a fresh countdown from that
 * value. When the countdown ends, or forward is pressed, showFragment swaps in the next rest
 * screen; back swaps in a different one.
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

import app.exercise.pause9.ExercisePauseFragment8;
import app.exercise.pause9.PauseFragment4;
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

public class ExerciseFragment14 extends Fragment {

    /**
     * Set by the info area, pause, back, forward and onPause, and cleared only by the continue
     * button; both countdowns read it on every tick and in onFinish.
     */
    private boolean paused = false;
    /**
     * Set only by back and forward, together with paused; inside the countdown callbacks it has
     * the same effect as paused, and continue clears both.
     */
    private boolean skipping = false;
    /**
     * Holds the countdown that drives the display; the continue button cancels the previous one
     * before replacing it, so a new timer never runs alongside the one stored here.
     */
    private CountdownTimer countdownTimer;
    /**
     * Full exercise length in seconds, parsed from durationText; it is also the base of the
     * percentage computation, so it must be greater than zero.
     */
    private int durationSeconds;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Milliseconds left at the last tick that ran while neither flag was set; it stays 0 until the
     * first such tick, and the continue button restarts from it.
     */
    private long remainingMillis = 0;
    /**
     * Default shared preferences, where "pito" enables the tone and "voz" the spoken cues; each
     * reads as true when unset.
     */
    private SharedPreferences preferences;
    /**
     * Assigned and initialised in onCreateView before the first countdown starts, and so before
     * any click or finish callback can speak through it.
     */
    private TtsSpeaker voiceGuide = null;
    private GifImageView gifView;

    /**
     * Static, so all instances share it and it keeps the value from the last day branch that ran;
     * it holds the duration in seconds as text for Integer.parseInt.
     */
    public static String durationText;

    /**
     * Filled by the day branch in onCreateView; instructions is the text appended to the pause
     * phrase when moving on to the next rest screen.
     */
    String title, description, videoUrl, gifUrl, instructions;

    /**
     * Inflates the layout, picks the day's exercise data, wires the click targets and then starts
     * the first countdown of durationSeconds. Order matters: progressBar, timerText and voiceGuide
     * are assigned before that countdown starts, because its callbacks use all three.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState)
    {

        final View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Private preference file with one boolean per day; this method only reads it.
        SharedPreferences planPreference = this.getActivity().getSharedPreferences("EstPlan5",Context.MODE_PRIVATE);


        // dia01 defaults to true and every later flag to false, so with an empty preference file
        // the first branch is taken. Each value is wrapped in a one-element array and read only
        // through index 0.
        final boolean[] dia01 = {planPreference.getBoolean("dia01", true)};
        final boolean[] dia02 = {planPreference.getBoolean("dia02", false)};
        final boolean[] dia03 = {planPreference.getBoolean("dia03", false)};
        final boolean[] dia04 = {planPreference.getBoolean("dia04", false)};
        final boolean[] dia05 = {planPreference.getBoolean("dia05", false)};
        final boolean[] dia06 = {planPreference.getBoolean("dia06", false)};
        final boolean[] dia07 = {planPreference.getBoolean("dia07", false)};
        final boolean[] dia08 = {planPreference.getBoolean("dia08", false)};
        final boolean[] dia09 = {planPreference.getBoolean("dia09", false)};
        final boolean[] dia10 = {planPreference.getBoolean("dia10", false)};
        final boolean[] dia11 = {planPreference.getBoolean("dia11", false)};
        final boolean[] dia12 = {planPreference.getBoolean("dia12", false)};
        final boolean[] dia13 = {planPreference.getBoolean("dia13", false)};
        final boolean[] dia14 = {planPreference.getBoolean("dia14", false)};
        final boolean[] dia15 = {planPreference.getBoolean("dia15", false)};
        final boolean[] dia16 = {planPreference.getBoolean("dia16", false)};
        final boolean[] dia17 = {planPreference.getBoolean("dia17", false)};
        final boolean[] dia18 = {planPreference.getBoolean("dia18", false)};
        final boolean[] dia19 = {planPreference.getBoolean("dia19", false)};
        final boolean[] dia20 = {planPreference.getBoolean("dia20", false)};
        final boolean[] dia21 = {planPreference.getBoolean("dia21", false)};
        final boolean[] dia22 = {planPreference.getBoolean("dia22", false)};
        final boolean[] dia23 = {planPreference.getBoolean("dia23", false)};
        final boolean[] dia24 = {planPreference.getBoolean("dia24", false)};
        final boolean[] dia25 = {planPreference.getBoolean("dia25", false)};
        final boolean[] dia26 = {planPreference.getBoolean("dia26", false)};
        final boolean[] dia27 = {planPreference.getBoolean("dia27", false)};
        final boolean[] dia28 = {planPreference.getBoolean("dia28", false)};

        // Only the first true flag counts: if dia01 and dia05 are both true, dia01's data is used.
        // If all 28 are false, no branch runs, the instance text fields stay null and durationText
        // keeps whatever an earlier instance stored.
        if (dia01[0]){
            // Every branch fills the same six values from its own day class; the member names
            // differ between classes, and instructions takes a separate entry of the same class.
            title = Dia01.title08;
            description =Dia01.desc08;
            gifUrl = Dia01.gif08;
            videoUrl = Dia01.video08;
            instructions = Dia01.title09;
            durationText = Dia01.timeExercise;
        } else if (dia02[0]) {
            title = Dia02.exerciseTitle08;
            description =Dia02.exerciseDesc08;
            gifUrl = Dia02.exerciseGif08;
            videoUrl = Dia02.exerciseVideo08;
            instructions = Dia02.exerciseTitle09;
            durationText = Dia02.exerciseSeconds;
        } else if (dia03[0]){
            title = Dia03.exerciseTitle8;
            description =Dia03.exerciseDesc8;
            gifUrl = Dia03.exerciseGif8;
            videoUrl = Dia03.exerciseVideo8;
            instructions = Dia03.exerciseTitle9;
            durationText = Dia03.exerciseSeconds;
        }else if (dia04[0]){
            title = Dia04.exerciseTitle08;
            description =Dia04.exerciseDesc08;
            gifUrl = Dia04.exerciseGif08;
            videoUrl = Dia04.exerciseVideo08;
            instructions = Dia04.exerciseTitle09;
            durationText = Dia04.exerciseSeconds;
        }else if (dia05[0]){
            title = Dia05.title08;
            description =Dia05.desc08;
            gifUrl = Dia05.gifUrl08;
            videoUrl = Dia05.videoUrl08;
            instructions = Dia05.title09;
            durationText = Dia05.exerciseSeconds;
        }else if (dia06[0]){
            title = Dia06.exerciseTitle08;
            description =Dia06.exerciseDesc08;
            gifUrl = Dia06.exerciseGif08;
            videoUrl = Dia06.exerciseVideo08;
            instructions = Dia06.exerciseTitle09;
            durationText = Dia06.exerciseSeconds;
        }else if (dia07[0]){
            title = Dia07.exerciseTitle08;
            description =Dia07.exerciseDesc08;
            gifUrl = Dia07.exerciseGif08;
            videoUrl = Dia07.exerciseVideo08;
            instructions = Dia07.exerciseTitle09;
            durationText = Dia07.exerciseSeconds;
        }else if (dia08[0]){
            title = Dia08.title08;
            description =Dia08.desc08;
            gifUrl = Dia08.gifUrl08;
            videoUrl = Dia08.video08;
            instructions = Dia08.title09;
            durationText = Dia08.secondsExercise;
        }else if (dia09[0]){
            title = Dia09.exerciseTitle08;
            description =Dia09.exerciseDesc08;
            gifUrl = Dia09.exerciseGif08;
            videoUrl = Dia09.exerciseVideo08;
            instructions = Dia09.exerciseTitle09;
            durationText = Dia09.exerciseSeconds;
        }else if (dia10[0]){
            title = Dia10.exerciseTitle8;
            description =Dia10.exerciseDesc8;
            gifUrl = Dia10.exerciseGif8;
            videoUrl = Dia10.exerciseVideo8;
            instructions = Dia10.exerciseTitle9;
            durationText = Dia10.exerciseSeconds;
        }else if (dia11[0]){
            title = Dia11.exerciseTitle8;
            description =Dia11.exerciseDesc8;
            gifUrl = Dia11.gifUrl8;
            videoUrl = Dia11.videoUrl8;
            instructions = Dia11.exerciseTitle9;
            durationText = Dia11.exerciseSeconds;
        }else if (dia12[0]){
            title = Dia12.title08;
            description =Dia12.desc08;
            gifUrl = Dia12.gifUrl08;
            videoUrl = Dia12.videoUrl08;
            instructions = Dia12.title09;
            durationText = Dia12.timeExercise;
        }else if (dia13[0]){
            title = Dia13.exerciseTitle08;
            description =Dia13.exerciseDesc08;
            gifUrl = Dia13.exerciseGif08;
            videoUrl = Dia13.exerciseVideo08;
            instructions = Dia13.exerciseTitle09;
            durationText = Dia13.exerciseSeconds;
        }else if (dia14[0]){
            title = Dia14.title08;
            description =Dia14.desc08;
            gifUrl = Dia14.gif08;
            videoUrl = Dia14.video08;
            instructions = Dia14.title09;
            durationText = Dia14.exerciseSeconds;
        }else if (dia15[0]){
            title = Dia15.exerciseTitle8;
            description =Dia15.exerciseDesc8;
            gifUrl = Dia15.gifUrl8;
            videoUrl = Dia15.videoUrl8;
            instructions = Dia15.exerciseTitle9;
            durationText = Dia15.exerciseSeconds;
        }else if (dia16[0]){
            title = Dia16.title08;
            description =Dia16.desc08;
            gifUrl = Dia16.gifUrl08;
            videoUrl = Dia16.videoUrl08;
            instructions = Dia16.title09;
            durationText = Dia16.exerciseSeconds;
        }else if (dia17[0]){
            title = Dia17.exerciseTitle8;
            description =Dia17.exerciseDesc8;
            gifUrl = Dia17.exerciseGif8;
            videoUrl = Dia17.exerciseVideo8;
            instructions = Dia17.exerciseTitle9;
            durationText = Dia17.workSeconds;
        }else if (dia18[0]){
            title = Dia18.exerciseTitle8;
            description =Dia18.exerciseDesc8;
            gifUrl = Dia18.exerciseGif8;
            videoUrl = Dia18.exerciseVideo8;
            instructions = Dia18.exerciseTitle9;
            durationText = Dia18.exerciseTime;
        }else if (dia19[0]){
            title = Dia19.title08;
            description =Dia19.desc08;
            gifUrl = Dia19.gifUrl8;
            videoUrl = Dia19.video08;
            instructions = Dia19.title09;
            durationText = Dia19.exerciseSeconds;
        }else if (dia20[0]){
            title = Dia20.exercise08Title;
            description =Dia20.exercise08Desc;
            gifUrl = Dia20.exercise08Gif;
            videoUrl = Dia20.exercise08Video;
            instructions = Dia20.exercise09Title;
            durationText = Dia20.exerciseSeconds;
        }else if (dia21[0]){
            title = Dia21.title8;
            description =Dia21.desc8;
            gifUrl = Dia21.gif8;
            videoUrl = Dia21.video8;
            instructions = Dia21.title9;
            durationText = Dia21.workSeconds;
        }else if (dia22[0]){
            title = Dia22.title08;
            description =Dia22.desc08;
            gifUrl = Dia22.gifUrl08;
            videoUrl = Dia22.videoUrl08;
            instructions = Dia22.title09;
            durationText = Dia22.exerciseSeconds;
        }else if (dia23[0]){
            title = Dia23.title08;
            description =Dia23.desc08;
            gifUrl = Dia23.gif08;
            videoUrl = Dia23.video08;
            instructions = Dia23.title09;
            durationText = Dia23.exerciseSecs;
        }else if (dia24[0]){
            title = Dia24.exerciseTitle08;
            description =Dia24.exerciseDesc08;
            gifUrl = Dia24.exerciseGif08;
            videoUrl = Dia24.exerciseVideo08;
            instructions = Dia24.exerciseTitle09;
            durationText = Dia24.exerciseSeconds;
        }else if (dia25[0]){
            title = Dia25.title08;
            description =Dia25.desc08;
            gifUrl = Dia25.gifUrl08;
            videoUrl = Dia25.video08;
            instructions = Dia25.title09;
            durationText = Dia25.secondsPerExercise;
        }else if (dia26[0]){
            title = Dia26.title08;
            description =Dia26.desc08;
            gifUrl = Dia26.gifUrl08;
            videoUrl = Dia26.videoUrl08;
            instructions = Dia26.title09;
            durationText = Dia26.exerciseSeconds;
        }else if (dia27[0]){
            title = Dia27.exerciseTitle8;
            description =Dia27.exerciseDesc8;
            gifUrl = Dia27.exerciseGif8;
            videoUrl = Dia27.exerciseVideo8;
            instructions = Dia27.exerciseTitle9;
            durationText = Dia27.exerciseSeconds;
        }else if (dia28[0]){
            title = Dia28.title08;
            description =Dia28.desc08;
            gifUrl = Dia28.gifUrl08;
            videoUrl = Dia28.video08;
            instructions = Dia28.title09;
            durationText = Dia28.exerciseSecs;
        }

        // Final local copies for the info listener, which sends these four values to the detail
        // screen when clicked.
        final String m = title;
        final String n = description;
        final String o = gifUrl;
        final String p = videoUrl;

        TextView titulo = rootView.findViewById(R.id.titulo);
        titulo.setText(title);

        // The GIF comes from gifUrl; the buttons and the onStart, onStop and onPause callbacks
        // then start and stop its animation.
        gifView = rootView.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView s = rootView.findViewById(R.id.ejer8);
        s.setImageResource(R.drawable.ic_tool_8);
        // Layout params height is in pixels, not dp, so the icon's on-screen size varies with
        // screen density.
        s.getLayoutParams().height = 100;

        LinearLayout info = rootView.findViewById(R.id.info);

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Stop the gif.
                gifView.stopAnimation();
                //We also set our global paused Boolean to true, so that in case the timer is running, we stop it.
                ExerciseFragment14.this.paused = true;
                // paused is set first, so the countdown cancels itself on its next tick while the
                // detail activity is shown; remainingMillis keeps the time left, and the user
                // resumes with continue.
                Intent intent = new Intent(ExerciseFragment14.this.getContext(), DetailActCls.class);
                intent.putExtra("titulo", m);
                intent.putExtra("desc", n);
                intent.putExtra("gif", o);
                intent.putExtra("video", p);
                ExerciseFragment14.this.startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // durationText must be a plain decimal integer such as "30"; a null or non-numeric value
        // makes parseInt throw NumberFormatException, and view creation fails.
        durationSeconds = Integer.parseInt(durationText);

        ImageView continuar = rootView.findViewById(R.id.continuar);

        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //We resume the gif
                gifView.startAnimation();
                //Treat this just like on start
                ExerciseFragment14.this.paused = false;
                // Both flags are cleared before the new timer is built, so its first tick does not
                // cancel it straight away.
                ExerciseFragment14.this.skipping = false;

                // Resuming starts a new timer from the last saved remaining time, after the old
                // one is cancelled. If no tick has run yet,
                // remainingMillis is still 0 and this timer finishes at once.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    /**
                     * Callback fired on regular interval.
                     * @param millisUntilFinished The amount of time until finished.
                     */
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Pause and skip stop a running timer only here. The flags are checked on
                        // each tick, so a pause takes effect within one 100 ms interval.
                        if (paused || skipping) {
                            // cancel stops only this timer; remainingMillis is not touched, so it
                            // still holds the value from the previous tick for the next resume.
                            cancel();
                        } else {
                            //Save time to variable in case it is interrupted.
                            remainingMillis = millisUntilFinished;
                            //Set text
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            //One percent of the full duration in milliseconds.
                            int interval = durationSeconds * 10;
                            //Calculate progress
                            int progress = (int) (millisUntilFinished / interval);
                            //Set progress
                            progressBar.setProgress(progress);
                        }
                    }
                    /**
                     * Callback fired when the time is up.
                     */
                    @Override
                    public void onFinish() {
                        // Returns with no cues and no navigation when either flag is set, for
                        // instance after onPause, so a finish while the fragment is paused does
                        // not replace it.
                        if (paused || skipping) return;
                        //Set the progress
                        progressBar.setProgress(0);
                        //Tone
                        if (preferences.getBoolean("pito", true)) {
                            AlertSound.playAlert(ExerciseFragment14.this.getContext());
                        }
                        //Text to speech
                        if (preferences.getBoolean("voz", true)) {
                            String pause = ExerciseFragment14.this.getResources().getString(R.string.pausa);
                            String exercise = instructions;
                            // The two strings are joined with no separator, so any space between
                            // them must already be part of the resource text.
                            String speech = pause + exercise;
                            voiceGuide.speak(speech);
                        }
                        // Same ending as the first countdown's onFinish: tone, speech, then the
                        // next rest screen.
                        showFragment(new PauseFragment4());
                    }
                }.start();
                //Text to speech
                if (preferences.getBoolean("voz", true)) {
                    // Spoken on every press, whether or not a countdown was already running.
                    String resume = ExerciseFragment14.this.getResources().getString(R.string.sn_weiter);
                    voiceGuide.speak(resume);                }
            }
        });

        ImageView pausa = rootView.findViewById(R.id.pausa);

        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Pause the gif
                gifView.stopAnimation();
                //Text to speech
                if (preferences.getBoolean("voz", true)) {
                    // Speaks the pause phrase alone, unlike back, forward and onFinish, which
                    // append an exercise text.
                    String pause = ExerciseFragment14.this.getResources().getString(R.string.sn_pause);
                    voiceGuide.speak(pause);
                }
                //Pause the timer
                paused = true;
            }
        });

        ImageView back = rootView.findViewById(R.id.left);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Stop the timer
                ExerciseFragment14.this.paused = true;
                // Both flags are set before showFragment, because commit is asynchronous; any tick
                // or finish that runs before the swap then does nothing.
                ExerciseFragment14.this.skipping = true;
                //Text to speech
                if (preferences.getBoolean("voz", true)) {
                    String pause = ExerciseFragment14.this.getResources().getString(R.string.pausa);

                    // Unlike forward and onFinish, back speaks this screen's own title rather than
                    // instructions.
                    String exercise = title;
                    String speech = pause + exercise;
                    voiceGuide.speak(speech);
                }
                //Return to previous pause screen
                showFragment(new ExercisePauseFragment8());
            }
        });

        ImageView forward = rootView.findViewById(R.id.right);

        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Stop the timer
                ExerciseFragment14.this.paused = true;
                // Forward then matches a normal finish, with the same speech and next screen,
                // except that no tone plays and the progress bar is not reset.
                ExerciseFragment14.this.skipping = true;
                //Text to speech
                if (preferences.getBoolean("voz", true)) {
                    String pause = ExerciseFragment14.this.getResources().getString(R.string.pausa);

                    String exercise = instructions;
                    String speech = pause + exercise;
                    voiceGuide.speak(speech);
                }
                //Load the next pause screen
                showFragment(new PauseFragment4());
            }
        });

        progressBar = rootView.findViewById(R.id.progressBar);
        // A 180-degree rotation flips the bar, so the filled part shrinks toward the opposite side
        // as progress falls from 100 to 0.
        progressBar.setRotation(180);
        timerText = rootView.findViewById(R.id.timer);

        // Created before the countdown starts, because onFinish and the buttons speak through it.
        voiceGuide = new TtsSpeaker();
        voiceGuide.init(getContext());

        // The starting value is computed in int arithmetic, so durationSeconds must stay at or
        // below 2147483 for the product to be correct.
        countdownTimer = new CountdownTimer(durationSeconds * 1000, 100){
            /**
             * Callback fired on regular interval.
             * @param millisUntilFinished The amount of time until finished.
             */
            @Override
            public void onTick(long millisUntilFinished) {
                // Same tick logic as the countdown built by the continue button; a change to one
                // should be made in the other as well.
                if (paused || skipping) {
                    cancel();
                } else {
                    //Save time to variable in case it is interrupted.
                    remainingMillis = millisUntilFinished;
                    //Set text
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    //One percent of the full duration in milliseconds.
                    int interval = durationSeconds * 10;
                    //Calculate progress
                    int progress = (int) (millisUntilFinished / interval);
                    //Set progress
                    progressBar.setProgress(progress);
                }
            }
            /**
             * Callback fired when the time is up.
             */
            @Override
            public void onFinish() {
                // Same guard as in the resumed countdown: once either flag is set, finishing
                // neither plays cues nor leaves the screen.
                if (paused || skipping) return;
                //Set the progress
                progressBar.setProgress(0);
                //Tone
                if (preferences.getBoolean("pito", true)) {
                    // The tone plays only when "pito" is true or unset, and it always plays before
                    // the speech.
                    AlertSound.playAlert(ExerciseFragment14.this.getContext());
                }
                //Text to speech
                if (preferences.getBoolean("voz", true)) {
                    String pause = ExerciseFragment14.this.getResources().getString(R.string.pausa);

                    String exercise = instructions;
                    // The pause phrase and instructions are concatenated directly, as in the other
                    // spoken transitions.
                    String speech = pause + exercise;
                    voiceGuide.speak(speech);
                }
                // Replacing this fragment leads to its onPause, which sets paused, so no later
                // callback of this countdown acts again.
                showFragment(new PauseFragment4());
            }
        }.start();

        return rootView;
    }
    /**
     * Replaces whatever occupies R.id.content_main in the parent fragment manager. The commit is
     * scheduled rather than run at once, so the swap happens after the current callback returns;
     * the removed fragment then passes through onPause and onStop.
     */
    public void showFragment(Fragment fragment){
        FragmentTransaction fr = getParentFragmentManager().beginTransaction();
        fr.replace(R.id.content_main,fragment);
        fr.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting paused here stops the countdown on its next tick and keeps a finish from
        // committing a fragment transaction while the fragment is paused. None of these lifecycle
        // methods clears it, so after coming back the timer stays stopped until continue is
        // pressed.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the animation, not the countdown, so the GIF can move while the timer
        // remains paused.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart, so the GIF is stopped whenever the fragment is no longer visible.
        gifView.stopAnimation();
    }
}
