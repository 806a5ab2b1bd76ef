/*
 * Shows a timed break screen and counts it down before moving to the next exercise screen.
 * onCreateView reads the active day from the "EstPlan5" preferences, copies that day's title,
 * description, GIF, video and break length, fills the views, and starts a countdown that ticks
 * every 100 ms. The paused and skipped flags are shared by the click handlers, the lifecycle
 * callbacks and both kinds of timer: handlers and callbacks set them, and each tick checks them to
 * stop its own timer. remainingMillis carries the time left into the replacement timer built by
 * the continue button. A finished countdown or an arrow press hands control to replaceFragment,
 * which swaps this fragment out of R.id.content_main.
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

import com.felipecsl.gifimageview.library.GifImageView;
import exercise.timer4.ExerciseFragment2;
import exercise.timer4.ExerciseFragment3;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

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

public class PauseFragment extends Fragment {
    /**
     * titleText, descriptionText, gifUrl and videoUrl come from the chosen day's "11" fields, and
     * leftSpeech from its "10" title; all stay null if no day flag is true.
     */
    String titleText, descriptionText, leftSpeech, gifUrl, videoUrl;
    /**
     * Break length as decimal text, parsed into durationSeconds by onCreateView; being static, it
     * outlives the fragment and keeps its last value when no day branch assigns it.
     */
    public static String durationText;
    /**
     * Default app preferences: "voz" (default true) gates every spoken line and "pito" (default
     * true) gates the end-of-countdown alert.
     */
    private SharedPreferences preferences;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Whole seconds parsed from durationText; also the progress scale, since each tick divides by
     * durationSeconds * 10.
     */
    private int durationSeconds;
    private TtsSpeaker speechHelper = null;
    /**
     * Set by the pause button, the info panel, the arrows and onPause, and cleared only by the
     * continue button; while true, the next tick cancels its timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set when an arrow leaves this screen, so the running timer stops and its onFinish cannot
     * start a second replacement.
     */
    private boolean skipped = false;
    /**
     * The timer currently running; the continue button cancels it before building its replacement.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last tick that ran unpaused; it starts at 0 and is the start value
     * for the continue button's timer.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Day progress lives in its own preferences file, not in the default preferences read
        // further down.
        SharedPreferences settings = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);
        // Only dia01 defaults to true, so a fresh file selects the first day; each flag is read
        // once into a one-element array.
        final boolean[] isDia01 = {settings.getBoolean("dia01", true)};
        final boolean[] isDia02 = {settings.getBoolean("dia02", false)};
        final boolean[] isDia03 = {settings.getBoolean("dia03", false)};
        final boolean[] isDia04 = {settings.getBoolean("dia04", false)};
        final boolean[] idsDia05 = {settings.getBoolean("dia05", false)};
        final boolean[] isDia06 = {settings.getBoolean("dia06", false)};
        final boolean[] isDia07 = {settings.getBoolean("dia07", false)};
        final boolean[] isDia08 = {settings.getBoolean("dia08", false)};
        final boolean[] isDia09 = {settings.getBoolean("dia09", false)};
        final boolean[] isDia10 = {settings.getBoolean("dia10", false)};
        final boolean[] isDia11 = {settings.getBoolean("dia11", false)};
        final boolean[] isDia12 = {settings.getBoolean("dia12", false)};
        final boolean[] isDia13 = {settings.getBoolean("dia13", false)};
        final boolean[] isDia14 = {settings.getBoolean("dia14", false)};
        final boolean[] isDia15 = {settings.getBoolean("dia15", false)};
        final boolean[] isDia16 = {settings.getBoolean("dia16", false)};
        final boolean[] isDia17 = {settings.getBoolean("dia17", false)};
        final boolean[] isDia18 = {settings.getBoolean("dia18", false)};
        final boolean[] isDia19 = {settings.getBoolean("dia19", false)};
        final boolean[] isDia20 = {settings.getBoolean("dia20", false)};
        final boolean[] isDia21 = {settings.getBoolean("dia21", false)};
        final boolean[] isDia22 = {settings.getBoolean("dia22", false)};
        final boolean[] isDia23 = {settings.getBoolean("dia23", false)};
        final boolean[] isDia24 = {settings.getBoolean("dia24", false)};
        final boolean[] isDia25 = {settings.getBoolean("dia25", false)};
        final boolean[] isDia26 = {settings.getBoolean("dia26", false)};
        final boolean[] isDia27 = {settings.getBoolean("dia27", false)};
        final boolean[] isDia28 = {settings.getBoolean("dia28", false)};

        // Load the exercise data of the first active day of the plan
        if (isDia01[0]) {
            // The chain takes the first true flag in day order, so while dia01 is true the later
            // flags are never consulted; the field names differ between days, which is why every
            // day has its own branch.
            leftSpeech = Dia01.title10;
            titleText = Dia01.title11;
            descriptionText = Dia01.desc11;
            gifUrl = Dia01.gif11;
            videoUrl = Dia01.video11;
            durationText = Dia01.timeRest;

        } else if (isDia02[0]) {
            leftSpeech = Dia02.exerciseTitle10;
            titleText = Dia02.exerciseTitle11;
            descriptionText = Dia02.exerciseDesc11;
            gifUrl = Dia02.exerciseGif11;
            videoUrl = Dia02.exerciseVideo11;
            durationText = Dia02.restSeconds;

        } else if (isDia03[0]) {
            leftSpeech = Dia03.exerciseTitle10;
            titleText = Dia03.exerciseTitle11;
            descriptionText = Dia03.exerciseDesc11;
            gifUrl = Dia03.exerciseGif11;
            videoUrl = Dia03.exerciseVideo11;
            durationText = Dia03.restSeconds;

        } else if (isDia04[0]) {
            leftSpeech = Dia04.exerciseTitle10;
            titleText = Dia04.exerciseTitle11;
            descriptionText = Dia04.exerciseDesc11;
            gifUrl = Dia04.exerciseGif11;
            videoUrl = Dia04.exerciseVideo11;
            durationText = Dia04.restSeconds;

        } else if (idsDia05[0]) {
            leftSpeech = Dia05.title10;
            titleText = Dia05.title11;
            descriptionText = Dia05.desc11;
            gifUrl = Dia05.gifUrl11;
            videoUrl = Dia05.videoUrl11;
            durationText = Dia05.restSeconds;

        } else if (isDia06[0]) {
            leftSpeech = Dia06.exerciseTitle10;
            titleText = Dia06.exerciseTitle11;
            descriptionText = Dia06.exerciseDesc11;
            gifUrl = Dia06.exerciseGif11;
            videoUrl = Dia06.exerciseVideo11;
            durationText = Dia06.restSeconds;

        } else if (isDia07[0]) {
            leftSpeech = Dia07.exerciseTitle10;
            titleText = Dia07.exerciseTitle11;
            descriptionText = Dia07.exerciseDesc11;
            gifUrl = Dia07.exerciseGif11;
            videoUrl = Dia07.exerciseVideo11;
            durationText = Dia07.restSeconds;

        } else if (isDia08[0]) {
            leftSpeech = Dia08.title10;
            titleText = Dia08.title11;
            descriptionText = Dia08.desc11;
            gifUrl = Dia08.gifUrl11;
            videoUrl = Dia08.video11;
            durationText = Dia08.secondsRest;

        } else if (isDia09[0]) {
            leftSpeech = Dia09.exerciseTitle10;
            titleText = Dia09.exerciseTitle11;
            descriptionText = Dia09.exerciseDesc11;
            gifUrl = Dia09.exerciseGif11;
            videoUrl = Dia09.exerciseVideo11;
            durationText = Dia09.restSeconds;

        } else if (isDia10[0]) {
            leftSpeech = Dia10.exerciseTitle10;
            titleText = Dia10.exerciseTitle11;
            descriptionText = Dia10.exerciseDesc11;
            gifUrl = Dia10.exerciseGif11;
            videoUrl = Dia10.exerciseVideo11;
            durationText = Dia10.restSeconds;

        } else if (isDia11[0]) {
            leftSpeech = Dia11.exerciseTitle10;
            titleText = Dia11.exerciseTitle11;
            descriptionText = Dia11.exerciseDesc11;
            gifUrl = Dia11.gifUrl11;
            videoUrl = Dia11.videoUrl11;
            durationText = Dia11.restSeconds;

        } else if (isDia12[0]) {
            leftSpeech = Dia12.title10;
            titleText = Dia12.title11;
            descriptionText = Dia12.desc11;
            gifUrl = Dia12.gifUrl11;
            videoUrl = Dia12.videoUrl11;
            durationText = Dia12.timeRest;

        } else if (isDia13[0]) {
            leftSpeech = Dia13.exerciseTitle10;
            titleText = Dia13.exerciseTitle11;
            descriptionText = Dia13.exerciseDesc11;
            gifUrl = Dia13.exerciseGif11;
            videoUrl = Dia13.exerciseVideo11;
            durationText = Dia13.restSeconds;

        } else if (isDia14[0]) {
            leftSpeech = Dia14.title10;
            titleText = Dia14.title11;
            descriptionText = Dia14.desc11;
            gifUrl = Dia14.gif11;
            videoUrl = Dia14.video11;
            durationText = Dia14.restSeconds;

        } else if (isDia15[0]) {
            leftSpeech = Dia15.exerciseTitle10;
            titleText = Dia15.exerciseTitle11;
            descriptionText = Dia15.exerciseDesc11;
            gifUrl = Dia15.gifUrl11;
            videoUrl = Dia15.videoUrl11;
            durationText = Dia15.restSeconds;

        } else if (isDia16[0]) {
            leftSpeech = Dia16.title10;
            titleText = Dia16.title11;
            descriptionText = Dia16.desc11;
            gifUrl = Dia16.gifUrl11;
            videoUrl = Dia16.videoUrl11;
            durationText = Dia16.restSeconds;

        } else if (isDia17[0]) {
            leftSpeech = Dia17.exerciseTitle10;
            titleText = Dia17.exerciseTitle11;
            descriptionText = Dia17.exerciseDesc11;
            gifUrl = Dia17.exerciseGif11;
            videoUrl = Dia17.exerciseVideo11;
            durationText = Dia17.restSeconds;

        } else if (isDia18[0]) {
            leftSpeech = Dia18.exerciseTitle10;
            titleText = Dia18.exerciseTitle11;
            descriptionText = Dia18.exerciseDesc11;
            gifUrl = Dia18.exerciseGif11;
            videoUrl = Dia18.exerciseVideo11;
            durationText = Dia18.restTime;

        } else if (isDia19[0]) {
            leftSpeech = Dia19.title10;
            titleText = Dia19.title11;
            descriptionText = Dia19.desc11;
            gifUrl = Dia19.gifUrl11;
            videoUrl = Dia19.video11;
            durationText = Dia19.restSeconds;

        } else if (isDia20[0]) {
            leftSpeech = Dia20.exercise10Title;
            titleText = Dia20.exercise11Title;
            descriptionText = Dia20.exercise11Desc;
            gifUrl = Dia20.exercise11Gif;
            videoUrl = Dia20.exercise11Video;
            durationText = Dia20.restSeconds;

        } else if (isDia21[0]) {
            leftSpeech = Dia21.title10;
            titleText = Dia21.title11;
            descriptionText = Dia21.desc11;
            gifUrl = Dia21.gif11;
            videoUrl = Dia21.video11;
            durationText = Dia21.restSeconds;

        } else if (isDia22[0]) {
            leftSpeech = Dia22.title10;
            titleText = Dia22.title11;
            descriptionText = Dia22.desc11;
            gifUrl = Dia22.gifUrl11;
            videoUrl = Dia22.videoUrl11;
            durationText = Dia22.restSeconds;

        } else if (isDia23[0]) {
            leftSpeech = Dia23.title10;
            titleText = Dia23.title11;
            descriptionText = Dia23.desc11;
            gifUrl = Dia23.gif11;
            videoUrl = Dia23.video11;
            durationText = Dia23.restSecs;

        } else if (isDia24[0]) {
            leftSpeech = Dia24.exerciseTitle10;
            titleText = Dia24.exerciseTitle11;
            descriptionText = Dia24.exerciseDesc11;
            gifUrl = Dia24.exerciseGif11;
            videoUrl = Dia24.exerciseVideo11;
            durationText = Dia24.restSeconds;

        } else if (isDia25[0]) {
            leftSpeech = Dia25.title10;
            titleText = Dia25.title11;
            descriptionText = Dia25.desc11;
            gifUrl = Dia25.gifUrl11;
            videoUrl = Dia25.video11;
            durationText = Dia25.secondsRest;

        } else if (isDia26[0]) {
            leftSpeech = Dia26.title10;
            titleText = Dia26.title11;
            descriptionText = Dia26.desc11;
            gifUrl = Dia26.gifUrl11;
            videoUrl = Dia26.videoUrl11;
            durationText = Dia26.restSeconds;

        } else if (isDia27[0]) {
            leftSpeech = Dia27.exerciseTitle10;
            titleText = Dia27.exerciseTitle11;
            descriptionText = Dia27.exerciseDesc11;
            gifUrl = Dia27.exerciseGif11;
            videoUrl = Dia27.exerciseVideo11;
            durationText = Dia27.restSeconds;

        } else if (isDia28[0]) {
            leftSpeech = Dia28.title10;
            titleText = Dia28.title11;
            descriptionText = Dia28.desc11;
            gifUrl = Dia28.gifUrl11;
            videoUrl = Dia28.video11;
            durationText = Dia28.restSecs;

        }

        // The title view shows the "11" exercise, the same text spoken at the end of the first
        // countdown and by the right arrow.
        TextView titleTextView = view.findViewById(R.id.titulo);
        titleTextView.setText(titleText);

        gifView = view.findViewById(R.id.gifImageView);
        // Loads the image at gifUrl into gifView; gifView is a field because the handlers and
        // lifecycle callbacks start and stop its animation.
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView infoImageView = view.findViewById(R.id.ejer11);
        infoImageView.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and replaces its colours with the dark red.
        infoImageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams layoutParams = infoImageView.getLayoutParams();
        // Sets a 100-pixel height on the params object the view already holds, which takes effect
        // when the view is laid out.
        layoutParams.height = 100;

        // Final copies let the anonymous listener read the values as they stand once the day has
        // been chosen.
        final String title = titleText;
        final String desc = descriptionText;
        final String gif = gifUrl;
        final String video = videoUrl;
        LinearLayout detailLayout = view.findViewById(R.id.info);
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the detail screen counts as a pause: the animation stops and the next
                // tick cancels the countdown, which then resumes only through the continue button.
                gifView.stopAnimation();
                paused = true;

                // The four extras carry the chosen day's title, description, GIF and video under
                // the keys "titulo", "desc", "gif" and "video".
                Intent openDetail = new Intent(getContext(), DetailActCls.class);
                openDetail.putExtra("titulo", title);
                openDetail.putExtra("desc", desc);
                openDetail.putExtra("gif", gif);
                openDetail.putExtra("video", video);
                startActivity(openDetail);
            }
        });

        TextView pauseTextView = view.findViewById(R.id.textPausa);
        // The label shows the same string whatever day was chosen.
        pauseTextView.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // durationText has to hold a plain integer; "30", for example, gives 30 seconds and a
        // 30000 ms first timer.
        durationSeconds = Integer.parseInt(durationText);
        progressBar = view.findViewById(R.id.progressBar);
        // A 180-degree rotation draws the bar reversed, so its fill shrinks from the other end as
        // progress falls toward 0.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speechHelper = new TtsSpeaker();
        // Initialised once here and reused by every handler and timer callback below.
        speechHelper.init(getContext());

        long durationMillis = durationSeconds * 1000;

        ImageView pauseButton = view.findViewById(R.id.pausa);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The timer is not cancelled here; the flag makes the next tick, about 100 ms
                // later at most, call cancel, and remainingMillis keeps the value of the last
                // unpaused tick.
                gifView.stopAnimation();
                paused = true;
                if (preferences.getBoolean("voz", true)) {
                    String pause = getResources().getString(R.string.sn_pause);
                    speechHelper.speak(pause);
                }
            }
        });

        ImageView leftButton = view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Both flags are set before the swap, so this fragment's timer stops at its next
                // tick and its onFinish returns early instead of replacing the fragment a second
                // time.
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    // The left arrow announces the day's "10" title and opens ExerciseFragment2.
                    speechHelper.speak(leftSpeech);
                }
                replaceFragment(new ExerciseFragment2());
            }
        });

        ImageView rightButton = view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                paused = true;
                skipped = true;
                if (preferences.getBoolean("voz", true)) {
                    // The right arrow announces the "11" title and opens ExerciseFragment3, the
                    // same screen the countdown reaches by itself.
                    speechHelper.speak(titleText);
                }
                replaceFragment(new ExerciseFragment3());
            }
        });

        ImageView continueButton = view.findViewById(R.id.continuar);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flags are cleared below before the new timer starts; left set, its first
                // tick would cancel it at once.
                if (preferences.getBoolean("voz", true)) {
                    String resume = getResources().getString(R.string.sn_weiter);
                    speechHelper.speak(resume);
                }
                gifView.startAnimation();
                paused = false;
                skipped = false;
                // A fresh timer is built from the remaining time once the earlier one is
                // cancelled. Its onFinish moves on without the sound or the spoken title.
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts from remainingMillis; if continue is pressed before any unpaused tick has
                // stored a value, the timer starts from 0.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (paused || skipped) {
                            cancel();
                        } else {
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Still scaled by the full durationSeconds, so the bar resumes at the
                            // level where it stopped rather than refilling.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer, this one only swaps in ExerciseFragment3: no
                        // alert, no spoken title and no reset of the bar.
                        if (paused || skipped) return;
                        replaceFragment(new ExerciseFragment3());
                    }
                }.start();
            }
        });

        // The first countdown starts as soon as the view is built and runs for the whole break in
        // 100 ms steps.
        countdownTimer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The per-tick flag check is how a pause or skip reaches the timer; cancel is
                // called from inside the tick.
                if (paused || skipped) {
                    cancel();
                } else {
                    // Integer division shows whole seconds, so 29950 ms displays as 29.
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Progress is the percentage of time left: with durationSeconds 30, 15000 ms
                    // gives 15000 / 300 = 50, and the first ticks give about 100.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);
                    // Stored only on unpaused ticks, so a later continue resumes from the last
                    // moment shown.
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Guards a finish that arrives after a pause or skip, so the fragment is neither
                // replaced while stopped nor replaced twice.
                if (paused || skipped) return;
                // The alert and the spoken title are each gated by their own preference, both on
                // by default.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    speechHelper.speak(titleText);
                }

                // The bar is emptied before the swap so it does not keep the level of the last
                // tick.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment3());
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses the countdown through the flag; the next tick cancels it.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the animation restarts; after a return, paused is still set by onPause, so the
        // countdown waits for the continue button.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the animation is stopped; the timer was already halted through paused in onPause.
        gifView.stopAnimation();
    }

    /**
     * Swaps the given fragment into R.id.content_main of the parent fragment manager; commit
     * schedules the transaction rather than running it at once, and the paused and skipped checks
     * keep the timers from calling this twice for one break.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
