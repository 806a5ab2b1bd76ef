/*
 * Runs a rest countdown between two exercises of a 28-day stretching plan, and shows the next
 * exercise while the user waits. onCreateView reads the "EstPlan3" preferences, picks the first
 * flagged day, and copies that day's exercise texts, media URLs and rest length into fields. It
 * then wires the pause, continue, previous, next and detail controls, and starts a countdown.
 * Every countdown and click handler shares the paused and navigating flags and the remainingMillis
 * field. When a countdown ends and neither flag is set, the fragment replaces itself with
 * ExerciseFragment14 through showFragment.
 */
package app.pause;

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

import app.exercise9.ExerciseFragment13;
import app.exercise9.ExerciseFragment14;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

import com.felipecsl.gifimageview.library.GifImageView;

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

/**
 * Reads the day's data only once, in onCreateView, and keeps it in instance fields for the click
 * handlers and countdowns to use later.
 */
public class PauseExerciseFragment4 extends Fragment {
    /**
     * leftText is spoken when going back to the previous screen; the other four strings describe
     * the upcoming exercise and go both to this view and to the detail screen.
     */
    String leftText, title, description, gifUrl, videoUrl;
    private GifImageView gifView;
    /**
     * Static, so the rest length chosen by the last fragment created is shared by every instance;
     * it holds a whole number of seconds as text and is parsed in onCreateView.
     */
    public static String duration;
    /**
     * Set from the parsed duration; the countdown callbacks instead capture the local variable of
     * the same name declared in onCreateView, which holds the same value.
     */
    private int durationSeconds;
    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Created and initialised in onCreateView; every spoken prompt checks the "voz" preference
     * first.
     */
    private TtsSpeaker voiceSpeaker = null;
    /**
     * Each countdown checks these flags on every tick and cancels itself if either is set. No
     * timer is cancelled elsewhere except by continue.
     */
    private boolean paused = false, navigating = false;
    /**
     * Holds whichever countdown was started last, so that continue can cancel it before starting a
     * new one from remainingMillis.
     */
    private CountdownTimer countdownTimer;
    /**
     * Default shared preferences; only the keys "voz" (speech) and "pito" (alert sound) are read
     * here, and both default to true.
     */
    private SharedPreferences preferences;
    /**
     * Milliseconds left as of the last tick that ran while neither flag was set; continue restarts
     * from this value, and it stays 0 until the first such tick.
     */
    private long remainingMillis = 0;

    /**
     * Builds the whole screen and starts the first countdown. Integer.parseInt throws
     * NumberFormatException if duration is null or not a plain integer, for example when no day
     * flag matches and the static field was never set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(stretch.exercise.flexibility.stretchingexercises.R.layout.fragment_clase_ejercicio_pause, container, false);

        final LinearLayout mainLinearLayout = v.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.info);

        // Private preference file holding one boolean per day, "dia01" to "dia28".
        final SharedPreferences prefs = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);


        // Day 1 defaults to true and every other day to false, so with nothing saved the chain
        // below always picks day 1.
        boolean plan1Activado = prefs.getBoolean("dia01", true);
        // Each one-element array holds the same value as the boolean above it and is only read, in
        // the if/else chain.
        final boolean[] plan1Terminado = {plan1Activado};

        boolean plan2Activado = prefs.getBoolean("dia02", false);
        final boolean[] plan2Terminado = {plan2Activado};
        boolean plan3Activado = prefs.getBoolean("dia03", false);
        final boolean[] plan3Terminado = {plan3Activado};
        boolean plan4Activado = prefs.getBoolean("dia04", false);
        final boolean[] plan4Terminado = {plan4Activado};
        boolean plan5Activado = prefs.getBoolean("dia05", false);
        final boolean[] plan5Terminado = {plan5Activado};
        boolean plan6Activado = prefs.getBoolean("dia06", false);
        final boolean[] plan6Terminado = {plan6Activado};
        boolean plan7Activado = prefs.getBoolean("dia07", false);
        final boolean[] plan7Terminado = {plan7Activado};
        boolean plan8Activado = prefs.getBoolean("dia08", false);
        final boolean[] plan8Terminado = {plan8Activado};
        boolean plan9Activado = prefs.getBoolean("dia09", false);
        final boolean[] plan9Terminado = {plan9Activado};
        boolean plan10Activado = prefs.getBoolean("dia10", false);
        final boolean[] plan10Terminado = {plan10Activado};
        boolean plan11Activado = prefs.getBoolean("dia11", false);
        final boolean[] plan11Terminado = {plan11Activado};
        boolean plan12Activado = prefs.getBoolean("dia12", false);
        final boolean[] plan12Terminado = {plan12Activado};
        boolean plan13Activado = prefs.getBoolean("dia13", false);
        final boolean[] plan13Terminado = {plan13Activado};
        boolean plan14Activado = prefs.getBoolean("dia14", false);
        final boolean[] plan14Terminado = {plan14Activado};
        boolean plan15Activado = prefs.getBoolean("dia15", false);
        final boolean[] plan15Terminado = {plan15Activado};
        boolean plan16Activado = prefs.getBoolean("dia16", false);
        final boolean[] plan16Terminado = {plan16Activado};
        boolean plan17Activado = prefs.getBoolean("dia17", false);
        final boolean[] plan17Terminado = {plan17Activado};
        boolean plan18Activado = prefs.getBoolean("dia18", false);
        final boolean[] plan18Terminado = {plan18Activado};
        boolean plan19Activado = prefs.getBoolean("dia19", false);
        final boolean[] plan19Terminado = {plan19Activado};
        boolean plan20Activado = prefs.getBoolean("dia20", false);
        final boolean[] plan20Terminado = {plan20Activado};
        boolean plan21Activado = prefs.getBoolean("dia21", false);
        final boolean[] plan21Terminado = {plan21Activado};
        boolean plan22Activado = prefs.getBoolean("dia22", false);
        final boolean[] plan22Terminado = {plan22Activado};
        boolean plan23Activado = prefs.getBoolean("dia23", false);
        final boolean[] plan23Terminado = {plan23Activado};
        boolean plan24Activado = prefs.getBoolean("dia24", false);
        final boolean[] plan24Terminado = {plan24Activado};
        boolean plan25Activado = prefs.getBoolean("dia25", false);
        final boolean[] plan25Terminado = {plan25Activado};
        boolean plan26Activado = prefs.getBoolean("dia26", false);
        final boolean[] plan26Terminado = {plan26Activado};
        boolean plan27Activado = prefs.getBoolean("dia27", false);
        final boolean[] plan27Terminado = {plan27Activado};
        boolean plan28Activado = prefs.getBoolean("dia28", false);
        final boolean[] plan28Terminado = {plan28Activado};

        // Take the exercise data of the first active day of plan 3
        if (plan1Terminado[0]) {
            // The chain takes the first day whose flag is true, in order 01 to 28. For example,
            // with dia01 and dia02 false and dia03 true, the Dia03 fields are used and later days
            // are ignored. If no flag is true, the fields keep their earlier values.
            leftText = Dia01.exerciseTitle8;
            title = Dia01.exerciseTitle9;
            description = Dia01.exerciseDesc9;
            gifUrl = Dia01.exerciseGif9;
            videoUrl = Dia01.exerciseVideo9;
            // Each day class names its rest field differently (restSeconds, restDurationSecs,
            // timeRestSecs, and so on), but every one is assigned to the same duration string.
            duration = Dia01.restSeconds;
        } else if (plan2Terminado[0]) {
            leftText = Dia02.exerciseTitle8;
            title = Dia02.exerciseTitle9;
            description = Dia02.exerciseDesc9;
            gifUrl = Dia02.exerciseGif9;
            videoUrl = Dia02.exerciseVideo9;
            duration = Dia02.restDurationSecs;
        } else if (plan3Terminado[0]) {
            leftText = Dia03.exerciseTitle8;
            title = Dia03.exerciseTitle9;
            description = Dia03.exerciseDesc9;
            gifUrl = Dia03.exerciseGif9;
            videoUrl = Dia03.exerciseVideo9;
            duration = Dia03.restSeconds;
        } else if (plan4Terminado[0]) {
            leftText = Dia04.exerciseTitle8;
            title = Dia04.exerciseTitle9;
            description = Dia04.exerciseDesc9;
            gifUrl = Dia04.exerciseGif9;
            videoUrl = Dia04.exerciseVideo9;
            duration = Dia04.restSeconds;
        } else if (plan5Terminado[0]) {
            leftText = Dia05.ex08Title;
            title = Dia05.ex09Title;
            description = Dia05.ex09Desc;
            gifUrl = Dia05.ex09Gif;
            videoUrl = Dia05.ex09Video;
            duration = Dia05.restSeconds;
        } else if (plan6Terminado[0]) {
            leftText = Dia06.exerciseTitle8;
            title = Dia06.exerciseTitle9;
            description = Dia06.exerciseDesc9;
            gifUrl = Dia06.exerciseGif9;
            videoUrl = Dia06.exerciseVideo9;
            duration = Dia06.restSeconds;
        } else if (plan7Terminado[0]) {
            leftText = Dia07.title8;
            title = Dia07.title9;
            description = Dia07.desc9;
            gifUrl = Dia07.gif9;
            videoUrl = Dia07.video9;
            duration = Dia07.timeRestSecs;
        } else if (plan8Terminado[0]) {
            leftText = Dia08.exercise8Title;
            title = Dia08.exercise9Title;
            description = Dia08.exercise9Desc;
            gifUrl = Dia08.exercise9Gif;
            videoUrl = Dia08.exercise9Video;
            duration = Dia08.restSeconds;
        } else if (plan9Terminado[0]) {
            leftText = Dia09.exerciseTitle8;
            title = Dia09.exerciseTitle9;
            description = Dia09.exerciseDesc9;
            gifUrl = Dia09.exerciseGif9;
            videoUrl = Dia09.exerciseVideo9;
            duration = Dia09.restSeconds;
        } else if (plan10Terminado[0]) {
            leftText = Dia10.exerciseTitle08;
            title = Dia10.exerciseTitle09;
            description = Dia10.exerciseDesc09;
            gifUrl = Dia10.exerciseGif09;
            videoUrl = Dia10.exerciseVideo09;
            duration = Dia10.restTimeSeconds;
        } else if (plan11Terminado[0]) {
            leftText = Dia11.ex8Title;
            title = Dia11.ex9Title;
            description = Dia11.ex9Desc;
            gifUrl = Dia11.ex9Gif;
            videoUrl = Dia11.ex9Video;
            duration = Dia11.restSeconds;
        } else if (plan12Terminado[0]) {
            leftText = Dia12.exerciseTitle8;
            title = Dia12.exerciseTitle9;
            description = Dia12.exerciseDesc9;
            gifUrl = Dia12.exerciseGif9;
            videoUrl = Dia12.exerciseVideo9;
            duration = Dia12.restSeconds;
        } else if (plan13Terminado[0]) {
            leftText = Dia13.title8;
            title = Dia13.title9;
            description = Dia13.desc9;
            gifUrl = Dia13.gif9;
            videoUrl = Dia13.video9;
            duration = Dia13.timeRestSecs;
        } else if (plan14Terminado[0]) {
            leftText = Dia14.ex08Title;
            title = Dia14.ex09Title;
            description = Dia14.ex09Desc;
            gifUrl = Dia14.ex09GifUrl;
            videoUrl = Dia14.ex09VideoUrl;
            duration = Dia14.restTimeText;
        } else if (plan15Terminado[0]) {
            leftText = Dia15.title08;
            title = Dia15.title09;
            description = Dia15.desc09;
            gifUrl = Dia15.gif09;
            videoUrl = Dia15.video09;
            duration = Dia15.restSeconds;
        } else if (plan16Terminado[0]) {
            leftText = Dia16.exerciseTitle8;
            title = Dia16.exerciseTitle9;
            description = Dia16.exerciseDesc9;
            gifUrl = Dia16.exerciseGif9;
            videoUrl = Dia16.exerciseVideo9;
            duration = Dia16.restDuration;
        } else if (plan17Terminado[0]) {
            leftText = Dia17.exercise8Title;
            title = Dia17.exercise9Title;
            description = Dia17.exercise9Desc;
            gifUrl = Dia17.exercise9Gif;
            videoUrl = Dia17.exercise9Video;
            duration = Dia17.restSeconds;
        } else if (plan18Terminado[0]) {
            leftText = Dia18.exerciseTitle8;
            title = Dia18.exerciseTitle9;
            description = Dia18.exerciseDesc9;
            gifUrl = Dia18.exerciseGif9;
            videoUrl = Dia18.exerciseVideo9;
            duration = Dia18.restSecs;
        } else if (plan19Terminado[0]) {
            leftText = Dia19.exerciseTitle08;
            title = Dia19.exerciseTitle09;
            description = Dia19.exerciseDesc09;
            gifUrl = Dia19.exerciseGifUrl09;
            videoUrl = Dia19.exerciseVideoUrl09;
            duration = Dia19.restSeconds;
        } else if (plan20Terminado[0]) {
            leftText = Dia20.exerciseTitle8;
            title = Dia20.exerciseTitle9;
            description = Dia20.exerciseDesc9;
            gifUrl = Dia20.exerciseGif9;
            videoUrl = Dia20.exerciseVideo9;
            duration = Dia20.restSecs;
        } else if (plan21Terminado[0]) {
            leftText = Dia21.exerciseTitle8;
            title = Dia21.exerciseTitle9;
            description = Dia21.exerciseDesc9;
            gifUrl = Dia21.exerciseGifUrl9;
            videoUrl = Dia21.exerciseVideoUrl9;
            duration = Dia21.restSeconds;
        } else if (plan22Terminado[0]) {
            leftText = Dia22.title8;
            title = Dia22.title9;
            description = Dia22.desc9;
            gifUrl = Dia22.gif9;
            videoUrl = Dia22.video9;
            duration = Dia22.restSeconds;
        } else if (plan23Terminado[0]) {
            leftText = Dia23.title8;
            title = Dia23.title9;
            description = Dia23.desc9;
            gifUrl = Dia23.gifUrl9;
            videoUrl = Dia23.videoUrl9;
            duration = Dia23.timeRest;
        } else if (plan24Terminado[0]) {
            leftText = Dia24.exercise8Title;
            title = Dia24.exercise9Title;
            description = Dia24.exercise9Desc;
            gifUrl = Dia24.exercise9Gif;
            videoUrl = Dia24.exercise9Video;
            duration = Dia24.restSeconds;
        } else if (plan25Terminado[0]) {
            leftText = Dia25.exerciseTitle8;
            title = Dia25.exerciseTitle9;
            description = Dia25.exerciseDesc9;
            gifUrl = Dia25.exerciseGif9;
            videoUrl = Dia25.exerciseVideo9;
            duration = Dia25.restSeconds;
        } else if (plan26Terminado[0]) {
            leftText = Dia26.exerciseTitle8;
            title = Dia26.exerciseTitle9;
            description = Dia26.exerciseDesc9;
            gifUrl = Dia26.exerciseGif9;
            videoUrl = Dia26.exerciseVideo9;
            duration = Dia26.restSeconds;
        } else if (plan27Terminado[0]) {
            leftText = Dia27.exerciseTitle8;
            title = Dia27.exerciseTitle9;
            description = Dia27.exerciseDesc9;
            gifUrl = Dia27.gifUrl9;
            videoUrl = Dia27.videoUrl9;
            duration = Dia27.restSeconds;
        } else if (plan28Terminado[0]) {
            leftText = Dia28.exerciseTitle8;
            title = Dia28.exerciseTitle9;
            description = Dia28.exerciseDesc9;
            gifUrl = Dia28.exerciseGif9;
            videoUrl = Dia28.exerciseVideo9;
            duration = Dia28.restSeconds;
        }


        // The title shows the upcoming exercise (the ninth entry of the day), while leftText takes
        // the eighth.
        TextView nomE = v.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.titulo);
        nomE.setText(title);

        gifView = v.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gifImageView);
        // Loads the upcoming exercise's GIF from gifUrl into the view; the lifecycle methods below
        // stop and restart its animation.
        ImageLoader.with(this).load(gifUrl).into(gifView);


        ImageView imageView = v.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.ejer9);
        // Fixed icon drawn in the day's exercise slot, recoloured just below.
        imageView.setImageResource(stretch.exercise.flexibility.stretchingexercises.R.drawable.ic_ejercicios);


        // SRC_IN keeps the icon's shape and replaces its colours with the dark red tint.
        int iconTintColor = ContextCompat.getColor(getContext(), stretch.exercise.flexibility.stretchingexercises.R.color.color_rojo_dark);
        imageView.setColorFilter(iconTintColor, PorterDuff.Mode.SRC_IN);


        // Raw pixels, not density-independent units, written into the existing layout params
        // before the first layout pass.
        int imageHeightInPixels = 100;
        imageView.getLayoutParams().height = imageHeightInPixels;


        // Fixed copies of the fields as they are now, passed as extras when the detail screen is
        // opened.
        final String titleF = title;
        final String descF = description;
        final String gifUrlF = gifUrl;
        final String videoUrlF = videoUrl;

        // Tapping the info area stops the GIF and sets paused, so the running countdown stops at
        // its next tick before the detail activity opens. On return, the user must press continue
        // to resume the countdown.
        mainLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                paused = true;


                // DetailActCls reads the extras under the keys "titulo", "desc", "gif" and
                // "video".
                Intent syns = new Intent(getContext(), DetailActCls.class);
                syns.putExtra("titulo", titleF);
                syns.putExtra("desc", descF);
                syns.putExtra("gif", gifUrlF);
                syns.putExtra("video", videoUrlF);


                startActivity(syns);

            }
        });
        // The label above the timer is set to the get-ready text.
        TextView textPausa = v.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textPausa);
        textPausa.setText(stretch.exercise.flexibility.stretchingexercises.R.string.preparate);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Whole seconds; a value of 30 gives 30000 ms below and a progress divisor of 300 in the
        // countdowns.
        int durationSeconds = Integer.parseInt(duration);

        this.durationSeconds = durationSeconds;

        progressBar = v.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.progressBar);
        // Rotated half a turn, so the bar is drawn mirrored while its progress value falls.
        progressBar.setRotation(180);
        timerText = v.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.timer);
        // The speaker is initialised before any handler can call speak.
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // The product is computed in int and then widened to long.
        long durationMillis = durationSeconds * 1000;

        ImageView pausa = v.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.pausa);
        // Pause only sets the flag and stops the GIF; the countdown notices the flag on its next
        // tick, and remainingMillis keeps the last value shown.
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.stopAnimation();
                paused = true;

                // Spoken only when the "voz" preference is on (default true).
                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_pause);
                    voiceSpeaker.speak(text);
                }
            }
        });


        // Going back: both flags are set so the running countdown stops and cannot fire onFinish,
        // then ExerciseFragment13 replaces this fragment.
        ImageView left = v.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    // Announces leftText, the previous exercise's title, before the switch.
                    voiceSpeaker.speak(leftText);
                }
                showFragment(new ExerciseFragment13());
            }
        });

        // Skipping ahead sets both flags like going back, announces the upcoming title and shows
        // ExerciseFragment14 right away.
        ImageView right = v.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;

                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title);
                }
                showFragment(new ExerciseFragment14());

            }
        });

        // Continue is the only handler that clears both flags, so it is the only way to restart a
        // countdown after pause, going to the detail screen, or onPause.
        ImageView continuar = v.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.continuar);
        continuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (preferences.getBoolean("voz", true)) {
                    String text = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_weiter);
                    voiceSpeaker.speak(text);
                }
                // The flags must be cleared before the new countdown starts, otherwise its first
                // tick would cancel it at once.
                gifView.startAnimation();
                paused = false;
                navigating = false;


                // Resume the countdown from where it was stopped
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts from remainingMillis with 100 ms ticks. On finish it only switches to
                // ExerciseFragment14, without the alert sound, the spoken title or the progress
                // reset that the first countdown's onFinish performs.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Checking the flags on each tick is how pause and navigation stop this
                        // countdown.
                        if (paused || navigating) {
                            cancel();
                        } else {

                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Percentage of time left: with 30 seconds, 15000 ms left gives 15000
                            // / 300 = 50.
                            int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                            progressBar.setProgress(progress);

                            // Saved on each tick shown, so a later continue resumes within 100 ms
                            // of where the display stopped.
                            remainingMillis = millisUntilFinished;
                        }
                    }

                    // The flag check guards against a countdown that reaches its end after the
                    // user paused or left.
                    @Override
                    public void onFinish() {
                        // Returns without navigating if the user paused or left, so no unwanted
                        // screen change happens.
                        if (paused || navigating) return;
                        showFragment(new ExerciseFragment14());
                    }
                }.start();

            }
        });


        // First countdown, over the full rest length with 100 ms ticks; it has the same tick logic
        // as the one started by continue.
        CountdownTimer timer = new CountdownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (paused || navigating) {
                    cancel();
                } else {

                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // At the start the value is durationMillis / (durationSeconds * 10) = 100, and
                    // it falls toward 0.
                    int progress = (int) (millisUntilFinished / (durationSeconds * 10));
                    progressBar.setProgress(progress);

                    // Stores the time left so that pause followed by continue resumes from here
                    // instead of from the full length.
                    remainingMillis = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Same guard as above; a paused or navigating fragment does nothing when the time
                // runs out.
                if (paused || navigating) return;
                // The alert plays only if "pito" is on (default true); then the upcoming title is
                // spoken if "voz" is on.
                if (preferences.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (preferences.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title);
                }
                // Sets the bar to 0 before leaving, because the last tick may have shown a small
                // positive value.
                progressBar.setProgress(0);
                showFragment(new ExerciseFragment14());
            }


        };

        // Stored so that the first press of continue cancels this countdown before starting its
        // own.
        countdownTimer = timer;
        timer.start();


        return v;
    }

    /**
     * Leaving the foreground sets paused, so the countdown stops at its next tick and must be
     * restarted with continue.
     */
    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // Set after super.onPause; there is no matching reset in onResume.
        paused = true;
    }

    /**
     * Restarts only the GIF; paused stays true, so the timer stays frozen until continue is
     * pressed.
     */
    @Override
    public void onResume() {
        super.onResume();
        gifView.startAnimation();
    }

    /**
     * Stops the GIF again, for the case where onStop is reached without a fresh onPause stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }


    /**
     * Used by the previous and next buttons and by both countdowns' onFinish to move to the
     * neighbouring screen.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // Replacing content_main removes this fragment from that container and shows the given one
        // in its place.
        transaction.replace(stretch.exercise.flexibility.stretchingexercises.R.id.content_main, fragment);
        // The commit is scheduled rather than run at once, so the flags set before this call are
        // what stop the countdowns in the meantime.
        transaction.commit();
    }


}
