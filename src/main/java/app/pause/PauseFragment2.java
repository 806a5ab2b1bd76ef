/*
 * Shows a timed rest screen before the eighth exercise of a day. It reads day flags from the
 * "EstPlan3" preferences and takes the rest length, title, gif and video of the first flagged day
 * from that day's Dia class. It then runs a countdown that updates a number and a progress bar.
 * The countdown moves on to ExerciseFragment13 when it ends, unless the user has paused it or
 * navigated away. The isPaused and isNavigating flags, remainingTime and countdownTimer are shared
 * between the click listeners, the timer callbacks and the lifecycle methods. All of them are set
 * up in onCreateView before any listener can fire.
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

import com.felipecsl.gifimageview.library.GifImageView;

import app.exercise9.ExerciseFragment12;
import app.exercise9.ExerciseFragment13;
import image.ImageLoader;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

import stretch.exercise.flexibility.stretchingexercises.R;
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
 * A Fragment whose whole flow is wired in onCreateView; the lifecycle overrides only start or stop
 * the gif and raise isPaused.
 */
public class PauseFragment2 extends Fragment {

    private TextView timerText;
    private ProgressBar progressBar;
    private GifImageView gifView;
    /**
     * Default shared preferences. The key "voz" (default true) turns on speech, and "pito"
     * (default true) turns on the end-of-rest alert sound.
     */
    private SharedPreferences preferences;
    /**
     * Rest length in whole seconds, parsed from pauseDuration. It is also the divisor scale for
     * the progress value, so it must be above zero.
     */
    private int pauseSeconds;
    /**
     * Public and static, so the chosen rest string outlives this instance and is shared by every
     * PauseFragment2.
     */
    public static String pauseDuration;
    /**
     * description holds the seventh exercise's title, spoken when going back. title holds the
     * eighth exercise's title, shown on screen and spoken when going forward or when the rest
     * ends.
     */
    String description, videoUrl, gifUrl, title, detailText;
    /**
     * Created and initialised in onCreateView; every speak call in this class goes through this
     * one instance.
     */
    private TtsSpeaker tts = null;
    /**
     * Apart from continue cancelling the kept one, these flags are the only way
     * to stop them. A timer cancels itself on its next tick once either flag is true.
     */
    private boolean isPaused = false, isNavigating = false;
    /**
     * Only the most recently started timer is kept here, and the continue button cancels it before
     * starting a new one.
     */
    private CountdownTimer countdownTimer;
    /**
     * Milliseconds left at the last unpaused tick, or 0 before the first tick. The continue button
     * restarts from this value.
     */
    private long remainingTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container, false);


        SharedPreferences planPreferences = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);
        // Only dia01 defaults to true, so with nothing stored day 1 is used. Each flag is a
        // one-element array, and only element 0 is read.
        final boolean[] day01 = {planPreferences.getBoolean("dia01", true)};
        final boolean[] day02 = {planPreferences.getBoolean("dia02", false)};
        final boolean[] day03 = {planPreferences.getBoolean("dia03", false)};
        final boolean[] day04 = {planPreferences.getBoolean("dia04", false)};
        final boolean[] day05 = {planPreferences.getBoolean("dia05", false)};
        final boolean[] day06 = {planPreferences.getBoolean("dia06", false)};
        final boolean[] day07 = {planPreferences.getBoolean("dia07", false)};
        final boolean[] day08 = {planPreferences.getBoolean("dia08", false)};
        final boolean[] day09 = {planPreferences.getBoolean("dia09", false)};
        final boolean[] day10 = {planPreferences.getBoolean("dia10", false)};
        final boolean[] day11 = {planPreferences.getBoolean("dia11", false)};
        final boolean[] day12 = {planPreferences.getBoolean("dia12", false)};
        final boolean[] day13 = {planPreferences.getBoolean("dia13", false)};
        final boolean[] day14 = {planPreferences.getBoolean("dia14", false)};
        final boolean[] day15 = {planPreferences.getBoolean("dia15", false)};
        final boolean[] day16 = {planPreferences.getBoolean("dia16", false)};
        final boolean[] day17 = {planPreferences.getBoolean("dia17", false)};
        final boolean[] day18 = {planPreferences.getBoolean("dia18", false)};
        final boolean[] day19 = {planPreferences.getBoolean("dia19", false)};
        final boolean[] day20 = {planPreferences.getBoolean("dia20", false)};
        final boolean[] day21 = {planPreferences.getBoolean("dia21", false)};
        final boolean[] day22 = {planPreferences.getBoolean("dia22", false)};
        final boolean[] day23 = {planPreferences.getBoolean("dia23", false)};
        final boolean[] day24 = {planPreferences.getBoolean("dia24", false)};
        final boolean[] day25 = {planPreferences.getBoolean("dia25", false)};
        final boolean[] day26 = {planPreferences.getBoolean("dia26", false)};
        final boolean[] day27 = {planPreferences.getBoolean("dia27", false)};
        final boolean[] day28 = {planPreferences.getBoolean("dia28", false)};

        // Take the exercise data of the first day flagged in the plan
        if (day01[0]) {
            // Each Dia class names its fields differently, for example restSeconds,
            // restDurationSecs, timeRestSecs or restTimeText for the rest. Adding or editing a day
            // needs that class's own field names.
            description = Dia01.exerciseTitle7;
            title = Dia01.exerciseTitle8;
            detailText = Dia01.exerciseDesc8;
            gifUrl = Dia01.exerciseGif8;
            videoUrl = Dia01.exerciseVideo8;
            pauseDuration = Dia01.restSeconds;
        } else if (day02[0]) {
            description = Dia02.exerciseTitle7;
            title = Dia02.exerciseTitle8;
            detailText = Dia02.exerciseDesc8;
            gifUrl = Dia02.exerciseGif8;
            videoUrl = Dia02.exerciseVideo8;
            // Dia02 uses restDurationSecs rather than restSeconds; the value must still be an
            // integer string, because it is parsed below.
            pauseDuration = Dia02.restDurationSecs;
        } else if (day03[0]) {
            description = Dia03.exerciseTitle7;
            title = Dia03.exerciseTitle8;
            detailText = Dia03.exerciseDesc8;
            gifUrl = Dia03.exerciseGif8;
            videoUrl = Dia03.exerciseVideo8;
            pauseDuration = Dia03.restSeconds;
        } else if (day04[0]) {
            description = Dia04.exerciseTitle7;
            title = Dia04.exerciseTitle8;
            detailText = Dia04.exerciseDesc8;
            gifUrl = Dia04.exerciseGif8;
            videoUrl = Dia04.exerciseVideo8;
            pauseDuration = Dia04.restSeconds;
        } else if (day05[0]) {
            description = Dia05.ex07Title;
            title = Dia05.ex08Title;
            detailText = Dia05.ex08Desc;
            gifUrl = Dia05.ex08Gif;
            videoUrl = Dia05.ex08Video;
            pauseDuration = Dia05.restSeconds;
        } else if (day06[0]) {
            description = Dia06.exerciseTitle7;
            title = Dia06.exerciseTitle8;
            detailText = Dia06.exerciseDesc8;
            gifUrl = Dia06.exerciseGif8;
            videoUrl = Dia06.exerciseVideo8;
            pauseDuration = Dia06.restSeconds;
        } else if (day07[0]) {
            description = Dia07.title7;
            title = Dia07.title8;
            detailText = Dia07.desc8;
            gifUrl = Dia07.gif8;
            videoUrl = Dia07.video8;
            pauseDuration = Dia07.timeRestSecs;
        }else if (day08[0]) {
            description = Dia08.exercise7Title;
            title = Dia08.exercise8Title;
            detailText = Dia08.exercise8Desc;
            gifUrl =  Dia08.exercise8Gif;
            videoUrl =  Dia08.exercise8Video;
            pauseDuration =  Dia08.restSeconds;
        }else if (day09[0]) {
            description = Dia09.exerciseTitle7;
            title = Dia09.exerciseTitle8;
            detailText = Dia09.exerciseDesc8;
            gifUrl = Dia09.exerciseGif8;
            videoUrl = Dia09.exerciseVideo8;
            pauseDuration = Dia09.restSeconds;
        }else if (day10[0]) {
            description = Dia10.exerciseTitle07;
            title = Dia10.exerciseTitle08;
            detailText = Dia10.exerciseDesc08;
            gifUrl = Dia10.exerciseGif08;
            videoUrl = Dia10.exerciseVideo08;
            pauseDuration = Dia10.restTimeSeconds;
        }else if (day11[0]) {
            description = Dia11.ex7Title;
            title = Dia11.ex8Title;
            detailText = Dia11.ex8Desc;
            gifUrl = Dia11.ex8Gif;
            videoUrl = Dia11.ex8Video;
            pauseDuration = Dia11.restSeconds;
        }else if (day12[0]) {
            description = Dia12.exerciseTitle7;
            title = Dia12.exerciseTitle8;
            detailText = Dia12.exerciseDesc8;
            gifUrl = Dia12.exerciseGif8;
            videoUrl = Dia12.exerciseVideo8;
            pauseDuration = Dia12.restSeconds;
        }else if (day13[0]) {
            description = Dia13.title7;
            title = Dia13.title8;
            detailText = Dia13.desc8;
            gifUrl = Dia13.gif8;
            videoUrl = Dia13.video8;
            pauseDuration = Dia13.timeRestSecs;
        }else if (day14[0]) {
            description = Dia14.ex07Title;
            title = Dia14.ex08Title;
            detailText = Dia14.ex08Desc;
            gifUrl = Dia14.ex08GifUrl;
            videoUrl = Dia14.ex08VideoUrl;
            pauseDuration = Dia14.restTimeText;
        }else if (day15[0]) {
            description = Dia15.title07;
            title = Dia15.title08;
            detailText = Dia15.desc08;
            gifUrl = Dia15.gif08;
            videoUrl = Dia15.video08;
            pauseDuration = Dia15.restSeconds;
        }else if (day16[0]) {
            description = Dia16.exerciseTitle7;
            title = Dia16.exerciseTitle8;
            detailText = Dia16.exerciseDesc8;
            gifUrl = Dia16.exerciseGif8;
            videoUrl = Dia16.exerciseVideo8;
            pauseDuration = Dia16.restDuration;
        }else if (day17[0]) {
            description = Dia17.exercise7Title;
            title = Dia17.exercise8Title;
            detailText = Dia17.exercise8Desc;
            gifUrl = Dia17.exercise8Gif;
            videoUrl = Dia17.exercise8Video;
            pauseDuration = Dia17.restSeconds;
        }else if (day18[0]) {
            description = Dia18.exerciseTitle7;
            title = Dia18.exerciseTitle8;
            detailText = Dia18.exerciseDesc8;
            gifUrl = Dia18.exerciseGif8;
            videoUrl = Dia18.exerciseVideo8;
            pauseDuration = Dia18.restSecs ;
        }else if (day19[0]) {
            description = Dia19.exerciseTitle07;
            title = Dia19.exerciseTitle08;
            detailText = Dia19.exerciseDesc08;
            gifUrl = Dia19.exerciseGifUrl08;
            videoUrl = Dia19.exerciseVideoUrl08;
            pauseDuration = Dia19.restSeconds;
        }else if (day20[0]) {
            description = Dia20.exerciseTitle7;
            title = Dia20.exerciseTitle8;
            detailText = Dia20.exerciseDesc8;
            gifUrl = Dia20.exerciseGif8;
            videoUrl = Dia20.exerciseVideo8;
            pauseDuration = Dia20.restSecs;
        }else if (day21[0]) {
            description = Dia21.exerciseTitle7;
            title = Dia21.exerciseTitle8;
            detailText = Dia21.exerciseDesc8;
            gifUrl = Dia21.exerciseGifUrl8;
            videoUrl = Dia21.exerciseVideoUrl8;
            pauseDuration = Dia21.restSeconds;
        }else if (day22[0]) {
            description = Dia22.title7;
            title = Dia22.title8;
            detailText = Dia22.desc8;
            gifUrl = Dia22.gif8;
            videoUrl = Dia22.video8;
            pauseDuration = Dia22.restSeconds;
        }else if (day23[0]) {
            description = Dia23.title7;
            title = Dia23.title8;
            detailText = Dia23.desc8;
            gifUrl = Dia23.gifUrl8;
            videoUrl = Dia23.videoUrl8;
            pauseDuration = Dia23.timeRest;
        }else if (day24[0]) {
            description = Dia24.exercise7Title;
            title = Dia24.exercise8Title;
            detailText = Dia24.exercise8Desc;
            gifUrl = Dia24.exercise8Gif;
            videoUrl = Dia24.exercise8Video;
            pauseDuration = Dia24.restSeconds;
        }else if (day25[0]) {
            description = Dia25.exerciseTitle7;
            title = Dia25.exerciseTitle8;
            detailText = Dia25.exerciseDesc8;
            gifUrl = Dia25.exerciseGif8;
            videoUrl = Dia25.exerciseVideo8;
            pauseDuration = Dia25.restSeconds;
        }else if (day26[0]) {
            description = Dia26.exerciseTitle7;
            title = Dia26.exerciseTitle8;
            detailText = Dia26.exerciseDesc8;
            gifUrl = Dia26.exerciseGif8;
            videoUrl = Dia26.exerciseVideo8;
            pauseDuration = Dia26.restSeconds;
        }else if (day27[0]) {
            description = Dia27.exerciseTitle7;
            title = Dia27.exerciseTitle8;
            detailText = Dia27.exerciseDesc8;
            gifUrl = Dia27.gifUrl8;
            videoUrl = Dia27.videoUrl8;
            pauseDuration = Dia27.restSeconds;
        }else if (day28[0]) {
            description = Dia28.exerciseTitle7;
            title = Dia28.exerciseTitle8;
            detailText = Dia28.exerciseDesc8;
            gifUrl = Dia28.exerciseGif8;
            videoUrl = Dia28.exerciseVideo8;
            pauseDuration = Dia28.restSeconds;
    }


        // If no flag is true, no branch runs: title, gifUrl and the other instance fields stay
        // null, and pauseDuration keeps whatever an earlier instance stored.
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);

        gifView = view.findViewById(R.id.gifImageView);
        // Loads the chosen gif into gifView; the lifecycle methods below start and stop its
        // animation.
        ImageLoader.with(this).load(gifUrl).into(gifView);
        ImageView ej = view.findViewById(R.id.ejer8);
        ej.setImageResource(R.drawable.ic_ejercicios);
        // SRC_IN keeps the icon's shape (its alpha) and paints every visible pixel in the dark red
        // colour.
        ej.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);

        ViewGroup.LayoutParams params = ej.getLayoutParams();
        // Changes the existing LayoutParams object in place, in pixels rather than dp. It takes
        // effect because the view has not yet been laid out.
        params.height = 100;

        LinearLayout info = view.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the detail screen also pauses the countdown. Coming back runs onResume,
                // which restarts only the gif, so the countdown stays stopped until continue is
                // pressed.
                gifView.stopAnimation();
                isPaused=true;
                // The extras carry the same exercise data shown here under the keys "titulo",
                // "desc", "gif" and "video".
                Intent i = new Intent(getContext(), DetailActCls.class);
                i.putExtra("titulo", title);
                i.putExtra("desc", detailText);
                i.putExtra("gif", gifUrl);
                i.putExtra("video", videoUrl);
                startActivity(i);
            }
        });


        TextView pausaText = view.findViewById(R.id.textPausa);
        pausaText.setText(R.string.preparate);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // pauseDuration must be a plain integer string such as "20"; Integer.parseInt throws
        // NumberFormatException on anything else, including null.
        pauseSeconds = Integer.parseInt(pauseDuration);

        progressBar = view.findViewById(R.id.progressBar);
        // The bar is turned 180 degrees, so it draws mirrored while its progress value falls
        // towards 0.
        progressBar.setRotation(180f);
        timerText = view.findViewById(R.id.timer);

        tts = new TtsSpeaker();
        tts.init(getContext());



        // Multiplied in int before widening to long, so 20 seconds gives 20000 ms. The product
        // fits only while pauseSeconds stays under Integer.MAX_VALUE / 1000.
        long startTime = pauseSeconds * 1000;
        ImageView pause = view.findViewById(R.id.pausa);

        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gifView.stopAnimation();
                // Setting the flag does not cancel the timer at once; it cancels itself on its
                // next tick, within 100 ms, keeping remainingTime from the tick before.
                isPaused = true;

                if (preferences.getBoolean("voz", true)) {
                    String toSpeak = getResources().getString(R.string.sn_pause);
                    tts.speak(toSpeak);
                }
            }
        });

        ImageView prev = view.findViewById(R.id.left);
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                // isNavigating is raised before the replace, so the running timer neither ticks
                // into the removed view nor switches fragments from onFinish.
                isNavigating = true;

                if (preferences.getBoolean("voz", true)) {
                    String toSpeak = description;
                    tts.speak(toSpeak);
                }
                // Goes back to ExerciseFragment12 without waiting for the countdown.
                replaceFragment(new ExerciseFragment12());
            }
        });

        ImageView next = view.findViewById(R.id.right);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaused = true;
                isNavigating = true;
                if (preferences.getBoolean("voz", true)) {
                    String toSpeak = title;
                    tts.speak(toSpeak);
                }
                // Skips the rest of the countdown and moves straight to the same fragment the
                // timer would open at its end.
                replaceFragment(new ExerciseFragment13());
            }
        });


        ImageView cont = view.findViewById(R.id.continuar);
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resumed timer below starts at once, so the speech and the countdown overlap.
                if (preferences.getBoolean("voz", true)) {
                    String toSpeak = getResources().getString(R.string.sn_weiter);
                    tts.speak(toSpeak);
                }
                gifView.startAnimation();
                isPaused = false;
                // Both flags must be cleared before the new timer starts, or its first tick would
                // cancel it.
                isNavigating = false;

                // Resumes from the last ticked value instead of the full rest. For example,
                // pausing at 12400 ms restarts a 12400 ms countdown. Each press starts a separate
                // timer, after cancelling the one kept in countdownTimer.
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(remainingTime, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (isPaused || isNavigating) {
                            cancel();
                        } else {
                            // Integer division truncates: 12400 ms shows "12", and the whole last
                            // second shows "0".
                            timerText.setText(String.valueOf(millisUntilFinished / 1000));
                            // Same 0–100 scale as the first timer, measured against the full rest,
                            // not against the resumed length. With pauseSeconds 20 and 6000 ms
                            // left, the value is 6000 / 200 = 30.
                            int progress = (int) (millisUntilFinished / (10 * pauseSeconds));
                            progressBar.setProgress(progress);
                            remainingTime = millisUntilFinished;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Unlike the first timer, this one plays no alert, speaks nothing and does
                        // not reset the bar before moving on.
                        if (isPaused || isNavigating) return;
                        replaceFragment(new ExerciseFragment13());
                    }
                }.start();
            }
        });

        // The first countdown starts as soon as the view is built, with a tick every 100 ms,
        // without waiting for any button.
        countdownTimer = new CountdownTimer(startTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Cancelling here, not in the pause handlers, is what stops this timer;
                // remainingTime is left at the previous tick's value.
                if (isPaused || isNavigating) {
                    cancel();
                } else {
                    timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    // Time left as a share of the full rest. With pauseSeconds 20, 15000 ms gives
                    // 15000 / (10 * 20) = 75, and 0 ms gives 0.
                    int progress = (int) (millisUntilFinished / (10 * pauseSeconds));
                    progressBar.setProgress(progress);
                    // Saved on each running tick so continue can resume from here.
                    remainingTime = millisUntilFinished;
                }
            }

            @Override
            public void onFinish() {
                // Guards against a pause or navigation that comes after the last tick but before
                // the end, which would otherwise still switch fragments.
                if (isPaused || isNavigating) return;
                if (preferences.getBoolean("pito", true)) {
                    // The alert and the speech below are both on by default when their preference
                    // keys are absent.
                    AlertSound.playAlert(getContext());
                }

                if (preferences.getBoolean("voz", true)) {
                    String toSpeak = title;
                    tts.speak(toSpeak);
                }

                // The last tick can leave a value above 0, so the bar is cleared explicitly before
                // the fragment changes.
                progressBar.setProgress(0);

                replaceFragment(new ExerciseFragment13());
            }
        }.start();

        return view;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Raising isPaused here makes a running countdown cancel itself while the fragment is not
        // in front. It also blocks onFinish from replacing fragments in the background.
        gifView.stopAnimation();
        isPaused=true;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the gif restarts; isPaused stays true, so the countdown resumes only through the
        // continue button.
        gifView.startAnimation();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the gif again when the fragment is no longer visible; onPause has already done so
        // on the usual path.
        gifView.stopAnimation();
    }

    /**
     * Shared by the navigation buttons and both timers' onFinish. It swaps whatever fragment is in
     * R.id.content_main for the given one.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        // No back-stack entry is added, so Back does not return to this pause screen. commit()
        // schedules the swap to run later on the main thread instead of running it at once.
        transaction.commit();
    }

}
