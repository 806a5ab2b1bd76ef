/*
 * Runs one timed exercise step on screen. When the view is created it picks a day from the
 * "EstPlan1" flags, copies that day's title, description, GIF, video and countdown text into
 * fields, and starts a countdown that fills a progress bar and a seconds label. When the countdown
 * ends it moves on to the next screen. The shared flags `paused` and `nav` let the pause, info,
 * back and next controls and `onPause` stop the running timer on its next tick. The continue
 * control builds a new timer from `remainingMillis`.
 */
package app.exercise34;

import app.exercise.ExerciseFragment15;
import app.exercise.ExerciseFragment2;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;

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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.felipecsl.gifimageview.library.GifImageView;

import image.ImageLoader;

import stretch.exercise.flexibility.stretchingexercises.R;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia01;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia02;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia03;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia04;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia05;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia06;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia07;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia08;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia09;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia10;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia11;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia12;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia13;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia14;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia15;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia16;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia17;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia18;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia19;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia20;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia21;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia22;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia23;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia24;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia25;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia26;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia27;
import stretch.exercise.flexibility.stretchingexercises.Planes.Plan1.Dias.Dia28;
import stretch.exercise.flexibility.stretchingexercises.Rut.AConfig.DetailActCls;

/**
 * One view's worth of exercise state. The timer callbacks and click listeners all read and write
 * the same instance fields, so the order in which they set `paused`, `nav` and `remainingMillis`
 * decides whether a running timer keeps going.
 */
public class ExerciseFragment extends Fragment {
    private TextView timerText;
    private SharedPreferences prefs;
    private TtsSpeaker speaker = null;
    private ProgressBar progressBar;
    private GifImageView gifView;
    private int totalSeconds;
    /**
     * True once pause, info, back, `onPause` or a finished navigation asks the timer to stop. Only
     * the continue listener sets it back to false.
     */
    private boolean paused = false;
    /**
     * Milliseconds left at the last tick that ran while not paused. Continue restarts from this
     * value, and it stays 0 until the first such tick.
     */
    private long remainingMillis = 0;
    /**
     * Set by back and next so the timer stops and its `onFinish` does not navigate a second time.
     */
    private boolean nav = false;
    private CountdownTimer countdownTimer;
    String gifUrl;
    String leftText;
    String videoUrl;
    /**
     * Static, so every instance shares it. Each `onCreateView` overwrites it with the current
     * day's value before it is parsed.
     */
    public static String secondsText;
    String title;
    String description;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        // Passing false for attachToRoot leaves attaching the view to the fragment manager. Adding
        // it here as well would attach it twice.
        View fragmentView = inflater.inflate(R.layout.fragment_clase_ejercicio_pause, container , false);

        // Per-day flags in a separate file from the default preferences used for "voz" and "pito".
        SharedPreferences EstPlan1 = getActivity().getSharedPreferences("EstPlan1", Context.MODE_PRIVATE);

            // Only "dia01" defaults to true. With no stored flags the chain below therefore picks
            // day 01.
            boolean dia01 = EstPlan1.getBoolean("dia01",true);
            boolean dia02 = EstPlan1.getBoolean("dia02",false);
            boolean dia03 = EstPlan1.getBoolean("dia03",false);
            boolean dia04 = EstPlan1.getBoolean("dia04",false);
            boolean dia05 = EstPlan1.getBoolean("dia05",false);
            boolean dia06 = EstPlan1.getBoolean("dia06",false);
            boolean dia07 = EstPlan1.getBoolean("dia07",false);
            boolean dia08 = EstPlan1.getBoolean("dia08",false);
            boolean dia09 = EstPlan1.getBoolean("dia09",false);
            boolean dia10 = EstPlan1.getBoolean("dia10",false);
            boolean dia11 = EstPlan1.getBoolean("dia11",false);
            boolean dia12 = EstPlan1.getBoolean("dia12",false);
            boolean dia13 = EstPlan1.getBoolean("dia13",false);
            boolean dia14 = EstPlan1.getBoolean("dia14",false);
            boolean dia15 = EstPlan1.getBoolean("dia15",false);
            boolean dia16 = EstPlan1.getBoolean("dia16",false);
            boolean dia17 = EstPlan1.getBoolean("dia17",false);
            boolean dia18 = EstPlan1.getBoolean("dia18",false);
            boolean dia19 = EstPlan1.getBoolean("dia19",false);
            boolean dia20 = EstPlan1.getBoolean("dia20",false);
            boolean dia21 = EstPlan1.getBoolean("dia21",false);
            boolean dia22 = EstPlan1.getBoolean("dia22",false);
            boolean dia23 = EstPlan1.getBoolean("dia23",false);
            boolean dia24 = EstPlan1.getBoolean("dia24",false);
            boolean dia25 = EstPlan1.getBoolean("dia25",false);
            boolean dia26 = EstPlan1.getBoolean("dia26",false);
            boolean dia27 = EstPlan1.getBoolean("dia27",false);
            boolean dia28 = EstPlan1.getBoolean("dia28",false);

            // The first true flag in order 01 to 28 wins, so several true flags resolve to the
            // lowest day. If all are false, every field stays null and the `parseInt` below
            // throws.
            if(dia01) {
                leftText = Dia01.exerciseTitle9;
                title = Dia01.exerciseTitle10;
                description = Dia01.exerciseDesc10;
                gifUrl = Dia01.exerciseGif10;
                videoUrl = Dia01.exerciseVideo10;
                secondsText = Dia01.restSeconds;
            }
            else if(dia02) {
                leftText = Dia02.title22;
                title = Dia02.title30;
                description = Dia02.desc30;
                gifUrl = Dia02.gif30;
                videoUrl = Dia02.video30;
                secondsText = Dia02.restSeconds;
            }
            else if(dia03) {
                leftText = Dia03.ex09Title;
                title = Dia03.ex10Title;
                description = Dia03.ex10Desc;
                gifUrl = Dia03.ex10Gif;
                videoUrl = Dia03.ex10Video;
                secondsText = Dia03.restSeconds;
            }
            else if(dia04) {
                leftText = Dia04.exercise9Title;
                title = Dia04.exercise10Title;
                description = Dia04.exercise10Description;
                gifUrl = Dia04.exercise10Gif;
                videoUrl = Dia04.exercise10Video;
                secondsText = Dia04.restSeconds;
            }
            else if(dia05) {
                leftText = Dia05.title09;
                title = Dia05.title10;
                description = Dia05.desc10;
                gifUrl = Dia05.gifUrl10;
                videoUrl = Dia05.videoUrl10;
                secondsText = Dia05.restSeconds;
            }
            else if(dia06) {
                leftText = Dia06.exerciseTitle9;
                title = Dia06.exerciseTitle10;
                description = Dia06.exerciseDesc10;
                gifUrl = Dia06.exerciseGif10;
                videoUrl = Dia06.exerciseVideo10;
                secondsText = Dia06.restSeconds;
            }
            else if(dia07) {
                leftText = Dia07.exerciseTitle9;
                title = Dia07.exerciseTitle10;
                description = Dia07.exerciseDesc10;
                gifUrl = Dia07.exerciseGif10;
                videoUrl = Dia07.exerciseVideo10;
                secondsText = Dia07.restSeconds;
            }
            else if(dia08) {
                leftText = Dia08.exerciseTitle9;
                title = Dia08.exerciseTitle10;
                description = Dia08.exerciseDesc10;
                gifUrl = Dia08.exerciseGif10;
                videoUrl = Dia08.exerciseVideo10;
                secondsText = Dia08.restSeconds;
            }
            else if(dia09) {
                leftText = Dia09.title68;
                title = Dia09.title10Alt;
                description = Dia09.description10Alt;
                gifUrl = Dia09.gifUrl10Alt;
                videoUrl = Dia09.videoUrl10Alt;
                secondsText = Dia09.restTime;
            }
            else if(dia10) {
                leftText = Dia10.exerciseTitle9;
                title = Dia10.exerciseTitle10;
                description = Dia10.exerciseDesc10;
                gifUrl = Dia10.exerciseGif10;
                videoUrl = Dia10.exerciseVideo10;
                secondsText = Dia10.restSeconds;
            }
            else if(dia11) {
                leftText = Dia11.exercise9Title;
                title = Dia11.exercise10Title;
                description = Dia11.exercise10Desc;
                gifUrl = Dia11.exercise10Gif;
                videoUrl = Dia11.exercise10Video;
                secondsText = Dia11.restSeconds;
            }
           else if(dia12) {
                leftText = Dia12.title09;
                title = Dia12.title10;
                description = Dia12.desc10;
                gifUrl = Dia12.gifUrl10;
                videoUrl = Dia12.videoUrl10;
                secondsText = Dia12.restTime;
            }
            else if(dia13) {
                leftText = Dia13.ex9Title;
                title = Dia13.ex10Title;
                description = Dia13.ex10Desc;
                gifUrl = Dia13.ex10Gif;
                videoUrl = Dia13.ex10Video;
                secondsText = Dia13.restSeconds;
            }
           else if(dia14) {
                leftText = Dia14.title09;
                title = Dia14.title10;
                description = Dia14.desc10;
                gifUrl = Dia14.gif10;
                videoUrl = Dia14.video10;
                secondsText = Dia14.restSeconds;
            }
            else if(dia15) {
                leftText = Dia15.exerciseTitle9;
                title = Dia15.exerciseTitle10;
                description = Dia15.exerciseDesc10;
                gifUrl = Dia15.exerciseGif10;
                videoUrl = Dia15.exerciseVideo10;
                secondsText = Dia15.restDurationSeconds;
            }
            else if(dia16) {
                leftText = Dia16.title09;
                title = Dia16.title10;
                description = Dia16.desc10;
                gifUrl = Dia16.gif10;
                videoUrl = Dia16.video10;
                secondsText = Dia16.secondsRest;
            }
            else if(dia17) {
                leftText = Dia17.exerciseTitle09;
                title = Dia17.exerciseTitle10;
                description = Dia17.exerciseDesc10;
                gifUrl = Dia17.exerciseGif10;
                videoUrl = Dia17.exerciseVideo10;
                secondsText = Dia17.restSeconds;
            }
           else if(dia18) {
                leftText = Dia18.exerciseTitle9;
                title = Dia18.exerciseTitle10;
                description = Dia18.exerciseDesc10;
                gifUrl = Dia18.exerciseGif10;
                videoUrl = Dia18.exerciseVideo10;
                secondsText = Dia18.restSeconds;
            }
            else if(dia19) {
                leftText = Dia19.exerciseTitle09;
                title = Dia19.exerciseTitle10;
                description = Dia19.exerciseDesc10;
                gifUrl = Dia19.exerciseGif10;
                videoUrl = Dia19.exerciseVideo10;
                secondsText = Dia19.restSeconds;
            }
           else if(dia20) {
                leftText = Dia20.ex9Title;
                title = Dia20.ex10Title;
                description = Dia20.ex10Description;
                gifUrl = Dia20.ex10Gif;
                videoUrl = Dia20.ex10Video;
                secondsText = Dia20.restSeconds;
            }
            else if(dia21) {
                leftText = Dia21.title09;
                title = Dia21.title10;
                description = Dia21.desc10;
                gifUrl = Dia21.gif10;
                videoUrl = Dia21.video10;
                secondsText = Dia21.restSeconds;
            }
            else if(dia22) {
                leftText = Dia22.exerciseTitle9;
                title = Dia22.exerciseTitle10;
                description = Dia22.exerciseDesc10;
                gifUrl = Dia22.exerciseGif10;
                videoUrl = Dia22.exerciseVideo10;
                secondsText = Dia22.restSeconds;
            }
            else if(dia23) {
                leftText = Dia23.title9;
                title = Dia23.title10;
                description = Dia23.desc10;
                gifUrl = Dia23.gif10;
                videoUrl = Dia23.video10;
                secondsText = Dia23.restSecs;
            }
           else if(dia24) {
                leftText = Dia24.exercise9Title;
                title = Dia24.exercise10Title;
                description = Dia24.exercise10Description;
                gifUrl = Dia24.exercise10Gif;
                videoUrl = Dia24.exercise10Video;
                secondsText = Dia24.restSeconds;
            }
            else if(dia25) {
                leftText = Dia25.exerciseTitle9;
                title = Dia25.exerciseTitle10;
                description = Dia25.exerciseDesc10;
                gifUrl = Dia25.exerciseGif10;
                videoUrl = Dia25.exerciseVideo10;
                secondsText = Dia25.restSeconds;
            }
           else if(dia26) {
                leftText = Dia26.exTitle9;
                title = Dia26.exTitle10;
                description = Dia26.exDesc10;
                gifUrl = Dia26.exGif10;
                videoUrl = Dia26.exVideo10;
                secondsText = Dia26.restSeconds;
            }
           else if(dia27) {
                leftText = Dia27.exerciseTitle09;
                title = Dia27.exerciseTitle10;
                description = Dia27.exerciseDesc10;
                gifUrl = Dia27.exerciseGif10;
                videoUrl = Dia27.exerciseVideo10;
                secondsText = Dia27.restSeconds;
            }
           else if(dia28) {
                leftText = Dia28.exerciseTitle09;
                title = Dia28.exerciseTitle10;
                description = Dia28.exerciseDesc10;
                gifUrl = Dia28.exerciseGif10;
                videoUrl = Dia28.exerciseVideo10;
                secondsText = Dia28.restSeconds;
            }

        // The title comes from the branch chosen above and may be null when no day flag matched.
        TextView tittle = fragmentView.findViewById(R.id.titulo);
        tittle.setText(title);

            gifView = fragmentView.findViewById(R.id.gifImageView);
            // Loads the animated image for the chosen exercise asynchronously into the view that
            // the pause, continue and lifecycle methods later start and stop.
            ImageLoader.with(this).load(gifUrl).into(gifView);

            ImageView img = fragmentView.findViewById(R.id.ejer10);
                img.setImageResource(R.drawable.ic_ejercicios);
                // SRC_IN keeps the icon's shape and paints it in the tint color.
                img.setColorFilter(ContextCompat.getColor(getContext(),R.color.color_rojo_dark), PorterDuff.Mode.SRC_IN);
                // Layout params are in pixels, so this is 100 px, not 100 dp, and it applies to
                // the first layout pass.
                img.getLayoutParams().height = 100;

        // Final copies for the anonymous listener below. They fix the values as they are now, even
        // if the fields change later.
        final String titleText = title;
        final String descriptionText = description;
        final String gifUrlText = gifUrl;
        final String videoUrlText = videoUrl;
        LinearLayout info = fragmentView.findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening details stops the animation and sets `paused`, so the running timer
                // cancels itself on its next tick. The user has to press continue to resume.
                gifView.stopAnimation();
                paused = true;

                // The receiving activity reads these four extras by the keys "titulo", "desc",
                // "gif" and "video".
                Intent intent = new Intent(ExerciseFragment.this.getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleText);
                intent.putExtra("desc", descriptionText);
                intent.putExtra("gif", gifUrlText);
                intent.putExtra("video", videoUrlText);
                ExerciseFragment.this.startActivity(intent);
            }
        });

        TextView tvPausa = fragmentView.findViewById(R.id.textPausa);
        tvPausa.setText(R.string.preparate);

        // Default preferences hold the user toggles: "voz" for spoken prompts and "pito" for the
        // end beep, both on when unset.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // `secondsText` must be a plain decimal integer greater than zero. It later divides into
        // `millisLeft`, and zero would throw on the first tick.
        totalSeconds = Integer.parseInt(secondsText);
            progressBar = fragmentView.findViewById(R.id.progressBar);
            // Rotating 180 degrees flips the bar, so a falling progress value appears to drain
            // from the opposite end.
            progressBar.setRotation(180);
        timerText = fragmentView.findViewById(R.id.timer);
            speaker = new TtsSpeaker();
            // Initialised before any listener can call `speak`. The first prompt may be spoken by
            // the `onFinish` callback or a click.
            speaker.init(getContext());
        // The product is computed in int and then widened to long. For 30 seconds this gives 30000
        // ms.
        long millisInFuture = totalSeconds * 1000;

        ImageView pausa = fragmentView.findViewById(R.id.pausa);
        pausa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause only sets the flag. The timer is cancelled from inside its own next
                // `onTick`, and `remainingMillis` keeps the value from the last active tick.
                gifView.stopAnimation();
                paused = true;

                if (prefs.getBoolean("voz",true)) {
                    String WW = getResources().getString(R.string.sn_pause);
                    speaker.speak(WW);
                }
            }
        });

        ImageView back = fragmentView.findViewById(R.id.left);
            // Back sets both flags before replacing the fragment, so the old timer cancels itself
            // and its `onFinish` returns early.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    paused = true;
                    nav = true;

                    if(prefs.getBoolean("voz",true)) {
                        // Back speaks `leftText`, the title taken for the preceding item of the
                        // chosen day.
                        final String TW = leftText;
                        speaker.speak(TW);
                    }

                    // The `replace` call removes this fragment, and `onPause` and `onStop` then
                    // run on it.
                    showFragment(new ExerciseFragment15());
                }
            });

        ImageView next = fragmentView.findViewById(R.id.right);
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same stop pattern as back: the flags are set first so the timer here cannot
                    // also navigate.
                    paused = true;
                    nav = true;

                    if(prefs.getBoolean("voz",true)) {
                        // Next speaks this step's own title before switching screens.
                        final String TW = title;
                        speaker.speak(TW);
                    }

                    showFragment(new ExerciseFragment2());
                }
            });

            ImageView continuar = fragmentView.findViewById(R.id.continuar);
            continuar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (prefs.getBoolean("voz", true)) {
                        final String TW = getResources().getString(R.string.sn_weiter);
                        speaker.speak(TW);
                    }

                    // Clears both flags so the new timer's ticks update the UI. Any old timer
                    // still running would also resume updating, which is why it is cancelled just
                    // below.
                    gifView.startAnimation();
                    paused = false;
                    nav = false;

                    // Cancelling first leaves at most one timer writing to the label and bar.
                    if (countdownTimer != null) countdownTimer.cancel();
                    // Restarts from the remaining time, not the full duration. If continue is
                    // pressed before any active tick, `remainingMillis` is still 0 and the timer
                    // starts with nothing left.
                    countdownTimer = new CountdownTimer(remainingMillis, 100) {
                        @Override
                        public void onTick(long millisLeft) {
                            if (!paused && !nav) {
                                timerText.setText(String.valueOf(millisLeft / 1000));
                                // Same progress formula as the first timer, so the bar picks up
                                // where it stopped: with 30 seconds total and 12000 ms left, 12000
                                // / 300 = 40.
                                int t = (int) (millisLeft / (totalSeconds * 10));
                                progressBar.setProgress(t);
                                remainingMillis = millisLeft;
                            } else {
                                cancel();
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Unlike the first timer, this `onFinish` plays no beep and speaks
                            // nothing. It only moves to the next screen.
                            if (paused || nav) return;
                            showFragment(new ExerciseFragment2());
                        }
                    }.start();
                }
            });

        // Starts as soon as the view is created, ticking every 100 ms. It runs until a flag stops
        // it, continue cancels it, or the full duration has passed.
        countdownTimer = new CountdownTimer(millisInFuture, 100) {
            @Override
            public void onTick(long millisLeft) {
                if (!paused && !nav) {
                    // Integer division truncates, so 2999 ms shows as 2 and the label reads 0
                    // during the last second.
                    timerText.setText(String.valueOf(millisLeft / 1000));
                    // `millisLeft` divided by `totalSeconds*10` gives the percent remaining. For
                    // 30 seconds, 30000 / 300 = 100 at the start and 15000 / 300 = 50 at half
                    // time.
                    int t = (int) (millisLeft / (totalSeconds * 10));
                    progressBar.setProgress(t);
                    remainingMillis = millisLeft;
                } else {
                    // A paused or navigating state stops this timer from within its own callback,
                    // and no later ticks then update the views.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                // The flag check stops a second navigation when the user has already paused or
                // moved away.
                if (paused || nav) return;
                // The beep and the spoken title both depend on the user toggles and play before
                // the screen is replaced.
                if (prefs.getBoolean("pito", true)) {
                    AlertSound.playAlert(getContext());
                }

                if (prefs.getBoolean("voz", true)) {
                    final String TW = title;
                    speaker.speak(TW);
                }

                // The last tick may leave a small nonzero value, so the bar is cleared to 0 before
                // leaving.
                progressBar.setProgress(0);
                showFragment(new ExerciseFragment2());
            }
        }.start();

        return fragmentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting `paused` here makes the running timer cancel on its next tick while the fragment
        // is hidden.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only the animation. `paused` stays true, so the countdown does not resume until
        // continue is pressed.
        gifView.startAnimation();
    }

    @Override
      public void onStop() {
          super.onStop();
          // Stops the animation again in case it was restarted between pause and stop.
          gifView.stopAnimation();
      }

    /**
     * Replaces whatever is in the `content_main` container with the given fragment, using the
     * parent fragment manager.
     */
    public void showFragment(Fragment fragmentClass) {
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content_main, fragmentClass);
        // `commit` schedules the transaction rather than running it at once, so this fragment may
        // receive a few more ticks, which the flags above ignore.
        fragmentTransaction.commit();
    }
}
