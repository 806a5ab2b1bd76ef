/*
 * Runs a timed rest screen for the active day of plan 4, chosen by flags in the "EstPlan4"
 * preferences. onCreateView takes that day's data from the Dia classes, shows the upcoming
 * exercise's title and GIF, and starts a countdown that moves on to ExerciseFragment14 unless
 * something stops it first. The pause, info, back and forward buttons and onPause never cancel a
 * timer directly. Instead they set the shared paused or navigating flags, which every tick and
 * onFinish check. The continue button starts a new timer from remainingMillis, the last value a
 * tick stored, and every screen change goes through replaceFragment.
 */
package app.exercise11;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.exercise12.ExerciseFragment13;
import app.exercise12.ExerciseFragment14;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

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

public class ExercisePauseFragment8 extends Fragment {
    /**
     * Kept as a field so the click listeners and the lifecycle methods onPause, onStart and onStop
     * can stop and restart the same animation.
     */
    private GifImageView gifView;
    private TextView timerText;
    private ProgressBar progressBar;
    String title;
    String previousTitle;
    String description;
    String videoUrl;
    String gifUrl;
    /**
     * Public and static, so every instance of this class shares it and other code can read it. It
     * holds the rest length as text, which onCreateView parses into pauseSeconds. If no day flag
     * is true, it keeps whatever value was last assigned to it.
     */
    public static String pauseDurationText;
    private SharedPreferences preferences;
    /**
     * Rest length in whole seconds. It sets the first timer's duration and is also the base of the
     * progress divisor in both onTick methods.
     */
    private int pauseSeconds;
    private TtsSpeaker voicePlayer = null;
    /**
     * Set true by the pause, info, back and forward buttons and by onPause, and cleared only by
     * continue. While it is true, a running timer cancels itself on its next tick and onFinish
     * returns without changing screens.
     */
    private boolean paused = false;
    /**
     * Set together with paused by the back and forward buttons and cleared by continue. The same
     * tick and onFinish checks read it, so a timer cannot navigate a second time after a manual
     * move.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    /**
     * Last millisUntilFinished written by a tick, and the starting duration for the timer that
     * continue creates. It starts at 0, so pressing continue before any tick has stored a value
     * passes 0 as the duration.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);
        SharedPreferences prefs = getActivity().getSharedPreferences("EstPlan4", Context.MODE_PRIVATE);
        // Each flag is read once here, and only dia01 defaults to true, so an empty preferences
        // file selects day 1. The chain below tests the days in order and takes the first true
        // flag: with dia01 saved false and both dia05 and dia09 true, day 5's data is used.
        boolean[] activo = {prefs.getBoolean("dia01", true)};
        boolean[] activo2 = {prefs.getBoolean("dia02", false)};
        boolean[] activo3 = {prefs.getBoolean("dia03", false)};
        boolean[] activo4 = {prefs.getBoolean("dia04", false)};
        boolean[] activo5 = {prefs.getBoolean("dia05", false)};
        boolean[] activo6 = {prefs.getBoolean("dia06", false)};
        boolean[] activo7 = {prefs.getBoolean("dia07", false)};
        boolean[] activo8 = {prefs.getBoolean("dia08", false)};
        boolean[] activo9 = {prefs.getBoolean("dia09", false)};
        boolean[] activo10 = {prefs.getBoolean("dia10", false)};
        boolean[] activo11 = {prefs.getBoolean("dia11", false)};
        boolean[] activo12 = {prefs.getBoolean("dia12", false)};
        boolean[] activo13 = {prefs.getBoolean("dia13", false)};
        boolean[] activo14 = {prefs.getBoolean("dia14", false)};
        boolean[] activo15 = {prefs.getBoolean("dia15", false)};
        boolean[] activo16 = {prefs.getBoolean("dia16", false)};
        boolean[] activo17 = {prefs.getBoolean("dia17", false)};
        boolean[] activo18 = {prefs.getBoolean("dia18", false)};
        boolean[] activo19 = {prefs.getBoolean("dia19", false)};
        boolean[] activo20 = {prefs.getBoolean("dia20", false)};
        boolean[] activo21 = {prefs.getBoolean("dia21", false)};
        boolean[] activo22 = {prefs.getBoolean("dia22", false)};
        boolean[] activo23 = {prefs.getBoolean("dia23", false)};
        boolean[] activo24 = {prefs.getBoolean("dia24", false)};
        boolean[] activo25 = {prefs.getBoolean("dia25", false)};
        boolean[] activo26 = {prefs.getBoolean("dia26", false)};
        boolean[] activo27 = {prefs.getBoolean("dia27", false)};
        boolean[] activo28 = {prefs.getBoolean("dia28", false)};

        // Take the exercise data of the first active day of plan 4
        if (activo[0]) {
            // previousTitle is only spoken by the back button. title is shown, spoken by the
            // forward button and spoken when the first timer ends. description, gifUrl and
            // videoUrl only feed the GIF view and the detail screen. If no branch matches, all
            // five instance fields stay null.
            previousTitle = Dia01.title07;
            title = Dia01.title08;
            description = Dia01.desc08;
            gifUrl = Dia01.gif08;
            videoUrl = Dia01.video08;
            pauseDurationText = Dia01.restSeconds;
        } else if (activo2[0]) {
            previousTitle = Dia02.title07;
            title = Dia02.title08;
            description = Dia02.desc08;
            gifUrl = Dia02.gif08;
            videoUrl = Dia02.video08;
            pauseDurationText = Dia02.restSecs;
        } else if (activo3[0]) {
            previousTitle = Dia03.exercise7Title;
            title = Dia03.exercise8Title;
            description = Dia03.exercise8Desc;
            gifUrl = Dia03.exercise8Gif;
            videoUrl = Dia03.exercise8Video;
            pauseDurationText = Dia03.restSeconds;
        } else if (activo4[0]) {
            previousTitle = Dia04.exercise7Title;
            title = Dia04.exercise8Title;
            description = Dia04.exercise8Desc;
            gifUrl = Dia04.exercise8Gif;
            videoUrl = Dia04.exercise8Video;
            pauseDurationText = Dia04.restSeconds;
        } else if (activo5[0]) {
            previousTitle = Dia05.exerciseName07;
            title = Dia05.exerciseName08;
            description = Dia05.exerciseDesc08;
            gifUrl = Dia05.gifUrl08;
            videoUrl = Dia05.videoUrl08;
            pauseDurationText = Dia05.restSeconds;
        } else if (activo6[0]) {
            previousTitle = Dia06.exerciseTitle07;
            title = Dia06.exerciseTitle08;
            description = Dia06.exerciseDesc08;
            gifUrl = Dia06.exerciseGif08;
            videoUrl = Dia06.exerciseVideo08;
            pauseDurationText = Dia06.restSecs;
        } else if (activo7[0]) {
            previousTitle = Dia07.title07;
            title = Dia07.title08;
            description = Dia07.desc08;
            gifUrl = Dia07.gifUrl08;
            videoUrl = Dia07.videoUrl08;
            pauseDurationText = Dia07.restSeconds;
        } else if (activo8[0]) {
            previousTitle = Dia08.title07;
            title = Dia08.title08;
            description = Dia08.desc08;
            gifUrl = Dia08.gif08Url;
            videoUrl = Dia08.video08Url;
            pauseDurationText = Dia08.restSeconds;
        } else if (activo9[0]) {
            previousTitle = Dia09.exerciseTitle07;
            title = Dia09.exerciseTitle08;
            description = Dia09.exerciseDesc08;
            gifUrl = Dia09.gifUrl08;
            videoUrl = Dia09.videoUrl08;
            pauseDurationText = Dia09.restSeconds;
        } else if (activo10[0]) {
            previousTitle = Dia10.exerciseTitle7;
            title = Dia10.exerciseTitle8;
            description = Dia10.exerciseDesc8;
            gifUrl = Dia10.exerciseGif8;
            videoUrl = Dia10.exerciseVideo8;
            pauseDurationText = Dia10.restSeconds;
        } else if (activo11[0]) {
            previousTitle = Dia11.title07;
            title = Dia11.title08;
            description = Dia11.desc08;
            gifUrl = Dia11.gifUrl08;
            videoUrl = Dia11.videoUrl08;
            pauseDurationText = Dia11.restSeconds;
        } else if (activo12[0]) {
            previousTitle = Dia12.title07;
            title = Dia12.title08;
            description = Dia12.desc08;
            gifUrl = Dia12.gifUrl08;
            videoUrl = Dia12.videoUrl08;
            pauseDurationText = Dia12.restSeconds;
        } else if (activo13[0]) {
            previousTitle = Dia13.exerciseTitle72;
            title = Dia13.exerciseTitle82;
            description = Dia13.exerciseDesc9;
            gifUrl = Dia13.exerciseTitle9;
            videoUrl = Dia13.exerciseVideo8;
            pauseDurationText = Dia13.restSeconds;
        } else if (activo14[0]) {
            previousTitle = Dia14.exercise7Title;
            title = Dia14.exercise8Title;
            description = Dia14.exercise8Desc;
            gifUrl = Dia14.exercise8Gif;
            videoUrl = Dia14.exercise8Video;
            pauseDurationText = Dia14.restSeconds;
        } else if (activo15[0]) {
            previousTitle = Dia15.titleExercise07;
            title = Dia15.titleExercise08;
            description = Dia15.descExercise08;
            gifUrl = Dia15.gifExercise08;
            videoUrl = Dia15.videoExercise08;
            pauseDurationText = Dia15.restSeconds;
        } else if (activo16[0]) {
            previousTitle = Dia16.title07;
            title = Dia16.title08;
            description = Dia16.desc08;
            gifUrl = Dia16.gif08;
            videoUrl = Dia16.video08;
            pauseDurationText = Dia16.restSeconds;
        } else if (activo17[0]) {
            previousTitle = Dia17.exercise7Title;
            title = Dia17.exercise8Title;
            description = Dia17.exercise8Desc;
            gifUrl = Dia17.exercise8Gif;
            videoUrl = Dia17.exercise8Video;
            pauseDurationText = Dia17.restSeconds;
        } else if (activo18[0]) {
            previousTitle = Dia18.title07;
            title = Dia18.title08;
            description = Dia18.desc08;
            gifUrl = Dia18.gifUrl08;
            videoUrl = Dia18.videoUrl08;
            pauseDurationText = Dia18.restSeconds;
        } else if (activo19[0]) {
            previousTitle = Dia19.nombreEjer07;
            title = Dia19.nombreEjer08;
            description = Dia19.descripcion08;
            gifUrl = Dia19.gif08;
            videoUrl = Dia19.video08;
            pauseDurationText = Dia19.tiempo_pausa;
        } else if (activo20[0]) {
            previousTitle = Dia20.title32;
            title = Dia20.title40;
            description = Dia20.desc40;
            gifUrl = Dia20.gif40;
            videoUrl = Dia20.video40;
            pauseDurationText = Dia20.timeRest;
        } else if (activo21[0]) {
            previousTitle = Dia21.title07;
            title = Dia21.title08;
            description = Dia21.desc08;
            gifUrl = Dia21.gif08;
            videoUrl = Dia21.video08;
            pauseDurationText = Dia21.restSeconds;
        } else if (activo22[0]) {
            previousTitle = Dia22.t7;
            title = Dia22.t8;
            description = Dia22.desc8;
            gifUrl = Dia22.gif8;
            videoUrl = Dia22.video8;
            pauseDurationText = Dia22.T;
        } else if (activo23[0]) {
            previousTitle = Dia23.exerciseTitle07;
            title = Dia23.exerciseTitle08;
            description = Dia23.exerciseDesc08;
            gifUrl = Dia23.exerciseGif08;
            videoUrl = Dia23.exerciseVideo08;
            pauseDurationText = Dia23.restSeconds;
        } else if (activo24[0]) {
            previousTitle = Dia24.exercise7Title;
            title = Dia24.exercise8Title;
            description = Dia24.exercise8Desc;
            gifUrl = Dia24.exercise8Gif;
            videoUrl = Dia24.exercise8Video;
            pauseDurationText = Dia24.secondsPerRest;
        } else if (activo25[0]) {
            previousTitle = Dia25.title7;
            title = Dia25.title8;
            description = Dia25.desc8;
            gifUrl = Dia25.gifUrl8;
            videoUrl = Dia25.videoUrl8_;
            pauseDurationText = Dia25.restSeconds;
        } else if (activo26[0]) {
            previousTitle = Dia26.exerciseTitle07;
            title = Dia26.exerciseTitle08;
            description = Dia26.exerciseDesc08;
            gifUrl = Dia26.gifUrl08;
            videoUrl = Dia26.videoUrl08;
            pauseDurationText = Dia26.restSeconds;
        } else if (activo27[0]) {
            previousTitle = Dia27.title7;
            title = Dia27.title8;
            description = Dia27.description8;
            gifUrl = Dia27.gifUrl8;
            videoUrl = Dia27.videoUrl8;
            pauseDurationText = Dia27.restSeconds;
        } else if (activo28[0]) {
            previousTitle = Dia28.exercise06Title;
            title = Dia28.exercise07Title;
            description = Dia28.exercise07Desc;
            gifUrl = Dia28.exercise07Gif;
            videoUrl = Dia28.exercise07Video;
            pauseDurationText = Dia28.restSeconds;
        }

        // Shows the upcoming exercise name taken from the chosen day.
        TextView titulo = (TextView) rootView.findViewById(R.id.titulo);
        titulo.setText(title);
        GifImageView imgEJ = (GifImageView) rootView.findViewById(R.id.gifImageView);
        gifView = imgEJ;
        // Glide loads the GIF from gifUrl in the background and binds the request to this
        // fragment's lifecycle, so the load is dropped when the fragment is destroyed.
        com.bumptech.glide.Glide.with(this).load(gifUrl).into(imgEJ);

        ImageView imgEjer = (ImageView) rootView.findViewById(R.id.ejer8);
        imgEjer.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the drawable's shape but fills it with the red color, whatever the icon's
        // own colors are.
        imgEjer.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        // Layout params heights are in pixels. This is set before the view is first laid out, so
        // the first layout pass already uses it.
        imgEjer.getLayoutParams().height = 100;

        // These effectively final locals are captured by the anonymous info listener. The detail
        // screen therefore gets the values as they were when the view was created.
        String infoTitle = title;
        String infoDesc = description;
        String infoGif = gifUrl;
        String infoVideo = videoUrl;

        LinearLayout infoExercise = (LinearLayout) rootView.findViewById(R.id.info);
        infoExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the detail screen stops the GIF and sets paused, so the countdown halts
                // on its next tick. After returning, the user must press continue to resume it.
                gifView.stopAnimation();
                paused = true;
                // DetailActCls receives the exercise data under the extra keys "titulo", "desc",
                // "gif" and "video".
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", infoTitle);
                i.putExtra("desc", infoDesc);
                i.putExtra("gif", infoGif);
                i.putExtra("video", infoVideo);
                startActivity(i);
            }
        });

        TextView textPausa = (TextView) rootView.findViewById(R.id.textPausa);
        textPausa.setText(R.string.preparate);

        // The default preferences hold the "voz" switch for spoken prompts and the "pito" switch
        // for the end beep. Both count as on when the key is absent.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt needs plain integer text. For example "30" gives 30, while null or
        // "30s" throws NumberFormatException, and that would end onCreateView before any timer
        // starts.
        pauseSeconds = Integer.parseInt(pauseDurationText);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Rotating by 180 degrees draws the bar reversed, so it empties from the opposite side as
        // progress falls.
        progressBar.setRotation(180);
        timerText = (TextView) rootView.findViewById(R.id.timer);
        // This one speaker instance is initialised here and serves every speak call in this
        // fragment: pause, continue, back, forward and timer end.
        voicePlayer = new TtsSpeaker();
        voicePlayer.init(getContext());
        // The product is computed in int and then widened to long, so 30 seconds gives 30000 ms.
        long totalMillis = pauseSeconds * 1000;

        ImageView pausa = (ImageView) rootView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause does not cancel the timer itself. Setting paused makes the timer cancel on
                // its next tick, and remainingMillis keeps the last tick's value for continue. If
                // "voz" is on, the pause message is spoken.
                gifView.stopAnimation();
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String pauseMessage = getResources().getString(R.string.sn_pause);
                    voicePlayer.speak(pauseMessage);
                }
            }
        });

        ImageView vuelve = (ImageView) rootView.findViewById(R.id.left);
        vuelve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set before the replace, so ticks and onFinish of the timer still
                // running do nothing once the screen has changed. The spoken text is previousTitle
                // because this button goes back to ExerciseFragment13.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    voicePlayer.speak(previousTitle);
                }
                replaceFragment(new ExerciseFragment13());
            }
        });

        ImageView avanza = (ImageView) rootView.findViewById(R.id.right);
        avanza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to ExerciseFragment14, the same screen the countdown reaches on finishing,
                // and speaks the upcoming title first if "voz" is on.
                paused = true;
                navigating = true;
                if (preferences.getBoolean("voz", true)) {
                    voicePlayer.speak(title);
                }
                replaceFragment(new ExerciseFragment14());
            }
        });

        ImageView continuar = (ImageView) rootView.findViewById(R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue speaks its message, restarts the GIF and clears both flags before
                // building the new timer. Clearing the flags first matters: otherwise the new
                // timer would cancel itself on its first tick.
                if (preferences.getBoolean("voz", true)) {
                    String continueMessage = getResources().getString(R.string.sn_weiter);
                    voicePlayer.speak(continueMessage);
                }
                gifView.startAnimation();
                paused = false;
                navigating = false;
                // The value is copied before the new timer starts, because that timer's ticks
                // overwrite the field.
                long remainingDuration = remainingMillis;
                // Cancelling any earlier timer here keeps two timers from ticking at once and both
                // calling replaceFragment, since the flags were just cleared and would no longer
                // stop it.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingDuration, 100L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Apart from continue's cancel, these flags are the only way to stop
                        // one. It cancels on the first tick after a flag is set, and
                        // remainingMillis then keeps the value from the tick before.
                        if (paused || navigating) {
                            cancel();
                            return;
                        }
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                        // The result is a percentage of the full rest. With pauseSeconds 30 the
                        // divisor is 300, so 30000 ms gives 100, 15000 ms gives 50 and 299 ms
                        // gives 0.
                        int percentage = (int) (millisUntilFinished / (pauseSeconds * 10));
                        progressBar.setProgress(percentage);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        if (paused || navigating) return;
                        // Unlike the first timer's onFinish, this one replaces the screen without
                        // the beep, without speaking the title and without resetting the progress
                        // bar.
                        replaceFragment(new ExerciseFragment14());
                    }
                }.start();
            }
        });

        // The first timer starts as soon as the view is created and runs for the full pauseSeconds
        // * 1000 ms, with 100L as its second argument. Pause, info, back, forward and onPause end
        // it only through the flags checked below.
        countdownTimer = new CountdownTimer(totalMillis, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Flag check as in the continue timer. A stop takes effect at the first tick after
                // a flag is set, not at the moment of the click.
                if (paused || navigating) {
                    cancel();
                    return;
                }
                // Integer division shows whole seconds with the fraction dropped, so 12900 ms
                // displays as 12.
                timerText.setText(String.valueOf(millisUntilFinished / 1000));
                int percentage = (int) (millisUntilFinished / (pauseSeconds * 10));
                progressBar.setProgress(percentage);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                if (paused || navigating) return;
                // When the rest ends, it beeps if "pito" is on and speaks the upcoming title if
                // "voz" is on. It then empties the bar and moves to ExerciseFragment14.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    voicePlayer.speak(title);
                }
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment14());
            }
        }.start();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting paused here makes a running timer cancel on its next tick and keeps onFinish
        // from changing screens while the fragment is not in the foreground. Nothing restarts the
        // timer on return; the continue button has to.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the GIF animation restarts here; a countdown stopped by onPause stays stopped.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the GIF when the fragment is no longer visible, matching the restart in onStart.
        gifView.stopAnimation();
    }

    public void replaceFragment(Fragment destFragment) {
        // Uses the parent fragment manager and replaces whatever fragment occupies
        // R.id.content_main, which is this one when shown there. commit() schedules the
        // transaction rather than running it at once. Calling it after the host's state is saved
        // throws IllegalStateException, which the paused check in onFinish keeps the timers from
        // doing after onPause.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, destFragment);
        transaction.commit();
    }
}
