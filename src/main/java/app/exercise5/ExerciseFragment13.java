/*
 * Runs one timed exercise screen of a 28-day plan. It reads the active day from the "EstPlan2"
 * preferences, copies that day's title, description, gif, video, spoken name and duration into
 * fields, then shows the gif and counts the exercise down. Each tick of a CountdownTimer writes
 * the remaining seconds and a progress value. When the time runs out, onExerciseFinished beeps,
 * speaks and swaps in the next screen. Stopping is cooperative: the paused and skipped fields are
 * read by whichever timer is running, and the continue button builds a fresh timer from
 * remainingMillis so time already spent is kept.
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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise.pause.ExercisePauseFragment;
import app.exercise.pause.PauseExerciseFragment;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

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
 * One exercise step whose content depends on which day flag is set. Views, prefs and the speaker
 * are assigned inside onCreateView before the first timer starts, and listeners run only after the
 * view is shown, so the callbacks can rely on them being non-null.
 */
public class ExerciseFragment13 extends Fragment {
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Default shared preferences, read for the "pito" (beep) and "voz" (speech) switches. Both
     * default to true when the key is absent.
     */
    private SharedPreferences prefs;

    /**
     * Whole seconds parsed from durationText. Both the progress divisor and the initial timer
     * length are derived from it, so it must be positive.
     */
    private int durationSeconds;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, both arrows and onPause, and cleared only by the continue button. A
     * running timer that sees it cancels itself, and onFinish then does nothing.
     */
    private boolean paused = false;
    /**
     * Set only by the arrow buttons, which leave this screen. It keeps a timer that is still
     * pending from calling onExerciseFinished after the fragment has been replaced.
     */
    private boolean skipped = false;
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished seen by a tick. It stays 0 until the first tick, so continue
     * pressed before any tick builds a timer of length 0.
     */
    private long remainingMillis = 0;
    String title;
    String description;
    String gifUrl;
    String videoUrl;
    /**
     * Taken from a different field of the same day class than title. It is spoken when the timer
     * ends or the right arrow is pressed, while the left arrow speaks title instead.
     */
    String spokenName;
    /**
     * Static, so it is shared by every instance and overwritten on each onCreateView. If no day
     * branch matches, it keeps whatever an earlier screen stored.
     */
    public static String durationText;

    /**
     * Runs only from a timer's onFinish after both flags were checked. The progress bar is set to
     * 0 first, so the bar reads empty even though the last tick may have left a small value.
     */
    private void onExerciseFinished() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String pausa = this.getResources().getString(R.string.pausa);
            speaker.speak(pausa + this.spokenName);
        }
        this.replaceFragment(new ExercisePauseFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vista = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);

        // Private file holding one boolean per plan day. Only "dia01" defaults to true, so with no
        // stored keys the first day is chosen.
        SharedPreferences Datos = this.getActivity().getSharedPreferences("EstPlan2", Context.MODE_PRIVATE);
        boolean[] EstDia01 = {Datos.getBoolean("dia01", true)};
        boolean[] EstDia02 = {Datos.getBoolean("dia02", false)};
        boolean[] EstDia03 = {Datos.getBoolean("dia03", false)};
        boolean[] EstDia04 = {Datos.getBoolean("dia04", false)};
        boolean[] EstDia05 = {Datos.getBoolean("dia05", false)};
        boolean[] EstDia06 = {Datos.getBoolean("dia06", false)};
        boolean[] EstDia07 = {Datos.getBoolean("dia07", false)};
        boolean[] EstDia08 = {Datos.getBoolean("dia08", false)};
        boolean[] EstDia09 = {Datos.getBoolean("dia09", false)};
        boolean[] EstDia10 = {Datos.getBoolean("dia10", false)};
        boolean[] EstDia11 = {Datos.getBoolean("dia11", false)};
        boolean[] EstDia12 = {Datos.getBoolean("dia12", false)};
        boolean[] EstDia13 = {Datos.getBoolean("dia13", false)};
        boolean[] EstDia14 = {Datos.getBoolean("dia14", false)};
        boolean[] EstDia15 = {Datos.getBoolean("dia15", false)};
        boolean[] EstDia16 = {Datos.getBoolean("dia16", false)};
        boolean[] EstDia17 = {Datos.getBoolean("dia17", false)};
        boolean[] EstDia18 = {Datos.getBoolean("dia18", false)};
        boolean[] EstDia19 = {Datos.getBoolean("dia19", false)};
        boolean[] EstDia20 = {Datos.getBoolean("dia20", false)};
        boolean[] EstDia21 = {Datos.getBoolean("dia21", false)};
        boolean[] EstDia22 = {Datos.getBoolean("dia22", false)};
        boolean[] EstDia23 = {Datos.getBoolean("dia23", false)};
        boolean[] EstDia24 = {Datos.getBoolean("dia24", false)};
        boolean[] EstDia25 = {Datos.getBoolean("dia25", false)};
        boolean[] EstDia26 = {Datos.getBoolean("dia26", false)};
        boolean[] EstDia27 = {Datos.getBoolean("dia27", false)};
        boolean[] EstDia28 = {Datos.getBoolean("dia28", false)};

        // The chain picks the lowest-numbered day whose flag is true. For example, with dia01 and
        // dia02 false and both dia03 and dia05 true, the Dia03 values are used. If every flag is
        // false, title, description, gifUrl, videoUrl and spokenName stay null.
        if (EstDia01[0]) {
            this.title = Dia01.exerciseTitle09;
            this.description = Dia01.exerciseDesc09;
            this.gifUrl = Dia01.exerciseGif09;
            this.videoUrl = Dia01.exerciseVideo09;
            this.spokenName = Dia01.exerciseTitle10;
            durationText = Dia01.exerciseSeconds;
        } else if (EstDia02[0]) {
            this.title = Dia02.title9;
            this.description = Dia02.desc9;
            this.gifUrl = Dia02.gif9;
            this.videoUrl = Dia02.video9;
            this.spokenName = Dia02.title10;
            durationText = Dia02.exerciseSeconds;
        } else if (EstDia03[0]) {
            this.title = Dia03.exerciseTitle09;
            this.description = Dia03.exerciseDesc09;
            this.gifUrl = Dia03.exerciseGif09;
            this.videoUrl = Dia03.exerciseVideo09;
            this.spokenName = Dia03.exerciseTitle10;
            durationText = Dia03.exerciseSeconds;
        } else if (EstDia04[0]) {
            // Unlike most days, this day reads its fields numbered 17 and 18, and Dia16 below
            // reads its Est66 and Est69 fields.
            this.title = Dia04.exerciseTitle17;
            this.description = Dia04.exerciseDesc17;
            this.gifUrl = Dia04.exerciseGif17;
            this.videoUrl = Dia04.exerciseVideo17;
            this.spokenName = Dia04.exerciseTitle18;
            durationText = Dia04.exerciseSeconds;
        } else if (EstDia05[0]) {
            this.title = Dia05.title9;
            this.description = Dia05.desc9;
            this.gifUrl = Dia05.gif9;
            this.videoUrl = Dia05.video9;
            this.spokenName = Dia05.title10;
            durationText = Dia05.exerciseSecs;
        } else if (EstDia06[0]) {
            this.title = Dia06.title9;
            this.description = Dia06.desc9;
            this.gifUrl = Dia06.gif9;
            this.videoUrl = Dia06.video9;
            this.spokenName = Dia06.title10;
            durationText = Dia06.exerciseSecs;
        } else if (EstDia07[0]) {
            this.title = Dia07.exerciseTitle9;
            this.description = Dia07.exerciseDesc9;
            this.gifUrl = Dia07.exerciseGif9;
            this.videoUrl = Dia07.exerciseVideo9;
            this.spokenName = Dia07.exerciseTitle10;
            durationText = Dia07.workSeconds;
        } else if (EstDia08[0]) {
            this.title = Dia08.titleExercise09;
            this.description = Dia08.descExercise09;
            this.gifUrl = Dia08.gifExercise09;
            this.videoUrl = Dia08.videoExercise09;
            this.spokenName = Dia08.titleExercise10;
            durationText = Dia08.exerciseSeconds;
        } else if (EstDia09[0]) {
            this.title = Dia09.title9;
            this.description = Dia09.desc9;
            this.gifUrl = Dia09.gif9;
            this.videoUrl = Dia09.video9;
            this.spokenName = Dia09.title10;
            durationText = Dia09.exerciseSeconds;
        } else if (EstDia10[0]) {
            this.title = Dia10.title09;
            this.description = Dia10.desc09;
            this.gifUrl = Dia10.gif09Url;
            this.videoUrl = Dia10.video09Url;
            this.spokenName = Dia10.title10;
            durationText = Dia10.exerciseSecs;
        } else if (EstDia11[0]) {
            this.title = Dia11.exerciseTitle9;
            this.description = Dia11.exerciseDesc9;
            this.gifUrl = Dia11.exerciseGif9;
            this.videoUrl = Dia11.exerciseVideo9;
            this.spokenName = Dia11.exerciseTitle10;
            durationText = Dia11.workSeconds;
        } else if (EstDia12[0]) {
            this.title = Dia12.exerciseTitle9;
            this.description = Dia12.exerciseDesc9;
            this.gifUrl = Dia12.exerciseGif9;
            this.videoUrl = Dia12.exerciseVideo9;
            this.spokenName = Dia12.exerciseTitle10;
            durationText = Dia12.workSeconds;
        } else if (EstDia13[0]) {
            this.title = Dia13.exerciseTitle9;
            this.description = Dia13.exerciseDesc9;
            this.gifUrl = Dia13.exerciseGif9;
            this.videoUrl = Dia13.exerciseVideo9;
            this.spokenName = Dia13.exerciseTitle10;
            durationText = Dia13.exerciseSeconds;
        } else if (EstDia14[0]) {
            this.title = Dia14.title09;
            this.description = Dia14.desc09;
            this.gifUrl = Dia14.gifUrl09;
            this.videoUrl = Dia14.videoUrl09;
            this.spokenName = Dia14.title10;
            durationText = Dia14.exerciseSeconds;
        } else if (EstDia15[0]) {
            this.title = Dia15.title9;
            this.description = Dia15.desc9;
            this.gifUrl = Dia15.gif9;
            this.videoUrl = Dia15.video9;
            this.spokenName = Dia15.title10;
            durationText = Dia15.exerciseTime;
        } else if (EstDia16[0]) {
            this.title = Dia16.titleEst66;
            this.description = Dia16.descEst66;
            this.gifUrl = Dia16.gifEst66;
            this.videoUrl = Dia16.videoEst66;
            this.spokenName = Dia16.titleEst69;
            durationText = Dia16.timeExercise;
        } else if (EstDia17[0]) {
            this.title = Dia17.title09;
            this.description = Dia17.desc09;
            this.gifUrl = Dia17.gif09;
            this.videoUrl = Dia17.video09;
            this.spokenName = Dia17.title10;
            durationText = Dia17.exerciseSeconds;
        } else if (EstDia18[0]) {
            this.title = Dia18.exerciseTitle9;
            this.description = Dia18.exerciseDesc9;
            this.gifUrl = Dia18.exerciseGif9;
            this.videoUrl = Dia18.exerciseVideo9;
            this.spokenName = Dia18.exerciseTitle10;
            durationText = Dia18.exerciseSeconds;
        } else if (EstDia19[0]) {
            this.title = Dia19.exerciseTitle9;
            this.description = Dia19.exerciseDesc9;
            this.gifUrl = Dia19.exerciseGif9;
            this.videoUrl = Dia19.exerciseVideo9;
            this.spokenName = Dia19.exerciseTitle10;
            durationText = Dia19.secsExercise;
        } else if (EstDia20[0]) {
            this.title = Dia20.title09;
            this.description = Dia20.desc09;
            this.gifUrl = Dia20.gif09;
            this.videoUrl = Dia20.est09;
            this.spokenName = Dia20.title010;
            durationText = Dia20.exerciseSeconds;
        } else if (EstDia21[0]) {
            this.title = Dia21.title09;
            this.description = Dia21.desc09;
            this.gifUrl = Dia21.gif09;
            this.videoUrl = Dia21.video09;
            this.spokenName = Dia21.title10;
            durationText = Dia21.exerciseSeconds;
        } else if (EstDia22[0]) {
            this.title = Dia22.exercise9Title;
            this.description = Dia22.exercise9Description;
            this.gifUrl = Dia22.exercise9Gif;
            this.videoUrl = Dia22.exercise9Video;
            this.spokenName = Dia22.exercise10Title;
            durationText = Dia22.exerciseSeconds;
        } else if (EstDia23[0]) {
            this.title = Dia23.title09;
            this.description = Dia23.desc09;
            this.gifUrl = Dia23.gifUrl09;
            this.videoUrl = Dia23.videoUrl09;
            this.spokenName = Dia23.title10;
            durationText = Dia23.exerciseSecs;
        } else if (EstDia24[0]) {
            this.title = Dia24.exercise09Title;
            this.description = Dia24.exercise09Desc;
            this.gifUrl = Dia24.exercise09Gif;
            this.videoUrl = Dia24.exercise09Video;
            this.spokenName = Dia24.exercise10Title;
            durationText = Dia24.exerciseSeconds;
        } else if (EstDia25[0]) {
            this.title = Dia25.ex09Title;
            this.description = Dia25.ex09Desc;
            this.gifUrl = Dia25.ex09Gif;
            this.videoUrl = Dia25.ex09Video;
            this.spokenName = Dia25.ex10Title;
            durationText = Dia25.exerciseSeconds;
        } else if (EstDia26[0]) {
            this.title = Dia26.exercise9Title;
            this.description = Dia26.exercise9Description;
            this.gifUrl = Dia26.exercise9Gif;
            this.videoUrl = Dia26.exercise9Video;
            this.spokenName = Dia26.exercise10Title;
            durationText = Dia26.exerciseSeconds;
        } else if (EstDia27[0]) {
            this.title = Dia27.exerciseTitle09;
            this.description = Dia27.exerciseDesc09;
            this.gifUrl = Dia27.exerciseGif09;
            this.videoUrl = Dia27.exerciseVideo09;
            this.spokenName = Dia27.exerciseTitle10;
            durationText = Dia27.exerciseSeconds;
        } else if (EstDia28[0]) {
            this.title = Dia28.exerciseTitle9;
            this.description = Dia28.exerciseDesc9;
            this.gifUrl = Dia28.exerciseGif9;
            this.videoUrl = Dia28.exerciseVideo9;
            this.spokenName = Dia28.exerciseTitle10;
            durationText = Dia28.exerciseSeconds;
        }

        // Load gif
        TextView titulo = vista.findViewById(R.id.titulo);
        titulo.setText(this.title);
        gifView = vista.findViewById(R.id.gifImageView);
        // The gif source is the URL chosen by the day branch above. A null gifUrl reaches the
        // loader unchanged.
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // These locals copy the fields as they stand now. The info listener therefore sends the
        // values chosen at view creation.
        String capturedTitle = this.title;
        String capturedDesc = this.description;
        String capturedGif = this.gifUrl;
        String capturedVideo = this.videoUrl;
        ImageView tool9 = vista.findViewById(R.id.ejer9);
        tool9.setImageResource(R.drawable.ic_tool_8);
        // The layout params object is changed in place without setLayoutParams. The view has not
        // been laid out yet, so its first layout reads the 100-pixel height.
        ViewGroup.LayoutParams toolmParams = tool9.getLayoutParams();
        toolmParams.height = 100;
        LinearLayout info = vista.findViewById(R.id.info);
        // Opening the detail screen sets paused, so the countdown stops at its next tick with
        // remainingMillis holding the time left. The user resumes with the continue button.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gifView.stopAnimation();
                paused = true;

                // The keys "titulo", "desc", "gif" and "video" must match what DetailActCls reads.
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", capturedTitle);
                intent.putExtra("desc", capturedDesc);
                intent.putExtra("gif", capturedGif);
                intent.putExtra("video", capturedVideo);
                startActivity(intent);
            }
        });

        // prefs must be assigned before any listener or the timer's onFinish reads it. Listeners
        // fire only after the view is returned, and the timer starts below.
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
        // Throws NumberFormatException if durationText is null or not a plain integer. For
        // example, "30" gives 30 seconds.
        durationSeconds = Integer.parseInt(durationText);

        ImageView continuar = vista.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // Resumes from the last recorded tick rather than from the moment of pausing. The
                // time between that tick and the pause is given back.
                final long millis = remainingMillis;
                // The flags are already cleared above, so an older timer that had not yet seen
                // paused would carry on next to the new one, with both writing the text and
                // progress. Cancelling it here leaves one timer.
                if (countdownTimer != null) countdownTimer.cancel();
                // This anonymous timer repeats the tick and finish logic of the initial timer
                // below. A change to one usually needs the same change in the other.
                countdownTimer = new CountdownTimer(millis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) { this.cancel(); return; }
                            long seconds = millisUntilFinished / 1000;
                            timerText.setText(String.valueOf(seconds));
                            // Progress is the share of time left in the range 100 to 0. With
                            // durationSeconds 30 and 15000 ms left, 15000 / 300 gives 50. A
                            // resumed timer still divides by the full duration, so the bar
                            // continues from where it stopped instead of refilling.
                            int progresValue = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progresValue);
                            remainingMillis = millisUntilFinished;
                    }
                    @Override
                    public void onFinish() {
                        if (paused || skipped) return;
                        onExerciseFinished();
                    }
                }.start();
                // Speech starts after the timer, so the countdown does not wait for the spoken
                // phrase.
                if (prefs.getBoolean("voz", true)) {
                    String sn_weiter = getResources().getString(R.string.sn_weiter);
                    speaker.speak(sn_weiter);
                }
            }
        });

        ImageView pausa = vista.findViewById(R.id.pausa);
        // Pause only stops the gif and sets the flag. The timer finishes its current tick, cancels
        // itself on the next one, and keeps remainingMillis for continue.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String sn_pause = getResources().getString(R.string.sn_pause);
                    speaker.speak(sn_pause);
                }
                paused = true;
            }
        });

        ImageView left = vista.findViewById(R.id.left);
        // The left arrow leaves for PauseExerciseFragment and announces the current title. The
        // right arrow and a natural finish both go to ExercisePauseFragment with spokenName.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String pausa= getResources().getString(R.string.pausa);
                    // The string is joined without a separator, so any spacing must come from the
                    // pausa resource.
                    speaker.speak(pausa + title);
                }
                replaceFragment(new PauseExerciseFragment());
            }
        });

        ImageView right = vista.findViewById(R.id.right);
        // Setting both flags before replacing makes the abandoned timer's next tick cancel it and
        // its onFinish return early.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = true;
                skipped = true;
                if (prefs.getBoolean("voz", true)) {
                    String pausa= getResources().getString(R.string.pausa);
                    speaker.speak(pausa + spokenName);
                }
                replaceFragment(new ExercisePauseFragment());
            }
        });

        progressBar = vista.findViewById(R.id.progressBar);
        // Rotating the bar by 180 degrees makes it drain in the opposite direction, which pairs
        // with progress values that fall from 100 toward 0.
        progressBar.setRotation(180);
        timerText = vista.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(this.getContext());
        // durationSeconds * 1000 is computed in int before widening to long. For example, 30
        // becomes 30000 ms, and the result stays exact only up to 2147483 seconds.
        final long duraMillis = durationSeconds * 1000;

        // This is the first timer, started as soon as the view is built. Its reference is kept in
        // countdownTimer so the continue handler can cancel it.
        countdownTimer = new CountdownTimer(duraMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Pause, info, the arrow buttons and onPause only set flags. This timer stops at its
                // next 100 ms tick, so neither it nor onFinish runs after the fragment has been
                // replaced.
                if (paused || skipped) { this.cancel(); return; }
                    // Integer division truncates, so 29950 ms left shows 29. The displayed number
                    // drops below the full duration on the first tick.
                    long seconds = millisUntilFinished / 1000;
                    timerText.setText(String.valueOf(seconds));
                    int progresValue = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progresValue);
                    remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // This check is the only thing stopping a paused or skipped timer that reaches its
                // end from changing screens.
                if (paused || skipped) return;
                onExerciseFinished();
            }
        }.start();

        return vista;
    }

    @Override
    public void onPause() {
        // Leaving the screen sets paused but does not clear it again. After returning, onStart
        // restarts the gif while the countdown stays stopped until continue is pressed.
        super.onPause();
        //Detiene el gif y pausa el temporizador.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        // This restarts only the gif animation. The countdown is left to the paused flag and the
        // continue button.
        super.onStart();
        //Reanuda el gif.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        // The gif is stopped here as well as in onPause, so it is stopped even if onPause was
        // skipped.
        super.onStop();
        //Detiene el gif.
        gifView.stopAnimation();

    }

    /**
     * The transaction is not added to the back stack, so Back does not return to this exercise.
     * commit schedules the replacement rather than running it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = this.getParentFragmentManager().beginTransaction();
        // R.id.content_main is the container in the parent fragment manager that holds this
        // fragment and its successors.
        transaction. replace(R.id.content_main, fragment);
        transaction. commit();
    }
}
