/*
 * Shows the rest pause before the eighth exercise of plan 5 and counts it down on a timer text and
 * a progress bar. It picks the first day flagged true in the "EstPlan5" preferences and loads that
 * day's titles, description, GIF, video link and rest length. The countdown, the five buttons and
 * onPause share two flags, interrupted and navigating. Setting either makes the running timer
 * cancel itself on its next tick, and only the continue button clears them and starts a new timer
 * from remainingMillis. A countdown that ends unstopped, or the right arrow, replaces this
 * fragment with ExerciseFragment14, while the left arrow goes to ExerciseFragment13.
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

import exercise.timer4.ExerciseFragment13;
import exercise.timer4.ExerciseFragment14;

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

public class ExercisePauseFragment8 extends Fragment {
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Default shared preferences, read inside each handler and at finish, so a change to "voz" or
     * "pito" applies to the next prompt rather than only at creation.
     */
    private SharedPreferences prefs;
    private TextView timerView;

    /**
     * Created and initialised in onCreateView, then used by every spoken prompt in the click
     * handlers and at the end of the first countdown.
     */
    private TtsSpeaker speech = null;

    /**
     * Set from the selected day in onCreateView: leftText is spoken before going back, title
     * before going forward or when the pause ends. All stay null if no day flag is true.
     */
    String videoUrl, leftText, description, title, gifUrl;

    /**
     * Rest length in whole seconds parsed from pauseText; it also scales the remaining
     * milliseconds into the progress value.
     */
    private int pauseSeconds;
    /**
     * Static, so every instance shares it and it keeps its last value between them; when no day
     * flag is true, onCreateView parses whatever an earlier assignment left here.
     */
    public static String pauseText;

    /**
     * Either flag makes a running countdown cancel itself at its next tick. Apart from continue
     * cancelling activeTimer, this is the only way to stop it.
     */
    private boolean interrupted = false;
    /**
     * Only the arrow buttons set navigating, always together with interrupted; only continue
     * clears both.
     */
    private boolean navigating = false;
    /**
     * The countdown most recently started here; continue cancels it before replacing it with a
     * resumed one.
     */
    private CountdownTimer activeTimer;

    /**
     * Milliseconds left as of the last tick that was not cancelled, and 0 until the first such
     * tick. Continue resumes from it, e.g. stopped at 12,300 ms gives a new 12,300 ms timer.
     */
    private long remainingMillis = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);

        // Day completion flags for plan 5, one key per day from "dia01" to "dia28".
        SharedPreferences pref = getActivity().getSharedPreferences("EstPlan5", Context.MODE_PRIVATE);
        // With nothing saved, dia01 defaults to true and every other day to false, so an empty
        // store selects day 1.
        boolean[] dia1checks = { pref.getBoolean("dia01", true) };
        boolean[] dia2checks = { pref.getBoolean("dia02", false) };
        boolean[] dia3checks = { pref.getBoolean("dia03", false) };
        boolean[] dia4checks = { pref.getBoolean("dia04", false) };
        boolean[] dia5checks = { pref.getBoolean("dia05", false) };
        boolean[] dia6checks = { pref.getBoolean("dia06", false) };
        boolean[] dia7checks = { pref.getBoolean("dia07", false) };
        boolean[] dia8checks = { pref.getBoolean("dia08", false) };
        boolean[] dia9checks = { pref.getBoolean("dia09", false) };
        boolean[] dia10checks = { pref.getBoolean("dia10", false) };
        boolean[] dia11checks = { pref.getBoolean("dia11", false) };
        boolean[] dia12checks = { pref.getBoolean("dia12", false) };
        boolean[] dia13checks = { pref.getBoolean("dia13", false) };
        boolean[] dia14checks = { pref.getBoolean("dia14", false) };
        boolean[] dia15checks = { pref.getBoolean("dia15", false) };
        boolean[] dia16checks = { pref.getBoolean("dia16", false) };
        boolean[] dia17checks = { pref.getBoolean("dia17", false) };
        boolean[] dia18checks = { pref.getBoolean("dia18", false) };
        boolean[] dia19checks = { pref.getBoolean("dia19", false) };
        boolean[] dia20checks = { pref.getBoolean("dia20", false) };
        boolean[] dia21checks = { pref.getBoolean("dia21", false) };
        boolean[] dia22checks = { pref.getBoolean("dia22", false) };
        boolean[] dia23checks = { pref.getBoolean("dia23", false) };
        boolean[] dia24checks = { pref.getBoolean("dia24", false) };
        boolean[] dia25checks = { pref.getBoolean("dia25", false) };
        boolean[] dia26checks = { pref.getBoolean("dia26", false) };
        boolean[] dia27checks = { pref.getBoolean("dia27", false) };
        boolean[] dia28checks = { pref.getBoolean("dia28", false) };

        // Exercise data comes from the first active day of plan 5; if none is active the previous pause time is kept
        if (dia1checks[0]) {
            // Each day's class names its fields differently, but in every branch the field ending
            // in 7 or 07 feeds leftText and those ending in 8 or 08 feed the title, description,
            // GIF, video and, with the rest field, pauseText.
            leftText = Dia01.title07; title = Dia01.title08; description = Dia01.desc08; gifUrl = Dia01.gif08; videoUrl = Dia01.video08; pauseText = Dia01.timeRest;
        } else if (dia2checks[0]) {
            leftText = Dia02.exerciseTitle07; title = Dia02.exerciseTitle08; description = Dia02.exerciseDesc08; gifUrl = Dia02.exerciseGif08; videoUrl = Dia02.exerciseVideo08; pauseText = Dia02.restSeconds;
        } else if (dia3checks[0]) {
            leftText = Dia03.exerciseTitle7; title = Dia03.exerciseTitle8; description = Dia03.exerciseDesc8; gifUrl = Dia03.exerciseGif8; videoUrl = Dia03.exerciseVideo8; pauseText = Dia03.restSeconds;
        } else if (dia4checks[0]) {
            leftText = Dia04.exerciseTitle07; title = Dia04.exerciseTitle08; description = Dia04.exerciseDesc08; gifUrl = Dia04.exerciseGif08; videoUrl = Dia04.exerciseVideo08; pauseText = Dia04.restSeconds;
        } else if (dia5checks[0]) {
            leftText = Dia05.title07; title = Dia05.title08; description = Dia05.desc08;  gifUrl = Dia05.gifUrl08; videoUrl = Dia05.videoUrl08; pauseText = Dia05.restSeconds;
        } else if (dia6checks[0]) {
            leftText = Dia06.exerciseTitle07; title = Dia06.exerciseTitle08; description = Dia06.exerciseDesc08; gifUrl = Dia06.exerciseGif08; videoUrl = Dia06.exerciseVideo08; pauseText = Dia06.restSeconds;
        } else if (dia7checks[0]) {
            leftText = Dia07.exerciseTitle07; title = Dia07.exerciseTitle08; description = Dia07.exerciseDesc08; gifUrl = Dia07.exerciseGif08; videoUrl = Dia07.exerciseVideo08; pauseText = Dia07.restSeconds;
        } else if (dia8checks[0]) {
            leftText = Dia08.title07; title = Dia08.title08; description = Dia08.desc08; gifUrl = Dia08.gifUrl08; videoUrl = Dia08.video08; pauseText = Dia08.secondsRest;
        } else if (dia9checks[0]) {
            leftText = Dia09.exerciseTitle07; title = Dia09.exerciseTitle08; description = Dia09.exerciseDesc08; gifUrl = Dia09.exerciseGif08; videoUrl = Dia09.exerciseVideo08; pauseText = Dia09.restSeconds;
        } else if (dia10checks[0]) {
            leftText = Dia10.exerciseTitle7; title = Dia10.exerciseTitle8; description = Dia10.exerciseDesc8; gifUrl = Dia10.exerciseGif8; videoUrl = Dia10.exerciseVideo8; pauseText = Dia10.restSeconds;
        } else if (dia11checks[0]) {
            leftText = Dia11.exerciseTitle7; title = Dia11.exerciseTitle8; description = Dia11.exerciseDesc8; gifUrl = Dia11.gifUrl8; videoUrl = Dia11.videoUrl8; pauseText = Dia11.restSeconds;
        } else if (dia12checks[0]) {
            leftText = Dia12.title07; title = Dia12.title08; description = Dia12.desc08; gifUrl = Dia12.gifUrl08; videoUrl = Dia12.videoUrl08; pauseText = Dia12.timeRest;
        } else if (dia13checks[0]) {
            leftText = Dia13.exerciseTitle07; title = Dia13.exerciseTitle08; description = Dia13.exerciseDesc08; gifUrl = Dia13.exerciseGif08; videoUrl = Dia13.exerciseVideo08; pauseText = Dia13.restSeconds;
        } else if (dia14checks[0]) {
            leftText = Dia14.title07; title = Dia14.title08; description = Dia14.desc08; gifUrl = Dia14.gif08; videoUrl = Dia14.video08; pauseText = Dia14.restSeconds;
        } else if (dia15checks[0]) {
            leftText = Dia15.exerciseTitle7; title = Dia15.exerciseTitle8; description = Dia15.exerciseDesc8; gifUrl = Dia15.gifUrl8; videoUrl = Dia15.videoUrl8; pauseText = Dia15.restSeconds;
        } else if (dia16checks[0]) {
            leftText = Dia16.title07; title = Dia16.title08; description = Dia16.desc08; gifUrl = Dia16.gifUrl08; videoUrl = Dia16.videoUrl08; pauseText = Dia16.restSeconds;
        } else if (dia17checks[0]) {
            leftText = Dia17.exerciseTitle7; title = Dia17.exerciseTitle8; description = Dia17.exerciseDesc8; gifUrl = Dia17.exerciseGif8; videoUrl = Dia17.exerciseVideo8; pauseText = Dia17.restSeconds;
        } else if (dia18checks[0]) {
            leftText = Dia18.exerciseTitle7; title = Dia18.exerciseTitle8; description = Dia18.exerciseDesc8; gifUrl = Dia18.exerciseGif8; videoUrl = Dia18.exerciseVideo8; pauseText = Dia18.restTime;
        } else if (dia19checks[0]) {
            leftText = Dia19.title07; title = Dia19.title08; description = Dia19.desc08; gifUrl = Dia19.gifUrl8; videoUrl = Dia19.video08; pauseText = Dia19.restSeconds;
        } else if (dia20checks[0]) {
            leftText = Dia20.exercise07Title; title = Dia20.exercise08Title; description = Dia20.exercise08Desc; gifUrl = Dia20.exercise08Gif; videoUrl = Dia20.exercise08Video; pauseText = Dia20.restSeconds;
        } else if (dia21checks[0]) {
            leftText = Dia21.title7; title = Dia21.title8; description = Dia21.desc8; gifUrl = Dia21.gif8; videoUrl = Dia21.video8; pauseText = Dia21.restSeconds;
        } else if (dia22checks[0]) {
            leftText = Dia22.title07; title = Dia22.title08; description = Dia22.desc08; gifUrl = Dia22.gifUrl08; videoUrl = Dia22.videoUrl08; pauseText = Dia22.restSeconds;
        } else if (dia23checks[0]) {
            leftText = Dia23.title07; title = Dia23.title08; description = Dia23.desc08; gifUrl = Dia23.gif08; videoUrl = Dia23.video08; pauseText = Dia23.restSecs;
        } else if (dia24checks[0]) {
            leftText = Dia24.exerciseTitle07; title = Dia24.exerciseTitle08; description = Dia24.exerciseDesc08; gifUrl = Dia24.exerciseGif08; videoUrl = Dia24.exerciseVideo08; pauseText = Dia24.restSeconds;
        } else if (dia25checks[0]) {
            leftText = Dia25.title07; title = Dia25.title08; description = Dia25.desc08; gifUrl = Dia25.gifUrl08; videoUrl = Dia25.video08; pauseText = Dia25.secondsRest;
        } else if (dia26checks[0]) {
            leftText = Dia26.title07; title = Dia26.title08; description = Dia26.desc08; gifUrl = Dia26.gifUrl08; videoUrl = Dia26.videoUrl08; pauseText = Dia26.restSeconds;
        } else if (dia27checks[0]) {
            leftText = Dia27.exerciseTitle7; title = Dia27.exerciseTitle8; description = Dia27.exerciseDesc8; gifUrl = Dia27.exerciseGif8; videoUrl = Dia27.exerciseVideo8; pauseText = Dia27.restSeconds;
        } else if (dia28checks[0]) {
            leftText = Dia28.title07; title = Dia28.title08; description = Dia28.desc08; gifUrl = Dia28.gifUrl08; videoUrl = Dia28.video08; pauseText = Dia28.restSecs;
        }

        ((TextView) root.findViewById(R.id.titulo)).setText(title);
        gifView = root.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);

        ImageView imageView = root.findViewById(R.id.ejer8);
        imageView.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape and replaces its colours with the dark red resource.
        imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The height is in pixels and is set on the existing params object without calling
        // setLayoutParams, so it only counts once the view is next laid out.
        params.height = 100;

        // Snapshots of the chosen values; these are what the detail screen receives when the info
        // row is tapped.
        String infoTitle = title, infoDesc = description, infoGif = gifUrl, infoVideo = videoUrl;
        ((LinearLayout) root.findViewById(R.id.info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Freezing the GIF and the countdown here keeps the pause from running out while
                // the detail screen is open; the user resumes with continue.
                gifView.stopAnimation();
                interrupted = true;

                // Passes the four exercise values under the keys "titulo", "desc", "gif" and
                // "video".
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", infoTitle);
                intent.putExtra("desc", infoDesc);
                intent.putExtra("gif", infoGif);
                intent.putExtra("video", infoVideo);

                startActivity(intent);
            }
        });


        ((TextView) root.findViewById(R.id.textPausa)).setText(R.string.preparate);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // pauseText must be a plain decimal integer such as "30", giving 30 seconds and a
        // durationMillis of 30,000. Anything else makes parseInt throw a NumberFormatException,
        // and the view is never returned.
        pauseSeconds = Integer.parseInt(pauseText);
        progressBar = root.findViewById(R.id.progressBar);
        // Rotating by 180 degrees mirrors the bar, so it fills and drains from the opposite end to
        // its layout default.
        progressBar.setRotation(180);
        timerView = root.findViewById(R.id.timer);

        speech = new TtsSpeaker();
        // Initialised before any click or finish callback can call speak.
        speech.init(getContext());

        // The product is computed in int and then widened to long.
        long durationMillis = pauseSeconds * 1000;

        ((ImageView) root.findViewById(R.id.pausa)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // The timer is not cancelled here; its next tick sees the flag and cancels itself,
                // leaving remainingMillis at the last shown value for continue.
                interrupted = true;

                if (prefs.getBoolean("voz", true)) {
                    String string = getResources().getString(R.string.sn_pause);
                    speech.speak(string);
                }
            }
        });

        ((ImageView) root.findViewById(R.id.left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                // Both flags are set so that neither a pending tick nor onFinish acts after this
                // fragment has been replaced.
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    String string = leftText;
                    speech.speak(string);
                }
                // Goes back to the previous exercise after announcing its title from leftText.
                replaceFragment(new ExerciseFragment13());
            }
        });

        ((ImageView) root.findViewById(R.id.right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interrupted = true;
                navigating = true;

                if (prefs.getBoolean("voz", true)) {
                    String string = title;
                    speech.speak(string);
                }
                // Skips the rest of the pause and moves on to the exercise whose title was just
                // spoken.
                replaceFragment(new ExerciseFragment14());
            }
        });

        ((ImageView) root.findViewById(R.id.continuar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prefs.getBoolean("voz", true)) {
                    String string = getResources().getString(R.string.sn_weiter);
                    speech.speak(string);
                }

                gifView.startAnimation();

                // The flags must be cleared before the new timer starts, or its first tick would
                // cancel it at once.
                interrupted = false;
                navigating = false;

                // Copied when continue is pressed; later ticks of the new timer keep overwriting
                // the field.
                long remainingTime = remainingMillis;

                // Resume the countdown from where it was stopped
                CountdownTimer countdownTimer = new CountdownTimer(remainingTime, 100) {
                    @Override
                    public void onTick(long l) {
                        if (interrupted || navigating) {
                            cancel();
                        } else {
                            long timeLeft = l / 1000;
                            String secondsLeft = String.valueOf(timeLeft);
                            timerView.setText(secondsLeft);
                            // Uses the same scale as the first countdown, so the bar resumes where
                            // it stopped. With pauseSeconds 30 the divisor is 300: 30,000 ms gives
                            // 100 and 15,000 ms gives 50.
                            int progress = (int)(l / (pauseSeconds * 10));
                            progressBar.setProgress(progress);

                            remainingMillis = l;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // A resumed countdown only navigates at the end: no beep, no spoken title,
                        // and the bar is not reset to 0 as it is in the first countdown.
                        if (interrupted || navigating) return;
                        replaceFragment(new ExerciseFragment14());
                    }
                };

                // Continue also works while a countdown is still running with both flags false,
                // and that timer would not cancel itself. Without this, two timers would update
                // the same views and both would replace the fragment at the end.
                if (activeTimer != null) activeTimer.cancel();
                activeTimer = countdownTimer;
                // Interval of 100 ms, so a stop request takes effect within about one interval.
                countdownTimer.start();
            }
        });

        CountdownTimer countdownTimer = new CountdownTimer(durationMillis, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

                // The timer checks the flags and cancels itself at its next tick, so a click
                // handler only needs to set a flag to stop it.
                if (interrupted || navigating){
                    cancel();
                } else {
                    // Integer division truncates, so 29,950 ms left shows "29" and anything under
                    // 1,000 ms shows "0".
                    long timeLeft = millisUntilFinished / 1000;
                    String secondsLeft = String.valueOf(timeLeft);
                    timerView.setText(secondsLeft);
                    int progress = (int)(millisUntilFinished / (pauseSeconds * 10));

                    progressBar.setProgress(progress);

                    remainingMillis = millisUntilFinished;
                }

            }

            @Override
            public void onFinish() {
                // A flag set after the last tick would otherwise still let the end beep, speech
                // and navigation run.
                if (interrupted || navigating) return;
                // The "pito" setting controls the end beep and defaults to on.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    String string = title;
                    speech.speak(string);
                }

                // Emptied explicitly because the final tick can leave the bar above 0.
                progressBar.setProgress(0);
                replaceFragment(new ExerciseFragment14());
            }
        };

        activeTimer = countdownTimer;
        countdownTimer.start();

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        gifView.stopAnimation();
        // The countdown stops while the fragment is not in the foreground, and returning does not
        // restart it. onStart brings back only the GIF, so the user has to press continue.
        interrupted = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts only the GIF; a countdown stopped by onPause stays stopped.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    /**
     * Swaps whatever is shown in content_main for the given fragment. The transaction is not added
     * to the back stack, so Back does not return to this pause, and commit applies it
     * asynchronously.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fr_transaction = getParentFragmentManager().beginTransaction();
        fr_transaction.replace(R.id.content_main, fragment);
        fr_transaction.commit();
    }

}
