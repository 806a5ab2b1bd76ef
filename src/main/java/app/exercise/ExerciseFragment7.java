/*
 * Runs one timed stretching exercise for the first of 28 plan days whose flag is true in the
 * "EstPlan1" preferences, taking that day's title, media and duration. onCreateView picks the day,
 * wires the info, start, pause and exit buttons, then starts a countdown whose ticks update the
 * seconds text, the progress bar and remainingMillis. Pause, exit, the info button and onPause
 * stop the countdown indirectly: they set flags that the countdown checks on its next tick before
 * cancelling itself. Start launches a fresh countdown from remainingMillis, and the shared
 * timerRun counter lets only the newest countdown draw or finish. When a live countdown ends,
 * onTimerFinished plays optional sound and speech and swaps in the end screen.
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
import app.exercise34.ExercisePauseFragment4;
import image.ImageLoader;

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
 * Exercise screen that resolves the current plan day, loads media,
 * and runs a countdown timer with voice/pause controls.
 */
public class ExerciseFragment7 extends Fragment {
    /**
     * Drawn rotated 180 degrees; each live tick sets it to the percentage of the full duration
     * still left.
     */
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Animated by start and onStart, and stopped by pause, info, onPause, onStop and the end of
     * the countdown.
     */
    private GifImageView gifView;
    /**
     * Default app preferences: "voz" gates every spoken message and "pito" gates the alert sound,
     * and both count as on when unset.
     */
    private SharedPreferences preferences;
    /**
     * Full length parsed from workSeconds, and also the base of the progress percentage.
     */
    private int durationSeconds;
    /**
     * Created near the end of onCreateView, after the listeners that use it are registered; they
     * only reach it on a click, and by then it exists.
     */
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, exit and onPause, and cleared only by start; any countdown that sees it
     * true cancels itself on its next tick and skips onTimerFinished.
     */
    private boolean paused = false;
    /**
     * Set only by the exit button so no countdown can finish into the end screen after the pause
     * screen is shown; start clears it.
     */
    private boolean leaving = false;
    /**
     * Milliseconds left as of the latest live tick; start resumes from this value. It stays 0
     * until the first tick, so a start pressed before any tick begins a countdown from 0.
     */
    private long remainingMillis = 0;
    /**
     * Counts countdowns started on this screen; only the latest one may tick or finish.
     */
    private int timerRun = 0;
    /**
     * Content of the selected day's exercise; these stay null when no day flag is true.
     */
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Duration as decimal text. It is static, so every instance shares it, and when no day flag
     * matches it keeps whatever the last assignment in the process left.
     */
    public static String workSeconds;

    /**
     * Builds the screen, chooses the day's exercise, wires the buttons and starts the first
     * countdown from the full duration. The day must be chosen before workSeconds is parsed, and
     * the progress bar, timer text and speaker are looked up before the first countdown starts so
     * its ticks find them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Per-plan store of day flags, kept apart from the default preferences read later. Only
        // dia01 defaults to true, so with no stored flags the screen resolves to day 1.
        SharedPreferences activitySharedPreferences = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);

        //Definiendo y inicializando los días

        boolean [] day01State = {activitySharedPreferences.getBoolean("dia01", true)};
        // Each flag sits in a one-element array, and only element 0 is read below; nothing in this
        // method writes to the arrays.
        boolean [] day02State = {activitySharedPreferences.getBoolean("dia02", false)};
        boolean [] day03State = {activitySharedPreferences.getBoolean("dia03", false)};
        boolean [] day04State = {activitySharedPreferences.getBoolean("dia04", false)};
        boolean [] day05State = {activitySharedPreferences.getBoolean("dia05", false)};
        boolean [] day06State = {activitySharedPreferences.getBoolean("dia06", false)};
        boolean [] day07State = {activitySharedPreferences.getBoolean("dia07", false)};
        boolean [] day08State = {activitySharedPreferences.getBoolean("dia08", false)};
        boolean [] day09State = {activitySharedPreferences.getBoolean("dia09", false)};
        boolean [] day10State = {activitySharedPreferences.getBoolean("dia10", false)};
        boolean [] day11State = {activitySharedPreferences.getBoolean("dia11", false)};
        boolean [] day12State = {activitySharedPreferences.getBoolean("dia12", false)};
        boolean [] day13State = {activitySharedPreferences.getBoolean("dia13", false)};
        boolean [] day14State = {activitySharedPreferences.getBoolean("dia14", false)};
        boolean [] day15State = {activitySharedPreferences.getBoolean("dia15", false)};
        boolean [] day16State = {activitySharedPreferences.getBoolean("dia16", false)};
        boolean [] day17State = {activitySharedPreferences.getBoolean("dia17", false)};
        boolean [] day18State = {activitySharedPreferences.getBoolean("dia18", false)};
        boolean [] day19State = {activitySharedPreferences.getBoolean("dia19", false)};
        boolean [] day20State = {activitySharedPreferences.getBoolean("dia20", false)};
        boolean [] day21State = {activitySharedPreferences.getBoolean("dia21", false)};
        boolean [] day22State = {activitySharedPreferences.getBoolean("dia22", false)};
        boolean [] day23State = {activitySharedPreferences.getBoolean("dia23", false)};
        boolean [] day24State = {activitySharedPreferences.getBoolean("dia24", false)};
        boolean [] day25State = {activitySharedPreferences.getBoolean("dia25", false)};
        boolean [] day26State = {activitySharedPreferences.getBoolean("dia26", false)};
        boolean [] day27State = {activitySharedPreferences.getBoolean("dia27", false)};
        boolean [] day28State = {activitySharedPreferences.getBoolean("dia28", false)};


        // Days are tested in order from 1 to 28 and the first true flag wins; if dia01 and dia05
        // are both true, day 1 is used. Each branch copies four strings and a duration string from
        // that day's class, and the field names differ per class; days 9 and 12, for instance,
        // read exerciseTime. If no flag is true, no field is assigned here.
        if (day01State[0]){
            title = Dia01.exerciseTitle15;
            description = Dia01.exerciseDesc15;
            gifUrl = Dia01.exerciseGif15;
            videoUrl = Dia01.exerciseVideo15;
            workSeconds = Dia01.exerciseSeconds;
        } else if (day02State[0]){
            title = Dia02.title42;
            description = Dia02.desc42;
            gifUrl = Dia02.gif42;
            videoUrl = Dia02.video42;
            workSeconds = Dia02.exerciseSeconds;
        } else if (day03State[0]){
            title = Dia03.ex15Title;
            description = Dia03.ex15Desc;
            gifUrl = Dia03.ex15Gif;
            videoUrl = Dia03.ex15Video;
            workSeconds = Dia03.exerciseSeconds;
        } else if (day04State[0]){
            title = Dia04.exercise15Title;
            description = Dia04.exercise15Description;
            gifUrl = Dia04.exercise15Gif;
            videoUrl = Dia04.exercise15Video;
            workSeconds = Dia04.exerciseSeconds;
        } else if (day05State[0]){
            title = Dia05.title15;
            description = Dia05.exerciseDesc15;
            gifUrl = Dia05.gifUrl15;
            videoUrl = Dia05.videoUrl15;
            workSeconds = Dia05.exerciseSeconds;
        } else if (day06State[0]){
            title = Dia06.exerciseTitle15;
            description = Dia06.exerciseDesc15;
            gifUrl = Dia06.exerciseGif15;
            videoUrl = Dia06.exerciseVideo15;
            workSeconds = Dia06.exerciseSeconds;
        } else if (day07State[0]){
            title = Dia07.exerciseTitle15;
            description = Dia07.exerciseDesc15;
            gifUrl = Dia07.exerciseGif15;
            videoUrl = Dia07.exerciseVideo15;
            workSeconds = Dia07.exerciseSeconds;
        } else if (day08State[0]){
            title = Dia08.exerciseTitle15;
            description = Dia08.exerciseDesc15;
            gifUrl = Dia08.exerciseGif15;
            videoUrl = Dia08.exerciseVideo15;
            workSeconds = Dia08.exerciseSeconds;
        } else if (day09State[0]){
            title = Dia09.title39Alt;
            description = Dia09.description39Alt;
            gifUrl = Dia09.gifUrl39Alt;
            videoUrl = Dia09.videoUrl39Alt;
            workSeconds = Dia09.exerciseTime;
        } else if (day10State[0]){
            title = Dia10.exerciseTitle15;
            description = Dia10.exerciseDesc15;
            gifUrl = Dia10.exerciseGif15;
            videoUrl = Dia10.exerciseVideo15;
            workSeconds = Dia10.exerciseSeconds;
        } else if (day11State[0]){
            title = Dia11.exercise15Title;
            description = Dia11.exercise15Desc;
            gifUrl = Dia11.exercise15Gif;
            videoUrl = Dia11.exercise15Video;
            workSeconds = Dia11.exerciseSeconds;
        } else if (day12State[0]){
            title = Dia12.title15;
            description = Dia12.desc15;
            gifUrl = Dia12.gifUrl15;
            videoUrl = Dia12.videoUrl15;
            workSeconds = Dia12.exerciseTime;
        } else if (day13State[0]){
            title = Dia13.ex15Title;
            description = Dia13.ex15Desc;
            gifUrl = Dia13.ex15Gif;
            videoUrl = Dia13.ex15Video;
            workSeconds = Dia13.exerciseSeconds;
        } else if (day14State[0]){
            title = Dia14.title15;
            description = Dia14.desc15;
            gifUrl = Dia14.gif15;
            videoUrl = Dia14.video15;
            workSeconds = Dia14.exerciseSeconds;
        } else if (day15State[0]){
            title = Dia15.exerciseTitle15;
            description = Dia15.exerciseDesc15;
            gifUrl = Dia15.exerciseGif15;
            videoUrl = Dia15.exerciseVideo15;
            workSeconds = Dia15.exerciseDurationSeconds;
        } else if (day16State[0]){
            title = Dia16.title15;
            description = Dia16.desc15;
            gifUrl = Dia16.gif15;
            videoUrl = Dia16.video15;
            workSeconds = Dia16.secondsPerExercise;
        }else if (day17State[0]){
            title = Dia17.exerciseTitle15;
            description = Dia17.exerciseDesc15;
            gifUrl = Dia17.exerciseGif15;
            videoUrl = Dia17.exerciseVideo15;
            workSeconds = Dia17.exerciseSeconds;
        } else if (day18State[0]){
            title = Dia18.exerciseTitle15;
            description = Dia18.exerciseDesc15;
            gifUrl = Dia18.exerciseGif15;
            videoUrl = Dia18.exerciseVideo15;
            workSeconds = Dia18.exerciseSeconds;
        } else if (day19State[0]){
            title = Dia19.exerciseTitle15;
            description = Dia19.exerciseDesc15;
            gifUrl = Dia19.exerciseGif15;
            videoUrl = Dia19.exerciseVideo15;
            workSeconds = Dia19.exerciseSeconds;
        } else if (day20State[0]){
            title = Dia20.ex15Title;
            description = Dia20.ex15Description;
            gifUrl = Dia20.ex15Gif;
            videoUrl = Dia20.ex15Video;
            workSeconds = Dia20.exerciseSeconds;
        } else if (day21State[0]){
            title = Dia21.title15;
            description = Dia21.desc15;
            gifUrl = Dia21.gif15;
            videoUrl = Dia21.video15;
            workSeconds = Dia21.exerciseSeconds;
        } else if (day22State[0]){
            title = Dia22.exerciseTitle15;
            description = Dia22.exerciseDesc15;
            gifUrl = Dia22.exerciseGif15;
            videoUrl = Dia22.exerciseVideo15;
            workSeconds = Dia22.exerciseSeconds;
        } else if (day23State[0]){
            title = Dia23.title15;
            description = Dia23.desc15;
            gifUrl = Dia23.gif15;
            videoUrl = Dia23.video15;
            workSeconds = Dia23.exerciseSecs;
        } else if (day24State[0]){
            title = Dia24.exercise15Title;
            description = Dia24.exercise15Description;
            gifUrl = Dia24.exercise15Gif;
            videoUrl = Dia24.exercise15Video;
            workSeconds = Dia24.exerciseSeconds;
        } else if (day25State[0]){
            title = Dia25.exerciseTitle15;
            description = Dia25.exerciseDesc15;
            gifUrl = Dia25.exerciseGif15;
            videoUrl = Dia25.exerciseVideo15;
            workSeconds = Dia25.workSeconds;
        } else if (day26State[0]){
            title = Dia26.exTitle15;
            description = Dia26.exDesc15;
            gifUrl = Dia26.exGif15;
            videoUrl = Dia26.exVideo15;
            workSeconds = Dia26.exSeconds;
        } else if (day27State[0]){
            title = Dia27.exerciseTitle15;
            description = Dia27.exerciseDesc15;
            gifUrl = Dia27.exerciseGif15;
            videoUrl = Dia27.exerciseVideo15;
            workSeconds = Dia27.exerciseSeconds;
        } else if (day28State[0]){
            title = Dia28.exerciseTitle15;
            description = Dia28.exerciseDesc15;
            gifUrl = Dia28.exerciseGif15;
            videoUrl = Dia28.exerciseVideo15;
            workSeconds = Dia28.exerciseSeconds;
        }


        TextView title_AV = view.findViewById(R.id.titulo);
        title_AV.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);


        // Inicializar los ImageView
        ImageView image15 = view.findViewById(R.id.ejer15);

        // The same drawable is set whichever day was selected.
        image15.setImageResource(R.drawable.ic_tool_8);

        // Ajuste de tamaño general para los ImageView
        ViewGroup.LayoutParams params15 = image15.getLayoutParams();
        // LayoutParams height is in pixels, so this is 100 px at any screen density; the params
        // object is changed in place, with no setLayoutParams call.
        params15.height = 100;

        LinearLayout info=view.findViewById(R.id.info);
        // Copies taken while the view is built, so the info screen gets the values chosen in this
        // onCreateView call.
        String ftitle = title;
        String fdescription = description;
        String fgifUrl = gifUrl;
        String fvideoUrl = videoUrl;
        // Stops the animation and sets paused, so the running countdown cancels on its next tick,
        // and the user must press start to resume after coming back. The four strings travel under
        // the keys "titulo", "desc", "gif" and "video".
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused=true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo",ftitle);
                intent.putExtra("desc",fdescription);
                intent.putExtra("gif",fgifUrl);
                intent.putExtra("video",fvideoUrl);
                startActivity(intent);
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // workSeconds must hold a decimal integer: "30" gives 30, while null or any other text
        // makes Integer.parseInt throw NumberFormatException.
        durationSeconds = Integer.parseInt(workSeconds);

        ImageView start = view.findViewById(R.id.continuar);
        // Clears both flags and increments timerRun before starting, so an older countdown still
        // running sees a stale run number and cancels on its next tick. Pressing start twice
        // therefore leaves only the newer countdown active.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.startAnimation();
                paused=false;
                leaving=false;
                final int run = ++timerRun;
                // Resume the countdown from where it stopped
                new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onFinish() {
                        // A finish counts only for the newest countdown, and only while it is
                        // neither paused nor leaving; a stale or stopped countdown ends without
                        // effect.
                        if (run == timerRun && !paused && !leaving) {
                            onTimerFinished();
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (paused || leaving || run != timerRun) {
                            this.cancel();
                        }else {
                            // Integer division floors, so 2950 ms left shows 2.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Gives the percentage of the full duration left: with 30 seconds,
                            // 15000 ms left gives 15000 / 300 = 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            // Saved on every live tick so that a later start resumes from the last
                            // value shown.
                            remainingMillis = millisUntilFinished;
                        }
                    }
                }.start();

                // The message is spoken right after the new countdown starts, unless "voz" is
                // stored false.
                if (preferences.getBoolean("voz", true)) {
                    String continuarMessage =getResources().getString(R.string.sn_weiter);
                    speaker.speak(continuarMessage);
                }
            }
        });

        ImageView pause = view.findViewById(R.id.pausa);
        // Only sets paused, so the countdown stops itself on its next tick and remainingMillis
        // keeps the last ticked value for start to resume from.
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                if (preferences.getBoolean("voz", true)) {
                    String pauseMessage =getResources().getString(R.string.sn_pause);
                    speaker.speak(pauseMessage);
                }
                paused=true;
            }
        });

        ImageView exitIcon = view.findViewById(R.id.left);
        // Sets both flags before replacing the fragment, so neither countdown can reach
        // onTimerFinished and swap the end screen over the pause screen. The spoken text is the
        // pause string followed directly by the exercise title.
        exitIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused=true;
                leaving= true;

                if (preferences.getBoolean("voz", true)) {
                    String pauseMessageS =getResources().getString(R.string.pausa);
                    speaker.speak(pauseMessageS+title);
                }
                ExercisePauseFragment4 exercisePauseFragment2 = new ExercisePauseFragment4();
                replaceFragment(exercisePauseFragment2);
            }
        });
        ImageView nextIcon = view.findViewById(R.id.right);
        // This screen has no forward button; only the end of the countdown leads on, to the end
        // screen.
        nextIcon.setVisibility(View.GONE);

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated 180 degrees, so the bar is drawn mirrored as it drains from 100 toward 0.
        progressBar.setRotation(180);

        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());

        // The first countdown captures the current timerRun (0 on a fresh instance) without
        // incrementing it, so the first press of start makes this countdown stale.
        final int firstRun = timerRun;
        // Starts from the full duration in milliseconds with 100 as the tick interval argument; 30
        // seconds gives 30000.
        new CountdownTimer(durationSeconds * 1000, 100) {
            @Override
            public void onFinish() {
                if (firstRun == timerRun && !paused && !leaving) {
                    onTimerFinished();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // Uses the same stop rule as the resumed countdown: a pause, an exit or a newer
                // start makes it cancel itself instead of drawing.
                if (paused || leaving || firstRun != timerRun) {
                    this.cancel();
                }else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Same percentage as in the resumed countdown: with 20 seconds, 5000 ms left
                    // gives 5000 / 200 = 25.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millisUntilFinished;
                }
            }
        }.start();

        return view;
    }

    /**
     * Reached only from the onFinish of a live countdown. Sets the bar to 0, shows the end text
     * and stops the GIF, plays the alert unless "pito" is stored false, speaks the end string
     * unless "voz" is stored false, then swaps in the end screen.
     */
    private void onTimerFinished() {
        progressBar.setProgress(0);
        timerText.setText(R.string.end);
        gifView.stopAnimation();

        if (preferences.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }

        if (preferences.getBoolean("voz", true)) {
            String finishedMessage = getResources().getString(R.string.end);
            speaker.speak(finishedMessage);
        }
        // EndFragment is named by its full package, exercise, which is a different package from
        // this class's app.exercise.
        exercise.EndFragment finFragment = new exercise.EndFragment();
        replaceFragment(finFragment);
    }
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        paused=true;
    }


    @Override
    public void onStart() {
        super.onStart();
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever occupies R.id.content_main in the parent fragment manager, without adding
     * the change to the back stack. commit schedules the change rather than applying it at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, someFragment);
        transaction.commit();
    }
}
