/*
 * Runs a countdown screen for one exercise of a 28-day plan: it picks that day's title,
 * description, GIF, video and countdown length, then counts down on a text label and a progress
 * bar. The day is the first true flag among "dia01" to "dia28" in the "EstPlan5" preferences file,
 * and the chosen values fill instance fields plus the static duration string that the countdown
 * parses. A CountdownTimer started at the end of onCreateView writes the time left into
 * remainingMillis on each tick. The paused and navigating flags are set by the pause, info, back
 * and next buttons and by onPause, and they make the next tick cancel that timer. The continue
 * button builds a fresh timer from remainingMillis, and either timer, if it runs out while not
 * halted, replaces this fragment with ExerciseFragment12 through navigateTo.
 */
package app.exercise.pause9;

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

import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import com.felipecsl.gifimageview.library.GifImageView;
import exercise.timer4.ExerciseFragment11;
import exercise.timer4.ExerciseFragment12;
import image.ImageLoader;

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

/**
 * All state lives in instance fields so the anonymous click listeners and timer callbacks created
 * in onCreateView can read and change it after that method returns.
 */
public class ExercisePauseFragment7 extends Fragment {

    /**
     * Created and initialized in onCreateView before any listener is attached, so every speak call
     * from a button or timer finds it ready.
     */
    private TtsSpeaker voiceGuide = null;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Checked on every tick and in onFinish by both timers; once true, the running timer cancels
     * itself and its finish does nothing. Only the continue button sets it back to false.
     */
    private boolean paused = false;
    private SharedPreferences prefs;
    /**
     * Set by the back and next buttons so ticks and finishes that still arrive after a fragment
     * transaction was queued do not update views or navigate a second time.
     */
    private boolean navigating = false;
    private CountdownTimer countdownTimer;
    private GifImageView gifView;
    /**
     * The last millisUntilFinished written by a tick that ran while not halted; it starts at 0 and
     * is the starting length of the timer built by the continue button.
     */
    private long remainingMillis = 0;
    /**
     * Whole countdown length parsed from duration; seconds * 10 is the number of milliseconds per
     * percent of progress in the tick callbacks.
     */
    private int seconds;
    /**
     * Filled by the day branch in onCreateView; if no day flag is true they stay null.
     */
    String gifUrl, videoUrl, title, description, backText;
    /**
     * Static, so the value written by one instance stays visible to later instances; it holds
     * whole seconds as text and is parsed with Integer.parseInt.
     */
    public static String duration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Private preferences file holding one completion flag per day of the plan.
        final SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);
        // Only "dia01" defaults to true, so when no flags are stored yet, day one is selected.
        // Each one-element array is read once and only its element 0 is tested below.
        boolean[] dia1 = {mSharedPreferences.getBoolean("dia01", true)};
        boolean[] dia2 = {mSharedPreferences.getBoolean("dia02", false)};
        boolean[] dia3 = {mSharedPreferences.getBoolean("dia03", false)};
        boolean[] dia4 = {mSharedPreferences.getBoolean("dia04", false)};
        boolean[] dia5 = {mSharedPreferences.getBoolean("dia05", false)};
        boolean[] dia6 = {mSharedPreferences.getBoolean("dia06", false)};
        boolean[] dia7 = {mSharedPreferences.getBoolean("dia07", false)};
        boolean[] dia8 = {mSharedPreferences.getBoolean("dia08", false)};
        boolean[] dia9 = {mSharedPreferences.getBoolean("dia09", false)};
        boolean[] dia10 = {mSharedPreferences.getBoolean("dia10", false)};
        boolean[] dia11 = {mSharedPreferences.getBoolean("dia11", false)};
        boolean[] dia12 = {mSharedPreferences.getBoolean("dia12", false)};
        boolean[] dia13 = {mSharedPreferences.getBoolean("dia13", false)};
        boolean[] dia14 = {mSharedPreferences.getBoolean("dia14", false)};
        boolean[] dia15 = {mSharedPreferences.getBoolean("dia15", false)};
        boolean[] dia16 = {mSharedPreferences.getBoolean("dia16", false)};
        boolean[] dia17 = {mSharedPreferences.getBoolean("dia17", false)};
        boolean[] dia18 = {mSharedPreferences.getBoolean("dia18", false)};
        boolean[] dia19 = {mSharedPreferences.getBoolean("dia19", false)};
        boolean[] dia20 = {mSharedPreferences.getBoolean("dia20", false)};
        boolean[] dia21 = {mSharedPreferences.getBoolean("dia21", false)};
        boolean[] dia22 = {mSharedPreferences.getBoolean("dia22", false)};
        boolean[] dia23 = {mSharedPreferences.getBoolean("dia23", false)};
        boolean[] dia24 = {mSharedPreferences.getBoolean("dia24", false)};
        boolean[] dia25 = {mSharedPreferences.getBoolean("dia25", false)};
        boolean[] dia26 = {mSharedPreferences.getBoolean("dia26", false)};
        boolean[] dia27 = {mSharedPreferences.getBoolean("dia27", false)};
        boolean[] dia28 = {mSharedPreferences.getBoolean("dia28", false)};

        // The chain tests days in order 1 to 28 and the first true flag wins, even if several are
        // true. For example, with "dia01" stored false and "dia03" and "dia05" true, day 3 is
        // used.
        if (dia1[0]) {
            title = Dia01.title06;
            // backText comes from each day's fifth-exercise field and is only spoken by the back
            // button; title comes from the sixth.
            backText = Dia01.title05;
            description = Dia01.desc06;
            duration = Dia01.timeRest;
            gifUrl = Dia01.gif06;
            videoUrl = Dia01.video06;
        } else if (dia2[0]) {
            title = Dia02.exerciseTitle06;
            backText = Dia02.exerciseTitle05;
            description = Dia02.exerciseDesc06;
            duration = Dia02.restSeconds;
            gifUrl = Dia02.exerciseGif06;
            videoUrl = Dia02.exerciseVideo06;
        } else if (dia3[0]) {
            title = Dia03.exerciseTitle6;
            backText = Dia03.exerciseTitle5;
            description = Dia03.exerciseDesc6;
            duration = Dia03.restSeconds;
            gifUrl = Dia03.exerciseGif6;
            videoUrl = Dia03.exerciseVideo6;
        } else if (dia4[0]) {
            title = Dia04.exerciseTitle06;
            backText = Dia04.exerciseTitle05;
            description = Dia04.exerciseDesc06;
            duration = Dia04.restSeconds;
            gifUrl = Dia04.exerciseGif06;
            videoUrl = Dia04.exerciseVideo06;
        } else if (dia5[0]) {
            title = Dia05.title06;
            backText = Dia05.title05;
            description = Dia05.desc06;
            duration = Dia05.restSeconds;
            gifUrl = Dia05.gifUrl06;
            videoUrl = Dia05.videoUrl06;
        } else if (dia6[0]) {
            title = Dia06.exerciseTitle06;
            backText = Dia06.exerciseTitle05;
            description = Dia06.exerciseDesc06;
            duration = Dia06.restSeconds;
            gifUrl = Dia06.exerciseGif06;
            videoUrl = Dia06.exerciseVideo06;
        } else if (dia7[0]) {
            title = Dia07.exerciseTitle06;
            backText = Dia07.exerciseTitle05;
            description = Dia07.exerciseDesc06;
            duration = Dia07.restSeconds;
            gifUrl = Dia07.exerciseGif06;
            videoUrl = Dia07.exerciseVideo06;
        } else if (dia8[0]) {
            title = Dia08.title06;
            backText = Dia08.title05;
            description = Dia08.desc06;
            // Day 8 stores its countdown length under secondsRest; it fills duration exactly like
            // restSeconds in the other branches.
            duration = Dia08.secondsRest;
            gifUrl = Dia08.gifUrl06;
            videoUrl = Dia08.video06;
        } else if (dia9[0]) {
            title = Dia09.exerciseTitle06;
            backText = Dia09.exerciseTitle05;
            description = Dia09.exerciseDesc06;
            duration = Dia09.restSeconds;
            gifUrl = Dia09.exerciseGif06;
            videoUrl = Dia09.exerciseVideo06;
        } else if (dia10[0]) {
            title = Dia10.exerciseTitle6;
            backText = Dia10.exerciseTitle5;
            description = Dia10.exerciseDesc6;
            duration = Dia10.restSeconds;
            gifUrl = Dia10.exerciseGif6;
            videoUrl = Dia10.exerciseVideo6;
        } else if (dia11[0]) {
            title = Dia11.exerciseTitle6;
            backText = Dia11.exerciseTitle5;
            description = Dia11.exerciseDesc6;
            duration = Dia11.restSeconds;
            gifUrl = Dia11.gifUrl6;
            videoUrl = Dia11.videoUrl6;
        } else if (dia12[0]) {
            title = Dia12.title06;
            backText = Dia12.title05;
            description = Dia12.desc06;
            duration = Dia12.timeRest;
            gifUrl = Dia12.gifUrl06;
            videoUrl = Dia12.videoUrl06;
        } else if (dia13[0]) {
            title = Dia13.exerciseTitle06;
            backText = Dia13.exerciseTitle05;
            description = Dia13.exerciseDesc06;
            duration = Dia13.restSeconds;
            gifUrl = Dia13.exerciseGif06;
            videoUrl = Dia13.exerciseVideo06;
        } else if (dia14[0]) {
            title = Dia14.title06;
            backText = Dia14.title05;
            description = Dia14.desc06;
            duration = Dia14.restSeconds;
            gifUrl = Dia14.gif06;
            videoUrl = Dia14.video06;
        } else if (dia15[0]) {
            title = Dia15.exerciseTitle6;
            backText = Dia15.exerciseTitle5;
            description = Dia15.exerciseDesc6;
            duration = Dia15.restSeconds;
            gifUrl = Dia15.gifUrl6;
            videoUrl = Dia15.videoUrl6;
        } else if (dia16[0]) {
            title = Dia16.title06;
            backText = Dia16.title05;
            description = Dia16.desc06;
            duration = Dia16.restSeconds;
            gifUrl = Dia16.gifUrl06;
            videoUrl = Dia16.videoUrl06;
        } else if (dia17[0]) {
            title = Dia17.exerciseTitle6;
            backText = Dia17.exerciseTitle5;
            description = Dia17.exerciseDesc6;
            duration = Dia17.restSeconds;
            gifUrl = Dia17.exerciseGif6;
            videoUrl = Dia17.exerciseVideo6;
        } else if (dia18[0]) {
            title = Dia18.exerciseTitle6;
            backText = Dia18.exerciseTitle5;
            description = Dia18.exerciseDesc6;
            // Day 18 names its countdown field restTime; it plays the same role as restSeconds
            // elsewhere.
            duration = Dia18.restTime;
            gifUrl = Dia18.exerciseGif6;
            videoUrl = Dia18.exerciseVideo6;
        } else if (dia19[0]) {
            title = Dia19.title06;
            backText = Dia19.title05;
            description = Dia19.desc06;
            duration = Dia19.restSeconds;
            gifUrl = Dia19.gifUrl6;
            videoUrl = Dia19.video06;
        } else if (dia20[0]) {
            title = Dia20.exercise06Title;
            backText = Dia20.exercise05Title;
            description = Dia20.exercise06Desc;
            duration = Dia20.restSeconds;
            gifUrl = Dia20.exercise06Gif;
            videoUrl = Dia20.exercise06Video;
        } else if (dia21[0]) {
            title = Dia21.title6;
            backText = Dia21.title5;
            description = Dia21.desc6;
            duration = Dia21.restSeconds;
            gifUrl = Dia21.gif6;
            videoUrl = Dia21.video6;
        } else if (dia22[0]) {
            title = Dia22.title06;
            backText = Dia22.title05;
            description = Dia22.desc06;
            duration = Dia22.restSeconds;
            gifUrl = Dia22.gifUrl06;
            videoUrl = Dia22.videoUrl06;
        } else if (dia23[0]) {
            title = Dia23.title06;
            backText = Dia23.title05;
            description = Dia23.desc06;
            // Day 23 uses restSecs for the same countdown value.
            duration = Dia23.restSecs;
            gifUrl = Dia23.gif06;
            videoUrl = Dia23.video06;
        } else if (dia24[0]) {
            title = Dia24.exerciseTitle06;
            backText = Dia24.exerciseTitle05;
            description = Dia24.exerciseDesc06;
            duration = Dia24.restSeconds;
            gifUrl = Dia24.exerciseGif06;
            videoUrl = Dia24.exerciseVideo06;
        } else if (dia25[0]) {
            title = Dia25.title06;
            backText = Dia25.title05;
            description = Dia25.desc06;
            duration = Dia25.secondsRest;
            gifUrl = Dia25.gifUrl06;
            videoUrl = Dia25.video06;
        } else if (dia26[0]) {
            title = Dia26.title06;
            backText = Dia26.title05;
            description = Dia26.desc06;
            duration = Dia26.restSeconds;
            gifUrl = Dia26.gifUrl06;
            videoUrl = Dia26.videoUrl06;
        } else if (dia27[0]) {
            title = Dia27.exerciseTitle6;
            backText = Dia27.exerciseTitle5;
            description = Dia27.exerciseDesc6;
            duration = Dia27.restSeconds;
            gifUrl = Dia27.exerciseGif6;
            videoUrl = Dia27.exerciseVideo6;
        } else if (dia28[0]) {
            title = Dia28.title06;
            backText = Dia28.title05;
            description = Dia28.desc06;
            duration = Dia28.restSecs;
            gifUrl = Dia28.gifUrl06;
            videoUrl = Dia28.video06;
        }

        // The title from the selected day is shown as the heading; it is null, and so shown empty,
        // if no day branch matched.
        TextView text = view.findViewById(R.id.titulo);
        text.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // The GIF is loaded into gifView, which the buttons and lifecycle callbacks later start
        // and stop.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView titulo = view.findViewById(R.id.ejer6);
        titulo.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's alpha shape but replaces its colours with the given colour.
        titulo.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams layoutParams = titulo.getLayoutParams();
        // The height is in pixels and is written into the params object returned by the view.
        layoutParams.height = 100;

        // Final copies taken now are what the info listener sends, fixing the values as they were
        // when the view was built.
        final String msg1 = title;
        final String msg2 = description;
        final String msg3 = gifUrl;
        final String msg4 = videoUrl;
        LinearLayout linear = view.findViewById(R.id.info);
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the GIF and setting paused halts the countdown on its next tick while
                // the detail screen is open. Only the continue button restarts it.
                gifView.stopAnimation();
                paused = true;

                // The detail activity receives the exercise under the extra keys "titulo", "desc",
                // "gif" and "video".
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", msg1);
                intent.putExtra("desc", msg2);
                intent.putExtra("gif", msg3);
                intent.putExtra("video", msg4);
                startActivity(intent);
            }
        });

        TextView timerTextView = view.findViewById(R.id.textPausa);
        timerTextView.setText(R.string.preparate);

        // The default preferences hold the "voz" flag that gates speech and the "pito" flag that
        // gates the alert sound; both default to true.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // parseInt throws NumberFormatException if duration is null or not a plain integer. For
        // example, "30" gives 30.
        seconds = Integer.parseInt(duration);
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setRotation(180);//invertir el sentido
        timerText = view.findViewById(R.id.timer);

        voiceGuide = new TtsSpeaker();
        voiceGuide.init(getContext());

        // The multiplication is done in int and then widened. For example, 30 seconds gives 30000
        // ms.
        long milis = seconds * 1000;//pasa los seg a milis

        ImageView setPauseButtonClick = view.findViewById(R.id.pausa);
        setPauseButtonClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The timer is not cancelled here; the paused flag makes the next tick cancel it,
                // and remainingMillis keeps the value from the last tick.
                gifView.stopAnimation();
                paused = true;

                if (prefs.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(R.string.sn_pause);
                    voiceGuide.speak(pauseText);
                }
            }
        });

        ImageView setButtonHomeClick = view.findViewById(R.id.left);
        setButtonHomeClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before navigating so any tick or finish still pending on the
                // old timer returns without touching views or starting a second transaction.
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    // backText, taken from the day's fifth-exercise title, is announced while
                    // moving back.
                    voiceGuide.speak(backText);
                }
                // A new ExerciseFragment11 instance is created on each press and replaces this
                // one.
                Fragment anterior = new ExerciseFragment11();
                navigateTo(anterior);
            }
        });

        ImageView button_siguiente = view.findViewById(R.id.right);
        button_siguiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    // The current title is spoken while moving forward to ExerciseFragment12.
                    voiceGuide.speak(title);
                }
                Fragment siguiente = new ExerciseFragment12();
                navigateTo(siguiente);
            }
        });

        ImageView button_continuar = view.findViewById(R.id.continuar);
        button_continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Speech comes first, then the GIF restarts, then the flags clear, so the new
                // timer's first tick sees both flags false.
                if (prefs.getBoolean("voz", true)) {
                    String toMessage = getResources().getString(R.string.sn_weiter);
                    voiceGuide.speak(toMessage);
                }
                gifView.startAnimation();

                paused = false;
                navigating = false;

                // resume the countdown from where it was stopped
                if (countdownTimer != null) countdownTimer.cancel();
                // The new timer starts from remainingMillis, the time left at the last tick. If no
                // tick had recorded a value yet, it is 0.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Same halt check as the first timer: a later pause, info, back or next
                        // press stops this timer on its next tick.
                        if (paused || navigating) {
                            cancel();
                        } else {
                            long seconds = millisUntilFinished / 1000;//convierte los ms a seg
                            timerText.setText(String.valueOf(seconds));
                            // Integer division maps the time left to 0–100 of the full length. For
                            // example, with seconds = 30, 15000 ms left gives 15000 / 300 = 50.
                            int progress = (int) (millisUntilFinished / (ExercisePauseFragment7.this.seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer's finish, this one plays no alert, speaks nothing
                        // and leaves the progress bar as the last tick set it before navigating.
                        if (paused || navigating) return;
                        Fragment fragment = new ExerciseFragment12();
                        navigateTo(fragment);
                    }
                }.start();
            }
        });

        // The first timer starts as soon as the view is built, covering the full length in milis.
        countdownTimer = new CountdownTimer(milis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                } else {
                    // Division truncates, so 2999 ms left shows 2 and the label reaches 0 during
                    // the last second.
                    long seconds = millisUntilFinished / 1000;//convierte los ms a seg
                    timerText.setText(String.valueOf(seconds));

                    int progress = (int) (millisUntilFinished / (ExercisePauseFragment7.this.seconds * 10));
                    progressBar.setProgress(progress);
                    // Keeping the last value here is what lets the continue button resume from the
                    // same point after a pause.
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // A finish arriving after a pause or navigation is ignored, so only a countdown
                // that ran out undisturbed moves on.
                if (paused || navigating) return;
                // The alert sound plays only when the "pito" preference is true or unset.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    voiceGuide.speak(title);
                }
                // The bar is cleared because the last tick may have left it above 0 before the
                // timer ended.
                progressBar.setProgress(0);
                Fragment fragment = new ExerciseFragment12();
                navigateTo(fragment);
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting paused here means a countdown running when the fragment leaves the foreground
        // cancels itself on its next tick.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the GIF restarts; paused stays true, so the countdown remains halted until the
        // continue button is pressed.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The GIF is stopped again when the fragment is no longer visible.
        gifView.stopAnimation();
    }

    /**
     * Replaces whatever is in the content_main container of the parent fragment manager with the
     * given fragment. commit schedules the transaction rather than running it at once, which is
     * why callers set navigating before calling this.
     */
    public void navigateTo(Fragment fragment) {
        FragmentTransaction bt = getParentFragmentManager().beginTransaction();
        bt.replace(R.id.content_main, fragment);
        bt.commit();
    }
}
