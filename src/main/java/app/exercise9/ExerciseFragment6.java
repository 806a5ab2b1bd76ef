/*
 * Runs one timed exercise screen of the 28-day plan. It reads per-day flags from the "EstPlan3"
 * preferences and takes exercise 14's title, description, GIF, video and duration from the first
 * flagged day class, plus exercise 15's title. It then shows the GIF and counts the duration down
 * with a text readout and a progress bar. Buttons pause, resume, open a detail screen, or swap in
 * another fragment, with optional spoken cues. Pausing and skipping only set the paused and
 * skipping flags; the running timer reads them on its next tick and cancels itself, and resuming
 * builds a new timer from remainingMillis. When the count ends, goToNext beeps, speaks and swaps
 * in ExercisePauseFragment4.
 */
package app.exercise9;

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

import app.pause.ExercisePauseFragment3;
import app.pause.ExercisePauseFragment4;
import app.sound.AlertSound;
import app.timer.CountdownTimer;
import app.timer.TtsSpeaker;
import image.ImageLoader;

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

public class ExerciseFragment6 extends Fragment {
    /**
     * Filled once in onCreateView from the chosen day class. instructions holds exercise 15's
     * title, which this fragment speaks before moving forward rather than showing on screen.
     */
    String title, description,gifUrl,videoUrl,instructions;
    private ProgressBar progressBar;
    private TextView timerText;
    /**
     * Full duration in seconds parsed from duration. The progress formula divides by seconds * 10,
     * so it must be positive.
     */
    private int seconds;
    private TtsSpeaker speaker = null;
    /**
     * Set by pause, info, onPause, left and right, and cleared only by the continue button. While
     * it is true, the next tick cancels the timer and onFinish does nothing.
     */
    private boolean paused = false;
    /**
     * Set only by left and right, together with paused, so a timer still running neither updates
     * the view nor calls goToNext after the fragment is replaced. Continue clears it.
     */
    private boolean skipping = false;
    private CountdownTimer countdownTimer;
    /**
     * Time left as of the last tick that ran unpaused, and continue restarts from here. It starts
     * at 0, and ticks that cancel do not overwrite it, so it keeps the value shown at the moment
     * of pausing.
     */
    private long remainingMillis = 0;
    private GifImageView gifView;
    private SharedPreferences prefs;
    /**
     * Static, so one value is shared by every instance and outlives this fragment. If no day flag
     * matches, onCreateView leaves it as the last instance set it.
     */
    public static String duration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clase_ejercicio, container, false);
        // Days are tested in order 1 to 28 and the first true flag wins. dia01 defaults to true,
        // so with no stored flags day 1 is used. If every flag is stored false, no branch runs and
        // title, description, gifUrl, videoUrl and instructions stay null.
        SharedPreferences est = getActivity().getSharedPreferences("EstPlan3", Context.MODE_PRIVATE);
        boolean dia01 = est.getBoolean("dia01", true);
        boolean dia02 = est.getBoolean("dia02", false);
        boolean dia03 = est.getBoolean("dia03", false);
        boolean dia04 = est.getBoolean("dia04", false);
        boolean dia05 = est.getBoolean("dia05", false);
        boolean dia06 = est.getBoolean("dia06", false);
        boolean dia07 = est.getBoolean("dia07", false);
        boolean dia08 = est.getBoolean("dia08", false);
        boolean dia09 = est.getBoolean("dia09", false);
        boolean dia10 = est.getBoolean("dia10", false);
        boolean dia11 = est.getBoolean("dia11", false);
        boolean dia12 = est.getBoolean("dia12", false);
        boolean dia13 = est.getBoolean("dia13", false);
        boolean dia14 = est.getBoolean("dia14", false);
        boolean dia15 = est.getBoolean("dia15", false);
        boolean dia16 = est.getBoolean("dia16", false);
        boolean dia17 = est.getBoolean("dia17", false);
        boolean dia18 = est.getBoolean("dia18", false);
        boolean dia19 = est.getBoolean("dia19", false);
        boolean dia20 = est.getBoolean("dia20", false);
        boolean dia21 = est.getBoolean("dia21", false);
        boolean dia22 = est.getBoolean("dia22", false);
        boolean dia23 = est.getBoolean("dia23", false);
        boolean dia24 = est.getBoolean("dia24", false);
        boolean dia25 = est.getBoolean("dia25", false);
        boolean dia26 = est.getBoolean("dia26", false);
        boolean dia27 = est.getBoolean("dia27", false);
        boolean dia28 = est.getBoolean("dia28", false);

        // Take the exercise data of the first active day of the plan
        if (dia01) {
            // Each branch copies exercise 14 of that day as this screen's exercise and exercise
            // 15's title as the one announced next. The day classes name these fields differently,
            // so each branch spells them out.
            title = Dia01.exerciseTitle14;
            description = Dia01.exerciseDesc14;
            gifUrl = Dia01.exerciseGif14;
            videoUrl = Dia01.exerciseVideo14;
            instructions = Dia01.exerciseTitle15;
            duration = Dia01.exerciseSeconds;
        } else if (dia02) {
            title = Dia02.exerciseTitle14;
            description = Dia02.exerciseDesc14;
            gifUrl = Dia02.exerciseGif14;
            videoUrl = Dia02.exerciseVideo14;
            instructions = Dia02.exerciseTitle15;
            duration = Dia02.exerciseDurationSecs;
        } else if (dia03) {
            title = Dia03.exerciseTitle14;
            description = Dia03.exerciseDesc14;
            gifUrl = Dia03.exerciseGif14;
            videoUrl = Dia03.exerciseVideo14;
            instructions = Dia03.exerciseTitle15;
            duration = Dia03.workSeconds;
        } else if (dia04) {
            title = Dia04.exerciseTitle14;
            description = Dia04.exerciseDesc14;
            gifUrl = Dia04.exerciseGif14;
            videoUrl = Dia04.exerciseVideo14;
            instructions = Dia04.exerciseTitle15;
            duration = Dia04.exerciseSeconds;
        } else if (dia05) {
            title = Dia05.ex14Title;
            description = Dia05.ex14Desc;
            gifUrl = Dia05.ex14Gif;
            videoUrl = Dia05.ex14Video;
            instructions = Dia05.ex15Title;
            duration = Dia05.exerciseSeconds;
        } else if (dia06) {
            title = Dia06.exerciseTitle14;
            description = Dia06.exerciseDesc14;
            gifUrl = Dia06.exerciseGif14;
            videoUrl = Dia06.exerciseVideo14;
            instructions = Dia06.exerciseTitle15;
            duration = Dia06.exerciseSeconds;
        } else if (dia07) {
            title = Dia07.title14;
            description = Dia07.desc14;
            gifUrl = Dia07.gif14;
            videoUrl = Dia07.video14;
            instructions = Dia07.title15;
            duration = Dia07.timeExerciseSecs;
        } else if (dia08) {
            title = Dia08.exercise14Title;
            description = Dia08.exercise14Desc;
            gifUrl = Dia08.exercise14Gif;
            videoUrl = Dia08.exercise14Video;
            instructions = Dia08.exercise15Title;
            duration = Dia08.exerciseSeconds;
        } else if (dia09) {
            title = Dia09.exerciseTitle14;
            description = Dia09.exerciseDesc14;
            gifUrl = Dia09.exerciseGif14;
            videoUrl = Dia09.exerciseVideo14;
            instructions = Dia09.exerciseTitle15;
            duration = Dia09.workSeconds;
        } else if (dia10) {
            title = Dia10.exerciseTitle14;
            description = Dia10.exerciseDesc14;
            gifUrl = Dia10.exerciseGif14;
            videoUrl = Dia10.exerciseVideo14;
            instructions = Dia10.exerciseTitle15;
            duration = Dia10.exerciseTimeSeconds;
        } else if (dia11) {
            title = Dia11.ex14Title;
            description = Dia11.ex14Desc;
            gifUrl = Dia11.ex14Gif;
            videoUrl = Dia11.ex14Video;
            instructions = Dia11.ex15Title2;
            duration = Dia11.exerciseSeconds;
        } else if (dia12) {
            title = Dia12.exerciseTitle14;
            description = Dia12.exerciseDesc14;
            gifUrl = Dia12.exerciseGif14;
            videoUrl = Dia12.exerciseVideo14;
            instructions = Dia12.exerciseTitle15;
            duration = Dia12.exerciseSeconds;
        } else if (dia13) {
            title = Dia13.title14;
            description = Dia13.desc14;
            gifUrl = Dia13.gif14;
            videoUrl = Dia13.video14;
            instructions = Dia13.title15;
            duration = Dia13.timeExerciseSecs;
        } else if (dia14) {
            title = Dia14.ex14Title;
            description = Dia14.ex14Desc;
            gifUrl = Dia14.ex14GifUrl;
            videoUrl = Dia14.ex14VideoUrl;
            instructions = Dia14.ex15Title;
            duration = Dia14.exerciseTimeText;
        } else if (dia15) {
            title = Dia15.title14;
            description = Dia15.desc14;
            gifUrl = Dia15.gif14;
            videoUrl = Dia15.video14;
            instructions = Dia15.title15;
            duration = Dia15.exerciseSeconds;
        } else if (dia16) {
            title = Dia16.exerciseTitle14;
            description = Dia16.exerciseDesc14;
            gifUrl = Dia16.exerciseGif14;
            videoUrl = Dia16.exerciseVideo14;
            instructions = Dia16.exerciseTitle15;
            duration = Dia16.exerciseDuration;
        } else if (dia17) {
            title = Dia17.exercise14Title;
            description = Dia17.exercise14Desc;
            gifUrl = Dia17.exercise14Gif;
            videoUrl = Dia17.exercise14Video;
            instructions = Dia17.exercise15Title;
            duration = Dia17.exerciseSeconds;
        } else if (dia18) {
            title = Dia18.exerciseTitle14;
            description = Dia18.exerciseDesc14;
            gifUrl = Dia18.exerciseGif14;
            videoUrl = Dia18.exerciseVideo14;
            instructions = Dia18.exerciseTitle15;
            duration = Dia18.exerciseSecs;
        } else if (dia19) {
            title = Dia19.exerciseTitle14;
            description = Dia19.exerciseDesc14;
            gifUrl = Dia19.exerciseGifUrl14;
            videoUrl = Dia19.exerciseVideoUrl14;
            instructions = Dia19.exerciseTitle15;
            duration = Dia19.exerciseSeconds;
        } else if (dia20) {
            title = Dia20.exerciseTitle14;
            description = Dia20.exerciseDesc14;
            gifUrl = Dia20.exerciseGif14;
            videoUrl = Dia20.exerciseVideo14;
            instructions = Dia20.exerciseTitle15;
            duration = Dia20.exerciseSecs;
        } else if (dia21) {
            title = Dia21.exerciseTitle14;
            description = Dia21.exerciseDesc14;
            gifUrl = Dia21.exerciseGifUrl14;
            videoUrl = Dia21.exerciseVideoUrl14;
            instructions = Dia21.exerciseTitle15;
            duration = Dia21.exerciseSeconds;
        } else if (dia22) {
            title = Dia22.title14;
            description = Dia22.desc14;
            gifUrl = Dia22.gif14;
            videoUrl = Dia22.video14;
            instructions = Dia22.title15;
            duration = Dia22.exerciseSeconds;
        } else if (dia23) {
            title = Dia23.title14;
            description = Dia23.desc14;
            gifUrl = Dia23.gifUrl14;
            videoUrl = Dia23.videoUrl14;
            instructions = Dia23.title15;
            duration = Dia23.timeExercise;
        } else if (dia24) {
            title = Dia24.exercise14Title;
            description = Dia24.exercise14Desc;
            gifUrl = Dia24.exercise14Gif;
            videoUrl = Dia24.exercise14Video;
            instructions = Dia24.exercise15Title;
            duration = Dia24.exerciseSeconds;
        } else if (dia25) {
            title = Dia25.exerciseTitle14;
            description = Dia25.exerciseDesc14;
            gifUrl = Dia25.exerciseGif14;
            videoUrl = Dia25.exerciseVideo14;
            instructions = Dia25.exerciseTitle15;
            duration = Dia25.exerciseSeconds;
        } else if (dia26) {
            title = Dia26.exerciseTitle14;
            description = Dia26.exerciseDesc14;
            gifUrl = Dia26.exerciseGif14;
            videoUrl = Dia26.exerciseVideo14;
            instructions = Dia26.exerciseTitle15;
            duration = Dia26.exerciseSeconds;
        } else if (dia27) {
            title = Dia27.exerciseTitle14;
            description = Dia27.exerciseDesc14;
            gifUrl = Dia27.gifUrl14;
            videoUrl = Dia27.videoUrl14;
            instructions = Dia27.exerciseTitle15;
            duration = Dia27.exerciseSeconds;
        } else if (dia28) {
            title = Dia28.exerciseTitle14;
            description = Dia28.exerciseDesc14;
            gifUrl = Dia28.exerciseGif14;
            videoUrl = Dia28.exerciseVideo14;
            instructions = Dia28.exerciseTitle15;
            duration = Dia28.exerciseSeconds;
        }
        TextView titulo = view.findViewById(R.id.titulo);
        titulo.setText(title);
        gifView = view.findViewById(R.id.gifImageView);
        ImageLoader.with(this).load(gifUrl).into(gifView);
        // Local copies captured by the info listener, so the detail screen receives the values as
        // they stand at this point.
        String titleValue = title;
        String descValue = description;
        String gifValue = gifUrl;
        String videoValue = videoUrl;

        ImageView ejercicio = view.findViewById(R.id.ejer14);
        ejercicio.setImageResource(R.drawable.ic_tool_8);
        // Layout params heights are in pixels, so 100 is not scaled by screen density.
        ejercicio.getLayoutParams().height = 100;
        LinearLayout informacion = view.findViewById(R.id.info);
        informacion.setOnClickListener(new LinearLayout.OnClickListener() {
            public void onClick(View v) {
                // Setting paused lets the running timer cancel itself on its next tick. Coming
                // back from the detail screen restarts only the GIF in onResume, so the countdown
                // waits for the continue button.
                gifView.stopAnimation();
                paused = true;
                Intent intent = new Intent(getContext(), DetailActCls.class);
                intent.putExtra("titulo", titleValue);
                intent.putExtra("desc", descValue);
                intent.putExtra("gif", gifValue);
                intent.putExtra("video", videoValue);
                startActivity(intent);
            }
        });
        // The app's default preferences hold the "voz" and "pito" switches, read on each click and
        // at finish. They are separate from the "EstPlan3" file used for the day flags.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Integer.parseInt throws NumberFormatException if duration is null or not a plain decimal
        // integer; for example, "30" gives 30.
        seconds = Integer.parseInt(duration);

        ImageView continuar = view.findViewById(R.id.continuar);
        continuar.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifView.startAnimation();
                paused = false;
                skipping = false;
                // Continue always replaces the timer. The old one is cancelled first so two timers
                // never tick at once, and the new one runs for the last remaining time; for
                // example, pausing with 12400 ms left restarts a 12400 ms count.
                long millis = remainingMillis;
                // Resume the countdown from the remaining time
                if (countdownTimer != null) countdownTimer.cancel();
                countdownTimer = new CountdownTimer(millis, 100) {
                    @Override
                    public void onTick(long millis) {
                        // Pause and skip only set flags, so it stops itself. Once paused
                        // or skipping is set, the next tick cancels it without touching the
                        // display.
                        if (!paused && !skipping) {
                            // Whole seconds left, truncated: 12999 ms shows 12.
                            timerText.setText(String.valueOf(millis / 1000));
                            // Gives the remaining share of the full time in percent. With seconds
                            // = 30 the divisor is 300, so 15000 ms left gives 50 and 30000 ms
                            // gives 100.
                            int progress = (int) (millis / (seconds * 10));
                            progressBar.setProgress(progress);
                            remainingMillis = millis;
                        } else {
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // If either flag is set when the count ends, returning here keeps goToNext
                        // from replacing the fragment a second time or moving on while paused.
                        if (paused || skipping) return;
                        goToNext();
                    }
                }.start();
                // The "voz" preference defaults to true, so cues are spoken unless the user turned
                // them off. speaker is assigned further down in onCreateView, before any click can
                // be delivered.
                if (prefs.getBoolean("voz", true)) {
                    String sn = getResources().getString(R.string.sn_weiter);
                    speaker.speak(sn);
                }
            }
        });

        ImageView pausa = view.findViewById(R.id.pausa);
        pausa.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pause does not cancel the timer itself. It only sets paused, and the next tick
                // cancels the timer and leaves remainingMillis at the last shown value.
                gifView.stopAnimation();
                if (prefs.getBoolean("voz", true)) {
                    String sn = getResources().getString(R.string.sn_pause);
                    speaker.speak(sn);
                }
                paused = true;
            }
        });

        ImageView left = view.findViewById(R.id.left);
        left.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both flags are set before the fragment swap, so the old timer's next tick
                // cancels it instead of updating this view or calling goToNext. Left announces
                // this exercise's own title and opens ExercisePauseFragment3.
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true)) {
                    String voz1 = getResources().getString(R.string.pausa);
                    speaker.speak(voz1 + title);
                }
                loadFragment(new ExercisePauseFragment3());
            }
        });

        ImageView right = view.findViewById(R.id.right);
        right.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Right moves ahead the same way goToNext does, but without the alert sound or the
                // progress reset. It announces exercise 15's title before showing
                // ExercisePauseFragment4.
                paused = true;
                skipping = true;
                if (prefs.getBoolean("voz", true)) {
                    String voz2 = getResources().getString(R.string.pausa);
                    speaker.speak(voz2 + instructions);
                }
                loadFragment(new ExercisePauseFragment4());
            }
        });
        progressBar = view.findViewById(R.id.progressBar);
        // Rotating half a turn mirrors the bar, so it fills from the opposite end and shrinks
        // toward that side as progress falls.
        progressBar.setRotation(180);
        timerText = view.findViewById(R.id.timer);
        speaker = new TtsSpeaker();
        speaker.init(getContext());
        // The product is computed in int before widening to long, so it is exact only for seconds
        // up to Integer.MAX_VALUE / 1000; for example, 45 gives 45000 ms.
        long tiempo = seconds * 1000;
        // The first timer starts as soon as the view is built. Its callbacks match the ones in the
        // continue handler, so a change to one must be made in both.
        countdownTimer = new CountdownTimer(tiempo, 100) {
            @Override
            public void onTick(long millis) {
                if (!paused && !skipping) {
                    timerText.setText(String.valueOf(millis / 1000));
                    int progress = (int) (millis / (seconds * 10));
                    progressBar.setProgress(progress);
                    remainingMillis = millis;
                } else {
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (paused || skipping) return;
                goToNext();
            }
        }.start();
        return view;
    }

    /**
     * Runs only from onFinish when neither flag is set. It resets the bar and plays the alert if
     * "pito" (default true) is on. It speaks the pause phrase followed by exercise 15's title if
     * "voz" is on, then replaces this fragment.
     */
    private void goToNext() {
        progressBar.setProgress(0);
        if (prefs.getBoolean("pito", true)) {
            AlertSound.playAlert(getContext());
        }
        if (prefs.getBoolean("voz", true)) {
            String voz2 = getResources().getString(R.string.pausa);
            speaker.speak(voz2 + instructions);
        }
        loadFragment(new ExercisePauseFragment4());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen sets paused, so the timer cancels on its next tick and
        // remainingMillis keeps the time left. The timer stays stopped after onResume until
        // continue is pressed.
        gifView.stopAnimation();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the GIF restarts here; the countdown is not touched.
        gifView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        gifView.stopAnimation();
    }

    public void loadFragment(Fragment fragment) {
        // Uses the parent manager, so the new fragment takes this one's place in the
        // R.id.content_main container. commit schedules the swap rather than running it at once,
        // so code after a loadFragment call still runs on this fragment.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.content_main, fragment);
        transaction.commit();
    }
}
