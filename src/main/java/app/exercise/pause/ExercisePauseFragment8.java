/*
 * Runs a timed rest screen before one exercise. The exercise is chosen by the first true flag
 * among 28 "diaNN" booleans stored in the "EstPlan2" preferences. onCreateView copies that day
 * class's title, hint, GIF, video and rest length into fields, fills the views, and starts a
 * countdown that redraws the timer text and progress bar every 100 ms. When the countdown
 * finishes, this fragment is replaced with ExerciseFragment10. The pause, info, previous and next
 * controls, and onPause, only set the shared paused and skipped flags, and running timers stop on
 * their own once they see them. Continue starts a fresh timer from remainingMillis and bumps
 * timerRun so that any older timer knows it is stale.
 */
package app.exercise.pause;

import android.content.Context;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import app.exercise5.ExerciseFragment10;
import app.exercise5.ExerciseSessionFragment;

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

public class ExercisePauseFragment8 extends Fragment {
    /**
     * Created and initialised in onCreateView, then shared by every click handler and by the
     * initial timer's finish callback.
     */
    private TtsSpeaker speaker = null;
    /**
     * paused is set by pause, info, previous, next and onPause, and only continue clears it.
     * skipped is set by previous and next. Either flag stops every live timer and blocks its
     * finish navigation.
     */
    private boolean paused = false,skipped=false;
    /**
     * Remaining milliseconds from the most recent tick of whichever timer is live. Continue
     * resumes from this value, so it stays 0 until the first tick has run.
     */
    private long remainingMillis=0;
    /**
     * Generation counter for timers. Zero means the initial timer is current. Each continue
     * increments it and gives its timer the new number, so a timer whose number no longer matches
     * cancels on its next tick and ignores its own finish. For example, two continues yield runs 1
     * and 2, and run 1 then stops.
     */
    private int timerRun = 0;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Spoken aloud when the previous control is pressed.
     */
    String previousHint;
    /**
     * Set only inside the day branch below, so all four stay null if no flag is true.
     */
    String title, description, gifUrl, videoUrl;
    /**
     * Static, so the last parsed rest length text is shared by every instance and stays visible
     * after this fragment is gone. It must hold whole seconds as decimal digits.
     */
    public static String durationText;
    private SharedPreferences preferences;
    /**
     * Serves both as the initial countdown length and as the base of the progress divisor.
     */
    private int durationSeconds;
    private GifImageView gifView;
    /**
     * Reads the flags, fills the views, wires the five controls, and starts the initial countdown.
     * The countdown starts before the view is returned, so its first ticks may run before the view
     * is attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                final View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        boolean[] b1, b2, b3, b4, b5, b6, b7, b8, b9, b10, b11, b12, b13, b14, b15, b16, b17, b18, b19, b20, b21, b22, b23, b24, b25, b26, b27, b28;
        SharedPreferences pref = getActivity().getSharedPreferences("EstPlan2",Context.MODE_PRIVATE);
        // Only dia01 defaults to true, so with nothing stored the first branch is taken. Each flag
        // is wrapped in a one-element array.
        b1 = new boolean[]{pref.getBoolean("dia01", true)};
        b2 = new boolean[]{pref.getBoolean("dia02", false)};
        b3 = new boolean[]{pref.getBoolean("dia03", false)};
        b4 = new boolean[]{pref.getBoolean("dia04", false)};
        b5 = new boolean[]{pref.getBoolean("dia05", false)};
        b6 = new boolean[]{pref.getBoolean("dia06", false)};
        b7 = new boolean[]{pref.getBoolean("dia07", false)};
        b8 = new boolean[]{pref.getBoolean("dia08", false)};
        b9 = new boolean[]{pref.getBoolean("dia09", false)};
        b10 = new boolean[]{pref.getBoolean("dia10", false)};
        b11 = new boolean[]{pref.getBoolean("dia11", false)};
        b12 = new boolean[]{pref.getBoolean("dia12", false)};
        b13 = new boolean[]{pref.getBoolean("dia13", false)};
        b14 = new boolean[]{pref.getBoolean("dia14", false)};
        b15 = new boolean[]{pref.getBoolean("dia15", false)};
        b16 = new boolean[]{pref.getBoolean("dia16", false)};
        b17 = new boolean[]{pref.getBoolean("dia17", false)};
        b18 = new boolean[]{pref.getBoolean("dia18", false)};
        b19 = new boolean[]{pref.getBoolean("dia19", false)};
        b20 = new boolean[]{pref.getBoolean("dia20", false)};
        b21 = new boolean[]{pref.getBoolean("dia21", false)};
        b22 = new boolean[]{pref.getBoolean("dia22", false)};
        b23 = new boolean[]{pref.getBoolean("dia23", false)};
        b24 = new boolean[]{pref.getBoolean("dia24", false)};
        b25 = new boolean[]{pref.getBoolean("dia25", false)};
        b26 = new boolean[]{pref.getBoolean("dia26", false)};
        b27 = new boolean[]{pref.getBoolean("dia27", false)};
        b28 = new boolean[]{pref.getBoolean("dia28", false)};
        // In this else-if chain the lowest-numbered true flag wins. For example, if dia01 is false
        // and both dia03 and dia07 are true, the Dia03 values are used. If none is true, no branch
        // runs.
        if (b1[0]) {
            previousHint = Dia01.exerciseTitle04; title = Dia01.exerciseTitle05;
            description = Dia01.exerciseDesc05; gifUrl = Dia01.exerciseGif05;
            videoUrl = Dia01.exerciseVideo05; durationText = Dia01.restSeconds;
        }else if (b2[0]) {
            previousHint = Dia02.title4; title = Dia02.title5;
            description = Dia02.desc5; gifUrl = Dia02.gif5;
            videoUrl = Dia02.video5; durationText = Dia02.restSeconds;
        } else if (b3[0]) {
            previousHint = Dia03.exerciseTitle04; title = Dia03.exerciseTitle05;
            description = Dia03.exerciseDesc05; gifUrl = Dia03.exerciseGif05;
            videoUrl = Dia03.exerciseVideo05; durationText = Dia03.restSeconds;
        } else if (b4[0]) {
            // Each day class names and numbers its fields differently. Every branch simply reads
            // its own class's fields into the same five targets.
            previousHint = Dia04.exerciseTitle09; title = Dia04.exerciseTitle12;
            description = Dia04.exerciseDesc12; gifUrl = Dia04.exerciseGif12;
            videoUrl = Dia04.exerciseVideo12; durationText = Dia04.restSeconds;
        } else if (b5[0]) {
            previousHint = Dia05.title4; title = Dia05.title5;
            description = Dia05.desc5; gifUrl = Dia05.gif5;
            videoUrl = Dia05.video5; durationText = Dia05.restSecs;
        } else if(b6[0]) {
            previousHint = Dia06.title4; title = Dia06.title5;
            description = Dia06.desc5; gifUrl = Dia06.gif5;
            videoUrl = Dia06.video5; durationText = Dia06.restSecs;
        } else if(b7[0]) {
            previousHint = Dia07.exerciseTitle4;
            title = Dia07.exerciseTitle5; description = Dia07.exerciseDesc5;
            gifUrl = Dia07.exerciseGif5; videoUrl = Dia07.exerciseVideo5;
            durationText = Dia07.restSeconds;
        } else if(b8[0]) {
            previousHint = Dia08.titleExercise04; title = Dia08.titleExercise05;
            description = Dia08.descExercise05; gifUrl = Dia08.gifExercise05;
            videoUrl = Dia08.videoExercise05; durationText = Dia08.restSeconds;
        } else if (b9[0]) {
            previousHint = Dia09.title4; title = Dia09.title5;
            description = Dia09.desc5; gifUrl = Dia09.gif5;
            videoUrl = Dia09.video5; durationText = Dia09.restSeconds;
        }else if (b10[0]) {
            previousHint = Dia10.title04; title = Dia10.title05;
            description = Dia10.desc05; gifUrl = Dia10.gif05Url;
            videoUrl = Dia10.video05Url; durationText = Dia10.restSecs;
        } else if(b11[0]) {
            previousHint = Dia11.exerciseTitle4; title = Dia11.exerciseTitle5;
            description = Dia11.exerciseDesc5; gifUrl = Dia11.exerciseGif5;
            videoUrl = Dia11.exerciseVideo5; durationText = Dia11.restSeconds;
        } else if(b12[0]) {
            previousHint = Dia12.exerciseTitle4; title = Dia12.exerciseTitle5;
            description = Dia12.exerciseDesc5; gifUrl = Dia12.exerciseGif5;
            videoUrl = Dia12.exerciseVideo5; durationText = Dia12.restSeconds;
        }  else if(b13[0]) {
            previousHint = Dia13.exerciseTitle4; title = Dia13.exerciseTitle5;
            description = Dia13.exerciseDesc5; gifUrl = Dia13.exerciseGif5;
            videoUrl = Dia13.exerciseVideo5; durationText = Dia13.restSeconds;
        } else if(b14[0]) {
            previousHint = Dia14.title04; title = Dia14.title05;
            description = Dia14.desc05; gifUrl = Dia14.gifUrl05;
            videoUrl = Dia14.videoUrl05; durationText = Dia14.restSeconds;
        } else if(b15[0]) {
            previousHint = Dia15.title4; title = Dia15.title5;
            description = Dia15.desc5; gifUrl = Dia15.gif5;
            videoUrl = Dia15.video5; durationText = Dia15.restTime;
        } else if(b16[0]) {
            previousHint = Dia16.titleEst30; title = Dia16.titleEst61;
            description = Dia16.descEst61; gifUrl = Dia16.gifEst61;
            videoUrl = Dia16.videoEst61; durationText = Dia16.timeRest;
        } else if(b17[0]) {
            previousHint = Dia17.title04; title = Dia17.title05;
            description = Dia17.desc05; gifUrl = Dia17.gif05;
            videoUrl = Dia17.video05; durationText = Dia17.restSeconds;
        } else if (b18[0]) {
            previousHint = Dia18.exerciseTitle4; title = Dia18.exerciseTitle5;
            description = Dia18.exerciseDesc5; gifUrl = Dia18.exerciseGif5;
            videoUrl = Dia18.exerciseVideo5; durationText = Dia18.restSeconds;
        } else if(b19[0]) {
            previousHint = Dia19.exerciseTitle4; title = Dia19.exerciseTitle5;
            description = Dia19.exerciseDesc5; gifUrl = Dia19.exerciseGif5;
            videoUrl = Dia19.exerciseVideo5; durationText = Dia19.secsRest;
        } else if (b20[0]) {
            previousHint = Dia20.title04; title = Dia20.title05;
            description = Dia20.desc05; gifUrl = Dia20.gif05;
            videoUrl = Dia20.est05; durationText = Dia20.restSeconds;
        } else if (b21[0]) {
            previousHint = Dia21.title04; title = Dia21.title05;
            description = Dia21.desc05; gifUrl = Dia21.gif05;
            videoUrl = Dia21.video05; durationText = Dia21.restSeconds;
        } else if (b22[0]) {
            previousHint = Dia22.exercise4Title; title = Dia22.exercise5Title;
            description = Dia22.exercise5Description; gifUrl = Dia22.exercise5Gif;
            videoUrl = Dia22.exercise5Video; durationText = Dia22.restSeconds;
        } else if (b23[0]) {
            previousHint = Dia23.title04; title = Dia23.title05;
            description = Dia23.desc05; gifUrl = Dia23.gifUrl05;
            videoUrl = Dia23.videoUrl05; durationText = Dia23.restSecs;
        } else if (b24[0]) {
            previousHint = Dia24.exercise04Title; title = Dia24.exercise05Title;
            description = Dia24.exercise05Desc; gifUrl = Dia24.exercise05Gif;
            videoUrl = Dia24.exercise05Video; durationText = Dia24.restSeconds;
        } else if (b25[0]) {
            previousHint = Dia25.ex04Title; title = Dia25.ex05Title;
            description = Dia25.ex05Desc; gifUrl = Dia25.ex05Gif;
            videoUrl = Dia25.ex05Video; durationText = Dia25.restSeconds;
        } else if (b26[0]) {
            previousHint = Dia26.exercise4Title; title = Dia26.exercise5Title;
            description = Dia26.exercise5Description; gifUrl = Dia26.exercise5Gif;
            videoUrl = Dia26.exercise5Video; durationText = Dia26.restSeconds;
        } else if (b27[0]) {
            previousHint = Dia27.exerciseTitle04; title = Dia27.exerciseTitle05;
            description = Dia27.exerciseDesc05; gifUrl = Dia27.exerciseGif05;
            videoUrl = Dia27.exerciseVideo05; durationText = Dia27.restSeconds;
        } else if (b28[0]) {
            previousHint = Dia28.exerciseTitle4; title = Dia28.exerciseTitle5;
            description = Dia28.exerciseDesc5; gifUrl = Dia28.exerciseGif5;
            videoUrl = Dia28.exerciseVideo5; durationText = Dia28.restSeconds;
        }
        TextView exerciseTitle = view.findViewById(R.id.titulo);
        exerciseTitle.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        // Glide loads the GIF from gifUrl asynchronously into the view. The lifecycle methods
        // below start and stop its animation.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(gifView);
        ImageView tempFoto = view.findViewById(R.id.ejer5);
        tempFoto.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and replaces its colours with the red tint.
        tempFoto.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark),  PorterDuff.Mode.SRC_IN);
        // Sets the height in pixels directly on the existing layout params, before the first
        // layout pass.
        tempFoto.getLayoutParams().height = 100;

        // Snapshots of the chosen exercise, captured by the info listener as they are at this
        // point.
        String titleValue = title;
        String descValue = description;
        String gifValue = gifUrl;
        String videoValue = videoUrl;
        LinearLayout infoLayout = view.findViewById(R.id.info);
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting paused makes the running timer cancel on its next tick while the detail
                // screen is open. Coming back therefore needs the continue control.
                gifView.stopAnimation();
                paused=true;
                // DetailActCls receives the exercise under the extra keys "titulo", "desc", "gif"
                // and "video".
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleValue);
                intent.putExtra("desc", descValue);
                intent.putExtra("gif", gifValue);
                intent.putExtra("video", videoValue);
                startActivity(intent);
            }});

        TextView text = view.findViewById(R.id.textPausa);
        text.setText(R.string.preparate);
        // The "voz" and "pito" keys are read from the default preferences on each use, so a
        // changed setting applies to the next click or finish.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Throws NumberFormatException unless durationText is a decimal integer. That includes the
        // case where it is still null because no flag was true.
        durationSeconds = Integer.parseInt(durationText);
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees makes it shrink toward the opposite side as the
        // remaining time falls.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // The multiplication is done in int and then widened to long. For example, 30 seconds
        // gives 30000 ms.
        final long duration = durationSeconds * 1000; //segundos tiempo
        ImageView pauseImageView = view.findViewById(R.id.pausa);
        pauseImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                gifView.stopAnimation();//stop gif
                paused = true;
                // Speech defaults to on when "voz" has never been stored.
                if(preferences.getBoolean("voz", true)) {
                    String msgPause = getResources().getString(R.string.sn_pause);
                    speaker.speak(msgPause);
                }
            }});
        ImageView leftImageView = view.findViewById(R.id.left);
        leftImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Setting both flags stops the running timer and keeps its finish callback from
                // navigating a second time.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)){
                    speaker.speak(previousHint);
                }
                // The previous control goes to ExerciseSessionFragment, while the next control and
                // a finished countdown go to ExerciseFragment10.
                showFragment(new ExerciseSessionFragment());
            }});
        ImageView rightImageView = view.findViewById(R.id.right);
        rightImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)){
                    // Announces the upcoming exercise title before jumping ahead.
                    String titleSkip = title;
                    speaker.speak(titleSkip);
                }
                showFragment(new ExerciseFragment10());
            }});

        ImageView continueImageView = view.findViewById(R.id.continuar);
        continueImageView.setOnClickListener(new View.OnClickListener() {
            // Continue does not check whether a timer is already running. The generation counter
            // makes the newest timer the only live one.
            public void onClick(View view) {
                if (preferences.getBoolean("voz", true)){
                    String continuePause = getResources().getString(R.string.sn_weiter);
                    speaker.speak(continuePause);
                }
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // The increment happens before the capture, so run equals the new timerRun. Any
                // earlier continue timer, or the initial timer, which checks for zero, now sees a
                // mismatch.
                final int run = ++timerRun;
                // Resumes from the last recorded tick value with the same 100 ms interval. If
                // continue is pressed before any tick, remainingMillis is still 0.
                new CountdownTimer(remainingMillis, 100L) {
                    @Override
                    public void onFinish() {
                        // A stale or stopped timer does nothing here. This path navigates without
                        // the alert sound or the spoken title that the initial timer gives.
                        if (run != timerRun || paused || skipped) return;
                        showFragment(new ExerciseFragment10());
                    }
                    @Override
                    public void onTick(long j) {
                        if (paused || skipped || run != timerRun) {
                            cancel();
                        } else {
                            // The divisor scales remaining milliseconds so that the full duration
                            // maps to 100. For example, with 30 seconds the divisor is 300, and j
                            // of 15000 gives progress 50.
                            int i = (durationSeconds * 10);
                            // Integer division truncates, so 29950 ms left displays "29".
                            timerText.setText(String.valueOf(j / 1000));
                            progressBar.setProgress((int) (j / i));
                            // Storing the tick value lets a later continue resume from it.
                            remainingMillis = j;
                        }
                    }
                }.start();
            }});
        // Initial timer, identified by timerRun being 0. Any continue press supersedes it.
        new CountdownTimer(duration, 100L) {
            @Override
            public void onFinish() {
                // A nonzero timerRun means a continue timer has taken over, so this finish must
                // neither beep nor navigate.
                if (timerRun != 0 || paused || skipped) return;
                // The alert sound defaults to on when "pito" has never been stored.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)){
                    String doTitleRepeat = title;
                    speaker.speak(doTitleRepeat);
                }
                // Clears the bar, because the last tick may have left a small nonzero value.
                progressBar.setProgress(0);
                showFragment(new ExerciseFragment10());
            }
            @Override
            public void onTick(long j) {
                // Pausing is cooperative. Pause, info, skip and onPause only set flags, and the timer
                // cancels itself on its next tick, at most 100 ms later. remainingMillis keeps the
                // last tick's value so continue can resume from there.
                if (paused || skipped || timerRun != 0) {
                    cancel();
                } else {
                    // This matches the continue timer's formula, so progress stays continuous
                    // across a pause. For example, 20 seconds gives a divisor of 200, and 10000 ms
                    // left shows 50.
                    int i = durationSeconds * 10;
                    timerText.setText(String.valueOf(j / 1000));
                    progressBar.setProgress((int) (j / i));
                    remainingMillis = j;
                }
            }
        }.start();
        // By this point the initial timer is already counting.
        return view;
    }
    /**
     * Leaving the screen pauses the countdown through the paused flag. The timer cancels on its
     * next tick, and remainingMillis keeps its last value.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Nothing clears this flag on return except continue, so the countdown stays stopped after
        // resuming.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The GIF restarts here even when the countdown is still paused.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the animation while the fragment is not visible.
        gifView.stopAnimation();
    }
    /**
     * Swaps the fragment in the R.id.content_main container through the parent fragment manager.
     * It is called from click handlers and timer callbacks.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fm = getParentFragmentManager().beginTransaction();
        fm.replace(R.id.content_main, fragment);
        // commit schedules the replacement rather than running it at once, so code after the call
        // still runs on this fragment.
        fm.commit();
    }
}
