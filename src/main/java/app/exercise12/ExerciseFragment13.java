/*
 * Runs one timed exercise screen for a 28-day plan. It reads per-day flags from the "EstPlan4"
 * preferences and takes the title, description, GIF, video, spoken text and duration from the
 * first flagged day's class. It then counts that duration down in 100 ms ticks into a text view
 * and a progress bar. The paused and skipping flags are shared by the button handlers, the tick
 * callbacks and onPause; they stop a running timer at its next tick and keep onExerciseFinished
 * from moving on. Resuming builds a fresh timer from remainingMillis, while finishing or the arrow
 * buttons make replaceFragment swap a pause fragment into content_main.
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

import app.exercise11.ExercisePauseFragment8;
import app.exercise11.PauseFragment3;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

import stretch.exercise.flexibility.stretchingexercises.R;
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
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * Every listener is wired in onCreateView, so the view-backed fields below are null until that
 * method has run, and the lifecycle overrides rely on it having run.
 */
public class ExerciseFragment13  extends Fragment {

    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Created and initialised in onCreateView before the first timer starts. Every spoken prompt
     * goes through it and is gated by the "voz" preference, which defaults to true.
     */
    private TtsSpeaker speechHelper = null;
    private GifImageView gifImageView;
    /**
     * Set by the pause, info and arrow buttons and by onPause. A tick that sees it true cancels
     * its own timer, so a countdown stops within one 100 ms interval of the flag being set. Only
     * the continue button clears it.
     */
    private boolean paused=false;
    /**
     * Set together with paused by the arrow buttons when leaving the screen. Besides stopping
     * ticks, it makes onExerciseFinished return early, so a timer that finishes after a skip does
     * not replace the fragment again.
     */
    private boolean skipping=false;
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran while not paused; the continue button restarts
     * from here. It stays 0 until the first such tick has run.
     */
    private long remainingMillis=0;
    String title, description, gifUrl, videoUrl, voiceText;

    private SharedPreferences prefs;
    /**
     * Exercise length in whole seconds, parsed from duration. The tick math divides by seconds *
     * 10, so a value of 0 makes that long division throw ArithmeticException.
     */
    private int seconds;
    /**
     * Static, so it is shared by every instance and keeps the last value any of them assigned. It
     * holds a seconds count as a string, which onCreateView parses into seconds.
     */
    public static String duration;

    /**
     * Called from a timer's onFinish. It returns at once if the user paused or skipped. Otherwise
     * it resets the bar, plays the alert when "pito" is true (default true), and speaks the pausa
     * string followed by voiceText when "voz" is true. It then moves to ExercisePauseFragment8,
     * the same target as the right arrow.
     */
    private void onExerciseFinished() {
        if (paused || skipping) return;
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {AlertSound.playAlert(getContext());}
        if(prefs.getBoolean("voz", true)) {String sn_pause = getResources().getString(R.string.pausa); speechHelper.speak(sn_pause+voiceText);}
        replaceFragment(new ExercisePauseFragment8());
    }

    /**
     * Order matters here: seconds must be parsed from duration before either timer is built.
     * progressBar, timerText and speechHelper must also be assigned before the first timer starts
     * ticking or finishing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Day 1 defaults to true and every other day to false, so with nothing stored in this
        // private file the first branch below is taken.
        SharedPreferences sharedPref = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);

        // Each flag is read once into a one-element array, and only element 0 is ever tested.
        boolean[] dia1status = {sharedPref.getBoolean("dia01", true)};
        boolean[] dia2status = {sharedPref.getBoolean("dia02", false)};
        boolean[] dia3status = {sharedPref.getBoolean("dia03", false)};
        boolean[] dia4status = {sharedPref.getBoolean("dia04", false)};
        boolean[] dia5status = {sharedPref.getBoolean("dia05", false)};
        boolean[] dia6status = {sharedPref.getBoolean("dia06", false)};
        boolean[] dia7status = {sharedPref.getBoolean("dia07", false)};
        boolean[] dia8status = {sharedPref.getBoolean("dia08", false)};
        boolean[] dia9status = {sharedPref.getBoolean("dia09", false)};
        boolean[] dia10status = {sharedPref.getBoolean("dia10", false)};
        boolean[] dia11status = {sharedPref.getBoolean("dia11", false)};
        boolean[] dia12status = {sharedPref.getBoolean("dia12", false)};
        boolean[] dia13status = {sharedPref.getBoolean("dia13", false)};
        boolean[] dia14status = {sharedPref.getBoolean("dia14", false)};
        boolean[] dia15status = {sharedPref.getBoolean("dia15", false)};
        boolean[] dia16status = {sharedPref.getBoolean("dia16", false)};
        boolean[] dia17status = {sharedPref.getBoolean("dia17", false)};
        boolean[] dia18status = {sharedPref.getBoolean("dia18", false)};
        boolean[] dia19status = {sharedPref.getBoolean("dia19", false)};
        boolean[] dia20status = {sharedPref.getBoolean("dia20", false)};
        boolean[] dia21status = {sharedPref.getBoolean("dia21", false)};
        boolean[] dia22status = {sharedPref.getBoolean("dia22", false)};
        boolean[] dia23status = {sharedPref.getBoolean("dia23", false)};
        boolean[] dia24status = {sharedPref.getBoolean("dia24", false)};
        boolean[] dia25status = {sharedPref.getBoolean("dia25", false)};
        boolean[] dia26status = {sharedPref.getBoolean("dia26", false)};
        boolean[] dia27status = {sharedPref.getBoolean("dia27", false)};
        boolean[] dia28status = {sharedPref.getBoolean("dia28", false)};

        // Use the exercise data of the first day flagged in the plan's preferences
        if (dia1status[0]) {
            // Branches are tested in day order, so if several flags are true, the lowest day wins.
            // If none is true, the instance fields keep their prior values, and the static
            // duration keeps whatever an earlier instance left in it.
            title = Dia01.title07;
            description = Dia01.desc07;
            gifUrl = Dia01.gif07;
            videoUrl = Dia01.video07;
            voiceText = Dia01.title08;
            duration = Dia01.exerciseSeconds;
        } else if (dia2status[0]) {
            title = Dia02.title07;
            description = Dia02.desc07;
            gifUrl = Dia02.gif07;
            videoUrl = Dia02.video07;
            voiceText = Dia02.title08;
            duration = Dia02.exerciseSecs;
        } else if (dia3status[0]) {
            title = Dia03.exercise7Title;
            description = Dia03.exercise7Desc;
            gifUrl = Dia03.exercise7Gif;
            videoUrl = Dia03.exercise7Video;
            voiceText = Dia03.exercise8Title;
            duration = Dia03.exerciseSeconds;
        } else if (dia4status[0]) {
            title = Dia04.exercise7Title;
            description = Dia04.exercise7Desc;
            gifUrl = Dia04.exercise7Gif;
            videoUrl = Dia04.exercise7Video;
            voiceText = Dia04.exercise8Title;
            duration = Dia04.exerciseSeconds;
        } else if (dia5status[0]) {
            title = Dia05.exerciseName07;
            description = Dia05.exerciseDesc07;
            gifUrl = Dia05.gifUrl07;
            videoUrl = Dia05.videoUrl07;
            voiceText = Dia05.exerciseName08;
            duration = Dia05.exerciseSeconds;
        } else if (dia6status[0]) {
            title = Dia06.exerciseTitle07;
            description = Dia06.exerciseDesc07;
            gifUrl = Dia06.exerciseGif07;
            videoUrl = Dia06.exerciseVideo07;
            voiceText = Dia06.exerciseTitle08;
            duration = Dia06.exerciseSecs;
        } else if (dia7status[0]) {
            title = Dia07.title07;
            description = Dia07.desc07;
            gifUrl = Dia07.gifUrl07;
            videoUrl = Dia07.videoUrl07;
            voiceText = Dia07.title08;
            duration = Dia07.exerciseSeconds;
        } else if (dia8status[0]) {
            title = Dia08.title07;
            description = Dia08.desc07;
            gifUrl = Dia08.gif07Url;
            videoUrl = Dia08.video07Url;
            voiceText = Dia08.title08;
            duration = Dia08.exerciseSeconds;
        } else if (dia9status[0]) {
            title = Dia09.exerciseTitle07;
            description = Dia09.exerciseDesc07;
            gifUrl = Dia09.gifUrl07;
            videoUrl = Dia09.videoUrl07;
            voiceText = Dia09.exerciseTitle08;
            duration = Dia09.exerciseSeconds;
        } else if (dia10status[0]) {
            title = Dia10.exerciseTitle7;
            description = Dia10.exerciseDesc7;
            gifUrl = Dia10.exerciseGif7;
            videoUrl = Dia10.exerciseVideo7;
            voiceText = Dia10.exerciseTitle8;
            duration = Dia10.exerciseSeconds;
        } else if (dia11status[0]) {
            title = Dia11.title07;
            description = Dia11.desc07;
            gifUrl = Dia11.gifUrl07;
            videoUrl = Dia11.videoUrl07;
            voiceText = Dia11.title08;
            duration = Dia11.exerciseSeconds;
        } else if (dia12status[0]) {
            title = Dia12.title07;
            description = Dia12.desc07;
            gifUrl = Dia12.gifUrl07;
            videoUrl = Dia12.videoUrl07;
            voiceText = Dia12.title08;
            duration = Dia12.exerciseSeconds;
        } else if (dia13status[0]) {
            title = Dia13.exerciseTitle72;
            description = Dia13.exerciseDesc8;
            gifUrl = Dia13.exerciseTitle8;
            videoUrl = Dia13.exerciseVideo7;
            voiceText = Dia13.exerciseTitle82;
            duration = Dia13.exerciseSeconds;
        } else if (dia14status[0]) {
            title = Dia14.exercise7Title;
            description = Dia14.exercise7Desc;
            gifUrl = Dia14.exercise7Gif;
            videoUrl = Dia14.exercise7Video;
            voiceText = Dia14.exercise8Title;
            duration = Dia14.exerciseSeconds;
        } else if (dia15status[0]) {
            title = Dia15.titleExercise07;
            description = Dia15.descExercise07;
            gifUrl = Dia15.gifExercise07;
            videoUrl = Dia15.videoExercise07;
            voiceText = Dia15.titleExercise08;
            duration = Dia15.exerciseSeconds;
        } else if (dia16status[0]) {
            title = Dia16.title07;
            description = Dia16.desc07;
            gifUrl = Dia16.gif07;
            videoUrl = Dia16.video07;
            voiceText = Dia16.title08;
            duration = Dia16.exerciseSeconds;
        } else if (dia17status[0]) {
            title = Dia17.exercise7Title;
            description = Dia17.exercise7Desc;
            gifUrl = Dia17.exercise7Gif;
            videoUrl = Dia17.exercise7Video;
            voiceText = Dia17.exercise8Title;
            duration = Dia17.exerciseSeconds;
        } else if (dia18status[0]) {
            title = Dia18.title07;
            description = Dia18.desc07;
            gifUrl = Dia18.gifUrl07;
            videoUrl = Dia18.videoUrl07;
            voiceText = Dia18.title08;
            duration = Dia18.exerciseSeconds;
        } else if (dia19status[0]) {
            title = Dia19.nombreEjer07;
            description = Dia19.descripcion07;
            gifUrl = Dia19.gif07;
            videoUrl = Dia19.video07;
            voiceText = Dia19.nombreEjer08;
            duration = Dia19.duracion;
        } else if (dia20status[0]) {
            title = Dia20.title32;
            description = Dia20.desc32;
            gifUrl = Dia20.gif32;
            videoUrl = Dia20.video32;
            voiceText = Dia20.title40;
            duration = Dia20.timeExercise;
        } else if (dia21status[0]) {
            title = Dia21.title07;
            description = Dia21.desc07;
            gifUrl = Dia21.gif07;
            videoUrl = Dia21.video07;
            voiceText = Dia21.title08;
            duration = Dia21.exerciseSeconds;
        } else if (dia22status[0]) {
            title = Dia22.t7;
            description = Dia22.desc7;
            gifUrl = Dia22.gif7;
            videoUrl = Dia22.video7;
            voiceText = Dia22.t8;
            duration = Dia22.TS;
        } else if (dia23status[0]) {
            title = Dia23.exerciseTitle07;
            description = Dia23.exerciseDesc07;
            gifUrl = Dia23.exerciseGif07;
            videoUrl = Dia23.exerciseVideo07;
            voiceText = Dia23.exerciseTitle08;
            duration = Dia23.exerciseSeconds;
        } else if (dia24status[0]) {
            title = Dia24.exercise7Title;
            description = Dia24.exercise7Desc;
            gifUrl = Dia24.exercise7Gif;
            videoUrl = Dia24.exercise7Video;
            voiceText = Dia24.exercise8Title;
            duration = Dia24.secondsPerExercise;
        } else if (dia25status[0]) {
            title = Dia25.title7;
            description = Dia25.desc7;
            gifUrl = Dia25.gifUrl7;
            videoUrl = Dia25.videoUrl7;
            voiceText = Dia25.title8;
            duration = Dia25.exerciseSeconds;
        } else if (dia26status[0]) {
            title = Dia26.exerciseTitle07;
            description = Dia26.exerciseDesc07;
            gifUrl = Dia26.gifUrl07;
            videoUrl = Dia26.videoUrl07;
            voiceText = Dia26.exerciseTitle08;
            duration = Dia26.exerciseSeconds;
        } else if (dia27status[0]) {
            title = Dia27.title7;
            description = Dia27.description7;
            gifUrl = Dia27.gifUrl7;
            videoUrl = Dia27.videoUrl7;
            voiceText = Dia27.title8;
            duration = Dia27.exerciseSeconds;
        } else if (dia28status[0]) {
            title = Dia28.exercise06Title;
            description = Dia28.exercise06Desc;
            gifUrl = Dia28.exercise06Gif;
            videoUrl = Dia28.exercise06Video;
            voiceText = Dia28.exercise07Title;
            duration = Dia28.exerciseSeconds;
        }

        TextView tituloTextView = view.findViewById(R.id.titulo);
        tituloTextView.setText(title);
        gifImageView = view.findViewById(R.id.gifImageView);
        // The GIF is fetched by URL through ImageLoader bound to this fragment. Playback is
        // started and stopped separately through the view, in onStart, onStop, onPause and the
        // buttons.
        ImageLoader.with(this).load(gifUrl).into(gifImageView);

        // Snapshots for the info listener, so the detail screen receives the values chosen above.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;

        ImageView ejer7 = view.findViewById(R.id.ejer7);
        ejer7.setImageResource(R.drawable.ic_tool_8);
        // Layout params heights are in raw pixels, so this is 100 px, not 100 dp. It takes effect
        // because it is set before the first layout pass.
        ejer7.getLayoutParams().height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        // Opening the detail screen pauses the countdown: the next tick sees paused and cancels
        // the timer, and the user must press continue to resume. The values go out under the extra
        // keys titulo, desc, gif and video.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        // The default app preferences hold the sound and voice switches read by the handlers and
        // onExerciseFinished. They are assigned before any handler can run.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if duration is null or not a plain
        // integer. For example, "30" gives seconds = 30, and the first timer then runs 30000 ms.
        seconds = Integer.parseInt(duration);

        ImageView continuar = view.findViewById(R.id.continuar);
        // Clears both flags before building the new timer so its ticks are not cancelled at once.
        // It cancels any existing timer first, so only the new one, started from remainingMillis,
        // keeps counting.
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifImageView.startAnimation();
                paused=false;skipping=false;
                if (countdownTimer != null) countdownTimer.cancel();
                // Uses the same tick logic as the first timer: while both flags are false it
                // updates the text, the bar and remainingMillis; otherwise it cancels itself.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Progress maps remaining time onto 0 to 100, because millis / (seconds *
                        // 10) equals millis * 100 / (seconds * 1000). With seconds = 30, 15000 ms
                        // left gives 15000 / 300 = 50. The text shows whole seconds truncated, so
                        // 14999 ms shows 14.
                        if (paused==false && skipping==false) {timerText.setText(String.valueOf(millisUntilFinished / 1000)); int progressValue = (int)(millisUntilFinished / (seconds * 10)); progressBar.setProgress(progressValue); remainingMillis = millisUntilFinished;
                        }else{cancel();}
                    }
                    @Override
                    public void onFinish() {onExerciseFinished();}
                }.start();
                if(prefs.getBoolean("voz", true)){String sn_go = getResources().getString(R.string.sn_weiter);speechHelper.speak(sn_go);}
            }
        });

        ImageView pausa = view.findViewById(R.id.pausa);
        // Pausing only sets the flag. The running timer cancels itself on its next tick, and
        // remainingMillis keeps the last running value for continue.
        pausa.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 gifImageView.stopAnimation();
                 if(prefs.getBoolean("voz", true)){String sn_pause = getResources().getString(R.string.sn_pause);speechHelper.speak(sn_pause);}
                 paused = true;
             }
         });

        ImageView left = view.findViewById(R.id.left);
        // Both arrows set paused and skipping, so the current timer cancels itself and
        // onExerciseFinished returns early; they then replace this fragment. Left speaks the pausa
        // string with the current title and goes to PauseFragment3.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused=true;skipping=true;
                if(prefs.getBoolean("voz", true)){String pausa = getResources().getString(R.string.pausa);speechHelper.speak(pausa+title);}
                replaceFragment(new PauseFragment3());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        // Takes the same path as a finished countdown: it speaks the pausa string with voiceText
        // and goes to ExercisePauseFragment8.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused=true;skipping=true;
                if(prefs.getBoolean("voz", true)){String pausa = getResources().getString(R.string.pausa);speechHelper.speak(pausa+voiceText);}
                replaceFragment(new ExercisePauseFragment8());
            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        // Rotated by 180 degrees, the bar shrinks from the opposite end as progress falls toward
        // 0.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);

        // The speaker must exist before the first timer starts below, since its onFinish can call
        // speak.
        speechHelper = new TtsSpeaker(); speechHelper.init(getContext());

        // Progress is the remaining time as a percentage of the exercise duration
        countdownTimer = new CountdownTimer(seconds*1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A cancelled timer is never restarted from here; resuming always goes through the
                // continue button's new timer.
                if (paused == false && skipping == false) {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000)); int progressValue = (int)(millisUntilFinished / (seconds * 10)); progressBar.setProgress(progressValue); remainingMillis = millisUntilFinished;
                }else{cancel();}
            }
            @Override
            public void onFinish() {onExerciseFinished();}
        }.start();

    return view;
      }

    /**
     * Leaving the foreground pauses the countdown through the same flag as the pause button.
     * Coming back does not resume it; only the continue button does.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifImageView.stopAnimation();
        paused=true;
    }

    /**
     * Starts the GIF each time the fragment becomes visible, including the first time after
     * onCreateView, but leaves the countdown unchanged.
     */
    @Override
    public void onStart() {
        super.onStart();
        gifImageView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifImageView.stopAnimation();
    }

    /**
     * Swaps the given fragment into the content_main container of the parent fragment manager.
     * commit() schedules the change instead of running it at once, and it throws
     * IllegalStateException if called after the host's state has been saved.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.content_main, fragment);
        ft.commit();
    }
    }
