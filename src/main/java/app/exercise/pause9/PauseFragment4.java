/*
 * Runs a rest countdown screen: onCreateView picks the exercise content from the first day flag
 * set in the "EstPlan5" preferences, shows its title and GIF, and starts a countdown of the chosen
 * number of seconds. The timer ticks every 100 ms, shows the time left in a text view and a
 * rotated progress bar, and stores the remainder so the continue button can restart from it.
 * Pausing, opening the detail screen, onPause and the left and right buttons set the paused or
 * navigating flags. The running timer checks these flags on each tick and cancels itself when
 * either is set. When the countdown ends with neither flag set, it may beep and speak, then
 * replaces this fragment with ExerciseFragment15; the left and right buttons jump to
 * ExerciseFragment14 or ExerciseFragment15 at once. Speech and the beep depend on the "voz" and
 * "pito" default preferences, and each is on unless set false.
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

import exercise.timer4.ExerciseFragment14;
import exercise.timer4.ExerciseFragment15;

import image.ImageLoader;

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
 * Every listener, timer and lifecycle method below uses views and fields assigned in onCreateView,
 * so that method must have run before any of them; the fragment lifecycle runs it before onStart.
 */
public class PauseFragment4 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    /**
     * Full rest length parsed from duration; it sets the first timer's span and is also the
     * divisor that turns remaining milliseconds into progress, so it has to be positive.
     */
    private int seconds;
    /**
     * Static, so one value is shared by every instance of this class; onCreateView overwrites it
     * only when some day flag is true, and otherwise it keeps whatever an earlier assignment left.
     * It has to hold a decimal integer string, since it is parsed with Integer.parseInt.
     */
    public static String duration;
    /**
     * Both flags are read on every timer tick and in onFinish; either one being true makes the
     * running timer cancel itself and skip its end actions. Only the continue button clears them.
     */
    private boolean paused = false,navigating = false;
    /**
     * Holds the latest started timer, so the continue button can cancel it, the first one
     * included, before starting a replacement.
     */
    private CountdownTimer countdownTimer;

    /**
     * Read on each click and at the end of the countdown, so changes to "voz" and "pito" take
     * effect without rebuilding the view.
     */
    private SharedPreferences prefs;

    /**
     * Content of the selected day: the left and right buttons speak leftText and title, and the
     * info panel sends the other values to the detail screen. All stay null if no day flag is
     * true.
     */
    String leftText, title,description,gifUrl,videoUrl;

    /**
     * Time left as of the last unpaused tick; it stays 0 until the first timer's first tick, and
     * the continue button restarts counting from it.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;
    private TtsSpeaker voiceSpeaker = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(stretch.exercise.flexibility.stretchingexercises.R.layout.fragment_clase_ejercicio_pause, container, false);

        // Day flags come from their own private "EstPlan5" file, separate from the default
        // preferences that hold the sound settings.
        SharedPreferences prefs1 = getActivity().getSharedPreferences("EstPlan5" , Context.MODE_PRIVATE);

        // Only dia01 defaults to true, so when no flags are stored the day-one content is chosen;
        // each value sits in a one-element array and only element 0 is ever read.
        boolean []dia1 = {prefs1.getBoolean("dia01", true)};
        boolean []dia2 = {prefs1.getBoolean("dia02", false)};
        boolean []dia3 = {prefs1.getBoolean("dia03", false)};
        boolean []dia4 = {prefs1.getBoolean("dia04", false)};
        boolean []dia5 = {prefs1.getBoolean("dia05", false)};
        boolean []dia6 = {prefs1.getBoolean("dia06", false)};
        boolean []dia7 = {prefs1.getBoolean("dia07", false)};
        boolean []dia8 = {prefs1.getBoolean("dia08", false)};
        boolean []dia9 = {prefs1.getBoolean("dia09", false)};
        boolean []dia10 = {prefs1.getBoolean("dia10", false)};
        boolean []dia11 = {prefs1.getBoolean("dia11", false)};
        boolean []dia12 = {prefs1.getBoolean("dia12", false)};
        boolean []dia13 = {prefs1.getBoolean("dia13", false)};
        boolean []dia14 = {prefs1.getBoolean("dia14", false)};
        boolean []dia15 = {prefs1.getBoolean("dia15", false)};
        boolean []dia16 = {prefs1.getBoolean("dia16", false)};
        boolean []dia17 = {prefs1.getBoolean("dia17", false)};
        boolean []dia18 = {prefs1.getBoolean("dia18", false)};
        boolean []dia19 = {prefs1.getBoolean("dia19", false)};
        boolean []dia20 = {prefs1.getBoolean("dia20", false)};
        boolean []dia21 = {prefs1.getBoolean("dia21", false)};
        boolean []dia22 = {prefs1.getBoolean("dia22", false)};
        boolean []dia23 = {prefs1.getBoolean("dia23", false)};
        boolean []dia24 = {prefs1.getBoolean("dia24", false)};
        boolean []dia25 = {prefs1.getBoolean("dia25", false)};
        boolean []dia26 = {prefs1.getBoolean("dia26", false)};
        boolean []dia27 = {prefs1.getBoolean("dia27", false)};
        boolean []dia28 = {prefs1.getBoolean("dia28", false)};

        // The first true flag in order 1 to 28 wins, so when several are set the lowest day is
        // used. Each branch copies the same six values from its day class, but the member names
        // differ from class to class, so a change to one branch has to be repeated by hand in the
        // others.
        if (dia1[0] == true) {
            leftText = Dia01.title08;
            title = Dia01.title09;
            description = Dia01.desc09;
            gifUrl = Dia01.gif09;
            videoUrl = Dia01.video09;
            duration = Dia01.timeRest;} else if (dia2[0] == true) {
            leftText = Dia02.exerciseTitle08;
            title = Dia02.exerciseTitle09;
            description = Dia02.exerciseDesc09;
            gifUrl = Dia02.exerciseGif09;
            videoUrl = Dia02.exerciseVideo09;
            duration = Dia02.restSeconds;} else if (dia3[0] == true) {
            leftText = Dia03.exerciseTitle8;
            title = Dia03.exerciseTitle9;
            description = Dia03.exerciseDesc9;
            gifUrl = Dia03.exerciseGif9;
            videoUrl = Dia03.exerciseVideo9;
            duration = Dia03.restSeconds;} else if (dia4[0] == true) {
            leftText = Dia04.exerciseTitle08;
            title = Dia04.exerciseTitle09;
            description = Dia04.exerciseDesc09;
            gifUrl = Dia04.exerciseGif09;
            videoUrl = Dia04.exerciseVideo09;
            duration = Dia04.restSeconds;} else if (dia5[0] == true) {
            leftText = Dia05.title08;
            title = Dia05.title09;
            description = Dia05.desc09;
            gifUrl = Dia05.gifUrl09;
            videoUrl = Dia05.videoUrl09;
            duration = Dia05.restSeconds;} else if (dia6[0] == true) {
            leftText = Dia06.exerciseTitle08;
            title = Dia06.exerciseTitle09;
            description = Dia06.exerciseDesc09;
            gifUrl = Dia06.exerciseGif09;
            videoUrl = Dia06.exerciseVideo09;
            duration = Dia06.restSeconds;} else if (dia7[0] == true) {
            leftText = Dia07.exerciseTitle08;
            title = Dia07.exerciseTitle09;
            description = Dia07.exerciseDesc09;
            gifUrl = Dia07.exerciseGif09;
            videoUrl = Dia07.exerciseVideo09;
            duration = Dia07.restSeconds;} else if (dia8[0] == true) {
            leftText = Dia08.title08;
            title = Dia08.title09;
            description = Dia08.desc09;
            gifUrl = Dia08.gifUrl09;
            videoUrl = Dia08.video09;
            duration = Dia08.secondsRest;} else if (dia9[0] == true) {
            leftText = Dia09.exerciseTitle08;
            title = Dia09.exerciseTitle09;
            description = Dia09.exerciseDesc09;
            gifUrl = Dia09.exerciseGif09;
            videoUrl = Dia09.exerciseVideo09;
            duration = Dia09.restSeconds;} else if (dia10[0] == true) {
            leftText = Dia10.exerciseTitle8;
            title = Dia10.exerciseTitle9;
            description = Dia10.exerciseDesc9;
            gifUrl = Dia10.exerciseGif9;
            videoUrl = Dia10.exerciseVideo9;
            duration = Dia10.restSeconds;} else if (dia11[0] == true) {
            leftText = Dia11.exerciseTitle8;
            title = Dia11.exerciseTitle9;
            description = Dia11.exerciseDesc9;
            gifUrl = Dia11.gifUrl9;
            videoUrl = Dia11.videoUrl9;
            duration = Dia11.restSeconds;} else if (dia12[0] == true) {
            leftText = Dia12.title08;
            title = Dia12.title09;
            description = Dia12.desc09;
            gifUrl = Dia12.gifUrl09;
            videoUrl = Dia12.videoUrl09;
            duration = Dia12.timeRest;} else if (dia13[0] == true) {
            leftText = Dia13.exerciseTitle08;
            title = Dia13.exerciseTitle09;
            description = Dia13.exerciseDesc09;
            gifUrl = Dia13.exerciseGif09;
            videoUrl = Dia13.exerciseVideo09;
            duration = Dia13.restSeconds;} else if (dia14[0] == true) {
            leftText = Dia14.title08;
            title = Dia14.title09;
            description = Dia14.desc09;
            gifUrl = Dia14.gif09;
            videoUrl = Dia14.video09;
            duration = Dia14.restSeconds;} else if (dia15[0] == true) {
            leftText = Dia15.exerciseTitle8;
            title = Dia15.exerciseTitle9;
            description = Dia15.exerciseDesc9;
            gifUrl = Dia15.gifUrl9;
            videoUrl = Dia15.videoUrl9;
            duration = Dia15.restSeconds;} else if (dia16[0] == true) {
            leftText = Dia16.title08;
            title = Dia16.title09;
            description = Dia16.desc09;
            gifUrl = Dia16.gifUrl09;
            videoUrl = Dia16.videoUrl09;
            duration = Dia16.restSeconds;} else if (dia17[0] == true) {
            leftText = Dia17.exerciseTitle8;
            title = Dia17.exerciseTitle9;
            description = Dia17.exerciseDesc9;
            gifUrl = Dia17.exerciseGif9;
            videoUrl = Dia17.exerciseVideo9;
            duration = Dia17.restSeconds;} else if (dia18[0] == true) {
            leftText = Dia18.exerciseTitle8;
            title = Dia18.exerciseTitle9;
            description = Dia18.exerciseDesc9;
            gifUrl = Dia18.exerciseGif9;
            videoUrl = Dia18.exerciseVideo9;
            duration = Dia18.restTime;} else if (dia19[0] == true) {
            leftText = Dia19.title08;
            title = Dia19.title09;
            description = Dia19.desc09;
            gifUrl = Dia19.gifUrl9;
            videoUrl = Dia19.video09;
            duration = Dia19.restSeconds;} else if (dia20[0] == true) {
            leftText = Dia20.exercise08Title;
            title = Dia20.exercise09Title;
            description = Dia20.exercise09Desc;
            gifUrl = Dia20.exercise09Gif;
            videoUrl = Dia20.exercise09Video;
            duration = Dia20.restSeconds;} else if (dia21[0] == true) {
            leftText = Dia21.title8;
            title = Dia21.title9;
            description = Dia21.desc9;
            gifUrl = Dia21.gif9;
            videoUrl = Dia21.video9;
            duration = Dia21.restSeconds;} else if (dia22[0] == true) {
            leftText = Dia22.title08;
            title = Dia22.title09;
            description = Dia22.desc09;
            gifUrl = Dia22.gifUrl09;
            videoUrl = Dia22.videoUrl09;
            duration = Dia22.restSeconds;} else if (dia23[0] == true) {
            leftText = Dia23.title08;
            title = Dia23.title09;
            description = Dia23.desc09;
            gifUrl = Dia23.gif09;
            videoUrl = Dia23.video09;
            duration = Dia23.restSecs;} else if (dia24[0] == true) {
            leftText = Dia24.exerciseTitle08;
            title = Dia24.exerciseTitle09;
            description = Dia24.exerciseDesc09;
            gifUrl = Dia24.exerciseGif09;
            videoUrl = Dia24.exerciseVideo09;
            duration = Dia24.restSeconds;} else if (dia25[0] == true) {
            leftText = Dia25.title08;
            title = Dia25.title09;
            description = Dia25.desc09;
            gifUrl = Dia25.gifUrl09;
            videoUrl = Dia25.video09;
            duration = Dia25.secondsRest;} else if (dia26[0] == true) {
            leftText = Dia26.title08;
            title = Dia26.title09;
            description = Dia26.desc09;
            gifUrl = Dia26.gifUrl09;
            videoUrl = Dia26.videoUrl09;
            duration = Dia26.restSeconds;} else if (dia27[0] == true) {
            leftText = Dia27.exerciseTitle8;
            title = Dia27.exerciseTitle9;
            description = Dia27.exerciseDesc9;
            gifUrl = Dia27.exerciseGif9;
            videoUrl = Dia27.exerciseVideo9;
            duration = Dia27.restSeconds;} else if (dia28[0] == true) {
            leftText = Dia28.title08;
            title = Dia28.title09;
            description = Dia28.desc09;
            gifUrl = Dia28.gifUrl09;
            videoUrl = Dia28.video09;
            duration = Dia28.restSecs;
        }

        TextView textViewExercise = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.titulo);
        textViewExercise.setText(title);


        gifView = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.gifImageView);

        // Cargar el GIF
        ImageLoader.with(this)
                .load(gifUrl)
                .into(gifView);

        ImageView imageView = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.ejer9);

        // SRC_IN keeps the icon's shape (its alpha) and replaces its colours with the dark red
        // colour resource.
        imageView.setImageResource(stretch.exercise.flexibility.stretchingexercises.R.drawable.ic_ejercicios);
        imageView.setColorFilter(ContextCompat.getColor(getContext(),  stretch.exercise.flexibility.stretchingexercises.R.color.color_rojo_dark),
                PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = 100; // Establecer la altura en 100 píxeles

        // These locals capture the chosen values for the info listener below, so it sends what was
        // selected at this point.
        String finalTitle = title;
        String finalDescription = description;
        String finalGifUrl = gifUrl;
        String finalVideoUrl = videoUrl;
        ((LinearLayout) root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting paused before leaving makes the running timer cancel itself at its next
                // tick. Coming back from the detail screen does not clear the flag, so counting
                // resumes only through the continue button.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                // The four values travel under the keys "titulo", "desc", "gif" and "video";
                // whatever reads these extras has to use the same keys.
                intent.putExtra("titulo", finalTitle);
                intent.putExtra("desc", finalDescription);
                intent.putExtra("gif", finalGifUrl);
                intent.putExtra("video", finalVideoUrl);
                startActivity(intent);
            }
        });

        TextView voiceText = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.textPausa);
        voiceText.setText(stretch.exercise.flexibility.stretchingexercises.R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());


        // For example "30" gives seconds = 30; a null or non-numeric duration makes parseInt throw
        // NumberFormatException here, before any timer exists.
        seconds = Integer.parseInt(duration);

        progressBar = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.progressBar);

        // Rotating by 180 degrees draws the bar mirrored, so its fill runs from the opposite end.
        progressBar.setRotation(180);

        timerText = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.timer);

        // Iniciar el hablador de voz
        voiceSpeaker = new TtsSpeaker();
        voiceSpeaker.init(getContext());

        // seconds * 1000 is computed as an int and then widened to long; 30 seconds gives 30000
        // ms.
        long totalMillis = seconds * 1000;

        ImageView pauseBtn = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.pausa);

        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only sets the flag. The timer stops at its next 100 ms tick, and
                // remainingMillis keeps the value from the last tick before that.
                gifView.stopAnimation();
                paused = true;
                if (prefs.getBoolean("voz", true)) {
                    String pauseText = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_pause);
                    voiceSpeaker.speak(pauseText);
                }
            }
        });

        ImageView leftBtn = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.left);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // navigating is set together with paused so that neither a pending tick nor the
                // old timer's onFinish acts after this fragment is replaced.
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    // Speech is only requested here; replaceFragment runs right after without
                    // waiting for it to finish.
                    voiceSpeaker.speak(leftText);
                }
                replaceFragment(new ExerciseFragment14());
            }
        });

        ImageView rightBtn = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.right);

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paused = true;
                navigating = true;
                if (prefs.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title);
                }
                replaceFragment(new ExerciseFragment15());
            }
        });

        ImageView nextBtn = root.findViewById(stretch.exercise.flexibility.stretchingexercises.R.id.continuar);

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getBoolean("voz", true)) {
                    String backText = getResources().getString(stretch.exercise.flexibility.stretchingexercises.R.string.sn_weiter);
                    voiceSpeaker.speak(backText);
                }
                // Both flags must be cleared before the new timer starts, or its first tick would
                // cancel it at once.
                gifView.startAnimation();
                paused = false;
                navigating = false;

                // Each tap cancels the old timer, then starts a new one from the stored remainder.
                if (countdownTimer != null) countdownTimer.cancel();
                // Starts from remainingMillis with the same 100 ms interval. Unlike the first
                // timer, its onFinish plays no alert, speaks nothing and leaves the progress bar
                // as it is before moving to ExerciseFragment15.
                countdownTimer = new CountdownTimer(remainingMillis, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        if (!paused && !navigating) {

                            // Whole seconds, truncated: 29999 ms shows as 29.
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));

                            // Remaining time as hundredths of the full rest: with seconds = 30 the
                            // divisor is 300, so 30000 ms gives 100 and 15000 ms gives 50. It
                            // divides by the full duration even when resuming from a remainder, so
                            // the bar continues from where it stopped. A seconds of 0 would make
                            // this integer division throw ArithmeticException.
                            int progressStatus = (int) (millisUntilFinished / (seconds * 10));
                            progressBar.setProgress(progressStatus);

                            // Saved only on unpaused ticks, so it is what the next tap of this
                            // button resumes from.
                            remainingMillis = millisUntilFinished;

                        }else{
                            // The timer is cancelled rather than left ticking idly; resuming
                            // always creates a new timer.
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // If the countdown ends while paused or navigating, nothing happens and
                        // this fragment stays in place.
                        if (paused || navigating) return;
                        replaceFragment(new ExerciseFragment15());
                    }
                }.start();
            }
        });

        // The first countdown starts as soon as the view is built and runs the full totalMillis.
        countdownTimer = new CountdownTimer(totalMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (!paused && !navigating) {

                    timerText.setText(String.valueOf(millisUntilFinished / 1000));

                    int progressStatus = (int) (millisUntilFinished / (seconds * 10));
                    progressBar.setProgress(progressStatus);

                    remainingMillis = millisUntilFinished;

                }else {
                   cancel();
                }
            }

            @Override
            public void onFinish() {
                // Same guard as in the ticks, so a paused screen, or one that has already
                // navigated away, is not replaced here.
                if (paused || navigating) return;

                // The alert and the spoken title each have their own preference, and both are on
                // by default.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }
                if (prefs.getBoolean("voz", true)) {
                    voiceSpeaker.speak(title);
                }
                // The bar is set to 0 explicitly; otherwise it would keep the value from the last
                // tick it saw.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment15());
            }
        }.start();

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting paused here makes the timer cancel itself at its next tick. onStart restarts
        // only the GIF, so once the fragment is visible again the count stays stopped until the
        // continue button is tapped.
        gifView.stopAnimation();
        // Pause the timer when the fragment is paused
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restart the GIF animation
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stop the GIF animation
        gifView.stopAnimation();

    }

    /**
     * Swaps the fragment in the content_main container of the parent fragment manager for the
     * given one; click handlers and both timers' onFinish call it.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(stretch.exercise.flexibility.stretchingexercises.R.id.content_main, fragment);
        // commit() schedules the transaction rather than running it at once, and there is no
        // addToBackStack call, so the replacement is not recorded on the back stack.
        fragmentTransaction.commit();
    }

}
