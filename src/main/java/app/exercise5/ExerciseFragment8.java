/*
 * Runs one timed exercise step of a 28-day stretching plan. It picks the exercise content from the
 * first day flag set in the "EstPlan2" preferences, shows its title, animated image and a tool
 * icon, and counts down its duration on a text view and a progress bar. The fields paused and
 * navigating are shared by all click handlers, lifecycle callbacks and timers. Every tick checks
 * them and cancels its timer when either is set, and onFinish then does nothing. The continue
 * button rebuilds a timer from remainingMillis. A finished count, or the right arrow, announces
 * spokenText and swaps in ExercisePauseFragment6, while the left arrow swaps in PauseFragment.
 */
package app.exercise5;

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

import app.exercise.pause.ExercisePauseFragment6;
import app.exercise.pause.PauseFragment;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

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
 * Each exit path (finish, left, right) ends through replaceFragment, which swaps this fragment out
 * of R.id.content_main. The flags below keep its timers from acting after that.
 */
public class ExerciseFragment8 extends Fragment{

    /**
     * timerText and progressBar are assigned near the end of onCreateView. That is after the
     * listeners that use them are created but before the first timer starts, so tick callbacks
     * find them set.
     */
    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private SharedPreferences prefs;
    /**
     * Created in onCreateView after the listeners are built. The listeners only use it on a click,
     * which comes after onCreateView has returned.
     */
    private TtsSpeaker voice = null;

    /**
     * Checked by every tick and by onFinish. Once it is true, the running timer cancels itself on
     * its next tick and never reaches finishExercise. The pause, info, left and right handlers and
     * onPause set it, and only the continue button clears it.
     */
    private boolean paused = false;
    /**
     * Holds the timer that is currently running, so the continue button can cancel it before
     * starting its replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Parsed from duration. It sets the first timer's length and divides the progress formula, so
     * a value of 0 makes the first tick throw ArithmeticException.
     */
    private int durationSeconds;

    /**
     * Set together with paused by the left and right arrows as the fragment is replaced, so a tick
     * or finish arriving afterwards is ignored. Continue clears it again.
     */
    private boolean navigating = false;
    /**
     * The last millisUntilFinished value that a running tick displayed. The continue button starts
     * its new timer from it, and it stays 0 until the first tick records a value.
     */
    private long remainingMillis = 0;

    /**
     * spokenText comes from a different field of the same day class than title. The voice reads it
     * after the pause word on finish and on the right arrow.
     */
    String title, description, gifUrl, videoUrl, spokenText;
    /**
     * Static, so every instance shares it and it keeps the last value any onCreateView wrote. It
     * is parsed as a whole number of seconds.
     */
    public static String duration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Plan progress is kept in this private preferences file, separate from the default
        // preferences read later for the voice and beep settings.
        SharedPreferences planPrefs = getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);

        // Only dia01 defaults to true, so when nothing is stored the first day's content is used.
        // Each flag is read once into a one-element array, and only element [0] is tested.
        final boolean [] dia01 = {planPrefs.getBoolean("dia01", true)};
        final boolean [] dia02 = {planPrefs.getBoolean("dia02", false)};
        final boolean [] dia03 = {planPrefs.getBoolean("dia03", false)};
        final boolean [] dia04 = {planPrefs.getBoolean("dia04", false)};
        final boolean [] dia05 = {planPrefs.getBoolean("dia05", false)};
        final boolean [] dia06 = {planPrefs.getBoolean("dia06", false)};
        final boolean [] dia07 = {planPrefs.getBoolean("dia07", false)};
        final boolean [] dia08 = {planPrefs.getBoolean("dia08", false)};
        final boolean [] dia09 = {planPrefs.getBoolean("dia09", false)};
        final boolean [] dia10 = {planPrefs.getBoolean("dia10", false)};
        final boolean [] dia11 = {planPrefs.getBoolean("dia11", false)};
        final boolean [] dia12 = {planPrefs.getBoolean("dia12", false)};
        final boolean [] dia13 = {planPrefs.getBoolean("dia13", false)};
        final boolean [] dia14 = {planPrefs.getBoolean("dia14", false)};
        final boolean [] dia15 = {planPrefs.getBoolean("dia15", false)};
        final boolean [] dia16 = {planPrefs.getBoolean("dia16", false)};
        final boolean [] dia17 = {planPrefs.getBoolean("dia17", false)};
        final boolean [] dia18 = {planPrefs.getBoolean("dia18", false)};
        final boolean [] dia19 = {planPrefs.getBoolean("dia19", false)};
        final boolean [] dia20 = {planPrefs.getBoolean("dia20", false)};
        final boolean [] dia21 = {planPrefs.getBoolean("dia21", false)};
        final boolean [] dia22 = {planPrefs.getBoolean("dia22", false)};
        final boolean [] dia23 = {planPrefs.getBoolean("dia23", false)};
        final boolean [] dia24 = {planPrefs.getBoolean("dia24", false)};
        final boolean [] dia25 = {planPrefs.getBoolean("dia25", false)};
        final boolean [] dia26 = {planPrefs.getBoolean("dia26", false)};
        final boolean [] dia27 = {planPrefs.getBoolean("dia27", false)};
        final boolean [] dia28 = {planPrefs.getBoolean("dia28", false)};

        // The first active day of the plan supplies this exercise and the next one
        if(dia01[0]){
            title = Dia01.exerciseTitle02;
            description = Dia01.exerciseDesc02;
            gifUrl = Dia01.exerciseGif02;
            videoUrl = Dia01.exerciseVideo02;
            spokenText = Dia01.exerciseTitle03;
            duration = Dia01.exerciseSeconds;
        }else if(dia02[0]){
            title = Dia02.title2;
            description = Dia02.desc2;
            gifUrl = Dia02.gif2;
            videoUrl = Dia02.video2;
            spokenText = Dia02.title3;
            duration = Dia02.exerciseSeconds;
        }else if(dia03[0]){
            title = Dia03.exerciseTitle02;
            description = Dia03.exerciseDesc02;
            gifUrl = Dia03.exerciseGif02;
            videoUrl = Dia03.exerciseVideo02;
            spokenText = Dia03.exerciseTitle03;
            duration = Dia03.exerciseSeconds;
        }else if(dia04[0]){
            title = Dia04.exerciseTitle02;
            description = Dia04.exerciseDesc02;
            gifUrl = Dia04.exerciseGif02;
            videoUrl = Dia04.exerciseVideo02;
            // Unlike the other branches, whose spoken field is numbered one after the title field,
            // day 4 reads exerciseTitle08.
            spokenText = Dia04.exerciseTitle08;
            duration = Dia04.exerciseSeconds;
        }else if(dia05[0]){
            title = Dia05.title2;
            description = Dia05.desc2;
            gifUrl = Dia05.gif2;
            videoUrl = Dia05.video2;
            spokenText = Dia05.title3;
            duration = Dia05.exerciseSecs;
        }else if(dia06[0]){
            title = Dia06.title2;
            description = Dia06.desc2;
            gifUrl = Dia06.gif2;
            videoUrl = Dia06.video2;
            spokenText = Dia06.title3;
            duration = Dia06.exerciseSecs;
        }else if(dia07[0]){
            title = Dia07.exerciseTitle2;
            description = Dia07.exerciseDesc2;
            gifUrl = Dia07.exerciseGif2;
            videoUrl = Dia07.exerciseVideo2;
            spokenText = Dia07.exerciseTitle3;
            // The duration field name differs between day classes (exerciseSeconds, exerciseSecs,
            // workSeconds, exerciseTime and others), so each branch names its own.
            duration = Dia07.workSeconds;
        }else if(dia08[0]){
            title = Dia08.titleExercise02;
            description = Dia08.descExercise02;
            gifUrl = Dia08.gifExercise02;
            videoUrl = Dia08.videoExercise02;
            spokenText = Dia08.titleExercise03;
            duration = Dia08.exerciseSeconds;
        }else if(dia09[0]){
            title = Dia09.title2;
            description = Dia09.desc2;
            gifUrl = Dia09.gif2;
            videoUrl = Dia09.video2;
            spokenText = Dia09.title3;
            duration = Dia09.exerciseSeconds;
        }else if(dia10[0]){
            title = Dia10.title02;
            description = Dia10.desc02;
            gifUrl = Dia10.gif02Url;
            videoUrl = Dia10.video02Url;
            spokenText = Dia10.title03;
            duration = Dia10.exerciseSecs;
        }else if(dia11[0]){
            title = Dia11.exerciseTitle2;
            description = Dia11.exerciseDesc2;
            gifUrl = Dia11.exerciseGif2;
            videoUrl = Dia11.exerciseVideo2;
            spokenText = Dia11.exerciseTitle3;
            duration = Dia11.workSeconds;
        }else if(dia12[0]){
            title = Dia12.exerciseTitle2;
            description = Dia12.exerciseDesc2;
            gifUrl = Dia12.exerciseGif2;
            videoUrl = Dia12.exerciseVideo2;
            spokenText = Dia12.exerciseTitle3;
            duration = Dia12.workSeconds;
        }else if(dia13[0]){
            title = Dia13.exerciseTitle2;
            description = Dia13.exerciseDesc2;
            gifUrl = Dia13.exerciseGif2;
            videoUrl = Dia13.exerciseVideo2;
            spokenText = Dia13.exerciseTitle3;
            duration = Dia13.exerciseSeconds;
        }else if(dia14[0]){
            title = Dia14.title02;
            description = Dia14.desc02;
            gifUrl = Dia14.gifUrl02;
            videoUrl = Dia14.videoUrl02;
            spokenText = Dia14.title03;
            duration = Dia14.exerciseSeconds;
        }else if(dia15[0]){
            title = Dia15.title2;
            description = Dia15.desc2;
            gifUrl = Dia15.gif2;
            videoUrl = Dia15.video2;
            spokenText = Dia15.title3;
            duration = Dia15.exerciseTime;
        }else if(dia16[0]){
            title = Dia16.titleEst58;
            description = Dia16.descEst58;
            gifUrl = Dia16.gifEst58;
            videoUrl = Dia16.videoEst58;
            spokenText = Dia16.titleEst59;
            duration = Dia16.timeExercise;
        }else if(dia17[0]){
            title = Dia17.title02;
            description = Dia17.desc02;
            gifUrl = Dia17.gif02;
            videoUrl = Dia17.video02;
            spokenText = Dia17.title03;
            duration = Dia17.exerciseSeconds;
        }else if(dia18[0]){
            title = Dia18.exerciseTitle2;
            description = Dia18.exerciseDesc2;
            gifUrl = Dia18.exerciseGif2;
            videoUrl = Dia18.exerciseVideo2;
            spokenText = Dia18.exerciseTitle3;
            duration = Dia18.exerciseSeconds;
        }else if(dia19[0]){
            title = Dia19.exerciseTitle2;
            description = Dia19.exerciseDesc2;
            gifUrl = Dia19.exerciseGif2;
            videoUrl = Dia19.exerciseVideo2;
            spokenText = Dia19.exerciseTitle3;
            duration = Dia19.secsExercise;
        }else if(dia20[0]){
            title = Dia20.title02;
            description = Dia20.desc02;
            gifUrl = Dia20.gif02;
            // Day 20 fills videoUrl from the field est02. The value is passed on unchanged as the
            // "video" extra.
            videoUrl = Dia20.est02;
            spokenText = Dia20.title03;
            duration = Dia20.exerciseSeconds;
        }else if(dia21[0]){
            title = Dia21.title02;
            description = Dia21.desc02;
            gifUrl = Dia21.gif02;
            videoUrl = Dia21.video02;
            spokenText = Dia21.title03;
            duration = Dia21.exerciseSeconds;
        }else if(dia22[0]){
            title = Dia22.exercise2Title;
            description = Dia22.exercise2Description;
            gifUrl = Dia22.exercise2Gif;
            videoUrl = Dia22.exercise2Video;
            spokenText = Dia22.exercise3Title;
            duration = Dia22.exerciseSeconds;
        }else if(dia23[0]){
            title = Dia23.title02;
            description = Dia23.desc02;
            gifUrl = Dia23.gifUrl02;
            videoUrl = Dia23.videoUrl02;
            spokenText = Dia23.title03;
            duration = Dia23.exerciseSecs;
        }else if(dia24[0]){
            title = Dia24.exercise02Title;
            description = Dia24.exercise02Desc;
            gifUrl = Dia24.exercise02Gif;
            videoUrl = Dia24.exercise02Video;
            spokenText = Dia24.exercise03Title;
            duration = Dia24.exerciseSeconds;
        }else if(dia25[0]){
            title = Dia25.ex02Title;
            description = Dia25.ex02Desc;
            gifUrl = Dia25.ex02Gif;
            videoUrl = Dia25.ex02Video;
            spokenText = Dia25.ex03Title;
            duration = Dia25.exerciseSeconds;
        }else if(dia26[0]){
            title = Dia26.exercise2Title;
            description = Dia26.exercise2Description;
            gifUrl = Dia26.exercise2Gif;
            videoUrl = Dia26.exercise2Video;
            spokenText = Dia26.exercise3Title;
            duration = Dia26.exerciseSeconds;
        }else if(dia27[0]){
            title = Dia27.exerciseTitle02;
            description = Dia27.exerciseDesc02;
            gifUrl = Dia27.exerciseGif02;
            videoUrl = Dia27.exerciseVideo02;
            spokenText = Dia27.exerciseTitle03;
            duration = Dia27.exerciseSeconds;
        }else if(dia28[0]){
            title = Dia28.exerciseTitle2;
            description = Dia28.exerciseDesc2;
            gifUrl = Dia28.exerciseGif2;
            videoUrl = Dia28.exerciseVideo2;
            spokenText = Dia28.exerciseTitle3;
            duration = Dia28.exerciseSeconds;
        }

        TextView titulo = (TextView) view.findViewById(R.id.titulo);
        // If no day branch matched, title is still null here.
        titulo.setText(title);

        //========================================GIF===========================================

        gifView = view.findViewById(R.id.gifImageView);

        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        //==================================TOOLS===================================

        ImageView ejer2usar = (ImageView) view.findViewById(R.id.ejer2);
        ejer2usar.setImageResource(R.drawable.ic_tool_8);
        // The height is written into the layout params before the view is attached, so it applies
        // at the first layout without a requestLayout call. The value is in pixels.
        ejer2usar.getLayoutParams().height = 100; // adjusting height

        //==========================INFO OF THE EXERCISE===================================

        LinearLayout info = (LinearLayout)view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opening the details screen stops the animation and sets paused, so the running
                // timer cancels itself on its next tick. On return, onStart restarts the
                // animation, but the count stays stopped until continue is pressed.
                gifView.stopAnimation();
                paused = true;

                Intent i = new Intent(getContext(), DetailActCls.class);

                // The receiving activity has to read the values under these same keys: "titulo",
                // "desc", "gif" and "video".
                i.putExtra("titulo", title);
                i.putExtra("desc", description);
                i.putExtra("gif", gifUrl);
                i.putExtra("video", videoUrl);

                startActivity(i);
            }
        });

        //==============================TIMER============================================

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // If every stored day flag is false, no branch ran. duration then keeps the static value
        // an earlier instance left, or stays null, and Integer.parseInt(null) throws
        // NumberFormatException.
        durationSeconds = Integer.parseInt(duration);

        ImageView continuar = (ImageView)view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();

                // Both flags are cleared before the new timer is built, so its own guard does not
                // cancel it on the first tick.
                paused = false;

                navigating = false;

                // The replacement runs for remainingMillis with the same second argument, 100, as
                // the first timer. Its progress still divides by the full durationSeconds, so the
                // bar resumes where it stopped. For example, a 30 s exercise paused at 12000 ms
                // resumes at 12000 / 300 = 40.
                CountdownTimer timer = new CountdownTimer(remainingMillis, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (!paused && !navigating) {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            int progressi = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progressi);
                            remainingMillis = millisUntilFinished;
                        } else {
                            this.cancel(); // detiene el temporizador
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        finishExercise();
                    }
                };

                // The earlier timer is cancelled before the reference is replaced, so repeated
                // taps on continue leave only one timer writing to the text, the bar and
                // remainingMillis.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = timer;
                timer.start();

                // "voz" in the default preferences, true when unset, controls every spoken cue in
                // this class.
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_weiter);
                    voice.speak(text);
                }
            }
        });

        ImageView pausa = (ImageView)view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();

                // The word is spoken before paused is set. The timer itself stops only at its next
                // tick, when its guard sees the flag.
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.sn_pause);
                    voice.speak(text);
                }
                paused = true;
            }
        });

        ImageView left = (ImageView)view.findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before the replacement, so any tick or finish still pending
                // returns without calling finishExercise on a fragment that is being removed.
                paused = true;
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    // The left arrow announces this exercise's own title and goes to
                    // PauseFragment.
                    voice.speak(text + title);
                }

                PauseFragment pauseFragment = new PauseFragment();
                replaceFragment(pauseFragment);
            }
        });

        ImageView right = (ImageView)view.findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;

                // The right arrow has the same announcement and destination as finishExercise, but
                // skips the alert sound and the progress reset.
                if (prefs.getBoolean("voz", true)) {
                    String text = getResources().getString(R.string.pausa);
                    voice.speak(text + spokenText);
                }

                ExercisePauseFragment6 pauseFragment6 = new ExercisePauseFragment6();
                replaceFragment(pauseFragment6);
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so as the value falls the filled part shrinks
        // toward the opposite end from the default.
        progressBar.setRotation(180);


        timerText = view.findViewById(R.id.timer);

        voice = new TtsSpeaker();
        // Initialised before the first timer starts. Any speak call comes only from a click or
        // from finishExercise, both of which happen after this line.
        voice.init(getContext());

        // durationSeconds * 1000 is int arithmetic, so 30 gives 30000. Values above about 2147483
        // seconds overflow before the timer sees them.
        CountdownTimer timer = new CountdownTimer(durationSeconds * 1000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (!paused && !navigating) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    // Maps the remaining time onto 0 to 100 over the whole duration. For 30 s this
                    // gives 30000 / 300 = 100 at the start, 15000 / 300 = 50 halfway and 0 at the
                    // end, with integer division truncating between steps.
                    int progressi = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progressi);
                    remainingMillis = millisUntilFinished;
                } else {
                    // Because each stop happens here rather than in the click handlers, it takes
                    // effect on the next tick, and remainingMillis keeps the value from the last
                    // tick that ran.
                    this.cancel(); // detiene el temporizador
                }
            }

            @Override
            public void onFinish() {
                // After any pause, lifecycle pause or arrow navigation, the end of the count plays
                // no sound and replaces no fragment. Because onPause sets paused, no fragment
                // transaction starts from here once the fragment is paused.
                if (paused || navigating) return;
                finishExercise();
            }
        };

        // The first timer is stored like every later one, so the continue button can cancel it.
        countdownTimer = timer;
        timer.start();


        return view;
    }

    /**
     * Called only from a timer's onFinish when neither flag is set. It zeroes the bar, plays the
     * alert when "pito" is true or unset, speaks the pause word with spokenText, then moves to
     * ExercisePauseFragment6.
     */
    private void finishExercise() {
        progressBar.setProgress(0);

        if (prefs.getBoolean("pito", true))
            AlertSound.playAlert(getContext());

        if (prefs.getBoolean("voz", true)) {
            String text = getResources().getString(R.string.pausa);

            voice.speak(text + spokenText);
        }

        ExercisePauseFragment6 pauseFragment6 = new ExercisePauseFragment6();
        replaceFragment(pauseFragment6);

    }

    @Override
    public void onPause() {
        // Sets paused so the countdown stops at its next tick. onStart below does not clear it, so
        // resuming needs the continue button.
        super.onPause();
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The animation restarts on every start, including the return from the details screen,
        // even while paused is still true and the count is stopped.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the animation while the fragment is not visible. onStart restarts it.
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever sits in R.id.content_main through the parent fragment manager. No
     * back-stack entry is added, so Back does not reverse the swap, and commit throws
     * IllegalStateException if called after the host has saved its state.
     */
    public void replaceFragment(Fragment fragment){
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
